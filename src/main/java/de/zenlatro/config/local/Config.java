/*
 * Answers operating-system questions and hands out the program's working directories. The OS name
 * and version are read once at class load, while IsWindows asks LocalConfig, which reads os.name
 * again on every call. Each directory getter builds its path, creates it and any missing parents
 * through MakeDir, and returns the absolute path. The print and drag folders sit inside the
 * per-user temp folder, so asking for either one creates that folder as well.
 */
package de.zenlatro.config.local;

import java.io.File;

import de.zenlatro.core.config.LocalConfig;

/**
 * Betriebssystem und lokale Arbeitsverzeichnisse.
 * Die Verzeichnisse werden ohne abschliessendes Trennzeichen geliefert und existieren beim Zurueckgeben.
 */
public class Config
{
    private static final String OS_NAME    = System.getProperty("os.name", "");
    private static final String OS_VERSION = System.getProperty("os.version", "");

    public static void Sleep(long millis)
    {
        try
        {
            Thread.sleep(millis);
        }
        catch (InterruptedException e)
        {
            // Restores the interrupt flag that sleep cleared, so code further up can still see the
            // interruption; the call then returns early.
            Thread.currentThread().interrupt();
        }
    }

    /*
     * Betriebssystem
     */

    public static boolean IsWindows()
    {
        return LocalConfig.IsWindows();
    }

    public static boolean IsLinux()
    {
        return OS_NAME.startsWith("Linux");
    }

    public static boolean IsMac()
    {
        return OS_NAME.startsWith("Mac");
    }

    // Die Mac-Versionen gelten jeweils "ab Version": IsLion() ist auch auf 10.15 wahr.
    public static boolean IsLeopard()
    {
        return IsMacVersion(10, 5);
    }

    public static boolean IsLion()
    {
        return IsMacVersion(10, 7);
    }

    public static boolean IsMountainLion()
    {
        return IsMacVersion(10, 8);
    }

    public static boolean IsMaverick()
    {
        return IsMacVersion(10, 9);
    }

    public static boolean IsYosemite()
    {
        return IsMacVersion(10, 10);
    }

    public static boolean IsCatalina()
    {
        return IsMacVersion(10, 15);
    }

    public static boolean IsBigSur()
    {
        return IsMacVersion(11, 0);
    }

    private static boolean IsMacVersion(int major, int minor)
    {
        if (!IsMac())
            return false;
        // Example: "10.15.7" splits to ["10","15","7"], and IsLion (10, 7) is true since 15 >= 7;
        // "11.2" passes IsCatalina because 11 > 10 decides on its own.
        String[] teile = OS_VERSION.split("\\.");
        try
        {
            int os_major = Integer.parseInt(teile[0]);
            // A version without a dot, such as "11", counts as minor 0. An empty or non-numeric
            // version makes parseInt throw, which ends in false below.
            int os_minor = teile.length > 1 ? Integer.parseInt(teile[1]) : 0;
            return os_major > major || (os_major == major && os_minor >= minor);
        }
        catch (NumberFormatException e)
        {
            return false;
        }
    }

    /*
     * Verzeichnisse
     */

    /**
     * Arbeitsverzeichnis: "work" im Konfigurationsordner.
     */
    public static String GetWorkDir()
    {
        return MakeDir(new File(LocalConfig.GetConfigDir(), "work"));
    }

    /**
     * Temporaeres Verzeichnis des Anwenders (Avatare, Parameterdateien, Kalender-SVGs).
     */
    public static String GetTempDir()
    {
        // The user name in the folder name keeps users apart on a shared temp directory.
        return MakeDir(new File(System.getProperty("java.io.tmpdir"), "zenlatro_" + System.getProperty("user.name")));
    }

    /**
     * Eigenes Verzeichnis fuer den Druck; der Druckdialog leert es beim Schliessen.
     */
    public static String GetTempPrintDir()
    {
        return MakeDir(new File(GetTempDir(), "print"));
    }

    /**
     * Verzeichnis fuer Dateien, die per Drag aus der Anwendung gezogen werden.
     */
    public static String GetTempDragDir()
    {
        return MakeDir(new File(GetTempDir(), "drag"));
    }

    private static String MakeDir(File dir)
    {
        // The result of mkdirs is not consulted, so the path is returned either way; an existing
        // folder is left as it is.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
