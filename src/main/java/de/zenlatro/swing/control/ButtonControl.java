/*
 * Wraps a Swing button so that its text, tooltip and click handling go through a SwingMyAction,
 * and reports mouse hover through a Boolean signal. The constructor copies the button's existing
 * text and tooltip into the action. It also connects the action to OnAction so that IsClicked can
 * report a click, and registers itself as the button's mouse listener for hover. SetAction swaps
 * in a different action and RemoveAction detaches the button from its action. Most other calls
 * forward to the button or the action, and many return this for chaining.
 */
package de.zenlatro.swing.control;

import de.zenlatro.swing.helper.TooltipHelper;
import de.zenlatro.swing.util.signal.Signal1;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;

public class ButtonControl implements MouseListener {

	/**
	 * The action the button is bound to. It starts as an own action, can be replaced by SetAction
	 * and is set to null by RemoveAction.
	 */
	SwingMyAction m_action = new SwingMyAction();
	/**
	 * Emits true when the mouse enters the button and false when it leaves; receivers are added
	 * with ConnectHoover.
	 */
	Signal1<Boolean> m_signal_hoover = new Signal1<>(Boolean.class);
	AbstractButton m_control_button = null;
	/**
	 * Set to true by OnAction; nothing in this class sets it back to false.
	 */
	boolean m_clicked = false;
	/**
	 * True once an external action has been installed through SetAction; DisconnectAll then leaves
	 * that action's connections alone.
	 */
	boolean m_fremd_action = false;
	/**
	 * Text template for SetFormatText, read from the button's text the first time it is needed.
	 */
	private String m_format_template = null;

	public ButtonControl(AbstractButton button) {
		InitButton(button);
	}

	private void InitButton(AbstractButton button) {
		DragAndDropControl.WORKAROUND_DndFreeze.enable(button);
		m_control_button = button;

		// The button is registered with the action before its text and tooltip are copied into the
		// action.
		m_action.AddButton(button);

		// init text von button
		String current_text = button.getText();
		if (current_text != null && !current_text.isEmpty()) {
			m_action.SetButtonText(current_text);
		}

		String current_tooltip = button.getToolTipText();
		if (current_tooltip != null && !current_tooltip.isEmpty()) {
			m_action.SetDescription(current_tooltip);

			// Plain tooltips are rewrapped by TooltipHelper on the button, while text that already
			// contains html markup is left as it is. In both cases the action receives the
			// original text.
			if (!current_tooltip.contains("<html>")) {
				m_control_button.setToolTipText(TooltipHelper.GetTooltip(current_tooltip));
			}
		}
		// Lets the action's trigger reach OnAction, which is what makes IsClicked become true.
		m_action.ConnectAction(this, "OnAction()");

		m_control_button.addMouseListener(this);
	}

	// neue action mit originalaction verschneiden
	public void SetAction(SwingMyAction action) {
		if (m_action != null) {
			// Runs while m_action still refers to the old action, because DisconnectAll works on
			// the current field. For an external action, m_fremd_action makes that call do
			// nothing.
			DisconnectAll();
			m_action.RemoveButton(m_control_button);
			m_action = null;
		}
		if (action != null) {
			m_action = action;
			m_action.AddButton(m_control_button);
			// Marks the action as foreign, so later DisconnectAll calls do not clear connections
			// that belong to its owner.
			m_fremd_action = true;
		}
	}

	/** mit der action verknüpfte action wird zurückgebaut */
	public void RemoveAction() {
		if (m_action != null) {
			m_control_button.removeMouseListener(this);
			m_action.RemoveButton(m_control_button);
			// The disconnect runs before the field is nulled, because DisconnectAll reads
			// m_action.
			DisconnectAll();
			m_action = null;
		}
	}

	public ButtonControl ConnectClicked(Object receiver, String slot) {
		m_action.ConnectAction(receiver, slot);
		return this;
	}

	public ButtonControl ConnectClicked(final Runnable run) {
		m_action.ConnectAction(run);
		return this;
	}

	public void ClearClicked() {
		m_action.ClearAction();
	}

