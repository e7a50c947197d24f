/*
 * Paints the outer frame of a root pane and reports the insets that frame takes up. paintBorder
 * checks ZenlatroUtilities.IsBorderShadow() on every call and hands the work either to
 * paintShadowBorder or to paintRegularBorder. paintShadowBorder stretches pieces of a shadow image
 * around the edges and draws a frame inside them. paintRegularBorder draws one-pixel lines. Both
 * paths pick their colour by whether the parent window has focus, and both start the side lines
 * below the content pane's top plus the height of the first ZenlatroToolbarPanel in it.
 * getBorderInsets(Component) reads the same flag, so its insets match whichever path paints.
 */
package de.zenlatro.richclient;

import com.explodingpixels.widgets.WindowUtils;

import de.zenlatro.richclient.painter.AbstractImagePainter;
import de.zenlatro.richclient.painter.ZenlatroTitelPanePainter;
import de.zenlatro.swing.components.ZenlatroToolbarPanel;
import de.zenlatro.swing.helper.ZenlatroPaintHelper;
import de.zenlatro.swing.helper.GeneralUiHelper;
import de.zenlatro.swing.helper.SwingSizeHelper;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.RoundRectangle2D;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.border.AbstractBorder;

/**
 * Window frame border. getInstance returns one shared instance. It paints either a soft drop
 * shadow with a frame inside it, or plain one-pixel side and bottom lines, chosen by
 * ZenlatroUtilities.IsBorderShadow().
 */
public final class ZenlatroRootPaneBorder extends AbstractBorder
{	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Thickness in pixels of the shadow band on the left, right and bottom; it serves both as the
	 * drawing extent and as the inset in shadow mode.
	 */
	public static final int SHADOW_SIZE = 8;
	public static final int SMALL_SHADOW_SIZE = 8;
	private static final int PICTURE_WIDTH = 40;
	/**
	 * Height of the top shadow band, which is thinner than the sides; the frame in shadow mode
	 * starts at this y.
	 */
	public static final int OFFSET_TOP = 3;
	
	private static final Color TOP_LINE_COLOR = ZenlatroUtilities.GetTopBorderColor();
	
	private static final ZenlatroRootPaneBorder instance = new ZenlatroRootPaneBorder();
	
	/**
	 * Both images are loaded once at class load from resources next to this class; shadow is used
	 * while the window has focus and light_shadow otherwise.
	 */
	private static final Image shadow = new ImageIcon(ZenlatroRootPaneBorder.class.getResource("image/schatten_v3.png")).getImage();
	private static final Image light_shadow = new ImageIcon(ZenlatroRootPaneBorder.class.getResource("image/schatten_v4.png")).getImage();
	
	public static ZenlatroRootPaneBorder getInstance()
	{
		return instance;
	}
	

	public ZenlatroRootPaneBorder()
	{
	}

	public void paintBorder(Component c, Graphics g,
				int x, int y, int w, int h)
	{
		if (ZenlatroUtilities.IsBorderShadow()) {
			paintShadowBorder(c, g, x, y, w, h);
			return;
		}
		
		paintRegularBorder(c, g, x, y, w, h);
	}
	
