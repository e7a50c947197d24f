/*
 * Spinner UI built on FlatLaf's spinner UI that keeps FlatLaf's installation and editor creation
 * but paints no background of its own, removes the border and computes its own sizes. Preferred
 * height always comes from SwingSizeHelper. Preferred width is either a fixed 10 when the layout
 * is meant to stretch the spinner, or the measured text width plus scaled room for the arrows.
 */
package de.zenlatro.richclient;

import com.formdev.flatlaf.ui.FlatSpinnerUI;

import de.zenlatro.swing.helper.SwingFontHelper;
import de.zenlatro.swing.helper.SwingSizeHelper;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.plaf.ComponentUI;

public class XZenlatroSpinnerUI extends FlatSpinnerUI {

	public static ComponentUI createUI(final JComponent c) {
		return new XZenlatroSpinnerUI();
	}
	
	@Override
	public void installUI(final JComponent c) {
		Font font = c.getFont();
		super.installUI(c);
    // The font was captured before super.installUI, so the combo font is applied only when the
    // component had no font of its own.
    if (font==null){
      c.setFont(SwingFontHelper.GetComboFont());
    } 
    JSpinner combo = (JSpinner) c;
    combo.setOpaque(false);	
    combo.setDoubleBuffered(true);
    combo.setBorder(null);
	}
	
	/**
	 * Empty, so the spinner fills no background; JComponent.paint still paints its child editor
	 * and arrow buttons.
	 */
	public void update(final Graphics g, final JComponent component) {
  }

  public Dimension getPreferredSize(final JComponent c) {
      JSpinner combo = (JSpinner) c;
      String text = "";
      int arrow_off = SwingSizeHelper.GetScaleInt(26);
      // With the "ui.resize.with.layout" property set to "true", the width of 10 is a minimum hint
      // that the layout is expected to stretch.
      if ("true".equals(c.getClientProperty("ui.resize.with.layout"))){
        return new Dimension(10,SwingSizeHelper.GetPreferedHeight(c));
      } 
      // text is always empty, so the width is the measured width of two spaces in the spinner font
      // plus 26 scaled pixels for the arrows.
      return new Dimension(SwingSizeHelper.GetPreferedWidth(combo.getFont(),text+"  ")+arrow_off,
          SwingSizeHelper.GetPreferedHeight(combo));
  }
  

	public Dimension getMinimumSize(final JComponent c) {
		return new Dimension(SwingSizeHelper.PI_20,SwingSizeHelper.GetPreferedHeight(c));
	}
	
	  
  /**
   * The editor gets a fixed square preferred size and is tagged with the "comboeditor" client
   * property.
   */
  protected JComponent createEditor() {
      JComponent editor = super.createEditor();
      editor.setPreferredSize(new Dimension(
          SwingSizeHelper.PI_18,
          SwingSizeHelper.PI_18
          ));
      editor.putClientProperty("comboeditor", "JA");
      return editor;
  }
  
}
