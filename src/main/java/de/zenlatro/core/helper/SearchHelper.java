/*
 * Linear search for the first list entry that starts with a prefix, either case-sensitive or
 * ignoring case. List order decides which entry wins, and null entries are skipped.
 */
package de.zenlatro.core.helper;

import java.util.List;

/**
 * Suche fuer die Autovervollstaendigung: erster Eintrag, der mit dem Anfang beginnt.
 */
public class SearchHelper
{
    /** Erster Eintrag, der genau mit anfang beginnt; null, wenn keiner passt. */
    public static String GetCaseSensitiveMatch(List<String> liste, String anfang)
    {
        for (String eintrag : liste)
        {
            // An empty prefix matches the first non-null entry, and a null prefix throws
            // NullPointerException.
            if ((eintrag != null) && eintrag.startsWith(anfang))
                return eintrag;
        }
        return null;
    }

    /** Wie GetCaseSensitiveMatch, aber ohne Beachtung der Gross-/Kleinschreibung. */
    public static String GetAnyMatch(List<String> liste, String anfang)
    {
        for (String eintrag : liste)
        {
            // Compares only the first anfang.length() characters; an entry shorter than the prefix
            // does not match.
            if ((eintrag != null) && eintrag.regionMatches(true, 0, anfang, 0, anfang.length()))
                return eintrag;
        }
        return null;
    }
}
