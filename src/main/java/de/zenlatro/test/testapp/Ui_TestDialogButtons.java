/*
 * Builds a page of sample controls spread over eight tabs: custom SVG, animated, on/off, info,
 * pop-up and up/down components next to standard Swing buttons, fields, combos, menus and labels.
 * Most controls appear in both an enabled and a disabled state. The constructor first calls
 * initComponents, which creates every component, configures it, places it into its tab panel by
 * MigLayout cell and adds each panel as a tab. Only after that does the constructor set client
 * properties on four components, because the fields are null until initComponents has run. No
 * listeners are attached anywhere, so the page only displays the controls.
 */
package de.zenlatro.test.testapp;

import de.zenlatro.richclient.ZenlatroAnimButton;
import de.zenlatro.richclient.CommandLineButton;
import de.zenlatro.swing.components.ZenlatroSVGButton;
import de.zenlatro.swing.components.ZenlatroSeparator;
import de.zenlatro.swing.components.ZenlatroToolbarPanel;
import de.zenlatro.swing.components.JInfoTextField;
import de.zenlatro.swing.components.JOnOffButton;
import de.zenlatro.swing.components.JPopTextField;
import de.zenlatro.swing.components.JTriCheckBox;
import de.zenlatro.swing.components.JUpDownTextField;
import de.zenlatro.swing.widget.base.SwingMyFramePage;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

import net.miginfocom.swing.MigLayout;

/**
 * Extends SwingMyFramePage, but initComponents swaps in a BorderLayout and adds one tabbed pane in
 * its centre, so the whole visible content is built below.
 */
public class Ui_TestDialogButtons extends SwingMyFramePage {
	/**
	 * The order inside the constructor matters: moving the putClientProperty calls above
	 * initComponents would hit null fields and throw a NullPointerException.
	 */
	public Ui_TestDialogButtons() {
		initComponents();
		// Each value is stored as the String "true", not as Boolean.TRUE, so code that reads these
		// keys must compare against that string. The toolbar key goes to both combos on the
		// Toolbar tab and to fm_ToolDefault on the TextField tab; fm_EditToolCombo, on the same
		// Toolbar tab, does not get it.
		fm_toolCombo2.putClientProperty("JComponent.toolbar", "true");
		fm_toolCombo.putClientProperty("JComponent.toolbar", "true");
		fm_ToolDefault.putClientProperty("JComponent.toolbar", "true");
		// Only fm_ResizeComboBox gets this key. Apart from that, its model and editable flag match
		// fm_comboBox2 and fm_comboBox4 on the same Combo tab.
		fm_ResizeComboBox.putClientProperty("ui.resize.with.layout", "true");
	}

