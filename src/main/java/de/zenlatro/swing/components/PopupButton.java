/*
 * Declares the public class PopupButton, which has no members.
 */
package de.zenlatro.swing.components;

public class PopupButton
{
}
