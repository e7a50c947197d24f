/*
 * Provides a date entry combo box that parses typed German day-month-year text, checks it, clamps
 * it to a min/max range and stores it in the shared DateItem m_datum, with a JXMonthView popup as
 * a second way to pick a date. The editor text is committed lazily: GetDate, GetMyDate and
 * IsDeleted first call the editor's getItem, which re-parses the text and writes the result into
 * m_datum. The undefined MyCalendar date stands for "deleted" and survives an entry only when
 * m_deletable is set. Programmatic setting goes through SetData, which pushes m_datum to the
 * inherited model via ChangeModel with the inherited m_nomessage flag raised.
 */
package de.zenlatro.swing.control;

import de.zenlatro.core.helper.ZenlatroParseException;
import de.zenlatro.core.helper.MyCalendar;
import de.zenlatro.core.helper.StringHelper;
import de.zenlatro.core.message.MessageInfo;
import de.zenlatro.core.message.Modus;
import de.zenlatro.swing.widget.SwingMessageDialog;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.swing.ComboBoxEditor;
import javax.swing.JComboBox;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;

import org.jdesktop.swingx.JXMonthView;
import org.jdesktop.swingx.calendar.DateSelectionModel;

public class DatumControl extends BasicComboControl {
	/**
	 * Pivot for two-digit years in TagMonatRangeCheck: "29" becomes 2029, "30" becomes 1930.
	 */
	static int m_jahrhundertGrenze = 30;

	// Wochentage so kurz, wie sie der Kalender zeichnet ("Mo"), unabhaengig von Default-Locale und Locale-Daten
	static DateFormatSymbols m_wochentage = new DateFormatSymbols(Locale.GERMANY);
	static { m_wochentage.setShortWeekdays(new String[] { "", "So", "Mo", "Di", "Mi", "Do", "Fr", "Sa" }); }

	/**
	 * SimpleDateFormat is lenient by default and would roll day 31 of month 02 into the next
	 * month, which is why TextToDate runs TagMonatRangeCheck before any of these patterns.
	 */
	static DateFormat m_format_dd_MM_yyyy = new SimpleDateFormat("dd.MM.yyyy");
	static DateFormat m_format_dd_MM_yy = new SimpleDateFormat("dd.MM.yy");
	static DateFormat m_format_E_dd_MM_yy = new SimpleDateFormat("E dd.MM.yy", m_wochentage);
	static DateFormat m_format_E_dd_MM_yyyy = new SimpleDateFormat("E dd.MM.yyyy", m_wochentage);
	static DateFormat m_format_EEEE_dd_MM_yyyy = new SimpleDateFormat("EEEE, dd.MM.yyyy", m_wochentage);
	/**
	 * Despite its name this pattern uses the short weekday followed by a comma, not the full
	 * weekday name.
	 */
	static DateFormat m_format_EEEE_dd_MM_yy = new SimpleDateFormat("E, dd.MM.yy", m_wochentage);
	static DecimalFormat m_right_justify_zwei = new DecimalFormat("#00");
	static DecimalFormat m_right_justify_vier = new DecimalFormat("#0000");

	/**
	 * Sentinel values that InitPopupWidget replaces with today, so the calendar does not open on
	 * one of them.
	 */
	static Date m_anfang = MyCalendar.Beginn().GetDate();
	static Date m_ende = MyCalendar.End().GetDate();
	static Date m_undefiniert = MyCalendar.Undefined().GetDate();

	/**
	 * The raw input is placed inside HTML markup, so the dialog shows it in blue.
	 */
	protected static MessageInfo me_unrichtiges_datum(String text) {
		String hinweis = String.format("Die Eingabe von <font color=blue>%s</font> führt zu einem unzulässigen Datum.",
				text);
		return new MessageInfo("Unzulässiges Datum", hinweis, "Abbruch", Modus.Warnung,
				"Das Datum kann nicht übernommen werden, es bleibt beim vorheringe Datum");
	}

	/**
	 * Because it is an inner class, toString reads the outer m_delete_text at display time, and
	 * DateEditor.setItem uses toString as the editor text.
	 */
	class DateItem {
		MyCalendar m_date = new MyCalendar();

		public DateItem() {
		}

		public DateItem(Date date) {
			m_date.SetDate(date);
		}

		public Date get_date() {
			return m_date.GetDate();
		}

		public void set_date(MyCalendar date) {
			m_date.SetDate(date);
		}

		public void set_date(Date date) {
			m_date.SetDate(date);
		}

