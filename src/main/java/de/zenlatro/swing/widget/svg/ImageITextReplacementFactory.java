/*
 * Turns object elements with an image type into PDF images during HTML-to-PDF layout, and hands
 * every other element to the parent factory. SVG is loaded from the element's data URI, built into
 * a Batik graphics tree at once and painted into an oversized ARGB raster, while other image types
 * are decoded from base64 text inside the element. Any exception on the way is logged and yields
 * no replaced element. renderPanel separately prints a Swing component into an ARGB image.
 */
package de.zenlatro.swing.widget.svg;

import com.lowagie.text.Image;
import com.lowagie.text.pdf.codec.Base64;

import de.zenlatro.config.local.LogHelper;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Dimension2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.JComponent;

import org.apache.batik.anim.dom.SAXSVGDocumentFactory;
import org.apache.batik.bridge.BridgeContext;
import org.apache.batik.bridge.GVTBuilder;
import org.apache.batik.bridge.UserAgentAdapter;
import org.apache.batik.gvt.GraphicsNode;
import org.apache.batik.util.XMLResourceDescriptor;
import org.w3c.dom.Element;
import org.w3c.dom.svg.SVGDocument;
import org.xhtmlrenderer.extend.ReplacedElement;
import org.xhtmlrenderer.extend.UserAgentCallback;
import org.xhtmlrenderer.layout.LayoutContext;
import org.xhtmlrenderer.pdf.ITextFSImage;
import org.xhtmlrenderer.pdf.ITextImageElement;
import org.xhtmlrenderer.pdf.ITextOutputDevice;
import org.xhtmlrenderer.pdf.ITextReplacedElementFactory;
import org.xhtmlrenderer.render.BlockBox;

public class ImageITextReplacementFactory extends
        ITextReplacedElementFactory {

    public ImageITextReplacementFactory(ITextOutputDevice outputDevice) {
        super(outputDevice);
    }

    @Override
    public ReplacedElement createReplacedElement(LayoutContext c, BlockBox box,
                                                 UserAgentCallback uac, int cssWidth, int cssHeight) {

        Element e = box.getElement();
        if (e == null) {
            return null;
        }

        String nodeName = e.getNodeName();

        // Only object elements whose type starts with image/ are handled here; an object with no
        // type attribute gets an empty string, fails the check, and goes to the parent factory.
        if (nodeName.equalsIgnoreCase("object")) {

            if (e.getAttribute("type").startsWith("image/")) {

                try {

                    String content = getSVGElementContent(e);

                    int width = 0;
                    int height = 0;

                    Image image = null;

                    if (e.getAttribute("type").endsWith("svg+xml")) {

                        // PDF: bge transparent; the tree is built at once, not loaded later as by a component
                        String path = uac.resolveURI(e.getAttribute("data"));
                        // A path containing :/ is used as a URI as is; anything else is taken as a
                        // local file path and turned into a file: URI.
                        SVGDocument document = new SAXSVGDocumentFactory(XMLResourceDescriptor.getXMLParserClassName())
                                .createSVGDocument(path.contains(":/") ? path : new File(path).toURI().toString());
                        BridgeContext context = new BridgeContext(new UserAgentAdapter());
                        GraphicsNode node = new GVTBuilder().build(context, document);

                        Dimension2D size = context.getDocumentSize();
                        width = (int) size.getWidth();
                        height = (int) size.getHeight();

                        // CSS sizes arrive in device dots and are divided down to pixels; the
                        // width and height attributes below override both these and the document
                        // size. A non-numeric attribute such as 100px makes Integer.valueOf throw,
                        // which lands in the catch block.
                        if (cssWidth > 0)
                            width = cssWidth / c.getDotsPerPixel();

                        if (cssHeight > 0)
                            height = cssHeight / c.getDotsPerPixel();

                        // check object attributes too
                        String val = e.getAttribute("width");

                        if (val != null && val.length() > 0)
                            width = Integer.valueOf(val).intValue();

                        val = e.getAttribute("height");

                        if (val != null && val.length() > 0)
                            height = Integer.valueOf(val).intValue();

                        // Oversamples five times: a 100 by 50 document with no CSS or attributes
                        // gives a 500 by 250 image, and the scale below is 5 on both axes. A zero
                        // width or height makes the BufferedImage constructor throw.
                        width *= 5;
                        height *= 5;

                        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
                        Graphics2D g = img.createGraphics();
                        g.scale(width / size.getWidth(), height / size.getHeight());
                        node.paint(g);
                        g.dispose();

                        image = Image.getInstance(img, null, false);

                    } else {

                        if (content != null) {
                            if (!"SVG".equals(content)) {
                                // getSVGElementContent returns SVG when the element has no
                                // children, so that case is skipped and image stays null.
                                byte[] bytes = Base64.decode(content);
                                if (bytes != null) {
                                    image = Image.getInstance(bytes);
                                    width = (int) image.getWidth() * 5;
                                    height = (int) image.getHeight() * 5;
                                }
                            }

                        }

                    }

                    if (image == null)
                        return null;

                    ITextFSImage fsImage = new ITextFSImage(image);
                    // Scales by another factor of 5 on top of the raster's; the 100 by 50 document
                    // above ends at scale(2500, 1250).
                    fsImage.scale(width * 5, height * 5);
                    return new ITextImageElement(fsImage);

                } catch (Exception ex) {
                    LogHelper.Error(ex);
                    return null;
                }
            }
        }

        return super.createReplacedElement(c, box, uac, cssWidth, cssHeight);
    }

    public BufferedImage renderPanel(JComponent panel) {
        try {

            // Uses the component's current size, so a component not yet laid out has zero size,
            // the constructor throws, and null is returned.
            BufferedImage image = new BufferedImage(panel.getWidth(),
                    panel.getHeight(), BufferedImage.TYPE_INT_ARGB);

            Graphics g = image.getGraphics();
            panel.print(g);
            g.dispose();

            return image;
        } catch (Exception ex) {
            LogHelper.Error(ex);
            return null;
        }
    }

    private String getSVGElementContent(Element elem) {
        // A text child yields its text; an element child has a null node value, which the caller
        // treats as no image.
        if (elem.getChildNodes().getLength() > 0)
            return elem.getFirstChild().getNodeValue();
        else
            return "SVG";
    }

}
