package de.zenlatro.swing.components;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Transparency;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Paints a snapshot of a background component, optionally tinted, underneath its own children.
 */
public class TransparentPanel extends JPanel
{
	JComponent m_back_comp = null;
	Color m_trans_color = null;
	BufferedImage m_image = null;
	boolean m_is_image_buffer = true;

	public void SetBackgroundComponent( JComponent comp )
	{
		m_back_comp = comp;
	}

	public void SetTransparentColor( Color color )
	{
		m_trans_color = color;
	}

	public void RemoveImageBuffer()
	{
		m_image = null;
		m_is_image_buffer = false;
	}

	@Override
	protected void paintComponent( Graphics g )
	{
		if( isVisible() )
		{
			paintChildren( g );
			paintBorder( g );
		}
	}

	@Override
	protected void paintChildren( Graphics g )
	{
		// Der Zeichengrund ist Weiß
		g.setColor( Color.white );
		g.fillRect( 0, 0, getWidth(), getHeight() );

		// RemoveImageBuffer turns buffering off for good; this class has no way to turn it back
		// on.
		if( m_is_image_buffer )
			PaintComponentFromImage( g );
		else
			PaintComponent( g );

		// Hintergrundkomponente mit der transparenten Farbe überdecken
		if( m_trans_color != null && m_back_comp != null )
		{
			g.setColor( m_trans_color );
			// The tint covers the background component's bounds in its parent's coordinates.
			g.fillRect( m_back_comp.getX(), m_back_comp.getY(), m_back_comp.getWidth(), m_back_comp.getHeight() );
		}

		// Children come last so they sit above the snapshot and the tint.
		super.paintChildren( g );
	}

	/**
	 * Zeichnet die Komponente direkt auf das Graphisc Object
	 */
	private void PaintComponent( Graphics g )
	{
		if( m_back_comp == null )
			return;

		// paintComponents draws only the children of the background component, not its own
		// background.
		m_back_comp.paintComponents( g );
	}

	/**
	 * Zeichnet die Komponente in ein Bild und zeichnet des Bild auf das Graphisc Object
	 */
	private void PaintComponentFromImage( Graphics g )
	{
		if( m_back_comp == null )
			return;

		// Bild neu erzeugen, wenn keines da ist oder sich die Größe geändert hat
		if( m_image == null || m_image.getWidth() != getWidth() || m_image.getHeight() != getHeight() )
		{
			// Transparentes Bild
			m_image = getGraphicsConfiguration().createCompatibleImage( getWidth(), getHeight(), Transparency.TRANSLUCENT );

			// Zeichnen der Komponente in das Graphisc Object des Bildes
			Graphics image_graphics = m_image.getGraphics();
			// The background component is shown just for the capture and always left hidden
			// afterwards, whatever its earlier state.
			m_back_comp.setVisible( true );
			m_back_comp.paintComponents( image_graphics );
			m_back_comp.setVisible( false );
			image_graphics.dispose();
		}

		// Zeichnen des Bildes auf das Graphics Object der Komponente
		g.drawImage( m_image, 0, 0, null );
	}

	@Override
	public void setVisible( boolean visible )
	{
		// Dropping the snapshot forces a fresh capture on the next paint.
		m_image = null;

		super.setVisible( visible );
	}

}
