/*
 * Settings popup that shows and edits a JTimeLinePanel's display options through four checkboxes,
 * a maximum-size spinner and a zoom slider. The constructor first loads the current values from
 * the panel and then connects the handlers, which write each changed control straight back to the
 * panel. Zoom changes pass through a delayed Signal, so rapid slider movement reaches the panel
 * delayed rather than on every single step.
 */
package de.zenlatro.swing.timeline;

import de.zenlatro.core.helper.MathHelper;
import de.zenlatro.swing.control.CheckBoxControl;
import de.zenlatro.swing.control.XIntegerSpinnerControl;
import de.zenlatro.swing.util.signal.Signal;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class TimeLinePopup extends Ui_TimeLinePopup {

  CheckBoxControl       m_linkChecked = new CheckBoxControl( fm_LinkChecked );
  CheckBoxControl       m_datumCheck = new CheckBoxControl( fm_DatumCheck );
  CheckBoxControl       m_collapseCheck = new CheckBoxControl( fm_CollapseCheck );
  CheckBoxControl       m_iconCheck = new CheckBoxControl( fm_IconCheck );
  
  XIntegerSpinnerControl    m_maxSizeCombo = new XIntegerSpinnerControl( fm_MaxSizeCombo );
  
  /**
   * Every slider change emits this signal; OnZoomStateChanged then applies the slider value with a
   * delay.
   */
  Signal                m_zoom_event = new Signal().SetDelay( 500, 500 ).Connect( () -> OnZoomStateChanged() );
  private final JTimeLinePanel m_timeline;

  public TimeLinePopup( JTimeLinePanel timeLine ) {
    
    m_timeline = timeLine;
    
    // The checkboxes are set before their handlers are connected, so loading the values does not
    // write back to the panel.
    m_datumCheck.SetChecked( timeLine.IsShowDatum() );
    m_collapseCheck.SetChecked( timeLine.IsCollapse() );
    m_linkChecked.SetChecked( timeLine.IsShowLink() );
    m_iconCheck.SetChecked( timeLine.IsShowIcon() );

    m_linkChecked.ConnectChecked( this, "OnLinkChecked" );
    m_datumCheck.ConnectChecked( this, "OnDatumChecked" );
    m_iconCheck.ConnectChecked( this, "OnIconChecked" );
    m_collapseCheck.ConnectChecked( this, "OnCollapseChecked" );
    
    
    m_maxSizeCombo.ConnectChanged( this, "OnMaxSizeChanged()" );
    m_maxSizeCombo.SetRange( 10, 10000 );
    m_maxSizeCombo.SetCurrentValue( timeLine.GetMaxSize() );
    
    // Turns the scale into a percent clamped to 25 to 200: scale 1.3 gives 130, scale 3 gives 200.
    int value = Math.round( JTimeLinePanel.GetScale() * 100 );
    value = MathHelper.MinMax( value, 25, 200 );
    fm_ZoomSlider.setValue( value );

    // The listener is added only after the initial setValue, so loading the current zoom emits no
    // signal.
    InitSlider();
    
  }

  public void InitSlider() {
    
    fm_ZoomSlider.addChangeListener( new ChangeListener() {
     
      @Override
      public void stateChanged( ChangeEvent e  ) {

        //der Slider kann sich schnell ändern, daher verzögert feuern
        m_zoom_event.Emit();
        
      }

      });
    
  }

  public void OnZoomStateChanged() {
    
    // Reverses the percent mapping: slider value 130 becomes scale 1.3.
    float scale_faktor = fm_ZoomSlider.getValue() / 100f;
    m_timeline.SetScale( scale_faktor );
    
  }
  
  //---------------------------------------------------------------------
  //Events
  
  public void OnLinkChecked() {
    m_timeline.SetShowLink( m_linkChecked.IsChecked() );
  }
  
  public void OnCollapseChecked() {
    m_timeline.SetCollapse( m_collapseCheck.IsChecked() );
  }
  
  public void OnMaxSizeChanged() {
    m_timeline.SetMaxSize( m_maxSizeCombo.GetCurrentValue().intValue() );
  }
  
  public void OnDatumChecked() {
    m_timeline.SetShowDatum( m_datumCheck.IsChecked() );
  }

  public void OnIconChecked() {
    m_timeline.SetShowIcon( m_iconCheck.IsChecked() );
  }
  
}
