/*
 * Supplies a foreground and a background colour to whoever renders with them.
 */
package de.zenlatro.swing.control;

import java.awt.Color;

public interface IColorProvider {
	public Color GetForeground();
	
	public Color GetBackground();
}
