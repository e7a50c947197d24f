/*
 * A Swing button that draws one of four images (normal, pressed, hover, disabled) centred at the
 * top and puts its text below it. paintComponent works on a copy of the Graphics and calls
 * PaintButtonComponent. That method first paints the shared gradient selection painter when the
 * button is selected and asks for it. It then picks a state in GetButtonState, maps the state to
 * an image in GetButtonImage, and draws the image and the text. Images come from paths (ReadImage)
 * or directly from SetImages, and the default image also sets the text offset and the minimum
 * preferred size.
 */
package de.zenlatro.richclient;

import de.zenlatro.richclient.painter.StretchImagePainter;
import de.zenlatro.swing.helper.ZenlatroPaintHelper;
import de.zenlatro.swing.helper.SwingBasic;
import de.zenlatro.swing.util.ComponentState;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.LinearGradientPaint;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.image.BufferedImage;

import javax.swing.AbstractButton;
import javax.swing.Icon;

/**
 * This class allows to use four custom images, for each state one, as the button background
 * image.
 *
 */
public class ZenlatroPictureButton extends ZenlatroAbstractButton {

  private static final long serialVersionUID = 709401064614913488L;

  /**
   * Painter for the selected-button background: a vertical gradient fill, then a gradient border
   * of two lines on each side. Its colours and fractions come from SwingBasic properties, and its
   * overrides return fixed values: stretch 2, zero insets, preferred height 47 and black text for
   * every state.
   */
  static class ToolbarSelectionBackgroundPainter extends StretchImagePainter<AbstractButton> {
    
    public ToolbarSelectionBackgroundPainter() {}

    @Override
    protected void DoPaint(Graphics2D g2d, AbstractButton component, int x, int y, int width, int height, Object state) {
      // The fill is painted before the border so that the border lines stay visible on top of it.
      PaintSelectedBackground(g2d, x, y, width, height);
      PaintSelectedBorder(g2d, x, y, width, height);
    }
    
    private void PaintSelectedBorder(Graphics2D g2d,
                                     int x,
                                     int y,
                                     int width,
                                     int height) {
      
      // With a 1.5 stroke, lines at half-pixel positions 0.5 and 1.5 from each edge give two
      // adjacent one-pixel columns, each with its own gradient.
      g2d.setStroke(new BasicStroke(1.5f));
      
      float fractions1[] = SwingBasic.GetPropertyFraction( "Toolbar.selection.background.border1.fraction" );
      Color[] colors1 = SwingBasic.GetPropertyGradient( "Toolbar.selection.background.border1.gradient" );
      // The gradient runs from y=0 to y=height whatever the y argument is, so it assumes the
      // painter is called at the component origin.
      LinearGradientPaint gradient_paint1 = new LinearGradientPaint(0, 0, 0, height, fractions1, colors1);
      g2d.setPaint( gradient_paint1 );
      
      //draw 2 lines
      g2d.draw( new Line2D.Float(x+0.5f, 0.5f, x+0.5f, height) );
      g2d.draw( new Line2D.Float(x+width-0.5f, 0.5f, x+width-0.5f, height) );
      
      float fractions2[] = SwingBasic.GetPropertyFraction( "Tooblar.selection.background.border2.fraction" );
      Color[] colors2 = SwingBasic.GetPropertyGradient( "Toolbar.selection.background.border2.gradient" );
      LinearGradientPaint gradient_paint2 = new LinearGradientPaint(0, 0, 0, height, fractions2, colors2);
      g2d.setPaint( gradient_paint2 );
      
      //draw 2 lines
      g2d.draw( new Line2D.Float(x+1.5f, 0.5f, x+1.5f, height) );
      g2d.draw( new Line2D.Float(x+width-1.5f, 0.5f, x+width-1.5f, height) );
    }
    
    private void PaintSelectedBackground(Graphics2D g2d,
                                         int x,
                                         int y,
                                         int width,
                                         int height) {

      float fractions[] = SwingBasic.GetPropertyFraction( "Toolbar.selection.background.fraction" );
      Color[] colors = SwingBasic.GetPropertyGradient( "Toolbar.selection.background.gradient" );
      LinearGradientPaint gradient_paint = new LinearGradientPaint(0, 0, 0, height, fractions, colors);
      g2d.setPaint( gradient_paint );
      ZenlatroPaintHelper.PaintRoundRect(g2d, x, y, width, height, 0.0f);
    }
    
    @Override
    public int GetStretchRand() {
      return 2;
    }

    @Override
    public Insets GetComponentInsets() {
      return new Insets(0,0,0,0);
    }

    @Override
    public int GetPrefHeight() {
      return 47;
    }
    
    @Override
    public java.awt.Color GetTextColor(ComponentState state) {
      return Color.black;
    }
  }

/**
 * One state for each of the four images the button can show.
 */
enum ButtonState{ 
    normal,
    pressed,
    hoover,
    disabled
  }

