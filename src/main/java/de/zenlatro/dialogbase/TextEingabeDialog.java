/*
 * Asks for one line of text in a modal dialog, with static GetEingabe overloads that build the
 * dialog, configure it, run Exec, read the trimmed input and call FreeAll. Each edit runs
 * OnEingabeChanged. It enables OK only if the input is not empty (unless AllowLeertext), differs
 * from the preset (unless AllowAusgangstext) and is not in the list of invalid values. When the
 * input matches an invalid value, the hint label shows the error text instead of the stored hint.
 * The instance setters return this for chaining, and ExecAndGetEingabe is the instance form of the
 * run-and-read step.
 */
package de.zenlatro.dialogbase;

import de.zenlatro.core.config.LocalConfig;
import de.zenlatro.core.helper.StringHelper;
import de.zenlatro.swing.control.ButtonControl;
import de.zenlatro.swing.control.LabelControl;
import de.zenlatro.swing.control.NumberEditControl;
import de.zenlatro.swing.control.TextEditControl;
import de.zenlatro.swing.helper.SwingBasic;
import de.zenlatro.swing.helper.SwingSizeHelper;
import de.zenlatro.swing.util.NumberDocumentFilter;
import de.zenlatro.swing.widget.base.SwingMyWizard;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.List;

public class TextEingabeDialog extends Ui_TextEingabeDialog
{
	private static final long serialVersionUID = 1L;
	
	TextEditControl		m_eingabeEdit = new TextEditControl(fm_BezeichnungEdit);
	ButtonControl		m_okButton = new ButtonControl( fm_OkButton );
	ButtonControl		m_cancelButton = new ButtonControl( fm_CancelButton );
	LabelControl		m_eingabeLabel = new LabelControl( fm_EingabeLabel );
	LabelControl		m_hinweisLabel = new LabelControl( fm_HinweisLabel );
	
