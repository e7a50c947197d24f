/*
 * Formatted text field for account codes that paints thin vertical bars under each separator
 * character. The formatter factory comes from SetIBANFormat or SetBICFormat. On every paint,
 * PaintBars measures the text before each separator to place a bar and colors it by the field's
 * focus and enabled state.
 */
package de.zenlatro.swing.components;

import de.zenlatro.core.helper.StringHelper;
import de.zenlatro.swing.helper.FontMetricHelper;
import de.zenlatro.swing.helper.SwingColorHelper;
import de.zenlatro.swing.helper.SwingSizeHelper;
import de.zenlatro.swing.util.ComponentState;
import de.zenlatro.swing.util.CompontentStateHelper;
import de.zenlatro.swing.util.IBANFormatter;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;

import javax.swing.JFormattedTextField;

@SuppressWarnings("serial")
public class JIBANTextField extends JFormattedTextField
{
	private final static Color BAR_COLOR = new Color(158,168,184,200);
	private final static int BAR_WIDTH = SwingSizeHelper.PI_1;
	private final static int BOTTOM_BAR_OFFSET = SwingSizeHelper.PI_3;
	private final static int BAR_HEIGHT = SwingSizeHelper.PI_14;
	private final static int LEFT_BAR_OFFSET = SwingSizeHelper.PI_13;
	private final static int RIGHT_BORDER = SwingSizeHelper.PI_6;
		
	private ComponentState m_state = new ComponentState();

	
	public void SetIBANFormat()
	{
		setFormatterFactory(new IBANFormatter.IBANFormatterFactory());
	}
	
	public void SetBICFormat()
	{
		setFormatterFactory(new IBANFormatter.BICFormatterFactory());
	}
	
	@Override
	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		PaintBars(g);
	}
	
	/**
	 * Focus is checked before disabled, so a focused field always gets the focus color.
	 */
	public Paint GetBarColor(ComponentState state)
	{
		if (state.IsFocused())
		{
			return(SwingColorHelper.ADV_4410_FOCUS_COLOR);
		}
		if (state.IsDisabled())
		{
			return(SwingColorHelper.TFD_DISABLED_BORDER);
		}
		
		return(SwingColorHelper.TFD_ENABLED_BORDER);
	}
	
	private void PaintBars(Graphics g)
	{
		CompontentStateHelper.GetComponentState(m_state,this);		
		FontMetrics font_metric = FontMetricHelper.GetFontMetrics(getFont());
		Graphics2D g2d = (Graphics2D)g;
		
		g2d.setPaint(GetBarColor(m_state));
		String text = getText();
		// The loop ends on -1 and also on a separator at index 0.
		int leer_pos = text.indexOf(IBANFormatter.TRENNZEICHEN);
		final Rectangle rect = getBounds();

		while (leer_pos > 0)
		{
			String subtext = StringHelper.SubString(text,0,leer_pos);			
			int width = (int) font_metric.getStringBounds(subtext,g).getWidth();
			// x is the pixel width of the text before the separator, shifted by the left offset
			// and reduced by the horizontal scroll, so the bars move with scrolled text. Bars left
			// of LEFT_BAR_OFFSET or reaching into RIGHT_BORDER are skipped.
			int x_pos = LEFT_BAR_OFFSET-getScrollOffset()+width;
			
			if ((x_pos >= LEFT_BAR_OFFSET) && (x_pos+BAR_WIDTH<rect.width-RIGHT_BORDER))
			{			
				// Each bar starts BAR_HEIGHT above the bottom edge and ends BOTTOM_BAR_OFFSET
				// above it.
				g2d.fillRect(x_pos,rect.height-BAR_HEIGHT,BAR_WIDTH,BAR_HEIGHT-BOTTOM_BAR_OFFSET);			
			}
			// The search resumes two characters on, so a separator at index 4 gives a next search
			// from index 6.
			leer_pos = text.indexOf(IBANFormatter.TRENNZEICHEN,leer_pos+2);
		}
	}
}
