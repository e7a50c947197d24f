/*
 * Drives the print preview dialog end to end on real Swing windows. Each test writes HTML into a
 * per-test temporary folder, or passes a URL or a text, and starts a static print entry point
 * through DialogDriver. It then waits for the dialog window and either works its controls or calls
 * SaveToPdf directly. Results are checked by reading the written PDF back with PdfReader, as
 * extracted text, image streams or raw page content. The dialogs share one print style object, so
 * it is reset before every test, and the client manager and all windows are cleared after every
 * test.
 */
package de.zenlatro.swing.widget;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.TransferHandler;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import com.lowagie.text.pdf.PRStream;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import de.zenlatro.core.network.helper.ZenlatroUID;
import de.zenlatro.core.param.PreviewMode;
import de.zenlatro.core.param.ZenlatroPrintStyle;
import de.zenlatro.jpa.helper.DocImportInfo;
import de.zenlatro.jpa.network.Network;
import de.zenlatro.jpa.network.stub.MemoryClientManager;
import persistent.IObjectInfo;
import persistent.QPtAkte;
import persistent.dto.DocumentDTO;
import persistent.dto.ObjectDTO;

/**
 * A test waiting for a window that never opens fails after 60 seconds instead of hanging the run.
 */
@Timeout(60)
class PrintDialogTest
{
    /**
     * JUnit gives each test a fresh folder, so the fixed file names used below (druck.html,
     * logo.svg and so on) never collide between tests.
     */
    @TempDir
    Path m_dir;

    /**
     * This is the instance the dialogs read and change, so tests can assert on it after a font or
     * orientation change made in the UI.
     */
    private ZenlatroPrintStyle m_style;

    @BeforeEach
    void Start()
    {
        DialogDriver.Init();
        // the dialogs of PrintFile and PrintText use the shared style of PreviewMode.Both
        m_style = ZenlatroPrintStyle.GetPrintStyle(PreviewMode.Both);
        // Fixed start values give every test the same layout. The font test compares page counts
        // against this 10-point portrait baseline, and the zoom test halves from this 100%.
        m_style.SetFontHeight(10);
        m_style.SetLandscape(false);
        m_style.SetMargins(20, 15, 15, 15);
        m_style.SetPrintZoom(100);
    }

    @AfterEach
    void Ende() throws Exception
    {
        // Without this, a manager installed by one test would keep answering network calls in the
        // next.
        Network.SetClientManager(null);
        DialogDriver.CloseAll();
    }

    /**
     * Wraps the body in a minimal HTML document and writes it as UTF-8 so umlauts and the euro
     * sign survive. It then starts PrintFile through the driver and returns the dialog once its
     * window appears. Every call overwrites the same druck.html.
     */
    private PrintDialog OpenFile(String body) throws Exception
    {
        File html = m_dir.resolve("druck.html").toFile();
        Files.writeString(html.toPath(), "<html><head><title>R</title></head><body>" + body + "</body></html>",
                StandardCharsets.UTF_8);
        DialogDriver.Start(() -> {
            PrintDialog.PrintFile(html);
            return null;
        });
        return DialogDriver.WaitForWindow(PrintDialog.class);
    }

    /**
     * The page of the class in the dialog that has just opened.
     */
    private static <C extends Component> C WaitForPage(Class<C> klasse) throws Exception
    {
        // Waits for any window that contains a component of the requested class. The lookup is
        // then repeated on the event thread, so the component is fetched where Swing requires it.
        Window window = DialogDriver.WaitForWindow(Window.class, w -> DialogDriver.Find(w, klasse, c -> true) != null);
        return DialogDriver.OnEdt(() -> DialogDriver.Find(window, klasse, c -> true));
    }

    private static int Pages(PrintDialog dialog) throws Exception
    {
        // The print pane holds one child per preview page, so its child count is the page count.
        return DialogDriver.OnEdt(() -> dialog.fm_PrintPane.getComponentCount());
    }

