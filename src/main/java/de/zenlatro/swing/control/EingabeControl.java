/*
 * Tracks which input widgets the user has changed. Edit widgets get a listener that fits their
 * type: a key listener for text fields, an action listener for combo boxes, and a change listener
 * for spinners. Each such event ends in SetAsEdit, which gives the widget the warning text color
 * and records it in the red list. The first change raises the global edit flag and emits
 * m_onEingabeChanged once, provided a receiver is connected. ResetAllEdit clears the list,
 * blackens the edit widgets and emits again when the flag falls. SetIgnore suppresses marking for
 * as long as it is set.
 */
package de.zenlatro.swing.control;

import de.zenlatro.swing.helper.SwingBasic;
import de.zenlatro.swing.util.signal.Signal;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class EingabeControl implements KeyListener,ActionListener,ChangeListener
{
  /**
   * These widgets receive listeners and are blackened by ResetAllEdit.
   */
  protected List<JComponent> m_editList = new LinkedList<JComponent>();
  /**
   * Plain widgets get no listener and are marked only by direct SetAsEdit calls.
   */
  protected List<JComponent> m_widgetList = new LinkedList<JComponent>();
  
  /**
   * Changed widgets, each listed once.
   */
  protected List<JComponent> m_redList = new LinkedList<JComponent>();
  
  /**
   * Used only to decide whether to emit and whom to disconnect.
   */
  protected Object   m_reciever = null;
  protected boolean  m_isEdit	= false;
  
  public Signal m_onEingabeChanged = new Signal();
  
  private boolean m_ignore=false;
  public EingabeControl()
  {

  }
  @Deprecated
  public void SetEditColor(Color color)
  {

  }
  
  public void SetColor(JComponent widget,Color color)
  {
	widget.setForeground(color);
  }
  
  public void AddEditWidget(JComponent edit)
  {
	DragAndDropControl.WORKAROUND_DndFreeze.enable(edit);
	// A widget already registered with AddWidget is not added here, though the workaround above
	// has already been applied to it. Other component types are stored but get no listener.
	if (m_widgetList.indexOf(edit)>=0)
		return;
	m_editList.add(edit);
	if (edit instanceof JTextField)
	  edit.addKeyListener(this);
	else if (edit instanceof JComboBox)
	{
	  JComboBox combo = (JComboBox)edit;
	  combo.addActionListener(this);
	}
	else if (edit instanceof JSpinner)
	{
	  JSpinner spinner = (JSpinner)edit;
	  spinner.addChangeListener(this);
	}
  }

  public void AddWidget(JComponent widget)
  {
    if (m_widgetList.indexOf(widget)>=0)
      return;
    m_widgetList.add(widget);
  }
  
  public void SetAsEdit(Object edit)
  {
	if (m_ignore)
		return;
    // Sources that are not registered are ignored, so events from foreign components cannot mark
    // anything.
    if (!m_widgetList.contains(edit)&&!m_editList.contains(edit))
    	return;
    JComponent component = (JComponent)edit;
    // jede Komponente nur einmal in der Liste
    if (!m_redList.contains(component))
    	m_redList.add(component);
    component.setForeground(SwingBasic.GetPropertyColor("Dialog.warning.text.color"));
	// Emits only on the change from unchanged to changed, so later edits raise no further signals
	// until ResetAllEdit.
	if (!m_isEdit)
	{
		m_isEdit = true;				
		if (m_reciever!=null)
		    m_onEingabeChanged.Emit();
	}    
  }

  
  /**
   * Returns the live list, not a copy.
   */
  public List<JComponent> GetRedList()
  {
	return m_redList;
  }
  
  /**
   * Leaves m_isEdit untouched, so the global flag stays set even when the red list becomes empty.
   */
  public void ResetEdit(JComponent edit)
  {
	edit.setForeground(Color.black);
	int index = m_redList.indexOf(edit);
	if (index>=0)
		m_redList.remove(index);
  }
  
  /**
   * Only widgets from m_editList are blackened, so widgets added with AddWidget keep their warning
   * color.
   */
  public void ResetAllEdit()
  {
    m_redList.clear();
    
    Iterator<JComponent> widget_it = m_editList.iterator();
    JComponent widget = null;
    while (widget_it.hasNext())
    {
      widget = widget_it.next();
      widget.setForeground(Color.black);
    }
    if (m_isEdit)
    {
		m_isEdit = false;				
		if (m_reciever!=null)
		    m_onEingabeChanged.Emit();
    }
  }
  
  public boolean IsEdit()
  {
	return m_isEdit;
  }

  public boolean IsEdit(JComponent edit)
  {
	boolean antwort = m_redList.indexOf(edit)>=0;
	return antwort;
  }
  
  /**
   * Replaces any earlier receiver. Passing null only disconnects.
   */
  public void Connect(Object reciever,String slot_methode)
  {
	if (m_reciever!=null)
    	m_onEingabeChanged.Disconnect(m_reciever);
	m_reciever = reciever;
	if (m_reciever!=null)
	    m_onEingabeChanged.Connect(m_reciever,slot_methode);
  }
  
  // ---------------------------------------------------------------------------  
  // KeyListener - Implementation
  // ---------------------------------------------------------------------------
  @Override
  public void keyPressed(KeyEvent keyEvent)
  {
	// Only keys that TextEditControl.IsEingabeTaste accepts count as edits.
	if (TextEditControl.IsEingabeTaste(keyEvent))
      SetAsEdit(keyEvent.getSource());
  }
  @Override
  public void keyReleased(KeyEvent e){}
  @Override
  public void keyTyped(KeyEvent e) {}
  
  // ---------------------------------------------------------------------------
  // ActionListener (combobox) - Implementation
  // ---------------------------------------------------------------------------
  @Override
  public void actionPerformed(ActionEvent action)
  {
    SetAsEdit(action.getSource());
  }

  // ---------------------------------------------------------------------------
  // ChangeListener(Spinner)
  // ---------------------------------------------------------------------------
  @Override
  public void stateChanged(ChangeEvent event){SetAsEdit(event.getSource());}
  
/**
 * While this is true, SetAsEdit returns at once, so changes made during that time leave widgets
 * unmarked and emit nothing.
 */
public void SetIgnore(boolean ignore)
{
	m_ignore = ignore;
}
  
}
