/*
 * A progress update value plus an emitter that sends such values over a Signal1 to a receiver slot
 * named by a string. Each Send method builds one ExtProgressParam tagged with a ProgressState and
 * emits it at once. StoppProgress emits null as the end marker. Receivers tell the updates apart
 * with IsProgress, IsIntermediate and IsProgressStart.
 */
package de.zenlatro.swing.widget.util;

import de.zenlatro.swing.util.signal.Signal1;

public class ExtProgressParam
{
	static public class ProgressParamEmitter
	{
		Signal1<ExtProgressParam> m_param_signal = new Signal1<ExtProgressParam>( ExtProgressParam.class );
		
		private boolean	m_disconnect = false;

		/**
		 * The constructor is package-private, so code outside this package gets an emitter through
		 * CreateEmitter; the receiver slot is connected here once.
		 */
		ProgressParamEmitter( Object receiver, String slot )
		{
			m_param_signal.Connect( receiver, slot, ExtProgressParam.class );
		}

		public void SendText( String message )
		{
			ExtProgressParam param = new ExtProgressParam( message, ProgressState.NoProgress, 0, 0 );
			m_param_signal.Emit( param );
		}

		public void SendIntermediate( String message )
		{
			ExtProgressParam param = new ExtProgressParam( message, ProgressState.Intermediate, 0, 0 );
			m_param_signal.Emit( param );
		}

		/**
		 * This form carries ProgressRange, which is the state IsProgressStart reports, together
		 * with the maximum and the current value.
		 */
		public void SendProgress( String message, int range, int current )
		{
			ExtProgressParam param = new ExtProgressParam( message, ProgressState.ProgressRange, range, current );
			m_param_signal.Emit( param );
		}

		/**
		 * Range is left at 0 here, so a receiver needing the maximum must keep it from an earlier
		 * ProgressRange update.
		 */
		public void SendProgress( String message, int current )
		{
			ExtProgressParam param = new ExtProgressParam( message, ProgressState.ProgressValue, 0, current );
			m_param_signal.Emit( param );
		}

		public void StoppProgress()
		{
			// The parameter is null rather than an ExtProgressParam, so receiving slots have to
			// accept null.
			m_param_signal.Emit( null );
		}

		public void Disconnect()
		{
			m_param_signal.DisconnectAll();
			m_disconnect = true;
		}

		public boolean IsDisconnected()
		{
			return m_disconnect;
		}

	}
	
	static public ProgressParamEmitter CreateEmitter( Object receiver, String slot )
	{
		return new ProgressParamEmitter( receiver, slot );
	}
	
	public enum ProgressState
	{
		NoProgress,
		Intermediate,
		ProgressRange,
		ProgressValue
	}
	
	private ProgressState		m_progress_state     	= ProgressState.NoProgress; 
	String						m_message        		= "";
	int 						m_progress_range        = 0;
	int 						m_current_progress_value = 0;
	
	public ExtProgressParam( String message, ProgressState state, int range, int current )
	{
		m_message = message;
		m_progress_state = state;
		m_progress_range = range;
		m_current_progress_value = current;
	}
	
	/**
	 * Range and current value keep their field defaults of 0.
	 */
	public ExtProgressParam( String message )
	{
		m_message = message;
		m_progress_state = ProgressState.NoProgress;
	}
	
	public boolean IsProgress()
	{
		return m_progress_state != ProgressState.NoProgress;
	}
	
	public boolean IsIntermediate()
	{
		return m_progress_state == ProgressState.Intermediate;
	}
	
	public String GetMessage()
	{
		return m_message;
	}

	public int GetRange()
	{
		return m_progress_range;
	}

	/**
	 * This is true only for ProgressRange; a ProgressValue update is a progress update but not a
	 * start.
	 */
	public boolean IsProgressStart()
	{
		return m_progress_state == ProgressState.ProgressRange;
	}

	public int GetCurrentValue()
	{
		return m_current_progress_value;
	}
}
