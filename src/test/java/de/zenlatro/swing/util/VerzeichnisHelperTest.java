/*
 * Gives a file inside the temporary folder owner-only rights, so that
 * VerzeichnisHelper.IsPermissionForAll reports false. SetPermissionForAll then goes through the
 * password dialog and a SudoDialog. The test answers the password, reads the log, checks the echo
 * and chmod commands, and finally checks that the rights now hold for all. It runs only as root
 * with sudo, through SudoDialogTest.NurAlsRoot.
 */
package de.zenlatro.swing.util;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermissions;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import de.zenlatro.swing.widget.DialogDriver;

class VerzeichnisHelperTest
{
    @TempDir
    Path m_dir;

    @BeforeAll
    static void Init()
    {
        DialogDriver.Init();
    }

    @Test
    @Timeout(60)
    void SetPermissionForAllOeffnetOrdnerUeberSudo() throws Exception
    {
        SudoDialogTest.NurAlsRoot();
        Path datei = Files.writeString(Files.createDirectories(m_dir.resolve("akten")).resolve("a.txt"), "x");
        // rw------- on a file one folder down makes the check fail for the whole tree.
        Files.setPosixFilePermissions(datei, PosixFilePermissions.fromString("rw-------"));
        assertFalse(VerzeichnisHelper.IsPermissionForAll(m_dir.toFile()));

        // The call returns while the password dialog is still open, because the test thread
        // answers it only afterwards.
        VerzeichnisHelper.SetPermissionForAll(m_dir.toFile());
        FensterTreiber.Passwort("geheim");
        SudoDialog dialog = DialogDriver.WaitForWindow(SudoDialog.class);
        String log = FensterTreiber.Log(dialog, "Der Vorgang ist beendet");
        // Disposed here, since this test has no AfterEach that would close the dialog.
        SwingUtilities.invokeAndWait(dialog::dispose);

        // Each command is logged with its "sudo -S" prefix, followed by its output. The echo comes
        // first, before the chmod of the whole folder.
        assertTrue(log.startsWith("sudo -S echo Setze Zugriffsrechte für: " + m_dir + "\nSetze Zugriffsrechte für: " + m_dir + "\n"), log);
        assertTrue(log.contains("sudo -S chmod -R 777 " + m_dir + "\n"), log);
        assertTrue(VerzeichnisHelper.IsPermissionForAll(m_dir.toFile()));
    }
}
