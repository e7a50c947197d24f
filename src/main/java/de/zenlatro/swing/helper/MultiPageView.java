package de.zenlatro.swing.helper;

/**
 * A view split across pages. It stores page range, gap, break span and page offset, and its layout
 * fills offsets and spans for each child.
 */
public interface MultiPageView {

    /**
     * Lays out the pages of this view along the given axis.
     *
     * @param targetSpan available span
     * @param axis layout axis
     * @param offsets offsets of the child views (output)
     * @param spans spans of the child views (output)
     */
    public void performMultiPageLayout(int targetSpan, int axis,
                                       int[] offsets, int[] spans);

    /**
     * Return the start page number in this view.
     *
     * @return the start page number in this view
     */
    public int getStartPageNumber();

    /**
     * Return the end page number in this view.
     *
     * @return the end page number in this view
     */
    public int getEndPageNumber();

    /**
     * Return the gap between pages in this view.
     *
     * @return The gap between pages in this view
     */
    public int getAdditionalSpace();

    /**
     * Return the break span in this view.
     *
     * @return The break span in this view
     */
    public int getBreakSpan();

    /**
     * Return the page offset in this view.
     *
     * @return The page offset in this view
     */
    public int getPageOffset();

    /**
     * Set the current starting page number represented by
     * the view.
     *
     * @param pageStartNumber to start from
     */
    public void setStartPageNumber(int pageStartNumber);

    /**
     * Set the current ending page number represented by
     * the view.
     *
     * @param pageEndNumber  represented by the view
     */
    public void setEndPageNumber(int pageEndNumber);

    /**
     * Set the current gap between pages
     *
     * @param space  gap between pages in the view
     */
    public void setAdditionalSpace(int space);

    /**
     * Set the current break span
     *
     * @param span  break span in the view
     */
    public void setBreakSpan(int span);

    /**
     * Set the current page offset
     *
     * @param off start published page number
     */
    public void setPageOffset(int off);
}
