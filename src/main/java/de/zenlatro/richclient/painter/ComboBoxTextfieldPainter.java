/*
 * Paints the text-field part of a combo box in one of three states as a shadow strip along the
 * bottom, a framed rectangle filled with a vertical gradient, and an inner background rectangle
 * drawn over it. doPaint first loads the frame and shadow colors from the component's client
 * properties and falls back to the class constants where one is missing. It then dispatches on the
 * state given to the constructor and finally clears the color fields. The paint methods share one
 * Rectangle2D that each geometry method overwrites and returns, so each shape must be filled
 * before the next one is computed.
 */
package de.zenlatro.richclient.painter;

import de.zenlatro.nimbus.ZenlatroRegionPainter;
import de.zenlatro.nimbus.NimbusRegionPainter;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;

public final class ComboBoxTextfieldPainter extends ZenlatroRegionPainter 
{
	/**
	 * Fixed at construction; 1, 2 and 3 select a paint method, and any other value makes doPaint
	 * draw nothing.
	 */
	private final int m_state;
    private final NimbusRegionPainter.PaintContext m_ctx;
	/**
	 * Reused for every shape: decodeSchatten, decodeFrame and both background methods write into
	 * this same object and return it.
	 */
	private Rectangle2D rect = new Rectangle2D.Float(0, 0, 0, 0);
	/**
	 * The color fields hold values only during one doPaint call; they are set at its start and
	 * reset to null at its end.
	 */
	private Color m_frame_enabled_top = null;
	private Color m_frame_enabled_bottom = null;
	private Color m_frame_disabled_top = null;
	private Color m_frame_disabled_bottom = null;
    /**
     * The disabled shadow has no fallback color, so a disabled field gets no shadow strip unless
     * its client property is set.
     */
    private Paint m_grundlinie_enabled = null;
    private Paint m_grundlinie_disabled = null;
	
    private static final Color COLOR_FRAME_ENABLED_TOP = new Color(158, 168, 184);
    private static final Color COLOR_FRAME_ENABLED_BOTTOM = new Color(158, 168, 184);
	private static final Color COLOR_FRAME_DISABLED = new Color(200, 205, 210);
	private static final Color COLOR_BACKGROUND_ENABLED = new Color(255, 255, 255);
	private static final Color COLOR_BACKGROUND_DISABLED = new Color(247, 248, 249); 
	/**
	 * The enabled shadow default is mostly transparent, with alpha 40 of 255.
	 */
	private static final Color COLOR_GRUNDLINIE_ENABLED = new Color(163, 190, 225, 40);
	private static final Color COLOR_INNERSHADOW_ENABLED_1 = new Color(240, 242, 244); 
	private static final Color COLOR_INNERSHADOW_ENABLED_2 = new Color(248, 250, 252); 
    
    public ComboBoxTextfieldPainter(NimbusRegionPainter.PaintContext ctx, int state) 
    {
        m_state = state;
        m_ctx = ctx;
    }
    
