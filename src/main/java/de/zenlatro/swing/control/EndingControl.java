package de.zenlatro.swing.control;

import de.zenlatro.core.signal.TimerControl;
import de.zenlatro.swing.util.signal.Signal;

/**
 * Emits once after input has been quiet for the wait time. Example with a 500 ms wait: inputs at 0
 * and 300 ms lead to one emit, on the first timer tick later than 800 ms.
 */
public class EndingControl 
{
	int m_wait_until_ending				= 0;
	Signal m_signal_ending   			= new Signal();
	long   m_last_signal_in	 			= 0L;
	boolean m_signal_pending 			= false;
	TimerControl m_check_timer 			= null;
	
	public static final String SlotOnSignalInMethod 	= "OnSignalInMethod()";

	/**
	 * Control - Verzögernde Signal
	 * 
	 * @param wait_until_ending : Wartezeit in msek
	 * @param receiver : Objekt, das das Signal empfängt
	 * @param slot : Methode, die beim Signal aufgerufen wird (Parameterlos)
	 */
	public EndingControl(int wait_until_ending,Object receiver, String slot)
	{
		m_wait_until_ending = wait_until_ending;
		m_signal_ending.Connect(receiver, slot);
		// The timer interval is fixed to the initial wait. SetDelay changes only the threshold.
		m_check_timer = new TimerControl(wait_until_ending);
		m_check_timer.ConnectTimer(this,"OnCheckTimer()");
	}
	
	// Slot
	// signal in
	public void OnSignalInMethod()
	{
		m_signal_pending    = true;
		m_last_signal_in    = System.currentTimeMillis();
		m_check_timer.Start();
	}
	
	// Timer - Slot
	public void OnCheckTimer()
	{
		if (!m_signal_pending)
			m_check_timer.Stop();	
		else
		{
			long time_diff = System.currentTimeMillis()-m_last_signal_in;
			// The comparison is strict, so an emit can slip to the following tick.
			if (time_diff>m_wait_until_ending)
			{
				m_signal_pending = false;
				m_check_timer.Stop();
				m_signal_ending.Emit();
			}
		}
	}
	
	public void SetDelay(int msek)
	{
		m_wait_until_ending = msek;
	}
	
}
