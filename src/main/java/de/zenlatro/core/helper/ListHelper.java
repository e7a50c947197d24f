/*
 * Creates and copies lists. Every copy is a new ArrayList, so adding to or removing from the
 * result never changes the source; ConvertToList and ReduceList only delegate to the CopyList
 * overloads.
 */
package de.zenlatro.core.helper;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

/**
 * Hilfen fuer Listen und Sammlungen.
 */
public class ListHelper
{
    /** Neue, veraenderbare Liste aus den Werten. */
    @SafeVarargs
    public static <T> List<T> GetList(T... werte)
    {
        // Arrays.asList alone is fixed-size; wrapping it in an ArrayList allows add and remove.
        return new ArrayList<>(Arrays.asList(werte));
    }

    /** Flache Kopie. */
    public static <T> List<T> CopyList(Collection<T> liste)
    {
        return new ArrayList<>(liste);
    }

    /** Flache Kopie der ersten max Elemente. */
    public static <T> List<T> CopyList(Collection<T> liste, int max)
    {
        // The capacity is clamped to the range 0 to size, so a negative max cannot throw; with max
        // -1 the loop stops at once and the result is empty.
        List<T> kopie = new ArrayList<>(Math.min(Math.max(max, 0), liste.size()));
        for (T element : liste)
        {
            if (kopie.size() >= max)
                break;
            kopie.add(element);
        }
        return kopie;
    }

    /** Wie CopyList. */
    public static <T> List<T> ConvertToList(Collection<T> liste)
    {
        return CopyList(liste);
    }

    /** Neue Liste mit den ersten max Elementen. */
    public static <T> List<T> ReduceList(List<T> liste, int max)
    {
        return CopyList(liste, max);
    }

    /** Erstes Element oder null. */
    public static <T> T GetFirstElement(List<T> liste)
    {
        return liste.isEmpty() ? null : liste.get(0);
    }

    /** Letztes Element oder null. */
    public static <T> T GetLastElement(List<T> liste)
    {
        return liste.isEmpty() ? null : liste.get(liste.size() - 1);
    }

    /** Entfernt alle null-Eintraege. */
    public static void RemoveNull(Collection<?> liste)
    {
        liste.removeIf(Objects::isNull);
    }

    @SuppressWarnings("unchecked")
    public static <T> T[] ToArray(Collection<T> liste, Class<T> klasse)
    {
        // Array.newInstance creates a real array of the given class, so a caller gets for example
        // a String[] rather than an Object[].
        return liste.toArray((T[]) Array.newInstance(klasse, liste.size()));
    }

    public static int[] ToIntArray(List<Integer> liste)
    {
        // Unboxing throws NullPointerException on a null element.
        return liste.stream().mapToInt(Integer::intValue).toArray();
    }
}
