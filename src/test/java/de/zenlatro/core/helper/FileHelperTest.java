/*
 * Checks unique-name creation and folder clearing in a temporary folder.
 */
package de.zenlatro.core.helper;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileHelperTest
{
    @TempDir
    Path m_dir;

    @Test
    void GetUniqueFileNeverHandsOutATakenName() throws Exception
    {
        File first = FileHelper.GetUniqueFile(m_dir.toString(), "avatar", "png");
        File second = FileHelper.GetUniqueFile(m_dir.toString(), "avatar", "png");

        // Both files exist after the calls, so GetUniqueFile creates the file it names; that is
        // why the second call gets another name, still ending in .png.
        assertTrue(first.exists() && second.exists());
        assertNotEquals(first, second);
        assertTrue(second.getName().endsWith(".png"));

        String next = FileHelper.GetUniqueFilename(first.getPath());
        // GetUniqueFilename only returns a free path and does not create it.
        assertFalse(new File(next).exists());
    }

    @Test
    void ClearDirDeletesContentButKeepsDir() throws Exception
    {
        Files.writeString(m_dir.resolve("tmp.html"), "x");
        Files.createDirectories(m_dir.resolve("sub"));
        Files.writeString(m_dir.resolve("sub/print.html"), "y");

        FileHelper.ClearDir(m_dir.toString());

        // Files and subfolders are removed, but the folder itself stays.
        assertTrue(Files.isDirectory(m_dir));
        assertArrayEquals(new String[0], m_dir.toFile().list());
    }
}
