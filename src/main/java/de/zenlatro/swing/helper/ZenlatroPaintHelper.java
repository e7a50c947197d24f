/*
 * Static Java2D painting helpers for Swing components. They measure and draw text: single-line
 * centred, left-aligned, cut with " ..." or word-wrapped. They also stretch or nine-slice images,
 * build box-blur filters and vertical gradients, and fill rounded or partly rounded shapes.
 * Wrapped text goes through BreakLines, which appends a null marker when lines were cut off; each
 * multi-line drawer decides what to do with that marker. The partial-rounding painters narrow the
 * clip for one draw and then restore the earlier clip bounds. Many methods leave the rendering
 * hints, stroke, paint or font they set on the passed Graphics.
 */
package de.zenlatro.swing.helper;

import de.zenlatro.core.helper.EllipsisClipHelper;
import de.zenlatro.core.helper.MathHelper;
import de.zenlatro.core.helper.StringHelper;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.LinearGradientPaint;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.ConvolveOp;
import java.awt.image.Kernel;
import java.text.AttributedString;
import java.util.ArrayList;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * All members are static; the class keeps no state between calls apart from the STROKE_WIDTH
 * constant.
 */
public class ZenlatroPaintHelper {
	
	/** =======================================================
	 *  [ STROKE ]
	 *  ======================================================= */
	
	public static final float STROKE_WIDTH = 2.5f; //Standard Stroke Breite in Pixel.
	
	/**
	 * Returns the string bounds from the FontMetrics of g for the given font; with a null Graphics
	 * it returns an empty Rectangle at 0,0 instead.
	 */
	public static Rectangle2D GetTextRect(Graphics g, Font font, String str) {
		int w = 0, h = 0;
		
		if(g != null) {
        	FontMetrics fm = g.getFontMetrics(font);
        	Rectangle2D rect = fm.getStringBounds(str, g);
        	
        	w = (int) MathHelper.Round(rect.getWidth());
			h = (int) MathHelper.Round(rect.getHeight());
			
			return rect;
		}else {
			return new Rectangle();
		}
	}
	
	/**
	 * Falls back to 1 rather than 0 when the component or its font is null, so the result is at
	 * least 1 in those cases.
	 */
	public static int GetFontHeight(JComponent component) {
		if(component == null) 	   return 1;
		if(component.getFont() == null) return 1;
		
		FontMetrics metrics = component.getFontMetrics(component.getFont());
		return metrics.getHeight();
	}
	
	/**
	 * An empty string is answered with 0 before the component or its font is touched; otherwise
	 * the component's current font is used.
	 */
	public static int GetStringWidth(JComponent component, String string) {
		if(StringHelper.IsEmpty(string)) return 0;
		return GetStringWidth(component, string, component.getFont());
	}
	
	/**
	 * A null font, component or string yields 1, whereas a non-null empty string measured by
	 * stringWidth yields 0.
	 */
	public static int GetStringWidth(JComponent component, String string, Font font) {
		if(font == null) 	   return 1;
		
		if(component == null) return 1;
		if(string == null)    return 1;
		
		FontMetrics metrics = component.getFontMetrics(font);
		return metrics.stringWidth(string);
	}
	
	/** Bricht einen String um, und versucht dabei den String auf Wörter sinnvoll zu verteilen und nicht abzuschneiden.
	 *  Werden mehr als max_lines Zeilen benötigt, wird am Ende ein null-Eintrag als Markierung für "..." angehängt.
	 */
	private static ArrayList<TextLayout> BreakLines(String text, float rect_x, float rect_y, float rect_w, float rect_h, FontMetrics fontMetrics, int max_lines) {
		// Null or empty text returns an empty list, so callers iterate over nothing and draw
		// nothing.
		ArrayList<TextLayout> layout_list = new ArrayList<>();
		if(text == null || text.isEmpty()) return layout_list;
		
		AttributedString attr_string	  = new AttributedString(text);
	    
		// The font travels inside the attributed string, so the resulting TextLayouts carry it and
		// draw independently of the font set on the Graphics.
		attr_string.addAttribute(TextAttribute.FONT, fontMetrics.getFont());
	    attr_string.addAttribute(TextAttribute.KERNING, TextAttribute.KERNING_ON);
	    
	    LineBreakMeasurer maesurer = new LineBreakMeasurer(attr_string.getIterator(), new FontRenderContext(null, true, true));
	    
	    // The first layout is fetched before the loop; because the text is non-empty it is
	    // non-null, and the do-while always adds it, so even max_lines of 0 or less still yields
	    // one line.
	    TextLayout layout = maesurer.nextLayout(rect_w); float line = 0;
	    
	    // Trace for text needing 3 lines with max_lines 2: pass one adds L1, fetches L2, continues
	    // since 1 < 2; pass two adds L2, fetches L3, stops since 2 < 2 is false; L3 is non-null,
	    // so the result is [L1, L2, null].
	    do {
	    	line += 1;
	    	layout_list.add(layout);
	    	layout  = maesurer.nextLayout(rect_w);
	    }while((layout != null && line < max_lines));
	    
	    // A still non-null layout means text was left over, which is the only case where the null
	    // marker is appended, and it is always the last entry.
	    if(layout != null){
	    	layout_list.add(null);
	    }
	    
	    return layout_list;
	}
	
	/**
	 * Uses a limit of 100 lines.
	 */
	public static void DrawMultiLineText(Graphics g, String text, Rectangle rect, Font font){
		DrawMultiLineText(g, text, rect, font, 100);
	}
	public static void DrawMultiLineText(Graphics g, String text, Rectangle rect, Font font, int lines){
		DrawMultiLineText(g, text, rect.x, rect.y, rect.width, rect.height, font, lines);
	}
	