	private void paintRegularBorder(Component c, Graphics g, int x, int y, int w, int h) {
		boolean active = WindowUtils.isParentWindowFocused(c);
		Color border_color = active ? GeneralUiHelper.ACTIVE_BORDER_COLOR : GeneralUiHelper.INACTIVE_BORDER_COLOR;

		Graphics2D g2 = ((Graphics2D)g);
    	Rectangle rahmen_rect = new Rectangle();
    	rahmen_rect.setBounds(x, y, w, h);
   	
    	int titel_height = 0;
    	int toolbar_height = 0;
    	// The title height is the content pane's y offset in the root pane. The side lines start
    	// below the title and below the first ZenlatroToolbarPanel found; later toolbars are not
    	// counted.
    	if (c instanceof JRootPane) {
    		JRootPane pane = (JRootPane)c;
    		
    		// The content pane's y inside the root pane equals the height of whatever sits above
    		// it, so this is taken as the title height.
    		titel_height = pane.getContentPane().getY();

    		JComponent contentpane = (JComponent)pane.getContentPane();
    		if (null != contentpane ) {
    			int childcount = contentpane.getComponentCount();
    			for( int i = 0; i < childcount; i++ ) {
    				if(contentpane.getComponent(i) instanceof ZenlatroToolbarPanel) {
    			    	toolbar_height = contentpane.getComponent(i).getHeight();
    			    	break;
    				}
    			}
    		}
    	}
    	
    	g2.setColor(border_color);
    	// Example with w=400, h=300, title 24 and toolbar 30: the side lines run from y=54 down,
    	// the right one at x=399, and the bottom line spans x 0..399 at y=299.
    	g2.drawLine(rahmen_rect.x + 0, rahmen_rect.y + titel_height + toolbar_height, rahmen_rect.x + 0, rahmen_rect.y + rahmen_rect.height);
    	g2.drawLine(rahmen_rect.x + rahmen_rect.width - 1, rahmen_rect.y + titel_height + toolbar_height, rahmen_rect.x + rahmen_rect.width - 1, rahmen_rect.y + rahmen_rect.height - 1);
    	g2.drawLine(rahmen_rect.x + 0, rahmen_rect.y + rahmen_rect.height - 1, rahmen_rect.x + rahmen_rect.width - 1, rahmen_rect.y + rahmen_rect.height - 1);

    	// The header edges are left to the title pane painter, called with zero width at the left
    	// edge and at x+w+1 over the header height minus one; nothing is drawn there when no
    	// header exists.
    	if (titel_height + toolbar_height > 0) {
            ZenlatroTitelPanePainter painter = ZenlatroTitelPanePainter.GetTitelpanePainter();
            painter.paintBorder(g2, c, rahmen_rect.x, 0, 0, titel_height + toolbar_height-1);
    		painter.paintBorder(g2, c, rahmen_rect.x + rahmen_rect.width + 1, 0, 0, titel_height + toolbar_height-1);
    	}
	}

