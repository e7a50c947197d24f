/*
 * Picks a value only if it is one of the allowed candidates, otherwise the first candidate.
 */
package de.zenlatro.core.helper;

import java.util.Arrays;

/**
 * Hilfen fuer beliebige Objekte.
 */
public class ObjectHelper
{
    /** value, wenn er unter den erlaubten Werten ist, sonst der erste erlaubte Wert. */
    @SafeVarargs
    public static <T> T GetValidValue(T value, T... erlaubt)
    {
        // contains uses equals and accepts null. An empty erlaubt array throws
        // ArrayIndexOutOfBoundsException.
        return Arrays.asList(erlaubt).contains(value) ? value : erlaubt[0];
    }
}
