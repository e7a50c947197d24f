/*
 * Prints the document shown in an XHTMLPanel through java.awt.print. The constructor builds a
 * separate Graphics2DRenderer that loads resources the way the panel does, lays the document out
 * once in print mode at 72 DPI and counts the pages; layout and page count stay fixed from then
 * on. Every page gets the same format from getPageFormat, and getPrintable returns PrintPage,
 * which paints one laid-out page into the graphics the print job supplies.
 */
package de.zenlatro.core.helper;

import de.zenlatro.core.param.ZenlatroPrintStyle;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;

import org.xhtmlrenderer.layout.SharedContext;
import org.xhtmlrenderer.simple.Graphics2DRenderer;
import org.xhtmlrenderer.simple.XHTMLPanel;

/**
 * The document of an XHTML panel laid out in print pages (paged media, page size and margins from
 * the @page rule of the print style's CSS). Each page is painted at the origin in points, the size
 * of the page format the print style gives.
 */
public class ZenlatroHtmlPagable implements Pageable
{
    /**
     * The renderer is its own, so print mode and DPI are set on its context and not on the
     * panel's.
     */
    private final Graphics2DRenderer m_renderer = new Graphics2DRenderer();
    private final PageFormat m_page_format;
    private final int m_page_count;

    public ZenlatroHtmlPagable(XHTMLPanel panel, ZenlatroPrintStyle print_style)
    {
        // Orientation and margins come from the print style, applied to the default page format.
        m_page_format = print_style.GetPageFormat(PageFormatHelper.GetDefault());

        SharedContext panel_context = panel.getSharedContext();
        SharedContext context = m_renderer.getSharedContext();
        context.setPrint(true);
        context.setInteractive(false);
        // 72 dots per inch: one dot is one point, as in the page format
        context.setDPI(72f);
        context.getTextRenderer().setSmoothingThreshold(0);
        // Reusing the panel's user agent and replaced-element factory loads images and other
        // resources the same way the panel does.
        context.setUserAgentCallback(panel_context.getUserAgentCallback());
        context.setReplacedElementFactory(panel_context.getReplacedElementFactory());

        // The panel's base URL resolves relative stylesheet and image paths.
        m_renderer.setDocument(panel.getDocument(), panel_context.getUac().getBaseURL());

        // layout needs a graphics for the font metrics only
        BufferedImage image = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
        Graphics2D g2 = image.createGraphics();
        m_renderer.layout(g2, null);
        // Page print positions depend on the finished layout, so this call must follow layout.
        m_renderer.getPanel().assignPagePrintPositions(g2);
        g2.dispose();

        // Counted once; later changes to the panel's document do not change it.
        m_page_count = m_renderer.getPanel().getRootLayer().getPages().size();
    }

    @Override
    public int getNumberOfPages()
    {
        return m_page_count;
    }

    @Override
    public PageFormat getPageFormat(int page_index) throws IndexOutOfBoundsException
    {
        CheckIndex(page_index);
        return m_page_format;
    }

    @Override
    public Printable getPrintable(int page_index) throws IndexOutOfBoundsException
    {
        CheckIndex(page_index);
        // One method reference serves every page; the job passes the index to PrintPage.
        return this::PrintPage;
    }

    private int PrintPage(Graphics graphics, PageFormat page_format, int page_index)
    {
        // NO_SUCH_PAGE tells the print job that the index lies past the document.
        if (page_index < 0 || page_index >= m_page_count)
        {
            return Printable.NO_SUCH_PAGE;
        }
        m_renderer.getPanel().paintPage((Graphics2D) graphics, page_index);
        return Printable.PAGE_EXISTS;
    }

    private void CheckIndex(int page_index)
    {
        // With 3 pages, indices 0 to 2 pass; index 3 throws "Seite 3 von 3".
        if (page_index < 0 || page_index >= m_page_count)
        {
            throw new IndexOutOfBoundsException("Seite " + page_index + " von " + m_page_count);
        }
    }
}