	private void paintShadowBorder(Component c, Graphics g, int x, int y, int w, int h) {
		boolean active = WindowUtils.isParentWindowFocused(c);
		Image current_shadow = active ? shadow : light_shadow;
		// The inactive fill has alpha 0, so only a focused window gets the faint 9% black rounded
		// backdrop.
		Color hard_shadow = active ? new Color(0.0f, 0.0f, 0.0f, 0.09f) : new Color(0.0f, 0.0f, 0.0f, 0.0f);
		Color border_color = active ? GeneralUiHelper.ACTIVE_BORDER_COLOR : GeneralUiHelper.INACTIVE_BORDER_COLOR;

		Graphics2D g2 = (Graphics2D)g;
		ZenlatroPaintHelper.SetAntialiasing(g2);

		g2.setPaint(hard_shadow);
        // The sizes reduce to w-10 by h-8 at (5,2) with 9-pixel arcs; for example, 400x300 gives a
        // 390x292 rectangle.
        Shape round_rect = new RoundRectangle2D.Float( 5.0f, 2.0f, w - 16.0f + 6.0f, h - 3.0f - 8.0f + 3.0f, 9.0f, 9.0f);
        g2.fill(round_rect);
        
		//Unten
		g.drawImage(current_shadow,x, y + h - SHADOW_SIZE, x + SHADOW_SIZE, y + h,
				0, 25, 15, 40, null, c);
		// Each drawImage maps a source rectangle of the image onto a destination rectangle. The
		// corners are scaled from 15x15 squares, and the edges are stretched from one- or
		// two-pixel strips along their length.
		g.drawImage(current_shadow,x + SHADOW_SIZE, y + h - SHADOW_SIZE, x + w - SHADOW_SIZE, y + h,
				11, 25, 12, 40, null, c);
		// The top-right corner is only OFFSET_TOP tall, so the right edge below it spans from
		// OFFSET_TOP to h-SHADOW_SIZE.
		g.drawImage(current_shadow,x + w - SHADOW_SIZE, y, x + w, y + OFFSET_TOP,
				25, 0, 40, 15, null, c);
		g.drawImage(current_shadow,x + w - SHADOW_SIZE, y + OFFSET_TOP , x + w, y + h - SHADOW_SIZE,
				25, 11, 40, 13, null, c);
		g.drawImage(current_shadow,x + w - SHADOW_SIZE, y + h - SHADOW_SIZE, x + w, y + h,
				25, 25, 40, 40, null, c);
		//Links
		g.drawImage(current_shadow,x, y + OFFSET_TOP, x + SHADOW_SIZE,  y + h - SHADOW_SIZE,
				0, 11, 15, 12, null, c);
		//Oben
		g.drawImage(current_shadow,x,y, x + SHADOW_SIZE, y + OFFSET_TOP,
				0, 0, 15, 15, null, c);
		g.drawImage(current_shadow,x + SHADOW_SIZE,y, x + w - SHADOW_SIZE, y + OFFSET_TOP,
				11 , 0, 12, 15, null, c);

		
    	Rectangle rahmen_rect = new Rectangle();
    	// The frame sits inside the shadow: for 400x300 this gives x=7, y=3, width 384 and height
    	// 289.
    	rahmen_rect.setBounds(x + SHADOW_SIZE - 1, OFFSET_TOP, w - SHADOW_SIZE - SHADOW_SIZE, h - SHADOW_SIZE - OFFSET_TOP);

    	int titel_height = 0;
    	int toolbar_height = 0;
    	if (c instanceof JRootPane) {
    		JRootPane pane = (JRootPane)c;
    		
    		titel_height = pane.getContentPane().getY();

    		JComponent contentpane = (JComponent)pane.getContentPane();
    		if (null != contentpane ) {
    			int childcount = contentpane.getComponentCount();
    			for( int i = 0; i < childcount; i++ ) {
    				if(contentpane.getComponent(i) instanceof ZenlatroToolbarPanel) {
    			    	toolbar_height = contentpane.getComponent(i).getHeight();
    			    	break;
    				}
    			}
    		}
    	}
    	

    	if (titel_height + toolbar_height > 0) {
    		g2.setPaint(border_color);
    		// The header is filled as a shape with rounded top corners from x=7, spanning from
    		// OFFSET_TOP-1 to OFFSET_TOP-1 plus the header height; with a header of 24+30 that is
    		// from 2 to 56.
    		AbstractImagePainter.PaintHalfRoundRectTop(g2, 7.0f, OFFSET_TOP-1, OFFSET_TOP-1 + w - SHADOW_SIZE - SHADOW_SIZE, OFFSET_TOP-1 + titel_height + toolbar_height, SwingSizeHelper.PF_4);    		
    	}
    	
    	// The side lines start one pixel above the header bottom so they meet the filled header.
    	// The right line lands at x+w-8 (392 for w=400), and no lines are drawn when the header
    	// fills the whole frame.
    	if (titel_height + toolbar_height < rahmen_rect.height) { 
    		g2.setColor(border_color);
    		g2.drawLine(rahmen_rect.x + 0, rahmen_rect.y + titel_height + toolbar_height - 1, rahmen_rect.x + 0, rahmen_rect.y + rahmen_rect.height);
    		g2.drawLine(rahmen_rect.x + rahmen_rect.width + 1, rahmen_rect.y + titel_height + toolbar_height - 1, rahmen_rect.x + rahmen_rect.width + 1, rahmen_rect.y + rahmen_rect.height);
    		g2.drawLine(rahmen_rect.x + 0, rahmen_rect.y + rahmen_rect.height, rahmen_rect.x + rahmen_rect.width + 1, rahmen_rect.y + rahmen_rect.height);
    	}
	}
	
	public Insets getBorderInsets(Component c)	
	{
		// Shadow mode reserves 3 pixels at the top and 8 elsewhere; line mode reserves one pixel
		// for each drawn line and none at the top.
		if (ZenlatroUtilities.IsBorderShadow())
            return new Insets(OFFSET_TOP, SHADOW_SIZE, SHADOW_SIZE, SHADOW_SIZE);

        return new Insets(0,1,1,1);
	}

	/**
	 * This overload ignores the shadow flag and writes fixed values into the caller's object: top
	 * 0, the other sides SHADOW_SIZE. It returns that same object.
	 */
	public Insets getBorderInsets(Component c, Insets insets)
	{
		insets.left = ZenlatroRootPaneBorder.SHADOW_SIZE;
		insets.top  = 0;
		insets.bottom = ZenlatroRootPaneBorder.SHADOW_SIZE;
		insets.right  = ZenlatroRootPaneBorder.SHADOW_SIZE;
		return insets;
	}
}