	/**
	 * Lines are drawn top-down from the baseline y + ascent, each following line one font height
	 * lower; the null marker from BreakLines becomes a trailing "...".
	 */
	public static void DrawMultiLineText(Graphics g, String text, int x, int y, int width, int height, Font font, int lines){
        Graphics2D g2d			     = (Graphics2D) g;
        // Metrics come from FontMetricHelper for the given font rather than from g.
        FontMetrics fontMetrics 	 = FontMetricHelper.GetFontMetrics(font);
        
        g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        ArrayList<TextLayout> layout_list = BreakLines(text, x, y, width, height, fontMetrics, lines);
        
        int text_height      = fontMetrics.getHeight();
        // Baseline of the first line, so the top of its ascent touches y.
        int top 			 = y + fontMetrics.getAscent();
        double last_width	 = 0;
        
        for(Iterator<TextLayout> layout_it = layout_list.iterator(); layout_it.hasNext();) {
        	TextLayout layout = layout_it.next();
        	if(layout != null) {
        		layout.draw(g2d, x, top);
        		
        		top += text_height;
        		// Remembered so the ellipsis for the null marker can be placed right after the
        		// last drawn line.
        		last_width = layout.getBounds().getWidth(); 
        	}else{
        		// The ellipsis uses drawString, which depends on the Graphics font, unlike the
        		// layouts that carry their own font.
        		g2d.setFont(font);
        		// The null marker comes after the last line, and top has already advanced one line
        		// past it, so subtracting text_height puts "..." on that last baseline. For
        		// example, with x 10 and last width 80.4 it starts at 90 plus
        		// SwingSizeHelper.PI_2.
        		g2d.drawString("...", x + MathHelper.RoundInt(last_width) + SwingSizeHelper.PI_2, top - text_height);
        	}
        }
	}
	
	/**
	 * Centres every wrapped line horizontally inside rect, using the same 100-line limit; the null
	 * overflow marker is skipped, so no ellipsis is drawn.
	 */
	public static void DrawMultiLineCenterText(Graphics g, String text, Rectangle rect, Font font){
		Graphics2D g2d					= (Graphics2D) g;
        g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        
        FontMetrics fontMetrics 	 = FontMetricHelper.GetFontMetrics(font);
        ArrayList<TextLayout> layout_list = BreakLines(text, rect.x, rect.y, rect.width, rect.height, fontMetrics, 100);
        
        int text_height      = fontMetrics.getHeight();
        int top_y 			 = rect.y + fontMetrics.getAscent();
        
        for(Iterator<TextLayout> layout_it = layout_list.iterator(); layout_it.hasNext();) {
        	TextLayout layout = layout_it.next();
        	if(layout != null) {
        		// Horizontal offset of this line inside rect; for example, width 200 and line
        		// bounds 150.6 give round(24.7) = 25.
        		int left_x = (int) Math.round((rect.getWidth() - layout.getBounds().getWidth()) / 2);
        		layout.draw(g2d, rect.x + left_x, top_y);
        		
        		top_y += text_height;
        	}
        }
	}
	
	/**
	 * Same as the Rectangle overload but with floating-point coordinates for the box.
	 */
	public static void DrawMultiLineCenterText(Graphics g, String text, Rectangle2D rect, Font font){
		Graphics2D g2d					= (Graphics2D) g;
        g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        
        FontMetrics fontMetrics 	 = FontMetricHelper.GetFontMetrics(font);
        ArrayList<TextLayout> layout_list = BreakLines(text, (float) rect.getX(), (float) rect.getY(), (float) rect.getWidth(), (float) rect.getHeight(), fontMetrics, 100);
        
        float text_height    = fontMetrics.getHeight();
        float top_y 			 = (float) rect.getY() + fontMetrics.getAscent();
        
        for(Iterator<TextLayout> layout_it = layout_list.iterator(); layout_it.hasNext();) {
        	TextLayout layout = layout_it.next();
        	if(layout != null) {
        		// Math.round of a double returns a long, so the offset is snapped to a whole pixel
        		// even though the coordinates are floats.
        		float left_x = (float) Math.round((rect.getWidth() - layout.getBounds().getWidth()) / 2);
        		layout.draw(g2d, (float) rect.getX() + left_x, top_y);
        		
        		top_y += text_height;
        	}
        }
	}
	
	/**
	 * Goes to the float overload, so the centring keeps fractional positions.
	 */
	public static void DrawCenterText(Graphics g, String text, Rectangle2D rect, Font font){
		DrawCenterText(g, text, (float) rect.getX(), (float) rect.getY(), (float) rect.getWidth(), (float) rect.getHeight(), font);
	}
	
	/**
	 * Rectangle fields are ints, so this goes to the int overload with its integer division.
	 */
	public static void DrawCenterText(Graphics g, String text, Rectangle rect, Font font){
		DrawCenterText(g, text, rect.x, rect.y, rect.width, rect.height, font);
	}
	
    /**
     * Centres one line of text in the box; the font metrics are fetched before the null check, so
     * a null text still triggers that lookup.
     */
    public static void DrawCenterText(Graphics g, String text, int x, int y, int w, int h, Font font){
    	Graphics2D g2d		  = (Graphics2D) g;
        g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        
        FontMetrics fontMetrics = FontMetricHelper.GetFontMetrics(font);
        if(text == null) return;
        
    	int text_height	 	 = 	fontMetrics.getHeight();
        int text_width	 	 = 	fontMetrics.stringWidth(text);

        // (h - text_height) / 2 is integer division, so odd differences are truncated before
        // Math.round. For h 30, height 15 and ascent 12, the offset is 7 + 12 = 19. Text taller
        // than the box gives a negative offset and starts above y.
        int top_y 			 = 	Math.round((h - text_height) / 2) + fontMetrics.getAscent();
        // Likewise truncated; text wider than the box gets a negative offset and overflows both
        // sides equally.
        int left_x			 = 	Math.round((w - text_width) / 2);
        
        g2d.setFont(font);
        g2d.drawString(text, x + left_x, y + top_y);
    }
    
