/*
 * Binds one command to any number of Swing buttons and menu items and keeps them in step. Adding a
 * control registers this object as that control's action listener and copies the current state
 * onto it. Every state setter then repeats that copy through CheckControlStatus. A click on any
 * bound control ends in OnAction, which emits to parameter listeners, runs the Runnable, emits the
 * plain action signal and finally reports the associated component on a signal that all instances
 * share. Title, description and disable reason also produce HTML texts for tooltips and display.
 */
package de.zenlatro.swing.control;

import de.zenlatro.core.helper.HtmlBrHelper;
import de.zenlatro.core.helper.ICompareHelper;
import de.zenlatro.core.helper.StringHelper;
import de.zenlatro.core.persistent.hilfsklassen.ZenlatroIcon;
import de.zenlatro.swing.helper.SwingBasic;
import de.zenlatro.swing.helper.SwingFontHelper;
import de.zenlatro.swing.helper.SwingSizeHelper;
import de.zenlatro.swing.util.signal.Signal;
import de.zenlatro.swing.util.signal.Signal1;
import de.zenlatro.util.WeakHashSet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Eigener Wrapper zum Action Object von Swing
 * 
 * Zum Action Object kann ein Button und ein Menu Object mit "AddButton" und "AddMenuItem" hinzugef"ugt werden.
 * 
 */
public class SwingMyAction implements ActionListener
{
  /**
   * Orders actions by display text. ICompareHelper's isNull and compareNull handle null arguments,
   * so String.compareTo only ever sees two non-null actions.
   */
  public static class ActionComparator implements Comparator<SwingMyAction>, ICompareHelper
  {
    @Override
    public int compare(SwingMyAction action1, SwingMyAction action2)
    {
      if (isNull(action1, action2)) return compareNull(action1, action2);
      
      // The comparison is case-sensitive, so "Zoom" sorts before "abc" because 'Z' (90) is smaller
      // than 'a' (97).
      return action1.GetText().compareTo(action2.GetText());      
    }
  }
  
  /**
   * Marks placeholder actions. Only the two static factories below set a value other than
   * No_Separator.
   */
  enum Separator
  {
    No_Separator,
    Menu_Separator,
    Component_Separator
  };

	/**
	 * A single static signal serves every instance. OnAction emits it last, and only when
	 * SetAssociatedComponent has stored a component.
	 */
	private static final Signal1<JComponent> m_show_component_signal = new Signal1<JComponent>(JComponent.class);
  public static void ConnectShowCompnentSignal(Object receiver, String slot)
  {
    m_show_component_signal.Connect(receiver, slot, JComponent.class);
  }
  
  public static void DisconnectShowSignal(Object receiver)
  {
    m_show_component_signal.Disconnect(receiver);
  }

  /**
   * Each call returns a new instance with id 0, so by equals no two separators are ever equal.
   */
  public static SwingMyAction GetMenuSeparator()
  {
    SwingMyAction separator = new SwingMyAction();
    separator.m_separator = Separator.Menu_Separator;
    
    return separator;
  }
  
  public static SwingMyAction GetComponentSeparator()
  {
    SwingMyAction separator = new SwingMyAction();
    separator.m_separator = Separator.Component_Separator;
    
    return separator;
  }

  // Objecte 
  Separator m_separator = Separator.No_Separator; 
	boolean m_enabled = true;
	boolean m_visible = true;
	boolean m_selected = false;
  /**
   * Defaults to true, so OnAction sends the button collection to parameter listeners unless
   * SetToggle(false) was called.
   */
  boolean m_toggle = true;
  /**
   * When true, the general text fills in for controls that have no text of their own (see
   * CheckControlStatus).
   */
  boolean m_text_sync = true;
  int m_action_id = 0;
  
	/**
	 * Menu items are held strongly in a list that allows duplicates, while buttons sit in a weak
	 * set. The class offers no way to remove a menu item.
	 */
	List<JMenuItem> m_menuitem_list = new LinkedList<JMenuItem>();
	WeakHashSet<AbstractButton> m_button_list = new WeakHashSet<AbstractButton>();

	String m_text = "";
	String m_button_text = "";
	String m_menu_text = "";
	String m_description = "";
	Icon m_icon = null;
  Signal m_action_signal = new Signal();
  Runnable m_action_run = null;
  /**
   * Receives the bound buttons as a collection. Listeners are connected through the
   * ButtonBarControl overload of ConnectAction.
   */
  Signal1<Collection<AbstractButton>> m_action_param_signal = new Signal1<Collection<AbstractButton>>(Collection.class);
  /**
   * Appears only in the disabled text of GetTextAndDescription. Every SetEnabled call empties it.
   */
  private String m_disable_grund = "";
  private JComponent m_action_component = null;
  private boolean m_favorit = false;

