package persistent;

/**
 * Typkennung für Objekte der Art Akte (für IObjectInfo.IsInstanceOf).
 */
public class QPtAkte
{
}
