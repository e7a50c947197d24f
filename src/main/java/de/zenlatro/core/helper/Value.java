/*
 * Mutable holder passed by reference, so several parties share one value: Get reads it, Set and
 * SetValue replace it, and the no-argument constructor leaves it null.
 */
package de.zenlatro.core.helper;

import java.util.Objects;

/**
 * Veraenderbarer Wert, der per Referenz geteilt wird. Gleich, wenn die Werte gleich sind.
 */
public class Value<T>
{
    protected T m_value;

    public Value()
    {
    }

    public Value(T value)
    {
        m_value = value;
    }

    public T Get()
    {
        return m_value;
    }

    public void Set(T value)
    {
        m_value = value;
    }

    /** Wie Set. */
    public void SetValue(T value)
    {
        m_value = value;
    }

    @Override
    public boolean equals(Object other)
    {
        // Equality and hash follow the content, so a Value used as a hash key must not be changed
        // while it is stored; two empty Values are equal.
        return (other instanceof Value) && Objects.equals(m_value, ((Value<?>) other).m_value);
    }

    @Override
    public int hashCode()
    {
        return Objects.hashCode(m_value);
    }
}