  private KeyStroke m_key_stroke = null;

  /**
   * Equality and hash use only the action id. An action without id (0, until SetActionID is
   * called) is equal only to itself.
   */
  @Override
  public int hashCode() 
  {
    final int prime = 31;
    int result = 1;
    // The hash depends only on the id, so id 5 gives 31 + 5 = 36. This stays consistent with
    // equals, because equal actions share an id.
    result = prime * result + m_action_id;
    return result;
  }

  @Override
  public boolean equals(Object obj)
  {
    if (this == obj) return true;    
    if (obj == null) return false;    
    if (getClass() != obj.getClass()) return false;
    
    SwingMyAction other = (SwingMyAction)obj;
    
    // The id 0 check makes actions without an id equal only through the identity test above.
    return m_action_id != 0 && m_action_id == other.m_action_id;    
  }

	public SwingMyAction(){}

	public SwingMyAction(String titel, String description, Object receiver, String slot)
	{
		SetText(titel);
		SetDescription(description);
		m_action_signal.Connect(receiver, slot);
	}
	
	public void SetText(String text)
	{
		m_text = text;
	}

	public void SetIcon(Icon icon)
  {
	  m_icon = icon;
  }
	
	public void SetToggle(boolean toggle)
	{
	  m_toggle = toggle;
	}
	
	public boolean IsToggle()
	{
	  return m_toggle;
	}
	
	public void SetMenuText(String text)
	{
		m_menu_text = text;		
	}
	
	public void SetButtonText(String text)
	{
		m_button_text = text;
		
		// The button text is copied into the general text only while that text is still empty.
		// SetButtonText("Save") sets m_text to "Save", but a later SetButtonText("Store") leaves
		// it as "Save".
		if (m_text_sync && m_text.isEmpty()) m_text = m_button_text;
	}
	
	public void SetDescription(String description)
	{
		m_description = description;
	}

  public void SetTextSync(boolean sync)
  {
    m_text_sync = sync;
  }

	/**
	 * Fu"gt ein MenuItem zum Objekt hinzu
	 * 
	 * @param menuitem
	 */
	public void AddMenuItem(JMenuItem menuitem)
	{
		m_menuitem_list.add(menuitem);
		// Adding the same item twice stores it twice and registers the listener twice, so one
		// click runs OnAction twice.
		menuitem.addActionListener(this);
		
		// Copies the current state at once so the new control matches the action.
		CheckControlStatus();
	}
	
	/**
	 * F"gt einen Button hinzu
	 * 
	 * @param button
	 */
	public void AddButton(AbstractButton button)
	{
		m_button_list.add(button);
		button.addActionListener(this);
		
		CheckControlStatus();
	}
	
	/**
	 * Entfernt einen Button
	 * 
	 * @param button
	 */
	public void RemoveButton(AbstractButton button)
	{
	  m_button_list.remove(button);	  
	  // Only detaches the button. Its enabled, visible and text state stays as the action last set
	  // it.
	  button.removeActionListener(this);
	}
	
	/**
	 * "Ubertr"agt die Status("anderungen "uber die JButton und JMenuItems 
	 */
	public void CheckControlStatus()
	{
		// Copies enabled, visible and selected onto every bound button. Selection reaches menu
		// items only when they are JCheckBoxMenuItem instances.
		Iterator<AbstractButton> button_it = m_button_list.iterator();
		
		while (button_it.hasNext())
		{
		  AbstractButton button = button_it.next();
			button.setEnabled(m_enabled);
			button.setVisible(m_visible);
			button.setSelected(m_selected);
			
			// For buttons, the button text wins. The general text is used only while sync is on
			// and the text is non-empty.
			if (!m_button_text.isEmpty()) button.setText(m_button_text);
			else if (m_text_sync && !m_text.isEmpty()) button.setText(m_text);
			
			if (!m_description.isEmpty())
			{
				button.setToolTipText(GetToolTip());
			}
		}
		
		Iterator<JMenuItem> menu_it = m_menuitem_list.iterator();
		
		while (menu_it.hasNext())
		{
		  JMenuItem menuitem = menu_it.next();
			menuitem.setEnabled(m_enabled);
			menuitem.setVisible(m_visible);
			
			if (menuitem instanceof JCheckBoxMenuItem)
			{
			  JCheckBoxMenuItem checkmenuitem = (JCheckBoxMenuItem) menuitem; 
		    checkmenuitem.setState(m_selected);
			}
			
			// For menu items, the general text is applied whenever sync is on, even when it is
			// empty, which can blank an item.
			if (!m_menu_text.isEmpty())
			{
				menuitem.setText(m_menu_text);
			}
			else if (m_text_sync)
			{
				menuitem.setText(m_text);				
			}
			
			// Tooltips are written only for a non-empty description, so emptying the description
			// leaves the old tooltip on the controls.
			if (!m_description.isEmpty()) menuitem.setToolTipText(GetToolTip());
		}
	}
	
