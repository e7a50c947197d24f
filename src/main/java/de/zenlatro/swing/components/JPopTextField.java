/*
 * Reserves a strip of width POPUP_GAP on the right edge of a text field and draws a combo-style
 * arrow button there. The strip is kept free by a right margin added around the existing border.
 * paintComponent draws it with a painter chosen by the round-border flag and with a state from
 * GetPaintState. The mouse handlers track presses inside the strip in m_is_pressed, and
 * SetShowPopup sets m_is_popup from outside. Both flags feed the pressed look.
 */
package de.zenlatro.swing.components;

import de.zenlatro.richclient.XZenlatroFlatComboBoxUI;
import de.zenlatro.swing.helper.ZenlatroPaintHelper;
import de.zenlatro.swing.util.ComponentState;

import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.text.Document;

/**
 * ist ein Textfeld mit Pfeil zum Aufklappen
 * 
 */
public class JPopTextField extends JInfoTextField implements MouseListener, MouseMotionListener{


	private static final long serialVersionUID = 1L;
	/**
	 * der Abstand zwischen Text und Pfeil
	 */
	public static final float POPUP_GAP = XZenlatroFlatComboBoxUI.GetArrowButtonWidth();
	static XZenlatroFlatComboBoxUI.ZenlatroComboPainter m_combo_painter = null;
	static XZenlatroFlatComboBoxUI.ZenlatroComboPainter m_tablecombo_painter = null;
	/**
	 * Set by a press or click inside the arrow strip, and cleared on any release or when the mouse
	 * leaves.
	 */
	private boolean m_is_pressed = false;
	/**
	 * Remembers which cursor was last set, so SetButtonCursor calls setCursor only when the value
	 * changes.
	 */
	private boolean m_button_cursor = false;
	private boolean m_is_popup = false;
	/**
	 * Chooses the round or the table painter, and decides whether paintBorder clips the border
	 * away from the arrow strip.
	 */
	private boolean m_is_round_border = true;
	boolean m_arrow_right = false;
	/**
	 * Reused on every paint and reset by GetPaintState, so the returned object changes with each
	 * call.
	 */
	private ComponentState m_state = new ComponentState();

	public boolean IsRoundBorder() {
		return m_is_round_border;
	}

	public JPopTextField SetRoundBorder(boolean round_border) {
		m_is_round_border = round_border;
		return this;
	}

	/**
	 * erzeugt ein neues JPopTextField
	 */
	public JPopTextField() {
		InitComponent();
	}

	/**
	 * erzeugt ein neues JPopTextField
	 */
	public JPopTextField(Document doc, String text, int columns) {
		super(doc, text, columns);
		InitComponent();
	}

	/**
	 * erzeugt ein neues JPopTextField
	 */
	public JPopTextField(int columns) {
		super(columns);
		InitComponent();
	}

	/**
	 * erzeugt ein neues JPopTextField
	 */
	public JPopTextField(String text, int columns) {
		super(text, columns);
		InitComponent();
	}

	/**
	 * erzeugt ein neues JPopTextField
	 */
	public JPopTextField(String text) {
		super(text);
		InitComponent();
	}


	/**
	 * initialisiert die Componente
	 */
	private void InitComponent() {
		Border border = getBorder();
		// The right inset is POPUP_GAP rounded to whole pixels, which stops the text from running
		// under the arrow strip.
		Border margin = new EmptyBorder(0,0, 0, Math.round(POPUP_GAP));
		super.setBorder(new CompoundBorder(border, margin));
		addMouseListener(this);
		addMouseMotionListener(this);
	}

	protected void paintChildren(Graphics g) {
		super.paintChildren(g);
	}

	protected void paintComponent(Graphics g) {
		Graphics2D g2d = (Graphics2D) g;
		//anti aliasing
		ZenlatroPaintHelper.SetAntialiasing(g2d);
		super.paintComponent(g);
		// The strip is painted after the text so it lies on top, spanning x from
		// getWidth()-POPUP_GAP to getWidth(); for example, a width of 120 with a gap of 20 gives x
		// 100 to 120.
		if (IsRoundBorder())
			XZenlatroFlatComboBoxUI.GetComboPainter().PaintHalfComboBackground(g2d, m_arrow_right,getWidth()-POPUP_GAP, 0.0f, POPUP_GAP, getHeight(), GetPaintState());
		else
			XZenlatroFlatComboBoxUI.GetTableComboPainter().PaintHalfComboBackground(g2d, m_arrow_right,getWidth()-POPUP_GAP, 0.0f, POPUP_GAP, getHeight(), GetPaintState());
	}  

