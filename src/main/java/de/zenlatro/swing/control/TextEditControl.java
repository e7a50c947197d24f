/*
 * Wraps a JTextField and turns its key, focus and text events into named Signal emissions: Escape,
 * Enter, edited, changed, focus-in and focus-out. A key listener installed in InitTextField sorts
 * each key press into exactly one of Escape, Enter or character input, and only character input
 * sets m_modified. SetText clears m_modified and emits the changed signal. SetTooltipForLen
 * registers this object as document and component listener, so text edits, resizes and showing
 * restart a one-second debouncer; when it fires, the tooltip switches to the full wrapped text
 * while the text is clipped. ConnectDebounce attaches string consumers to a separate key-driven
 * debounce binder that shares one timer.
 */
package de.zenlatro.swing.control;

import de.zenlatro.config.local.LogHelper;
import de.zenlatro.core.helper.EllipsisClipHelper;
import de.zenlatro.core.helper.HtmlBrHelper;
import de.zenlatro.core.helper.StringHelper;
import de.zenlatro.swing.components.JInfoTextField;
import de.zenlatro.swing.helper.SwingBasic;
import de.zenlatro.swing.helper.WidgetHelper;
import de.zenlatro.swing.util.signal.Signal;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputMethodEvent;
import java.awt.event.InputMethodListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.DocumentFilter;
import javax.swing.text.JTextComponent;
import javax.swing.text.Keymap;

/**
 * Implements both listener interfaces only to feed the tooltip debouncer; the callbacks do nothing
 * until SetTooltipForLen has registered this object.
 */
public class TextEditControl implements DocumentListener, ComponentListener {
	
	/**
	 * Collapses bursts of calls into one run of task, delayMs after the last call. With a 1000 ms
	 * delay and triggers at 0, 400 and 900 ms, the task runs once at about 1900 ms.
	 */
	static final class RunnableDebouncer {
	    private final Timer timer;

	    RunnableDebouncer(int delayMs, Runnable task) {
	        this.timer = new Timer(delayMs, e -> task.run());
	        // Without this the timer would keep firing every delayMs after the first trigger.
	        timer.setRepeats(false);
	    }

	    void trigger() {
	        // Restarting on the event dispatch thread keeps timer handling on the thread where it
	        // fires. Calls from other threads are posted there instead of touching the timer
	        // directly.
	        if (SwingUtilities.isEventDispatchThread()) {
	            timer.restart();
	        } else {
	            SwingUtilities.invokeLater(timer::restart);
	        }
	    }

	    void stop() {
	        timer.stop();
	    }
	}

	// ursprünglicher Tooltip des Feldes
	private String m_tooltip = null;
	/**
	 * Last computed clip state; the tooltip is rewritten only when this flips, not on every
	 * debounced check.
	 */
	private boolean m_needsTooltip = false;
	private RunnableDebouncer m_toolip_debouncer;
	
	public TextEditControl SetTooltipForLen() {
		// The debouncer is created before the listeners are added, so TriggerDebounce never finds
		// it null once events start arriving.
		m_toolip_debouncer = new RunnableDebouncer(1000, () -> {
			CheckTextLenForTooltip(); });
		// auf Länge prüfen 
		m_text_edit.getDocument().addDocumentListener(this);
		m_text_edit.addComponentListener(this);
        return this;
    }
	
	private void CheckTextLenForTooltip() {
		// Compares the text width in the field's font against the width inside the border and
		// insets, so a resize alone can change the result.
		boolean needsTooltip = EllipsisClipHelper.NeedsClip(m_text_edit.getText(), SwingUtilities.calculateInnerArea(m_text_edit, null).width, m_text_edit.getFont());
        if(needsTooltip != m_needsTooltip) {
        	m_needsTooltip = needsTooltip;
        	// Wir setzen hier den ursprünglichen Tooltip wieder, da wir ihn evtl. wieder setzen müssen(nun nicht mehr angezeigt werden muss)
        	m_text_edit.setToolTipText(m_tooltip);
        	if(m_needsTooltip) {
        		// While the text is clipped, the tooltip shows the full text wrapped to 400 wide.
        		// When it fits again, the else branch restores the tooltip from SetToolTip or from
        		// construction.
        		m_text_edit.setToolTipText(HtmlBrHelper.GetHtmlBrText(m_text_edit.getText(), 400, m_text_edit.getFont()));
        	} else {
        		m_text_edit.setToolTipText(m_tooltip);
        	}
        }
	}
	
