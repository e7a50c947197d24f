/*
 * Turns a combo box into an input for a money amount held as a long in hundredths and shown with a
 * currency symbol. A BetragEditor replaces the combo's editor and parses typed text into the
 * single shared LongItem m_betrag. The popup is a calculator view: opening it loads the amount in
 * units, and its result signal writes the rounded, clamped hundredths back. GetBetrag first calls
 * the editor's getItem, so typed but unconfirmed text is parsed before the value is read.
 */
package de.zenlatro.swing.control;

import de.zenlatro.config.local.LogHelper;
import de.zenlatro.core.helper.ZenlatroParseException;
import de.zenlatro.core.helper.LaenderInfo;
import de.zenlatro.core.helper.StringHelper;
import de.zenlatro.swing.widget.TaschenrechnerView;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.ComboBoxEditor;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;

public class WaehrungControl extends BasicComboControl
{
	class LongItem
	{
		long m_long= 0;
		
		public LongItem()
		{
		}
		
		public LongItem(long longwert)
		{
			m_long= longwert;
		}
		
		public long get_long()
		{
			return m_long;
		}
		
		public void set_long(long betrag)
		{
			m_long= betrag;
		}
		
		@Override
		public String toString()
		{
			// Display form is the formatted amount, a space and the current currency symbol.
			return StringHelper.Betrag(m_long) + " " + m_währungs_zeichen;
		}
	}
	
	class BetragEditor implements ComboBoxEditor
	{
		protected ComboBoxEditor m_waehrung_editor= null;
		
		public BetragEditor()
		{
			// Wraps the combo's existing editor and keeps its component; this runs during field
			// initialization, after the superclass constructor, and uses m_combobox.
			m_waehrung_editor= m_combobox.getEditor();
			m_waehrung_editor.getEditorComponent().addFocusListener(new FocusListener()
			{
				@Override
				public void focusGained(FocusEvent event)
				{
					// selectAll setzten?
					if (IsFocusShouldSelectAll())
						m_waehrung_editor.selectAll();
				}

				@Override
				public void focusLost(FocusEvent event){}
			});
		}
		
		@Override
		public Component getEditorComponent()
		{
			return m_waehrung_editor.getEditorComponent();
		}

		@Override
		public Object getItem()
		{
			// Starts from the last amount, so a parse failure is logged and leaves m_betrag
			// unchanged.
			long betrag= m_betrag.get_long();
			
			try
			{
				betrag= GetBetrag((String)m_waehrung_editor.getItem());
			}
			catch (ZenlatroParseException e)
			{
				LogHelper.LogError(e.getLocalizedMessage());
			}
			
			m_betrag.set_long(betrag);
			return new LongItem(betrag);
		}

		@Override
		public void selectAll()
		{
			m_waehrung_editor.selectAll();
		}

		@Override
		public void setItem(Object anObject)
		{
			// Expects a LongItem; any other type fails the cast.
			LongItem longwert= (LongItem)anObject;
			m_waehrung_editor.setItem(longwert.toString());
		}

		@Override
		public void addActionListener(ActionListener l){}
		@Override
		public void removeActionListener(ActionListener l){}
		
		public long GetBetrag(String input) throws ZenlatroParseException
		{
			// Empty text gives 0, returned without the range check.
			if (input.isEmpty())
				return 0;
			
			// Entfernt das Waehrungszeichen und den Punkt aus dem Text wenn vorhanden
			int vorzeichen= 1;
			
			// Vorzeichen gegeben?
			if (input.trim().startsWith(VORZEICHEN))
				vorzeichen= -1;
			
			// Removes every minus sign, dot, space and currency symbol; the sign is taken only
			// from a leading minus.
			input= input.replace(VORZEICHEN, "").replace(PUNKT, "").replace(" ", "").replace(m_währungs_zeichen, "").trim();
			
			// Text checken...
			int komma= input.indexOf(",");
			
			// Kein Komma dann zwei Nullen dran
			if (komma < 0)
				input+= "00";
			
			// Komma gegeben?
			if (komma >= 0 && input.length() > komma)
			{
				// Pads or cuts the decimals to exactly two: "1234,5" gives "12340", "1,239" gives
				// "123" (truncated, not rounded), and "7," gives "700".
				String[]input_text= input.split(",", -1);
				
				// 0, [0]
				if (input_text.length == 1 || input_text[1] == null || input_text[1].isEmpty())
				{
					input= input_text[0] + "00";
				}
				// 0,0 [1]
				else if (input_text[1].length() == 1)
				{
					input= input_text[0] + input_text[1] + "0";
				}
				// 0,00 [2]
				else if (input_text[1].length() == 2)
				{
					input= input_text[0] + input_text[1];
				}
				// 0,00... [3]
				else
				{
					input= input_text[0] + input_text[1].substring(0, 2);
				}
			}
			
			// The negated value is clamped by CheckRange.
			return CheckRange(StringHelper.Betrag(input) * vorzeichen);
		}
	}
	
