package de.zenlatro.test;

import de.zenlatro.nimbus.ZenlatroPainter;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.util.HashMap;

/**
 * A painter base class that caches the painted images per state and size.
 */
public abstract class AbstractImagePainter<T> implements ZenlatroPainter<T> {
	/**
	 * Holds gradient colours and fractions per state, and falls back to the defaults for states
	 * that were never put. Colours and fractions are stored in separate maps under the same key.
	 */
	public class ComponentStateGradient {
		HashMap<Object, Color[]> m_state_gradient_map = new HashMap<Object, Color[]>();
		HashMap<Object, float[]> m_state_fraction_map = new HashMap<Object, float[]>();
		Color[] m_default_gradient = null;
		float[] m_default_fraction = null;

		public ComponentStateGradient(Color[] gradient, float[] fraction) {
			m_default_gradient = gradient;
			m_default_fraction = fraction;
		}

		/**
		 * A null array stored here is returned as null, not as the default, because containsKey is
		 * already true for that state. Nothing checks that the lengths of the two arrays match.
		 */
		public void PutState(Object state, Color[] gradient, float[] fraction) {
			m_state_fraction_map.put(state, fraction);
			m_state_gradient_map.put(state, gradient);
		}

		public float[] GetFraction(Object state) {
			if (m_state_fraction_map.containsKey(state)) {
				return m_state_fraction_map.get(state);
			}
			return m_default_fraction;
		}

		public float[] GetDefaultFraction() {
			return m_default_fraction;
		}

		public Color[] GetGradient(Object state) {
			if (m_state_gradient_map.containsKey(state)) {
				return m_state_gradient_map.get(state);
			}
			return m_default_gradient;
		}

		public Color[] GetDefaultGradient() {
			return m_default_gradient;
		}
	}

	/**
	 * Static, so one cache is shared by every painter instance and subclass. Entries are only
	 * removed by ClearImageMap, which empties the cache for all painters at once.
	 */
	static HashMap<String, BufferedImage> m_statussize_image_map = new HashMap<String, BufferedImage>();

	/**
	 * See painting method.
	 */
	@Override
	public void paint(Graphics2D g2d, T component, int width, int height) {
		// Status 0 is boxed to Integer 0, so every call through this overload shares one cache
		// entry per size and class.
		paint(g2d, component, 0, 0, width, height, 0);
	}

	/**
	 *
	 * Painting method. Workflow:
	 * 
	 * - Creates a compatible image and paints it using DoPaint - Calls DoImagePaint,
	 * subclasses can override this to paint additional content into the image -
	 * Stores the image in the map and draws it.
	 *
	 * So painting happens only once for multiple calls with the same status, size
	 * and painter class.
	 * 
	 * @param g2D       The graphics to draw to
	 * @param component The component to paint
	 * @param x         The x offset
	 * @param y         The y offset
	 * @param width     The width in pixel
	 * @param height    The height in pixel
	 * @param status    An object that identifies the STATE of the component.
	 */
	public void paint(Graphics2D g2D, T component, int x, int y, int width, int height, Object status) {
		// For example, a status hashCode of 5 at 20x10 in class ButtonPainter gives
		// "5-20-10-ButtonPainter". Only the hashCode of the status is used, and the component is
		// not part of the key. A null status throws NullPointerException.
		String map_string = String.format("%s-%s-%s-%s", status.hashCode(), width, height, getClass().getSimpleName());

		if (!m_statussize_image_map.containsKey(map_string)) {
			BufferedImage image = g2D.getDeviceConfiguration().createCompatibleImage(width, height, Transparency.TRANSLUCENT);
			Graphics2D image_graphic = (Graphics2D) image.getGraphics();
			image_graphic.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			image_graphic.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			// DoPaint draws first, then DoImagePaint draws over the same image. Both paint at 0,0,
			// because the x,y offset is only applied when drawing the cached image.
			DoPaint(image_graphic, component, 0, 0, width, height, status);
			DoImagePaint(image_graphic, component, 0, 0, width, height, status, image);
			m_statussize_image_map.put(map_string, image);
		}

		Image image = m_statussize_image_map.get(map_string);

		// A BufferedImage is already fully loaded, so no ImageObserver is needed.
		g2D.drawImage(image, x, y, width, height, null);
	}

	/**
	 * Overwrite this to paint background and additional images for the specific
	 * widget.
	 * 
	 * @param image_graphic
	 * @param component
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 * @param status
	 * @param image
	 */
	protected void DoImagePaint(Graphics2D image_graphic, T component, int x, int y, int width, int height, Object status,
			BufferedImage image) {

	}

