package de.zenlatro.richclient;

import de.zenlatro.icon.SVGPainter;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.UIManager;

/**
 * Mouse callbacks only set the pressed and hover flags and repaint; subclasses read those flags
 * when painting.
 */
public abstract class ZenlatroAbstractButton extends JButton implements MouseListener {

	private static final long serialVersionUID = 1L;

	Insets		m_image_insets = new Insets(0, 0, 0, 0);	// image margin to paint fixed image sections	
	protected boolean m_pressed = false;
	protected boolean m_hoover = false;
	private boolean m_zenlatro_style = true;		// use zenlatro style painting without change look and feel
	
	
	// check and use zenlatro look and feel design only
	//	special painting for itemizer 
	//
	boolean IsBasicStyle()
	{
		// True only when Zenlatro styling is requested and the active look and feel is not the
		// Zenlatro one, so the button paints its own style.
		if ( m_zenlatro_style == false )
			return false;
		
		if ( UIManager.getLookAndFeel().getID().equals( "ZenlatroLookAndFeel" ) )
			return false;
		
		return true;
	}
	
	
	public boolean isZenlatroStyleOnly() 
	{
		return m_zenlatro_style;
	}


	public void setZenlatroStyleOnly( boolean zenlatro_only ) 
	{
		m_zenlatro_style = zenlatro_only;
	}

	
	// read image form resource path
	//
	protected BufferedImage ReadImage( String path )
	{
		BufferedImage png_picture = null;
		
		// A null or empty path returns null without logging.
		if ( path != null && !path.isEmpty() )
		{
			try 
			{
				// The resource is looked up relative to ZenlatroPictureButton. A missing resource
				// or a decode error is caught, logged and returned as null.
				png_picture = ImageIO.read( ZenlatroPictureButton.class.getResource( path ) );

			} 
			catch (Exception ex) 
			{
				png_picture = null;
				System.err.println("ZenlatroAbstractButton.ReadImage() " + path);
			}		
		}
		
		return png_picture;
	}
	
	
	// read SVG image from resource path
	//
	protected BufferedImage ReadSVGImage( String path, int width, int height )
	{
		BufferedImage svg_picture = null;
		
		if ( path != null && !path.isEmpty() )
		{
			try 
			{
				// The buffer is exactly width x height with alpha. A width or height of zero or
				// less makes the constructor throw, which is caught, so null is returned.
				svg_picture = new BufferedImage( width, height, BufferedImage.TYPE_INT_ARGB );
				
				// paint to buffer
				SVGPainter.PaintSVG( svg_picture.createGraphics(), this, 0, 0, width, height, path );
			} 
			catch (Exception ex) 
			{
				svg_picture = null;
				System.err.println("ZenlatroAbstractButton.ReadSVGImage() " + path);
			}		
		}
		
		return svg_picture;
	}
	
	
	// set margins to use only area between margins to paint
	//	other around will be used to paint edges, corners and fill bigger buttons
	//
	public void setImageInsets( Insets insets ) 
	{
		m_image_insets = null;
		m_image_insets = insets;
	}


	// get paint margins 
	//
	public Insets getImageInsets() 
	{
		return m_image_insets;
	}

	
	// helper to paint fixed parts (edges, border) of given image to
	//	avoid transformation for rounded buttons or similar images
	//
	protected void PaintImageInsets( Graphics2D g2d, BufferedImage image ) 
	{
		if ( image == null )
			return;
		
		int width = getWidth();
		int height = getHeight();
		// Nine-slice painting: corners are copied 1:1, edges stretch in one direction and the
		// center stretches in both. The +1 below keeps at least one stretchable pixel. For
		// example, top 4 and bottom 4 need a height of at least 9 in both the component and the
		// image; otherwise the whole image is scaled.
		Insets i = m_image_insets;
		
		// insets to big -> complete image
		if ( (i.top + i.bottom + 1) > height || (i.left + i.right + 1) > width || 
				(i.top + i.bottom + 1) > image.getHeight() || (i.left + i.right + 1) > image.getWidth() )
		{
			g2d.drawImage( image, 0, 0, getWidth(), getHeight(), 0, 0, image.getWidth(), image.getHeight(), null );
			return;
		}
		
		// no insets -> if user wants to fast do it
		if (i.top == 0 && i.bottom == 0 && i.left == 0 && i.right == 0 )
		{
			g2d.drawImage( image, 0, 0, getWidth(), getHeight(), 0, 0, image.getWidth(), image.getHeight(), null );
			return;
		}

		// top
		if ( i.top > 0 )
		{
			// top left
			if ( i.left > 0 )
				g2d.drawImage( image, 0, 0, i.left, i.top, 0, 0, i.left, i.top, null );

			// top right
			if ( i.right > 0 )
				g2d.drawImage( image, width - i.right, 0, width, i.top, image.getWidth() - i.right, 0, image.getWidth(), i.top, null );
			
			// top center
			g2d.drawImage( image, i.left, 0, width - i.right, i.top, i.left, 0, image.getWidth() - i.right, i.top, null );
		}
		
		// bottom
		if ( i.bottom > 0 )
		{
			// bottom left
			if ( i.left > 0 )
				g2d.drawImage( image, 0, height - i.bottom, i.left, height, 0, image.getHeight() - i.bottom, i.left, image.getHeight(), null );

			// bottom right
			if ( i.right > 0 )
				g2d.drawImage( image, width - i.right, height - i.bottom, width, height, 
						image.getWidth() - i.right, image.getHeight() - i.bottom, image.getWidth(), image.getHeight(), null );

			// bottom center
			g2d.drawImage( image, i.left, height - i.bottom, width - i.right, height, i.left, image.getHeight() - i.bottom, image.getWidth() - i.right, image.getHeight(), null );
		}
		
		// left
		if ( i.left > 0 )
		{
			// The left edge is stretched only vertically, between the top and bottom slices.
			g2d.drawImage( image, 0, i.top, i.left, height - i.bottom, 0, i.top, i.left, image.getHeight() - i.bottom, null );
		}
		
		// right
		if ( i.right > 0 )
		{
			g2d.drawImage( image, width - i.right, i.top, width, height - i.bottom, image.getWidth() - i.right, i.top, image.getWidth(), image.getHeight() - i.bottom, null );
		}
		
		// center
		g2d.drawImage( image, i.left, i.top, width - i.right, height - i.bottom, i.left, i.top, image.getWidth() - i.right, image.getHeight() - i.bottom, null );
	}
	

	
	
	// check for mouse events and repaint button
	//

	@Override

	public void mouseClicked(MouseEvent e) 
	{
	}


	@Override

	public void mouseEntered(MouseEvent e) 
	{
		m_hoover = true;
		repaint();
	}


	@Override

	public void mouseExited(MouseEvent e) 
	{
		m_hoover = false;
		repaint();
	}


	@Override

	public void mousePressed(MouseEvent e) 
	{
		// Pressed is only set while enabled, but release always clears it.
		if ( isEnabled() == true )
		{
			m_pressed = true;			
			repaint();			
		}
	}


	@Override

	public void mouseReleased(MouseEvent e) 
	{
		m_pressed = false;
		repaint();
	}

	
	@Override
	
	public Dimension getMaximumSize() 

	{
		// Layouts may size the button anywhere between 1x1 and 999x999.
		return new Dimension(999,999);
	}

	
	@Override
	
	public Dimension getMinimumSize() 

	{
		return new Dimension(1,1);
	}

	
	@Override
	public Dimension getPreferredSize ()
	{
		return super.getPreferredSize();
	}
}
