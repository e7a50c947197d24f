/*
 * Timeline view that opens a help popup from its question button and can show or hide a label with
 * a maximum value. The label's format string is read once at construction; SetTimeLineMaxText
 * formats the given number into it and shows it.
 */
package de.zenlatro.swing.timeline;

import de.zenlatro.core.helper.StringHelper;
import de.zenlatro.swing.components.MessagePopup;
import de.zenlatro.swing.control.LabelControl;

import javax.swing.JComponent;

public class ZenlatroTimeLine extends Ui_ZenlatroTimeLine {
  
  LabelControl 		m_max_label = new LabelControl( fm_MaxLabel ).ReadFormatString();
  MessagePopup		m_popup = null;
  
  public ZenlatroTimeLine() {
    super();
    Init();
  }
 
  private void Init() {
    fm_FrageButton.ConnectClicked( () -> ShowFragePopup() );
  }
  
  private void ShowFragePopup() {
    
    if ( m_popup != null ) {
      m_popup.hide();
      m_popup = null;
    }
    
    JComponent parent = (JComponent) this.getParent();
    
		// Anchors the popup at the question button with the tip panel as content; closing it
		// clears m_popup through the close callback.
		new MessagePopup(fm_FrageButton, fm_TipPanel, MessagePopup.Modus.Regular).SetRound(16f, 16).SetLocation(-20, -20).ConnectClose( () -> m_popup = null ).Show();
		
  }
  
  //--------------------------------------------------------------------------
  //TimeLine Features
  
  public void SetTimeLineMaxText( int max  ) {
    m_max_label.SetVisible( true );
    // Fills the format string read at construction with the number, for example 500 in place of
    // its placeholder.
    m_max_label.SetFormatString( StringHelper.Int( max ) );
  }
  
  public void HideTimeLineMaxText() {
    m_max_label.SetVisible( false );
  }
  
}