	protected void ClearImageMap() {
		m_statussize_image_map.clear();
	}

	/**
	 * Let subclasses draw their images using the following methods. Subclasses
	 * are responsible for drawing.
	 * 
	 * Passed arguments will be constant after the first paint-run.
	 * 
	 * @param g2d       The graphics to draw to
	 * @param component The component to paint
	 * @param x         The x offset
	 * @param y         The y offset
	 * @param width     The width in pixel
	 * @param height    The height in pixel
	 * @param status    An object that identifies the STATE of the component.
	 */
	protected abstract void DoPaint(Graphics2D g2d, T component, int x, int y, int width, int height, Object status);

	/**
	 * Paint a RoundRect shape with only the right 50% rounded
	 * 
	 * @param g2d    - The graphics to draw to
	 * @param x      - The x offset
	 * @param y      - The y offset
	 * @param width  - The width in pixel
	 * @param height - The height in pixel
	 * @param round  - The radius of the round corners
	 */
	public void PaintHalfRoundRectRight(Graphics2D g2d, float x, float y, float width, float height, float round) {
		Rectangle clip = g2d.getClipBounds();
		// The round rectangle is moved diff to the left and clipped from x+diff on, so its left
		// arcs fall outside the clip. With round 8, diff is 6: the rectangle starts at x-6 and the
		// 4-wide arcs end before x+6.
		int diff = (int) (round / 2f + 2);
		g2d.clipRect((int) x + diff, (int) y, (int) width, (int) height + 2);
		RoundRectangle2D.Float round_rect = new RoundRectangle2D.Float(x - diff, y, width + diff, height, round, round);
		g2d.fill(round_rect);
		// Restores the caller's clip. When no clip was set, getClipBounds returns null and
		// setClip(null) removes the clip again.
		g2d.setClip(clip);
		// Fills the strip from x to the clip edge that the clipped shape left empty.
		Rectangle2D.Float rect_rect = new Rectangle2D.Float(x, y, (int) x + diff - x, height);
		g2d.fill(rect_rect);
	}

	/**
	 * Paint a RoundRect shape with only the bottom 50% rounded
	 * 
	 * @param g2d    - The graphics to draw to
	 * @param x      - The x offset
	 * @param y      - The y offset
	 * @param width  - The width in pixel
	 * @param height - The height in pixel
	 * @param round  - The radius of the round corners
	 */
	public void PaintHalfRoundRectBottom(Graphics2D g2d, float x, float y, float width, float height, float round) {
		Rectangle clip = g2d.getClipBounds();
		// The same as the right variant but vertical: the top arcs are shifted above the clip at
		// y+diff, and a plain rectangle fills that top strip.
		int diff = (int) (round / 2f + 2);
		g2d.clipRect((int) x, (int) y + diff, (int) (width + 2), (int) height);
		RoundRectangle2D.Float round_rect = new RoundRectangle2D.Float(x, y - diff, width, height + diff, round, round);
		g2d.fill(round_rect);
		g2d.setClip(clip);
		Rectangle2D.Float rect_rect = new Rectangle2D.Float(x, y, width, (int) y + diff - y);
		g2d.fill(rect_rect);
	}

	/**
	 * Paint a RoundRect shape with only the bottom right quarter rounded
	 * 
	 * @param g2d    - The graphics to draw to
	 * @param x      - The x offset
	 * @param y      - The y offset
	 * @param width  - The width in pixel
	 * @param height - The height in pixel
	 * @param round  - The radius of the round corners
	 */
	public void PaintQuarterRoundRectBottomRight(Graphics2D g2d, float x, float y, float width, float height, float round) {
		Rectangle clip = g2d.getClipBounds();
		int xdiff = (int) (round / 2f + 2);
		int ydiff = (int) (height / 2f);
		g2d.clipRect((int) x + xdiff, (int) y + ydiff, (int) width, (int) height + 2 - ydiff);
		RoundRectangle2D.Float round_rect = new RoundRectangle2D.Float(x - xdiff, y, width + xdiff, height, round, round);
		g2d.fill(round_rect);
		g2d.setClip(clip);
		Rectangle2D.Float rect_rect = new Rectangle2D.Float(x, y + ydiff, (int) x + xdiff - x, height - ydiff);
		g2d.fill(rect_rect);
	}

