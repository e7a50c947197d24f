/*
 * Reads only the executed flag; m_erledigt (obsolete) plays no part.
 */
package persistent.dto;

public class AufgabeDTOHelper
{
    public static boolean IsAusgeführt(AufgabeDTO aufgabe)
    {
        return aufgabe.m_ausgeführt;
    }
}
