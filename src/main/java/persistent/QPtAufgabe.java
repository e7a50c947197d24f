package persistent;

/**
 * Typkennung für Objekte der Art Aufgabe (für IObjectInfo.IsInstanceOf).
 */
public class QPtAufgabe
{
}
