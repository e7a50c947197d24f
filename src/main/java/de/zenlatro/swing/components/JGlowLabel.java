/*
 * Renders a label with a soft glow. The label is first painted translucently into an off-screen
 * image, that image is passed through two blur filters in turn, and the result is drawn beneath
 * the normal label painting. The blurred image and both filters are cached in fields. The text,
 * font, foreground and alpha setters drop the image, the radius and factor setters drop the
 * filters, and GetGlowImage rebuilds whatever is missing on the next paint. A main method shows
 * the effect as a clock in a dark dialog that a timer updates on each tick.
 */
package de.zenlatro.swing.components;

import de.zenlatro.core.helper.StringHelper;
import de.zenlatro.core.signal.TimerControl;
import de.zenlatro.richclient.GraphicsUtilities;
import de.zenlatro.swing.helper.SwingBasic;

import java.awt.AlphaComposite;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.awt.image.ConvolveOp;
import java.util.Date;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class JGlowLabel extends JLabel
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Demo entry point; the dialog is built on the event dispatch thread through invokeLater.
	 */
	public static void main(String[] args)
	{		
		SwingBasic.Init();
		SwingBasic.SetZenlatroStyle();
		EventQueue.invokeLater(new Runnable()
		{
			public void run()
			{				
				JDialog dialog = new JDialog();
				JPanel panel = new JPanel();
				
				panel.setBorder(new EmptyBorder(15,12,15,15));
				
				
				JGlowLabel label = new JGlowLabel();
				label.setText("12:23:34");
				label.setFont(new Font("DejaVu Sans Light",Font.PLAIN,23));
				dialog.setTitle(label.getFont().getName()+" "+label.getFont().getSize());
				label.setForeground(new Color(200,240,250));
				label.setHorizontalAlignment(SwingConstants.CENTER);
				// This is the same value as the default, but the call still drops both cached
				// filters.
				label.setFaktor(1.1f);
				
				
				panel.setLayout(new CardLayout());
				
				panel.add(label,"0");
				dialog.setContentPane(panel);
				dialog.pack();
				
				// The panel is made opaque with a dark background, so the translucent glow image
				// blends over that color.
				panel.setOpaque(true);
				panel.setBackground(new Color(13,26,33));
				
				TimerControl timer = new TimerControl(1000);
				// The callback is named by a string, so this text must keep matching the
				// OnTestTimer method name.
				timer.ConnectTimer(label,"OnTestTimer()");
				timer.Start();
				
				dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
				dialog.setVisible(true);
			}
		});		
	}
	
	/**
	 * Cached blurred copy of the label; null means it must be rebuilt, and it is also rebuilt when
	 * its size no longer matches the label.
	 */
	BufferedImage m_glow_image = null;
	/**
	 * Both blur filters are built from m_radius and m_faktor; a null filter forces both that
	 * filter and the glow image to be rebuilt.
	 */
	ConvolveOp m_h_filter = null;
	ConvolveOp m_v_filter = null;
	/**
	 * Opacity of the painted copy before blurring, kept within 0 to 1 by setAlpha.
	 */
	float m_alpha = 0.4f;
	float m_faktor = 1.1f;
	int m_radius = 3;
	/**
	 * While true, getMinimumSize reports 0 by 0 instead of the JLabel minimum.
	 */
	boolean m_ignore_pref_size = true;
	
	//------------------------------------------------------------------------------------------------------------------
	
	public JGlowLabel()
	{
		super();
		// Every constructor calls the Init hook after the JLabel constructor; Init itself does
		// nothing here.
		Init();
	}

	//------------------------------------------------------------------------------------------------------------------
	
	public JGlowLabel(Icon image, int horizontalAlignment)
	{
		super(image, horizontalAlignment);
		Init();
	}
	
	//------------------------------------------------------------------------------------------------------------------

	public JGlowLabel(Icon image)
	{
		super(image);
		Init();
	}

	//------------------------------------------------------------------------------------------------------------------

	public JGlowLabel(String text, Icon icon, int horizontalAlignment)
	{
		super(text, icon, horizontalAlignment);
		Init();
	}
	
	//------------------------------------------------------------------------------------------------------------------

	public JGlowLabel(String text, int horizontalAlignment)
	{
		super(text, horizontalAlignment);
		Init();
	}

	//------------------------------------------------------------------------------------------------------------------

	public JGlowLabel(String text)
	{
		super(text);
		Init();
	}

	//------------------------------------------------------------------------------------------------------------------

	public void Init()
	{
	}
	
	//------------------------------------------------------------------------------------------------------------------
	
	//Ist hier nur fuer Demo gedacht
	@SuppressWarnings("unused")
	public void OnTestTimer()
	{
		// Demo timer target; setText also drops the glow cache, so every tick re-renders and
		// re-blurs the new time.
		setText(StringHelper.time(new Date()));
	}
	
	//------------------------------------------------------------------------------------------------------------------
	
	private BufferedImage GetGlowImage()
	{
		// Builds lazily in a fixed order: any missing filter first, each of which forces a new
		// image, and then the image if it is absent or sized differently from the label. Example:
		// after setRadius(5) both filters are null, so both are rebuilt and the 0.4-alpha copy is
		// repainted and blurred again.
		if (m_h_filter == null)
		{
			m_h_filter = GraphicsUtilities.GetBlurFilter(m_radius, m_faktor, false);			
			m_glow_image = null;
		}
		if (m_v_filter == null)
		{			
			m_v_filter = GraphicsUtilities.GetBlurFilter(m_radius, m_faktor, true);
			m_glow_image = null;
		}
		
		if ((m_glow_image == null) || (m_glow_image.getHeight() != getHeight()) || (m_glow_image.getWidth() != getWidth()))
		{
			m_glow_image = getGraphicsConfiguration().createCompatibleImage(getWidth(),getHeight(),Transparency.TRANSLUCENT);
			Graphics2D image_graphic = (Graphics2D)m_glow_image.getGraphics();
			
			image_graphic.setComposite(AlphaComposite.SrcOver.derive(m_alpha));	
			// super.paint draws the plain label into the image; calling this class's paint here
			// would recurse back into GetGlowImage.
			super.paint(image_graphic);
			// Each filter returns a new image, so the second filter blurs the output of the first.
			m_glow_image = m_h_filter.filter(m_glow_image,null);
			m_glow_image = m_v_filter.filter(m_glow_image,null);
			
			image_graphic.dispose();
		}
		
		return(m_glow_image);
	}
	
	//------------------------------------------------------------------------------------------------------------------
	
	@Override
	public void paint(Graphics g)
	{
		// The glow is drawn first and the ordinary label on top of it, so the sharp text sits over
		// its blurred halo at the same origin.
		Graphics2D g2d = (Graphics2D)g;

		g2d.drawImage(GetGlowImage(),0,0,null);
		super.paint(g);
	}
	
	//------------------------------------------------------------------------------------------------------------------
	
	@Override
	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
	}
	
	//------------------------------------------------------------------------------------------------------------------
	
	public void setAlpha(float alpha)
	{
		// Clamps to 0..1, so 1.5 becomes 1.0 and -0.2 becomes 0.0, and drops the cached image so
		// the next paint uses the new opacity.
		m_alpha = Math.min(1.0f,Math.max(0.0f,alpha));
		m_glow_image = null;
	}
	//------------------------------------------------------------------------------------------------------------------	
	
	public float getAlpha()
	{
		return(m_alpha);
	}
	
	//------------------------------------------------------------------------------------------------------------------
	
	public void setFaktor(float faktor)
	{
		// Clamps to 0..2 and drops both filters; GetGlowImage then rebuilds the image as well.
		m_faktor = Math.min(2, Math.max(0, faktor));
		m_h_filter = null;
		m_v_filter = null;		
	}
	
	//------------------------------------------------------------------------------------------------------------------
	
	public float getFaktor()
	{
		return(m_faktor);
	}
	
	//------------------------------------------------------------------------------------------------------------------
	
	public void setRadius(int radius)
	{
		// Clamps to 1..50, so 0 becomes 1 and 80 becomes 50, with the same filter reset as
		// setFaktor.
		m_radius = Math.min(50, Math.max(1, radius));
		m_h_filter = null;
		m_v_filter = null;	
	}

	//------------------------------------------------------------------------------------------------------------------
	
	public int getRadius()
	{
		return(m_radius);
	}

	//------------------------------------------------------------------------------------------------------------------
	
	@Override
	public void setForeground(Color fg)
	{
		// Text, font and color change what super.paint draws, so this override and the next two
		// drop the cached glow image.
		super.setForeground(fg);
		m_glow_image = null;
	}

	//------------------------------------------------------------------------------------------------------------------
	
	@Override
	public void setFont(Font f)
	{
		super.setFont(f);
		m_glow_image = null;
	}

	//------------------------------------------------------------------------------------------------------------------

	@Override
	public void setText(String text)
	{
		super.setText(text);
		m_glow_image = null;
	}

	//------------------------------------------------------------------------------------------------------------------

	@Override
	public Dimension getMinimumSize()
	{
		// Reporting 0 by 0 lets layouts shrink the label below its text size; the glow image then
		// follows the smaller size on the next paint.
		if (m_ignore_pref_size)
		{
			return(new Dimension(0,0));
		}
		
		return(super.getMinimumSize());
	}
	
	//------------------------------------------------------------------------------------------------------------------
	
	@Override
	public Dimension getPreferredSize()
	{
		return(super.getPreferredSize());
	}

	//------------------------------------------------------------------------------------------------------------------

}
