/*
 * A PopupFactory that creates one of three popup kinds. Contents that are not a JComponent go to
 * the default factory. Without transparency support, every popup is a plain ZenlatroPopup window.
 * Otherwise tooltips and specially marked popups can be ZenlatroToolPopup, which fades its window
 * in and out with two Timing Framework animators. The shared counter m_pop_shown is raised in show
 * and lowered at the end of the fade-out.
 */
package de.zenlatro.richclient;

import de.zenlatro.swing.helper.SwingBasic;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JToolTip;
import javax.swing.JWindow;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingUtilities;

import org.jdesktop.animation.timing.Animator;
import org.jdesktop.animation.timing.TimingTarget;

public class ZenlatroPopupFactory extends PopupFactory {

  /**
   * Counts fading popups between show and the end of their fade-out. It is shared by all factories
   * and never changed by ZenlatroPopup.
   */
  protected static int m_pop_shown = 0;
  
  /**
   * Both animators call back into the same TimingTarget methods, so this value tells begin,
   * timingEvent and end which fade is running.
   */
  public enum FadeStade {
    FadeIn,
    FadeOut,
    NoFade
  }
  
  public class ZenlatroToolPopup extends Popup implements TimingTarget {

    protected JWindow m_popupWindow = null;
    
    protected float m_current_opac = 0.000f;
    Animator m_fade_in_animator = null;
    Animator m_fade_out_animator = null;
    
    FadeStade m_fade_state = FadeStade.NoFade;
    
    ZenlatroToolPopup(Component owner, Component contents, int ownerX, int ownerY, int fade_in_delay, int fade_out_delay) {
      // Each animator runs one cycle, lasting the given fade time, and targets this popup.
      m_fade_in_animator = new Animator(fade_in_delay, 1.0, Animator.RepeatBehavior.LOOP, this);
      m_fade_out_animator = new Animator(fade_out_delay, 1.0, Animator.RepeatBehavior.LOOP, this);
      
      // The window is owned by the owner's window, stays on top and cannot take focus, so keyboard
      // focus stays with the owner.
      m_popupWindow = new JWindow(SwingUtilities.getWindowAncestor(owner));

      m_popupWindow.setAlwaysOnTop(true);
      m_popupWindow.setLocation(ownerX, ownerY);
      
      m_popupWindow.getContentPane().add(contents, BorderLayout.CENTER);
      m_popupWindow.setFocusableWindowState(false);
      contents.invalidate();
    }
    
    @Override
    public void show() {
      m_pop_shown++;
      
      // Opacity is reset to 0 and the state is set before the animator starts, so its first
      // callbacks see FadeIn.
      m_current_opac = 0.000f;
      m_fade_state = FadeStade.FadeIn;
      m_fade_in_animator.start();
    }
    
    @Override
    public void hide() {
      // A hide during fade-in stops that animator. timingEvent then sets the opacity to 1 -
      // fraction, so the fade-out runs from full opacity down to 0.
      if( m_fade_in_animator.isRunning() ) {
        m_fade_in_animator.stop();
      }
      
      // A second hide during fade-out is ignored, so the counter is lowered and the window
      // disposed only once.
      if(m_fade_out_animator.isRunning()) {
        //xxx ideal wäre hier das effect neu zu starten.
        return;
      }
      
      m_fade_state = FadeStade.FadeOut;
      m_fade_out_animator.start();
    }
    
    @Override
    public void begin() {
      if(m_fade_state == FadeStade.FadeIn) {
        FadeInBegin();
      }
      else {
        FadeOutBegin();
      }
    }
    
    private void FadeInBegin() {
      // The window is made non-opaque and set to zero opacity before it becomes visible, so it
      // does not flash at full opacity.
      TransparenceHelper.SetWindowsOpaque(m_popupWindow, false);
      TransparenceHelper.SetWindowsOpacity(m_popupWindow, 0.000f);
      m_popupWindow.setVisible(true);
      // pack is called after setVisible and sizes the window to its contents.
      m_popupWindow.pack();
    }
    
    private void FadeInEnd() {
      // The final opacity is set to exactly 1 in case the last timing event stopped short of it.
      TransparenceHelper.SetWindowsOpacity(m_popupWindow, 1.00f);
    }

    @Override
    public void end() {
      if(m_fade_state == FadeStade.FadeIn) {
        FadeInEnd();
      }
      else {
        FadeOutEnd();
      }
    }
    
    private void FadeOutBegin() {

    }
    
    private void FadeOutEnd() {
      // This balances the increment in show, and the window is then hidden, emptied and disposed.
      m_pop_shown--;
      
      m_popupWindow.setVisible(false);
      m_popupWindow.removeAll();
      m_popupWindow.dispose();
    }
    