    @Override
    protected void doPaint(Graphics2D g, JComponent c, int width, int height, Object[] extendedCacheKeys) 
    {
		// A client property that is present but is not a Color makes these casts throw
		// ClassCastException.
		m_frame_enabled_top = (Color) c.getClientProperty("Active.comp.top.frame.color");
		m_frame_enabled_bottom = (Color) c.getClientProperty("Active.comp.bottom.frame.color");
		m_frame_disabled_top = (Color) c.getClientProperty("Inactive.comp.top.frame.color");
		m_frame_disabled_bottom = (Color) c.getClientProperty("Inactive.comp.bottom.frame.color");
        m_grundlinie_enabled = (Color) c.getClientProperty("Active.comp.shadow.color");
        m_grundlinie_disabled = (Color) c.getClientProperty("Inactive.comp.shodow.color");
        
        // The fallbacks keep the gradient methods from receiving null frame colors; both disabled
        // frame ends share one fallback color.
        if(m_grundlinie_enabled == null)
            m_grundlinie_enabled = ComboBoxTextfieldPainter.COLOR_GRUNDLINIE_ENABLED;
		if(m_frame_enabled_top == null)
			m_frame_enabled_top = ComboBoxTextfieldPainter.COLOR_FRAME_ENABLED_TOP;
		if(m_frame_enabled_bottom == null)
			m_frame_enabled_bottom = ComboBoxTextfieldPainter.COLOR_FRAME_ENABLED_BOTTOM;
		if(m_frame_disabled_top == null)
			m_frame_disabled_top = ComboBoxTextfieldPainter.COLOR_FRAME_DISABLED;
		if(m_frame_disabled_bottom == null)
			m_frame_disabled_bottom = ComboBoxTextfieldPainter.COLOR_FRAME_DISABLED;
        
        // 1 = disabled, 2 = enabled, 3 = selected
        switch(m_state) 
        { 
            case 1: {
        			paintBackgroundDisabled(g); 
        			break; 
        	}
			case 2: { 
				paintBackgroundEnabled(g); 
				break; 
			}
			case 3: {
				paintBackgroundSelected(g); 
				break; 
			}
			default:
				break;
        }
		// Because the colors are reloaded at the top of every call, clearing them here means no
		// color carries over from one component to the next paint.
		m_frame_enabled_top = null;
		m_frame_enabled_bottom = null;
		m_frame_disabled_top = null;
		m_frame_disabled_bottom = null;
        m_grundlinie_enabled = null;
        m_grundlinie_disabled = null;
    }
    /**
     * Returns the context passed to the constructor; no other code in this class reads it.
     */
    protected final NimbusRegionPainter.PaintContext getPaintContext() 
    {
        return m_ctx;
    }
	
	/**
	 * Draws the optional shadow, then the frame with the disabled gradient, then the flat disabled
	 * background; later fills cover earlier ones where they overlap, so this order matters.
	 */
	private void paintBackgroundDisabled(Graphics2D g) 
	{
        if(m_grundlinie_disabled != null)
        {
            rect = decodeSchatten();
            g.setPaint(m_grundlinie_disabled);
            g.fill(rect);
        }
        rect = decodeFrame();
        g.setPaint(decodeFrameDisabledGradient(rect));
        g.fill(rect);
		
		// The disabled background starts at encoded y 0.6, where the enabled one starts at
		// 0.6666667.
		rect = decoteDisabledBackground();
		g.setPaint(ComboBoxTextfieldPainter.COLOR_BACKGROUND_DISABLED);
        g.fill(rect);
	}
	/**
	 * Same layering as the disabled case, but the shadow is always drawn and the background gets a
	 * gradient with an inner shadow at its top.
	 */
	private void paintBackgroundEnabled(Graphics2D g) 
	{
        rect = decodeSchatten();
        g.setPaint(m_grundlinie_enabled);
        g.fill(rect);
        
        rect = decodeFrame();
        g.setPaint(decodeFrameGradient(rect));
        g.fill(rect);
		
		rect = decoteBackground();
        g.setPaint(decodeBackgroundGradient(rect));
        g.fill(rect);
	}
	/**
	 * Identical to the enabled case, except that the background is filled with plain white instead
	 * of the inner-shadow gradient.
	 */
	private void paintBackgroundSelected(Graphics2D g) 
	{
        rect = decodeSchatten();
        g.setPaint(m_grundlinie_enabled);
        g.fill(rect);
        
        rect = decodeFrame();
        g.setPaint(decodeFrameGradient(rect));
        g.fill(rect);
		
		rect = decoteBackground();
		g.setPaint(ComboBoxTextfieldPainter.COLOR_BACKGROUND_ENABLED);
        g.fill(rect);
	}
	/**
	 * Shadow strip in encoded units: x from 0.6666667 to 3.0 and y from 2.3333333 to 2.6666667,
	 * directly below the frame, which ends at y 2.3333333; width and height are differences of the
	 * decoded ends.
	 */
	private Rectangle2D decodeSchatten() 
	{
		rect.setRect(decodeX(0.6666667f), decodeY(2.3333333f), decodeX(3.0f) - decodeX(0.6666667f),
				decodeY(2.6666667f) - decodeY(2.3333333f));
		return rect;
	}
	/**
	 * The frame spans encoded x 0.6666667 to 3.0 and y 0.4 to 2.3333333; the backgrounds start at
	 * x 1.0 and end at y 2.0 inside it, so the frame shows as a border on the left, top and
	 * bottom, while all three rectangles end at x 3.0.
	 */
	private Rectangle2D decodeFrame() 
	{
		rect.setRect(decodeX(0.6666667f), decodeY(0.4f), decodeX(3.0f) - decodeX(0.6666667f),
				decodeY(2.3333333f) - decodeY(0.4f));
		return rect;
	}
	private Rectangle2D decoteBackground() 
	{
		rect.setRect(decodeX(1.0f), decodeY(0.6666667f), decodeX(3.0f) - decodeX(1.0f),
				decodeY(2.0f) - decodeY(0.6666667f));
		return rect;
	}
	private Rectangle2D decoteDisabledBackground() 
	{
		rect.setRect(decodeX(1.0f), decodeY(0.6f), decodeX(3.0f) - decodeX(1.0f),
				decodeY(2.0f) - decodeY(0.6f));
		return rect;
	}
	