    /**
     * PdfReader numbers pages from 1. Each page's text ends with a newline so words of adjacent
     * pages cannot run together in the contains checks.
     */
    private static String PdfText(byte[] pdf) throws Exception
    {
        PdfReader reader = new PdfReader(pdf);
        StringBuilder text = new StringBuilder();
        for (int page = 1; page <= reader.getNumberOfPages(); page++)
        {
            text.append(new PdfTextExtractor(reader).getTextFromPage(page)).append('\n');
        }
        reader.close();
        return text.toString();
    }

    @Test
    void HtmlFileShowsItsPagesAndIsSavedAsPdf() throws Exception
    {
        // The two page-break-before divs split the content into three pages, which the page-count
        // asserts below depend on.
        PrintDialog dialog = OpenFile("<h1>Kostenrechnung Müller</h1><p>Streitwert 9.033,00 €"
                + "<div style=\"page-break-before: always\">Zweite Seite</div>"
                + "<div style=\"page-break-before: always\">Dritte Seite</div>");

        // printer view: one preview page per page, the zoom slider scales them
        DialogDriver.OnEdt(() -> {
            // Index 1 of the view combo selects the printer view. The test waits until
            // fm_PrintPanel is showing before counting, because the pages exist only there.
            dialog.fm_AnsichtCombo.setSelectedIndex(1);
            return null;
        });
        DialogDriver.WaitUntil(() -> dialog.fm_PrintPanel.isShowing());
        assertEquals(3, Pages(dialog));
        int width = DialogDriver.OnEdt(() -> dialog.fm_PrintPane.getComponent(0).getWidth());
        DialogDriver.OnEdt(() -> {
            // The slider moves from the 100 set in Start to 50. validate forces the layout at
            // once, so the new width can be read right away.
            dialog.fm_ZoomSlider.setValue(50);
            dialog.fm_PrintPane.validate();
            return null;
        });
        // A tolerance of 2 pixels absorbs rounding. For example, a width of 595 expects 297.5, so
        // anything from 295.5 to 299.5 passes.
        assertEquals(width / 2.0, DialogDriver.OnEdt(() -> dialog.fm_PrintPane.getComponent(0).getWidth()), 2);

        File pdf = m_dir.resolve("rechnung.pdf").toFile();
        // The save button opens a JFileChooser. Selecting and approving the file is done in code,
        // and the message dialog that follows must be confirmed with OK before the file is
        // checked.
        DialogDriver.Click(dialog.fm_FileSaveButton);
        JFileChooser chooser = WaitForPage(JFileChooser.class);
        DialogDriver.OnEdt(() -> {
            chooser.setSelectedFile(pdf);
            chooser.approveSelection();
            return null;
        });
        DialogDriver.Click(DialogDriver.Button(DialogDriver.WaitForWindow(SwingMessageDialog.class), "OK"));

        // Three PDF pages show that the page breaks survive export. The text check covers the
        // umlaut and the euro sign as well as the last page.
        assertEquals(3, new PdfReader(pdf.getAbsolutePath()).getNumberOfPages());
        String text = PdfText(Files.readAllBytes(pdf.toPath()));
        assertTrue(text.contains("Kostenrechnung Müller") && text.contains("Streitwert 9.033,00 €")
                && text.contains("Dritte Seite"), text);
        DialogDriver.Click(dialog.fm_SchliessenButton);
    }

    @Test
    void UrlShowsItsPage() throws Exception
    {
        Path html = Files.writeString(m_dir.resolve("seite.html"),
                "<html><head><title>R</title></head><body><p>Seite der Adresse</p></body></html>", StandardCharsets.UTF_8);
        DialogDriver.Start(() -> PrintDialog.PrintURL(html.toUri().toURL()));
        PrintDialog dialog = DialogDriver.WaitForWindow(PrintDialog.class);

        File pdf = m_dir.resolve("seite.pdf").toFile();
        // Calling SaveToPdf directly writes to a known path without going through the save button
        // and its file chooser.
        dialog.SaveToPdf(null, pdf.getAbsolutePath());
        String text = PdfText(Files.readAllBytes(pdf.toPath()));
        assertTrue(text.contains("Seite der Adresse"), text);
        DialogDriver.Click(dialog.fm_SchliessenButton);
    }

