package persistent;

/**
 * Typkennung für Objekte der Art Termin (für IObjectInfo.IsInstanceOf).
 */
public class QPtTermin
{
}
