/*
 * Holds fixed colors for message components as constants and hands them out through static
 * getters; two of them come from `SwingColorHelper`.
 */
package de.zenlatro.swing.util;

import de.zenlatro.swing.helper.SwingColorHelper;

import java.awt.Color;

public class SwingMyTheme
{
	private static final Color m_message_component_text_color = SwingColorHelper.MESSAGE_PANE_TEXT_COLOR;
	private static final Color m_message_component_progress_text_color = SwingColorHelper.MESSAGE_PANEPROGESS_TEXT_COLOR;
	/**
	 * The fourth argument is alpha: 50 of 255, so this overlay color is mostly transparent.
	 */
	private static final Color m_message_ontop_color = new Color(40, 72, 113, 50);
	
	
	public static Color GetMessageComponentTextColor()
	{
		return m_message_component_text_color;
	}
	
	public static Color GetMessageComponentProgressTextColor()
	{
		return m_message_component_progress_text_color;
	}
	
	public static Color GetMessageComponentOnTopColor()
	{
		return m_message_ontop_color;
	}
}
