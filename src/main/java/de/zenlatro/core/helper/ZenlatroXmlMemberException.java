/*
 * Subtype with the same title, file name and reason, so callers can catch it separately by type.
 */
package de.zenlatro.core.helper;

/**
 * Ein Element oder Attribut einer XML-Datei fehlt oder ist falsch.
 */
public class ZenlatroXmlMemberException extends ZenlatroXmlException
{
    private static final long serialVersionUID = 1L;

    public ZenlatroXmlMemberException(String dateiname, String grund)
    {
        super(dateiname, grund);
    }
}
