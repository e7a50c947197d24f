/*
 * Fills a rectangle with a linear gradient by rendering it once into a one-pixel-thick image and
 * scaling that image to the requested size. With m_horizontal false the colors run top to bottom
 * through a 1-by-height column; with it true they run left to right through a width-by-1 row. The
 * image is kept in one field and rebuilt when SetGradient or SetHorizontal clears it, or when the
 * dimension it was built for changes.
 */
package de.zenlatro.richclient.painter;

import de.zenlatro.nimbus.ZenlatroPainter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.image.BufferedImage;

public class GradientPainter implements ZenlatroPainter<Component>
{
    /**
     * Shared by both directions; SetHorizontal clears it so that a row is never drawn as a column,
     * or the reverse.
     */
    private BufferedImage m_gradient_image = null;
    private Color[] m_gradient = null;
    /**
     * Passed to LinearGradientPaint together with m_gradient, which needs both arrays to have the
     * same length and the fractions to rise strictly from 0 to 1; otherwise building the image
     * throws IllegalArgumentException.
     */
    private float[] m_fraction = null;
    private boolean m_horizontal = false;
    
    public GradientPainter()
    {
    }
    
    public GradientPainter(Color[] gradient, float[] fraction)
    {
        SetGradient(gradient, fraction);
    }
    
    public void SetGradient(Color[] gradient, float[] fraction)
    {
        this.m_gradient = gradient;
        this.m_fraction = fraction;
        this.m_gradient_image = null;
    }

    public void SetHorizontal(boolean horizontal) 
    {
        m_horizontal = horizontal;
        m_gradient_image = null;
    }
    
    @Override
    public void paint(Graphics2D g, Component c, int width, int height) 
    {
        paint(g, c, 0, 0, width, height);
    }
    
    public void paint(Graphics2D g, Component c, int x, int y, int width, int height) 
    {
        // Without colors nothing is drawn; m_fraction is not checked here.
        if(m_gradient == null)
            return;
        // A true flag selects PaintVerticalRectangle, whose gradient varies along x.
        if(m_horizontal)
            PaintVerticalRectangle(g, c, x, y, width, height);
        else
            PaintHorizontalRectangle(g, c, x, y, width, height);
    }
    
    private void PaintVerticalRectangle(Graphics2D g, Component c, int x, int y, int width, int height) 
    {
        // a single-pixel-high gradient row, cached and stretched to the target height
        if(m_gradient_image == null || m_gradient_image.getWidth() != width)
        {
            m_gradient_image = c.getGraphicsConfiguration().createCompatibleImage(width, 1, Transparency.TRANSLUCENT);
            Graphics2D image_graphic = (Graphics2D) m_gradient_image.getGraphics();
            image_graphic.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            
            image_graphic.setPaint(new LinearGradientPaint(0.0f, 0.0f, width, 0.0f, m_fraction, m_gradient));
            image_graphic.fillRect(0, 0, width, 1);
            
            image_graphic.dispose();
        }
        
        g.drawImage(m_gradient_image, x, y, width, height, null);
    }

    private void PaintHorizontalRectangle(Graphics2D g, Component c, int x, int y, int width, int height) 
    {
        // a single-pixel-wide gradient column, cached and stretched to the target width
        if(m_gradient_image == null  || m_gradient_image.getHeight() != height)
        {
            m_gradient_image = c.getGraphicsConfiguration().createCompatibleImage(1, height, Transparency.TRANSLUCENT);
            Graphics2D image_graphic = (Graphics2D) m_gradient_image.getGraphics();
            image_graphic.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            
            image_graphic.setPaint(new LinearGradientPaint(0.0f, 0.0f, 0.0f, height, m_fraction, m_gradient));
            image_graphic.fillRect(0, 0, 1, height);
            
            image_graphic.dispose();
        }
        
        g.drawImage(m_gradient_image, x, y, width, height, null);
    }
}
