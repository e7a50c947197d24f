/*
 * A Swing panel that draws an overlay on top of its own child components. The overlay is one of
 * three things: a centered simple message, a progress message with a filled or sweeping bar, or a
 * hover icon that fades in and out. The progress state and whether the simple message is empty
 * decide which one paintChildren draws after the children. Two Timing Framework animators drive
 * repaints: one swings back and forth endlessly to move the indeterminate block, and the other
 * moves the hover icon's alpha between a start and an end value. The setters only change fields
 * and request a repaint, and the next paint reads that state.
 */
package de.zenlatro.swing.components;

import de.zenlatro.core.helper.IProgressHandler;
import de.zenlatro.swing.helper.ZenlatroPaintHelper;
import de.zenlatro.swing.helper.IProgressTarget;
import de.zenlatro.swing.helper.SwingBasic;
import de.zenlatro.swing.helper.SwingFontHelper;
import de.zenlatro.swing.helper.SwingProgressHandler;
import de.zenlatro.swing.helper.SwingSizeHelper;
import de.zenlatro.swing.util.SwingMyTheme;
import de.zenlatro.swing.widget.util.MessageGlassPane;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.JPanel;

import org.jdesktop.animation.timing.Animator;
import org.jdesktop.animation.timing.TimingTarget;

public class MessagePanel extends JPanel implements TimingTarget, IProgressTarget
{
  /**
   * Gap in pixels between the bottom of the progress text line and the top of the bar.
   */
  private static final int ABSTAND_PROGRESSBAR = 10;

  /**
   * An empty string means no simple message, and paintChildren then draws the hover icon instead.
   */
  String m_simple_message = "";
  String m_progress_message = "";
  /**
   * Fraction of the inset height where the progress text baseline sits; for example, a height of
   * 300 and 0.33 give a baseline at 99 below the top inset.
   */
  float m_message_y_faktor = 0.33f;
  Font m_message_font = SwingFontHelper.GetLabelFont(22);
  Color m_simple_message_color = SwingMyTheme.GetMessageComponentProgressTextColor();
  Color m_progress_message_color = SwingMyTheme.GetMessageComponentProgressTextColor();
  Color m_ontop_color = SwingMyTheme.GetMessageComponentOnTopColor();
  /**
   * Chooses the overlay: NoProgress shows the simple message or hover icon, MessageOnly shows
   * progress text without a bar, Intermediate shows the sweeping block, and Progress shows a
   * filled bar.
   */
  MessageGlassPane.ProgressState m_progress = MessageGlassPane.ProgressState.NoProgress;
  int m_progress_current = 0;
  int m_progress_max = 0;


  private Animator m_intermediate_animator = null;
  /**
   * Latest fraction from the intermediate animator, from 0 to 1, which places the sweeping block
   * along the bar.
   */
  private float m_intermediate_alpha = 0;

  long m_last_children_paint = 0;
  BufferedImage m_children_image_buffer = null;

  // Hoover
  Animator m_hover_animator = null;
  /**
   * Alpha used when painting the hover icon; the fade target clamps it between the start and end
   * alpha.
   */
  float m_hover_current_alpha = 0;
  Icon m_hover_icon = null;
  float m_hover_end_alpha = 0;
  float m_hover_start_alpha = 0;
  Point m_hover_icon_point = null;
  /**
   * Direction of the running fade, which tells the fade target which way to clamp the fraction.
   */
  Animator.Direction m_hover_direction = null;

  // Style
  private Color m_bar_progress_color = new Color(75, 129, 180, 200);
  private Color m_bar_border_color = new Color(75, 129, 180, 120);
  private Color m_bar_frame_color = new Color(255, 255, 255, 150);

  // Layout
  private Insets m_insets = new Insets(0, 0, 0, 0);


