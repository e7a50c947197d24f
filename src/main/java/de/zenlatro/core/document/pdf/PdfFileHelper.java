/*
 * Produces PDFs from HTML and sends PDF files to a printer. Conversion parses the HTML leniently
 * with jsoup, turns it into a W3C DOM for the Flying Saucer renderer, lays it out and then writes
 * the file. Printing first tries the default javax.print service, falls back to the desktop's
 * print action, and throws when neither is available.
 */
package de.zenlatro.core.document.pdf;

import java.awt.Desktop;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;

import org.jsoup.Jsoup;
import org.jsoup.helper.W3CDom;
import org.w3c.dom.Document;
import org.xhtmlrenderer.pdf.ITextRenderer;

/**
 * PDF from HTML (flying saucer with iText) and printing of PDF files.
 */
public class PdfFileHelper
{
    /**
     * Writes the HTML as PDF. The text is parsed as HTML, so it need not be well-formed XHTML.
     */
    public static void ConvertHtmlStringToPdf(String html, String pdf_path) throws Exception
    {
        Document document = W3CDom.convert(Jsoup.parse(html));

        ITextRenderer renderer = new ITextRenderer();
        // relative links are resolved against the folder of the PDF
        String base_url = new File(pdf_path).getAbsoluteFile().getParentFile().toURI().toString();
        renderer.setDocument(document, base_url);
        // Layout must finish before createPDF. Any parse or layout error is thrown before the
        // output file is opened, so an existing PDF at that path is left untouched.
        renderer.layout();

        try (OutputStream os = new FileOutputStream(pdf_path))
        {
            renderer.createPDF(os);
        }
    }

    /**
     * Sends the PDF to the default printer; a printer that does not take PDF gets it through the
     * desktop's print action.
     */
    public static void PrintPdf(File pdf) throws Exception
    {
        PrintService service = PrintServiceLookup.lookupDefaultPrintService();
        // Only a default printer that accepts a PDF byte stream takes this path; when there is no
        // default printer at all, the code also falls through to the desktop action.
        if (service != null && service.isDocFlavorSupported(DocFlavor.INPUT_STREAM.PDF))
        {
            try (InputStream is = new FileInputStream(pdf))
            {
                Doc doc = new SimpleDoc(is, DocFlavor.INPUT_STREAM.PDF, null);
                DocPrintJob job = service.createPrintJob();
                job.print(doc, null);
            }
            return;
        }
        if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.PRINT))
        {
            Desktop.getDesktop().print(pdf);
            return;
        }
        throw new Exception("Es steht kein Drucker für die Datei '" + pdf.getName() + "' zur Verfügung");
    }
}
