/*
 * Measures how tall HTML becomes when laid out at a fixed width, using Swing's HTML view bound to
 * a hidden shared label. The label sits in a frame that is shown once and hidden again, and it is
 * created on the event thread before its first use.
 */
package de.zenlatro.swing.helper;

import de.zenlatro.swing.layoutmanager.CenterLayout;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.text.View;

// Im Label KANN Html stehen, dafür KANN ich Breite oder Höhe, NICHT aber beides vorgeben

public class HtmlCalc 
{
	static JLabel m_label = null;
	static JFrame m_frame = null;
	
	/**
	 * The view uses the label with the current label font, so the text is measured as a label
	 * would draw it. Fixing the width and passing 0 for the height lets the Y-axis preferred span
	 * report the wrapped height, rounded up; for example 37.2 gives 38.
	 */
	public static int CalcHeight(String html, int width)
	{
		InitView();
		
		m_label.setFont(SwingFontHelper.GetLabelFont());
		
		View view = BasicHTML.createHTMLView(m_label, html);
		view.setSize(width, 0f);
		return (int) Math.ceil(view.getPreferredSpan(View.Y_AXIS));		
	}
	
	public static void InitView()
	{
		if(m_label == null)
		{
			// Label muss vor der ersten Verwendung existieren
			if(SwingUtilities.isEventDispatchThread())
			{
				InitLabel();
			}
			else
			{
				// EDT.call blocks until InitLabel has run on the event thread, so m_label is set
				// when CalcHeight continues.
				EDT.call(() -> { InitLabel(); return null; }, null);
			}
		}
	}
	
	private static void InitLabel()
	{
		m_label = new JLabel();
		m_frame = new JFrame();
		m_frame.add(m_label);
		m_frame.setLayout(new CenterLayout());
		// Showing and then hiding leaves the frame displayable but off screen.
		m_frame.setVisible(true);
		m_frame.setVisible(false);
	}
	
	/**
	 * Only the frame is disposed; m_label stays set, so InitView will not create a new label
	 * afterwards.
	 */
	public static void Exit()
	{
		if(m_frame != null)
		{
			m_frame.dispose();
		}
	}
}
