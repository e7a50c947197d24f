/*
 * Drives SwingFileHelper's save and open dialogs from the test thread. Each call is started with
 * DialogDriver.Start, so it runs while the test finds the JFileChooser in its dialog, checks its
 * state and clicks buttons. The chosen path then arrives through a CompletableFuture. Files are
 * created in a JUnit temporary folder, and windows left open are closed after each test.
 */
package de.zenlatro.swing.helper;

import static de.zenlatro.swing.widget.DialogDriver.Button;
import static de.zenlatro.swing.widget.DialogDriver.Click;
import static de.zenlatro.swing.widget.DialogDriver.Find;
import static de.zenlatro.swing.widget.DialogDriver.Get;
import static de.zenlatro.swing.widget.DialogDriver.OnEdt;
import static de.zenlatro.swing.widget.DialogDriver.Start;
import static de.zenlatro.swing.widget.DialogDriver.WaitForWindow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.plaf.basic.BasicFileChooserUI;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import de.zenlatro.swing.widget.DialogDriver;
import de.zenlatro.swing.widget.SwingMessageDialog;

@Timeout(60)
class SwingFileHelperTest
{
    /**
     * A fresh temporary folder for each test, removed by JUnit afterwards.
     */
    @TempDir
    Path m_ordner;

    @BeforeAll
    static void Init()
    {
        DialogDriver.Init();
    }

    @AfterEach
    void Aufraeumen() throws Exception
    {
        DialogDriver.CloseAll();
    }

    /**
     * Waits for a JDialog that contains a file chooser, then fetches that chooser on the event
     * thread.
     */
    private static JFileChooser Chooser() throws Exception
    {
        JDialog dialog = WaitForWindow(JDialog.class, d -> Find(d, JFileChooser.class, c -> true) != null);
        return OnEdt(() -> Find(dialog, JFileChooser.class, c -> true));
    }

    /**
     * Clicks the approve button by its current text, so the label the look and feel gives it does
     * not matter; the chooser's UI must be a BasicFileChooserUI for the cast to work.
     */
    private static void Bestaetigen(JFileChooser chooser) throws Exception
    {
        Click(Button(chooser, OnEdt(() -> ((BasicFileChooserUI) chooser.getUI()).getApproveButtonText(chooser))));
    }

    /**
     * Each call offers the name "test" in the temporary folder with the suffixes txt and csv; the
     * future yields the chosen path, or "" when the user cancels.
     */
    private CompletableFuture<String> Speichern()
    {
        String name = m_ordner.resolve("test").toString();
        return Start(() -> SwingFileHelper.GetSaveFileName((Window) null, name, "test", "", "txt", "csv"));
    }

    /**
     * The call of main: the name is prefilled, the suffix of the chosen filter is added, and an
     * existing file is only returned when the user agrees to overwrite it.
     */
    @Test
    void SpeichernFragtVorDemUeberschreiben() throws Exception
    {
        CompletableFuture<String> neu = Speichern();
        JFileChooser chooser = Chooser();
        // The csv filter is the selected one, although txt is given first.
        assertEquals("*.csv", OnEdt(() -> chooser.getFileFilter().getDescription()));
        assertEquals("test", OnEdt(() -> SwingFileHelper.GetTextField(chooser).getText()));
        Bestaetigen(chooser);
        String datei = m_ordner.resolve("test.csv").toString();
        // Approving "test" with the csv filter adds the suffix, giving test.csv in the temporary
        // folder.
        assertEquals(datei, Get(neu));

        // The file now exists, so each following save asks before overwriting it.
        assertTrue(new File(datei).createNewFile());
        CompletableFuture<String> abbruch = Speichern();
        Bestaetigen(Chooser());
        Click(Button(WaitForWindow(SwingMessageDialog.class), "Abbruch"));
        // Declining to overwrite returns an empty string, not null.
        assertEquals("", Get(abbruch));

        CompletableFuture<String> ueberschreiben = Speichern();
        Bestaetigen(Chooser());
        Click(Button(WaitForWindow(SwingMessageDialog.class), "Überschreiben"));
        assertEquals(datei, Get(ueberschreiben));
    }

    /**
     * The X open dialog offers one filter for its suffixes, in any case, and returns the file.
     */
    @Test
    void OeffnenMitNamensfilter() throws Exception
    {
        File csv = m_ordner.resolve("Bericht.CSV").toFile();
        assertTrue(csv.createNewFile());
        CompletableFuture<String> datei = Start(() -> SwingFileHelper.GetXOpenFileName((Window) null, m_ordner.toString() + "/",
                "Bericht öffnen", "CSV-Dateien", "csv"));
        JFileChooser chooser = Chooser();
        assertEquals("CSV-Dateien", OnEdt(() -> chooser.getFileFilter().getDescription()));
        // Bericht.CSV passes a filter built for "csv", so the suffix check ignores case, while a
        // .txt name is rejected.
        assertTrue(chooser.getFileFilter().accept(csv));
        assertFalse(chooser.getFileFilter().accept(new File("Bericht.txt")));
        OnEdt(() -> {
            chooser.setSelectedFile(csv);
            return null;
        });
        Bestaetigen(chooser);
        // The selected file comes back as its absolute path.
        assertEquals(csv.getAbsolutePath(), Get(datei));
    }
}
