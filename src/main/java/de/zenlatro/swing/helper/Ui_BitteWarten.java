/*
 * Lays out a message label above an indeterminate progress bar, using MigLayout rows whose "apt"
 * sizes SwingSizeHelper's converter scales. The label sits in a JGoodies FormLayout panel. The
 * dialog is packed and centred on the owner window from SwingDialogHelper during construction.
 */
package de.zenlatro.swing.helper;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import de.zenlatro.swing.widget.base.SwingDialogHelper;

import java.awt.Container;
import java.awt.Dimension;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import net.miginfocom.swing.MigLayout;

/**
 * Bitte-warten-Dialog mit Hinweistext und laufendem Fortschrittsbalken.
 */
public class Ui_BitteWarten extends JDialog
{
	JPanel fm_panel1;
	JLabel fm_hinweis;
	JProgressBar fm_progressbar;

	public Ui_BitteWarten()
	{
		super(SwingDialogHelper.GetCurrentParentWindow());
		initComponents();

		setTitle("Bitte warten");
		// Runs after initComponents, so this 250x160 minimum replaces the 200x120 set there;
		// packing and centring have already happened by this point.
		setMinimumSize(new Dimension(250, 160));
	}

	private void initComponents()
	{
		fm_panel1 = new JPanel();
		fm_hinweis = new JLabel();
		fm_progressbar = new JProgressBar();
		CellConstraints cc = new CellConstraints();

		// ======== this ========
		setMinimumSize(new Dimension(200, 120));
		setName("this");
		Container contentPane = getContentPane();
		// 12apt margins around a 250apt column; the message row is at least 80apt and grows, and
		// the 24apt progress bar row does not shrink.
		contentPane.setLayout(new MigLayout("insets 0,hidemode 3", "12apt[250apt,grow,fill]12apt", "12apt[80apt:n,grow,fill]6apt[24apt,shrink 0]18apt"));

		// ======== panel1 ========
		fm_panel1.setName("panel1");
		fm_panel1.setLayout(new FormLayout("center:100dlu:grow", "fill:0dlu:grow"));

		// ---- hinweis ----
		fm_hinweis.setText("<html><p style=\"margin:0;font-size:1.2em;color:666666; \">%s</p></html>");
		// The label text set above is an HTML template with a %s slot that nothing in this class
		// fills.
		fm_hinweis.setAutoscrolls(true);
		fm_hinweis.setName("hinweis");
		fm_panel1.add(fm_hinweis, cc.xy(1, 1));
		contentPane.add(fm_panel1, "cell 0 0");

		// ---- progressbar ----
		fm_progressbar.setIndeterminate(true);
		fm_progressbar.setName("progressbar");
		contentPane.add(fm_progressbar, "cell 0 1");

		pack();
		setLocationRelativeTo(getOwner());
	}

}
