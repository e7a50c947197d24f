/*
 * Client data of a document: name, date, type, post direction, and the four dates that
 * DocumentDTOHelper copies into a VersandStatus.
 */
package persistent.dto;

import java.util.Date;

public class DocumentDTO extends ObjectDTO
{
    /**
     * Values for m_richtung; the helper tests only EINGANG and AUSGANG.
     */
    public static final int RICHTUNG_INTERN = 0;
    public static final int RICHTUNG_EINGANG = 1;
    public static final int RICHTUNG_AUSGANG = 2;

    public Date m_doc_datum = null;
    public String m_doc_name = "";
    public int m_doc_typ = 0;

    // Post: Richtung und Versanddaten
    public int m_richtung = RICHTUNG_INTERN;
    public Date m_versand_datum = null;
    public Date m_zustell_datum = null;
    public Date m_eingang_datum = null;
    public Date m_gelesen_datum = null;
}
