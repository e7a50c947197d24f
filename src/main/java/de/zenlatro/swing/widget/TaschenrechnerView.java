/*
 * A calculator panel whose buttons and keyboard build an arithmetic expression in fm_DisplayText,
 * which is evaluated as a JavaScript expression after German number notation is turned into
 * JavaScript notation. The result is kept in m_ergebnis and written back formatted, or the display
 * shows "Fehler" or "unbestimmt". Two flags, m_is_berechnet and m_is_fehler, set the display
 * colour and whether the OK button is enabled. Pressing OK after an edit only computes the result.
 * A second press with no error computes again and emits m_ergebnis_ok to receivers added through
 * ConnectErgebnis. SetBetrag preloads a value and starts a timer that moves focus back to the
 * display.
 */
package de.zenlatro.swing.widget;

import de.zenlatro.config.local.LogHelper;
import de.zenlatro.core.helper.StringHelper;
import de.zenlatro.core.signal.TimerControl;
import de.zenlatro.swing.control.TextEditControl;
import de.zenlatro.swing.helper.ComponentHelper;
import de.zenlatro.swing.util.ZenlatroWindowDragger;
import de.zenlatro.swing.util.TaschenrechnerDocumentFilter;
import de.zenlatro.swing.util.signal.Signal;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.script.ScriptEngine;

import org.openjdk.nashorn.api.scripting.NashornScriptEngineFactory;

public class TaschenrechnerView extends Ui_Taschenrechner {

	Color DEFAULT_COLOR = new Color(35, 35, 40);
	Color FEHLER_COLOR = new Color(182, 73, 71);
	Color EDIT_COLOR = new Color(62, 100, 160);

	/**
	 * Last computed or loaded value; it is reset to 0.0 by Cancel and by an infinite, NaN or
	 * unformattable result.
	 */
	double m_ergebnis = 0.0;
	/**
	 * Static, so one engine is shared by every calculator instance; GetScriptEngine creates it on
	 * first use.
	 */
	protected static ScriptEngine m_script_engine = null;
	protected TimerControl m_focus_timer = new TimerControl(300, 1);
	protected TextEditControl m_display_control = new TextEditControl(fm_DisplayText, 0, 300);

	protected Signal m_ergebnis_ok = new Signal();
	/**
	 * True while the display shows a computed or loaded value, false once the user edits it; this
	 * decides what OK does.
	 */
	private boolean m_is_berechnet = true;
	private boolean m_is_fehler = false;

	public TaschenrechnerView() {

		enableEvents(AWTEvent.KEY_EVENT_MASK);

		setFocusable(true);
		fm_DisplayText.requestFocusInWindow();

		InitDragger();
		InitKeys();

		// The slot strings name the public methods OnFocusTimer and OnEingabe, so renaming those
		// methods breaks these connections.
		m_focus_timer.ConnectTimer(this, "OnFocusTimer()");
		m_display_control.ConnectTextEdited(this, "OnEingabe()");

		// With an empty display this leaves OK disabled, because SetBerechnet enables it only when
		// the display holds text.
		SetBerechnet(true);
	}

	private void InitKeys() {
		m_display_control.SetDocumentFilter(new TaschenrechnerDocumentFilter());
		ComponentHelper.SetKeyStrokeForButton(fm_ButtonOk, KeyEvent.VK_ENTER, 0);
	}

	@Override
	protected void ButtonClickedListener(ActionEvent e) {
		Object comp = e.getSource();

		// Two-step OK: typing "2+3" and pressing OK shows the formatted 5; pressing OK again
		// computes once more and emits the signal. In the error state OK is disabled, so nothing
		// is emitted.
		if (comp == fm_ButtonOk) {
			System.out.println("ok: " + m_is_berechnet);
			if (!m_is_berechnet) {
				OnRechne();
			} else if (!m_is_fehler) {
				OnRechne();
				m_ergebnis_ok.Emit();
			}
			return;
		}

		if (comp == fm_ButtonAbbruch) {
		}
		// Every other button first marks the display as edited and clears the error; "=" then sets
		// the computed state again through OnRechne.
		OnEingabe();
		if (comp == fm_ButtonKlammerAuf) {
			AddZiffer("(");
		} else if (comp == fm_ButtonKlammerZu) {
			AddZiffer(")");
		} else if (comp == fm_ButtonDiv) {
			AddZiffer("/");
		} else if (comp == fm_ButtonMal) {
			AddZiffer("*");
		} else if (comp == fm_ButtonMinus) {
			AddZiffer("-");
		} else if (comp == fm_ButtonPlus) {
			AddZiffer("+");
		} else if (comp == fm_ButtonGleich) {
			OnRechne();
		} else if (comp == fm_ButtonKomma) {
			AddZiffer(",");
		} else if (comp == fm_Button1) {
			AddZiffer("1");
		} else if (comp == fm_Button2) {
			AddZiffer("2");
		} else if (comp == fm_Button3) {
			AddZiffer("3");
		} else if (comp == fm_Button4) {
			AddZiffer("4");
		} else if (comp == fm_Button5) {
			AddZiffer("5");
		} else if (comp == fm_Button6) {
			AddZiffer("6");
		} else if (comp == fm_Button7) {
			AddZiffer("7");
		} else if (comp == fm_Button8) {
			AddZiffer("8");
		} else if (comp == fm_Button9) {
			AddZiffer("9");
		} else if (comp == fm_Button0) {
			AddZiffer("0");
		} else if (comp == fm_ButtonCancel) {
			m_ergebnis = 0.0;
			fm_DisplayText.setText("");
		}
		// Gives focus back to the display so typing continues after a mouse click.
		fm_DisplayText.requestFocusInWindow();
	}

