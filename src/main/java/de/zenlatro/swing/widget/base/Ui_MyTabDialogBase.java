/*
 * Abstract base for a modal dialog with a toolbar above a tabbed pane and a cancel/accept button
 * bar below, all reachable by subclasses as protected fields. The single constructor styles the
 * root pane and backgrounds, installs the glass pane and builds the components in initComponents.
 * It then sets up the toolbar and the cancel button, which must come last because those fields are
 * assigned only inside initComponents. Subclasses add their pages as tabs of fm_contentPanel, and
 * DruckenButton starts hidden.
 */
package de.zenlatro.swing.widget.base;

import de.zenlatro.swing.components.ZenlatroSVGButton;
import de.zenlatro.swing.components.ZenlatroToolbarPanel;
import de.zenlatro.swing.components.FinalGlassPane;
import de.zenlatro.swing.helper.NewMacUtils;
import de.zenlatro.swing.helper.SwingColorHelper;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Window;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

import net.miginfocom.swing.MigLayout;

public abstract class Ui_MyTabDialogBase extends JDialog {

	protected ZenlatroToolbarPanel fm_ToolBar;
	protected JLabel fm_AlertLabel;
	protected JLabel fm_DeclarationLabel;
	protected ZenlatroSVGButton fm_DruckenButton;
	protected JPanel fm_dialogPane;
	protected JTabbedPane fm_contentPanel;
	protected JPanel fm_ButtonBar;
	protected JSeparator fm_separator1;
	protected JButton fm_cancelButton;
	protected JButton fm_okButton;
	protected JButton fm_helpButton;

	public Ui_MyTabDialogBase(final Window parent) {
		super(parent);
		// Setting Mac Title
		NewMacUtils.makeMacTitle(getRootPane());
		getContentPane().setBackground(SwingColorHelper.DIALOG_BACKGROUND_COLOR);
		// Setting Dialog Background
		setBackground(SwingColorHelper.DIALOG_BACKGROUND_COLOR);
		setGlassPane(new FinalGlassPane(this));
		initComponents();
		// Setting Toolbar
		NewMacUtils.makeMacToolbar(fm_ToolBar);
		fm_ToolBar.InstallWindowDragger(this);
		// Setting Buttons
		fm_cancelButton.putClientProperty("JButton.buttonType", "textured");
	}

	private void initComponents() {
		// JFormDesigner - Component initialization - DO NOT MODIFY //GEN-BEGIN:initComponents
		fm_ToolBar = new ZenlatroToolbarPanel();
		fm_AlertLabel = new JLabel();
		fm_DeclarationLabel = new JLabel();
		fm_DruckenButton = new ZenlatroSVGButton();
		fm_dialogPane = new JPanel();
		fm_contentPanel = new JTabbedPane();
		fm_ButtonBar = new JPanel();
		fm_separator1 = new JSeparator();
		fm_cancelButton = new JButton();
		fm_okButton = new JButton();
		fm_helpButton = new JButton();

		// ======== this ========
		setModal(true);
		setName("this");
		final Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());

		// ======== fm_ToolBar ========
		{
			fm_ToolBar.setBorder(null);
			fm_ToolBar.setBackground(Color.yellow);
			fm_ToolBar.setName("ToolBar");
			// The middle column has a minimum and preferred width of 100apt and grows beyond that.
			// The 12apt margins and 6apt gaps add 36apt around the three columns, and the row has
			// 6apt above and below it.
			fm_ToolBar.setLayout(new MigLayout(
					"insets 0,hidemode 3",
					// columns
					"12apt[shrink 0,fill]6apt[100apt:100apt,grow,fill]6apt[shrink 0,fill]12apt",
					// rows
					"6apt[shrink 0,fill]6apt"));

			// ---- AlertLabel ----
			fm_AlertLabel.setIcon(new ImageIcon(getClass().getResource("/icons/leer32.png")));
			fm_AlertLabel.setName("AlertLabel");
			fm_ToolBar.add(fm_AlertLabel, "cell 0 0");

			// ---- DeclarationLabel ----
			fm_DeclarationLabel.setHorizontalAlignment(SwingConstants.CENTER);
			fm_DeclarationLabel.setName("DeclarationLabel");
			fm_ToolBar.add(fm_DeclarationLabel, "cell 1 0");

			// ---- DruckenButton ----
			fm_DruckenButton.setZenlatroStyleOnly(false);
			fm_DruckenButton.setWidthFactor(1.0F);
			fm_DruckenButton.setSVGIconTextGap(0.0F);
			fm_DruckenButton.setNoText(true);
			fm_DruckenButton.setEnabledUri("tool/DruckerRegular.svg");
			fm_DruckenButton.setHooverUri("tool/DruckerHover.svg");
			fm_DruckenButton.setPressedUri("tool/DruckerPressed.svg");
			fm_DruckenButton.setIconHeight(26);
			fm_DruckenButton.setIconWidth(26);
			// With hidemode 3, the hidden button takes no space in cell 2 0 until a subclass makes
			// it visible.
			fm_DruckenButton.setVisible(false);
			fm_DruckenButton.setName("DruckenButton");
			fm_ToolBar.add(fm_DruckenButton, "cell 2 0");
		}
		contentPane.add(fm_ToolBar, BorderLayout.NORTH);

