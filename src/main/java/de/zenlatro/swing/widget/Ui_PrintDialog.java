/*
 * Builds a modal dialog that shows a document in two views, stacked as cards: a scrolling
 * XHTMLPanel for screen reading and a JPrintPreviewPane for paged print preview. initComponents
 * creates every widget and places it in a BorderLayout: the action toolbar goes north, the view
 * stack goes in the centre, and the zoom and button row goes south. It then packs and centres the
 * dialog. The constructor runs initComponents first and then applies platform styling, puts the
 * preview pane into the print scroll pane and hands the dialog to the toolbar. The class registers
 * no listeners; it builds the components and exposes them as protected fields, and SetHochdruck
 * and SetQuerdruck only swap the look of the page-settings button.
 */
package de.zenlatro.swing.widget;

import de.zenlatro.swing.components.ZenlatroSVGButton;
import de.zenlatro.swing.components.ZenlatroToolbarPanel;
import de.zenlatro.swing.components.FinalGlassPane;
import de.zenlatro.swing.components.MainGradientPanel;
import de.zenlatro.swing.components.StackPanel;
import de.zenlatro.swing.helper.NewMacUtils;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Window;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EmptyBorder;

import net.miginfocom.swing.MigLayout;

import org.xhtmlrenderer.simple.FSScrollPane;
import org.xhtmlrenderer.simple.XHTMLPanel;

import sos.preview.JPrintPreviewPane;

public class Ui_PrintDialog extends JDialog {
	
	protected JPanel fm_panel1;
	/**
	 * Holds the two view cards under the keys "ScreenPanel" and "PrintPanel"; its CardLayout first
	 * shows the first card added, the screen view.
	 */
	protected StackPanel fm_StackPanel;
	protected JPanel fm_ScreenPanel;
	protected FSScrollPane fm_fSScrollPane1;
	protected XHTMLPanel fm_HtmlPane;
	protected MainGradientPanel fm_PrintPanel;
	/**
	 * Starts empty in initComponents; the constructor later sets fm_PrintPane as its viewport
	 * view.
	 */
	protected JScrollPane fm_PrintScrollPane;
	protected ZenlatroToolbarPanel fm_ToolBar;
	protected ZenlatroSVGButton fm_FileSaveButton;
	protected ZenlatroSVGButton fm_DragButton;
	protected ZenlatroSVGButton fm_AkteSaveButton;
	protected JLabel fm_AnsichtLabel;
	protected JComboBox fm_AnsichtCombo;
	protected ZenlatroSVGButton fm_FontPopupButton;
	protected ZenlatroSVGButton fm_EigenschaftenButton;
	protected ZenlatroSVGButton fm_DruckenPopupButton;
	protected ZenlatroToolbarPanel fm_ButtonPanel;
	protected JSlider fm_ZoomSlider;
	protected JLabel fm_ZoomText;
	protected JButton fm_ZurueckButton;
	protected JButton fm_SchliessenButton;
	/**
	 * Not created in initComponents, so it stays null until the constructor assigns it after
	 * initComponents returns.
	 */
	protected JPrintPreviewPane fm_PrintPane;

	public Ui_PrintDialog(Window parent) {
		super(parent);
		// Styles the root pane before any child exists, so the title setting is in place when the
		// components are added.
		NewMacUtils.makeMacTitle(this.getRootPane());
		this.setGlassPane(new FinalGlassPane(this));
		// Must run before any later line, because every fm_ field it reads, including fm_ToolBar
		// and both segmented buttons, is null until this call.
		initComponents();
		NewMacUtils.makeMacToolbar(fm_ToolBar);

		// These are Aqua look-and-feel client properties: "segmentedTextured" with position
		// "alone" draws a standalone segmented button, and other look-and-feels ignore the keys.
		fm_SchliessenButton.putClientProperty( "JButton.buttonType", "segmentedTextured" );
		fm_SchliessenButton.putClientProperty( "JButton.segmentPosition", "alone" );
		fm_ZurueckButton.putClientProperty( "JButton.buttonType", "segmentedTextured" );
		fm_ZurueckButton.putClientProperty( "JButton.segmentPosition", "alone" );
		
		fm_PrintPane = new JPrintPreviewPane();
		// A null background and non-opaque setting keep the preview from painting a backdrop of
		// its own behind the pages; page selection is switched off, so the preview is
		// display-only.
		fm_PrintPane.setBackground(null);
		fm_PrintPane.setPageNumbersAreShown(true);
		fm_PrintPane.setBorder(null);
		fm_PrintPane.setPageSelectionAllowed(false);
		fm_PrintPane.setOpaque(false);
		// Because pack() already ran inside initComponents, the preview pane's preferred size
		// plays no part in the dialog's initial size.
		fm_PrintScrollPane.setViewportView(fm_PrintPane);
		
		fm_ToolBar.InstallWindowDragger(this);

	}
	
