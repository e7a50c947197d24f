/*
 * Shows HTML through WebViewHelper in a JavaFX WebView inside a Swing frame and reads the rendered
 * body text back on the JavaFX thread. It then checks that Print opens a PrintDialog whose
 * XHTMLPanel holds the same content. The text is polled for up to ten seconds, because the page
 * appears in the web view only after some delay.
 */
package de.zenlatro.swing.helper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JFrame;
import javax.swing.JPanel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.xhtmlrenderer.simple.XHTMLPanel;

import de.zenlatro.swing.widget.DialogDriver;
import de.zenlatro.swing.widget.PrintDialog;
import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.scene.web.WebView;

@Timeout(60)
class WebViewHelperTest
{
    @AfterEach
    void Ende() throws Exception
    {
        DialogDriver.CloseAll();
    }

    /**
     * Runs on the JavaFX thread and returns the body text through a future, waiting at most 10
     * seconds. Before a scene or document exists it yields "", so the caller keeps polling.
     */
    private static String WebText(JFXPanel panel) throws Exception
    {
        CompletableFuture<String> text = new CompletableFuture<>();
        Platform.runLater(() -> {
            WebView view = panel.getScene() == null ? null : (WebView) panel.getScene().getRoot();
            text.complete(view == null || view.getEngine().getDocument() == null ? ""
                    : view.getEngine().getDocument().getElementsByTagName("body").item(0).getTextContent());
        });
        return text.get(10, TimeUnit.SECONDS);
    }

    @Test
    void HtmlIsShownInTheWebViewAndPrintedThroughThePrintDialog() throws Exception
    {
        DialogDriver.Init();
        // JavaFX's node classes are initialised on its own thread first: a JFXPanel shown on the
        // EDT while that thread initialises them can deadlock in class initialisation.
        new JFXPanel();
        // Building a Group on the JavaFX thread and waiting for it means that thread has started
        // and initialised the node classes before the Swing side builds the view.
        CompletableFuture<Object> fx_bereit = new CompletableFuture<>();
        Platform.runLater(() -> fx_bereit.complete(new javafx.scene.Group()));
        fx_bereit.get(10, TimeUnit.SECONDS);
        JPanel panel = new JPanel();
        WebViewHelper helper = DialogDriver.OnEdt(() -> {
            JFrame frame = new JFrame("Web");
            WebViewHelper web = new WebViewHelper(panel);
            frame.add(panel);
            frame.setSize(600, 400);
            frame.setVisible(true);
            return web;
        });
        helper.SetHtml("<html><body><h1>Auswertung</h1><p>Umsatz März</p></body></html>");
        JFXPanel fx_panel = DialogDriver.OnEdt(() -> DialogDriver.Find(panel, JFXPanel.class, p -> true));
        // Polls for up to 10 seconds; if the text never appears, the assertion below reports the
        // failure.
        long end = System.currentTimeMillis() + 10000;
        while (!WebText(fx_panel).contains("Umsatz März") && System.currentTimeMillis() < end)
        {
            Thread.sleep(100);
        }
        // getTextContent joins heading and paragraph with nothing between them, so the expected
        // text is "AuswertungUmsatz März".
        assertEquals("AuswertungUmsatz März", WebText(fx_panel).trim());

        helper.Print();
        PrintDialog dialog = DialogDriver.WaitForWindow(PrintDialog.class);
        XHTMLPanel pane = DialogDriver.OnEdt(() -> DialogDriver.Find(dialog.getRootPane(), XHTMLPanel.class, p -> true));
        assertTrue(DialogDriver.OnEdt(() -> pane.getDocument().getDocumentElement().getTextContent()).contains("Umsatz März"));
        // PrintText without abort: no Zurück button
        assertNull(DialogDriver.OnEdt(() -> DialogDriver.Find(dialog.getRootPane(), javax.swing.JButton.class, b -> "Zurück".equals(b.getText()))));
        // Closes the print dialog through its "Schließen" button.
        DialogDriver.Click(DialogDriver.Button(dialog.getRootPane(), "Schließen"));
    }
}