  /**
   * Each state image stays null until it is set, and a state with no image falls back to m_image.
   */
  BufferedImage m_image = null;
  BufferedImage m_image_pressed = null;
  BufferedImage m_image_hoover = null;
  BufferedImage m_image_disabled = null;
  /**
   * Paths are kept only for the getters; an empty string means the image was not set by path.
   */
  private String  m_image_path = "";
  private String  m_hoover_path = "";
  private String  m_pressed_path = "";
  private String  m_disabled_path = "";
  protected boolean m_hide = false;
  
  /**
   * If set, a disabled button that is selected is painted with its pressed
   * image instead of the disabled one.
   */
  protected boolean m_show_select_if_disabled = false;
  
  /**
   * Static, so every picture button shares one painter; it is created lazily on the first selected
   * paint.
   */
  private static ToolbarSelectionBackgroundPainter m_selection_painter = null;
    
  ToolbarSelectionBackgroundPainter GetSelectionPainter() {
    if (m_selection_painter == null) {
      m_selection_painter = new ToolbarSelectionBackgroundPainter();
    }
    
    return m_selection_painter;
  }

  public ZenlatroPictureButton() {
    InitButton();
  }

  public ZenlatroPictureButton(String text) {
    InitButton();
    setText(text);
  }

  public ZenlatroPictureButton(String text, Icon icon) {
    InitButton();
    setText(text);
    setIcon(icon);
  }

  public ZenlatroPictureButton(Icon icon) {
    InitButton();
    setIcon(icon);
  }
  
  private void InitButton() {
    // The button registers itself as its own mouse listener, which presumably keeps the pressed
    // and hover flags read by GetButtonState up to date.
    addMouseListener( this );
    
    // The button is not opaque, so the parent shows through transparent parts of the image.
    setOpaque( false );
    setFocusable( false );
  }
  
  @Override
  public void setVisible (boolean aFlag) {
    super.setVisible(aFlag);
  }
  
  public void SetHide( boolean hide ) {
    m_hide = hide;
    if( hide ) {
      // Clearing the hover flag means GetButtonState does not report hover until that flag is set
      // again after the button is un-hidden.
      m_hoover = false;
    }
  }
  
  public void ShowSelectedIfDisabled(boolean show) {
    m_show_select_if_disabled = show;
  }
  
  @Override
  protected void paintBorder(Graphics g) {
    if( IsBasicStyle() ) {
      super.paintBorder(g);
    }
  }

  @Override
  protected void paintComponent(Graphics g) {
    // A hidden button keeps its place in the layout but paints nothing.
    if (this.isDisplayable() && m_hide == false)
    {
      // A copy of the Graphics is used so that composite and paint changes made while painting do
      // not leak to the caller; the finally block releases it even if painting throws.
      Graphics2D g2d = (Graphics2D)g.create();
      try
      {
        PaintButtonComponent(g2d);
      }
      finally
      {
        g2d.dispose();
      }
    }
  }
  
  protected void PaintButtonComponent(Graphics2D g2d) {
    if(isSelected()) {
      if(IsSelectedBackground()) {
        // getBounds is in parent coordinates, so x and y are reset to 0 to paint over the
        // component's own area.
        Rectangle toolbar_background_rect = getBounds();
        toolbar_background_rect.x=0;
        toolbar_background_rect.y=0;
        this.GetSelectionPainter().paint(g2d, this, toolbar_background_rect.x, toolbar_background_rect.y,
            toolbar_background_rect.width,  toolbar_background_rect.height, 0);
      }
    }
    
    ButtonState state = GetButtonState();
    BufferedImage image = GetButtonImage( state );
    
    // A composite of -1 lies outside 0..1, so the current composite is kept.
    PaintButtonImage(g2d, image, -1);
    
    PaintButtonText(g2d);
  }
  
  private boolean IsSelectedBackground() {
    // Only the String "true" matches; a Boolean.TRUE client property does not turn the selected
    // background on.
    return "true".equals(this.getClientProperty( "Button.selectedBackground" ));
  }
  
  protected BufferedImage GetButtonImage(ButtonState state) {
    
    // Example: a disabled, selected button with m_show_select_if_disabled set gets
    // ignore_disable=true and takes the else branch, so it shows the pressed image.
    boolean ignore_disable = m_show_select_if_disabled && (state == ButtonState.disabled) && isSelected();
    
    
    if((state == ButtonState.disabled) && (ignore_disable == false)) {
      if(m_image_disabled != null) {
        return m_image_disabled;
      }
      else {
        return m_image;
      }
    }
    else {
      // Selection wins over hover: an enabled, selected button always shows the pressed image, or
      // m_image when none is set.
      if( isSelected() || (state == ButtonState.pressed) ) {
        if(m_image_pressed != null) {
          return m_image_pressed;
        }
        else {
          return m_image;
        }
      }
      else if(state == ButtonState.hoover) {
        if(m_image_hoover != null) {
          return m_image_hoover;
        }
        else {
          return m_image;
        }
      }
    }
    
    return m_image;
  }
  