    @Override
    public void repeat() {
    }

    @Override
    public void timingEvent(float fraction) {
      // Example: fraction 0.25 gives opacity 0.25 while fading in and 0.75 while fading out.
      if(m_fade_state == FadeStade.FadeIn) {
        m_current_opac = fraction;
      }
      else {
        m_current_opac = 1.00f - fraction;
      }

      TransparenceHelper.SetWindowsOpacity(m_popupWindow, m_current_opac);
    }
  }
  
  
  /**
   * A popup without fading: show makes its window visible, sizes it and brings it to the front,
   * and hide disposes it.
   */
  public class ZenlatroPopup extends Popup {

    protected JWindow m_popupWindow = null;
    protected JComponent m_component = null;
    
    ZenlatroPopup(Component owner, Component contents, int ownerX, int ownerY) {
      m_popupWindow = new JWindow(SwingUtilities.getWindowAncestor(owner));
      m_popupWindow.setLocation(ownerX, ownerY);
      contents.setBackground(Color.yellow);
      m_popupWindow.setFocusableWindowState(false);
      m_popupWindow.getContentPane().add(contents, BorderLayout.CENTER);
      contents.invalidate();
      m_popupWindow.setAlwaysOnTop(true);

    }
    
    @Override
    public void show() {
      m_popupWindow.setVisible(true);
      m_popupWindow.pack();
      m_popupWindow.toFront();
      
      // The window is made non-opaque only after it has been shown.
      TransparenceHelper.SetWindowsOpaque(m_popupWindow, false);
    }
    
    @Override
    public void hide() {
      m_popupWindow.setVisible(false);
      m_popupWindow.removeAll();
      m_popupWindow.dispose();
    }
  }
  
  public ZenlatroPopupFactory() {}
  
  @Override
  public Popup getPopup(Component owner, Component contents, int x, int y) throws IllegalArgumentException {
    JComponent j_component = null;
    
    if(contents instanceof JComponent) {
      j_component = (JComponent)contents;
    }
    
    if(j_component == null) {
      // The default popup is given the owner's window ancestor rather than the owner itself.
      return super.getPopup( SwingUtilities.getWindowAncestor(owner), contents, x, y );
    }
    
    // Without transparency support no popup fades, whatever the properties say.
    if( SwingBasic.IsTransparence() == false ) {
      return new ZenlatroPopup(owner, contents, x, y);
    }
    
    if(j_component instanceof JToolTip) {
      // A tooltip fades only when the "Popup.tooltip.delay" property is the string "true"; both
      // fade times are read from properties.
      if( "true".equals( SwingBasic.GetProperty("Popup.tooltip.delay") ) ) {
        int fade_in_time = SwingBasic.GetPropertyInt("Popup.tooltip.delay.fadin.time");
        int fade_out_time = SwingBasic.GetPropertyInt("Popup.tooltip.delay.fadeout.time");

        return new ZenlatroToolPopup(owner, contents, x, y, fade_in_time, fade_out_time);
      }
      else {
        return new ZenlatroPopup(owner, contents, x, y);
      }
    }
    else {

      // Other popups fade only if their "Popup.popmenuType" client property is "actionscript" or
      // "popupbutton" and the matching flag is "true". Otherwise they fall through to a plain
      // ZenlatroPopup.
      if( "actionscript".equals(j_component.getClientProperty("Popup.popmenuType")) ) {
        if( "true".equals( SwingBasic.GetProperty("Popup.tooltip.actionscript.delay") ) ) {
          int fade_in_time = SwingBasic.GetPropertyInt("Popup.tooltip.actionscript.delay.fadin.time");
          int fade_out_time = SwingBasic.GetPropertyInt("Popup.tooltip.actionscript.delay.fadout.time");
          return new ZenlatroToolPopup(owner, contents, x, y, fade_in_time, fade_out_time);
        }
      }
      else if( "popupbutton".equals(j_component.getClientProperty("Popup.popmenuType")) ) {
        if( "true".equals( SwingBasic.GetProperty("Popup.tooltip.popbutton.delay") ) ) {
          int fade_in_time = SwingBasic.GetPropertyInt("Popup.tooltip.popbutton.delay.fadin.time");
          int fade_out_time = SwingBasic.GetPropertyInt("Popup.tooltip.popbutton.delay.fadout.time");
          return new ZenlatroToolPopup(owner, contents, x, y, fade_in_time, fade_out_time);
        }
      }
    }

    // Popups without a matching popmenu type, or whose flag is not "true", end here as plain
    // popups.
    return new ZenlatroPopup(owner, contents, x, y);
  }
}
