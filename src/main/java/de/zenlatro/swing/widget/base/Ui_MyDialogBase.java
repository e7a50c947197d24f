/*
 * Builds a modal dialog shell whose content pane stacks a toolbar in the north, a card-layout
 * content area in the center and a button bar in the south, and exposes each part as a protected
 * field for subclasses to fill. Both constructors run InitUiBase. It styles the root pane and
 * installs the glass pane, then calls initComponents to create and lay out the parts. Only after
 * that does it touch the toolbar and buttons, because those fields stay null until initComponents
 * has run.
 */
package de.zenlatro.swing.widget.base;

import de.zenlatro.swing.components.ZenlatroSVGButton;
import de.zenlatro.swing.components.ZenlatroToolbarPanel;
import de.zenlatro.swing.components.FinalGlassPane;
import de.zenlatro.swing.helper.NewMacUtils;
import de.zenlatro.swing.helper.SwingColorHelper;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Container;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import net.miginfocom.swing.MigLayout;

public class Ui_MyDialogBase extends JDialog {

	private static final long serialVersionUID = 1L;

	protected ZenlatroToolbarPanel fm_Toolbar;
	protected JLabel fm_AlertLabel;
	protected JPanel fm_LeftPanel;
	protected JPanel fm_MiddlePanel;
	protected JLabel fm_DeclarationLabel;
	protected ZenlatroSVGButton fm_DruckenButton;
	protected JPanel fm_RightPanel;
	protected JPanel fm_ContentPanel;
	protected JPanel fm_dialogPane;
	protected JPanel fm_ButtonBarPanek;
	protected JButton fm_cancelButton;
	protected JButton fm_ExtraButton;
	protected JButton fm_okButton;
	protected JButton fm_helpButton;

	public Ui_MyDialogBase()
	{
		super();
		InitUiBase();
	}

	/**
	 * Konstruktor mit Parent Window
	 * @param parent übergeordnetes Fenster
	 */
	public Ui_MyDialogBase(java.awt.Window parent) {
		super(parent);
		InitUiBase();
	}

	/**
	 * Order matters here. makeMacTitle and setGlassPane need only the root pane, which exists once
	 * the JDialog constructor returns. Every step after initComponents dereferences fields that
	 * initComponents assigns, so moving one of them above it throws a NullPointerException.
	 */
	private void InitUiBase()
	{
		// Setting Mac Title
		NewMacUtils.makeMacTitle(getRootPane());
		// Hintergrund setzen
		setBackground(SwingColorHelper.DIALOG_BACKGROUND_COLOR);		
		// GlassPane setzen
		this.setGlassPane(new FinalGlassPane(this));		
		initComponents();
		// Setting Toolbar
		NewMacUtils.makeMacToolbar(fm_Toolbar);
		fm_Toolbar.InstallWindowDragger(this);
		
		// The side panels are non-opaque so the toolbar background shows through them. The left
		// panel shares cell 0 0 with the alert label, and the right panel shares cell 2 0 with
		// DruckenButton.
		fm_RightPanel.setOpaque(false);
		fm_RightPanel.setDoubleBuffered(true);
		fm_LeftPanel.setOpaque(false);
		fm_LeftPanel.setDoubleBuffered(true);
		
		
		// Buttons bereitstellen
		fm_cancelButton.putClientProperty( "JButton.buttonType", "textured" );
		
		// Extra-Button initial aus...
		fm_ExtraButton.setVisible(false);
	}
	
	/**
	 * Creates every component first, then configures the containers from the top down. pack() near
	 * the end sizes the dialog from the preferred sizes of what is present at that moment, so
	 * content a subclass adds later is not counted unless pack() runs again.
	 * setLocationRelativeTo(getOwner()) then centers the dialog over its owner, or on the screen
	 * when there is no owner.
	 */
	private void  initComponents() {
		// JFormDesigner - Component initialization - DO NOT MODIFY  //GEN-BEGIN:initComponents
		fm_Toolbar = new ZenlatroToolbarPanel();
		fm_AlertLabel = new JLabel();
		fm_LeftPanel = new JPanel();
		fm_MiddlePanel = new JPanel();
		fm_DeclarationLabel = new JLabel();
		fm_DruckenButton = new ZenlatroSVGButton();
		fm_RightPanel = new JPanel();
		fm_ContentPanel = new JPanel();
		fm_dialogPane = new JPanel();
		fm_ButtonBarPanek = new JPanel();
		fm_cancelButton = new JButton();
		fm_ExtraButton = new JButton();
		fm_okButton = new JButton();
		fm_helpButton = new JButton();

		//======== this ========
		setModal(true);
		setName("this");
		Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());

