/*
 * Lays a styled document out as a column of equally sized pages. The kit's view factory builds the
 * usual styled views but puts SectionView in for the section element, and keeps that view so the
 * page setters can ask it to lay out again. SectionView works out every paragraph's page position
 * in PlaceChildren. Both the size request and the layout call it, and it leaves behind the page
 * count that paint uses to draw one sheet per page beneath the text.
 */
package de.zenlatro.swing.helper;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Shape;

import javax.swing.SizeRequirements;
import javax.swing.text.AbstractDocument;
import javax.swing.text.BoxView;
import javax.swing.text.ComponentView;
import javax.swing.text.Element;
import javax.swing.text.IconView;
import javax.swing.text.LabelView;
import javax.swing.text.ParagraphView;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledEditorKit;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

/**
 * Styled editor kit that lays the text out in pages: the section view puts the paragraphs on
 * pages of getPageWidth() x getPageHeight() (each page drawn DRAW_PAGE_INSET inside its area),
 * within the page margins. A paragraph that does not fit on the rest of a page starts the next
 * page.
 */
public class PageableEditorKit extends StyledEditorKit
{
    private static final long serialVersionUID = 1L;

    /** gap between the page area and the drawn sheet, on every side */
    public static final int DRAW_PAGE_INSET = 15;

    // A4 in points plus the inset
    private int m_page_width = 595 + 2 * DRAW_PAGE_INSET;
    private int m_page_height = 842 + 2 * DRAW_PAGE_INSET;
    private Insets m_page_margins = new Insets(36, 36, 36, 36);

    /**
     * Holds the section view the factory made most recently; only that one is laid out again when
     * a page setting changes.
     */
    private SectionView m_section_view = null;

    /**
     * One factory per kit answers every request, so all views it builds read the same kit's page
     * settings.
     */
    private final ViewFactory m_factory = new ViewFactory()
    {
        @Override
        public View create(Element elem)
        {
            String kind = elem.getName();
            if (AbstractDocument.SectionElementName.equals(kind))
            {
                // The view reads the kit's fields live, so a changed setting needs only a new
                // layout pass, not new views.
                m_section_view = new SectionView(elem, PageableEditorKit.this);
                return m_section_view;
            }
            if (AbstractDocument.ParagraphElementName.equals(kind))
            {
                return new ParagraphView(elem);
            }
            if (StyleConstants.ComponentElementName.equals(kind))
            {
                return new ComponentView(elem);
            }
            if (StyleConstants.IconElementName.equals(kind))
            {
                return new IconView(elem);
            }
            // Every other element name, content elements included, becomes a LabelView.
            return new LabelView(elem);
        }
    };

    @Override
    public ViewFactory getViewFactory()
    {
        return m_factory;
    }

    public int getPageWidth()
    {
        return m_page_width;
    }

    public void setPageWidth(int width)
    {
        m_page_width = width;
        Relayout();
    }

    public int getPageHeight()
    {
        return m_page_height;
    }

    public void setPageHeight(int height)
    {
        m_page_height = height;
        Relayout();
    }

    public void setPageMargins(Insets margins)
    {
        // Stores a copy, so later changes to the caller's Insets object cannot alter the layout
        // unnoticed.
        m_page_margins = (Insets) margins.clone();
        Relayout();
    }

    /**
     * Does nothing before the factory has made a section view; the stored values are then picked
     * up by the first layout.
     */
    private void Relayout()
    {
        if (m_section_view != null)
        {
            // Marks both axes as changed with no child named, which drops the box's cached sizes
            // and passes the request up to the parent, so the host component lays the pages out
            // again.
            m_section_view.preferenceChanged(null, true, true);
        }
    }

    /**
     * Root view of the pages: its children (paragraphs) are placed page by page.
     */
    public static class SectionView extends BoxView
    {
        private final PageableEditorKit m_kit;
        /**
         * Set as a side effect of PlaceChildren and read by paint; it stays 1 until the first
         * layout.
         */
        private int m_page_count = 1;

        public SectionView(Element elem, PageableEditorKit kit)
        {
            super(elem, View.Y_AXIS);
            m_kit = kit;
        }

        public int getPageCount()
        {
            return m_page_count;
        }

        private int GetTextWidth()
        {
            Insets margins = m_kit.m_page_margins;
            // Width left for text between the side margins; with the defaults 625 - 30 - 36 - 36 =
            // 523. The floor of 1 keeps the width positive when the margins exceed the page.
            return Math.max(1, m_kit.m_page_width - 2 * DRAW_PAGE_INSET - margins.left - margins.right);
        }

