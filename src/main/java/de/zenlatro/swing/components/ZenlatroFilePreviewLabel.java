/*
 * Shows one image scaled to the width of an enclosing viewport, with the height following the
 * image's aspect ratio so the content scrolls vertically. An image arrives either directly as a
 * BufferedImage or as a File read on a pool thread. Both paths end in OnImageRead, which resizes,
 * revalidates and repaints. m_image is shared between the reader thread and painting, and
 * m_image_file records which file the latest read belongs to.
 */
package de.zenlatro.swing.components;

import de.zenlatro.config.local.LogHelper;
import de.zenlatro.core.helper.ZenlatroRunnable;
import de.zenlatro.core.helper.ZenlatroThreadPoolHelper;
import de.zenlatro.swing.helper.ZenlatroPaintHelper;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JLabel;
import javax.swing.JViewport;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;

public class ZenlatroFilePreviewLabel extends JLabel implements Scrollable
{
	private static final long serialVersionUID = 1L;

	int m_maxUnitIncrement = 10;
	/**
	 * Written by the reader thread and read during layout and painting, hence volatile.
	 */
	protected volatile BufferedImage m_image = null;
	protected File m_image_file = null;
	
	public ZenlatroFilePreviewLabel()
	{
		super();
		this.setAutoscrolls(true);
	}

	@Override
	public Dimension getPreferredScrollableViewportSize()
	{
		return getPreferredSize();
	}

	/**
	 * Outside a visible viewport the size is 400 by 600, and inside one without an image as well.
	 * With an image, the width is the viewport's extent width and the height is that width times
	 * the image's height/width. For example, an 800x600 image in a 400-wide viewport gives
	 * 400x300.
	 */
	@Override
	public Dimension getPreferredSize()
	{

		Dimension size = new Dimension(400, 600);
		Component parent = this.getParent();

		if ((parent != null) && (parent instanceof JViewport) && (this.isVisible()))
		{
			JViewport viewport = (JViewport) parent;

			if (m_image != null)
			{
				double faktor = GetFaktor();
				size = viewport.getExtentSize();
				size.height = (int) Math.round(size.width * faktor);
			}
			else
			{
				viewport.getExtentSize();
			}
		}

		return size;
	}

	@Override
	public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction)
	{
		if (orientation == SwingConstants.HORIZONTAL)
		{
			return visibleRect.width - m_maxUnitIncrement;
		}
		else
		{
			return visibleRect.height - m_maxUnitIncrement;
		}
	}

	@Override
	public boolean getScrollableTracksViewportHeight()
	{
		return false;
	}

	/**
	 * Tracking width but not height makes the viewport stretch the label horizontally, while the
	 * height from getPreferredSize drives vertical scrolling.
	 */
	@Override
	public boolean getScrollableTracksViewportWidth()
	{

		return true;
	}

	@Override
	public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction)
	{
		// Get the current position.
		int currentPosition = 0;
		if (orientation == SwingConstants.HORIZONTAL)
		{
			currentPosition = visibleRect.x;
		}
		else
		{
			currentPosition = visibleRect.y;
		}

		// Return the number of pixels between currentPosition
		// and the nearest multiple of the unit increment
		// that is in the direction indicated by direction.
		if (direction < 0)
		{
			// With m_maxUnitIncrement 10 and position 23, this branch returns 3 and the forward
			// branch returns 7. At position 20 the remainder is 0, so a full 10 is returned
			// instead of no movement.
			int newPosition = currentPosition - (currentPosition / m_maxUnitIncrement) * m_maxUnitIncrement;
			return (newPosition == 0) ? m_maxUnitIncrement : newPosition;
		}
		else
		{
			return ((currentPosition / m_maxUnitIncrement) + 1) * m_maxUnitIncrement - currentPosition;
		}
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		Graphics2D g2 = (Graphics2D) g;

		int width = this.getWidth();
		int height = this.getHeight();
		// The whole area is filled with the background color first, so a smaller or removed image
		// leaves nothing of the previous one behind.
		g2.clearRect(0, 0, width, height);

		if (m_image != null)
		{
			ZenlatroPaintHelper.PaintScaledImage(g2, m_image, width, height);
		}
	}

	private double GetFaktor()
	{
		if (m_image != null)
		{
			return (double) m_image.getHeight() / m_image.getWidth();
		}

		return 1.0;
	}

	public void SetImage(File image_file)
	{
		// A null file, a missing file or the file already current falls to the else branch and
		// clears the preview. Only a new, existing file starts a background read.
		if ((image_file != null) && (image_file.exists()) && (!image_file.equals(m_image_file)))
		{
			this.RemoveImage();

			m_image_file = image_file;
			Readimage();
		}
		else
		{
			this.RemoveImage();
		}
	}

	public void SetImage(BufferedImage image)
	{
		m_image_file = null;

		// A null image or the image already shown clears the preview. A different image is shown
		// at once, without a read.
		if ((image != null) && (!image.equals(m_image)))
		{
			this.RemoveImage();

			m_image = image;
			OnImageRead(null);
		}
		else
		{
			this.RemoveImage();
		}
	}

	public void RemoveImage()
	{
		m_image_file = null;
		m_image = null;
		OnImageRead(null);
	}

	private void Readimage()
	{
		final File file = m_image_file;

		ZenlatroRunnable read_runner = new ZenlatroRunnable()
		{

			@Override
			public void run()
			{
				try
				{
					// Bild einlesen
					BufferedImage image = ImageIO.read(file);
					// The reader stores its result only if m_image_file still refers to this same
					// File object. A read that finishes after the selection changed or was removed
					// therefore cannot overwrite the newer state.
					if (file == ZenlatroFilePreviewLabel.this.m_image_file)
					{
						ZenlatroFilePreviewLabel.this.m_image = image;
					}

					EmitAllways("");
				}
				catch (IOException e)
				{
					LogHelper.Error1(e);
					if (file == ZenlatroFilePreviewLabel.this.m_image_file)
					{
						ZenlatroFilePreviewLabel.this.m_image = null;
					}
					EmitCanceled(e);
				}
			}
		};

		// OnImageRead is referenced here only by its name as a string, so the compiler does not
		// catch a rename of that method.
		read_runner.ConnectFinished(this, "OnImageRead()", Object.class);

		ZenlatroThreadPoolHelper.AddTask(read_runner);
	}

	/**
	 * Recomputes the preferred size from the current m_image and applies it before revalidate and
	 * repaint, so the label resizes for loaded and cleared images alike. SetImage and RemoveImage
	 * also call it directly.
	 */
	public void OnImageRead(Object param)
	{
		setSize( getPreferredSize());
		revalidate();
		repaint();
	}

}