	protected void paintBorder(Graphics g) {
		Graphics2D g2d = (Graphics2D) g;
		// Saved here and put back after the border is painted, so later painting is not limited by
		// the narrowed clip.
		Rectangle origin_clip = g2d.getClipBounds();
		//es wird eine ganz neue first_clip erzeugt!
		Rectangle first_clip = getBounds();
		// getBounds returns a fresh Rectangle, so its fields can be changed without moving the
		// component; for example, a width of 120 with a gap of 20 gives a clip width of 98.
		first_clip.x=0;
		first_clip.y=0;
		first_clip.height += GetBorderInsets().bottom+GetBorderInsets().top;
		first_clip.width = (int) (first_clip.width - (POPUP_GAP+2 ));
		if (IsRoundBorder())
			g2d.clip(first_clip);
		super.paintBorder(g);
		g2d.setClip(origin_clip);
	}

	public void paint(Graphics g) {
		super.paint(g);
	}

	protected Insets GetBorderInsets() {
		// Because the border is the compound one, these insets include the arrow margin.
		return getBorder().getBorderInsets(this);
	}

	protected ComponentState GetPaintState() {
		m_state.ClearState();
		if (hasFocus()) 
			m_state.SetFocused(true);
		if (IsPressed())
			m_state.SetPressed(true);
		if (IsHoover())
			m_state.SetHover(true);
		// Disabled wins over the other states: focus, press and hover are dropped again.
		if (!isEnabled()) {
			m_state.ClearState();
			m_state.SetDisabled(true);
		}
		return m_state;
	}

	protected boolean IsHoover() {
		Point mouse_pos = getMousePosition();
		// Hover counts only inside the arrow strip; getMousePosition gives null while the pointer
		// is outside the component.
		return (mouse_pos != null) && (mouse_pos.x > (getWidth()-POPUP_GAP));
	}

	protected boolean IsPressed() {
		return m_is_pressed || m_is_popup;
	}

	public boolean IsMouseOverArrowButton(Point point) {
		if(point == null)
			return false;
		Rectangle rect = getBounds();
		// Width and height stay at the full component size, so a point counts from
		// round(getWidth()-POPUP_GAP) to the right edge and within the height.
		rect.x = Math.round(getWidth()-POPUP_GAP);
		rect.y = 0;
		return rect.contains(point);
	}

	public void mouseClicked(MouseEvent mouseevent) {
		if (IsMouseOverArrowButton(mouseevent.getPoint()))
			m_is_pressed = true;
	}

	public void mouseEntered(MouseEvent mouseevent) {
		repaint();
	}

	public void mouseExited(MouseEvent mouseevent) {
		// Leaving the component ends any press and resets the cached cursor flag together with the
		// cursor itself.
		m_is_pressed = false;
		repaint();
		m_button_cursor = false;
		setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
	}

	public void mousePressed(MouseEvent mouseevent) {
		if (IsMouseOverArrowButton(mouseevent.getPoint())) {
			m_is_pressed = true;
			repaint();
		}
	}

	public void mouseReleased(MouseEvent mouseevent) {
		m_is_pressed = false;
		repaint();
	}

	public void mouseDragged(MouseEvent mouseevent) {

	}

	public void mouseMoved(MouseEvent mouseevent) {
		// A default cursor over the arrow and a text cursor elsewhere.
		if (IsMouseOverArrowButton(mouseevent.getPoint()))
			SetButtonCursor(true);
		else
			SetButtonCursor(false);
	}

	private void SetButtonCursor(boolean button_cursor) {
		if (button_cursor != m_button_cursor) {
			m_button_cursor = button_cursor;
			if (m_button_cursor)
				setCursor(Cursor.getDefaultCursor());
			else
				setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
		}
	}

	/**
	 * zeigt den Pfeil nach rechts
	 */
	public void SetArrowRight() {
		m_arrow_right = true;
	}

	/**
	 * zeigt das Popup
	 */
	public void SetShowPopup(boolean popup) {
		// No repaint is triggered here; IsPressed picks the value up at the next paint.
		m_is_popup=popup;
	}

	public void SetEmptyText(String empty_text) {
		setInfoText(empty_text);
	}

}
