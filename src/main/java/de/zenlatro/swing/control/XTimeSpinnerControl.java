/*
 * Edits a time of day as a count of seconds from midnight in a text field with up/down stepping,
 * shown as hours and minutes in the MINUTEN_DARSTELLUNG format. Typed text goes through
 * OnEditValueChanged, which parses it with StringToValue, clamps it with CheckRange and emits
 * m_signal_changed only when the value changes; SetValue is overridden, so every path goes through
 * CheckRange. Arrow keys step the part marked by m_stunden_selected/m_minuten_selected, by an hour
 * or a minute, and Left/Right/Tab move that mark between the two parts. With SetDeletable(true),
 * an empty field stands for NO_TIME.
 */
package de.zenlatro.swing.control;

import de.zenlatro.core.helper.MyCalendar;
import de.zenlatro.core.helper.StringHelper;
import de.zenlatro.swing.components.JUpDownTextField;
import de.zenlatro.swing.helper.SwingBasic;
import de.zenlatro.swing.util.MatcherDocumentFilter;

import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.time.LocalTime;
import java.util.Date;

import javax.swing.SwingUtilities;
import javax.swing.text.AbstractDocument;

public class XTimeSpinnerControl extends XBasicUpDownControl<Integer>
{
	private static final MatcherDocumentFilter TIME_DOCUMENT_FILTER = new MatcherDocumentFilter("[^0-9,\\,\\:,{ Uhr}]");
	/**
	 * Largest time StringToValue can produce: 23:59 in seconds (23·3600 + 59·60), since typed text
	 * carries no seconds.
	 */
	public static final int MAX_MINUTENANZEIGE_IN_SECONDS = 86340;
	public static final int MAX_SECONDS = 86399;
	public static final int MIN_SECONDS = 0;
	public static final int NO_TIME = -1;
	
	/**
	 * Step sizes in seconds: a minute for plain up/down, an hour for Shift or when hours are
	 * selected.
	 */
	private final int m_step = 60;
	private final int m_shift_step = 60*60;
	private int m_min_time = MIN_SECONDS;
	private int m_max_time = MAX_SECONDS;
	private boolean m_is_deletable = false;
	
	/**
	 * Set when focus arrives by Tab or Shift+Tab traversal, so that OnKeyPressed swallows the next
	 * Tab instead of moving within the field.
	 */
	private boolean m_traversal_focus_in = false;
	
	private boolean m_stunden_selected;
	private boolean m_minuten_selected;
	
	public static final String MINUTEN_DARSTELLUNG = "%s:%s Uhr"; 
	
	public XTimeSpinnerControl(JUpDownTextField spinner)
	{
		super(spinner);
		SetCurrentDate(new Date());
		
		AbstractDocument gui_document = (AbstractDocument) spinner.getDocument();
		gui_document.setDocumentFilter(TIME_DOCUMENT_FILTER);
		SwingBasic.SetFocusDispatchTabEvent(spinner);
	}
	
	public Date GetCurrentDate()
	{
		// NO_TIME maps to MyCalendar's undefined date; any other value is added as seconds to
		// today's midnight.
		if (GetValue() == NO_TIME)
			return MyCalendar.Undefined().GetDate();
		else
		{
			MyCalendar date = new MyCalendar().SetHour(0).SetMinute(0).SetSecond(0);
			date.AddSeconds(GetValue());
			return date.GetDate();
		}
	}
	
	public LocalTime GetTime()
	{
		return LocalTime.ofSecondOfDay(GetGesamtSekunden());
	}
	
