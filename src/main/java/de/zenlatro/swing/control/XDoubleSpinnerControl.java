/*
 * A numeric spinner for double values with a range, a number of decimal places, two step sizes and
 * an optional unit suffix. Text entry goes through OnEditValueChanged, which strips the suffix,
 * parses, rounds, clamps and emits the change signal only when the number differs; the arrow keys
 * step through SetValue, which also rounds and clamps. A document filter limits the characters
 * that can be typed, and a suffix swaps the numeric filter for a regex filter that also admits the
 * suffix characters. m_nomessage is raised around every programmatic update.
 */
package de.zenlatro.swing.control;

import de.zenlatro.core.helper.ZenlatroParseException;
import de.zenlatro.core.helper.StringHelper;
import de.zenlatro.core.message.MessageInfo;
import de.zenlatro.core.message.Modus;
import de.zenlatro.swing.components.JUpDownTextField;
import de.zenlatro.swing.util.MatcherDocumentFilter;
import de.zenlatro.swing.util.NumberDocumentFilter;
import de.zenlatro.swing.widget.SwingMessageDialog;

import javax.swing.text.AbstractDocument;

public class XDoubleSpinnerControl extends XBasicUpDownControl<Double> {
	
	/**
	 * One filter instance is shared by all spinners and is reapplied whenever the suffix is
	 * cleared.
	 */
	private static final NumberDocumentFilter NUMBER_DOCUMENT_FILTER = new NumberDocumentFilter();

	
	
	/**
	 * The default bounds are int limits even though the value is a double.
	 */
	double	   m_minrange = Integer.MIN_VALUE;
	double	   m_maxrange =  Integer.MAX_VALUE;
	/**
	 * Number of decimal places; SetNachkomma keeps it within 0..4.
	 */
	int		   m_nachkomma = 2;
	double	   m_step = 0.1;
	double     m_shift_step = 1;
	String     m_suffix = "";

	
	protected static MessageInfo me_kein_zahlformat(String text){
		String hinweis = String.format("Der Text '%s' ist kein gültiges Zahlenformat.", text);
		return new MessageInfo("Zahl eingeben", hinweis, "Abbruch", Modus.Warnung);
	}


	public XDoubleSpinnerControl(JUpDownTextField spinner){
		super(spinner);
		m_value = 0.0;
		((AbstractDocument) m_component.getDocument()).setDocumentFilter(NUMBER_DOCUMENT_FILTER);  
	    this.SetRange(Integer.MIN_VALUE, Integer.MAX_VALUE);
	    // Parses the initial field text once, so m_value and the shown text agree from the start.
	    this.OnEditValueChanged(false);
	}
	
	public void SetSuffix(String suffix){ 
		m_suffix = suffix; 
		if (suffix.isEmpty()) 
			((AbstractDocument) m_component.getDocument()).setDocumentFilter(NUMBER_DOCUMENT_FILTER);  
		else{
			// [^0-9,\,,\.,\-,\s,S] =>  ^: nicht, \s: whitespace, S: wie suffix
			((AbstractDocument) m_component.getDocument()).setDocumentFilter(new MatcherDocumentFilter(String.format("[^0-9,\\,,\\.,\\-,\\s,%s]",suffix)));			
		}	
	}
	
	public void SetRange(double min_range, double max_range) {
		m_nomessage = true;
		// An inverted range is repaired by placing max one above min, so SetRange(5, 2) gives
		// 5..6.
		if (max_range < min_range) max_range = min_range + 1;
		m_minrange = min_range;
		m_maxrange = max_range;
		// If the current value had to be clamped, the field text is re-read with messages off.
		if (!CheckRange()) OnEditValueChanged(false);
		m_nomessage = false;
	}
	
	/**
	 * Returns true when the value is already inside the range; otherwise it stores the clamped
	 * value and returns false.
	 */
	private boolean CheckRange(){
		double old_value = GetValue();
		double new_value = Math.min(old_value, m_maxrange);
		new_value = Math.max(new_value, m_minrange);
		if (old_value != new_value){
			SetValue(new_value);
			return false;
		}else{
			return true;
		}
		
	}
	
