/*
 * Stacks the visible rows of a JTimeLinePanel top to bottom in paint-list order, each as wide as
 * the panel's inner width and as tall as its preferred height, with no gap between rows.
 * ResetLayout is called on the panel before any row is placed. The preferred size is a fixed
 * scaled width and the sum of visible row heights plus a scaled bottom margin; other containers
 * are not laid out and get a fixed scaled square.
 */
package de.zenlatro.swing.timeline;

import de.zenlatro.swing.helper.SwingSizeHelper;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

public class TimeLineLayout implements LayoutManager {

  final static int      PANEL_BORDER_TOP = SwingSizeHelper.PI_12;
  final static int      PANEL_BORDER_BOTTOM = SwingSizeHelper.PI_12;
  final static int      PANEL_BORDER_LEFT = SwingSizeHelper.PI_12;
  final static int      PANEL_BORDER_RIGHT = SwingSizeHelper.PI_12;
  final static int      ZEILE_BORDER_BOTTOM = SwingSizeHelper.PI_12;
  final static int      ZEILE_BORDER_TOP = SwingSizeHelper.PI_12;
  final static int      EINTRAG_HEIGHT = SwingSizeHelper.PI_32;
  final static int      MITTELLINE_STROKE = SwingSizeHelper.PI_5;

  final static int      ZEILE_MIN_WIDTH = SwingSizeHelper.PI_200;
  
  @Override
  public void addLayoutComponent( String name, Component comp ) {}

  @Override
  public void layoutContainer( Container parent ) {
    
    if ( parent instanceof JTimeLinePanel ) {
      
      Insets insets = parent.getInsets();
      Dimension size = parent.getSize();
      
      int inner_width = size.width - insets.left - insets.right;
      int inner_height = size.height - insets.top - insets.bottom;

      int current_y = insets.top;
      
      int x = insets.left;
      int y = insets.top;
      
      JTimeLinePanel timeline = (JTimeLinePanel) parent;
      // Called on every layout pass, before any row gets new bounds.
      timeline.ResetLayout();
      
      //Zeilen in Paint Order untereinander anordnen
      for ( JTimeLinePanel.TimeLineZeile zeile : timeline.GetPaintList() ) {
        
        if ( zeile.isVisible() ) {

          Insets zeile_insets = zeile.getInsets();
          
          int line_x = x;
          int line_y = y;
          // The height comes from the row's preferred size, so each row's own layout manager
          // decides how tall it is.
          int line_height = (int) zeile.getPreferredSize().getHeight();
          
          int line_width = inner_width;
          
          zeile.setBounds(line_x,  line_y,  line_width,  line_height  );
          // The next row starts directly below; invisible rows take no space. Example: top inset 5
          // and heights 74 and 50 place rows at y 5 and 79.
          y = line_y + line_height;
            
        }

      }

    }
    
  }

  @Override
  public Dimension minimumLayoutSize( Container parent ) {
    return preferredLayoutSize( parent );
  }

  @Override
  public Dimension preferredLayoutSize( Container parent ) {

    if ( parent instanceof JTimeLinePanel ) {
      
      Insets insets = parent.getInsets();

      // The width is fixed and does not depend on the rows.
      Dimension pref = new Dimension( SwingSizeHelper.PI_300, 0 );

      JTimeLinePanel timeline = (JTimeLinePanel) parent;
      for ( JTimeLinePanel.TimeLineZeile zeile : timeline.GetPaintList() ) {

        if ( zeile.isVisible() ) {
          // Sums the same visible rows and heights that layoutContainer stacks, so the preferred
          // height covers all of them.
          pref.height += zeile.getPreferredSize().height;
        }
        
      }

      // Extra margin below the last row.
      pref.height += SwingSizeHelper.PI_12;
      return( pref );

    }

    return( new Dimension( SwingSizeHelper.PI_100, SwingSizeHelper.PI_100 ) );
  }

  @Override
  public void removeLayoutComponent( Component comp ) {}

}
