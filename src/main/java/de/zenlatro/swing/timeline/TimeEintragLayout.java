/*
 * Lays out one timeline row: the date label at the row's left inset and three columns of entries,
 * objects and hints, each stacked top to bottom with a gap of 9 between its visible children.
 * Column positions and widths come from the X and width helpers, which derive them from the row's
 * inner width, with a column width of a quarter of that width clamped between 80 and a
 * scale-dependent maximum. preferredLayoutSize adds up the same visible heights and gaps, so the
 * row is as tall as its tallest column or its own GetEintragHeight. Containers of any other type
 * are not laid out and get a fixed 30 by 30 preferred size.
 */
package de.zenlatro.swing.timeline;

import de.zenlatro.core.helper.MathHelper;
import de.zenlatro.swing.helper.SwingSizeHelper;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

public class TimeEintragLayout implements LayoutManager {

  /**
   * Vertical gap between stacked visible items; layout and preferredLayoutSize both use it, so row
   * height and child placement agree only while both keep it.
   */
  final static int      EINTRAG_BORDER_ZWISCHENRAUM = 9;
  final static int      EINTRAG_BORDER_LEFT = 200;
  final static int      EINTRAG_HEIGHT = 32;
  final static Double   LABEL_WIDTH = null;
  
  
  @Override
  public void addLayoutComponent( String name, Component comp ) {}

  @Override
  public void layoutContainer( Container parent ) {

    // Any other container is left untouched.
    if ( parent instanceof JTimeLinePanel.TimeLineZeile ) {
      
      JTimeLinePanel.TimeLineZeile time_line_zeile = (JTimeLinePanel.TimeLineZeile) parent;

      LayoutDatum( time_line_zeile );
      LayoutEintraege( time_line_zeile );
      LayoutObjekte( time_line_zeile );
      LayoutHinweise( time_line_zeile );
      
    }

  }
  
  private void LayoutDatum( JTimeLinePanel.TimeLineZeile time_line_zeile ) {

    //Position auf der Zeile berechnen
    Insets insets = time_line_zeile.getInsets();
    // Only the location is set, so the label keeps its current size; GetDatumWidth reads that
    // width.
    time_line_zeile.m_datum_label.setLocation( time_line_zeile.getX() + insets.left, time_line_zeile.getY() );

  }
  
  private void LayoutEintraege( JTimeLinePanel.TimeLineZeile time_line_zeile ) {
    
    //Position auf der Zeile berechnen
    Insets insets = time_line_zeile.getInsets();
    
    // Entries start at GetEreignisX, to the right of the 60 percent line of the row.
    int ereignis_x = GetEreignisX( time_line_zeile );
    int ereignis_y = time_line_zeile.getY() + insets.top;
    int ereignis_width = GetEreignisWidth( time_line_zeile );
    
    //Einträge untereinander anordnen
    for ( JTimeLinePanel.TimeLineEintrag eintrag : time_line_zeile.GetEintragPaintList() ) {
      if ( eintrag.isVisible() ) {
        int x = ereignis_x;
        int y = ereignis_y;
        int width = ereignis_width;
        // Content height is cast to int per item, so each child gets a whole-pixel height.
        int height = (int) eintrag.getContentHeight();
        
        eintrag.setBounds( x, y, width, height );
        
        // Example: visible heights 40 and 25 from start y0 place the second entry at y0 + 49;
        // invisible entries are skipped and take no space.
        ereignis_y = y + height + EINTRAG_BORDER_ZWISCHENRAUM;
      }
    }
    
  }

  private void LayoutObjekte( JTimeLinePanel.TimeLineZeile time_line_zeile ) {
    
    //Position auf der Zeile berechnen
    Insets insets = time_line_zeile.getInsets();
    
    // Objects use the 40 percent position from GetObjectX but the same width as entries.
    int ereignis_x = GetObjectX( time_line_zeile );
    int ereignis_y = time_line_zeile.getY() + insets.top;
    int ereignis_width = GetEreignisWidth( time_line_zeile );
    
    //Objekte untereinander anordnen
    for ( JTimeLinePanel.TimeLineItem objekt : time_line_zeile.GetObjectPaintList() ) {
      if ( objekt.isVisible() ) {
        int x = ereignis_x;
        int y = ereignis_y;
        int width = ereignis_width;
        int height = (int) objekt.getContentHeight();
        
        objekt.setBounds( x, y, width, height );
        
        ereignis_y = y + height + EINTRAG_BORDER_ZWISCHENRAUM;
      }
    }
    
  }
  
