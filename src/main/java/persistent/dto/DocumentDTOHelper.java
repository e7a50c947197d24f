/*
 * Copies a document's post dates into a VersandStatus, reads them back as MyCalendar values, and
 * classifies the post direction. Callers first build the status with GetVersandStatus and then
 * pass it to the date getters, which never touch the DTO.
 */
package persistent.dto;

import de.zenlatro.core.helper.MyCalendar;
import persistent.VersandStatus;

/**
 * Post-Richtung und Versanddaten eines Dokuments. Fehlende Daten kommen als
 * MyCalendar.Undefined() zurück (IsValid() false), nie als null.
 */
public class DocumentDTOHelper
{
    public static VersandStatus GetVersandStatus(DocumentDTO doc)
    {
        // Each field takes the same Date reference from the DTO, so the status and the DTO share
        // those Date objects.
        VersandStatus status = new VersandStatus();
        status.m_versendet = doc.m_versand_datum;
        status.m_zugestellt = doc.m_zustell_datum;
        status.m_eingegangen = doc.m_eingang_datum;
        status.m_gelesen = doc.m_gelesen_datum;
        return status;
    }

    public static boolean IsPosteingang(DocumentDTO doc)
    {
        // A RICHTUNG_INTERN document is neither incoming nor outgoing.
        return doc.m_richtung == DocumentDTO.RICHTUNG_EINGANG;
    }

    public static boolean IsPostausgang(DocumentDTO doc)
    {
        return doc.m_richtung == DocumentDTO.RICHTUNG_AUSGANG;
    }

    public static MyCalendar GetPosteingangDatum(VersandStatus status)
    {
        return new MyCalendar(status.m_eingegangen);
    }

    public static MyCalendar GetPosteingangGelesenDatum(VersandStatus status)
    {
        return new MyCalendar(status.m_gelesen);
    }

    public static MyCalendar GetVersandDatum(VersandStatus status)
    {
        return new MyCalendar(status.m_versendet);
    }

    public static MyCalendar GetZustellDatum(VersandStatus status)
    {
        return new MyCalendar(status.m_zugestellt);
    }
}
