/*
 * Paints a text field background for one of three states fixed at construction: 1 disabled, 2
 * enabled and 3 selected. doPaint first reloads the frame gradient stops and colors and the shadow
 * colors from the component's client properties, fills gaps from SwingBasic, and then hands off to
 * one state method. Each state method paints back to front: a shadow band, the gradient frame,
 * then the inner area. Every decode method overwrites the one shared Rectangle2D, so each shape
 * must be filled before the next decode call.
 */
package de.zenlatro.richclient.painter;

import de.zenlatro.nimbus.ZenlatroRegionPainter;
import de.zenlatro.nimbus.NimbusRegionPainter;
import de.zenlatro.swing.helper.ZenlatroPaintHelper;
import de.zenlatro.swing.helper.SwingBasic;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;

public final class TextfieldPainter extends ZenlatroRegionPainter
{
	/** Zustand des Textfelds und Kontext des Zeichnens	*/
	private final int m_state;
	/**
	 * Returned unchanged by getPaintContext.
	 */
	private final NimbusRegionPainter.PaintContext m_ctx;


	
	private static final Color COLOR_BACKGROUND_ENABLED = new Color(255,255,255);
	private static final Color COLOR_BACKGROUND_DISABLED = new Color(247, 248, 249); // unbelegten Bereich blaeulrich
	
	private static final Color COLOR_GRUNDLINIE_ENABLED = new Color(163,190,225, 40);
	
	private static final Color COLOR_INNERSHADOW_ENABLED_1 = new Color( 240, 242, 244);
	private static final Color COLOR_INNERSHADOW_ENABLED_2 = new Color( 248, 250, 252);

	// interne Objekte wiederverwenden
	private Rectangle2D rect = new Rectangle2D.Float(0,0,0,0);


	/**
	 * Reassigned at the start of every doPaint call, so they always hold the values of the
	 * component currently being painted.
	 */
	private Color[] m_frame_enabled_gradient = null;
	private Color[] m_frame_disabled_gradient = null;
	private float[] m_frame_enabled_fraction = null;
	private float[] m_frame_disabled_fraction = null;
	private Color m_grundlinie_enabled = null;
	private Color m_grundlinie_disabled = null;	

	/**
	 * Konstruiert ein neues TextfieldPainter-Objekt.
	 *
	 * @param ctx Nimbus Zeichen-Objekt
	 * @param state Textfield Zustand (1 = disabled, 2 = enabled, 3 = selected)
	 */
	public TextfieldPainter(final NimbusRegionPainter.PaintContext ctx, final int state)
	{
		m_state 	= state;
		m_ctx 		= ctx;
	}

	@Override
	protected void doPaint(final Graphics2D g, final JComponent c, final int width, final int height, final Object[] extendedCacheKeys) 
	{
		
		// Client properties take precedence over the SwingBasic defaults below. A property holding
		// another type makes the cast throw ClassCastException.
		m_frame_enabled_fraction = (float[]) c.getClientProperty("Textfield.enabled.frame.fraction");
		m_frame_enabled_gradient = (Color[]) c.getClientProperty("Textfield.enabled.frame.gradient");
		m_frame_disabled_fraction = (float[]) c.getClientProperty("Textfield.disabled.frame.fraction");
		m_frame_disabled_gradient = (Color[]) c.getClientProperty("Textfield.disabled.frame.gradient");

		
		m_grundlinie_enabled = (Color) c.getClientProperty("Active.comp.shadow.color");
		// Unlike the enabled color, this one gets no fallback, so it stays null when the property
		// is absent.
		m_grundlinie_disabled = (Color) c.getClientProperty("Inactive.comp.shodow.color");

		
		if ( m_grundlinie_enabled == null )
			m_grundlinie_enabled = COLOR_GRUNDLINIE_ENABLED;

		
		if ( m_frame_enabled_fraction == null )
			m_frame_enabled_fraction = SwingBasic.GetPropertyFraction( "Textfield.enabled.frame.fraction" );

		if ( m_frame_enabled_gradient == null )
			m_frame_enabled_gradient = SwingBasic.GetPropertyGradient( "Textfield.enabled.frame.gradient" );
		
		if ( m_frame_disabled_fraction == null )
			m_frame_disabled_fraction = SwingBasic.GetPropertyFraction( "Textfield.disabled.frame.fraction" );

		if ( m_frame_disabled_gradient == null )
			m_frame_disabled_gradient = SwingBasic.GetPropertyGradient( "Textfield.disabled.frame.gradient" );
			

		// Any state other than 1, 2 or 3 paints nothing.
		switch ( m_state )
		{
			case 1: // disabled
				paintBackgroundDisabled(g);
				break;
				
			case 2: // enabled
				paintBackgroundEnabled(g);
				break;

			case 3: // selected
				paintBackgroundSelected(g);
				break;
		}
	}

	@Override
	protected final NimbusRegionPainter.PaintContext getPaintContext()
	{
		return m_ctx;
	}