	/**
	 * Sets the same three icon URIs and text that initComponents gives this button, so it restores
	 * the starting state; it changes only the button's look, not any page setting.
	 */
	protected void SetHochdruck() {
		fm_EigenschaftenButton.setEnabledUri("tool/Hochdruck.svg");
		fm_EigenschaftenButton.setHooverUri("tool/HochdruckHover.svg");
		fm_EigenschaftenButton.setPressedUri("tool/HochdruckPressed.svg");
		fm_EigenschaftenButton.setText("Hochdruck");
	}
	
	/**
	 * Counterpart of SetHochdruck with the Querdruck icons and label; like it, this changes
	 * appearance only.
	 */
	protected void SetQuerdruck() {
		fm_EigenschaftenButton.setEnabledUri("tool/Querdruck.svg");
		fm_EigenschaftenButton.setHooverUri("tool/QuerdruckHover.svg");
		fm_EigenschaftenButton.setPressedUri("tool/QuerdruckPressed.svg");
		fm_EigenschaftenButton.setText("Querdruck");
	}

	/**
	 * Creates every component first and then configures them in nesting order, so each container
	 * exists before children are added. It ends with pack() and centring, so it belongs before the
	 * dialog is shown.
	 */
	private void initComponents() {
		fm_panel1 = new JPanel();
		fm_StackPanel = new StackPanel();
		fm_ScreenPanel = new JPanel();
		fm_fSScrollPane1 = new FSScrollPane();
		fm_HtmlPane = new XHTMLPanel();
		fm_PrintPanel = new MainGradientPanel();
		fm_PrintScrollPane = new JScrollPane();
		fm_ToolBar = new ZenlatroToolbarPanel();
		fm_FileSaveButton = new ZenlatroSVGButton();
		fm_DragButton = new ZenlatroSVGButton();
		fm_AkteSaveButton = new ZenlatroSVGButton();
		fm_AnsichtLabel = new JLabel();
		fm_AnsichtCombo = new JComboBox<>();
		fm_FontPopupButton = new ZenlatroSVGButton();
		fm_EigenschaftenButton = new ZenlatroSVGButton();
		fm_DruckenPopupButton = new ZenlatroSVGButton();
		fm_ButtonPanel = new ZenlatroToolbarPanel();
		fm_ZoomSlider = new JSlider();
		fm_ZoomText = new JLabel();
		fm_ZurueckButton = new JButton();
		fm_SchliessenButton = new JButton();

		//======== this ========
		setModal(true);
		setName("this");
		// The content pane uses BorderLayout: fm_panel1 goes in the centre, fm_ToolBar in the
		// north and fm_ButtonPanel in the south.
		Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());

