/*
 * Shared singleton painter for window title panes. paint fills a top-rounded rectangle in the
 * active or inactive toolbar color and can add a bottom line. The Get…Image methods each build a
 * gradient image once per height and keep it in their own height-keyed map. paintBorder stretches
 * those images across the pane. The 1 px column variants are drawn full width, while the 10 px
 * Left and Right variants keep only one rounded top corner. Every rounded shape comes from
 * GetTitleShape, which rebuilds one shared Path2D on each call.
 */
package de.zenlatro.richclient.painter;

import com.explodingpixels.widgets.WindowUtils;

import de.zenlatro.nimbus.ZenlatroPainter;
import de.zenlatro.swing.helper.ZenlatroPaintHelper;
import de.zenlatro.swing.helper.GeneralUiHelper;
import de.zenlatro.swing.helper.SwingBasic;
import de.zenlatro.swing.helper.SwingSizeHelper;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Transparency;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.util.Date;
import java.util.HashMap;

import javax.swing.JComponent;

public class ZenlatroTitelPanePainter implements ZenlatroPainter<Component>
{
	/**
	 * Single instance, created lazily by GetTitelpanePainter.
	 */
	private static ZenlatroTitelPanePainter m_titelpane_painter;
	
	/**
	 * Each cache maps a pixel height to a finished image; entries are never removed, and the
	 * stored image keeps the colors read when it was first built for that height.
	 */
	HashMap<Integer, BufferedImage> m_active_height_image_map = new HashMap<>(); // of Height x Image
	HashMap<Integer, BufferedImage> m_inactive_height_image_map = new HashMap<>(); // of Height x Image
	
	HashMap<Integer, BufferedImage> m_left_active_height_image_map = new HashMap<>(); // of Height x Image
	HashMap<Integer, BufferedImage> m_left_inactive_height_image_map = new HashMap<>(); // of Height x Image

	HashMap<Integer, BufferedImage> m_right_active_height_image_map = new HashMap<>(); // of Height x Image
	HashMap<Integer, BufferedImage> m_right_inactive_height_image_map = new HashMap<>(); // of Height x Image
	
	HashMap<Integer, BufferedImage> m_simple_active_height_image_map = new HashMap<>(); // of Height x Image
	HashMap<Integer, BufferedImage> m_simple_inactive_height_image_map = new HashMap<>(); // of Height x Image
	HashMap<Integer, BufferedImage> m_simple_left_active_height_image_map = new HashMap<>(); // of Height x Image
	HashMap<Integer, BufferedImage> m_simple_left_inactive_height_image_map = new HashMap<>(); // of Height x Image
	HashMap<Integer, BufferedImage> m_simple_right_active_height_image_map = new HashMap<>(); // of Height x Image
	HashMap<Integer, BufferedImage> m_simple_right_inactive_height_image_map = new HashMap<>(); // of Height x Image
	
	/**
	 * Reused by every GetTitleShape call, so a shape it returns is overwritten by the next call
	 * and must be drawn before then.
	 */
	Path2D m_title_path = new Path2D.Float();

	/**
	 * Corner size used by GetTitleShape, and also as the arc size and downward extension in
	 * PaintTitle.
	 */
	float m_round = SwingSizeHelper.GetScaleFloat(1);
	int m_corner_width = 10;
	
	Date m_last_color_date = new Date();
	
	private ZenlatroTitelPanePainter()
	{
		
	}

	@Override
	public void paint(Graphics2D g2d, Component component, int width, int height)
	{
		// The cast and getRootPane() require a JComponent that already sits in a root pane.
		JComponent jcomp = (JComponent)component;
		boolean containedInActiveWindow = WindowUtils.isParentWindowFocused(component);
		
		ZenlatroPaintHelper.SetAntialiasing(g2d);
		
		// The client property must equal the String "true"; a Boolean.TRUE value does not match
		// this equals check.
		boolean ignore_toolbear = "true".equals(jcomp.getRootPane().getClientProperty("Zenlatro.Toolbar.ignore"));
		
		ZenlatroPaintHelper.SetAntialiasing(g2d);
		
		// The fill color follows the focus state of the parent window.
		Color title_color = containedInActiveWindow ? GeneralUiHelper.ACTIVE_TOOLBAR_TOP_COLOR : GeneralUiHelper.INACTIVE_TOOLBAR_TOP_COLOR;
		g2d.setPaint(title_color);
		AbstractImagePainter.PaintHalfRoundRectTop(g2d, 0, 0, width, height, SwingSizeHelper.PF_4);
		if(ignore_toolbear)
		{
			if(containedInActiveWindow)
				g2d.setColor(GeneralUiHelper.ACTIVE_TOOLBAR_BOTTOM_COLOR);
			else
				g2d.setColor(GeneralUiHelper.INACTIVE_TOOLBAR_BOTTOM_COLOR);
			// The line is drawn on the last pixel row, height-1.
			g2d.drawLine(0, height-1, width, height-1);
		}
	}

