/*
 * Works by taking a popup's components out and putting back only a window of them. OnShow copies
 * the current components into m_items, and Refresh rebuilds the popup from m_first_index as up
 * arrow, m_scroll_count items, down arrow. Scroll moves that window, driven by the wheel listener
 * or by the timer that ScrollItem starts while an arrow is armed. OnHide stops the timer and
 * restores every item in its original order, so m_items is only filled between showing and hiding.
 */
package de.zenlatro.swing.control;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.Timer;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Lets a long menu show only scroll_count items at a time, between an up and a down arrow item.
 * Resting the mouse on an arrow scrolls one item per timer interval; the mouse wheel scrolls too.
 * The scroll position is kept from one showing to the next. While the menu is closed it holds all
 * its items again, so code that walks the menu finds them.
 */
public class MenuScroller
{
    private final JPopupMenu m_menu;
    /**
     * The window size. A menu with at most this many items is shown unchanged, without arrows.
     */
    private final int m_scroll_count;
    /**
     * Calls Scroll with the direction of the arrow armed last. ScrollItem's change listener starts
     * and stops it.
     */
    private final Timer m_timer;
    private final ScrollItem m_up_item = new ScrollItem(-1);
    private final ScrollItem m_down_item = new ScrollItem(1);
    private final List<Component> m_items = new ArrayList<Component>();
    private int m_first_index = 0;
    /**
     * -1 means no item. It is set through keepVisible and read on every OnShow.
     */
    private int m_keep_visible_index = -1;
    /**
     * Shared by both arrows: -1 scrolls up and 1 scrolls down, written by whichever arrow is
     * armed.
     */
    private int m_direction = 0;

    public static MenuScroller setScrollerFor(JMenu menu, int scroll_count, int interval)
    {
        // Works on the menu's popup menu. The returned scroller need not be kept, since the
        // listeners it adds to the popup refer to it.
        return new MenuScroller(menu.getPopupMenu(), scroll_count, interval);
    }

    private MenuScroller(JPopupMenu menu, int scroll_count, int interval)
    {
        m_menu = menu;
        m_scroll_count = scroll_count;
        // Scroll reads m_direction when the timer fires, not when the timer is created.
        m_timer = new Timer(interval, e -> Scroll(m_direction));

        m_menu.addPopupMenuListener(new PopupMenuListener()
        {
            @Override
            public void popupMenuWillBecomeVisible(PopupMenuEvent e)
            {
                OnShow();
            }

            @Override
            public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
            {
                OnHide();
            }

            @Override
            public void popupMenuCanceled(PopupMenuEvent e)
            {
                OnHide();
            }
        });

        m_menu.addMouseWheelListener(e -> {
            // One wheel notch moves the window by one item; a positive rotation scrolls down.
            Scroll(e.getWheelRotation());
            e.consume();
        });
    }

    /**
     * The item at this index (position in the whole menu) is scrolled into view the next time the
     * menu opens; -1 keeps the last scroll position.
     */
    public void keepVisible(int index)
    {
        m_keep_visible_index = index;
    }

    private void OnShow()
    {
        m_items.clear();
        for (Component component : m_menu.getComponents())
        {
            // Arrow items are left out in case the menu still contains them, so m_items holds only
            // real entries.
            if (component != m_up_item && component != m_down_item)
            {
                m_items.add(component);
            }
        }

        // Moves the window only when the item lies outside it, centring it. Example: with 30
        // items, window 10, first 0 and index 28, first becomes 23, which Refresh then caps at 20.
        // Index 3 leaves first at 0.
        if (m_keep_visible_index >= 0
            && (m_keep_visible_index < m_first_index || m_keep_visible_index >= m_first_index + m_scroll_count))
        {
            // Das Element kommt in die Mitte
            m_first_index = m_keep_visible_index - m_scroll_count / 2;
        }
        Refresh();
    }

