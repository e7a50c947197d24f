/*
 * A modal dialog frame for messages, built in initComponents. An SVG icon and a bold title share
 * the top row, followed by a separator. Beneath them a side panel with a print button and a bold
 * counter label sits beside an HTML content pane, then comes a right-aligned "Was ist neu" link
 * and a second separator. A button bar at the bottom has a hidden "Sonst" button, a spacer and
 * three fixed-width buttons. Subclasses reach everything through protected fields.
 * SetPrefContentSize resizes the content area by replacing the size tokens 333apt and 99apt in the
 * constraint strings that initComponents installs.
 */
package de.zenlatro.swing.widget;

import de.zenlatro.core.helper.StringHelper;
import de.zenlatro.swing.components.ZenlatroSVGButton;
import de.zenlatro.swing.components.ZenlatroSVGImage;
import de.zenlatro.swing.helper.SwingFontHelper;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Window;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import net.miginfocom.swing.MigLayout;

import org.jdesktop.swingx.JXHyperlink;

public class Ui_MessageDialogBase extends JDialog {
	private static final long serialVersionUID = 1L;

	private static final String LAYOUT_CONTRAINTS = "insets 0,hidemode 3,gap 0 0";
	/**
	 * Column template with the maximum width left open as %s: with size 500, GetColContraint gives
	 * "…[300apt:n:500apt,grow,shrink 0,fill]…".
	 */
	private static final String COL_CONTRAINTS = "12apt[50apt:n,shrink 0,center]12apt[300apt:n:%sapt,grow,shrink 0,fill]12apt";

	protected JPanel fm_contentPanel;
	protected ZenlatroSVGImage fm_PulseLabel;
	protected JLabel fm_TitelLabel;
	protected JSeparator fm_separator1;
	protected JPanel fm_panel1;
	protected ZenlatroSVGButton fm_PrintLink;
	protected JLabel fm_SekundenLabel;
	protected JEditorPane fm_ContentLabel;
	protected JXHyperlink fm_ExtLink;
	protected JSeparator fm_separator2;
	protected JPanel fm_buttonBar;
	protected JButton fm_SonstButton;
	protected JLabel fm_label1;
	protected JButton fm_Button3;
	protected JButton fm_Button2;
	protected JButton fm_Button1;

	private String GetColContraint(int size) {
		return StringHelper.Format(COL_CONTRAINTS, size);
	}

	/**
	 * The cast holds because initComponents installs a MigLayout on fm_contentPanel.
	 */
	protected MigLayout GetContentMigLayout() {
		return (MigLayout) fm_contentPanel.getLayout();
	}

	public Ui_MessageDialogBase(Window owner) {
		super(owner);
		initComponents();

		fm_Button2.putClientProperty("JButton.buttonType", "textured");
		fm_Button3.putClientProperty("JButton.buttonType", "textured");
		fm_ExtLink.setFont(SwingFontHelper.GetLabelFont());
	}

	/**
	 * Works by text replacement on the constraints from initComponents. With width 420 and height
	 * 200, "[333apt,grow,fill]" becomes "[420apt,grow,fill]" and "[99apt,grow,fill]" becomes
	 * "[200,grow,fill]". The tokens are gone after the first call, so a later call finds nothing
	 * to replace. The String casts depend on the constraints having been set as strings.
	 */
	protected void SetPrefContentSize(int width, int height) {
		MigLayout layout = GetContentMigLayout();
		String columns = (String) layout.getColumnConstraints();
		String rows = (String) layout.getRowConstraints();

		columns = columns.replace("333apt", StringHelper.Format("%sapt", width));
		rows = rows.replace("99apt", StringHelper.Format("%s", height));

		layout.setColumnConstraints(columns);
		layout.setRowConstraints(rows);
	}


