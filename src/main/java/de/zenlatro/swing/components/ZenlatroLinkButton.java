/*
 * Paints a text link with a right-pointing triangle after the text and an underline while hovered,
 * colored by its enabled, pressed and hover state. The pressed and hover flags are inherited
 * fields of ZenlatroAbstractButton, and the button registers itself as its own mouse listener.
 * main opens a small dialog that shows one button.
 */
package de.zenlatro.swing.components;

import de.zenlatro.core.helper.MathHelper;
import de.zenlatro.richclient.ZenlatroAbstractButton;
import de.zenlatro.richclient.painter.ShapeHelper;
import de.zenlatro.swing.helper.ZenlatroPaintHelper;
import de.zenlatro.swing.helper.SwingBasic;
import de.zenlatro.swing.helper.SwingSizeHelper;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class ZenlatroLinkButton extends ZenlatroAbstractButton
{
	private static final long serialVersionUID = 1L;

	public static void main(String[] args)
	{
		SwingBasic.Init();
		SwingBasic.SetZenlatroStyle();

		EventQueue.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				final JDialog dialog = new JDialog();
				JPanel panel = new JPanel();
				panel.setBorder(new EmptyBorder(SwingSizeHelper.PI_15, SwingSizeHelper.PI_12,SwingSizeHelper.PI_15, SwingSizeHelper.PI_15));
				panel.setOpaque(true);
				panel.setBackground(Color.white);

				ZenlatroLinkButton button = new ZenlatroLinkButton();
				button.setText("Schreiben an mich");

				panel.setLayout(new FlowLayout());
				panel.add(button);

				dialog.setContentPane(panel);
				dialog.pack();

				panel.setOpaque(true);
				panel.setBackground(Color.white);

				dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
				dialog.setVisible(true);
			}
		});
	}
	
	Color m_hoover_color = new Color(30,50,150);
	Color m_pressed_color = new Color(179,60,36);
	Color m_disabled_color = new Color(200,200,200);
	boolean m_no_link = false;
	
	/**
	 * Updated on every paint, so getTextRectWidth reports the last painted text width, which is 0
	 * before the first paint.
	 */
	private Rectangle2D m_text_rect = new Rectangle2D.Float();

	public ZenlatroLinkButton()
	{
		this.addMouseListener(this);
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		Graphics2D g2 = (Graphics2D) g;
		
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
		
		// Colors are chosen in priority order: disabled over pressed, pressed over hover, and
		// otherwise the foreground color.
		if( !isEnabled())
		{
			g.setColor(m_disabled_color);
		}
		else if (m_pressed)
		{
			g.setColor(m_pressed_color);
		}
		else if (m_hoover)
		{
			g.setColor(m_hoover_color);
		}
		else
		{
			g.setColor(this.getForeground());
		}
		
		// The triangle grows with the font: half the font size plus PF_1.
		float triangle_height = SwingSizeHelper.PF_1 + (this.getFont().getSize2D() / 2f);
		
		m_text_rect = ZenlatroPaintHelper.GetTextRect(g,this.getFont(), this.getText());
		// The text may use its measured width plus one, but no more than the component width minus
		// the triangle and PF_5, which leaves room for the arrow.
		float text_max_width = (float) Math.min(getWidth() - triangle_height - SwingSizeHelper.PF_5,m_text_rect.getWidth()) + 1;

		// Text Malen
		ZenlatroPaintHelper.DrawBoundedText(g, this.getText(), 0f, SwingSizeHelper.PF_2, text_max_width, this.getHeight() - SwingSizeHelper.PF_2,this.getFont());
		
		if (!m_no_link)
		{
			// The height is halved with integer division, so a height of 25 gives 12. The
			// underline then sits half the text height plus PI_1 below that middle.
			int line_h = (int)Math.round(this.getHeight() /2 + m_text_rect.getHeight()/2.0) + SwingSizeHelper.PI_1;
			// Pfeil Malen
			float triangle_pos= (float) Math.min( m_text_rect.getWidth() + triangle_height + SwingSizeHelper.PF_2,getWidth() - triangle_height - SwingSizeHelper.PF_2);
			// The arrow follows the end of the text but is capped at the width minus the triangle
			// and PF_2, so a long label keeps the arrow inside the component.
			g2.fill( ShapeHelper.GetTriangleRight(triangle_pos + SwingSizeHelper.PF_2, SwingSizeHelper.PF_2 + this.getHeight() / 2,triangle_height));
			
			if( m_hoover)
			{
				// Linie Unterstreichen
				g.drawLine(0, line_h,(int)m_text_rect.getWidth(),line_h);	
			}
		}
	}
			
	public Color getHooverColor()
	{
		return m_hoover_color;
	}

	public Color getPressedColor()
	{
		return m_pressed_color;
	}

	public Color getDisabeldColor()
	{
		return m_disabled_color;
	}

	public void setHooverColor(Color hoover_color)
	{
		m_hoover_color = hoover_color;
	}

	public void setPressedColor(Color pressed_color)
	{
		m_pressed_color = pressed_color;
	}

	public void setDisabledColor(Color disabled_color)
	{
		m_disabled_color = disabled_color;
	}

	/**
	 * When set, only the text is drawn, with no arrow and no underline.
	 */
	public void setNoLink(boolean no_link)
	{
		this.m_no_link = no_link;
	}
	
	public int getTextRectWidth()
	{
		return MathHelper.RoundInt(m_text_rect.getWidth());
	}
}