  public MessagePanel()
  {
    super();
    // Each pass takes 2100 ms and repeats forever, and REVERSE makes the fraction run 0 to 1 and
    // then 1 to 0, so the block sweeps back and forth; this panel receives the events, and 0.2
    // acceleration and deceleration ease the ends.
    m_intermediate_animator = new Animator(2100, Animator.INFINITE, Animator.RepeatBehavior.REVERSE, this);
    m_intermediate_animator.setAcceleration(0.2f);
    m_intermediate_animator.setDeceleration(0.2f);
    m_intermediate_animator.setResolution(50);

    // A single 350 ms fade whose fraction stands directly for the alpha; StartHoverAnimation sets
    // the start fraction and direction before each run.
    m_hover_animator = new Animator(350, 1.0, Animator.RepeatBehavior.LOOP, new TimingTarget()
    {
      @Override
      public void timingEvent(float fraction)
      {
        // When fading in, the fraction is held between start and end; for example, with start 0.2
        // and end 0.8, a fraction of 0.9 gives 0.8.
        if (Animator.Direction.FORWARD.equals(m_hover_direction))
        {
          float new_alpha = Math.min(m_hover_end_alpha, fraction);
          new_alpha = Math.max(m_hover_start_alpha, new_alpha);
          // Repaints only on a real change, so frames held at the bound do not repaint again.
          if (new_alpha != m_hover_current_alpha)
          {
            m_hover_current_alpha = new_alpha;
            repaint();
          }
        }
        else
        {
          // When fading out, the fraction falls from the start alpha and is held between end and
          // start; for example, with start 0.8 and end 0.3, a fraction of 0.1 gives 0.3.
          float new_alpha = Math.max(m_hover_end_alpha, fraction);
          new_alpha = Math.min(m_hover_start_alpha, new_alpha);
          if (new_alpha != m_hover_current_alpha)
          {
            m_hover_current_alpha = new_alpha;
            repaint();
          }
        }
      }

      @Override
      public void begin()
      {
      }

      @Override
      public void end()
      {
        repaint();
      }

      @Override
      public void repeat()
      {
      }
    });
    m_hover_animator.setAcceleration(0.2f);
    m_hover_animator.setDeceleration(0.2f);
    m_hover_animator.setResolution(50);
  }

  public void paintComponent(Graphics g)
  {
    super.paintComponent(g);
  }

  /**
   * The overlay is drawn after super.paintChildren, so it lies over the child components rather
   * than under them.
   */
  public void paintChildren(Graphics g)
  {
    super.paintChildren(g);

    if (m_progress == MessageGlassPane.ProgressState.NoProgress)
    {
      if (!m_simple_message.isEmpty())
      {
        // OnTop Color
        this.PaintOnTopColor(g);

        // Nachricht
        this.PaintSimpleMessage(g);


      }
      else
      {
        this.PaintHooverIcon(g);
      }
    }
    else
    {
      // OnTop Color
      this.PaintOnTopColor(g);

      // Nachricht
      this.PaintProgress(g);

    }
  }

  private void PaintBufferedChildren(Graphics g)
  {
    if (m_children_image_buffer == null || m_children_image_buffer.getWidth() != this.getWidth() ||
        m_children_image_buffer.getHeight() != this.getHeight() || System.currentTimeMillis() - 2000 > m_last_children_paint)
    {
      m_children_image_buffer = this.getGraphicsConfiguration().createCompatibleImage(this.getWidth(), this.getHeight(), Transparency.TRANSLUCENT);
      Graphics image_graphics = m_children_image_buffer.getGraphics();

      super.paintChildren(image_graphics);

      image_graphics.dispose();
      m_last_children_paint = System.currentTimeMillis();
    }

    g.drawImage(m_children_image_buffer, 0, 0, null);
  }

  /**
   * Fills the inset visible area with the on-top color to cover the children behind the text; a
   * null color skips the fill.
   */
  public void PaintOnTopColor(Graphics g)
  {
    if (m_ontop_color != null)
    {
      Rectangle rect = this.GetInsetRect();
      g.setColor(m_ontop_color);
      g.fillRect(rect.x, rect.y, rect.width, rect.height);
    }
  }

  /**
   * Shrinks the visible rectangle by the insets; for example, a width of 400 with left and right
   * insets of 10 gives x 10 and width 380.
   */
  private Rectangle GetInsetRect()
  {
    Rectangle rect = this.getVisibleRect();
    rect.x += m_insets.left;
    rect.y += m_insets.top;
    rect.width -= m_insets.left + m_insets.right;
    rect.height -= m_insets.top + m_insets.bottom;
    return rect;
  }

