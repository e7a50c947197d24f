/*
 * Object access error that carries only a reason under the default title "Fehler".
 */
package de.zenlatro.core.helper;

/**
 * Fehler beim Zugriff auf ein Objekt.
 */
public class ZenlatroObjectException extends ZenlatroException
{
    private static final long serialVersionUID = 1L;

    public ZenlatroObjectException(String grund)
    {
        super(grund);
    }
}
