/*
 * Mutable pair with public fields and no equals override, so two pairs compare by identity.
 */
package de.zenlatro.core.helper;

/**
 * Paar aus zwei Werten.
 */
public class Tuple<A, B>
{
    public A m_first;
    public B m_second;

    public Tuple(A first, B second)
    {
        m_first = first;
        m_second = second;
    }
}
