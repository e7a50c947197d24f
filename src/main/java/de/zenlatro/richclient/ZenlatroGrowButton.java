/*
 * Draws one of four images centred in the button and grows it toward m_scale_factor while the
 * pointer is over it. Mouse enter and exit call StartZoom and StopZoom, which run the single
 * shared Animator forward or backward. The Animator calls timingEvent, which stores its fraction
 * in m_alpha and repaints. paintScaledComponent picks an image by button state and sizes it with
 * GetCurrentZoom, which is derived from m_alpha and m_scale_factor. getPreferredSize reserves room
 * for the fully grown image, so the largest zoom still fits in the bounds.
 */
package de.zenlatro.richclient;

import de.zenlatro.config.local.LogHelper;
import de.zenlatro.core.config.AnsichtConfig;
import de.zenlatro.swing.helper.ZenlatroPaintHelper;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.Icon;

import org.jdesktop.animation.timing.Animator;
import org.jdesktop.animation.timing.TimingTarget;

public class ZenlatroGrowButton extends ZenlatroAbstractButton implements TimingTarget
{
    private static final long serialVersionUID = 709401064614913488L;

    BufferedImage m_image = null;
    BufferedImage m_image_pressed = null;
    BufferedImage m_image_hoover = null;
    BufferedImage m_image_disabled = null;

    Animator m_zoom_animator = null;

    private String m_image_path = "";
    private String m_hoover_path = "";
    private String m_pressed_path = "";
    private String m_disabled_path = "";

    /**
     * Size at full zoom relative to the original image; the same factor sets the preferred size.
     */
    private float m_scale_factor = 1.25f;

    /**
     * Zoom progress from 0 (original size) to 1 (full scale factor); written by timingEvent, and
     * reset to 0 when animations are switched off.
     */
    private float m_alpha = 0.0f;

    public ZenlatroGrowButton()
    {
        InitButton();
    }

    public ZenlatroGrowButton(String text)
    {
        InitButton();
        setText( text );
    }

    public ZenlatroGrowButton(String text, Icon icon)
    {
        InitButton();
        setText( text );
        setIcon( icon );
    }

    public ZenlatroGrowButton(Icon icon)
    {
        InitButton();
        setIcon( icon );
    }

    /**
     * Registers the button as its own mouse listener so that enter and exit drive the zoom; HOLD
     * keeps the last fraction after the animation ends, so the image stays grown until StopZoom
     * runs.
     */
    private void InitButton()
    {
        addMouseListener( this );

        setOpaque( false );
        setFocusable( false );

        //Animations-Framework
        m_zoom_animator = new Animator( 300, this );
        m_zoom_animator.setAcceleration( 0.4f );
        m_zoom_animator.setDeceleration( 0.4f );

        m_zoom_animator.setEndBehavior( Animator.EndBehavior.HOLD );
        m_zoom_animator.setStartDirection( Animator.Direction.FORWARD );
    }

    @Override
    protected void paintBorder(Graphics g)
    {
        if ( IsBasicStyle() )
        {
            super.paintBorder( g );
        }
    }

    @Override
    protected void paintComponent(Graphics g)
    {
        paintScaledComponent( g );

    }

    private void paintScaledComponent(Graphics g)
    {
        Graphics2D g2d = (Graphics2D) g.create();

        try
        {
            // Passing true also counts the pointer as inside when it is over a child; a null
            // result means no hover.
            Point mousepos = getMousePosition( true );

            BufferedImage image = m_image;

            // Priority is disabled, then pressed, then hover, then default; each branch is taken
            // only if its image was loaded, otherwise the next one applies.
            if ( !isEnabled() && m_image_disabled != null )
            {
                image = m_image_disabled;
            }
            else if ( m_pressed && m_image_pressed != null )
            {
                image = m_image_pressed;
            }
            else if ( mousepos != null && m_image_hoover != null )
            {
                image = m_image_hoover;
            }
            else
            {
                image = m_image;
            }
            //Beim Vergrößern (m_alpha != 0.0f) wird das Bild skaliert gezeichnet, mit etwas Qualitätsverlust

            if ( image != null )
            {
                float zoom = GetCurrentZoom();

                if ( zoom != 1.0f )
                {
                    ZenlatroPaintHelper.SetImageRenderingHint( g2d );

                    // Example: a 40x40 image at zoom 1.125 is drawn 45x45; in a 50x50 button the
                    // offsets are (50-45)/2 = 2.
                    int width = (int) ( (float) image.getWidth() * zoom );
                    int height = (int) ( (float) image.getHeight() * zoom );

                    // Centres the image; the offsets become negative if the image is larger than
                    // the component.
                    int x_off = ( getWidth() - width ) / 2;
                    int y_off = ( getHeight() - height ) / 2;

                    g2d.drawImage( image, x_off, y_off, width, height, this );
                }
                else
                {
                    int width = image.getWidth();
                    int height = image.getHeight();

                    int x_off = ( getWidth() - width ) / 2;
                    int y_off = ( getHeight() - height ) / 2;

                    g2d.drawImage( image, x_off, y_off, width, height, this );
                }
            }
        }
        catch (Exception e)
        {
            // Paint errors are logged instead of propagating out of the Swing paint call; the
            // finally block still releases the copied Graphics.
            LogHelper.Error2( e );
        }
        finally
        {
            g2d.dispose();
        }
    }