    @Test
    void SvgImageIsSavedIntoThePdf() throws Exception
    {
        Path svg = m_dir.resolve("logo.svg");
        Files.writeString(svg, "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"40\" height=\"30\">"
                + "<rect width=\"40\" height=\"30\" fill=\"red\"/></svg>");
        PrintDialog dialog = OpenFile("<p>Logo</p><object type=\"image/svg+xml\" data=\"" + svg + "\" width=\"40\" height=\"30\"></object>");
        File pdf = m_dir.resolve("logo.pdf").toFile();
        dialog.SaveToPdf(null, pdf.getAbsolutePath());

        PdfReader reader = new PdfReader(pdf.getAbsolutePath());
        boolean image = false;
        // Walks every indirect object of the PDF (object 0 is never a real object) and sets image
        // once any stream has subtype Image. The SVG object is the only picture on the page, so
        // this shows it was embedded rather than dropped.
        for (int i = 1; i < reader.getXrefSize(); i++)
            image |= reader.getPdfObject(i) instanceof PRStream && PdfName.IMAGE.equals(((PRStream) reader.getPdfObject(i)).get(PdfName.SUBTYPE));
        assertTrue(image);
        DialogDriver.Click(dialog.fm_SchliessenButton);
    }

    @Test
    void SvgImageSizedByCssIsAsLargeAsBySizeAttributes() throws Exception
    {
        Path svg = m_dir.resolve("logo.svg");
        Files.writeString(svg, "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"40\" height=\"30\">"
                + "<rect width=\"40\" height=\"30\" fill=\"red\"/></svg>");
        // The same SVG appears twice, once sized by width/height attributes and once by CSS, so
        // both sizing paths can be compared.
        PrintDialog dialog = OpenFile("<object type=\"image/svg+xml\" data=\"" + svg + "\" width=\"40\" height=\"30\"></object>"
                + "<object type=\"image/svg+xml\" data=\"" + svg + "\" style=\"width: 40px; height: 30px\"></object>");
        File pdf = m_dir.resolve("logo.pdf").toFile();
        dialog.SaveToPdf(null, pdf.getAbsolutePath());

        // ISO-8859-1 maps every byte to exactly one char, so the regex sees the raw content
        // operators unchanged.
        String inhalt = new String(new PdfReader(pdf.getAbsolutePath()).getPageContent(1), StandardCharsets.ISO_8859_1);
        // Captures the four matrix numbers of the form "a 0 0 d" that follow each q. With one
        // match per drawn object, equal captures mean both objects were scaled to the same size.
        List<String> groessen = Pattern.compile("q (\\S+ 0 0 \\S+) ").matcher(inhalt).results().map(m -> m.group(1)).toList();
        assertEquals(2, groessen.size(), inhalt);
        assertEquals(groessen.get(0), groessen.get(1));
        DialogDriver.Click(dialog.fm_SchliessenButton);
    }

