package de.zenlatro.swing.control;

import de.zenlatro.swing.helper.SwingHilfe;

import javax.swing.AbstractButton;

// --------------------------------------------------------------------------------------------
// HilfeButtonControl: Button zum Anzeigen der Hilfe
// --------------------------------------------------------------------------------------------
public class HilfeButtonControl extends ButtonControl
{
	/**
	 * Each button owns its own SwingHilfe instance, so parameters set here never affect another
	 * help button.
	 */
	SwingHilfe m_swing_hilfe = new SwingHilfe();

	// -----------------------------------------------------------------------------------------------
	// Konstruktor
	// -----------------------------------------------------------------------------------------------
	public HilfeButtonControl( AbstractButton button , String titel , String description , String target )
	{
		super( button );
		// Under the Aqua look and feel this client property draws the round help button; other
		// look and feels ignore it.
		button.putClientProperty( "JButton.buttonType" , "help" );
		
		m_swing_hilfe.SetHilfeParam( titel , description , target , this );
		// Only this constructor hides the button again after the action showed it; the HelpAction
		// variant leaves it shown.
		button.setVisible( false );
	}

	// -----------------------------------------------------------------------------------------------
	// Konstruktor
	// -----------------------------------------------------------------------------------------------
	public HilfeButtonControl( AbstractButton button , HelpAction action )
	{
		super( button );
		button.putClientProperty( "JButton.buttonType" , "help" );
		m_swing_hilfe.SetHilfeParam( action , this );
	}
}