	/**
	 * Emits the field's current text to every connected consumer once typing has paused for the
	 * debounce delay. Timer restarts come only from key and input-method events, so programmatic
	 * setText does not emit.
	 */
	final public class DebouncedTextFieldBinder {
	    private final JTextField field;
	    private final List<Consumer<String>> listeners = new ArrayList<>();
	    private final Timer timer;

	    public DebouncedTextFieldBinder(JTextField field, int debounceMillis, Consumer<String> onEmit) {
	        this.field = field;
	        this.listeners.add(onEmit);
	        this.timer = new Timer(debounceMillis, e -> flushNow());
	        timer.setRepeats(false);

	        field.addKeyListener(new KeyAdapter() {
	            // Ctrl, Alt or Meta combinations such as shortcuts do not restart the timer, and
	            // neither do control characters.
	            @Override public void keyTyped(KeyEvent e) { if (isPrintable(e)) timer.restart(); }
	            @Override public void keyPressed(KeyEvent e) {
	                // Backspace/Delete lösen keyTyped ggf. nicht aus
	                if (e.getKeyCode() == KeyEvent.VK_BACK_SPACE || e.getKeyCode() == KeyEvent.VK_DELETE)
	                    timer.restart();
	            }
	            private boolean isPrintable(KeyEvent e) {
	                char c = e.getKeyChar();
	                return c != KeyEvent.CHAR_UNDEFINED
	                        && !Character.isISOControl(c)
	                        && !e.isControlDown() && !e.isAltDown() && !e.isMetaDown();
	            }
	        });

	        // IME / Dead Keys
	        field.addInputMethodListener(new InputMethodListener() {
	            // Composed input from an input method or dead keys arrives through this listener
	            // rather than through keyTyped.
	            @Override public void inputMethodTextChanged(InputMethodEvent e) { timer.restart(); }
	            @Override public void caretPositionChanged(InputMethodEvent e) {}
	        });
	    }

	    // Optional: Laufzeitkonfiguration
	    public void setDebounce(int millis) { timer.setInitialDelay(millis); if (timer.isRunning()) timer.restart(); }

	    // Optional: sofort flushen (z. B. bei Fokusverlust)
	    public void flushNow() {
	        // Stopping first prevents a pending timer from emitting the same text a second time.
	        // Consumers then receive the current text in the order they were connected.
	        if (timer.isRunning()) timer.stop();
	        for (Consumer<String> listener : listeners)
	        	listener.accept(field.getText());
	    }

		/**
		 * The new consumer shares the existing timer and delay; it does not get its own debounce.
		 */
		public void Connect(Consumer<String> onEmit) {
			listeners.add(onEmit);
		}
	}
	
	//////////////////////////////////////////

	@Override
	public void insertUpdate(DocumentEvent e) {
		// All document changes, including attribute changes, can alter whether the text is
		// clipped.
		TriggerDebounce();
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
		TriggerDebounce();
	}

	@Override
	public void changedUpdate(DocumentEvent e) {
		TriggerDebounce();
	}

	@Override
	public void componentResized(ComponentEvent e) {
		TriggerDebounce();
	}

	/**
	 * Moving keeps the width unchanged, so clipping cannot change.
	 */
	@Override
	public void componentMoved(ComponentEvent e) {
	}

	@Override
	public void componentShown(ComponentEvent e) {
		// A shown field may have a different size from when it was hidden, so the check reruns.
		TriggerDebounce();
	}

	@Override
	public void componentHidden(ComponentEvent e) {
	}
	
	private void TriggerDebounce() {
		// Stays a no-op until SetTooltipForLen has created the debouncer.
		if(m_toolip_debouncer != null)
			m_toolip_debouncer.trigger();
	}
	
	//////////////////////////////////////
	
	Signal m_signal_edited = new Signal();		///< wird verzögert nach einer Zeicheneingabe gesendet
	Signal m_signal_changed = new Signal();		// Direktes Signal, wenn sich der Text softwareseitig ändert
	Signal m_focus_in = new Signal();			// Direktes Signal wenn der Fokus gesetzt wird
	Signal m_focus_out = new Signal();			// Direktes Signal wenn der Fokus verloren wird
	Signal m_signal_enter = new Signal();		// Sendet Signal wenn Nutzer mit Taste "Enter" seine Eingabe bestätigt
	Signal m_signal_esc = new Signal();			// bei Escape Taste
	/**
	 * Every method dereferences this field, and the constructors always set it through
	 * InitTextField.
	 */
	JTextField m_text_edit = null;				// Das angezeigte Widget
	boolean m_modified = false;					// beim Setzen eines Textes wird dieser Member auch wieder zurückgesetzt
	boolean m_focus_should_select_all = false;	// Nur wenn aktiviert, wird beim Fokus alles ausgewählt
	boolean m_remember_cursor_pos = false;		// Curserposition wird zwischengespeichert
	DebouncedTextFieldBinder  m_debounce_binder = null; // Mehrere Datenbindings auf ein Debounce Signal
	Autocomplete m_autocomplete; // Autocomplete für dieses Eingabefeld
	
