/*
 * Binds an integer SpinnerNumberModel to a JSpinner and reports user changes through a signal. The
 * change listener marks the control modified and emits the signal, except while SetRange or
 * SetCurrentValue run, which raise m_no_message around their own updates. The range is kept both
 * in the model and in two fields, and values passed in are clamped into it.
 */
package de.zenlatro.swing.control;

import de.zenlatro.swing.util.signal.Signal;

import java.awt.Dimension;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

// -----------------------------------------------------------------------------------------------
// IntegerSpinnerControl (Deprecated)
// -----------------------------------------------------------------------------------------------
@Deprecated
public class IntegerSpinnerControl
{
	Signal m_signal_spinner_changed = new Signal();

	JSpinner m_spinner = null;

	/**
	 * Starts with value 0, no bounds and step 1 until SetRange sets the bounds.
	 */
	SpinnerNumberModel m_model = new SpinnerNumberModel();

	int m_minrange = Integer.MIN_VALUE;
	int m_maxrange = Integer.MAX_VALUE;
	
	boolean m_modified = false;

	boolean m_no_message = false;   // Änderungen nicht an die Welt senden
	
	// -----------------------------------------------------------------------------------------------
	// Konstruktor
	// -----------------------------------------------------------------------------------------------
	public IntegerSpinnerControl( JSpinner spinner )
	{
		// The listener is attached before the model is installed and the range is set; SetRange
		// runs with messages suppressed, so clamping the value here emits nothing.
		InitButton( spinner );
		
		spinner.setModel( m_model );
		
		SetRange( Integer.MIN_VALUE , Integer.MAX_VALUE );
	}

	// -----------------------------------------------------------------------------------------------
	// Dient als Initialisierung für den Konstruktor
	// -----------------------------------------------------------------------------------------------
	private void InitButton( JSpinner spinner )
	{
		m_spinner = spinner;
		
		m_spinner.addChangeListener( new ChangeListener()
		{

			@Override
			public void stateChanged( ChangeEvent e )
			{
				if ( !m_no_message )
				{
					// Damit wird der Status nach "ausen" dokumentiert
					m_modified = true;
				
					m_signal_spinner_changed.Emit();
				}
			}			
		});		
	}
	
	// -----------------------------------------------------------------------------------------------
	public void ConnectChanged( Object receiver , String slot )
	{
		m_signal_spinner_changed.Connect( receiver , slot );
	}
	

	// -----------------------------------------------------------------------------------------------
	public void SetRange( int min_range , int max_range )
	{
		m_no_message = true;
		
		// An inverted range becomes a two-value range starting at the minimum: SetRange(10, 5)
		// yields 10 to 11.
		if ( max_range < min_range )
		{
			max_range = min_range + 1;
		}
		
		m_model.setMinimum( min_range );
		m_model.setMaximum( max_range );
		
		m_minrange = min_range;
		m_maxrange = max_range;
		
		// The current value is clamped into the new bounds, so a value of 0 with range 5 to 9
		// becomes 5; this model update is what the suppression flag silences.
		m_model.setValue( Math.max( min_range , Math.min( max_range , m_model.getNumber().intValue() ) ) );
	
		m_no_message = false;
	}	
	
	// -----------------------------------------------------------------------------------------------
	public int GetCurrentValue()
	{
		return m_model.getNumber().intValue();
	}
	
	// -----------------------------------------------------------------------------------------------
	public void SetCurrentValue( int currentvalue )
	{
		m_no_message = true;
		
		// Setzen der Werte ohne Änderung auszulösen
		m_modified = false;
		
		// Prüfen in welchen Wertebereich der Wert liegt
		currentvalue = Math.min( m_maxrange , currentvalue );
		// Clamping uses the stored range, so with range 0 to 100 a call with 150 sets 100 and one
		// with -3 sets 0.
		currentvalue = Math.max( m_minrange , currentvalue );

		// The value goes through the spinner into the shared model while the flag is set, so
		// neither the signal nor m_modified reacts.
		m_spinner.setValue( currentvalue );
	
		m_no_message = false;
	}

	// -----------------------------------------------------------------------------------------------
	public boolean IsModified()
	{
		return m_modified;
	}

	// -----------------------------------------------------------------------------------------------
	public void SetModified( boolean modified )
	{
		m_modified = modified;
	}

	// -----------------------------------------------------------------------------------------------
	// Schaltet den Focus auf den aufgesetzten Spinner
	// -----------------------------------------------------------------------------------------------
	public void SetFocus()
	{
		m_spinner.requestFocusInWindow();
	}

	// -----------------------------------------------------------------------------------------------
	public JSpinner GetComponent()
	{
		return m_spinner;
	}
	
	// -----------------------------------------------------------------------------------------------
	// Lässt die Zahlen aktiv / inaktiv sein
	// -----------------------------------------------------------------------------------------------
	public void SetEnabled( boolean enabled )
	{	
		m_spinner.setEnabled( enabled );
	}	
	
	// ------------------------------------------------------------------------------------------------
	public void SetVisible( boolean visible )
	{	
		m_spinner.setVisible( visible );
	}
	
	// ------------------------------------------------------------------------------------------------
	// separatoren aus der spinner anzeige entfernen
	// ------------------------------------------------------------------------------------------------
	public void SetNoDecimalPoint()
	{
		// The "#" pattern has no grouping separator, so 1234 is shown as 1234 instead of with a
		// thousands separator.
		JSpinner.NumberEditor number_editor = new JSpinner.NumberEditor( m_spinner , "#" );
		
	    // Feste Breite setzen
		number_editor.setPreferredSize( new Dimension( 50 , m_spinner.getPreferredSize().height ) );
	    
	    // The new editor replaces the current one with a fixed width of 50 pixels, taking the
	    // spinner's present preferred height.
	    m_spinner.setEditor( number_editor );
	}

	public boolean IsEnabled() 
	{
		return m_spinner.isEnabled();
	}

}
