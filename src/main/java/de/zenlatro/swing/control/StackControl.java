/*
 * Controls a StackPanel with a CardLayout and keeps m_stack_list in most-recently-shown order.
 * ShowPage moves the page to the end of the list. RemoveComponent uses that list to pick a
 * neighbour to show after the visible page is removed. ShowPrevPage and ShowNextPage step through
 * the panel's child order, not through the list. The constructor takes in the existing children
 * and throws unless the layout is a CardLayout.
 */
package de.zenlatro.swing.control;

import de.zenlatro.swing.components.StackPanel;

import java.awt.CardLayout;
import java.util.LinkedList;

import javax.swing.JComponent;

public class StackControl {
    StackPanel m_stackwidget = null;
    JComponent m_current_component = null;
    LinkedList<JComponent> m_stack_list = new LinkedList<>();

    public StackControl(StackPanel stackwidget) {
        m_stackwidget = stackwidget;
        DragAndDropControl.WORKAROUND_DndFreeze.enable(stackwidget);
        // Existing children go into the list before the layout check; when the check fails, the
        // exception means no control is returned.
        StackKonfigurieren();
        if (!(m_stackwidget.getLayout() instanceof CardLayout)) {
            String message = String.format("Das Layout von %s ist kein CardLayout",
                    m_stackwidget.getName());
            throw new RuntimeException(message);
        }
    }

    public StackControl AddComponent(JComponent component, String name) {
        // The component becomes current without being shown, and returning this allows chained
        // calls.
        m_current_component = component;
        m_stack_list.add(component);
        // A component that is already in the panel is not added again, but it is still appended to
        // m_stack_list.
        if (!IsComponent(component)) {
            m_stackwidget.add(component, name);
        }
        return this;
    }

    private void StackKonfigurieren() {
        int component_count = this.m_stackwidget.getComponentCount();
        if (component_count > 0) {
            for (int i = 0; i < component_count; i++) {
                // Each child is cast to JComponent, so a child of any other type throws
                // ClassCastException.
                JComponent component = (JComponent) this.m_stackwidget.getComponent(i);
                m_stack_list.add(component);
            }
        }
    }

    private boolean IsComponent(JComponent component) {
        int component_count = this.m_stackwidget.getComponentCount();
        if (component_count > 0) {
            for (int i = 0; i < component_count; i++) {
                JComponent ref_component = (JComponent) this.m_stackwidget.getComponent(i);
                if (ref_component == component) {
                    return true;
                }
            }
        }
        return false;
    }

    CardLayout GetCardlayout() {
        return (CardLayout) m_stackwidget.getLayout();
    }

    public void RemoveComponent(JComponent component) {
        // Visibility is read before removal; only removing the visible card causes another page to
        // be shown.
        boolean visible = component.isVisible();
        m_stackwidget.remove(component);
        if ((m_stack_list.contains(component)) && (visible)) {
            int component_index = m_stack_list.indexOf(component);
            if (m_stack_list.size() == 1) {
                m_stack_list.remove(component);
                m_current_component = null;
            } else if (component_index == m_stack_list.size() - 1) {
                component_index--;
                m_stack_list.remove(component);
                m_current_component = m_stack_list.get(component_index);
            } else if (component_index >= 0) {
                m_stack_list.remove(component);
                m_current_component = m_stack_list.get(component_index);
            }
            if (m_current_component != null) {
                ShowPage(m_current_component);
            }
        }
        // Also covers invisible components and components not in the list; it does nothing when
        // the component was already removed above.
        m_stack_list.remove(component);
    }

    public void ShowPage(JComponent page) {
        // Pages that are not in the panel are ignored.
        if (m_stackwidget.ContainsPage(page)) {
            String pagename = m_stackwidget.GetComponenLayoutName(page);
            CardLayout cardlayout = (CardLayout) m_stackwidget.getLayout();
            cardlayout.show(m_stackwidget, pagename);
            m_current_component = page;
            // Removing and re-adding moves the page to the end: showing A in [A,B,C] gives
            // [B,C,A].
            m_stack_list.remove(page);
            m_stack_list.add(page);
        }
    }

    public void ShowPage(ComponentControl compcontrol) {
        ShowPage(compcontrol.GetComponent());
    }

    public void ShowPrevPage() {
        if (m_current_component != null) {
            // The index comes from the child order, so index 0 is the first child and navigation
            // does not wrap around.
            int index = m_stackwidget.getComponentZOrder(m_current_component);
            if (index > 0) {
                ShowPage((JComponent) m_stackwidget.getComponent(index - 1));
            }
        }
    }

    public void ShowNextPage() {
        if (m_current_component != null) {
            int index = m_stackwidget.getComponentZOrder(m_current_component);
            if (index < m_stackwidget.getComponentCount() - 1) {
                ShowPage((JComponent) m_stackwidget.getComponent(index + 1));
            }
        }
    }

    @Deprecated
    public void ShowPage(String pagename) {
        CardLayout cardlayout = (CardLayout) m_stackwidget.getLayout();
        cardlayout.show(m_stackwidget, pagename);
        // The current page is updated, but unlike ShowPage(JComponent) the list order is not
        // changed.
        this.m_current_component = ((JComponent) this.m_stackwidget.GetComponentFromName(pagename));
    }

    public void SetVisible(boolean visible) {
        m_stackwidget.setVisible(visible);
    }

    public boolean IsVisible() {
        return m_stackwidget.isVisible();
    }

    public JComponent GetCurrentPage() {
        return m_current_component;
    }

    public int GetSize() {
        return m_stack_list.size();
    }

    public void RemoveAllPages() {
        // The panel, the list and the current page are cleared together so they stay consistent.
        m_stackwidget.removeAll();
        m_stack_list.clear();
        m_current_component = null;
    }
}
