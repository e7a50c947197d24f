/*
 * Shows a modal password prompt, with an optional second field that must repeat the password. Each
 * edit in either field calls OnEingabeChanged, which enables OK only while the required fields are
 * not blank. OK goes through OnOkCheck, which compares both fields only when confirmation is on,
 * and otherwise accepts right away. GetPasswort runs Exec and returns the trimmed text after an ok
 * result, or an empty string otherwise. The setters return this, so a caller can configure and run
 * the dialog in one chain, as main does.
 */
package de.zenlatro.dialogbase;

import de.zenlatro.core.config.LocalConfig;
import de.zenlatro.swing.control.ButtonControl;
import de.zenlatro.swing.control.LabelControl;
import de.zenlatro.swing.control.NumberEditControl;
import de.zenlatro.swing.control.TextEditControl;
import de.zenlatro.swing.helper.SwingBasic;
import de.zenlatro.swing.widget.SwingMessageDialog;
import de.zenlatro.swing.widget.base.SwingMyWizard;

import java.awt.EventQueue;

public class PasswortEingabeDialog extends Ui_PasswortDialog
{
	private static final long serialVersionUID = 1L;
	
	TextEditControl		m_eingabeEdit = new TextEditControl(fm_BezeichnungEdit);
	ButtonControl		m_okButton = new ButtonControl( fm_OkButton );
	ButtonControl		m_cancelButton = new ButtonControl( fm_CancelButton );

	LabelControl		m_eingabeLabel = new LabelControl( fm_EingabeLabel );
	/**
	 * The hint label starts with a default prompt that SetHinweis can replace.
	 */
	LabelControl		m_hinweisLabel = new LabelControl( fm_HinweisLabel ).ReadFormatString().SetFormatString( "Bitte geben Sie ein Passwort ein." );
	/**
	 * The confirmation label and field start hidden, and ShowBestätigung switches both together.
	 */
	LabelControl 		m_bestätigungLabel = new LabelControl( fm_BestaetigungLabel ).SetVisible(false);
	TextEditControl		m_bestätigungEdit = new TextEditControl(fm_BestaetigungEdit).SetVisible(false);
	
	protected String m_alte_bezeichnung = "";
	private boolean	m_leertext_allowed = false;
	private String	m_fehler_text = "";
	private NumberEditControl m_number_control;
	/**
	 * Controls both the blank check in EingabeValidieren and the equality check in OnOkCheck.
	 */
	private boolean m_bestätigung = false;

	//-------------------------------------------------------------------------
	public static void main( String[] args )
	{
		LocalConfig.LoadConfig();
		LocalConfig.GetOperatingSystem();
		 
		// set look and feel of the system
		SwingBasic.Init();
		SwingBasic.SetZenlatroStyle();

		// start application
		Runnable runner = new Runnable()
		{
			@Override
			public void run()
			{
				// The dialog is built, prefilled, run and read in one expression, and the returned
				// text is printed.
				System.out.println( "Passwort: " + new PasswortEingabeDialog().SetPasswort( "123456" ).SetHinweis( "Bitte geben Sie das neue Passwort für die Connection-API ein" ).GetPasswort() );
			}
		};
		// Queues the demo on the Swing event thread so the dialog is built there.
		EventQueue.invokeLater( runner );
	}

	//-------------------------------------------------------------------------
	public PasswortEingabeDialog()
	{
		SetFrameTitel( "Passwort eingeben" );
		
		m_eingabeControl.AddWidget( fm_BezeichnungEdit );
		// The handler is passed as a name string rather than a method reference, so the compiler
		// will not flag a renamed method.
		m_eingabeEdit.ConnectTextEdited( this, "OnEingabeChanged()" );
		m_bestätigungEdit.ConnectTextEdited( this, "OnEingabeChanged()" );
		// OK stays disabled until an edit event runs OnEingabeChanged.
		m_okButton.SetEnabled( false );
		m_okButton.ConnectClicked( () ->
		{
			OnOkCheck();
		} );
		m_cancelButton.ConnectClicked( this, "Reject" );
		SetActiveDefaultButton( fm_OkButton );
		ShowBestätigung(false);
	}

	//-------------------------------------------------------------------------
	public PasswortEingabeDialog ShowBestätigung( boolean bestätigung )
	{
		this.m_bestätigung = bestätigung;

		m_bestätigungEdit.SetVisible(bestätigung);
		m_bestätigungLabel.SetVisible(bestätigung);

		// The window is packed again because showing or hiding the confirmation row changes its
		// preferred height.
		GetWindow().pack();	// resize the window
		return this;
	}
	
	//-------------------------------------------------------------------------
	public PasswortEingabeDialog SetTitel( String titel )
	{
		SetFrameTitel( titel );
		return this;
	}

	//-------------------------------------------------------------------------
	public PasswortEingabeDialog SetHinweis( String hinweis )
	{
		m_hinweisLabel.SetFormatString( hinweis );
		return this;
	}

	//-------------------------------------------------------------------------
	public PasswortEingabeDialog SetPasswort( String pw )
	{
		m_eingabeEdit.SetText( pw );
		return this;
	}

	//-------------------------------------------------------------------------
	public void OnEingabeChanged()
	{
		boolean gueltig = EingabeValidieren();
		m_okButton.SetEnabled( gueltig );
	}

	//-------------------------------------------------------------------------
	private boolean EingabeValidieren()
	{
		if(m_bestätigung)
		{
			// Both fields must hold non-whitespace text; whether they match is checked only when
			// OK is clicked.
			return !(m_eingabeEdit.GetText().isBlank() || m_bestätigungEdit.GetText().isBlank());
		}
		else
		{
			// Whitespace-only input such as "   " counts as blank and keeps OK disabled.
			return !m_eingabeEdit.GetText().isBlank();
		}

	}

	//-------------------------------------------------------------------------
	private void OnOkCheck()
	{
		if(m_bestätigung && !m_eingabeEdit.GetText().equals(m_bestätigungEdit.GetText()))
		{
			// On a mismatch the message is shown and the method returns without Accept, so the
			// dialog stays open for correction.
			SwingMessageDialog.Do("Passwort Eingabe", "Die Bestätigung stimmt nicht mit dem aktuellen Passwort überein.");
			return;
		}

		Accept();
	}

	//-------------------------------------------------------------------------
	public String GetPasswort()
	{
		// Leading and trailing spaces are dropped, so " abc " comes back as "abc"; any other
		// return code yields an empty string.
		if( Exec() == SwingMyWizard.ReturnCode.ok )
				return m_eingabeEdit.GetText().trim();
		else
			return "";
	}

	//-------------------------------------------------------------------------
	@Override
	public String GetTitel()
	{
		return GetFrameTitel();
	}

}