	private void paintBackgroundDisabled(final Graphics2D g)
	{
		// The shadow band is painted only when the component supplied a disabled shadow color.
		if ( m_grundlinie_disabled != null )
		{
			// Schatten
			rect=decodeSchatten();
			g.setPaint(m_grundlinie_disabled);
			g.fill(rect);
		}
		
		// Farbiger Rand
		rect=decodeFrame();
		// The gradient takes its bounds from the rectangle just decoded, so it must be built
		// before the next decode call overwrites that rectangle.
		g.setPaint(decodeFrameDisabledGradient(rect));
		g.fill(rect);

		// Grundflaeche
		rect=decoteDisabledBackground();
		g.setPaint(COLOR_BACKGROUND_DISABLED);
		g.fill(rect);
	}

	private void paintBackgroundEnabled(final Graphics2D g)
	{
		rect = decodeSchatten();
		g.setPaint(m_grundlinie_enabled);
		g.fill(rect);

		// Farbiger Rand
		rect = decodeFrame();
		g.setPaint(decodeFrameGradient(rect));
		g.fill(rect);

		// Innerer Schatten
		rect = decoteBackground();
		g.setPaint(decodeBackgroundGradient(rect));
		g.fill(rect);
	}
	
	/**
	 * Same as the enabled state, except the interior is plain white instead of the inner-shadow
	 * gradient.
	 */
	private void paintBackgroundSelected(final Graphics2D g)
	{
		rect = decodeSchatten();
		g.setPaint(m_grundlinie_enabled);
		g.fill(rect);

		rect=decodeFrame();
		g.setPaint(decodeFrameGradient(rect));
		g.fill(rect);

		rect=decoteBackground();
		g.setPaint(COLOR_BACKGROUND_ENABLED);
		g.fill(rect);
	}
	


	/**
	 * A band from decoded Y 2.3333333 to 2.6666667, directly below the frame, whose bottom edge is
	 * at 2.3333333.
	 */
	private Rectangle2D decodeSchatten()
	{
		rect.setRect(decodeX(0.6666667f), decodeY(2.3333333f), decodeX(2.3333333f)-decodeX(0.6666667f), decodeY(2.6666667f)-decodeY(2.3333333f));
		return rect;
	}
	private Rectangle2D decodeFrame()
	{
		rect.setRect(decodeX(0.6666667f), decodeY(0.4f), decodeX(2.3333333f)-decodeX(0.25f), decodeY(2.3333333f)-decodeY(0.4f));
		return rect;
	}
	/**
	 * Starts at X 1.0 and Y 0.6666667, inside the frame, so the frame stays visible as a margin.
	 * The disabled variant below starts slightly higher, at Y 0.6.
	 */
	private Rectangle2D decoteBackground()
	{
		rect.setRect(decodeX(1.0f), decodeY(0.6666667f), decodeX(2.3333333f)-decodeX(1.0f), decodeY(2.0f)-decodeY(0.6666667f));
		return rect;
	}
	private Rectangle2D decoteDisabledBackground()
	{
		rect.setRect(decodeX(1.0f), decodeY(0.6f), decodeX(2.3333333f)-decodeX(1.0f), decodeY(2.0f)-decodeY(0.6f));
		return rect;
	}
	public static final Color DISABLED_SCHATTEN_OBEN_ANFANG = new Color(245, 245, 245);
	public static final Color DISABLED_SCHATTEN_OBEN_ENDE = new Color(240, 240, 240);

	private Paint decodeFrameGradient( final Shape s )
	{
		Rectangle2D bounds = s.getBounds2D();
		
		return ZenlatroPaintHelper.GetGradient(bounds, m_frame_enabled_fraction, m_frame_enabled_gradient);
	}
	private Paint decodeFrameDisabledGradient( final Shape s )
	{
		Rectangle2D bounds = s.getBounds2D();
		
		return ZenlatroPaintHelper.GetGradient(bounds, m_frame_disabled_fraction, m_frame_disabled_gradient);
	}
	private Paint decodeBackgroundGradient( final Shape s )
	{
		Rectangle2D bounds = s.getBounds2D();
		
		float x = (float) bounds.getX();
		float y = (float) bounds.getY();
		float w = (float) bounds.getWidth();
		float h = (float) bounds.getHeight();
		
		// A vertical gradient down the centre of the bounds. For a top of 5 and a height of 20,
		// the stops fall at y 5, 8 and 17 (offsets 0, 0.15×20 and 0.6×20): the first gray at the
		// top, the second gray, then white.
		return decodeGradient((0.5f * w) + x, (0.0f * h) + y, (0.5f * w) + x, (1.0f * h) + y, new float[]{0.0f, 0.15f, 0.6f}, new Color[]{COLOR_INNERSHADOW_ENABLED_1, COLOR_INNERSHADOW_ENABLED_2, COLOR_BACKGROUND_ENABLED});
	}
}
