/*
 * Base for infos that live only on the client. Texts come from toString(), and data values are
 * kept as strings in a synchronized map filled by SetDaten. Every server-related call answers with
 * a neutral value or fails.
 */
package de.zenlatro.jpa.network.local;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;

import de.zenlatro.core.helper.MyCalendar;
import de.zenlatro.core.network.helper.ZenlatroUID;
import de.zenlatro.jpa.network.helper.DataInfo;
import persistent.IObjectInfo;

/**
 * Info zu einem lokalen Objekt (Werkzeug, Test) ohne Server: ohne UID, Text ist toString(),
 * kein Icon. Unterklassen überschreiben Texte und Icons.
 */
public class ToolObjectInfo implements IObjectInfo
{
    private final Map<Integer, String> m_daten_map = Collections.synchronizedMap(new HashMap<>());

    @Override
    public String GetItemText(int textflag, int kontext)
    {
        return toString();
    }

    @Override
    public Icon GetItemIcon(int iconflag, int kontext)
    {
        return null;
    }

    @Override
    public ZenlatroUID GetZenlatroUID()
    {
        // Returns NullID() rather than null for every local object.
        return ZenlatroUID.NullID();
    }

    @Override
    public boolean IsInstanceOf(Class<?> klasse)
    {
        // Checks only the Java class of this object; there is no separate server type as in
        // RMIObjectInfo.
        return klasse.isInstance(this);
    }

    /**
     * Lokale Objekte stehen für kein Serverobjekt.
     */
    @Override
    public boolean IsValid()
    {
        return false;
    }

    @Override
    public boolean SetLocalMessage(int message, DataInfo data)
    {
        return false;
    }

    @Override
    public String GetDatenText(int datenflag)
    {
        String wert = m_daten_map.get(datenflag);
        return wert == null ? "" : wert;
    }

    @Override
    public boolean GetDatenBool(int datenflag)
    {
        // Boolean.parseBoolean is true only for "true" in any letter case, and a missing flag
        // gives false.
        return Boolean.parseBoolean(m_daten_map.get(datenflag));
    }

    @Override
    public MyCalendar GetDatenDate(int datenflag)
    {
        // Always undefined, even if SetDaten stored a date text for the flag.
        return MyCalendar.Undefined();
    }

    @Override
    public void SetDaten(int datenflag, String wert)
    {
        m_daten_map.put(datenflag, wert);
    }

    @Override
    public void DownloadFile(int datenflag, File file) throws IOException
    {
        throw new IOException("Lokales Objekt ohne Datei");
    }
}
