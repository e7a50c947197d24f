/*
 * Caches worker names per UID in a static map that all threads share. On a miss it asks
 * ObjectInfoHelper for the object and stores only non-empty names.
 */
package de.zenlatro.jpa.helper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import de.zenlatro.core.network.helper.ZenlatroUID;
import persistent.IObjectInfo;

/**
 * Daten der Kanzlei auf dem Client: die Namen der Bearbeiter, einmal vom Server gelesen und dann
 * gemerkt.
 */
public class KanzleiDaten
{
    // Textflag des Namens eines Objekts/Bearbeiters
    private static final int TEXT_NAME = 5650;

    private static final Map<ZenlatroUID, String> s_bearbeiter_name_map = new ConcurrentHashMap<>();

    /**
     * Name des Bearbeiters; "" ohne UID, ohne Client Manager oder für einen unbekannten Bearbeiter.
     * Nur gefundene Namen werden gemerkt.
     */
    public static String GetBearbeiterName(ZenlatroUID bearbeiter_uid)
    {
        // A null or null-id UID returns before any map or server access.
        if (!ZenlatroUID.IsNotNull(bearbeiter_uid))
            return "";

        String name = s_bearbeiter_name_map.get(bearbeiter_uid);
        if (name != null)
            return name;

        IObjectInfo bearbeiter = ObjectInfoHelper.GetObject(bearbeiter_uid);
        if (bearbeiter == null)
            return "";

        name = bearbeiter.GetItemText(TEXT_NAME);
        // An empty name is not stored, so a worker without a name is looked up again on every
        // call. Two threads that miss the same UID may both ask the server and both store the same
        // name.
        if (!name.isEmpty())
            s_bearbeiter_name_map.put(bearbeiter_uid, name);
        return name;
    }
}
