/*
 * Console logging with a global verbosity level and two switches, all kept in public static fields
 * that any code may change. Init copies LOG_LEVEL and LOG_DEBUG from LocalConfig, so it only sees
 * them once LocalConfig has loaded its file. Normal and debug output go to System.out and errors
 * to System.err. The Error variants always print the message and add the stack trace only when
 * LOG_LEVEL reaches their level. StartMillis keeps one shared timestamp for rough timing.
 */
package de.zenlatro.config.local;

import de.zenlatro.core.config.LocalConfig;

/**
 * Einfaches Logging auf die Konsole.
 * LOG_LEVEL 1: normale Meldungen, 2: ausfuehrlich, 3: alles (Log3 und Stacktraces von Error2).
 */
public class LogHelper
{
    public static int     LOG_LEVEL       = 1;
    public static boolean LOG_DEBUG       = false;
    public static boolean LOG_PERFORMANCE = false;

    /**
     * Set at class load, so the first StartMillis reports the time since this class was loaded.
     */
    private static long   m_start_millis  = System.currentTimeMillis();

    /**
     * Liest LOG_LEVEL und LOG_DEBUG ("JA") aus der lokalen Konfiguration, soweit dort gesetzt.
     */
    public static void Init()
    {
        String level = LocalConfig.GetKey("LOG_LEVEL");
        if (!level.isEmpty())
        {
            try
            {
                // A value that does not parse leaves LOG_LEVEL at its previous setting and is
                // reported through LogError.
                LOG_LEVEL = Integer.parseInt(level.trim());
            }
            catch (NumberFormatException e)
            {
                LogError("LogHelper.Init: LOG_LEVEL ist keine Zahl: " + level);
            }
        }
        // Only the exact text "JA" switches debug output on; Init never switches it back off.
        if (LocalConfig.GetKey("LOG_DEBUG").equals("JA"))
            LOG_DEBUG = true;
    }

    /**
     * Startet die Zeitmessung neu; mit LOG_PERFORMANCE wird der Abstand zum vorigen Start ausgegeben.
     */
    public static long StartMillis()
    {
        long jetzt = System.currentTimeMillis();
        if (LOG_PERFORMANCE)
            System.out.println("performance: " + (jetzt - m_start_millis) + " ms");
        m_start_millis = jetzt;
        return jetzt;
    }

    public static void Log(String text)
    {
        System.out.println(text);
    }

    public static void Log1(String text)
    {
        if (LOG_LEVEL >= 1)
            System.out.println(text);
    }

    public static void Log2(String text)
    {
        if (LOG_LEVEL >= 2)
            System.out.println(text);
    }

    public static void Log3(String text)
    {
        if (LOG_LEVEL >= 3)
            System.out.println(text);
    }

    public static void LogDebug(String text)
    {
        if (LOG_DEBUG)
            System.out.println("DEBUG: " + text);
    }

    public static void LogError(String text)
    {
        System.err.println("ERROR: " + text);
    }

    public static void Test(String text)
    {
        if (LOG_DEBUG)
            System.out.println("TEST: " + text);
    }

    /*
     * Fehler: die Meldung immer, den Stacktrace ab der jeweiligen Stufe (Error immer).
     */

    public static void Error(Throwable e)
    {
        PrintError(null, e, 0);
    }

    public static void Error1(Throwable e)
    {
        PrintError(null, e, 1);
    }

    public static void Error1(String ort, Throwable e)
    {
        PrintError(ort, e, 1);
    }

    public static void Error2(Throwable e)
    {
        PrintError(null, e, 2);
    }

    public static void Error2(String ort, Throwable e)
    {
        PrintError(ort, e, 2);
    }

    private static void PrintError(String ort, Throwable e, int level)
    {
        System.err.println("ERROR: " + (ort == null ? "" : ort + ": ") + e);
        // Example with LOG_LEVEL 1: Error and Error1 print the message and the stack trace, while
        // Error2 prints only the message line.
        if (LOG_LEVEL >= level)
            e.printStackTrace();
    }
}
