/*
 * Keeps an ordered list of image names plus a presentation size, and implements Swing's Icon by
 * painting every name in turn into one rectangle. paintIcon passes the stored size to
 * paintSVGIcon. paintSVGIcon sends names ending in .svg (in any case) to SVGPainter and all others
 * to PixmapCache, and each layer is scaled to fill the rectangle. The list and the size change
 * only through the setters and the copy constructor. GetIconImage renders any Icon into an ARGB
 * buffer for code that needs an Image.
 */
package de.zenlatro.core.persistent.hilfsklassen;

import de.zenlatro.icon.SVGPainter;
import de.zenlatro.swing.util.PixmapCache;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;

/**
 * Icon made of one or more image layers painted on top of each other at the same place and size.
 * A layer is an SVG name below /svg/ ("tool/DeleteHover.svg") or a PNG name below /icons/
 * ("AkteZuBlau32.png"). The first layer is painted first, so AddFirstIcon puts an underlay below
 * the existing images. The painted size is the presentation size (16 x 16 until set).
 */
public class ZenlatroIcon implements Icon
{
    /**
     * Used for both sides of the presentation size until SetPresentationSize changes them.
     */
    public static final int DEFAULT_SIZE = 16;

    /**
     * Layer names exactly as given, painted from first to last.
     */
    private final List<String> m_images = new ArrayList<String>();

    /**
     * paintIcon passes these to paintSVGIcon, and getIconWidth and getIconHeight report them; they
     * are not checked, and SVGPainter skips a size below 1.
     */
    private int m_width  = DEFAULT_SIZE;
    private int m_height = DEFAULT_SIZE;

    /**
     * Empty icon: paints nothing until an image is set.
     */
    public ZenlatroIcon()
    {
    }

    /**
     * Goes through SetIcon, so a null or empty name gives an empty icon rather than a null layer.
     */
    public ZenlatroIcon(String image_name)
    {
        SetIcon(image_name);
    }

    /**
     * Copy with the same layers and presentation size; later changes to either icon do not reach
     * the other.
     */
    public ZenlatroIcon(ZenlatroIcon other)
    {
        m_images.addAll(other.m_images);
        m_width = other.m_width;
        m_height = other.m_height;
    }

    /**
     * Icon of one image with a square presentation size (size already scaled).
     */
    public static ZenlatroIcon GetIcon(String name, int size)
    {
        // Example: GetIcon("tool/DeleteHover.svg", 24) gives a one-layer icon that is painted and
        // reported as 24 x 24.
        return new ZenlatroIcon(name).SetPresentationSize(size, size);
    }

    /**
     * Paints any icon into a new transparent image of the icon's size (e.g. as drag image).
     */
    public static Image GetIconImage(Icon icon)
    {
        // The buffer takes the icon's reported size, and BufferedImage rejects a width or height
        // of 0 with an IllegalArgumentException, so the icon must report a positive size.
        BufferedImage image = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2 = image.createGraphics();
        // No component is passed; SVGPainter accepts null, and PaintPixmap only hands it to
        // drawImage as the image observer.
        icon.paintIcon(null, g2, 0, 0);
        g2.dispose();
        return image;
    }

    /**
     * Sets the size the icon is painted in and returns this icon, so it can be chained after the
     * constructor.
     */
    public ZenlatroIcon SetPresentationSize(int width, int height)
    {
        m_width = width;
        m_height = height;
        return this;
    }

    public ZenlatroIcon Copy()
    {
        return new ZenlatroIcon(this);
    }

    /**
     * Replaces all layers with this one image. An empty or null name leaves the icon empty.
     */
    public void SetIcon(String image_name)
    {
        // Clearing first means this call also drops any underlays that AddFirstIcon added earlier.
        m_images.clear();
        if (image_name != null && !image_name.isEmpty())
        {
            m_images.add(image_name);
        }
    }

    /**
     * Puts an image below the existing layers (e.g. "HoverBack.svg" for the hover look).
     */
    public void AddFirstIcon(String image_name)
    {
        // Index 0 is painted first, so each call puts the new image below all earlier layers; the
        // name is added without a check.
        m_images.add(0, image_name);
    }

    /**
     * Name of the lowest layer exactly as given, "" for an empty icon.
     */
    public String GetFirstImage()
    {
        return m_images.isEmpty() ? "" : m_images.get(0);
    }

    /**
     * Paints all layers into the given area, independent of the presentation size.
     */
    public void paintSVGIcon(Component c, Graphics g, int x, int y, int width, int height)
    {
        // The cast needs a Graphics2D; any other Graphics fails here with a ClassCastException.
        Graphics2D g2 = (Graphics2D)g;
        for (String image_name : m_images)
        {
            // The suffix test ignores case, so "Icon.SVG" also goes to SVGPainter; every other
            // name is treated as a pixmap.
            if (image_name.toLowerCase().endsWith(".svg"))
            {
                SVGPainter.PaintSVG(g2, c, x, y, width, height, image_name);
            }
            else
            {
                PaintPixmap(c, g2, x, y, width, height, image_name);
            }
        }
    }

    private void PaintPixmap(Component c, Graphics2D g2, int x, int y, int width, int height, String image_name)
    {
        // Fehlende Bilder liefern ein leeres Icon ohne Image
        Image image = PixmapCache.GetIcon(image_name).getImage();
        // A missing pixmap paints nothing, and the remaining layers are still painted.
        if (image != null)
        {
            // Bicubic interpolation smooths the pixmap when it is scaled, for example a 32 x 32
            // PNG drawn at 16 x 16; the previous hint is read first so it can be put back after
            // drawing.
            Object old_hint = g2.getRenderingHint(RenderingHints.KEY_INTERPOLATION);
            g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
            g2.drawImage(image, x, y, width, height, c);
            if (old_hint != null)
            {
                g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, old_hint);
            }
        }
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y)
    {
        // Only this path uses the presentation size; paintSVGIcon itself paints into whatever size
        // the caller gives.
        paintSVGIcon(c, g, x, y, m_width, m_height);
    }

    @Override
    public int getIconWidth()
    {
        return m_width;
    }

    @Override
    public int getIconHeight()
    {
        return m_height;
    }
}
