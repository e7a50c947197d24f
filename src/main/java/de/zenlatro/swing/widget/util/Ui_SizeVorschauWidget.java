/*
 * Builds a dialog with MigLayout: an up/down text field labelled Faktor, a separator, a text input
 * with a delete button, a two-entry combo box, a second separator and a bottom panel with Abbruch
 * and Übernehmen buttons. The constructor runs initComponents once. That method creates every
 * control, places each one, sizes the window with pack and centres it on the owner. The controls
 * are public fields so outside code can read their values and attach listeners; the dialog adds no
 * listeners itself.
 */
package de.zenlatro.swing.widget.util;

import de.zenlatro.swing.components.JInfoTextField;
import de.zenlatro.swing.components.JUpDownTextField;

import java.awt.Container;
import java.awt.Window;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;

import net.miginfocom.swing.MigLayout;

public class Ui_SizeVorschauWidget extends JDialog {
	public Ui_SizeVorschauWidget(Window owner) {
		super(owner);
		initComponents();
	}

	private void initComponents() {
		fm_label3 = new JLabel();
		fm_upDownTextField1 = new JUpDownTextField();
		fm_separator1 = new JSeparator();
		fm_label1 = new JLabel();
		fm_textField1 = new JInfoTextField();
		fm_label2 = new JLabel();
		fm_comboBox1 = new JComboBox<>();
		fm_separator2 = new JSeparator();
		fm_panel1 = new JPanel();
		fm_button2 = new JButton();
		fm_button1 = new JButton();

		// ======== this ========
		setName("this");
		Container contentPane = getContentPane();
		// Two columns with 12apt margins and a 12apt gap; six rows: the factor row, a fixed 12apt
		// separator row, text input, combo box only 3apt below it, a second 12apt separator row
		// and the button row. With hidemode 3 a hidden control takes no space.
		contentPane.setLayout(new MigLayout("hidemode 3", "12apt[shrink 0,fill]" + "12apt[shrink 0,fill]" + "12apt", "[center]" + "6apt[12apt,shrink 0,center]"
				+ "6apt[shrink 0,center]" + "3apt[shrink 0,center]" + "12apt[12apt,shrink 0,center]" + "12apt[shrink 0,center]" + "12apt"));

		// ---- fm_label3 ----
		fm_label3.setText("Faktor:");
		fm_label3.setName("label3");
		contentPane.add(fm_label3, "cell 0 0");

		// ---- fm_upDownTextField1 ----
		fm_upDownTextField1.setName("upDownTextField1");
		contentPane.add(fm_upDownTextField1, "cell 1 0");

		// ---- fm_separator1 ----
		fm_separator1.setName("separator1");
		// Column 0, row 1, spanning two columns and one row, so the separator runs beneath both
		// the label and the field.
		contentPane.add(fm_separator1, "cell 0 1 2 1");

		// ---- fm_label1 ----
		fm_label1.setText("Texteingabe: ");
		fm_label1.setName("label1");
		contentPane.add(fm_label1, "cell 0 2");

		// ---- fm_textField1 ----
		fm_textField1.setDeleteButton(true);
		fm_textField1.setInfoText("Eingabefeld");
		fm_textField1.setName("textField1");
		contentPane.add(fm_textField1, "cell 1 2");

		// ---- fm_label2 ----
		fm_label2.setText("Auswahl:");
		fm_label2.setName("label2");
		contentPane.add(fm_label2, "cell 0 3");

		// ---- fm_comboBox1 ----
		fm_comboBox1.setModel(new DefaultComboBoxModel<>(new String[] { "Eine Auswahl", "Zweite Auswahl" }));
		fm_comboBox1.setName("comboBox1");
		contentPane.add(fm_comboBox1, "cell 1 3");

		// ---- fm_separator2 ----
		fm_separator2.setName("separator2");
		contentPane.add(fm_separator2, "cell 0 4 2 1");

		// ======== fm_panel1 ========
		{
			fm_panel1.setName("panel1");
			// Three columns with zero insets; the empty middle column grows, which pushes Abbruch
			// to the left edge and Übernehmen to the right edge.
			fm_panel1.setLayout(new MigLayout("hidemode 3", "0[fill]" + "12apt[grow,fill]" + "12apt[shrink 0,fill]" + "0", "0[shrink 0]" + "0"));

			// ---- fm_button2 ----
			fm_button2.setText("Abbruch");
			fm_button2.setName("button2");
			fm_panel1.add(fm_button2, "cell 0 0");

			// ---- fm_button1 ----
			fm_button1.setText("\u00dcbernehmen");
			fm_button1.setName("button1");
			fm_panel1.add(fm_button1, "cell 2 0");
		}
		contentPane.add(fm_panel1, "cell 0 5 2 1");
		// pack runs after every add so the size reflects the finished layout; the centring that
		// follows depends on that size.
		pack();
		setLocationRelativeTo(getOwner());
	}

	public JLabel fm_label3;
	public JUpDownTextField fm_upDownTextField1;
	public JSeparator fm_separator1;
	public JLabel fm_label1;
	public JInfoTextField fm_textField1;
	public JLabel fm_label2;
	/**
	 * Declared as a raw type; the model set above fills it with two String choices.
	 */
	public JComboBox fm_comboBox1;
	public JSeparator fm_separator2;
	public JPanel fm_panel1;
	public JButton fm_button2;
	public JButton fm_button1;
}
