/*
 * Builds a font chooser page with header labels, two CardLayout panels for the font and size
 * choices, three style checkboxes, an HTML preview label and a cancel/apply button bar. The
 * constructor builds the tree in initComponents and then calls the inherited HideToolbar. The
 * CardLayout panels are created empty, so the font and size areas show content only once cards are
 * added to them. All widgets are protected, so subclasses of this abstract class can fill the
 * panels and wire the buttons and checkboxes.
 */
package de.zenlatro.swing.widget;

import de.zenlatro.swing.widget.base.SwingMyFramePage;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;

import net.miginfocom.swing.MigLayout;

@SuppressWarnings("serial")
public abstract class Ui_SwingFontChooser extends SwingMyFramePage {
	protected JPanel fm_contentPanel;
	protected JLabel fm_label1;
	protected JLabel fm_label2;
	protected JPanel fm_FontPanel;
	protected JPanel fm_SizePanel;
	protected JSeparator fm_separator1;
	protected JPanel fm_panel1;
	protected JCheckBox fm_FettCheck;
	protected JCheckBox fm_KursivCheck;
	protected JCheckBox fm_UnderlineCheck;
	protected JSeparator fm_separator2;
	protected JPanel fm_panel2;
	protected JLabel fm_PreviewLabel;
	protected JSeparator fm_separator3;
	protected JPanel fm_buttonBar;
	protected JButton fm_cancelButton;
	protected JButton fm_okButton;

	public Ui_SwingFontChooser() {
		initComponents();
		// HideToolbar runs only after the whole component tree exists.
		HideToolbar();
	}

