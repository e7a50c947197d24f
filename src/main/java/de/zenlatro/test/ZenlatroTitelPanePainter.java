/*
 * Paints the background and border of a window title pane, choosing active or inactive colors by
 * whether the parent window has focus. paint fills a rectangle with rounded top corners in a
 * toolbar color and, when the root pane's client property asks for it, adds a bottom separator
 * line. paintBorder stretches a cached one-pixel-wide gradient strip across the area and draws a
 * top line over it. Gradient strips and 10-pixel corner images are built lazily for each height
 * and kept in twelve maps for the life of the single instance returned by GetTitelpanePainter.
 * GetTitleShape reuses one mutable path, so a returned shape holds only until the next call.
 */
package de.zenlatro.test;

import com.explodingpixels.widgets.WindowUtils;

import de.zenlatro.nimbus.ZenlatroPainter;
import de.zenlatro.richclient.painter.AbstractImagePainter;
import de.zenlatro.swing.helper.ZenlatroPaintHelper;
import de.zenlatro.swing.helper.GeneralUiHelper;
import de.zenlatro.swing.helper.SwingBasic;

import java.awt.Color;
import java.awt.Component;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Transparency;
import java.awt.geom.Path2D;
import java.awt.image.BufferedImage;
import java.util.Date;
import java.util.HashMap;

import javax.swing.JComponent;

/**
 * The constructor is private, so instances come only from GetTitelpanePainter, and every caller
 * shares the same image caches.
 */
public class ZenlatroTitelPanePainter implements ZenlatroPainter<Component> {

	/**
	 * Caches keyed by pixel height: one-pixel-wide opaque strips whose vertical gradient runs from
	 * the titelpane top color to the titelpane bottom color, for focused and unfocused windows.
	 */
	HashMap<Integer, BufferedImage> m_active_height_image_map = new HashMap<Integer, BufferedImage>();
	HashMap<Integer, BufferedImage> m_inactive_height_image_map = new HashMap<Integer, BufferedImage>();
	/**
	 * Caches of 10-pixel-wide translucent images holding the rounded top-left corner of the title
	 * shape, filled with the same gradient.
	 */
	HashMap<Integer, BufferedImage> m_left_active_height_image_map = new HashMap<Integer, BufferedImage>();
	HashMap<Integer, BufferedImage> m_left_inactive_height_image_map = new HashMap<Integer, BufferedImage>();
	/**
	 * Caches of the matching rounded top-right corner images, built by shifting the shape left so
	 * that its right edge lands in the image.
	 */
	HashMap<Integer, BufferedImage> m_right_active_height_image_map = new HashMap<Integer, BufferedImage>();
	HashMap<Integer, BufferedImage> m_right_inactive_height_image_map = new HashMap<Integer, BufferedImage>();

	/**
	 * The simple variants end their gradient at the GeneralUiHelper toolbar bottom color instead
	 * of the titelpane bottom property color.
	 */
	HashMap<Integer, BufferedImage> m_simple_active_height_image_map = new HashMap<Integer, BufferedImage>();
	HashMap<Integer, BufferedImage> m_simple_inactive_height_image_map = new HashMap<Integer, BufferedImage>();
	HashMap<Integer, BufferedImage> m_simple_left_active_height_image_map = new HashMap<Integer, BufferedImage>();
	HashMap<Integer, BufferedImage> m_simple_left_inactive_height_image_map = new HashMap<Integer, BufferedImage>();
	HashMap<Integer, BufferedImage> m_simple_right_active_height_image_map = new HashMap<Integer, BufferedImage>();
	HashMap<Integer, BufferedImage> m_simple_right_inactive_height_image_map = new HashMap<Integer, BufferedImage>();

	/**
	 * Shared by every GetTitleShape call and rebuilt each time rather than allocated anew.
	 */
	Path2D m_title_path = new Path2D.Float();
	/**
	 * Corner offset in pixels used by GetTitleShape for both the straight-edge cut-off and the
	 * curve end points.
	 */
	float m_round = 6.0f;
	int m_corner_width = 10;
	Date m_last_color_date = new Date();
	/**
	 * Created lazily by GetTitelpanePainter.
	 */
	private static ZenlatroTitelPanePainter m_toolbar_painter;

	private ZenlatroTitelPanePainter() {
	}

