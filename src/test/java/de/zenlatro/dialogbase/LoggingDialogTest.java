/*
 * Feeds text to a LoggingDialog's log consumer in the pieces in which a console command's output
 * arrives, then compares the text shown in its log area.
 */
package de.zenlatro.dialogbase;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import de.zenlatro.swing.widget.DialogDriver;

/**
 * Output of a console command as SudoDialog and PowershellDialog pass it on, line by line.
 */
@Timeout(20)
class LoggingDialogTest
{
    @BeforeAll
    static void Init()
    {
        DialogDriver.Init();
    }

    /**
     * A line ending in a carriage return, as a progress display writes it, replaces the last
     * line instead of adding a new one.
     */
    @Test
    void ProgressLineReplacesLastLine() throws Exception
    {
        LoggingDialog[] dialog = new LoggingDialog[1];
        // An anonymous subclass with an empty onCancelAction is enough here; it is created on the
        // event thread as Swing components should be.
        SwingUtilities.invokeAndWait(() -> dialog[0] = new LoggingDialog()
        {
            @Override
            protected void onCancelAction()
            {
            }
        });
        try
        {
            // AppendText is called from the test thread, not from the event thread.
            dialog[0].GetLogTextConsumer().AppendText("Lade Paket\n");
            dialog[0].GetLogTextConsumer().AppendText(" 10%\r");
            dialog[0].GetLogTextConsumer().AppendText(" 20%\r");
            // An empty invokeAndWait returns only after everything queued on the event thread
            // before it has run, so any update that AppendText posted is done before the text is
            // read.
            SwingUtilities.invokeAndWait(() -> {});
            // Only the newest progress line is left, and the expected text also shows its leading
            // blank dropped.
            assertEquals("Lade Paket\n20%", dialog[0].m_protokoll_area.GetText());
        }
        finally
        {
            SwingUtilities.invokeAndWait(() -> dialog[0].dispose());
        }
    }
}
