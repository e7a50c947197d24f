/*
 * Builds a white consent panel with an explanatory HTML text and a centered button; the components
 * are public so callers can attach listeners and change the text.
 */
package de.zenlatro.swing.components;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Color;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

/**
 * Karten Zustimmung
 */
public class Ui_MapZustimmungPanel extends JPanel
{

	public JPanel fm_panel1;
	public JLabel fm_label1;
	public JButton fm_ZustimmenButton;

	public Ui_MapZustimmungPanel()
	{
		initComponents();
	}

	private void initComponents()
	{
		fm_panel1 = new JPanel();
		fm_label1 = new JLabel();
		fm_ZustimmenButton = new JButton();

		CellConstraints cc = new CellConstraints();

		// ======== this ========
		setBackground( Color.white );
		setName("this");
		// The first and last rows grow equally, centering the 68apt text row and the button row
		// vertically.
		setLayout( new MigLayout(
			"hidemode 3",
			// columns
			"12apt[grow,shrink 0,fill]12apt",
			// rows
			"0[grow]6apt[68apt,shrink 0,fill]6apt[shrink 0]6apt[grow]0"));

		// ======== panel1 ========
		{
			fm_panel1.setBackground( Color.white );
			fm_panel1.setName("panel1");
			// A single growing column with a 50dlu minimum gives the HTML label a width to wrap
			// its text in.
			fm_panel1.setLayout( new FormLayout(
				// columns
				"50dlu:grow",
				// rows
				"pref:grow"));

			// ---- label1 ----
			fm_label1.setText( "<html><p style=\"margin:0;color:#666666;font-size:0.9em;\">F\u00fcr die Nutzung der Apple - Kartendienste ist eine Zustimmung erforderlich.</p></html>" );
			fm_label1.setName("label1");
			fm_panel1.add( fm_label1, cc.xy( 1, 1 ) );
		}
		add( fm_panel1, "cell 0 1" );

		// ---- ZustimmenButton ----
		fm_ZustimmenButton.setText( "Zustimmen" );
		fm_ZustimmenButton.setName("ZustimmenButton");
		// growx 0 keeps the button at its preferred width instead of filling the column.
		add( fm_ZustimmenButton, "cell 0 2,alignx center,growx 0" );
	}
}
