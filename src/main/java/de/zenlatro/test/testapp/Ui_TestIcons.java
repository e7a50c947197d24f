/*
 * Builds a two-tab Swing page of SVG icon buttons, each showing a caption beside its icon, so the
 * icons can be compared side by side. The constructor runs initComponents once. That method
 * creates every component and stores it in a protected field, then sets its properties and places
 * it. Each button goes into one of two six-by-six MigLayout panels, each panel becomes a tab, and
 * the tabbed pane fills the page through BorderLayout. All 62 buttons share the same width factor,
 * icon-text gap, default-capable flag and font shrink. They differ only in caption, SVG file name
 * and grid cell, and no listeners are attached.
 */
package de.zenlatro.test.testapp;

import de.zenlatro.swing.components.ZenlatroSVGButton;
import de.zenlatro.swing.widget.base.SwingMyFramePage;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import net.miginfocom.swing.MigLayout;

/**
 * The page is a SwingMyFramePage whose content is built entirely in code. The component fields at
 * the bottom are protected, so a subclass can reach any button. Like any reference field, each
 * holds null until initComponents assigns it, so nothing may use them before the constructor has
 * finished that call.
 */
public class Ui_TestIcons extends SwingMyFramePage
{
	/*
	 * --------------------------------------------------------------------------
	 * -- Creation --
	 * --------------------------------------------------------------------------
	 */

	/**
	 * Creates a new instance of <code>Ui_TestIcons</code>.
	 */
	public Ui_TestIcons()
	{
		// This must remain the constructor's only step. Every component field is assigned inside
		// initComponents, so any code placed before this call would see null fields, and calling
		// it a second time would build a second set of components and add a second tabbed pane to
		// the page.
		initComponents();
	}


	/*
	 * --------------------------------------------------------------------------
	 * -- GUI Components --
	 * --------------------------------------------------------------------------
	 */

