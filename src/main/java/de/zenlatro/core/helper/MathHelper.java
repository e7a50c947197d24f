/*
 * Static helpers that clamp numbers into a closed range, find the largest value in an int array,
 * and round floating values either half up or always up. They keep no state and rely on Math.
 */
package de.zenlatro.core.helper;

/**
 * Begrenzen und Runden.
 */
public class MathHelper
{
    /** wert auf [min, max] begrenzen. */
    public static int MinMax(int wert, int min, int max)
    {
        // Math.min caps the value at max first, then Math.max lifts it to min, so if min exceeds
        // max the result is always min: MinMax(5, 10, 3) gives max(10, 3) = 10.
        return Math.max(min, Math.min(max, wert));
    }

    public static float MinMax(float wert, float min, float max)
    {
        // NaN passes through unchanged, because Math.min and Math.max both return NaN when one
        // argument is NaN.
        return Math.max(min, Math.min(max, wert));
    }

    public static double MinMax(double wert, double min, double max)
    {
        return Math.max(min, Math.min(max, wert));
    }

    /** Wie MinMax, als Objekt. */
    public static Float GetInRange(float wert, float min, float max)
    {
        return MinMax(wert, min, max);
    }

    public static int MaxInt(int[] werte)
    {
        // An empty array returns Integer.MIN_VALUE instead of throwing.
        int max = Integer.MIN_VALUE;
        for (int wert : werte)
            max = Math.max(max, wert);
        return max;
    }

    /** Kaufmaennisch runden (43.5 ergibt 44, 43.2 ergibt 43). */
    public static int Round(float wert)
    {
        // Math.round rounds halves toward positive infinity, so -43.5 gives -43, not -44.
        return Math.round(wert);
    }

    public static long Round(double wert)
    {
        return Math.round(wert);
    }

    public static int RoundInt(double wert)
    {
        return (int) Math.round(wert);
    }

    /** Aufrunden (43.2 ergibt 44). */
    public static int RoundAufrunden(float wert)
    {
        // Math.ceil rounds toward positive infinity, so -43.2 gives -43.
        return (int) Math.ceil(wert);
    }
}
