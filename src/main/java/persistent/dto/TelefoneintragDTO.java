/*
 * Client data of a phone note: caller, status, priority, caller colour code, call and callback
 * details, and the linked file and people.
 */
package persistent.dto;

import java.util.Date;

import de.zenlatro.core.network.helper.ZenlatroUID;

public class TelefoneintragDTO extends ObjectDTO
{
    public String m_anrufer = "";
    /**
     * Starts as ZenlatroUID.NullID(), not null, unlike the other UID fields here.
     */
    public ZenlatroUID m_anrufer_uid = ZenlatroUID.NullID();
    // 0..9, siehe TelefoneintragDTOHelper.GetStatusText
    public int m_status = 0;
    // 1..3
    public int m_prio = 1;
    // 1 Mandant, 2/6 Gegner, 3..5 Anwalt, sonst neutral
    public int m_display_anrufer_farbcode = 0;

    public Date m_anruf_datum = null;
    public Date m_rückruf_datum = null;
    public String m_rückruf_nummer = "";
    public String m_notiz = "";

    public ZenlatroUID m_akte_uid = null;
    // Aktenzeichen/Kurztext der Akte, leer ohne Akte
    public String m_akte_text = "";
    public ZenlatroUID m_anruf_für = null;
    public ZenlatroUID m_aufgenommen_von = null;
}
