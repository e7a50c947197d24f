package de.zenlatro.swing.helper;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Shape;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.swing.JEditorPane;
import javax.swing.text.View;

public class PaginationPrinter implements Printable, Pageable
{
	private final PageFormat m_pageFormat;
	private final JEditorPane m_editorPane;
	boolean m_isPaginated = false;
	PageableEditorKit m_kit = null;

	public PaginationPrinter(PageFormat parm_pageFormat, JEditorPane parm_editorPane)
	{
		m_pageFormat = parm_pageFormat;
		m_editorPane = parm_editorPane;

		if (m_editorPane.getEditorKit() instanceof PageableEditorKit)
		{
			m_isPaginated = true;
			m_kit = (PageableEditorKit) m_editorPane.getEditorKit();

			// The kit's page is the paper size plus DRAW_PAGE_INSET on each side; print()
			// translates back by that inset.
			m_kit.setPageWidth((int) parm_pageFormat.getWidth() + (PageableEditorKit.DRAW_PAGE_INSET * 2));
			m_kit.setPageHeight((int) parm_pageFormat.getHeight() + (PageableEditorKit.DRAW_PAGE_INSET * 2));

			int top = (int) parm_pageFormat.getImageableY();
			int left = (int) parm_pageFormat.getImageableX();
			// Margins are derived from the PageFormat, e.g. height 842, imageable height 770,
			// imageable Y 36 gives bottom 36.
			int bottom = (int) (parm_pageFormat.getHeight() - parm_pageFormat.getImageableHeight() - top);
			int right = (int) (parm_pageFormat.getWidth() - parm_pageFormat.getImageableWidth() - left);

			m_kit.setPageMargins(new Insets(top, left, bottom, right));

			// Revalidate so the pane lays out again with the new page size and margins before
			// pages are counted or printed.
			parm_editorPane.revalidate();
		}

	}

	@Override
	public int print(Graphics parm_graphics, PageFormat pf, int page_index) throws PrinterException
	{
		Graphics2D g2d = (Graphics2D) parm_graphics;

		if (m_isPaginated)
		{
			// Shift up by whole pages so the requested page lands at the origin; the clip below is
			// in the unshifted document coordinates.
			g2d.translate(0, -m_kit.getPageHeight() * page_index);
			g2d.translate(-PageableEditorKit.DRAW_PAGE_INSET, -PageableEditorKit.DRAW_PAGE_INSET);

			// Store clip rectangle before setting the clipping region
			Shape oldclip = g2d.getClip();

			// Clip the graphics output to only draw in the current page
			g2d.setClip(0, m_kit.getPageHeight() * page_index, m_kit.getPageWidth(), m_kit.getPageHeight());

			// draw the current page
			m_editorPane.printAll(g2d);

			// restore clipping rectangle
			g2d.setClip(oldclip);

			// tell the printing system that we have this page
			if (page_index < getPageCount())
			{
				// The page is drawn before this check, so an index past the last page still paints
				// but returns NO_SUCH_PAGE.
				return PAGE_EXISTS;
			}
		}
		else if (page_index == 0) // only one page for a regular text pane
		{
			// The whole pane goes onto one page with no clipping; any other index gets
			// NO_SUCH_PAGE.
			g2d.translate(pf.getImageableX(), pf.getImageableY());

			m_editorPane.printAll(parm_graphics);

			return PAGE_EXISTS;
		}

		return NO_SUCH_PAGE;
	}

	public int getPageCount()
	{
		if (m_isPaginated)
		{
			// root view from the TextUI
			View rootView = m_editorPane.getUI().getRootView(m_editorPane);

			// its first child is the section view holding the pages
			return ((PageableEditorKit.SectionView) rootView.getView(0)).getPageCount();
		}

		return 1;
	}

	@Override
	public int getNumberOfPages()
	{
		return getPageCount();
	}

	/**
	 * Every page uses the same format; the index is not checked.
	 */
	@Override
	public PageFormat getPageFormat(int page_index) throws IndexOutOfBoundsException
	{
		return m_pageFormat;
	}

	@Override
	public Printable getPrintable(int page_index) throws IndexOutOfBoundsException
	{
		return this;
	}

}
