/*
 * Wraps a help entry point in an action: the constructor stores the entry point, sets text and
 * description and binds the action to OnHilfe, which opens help for the stored entry point, while
 * GetIcon supplies a fixed help icon image.
 */
package de.zenlatro.swing.control;

import de.zenlatro.swing.helper.SwingHilfe;
import de.zenlatro.swing.util.PixmapCache;

import javax.swing.Icon;

// -----------------------------------------------------------------------------------------------
// HelpAction: Aktion zum Anzeigen der Hilfe zu einem Einsprung
// -----------------------------------------------------------------------------------------------
public class HelpAction extends SwingMyAction
{
	String m_einsprung = "";

	// Konstruktor
	// -----------------------------------------------------------------------------------------------
	public HelpAction( String titel , String description , String einsprung )
	{
		m_einsprung = einsprung;
		
		SetText( titel );
		SetDescription( description );
		// The slot is looked up by its name string, so renaming OnHilfe without changing this
		// string unbinds the action.
		ConnectAction( this , "OnHilfe()" );
	}

	// -----------------------------------------------------------------------------------------------
	@Override
	public Icon GetIcon()
	{
		return PixmapCache.GetIcon( "link_hilfe16.png" );
	}

	// -----------------------------------------------------------------------------------------------
	public void OnHilfe()
	{
		SwingHilfe.ShowHilfe( m_einsprung );
	}

	// -----------------------------------------------------------------------------------------------
	public String GetEinsprung()
	{
		return m_einsprung;
	}
}
