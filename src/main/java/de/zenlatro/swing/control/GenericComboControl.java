/*
 * Drives a JComboBox through its own DefaultComboBoxModel, whose entries are ComboItem wrappers.
 * Each wrapper holds either a typed object or a numeric flag with an item text and a flag text.
 * The action listener turns user selections and editor commits into two signals and sets the
 * modified flag. Every programmatic add, remove or select raises m_no_signal around the model
 * change so the listener stays quiet. Most of these changes also reset the modified flag when they
 * change the model. Lookups by object, flag or text scan the model linearly and act on the first
 * match.
 */
package de.zenlatro.swing.control;

import de.zenlatro.swing.helper.WidgetHelper;
import de.zenlatro.swing.util.signal.Signal;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.function.Function;

import javax.swing.ComboBoxEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;

public class GenericComboControl<T> 
{
    /**
     * One model entry: object items have empty texts and flag 0 unless a flag is given, and flag
     * items have a null object.
     */
    public class ComboItem
    {
		long   	 m_flag = 0;
		String 	 m_item_text = "";
		String 	 m_flag_text = "";
		T m_objekt = null;

		ComboItem(long flag, String itemtext)
		{
			m_flag = flag;
			m_item_text = itemtext;
			m_flag_text = "";
			m_objekt = null;
		}

		ComboItem(long flag, String itemtext, String flagtext)
		{
			m_flag = flag;
			m_item_text = itemtext;
			m_flag_text = flagtext;
			m_objekt = null;
		}

		ComboItem(T objectinfo)
		{
			m_flag = 0;
			m_item_text = "";
			m_flag_text = "";
			m_objekt = objectinfo;
		}

		ComboItem(T objectinfo, long flag)
		{
			m_flag = flag;
			m_item_text = "";
			m_flag_text = "";
			m_objekt = objectinfo;
		}

		/**
		 * The combo shows this text: the item text for flag items, otherwise GetItemText of the
		 * object, so SetTextFunc controls the object labels.
		 */
		@Override
		public String toString()
		{
			if (m_objekt == null)
				return  m_item_text;
			
			return GetItemText(m_objekt);
		}


        public T GetObject()
        {
            return m_objekt;
        }

        public long GetFlag()
        {
            return m_flag;
        }

        public String GetFlagText()
        {
            return m_flag_text;
        }
      }


	Signal m_signal_combo_activated = new Signal();
	Signal m_signal_combo_edited    = new Signal();
	JComboBox m_combobox = null;
	DefaultComboBoxModel m_box_model = new DefaultComboBoxModel();
	/**
	 * Set by user actions and cleared by most programmatic changes; callers read it through
	 * IsModified.
	 */
	boolean m_modified = false;
	/**
	 * Raised while code changes the model, so the action listener returns without signalling or
	 * marking the control modified.
	 */
	boolean m_no_signal = false;
    /**
     * Label function for objects; when it is null, toString is used.
     */
    Function<T, String> m_text_func = null;

    public void SetFirstFocus(JComponent parent)
    {
        WidgetHelper.SetFirstFocus(parent, m_combobox);
    }

    public GenericComboControl(JComboBox combo)
    {
        InitComboBox(combo);
    }

    /**
     * A null object gives an empty string; otherwise the result comes from m_text_func if it is
     * set, else from toString.
     */
    public String GetItemText(T object)
    {
        if (object != null)
        {
            if (m_text_func != null)
            {
                return m_text_func.apply(object);
            }
            else
            {
                return object.toString();
            }
        }
        return "";
    }

    public GenericComboControl<T> SetTextFunc(Function<T, String> text_func)
    {
        m_text_func = text_func;
        return this;
    }

