/*
 * Keeps a fee number and per-flag texts. Ordering uses only the number through a natural sort,
 * while equals and hashCode use the number and the texts together.
 */
package de.zenlatro.jpa.param;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import de.zenlatro.jpa.network.local.ToolObjectInfo;

/**
 * Eine Gebührenposition (Zeile in GebuehrParamControl): die Gebührennummer und ein Text je
 * Spalten-Textflag. Als lokale IObjectInfo, damit GebuehrParamControl.SetItemText eine Zeile als
 * Schlüssel nimmt.
 * Sortiert wird nach der Gebührennummer, Ziffernfolgen als Zahlen ("3100" vor "7002", "1008" vor
 * "1008a"); gleich sind Positionen mit derselben Nummer und denselben Texten.
 */
public class GebuehrParam extends ToolObjectInfo implements Comparable<GebuehrParam>
{
    private final String m_nummer;
    private final Map<Integer, String> m_text_map = new HashMap<>();

    public GebuehrParam(String nummer)
    {
        // A null number becomes "", which sorts before any non-empty number.
        m_nummer = nummer == null ? "" : nummer;
    }

    public GebuehrParam SetItemText(int textflag, String text)
    {
        m_text_map.put(textflag, text);
        // Returns this, so texts can be chained after the constructor.
        return this;
    }

    /**
     * Text zum Flag, "" wenn keiner gesetzt ist.
     */
    @Override
    public String GetItemText(int textflag, int kontext)
    {
        return m_text_map.getOrDefault(textflag, "");
    }

    @Override
    public int compareTo(GebuehrParam other)
    {
        // Only the number is compared; the texts play no part in the order.
        return VergleicheNummer(m_nummer, other.m_nummer);
    }

    /**
     * Vergleicht Abschnitt für Abschnitt: Ziffernfolgen nach Zahlenwert, sonstige Zeichen nach
     * Zeichen.
     */
    static int VergleicheNummer(String a, String b)
    {
        int ia = 0;
        int ib = 0;
        while (ia < a.length() && ib < b.length())
        {
            char ca = a.charAt(ia);
            char cb = b.charAt(ib);
            // Only a digit facing another digit starts a numeric run; a digit facing a letter is
            // compared as a character.
            if (Character.isDigit(ca) && Character.isDigit(cb))
            {
                int ea = ia;
                while (ea < a.length() && Character.isDigit(a.charAt(ea)))
                    ea++;
                int eb = ib;
                while (eb < b.length() && Character.isDigit(b.charAt(eb)))
                    eb++;
                // BigInteger takes digit runs of any length without overflow. Leading zeros do not
                // count, so "007" and "7" compare as equal.
                int diff = new java.math.BigInteger(a.substring(ia, ea)).compareTo(new java.math.BigInteger(b.substring(ib, eb)));
                if (diff != 0)
                    return diff;
                ia = ea;
                ib = eb;
            }
            else
            {
                if (ca != cb)
                    return Character.compare(ca, cb);
                ia++;
                ib++;
            }
        }
        // When one side runs out, the longer remainder sorts last. For example, "1008" against
        // "1008a" stops at index 4 with 0 and 1 characters left, so "1008" comes first.
        return Integer.compare(a.length() - ia, b.length() - ib);
    }

    @Override
    public boolean equals(Object other)
    {
        return other instanceof GebuehrParam param && m_nummer.equals(param.m_nummer)
                && m_text_map.equals(param.m_text_map);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(m_nummer, m_text_map);
    }

    @Override
    public String toString()
    {
        return m_nummer;
    }
}
