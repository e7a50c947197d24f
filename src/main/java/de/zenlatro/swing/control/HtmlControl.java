/*
 * Wraps a JEditorPane as an HTML text field and turns its Swing events into signals that receivers
 * connect to by method name. Listeners installed once at construction raise the edited signal on
 * key presses that produce a character, the focus signals on focus changes and the hyperlink
 * signal on clicked links, while SetText raises the changed signal. A modified flag is set by
 * typing and cleared by SetText or SetModified, so callers can tell user edits from programmatic
 * ones. The remaining methods forward to the wrapped pane.
 */
package de.zenlatro.swing.control;

import de.zenlatro.core.helper.WebInfo;
import de.zenlatro.jpa.helper.HtmlHelper;
import de.zenlatro.swing.util.signal.Signal;
import de.zenlatro.swing.util.signal.Signal1;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

// -----------------------------------------------------------------------------------------------
// HtmlControl 
// -----------------------------------------------------------------------------------------------
public class HtmlControl
{
	/**
	 * Raised for every key press that yields a character; its delay is configured through SetDelay
	 * or the constructors.
	 */
	Signal m_signal_edited = new Signal();
	/**
	 * Raised only from SetText, never by typing.
	 */
	Signal m_signal_changed = new Signal();

	Signal m_focus_in = new Signal();
	Signal m_focus_out = new Signal();

	/**
	 * Carries the clicked URL, which can be null when the link target is not a valid URL.
	 */
	Signal1<URL> m_signal_hyperlink = new Signal1<>( URL.class );

	JEditorPane m_editor_pane = null;

	/**
	 * True after the user typed a character, false after SetText; it tracks key presses, not the
	 * document contents.
	 */
	boolean m_modified = false;

	// -----------------------------------------------------------------------------------------------
	// Konstruktor
	// -----------------------------------------------------------------------------------------------
	public HtmlControl( JEditorPane textfield )
	{
		// The content type is set before the listeners are installed; changing it later replaces
		// the pane's document, so any text set earlier is lost.
		textfield.setContentType( "text/html" );
		InitEditorPane( textfield );
		// The default is 100 for the first delay and 500 for the repeat delay; the other
		// constructor takes both values as arguments instead.
		m_signal_edited.SetDelay( 100 , 500 );
	}

	
	// -----------------------------------------------------------------------------------------------
	public void SetDelay( int first_delay , int repeat_delay )
	{
		m_signal_edited.SetDelay( first_delay , repeat_delay );
	}

	// -----------------------------------------------------------------------------------------------
	// Konstruktor
	// -----------------------------------------------------------------------------------------------
	public HtmlControl( JEditorPane textfield , int first_delay , int repeat_delay )
	{
		textfield.setContentType( "text/html" );
		InitEditorPane( textfield );
		m_signal_edited.SetDelay( first_delay , repeat_delay );
	}

	// -----------------------------------------------------------------------------------------------
	public HtmlControl SetPlain()
	{
		// Switching to plain text replaces the document, so call this before SetText rather than
		// after; it returns this so it can be chained onto the constructor.
		m_editor_pane.setContentType("text/plain");
		return this;
	}

	// -----------------------------------------------------------------------------------------------
	private void InitEditorPane( JEditorPane textfield )
	{
		DragAndDropControl.WORKAROUND_DndFreeze.enable( textfield );	

		// The pane is stored before the listeners are added, because they and every other method
		// reach it through this field.
		m_editor_pane = textfield;
		m_editor_pane.addKeyListener( new KeyListener()
		{
			// -----------------------------------------------------------------------------------------------
			@Override
			public void keyPressed( KeyEvent keyEvent )
			{
				// The check runs on key press, so each auto-repeated press of a held key marks the
				// field modified and raises the signal again.
				if ( IsEingabeTaste( keyEvent ) )
				{
					m_modified = true;
					m_signal_edited.Emit();
				}
			}

			// -----------------------------------------------------------------------------------------------
			@Override
			public void keyReleased( KeyEvent e )
			{
			}

			// -----------------------------------------------------------------------------------------------
			@Override
			public void keyTyped( KeyEvent e )
			{
			}
		});

		m_editor_pane.addFocusListener( new FocusListener()
		{
			// -----------------------------------------------------------------------------------------------
			@Override
			public void focusGained( FocusEvent e )
			{
				m_focus_in.Emit();
			}

			// -----------------------------------------------------------------------------------------------
			@Override
			public void focusLost( FocusEvent e )
			{
				m_focus_out.Emit();
			}		
		});

		m_editor_pane.addHyperlinkListener( new HyperlinkListener()
		{
			// -----------------------------------------------------------------------------------------------
			@Override
			public void hyperlinkUpdate( HyperlinkEvent link_event )
			{
				// Only clicks are forwarded; ENTERED and EXITED events from hovering over a link
				// are ignored. HTML panes deliver these events only while they are not editable.
				if ( link_event.getEventType() == HyperlinkEvent.EventType.ACTIVATED )
				{
					URL url = link_event.getURL();

					m_signal_hyperlink.Emit( url );
				}
			}
		});

		TextEditControl.AddMacKeyStroke( textfield );
	}