    private void OnHide()
    {
        m_timer.stop();
        // Nothing needs restoring when OnShow has not run or OnHide already ran. Both the
        // invisible and the canceled notifications call OnHide.
        if (m_items.isEmpty())
        {
            return;
        }

        // Removes the arrows and the visible slice, then adds all items back in their original
        // order.
        m_menu.removeAll();
        for (Component component : m_items)
        {
            m_menu.add(component);
        }
        m_items.clear();
    }

    private void Scroll(int amount)
    {
        int first = m_first_index;
        m_first_index += amount;
        Refresh();

        // An unchanged first index means the window hit an end, so the timer stops auto-scrolling
        // there.
        if (m_first_index == first)
        {
            m_timer.stop();
        }
        else if (m_menu.isVisible())
        {
            // pack resizes the open popup to fit the new set of items.
            m_menu.pack();
        }
    }

    private void Refresh()
    {
        int item_count = m_items.size();
        // Clamps into 0..item_count-m_scroll_count. Applying min first and max second makes a list
        // shorter than the window yield 0, not a negative index. Example: with 5 items and window
        // 10, min gives -5 and max gives 0.
        m_first_index = Math.max(0, Math.min(m_first_index, item_count - m_scroll_count));

        m_menu.removeAll();
        if (item_count <= m_scroll_count)
        {
            for (Component component : m_items)
            {
                m_menu.add(component);
            }
        }
        else
        {
            m_menu.add(m_up_item);
            for (int i = m_first_index; i < m_first_index + m_scroll_count; i++)
            {
                m_menu.add(m_items.get(i));
            }
            m_menu.add(m_down_item);

            // A disabled arrow cannot start the timer, because its change listener checks
            // isEnabled.
            m_up_item.setEnabled(m_first_index > 0);
            m_down_item.setEnabled(m_first_index + m_scroll_count < item_count);
        }
        m_menu.revalidate();
        m_menu.repaint();
    }

    /**
     * Arrow item: scrolls while armed (mouse on it) and never closes the menu.
     */
    private class ScrollItem extends JMenuItem
    {
        private static final long serialVersionUID = 1L;

        private final int m_item_direction;

        ScrollItem(int direction)
        {
            m_item_direction = direction;
            setIcon(new ArrowIcon(direction < 0));
            setHorizontalAlignment(CENTER);

            getModel().addChangeListener(e -> {
                // Arming the arrow starts scrolling in its direction. Disarming stops the timer
                // only if this arrow set the current direction, so leaving one arrow does not stop
                // a scroll started by the other.
                if (getModel().isArmed() && isEnabled())
                {
                    m_direction = m_item_direction;
                    m_timer.start();
                }
                else if (m_direction == m_item_direction)
                {
                    m_timer.stop();
                }
            });
        }

        @Override
        protected void processMouseEvent(MouseEvent e)
        {
            // Press and release would close the menu
            if (e.getID() != MouseEvent.MOUSE_PRESSED && e.getID() != MouseEvent.MOUSE_RELEASED
                && e.getID() != MouseEvent.MOUSE_CLICKED)
            {
                // Other mouse events, such as enter and exit, still reach the item, so it can be
                // armed and disarmed.
                super.processMouseEvent(e);
            }
        }
    }

    private static class ArrowIcon implements Icon
    {
        private final boolean m_up;

        ArrowIcon(boolean up)
        {
            m_up = up;
        }

        @Override
        public void paintIcon(Component c, Graphics g, int x, int y)
        {
            g.setColor(c.isEnabled() ? c.getForeground() : Color.GRAY);
            int[] xs = { x, x + 4, x + 8 };
            // The triangle is 8 wide and 4 high inside the 9x6 icon. The up arrow has its tip at
            // y+1, the down arrow at y+5.
            int[] ys = m_up ? new int[] { y + 5, y + 1, y + 5 } : new int[] { y + 1, y + 5, y + 1 };
            g.fillPolygon(xs, ys, 3);
        }

        @Override
        public int getIconWidth()
        {
            return 9;
        }

        @Override
        public int getIconHeight()
        {
            return 6;
        }
    }
}
