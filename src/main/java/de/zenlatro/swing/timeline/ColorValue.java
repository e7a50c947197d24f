/*
 * Holds a Color in a Value wrapper, defaulting to white; the int constructors build the Color,
 * which rejects components outside 0 to 255.
 */
package de.zenlatro.swing.timeline;

import de.zenlatro.core.helper.Value;

import java.awt.Color;

public class ColorValue extends Value<Color> {

  public ColorValue() {
    super();
    Set( Color.WHITE );
  }
  
  public ColorValue( Color value ) {
    super();
    Set( value );
  }
  
  public ColorValue( int r, int g, int b ) {
    super();
    Set( new Color(r, g, b) );
  }

  public ColorValue( int r, int g, int b, int a ) {
    super();
    Set( new Color(r, g, b, a ) );
  }
  
}
