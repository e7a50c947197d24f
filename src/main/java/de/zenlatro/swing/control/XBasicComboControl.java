/*
 * Binds a JPopTextField to a typed value and a popup chooser. Typed text is checked through
 * CheckChangedEditValue. Popup keys or a press on the arrow button open the popup the subclass
 * builds, and confirming that popup emits the changed signal. Subclasses supply the conversion
 * between value and text, the popup widget and the action hookup. The constructor installs no
 * listeners, so InitComponents must be called before the field reacts to keys, mouse or focus.
 */
package de.zenlatro.swing.control;

import de.zenlatro.swing.components.JPopTextField;
import de.zenlatro.swing.helper.ComponentHelper;
import de.zenlatro.swing.helper.SwingColorHelper;
import de.zenlatro.swing.util.SimplePopup;
import de.zenlatro.swing.util.signal.Signal;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashSet;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.SwingConstants;

/**
 * Steuerung f√ºr ComboBoxen mit direkter Texteingabe
 * 
 * @param <T> Typ
 */
public abstract class XBasicComboControl<T>
{
	/**
	 * Listeners connected through ConnectAuswahlChanged run on each Emit, which comes from the
	 * confirmed popup action or from EmitChanged.
	 */
	protected Signal m_signal_changed = new Signal();
	
	protected JPopTextField m_combobox = null;

	protected T m_value = null;
	protected boolean m_modified = false;
	/**
	 * While true, Enter and focus loss skip CheckChangedEditValue.
	 */
	protected boolean m_nomessage = false;
	
	protected boolean m_focus_shoud_select_all = false;
	
	/**
	 * Key codes that open the popup on key press; InitComponents fills it with up, down and space,
	 * and the Add, Remove and Clear methods change it later.
	 */
	protected HashSet<Integer> m_popup_key_set = new HashSet<Integer>();

	public XBasicComboControl(JPopTextField combobox)
	{
		m_combobox = combobox;
		
		DragAndDropControl.WORKAROUND_DndFreeze.enable(m_combobox);
	}
	
	public void SetAlignRight()
	{
		m_combobox.setHorizontalAlignment(SwingConstants.RIGHT);
	}
	
