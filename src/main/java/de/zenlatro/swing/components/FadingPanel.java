/*
 * Fades a panel's children in or out by driving an alpha value from Timing Framework animators.
 * While that alpha is below 1, it paints a cached snapshot of the children through an alpha
 * composite. Each animator reports its fraction to timingEvent, which stores it and repaints.
 * begin() discards the snapshot so every run captures the children fresh, and end() sets the final
 * visibility and enabled state. A fade out may stop at a partial opacity, in which case the panel
 * stays visible; the Switch methods jump straight to a final state without animating.
 */
package de.zenlatro.swing.components;

import de.zenlatro.config.local.LogHelper;
import de.zenlatro.swing.helper.WidgetHelper;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Transparency;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

import org.jdesktop.animation.timing.Animator;
import org.jdesktop.animation.timing.TimingTarget;

public class FadingPanel extends JPanel
  implements TimingTarget
{
  Animator m_fadeout_animator = null;
  Animator m_fadein_animator = null;
  int m_duration = 2000;
  BufferedImage m_content_image = null;
  float m_alpha = 1.0f;
  boolean m_fade_out = true;
  boolean m_fading_in_opaque = false;
  Color m_fading_color = null;
  /**
   * Lowest opacity a fade out ends at, where 0 means fully hidden; GetFadingAlpha maps m_alpha
   * into the range from this value up to 1.
   */
  float m_transparent_alpha = 0.0f;

  public FadingPanel()
  {
    setOpaque(false);
    
    // Init Fade Out Animator on this procedure
    
    m_fadeout_animator = new Animator(300, this);

    m_fadeout_animator.setAcceleration(0.2f);
    m_fadeout_animator.setDeceleration(0.4f);
    m_fadeout_animator.setEndBehavior(Animator.EndBehavior.HOLD);
    // Runs backward from fraction 1, so timingEvent receives values that fall to 0; HOLD keeps the
    // last value once the run ends.
    m_fadeout_animator.setStartDirection(Animator.Direction.BACKWARD);
    m_fadeout_animator.setStartFraction(1f);

    // Init Fade In Animator on this procedure
    
    m_fadein_animator = new Animator(300, this);

    m_fadein_animator.setEndBehavior(Animator.EndBehavior.HOLD);
    // Runs forward from 0 to 1 and holds the final value.
    m_fadein_animator.setStartFraction(0f);
    
    m_fadein_animator.setAcceleration(0.4f);
    m_fadein_animator.setDeceleration(0.1f);

    setFocusable(true);
  }
  
  public void SwitchOut()
  {
    StopFading();
    m_alpha = 0;
    setVisible(false);
    setEnabled(false);
    WidgetHelper.SetChildrenEnabled(this, false);
  }


  public void SwitchIn()
  {
    StopFading();
    m_alpha = 1;
    setVisible(true);
    setEnabled(true);
    WidgetHelper.SetChildrenEnabled(this, true);
  }

  public void FadeOut(int msek)
  {
    StopFading();
    // Hidden panels are not faded out.
    if (isVisible()&&! m_fadeout_animator.isRunning() && !m_fadein_animator.isRunning())
     {
      m_fadeout_animator.setDuration(msek);
      m_transparent_alpha = 0;
      m_fade_out = true;
      m_fadeout_animator.start();
    }
  }

  public void FadeOut(int msek, float alpha)
  {
    // Skips the fade when the current opacity already equals the target exactly.
    if (GetFadingAlpha() == alpha)
      return;
    StopFading();
    if (isVisible()&&! m_fadeout_animator.isRunning() && !m_fadein_animator.isRunning())
     {
     m_fadeout_animator.setDuration(msek);
      m_transparent_alpha = alpha;
      m_fade_out = true;
      m_fadeout_animator.start();
    }
  }
  

  public void FadeIn(int msek)
  {
    // Nothing to do when the panel is already visible and fully opaque.
    if (isVisible() && GetFadingAlpha() == 1.0)
      return;
    StopFading();
    if (!m_fadein_animator.isRunning() && !m_fadeout_animator.isRunning())
    {
      // The panel is made visible before the animator starts so the fade can be painted from alpha
      // 0.
      setVisible(true);
      if(m_fading_color != null)
        m_fading_in_opaque = true;
      m_fade_out = false;
      m_fadein_animator.setDuration(msek);
      m_fadein_animator.start();
    }
  }

  /**
   * Stops whichever animator is running, then waits up to 100 ms on this panel's monitor; an
   * interrupt is logged, not rethrown.
   */
  private void StopFading()
  {
    try
    {
      if (m_fadein_animator.isRunning())
      {
        m_fadein_animator.stop();
        WaitFading(100);
      }
      else if (m_fadeout_animator.isRunning())
      {
        m_fadeout_animator.stop();
        WaitFading(100);
      }
    }
    catch (InterruptedException e)
    {
      LogHelper.LogError(e.getLocalizedMessage());
    }
  }

  private void WaitFading(int msek) throws InterruptedException
  {
    synchronized(this)
    {
      wait(msek);
    }
  }
  
  public void SetFadingColor(Color color)
  {
    m_fading_color = color;
  }
  
  BufferedImage m_image = null;
  
  @Override
  public void paint(Graphics g)
  {
    // At full opacity the panel paints normally, including its own background and border; below
    // that, only the children's snapshot is drawn.
    if (GetFadingAlpha() == 1.0f)
    {
      super.paint(g);
      return;
    }
      
      
    // The snapshot is kept until begin() clears it or the size changes, so changes to children
    // during a fade do not show until then.
    if (m_image == null || m_image.getWidth() != getWidth() || m_image.getHeight() != getHeight())
    {
      m_image = getGraphicsConfiguration().createCompatibleImage(getWidth(), getHeight(),Transparency.TRANSLUCENT);
      Graphics image_graphics = m_image.getGraphics();
      super.paintChildren(image_graphics);
      image_graphics.dispose();
    }
    
    // During a fade in, a set fading color fills the panel behind the translucent snapshot.
    if (!m_fade_out && m_fading_color != null)
    {
      g.setColor(m_fading_color);
      g.fillRect(0, 0, getWidth(), getHeight());
    }
    
    Graphics2D g2d = (Graphics2D)g.create();
    // Works on a copy of the Graphics so the composite does not carry over to later painting.
    g2d.setComposite(AlphaComposite.SrcOver.derive(GetFadingAlpha()));
    g2d.drawImage(m_image, 0, 0, null);
    g2d.dispose();
  }


  @Override
  public void begin()
  {
    ClearImageBuffer();
  }

  @Override
  public void end()
  {
    // A fade out that ends at a partial opacity leaves the panel visible and enabled; only a fade
    // to 0 hides and disables it and its children.
    if (m_fade_out)
    {
      m_alpha = 0;
      if (m_transparent_alpha == 0)
      {
        setVisible(false);
        setEnabled(false);
        WidgetHelper.SetChildrenEnabled(this, false);
      }
    }
    else
    {
      m_alpha = 1;
      // Clears any partial level so the next fade out starts over with a fully hidden target
      // unless another is given.
      m_transparent_alpha = 0;
      setVisible(true);
      setEnabled(true);
      WidgetHelper.SetChildrenEnabled(this, true);
    }
  }

  protected float GetFadingAlpha()
  {
    // Example: m_transparent_alpha 0.3 and m_alpha 0.5 give 0.5*0.7+0.3 = 0.65, and m_alpha 0
    // gives 0.3.
    if (m_transparent_alpha > 0.0f)
      return m_alpha * (1.0f - m_transparent_alpha) + m_transparent_alpha;
    else
      return m_alpha;
  }  

  @Override
  public void repeat()
  {
  }

  @Override
  public void timingEvent(float fraction)
  {
    m_alpha = fraction;
    repaint();
  }

  protected void ClearImageBuffer()
  {
    m_image = null;
  }

  public void SwitchIn(float alpha)
  {
    StopFading();
    // Sets the raw animation alpha; the painted opacity still passes through GetFadingAlpha and
    // any remaining m_transparent_alpha.
    m_alpha = alpha;
    setVisible(true);
    setEnabled(true);
    WidgetHelper.SetChildrenEnabled(this, true);
  }
}
