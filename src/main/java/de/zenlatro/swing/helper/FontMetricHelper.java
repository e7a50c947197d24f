/*
 * Supplies FontMetrics for a font without an on-screen component by taking them from the graphics
 * of a 1x1 image, and caches them per font. ClipText uses these metrics to shorten a string with
 * "..." until it fits a pixel width, binary-searching the prefix length.
 */
package de.zenlatro.swing.helper;

import com.github.benmanes.caffeine.cache.Cache;
import com.github.benmanes.caffeine.cache.Caffeine;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.time.Duration;

public class FontMetricHelper
{
	/**
	 * Holds up to 100 fonts, each evicted after 60 minutes without access; Font equality decides
	 * whether an entry is reused.
	 */
	private static final Cache<Font, FontMetrics> metric_cache = Caffeine.newBuilder()
            .maximumSize(100)
            .expireAfterAccess(Duration.ofMinutes(60))
            .build();
	
    public static FontMetrics GetFontMetrics(Font font) 
    {
        return metric_cache.get(font, k -> createFontMetrics(k));
    }

    private static FontMetrics createFontMetrics(Font font) 
    {
        Graphics graphics = null;
        try 
        {
            BufferedImage buffered_image = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB_PRE);
            graphics = buffered_image.getGraphics();
            FontMetrics font_metrics = graphics.getFontMetrics(font);
            graphics.dispose();
            return font_metrics;
        }
        finally
        {
            if (graphics != null)
            {
                graphics.dispose();
            }
        }
    }
    
    /**
     * Null becomes "" and text that fits is returned unchanged; otherwise the result is the
     * longest prefix no wider than availWidth minus the width of "...", followed by "...".
     */
    public static String ClipText(String text, int availWidth, Font font)
    {
        if (text == null) return "";

        FontMetrics fm = GetFontMetrics(font);

        if (fm.stringWidth(text) <= availWidth) 
        {
            return text;
        }

        String ellipsis = "...";
        int ellipsisWidth = fm.stringWidth(ellipsis);
        int maxWidth = availWidth - ellipsisWidth;

        int low = 0;
        int high = text.length();
        
        // low is always a fitting length and high an upper bound; rounding mid up ensures progress
        // when high is low plus one. Example: length 10 where prefixes up to 4 fit: mid 5 fails
        // (high 4), mid 2 fits, mid 3 fits, mid 4 fits, and the loop ends at 4.
        while (low < high) 
        {
            int mid = (low + high + 1) / 2;
            String substr = text.substring(0, mid);

            if (fm.stringWidth(substr) <= maxWidth) 
            {
                low = mid;
            } 
            else 
            {
                high = mid - 1;
            }
        }

        // If not even one character fits, low stays 0 and only "..." is returned, which may itself
        // be wider than availWidth.
        return text.substring(0, low) + ellipsis;
    }    
}