	public void paintBorder(Graphics2D g2d, Component component, int x, int y, int width, int height)
	{
		boolean containedInActiveWindow = WindowUtils.isParentWindowFocused(component);
		BufferedImage tool_image = null;
		// The active or inactive column is chosen again on every call, so a focus change shows at
		// the next repaint without clearing the caches.
		if(containedInActiveWindow)
			tool_image = GetRegularImage(g2d,height);
		else
			tool_image = GetInactiveImage(g2d,height);
		// The cached image is 1 px wide, so drawImage stretches that single gradient column across
		// the full width and height.
		g2d.drawImage(tool_image, x, y, width, height, null);
	}
	
	private void PaintTitle(Graphics2D g2d, Color border_color, Color top_line_color, Color content_color, Color bottom_line, int width, int height)
	{
		// setClip replaces any clip already set on g2d. The three shapes below reach m_round*3
		// past the bottom, so this clip cuts off their lower corners and leaves only the top
		// rounded.
		Shape clip_rect = new Rectangle2D.Float(0,0,width,height);
		g2d.setClip(clip_rect);

		// The shapes are filled in order: the full border, then one inset by 1 on the left, top
		// and right, then the content one more pixel lower. This leaves a 1 px border edge and one
		// row of top_line_color under the top.
		Shape border_rect = new RoundRectangle2D.Float(0,0,width,height+m_round*3,m_round, m_round);
		Shape line_rect = new RoundRectangle2D.Float(SwingSizeHelper.PF_1, SwingSizeHelper.PF_1,width-SwingSizeHelper.PF_2,height+m_round*3,m_round,m_round);
		Shape content_rect = new RoundRectangle2D.Float(SwingSizeHelper.PF_1, SwingSizeHelper.PF_2,width-SwingSizeHelper.PF_2,height+m_round*3,m_round-SwingSizeHelper.PF_1,m_round-SwingSizeHelper.PF_1);

		g2d.setPaint(border_color);
		g2d.fill(border_rect);

		g2d.setPaint(top_line_color);
		g2d.fill(line_rect);
		
		g2d.setPaint(content_color);
		g2d.fill(content_rect);
		
		// A null bottom_line skips the bottom line; otherwise a 1 px line is drawn on the row at
		// height - PI_1.
		if(bottom_line != null)
		{
			g2d.setPaint(bottom_line);
			g2d.setStroke(new BasicStroke(SwingSizeHelper.PF_1));
			g2d.drawLine(0, height - SwingSizeHelper.PI_1, width,height- SwingSizeHelper.PI_1);
		}
	}

	public void paintRoundBorder(Graphics2D g2d, Component component, int x, int y, int width, int height)
	{
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		Shape rand_shape = GetTitleShape(x,y, width, height);
		// The gradient runs from y=1 to y=40 whatever the height, and rows below 40 keep the end
		// gray because the paint is acyclic.
		g2d.setPaint(new GradientPaint(0,1,new Color(220, 220, 220),0,40,new Color(130, 130, 130)));
		g2d.draw(rand_shape);
	}

	public void paintInactiveRoundBorder(Graphics2D g2d, Component component, int x, int y, int width, int height)
	{
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		Shape rand_shape = GetTitleShape(x,y, width, height);
		// Same outline as paintRoundBorder, but it ends in a lighter gray for an unfocused window.
		g2d.setPaint(new GradientPaint(0,1,new Color(220, 220, 220),0,40,new Color(200, 200, 200)));
		g2d.draw(rand_shape);
	}
	