	// -----------------------------------------------------------------------------------------------
	// Liefert true, wenn die Taste ein Zeichen erzeugt
	// -----------------------------------------------------------------------------------------------
	static protected boolean IsEingabeTaste( KeyEvent keyEvent )
	{
		return KeyEvent.CHAR_UNDEFINED != keyEvent.getKeyChar();
	}

	// -----------------------------------------------------------------------------------------------
	public void ConnectTextEdited( Object receiver , String slot )
	{
		m_signal_edited.Connect( receiver , slot );
	}

	// -----------------------------------------------------------------------------------------------
	public void ConnectTextChanged( Object receiver , String slot )
	{
		m_signal_changed.Connect( receiver , slot );
	}

	// -----------------------------------------------------------------------------------------------
	public void ConnectFocusIn( Object receiver , String slot )
	{
		m_focus_in.Connect( receiver , slot );
	}

	// -----------------------------------------------------------------------------------------------
	public void ConnectFocusOut( Object receiver , String slot )
	{
		m_focus_out.Connect( receiver , slot );
	}

	// -----------------------------------------------------------------------------------------------
	public void ConnectHyperlinkClicked( Object receiver , String slot , Class<? extends URL> klass )
	{
		m_signal_hyperlink.Connect( receiver , slot , klass );
	}

	// -----------------------------------------------------------------------------------------------
	// Aktuellen Text als reinen Text liefern
	// -----------------------------------------------------------------------------------------------
	public String GetPlainText()
	{
		// The HTML markup from the pane is passed to HtmlHelper, which produces the plain form.
		return HtmlHelper.GetPlainText( m_editor_pane.getText() );
	}

	// -----------------------------------------------------------------------------------------------
	public String GetHtmlText()
	{
		return m_editor_pane.getText();
	}

	// -----------------------------------------------------------------------------------------------
	public void SetText( String text )
	{
		m_editor_pane.setText( text );
		// Moving the caret to the start scrolls the pane back to the top after the new text was
		// loaded.
		m_editor_pane.setCaretPosition( 0 );

		// The changed signal fires before the flag is cleared, so a receiver that calls IsModified
		// during the signal still sees the state from before SetText.
		m_signal_changed.Emit();

		// Setting text does not go through the key listener, so the new content counts as
		// unmodified.
		m_modified = false;
	}

	// -----------------------------------------------------------------------------------------------
	public void SetToolTip( String tip )
	{
		m_editor_pane.setToolTipText( tip );
	}

	// -----------------------------------------------------------------------------------------------
	public void SetModified( boolean modified )
	{
		m_modified = modified;
	}

	// -----------------------------------------------------------------------------------------------
	public boolean IsModified()
	{
		return m_modified;
	}

	// -----------------------------------------------------------------------------------------------
	public void SetFocus()
	{
		m_editor_pane.requestFocusInWindow();
	}

	// -----------------------------------------------------------------------------------------------
	public void SelectAll()
	{
		m_editor_pane.selectAll();
	}

	// -----------------------------------------------------------------------------------------------
	public void SetSelection( int start , int end )
	{
		m_editor_pane.setSelectionStart( start );
		m_editor_pane.setSelectionEnd( end );
	}

	// -----------------------------------------------------------------------------------------------
	public JEditorPane GetComponent()
	{
		return m_editor_pane;
	}

	// -----------------------------------------------------------------------------------------------
	public void SetEnabled( boolean enabled )
	{	
		m_editor_pane.setEnabled( enabled );
	}

	// -----------------------------------------------------------------------------------------------
	public void SetVisible( boolean visible )
	{	
		m_editor_pane.setVisible( visible );
	}

	// -----------------------------------------------------------------------------------------------
	public void SetColor( Color color )
	{	
		m_editor_pane.setForeground( color );
	}

	// -----------------------------------------------------------------------------------------------
	public void ConnectHyperlink()
	{
		// Links open only after this call, which connects the hyperlink signal to OnLink on this
		// control; the pane must also be non-editable for HTML link clicks to arrive.
		ConnectHyperlinkClicked( this , "OnLink" , URL.class );
	}

	// -----------------------------------------------------------------------------------------------
	public void OnLink( URL url )
	{
		// A null URL from an unresolvable link is dropped instead of being passed to WebInfo.
		if ( null != url )
		{
			WebInfo.ShowURI( url );
		}
	}

	// -----------------------------------------------------------------------------------------------
	public void SetEditable( boolean editable )
	{
		m_editor_pane.setEditable( editable );
	}

	// ------------------------------------------------------------------------------------------------
	public void ScrollToAnfang()
	{
		// Putting the caret at position 0 scrolls the view to the top and drops any selection.
		m_editor_pane.setCaretPosition( 0 );
	}	

	// ------------------------------------------------------------------------------------------------
	public void SetContentHtml()
	{
		// Like SetPlain, switching the content type replaces the document and discards the current
		// text.
		m_editor_pane.setContentType( "text/html" );
	}

	// ------------------------------------------------------------------------------------------------
	public void SetContentPlain()
	{
		// Same effect as SetPlain, but without returning the control for chaining.
		m_editor_pane.setContentType( "text/plain" );
	}	
}
