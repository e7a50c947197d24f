/*
 * Lets the user pick colors for six kinds of timeline items and writes each choice into the shared
 * status returned by TimeLineController.GetColorStatus(), then asks the controller to repaint. The
 * constructor wires the buttons to the handler methods and then fills the six labels from the
 * current status. After a color dialog closes, the registered popup runnable is scheduled on the
 * event queue. A reset copies a fresh default status over the shared one and refreshes the labels,
 * and the reset button is shown only while the shared status differs from a new default one.
 */
package de.zenlatro.swing.timeline;

import de.zenlatro.swing.control.ButtonControl;

import java.awt.Color;
import java.awt.EventQueue;

import javax.swing.JColorChooser;

public class ColorPopup extends Ui_ColorPopup {

  /**
   * Target of Repaint() after every color change or reset; it is set once in the constructor and
   * must not be null when a handler runs.
   */
  TimeLineController  m_controler = null;
  
  /**
   * Field initializers run after the superclass constructor returns, so the inherited fm_ form
   * components are already set when these wrappers are built.
   */
  ButtonControl       m_termin_button = new ButtonControl( fm_TerminButton );
  ButtonControl       m_frist_button = new ButtonControl( fm_FristButton );
  ButtonControl       m_wv_button = new ButtonControl( fm_WvButton );
  ButtonControl       m_aufgabe_button = new ButtonControl( fm_AufgabenButton );
  ButtonControl       m_vermerk_button = new ButtonControl( fm_VermerkButton );
  ButtonControl       m_doc_button = new ButtonControl( fm_DokumentButton );
  ButtonControl       m_reset_button = new ButtonControl( fm_ResetButton );
  
  /**
   * Scheduled by CheckResetState after the reset button's visibility is set, so the owner can
   * resize the popup; the constructor's first check runs before ConnectResize can be called.
   */
  Runnable            m_resize_call = null;
  /**
   * Scheduled by CallAgain after each color dialog closes, whether or not a color was chosen.
   */
  Runnable            m_popup_call = null;

  public ColorPopup( TimeLineController controler ) {
    super();
    
    this.m_controler = controler;
    InitPopup();
    InitColors();
    
    
  }

  //--------------------------------------------------------------
  //--------------------------------------------------------------
  //--------------------------------------------------------------
  
  private void InitColors() {
    
    // All six labels read the same shared status object, so they show whatever the controller
    // holds at this moment.
    TimeLineController.ColorStatus status = TimeLineController.GetColorStatus();
    
    fm_LabelTermine.setBackground(status.termin_color.Get() );
    fm_LabelFristen.setBackground(status.frist_color.Get() );
    fm_LabelWv.setBackground(status.wv_color.Get() );
    fm_LabelAufgabe.setBackground(status.aufgabe_color.Get() );
    fm_LabelVermerk.setBackground(status.vermerk_color.Get() );
    fm_LabelDoc.setBackground(status.doc_color.Get() );
    
    CheckResetState();
  }
  
  private void CheckResetState() {
    // The button stays visible as long as ColorStatus.equals reports any difference from a new
    // default instance; for example after a new color for Termine it shows, after a reset it hides
    // again.
    m_reset_button.SetVisible( TimeLineController.GetColorStatus().equals( new TimeLineController.ColorStatus() ) == false );
    if ( m_resize_call != null ) {
      // Deferred with invokeLater so the resize runs after the current event has finished and sees
      // the new button visibility.
      EventQueue.invokeLater( () -> m_resize_call.run() );  
    }
  }
  
  private void InitPopup() {
    // Each handler is referenced only by its name in a string, so renaming a handler means
    // changing the string here too.
    m_termin_button.ConnectClicked( this, "OnTerminClicked()" );
    m_frist_button.ConnectClicked( this, "OnFristClicked()" );
    m_wv_button.ConnectClicked( this, "OnWvClicked()" );
    m_aufgabe_button.ConnectClicked( this, "OnAufgabeClicked()" );
    m_vermerk_button.ConnectClicked( this, "OnVermerkClicked()" );
    m_doc_button.ConnectClicked( this, "OnDocClicked()" );
    m_reset_button.ConnectClicked( this, "OnResetClicked()" );
  }
  
  public void OnTerminClicked() {
    
    // showDialog returns null when the dialog is cancelled, and in that case the shared status and
    // the view stay unchanged.
    Color new_color = JColorChooser.showDialog( this, "Farbe für Termine", TimeLineController.GetColorStatus().termin_color.Get() );
    if ( new_color != null ) {
      TimeLineController.GetColorStatus().termin_color.SetValue( new_color );
      m_controler.Repaint();
    }
    
    // Runs on cancel as well, so the registered runnable fires after every dialog.
    CallAgain();
  }

  public void OnFristClicked() {
    
    Color new_color = JColorChooser.showDialog( this, "Farbe für Fristen", TimeLineController.GetColorStatus().frist_color.Get() );
    if ( new_color != null ) {
      TimeLineController.GetColorStatus().frist_color.SetValue( new_color );
      m_controler.Repaint();
    }
    
    CallAgain();
  }

  public void OnWvClicked() {
    
    Color new_color = JColorChooser.showDialog( this, "Farbe für Wiedervorlagen", TimeLineController.GetColorStatus().wv_color.Get() );
    if ( new_color != null ) {
      TimeLineController.GetColorStatus().wv_color.SetValue( new_color );
      m_controler.Repaint();
    }
    
    CallAgain();
  }
  
  public void OnAufgabeClicked() {
    
    Color new_color = JColorChooser.showDialog( this, "Farbe für Aufgaben", TimeLineController.GetColorStatus().aufgabe_color.Get() );
    if ( new_color != null ) {
      TimeLineController.GetColorStatus().aufgabe_color.SetValue( new_color );
      m_controler.Repaint();
    }
    
    CallAgain();
  }

  public void OnVermerkClicked() {
    
    Color new_color = JColorChooser.showDialog( this, "Farbe für Vermerke", TimeLineController.GetColorStatus().vermerk_color.Get() );
    if ( new_color != null ) {
      TimeLineController.GetColorStatus().vermerk_color.SetValue( new_color );
      m_controler.Repaint();
    }
    
    CallAgain();
  }

  public void OnDocClicked() {
    
    Color new_color = JColorChooser.showDialog( this, "Farbe für Dokumente", TimeLineController.GetColorStatus().doc_color.Get() );
    if ( new_color != null ) {
      TimeLineController.GetColorStatus().doc_color.SetValue( new_color );
      m_controler.Repaint();
    }
    
    CallAgain();
  }
    
  public void OnResetClicked() {
    
    // Copies into the existing shared instance instead of replacing it, so every holder of
    // GetColorStatus() sees the defaults.
    TimeLineController.GetColorStatus().CopyFrom( new TimeLineController.ColorStatus() );
    m_controler.Repaint();
    
    // Reloads the labels from the reset status and runs CheckResetState, which hides the reset
    // button again.
    InitColors();
    
  }

  
  //------------------------------------------------------------------
  //Interaktions Methoden
  
  public void ConnectResize( Runnable resize ) {
    this.m_resize_call = resize;
  }
  
  public void ConnectCall( Runnable call ) {
    this.m_popup_call = call;
  }
  
  /**
   * Deferred with invokeLater so the runnable starts after the current click handler has returned.
   */
  private void CallAgain() {
    if ( m_popup_call != null ) {
      EventQueue.invokeLater( () -> m_popup_call.run() );
    }
  }
  
}