		//======== fm_Toolbar ========
		{
			fm_Toolbar.setBorder(null);
			fm_Toolbar.setBackground(new Color(0xeeeee4, true));
			fm_Toolbar.setName("Toolbar");
			// The toolbar has a 12apt outer margin on each side and 6apt gaps between its three
			// columns. Columns 0 and 2 keep their size and column 1 takes all the remaining width.
			// The single row has 3apt above and below it.
			fm_Toolbar.setLayout(new MigLayout(
				"insets 0,hidemode 3",
				// columns
				"12apt[shrink 0,left]6apt[grow,fill]6apt[shrink 0,fill]12apt",
				// rows
				"3apt[center]3apt"));

			//---- AlertLabel ----
			fm_AlertLabel.setIcon(new ImageIcon(getClass().getResource("/icons/leer32.png")));
			// The icon above is loaded from the classpath. If /icons/leer32.png is missing,
			// getResource returns null, the ImageIcon constructor fails and construction of the
			// dialog aborts.
			fm_AlertLabel.setName("AlertLabel");
			fm_Toolbar.add(fm_AlertLabel, "cell 0 0");

			//======== fm_LeftPanel ========
			{
				fm_LeftPanel.setOpaque(false);
				fm_LeftPanel.setName("LeftPanel");
				fm_LeftPanel.setLayout(new CardLayout());
			}
			fm_Toolbar.add(fm_LeftPanel, "cell 0 0");

			//======== fm_MiddlePanel ========
			{
				fm_MiddlePanel.setOpaque(false);
				fm_MiddlePanel.setName("MiddlePanel");
				fm_MiddlePanel.setLayout(new CardLayout());

				//---- fm_DeclarationLabel ----
				fm_DeclarationLabel.setHorizontalAlignment(SwingConstants.CENTER);
				fm_DeclarationLabel.setName("DeclarationLabel");
				fm_MiddlePanel.add(fm_DeclarationLabel, "card1");
			}
			fm_Toolbar.add(fm_MiddlePanel, "cell 1 0");

			//---- DruckenButton ----
			fm_DruckenButton.setZenlatroStyleOnly(false);
			fm_DruckenButton.setWidthFactor(1.0F);
			fm_DruckenButton.setSVGIconTextGap(0.0F);
			fm_DruckenButton.setNoText(true);
			fm_DruckenButton.setEnabledUri("tool/DruckerRegular.svg");
			fm_DruckenButton.setHooverUri("tool/DruckerHover.svg");
			fm_DruckenButton.setPressedUri("tool/DruckerPressed.svg");
			fm_DruckenButton.setIconHeight(26);
			fm_DruckenButton.setIconWidth(26);
			fm_DruckenButton.setName("DruckenButton");
			fm_Toolbar.add(fm_DruckenButton, "cell 2 0");

			//======== fm_RightPanel ========
			{
				fm_RightPanel.setOpaque(false);
				fm_RightPanel.setName("RightPanel");
				fm_RightPanel.setLayout(new CardLayout());
			}
			fm_Toolbar.add(fm_RightPanel, "cell 2 0");
		}
		contentPane.add(fm_Toolbar, BorderLayout.NORTH);

		//======== fm_ContentPanel ========
		{
			fm_ContentPanel.setName("ContentPanel");
			// The single cell holding fm_dialogPane grows and fills in both directions, with 12apt
			// side margins, 6apt above and no gap below. The dialog pane therefore takes all the
			// space between the toolbar and the button bar.
			fm_ContentPanel.setLayout(new MigLayout(
				"insets 0,hidemode 3",
				// columns
				"12apt[grow,fill]12apt",
				// rows
				"6apt[grow,fill]0"));

			//======== fm_dialogPane ========
			{
				fm_dialogPane.setBorder(null);
				fm_dialogPane.setBackground(null);
				fm_dialogPane.setFocusable(false);
				fm_dialogPane.setName("dialogPane");
				fm_dialogPane.setLayout(new CardLayout());
			}
			fm_ContentPanel.add(fm_dialogPane, "cell 0 0");
		}
		contentPane.add(fm_ContentPanel, BorderLayout.CENTER);

		//======== fm_ButtonBarPanek ========
		{
			fm_ButtonBarPanek.setBorder(null);
			fm_ButtonBarPanek.setOpaque(false);
			fm_ButtonBarPanek.setName("ButtonBarPanek");
			// Cancel sits in column 0. Column 1 is an empty spacer at least 24apt wide that
			// absorbs extra width. The Extra button sits in column 2 with no gap before it, and OK
			// in column 3 is at least 100apt wide. While Extra is hidden, hidemode 3 collapses
			// column 2 and OK stays at the right edge.
			fm_ButtonBarPanek.setLayout(new MigLayout(
				"insets 0,hidemode 3",
				// columns
				"12apt[shrink 0,fill]12apt[24apt:n,grow,fill]0[fill]12apt[100apt:n,shrink 0,fill]12apt",
				// rows
				"6apt[shrink 0,center]12apt"));

			//---- cancelButton ----
			fm_cancelButton.setText("Abbruch");
			// A non-focusable button cannot take keyboard focus, so clicking it leaves focus in
			// whichever input field had it.
			fm_cancelButton.setFocusable(false);
			fm_cancelButton.setFocusPainted(false);
			fm_cancelButton.setToolTipText("<html>Beendet diesen Dialog<br>und verwirft alle Eingaben.</html>");
			fm_cancelButton.setName("cancelButton");
			fm_ButtonBarPanek.add(fm_cancelButton, "cell 0 0");

			//---- ExtraButton ----
			fm_ExtraButton.setText("Extra");
			fm_ExtraButton.setName("ExtraButton");
			fm_ButtonBarPanek.add(fm_ExtraButton, "cell 2 0");

			//---- okButton ----
			fm_okButton.setText("OK");
			fm_okButton.setFocusable(false);
			fm_okButton.setFocusPainted(false);
			fm_okButton.setToolTipText("<html>\u00dcbernimmt alle Eingaben.</html>");
			fm_okButton.setName("okButton");
			fm_ButtonBarPanek.add(fm_okButton, "cell 3 0");
		}
		contentPane.add(fm_ButtonBarPanek, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(getOwner());

		//---- helpButton ----
		fm_helpButton.setText("?");
		fm_helpButton.setFocusable(false);
		fm_helpButton.setFocusPainted(false);
		fm_helpButton.setName("helpButton");
		// JFormDesigner - End of component initialization  //GEN-END:initComponents
	}

}
