/*
 * Draws a rounded popup box, optionally with a pointing triangle on its left or right side,
 * entirely in paintComponent rather than through a visible border. SetRound and SetModus install
 * an EmptyBorder whose insets are the padding, plus the arrow width on the arrow side, so child
 * components sit inside the drawn box. The mode set by SetModus picks which paint method runs and
 * which inset receives the arrow width. Each paint method fills the outline in the border colour,
 * then fills a copy inset by m_line in the background colour, which leaves a frame m_line wide.
 * The setters return the panel so calls can be chained.
 */
package de.zenlatro.swing.components;

import de.zenlatro.config.local.Config;
import de.zenlatro.core.helper.MathHelper;
import de.zenlatro.richclient.painter.ShapeHelper;
import de.zenlatro.swing.helper.ZenlatroPaintHelper;
import de.zenlatro.swing.helper.SwingColorHelper;
import de.zenlatro.swing.helper.SwingSizeHelper;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LayoutManager;
import java.awt.Shape;
import java.awt.geom.RoundRectangle2D;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class PopupPanel extends JPanel 
{
	
	public final static float DEFAULT_ARC = SwingSizeHelper.PF_12;
	public final static int DEFAULT_ABSTAND = SwingSizeHelper.PI_5;
	public final static Color DEFAULT_BACKGROUND_COLOR = SwingColorHelper.POPUP_BACKGROUND_COLOR;
	public final static Color DEFAULT_BORDER_COLOR = SwingColorHelper.POPUP_BORDER_COLOR;
	public final static float DEFAULT_PFEIL_SIZE = SwingSizeHelper.PF_13;
	
	/**
	 * This value is unscaled, but every constructor overwrites it through SetRound with the scaled
	 * arc.
	 */
	private float m_arc = WORKAROUNDGetRound(DEFAULT_ARC);
	private int m_abstand = DEFAULT_ABSTAND;
	private float m_line = SwingSizeHelper.PF_1;
	private Color m_border_color = DEFAULT_BORDER_COLOR;
	private MessagePopup.Modus m_mode = MessagePopup.Modus.Regular;
	/**
	 * Fraction of the panel height at which the arrow is placed; SetPfeilRelPos keeps it within 0
	 * to 1.
	 */
	private float m_pfeil_rel_pos_von_oben = 0.3f;
	/**
	 * Stays 0 until SetModus selects an arrow mode, so a regular popup gets no extra inset.
	 */
	private float m_pfeil_size = 0;
	
	/**
	 * Create the panel.
	 */
	public PopupPanel(LayoutManager layout)
	{
		super(layout);
		Init();
		// Scales the defaults and installs the padding border; without this call the content would
		// touch the drawn frame.
		SetRound(DEFAULT_ARC, DEFAULT_ABSTAND);
	}
	
	private void Init()
	{
		setBackground(DEFAULT_BACKGROUND_COLOR);
	}
	
	public PopupPanel(LayoutManager layout, boolean isDoubleBuffered)
	{
		super(layout, isDoubleBuffered);
		Init();
		SetRound(DEFAULT_ARC, DEFAULT_ABSTAND);
	}

	public PopupPanel(boolean isDoubleBuffered)
	{
		super(isDoubleBuffered);
		Init();
		SetRound(DEFAULT_ARC, DEFAULT_ABSTAND);
	}

	public PopupPanel()
	{
		Init();
		SetRound(DEFAULT_ARC, DEFAULT_ABSTAND);
	}
	
	public PopupPanel SetRound(float arc, int abstand)
	{
		// On Linux the scaled arc is discarded and replaced by the fixed PI_4 value.
		m_arc = WORKAROUNDGetRound(SwingSizeHelper.GetScaleFloat(arc));
		m_abstand = SwingSizeHelper.GetScaleInt(abstand);
		// The arrow width is added only on the side the current mode points to; with padding p and
		// arrow width a in left-arrow mode, the insets are p, p+a, p, p.
		super.setBorder(new EmptyBorder(m_abstand, m_abstand + GetLeftPfeilSize(), m_abstand, m_abstand+ GetRightPfeilSize()));
		// Marks the layout invalid so the new insets are applied at the next validation.
		invalidate();
		
		return this;
	}
	
	
	public PopupPanel SetPfeilRelPos(float rel_pos_von_oben)
	{
		// Out-of-range input is clamped, so 1.5 becomes 1.0 and -0.2 becomes 0.0.
		m_pfeil_rel_pos_von_oben = MathHelper.MinMax(rel_pos_von_oben, 0.0f, 1.0f);
		return this;
	}
	
	private float WORKAROUNDGetRound(float arc)
	{
		if(Config.IsLinux())
		{
			return SwingSizeHelper.PI_4;
		}
		return arc;
	}
	
	public int GetLeftPfeilSize()
	{
		if(m_mode == MessagePopup.Modus.PfeilLinks)
		{
			// The float arrow size is rounded to whole pixels, because border insets are ints.
			return Math.round(m_pfeil_size);
		}
		return 0;
	}
	
	public int GetRightPfeilSize()
	{
		if(m_mode == MessagePopup.Modus.PfeilRechts)
		{
			return Math.round(m_pfeil_size);
		}
		return 0;
	}
	
	public int GetAbstand()
	{
		return m_abstand;
	}

	public PopupPanel SetBorderLine(float line, Color border_color)
	{
		// Neither this setter nor SetBorderColor repaints, so the change appears at the next
		// paint.
		m_line = SwingSizeHelper.GetScaleFloat(line);
		m_border_color = border_color;
	
		return this;
	}
	
	public PopupPanel SetBorderColor(Color border_color)
	{
		m_border_color = border_color;
		
		return this;
	}
	
	/**
	 * Left empty so the EmptyBorder only reserves space and nothing is drawn over the custom
	 * shape.
	 */
	@Override
	protected void paintBorder(Graphics g) 
	{
		// not paint standard
	}

	@Override
	protected void paintComponent(Graphics g) 
	{
		
		Graphics2D g2 = (Graphics2D)g;
		ZenlatroPaintHelper.SetAntialiasing(g2);
		
		// A mode that none of these three branches matches paints nothing.
		if(m_mode == MessagePopup.Modus.Regular)
		{
			PaintRegular(g2);
		}
		else if(m_mode == MessagePopup.Modus.PfeilLinks)
		{
			PaintPfeilLinks(g2);
		}
		else if(m_mode == MessagePopup.Modus.PfeilRechts)
		{
			PaintPfeilRechts(g2);
		}
		
	}
	
	private void PaintRegular(Graphics2D g2)
	{
		RoundRectangle2D paint_border = new RoundRectangle2D.Float(0,0, getWidth(), getHeight(), m_arc, m_arc);
		RoundRectangle2D paint_content = new RoundRectangle2D.Float(m_line,m_line, getWidth() - 2 * m_line, getHeight() - 2 * m_line, m_arc - m_line, m_arc - m_line);
		
		g2.setPaint(m_border_color);
		g2.fill(paint_border);
		g2.setPaint(getBackground());
		g2.fill(paint_content);
	}
	
	private void PaintPfeilLinks(Graphics2D g2)
	{
		// The box starts m_pfeil_size to the right, which leaves a strip on the left for the
		// triangle.
		RoundRectangle2D paint_border = new RoundRectangle2D.Float(m_pfeil_size,0, getWidth() - m_pfeil_size, getHeight(), m_arc, m_arc);
		RoundRectangle2D paint_content = new RoundRectangle2D.Float(m_pfeil_size+m_line,m_line, getWidth() - 2 * m_line - m_pfeil_size, getHeight() - 2 * m_line, m_arc - m_line, m_arc - m_line);
		
		Shape triangle_border = ShapeHelper.GetTriangleLeft(m_line + m_pfeil_size / 2, GetTrianglePos(), m_pfeil_size,  m_pfeil_size * 1.5f);
		// Same height and size as the border triangle, but shifted one more m_line to the right,
		// so a border-coloured edge stays visible.
		Shape triangle_content = ShapeHelper.GetTriangleLeft(m_line * 2 + m_pfeil_size / 2, GetTrianglePos(), m_pfeil_size, m_pfeil_size  * 1.5f);
		
		// The border shapes must be filled before the content shapes, because the content fills
		// cover them and leave only the frame.
		g2.setPaint(m_border_color);
		g2.fill(paint_border);
		g2.fill(triangle_border);
		g2.setPaint(getBackground());
		g2.fill(paint_content);
		g2.fill(triangle_content);
	}
	
	private void PaintPfeilRechts(Graphics2D g2)
	{
		RoundRectangle2D paint_border = new RoundRectangle2D.Float(0,0, getWidth() - m_pfeil_size, getHeight(), m_arc, m_arc);
		RoundRectangle2D paint_content = new RoundRectangle2D.Float(m_line,m_line, getWidth() - 2 * m_line - m_pfeil_size, getHeight() - 2 * m_line, m_arc - m_line, m_arc - m_line);
		
		// The x position is taken from the inner box width; the content triangle below is shifted
		// one m_line further left.
		Shape triangle_border = ShapeHelper.GetTriangleRight((float)paint_content.getWidth() - m_line + m_pfeil_size / 2, GetTrianglePos(), m_pfeil_size, m_pfeil_size * 1.5f);
		Shape triangle_content = ShapeHelper.GetTriangleRight((float)paint_content.getWidth() - m_line * 2 + m_pfeil_size / 2, GetTrianglePos(), m_pfeil_size, m_pfeil_size * 1.5f);
		
		g2.setPaint(m_border_color);
		g2.fill(paint_border);
		g2.fill(triangle_border);
		g2.setPaint(getBackground());
		g2.fill(paint_content);
		g2.fill(triangle_content);
	}
	

	public float GetTrianglePos()
	{
		// For a height of 100 and the default 0.3, this gives 30; the clamp keeps the result
		// between 0 and the height.
		float pos = getHeight() * m_pfeil_rel_pos_von_oben;
		return MathHelper.MinMax(pos, 0.0f, getHeight());
	}

	public void SetModus(MessagePopup.Modus mode)
	{
		m_mode = mode;
		// Only the arrow modes set the arrow size and the border; the size used here is
		// DEFAULT_PFEIL_SIZE and is not passed through GetScaleFloat.
		if(mode == MessagePopup.Modus.PfeilLinks)
		{
			m_pfeil_size = DEFAULT_PFEIL_SIZE;	
			setBorder(new EmptyBorder(m_abstand, MathHelper.Round(m_pfeil_size) + m_abstand, m_abstand, m_abstand));
		}
		else if (mode == MessagePopup.Modus.PfeilRechts)
		{
			m_pfeil_size = DEFAULT_PFEIL_SIZE;				
			setBorder(new EmptyBorder(m_abstand, m_abstand, m_abstand, MathHelper.Round(m_pfeil_size) + m_abstand));
		}
	}
}