	/**
	 * Enables DragAndDropControl.WORKAROUND_DndFreeze for the combo, then replaces the combo's
	 * model with m_box_model so every method here works on one shared model, and finally registers
	 * the listener.
	 */
	private void InitComboBox(JComboBox combo)
	{
        DragAndDropControl.WORKAROUND_DndFreeze.enable(combo);
		m_combobox = combo;
		combo.setModel(m_box_model);
		
		m_combobox.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent action)
			{
				// Programmatic model changes end here, so neither signal fires for them.
				if (m_no_signal == true)
					return;

				// "comboBoxChanged" comes from a selection change, "comboBoxEdited" from committing
				// the editor. Both mark the control modified.
				if ("comboBoxChanged".equals(action.getActionCommand())) 
				{
		            m_modified = true;
		            m_signal_combo_activated.Emit();
				}
				else
					if ("comboBoxEdited".equals(action.getActionCommand()))
					{
						m_modified = true;
			            m_signal_combo_edited.Emit();
					}
			}
		});
	} 
	
	public void ConnectActivated(Object receiver, String slot)
	{
		m_signal_combo_activated.Connect(receiver, slot);
	}

	/**
	 * Connects to the signal emitted when edited text is committed.
	 */
	public void ConnectEditet(Object receiver, String slot)
	{
		m_signal_combo_edited.Connect(receiver, slot);
	} 

	/**
	 * Appends without selecting explicitly; if the model was empty, DefaultComboBoxModel selects
	 * the first added element itself, and that selection stays silent because m_no_signal is
	 * raised.
	 */
	public void AppendObject(T objectinfo)
	{
		m_no_signal = true;
		GenericComboControl<T>.ComboItem comboitem = new ComboItem(objectinfo);
		m_box_model.addElement(comboitem);
		m_modified = false;
		m_no_signal = false;
	}
	
	/**
	 * Wraps each element as an object item, in list order; an empty list only resets the modified
	 * flag.
	 */
	public void AppendObjectList(List<T> objectinfo_list)
	{
		m_no_signal = true;

		Iterator<T>	info_it = objectinfo_list.iterator();
		while (info_it.hasNext())
		{
			T info = info_it.next();
			GenericComboControl<T>.ComboItem comboitem = new ComboItem(info);
			m_box_model.addElement(comboitem);
		}

		m_modified = false;
		m_no_signal = false;
	}

	public void AppendObject(T objectinfo, long flag)
	{
		m_no_signal = true;
		GenericComboControl<T>.ComboItem comboitem = new ComboItem(objectinfo, flag);
		m_box_model.addElement(comboitem);
		m_modified = false;
		m_no_signal = false;
	}
	
	public void AppendFlag(long flag, String itemtext)
	{
		m_no_signal = true;
		GenericComboControl<T>.ComboItem comboitem = new ComboItem(flag, itemtext);
		m_box_model.addElement(comboitem);
		m_modified = false;
		m_no_signal = false;
	}
	
	public void AppendFlag(long flag, String itemtext, String flagtext)
	{
		m_no_signal = true;
		GenericComboControl<T>.ComboItem comboitem = new ComboItem(flag, itemtext, flagtext);
		m_box_model.addElement(comboitem);
		m_modified = false;
		m_no_signal = false;
	}
	
	
	/**
	 * Inserts at the given model index; an index outside 0..size makes the model throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public void InsertFlag(long flag, String itemtext, int index)
	{
		m_no_signal = true;
		GenericComboControl<T>.ComboItem comboitem = new ComboItem(flag, itemtext);
		m_box_model.insertElementAt(comboitem, index);
		m_modified = false;
		m_no_signal = false;
	}
	
	/**
	 * Removes only the first item with this flag; flag 0 also matches object items that were added
	 * without a flag. m_modified is reset only when an item was removed.
	 */
	public void RemoveFlag(long flag)
	{
		m_no_signal = true;
		int modelsize = m_box_model.getSize();
		for (int i = 0; i < modelsize; i++)
		{
			@SuppressWarnings("unchecked")
			GenericComboControl<T>.ComboItem comboitem = (ComboItem) m_box_model.getElementAt(i);
			if ((comboitem != null) && (comboitem.m_flag == flag))
			{
				m_box_model.removeElement(comboitem);
				m_modified = false;
				m_no_signal = false;
				return;
			}
		}
		m_no_signal = false;
	}
	
    /**
     * Matches by equals against each item's object, so flag items never match; a null argument
     * returns at once.
     */
    public void RemoveObject(T object)
    {
        if (object == null)
            return;
        
        m_no_signal = true;
        int modelsize = m_box_model.getSize();
        for (int i = 0; i < modelsize; i++)
        {
            @SuppressWarnings("unchecked")
            GenericComboControl<T>.ComboItem comboitem = (ComboItem) m_box_model.getElementAt(i);
            if ((comboitem != null) && (object.equals(comboitem.m_objekt)))
            {
                m_box_model.removeElement(comboitem);
                m_modified = false;
                m_no_signal = false;
                return;
            }
        }
        m_no_signal = false;
    }
    
    /**
     * When no model entry is selected there is no object to return, for example with typed text in
     * an editable combo.
     */
    public T GetCurrentObject()
    {
        if (IsPureText())
            return null;

        @SuppressWarnings("unchecked")
        GenericComboControl<T>.ComboItem comboitem = (ComboItem) m_box_model.getSelectedItem();
        return comboitem.GetObject(); 
    }

	
	public long GetCurrentFlag()
	{
		if (IsPureText())
			return 0;
		
		@SuppressWarnings("unchecked")
        GenericComboControl<T>.ComboItem comboitem = (ComboItem) m_box_model.getSelectedItem();
		return comboitem.GetFlag();
	}

	public String GetCurrentFlagText()
	{
		if (IsPureText())
			return "";
		
		@SuppressWarnings("unchecked")
        GenericComboControl<T>.ComboItem comboitem = (ComboItem) m_box_model.getSelectedItem();
		return comboitem.GetFlagText();
	}

	/**
	 * For free text, returns the editor's current item via toString; otherwise returns the
	 * selected item's display text.
	 */
	public String GetCurrentItemText()
	{
		if (IsPureText())
		{
			ComboBoxEditor comboedit = m_combobox.getEditor();
			if (comboedit != null)
			{
				return comboedit.getItem().toString(); 
			}
			return "";
		}
		
		@SuppressWarnings("unchecked")
		GenericComboControl<T>.ComboItem comboitem = (ComboItem) m_box_model.getSelectedItem();
		return comboitem.toString();
	}
	
	/**
	 * Skips flag items, whose object is null, so the result holds only the appended objects, in
	 * model order.
	 */
	public List<T> GetObjectList() 
    {
        List<T> object_list = new LinkedList<T>();
        int size = m_box_model.getSize();
        for (int i = 0; i < size; i++) 
        {   
            @SuppressWarnings("unchecked")
            GenericComboControl<T>.ComboItem item = (ComboItem) m_box_model.getElementAt(i);
            if (item.GetObject() != null)
            {
                object_list.add(item.GetObject());
            }
        }
        return object_list;
    }

    /**
     * True when the selection is not one of the model's entries, such as typed text in an editable
     * combo or no selection at all.
     */
    private boolean IsPureText()
	{
		return  m_combobox.getSelectedIndex() == -1;
	}
	
	public void SetCurrentObject(T objectInfo)
	{	
		m_no_signal = true;
		int modelsize = m_box_model.getSize();
		
		for (int i = 0; i < modelsize; i++)
		{
			@SuppressWarnings("unchecked")
			GenericComboControl<T>.ComboItem comboitem = (ComboItem) m_box_model.getElementAt(i);
			// flag items carry no object and are skipped
			if ((comboitem != null) && (comboitem.GetObject() != null) && (comboitem.GetObject().equals(objectInfo)))
			{
				m_box_model.setSelectedItem(comboitem);
				m_modified = false;
				m_no_signal = false;
				return;
			}
		}
		m_no_signal = false;
	}

	/**
	 * Compares only m_item_text, which object items leave empty, so this finds flag items by their
	 * text.
	 */
	public void SetCurrentItemText(String itemtext)
	{
		m_no_signal = true;
		int modelsize = m_box_model.getSize();
		
		for (int i = 0; i < modelsize; i++)
		{
			@SuppressWarnings("unchecked")
			GenericComboControl<T>.ComboItem comboitem = (ComboItem) m_box_model.getElementAt(i);
			if ((comboitem != null) && (comboitem.m_item_text.equals(itemtext)))
			{
				m_box_model.setSelectedItem(comboitem);
				m_modified = false;
				m_no_signal = false;
				return;
			}
		}
		m_no_signal = false;
	}

	public void SetCurrentFlag(long flag)
	{
		m_no_signal = true;
		int modelsize = m_box_model.getSize();
		
		for (int i = 0; i < modelsize; i++)
		{
			@SuppressWarnings("unchecked")
			GenericComboControl<T>.ComboItem comboitem = (ComboItem) m_box_model.getElementAt(i);
			if ((comboitem != null) && (comboitem.m_flag == flag))
			{
				m_box_model.setSelectedItem(comboitem);
				m_modified = false;
				m_no_signal = false;
				return;
			}
		}
		m_no_signal = false;
	}

	
	/**
	 * Matches the flag text set through the three-argument AppendFlag.
	 */
	public void SetCurrentFlagText(String flagtext)
	{
		m_no_signal = true;
		int modelsize = m_box_model.getSize();

		for (int i = 0; i < modelsize; i++)
		{
			@SuppressWarnings("unchecked")
			GenericComboControl<T>.ComboItem comboitem = (ComboItem) m_box_model.getElementAt(i);
			if ((comboitem != null) && (comboitem.m_flag_text.equals(flagtext)))
			{
				m_box_model.setSelectedItem(comboitem);
				m_modified = false;
				m_no_signal = false;
				return;
			}
		}
		m_no_signal = false;
	}

	/**
	 * Selects the first item with this text. If there is none, it appends a flag-0 item with that
	 * text and selects it through SetCurrentItemText, so a new text ends up as the last entry,
	 * selected.
	 */
	public void SetCurrentItemAddText(String itemtext)
	{
		m_no_signal = true;
		int modelsize = m_box_model.getSize();

		for (int i = 0; i < modelsize; i++)
		{
			@SuppressWarnings("unchecked")
			GenericComboControl<T>.ComboItem comboitem = (ComboItem) m_box_model.getElementAt(i);
			if ((comboitem != null) && (comboitem.m_item_text.equals(itemtext)))
			{
				m_box_model.setSelectedItem(comboitem);
				m_modified = false;
				m_no_signal = false;
				return;
			}
		}
		
		AppendFlag(0, itemtext);
		SetCurrentItemText(itemtext);
		m_no_signal = false;
	}

	
	/**
	 * Calls equals on the argument, so a null objectinfo throws NullPointerException whenever the
	 * model is not empty.
	 */
	public boolean ContainsObject(T objectinfo)
	{
		int modelsize = m_box_model.getSize();
		
		for (int i = 0; i < modelsize; i++)
		{
			@SuppressWarnings("unchecked")
			GenericComboControl<T>.ComboItem comboitem = (ComboItem) m_box_model.getElementAt(i);
			if ((comboitem != null) && (objectinfo.equals(comboitem.GetObject())))
			{
				return true;
			}
		}
		return false;
	}

	public boolean ContainsFlag(long flag)
	{
		int modelsize = m_box_model.getSize();
		
		for (int i = 0; i < modelsize; i++)
		{
			@SuppressWarnings("unchecked")
			GenericComboControl<T>.ComboItem comboitem = (ComboItem) m_box_model.getElementAt(i);
			if ((comboitem != null) && (flag == comboitem.GetFlag()))
			{
				return true;
			}
		}
		return false;
	}

	
	/**
	 * Empties the model silently; unlike the other changes it leaves m_modified as it was.
	 */
	public void Clear()
	{
		m_no_signal = true;
		m_box_model.removeAllElements();
		m_no_signal = false;
	}

	public void SetEnabled(boolean enabled)
	{
		m_combobox.setEnabled(enabled);
	}
	
	public boolean IsModified()
	{
		return m_modified;
	}
	
	public void SetModified(boolean modified)
	{
		m_modified = modified;
	}
	
	public void SetFocus()
	{
		m_combobox.requestFocusInWindow();
	}
	
	public void SetToolTip(String tooltip)
	{
		m_combobox.setToolTipText(tooltip);
	}

	public void SetEditable(boolean editable)
	{
		m_combobox.setEditable(editable);
	}

	public boolean IsEditable()
	{
		return m_combobox.isEditable();
	}
	
	public JComboBox GetComponent()
	{
		return m_combobox;
	}
	
	public void SetVisible(boolean visible)
	{
		m_combobox.setVisible(visible);
	}

	public int GetSize()
	{
		return m_box_model.getSize();
	}
}
