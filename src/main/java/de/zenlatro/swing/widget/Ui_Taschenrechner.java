/*
 * Builds a calculator keypad panel: a title strip holding a display field and a clear key, a
 * four-column grid of digit, operator, parenthesis, comma and equals keys below it, and OK and
 * Abbruch keys under a separator. The constructor first runs initComponents, which creates every
 * component, places it by MigLayout cell constraints and attaches a listener, and then applies
 * look-and-feel client properties, the white background and the title gradient. Each of the 21
 * buttons forwards its ActionEvent to the one abstract ButtonClickedListener, so the calculation
 * and the handling of OK and Abbruch belong to a subclass. The only state is the protected
 * component fields, which that subclass reads and writes.
 */
package de.zenlatro.swing.widget;

import de.zenlatro.swing.components.GradientPanel;

import java.awt.Color;
import java.awt.Font;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

/**
 * Dieses Panel repr&auml;sentiert den Rechner.
 */
public abstract class Ui_Taschenrechner extends JPanel {

	/**
	 * Title strip across the top; it holds the display field and the clear key in its own
	 * MigLayout.
	 */
	protected GradientPanel fm_TitelPanel;
	/**
	 * Display field, the only component here that is not made non-focusable, so it can keep
	 * keyboard focus while the keys are clicked.
	 */
	protected JTextField fm_DisplayText;
	protected JButton fm_ButtonCancel;
	protected JButton fm_ButtonKlammerAuf;
	protected JButton fm_ButtonKlammerZu;
	protected JButton fm_ButtonDiv;
	protected JButton fm_ButtonMal;
	protected JButton fm_Button1;
	protected JButton fm_Button2;
	protected JButton fm_Button3;
	protected JButton fm_ButtonMinus;
	protected JButton fm_Button4;
	protected JButton fm_Button5;
	protected JButton fm_Button6;
	protected JButton fm_ButtonPlus;
	protected JButton fm_Button7;
	protected JButton fm_Button8;
	protected JButton fm_Button9;
	protected JButton fm_ButtonGleich;
	protected JButton fm_Button0;
	protected JButton fm_ButtonKomma;
	/**
	 * Horizontal rule in row 7 that separates the keypad from the OK and Abbruch row.
	 */
	protected JSeparator fm_Separator;
	protected JButton fm_ButtonOk;
	protected JButton fm_ButtonAbbruch;

	/**
	 * initComponents must run first, because every field is null until it is called and the client
	 * property calls below would otherwise throw NullPointerException.
	 */
	public Ui_Taschenrechner() {
		initComponents();

		// These client properties are read by the macOS Aqua look and feel; other look-and-feels
		// ignore them, so the keys then use their default style.
		fm_Button0.putClientProperty("JButton.buttonType", "segmentedTextured");
		fm_Button1.putClientProperty("JButton.buttonType", "segmentedTextured");
		fm_Button2.putClientProperty("JButton.buttonType", "segmentedTextured");
		fm_Button3.putClientProperty("JButton.buttonType", "segmentedTextured");
		fm_Button4.putClientProperty("JButton.buttonType", "segmentedTextured");
		fm_Button5.putClientProperty("JButton.buttonType", "segmentedTextured");
		fm_Button6.putClientProperty("JButton.buttonType", "segmentedTextured");
		fm_Button7.putClientProperty("JButton.buttonType", "segmentedTextured");
		fm_Button8.putClientProperty("JButton.buttonType", "segmentedTextured");
		fm_Button9.putClientProperty("JButton.buttonType", "segmentedTextured");
		fm_ButtonOk.putClientProperty("JButton.buttonType", "segmentedTextured");
		fm_ButtonAbbruch.putClientProperty("JButton.buttonType", "segmentedTextured");
		fm_ButtonCancel.putClientProperty("JButton.buttonType", "textured");

		// Only the ten digit keys get a segment position; OK and Abbruch get the segmented type
		// without one.
		fm_Button0.putClientProperty("JButton.segmentPosition", "alone");
		fm_Button1.putClientProperty("JButton.segmentPosition", "alone");
		fm_Button2.putClientProperty("JButton.segmentPosition", "alone");
		fm_Button3.putClientProperty("JButton.segmentPosition", "alone");
		fm_Button4.putClientProperty("JButton.segmentPosition", "alone");
		fm_Button5.putClientProperty("JButton.segmentPosition", "alone");
		fm_Button6.putClientProperty("JButton.segmentPosition", "alone");
		fm_Button7.putClientProperty("JButton.segmentPosition", "alone");
		fm_Button8.putClientProperty("JButton.segmentPosition", "alone");
		fm_Button9.putClientProperty("JButton.segmentPosition", "alone");

		//Hintergrund setzen
		this.setOpaque(true);
		// Overrides the 0xe6e6e6 background that initComponents set on this panel, so the keypad
		// area shows white.
		this.setBackground(Color.white);

		//Farbverlauf im TitleBereich
		Color[] background_gradient = new Color[] {new Color(240, 240, 240), new Color(240, 240, 240)};//hellgrau
		float[] background_fraction = new float[] {0.0f, 1.0f};
		fm_TitelPanel.SetGradient(background_gradient, background_fraction);
	}

