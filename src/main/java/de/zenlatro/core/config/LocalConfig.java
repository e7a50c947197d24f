/*
 * Keeps the workstation settings in one static Properties object that stays empty until LoadConfig
 * reads the file. Load and Save are shared with AnsichtConfig, which keeps its own file in the
 * same folder. Both resolve the file name against GetConfigDir and log failures instead of
 * throwing. Readers go through GetText, which gives "" for any missing key, so the typed getters
 * treat "" as unset and use their default. Changes made with SetText stay in memory until
 * SaveConfig writes them.
 */
package de.zenlatro.core.config;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

import de.zenlatro.config.local.LogHelper;

/**
 * Lokale Konfiguration des Arbeitsplatzes: Schluessel/Wert-Paare in LocalConfig.properties im
 * Konfigurationsordner. Schalter haben die Werte "JA" / "NEIN".
 */
public class LocalConfig
{
    // Konfigurationsordner: System-Property "zenlatro.config.dir" (Tests/CI), sonst <user.home>/.zenlatro
    public static final String CONFIG_DIR_PROPERTY = "zenlatro.config.dir";
    public static final String CONFIG_FILE         = "LocalConfig.properties";

    private static final Properties m_properties = new Properties();

    /**
     * Liest die Datei neu ein; fehlt sie, ist die Konfiguration leer.
     */
    public static synchronized void LoadConfig()
    {
        // Clearing first drops keys that were removed from the file since the last load.
        m_properties.clear();
        Load(m_properties, CONFIG_FILE);
    }

    public static synchronized void SaveConfig()
    {
        Save(m_properties, CONFIG_FILE, "Zenlatro lokale Konfiguration");
    }

    /**
     * Liest die Datei file_name im Konfigurationsordner in props; fehlt sie, bleibt props leer.
     */
    static void Load(Properties props, String file_name)
    {
        File file = new File(GetConfigDir(), file_name);
        // The early return leaves props as the caller passed it; it is not cleared here.
        if (!file.exists())
            return;
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8))
        {
            props.load(reader);
        }
        catch (IOException e)
        {
            LogHelper.Error1("LocalConfig.Load " + file_name, e);
        }
    }

    static void Save(Properties props, String file_name, String comment)
    {
        File file = new File(GetConfigDir(), file_name);
        // The writer creates the file or truncates an existing one, and store writes every key, so
        // keys removed in memory also disappear from the file.
        try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8))
        {
            props.store(writer, comment);
        }
        catch (IOException e)
        {
            LogHelper.Error1("LocalConfig.Save " + file_name, e);
        }
    }

    /**
     * Konfigurationsordner mit abschliessendem Trennzeichen; wird bei Bedarf angelegt.
     */
    public static String GetConfigDir()
    {
        String dir = System.getProperty(CONFIG_DIR_PROPERTY);
        // The property is read on every call, so setting it before the first load redirects all
        // config files.
        File file = dir != null ? new File(dir) : new File(System.getProperty("user.home"), ".zenlatro");
        file.mkdirs();
        // Example: user.home /home/u gives "/home/u/.zenlatro/" on Unix; the trailing separator
        // lets callers append a file name directly.
        return file.getAbsolutePath() + File.separator;
    }

    public static String GetOperatingSystem()
    {
        return System.getProperty("os.name", "");
    }

    public static boolean IsWindows()
    {
        return GetOperatingSystem().startsWith("Windows");
    }

    /**
     * Kontext-Cursor in Tabellen; an, solange MAUS_KONTEXT nicht "NEIN" ist.
     */
    public static boolean IsMausKontext()
    {
        return !GetKey("MAUS_KONTEXT").equals("NEIN");
    }

    /**
     * NO_DIALOG_DELAY = "JA": Meldungsdialoge ohne Countdown.
     */
    public static boolean IsNoDialogDelay()
    {
        // Only the exact text "JA" counts; "ja" leaves the countdown on.
        return GetKey("NO_DIALOG_DELAY").equals("JA");
    }

    /**
     * Skalierung der Oberflaeche (SWING_SCALE), Standard 1.0.
     */
    public static float GetSwingScale()
    {
        try
        {
            // Float.parseFloat ignores surrounding blanks; a comma decimal such as "1,5" fails and
            // gives 1.0.
            return GetKey("SWING_SCALE").isEmpty() ? 1.0F : Float.parseFloat(GetKey("SWING_SCALE"));
        }
        catch (NumberFormatException e)
        {
            return 1.0F;
        }
    }

    /**
     * Hoechstzahl der Objekte in der Zeitleiste (TIMELINE_MAX_SIZE), Standard 200.
     */
    public static int GetTimelineMaxSize()
    {
        try
        {
            // Integer.parseInt does not trim, so " 300" fails and gives 200, the same as any
            // unparsable value.
            return GetKey("TIMELINE_MAX_SIZE").isEmpty() ? 200 : Integer.parseInt(GetKey("TIMELINE_MAX_SIZE"));
        }
        catch (NumberFormatException e)
        {
            return 200;
        }
    }

    /**
     * Schalter oder Farbwert zum Schluessel; "" wenn nicht gesetzt.
     */
    public static String GetKey(String key)
    {
        return GetText(key);
    }

    /**
     * Text zum Schluessel; "" wenn nicht gesetzt.
     */
    public static String GetText(String key)
    {
        return m_properties.getProperty(key, "");
    }

    /**
     * Setzt den Wert im Speicher; gespeichert wird mit SaveConfig.
     */
    public static void SetText(String key, String value)
    {
        m_properties.setProperty(key, value);
    }
}
