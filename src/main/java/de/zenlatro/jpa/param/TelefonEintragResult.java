/*
 * Wraps one telephone-entry DTO and turns its raw fields into display values: staff and caller
 * names, strings, calendar dates and object infos resolved through ObjectInfoHelper and
 * KanzleiDaten. The constructor swaps a null DTO for an empty one, so no getter needs a null check
 * on m_dto. Only the case file (Akte) lookup is cached. Every other lookup runs again on each
 * call.
 */
package de.zenlatro.jpa.param;

import de.zenlatro.core.helper.MyCalendar;
import de.zenlatro.core.helper.StringHelper;
import de.zenlatro.core.network.helper.ZenlatroUID;
import de.zenlatro.jpa.helper.KanzleiDaten;
import de.zenlatro.jpa.helper.ObjectInfoHelper;
import persistent.IObjectInfo;
import persistent.dto.TelefoneintragDTO;

/**
 * Anzeigewerte eines Telefoneintrags (XTelefonEintragComponent). Namen und Objekte werden über
 * den Client Manager nachgeschlagen. Ohne DTO sind alle Texte leer, die Daten undefiniert und die
 * UIDs Null-IDs.
 */
public class TelefonEintragResult
{
    // Textflag des Namens eines Objekts
    private static final int TEXT_NAME = 5650;

    private final TelefoneintragDTO m_dto;
    private IObjectInfo m_akte = null;
    /**
     * This is a separate flag because a lookup that finds no case file yields null, and that null
     * must not trigger a second lookup.
     */
    private boolean m_akte_gelesen = false;

    public TelefonEintragResult(TelefoneintragDTO dto)
    {
        m_dto = dto != null ? dto : new TelefoneintragDTO();
    }

    /**
     * Die Akte des Eintrags, null ohne Akte. Wird einmal nachgeschlagen.
     */
    public IObjectInfo get_akte()
    {
        if (!m_akte_gelesen)
        {
            m_akte = ObjectInfoHelper.GetObject(m_dto.m_akte_uid);
            m_akte_gelesen = true;
        }
        return m_akte;
    }

    public IObjectInfo get_telefon_eintrag()
    {
        // This result is not cached, unlike get_akte, so each call asks ObjectInfoHelper again.
        return ObjectInfoHelper.GetObject(m_dto.m_zenlatro_uid);
    }

    public ZenlatroUID get_anruf_für()
    {
        return NichtNull(m_dto.m_anruf_für);
    }

    public String get_anruf_für_name()
    {
        // The raw field is passed on, not NichtNull's result, so a missing recipient reaches
        // GetBearbeiterName as null.
        return KanzleiDaten.GetBearbeiterName(m_dto.m_anruf_für);
    }

    public String get_aufgenommen_von_name()
    {
        return KanzleiDaten.GetBearbeiterName(m_dto.m_aufgenommen_von);
    }

    /**
     * Der erfasste Anrufer; ist keiner eingetragen, der Name der verknüpften Person.
     */
    public String get_anrufer_text()
    {
        // A non-empty free text wins. An empty string counts as not entered and falls through to
        // the linked person.
        if (m_dto.m_anrufer != null && !m_dto.m_anrufer.isEmpty())
            return m_dto.m_anrufer;
        IObjectInfo person = ObjectInfoHelper.GetObject(m_dto.m_anrufer_uid);
        // Without a linked person, or when the lookup finds none, the result is the empty string.
        return person != null ? person.GetItemText(TEXT_NAME) : "";
    }

    public ZenlatroUID get_anrufer_uid()
    {
        return NichtNull(m_dto.m_anrufer_uid);
    }

    public String get_rückruf_nummer()
    {
        return StringHelper.GetText(m_dto.m_rückruf_nummer);
    }

    public String get_notiz()
    {
        return StringHelper.GetText(m_dto.m_notiz);
    }

    public MyCalendar get_anruf_datum()
    {
        // A new MyCalendar is built from the DTO field on each call.
        return new MyCalendar(m_dto.m_anruf_datum);
    }

    public MyCalendar get_rückruf_datum()
    {
        return new MyCalendar(m_dto.m_rückruf_datum);
    }

    public int get_status()
    {
        return m_dto.m_status;
    }

    public int get_prio()
    {
        return m_dto.m_prio;
    }

    /**
     * Farbcode des Personen-Icons: 1 Mandant, 2/6 Gegner, 3..5 Anwalt, sonst neutral.
     */
    public int get_person_icon_farbe()
    {
        return m_dto.m_display_anrufer_farbcode;
    }

    /**
     * Maps a missing UID to ZenlatroUID.NullID(), so callers of the UID getters always get an
     * object and never null.
     */
    private static ZenlatroUID NichtNull(ZenlatroUID uid)
    {
        return uid != null ? uid : ZenlatroUID.NullID();
    }
}
