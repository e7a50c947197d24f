/*
 * XML file error titled "XML-Fehler" that keeps the file name beside the reason; get_grund returns
 * the same text as GetGrund and getMessage.
 */
package de.zenlatro.core.helper;

/**
 * Fehler beim Lesen oder Schreiben einer XML-Datei.
 */
public class ZenlatroXmlException extends ZenlatroException
{
    private static final long serialVersionUID = 1L;

    protected final String m_dateiname;

    public ZenlatroXmlException(String dateiname, String grund)
    {
        super("XML-Fehler", grund);
        m_dateiname = dateiname;
    }

    public String get_dateiname()
    {
        return m_dateiname;
    }

    public String get_grund()
    {
        return GetGrund();
    }
}
