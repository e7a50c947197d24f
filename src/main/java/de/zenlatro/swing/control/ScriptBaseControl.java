/*
 * Combo box control whose popup is a menu of text snippets. InitPopupWidget records the editor's
 * current selection and rebuilds the menu. Choosing an item calls OnControlAuswahl, which inserts
 * the item text at the saved selection and passes the result to ChangeModel. PopupEditor wraps the
 * combo's existing editor: it forwards item and selection calls and exposes the text field's
 * selection offsets. No popup widget is supplied; GetPopupMenu provides the menu instead.
 */
package de.zenlatro.swing.control;

import de.zenlatro.core.helper.StringHelper;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.ComboBoxEditor;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;

public class ScriptBaseControl extends BasicComboControl {
	private static final HashMap<String, String> m_itemtext_flagtext_map = new HashMap<>();

	private final PopmenuControl m_popupControl = new PopmenuControl();
	/**
	 * Always empty, and returned as the model object.
	 */
	private final String m_text = "";
	private int m_selection_start = 0;
	private int m_selection_end = 0;

	/**
	 * Built during field initialisation; its constructor reads m_combobox from the base class.
	 */
	private final PopupEditor m_editor = new PopupEditor();

	class PopupEditor implements ComboBoxEditor {
		protected ComboBoxEditor m_date_editor = null;
		protected JTextField m_textfield = null;

		public PopupEditor() {
			m_date_editor = m_combobox.getEditor();
			// Only a JTextField editor component gives selection offsets; otherwise both stay 0.
			if (m_date_editor.getEditorComponent() instanceof JTextField) {
				JTextField textfield = (JTextField) m_date_editor.getEditorComponent();
				textfield.setLayout(null);
				textfield.setMargin(new Insets(0, 0, 0, 0));
				m_textfield = textfield;
			}
		}

		@Override
		public Component getEditorComponent() {
			return m_date_editor.getEditorComponent();
		}

		@Override
		public Object getItem() {
			return m_date_editor.getItem();
		}

		@Override
		public void selectAll() {
			m_date_editor.selectAll();
		}

		@Override
		public void setItem(Object anObject) {
			m_date_editor.setItem(anObject);
		}

		/**
		 * Listener registration is dropped here, so listeners never reach the wrapped editor.
		 */
		@Override
		public void addActionListener(ActionListener l) {
		}

		@Override
		public void removeActionListener(ActionListener l) {
		}

		public int GetSelectionsStart() {
			if (m_textfield != null) {
				return m_textfield.getSelectionStart();
			}
			return 0;
		}

		public int GetSelectionsEnd() {
			if (m_textfield != null) {
				return m_textfield.getSelectionEnd();
			}
			return 0;
		}

	}

	public ScriptBaseControl(JComboBox combobox) {
		super(combobox);
		InitComponents();
	}

	@Override
	protected void ConfirmPopupWidget() {
		this.ChangeModel("ende");
	}

	@Override
	protected ComboBoxEditor GetEditor() {
		return m_editor;
	}

	@Override
	protected Object GetModelObject() {
		return m_text;
	}

	@Override
	protected JComponent GetPopupWidget() {
		return null;
	}

	@Override
	protected JPopupMenu GetPopupMenu() {
		return m_popupControl.GetComponent();
	}

	@Override
	protected void InitActionListener(ActionListener listener) {

	}

	@Override
	protected void InitPopupWidget() {
		// The selection is saved when the menu is built, so OnControlAuswahl uses the range that
		// existed at that moment.
		m_selection_start = m_editor.GetSelectionsStart();
		m_selection_end = m_editor.GetSelectionsEnd();
		m_popupControl.ClearAll();
		m_popupControl.AddMenuItem("Hallo", this, "OnControlAuswahl()");
		m_popupControl.AddMenuItem("Halli Hallo", this, "OnControlAuswahl()");
	}

	public void OnControlAuswahl(JMenuItem menuitem) {
		String script = menuitem.getText();
		// With an editor that is not a JTextField, both offsets are 0, so the snippet goes in at
		// the start of the text.
		String neuer_text = StringHelper.InsertText(m_editor.getItem().toString(), script, m_selection_start, m_selection_end);
		ChangeModel(neuer_text);
	}

}
