/*
 * Runs a real echo command through SudoDialog and opens its log area's context menu with a right
 * click. It then picks "Kopiere Inhalt" and reads the system clipboard through
 * SwingClipboardHelper until the copied log shows up. FensterTreiber handles the waiting for log
 * text and for components by type and condition.
 */
package de.zenlatro.helper;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JMenuItem;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import de.zenlatro.core.helper.ClipboardHelper.ClipInfo;
import de.zenlatro.swing.util.FensterTreiber;
import de.zenlatro.swing.util.SudoDialog;
import de.zenlatro.swing.widget.DialogDriver;

class SwingClipboardHelperTest
{
    @BeforeAll
    static void Init()
    {
        DialogDriver.Init();
    }

    @Test
    @Timeout(60)
    void KopiermenueDesLogsLandetInDerZwischenablage() throws Exception
    {
        // The list is the program and then its argument, so the log gets the command line, echo's
        // output and the exit code.
        SudoDialog dialog = new SudoDialog("Kopieren", List.of("echo", "Zeile im Protokoll"));
        SwingUtilities.invokeLater(dialog::Start);
        try
        {
            FensterTreiber.Log(dialog, "Der Vorgang ist beendet");
            JTextArea log = FensterTreiber.Warte(JTextArea.class, t -> SwingUtilities.getWindowAncestor(t) == dialog);
            // A synthetic MOUSE_CLICKED with button 3 at (10,10) with a click count of 1 and
            // popupTrigger false, so the menu must open on the button-3 click itself and not on
            // the platform's popup-trigger flag.
            SwingUtilities.invokeAndWait(() -> log.dispatchEvent(new MouseEvent(log, MouseEvent.MOUSE_CLICKED,
                    System.currentTimeMillis(), InputEvent.BUTTON3_DOWN_MASK, 10, 10, 1, false, MouseEvent.BUTTON3)));
            JMenuItem kopieren = FensterTreiber.Warte(JMenuItem.class, m -> "Kopiere Inhalt".equals(m.getText()));
            SwingUtilities.invokeAndWait(kopieren::doClick);

            String text = "";
            // The clipboard can change late, so it is read up to 50 times, 50 ms apart, each read
            // waiting at most 5 s for its callback, until the expected line appears.
            for (int i = 0; i < 50 && !text.contains("Zeile im Protokoll"); i++)
            {
                CompletableFuture<ClipInfo> info = new CompletableFuture<>();
                SwingClipboardHelper.ReadClipboard(info::complete);
                // String.valueOf turns a null text into "null", so the contains check in the loop
                // never throws.
                text = String.valueOf(info.get(5, TimeUnit.SECONDS).m_text);
                Thread.sleep(50);
            }
            // The copy must start with the command and its argument joined by a blank, then the
            // output line, then the line with exit code 0.
            assertTrue(text.startsWith("echo Zeile im Protokoll\nZeile im Protokoll\nBefehl beendet mit Code: 0\n"), text);
        }
        finally
        {
            SwingUtilities.invokeAndWait(dialog::dispose);
        }
    }
}