	public TextEditControl(JTextField textfield) {
		InitTextField(textfield);
		// Default edited-signal delays used unless SetDelay or a ConnectTextEdited overload
		// changes them.
		m_signal_edited.SetDelay(100, 500);
	}
	
	public TextEditControl SetDelay(int first_delay, int repeat_delay) {
		m_signal_edited.SetDelay(first_delay, repeat_delay);
		return this;
	}
	
	/**
	 * Assumes the field's document is an AbstractDocument; any other document type makes the cast
	 * fail.
	 */
	public void SetDocumentFilter(DocumentFilter filter ) {
		if(m_text_edit != null) {
			((AbstractDocument) m_text_edit.getDocument()).setDocumentFilter(filter);
		}
	}
	
	public TextEditControl SetAutocomplete(Collection<String> autocomplete) {
		// Only the first call creates and registers the Autocomplete listener. Later calls just
		// replace the keywords, so the document never gets a second autocomplete listener.
		if (m_autocomplete == null) {
			m_autocomplete = new Autocomplete(m_text_edit, autocomplete);
			m_text_edit.getDocument().addDocumentListener(m_autocomplete);
		} else {
			m_autocomplete.setKeywords(autocomplete);
		}
		return this;
    }
	
	public void AddAutocomplete(String word) {
		// Does nothing until SetAutocomplete has been called.
		if(m_autocomplete != null) {
			m_autocomplete.addKeyword(word);
		}
    }
	
	public TextEditControl(JTextField textfield, int first_delay, int repeat_delay) {
		InitTextField(textfield);
		m_signal_edited.SetDelay(first_delay, repeat_delay);
	}
	
	private void InitTextField(JTextField textfield) {
		DragAndDropControl.WORKAROUND_DndFreeze.enable(textfield);
		m_text_edit = textfield;
		// The text is cleared before the original tooltip is captured, so m_tooltip holds the
		// tooltip the field had at construction.
		m_text_edit.setText("");
		m_tooltip = m_text_edit.getToolTipText();
		
		// Das Drücken einer Taste nutzen wir um Signale zu senden
		m_text_edit.addKeyListener(new KeyListener() {
			@Override
			public void keyTyped(KeyEvent e) {
			}
			@Override
			public void keyPressed(KeyEvent keyEvent) {
				// The else-if order matters: Enter carries a defined key character and would
				// otherwise also count as an edit and set m_modified. Keys without a character,
				// such as arrows, fall through every branch.
				if (IsEscape(keyEvent)) {
					m_signal_esc.Emit();
				} else if (IsEnter(keyEvent)) {
					m_signal_enter.Emit();
				} else if (IsEingabeTaste(keyEvent)) {
					m_modified = true;
					m_signal_edited.Emit();
				}
				// Subclasses see every key press after the matching signal has been emitted.
				OnKeyPressed(keyEvent);
			}
			@Override
			public void keyReleased(KeyEvent e) {
			}
		});
		
		// Wenn der Fokus gesetzt wird, senden wir fokus_in und wählen ggf. alles aus
		m_text_edit.addFocusListener(new FocusListener() {
			@Override public void focusGained(FocusEvent e) {
				m_focus_in.Emit();
				// Selecting everything on focus happens only after FocusShouldSelectAll(true).
				if( m_focus_should_select_all )
				{
					m_text_edit.selectAll();
				}
			}
			@Override public void focusLost(FocusEvent e) {
				m_focus_out.Emit();
			}
		});
		
		AddMacKeyStroke(textfield);
		if (m_text_edit instanceof JInfoTextField) {
			((JInfoTextField)m_text_edit).SetDeleteCall(() -> {
				// Clearing through a JInfoTextField's delete action counts as an edit, so edited
				// listeners also hear about it.
				m_signal_edited.Emit();
			});
		}
		
	}
		
	/** called for every pressed key, after the signals have been sent */
	protected void OnKeyPressed(KeyEvent keyEvent) {
	}
	
