/*
 * A JScrollPane subclass that adds no members of its own.
 */
package de.zenlatro.swing.components;

import javax.swing.JScrollPane;

public class ActionScrollView extends JScrollPane
{

}
