/*
 * Base for painters that draw each combination of status, size and painter subclass once into a
 * translucent image, keep it in a static map shared by all subclasses, and copy that image onto
 * the screen on later calls. Subclasses supply DoPaint and may add to the finished image through
 * DoImagePaint. The helper methods fill rounded rectangles with only some corners rounded. Each
 * one clips away part of the area, fills a rounded rectangle stretched past the clip so the
 * unwanted corners fall outside it, restores the clip and fills a plain rectangle over the strip
 * that was cut away. All helpers fill with the Graphics2D's current paint.
 */
package de.zenlatro.richclient.painter;

import de.zenlatro.nimbus.ZenlatroPainter;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.util.HashMap;

public abstract class AbstractImagePainter<T> implements
ZenlatroPainter<T> {
  
	/**
	 * Holds a default gradient and fraction array plus optional replacements per state; a lookup
	 * for a state that was never put falls back to the defaults.
	 */
	public class ComponentStateGradient{
		HashMap<Object,Color[]> m_state_gradient_map = new HashMap<Object,Color[]>();
		HashMap<Object,float[]> m_state_fraction_map = new HashMap<Object,float[]>();
		Color[] m_default_gradient = null;
		float[] m_default_fraction = null;
		
		public ComponentStateGradient(Color[] gradient,float fraction[]){
			m_default_gradient = gradient;
			m_default_fraction = fraction;
		}
		
		public void PutState(Object state,Color[] gradient,float[] fraction){
			m_state_fraction_map.put(state, fraction);
			m_state_gradient_map.put(state, gradient);
		}
		public float[] GetFraction(Object state){
			if (m_state_fraction_map.containsKey(state)){
				return m_state_fraction_map.get(state);
			} else {
				return m_default_fraction;
			}
		}
		public float[] GetDefaultFraction(){
			return m_default_fraction;
		}
		public Color[] GetGradient(Object state){
			if (m_state_gradient_map.containsKey(state)){
				return m_state_gradient_map.get(state);
			} else {
				return m_default_gradient;
			}
		}
		public Color[] GetDefaultGradient(){
			return m_default_gradient;
		}
	}
	
	/**
	 * Static, so the cache is shared by every subclass; the simple class name in the key keeps
	 * their images apart.
	 */
	static HashMap<String, BufferedImage> m_statussize_image_map = new HashMap<String,BufferedImage>();
	/**
	 * Uses position 0,0 and the boxed Integer 0 as the status.
	 */
	public void paint(final Graphics2D g2d, final T component,final int width, final int height) {
		paint(g2d, component, 0, 0,width, height, 0);
	}
	
	public void paint(final Graphics2D g2D, final T component,final int x, final int y, final int width,
	    final int height, final Object status) {

		// The key combines the status hash code, the size and the subclass name; for status 0 at
		// 20x30 in a class named P the key is "0-20-30-P". The component is not part of the key,
		// so the image painted for the first component with a given status and size is drawn for
		// every later one. A null status throws NullPointerException here.
		String map_string = String.format("%s-%s-%s-%s", status.hashCode(),width,height,this.getClass().getSimpleName());
		if (!m_statussize_image_map.containsKey(map_string)){
			BufferedImage image = g2D.getDeviceConfiguration().createCompatibleImage(width, height, BufferedImage.TRANSLUCENT);
			Graphics2D image_graphic = (Graphics2D) image.getGraphics();
			image_graphic.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			image_graphic.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			// Painting happens at 0,0 in image coordinates; the caller's x and y are applied only
			// when the image is drawn.
			DoPaint(image_graphic, component, 0, 0, width, height, status);
			DoImagePaint(image_graphic, component, 0, 0, width, height, status,image);
			m_statussize_image_map.put(map_string, image);
		}
		Image image = m_statussize_image_map.get(map_string);
		g2D.drawImage(image, x, y, width, height, null);
	}
	
	/**
	 * Hook that runs after DoPaint and receives the image being built; it does nothing by default.
	 */
	protected void DoImagePaint(final Graphics2D image_graphic, final T component,final int x, final int y, final int width,
	    final int height, final Object status,BufferedImage image){
		
	}

	/**
	 * Clears the cached images for all painter subclasses, not only this one.
	 */
	protected void ClearImageMap(){
		m_statussize_image_map.clear();
	}

	protected abstract void DoPaint(final Graphics2D image_graphic, final T component,final int x, final int y, final int width,
	    final int height, final Object status);
	
	/**
	 * Rounds only the right corners: diff = round/2 + 2, so with x 0, width 50 and round 10, diff
	 * is 7. The clip begins at x 7, the rounded rectangle spans -7 to 50 so its left corners are
	 * clipped off, and after the clip is restored a plain rectangle fills x 0 to 7.
	 */
	public void PaintHalfRoundRectRight(final Graphics2D g2d, final float x, final float y, final float width,final float height,final float round) {
		Rectangle clip = g2d.getClipBounds();
		int diff = (int)(round /2.0f+2);
		g2d.clipRect((int) x + diff, (int) y, (int) width, (int) height + 2);
		RoundRectangle2D.Float round_rect = new RoundRectangle2D.Float(x - diff, y, width+(float)diff, height, round, round);
		g2d.fill(round_rect);
		g2d.setClip(clip);
		Rectangle2D.Float rect_rect = new Rectangle2D.Float(x, y, (float)((int)x+diff)-x, height);
		g2d.fill(rect_rect);
  }
	
  /**
   * Mirror of the right-hand version on the vertical axis: the clip starts diff below y, the
   * rounded rectangle begins diff above y, and a plain strip from y to (int)y + diff squares off
   * the top corners.
   */
  public void PaintHalfRoundRectBottom(final Graphics2D g2d, final float x, final float y, final float width,final float height,final float round) {
		Rectangle clip = g2d.getClipBounds();
		int diff = (int)(round /2.0f+2);
		g2d.clipRect((int) x, (int) y + diff, (int) (width + 2.0f), (int) height);
		RoundRectangle2D.Float round_rect = new RoundRectangle2D.Float(x, y - diff, width, height + (float)diff, round, round);
		g2d.fill(round_rect);
		g2d.setClip(clip);
		Rectangle2D.Float rect_rect = new Rectangle2D.Float(x, y, width, (float) ((int)y+diff)-y);
		g2d.fill(rect_rect);
  }
 
  /**
   * Rounds only the bottom-right corner and paints only the lower half: ydiff is half the height
   * (20 gives 10), the clip starts at y + ydiff, and a plain strip of the same lower half squares
   * off the left side.
   */
  public void PaintQuarterRoundRectBottomRight(final Graphics2D g2d, final float x, final float y, final float width,final float height,final float round) {
		Rectangle clip = g2d.getClipBounds();
		int xdiff = (int)(round /2.0f+2);
		int ydiff = (int)(height /2.0f);
		g2d.clipRect((int) x + xdiff, (int) y + ydiff, (int) width, (int) height + 2-ydiff);
		RoundRectangle2D.Float round_rect = new RoundRectangle2D.Float(x - xdiff, y, width + (float)xdiff, height , round, round);
		g2d.fill(round_rect);
		g2d.setClip(clip);
		Rectangle2D.Float rect_rect = new Rectangle2D.Float(x, y + ydiff, (float) ((int)x+xdiff)-x, height-ydiff);
		g2d.fill(rect_rect);
  }
 
  /**
   * The clip covers only the upper half, from y to y + ydiff, and lies right of x + xdiff, so of
   * the rounded rectangle only its top-right corner stays rounded.
   */
  public void PaintQuarterRoundRectTopRight(final Graphics2D g2d, final float x, final float y, final float width,final float height,final float round) {
 		Rectangle clip = g2d.getClipBounds();
 		int xdiff = (int)(round /2.0f+2);
		int ydiff = (int)(height /2.0f);
  	  g2d.clipRect((int) x + xdiff, (int) y, (int) width, ydiff);
  		RoundRectangle2D.Float round_rect = new RoundRectangle2D.Float(x - xdiff, y, width + (float)xdiff, height, round, round);
  		g2d.fill(round_rect);
  		g2d.setClip(clip);
  		Rectangle2D.Float rect_rect = new Rectangle2D.Float(x, y, (float) ((int)x+xdiff)-x, y + ydiff);
  		g2d.fill(rect_rect);
  }
  
  public void PaintHalfRoundRectLeft(final Graphics2D g2d, final float x, final float y, final float width,final float height,final float round) {
		Rectangle clip = g2d.getClipBounds();
		int diff = (int)(round /2.0f+2);
		int clip_x;
		// clip_x is set to (int)x inside the width expression, so the clip width works out to
		// (int)(x + width) - (int)x - diff.
		g2d.clipRect((int) x, (int) y, (int)(x+width)-(clip_x=(int) x)-diff, (int) height + 2);
		RoundRectangle2D.Float round_rect = new RoundRectangle2D.Float(x, y, width+(float)diff, height, round, round);
		g2d.fill(round_rect);
		g2d.setClip(clip);
		// The start expression reduces to (int)(x + width) - diff, the clip's right edge; with x
		// 0, width 50 and round 10 the clip covers 0 to 43, the rounded rectangle 0 to 57, and
		// this strip 43 to 50.
		Rectangle2D.Float rect_rect = new Rectangle2D.Float((float)(clip_x+(int)(x+width)-(clip_x=(int) x)-diff), y, ((x + width )-(clip_x+(int)(x+width)-(clip_x=(int) x)-diff)), height);
		g2d.fill(rect_rect);
  }

  /**
   * Static, unlike the other helpers, and uses diff = round/2 with no extra 2: with y 0, height 30
   * and round 10, the clip covers 0 to 25, the rounded rectangle is 35 tall, and the strip fills
   * 25 to 30.
   */
  public static void PaintHalfRoundRectTop(final Graphics2D g2d, final float x, final float y, final float width,final float height,final float round) {
		Rectangle clip = g2d.getClipBounds();
		int diff = (int)(round /2.0f);
		int clip_y;
		g2d.clipRect((int) x, (int) y, (int) width+2,(int)(y+height)-(clip_y=(int) y)-diff);
		RoundRectangle2D.Float round_rect = new RoundRectangle2D.Float(x, y, width,height+(float) diff, round, round);
		g2d.fill(round_rect);
		g2d.setClip(clip);
		Rectangle2D.Float rect_rect = new Rectangle2D.Float(x, (float) (clip_y+(int)(y+height)-(clip_y=(int) y)-diff), width,( (y + height)-(clip_y+(int)(y+height)-(clip_y=(int) y)-diff)));
		g2d.fill(rect_rect);
  }
  
  public void PaintRoundRect(final Graphics2D g2d, final float x, final float y, final float width,final float height,final float round) {
		RoundRectangle2D.Float round_rect = new RoundRectangle2D.Float(x, y, width,height, round, round);
		g2d.fill(round_rect);
  }  
  
  public void PaintRect(final Graphics2D g2d, final float x, final float y, final float width,final float height) {
		Rectangle2D.Float round_rect = new Rectangle2D.Float(x, y, width,height);
		g2d.fill(round_rect);
  }  
	
}
