/*
 * Paints one SVG image, chosen by the enabled flag, centered horizontally at the top of the panel.
 * Its preferred size is the scaled icon size. That size is cached in two fields, which Recalc
 * clears and refills whenever setIconWidth or setIconHeight changes it.
 */
package de.zenlatro.swing.components;

import de.zenlatro.icon.SVGPainter;
import de.zenlatro.swing.helper.ZenlatroPaintHelper;
import de.zenlatro.swing.helper.SwingSizeHelper;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JPanel;

/**
 * This class represents a part of the zenlatro GUI and can be used to display an image that is displayed by a vector graphic.
 *
 */
public class ZenlatroSVGImage extends JPanel
{
	private static final long serialVersionUID = 1L;
	protected String enabledUri = "";
	String disabledUri = "";
	int iconWidth = 32;
	int iconHeight = 32;
	transient int calculated_icon_width = 0;
	transient int calculated_icon_height = 0;
	
	/**
	 * Zero marks a cache as stale, so clearing both fields and calling the getters recomputes them
	 * from the current icon size.
	 */
	protected void Recalc()
	{
		calculated_icon_width = 0;
		calculated_icon_height = 0;
		GetCalcIconWidth();
		GetCalcIconHeight();
	}
	protected int GetCalcIconWidth()
	{
		// Computes the scaled width on first use; a result of 0 is recomputed on each call,
		// because 0 also means not computed.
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
	SVGPainter m_svg_painter = null;
	private int calculated_font_height = 0;

	private SVGPainter getSelectionPainter()
	{
		if(m_svg_painter == null)
			m_svg_painter = new SVGPainter();

		return m_svg_painter;
	}
	
	@Override
	protected void paintBorder(Graphics g) { }
    
	@Override
	protected void paintComponent(Graphics g) {
		Graphics2D g2d = (Graphics2D) g;
		ZenlatroPaintHelper.SetAntialiasing(g2d);
		paintButtonComponent(g2d);
	}

	protected void paintButtonComponent(Graphics2D g2d)
	{
		Rectangle2D rect = new Rectangle2D.Float(0,0,getWidth(),getHeight());
		paintSVGIcon(g2d, rect);
	}
	
	protected void paintSVGIcon(Graphics2D g2d, Rectangle2D rect)
	{
		// Only x is centered, e.g. a 50 wide panel and a 32 wide icon give x 9; the image always
		// starts at the top edge.
		int x = (int) Math.round( rect.getX() + ((rect.getWidth()  - GetCalcIconWidth()) / 2d) );
		int y = (int) rect.getY();
		
		SVGPainter.PaintSVG(g2d, this, x, y, GetCalcIconWidth(), GetCalcIconHeight(), GetImageUrl());
	}
	protected String GetImageUrl()
	{
		// The disabled path is used whenever the panel is disabled, even if it is empty.
		return isEnabled() ? enabledUri : disabledUri;
	}
	
	public void setEnabledUri(String path) {
		enabledUri = path;
	}
	
	public String getEnabledUri() {
		return enabledUri;
	}

	public void setDisabledUri(String path)
	{
		this.disabledUri = path;
	}

	public String getDisabledUri()
	{
		return disabledUri;
	}

	@Override
	public Dimension getPreferredSize()
	{
		// Reports the scaled icon size regardless of any size passed to setPreferredSize.
		int width = GetCalcIconWidth();
		int height = GetCalcIconHeight();
		return new Dimension(width,height);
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
		this.Recalc();
	}

	public int getIconHeight() {
		return iconHeight;
	}

	public void setIconHeight(int iconHeight) {
		this.iconHeight = iconHeight;
		this.Recalc();
	}

}