    /**
     * Float twin of the int version.
     */
    public static void DrawCenterText(Graphics g, String text, float x, float y, float w, float h, Font font){
    	Graphics2D g2d		  = (Graphics2D) g;
        g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        
        FontMetrics fontMetrics = FontMetricHelper.GetFontMetrics(font);
        if(text == null) return;
        
    	float text_height	 	 = 	fontMetrics.getHeight();
        float text_width	 	 = 	fontMetrics.stringWidth(text);

        // Dividing by 2f keeps the half pixel, so for h 30 and height 15 the offset rounds 7.5 up
        // to 8, one more than the int overload gives.
        float top_y 			 = 	Math.round((h - text_height) / 2f) + fontMetrics.getAscent();
        float left_x			 = 	Math.round((w - text_width) / 2f);
        
        g2d.setFont(font);
        g2d.drawString(text, x + left_x, y + top_y);
    }
    
    /** Zeichnet einen Text, der zurechtgeschnitten wird, wenn er über die Breite geht.
     * 	Gibt die genutzte Text-Breite zurück.
     */
	public static int DrawBoundedText(Graphics g, String text, Rectangle rect, Font font) {
		// The int fields select the int overload, which casts to float and does the actual
		// cutting.
		return DrawBoundedText(g, text, rect.x, rect.y, rect.width, rect.height, font);
	}
	
	/** Zeichnet einen Text, der zurechtgeschnitten wird, wenn er über die Breite geht.
     * 	Gibt die genutzte Text-Breite zurück.
     */
	public static int DrawBoundedText(Graphics g, JComponent component, String text, Rectangle rect, Font font) {
		return DrawBoundedText(g, text, rect.x, rect.y, rect.width, rect.height, font);
	}
	
	/** Zeichnet einen Text, der zurechtgeschnitten wird, wenn er über die Breite geht.
     * 	Gibt die genutzte Text-Breite zurück.
     */
	public static int DrawBoundedText(Graphics g, String text, float x, float y, float width, float height, Font font) {
		// text must be non-null here, since its width and length are read without a check.
		FontMetrics fontMetrics = FontMetricHelper.GetFontMetrics(font);
        int text_width = fontMetrics.stringWidth(text);
        int text_len   = text.length();
        
        // Cutting only happens when the full measured width exceeds the box width.
        if(text_width > width) {
			// Width reserved for the suffix, including its leading space.
			int point_len  = fontMetrics.stringWidth(" ...");
			int ref_len    = text_len;
			int ref_width  = text_width;
        	
        	StringBuilder bounded_text = new StringBuilder(text);
        	// Drops one character per pass and re-measures until prefix plus " ..." fits or only 2
        	// characters remain. For width 100, text 130 and suffix 15, it shortens until the
        	// prefix measures at most 85. For very narrow boxes, the 2-character floor can still
        	// leave the result wider than width.
        	while((ref_width + point_len) > width && ref_len > 2) {
            	ref_len--;
            	// Each pass shortens the builder to ref_len through StringHelper.SubString.
            	bounded_text = StringHelper.SubString(bounded_text, 0, ref_len);
            	ref_width    = fontMetrics.stringWidth( bounded_text.toString() );
            }
        	// The cut text is drawn left-aligned and vertically centred through DrawLeftText
        	// without its own ellipsis clipping.
        	DrawLeftText(g, bounded_text + " ...", x, y, width, height, font);
        	// Returns the measured width of prefix plus suffix, not the box width, so callers can
        	// place content right after the text.
        	return ref_width + point_len;
		}else {
			// The text fits, so it is drawn unchanged and its full width is returned.
			DrawLeftText(g, text, x, y, width, height, font);
			return text_width;
		}
	}
	
	/** Zeichnet einen Text, der zurechtgeschnitten wird, wenn er über die Breite geht.
     * 	Gibt die genutzte Text-Breite zurück.
     */
	public static int DrawBoundedText(Graphics g, String text, int x, int y, int width, int height, Font font) {
		// Widens the ints to floats so the cutting loop above runs once for both coordinate types.
		return ZenlatroPaintHelper.DrawBoundedText(g, text, (float) x, (float) y, (float) width, (float) height, font);
	}
    
    public static void DrawLeftText(Graphics g, String text, Rectangle rect, Font font){
    	// Rectangle fields are ints and widen to the float parameters.
    	DrawLeftText(g, text, rect.x, rect.y, rect.width, rect.height, font);
    }
	
	public static void DrawLeftText(Graphics g, String text, float x, float y, float w, float h, Font font){
		// Draws without ellipsis clipping, so long text can overflow to the right.
		DrawLeftText(g, text, x, y, w, h, font, false);
    }
    
    /**
     * Returns whether the text was shortened; it is false when cutLeft is off or text is null.
     */
    public static boolean DrawLeftText(Graphics g, String text, float x, float y, float w, float h, Font font, boolean cutLeft){
    	Graphics2D g2d		  = (Graphics2D) g;
        g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        
        FontMetrics fontMetrics = FontMetricHelper.GetFontMetrics(font);
        
        boolean clipped = false;
        if(text == null) return clipped;
        
    	int text_height	 	 = 	fontMetrics.getHeight();

        // Vertical centring with float division, as in the float DrawCenterText.
        int top_y 			 = 	Math.round((h - text_height) / 2f) + fontMetrics.getAscent();
        
        //Wenn diese Option gesetzt ist, wird der Text mit Auslassungszeichen auf die verfügbare Breite gekürzt.
        if(cutLeft){
        	String oldText = text;
        	// The available width is truncated to an int before clipping.
        	text = EllipsisClipHelper.clip(text, (int) w, font);
        	// Compared by content, so clipped is true only when EllipsisClipHelper changed the
        	// text.
        	clipped = !oldText.equals(text);
        }
        
        g2d.setFont(font);
        // x is used as given; there is no horizontal offset, only the vertical centring from
        // top_y.
        g2d.drawString(text, x, y + top_y);
        return clipped;
    }
    
