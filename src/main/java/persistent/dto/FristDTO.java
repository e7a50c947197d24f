/*
 * Deadline data added to DatumDTO: two pre-deadline dates, a start date, template text and the
 * emergency-deadline flag.
 */
package persistent.dto;

import java.util.Date;

/**
 * Frist: m_datum ist der Fristablauf.
 */
public class FristDTO extends DatumDTO
{
    public Date m_vorfrist1 = null;
    public Date m_vorfrist2 = null;
    public Date m_fristBeginn = null;
    public String m_fristVorlage = "";
    public boolean m_notFrist = false;
}
