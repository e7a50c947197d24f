package de.zenlatro.swing.layoutmanager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.util.HashMap;

/**
 * Places each visible component at the rectangle stored for it in m_pos_map, shifted by the
 * container insets. Components with no stored rectangle keep whatever bounds they already have.
 */
public class PositionLayout implements LayoutManager {
	 
	/**
	 * Holds each component's position and size relative to the inset area. It is keyed by the
	 * component object itself.
	 */
	HashMap<Component,Rectangle> m_pos_map=new HashMap<Component,Rectangle>();
	
	/** Adds the specified component with the specified name to
     * the layout.
     * @param name the component name
     * @param comp the component to be added
     */
	@Override
	public void addLayoutComponent(String name, Component comp) {
		System.out.println("add layout component "+comp);
		
	}

	/** Removes the specified component from the layout.
     * @param comp the component to be removed
     */
	@Override
	public void removeLayoutComponent(Component comp) {
		
	}

	/** Calculates the preferred size dimensions for the specified
     * container, given the components it contains.
     * @param parent the container that needs to be laid out
     * @see #minimumLayoutSize
     */
	@Override
	public Dimension preferredLayoutSize(Container parent) {
		// The size is the largest right edge and the largest bottom edge of the stored rectangles
		// among visible components, taken separately, plus the container insets. For example,
		// rectangles of 100x20 and 40x60, both at (0,0) with no insets, give 100x60.
		Dimension dim = new Dimension(0, 0);
        int nComps = parent.getComponentCount();


        for (int i = 0; i < nComps; i++) {
            Component c = parent.getComponent(i);
            
            if (c.isVisible()) {

            	Rectangle current_rect=this.GetComponentRect(c);  
                c.getPreferredSize(); 
                
                dim.height = Math.max(current_rect.y + current_rect.height, dim.height);
               
            	
            	dim.width = Math.max(current_rect.x + current_rect.width, dim.width);
            	
            }
        }

        Insets insets = parent.getInsets();
        dim.width += insets.left + insets.right;
        dim.height += insets.top + insets.bottom;
        return dim;
	}

	/**
	 * Returns the stored rectangle itself, not a copy. Components without an entry get an empty
	 * rectangle, so they add nothing to the size.
	 */
	private Rectangle GetComponentRect(Component c) {
		if(this.m_pos_map.containsKey(c)){
			return this.m_pos_map.get(c);
		}
		
		return new Rectangle(0,0,0,0);

	}

	/** Calculates the minimum size dimensions for the specified
     * container, given the components it contains.
     * @param parent the component to be laid out
     * @see #preferredLayoutSize
     */
	@Override
	public Dimension minimumLayoutSize(Container parent) {
		// This takes the largest stored width and height without offsets or insets, so the minimum
		// size may be smaller than the preferred size.
		Dimension dim = new Dimension(0, 0);
        int nComps = parent.getComponentCount();


        for (int i = 0; i < nComps; i++) {
            Component c = parent.getComponent(i);
            
            if (c.isVisible()) {

            	Rectangle current_rect=this.GetComponentRect(c);  
                c.getPreferredSize(); 
                
                dim.height = Math.max(current_rect.height, dim.height);
               
            	
            	dim.width = Math.max(current_rect.width, dim.width);
            	
            }
        }

        return dim;
	}

	/** Lays out the container in the specified panel.
     * @param parent the component which needs to be laid out
     */
	@Override
	public void layoutContainer(Container parent) {
		 Insets insets = parent.getInsets();
	        
	        int nComps = parent.getComponentCount();

	        for (int i = 0; i < nComps; i++) {
	            Component c = parent.getComponent(i);
	            if (c.isVisible()) {
	            	
	            	if(this.m_pos_map.containsKey(c)){
		            	
	            		// copy, so the stored position is not shifted on every layout pass
	            		Rectangle rect=new Rectangle(this.GetComponentRect(c));
		            	
		            	// For example, a stored position of (10,5) with a left inset of 2 and a
		            	// top inset of 3 gives bounds at (12,8).
		            	rect.x+=insets.left;
		            	rect.y+=insets.top;
		            	
		            	c.setBounds(rect);
	            	}
	            	
	            	
	            }
	        }

	        
		
	}
	
	@Override
	public String toString(){
		return "Position Layout";
	}

}
