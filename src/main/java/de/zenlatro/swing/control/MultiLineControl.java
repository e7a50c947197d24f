/*
 * Wraps a JTextArea and turns its Swing events into Signal emissions. Key presses that carry a
 * character set the modified flag and fire the edited signal, whose delays come from the
 * constructors (100 and 100 by default). Tab and Shift+Tab are consumed and move keyboard focus
 * instead of inserting a tab, and with skip-enter on, Enter clicks the root pane's default button.
 * SetText, SetTextRememberCaret and AddText fire the changed signal and clear the modified flag,
 * so that flag reflects only typing since the last programmatic update.
 */
package de.zenlatro.swing.control;

import de.zenlatro.core.helper.StringHelper;
import de.zenlatro.swing.util.signal.Signal;

import java.awt.Color;
import java.awt.KeyboardFocusManager;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * KEY events and delayed modifycation timer wrapper
 */
public class MultiLineControl {
	Signal m_signal_edited = new Signal();
	Signal m_signal_changed = new Signal();
	Signal m_signal_right_button = new Signal();
	Signal m_focus_in = new Signal();
	Signal m_focus_out = new Signal();

	/**
	 * When true, Enter is not treated as input but activates the dialog's default button if one
	 * exists and is enabled.
	 */
	boolean m_skip_enter = false;

	JTextArea m_text_edit = null;
	/**
	 * Set by typed keys and cleared by each programmatic text update; callers may also set it
	 * through SetModified.
	 */
	boolean m_modified = false;

	public MultiLineControl(JTextArea textfield) {
		InitTextField(textfield);
		// Default delays for the edited signal; the second constructor lets callers choose them.
		m_signal_edited.SetDelay(100, 100);
	}

	/**
	 * first_delay, repeat_delay: delays of the edited signal
	 */
	public MultiLineControl(JTextArea textfield, int first_delay, int repeat_delay) {
		InitTextField(textfield);
		m_signal_edited.SetDelay(first_delay, repeat_delay);
	}