	public void ConnectAction(Object receiver, String slot)
  {
    m_action_signal.Connect(receiver, slot);    
  }
	
	public void ConnectAction(Runnable runnable)
	{
	  // Holds a single Runnable, so a second call replaces the first.
	  m_action_run = runnable;
	}
  
  public void ClearAction()
  {
    // Clears the Runnable and the plain signal but leaves parameter listeners connected.
    // DisconnectAll does the opposite and keeps the Runnable.
    m_action_run = null;
    m_action_signal.DisconnectAll();
  }

  public void ConnectActionFirst(Object receiver, String slot)
  {
    m_action_signal.ConnectFirst(receiver, slot);    
  }

	public void DisconnectAction(Object receiver)
	{
		m_action_signal.Disconnect(receiver);
		m_action_param_signal.Disconnect(receiver);
	}
	
	/**
	 * Entfernt alle Actions
	 */
	public void DisconnectAll()
	{
	  m_action_signal.DisconnectAll();
	  m_action_param_signal.DisconnectAll();
	}
	
	/**
	 * Action wird gerufen 
	 */
	public void OnAction()
	{
    // Wenn Toggle dann alle Buttens angeben
	  if (m_toggle) ((Signal1) m_action_param_signal).Emit(m_button_list);
	  
	  // The order is the button collection first (toggle only), then the Runnable handed to
	  // SwingBasic.Run, then the plain signal, then the associated component.
	  if (m_action_run!=null) SwingBasic.Run(() -> m_action_run.run());
	  m_action_signal.Emit();
	      
    // Assozierte Componente Emittieren
    if (m_action_component!=null) m_show_component_signal.Emit(m_action_component);
	}
	
	public void SetDisabled(String grund)
	{	  
	  m_enabled = false;
	  // The reason is stored for display in GetTextAndDescription. Any SetEnabled call, even
	  // SetEnabled(false), discards it.
	  m_disable_grund = grund;
	  
	  CheckControlStatus();
	}
	
	public SwingMyAction SetEnabled(boolean enabled)
	{	  
	  m_enabled = enabled;
	  m_disable_grund = "";
	  
	  CheckControlStatus();
	  
	  return this;
	}
	
	public SwingMyAction SetVisibe(boolean visible)
	{
		m_visible = visible;

		CheckControlStatus();
		
		return this;
	}

  public void SetAssociatedComponent(JComponent component)
  {
    m_action_component = component;    
  }
	
	@Override
	public void actionPerformed(ActionEvent e)
	{
		OnAction();
	}

  /**
   * The first %s receives the scaled body width, the second the title and the third the
   * description or disable reason.
   */
  static String TEXT_DESCRIPTION = "<html>"+
      "<body style=\"width:%spx\">"+
      "<p style=\"margin:0;color:black; font-weight:bold;\">%s</p>"+
      "<p style=\"margin:0;margin-top:3px;color:#404040;font-size:0.9em;\">%s</p>"+
      "</body></html>"; 
  
  static String TEXT_ONLY = "<html>"+
      "<body style=\"width:%spx\">"+
      "<p style=\"margin:0;color:black; font-weight:bold;\">%s</p>"+
      "<p style=\"margin:0;margin-top:3px;color:#404040;font-size:0.9em;\">Keine weiteren Angaben</p>"+
      "</body></html>";
  
  static String TEXT_DISABLED = "<html>"+
      "<body style=\"width:%spx\">"+
      "<p style=\"margin:0;color:gray; font-weight:bold;\">%s</p>"+
      "<p style=\"margin:0;margin-top:3px;color:gray;font-size:0.9em;\">Derzeit nicht aktiv</p>"+
      "</body></html>";
  
  static String TEXT_DISABLED_GRUND = "<html>"+
      "<body style=\"width:%spx\">"+
      "<p style=\"margin:0;color:gray; font-weight:bold;\">%s</p>"+
      "<p style=\"margin:0;margin-top:3px;color:gray;font-size:0.9em;\">%s</p>"+
      "</body></html>"; 

  private static String FormatDescription(String titel, String text) 
  {
    // The 160 px body width is scaled through SwingSizeHelper before it is formatted into the
    // template.
    int scale = SwingSizeHelper.GetScaleInt(160); 
    
    return StringHelper.Format(TEXT_DESCRIPTION, scale, titel, text);
  }

  private static String FormatDescription(String titel) 
  {
    int scale = SwingSizeHelper.GetScaleInt(160); 
    
    return StringHelper.Format(TEXT_ONLY, scale, titel);
  }

  private static String FormatDisabledDescription(String titel, String text) 
  {
    int scale = SwingSizeHelper.GetScaleInt(160); 
    
    return StringHelper.Format(TEXT_DISABLED_GRUND, scale, titel, text);
  }
  
