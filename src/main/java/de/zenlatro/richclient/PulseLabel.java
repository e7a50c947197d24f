/*
 * Shows two icons stacked and centred, and pulses between them by fading or hard blinking. A
 * repeating, reversing Timing Framework Animator feeds each fraction into timingEvent, which
 * stores it as the alpha and repaints. GetAnimator creates that animator lazily and, once the
 * label sits in a Window, registers the label as that window's listener. Window activation then
 * starts the pulse, deactivation and closing stop it, and paintComponent restarts it while the
 * window is active. Every setter that changes the animator stops it first and restarts it
 * afterwards if it was running. With fewer than two icons nothing animates.
 */
package de.zenlatro.richclient;

import de.zenlatro.swing.helper.SwingBasic;

import java.awt.AlphaComposite;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import org.jdesktop.animation.timing.Animator;
import org.jdesktop.animation.timing.TimingTarget;
import org.jdesktop.animation.timing.interpolation.Interpolator;

public class PulseLabel extends JComponent implements TimingTarget,WindowListener {

	private static final long serialVersionUID = 7065152458029506675L;
	private Icon m_icon1=null;
	private Icon m_icon2=null;
	private float m_alpha=0;
	/**
	 * Null until the first GetAnimator call, which builds it from the duration, resolution,
	 * acceleration and deceleration values held at that moment.
	 */
	private Animator m_animator=null;
	/**
	 * Milliseconds between timing events, handed to Animator.setResolution; 80 gives about 12
	 * repaints per second.
	 */
	private int m_resolution=80;
	/**
	 * Length of one sweep from 0 to 1 in milliseconds; with REVERSE repeating, one full pulse out
	 * and back takes twice this. BlinkInterpolator reads it on every call.
	 */
	int m_duration = 1200;
	/**
	 * When true, icon1 fades out as icon2 fades in; when false, icon1 stays fully opaque under the
	 * fading icon2.
	 */
	private boolean m_morphing=true;
	/**
	 * Becomes true only after the label is attached to its root Window; StartAnimation does
	 * nothing until then.
	 */
	private boolean m_listener_is_installed=false;
	/**
	 * Set only by windowActivated when it starts the animator, and cleared by windowDeactivated
	 * and windowClosed; paintComponent restarts the animation only while it is true.
	 */
	private boolean m_window_is_active=false;
	
    /**
     * Anteil der Beschleunigung
     */
     protected float m_acceleration = 0.4f;

    /**
     * Anteil der Abbremsung
     */
     protected float m_deceleration = 0.4f;

     /**
      * getRoot returns the topmost ancestor, which is not a Window until the label has been added
      * to one; the flag then stays false, and GetAnimator retries on every call.
      */
     private void InitListener()
     {
    	 if (m_listener_is_installed)
    		 return;
    	 
    	 Component frame= SwingUtilities.getRoot(this);
    	 if (frame instanceof Window)
    	 {
    		 ((Window)frame).addWindowListener(this);
    		 m_listener_is_installed=true;
    	 }
    			 
     }
	
	/**
	 * Setzt das erste Icon für die Animation
	 * @param icon
	 */
	public void setIcon1(Icon icon) {
		m_icon1=icon;
	}
	
	
	/**
	 * Liefert das erste Bild
	 * @return
	 */
	public Icon getIcon1() {
		return m_icon1;
	}
	/**
	 * Setzt das zweite Icon für die Animation
	 * @param icon
	 */
	public void setIcon2(Icon icon) {
		m_icon2=icon;
	} 
	/**
	 * Liefert das zweite Bild
	 * @return
	 */

	public Icon getIcon2() {
		return m_icon2;
	}


	@Override
	public Dimension getPreferredSize() {
		// Size follows icon1 only, so a label holding just icon2 still asks for 32x32.
		if (m_icon1!=null)
			return new Dimension(m_icon1.getIconWidth(),m_icon1.getIconHeight());
		else
		   return new Dimension(32,32);	
	}
	