  private void LayoutHinweise( JTimeLinePanel.TimeLineZeile time_line_zeile ) {

    //Position auf der Zeile berechnen
    Insets insets = time_line_zeile.getInsets();
    
    int ereignis_x = GetHinweisX( time_line_zeile );
    int ereignis_y = time_line_zeile.getY() + insets.top;
    // Hints start at the row's left inset, the same x as the date label, and use GetHinweisWidth.
    int ereignis_width = GetHinweisWidth( time_line_zeile );
    
    //Hinweise untereinander anordnen
    for ( JTimeLinePanel.TimeLineHinweis hinweis : time_line_zeile.GetHinweisPaintList() ) {
      if ( hinweis.isVisible() ) {
        int x = ereignis_x;
        int y = ereignis_y;
        int width = ereignis_width;
        int height = (int) hinweis.getContentHeight();
        
        hinweis.setBounds( x, y, width, height );
        
        ereignis_y = y + height + EINTRAG_BORDER_ZWISCHENRAUM;
      }
    }
    
  }
  
  //------------------------------------------------------------------
  //Datum Width Funktionen
  
  public static int     MIN_DATUM_WIDTH = SwingSizeHelper.GetScaleInt( 20 );
  
  /**
   * Floors the label width at the scaled minimum, so a label that has not been sized yet (width 0)
   * still reports MIN_DATUM_WIDTH.
   */
  public int GetDatumWidth( JTimeLinePanel.TimeLineZeile parent ) {
    int width = parent.m_datum_label.getWidth();
    return ( width < MIN_DATUM_WIDTH ) ? MIN_DATUM_WIDTH : width;
  }
 
  //------------------------------------------------------------------
  //X-Bereichs Funktionen
 
  public static int     MIN_EREIGNIS_X = SwingSizeHelper.GetScaleInt( 40 );
  
  /**
   * The column is centered on 40 percent of the inner width plus the row's icon width, then
   * clamped to MIN_EREIGNIS_X. Example: width 1000, no insets, icon 20, scale 1: width 250, center
   * 420, result 295.
   */
  public int GetObjectX( JTimeLinePanel.TimeLineZeile parent ) {

    //Größe der Zeile holen
    int line_width = parent.getWidth();

    //rand ber. mitdenken
    Insets insets = parent.getInsets();
    
    //Eintrag width ermitteln
    int ereignis_width = GetEreignisWidth( parent );
    
    //und als X position festlegen
    int center = ( line_width - insets.left - insets.right ) * 40/100 + parent.GetIconWidth();
    int ereignis_x = center - ereignis_width/2;

    if ( ereignis_x < MIN_EREIGNIS_X ) {
      ereignis_x = MIN_EREIGNIS_X;
    }
    
    return ( ereignis_x );
    
  }

  /**
   * Takes the center at 60 percent of the inner width plus the icon width and returns the right
   * edge of a column-wide band centered there, with no lower clamp. Example: width 1000, no
   * insets, icon 20, scale 1: center 620, width 250, result 745.
   */
  public int GetEreignisX( JTimeLinePanel.TimeLineZeile parent ) {

    //Größe der Zeile holen
    int line_width = parent.getWidth();

    //rand ber. mitdenken
    Insets insets = parent.getInsets();
    
    //Eintrag width ermitteln
    int ereignis_width = GetEreignisWidth( parent );
    
    //und als X position festlegen
    int center = ( line_width - insets.left - insets.right ) *60/100 + parent.GetIconWidth();
    int object_x = center + ereignis_width/2;

    return( object_x );
    
  }

  /**
   * Uses the row's own x position plus its left inset, the same origin as LayoutDatum.
   */
  public int GetHinweisX( JTimeLinePanel.TimeLineZeile parent ) {

    //Linke Randposition der Zeile holen
    int alignment_x = parent.getX();

    //Insets berücksichtigen
    Insets insets = parent.getInsets();
    
    return( alignment_x + insets.left );
    
  }
  
  //------------------------------------------------------------------
  //Breiten Funktionen
  
  public static int MIN_EREIGNIS_WIDTH = 80;
  /**
   * Base maximum before the zoom scale is applied in GetMaxEreignisWidth.
   */
  public static int MAX_EREIGNIS_WIDTH = 300;
  