	protected void InitComponents()
	{
		// The order matters: the subclass commits the popup choice before listeners are notified,
		// focus returns to the field, and only then is the popup hidden.
		InitActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent event)
			{
				// confirm
				ConfirmPopupWidget();

				m_signal_changed.Emit();
				
				if(!m_combobox.hasFocus())
					m_combobox.requestFocusInWindow();
				m_combobox.repaint();

				// remove popup
				HidePopup();
			}
		});

		InitMouseListener();
		InitKeyListener();
		InitFocusListener();
		
		AddPopupKeySet(KeyEvent.VK_UP);
		AddPopupKeySet(KeyEvent.VK_DOWN);
		AddPopupKeySet(KeyEvent.VK_SPACE);


		// Space is one of the popup keys, so ComponentHelper removes the plain space key stroke
		// from the field and leaves space to the key listener below.
		ComponentHelper.RemoveKeyStrokeForButton( m_combobox, KeyEvent.VK_SPACE, 0 );
		
	}


	public boolean IsFocusShouldSelectAll()
	{
		return m_focus_shoud_select_all;
	}


	/**
	 * Returns the flag it was given, so the call can be used inline.
	 */
	public boolean FocusShouldSelectAll(boolean select)
	{
		m_focus_shoud_select_all = select;
		return select;
	}


	private void InitKeyListener()
	{
		m_combobox.addKeyListener(new KeyListener()
		{
			@Override
			public String toString() 
			{
			    return "generic XBasicComboControl-KeyListener";
			}
			
			
			@Override
			public void keyReleased(KeyEvent e)
			{
			}
			
			@Override
			public void keyPressed(KeyEvent event)
			{
				// A popup key is consumed so the field does not handle it as well, and the text is
				// checked without a message before the popup opens.
				if( m_popup_key_set.contains(event.getKeyCode()) )
				{
					event.consume();
					CheckChangedEditValue(false);
					ShowPopup();
				}
				else if(event.getKeyCode() == KeyEvent.VK_ENTER)
				{
					if( m_nomessage == false )
						CheckChangedEditValue(true);
				}
			}
			
			@Override
			public void keyTyped(KeyEvent e)
			{
				// Every typed character marks the control modified; it stays so until SetModified
				// resets it.
				m_modified = true;
				OnKeyTyped();
			}
		});

	}
	
	
	protected void OnKeyTyped()
	{
	}
	

	private void InitFocusListener()
	{
		m_combobox.addFocusListener(new FocusListener()
		{
			@Override
			public void focusLost(FocusEvent event)
			{
				if(m_nomessage == false)
					CheckChangedEditValue(true);
			}
			
			@Override
			public void focusGained(FocusEvent event)
			{
				if(m_focus_shoud_select_all)
					m_combobox.selectAll();
			}
		});
	}
	
	
	protected abstract void CheckChangedEditValue(boolean with_message);
	
	
	private void InitMouseListener()
	{
		m_combobox.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mousePressed(MouseEvent mouseevent)
			{
				// Only presses on the arrow button open the popup; presses on the text area are
				// left to the field.
				if( m_combobox.IsMouseOverArrowButton( mouseevent.getPoint() ) )
				{
					CheckChangedEditValue(false);
					ShowPopup();
				}
			}
		});
	}



	
	protected void SetValue(T value)
	{
		m_value = value;
		// Updates the value and text only; no changed signal is emitted.
		m_combobox.setText( ValueToString(value) );
	}
	
	
	protected abstract String ValueToString(T value);
	
	
	protected abstract T StringToValue(String text);
	
	
	protected abstract T GetModelObject();

	
	protected abstract void InitPopupWidget();

	
	protected abstract JComponent GetPopupWidget();

	
	protected abstract void ConfirmPopupWidget();

	
	protected abstract void InitActionListener(ActionListener listener);


	
	public XBasicComboControl<T> ConnectAuswahlChanged(Object receiver, String slot)
	{
		m_signal_changed.Connect(receiver, slot);
		
		return this;
	}


	public XBasicComboControl<T> ConnectAuswahlChanged(Runnable change_call)
	{
		m_signal_changed.Connect(change_call);
		
		return this;
	}

	
	public void ShowPopup()
	{
		// A disabled field shows no popup and leaves m_modified unchanged.
		if( !m_combobox.isEnabled() )
			return;
		
		
		m_modified = true;
			
		InitPopupWidget();

		// The subclass builds the content in InitPopupWidget; if GetPopupWidget then returns null,
		// nothing is shown.
		JComponent content = GetPopupWidget();
		
		if(content != null)
		{
			content.setFocusable(true);
			content.requestFocusInWindow();
			content.setBorder( BorderFactory.createLineBorder( SwingColorHelper.POPUP_BORDER_COLOR ));
			
			
			// Places the popup near the right edge: with a width of 120 and a POPUP_GAP of 18,
			// xpos is round(120 - 18 - 2) = 100.
			int xpos = Math.round( m_combobox.getWidth() - JPopTextField.POPUP_GAP - 2.0F );
			int ypos = 2;
			
			
			SimplePopup.ShowPopup( m_combobox, content, xpos, ypos, true );

			RequestFocusInPopup();
		}
	}


	private void RequestFocusInPopup()
	{
	}
	
	
	
	public void HidePopup()
	{
		SimplePopup.HidePopup();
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
	
	public void SelectAll()
	{
		m_combobox.selectAll();
	}
	
	public JPopTextField GetComponent()
	{
		return m_combobox;
	}

	
	public XBasicComboControl<T> SetEnabled(boolean enabled)
	{
		m_combobox.setEnabled(enabled);		
		return this;
	}
	
	public boolean IsEnabled()
	{
		return m_combobox.isEnabled();
	}
	
	public void SetVisible(boolean visible)
	{
		m_combobox.setVisible(visible);
	}
	
	public boolean IsVisible()
	{
		return m_combobox.isVisible();
	}

	public void SetEditable(boolean editable)
	{
		m_combobox.setEditable(editable);
	}

	
	/**
	 * The key set methods return this so changes can be chained, e.g.
	 * ClearPopupKeySet().AddPopupKeySet(KeyEvent.VK_F4).
	 */
	public XBasicComboControl<T> ClearPopupKeySet()
	{
		m_popup_key_set.clear();
		return this;
	}
	
	
	public XBasicComboControl<T> AddPopupKeySet(int key)
	{
		m_popup_key_set.add(key);
		return this;
	}
	
	
	public XBasicComboControl<T> RemovePopupKeySet(int key)
	{
		m_popup_key_set.remove(key);
		return this;
	}
	
	public void EmitChanged()
	{
		m_signal_changed.Emit();
	}


}
