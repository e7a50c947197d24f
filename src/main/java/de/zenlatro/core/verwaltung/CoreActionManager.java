/*
 * Writes the user's consent to map services into the local configuration under
 * KEY_GEOMAPS_ZUSTIMMUNG and saves it at once. LocationMapHelper accepts only the exact value
 * "JA".
 */
package de.zenlatro.core.verwaltung;

import de.zenlatro.core.config.LocalConfig;

/**
 * Aktionen, die der Core bei der Anwendung ausloest.
 */
public class CoreActionManager
{
    public static final String KEY_GEOMAPS_ZUSTIMMUNG = "GEOMAPS_ZUSTIMMUNG";

    /**
     * Der Anwender hat der Nutzung der Kartendienste zugestimmt (Button in der Karte):
     * die Zustimmung wird in der lokalen Konfiguration gespeichert.
     */
    public static boolean GetGeomapsZustimmung()
    {
        LocalConfig.SetText(KEY_GEOMAPS_ZUSTIMMUNG, "JA");
        LocalConfig.SaveConfig();
        // Always true once the value has been written and saved.
        return true;
    }
}
