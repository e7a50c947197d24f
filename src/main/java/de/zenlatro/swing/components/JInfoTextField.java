/*
 * Text field that paints an italic placeholder while its text is blank and can show a clickable
 * delete icon at its right edge. Turning on the delete button installs one mouse adapter that
 * swaps the cursor and icon on hover, and clears the text on a press over the icon before running
 * an optional callback. Both icons are static and loaded on first paint, so all instances share
 * them. The placeholder font and the scaled placeholder offset are cached and reset when the font
 * or offset changes.
 */
package de.zenlatro.swing.components;

import de.zenlatro.core.persistent.hilfsklassen.ZenlatroIcon;
import de.zenlatro.core.signal.TimerControl;
import de.zenlatro.swing.helper.ZenlatroPaintHelper;
import de.zenlatro.swing.helper.SwingColorHelper;
import de.zenlatro.swing.helper.SwingSizeHelper;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JTextField;
import javax.swing.text.Document;

public class JInfoTextField extends JTextField
{	
	public final static Color EMPTY_TEXT_COLOR = SwingColorHelper.TFD_INFO_COLOR;

	/**
	 * Color of the placeholder text; it starts as EMPTY_TEXT_COLOR.
	 */
	private Color m_info_color = EMPTY_TEXT_COLOR;
	
	/**
	 * ARROW_CURSOR holds the default arrow and TEXT_CURSOR holds the text cursor, so the arrow
	 * appears over the delete icon.
	 */
	static Cursor ARROW_CURSOR = new Cursor(Cursor.DEFAULT_CURSOR);
	static Cursor TEXT_CURSOR = new Cursor(Cursor.TEXT_CURSOR);
	
	public JInfoTextField(Document document, String text, int columns)
	{
		super(document, text, columns);
	}

	public JInfoTextField(int columns)
	{
		super(columns);
	}

	public JInfoTextField(String text, int columns)
	{
		super(text, columns);
	}

	public JInfoTextField(String text)
	{
		super(text);
	}
	public JInfoTextField()
	{
		super();
	}

	public void setInfoColor(Color color)
	{
		m_info_color = color;
	}
	
	public Color getInfoColor()
	{
		return(m_info_color);
	}

	private String m_info_text = "";
	
	public void setInfoText(String text)
	{
		m_info_text = text;
	}
	
	public String getInfoText()
	{
		return(m_info_text);
	}

	private Font m_info_font = null;

	private boolean m_delete_button = false;

	private MouseAdapter m_adapter = null;

	private boolean m_mouse_over_location;
	
	/**
	 * Enabling stores the gap under the TextField.right.gap client property and adds the
	 * listeners; disabling clears that property with null and removes them.
	 */
	public void setDeleteButton(boolean deleteButton)
	{
		m_delete_button = deleteButton;
		if (deleteButton)
		{
			putClientProperty("TextField.right.gap",SwingSizeHelper.PI_18);
			InitListener();
		}
		else
		{
			putClientProperty("TextField.right.gap",null);
			RemoveListener();
		}
	}
	
	public boolean isDeleteButton()
	{
		return(m_delete_button);
	}
	
	private void InitListener()
	{
		// Returning early keeps repeated enabling from registering the same listeners twice.
		if (m_adapter != null)
		{
			return;
		}
		
		m_adapter = new MouseAdapter()
		{
			@Override
			public void mousePressed(MouseEvent e)
			{
				if (m_delete_button)
				{
					Point mouse_point = e.getPoint();
					if (IsMouseOverDelete(mouse_point))
					{
						// DeleteText runs through a TimerControl instead of directly inside this
						// mouse handler.
						new TimerControl(100,1).Start(
								() -> DeleteText()
								);						
					}
				}
			}

			@Override
			public void mouseMoved(MouseEvent e)
			{
				if (m_delete_button)
				{
					Point mouse_point = e.getPoint();
					// The hover flag is recomputed, and the delete area is repainted only when the
					// flag flips, which switches between the normal and the hover icon.
					boolean old_mouse_over_location = m_mouse_over_location;
					
					if (!IsMouseOverDelete(mouse_point))
					{
						m_mouse_over_location = false;						
						setCursor(TEXT_CURSOR);						
					}					
					
					if (IsMouseOverDelete(mouse_point))
					{
						m_mouse_over_location = true;						
						setCursor(ARROW_CURSOR);						
					}
					
					if (m_mouse_over_location!=old_mouse_over_location)
					{
						repaint(GetDeleteRect());
					}
				}
			}

			@Override
			public void mouseExited(MouseEvent e)
			{
				// Leaving the field always restores the text cursor.
				setCursor(TEXT_CURSOR);
			}						
		};
		
		addMouseListener(m_adapter);
		addMouseMotionListener(m_adapter);		
	}
	
