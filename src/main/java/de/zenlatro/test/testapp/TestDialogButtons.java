/*
 * A test dialog that wraps designer components in controls, fills several combos with sample
 * entries and groups three toggle buttons into a button bar. It also sets look-and-feel client
 * properties on buttons and on the editor of the editable tool combo.
 */
package de.zenlatro.test.testapp;

import de.zenlatro.swing.control.ButtonBarControl;
import de.zenlatro.swing.control.ButtonControl;
import de.zenlatro.swing.control.ComboControl;
import de.zenlatro.swing.control.XDatumControl;
import de.zenlatro.swing.control.XWaehrungControl;

import javax.swing.JComponent;

public class TestDialogButtons extends Ui_TestDialogButtons
{
	/**
	 * Field initializers run after the Ui_TestDialogButtons constructor, so the fm_ components
	 * they wrap already exist.
	 */
	ButtonBarControl buttonBarControl = new ButtonBarControl();
	ComboControl test = new ComboControl(fm_comboBox1);
	ComboControl test1 = new ComboControl(fm_comboBox2);		 
	ComboControl test2 = new ComboControl(fm_comboBox3);
	ComboControl test3 = new ComboControl(fm_comboBox4);
	ComboControl toolCombo = new ComboControl(fm_toolCombo);
	
	ButtonControl commandlineButton = new ButtonControl(fm_commandlineButton);
	
	XDatumControl datum = new XDatumControl(fm_datum_pop_field);
	XWaehrungControl währung = new XWaehrungControl(fm_euroField);
	
	public TestDialogButtons()
	{
		buttonBarControl.AddToggleButton(fm_links);
		buttonBarControl.AddToggleButton(fm_mitte);
		buttonBarControl.AddToggleButton(fm_rechts);
		
		test.AppendFlag(0L, "Eins");
		test.AppendFlag(1L, "Zwei");
		test.AppendFlag(2L, "Drei");
		
		test1.AppendFlag(0L, "Sonnenschein");
		test1.AppendFlag(1L, "Nebel");
		test1.AppendFlag(2L, "Regenwetter");
		test1.AppendFlag(3L, "Schnee");
		
		test2.AppendFlag(3L,  "Basis");
		test3.AppendFlag(3L, "Kolonne");
		
		toolCombo.AppendFlag(1L,  "Comic");
		toolCombo.AppendFlag(2L,  "Roman");
		toolCombo.AppendFlag(3L,  "Gedicht");
		
	
		// Each setDefaultButton call replaces the one before, so fm_ToolDefault ends as the root
		// pane's default button; fm_buttonDefDis is disabled after its turn.
		getRootPane().setDefaultButton(fm_button1);
		getRootPane().setDefaultButton(fm_buttonDefDis);
		fm_buttonDefDis.setEnabled(false);
		getRootPane().setDefaultButton(fm_ToolDefault);
		
		
		// These keys are the client properties the macOS Aqua look and feel reads for button
		// styles; other look and feels may ignore them.
		fm_button3.putClientProperty("JButton.buttonType", "textured");
		fm_button6.putClientProperty("JButton.buttonType", "textured");
		fm_button7.putClientProperty("JButton.buttonType", "segmentedTextured");
		fm_button8.putClientProperty("JButton.buttonType", "segmentedTextured");
		fm_links.putClientProperty("JButton.buttonType", "segmentedTextured");
		fm_mitte.putClientProperty("JButton.buttonType", "segmentedTextured");
		fm_rechts.putClientProperty("JButton.buttonType", "segmentedTextured");
		fm_alone.putClientProperty("JButton.buttonType", "segmentedTextured");
		// The segment positions first, middle and last draw fm_links, fm_mitte and fm_rechts as
		// one joined strip, and alone gives fm_alone the segmented style by itself.
		fm_links.putClientProperty("JButton.segmentPosition", "first");
		fm_mitte.putClientProperty("JButton.segmentPosition", "middle");
		fm_rechts.putClientProperty("JButton.segmentPosition", "last");
		fm_alone.putClientProperty("JButton.segmentPosition", "alone");
		
		((JComponent)fm_EditToolCombo.getEditor().getEditorComponent()).putClientProperty("JComponent.toolbar", "true");
	}
}
