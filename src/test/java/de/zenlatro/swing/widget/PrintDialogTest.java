package de.zenlatro.swing.widget;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import javax.swing.JFileChooser;
import javax.swing.JList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import de.zenlatro.core.network.helper.ZenlatroUID;
import de.zenlatro.core.param.PreviewMode;
import de.zenlatro.core.param.ZenlatroPrintStyle;
import de.zenlatro.jpa.network.Network;
import de.zenlatro.jpa.network.stub.MemoryClientManager;
import de.zenlatro.swing.widget.base.SwingMyDialog;
import persistent.QPtAkte;
import persistent.dto.DocumentDTO;

@Timeout(60)
class PrintDialogTest
{
    @TempDir
    Path m_dir;

    @BeforeEach
    void Start()
    {
        DialogDriver.Init();
        ZenlatroPrintStyle style = ZenlatroPrintStyle.GetPrintStyle(PreviewMode.Both);
        style.SetFontHeight(10);
        style.SetLandscape(false);
        style.SetMargins(20, 15, 15, 15);
        style.SetPrintZoom(100);
    }

    @AfterEach
    void Ende() throws Exception
    {
        Network.SetClientManager(null);
        DialogDriver.CloseAll();
    }

    private static PrintDialog OpenFile(File html) throws Exception
    {
        DialogDriver.Start(() -> {
            PrintDialog.PrintFile(html);
            return null;
        });
        return DialogDriver.WaitForWindow(PrintDialog.class);
    }

    private static String PdfText(PdfReader reader) throws Exception
    {
        StringBuilder text = new StringBuilder();
        for (int page = 1; page <= reader.getNumberOfPages(); page++)
        {
            text.append(new PdfTextExtractor(reader).getTextFromPage(page)).append('\n');
        }
        return text.toString();
    }

    @Test
    void HtmlFileShowsItsPagesAndIsSavedAsPdf() throws Exception
    {
        File html = m_dir.resolve("rechnung.html").toFile();
        Files.writeString(html.toPath(), "<html><head><title>R</title></head><body>"
                + "<h1>Kostenrechnung Müller</h1><p>Streitwert 9.033,00 €"
                + "<div style=\"page-break-before: always\">Zweite Seite</div>"
                + "<div style=\"page-break-before: always\">Dritte Seite</div></body></html>", StandardCharsets.UTF_8);
        PrintDialog dialog = OpenFile(html);

        DialogDriver.OnEdt(() -> {
            dialog.fm_AnsichtCombo.setSelectedIndex(1);
            return null;
        });
        DialogDriver.WaitUntil(() -> dialog.fm_PrintPanel.isShowing());
        assertEquals(3, dialog.fm_PrintPane.getComponentCount());
        int width = DialogDriver.OnEdt(() -> dialog.fm_PrintPane.getComponent(0).getWidth());
        DialogDriver.OnEdt(() -> {
            dialog.fm_ZoomSlider.setValue(50);
            dialog.fm_PrintPane.validate();
            return null;
        });
        assertEquals(width / 2.0, DialogDriver.OnEdt(() -> dialog.fm_PrintPane.getComponent(0).getWidth()), 2);

        File pdf = m_dir.resolve("rechnung.pdf").toFile();
        DialogDriver.Click(dialog.fm_FileSaveButton);
        JFileChooser chooser = DialogDriver.OnEdt(() -> null);
        SwingMyDialogFinder.ChooseFile(pdf);
        DialogDriver.Click(DialogDriver.Button(DialogDriver.WaitForWindow(SwingMessageDialog.class), "OK"));

        PdfReader reader = new PdfReader(pdf.getAbsolutePath());
        String text = PdfText(reader);
        assertEquals(3, reader.getNumberOfPages());
        reader.close();
        assertTrue(text.contains("Kostenrechnung Müller") && text.contains("Streitwert 9.033,00 €")
                && text.contains("Dritte Seite"), text);
        DialogDriver.Click(dialog.fm_SchliessenButton);
    }
}
