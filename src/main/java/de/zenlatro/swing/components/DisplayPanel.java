/*
 * Paints a non-opaque panel as a rounded rectangle filled from a cached, blurred image: a vertical
 * gray gradient with glow bands fading inward from all four edges. Each paint first makes sure the
 * two blur filters exist, then rebuilds the image when it is missing or no longer matches the
 * panel size plus the blur margin, and draws it through a rounded clip. The glow setters drop the
 * cache so the next paint rebuilds it. Two offset clips then stroke the outline dark along the top
 * and left and white along the bottom and right.
 */
package de.zenlatro.swing.components;

import de.zenlatro.richclient.GraphicsUtilities;
import de.zenlatro.swing.helper.ZenlatroPaintHelper;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.image.BufferedImage;
import java.awt.image.ConvolveOp;

public class DisplayPanel extends javax.swing.JPanel
{
  /**
   * Start and end colors of the dark outline gradient, which runs from the top-left corner to the
   * panel centre.
   */
  private Color m_top_color1 = new Color(116, 116, 116);
  private Color m_top_color2 = new Color(136, 134, 134);
  
  private Color m_glow_color = new Color(60, 60, 60, 50);
  private Color m_background_color1 = new Color(196, 196, 200);
  private Color m_background_color2 = new Color(200, 200, 204);
  /**
   * Width in pixels of each edge band in the cached image; each band runs from m_glow_color at the
   * edge to GetFadeColor() inward.
   */
  private int m_glow_thickness = 9;
  private boolean m_fade_to_transparent = true;
  
  /**
   * Built once by InitFilter from the blur radius and factor in effect at the first paint.
   */
  private ConvolveOp m_h_filter = null;
  private ConvolveOp m_v_filter = null;
  
  private float m_blur_faktor = 0.80f;
  private int m_blur_radius = 3;
  
  /**
   * Cached blurred fill, sized to the panel plus twice m_blur_radius in each dimension; null means
   * the next paint rebuilds it.
   */
  private BufferedImage m_glow_image;

  /**
   * Corner arc width and height shared by every rounded clip and outline.
   */
  private float m_arc = 8.0f;
  private boolean m_blur = true;

  public DisplayPanel()
  {
  	setBackground(new Color(195,195,195));
    // Not opaque, so whatever lies beneath shows outside the rounded corners.
    setOpaque(false);
  }

  public Color get_glow_color()
  {
    return m_glow_color;
  }

  public void set_glow_color(Color m_glow_color)
  {
    this.m_glow_color = m_glow_color;
    // Dropping the cache makes the next paintComponent rebuild the image with the new value.
    m_glow_image = null;
  }

  public int get_glow_thickness()
  {
    return m_glow_thickness;
  }

  public void set_glow_thickness(int m_glow_thickness)
  {
    this.m_glow_thickness = m_glow_thickness;
    m_glow_image = null;
  }

  public float get_blur_faktor()
  {
    return m_blur_faktor;
  }

  public void set_blur_faktor(float m_blur_faktor)
  {
    this.m_blur_faktor = m_blur_faktor;
    m_glow_image = null;
  }

  public int get_blur_radius()
  {
    return m_blur_radius;
  }

  public void set_blur_radius(int m_blur_radius)
  {
    this.m_blur_radius = m_blur_radius;
    m_glow_image = null;
  }

  public boolean is_fade_to_transparent()
  {
    return m_fade_to_transparent;
  }

  public void set_fade_to_transparent(boolean m_glow_to_transparent)
  {
    this.m_fade_to_transparent = m_glow_to_transparent;
    m_glow_image = null;
  }

