/*
 * Holds an int in a text field limited by NumberDocumentFilter, checking each edit through
 * OnNumberEdit with delays of 200 and 200. The last accepted value is kept in m_current_value so
 * that bad input can be reverted.
 */
package de.zenlatro.swing.control;

import de.zenlatro.core.helper.ZenlatroParseException;
import de.zenlatro.core.helper.StringHelper;
import de.zenlatro.swing.util.NumberDocumentFilter;

import javax.swing.JTextField;

public class NumberEditControl extends TextEditControl {
	int m_min_range = 0;
	int m_max_range = Integer.MAX_VALUE;
	int m_current_value = 0;

	public NumberEditControl(JTextField textfield) {
		super(textfield);
		// workaround for drag and drop freeze
		DragAndDropControl.WORKAROUND_DndFreeze.enable(textfield);

		SetDocumentFilter(new NumberDocumentFilter());
		SetValue(0);
		ConnectTextEdited(this, "OnNumberEdit()", 200, 200);
	}

	public int GetValue() {
		return StringHelper.IntExt(GetText());
	}

	public void SetValue(int value) {
		SetText(StringHelper.Int(value));
		m_current_value = value;
	}

	/**
	 * Empty or unparsable text reverts to the last accepted value, and out-of-range values are
	 * clamped: 15 with range 1..10 becomes 10.
	 */
	public void OnNumberEdit() {
		try {
			String text = GetText();
			if (text.trim().isEmpty()) {
				SetValue(m_current_value);
				return;
			}
			int value = StringHelper.Int(text);
			if (value < m_min_range) {
				SetValue(m_min_range);
			} else if (value > m_max_range) {
				SetValue(m_max_range);
			} else {
				m_current_value = value;
			}
		} catch (ZenlatroParseException e) {
			SetValue(m_current_value);
		}
	}

	/**
	 * The current value is not re-checked here; the new bounds apply from the next edit.
	 */
	public void SetRange(int min_range, int max_range) {
		m_min_range = min_range;
		m_max_range = max_range;
	}
}