    @Test
    void FontAndPageSettingsLayTheTextOutAgain() throws Exception
    {
        StringBuilder body = new StringBuilder();
        // Forty paragraphs give enough text that a larger font must push lines onto additional
        // pages.
        for (int i = 0; i < 40; i++)
        {
            body.append("<p>Zeile ").append(i).append("</p>");
        }
        PrintDialog dialog = OpenFile(body.toString());
        int pages = Pages(dialog);

        DialogDriver.Click(dialog.fm_FontPopupButton);
        SwingFontChooser font_chooser = WaitForPage(SwingFontChooser.class);
        DialogDriver.OnEdt(() -> {
            @SuppressWarnings("unchecked")
            JList<Integer> sizes = DialogDriver.Find(font_chooser, JList.class, l -> l.getModel().getElementAt(0) instanceof Integer);
            sizes.setSelectedValue(24, true);
            return null;
        });
        DialogDriver.Click(font_chooser.fm_okButton);
        DialogDriver.WaitUntil(() -> !font_chooser.isShowing());
        // Confirming the chooser writes 24 into the shared style. The dialog then lays the text
        // out again, ending with more pages than the 10-point baseline.
        assertEquals(24, m_style.GetFontHeight());
        assertTrue(Pages(dialog) > pages, "Seiten: " + pages + " -> " + Pages(dialog));

        DialogDriver.Click(dialog.fm_EigenschaftenButton);
        PrintPropertyDialog properties = WaitForPage(PrintPropertyDialog.class);
        // Clicking the landscape label and then OK must set the style to landscape and make the
        // first preview page wider than tall.
        DialogDriver.Click(properties.fm_QuerLabel);
        DialogDriver.Click(DialogDriver.Button(properties.getRootPane(), "OK"));
        DialogDriver.WaitUntil(() -> !properties.isShowing());

        assertTrue(m_style.IsLandscape());
        Dimension page = DialogDriver.OnEdt(() -> dialog.fm_PrintPane.getComponent(0).getPreferredSize());
        assertTrue(page.width > page.height, page.toString());
        DialogDriver.Click(dialog.fm_SchliessenButton);
    }

    @Test
    void DragButtonOffersTheTextAsPdf() throws Exception
    {
        PrintDialog dialog = OpenFile("<p>Akte 365-10 Meier</p>");
        DialogDriver.OnEdt(() -> {
            // A left-button press is dispatched to the drag button. The test then waits until the
            // button has a transfer handler, which the press is expected to set.
            dialog.fm_DragButton.dispatchEvent(new MouseEvent(dialog.fm_DragButton, MouseEvent.MOUSE_PRESSED,
                    System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON1));
            return null;
        });
        DialogDriver.WaitUntil(() -> dialog.fm_DragButton.getTransferHandler() != null);

        // A private named clipboard receives the export, so the system clipboard is never touched.
        Clipboard clipboard = new Clipboard("drag");
        DialogDriver.OnEdt(() -> {
            dialog.fm_DragButton.getTransferHandler().exportToClipboard(dialog.fm_DragButton, clipboard, TransferHandler.COPY);
            return null;
        });
        // The export offers a file list. Its first file must be the generated Druckauftrag.pdf.
        File pdf = ((List<?>) clipboard.getData(DataFlavor.javaFileListFlavor)).stream().map(File.class::cast).findFirst().get();
        assertEquals("Druckauftrag.pdf", pdf.getName());
        // the PDF is written on a pool thread
        long end = System.currentTimeMillis() + 10000;
        String text = "";
        while (!text.contains("Akte 365-10 Meier") && System.currentTimeMillis() < end)
        {
            Thread.sleep(100);
            try
            {
                text = PdfText(Files.readAllBytes(pdf.toPath()));
            }
            catch (Exception e)
            {
                // not written yet
            }
        }
        assertTrue(text.contains("Akte 365-10 Meier"), text);
        DialogDriver.Click(dialog.fm_SchliessenButton);
    }