  private static String FormatDisabledDescription(String titel) 
  {
    int scale = SwingSizeHelper.GetScaleInt(160); 
    
    return StringHelper.Format(TEXT_DISABLED, scale, titel);
  }

  /**
   * Chooses a template in this order: disabled with reason, disabled without reason, enabled with
   * description, and title only.
   */
  public String GetTextAndDescription()
	{
    if (!m_enabled)
    {
      if (!m_disable_grund.isEmpty())
        return FormatDisabledDescription(m_text, m_disable_grund); 
      
      return FormatDisabledDescription(m_text);
    }

    if (!m_description.isEmpty())
    {
      return FormatDescription(m_text, m_description);
    }

    return FormatDescription(m_text);
	}
  
  public String GetDiscription()
  {
    return m_description;    
  }
	
	/**
	 * These arrow icons are created once and shared by all instances. GetIcon picks one by enabled
	 * state and never returns m_icon.
	 */
	private static Icon active_icon = null;
	private static Icon inactive_icon = null;
  
  private static void InitIcon()
  {
    // Only active_icon is tested, which works because both icons are always assigned together.
    if (active_icon==null)
    {
      active_icon = new ZenlatroIcon("tool/PfeilRHover.svg").SetPresentationSize(  SwingSizeHelper.GetScaleInt(13), SwingSizeHelper.GetScaleInt(18));
      inactive_icon = new ZenlatroIcon("tool/PfeilRDisabled.svg").SetPresentationSize(  SwingSizeHelper.GetScaleInt(13), SwingSizeHelper.GetScaleInt(18));
    }
  }
	
	public Icon GetIcon()
	{
	  InitIcon();
		
	  if (IsEnabled()) return active_icon;
		else return inactive_icon;
	}
	
	public String GetText()
	{
		return m_text;
	}
	
	public String GetToolTip()
	{
		// Wraps the description to a scaled width of 250 using the tooltip font's metrics.
		return HtmlBrHelper.GetHtmlBrText(m_description, SwingSizeHelper.GetScaleInt(250), SwingFontHelper.GetTooltipFont());
	}

	public boolean IsEnabled()
	{
		return m_enabled;
	}
	
	public boolean IsVisible()
	{
		return m_visible;
	}
	
	public boolean IsMenuSeparator()
	{
		return m_separator == Separator.Menu_Separator;	  
	}
	
	public boolean IsComponentSeparator()
  {
    return m_separator == Separator.Component_Separator;    
  }
	
	public boolean IsSeparator()
	{
		return IsMenuSeparator() || IsComponentSeparator();
	}

  @Override
  public String toString()
  {
    // Returns the same HTML as GetTextAndDescription, so anything that renders this action through
    // toString shows the formatted text.
    return GetTextAndDescription();
  }
  
  public void ConnectAction(ButtonBarControl receiver, String slot, Class<?> klasse)
  {
    m_action_param_signal.Connect(receiver, slot, klasse);    
  }

  public boolean IsSelected()
  {
    return m_selected;    
  }

  public void SetSelected(boolean selected)
  {
    m_selected = selected;
    
    CheckControlStatus();    
  }

  /**
   * The accelerator applies only to the menu items bound at this moment. AddMenuItem does not
   * apply the stored keystroke to items added later.
   */
  public void SetAccelerator(KeyStroke keyStroke)
  {
    Iterator<JMenuItem> menuitem_it = m_menuitem_list.iterator();
    
    while (menuitem_it.hasNext())
    {
      JMenuItem menuitem = menuitem_it.next();
      menuitem.setAccelerator(keyStroke);
    }   
    
    m_key_stroke = keyStroke;
  }

  public void RemoveAccelarator()
  {
    m_key_stroke = null;
    
    Iterator<JMenuItem> menuitem_it = m_menuitem_list.iterator();
    
    while (menuitem_it.hasNext())
    {
      JMenuItem menuitem = menuitem_it.next();
      menuitem.setAccelerator(null);
    }       
    
  }

  public KeyStroke GetKeyStroke()
  {
    return m_key_stroke;
  }

  public void SetFavorit(boolean favorit)
  {
    m_favorit = favorit;    
  }

  public boolean IsFavorit()
  {
    return m_favorit;
  }

  public boolean HasMenuItem()
  {
    return !m_menuitem_list.isEmpty();
  }
  
  public boolean IsShortCut()
  {
    return true;
  }

  public SwingMyAction SetShortcut()
  {
    return this;
  }

  public void SetActionID(int action_id)
  {
    // The id drives equals and hashCode, so changing it while the action sits in a hash-based
    // collection makes it unreachable there.
    m_action_id = action_id;
  }

  public int GetActionID()
  {
    return m_action_id;
  }

  }
