/*
 * Static status queries that derive the filing, reactivation and time-budget state of an AkteDTO
 * from its dates and counters. Only IsAbgelegt accepts null; every other method reads a field
 * directly and needs a non-null file.
 */
package persistent.dto;

import de.zenlatro.core.helper.StringHelper;

/**
 * Statusabfragen auf einer AkteDTO.
 */
public class AkteDTOHelper
{
    /**
     * Ohne Akte (null, z.B. bei Personen und Ordnern) false.
     */
    public static boolean IsAbgelegt(AkteDTO akte)
    {
        return akte != null && akte.m_ablage_datum != null;
    }

    public static String GetInSachen(AkteDTO akte)
    {
        return StringHelper.GetText(akte.m_inSachen);
    }

    public static String GetAktenzeichen(AkteDTO akte)
    {
        return StringHelper.GetText(akte.m_anwender_aktenzeichen);
    }

    public static String GetAblagezeichen(AkteDTO akte)
    {
        return StringHelper.GetText(akte.m_ablagezeichen);
    }

    public static boolean IsMoved(AkteDTO akte)
    {
        return akte.m_verschoben;
    }

    public static boolean IsCheckOut(AkteDTO akte)
    {
        return akte.m_ausgecheckt;
    }

    public static boolean IsKollisionGesperrt(AkteDTO akte)
    {
        return akte.m_kollision_gesperrt;
    }

    /**
     * Wieder aufgenommen und nicht erneut abgelegt.
     */
    public static boolean IsReaktiviert(AkteDTO akte)
    {
        // Example: reactivated with no filing date gives true; once filed again (m_ablage_datum
        // set) it gives false, even though m_reaktiviert_am stays set.
        return akte.m_reaktiviert_am != null && !IsAbgelegt(akte);
    }

    /**
     * Nur mit Zeitvereinbarung: mehr Minuten erfasst als vereinbart.
     */
    public static boolean IsZeiteinheitÜberschritten(AkteDTO akte)
    {
        // Example: 60 agreed and 61 recorded gives true, and 60 recorded gives false; with 0
        // agreed the result is false whatever was recorded.
        return akte.m_zeit_vereinbart > 0 && akte.m_zeit_erfasst > akte.m_zeit_vereinbart;
    }
}