    /**
     * Loads an image through the class loader; Class.getResource resolves a relative path against
     * this class's package and a leading "/" against the classpath root.
     */
    public static BufferedImage ReadImage(String path){
    	if(path == null || path.isEmpty()) return null;
    	
    	try {
			// A missing resource yields a null URL, which ImageIO.read rejects with an exception;
			// that and any read failure land in the catch, print the path and return null.
			return ImageIO.read( ZenlatroPaintHelper.class.getResource( path ) );
		} catch (Exception e) {
			System.err.println("ZenlatroAbstractButton.ReadImage() " + path);
			return null;
		}
    }
    
    /**
     * Mutates and returns inner_rect; its new location is relative to outer_rect's own origin,
     * because outer_rect.x and y are not added.
     */
    public static Rectangle CenterRect(Rectangle outer_rect, Rectangle inner_rect) {
    	// For outer 100x50 and inner 40x20 the location becomes (30,15); for odd differences such
    	// as 100 - 41 the integer division truncates 59 / 2 to 29.
    	int x_diff = (outer_rect.width - inner_rect.width) / 2;
    	int y_diff = (outer_rect.height - inner_rect.height) / 2;
    	
    	inner_rect.setLocation(x_diff, y_diff);
    	return inner_rect;
    }
    
    /**
     * Nine-slice painting: the insets mark border bands in source image pixels. Corners are copied
     * at their size, edges stretch along one axis and the centre stretches both ways, so borders
     * stay sharp at any destination size.
     */
    public static void PaintImageInsets(Graphics2D g2d, BufferedImage image, Rectangle dest_rect, Insets insets) {
    	if(image == null) return;
    	
    	int x      = (int) dest_rect.getX();
		int y      = (int) dest_rect.getY();
		int width  = (int) dest_rect.getWidth();
		int height = (int) dest_rect.getHeight();
		
    	// Slicing needs at least one pixel of centre in both the destination and the image; for
    	// example, a destination 10 high with top and bottom insets of 5 fails (11 > 10) and falls
    	// back to plain stretching.
    	if( (insets.top + insets.bottom + 1 <= height ) && (insets.left + insets.right + 1 <= width) && ((insets.top + insets.bottom + 1 <= image.getHeight()) && (insets.left + insets.right + 1 <= image.getWidth()))) {
    		// Zero insets need no slicing, so the whole image is stretched once.
    		if(insets.top == 0 && insets.bottom == 0 && insets.left == 0 && insets.right == 0) {
    			g2d.drawImage(image, x, y, width + x, height + y, 0, 0, image.getWidth(), image.getHeight(), null);
    			return;
    		}
    		
    		if( insets.top > 0 ) {
        		//Top (Links Oben/Grade Oben/Rechts Oben)
        		if(insets.left > 0)   g2d.drawImage(image,       x,              y, insets.left + x, insets.top + y,  0, 0, insets.left + 0, insets.top + 0, null);
        		// Top-right corner: the last insets.right source columns go to the last
        		// insets.right destination columns.
        		if(insets.right > 0)  g2d.drawImage(image, x + width - insets.right,            y, x + width, y + insets.top,  image.getWidth() - insets.right, 0, image.getWidth(), insets.top, null);
        		// The top edge is drawn whenever top > 0, even with zero side insets; the source
        		// band between the side insets stretches horizontally.
        		g2d.drawImage(image, insets.left + x, 0 + y, width - insets.right  + x, insets.top + y, insets.left, 0, image.getWidth() - insets.right, insets.top, null);
        	}
        	
        	if( insets.bottom > 0 ) {
        		//Bottom (Links Unten/Grade Unten/Rechts Unten)
        		if(insets.left > 0)  g2d.drawImage(image, 0 + x,       				   height - insets.bottom + y, insets.left  + x, height + y, 0, image.getHeight() - insets.bottom, insets.left, image.getHeight(), null);
        		// Bottom-right corner, taken from the last insets.bottom rows and insets.right
        		// columns of the image.
        		if(insets.right > 0) g2d.drawImage(image, width - insets.right + x, height - insets.bottom + y, width + x,       height + y, image.getWidth() - insets.right, image.getHeight() - insets.bottom, image.getWidth(), image.getHeight(), null);
    			// The bottom edge band stretches horizontally between the side insets.
    			g2d.drawImage(image, insets.left + x, height - insets.bottom + y, width - insets.right + x, height + y, insets.left, image.getHeight() - insets.bottom, image.getWidth() - insets.right, image.getHeight(), null);
        	}
        	
        	if( insets.left > 0) {
        		//Left (Links Mitte)
        		g2d.drawImage(image, 0 + x, insets.top + y, insets.left + x, height - insets.bottom + y, 0, insets.top, insets.left, image.getHeight() - insets.bottom, null);
        	}
        	
        	if( insets.right > 0) {
        		//Right (Rechts Mitte)
        		g2d.drawImage(image, width - insets.right + x, insets.top + y, width + x, height - insets.bottom + y, image.getWidth() - insets.right, insets.top, image.getWidth(), image.getHeight() - insets.bottom, null);
        	}
        	
        	//Center (In der Mitte)
        	g2d.drawImage(image, insets.left + x, insets.top + y, width - insets.right  + x, height - insets.bottom + y, insets.left, insets.top, image.getWidth() - insets.right, image.getHeight() - insets.bottom, null);
    	}else {
    		// Insets that leave no centre: the whole image is stretched into dest_rect without
    		// slicing.
    		g2d.drawImage(image, x, y, width + x, height + y, 0, 0, image.getWidth(), image.getHeight(), null);
    	}
    }
    
