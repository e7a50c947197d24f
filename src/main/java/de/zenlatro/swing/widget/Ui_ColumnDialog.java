/*
 * An abstract Swing page that builds a column-selection view. A top row holds a centred
 * explanatory label and a small "Default" button. Below it is a single-selection JTable in a
 * scroll pane, and at the bottom a button bar with "Abbruch" and "Übernehmen". All components are
 * built in initComponents, called from the constructor, and exposed as protected fields so
 * subclasses can fill the table and wire up the buttons.
 */
package de.zenlatro.swing.widget;

import de.zenlatro.swing.widget.base.SwingMyFramePage;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

import net.miginfocom.swing.MigLayout;

public abstract class Ui_ColumnDialog extends SwingMyFramePage {
	private static final long serialVersionUID = 1L;

	protected JPanel fm_contentPanel;
	protected JPanel fm_panel1;
	protected JLabel fm_TitelLabel;
	protected JButton fm_DefaultButton;
	protected JScrollPane fm_ScrollPanel;
	protected JTable fm_SpalteTable;
	protected JPanel fm_buttonBar;
	protected JButton fm_cancelButton;
	protected JButton fm_okButton;

	public Ui_ColumnDialog() {
		initComponents();
		// These client properties are hints that a look and feel which supports them, such as the
		// macOS one, uses to pick the button style and a smaller size; other look and feels ignore
		// them.
		fm_cancelButton.putClientProperty("JButton.buttonType", "textured");
		fm_okButton.putClientProperty("JButton.buttonType", "textured");
		fm_DefaultButton.putClientProperty("JButton.buttonType", "textured");

		fm_DefaultButton.putClientProperty("JComponent.sizeVariant", "mini");
	}


	private void initComponents() {
		fm_contentPanel = new JPanel();
		fm_panel1 = new JPanel();
		fm_TitelLabel = new JLabel();
		fm_DefaultButton = new JButton();
		fm_ScrollPanel = new JScrollPane();
		fm_SpalteTable = new JTable();
		fm_buttonBar = new JPanel();
		fm_cancelButton = new JButton();
		fm_okButton = new JButton();

		this.setBorder(null);
		this.setName("this");
		this.setLayout(new BorderLayout());

		fm_contentPanel.setName("contentPanel");
		// One column, 400apt wide and growing, with 12apt margins; row 0 holds the title panel,
		// and row 1 holds the table at 350apt, growing.
		fm_contentPanel.setLayout(new MigLayout(
			"insets 0,hidemode 3,gap 0 0",
			"12apt[400apt,grow,fill]12apt",
			"12apt[shrink 0,center]6apt[350apt,grow,fill]6apt"));

		fm_panel1.setName("panel1");
		// The label column grows and takes the free width, while the Default button column never
		// shrinks below its preferred size.
		fm_panel1.setLayout(new MigLayout(
			"insets 0,hidemode 3",
			"0[276apt,grow,fill]6apt[shrink 0,fill]0",
			"[center]"));

		//---- TitelLabel ----
		fm_TitelLabel.setText("<html><p style=\"margin:0;font-size:0.95em;\">Hier k\u00f6nnen Sie bearbeiten, welche Spalten der Tabelle k\u00fcnftig angezeigt werden sollen.</p></html>");
		fm_TitelLabel.setHorizontalAlignment(SwingConstants.CENTER);
		fm_TitelLabel.setForeground(new Color(0x2c5878));
		fm_TitelLabel.setName("TitelLabel");
		fm_panel1.add(fm_TitelLabel, "cell 0 0");

		//---- DefaultButton ----
		fm_DefaultButton.setText("Default");
		// Font one point smaller than the button default, to go with the mini size variant.
		fm_DefaultButton.setFont(fm_DefaultButton.getFont().deriveFont(fm_DefaultButton.getFont().getSize() - 1f));
		// Not focusable, so clicking it does not take focus away from the table.
		fm_DefaultButton.setFocusable(false);
		fm_DefaultButton.setName("DefaultButton");
		fm_panel1.add(fm_DefaultButton, "cell 1 0");
		fm_contentPanel.add(fm_panel1, "cell 0 0");

		// With no horizontal scrollbar, the table's columns must fit the visible width.
		fm_ScrollPanel.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		fm_ScrollPanel.setName("ScrollPanel");

		//---- SpalteTable ----
		fm_SpalteTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		fm_SpalteTable.setBorder(null);
		fm_SpalteTable.setName("SpalteTable");
		fm_ScrollPanel.setViewportView(fm_SpalteTable);
		fm_contentPanel.add(fm_ScrollPanel, "cell 0 1");
		this.add(fm_contentPanel, BorderLayout.CENTER);

		fm_buttonBar.setName("buttonBar");
		// Cancel goes in column 0 and OK in column 2, each 115apt and not shrinking; the growing
		// empty column 1 pushes them to opposite edges.
		fm_buttonBar.setLayout(new MigLayout(
			"insets 0,hidemode 3,gap 0 0",
			"12apt[115apt,shrink 0,fill]6apt[grow,fill]6apt[115apt,shrink 0,fill]12apt",
			"6apt[shrink 0,fill]12apt"));

		//---- cancelButton ----
		fm_cancelButton.setText("Abbruch");
		fm_cancelButton.setName("cancelButton");
		fm_buttonBar.add(fm_cancelButton, "cell 0 0");

		//---- okButton ----
		fm_okButton.setText("\u00dcbernehmen");
		fm_okButton.setName("okButton");
		fm_buttonBar.add(fm_okButton, "cell 2 0");
		this.add(fm_buttonBar, BorderLayout.PAGE_END);
	}

}
