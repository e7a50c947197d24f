/*
 * Sets up a modal waiting dialog with an animated busy label above a centered two-line message and
 * a Schließen button, laid out by MigLayout inside a single-card CardLayout. Each of the three
 * constructors passes its owner, if any, to JDialog, runs initComponents to create, size and
 * position the components, then initExtra to adjust the busy label's painter and text gap.
 */
package de.zenlatro.swing.widget;

import de.zenlatro.swing.control.BusyControl;
import de.zenlatro.swing.helper.SwingSizeHelper;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import net.miginfocom.swing.MigLayout;

import org.jdesktop.swingx.JXBusyLabel;

/**
 * Ein Warte-Dialog als generischer Dialog mit Warte-Label und 
 * Abbruch-Button.
 */

public abstract class Ui_WarteDialog extends JDialog {
	
	protected JPanel fm_contentpanel;
	protected JXBusyLabel fm_BusyLabel;
	protected JButton fm_AbbruchButton;

	public Ui_WarteDialog(Frame owner) {
		super(owner);
		initComponents();
		initExtra();
	}
	
	/**
	 * Busy is already on from initComponents; it is switched off here and on again at the end,
	 * around the painter and gap changes, and the gap of 0 set earlier is replaced.
	 */
	private void initExtra(){
		fm_BusyLabel.setBusy(false);
		fm_AbbruchButton.putClientProperty("JButton.buttonType","textured");
		fm_BusyLabel.setIconTextGap(SwingSizeHelper.PI_18);
		BusyControl.SetPainter(fm_BusyLabel);
		fm_BusyLabel.setBusy(true);
	}

	public Ui_WarteDialog(Dialog owner) {
		super(owner);
		initComponents();
		initExtra();
	}

	public Ui_WarteDialog() {
		initComponents();
		initExtra();
	}

	private void initComponents() {
		fm_contentpanel = new JPanel();
		fm_BusyLabel = new JXBusyLabel();
		fm_AbbruchButton = new JButton();

		// ======== this ========
		setModal(true);
		// Application-modal dialogs shown later do not block this one, while setModal(true) still
		// blocks input to its owner.
		setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
		setName("this");
		Container contentPane = getContentPane();
		contentPane.setLayout(new CardLayout());

		// ======== fm_contentpanel ========
		fm_contentpanel.setName("contentpanel");
		// Side columns grow around the 230apt center column and the top and bottom rows grow, so
		// the label and button stay centered with at least 12apt margins when the dialog is
		// resized.
		fm_contentpanel.setLayout(new MigLayout("insets 0,hidemode 3"
			, "12apt[24apt,grow,fill]0[230apt,grow 50,center]0[24apt,grow,fill]12apt"
			, "12apt[24apt,grow,center]0[center]24apt[shrink 0,center]0[24apt,grow,center]12apt"));

		// ---- fm_BusyLabel ----
		fm_BusyLabel.setText("<html><p style=\"text-align:center;font-size:1.1em;margin-top:6px;color:#336699\">Textverarbeitung l\u00e4uft<br>\n" +
		                     "bitte warten ...</p></html>");
		fm_BusyLabel.setHorizontalAlignment(SwingConstants.CENTER);
		fm_BusyLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
		fm_BusyLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		fm_BusyLabel.setBusy(true);
		fm_BusyLabel.setForeground(new Color(0x305eae));
		fm_BusyLabel.setIconTextGap(0);
		fm_BusyLabel.setName("BusyLabel");
		fm_contentpanel.add(fm_BusyLabel, "cell 1 1");

		// ---- fm_AbbruchButton ----
		fm_AbbruchButton.setText("Schlie\u00dfen");
		fm_AbbruchButton.setFocusable(false);
		// Derives the same font one point smaller than the button default.
		fm_AbbruchButton.setFont(fm_AbbruchButton.getFont().deriveFont(fm_AbbruchButton.getFont().getSize() - 1f));
		fm_AbbruchButton.setToolTipText("<html>Beendet das Wartem <br>und schlie\u00dft diesen Dialog.</html>");
		fm_AbbruchButton.setName("AbbruchButton");
		fm_contentpanel.add(fm_AbbruchButton, "cell 1 2");
		contentPane.add(fm_contentpanel, "card1");
		// pack must come first so the dialog has its final size when setLocationRelativeTo centers
		// it over the owner.
		pack();
		setLocationRelativeTo(getOwner());
	}
}
