/*
 * Builds a Swing popup menu and wires each entry to a handler: either a Runnable, or a public
 * method on a receiver object that is looked up by name through reflection. The Add methods create
 * items or submenus, attach the one shared MenuListener, and record the handler in maps keyed by
 * the item. Optional per-item data goes into a separate map. When an item fires an action or the
 * mouse enters a submenu, the listener calls OnEmitPressed or OnEmitHoover. These move the call
 * onto the event dispatch thread, look the item up in the maps, and run or invoke its handler.
 */
package de.zenlatro.swing.control;

import de.zenlatro.config.local.LogHelper;
import de.zenlatro.swing.helper.WidgetHelper;
import de.zenlatro.swing.util.signal.ReceiverInfo;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;

import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class PopmenuControl
{

   /**
    * Single listener shared by every item and submenu of the owning control; it only forwards
    * events, and the control maps them to handlers.
    */
   class MenuListener implements ActionListener,MouseListener
   {
      private PopmenuControl m_menu_control=null;

      public MenuListener(PopmenuControl menu_control)
      {
         m_menu_control=menu_control;
      }

      @Override
      public void actionPerformed(ActionEvent e)
      {
         Object oObject=e.getSource();
         // JMenu is a subclass of JMenuItem, so a submenu registered through AddSubmenu with a
         // Runnable also passes this check and reaches OnEmitPressed.
         if  (oObject instanceof JMenuItem)
         {
            m_menu_control.OnEmitPressed((JMenuItem)oObject);
         }
      }

      @Override
      public void mouseClicked(MouseEvent e)
      {

      }

      @Override
      public void mouseEntered(MouseEvent e)
      {
         Object oObject=e.getSource();
         // Entering a submenu counts as hover; this listener is only attached as a mouse listener
         // to submenus that were given a hover receiver.
         if  (oObject instanceof JMenu)
         {
            m_menu_control.OnEmitHoover((JMenu)oObject);
         }
      }

      @Override
      public void mouseExited(MouseEvent e)
      {

      }
      @Override
      public void mousePressed(MouseEvent e)
      {

      }
      @Override
      public void mouseReleased(MouseEvent e)
      {

      }

   }


   MenuListener m_menu_listener=new MenuListener(this);
   JPopupMenu   m_popup_menu    =new JPopupMenu();
   /**
    * Handler tables keyed by item identity; on a press both the runnable table and the receiver
    * table are consulted, and the hover table only on mouse entry.
    */
   protected HashMap<JMenuItem,Runnable>          m_menu_pressed_runnable_map    =new HashMap<JMenuItem,Runnable         >();
   protected HashMap<JMenuItem,ReceiverInfo>      m_menu_pressed_receiver_map    =new HashMap<JMenuItem,ReceiverInfo     >();
   protected HashMap<JMenuItem,ReceiverInfo>      m_menu_hoover_receiver_map     =new HashMap<JMenuItem,ReceiverInfo     >();
   /**
    * Per-item caller data, filled only through PutData; the Disconnect and Clear methods do not
    * touch it.
    */
   protected HashMap<JMenuItem,Object>            m_menu_data_map                =new HashMap<JMenuItem,Object>           ();
   private JComponent m_parent;
   /**
    * Holds plain references to objects passed to AddSoftRef, keeping them reachable as long as
    * this control is, until ClearSoftRef empties it.
    */
   private final HashSet<Object> m_soft_ref_set=new HashSet<Object>();
   /**
    * Registers the popup as the parent's component popup menu, so Swing opens it on the platform
    * popup trigger over the parent.
    */
   public PopmenuControl(JComponent parent)
   {
      m_parent=parent;
      m_parent.setComponentPopupMenu(m_popup_menu);
   }

   /**
    * Without a parent the menu is shown only through ShowPopup; lightweight rendering is turned
    * off so the popup is drawn in its own heavyweight window.
    */
   public PopmenuControl()
   {
      m_popup_menu.setLightWeightPopupEnabled(false);
   }

   /**
    * JPopupMenu.add(String) creates a plain item with that text; no listener or handler is
    * attached, so selecting it runs nothing here.
    */
   public void AddMenuTitel(String titel)
   {
      m_popup_menu.add(titel);
   }

   public JMenuItem AddMenuItem(String menuitemtext,Object pressed_receiver,String pressed_slot)
   {
      return AddMenuItem(menuitemtext,null,pressed_receiver,pressed_slot);
   }

   public JMenuItem AddMenuItem(String menuitemtext,Object pressed_receiver,String pressed_slot,Object data)
   {
      return AddMenuItem(menuitemtext,null,pressed_receiver,pressed_slot,data);
   }

   /**
    * A null runner is ignored by ConnectPressed, which leaves a clickable item with no handler.
    */
   public JMenuItem AddMenuItem(String menuitemtext,Runnable runner)
   {
      JMenuItem menuitem=new JMenuItem(menuitemtext);
      m_popup_menu.add(menuitem);
      menuitem.addActionListener(m_menu_listener);
      ConnectPressed(menuitem,runner);
      return menuitem;
   }

   /**
    * The slot is resolved now, at creation; if it cannot be found an error is printed and the item
    * is still added, just without a handler.
    */
   public JMenuItem AddMenuItem(String menuitemtext,Icon icon,Object pressed_receiver,String pressed_slot,Object data)
   {
      JMenuItem menuitem=new JMenuItem(menuitemtext);
      if  (icon!=null)
      {
         menuitem.setIcon(icon);
      }
      if  (data!=null)
      {
         PutData(data,menuitem);
      }
      m_popup_menu.add(menuitem);
      menuitem.addActionListener(m_menu_listener);
      ConnectPressed(menuitem,pressed_receiver,pressed_slot);
      return menuitem;
   }

   public JMenuItem AddMenuItem(String menuitemtext,Icon icon,Object pressed_receiver,String pressed_slot)
   {
      return AddMenuItem(menuitemtext,icon,pressed_receiver,pressed_slot,null);
   }

   /**
    * A JCheckBoxMenuItem toggles its selected state before the action fires, so a slot taking
    * JMenuItem can read the new state from the passed item.
    */
   public JCheckBoxMenuItem AddCheckItem(String menuitemtext,Object pressed_receiver,String pressed_slot)
   {
      JCheckBoxMenuItem menuitem=new JCheckBoxMenuItem(menuitemtext);
      m_popup_menu.add(menuitem);
      menuitem.addActionListener(m_menu_listener);
      ConnectPressed(menuitem,pressed_receiver,pressed_slot);
      return menuitem;
   }

   public void AddSeparator()
   {
      m_popup_menu.addSeparator();
   }

   public JMenu AddMenu(String menutext)
   {
      return AddMenu(menutext,null);
   }

   /**
    * Top-level submenus get no listener or handler; only the items and submenus added into them
    * do.
    */
   public JMenu AddMenu(String menutext,Icon menuimage)
   {
      JMenu menu=new JMenu(menutext);
      if  (menuimage!=null)
      {
         menu.setIcon(menuimage);
      }
      m_popup_menu.add(menu);
      return menu;
   }

   /**
    * Variants that place the item in a given submenu instead of directly in the popup; the wiring
    * is the same as for top-level items.
    */
   public JMenuItem AddMenuItem(JMenu menu,String menuitemtext,Object pressed_receiver,String pressed_slot)
   {
      return AddMenuItem(menu,menuitemtext,null,pressed_receiver,pressed_slot,null);
   }

   public JMenuItem AddMenuItem(JMenu menu,String menuitemtext,Object pressed_receiver,String pressed_slot,Object data)
   {
      return AddMenuItem(menu,menuitemtext,null,pressed_receiver,pressed_slot,data);
   }

   public JMenuItem AddMenuItem(JMenu menu,String menuitemtext,Icon icon,Object pressed_receiver,String pressed_slot,Object data)
   {
      JMenuItem menuitem=new JMenuItem(menuitemtext);
      if  (icon!=null)
      {
         menuitem.setIcon(icon);
      }
      if  (data!=null)
      {
         PutData(data,menuitem);
      }
      menu.add(menuitem);
      menuitem.addActionListener(m_menu_listener);
      ConnectPressed(menuitem,pressed_receiver,pressed_slot);
      return menuitem;
   }

   public JMenuItem AddMenuItem(JMenu menu,String menuitemtext,Runnable runnable)
   {
      JMenuItem menuitem=new JMenuItem(menuitemtext);
      menu.add(menuitem);
      menuitem.addActionListener(m_menu_listener);
      ConnectPressed(menuitem,runnable);
      return menuitem;
   }

   /**
    * Static reference to the last control whose PutData ran; it is set on every data store and
    * never cleared here, so it keeps that instance reachable.
    */
   private static PopmenuControl s_temp_popmenu=null;
   private Object PutData(Object data, JMenuItem menuitem)
   {
      RememberTempPopmenu();
      return m_menu_data_map.put(menuitem,data);
   }

   private void RememberTempPopmenu()
   {
      s_temp_popmenu=this;
   }

   public JCheckBoxMenuItem AddCheckItem(JMenu menu,String menuitemtext,Object pressed_receiver,String pressed_slot)
   {
      JCheckBoxMenuItem menuitem=new JCheckBoxMenuItem(menuitemtext);
      menu.add(menuitem);
      menuitem.addActionListener(m_menu_listener);
      ConnectPressed(menuitem,pressed_receiver,pressed_slot);
      return menuitem;
   }

   public JPopupMenu.Separator AddSeparator(JMenu menu)
   {
      JPopupMenu.Separator separator=new JPopupMenu.Separator();
      menu.add(separator);
      return separator;
   }

   public JMenu AddSubmenu(JMenu menu,String submenutext)
   {
      return AddSubmenu(menu,submenutext,null,null,null);
   }

   public JMenu AddSubmenu(JMenu menu,String submenutext,Object hoover_receiver,String hoover_slot)
   {
      return AddSubmenu(menu,submenutext,null,hoover_receiver,hoover_slot);
   }

   /**
    * Hover wiring happens only when a receiver is given, and then hoover_slot must be non-null,
    * because ConnectHoover calls replace on it outside its try block.
    */
   public JMenu AddSubmenu(JMenu menu,String submenutext,Icon icon,Object hoover_receiver,String hoover_slot)
   {
      JMenu submenu_item=new JMenu(submenutext);
      menu.add(submenu_item);
      if  (icon!=null)
      {
         submenu_item.setIcon(icon);
      }
      if  (hoover_receiver !=null)
      {
         submenu_item.addMouseListener(m_menu_listener);
         ConnectHoover  (submenu_item, hoover_receiver , hoover_slot);
      }
      return submenu_item;
   }

   /**
    * The submenu itself becomes the pressed target: its action event passes the JMenuItem check in
    * the listener and runs the runner.
    */
   public JMenuItem AddSubmenu(JMenu menu,String submenutext,Runnable runner)
   {
      JMenu submenu_item=new JMenu(submenutext);
      menu.add(submenu_item);
      submenu_item.addActionListener(m_menu_listener);
      ConnectPressed(submenu_item,runner);
      return submenu_item;
   }


   /**
    * Recurses depth-first so handlers of nested submenus at every depth are dropped before the
    * components are removed; entries in m_menu_data_map are kept.
    */
   public void ClearSubmenu(JMenu submenu)
   {
      Component [] component_array=submenu.getMenuComponents();
      for (int com_index=0;com_index<component_array.length;com_index++)
      {
         if  (component_array[com_index] instanceof JMenu)
         {
            ClearSubmenu((JMenu)component_array[com_index]);
         }
         m_menu_pressed_runnable_map.remove(component_array[com_index]);
         m_menu_hoover_receiver_map .remove(component_array[com_index]);
         m_menu_pressed_receiver_map.remove(component_array[com_index]);
      }
      submenu.removeAll();
   }

   private void ConnectPressed(JMenuItem menuitem,Runnable runner)
   {
      if  (menuitem!=null && runner!=null)
      {
         m_menu_pressed_runnable_map.put(menuitem,runner);
      }
   }

   /**
    * The slot is normalised by dropping all spaces and, if it then ends in "()", every "()": "on
    * Save ()" becomes "onSave". Each public method of the receiver's class with that name,
    * inherited ones included, is then checked. An overload with no arguments or exactly one
    * JMenuItem is accepted; any other prints its first parameter type and the call stack. If
    * several overloads are accepted, the one met last in the unspecified getMethods order wins.
    */
   private void ConnectPressed(JMenuItem menuitem,Object receiver,String slot)
   {
      slot=slot.replace(" ","");
      if  (slot.endsWith("()"))
      {
         slot=slot.replace("()","");
      }
      Method method=null;
      try
      {
         // in Java kann man Methoden über Reflection auslesen
         Class<?>[] leerparam=null;
         Method[] method_array=receiver.getClass().getMethods();
         for  (int i=0;i<method_array.length;i++)
         {
            if  (method_array[i].getName().equals(slot))
            {
               // Hat die Methode Argumente?
               Class<?>[] param_array=method_array[i].getParameterTypes();
               if  (param_array.length==0)
               {
                  // A null parameter array passed to getMethod means no parameters, so this
                  // selects the no-argument overload.
                  method=receiver.getClass().getMethod(slot,leerparam);
               }
               else if  (param_array.length==1 &&
                  param_array[0]==javax.swing.JMenuItem.class)
               {
                  method=receiver.getClass().getMethod(slot,param_array);
               }
               else
               {
                  System.err.println("Unzulässige(r) Parameter der Methode: "+
                     receiver.getClass()+"."+
                     slot+": \""+
                     param_array[0].toString()+"\"");
                  StackTraceElement[] element=Thread.currentThread().getStackTrace();
                  // Starts at index 1 to skip the frame for getStackTrace itself.
                  for  (int stack_index=1;stack_index<element.length;stack_index++)
                  {
                     System.err.println(element[stack_index]);
                  }
               }
            }
         }
         // A missing method only prints a message; nothing is stored, so the item stays in the
         // menu but pressing it does nothing.
         if  (method==null)
         {
            System.err.println("Fehlende Methode: "+receiver.getClass()+"."+slot);
            StackTraceElement[] element=Thread.currentThread().getStackTrace();
            for  (int stack_index=1;stack_index<element.length;stack_index++)
            {
               System.err.println(element[stack_index]);
            }
         }
         else
         {
            // put replaces any earlier receiver for the same item, so reconnecting swaps the
            // handler rather than adding a second one.
            m_menu_pressed_receiver_map.put(
               menuitem,
               new ReceiverInfo(receiver,method));
         }
      }
      catch(Exception e)
      {
         // Reflection failures from getMethod are logged through LogHelper and leave no entry in
         // the map.
         LogHelper.LogError(String.format("Die Methode public %s:%s existiert nicht ",
            receiver.getClass().getName(),
            slot));
         LogHelper.Error(e);
      }
   }

   /**
    * Same lookup as ConnectPressed, but for hover: accepted overloads take no argument or exactly
    * one JMenu, and the result goes into m_menu_hoover_receiver_map.
    */
   private void ConnectHoover(JMenuItem menuitem,Object receiver,String slot)
   {
      slot=slot.replace(" ","");
      if  (slot.endsWith("()"))
      {
         slot=slot.replace("()","");
      }
      Method method=null;
      try
      {
         // in Java kann man Methoden über Reflection auslesen
         Class<?>[] leerparam=null;
         Method[] method_array=receiver.getClass().getMethods();
         for  (int i=0;i<method_array.length;i++)
         {
            if  (method_array[i].getName().equals(slot))
            {
               // Hat die Methode Argumente?
               Class<?>[] param_array=method_array[i].getParameterTypes();
               if  (param_array.length==0)
               {
                  method=receiver.getClass().getMethod(slot,leerparam);
               }
               else if  (param_array.length==1 &&
                  param_array[0]==javax.swing.JMenu.class)
               {
                  method=receiver.getClass().getMethod(slot,param_array);
               }
               else
               {
                  System.err.println("Unzulässige(r) Parameter der Methode: "+
                     receiver.getClass()+"."+
                     slot+": \""+
                     param_array[0].toString()+"\"");
                  StackTraceElement[] element=Thread.currentThread().getStackTrace();
                  for  (int stack_index=1;stack_index<element.length;stack_index++)
                  {
                     System.err.println(element[stack_index]);
                  }
               }
            }
         }
         if  (method==null)
         {
            System.err.println("Fehlende Methode: "+receiver.getClass()+"."+slot);
            StackTraceElement[] element=Thread.currentThread().getStackTrace();
            for  (int stack_index=1;stack_index<element.length;stack_index++)
            {
               System.err.println(element[stack_index]);
            }
         }
         else
         {
            m_menu_hoover_receiver_map.put(
               menuitem,
               new ReceiverInfo(receiver,method));
         }
      }
      catch(Exception e)
      {
         LogHelper.LogError(String.format("Die Methode public %s:%s existiert nicht ",
            receiver.getClass().getName(),
            slot));
         LogHelper.Error(e);
      }
   }

   /**
    * Removes only handler entries; the item stays in its menu and keeps its data.
    */
   public void Disconnect(JMenuItem menuitem)
   {
      m_menu_pressed_runnable_map.remove(menuitem);
      m_menu_pressed_receiver_map.remove(menuitem);
      m_menu_hoover_receiver_map .remove(menuitem);
   }

   public void DisconnectAll()
   {
      m_menu_pressed_runnable_map.clear();
      m_menu_hoover_receiver_map .clear();
      m_menu_pressed_receiver_map.clear();
   }

   protected void OnEmitPressed(final JMenuItem menuitem)
   {
      // Listener callbacks on the event dispatch thread run at once; calls from any other thread
      // are queued with invokeLater, so handlers always run on the dispatch thread, but only after
      // this method has returned.
      if  (!EventQueue.isDispatchThread())
      {
         EventQueue.invokeLater(
            new Runnable()
            {
               @Override
               public void run()
               {
                  OnEmitThreadSafePressed(menuitem);
               }
            }
         );
      }
      else
      {
         OnEmitThreadSafePressed(menuitem);
      }
   }

   protected void OnEmitHoover(final JMenu submenu)
   {
      if  (!EventQueue.isDispatchThread())
      {
         EventQueue.invokeLater(
            new Runnable()
            {
               @Override
               public void run()
               {
                  OnEmitThreadSafeHoover(submenu);
               }
            }
         );
      }
      else
      {
         OnEmitThreadSafeHoover(submenu);
      }
   }

   /**
    * Runs the runnable first and then the reflected slot; each lookup does nothing when the item
    * has no entry in that table.
    */
   protected void OnEmitThreadSafePressed(JMenuItem menuitem)
   {
      EmitRunnable(menuitem);
      EmitSignalSlot(menuitem);
   }

   private void EmitRunnable(JMenuItem menuitem)
   {
      if  (m_menu_pressed_runnable_map.containsKey(menuitem))
      {
         Runnable runner=m_menu_pressed_runnable_map.get(menuitem);
         runner.run();
      }
   }

   private void EmitSignalSlot(JMenuItem menuitem)
   {
      if  (m_menu_pressed_receiver_map.containsKey(menuitem))
      {
         ReceiverInfo receiverinfo=m_menu_pressed_receiver_map.get(menuitem);
         Object receiver=receiverinfo.GetReceiver();
         Method method=receiverinfo.GetMethod();
         if  (receiver!=null)
         {
            try
            {
               // The parameter count is checked again at call time: a one-argument slot receives
               // the item that was pressed, and a no-argument slot gets nothing.
               Class<?>[] param_array=method.getParameterTypes();
               if  (param_array.length==0)
               {
                  method.invoke(receiver);
               }
               else if  (param_array.length==1 &&
                  param_array[0]==javax.swing.JMenuItem.class)
               {
                  method.invoke(receiver,menuitem);
               }
               else
               {
                  System.err.println("Unzulässige(r) Parameter der Methode: "+
                     method);
               }
            }
            catch(Exception e)
            {
               // Exceptions thrown by the slot arrive wrapped in InvocationTargetException and are
               // only printed, so a failing handler does not propagate into Swing's event
               // processing.
               e.printStackTrace();
            }
         }
         else
         {
            // GetReceiver can yield null; that case is logged and the method is not invoked.
            LogHelper.LogError("PopMenuControl.OnEmitThreadSafePressed: Receiver wurde garbage collected");
         }
      }
   }

   /**
    * Mirror of EmitSignalSlot for hover entries; a one-argument slot receives the submenu that was
    * entered.
    */
   protected void OnEmitThreadSafeHoover(JMenu menuitem)
   {
      if  (m_menu_hoover_receiver_map.containsKey(menuitem))
      {
         ReceiverInfo receiverinfo=m_menu_hoover_receiver_map.get(menuitem);
         Object receiver=receiverinfo.GetReceiver();
         Method method=receiverinfo.GetMethod();
         if  (receiver!=null)
         {
            try
            {
               Class<?>[] param_array=method.getParameterTypes();
               if  (param_array.length==0)
               {
                  method.invoke(receiver);
               }
               else if  (param_array.length==1 &&
                  param_array[0]==javax.swing.JMenu.class)
               {
                  method.invoke(receiver,menuitem);
               }
               else
               {
                  System.err.println("Unzulässige(r) Parameter der Methode: "+
                     method);
               }
            }
            catch(Exception e)
            {
               e.printStackTrace();
            }
         }
         else
         {
            LogHelper.LogError("PopMenuControl.OnEmitThreadSafePressed: Receiver wurde garbage collected");
         }
      }
   }


   public void ShowPopup(Component component)
   {
      JMenu menu=new JMenu("bla");
      menu.add(new JMenuItem("bla"));

      // The pointer's screen location is converted into the component's coordinates by
      // WidgetHelper; nothing is shown when that conversion returns null.
      Point mouse_screen_pos=MouseInfo.getPointerInfo().getLocation();
      Point mouse_comp_pos  =WidgetHelper.ScreenToComponentLocation(component,mouse_screen_pos);
      if  (mouse_comp_pos!=null)
      {
         m_popup_menu.show(component,mouse_comp_pos.x,mouse_comp_pos.y);
      }
   }

   /**
    * Anchors at the component's own screen origin converted back into its coordinates, then shifts
    * by the offsets in pixels; if the conversion maps the origin to (0,0), offsets of (0, height)
    * place the popup just below the component.
    */
   public void ShowPopup(Component component,int x_off,int y_off)
   {
      Point mouse_screen_pos=component.getLocationOnScreen();
      Point mouse_comp_pos  =WidgetHelper.ScreenToComponentLocation(component,mouse_screen_pos);
      if  (mouse_comp_pos!=null)
      {
         m_popup_menu.show(component,mouse_comp_pos.x+x_off,mouse_comp_pos.y+y_off);
      }
   }

   /**
    * Empties the popup and all three handler tables; per-item data and the soft-reference set stay
    * as they are.
    */
   public void ClearAll()
   {
      m_popup_menu.removeAll();
      DisconnectAll();
   }

   public JPopupMenu GetComponent()
   {
      return m_popup_menu;
   }

   /**
    * Replaces any earlier data for the item and, through PutData, also updates s_temp_popmenu.
    */
   public void SetData(JMenuItem item, Object data)
   {
      PutData(data,item);
   }

   /**
    * Returns null for an item that has no data.
    */
   public Object GetData(JMenuItem item)
   {
      return m_menu_data_map.get(item);
   }

   public boolean IsEmpty()
   {
      return false;
   }

   public void AddSoftRef(Object soft_ref)
   {
      m_soft_ref_set.add(soft_ref);
   }

   public void ClearSoftRef()
   {
      m_soft_ref_set.clear();
   }

}
