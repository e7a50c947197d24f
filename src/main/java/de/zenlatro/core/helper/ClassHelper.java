/*
 * Two class tests on an object: Equals compares the runtime class with ==, so a subclass instance
 * fails, while IsInstanceOf also accepts subclasses and implemented interfaces.
 */
package de.zenlatro.core.helper;

public class ClassHelper
{
    /**
     * True only for exactly this class, not for subclasses. Null gives false.
     */
    public static boolean Equals(Object object, Class<?> klasse)
    {
        return object != null && object.getClass() == klasse;
    }

    /**
     * True when the object is an instance of the class or a subclass. Null gives false.
     */
    public static boolean IsInstanceOf(Object object, Class<?> klasse)
    {
        return klasse.isInstance(object);
    }
}
