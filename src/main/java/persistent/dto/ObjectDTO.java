/*
 * Root of the DTO classes, holding the UID, read permission, icon and creation date that every
 * server object shares.
 */
package persistent.dto;

import java.util.Date;

import de.zenlatro.core.network.helper.ZenlatroUID;
import de.zenlatro.core.persistent.hilfsklassen.ZenlatroIcon;

/**
 * Basis aller DTOs: die Daten eines Serverobjekts, wie sie der Client liest.
 */
public class ObjectDTO
{
    public ZenlatroUID m_zenlatro_uid = null;
    // false: der Anwender darf das Objekt nicht lesen (Zeile wird ohne Inhalt gezeigt)
    public boolean m_display_rule_lesen = true;
    public ZenlatroIcon m_icon = null;
    public Date m_anlage_datum = null;

    /**
     * Standardtext in Listen: Art des Objekts und seine UID.
     */
    @Override
    public String toString()
    {
        // getClass reports the runtime subclass, so an AkteDTO prints AkteDTO followed by the
        // UID's own text, not ObjectDTO.
        return getClass().getSimpleName() + " " + m_zenlatro_uid;
    }
}