	/**
	 * Clears the text first, then runs the callback set by SetDeleteCall if there is one.
	 */
	private void DeleteText()
	{	
		setText("");
		if (m_delete_call != null)
		{
			m_delete_call.run();
		}
	}
	
	private Runnable m_delete_call = null;
	
	public void SetDeleteCall(Runnable delete_call)
	{
		m_delete_call = delete_call;
	}
	
	private boolean IsMouseOverDelete(Point mouse_point)
	{
		return(GetDeleteRect().contains(mouse_point));
	}
	
	private void RemoveListener()
	{
		if (m_adapter != null)
		{
			removeMouseListener(m_adapter);
			removeMouseMotionListener(m_adapter);
			m_adapter = null;
		}
	}
	
	static ZenlatroIcon m_delete_icon = null;	
	static ZenlatroIcon m_delete_hover_icon = null;
	
	/**
	 * Unscaled placeholder x offset; the value -1 in m_scaled_info_leftpos marks that its scaled
	 * copy must be recomputed.
	 */
	private int m_info_leftpos = 12;
	private int m_scaled_info_leftpos = -1;

	//------------------------------------------------------------------------------------------------------------------
	
	private int GetScaledInfoOffset()
	{
		// The offset is scaled once through SwingSizeHelper.GetScaleInt and cached; setInfoLeftPos
		// resets the cache to -1.
		if (m_scaled_info_leftpos < 0)
		{
			m_scaled_info_leftpos = SwingSizeHelper.GetScaleInt(m_info_leftpos);
		}
		
		return(m_scaled_info_leftpos);
	}
	
	//------------------------------------------------------------------------------------------------------------------
	
	@Override
	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		int info_leftpos = GetScaledInfoOffset(); 
		
		// Because of trim, whitespace-only text still counts as empty and shows the placeholder.
		if (!m_info_text.isEmpty() && getText().trim().isEmpty())
		{
			Rectangle bounds = getBounds();
			bounds.x = info_leftpos;
			bounds.y = 0;
			bounds.width -= -info_leftpos - SwingSizeHelper.PI_4;
			bounds.height -= SwingSizeHelper.PI_2;

			Graphics2D g2d = (Graphics2D)g;			
			g2d.setColor(m_info_color);
			ZenlatroPaintHelper.DrawBoundedText(g2d,m_info_text,bounds,GetInfoFont());
		}		
		
		// Unlike the placeholder test, this uses the untrimmed text, so a single space is enough
		// to show the icon.
		if (m_delete_button && !getText().isEmpty())
		{
			Rectangle delete_rect = GetDeleteRect();
			GetIcon().paintIcon(this,g,delete_rect.x,delete_rect.y);
		}
	}
	
	/**
	 * Both icons load on the first call and are shared by all instances; m_mouse_over_location
	 * selects the hover icon.
	 */
	Icon GetIcon()
	{
		if (m_delete_icon == null)
		{
			m_delete_icon = new ZenlatroIcon("tool/DeleteHalbTrans.svg").SetPresentationSize(SwingSizeHelper.PI_16,SwingSizeHelper.PI_16);
		}		
		if (m_delete_hover_icon == null)
		{
			m_delete_hover_icon = new ZenlatroIcon("tool/DeleteHover.svg").SetPresentationSize(SwingSizeHelper.PI_16,SwingSizeHelper.PI_16);
		}
		
		if (m_mouse_over_location)
		{
			return(m_delete_hover_icon);
		}
		
		return(m_delete_icon);
	}
	
	/**
	 * Returns a PI_16 square whose left edge is PI_22 from the right border and whose top is PI_8
	 * above the vertical middle; both painting and hit tests use it.
	 */
	private Rectangle GetDeleteRect()
	{
		getInsets();
		return new Rectangle(getWidth() - SwingSizeHelper.PI_22, getHeight() / 2 - SwingSizeHelper.PI_8,SwingSizeHelper.PI_16,SwingSizeHelper.PI_16);
	}
	
	/**
	 * Italic variant of the current font with the same name and size, cached until setFont clears
	 * it.
	 */
	private Font GetInfoFont()
	{
		if (m_info_font == null)
		{
			m_info_font = new Font(getFont().getName(),Font.ITALIC,getFont().getSize());			
		}
		return(m_info_font);
	}
	
	@Override
	public void setFont(Font f)
	{
		super.setFont(f);
		m_info_font = null;		
	}
	
	//------------------------------------------------------------------------------------------------------------------
	// Setter Section
	//------------------------------------------------------------------------------------------------------------------
	
	public JInfoTextField InfoText(String info)
	{
		// Chainable form of setInfoText that returns this field.
		setInfoText(info);
		return(this);
	}
	
	public void setInfoLeftPos(int x)
	{
		m_info_leftpos = x;
		m_scaled_info_leftpos = -1;
	}
	
	public int getInfoLeftPos()
	{
		return(m_info_leftpos);
	}
}
