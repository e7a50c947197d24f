/*
 * Draws a button purely from SVG files chosen by its state, with optional text centered below the
 * icon. On each paint, ReadButtonState rebuilds m_state from the focus, hover, enabled, pressed
 * and selected flags. GetImage then maps that state to one of the configured paths, and an overlay
 * path is painted over it at the same spot. Icon size and font height are scaled and cached on
 * first use, and getPreferredSize combines them with widthFactor and the icon-text gap.
 * CreateSimple builds an icon-only variant.
 */
package de.zenlatro.swing.components;

import de.zenlatro.icon.SVGPainter;
import de.zenlatro.richclient.ZenlatroAbstractButton;
import de.zenlatro.swing.helper.ZenlatroPaintHelper;
import de.zenlatro.swing.helper.SwingSizeHelper;
import de.zenlatro.swing.util.ComponentState;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import javax.swing.Icon;
import javax.swing.SwingConstants;

/**
 * This class represents a part of the zenlatro GUI and can be used to display a button that is displayed by a vector graphic.
 *
 */
public class ZenlatroSVGButton extends ZenlatroAbstractButton
{
	private static final long serialVersionUID = 1L;

	/**
	 * Builds a square, text-free button whose width equals the icon. The paths are taken in the
	 * order enabled, hover, pressed, disabled, so CreateSimple(24, a, b) sets only enabled and
	 * hover, and paths past the fourth are ignored.
	 */
	public static ZenlatroSVGButton CreateSimple(int size,String... uris)
	{
		ZenlatroSVGButton button = new ZenlatroSVGButton();
        button.setNoText(true);
        button.setIconHeight(size);
        button.setIconWidth(size);
        button.setIconTextGap(0);
        button.setWidthFactor(1.0f);
        
        if(uris.length > 0)
        	button.setEnabledUri(uris[0]);
        if(uris.length > 1)
        	button.setHooverUri(uris[1]);
        if(uris.length > 2)
        	button.setPressedUri(uris[2]);
        if(uris.length > 3)
        	button.setDisabledUri(uris[3]);
        
        return button;
	}
	
	protected ComponentState m_state = new ComponentState();
	protected String enabledUri = "";
	protected String hooverUri = "";
	protected String pressedUri = "";
	String disabledUri = "";
	protected String selectedUri = "";
	String overlayUri = "";
	int iconWidth = 32;
	int iconHeight = 32;
	float widthFactor = 1.5f;
	float iconTextGap = SwingSizeHelper.GetScaleFloat(4);
	Color hoverForegroundColor = null;
	Color pressedForegroundColor = null;
	Color selectedForegroundColor = null;
	Color disabledForegroundColor = null;
	protected boolean no_text=false;

	/**
	 * Zero means not yet computed; setIconWidth leaves this cache as it is, so the width has to be
	 * set before the first measurement or paint to take effect.
	 */
	transient int calculated_icon_width = 0;

	protected int GetCalcIconWidth()
	{
		if(calculated_icon_width==0)
		{
			calculated_icon_width = SwingSizeHelper.GetScaleInt(iconWidth);
		}
		return calculated_icon_width;
	}
	transient int calculated_icon_height = 0;
	
	protected int GetCalcIconHeight()
	{
		if(calculated_icon_height==0)
		{
			calculated_icon_height = SwingSizeHelper.GetScaleInt(iconHeight);
		}
		return calculated_icon_height;
	}

	SVGPainter m_svg_painter = null;
	private int calculated_font_height = 0;

	private SVGPainter getSelectionPainter()
	{
		if(m_svg_painter == null)
			m_svg_painter = new SVGPainter();

		return m_svg_painter;
	}
	
	public ZenlatroSVGButton()
	{
		initButton();
	}

	private void initButton()
	{
		addMouseListener(this);
		// Transparent, so the parent's background shows around the icon.
		setOpaque(false);
		setFocusable(false);
	}

	@Override
	protected void paintBorder(Graphics g) { }
    
	@Override
	protected void paintComponent(Graphics g) {
	
		if(isVisible())
		{
			Graphics2D g2d = (Graphics2D) g;
			ZenlatroPaintHelper.SetAntialiasing(g2d);
			paintButtonComponent(g2d);
		}
	}

