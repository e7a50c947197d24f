package de.zenlatro.dialogbase;

import de.zenlatro.config.local.LogHelper;
import de.zenlatro.core.helper.ClipboardHelper;
import de.zenlatro.core.helper.IProgressHandler;
import de.zenlatro.core.helper.ITextConsumer;
import de.zenlatro.core.helper.StringHelper;
import de.zenlatro.swing.control.MultiLineControl;
import de.zenlatro.swing.control.PopmenuControl;
import de.zenlatro.swing.control.ProgressbarControl;
import de.zenlatro.swing.helper.SwingSizeHelper;

import java.awt.Font;

import javax.swing.SwingUtilities;

public abstract class LoggingDialog extends Ui_LoggingDialog
{
	protected MultiLineControl	m_protokoll_area = new MultiLineControl( fm_LogPane );
	protected ProgressbarControl	m_progress_control = new ProgressbarControl( fm_progressBar, fm_hinweisLabel );
	protected ITextConsumer		m_log_text_consumer = new LogTextConsumer();


	//-------------------------------------------------------------------------
	public LoggingDialog()
	{
		fm_LogPane.setFont( new Font( "Dialog", java.awt.Font.PLAIN, SwingSizeHelper.GetScaleInt( 13 ) ) );

		m_protokoll_area.ConnectRightButtonClicked( () ->
		{
			OnMenu();
		} );
	}

	public IProgressHandler GetProgressHandler()
	{
		return m_progress_control.GetProgressHandler();
	}

	//-------------------------------------------------------------------------
	public void OnMenu()
	{
		PopmenuControl popmenu = new PopmenuControl();
		popmenu.AddMenuItem( "Kopiere Inhalt", () ->
		{
			OnCopyContent();
		} );
		popmenu.AddMenuItem( "Kopiere Auswahl", () ->
		{
			OnCopyAuswahl();
		} ).setEnabled( !m_protokoll_area.GetSelectedText().isBlank() );

		popmenu.ShowPopup( m_protokoll_area.GetComponent() );
	}

	//-------------------------------------------------------------------------
	protected void OnCopyContent()
	{
		ClipboardHelper.SetText( m_protokoll_area.GetText() );
	}

	//-------------------------------------------------------------------------
	protected void OnCopyAuswahl()
	{
		ClipboardHelper.SetText( m_protokoll_area.GetSelectedText() );
	}

	public ITextConsumer GetLogTextConsumer()
	{
		return m_log_text_consumer;
	}

	private class LogTextConsumer implements ITextConsumer
	{
		@Override
		public void AppendText( String text )
		{
			text = cleanConsoleText( text );
			text = text.replace( "\r\n", "" );
			String final_text = text.replace( "\n", "" );


			SwingUtilities.invokeLater( () ->
			{
				if( final_text.endsWith( "\r" ) )
				{
					ReplaceLastLine( final_text.replace( "\r", "" ) );
				}
				else if( final_text.endsWith( "\b" ) )
				{
					ReplaceLastChar( final_text.replace( "\b", "" ) );
				}
				else
				{
					m_protokoll_area.AddText( final_text + "\n" );
				}
			} );

			LogHelper.Log( final_text );
		}

		private void ReplaceLastChar( String replace )
		{

			String current = m_protokoll_area.GetText();
			current = StringHelper.SubString( current, 0, current.length() - 1 ) + replace;
			m_protokoll_area.SetText( current );

		}

		//-------------------------------------------------------------------------
		public void ReplaceLastLine( String newLine )
		{
			String current = m_protokoll_area.GetText();
			int lastLineBreak = current.lastIndexOf( "\n" );
			if( lastLineBreak == -1 )
			{
				m_protokoll_area.SetText( newLine );
			}
			else
			{
				m_protokoll_area.SetText( current.substring( 0, lastLineBreak + 1 ) + newLine );
			}
		}

		//---------------------------------------------------------------------------
		private String cleanConsoleText( String raw )
		{
			if( raw == null ) return "";
			// Entferne ANSI-Farbcodes und andere ESC-Sequenzen
			String cleaned = raw.replaceAll( "\u001B\\[[;\\d]*[ -/]*[@-~]", "" ) // CSI-Sequenzen
					.replaceAll( "\u0007", "" ) // BEL-Zeichen
					.replaceAll( "\t", "    " ) // Tab-Zeichen
					.replaceAll( "[\\p{Cntrl}&&[^\r\n\t\b]]", "" ); // Steuerzeichen außer Zeilenumbruch, Tab & Backspace
			String suffix = cleaned.endsWith( "\r" ) && !cleaned.endsWith( "\r\n" ) ? "\r" : cleaned.endsWith( "\b" ) ? "\b" : "";
			return cleaned.trim() + suffix;
		}
	}
}
