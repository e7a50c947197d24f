/*
 * Keeps a month combo and a year combo in step as one month-of-year picker. The constructor fills
 * the month box with flags 1 to 12 and the year box with years from 2000 up to the current year
 * plus nine, then selects today's month and year. Setters and getters work on the flags of the two
 * ComboControl wrappers, and GetMyMonatAnfang and GetMyMonatEnde turn the selected pair into the
 * first and last day of that month. Enabled, visible, modified and change-signal calls are passed
 * on to one or both wrappers.
 */
package de.zenlatro.swing.control;

import de.zenlatro.core.helper.MyCalendar;
import de.zenlatro.core.helper.StringHelper;

import java.util.Date;

import javax.swing.JComboBox;
import javax.swing.JComponent;

/**
 * combination of two ComboControls for month and year
 */
public class MonatJahrComboControl {
	/**
	 * Labels for the month flags: index i is shown for flag i + 1, so the twelve entries stay in
	 * calendar order to match the 1..12 range that SetMonat accepts.
	 */
	private final static String MONAT_ARRAY[] = { "Jan.", "Feb.", "März", "Apr.", "Mai", "Jun.", "Jul.", "Aug.", "Sept.", "Okt.", "Nov", "Dez." };
	/**
	 * Flag value for no month; with it the start and end getters widen the range to the whole
	 * selected year.
	 */
	public static final int NO_MONAT = 0;

	ComboControl m_monat_control = null;
	ComboControl m_jahr_control = null;

	public MonatJahrComboControl(JComboBox monatcombo, JComboBox jahrcombo) {
		m_monat_control = new ComboControl(monatcombo);
		m_jahr_control = new ComboControl(jahrcombo);

		for (int monat_index = 0; monat_index < MONAT_ARRAY.length; ++monat_index)
			m_monat_control.AppendFlag(monat_index + 1, MONAT_ARRAY[monat_index]);

		// jahre
		int current_jahr = MyCalendar.currentDate().GetYear();
		// The upper bound is exclusive, so with a current year Y the last entry is Y + 9.
		for (int jahr = 2000; jahr < current_jahr + 10; ++jahr) {
			m_jahr_control.AppendFlag(jahr, StringHelper.Int(jahr));
		}

		SetMonatJahr(MyCalendar.currentDate());
	}

	/**
	 * monat outside 1..12 is ignored
	 */
	public void SetMonat(int monat) {

		if ((monat < 1) || (monat > 12))
			return;

		m_monat_control.SetCurrentFlag(monat);
		m_monat_control.SetModified(false);
	}

	public void SetJahr(int jahr) {
		m_jahr_control.SetCurrentFlag(jahr);
		m_jahr_control.SetModified(false);
	}

	public void SetMonatJahr(int monat, int jahr) {
		SetMonat(monat);
		SetJahr(jahr);
	}

	public void SetMonatJahr(Date date) {
		SetMonatJahr(new MyCalendar(date));
	}

	/**
	 * Unlike SetMonatJahr(int, int), this neither range-checks the month nor clears the modified
	 * flags.
	 */
	public void SetMonatJahr(MyCalendar date) {
		m_jahr_control.SetCurrentFlag(date.GetYear());
		m_monat_control.SetCurrentFlag(date.GetMonth());
	}

	public int GetMonat() {
		return (int) (m_monat_control.GetCurrentFlag());
	}

	public int GetJahr() {
		return (int) (m_jahr_control.GetCurrentFlag());
	}

	public Date GetMonatAnfang() {
		return GetMyMonatAnfang().GetDate();
	}

	public Date GetMonatEnde() {
		return GetMyMonatEnde().GetDate();
	}

	public MyCalendar GetMyMonatAnfang() {
		MyCalendar cal = new MyCalendar((int) (m_jahr_control.GetCurrentFlag()), (int) (m_monat_control.GetCurrentFlag()), 1);

		// monat auf jan setzen wenn kein monat
		if (m_monat_control.GetCurrentFlag() == NO_MONAT) {
			cal.SetMonat(1);
		}
		return cal.GetFirstDayOfMonth();
	}

	public MyCalendar GetMyMonatEnde() {
		// With no month selected the end is forced to December, so together with the start getter
		// the pair spans January to December of the selected year.
		MyCalendar cal = new MyCalendar((int) (m_jahr_control.GetCurrentFlag()), (int) (m_monat_control.GetCurrentFlag()), 1);

		// monat auf dez setzen wenn kein monat
		if (m_monat_control.GetCurrentFlag() == NO_MONAT) {
			cal.SetMonat(12);
		}
		return cal.GetLastDayOfMonth();
	}

	public JComponent GetMonatComponent() {
		return m_monat_control.GetComponent();
	}

	public JComponent GetJahrComponent() {
		return m_jahr_control.GetComponent();
	}

	public void SetEnabled(boolean monat, boolean jahr) {
		m_monat_control.SetEnabled(monat);
		m_jahr_control.SetEnabled(jahr);
	}

	public void SetVisible(boolean monat, boolean jahr) {
		m_monat_control.SetVisible(monat);
		m_jahr_control.SetVisible(jahr);
	}

	public void SetModified(boolean modified) {
		m_monat_control.SetModified(modified);
		m_jahr_control.SetModified(modified);
	}

	public boolean IsModified() {
		return m_monat_control.IsModified() || m_jahr_control.IsModified();
	}

	/**
	 * The same slot is connected to both combos, so the receiver is called when either the month
	 * or the year is activated.
	 */
	public void ConnectDateChanged(Object receiver, final String slot) {
		m_monat_control.ConnectActivated(receiver, slot);
		m_jahr_control.ConnectActivated(receiver, slot);
	}

	public void ConnectMonatChanged(Object receiver, final String slot) {
		m_monat_control.ConnectActivated(receiver, slot);
	}

	public void ConnectJahrChanged(Object receiver, final String slot) {
		m_jahr_control.ConnectActivated(receiver, slot);
	}

	public boolean IsMonatModified() {
		return m_monat_control.IsModified();
	}

	public boolean IsJahrModified() {
		return m_jahr_control.IsModified();
	}

}
