/*
 * Static helpers for Swing buttons and labels: keyboard shortcuts bound in the focused-window
 * input map, client properties that mark buttons as textured or transparent, and a
 * property-by-property label copy.
 */
package de.zenlatro.swing.helper;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.KeyStroke;

public class ComponentHelper 
{
	/**
	 * Maps the key press and release to the "pressed" and "released" action keys of the standard
	 * button UI, so the shortcut works whenever the button's window has focus and behaves like
	 * pressing and releasing the button.
	 */
	public static void SetKeyStrokeForButton(AbstractButton component, int key, int modifiers)
	{
        component.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(key, modifiers, false), "pressed");
        component.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(key, modifiers, true), "released");
	}
	
	/**
	 * Only the press stroke is remapped to "none", which has no action; the release binding added
	 * by SetKeyStrokeForButton stays in place.
	 */
	public static void RemoveKeyStrokeForButton(JComponent component, int key, int modifiers)
	{
        component.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(key, modifiers, false), "none");
	}
	
	public static void SetButtonTransparent(AbstractButton button)
	{
		// Transparency is stored as the string "true" or "false", and IsButtonTransparent compares
		// against that string.
		button.putClientProperty("JButton.texturedTransparent", "true");
	}
	
	public static void SetButtonTexture(AbstractButton button)
	{
		button.putClientProperty("JButton.buttonType", "textured");
	}
	
	public static void SetButtonIntransparent(AbstractButton button)
	{
		button.putClientProperty("JButton.texturedTransparent", "false");
	}
	
	public static boolean IsButtonTransparent(JComponent button)
	{
		return "true".equals(button.getClientProperty("JButton.texturedTransparent"));
	}
	
	/**
	 * Any value under this key counts, whatever it is.
	 */
	public static boolean IsButtonBar(JComponent button) 
	{	
		return button.getClientProperty("JButton.segmentPosition") != null;
	}

	/**
	 * Only the listed visual properties and the tooltip are copied; listeners, border, size and
	 * parent are not carried over.
	 */
	public static JLabel CopyLabel(JLabel original)
	{
        JLabel newLabel = new JLabel();
        newLabel.setText(original.getText());
        newLabel.setIcon(original.getIcon());
        newLabel.setHorizontalAlignment(original.getHorizontalAlignment());
        newLabel.setVerticalAlignment(original.getVerticalAlignment());
        newLabel.setForeground(original.getForeground());
        newLabel.setFont(original.getFont());
        newLabel.setBackground(original.getBackground());
        newLabel.setOpaque(original.isOpaque());
        newLabel.setToolTipText(original.getToolTipText());
		return newLabel;
	}

}
