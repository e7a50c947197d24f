/*
 * Checks three parts of ZenlatroPrintStyle: saving and loading the styles of every mode, turning
 * millimetre margins into a landscape PageFormat, and putting CSS into the HTML head. The first
 * test keeps its style from GetPrintStyle and reads it again after LoadPrintStyles. It therefore
 * relies on GetPrintStyle handing out the same instance each time and on loading updating those
 * instances in place.
 */
package de.zenlatro.core.param;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.awt.print.PageFormat;

import org.junit.jupiter.api.Test;

import de.zenlatro.core.helper.PageFormatHelper;

class ZenlatroPrintStyleTest
{
    /**
     * Points per millimetre: 72 points per inch divided by 25.4 mm per inch, about 2.835.
     */
    private static final double MM = 72.0 / 25.4;

    @Test
    void SavedStylesAreLoadedAgain()
    {
        ZenlatroPrintStyle style = ZenlatroPrintStyle.GetPrintStyle(PreviewMode.PrinterOnly);
        style.SetFontFamily("Courier");
        style.SetFontHeight(14);
        style.SetLandscape(true);
        style.SetMargins(5, 6, 7, 8);
        style.SetPrintZoom(70);
        style.SetAlternateColor("#102030");
        style.SetLastRect(new Rectangle(10, 20, 640, 480));
        // A second mode is changed too, to show that saving and loading cover every mode and not
        // only the one being tested.
        ZenlatroPrintStyle.GetPrintStyle(PreviewMode.Both).SetFontHeight(9);
        ZenlatroPrintStyle.SavePrintStyles();

        // Everything is overwritten after the save, so the values asserted below can only come
        // from LoadPrintStyles, not from what was left in memory.
        style.SetFontFamily("Arial");
        style.SetFontHeight(8);
        style.SetLandscape(false);
        style.SetMargins(1, 1, 1, 1);
        style.SetPrintZoom(100);
        style.SetAlternateColor("#FFFFFF");
        style.SetLastRect(new Rectangle(0, 0, 1, 1));
        ZenlatroPrintStyle.GetPrintStyle(PreviewMode.Both).SetFontHeight(20);

        ZenlatroPrintStyle.LoadPrintStyles();

        assertEquals("Courier", style.GetFontFamily());
        assertEquals(14, style.GetFontHeight());
        assertTrue(style.IsLandscape());
        assertEquals(5, style.GetMarginLeft());
        assertEquals(6, style.GetMarginRight());
        assertEquals(7, style.GetMarginTop());
        assertEquals(8, style.GetMarginBottom());
        assertEquals(70, style.GetPrintZoom());
        assertEquals("#102030", style.GetAlternateColor());
        // Only the size of the saved rectangle is compared; its position is not read back.
        assertEquals(640, style.GetLastSize().width);
        assertEquals(480, style.GetLastSize().height);
        assertEquals(9, ZenlatroPrintStyle.GetPrintStyle(PreviewMode.Both).GetFontHeight());
    }

    @Test
    void PageFormatHasTheMarginsOnTheTurnedPage()
    {
        ZenlatroPrintStyle style = new ZenlatroPrintStyle();
        style.SetLandscape(true);
        // The order is left, right, top, bottom, as the getters in the first test show.
        style.SetMargins(10, 20, 30, 40);

        PageFormat format = style.GetPageFormat(PageFormatHelper.GetDefault());

        assertEquals(PageFormat.LANDSCAPE, format.getOrientation());
        // The expected 297 by 210 mm is an A4 sheet turned on its side.
        assertEquals(297 * MM, format.getWidth(), 0.01);
        // The margins are measured on the turned page: left 10 mm gives an imageable X of about
        // 28.35 pt and top 30 mm gives a Y of about 85.04 pt. The width is 297 − 10 − 20 = 267 mm,
        // about 756.9 pt.
        assertEquals(10 * MM, format.getImageableX(), 0.01);
        assertEquals(30 * MM, format.getImageableY(), 0.01);
        assertEquals((297 - 10 - 20) * MM, format.getImageableWidth(), 0.01);
        assertEquals((210 - 30 - 40) * MM, format.getImageableHeight(), 0.01);
    }

    @Test
    void CssGoesIntoTheHead()
    {
        String html = ZenlatroPrintStyle.InitCSS("<html><head><title>x</title></head><body>b</body></html>", "p { color: red; }");
        // (?s) lets the pattern span line breaks, and \s* allows blanks around the CSS and before
        // </head>. The style tag may carry attributes. The new block must come after the existing
        // title and directly before </head>.
        assertTrue(html.matches("(?s)<html><head><title>x</title><style[^>]*>\\s*p \\{ color: red; \\}\\s*</style>\\s*</head><body>b</body></html>"), html);
    }
}