	protected void paintButtonComponent(Graphics2D g2d)
	{
		Rectangle2D rect = new Rectangle2D.Float(0,0,getWidth(),getHeight());
		ReadButtonState();
		paintSVGIcon(g2d, rect, m_state);
		if(!no_text)
			paintButtonText(g2d,rect);
	}
	protected void ReadButtonState() 
	{
		getMousePosition();
		
		// Disabled wipes any focus or hover set above, leaving only the disabled flag; pressed
		// wins over selected, so at most one of those two is set.
		m_state.ClearState();
		if(hasFocus())
			m_state.SetFocused(true);
		
		if(m_hoover)
		{
			m_state.SetHover(true);
		}
		if(!isEnabled())
		{
			m_state.ClearState();
			m_state.SetDisabled(true);
		}
		else
		{
			if(getModel().isPressed())
			{
				m_state.SetPressed(true);
			}
			else if(isSelected())
			{
				m_state.SetSelected(true);
			}
		}
	}
	
	protected void paintSVGIcon(Graphics2D g2d, Rectangle2D rect,ComponentState state)
	{
		int calc_icon_width = GetCalcIconWidth();
		int calc_icon_height = GetCalcIconHeight();
		// Centered horizontally: a 48 wide button with a 32 wide icon gives x 8.
		int x = (int) Math.round( rect.getX() + ((rect.getWidth()  - GetCalcIconWidth()) / 2d) );
		int y = (int) rect.getY();
		
		// Without text and with CENTER alignment, the icon is centered vertically when there is
		// room, e.g. height 40 and icon 32 give y 4; otherwise it stays at the top, above any
		// text.
		if(no_text && (getVerticalAlignment() == SwingConstants.CENTER))
		{
			if(rect.getHeight() > calc_icon_height)
			{
				y += Math.round((rect.getHeight()-calc_icon_height)/2d);
			}
		}
		
		String svg_image_path = GetImage(state);
		SVGPainter.PaintSVG(g2d, this, x, y, calc_icon_width, calc_icon_height, svg_image_path);
		
		// The overlay is drawn second, on top of the state image, with the same position and size.
		String svg_overlay_path = this.getOverlayUri();
		SVGPainter.PaintSVG(g2d, this, x, y, calc_icon_width, calc_icon_height, svg_overlay_path);
	}
	protected String GetImage(ComponentState state)
	{
		String svg_image = "";
		// A disabled button returns the disabled path even when it is empty, with no fallback.
		if(state.IsDisabled())
		{
			return getDisabledUri();
		}
		else if(state.IsPressed())
		{
			svg_image = getPressedUri();
		}
		
		// An empty string means not configured, so each later state is tried in turn. A pressed
		// button with no pressed path but a hover path shows the hover image, and enabledUri is
		// the last resort.
		if(svg_image.isEmpty() && state.IsHover())
		{
			svg_image = getHooverUri();
		}
		
		if(svg_image.isEmpty() && state.IsSelected())
		{
			svg_image = getSelectedUri();
		}
		
		if(svg_image.isEmpty())
			svg_image = getEnabledUri();
		
		return svg_image;
	}

	protected void paintButtonText(Graphics2D g,Rectangle2D rect)
	{
		String button_text = getText();
		
		g.setPaint(GetTextColor());
		
		// The text area starts below the icon and gap, and the text is centered in what is left.
		Rectangle2D text_rect = new Rectangle2D.Double(
				rect.getX(),
				rect.getY()+GetTextOffset(),
				rect.getWidth(),
				rect.getHeight()-GetTextOffset());
		
		ZenlatroPaintHelper.DrawCenterText(g, button_text, text_rect,getFont());
	}
	private Color GetTextColor() 
	{
		// Later checks overwrite earlier ones, so disabled beats selected, selected beats hover,
		// and hover beats pressed; a null color skips its state.
		Color color = getForeground();
		
		if(m_state.IsPressed() && pressedForegroundColor != null)
		{
			color = pressedForegroundColor;
		}
		if(m_state.IsHover() && hoverForegroundColor != null)
		{
			color = hoverForegroundColor;
		}
		if(m_state.IsSelected() && selectedForegroundColor != null)
		{
			color = selectedForegroundColor;
		}
		if(m_state.IsDisabled() && disabledForegroundColor != null)
		{
			color = disabledForegroundColor;
		}

		return color;
	}

