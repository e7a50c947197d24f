/*
 * Builds a small panel with six rows, each pairing an opaque coloured swatch label in column 0
 * with a ZenlatroSvgListButton caption in column 1, plus a Reset button across both columns in a
 * final row. The constructor only calls initComponents, which creates every component, then sets
 * the grid layout, then styles and places each label/button pair in turn. No listeners are
 * attached here; all components are kept in protected fields, so a subclass can reach them to
 * react to clicks or change the swatch colours.
 */
package de.zenlatro.swing.timeline;

import de.zenlatro.richclient.ZenlatroSvgListButton;

import java.awt.Color;
import java.awt.Cursor;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class Ui_ColorPopup extends JPanel
{
	/**
	 * All component fields stay null until initComponents returns, so nothing may touch them
	 * before this call.
	 */
	public Ui_ColorPopup() {
		initComponents();
	}

	/**
	 * Every component is created first, before the layout is set and before any add call, because
	 * each add call below needs an existing component for its cell.
	 */
	private void initComponents() {//GEN-BEGIN:initComponents
		// JFormDesigner - Component initialization - DO NOT MODIFY  //GEN-BEGIN:initComponents
		fm_LabelTermine = new JLabel();
		fm_TerminButton = new ZenlatroSvgListButton();
		fm_LabelFristen = new JLabel();
		fm_FristButton = new ZenlatroSvgListButton();
		fm_LabelWv = new JLabel();
		fm_WvButton = new ZenlatroSvgListButton();
		fm_LabelAufgabe = new JLabel();
		fm_AufgabenButton = new ZenlatroSvgListButton();
		fm_LabelVermerk = new JLabel();
		fm_VermerkButton = new ZenlatroSvgListButton();
		fm_LabelDoc = new JLabel();
		fm_DokumentButton = new ZenlatroSvgListButton();
		fm_ResetButton = new JButton();
	
		//======== this ========
		setName("this");
		// Two columns: a fixed 24apt swatch column that never shrinks and a text column, each with
		// 6apt margins. Seven rows: six filled rows separated by 6apt, then a 12apt gap before the
		// unfilled Reset row. hidemode 2 gives a hidden component zero size and drops the gaps
		// around it.
		setLayout(new MigLayout(
			"hidemode 2",
			// columns
			"6apt[24apt,shrink 0,fill]6apt[shrink 0,fill]6apt",
			// rows
			"6apt[shrink 0,fill]6apt[shrink 0,fill]6apt[shrink 0,fill]6apt[shrink 0,fill]6apt[shrink 0,fill]6apt[shrink 0,fill]12apt[]6apt"));
	
		//---- fm_LabelTermine ----
		fm_LabelTermine.setOpaque(true);
		// A JLabel is not opaque by default, so the setOpaque(true) above is what lets this
		// background paint. The label has no text, so the swatch's size comes only from its filled
		// grid cell.
		fm_LabelTermine.setBackground(new Color(0x3333ff));
		fm_LabelTermine.setName("LabelTermine");
		// Column 0, row 0; each swatch shares its row index with the button it stands for.
		add(fm_LabelTermine, "cell 0 0");
	
		//---- fm_TerminButton ----
		fm_TerminButton.setText("Termine");
		// Every list button below repeats the same six settings (text on the right, the same hover
		// and pressed SVGs, a 16 by 16 icon, hand cursor), so a new row should copy this block.
		fm_TerminButton.setTextRight(true);
		fm_TerminButton.setHooverUri("tool/PfeilRHover.svg");
		fm_TerminButton.setIconHeight(16);
		fm_TerminButton.setIconWidth(16);
		fm_TerminButton.setPressedUri("tool/PfeilRPressed.svg");
		// The hand cursor marks the caption as clickable even though it looks like plain text.
		fm_TerminButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		fm_TerminButton.setName("TerminButton");
		// Column 1, row 0, next to the swatch above.
		add(fm_TerminButton, "cell 1 0");
	
		//---- fm_LabelFristen ----
		fm_LabelFristen.setOpaque(true);
		fm_LabelFristen.setBackground(new Color(0x00ff66));
		fm_LabelFristen.setName("LabelFristen");
		add(fm_LabelFristen, "cell 0 1");
	
		//---- fm_FristButton ----
		fm_FristButton.setText("Fristen");
		fm_FristButton.setTextRight(true);
		fm_FristButton.setHooverUri("tool/PfeilRHover.svg");
		fm_FristButton.setIconHeight(16);
		fm_FristButton.setIconWidth(16);
		fm_FristButton.setPressedUri("tool/PfeilRPressed.svg");
		fm_FristButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		fm_FristButton.setName("FristButton");
		add(fm_FristButton, "cell 1 1");
	
		//---- fm_LabelWv ----
		fm_LabelWv.setOpaque(true);
		// Uses the Color.red constant instead of a hex value; it is still just the swatch
		// background for row 2.
		fm_LabelWv.setBackground(Color.red);
		fm_LabelWv.setName("LabelWv");
		add(fm_LabelWv, "cell 0 2");
	
		//---- fm_WvButton ----
		fm_WvButton.setText("Wiedervorlagen");
		fm_WvButton.setTextRight(true);
		fm_WvButton.setHooverUri("tool/PfeilRHover.svg");
		fm_WvButton.setIconHeight(16);
		fm_WvButton.setIconWidth(16);
		fm_WvButton.setPressedUri("tool/PfeilRPressed.svg");
		fm_WvButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		fm_WvButton.setName("WvButton");
		add(fm_WvButton, "cell 1 2");
	
		//---- fm_LabelAufgabe ----
		fm_LabelAufgabe.setOpaque(true);
		fm_LabelAufgabe.setBackground(new Color(0x9999ff));
		fm_LabelAufgabe.setName("LabelAufgabe");
		add(fm_LabelAufgabe, "cell 0 3");
	
		//---- fm_AufgabenButton ----
		fm_AufgabenButton.setText("Aufgaben");
		fm_AufgabenButton.setTextRight(true);
		fm_AufgabenButton.setHooverUri("tool/PfeilRHover.svg");
		fm_AufgabenButton.setIconHeight(16);
		fm_AufgabenButton.setIconWidth(16);
		fm_AufgabenButton.setPressedUri("tool/PfeilRPressed.svg");
		fm_AufgabenButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		fm_AufgabenButton.setName("AufgabenButton");
		add(fm_AufgabenButton, "cell 1 3");
	
		//---- fm_LabelVermerk ----
		fm_LabelVermerk.setOpaque(true);
		// Row 4 swatch, set from the Color.yellow constant.
		fm_LabelVermerk.setBackground(Color.yellow);
		fm_LabelVermerk.setName("LabelVermerk");
		add(fm_LabelVermerk, "cell 0 4");
	
		//---- fm_VermerkButton ----
		fm_VermerkButton.setText("Vermerke");
		fm_VermerkButton.setTextRight(true);
		fm_VermerkButton.setHooverUri("tool/PfeilRHover.svg");
		fm_VermerkButton.setIconHeight(16);
		fm_VermerkButton.setIconWidth(16);
		fm_VermerkButton.setPressedUri("tool/PfeilRPressed.svg");
		fm_VermerkButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		fm_VermerkButton.setName("VermerkButton");
		add(fm_VermerkButton, "cell 1 4");
	
		//---- fm_LabelDoc ----
		fm_LabelDoc.setOpaque(true);
		// Swatch for the last list row, row 5, directly above the Reset row.
		fm_LabelDoc.setBackground(new Color(0x999999));
		fm_LabelDoc.setName("LabelDoc");
		add(fm_LabelDoc, "cell 0 5");
	
		//---- fm_DokumentButton ----
		fm_DokumentButton.setText("Dokumente");
		fm_DokumentButton.setTextRight(true);
		fm_DokumentButton.setHooverUri("tool/PfeilRHover.svg");
		fm_DokumentButton.setIconHeight(16);
		fm_DokumentButton.setIconWidth(16);
		fm_DokumentButton.setPressedUri("tool/PfeilRPressed.svg");
		fm_DokumentButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		fm_DokumentButton.setName("DokumentButton");
		add(fm_DokumentButton, "cell 1 5");
	
		//---- fm_ResetButton ----
		fm_ResetButton.setText("Reset");
		// With setFocusable(false), clicking Reset does not pull keyboard focus away from whatever
		// component held it.
		fm_ResetButton.setFocusable(false);
		fm_ResetButton.setName("ResetButton");
		// "cell 0 6 2 1" means column 0, row 6, spanning 2 columns and 1 row, so Reset sits under
		// both the swatches and the captions.
		add(fm_ResetButton, "cell 0 6 2 1");
		// JFormDesigner - End of component initialization  //GEN-END:initComponents  @formatter:on
	}

	// JFormDesigner - Variables declaration - DO NOT MODIFY  //GEN-BEGIN:variables
	protected JLabel fm_LabelTermine;
	/**
	 * Swatches and buttons alternate in the same row order as they appear in the grid.
	 */
	protected ZenlatroSvgListButton fm_TerminButton;
	protected JLabel fm_LabelFristen;
	protected ZenlatroSvgListButton fm_FristButton;
	protected JLabel fm_LabelWv;
	protected ZenlatroSvgListButton fm_WvButton;
	protected JLabel fm_LabelAufgabe;
	protected ZenlatroSvgListButton fm_AufgabenButton;
	protected JLabel fm_LabelVermerk;
	protected ZenlatroSvgListButton fm_VermerkButton;
	protected JLabel fm_LabelDoc;
	protected ZenlatroSvgListButton fm_DokumentButton;
	protected JButton fm_ResetButton;
	// JFormDesigner - End of variables declaration  //GEN-END:variables  @formatter:on
}