	@Override
	public void paint(Graphics2D graphics2D, Component component, int width, int height) {
		// The component must be a JComponent inside a root pane, because getRootPane() is
		// dereferenced on the next lines.
		JComponent jcomp = (JComponent) component;

		boolean containedInActiveWindow = WindowUtils.isParentWindowFocused(component);
		// Only a client property equal to the String "true" turns the bottom line on; a
		// Boolean.TRUE value fails this equals check.
		boolean ignore_toolbear = "true".equals(jcomp.getRootPane().getClientProperty("Zenlatro.Toolbar.ignore"));
		// Antialiasing is set before the fill so that the rounded top corners are smoothed.
		ZenlatroPaintHelper.SetAntialiasing(graphics2D);
		Color title_color = containedInActiveWindow ? GeneralUiHelper.ACTIVE_TOOLBAR_TOP_COLOR : GeneralUiHelper.INACTIVE_TOOLBAR_TOP_COLOR;
		graphics2D.setPaint(title_color);
		
		// Fills the whole width x height area with the paint set just above, with rounded top
		// corners, using 7 as the corner argument.
		AbstractImagePainter.PaintHalfRoundRectTop(graphics2D, 0,0, width, height, 7);
		if(ignore_toolbear)
		{
			if(containedInActiveWindow)
				graphics2D.setColor(GeneralUiHelper.ACTIVE_TOOLBAR_BOTTOM_COLOR);						
			else
				graphics2D.setColor(GeneralUiHelper.INACTIVE_TOOLBAR_BOTTOM_COLOR);						
					
			// height-1 is the last pixel row inside the area; a line at y=height would fall
			// outside it.
			graphics2D.drawLine(0, height-1, width, height-1);
		}
	}

	/**
	 * Draws the strip cached for this height stretched to the full width. For example, height 24
	 * and width 800 scale a 1x24 image to 800x24; since the gradient only varies vertically,
	 * horizontal scaling leaves it unchanged.
	 */
	public void paintBorder(Graphics2D graphics2D, Component component, int x, int y, int width, int height) {		
		boolean containedInActiveWindow = WindowUtils.isParentWindowFocused(component);		

		BufferedImage tool_image = null;
		if (containedInActiveWindow)
			tool_image = GetRegularImage(graphics2D, height);
		else
			tool_image = GetInactiveImage(graphics2D, height);

		// A null observer is enough here because a BufferedImage is already fully in memory.
		graphics2D.drawImage(tool_image, x, y, width, height, null);

		Color lineColor = containedInActiveWindow ? SwingBasic.GetPropertyColor("Active.titelpane.topline.color") : SwingBasic.GetPropertyColor("Inactive.titelpane.topline.color");

		//draw top line
		graphics2D.setColor(lineColor);
		graphics2D.drawLine(x, y, x + width, y);
	}
	
	/**
	 * Outlines the title shape with a fixed gray gradient from 220 at y=1 to 130 at y=40. The
	 * gradient is acyclic and is not offset by y, so every row below 40 gets the end color.
	 */
	public void paintRoundBorder(Graphics2D graphics2D, Component component, int x, int y, int width, int height) {
		graphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		Shape rand_shape = GetTitleShape(x, y, width, height);
		graphics2D.setPaint(new GradientPaint(0, 1, new Color(220, 220, 220), 0, 40, new Color(130, 130, 130)));
		graphics2D.draw(rand_shape);
	}
	
	/**
	 * Same outline as paintRoundBorder, but the gradient ends at gray 200, giving a lighter,
	 * lower-contrast border.
	 */
	public void paintInactiveRoundBorder(Graphics2D graphics2D, Component component, int x, int y, int width, int height) {
		graphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		Shape rand_shape = GetTitleShape(x, y, width, height);
		graphics2D.setPaint(new GradientPaint(0, 1, new Color(220, 220, 220), 0, 40, new Color(200,200,200)));
		graphics2D.draw(rand_shape);
	}


	/**
	 * Builds the active strip once per height and returns the cached image on later calls. The
	 * gradient starts at y=1, so row 0 is clamped to the top color as well. Property colors are
	 * read only when a height is first cached, so later property changes do not reach an image
	 * that is already cached.
	 */
	protected BufferedImage GetRegularImage(Graphics2D graphics2D, int height) {
		if (!m_active_height_image_map.containsKey(height)) {
			// An opaque image is enough because fillRect covers every pixel of the 1 x height
			// strip.
			BufferedImage image = graphics2D.getDeviceConfiguration().createCompatibleImage(1, height, Transparency.OPAQUE);
			Graphics2D image_graphic = (Graphics2D) image.getGraphics();
			image_graphic.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

			GradientPaint paint = new GradientPaint(0, 1, SwingBasic.GetPropertyColor("Active.titelpane.top.color"), 0, height, SwingBasic.GetPropertyColor("Active.titelpane.bottom.color"));

			image_graphic.setPaint(paint);
			image_graphic.fillRect(0, 0, 1, height);
			

			m_active_height_image_map.put(height, image);
		}

		return m_active_height_image_map.get(height);
	}

