/*
 * Runs SudoDialog through invokeLater, because Start can block in a modal password dialog. The
 * test thread then types the password and answers questions through FensterTreiber, and reads the
 * log until the end text appears. The tests with sudo run only as root with sudo on the PATH. The
 * others run plain sh commands and show the question handling, "Sorry" lines without sudo, and
 * exit codes. Each dialog is disposed after its test.
 */
package de.zenlatro.swing.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.io.File;
import java.util.List;
import java.util.stream.Stream;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import de.zenlatro.swing.widget.DialogDriver;

class SudoDialogTest
{
    /**
     * Plays sudo's password check: reads the piped password line and answers a wrong one with the
     * line real sudo prints ("[sudo] password for x: Sorry, try again.").
     */
    private static final List<String> PASSWORT_PRUEFUNG = List.of("sh", "-c",
            "read pw; if [ \"$pw\" = richtig ]; then echo angemeldet; else echo \"[sudo] password for test: Sorry, try again.\"; exit 1; fi");

    private SudoDialog m_dialog;

    @BeforeAll
    static void Init()
    {
        DialogDriver.Init();
    }

    @AfterEach
    void Schliessen() throws Exception
    {
        if (m_dialog != null)
            SwingUtilities.invokeAndWait(m_dialog::dispose);
    }

    /**
     * Stores the dialog before starting it, so that Schliessen disposes it even if Start fails.
     * invokeLater keeps the test thread free while Start waits in a modal dialog.
     */
    private void Starte(SudoDialog dialog)
    {
        m_dialog = dialog;
        SwingUtilities.invokeLater(dialog::Start);
    }

    /**
     * Also used by VerzeichnisHelperTest. If the user is not root or no PATH folder holds an
     * executable sudo, the test is skipped rather than failed.
     */
    static void NurAlsRoot()
    {
        // As root, sudo -S runs the command without asking, so the pipe reaches the command.
        assumeTrue("root".equals(System.getProperty("user.name"))
                && Stream.of(System.getenv("PATH").split(File.pathSeparator)).anyMatch(ordner -> new File(ordner, "sudo").canExecute()),
                "sudo -S without a password prompt needs root and an installed sudo");
    }

    @Test
    @Timeout(60)
    void PasswortGehtAnSudoUndAusgabeInsLog() throws Exception
    {
        NurAlsRoot();
        // The log starts with the command as run, "sudo -S id -u", followed by its output 0, the
        // user id of root.
        Starte(new SudoDialog("Wer bin ich", "id -u").SetSudo(true));
        FensterTreiber.Passwort("geheim");

        String log = FensterTreiber.Log(m_dialog, "Der Vorgang ist beendet");
        assertTrue(log.startsWith("sudo -S id -u\n0\nBefehl beendet mit Code: 0\n"), log);
    }

    @Test
    @Timeout(60)
    void FalschesPasswortFragtNeuUndWiederholtDenBefehl() throws Exception
    {
        NurAlsRoot();
        // The first, wrong password makes the script print the sudo "Sorry" line. The dialog is
        // expected to stop the process, ask again and rerun the command with the second password.
        Starte(new SudoDialog("Anmelden", PASSWORT_PRUEFUNG).SetSudo(true));
        FensterTreiber.Passwort("falsch");
        FensterTreiber.Passwort("richtig");

        String log = FensterTreiber.Log(m_dialog, "Der Vorgang ist beendet");
        assertTrue(log.contains("Sorry, try again.\nProzess wird gestoppt\nNeuer Versuch mit erneutem Passwort.\nangemeldet\nBefehl beendet mit Code: 0\n"), log);
        assertFalse(log.contains("abgebrochen"), log);
    }

    @Test
    @Timeout(60)
    void DreiFalschePasswoerterBrechenAb() throws Exception
    {
        NurAlsRoot();
        // The second command must never run once three wrong passwords have cancelled the whole
        // job.
        Starte(new SudoDialog("Anmelden", PASSWORT_PRUEFUNG).SetSudo(true).AddCommand("echo zweiter Befehl"));
        // Keeps typing "falsch" into every password dialog that appears. The loop ends when Warte
        // gives up after 20 s or when the thread is interrupted, and both ends are swallowed. The
        // thread is a daemon, so it cannot keep the JVM alive.
        Thread falsch = new Thread(() ->
        {
            try
            {
                while (true)
                    FensterTreiber.Passwort("falsch");
            }
            catch (Throwable ende)
            {
            }
        });
        falsch.setDaemon(true);
        falsch.start();

        String log = FensterTreiber.Log(m_dialog, "Vorgang abgebrochen, bitte schließen Sie das Fenster.");
        // The interrupt breaks Thread.sleep inside Warte, and join then waits for the loop to end.
        falsch.interrupt();
        falsch.join();
        // Exactly three "Sorry" lines show that there were three tries and no fourth.
        assertEquals(3, log.lines().filter(z -> z.endsWith("Sorry, try again.")).count(), log);
        assertTrue(log.contains("Zuviele Fehlerversuche, Sudo-Vorgang abgebrochen"), log);
        assertFalse(log.contains("zweiter Befehl"), log);
    }

    @Test
    @Timeout(60)
    void JaNeinFrageWirdGestelltUndBeantwortet() throws Exception
    {
        // Without sudo, a question ending in "[J/n] " still opens a message dialog. Button1
        // answers it with J.
        Starte(new SudoDialog("Frage", List.of("sh", "-c", "printf 'Weiter? [J/n] '; read a; echo \"Antwort=$a\"")));

        String frage = FensterTreiber.Antworte("Button1");
        assertTrue(frage.contains("Weiter? [J/n"), frage);
        String log = FensterTreiber.Log(m_dialog, "Der Vorgang ist beendet");
        assertTrue(log.contains("Antwort=J"), log);
        assertTrue(log.contains("Befehl beendet mit Code: 0"), log);
    }

    @Test
    @Timeout(60)
    void OhneSudoIstSorryNurAusgabe() throws Exception
    {
        // Without SetSudo, a line containing "Sorry" is plain output. It triggers no password
        // retry and the command runs on.
        Starte(new SudoDialog("Ausgabe", List.of("sh", "-c", "echo 'Sorry, nichts zu tun'; echo weiter")));

        String log = FensterTreiber.Log(m_dialog, "Der Vorgang ist beendet");
        assertTrue(log.contains("Sorry, nichts zu tun\nweiter\nBefehl beendet mit Code: 0\n"), log);
    }

    @Test
    @Timeout(60)
    void ExitCodeDesBefehlsInsLog() throws Exception
    {
        Starte(new SudoDialog("Code", List.of("sh", "-c", "exit 3")));

        String log = FensterTreiber.Log(m_dialog, "Der Vorgang ist beendet");
        assertTrue(log.contains("Befehl beendet mit Code: 3\n"), log);
    }
}