	static String NO_DIGIT_MATCH= "[^0-9]";
	/**
	 * These tokens are stripped from typed text by GetBetrag.
	 */
	static String VORZEICHEN= "-";
	static String PUNKT= ".";
	static String KOMMA= ",";

	// Hallt den aktuellen und einzigen Betragswert
	LongItem m_betrag= new LongItem(0);
	
	// Hallt das aktuelle Waehrungszeichen
	String m_währungs_zeichen= "€";
	
	// Instanz des Taschenrechner
	TaschenrechnerView m_taschenrechner= new TaschenrechnerView();
	
	// Wertbereich in dem der Betrag gespeichert wird
	long m_min_range= Long.MIN_VALUE;
	/**
	 * The full long range by default, so no clamping until SetRange is called.
	 */
	long m_max_range= Long.MAX_VALUE;
	
	private final ComboBoxEditor m_editor= new BetragEditor();
	
	public WaehrungControl(JComboBox combobox)
	{
		super(combobox);
		
		InitComponents();
		m_taschenrechner.ConnectErgebnis(this, "OnTaschenrechnerOk()");
	}
	
	protected long CheckRange(long betrag)
	{
		Long zulässiger_betrag= betrag;
		
		// Clamps into the range: with a range of 0 to 10000, -500 becomes 0 and 12000 becomes
		// 10000.
		if (zulässiger_betrag < m_min_range)
			zulässiger_betrag= m_min_range;
		else if (zulässiger_betrag > m_max_range)
			zulässiger_betrag= m_max_range;
		
		return zulässiger_betrag;
	}
	
	// Erstellt den Anzeigetext
	protected String Fixup(long betrag)
	{
		// Betrag formatieren und das Waehrungszeichen anhaengen
		String fixup_text= StringHelper.Betrag(betrag);
		
		fixup_text+= StringHelper.AddZusatz(m_währungs_zeichen, " " + m_währungs_zeichen);
		
		return fixup_text;
	}
	
	// Meldet eine Verbindung beim AuswahlChanged Signal
	public void ConnectBetragChanged(Object receiver, String slot)
	{
		super.ConnectAuswahlChanged(receiver, slot);
	}

	// Neuen Wert lesen
	public long GetBetrag()
	{
		// getItem is called for its side effect of parsing the editor text into m_betrag.
		if (m_editor != null)
			m_editor.getItem();
		
		return m_betrag.get_long();
	}

	// Liefert den String fuer die Anzeige
	public String GetBetragText()
	{
		return Fixup(GetBetrag());
	}
	
	// Setzt einen neuen Wert
	public void SetBetrag(long betrag)
	{
		m_modified= false;
		// Stored as given, without CheckRange; OnTaschenrechnerOk clamps before calling this.
		m_betrag.set_long(betrag);
		
		ChangeModel(m_betrag);
	}
	
	// Setzt den Bereich in dem der Betrag gespeichert wird
	public void SetRange(long min_range, long max_range)
	{
		// Affects later parses only; the current amount is not re-clamped.
		m_min_range= min_range;
		m_max_range= max_range;
	}
	
	// Setzt das Waehrungszeichen
	public void SetWaehrungIso(String währung_iso)
	{
		// Used for display and stripped when parsing; the current text is not re-rendered here.
		m_währungs_zeichen= LaenderInfo.GetWährungZeichen(währung_iso);
	}

	@Override
	protected void ConfirmPopupWidget()
	{
	}
	
	// Wird auf notwendige Initialisierungen bei jedem oeffnen des Popups aufgerufen
	@Override
	protected void InitPopupWidget()
	{
		// Eingabe setzten
		double eingabe= GetBetrag() / 100.0;
		
		m_taschenrechner.SetBetrag(eingabe);
	}

	public void OnTaschenrechnerOk()
	{
		Double ergebnis= m_taschenrechner.GetBetrag();
		// Units back to hundredths with rounding: 123.456 gives round(12345.6) = 12346, which is
		// then clamped.
		SetBetrag(CheckRange(Math.round(ergebnis * 100)));
		HidePopup();
	}
	
	@Override
	protected ComboBoxEditor GetEditor()
	{
		return m_editor;
	}
	
	@Override
	protected Object GetModelObject()
	{
		// The same LongItem that the editor reads and updates.
		return m_betrag;
	}

	@Override
	protected JPopupMenu GetPopupMenu()
	{
		// The calculator view serves as the popup; no popup menu is supplied.
		return null;
	}

	@Override
	protected JComponent GetPopupWidget()
	{
		return m_taschenrechner;
	}

	@Override
	protected void InitActionListener(ActionListener listener)
	{
		// Action listeners handed over by the base class go to the calculator view.
		m_taschenrechner.addActionListener(listener);
	}
}