		@Override
		public String toString() {
			if (m_date.IsDeleted()) {
				return m_delete_text;
			}
			return m_date.GetDatum();
		}
	}

	/**
	 * Wraps the combo box's own editor, so the text component is reused and parsing happens in
	 * getItem.
	 */
	class DateEditor implements ComboBoxEditor {
		public ComboBoxEditor m_date_editor = null;

		public DateEditor() {
			// m_combobox must already be set by the base constructor, because this runs from the
			// m_editor field initializer after super(combobox) returns.
			m_date_editor = m_combobox.getEditor();
			if (m_date_editor instanceof JTextField) {
				JTextField textfield = (JTextField) m_date_editor;
				textfield.setLayout(null);
				textfield.setMargin(new Insets(0, 0, 0, 0));
			}
			// Selecting all text on focus is decided by the inherited IsFocusShouldSelectAll each
			// time focus arrives.
			m_date_editor.getEditorComponent().addFocusListener(new FocusListener() {
				@Override
				public void focusGained(FocusEvent arg0) {
					if (IsFocusShouldSelectAll()) {
						m_date_editor.selectAll();
					}
				}

				@Override
				public void focusLost(FocusEvent arg0) {
				}

			});
		}

		@Override
		public Component getEditorComponent() {
			return m_date_editor.getEditorComponent();
		}

		@Override
		public Object getItem() {
			// Each call parses the text, writes the accepted date into m_datum as a side effect
			// and returns a new DateItem.
			Date datum = m_datum.get_date();
			Date olddatum = datum;
			try {
				datum = GetDate((String) m_date_editor.getItem());
				// Example: with m_deletable false, clearing the text yields the undefined date,
				// which is dropped so the previous date stays.
				if (DatumControl.IsUndefined(datum) && !m_deletable) {
					datum = olddatum;
				}
			} catch (ZenlatroParseException e) {
				datum = olddatum;
			}
			m_datum.set_date(datum);
			return new DateItem(datum);
		}

		@Override
		public void selectAll() {
			m_date_editor.selectAll();
		}

		@Override
		public void setItem(Object anObject) {
			// A null item leaves the current editor text unchanged; any non-DateItem object would
			// fail the cast.
			if (anObject != null) {
				DateItem datewert = (DateItem) anObject;
				m_date_editor.setItem(datewert.toString());
			}
		}

		/**
		 * Null or empty input and the delete text return the undefined date. Unparseable text also
		 * ends up undefined, and then the editor text is cleared. Any other date is clamped to the
		 * allowed range.
		 */
		public Date GetDate(String input) throws ZenlatroParseException {
			if ((input != null) && (!input.isEmpty()) && !input.equals(m_delete_text)) {
				// TextToDate may already have shown a warning dialog before returning undefined.
				Date date = DatumControl.TextToDate(input).GetDate();
				if (DatumControl.IsUndefined(date)) {
					m_date_editor.setItem("");
					return date;
				}
				return CheckRange(date);
			}
			return MyCalendar.Undefined().GetDate();
		}

		/**
		 * The passed Date is changed in place with setTime and returned, not copied; a date before
		 * m_min_date becomes exactly m_min_date.
		 */
		private Date CheckRange(Date datum) {
			Date zulässiges_datum = datum;
			if (zulässiges_datum.before(m_min_date)) {
				zulässiges_datum.setTime(m_min_date.getTime());
			} else if (zulässiges_datum.after(m_max_date)) {
				zulässiges_datum.setTime(m_max_date.getTime());
			}
			return zulässiges_datum;
		}

		@Override
		public void addActionListener(ActionListener l) {
			/* Dies wird nicht benutzt. Es wird bereits oben auf das Objekt verbunden */
		}

		@Override
		public void removeActionListener(ActionListener l) {
		}
	}

	/**
	 * The control's single current value, shared by the editor, the popup and every getter; it
	 * starts at the current date.
	 */
	DateItem m_datum = new DateItem(MyCalendar.currentDate().GetDate());

	JXMonthView m_month_view = new JXMonthView();

	/**
	 * Bounds applied by CheckRange to typed dates only; ConfirmPopupWidget stores the popup
	 * selection without clamping.
	 */
	Date m_min_date = MyCalendar.Beginn().GetDate();
	Date m_max_date = MyCalendar.End().GetDate();

	boolean m_deletable = false;
	@SuppressWarnings("unused")
	boolean m_show_hinweis_unrichtiges_datum = true;

	/**
	 * Built during field initialization, so it exists before the constructor body calls
	 * InitComponents.
	 */
	private final ComboBoxEditor m_editor = new DateEditor();
	/**
	 * Text shown for a deleted date; GetDate also treats this exact text like empty input.
	 */
	protected String m_delete_text = "";

