/*
 * Lays out a two-row options panel: the top row has a "Max.:" label with a JUpDownTextField, then
 * a "Zoom:" label with a slider spanning two columns, and the bottom row has four check boxes.
 * Only components and layout are set up here. No listeners or initial check states are set, so
 * reading and applying the values is left to code that uses the protected fields.
 */
package de.zenlatro.swing.timeline;

import de.zenlatro.swing.components.JUpDownTextField;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;

import net.miginfocom.swing.MigLayout;

public class Ui_TimeLinePopup extends JPanel
{
	public Ui_TimeLinePopup() {
		initComponents();
	}

	private void initComponents() {//GEN-BEGIN:initComponents
		// JFormDesigner - Component initialization - DO NOT MODIFY  //GEN-BEGIN:initComponents
		fm_label2 = new JLabel();
		fm_MaxSizeCombo = new JUpDownTextField();
		fm_label1 = new JLabel();
		fm_ZoomSlider = new JSlider();
		fm_CollapseCheck = new JCheckBox();
		fm_DatumCheck = new JCheckBox();
		fm_LinkChecked = new JCheckBox();
		fm_IconCheck = new JCheckBox();
	
		//======== this ========
		setBorder(null);
		setName("this");
		// Five columns with 12apt gaps between them. Column 2 is right-aligned so "Zoom:" sits
		// next to the slider, and hidemode 3 takes a hidden component out of the grid entirely.
		setLayout(new MigLayout(
			"hidemode 3",
			// columns
			"6apt[shrink 0,fill]12apt[fill]12apt[shrink 0,right]12apt[shrink 0,fill]12apt[fill]6apt",
			// rows
			"6apt[shrink 0,fill]6apt[shrink 0,fill]6apt"));
	
		//---- fm_label2 ----
		fm_label2.setText("Max.:");
		fm_label2.setName("label2");
		add(fm_label2, "cell 0 0");
	
		//---- fm_MaxSizeCombo ----
		fm_MaxSizeCombo.setName("MaxSizeCombo");
		add(fm_MaxSizeCombo, "cell 1 0");
	
		//---- fm_label1 ----
		fm_label1.setText("Zoom:");
		fm_label1.setName("label1");
		add(fm_label1, "cell 2 0");
	
		//---- fm_ZoomSlider ----
		fm_ZoomSlider.setMaximum(200);
		fm_ZoomSlider.setMinimum(50);
		fm_ZoomSlider.setMajorTickSpacing(50);
		fm_ZoomSlider.setMinorTickSpacing(5);
		fm_ZoomSlider.setName("ZoomSlider");
		add(fm_ZoomSlider, "cell 3 0 2 1");
	
		//---- fm_CollapseCheck ----
		fm_CollapseCheck.setText("Zusammenfassen");
		fm_CollapseCheck.setName("CollapseCheck");
		// Spans columns 0 and 1, the width of the "Max.:" label and field above it.
		add(fm_CollapseCheck, "cell 0 1 2 1");
	
		//---- fm_DatumCheck ----
		fm_DatumCheck.setText("Datum");
		fm_DatumCheck.setName("DatumCheck");
		add(fm_DatumCheck, "cell 2 1");
	
		//---- fm_LinkChecked ----
		fm_LinkChecked.setText("Verkn\u00fcpfung");
		fm_LinkChecked.setName("LinkChecked");
		add(fm_LinkChecked, "cell 3 1");
	
		//---- fm_IconCheck ----
		fm_IconCheck.setText("Icons");
		fm_IconCheck.setName("IconCheck");
		add(fm_IconCheck, "cell 4 1");
		// JFormDesigner - End of component initialization  //GEN-END:initComponents  @formatter:on
	}

	// JFormDesigner - Variables declaration - DO NOT MODIFY  //GEN-BEGIN:variables
	protected JLabel fm_label2;
	protected JUpDownTextField fm_MaxSizeCombo;
	protected JLabel fm_label1;
	protected JSlider fm_ZoomSlider;
	protected JCheckBox fm_CollapseCheck;
	protected JCheckBox fm_DatumCheck;
	protected JCheckBox fm_LinkChecked;
	protected JCheckBox fm_IconCheck;
	// JFormDesigner - End of variables declaration  //GEN-END:variables  @formatter:on
}