	/**
	 * The shape is 100 wide starting at x=0, so only its left 10 columns reach the image: the
	 * rounded top-left corner and the left edge. Pixels outside the curve stay transparent because
	 * the image is translucent.
	 */
	protected BufferedImage GetRegularImageLeft(Graphics2D graphics2D, int height) {
		if (!m_left_active_height_image_map.containsKey(height)) {
			BufferedImage image = graphics2D.getDeviceConfiguration().createCompatibleImage(10, height, Transparency.TRANSLUCENT);
			Graphics2D image_graphic = (Graphics2D) image.getGraphics();
			image_graphic.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

			GradientPaint paint = new GradientPaint(0, 1, SwingBasic.GetPropertyColor("Active.titelpane.top.color"), 0, height, SwingBasic.GetPropertyColor("Active.titelpane.bottom.color"));
			Shape round_shape = GetTitleShape(0, 0, 100, height);
			image_graphic.setPaint(paint);
			image_graphic.fill(round_shape);

			m_left_active_height_image_map.put(height, image);
		}

		return m_left_active_height_image_map.get(height);
	}

	/**
	 * The shape is placed at x=-90 with width 100, so its right edge lies at x=10, the image's
	 * right border, and the image shows the rounded top-right corner.
	 */
	protected BufferedImage GetRegularImageRight(Graphics2D graphics2D, int height) {
		if (!m_right_active_height_image_map.containsKey(height)) {
			BufferedImage image = graphics2D.getDeviceConfiguration().createCompatibleImage(10, height, Transparency.TRANSLUCENT);
			Graphics2D image_graphic = (Graphics2D) image.getGraphics();
			image_graphic.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

			GradientPaint paint = new GradientPaint(0, 1, SwingBasic.GetPropertyColor("Active.titelpane.top.color"), 0, height, SwingBasic.GetPropertyColor("Active.titelpane.bottom.color"));

			Shape round_shape = GetTitleShape(-90, 0, 100, height);
			image_graphic.setPaint(paint);
			image_graphic.fill(round_shape);

			m_right_active_height_image_map.put(height, image);
		}

		return m_right_active_height_image_map.get(height);
	}

	/**
	 * Inactive counterpart of GetRegularImage, using the Inactive.titelpane top and bottom
	 * properties.
	 */
	protected BufferedImage GetInactiveImage(Graphics2D graphics2D, int height) {
		if (!m_inactive_height_image_map.containsKey(height)) {

			BufferedImage image = graphics2D.getDeviceConfiguration().createCompatibleImage(1, height, Transparency.OPAQUE);
			Graphics2D image_graphic = (Graphics2D) image.getGraphics();
			image_graphic.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

			GradientPaint paint = new GradientPaint(0, 1, SwingBasic.GetPropertyColor("Inactive.titelpane.top.color"), 0, height, SwingBasic.GetPropertyColor("Inactive.titelpane.bottom.color"));
			
			image_graphic.setPaint(paint);
			image_graphic.fillRect(0, 0, 1, height);
			
			m_inactive_height_image_map.put(height, image);
		}

		return m_inactive_height_image_map.get(height);
	}

	/**
	 * Inactive counterpart of GetRegularImageLeft, with the shape placed at x=0 so that the left
	 * corner appears.
	 */
	protected BufferedImage GetInactiveImageLeft(Graphics2D graphics2D, int height) {
		if (!m_left_inactive_height_image_map.containsKey(height)) {
			BufferedImage image = graphics2D.getDeviceConfiguration().createCompatibleImage(10, height, Transparency.TRANSLUCENT);
			Graphics2D image_graphic = (Graphics2D) image.getGraphics();
			image_graphic.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

			GradientPaint paint = new GradientPaint(0, 1, SwingBasic.GetPropertyColor("Inactive.titelpane.top.color"), 0, height, SwingBasic.GetPropertyColor("Inactive.titelpane.bottom.color"));

			Shape round_shape = GetTitleShape(0, 0, 100, height);
			image_graphic.setPaint(paint);
			image_graphic.fill(round_shape);

			m_left_inactive_height_image_map.put(height, image);
		}

		return m_left_inactive_height_image_map.get(height);
	}