    /**
     * Stretches the whole image to fill dest_rect without keeping its aspect ratio.
     */
    public static void PaintScaledImage(Graphics2D g2d, BufferedImage image, Rectangle dest_rect) {
    	if(image == null) return;
    	
    	int x      = (int) dest_rect.getX();
		int y      = (int) dest_rect.getY();
		int width  = (int) dest_rect.getWidth();
		int height = (int) dest_rect.getHeight();
		
		g2d.drawImage(image, x, y, width + x, height + y, 0, 0, image.getWidth(), image.getHeight(), null);
    }
    
    /**
     * Stretches the whole image into dest_rect exactly like PaintScaledImage.
     */
    public static void PaintScaledCenterImage(Graphics2D g2d, BufferedImage image, Rectangle virtual_rect, Rectangle dest_rect) {
    	if(image == null) return;
    	
    	int x      = (int) dest_rect.getX();
		int y      = (int) dest_rect.getY();
		int width  = (int) dest_rect.getWidth();
		int height = (int) dest_rect.getHeight();
		
		g2d.drawImage(image, x, y, width + x, height + y, 0, 0, image.getWidth(), image.getHeight(), null);
    }
    
    /**
     * Copies the source_rect region of the image and stretches it into dest_rect; the second
     * source corner is position plus size.
     */
    public static void PaintImage(Graphics2D g2d, BufferedImage image, Rectangle source_rect, Rectangle dest_rect) {
    	if(image == null) return;
    	
    	int x      = (int) dest_rect.getX();
		int y      = (int) dest_rect.getY();
		int width  = (int) dest_rect.getWidth();
		int height = (int) dest_rect.getHeight();
		
		g2d.drawImage(image, x, y, width + x, height + y, source_rect.x, source_rect.y, source_rect.width + source_rect.x, source_rect.height + source_rect.y, null);
    }
    
    /**
     * Stretches the whole image into a width by height box at the origin of the current transform.
     */
    public static void PaintScaledImage(Graphics2D g2d, BufferedImage image, int width, int height) {
    	if(image == null) return;
		g2d.drawImage(image, 0, 0, width, height, 0, 0, image.getWidth(), image.getHeight(), null);
    }
	
    /** Erstellt einen Weichzeichnungsfilter, dabei muss der "radius" handverlesen sein, ansonsten wirds Lag erzeugen.
	 * 	Es muss dabei auch darauf geachtet werden, dass der Radius nicht zu groß ausfällt.
	 */
	public static ConvolveOp GetBlurFilter(int radius){
		// A radius below 1 would give a 1x1 kernel or a non-positive size, so it is rejected.
		if(radius < 1) throw new IllegalArgumentException("ZenlatroPaintHelper.GetBlurFilter: raduis darf nicht kleiner 1 sein");
		
		// Box blur kernel: radius 2 gives size 5 and 25 entries of 1/25 each, summing to 1, so
		// average brightness is kept; cost grows with size squared per pixel.
		int size     	   = radius * 2 + 1;
		float weight 	   = 1.0f / (float)(size * size); 
		
		float[] data = new float[size * size];
		
		for(int i = 0; i < data.length; i++)
			data[i] = weight;
		
		Kernel kernel = new Kernel(size, size, data);
		// ConvolveOp built this way uses EDGE_ZERO_FILL, so the outer radius pixels of the output
		// are set to zero.
		return new ConvolveOp( kernel );
	}
	
	public static void DrawCenterIcon(JComponent component, Graphics g, Icon icon, Rectangle rect) {
		DrawCenterIcon(component, g, icon, rect.x, rect.y, rect.width, rect.height);
	}
	
	/**
	 * Odd size differences truncate, and an icon larger than the box gets negative offsets and
	 * extends past both sides equally.
	 */
	public static void DrawCenterIcon(JComponent component, Graphics g, Icon icon, int x, int y, int w, int h) {
		if(icon == null) return;
		int y_off = y + (h - icon.getIconHeight()) / 2;
		int x_off = x + (w - icon.getIconWidth()) / 2;
		
		icon.paintIcon(component, g, x_off, y_off);
	}
	
	/* =======================================================
	 * [ ZENLATRO - Helper ]
	 * ======================================================= */
	
	/** Setzt abhängig von der Auflösung eine Andere Skalierungs-Methode.
	 */
	public static void SetImageRenderingHint(Graphics2D g2d) {
		// Bilinear interpolation is chosen unless SwingBasic.HasRetinaDisplay reports true for
		// this Graphics, in which case nearest-neighbour is used.
		if(!SwingBasic.HasRetinaDisplay(g2d)) {
			g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
    	}else {
    		g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
    	}
	}
	
	/* =======================================================
	 * [ ZENLATRO - Helper ]
	 * ======================================================= */
	
	/** Hiermit sollten alle Farbverläufe aufgebaut werden,
	 *  fallen Start- und Endpunkt zusammen, wird der Endpunkt minimal verschoben.
	 */
	public static LinearGradientPaint GetGradient(Rectangle2D bounds, float[] midpoints, Color[] colors) {
		// The gradient always runs vertically from top-centre to bottom-centre of bounds;
		// midpoints and colors go unchanged to LinearGradientPaint.
		float x = (float) bounds.getX();
		float y = (float) bounds.getY();
		float w = (float) bounds.getWidth();
		float h = (float) bounds.getHeight();
		
		float x1 = 0.5f * w + x;
		float y1 = 0.0f * h + y;
		
		float x2 = 0.5f * w + x;
		float y2 = 1.0f * h + y;
		
		//Vertikaler Verlauf mit Höhe 0: Endpunkt verschieben, damit Start und Ende nicht identisch sind.
		if(x1 == x2 && y1 == y2) {
			// LinearGradientPaint throws an IllegalArgumentException for identical start and end
			// points; since x1 always equals x2, this only triggers for a zero-height bounds.
			y2 += 0.00001f;
		}
		
		return new LinearGradientPaint(x1, y1, x2, y2, midpoints, colors);
	}
	