	protected BufferedImage GetRegularImage(Graphics2D g2d,int height)
	{
		if(!m_active_height_image_map.containsKey(height))
		{
			// The opaque 1×height column holds a vertical gradient from the active top color at
			// y=1 to the active bottom color at y=height.
			BufferedImage image = g2d.getDeviceConfiguration().createCompatibleImage(1, height, Transparency.OPAQUE);
			Graphics2D image_graphic = (Graphics2D) image.getGraphics();
			image_graphic.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
					RenderingHints.VALUE_ANTIALIAS_ON);
			GradientPaint paint = new GradientPaint(0, 1,
					SwingBasic.GetPropertyColor("Active.titelpane.top.color"), 0, height, 
					SwingBasic.GetPropertyColor("Active.titelpane.bottom.color"));
			image_graphic.setPaint(paint);
			image_graphic.fillRect(0, 0, 1, height);
			m_active_height_image_map.put(height, image);
		}
		return m_active_height_image_map.get(height);
	}
	
	protected BufferedImage GetRegularImageLeft(Graphics2D g2d,int height)
	{
		if(!m_left_active_height_image_map.containsKey(height))
		{
			// The 10 px translucent image is filled with a 100 px wide title shape starting at
			// x=0. Only its rounded top-left corner and straight left side land inside the image,
			// so pixels outside that corner stay transparent.
			BufferedImage image = g2d.getDeviceConfiguration().createCompatibleImage(10, height, Transparency.TRANSLUCENT);
			Graphics2D image_graphic = (Graphics2D) image.getGraphics();
			image_graphic.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
					RenderingHints.VALUE_ANTIALIAS_ON);
			GradientPaint paint = new GradientPaint(0, 1,
					SwingBasic.GetPropertyColor("Active.titelpane.top.color"), 0, height, 
					SwingBasic.GetPropertyColor("Active.titelpane.bottom.color"));
			
			Shape round_shape = GetTitleShape(0, 0, 100, height);
			
			image_graphic.setPaint(paint);
			image_graphic.fill(round_shape);
			m_left_active_height_image_map.put(height, image);
		}
		return m_left_active_height_image_map.get(height);
	}
	
	protected BufferedImage GetRegularImageRight(Graphics2D g2d,int height)
	{
		if(!m_right_active_height_image_map.containsKey(height))
		{
			BufferedImage image = g2d.getDeviceConfiguration().createCompatibleImage(10, height, Transparency.TRANSLUCENT);
			Graphics2D image_graphic = (Graphics2D) image.getGraphics();
			image_graphic.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
					RenderingHints.VALUE_ANTIALIAS_ON);
			GradientPaint paint = new GradientPaint(0, 1,
					SwingBasic.GetPropertyColor("Active.titelpane.top.color"), 0, height, 
					SwingBasic.GetPropertyColor("Active.titelpane.bottom.color"));
			
			// Starting the 100 px shape at x=-90 puts its right edge at x=10, the image's right
			// border, so only the rounded top-right corner lands in this 10 px image.
			Shape round_shape = GetTitleShape(-90, 0, 100, height);
			
			image_graphic.setPaint(paint);
			image_graphic.fill(round_shape);
			m_right_active_height_image_map.put(height, image);
		}
		return m_right_active_height_image_map.get(height);
	}
	
	protected BufferedImage GetInactiveImage(Graphics2D g2d,int height)
	{
		if(!m_inactive_height_image_map.containsKey(height))
		{
			// Same column as GetRegularImage, but it uses the inactive property colors and its own
			// cache.
			BufferedImage image = g2d.getDeviceConfiguration().createCompatibleImage(1, height, Transparency.OPAQUE);
			Graphics2D image_graphic = (Graphics2D) image.getGraphics();
			image_graphic.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
					RenderingHints.VALUE_ANTIALIAS_ON);
			GradientPaint paint = new GradientPaint(0, 1, 
					SwingBasic.GetPropertyColor("Inactive.titelpane.top.color"), 0, height, 
					SwingBasic.GetPropertyColor("Inactive.titelpane.bottom.color"));
			image_graphic.setPaint(paint);
			image_graphic.fillRect(0, 0, 1, height);
			m_inactive_height_image_map.put(height, image);
		}
		return m_inactive_height_image_map.get(height);
	}
	
	protected BufferedImage GetInactiveImageLeft(Graphics2D g2d,int height)
	{
		if(!m_left_inactive_height_image_map.containsKey(height))
		{
			// Left-corner image for an unfocused window, built like GetRegularImageLeft from the
			// inactive property colors.
			BufferedImage image = g2d.getDeviceConfiguration().createCompatibleImage(10, height, Transparency.TRANSLUCENT);
			Graphics2D image_graphic = (Graphics2D) image.getGraphics();
			image_graphic.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
					RenderingHints.VALUE_ANTIALIAS_ON);
			GradientPaint paint = new GradientPaint(0, 1, 
					SwingBasic.GetPropertyColor("Inactive.titelpane.top.color"), 0, height, 
					SwingBasic.GetPropertyColor("Inactive.titelpane.bottom.color"));
			
			Shape round_shape = GetTitleShape(0, 0, 100, height);
			
			image_graphic.setPaint(paint);
			image_graphic.fill(round_shape);
			m_left_inactive_height_image_map.put(height, image);
		}
		return m_left_inactive_height_image_map.get(height);
	}
	
	protected BufferedImage GetInactiveImageRight(Graphics2D g2d,int height)
	{
		if(!m_right_inactive_height_image_map.containsKey(height))
		{
			BufferedImage image = g2d.getDeviceConfiguration().createCompatibleImage(10, height, Transparency.TRANSLUCENT);
			Graphics2D image_graphic = (Graphics2D) image.getGraphics();
			image_graphic.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
					RenderingHints.VALUE_ANTIALIAS_ON);
			GradientPaint paint = new GradientPaint(0, 1, 
					SwingBasic.GetPropertyColor("Inactive.titelpane.top.color"), 0, height, 
					SwingBasic.GetPropertyColor("Inactive.titelpane.bottom.color"));
			// Right-corner image for an unfocused window, built like GetRegularImageRight from the
			// inactive property colors.
			Shape round_shape = GetTitleShape(-90, 0, 100, height);
			
			image_graphic.setPaint(paint);
			image_graphic.fill(round_shape);
			m_right_inactive_height_image_map.put(height, image);
		}
		return m_right_inactive_height_image_map.get(height);
	}
	
	
	/**
	 * The simple images use separate caches. This column is built from the same property colors as
	 * GetRegularImage, so a height cached in one map is still rendered again for the other.
	 */
	protected BufferedImage GetSimpleRegularImage(Graphics2D g2d,int height)
	{
		if(!m_simple_active_height_image_map.containsKey(height))
		{
			BufferedImage image = g2d.getDeviceConfiguration().createCompatibleImage(1, height, Transparency.OPAQUE);
			Graphics2D image_graphic = (Graphics2D) image.getGraphics();
			image_graphic.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
					RenderingHints.VALUE_ANTIALIAS_ON);
			GradientPaint paint = new GradientPaint(0, 1,
					SwingBasic.GetPropertyColor("Active.titelpane.top.color"), 0, height, 
					SwingBasic.GetPropertyColor("Active.titelpane.bottom.color"));
			image_graphic.setPaint(paint);
			image_graphic.fillRect(0, 0, 1, height);
			m_simple_active_height_image_map.put(height, image);
		}
		return m_simple_active_height_image_map.get(height);
	}
	
	protected BufferedImage GetSimpleRegularImageLeft(Graphics2D g2d,int height)
	{
		if(!m_simple_left_active_height_image_map.containsKey(height))
		{
			BufferedImage image = g2d.getDeviceConfiguration().createCompatibleImage(10, height, Transparency.TRANSLUCENT);
			Graphics2D image_graphic = (Graphics2D) image.getGraphics();
			image_graphic.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
					RenderingHints.VALUE_ANTIALIAS_ON);
			// Unlike the regular left image, the gradient ends in the fixed active toolbar bottom
			// color rather than a property color.
			GradientPaint paint = new GradientPaint(0, 1,
					SwingBasic.GetPropertyColor("Active.titelpane.top.color"), 0, height, 
					GeneralUiHelper.ACTIVE_TOOLBAR_BOTTOM_COLOR);
			
			Shape round_shape = GetTitleShape(0, 0, 100, height);
			
			image_graphic.setPaint(paint);
			image_graphic.fill(round_shape);
			m_simple_left_active_height_image_map.put(height, image);
		}
		return m_simple_left_active_height_image_map.get(height);
	}
	
	protected BufferedImage GetSimpleRegularImageRight(Graphics2D g2d,int height)
	{
		if(!m_simple_right_active_height_image_map.containsKey(height))
		{
			BufferedImage image = g2d.getDeviceConfiguration().createCompatibleImage(10, height, Transparency.TRANSLUCENT);
			Graphics2D image_graphic = (Graphics2D) image.getGraphics();
			image_graphic.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
					RenderingHints.VALUE_ANTIALIAS_ON);
			// Right-corner counterpart of GetSimpleRegularImageLeft, using the same gradient and
			// the x=-90 offset.
			GradientPaint paint = new GradientPaint(0, 1,
					SwingBasic.GetPropertyColor("Active.titelpane.top.color"), 0, height, 
					GeneralUiHelper.ACTIVE_TOOLBAR_BOTTOM_COLOR);
			
			Shape round_shape = GetTitleShape(-90, 0, 100, height);
			
			image_graphic.setPaint(paint);
			image_graphic.fill(round_shape);
			m_simple_right_active_height_image_map.put(height, image);
		}
		return m_simple_right_active_height_image_map.get(height);
	}
	
	protected BufferedImage GetSimpleInactiveImage(Graphics2D g2d,int height)
	{
		if(!m_simple_inactive_height_image_map.containsKey(height))
		{
			BufferedImage image = g2d.getDeviceConfiguration().createCompatibleImage(1, height, Transparency.OPAQUE);
			Graphics2D image_graphic = (Graphics2D) image.getGraphics();
			image_graphic.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
					RenderingHints.VALUE_ANTIALIAS_ON);
			// The gradient ends in the fixed inactive toolbar bottom color rather than the
			// inactive bottom property.
			GradientPaint paint = new GradientPaint(0, 1, 
					SwingBasic.GetPropertyColor("Inactive.titelpane.top.color"), 0, height, 
					GeneralUiHelper.INACTIVE_TOOLBAR_BOTTOM_COLOR);
			image_graphic.setPaint(paint);
			image_graphic.fillRect(0, 0, 1, height);
			m_simple_inactive_height_image_map.put(height, image);
		}
		return m_simple_inactive_height_image_map.get(height);
	}
	
	protected BufferedImage GetSimpleInactiveImageLeft(Graphics2D g2d,int height)
	{
		if(!m_simple_left_inactive_height_image_map.containsKey(height))
		{
			BufferedImage image = g2d.getDeviceConfiguration().createCompatibleImage(10, height, Transparency.TRANSLUCENT);
			Graphics2D image_graphic = (Graphics2D) image.getGraphics();
			image_graphic.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
					RenderingHints.VALUE_ANTIALIAS_ON);
			// Inactive left-corner image; the gradient ends in the fixed inactive toolbar bottom
			// color.
			GradientPaint paint = new GradientPaint(0, 1, 
					SwingBasic.GetPropertyColor("Inactive.titelpane.top.color"), 0, height, 
					GeneralUiHelper.INACTIVE_TOOLBAR_BOTTOM_COLOR);
			
			Shape round_shape = GetTitleShape(0, 0, 100, height);
			
			image_graphic.setPaint(paint);
			image_graphic.fill(round_shape);
			m_simple_left_inactive_height_image_map.put(height, image);
		}
		return m_simple_left_inactive_height_image_map.get(height);
	}
	
	protected BufferedImage GetSimpleInactiveImageRight(Graphics2D g2d,int height)
	{
		if(!m_simple_right_inactive_height_image_map.containsKey(height))
		{
			BufferedImage image = g2d.getDeviceConfiguration().createCompatibleImage(10, height, Transparency.TRANSLUCENT);
			Graphics2D image_graphic = (Graphics2D) image.getGraphics();
			image_graphic.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
					RenderingHints.VALUE_ANTIALIAS_ON);
			// Inactive right-corner image; the gradient ends in the fixed inactive toolbar bottom
			// color.
			GradientPaint paint = new GradientPaint(0, 1, 
					SwingBasic.GetPropertyColor("Inactive.titelpane.top.color"), 0, height, 
					GeneralUiHelper.INACTIVE_TOOLBAR_BOTTOM_COLOR);
			
			Shape round_shape = GetTitleShape(-90, 0, 100, height);
			
			image_graphic.setPaint(paint);
			image_graphic.fill(round_shape);
			m_simple_right_inactive_height_image_map.put(height, image);
		}
		return m_simple_right_inactive_height_image_map.get(height);
	}
	
	
	public static ZenlatroTitelPanePainter GetTitelpanePainter()
	{
		// The first call creates the instance, and later calls return that same object with all
		// its caches.
		if(m_titelpane_painter == null)
			m_titelpane_painter = new ZenlatroTitelPanePainter();
		return m_titelpane_painter;
	}
	
	public Color GetSingleBottomColor()
	{
		// Reads the property on each call instead of caching it.
		return SwingBasic.GetPropertyColor("Active.titelpane.bottom.color"); 
	}
	
	private Shape GetTitleShape(int x, int y, int width, int height)
	{
		m_title_path.reset();
		m_title_path.reset();
		// The outline starts at the bottom-left and climbs to y+m_round. A cubic then bends into
		// the top edge, whose first control point equals its start and second lies at the exact
		// corner. After the top edge, a second cubic turns down the right side, and the path
		// closes along the bottom, so only the two top corners are rounded.
		m_title_path.moveTo(x, y+height);
		
		m_title_path.lineTo(x, y+m_round);
		m_title_path.curveTo(x, y+m_round, x, y, x+m_round, y);
		m_title_path.lineTo(x+width-m_round, y);
		m_title_path.curveTo(x+width-m_round, y, x+width, y, x+width, y+m_round);
		m_title_path.lineTo(x+width, y+height);
		m_title_path.lineTo(x, y+height);
		m_title_path.closePath();
		return m_title_path;
	}
}
