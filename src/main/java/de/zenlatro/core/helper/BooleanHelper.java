/*
 * Any Boolean holding true gives true; other objects, such as the string "true", give false.
 */
package de.zenlatro.core.helper;

/**
 * Boolean aus beliebigem Objekt.
 */
public class BooleanHelper
{
    /** true nur fuer Boolean.TRUE; null und alles andere ist false. */
    public static boolean GetBool(Object object)
    {
        return Boolean.TRUE.equals(object);
    }
}
