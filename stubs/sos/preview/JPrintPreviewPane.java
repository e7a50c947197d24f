// Stands in for JPrintPreviewPane of the outside print-preview library "sos.preview", which no
// package registry serves: a small replacement with only what this tree uses.
package sos.preview;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.print.Pageable;

import javax.swing.JComponent;

/**
 * Shows the pages of a Pageable, one child component per page (painted by
 * BasicPrintPreviewPageUI), laid out by a ZoomLayout.
 */
public class JPrintPreviewPane extends JComponent
{
    private static final long serialVersionUID = 1L;

    private Pageable m_pageable = null;
    private boolean m_margins_shown = true;
    private boolean m_page_numbers_shown = false;
    private boolean m_page_selection_allowed = true;

    /**
     * One page of the preview; the UI reads pageable, index and the pane's flags from it.
     */
    static class PreviewPage extends JComponent
    {
        private static final long serialVersionUID = 1L;

        final JPrintPreviewPane m_pane;
        final int m_index;
        boolean m_selected = false;

        PreviewPage(JPrintPreviewPane pane, int index)
        {
            m_pane = pane;
            m_index = index;
            addMouseListener(new MouseAdapter()
            {
                @Override
                public void mouseClicked(MouseEvent e)
                {
                    if (m_pane.m_page_selection_allowed)
                    {
                        m_selected = !m_selected;
                        repaint();
                    }
                }
            });
            updateUI();
        }

        Pageable GetPageable()
        {
            return m_pane.m_pageable;
        }

        boolean IsMarginsShown()
        {
            return m_pane.m_margins_shown;
        }

        boolean IsPageNumbersShown()
        {
            return m_pane.m_page_numbers_shown;
        }

        @Override
        public void updateUI()
        {
            setUI(BasicPrintPreviewPageUI.createUI(this));
        }
    }

    public JPrintPreviewPane()
    {
        setLayout(new ZoomLayout(1.0));
    }

    public void setPageable(Pageable pageable)
    {
        m_pageable = pageable;
        removeAll();
        for (int index = 0; index < pageable.getNumberOfPages(); index++)
        {
            add(new PreviewPage(this, index));
        }
        revalidate();
        repaint();
    }

    /**
     * Sets the zoom (1.0 = page size in points as pixels).
     */
    public void zoom(double factor)
    {
        LayoutManager layout = getLayout();
        if (layout instanceof ZoomLayout)
        {
            ((ZoomLayout) layout).m_zoom = factor;
        }
        revalidate();
        repaint();
    }

    public void setMarginsAreShown(boolean shown)
    {
        m_margins_shown = shown;
        repaint();
    }

    public void setPageNumbersAreShown(boolean shown)
    {
        m_page_numbers_shown = shown;
        revalidate();
        repaint();
    }

    public void setPageSelectionAllowed(boolean allowed)
    {
        m_page_selection_allowed = allowed;
    }

    /**
     * The pages take the UIManager values (colours, border, caching) anew.
     */
    @Override
    public void updateUI()
    {
        for (Component c : getComponents())
        {
            if (c instanceof PreviewPage)
            {
                ((PreviewPage) c).updateUI();
            }
        }
        revalidate();
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g)
    {
        if (isOpaque() && getBackground() != null)
        {
            g.setColor(getBackground());
            g.fillRect(0, 0, getWidth(), getHeight());
        }
    }
}
