/*
 * Single-method interface, so a painter can be given as a lambda taking graphics, target object
 * and area size.
 */
package de.zenlatro.nimbus;

import java.awt.Graphics2D;

/**
 * Paints a background or border area for an object of type T (in this tree always a Component).
 * The graphics origin is the top left corner of the area, which is width x height large.
 */
public interface ZenlatroPainter<T>
{
    void paint(Graphics2D g, T object, int width, int height);
}