  /**
   * Priority is disabled, then pressed, then hover, then normal; a disabled button reports
   * disabled even while the mouse is pressed on it.
   */
  protected ButtonState GetButtonState() {
    
    if( isEnabled() == false ) {
      return ButtonState.disabled;
    }

    if( m_pressed ) {
      return ButtonState.pressed;
    }
    
    if( m_hoover ) {
      return ButtonState.hoover;
    }
    
    return ButtonState.normal;
  }
  
  protected void PaintButtonImage(Graphics2D g2d, BufferedImage image, float composite) {

    // The composite is changed only for values in 0..1, so any out-of-range value, such as the -1
    // used by PaintButtonComponent, leaves it as it is.
    if (composite >= 0 && composite <= 1) {
      g2d.setComposite(AlphaComposite.SrcOver.derive(composite));
    }
    
    // The image is drawn at y=0, and only its horizontal position is centred.
    g2d.drawImage( image, GetCenterXPos(image), 0, null);
  }
  
  protected void PaintButtonText(Graphics g) {
    String button_text = this.getText();
    
    if( (button_text != null) && (button_text.isEmpty() == false) ) {
      // The text starts 4 pixels below the default image, even when another state image of a
      // different height is drawn. Example: a 32-pixel-high default image puts the text at y=36.
      int offset = 4;
      if(m_image != null) {
        offset+=m_image.getHeight();
      }
      
      if( isEnabled() ) {
        g.setColor( Color.black );
      }
      else {
        g.setColor( Color.gray );
      }
      
      // The rectangle has the full component height starting at the offset, so it reaches past the
      // bottom edge.
      Rectangle text_rect = new Rectangle(0, offset, this.getWidth(), this.getHeight());
      ZenlatroPaintHelper.DrawMultiLineCenterText(g, button_text, text_rect, this.getFont());
    }
  }

  private int GetCenterXPos(BufferedImage image) {
    if(image == null) {
      return 0;
    }
    
    int component_width = this.getWidth();
    int image_width = image.getWidth();
    
    // Example: a component 60 wide with a 40-wide image gives x=10; a 40-wide image in a 30-wide
    // button gives x=-5, which clips both sides equally.
    return (component_width-image_width)/2;
  }

  //we override this method, that its returns null
  @Override
  public Icon getIcon() {
    // Icons given to the constructors still go through setIcon, but every caller of getIcon gets
    // null.
    return null;
  }
  
  public void setDefaultImage( String path ) {
    // The path is stored as given, whatever ReadImage returns for it.
    m_image = ReadImage( path );
    m_image_path = path;
  }
  
  /**
   * returns the default, normal background image path
   * @return Path to the default image or "", if there
   * is no image assigned.
   */
  public String getDefaultImage() {
    return m_image_path;
  }
  
  public void setHooverImage( String path ) {
    m_image_hoover = ReadImage( path );
    m_hoover_path = path;
  }
  
  public String getHooverImage() {
    return m_hoover_path;
  }
  
  public void setPressedImage( String path ) {
    m_image_pressed = ReadImage( path );
    m_pressed_path = path;
  }
  
  public String getPressedImage() {
    return m_pressed_path;
  }
  
  /**
   * This function allows to add buffered images, instead of images by path.
   * It is also possible to set an image to null - this image will be ignored.
   */
  public void SetImages(BufferedImage normal, BufferedImage pressed, BufferedImage hoover, BufferedImage disabled) {
    // A non-null image replaces the stored one and clears its path, so the matching getter then
    // returns "".
    if( null != normal ) {
      m_image = normal;
      m_image_path = "";
    }
    if( null != pressed ) {
      m_image_pressed = pressed;
      m_pressed_path = "";
    }
    if( null != hoover ) {
      m_image_hoover = hoover;
      m_hoover_path = "";
    }
    if( null != disabled ) {
      m_image_disabled = disabled;
      m_disabled_path = "";
    }
  }
  
  public void setDisabledImage( String path ) {
    m_image_disabled = ReadImage( path );
    m_disabled_path = path;
  }
  
  public String getDisabledImage() {
    return m_disabled_path;
  }
  
  /**
   * The preferred size will be at least the default.
   */
  @Override
  public Dimension getPreferredSize() {
    // Example: a super size of 20x50 and a 48x48 default image give 48x50.
    Dimension image_size = new Dimension(0,0);
    Dimension super_size = super.getPreferredSize();
    
    if(m_image != null) {
      image_size = new Dimension( m_image.getWidth(), m_image.getHeight() );
    }
    
    return new Dimension( Math.max(super_size.width, image_size.width), Math.max(super_size.height, image_size.height) );
  }
  
  @Override
  public void setPreferredSize(Dimension dim) {
    super.setPreferredSize(dim);
  }
 
  
  /**
   * Has no effect inside this button. The image is always painted as it is.
   */
  public void setScale( boolean scale ) {
  }
  
  public boolean isScale() {
    return false;
  }
}
