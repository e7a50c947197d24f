/*
 * Immutable string key for server objects, with content-based equals and hashCode. The empty
 * string is the null id: IsNull tests emptiness, so new ZenlatroUID("") counts as null and equals
 * NullID(), which returns one shared instance. IsValid and IsNotNull give the same answer.
 * toString returns the raw id, so new ZenlatroUID(uid.toString()) equals uid.
 */
package de.zenlatro.core.network.helper;

import java.io.Serializable;

/**
 * Eindeutige Kennung eines Serverobjekts. Wertobjekt: gleich bei gleicher Kennung, daher als
 * Schluessel in Maps und Sets verwendbar. Die leere Kennung ist die Null-ID.
 */
public final class ZenlatroUID implements Serializable
{
    private static final long        serialVersionUID = 1L;
    private static final ZenlatroUID NULL_ID          = new ZenlatroUID("");

    private final String m_id;

    public ZenlatroUID(String id)
    {
        m_id = id;
    }

    public static ZenlatroUID NullID()
    {
        return NULL_ID;
    }

    /**
     * true, wenn uid gesetzt und nicht die Null-ID ist.
     */
    public static boolean IsNotNull(ZenlatroUID uid)
    {
        // Handles a missing reference as well, e.g. null and new ZenlatroUID("") both give false.
        return uid != null && uid.IsNotNull();
    }

    public boolean IsNull()
    {
        return m_id.isEmpty();
    }

    public boolean IsNotNull()
    {
        return !IsNull();
    }

    public boolean IsValid()
    {
        return !IsNull();
    }

    @Override
    public boolean equals(Object other)
    {
        return other instanceof ZenlatroUID && m_id.equals(((ZenlatroUID) other).m_id);
    }

    @Override
    public int hashCode()
    {
        return m_id.hashCode();
    }

    @Override
    public String toString()
    {
        return m_id;
    }
}