	/**
	 * <p>
	 * The 'initComponents' method is called from the class constructor to initialize the
	 * components of this Formid frame.
	 * </p>
	 */
	private void initComponents() 
	{
		// All components are instantiated up front, before any property is set, so any later block
		// can refer to any field. The creation order (3, 4, 2, 1, 5, 9 and so on) matches the
		// field declarations, not the numbers. Neither order decides where a button appears, since
		// placement comes only from the cell string passed to add.
		this.fm_tabbedPane1 = new JTabbedPane();
		this.fm_panel4 = new JPanel();
		this.fm_zenlatroSVGButton3 = new ZenlatroSVGButton();
		this.fm_zenlatroSVGButton4 = new ZenlatroSVGButton();
		this.fm_zenlatroSVGButton2 = new ZenlatroSVGButton();
		this.fm_zenlatroSVGButton1 = new ZenlatroSVGButton();
		this.fm_zenlatroSVGButton5 = new ZenlatroSVGButton();
		this.fm_zenlatroSVGButton9 = new ZenlatroSVGButton();
		this.fm_zenlatroSVGButton7 = new ZenlatroSVGButton();
		this.fm_zenlatroSVGButton6 = new ZenlatroSVGButton();
		this.fm_zenlatroSVGButton10 = new ZenlatroSVGButton();
		this.fm_zenlatroSVGButton8 = new ZenlatroSVGButton();
		this.fm_zenlatroSVGButton16 = new ZenlatroSVGButton();
		this.fm_zenlatroSVGButton11 = new ZenlatroSVGButton();
		this.fm_zenlatroSVGButton12 = new ZenlatroSVGButton();
		this.fm_zenlatroSVGButton22 = new ZenlatroSVGButton();
		this.fm_zenlatroSVGButton18 = new ZenlatroSVGButton();
		this.fm_zenlatroSVGButton21 = new ZenlatroSVGButton();
		this.fm_zenlatroSVGButton23 = new ZenlatroSVGButton();
		this.fm_zenlatroSVGButton24 = new ZenlatroSVGButton();
		this.fm_zenlatroSVGButton19 = new ZenlatroSVGButton();
		this.fm_zenlatroSVGButton20 = new ZenlatroSVGButton();
		this.fm_zenlatroSVGButton25 = new ZenlatroSVGButton();
		this.fm_zenlatroSVGButton26 = new ZenlatroSVGButton();
		this.fm_zenlatroSVGButton27 = new ZenlatroSVGButton();
		this.fm_zenlatroSVGButton28 = new ZenlatroSVGButton();
		this.fm_zenlatroSVGButton29 = new ZenlatroSVGButton();
		this.fm_zenlatroSVGButton30 = new ZenlatroSVGButton();
		this.fm_zenlatroSVGButton31 = new ZenlatroSVGButton();
		this.fm_zenlatroSVGButton32 = new ZenlatroSVGButton();
		this.fm_zenlatroSVGButton33 = new ZenlatroSVGButton();
		this.fm_zenlatroSVGButton34 = new ZenlatroSVGButton();
		this.fm_zenlatroSVGButton35 = new ZenlatroSVGButton();
		// The second panel is created partway through the button list. The buttons created after
		// it (13 to 15, 17 and 36 to 62) are the ones that go into this panel, so the creation
		// list reads as first-tab buttons, panel, second-tab buttons.
		this.fm_panel5 = new JPanel();
		this.fm_zenlatroSVGButton13 = new ZenlatroSVGButton();
		this.fm_zenlatroSVGButton14 = new ZenlatroSVGButton();
		this.fm_zenlatroSVGButton15 = new ZenlatroSVGButton();
		this.fm_zenlatroSVGButton17 = new ZenlatroSVGButton();
		this.fm_zenlatroSVGButton36 = new ZenlatroSVGButton();
		this.fm_zenlatroSVGButton37 = new ZenlatroSVGButton();
		this.fm_zenlatroSVGButton38 = new ZenlatroSVGButton();
		this.fm_zenlatroSVGButton39 = new ZenlatroSVGButton();
		this.fm_zenlatroSVGButton40 = new ZenlatroSVGButton();
		this.fm_zenlatroSVGButton41 = new ZenlatroSVGButton();
		this.fm_zenlatroSVGButton42 = new ZenlatroSVGButton();
		this.fm_zenlatroSVGButton43 = new ZenlatroSVGButton();
		this.fm_zenlatroSVGButton44 = new ZenlatroSVGButton();
		this.fm_zenlatroSVGButton45 = new ZenlatroSVGButton();
		this.fm_zenlatroSVGButton46 = new ZenlatroSVGButton();
		this.fm_zenlatroSVGButton47 = new ZenlatroSVGButton();
		this.fm_zenlatroSVGButton48 = new ZenlatroSVGButton();
		this.fm_zenlatroSVGButton49 = new ZenlatroSVGButton();
		this.fm_zenlatroSVGButton50 = new ZenlatroSVGButton();
		this.fm_zenlatroSVGButton51 = new ZenlatroSVGButton();
		this.fm_zenlatroSVGButton52 = new ZenlatroSVGButton();
		this.fm_zenlatroSVGButton53 = new ZenlatroSVGButton();
		this.fm_zenlatroSVGButton54 = new ZenlatroSVGButton();
		this.fm_zenlatroSVGButton55 = new ZenlatroSVGButton();
		this.fm_zenlatroSVGButton56 = new ZenlatroSVGButton();
		this.fm_zenlatroSVGButton57 = new ZenlatroSVGButton();
		this.fm_zenlatroSVGButton58 = new ZenlatroSVGButton();
		this.fm_zenlatroSVGButton59 = new ZenlatroSVGButton();
		this.fm_zenlatroSVGButton60 = new ZenlatroSVGButton();
		this.fm_zenlatroSVGButton61 = new ZenlatroSVGButton();
		// At this point 62 buttons exist, 31 per tab. Buttons 1 to 12, 16 and 18 to 35 go into the
		// first panel; buttons 13 to 15, 17 and 36 to 62 go into the second. A new button needs a
		// field, a constructor call here, a configuration block and a free cell.
		this.fm_zenlatroSVGButton62 = new ZenlatroSVGButton();

		//---- this ----
		setName("this");
		// The page itself holds a single child, the tabbed pane added at the end to the CENTER
		// region. With BorderLayout the centre region takes all space left by empty edge regions,
		// so the tabs fill the whole page.
		setLayout(new BorderLayout());

		//======== fm_tabbedPane1 ========
		{
			// Color(int) reads the value as packed 0xRRGGBB with full opacity. Only the tabbed
			// pane gets this colour; each panel inside it sets its own white background below.
			this.fm_tabbedPane1.setBackground(new Color(0xf0f0f3));
			// Component names set with setName do not follow the field names: the field
			// fm_tabbedPane1 is named tabbedPane1, and every button is named advoluxSVGButtonN
			// rather than fm_zenlatroSVGButtonN. Code that finds components through getName must
			// use these strings, and renaming a field leaves the name unchanged.
			this.fm_tabbedPane1.setName("tabbedPane1");

			//======== fm_panel4 ========
			{
				// White background for the first tab's content, which differs from the tabbed
				// pane's own colour set above.
				this.fm_panel4.setBackground(Color.white);
				this.fm_panel4.setName("panel4");
				// Six columns and six rows give 36 cells, of which this tab uses 31. The outer
				// columns use fill, which stretches a button to the column width; the four middle
				// columns centre it instead. Row index 2 is given the size 64 while the other rows
				// have none. With hidemode 3, a button made invisible takes no space and no cell
				// in the layout.
				this.fm_panel4.setLayout(new MigLayout(
					"hidemode 3",
					// columns
					"[fill][center][center][center][center][fill]",
					// rows
					"[][][64][][][]"));

				//---- fm_zenlatroSVGButton3 ----
				this.fm_zenlatroSVGButton3.setText("Doc");
				// The width factor 4.0 and icon-text gap 5.0 are set to the same values on all 62
				// buttons, with no shared helper or constant. Changing the look for every button
				// means editing each block in both tabs.
				this.fm_zenlatroSVGButton3.setWidthFactor(4.0F);
				this.fm_zenlatroSVGButton3.setSVGIconTextGap(5.0F);
				// Like the two calls above, this setting is identical on every button in both
				// tabs, so no button here is treated differently from the rest.
				this.fm_zenlatroSVGButton3.setDefaultCapable(false);
				// The URI is a bare file name with no directory; how it is resolved into an icon
				// is left to ZenlatroSVGButton. In this first tab every button gets an enabled
				// URI, and the file name, not the caption, decides which icon is shown.
				this.fm_zenlatroSVGButton3.setEnabledUri("Doc.svg");
				// deriveFont(float) returns a font of the same family and style at the given point
				// size. getSize() returns the current integer size, so a 12-point font becomes
				// 9.0. Because the size is read from the button's current font, running this line
				// twice on one button would shrink it again, to 6.0 in that example.
				this.fm_zenlatroSVGButton3.setFont(this.fm_zenlatroSVGButton3.getFont().deriveFont(this.fm_zenlatroSVGButton3.getFont().getSize() - 3F));
				// Component name only; it has no effect on the caption or icon.
				this.fm_zenlatroSVGButton3.setName("advoluxSVGButton3");
				// MigLayout reads cell as column first, then row, both from zero. This tab fills
				// columns 0 to 5 of row 0, then moves down a row, so the grid reads left to right,
				// row by row.
				this.fm_panel4.add(this.fm_zenlatroSVGButton3, "cell 0 0");

				//---- fm_zenlatroSVGButton4 ----
				this.fm_zenlatroSVGButton4.setText("Anfrage");
				this.fm_zenlatroSVGButton4.setWidthFactor(4.0F);
				this.fm_zenlatroSVGButton4.setSVGIconTextGap(5.0F);
				this.fm_zenlatroSVGButton4.setDefaultCapable(false);
				// Most first-tab file names are the caption with Doc in front, as here: Anfrage
				// loads DocAnfrage.svg. That pattern does not hold for every button, so the URI
				// must be read rather than derived from the caption.
				this.fm_zenlatroSVGButton4.setEnabledUri("DocAnfrage.svg");
				this.fm_zenlatroSVGButton4.setFont(this.fm_zenlatroSVGButton4.getFont().deriveFont(this.fm_zenlatroSVGButton4.getFont().getSize() - 3F));
				this.fm_zenlatroSVGButton4.setName("advoluxSVGButton4");
				// Column 1 is one of the four centred columns, so this button keeps its preferred
				// width instead of being stretched like the one in column 0.
				this.fm_panel4.add(this.fm_zenlatroSVGButton4, "cell 1 0");

				//---- fm_zenlatroSVGButton2 ----
				this.fm_zenlatroSVGButton2.setText("Audi");
				this.fm_zenlatroSVGButton2.setWidthFactor(4.0F);
				this.fm_zenlatroSVGButton2.setSVGIconTextGap(5.0F);
				this.fm_zenlatroSVGButton2.setDefaultCapable(false);
				this.fm_zenlatroSVGButton2.setEnabledUri("DocAudio.svg");
				this.fm_zenlatroSVGButton2.setFont(this.fm_zenlatroSVGButton2.getFont().deriveFont(this.fm_zenlatroSVGButton2.getFont().getSize() - 3F));
				this.fm_zenlatroSVGButton2.setName("advoluxSVGButton2");
				// Column 2, row 0. The caption and the file name do not match letter for letter
				// here either, another case where the URI has to be checked on its own.
				this.fm_panel4.add(this.fm_zenlatroSVGButton2, "cell 2 0");

				//---- fm_zenlatroSVGButton1 ----
				this.fm_zenlatroSVGButton1.setText("Aufforderung");
				this.fm_zenlatroSVGButton1.setWidthFactor(4.0F);
				this.fm_zenlatroSVGButton1.setSVGIconTextGap(5.0F);
				this.fm_zenlatroSVGButton1.setDefaultCapable(false);
				this.fm_zenlatroSVGButton1.setEnabledUri("DocAufforderung.svg");
				this.fm_zenlatroSVGButton1.setFont(this.fm_zenlatroSVGButton1.getFont().deriveFont(this.fm_zenlatroSVGButton1.getFont().getSize() - 3F));
				this.fm_zenlatroSVGButton1.setName("advoluxSVGButton1");
				this.fm_panel4.add(this.fm_zenlatroSVGButton1, "cell 3 0");

				//---- fm_zenlatroSVGButton5 ----
				this.fm_zenlatroSVGButton5.setText("Berechnung");
				this.fm_zenlatroSVGButton5.setWidthFactor(4.0F);
				this.fm_zenlatroSVGButton5.setSVGIconTextGap(5.0F);
				this.fm_zenlatroSVGButton5.setDefaultCapable(false);
				this.fm_zenlatroSVGButton5.setEnabledUri("DocBerechnung.svg");
				this.fm_zenlatroSVGButton5.setFont(this.fm_zenlatroSVGButton5.getFont().deriveFont(this.fm_zenlatroSVGButton5.getFont().getSize() - 3F));
				this.fm_zenlatroSVGButton5.setName("advoluxSVGButton5");
				// Column 4 is the last centred column; the next button goes into column 5, which
				// uses fill again.
				this.fm_panel4.add(this.fm_zenlatroSVGButton5, "cell 4 0");

				//---- fm_zenlatroSVGButton9 ----
				this.fm_zenlatroSVGButton9.setText("Error");
				this.fm_zenlatroSVGButton9.setWidthFactor(4.0F);
				this.fm_zenlatroSVGButton9.setSVGIconTextGap(5.0F);
				this.fm_zenlatroSVGButton9.setDefaultCapable(false);
				this.fm_zenlatroSVGButton9.setEnabledUri("DocError.svg");
				this.fm_zenlatroSVGButton9.setFont(this.fm_zenlatroSVGButton9.getFont().deriveFont(this.fm_zenlatroSVGButton9.getFont().getSize() - 3F));
				this.fm_zenlatroSVGButton9.setName("advoluxSVGButton9");
				// Column 5 is the last of the six. This button closes row 0, and the next block
				// starts row 1 at column 0.
				this.fm_panel4.add(this.fm_zenlatroSVGButton9, "cell 5 0");

				//---- fm_zenlatroSVGButton7 ----
				this.fm_zenlatroSVGButton7.setText("Formular");
				this.fm_zenlatroSVGButton7.setWidthFactor(4.0F);
				this.fm_zenlatroSVGButton7.setSVGIconTextGap(5.0F);
				this.fm_zenlatroSVGButton7.setDefaultCapable(false);
				this.fm_zenlatroSVGButton7.setEnabledUri("DocFormular.svg");
				this.fm_zenlatroSVGButton7.setFont(this.fm_zenlatroSVGButton7.getFont().deriveFont(this.fm_zenlatroSVGButton7.getFont().getSize() - 3F));
				this.fm_zenlatroSVGButton7.setName("advoluxSVGButton7");
				// First cell of row 1, a fill column, so this button is stretched to the width of
				// its column.
				this.fm_panel4.add(this.fm_zenlatroSVGButton7, "cell 0 1");

				//---- fm_zenlatroSVGButton6 ----
				this.fm_zenlatroSVGButton6.setText("Gericht");
				this.fm_zenlatroSVGButton6.setWidthFactor(4.0F);
				this.fm_zenlatroSVGButton6.setSVGIconTextGap(5.0F);
				this.fm_zenlatroSVGButton6.setDefaultCapable(false);
				// From this block on in the first tab, the font is set before the enabled URI,
				// while earlier blocks set the URI first. Neither call reads a value the other one
				// writes in this method, so the order of the two lines does not change the result
				// here.
				this.fm_zenlatroSVGButton6.setFont(this.fm_zenlatroSVGButton6.getFont().deriveFont(this.fm_zenlatroSVGButton6.getFont().getSize() - 3F));
				this.fm_zenlatroSVGButton6.setEnabledUri("DocGericht.svg");
				this.fm_zenlatroSVGButton6.setName("advoluxSVGButton6");
				this.fm_panel4.add(this.fm_zenlatroSVGButton6, "cell 1 1");

				//---- fm_zenlatroSVGButton10 ----
				this.fm_zenlatroSVGButton10.setText("GerichtBeschluss");
				this.fm_zenlatroSVGButton10.setWidthFactor(4.0F);
				this.fm_zenlatroSVGButton10.setSVGIconTextGap(5.0F);
				this.fm_zenlatroSVGButton10.setDefaultCapable(false);
				this.fm_zenlatroSVGButton10.setFont(this.fm_zenlatroSVGButton10.getFont().deriveFont(this.fm_zenlatroSVGButton10.getFont().getSize() - 3F));
				this.fm_zenlatroSVGButton10.setEnabledUri("DocGerichtBeschluss.svg");
				this.fm_zenlatroSVGButton10.setName("advoluxSVGButton10");
				this.fm_panel4.add(this.fm_zenlatroSVGButton10, "cell 2 1");

				//---- fm_zenlatroSVGButton8 ----
				this.fm_zenlatroSVGButton8.setText("GerichtLadung");
				this.fm_zenlatroSVGButton8.setWidthFactor(4.0F);
				this.fm_zenlatroSVGButton8.setSVGIconTextGap(5.0F);
				this.fm_zenlatroSVGButton8.setDefaultCapable(false);
				this.fm_zenlatroSVGButton8.setFont(this.fm_zenlatroSVGButton8.getFont().deriveFont(this.fm_zenlatroSVGButton8.getFont().getSize() - 3F));
				this.fm_zenlatroSVGButton8.setEnabledUri("DocGerichtLadung.svg");
				this.fm_zenlatroSVGButton8.setName("advoluxSVGButton8");
				// Column 3, row 1; the following blocks fill the rest of the row with further
				// Gericht captions.
				this.fm_panel4.add(this.fm_zenlatroSVGButton8, "cell 3 1");

				//---- fm_zenlatroSVGButton16 ----
				this.fm_zenlatroSVGButton16.setText("GerichtMitteilung");
				this.fm_zenlatroSVGButton16.setWidthFactor(4.0F);
				this.fm_zenlatroSVGButton16.setSVGIconTextGap(5.0F);
				this.fm_zenlatroSVGButton16.setDefaultCapable(false);
				this.fm_zenlatroSVGButton16.setFont(this.fm_zenlatroSVGButton16.getFont().deriveFont(this.fm_zenlatroSVGButton16.getFont().getSize() - 3F));
				this.fm_zenlatroSVGButton16.setEnabledUri("DocGerichtMitteilung.svg");
				this.fm_zenlatroSVGButton16.setName("advoluxSVGButton16");
				this.fm_panel4.add(this.fm_zenlatroSVGButton16, "cell 4 1");

				//---- fm_zenlatroSVGButton11 ----
				this.fm_zenlatroSVGButton11.setText("GerichtUrteil");
				this.fm_zenlatroSVGButton11.setWidthFactor(4.0F);
				this.fm_zenlatroSVGButton11.setSVGIconTextGap(5.0F);
				this.fm_zenlatroSVGButton11.setDefaultCapable(false);
				this.fm_zenlatroSVGButton11.setFont(this.fm_zenlatroSVGButton11.getFont().deriveFont(this.fm_zenlatroSVGButton11.getFont().getSize() - 3F));
				this.fm_zenlatroSVGButton11.setEnabledUri("DocGerichtUrteil.svg");
				this.fm_zenlatroSVGButton11.setName("advoluxSVGButton11");
				// Closes row 1 in column 5; the next block moves to row index 2.
				this.fm_panel4.add(this.fm_zenlatroSVGButton11, "cell 5 1");

				//---- fm_zenlatroSVGButton12 ----
				this.fm_zenlatroSVGButton12.setText("Leer");
				this.fm_zenlatroSVGButton12.setWidthFactor(4.0F);
				this.fm_zenlatroSVGButton12.setSVGIconTextGap(5.0F);
				this.fm_zenlatroSVGButton12.setDefaultCapable(false);
				this.fm_zenlatroSVGButton12.setFont(this.fm_zenlatroSVGButton12.getFont().deriveFont(this.fm_zenlatroSVGButton12.getFont().getSize() - 3F));
				this.fm_zenlatroSVGButton12.setEnabledUri("DocLeer.svg");
				this.fm_zenlatroSVGButton12.setName("advoluxSVGButton12");
				// Row index 2 is the row given the size 64 in the row constraints. The six buttons
				// of this row, from Leer to GerichtVerfuegung, take that row's height from the
				// constraint rather than from their own content.
				this.fm_panel4.add(this.fm_zenlatroSVGButton12, "cell 0 2");

				//---- fm_zenlatroSVGButton22 ----
				this.fm_zenlatroSVGButton22.setText("Log");
				this.fm_zenlatroSVGButton22.setWidthFactor(4.0F);
				this.fm_zenlatroSVGButton22.setSVGIconTextGap(5.0F);
				this.fm_zenlatroSVGButton22.setDefaultCapable(false);
				this.fm_zenlatroSVGButton22.setFont(this.fm_zenlatroSVGButton22.getFont().deriveFont(this.fm_zenlatroSVGButton22.getFont().getSize() - 3F));
				this.fm_zenlatroSVGButton22.setEnabledUri("DocLog.svg");
				this.fm_zenlatroSVGButton22.setName("advoluxSVGButton22");
				this.fm_panel4.add(this.fm_zenlatroSVGButton22, "cell 1 2");

				//---- fm_zenlatroSVGButton18 ----
				this.fm_zenlatroSVGButton18.setText("Mahnbescheid");
				this.fm_zenlatroSVGButton18.setWidthFactor(4.0F);
				this.fm_zenlatroSVGButton18.setSVGIconTextGap(5.0F);
				this.fm_zenlatroSVGButton18.setDefaultCapable(false);
				this.fm_zenlatroSVGButton18.setFont(this.fm_zenlatroSVGButton18.getFont().deriveFont(this.fm_zenlatroSVGButton18.getFont().getSize() - 3F));
				this.fm_zenlatroSVGButton18.setEnabledUri("DocMahnbescheid.svg");
				this.fm_zenlatroSVGButton18.setName("advoluxSVGButton18");
				// Column 2 of the sized row; the same height constraint applies to every button
				// placed in row index 2.
				this.fm_panel4.add(this.fm_zenlatroSVGButton18, "cell 2 2");

				//---- fm_zenlatroSVGButton21 ----
				this.fm_zenlatroSVGButton21.setText("Mail");
				this.fm_zenlatroSVGButton21.setWidthFactor(4.0F);
				this.fm_zenlatroSVGButton21.setSVGIconTextGap(5.0F);
				this.fm_zenlatroSVGButton21.setDefaultCapable(false);
				this.fm_zenlatroSVGButton21.setFont(this.fm_zenlatroSVGButton21.getFont().deriveFont(this.fm_zenlatroSVGButton21.getFont().getSize() - 3F));
				this.fm_zenlatroSVGButton21.setEnabledUri("DocMail.svg");
				this.fm_zenlatroSVGButton21.setName("advoluxSVGButton21");
				this.fm_panel4.add(this.fm_zenlatroSVGButton21, "cell 3 2");

				//---- fm_zenlatroSVGButton23 ----
				this.fm_zenlatroSVGButton23.setText("MbData");
				this.fm_zenlatroSVGButton23.setWidthFactor(4.0F);
				this.fm_zenlatroSVGButton23.setSVGIconTextGap(5.0F);
				this.fm_zenlatroSVGButton23.setDefaultCapable(false);
				this.fm_zenlatroSVGButton23.setFont(this.fm_zenlatroSVGButton23.getFont().deriveFont(this.fm_zenlatroSVGButton23.getFont().getSize() - 3F));
				this.fm_zenlatroSVGButton23.setEnabledUri("DocMbData.svg");
				this.fm_zenlatroSVGButton23.setName("advoluxSVGButton23");
				this.fm_panel4.add(this.fm_zenlatroSVGButton23, "cell 4 2");

				//---- fm_zenlatroSVGButton24 ----
				this.fm_zenlatroSVGButton24.setText("GerichtVerfuegung");
				this.fm_zenlatroSVGButton24.setWidthFactor(4.0F);
				this.fm_zenlatroSVGButton24.setSVGIconTextGap(5.0F);
				this.fm_zenlatroSVGButton24.setDefaultCapable(false);
				this.fm_zenlatroSVGButton24.setFont(this.fm_zenlatroSVGButton24.getFont().deriveFont(this.fm_zenlatroSVGButton24.getFont().getSize() - 3F));
				this.fm_zenlatroSVGButton24.setEnabledUri("DocGerichtVerfuegung.svg");
				this.fm_zenlatroSVGButton24.setName("advoluxSVGButton24");
				// Ends row index 2 in the fill column 5; from the next block on, rows return to
				// sizes taken from the buttons' contents.
				this.fm_panel4.add(this.fm_zenlatroSVGButton24, "cell 5 2");

				//---- fm_zenlatroSVGButton19 ----
				this.fm_zenlatroSVGButton19.setText("Pdf");
				this.fm_zenlatroSVGButton19.setWidthFactor(4.0F);
				this.fm_zenlatroSVGButton19.setSVGIconTextGap(5.0F);
				this.fm_zenlatroSVGButton19.setDefaultCapable(false);
				this.fm_zenlatroSVGButton19.setFont(this.fm_zenlatroSVGButton19.getFont().deriveFont(this.fm_zenlatroSVGButton19.getFont().getSize() - 3F));
				this.fm_zenlatroSVGButton19.setEnabledUri("DocPdf.svg");
				this.fm_zenlatroSVGButton19.setName("advoluxSVGButton19");
				// First cell of row 3.
				this.fm_panel4.add(this.fm_zenlatroSVGButton19, "cell 0 3");

				//---- fm_zenlatroSVGButton20 ----
				this.fm_zenlatroSVGButton20.setText("Rechnung");
				this.fm_zenlatroSVGButton20.setWidthFactor(4.0F);
				this.fm_zenlatroSVGButton20.setSVGIconTextGap(5.0F);
				this.fm_zenlatroSVGButton20.setDefaultCapable(false);
				this.fm_zenlatroSVGButton20.setFont(this.fm_zenlatroSVGButton20.getFont().deriveFont(this.fm_zenlatroSVGButton20.getFont().getSize() - 3F));
				this.fm_zenlatroSVGButton20.setEnabledUri("DocRechnung.svg");
				this.fm_zenlatroSVGButton20.setName("advoluxSVGButton20");
				this.fm_panel4.add(this.fm_zenlatroSVGButton20, "cell 1 3");

				//---- fm_zenlatroSVGButton25 ----
				this.fm_zenlatroSVGButton25.setText("Rotzettel");
				this.fm_zenlatroSVGButton25.setWidthFactor(4.0F);
				this.fm_zenlatroSVGButton25.setSVGIconTextGap(5.0F);
				this.fm_zenlatroSVGButton25.setDefaultCapable(false);
				this.fm_zenlatroSVGButton25.setFont(this.fm_zenlatroSVGButton25.getFont().deriveFont(this.fm_zenlatroSVGButton25.getFont().getSize() - 3F));
				this.fm_zenlatroSVGButton25.setEnabledUri("DocRotzettel.svg");
				this.fm_zenlatroSVGButton25.setName("advoluxSVGButton25");
				this.fm_panel4.add(this.fm_zenlatroSVGButton25, "cell 2 3");

				//---- fm_zenlatroSVGButton26 ----
				this.fm_zenlatroSVGButton26.setText("Schriftsatz");
				this.fm_zenlatroSVGButton26.setWidthFactor(4.0F);
				this.fm_zenlatroSVGButton26.setSVGIconTextGap(5.0F);
				this.fm_zenlatroSVGButton26.setDefaultCapable(false);
				this.fm_zenlatroSVGButton26.setFont(this.fm_zenlatroSVGButton26.getFont().deriveFont(this.fm_zenlatroSVGButton26.getFont().getSize() - 3F));
				this.fm_zenlatroSVGButton26.setEnabledUri("DocSchriftsatz.svg");
				this.fm_zenlatroSVGButton26.setName("advoluxSVGButton26");
				// Column 3, row 3; the row continues with Tabelle and Vertrag.
				this.fm_panel4.add(this.fm_zenlatroSVGButton26, "cell 3 3");

				//---- fm_zenlatroSVGButton27 ----
				this.fm_zenlatroSVGButton27.setText("Tabelle");
				this.fm_zenlatroSVGButton27.setWidthFactor(4.0F);
				this.fm_zenlatroSVGButton27.setSVGIconTextGap(5.0F);
				this.fm_zenlatroSVGButton27.setDefaultCapable(false);
				this.fm_zenlatroSVGButton27.setFont(this.fm_zenlatroSVGButton27.getFont().deriveFont(this.fm_zenlatroSVGButton27.getFont().getSize() - 3F));
				this.fm_zenlatroSVGButton27.setEnabledUri("DocTabelle.svg");
				this.fm_zenlatroSVGButton27.setName("advoluxSVGButton27");
				this.fm_panel4.add(this.fm_zenlatroSVGButton27, "cell 4 3");

				//---- fm_zenlatroSVGButton28 ----
				this.fm_zenlatroSVGButton28.setText("Vertrag");
				this.fm_zenlatroSVGButton28.setWidthFactor(4.0F);
				this.fm_zenlatroSVGButton28.setSVGIconTextGap(5.0F);
				this.fm_zenlatroSVGButton28.setDefaultCapable(false);
				this.fm_zenlatroSVGButton28.setFont(this.fm_zenlatroSVGButton28.getFont().deriveFont(this.fm_zenlatroSVGButton28.getFont().getSize() - 3F));
				this.fm_zenlatroSVGButton28.setEnabledUri("DocVertrag.svg");
				this.fm_zenlatroSVGButton28.setName("advoluxSVGButton28");
				// Ends row 3 in column 5.
				this.fm_panel4.add(this.fm_zenlatroSVGButton28, "cell 5 3");

				//---- fm_zenlatroSVGButton29 ----
				this.fm_zenlatroSVGButton29.setText("Video");
				this.fm_zenlatroSVGButton29.setWidthFactor(4.0F);
				this.fm_zenlatroSVGButton29.setSVGIconTextGap(5.0F);
				this.fm_zenlatroSVGButton29.setDefaultCapable(false);
				this.fm_zenlatroSVGButton29.setFont(this.fm_zenlatroSVGButton29.getFont().deriveFont(this.fm_zenlatroSVGButton29.getFont().getSize() - 3F));
				this.fm_zenlatroSVGButton29.setEnabledUri("DocVideo.svg");
				this.fm_zenlatroSVGButton29.setName("advoluxSVGButton29");
				// First cell of row 4, the last full row of this tab.
				this.fm_panel4.add(this.fm_zenlatroSVGButton29, "cell 0 4");

				//---- fm_zenlatroSVGButton30 ----
				this.fm_zenlatroSVGButton30.setText("Vollstreckung");
				this.fm_zenlatroSVGButton30.setWidthFactor(4.0F);
				this.fm_zenlatroSVGButton30.setSVGIconTextGap(5.0F);
				this.fm_zenlatroSVGButton30.setDefaultCapable(false);
				this.fm_zenlatroSVGButton30.setFont(this.fm_zenlatroSVGButton30.getFont().deriveFont(this.fm_zenlatroSVGButton30.getFont().getSize() - 3F));
				this.fm_zenlatroSVGButton30.setEnabledUri("DocVollstreckung.svg");
				this.fm_zenlatroSVGButton30.setName("advoluxSVGButton30");
				this.fm_panel4.add(this.fm_zenlatroSVGButton30, "cell 1 4");

				//---- fm_zenlatroSVGButton31 ----
				this.fm_zenlatroSVGButton31.setText("Web");
				this.fm_zenlatroSVGButton31.setWidthFactor(4.0F);
				this.fm_zenlatroSVGButton31.setSVGIconTextGap(5.0F);
				this.fm_zenlatroSVGButton31.setDefaultCapable(false);
				this.fm_zenlatroSVGButton31.setFont(this.fm_zenlatroSVGButton31.getFont().deriveFont(this.fm_zenlatroSVGButton31.getFont().getSize() - 3F));
				this.fm_zenlatroSVGButton31.setEnabledUri("DocWeb.svg");
				this.fm_zenlatroSVGButton31.setName("advoluxSVGButton31");
				this.fm_panel4.add(this.fm_zenlatroSVGButton31, "cell 2 4");

				//---- fm_zenlatroSVGButton32 ----
				this.fm_zenlatroSVGButton32.setText("Berechnung");
				this.fm_zenlatroSVGButton32.setWidthFactor(4.0F);
				this.fm_zenlatroSVGButton32.setSVGIconTextGap(5.0F);
				this.fm_zenlatroSVGButton32.setDefaultCapable(false);
				this.fm_zenlatroSVGButton32.setFont(this.fm_zenlatroSVGButton32.getFont().deriveFont(this.fm_zenlatroSVGButton32.getFont().getSize() - 3F));
				// This caption repeats that of button 5, but the file differs: button 5 loads
				// DocBerechnung.svg and this one loads Berechnung.svg. A search by caption finds
				// two buttons with different icons.
				this.fm_zenlatroSVGButton32.setEnabledUri("Berechnung.svg");
				this.fm_zenlatroSVGButton32.setName("advoluxSVGButton32");
				this.fm_panel4.add(this.fm_zenlatroSVGButton32, "cell 3 4");

				//---- fm_zenlatroSVGButton33 ----
				this.fm_zenlatroSVGButton33.setText("Rechnung");
				this.fm_zenlatroSVGButton33.setWidthFactor(4.0F);
				this.fm_zenlatroSVGButton33.setSVGIconTextGap(5.0F);
				this.fm_zenlatroSVGButton33.setDefaultCapable(false);
				this.fm_zenlatroSVGButton33.setFont(this.fm_zenlatroSVGButton33.getFont().deriveFont(this.fm_zenlatroSVGButton33.getFont().getSize() - 3F));
				// The same holds for Rechnung: button 20 loads DocRechnung.svg while this one
				// loads Rechnung.svg, so the two can be compared in one tab.
				this.fm_zenlatroSVGButton33.setEnabledUri("Rechnung.svg");
				this.fm_zenlatroSVGButton33.setName("advoluxSVGButton33");
				this.fm_panel4.add(this.fm_zenlatroSVGButton33, "cell 4 4");

				//---- fm_zenlatroSVGButton34 ----
				this.fm_zenlatroSVGButton34.setText("Kfa");
				this.fm_zenlatroSVGButton34.setWidthFactor(4.0F);
				this.fm_zenlatroSVGButton34.setSVGIconTextGap(5.0F);
				this.fm_zenlatroSVGButton34.setDefaultCapable(false);
				this.fm_zenlatroSVGButton34.setFont(this.fm_zenlatroSVGButton34.getFont().deriveFont(this.fm_zenlatroSVGButton34.getFont().getSize() - 3F));
				// Pairs with the next block, where the caption DocKfa loads DocKfa.svg, so both
				// Kfa files sit next to each other, in row 4 and row 5.
				this.fm_zenlatroSVGButton34.setEnabledUri("Kfa.svg");
				this.fm_zenlatroSVGButton34.setName("advoluxSVGButton34");
				// Column 5 of row 4 closes the fifth full row: 5 rows times 6 columns is 30
				// buttons so far.
				this.fm_panel4.add(this.fm_zenlatroSVGButton34, "cell 5 4");

				//---- fm_zenlatroSVGButton35 ----
				this.fm_zenlatroSVGButton35.setText("DocKfa");
				this.fm_zenlatroSVGButton35.setWidthFactor(4.0F);
				this.fm_zenlatroSVGButton35.setSVGIconTextGap(5.0F);
				this.fm_zenlatroSVGButton35.setDefaultCapable(false);
				this.fm_zenlatroSVGButton35.setFont(this.fm_zenlatroSVGButton35.getFont().deriveFont(this.fm_zenlatroSVGButton35.getFont().getSize() - 3F));
				this.fm_zenlatroSVGButton35.setEnabledUri("DocKfa.svg");
				this.fm_zenlatroSVGButton35.setName("advoluxSVGButton35");
				// The 31st and last button of this tab, alone in row 5. Columns 1 to 5 of that row
				// stay empty, so there is room there for new buttons without moving the existing
				// ones.
				this.fm_panel4.add(this.fm_zenlatroSVGButton35, "cell 0 5");
			}
			// The tabbed pane is empty at this point, so this tab gets index 0 and, being the
			// first added, is the one selected when the page is first shown. Tab order follows the
			// order of the addTab calls.
			this.fm_tabbedPane1.addTab("Doc", this.fm_panel4);


			//======== fm_panel5 ========
			{
				// White background, the same as the first tab's panel.
				this.fm_panel5.setBackground(Color.white);
				this.fm_panel5.setName("panel5");
				// These layout strings are a copy of the first panel's. The two tabs keep the same
				// grid only while both strings are edited together, because nothing shares them.
				this.fm_panel5.setLayout(new MigLayout(
					"hidemode 3",
					// columns
					"[fill][center][center][center][center][fill]",
					// rows
					"[][][64][][][]"));

				//---- fm_zenlatroSVGButton13 ----
				this.fm_zenlatroSVGButton13.setText("Gericht");
				this.fm_zenlatroSVGButton13.setWidthFactor(4.0F);
				this.fm_zenlatroSVGButton13.setSVGIconTextGap(5.0F);
				this.fm_zenlatroSVGButton13.setDefaultCapable(false);
				// Like the first tab, the first buttons here each load a file named after their
				// caption. Row 0 and row 1 run through the Gericht and GerichtSta variants Grau,
				// Gelb, Orange and Rot.
				this.fm_zenlatroSVGButton13.setEnabledUri("Gericht.svg");
				this.fm_zenlatroSVGButton13.setFont(this.fm_zenlatroSVGButton13.getFont().deriveFont(this.fm_zenlatroSVGButton13.getFont().getSize() - 3F));
				this.fm_zenlatroSVGButton13.setName("advoluxSVGButton13");
				// Cell coordinates belong to each panel's own layout, so the same cell strings
				// used in the first tab place buttons independently here, starting again at column
				// 0, row 0.
				this.fm_panel5.add(this.fm_zenlatroSVGButton13, "cell 0 0");

				//---- fm_zenlatroSVGButton14 ----
				this.fm_zenlatroSVGButton14.setText("GerichtGrau");
				this.fm_zenlatroSVGButton14.setWidthFactor(4.0F);
				this.fm_zenlatroSVGButton14.setSVGIconTextGap(5.0F);
				this.fm_zenlatroSVGButton14.setDefaultCapable(false);
				this.fm_zenlatroSVGButton14.setEnabledUri("GerichtGrau.svg");
				this.fm_zenlatroSVGButton14.setFont(this.fm_zenlatroSVGButton14.getFont().deriveFont(this.fm_zenlatroSVGButton14.getFont().getSize() - 3F));
				this.fm_zenlatroSVGButton14.setName("advoluxSVGButton14");
				// Column 1 is centred, as in the first tab, since both panels use the same column
				// constraints.
				this.fm_panel5.add(this.fm_zenlatroSVGButton14, "cell 1 0");

				//---- fm_zenlatroSVGButton15 ----
				this.fm_zenlatroSVGButton15.setText("GerichtGelb");
				this.fm_zenlatroSVGButton15.setWidthFactor(4.0F);
				this.fm_zenlatroSVGButton15.setSVGIconTextGap(5.0F);
				this.fm_zenlatroSVGButton15.setDefaultCapable(false);
				this.fm_zenlatroSVGButton15.setEnabledUri("GerichtGelb.svg");
				this.fm_zenlatroSVGButton15.setFont(this.fm_zenlatroSVGButton15.getFont().deriveFont(this.fm_zenlatroSVGButton15.getFont().getSize() - 3F));
				this.fm_zenlatroSVGButton15.setName("advoluxSVGButton15");
				this.fm_panel5.add(this.fm_zenlatroSVGButton15, "cell 2 0");

				//---- fm_zenlatroSVGButton17 ----
				this.fm_zenlatroSVGButton17.setText("GerichtOrange");
				this.fm_zenlatroSVGButton17.setWidthFactor(4.0F);
				this.fm_zenlatroSVGButton17.setSVGIconTextGap(5.0F);
				this.fm_zenlatroSVGButton17.setDefaultCapable(false);
				this.fm_zenlatroSVGButton17.setEnabledUri("GerichtOrange.svg");
				this.fm_zenlatroSVGButton17.setFont(this.fm_zenlatroSVGButton17.getFont().deriveFont(this.fm_zenlatroSVGButton17.getFont().getSize() - 3F));
				this.fm_zenlatroSVGButton17.setName("advoluxSVGButton17");
				// Column 3 of row 0; the row continues with GerichtRot and GerichtSta.
				this.fm_panel5.add(this.fm_zenlatroSVGButton17, "cell 3 0");

				//---- fm_zenlatroSVGButton36 ----
				this.fm_zenlatroSVGButton36.setText("GerichtRot");
				this.fm_zenlatroSVGButton36.setWidthFactor(4.0F);
				this.fm_zenlatroSVGButton36.setSVGIconTextGap(5.0F);
				this.fm_zenlatroSVGButton36.setDefaultCapable(false);
				this.fm_zenlatroSVGButton36.setEnabledUri("GerichtRot.svg");
				this.fm_zenlatroSVGButton36.setFont(this.fm_zenlatroSVGButton36.getFont().deriveFont(this.fm_zenlatroSVGButton36.getFont().getSize() - 3F));
				this.fm_zenlatroSVGButton36.setName("advoluxSVGButton36");
				this.fm_panel5.add(this.fm_zenlatroSVGButton36, "cell 4 0");

				//---- fm_zenlatroSVGButton37 ----
				this.fm_zenlatroSVGButton37.setText("GerichtSta");
				this.fm_zenlatroSVGButton37.setWidthFactor(4.0F);
				this.fm_zenlatroSVGButton37.setSVGIconTextGap(5.0F);
				this.fm_zenlatroSVGButton37.setDefaultCapable(false);
				this.fm_zenlatroSVGButton37.setEnabledUri("GerichtSta.svg");
				this.fm_zenlatroSVGButton37.setFont(this.fm_zenlatroSVGButton37.getFont().deriveFont(this.fm_zenlatroSVGButton37.getFont().getSize() - 3F));
				this.fm_zenlatroSVGButton37.setName("advoluxSVGButton37");
				// Closes row 0 of this tab in column 5.
				this.fm_panel5.add(this.fm_zenlatroSVGButton37, "cell 5 0");

				//---- fm_zenlatroSVGButton38 ----
				this.fm_zenlatroSVGButton38.setText("GerichtStaGrau");
				this.fm_zenlatroSVGButton38.setWidthFactor(4.0F);
				this.fm_zenlatroSVGButton38.setSVGIconTextGap(5.0F);
				this.fm_zenlatroSVGButton38.setDefaultCapable(false);
				// As in the later first-tab blocks, the font is set before the enabled URI from
				// here on, which does not change the outcome.
				this.fm_zenlatroSVGButton38.setFont(this.fm_zenlatroSVGButton38.getFont().deriveFont(this.fm_zenlatroSVGButton38.getFont().getSize() - 3F));
				this.fm_zenlatroSVGButton38.setEnabledUri("GerichtStaGrau.svg");
				this.fm_zenlatroSVGButton38.setName("advoluxSVGButton38");
				this.fm_panel5.add(this.fm_zenlatroSVGButton38, "cell 0 1");

				//---- fm_zenlatroSVGButton39 ----
				this.fm_zenlatroSVGButton39.setText("GerichtStaGelb");
				this.fm_zenlatroSVGButton39.setWidthFactor(4.0F);
				this.fm_zenlatroSVGButton39.setSVGIconTextGap(5.0F);
				this.fm_zenlatroSVGButton39.setDefaultCapable(false);
				this.fm_zenlatroSVGButton39.setFont(this.fm_zenlatroSVGButton39.getFont().deriveFont(this.fm_zenlatroSVGButton39.getFont().getSize() - 3F));
				this.fm_zenlatroSVGButton39.setEnabledUri("GerichtStaGelb.svg");
				this.fm_zenlatroSVGButton39.setName("advoluxSVGButton39");
				// Column 1, row 1; the Sta variants continue in the same colour sequence as row 0.
				this.fm_panel5.add(this.fm_zenlatroSVGButton39, "cell 1 1");

				//---- fm_zenlatroSVGButton40 ----
				this.fm_zenlatroSVGButton40.setText("GerichtStaOrange");
				this.fm_zenlatroSVGButton40.setWidthFactor(4.0F);
				this.fm_zenlatroSVGButton40.setSVGIconTextGap(5.0F);
				this.fm_zenlatroSVGButton40.setDefaultCapable(false);
				this.fm_zenlatroSVGButton40.setFont(this.fm_zenlatroSVGButton40.getFont().deriveFont(this.fm_zenlatroSVGButton40.getFont().getSize() - 3F));
				this.fm_zenlatroSVGButton40.setEnabledUri("GerichtStaOrange.svg");
				this.fm_zenlatroSVGButton40.setName("advoluxSVGButton40");
				this.fm_panel5.add(this.fm_zenlatroSVGButton40, "cell 2 1");

				//---- fm_zenlatroSVGButton41 ----
				this.fm_zenlatroSVGButton41.setText("GerichtStaRot");
				this.fm_zenlatroSVGButton41.setWidthFactor(4.0F);
				this.fm_zenlatroSVGButton41.setSVGIconTextGap(5.0F);
				this.fm_zenlatroSVGButton41.setDefaultCapable(false);
				this.fm_zenlatroSVGButton41.setFont(this.fm_zenlatroSVGButton41.getFont().deriveFont(this.fm_zenlatroSVGButton41.getFont().getSize() - 3F));
				this.fm_zenlatroSVGButton41.setEnabledUri("GerichtStaRot.svg");
				this.fm_zenlatroSVGButton41.setName("advoluxSVGButton41");
				// GerichtStaRot is the last of the ten buttons in this tab that receive an enabled
				// URI in this method.
				this.fm_panel5.add(this.fm_zenlatroSVGButton41, "cell 3 1");

				//---- fm_zenlatroSVGButton42 ----
				this.fm_zenlatroSVGButton42.setText("GerichtMitteilung");
				this.fm_zenlatroSVGButton42.setWidthFactor(4.0F);
				this.fm_zenlatroSVGButton42.setSVGIconTextGap(5.0F);
				this.fm_zenlatroSVGButton42.setDefaultCapable(false);
				this.fm_zenlatroSVGButton42.setFont(this.fm_zenlatroSVGButton42.getFont().deriveFont(this.fm_zenlatroSVGButton42.getFont().getSize() - 3F));
				// No setEnabledUri call is made for this button or any later button of this tab,
				// 21 in all. From here the captions repeat those of the first tab, from
				// GerichtMitteilung to DocKfa, in the same order.
				this.fm_zenlatroSVGButton42.setName("advoluxSVGButton42");
				// Column 4, row 1, the same cell that GerichtMitteilung occupies in the first tab,
				// so captions line up across the two tabs.
				this.fm_panel5.add(this.fm_zenlatroSVGButton42, "cell 4 1");

				//---- fm_zenlatroSVGButton43 ----
				this.fm_zenlatroSVGButton43.setText("GerichtUrteil");
				this.fm_zenlatroSVGButton43.setWidthFactor(4.0F);
				this.fm_zenlatroSVGButton43.setSVGIconTextGap(5.0F);
				this.fm_zenlatroSVGButton43.setDefaultCapable(false);
				this.fm_zenlatroSVGButton43.setFont(this.fm_zenlatroSVGButton43.getFont().deriveFont(this.fm_zenlatroSVGButton43.getFont().getSize() - 3F));
				this.fm_zenlatroSVGButton43.setName("advoluxSVGButton43");
				this.fm_panel5.add(this.fm_zenlatroSVGButton43, "cell 5 1");

				//---- fm_zenlatroSVGButton44 ----
				this.fm_zenlatroSVGButton44.setText("Leer");
				this.fm_zenlatroSVGButton44.setWidthFactor(4.0F);
				this.fm_zenlatroSVGButton44.setSVGIconTextGap(5.0F);
				this.fm_zenlatroSVGButton44.setDefaultCapable(false);
				this.fm_zenlatroSVGButton44.setFont(this.fm_zenlatroSVGButton44.getFont().deriveFont(this.fm_zenlatroSVGButton44.getFont().getSize() - 3F));
				this.fm_zenlatroSVGButton44.setName("advoluxSVGButton44");
				// Row index 2 again uses the size 64 from this panel's own row constraints.
				this.fm_panel5.add(this.fm_zenlatroSVGButton44, "cell 0 2");

				//---- fm_zenlatroSVGButton45 ----
				this.fm_zenlatroSVGButton45.setText("Log");
				this.fm_zenlatroSVGButton45.setWidthFactor(4.0F);
				this.fm_zenlatroSVGButton45.setSVGIconTextGap(5.0F);
				this.fm_zenlatroSVGButton45.setDefaultCapable(false);
				this.fm_zenlatroSVGButton45.setFont(this.fm_zenlatroSVGButton45.getFont().deriveFont(this.fm_zenlatroSVGButton45.getFont().getSize() - 3F));
				this.fm_zenlatroSVGButton45.setName("advoluxSVGButton45");
				this.fm_panel5.add(this.fm_zenlatroSVGButton45, "cell 1 2");

				//---- fm_zenlatroSVGButton46 ----
				this.fm_zenlatroSVGButton46.setText("Mahnbescheid");
				this.fm_zenlatroSVGButton46.setWidthFactor(4.0F);
				this.fm_zenlatroSVGButton46.setSVGIconTextGap(5.0F);
				this.fm_zenlatroSVGButton46.setDefaultCapable(false);
				this.fm_zenlatroSVGButton46.setFont(this.fm_zenlatroSVGButton46.getFont().deriveFont(this.fm_zenlatroSVGButton46.getFont().getSize() - 3F));
				this.fm_zenlatroSVGButton46.setName("advoluxSVGButton46");
				// Column 2 of the sized row, matching the first tab's Mahnbescheid cell.
				this.fm_panel5.add(this.fm_zenlatroSVGButton46, "cell 2 2");

				//---- fm_zenlatroSVGButton47 ----
				this.fm_zenlatroSVGButton47.setText("Mail");
				this.fm_zenlatroSVGButton47.setWidthFactor(4.0F);
				this.fm_zenlatroSVGButton47.setSVGIconTextGap(5.0F);
				this.fm_zenlatroSVGButton47.setDefaultCapable(false);
				this.fm_zenlatroSVGButton47.setFont(this.fm_zenlatroSVGButton47.getFont().deriveFont(this.fm_zenlatroSVGButton47.getFont().getSize() - 3F));
				this.fm_zenlatroSVGButton47.setName("advoluxSVGButton47");
				this.fm_panel5.add(this.fm_zenlatroSVGButton47, "cell 3 2");

				//---- fm_zenlatroSVGButton48 ----
				this.fm_zenlatroSVGButton48.setText("MbData");
				this.fm_zenlatroSVGButton48.setWidthFactor(4.0F);
				this.fm_zenlatroSVGButton48.setSVGIconTextGap(5.0F);
				this.fm_zenlatroSVGButton48.setDefaultCapable(false);
				this.fm_zenlatroSVGButton48.setFont(this.fm_zenlatroSVGButton48.getFont().deriveFont(this.fm_zenlatroSVGButton48.getFont().getSize() - 3F));
				this.fm_zenlatroSVGButton48.setName("advoluxSVGButton48");
				// Column 4 of row index 2; like the other buttons from GerichtMitteilung on, it
				// gets only text, sizing and font here.
				this.fm_panel5.add(this.fm_zenlatroSVGButton48, "cell 4 2");

				//---- fm_zenlatroSVGButton49 ----
				this.fm_zenlatroSVGButton49.setText("GerichtVerfuegung");
				this.fm_zenlatroSVGButton49.setWidthFactor(4.0F);
				this.fm_zenlatroSVGButton49.setSVGIconTextGap(5.0F);
				this.fm_zenlatroSVGButton49.setDefaultCapable(false);
				this.fm_zenlatroSVGButton49.setFont(this.fm_zenlatroSVGButton49.getFont().deriveFont(this.fm_zenlatroSVGButton49.getFont().getSize() - 3F));
				this.fm_zenlatroSVGButton49.setName("advoluxSVGButton49");
				// Closes row index 2 in column 5.
				this.fm_panel5.add(this.fm_zenlatroSVGButton49, "cell 5 2");

				//---- fm_zenlatroSVGButton50 ----
				this.fm_zenlatroSVGButton50.setText("Pdf");
				this.fm_zenlatroSVGButton50.setWidthFactor(4.0F);
				this.fm_zenlatroSVGButton50.setSVGIconTextGap(5.0F);
				this.fm_zenlatroSVGButton50.setDefaultCapable(false);
				this.fm_zenlatroSVGButton50.setFont(this.fm_zenlatroSVGButton50.getFont().deriveFont(this.fm_zenlatroSVGButton50.getFont().getSize() - 3F));
				this.fm_zenlatroSVGButton50.setName("advoluxSVGButton50");
				// First cell of row 3, as Pdf is in the first tab.
				this.fm_panel5.add(this.fm_zenlatroSVGButton50, "cell 0 3");

				//---- fm_zenlatroSVGButton51 ----
				this.fm_zenlatroSVGButton51.setText("Rechnung");
				this.fm_zenlatroSVGButton51.setWidthFactor(4.0F);
				this.fm_zenlatroSVGButton51.setSVGIconTextGap(5.0F);
				this.fm_zenlatroSVGButton51.setDefaultCapable(false);
				this.fm_zenlatroSVGButton51.setFont(this.fm_zenlatroSVGButton51.getFont().deriveFont(this.fm_zenlatroSVGButton51.getFont().getSize() - 3F));
				this.fm_zenlatroSVGButton51.setName("advoluxSVGButton51");
				this.fm_panel5.add(this.fm_zenlatroSVGButton51, "cell 1 3");

				//---- fm_zenlatroSVGButton52 ----
				this.fm_zenlatroSVGButton52.setText("Rotzettel");
				this.fm_zenlatroSVGButton52.setWidthFactor(4.0F);
				this.fm_zenlatroSVGButton52.setSVGIconTextGap(5.0F);
				this.fm_zenlatroSVGButton52.setDefaultCapable(false);
				this.fm_zenlatroSVGButton52.setFont(this.fm_zenlatroSVGButton52.getFont().deriveFont(this.fm_zenlatroSVGButton52.getFont().getSize() - 3F));
				this.fm_zenlatroSVGButton52.setName("advoluxSVGButton52");
				// Column 2, row 3; the layout of the two tabs matches cell for cell from
				// GerichtMitteilung onward.
				this.fm_panel5.add(this.fm_zenlatroSVGButton52, "cell 2 3");

				//---- fm_zenlatroSVGButton53 ----
				this.fm_zenlatroSVGButton53.setText("Schriftsatz");
				this.fm_zenlatroSVGButton53.setWidthFactor(4.0F);
				this.fm_zenlatroSVGButton53.setSVGIconTextGap(5.0F);
				this.fm_zenlatroSVGButton53.setDefaultCapable(false);
				this.fm_zenlatroSVGButton53.setFont(this.fm_zenlatroSVGButton53.getFont().deriveFont(this.fm_zenlatroSVGButton53.getFont().getSize() - 3F));
				this.fm_zenlatroSVGButton53.setName("advoluxSVGButton53");
				this.fm_panel5.add(this.fm_zenlatroSVGButton53, "cell 3 3");

				//---- fm_zenlatroSVGButton54 ----
				this.fm_zenlatroSVGButton54.setText("Tabelle");
				this.fm_zenlatroSVGButton54.setWidthFactor(4.0F);
				this.fm_zenlatroSVGButton54.setSVGIconTextGap(5.0F);
				this.fm_zenlatroSVGButton54.setDefaultCapable(false);
				this.fm_zenlatroSVGButton54.setFont(this.fm_zenlatroSVGButton54.getFont().deriveFont(this.fm_zenlatroSVGButton54.getFont().getSize() - 3F));
				this.fm_zenlatroSVGButton54.setName("advoluxSVGButton54");
				this.fm_panel5.add(this.fm_zenlatroSVGButton54, "cell 4 3");

				//---- fm_zenlatroSVGButton55 ----
				this.fm_zenlatroSVGButton55.setText("Vertrag");
				this.fm_zenlatroSVGButton55.setWidthFactor(4.0F);
				this.fm_zenlatroSVGButton55.setSVGIconTextGap(5.0F);
				this.fm_zenlatroSVGButton55.setDefaultCapable(false);
				this.fm_zenlatroSVGButton55.setFont(this.fm_zenlatroSVGButton55.getFont().deriveFont(this.fm_zenlatroSVGButton55.getFont().getSize() - 3F));
				this.fm_zenlatroSVGButton55.setName("advoluxSVGButton55");
				// Closes row 3 in column 5.
				this.fm_panel5.add(this.fm_zenlatroSVGButton55, "cell 5 3");

				//---- fm_zenlatroSVGButton56 ----
				this.fm_zenlatroSVGButton56.setText("Video");
				this.fm_zenlatroSVGButton56.setWidthFactor(4.0F);
				this.fm_zenlatroSVGButton56.setSVGIconTextGap(5.0F);
				this.fm_zenlatroSVGButton56.setDefaultCapable(false);
				this.fm_zenlatroSVGButton56.setFont(this.fm_zenlatroSVGButton56.getFont().deriveFont(this.fm_zenlatroSVGButton56.getFont().getSize() - 3F));
				this.fm_zenlatroSVGButton56.setName("advoluxSVGButton56");
				// First cell of row 4, the last full row.
				this.fm_panel5.add(this.fm_zenlatroSVGButton56, "cell 0 4");

				//---- fm_zenlatroSVGButton57 ----
				this.fm_zenlatroSVGButton57.setText("Vollstreckung");
				this.fm_zenlatroSVGButton57.setWidthFactor(4.0F);
				this.fm_zenlatroSVGButton57.setSVGIconTextGap(5.0F);
				this.fm_zenlatroSVGButton57.setDefaultCapable(false);
				this.fm_zenlatroSVGButton57.setFont(this.fm_zenlatroSVGButton57.getFont().deriveFont(this.fm_zenlatroSVGButton57.getFont().getSize() - 3F));
				this.fm_zenlatroSVGButton57.setName("advoluxSVGButton57");
				// Column 1, row 4, matching Vollstreckung in the first tab.
				this.fm_panel5.add(this.fm_zenlatroSVGButton57, "cell 1 4");

				//---- fm_zenlatroSVGButton58 ----
				this.fm_zenlatroSVGButton58.setText("Web");
				this.fm_zenlatroSVGButton58.setWidthFactor(4.0F);
				this.fm_zenlatroSVGButton58.setSVGIconTextGap(5.0F);
				this.fm_zenlatroSVGButton58.setDefaultCapable(false);
				this.fm_zenlatroSVGButton58.setFont(this.fm_zenlatroSVGButton58.getFont().deriveFont(this.fm_zenlatroSVGButton58.getFont().getSize() - 3F));
				this.fm_zenlatroSVGButton58.setName("advoluxSVGButton58");
				this.fm_panel5.add(this.fm_zenlatroSVGButton58, "cell 2 4");

				//---- fm_zenlatroSVGButton59 ----
				this.fm_zenlatroSVGButton59.setText("Berechnung");
				this.fm_zenlatroSVGButton59.setWidthFactor(4.0F);
				this.fm_zenlatroSVGButton59.setSVGIconTextGap(5.0F);
				this.fm_zenlatroSVGButton59.setDefaultCapable(false);
				this.fm_zenlatroSVGButton59.setFont(this.fm_zenlatroSVGButton59.getFont().deriveFont(this.fm_zenlatroSVGButton59.getFont().getSize() - 3F));
				this.fm_zenlatroSVGButton59.setName("advoluxSVGButton59");
				// Like button 32 in the first tab, this repeats the Berechnung caption. Here,
				// though, the two buttons cannot be told apart by icon file, because neither gets
				// an enabled URI.
				this.fm_panel5.add(this.fm_zenlatroSVGButton59, "cell 3 4");

				//---- fm_zenlatroSVGButton60 ----
				this.fm_zenlatroSVGButton60.setText("Rechnung");
				this.fm_zenlatroSVGButton60.setWidthFactor(4.0F);
				this.fm_zenlatroSVGButton60.setSVGIconTextGap(5.0F);
				this.fm_zenlatroSVGButton60.setDefaultCapable(false);
				this.fm_zenlatroSVGButton60.setFont(this.fm_zenlatroSVGButton60.getFont().deriveFont(this.fm_zenlatroSVGButton60.getFont().getSize() - 3F));
				this.fm_zenlatroSVGButton60.setName("advoluxSVGButton60");
				// Repeats the Rechnung caption of button 51, in column 4 of row 4.
				this.fm_panel5.add(this.fm_zenlatroSVGButton60, "cell 4 4");

				//---- fm_zenlatroSVGButton61 ----
				this.fm_zenlatroSVGButton61.setText("Kfa");
				this.fm_zenlatroSVGButton61.setWidthFactor(4.0F);
				this.fm_zenlatroSVGButton61.setSVGIconTextGap(5.0F);
				this.fm_zenlatroSVGButton61.setDefaultCapable(false);
				this.fm_zenlatroSVGButton61.setFont(this.fm_zenlatroSVGButton61.getFont().deriveFont(this.fm_zenlatroSVGButton61.getFont().getSize() - 3F));
				this.fm_zenlatroSVGButton61.setName("advoluxSVGButton61");
				// Column 5 closes row 4; 30 buttons are placed in this tab at this point.
				this.fm_panel5.add(this.fm_zenlatroSVGButton61, "cell 5 4");

				//---- fm_zenlatroSVGButton62 ----
				this.fm_zenlatroSVGButton62.setText("DocKfa");
				this.fm_zenlatroSVGButton62.setWidthFactor(4.0F);
				this.fm_zenlatroSVGButton62.setSVGIconTextGap(5.0F);
				this.fm_zenlatroSVGButton62.setDefaultCapable(false);
				this.fm_zenlatroSVGButton62.setFont(this.fm_zenlatroSVGButton62.getFont().deriveFont(this.fm_zenlatroSVGButton62.getFont().getSize() - 3F));
				// The component name is the only per-button identifier set here apart from the
				// caption and the cell.
				this.fm_zenlatroSVGButton62.setName("advoluxSVGButton62");
				// The 31st button of this tab, alone in row 5; columns 1 to 5 stay empty, as in
				// the first tab.
				this.fm_panel5.add(this.fm_zenlatroSVGButton62, "cell 0 5");
			}
			// Gets index 1, after the Doc tab. Each tab title repeats the caption of the button in
			// that tab's cell 0 0.
			this.fm_tabbedPane1.addTab("Gericht", this.fm_panel5);

		}
		// Attached last, after both tabs are complete, so the page receives the whole tree in one
		// add call. CENTER matches the BorderLayout set on the page earlier.
		add(this.fm_tabbedPane1, BorderLayout.CENTER);
	}

