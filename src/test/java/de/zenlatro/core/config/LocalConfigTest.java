/*
 * Saves and reloads local settings in a temporary folder chosen through a system property, and
 * restores that property after each test.
 */
package de.zenlatro.core.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LocalConfigTest
{
    @TempDir
    Path m_dir;

    /**
     * Read when JUnit creates the test instance, before the test changes the property, so Reset
     * can put back the earlier value or clear it.
     */
    private final String m_alt = System.getProperty(LocalConfig.CONFIG_DIR_PROPERTY);

    @AfterEach
    void Reset()
    {
        if (m_alt == null)
            System.clearProperty(LocalConfig.CONFIG_DIR_PROPERTY);
        else
            System.setProperty(LocalConfig.CONFIG_DIR_PROPERTY, m_alt);
    }

    @Test
    void SavedValuesAreLoadedAgainFromTheConfigFolder()
    {
        System.setProperty(LocalConfig.CONFIG_DIR_PROPERTY, m_dir.toString());
        // GetConfigDir returns the absolute path with a trailing separator.
        assertEquals(m_dir.toAbsolutePath() + File.separator, LocalConfig.GetConfigDir());

        LocalConfig.LoadConfig();
        assertEquals("", LocalConfig.GetText("NO_VERDANA_FONT_CHECK"));
        LocalConfig.SetText("NO_VERDANA_FONT_CHECK", "JA");
        LocalConfig.SetText("SWING_SCALE", "1.5");
        LocalConfig.SaveConfig();
        assertTrue(new File(m_dir.toFile(), LocalConfig.CONFIG_FILE).isFile());

        // nicht gespeicherte Aenderung geht beim Laden verloren
        LocalConfig.SetText("NO_VERDANA_FONT_CHECK", "NEIN");
        LocalConfig.LoadConfig();
        assertEquals("JA", LocalConfig.GetText("NO_VERDANA_FONT_CHECK"));
        // The saved text 1.5 comes back as the float 1.5F.
        assertEquals(1.5F, LocalConfig.GetSwingScale());
    }
}
