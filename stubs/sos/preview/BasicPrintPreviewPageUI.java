// Stands in for BasicPrintPreviewPageUI of the outside print-preview library "sos.preview", which
// no package registry serves: a small replacement with only what this tree uses.
package sos.preview;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.PrinterException;
import java.lang.ref.SoftReference;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;

/**
 * Paints one preview page: shadow, border, white sheet, the page's Printable scaled to the sheet,
 * the margin lines and the page number. The preferred size is the page size in points plus
 * border, shadow and number line.
 */
public class BasicPrintPreviewPageUI extends ComponentUI
{
    public static final String SHADOW_COLOR_KEY = "PrintPreviewPage.shadowColor";
    public static final String BORDER_THICKNESS_KEY = "PrintPreviewPage.borderThickness";
    public static final String MARGIN_COLOR_KEY = "PrintPreviewPage.marginColor";
    public static final String CACHING_POLICY_KEY = "PrintPreviewPage.cachingPolicy";
    /** caching policy value: rendered pages are kept as long as memory allows */
    public static final String MEMORY_SENSITIVE_CACHE_VALUE = "memorySensitive";

    private static final int SHADOW_SIZE = 4;
    private static final int NUMBER_HEIGHT = 18;

    private Color m_shadow_color;
    private Color m_margin_color;
    private int m_border_thickness;
    private boolean m_caching;
    private SoftReference<BufferedImage> m_cache = null;

    public static ComponentUI createUI(JComponent c)
    {
        return new BasicPrintPreviewPageUI();
    }

    @Override
    public void installUI(JComponent c)
    {
        Color shadow = UIManager.getColor(SHADOW_COLOR_KEY);
        m_shadow_color = shadow != null ? shadow : Color.gray;
        Color margin = UIManager.getColor(MARGIN_COLOR_KEY);
        m_margin_color = margin != null ? margin : Color.lightGray;
        Object border = UIManager.get(BORDER_THICKNESS_KEY);
        m_border_thickness = border instanceof Integer ? (Integer) border : 1;
        m_caching = MEMORY_SENSITIVE_CACHE_VALUE.equals(UIManager.get(CACHING_POLICY_KEY));
        m_cache = null;
    }

    private static JPrintPreviewPane.PreviewPage GetPage(JComponent c)
    {
        return (JPrintPreviewPane.PreviewPage) c;
    }

    private int GetNumberHeight(JPrintPreviewPane.PreviewPage page)
    {
        return page.IsPageNumbersShown() ? NUMBER_HEIGHT : 0;
    }

    @Override
    public Dimension getPreferredSize(JComponent c)
    {
        JPrintPreviewPane.PreviewPage page = GetPage(c);
        PageFormat format = page.GetPageable().getPageFormat(page.m_index);
        int extra = 2 * m_border_thickness + SHADOW_SIZE;
        return new Dimension((int) Math.ceil(format.getWidth()) + extra,
                (int) Math.ceil(format.getHeight()) + extra + GetNumberHeight(page));
    }

    @Override
    public Dimension getMinimumSize(JComponent c)
    {
        return getPreferredSize(c);
    }

    @Override
    public void paint(Graphics g, JComponent c)
    {
        JPrintPreviewPane.PreviewPage page = GetPage(c);
        Pageable pageable = page.GetPageable();
        PageFormat format = pageable.getPageFormat(page.m_index);

        int border = m_border_thickness;
        int number_height = GetNumberHeight(page);
        double area_width = c.getWidth() - 2 * border - SHADOW_SIZE;
        double area_height = c.getHeight() - 2 * border - SHADOW_SIZE - number_height;
        double scale = Math.min(area_width / format.getWidth(), area_height / format.getHeight());
        if (scale <= 0)
        {
            return;
        }
        int page_width = (int) Math.round(format.getWidth() * scale);
        int page_height = (int) Math.round(format.getHeight() * scale);
        int x = (c.getWidth() - page_width - 2 * border - SHADOW_SIZE) / 2;

        Graphics2D g2 = (Graphics2D) g.create();
        g2.setColor(m_shadow_color);
        g2.fillRect(x + SHADOW_SIZE, SHADOW_SIZE, page_width + 2 * border, page_height + 2 * border);
        if (border > 0)
        {
            g2.setColor(Color.darkGray);
            g2.fillRect(x, 0, page_width + 2 * border, page_height + 2 * border);
        }
        g2.setColor(Color.white);
        g2.fillRect(x + border, border, page_width, page_height);

        g2.translate(x + border, border);
        if (m_caching)
        {
            BufferedImage image = m_cache != null ? m_cache.get() : null;
            if (image == null || image.getWidth() != page_width || image.getHeight() != page_height)
            {
                image = new BufferedImage(page_width, page_height, BufferedImage.TYPE_INT_ARGB);
                Graphics2D image_graphics = image.createGraphics();
                PaintContent(image_graphics, pageable, page.m_index, format, scale);
                image_graphics.dispose();
                m_cache = new SoftReference<BufferedImage>(image);
            }
            g2.drawImage(image, 0, 0, null);
        }
        else
        {
            Graphics2D content = (Graphics2D) g2.create();
            content.clipRect(0, 0, page_width, page_height);
            PaintContent(content, pageable, page.m_index, format, scale);
            content.dispose();
        }

        if (page.IsMarginsShown())
        {
            g2.setColor(m_margin_color);
            g2.setStroke(new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, new float[] { 3f, 3f }, 0f));
            g2.drawRect((int) Math.round(format.getImageableX() * scale), (int) Math.round(format.getImageableY() * scale),
                    (int) Math.round(format.getImageableWidth() * scale), (int) Math.round(format.getImageableHeight() * scale));
        }

        if (page.m_selected)
        {
            Color selection = UIManager.getColor("List.selectionBackground");
            g2.setColor(selection != null ? selection : Color.blue);
            g2.setStroke(new BasicStroke(2f));
            g2.drawRect(0, 0, page_width, page_height);
        }

        if (number_height > 0)
        {
            String text = String.valueOf(page.m_index + 1);
            g2.setColor(c.getForeground() != null ? c.getForeground() : Color.black);
            g2.setFont(c.getFont() != null ? c.getFont() : g2.getFont());
            FontMetrics fm = g2.getFontMetrics();
            Rectangle2D bounds = fm.getStringBounds(text, g2);
            g2.drawString(text, (int) ((page_width - bounds.getWidth()) / 2),
                    page_height + border + SHADOW_SIZE + fm.getAscent() + 2);
        }
        g2.dispose();
    }

    private static void PaintContent(Graphics2D g2, Pageable pageable, int index, PageFormat format, double scale)
    {
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g2.scale(scale, scale);
        try
        {
            pageable.getPrintable(index).print(g2, format, index);
        }
        catch (PrinterException e)
        {
            g2.setColor(Color.red);
            g2.drawString(e.getMessage(), 10, 20);
        }
    }
}
