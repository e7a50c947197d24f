package de.zenlatro.swing.widget.svg;

import de.zenlatro.config.local.LogHelper;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Transparency;
import java.awt.geom.AffineTransform;
import java.awt.geom.Dimension2D;
import java.awt.image.BufferedImage;

import org.apache.batik.swing.gvt.GVTTreeRendererEvent;
import org.apache.batik.swing.gvt.GVTTreeRendererListener;
import org.apache.batik.swing.svg.GVTTreeBuilderAdapter;
import org.apache.batik.swing.svg.GVTTreeBuilderEvent;
import org.apache.batik.swing.svg.JSVGComponent;
import org.apache.batik.swing.svg.SVGDocumentLoaderAdapter;
import org.apache.batik.swing.svg.SVGDocumentLoaderEvent;

/**
 * Batik SVG component that scales the document to a chosen size without keeping its aspect ratio.
 * It caches the rendered result as an image once rendering has completed.
 */
public class SvgBatikResizableComponent extends JSVGComponent {

    private static final long serialVersionUID = 1L;
    /**
     * Written by the renderer listener below and read in paint to decide whether the cache may be
     * filled.
     */
    enum RenderStatus {Prepare, Startet, Completet, Failed, Cancelled}

    protected AffineTransform m_originalTransform = null;
    protected boolean m_isLoaded = false;
    protected Dimension m_initialDim = null;

    private BufferedImage m_image = null;
    protected RenderStatus m_render_status = null;

    /**
     * creates an SVG-Component which can resize the document and renders it with a transparent background.
     */
    public SvgBatikResizableComponent(final Dimension initialDim) {
        // No SVG user agent, no DOM event handling and no text selection.
        super(null, false, false);

        m_initialDim = initialDim;
        m_isLoaded = false;
        m_render_status = null;
        // Add a GVT tree build listener
        addGVTTreeBuilderListener(new GVTTreeBuilderAdapter() {
            public void gvtBuildCompleted(GVTTreeBuilderEvent e) {

                // Captured once per tree build. setDimension concatenates onto this transform, so
                // resizing is always relative to it rather than cumulative.
                m_originalTransform = getRenderingTransform();

                Dimension2D fileContentsDim = getSVGDocumentSize();
                // E.g. initialDim 10x10 and a 200x100 document give x_coef 0.05 and y_coef 0.1.
                double x_coef = initialDim.getWidth() / fileContentsDim.getWidth();
                double y_coef = initialDim.getHeight() / fileContentsDim.getHeight();

                AffineTransform at = AffineTransform.getScaleInstance(x_coef, y_coef);
                setSize(initialDim);
                if (at != null) {
                    at.concatenate(m_originalTransform);
                    setRenderingTransform(at, true);
                    // Only set here. Until the tree is built, setDimension, paint and paintIcon do
                    // nothing.
                    m_isLoaded = true;

                    if (getParent() != null) {
                        getParent().doLayout();
                        getParent().repaint();
                    }
                }

            }
        });
        addSVGDocumentLoaderListener(new SVGDocumentLoaderAdapter() {
            public void documentLoadingStarted(SVGDocumentLoaderEvent e) {
                if (e.getSVGDocument() != null)
                    LogHelper.LogDebug(e.getSVGDocument().getURL() + " loading started");
            }

            public void documentLoadingCompleted(SVGDocumentLoaderEvent e) {
                if (e.getSVGDocument() != null)
                    LogHelper.LogDebug(e.getSVGDocument().getURL() + " loading completed");
            }
        });

        addGVTTreeRendererListener(new GVTTreeRendererListener() {

            @Override
            public void gvtRenderingCancelled(GVTTreeRendererEvent e) {
                m_render_status = RenderStatus.Cancelled;
            }

            @Override
            public void gvtRenderingCompleted(GVTTreeRendererEvent e) {
                m_render_status = RenderStatus.Completet;
            }

            @Override
            public void gvtRenderingFailed(GVTTreeRendererEvent e) {
                m_render_status = RenderStatus.Failed;
            }

            @Override
            public void gvtRenderingPrepare(GVTTreeRendererEvent e) {
                m_render_status = RenderStatus.Prepare;
            }

            @Override
            public void gvtRenderingStarted(GVTTreeRendererEvent e) {
                m_render_status = RenderStatus.Startet;
            }
        });

        // PDF: bge transparent
        setOpaque(false);
        // Alpha 0: fully transparent background.
        setBackground(new Color(0, true));
    }

    /**
     * set the document to its original size
     */
    public void revertToOriginalDimension() {
        setDimension(m_initialDim);
    }

    /**
     * sets the new dimension, the aspectral ratio is not preserved
     *
     * @param dim The desired dimension
     */
    public void setDimension(Dimension dim) {

        // Calls made before the tree is built are dropped, not deferred.
        if (!m_isLoaded)
            return;

        super.setSize(dim);
        Dimension2D fileContentsDim = getSVGDocumentSize();
        double x_coef = dim.getWidth() / fileContentsDim.getWidth();

        double y_coef = dim.getHeight() / fileContentsDim.getHeight();
        AffineTransform at = AffineTransform.getScaleInstance(x_coef, y_coef);
        if (at != null) {
            at.concatenate(m_originalTransform);
            setRenderingTransform(at);
        }

        // Forces paint to render a new cached image at the new size.
        m_image = null;//has to be regenerated

    }

    /**
     * sets width and height of the document to the given height, scale it accordingly
     *
     * @param height The desired height of the visible component
     */
    public void setHeight(int height) {
        setDimension(new Dimension(height, height));
    }

    /**
     * sets width and height of the document to the given width, scale it accordingly
     *
     * @param width The desired width of the visible component
     */
    public void setWidth(int width) {
        setDimension(new Dimension(width, width));
    }

    /**
     * paints the object translated to the given position (see {@link Graphics2D#setTransform(AffineTransform)})
     *
     * @param g     The graphics object
     * @param x     x position
     * @param y     y position
     */
    public void paintIcon(Component c, Graphics g, int x, int y) {
        if (!m_isLoaded)
            return;

        // Works on a copy so the caller's Graphics keeps its transform. setTransform replaces any
        // transform g already had, including scaling.
        Graphics2D graphics = (Graphics2D) g.create();
        graphics.setTransform(AffineTransform.getTranslateInstance(x, y));
        paintComponent(graphics);
        graphics.dispose();
    }


    /**
     * paints the cached image once rendering has completed, otherwise paints directly
     */
    @Override
    public void paint(Graphics g) {
        if (!m_isLoaded || g == null)
            return;

        // The cache is filled only once Batik reports completion, at the component's size at that
        // moment. It is reused until setDimension clears it.
        if (m_image == null && (RenderStatus.Completet.equals(m_render_status))) {
            Graphics2D g2d = (Graphics2D) g;
            m_image = g2d.getDeviceConfiguration().createCompatibleImage(getWidth(), getHeight(), Transparency.TRANSLUCENT);
            Graphics image_graphics = m_image.getGraphics();
            super.paint(image_graphics);//painting to our image object
        }

        if (m_image != null)//if rendering did not complete, it will be null
            g.drawImage(m_image, 0, 0, null);
        else
            super.paint(g);

    }


}
