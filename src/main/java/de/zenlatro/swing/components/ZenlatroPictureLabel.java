/*
 * Paints either a centered message text or an image scaled to the component's width, for use
 * inside a scroll pane. SetImage and SetMessageText each clear the other, and paintComponent picks
 * the message whenever its text is non-empty. As a Scrollable it tracks the viewport width but not
 * its height, so the height from getPreferredSize decides vertical scrolling. Unit scrolling snaps
 * to multiples of m_maxUnitIncrement.
 */
package de.zenlatro.swing.components;

import de.zenlatro.swing.helper.ZenlatroPaintHelper;
import de.zenlatro.swing.util.SwingMyTheme;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.JViewport;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;

/**
 * This class represents a part of the zenlatro GUI and can be used to show a picture that consumes that small space as possible.
 *
 */
public class ZenlatroPictureLabel extends JComponent implements Scrollable
{
	private static final long serialVersionUID = 1L;
	int m_maxUnitIncrement = 10;
    BufferedImage m_image = null;
    private String m_message_text = "";
    private final Color m_message_color = SwingMyTheme.GetMessageComponentProgressTextColor();
    private final Font m_message_font = new Font("Arial", Font.BOLD, 22);

    @Override
    public Dimension getPreferredScrollableViewportSize()
    {
        return getPreferredSize();
    }

    @Override
    public Dimension getPreferredSize()
    {
        Component c = getParent();
        // Inside a visible viewport the width follows the viewport; elsewhere a fixed 400 by 400
        // is used.
        if (c != null && c instanceof JViewport && isVisible())
        {
            JViewport vport = (JViewport)c;
            if (m_image != null)
            {
                Dimension s = vport.getExtentSize();
                // The cast applies before the integer 2/3 step: a 600 wide extent and an 800x600
                // image give factor 0.75, then 450, then 300.
                s.height = (int)(s.width*GetFaktor())*2/3;
                return s;
            } else
                return vport.getExtentSize();
        } else
            return new Dimension(400, 400);
    }

    @Override
    public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction)
    {
        // Subtracting the unit keeps m_maxUnitIncrement pixels of the previous page visible.
        if (orientation == SwingConstants.HORIZONTAL)
            return visibleRect.width-m_maxUnitIncrement;
        else
            return visibleRect.height-m_maxUnitIncrement;
    }

    @Override
    public boolean getScrollableTracksViewportHeight()
    {
        return false;
    }

    @Override
    public boolean getScrollableTracksViewportWidth()
    {
        return true;
    }

    @Override
    public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction)
    {
        int currentPosition = 0;
        if (orientation == SwingConstants.HORIZONTAL)
            currentPosition = visibleRect.x;
        else
            currentPosition = visibleRect.y;
        if (direction < 0)
        {
            // Scrolling back moves to the previous multiple of the unit: at y 23 it returns 3 to
            // reach 20, and at y 20 the remainder is 0, so a whole unit of 10 is returned.
            int newPosition = currentPosition-(currentPosition/m_maxUnitIncrement)*m_maxUnitIncrement;
            return (newPosition == 0) ? m_maxUnitIncrement : newPosition;
        } else
            return ((currentPosition/m_maxUnitIncrement)+1)*m_maxUnitIncrement-currentPosition;
    }

    @Override
    protected void paintComponent(Graphics g)
    {
        if(!m_message_text.isEmpty())
            PaintMessageText(g);
        else
            PaintImage(g);
    }
    
    private void PaintMessageText(Graphics g)
    {
        Graphics2D g2 = (Graphics2D)g;
        Rectangle bounds = new Rectangle(getSize());
        g2.clearRect(0, 0, bounds.width, bounds.height);
        g.setColor(m_message_color);
        ZenlatroPaintHelper.DrawCenterText(g2, m_message_text, bounds, m_message_font);
    }
    
    public void PaintImage(Graphics g)
    {
        Graphics2D g2 = (Graphics2D)g;
        Rectangle bounds = new Rectangle(getSize());
        // The height is the width times the height/width ratio, so the image keeps its aspect
        // ratio at full width.
        bounds.height = (int) (bounds.width*GetFaktor());
        ZenlatroPaintHelper.SetImageRenderingHint(g2);
        g2.clearRect(0, 0, bounds.width, bounds.height);
        ZenlatroPaintHelper.PaintScaledImage(g2, m_image, bounds);
    }

    private double GetFaktor()
    {
        if (m_image != null)
            return (double)m_image.getHeight()/(double)m_image.getWidth();
        else
            return 1;
    }

    public void SetImage(BufferedImage image)
    {
        // Only fields change here; the new content appears on the next paint.
        m_image = image;
        m_message_text = "";
    }
    
    public void SetMessageText(String message)
    {
        m_image = null;
        m_message_text = message;
    }
}
