package de.zenlatro.swing.control;

import de.zenlatro.swing.util.signal.Signal;
import de.zenlatro.swing.util.signal.Signal1;
import de.zenlatro.swing.widget.base.SwingMyPage;

import java.awt.Color;
import java.awt.Component;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class TabControl
{
	private final Signal1<JPanel> m_page_activated = new Signal1<JPanel>(JPanel.class);
  private final Signal1<JPanel> m_page_deactivated = new Signal1<JPanel>(JPanel.class);
  private final Signal m_tab_changed = new Signal();
	JTabbedPane m_control_tab = null;
	List<JPanel> m_panel_list = new LinkedList<JPanel>();
	JPanel m_current_panel = null;
	boolean m_hide_signal = false;

  AtomicInteger m_selected_index = new AtomicInteger(-1);
  AtomicReference<Component> m_selected_page = new AtomicReference<Component>(null); 
	
	/**
	 * Constructor
	 * 
	 * @param tabPanel
	 */
	public TabControl(JTabbedPane tabPanel) 
	{
	  DragAndDropControl.WORKAROUND_DndFreeze.enable(tabPanel);

	  m_control_tab = tabPanel;
		
		// The selection is cached before OnTabChanged runs, so GetCurrentPane already returns the
		// new tab. The atomics let other threads read index and page.
		m_control_tab.addChangeListener(new ChangeListener()
		{
			@Override
			public void stateChanged(ChangeEvent e)
			{
			  m_selected_index.set(m_control_tab.getSelectedIndex());
			  m_selected_page.set(m_control_tab.getSelectedComponent());
				OnTabChanged(e);
			}
		});		
	}
	
	protected void OnTabChanged(ChangeEvent e)
	{
		// While hidden, m_current_panel is not updated either. The first change after re-enabling
		// deactivates the panel that was current before hiding.
		if (m_hide_signal) return;
		
		if (m_current_panel!=null)
		{
			m_page_deactivated.Emit(m_current_panel);
		}
		
		m_current_panel = GetCurrentPane();
		
		if (m_current_panel!=null) 
		{
		  m_page_activated.Emit(m_current_panel);
		}
		
		// Fuer allg. Tab Wechsel
		m_tab_changed.Emit();
	}
	
	public void SetHideSignal(boolean hide) 
	{
		m_hide_signal = hide;
	}
	
	public void ConnectPageActivated(Object receiver, String slot, Class<JPanel> klasse)
	{
		m_page_activated.Connect(receiver, slot, klasse);
	}
	
	public void ConnectPageDeactivated(Object receiver, String slot, Class<JPanel> klasse)
  {
    m_page_deactivated.Connect(receiver, slot, klasse);
  }
	
	public void ConnectTabChanged(Object receiver, String slot)
	{
		m_tab_changed.Connect(receiver, slot);
	}
	
	/**
	 * Initialisiert die interne Liste mit den vorhanden Panels
	 */
	public TabControl Init()
	{
		// Throws ClassCastException if any tab content is not a JPanel. The list must follow tab
		// order, because AddPaneBefore and AddPaneAfter use list indexes as tab indexes.
		m_panel_list.clear();
		
		for( int i=0; i<m_control_tab.getTabCount(); i++ )
		{
		  JPanel panel = (JPanel) m_control_tab.getComponentAt(i);
		  
		  m_panel_list.add(panel);
		}
		
		return this;
	}
	
	/**
	 * Entfernt alle Tabs
	 */
	public void RemoveAll()
	{
		m_panel_list.clear();
		m_control_tab.removeAll();
	}
	
	/**
	 * Entfernt das Tab mit dem eingegebenen Panel aus dem Tab Pannel
	 * @param pane
	 */
	public void RemovePane(JPanel pane)
	{
		if (m_panel_list.contains(pane))
		{
			m_panel_list.remove(pane);
			m_control_tab.remove(pane);
		}
	}
	
	/**
	 * Fuegt dem Formular ein neues Panel hinzu
	 * @param pane, Das einzuf"ugende Panel mit dem Inhalt
	 * @param titel, Der Titel des neuen Tabs
	 */
	public void AddPane(JPanel pane, String titel)
	{
	  DragAndDropControl.WORKAROUND_DndFreeze.enable(pane);
	  
		// A pane already present is ignored, title and icon included, whereas AddPaneBefore and
		// AddPaneAfter update its title.
		if ( !m_panel_list.contains(pane) )
		{
			m_panel_list.add(pane);
			m_control_tab.add(titel, pane);
		}
	}
  
  /**
   * Fuegt einen Panel vor dem before Panel ein
   * 
   * @param pane, Das neue einzufuegende Panel
   * @param before Panel
   * @param titel, Der Titel des neuen Tabs
   */
  public void AddPaneBefore(JPanel pane, JPanel before, String titel)
  {
    DragAndDropControl.WORKAROUND_DndFreeze.enable(pane);
    
    if (!m_panel_list.contains(pane))
    {
      int index_before = m_panel_list.indexOf(before);
      
      // If before is unknown, the pane is appended.
      if (index_before >=0)
      {
        m_panel_list.add(index_before, pane);
        m_control_tab.insertTab(titel, null, pane, "", index_before);
      }
      else
      {
        m_panel_list.add(pane);
        m_control_tab.add(titel, pane);
      }
    }
    else
    {
      SetTitel(pane, titel);
    }
  }

  /**
   * Fuegt einen Panel nach dem after Panel ein
   * 
   * @param pane, Das neue einzufuegende Panel
   * @param after Panel
   * @param titel, Der Titel des neuen Tabs
   */
  public void AddPaneAfter(JPanel pane, JPanel after, String titel)
  {
    DragAndDropControl.WORKAROUND_DndFreeze.enable(pane);
    
    if (!m_panel_list.contains(pane))
    {
      int index_after = m_panel_list.indexOf(after);
      
      // If after is the last tab, it is appended instead. For example, with 3 tabs and after at
      // index 2, 3 is not below 3, so the pane becomes tab 3.
      if (index_after >=0 && index_after+1<m_control_tab.getTabCount())
      {
        m_panel_list.add(index_after+1, pane);
        m_control_tab.insertTab(titel, null, pane, "", index_after+1);
      }
      else
      {
        m_panel_list.add(pane);
        m_control_tab.add(titel, pane);
      }
    }
    else
    {
      SetTitel(pane, titel);
    }
  }

  
  /**
   * Fuegt dem Formular ein neues Panel hinzu
   * @param pane, Das einzu"fuegende Panel mit dem Inhalt
   * @param titel, Der Titel des neuen Tabs
   * @param bild, Das anzuzeigende Bild
   */
  public void AddPane(JPanel pane, String titel, Icon bild)
  {
    DragAndDropControl.WORKAROUND_DndFreeze.enable(pane);
    
    if ( !m_panel_list.contains(pane) )
    {
      m_panel_list.add(pane);
      m_control_tab.add(titel, pane);
      
      if(bild!=null) SetIcon(pane, bild);
    }
  }
	
	public JPanel GetCurrentPane()
	{
    Component current_component = m_selected_page.get();
    
    if (current_component instanceof JPanel panel) return panel;
    
		return null;
	}
	
	public int GetCurrentIndex()
	{
		return m_selected_index.get();
	}
	
	/**
	 * Setzt den Tab auf das Tab das den eingegebenen PageControl erhält
	 * @param panel
	 */
	public void SetCurrentPanel(JPanel panel)
	{
		// Refreshed from the real selection. Selecting through the model fires the change
		// listener, which deactivates this panel and activates the new one. A panel that is not a
		// tab gives index -1, which goes to the model unchanged.
		m_current_panel = GetCurrentPane();
		
		if (m_current_panel != panel)
		{
			int new_index = GetIndexOf(panel);
			m_control_tab.getModel().setSelectedIndex(new_index);

			m_current_panel = panel;
		}
	}
	
	/**
	 * The panel must be a tab of this pane, since index -1 throws.
	 */
	public void SetIcon(JPanel panel, Icon bild)
	{
		int page_index = GetIndexOf(panel);
		m_control_tab.setIconAt(page_index, bild);
	}
	
	public void SetVisible(boolean visible)
	{
		m_control_tab.setVisible(visible);
	}
	
	public void SetTitel(JPanel panel, String titel)
	{
		int page_index = GetIndexOf(panel);
		m_control_tab.setTitleAt(page_index, titel);
	}
	
	public void SetColor(SwingMyPage panel, Color color)
	{
		panel.setForeground(color);
	}
	
	public boolean ContainsPage(Component page)
	{
		return m_panel_list.contains(page);
	}

	/**
	 * This is the internal list itself; changes bypass the tabs.
	 */
	public List<JPanel> GetPanelList()
	{
	  return m_panel_list;
	}
	
	public int GetIndexOf(JPanel page)
	{
		return m_control_tab.indexOfComponent(page);
	}
	
	public int GetCount()
	{ 
	  return m_control_tab.getComponentCount();
  }
	
	public void SetCurrentIndex(int index)
  {
    // Only the upper bound is checked, so a negative index throws.
    if (index< GetCount())
    {
      JPanel panel = (JPanel) m_control_tab.getComponentAt(index);
      SetCurrentPanel(panel);
    }
  }

  public JComponent GetComponent()
  {
    return m_control_tab;    
  }

  public void SetIndexEnabled(int i, boolean an)
  {
    // Out-of-range indexes are ignored, including -1 for a page that is not a tab.
    if(i>=0 && i<m_control_tab.getTabCount())
    {
      m_control_tab.setEnabledAt(i, an);
    }
  }

  public void SetTabPageEnabled(JComponent page, boolean an)
  {
    SetIndexEnabled(m_control_tab.indexOfComponent(page), an);
  }
}
