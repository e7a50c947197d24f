/*
 * Stores one text per textflag in a synchronized map and a single icon, and answers GetItemText
 * and GetItemIcon from them without any server call.
 */
package de.zenlatro.jpa.helper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;

import de.zenlatro.core.persistent.hilfsklassen.ZenlatroIcon;
import de.zenlatro.jpa.network.local.ToolObjectInfo;

/**
 * Lokale Info ohne Server mit festen Texten: ein Text je Textflag und ein Icon für alle
 * Iconflags. Ein nicht gesetztes Flag gibt "". Jede TextInfo ist nur sich selbst gleich, so
 * bleiben gleich beschriftete Zeilen eigene Zeilen.
 */
public class TextInfo extends ToolObjectInfo
{
    private final Map<Integer, String> m_text_map = Collections.synchronizedMap(new HashMap<>());
    private ZenlatroIcon m_icon = null;

    public void SetItemText(int textflag, String text)
    {
        m_text_map.put(textflag, text);
    }

    public void SetItemIcon(ZenlatroIcon icon)
    {
        m_icon = icon;
    }

    @Override
    public String GetItemText(int textflag, int kontext)
    {
        String text = m_text_map.get(textflag);
        return text == null ? "" : text;
    }

    @Override
    public Icon GetItemIcon(int iconflag, int kontext)
    {
        // The iconflag is ignored: every flag gets the same icon, which is null until SetItemIcon
        // is called.
        return m_icon;
    }

    /**
     * Anzeigename (z.B. im Check-Menü der Tabelle): der Text des kleinsten gesetzten Flags.
     */
    @Override
    public String toString()
    {
        // Iterating the key set of a synchronized map needs the map's own lock. With flags 3 and 7
        // set, this returns the text of 3.
        synchronized (m_text_map)
        {
            return m_text_map.isEmpty() ? "" : m_text_map.get(Collections.min(m_text_map.keySet()));
        }
    }
}
