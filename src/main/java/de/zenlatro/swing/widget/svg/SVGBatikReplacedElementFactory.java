/*
 * Turns an XHTML object element of an SVG type into a Swing component for Flying Saucer. It
 * resolves the data attribute through the user agent and parses the file with Batik's SAX SVG
 * factory. It then works out a size from the CSS, the element's attributes or the SVG root, and
 * wraps the Batik component in a SwingReplacedElement. Non-matching elements and any failure
 * return null, so inside ChainedReplacedElementFactory the next factory gets its turn.
 */
package de.zenlatro.swing.widget.svg;

import de.zenlatro.config.local.LogHelper;

import java.awt.Container;
import java.awt.Dimension;
import java.io.File;

import org.apache.batik.anim.dom.SAXSVGDocumentFactory;
import org.apache.batik.util.XMLResourceDescriptor;
import org.w3c.dom.Element;
import org.w3c.dom.svg.SVGDocument;
import org.xhtmlrenderer.extend.ReplacedElement;
import org.xhtmlrenderer.extend.ReplacedElementFactory;
import org.xhtmlrenderer.extend.UserAgentCallback;
import org.xhtmlrenderer.layout.LayoutContext;
import org.xhtmlrenderer.render.BlockBox;
import org.xhtmlrenderer.simple.extend.FormSubmissionListener;
import org.xhtmlrenderer.swing.SwingReplacedElement;

/**
 * Shows &lt;object type="image/svg+xml" data="..."&gt; in the XHTML panel through a Batik
 * component. The size comes from the CSS, else from the width/height attributes, else from the
 * SVG document. Every other element is left to the next factory (null).
 */
public class SVGBatikReplacedElementFactory implements ReplacedElementFactory
{
    @Override
    public ReplacedElement createReplacedElement(LayoutContext c, BlockBox box, UserAgentCallback uac, int cssWidth,
            int cssHeight)
    {
        Element e = box.getElement();
        // DOM getAttribute gives "" for a missing attribute, so an object without a type fails the
        // endsWith test; the name test ignores case, so OBJECT matches too.
        if (e == null || !e.getNodeName().equalsIgnoreCase("object")
                || !e.getAttribute("type").endsWith("svg+xml"))
        {
            return null;
        }

        try
        {
            String path = uac.resolveURI(e.getAttribute("data"));
            // A resolved value containing ":/" is used as a URI as it stands; anything else is
            // taken as a file path, e.g. "img/logo.svg" becomes a file: URI relative to the
            // working directory.
            String uri = path.contains(":/") ? path : new File(path).toURI().toString();
            SAXSVGDocumentFactory doc_factory = new SAXSVGDocumentFactory(XMLResourceDescriptor.getXMLParserClassName());
            SVGDocument document = doc_factory.createSVGDocument(uri);

            // Sizes are tried in the order CSS, element attribute, SVG root attribute, where 0 or
            // less means not found. Example: with no CSS width and width="120px" the width is 120;
            // with no height anywhere the height ends at 0 and is raised to 1 below.
            int width = cssWidth > 0 ? cssWidth : ReadSize(e.getAttribute("width"));
            int height = cssHeight > 0 ? cssHeight : ReadSize(e.getAttribute("height"));
            if (width <= 0)
            {
                width = ReadSize(document.getDocumentElement().getAttribute("width"));
            }
            if (height <= 0)
            {
                height = ReadSize(document.getDocumentElement().getAttribute("height"));
            }
            // The floor of 1 keeps both sides positive.
            Dimension size = new Dimension(Math.max(width, 1), Math.max(height, 1));

            SvgBatikResizableComponent component = new SvgBatikResizableComponent(size);
            component.setSVGDocument(document);
            component.setPreferredSize(size);
            component.setSize(size);

            // on screen the panel shows Swing elements as its own children (the element's
            // location moves them, detach removes them); in print they are painted directly
            if (c.isInteractive() && c.getCanvas() instanceof Container)
            {
                ((Container) c.getCanvas()).add(component);
            }

            SwingReplacedElement element = new SwingReplacedElement(component);
            // The intrinsic size tells the layout how much room the element takes.
            element.setIntrinsicSize(size);
            return element;
        }
        catch (Exception ex)
        {
            // Any failure, in parsing or in reading, is logged and gives null, so the object
            // counts as not handled.
            LogHelper.Error(ex);
            return null;
        }
    }

    /**
     * "120" or "120px" as pixels; anything else gives 0.
     */
    private static int ReadSize(String value)
    {
        String digits = value == null ? "" : value.trim().replace("px", "");
        try
        {
            // Every "px" is removed before parsing. Examples: "120px" gives 120, "12.7" gives 12
            // because the cast drops the fraction, and "50%" or "10em" throw and give 0.
            return digits.isEmpty() ? 0 : (int) Double.parseDouble(digits);
        }
        catch (NumberFormatException ex)
        {
            return 0;
        }
    }

    @Override
    public void reset()
    {
    }

    @Override
    public void remove(Element e)
    {
    }

    @Override
    public void setFormSubmissionListener(FormSubmissionListener listener)
    {
    }
}
