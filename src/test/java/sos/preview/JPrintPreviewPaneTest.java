package sos.preview;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Dimension;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import org.junit.jupiter.api.Test;

class JPrintPreviewPaneTest
{
    @Test
    void OnePageComponentPerPageAndZoomScalesThem()
    {
        Book book = new Book();
        book.append((g, pf, i) -> Printable.PAGE_EXISTS, new PageFormat(), 3);

        JPrintPreviewPane pane = new JPrintPreviewPane();
        pane.setPageable(book);
        assertEquals(3, pane.getComponentCount());

        Dimension page = pane.getComponent(0).getPreferredSize();
        pane.zoom(2.0);
        pane.setSize(pane.getPreferredSize());
        pane.doLayout();
        assertEquals(page.width * 2, pane.getComponent(0).getWidth());

        Book book2 = new Book();
        book2.append((g, pf, i) -> Printable.PAGE_EXISTS, new PageFormat(), 1);
        pane.setPageable(book2);
        assertEquals(1, pane.getComponentCount());
    }
}
