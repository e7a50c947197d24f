/*
 * Draws an analog clock face that a one-second TimerControl repaints while the panel is showing.
 * Each paint fills the whole panel with a configured dark dialog color. It then centers a square
 * whose side is the smaller panel dimension and reads the time from a fresh actualTime snapshot.
 * It draws gray minute and hour hands, dark blue hour and minute ticks, and a red second hand.
 * Every endpoint derives from the half-width center point scaled by xFactor and yFactor, which put
 * angle zero at three o'clock, so each hand angle subtracts 90 degrees.
 */
package de.zenlatro.swing.widget;

import de.zenlatro.core.signal.TimerControl;
import de.zenlatro.swing.helper.SwingBasic;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JPanel;

public class AnalogUhrPanel extends JPanel

{
  private static final long serialVersionUID = 1L;

  /**
   * Captures hour (0–23), minute and second once, when the instance is created. The values never
   * advance afterwards, so paint builds a new instance on every repaint.
   */
  public class actualTime
  {
    Calendar cdr = new GregorianCalendar();
    int hrs      = cdr.get(Calendar.HOUR_OF_DAY);
    int min      = cdr.get(Calendar.MINUTE);
    int sec      = cdr.get(Calendar.SECOND);

    public int getHrs()
    {
      return hrs;
    }

    public int getMin()
    {
      return min;
    }

    public int getSec()
    {
      return sec;
    }
  }

  TimerControl m_timer;

  public AnalogUhrPanel()
  {
    m_timer = new TimerControl(1000);

    init();

    // The slot is passed by name as a string, so it must keep matching the public OnTime method.
    m_timer.ConnectTimer(this,"OnTime()");
    m_timer.SetRepeats(-1);
    m_timer.Start();
  }

  public void OnTime()
  {
    // Repainting is skipped while the panel is not on screen, so a hidden clock does no drawing
    // work on each tick.
    if (isShowing() == true)
    {
      repaint();
    }
  }

  public void init()
  {
    this.setBackground(new java.awt.Color(255,255,255));
  }

  public void paint(Graphics g)
  {
    // The clock uses a square of the smaller dimension, centered by the offsets. For example,
    // 300x200 gives a width of 200, x_trans 50 and y_trans 0.
    int clock_width = Math.min(getWidth(),getHeight());
    int x_trans     = (getWidth() - clock_width) / 2;
    int y_trans     = (getHeight() - clock_width) / 2;

    // Lies in translated coordinates, and its coordinates double as the radius for every hand and
    // tick length.
    Point point = new Point(clock_width / 2,clock_width / 2);
    
    g.setColor(SwingBasic.GetPropertyColor("Dialog.background.dark.color"));
    g.fillRect(0,0,getWidth(),getHeight());

    // Anti-Aliasing
    Graphics2D g2;
    g2 = (Graphics2D)g;
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);

    /*
     * ------------------------------------------------------------------------------------- Grafik
     * wandern lassen
     * -------------------------------------------------------------------------------------
     */
    g2.translate(x_trans,y_trans);

    actualTime time = new actualTime();
    int hrs         = time.getHrs();
    int min         = time.getMin();
    // The minute hand angle is 6*min-90 and the hour hand is 30*hrs-90+min/2, using integer
    // division. At 14:30 the hour hand gets 420-90+15=345 degrees, which is halfway between two
    // and three o'clock.
    int sec         = time.getSec();

    /*
     * ------------------------------------------------------------------------------
     * Minutenzeiger
     * ------------------------------------------------------------------------------
     */
    drawHand(g2,50,50,50,0.75,6 * min - 90);

    /*
     * ------------------------------------------------------------------------------
     * Stundenzeiger
     * ------------------------------------------------------------------------------
     */
    drawHand(g2,50,50,50,0.5,30 * hrs - 90 + min / 2);

    g2.setColor(new java.awt.Color(0,0,128));
    double x;
    double y;
    // Hour ticks every 30 degrees run from 0.7 to 0.85 of the already 0.8-scaled radius. With a
    // center at 100, they reach from 56 to 68 pixels out.
    for (int i = 0; i < 12; i++)
    {
      x = (point.x) * xFactor(30 * i);
      y = (point.y) * yFactor(30 * i);
      g2.drawLine(point.x + (int)(0.7 * x),point.y + (int)(0.7 * y),point.x + (int)(0.85 * x),point.y
              + (int)(0.85 * y));
    }

    g2.setColor(new java.awt.Color(0,0,128));

    for (int i = 0; i < 60; i++)
    {
      x = (point.x) * xFactor(6 * i);
      y = (point.y) * yFactor(6 * i);

      // Every fifth position is skipped because the hour ticks already occupy it. The remaining
      // minute ticks are shorter, running from 0.8 to 0.85.
      if (i % 5 != 0)
      {
        g2.drawLine(point.x + (int)(0.8 * x),point.y + (int)(0.8 * y),point.x + (int)(0.85 * x),
                point.y + (int)(0.85 * y));
      }
    }

    /*
     * ------------------------------------------------------------------------------
     * Sekundenzeiger
     * ------------------------------------------------------------------------------
     */
    drawHand(g2,200,0,0,0.78,6 * sec - 90);
  }

  /**
   * Recomputes the center from the current size instead of receiving it. The endpoint is k times
   * the radius, further reduced by the 0.8 factor, so the second hand reaches about 0.62 of the
   * radius.
   */
  public void drawHand(Graphics2D g2D,int R,int G,int B,double k,double angle)
  {
    int clock_width = Math.min(getWidth(),getHeight());
    Point point = new Point(clock_width / 2,clock_width / 2);

    g2D.setColor(new Color(R,G,B));
    g2D.drawLine(point.x,point.y,xE(point.x,k,angle),yE(point.y,k,angle));
  }

  /**
   * xm serves both as center coordinate and as radius, which holds because the center sits at half
   * the square's side.
   */
  public int xE(int xm,double k,double angle)
  {
    return xm + (int)(k * xm * xFactor(angle));
  }

  public int yE(int ym,double k,double angle)
  {
    return ym + (int)(k * ym * yFactor(angle));
  }

  /**
   * Angles are degrees measured clockwise from three o'clock on screen, because the screen y axis
   * points down.
   */
  public double xFactor(double angle)
  {
    return (Math.cos(Math.toRadians(angle)) * 0.8f);
  }

  public double yFactor(double angle)
  {
    return (Math.sin(Math.toRadians(angle)) * 0.8f);
  }

  public void update(Graphics g)
  {
    paint(g);
  }
}
