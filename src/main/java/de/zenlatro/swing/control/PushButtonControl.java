/*
 * Makes a button act either as a dropdown of actions or as a single-click trigger. When
 * m_action_list has entries, a press opens a popup under the button that lists them in a scroll
 * view. When the list is empty and a receiver is connected, a press emits m_single_click_signal
 * instead. Every method that changes the actions or the connection calls CheckButtonState, which
 * keeps the button enabled only while at least one of these two paths is available.
 */
package de.zenlatro.swing.control;

import de.zenlatro.swing.components.ActionScrollView;
import de.zenlatro.swing.util.SimplePopup;
import de.zenlatro.swing.util.signal.Signal;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;

public class PushButtonControl implements MouseListener {
    AbstractButton m_button = null;
    /**
     * Owned copy of the actions; SetActionList copies the entries and treats null as an empty
     * list.
     */
    List<SwingMyAction> m_action_list = new LinkedList<>();

    ActionScrollView m_actionViewScroll = new ActionScrollView();
    JList m_actionList = new JList();
    /**
     * Shown in the popup; SetActionWithOneClick makes a single click on an entry run it.
     */
    ActionListControl m_action_list_control = new ActionListControl(m_actionList);

    Signal m_single_click_signal = new Signal();

    public PushButtonControl(AbstractButton button) {
        DragAndDropControl.WORKAROUND_DndFreeze.enable(button);
        m_button = button;
        // The control listens to its own button; a mouse press is what triggers ActionPerformed.
        m_button.addMouseListener(this);

        m_actionViewScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        m_actionViewScroll.putClientProperty("Popup.popmenuType", "actionscript");

        InitActionTable();
    }

    private void InitActionTable() {
        m_actionViewScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        m_actionViewScroll.setViewportBorder(null);
        m_actionViewScroll.setViewportView(m_actionList);

        m_action_list_control.SetActionWithOneClick();
        m_actionList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        m_actionList.setFocusable(true);
    }

    public void SetActionList(List<SwingMyAction> action_list) {
        m_action_list.clear();
        if (action_list != null) {
            m_action_list.addAll(action_list);
        }
        CheckButtonState();
    }

    public void AddAction(SwingMyAction action) {
        m_action_list.add(action);
        CheckButtonState();
    }

    public void ClearActionList() {
        m_action_list.clear();
        CheckButtonState();
    }

    private void CheckButtonState() {
        // Disabled only when there are no actions and no single-click receiver.
        m_button.setEnabled(m_action_list.size() > 0 || m_single_click_signal.IsReceiver());
    }

    public void ActionPerformed() {
        // Actions take priority: when actions exist and a receiver is connected, only the popup
        // opens and the signal is not emitted.
        if (!m_action_list.isEmpty()) {
            ShowPopup();
        } else if (m_single_click_signal.IsReceiver()) {
            m_single_click_signal.Emit();
        }
    }

    private void ShowPopup() {
        // A hidden button opens no popup.
        if (m_button.isVisible()) {
            m_action_list_control.SetObjectList(m_action_list);
            Dimension size = m_action_list_control.ComputeSize();
            m_actionViewScroll.setPreferredSize(size);
            // Rows are the action count plus one, capped at 6; 3 actions give 4 rows and 10
            // actions give 6.
            m_actionList.setVisibleRowCount(Math.max(1, Math.min(6, m_action_list.size() + 1)));
            JComponent content = GetPopupWidget();
            content.setBorder(BorderFactory.createLineBorder(Color.lightGray));
            // Offset 2 horizontally and the button height vertically, which places the popup just
            // below the button.
            SimplePopup.ShowPopup(m_button, content, 2, m_button.getHeight());
            m_actionList.requestFocusInWindow();
        }

    }

    private JComponent GetPopupWidget() {
        return m_actionViewScroll;
    }

    public void SetVisible(boolean visible) {
        m_button.setVisible(visible);
    }

    public void ConnectSingleClicked(Object receiver, String slot) {
        // Connecting replaces any earlier receiver, so at most one receiver is ever connected
        // here.
        m_single_click_signal.DisconnectAll();
        m_single_click_signal.Connect(receiver, slot);
        CheckButtonState();
    }

    public void DisconnectSingleClicked(Object receiver) {
        m_single_click_signal.Disconnect(receiver);
        CheckButtonState();
    }

    public void DisconnectAllSingleClicked() {
        m_single_click_signal.DisconnectAll();
        CheckButtonState();
    }

    @Override
    public void mouseClicked(MouseEvent arg0) {
        // Press already triggered ActionPerformed. The click that follows opens the action popup
        // again only if none is open at that point; a single click is emitted once, on press.
        if (!m_action_list.isEmpty() && !SimplePopup.IsPopup()) {
            ActionPerformed();
        }
    }

    @Override
    public void mouseEntered(MouseEvent arg0) {
    }

    @Override
    public void mouseExited(MouseEvent arg0) {
    }

    @Override
    public void mousePressed(MouseEvent arg0) {
        // Pressing is the main trigger; mouseClicked can only reopen the popup.
        ActionPerformed();
    }

    @Override
    public void mouseReleased(MouseEvent arg0) {
    }

}
