/*
 * Builds the window layout for a progress log frame: a title label, a read-only text area in a
 * scroll pane, a progress bar, a hint label, a separator and a centered cancel button. The
 * constructor builds every component before any subclass field initializer runs, so subclasses can
 * wrap the fm_ fields in their own field declarations. The cancel button forwards clicks to the
 * abstract onCancelAction. Because that call happens only on a click, a subclass's own state is
 * already set up by the time it runs.
 */
package de.zenlatro.dialogbase;

import com.jgoodies.forms.factories.Borders;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

import net.miginfocom.swing.MigLayout;

public abstract class Ui_LoggingDialog extends JFrame
{

	/**
	 * Subclasses decide what cancelling does; it is called from the cancel button's action
	 * listener.
	 */
	protected abstract void onCancelAction();

	public Ui_LoggingDialog()
	{
		// All fm_ fields are null until this call returns.
		initComponents();
	}

	protected JPanel fm_dialogPane;
	protected JPanel fm_contentPanel;
	protected JLabel fm_TitelLabel;
	protected JScrollPane fm_scrollPane1;
	protected JTextArea fm_LogPane;
	protected JProgressBar fm_progressBar;
	protected JLabel fm_hinweisLabel;
	protected JSeparator fm_separator2;
	protected JPanel fm_buttonBar;
	protected JButton fm_cancelButton;

	private void initComponents()
	{
		// JFormDesigner - Component initialization - DO NOT MODIFY //GEN-BEGIN:initComponents
		fm_dialogPane = new JPanel();
		fm_contentPanel = new JPanel();
		fm_TitelLabel = new JLabel();
		fm_scrollPane1 = new JScrollPane();
		fm_LogPane = new JTextArea();
		fm_progressBar = new JProgressBar();
		fm_hinweisLabel = new JLabel();
		fm_separator2 = new JSeparator();
		fm_buttonBar = new JPanel();
		fm_cancelButton = new JButton();
		CellConstraints cc = new CellConstraints();

		//======== this ========
		setTitle("Zenlatro Update ");
		setName("this");
		Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());

		//======== fm_dialogPane ========
		{
			fm_dialogPane.setBorder(Borders.DIALOG_BORDER);
			fm_dialogPane.setName("dialogPane");
			fm_dialogPane.setLayout(new BorderLayout());

			//======== fm_contentPanel ========
			{
				fm_contentPanel.setName("contentPanel");
				// Only the log row grows, so any extra height goes to the scroll pane. The single
				// column is at least 588 pixels wide and stretches. Hidemode 3 lets hidden
				// components take no space, and the rows are spaced 3 or 6 apt apart.
				fm_contentPanel.setLayout(new MigLayout(
						"insets 0,hidemode 3,gap 0 0",
						// columns
						"[588:n,grow,fill]",
						// rows
						"[shrink 0,center]" +
								"3apt" +
								"[244apt:n,grow,fill]" +
								"6apt" +
								"[12apt,shrink 0,center]" +
								"6apt" +
								"[20apt,shrink 0,center]" +
								"6apt" +
								"[12apt,shrink 0,center]" +
								"6apt"));

				//---- fm_TitelLabel ----
				fm_TitelLabel.setText("Update auf Version 2.5");
				fm_TitelLabel.setHorizontalAlignment(SwingConstants.CENTER);
				fm_TitelLabel.setForeground(new Color(0x2c5878));
				fm_TitelLabel.setEnabled(false);
				fm_TitelLabel.setName("TitelLabel");
				fm_contentPanel.add(fm_TitelLabel, "cell 0 0");

				//======== fm_scrollPane1 ========
				{
					fm_scrollPane1.setName("scrollPane1");

					//---- fm_LogPane ----
					fm_LogPane.setBorder(null);
					// The log area is display-only, and text reaches it through code rather than
					// typing.
					fm_LogPane.setEditable(false);
					fm_LogPane.setName("LogPane");
					fm_scrollPane1.setViewportView(fm_LogPane);
				}
				fm_contentPanel.add(fm_scrollPane1, "cell 0 1");

				//---- fm_progressBar ----
				fm_progressBar.setName("progressBar");
				fm_contentPanel.add(fm_progressBar, "cell 0 2");

				//---- fm_hinweisLabel ----
				fm_hinweisLabel.setText("%s");
				// The hint font is one point smaller than the label's default, so 12pt becomes
				// 11pt.
				fm_hinweisLabel.setFont(fm_hinweisLabel.getFont().deriveFont(fm_hinweisLabel.getFont().getSize() - 1f));
				fm_hinweisLabel.setName("hinweisLabel");
				fm_contentPanel.add(fm_hinweisLabel, "cell 0 3");

				//---- fm_separator2 ----
				fm_separator2.setName("separator2");
				fm_contentPanel.add(fm_separator2, "cell 0 4");
			}
			fm_dialogPane.add(fm_contentPanel, BorderLayout.CENTER);

			//======== fm_buttonBar ========
			{
				fm_buttonBar.setBorder(Borders.BUTTON_BAR_GAP_BORDER);
				fm_buttonBar.setName("buttonBar");
				// The two growing outer columns center the middle column, which is at least 60
				// dialog units or the button's preferred width, whichever is larger.
				fm_buttonBar.setLayout(new FormLayout(
						"default:grow, [60dlu,pref], default:grow",
						"pref"));

				//---- fm_cancelButton ----
				fm_cancelButton.setText("Abbruch");
				fm_cancelButton.setName("cancelButton");
				// The lambda delays the call to the abstract method until a click happens, rather
				// than running it during construction.
				fm_cancelButton.addActionListener( e -> onCancelAction());
				fm_buttonBar.add(fm_cancelButton, cc.xy(2, 1));
			}
			fm_dialogPane.add(fm_buttonBar, BorderLayout.SOUTH);
		}
		contentPane.add(fm_dialogPane, BorderLayout.CENTER);
		pack();
		// Pack runs first so the final size is known before positioning; when getOwner() returns
		// null, the frame is centered on the screen.
		setLocationRelativeTo(getOwner());
		// JFormDesigner - End of component initialization  //GEN-END:initComponents
	}

}
