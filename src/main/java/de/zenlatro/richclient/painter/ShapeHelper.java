/*
 * Static builders for small arrow triangles and circles as Java2D shapes, each placed around a
 * given center point. The four directional triangles round half the width and half the height to
 * whole numbers, so their vertices sit at whole offsets from the center. The single-size overloads
 * pass the same value as width and height.
 */
package de.zenlatro.richclient.painter;

import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;

public class ShapeHelper 
{
	public static Shape GetTriangleDown(float center_x, float center_y, float tr_width, float tr_height)
	{
		Path2D.Double triangle = new Path2D.Double();
		// Math.round on a float rounds halves up: width 7 gives 3.5, which becomes 4, and height 5
		// gives 3.
		double tr_width_half = Math.round(tr_width/2f);
		double tr_height_half = Math.round(tr_height/2f);
		
		// The base lies on the upper edge and the apex points down; with center (10,10), width 7
		// and height 5 the points are (6,7), (10,13) and (14,7).
		triangle.moveTo(center_x - tr_width_half, center_y - tr_height_half);
		triangle.lineTo(center_x, center_y + tr_height_half);
		triangle.lineTo(center_x + tr_width_half, center_y - tr_height_half);
		triangle.closePath();
		return triangle;
	}
	public static Shape GetTriangleUp(float center_x, float center_y, float tr_width, float tr_height)
	{
		Path2D.Double triangle = new Path2D.Double();
		double tr_width_half = Math.round(tr_width/2f);
		double tr_height_half = Math.round(tr_height/2f);
		
		triangle.moveTo(center_x - tr_width_half, center_y + tr_height_half);
		triangle.lineTo(center_x, center_y - tr_height_half);
		triangle.lineTo(center_x + tr_width_half, center_y + tr_height_half);
		triangle.closePath();
		return triangle;
	}
	public static Shape GetTriangleRight(float center_x, float center_y, float tr_width, float tr_height)
	{
		// The left- and right-pointing triangles shift the center half a pixel down; the up and
		// down ones do not.
		center_y += 0.5f;
		Path2D.Double triangle = new Path2D.Double();
		double tr_width_half = Math.round(tr_width/2f);
		double tr_height_half = Math.round(tr_height/2f);
		
		triangle.moveTo(center_x - tr_width_half, center_y - tr_height_half);
		triangle.lineTo(center_x + tr_width_half, center_y);
		triangle.lineTo(center_x - tr_width_half, center_y + tr_height_half);
		triangle.closePath();
		return triangle;
	}
	public static Shape GetTriangleLeft(float center_x, float center_y, float tr_width, float tr_height)
	{
		center_y += 0.5f;
		Path2D.Double triangle = new Path2D.Double();
		double tr_width_half = Math.round(tr_width/2f);
		double tr_height_half = Math.round(tr_height/2f);
		
		triangle.moveTo(center_x + tr_width_half, center_y - tr_height_half);
		triangle.lineTo(center_x + tr_width_half, center_y + tr_height_half);
		triangle.lineTo(center_x - tr_width_half, center_y);
		triangle.closePath();
		return triangle;
	}
	public static Shape GetTriangleRight(float x, float y, float size)
	{
		return GetTriangleRight(x, y, size, size);
	}
	public static Shape GetTriangleLeft(float x, float y, float size)
	{
		return GetTriangleLeft(x, y, size, size);
	}
	public static Shape GetTriangleUp(float x, float y, float size)
	{
		return GetTriangleUp(x, y, size, size);
	}
	public static Shape GetTriangleDown(float x, float y, float size)
	{
		return GetTriangleDown(x, y, size, size);
	}
	/**
	 * Uses exactly the first three points; fewer than three throw ArrayIndexOutOfBoundsException,
	 * and any further points are ignored.
	 */
	public static Shape GetTriangleShape(Point2D...points)
	{
		Path2D.Float triangle = new Path2D.Float();
		triangle.moveTo(points[0].getX(), points[0].getY());
		triangle.lineTo(points[1].getX(), points[1].getY());
		triangle.lineTo(points[2].getX(), points[2].getY());
		
		triangle.closePath();
		return triangle;
	}
	public static Shape GetCircle(float x, float y, float size)
	{
		// For odd sizes the circle is centered on (x, y): size 9 gives half_size 4.5 and bounds
		// from x-4.5 to x+4.5. For even sizes the center moves half a pixel right and down: size
		// 10 also gives 4.5, with bounds from x-4.5 to x+5.5.
		float half_size = Math.round(size/2f)-0.5f;
		return new Ellipse2D.Float(x - half_size, y - half_size, size, size);
	}
}
