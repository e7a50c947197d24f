/*
 * A list-style button paints itself instead of using Swing's icon and text painting. On each paint
 * it rebuilds a ComponentState from focus, the inherited m_hoover flag and the button model, picks
 * an SVG path for that state and draws it with SVGPainter at a scaled, cached icon size. A private
 * JLabel, never added to the component tree, holds the text and font and is painted beside the
 * icon. Mouse clicks run the Runnable set through ConnectClicked.
 */
package de.zenlatro.richclient;

import de.zenlatro.icon.SVGPainter;
import de.zenlatro.swing.helper.ZenlatroPaintHelper;
import de.zenlatro.swing.helper.SwingSizeHelper;
import de.zenlatro.swing.util.ComponentState;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

import javax.swing.Icon;
import javax.swing.JLabel;

public class ZenlatroSvgListButton extends ZenlatroAbstractButton
{
  private static final long serialVersionUID = 1L;

  /**
   * Rebuilt by ReadButtonState before every paint; GetImage and the hover fill read it.
   */
  protected ComponentState   m_state         = new ComponentState();
  protected Runnable         m_click_call    = null;

  protected String           enabledUri      = "";
  protected String           hooverUri       = "";
  protected String           pressedUri      = "";
  String                     disabledUri     = "";
  protected String           selectedUri     = "";
  /**
   * Unscaled sizes; painting and sizing go through the cached scaled values below.
   */
  int                        iconWidth       = 32;
  int                        iconHeight      = 32;
  float                      iconTextGap     = 4f;
  boolean                    textRight       = false;

  /**
   * Zero means not yet computed, and the icon size setters reset it to zero to force a new
   * GetScaleInt call.
   */
  transient int              calculated_icon_width  = 0;
  transient int              calculated_icon_height = 0;

  protected int GetCalcIconWidth()
  {
	  if(calculated_icon_width==0)
	  {
		  calculated_icon_width = SwingSizeHelper.GetScaleInt(iconWidth);
	  }
	  
	  return calculated_icon_width;
  }
  
  protected int GetCalcIconHeight()
  {
	  if(calculated_icon_height==0)
	  {
		  calculated_icon_height = SwingSizeHelper.GetScaleInt(iconHeight);
	  }
	  
	  return calculated_icon_height;
  }  
  
  public ZenlatroSvgListButton()
  {
    initButton();
  }

  private void initButton()
  {
	// This registers the component's own MouseListener methods, inherited from
	// ZenlatroAbstractButton.
	addMouseListener(this);
	setOpaque(false);
	setFocusable(false);
    addMouseListener(new MouseAdapter()
    {
      @Override
      public void mouseClicked(MouseEvent e)
      {
    	// Runs on mouse clicks only, and a null callback makes a click do nothing.
    	if(m_click_call!=null)
    	{
    	  m_click_call.run();
    	}
      }
    });
  }

  /**
   * Left empty so no border is drawn around the button.
   */
  @Override
  protected void paintBorder(Graphics g)
  {
  }
  
  protected void paintComponent(Graphics g)
  {
    Graphics2D g2d = (Graphics2D) g;

    ZenlatroPaintHelper.SetAntialiasing(g2d);    
    paintButtonComponent(g2d);
  }
  
  public void setTextRight(boolean right)
  {
	textRight = right;
  }  
  
  public boolean getTextRight()
  {
	return textRight;
  }
  
  /**
   * Arc width and height of the hover fill; 0 gives square corners.
   */
  float      m_selection_round = 0;
  Color hoverBackgroundColor   = null;
  
  Color pressedBackgroundColor = null;  
  /**
   * Lazily created by GetLabel; setText, getText, setFont and getFont all go to this label, not to
   * the button.
   */
  JLabel m_label = null;
  
  private JLabel GetLabel()
  {
	  if(m_label==null)
	  {
		  m_label = new JLabel();
		  m_label.setOpaque(false);
	  }
	  
	  return m_label;
  }
  
  protected void paintButtonComponent(Graphics2D g2d)
  {

	ReadButtonState();

	if (hoverBackgroundColor != null)
	{
	  // The fill covers the whole bounds with rounded corners and uses the hover color for both
	  // hover and pressed.
	  if ((m_state.IsHover() || m_state.IsPressed()))
	  {
		g2d.setColor(hoverBackgroundColor);
		Rectangle2D bounds = getBounds();
		g2d.fill(new RoundRectangle2D.Double(0, 0, bounds.getWidth(), bounds.getHeight(), m_selection_round, m_selection_round));
	  }
	}

    if (textRight)
    {
      PaintRight(g2d);
    }
    else
    {
      PaintLeft(g2d);
    }
  }

