/*
 * Client data of a task: due date, the separate done (obsolete) and executed states each with its
 * own date, a short remark and the UID it is meant for.
 */
package persistent.dto;

import java.util.Date;

import de.zenlatro.core.network.helper.ZenlatroUID;

public class AufgabeDTO extends ObjectDTO
{
    public Date m_ausführenAm = null;
    public Date m_erledigtAm = null;
    public Date m_ausgeführtAm = null;
    // erledigt = hinfällig
    public boolean m_erledigt = false;
    public boolean m_ausgeführt = false;
    public String m_kurzBemerkung = "";
    public ZenlatroUID m_bestimmtFuer = null;
}
