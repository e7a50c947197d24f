/*
 * Turns a button into a help button: both constructors mark it with the help button type client
 * property and hand the help parameters, either as separate strings or as a HelpAction, to a
 * SwingHilfe instance together with this control.
 */
package de.zenlatro.swing.control;

import de.zenlatro.swing.helper.SwingHilfe;

import javax.swing.AbstractButton;

// --------------------------------------------------------------------------------------------
// HilfeButtonControl: Button zum Anzeigen der Hilfe
// --------------------------------------------------------------------------------------------
public class HilfeButtonControl extends ButtonControl
{
	/**
	 * Each control owns its own SwingHilfe, configured once in the constructor.
	 */
	SwingHilfe m_swing_hilfe = new SwingHilfe();

	// -----------------------------------------------------------------------------------------------
	// Konstruktor
	// -----------------------------------------------------------------------------------------------
	public HilfeButtonControl( AbstractButton button , String titel , String description , String target )
	{
		super( button );
		// Look-and-feels that honour this client property, such as the macOS Aqua one, draw the
		// button in their help style; others ignore it.
		button.putClientProperty( "JButton.buttonType" , "help" );
		
		m_swing_hilfe.SetHilfeParam( titel , description , target , this );
		// Like the HelpAction variant, this constructor leaves the button shown so the help can
		// be opened.
		button.setVisible( true );
	}

	// -----------------------------------------------------------------------------------------------
	// Konstruktor
	// -----------------------------------------------------------------------------------------------
	public HilfeButtonControl( AbstractButton button , HelpAction action )
	{
		super( button );
		button.putClientProperty( "JButton.buttonType" , "help" );
		// Unlike the other constructor, this one leaves the button's visibility unchanged.
		m_swing_hilfe.SetHilfeParam( action , this );
	}
}
