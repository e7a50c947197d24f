package de.zenlatro.swing.layoutmanager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Places every visible child at its preferred size in the middle of the container (inside the
 * insets). The preferred size of the container is the largest child plus the insets.
 */
public class CenterLayout implements LayoutManager
{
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
        Dimension size = new Dimension(0, 0);
        for (Component child : parent.getComponents())
        {
            if (child.isVisible())
            {
                Dimension pref = child.getPreferredSize();
                size.width  = Math.max(size.width, pref.width);
                size.height = Math.max(size.height, pref.height);
            }
        }
        Insets insets = parent.getInsets();
        size.width  += insets.left + insets.right;
        size.height += insets.top + insets.bottom;
        return size;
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
        int width  = parent.getWidth() - insets.left - insets.right;
        int height = parent.getHeight() - insets.top - insets.bottom;
        for (Component child : parent.getComponents())
        {
            if (child.isVisible())
            {
                // Zentriert in Vorzugsgröße; ist der Platz kleiner, liegt das Kind links/oben an
                Dimension pref = child.getPreferredSize();
                int x = insets.left + Math.max(0, (width - pref.width) / 2);
                int y = insets.top + Math.max(0, (height - pref.height) / 2);
                child.setBounds(x, y, pref.width, pref.height);
            }
        }
    }
}
