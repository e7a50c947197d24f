package de.zenlatro.swing.components;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;

import javax.swing.JLabel;

/**
 * Label that paints only its background colour and stretched image. super.paint is not called, so
 * text, icon and border are not drawn.
 */
public class MImageLabel extends JLabel
{
  /** Image as a background. */
  Image f_background_image = null;
  /** Back color */
  Color f_background_color = null;

  @Override
  public void paint(Graphics g)
  {
    // Create temporary drawing area.
    Graphics2D gc = (Graphics2D) g.create();

    // Render hints for more quality.
    gc.setRenderingHint( //
        RenderingHints.KEY_INTERPOLATION, //
        RenderingHints.VALUE_INTERPOLATION_BILINEAR //
    );

    // If back color set draw it.
    if (f_background_color != null)
    {
      gc.setColor(f_background_color);
      // The colour is filled first so the image covers it.
      gc.fillRect( //
          0, //
          0, //
          getWidth(), //
          getHeight() //
      );
    }

    // If back image set draw it.
    if (f_background_image != null)
    {
      // The image is scaled to the label size. labelFor is passed as the image observer; when it
      // is null, nothing is notified as the image loads.
      gc.drawImage( //
          f_background_image, //
          0, //
          0, //
          getWidth(), //
          getHeight(), //
          labelFor //
      );
    }


    // Dispose temporary drawing area.
    gc.dispose();
  }

  /**
   * Returns background image.
   * 
   * @return The background image.
   */
  public Image getBackgroundImage()
  {
    return f_background_image;
  }

  /**
   * Sets background image to image.
   * 
   * @param image The image which should be drawn in the background.
   */
  public void setBackgroundImage(Image image)
  {
    // Does not repaint; the caller triggers that.
    f_background_image = image;
  }

  /**
   * Return background color.
   * 
   * @return Color The background color.
   */
  public Color getBackgroundColor()
  {
    return f_background_color;
  }

  /**
   * Sets background color to color.
   * 
   * @param color The color which the background should get.
   */
  public void setBackgroundColor(Color color)
  {
    f_background_color = color;
  }
}
