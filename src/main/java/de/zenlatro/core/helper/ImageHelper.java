/*
 * Loads, writes and builds images: from the class path or a file, as PNG output, as a pixel
 * overlay, as square thumbnails, as SVG rendered through Batik, and as a drag placeholder icon.
 * RenderSVGToSquare uses the private transcoder subclass to keep Batik's rendered image in memory,
 * then centres it on a transparent canvas. Every new image is TYPE_INT_ARGB, so transparency is
 * kept.
 */
package de.zenlatro.core.helper;

import de.zenlatro.swing.helper.SwingBasic;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.apache.batik.transcoder.TranscoderException;
import org.apache.batik.transcoder.TranscoderInput;
import org.apache.batik.transcoder.TranscoderOutput;
import org.apache.batik.transcoder.image.ImageTranscoder;

public class ImageHelper
{
    /**
     * Image from the class path ("/bilder/x.png"); null when it is missing or unreadable.
     */
    public static BufferedImage ReadImage(String resource)
    {
        return SwingBasic.ReadImage(resource);
    }

    /**
     * Throws when the file cannot be read as an image.
     */
    public static BufferedImage ReadImageFromFile(String path) throws IOException
    {
        BufferedImage image = ImageIO.read(new File(path));
        // ImageIO.read returns null, without throwing, when no installed reader recognises the
        // file; this turns that case into an IOException.
        if (image == null)
            throw new IOException("Kein lesbares Bild: " + path);
        return image;
    }

    /**
     * Writes the image as PNG.
     */
    public static void WriteImage(BufferedImage image, File file) throws IOException
    {
        ImageIO.write(image, "png", file);
    }

    /**
     * Copies every pixel of src that is not fully empty (ARGB 0) into dst at the same place;
     * empty pixels leave dst unchanged. Only the common area is copied.
     */
    public static void CopyPixToPix(BufferedImage src, BufferedImage dst)
    {
        int width = Math.min(src.getWidth(), dst.getWidth());
        int height = Math.min(src.getHeight(), dst.getHeight());
        for (int y = 0; y < height; y++)
        {
            for (int x = 0; x < width; x++)
            {
                int argb = src.getRGB(x, y);
                // The whole ARGB word is compared, so a transparent pixel that has colour bits,
                // such as 0x00FF0000, is still copied. There is no blending: a half-transparent
                // pixel replaces the dst pixel outright.
                if (argb != 0)
                    dst.setRGB(x, y, argb);
            }
        }
    }

    /**
     * Cuts the largest centred square out of the image and scales it to size x size.
     */
    public static BufferedImage CropAndScaleToSquare(BufferedImage image, int size)
    {
        int side = Math.min(image.getWidth(), image.getHeight());
        // For a 300x200 image, side is 200, x is 50 and y is 0, so columns 50 to 249 are used.
        int x = (image.getWidth() - side) / 2;
        int y = (image.getHeight() - side) / 2;
        BufferedImage result = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = result.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
        g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        // This nine-argument drawImage scales the source square (x,y)-(x+side,y+side) into
        // (0,0)-(size,size) in one step, using the bicubic hint.
        g.drawImage(image, 0, 0, size, size, x, y, x + side, y + side, null);
        g.dispose();
        return result;
    }

    /**
     * Renders the SVG file into an inner x inner box, centred in a transparent size x size image.
     */
    public static BufferedImage RenderSVGToSquare(String svg_path, int size, int inner) throws TranscoderException
    {
        BufferedImageTranscoder transcoder = new BufferedImageTranscoder();
        transcoder.addTranscodingHint(ImageTranscoder.KEY_WIDTH, (float) inner);
        transcoder.addTranscodingHint(ImageTranscoder.KEY_HEIGHT, (float) inner);
        // The output is null because writeImage in BufferedImageTranscoder only stores the image
        // and never uses it; m_image is read right after transcode returns.
        transcoder.transcode(new TranscoderInput(new File(svg_path).toURI().toString()), null);
        BufferedImage svg_image = transcoder.m_image;

        BufferedImage result = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = result.createGraphics();
        // The offsets use the size actually rendered: with size 64 and a 48x48 render, the image
        // is drawn at 8,8 and leaves a transparent border.
        g.drawImage(svg_image, (size - svg_image.getWidth()) / 2, (size - svg_image.getHeight()) / 2, null);
        g.dispose();
        return result;
    }

    /**
     * Small "not possible" sign (grey circle with a slash) shown while dragging when no real
     * image is available.
     */
    public static Image GetDragFailImage()
    {
        int size = 32;
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(120, 120, 120, 200));
        g.setStroke(new BasicStroke(3f));
        // The oval spans 3 to 28 on the 32-pixel canvas, which leaves room for the 3-pixel stroke;
        // the slash runs from (8,23) to (23,8).
        g.drawOval(3, 3, size - 7, size - 7);
        g.drawLine(8, size - 9, size - 9, 8);
        g.dispose();
        return image;
    }

    /**
     * Keeps the rendered image instead of writing it to a stream.
     */
    private static class BufferedImageTranscoder extends ImageTranscoder
    {
        /**
         * Set by writeImage during transcode and null before that; each call makes a new
         * transcoder, so no image is shared between calls.
         */
        BufferedImage m_image = null;

        @Override
        public BufferedImage createImage(int width, int height)
        {
            // Batik calls this to get the target buffer; ARGB keeps the transparent background of
            // the SVG.
            return new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        }

        @Override
        public void writeImage(BufferedImage image, TranscoderOutput output)
        {
            m_image = image;
        }
    }
}