	public DatumControl(JComboBox combobox) {
		super(combobox);
		InitComponents();
	}

	/**
	 * GetDateText formats through this method, so a subclass can change the text form by
	 * overriding it.
	 */
	protected String Fixup(Date date) {
		return new MyCalendar(date).GetDatum();
	}

	public void ConnectDatumChanged(Object receiver, String slot) {
		super.ConnectAuswahlChanged(receiver, slot);
	}

	/**
	 * m_editor is null only while the base constructor runs, before field initializers; then the
	 * stored date is returned without parsing the editor text.
	 */
	public Date GetDate() {
		if (m_editor != null) {
			@SuppressWarnings("unused")
			Object item = m_editor.getItem();
		}
		return m_datum.get_date();
	}

	public MyCalendar GetMyDate() {
		if (m_editor != null) {
			@SuppressWarnings("unused")
			Object item = m_editor.getItem();
		}
		return new MyCalendar(m_datum.get_date());
	}

	public String GetDateText() {
		return Fixup(GetDate());
	}

	/**
	 * A programmatic set clears the inherited m_modified flag before storing the value.
	 */
	public void SetDate(Date date) {
		m_modified = false;
		SetData(date);
	}

	public void SetDate(MyCalendar date) {
		SetDate(date.GetDate());
	}

	/**
	 * The inherited m_nomessage flag stays raised only for the ChangeModel call that pushes
	 * m_datum to the combo model.
	 */
	private void SetData(Date date) {
		m_nomessage = true;
		m_datum.set_date(date);
		ChangeModel(m_datum);
		m_nomessage = false;
	}

	public void SetDeletable() {
		m_deletable = true;
	}

	/**
	 * A deleted value is replaced by the current time first, so the value is not left undefined
	 * once deletion is disallowed.
	 */
	public void SetUndeletable() {
		if (this.IsDeleted()) {
			this.SetDate(new Date());
		}
		m_deletable = false;
	}

	public void SetDeletable(boolean deletable) {
		m_deletable = deletable;
	}

	public void SetDeleteButton(ButtonControl button) {
		// The slot is given as a string and must match the public OnDelete method.
		button.ConnectClicked(this, "OnDelete()");
	}

	public void Delete() {
		this.SetDate(MyCalendar.Undefined().GetDate());
	}

	public boolean IsDeleted() {
		// GetDate commits the editor text first, so unsaved typing is taken into account.
		return MyCalendar.Undefined().GetTime() == this.GetDate().getTime();
	}

	public void OnDelete() {
		this.Delete();
	}

	/**
	 * datum_string must not be null, since contains would throw. Example: "310299" has no dot and
	 * 6 characters, becomes "31.02.99", fails TagMonatRangeCheck, shows the warning and returns
	 * undefined.
	 */
	public static MyCalendar TextToDate(String datum_string) {
		String original_text = datum_string;
		if (!datum_string.contains(".") && (datum_string.length() == 6 || datum_string.length() == 8)) {
			datum_string = datum_string.substring(0, 2) + "." + datum_string.substring(2, 4) + "."
					+ datum_string.substring(4);
		}

		Date date = null;
		// Empty input returns undefined without a dialog.
		if (datum_string.isEmpty()) {
			return MyCalendar.Undefined();
		}
		if (!TagMonatRangeCheck(datum_string)) {
			SwingMessageDialog.Do(me_unrichtiges_datum(original_text));

			return MyCalendar.Undefined();
		}
		// Patterns are tried in the order below; the first that parses wins and each
		// ParseException falls through to the next.
		try {
			date = m_format_EEEE_dd_MM_yy.parse(datum_string);

			return new MyCalendar(date);
		} catch (ParseException e) {
		}

		try {
			date = m_format_E_dd_MM_yy.parse(datum_string);

			return new MyCalendar(date);
		} catch (ParseException e) {
		}

		try {
			date = m_format_dd_MM_yy.parse(datum_string);

			return new MyCalendar(date);
		} catch (ParseException e) {
		}

		try {
			date = m_format_E_dd_MM_yyyy.parse(datum_string);

			return new MyCalendar(date);
		} catch (ParseException e) {
		}

		try {
			date = m_format_EEEE_dd_MM_yyyy.parse(datum_string);

			return new MyCalendar(date);
		} catch (ParseException e) {
		}

		try {
			date = m_format_dd_MM_yyyy.parse(datum_string);

			return new MyCalendar(date);
		} catch (ParseException e) {
		}

		// Text that passed the range check but matches no pattern returns undefined without a
		// dialog.
		return MyCalendar.Undefined();
	}