	@Override
	protected Double CheckRange(Double check_value){
		check_value = Math.min(check_value, m_maxrange);
		check_value = Math.max(check_value, m_minrange);
		return check_value;
	}
	
	public void SetValue(double currentvalue){
		m_nomessage = true;
		// Clamping happens after rounding, so the stored value stays inside the range even if
		// rounding pushes it past a bound.
		currentvalue = StringHelper.RoundDouble(currentvalue, m_nachkomma);
		currentvalue = Math.min(m_maxrange, currentvalue);
		currentvalue = Math.max(m_minrange, currentvalue);
		super.SetValue(currentvalue);
		m_nomessage = false;
	}

	public void SetNachkomma(int nachkomma){
		// Out-of-range counts are pinned, so 7 becomes 4 and -1 becomes 0; the value is then
		// reapplied so the text shows the new precision.
		nachkomma = Math.max(nachkomma, 0);
		nachkomma = Math.min(nachkomma, 4);
		m_nachkomma = nachkomma;
		SetCurrentValue(GetValue());
	}
	/************************************************************************************/
	/****	Aenderungen                                                                 ****/
	/************************************************************************************/
	@Override
	public void OnEditValueChanged(boolean message) {
		m_nomessage=true;
		// Every occurrence of the suffix is removed before parsing.
		String value_text = m_component.getText().replace(m_suffix, "");
		double old_value = GetValue();
		double new_value = 0;
		
		try {
			new_value = StringHelper.Double(value_text);
		}catch (ZenlatroParseException e){
			// A parse failure shows this dialog whatever the message argument is, then restores
			// the old value.
			SwingMessageDialog.Do(me_kein_zahlformat(value_text));
			new_value = old_value;
			SetValue(new_value);
			m_nomessage=false;
			return;
		}
		new_value = StringHelper.RoundDouble(new_value, m_nachkomma);
		new_value = CheckRange(new_value);

		// The signal fires only when the number changed. If the number is unchanged but the text
		// differs from its canonical form, such as extra digits or a missing suffix, the field is
		// rewritten without a signal.
		if (old_value != new_value){
			SetValue(new_value);
			m_signal_changed.Emit();
		}else{
			if (!value_text.equals(ValueToString(new_value))){
				SetValue(new_value);
			}
		}
		m_nomessage=false;
			
	}
	
	/************************************************************************************/
	/****	StringConversion                                                            ****/
	/************************************************************************************/
	@Override
	protected String ValueToString(Double value) {
		return StringHelper.Double(value, m_nachkomma) + m_suffix;
	}

	@Override
	protected Double StringToValue(String valuestring) {
		try {
			return StringHelper.Double(valuestring.replace(m_suffix, ""));
		} catch (ZenlatroParseException e) {
			// Unparseable text becomes 0.0 here instead of raising an error.
			return 0.0;
		}
	}

	public void SetStep(double step){
		m_step = step;
		m_shift_step = step;
	}
	
	public void SetStep(double step, double shift_step){
		m_step = step;
		m_shift_step = shift_step;
	}
	
	public double GetStep(){ return m_step; }

	/************************************************************************************/
	/****	 Manipulation Operationen                                                ****/
	/************************************************************************************/

	@Override
	protected boolean OnKeyUp() {
		// The bound is checked before stepping and SetValue clamps, so with max 10 and step 0.1, a
		// step from 9.95 ends at 10.
		if (GetValue() < m_maxrange) { 
			SetValue(GetValue() + m_step);
			return true;
		}
		return false;
	}

	@Override
	protected boolean OnKeyDown() {
		if (GetValue() > m_minrange) {
			SetValue(GetValue() - m_step);
			return true;
		}
		return false;
	}

	@Override
	protected boolean OnShiftKeyUp() {
		if (GetValue() < m_maxrange) {
			SetValue(GetValue() + m_shift_step);
			return true;
		}
		return false;
	}

	@Override
	protected boolean OnShiftKeyDown() {
		if (GetValue() > m_minrange) {
			SetValue(GetValue() - m_shift_step);
			return true;
		}
		return false;
	}

	public void SetCurrentValue(double value) {
		// Clears m_modified, so a programmatic set does not leave the control marked as modified.
		m_modified = false;
		SetValue(value);		
	}

}
