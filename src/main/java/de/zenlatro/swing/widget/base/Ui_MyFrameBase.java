/*
 * Builds a modal JDialog with an optional toolbar on top and a card-layout pane filling the rest,
 * and exposes the parts as protected fields for subclasses. Both constructors pass hasToolbar to
 * Init, which runs initComponents in either branch, so every field is assigned either way. The
 * flag only decides one thing. Either the toolbar goes through NewMacUtils and gets a window
 * dragger, or it is hidden and the root pane is tagged with the "Zenlatro.Toolbar.ignore" client
 * property.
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

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import net.miginfocom.swing.MigLayout;

import org.jdesktop.swingx.HorizontalLayout;

public class Ui_MyFrameBase extends JDialog {

	protected ZenlatroToolbarPanel fm_ToolBar;
	protected JLabel fm_AlertLabel;
	protected JPanel fm_MiddlePanel;
	protected JLabel fm_DeclarationLabel;
	protected JPanel fm_RightPanel;
	protected JPanel fm_ToolButtonPanel;
	protected ZenlatroSVGButton fm_DruckenButton;
	protected JPanel fm_dialogPane;

	/**
	 * Normaler Konstruktor
	 * 
	 * @param hasToolbar
	 *            Befindet sich oben eine Toolbar?
	 */
	public Ui_MyFrameBase(boolean hasToolbar) {
		super();
		Init(hasToolbar);
	}

	/**
	 * Konstruktor mit Parent Window
	 * 
	 * @param parent
	 *            übergeordnetes Fenster
	 * @param hasToolbar
	 *            Befindet sich oben eine Toolbar?
	 */
	public Ui_MyFrameBase(java.awt.Window parent, boolean hasToolbar) {
		super(parent);
		Init(hasToolbar);
	}

	private void Init(boolean hasToolbar) {
		// Hintergrund setzen
		setBackground(SwingColorHelper.DIALOG_BACKGROUND_COLOR);
		this.setGlassPane(new FinalGlassPane(this));
		// In the toolbar branch, makeMacTitle works on the root pane before initComponents.
		// makeMacToolbar and InstallWindowDragger must come after it, because fm_ToolBar is null
		// until initComponents assigns it.
		if (hasToolbar) {
			// Setting Mac Title
			NewMacUtils.makeMacTitle(getRootPane());
			initComponents();
			// Setting Toolbar
			NewMacUtils.makeMacToolbar(fm_ToolBar);
			fm_ToolBar.InstallWindowDragger(this);
		} else {
			// init components
			initComponents();
			// turn off Toolbar
			fm_ToolBar.setVisible(false);
			// pack() already ran inside initComponents while the toolbar was visible, so the
			// packed window height includes the toolbar. Hiding the toolbar gives its space to the
			// BorderLayout center but does not shrink the window.
			getRootPane().putClientProperty("Zenlatro.Toolbar.ignore", "true");
		}
	}

	private void initComponents() {
		// JFormDesigner - Component initialization - DO NOT MODIFY //GEN-BEGIN:initComponents
		fm_ToolBar = new ZenlatroToolbarPanel();
		fm_AlertLabel = new JLabel();
		fm_MiddlePanel = new JPanel();
		fm_DeclarationLabel = new JLabel();
		fm_RightPanel = new JPanel();
		fm_ToolButtonPanel = new JPanel();
		fm_DruckenButton = new ZenlatroSVGButton();
		fm_dialogPane = new JPanel();

		// ======== this ========
		setModal(true);
		setName("this");
		Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());

		// ======== fm_ToolBar ========
		{
			fm_ToolBar.setBorder(null);
			fm_ToolBar.setName("ToolBar");
			// Reading left to right: a 12apt margin, the alert label, 6apt, a growing middle
			// column for the declaration label, 6apt, the right panel, which never shrinks, and a
			// 12apt margin. The single row has 3apt above and below it.
			fm_ToolBar.setLayout(new MigLayout(
					"insets 0,hidemode 3",
					// columns
					"12apt[fill]6apt[grow,fill]6apt[shrink 0,fill]12apt",
					// rows
					"3apt[shrink 0,center]3apt"));

			// ---- AlertLabel ----
			fm_AlertLabel.setIcon(null);
			fm_AlertLabel.setName("AlertLabel");
			fm_ToolBar.add(fm_AlertLabel, "cell 0 0");

			// ======== fm_MiddlePanel ========
			{
				fm_MiddlePanel.setOpaque(false);
				fm_MiddlePanel.setName("MiddlePanel");
				fm_MiddlePanel.setLayout(new CardLayout());

				// ---- fm_DeclarationLabel ----
				fm_DeclarationLabel.setHorizontalAlignment(SwingConstants.CENTER);
				fm_DeclarationLabel.setName("DeclarationLabel");
				fm_MiddlePanel.add(fm_DeclarationLabel, "card1");
			}
			fm_ToolBar.add(fm_MiddlePanel, "cell 1 0");

			// ======== fm_RightPanel ========
			{
				fm_RightPanel.setOpaque(false);
				fm_RightPanel.setName("RightPanel");
				fm_RightPanel.setLayout(new CardLayout());

				// ======== fm_ToolButtonPanel ========
				{
					fm_ToolButtonPanel.setOpaque(false);
					fm_ToolButtonPanel.setBorder(null);
					fm_ToolButtonPanel.setName("ToolButtonPanel");
					// SwingX HorizontalLayout lines children up in one row with a 6-pixel gap
					// between them, so tool buttons added to fm_ToolButtonPanel sit beside
					// DruckenButton.
					fm_ToolButtonPanel.setLayout(new HorizontalLayout(6));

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
					fm_DruckenButton.setName("DruckenButton");
					fm_ToolButtonPanel.add(fm_DruckenButton);
				}
				// As the first card added to fm_RightPanel's CardLayout, fm_ToolButtonPanel is the
				// card shown until another one is selected.
				fm_RightPanel.add(fm_ToolButtonPanel, "card1");
			}
			fm_ToolBar.add(fm_RightPanel, "cell 2 0");
		}
		contentPane.add(fm_ToolBar, BorderLayout.NORTH);

		// ======== fm_dialogPane ========
		{
			fm_dialogPane.setBackground(new Color(0xeeeeed));
			fm_dialogPane.setDoubleBuffered(false);
			fm_dialogPane.setBorder(null);
			fm_dialogPane.setName("dialogPane");
			// The CardLayout pane fills the BorderLayout center, so the card a subclass shows
			// takes all the space below the toolbar.
			fm_dialogPane.setLayout(new CardLayout());
		}
		contentPane.add(fm_dialogPane, BorderLayout.CENTER);
		pack();
		setLocationRelativeTo(getOwner());
		// JFormDesigner - End of component initialization //GEN-END:initComponents
	}

}
