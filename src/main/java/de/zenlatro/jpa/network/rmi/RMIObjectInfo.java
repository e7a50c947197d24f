/*
 * Caches per-flag texts, icons and data of one server object in synchronized maps. Reading a text
 * or icon that is not yet cached makes a one-item prefetch call expected to fill the map, and then
 * the map is read again. Data values are only stored locally and are converted on read according
 * to their runtime type. Without a UID or a client manager, nothing is fetched and missing values
 * read as empty.
 */
package de.zenlatro.jpa.network.rmi;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;

import de.zenlatro.core.helper.MyCalendar;
import de.zenlatro.core.network.helper.ZenlatroUID;
import de.zenlatro.jpa.network.Network;
import de.zenlatro.jpa.network.helper.DataInfo;
import persistent.IObjectInfo;

/**
 * Info zu einem Serverobjekt, bestimmt durch seine UID. Texte und Icons kommen über den Client
 * Manager (GetPrefetchText/GetPrefetchIcon füllen sie mit SetItemText/SetItemIcon ein; ein
 * fehlendes Flag wird einzeln nachgeladen). Die Daten trägt der Client Manager beim Erzeugen ein.
 * Gleichheit über die UID; Infos ohne UID (Leer, Trenner) sind nur sich selbst gleich.
 */
public class RMIObjectInfo implements IObjectInfo
{
    /**
     * Both use a null UID, so by equals they are distinct from each other and from every other
     * info.
     */
    private static final RMIObjectInfo s_leer_info = new RMIObjectInfo(null, null);
    private static final RMIObjectInfo s_divider_info = new RMIObjectInfo(null, null);

    private final ZenlatroUID m_uid;
    // Art des Objekts, z.B. QPtAkte.class
    private final Class<?> m_typ;
    private final Map<Integer, String> m_text_map = Collections.synchronizedMap(new HashMap<>());
    private final Map<Integer, Icon> m_icon_map = Collections.synchronizedMap(new HashMap<>());
    // String, Boolean, Date oder byte[] (Datei)
    private final Map<Integer, Object> m_daten_map = Collections.synchronizedMap(new HashMap<>());

    public RMIObjectInfo(ZenlatroUID uid, Class<?> typ)
    {
        m_uid = uid;
        m_typ = typ;
    }

    /**
     * Das leere Objekt (keine Auswahl): ohne UID, alle Texte leer.
     */
    public static IObjectInfo GetLeerInfo()
    {
        return s_leer_info;
    }

    /**
     * Der Trenner in Listen, immer dieselbe Instanz.
     */
    public static IObjectInfo GetDividerInfo()
    {
        return s_divider_info;
    }

    private boolean IsServerObjekt()
    {
        // Both a UID and a logged-in client manager are required before any server call is made.
        return ZenlatroUID.IsNotNull(m_uid) && Network.IsClientManager();
    }

    public void SetItemText(int textflag, String text)
    {
        m_text_map.put(textflag, text);
    }

    public void SetItemIcon(int iconflag, Icon icon)
    {
        m_icon_map.put(iconflag, icon);
    }

    public void SetDatenWert(int datenflag, Object wert)
    {
        m_daten_map.put(datenflag, wert);
    }

    @Override
    public String GetItemText(int textflag, int kontext)
    {
        // Uses containsKey rather than a null check, so a flag stored with a null text counts as
        // loaded. If the prefetch leaves the flag unset, the next call asks the server again.
        if (!m_text_map.containsKey(textflag) && IsServerObjekt())
        {
            Network.GetClientManager().GetPrefetchText(Collections.<IObjectInfo>singletonList(this),
                    new int[] { textflag });
        }
        String text = m_text_map.get(textflag);
        return text == null ? "" : text;
    }

    @Override
    public Icon GetItemIcon(int iconflag, int kontext)
    {
        if (!m_icon_map.containsKey(iconflag) && IsServerObjekt())
        {
            Network.GetClientManager().GetPrefetchIcon(Collections.<IObjectInfo>singletonList(this),
                    new int[] { iconflag });
        }
        // May return null: unlike a text, a missing icon is not replaced with a default.
        return m_icon_map.get(iconflag);
    }

    @Override
    public ZenlatroUID GetZenlatroUID()
    {
        return m_uid;
    }

    @Override
    public boolean IsInstanceOf(Class<?> klasse)
    {
        // The second test uses the server type. With m_typ QPtAkte.class,
        // IsInstanceOf(QPtAkte.class) is true even though this object is an RMIObjectInfo.
        return klasse.isInstance(this) || (m_typ != null && klasse.isAssignableFrom(m_typ));
    }

    @Override
    public boolean IsValid()
    {
        return ZenlatroUID.IsNotNull(m_uid);
    }

    /**
     * Der Client bearbeitet keine Nachrichten selbst, er reicht sie an den Client Manager weiter.
     */
    @Override
    public boolean SetLocalMessage(int message, DataInfo data)
    {
        // Short-circuits: without a UID or a client manager, the manager is not called and the
        // result is false.
        return IsServerObjekt() && Network.GetClientManager().SetLocalMessage(m_uid, message, data);
    }

    @Override
    public String GetDatenText(int datenflag)
    {
        Object wert = m_daten_map.get(datenflag);
        return wert == null ? "" : wert.toString();
    }

    @Override
    public boolean GetDatenBool(int datenflag)
    {
        // Only a stored Boolean true counts, so a string "true" put in by SetDaten reads as false.
        return Boolean.TRUE.equals(m_daten_map.get(datenflag));
    }

    @Override
    public MyCalendar GetDatenDate(int datenflag)
    {
        Object wert = m_daten_map.get(datenflag);
        // Only a stored Date is converted; strings and missing values give an undefined calendar.
        return wert instanceof Date ? new MyCalendar((Date) wert) : MyCalendar.Undefined();
    }

    @Override
    public void SetDaten(int datenflag, String wert)
    {
        m_daten_map.put(datenflag, wert);
    }

    @Override
    public void DownloadFile(int datenflag, File file) throws IOException
    {
        Object wert = m_daten_map.get(datenflag);
        if (!(wert instanceof byte[]))
        {
            throw new IOException("Keine Datei zum Flag " + datenflag);
        }
        // Files.write creates the file or overwrites an existing one.
        Files.write(file.toPath(), (byte[]) wert);
    }

    @Override
    public boolean equals(Object object)
    {
        if (m_uid == null)
        {
            return this == object;
        }
        // With a UID, equality ignores type, texts and data: any RMIObjectInfo with an equal UID
        // matches.
        return object instanceof RMIObjectInfo && m_uid.equals(((RMIObjectInfo) object).m_uid);
    }

    @Override
    public int hashCode()
    {
        // Matches equals: the identity hash without a UID, and the UID's hash otherwise.
        return m_uid == null ? System.identityHashCode(this) : m_uid.hashCode();
    }

    @Override
    public String toString()
    {
        // The empty and divider infos print as "null".
        return String.valueOf(m_uid);
    }
}
