/*
 * Starts PowershellDialog through its main method with a -paramfile argument naming a JSON file
 * written with GsonHelper. The test then waits for the dialog window with DialogDriver and reads
 * its questions and log through FensterTreiber. The tests cover a script that asks a question,
 * non-ASCII output, a missing parameter file, and whether the finish callback runs after a zero or
 * non-zero exit code. Each dialog is kept in m_dialog, so Schliessen can close it after the test.
 */
package de.zenlatro.swing.util;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import de.zenlatro.core.helper.GsonHelper;
import de.zenlatro.swing.widget.DialogDriver;

/**
 * Runs PowershellDialog.main as PowerShellHelper's admin start does; powershell.exe is the
 * stand-in from stubs/ that surefire puts first on PATH.
 */
class PowershellDialogTest
{
    /**
     * A fresh directory for each test's parameter file.
     */
    @TempDir
    Path m_dir;

    private PowershellDialog m_dialog;

    @BeforeAll
    static void Init()
    {
        // Prepares the dialog driver once, before any window opens.
        DialogDriver.Init();
    }

    @AfterEach
    void Schliessen() throws Exception
    {
        // Only if the test got as far as a dialog.
        if (m_dialog != null)
            SwingUtilities.invokeAndWait(m_dialog::dispose);
    }

    @Test
    @Timeout(60)
    void SkriptAusParamfileLaeuftUndBeantwortetFrage() throws Exception
    {
        // The script prints a line, asks a question without a trailing newline, reads the answer,
        // echoes it and exits with code 3.
        PowerShellCommandParam param = new PowerShellCommandParam().setBezeichnung("Skript")
                .addCommand("echo Hallo aus dem Skript")
                .addCommand("printf 'Fortfahren? [J/n] '")
                .addCommand("read a")
                .addCommand("echo \"Antwort: $a\"")
                .addCommand("exit 3");
        Path datei = Files.writeString(m_dir.resolve("pcommand.json"), GsonHelper.GetGsonString(param));

        // The file path goes to main inside double quotes.
        PowershellDialog.main(new String[] { "-paramfile", "\"" + datei + "\"" });
        m_dialog = DialogDriver.WaitForWindow(PowershellDialog.class);
        // Returns the open question's text after answering it with Button1; the log check below
        // shows the script read "J".
        String frage = FensterTreiber.Antworte("Button1");

        assertTrue(frage.contains("Fortfahren? [J/n"), frage);
        String log = FensterTreiber.Log(m_dialog, "Der Vorgang ist beendet");
        // The script's first output line opens the log and ends with \n.
        assertTrue(log.startsWith("Hallo aus dem Skript\n"), log);
        assertTrue(log.contains("Antwort: J\n"), log);
        // The script's exit code 3 is reported in the log.
        assertTrue(log.contains("Beendet mit Code: 3\n"), log);
    }

    @Test
    @Timeout(60)
    void UmlauteKommenUnverfaelschtInsLog() throws Exception
    {
        PowerShellCommandParam param = new PowerShellCommandParam().setBezeichnung("Skript").addCommand("echo Grüße aus Köln");
        Path datei = Files.writeString(m_dir.resolve("pcommand.json"), GsonHelper.GetGsonString(param));

        PowershellDialog.main(new String[] { "-paramfile", "\"" + datei + "\"" });
        m_dialog = DialogDriver.WaitForWindow(PowershellDialog.class);
        String log = FensterTreiber.Log(m_dialog, "Der Vorgang ist beendet");
        // Umlauts have to pass through the process output into the log unchanged.
        assertTrue(log.startsWith("Grüße aus Köln\n"), log);
    }

    @Test
    @Timeout(60)
    void FehlendesParamfileZeigtFehler() throws Exception
    {
        // The file does not exist, so the dialog ends with "Vorgang abgebrochen" and an error
        // line.
        PowershellDialog.main(new String[] { "-paramfile", m_dir.resolve("fehlt.json").toString() });
        m_dialog = DialogDriver.WaitForWindow(PowershellDialog.class);

        String log = FensterTreiber.Log(m_dialog, "Vorgang abgebrochen");
        assertTrue(log.contains("Kein Parameterfile gefunden."), log);
    }

    /** The finish callback runs after a script that succeeds, not after one that fails. */
    @Test
    @Timeout(60)
    void FinishNurNachErfolg() throws Exception
    {
        assertTrue(Beende("exit 0"));
        assertFalse(Beende("exit 3"));
    }

    private boolean Beende(String command) throws Exception
    {
        // Set by the finish callback and read only after the dialog has closed.
        AtomicBoolean finish = new AtomicBoolean();
        // With SetAutoClose the dialog closes itself when the command ends; the close callback
        // then opens the latch, so await returns after the dialog is done.
        CountDownLatch closed = new CountDownLatch(1);
        SwingUtilities.invokeAndWait(() -> m_dialog = new PowershellDialog("Skript", command).SetAutoClose(true)
                .ConnectFinish(() -> finish.set(true)).ConnectClose(closed::countDown));
        // Start is queued rather than waited for, so the test thread can block on the latch while
        // the event dispatch thread runs the dialog.
        SwingUtilities.invokeLater(m_dialog::Start);
        closed.await();
        // Disposed here and again by Schliessen after the test, since m_dialog still holds the
        // last dialog.
        SwingUtilities.invokeAndWait(m_dialog::dispose);
        return finish.get();
    }
}
