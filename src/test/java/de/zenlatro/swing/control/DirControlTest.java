/*
 * Checks that DirControl and XFileControl react to typed text. DirControl must report a typed
 * existing directory, drop IsDir once the text no longer names one, and fire its button callback
 * on a click near the field's right edge. XFileControl must colour the field red for a directory
 * path and black once the text names the created text file. Controls are built and driven on the
 * event thread through OnEdt, while WaitFor polls from the test thread for results that arrive
 * later.
 */
package de.zenlatro.swing.control;

import static de.zenlatro.swing.control.ControlTestSupport.Click;
import static de.zenlatro.swing.control.ControlTestSupport.OnEdt;
import static de.zenlatro.swing.control.ControlTestSupport.Type;
import static de.zenlatro.swing.control.ControlTestSupport.WaitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import de.zenlatro.swing.components.JPathTextField;
import de.zenlatro.swing.components.JPopTextField;

@Timeout(20)
public class DirControlTest
{
    /**
     * JUnit supplies a fresh empty directory for each test; it is the existing directory typed in
     * the first test and the parent of the created file in the second.
     */
    @TempDir
    Path m_dir;

    /**
     * Counts calls of OnPfad, which ConnectPfadChanged receives only as an object and a method
     * name string.
     */
    public int m_pfad_changed = 0;

    public void OnPfad()
    {
        m_pfad_changed++;
    }

    @Test
    void TypedDirectoryIsReportedAndTheButtonCalls() throws Exception
    {
        JPathTextField feld = new JPathTextField();
        List<String> calls = new ArrayList<>();
        // A one-element array lets the lambdas store the control built on the event thread,
        // because a captured local must be effectively final.
        DirControl[] control = new DirControl[1];
        OnEdt(() ->
        {
            // The field is never shown, so it is sized by hand; without this getWidth would be 0
            // and the later click would land at a negative x.
            feld.setSize(300, 24);
            control[0] = new DirControl(feld);
            // GetDirPath is read when the signal fires, so the recorded entry shows the path the
            // control held at that moment.
            control[0].ConnectDirChanged(() -> calls.add("dir " + control[0].GetDirPath()));
            control[0].ConnectDirButtonClicked(() -> calls.add("button"));
            Type(feld, m_dir.toString());
        });
        assertTrue(WaitFor(() -> calls.contains("dir " + m_dir)));
        OnEdt(() ->
        {
            assertTrue(control[0].IsDir());
            // Appending "-fehlt" to the directory path names a directory that does not exist, so
            // IsDir turns false at once.
            Type(feld, "-fehlt");
            assertFalse(control[0].IsDir());
            // The click goes 14 pixels left of the right edge, vertically centred, with the
            // primary button, where the field's button is hit.
            Click(feld, feld.getWidth() - 14, feld.getHeight() / 2, MouseEvent.BUTTON1);
        });
        assertTrue(WaitFor(() -> calls.contains("button")));
    }

    @Test
    void FileControlMarksInvalidPathsRed() throws Exception
    {
        File datei = m_dir.resolve("brief.txt").toFile();
        assertTrue(datei.createNewFile());
        JPopTextField feld = new JPopTextField();
        XFileControl[] control = new XFileControl[1];
        OnEdt(() ->
        {
            control[0] = new XFileControl(feld);
            control[0].SetFile("Datei wählen", "*.txt");
            control[0].ConnectPfadChanged(this, "OnPfad");
            Type(feld, m_dir.toString());
        });
        // The text so far is only the directory, not a *.txt file, so the field turns red, and the
        // path change must also have reached OnPfad.
        assertTrue(WaitFor(() -> Color.red.equals(feld.getForeground()) && m_pfad_changed > 0));
        OnEdt(() -> Type(feld, File.separator + "brief.txt"));
        // Appending the separator and "brief.txt" names the file created above, so the colour
        // returns to black and GetPfad returns that same file.
        assertTrue(WaitFor(() -> Color.black.equals(feld.getForeground())));
        assertEquals(datei, control[0].GetPfad());
    }
}
