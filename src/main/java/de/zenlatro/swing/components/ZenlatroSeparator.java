/*
 * Draws a horizontal divider line with optional text, using one painter shared by all instances.
 * The text width is measured whenever the text or font is set and is cached in text_width.
 * paintComponent uses it to place the text by horizontal alignment and fills the leftover space
 * with line segments kept text_gap away from the text. When the text is empty, only a full-width
 * line is drawn; when the text does not fit, only the text is drawn.
 */
package de.zenlatro.swing.components;

import de.zenlatro.core.helper.StringHelper;
import de.zenlatro.richclient.painter.ZenlatroSeparatorPainter;
import de.zenlatro.swing.helper.ZenlatroPaintHelper;
import de.zenlatro.swing.helper.SwingColorHelper;
import de.zenlatro.swing.helper.SwingSizeHelper;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class ZenlatroSeparator extends JLabel
{
    /**
     * Static, so every separator uses the same painter instance.
     */
    static ZenlatroSeparatorPainter painter = new ZenlatroSeparatorPainter(false);

    public ZenlatroSeparator()
    {
        super();
        this.setForeground(SwingColorHelper.DIVIDER_SEPARATOR_TEXT_COLOR);
    }

    public int getTextGap()
    {
        return text_gap;
    }

    public void setTextGap(int text_gap)
    {
        this.text_gap = text_gap;
    }

    private int text_gap = SwingSizeHelper.PI_8;
    private int text_width = 0;
    
    @Override
    public void setText(String text)
    {
        super.setText(text);
        CalculateWidth();
    }
    
    @Override
    public void setFont(Font font)
    {
        super.setFont(font);
        CalculateWidth();
    }
    
    private void CalculateWidth()
    {
        text_width = ZenlatroPaintHelper.GetStringWidth(this,getText());
        
    }

    /**
     * Painting goes straight to paintComponent, skipping border and child painting.
     */
    @Override
    public void paint(Graphics g)
    {
        paintComponent(g);
    }

    @Override
    protected void paintComponent(Graphics g)
    {
    	Graphics2D g2d = (Graphics2D) g;
        ZenlatroPaintHelper.SetAntialiasing(g2d);

        Rectangle bounds = getBounds();
        // getBounds is in parent coordinates, so the origin is reset to paint in local
        // coordinates.
        bounds.x = 0;
        bounds.y = 0;
        g2d.setColor(SwingColorHelper.DIVIDER_SEPARATOR_TEXT_COLOR);
        
        if(StringHelper.IsEmpty(getText()))
        {
            painter.paint(g2d, this, 0, bounds.y, bounds.width, bounds.height);
        }
        else
        {
            // JLabel's default alignment is LEADING, which, like CENTER, falls to the centered
            // layout here.
            switch(getHorizontalAlignment())
            {
                case SwingConstants.LEFT:
                    paintLeft(g2d, bounds);
                
                break;
                case SwingConstants.RIGHT:
                    paintRight(g2d, bounds);
                break;
                default:
                    paintCenter(g2d, bounds);
            }
        }
    }
    private void paintCenter(Graphics2D g2d, Rectangle bounds)
    {
        if(bounds.width <= text_width)
        {
            ZenlatroPaintHelper.DrawBoundedText(g2d, getText(), bounds, getFont());
        }
        else
        {
            // With width 200, text 60 and gap 8, the text starts at 70 and each line is 54 wide,
            // the right one starting at 138.
            int start_text_x = (bounds.width-text_width)/2;
            ZenlatroPaintHelper.DrawLeftText(g2d, getText(), start_text_x, bounds.y, text_width+1, bounds.height, getFont());

            // Lines are drawn only when the space left of the text exceeds two gaps.
            if(start_text_x > (text_gap*2))
            {
                int line_width = start_text_x-2*text_gap;
                painter.paint(g2d, this, 0, bounds.y, line_width, bounds.height);
                painter.paint(g2d, this, start_text_x+text_width+text_gap, bounds.y, line_width, bounds.height);
            }
        }
    }
    private void paintRight(Graphics2D g2d, Rectangle bounds)
    {
        if(bounds.width <= text_width)
        {
            ZenlatroPaintHelper.DrawBoundedText(g2d, getText(), bounds, getFont());
        }
        else
        {
            // The text sits flush right; with width 200 and text 60 it starts at 140, and the line
            // runs from 0 for 132.
            int start_text_x = bounds.width-text_width;
            ZenlatroPaintHelper.DrawLeftText(g2d, getText(), start_text_x, bounds.y, text_width+1, bounds.height, getFont());

            if(start_text_x > text_gap)
            {
                int line_width = start_text_x-text_gap;
                painter.paint(g2d, this, 0, bounds.y, line_width, bounds.height);
            }
        }
    }
    private void paintLeft(Graphics2D g2d, Rectangle bounds)
    {
        if(bounds.width <= text_width)
        {
            ZenlatroPaintHelper.DrawBoundedText(g2d, getText(), bounds, getFont());
        }
        else
        {
            // The text sits flush left and the line starts text_gap after it, e.g. text 60 and gap
            // 8 give a line from 68, 132 wide, in a 200 width.
            ZenlatroPaintHelper.DrawLeftText(g2d, getText(), bounds, getFont());
            if(bounds.width > (text_width+text_gap))
            {
                int width = (bounds.width-text_width)-text_gap;
                int x = (text_width+text_gap);
                painter.paint(g2d, this, x, bounds.y, width, bounds.height);
            }
        }
    }
}