	@Override
	public void paintComponent(Graphics g) {
		
		if (!isDisplayable())
			return;
		
		
		Graphics2D g2 = (Graphics2D) g;

		// Stopping here keeps a label with fewer than two icons from repainting on every timing
		// event.
		if (IsKeinBild())
		{
			StopAnimator();
		}
		else
		if (IsEinBild())
		{
			StopAnimator();
			
			PaintEinBild(g);
		}
		else
		{
			float alpha1 = 1f;
			
			if (m_morphing)
			{
				// Example: alpha 0.3 paints icon1 at 0.7 and icon2 at 0.3, so the two opacities
				// always add up to 1.
				alpha1 = 1f - getAlpha();
			}
				// Centred in the component: a 40-pixel-wide label with a 10-pixel icon gives x =
				// 15.
				int x = (getWidth() - m_icon1.getIconWidth()) / 2;
				int y = (getHeight() - m_icon1.getIconHeight()) / 2;
				g2.setComposite(AlphaComposite.SrcOver.derive(alpha1));
				m_icon1.paintIcon(this, g2, x, y);

			
				x = (getWidth() - m_icon2.getIconWidth()) / 2;
				y = (getHeight() - m_icon2.getIconHeight()) / 2;
				g2.setComposite(AlphaComposite.SrcOver.derive(getAlpha()));
				m_icon2.paintIcon(this, g2, x, y);
				
				// Animation bei aktivem Fenster wieder anwerfen
				{
					// Restarts an animation that a paint with fewer icons had stopped, but only
					// while the window counts as active.
					if (m_window_is_active && !GetAnimator().isRunning()) {
						GetAnimator().start();
					}
				}
		}

	}
	
	private void PaintEinBild(Graphics g2)
	{
		Icon icon = m_icon1;
		// Falls back to icon2 when only that icon is set.
		if (icon==null)
			icon = m_icon2;
		if (icon==null)
			return;
		
		int x = (getWidth() - icon.getIconWidth()) / 2;
		int y = (getHeight() - icon.getIconHeight()) / 2;
		icon.paintIcon(this, g2, x, y);
	}
	
	/**
	 * Haben wir gar kein Bild?
	 * @return
	 */
	private boolean IsKeinBild()
	{	
		return ((m_icon1==null) && (m_icon2==null));
	}
	
	/**
	 * Wenn wir nur ein Icon haben, kann es nicht blinken.
	 * @return
	 */
	private boolean IsEinBild() 
	{
		return ((m_icon1!=null) && (m_icon2==null)) || 
		       ((m_icon2!=null) && (m_icon1==null));
	}
	
	private Animator GetAnimator()
	{
		if (m_animator==null)
		{
			// A repeat count of -1 means endless repetition, and REVERSE runs every other cycle
			// from 1 back to 0, which gives the back-and-forth pulse.
			m_animator = new Animator(m_duration, -1,
											Animator.RepeatBehavior.REVERSE, this);
				m_animator.setAcceleration(m_acceleration);
				m_animator.setDeceleration(m_deceleration);
				m_animator.setResolution(m_resolution);	
					
		}
		// Every caller of GetAnimator thereby also retries installing the window listener.
		if (!m_listener_is_installed)
		{
			InitListener();
		}

		return m_animator; 		
	}
	
	
	private void StopAnimator()
	{
		if (GetAnimator().isRunning()) {
			GetAnimator().stop();
		}		
	}
	
	private void StartAnimator()
	{
		if (!GetAnimator().isRunning()) {
			GetAnimator().start();
		}		
	}
	
    /**
     * Bestimmt die Anzahl der benötigten Zeitintervalle
     */
    public void setResolution(int res) {
    	m_resolution = res;
    	// The Animator rejects property changes while it is running, so it is stopped, changed and
    	// started again only if it had been running; the same pattern recurs in the setters below.
    	boolean need_restart=false;
    	
    	if (GetAnimator().isRunning())
    	{
    		need_restart=true;
        	GetAnimator().stop();
    	}
        
    	GetAnimator().setResolution(res);
    	
    	if (need_restart)
    	{
    		GetAnimator().start();
    	}
    }

    /**
     * Liefert die Anzahl der Zeitintervalle der Animation
     * @return
     */
    public int getResolution() {
        return m_resolution;
    }
    
    /**
     * Dauer der kompletten Animation
     * @param duration
     */
    public void setDuration(int duration) {
    	// BlinkInterpolator reads m_duration on each call, so this value also changes the width of
    	// its switching window.
    	m_duration =duration;
    	boolean need_restart=false;
    	
    	if (GetAnimator().isRunning())
    	{
    		need_restart=true;
    		GetAnimator().stop();
    	}
        
    	GetAnimator().setDuration(duration);
    	
    	if (need_restart)
    	{
    		GetAnimator().start();
    	}    	
    }
    
    /**
     * Interpolator, der nur in einem Zeitfenster von trigger_time Millisekunden
     * in der Mitte der Dauer umschaltet, davor 0, danach 1.
     * 0 = sofortiges Umschalten.
     */
    public class BlinkInterpolator implements Interpolator 
    {
    	