    @Test
    void FileLinkShowsItsPageScriptedWithTheFirmData() throws Exception
    {
        // The in-memory manager gets one object with text stored under 1912 and makes it the
        // firm's data, so page scripting can look it up.
        MemoryClientManager manager = new MemoryClientManager();
        ZenlatroUID kanzlei = new ZenlatroUID("kanzlei-1");
        manager.AddObject(kanzlei, Object.class).SetDaten(1912, "Kanzlei Sonnenschein");
        manager.SetKanzleiDaten(kanzlei);
        Network.SetClientManager(manager);
        Path seite = m_dir.resolve("impressum.html");
        // The linked page holds ${1912}. After the link is followed, the saved PDF must show this
        // placeholder replaced by the firm object's text stored under that number.
        Files.writeString(seite, "<html><body><p>Impressum ${1912}</p></body></html>");
        // A block display with a 300px height makes the link cover the top of the pane, so the
        // release event at (60,60) lands on it.
        PrintDialog dialog = OpenFile("<a href=\"" + seite.toUri() + "\" style=\"display: block; height: 300px\">Impressum</a>");

        // a click on the link, as the pane's mouse tracker gets it
        DialogDriver.OnEdt(() -> {
            // The release is dispatched straight to the HTML pane on the event thread. Only if it
            // opens the linked page does the PDF saved next contain that page's text.
            dialog.fm_HtmlPane.dispatchEvent(new MouseEvent(dialog.fm_HtmlPane, MouseEvent.MOUSE_RELEASED,
                    System.currentTimeMillis(), 0, 60, 60, 1, false, MouseEvent.BUTTON1));
            return null;
        });
        File pdf = m_dir.resolve("impressum.pdf").toFile();
        dialog.SaveToPdf(null, pdf.getAbsolutePath());
        assertTrue(PdfText(Files.readAllBytes(pdf.toPath())).contains("Impressum Kanzlei Sonnenschein"));
        DialogDriver.Click(dialog.fm_SchliessenButton);
    }

    @Test
    void TextIsFiledIntoTheCaseFileAsPdf() throws Exception
    {
        ZenlatroUID akte_uid = new ZenlatroUID("akte-365-10");
        // die Dokumente, die der Dialog in die Akte importiert
        List<ZenlatroUID> dokumente = new CopyOnWriteArrayList<>();
        // The override records only documents imported with the case file as browse target. A
        // CopyOnWriteArrayList lets the dialog's thread add entries while this thread reads them.
        MemoryClientManager manager = new MemoryClientManager()
        {
            @Override
            public synchronized IObjectInfo ImportDocument(DocImportInfo import_info) throws IOException
            {
                IObjectInfo dokument = super.ImportDocument(import_info);
                if (akte_uid.equals(import_info.GetBrowse().GetZenlatroUID()))
                    dokumente.add(dokument.GetZenlatroUID());
                return dokument;
            }
        };
        manager.AddObject(akte_uid, QPtAkte.class);
        Network.SetClientManager(manager);

        // SetAkte runs before PrintText so the dialog that opens can file into this case file
        // under the name asserted below.
        PrintDialog.SetAkte(manager.GetObjectInfoFromZenlatroUID(akte_uid), "Kostenrechnung");
        DialogDriver.Start(() -> PrintDialog.PrintText("<h1>Kostenrechnung</h1><p>Akte 365-10 Meier</p>"));
        PrintDialog dialog = DialogDriver.WaitForWindow(PrintDialog.class);
        // Filing is followed by a message dialog, which must be confirmed before the import is
        // checked.
        DialogDriver.Click(dialog.fm_AkteSaveButton);
        DialogDriver.Click(DialogDriver.Button(DialogDriver.WaitForWindow(SwingMessageDialog.class), "OK"));

        assertEquals(1, dokumente.size());
        ObjectDTO dto = manager.GetDtoList(dokumente).iterator().next();
        assertEquals("Kostenrechnung", ((DocumentDTO) dto).m_doc_name);
        File pdf = m_dir.resolve("akte.pdf").toFile();
        // Downloads the imported document's stored data file, so the check runs against what was
        // actually filed.
        manager.GetObjectInfoFromZenlatroUID(dokumente.get(0)).DownloadFile(MemoryClientManager.DATEN_DATEI, pdf);
        assertTrue(PdfText(Files.readAllBytes(pdf.toPath())).contains("Akte 365-10 Meier"));
        DialogDriver.Click(dialog.fm_SchliessenButton);
    }
}