	/**
	 * Fields may be declared after the method that assigns them, since Java does not require a
	 * declaration before use in a method body. The fields are not final, so reassigning one later
	 * would only change the field; the panels and the tabbed pane would still hold the original
	 * component.
	 */
	protected JTabbedPane fm_tabbedPane1;
	/**
	 * Content panel of the Doc tab at index 0; it holds buttons 1 to 12, 16 and 18 to 35.
	 */
	protected JPanel fm_panel4;
	/**
	 * The button fields follow creation order, not numeric order, and a field's place in this list
	 * says nothing about its grid cell.
	 */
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
	protected ZenlatroSVGButton fm_zenlatroSVGButton16;
	protected ZenlatroSVGButton fm_zenlatroSVGButton11;
	protected ZenlatroSVGButton fm_zenlatroSVGButton12;
	protected ZenlatroSVGButton fm_zenlatroSVGButton22;
	protected ZenlatroSVGButton fm_zenlatroSVGButton18;
	protected ZenlatroSVGButton fm_zenlatroSVGButton21;
	protected ZenlatroSVGButton fm_zenlatroSVGButton23;
	protected ZenlatroSVGButton fm_zenlatroSVGButton24;
	protected ZenlatroSVGButton fm_zenlatroSVGButton19;
	protected ZenlatroSVGButton fm_zenlatroSVGButton20;
	protected ZenlatroSVGButton fm_zenlatroSVGButton25;
	protected ZenlatroSVGButton fm_zenlatroSVGButton26;
	protected ZenlatroSVGButton fm_zenlatroSVGButton27;
	protected ZenlatroSVGButton fm_zenlatroSVGButton28;
	protected ZenlatroSVGButton fm_zenlatroSVGButton29;
	protected ZenlatroSVGButton fm_zenlatroSVGButton30;
	protected ZenlatroSVGButton fm_zenlatroSVGButton31;
	protected ZenlatroSVGButton fm_zenlatroSVGButton32;
	protected ZenlatroSVGButton fm_zenlatroSVGButton33;
	protected ZenlatroSVGButton fm_zenlatroSVGButton34;
	protected ZenlatroSVGButton fm_zenlatroSVGButton35;
	/**
	 * Content panel of the Gericht tab at index 1; it holds buttons 13 to 15, 17 and 36 to 62.
	 */
	protected JPanel fm_panel5;
	/**
	 * First button of the second tab, placed at cell 0 0 of that panel.
	 */
	protected ZenlatroSVGButton fm_zenlatroSVGButton13;
	protected ZenlatroSVGButton fm_zenlatroSVGButton14;
	protected ZenlatroSVGButton fm_zenlatroSVGButton15;
	protected ZenlatroSVGButton fm_zenlatroSVGButton17;
	protected ZenlatroSVGButton fm_zenlatroSVGButton36;
	protected ZenlatroSVGButton fm_zenlatroSVGButton37;
	protected ZenlatroSVGButton fm_zenlatroSVGButton38;
	protected ZenlatroSVGButton fm_zenlatroSVGButton39;
	protected ZenlatroSVGButton fm_zenlatroSVGButton40;
	protected ZenlatroSVGButton fm_zenlatroSVGButton41;
	protected ZenlatroSVGButton fm_zenlatroSVGButton42;
	protected ZenlatroSVGButton fm_zenlatroSVGButton43;
	protected ZenlatroSVGButton fm_zenlatroSVGButton44;
	protected ZenlatroSVGButton fm_zenlatroSVGButton45;
	protected ZenlatroSVGButton fm_zenlatroSVGButton46;
	protected ZenlatroSVGButton fm_zenlatroSVGButton47;
	protected ZenlatroSVGButton fm_zenlatroSVGButton48;
	protected ZenlatroSVGButton fm_zenlatroSVGButton49;
	protected ZenlatroSVGButton fm_zenlatroSVGButton50;
	protected ZenlatroSVGButton fm_zenlatroSVGButton51;
	protected ZenlatroSVGButton fm_zenlatroSVGButton52;
	protected ZenlatroSVGButton fm_zenlatroSVGButton53;
	protected ZenlatroSVGButton fm_zenlatroSVGButton54;
	protected ZenlatroSVGButton fm_zenlatroSVGButton55;
	protected ZenlatroSVGButton fm_zenlatroSVGButton56;
	protected ZenlatroSVGButton fm_zenlatroSVGButton57;
	protected ZenlatroSVGButton fm_zenlatroSVGButton58;
	protected ZenlatroSVGButton fm_zenlatroSVGButton59;
	protected ZenlatroSVGButton fm_zenlatroSVGButton60;
	protected ZenlatroSVGButton fm_zenlatroSVGButton61;
	/**
	 * Last field; this button sits alone in row 5 of the Gericht tab.
	 */
	protected ZenlatroSVGButton fm_zenlatroSVGButton62;
}
