/*
 * Draws colored lines and filled symbols over a panel's children. Each one is anchored to a
 * position on some component and converted into this panel's coordinates at paint time. Lines and
 * symbols live in key-addressed maps: the Add methods store them, and the Set methods change
 * style, color, size or visibility by key and request a repaint. paint draws the border,
 * background and children first, then the lines, then the symbols, so both overlays sit on top of
 * the children.
 */
package de.zenlatro.swing.components;

import de.zenlatro.richclient.painter.ShapeHelper;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class ZenlatroLinePanel extends JPanel
{
	private static final long serialVersionUID = 1L;
	
	public enum LinePos
	{
		obenlinks,
		untenlinks,
		mittelinks,
		obenrechts,
		untenrechts,
		mitterechts,
		mitte
	}
	
	public enum ShapeType 
	{
		pfeil_links,
		pfeil_rechts,
		pfeil_oben,
		pfeil_unten,
		kreis
	}
	
	/**
	 * A non-static inner class, so its default stroke can read the panel's m_line_width at
	 * construction. Its dotted flag decides the painting order in paintLines.
	 */
	public class Line
	{
		public Line(JComponent start_comp, LinePos start_pos,Point start_point,JComponent end_comp,LinePos end_pos,Point end_point, Color color)
		{
			m_anfang_component = start_comp;
			m_anfang_pos = start_pos;
			m_anfang_point = start_point;
			
			m_end_component = end_comp;
			m_end_pos = end_pos;
			m_end_point = end_point;
			
			m_color = color;
		}
		
		JComponent m_anfang_component = null;
		LinePos m_anfang_pos = LinePos.obenlinks;
		Point m_anfang_point = new Point(0,0);
		
		JComponent m_end_component = null;
		LinePos m_end_pos = LinePos.obenlinks;
		Point m_end_point = new Point(0,0);
		
		Color m_color = Color.gray;
		
		/**
		 * The width is fixed into this stroke when the Line is created. A later SetLineWidth only
		 * affects lines created afterwards, or lines restyled afterwards by SetLineDotted or
		 * SetLinePlain.
		 */
		BasicStroke m_stroke = new BasicStroke(m_line_width,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND);
		boolean m_visible = true;
		boolean m_dotted = false;
		
	}
	
	public class Symbol
	{
		public Symbol(JComponent component, LinePos pos,Point point,ShapeType type, float size, Color color)
		{
			m_component = component;
			m_pos = pos;
			m_point = point;
			m_size = size;
			m_color = color;
			m_type = type;
		}
		
		/**
		 * x and y come from GetPoint in panel coordinates. Arrows pass m_size as both width and
		 * height, while kreis and any other type pass m_size alone to GetCircle.
		 */
		Shape GetShape(float x,float y)
		{
			switch(m_type)
			{
				case pfeil_links:
					return ShapeHelper.GetTriangleLeft(x, y,m_size,m_size);
					
				case pfeil_rechts:
					return ShapeHelper.GetTriangleRight(x, y,m_size,m_size);
					
				case pfeil_oben:
					return ShapeHelper.GetTriangleUp(x, y,m_size,m_size);
					
				case pfeil_unten:
					return ShapeHelper.GetTriangleDown(x, y,m_size,m_size);
					
				case kreis:
				default:
					return ShapeHelper.GetCircle(x, y, m_size);
			}
		}
		
		JComponent m_component = null;
		LinePos m_pos = LinePos.obenlinks;
		Point m_point = new Point(0,0);
		Color m_color = Color.gray;
		ShapeType m_type = null;
		float m_size = 0f;
		boolean m_visible = true;
	}

	/**
	 * Keyed by caller-chosen strings; putting an existing key replaces the earlier entry.
	 */
	private final HashMap<String,Line> m_line_map = new HashMap<String,ZenlatroLinePanel.Line>();
	private final HashMap<String,Symbol> m_symbol_map = new HashMap<String,ZenlatroLinePanel.Symbol>();
	
	private final List<Line> m_temp_line_list = new LinkedList<ZenlatroLinePanel.Line>();
	
	float m_line_width = 4.5f;
	
	/**
	 * Keys are INTERNAL_KEY followed by the current line count, for example INTERNAL_KEY0 when the
	 * map is empty.
	 */
	private String GetInternalKey()
	{
		return String.format("INTERNAL_KEY%s",m_line_map.size());
	}
	
	public void AddLine(JComponent start_comp, LinePos start_pos,Point start_point,JComponent end_comp,LinePos end_pos,Point end_point,Color color)
	{
		AddLine(GetInternalKey(), start_comp,start_pos,start_point,end_comp,end_pos,end_point,color);
	}
	
	/**
	 * A null component means the point is in this panel's own coordinates, so GetPoint skips the
	 * conversion for it.
	 */
	public void AddLine(String key, JComponent start_comp, LinePos start_pos,Point start_point,JComponent end_comp,LinePos end_pos,Point end_point,Color color)
	{
		if( start_comp == null)
		{
			start_comp = this;
		}
		
		if( end_comp == null)
		{
			end_comp = this;
		}
		
		Line new_line = new Line(start_comp, start_pos, start_point, end_comp, end_pos, end_point, color);
		
		m_line_map.put(key, new_line);
	}
	
	public void AddShape(String key, JComponent comp, LinePos pos,Point point,ShapeType type, float size, Color color)
	{
		Symbol symbol = new Symbol(comp, pos, point, type, size, color);
		m_symbol_map.put(key, symbol);
	}
	
	/**
	 * Builds three lines keyed key-A, key-B and key-C that run down, across and up under the
	 * component. On a 100x40 component with both points at (0,0) and abstand_unten 10, A runs from
	 * (0,20) to (0,50), B from (0,50) to (100,50) and C from (100,50) to (100,20), in the
	 * component's coordinates before conversion.
	 */
	public void AddSurroundBottom(String key, JComponent component, Point start_point, Point end_point, int abstand_unten, Color color)
	{
		AddLine(key + "-A", component, LinePos.mittelinks, start_point, component, LinePos.untenlinks, new Point(start_point.x, abstand_unten), color);
		AddLine(key + "-B", component, LinePos.untenlinks, new Point(start_point.x, abstand_unten), component, LinePos.untenrechts, new Point(end_point.x, abstand_unten), color);
		AddLine(key + "-C", component, LinePos.untenrechts, new Point(end_point.x, abstand_unten), component, LinePos.mitterechts, end_point, color);
	}
	
	/**
	 * dest keeps the preferred width it had at this call and takes source's preferred height. The
	 * same is applied again on every resize of source.
	 */
	public void JoinSize(final JComponent source,final JComponent dest)
	{
		final int pref_width = dest.getPreferredSize().width;
		dest.setPreferredSize(new Dimension(pref_width,source.getPreferredSize().height));
		
		source.addComponentListener( new ComponentAdapter()
		{
			@Override
			public void componentResized(ComponentEvent e)
			{
				dest.setPreferredSize(new Dimension(pref_width,source.getPreferredSize().height));
			}
		});
	}
	
	/**
	 * Overriding paint rather than paintComponent is what places the lines and symbols above the
	 * child components.
	 */
	@Override
	public void paint(Graphics g)
	{
		this.paintBorder(g);
		this.paintComponent(g);
		this.paintChildren(g);
		this.paintLines(g);
		this.paintSymbols(g);
	}

	private void paintLines(Graphics g)
	{
		// The list is reused on each paint to collect the solid lines, so they can be drawn after
		// the dotted ones and end up on top.
		m_temp_line_list.clear();
		
		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
		
		// HashMap iteration order is unspecified, so the overlap order among dotted lines, or
		// among solid lines, is not fixed.
		Iterator<Line> line_it = m_line_map.values().iterator();
		Line line = null;
		
		while(line_it.hasNext())
		{
			line = line_it.next();
			
			if( line.m_visible )
			{
				if( line.m_dotted )
				{
					PaintLine(g2,line);	
				}
				else
				{
					m_temp_line_list.add(line);
				}
			}
		}
		
		// solid lines are painted after the dotted ones
		for(Line l : m_temp_line_list)
		{
			PaintLine(g2,l);
		}
	}
	
	private void paintSymbols(Graphics g)
	{
		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
		
		Iterator<Symbol> symbol_it = m_symbol_map.values().iterator();
		Symbol symbol = null;
		
		while(symbol_it.hasNext())
		{
			symbol = symbol_it.next();
			
			if( symbol.m_visible )
			{
				PaintSymbol(g2,symbol);	
			}
		}
	}
	
	private void PaintLine(Graphics2D g2, Line line)
	{
		// Malen
		g2.setColor(line.m_color);
		
		g2.setStroke(line.m_stroke);
		Point start_point = GetStartPoint(line);
		Point end_point = GetEndPoint(line);
		
		g2.drawLine(start_point.x, start_point.y, end_point.x,end_point.y);
	}
	
	private void PaintSymbol(Graphics2D g2, Symbol symbol)
	{
		// Malen
		g2.setColor(symbol.m_color);
				
		Point start_point = GetPoint(symbol);
		Shape symbol_shape = symbol.GetShape(start_point.x, start_point.y);
				
		g2.fill(symbol_shape);
	}

	private Point GetEndPoint(Line line)
	{
		return GetPoint(line.m_end_component,line.m_end_pos,line.m_end_point);
	}
	
	private Point GetStartPoint(Line line)
	{
		return GetPoint(line.m_anfang_component,line.m_anfang_pos,line.m_anfang_point);
	}
	
	private Point GetPoint(Symbol symbol)
	{
		return GetPoint(symbol.m_component,symbol.m_pos,symbol.m_point);
	}
	
	/**
	 * The anchor adds the component's width and/or full or half height to the offset point. A
	 * 100x40 component with mitterechts and point (5,0) yields (105,20). obenlinks takes the
	 * default branch and returns the offset point itself. Unless the component is the panel, the
	 * result is then converted from the component's coordinates to this panel's.
	 */
	private Point GetPoint(JComponent component, LinePos pos, Point point )
	{
		Point rel_pos = null;
		
		int x = point.x;
		int y = point.y;
		
		int width = component.getWidth();
		int height = component.getHeight();
		
		switch(pos)
		{
			case obenrechts:
			{
				rel_pos = new Point(x + width,y);
				break;
			}
			
			case mittelinks:
			{
				rel_pos = new Point(x,y + (height/2));
				break;
			}
			
			case mitterechts:
			{
				rel_pos = new Point(x + width,y + (height/2));
				break;
			}
			
			
			case untenlinks:
			{
				rel_pos = new Point(x,y + height);
				break;
			}
		
			case untenrechts:
			{
				rel_pos = new Point(x + width,y + height);
				break;
			}
			
			case mitte:
			{
				rel_pos = new Point(x + (width/2),y + (height/2));
				break;
			}
			
			default:
			{
				rel_pos = point;
				break;
			}
		}
		
		if( component != this)
		{
			component.getX();
			component.getY();
			
			rel_pos = SwingUtilities.convertPoint(component,rel_pos,this);
		}
		
		return rel_pos;
	}
	
	/**
	 * Acts on the three lines key-A, key-B and key-C created by AddSurroundBottom for each named
	 * key.
	 */
	public void SetSurroundBottomVisible(String ...keyset)
	{
		for(String key : keyset)
		{
			SetLineVisible(key + "-A",key + "-B",key + "-C");
		}
	}
	
	public void SetSurroundBottomHidden(String ...keyset)
	{
		for(String key : keyset)
		{
			SetLineHidden(key + "-A",key + "-B",key + "-C");
		}
	}

	public void SetSurroundBottomColor(String key, Color color)
	{
		SetLineColor(color,key + "-A",key + "-B",key + "-C");
	}
	
	public void SetSurroundBottomPlain(String key)
	{
		SetLinePlain(key + "-A",key + "-B",key + "-C");
	}
	
	public void SetSurroundBottomDotted(String key)
	{
		SetLineDotted(key + "-A",key + "-B",key + "-C");
	}

	/**
	 * Unknown keys are skipped silently, and a repaint is requested for each key found.
	 */
	public void SetLineColor(Color color,String ...keyset)
	{
		for(String key : keyset)
		{
			if( m_line_map.containsKey(key))
			{
				Line line = m_line_map.get(key);
				line.m_color = color;
				
				repaint();
			}
		}
	}
	
	public void SetLineDotted(String ...keyset)
	{
		for(String key : keyset)
		{
			if( m_line_map.containsKey(key))
			{
				// A zero-length dash with square caps draws each dash as a square dot as wide as
				// the stroke. The gap of 1.8 times the width spaces the dots, so with the default
				// 4.5 a dot starts every 8.1 pixels.
				float[] dash =
				{ 0f, m_line_width * 1.8f };// NICHT ändern m_line_width
				float dashPhase = 0f;
				
				Line line = m_line_map.get(key);
				BasicStroke new_stroke = new BasicStroke(m_line_width, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_ROUND, 1.0f, dash, dashPhase);
				line.m_stroke = new_stroke;
				line.m_dotted = true;
				
				repaint();
			}
		}
	}
	
	public void SetLinePlain(String ...keyset)
	{
		for(String key : keyset)
		{
			if( m_line_map.containsKey(key))
			{
				Line line = m_line_map.get(key);
				BasicStroke new_stroke = new BasicStroke(m_line_width, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
				line.m_stroke = new_stroke;
				line.m_dotted = false;
				
				repaint();
			}
		}
	}
	
	public void SetLineVisible(String ...keyset)
	{
		for(String key : keyset)
		{
			if( m_line_map.containsKey(key))
			{
				Line line = m_line_map.get(key);
				line.m_visible = true;
				
				repaint();
			}
		}
	}
	
	public void SetLineHidden(String ...keyset)
	{
		for(String key : keyset)
		{
			if( m_line_map.containsKey(key))
			{
				Line line = m_line_map.get(key);
				line.m_visible = false;
				
				repaint();
			}
		}
	}
	
	/**
	 * Only stored: no existing stroke is rebuilt and no repaint is requested.
	 */
	public void SetLineWidth(float line_width)
	{
		m_line_width = line_width;
	}
	
	public void SetSymbolVisible(String ...keyset)
	{
		for(String key : keyset)
		{
			if( m_symbol_map.containsKey(key))
			{
				Symbol symbol = m_symbol_map.get(key);
				symbol.m_visible = true;
				
				repaint();
			}
		}
	}
	
	public void SetSymbolColor(Color color, String ...keyset)
	{
		for(String key : keyset)
		{
			if( m_symbol_map.containsKey(key))
			{
				Symbol symbol = m_symbol_map.get(key);
				symbol.m_color = color;
				
				repaint();
			}
		}
	}
	
	/**
	 * Takes effect at the next paint, because GetShape reads m_size each time.
	 */
	public void SetSymbolSize(float size, String ...keyset)
	{
		for(String key : keyset)
		{
			if( m_symbol_map.containsKey(key))
			{
				Symbol symbol = m_symbol_map.get(key);
				symbol.m_size = size;
				
				repaint();
			}
		}
	}
}