  /**
   * The scale is floored at 0.5, so the maximum never drops below 150: scale 0.25 gives 150, scale
   * 2 gives 600. Since 150 exceeds MIN_EREIGNIS_WIDTH, the clamp range is never empty.
   */
  private static int GetMaxEreignisWidth() {
    float width = MAX_EREIGNIS_WIDTH * Math.max( 0.5f, JTimeLinePanel.GetScale() );
    return( MathHelper.RoundInt( width ) );
  }
  
  /**
   * Example: inner width 1000 gives 250; inner width 200 gives 50, raised to 80; inner width 2000
   * at scale 1 gives 500, lowered to 300.
   */
  public int GetEreignisWidth( Container parent ) {

    //Größe des Objektbereichs
    int line_width = parent.getWidth();

    //Insets berücksichtigen
    Insets insets = parent.getInsets();

    //innere Größe der Zeile
    int inner_width = line_width - insets.left - insets.right;

    //ein Viertel der inneren Breite
    int ereignis_width = inner_width / 4;

    //Auf min. und Max. Größe festlegen
    return( MathHelper.MinMax( ereignis_width, MIN_EREIGNIS_WIDTH, GetMaxEreignisWidth() ) );
  }  

  /**
   * Computes exactly the same value as GetEreignisWidth, so hints and entries have equal widths.
   */
  public int GetHinweisWidth( Container parent ) {

    //Größe des Objektbereichs
    int line_width = parent.getWidth();

    //Insets berücksichtigen
    Insets insets = parent.getInsets();

    //innere Größe der Zeile
    int inner_width = line_width - insets.left - insets.right;

    //ein Viertel der inneren Breite
    int ereignis_width = inner_width / 4;

    //Auf min. und Max. Größe festlegen
    return( MathHelper.MinMax( ereignis_width, MIN_EREIGNIS_WIDTH, GetMaxEreignisWidth() ) );
  }  
  
  //------------------------------------------------------------------
  //Basis Funktionen
  
  @Override
  public Dimension minimumLayoutSize( Container parent ) {
    // Minimum and preferred size are the same, so the row reports no smaller size it could be
    // squeezed to.
    return preferredLayoutSize( parent );
  }

  @Override
  public Dimension preferredLayoutSize( Container parent ) {

    if ( parent instanceof JTimeLinePanel.TimeLineZeile ) {
      
      Insets insets = parent.getInsets();

      int eintrag_height = 0;
      int objekt_height = 0;
      int hinweis_height = 0;
      
      //Normale Zeilen
      JTimeLinePanel.TimeLineZeile time_line_zeile = (JTimeLinePanel.TimeLineZeile) parent;
      
      // The gap is added before every visible item except the first, so n visible items add n - 1
      // gaps; heights 40 and 25 give 74, matching where LayoutEintraege ends the second entry.
      int eintrag_zwischenraum = 0;
      for ( JTimeLinePanel.TimeLineEintrag eintrag : time_line_zeile.GetEintragPaintList() ) {
        if ( eintrag.isVisible() ){
          eintrag_height += ( eintrag.getContentHeight() + eintrag_zwischenraum );
          eintrag_zwischenraum = EINTRAG_BORDER_ZWISCHENRAUM;
        }
      }

      int objekt_zwischenraum = 0;
      for ( JTimeLinePanel.TimeLineItem objekt : time_line_zeile.GetObjectPaintList() ) {
        if ( objekt.isVisible() ){
          objekt_height += ( objekt.getContentHeight() + objekt_zwischenraum );
          objekt_zwischenraum = EINTRAG_BORDER_ZWISCHENRAUM;
        }
      }
      
      int hinweis_zwischenraum = 0;
      for ( JTimeLinePanel.TimeLineHinweis hinweis : time_line_zeile.GetHinweisPaintList() ) {
        if ( hinweis.isVisible() ){
          hinweis_height += ( hinweis.getContentHeight() + hinweis_zwischenraum );
          hinweis_zwischenraum = EINTRAG_BORDER_ZWISCHENRAUM;
        }
      }
      
      //Die größte Höhe ist maßgeblich
      int height = MathHelper.MaxInt( new int[] { ((JTimeLinePanel.TimeLineZeile) parent).GetEintragHeight(), 
                                                  eintrag_height, 
                                                  objekt_height,
                                                  hinweis_height } );

      //und wird zur Zeilenhöhe
      return( new Dimension( 100, height + insets.top + insets.bottom ) );
      
    }

    
    //Fallbackfehler
    return( new Dimension( 30, 30 ) );
    
  }
  
  @Override
  public void removeLayoutComponent( Component comp ) {}

}