	/**
	 * Single callback for all 21 buttons; an implementation can tell them apart by comparing
	 * e.getSource() with the protected fields, or by the action command, which defaults to the
	 * button text, e.g. "7" or "=".
	 */
	protected abstract void ButtonClickedListener(ActionEvent e);

	/**
	 * Creates all components first, then configures and adds them one by one; the title strip is
	 * added to this panel only after its display field and clear key are in place.
	 */
	private void initComponents() {
		fm_TitelPanel = new GradientPanel();
		fm_DisplayText = new JTextField();
		fm_ButtonCancel = new JButton();
		fm_ButtonKlammerAuf = new JButton();
		fm_ButtonKlammerZu = new JButton();
		fm_ButtonDiv = new JButton();
		fm_ButtonMal = new JButton();
		fm_Button1 = new JButton();
		fm_Button2 = new JButton();
		fm_Button3 = new JButton();
		fm_ButtonMinus = new JButton();
		fm_Button4 = new JButton();
		fm_Button5 = new JButton();
		fm_Button6 = new JButton();
		fm_ButtonPlus = new JButton();
		fm_Button7 = new JButton();
		fm_Button8 = new JButton();
		fm_Button9 = new JButton();
		fm_ButtonGleich = new JButton();
		fm_Button0 = new JButton();
		fm_ButtonKomma = new JButton();
		fm_Separator = new JSeparator();
		fm_ButtonOk = new JButton();
		fm_ButtonAbbruch = new JButton();

		// ======== this ========
		setBorder(null);
		// Replaced by white in the constructor once this method returns.
		setBackground(new Color(0xe6e6e6));
		setFocusable(false);
		setName("this");
		// Six columns: 6apt margins on both sides around four 32apt key columns separated by 5apt.
		// Ten rows: 0 title, 1 a 2apt spacer, 2 to 6 the 24apt key rows separated by 2apt, 7 the
		// 6apt separator row, 8 OK and Abbruch, 9 an 11 pixel bottom margin. "shrink 0" keeps the
		// key cells from shrinking below their size when the panel gets smaller.
		setLayout(new MigLayout("insets 0,hidemode 3"
			, "[6apt,shrink 0,fill]" +
			  "0[32apt,shrink 0,fill]" +
			  "5apt[32apt,shrink 0,fill]" +
			  "5apt[32apt,shrink 0,fill]" +
			  "5apt[32apt,shrink 0,fill]" +
			  "0[6apt,shrink 0,fill]"
			, "[center]0" +
			  "[2apt,shrink 0,center]2" +
			  "apt[24apt,shrink 0,fill]2" +
			  "apt[24apt,shrink 0,fill]2" +
			  "apt[24apt,shrink 0,fill]2" +
			  "apt[24apt,shrink 0,center]2" +
			  "apt[24apt,shrink 0,center]0" +
			  "[6apt,shrink 0,center]0" +
			  "[center]0" +
			  "[11,center]"));

		// ======== fm_TitelPanel ========
		fm_TitelPanel.setFocusable(false);
		fm_TitelPanel.setName("TitelPanel");
		// Three columns: 13 pixels on the left, the growing display column and the 24apt clear-key
		// column, with 6apt after it; the 9 pixel rows above and below pad the middle row that
		// holds both components.
		fm_TitelPanel.setLayout(new MigLayout(
			"insets 0,hidemode 3,gap 0 0",
			"[13,fill]" +
			"[100apt,grow,fill]" +
			"gap" +
			"[24apt,shrink 0,fill]" +
			"6apt",
			"[9,center]" +
			"[center]" +
			"[9,center]"));

		// ---- fm_DisplayText ----
		fm_DisplayText.setBackground(Color.white);
		// OR-ing Font.BOLD into the current style keeps any existing style bits, such as italic,
		// and adds bold.
		fm_DisplayText.setFont(fm_DisplayText.getFont().deriveFont(fm_DisplayText.getFont().getStyle() | Font.BOLD));
		fm_DisplayText.setName("DisplayText");
		// MigLayout cells are "cell column row [spanX spanY]"; here column 1, row 1 of the title
		// strip.
		fm_TitelPanel.add(fm_DisplayText, "cell 1 1");

		// ---- fm_ButtonCancel ----
		fm_ButtonCancel.setText("c");
		fm_ButtonCancel.setToolTipText("L\u00f6scht das Display");
		fm_ButtonCancel.setFocusPainted(false);
		// Together with setFocusable(false), clicking a key does not take focus away from the
		// display field, so typing there continues after a click.
		fm_ButtonCancel.setRequestFocusEnabled(false);
		// Keeps this key from becoming the root pane's default button; "=", OK and Abbruch skip
		// this call and stay default-capable.
		fm_ButtonCancel.setDefaultCapable(false);
		fm_ButtonCancel.setFocusable(false);
		fm_ButtonCancel.setName("ButtonCancel");
		fm_ButtonCancel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {ButtonClickedListener(e);}
		});
		fm_TitelPanel.add(fm_ButtonCancel, "cell 2 1");
		// Spans all six columns of row 0, so the title strip is as wide as the keypad including
		// both margins.
		add(fm_TitelPanel, "cell 0 0 6 1");

		// ---- fm_ButtonKlammerAuf ----
		fm_ButtonKlammerAuf.setText("(");
		fm_ButtonKlammerAuf.setToolTipText("F\u00fcgt eine Klammer auf hinzu");
		fm_ButtonKlammerAuf.setFocusPainted(false);
		fm_ButtonKlammerAuf.setRequestFocusEnabled(false);
		fm_ButtonKlammerAuf.setDefaultCapable(false);
		fm_ButtonKlammerAuf.setFocusable(false);
		fm_ButtonKlammerAuf.setName("ButtonKlammerAuf");
		fm_ButtonKlammerAuf.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {ButtonClickedListener(e);}
		});
		// Parentheses, division and multiplication take row 2, columns 1 to 4.
		add(fm_ButtonKlammerAuf, "cell 1 2");

		// ---- fm_ButtonKlammerZu ----
		fm_ButtonKlammerZu.setText(")");
		fm_ButtonKlammerZu.setToolTipText("F\u00fcgt eine Klammer zu hinzu");
		fm_ButtonKlammerZu.setFocusPainted(false);
		fm_ButtonKlammerZu.setRequestFocusEnabled(false);
		fm_ButtonKlammerZu.setDefaultCapable(false);
		fm_ButtonKlammerZu.setFocusable(false);
		fm_ButtonKlammerZu.setName("ButtonKlammerZu");
		fm_ButtonKlammerZu.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {ButtonClickedListener(e);}
		});
		add(fm_ButtonKlammerZu, "cell 2 2");

		// ---- fm_ButtonDiv ----
		fm_ButtonDiv.setText("/");
		fm_ButtonDiv.setToolTipText("F\u00fcgt einen Divisionsoperator hinzu");
		fm_ButtonDiv.setFocusPainted(false);
		fm_ButtonDiv.setRequestFocusEnabled(false);
		fm_ButtonDiv.setDefaultCapable(false);
		fm_ButtonDiv.setFocusable(false);
		fm_ButtonDiv.setName("ButtonDiv");
		fm_ButtonDiv.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {ButtonClickedListener(e);}
		});
		add(fm_ButtonDiv, "cell 3 2");

		// ---- fm_ButtonMal ----
		fm_ButtonMal.setText("*");
		fm_ButtonMal.setToolTipText("F\u00fcgt einen Multiplikationsoperator hinzu");
		fm_ButtonMal.setFocusPainted(false);
		fm_ButtonMal.setRequestFocusEnabled(false);
		fm_ButtonMal.setDefaultCapable(false);
		fm_ButtonMal.setFocusable(false);
		fm_ButtonMal.setName("ButtonMal");
		fm_ButtonMal.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {ButtonClickedListener(e);}
		});
		add(fm_ButtonMal, "cell 4 2");

		// ---- fm_Button1 ----
		fm_Button1.setText("1");
		fm_Button1.setFocusPainted(false);
		fm_Button1.setDisplayedMnemonicIndex(0);
		fm_Button1.setRequestFocusEnabled(false);
		fm_Button1.setDefaultCapable(false);
		fm_Button1.setFocusable(false);
		fm_Button1.setName("Button1");
		fm_Button1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {ButtonClickedListener(e);}
		});
		// Digits run 1-2-3 in row 3, 4-5-6 in row 4 and 7-8-9 in row 5, in columns 1 to 3; the
		// operator for each row sits in column 4.
		add(fm_Button1, "cell 1 3");

		// ---- fm_Button2 ----
		fm_Button2.setText("2");
		fm_Button2.setFocusPainted(false);
		fm_Button2.setRequestFocusEnabled(false);
		fm_Button2.setDefaultCapable(false);
		fm_Button2.setFocusable(false);
		fm_Button2.setName("Button2");
		fm_Button2.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {ButtonClickedListener(e);}
		});
		add(fm_Button2, "cell 2 3");

		// ---- fm_Button3 ----
		fm_Button3.setText("3");
		fm_Button3.setFocusPainted(false);
		fm_Button3.setRequestFocusEnabled(false);
		fm_Button3.setDefaultCapable(false);
		fm_Button3.setFocusable(false);
		fm_Button3.setName("Button3");
		fm_Button3.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {ButtonClickedListener(e);}
		});
		add(fm_Button3, "cell 3 3");

		// ---- fm_ButtonMinus ----
		fm_ButtonMinus.setText("-");
		fm_ButtonMinus.setToolTipText("F\u00fcgt ein Minuszeichen hinzu");
		fm_ButtonMinus.setFocusPainted(false);
		fm_ButtonMinus.setRequestFocusEnabled(false);
		fm_ButtonMinus.setDefaultCapable(false);
		fm_ButtonMinus.setFocusable(false);
		fm_ButtonMinus.setName("ButtonMinus");
		fm_ButtonMinus.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {ButtonClickedListener(e);}
		});
		add(fm_ButtonMinus, "cell 4 3");

		// ---- fm_Button4 ----
		fm_Button4.setText("4");
		fm_Button4.setFocusPainted(false);
		fm_Button4.setRequestFocusEnabled(false);
		fm_Button4.setDefaultCapable(false);
		fm_Button4.setFocusable(false);
		fm_Button4.setName("Button4");
		fm_Button4.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {ButtonClickedListener(e);}
		});
		add(fm_Button4, "cell 1 4");

		// ---- fm_Button5 ----
		fm_Button5.setText("5");
		fm_Button5.setFocusPainted(false);
		fm_Button5.setRequestFocusEnabled(false);
		fm_Button5.setDefaultCapable(false);
		fm_Button5.setFocusable(false);
		fm_Button5.setName("Button5");
		fm_Button5.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {ButtonClickedListener(e);}
		});
		add(fm_Button5, "cell 2 4");

		// ---- fm_Button6 ----
		fm_Button6.setText("6");
		fm_Button6.setFocusPainted(false);
		fm_Button6.setRequestFocusEnabled(false);
		fm_Button6.setDefaultCapable(false);
		fm_Button6.setFocusable(false);
		fm_Button6.setName("Button6");
		fm_Button6.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {ButtonClickedListener(e);}
		});
		add(fm_Button6, "cell 3 4");

		// ---- fm_ButtonPlus ----
		fm_ButtonPlus.setText("+");
		fm_ButtonPlus.setToolTipText("F\u00fcgt ein Pluszeichen hinzu");
		fm_ButtonPlus.setFocusPainted(false);
		fm_ButtonPlus.setRequestFocusEnabled(false);
		fm_ButtonPlus.setDefaultCapable(false);
		fm_ButtonPlus.setFocusable(false);
		fm_ButtonPlus.setName("ButtonPlus");
		fm_ButtonPlus.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {ButtonClickedListener(e);}
		});
		add(fm_ButtonPlus, "cell 4 4");

		// ---- fm_Button7 ----
		fm_Button7.setText("7");
		fm_Button7.setFocusPainted(false);
		fm_Button7.setRequestFocusEnabled(false);
		fm_Button7.setDefaultCapable(false);
		fm_Button7.setFocusable(false);
		fm_Button7.setName("Button7");
		fm_Button7.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {ButtonClickedListener(e);}
		});
		add(fm_Button7, "cell 1 5");

		// ---- fm_Button8 ----
		fm_Button8.setText("8");
		fm_Button8.setFocusPainted(false);
		fm_Button8.setRequestFocusEnabled(false);
		fm_Button8.setDefaultCapable(false);
		fm_Button8.setFocusable(false);
		fm_Button8.setName("Button8");
		fm_Button8.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {ButtonClickedListener(e);}
		});
		add(fm_Button8, "cell 2 5");

		// ---- fm_Button9 ----
		fm_Button9.setText("9");
		fm_Button9.setFocusPainted(false);
		fm_Button9.setRequestFocusEnabled(false);
		fm_Button9.setDefaultCapable(false);
		fm_Button9.setFocusable(false);
		fm_Button9.setName("Button9");
		fm_Button9.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {ButtonClickedListener(e);}
		});
		add(fm_Button9, "cell 3 5");

		// ---- fm_ButtonGleich ----
		fm_ButtonGleich.setText("=");
		fm_ButtonGleich.setToolTipText("Berechnet das Ergebnis");
		fm_ButtonGleich.setFocusPainted(false);
		fm_ButtonGleich.setRequestFocusEnabled(false);
		fm_ButtonGleich.setFocusable(false);
		fm_ButtonGleich.setName("ButtonGleich");
		fm_ButtonGleich.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {ButtonClickedListener(e);}
		});
		// Spans rows 5 and 6 in column 4, and growy stretches it over both, making "=" as tall as
		// two keys plus the 2apt gap.
		add(fm_ButtonGleich, "cell 4 5 1 2,growy");

		// ---- fm_Button0 ----
		fm_Button0.setText("0");
		fm_Button0.setFocusPainted(false);
		fm_Button0.setRequestFocusEnabled(false);
		fm_Button0.setDefaultCapable(false);
		fm_Button0.setFocusable(false);
		fm_Button0.setName("Button0");
		fm_Button0.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {ButtonClickedListener(e);}
		});
		// "0" fills only column 1 of row 6; column 2 of that row stays empty and the comma sits in
		// column 3.
		add(fm_Button0, "cell 1 6,growx");

		// ---- fm_ButtonKomma ----
		fm_ButtonKomma.setText(",");
		fm_ButtonKomma.setToolTipText("F\u00fcgt ein Komma (f\u00fcr Nachkommastellen) hinzu");
		fm_ButtonKomma.setFocusPainted(false);
		fm_ButtonKomma.setRequestFocusEnabled(false);
		fm_ButtonKomma.setDefaultCapable(false);
		fm_ButtonKomma.setFocusable(false);
		fm_ButtonKomma.setName("ButtonKomma");
		fm_ButtonKomma.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {ButtonClickedListener(e);}
		});
		add(fm_ButtonKomma, "cell 3 6");

		// ---- fm_Separator ----
		fm_Separator.setBackground(SystemColor.activeCaption);
		fm_Separator.setName("Separator");
		// Starts in column 1 and spans four columns, covering all key columns but not the outer
		// margins.
		add(fm_Separator, "cell 1 7 4 1,growx");

		// ---- fm_ButtonOk ----
		fm_ButtonOk.setText("OK");
		fm_ButtonOk.setToolTipText("\u00dcbernimmt das errechnete Ergebnis");
		fm_ButtonOk.setFocusPainted(false);
		fm_ButtonOk.setRequestFocusEnabled(false);
		fm_ButtonOk.setFocusable(false);
		fm_ButtonOk.setName("ButtonOk");
		fm_ButtonOk.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {ButtonClickedListener(e);}
		});
		// OK spans columns 1 and 2 and Abbruch spans columns 3 and 4, so each is as wide as two
		// keys plus the 5apt gap between them.
		add(fm_ButtonOk, "cell 1 8 2 1,growx");

		// ---- fm_ButtonAbbruch ----
		fm_ButtonAbbruch.setText("Abbruch");
		fm_ButtonAbbruch.setToolTipText("Schlie\u00dft dieses Fenster");
		fm_ButtonAbbruch.setFocusPainted(false);
		fm_ButtonAbbruch.setRequestFocusEnabled(false);
		fm_ButtonAbbruch.setFocusable(false);
		fm_ButtonAbbruch.setName("ButtonAbbruch");
		fm_ButtonAbbruch.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {ButtonClickedListener(e);}
		});
		// Last placement; row 9 stays empty and only supplies the bottom margin.
		add(fm_ButtonAbbruch, "cell 3 8 2 1,growx");
	}
}
