/*
 * Client-side data of a file (Akte): parent file, reference texts, filing state, flags, and agreed
 * versus recorded minutes, all read through AkteDTOHelper.
 */
package persistent.dto;

import java.util.Date;

import de.zenlatro.core.network.helper.ZenlatroUID;

public class AkteDTO extends BrowseDTO
{
    public ZenlatroUID m_oberakte_uid = null;
    public String m_anwender_aktenzeichen = "";
    public String m_inSachen = "";
    public String m_wegen = "";
    public String m_referat = "";

    // Ablage: gesetzt, solange die Akte abgelegt ist
    public Date m_ablage_datum = null;
    /**
     * Starts empty, not null, like the other text fields here.
     */
    public String m_ablagezeichen = "";
    // nach einer Ablage wieder aufgenommen
    public Date m_reaktiviert_am = null;

    public boolean m_verschoben = false;
    public boolean m_ausgecheckt = false;
    public boolean m_kollision_gesperrt = false;

    // Zeitvereinbarung in Minuten (0 = keine) und bisher erfasste Minuten
    public int m_zeit_vereinbart = 0;
    /**
     * Compared against m_zeit_vereinbart by AkteDTOHelper.IsZeiteinheitÜberschritten.
     */
    public int m_zeit_erfasst = 0;
}
