/*
 * A date-entry control that keeps a MyCalendar value in m_value, shows it in a pop text field and
 * offers a month calendar as its popup. Typed text flows through CheckChangedEditValue into
 * ReadDatumFromTextField, then GetDate(String) and TextToDate: a day/month pre-check runs first,
 * then six date patterns are tried in turn, and CheckRange clamps the result into
 * m_min_date..m_max_date with a warning. The undefined calendar date stands for an empty or
 * deleted value and survives text entry only while m_deletable is set; otherwise the previous date
 * is kept. A calendar pick reaches ConfirmPopupWidget and then SetData, and m_nomessage is raised
 * around such programmatic updates.
 */
package de.zenlatro.swing.control;

import de.zenlatro.core.helper.ZenlatroParseException;
import de.zenlatro.core.helper.MyCalendar;
import de.zenlatro.core.helper.StringHelper;
import de.zenlatro.core.message.MessageInfo;
import de.zenlatro.core.message.Modus;
import de.zenlatro.swing.components.JPopTextField;
import de.zenlatro.swing.components.KalenderMonatsPanel;
import de.zenlatro.swing.components.PopKalenderMonatPanel;
import de.zenlatro.swing.widget.SwingMessageDialog;

import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class XDatumControl extends XBasicComboControl<MyCalendar> {

	/**
	 * Pivot for two-digit years in TagMonatParseCheck: a year at or above it becomes 19xx and a
	 * lower one 20xx, so "29" gives 2029 and "30" gives 1930.
	 */
	static int m_jahrhundertGrenze = 30;

	/**
	 * Shared parsers that TextToDate tries in a fixed order; the weekday names come from
	 * DatumControl.m_wochentage.
	 */
	static DateFormat m_format_E_dd_MM_yyyy				 = new SimpleDateFormat("E dd.MM.yyyy", DatumControl.m_wochentage);
	static DateFormat m_format_EEEE_dd_MM_yyyy				 = new SimpleDateFormat("EEEE, dd.MM.yyyy", DatumControl.m_wochentage);
	static DateFormat m_format_E_dd_MM_yy					 = new SimpleDateFormat("E dd.MM.yy", DatumControl.m_wochentage);
	/**
	 * The pattern has a comma after the short weekday, and TextToDate tries it before every other
	 * pattern.
	 */
	static DateFormat m_format_EEEE_dd_MM_yy					 = new SimpleDateFormat("E, dd.MM.yy", DatumControl.m_wochentage);
	static DateFormat m_format_dd_MM_yyyy					 = new SimpleDateFormat("dd.MM.yyyy");
	static DateFormat m_format_dd_MM_yy					    = new SimpleDateFormat("dd.MM.yy");
	static DecimalFormat   m_right_justify_zwei = new DecimalFormat("#00");
	static DecimalFormat   m_right_justify_vier = new DecimalFormat("#0000");

	/**
	 * Sentinel dates; InitPopupWidget treats any of them as having no real date and opens the
	 * calendar on today instead.
	 */
	static Date m_anfang = MyCalendar.Beginn().GetDate();
	static Date m_ende   = MyCalendar.End().GetDate();
	static Date m_undefiniert = MyCalendar.Undefined().GetDate();

	PopKalenderMonatPanel m_month_view = new PopKalenderMonatPanel();
	
	/**
	 * Bounds for CheckRange; the upper bound is one day before MyCalendar.End(), so typed input
	 * can never reach the End sentinel itself.
	 */
	Date m_min_date = MyCalendar.Beginn().GetDate();
	Date m_max_date = MyCalendar.End().AddDays(-1).GetDate();


	/**
	 * The rejected text is put into the hint inside blue HTML font tags.
	 */
	protected static MessageInfo me_unrichtiges_datum(String text){
		String hinweis = String.format("Die Eingabe von <font color=blue>%s</font> führt zu einem unzulässigen Datum.", text);
		return new MessageInfo("Unzulässiges Datum", hinweis, "Abbruch", Modus.Warnung, "Das Datum kann nicht übernommen werden, es bleibt beim vorheringe Datum");
	}

	/**
	 * The warning names both the out-of-range date and the limit it is clamped to.
	 */
	protected static MessageInfo me_range_datum(String unzulässiges_datum, String zulässiges_datum){
		String hinweis = String.format("Das Datum '<font color=blue>%s</font>' ist nicht zulässig und wird zu '<font color=blue>%s</font>' konvertiert. ", unzulässiges_datum, zulässiges_datum );
		return new MessageInfo("Unzulässiges Datum", hinweis, "Abbruch", Modus.Warnung, "Das Datum kann nicht übernommen werden, es bleibt beim vorheringe Datum");
	}

	/**
	 * When true, empty text or m_delete_text yields the undefined date instead of restoring the
	 * previous date.
	 */
	boolean m_deletable 				    = false;
	boolean m_show_hinweis_unrichtiges_datum = true;


	protected String 	  m_delete_text = "";


	public XDatumControl(JPopTextField combobox){
		super(combobox);
		InitComponents();
	}

	protected String Fixup(Date date){
		return new MyCalendar(date).GetDatum();
	}

	public void ConnectDatumChanged(Object receiver, String slot){
		super.ConnectAuswahlChanged(receiver, slot);
	}

	public XDatumControl ConnectDatumChanged(Runnable change_call){
		super.ConnectAuswahlChanged(change_call);
		return this;
	}

	public Date GetDate(){
		return m_value.GetDate();
	}


	public Date GetDateTime(){
		MyCalendar datum = new MyCalendar(GetDate());
		return datum.ActualTime().GetDate();
	}

	public MyCalendar GetMyDate(){
		return new MyCalendar(m_value);
	}

	public String GetDateText(){
		return Fixup(GetDate());
	}

	/**
	 * Clears m_modified before storing; SetData, which ConfirmPopupWidget calls directly, leaves
	 * that flag alone.
	 */
	public void SetDate(Date date){
		m_modified = false;
		SetData(date);
	}
	public void SetDate(MyCalendar date){
		SetDate(date.GetDate());
	}

	/**
	 * Writes into the existing m_value object and pushes it through SetValue, with m_nomessage
	 * raised for the duration.
	 */
	private void SetData(Date date){
		m_nomessage = true;
		m_value.SetDate(date);
		SetValue(m_value);
		m_nomessage = false;
	}

	// Loeschen 
	// -----------------------------------------------------------------------

	public void SetDeletable(){
		m_deletable = true;
	}

	/**
	 * Leaving deletable mode while the undefined date is shown would keep an empty value, so
	 * today's date is set first.
	 */
	public void SetUndeletable(){
		if (IsDeleted())
			SetDate(new Date());
		m_deletable = false;
	}

	public void SetDeletable(boolean deletable){
		m_deletable = deletable;
	}

	public void SetDeleteButton(ButtonControl button){
		button.ConnectClicked(this, "OnDelete()");
	}

	public XDatumControl Delete(){ 
		SetDate(MyCalendar.Undefined().GetDate());
		return this;
	}

	public boolean IsDeleted(){ 
		// Compares millisecond times against the undefined sentinel, the value that Delete stores.
		return (MyCalendar.Undefined().GetTime() ==  GetDate().getTime());
	}

	public void OnDelete(){ Delete(); }

	// Text to Date 
	// =========================================================================

	public MyCalendar	TextToDate(String datum_string, boolean message){

		datum_string = datum_string.trim();
		String original_text = datum_string;

		// Digit-only input of 6 or 8 characters gets dots inserted: "240324" becomes "24.03.24"
		// and "24032024" becomes "24.03.2024".
		if (!datum_string.contains(".") && (datum_string.length() == 6 || datum_string.length() == 8))
			datum_string = datum_string.substring(0,2) + "." + datum_string.substring(2,4) + "." + datum_string.substring(4);

		Date date  = null;

		if (datum_string.isEmpty()) return MyCalendar.Undefined();

		// The delete text is matched after trimming and dot insertion, so it must match that
		// normalized form.
		if (m_deletable){
			if (m_delete_text.equals(datum_string))
				return MyCalendar.Undefined();
		}

		// The pre-check rejects impossible day/month combinations such as "31.02.24", because
		// DateFormat parsing is lenient by default and would roll them over into March.
		if (!TagMonatParseCheck(datum_string)){
			if (message)
				SwingMessageDialog.Do(me_unrichtiges_datum(original_text));
			return MyCalendar.Undefined();
		}

		// The patterns run from weekday forms to plain ones, with the first match winning. Here a
		// two-digit year follows SimpleDateFormat's own century rule, not m_jahrhundertGrenze.
		try {
			date = m_format_EEEE_dd_MM_yy.parse(datum_string);
			return new MyCalendar(date);
		} catch (ParseException e) 
		{			
			try{
				date = m_format_E_dd_MM_yy.parse(datum_string);
				return new MyCalendar(date);
			}catch (ParseException e1) 
			{
				try{
					date = m_format_dd_MM_yy.parse(datum_string);
					return new MyCalendar(date);
				}catch (ParseException e2) 
				{
					try{
						date = m_format_E_dd_MM_yyyy.parse(datum_string);
						return new MyCalendar(date);
					}catch (ParseException e3) 
					{
						try{
							date = m_format_EEEE_dd_MM_yyyy.parse(datum_string);
							return new MyCalendar(date);
						}catch (ParseException e4) 
						{
							try{
								date = m_format_dd_MM_yyyy.parse(datum_string);
								return new MyCalendar(date);
							}catch (ParseException e5){
								// If no pattern matches, the result is undefined and no dialog is
								// shown, unlike a failed pre-check.
								return MyCalendar.Undefined();											
							}
						}						
					}						
				}				
			}				
		}
	}

	/**
	 * Splits at the first two dots into day, month and year, and any number error from
	 * StringHelper.Int yields false; for example, "29.02.25" resolves to 2025, whose February has
	 * 28 days, so it is rejected.
	 */
	private static boolean TagMonatParseCheck(String datum_string){
		try {
			datum_string = datum_string.trim();

			int tag_punkt	 = datum_string.indexOf(".");
			int monat_punkt = datum_string.indexOf(".",tag_punkt+1);

			// A leading dot or a missing second dot fails at once.
			if ((tag_punkt <= 0) || (monat_punkt <= tag_punkt )) return false;

			String tag_string   = datum_string.substring(0,tag_punkt);
			String monat_string = datum_string.substring(tag_punkt+1, monat_punkt);
			String jahr_string  = datum_string.substring(monat_punkt+1);

			int tag   = StringHelper.Int(tag_string);
			int monat = StringHelper.Int(monat_string);
			int jahr  = StringHelper.Int(jahr_string);
			if (jahr_string.length() == 2)
				if (jahr >= m_jahrhundertGrenze)
					jahr = 1900 + jahr;
				else
					jahr = 2000 + jahr;

			if ((monat < 1) || (monat > 12))
				return false;

			return (tag >= 1) && (tag <= MyCalendar.GetMaxDayInMonth(monat,jahr));

		} catch (ZenlatroParseException e){
			return false;
		}
	}

	// Datum Info's
	// =========================================================================

	public static boolean IsUndefined(Date date){
		// Uses Date.equals against the undefined sentinel, so a null argument gives false.
		return MyCalendar.Undefined().GetDate().equals(date);
	}

	public boolean IsUndefined(){
		return new MyCalendar(GetDate()).IsUndefined();
	}

	public boolean IsValid(){ return MyCalendar.IsValid(GetDate()); }

	// Popup Widget Callbacks
	// =========================================================================
	@Override
	public void ConfirmPopupWidget() {
		// Copies the calendar's selected day into the value without emitting the change signal;
		// the Date overload adds the signal, the focus request and hiding the popup.
		SetData(m_month_view.GetSelectedDatum());
	}
	
	public void ConfirmPopupWidget(Date datum) {
		ConfirmPopupWidget();
		m_signal_changed.Emit();
		if (!m_combobox.hasFocus())
			m_combobox.requestFocusInWindow();
		m_combobox.repaint();
		HidePopup();
	}

	public void		OnChangePopupDate(Date datum) {
		SetDate(datum);
	}


	@Override
	protected MyCalendar GetModelObject() {
		return m_value;
	}
	@Override
	protected KalenderMonatsPanel GetPopupWidget() {
		return m_month_view;
	}
	/************************************************************************************/
	/****	KaenderMonatsPanel Operationen                                                     ****/
	/************************************************************************************/	

	@Override
	protected void					InitPopupWidget					() {
		Date currentdate = GetDate();
		// Sentinel dates would open the calendar at the start or end of the range, so today's date
		// is shown instead.
		if (currentdate.equals(m_undefiniert) || currentdate.equals(m_anfang) || currentdate.equals(m_ende))
			currentdate = MyCalendar.currentDate().GetDate();
		m_month_view.SelectDatum(currentdate);
		m_month_view.ShowDatum(currentdate);
	}

	@Override
	protected void							InitComponents	    (){
		// m_value must exist before SetDate, because SetData writes into it rather than replacing
		// it.
		m_value = new MyCalendar();
		SetDate(MyCalendar.currentDate());
		// The slot is named by a string, so renaming ConfirmPopupWidget requires updating this
		// line too.
		m_month_view.ConnectFinished(this, "ConfirmPopupWidget()", Date.class);
		super.InitComponents();
	}
	@Override
	protected void 							InitActionListener(ActionListener listener) { }

	/************************************************************************************/
	/****	Setup Operationen                                                           ****/
	/************************************************************************************/

	public void     SetDeleteText(String text){ m_delete_text = text; }

	/************************************************************************************/
	/****	StringConversion                                                            ****/
	/************************************************************************************/
	@Override
	protected String ValueToString(MyCalendar value) {
		// Any value that MyCalendar reports as invalid is shown as m_delete_text, which is empty
		// by default.
		if (value.IsValid())
			return value.GetDatum();
		else
			return m_delete_text;
	}

	@Override
	protected MyCalendar StringToValue(String datumstring) {
		// The delete text counts only when the control is deletable and the text is non-empty;
		// other text goes to StringHelper.datum, and a parse failure becomes undefined.
		if ((m_deletable) && !m_delete_text.isEmpty() && m_delete_text.equals(datumstring))
			return MyCalendar.Undefined();

		try {
			return new MyCalendar(StringHelper.datum(datumstring));
		} catch (ZenlatroParseException e) {
			return MyCalendar.Undefined();
		}

	}
	public void ReadDatumFromTextField(boolean message) {
		m_nomessage = true;
		try {
			Date datum = GetDate(m_combobox.getText(), message);
			// An undefined result on a non-deletable control keeps the previous date, so bad input
			// reverts rather than clearing the field.
			if (DatumControl.IsUndefined(datum) && !m_deletable)
				datum = m_value.GetDate();
			m_value.SetDate(datum);
		}catch (ZenlatroParseException e){
			if (message)
				SwingMessageDialog.Do(me_unrichtiges_datum(m_combobox.getText()));
		}
		// The field is always rewritten from m_value, which normalizes whatever was typed into the
		// display format.
		m_combobox.setText(ValueToString(m_value));
		m_nomessage = false;
	}

	private Date GetDate(String input, boolean message) throws ZenlatroParseException{
		if ((input == null) || input.isEmpty())
			return MyCalendar.Undefined().GetDate();
		Date date = TextToDate(input, message).GetDate();
		if (IsUndefined(date))
			return date;
		else
			return CheckRange(date);
	}

	/**
	 * On clamping, a warning dialog is shown and the passed Date object itself is changed through
	 * setTime and returned.
	 */
	private Date CheckRange(Date datum){
		Date zulässiges_datum = datum;
		if (zulässiges_datum.before(m_min_date)){
			SwingMessageDialog.Do(me_range_datum(StringHelper.datum_ohne_zeit(zulässiges_datum), StringHelper.datum_ohne_zeit(m_min_date)));
			zulässiges_datum.setTime(m_min_date.getTime());
		}else if (zulässiges_datum.after(m_max_date)){
			SwingMessageDialog.Do(me_range_datum(StringHelper.datum_ohne_zeit(zulässiges_datum), StringHelper.datum_ohne_zeit(m_max_date)));
			zulässiges_datum.setTime(m_max_date.getTime());
		}
		return zulässiges_datum;
	}
	
	/************************************************************************************/
	/****	Aenderungen                                                                 ****/
	/************************************************************************************/
	
	@Override
	protected void CheckChangedEditValue(boolean message) {
		Date old_value = GetDate();
		ReadDatumFromTextField(message);
		Date new_value = GetDate();
		// The change signal fires only when re-reading the text actually changed the stored date.
		if (!old_value.equals(new_value) ){
			m_signal_changed.Emit();			
		}	
	}
	
	
	public void SetEmptyText(String empty_text){
		m_combobox.SetEmptyText(empty_text);
	}
	
	/****	Setup																	 ****/
	/************************************************************************************/
	
	public void CheckBefore(XDatumControl control_after) { 
		// Does nothing if either date is undefined. Otherwise, if the other control's date is
		// earlier, both values are swapped with messages suppressed, so this control never ends up
		// later.
		if (control_after.IsUndefined() || IsUndefined())
			return;
		if (control_after.m_value.Before(m_value)){
			m_nomessage=true; 
			control_after.m_nomessage=true;
			MyCalendar merken = GetMyDate();
			SetValue(control_after.GetMyDate());
			control_after.SetValue(merken);
			m_nomessage=false; 
			control_after.m_nomessage=false;
		}

	}
	
	@Override
	public XDatumControl SetEnabled(boolean enabled){
		// The covariant return keeps chained calls typed as XDatumControl.
		return (XDatumControl) super.SetEnabled(enabled);
	}

	
}