  private void PaintRight(Graphics2D g2d)
  {
    int vert_insets = m_insets.top + m_insets.bottom;
    int hor_insets = m_insets.left + m_insets.right;

    int text_gap = GetCalcTextIconGap();
    int calc_icon_width = GetCalcIconWidth();

    // The icon sits at the right edge: with width 100, gap 4, icon 32 and no insets, x is 64, so
    // the icon spans 64 to 96 and the text gets 0 to 64.
    Rectangle2D icon_rect = new Rectangle2D.Float(getWidth() - text_gap - calc_icon_width + m_insets.right, m_insets.top, calc_icon_width, getHeight() - vert_insets);

    paintSVGIcon(g2d, icon_rect, m_state);

    if (!m_label.getText().isEmpty())
    {
      Rectangle text_rect = new Rectangle(m_insets.left, m_insets.top, getWidth() - text_gap - calc_icon_width - hor_insets, getHeight() - vert_insets);

      GetLabel().setSize(text_rect.getSize());

      // A copy is translated so the label paints at its rectangle's corner, and the caller's
      // graphics keep their transform.
      Graphics2D g_trans = (Graphics2D) g2d.create();
      g_trans.translate(text_rect.x, text_rect.y);

      GetLabel().paint(g_trans);
    }
  }

  private void PaintLeft(Graphics2D g2d)
  {
    int vert_insets = m_insets.top + m_insets.bottom;
    int hor_insets = m_insets.left + m_insets.right;

    int text_gap = GetCalcTextIconGap();
    int calc_icon_width = GetCalcIconWidth();

    Rectangle2D icon_rect = new Rectangle2D.Float(m_insets.left, m_insets.top, calc_icon_width, getHeight() - vert_insets);
    // Text starts after the icon and gap: left inset 2, icon 32 and gap 4 give x 38.
    Rectangle text_rect = new Rectangle(m_insets.left + calc_icon_width + text_gap, 
    								    m_insets.top, 
    								    getWidth() - text_gap - calc_icon_width - hor_insets, 
    								    getHeight() - vert_insets);

    
    paintSVGIcon(g2d, icon_rect, m_state);
    
    if (!m_label.getText().isEmpty()) 
    {
      GetLabel().setSize(text_rect.getSize());
      Graphics2D g_trans = (Graphics2D) g2d.create();
      g_trans.translate(text_rect.x, text_rect.y);
      
      GetLabel().paint(g_trans);
    }
  }

  protected void ReadButtonState()
  {
	getMousePosition();

	// Clearing first keeps flags from a previous paint out of the new state.
	m_state.ClearState();

	if(hasFocus())
	{
		m_state.SetFocused(true);
	}
	
	if (m_hoover)
	{
	  m_state.SetHover(true);
	}

    if (!isEnabled())
    {
      // Disabled replaces every other flag, so a disabled button never shows hover or focus
      // images.
      m_state.ClearState();
      m_state.SetDisabled(true);
    }
    else if (getModel().isPressed())
    {
      m_state.SetPressed(true);
    }
    else if(isSelected())
    {
      m_state.SetSelected(true);
    }
  }

  protected void paintSVGIcon(Graphics2D g2d, Rectangle2D rect, ComponentState state)
  {
    int calc_icon_width = GetCalcIconWidth();
    int calc_icon_height = GetCalcIconHeight();
	
	// Centers the icon in its rectangle: a 32-wide, 40-high rectangle at 0,0 with a 32 by 32 icon
	// gives x 0 and y 4.
	int x = (int) Math.round(rect.getX() + ((rect.getWidth() - calc_icon_width) / 2.0));
	int y = (int) Math.round(rect.getY() + ((rect.getHeight() - calc_icon_height) / 2.0));

	String svg_image_path = GetImage(state);

	SVGPainter.PaintSVG(g2d, this, x, y, calc_icon_width, calc_icon_height, svg_image_path);
  }

