/*
 * Client data of a note: read and done flags with their dates, a short remark, and the reader it
 * is addressed to.
 */
package persistent.dto;

import java.util.Date;

import de.zenlatro.core.network.helper.ZenlatroUID;

public class VermerkDTO extends ObjectDTO
{
    public Date m_gelesenAm = null;
    public Date m_erledigtAm = null;
    public boolean m_gelesen = false;
    public boolean m_erledigt = false;
    public String m_kurzBemerkung = "";
    // ungültige UID: für alle bestimmt
    public ZenlatroUID m_lesen_von = ZenlatroUID.NullID();
}