	/**
	 * Splits the text at its first two dots and validates day and month against the expanded year.
	 * Any number that StringHelper.Int cannot read makes the result false.
	 */
	private static boolean TagMonatRangeCheck(String datum_string) {
		try {
			datum_string = datum_string.trim();
			int tag_punkt = datum_string.indexOf(".");
			int monat_punkt = datum_string.indexOf(".", tag_punkt + 1);
			// A day dot at index 0 or missing gives tag_punkt <= 0; a missing second dot gives -1
			// and fails the second test.
			if ((tag_punkt <= 0) || (monat_punkt <= tag_punkt)) {
				return false;
			}

			String tag_string = datum_string.substring(0, tag_punkt);
			String monat_string = datum_string.substring(tag_punkt + 1, monat_punkt);
			String jahr_string = datum_string.substring(monat_punkt + 1);

			int tag = StringHelper.Int(tag_string);
			int monat = StringHelper.Int(monat_string);
			int jahr = StringHelper.Int(jahr_string);
			// Only a two-digit year is expanded: "99" becomes 1999 and "05" becomes 2005. Other
			// lengths are used as written.
			if (jahr_string.length() == 2) {
				if (jahr >= m_jahrhundertGrenze) {
					jahr += 1900;
				} else {
					jahr += 2000;
				}
			}

			if ((monat < 1) || (monat > 12)) {
				return false;
			}
			// Example: "31.02.99" has month 2 in 1999, so day 31 exceeds the month's maximum and
			// the result is false.
			return (tag >= 1) && (tag <= MyCalendar.GetMaxDayInMonth(monat, jahr));
		} catch (ZenlatroParseException e) {
			return false;
		}
	}

	public static boolean IsUndefined(Date date) {
		// A null date gives false, because Date.equals returns false for null.
		return MyCalendar.Undefined().GetDate().equals(date);
	}

	public boolean IsUndefined() {
		// Unlike the static variant, this commits the editor text through GetDate before testing.
		return new MyCalendar(GetDate()).IsUndefined();
	}

	@Override
	protected void ConfirmPopupWidget() {
		// Unlike SetDate, this leaves m_modified unchanged and does not clamp to m_min_date and
		// m_max_date.
		SetData(m_month_view.getSelectionDate());
	}

	@Override
	protected ComboBoxEditor GetEditor() {
		return m_editor;
	}

	@Override
	protected Object GetModelObject() {
		return m_datum;
	}

	@Override
	protected JPopupMenu GetPopupMenu() {
		return null;
	}

	@Override
	protected JXMonthView GetPopupWidget() {
		return m_month_view;
	}

	@Override
	protected void InitPopupWidget() {
		// Undefined, begin and end values open the calendar on today; ensureDateVisible scrolls to
		// the month shown.
		Date currentdate = GetDate();
		if (currentdate.equals(m_undefiniert) || currentdate.equals(m_anfang) || currentdate.equals(m_ende)) {
			currentdate = MyCalendar.currentDate().GetDate();
		}
		m_month_view.setSelectionDate(currentdate);
		m_month_view.ensureDateVisible(currentdate);
	}

	@Override
	protected void InitComponents() {
		m_month_view.setTodayBackground(Color.blue);
		m_month_view.setShowingLeadingDays(true);
		m_month_view.setShowingTrailingDays(true);
		m_month_view.setSelectionBackground(new Color(180, 180, 250));
		// This initial selection is overwritten by InitPopupWidget with the current value.
		m_month_view.setSelectionDate(MyCalendar.currentDate().AddDays(-1).GetDate());

		m_month_view.setDayForeground(Calendar.SATURDAY, new Color(0xe04020));
		m_month_view.setDayForeground(Calendar.SUNDAY, new Color(0xe04020));

		m_month_view.setTraversable(true);

		m_month_view.setFocusable(true);
		m_month_view.setComponentInputMapEnabled(true);
		m_month_view.setSelectionMode(DateSelectionModel.SelectionMode.SINGLE_SELECTION);
		// The month view is fully configured before the base initialization runs.
		super.InitComponents();
	}

	@Override
	protected void InitActionListener(ActionListener listener) {
		// Action events from the month view, such as a chosen day, are forwarded to the listener
		// supplied by the base class.
		m_month_view.addActionListener(listener);
	}

	public void SetDeleteText(String text) {
		// Set this before a deleted value is shown, because DateItem.toString reads it each time.
		m_delete_text = text;
	}
}