	/**
	 * Creates all components first and then configures them one tab at a time. Each panel is
	 * completely filled before its addTab call. The order of the addTab calls fixes the tab
	 * indexes, from 0 for Icons to 7 for Titel. The constructor calls this method exactly once.
	 */
	private void initComponents() {
		// The order of construction here has no effect on the screen. Positions come only from the
		// cell constraint passed to each add call further down.
		fm_tabbedPane1 = new JTabbedPane();
		fm_panel4 = new JPanel();
		fm_zenlatroSVGButton3 = new ZenlatroSVGButton();
		fm_zenlatroSVGButton4 = new ZenlatroSVGButton();
		fm_zenlatroSVGButton2 = new ZenlatroSVGButton();
		fm_zenlatroSVGButton1 = new ZenlatroSVGButton();
		fm_zenlatroSVGButton5 = new ZenlatroSVGButton();
		fm_zenlatroSVGButton9 = new ZenlatroSVGButton();
		fm_zenlatroSVGButton7 = new ZenlatroSVGButton();
		fm_zenlatroSVGButton6 = new ZenlatroSVGButton();
		fm_zenlatroSVGButton10 = new ZenlatroSVGButton();
		fm_zenlatroSVGButton8 = new ZenlatroSVGButton();
		fm_HinweisButton = new ZenlatroAnimButton();
		fm_zenlatroSVGButton11 = new ZenlatroSVGButton();
		fm_zenlatroSVGButton20 = new ZenlatroSVGButton();
		fm_zenlatroSVGButton16 = new ZenlatroSVGButton();
		fm_zenlatroSVGButton17 = new ZenlatroSVGButton();
		fm_zenlatroSVGButton18 = new ZenlatroSVGButton();
		fm_zenlatroSvgImageButton1 = new ZenlatroSVGButton();
		fm_zenlatroSVGButton19 = new ZenlatroSVGButton();
		fm_panel2 = new ZenlatroToolbarPanel();
		fm_button7 = new JButton();
		fm_links = new JButton();
		fm_mitte = new JButton();
		fm_rechts = new JButton();
		fm_button8 = new JButton();
		fm_button9 = new JButton();
		fm_toolCombo = new JComboBox<>();
		fm_textField10 = new JTextField();
		fm_EditToolCombo = new JComboBox<>();
		fm_alone = new JButton();
		fm_toolCombo2 = new JComboBox<>();
		fm_textField11 = new JTextField();
		fm_toggleButton1 = new JToggleButton();
		fm_panel6 = new JPanel();
		fm_commandlineButton = new CommandLineButton();
		fm_ZenlatroT = new ZenlatroToolbarPanel();
		fm_textField1 = new JTextField();
		fm_textField3 = new JTextField();
		fm_button10 = new JButton();
		fm_textField2 = new JTextField();
		fm_textField4 = new JTextField();
		fm_button11 = new JButton();
		fm_passwordField1 = new JPasswordField();
		fm_passwordField2 = new JPasswordField();
		fm_button12 = new JButton();
		fm_ToolDefault = new JButton();
		fm_menuBar1 = new JMenuBar();
		fm_menu1 = new JMenu();
		fm_menuItem3 = new JMenuItem();
		fm_menu3 = new JMenu();
		fm_menuItem1 = new JMenuItem();
		fm_menuItem2 = new JMenuItem();
		fm_menuItem4 = new JMenuItem();
		fm_menuItem5 = new JMenuItem();
		fm_menu2 = new JMenu();
		fm_menuItem6 = new JMenuItem();
		fm_infoTextField1 = new JInfoTextField();
		fm_panel8 = new JPanel();
		fm_textField5 = new JTextField();
		fm_comboBox1 = new JComboBox<>();
		fm_comboBox2 = new JComboBox<>();
		fm_popTextField1 = new JPopTextField();
		fm_button13 = new JButton();
		fm_textField6 = new JTextField();
		fm_comboBox3 = new JComboBox<>();
		fm_comboBox4 = new JComboBox<>();
		fm_button14 = new JButton();
		fm_textField7 = new JTextField();
		fm_textField8 = new JTextField();
		fm_textField9 = new JTextField();
		fm_radioButton1 = new JRadioButton();
		fm_ResizeComboBox = new JComboBox<>();
		fm_checkBox2 = new JCheckBox();
		fm_checkBox6 = new JTriCheckBox();
		fm_radioButton2 = new JRadioButton();
		fm_checkBox3 = new JCheckBox();
		fm_radioButton3 = new JRadioButton();
		fm_upDownTextField1 = new JUpDownTextField();
		fm_datum_pop_field = new JPopTextField();
		fm_checkBox5 = new JCheckBox();
		fm_checkBox1 = new JRadioButton();
		fm_euroField = new JPopTextField();
		fm_checkBox4 = new JCheckBox();
		fm_upDownTextField3 = new JUpDownTextField();
		fm_upDownTextField4 = new JPopTextField();
		fm_panel3 = new JPanel();
		fm_onOffButton1 = new JOnOffButton();
		fm_label1 = new JLabel();
		fm_onOffButton4 = new JOnOffButton();
		fm_onOffButton2 = new JOnOffButton();
		fm_label2 = new JLabel();
		fm_onOffButton5 = new JOnOffButton();
		fm_onOffButton3 = new JOnOffButton();
		fm_label3 = new JLabel();
		fm_onOffButton6 = new JOnOffButton();
		fm_panel1 = new JPanel();
		fm_button1 = new JButton();
		fm_button4 = new JButton();
		fm_label4 = new JLabel();
		fm_button2 = new JButton();
		fm_button5 = new JButton();
		fm_button3 = new JButton();
		fm_button6 = new JButton();
		fm_buttonDefDis = new JButton();
		fm_zenlatroSVGButton13 = new ZenlatroSVGButton();
		fm_zenlatroSVGButton14 = new ZenlatroSVGButton();
		fm_zenlatroSVGButton15 = new ZenlatroSVGButton();
		fm_separator2 = new JSeparator();
		fm_panel5 = new JPanel();
		fm_label5 = new JLabel();
		fm_label6 = new JLabel();
		fm_zenlatroSeparator1 = new ZenlatroSeparator();

		//======== this ========
		setName("this");
		// Replaces whatever layout the page had. The tabbed pane added at the end under
		// BorderLayout.CENTER then takes the page's full size.
		setLayout(new BorderLayout());

		//======== fm_tabbedPane1 ========
		{
			// The tabbed pane and the Icons and Toolbar panels get this same RGB background. The
			// other tab panels keep the default background.
			fm_tabbedPane1.setBackground(new Color(240, 240, 243));
			fm_tabbedPane1.setName("tabbedPane1");

			//======== fm_panel4 ========
			{
				fm_panel4.setBackground(new Color(240, 240, 243));
				fm_panel4.setName("panel4");
				// The grid has six columns: columns 0 and 5 fill their cells and columns 1 to 4
				// centre their buttons. Of the five rows, only rows 0, 2 and 3 hold buttons, while
				// rows 1 and 4 stay empty. Row 3 has a 40apt gap above it, is at least 64 high and
				// takes any extra height. hidemode 3 takes invisible components out of the layout
				// completely, so they occupy no cell.
				fm_panel4.setLayout(new MigLayout(
						"hidemode 3",
						// columns
						"[fill]" +
						"[center]" +
						"[center]" +
						"[center]" +
						"[center]" +
						"[fill]",
						// rows
						"[40apt]" +
						"[]" +
						"[]" +
						"40apt[64,grow]" +
						"[]"));

				//---- fm_zenlatroSVGButton3 ----
				fm_zenlatroSVGButton3.setText("Ordner");
				// Every large button in rows 0 and 2 repeats this run of setters: width factor
				// 1.6, SVG icon text gap 5, five state images, not default-capable, and a 48 by 48
				// icon. A new button in these rows needs the whole block to match its neighbours.
				fm_zenlatroSVGButton3.setWidthFactor(1.6F);
				fm_zenlatroSVGButton3.setSVGIconTextGap(5.0F);
				// Five image setters cover the enabled, hover, pressed, disabled and selected
				// states. The disabled path has no tool/ prefix, while the other four do.
				fm_zenlatroSVGButton3.setEnabledUri("tool/OrdnerRegular.svg");
				fm_zenlatroSVGButton3.setHooverUri("tool/OrdnerHover.svg");
				fm_zenlatroSVGButton3.setPressedUri("tool/OrdnerPressed.svg");
				fm_zenlatroSVGButton3.setDisabledUri("AkteDisabled.svg");
				fm_zenlatroSVGButton3.setSelectedUri("tool/AktePressed.svg");
				// setDefaultCapable(false) keeps this button from ever becoming the root pane's
				// default button, the one that Enter triggers.
				fm_zenlatroSVGButton3.setDefaultCapable(false);
				fm_zenlatroSVGButton3.setIconWidth(48);
				fm_zenlatroSVGButton3.setIconHeight(48);
				// Only this button gets a smaller font. deriveFont(float) keeps the family and
				// style and takes two points off the size, so a 12 point font becomes 10 point.
				// getFont is read after the other setters and before the button is added to the
				// panel.
				fm_zenlatroSVGButton3.setFont(fm_zenlatroSVGButton3.getFont().deriveFont(fm_zenlatroSVGButton3.getFont().getSize() - 2f));
				// The string given to setName does not follow the field name. Code that looks up
				// components by name must use this string, not the field name.
				fm_zenlatroSVGButton3.setName("advoluxSVGButton3");
				// Row 0 takes six buttons, one per cell, in columns 0 to 5, which are cells 0 0 to
				// 5 0.
				fm_panel4.add(fm_zenlatroSVGButton3, "cell 0 0");

				//---- fm_zenlatroSVGButton4 ----
				fm_zenlatroSVGButton4.setText("Akte");
				fm_zenlatroSVGButton4.setWidthFactor(1.6F);
				fm_zenlatroSVGButton4.setSVGIconTextGap(5.0F);
				fm_zenlatroSVGButton4.setEnabledUri("tool/AkteRegular.svg");
				fm_zenlatroSVGButton4.setHooverUri("tool/AkteHover.svg");
				fm_zenlatroSVGButton4.setPressedUri("tool/AktePressed.svg");
				fm_zenlatroSVGButton4.setDisabledUri("AkteDisabled.svg");
				fm_zenlatroSVGButton4.setSelectedUri("tool/AktePressed.svg");
				fm_zenlatroSVGButton4.setDefaultCapable(false);
				fm_zenlatroSVGButton4.setIconWidth(48);
				fm_zenlatroSVGButton4.setIconHeight(48);
				fm_zenlatroSVGButton4.setName("advoluxSVGButton4");
				fm_panel4.add(fm_zenlatroSVGButton4, "cell 1 0");

				//---- fm_zenlatroSVGButton2 ----
				fm_zenlatroSVGButton2.setText("Person");
				fm_zenlatroSVGButton2.setWidthFactor(1.6F);
				fm_zenlatroSVGButton2.setSVGIconTextGap(5.0F);
				fm_zenlatroSVGButton2.setEnabledUri("tool/PersonRegular.svg");
				fm_zenlatroSVGButton2.setHooverUri("tool/PersonHover.svg");
				fm_zenlatroSVGButton2.setPressedUri("tool/PersonPressed.svg");
				fm_zenlatroSVGButton2.setDisabledUri("AkteDisabled.svg");
				fm_zenlatroSVGButton2.setSelectedUri("tool/PersonPressed.svg");
				fm_zenlatroSVGButton2.setDefaultCapable(false);
				fm_zenlatroSVGButton2.setIconWidth(48);
				fm_zenlatroSVGButton2.setIconHeight(48);
				fm_zenlatroSVGButton2.setName("advoluxSVGButton2");
				fm_panel4.add(fm_zenlatroSVGButton2, "cell 2 0");

				//---- fm_zenlatroSVGButton1 ----
				fm_zenlatroSVGButton1.setText("Kalender");
				fm_zenlatroSVGButton1.setWidthFactor(1.6F);
				fm_zenlatroSVGButton1.setSVGIconTextGap(5.0F);
				fm_zenlatroSVGButton1.setEnabledUri("tool/KalenderRegular.svg");
				fm_zenlatroSVGButton1.setHooverUri("tool/KalenderHover.svg");
				fm_zenlatroSVGButton1.setPressedUri("tool/KalenderPressed.svg");
				fm_zenlatroSVGButton1.setDisabledUri("AkteDisabled.svg");
				fm_zenlatroSVGButton1.setSelectedUri("tool/KalenderPressed.svg");
				fm_zenlatroSVGButton1.setDefaultCapable(false);
				fm_zenlatroSVGButton1.setIconWidth(48);
				fm_zenlatroSVGButton1.setIconHeight(48);
				fm_zenlatroSVGButton1.setName("advoluxSVGButton1");
				fm_panel4.add(fm_zenlatroSVGButton1, "cell 3 0");

				//---- fm_zenlatroSVGButton5 ----
				fm_zenlatroSVGButton5.setText("Dokumente");
				fm_zenlatroSVGButton5.setWidthFactor(1.6F);
				fm_zenlatroSVGButton5.setSVGIconTextGap(5.0F);
				fm_zenlatroSVGButton5.setEnabledUri("tool/DokRegular.svg");
				fm_zenlatroSVGButton5.setHooverUri("tool/DokHover.svg");
				fm_zenlatroSVGButton5.setPressedUri("tool/DokPressed.svg");
				fm_zenlatroSVGButton5.setDisabledUri("AkteDisabled.svg");
				fm_zenlatroSVGButton5.setSelectedUri("tool/AktePressed.svg");
				fm_zenlatroSVGButton5.setDefaultCapable(false);
				fm_zenlatroSVGButton5.setIconWidth(48);
				fm_zenlatroSVGButton5.setIconHeight(48);
				fm_zenlatroSVGButton5.setName("advoluxSVGButton5");
				fm_panel4.add(fm_zenlatroSVGButton5, "cell 4 0");

				//---- fm_zenlatroSVGButton9 ----
				fm_zenlatroSVGButton9.setText("Drucker");
				fm_zenlatroSVGButton9.setWidthFactor(1.6F);
				fm_zenlatroSVGButton9.setSVGIconTextGap(5.0F);
				fm_zenlatroSVGButton9.setEnabledUri("tool/DruckerRegular.svg");
				fm_zenlatroSVGButton9.setHooverUri("tool/DruckerHover.svg");
				fm_zenlatroSVGButton9.setPressedUri("tool/DruckerPressed.svg");
				fm_zenlatroSVGButton9.setDisabledUri("AkteDisabled.svg");
				fm_zenlatroSVGButton9.setSelectedUri("tool/AktePressed.svg");
				fm_zenlatroSVGButton9.setDefaultCapable(false);
				fm_zenlatroSVGButton9.setIconWidth(48);
				fm_zenlatroSVGButton9.setIconHeight(48);
				fm_zenlatroSVGButton9.setName("advoluxSVGButton9");
				fm_panel4.add(fm_zenlatroSVGButton9, "cell 5 0");

				//---- fm_zenlatroSVGButton7 ----
				fm_zenlatroSVGButton7.setText("Rechner");
				fm_zenlatroSVGButton7.setWidthFactor(1.6F);
				fm_zenlatroSVGButton7.setSVGIconTextGap(5.0F);
				fm_zenlatroSVGButton7.setEnabledUri("tool/KasseRegular.svg");
				fm_zenlatroSVGButton7.setHooverUri("tool/KasseHover.svg");
				fm_zenlatroSVGButton7.setPressedUri("tool/KassePressed.svg");
				fm_zenlatroSVGButton7.setDisabledUri("AkteDisabled.svg");
				fm_zenlatroSVGButton7.setSelectedUri("tool/AktePressed.svg");
				fm_zenlatroSVGButton7.setDefaultCapable(false);
				fm_zenlatroSVGButton7.setIconWidth(48);
				fm_zenlatroSVGButton7.setIconHeight(48);
				fm_zenlatroSVGButton7.setName("advoluxSVGButton7");
				// The second row of large buttons starts in row 2, which leaves row 1 empty
				// between the two button rows.
				fm_panel4.add(fm_zenlatroSVGButton7, "cell 0 2");

				//---- fm_zenlatroSVGButton6 ----
				fm_zenlatroSVGButton6.setText("Suchen");
				fm_zenlatroSVGButton6.setWidthFactor(1.6F);
				fm_zenlatroSVGButton6.setSVGIconTextGap(5.0F);
				fm_zenlatroSVGButton6.setEnabledUri("tool/LupeRegular.svg");
				fm_zenlatroSVGButton6.setHooverUri("tool/LupeHover.svg");
				fm_zenlatroSVGButton6.setPressedUri("tool/LupePressed.svg");
				fm_zenlatroSVGButton6.setDisabledUri("AkteDisabled.svg");
				fm_zenlatroSVGButton6.setSelectedUri("tool/AktePressed.svg");
				fm_zenlatroSVGButton6.setDefaultCapable(false);
				fm_zenlatroSVGButton6.setIconWidth(48);
				fm_zenlatroSVGButton6.setIconHeight(48);
				fm_zenlatroSVGButton6.setName("advoluxSVGButton6");
				fm_panel4.add(fm_zenlatroSVGButton6, "cell 1 2");

				//---- fm_zenlatroSVGButton10 ----
				fm_zenlatroSVGButton10.setText("Telefon");
				fm_zenlatroSVGButton10.setWidthFactor(1.6F);
				fm_zenlatroSVGButton10.setSVGIconTextGap(5.0F);
				fm_zenlatroSVGButton10.setEnabledUri("tool/TelefonRegular.svg");
				fm_zenlatroSVGButton10.setHooverUri("tool/TelefonHover.svg");
				fm_zenlatroSVGButton10.setPressedUri("tool/TelefonPressed.svg");
				fm_zenlatroSVGButton10.setDisabledUri("AkteDisabled.svg");
				fm_zenlatroSVGButton10.setSelectedUri("tool/AktePressed.svg");
				fm_zenlatroSVGButton10.setDefaultCapable(false);
				fm_zenlatroSVGButton10.setIconWidth(48);
				fm_zenlatroSVGButton10.setIconHeight(48);
				fm_zenlatroSVGButton10.setName("advoluxSVGButton10");
				fm_panel4.add(fm_zenlatroSVGButton10, "cell 2 2");

				//---- fm_zenlatroSVGButton8 ----
				fm_zenlatroSVGButton8.setText("Kalender");
				fm_zenlatroSVGButton8.setWidthFactor(1.6F);
				fm_zenlatroSVGButton8.setSVGIconTextGap(5.0F);
				fm_zenlatroSVGButton8.setEnabledUri("tool/InfoRegular.svg");
				fm_zenlatroSVGButton8.setHooverUri("tool/InfoHover.svg");
				fm_zenlatroSVGButton8.setPressedUri("tool/InfoPressed.svg");
				fm_zenlatroSVGButton8.setDisabledUri("AkteDisabled.svg");
				fm_zenlatroSVGButton8.setSelectedUri("tool/AktePressed.svg");
				fm_zenlatroSVGButton8.setDefaultCapable(false);
				fm_zenlatroSVGButton8.setIconWidth(48);
				fm_zenlatroSVGButton8.setIconHeight(48);
				fm_zenlatroSVGButton8.setName("advoluxSVGButton8");
				fm_panel4.add(fm_zenlatroSVGButton8, "cell 3 2");

				//---- fm_HinweisButton ----
				fm_HinweisButton.setDuration(800);
				fm_HinweisButton.setBackground(new Color(238, 238, 238));
				fm_HinweisButton.setEnabledUri("tool/WarnungRahmenRegular.svg");
				fm_HinweisButton.setEnabledUriAlt("tool/WarnungPointRegular.svg");
				fm_HinweisButton.setSVGIconTextGap(5.0F);
				fm_HinweisButton.setText("Meldung");
				fm_HinweisButton.setDisabledForegroundColor(Color.lightGray);
				fm_HinweisButton.setHoverForegroundColor(new Color(47, 96, 158));
				fm_HinweisButton.setPressedForegroundColor(new Color(85, 148, 241));
				fm_HinweisButton.setHoverUriAlt("tool/WarnungPointHover.svg");
				fm_HinweisButton.setPressedUriAlt("tool/WarnungPointPressed.svg");
				fm_HinweisButton.setHooverUri("tool/WarnungRahmenHover.svg");
				fm_HinweisButton.setPressedUri("tool/WarnungRahmenPressed.svg");
				fm_HinweisButton.setStarted(true);
				fm_HinweisButton.setIconHeight(48);
				fm_HinweisButton.setIconWidth(48);
				// A fixed preferred size of 77 by 70 stands in for the width factor that the other
				// buttons use. MigLayout takes the preferred size as the default size in cell 4 2.
				fm_HinweisButton.setPreferredSize(new Dimension(77, 70));
				fm_HinweisButton.setName("HinweisButton");
				fm_panel4.add(fm_HinweisButton, "cell 4 2");

				//---- fm_zenlatroSVGButton11 ----
				fm_zenlatroSVGButton11.setText("Eigenschaften");
				// Unlike the buttons before it, this one reuses its enabled image tool/System.svg
				// as its disabled image.
				fm_zenlatroSVGButton11.setWidthFactor(1.6F);
				fm_zenlatroSVGButton11.setSVGIconTextGap(5.0F);
				fm_zenlatroSVGButton11.setEnabledUri("tool/System.svg");
				fm_zenlatroSVGButton11.setHooverUri("tool/SystemHover.svg");
				fm_zenlatroSVGButton11.setPressedUri("tool/SystemPressed.svg");
				fm_zenlatroSVGButton11.setDisabledUri("tool/System.svg");
				fm_zenlatroSVGButton11.setSelectedUri("tool/SystemPressed.svg");
				fm_zenlatroSVGButton11.setDefaultCapable(false);
				fm_zenlatroSVGButton11.setIconWidth(48);
				fm_zenlatroSVGButton11.setIconHeight(48);
				fm_zenlatroSVGButton11.setName("advoluxSVGButton11");
				fm_panel4.add(fm_zenlatroSVGButton11, "cell 5 2");

				//---- fm_zenlatroSVGButton20 ----
				fm_zenlatroSVGButton20.setText("Eigenschaften");
				fm_zenlatroSVGButton20.setWidthFactor(1.6F);
				fm_zenlatroSVGButton20.setSVGIconTextGap(5.0F);
				// Only the enabled and disabled images differ from fm_zenlatroSVGButton11. Hover,
				// pressed and selected reuse the System images.
				fm_zenlatroSVGButton20.setEnabledUri("property/Mitarbeiter.svg");
				fm_zenlatroSVGButton20.setHooverUri("tool/SystemHover.svg");
				fm_zenlatroSVGButton20.setPressedUri("tool/SystemPressed.svg");
				fm_zenlatroSVGButton20.setDisabledUri("property/Mitarbeiter.svg");
				fm_zenlatroSVGButton20.setSelectedUri("tool/SystemPressed.svg");
				fm_zenlatroSVGButton20.setDefaultCapable(false);
				fm_zenlatroSVGButton20.setIconWidth(48);
				fm_zenlatroSVGButton20.setIconHeight(48);
				fm_zenlatroSVGButton20.setName("advoluxSVGButton20");
				// Row 3 starts here. It is the row with the 40apt gap above it and a minimum
				// height of 64.
				fm_panel4.add(fm_zenlatroSVGButton20, "cell 0 3");

				//---- fm_zenlatroSVGButton16 ----
				fm_zenlatroSVGButton16.setText("text");
				// setNoText(true) is set while a text is still given. The three buttons in columns
				// 1 to 3 of row 3 all use width factor 1.0 and set only an enabled image, with no
				// hover, pressed or disabled image.
				fm_zenlatroSVGButton16.setNoText(true);
				fm_zenlatroSVGButton16.setWidthFactor(1.0F);
				// Neither this button nor fm_zenlatroSVGButton18 sets an icon size, unlike
				// fm_zenlatroSVGButton17 between them, so both keep the class default.
				fm_zenlatroSVGButton16.setEnabledUri("DocGerichtUrteil.svg");
				fm_zenlatroSVGButton16.setName("advoluxSVGButton16");
				fm_panel4.add(fm_zenlatroSVGButton16, "cell 1 3");

				//---- fm_zenlatroSVGButton17 ----
				fm_zenlatroSVGButton17.setText("text");
				fm_zenlatroSVGButton17.setNoText(true);
				fm_zenlatroSVGButton17.setWidthFactor(1.0F);
				fm_zenlatroSVGButton17.setEnabledUri("AkteFristAblaufAddon.svg");
				fm_zenlatroSVGButton17.setIconHeight(48);
				fm_zenlatroSVGButton17.setIconWidth(48);
				fm_zenlatroSVGButton17.setName("advoluxSVGButton17");
				fm_panel4.add(fm_zenlatroSVGButton17, "cell 2 3");

				//---- fm_zenlatroSVGButton18 ----
				fm_zenlatroSVGButton18.setText("text");
				fm_zenlatroSVGButton18.setNoText(true);
				fm_zenlatroSVGButton18.setWidthFactor(1.0F);
				fm_zenlatroSVGButton18.setEnabledUri("AkteFristHeuteAddon.svg");
				fm_zenlatroSVGButton18.setName("advoluxSVGButton18");
				fm_panel4.add(fm_zenlatroSVGButton18, "cell 3 3");

				//---- fm_zenlatroSvgImageButton1 ----
				fm_zenlatroSvgImageButton1.setIconTextGap(1);
				fm_zenlatroSvgImageButton1.setEnabledUri("tool/System.svg");
				fm_zenlatroSvgImageButton1.setText("System");
				fm_zenlatroSvgImageButton1.setName("advoluxSvgImageButton1");
				fm_panel4.add(fm_zenlatroSvgImageButton1, "cell 4 3");

				//---- fm_zenlatroSVGButton19 ----
				fm_zenlatroSVGButton19.setText("Base");
				// Only the enabled image is given, alongside width factor 1.6 and a 48 by 48 icon.
				// No hover, pressed, disabled or selected image is set, and setDefaultCapable is
				// not called.
				fm_zenlatroSVGButton19.setEnabledUri("Doc.svg");
				fm_zenlatroSVGButton19.setWidthFactor(1.6F);
				fm_zenlatroSVGButton19.setIconWidth(48);
				fm_zenlatroSVGButton19.setIconHeight(48);
				fm_zenlatroSVGButton19.setName("advoluxSVGButton19");
				fm_panel4.add(fm_zenlatroSVGButton19, "cell 5 3");
			}
			// The Icons tab becomes index 0 because it is added first.
			fm_tabbedPane1.addTab("Icons", fm_panel4);

			//======== fm_panel2 ========
			{
				fm_panel2.setBackground(new Color(240, 240, 243));
				fm_panel2.setName("panel2");
				// Columns 0 and 6 are 5% side spacers that never shrink. Column 1 is 120apt wide,
				// and column 2 is at least 80apt and grows. Columns 3 to 5 have zero gaps between
				// them. With the default grow weight of 100 for column 2 against 5 for column 6,
				// 105 extra pixels split into about 100 for column 2 and 5 for column 6. Row 0 is
				// 42 high and holds nothing.
				fm_panel2.setLayout(new MigLayout(
						"insets 0,hidemode 3",
						// columns
						"[5%,shrink 0,fill]" +
						"[120apt,shrink 0,fill]rel" +
						"[80apt:n,grow,fill]rel" +
						"[fill]0" +
						"[fill]0" +
						"[fill]" +
						"[5%,grow 5,shrink 0,fill]",
						// rows
						"[42,center]" +
						"[sizegroup 1,center]" +
						"[center]" +
						"[center]" +
						"[center]" +
						"[center]"));

				//---- fm_button7 ----
				fm_button7.setText("button mehrere");
				fm_button7.setName("button7");
				// cell 1 1 is column 1 (120apt wide) in row 1, the first row below the empty
				// 42-high row 0.
				fm_panel2.add(fm_button7, "cell 1 1");

				//---- fm_links ----
				fm_links.setText("links");
				fm_links.setName("links");
				// fm_links, fm_mitte and fm_rechts fill columns 3, 4 and 5 of row 1. The zero gaps
				// between those columns make the three buttons touch.
				fm_panel2.add(fm_links, "cell 3 1");

				//---- fm_mitte ----
				fm_mitte.setText("mitte 1");
				fm_mitte.setName("mitte");
				fm_panel2.add(fm_mitte, "cell 4 1");

				//---- fm_rechts ----
				fm_rechts.setText("rechts");
				fm_rechts.setName("rechts");
				fm_panel2.add(fm_rechts, "cell 5 1");

				//---- fm_button8 ----
				fm_button8.setText("button acht");
				// fm_button8 is disabled so it can be compared with the enabled buttons above and
				// below it in column 1.
				fm_button8.setEnabled(false);
				fm_button8.setName("button8");
				fm_panel2.add(fm_button8, "cell 1 2");

				//---- fm_button9 ----
				fm_button9.setText("button neun");
				fm_button9.setName("button9");
				fm_panel2.add(fm_button9, "cell 1 3");

				//---- fm_toolCombo ----
				fm_toolCombo.setName("toolCombo");
				// No model is set, so this combo starts with no items. It shares column 4 with
				// fm_mitte, fm_alone and fm_toggleButton1.
				fm_panel2.add(fm_toolCombo, "cell 4 3");

				//---- fm_textField10 ----
				fm_textField10.setName("textField10");
				fm_panel2.add(fm_textField10, "cell 1 4");

				//---- fm_EditToolCombo ----
				fm_EditToolCombo.setEditable(true);
				// The combo is editable, so the user can type values beyond the two entries. A
				// DefaultComboBoxModel built from an array selects its first element, so the combo
				// starts showing "eine Zahl".
				fm_EditToolCombo.setModel(new DefaultComboBoxModel<>(new String[] {
					"eine Zahl",
					"und noch eine"
				}));
				fm_EditToolCombo.setName("EditToolCombo");
				fm_panel2.add(fm_EditToolCombo, "cell 2 4");

				//---- fm_alone ----
				fm_alone.setText("alone");
				fm_alone.setName("alone");
				fm_panel2.add(fm_alone, "cell 4 4");

				//---- fm_toolCombo2 ----
				fm_toolCombo2.setModel(new DefaultComboBoxModel<>(new String[] {
					"Eins",
					"Zwei",
					"Drei"
				}));
				// Unlike fm_EditToolCombo, this combo is not editable, so only its three items can
				// be chosen. It starts on "Eins", the model's first element.
				fm_toolCombo2.setName("toolCombo2");
				fm_panel2.add(fm_toolCombo2, "cell 1 5");

				//---- fm_textField11 ----
				fm_textField11.setName("textField11");
				fm_panel2.add(fm_textField11, "cell 2 5");

				//---- fm_toggleButton1 ----
				fm_toggleButton1.setText("toggle");
				fm_toggleButton1.setName("toggleButton1");
				fm_panel2.add(fm_toggleButton1, "cell 4 5");
			}
			// The Toolbar tab becomes index 1.
			fm_tabbedPane1.addTab("Toolbar", fm_panel2);

			//======== fm_panel6 ========
			{
				fm_panel6.setName("panel6");
				// Row 1 and column 1 hold the only component. Rows 0 and 2 and columns 0 and 2
				// grow around it with zero gaps. Column 1 is half the panel's width and row 1
				// neither shrinks nor stretches beyond filling, so the button stays in the centre
				// as the tab is resized.
				fm_panel6.setLayout(new MigLayout(
						"insets 0,hidemode 3",
						// columns
						"[grow,fill]" +
						"0[50%,fill]" +
						"0[grow,fill]",
						// rows
						"[grow,center]" +
						"0[shrink 0,fill]" +
						"0[grow,center]"));

				//---- fm_commandlineButton ----
				fm_commandlineButton.setText("<html><body><b style=\"font-size:1.1em;color:205090;\">Neues Dokument</b><p style=\"margin-top:6px;font-size:1em;color:#666666\"> Startet einen Assistenten, mit dem Sie ein und neues Dokument automatisch erstellen können.</p></body></html>");
				// Both icon paths start with "/", so getResource looks them up from the classpath
				// root and not from this class's package. If a path is missing, getResource
				// returns null and building the ImageIcon fails, which stops the page from being
				// built.
				fm_commandlineButton.setLabelIcon(new ImageIcon(getClass().getResource("/icons/phone.png")));
				fm_commandlineButton.setSelectedIcon(new ImageIcon(getClass().getResource("/icons/clbutton_pfeil32.png")));
				// The Insets arguments are in the order top, left, bottom, right, so here all four
				// sides get 12.
				fm_commandlineButton.setInsets(new Insets(12, 12, 12, 12));
				fm_commandlineButton.setPrefWidth(12);
				fm_commandlineButton.setIconTextGap(12);
				fm_commandlineButton.setName("commandlineButton");
				fm_panel6.add(fm_commandlineButton, "cell 1 1");
			}
			// The Commandline tab becomes index 2.
			fm_tabbedPane1.addTab("Commandline", fm_panel6);

			//======== fm_ZenlatroT ========
			{
				fm_ZenlatroT.setName("ZenlatroT");
				// Columns 0 and 1 are each at least 169 wide and fill their cells. Column 2 never
				// shrinks. Row 5 is a 12apt spacer that does not shrink. Row 0 and rows 7 to 10
				// stay empty.
				fm_ZenlatroT.setLayout(new MigLayout(
						"insets 0,hidemode 3",
						// columns
						"border[169:n,fill]" +
						"rel[169:n,fill]" +
						"2rel[shrink 0,fill]" +
						"border",
						// rows
						"[center]" +
						"[center]" +
						"line[center]" +
						"line[center]" +
						"line[]" +
						"line[12apt,shrink 0,center]" +
						"line[center]" +
						"[center]" +
						"[center]" +
						"[center]" +
						"[center]"));

				//---- fm_textField1 ----
				fm_textField1.setName("textField1");
				// Rows 1 to 3 follow one pattern: an enabled field in column 0, the same kind of
				// field disabled in column 1, and a button in column 2. Row 1 holds empty text
				// fields.
				fm_ZenlatroT.add(fm_textField1, "cell 0 1");

				//---- fm_textField3 ----
				fm_textField3.setEnabled(false);
				fm_textField3.setName("textField3");
				fm_ZenlatroT.add(fm_textField3, "cell 1 1");

				//---- fm_button10 ----
				fm_button10.setText("Abschalten");
				fm_button10.setName("button10");
				fm_ZenlatroT.add(fm_button10, "cell 2 1");

				//---- fm_textField2 ----
				fm_textField2.setText("Mit einem Text");
				fm_textField2.setName("textField2");
				fm_ZenlatroT.add(fm_textField2, "cell 0 2");

				//---- fm_textField4 ----
				fm_textField4.setEnabled(false);
				fm_textField4.setText("Mit einem Text");
				fm_textField4.setName("textField4");
				fm_ZenlatroT.add(fm_textField4, "cell 1 2");

				//---- fm_button11 ----
				fm_button11.setText("Ausschalten");
				fm_button11.setName("button11");
				fm_ZenlatroT.add(fm_button11, "cell 2 2");

				//---- fm_passwordField1 ----
				fm_passwordField1.setName("passwordField1");
				// Row 3 shows the same enabled and disabled pair for password fields.
				fm_ZenlatroT.add(fm_passwordField1, "cell 0 3");

				//---- fm_passwordField2 ----
				fm_passwordField2.setEnabled(false);
				fm_passwordField2.setName("passwordField2");
				fm_ZenlatroT.add(fm_passwordField2, "cell 1 3");

				//---- fm_button12 ----
				fm_button12.setText("Einschalten");
				fm_button12.setName("button12");
				fm_ZenlatroT.add(fm_button12, "cell 2 3");

				//---- fm_ToolDefault ----
				fm_ToolDefault.setText("Default");
				fm_ToolDefault.setName("ToolDefault");
				// fm_ToolDefault is the only component in row 4. The constructor later gives it
				// the toolbar client property.
				fm_ZenlatroT.add(fm_ToolDefault, "cell 2 4");

				//======== fm_menuBar1 ========
				{
					// The menu bar is built completely, with menus, items and a submenu, before it
					// is added to the panel in cell 0 6.
					fm_menuBar1.setName("menuBar1");

					//======== fm_menu1 ========
					{
						fm_menu1.setText("Aktion");
						fm_menu1.setName("menu1");

						//---- fm_menuItem3 ----
						fm_menuItem3.setText("Reaktion");
						fm_menuItem3.setName("menuItem3");
						fm_menu1.add(fm_menuItem3);

						//======== fm_menu3 ========
						{
							fm_menu3.setText("Auswahl");
							fm_menu3.setName("menu3");

							//---- fm_menuItem1 ----
							fm_menuItem1.setText("Sub Eins");
							fm_menuItem1.setName("menuItem1");
							fm_menu3.add(fm_menuItem1);

							//---- fm_menuItem2 ----
							fm_menuItem2.setText("Sub Zwei");
							fm_menuItem2.setName("menuItem2");
							fm_menu3.add(fm_menuItem2);
						}
						// The submenu is added after fm_menuItem3 and before fm_menuItem4, so it
						// appears second in the Aktion menu.
						fm_menu1.add(fm_menu3);

						//---- fm_menuItem4 ----
						fm_menuItem4.setText("Abbruch");
						fm_menuItem4.setName("menuItem4");
						fm_menu1.add(fm_menuItem4);
						// addSeparator goes after fm_menuItem4 and before fm_menuItem5, so the
						// line sits between Abbruch and Ende. Moving it changes where the line
						// appears.
						fm_menu1.addSeparator();

						//---- fm_menuItem5 ----
						fm_menuItem5.setText("Ende");
						fm_menuItem5.setName("menuItem5");
						fm_menu1.add(fm_menuItem5);
					}
					fm_menuBar1.add(fm_menu1);

					//======== fm_menu2 ========
					{
						fm_menu2.setText("Reaktion");
						fm_menu2.setName("menu2");

						//---- fm_menuItem6 ----
						fm_menuItem6.setText("weiße Mäuse");
						fm_menuItem6.setName("menuItem6");
						fm_menu2.add(fm_menuItem6);
					}
					fm_menuBar1.add(fm_menu2);
				}
				// The menu bar is added as an ordinary component in a grid cell, not through
				// setJMenuBar, so it is drawn inside this tab.
				fm_ZenlatroT.add(fm_menuBar1, "cell 0 6");

				//---- fm_infoTextField1 ----
				fm_infoTextField1.setInfoText("bitte ausfüllen");
				fm_infoTextField1.setName("infoTextField1");
				// fm_infoTextField1 is the only JInfoTextField on the page. It shares row 6 with
				// the menu bar and sits in column 1 next to it.
				fm_ZenlatroT.add(fm_infoTextField1, "cell 1 6");
			}
			// The TextField tab becomes index 3.
			fm_tabbedPane1.addTab("TextField", fm_ZenlatroT);

			//======== fm_panel8 ========
			{
				fm_panel8.setName("panel8");
				// There are five columns: column 0 fills, columns 1 and 2 are at least 106 wide,
				// column 3 is at least 100 wide, and column 4 aligns left. Ten rows are separated
				// by line gaps, and row 6 is the only row without a centre alignment.
				fm_panel8.setLayout(new MigLayout(
						"insets 0,hidemode 3",
						// columns
						"border[fill]" +
						"gap[106:n,fill]" +
						"gap2[106:n,fill]" +
						"gap[100:n,fill]" +
						"gap[left]border",
						// rows
						"border[center]" +
						"line[center]" +
						"line[center]" +
						"line[center]" +
						"line[center]" +
						"line[center]" +
						"line[]" +
						"line[center]" +
						"line[center]" +
						"line[center]" +
						"border"));

				//---- fm_textField5 ----
				fm_textField5.setName("textField5");
				fm_panel8.add(fm_textField5, "cell 0 0");

				//---- fm_comboBox1 ----
				fm_comboBox1.setModel(new DefaultComboBoxModel<>(new String[] {
					"Graue Maus",
					"Weiße Maus",
					"Schwarze Maus"
				}));
				// Each combo on this tab gets its own DefaultComboBoxModel, even where the items
				// repeat. In Swing the selected item is stored in the model, so a shared model
				// would make fm_comboBox1 and fm_comboBox3 always show the same selection. This
				// combo starts on "Graue Maus".
				fm_comboBox1.setName("comboBox1");
				fm_panel8.add(fm_comboBox1, "cell 1 0");

				//---- fm_comboBox2 ----
				fm_comboBox2.setModel(new DefaultComboBoxModel<>(new String[] {
					"Regenwetter",
					"Sonnenschein",
					"Nebel",
					"Schnee"
				}));
				// fm_comboBox2 is the editable counterpart of fm_comboBox1 in the next column. It
				// starts on "Regenwetter".
				fm_comboBox2.setEditable(true);
				fm_comboBox2.setName("comboBox2");
				fm_panel8.add(fm_comboBox2, "cell 2 0");

				//---- fm_popTextField1 ----
				fm_popTextField1.setName("popTextField1");
				// cell 3 0 holds a JPopTextField with default settings and no text.
				fm_panel8.add(fm_popTextField1, "cell 3 0");

				//---- fm_button13 ----
				fm_button13.setText("On");
				fm_button13.setName("button13");
				fm_panel8.add(fm_button13, "cell 4 0");

				//---- fm_textField6 ----
				fm_textField6.setName("textField6");
				fm_panel8.add(fm_textField6, "cell 0 1");

				//---- fm_comboBox3 ----
				fm_comboBox3.setModel(new DefaultComboBoxModel<>(new String[] {
					"Graue Maus",
					"Weiße Maus",
					"Schwarze Maus"
				}));
				// Row 1 repeats row 0 in the disabled state: fm_comboBox3 mirrors fm_comboBox1,
				// and fm_comboBox4 mirrors fm_comboBox2, including the editable flag. Column 3 of
				// row 1 stays empty.
				fm_comboBox3.setEnabled(false);
				fm_comboBox3.setName("comboBox3");
				fm_panel8.add(fm_comboBox3, "cell 1 1");

				//---- fm_comboBox4 ----
				fm_comboBox4.setModel(new DefaultComboBoxModel<>(new String[] {
					"Regenwetter",
					"Sonnenschein",
					"Nebel",
					"Schnee"
				}));
				fm_comboBox4.setEditable(true);
				fm_comboBox4.setEnabled(false);
				fm_comboBox4.setName("comboBox4");
				fm_panel8.add(fm_comboBox4, "cell 2 1");

				//---- fm_button14 ----
				fm_button14.setText("Off");
				fm_button14.setName("button14");
				// The "Off" button sits under the "On" button in column 4. Neither button is wired
				// to anything.
				fm_panel8.add(fm_button14, "cell 4 1");

				//---- fm_textField7 ----
				fm_textField7.setName("textField7");
				// Row 2 holds three plain text fields in columns 1 to 3, and column 0 stays empty.
				fm_panel8.add(fm_textField7, "cell 1 2");

				//---- fm_textField8 ----
				fm_textField8.setName("textField8");
				fm_panel8.add(fm_textField8, "cell 2 2");

				//---- fm_textField9 ----
				fm_textField9.setName("textField9");
				fm_panel8.add(fm_textField9, "cell 3 2");

				//---- fm_radioButton1 ----
				fm_radioButton1.setText("Sandstrand");
				fm_radioButton1.setName("radioButton1");
				// No ButtonGroup is created, so the radio buttons in column 0 are independent of
				// each other, and selecting one does not clear another.
				fm_panel8.add(fm_radioButton1, "cell 0 3");

				//---- fm_ResizeComboBox ----
				fm_ResizeComboBox.setModel(new DefaultComboBoxModel<>(new String[] {
					"Regenwetter",
					"Sonnenschein",
					"Nebel",
					"Schnee"
				}));
				fm_ResizeComboBox.setEditable(true);
				fm_ResizeComboBox.setName("ResizeComboBox");
				// fm_ResizeComboBox sits in column 2 of row 3, while column 1 of that row stays
				// empty. It is the only combo that gets the resize client property in the
				// constructor.
				fm_panel8.add(fm_ResizeComboBox, "cell 2 3");

				//---- fm_checkBox2 ----
				fm_checkBox2.setText("Autobahn");
				fm_checkBox2.setName("checkBox2");
				fm_panel8.add(fm_checkBox2, "cell 3 3");

				//---- fm_checkBox6 ----
				fm_checkBox6.setText("Tristate");
				// fm_checkBox6 is the only JTriCheckBox on the page, and it sits in the last
				// column of row 3.
				fm_checkBox6.setName("checkBox6");
				fm_panel8.add(fm_checkBox6, "cell 4 3");

				//---- fm_radioButton2 ----
				fm_radioButton2.setText("Autobahnfahrt");
				fm_radioButton2.setEnabled(false);
				fm_radioButton2.setName("radioButton2");
				fm_panel8.add(fm_radioButton2, "cell 0 4");

				//---- fm_checkBox3 ----
				fm_checkBox3.setText("Sandstrand");
				fm_checkBox3.setName("checkBox3");
				fm_panel8.add(fm_checkBox3, "cell 3 4");

				//---- fm_radioButton3 ----
				fm_radioButton3.setText("Sandstrand");
				fm_radioButton3.setEnabled(false);
				// Set both disabled and selected, to show the selected look of a disabled radio
				// button. fm_checkBox4 does the same for check boxes.
				fm_radioButton3.setSelected(true);
				fm_radioButton3.setName("radioButton3");
				fm_panel8.add(fm_radioButton3, "cell 0 5");

				//---- fm_upDownTextField1 ----
				fm_upDownTextField1.setName("upDownTextField1");
				// Row 5 pairs a JUpDownTextField in column 1 with a JPopTextField in column 2.
				// Both are enabled and use default settings.
				fm_panel8.add(fm_upDownTextField1, "cell 1 5");

				//---- fm_datum_pop_field ----
				fm_datum_pop_field.setName("datum_pop_field");
				fm_panel8.add(fm_datum_pop_field, "cell 2 5");

				//---- fm_checkBox5 ----
				fm_checkBox5.setText("Autobahn");
				fm_checkBox5.setEnabled(false);
				fm_checkBox5.setName("checkBox5");
				fm_panel8.add(fm_checkBox5, "cell 3 5");

				//---- fm_checkBox1 ----
				fm_checkBox1.setText("Autobahnfahrt");
				fm_checkBox1.setName("checkBox1");
				// Its declared type is JRadioButton, so it behaves as a radio button. It is the
				// fourth control in column 0, below fm_radioButton1 to fm_radioButton3.
				fm_panel8.add(fm_checkBox1, "cell 0 6");

				//---- fm_euroField ----
				fm_euroField.setName("euroField");
				fm_panel8.add(fm_euroField, "cell 2 6");

				//---- fm_checkBox4 ----
				fm_checkBox4.setText("Sandstrand");
				fm_checkBox4.setEnabled(false);
				// Disabled and selected, like fm_radioButton3 above in column 0.
				fm_checkBox4.setSelected(true);
				fm_checkBox4.setName("checkBox4");
				fm_panel8.add(fm_checkBox4, "cell 3 6");

				//---- fm_upDownTextField3 ----
				fm_upDownTextField3.setEnabled(false);
				fm_upDownTextField3.setName("upDownTextField3");
				// Row 7 holds the disabled counterparts of row 5: an up/down field in column 1 and
				// a pop field in column 2.
				fm_panel8.add(fm_upDownTextField3, "cell 1 7");

				//---- fm_upDownTextField4 ----
				fm_upDownTextField4.setEnabled(false);
				fm_upDownTextField4.setName("upDownTextField4");
				// Like the other controls in column 2 from row 5 down, this field is built and
				// declared as a JPopTextField.
				fm_panel8.add(fm_upDownTextField4, "cell 2 7");
			}
			// The Combo tab becomes index 4.
			fm_tabbedPane1.addTab("Combo", fm_panel8);

			//======== fm_panel3 ========
			{
				fm_panel3.setName("panel3");
				// The four columns are separated by related gaps. Column 0 and rows 0 to 2 hold no
				// components, so the content starts in row 3, below a 42-high first row.
				fm_panel3.setLayout(new MigLayout(
						"insets 0,hidemode 3",
						// columns
						"[fill]rel" +
						"[fill]rel" +
						"[fill]rel" +
						"[fill]0",
						// rows
						"[42,center]" +
						"[center]" +
						"[center]" +
						"[center]" +
						"[center]" +
						"[center]" +
						"[center]"));

				//---- fm_onOffButton1 ----
				fm_onOffButton1.setText("text");
				// setMaximumSize(null) clears any maximum size set explicitly, so the component
				// goes back to the one it computes itself. Only fm_onOffButton1 gets this call.
				fm_onOffButton1.setMaximumSize(null);
				fm_onOffButton1.setName("onOffButton1");
				// Rows 3 to 5 follow one pattern: an enabled on/off button in column 1, a label in
				// column 2, and a disabled on/off button in column 3.
				fm_panel3.add(fm_onOffButton1, "cell 1 3");

				//---- fm_label1 ----
				fm_label1.setText("Auto");
				fm_label1.setName("label1");
				fm_panel3.add(fm_label1, "cell 2 3");

				//---- fm_onOffButton4 ----
				fm_onOffButton4.setText("text");
				fm_onOffButton4.setEnabled(false);
				fm_onOffButton4.setName("onOffButton4");
				fm_panel3.add(fm_onOffButton4, "cell 3 3");

				//---- fm_onOffButton2 ----
				fm_onOffButton2.setText("text");
				fm_onOffButton2.setName("onOffButton2");
				fm_panel3.add(fm_onOffButton2, "cell 1 4");

				//---- fm_label2 ----
				fm_label2.setText("Fahrrad");
				fm_label2.setName("label2");
				fm_panel3.add(fm_label2, "cell 2 4");

				//---- fm_onOffButton5 ----
				fm_onOffButton5.setText("text");
				// fm_onOffButton5 is the only on/off button that starts selected, and it is also
				// disabled.
				fm_onOffButton5.setSelected(true);
				fm_onOffButton5.setEnabled(false);
				fm_onOffButton5.setName("onOffButton5");
				fm_panel3.add(fm_onOffButton5, "cell 3 4");

				//---- fm_onOffButton3 ----
				fm_onOffButton3.setText("text");
				fm_onOffButton3.setName("onOffButton3");
				fm_panel3.add(fm_onOffButton3, "cell 1 5");

				//---- fm_label3 ----
				fm_label3.setText("Eisenbahn");
				fm_label3.setName("label3");
				fm_panel3.add(fm_label3, "cell 2 5");

				//---- fm_onOffButton6 ----
				fm_onOffButton6.setText("text");
				fm_onOffButton6.setEnabled(false);
				fm_onOffButton6.setName("onOffButton6");
				fm_panel3.add(fm_onOffButton6, "cell 3 5");
			}
			// The On Off Button tab becomes index 5.
			fm_tabbedPane1.addTab("On Off Button", fm_panel3);

			//======== fm_panel1 ========
			{
				fm_panel1.setName("panel1");
				// There are seven columns, with border gaps before columns 0 and 3. Rows 2 to 4
				// hold the button pairs and do not shrink. The last row is at least 32 high, grows
				// and fills, so it takes whatever height is left below the separator.
				fm_panel1.setLayout(new MigLayout(
						"insets 0,hidemode 3",
						// columns
						"border[shrink 0,fill]" +
						"rel[fill]" +
						"rel[fill]" +
						"border[fill]" +
						"[fill]" +
						"[fill]" +
						"[fill]",
						// rows
						"[center]" +
						"[68,center]" +
						"line[shrink 0,center]" +
						"line[shrink 0,center]" +
						"line[shrink 0,center]" +
						"[]" +
						"[shrink 0,center]" +
						"[center]" +
						"[25:n,center]" +
						"[32:n,grow,fill]"));

				//---- fm_button1 ----
				fm_button1.setText("Button eins");
				fm_button1.setName("button1");
				// Rows 2 to 4 pair an enabled button in column 0 with a disabled button in column
				// 1.
				fm_panel1.add(fm_button1, "cell 0 2");

				//---- fm_button4 ----
				fm_button4.setText("Button vier");
				fm_button4.setEnabled(false);
				fm_button4.setName("button4");
				fm_panel1.add(fm_button4, "cell 1 2");

				//---- fm_label4 ----
				fm_label4.setText("Eine Mitteilung");
				fm_label4.setName("label4");
				// fm_label4 sits beside the first button pair in column 2. The rows below leave
				// column 2 empty.
				fm_panel1.add(fm_label4, "cell 2 2");

				//---- fm_button2 ----
				fm_button2.setText("Button zwei");
				fm_button2.setName("button2");
				fm_panel1.add(fm_button2, "cell 0 3");

				//---- fm_button5 ----
				fm_button5.setText("Button fünf");
				fm_button5.setEnabled(false);
				fm_button5.setName("button5");
				fm_panel1.add(fm_button5, "cell 1 3");

				//---- fm_button3 ----
				fm_button3.setText("Button drei");
				fm_button3.setName("button3");
				fm_panel1.add(fm_button3, "cell 0 4");

				//---- fm_button6 ----
				fm_button6.setText("Button sechs");
				fm_button6.setEnabled(false);
				fm_button6.setName("button6");
				fm_panel1.add(fm_button6, "cell 1 4");

				//---- fm_buttonDefDis ----
				fm_buttonDefDis.setText("Button eins");
				fm_buttonDefDis.setName("buttonDefDis");
				// This is the only component in row 5. It is not disabled and carries the same
				// text as fm_button1.
				fm_panel1.add(fm_buttonDefDis, "cell 0 5");

				//---- fm_zenlatroSVGButton13 ----
				fm_zenlatroSVGButton13.setText("text");
				// The three small icon buttons in row 6 each use a 16 by 16 icon and width factor
				// 1.0, with no text shown.
				fm_zenlatroSVGButton13.setIconHeight(16);
				fm_zenlatroSVGButton13.setIconWidth(16);
				fm_zenlatroSVGButton13.setNoText(true);
				fm_zenlatroSVGButton13.setWidthFactor(1.0F);
				fm_zenlatroSVGButton13.setEnabledUri("tool/MakeSmall.svg");
				fm_zenlatroSVGButton13.setHooverUri("tool/MakeSmallHover.svg");
				fm_zenlatroSVGButton13.setName("advoluxSVGButton13");
				fm_panel1.add(fm_zenlatroSVGButton13, "cell 3 6");

				//---- fm_zenlatroSVGButton14 ----
				fm_zenlatroSVGButton14.setText("text");
				fm_zenlatroSVGButton14.setNoText(true);
				fm_zenlatroSVGButton14.setWidthFactor(1.0F);
				fm_zenlatroSVGButton14.setEnabledUri("tool/MakeBig.svg");
				fm_zenlatroSVGButton14.setHooverUri("tool/MakeBigHover.svg");
				fm_zenlatroSVGButton14.setIconHeight(16);
				fm_zenlatroSVGButton14.setIconWidth(16);
				fm_zenlatroSVGButton14.setName("advoluxSVGButton14");
				fm_panel1.add(fm_zenlatroSVGButton14, "cell 4 6");

				//---- fm_zenlatroSVGButton15 ----
				fm_zenlatroSVGButton15.setText("text");
				fm_zenlatroSVGButton15.setWidthFactor(1.0F);
				fm_zenlatroSVGButton15.setEnabledUri("tool/PfeilR.svg");
				fm_zenlatroSVGButton15.setHooverUri("tool/PfeilRHover.svg");
				fm_zenlatroSVGButton15.setIconHeight(16);
				fm_zenlatroSVGButton15.setIconWidth(16);
				// Only this button turns ZenlatroStyleOnly off and sets a pressed image. Buttons 13
				// and 14 leave both at their defaults.
				fm_zenlatroSVGButton15.setZenlatroStyleOnly(false);
				fm_zenlatroSVGButton15.setNoText(true);
				fm_zenlatroSVGButton15.setPressedUri("tool/PfeilRPressed.svg");
				fm_zenlatroSVGButton15.setName("advoluxSVGButton15");
				// Column 5, between this button and fm_zenlatroSVGButton14, stays empty.
				fm_panel1.add(fm_zenlatroSVGButton15, "cell 6 6");

				//---- fm_separator2 ----
				fm_separator2.setName("separator2");
				// "cell 0 7 3 1" starts at column 0 of row 7 and spans 3 columns and 1 row. The
				// separator therefore runs under columns 0 to 2, the columns that hold the buttons
				// and the label above.
				fm_panel1.add(fm_separator2, "cell 0 7 3 1");
			}
			// The Button Eins tab becomes index 6.
			fm_tabbedPane1.addTab("Button Eins", fm_panel1);

			//======== fm_panel5 ========
			{
				fm_panel5.setName("panel5");
				// There is one column of at least 50apt that grows and fills, and three rows. Row
				// 1 aligns its label to the bottom, and row 2 neither shrinks nor does anything
				// but fill.
				fm_panel5.setLayout(new MigLayout(
						"hidemode 3",
						// columns
						"[50apt,grow,fill]",
						// rows
						"[]" +
						"[bottom]" +
						"[shrink 0,fill]"));

				//---- fm_label5 ----
				fm_label5.setText("text");
				fm_label5.setName("label5");
				fm_panel5.add(fm_label5, "cell 0 0");

				//---- fm_label6 ----
				fm_label6.setText("text");
				// The style is OR-ed with BOLD and 15 points are added to the size. A plain 12
				// point font becomes a 27 point bold font, and a font that was already italic
				// stays italic as well.
				fm_label6.setFont(fm_label6.getFont().deriveFont(fm_label6.getFont().getStyle() | Font.BOLD, fm_label6.getFont().getSize() + 15f));
				fm_label6.setName("label6");
				fm_panel5.add(fm_label6, "cell 0 1");

				//---- fm_zenlatroSeparator1 ----
				fm_zenlatroSeparator1.setText("Akten filtern");
				fm_zenlatroSeparator1.setVerticalTextPosition(SwingConstants.TOP);
				fm_zenlatroSeparator1.setHorizontalTextPosition(SwingConstants.LEFT);
				fm_zenlatroSeparator1.setHorizontalAlignment(SwingConstants.LEFT);
				fm_zenlatroSeparator1.setName("advoluxSeparator1");
				// fm_zenlatroSeparator1 takes the last row, which does not shrink, so it keeps its
				// full height under the two labels.
				fm_panel5.add(fm_zenlatroSeparator1, "cell 0 2");
			}
			// The Titel tab is added last and becomes index 7.
			fm_tabbedPane1.addTab("Titel", fm_panel5);
		}
		// Adding the tabbed pane in the centre of the BorderLayout gives it all of the page's
		// space, because no other region is used.
		add(fm_tabbedPane1, BorderLayout.CENTER);
	}