	/**
	 * Inactive counterpart of GetRegularImageRight, with the same x=-90 shift.
	 */
	protected BufferedImage GetInactiveImageRight(Graphics2D graphics2D, int height) {
		if (!m_right_inactive_height_image_map.containsKey(height)) {
			BufferedImage image = graphics2D.getDeviceConfiguration().createCompatibleImage(10, height, Transparency.TRANSLUCENT);
			Graphics2D image_graphic = (Graphics2D) image.getGraphics();
			image_graphic.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

			GradientPaint paint = new GradientPaint(0, 1, SwingBasic.GetPropertyColor("Inactive.titelpane.top.color"), 0, height, SwingBasic.GetPropertyColor("Inactive.titelpane.bottom.color"));

			Shape round_shape = GetTitleShape(-90, 0, 100, height);
			image_graphic.setPaint(paint);
			image_graphic.fill(round_shape);

			m_right_inactive_height_image_map.put(height, image);
		}

		return m_right_inactive_height_image_map.get(height);
	}

	/**
	 * Same as GetRegularImage, except the gradient ends at the constant active toolbar bottom
	 * color, so the strip's bottom row matches the line paint draws in that color.
	 */
	protected BufferedImage GetSimpleRegularImage(Graphics2D graphics2D, int height) {		
		if (!m_simple_active_height_image_map.containsKey(height)) {
			BufferedImage image = graphics2D.getDeviceConfiguration().createCompatibleImage(1, height, Transparency.OPAQUE);
			Graphics2D image_graphic = (Graphics2D) image.getGraphics();
			image_graphic.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

			GradientPaint paint = new GradientPaint(0, 1, SwingBasic.GetPropertyColor("Active.titelpane.top.color"), 0, height,GeneralUiHelper.ACTIVE_TOOLBAR_BOTTOM_COLOR);
			
			image_graphic.setPaint(paint);
			image_graphic.fillRect(0, 0, 1, height);

			m_simple_active_height_image_map.put(height, image);
		}

		return m_simple_active_height_image_map.get(height);
	}

	/**
	 * Left-corner form of GetSimpleRegularImage, with its own cache.
	 */
	protected BufferedImage GetSimpleRegularImageLeft(Graphics2D graphics2D, int height) {
		if (!m_simple_left_active_height_image_map.containsKey(height)) {
			BufferedImage image = graphics2D.getDeviceConfiguration().createCompatibleImage(10, height, Transparency.TRANSLUCENT);
			Graphics2D image_graphic = (Graphics2D) image.getGraphics();
			image_graphic.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

			GradientPaint paint = new GradientPaint(0, 1, SwingBasic.GetPropertyColor("Active.titelpane.top.color"), 0, height, GeneralUiHelper.ACTIVE_TOOLBAR_BOTTOM_COLOR);

			Shape round_shape = GetTitleShape(0, 0, 100, height);
			image_graphic.setPaint(paint);
			image_graphic.fill(round_shape);

			m_simple_left_active_height_image_map.put(height, image);
		}

		return m_simple_left_active_height_image_map.get(height);
	}

	/**
	 * Right-corner form of GetSimpleRegularImage, using the x=-90 shift.
	 */
	protected BufferedImage GetSimpleRegularImageRight(Graphics2D graphics2D, int height) {
		if (!m_simple_right_active_height_image_map.containsKey(height)) {
			BufferedImage image = graphics2D.getDeviceConfiguration().createCompatibleImage(10, height, Transparency.TRANSLUCENT);
			Graphics2D image_graphic = (Graphics2D) image.getGraphics();
			image_graphic.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

			GradientPaint paint = new GradientPaint(0, 1, SwingBasic.GetPropertyColor("Active.titelpane.top.color"), 0, height, GeneralUiHelper.ACTIVE_TOOLBAR_BOTTOM_COLOR);

			Shape round_shape = GetTitleShape(-90, 0, 100, height);
			image_graphic.setPaint(paint);
			image_graphic.fill(round_shape);

			m_simple_right_active_height_image_map.put(height, image);
		}

		return m_simple_right_active_height_image_map.get(height);
	}

