/*
 * Conversion error titled "Umwandlungsfehler"; the reason quotes the input, e.g. abc gives 'abc'
 * kann nicht umgewandelt werden.
 */
package de.zenlatro.core.helper;

/**
 * Text laesst sich nicht in eine Zahl, einen Betrag oder ein Datum umwandeln.
 */
public class ZenlatroParseException extends ZenlatroException
{
    private static final long serialVersionUID = 1L;

    public ZenlatroParseException(String text)
    {
        super("Umwandlungsfehler", String.format("'%s' kann nicht umgewandelt werden.", text));
    }
}