	public void SetTime(LocalTime time)
	{
		SetTime(time.getHour(), time.getMinute(), time.getSecond());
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

	public int GetGesamtSekunden()
	{
		return GetValue();
	}
	
	/**
	 * Both bounds are clamped to 0..MAX_SECONDS and swapped if reversed, e.g. SetRange(90000,
	 * 3600) gives min 3600 and max 86399. The current value is not re-clamped here.
	 */
	public void SetRange(int mintime_in_seconds, int maxtime_in_seconds)
	{
		mintime_in_seconds = Math.max(0, mintime_in_seconds);
		mintime_in_seconds = Math.min(MAX_SECONDS, mintime_in_seconds);
		
		maxtime_in_seconds = Math.max(0, maxtime_in_seconds);
		maxtime_in_seconds = Math.min(MAX_SECONDS, maxtime_in_seconds);
		
		if (maxtime_in_seconds < mintime_in_seconds)
		{
			int merken = maxtime_in_seconds;
			maxtime_in_seconds = mintime_in_seconds;
			mintime_in_seconds = merken;
		}
		
		m_min_time = mintime_in_seconds;
		m_max_time = maxtime_in_seconds;
	}
	
	public void SetCurrentDate(Date date)
	{
		MyCalendar mydate = new MyCalendar(date);
		SetTime(mydate.GetHour(), mydate.GetMinute(), mydate.GetSecond());
	}
	
	public void SetTime(int stunde, int minute, int sekunde)
	{
		// E.g. 12, 34, 56 gives 45296 seconds; SetValue then clamps it to the current range.
		int time_in_seconds = (stunde * 60 * 60) + (minute * 60) + sekunde;
		SetSeconds(time_in_seconds); 
	}
	
	public void SetMinutes(int minutes)
	{
		m_modified = false;
		SetValue(minutes * 60);
	}
	
	public void SetSeconds(int seconds)
	{
		m_modified = false;
		SetValue(seconds);
	}
		
	@Override
	public void SetValue(Integer value)
	{
		value = CheckRange(value);
		super.SetValue(value);
	}
	
	public void SelectStunden()
	{
		int doppelpunkt_pos = GetComponent().getText().indexOf(":");
		if (doppelpunkt_pos > 0) 
		{
			GetComponent().setSelectionStart(0);
			GetComponent().setSelectionEnd(doppelpunkt_pos);
		}
		m_stunden_selected = true;
		m_minuten_selected = false;
		
	}

	public void SelectMinuten()
	{
		String text = GetComponent().getText();
		int doppelpunkt_pos = text.indexOf(":");
		int leer_pos = text.indexOf(" ", doppelpunkt_pos + 1);
		
		if (doppelpunkt_pos > 0 && leer_pos > (doppelpunkt_pos + 1)) 
		{
			GetComponent().setSelectionStart(doppelpunkt_pos + 1);
			GetComponent().setSelectionEnd(leer_pos);
		}
		
		m_stunden_selected = false;
		m_minuten_selected = true;
	}


	@Override
	public void OnEditValueChanged(boolean message)
	{
		// m_nomessage stays true for the whole method and is reset on both the error return and
		// the normal end.
		m_nomessage = true;
		String value_text = m_component.getText();
		int old_value = GetValue();
		int new_value = 0;
		try
		{
			if (m_is_deletable && value_text.trim().isEmpty())
				new_value = NO_TIME;
			else	
			{
				new_value = StringToValue(value_text);
				new_value = CheckRange(new_value);
			}
		}
		catch(Exception e)
		{
			// Unparsable text restores the previous value and emits no signal.
			new_value = old_value;
			SetValue(new_value);
			m_nomessage = false;
			return;
		}
		
		if (old_value != new_value)
		{
			SetValue(new_value);
			m_signal_changed.Emit();
		}
		else if (!value_text.equals(ValueToString(new_value)))
			SetValue(new_value);
			
		m_nomessage = false;
	}
				
	@Override
	protected Integer CheckRange(Integer value) 
	{
		// NO_TIME passes only for a deletable control; otherwise -1 is clamped up to m_min_time.
		if (m_is_deletable && value == NO_TIME)
			return value;
		
		value = Math.max(m_min_time, value);
		value = Math.min(m_max_time, value);
				
		return value;
	}

	@Override
	protected String ValueToString(Integer value) 
	{
		if (m_is_deletable && value == NO_TIME)
			return "";
					
		// Seconds are dropped in the display: 45296 gives hours 12 and minutes 34.
		int minuten = (value / 60) % 60;
		int stunden = value / (60 * 60);
		
		return String.format(MINUTEN_DARSTELLUNG, 
				StringHelper.ConvertMitNullen(stunden, 2),
				StringHelper.ConvertMitNullen(minuten, 2));
	}

	
	@Override
	protected Integer StringToValue(String valuestring)
	{
		if (m_is_deletable && valuestring.trim().isEmpty())
			return NO_TIME;
		
		int stunden = 0;
		int minuten = 0;
		
		// Every non-digit becomes a separator, so "9.30" turns into "9:30" and yields 9·3600 +
		// 30·60 = 34200. Only the first two parts are used, and the result is capped to
		// 0..MAX_MINUTENANZEIGE_IN_SECONDS before CheckRange.
		valuestring = valuestring.trim();
		valuestring = valuestring.replace("Uhr", "");
		
		valuestring = valuestring.replaceAll("\\s", ":");
		valuestring = valuestring.replaceAll("[^0-9]", ":");
		
		String[] split_zeit = valuestring.split("\\:+", 3); // Maximal 3 Werte
		if (split_zeit.length > 0)
			stunden = StringHelper.IntExt(split_zeit[0]);
		
		if (split_zeit.length > 1)
			minuten = StringHelper.IntExt(split_zeit[1]);
					
		int sekunden =(stunden * 3600) + (minuten * 60); 
		
		sekunden = Math.min(MAX_MINUTENANZEIGE_IN_SECONDS, sekunden);
		sekunden = Math.max(0, sekunden);

		return sekunden;
	}
	
	@Override
	protected boolean OnKeyUp() 
	{
		boolean is_selected_stunden = IsStundenSelection();
		// The check is made only before stepping; an overshoot is clamped by SetValue, e.g. 84600
		// + 3600 = 88200 becomes m_max_time.
		if (GetValue() < m_max_time)
		{
			GetComponent().getCaret().setVisible(false);
			if (is_selected_stunden)
			{
				SetValue(GetValue() + m_shift_step);
				// The selection is re-applied later through invokeLater, after the text has been
				// replaced by SetValue.
				SwingUtilities.invokeLater(() -> SelectStunden());
			}
			else
			{
				SetValue(GetValue() + m_step);
				SwingUtilities.invokeLater(() -> SelectMinuten());
			}
			return true;
		}
		return false;
	}

	@Override
	protected boolean OnKeyDown() 
	{
		boolean is_selected_stunden = IsStundenSelection();
		
		if (GetValue() > m_min_time)
		{
			GetComponent().getCaret().setVisible(false);
			if (is_selected_stunden)
			{
				SetValue(GetValue() - m_shift_step);
				SwingUtilities.invokeLater(() -> SelectStunden());
			}
			else
			{
				SetValue(GetValue() - m_step);
				SwingUtilities.invokeLater(() -> SelectMinuten());
			}
			return true;
		}
		return false;
	}

	@Override
	protected boolean OnShiftKeyUp()
	{
		if (GetValue() < m_max_time)
		{
			SetValue(GetValue() + m_shift_step);
			return true;
		}
		return false;
	}

	@Override 
	protected boolean OnShiftKeyDown() 
	{
		if (GetValue() > m_min_time)
		{
			SetValue(GetValue() - m_shift_step);
			return true;
		}
		return false;
 	}
	
	@Override
	protected void OnTextfieldClicked() 
	{
		// A caret right of the colon selects minutes; a click on the colon itself or before it
		// selects hours.
		int doppelpunkt_pos = GetComponent().getText().indexOf(":");
		if (doppelpunkt_pos > 0 && GetComponent().getCaretPosition() > doppelpunkt_pos)
			SelectMinuten();
		else 
			SelectStunden();			
	}
	
	@Override
	protected void OnFocusIn(FocusEvent event)
	{
		if (event.getCause() == FocusEvent.Cause.TRAVERSAL_FORWARD) 
		{
			SelectStunden();
			m_traversal_focus_in = true;
		}
		else if (event.getCause() == FocusEvent.Cause.TRAVERSAL_BACKWARD)
		{
			SelectMinuten();
			m_traversal_focus_in = true;
		}
	}

	@Override
	protected void OnFocusOut(FocusEvent event) 
	{
		m_traversal_focus_in = false;
		
		if (event.getCause() == FocusEvent.Cause.TRAVERSAL_FORWARD)
			GetComponent().setColumns(GetComponent().getText().length());
		else if (event.getCause() == FocusEvent.Cause.TRAVERSAL_BACKWARD)
			GetComponent().setCaretPosition(0);
	}
	
	@Override
	public void OnKeyPressed(KeyEvent event)
	{
		if (event.getKeyCode() == KeyEvent.VK_LEFT)
		{			
			SelectStunden();
			event.consume();
		}
		else if (event.getKeyCode() == KeyEvent.VK_RIGHT)
		{
			SelectMinuten();
			event.consume();
		}
		else if (event.getKeyCode() == KeyEvent.VK_TAB)
		{				
			// The first Tab after traversal focus-in is consumed so focus stays in the field.
			// After that, Tab moves hours→minutes and Shift+Tab moves minutes→hours, and the key
			// is passed on only when the selection is already at that end.
			if (m_traversal_focus_in)
			{
				m_traversal_focus_in = false;
				event.consume();
			}
			else
			{
				if (!event.isShiftDown())
				{
					boolean selected_minuten = IsMinutenSelection();
					if (!selected_minuten)
					{
						SelectMinuten();
						event.consume();
					}
				}
				else
				{
					boolean selected_stunden = IsStundenSelection();
					if (!selected_stunden)
					{
						SelectStunden();
						event.consume();
					}
				}
			}
		}
		
		// Emitted for every key press, whether or not the value changed.
		m_signal_changed.Emit();
	}
		
	boolean IsStundenSelection() { return m_stunden_selected; }
	boolean IsMinutenSelection() { return m_minuten_selected; }
	
	public void SetDeletable(boolean deletable) { m_is_deletable = deletable; }
	/**
	 * Writes m_value and the text directly, bypassing SetValue and CheckRange; it does nothing
	 * unless SetDeletable(true) was called.
	 */
	public void Delete()
	{
		if (m_is_deletable)
		{
			m_value = NO_TIME;
			m_component.setText("");
		}
	}
	
	public boolean IsDeleted() { return GetValue() == NO_TIME; }
}
