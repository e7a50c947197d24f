/*
 * Implements a Set on top of a WeakHashMap: the elements are the map's keys and every value is
 * Boolean.TRUE. All set operations are key lookups, and AbstractSet supplies the rest from
 * iterator and size.
 */
package de.zenlatro.util;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.WeakHashMap;

/**
 * Set that holds its elements weakly: an element no longer used elsewhere drops out once it is
 * garbage collected. Elements are compared with equals/hashCode, like in a HashSet.
 */
public class WeakHashSet<T> extends AbstractSet<T>
{
    private final WeakHashMap<T, Boolean> m_map = new WeakHashMap<>();

    @Override
    public boolean add(T element)
    {
        // put returns the previous value, which is never null for a stored key, so a null result
        // means the element was new and add reports true.
        return m_map.put(element, Boolean.TRUE) == null;
    }

    @Override
    public boolean remove(Object element)
    {
        return m_map.remove(element) != null;
    }

    @Override
    public boolean contains(Object element)
    {
        return m_map.containsKey(element);
    }

    @Override
    public Iterator<T> iterator()
    {
        // Iterates the live key set, so elements can vanish between calls once they are collected;
        // removing through the iterator removes from the map.
        return m_map.keySet().iterator();
    }

    @Override
    public int size()
    {
        return m_map.size();
    }
}