	private void InitTextField(JTextArea textfield) {
		m_text_edit = textfield;

		// right mouse button handler
		m_text_edit.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent event) {
				if (SwingUtilities.isRightMouseButton(event)) {
					m_signal_right_button.Emit();
				}
			}
		});

		// keyeventhandler fuer edit
		m_text_edit.addKeyListener(new KeyListener() {
			@Override
			public void keyReleased(KeyEvent e) { /* nothing */ }

			@Override
			public void keyTyped(KeyEvent e) { /* nothing */
			}

			@Override
			public void keyPressed(KeyEvent keyEvent) {

				// Tab and Enter also carry a character, so outside the skip-enter case they too
				// mark the text modified and fire the edited signal.
				if (IsEingabeTaste(keyEvent)) {
					// bei enter taste
					if (m_skip_enter && IsEnterTaste(keyEvent)) {
						// Consuming the event stops the text area from inserting a line break
						// before the default button is clicked.
						keyEvent.consume();
						JButton default_button = m_text_edit.getRootPane().getDefaultButton();
						if ((default_button != null) && default_button.isEnabled()) {
							default_button.doClick();
						}
					} else {
						// set flag
						m_modified = true;
						// signal edition
						m_signal_edited.Emit();
					}
				}

				if (IsTabTaste(keyEvent)) {
					// Consumed so no tab character is inserted; focus is then moved by hand,
					// backwards when Shift is held.
					keyEvent.consume();
					if (IsShiftTaste(keyEvent)) {
						GotoLastFocus();
					} else {
						GotoNextFocus();
					}
				}
			}

			public void GotoNextFocus() {
				KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
				manager.focusNextComponent();
			}

			public void GotoLastFocus() {
				KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
				manager.focusPreviousComponent();
			}
		});

		// handler fuer focus in und out
		m_text_edit.addFocusListener(new FocusListener() {
			@Override
			public void focusGained(FocusEvent e) {
				m_focus_in.Emit();
			}

			@Override
			public void focusLost(FocusEvent e) {
				m_focus_out.Emit();
			}
		});

		// copy'n paste aktivierung fuer mac os
		TextEditControl.AddMacKeyStroke(textfield);

	}

	// Return true when keyEvent carries a character
	protected static boolean IsEingabeTaste(KeyEvent keyEvent) {
		// Keys such as arrows or Shift alone report CHAR_UNDEFINED and therefore do not count as
		// edits.
		final char CHAR_UNDEFINED = KeyEvent.CHAR_UNDEFINED;
		return (CHAR_UNDEFINED != keyEvent.getKeyChar());
	}

	// Return true on Tab key press
	protected static boolean IsTabTaste(KeyEvent keyEvent) {
		char TAB_CHAR = '\t';
		return (TAB_CHAR == keyEvent.getKeyChar());
	}

	// return true when shift is pressed
	protected static boolean IsShiftTaste(KeyEvent keyEvent) {
		int hasShift = KeyEvent.SHIFT_MASK & keyEvent.getModifiers();
		return (hasShift != 0);
	}

	protected static boolean IsEnterTaste(KeyEvent keyEvent) {
		final int VK_ENTER = KeyEvent.VK_ENTER;
		return (VK_ENTER == keyEvent.getKeyCode());
	}

	public void ConnectTextEdited(Object receiver, final String slot) {
		m_signal_edited.Connect(receiver, slot);
	}

	public void ConnectRightButtonClicked(Runnable call) {
		m_signal_right_button.Connect(call);
	}

	public void ConnectTextChanged(Object receiver, final String slot) {
		m_signal_changed.Connect(receiver, slot);
	}

	public void ConnectFocusIn(Object receiver, final String slot) {
		m_focus_in.Connect(receiver, slot);
	}

	public void ConnectFocusOut(Object receiver, final String slot) {
		m_focus_out.Connect(receiver, slot);
	}

	public void Disconnect(Object receiver) {
		m_signal_edited.Disconnect(receiver);
		m_signal_changed.Disconnect(receiver);
		m_signal_right_button.Disconnect(receiver);
	}

	public String GetText() {
		return StringHelper.GetText(m_text_edit.getText());
	}

	public String GetSelectedText() {
		return StringHelper.GetText(m_text_edit.getSelectedText());
	}

	public void SetText(final String text) {
		// Text that differs only in leading or trailing whitespace is left in place, which keeps
		// the caret and selection; the changed signal and the flag reset happen either way.
		if (!m_text_edit.getText().trim().equals(text.trim()))
			m_text_edit.setText(text);
		m_signal_changed.Emit();
		m_modified = false;
	}

	public void SetTextRememberCaret(final String text) {
		int caret_pos = m_text_edit.getCaretPosition();
		int select_start = m_text_edit.getSelectionStart();
		int select_end = m_text_edit.getSelectionEnd();
		m_text_edit.setText(text);
		m_signal_changed.Emit();

		boolean is_selection = (select_start != select_end);
		int doc_len = m_text_edit.getDocument().getLength();
		try {
			// Positions are restored only if they still fit the new text: with new text of length
			// 8, an old selection 5..10 is dropped because 10 is not below 8, while a lone caret
			// at 3 is put back. A caret at 0 or at the new end is not restored.
			if (is_selection && select_start < doc_len && select_end < doc_len) {
				m_text_edit.setSelectionStart(select_start);
				m_text_edit.setSelectionEnd(select_end);
			} else if (caret_pos > 0 && caret_pos < doc_len) {
				m_text_edit.setCaretPosition(caret_pos);
			}
		} catch (Exception e) {
		}
		m_modified = false;
	}

	public void AddText(final String text) {
		// Appending fires the changed signal and clears the modified flag, just as a full
		// replacement does.
		m_text_edit.append(text);
		m_signal_changed.Emit();
		m_modified = false;
	}

	public void SetToolTip(final String tip) {
		m_text_edit.setToolTipText(tip);
	}

	public void SetModified(final boolean modified) {
		m_modified = modified;
	}

	public boolean IsModified() {
		return m_modified;
	}

	public void SetFocus() {
		m_text_edit.requestFocusInWindow();
	}

	public void SetSelection(int start, int end) {
		m_text_edit.setSelectionStart(start);
		m_text_edit.setSelectionEnd(end);
	}

	public JTextArea GetComponent() {
		return m_text_edit;
	}

	public void SetEnabled(boolean enabled) {
		m_text_edit.setEnabled(enabled);
	}

	public void SetVisible(boolean visible) {
		m_text_edit.setVisible(visible);
	}

	public void SetColor(Color color) {
		m_text_edit.setForeground(color);
	}

	public void SelectAll() {
		m_text_edit.selectAll();
	}

	public void SetEditable(boolean editable) {
		m_text_edit.setEditable(editable);
	}

	public void SetSkipEnter(boolean b) {
		m_skip_enter = b;
	}

	public boolean IsEmpty() {
		return GetText().isEmpty();
	}
}
