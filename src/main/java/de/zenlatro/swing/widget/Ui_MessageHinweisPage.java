/*
 * A plain panel that centres a hint label and a "Weiter ..." button. Growing empty outer rows and
 * columns keep both in the middle of whatever space the panel gets.
 */
package de.zenlatro.swing.widget;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class Ui_MessageHinweisPage extends JPanel {

	protected JPanel fm_panel1;
	protected JLabel fm_HinweisLabel;
	protected JButton fm_HinweisButton;

	public Ui_MessageHinweisPage() {
		initComponents();
	}


	private void initComponents() {
		fm_panel1 = new JPanel();
		fm_HinweisLabel = new JLabel();
		fm_HinweisButton = new JButton();

		this.setBorder(null);
		this.setName("this");
		// Outer columns 0 and 2 grow equally around the 184apt centre column; rows 1 and 2 hold
		// the label panel and the button.
		this.setLayout(new MigLayout(
			"insets 0,hidemode 3,gap 0 0",
			"0[12apt:n,grow,fill]0[184apt,center]0[12apt:n,grow,fill]0",
			"0[50apt:n,grow,center]0[72apt,shrink 0,fill]72apt[68apt:n,shrink 0,center]0[51apt:n,grow,center]"));

		fm_panel1.setBorder(null);
		fm_panel1.setName("panel1");
		fm_panel1.setLayout(new MigLayout(
			"insets 0,hidemode 3",
			"[115,grow,fill]",
			"0[grow,fill]0"));

		fm_HinweisLabel.setBorder(null);
		fm_HinweisLabel.setName("HinweisLabel");
		fm_panel1.add(fm_HinweisLabel, "cell 0 0");
		// The label panel spans all three columns, so the hint can use the full width.
		this.add(fm_panel1, "cell 0 1 3 1");

		//---- HinweisButton ----
		fm_HinweisButton.setText("Weiter ...");
		fm_HinweisButton.setFocusable(false);
		fm_HinweisButton.setName("HinweisButton");
		this.add(fm_HinweisButton, "cell 1 2");
	}
}
