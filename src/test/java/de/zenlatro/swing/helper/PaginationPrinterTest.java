/*
 * Lays out a 200-line text and a 2-line text in JEditorPanes with PageableEditorKit and checks how
 * many pages PaginationPrinter makes of each. It then prints the last page and the one past it.
 * The page format comes from a default ZenlatroPrintStyle, and all pane work runs on the event
 * thread.
 */
package de.zenlatro.swing.helper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import javax.swing.JEditorPane;

import org.junit.jupiter.api.Test;

import de.zenlatro.core.helper.PageFormatHelper;
import de.zenlatro.core.param.ZenlatroPrintStyle;
import de.zenlatro.swing.widget.DialogDriver;

class PaginationPrinterTest
{
    @Test
    void LongTextIsSplitIntoPrintablePages() throws Exception
    {
        PageFormat format = new ZenlatroPrintStyle().GetPageFormat(PageFormatHelper.GetDefault());
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 200; i++)
        {
            text.append("Zeile ").append(i).append('\n');
        }
        // An array so the lambda on the event thread can hand both printers back to the test
        // thread.
        PaginationPrinter[] printer = new PaginationPrinter[2];
        DialogDriver.OnEdt(() -> {
            JEditorPane pane = new JEditorPane();
            pane.setEditorKit(new PageableEditorKit());
            pane.setText(text.toString());
            // The printer is built before the pane is sized and laid out; the page count is asked
            // for only after that.
            printer[0] = new PaginationPrinter(format, pane);
            pane.setSize(pane.getPreferredSize());
            pane.doLayout();

            JEditorPane short_pane = new JEditorPane();
            short_pane.setEditorKit(new PageableEditorKit());
            short_pane.setText("Zeile 1\nZeile 2");
            printer[1] = new PaginationPrinter(format, short_pane);
            short_pane.setSize(short_pane.getPreferredSize());
            return null;
        });

        int pages = printer[0].getNumberOfPages();
        assertTrue(pages > 1, "Seiten: " + pages);
        // Two short lines fit on a single page.
        assertEquals(1, printer[1].getNumberOfPages());

        BufferedImage image = new BufferedImage(700, 900, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        // Page indexes start at 0, so pages - 1 is the last page and must exist, while pages is
        // one past the end and must give NO_SUCH_PAGE. Each call draws into its own Graphics copy.
        int last = DialogDriver.OnEdt(() -> printer[0].print(g.create(), format, pages - 1));
        int after = DialogDriver.OnEdt(() -> printer[0].print(g.create(), format, pages));
        g.dispose();
        assertEquals(Printable.PAGE_EXISTS, last);
        assertEquals(Printable.NO_SUCH_PAGE, after);
    }
}
