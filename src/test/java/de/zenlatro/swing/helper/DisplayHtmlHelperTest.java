/*
 * Gives DisplayHtmlHelper a very long HTML text, declines the browser offered in the message
 * dialog and checks that the pane then shows a shortened text with a notice. SetHtml runs through
 * DialogDriver.Start on another thread, so the test thread stays free to answer the dialog.
 */
package de.zenlatro.swing.helper;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JEditorPane;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import de.zenlatro.swing.widget.DialogDriver;
import de.zenlatro.swing.widget.SwingMessageDialog;

@Timeout(30)
class DisplayHtmlHelperTest
{
    @AfterEach
    void Ende() throws Exception
    {
        DialogDriver.CloseAll();
    }

    @Test
    void LongHtmlIsCutAfterTheBrowserIsDeclined() throws Exception
    {
        DialogDriver.Init();
        StringBuilder html = new StringBuilder("<html><body>");
        // 1200 paragraphs make the text long enough to be cut: the first paragraph must survive
        // and the closing "Letzter Absatz" must be gone.
        for (int i = 0; i < 1200; i++)
        {
            html.append("<p>Absatz ").append(i).append(" mit etwas Text zum Füllen der Anzeige</p>");
        }
        html.append("<p>Letzter Absatz</p></body></html>");
        JEditorPane pane = DialogDriver.OnEdt(() -> new JEditorPane("text/html", ""));

        DialogDriver.Start(() -> {
            DisplayHtmlHelper.SetHtml(pane, html.toString(), "Auswertung");
            return null;
        });
        // Pressing "Abbruch" declines the browser; only after that does the shortened text with
        // its notice appear in the pane.
        DialogDriver.Click(DialogDriver.Button(DialogDriver.WaitForWindow(SwingMessageDialog.class), "Abbruch"));
        DialogDriver.WaitUntil(() -> pane.getText().contains("Darstellung wurde wegen"));

        String text = DialogDriver.OnEdt(pane::getText);
        assertTrue(text.contains("Absatz 0 "));
        assertFalse(text.contains("Letzter Absatz"));
    }
}