	/* =======================================================
	 * [ ZENLATRO - Helper ]
	 * ======================================================= */
	
	public static void PaintCheck(Graphics2D g2d, float x, float y, float size) {
		// Check mark as fractions of a size-by-size box; for size 20 at 0,0 the points are (6,11),
		// (9,14) and (14,6).
		Path2D path = new Path2D.Double();
		path.moveTo(x + size * 0.3f,  y + size * 0.55f);
		path.lineTo(x + size * 0.45f, y + size * 0.70f);
		path.lineTo(x + size * 0.7f,  y + size * 0.30f);
		
		// The stroke stays set on g2d after the call.
		g2d.setStroke(new BasicStroke(STROKE_WIDTH));
		g2d.draw(path);
	}
	
	/** Fügt einen Kreis zum Graphics2D-Objekt hinzu, welcher auf die gegebene Position und Größe mittig fest ist.
	 */
	public static void PaintCircle(Graphics2D g2d, float x, float y, float diameter) {
		// x and y are the centre; diameter 10 at (50,50) gives bounds (45,45,10,10). Fills with
		// the current paint.
		Ellipse2D circle = new Ellipse2D.Float(x - diameter / 2f, y - diameter / 2f, diameter, diameter);
		g2d.fill(circle);
	}
	
	/** Fügt einen Kreis zum Graphics2D-Objekt hinzu, welcher mit oberer linker Ecke auf die gegeben Position steht.
	 */
	public static void PaintCircleTopLeft(Graphics2D g2d, float x, float y, float diameter) {
		Ellipse2D circle = new Ellipse2D.Float(x, y, diameter, diameter);
		g2d.fill(circle);
	}
	
	/** Fügt eine Rechts-Halbe-Abgerundetes Rechteck zum Graphics2D-Objekt hinzu.
	 */
	public static void PaintHalfRoundRectRight(Graphics2D g2d, float x, float y, float width, float height, float round) {
		// Rounds only the right corners. The round rect is shifted left by diff so its left arcs
		// fall outside a clip that starts diff past x, and a plain rectangle then fills that
		// strip. For round 10, diff is 7, the clip starts at x + 7 and the arcs reach only to x -
		// 2.
		Rectangle clip = g2d.getClipBounds();
		int   diff = (int) (round / 2.0f + 2);
		
		int clip_x = (int) (x);
		int clip_w = diff;
		
		// clipRect intersects with any existing clip; the extra 2 rows keep the bottom edge from
		// being cut.
		g2d.clipRect(clip_x + clip_w, (int) y, (int) width, (int) height + 2);
		RoundRectangle2D round_rect = new RoundRectangle2D.Float(x - diff, y, width + diff, height, round, round);
		g2d.fill(round_rect);
		
		//Clip wieder auf ursprüngliche Bounds setzen.
		g2d.setClip(clip);
		
		// The width reaches exactly the truncated clip start; for x 10.5 and diff 7 the strip
		// spans 10.5 to 17, where the clipped shape begins.
		Rectangle2D rect_rect = new Rectangle2D.Float(x, y, clip_x + clip_w - x, height);
		g2d.fill( rect_rect );
	}
	
	/** Fügt eine Rechts-Halbe-Abgerundete Linie zum Graphics2D-Objekt hinzu.
	 */
	public static void PaintHalfRoundRectLineRight(Graphics2D g2d, double x, double y, double width, double height, double round, Paint paint) {
		// Outline version: the clip starts at x itself, and the shape is shifted diff + 1 left, so
		// the left arcs and left vertical edge are hidden while the top and bottom lines start at
		// x. Sets the given paint, which stays set.
		Rectangle clip = g2d.getClipBounds();
		int   diff = (int) (round / 2.0 + 2);
		
		int clip_x = (int) x;
		int clip_w = diff;
		
		g2d.clipRect( clip_x, (int) y, (int) width, (int) height + 2);
		RoundRectangle2D round_rect = new RoundRectangle2D.Double(x - diff - 1, y, width + diff, height, round, round);
		
		g2d.setPaint(paint);
		g2d.draw( round_rect );
		
		//Clip wieder auf ursprüngliche Bounds setzen.
		g2d.setClip(clip);
	}
	
	/** Fügt eine Unten-Halbe-Abgerundetes Rechteck zum Graphics2D-Objekt hinzu.
	 */
	public static void PaintHalfRoundRectBottom(Graphics2D g2d, float x, float y, float width, float height, float round) {
		// Vertical twin of the right-side version: the round rect is shifted up by diff and
		// clipped from y + diff down, so only the bottom corners are round. A plain rectangle
		// fills the top strip; the clip is 2 pixels wider than the box.
		Rectangle clip = g2d.getClipBounds();
		int   diff = (int) (round / 2.0f + 2);
		
		int clip_y = (int) y;
		int clip_h = diff;
		
		g2d.clipRect((int) x, clip_y + clip_h, (int) (width + 2), (int) height);
		RoundRectangle2D round_rect = new RoundRectangle2D.Float(x, y - diff, width, height + diff, round, round);
		g2d.fill(round_rect);
		
		//Clip wieder auf ursprüngliche Bounds setzen.
		g2d.setClip(clip);
		
		Rectangle2D rect_rect = new Rectangle2D.Float(x, y, width, clip_y + clip_h - y);
		g2d.fill( rect_rect );
	}
	