	private void initComponents() {
		fm_contentPanel = new JPanel();
		fm_PulseLabel = new ZenlatroSVGImage();
		fm_TitelLabel = new JLabel();
		fm_separator1 = new JSeparator();
		fm_panel1 = new JPanel();
		fm_PrintLink = new ZenlatroSVGButton();
		fm_SekundenLabel = new JLabel();
		fm_ContentLabel = new JEditorPane();
		fm_ExtLink = new JXHyperlink();
		fm_separator2 = new JSeparator();
		fm_buttonBar = new JPanel();
		fm_SonstButton = new JButton();
		fm_label1 = new JLabel();
		fm_Button3 = new JButton();
		fm_Button2 = new JButton();
		fm_Button1 = new JButton();

		this.setResizable(false);
		this.setMinimumSize(null);
		this.setPreferredSize(null);
		this.setModal(true);
		// This later call decides the modality: the dialog blocks only the windows of its own
		// document, not the whole application.
		this.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
		this.setName("this");
		Container contentPane = this.getContentPane();
		contentPane.setLayout(new BorderLayout());

		fm_contentPanel.setPreferredSize(null);
		fm_contentPanel.setName("contentPanel");
		// Two columns hold the icon (at least 50apt) and the content (333apt placeholder,
		// growing). The rows are title, separator, content (99apt placeholder, growing), link and
		// bottom separator.
		fm_contentPanel.setLayout(new MigLayout(
			"insets 0,hidemode 2,gap 0 0",
			"12apt[50apt:n,shrink 0,center]12apt[333apt,grow,fill]12apt",
			"[50apt,shrink 0,center]3apt[12apt,shrink 0,top]3apt[99apt,grow,fill]6apt[center]6apt[12apt:12apt,shrink 0,center]3apt"));

		//---- PulseLabel ----
		fm_PulseLabel.setPreferredSize(new Dimension(40, 40));
		fm_PulseLabel.setForeground(new Color(0x324678));
		fm_PulseLabel.setFont(fm_PulseLabel.getFont().deriveFont(
			fm_PulseLabel.getFont().getStyle() | Font.BOLD,
			fm_PulseLabel.getFont().getSize() + 7f));
		fm_PulseLabel.setEnabledUri("WarningDringendMessage.svg");
		fm_PulseLabel.setIconHeight(36);
		fm_PulseLabel.setIconWidth(36);
		fm_PulseLabel.setName("PulseLabel");
		fm_contentPanel.add(fm_PulseLabel, "cell 0 0");

		//---- TitelLabel ----
		fm_TitelLabel.setText("Keine Voreinstellung");
		fm_TitelLabel.setFont(fm_TitelLabel.getFont().deriveFont(
			fm_TitelLabel.getFont().getStyle() | Font.BOLD,
			fm_TitelLabel.getFont().getSize() + 3f));
		fm_TitelLabel.setName("TitelLabel");
		fm_contentPanel.add(fm_TitelLabel, "cell 1 0");

		//---- separator1 ----
		fm_separator1.setMinimumSize(new Dimension(1, 1));
		fm_separator1.setBackground(new Color(0xeeeeee));
		fm_separator1.setName("separator1");
		// "cell 0 1 2 1" makes the separator span both columns.
		fm_contentPanel.add(fm_separator1, "cell 0 1 2 1,growx");

		fm_panel1.setName("panel1");
		// Stacks the print button above the counter label in the icon column next to the content.
		fm_panel1.setLayout(new MigLayout(
			"hidemode 3",
			"0[shrink 0,center]0",
			"0[grow,shrink 0]6apt[grow,shrink 0,top]0"));

		//---- PrintLink ----
		fm_PrintLink.setHorizontalAlignment(SwingConstants.LEFT);
		fm_PrintLink.setRequestFocusEnabled(false);
		fm_PrintLink.setFocusPainted(false);
		fm_PrintLink.setFocusable(false);
		fm_PrintLink.setFont(new Font("SansSerif", Font.PLAIN, 10));
		// Loaded from the classpath root, next to the SVG images used for the button states.
		fm_PrintLink.setIcon(new ImageIcon(getClass().getResource("/icons/drucker26.png")));
		fm_PrintLink.setEnabledUri("tool/DruckerHover.svg");
		fm_PrintLink.setWidthFactor(1f);
		fm_PrintLink.setNoText(true);
		fm_PrintLink.setHooverUri("tool/DruckerPressed.svg");
		fm_PrintLink.setPressedUri("tool/DruckerHover.svg");
		fm_PrintLink.setIconHeight(36);
		fm_PrintLink.setIconWidth(36);
		fm_PrintLink.setToolTipText("<html>Druckt weitere Details<br>zu dieser Meldung.</html>");
		fm_PrintLink.setName("PrintLink");
		fm_panel1.add(fm_PrintLink, "cell 0 0");

		//---- SekundenLabel ----
		fm_SekundenLabel.setText("9");
		fm_SekundenLabel.setFont(fm_SekundenLabel.getFont().deriveFont(
			fm_SekundenLabel.getFont().getStyle() | Font.BOLD,
			fm_SekundenLabel.getFont().getSize() + 7f));
		fm_SekundenLabel.setForeground(new Color(0x324678));
		fm_SekundenLabel.setName("SekundenLabel");
		fm_panel1.add(fm_SekundenLabel, "cell 0 1");
		fm_contentPanel.add(fm_panel1, "cell 0 2");

		//---- ContentLabel ----
		fm_ContentLabel.setDoubleBuffered(true);
		// Shows HTML read-only, with zero margins so the text lines up with the title in the same
		// column.
		fm_ContentLabel.setContentType("text/html");
		fm_ContentLabel.setEditable(false);
		fm_ContentLabel.setMargin(new Insets(0, 0, 0, 0));
		fm_ContentLabel.setName("ContentLabel");
		fm_contentPanel.add(fm_ContentLabel, "cell 1 2");

		//---- ExtLink ----
		fm_ExtLink.setText("Was ist neu");
		fm_ExtLink.setHorizontalAlignment(SwingConstants.RIGHT);
		fm_ExtLink.setName("ExtLink");
		fm_contentPanel.add(fm_ExtLink, "cell 1 3");

		//---- separator2 ----
		fm_separator2.setName("separator2");
		fm_contentPanel.add(fm_separator2, "cell 0 4 2 1,growx");
		contentPane.add(fm_contentPanel, BorderLayout.CENTER);

		fm_buttonBar.setBorder(null);
		fm_buttonBar.setRequestFocusEnabled(false);
		fm_buttonBar.setOpaque(false);
		fm_buttonBar.setName("buttonBar");
		// Column 0 holds the Sonst button with a minimum width of 0. The growing column 1 pushes
		// the three 60apt buttons to the right edge with 32apt gaps, so Button3 sits leftmost and
		// Button1 rightmost.
		fm_buttonBar.setLayout(new MigLayout(
			"insets 0,hidemode 2,gap 0 0",
			"12apt[0:n,fill]0[grow,right]0[60apt,shrink 0,fill]32apt[60apt,shrink 0,fill]32apt[60apt,shrink 0,fill]12apt",
			"6apt[shrink 0,top]6apt"));

		//---- SonstButton ----
		fm_SonstButton.setText("Sonst");
		// Hidden by default; under hidemode 2 it takes no size in the bar.
		fm_SonstButton.setVisible(false);
		fm_SonstButton.setName("SonstButton");
		fm_buttonBar.add(fm_SonstButton, "cell 0 0");

		//---- label1 ----
		fm_label1.setName("label1");
		fm_buttonBar.add(fm_label1, "cell 1 0");

		//---- Button3 ----
		fm_Button3.setText("button 3");
		// Because the three buttons are not focusable, keyboard focus never lands on them.
		fm_Button3.setFocusable(false);
		fm_Button3.setFocusPainted(false);
		fm_Button3.setName("Button3");
		fm_buttonBar.add(fm_Button3, "cell 2 0");

		//---- Button2 ----
		fm_Button2.setText("Button2");
		fm_Button2.setFocusable(false);
		fm_Button2.setFocusPainted(false);
		fm_Button2.setName("Button2");
		fm_buttonBar.add(fm_Button2, "cell 3 0");

		//---- Button1 ----
		fm_Button1.setText("Button1");
		fm_Button1.setFocusable(false);
		fm_Button1.setFocusPainted(false);
		fm_Button1.setName("Button1");
		fm_buttonBar.add(fm_Button1, "cell 4 0");
		contentPane.add(fm_buttonBar, BorderLayout.SOUTH);
		// Packing after all components are added, with preferred sizes cleared above, sizes the
		// dialog from the MigLayout constraints.
		pack();
	}
}