	public ButtonControl SetEnabled(boolean on) {
		// setEnabled is only called when the state actually changes.
		if (m_control_button != null && m_control_button.isEnabled() != on) {
			m_control_button.setEnabled(on);
		}
		return this;
	}

	public void DisconnectAll() {
		// mit externer action nicht die originalaction  deconnecten
		if (!m_fremd_action)
			m_action.DisconnectAll();
	}

	public void OnAction() {
		m_clicked = true;
	}

	public boolean IsClicked() {
		return m_clicked;
	}

	public void SetFocus() {
		m_control_button.requestFocusInWindow();
	}

	public AbstractButton GetComponent() {
		return m_control_button;
	}

	public SwingMyAction GetAction() {
		return m_action;
	}

	public ButtonControl SetVisible(boolean visible) {
		m_control_button.setVisible(visible);
		return this;
	}

	public ButtonControl SetText(String buttontext) {
		m_action.SetButtonText(buttontext);
		m_control_button.setText(buttontext);
		return this;
	}

	public void SetToolTip(String tool_tip) {
		m_action.SetDescription(tool_tip);
		m_control_button.setToolTipText(tool_tip);
	}

	public boolean IsSelected() {
		return m_control_button.isSelected();
	}

	public void SetSelected(boolean selected) {
		m_control_button.setSelected(selected);
	}

	/**
	 * ruft die hinterlegten actionslotes auf
	 */
	public void DoKlick() {
		// doClick presses and releases the button programmatically, so its action listeners run as
		// they would on a user click.
		m_control_button.doClick();
	}

	public void SetPaintModus(ButtonBarControl.PaintModus modus) {
		// Sets look-and-feel client properties that request a textured, segmented button standing
		// alone.
		m_control_button.putClientProperty("JButton.buttonType", "segmentedTextured");
		m_control_button.putClientProperty("JButton.segmentPosition", "alone");
	}

	@Override
	public void mouseClicked(MouseEvent e) {
	}

	/**
	 * Repaints the button so that hover styling updates, then reports true on the hover signal;
	 * mouseExited does the same with false.
	 */
	@Override
	public void mouseEntered(MouseEvent e) {
		// button neu malen
		m_control_button.repaint();
		// hooverevent melden
		m_signal_hoover.Emit(true);
	}

	@Override
	public void mouseExited(MouseEvent e) {
		// button neu malen
		m_control_button.repaint();
		// hooverevent melden
		m_signal_hoover.Emit(false);
	}

	@Override
	public void mousePressed(MouseEvent e) {
	}

	@Override
	public void mouseReleased(MouseEvent e) {
	}

	public void ConnectHoover(Object receiver, String slot, Class<Boolean> klasse) {
		m_signal_hoover.Connect(receiver, slot, klasse);
	}

	public void SetIcon(ImageIcon icon) {
		if (m_control_button != null) {
			m_control_button.setIcon(icon);
		}

	}

	public void SetFocusable(boolean focusable) {
		if (m_control_button != null) {
			m_control_button.setFocusable(focusable);
		}

	}

	public void SetFormatText(String text) {
		// The first call stores the button's current text as the template, and later calls reuse
		// it even though SetText has since replaced the button text. Example: a button reading
		// "Open %s" shows "Open file" after SetFormatText("file"). A second call with "log" still
		// formats "Open %s" and gives "Open log".
		ReadFormatString();
		SetText(String.format(m_format_template, text));
	}

	public void SetFormatText(String text1, String text2) {
		ReadFormatString();
		SetText(String.format(m_format_template, text1, text2));
	}

	/** format string einlesen wenn noch nicht vorhanden */
	private void ReadFormatString() {
		if (m_format_template == null) {
			m_format_template = m_control_button.getText();
		}
	}

	public boolean IsEnabled() {
		// Returns false when no button is bound, as IsVisible does.
		if (m_control_button != null) {
			return m_control_button.isEnabled();
		}
		return false;
	}

	public boolean IsVisible() {
		if (m_control_button != null) {
			return m_control_button.isVisible();
		}
		return false;
	}

}