	/**
	 * Prüft ob die Taste ein Zeichen erzeugt hat:
	 * 	- Steuerungstasten (z.B.: Cursorbewegung usw...) senden keinen Tastendruck
	 */
	protected static boolean IsEingabeTaste(KeyEvent keyEvent) {
		// pruefe auf zeichen
		return KeyEvent.CHAR_UNDEFINED != keyEvent.getKeyChar();
	}
	
	protected static boolean IsEnter(KeyEvent keyEvent) {
		return KeyEvent.VK_ENTER == keyEvent.getKeyCode();
	}
	
	protected static boolean IsEscape(KeyEvent keyEvent) {
		return KeyEvent.VK_ESCAPE == keyEvent.getKeyCode();
	}
	
	protected static void AddMacKeyStroke(JTextComponent comp) {
		// On Mac only, binds Command plus C, X, V and A to the field's own cut, copy, paste and
		// select-all actions through the menu shortcut mask. Other platforms keep their default
		// bindings.
		if( SwingBasic.IsMac() ) {
            Action cut_action = comp.getActionMap().get("cut-to-clipboard");
            Action copy_action =  comp.getActionMap().get("copy-to-clipboard");
            Action paste_action =  comp.getActionMap().get("paste-from-clipboard");
            Action select_all_action =  comp.getActionMap().get("select-all");
            Keymap keymap = comp.getKeymap();
            // allocate platform independent shortcut
            keymap.addActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_C, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()), copy_action);
            keymap.addActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_X, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()), cut_action);
            keymap.addActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_V, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()), paste_action);
            keymap.addActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_A, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()), select_all_action);
		}
	}
	
	/**
	 * The first call fixes the binder's delay. Each later call changes the delay for all consumers
	 * already connected, not just the new one.
	 */
	public TextEditControl ConnectDebounce(Consumer<String> onEmit, int debounceMillis) {
		if (m_debounce_binder == null) {
			m_debounce_binder = new DebouncedTextFieldBinder(m_text_edit, debounceMillis, onEmit);
		} else {
			m_debounce_binder.setDebounce(debounceMillis);
			m_debounce_binder.Connect(onEmit);
		}
		return this;
	}
	public TextEditControl ConnectTextEdited(Runnable edit_call) {
		m_signal_edited.Connect(edit_call);
		return this;
	}
	public TextEditControl ConnectTextEdited(Object receiver, String slot) {
		m_signal_edited.Connect(receiver, slot);
		// Changes the delay of the whole edited signal, so earlier connections also get 300/600.
		SetDelay(300, 600);
		return this;
	}
	public TextEditControl ConnectTextEdited(Object receiver, String slot,  int first_delay, int repeat_delay) {
		m_signal_edited.Connect(receiver, slot);
		SetDelay(first_delay, repeat_delay);
		return this;
	}
	public void ConnectTextChanged(Object receiver, String slot) {
		m_signal_changed.Connect(receiver, slot);
	}
	public void ConnectFocusIn(Object receiver, String slot) {
		m_focus_in.Connect(receiver, slot);
	}
	public void ConnectFocusOut(Object receiver, String slot) {
		m_focus_out.Connect(receiver, slot);
	}
	public void ConnectFocusOut(Runnable focusCall) {
		m_focus_out.Connect(focusCall);
	}
	public TextEditControl ConnectEnter(Object receiver, String slot) {
		m_signal_enter.Connect(receiver, slot);
		return this;
	}
	public TextEditControl ConnectEnter(Runnable enter_call) {
		m_signal_enter.Connect(enter_call);
		return this;
	}
	/**
	 * Escape consumers can be added only through this Runnable overload.
	 */
	public TextEditControl ConnectEsc(Runnable tab_call) {
		m_signal_esc.Connect(tab_call);
		return this;
	}
	
	public void ConnectDelete(Runnable deleteCall) {
		// Only JInfoTextField supports a delete callback; for other fields the call is silently
		// ignored.
		if (m_text_edit instanceof JInfoTextField) {
			JInfoTextField infoTextField = (JInfoTextField)m_text_edit;
			infoTextField.SetDeleteCall(deleteCall);
		}
	}
	
	public String GetText() {
		// For formatted fields the committed value is returned instead of the raw text. If the
		// text does not parse, the catch keeps the last valid value and returns its string form.
		if(m_text_edit instanceof JFormattedTextField) {
			try {
				// Commit value as long committing the input as soon one char is edited
				((JFormattedTextField) m_text_edit).commitEdit();
			} catch(ParseException pe) {
				// Committing the text fails if the text is not in right format 
				// However this should not aboard getting the text, because we use properties instead of true String values
			}
			return ((JFormattedTextField)m_text_edit).getValue().toString();
		}
		return m_text_edit.getText();
	}
	public String GetTrimText() {
		return GetText().trim();
	}
	
	/**
	 * Texts that differ only in leading or trailing whitespace are treated as equal, so " a" does
	 * not replace "a". Either way the changed signal fires and m_modified resets.
	 */
	public void SetText(String text) {
		// Wenn der neue Text abweicht..
		if(!GetText().trim().equals(text.trim())) {
			// nur setzen wenn abweichend
			if(m_text_edit instanceof JFormattedTextField) {
				((JFormattedTextField)m_text_edit).setValue(text);
				// Collapsing the selection to position 0 leaves the caret at the start with
				// nothing selected, so the start of long text stays visible.
				m_text_edit.setSelectionStart(0);
				m_text_edit.setSelectionEnd(0);
			} else {
				m_text_edit.setText(text);
				m_text_edit.setSelectionStart(0);
				m_text_edit.setSelectionEnd(0);
			}
		}
		CheckLengthAndTooltip();
		m_signal_changed.Emit();
		m_modified = false;
	}
	
	private void CheckLengthAndTooltip() {
	}
	
	public void SetToolTip(String tip) {
		tip = StringHelper.GetStringOrNull(tip);
		// Becomes the baseline tooltip that CheckTextLenForTooltip restores once the text fits
		// again.
		m_tooltip = tip;
		m_text_edit.setToolTipText(tip);
	}
	
	public void SetModified(boolean modified) {
		m_modified = modified;
	}
	public boolean IsModified() {
		return m_modified;
	}
	
	public void SetFocus() {
		m_text_edit.requestFocusInWindow();
	}
	
	public void SetFirstFocus(JComponent root) {
		WidgetHelper.SetFirstFocus(root, GetComponent());
	}
	
	public void SelectAll() {
		m_text_edit.selectAll();
	}

	public void SetSelection(int start, int end) {
		m_text_edit.setSelectionStart(start);
		m_text_edit.setSelectionEnd(end);
	}
	
	public JTextField GetComponent() {
		return m_text_edit;
	}
	
	public TextEditControl SetEnabled(boolean enabled) {
		m_text_edit.setEnabled(enabled);
		return this;
	}
	
	public TextEditControl SetVisible(boolean visible) {
		m_text_edit.setVisible(visible);
		return this;
	}
	
	public void SetColor(Color color) {
		m_text_edit.setForeground(color);
	}
	
	public boolean IsEnabled() {
		return m_text_edit.isEnabled();
	}

	public void InsertCursorText(String text) {
		m_text_edit.replaceSelection(text);
	}
	
	public void FocusShouldSelectAll(boolean all) {
		m_focus_should_select_all = all;
	}
	
	public boolean HasFocus() {
		return m_text_edit.hasFocus();
	}
	
	/**
	 * Clears the focus, changed, edited and Enter connections. Consumers attached through
	 * ConnectDebounce belong to the binder and stay connected.
	 */
	public void DisconnectAll() {
		m_focus_in.DisconnectAll();
		m_focus_out.DisconnectAll();
		m_signal_changed.DisconnectAll();
		m_signal_edited.DisconnectAll();
		m_signal_enter.DisconnectAll();
	}
	
	public void SetInfoText(String text) {
		if (m_text_edit instanceof JInfoTextField) {
			(( JInfoTextField )m_text_edit).setInfoText(text);
			// Repainting makes the new info text appear without waiting for another repaint.
			m_text_edit.repaint();
		} else {
			LogHelper.LogError("Aufruf von SetEmptyText mit einem nicht passenden Control");
		}
	}
	
	public void Disconnect(Object receiver) {
		m_focus_in.Disconnect(receiver);
		m_focus_out.Disconnect(receiver);
		m_signal_changed.Disconnect(receiver);
		m_signal_edited.Disconnect(receiver);
		m_signal_enter.Disconnect(receiver);
	}
	
	public TextEditControl SetEditable(boolean editable) {
		m_text_edit.setEditable(editable);
		return this;
	}
	
	/**
	 * Whitespace-only text counts as empty. Formatted fields are judged by their committed value.
	 */
	public boolean IsEmpty() {
		return GetText().trim().isEmpty();
	}
	
}