  protected String GetImage(ComponentState state)
  {
	String svg_image = "";
	
	// The disabled path is returned even when it is empty, with no fallback to the enabled path.
	if (state.IsDisabled())
	{
	  return getDisabledUri();
	}

	// Each later state is tried only while the path is still empty; for example, pressed with no
	// pressed path but hover set uses the hover path, and the enabled path is the last fallback.
	if (state.IsPressed())
	{
	  svg_image = getPressedUri();
	}

	if (svg_image.isEmpty() && state.IsHover())
	{
	  svg_image =  getHooverUri();
	}
	
	if (svg_image.isEmpty() && state.IsSelected())
	{
	  svg_image =  getSelectedUri();
	}

	if(svg_image.isEmpty())
	{
		svg_image = getEnabledUri();
	}

	return svg_image;
  }

  @Override
  public Icon getIcon()
  {
	  // No Swing icon is reported because the image comes only from the URI fields.
	  return null;
  }
  
  public void setEnabledUri(String path)
  {
	enabledUri = path;
  }

  public String getEnabledUri()
  {
    return enabledUri;
  }

  public void setHooverUri(String path)
  {
	hooverUri = path;
  }

  public String getHooverUri()
  {
    return hooverUri;
  }

  public void setPressedUri(String path)
  {
	pressedUri = path;
  }

  public String getPressedUri()
  {
    return pressedUri;
  }
  
  public void setSelectedUri(String path)
  {
	selectedUri = path;
  }

  public String getSelectedUri()
  {
    return selectedUri;
  }  
  
  public void setDisabledUri(String path)
  {
	disabledUri = path;
  }

  public String getDisabledUri()
  {
    return disabledUri;
  }   

  @Override
  public Dimension getPreferredSize()
  {
    // The icon and text are laid out side by side, with the gap included even when the text is
    // empty: icon 32, gap 4, a 60 by 16 label and zero insets give 96 by 32.
    int calc_icon_width = GetCalcIconWidth();
    int calc_icon_height = GetCalcIconHeight();    
    int vert_insets = m_insets.top + m_insets.bottom;
    int hor_insets = m_insets.left + m_insets.right;

    Dimension text_dim = GetLabel().getPreferredSize();
    int icon_text_gap = Math.round(GetCalcTextIconGap());

    return new Dimension(hor_insets + calc_icon_width + icon_text_gap + text_dim.width, vert_insets + Math.max(calc_icon_height, text_dim.height));
  }
  
  private int GetCalcTextIconGap()
  {
    return SwingSizeHelper.GetScaleInt(iconTextGap);
  }

  @Override
  public void setFont(Font font)
  {
    GetLabel().setFont(font);
  }

  @Override
  public Font getFont()
  {
    return GetLabel().getFont();
  }

  @Override
  public void setText(String text)
  {
    GetLabel().setText(text);
  }

  @Override
  public String getText()
  {
    return GetLabel().getText();
  }
  
  @Override
  public void setPreferredSize(Dimension dim)
  {
	super.setPreferredSize(dim);  
  }
  
  public int getIconWidth()
  {
    return iconWidth;
  }

  public void setIconWidth(int iconWidth)
  {
	// Resetting the cache makes the next paint or size query scale the new value.
	calculated_icon_width = 0;
    this.iconWidth = iconWidth;
  }

  public int getIconHeight()
  {
    return iconHeight;
  }

  public void setIconHeight(int iconHeight)
  {
	calculated_icon_height = 0;
    this.iconHeight = iconHeight;
  }

  public float getSVGIconTextGap()
  {
    return iconTextGap;
  }

  public void setSVGIconTextGap(float iconTextGap)
  {
    this.iconTextGap = iconTextGap;
  }
  
  public Color getHoverForegroundColor()
  {
	return hoverBackgroundColor;
  }
  
  public void setHoverBackgroundColor(Color hoverBackgroundColor)
  {
	this.hoverBackgroundColor = hoverBackgroundColor;
  }

  public Color getPressedBackgroundColor()
  {
	return pressedBackgroundColor;
  }

  public void setPressedBackgroundColor(Color pressedBackgroundColor)
  {
	this.pressedBackgroundColor = pressedBackgroundColor;
  }

  public ZenlatroSvgListButton ConnectClicked(Runnable call)
  {
	  m_click_call = call;
	  return this;
  }
  
  /**
   * Returned by getInsets and used by all layout math in place of the border's insets; setInsets
   * stores the given object.
   */
  private Insets m_insets = new Insets(0,0,0,0);

  public void setInsets(Insets insets)
  {
	m_insets = insets;
  }

  public Insets getInsets()
  {
	return m_insets;
  }  
  
  public void setSelectionRound(float round)
  {
	m_selection_round = round;
  }
  
  public float getSelectionRound()
  {
	return m_selection_round;
  }
}