    	// Breite des Umschaltfensters in Millisekunden
    	protected float m_trigger_time=0f;
    	
    	/**
         * Anteil der Abbremsung
         */
         protected float m_trigger_deceleration = m_deceleration;

        /**
         * Anteil der Beschleunigung
         */
         protected float m_trigger_acceleration = m_acceleration;
    	
        /**
         * Ctor wird mit der Breite des Umschaltfensters aufgerufen
         */
    	public BlinkInterpolator(int trigger_time) 
    	{
    		m_trigger_time=trigger_time;
    	}
    	
        /**
         * Wendet Beschleunigung und Abbremsung auf den Anteil an.
         * @param fraction
         * @return
         */
    	public float CalculateAccelerator(float fraction)
    	{
    		// With both shares at 0 the fraction passes through unchanged; otherwise f scales the
    		// curve so that it still ends at 1.
    		if ((! ((m_trigger_acceleration == 0.0 && m_trigger_deceleration == 0.0))))
    		{
    			float x = fraction;
    			// With acceleration and deceleration at 0.4, f = 1 / 0.6 ≈ 1.667.
    			float f = 1 / (1.0f - m_trigger_acceleration / 2.0f - m_trigger_deceleration / 2.0f);
    			if (fraction < m_trigger_acceleration)
    			{
    				// Ramp-up phase: for an input of 0.2, f1 = 1.667 × 0.5 ≈ 0.833, and the result
    				// is 0.833 × 0.2 / 2 ≈ 0.083.
    				float f1 = f * (x / m_trigger_acceleration);
    				float finalT = f1 * x / 2.0f;
    				fraction = finalT;
    			}
    			else if (fraction > (1 - m_trigger_deceleration))
    			{
    				// Braking phase: at an input of 1, tdec equals the deceleration share and pdec
    				// is 1, so the result is f × (1 − a/2 − d/2), which is exactly 1.
    				float tdec = fraction - (1 - m_trigger_deceleration);
    				float pdec = tdec / m_trigger_deceleration;
    				float finalT = f * (1.0f - m_trigger_acceleration / 2.0f - m_trigger_deceleration + tdec * (2.0f - pdec) / 2.0f);
    				fraction = finalT;
    			}
    			else
    			{
    				// Middle phase: with both shares at 0.4, an input of 0.5 gives 1.667 × 0.3 =
    				// 0.5.
    				fraction = f * (x - m_trigger_acceleration / 2.0f);
    			}
    			// The clamp catches float rounding at the edges.
    			if (fraction < 0.0f)
    				fraction = 0.0f;
    			else if (fraction > 1.0f)
    				fraction = 1.0f;
    		}
    		return fraction;    		
    	}

    	/**
    	 * Fraction kommt zwischen 0 und 1 rein und wird durch den Accelerator
    	 * angepasst
    	 * @see org.jdesktop.animation.timing.interpolation.Interpolator#interpolate(float)
    	 */
		@Override
		public float interpolate(float fraction) {
			
			// At 400 ms or less, the fraction passes through linearly and no blink window is
			// applied.
			if (m_duration <= 400)
				return fraction;

			// Example: trigger_time 200 and duration 1000 give trigger 0.2, u_trigger 0.4 and
			// o_trigger 0.6; an input of 0.5 maps to fire_move 0.5.
			float trigger=m_trigger_time/m_duration;
			
			// Untere Grenze des Umschaltfensters in der Mitte
			float u_trigger = (1.0f-trigger)/2;
			
			float o_trigger = u_trigger + trigger;
			
			// With trigger_time 0 both bounds are 0.5, so inputs below 0.5 give 0 and all others
			// give 1, and the division below is never reached.
			if (fraction>=o_trigger)
			{
				return 1.0f;
			}
			if (fraction<u_trigger)
				return 0.0f;
			
			// Innerhalb des Umschaltfensters
			float fire_move=(fraction-u_trigger)/trigger;
			
			return CalculateAccelerator(fire_move);
			
		}
		
    }
    
    
    public void SetBlinkMode(int trigger_time)
    {
    	boolean need_restart=false;
    	
    	if (GetAnimator().isRunning())
    	{
    		need_restart=true;
    		GetAnimator().stop();
    	}
        
    	// The new interpolator takes the acceleration and deceleration values current at this
    	// moment.
    	GetAnimator().setInterpolator(new BlinkInterpolator(trigger_time));
    	
    	
    	if (need_restart)
    	{
    		GetAnimator().start();
    	} 	
    }

