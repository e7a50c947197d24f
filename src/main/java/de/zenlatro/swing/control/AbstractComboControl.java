/*
 * Wraps a Swing JComboBox in a typed control whose entries are either plain texts tagged with a
 * numeric flag (with an optional flag text or icon) or objects of type T. The constructor installs
 * its own model, a renderer and listeners that turn Swing selection, key and popup events into
 * Signal emissions, which callers subscribe to through the Connect methods. A remembered current
 * item, refreshed by the item and action listeners, backs the query methods. Most mutators raise
 * m_no_signal so their own model changes do not emit the activated signal. Subclasses supply
 * GetCurrentObject and may override GetItemText to control how non-IObjectInfo objects are shown.
 */
package de.zenlatro.swing.control;

import de.zenlatro.swing.helper.SwingColorHelper;
import de.zenlatro.swing.util.signal.Signal;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.ComboBoxEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import persistent.IObjectInfo;

public abstract class AbstractComboControl<T> {

	/**
	 * Last item seen selected. RememberCurrentItem writes it from the Swing listeners and
	 * GetCurrentItem reads it, both under the instance lock. It is null when the selection is not
	 * an element of the model.
	 */
	private volatile ComboItem						m_current_item;

	/**
	 * Draws each entry with its display text from ComboItem.toString and adds the item's icon when
	 * it has one. Selected rows are painted white on the shared focus color instead of the
	 * look-and-feel colors.
	 */
	@SuppressWarnings("rawtypes")
	class ComboItemRenderer extends DefaultListCellRenderer
	{
		private static final long serialVersionUID = 1L;

		public ComboItemRenderer(){
			
		}

		@SuppressWarnings({ "unchecked" })
		@Override
		public Component getListCellRendererComponent( JList<?> list, Object value, int index,
			                  	     						  boolean isSelected, boolean cellHasFocus) 
		{
	        // The closed combo can render a null value, for example with an empty model, so this
	        // falls back to the default renderer before the cast below.
	        if (value == null)
	            return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
	 
	        DefaultListCellRenderer label = (DefaultListCellRenderer) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
	 
	        ComboItem item = (ComboItem)value;
	        if (item.IsIcon())
	        {
	        	label.setIcon(item.GetIcon());
	        }
	 
	        if (isSelected) {
	            label.setForeground(Color.white);
	            label.setBackground(SwingColorHelper.ADV_4410_FOCUS_COLOR);
	        }
	        
	 
	        label.setText(item.toString());
	 
	        return label;
	    }
	}

	/**
	 * One model entry. Flag entries keep the object null and show m_item_text. Object entries show
	 * text derived from the object, so m_item_text is ignored for them even when set.
	 */
	class ComboItem implements Comparable<Object>{

		
        /**
         * Flag defaults to 0, which the query methods also return when nothing is selected, so
         * GetCurrentFlag cannot tell flag 0 apart from no selection.
         */
        long    	m_flag = 0;
		String  	m_item_text = "";
		String  	m_flag_text = "";
		Icon        m_icon = null;
		T      		m_objektinfo = null;
		
		ComboItem(long flag, String itemtext){

			m_flag = flag;
			m_item_text = itemtext;
			m_flag_text = "";
			m_objektinfo = null;

		}

		ComboItem(long flag, String itemtext, Icon icon){

			m_flag = flag;
			m_item_text = itemtext;
			m_icon = icon;
			m_flag_text = "";
			m_objektinfo = null;

		}
		
		public boolean IsIcon() {
			return (m_icon != null);
		}

		ComboItem(long flag, String itemtext, String flagtext){

			m_flag = flag;
			m_item_text = itemtext;
			m_flag_text = flagtext;
			m_objektinfo = null;

		}
		
		ComboItem(T objectinfo){

			m_flag = 0;
			m_item_text = "";
			m_flag_text = "";
			m_objektinfo = objectinfo;
		}

