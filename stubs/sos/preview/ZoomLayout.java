// Stands in for ZoomLayout of the outside print-preview library "sos.preview", which no package
// registry serves: a small replacement with only what this tree uses.
package sos.preview;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays the pages of a preview one below the other, centred, each at its preferred size times the
 * zoom, with a gap around them.
 */
public class ZoomLayout implements LayoutManager
{
    private static final int GAP = 20;

    /** set by JPrintPreviewPane.zoom */
    double m_zoom;

    public ZoomLayout(double zoom)
    {
        m_zoom = zoom;
    }

    private Dimension ZoomedSize(Component c)
    {
        Dimension pref = c.getPreferredSize();
        return new Dimension((int) Math.round(pref.width * m_zoom), (int) Math.round(pref.height * m_zoom));
    }

    @Override
    public void addLayoutComponent(String name, Component comp)
    {
    }

    @Override
    public void removeLayoutComponent(Component comp)
    {
    }

    @Override
    public Dimension preferredLayoutSize(Container parent)
    {
        int width = 0;
        int height = GAP;
        for (Component c : parent.getComponents())
        {
            if (c.isVisible())
            {
                Dimension size = ZoomedSize(c);
                width = Math.max(width, size.width);
                height += size.height + GAP;
            }
        }
        Insets insets = parent.getInsets();
        return new Dimension(width + 2 * GAP + insets.left + insets.right, height + insets.top + insets.bottom);
    }

    @Override
    public Dimension minimumLayoutSize(Container parent)
    {
        return preferredLayoutSize(parent);
    }

    @Override
    public void layoutContainer(Container parent)
    {
        Insets insets = parent.getInsets();
        int inner_width = parent.getWidth() - insets.left - insets.right;
        int y = insets.top + GAP;
        for (Component c : parent.getComponents())
        {
            if (c.isVisible())
            {
                Dimension size = ZoomedSize(c);
                int x = insets.left + Math.max(GAP, (inner_width - size.width) / 2);
                c.setBounds(x, y, size.width, size.height);
                y += size.height + GAP;
            }
        }
    }
}