	private void initComponents() {
		fm_contentPanel = new JPanel();
		fm_label1 = new JLabel();
		fm_label2 = new JLabel();
		fm_FontPanel = new JPanel();
		fm_SizePanel = new JPanel();
		fm_separator1 = new JSeparator();
		fm_panel1 = new JPanel();
		fm_FettCheck = new JCheckBox();
		fm_KursivCheck = new JCheckBox();
		fm_UnderlineCheck = new JCheckBox();
		fm_separator2 = new JSeparator();
		fm_panel2 = new JPanel();
		fm_PreviewLabel = new JLabel();
		fm_separator3 = new JSeparator();
		fm_buttonBar = new JPanel();
		fm_cancelButton = new JButton();
		fm_okButton = new JButton();

		// ======== this ========
		setName("this");
		setLayout(new BorderLayout());

		// ======== fm_contentPanel ========
		fm_contentPanel.setName("contentPanel");
		// The 350apt and 80apt columns have grow weights of 70 and 30, so 100 extra pixels of
		// width split 70 to the font column and 30 to the size column. The rows are: headers, a
		// 220apt list row, a separator row, the checkbox row, a separator row, an 88apt preview
		// row, and a final separator row.
		fm_contentPanel.setLayout(new MigLayout("insets 0,hidemode 3", // columns
				"12apt" + "[350apt,grow 70,fill]" + "6apt" + "[80apt,grow 30,fill]" + "12apt",
				// rows
				"12apt[shrink 0,center]" + "6apt[220apt,shrink 0,fill]" + "6apt[12apt,shrink 0,center]" + "6apt[shrink 0,fill]"
						+ "6apt[12apt,shrink 0,center]" + "0[88apt,shrink 0,fill]" + "0[12apt,shrink 0,center]" + "6apt"));

		// ---- fm_label1 ----
		fm_label1.setText("Zeichensatz");
		fm_label1.setForeground(Color.gray);
		fm_label1.setFont(fm_label1.getFont().deriveFont(fm_label1.getFont().getSize() - 2f));
		fm_label1.setName("label1");
		fm_contentPanel.add(fm_label1, "cell 0 0");

		// ---- fm_label2 ----
		fm_label2.setText("Größe");
		fm_label2.setFont(fm_label2.getFont().deriveFont(fm_label2.getFont().getSize() - 2f));
		fm_label2.setForeground(Color.gray);
		fm_label2.setName("label2");
		fm_contentPanel.add(fm_label2, "cell 1 0");

		// ======== fm_FontPanel ========
		fm_FontPanel.setName("FontPanel");
		fm_FontPanel.setLayout(new CardLayout());
		fm_contentPanel.add(fm_FontPanel, "cell 0 1");

		// ======== fm_SizePanel ========
		fm_SizePanel.setName("SizePanel");
		fm_SizePanel.setLayout(new CardLayout());
		fm_contentPanel.add(fm_SizePanel, "cell 1 1");

		// ---- fm_separator1 ----
		fm_separator1.setName("separator1");
		// Spanning "0 2 2 1" stretches the separator across both the font and size columns.
		fm_contentPanel.add(fm_separator1, "cell 0 2 2 1");

		// ======== fm_panel1 ========
		fm_panel1.setName("panel1");
		// Three columns hold one checkbox each. The first two prefer 92apt, and all three grow to
		// share the width.
		fm_panel1.setLayout(new MigLayout("insets 0,hidemode 3", // columns
				"0[92apt,grow,fill]" + "6apt[92apt,grow,fill]" + "6apt[grow,fill]0", // rows
				"0[shrink 0,center]0"));

		// ---- fm_FettCheck ----
		fm_FettCheck.setText("Fett");
		fm_FettCheck.setName("FettCheck");
		fm_panel1.add(fm_FettCheck, "cell 0 0");

		// ---- fm_KursivCheck ----
		fm_KursivCheck.setText("Kursiv");
		fm_KursivCheck.setName("KursivCheck");
		fm_panel1.add(fm_KursivCheck, "cell 1 0");

		// ---- fm_UnderlineCheck ----
		fm_UnderlineCheck.setText("Unterstrichen");
		// The checkbox starts disabled, so the user cannot toggle it until code enables it.
		fm_UnderlineCheck.setEnabled(false);
		fm_UnderlineCheck.setName("UnderlineCheck");
		fm_panel1.add(fm_UnderlineCheck, "cell 2 0");
		fm_contentPanel.add(fm_panel1, "cell 0 3 2 1");

		// ---- fm_separator2 ----
		fm_separator2.setName("separator2");
		fm_contentPanel.add(fm_separator2, "cell 0 4 2 1");

		// ======== fm_panel2 ========
		{
			fm_panel2.setBorder(null);
			fm_panel2.setName("panel2");
			// "gap 0 0" removes MigLayout's default gaps. The 7-pixel column 0 therefore acts as a
			// fixed left indent for the preview text in column 1.
			fm_panel2.setLayout(new MigLayout("insets 0,hidemode 3,gap 0 0", // columns
					"[7,fill]" + "0[400apt,grow,fill]0", // rows
					"0[grow,fill]0"));

			// ---- fm_PreviewLabel ----
			fm_PreviewLabel.setText(
					"<html>Schriftsatz vom 22. März 2010<br />365-10 Meier ./. Verwaltungsgesellschaft mbH & Co. KG<br />Streitwert in Höhe von 9.033,00 €</html>");
			fm_PreviewLabel.setName("PreviewLabel");
			fm_panel2.add(fm_PreviewLabel, "cell 1 0");
		}
		fm_contentPanel.add(fm_panel2, "cell 0 5 2 1");

		// ---- fm_separator3 ----
		fm_separator3.setName("separator3");
		fm_contentPanel.add(fm_separator3, "cell 0 6 2 1");
		add(fm_contentPanel, BorderLayout.CENTER);

		// ======== fm_buttonBar ========
		fm_buttonBar.setName("buttonBar");
		// The first column grows and pushes both buttons to the right edge. The "button" size
		// gives the cancel column MigLayout's standard button width, and a 12apt gap follows below
		// the row.
		fm_buttonBar.setLayout(new MigLayout("insets 0,hidemode 3", // columns
				"12apt[grow,fill]" + "0[button,fill]" + "12apt[shrink 0,fill]" + "12apt", // rows
				"0[shrink 0,center]" + "12apt"));

		// ---- fm_cancelButton ----
		fm_cancelButton.setText("Abbruch");
		fm_cancelButton.setName("cancelButton");
		fm_buttonBar.add(fm_cancelButton, "cell 1 0");

		// ---- fm_okButton ----
		fm_okButton.setText("Übernehmen");
		fm_okButton.setName("okButton");
		fm_buttonBar.add(fm_okButton, "cell 2 0");
		// SOUTH keeps the buttons under the content panel at their preferred height.
		add(fm_buttonBar, BorderLayout.SOUTH);
	}
}
