/*
 * Builds a new PageFormat on every call from an A4 Paper in points with no margins, in portrait
 * orientation, so callers can change it freely.
 */
package de.zenlatro.core.helper;

import java.awt.print.PageFormat;
import java.awt.print.Paper;

/**
 * Default page format for printing: A4 portrait, the whole sheet imageable (the print style sets
 * the margins).
 */
public class PageFormatHelper
{
    /** A4 in points (1/72 inch): 210 x 297 mm */
    private static final double A4_WIDTH = 210 * 72.0 / 25.4;
    /**
     * 297 mm is about 841.9 points, and 210 mm is about 595.3.
     */
    private static final double A4_HEIGHT = 297 * 72.0 / 25.4;

    public static PageFormat GetDefault()
    {
        Paper paper = new Paper();
        paper.setSize(A4_WIDTH, A4_HEIGHT);
        // The imageable area covers the whole sheet, leaving the margins to the caller.
        paper.setImageableArea(0, 0, A4_WIDTH, A4_HEIGHT);
        PageFormat format = new PageFormat();
        format.setPaper(paper);
        format.setOrientation(PageFormat.PORTRAIT);
        return format;
    }
}
