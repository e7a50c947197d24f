/*
 * Gives comparators a shared null ordering in which null sorts before every value.
 */
package de.zenlatro.core.helper;

/**
 * Null-Behandlung fuer Comparatoren: erst isNull pruefen, dann compareNull nehmen.
 * null steht vor jedem Wert.
 */
public interface ICompareHelper
{
    /** Mindestens einer ist null. */
    default boolean isNull(Object a, Object b)
    {
        return (a == null) || (b == null);
    }

    /** Beide null: 0; nur a null: -1; nur b null: 1. */
    default int compareNull(Object a, Object b)
    {
        // a == b covers the case where both are null; isNull was already true, so exactly one of
        // them is null after this point.
        if (a == b)
            return 0;
        return (a == null) ? -1 : 1;
    }
}
