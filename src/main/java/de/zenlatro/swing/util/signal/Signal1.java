/*
 * Works like the parameterless signal but hands one value of type T to each receiver. At dispatch
 * time it checks that the value is an instance of the class given to the constructor. Receivers
 * may take that value or no parameter at all, and static targets are looked up with an explicit
 * parameter class. Emissions go through the same optional timer coalescing and always run on the
 * AWT event dispatch thread.
 */
package de.zenlatro.swing.util.signal;

import java.awt.EventQueue;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class Signal1<T>
{
    protected List<ReceiverInfo> m_object_method_list = new LinkedList<>(); // Liste der Receiver
    /**
     * Used for the runtime check in OnEmitThreadSafe, since T itself is erased.
     */
    private Class<?>             m_ref_class          = null;
    
    protected int                m_first_delay        = 0;       // delay beim ersten ruf
    protected int                m_repeat_delay       = 0;       // delay bei jedem weiteren ruf
    protected int                m_stop_millis        = 3000;    // nach 3 sekunden beendet der timer
    protected long               m_last_call          = 0;       // last call 
    protected volatile boolean   m_is_call            = false; // ist ein aufruf gesetzt
    protected Timer              m_timer              = null;

    public Signal1(Class<?> klasse)
    {
    	m_ref_class = klasse;
    }

    public void Connect(Object receiver, String slot)
    {
        if (slot.endsWith("()"))
            slot = slot.replace("()", "");
        Method method = null;
        try
        {
        	Class<?>[] leerparam = null;
            // Resolves a no-argument method; at emission such a receiver is called without the
            // value.
            method = receiver.getClass().getMethod(slot, leerparam);
            m_object_method_list.add(new ReceiverInfo(receiver, method));
        } catch (Exception e)
        {
            e.printStackTrace();
            throw new RuntimeException(e.getLocalizedMessage());
        }
    }
    
    public void ConnectStatic(Class klasse, String slot, Class param_klasse)
    {
        if (slot.endsWith("()"))
            slot = slot.replace("()", "");
        Method method = null;
        try
        {
            method = klasse.getMethod(slot, param_klasse);
            m_object_method_list.add(new ReceiverInfo(klasse, method));
        } catch (Exception e)
        {
            e.printStackTrace();
            throw new RuntimeException(e.getLocalizedMessage());
        }
    }
    

    public Signal1<T> Connect(Object receiver, String slot, Class<?> klasse)
    {
        if (slot.endsWith("()"))
            slot = slot.replace("()", "");
        
        if(!m_ref_class.isAssignableFrom(m_ref_class))
        	throw new RuntimeException(String.format("Connect Parameter der Klasse '%s' auf '%s'", klasse.toString(), m_ref_class));
        
        Method method = null;
        try
        {
            // If no public method with that parameter class exists, the lookup falls back to a
            // no-argument method of the same name. It throws only if that one is missing too.
            method = receiver.getClass().getMethod(slot, klasse);
            m_object_method_list.add(new ReceiverInfo(receiver, method));
        } catch (Exception e)
        {
        	Connect(receiver, slot);
        }
        return this;
    }

    
    public void SetDelay(int first_delay, int repeat_delay)
    {
        // Unlike the parameterless signal, delays are reset only when both are non-positive.
        // SetDelay(0, 100) keeps a first delay of 0, so Emit still dispatches at once.
        if (first_delay <= 0 && repeat_delay <= 0)
        {
            m_first_delay = 0;
            m_repeat_delay = 0;
        }
        else
        {
            m_first_delay = first_delay;
            m_repeat_delay = repeat_delay;
        }
    }
    
    
    public void DisconnectAll()
    {
        m_object_method_list.clear();
    }

    
    public void Disconnect(Object receiver)
    {
    	m_object_method_list.removeIf(receiverinfo -> !receiverinfo.IsStatic() && receiverinfo.GetReceiver() == receiver);
    }

    
    public void Emit(final T param)
    {
        if (m_first_delay == 0)
            OnEmitNow(param);
        else
        {
            // A running timer keeps the param passed to the Emit that started it. Later calls only
            // mark a pending call and refresh m_last_call.
            if (m_timer != null)
            {
                m_is_call = true;
                m_last_call = System.currentTimeMillis();
                return;
            }
            m_is_call = true;
            m_last_call = System.currentTimeMillis();
            // The period falls back to the first delay when no repeat delay is set, because the
            // timer rejects a period of zero. SetDelay(200, 0) ticks every 200 ms.
            m_timer = new Timer();
            m_timer.schedule(new TimerTask()
            {
                public void run()
                {
                    OnTimer(param);
                }
            }, m_first_delay, m_repeat_delay > 0 ? m_repeat_delay : m_first_delay);
        }
    }


    protected void OnTimer(final T param)
    {
        if (m_timer == null)
        	return;
        if (!m_is_call)
        {
            // After more than 3000 ms without an Emit, the timer is cancelled, and the next Emit
            // starts a new one.
            if ((System.currentTimeMillis() - m_last_call) > m_stop_millis)
            {
                m_timer.cancel();
                m_timer = null;
            }
        }
        else
        	OnEmitNow(param);
    }


    private void OnEmitNow(final T param)
    {
        if (!EventQueue.isDispatchThread())
            EventQueue.invokeLater(new Runnable()
            {
                public void run()
                {
                    OnEmitThreadSafe(param);
                }
            });
        else
        	OnEmitThreadSafe(param);
    }

    
    protected void OnEmitThreadSafe(final T param)
    {
    	m_is_call = false;
    	// null passes this check; a non-null value of the wrong class throws before any receiver
    	// runs.
    	if(param != null && !m_ref_class.isInstance(param))
    		throw new RuntimeException(String.format("Fehlerhafte initialisierung der Klasse %s", this.getClass().toString()));
        Iterator<ReceiverInfo> receiver_it = m_object_method_list.iterator();
        while (receiver_it.hasNext())
        {
            ReceiverInfo receiverinfo = receiver_it.next();
            // Collected receivers are removed through the iterator while the loop runs.
            if (receiverinfo.IsStatic())
            	receiverinfo.EmitStatic(param);
            else if (receiverinfo.IsReceiver())
	            receiverinfo.EmitInstance(param);
            else
            	receiver_it.remove();
        }
    }
}
