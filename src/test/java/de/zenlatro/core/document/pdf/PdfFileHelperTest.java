/*
 * Converts a small HTML page to PDF in a temporary folder and reads page 1 back to check its text.
 */
package de.zenlatro.core.document.pdf;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

class PdfFileHelperTest
{
    @TempDir
    Path m_dir;

    @Test
    void PdfHoldsTheTextOfTheHtml() throws Exception
    {
        // plain HTML, not well-formed XHTML (open <p>, <br>)
        String html = "<html><head><title>t</title></head><body><h1>Kostenrechnung</h1>"
                + "<p>Akte 365-10 Meier<br>Streitwert 9.033,00<p>Ende</body></html>";
        File pdf = m_dir.resolve("test.pdf").toFile();

        PdfFileHelper.ConvertHtmlStringToPdf(html, pdf.getAbsolutePath());

        assertTrue(pdf.length() > 0);
        PdfReader reader = new PdfReader(pdf.getAbsolutePath());
        // Only page 1 is read, so all the checked text must fit on it; the reader is closed before
        // the asserts.
        String text = new PdfTextExtractor(reader).getTextFromPage(1);
        reader.close();
        // Passing the extracted text as the message shows it when a check fails.
        assertTrue(text.contains("Kostenrechnung"), text);
        assertTrue(text.contains("Akte 365-10 Meier"), text);
        assertTrue(text.contains("Ende"), text);
    }
}
