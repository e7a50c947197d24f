/*
 * Builds an XHTML panel from generated paragraphs, styled with the print style's CSS, and wraps it
 * in ZenlatroHtmlPagable. The tests then check the page count and that printing page 0 onto a
 * white image really draws text. MakePagable is the shared setup, and each call builds a fresh
 * panel, so the tests share no state.
 */
package de.zenlatro.core.helper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;

import org.junit.jupiter.api.Test;
import org.xhtmlrenderer.simple.XHTMLPanel;
import org.xhtmlrenderer.simple.extend.XhtmlNamespaceHandler;

import de.zenlatro.core.param.ZenlatroPrintStyle;

class ZenlatroHtmlPagableTest
{
    /**
     * Each paragraph holds one short line "Zeile n", so the count sets the document length: 3 must
     * fit on one page and 300 must spill over more than three pages with the default style.
     */
    private static ZenlatroHtmlPagable MakePagable(int paragraphs)
    {
        ZenlatroPrintStyle style = new ZenlatroPrintStyle();
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < paragraphs; i++)
        {
            body.append("<p>Zeile ").append(i).append("</p>");
        }
        // The CSS goes into the head before the panel parses the document, so the style's font and
        // margins take part in the layout and the page split.
        String html = ZenlatroPrintStyle.InitCSS("<html><head></head><body>" + body + "</body></html>", style.GetCSSString());
        XHTMLPanel panel = new XHTMLPanel();
        panel.setDocumentFromString(html, "", new XhtmlNamespaceHandler());
        return new ZenlatroHtmlPagable(panel, style);
    }

    @Test
    void LongTextGivesSeveralPagesShortTextOne()
    {
        assertEquals(1, MakePagable(3).getNumberOfPages());
        assertTrue(MakePagable(300).getNumberOfPages() > 3);
    }

    @Test
    void PagePaintsText() throws Exception
    {
        ZenlatroHtmlPagable pagable = MakePagable(3);
        PageFormat format = pagable.getPageFormat(0);
        // The image covers the whole page in points; the int casts drop any fraction of a point.
        BufferedImage image = new BufferedImage((int) format.getWidth(), (int) format.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        pagable.getPrintable(0).print(g, format, 0);
        g.dispose();

        int dark = 0;
        for (int x = 0; x < image.getWidth(); x++)
        {
            for (int y = 0; y < image.getHeight(); y++)
            {
                // The low byte is the blue channel, and on the white background only painted text
                // pulls it under 128: black 0x000000 gives 0 and counts, white 0xFFFFFF gives 255
                // and does not. More than 50 such pixels means glyphs were drawn, not just a blank
                // page.
                if ((image.getRGB(x, y) & 0xFF) < 128)
                {
                    dark++;
                }
            }
        }
        assertTrue(dark > 50, "dark pixels: " + dark);
    }
}