        /**
         * Puts the children one below the other, a child that does not fit on the current page
         * starts on the next one; counts the pages.
         */
        private void PlaceChildren(int[] offsets, int[] spans)
        {
            // Page p covers y from p * page_height to (p + 1) * page_height, and text may use it
            // from top below its start to bottom above its end. With the defaults page_height is
            // 872 and top = bottom = 51, so page 0 takes text from 51 to 821.
            int page_height = m_kit.m_page_height;
            int top = DRAW_PAGE_INSET + m_kit.m_page_margins.top;
            int bottom = DRAW_PAGE_INSET + m_kit.m_page_margins.bottom;
            int page = 0;
            int y = top;
            for (int i = 0; i < spans.length; i++)
            {
                int page_end = page * page_height + page_height - bottom;
                // A child that would cross page_end moves to the top of the next page, unless it
                // already starts at the top of the current one, where moving it would not help.
                // Example: a 100-high child at y 780 ends at 880 > 821 and moves to 872 + 51 =
                // 923.
                if (y + spans[i] > page_end && y > page * page_height + top)
                {
                    page++;
                    y = page * page_height + top;
                }
                offsets[i] = y;
                y += spans[i];
                // a child taller than a page runs over the following pages
                while (y > page * page_height + page_height - bottom)
                {
                    // Example: a 2000-high child at y 51 ends at 2051, past page 0's end at 821
                    // and page 1's end at 1693, so page becomes 2 (end 2565) and the next child is
                    // placed from there.
                    page++;
                }
            }
            // Pages are counted from 0, so the count is the last index plus one; an empty section
            // still counts one page.
            m_page_count = page + 1;
        }

        private int[] GetChildSpans(int axis)
        {
            int[] spans = new int[getViewCount()];
            for (int i = 0; i < spans.length; i++)
            {
                // Float spans are cut to whole pixels, so the size request and the layout work
                // with the same integers.
                spans[i] = (int) getView(i).getPreferredSpan(axis);
            }
            return spans;
        }

        @Override
        protected SizeRequirements calculateMajorAxisRequirements(int axis, SizeRequirements r)
        {
            int[] spans = GetChildSpans(axis);
            // Only the page count is wanted here; the offsets go into a throwaway array.
            PlaceChildren(new int[spans.length], spans);
            // The height is always whole pages, e.g. 3 x 872 = 2616. Minimum, preferred and
            // maximum are equal, so the view is never stretched or squeezed along y.
            int height = m_page_count * m_kit.m_page_height;
            return new SizeRequirements(height, height, height, 0f);
        }

        @Override
        protected void layoutMajorAxis(int targetSpan, int axis, int[] offsets, int[] spans)
        {
            int[] child_spans = GetChildSpans(axis);
            // The target span is ignored: each child gets its preferred height, and PlaceChildren
            // sets the offsets from those heights the same way the size request did.
            System.arraycopy(child_spans, 0, spans, 0, spans.length);
            PlaceChildren(offsets, spans);
        }

        @Override
        protected SizeRequirements calculateMinorAxisRequirements(int axis, SizeRequirements r)
        {
            int width = m_kit.m_page_width;
            // Fixed to the full page width including the insets, so the view is always exactly one
            // page wide.
            return new SizeRequirements(width, width, width, 0f);
        }

        @Override
        protected void layoutMinorAxis(int targetSpan, int axis, int[] offsets, int[] spans)
        {
            // Every child gets the same left edge and text width, whatever the target span; with
            // the defaults that is x 15 + 36 = 51 and width 523.
            int left = DRAW_PAGE_INSET + m_kit.m_page_margins.left;
            for (int i = 0; i < offsets.length; i++)
            {
                offsets[i] = left;
                spans[i] = GetTextWidth();
            }
        }

        @Override
        public void paint(Graphics g, Shape allocation)
        {
            Rectangle alloc = allocation instanceof Rectangle ? (Rectangle) allocation : allocation.getBounds();
            int page_width = m_kit.m_page_width;
            int page_height = m_kit.m_page_height;
            for (int page = 0; page < m_page_count; page++)
            {
                int x = alloc.x + DRAW_PAGE_INSET;
                int y = alloc.y + page * page_height + DRAW_PAGE_INSET;
                int w = page_width - 2 * DRAW_PAGE_INSET;
                int h = page_height - 2 * DRAW_PAGE_INSET;
                g.setColor(Color.lightGray);
                // Fills the whole page area light grey first, then the inset sheet white. The
                // sheet is outlined in grey with width and height minus one, so the line stays on
                // the sheet.
                g.fillRect(alloc.x, alloc.y + page * page_height, page_width, page_height);
                g.setColor(Color.white);
                g.fillRect(x, y, w, h);
                g.setColor(Color.gray);
                g.drawRect(x, y, w - 1, h - 1);
            }
            // Children are painted last, on top of the sheets; painting them first would hide the
            // text under the white fill.
            super.paint(g, allocation);
        }
    }
}