  @Override
  protected void paintComponent(Graphics g)
  {
  	Graphics2D g2d = (Graphics2D)g;
  	
    InitFilter();

    CheckGlowImage();
  	
  	// The glow image is larger than the panel by the blur radius on each side
  	
    int blur_off = m_blur_radius;
    
    // Draw antialiased rounded borders
    
    ZenlatroPaintHelper.SetAntialiasing(g2d);
    
  	// Everything painted next is clipped to the rounded outline, which cuts the corners off the
  	// rectangular glow image.
  	Shape clipchape = new java.awt.geom.RoundRectangle2D.Double(0,0,getWidth(),getHeight(),m_arc,m_arc);
  	g2d.setClip(clipchape);
  	
    // The image is drawn at minus the radius so its extra margin falls outside the panel; for
    // example, radius 3 on a 100x40 panel gives a 106x46 image drawn at (-3,-3).
    if (m_blur)
      g2d.drawImage(m_glow_image,-blur_off,-blur_off,null);
  	else
  	{
   	  g2d.setColor(getBackground());
   	  g2d.fill(clipchape);
  	}
  	
  	// as layout clip to the reduced area ...
  	
    g2d.setClip(new java.awt.geom.RoundRectangle2D.Double(-1,-1,this.getWidth(),this.getHeight(),m_arc,m_arc));
  	
    // Dark Border
    GradientPaint topGradientPaint = new GradientPaint(0,0,m_top_color1,getWidth()/2,getHeight()/2,m_top_color2 );
  	// The clip ends one pixel short on the right and bottom, so this stroke shows only along the
  	// top and left edges.
  	g2d.setPaint(topGradientPaint);
  	g2d.draw(clipchape);

    // White border
    g2d.setClip(new java.awt.geom.RoundRectangle2D.Double(1.1,1.1,this.getWidth(),this.getHeight(),m_arc,m_arc));

    // The clip now starts just past 1 on both axes, which excludes the top and left edges, so the
    // white stroke appears only on the right and bottom.
    g2d.setPaint(Color.white);
    g2d.draw(clipchape);
  }
  
  
  public void set_blur(boolean blur)
  {
   m_blur = blur;
  }

  public boolean is_blur()
  {
    return m_blur;
  }

  /**
   * Inner end of each glow band: fully transparent, letting the background gradient show through,
   * or else the panel's background color.
   */
  private Color GetFadeColor()
  {
    if (m_fade_to_transparent )
      return new Color( 0,0,0,0);
    else
      return getBackground();
      
  }

  private void CheckGlowImage()
  {
    int blur_off = m_blur_radius *2;
    int blur_width = getWidth() + blur_off;
    int blur_height = getHeight() + blur_off;

    // A size that no longer matches, for example after a resize, discards the cache.
    if (m_glow_image != null && (m_glow_image.getWidth() != blur_width || m_glow_image.getHeight() != blur_height) )
     m_glow_image = null; 
     
    if (m_glow_image == null)
    {
      // ARGB keeps the alpha of the glow and fade colors.
      m_glow_image =  new BufferedImage(blur_width,blur_height,BufferedImage.TYPE_INT_ARGB);
      
      // Paint background and glow edges, then blur
      Graphics2D g2dImage = m_glow_image.createGraphics();
      ZenlatroPaintHelper.SetAntialiasing(g2dImage);
      GradientPaint gradient_bak = new GradientPaint(0,0, m_background_color1,0, blur_height, m_background_color2 );
      g2dImage.setPaint(gradient_bak);
      g2dImage.fillRect(0, 0, blur_width, blur_height);
      // The four bands overlap in the corners, where each later fill is composited over the
      // earlier ones.
      GradientPaint gradient_left = new GradientPaint(0,0, m_glow_color,m_glow_thickness,0, GetFadeColor() );
      g2dImage.setPaint(gradient_left);
      g2dImage.fillRect(0, 0, m_glow_thickness, blur_height);
      GradientPaint gradient_right = new GradientPaint(blur_width - m_glow_thickness -1,0, GetFadeColor() ,blur_width,0, m_glow_color );
      g2dImage.setPaint(gradient_right);
      g2dImage.fillRect(blur_width-m_glow_thickness, 0, m_glow_thickness, blur_height);
      GradientPaint gradient_top = new GradientPaint(0,0, m_glow_color,0,m_glow_thickness, GetFadeColor() );
      g2dImage.setPaint(gradient_top);
      g2dImage.fillRect(0, 0, blur_width, m_glow_thickness);
      GradientPaint gradient_bottom = new GradientPaint(0,blur_height-m_glow_thickness-1, GetFadeColor() ,0,blur_height, m_glow_color );
      g2dImage.setPaint(gradient_bottom);
      g2dImage.fillRect(0, blur_height-m_glow_thickness, blur_width, m_glow_thickness);
      
      // ConvolveOp.filter with a null destination returns a new image, so the second pass blurs
      // the result of the first; the two filters differ only in the boolean passed to
      // GetBlurFilter.
      m_glow_image = m_h_filter.filter(m_glow_image, null);
      m_glow_image = m_v_filter.filter(m_glow_image, null);
    }
  }
  
  /**
   * Each filter is created only while its field is null, so later changes to radius or factor do
   * not replace a filter that already exists.
   */
  private void InitFilter()
  {
    if (m_h_filter == null)
    {
      m_h_filter = GraphicsUtilities.GetBlurFilter(m_blur_radius, m_blur_faktor, false);
    }
    
    if (m_v_filter == null)
    {
      m_v_filter = GraphicsUtilities.GetBlurFilter(m_blur_radius, m_blur_faktor, true);
    }
  }
}
