/*
 * An empty border for tree cells: its insets come from SwingSizeHelper constants or from
 * SetCheckBoxBorder, and its painting passes the row-parity and focus flags to RenderHelper. Both
 * flags persist on the instance between cells, so SetLine and SetFocus must be called before each
 * paint.
 */
package de.zenlatro.swing.border;

import de.zenlatro.swing.helper.SwingSizeHelper;
import de.zenlatro.swing.renderer.RenderHelper;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.EmptyBorder;

public class TreeRenderBorder extends EmptyBorder
{
	private boolean m_alternate = false;
	private boolean m_focus = false;

	public TreeRenderBorder()
	{
		super(SwingSizeHelper.PI_1, SwingSizeHelper.PI_6, SwingSizeHelper.PI_1, SwingSizeHelper.PI_3);
	}
	
	/**
	 * Overwrites all four inherited insets and returns this, so it can be chained after the
	 * constructor. The argument order is top, left, bottom, right.
	 */
	public TreeRenderBorder SetCheckBoxBorder(int _top, int _left, int _bottom, int _right)
	{
		this.left = _left;
		this.top = _top;
		this.bottom = _bottom;
		this.right = _right;
		
		return this;
    }

	public void SetLine(int line)
	{
		// Even line numbers mark the alternate row: 4 gives true and 3 gives false. -3 also gives
		// false, because -3 % 2 is -1.
		this.m_alternate = line % 2 == 0;
	}	
	
	public void SetFocus(boolean focus)
	{
		this.m_focus = focus;
	}	
	
    @Override
	public void paintBorder(Component comp, Graphics g, int x, int y, int width, int height) 
     {
		this.getBorderInsets(comp);

        // The caller's color is saved and restored so the RenderHelper calls do not leave their
        // colors on the Graphics for later painting.
        Color oldColor = g.getColor();
        
  		RenderHelper.PaintAlternateBorder(comp,g,m_alternate,m_focus);
        RenderHelper.PaintLeftBorder(comp, g, m_alternate,m_focus);
  
        g.setColor(oldColor);
     }
	
	@Override
	public Insets getBorderInsets(Component c, Insets insets) 
	{
	    return computeInsets(insets);
	}
	
	@Override
	public Insets getBorderInsets() 
	{
	    return computeInsets(new Insets(0,0,0,0));
	}
	
	/**
	 * Copies the current inset fields into the given object and returns that same object, so
	 * getBorderInsets(c, insets) fills the caller's instance.
	 */
	private Insets computeInsets(Insets insets) 
	{
	    {
	        insets.left = this.left;
	        insets.top = this.top;
	        insets.right = this.right;
	        insets.bottom = this.bottom;
	    }
	    return insets;
	}

	@Override
	public boolean isBorderOpaque() 
	{
	    return false;
	}
}
