/*
 * Drives a JUpDownTextField whose typed value changes either by typing or by stepping with keys
 * and the plus and minus arrow buttons. Steps go through OnKeyUp and OnKeyDown, which the subclass
 * implements and which report whether the value changed. After a change the field text is
 * rewritten from the value and the changed signal is emitted. Typed text is committed through
 * OnEditValueChanged on Enter and on focus loss, or parsed and range-checked without a message by
 * SilentReadValue. The constructor installs all listeners itself, and m_nomessage suppresses
 * commit messages while a silent read runs.
 */
package de.zenlatro.swing.control;

import de.zenlatro.swing.components.JUpDownTextField;
import de.zenlatro.swing.util.TabKeyListener;
import de.zenlatro.swing.util.signal.Signal;

import java.awt.Point;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashSet;

import javax.swing.SwingConstants;

/**
 * Steuerung f√ºr UpDownTextfield mit direkter Texteingabe
 * 
 * @param <T> Typ
 */
public abstract class XBasicUpDownControl<T>
{
	protected Signal m_signal_changed = new Signal();
	
	protected JUpDownTextField m_component = null;

	protected T m_value = null;
	protected boolean m_modified = false;
	protected boolean m_nomessage = false;
	
	protected boolean m_focus_shoud_select_all = false;
	
	/**
	 * Key codes that step the value up or down; VK_UP and VK_DOWN are added at construction. A key
	 * in both sets only steps up, since the up set is checked first.
	 */
	protected HashSet<Integer> m_up_key_set = new HashSet<Integer>();
	protected HashSet<Integer> m_down_key_set = new HashSet<Integer>();

	public XBasicUpDownControl(JUpDownTextField combobox)
	{
		m_component = combobox;
		
		DragAndDropControl.WORKAROUND_DndFreeze.enable(m_component);
		
		InitComponents();
	}
	
	public void SetAlignRight()
	{
		m_component.setHorizontalAlignment(SwingConstants.RIGHT);
	}
	
	protected void InitComponents()
	{
		InitMouseListener();
		InitKeyListener();
		InitFocusListener();
		
		AddKeyUpSet(KeyEvent.VK_UP);
		AddKeyDownSet(KeyEvent.VK_DOWN);
	}


	public boolean IsFocusShouldSelectAll()
	{
		return m_focus_shoud_select_all;
	}


	public boolean FocusShouldSelectAll(boolean select)
	{
		m_focus_shoud_select_all = select;
		return select;
	}


	private void InitKeyListener()
	{
		m_component.addKeyListener(new TabKeyListener()
		{
			@Override
			public void keyPressed(KeyEvent event)
			{
				if(!m_component.isEnabled()) return;
				
				// Shift selects OnShiftKeyUp or OnShiftKeyDown, which by default do the same as
				// the unshifted step.
				boolean shift = (event.getModifiers() & InputEvent.SHIFT_MASK) != 0;
				
				if( m_up_key_set.contains(event.getKeyCode()) )
				{
					// Step keys are consumed so the text field does not handle them as well.
					event.consume();
					
					boolean value_changed = false;
				
					if (shift)
						value_changed = OnShiftKeyUp();
					else
						value_changed = OnKeyUp();
					
					if(value_changed)
					{
						m_modified = true;

						// Marks the up button pressed until keyReleased clears it. The text is
						// rebuilt from GetValue, so the step must show through GetValue.
						m_component.SetButtonPressed(true, false);
						m_component.setText( ValueToString(GetValue()) );
						
						m_signal_changed.Emit();
					}
				}
				else if( m_down_key_set.contains(event.getKeyCode()) )
				{
					event.consume();

					boolean value_changed = false;
					
					if (shift)
						value_changed = OnShiftKeyDown();
					else
						value_changed = OnKeyDown();

					if(value_changed)
					{
						m_modified = true;
						
						m_component.SetButtonPressed(false, true);
						m_component.setText( ValueToString(GetValue()) );

						m_signal_changed.Emit();
					}
				}
				else if(event.getKeyCode() == KeyEvent.VK_ENTER)
				{
					// Enter marks the control modified and commits the typed text with a message,
					// unless messages are suppressed.
					if( m_nomessage == false )
					{
						m_modified = true;
						
						OnEditValueChanged(true);
					}
				}
				else
				{
					if(m_nomessage == false)
						OnKeyPressed(event);;
				}
			}
			
			@Override
			public void keyReleased(KeyEvent event)
			{
				if(!m_component.isEnabled()) return;

				// Releasing either step key clears both button highlights set in keyPressed.
				if( m_up_key_set.contains(event.getKeyCode()) )
				{
					m_component.SetButtonPressed(false, false);
					m_component.repaint();
				}
				else if( m_down_key_set.contains(event.getKeyCode()) )
				{
					m_component.SetButtonPressed(false, false);
					m_component.repaint();
				}
			}
			
			@Override
			public void keyTyped(KeyEvent e)
			{
				m_modified = true;
			}
		});

	}
	
	
	public void OnKeyPressed(KeyEvent event)
	{
		
	}
	