	/** Fügt eine Gerundete-Ecke, unten Rechts zum Graphics2D-Objekt hinzu.
	 */
	public static void PaintQuarterRoundRectBottomRight(Graphics2D g2d, float x, float y, float width, float height, float round) {
		// Rounds only the bottom-right corner: the round rect extends 2 * round past the left and
		// top edges and is clipped to the box. Because of the extra 1 upward, its bottom edge ends
		// at y + height - 1. For round 8 at (0,0) the shape spans -16 to 20 horizontally and -17
		// to 19 vertically.
		Rectangle clip = g2d.getClipBounds();
		g2d.clipRect((int) x, (int) y, (int) width, (int) height);
		
		RoundRectangle2D round_rect = new RoundRectangle2D.Float(x - 2 * round, y - 2 * round - 1, 2 * round + width, 2 * round + height, round, round);
		g2d.fill(round_rect);
		
		//Clip wieder auf ursprüngliche Bounds setzen.
		g2d.setClip(clip);
	}
	
	/** Fügt eine Gerundete-Ecke, oben Rechts zum Graphics2D-Objekt hinzu.
	 */
	public static void PaintQuarterRoundRectTopRight(Graphics2D g2d, float x, float y, float width, float height, float round) {
		// Extends 2 * round to the left and below, so only the top-right arc lies inside the
		// clipped box.
		Rectangle clip = g2d.getClipBounds();
		g2d.clipRect((int) x, (int) y, (int) width, (int) height);
		
		RoundRectangle2D round_rect = new RoundRectangle2D.Float(x - 2 * round, y, 2 * round + width, 2 * round + height, round, round);
		g2d.fill(round_rect);
		
		//Clip wieder auf ursprüngliche Bounds setzen.
		g2d.setClip(clip);
	}
	
	/** Fügt eine Links-Halbe-Abgerundetes Rechteck zum Graphics2D-Objekt hinzu.
	 */
	public static void PaintHalfRoundRectLeft(Graphics2D g2d, float x, float y, float width, float height, float round) {
		// The clip ends diff pixels before the right edge, and the round rect extends diff past
		// it, so its right arcs are hidden; the final rectangle fills the leftover strip. For x 0,
		// width 50 and round 10, the clip covers 0 to 43 and the rectangle 43 to 50.
		Rectangle clip = g2d.getClipBounds();
		int   diff = (int) (round / 2.0f + 2);
		
		int clip_x = (int) x;
		int clip_w = (int) (x + width) - clip_x - diff;
		
		g2d.clipRect(clip_x, (int) y, clip_w, (int) height + 2);
		RoundRectangle2D round_rect = new RoundRectangle2D.Float(x, y, width + diff, height, round, round);
		g2d.fill(round_rect);
		
		//Clip wieder auf ursprüngliche Bounds setzen.
		g2d.setClip(clip);
		
		Rectangle2D rect_rect = new Rectangle2D.Float(clip_x + clip_w, y, x + width - (clip_x + clip_w), height);
		g2d.fill(rect_rect);
	}
	
	/** Fügt eine Links-Halbe-Abgerundete Linie zum Graphics2D-Objekt hinzu.
	 */
	public static void PaintHalfRoundRectLineLeft(Graphics2D g2d, double x, double y, double width, double height, double round, Paint paint) {
		// The clip is the same as for the filled left version, but the outline is not extended, so
		// the right arcs and right edge are cut away and the top and bottom lines stop diff pixels
		// before x + width.
		Rectangle clip = g2d.getClipBounds();
		int   diff = (int) (round / 2.0 + 2);
		
		int clip_x = (int) x;
		int clip_w = (int) (x + width) - clip_x - diff;
		
		g2d.clipRect(clip_x, (int) y, clip_w, (int) height + 2);
		
		RoundRectangle2D round_rect = new RoundRectangle2D.Double(x, y, width, height, round, round);
		g2d.setPaint(paint);
		g2d.draw(round_rect);
		
		//Clip wieder auf ursprüngliche Bounds setzen.
		g2d.setClip(clip);
	}
	
	/** Fügt einen Oberen-Halbe-Abgerundetes Rechteck zum Graphics2D-Objekt hinzu.
	 */
	public static void PaintHalfRoundRectTop(Graphics2D g2d, float x, float y, float width, float height, float round) {
		// Here diff is round / 2 without the extra 2. For y 0, height 30 and round 10, diff is 5:
		// the clip covers 0 to 25, the round rect reaches 35 with its bottom arcs hidden, and the
		// rectangle fills 25 to 30.
		Rectangle clip = g2d.getClipBounds();
		int   diff = (int) (round / 2f);
		
		int clip_y = (int) y;
		int clip_h = (int) (y + height) - clip_y - diff;
		
		g2d.clipRect((int) x, clip_y, (int) width + 2, clip_h);
		RoundRectangle2D round_rect = new RoundRectangle2D.Float(x, y, width, height + diff, round, round);
		g2d.fill(round_rect);
		
		//Clip wieder auf ursprüngliche Bounds setzen.
		g2d.setClip(clip);
		
		Rectangle2D rect_rect = new Rectangle2D.Float(x, clip_y + clip_h, width, y + height - (clip_y + clip_h));
		g2d.fill(rect_rect);
	}
	
