/*
 * Wraps a JCheckBox and turns user toggles into a modified flag, a cached checked state and a
 * parameterless signal. The action listener records the new state, may swap the label between two
 * texts and emits the signal. SetChecked changes the state from code without marking it modified.
 * IsChecked reads the component on the event dispatch thread and the cached value elsewhere, so
 * other threads need not touch Swing state.
 */
package de.zenlatro.swing.control;

import de.zenlatro.swing.util.signal.Signal;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;

public class CheckBoxControl {
	Signal m_signal_button_clicked = new Signal();
	JCheckBox m_check_box = null;

	/**
	 * Volatile because these flags are written on the event dispatch thread and may be read from
	 * other threads.
	 */
	volatile boolean m_modified = false;
	volatile boolean m_awt_checked = false;

	private String m_wahr_text = null;
	private String m_falsch_text = null;
	/**
	 * While true, the action listener ignores events; SetChecked raises it around its own change.
	 */
	protected boolean m_nomessage = false;

	public CheckBoxControl(JCheckBox box) {
		InitButton(box);
	}

	private void InitButton(JCheckBox box) {
		DragAndDropControl.WORKAROUND_DndFreeze.enable(box);
		m_check_box = box;
		m_check_box.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (!m_nomessage) {
					m_modified = true;
					m_awt_checked = m_check_box.isSelected();
					CheckText();
					m_signal_button_clicked.Emit();
				}

			}
		});
	}

	protected void CheckText() {
		// The label only switches when both texts have been set through SetWahrFalschText.
		if (m_falsch_text != null && m_wahr_text != null) {
			if (IsChecked()) {
				SetText(m_wahr_text);
			} else {
				SetText(m_falsch_text);
			}
		}
	}

	public CheckBoxControl ConnectChecked(Object receiver, String slot) {
		m_signal_button_clicked.Connect(receiver, slot);
		return this;
	}

	public CheckBoxControl ConnectChecked(Runnable runcall) {
		m_signal_button_clicked.Connect(runcall);
		return this;
	}

	public void Disconnect(Object receiver) {
		m_signal_button_clicked.Disconnect(receiver);
	}

	public boolean IsModified() {
		return m_modified;
	}

	public void SetFocus() {
		m_check_box.requestFocusInWindow();
	}

	public AbstractButton GetComponent() {
		return m_check_box;
	}

	public void SetVisible(boolean visible) {
		m_check_box.setVisible(visible);
	}

	public CheckBoxControl SetChecked(boolean checked) {
		m_nomessage = true;
		m_check_box.setSelected(checked);
		m_awt_checked = checked;
		CheckText();
		// A state set from code counts as unmodified, so IsModified only reports user toggles made
		// since the last SetChecked or SetModified.
		m_modified = false;
		m_nomessage = false;
		return this;
	}

	public void SetEnabled(boolean enabled) {
		m_check_box.setEnabled(enabled);
	}

	public void SetToolTip(String tip) {
		m_check_box.setToolTipText(tip);
	}

	public void SetText(String text) {
		m_check_box.setText(text);
	}

	public boolean IsChecked() {
		// Off the event dispatch thread, the value last recorded by the listener or by SetChecked
		// is returned.
		if (EventQueue.isDispatchThread()) {
			return m_check_box.isSelected();
		}
		return m_awt_checked;
	}

	public boolean IsUnchecked() {
		return !IsChecked();
	}

	public CheckBoxControl SetWahrFalschText(String wahr, String falsch) {
		// The label is not updated here; it changes on the next toggle or SetChecked.
		m_wahr_text = wahr;
		m_falsch_text = falsch;
		return this;
	}

	public String GetText() {
		return m_check_box.getText();
	}

	public boolean IsVisible() {
		return m_check_box.isVisible();
	}

	public void SetModified(boolean modified) {
		m_modified = modified;
	}

}