		ComboItem(T objectinfo, long flag){

			m_flag = flag;
			m_item_text = "";
			m_flag_text = "";
			m_objektinfo = objectinfo;
		}

		
		/**
		 * Display text is m_item_text when no object is held. For IObjectInfo it is the object's
		 * own text for m_object_text_flag, with an HTML bullet in front when m_bullet_for_object
		 * is set. Any other object goes through the outer GetItemText hook. The same string drives
		 * rendering, IsItemText matching and compareTo.
		 */
		@Override
		public String toString() {
			
			if (null == m_objektinfo) {
				return m_item_text; 
			}
			
			if (m_objektinfo instanceof IObjectInfo) {
				if (m_bullet_for_object) {
					return String.format("<html>&bull; %s</span></html>", 
							((IObjectInfo)m_objektinfo).GetItemText(m_object_text_flag,0));
				}

				return ((IObjectInfo)m_objektinfo).GetItemText(m_object_text_flag,0);
			}
			return GetItemText(m_objektinfo);
		}
		
		
		public T GetComboItem() {

			if (null != m_objektinfo)
			{
				return m_objektinfo;
			}
			return null;
		}

		public Icon GetIcon() {
			return m_icon;
		}

		public long GetFlag() {
			return m_flag;
		}
		
		public String GetFlagText() {
			return m_flag_text;
		}

		@SuppressWarnings("rawtypes")
		@Override
		public int compareTo(Object item) {
			
			// Anything that is not a ComboItem, including null, compares as equal (0) rather than
			// throwing.
			if (null==item || !(item instanceof AbstractComboControl.ComboItem combo)) {
				return 0;
			}
			return this.toString().compareTo(combo.toString());
		}
		
		/**
		 * Matches against the display text, not m_item_text, so with bullets on an IObjectInfo
		 * entry only matches the full HTML string.
		 */
		public boolean IsItemText(String itemtext) {
			
			if (null != itemtext && itemtext.equals(this.toString())) {
				return true;
			}
			
			return false;
		}
		
	}
	
	/**
	 * Only reached from ComboItem.toString, for a non-null object that is not an IObjectInfo.
	 * Subclasses override it to change the shown text.
	 */
	public String GetItemText(T object) {
		return object.toString();
	}


	/**
	 * These signals are emitted by the listeners in InitComboBox. The three activation signals
	 * take their delay from SetActivateDelay, while the edited signal gets its delay in the
	 * constructor.
	 */
	Signal 					              m_signal_combo_activated = new Signal();
	Signal 					              m_signal_combo_mausklick_activated = new Signal();
	Signal 					              m_signal_combo_enter_activated = new Signal();
	Signal 					              m_signal_combo_edited = new Signal();
	Signal                    			  m_popup_visible_call = new Signal();
	Signal                    			  m_popup_invisible_call = new Signal();
					
	JComboBox 	                          m_combobox = null;
	DefaultComboBoxModel<ComboItem> 		  m_box_model = new DefaultComboBoxModel<>();
	/**
	 * Passed as the first argument of IObjectInfo.GetItemText for every object entry, so changing
	 * it with SetTextFlag affects all such entries the next time they are drawn.
	 */
	int                           m_object_text_flag = 5621;
	/**
	 * Set by user activation (action listener or Enter) and cleared by most programmatic changes.
	 * Callers read and reset it through IsModified and SetModified.
	 */
	boolean                       m_modified = false;
	/**
	 * While true, the action listener ignores events, so selections made by mutators that raise it
	 * emit no activated signal and leave m_modified alone. The item listener is not gated, so the
	 * remembered item still follows them.
	 */
	boolean                       m_no_signal = false;
	/**
	 * Only stored by FocusShouldSelectAll within this class.
	 */
	protected boolean 							 m_focus_should_select_all = false;

	boolean                       m_bullet_for_object = false;
	

