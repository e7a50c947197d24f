/*
 * Keeps a set of buttons mutually exclusive without a ButtonGroup. Each added button gets a
 * listener that calls SelectButton, sets m_clicked and emits m_radiobutton_changed. SelectButton
 * can also be called from code; it resets m_clicked, so IsClicked tells a user click apart from a
 * selection made in code. The first button added starts selected.
 */
package de.zenlatro.swing.control;

import de.zenlatro.swing.util.signal.Signal;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;

public class RadioButtonControl {
    Signal m_radiobutton_changed = new Signal();
    List<AbstractButton> m_radiobutton_list = new LinkedList<>();
    JCheckBox m_check_box = null;
    boolean m_clicked = false;
    boolean m_allow_empty_button = false;

    public RadioButtonControl() {
    }

    public RadioButtonControl(AbstractButton... button) {
        for (AbstractButton abstractButton : button) {
            InitButton(abstractButton);
        }
    }

    public void AddRadioButton(AbstractButton button) {
        InitButton(button);
    }

    private void InitButton(AbstractButton button) {
        DragAndDropControl.WORKAROUND_DndFreeze.enable(button);
        // Only a button added to an empty list starts selected; re-adding a known button while
        // others exist deselects it.
        button.setSelected(m_radiobutton_list.isEmpty());
        // The contains check stops a button from being registered twice, so it never gets a second
        // listener.
        if (!m_radiobutton_list.contains(button)) {
            m_radiobutton_list.add(button);
            button.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    AbstractButton current_button = (AbstractButton) e.getSource();
                    SelectButton(current_button);
                    // Set after SelectButton, because SelectButton clears the flag.
                    m_clicked = true;
                    m_radiobutton_changed.Emit();
                }
            });

        }
    }

    public void SelectButton(AbstractButton select_button) {
        // Buttons that were never added are ignored.
        if (m_radiobutton_list.contains(select_button)) {
            m_clicked = false;
            Iterator<AbstractButton> button_it = m_radiobutton_list.iterator();
            while (button_it.hasNext()) {
                AbstractButton button = button_it.next();
                if (button == select_button) {
                    // When empty groups are allowed, the chosen button keeps its current state
                    // instead of being forced on, so the group may end up with nothing selected.
                    if (!m_allow_empty_button) {
                        button.setSelected(true);
                    }
                } else {
                    button.setSelected(false);
                }
            }
        }
    }

    public void ConnectRadioChanged(Object receiver, String slot) {
        m_radiobutton_changed.Connect(receiver, slot);
    }

    /**
     * Returns the first selected button in insertion order, or null when none is selected.
     */
    public AbstractButton GetSelectedRadio() {
        AbstractButton return_button = null;
        Iterator<AbstractButton> button_it = m_radiobutton_list.iterator();
        while (button_it.hasNext()) {
            AbstractButton button = button_it.next();
            if (button.isSelected()) {
                return_button = button;
                break;
            }
        }
        return return_button;
    }

    public boolean IsClicked() {
        return m_clicked;
    }

    public void AllowEmptyButton() {
        m_allow_empty_button = true;
    }

    public void SetEnabled(boolean enabled) {
        for (AbstractButton button : m_radiobutton_list) {
            button.setEnabled(enabled);
        }
    }

}