		// ======== fm_dialogPane ========
		{
			fm_dialogPane.setBorder(null);
			fm_dialogPane.setFocusable(false);
			fm_dialogPane.setRequestFocusEnabled(false);
			fm_dialogPane.setBackground(new Color(0xeeeeed));
			fm_dialogPane.setName("dialogPane");
			// The single cell holding the tabbed pane grows to fill the center, and "shrink 0"
			// keeps its row from shrinking below the preferred height. It has 12apt side margins
			// and 6apt above.
			fm_dialogPane.setLayout(new MigLayout(
					"insets 0,hidemode 3",
					// columns
					"12apt[grow,fill]12apt",
					// rows
					"6apt[grow,shrink 0,fill]0"));

			// ======== fm_contentPanel ========
			{
				// SCROLL_TAB_LAYOUT keeps all tabs on one row and shows scroll arrows when they
				// don't fit, instead of wrapping them into several rows that would change the
				// pane's height.
				fm_contentPanel.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
				fm_contentPanel.setBorder(null);
				fm_contentPanel.setName("contentPanel");
			}
			fm_dialogPane.add(fm_contentPanel, "cell 0 0");
		}
		contentPane.add(fm_dialogPane, BorderLayout.CENTER);

		// ======== fm_ButtonBar ========
		{
			fm_ButtonBar.setBorder(null);
			fm_ButtonBar.setName("ButtonBar");
			// Row 0 is 6apt high and holds only the separator, and row 1 holds the buttons. Column
			// 1 is an empty growing spacer that pushes the accept button in column 2 to the right
			// edge.
			fm_ButtonBar.setLayout(new MigLayout(
					"insets 0,hidemode 3",
					// columns
					"12apt[shrink 0,fill]12apt[grow,fill]12apt[shrink 0,right]12apt",
					// rows
					"6apt[6apt,shrink 0,center]6apt[shrink 0,fill]12apt"));

			// ---- separator1 ----
			fm_separator1.setName("separator1");
			// "cell 0 0 3 1" places the separator at column 0, row 0, spanning three columns and
			// one row, so it runs across the whole button bar.
			fm_ButtonBar.add(fm_separator1, "cell 0 0 3 1");

			// ---- cancelButton ----
			fm_cancelButton.setText("Abbruch");
			// A non-focusable button leaves keyboard focus in the active tab's input field when
			// clicked.
			fm_cancelButton.setFocusable(false);
			fm_cancelButton.setFocusPainted(false);
			fm_cancelButton.setToolTipText("<html>Beendet diesen Dialog und <br>verwirft alle Eingaben.</html>");
			fm_cancelButton.setName("cancelButton");
			fm_ButtonBar.add(fm_cancelButton, "cell 0 1");

			// ---- okButton ----
			fm_okButton.setText("\u00dcbernehmen");
			fm_okButton.setFocusable(false);
			fm_okButton.setFocusPainted(false);
			fm_okButton.setToolTipText("<html>\u00dcbernimmt alle \u00c4nderungen <br> und speichert sie.</html>");
			fm_okButton.setName("okButton");
			fm_ButtonBar.add(fm_okButton, "cell 2 1");
		}
		contentPane.add(fm_ButtonBar, BorderLayout.SOUTH);
		// pack() runs inside this superclass constructor, before any subclass constructor body can
		// add tabs. The packed size therefore leaves them out unless pack() is called again.
		pack();
		setLocationRelativeTo(getOwner());

		// ---- helpButton ----
		fm_helpButton.setText("?");
		fm_helpButton.setFocusable(false);
		fm_helpButton.setFocusPainted(false);
		fm_helpButton.setName("helpButton");
		// JFormDesigner - End of component initialization //GEN-END:initComponents
	}

}