	/**
	 * The model, renderer and listeners are installed first. Only the edited signal is then given
	 * a delay.
	 */
	public AbstractComboControl(JComboBox combo){
		
		InitComboBox(combo);
		m_signal_combo_edited.SetDelay(100, 500);
	}

					
	/**
	 * The combo's previous model is replaced by m_box_model, so entries must be added through this
	 * class, not through the JComboBox.
	 */
	private void InitComboBox(JComboBox combo) {

		DragAndDropControl.WORKAROUND_DndFreeze.enable(combo);
		m_combobox = combo;
		
		m_combobox.setModel(m_box_model);
		
		// Recording on SELECTED also covers programmatic selections made while m_no_signal is
		// raised, which the action listener skips.
		m_combobox.addItemListener(new ItemListener() 
		  		   {
			            @Override
						public void itemStateChanged(ItemEvent e) 
						{
			                  if (e.getStateChange() ==ItemEvent.SELECTED) 
			                  {
			                	  RememberCurrentItem();
			                  }
			            }
		  		    });


				m_combobox.addActionListener(new ActionListener() 
					  		 {
						        @Override
								public void actionPerformed(ActionEvent action)
						        {
						        	if (false == m_no_signal) {
						        		// Only "comboBoxChanged" counts as activation. Other
						        		// commands, such as the editor's edit event, are ignored
						        		// here.
						        		if ("comboBoxChanged".equals(action.getActionCommand()))
						        		{
						        			m_modified = true;
						        			// A mouse-driven change emits the mouse signal first
						        			// and then, like every other change, the general
						        			// activated signal.
						        			if ((action.getModifiers()& ActionEvent.MOUSE_EVENT_MASK) == ActionEvent.MOUSE_EVENT_MASK) {
						        				m_signal_combo_mausklick_activated.Emit();
						        			}
						        			// The current item is refreshed before emitting, so
						        			// connected slots see the new selection through the
						        			// getters.
						        			RememberCurrentItem();
						        			m_signal_combo_activated.Emit();
						        		}
						        	}
						        }
		 });
		
				m_combobox.addKeyListener(new KeyListener() {

					@Override
					public void keyTyped(KeyEvent arg0) {
						
					}

					@Override
					public void keyReleased(KeyEvent arg0) {
						
					}

					@Override
					public void keyPressed(KeyEvent event) {
						
						// Up arrow opens a closed popup. Enter marks the control modified and
						// emits the Enter signal without changing the selection.
						if (KeyEvent.VK_UP == event.getKeyCode()) {
							if (m_combobox.isPopupVisible()==false) {
								m_combobox.showPopup();
							}
						} else if ( KeyEvent.VK_ENTER == event.getKeyCode()) {
							m_modified = true;
		
							m_signal_combo_enter_activated.Emit();
						}
						
					}
				});
				
				// Typed keys go to the editor component, not to the combo, so the edited signal
				// needs a listener there. It fires once per typed character, subject to the delay
				// set in the constructor.
				JComponent editor = (JComponent)m_combobox.getEditor().getEditorComponent();
				if (null != editor) {
									
					editor.addKeyListener(new KeyListener() {
	
						@Override
						public void keyTyped(KeyEvent arg0) {
							m_signal_combo_edited.Emit();
						}
	
						@Override
						public void keyReleased(KeyEvent arg0) {							
						}
	
						@Override
						public void keyPressed(KeyEvent event) {
	
						}
					});
				}
					
		        m_combobox.setRenderer(new ComboItemRenderer() );
				
				// Both a cancel and a hide notification emit the invisible signal.
				m_combobox.addPopupMenuListener(new PopupMenuListener() {
				
					@Override
					public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
						m_popup_visible_call.Emit();
					}
					
					@Override
					public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
						m_popup_invisible_call.Emit();
					}
					
					@Override
					public void popupMenuCanceled(PopupMenuEvent e) {
						m_popup_invisible_call.Emit();
					}
				});
		

	}

	/**
	 * Maps the model's selected object back to its model element. When the selection is not an
	 * element, such as text typed into an editable combo, getIndexOf gives -1 and getElementAt
	 * returns null, which clears the remembered item.
	 */
	private void RememberCurrentItem() {
		synchronized (this) {
			m_current_item = m_box_model.getElementAt(m_box_model.getIndexOf(m_box_model.getSelectedItem()));
		}
	}
	
	public void ConnectActivated(Object receiver, String slot){
		m_signal_combo_activated.Connect(receiver, slot);
	}

	public AbstractComboControl<T> ConnectActivated(Runnable call){
		m_signal_combo_activated.Connect(call);
		return this;
	}
	
	public void ConnectMausklickActivated(Object receiver, String slot){
		m_signal_combo_mausklick_activated.Connect(receiver, slot);
	}

	public void ConnectEnterActivated(Object receiver, String slot){
		m_signal_combo_enter_activated.Connect(receiver, slot);
	}

	public void ConnectEditet(Object receiver, String slot){
		m_signal_combo_edited.Connect(receiver, slot);
	}

	/**
	 * The PupUp and PupDown methods return this, so several connections can be chained.
	 */
	public AbstractComboControl<T> ConnectPupUp(Object receiver, String slot) {
		m_popup_visible_call.Connect(receiver, slot);
		return this;
	}
	
	public AbstractComboControl<T> ConnectPupDown(Object receiver, String slot) {
		m_popup_invisible_call.Connect(receiver, slot);
		return this;
	}
	
	public AbstractComboControl<T> ConnectPupUp(Runnable call) {
		m_popup_visible_call.Connect(call);
		return this;
	}
	
	public AbstractComboControl<T> ConnectPupDown(Runnable call) {
		m_popup_invisible_call.Connect(call);
		return this;
	}


	/**
	 * Null objects are ignored. m_no_signal covers the automatic selection that
	 * DefaultComboBoxModel makes when the first element is added to an empty model, so that
	 * selection is recorded but not announced, and m_modified stays false.
	 */
	public void AppendObject(T objectinfo){

		if (null != objectinfo)
		{
			m_no_signal = true;
			
			ComboItem comboitem = new ComboItem(objectinfo);
			m_box_model.addElement(comboitem);
			
			m_modified = false;
			m_no_signal = false;
		}
	}
	
	/**
	 * A null element is added as an entry without an object, which shows an empty text.
	 */
	public void AppendObjectList(List<T> objectinfo_list) {
		
		m_no_signal = true;
		for (Iterator<T> info_it = objectinfo_list.iterator();
				info_it.hasNext();
			) {
			
			T info = info_it.next();
						
			ComboItem comboitem = new ComboItem(info);
			m_box_model.addElement(comboitem);
		}
		m_modified = false;
		m_no_signal = false;
	}

	public void AppendObject(T objectinfo, long flag){

			m_no_signal = true;
			
			ComboItem comboitem = new ComboItem(objectinfo, flag);
			m_box_model.addElement(comboitem);
			
			m_modified = false;
			m_no_signal = false;
	}

	
	public void AppendFlag(long flag, String itemtext){

			m_no_signal = true;
			
			ComboItem comboitem = new ComboItem(flag, itemtext);
			m_box_model.addElement(comboitem);
			
			m_modified = false;
			m_no_signal = false;
		
	}

	/**
	 * Entries follow the HashMap's iteration order, not key order. Call Sort afterwards if ordered
	 * text is needed.
	 */
	public void AppendFlagList(HashMap<Long,String> flag_text_map){

		for (Iterator<Long> flag_it = flag_text_map.keySet().iterator();
				 flag_it.hasNext();
		) {
			Long flag = flag_it.next();
			AppendFlag(flag.longValue(), flag_text_map.get(flag));
		}
		
	}

	/**
	 * Prepends at index 0, and the int flag widens to long.
	 */
	public void InsertFlag(int flag, String itemtext){


			m_no_signal = true;
			ComboItem comboitem = new ComboItem(flag, itemtext);
			m_box_model.insertElementAt(comboitem,0);
			m_modified = false;
			m_no_signal = false;

	}

	public void InserFlagAtStart(long flag, String itemtext, String flagtext){

		m_no_signal = true;
		ComboItem comboitem = new ComboItem(flag, itemtext, flagtext);
		m_box_model.insertElementAt(comboitem,0);
		m_modified = false;
		m_no_signal = false;

    }
	
	public void AppendFlag(long flag, String itemtext, String flagtext){

			m_no_signal = true;
			ComboItem comboitem = new ComboItem(flag, itemtext, flagtext);
			m_box_model.addElement(comboitem);
			m_modified = false;
			m_no_signal = false;

	}
	
	public void AppendStringList(List<String> stringlist) {

			m_no_signal = true;

			Iterator<String> itemtext_it = stringlist.iterator();
			while (itemtext_it.hasNext())
			{
				String itemtext = itemtext_it.next(); 

				ComboItem comboitem = new ComboItem(0, itemtext, "");
				m_box_model.addElement(comboitem);
			}

			m_modified = false;
			m_no_signal = false;
		
	}

	public void AppendFlag(long flag, String item_text, Icon icon){

			m_no_signal = true;
			
			ComboItem comboitem = new ComboItem(flag, item_text, icon);
			m_box_model.addElement(comboitem);
			
			m_modified = false;
			m_no_signal = false;
	}
	
	/**
	 * Only the first entry with the flag is removed. If it was selected, the model moves the
	 * selection to a neighbour while signals are suppressed.
	 */
	public void RemoveFlag(long flag) {
		
		m_no_signal = true;
		int modelsize = m_box_model.getSize();
		for (int i = 0;i<modelsize;++i)
		{
			ComboItem comboitem = m_box_model.getElementAt(i);
 		    if (null != comboitem 
 		    		&& comboitem.m_flag == flag)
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
	 * Matches with equals on the held object. Flag-only entries never match because their object
	 * is null.
	 */
	public void RemoveObject(T objectinfo) {
		

		if (null == objectinfo) {
			return;
		}

		m_no_signal = true;
		int modelsize = m_box_model.getSize();
		for (int i = 0;i<modelsize;++i)
		{
			ComboItem comboitem = m_box_model.getElementAt(i);
 		    if (null != comboitem 
 		    		&& objectinfo.equals(comboitem.m_objektinfo))
		      {
 		    	  
 		    	  m_box_model.removeElement(comboitem);
		      	  m_modified = false;
		      	  m_no_signal = false;
		      	  return;
		      }
		}
		
		m_no_signal = false;
	}
	
	public void SetTextFlag(int textflag)
	{
		m_object_text_flag = textflag;
	}
	
	public int GetTextFlag()
	{
		return m_object_text_flag;
	}
	
	
	/**
	 * Returns 0 both for text that is not in the list and when no item has been remembered.
	 */
	public long GetCurrentFlag()
	{
		if (IsPureText())
		{
			return 0;
		}
		
		ComboItem comboitem = GetCurrentItem();
		
		return (null != comboitem)?comboitem.GetFlag() : 0;
	}

	private ComboItem GetCurrentItem() {
		
		synchronized (this) {
			return m_current_item;
		}
		
		
		
	}
	
	/**
	 * Returns 0 when the selection is typed text and -1 when no item is remembered
	 * (getIndexOf(null)). Otherwise it returns the remembered item's model index.
	 */
	public int GetCurrentAuswahlIndex()
	{
		
		if (IsPureText()) {
			return 0;
		}
		
		ComboItem comboitem = (GetCurrentItem());
		
		return m_box_model.getIndexOf(comboitem);
		
	}
	
	/**
	 * The two empty results differ: "" for typed text, but null when nothing is remembered.
	 */
	public String GetCurrentFlagText()
	{
		if (IsPureText())
		{
			return "";
		}

		ComboItem comboitem = GetCurrentItem();
		
		return (null != comboitem)?comboitem.GetFlagText() : null;
	}

	
	/**
	 * In editable or pure-text state the editor's current value wins, so typed text is returned
	 * even when it matches no entry.
	 */
	public String GetCurrentItemText()
	{
		if ((IsEditable() || IsPureText()) && (null != m_combobox.getEditor())) {
			
			ComboBoxEditor comboedit = m_combobox.getEditor();
			return comboedit.getItem().toString();
		}
		
			ComboItem comboitem = GetCurrentItem();
			return (null != comboitem)?comboitem.toString() : "";
	

	}

	/**
	 * Index -1 means the selected value is not a model element, for example free text in an
	 * editable combo or an empty model.
	 */
	protected boolean IsPureText()	{
	
		return m_combobox.getSelectedIndex() == -1;
	}
	

	/**
	 * Selects the first entry whose object equals objectInfo. If none matches, the selection and
	 * m_modified are left unchanged.
	 */
	public void SetCurrentObject(T objectInfo){


		if (null != objectInfo)
		{
			m_no_signal = true;
			
			int modelsize = m_box_model.getSize();
			for (int i = 0;i<modelsize;++i)
			{
				ComboItem comboitem = m_box_model.getElementAt(i);
				if (null != comboitem 
						&& null != comboitem.GetComboItem() 
						&& comboitem.GetComboItem().equals(objectInfo))
				{
					m_box_model.setSelectedItem(comboitem);
					m_modified = false;
					m_no_signal = false;
					return;
				}
			}
			
			m_no_signal = false;
		}
	}
	
	/**
	 * Unlike the other setters, this leaves m_no_signal down. A selection that actually changes
	 * therefore reaches the action listener, which sets m_modified and emits the activated signal.
	 * Out-of-range indexes are ignored.
	 */
	public void SetCurrentIndex(int index)
	{
		
		
		if (index >= 0 && index <m_box_model.getSize()) {
			Object object_at_index = m_box_model.getElementAt(index);
			m_box_model.setSelectedItem(object_at_index);
		}
	}
	
	/**
	 * Compares display text through IsItemText. Text that matches no entry leaves the selection
	 * unchanged.
	 */
	public void SetCurrentItemText(String itemtext)
	{

			m_no_signal = true;
			
			int modelsize = m_box_model.getSize();
			for (int i = 0;i<modelsize;++i)
			{
				ComboItem comboitem = m_box_model.getElementAt(i);
				if (null != comboitem 
						&& comboitem.IsItemText(itemtext))
				{
					m_box_model.setSelectedItem(comboitem);
					m_modified = false;
					m_no_signal = false;
					return;
				}
			}
			
			m_no_signal = false;
		

	}

	public void SetCurrentFlag(long flag) {
		m_no_signal = true;
		int modelsize = m_box_model.getSize();
		for (int i = 0;i<modelsize;++i)
		{
				ComboItem comboitem = m_box_model.getElementAt(i);
				if (null != comboitem 
						&& comboitem.m_flag == flag)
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
	 * If the flag is missing, it is appended and then selected. AppendFlag and SetCurrentFlag
	 * raise and clear m_no_signal themselves, so it is clear again at the end either way.
	 */
	public void SetCurrentFlagOrAdd(long flag, String text) {

		m_no_signal = true;
		int modelsize = m_box_model.getSize();
		for (int i = 0;i<modelsize;++i)
		{
			ComboItem comboitem = m_box_model.getElementAt(i);
			if (null != comboitem 
					&& comboitem.m_flag == flag)
			{
				m_box_model.setSelectedItem(comboitem);
				m_modified = false;
				m_no_signal = false;
				return;
			}
		}

		AppendFlag(flag,text);
		SetCurrentFlag(flag);
		m_no_signal = false;

	}

	
	public void SetTextForFlag(long flag, String item_text) {
		SetTextForFlag(flag, item_text, (Icon)null);
	}
	
	/**
	 * Edits the first matching entry in place. A null icon keeps the existing one, so the
	 * two-argument overload never removes an icon.
	 */
	public void SetTextForFlag(long flag, String item_text, Icon icon) {
		
		m_no_signal = true;
		int modelsize = m_box_model.getSize();
		for (int i = 0;i<modelsize;++i)
		{
			ComboItem comboitem = m_box_model.getElementAt(i);
			if (null != comboitem 
					&& comboitem.m_flag == flag)
			{
				comboitem.m_item_text = item_text;
				if (null != icon) {
					comboitem.m_icon = icon;
				}
				m_modified = false;
				m_no_signal = false;
				return;
			}
		}
		
		
		m_no_signal = false;
	}

	
	public void SetTextForFlag(long flag, String item_text, String flag_text) {
		
		m_no_signal = true;
		int modelsize = m_box_model.getSize();
		for (int i = 0;i<modelsize;++i)
		{
			ComboItem comboitem = m_box_model.getElementAt(i);
			if (null != comboitem 
					&& comboitem.m_flag == flag)
			{
				comboitem.m_item_text = item_text;
				comboitem.m_flag_text = flag_text;
				m_modified = false;
				m_no_signal = false;
				return;
			}
		}
		
		
		m_no_signal = false;
	}

	/**
	 * Object and plain-text entries carry "" as flag text, so SetCurrentFlagText("") selects the
	 * first such entry.
	 */
	public void SetCurrentFlagText(String flagtext) {

		m_no_signal = true;
		int modelsize = m_box_model.getSize();
		for (int i = 0;i<modelsize;++i)
		{
			ComboItem comboitem = m_box_model.getElementAt(i);
			if (null != comboitem 
					&& comboitem.m_flag_text.equals(flagtext))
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
	 * Empty text that matches nothing adds no entry. Otherwise a new flag-0 entry is appended and
	 * then selected by its text.
	 */
	public void SetCurrentItemOrAddText(String itemtext) {
		
		m_no_signal = true;
		int modelsize = m_box_model.getSize();
		for (int i = 0;i<modelsize;++i)
		{
			ComboItem comboitem = m_box_model.getElementAt(i);
			if (null != comboitem 
					&& comboitem.IsItemText(itemtext))
			{
				m_box_model.setSelectedItem(comboitem);
				m_modified = false;
				m_no_signal = false;
				return;
			}
		}

		if (!itemtext.isEmpty()) {
			AppendFlag(0, itemtext);
			SetCurrentItemText(itemtext);
		}
		m_no_signal = false;
	}

	
	
	/**
	 * Unlike GetCurrentInfo, this skips the IsPureText check and returns the remembered item's
	 * object even while free text is shown.
	 */
	protected T GetCurrentObjectIntern() {
		
		ComboItem item = GetCurrentItem();
		
		return (null != item)?item.GetComboItem():null;
		
	}
	
	public T GetCurrentInfo()	{
		
		if (IsPureText()) {
			return null;
		}
	
		ComboItem comboitem = GetCurrentItem();
		return (null != comboitem)?comboitem.GetComboItem() : null;
	}
	
	public abstract T 	GetCurrentObject();
	
	/**
	 * Not guarded by m_no_signal. When the selected entry is removed the model selects a
	 * neighbour, and that change can reach the action listener and emit the activated signal.
	 */
	public void RemoveCurrentItem(){
		
		Object item = m_box_model.getSelectedItem();
		m_box_model.removeElement(item);
		
	}

	public boolean IsCurrentObject() {

		// True only when a model entry is selected and it holds an object.
		ComboItem item = IsPureText() ? null : GetCurrentItem();
		return (null != item)?(null != item.GetComboItem())?(true) : (false): (false);
	}
	
	public boolean ContainsObject(T objectinfo) {

		if (null == objectinfo) {
			return false;
		}
		
		int modelsize = m_box_model.getSize();
		for (int i = 0;i<modelsize;++i)
		{
			ComboItem comboitem = m_box_model.getElementAt(i);
			if (null != comboitem 
					&& objectinfo.equals(comboitem.GetComboItem()))
			{
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * The model drops its selection too, so IsPureText is true afterwards.
	 */
	public void Clear() 
	{
		m_no_signal = true;
		m_box_model.removeAllElements();
		m_no_signal = false;
	}
	
	public void SetEnabled(boolean enabled) {
		
		 m_combobox.setEnabled(enabled);
	}
	
	public boolean IsModified()	{
		return m_modified;
	}
	
	public void SetModified(boolean modified) {
		 
		m_modified = modified;
	}

	public void SetFocus() {
		
		m_combobox.requestFocusInWindow();
	}

	public void SetToolTip(String tooltip) {
		m_combobox.setToolTipText(tooltip);
		
	}
	
	public void SetEditable(boolean editable){
		m_combobox.setEditable(editable);
	}
	
	public boolean IsEditable() {
		return m_combobox.isEditable();
	}

	public JComboBox GetComponent() {
		return m_combobox;
	}

	public void SetVisible(boolean visible) {
	  m_combobox.setVisible(visible);	
	}
	
	public int GetSize() {
		return m_box_model.getSize();
	}
	
	/**
	 * Does nothing on an empty model. Otherwise it selects index 0 silently and clears m_modified.
	 * SetLastItem works the same way with the last index.
	 */
	public void SetFirstItem() {
		m_no_signal = true;
		int modelsize = m_box_model.getSize();
		if (modelsize > 0)
		{
			ComboItem comboitem = m_box_model.getElementAt(0);
				m_box_model.setSelectedItem(comboitem);
				m_modified = false;
		}

		m_no_signal = false;
	}
	
	public void SetLastItem() {
		m_no_signal = true;
		int modelsize = m_box_model.getSize();
		if (modelsize > 0)
		{
			ComboItem comboitem = m_box_model.getElementAt(modelsize-1);
				m_box_model.setSelectedItem(comboitem);
				m_modified = false;
		}

		m_no_signal = false;
	}

	/**
	 * Checks the flags of all entries, including object entries, which hold 0 unless they were
	 * added with AppendObject(T, long).
	 */
	public boolean ContainsFlag(long flag) {
		
		int modelsize = m_box_model.getSize();
		for (int i = 0;i<modelsize;++i)
		{
			ComboItem comboitem = m_box_model.getElementAt(i);
				if (null != comboitem 
						&& (comboitem.GetFlag() == flag)) {
				
					return true;
				}
			
		}
		
		return false;
	}

	
	/**
	 * Appends only when no equal object is present, so repeated calls with equal objects keep a
	 * single entry.
	 */
	public void SetCurrentObjectOrAddObject(T objekt) {
		
		if (null != objekt) {
			if (false == ContainsObject(objekt)) {
				AppendObject(objekt);
			}
			SetCurrentObject(objekt);
		}
	}
	
	/**
	 * Passes the same value as both delay arguments to the three activation signals. The edited
	 * and popup signals keep their delays.
	 */
	public void SetActivateDelay(int delay) {
		m_signal_combo_activated.SetDelay(delay, delay);
		m_signal_combo_mausklick_activated.SetDelay(delay, delay);
		m_signal_combo_enter_activated.SetDelay(delay, delay);
	}
	
	
	/**
	 * Orders by m_item_text ignoring case, not by display text. Object entries all have "" and
	 * compare equal, so the stable Collections.sort keeps their relative order. For example,
	 * "beta", "Alpha", object A, object B sort to object A, object B, "Alpha", "beta".
	 */
	public class ComboItemComparator implements Comparator<ComboItem> {

		@Override
		public int compare(ComboItem combo1, ComboItem combo2) {

			return combo1.m_item_text.compareToIgnoreCase(combo2.m_item_text);

		}
		
	}
	
	/**
	 * Rebuilds the model in sorted order without restoring the previous selection. After
	 * removeAllElements the model selects the first element re-added, and since m_no_signal is not
	 * raised, that selection reaches the action listener.
	 */
	public void Sort() {
		
		List<ComboItem> sort_map = new LinkedList<>();
		
		for (int i = 0;i < m_box_model.getSize(); ++i) {
			
			ComboItem item = m_box_model.getElementAt(i);
			if (null != item) {
				
				sort_map.add(item);
			}
		}
		
		Collections.sort(sort_map, new ComboItemComparator());

		m_box_model.removeAllElements();
		
		Iterator<ComboItem> combo_it = sort_map.iterator();
		while (combo_it.hasNext()) {
			
			ComboItem combo = combo_it.next();
			m_box_model.addElement(combo);
			
		}

	}

	public boolean IsEmpty() {
		
		return (0 == GetSize());
	}

	/**
	 * Replaces every entry. m_modified ends false because AppendObjectList clears it.
	 */
	public void SetObjectList(List<T> objectinfo_list) {
		Clear();
		
		AppendObjectList(objectinfo_list);
	}
	
	/**
	 * When the editor is on screen, commits its current value as the combo's selection. A value
	 * not in the model makes IsPureText true.
	 */
	public void CloseEditor() {
		if (null != m_combobox.getEditor() && m_combobox.getEditor().getEditorComponent().isShowing()) {
			m_combobox.setSelectedItem(m_combobox.getEditor().getItem());
		}
	}
	
	public void FocusShouldSelectAll(boolean all) {
		m_focus_should_select_all = all;
	}

	/**
	 * Out-of-range indexes give "".
	 */
	public String GetItemTextAtIndex(int i) {
		if (i >= 0 && i < m_box_model.getSize())
		{
			ComboItem item = m_box_model.getElementAt(i);
			
			if (null != item) {
				return item.toString();
			}
			
		}
		
		return "";
	}

	public String GetFlagTextAtIndex(int i) {
		if (i >= 0 && i < m_box_model.getSize())
		{
			ComboItem item = m_box_model.getElementAt(i);
			
			if (null != item) {
				return item.GetFlagText();
			}
			
		}
		
		return "";
	}

	/**
	 * Collects the held objects in model order, skipping flag-only entries.
	 */
	public List<T> GetObjectList() {
		List<T> object_list = new LinkedList<>();
		
		int size = m_box_model.getSize();
		for (int i = 0;i < size; ++i) {
			
			ComboItem item = m_box_model.getElementAt(i);
			if (null != item.GetComboItem()) {
				object_list.add(item.GetComboItem());
			}
		}
		
		return object_list;
	}

	/**
	 * Only flags of entries that hold an object are collected, each once and in first-seen order.
	 * For example, objects with flags 3, 3, 5 give [3, 5].
	 */
	public List<Long> GetFlagList() {
		List<Long> flag_list = new LinkedList<>();

		int size = m_box_model.getSize();
		for (int i = 0;i < size; ++i) {
			
			ComboItem item = m_box_model.getElementAt(i);
			if (null != item.GetComboItem() && !flag_list.contains(item.GetFlag())) {
				flag_list.add(item.GetFlag());
			}
		}
		
		return flag_list;
	}

	/**
	 * Changes m_item_text of the selected entry in place. For entries that hold an object this
	 * does not change what is shown, since toString ignores m_item_text for them.
	 */
	public void ChangeCurrentItemText(String item_text) {
		m_no_signal = true;
		
		 if (m_box_model.getSelectedItem() instanceof AbstractComboControl.ComboItem comboitem) {
			comboitem.m_item_text = item_text;
		 }
		 

		
		m_no_signal = false;

	}
	
	public void ChangeCurrentFlagText(String flag_text) {
		
		m_no_signal = true;

		 if (m_box_model.getSelectedItem() instanceof AbstractComboControl.ComboItem comboitem) {
			comboitem.m_flag_text = flag_text;
		 }
		 

		m_no_signal = false;

	}

	
	/**
	 * Affects only IObjectInfo entries; see ComboItem.toString.
	 */
	public void SetBulletForRealObjects(boolean bullet) {
		
		m_bullet_for_object = bullet;
	}

}