  public void PaintSimpleMessage(Graphics g)
  {
    if (!m_simple_message.isEmpty())
    {
      Graphics2D g2 = (Graphics2D) g;
      // Antialiasing
      ZenlatroPaintHelper.SetAntialiasing(g2);
      g2.setColor(m_simple_message_color);

      // getBounds is in parent coordinates, so its location is set to 0,0 to center the text over
      // the whole panel, ignoring the insets.
      Rectangle rect = this.getBounds();
      rect.setLocation(0, 0);
      ZenlatroPaintHelper.DrawCenterText(g2, m_simple_message, rect, m_message_font);
    }
  }

  public void PaintProgress(Graphics g)
  {
    Graphics2D g2 = (Graphics2D) g;
    Point table_point = this.GetLocationWithInsets();
    Dimension table_size = this.GetSizeWithInsets();

    // Message berechnen
    FontMetrics fm = g.getFontMetrics(m_message_font);

    int font_width = fm.stringWidth(m_progress_message);
    int font_height = fm.getHeight();
    // Free horizontal room for centering; for example, inset 0, width 400 and text width 100 leave
    // 300, giving x 150. On a retina display the text width counts twice.
    int x_diff = table_point.x + table_size.width - font_width;
    if (SwingBasic.HasRetinaDisplay(g2))
    {
      x_diff = table_point.x + table_size.width - (font_width * 2);
    }
    int x = 0;
    int y = table_point.y + Math.round(table_size.height * m_message_y_faktor);

    // zentriert
    if (x_diff > 0)
    {
      x += x_diff / 2;
    }

    // Nachricht zeichnen
    g2.setColor(m_progress_message_color);
    g2.setFont(m_message_font);
    g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    g2.drawString(m_progress_message, x, y);

    // Bar zeichnen
    int progress_x = (table_size.width / 4);
    // Places the bar one font height plus the gap below the text baseline.
    int progress_y = y + font_height + ABSTAND_PROGRESSBAR;
    int progress_width = (table_size.width / 2);
    int progress_height = SwingSizeHelper.PI_12;

    // skip progress bar with message only
    if (m_progress != MessageGlassPane.ProgressState.MessageOnly)
    {
      this.PaintProgressBar(g2, progress_x, progress_y, progress_width, progress_height, m_progress_max, m_progress_current);
    }
  }

  private Dimension GetSizeWithInsets()
  {
    Dimension size = getSize();
    size.height -= (m_insets.bottom + m_insets.top);
    size.width -= (m_insets.right + m_insets.left);
    return size;
  }

  private Point GetLocationWithInsets()
  {
    // Painting uses the panel's own coordinates, so the text starts at its corner, not at its
    // place in the parent.
    Point point = new Point(0, 0);
    point.x += m_insets.left;
    point.y += m_insets.top;
    return point;
  }

  private void PaintProgressBar(Graphics2D g2, int progress_x, int progress_y, int progress_width, int progress_height, int max, int current)
  {
    // Limits the values so negative inputs become 0 and current never exceeds max; for example,
    // max 50 and current 80 fill the bar fully.
    if (max < 0)
    {
      max = 0;
    }
    if (current < 0)
    {
      current = 0;
    }

    if (current > max)
    {
      current = max;
    }
    // Rahmen mit Rand
    g2.setColor(m_bar_frame_color);
    g2.fillRect(progress_x, progress_y, progress_width, progress_height);
    g2.setColor(m_bar_border_color);
    g2.drawRect(progress_x, progress_y, progress_width, progress_height);


    // Progress Inhalt
    progress_x += 3;
    progress_y += 3;
    progress_width -= 5;
    progress_height -= 5;

    if (m_progress == MessageGlassPane.ProgressState.Intermediate)
    {
      // The block is a tenth of the inner width and travels over the remaining room; an inner
      // width of 195 gives a 19-pixel block and 176 of travel, so a fraction of 0.5 places it at
      // 88.
      int width = progress_width / 10;
      int phase = Math.round(m_intermediate_alpha * (progress_width - width));
      g2.setColor(m_bar_progress_color);
      g2.fillRect(progress_x + phase, progress_y, width, progress_height);
    }
    else
    {
      // A max of 0 draws no fill, which also avoids dividing by zero.
      if (max > 0)
      {
        // The product is computed in long so that a large current times the width cannot overflow
        // int; for example, 195 times 30 over 120 gives 48.
        int width = (int) ((long) progress_width * current / max);
        g2.setColor(m_bar_progress_color);
        g2.fillRect(progress_x, progress_y, width, progress_height);
      }
    }
  }

