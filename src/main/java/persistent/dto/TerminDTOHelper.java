package persistent.dto;

import java.text.SimpleDateFormat;

public class TerminDTOHelper
{
    /**
     * Beginn des Termins als "HH:mm", leer ohne Datum.
     */
    public static String GetTerminZeitText(TerminDTO termin)
    {
        if (termin.m_datum == null)
        {
            return "";
        }
        return new SimpleDateFormat("HH:mm").format(termin.m_datum);
    }
}