	/**
	 * Paint a RoundRect shape with only the top right quarter rounded
	 * 
	 * @param g2d    - The graphics to draw to
	 * @param x      - The x offset
	 * @param y      - The y offset
	 * @param width  - The width in pixel
	 * @param height - The height in pixel
	 * @param round  - The radius of the round corners
	 */
	public void PaintQuarterRoundRectTopRight(Graphics2D g2d, float x, float y, float width, float height, float round) {
		Rectangle clip = g2d.getClipBounds();
		int xdiff = (int) (round / 2f + 2);
		int ydiff = (int) (height / 2f);
		g2d.clipRect((int) x + xdiff, (int) y, (int) width, ydiff);
		RoundRectangle2D.Float round_rect = new RoundRectangle2D.Float(x - xdiff, y, width + xdiff, height, round, round);
		g2d.fill(round_rect);
		g2d.setClip(clip);
		Rectangle2D.Float rect_rect = new Rectangle2D.Float(x, y, (int) x + xdiff - x, y + ydiff);
		g2d.fill(rect_rect);
	}

	/**
	 * Paint a RoundRect shape with only the left 50% rounded
	 * 
	 * @param g2d    - The graphics to draw to
	 * @param x      - The x offset
	 * @param y      - The y offset
	 * @param width  - The width in pixel
	 * @param height - The height in pixel
	 * @param round  - The radius of the round corners
	 */
	public void PaintHalfRoundRectLeft(Graphics2D g2d, float x, float y, float width, float height, float round) {
		Rectangle clip = g2d.getClipBounds();
		int diff = (int) (round / 2f + 2);
		int clip_x = (int) x;
		// For example, x 10.5, width 100 and round 8 give diff 6, clip_x 10 and clip_w 94. The
		// clip ends at 104, where the right arcs begin.
		int clip_w = (int) (x + width) - clip_x - diff;
		g2d.clipRect(clip_x, (int) y, clip_w, (int) height + 2);
		RoundRectangle2D.Float round_rect = new RoundRectangle2D.Float(x, y, width + diff, height, round, round);
		g2d.fill(round_rect);
		g2d.setClip(clip);
		// Fills from the clip edge to the exact right edge, 104 to 110.5 in the example, so float
		// positions leave no gap.
		Rectangle2D.Float rect_rect = new Rectangle2D.Float(clip_x + clip_w, y, x + width - (clip_x + clip_w), height);
		g2d.fill(rect_rect);
	}

	/**
	 * Paint a RoundRect shape with only the top 50% rounded
	 * 
	 * @param g2d    - The graphics to draw to
	 * @param x      - The x offset
	 * @param y      - The y offset
	 * @param width  - The width in pixel
	 * @param height - The height in pixel
	 * @param round  - The radius of the round corners
	 */
	public static void PaintHalfRoundRectTop(Graphics2D g2d, float x, float y, float width, float height, float round) {
		Rectangle clip = g2d.getClipBounds();
		// For example, y 0, height 20 and round 8 give diff 4 and clip_h 16. The round rectangle
		// is 24 high, so its bottom arcs fall below the clip, and a plain rectangle covers 16 to
		// 20.
		int diff = (int) (round / 2f);
		int clip_y = (int) y;
		int clip_h = (int) (y + height) - clip_y - diff;
		g2d.clipRect((int) x, clip_y, (int) width + 2, clip_h);
		RoundRectangle2D.Float round_rect = new RoundRectangle2D.Float(x, y, width, height + diff, round, round);
		g2d.fill(round_rect);
		g2d.setClip(clip);
		Rectangle2D.Float rect_rect = new Rectangle2D.Float(x, clip_y + clip_h, width, y + height - (clip_y + clip_h));
		g2d.fill(rect_rect);
	}

	/**
	 * Paint a simple RoundRect with all corners rounded
	 * 
	 * @param g2d    - The graphics to draw to
	 * @param x      - The x offset
	 * @param y      - The y offset
	 * @param width  - The width in pixel
	 * @param height - The height in pixel
	 * @param round  - The radius of the round corners
	 */
	public void PaintRoundRect(Graphics2D g2d, float x, float y, float width, float height, float round) {
		RoundRectangle2D.Float round_rect = new RoundRectangle2D.Float(x, y, width, height, round, round);
		g2d.fill(round_rect);
	}

	/**
	 * Paint a simple rectangle without rounded corners
	 * 
	 * @param g2d    - The graphics to draw to
	 * @param x      - The x offset
	 * @param y      - The y offset
	 * @param width  - The width in pixel
	 * @param height - The height in pixel
	 */
	public void PaintRect(Graphics2D g2d, float x, float y, float width, float height) {
		Rectangle2D.Float round_rect = new Rectangle2D.Float(x, y, width, height);
		g2d.fill(round_rect);
	}
}