	private void InitFocusListener()
	{
		m_component.addFocusListener(new FocusListener()
		{
			@Override
			public void focusGained(FocusEvent event)
			{
				if(m_focus_shoud_select_all)
					m_component.selectAll();
				
				OnFocusIn(event);
			}
			
			@Override
			public void focusLost(FocusEvent event)
			{
				// Leaving the field commits the text before the OnFocusOut hook runs.
				if(m_nomessage == false)
					OnEditValueChanged(true);
				
				OnFocusOut(event);
			}
		});
	}
	
	
	protected void OnFocusIn(FocusEvent event)
	{
		
	}
	
	
	protected void OnFocusOut(FocusEvent event)
	{
		
	}
	
	
	public abstract void OnEditValueChanged(boolean with_message);
	
	
	private void InitMouseListener()
	{
		m_component.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mousePressed(MouseEvent mouseevent)
			{
				if(!m_component.isEnabled()) return;
				
				boolean shift = (mouseevent.getModifiers() & InputEvent.SHIFT_MASK) != 0;
				boolean value_changed = false;
				
				Point mouse_pos = mouseevent.getPoint();
				
				// A press on an arrow button steps the value like the matching key, but sets no
				// pressed-button highlight; the event is consumed whether or not the value
				// changed.
				if( m_component.IsMouseOverPlusArrowButton( mouse_pos ) )
				{
					if (shift)
						value_changed = OnShiftKeyUp();
					else
						value_changed = OnKeyUp();
					
					if(value_changed)
					{
						m_modified = true;

						m_component.setText( ValueToString(GetValue()) );
						
						m_signal_changed.Emit();
					}
					
					mouseevent.consume();
				}
				else if( m_component.IsMouseOverMinusArrowButton( mouse_pos ) )
				{
					if (shift)
						value_changed = OnShiftKeyDown();
					else
						value_changed = OnKeyDown();

					if(value_changed)
					{
						m_modified = true;
						
						m_component.setText( ValueToString(GetValue()) );

						m_signal_changed.Emit();
					}
					
					mouseevent.consume();
				}
			}


			@Override
			public void mouseClicked(MouseEvent mouseevent)
			{
				Point mouse_pos = mouseevent.getPoint();
				
				// Presses on the arrow buttons were already handled in mousePressed, so only
				// clicks on the text area reach OnTextfieldClicked.
				if( m_component.IsMouseOverArrowButton( mouse_pos ) )
				{
					// Ignore
					mouseevent.consume();
				}
				else
				{
					OnTextfieldClicked();
				}
			}
		});
	}
	
	
	protected void OnTextfieldClicked()
	{
		
	}
	
	/**
	 * Parses the current text into m_value without a commit message. Unparsable text puts the old
	 * value back in the field: with text 'x1' and an old value of 5, the field shows
	 * ValueToString(5) again. Parsed values pass CheckRange first and are stored only if they
	 * differ from the old value, so an equal value leaves the text as typed.
	 */
	public void SilentReadValue()
	{
		// Raised for the whole read and lowered on both the failure path and the success path.
		m_nomessage = true;
		
		String value_text = m_component.getText();
		
		T old_value = m_value;
		T new_value = null;
		
		try
		{
			new_value = StringToValue(value_text);
		}
		catch(Exception e)
		{
			new_value = old_value;
			
			SetValue(new_value);
			
			m_nomessage = false;
			
			return;
		}

		new_value = CheckRange(new_value);
		
		if(old_value.equals(new_value) == false)
		{
			SetValue(new_value);
		}

		m_nomessage = false;
	}


	/**
	 * Returns the value brought into the control's allowed range; SilentReadValue applies it to
	 * each parsed value.
	 */
	protected abstract T CheckRange(T value);


	protected void SetValue(T value)
	{
		m_value = value;
		m_component.setText( ValueToString(value) );
	}


	protected abstract  String ValueToString(T value);
	
	
	protected abstract T StringToValue(String text);
	
	
	protected T GetValue()
	{
		return m_value;
	}
	
	
	/**
	 * While the field has focus the text may hold edits not yet committed, so they are read in
	 * silently first; otherwise the stored value is returned as is.
	 */
	public T GetCurrentValue()
	{
		if( m_component.hasFocus() )
			SilentReadValue();
		
		return GetValue();
	}
	
	
	/**
	 * The shifted steps default to the plain steps; override them to give Shift a different step.
	 */
	protected boolean OnShiftKeyUp()
	{
		return OnKeyUp();
	}
	
	protected boolean OnShiftKeyDown()
	{
		return OnKeyDown();
	}
	
	
	
	/**
	 * Returns true if the value changed; only then are the text, the modified flag and the changed
	 * signal updated.
	 */
	protected abstract boolean OnKeyUp();
	
	
	protected abstract boolean OnKeyDown();
	
	
	public void ConnectValueChanged(Object receiver, String slot)
	{
		m_signal_changed.Connect(receiver, slot);
	}
	
	
	public void ConnectChanged(Object receiver, String slot)
	{
		ConnectValueChanged(receiver, slot);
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
		m_component.requestFocusInWindow();
	}
	
	public void SelectAll()
	{
		m_component.selectAll();
	}
	
	public JUpDownTextField GetComponent()
	{
		return m_component;
	}

	
	public void SetEnabled(boolean enabled)
	{
		m_component.setEnabled(enabled);		
	}
	
	public boolean IsEnabled()
	{
		return m_component.isEnabled();
	}
	
	public void SetVisible(boolean visible)
	{
		m_component.setVisible(visible);
	}
	
	public boolean IsVisible()
	{
		return m_component.isVisible();
	}

	public void SetEditable(boolean editable)
	{
		m_component.setEditable(editable);
	}

	
	public XBasicUpDownControl<T> ClearKeySet()
	{
		m_up_key_set.clear();
		m_down_key_set.clear();
		return this;
	}
	
	
	public XBasicUpDownControl<T> AddKeyUpSet(int key)
	{
		m_up_key_set.add(key);
		return this;
	}
	
	
	public XBasicUpDownControl<T> AddKeyDownSet(int key)
	{
		m_down_key_set.add(key);
		return this;
	}
	
	
	/**
	 * Removes the key from both step sets; removing a key that is absent has no effect.
	 */
	public XBasicUpDownControl<T> RemoveKeySet(int key)
	{
		m_up_key_set.remove(key);
		m_down_key_set.remove(key);
		return this;
	}
	
}