	@Override
	public Icon getIcon() {
		// Reports no Swing icon; the image comes only from the SVG paths.
		return null;
	}
	
	public void setEnabledUri(String path) {
		enabledUri = path;
	}
	
	public String getEnabledUri() {
		return enabledUri;
	}
	
	public void setHooverUri(String path) {
		hooverUri = path;
	}
	
	public String getHooverUri() {
		return hooverUri;
	}

	public void setPressedUri(String path)
	{
		this.pressedUri = path;
	}

	public String getPressedUri()
	{
		return pressedUri;
	}
	


	public void setSelectedUri(String path)
	{
		this.selectedUri = path;
	}

	public String getSelectedUri()
	{
		return selectedUri;
	}
	
	public void setDisabledUri(String path)
	{
		this.disabledUri = path;
	}

	public String getDisabledUri()
	{
		return disabledUri;
	}
	
	public void setOverlayUri(String path)
	{
		this.overlayUri = path;
		// Unlike the other path setters, this one repaints at once.
		repaint();
	}
	public String getOverlayUri() 
	{
		return this.overlayUri;
	}
	
	@Override
	public Dimension getPreferredSize()
	{
		// At a scale of 1, a 32 icon with widthFactor 1.5, a 16 font height and a 4 gap gives 48
		// by 52; without text the height is just the icon height.
		int width = Math.round(GetCalcIconWidth()*widthFactor);
		int height = GetTextHeight()+(int)Math.round(GetTextOffset());
		return new Dimension(width,height);
	}

	private int GetTextHeight()
    {
    	if(no_text)
    		return 0;
    	
    	if(calculated_font_height == 0)
    	{
    		calculated_font_height = ZenlatroPaintHelper.GetFontHeight(this);
    	}
		return calculated_font_height;
	}

	private double GetTextOffset()
	{
		if(no_text)
			return GetCalcIconHeight();
		
		return GetCalcIconHeight()+iconTextGap;
	}

	@Override
	public void setFont(Font font)
	{
		// Resets the cached font height so GetTextHeight measures the new font.
		calculated_font_height = 0;
		super.setFont(font);
	}
    
	@Override
	public void setPreferredSize(Dimension dim)
	{
		super.setPreferredSize(dim);
	}
	
	public int getIconWidth() {
		return iconWidth;
	}

	public void setIconWidth(int iconWidth) {
		this.iconWidth = iconWidth;
	}

	public int getIconHeight() {
		return iconHeight;
	}

	public void setIconHeight(int iconHeight) {
		this.iconHeight = iconHeight;
	}

	public float getWidthFactor() {
		return widthFactor;
	}

	public void setWidthFactor(float widthFactor) {
		this.widthFactor = widthFactor;
	}

	public float getSVGIconTextGap() {
		return iconTextGap;
	}

	public void setSVGIconTextGap(float iconTextGap) {
		this.iconTextGap = iconTextGap;
	}

	public Color getHoverForegroundColor() {
		return hoverForegroundColor;
	}

	public void setHoverForegroundColor(Color hoverForegroundColor) {
		this.hoverForegroundColor = hoverForegroundColor;
	}

	public Color getPressedForegroundColor() {
		return pressedForegroundColor;
	}

	public void setPressedForegroundColor(Color pressedForegroundColor) {
		this.pressedForegroundColor = pressedForegroundColor;
	}

	public Color getSelectedForegroundColor() {
		return selectedForegroundColor;
	}

	public void setSelectedForegroundColor(Color selectedForegroundColor) {
		this.selectedForegroundColor = selectedForegroundColor;
	}

	public Color getDisabledForegroundColor() {
		return disabledForegroundColor;
	}

	public void setDisabledForegroundColor(Color disabledForegroundColor) {
		this.disabledForegroundColor = disabledForegroundColor;
	}
	public boolean isNoText() {
		return no_text;
	}

	public void setNoText(boolean no_text)
	{
		this.no_text = no_text;
	}

	public ZenlatroSVGButton ConnectClicked(final Runnable runner) {
		// Returns this so the call can be chained after construction.
		addActionListener(event -> runner.run());
		return this;
	}
}
