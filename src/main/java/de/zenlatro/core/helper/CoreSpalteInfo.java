/*
 * Comparator for sorting ISpalteInfo columns by GetCurrentIndex, in ascending order.
 */
package de.zenlatro.core.helper;

import java.util.Comparator;

/**
 * Helpers for column descriptions (ISpalteInfo).
 */
public class CoreSpalteInfo
{
    /**
     * Orders columns by their current view position.
     */
    public static class ISpalteColumnSorter implements Comparator<ISpalteInfo>
    {
        @Override
        public int compare(ISpalteInfo first, ISpalteInfo second)
        {
            // Integer.compare cannot overflow the way a subtraction could, and equal indices give
            // 0.
            return Integer.compare(first.GetCurrentIndex(), second.GetCurrentIndex());
        }
    }
}