		//======== fm_panel1 ========
		{
			fm_panel1.setName("panel1");
			// One cell with a start size of 800 by 600 (in apt units) that grows and fills, so
			// pack() gives the view area that size; hidemode 3 lets hidden components take no
			// space.
			fm_panel1.setLayout(new MigLayout(
				"insets 0,hidemode 3",
				// columns
				"[800apt,grow,fill]",
				// rows
				"[600apt,grow,fill]"));

			//======== fm_StackPanel ========
			{
				fm_StackPanel.setAlignmentX(0.0F);
				fm_StackPanel.setAlignmentY(0.0F);
				fm_StackPanel.setBorder(null);
				fm_StackPanel.setName("StackPanel");
				fm_StackPanel.setLayout(new CardLayout());

				//======== fm_ScreenPanel ========
				{
					fm_ScreenPanel.setBackground(Color.white);
					fm_ScreenPanel.setBorder(null);
					fm_ScreenPanel.setAlignmentX(0.0F);
					fm_ScreenPanel.setAlignmentY(0.0F);
					fm_ScreenPanel.setName("ScreenPanel");
					// A CardLayout with a single card, so it always shows the XHTML scroll pane.
					fm_ScreenPanel.setLayout(new CardLayout());

					//======== fm_fSScrollPane1 ========
					{
						// With no horizontal scroll bar the HTML is laid out to the viewport
						// width; only vertical scrolling appears, and only when the content is
						// taller than the view.
						fm_fSScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
						fm_fSScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
						fm_fSScrollPane1.setBorder(null);
						fm_fSScrollPane1.setName("fSScrollPane1");

						//---- fm_HtmlPane ----
						fm_HtmlPane.setFocusable(false);
						// The 10-pixel left and right padding keeps the text off the scroll pane
						// edges.
						fm_HtmlPane.setBorder(new EmptyBorder(0, 10, 0, 10));
						fm_HtmlPane.setCenteredPagedView(true);
						fm_HtmlPane.setName("HtmlPane");
						fm_fSScrollPane1.setViewportView(fm_HtmlPane);
					}
					// The key "card1" is also used in fm_PrintPanel, but each CardLayout keeps its
					// own keys, so the two do not clash.
					fm_ScreenPanel.add(fm_fSScrollPane1, "card1");
				}
				fm_StackPanel.add(fm_ScreenPanel, "ScreenPanel");

				//======== fm_PrintPanel ========
				{
					fm_PrintPanel.setAlignmentX(0.0F);
					fm_PrintPanel.setAlignmentY(0.0F);
					fm_PrintPanel.setBorder(null);
					fm_PrintPanel.setName("PrintPanel");
					fm_PrintPanel.setLayout(new CardLayout());

					//======== fm_PrintScrollPane ========
					{
						fm_PrintScrollPane.setBorder(null);
						fm_PrintScrollPane.setDoubleBuffered(true);
						// Non-opaque with a null background, so the print scroll pane paints no
						// fill of its own.
						fm_PrintScrollPane.setOpaque(false);
						fm_PrintScrollPane.setViewportBorder(null);
						fm_PrintScrollPane.setBackground(null);
						fm_PrintScrollPane.setName("PrintScrollPane");
					}
					fm_PrintPanel.add(fm_PrintScrollPane, "card1");
				}
				fm_StackPanel.add(fm_PrintPanel, "PrintPanel");
			}
			fm_panel1.add(fm_StackPanel, "cell 0 0");
		}
		contentPane.add(fm_panel1, BorderLayout.CENTER);

