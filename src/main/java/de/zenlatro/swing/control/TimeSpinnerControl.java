/*
 * Drives a JSpinner as an hour-and-minute input backed by a SpinnerDateModel, and the setters pin
 * its date to 1970-01-01 so only the time of day matters. Values written through SetCurrentDate,
 * SetTime or SetMinutes mute the change listener and clear the modified flag, while any other
 * model change sets the flag and emits the changed signal. One of two DateEditor formats is picked
 * at construction. The key and focus handlers then keep the hour or minute part of the editor text
 * selected, finding each part by searching the text for that format's separators.
 */
package de.zenlatro.swing.control;

import de.zenlatro.core.helper.MyCalendar;
import de.zenlatro.swing.util.signal.Signal;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class TimeSpinnerControl implements KeyListener, FocusListener
{
	public class TimeEditor extends JSpinner.DateEditor
	{
		public TimeEditor(JSpinner spinner)
		{
			super(spinner);
		}
	}
	
	// Flag fuer eine Zeitangabe
	public static final int FLAG_TIME_ONLY = 0;
	
	// Flag fuer eine Zeitangabe in Stunden und Minuten
	public static final int FLAG_TIME_SPAN = 1;
	
	// 'flag wenn sich der Inhalt des Spinners geandert hat' Signal
	Signal m_signal_spinner_changed= new Signal();
	
	// Pointer auf den zugrunde liegenden Spinner
	JSpinner m_spinner= null;
	
	// Model auf dem die Werte basieren
	SpinnerDateModel m_model= new SpinnerDateModel();
	
	// flag wenn sich der Inhalt des Spinners geandert hat
	boolean m_modified= false;
	
	// true wenn keine Aenderungsnachricht gesendet werden soll
	boolean m_nomessage= false;
	/**
	 * Built by SetTimeOnly or SetTimeSpan; the key, focus and selection code all read its text
	 * field, so it must exist before any of those listeners fire.
	 */
	JSpinner.DefaultEditor m_editor= null;

	// Flag Typ
	int m_time_typ= FLAG_TIME_ONLY;
	
	// Konstruktor
	public TimeSpinnerControl(JSpinner spinner)
	{
		// The one-argument form uses the plain time-of-day format.
		this(spinner, FLAG_TIME_ONLY);
	}
	
	// Konstruktor mit Flag
	public TimeSpinnerControl(JSpinner spinner, int flag)
	{
		// Must run first: it stores m_spinner, which SetTimeOnly and SetTimeSpan need, and
		// attaches the change listener.
		InitButton(spinner);
		
		// The model is installed before either DateEditor is created, because a
		// JSpinner.DateEditor requires the spinner's model to be a SpinnerDateModel.
		spinner.setModel(m_model);
		
		m_model.setCalendarField(Calendar.HOUR_OF_DAY);
		// Starts at the current time; SetCurrentDate mutes the listener and leaves m_modified
		// false.
		SetCurrentDate(MyCalendar.currentDateTime().GetDate());
		
		if (flag == FLAG_TIME_ONLY)
			SetTimeOnly();
		else
			SetTimeSpan();
		
		// Listeners go on the editor's text field rather than the spinner, because the caret and
		// selection live there.
		m_editor.getTextField().addKeyListener(this);
		m_editor.getTextField().addFocusListener(this);
	}
	
	private void InitButton(JSpinner spinner)
	{
		// Workaround ueber einen Bug der JFormattedTextfields
    	// nach einem DragAndDrop das Popup friert ein... fix
		DragAndDropControl.WORKAROUND_DndFreeze.enable(spinner);
		
		// Datenfeld setzen
		m_spinner= spinner;
		m_spinner.addChangeListener(new ChangeListener()
		{	
			@Override
			public void stateChanged(ChangeEvent e)
			{
				// Nachricht nicht senden?
				if (m_nomessage)
					return;
				
				// Every model change not made under m_nomessage counts as a user edit.
				m_modified= true;
				m_signal_spinner_changed.Emit();
			}
		});
	}
	
	// Meldet eine Verbindung beim 'flag wenn sich der Inhalt des Spinners geandert hat' Signal
	public void ConnectChanged(Object receiver, String slot)
	{
		m_signal_spinner_changed.Connect(receiver, slot);
	}
	
	// Liefert die aktuelle Uhrzeit
	public Date GetCurrentDate()
	{
		// Passes the model's date through MyCalendar.SetOnlyTime and returns the result;
		// GetStunde, GetMinute and GetSekunde each read their field from it.
		MyCalendar date= new MyCalendar();
		date.SetOnlyTime(m_model.getDate());
		return date.GetDate();
	}
	
	public int GetStunde()
	{
		return new MyCalendar(GetCurrentDate()).GetHour();
	}
	
	public int GetMinute()
	{
		return new MyCalendar(GetCurrentDate()).GetMinute();
	}
	
	public int GetSekunde()
	{
		return new MyCalendar(GetCurrentDate()).GetSecond();
	}
	
	public long GetGesamSekunden()
	{
		// Returns total minutes, hours times 60 plus minutes, with seconds ignored: 2:15:40 gives
		// 135. The hour is widened to long before the multiplication.
		return (GetMinute() + (((long)GetStunde()) * 60));
	}
	
	// Setzt die aktuelle Uhrzeit
	public void SetCurrentDate(Date date)
	{
		// Muting the listener during setValue keeps a programmatic value from emitting the signal;
		// m_modified is then cleared explicitly afterwards.
		m_nomessage= true;
		// Year, month and day are overwritten with 1970/1/1, so only the time part of the given
		// date is kept.
		m_model.setValue(new MyCalendar(date).SetYear(1970).SetMonth(1).SetDay(1).GetDate());
		m_nomessage= false;
		
		m_modified= false;
	}
	
	public void SetTime(int stunde, int minute, int sekunde)
	{
		m_nomessage= true;
		m_model.setValue(new MyCalendar(1970, 1, 1).SetHour(stunde).SetMinute(minute).SetSecond(sekunde).GetDate());
		m_nomessage= false;
		
		m_modified= false;
	}
	
	public void SetMinutes(int minutes)
	{
		// Splits a minute count into hours and minutes: 135 gives 2 and 15, and then SetTime(2,
		// 15, 0) is called.
		int stunde= minutes / 60;
		minutes-= (stunde * 60);
		
		SetTime(stunde, minutes, 0);
	}
	
	private void SetTimeOnly()
	{
		m_nomessage= true;
		// Text looks like "14:05 Uhr"; the space before Uhr is what SelectMinuten searches for as
		// the end of the minutes.
		m_editor= new JSpinner.DateEditor(m_spinner, "HH:mm 'Uhr'");
		m_spinner.setEditor(m_editor);
		m_nomessage= false;
		
		m_modified= false;
		m_time_typ= FLAG_TIME_ONLY;
	}
	
	private void SetTimeSpan()
	{
		m_nomessage= true;
		// Text looks like "02 h 15 m"; SelectStunden searches it for " h", and SelectMinuten
		// searches it for "h" and " m".
		m_editor= new JSpinner.DateEditor(m_spinner, "HH 'h' mm 'm'");
		m_spinner.setEditor(m_editor);
		m_nomessage= false;
		
		m_modified= false;
		m_time_typ= FLAG_TIME_SPAN;
	}
	
	// Fragt ab ob sich der Inhalt des Spinners geandert hat
	public boolean IsModified()
	{
		return m_modified;
	}
	
	// Einen neuen Wert fuer has modified setzen
	public void SetModified(boolean modified)
	{
		m_modified= modified;
	}

	public void SetFocus()
	{
		m_spinner.requestFocusInWindow();
	}
	
	public JSpinner GetComponent()
	{
		return m_spinner;
	}
	
	public void SetEnabled(boolean enabled)
	{
		m_spinner.setEnabled(enabled);		
	}
	
	public void SetVisible(boolean visible)
	{
		m_spinner.setVisible(visible);		
	}
	
	@Override
	public void keyPressed(KeyEvent event) { }

	@Override
	public void keyReleased(KeyEvent keyEvent)
	{
		// Handling depends on the format, since the caret offsets differ between the two texts.
		if (m_time_typ == FLAG_TIME_ONLY)
			KeyReleasedTimeOnly(keyEvent);
		else
			KeyReleasedTimeSpan(keyEvent);
	}
	
	private void KeyReleasedTimeSpan(KeyEvent keyEvent)
	{
		int key_typ= keyEvent.getKeyCode();
		int caret_pos= m_editor.getTextField().getCaretPosition();
		// In "02 h 15 m", h_punkt is 2, the hours occupy offsets 0 to 2 and the minutes 5 to 7.
		int h_punkt= m_editor.getTextField().getText().indexOf(" h");
		String sel_text= m_editor.getTextField().getSelectedText();
		
		switch(key_typ)
		{
		case KeyEvent.VK_LEFT:
			// Left arrow: a caret at 7 or beyond, meaning the end of the minutes or the " m"
			// suffix, selects the minutes; any position before that selects the hours.
			if (caret_pos >= 7)
				SelectMinuten();
			else
				SelectStunden();
			break;
		case KeyEvent.VK_RIGHT:
			// Right arrow: a caret before 2 selects the hours and one before 6 selects the
			// minutes; further right, nothing changes.
			if (caret_pos < h_punkt)
				SelectStunden();
			else if (caret_pos < h_punkt + 4)
				SelectMinuten();
			break;
		default:
			// Cursor nicht korrekt und nichts ist selektiert?
			if (caret_pos >= 2 && caret_pos <= 5 && sel_text == null)
				SelectMinuten();
			break;
		}
	}
	
	private void KeyReleasedTimeOnly(KeyEvent keyEvent)
	{
		int key_typ= keyEvent.getKeyCode();
		int caret_pos= m_editor.getTextField().getCaretPosition();
		// In "14:05 Uhr" the colon is at 2, so the hours span 0 to 2 and the minutes 3 to 5.
		int doppel_punkt_pos= m_editor.getTextField().getText().indexOf(":");
		String sel_text= m_editor.getTextField().getSelectedText();
		
		switch(key_typ)
		{
		case KeyEvent.VK_LEFT:
			// Left arrow: a caret at 5 or beyond selects the minutes, otherwise the hours.
			if (caret_pos >= 5)
				SelectMinuten();
			else
				SelectStunden();
			break;
		case KeyEvent.VK_RIGHT:
			// Right arrow: a caret before the colon selects the hours, and one before colon + 2
			// (that is, 4) selects the minutes.
			if (caret_pos < doppel_punkt_pos)
				SelectStunden();
			else if (caret_pos < doppel_punkt_pos + 2)
				SelectMinuten();
			break;
		default:
			// A caret on the colon or right after it, with no selection, jumps to the minutes.
			if ((caret_pos == 2 || caret_pos == 3) && sel_text == null)
				SelectMinuten();
			break;
		}
	}
	
	@Override
	public void keyTyped(KeyEvent event) { }

	@Override
	public void focusGained(FocusEvent focus_event)
	{
		// Writes the current text back into the field and then selects the hours, so focus arrives
		// with the hour part highlighted.
		m_editor.getTextField().setText(m_editor.getTextField().getText());
		SelectStunden();
	}

	@Override
	public void focusLost(FocusEvent event) { }
	
	public void SelectStunden()
	{
		if (m_time_typ == FLAG_TIME_ONLY)
		{
			// Selects from 0 up to the colon, which is "14" in "14:05 Uhr"; if the colon is
			// missing or at 0, the selection is left as it is.
			int doppelpunkt_pos= m_editor.getTextField().getText().indexOf(":");

			if (doppelpunkt_pos > 0)
			{
				m_editor.getTextField().setSelectionStart(0);
				m_editor.getTextField().setSelectionEnd(doppelpunkt_pos);
			}
		}
		else
		{
			// The span format selects up to " h", which is "02" in "02 h 15 m".
			int h_punkt= m_editor.getTextField().getText().indexOf(" h");
			
			if (h_punkt > 0)
			{
				m_editor.getTextField().setSelectionStart(0);
				m_editor.getTextField().setSelectionEnd(h_punkt);
			}
		}
	}
	
	public void SelectMinuten()
	{
		if (m_time_typ == FLAG_TIME_ONLY)
		{
			String text= m_editor.getTextField().getText();
			int doppelpunkt_pos= text.indexOf(":");
			// For "14:05 Uhr" the space after the colon is at 5, so offsets 3 to 5 ("05") are
			// selected; with no space after the minutes, nothing is selected.
			int leer_pos= text.indexOf(" ", doppelpunkt_pos + 1);

			if (doppelpunkt_pos > 0 && leer_pos > doppelpunkt_pos + 1)
			{
				m_editor.getTextField().setSelectionStart(doppelpunkt_pos + 1);
				m_editor.getTextField().setSelectionEnd(leer_pos);
			}
		}
		else
		{
			String text= m_editor.getTextField().getText();
			// In "02 h 15 m", h_pos is 3 and " m" is at 7; starting at h_pos + 2 skips "h ", so
			// offsets 5 to 7 ("15") are selected.
			int h_pos= text.indexOf("h");
			int m_pos= text.indexOf(" m", h_pos + 1);
			
			if (h_pos > 0 && m_pos > h_pos + 1)
			{
				m_editor.getTextField().setSelectionStart(h_pos + 2);
				m_editor.getTextField().setSelectionEnd(m_pos);
			}
		}
	}
}