	/**
	 * Inactive simple strip, ending at the inactive toolbar bottom color.
	 */
	protected BufferedImage GetSimpleInactiveImage(Graphics2D graphics2D, int height) {
		if (!m_simple_inactive_height_image_map.containsKey(height)) {

			BufferedImage image = graphics2D.getDeviceConfiguration().createCompatibleImage(1, height, Transparency.OPAQUE);
			Graphics2D image_graphic = (Graphics2D) image.getGraphics();
			image_graphic.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

			GradientPaint paint = new GradientPaint(0, 1, SwingBasic.GetPropertyColor("Inactive.titelpane.top.color"), 0, height, GeneralUiHelper.INACTIVE_TOOLBAR_BOTTOM_COLOR);
			
			image_graphic.setPaint(paint);
			image_graphic.fillRect(0, 0, 1, height);
						
			m_simple_inactive_height_image_map.put(height, image);
		}

		return m_simple_inactive_height_image_map.get(height);
	}

	/**
	 * Left-corner form of GetSimpleInactiveImage.
	 */
	protected BufferedImage GetSimpleInactiveImageLeft(Graphics2D graphics2D, int height) {
		if (!m_simple_left_inactive_height_image_map.containsKey(height)) {
			BufferedImage image = graphics2D.getDeviceConfiguration().createCompatibleImage(10, height, Transparency.TRANSLUCENT);
			Graphics2D image_graphic = (Graphics2D) image.getGraphics();
			image_graphic.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

			GradientPaint paint = new GradientPaint(0, 1, SwingBasic.GetPropertyColor("Inactive.titelpane.top.color"), 0, height, GeneralUiHelper.INACTIVE_TOOLBAR_BOTTOM_COLOR);

			Shape round_shape = GetTitleShape(0, 0, 100, height);
			image_graphic.setPaint(paint);
			image_graphic.fill(round_shape);

			m_simple_left_inactive_height_image_map.put(height, image);
		}

		return m_simple_left_inactive_height_image_map.get(height);
	}

	/**
	 * Right-corner form of GetSimpleInactiveImage.
	 */
	protected BufferedImage GetSimpleInactiveImageRight(Graphics2D graphics2D, int height) {
		if (!m_simple_right_inactive_height_image_map.containsKey(height)) {
			BufferedImage image = graphics2D.getDeviceConfiguration().createCompatibleImage(10, height, Transparency.TRANSLUCENT);
			Graphics2D image_graphic = (Graphics2D) image.getGraphics();
			image_graphic.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

			GradientPaint paint = new GradientPaint(0, 1, SwingBasic.GetPropertyColor("Inactive.titelpane.top.color"), 0, height, GeneralUiHelper.INACTIVE_TOOLBAR_BOTTOM_COLOR);

			Shape round_shape = GetTitleShape(-90, 0, 100, height);
			image_graphic.setPaint(paint);
			image_graphic.fill(round_shape);

			m_simple_right_inactive_height_image_map.put(height, image);
		}

		return m_simple_right_inactive_height_image_map.get(height);
	}

	/**
	 * The first call creates the instance and later calls return the same object, so all of its
	 * caches and its path persist between calls.
	 */
	public static ZenlatroTitelPanePainter GetTitelpanePainter()
	{
		if(m_toolbar_painter == null)
			m_toolbar_painter = new ZenlatroTitelPanePainter();

		return m_toolbar_painter;
	}

	/**
	 * Always returns the active bottom property color, whatever the window focus.
	 */
	public Color GetSingleBottomColor() {
		return SwingBasic.GetPropertyColor("Active.titelpane.bottom.color");
	}

	/**
	 * Traces a rectangle with rounded top corners and a square bottom. For x=0, y=0, width=100,
	 * height=24 the path runs (0,24) to (0,6), curves through control point (0,0) to (6,0), runs
	 * to (94,0), curves through (100,0) to (100,6), then goes down to (100,24) and closes. Each
	 * curve's first control point equals its start point.
	 */
	private Shape GetTitleShape(int x, int y, int width, int height) {
		// Resetting clears the previous caller's shape, because the path is a shared field.
		m_title_path.reset();
		m_title_path.reset();
		m_title_path.moveTo(x, y + height);
		m_title_path.lineTo(x, y + m_round);
		m_title_path.curveTo(x, y + m_round, x, y, x + m_round, y);
		m_title_path.lineTo(x + width - m_round, y);
		m_title_path.curveTo(x + width - m_round, y, x + width, y, x + width, y + m_round);
		m_title_path.lineTo(x + width, y + height);
		m_title_path.lineTo(x, y + height);
		m_title_path.closePath();

		// Returns the field itself, so a caller that keeps this Shape sees it change on the next
		// GetTitleShape call.
		return m_title_path;
	}

}
