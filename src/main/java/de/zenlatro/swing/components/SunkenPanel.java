/*
 * Draws a sunken rounded frame from three stacked rounded rectangles, each filled with its own
 * vertical gradient. The first shape shows as a one-pixel rim on the top and left. The second
 * shows as a rim on the bottom and right, and the third is the inner display face. The three
 * gradient setters and setRoundArc only store values, which paintComponent reads on the next
 * repaint. main builds a demo dialog that shows a clock-style label on such a panel.
 */
package de.zenlatro.swing.components;

import de.zenlatro.swing.helper.ZenlatroPaintHelper;
import de.zenlatro.swing.helper.SwingBasic;
import de.zenlatro.swing.helper.SwingColorHelper;
import de.zenlatro.swing.helper.SwingFontHelper;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.RenderingHints;
import java.awt.geom.RoundRectangle2D;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

public class SunkenPanel extends JPanel
{
	/**
	 * Each color array pairs with the fraction array after it. LinearGradientPaint needs at least
	 * two colors, equal lengths and increasing fractions, and the setters do not check this, so a
	 * bad pair only fails when the panel paints.
	 */
	Color[] m_display_gradient_color = new Color[] { Color.lightGray, Color.lightGray };
	float[] m_display_gradient_pos = new float[] { 0.0f, 1.0f };

	Color[] m_top_gradient_color = new Color[] { Color.blue, Color.red };
	float[] m_top_gradient_pos = new float[] { 0.0f, 1.0f };

	Color[] m_bottom_gradient_color = new Color[] { Color.red, Color.green };
	float[] m_bottom_gradient_pos = new float[] { 0.0f, 1.0f };

	/**
	 * Corner arc of the display face; the two rims use this value plus 0.5.
	 */
	float m_round_arc = 5.0f;

	public void SetGradient( Color[] gradient, float[] fraction )
	{
		m_display_gradient_color = gradient;
		m_display_gradient_pos = fraction;
	}

	public void SetTopGradient( Color[] gradient, float[] fraction )
	{
		m_top_gradient_color = gradient;
		m_top_gradient_pos = fraction;
	}

	public void SetBottomGradient( Color[] gradient, float[] fraction )
	{
		m_bottom_gradient_color = gradient;
		m_bottom_gradient_pos = fraction;
	}

	public void setRoundArc( float arc )
	{
		m_round_arc = arc;
	}
	
	public float getRoundArc()
	{
		return m_round_arc;
	}

	
	@Override
	protected void paintComponent( Graphics g )
	{
		// The background is cleared first, then the three shapes are painted.
		super.paintComponent( g );
		PaintGradientBorder( (Graphics2D)g );
	}

	private void PaintGradientBorder( Graphics2D g )
	{
		ZenlatroPaintHelper.SetAntialiasing( g );

		int width = getWidth();
		int height = getHeight();

		g.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );

		// ~~~~~~~~~~~
		// Rand

		// top
		g.setPaint( new LinearGradientPaint( 0, 0, 0, height, m_top_gradient_pos, m_top_gradient_color ) );
		// For width 100 the top rim spans x 0–99, the bottom rim x 1–100 and the display x 1–99,
		// right edges exclusive. So column 0 shows only the top rim and column 99 only the bottom
		// rim, and the rows work the same way with the height.
		RoundRectangle2D.Float round_rect = new RoundRectangle2D.Float( 0, 0, width - 1, height - 1, m_round_arc + 0.5f, m_round_arc + 0.5f );
		g.fill( round_rect );

		// bottom
		g.setPaint( new LinearGradientPaint( 0, 0, 0, height, m_bottom_gradient_pos, m_bottom_gradient_color ) );
		round_rect = new RoundRectangle2D.Float( 1, 1, width - 1, height - 1, m_round_arc + 0.5f, m_round_arc + 0.5f );
		g.fill( round_rect );

		// ~~~~~~~~~~
		// Display

		g.setPaint( new LinearGradientPaint( 0, 0, 0, height, m_display_gradient_pos, m_display_gradient_color ) );
		round_rect = new RoundRectangle2D.Float( 1, 1, width - 2, height - 2, m_round_arc, m_round_arc );
		g.fill( round_rect );
	}

	/**
	 * Testroutine für das SunkenPanel
	 */
	public static void main(String[] args)
	{
		SwingBasic.Init();
		SwingBasic.SetZenlatroStyle();

		// The demo builds and shows its components on the event dispatch thread.
		EventQueue.invokeLater( new Runnable()
		{
			@Override
			public void run()
			{
				// Eigenschaften
				Color[] display_gradient_color = new Color[] {
						new Color( 210, 210, 210 ),
						new Color( 205, 205, 205 ),
						new Color( 202, 202, 202 ),
						new Color( 200, 200, 200 ),
						new Color( 202, 202, 202 ) };

				// Five fractions for five colors; each gradient in the demo keeps both arrays the
				// same length.
				float[] display_gradient_pos = new float[] { 0.0f, 0.14f, 0.4f, 0.6f, 1.0f };

				Color[] bottom_gradient_color = new Color[] { new Color( 250, 250, 250, 20 ), Color.white, new Color( 230, 230, 230 ) };
				float[] bottom_gradient_pos = new float[] { 0.0f, 0.1f, 1.0f };

				// The top rim fades to fully transparent at the bottom, so it is strongest along
				// the upper edge.
				Color[] top_gradient_color = new Color[] { new Color( 160, 160, 160 ), new Color( 180, 180, 180 ), new Color( 0, 0, 0, 0 ) };
				float[] top_gradient_pos = new float[] { 0.0f, 0.9f, 1.0f };

				JDialog dialog = new JDialog();
				JPanel panel = new JPanel();

				JGlowLabel label = new JGlowLabel();
				label.setText( "22:12:33" );
				label.setFont( SwingFontHelper.GetDigitalFont( 32.0f ) );
				label.setForeground( Color.darkGray );

				// Display
				SunkenPanel right_panel = new SunkenPanel();
				right_panel.SetGradient( display_gradient_color, display_gradient_pos );

				// Hindergrnd Rahmen
				right_panel.setBorder( new EmptyBorder( 20, 20, 20, 20 ) );

				right_panel.SetTopGradient( top_gradient_color, top_gradient_pos );
				right_panel.SetBottomGradient( bottom_gradient_color, bottom_gradient_pos );

				right_panel.setRoundArc( 8 );

				// Hinzufgen
				right_panel.add( label );

				// CardLayout stretches the single SunkenPanel over the whole content area.
				panel.setLayout( new CardLayout() );
				panel.add( right_panel, "er" );
				dialog.setContentPane( panel );
				dialog.setBackground( Color.lightGray );
				dialog.pack();

				panel.setBorder( new EmptyBorder( 20, 20, 20, 20 ) );
				panel.setBackground( SwingColorHelper.TITLE_TOOL_TOP_LINE_COLOR );
				panel.setOpaque( true );

				// Dialog anzeigen
				dialog.setDefaultCloseOperation( WindowConstants.DISPOSE_ON_CLOSE );
				// The dialog stays at least 300 by 150 pixels regardless of the packed size.
				dialog.setMinimumSize( new Dimension( 300, 150 ) );
				dialog.setVisible( true );
			}
		} );

	}
}