	private void AddZiffer(String ziffer) {
		String display = fm_DisplayText.getText();
		// Removes the marker words so the next character starts a new expression: "Fehler"
		// followed by "7" gives "7".
		display = display.replace("Fehler", "").replace("unbestimmt", "");
		fm_DisplayText.setText(display + ziffer);
	}

	private void OnRechne() {
		String rechen_text = fm_DisplayText.getText().trim();
		if (rechen_text.isEmpty()) {
			// Dann 0
			m_ergebnis = 0.0;
			SetDisplay();
		} else {
			try {
				// German notation: the dot is a thousands separator and is dropped, and the comma
				// becomes the decimal point, so "1.234,5*2" becomes "1234.5*2" and gives 2469.0.
				rechen_text = rechen_text.replace(".", "");
				rechen_text = rechen_text.replace(",", ".");
				GetScriptEngine().eval(String.format("var resultx = %s;", rechen_text));
				// A result that is not a Number fails the cast, and a missing one fails on
				// doubleValue; the catch below turns either into "Fehler".
				Number number = (Number) m_script_engine.get("resultx");

				m_ergebnis = number.doubleValue();
				SetDisplay();
				SetFehler(false);
			} catch (Exception e) {
				LogHelper.Error2(e);
				fm_DisplayText.setText("Fehler");
				SetFehler(true);
			}
		}
		// Runs on every path; after a failure m_is_fehler is still true, so SetBerechnet keeps the
		// error colour.
		SetBerechnet(true);
	}

	private void SetFehler(boolean fehler) {
		m_is_fehler = fehler;
		if (m_is_fehler) {
			m_display_control.SetColor(FEHLER_COLOR);
			// Disabling OK in the error state stops the second OK press from emitting a failed
			// result.
			fm_ButtonOk.setEnabled(false);
		} else {
			m_display_control.SetColor(DEFAULT_COLOR);
			fm_ButtonOk.setEnabled(true);
		}
	}

	private void SetBerechnet(boolean berechnet) {
		m_is_berechnet = berechnet;
		// The error colour wins over both other states; the OK button is only re-evaluated in the
		// computed branch.
		if (m_is_fehler) {
			m_display_control.SetColor(FEHLER_COLOR);
		} else if (m_is_berechnet) {
			m_display_control.SetColor(DEFAULT_COLOR);
			fm_ButtonOk.setEnabled(!m_display_control.GetText().trim().isEmpty());
		} else {
			m_display_control.SetColor(EDIT_COLOR);
		}
	}

	public void OnEingabe() {
		SetFehler(false);
		SetBerechnet(false);
	}

	private ScriptEngine GetScriptEngine() {
		if (m_script_engine == null) {
			m_script_engine = new NashornScriptEngineFactory().getScriptEngine();
		}
		return m_script_engine;
	}

	public void ConnectErgebnis(Object receiver, String slot) {
		m_ergebnis_ok.Connect(receiver, slot);
	}

	public void SetBetrag(long longbetrag) {
		SetBetrag((double) longbetrag);
	}

	public void SetBetrag(double doublebetrag) {
		m_ergebnis = doublebetrag;
		// Zero is shown as an empty display, so SetBerechnet then disables OK.
		if (m_ergebnis == 0.0) {
			fm_DisplayText.setText("");
		} else {
			SetDisplay();
		}
		m_focus_timer.Start();
		SetBerechnet(true);
	}

	public void OnFocusTimer() {
		fm_DisplayText.requestFocusInWindow();
	}

	public void SetDisplay() {
		try {
			// Division by zero such as "1/0" gives Infinity, which is shown as "unbestimmt" and
			// stored as 0.0.
			if (m_ergebnis == Double.NEGATIVE_INFINITY || m_ergebnis == Double.POSITIVE_INFINITY || Double.isNaN(m_ergebnis)) {
				fm_DisplayText.setText("unbestimmt");
				m_ergebnis = 0.0;
			} else {
				fm_DisplayText.setText(StringHelper.Double(m_ergebnis));
			}
		} catch (Exception e) {
			fm_DisplayText.setText("Fehler");
			SetFehler(true);
			m_ergebnis = 0.0;
		}
	}

	/**
	 * Outside listeners are attached only to fm_ButtonAbbruch.
	 */
	public void addActionListener(ActionListener listener) {
		fm_ButtonAbbruch.addActionListener(listener);
	}

	/**
	 * Re-evaluates the current display before returning; if evaluation fails, m_ergebnis keeps its
	 * previous value.
	 */
	public Double GetBetrag() {
		OnRechne();
		return m_ergebnis;
	}

	public void InitDragger() {
		new ZenlatroWindowDragger(this.fm_TitelPanel);
	}
}