		//======== fm_ToolBar ========
		{
			// With hasAlpha true, the top byte of 0xf8f8f8 is 00, so alpha is 0 and this colour is
			// fully transparent; together with setOpaque(false), the toolbar paints no solid fill.
			fm_ToolBar.setBackground(new Color(0xf8f8f8, true));
			fm_ToolBar.setBorder(null);
			fm_ToolBar.setDoubleBuffered(false);
			fm_ToolBar.setOpaque(false);
			fm_ToolBar.setName("ToolBar");
			// Eleven columns, 0 to 10, with 12apt outer margins and 6apt gaps. Components go in
			// cells 0, 1, 2, 4, 5, 7, 8 and 9. Column 3 is empty and grows, which pushes the three
			// save or drag buttons to the left and the view, font, page and print controls to the
			// right. Column 10 stays empty at 29 wide.
			fm_ToolBar.setLayout(new MigLayout(
				"insets 0,hidemode 3",
				// columns
				"12apt" +
				"[32apt:n,shrink 0,center]6apt" +
				"[fill]6apt" +
				"[32apt:n,shrink 0,fill]6apt" +
				"[grow,shrink 0,fill]6apt" +
				"[shrink 0,fill]6apt" +
				"[shrink 0,left]6apt" +
				"[fill]6apt" +
				"[grow,shrink 0,left]6apt" +
				"[right]6apt" +
				"[shrink 0,fill]12apt" +
				"[29,fill]",
				// rows
				"[shrink 0,center]6apt"));

			//---- fm_FileSaveButton ----
			fm_FileSaveButton.setZenlatroStyleOnly(false);
			// The HTML paragraph with width 100px makes the tooltip wrap to a narrow column.
			fm_FileSaveButton.setToolTipText("<html> <p style=\"width:100px;\">Speichert die aktuelle Druckansicht auf das Dateisystem</p></html>");
			fm_FileSaveButton.setEnabledUri("tool/Diskette.svg");
			fm_FileSaveButton.setHooverUri("tool/DisketteHover.svg");
			fm_FileSaveButton.setPressedUri("tool/DiskettePressed.svg");
			// Keeps the current style and uses a size two points smaller; if the Nunito font is
			// not installed, Java falls back to its default Dialog font.
			fm_FileSaveButton.setFont(new Font("Nunito", fm_FileSaveButton.getFont().getStyle(), fm_FileSaveButton.getFont().getSize() - 2));
			fm_FileSaveButton.setText("Speichern");
			fm_FileSaveButton.setWidthFactor(2.0F);
			fm_FileSaveButton.setSVGIconTextGap(1.0F);
			fm_FileSaveButton.setForeground(Color.gray);
			fm_FileSaveButton.setPressedForegroundColor(new Color(0x5594f1));
			fm_FileSaveButton.setDisabledForegroundColor(Color.lightGray);
			fm_FileSaveButton.setHoverForegroundColor(new Color(0x2f609e));
			fm_FileSaveButton.setName("FileSaveButton");
			fm_ToolBar.add(fm_FileSaveButton, "cell 0 0");

			//---- fm_DragButton ----
			fm_DragButton.setZenlatroStyleOnly(false);
			fm_DragButton.setToolTipText("<html><p style=\"width:100px;\">Zieht den Inhalt des Druckfensters als *.pdf Datei</p></html>");
			fm_DragButton.setEnabledUri("tool/DragRegular.svg");
			fm_DragButton.setHooverUri("tool/DragHover.svg");
			fm_DragButton.setPressedUri("tool/DragPressed.svg");
			fm_DragButton.setFont(new Font("Nunito", fm_DragButton.getFont().getStyle(), fm_DragButton.getFont().getSize() - 2));
			fm_DragButton.setText("Ziehen");
			fm_DragButton.setWidthFactor(2.0F);
			fm_DragButton.setSVGIconTextGap(1.0F);
			fm_DragButton.setForeground(Color.gray);
			fm_DragButton.setPressedForegroundColor(new Color(0x5594f1));
			fm_DragButton.setDisabledForegroundColor(Color.lightGray);
			fm_DragButton.setHoverForegroundColor(new Color(0x2f609e));
			// Of all the toolbar buttons, only this one gets a hand cursor.
			fm_DragButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			fm_DragButton.setName("DragButton");
			fm_ToolBar.add(fm_DragButton, "cell 1 0");

			//---- fm_AkteSaveButton ----
			fm_AkteSaveButton.setZenlatroStyleOnly(false);
			fm_AkteSaveButton.setToolTipText("<html> <p style=\"width:100px;\">Speichert die aktuelle Druckansicht zur Akte</p></html>");
			fm_AkteSaveButton.setEnabledUri("tool/AkteDiskette.svg");
			fm_AkteSaveButton.setHooverUri("tool/AkteDisketteHover.svg");
			fm_AkteSaveButton.setPressedUri("tool/AkteDiskettePressed.svg");
			fm_AkteSaveButton.setFont(new Font("Nunito", fm_AkteSaveButton.getFont().getStyle(), fm_AkteSaveButton.getFont().getSize() - 2));
			fm_AkteSaveButton.setText("zur Akte");
			fm_AkteSaveButton.setWidthFactor(2.0F);
			fm_AkteSaveButton.setSVGIconTextGap(1.0F);
			fm_AkteSaveButton.setForeground(Color.gray);
			fm_AkteSaveButton.setPressedForegroundColor(new Color(0x5594f1));
			fm_AkteSaveButton.setDisabledForegroundColor(Color.lightGray);
			fm_AkteSaveButton.setHoverForegroundColor(new Color(0x2f609e));
			fm_AkteSaveButton.setName("AkteSaveButton");
			fm_ToolBar.add(fm_AkteSaveButton, "cell 2 0");

			//---- fm_AnsichtLabel ----
			fm_AnsichtLabel.setText("Ansicht:");
			fm_AnsichtLabel.setName("AnsichtLabel");
			fm_ToolBar.add(fm_AnsichtLabel, "cell 4 0");

			//---- fm_AnsichtCombo ----
			fm_AnsichtCombo.setModel(new DefaultComboBoxModel<>(new String[] {
				"Bildschirmansicht",
				"Druckeransicht"
			}));
			fm_AnsichtCombo.setFocusable(false);
			fm_AnsichtCombo.setToolTipText("<html> <p style=\"width:100px;\">Auswahl zwischen Bildschirmansicht und Druckansicht</p></html>");
			fm_AnsichtCombo.setName("AnsichtCombo");
			fm_ToolBar.add(fm_AnsichtCombo, "cell 5 0");

			//---- fm_FontPopupButton ----
			fm_FontPopupButton.setZenlatroStyleOnly(false);
			fm_FontPopupButton.setToolTipText("<html> <p style=\"width:100px;\">Öffnet einen Dialog zum Einstellen der Schriftart</p></html>");
			fm_FontPopupButton.setEnabledUri("tool/Schriftart.svg");
			fm_FontPopupButton.setHooverUri("tool/SchriftartHover.svg");
			fm_FontPopupButton.setPressedUri("tool/SchriftartPressed.svg");
			fm_FontPopupButton.setFont(new Font("Nunito", fm_FontPopupButton.getFont().getStyle(), fm_FontPopupButton.getFont().getSize() - 2));
			fm_FontPopupButton.setText("Schriftart");
			fm_FontPopupButton.setWidthFactor(2.0F);
			fm_FontPopupButton.setSVGIconTextGap(1.0F);
			fm_FontPopupButton.setForeground(Color.gray);
			fm_FontPopupButton.setPressedForegroundColor(new Color(0x5594f1));
			fm_FontPopupButton.setDisabledForegroundColor(Color.lightGray);
			fm_FontPopupButton.setHoverForegroundColor(new Color(0x2f609e));
			fm_FontPopupButton.setName("FontPopupButton");
			fm_ToolBar.add(fm_FontPopupButton, "cell 7 0");

			//---- fm_EigenschaftenButton ----
			fm_EigenschaftenButton.setZenlatroStyleOnly(false);
			fm_EigenschaftenButton.setToolTipText("<html> <p style=\"width:100px;\">Öffnet einen Dialog zum Bearbeiten der Seiteneinstellungen</p></html>");
			// The button starts in the Hochdruck state, with the same values that SetHochdruck
			// sets.
			fm_EigenschaftenButton.setEnabledUri("tool/Hochdruck.svg");
			fm_EigenschaftenButton.setHooverUri("tool/HochdruckHover.svg");
			fm_EigenschaftenButton.setPressedUri("tool/HochdruckPressed.svg");
			fm_EigenschaftenButton.setFont(new Font("Nunito", fm_EigenschaftenButton.getFont().getStyle(), fm_EigenschaftenButton.getFont().getSize() - 2));
			fm_EigenschaftenButton.setText("Hochdruck");
			fm_EigenschaftenButton.setWidthFactor(3.0F);
			fm_EigenschaftenButton.setSVGIconTextGap(1.0F);
			fm_EigenschaftenButton.setForeground(Color.gray);
			fm_EigenschaftenButton.setPressedForegroundColor(new Color(0x5594f1));
			fm_EigenschaftenButton.setDisabledForegroundColor(Color.lightGray);
			fm_EigenschaftenButton.setHoverForegroundColor(new Color(0x2f609e));
			fm_EigenschaftenButton.setName("EigenschaftenButton");
			fm_ToolBar.add(fm_EigenschaftenButton, "cell 8 0");

			//---- fm_DruckenPopupButton ----
			fm_DruckenPopupButton.setZenlatroStyleOnly(false);
			fm_DruckenPopupButton.setToolTipText("<html><p style=\"width:100px;\">Öffnet den Dialog zum Drucken der Seite mit dem eingestellten Drucker</p></html>");
			fm_DruckenPopupButton.setEnabledUri("tool/DruckerRegular.svg");
			fm_DruckenPopupButton.setHooverUri("tool/DruckerHover.svg");
			fm_DruckenPopupButton.setPressedUri("tool/DruckerPressed.svg");
			fm_DruckenPopupButton.setFont(new Font("Nunito", fm_DruckenPopupButton.getFont().getStyle(), fm_DruckenPopupButton.getFont().getSize() - 2));
			fm_DruckenPopupButton.setText("Drucken");
			fm_DruckenPopupButton.setWidthFactor(1.6F);
			fm_DruckenPopupButton.setSVGIconTextGap(1.0F);
			fm_DruckenPopupButton.setForeground(Color.gray);
			fm_DruckenPopupButton.setPressedForegroundColor(new Color(0x5594f1));
			fm_DruckenPopupButton.setDisabledForegroundColor(Color.lightGray);
			fm_DruckenPopupButton.setHoverForegroundColor(new Color(0x2f609e));
			fm_DruckenPopupButton.setName("DruckenPopupButton");
			fm_ToolBar.add(fm_DruckenPopupButton, "cell 9 0");
		}
		contentPane.add(fm_ToolBar, BorderLayout.NORTH);

