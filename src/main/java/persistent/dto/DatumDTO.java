/*
 * m_datum is the calendar date; m_erledigt and m_erledigtAm are set separately, so a done object
 * may lack a done date.
 */
package persistent.dto;

import java.util.Date;

/**
 * Objekt mit einem Datum im Kalender (Termin, Wiedervorlage, Frist).
 */
public class DatumDTO extends ObjectDTO
{
    public Date m_datum = null;
    public boolean m_erledigt = false;
    public Date m_erledigtAm = null;
}