    @Override
    public Icon getIcon()
    {
        // Always reports no icon, even after an icon was passed to a constructor or to setIcon.
        return null;
    }

    public void setDefaultImage(String path)
    {
        // The path is kept as given so that the getter returns the same string, whatever ReadImage
        // produced.
        m_image = ReadImage( path );
        m_image_path = path;
    }

    public String getDefaultImage()
    {
        return m_image_path;
    }

    public void setHooverImage(String path)
    {
        m_image_hoover = ReadImage( path );
        m_hoover_path = path;
    }

    public String getHooverImage()
    {
        return m_hoover_path;
    }

    public void setPressedImage(String path)
    {
        m_image_pressed = ReadImage( path );
        m_pressed_path = path;
    }

    public String getPressedImage()
    {
        return m_pressed_path;
    }

    public void setDisabledImage(String path)
    {
        m_image_disabled = ReadImage( path );
        m_disabled_path = path;
    }

    public String getDisabledImage()
    {
        return m_disabled_path;
    }

    @Override
    public Dimension getPreferredSize()
    {
        //Wenn Bild gesetzt: Bild skalieren
        if ( m_image != null )
        {
            // Sized for full zoom, e.g. a 40x32 image at 1.25 gives 50x40, so the grown image is
            // not clipped.
            return new Dimension( (int) ( m_image.getWidth() * m_scale_factor ), (int) ( m_image.getHeight() * m_scale_factor ) );
        }

        return super.getPreferredSize();
    }

    @Override
    public void setPreferredSize(Dimension dim)
    {
        //Macht nichts, die Größe ergibt sich aus dem Bild
    }

    /**
     * @param factor Größe, 1.0f ist Originalgröße
     */
    public void setScaleFactor(float factor)
    {
        m_scale_factor = factor;
    }

    public float getScaleFactor()
    {
        return m_scale_factor;
    }

    /**
     * @param alpha Wert von 0 bis 1
     */
    public void setAlpha(float alpha)
    {
        m_alpha = alpha;
    }

    public float getAlpha()
    {
        return m_alpha;
    }

    /**
     * Linear interpolation between 1 and the scale factor, e.g. scale 1.25 and alpha 0.5 give 1 +
     * 0.25*0.5 = 1.125.
     */
    public float GetCurrentZoom()
    {
        // Wenn grow 1.14, 
        // dann Start == 1.0f, Stop == 1.14f
        //
        return 1.0f + ( ( m_scale_factor - 1.0f ) * m_alpha );
    }

    public void StartZoom()
    {
        // With animations off, the zoom is reset and no animation starts.
        if ( !AnsichtConfig.GetAnsichtConfig().IsAnimation() )
        {
            m_alpha = 0.0f;
            return;
        }

        float fraction = 0.0f;

        // If a shrink is still running, it is stopped and growth resumes from the current m_alpha
        // instead of jumping back to 0; the short wait gives the stopped animator time before
        // restart.
        if ( m_zoom_animator.isRunning() )
        {
            m_zoom_animator.stop();
            fraction = m_alpha;

            WaitZooming( 100 );
        }

        if ( !m_zoom_animator.isRunning() )
        {
            // Runs forward from the start fraction toward 1 in 300 ms.
            m_zoom_animator.setStartFraction( fraction );
            m_zoom_animator.setDuration( 300 );
            m_zoom_animator.setStartDirection( Animator.Direction.FORWARD );
            m_zoom_animator.start();
        }
    }

    public void StopZoom()
    {
        if ( !AnsichtConfig.GetAnsichtConfig().IsAnimation() )
        {
            m_alpha = 0.0f;
            return;
        }

        // Default start is full size; if the animator is still growing, shrinking starts from the
        // reached m_alpha instead.
        float fraction = 1.0f;

        if ( m_zoom_animator.isRunning() )
        {
            m_zoom_animator.stop();
            fraction = m_alpha;

            WaitZooming( 100 );
        }

        if ( !m_zoom_animator.isRunning() )
        {
            m_zoom_animator.setStartFraction( fraction );
            // Shrinking takes 150 ms, half the growth time, running backward toward fraction 0.
            m_zoom_animator.setDuration( 150 );
            m_zoom_animator.setStartDirection( Animator.Direction.BACKWARD );
            m_zoom_animator.start();
        }
    }

    /**
     * @param msek Millisekunden zum warten
     * 
     * wartet höchstens msek Millisekunden auf diesem Objekt
     */
    private void WaitZooming(int msek)
    {

        synchronized( this )
        {
            try
            {
                // Waits on this object's monitor for at most msek ms; an interrupt ends the wait
                // early and its message is printed.
                this.wait( msek );
            }
            catch (InterruptedException e)
            {
                System.out.println( e.getLocalizedMessage() );
            }
        }
    }

    //    ----
    // Für TimingTarget
    //    ----

    @Override
    public void begin()
    {
    }

    @Override
    public void end()
    {
    }

    @Override
    public void repeat()
    {
    }

    @Override
    public void timingEvent(float fraction)
    {
        // Called by the Animator with the current fraction; the repaint makes the next paint use
        // the new zoom.
        m_alpha = fraction;

        repaint();
    }

    @Override
    public void mouseEntered(MouseEvent e)
    {
        // The base handler runs first, then the zoom animation starts.
        super.mouseEntered( e );
        StartZoom();
    }

    @Override
    public void mouseExited(MouseEvent e)
    {
        super.mouseExited( e );
        StopZoom();
    }
}