	/**
	 * Every field is protected and is assigned only in initComponents. Fields stay null until the
	 * constructor has called it, and subclasses can reach each component directly.
	 */
	protected JTabbedPane fm_tabbedPane1;
	protected JPanel fm_panel4;
	protected ZenlatroSVGButton fm_zenlatroSVGButton3;
	protected ZenlatroSVGButton fm_zenlatroSVGButton4;
	protected ZenlatroSVGButton fm_zenlatroSVGButton2;
	protected ZenlatroSVGButton fm_zenlatroSVGButton1;
	protected ZenlatroSVGButton fm_zenlatroSVGButton5;
	protected ZenlatroSVGButton fm_zenlatroSVGButton9;
	protected ZenlatroSVGButton fm_zenlatroSVGButton7;
	protected ZenlatroSVGButton fm_zenlatroSVGButton6;
	protected ZenlatroSVGButton fm_zenlatroSVGButton10;
	protected ZenlatroSVGButton fm_zenlatroSVGButton8;
	protected ZenlatroAnimButton fm_HinweisButton;
	protected ZenlatroSVGButton fm_zenlatroSVGButton11;
	protected ZenlatroSVGButton fm_zenlatroSVGButton20;
	protected ZenlatroSVGButton fm_zenlatroSVGButton16;
	protected ZenlatroSVGButton fm_zenlatroSVGButton17;
	protected ZenlatroSVGButton fm_zenlatroSVGButton18;
	protected ZenlatroSVGButton fm_zenlatroSvgImageButton1;
	protected ZenlatroSVGButton fm_zenlatroSVGButton19;
	/**
	 * fm_panel2 and fm_ZenlatroT are ZenlatroToolbarPanel instances. The other tab panels are
	 * plain JPanel.
	 */
	protected ZenlatroToolbarPanel fm_panel2;
	protected JButton fm_button7;
	protected JButton fm_links;
	protected JButton fm_mitte;
	protected JButton fm_rechts;
	protected JButton fm_button8;
	protected JButton fm_button9;
	/**
	 * The combo fields are declared with the raw JComboBox type, so getItemAt returns Object and
	 * callers must cast the result to String.
	 */
	protected JComboBox fm_toolCombo;
	protected JTextField fm_textField10;
	protected JComboBox fm_EditToolCombo;
	protected JButton fm_alone;
	protected JComboBox fm_toolCombo2;
	protected JTextField fm_textField11;
	protected JToggleButton fm_toggleButton1;
	protected JPanel fm_panel6;
	protected CommandLineButton fm_commandlineButton;
	protected ZenlatroToolbarPanel fm_ZenlatroT;
	protected JTextField fm_textField1;
	protected JTextField fm_textField3;
	protected JButton fm_button10;
	protected JTextField fm_textField2;
	protected JTextField fm_textField4;
	protected JButton fm_button11;
	protected JPasswordField fm_passwordField1;
	protected JPasswordField fm_passwordField2;
	protected JButton fm_button12;
	protected JButton fm_ToolDefault;
	protected JMenuBar fm_menuBar1;
	protected JMenu fm_menu1;
	protected JMenuItem fm_menuItem3;
	protected JMenu fm_menu3;
	protected JMenuItem fm_menuItem1;
	protected JMenuItem fm_menuItem2;
	protected JMenuItem fm_menuItem4;
	protected JMenuItem fm_menuItem5;
	protected JMenu fm_menu2;
	protected JMenuItem fm_menuItem6;
	protected JInfoTextField fm_infoTextField1;
	protected JPanel fm_panel8;
	protected JTextField fm_textField5;
	protected JComboBox fm_comboBox1;
	protected JComboBox fm_comboBox2;
	protected JPopTextField fm_popTextField1;
	protected JButton fm_button13;
	protected JTextField fm_textField6;
	protected JComboBox fm_comboBox3;
	protected JComboBox fm_comboBox4;
	protected JButton fm_button14;
	protected JTextField fm_textField7;
	protected JTextField fm_textField8;
	protected JTextField fm_textField9;
	protected JRadioButton fm_radioButton1;
	protected JComboBox fm_ResizeComboBox;
	protected JCheckBox fm_checkBox2;
	protected JTriCheckBox fm_checkBox6;
	protected JRadioButton fm_radioButton2;
	protected JCheckBox fm_checkBox3;
	protected JRadioButton fm_radioButton3;
	protected JUpDownTextField fm_upDownTextField1;
	protected JPopTextField fm_datum_pop_field;
	protected JCheckBox fm_checkBox5;
	protected JRadioButton fm_checkBox1;
	protected JPopTextField fm_euroField;
	protected JCheckBox fm_checkBox4;
	protected JUpDownTextField fm_upDownTextField3;
	/**
	 * Declared as a JPopTextField, matching how initComponents builds it.
	 */
	protected JPopTextField fm_upDownTextField4;
	protected JPanel fm_panel3;
	protected JOnOffButton fm_onOffButton1;
	protected JLabel fm_label1;
	protected JOnOffButton fm_onOffButton4;
	protected JOnOffButton fm_onOffButton2;
	protected JLabel fm_label2;
	protected JOnOffButton fm_onOffButton5;
	protected JOnOffButton fm_onOffButton3;
	protected JLabel fm_label3;
	protected JOnOffButton fm_onOffButton6;
	protected JPanel fm_panel1;
	protected JButton fm_button1;
	protected JButton fm_button4;
	protected JLabel fm_label4;
	protected JButton fm_button2;
	protected JButton fm_button5;
	protected JButton fm_button3;
	protected JButton fm_button6;
	protected JButton fm_buttonDefDis;
	protected ZenlatroSVGButton fm_zenlatroSVGButton13;
	protected ZenlatroSVGButton fm_zenlatroSVGButton14;
	protected ZenlatroSVGButton fm_zenlatroSVGButton15;
	protected JSeparator fm_separator2;
	protected JPanel fm_panel5;
	protected JLabel fm_label5;
	protected JLabel fm_label6;
	/**
	 * The last component created and placed, the separator at the bottom of the Titel tab.
	 */
	protected ZenlatroSeparator fm_zenlatroSeparator1;
}