		//======== fm_ButtonPanel ========
		{
			fm_ButtonPanel.setOpaque(false);
			fm_ButtonPanel.setBorder(null);
			fm_ButtonPanel.setBackground(null);
			fm_ButtonPanel.setName("ButtonPanel");
			// The default gaps are 0 0, so only the explicit gaps apply. Column 0 holds the 350apt
			// slider and column 1 the zoom text. Column 2 is empty and grows, pushing the two
			// buttons right. Columns 3 and 5 hold the buttons at least 107apt wide, separated by
			// the empty 21apt column 4. Rows have 6apt padding above and below.
			fm_ButtonPanel.setLayout(new MigLayout(
				"hidemode 3,gap 0 0",
				// columns
				"12apt" +
				"[350apt,shrink 0,fill]6apt" +
				"[fill]12apt" +
				"[grow,fill]12apt" +
				"[107apt:n,shrink 0,fill]" +
				"[21apt,shrink 0,fill]" +
				"[107apt:n,shrink 0,fill]" +
				"12apt",
				// rows
				"6apt" +
				"[shrink 0,center]" +
				"6apt"));

			//---- fm_ZoomSlider ----
			fm_ZoomSlider.setMinorTickSpacing(10);
			fm_ZoomSlider.setFocusable(false);
			// The default JSlider range is 0 to 100 with value 50. Raising the maximum to 200,
			// then setting 100, then raising the minimum to 50 never puts the value outside the
			// range, so nothing is clamped.
			fm_ZoomSlider.setMaximum(200);
			fm_ZoomSlider.setValue(100);
			fm_ZoomSlider.setMajorTickSpacing(50);
			fm_ZoomSlider.setFont(fm_ZoomSlider.getFont().deriveFont(fm_ZoomSlider.getFont().getSize() - 3f));
			// With minor ticks every 10 from a minimum of 50, snapping rounds a dragged value to
			// the nearest tick, for example 137 to 140, so the zoom moves in steps of 10 from 50
			// to 200.
			fm_ZoomSlider.setSnapToTicks(true);
			fm_ZoomSlider.setMinimum(50);
			fm_ZoomSlider.setBackground(null);
			fm_ZoomSlider.setOpaque(false);
			fm_ZoomSlider.setDoubleBuffered(true);
			fm_ZoomSlider.setName("ZoomSlider");
			fm_ButtonPanel.add(fm_ZoomSlider, "cell 0 0");

			//---- fm_ZoomText ----
			fm_ZoomText.setText("100%");
			// The text "100%" matches the slider's starting value of 100; it is static text here
			// and nothing in this class updates it.
			fm_ZoomText.setFont(fm_ZoomText.getFont().deriveFont(fm_ZoomText.getFont().getSize() - 2f));
			fm_ZoomText.setName("ZoomText");
			fm_ButtonPanel.add(fm_ZoomText, "cell 1 0");

			//---- fm_ZurueckButton ----
			fm_ZurueckButton.setText("Zur\u00fcck");
			fm_ZurueckButton.setFocusable(false);
			fm_ZurueckButton.setFont(fm_ZurueckButton.getFont().deriveFont(fm_ZurueckButton.getFont().getSize() - 2f));
			fm_ZurueckButton.setName("ZurueckButton");
			fm_ButtonPanel.add(fm_ZurueckButton, "cell 3 0");

			//---- fm_SchliessenButton ----
			fm_SchliessenButton.setText("Schlie\u00dfen");
			// Non-focusable like the other bottom-row controls, so clicking it does not take
			// keyboard focus.
			fm_SchliessenButton.setFocusable(false);
			fm_SchliessenButton.setFont(fm_SchliessenButton.getFont().deriveFont(fm_SchliessenButton.getFont().getSize() - 2f));
			fm_SchliessenButton.setName("SchliessenButton");
			fm_ButtonPanel.add(fm_SchliessenButton, "cell 5 0");
		}
		contentPane.add(fm_ButtonPanel, BorderLayout.SOUTH);
		// pack() must run before setLocationRelativeTo so the final size is known when the dialog
		// is centred; a null owner centres it on the screen.
		pack();
		setLocationRelativeTo(getOwner());
	}

}
