/*
 * An empty border with scaled padding whose painting is delegated to
 * RenderHelper.PaintAlternateBorder. A renderer sets the row parity, selection and table focus
 * through the setters before each paint, and the previous Graphics color is restored afterwards.
 */
package de.zenlatro.swing.border;

import de.zenlatro.swing.helper.SwingSizeHelper;
import de.zenlatro.swing.renderer.RenderHelper;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.EmptyBorder;

public class TableRenderBorder extends EmptyBorder
{

	private boolean m_alternate = false;
	private boolean m_selected = false;
	private boolean m_table_focus = false;

	public TableRenderBorder()
	{
		super( SwingSizeHelper.PI_1, SwingSizeHelper.PI_3, SwingSizeHelper.PI_1, SwingSizeHelper.PI_3  );
	}

	public void SetLine(int line)
	{
		m_alternate = line % 2 == 0;
	}

	public void SetSelected(boolean selected)
	{
		m_selected = selected;
	}

	public void SetTableFocus(boolean focus)
	{
		m_table_focus = focus;
	}

	@Override
	public void paintBorder(final Component comp, final Graphics g, final int x, final int y, final int width, final int height)
	{
		// Insets
		getBorderInsets(comp);

		// Zeicheninformation speichern
		Color oldColor = g.getColor();

		RenderHelper.PaintAlternateBorder(comp, g, m_alternate, m_selected, m_table_focus);

		// Zeicheninformation weiderherstellen
		g.setColor(oldColor);
	}

	@Override
	public Insets getBorderInsets(final Component c, final Insets insets)
	{
		return computeInsets(insets);
	}

	@Override
	public Insets getBorderInsets()
	{
		return computeInsets(new Insets(0, 0, 0, 0));
	}

	/**
	 * Copies the insets given to the constructor into the passed object and returns that same
	 * object.
	 */
	private Insets computeInsets(Insets insets)
	{
		insets.left = left;
		insets.top = top;
		insets.right = right;
		insets.bottom = bottom;
		
		return insets;
	}

	/**
	 * Reporting non-opaque lets Swing paint what lies underneath before this border.
	 */
	public boolean isBorderOpaque()
	{
		return false;
	}
}