  /**
   * Stops any fade in progress and starts a new one from the current alpha toward the target, so a
   * fade reversed midway carries on from where it stopped.
   */
  public void StartHoverAnimation(float to_alpha)
  {
    if (m_hover_animator.isRunning())
    {
      //Anhalten
      m_hover_animator.stop();
    }

    // With no change needed, only the bounds are pinned to the target and no animator runs.
    if (to_alpha == m_hover_current_alpha)
    {
      m_hover_start_alpha = to_alpha;
      m_hover_end_alpha = to_alpha;
      return;
    }

    // Einblenden
    if (to_alpha > m_hover_current_alpha)
    {
      m_hover_animator.setStartDirection(Animator.Direction.FORWARD);
      m_hover_direction = Animator.Direction.FORWARD;
      m_hover_animator.setStartFraction(m_hover_current_alpha);
      m_hover_start_alpha = m_hover_current_alpha;
      m_hover_end_alpha = to_alpha;
      m_hover_animator.start();
    }
    else // Ausblenden
    {
      m_hover_animator.setStartDirection(Animator.Direction.BACKWARD);
      m_hover_direction = Animator.Direction.BACKWARD;
      m_hover_animator.setStartFraction(m_hover_current_alpha);
      m_hover_start_alpha = m_hover_current_alpha;
      m_hover_end_alpha = to_alpha;
      m_hover_animator.start();
    }
  }

  /**
   * Fades the icon to zero alpha but keeps the icon and its point.
   */
  public void StopHoverAnimation()
  {
    this.StartHoverAnimation(0);
  }

  /**
   * The animator starts only when it is not already running, so repeated calls do not restart the
   * sweep; its timing events do the repainting.
   */
  public void SetIntermediateState()
  {
    m_progress = MessageGlassPane.ProgressState.Intermediate;
    // Animation starten
    if (!m_intermediate_animator.isRunning())
    {
      m_intermediate_animator.start();
    }
  }

  public void SetProgressState()
  {
    m_progress = MessageGlassPane.ProgressState.Progress;

    // Animation gegebenfalls beenden
    if (m_intermediate_animator.isRunning())
    {
      m_intermediate_animator.stop();
    }
  }

  /**
   * Sets the message without a repaint; SetSimpleMessage below also repaints.
   */
  public void setSimpleMessage(String message)
  {
    m_simple_message = message;
  }

  public String getSimpleMessage()
  {
    return m_simple_message;
  }

  public void SetSimpleMessage(String simple_message)
  {
    m_simple_message = simple_message;
    this.repaint();
  }

  /**
   * Receives the intermediate animator's fraction and repaints so the block moves.
   */
  public void timingEvent(float fraction)
  {
    m_intermediate_alpha = fraction;
    this.repaint();
  }

  public void begin()
  {
  }

  public void end()
  {
    this.repaint();
  }

  public void repeat()
  {
  }

  /**
   * Each call wraps this panel in a new SwingProgressHandler.
   */
  public IProgressHandler GetProgressEmitter()
  {
    return new SwingProgressHandler(this);
  }

  public void SetSimpleMessageColor(Color color)
  {
    m_simple_message_color = color;
  }

  public void SetProgressMessageColor(Color color)
  {
    m_progress_message_color = color;
  }

  public void SetMessageFont(Font font)
  {
    m_message_font = font;
  }

  /**
   * Switches to the filled bar from any mode and stops the sweeping animator first.
   */
  public void SetCurrentProgress(int current)
  {
    if (m_intermediate_animator.isRunning())
    {
      m_intermediate_animator.stop();
    }
    m_progress = MessageGlassPane.ProgressState.Progress;
    m_progress_current = current;
    repaint();
  }

  public void SetOnTopColor(Color color)
  {
    m_ontop_color = color;
  }

  public void SetProgressColor(Color frame, Color border, Color progress)
  {
    m_bar_border_color = border;
    m_bar_frame_color = frame;
    m_bar_progress_color = progress;
  }

