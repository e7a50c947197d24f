/*
 * Core-side subclass of Signal1 that adds nothing; its constructor only forwards the parameter
 * class.
 */
package de.zenlatro.core.signal;

import de.zenlatro.swing.util.signal.Signal1;

/**
 * Signal mit einem Parameter fuer den Core-Bereich; gleiche Regeln wie Signal1
 * (Slot mit Parameter der Klasse, sonst parameterlos; Aufruf im Event-Thread).
 */
public class Signal1Core<T> extends Signal1<T>
{
    public Signal1Core(Class<?> klasse)
    {
        super(klasse);
    }
}
