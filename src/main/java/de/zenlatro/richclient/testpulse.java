/*
 * Builds a dialog with an empty 200x100 content panel and a button bar whose single OK button
 * hides and disposes the dialog. Every constructor calls initComponents, and the owner variants
 * pass the owner to JDialog first. initComponents creates the panels, nests them content into
 * dialog pane into content pane, then packs and positions the dialog relative to its owner.
 */
package de.zenlatro.richclient;

import com.jgoodies.forms.factories.Borders;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class testpulse extends JDialog {
	
	private JPanel dialogPane;
	private JPanel contentPanel;
	private JPanel buttonBar;
	private JButton okButton;
	
	public testpulse() {
		initComponents();
	}

	public testpulse(final Frame owner) {
		super(owner);
		initComponents();
	}

	public testpulse(final Dialog owner) {
		super(owner);
		initComponents();
	}
	
	/**
	 * Hides the dialog first, then releases its native window resources.
	 */
	void okButtonActionPerformed(ActionEvent e) {
		this.setVisible(false);
		this.dispose();
	}

	private void initComponents() {
		
		dialogPane = new JPanel();
		contentPanel = new JPanel();
		buttonBar = new JPanel();
		okButton = new JButton();
		CellConstraints cc = new CellConstraints();

		// ======== this ========
		this.setName("this");
		Container contentPane = this.getContentPane();
		contentPane.setLayout(new BorderLayout());

		// ======== dialogPane ========
		{
			dialogPane.setBorder(Borders.DIALOG_BORDER);
			dialogPane.setName("dialogPane");
			dialogPane.setLayout(new BorderLayout());

			// ======== contentPanel ========
			{
				contentPanel.setPreferredSize(new Dimension(200, 100));
				contentPanel.setOpaque(false);
				contentPanel.setName("contentPanel");
				// The columns and rows are each growing space, a gap, a fixed 120px cell, a gap
				// and growing space, so anything put in cell 3,3 would stay centered at 120x120;
				// the panel currently holds no children.
				contentPanel.setLayout(new FormLayout(
					"default:grow, $lcgap, 120px, $lcgap, default:grow",
					"default:grow, $lgap, fill:120px, $lgap, default:grow"));

				
			}
			dialogPane.add(contentPanel, BorderLayout.CENTER);

			// ======== buttonBar ========
			{
				buttonBar.setBorder(Borders.BUTTON_BAR_GAP_BORDER);
				buttonBar.setName("buttonBar");
				// The $glue column takes the spare width, which pushes the button in column 2 to
				// the right edge.
				buttonBar.setLayout(new FormLayout(
					"$glue, $button",
					"pref"));

				// ---- okButton ----
				okButton.setText("OK");
				okButton.setName("okButton");
				okButton.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(final ActionEvent e) {
						okButtonActionPerformed(e);
					}
				});
				buttonBar.add(okButton, cc.xy(2, 1));
			}
			dialogPane.add(buttonBar, BorderLayout.SOUTH);
		}
		contentPane.add(dialogPane, BorderLayout.CENTER);
		// pack sets the final size first so setLocationRelativeTo can center the dialog correctly;
		// with no owner it is centered on the screen.
		pack();
		setLocationRelativeTo(getOwner());
	}
	

}