  /**
   * Returns to NoProgress and resets the progress text and both counters; the simple message is
   * kept.
   */
  public void StoppProgress()
  {
    if (m_intermediate_animator.isRunning())
    {
      m_intermediate_animator.stop();
    }
    m_progress = MessageGlassPane.ProgressState.NoProgress;
    m_progress_message = "";
    m_progress_max = 0;
    m_progress_current = 0;

    repaint();
  }

  public void SetProgressMessage(String message)
  {
    m_progress_message = message;
    this.repaint();
  }

  public void SetIntermediate(boolean intermediate)
  {
    if (intermediate)
    {
      this.SetIntermediateState();
    }
    else
    {
      this.SetProgressState();
    }
  }

  /**
   * Sets the bar maximum and switches to the filled bar without resetting the current value.
   */
  public void SetRange(int range)
  {
    m_progress = MessageGlassPane.ProgressState.Progress;
    m_progress_max = range;
    this.repaint();
  }

  /**
   * Only fades the icon out; the icon stays stored, so a later SetHooverIcon with the same icon
   * and point can fade it back in.
   */
  public void ClearHooverIcon()
  {
    if (m_hover_icon != null)
    {
      this.StopHoverAnimation();
      this.repaint();
    }
  }

  /**
   * The point is in the panel's own coordinates; a point outside the panel is treated like a null
   * icon and fades out whatever is showing.
   */
  public void SetHooverIcon(Icon hoover_icon, Point hoover_icon_point, float alpha)
  {
    Rectangle bounds = this.getBounds();
    bounds.y = 0;
    bounds.x = 0;
    if (!bounds.contains(hoover_icon_point))
    {
      hoover_icon = null;
      alpha = 0;
    }
    // wenn nicht gewollt
    if (hoover_icon == null)
    {
      this.StopHoverAnimation();
      this.repaint();
      return;
    }

    // Nehme einen neuen Punkt -> Anhalten
    if (!hoover_icon_point.equals(m_hover_icon_point))
    {
      this.StopHoverAnimation();
      m_hover_current_alpha = 0;
    }

    // Wenn es änderungen gibt!
    if (m_hover_icon != hoover_icon || !hoover_icon_point.equals(m_hover_icon_point) || (m_hover_current_alpha != alpha))
    {
      m_hover_icon = hoover_icon;
      m_hover_icon_point = hoover_icon_point;

      // Wenn wir Alpha ändern wollen dann Animation
      if (m_hover_current_alpha != alpha)
      {
        this.StartHoverAnimation(alpha);
      }
      else
      {
        this.repaint();
      }
    }
  }

  /**
   * Draws nothing at zero alpha, and resets the composite to opaque afterwards so later painting
   * on the same Graphics is not translucent.
   */
  private void PaintHooverIcon(Graphics g)
  {
    if (m_hover_icon != null && m_hover_icon_point != null)
    {
      if (m_hover_current_alpha > 0)
      {
        // Graphics2D holen.
        Graphics2D g2d = (Graphics2D) g;

        // Icon mit Alpha-Composite zeichnen.
        g2d.setComposite(AlphaComposite.SrcOver.derive(m_hover_current_alpha));
        m_hover_icon.paintIcon(this, g, m_hover_icon_point.x, m_hover_icon_point.y);
        // Alpha-Composite zurücksetzten.
        g2d.setComposite(AlphaComposite.SrcOver.derive(1.0f));
      }
    }
  }

  /**
   * Shows the progress text without a bar by switching to MessageOnly.
   */
  public void SetMessage(String message)
  {
    m_progress = MessageGlassPane.ProgressState.MessageOnly;
    m_progress_message = message;
    this.repaint();
  }

  /**
   * Clears both messages but leaves the counters, unlike StoppProgress.
   */
  public void Clear()
  {
    m_progress = MessageGlassPane.ProgressState.NoProgress;
    m_progress_message = "";
    m_simple_message = "";
    this.repaint();
  }

  /**
   * Clamps the factor to the range 0 to 1; for example, 1.4 becomes 1.
   */
  public void SetYPosFaktor(float faktor)
  {
    faktor = Math.min(1, faktor);
    faktor = Math.max(0, faktor);
    m_message_y_faktor = faktor;
  }

  /**
   * The insets affect the on-top fill, the progress text position and the bar width, but not the
   * centered simple message.
   */
  public void SetInsets(int top, int left, int bottom, int right)
  {
    m_insets = new Insets(top, left, bottom, right);
  }
}
