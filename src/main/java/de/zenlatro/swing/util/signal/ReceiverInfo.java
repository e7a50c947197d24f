/*
 * Holds one connection target for the signal classes. It is either an instance method whose
 * receiver is kept only through a weak reference, or a static method marked by its class. Once an
 * instance receiver is garbage collected, the entry stops firing and the signals drop it.
 */
package de.zenlatro.swing.util.signal;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

public class ReceiverInfo {
    private WeakReference<Object> m_receiver = null;
    private Method                m_method   = null;
    private Class m_class;

    public ReceiverInfo(Object receiver, Method method) {
        m_receiver = new WeakReference<>(receiver);
        m_method = method;
    }

    public ReceiverInfo(Method method, Class klasse) {
        m_class = klasse;
        m_method = method;
    }

    public Object GetReceiver() {
        return m_receiver.get();
    }

    public Method GetMethod() {
        return m_method;
    }

    /**
     * Only the second constructor sets m_class. Callers test IsStatic before IsReceiver, because
     * static entries have no weak reference.
     */
    public boolean IsStatic() {
        return m_class != null;
    }

    public boolean IsReceiver() {
        return GetReceiver() != null;
    }

    public void EmitInstance(Object param) {
        // Reading the referent once into a local keeps it strongly reachable until invoke returns.
        Object receiver = GetReceiver();
        if (receiver != null) {
            Class<?>[] param_array = m_method.getParameterTypes();
            try {
                // A zero-parameter method is called without the argument; a method with more than
                // one parameter is not called at all.
                if (param_array.length == 0)
                    m_method.invoke(receiver);
                else if (param_array.length == 1) {
                    m_method.invoke(receiver, param);
                }
            } catch (Exception e) {
                // The exception is swallowed, so one failing receiver does not stop the rest of a
                // dispatch.
                e.printStackTrace();
            }
        }
    }

    public void EmitStatic(Object param) {
        try {
            Class<?>[] param_array = m_method.getParameterTypes();
            if (param_array.length == 0)
                m_method.invoke(null);
            else if (param_array.length == 1) {
                m_method.invoke(null, param);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
