package de.zenlatro.core.helper;

/**
 * Ein Element oder Attribut einer XML-Datei fehlt oder ist falsch.
 * Achtung: der Fehlerdialog nimmt get_dateiname() als Formattext fuer get_grund()
 * (String.format(get_dateiname(), get_grund())), der Dateiname sollte also ein %s enthalten.
 */
public class ZenlatroXmlMemberException extends ZenlatroXmlException
{
    private static final long serialVersionUID = 1L;

    public ZenlatroXmlMemberException(String dateiname, String grund)
    {
        super(dateiname, grund);
    }
}
