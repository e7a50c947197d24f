/*
 * Appointment data added to DatumDTO: template, remark and length.
 */
package persistent.dto;

public class TerminDTO extends DatumDTO
{
    public String m_terminVorlage = "";
    public String m_terminBemerkung = "";
    // Dauer in Minuten
    public int m_minuten = 0;
}
