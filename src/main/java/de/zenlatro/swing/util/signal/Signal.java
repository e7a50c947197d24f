/*
 * Dispatches a parameterless notification to connected methods found by name through reflection,
 * followed by an optional Runnable. Emit either runs the dispatch at once or, after SetDelay,
 * coalesces bursts of calls through a java.util.Timer. The timer's ticks dispatch when a call is
 * pending and stop themselves after a quiet spell. Each dispatch is moved onto the AWT event
 * dispatch thread. Connect and disconnect calls set a stop flag that ends a dispatch loop still
 * running, so the list is not iterated further after it has changed.
 */
package de.zenlatro.swing.util.signal;

import java.awt.EventQueue;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class Signal
{
    protected Runnable      m_call               = null;  // runnable der ausgeführt wird
    protected List<ReceiverInfo> m_object_method_list = new LinkedList<>(); // Liste der Receiver
    
    protected int           m_first_delay        = 0;     // delay beim ersten ruf
    protected int           m_repeat_delay       = 0;     // delay bei jedem weiteren ruf
    protected int           m_stop_millis        = 3000;  // nach 3 sekunden beendet der timer
    protected long          m_last_call          = 0;     // last call 
    protected volatile boolean  m_is_call        = false; // ist ein aufruf gesetzt
    protected Timer         m_timer              = null;
    /**
     * Checked before each step of the dispatch loop, and reset at the start and end of each
     * dispatch.
     */
    private volatile boolean m_ausführung_stop   = false;

    public Signal()
    {
    }

    public Signal Connect(Object receiver, String slot)
    {
    	// Disconnect höchste Priorität
    	StopDispatch();
    	
        // A trailing "()" is tolerated, so "refresh()" and "refresh" resolve the same public
        // no-argument method.
        if (slot.endsWith("()"))
            slot = slot.replace("()", "");
        Method method = null;
        try
        {
        	Class<?>[] leerparam = null;
            method = receiver.getClass().getMethod(slot, leerparam);
        } catch (Exception e)
        {
            e.printStackTrace();
            // An unknown or non-public method name fails at connect time, not at emission.
            throw new RuntimeException(e.getLocalizedMessage());
        }
        m_object_method_list.add(new ReceiverInfo(receiver, method));
        return this;
    }
    
    public boolean IsConnected(Object receiver) {
    	for (ReceiverInfo receiverinfo : m_object_method_list)
    		if (!receiverinfo.IsStatic() && receiverinfo.GetReceiver() == receiver)
    			return true;
    	return false;
    }
    
    public Signal ConnectStatic(Class klasse, String slot)
    {
        if (slot.endsWith("()"))
            slot = slot.replace("()", "");
        Method method = null;
        try
        {
        	Class<?>[] leerparam = null;
            method = klasse.getMethod(slot, leerparam);
            m_object_method_list.add(new ReceiverInfo(klasse, method));
            return this;
        } catch (Exception e)
        {
            e.printStackTrace();
            throw new RuntimeException(e.getLocalizedMessage());
        }
    }
    
    public Signal Connect(Runnable call)
    {
        m_call = call;
        return this;
    }

    
    /**
     * Erste bei allen Anderen Connects
     * 
     * @param receiver
     * @param slot
     */
    public void ConnectFirst(Object receiver, String slot)
    {
    	// Disconnect höchste Priorität
    	StopDispatch();
    	
        if (slot.endsWith("()"))
            slot = slot.replace("()", "");
        Method method = null;
        try
        {
        	Class<?>[] leerparam = null;
            method = receiver.getClass().getMethod(slot, leerparam);
        } 
        catch (Exception e)
        {
            e.printStackTrace();
            throw new RuntimeException(e.getLocalizedMessage());
        }
        // Index 0 puts this receiver ahead of all earlier ones in dispatch order.
        m_object_method_list.add(0, new ReceiverInfo(receiver, method));
    }

    
    /**
     * Disconnect muss hohe Priorität haben
     * 
     * @param receiver
     */

    public void Disconnect(Object receiver)
    {
    	// Checking first means an unknown receiver neither changes the list nor stops a running
    	// dispatch.
    	if(IsConnected(receiver))
    	{
	    	// Disconnect höchste Priorität
	    	StopDispatch();
	    	
	        m_object_method_list.removeIf(receiverinfo -> !receiverinfo.IsStatic() && receiverinfo.GetReceiver() == receiver);
    	}
    }
    
    
    /**
     * Disconnect muss hohe Priorität haben
     */

    public void DisconnectAll()
    {
    	// Disconnect höchste Priorität
    	StopDispatch();
    	
    	m_object_method_list.clear();
        m_call = null;
    }

    
    /**
     * DisconnectCall muss hohe Priorität haben
     */

    public void DisconnectCall()
    {
    	// Disconnect höchste Priorität
    	StopDispatch();
    	
        m_call = null;
    }

    /**
     * Receiver.class werden nicht mehr aufgerufen, danach Call
     */
    
    private void StopDispatch()
    {
    	// Stop außerhalbe der Loop
    	m_ausführung_stop = true;
    }
    
    public Signal SetDelay(int first_delay, int repeat_delay)
    {
        // Both delays must be positive, because java.util.Timer rejects a period of zero.
        // SetDelay(200, 0) therefore switches back to immediate emission.
        if (first_delay <= 0 || repeat_delay <= 0)
        {
            m_first_delay = 0;
            m_repeat_delay = 0;
        }
        else
        {
            m_first_delay = first_delay;
            m_repeat_delay = repeat_delay;
        }
        return this;
    }

    
    public void Emit()
    {
        if (m_first_delay == 0)
        	OnEmitNow();
        else
        {
            // While the timer runs, a further Emit only marks a pending call and refreshes
            // m_last_call, so several calls between two ticks lead to one dispatch.
            if (m_timer != null)
            {
                m_is_call = true;
                m_last_call = System.currentTimeMillis();
                return;
            }

            m_is_call = true;
            m_last_call = System.currentTimeMillis();

            // Example: with SetDelay(100, 100), Emit at 0, 30 and 60 ms leads to one dispatch near
            // 100 ms. The timer then ticks idle until more than 3000 ms have passed since the call
            // at 60 ms.
            m_timer = new Timer();
            m_timer.schedule(new TimerTask()
            {
                public void run()
                {
                    OnTimer();
                }
            }, m_first_delay, m_repeat_delay);
        }
    }


    protected void OnTimer()
    {
        if (m_timer == null)
        	return;

        if (!m_is_call)
        {
            // Cancelling and dropping the timer lets the next Emit start a fresh one with the
            // first delay.
            if ((System.currentTimeMillis() - m_last_call) > m_stop_millis)
            {
                m_timer.cancel();
                m_timer = null;
            }
        } 
        else
        	OnEmitNow();
    }
    
    
    protected void OnEmitNow()
    {
        // Receivers always run on the event dispatch thread. When Emit is already on it, the
        // dispatch happens synchronously within Emit.
        if (!EventQueue.isDispatchThread())
            EventQueue.invokeLater(new Runnable()
            {
                public void run()
                {
                    OnEmitThreadSafe();
                }
            });
        else
        	OnEmitThreadSafe();
    }

    
    protected void OnEmitThreadSafe()
    {
        m_ausführung_stop = false;
        m_is_call = false;
        Iterator<ReceiverInfo> receiver_it = m_object_method_list.iterator();
        while (!m_ausführung_stop && receiver_it.hasNext())
        {
            ReceiverInfo receiverinfo = receiver_it.next();
            // Entries whose receiver was collected are removed through the iterator, the one way
            // to remove elements while this loop runs.
            if (receiverinfo.IsStatic())
            	receiverinfo.EmitStatic(null);
            else if (receiverinfo.IsReceiver())
            	receiverinfo.EmitInstance(null);
            else
            	receiver_it.remove();
        }
        // The Runnable runs even when the loop was stopped early.
        if(m_call != null)
        	m_call.run();
        m_ausführung_stop = false;
    }


	public boolean IsReceiver() {
		// An entry whose receiver has been collected still counts here until the next dispatch
		// removes it.
		return !m_object_method_list.isEmpty();
	}
}
