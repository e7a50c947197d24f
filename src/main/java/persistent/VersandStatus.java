/*
 * Plain holder for a document's four post dates; DocumentDTOHelper fills it and reads it back, and
 * null means that step has no date.
 */
package persistent;

import java.util.Date;

/**
 * Versanddaten eines Dokuments: versendet, zugestellt, eingegangen, gelesen.
 */
public class VersandStatus
{
    public Date m_versendet = null;
    public Date m_zugestellt = null;
    public Date m_eingegangen = null;
    public Date m_gelesen = null;
}