	/**
	 * The preset text is kept so UnzulässigerAusgangstext can detect input that has not changed.
	 */
	protected String	m_alte_bezeichnung = "";
	private boolean		m_leertext_allowed = false;
	private boolean		m_ausgangstext_allowed = false;
	private String		m_fehler_text = "";
	private NumberEditControl	m_number_control;
	/**
	 * Sample HTML hint used by main to show a grey notice above the field.
	 */
	public static final String hinweis = "<html><p style=\"color:#666666;\" >Eine nachträgliche Bearbeitung der Kundennummer ist grundsätzlich nicht erforderlich. Bitte achten Sie auf die korrekte Eingabe.</p></html>";
	/**
	 * Starts empty, so EingabeValidieren treats every input as valid until SetUngueltigeWerte
	 * supplies a list.
	 */
	private List<String> m_ungueltige_werte = new ArrayList<>();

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
				// The demo opens the four-argument overload with a title, the HTML hint, a label
				// and a preset value.
				GetEingabe("Kundennummer bearbeiten", hinweis,"Kundennummer", "KIV-2009-12");
			}
		};
		EventQueue.invokeLater( runner );
	}
	
	public static String GetEingabe(String frametitel, String voreinstellung)
	{
		TextEingabeDialog textdialog = new TextEingabeDialog();
		textdialog.SetFrameTitel(frametitel);
		textdialog.SetToolbarHeight(20);
		textdialog.SetEingabeText(voreinstellung);
		String eingabe = "";
		// The input is read only after an ok result, and FreeAll runs on both outcomes after that
		// read.
		if( textdialog.Exec() == SwingMyWizard.ReturnCode.ok )
		{
			eingabe = textdialog.GetEingabe();
		}
		textdialog.FreeAll();
		return eingabe;
	}

	//-------------------------------------------------------------------------
	public static String GetEingabe(String titel, String bezeichnung, String voreinstellung)
	{
		TextEingabeDialog textdialog = new TextEingabeDialog();
		textdialog.SetFrameTitel(titel);
		textdialog.SetToolbarHeight(20);
		// An empty label argument keeps the label text the layout already has.
		if ( ! bezeichnung.isEmpty() )
		{
			textdialog.SetLabel( bezeichnung );
		}
		textdialog.SetEingabeText(voreinstellung);
		String eingabe = "";
		if( textdialog.Exec() == SwingMyWizard.ReturnCode.ok )
		{
			eingabe = textdialog.GetEingabe();
		}
		textdialog.FreeAll();
		return eingabe;
	}

	/**
	 * Hint text that EingabeValidieren puts back whenever the input is not an invalid value.
	 */
	private String m_hinweis_text;

	//-------------------------------------------------------------------------
	public static String GetEingabe(String titel, String hinweis_text, String bezeichnung, String voreinstellung)
	{
		TextEingabeDialog textdialog = new TextEingabeDialog();
		textdialog.SetFrameTitel(titel);
		textdialog.SetToolbarHeight(20);
		if ( ! hinweis_text.isEmpty() )
		{
			textdialog.SetHinweis( hinweis_text );
			// Kept so the hint can return after an error text has replaced it.
			textdialog.m_hinweis_text = hinweis_text;
		}
		if ( ! bezeichnung.isEmpty() )
		{
			textdialog.SetLabel( bezeichnung );
		}
		textdialog.SetEingabeText(voreinstellung);
		String eingabe = "";
		if( textdialog.Exec() == SwingMyWizard.ReturnCode.ok )
		{
			eingabe = textdialog.GetEingabe();
		}
		textdialog.FreeAll();
		return eingabe;
	}
	//-------------------------------------------------------------------------
	public static Integer GetEingabeInt(String titel, String hinweis_text, String bezeichnung, int voreinstellung)
	{
		TextEingabeDialog textdialog = new TextEingabeDialog();

		textdialog.SetFrameTitel(titel);
		textdialog.SetToolbarHeight(20);
		if ( ! hinweis_text.isEmpty() )
		{
			textdialog.SetHinweis( hinweis_text );
			textdialog.m_hinweis_text = hinweis_text;
		}
		if ( ! bezeichnung.isEmpty() )
		{
			textdialog.SetLabel( bezeichnung );
		}

		// Unlike SetEingabeText, this leaves m_alte_bezeichnung empty, so the unchanged-preset
		// check only matches empty input, which the empty-text check already blocks.
		textdialog.SetEingabeInt(voreinstellung);
		String eingabe = "";
		if( textdialog.Exec() == SwingMyWizard.ReturnCode.ok )
		{
			eingabe = textdialog.GetEingabe();
			textdialog.FreeAll();
			// The accepted text is converted with StringHelper.IntExt, while cancelling returns
			// null so callers can tell a cancel from a number.
			return StringHelper.IntExt(eingabe);
		}
		else
		{
			textdialog.FreeAll();
			return null;
		}
	}

	/**
	 * In this overload the third text parameter is the error message for invalid values, not a
	 * hint.
	 */
	public static String GetEingabe(String titel, String fehler_text, String bezeichnung, String voreinstellung, List<String> ungueltige_werte)
	{
		TextEingabeDialog textdialog = new TextEingabeDialog();
		textdialog.SetFrameTitel(titel);
		textdialog.SetToolbarHeight(20);
		if ( ! fehler_text.isEmpty() )
		{
			textdialog.SetFehlerText( fehler_text );
		}
		if ( ! bezeichnung.isEmpty() )
		{
			textdialog.SetLabel( bezeichnung );
		}
		textdialog.SetEingabeText(voreinstellung);
		// The caller's list object itself is stored, so later changes to that list affect
		// validation.
		textdialog.SetUngueltigeWerte(ungueltige_werte);
		String eingabe = "";
		if( textdialog.Exec() == SwingMyWizard.ReturnCode.ok )
		{
			eingabe = textdialog.GetEingabe();
		}
		textdialog.FreeAll();
		return eingabe;
	}

	//-------------------------------------------------------------------------
	public TextEingabeDialog()
	{
		SetFrameTitel( "Text eingeben" );
		
		m_eingabeControl.AddWidget( fm_BezeichnungEdit );
		m_eingabeEdit.ConnectTextEdited( this, "OnEingabeChanged()" );
		m_okButton.SetEnabled( false );
		m_okButton.ConnectClicked( this, "Accept" );
		m_cancelButton.ConnectClicked( this, "Reject" );
		SetActiveDefaultButton( fm_OkButton );
	}

	//-------------------------------------------------------------------------
	public TextEingabeDialog SetEingabeText( String bezeichnung )
	{
		m_alte_bezeichnung = bezeichnung;
		m_eingabeEdit.SetText( bezeichnung );
		m_eingabeControl.ResetAllEdit();
		return this;
	}

	//-------------------------------------------------------------------------
	private TextEingabeDialog SetEingabeInt( int zahl )
	{
		// The number filter is installed before the text is set, so the preset already goes
		// through it.
		m_eingabeEdit.SetDocumentFilter( new NumberDocumentFilter() );
		m_eingabeEdit.SetText( StringHelper.Int(zahl) );
		return this;
	}
	//-------------------------------------------------------------------------
	public TextEingabeDialog SetLabel( String bezeichnung )
	{
		m_eingabeLabel.SetText( bezeichnung );
		return this;
	}

	//-------------------------------------------------------------------------
	public TextEingabeDialog SetHinweis( String hinweistext )
	{
		m_hinweisLabel.SetText( hinweistext );
		return this;
	}

	//-------------------------------------------------------------------------
	public TextEingabeDialog SetInfoText( String infotext, boolean allow_empty_commit )
	{
		m_eingabeEdit.SetInfoText( infotext );
		// Decides whether an empty or whitespace-only input may still enable OK.
		m_leertext_allowed = allow_empty_commit;
		return this;
	}

	//-------------------------------------------------------------------------
	public void OnEingabeChanged()
	{
		boolean gueltig = EingabeValidieren();
		// All three checks must pass. For example, with preset "ABC" and input " ABC ", the
		// trimmed texts are equal, so OK stays disabled unless AllowAusgangstext was called.
		m_okButton.SetEnabled( ! UnzulaessigerLeertext() && ! UnzulässigerAusgangstext() && gueltig );
	}

	//-------------------------------------------------------------------------
	private boolean UnzulaessigerLeertext()
	{
		return ! m_leertext_allowed && m_eingabeEdit.GetText().trim().isEmpty();
	}

	//-------------------------------------------------------------------------
	private boolean UnzulässigerAusgangstext()
	{
		// Both sides are trimmed before comparing, so adding spaces around the preset does not
		// count as a change.
		return ! m_ausgangstext_allowed && m_alte_bezeichnung.trim().equals( m_eingabeEdit.GetText().trim() ); 
	}
	private boolean EingabeValidieren()
	{
		// The trimmed input is looked up with exact, case-sensitive String equality in the
		// invalid-values list.
		boolean ungueltig = m_ungueltige_werte.contains( m_eingabeEdit.GetText().trim() );
		if( ungueltig )
		{
			// The label is rewritten on every edit, switching between the error text and the
			// stored hint.
			SetHinweis(m_fehler_text );
		}
		else
		{
			SetHinweis(m_hinweis_text);
		}
		return ! ungueltig;
	}

	/**
	 * A number control is created on the same text field the first time this is called, and later
	 * calls reuse it.
	 */
	public void SetIntegerValue( int value )
	{
		if(m_number_control == null)
		{
			m_number_control = new NumberEditControl(fm_BezeichnungEdit);
		}

		m_number_control.SetValue(value);
	}

	public int GetIntegerValue()
	{
		// This check only runs when assertions are enabled with -ea.
		assert m_number_control != null : "TextEingabeDialog: SetIntegerValue missing";
		return m_number_control.GetValue();
	}

	public TextEingabeDialog AllowLeertext()
	{
		m_leertext_allowed = true;
		return this;
	}

	public TextEingabeDialog AllowAusgangstext()
	{
		m_ausgangstext_allowed = true;
		return this;
	}

	public TextEingabeDialog SetOkButton( String text )
	{
		fm_OkButton.setText( text );
		return this;
	}

	public String GetEingabe()
	{
		return m_eingabeEdit.GetText().trim();
	}

	@Override
	public String GetTitel()
	{
		return GetFrameTitel();
	}

	public TextEingabeDialog SetUngueltigeWerte( List<String> ungueltige_werte )
	{
		m_ungueltige_werte = ungueltige_werte;
		return this;
	}

	public TextEingabeDialog SetFehlerText( String fehler_text )
	{
		m_fehler_text = fehler_text;
		return this;
	}
	/**
	 * Runs the OK-button checks without an edit event, for example after AllowLeertext or
	 * SetUngueltigeWerte has changed the rules.
	 */
	public TextEingabeDialog ValidateOkButton()
	{
		OnEingabeChanged();
		return this;
	}

	public String ExecAndGetEingabe()
	{
		if( Exec() == SwingMyWizard.ReturnCode.ok )
		{
			return GetEingabe();
		}
		else
		{
			// A result other than ok gives an empty string, the same as the static overloads.
			return "";
		}
	}

	public TextEingabeDialog SetWidth( int width )
	{
		// Only the minimum width is scaled by GetScaleInt, and the frame's current height is kept
		// as the minimum height.
		m_my_frame.setMinimumSize( new Dimension( SwingSizeHelper.GetScaleInt( width ), m_my_frame.getHeight() ) );

		return this;
	}
}
