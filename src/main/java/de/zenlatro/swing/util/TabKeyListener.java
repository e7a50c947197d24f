/*
 * Marker interface: a `KeyListener` subtype that adds no members.
 */
package de.zenlatro.swing.util;

import java.awt.event.KeyListener;

public interface TabKeyListener extends KeyListener
{
}