	/** Fügt ein Abgerundetes Rechteck zum Graphics2D-Objekt hinzu.
	 */
	public static void PaintRoundRect(Graphics2D g2d, Rectangle2D rect, float round) {
		// Fills with whatever paint is currently set on g2d.
		RoundRectangle2D round_rect = new RoundRectangle2D.Double(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), round, round);
		g2d.fill(round_rect);
	}
	
	/** Fügt ein Abgerundetes Rechteck zum Graphics2D-Objekt hinzu.
	 */
	public static void PaintRoundRect(Graphics2D g2d, float x, float y, float width, float height, float round) {
		RoundRectangle2D round_rect = new RoundRectangle2D.Float(x, y, width, height, round, round);
		g2d.fill(round_rect);
	}
	
	/** Fügt ein einfaches Rechteck zum Graphics2D-Objekt hinzu.
	 */
	public static void PaintRect(Graphics2D g2d, float x, float y, float width, float height) {
		Rectangle2D.Float round_rect = new Rectangle2D.Float(x, y, width, height);
		g2d.fill(round_rect);
	}
	
	/** Fügt ein Abgerundetes Rechteck zum Graphics2D-Objekt hinzu.
	 */
	public static void PaintRoundRect(Graphics2D g2d, double x, double y, double width, double height, double round, Paint paint) {
		// The given paint stays set on g2d after the fill.
		RoundRectangle2D round_rect = new RoundRectangle2D.Double(x, y, width, height, round, round);
		
		g2d.setPaint(paint);
		g2d.fill(round_rect);
	}
	
	/** Fügt ein Linie von einem Abgerundetem Rechteck zum Graphics2D-Objekt hinzu.
	 */
	public static void PaintRoundRectLine(Graphics2D g2d, double x, double y, double width, double height, double round, Paint paint) {
		// The outline uses the current stroke; the given paint stays set afterwards.
		RoundRectangle2D round_rect = new RoundRectangle2D.Double(x, y, width, height, round, round);
		
		g2d.setPaint(paint);
		g2d.draw( round_rect );
	}
	
	/* =======================================================
	 * [ ZENLATRO - Helper ]
	 * ======================================================= */
	
	public static void SetAntialiasing(Graphics2D g2d) {
    	// Sets quality hints, including bilinear interpolation, which replaces a nearest-neighbour
    	// choice from SetImageRenderingHint if called after it.
    	g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,          	  RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION, 		      RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,        RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g2d.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION,      RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
		g2d.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING,          RenderingHints.VALUE_COLOR_RENDER_QUALITY);
    }
	
	/**
	 * Copies one pixel row into another image while scaling each pixel's alpha by the factor.
	 * alpha and both row indices first pass through MathHelper.MinMax with the ranges 0 to 1 and 0
	 * to height - 1.
	 */
	public static void CopyLine(BufferedImage source, BufferedImage dest, int source_line, int dest_line, float alpha) {
		alpha 	    = MathHelper.MinMax(alpha,       0f,  1f);
		source_line = MathHelper.MinMax(source_line, 0,   source.getHeight() - 1);
		dest_line   = MathHelper.MinMax(dest_line,   0,   dest.getHeight() - 1);
		
		// Only the width both images share is copied; columns beyond it in dest stay untouched.
		int width   = Math.min(source.getWidth(), dest.getWidth());
		
		for(int x = 0; x < width; x++) {
			int color     = source.getRGB(x, source_line);
			int red 	  = (color & 0x00ff0000) >> 16;
			int green = (color & 0x0000ff00) >> 8;
			int blue  = color & 0x000000ff;
			// The signed shift copies the sign bit, so masking with 0xff is needed to get alpha as
			// 0 to 255.
			int old_alpha = (color >> 24) & 0xff;
			// Alpha is truncated toward zero; old alpha 200 with factor 0.5 gives 100, and 255
			// with 0.3 gives 76.
			int new_alpha = (int)(alpha * old_alpha);
			
			int new_color = (new_alpha << 24) | (red << 16) | (green << 8) | blue; 
			dest.setRGB(x, dest_line, new_color);
		}
	}
	
	public static Stroke GetSimpleStroke(float width) {
		return new BasicStroke(width);
	}

	/**
	 * Returns a new double-precision rectangle with each offset added; the input is not changed.
	 * For example, (10,10,50,20) with offsets 1, 1, -2, -2 gives (11,11,48,18).
	 */
	public static Rectangle2D CopyRect(Rectangle2D rect, float x_off, float y_off, float width_off, float height_off) {
		return new Rectangle2D.Double(rect.getX() 	   + x_off, 
				   				  	  rect.getY() 	   + y_off, 
				   				  	  rect.getWidth()  + width_off, 
				   				  	  rect.getHeight() + height_off);
	}
	
	/**
	 * New rectangle moved by the offsets, size unchanged.
	 */
	public static Rectangle2D CopyRectPos(Rectangle2D rect, float x_off, float y_off) {
		return new Rectangle2D.Double(rect.getX() 	   + x_off, 
				   				  	  rect.getY() 	   + y_off, 
				   				  	  rect.getWidth(), 
				   				  	  rect.getHeight());
	}
	
	/**
	 * New rectangle at the same position with the size offsets added.
	 */
	public static Rectangle2D CopyRectSize(Rectangle2D rect, float width_off, float height_off) {
		return new Rectangle2D.Double(rect.getX(), 
				   				  	  rect.getY(), 
				   				  	  rect.getWidth()  + width_off, 
				   				  	  rect.getHeight() + height_off);
	}
	
	/**
	 * Draws the source into a new ARGB image of the same size with SRC_OVER at the given opacity,
	 * which multiplies every source pixel's alpha by it on a transparent background; opacity first
	 * goes through MathHelper.GetInRange with 0 and 1.
	 */
	public static BufferedImage CopyImage(BufferedImage sourceImage, float opacity) {
		opacity = MathHelper.GetInRange(opacity, 0, 1);
		
		BufferedImage targetImage = new BufferedImage(sourceImage.getWidth(), sourceImage.getHeight(), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d   = targetImage.createGraphics();
		
		g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, opacity));
		g2d.drawImage(sourceImage, 0, 0, null);
		// Releases the Graphics created for the target image; the image itself stays valid.
		g2d.dispose();
		
		return targetImage;
	}
}