    /**
     * Only the animator is updated; an interpolator already installed by SetBlinkMode keeps its
     * earlier copies until SetBlinkMode is called again.
     */
    public void SetBeschleunigung(float acc,float dec)
    {
    	m_acceleration=acc;
    	m_deceleration=dec;
    	
    	
    	boolean need_restart=false;
    	
    	if (GetAnimator().isRunning())
    	{
    		need_restart=true;
    		GetAnimator().stop();
    	}
        
    	GetAnimator().setDeceleration(dec);
    	
    	GetAnimator().setAcceleration(acc);
    	
    	
    	if (need_restart)
    	{
    		GetAnimator().start();
    	} 	
    }    
    
    public int getDuration() {
        return m_duration;
    }
    
    public void SetMorphing(boolean morphing)
    {
    	m_morphing=morphing;
    }
		
	public float getAlpha() {
		// Clamped here because timingEvent stores the raw fraction.
		return Math.min(1.0f,Math.max(0.0f,m_alpha));
	}
		
	public void setAlpha(float f) {
		m_alpha = Math.min(1.0f,Math.max(0.0f,f));
		
		// When the label is not on screen, the animator is stopped instead of repainting.
		if (!isShowing())
		{
			// Nicht sichtbar, also hats keinen Sinn die Animation
			// laufen zu lassen.
			
			GetAnimator().stop();
		}
		else
		{
			repaint();
		}
	}
	
		
	public  PulseLabel() 
	{
	}
	

	
	/**
	 * Aktivieren wenn Animation noch nicht läuft, wir mit zwei Bildern komplett initialisert sind
	 */
	public void windowActivated(WindowEvent e) {
		
		// The animator starts only when both icons are present, and only a start made here marks
		// the window active.
		if (!GetAnimator().isRunning())
		{	
			if (IsZweiBilder())
			{
				GetAnimator().start();
				m_window_is_active=true;
			}
		}
	}
	
	private boolean IsZweiBilder()
	{
		return (m_icon1!=null) && (m_icon2!=null);
	}

	/**
	 * Beenden, wenn Animation noch läuft
	 */
	public void windowClosed(WindowEvent e) {
		StopAnimator();
		m_window_is_active=false;
	}

	public void windowClosing(WindowEvent e) {
		
	}

	/**
	 * Stoppen, wenn animation läuft
	 */
	public void windowDeactivated(WindowEvent e) {
		if (!GetAnimator().isRunning())
			return;
	
		GetAnimator().stop();
		m_window_is_active=false;

	}

	public void windowDeiconified(WindowEvent e) {
	}

	public void windowIconified(WindowEvent e) {
	}

	public void windowOpened(WindowEvent e) {
	}

	@Override
	public void timingEvent(float fraction) {
		// Under REVERSE, the fraction rises from 0 to 1 and falls back again, so the alpha pulses.
		m_alpha=fraction;
		repaint();
	}

	@Override
	public void begin() {		
	}

	@Override
	public void end() {		
	}

	@Override
	public void repeat() {		
	}
	
	
	public void StartAnimation()
	{
		// Only works after GetAnimator has found a root Window; before that, windowActivated is
		// the only way the animation starts.
		if (m_listener_is_installed)
		{
			if (!GetAnimator().isRunning())
				GetAnimator().start();
		}
	}
   
	/**
	 * Testcode
	 * @param args
	 */
	public static void main(String[] args) {

		
		SwingBasic.Init();
		SwingBasic.SetZenlatroStyle();
		
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				

				JDialog v = new JDialog();
								
				JPanel content_panel = new JPanel();
				content_panel.setBorder(new EmptyBorder(15,12,15,15));
				
				final PulseLabel anim = new PulseLabel();
				

				
				anim.setIcon1(new ImageIcon(getClass().getResource("/icons/led_green_10.png")));
				anim.setIcon2(new ImageIcon(getClass().getResource("/icons/led_gray_10.png")));
				anim.setAlpha(1);
				anim.setDuration(1000);				
				// Trigger time 0 with duration 1000 gives a hard switch between the icons at the
				// middle of every sweep.
				anim.SetBlinkMode(0);
				
				anim.StartAnimation();
				
				content_panel.setLayout(new CardLayout());
				
				content_panel.add(anim,"0");
				
				v.setContentPane(content_panel);
				v.pack();
				
				// The label is not yet inside the dialog when StartAnimation runs above, so that
				// call does nothing; registering the listener directly lets windowActivated start
				// the blinking.
				v.addWindowListener(anim);
				
				content_panel.setOpaque(true);
				content_panel.setBackground(new Color(13,26,33));
				
				v.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
				v.setVisible(true);

			}
		});		
		
	}
}
