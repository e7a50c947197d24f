/*
 * Turns SVG resources into Batik graphics trees on first use and paints them scaled into a target
 * rectangle. PaintSVG checks its arguments and asks GetEntry for the cached tree. It then paints
 * through a copy of the Graphics, so translation, scale and hints stay local. GetEntry is
 * synchronized and stores every result, including null for a failed load, so each path is read and
 * reported at most once per run. LoadEntry resolves the path with GetUrl, parses the document,
 * builds the tree in a static bridge context and takes the tree's natural size for scaling.
 */
package de.zenlatro.icon;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.Dimension2D;
import java.awt.geom.Rectangle2D;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.apache.batik.anim.dom.SAXSVGDocumentFactory;
import org.apache.batik.bridge.BridgeContext;
import org.apache.batik.bridge.DocumentLoader;
import org.apache.batik.bridge.GVTBuilder;
import org.apache.batik.bridge.UserAgent;
import org.apache.batik.bridge.UserAgentAdapter;
import org.apache.batik.gvt.GraphicsNode;
import org.apache.batik.util.XMLResourceDescriptor;
import org.w3c.dom.svg.SVGDocument;

/**
 * Paints SVG images with Batik. A path is either a name below the class path folder /svg/
 * ("tool/DruckerHover.svg" -> /svg/tool/DruckerHover.svg) or a full URL ("file:/..."). Each document
 * is parsed once and kept as a Batik graphics tree; later calls only scale and paint it. A document
 * that cannot be found or read is reported once and then skipped silently.
 */
public class SVGPainter
{
    /**
     * Put in front of every path that GetUrl does not treat as a URL.
     */
    public static final String SVG_ROOT = "/svg/";

    /**
     * Parsed document with its own size (the size the tree is drawn in before scaling).
     */
    private static class SvgEntry
    {
        /**
         * Filled once by LoadEntry and only read afterwards; every paint of this path shares the
         * node.
         */
        GraphicsNode m_node;
        double       m_width;
        double       m_height;
    }

    /**
     * Key is the path exactly as given; null value = could not be loaded.
     */
    private static final Map<String, SvgEntry> m_cache = new HashMap<String, SvgEntry>();

    /**
     * Paints the SVG scaled to w x h with its top left corner at (x, y). The component is the one
     * being painted (may be null). An empty or null path, a size below 1 or a missing file paints
     * nothing. The state of g (transform, hints, clip) is left unchanged.
     */
    public static void PaintSVG(Graphics2D g, Component c, int x, int y, int w, int h, String path)
    {
        // Returning before GetEntry keeps invalid calls from creating cache entries.
        if (g == null || path == null || path.isEmpty() || w <= 0 || h <= 0)
        {
            return;
        }

        // A null entry is the cached result of a failed load, so a missing file costs one map
        // lookup per paint.
        SvgEntry entry = GetEntry(path);
        if (entry == null)
        {
            return;
        }

        // The hints, translation and scale below apply to this copy only and vanish with dispose;
        // finally disposes it even when Batik throws.
        Graphics2D g2 = (Graphics2D)g.create();
        try
        {
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
            g2.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);
            g2.translate(x, y);
            // The tree is drawn in document units, and the scale maps them onto the target. A 24 x
            // 24 document painted at 16 x 16 gets 16/24 = 0.667 on both axes, and unequal factors
            // stretch the image.
            g2.scale(w / entry.m_width, h / entry.m_height);

            // Ein Batik-Baum ist nicht für gleichzeitiges Zeichnen aus mehreren Threads gedacht
            synchronized (entry)
            {
                entry.m_node.paint(g2);
            }
        }
        finally
        {
            g2.dispose();
        }
    }

    /**
     * Same as above with the target area given as a rectangle.
     */
    public static void PaintSVG(Graphics2D g, Component c, Rectangle r, String path)
    {
        if (r == null)
        {
            return;
        }
        PaintSVG(g, c, r.x, r.y, r.width, r.height, path);
    }

    /**
     * The method lock makes loading and storing one step, so two threads asking for the same new
     * path parse it once. The same lock also makes one slow load delay every other lookup.
     */
    private static synchronized SvgEntry GetEntry(String path)
    {
        if (m_cache.containsKey(path))
        {
            return m_cache.get(path);
        }

        SvgEntry entry = null;
        try
        {
            entry = LoadEntry(path);
        }
        catch (Exception ex)
        {
            System.err.println("SVGPainter: " + path + " nicht lesbar: " + ex.getMessage());
        }
        // The result is stored even when null, so a broken path is reported only on its first
        // request.
        m_cache.put(path, entry);
        return entry;
    }

    private static SvgEntry LoadEntry(String path) throws Exception
    {
        URL url = GetUrl(path);
        if (url == null)
        {
            System.err.println("SVGPainter: " + path + " nicht gefunden");
            return null;
        }

        SVGDocument document;
        try (InputStream in = url.openStream())
        {
            // The stream is closed as soon as the document is parsed; the URL string is passed as
            // the document URI.
            SAXSVGDocumentFactory factory = new SAXSVGDocumentFactory(XMLResourceDescriptor.getXMLParserClassName());
            document = factory.createSVGDocument(url.toString(), in);
        }

        UserAgent agent = new UserAgentAdapter();
        BridgeContext context = new BridgeContext(agent, new DocumentLoader(agent));
        // A static context builds a plain tree without scripting or animation updates.
        context.setDynamicState(BridgeContext.STATIC);

        SvgEntry entry = new SvgEntry();
        entry.m_node = new GVTBuilder().build(context, document);

        // Größe aus width/height (bzw. viewBox) des Dokuments; fehlt sie, die gezeichnete Fläche
        Dimension2D size = context.getDocumentSize();
        entry.m_width = size.getWidth();
        entry.m_height = size.getHeight();
        if (entry.m_width <= 0 || entry.m_height <= 0)
        {
            // Fallback: the right and bottom edge of the drawn content, measured from 0,0, so a
            // drawing placed away from the origin keeps its top-left margin.
            Rectangle2D bounds = entry.m_node.getPrimitiveBounds();
            entry.m_width = bounds != null ? bounds.getMaxX() : 0;
            entry.m_height = bounds != null ? bounds.getMaxY() : 0;
        }
        // Returning null here stores the path as failed, so later calls skip it like a missing
        // file.
        if (entry.m_width <= 0 || entry.m_height <= 0)
        {
            System.err.println("SVGPainter: " + path + " hat keine Größe");
            return null;
        }
        return entry;
    }

    /**
     * "file:/...", "jar:..." and other URLs are used as they are; everything else is a name below
     * /svg/ on the class path.
     */
    private static URL GetUrl(String path) throws Exception
    {
        // A scheme of two or more characters followed by a colon counts as a URL; a one-letter
        // prefix such as "C:/x.svg" does not match and is looked up below /svg/.
        if (path.matches("^[a-zA-Z][a-zA-Z0-9+.-]+:.*"))
        {
            return new URL(path);
        }
        // getResource returns null for an unknown name, and LoadEntry reports that as not found.
        return SVGPainter.class.getResource(SVG_ROOT + path);
    }
}