	public static final Color DISABLED_SCHATTEN_OBEN_ANFANG = new Color(245, 245, 245);
	public static final Color DISABLED_SCHATTEN_OBEN_ENDE = new Color(240, 240, 240);

	/**
	 * Vertical gradient from the top edge to the bottom edge of the shape's bounds, with x fixed
	 * at the middle. Its stops lie at 10%, 50% and 90% of the height, and the middle color is a
	 * blend made by decodeColor at 0.5. For bounds y 4 and h 20, the line runs from y 4 to y 24
	 * with stops at y 6, 14 and 22.
	 */
	private Paint decodeFrameGradient(Shape s) 
	{
		Rectangle2D bounds = s.getBounds2D();
		float x = (float) bounds.getX();
		float y = (float) bounds.getY();
		float w = (float) bounds.getWidth();
		float h = (float) bounds.getHeight();
		return decodeGradient( (0.5f * w) + x, (0f * h) + y, (0.5f * w) + x, (1f * h) + y, new float[] { 0.1f, 0.49999997f, 0.9f },
				new Color[] { m_frame_enabled_top, decodeColor(m_frame_enabled_top, m_frame_enabled_bottom, 0.5f), m_frame_enabled_bottom } );
	}
    
	/**
	 * Same geometry and stops as decodeFrameGradient, using the disabled frame colors.
	 */
	private Paint decodeFrameDisabledGradient(Shape s) 
	{
		Rectangle2D bounds = s.getBounds2D();
		float x = (float) bounds.getX();
		float y = (float) bounds.getY();
		float w = (float) bounds.getWidth();
		float h = (float) bounds.getHeight();
		return decodeGradient( (0.5f * w) + x, (0f * h) + y, (0.5f * w) + x, (1f * h) + y, new float[] { 0.1f, 0.49999997f, 0.9f },
				new Color[] { m_frame_disabled_top, decodeColor(m_frame_disabled_top, m_frame_disabled_bottom, 0.5f), m_frame_disabled_bottom } );
	}
    
	/**
	 * Stops at 0%, 15% and 60% of the height: the two inner-shadow grays near the top fade into
	 * white, which then fills the lower part.
	 */
	private Paint decodeBackgroundGradient(Shape s) 
	{
		Rectangle2D bounds = s.getBounds2D();
		float x = (float) bounds.getX();
		float y = (float) bounds.getY();
		float w = (float) bounds.getWidth();
		float h = (float) bounds.getHeight();
		return decodeGradient( (0.5f * w) + x, (0f * h) + y, (0.5f * w) + x, (1f * h) + y, new float[] { 0.0f, 0.15f, 0.6f },
				new Color[] { ComboBoxTextfieldPainter.COLOR_INNERSHADOW_ENABLED_1, ComboBoxTextfieldPainter.COLOR_INNERSHADOW_ENABLED_2, ComboBoxTextfieldPainter.COLOR_BACKGROUND_ENABLED } );
	}
}
