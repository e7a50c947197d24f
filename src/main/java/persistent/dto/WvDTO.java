/*
 * Follow-up data added to DatumDTO: reason, template, note and priority.
 */
package persistent.dto;

public class WvDTO extends DatumDTO
{
    public String m_grund = "";
    public String m_wvVorlage = "";
    public String m_notiz = "";
    // 0 grün, 2 rot, sonst orange
    public int m_prioritaet = 1;
}
