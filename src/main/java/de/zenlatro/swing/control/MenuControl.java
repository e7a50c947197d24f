/*
 * Builds a Swing menu bar and wires menu entries to handler methods that are looked up by name
 * through reflection. AddMenuItem and AddCheckItem resolve a "pressed" slot into
 * m_menu_pressed_receiver_map, and AddSubmenu may resolve a "hover" slot into
 * m_menu_hoover_receiver_map. One shared MenuListener receives action events from items and
 * mouse-entered events from submenus and forwards them to OnEmitPressed or OnEmitHoover. Those
 * move onto the event dispatch thread and then invoke the stored method. Entries built with a
 * SwingMyAction get their handler through the action and are only collected in m_action_list.
 * Because both maps are keyed by the item, ClearSubmenu, Disconnect or DisconnectAll must be used
 * when items are removed.
 */
package de.zenlatro.swing.control;

import de.zenlatro.config.local.LogHelper;
import de.zenlatro.swing.util.signal.ReceiverInfo;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class MenuControl {
	/**
	 * Forwards only two event kinds: action events whose source is a JMenuItem and mouse-entered
	 * events whose source is a JMenu; every other event is ignored.
	 */
	class MenuListener implements ActionListener, MouseListener {
		private MenuControl m_menu_control = null;

		public MenuListener(MenuControl menu_control) {
			m_menu_control = menu_control;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			Object object = e.getSource();
			if (object instanceof JMenuItem) {
				// JCheckBoxMenuItem is a JMenuItem subclass, so check items are forwarded here
				// too.
				m_menu_control.OnEmitPressed((JMenuItem) object);
			}
		}

		@Override
		public void mouseClicked(MouseEvent e) {
			// nicht benötigt
		}

		@Override
		public void mouseEntered(MouseEvent e) {
			Object object = e.getSource();
			// Only AddSubmenu registers this listener as a mouse listener, so only submenus
			// produce hover calls.
			if (object instanceof JMenu) {
				m_menu_control.OnEmitHoover((JMenu) object);
			}
		}

		@Override
		public void mouseExited(MouseEvent e) {
			// nicht benötigt
		}

		@Override
		public void mousePressed(MouseEvent e) {
			// nicht benötigt
		}

		@Override
		public void mouseReleased(MouseEvent e) {
			// nicht benötigt
		}
	}

	/**
	 * A single instance serves every item and submenu of this control.
	 */
	MenuListener m_menu_listener = new MenuListener(this);
	JMenuBar m_menubar = null;
	List<JMenu> m_menu_list = new LinkedList<>();

	/**
	 * One entry per item; a later connect for the same item replaces the earlier entry because
	 * HashMap.put overwrites it.
	 */
	protected HashMap<JMenuItem, ReceiverInfo> m_menu_pressed_receiver_map = new HashMap<>();
	protected HashMap<JMenuItem, ReceiverInfo> m_menu_hoover_receiver_map = new HashMap<>();

	/**
	 * A set, so adding the same action several times keeps one entry.
	 */
	protected Set<SwingMyAction> m_action_list = new HashSet<>();

	public MenuControl(JMenuBar menubar) {
		// The workaround is applied to the bar and to each top-level component added to it, but
		// not to items inside menus.
		DragAndDropControl.WORKAROUND_DndFreeze.enable(menubar);

		m_menubar = menubar;
		// Whatever components the bar held before are removed, so it starts empty.
		m_menubar.removeAll();
	}

	public JMenu AddMenu(String menutext) {
		return AddMenu(menutext, null);
	}

	public JMenu AddMenu(String menutext, Icon menuimage) {
		JMenu menu = new JMenu(menutext);
		DragAndDropControl.WORKAROUND_DndFreeze.enable(menu);
		if (menuimage != null) {
			menu.setIcon(menuimage);
		}
		m_menu_list.add(menu);
		m_menubar.add(menu);
		return menu;
	}

	public void AddSpacer() {
		// Horizontal glue takes the free width, pushing components added after it to the right end
		// of the bar.
		Component spacer = Box.createHorizontalGlue();
		DragAndDropControl.WORKAROUND_DndFreeze.enable(spacer);
		m_menubar.add(spacer);
	}

	public void AddButton(JButton button) {
		DragAndDropControl.WORKAROUND_DndFreeze.enable(button);
		m_menubar.add(button);
	}

	public JMenuItem AddMenuItem(JMenu menu, String menuitemtext, Object pressed_receiver, String pressed_slot) {
		return AddMenuItem(menu, menuitemtext, null, pressed_receiver, pressed_slot);
	}

	public JMenuItem AddMenuItem(JMenu menu, String menuitemtext, Icon icon, Object pressed_receiver, String pressed_slot) {
		JMenuItem menuitem = new JMenuItem(menuitemtext);
		if (icon != null) {
			menuitem.setIcon(icon);
		}
		menu.add(menuitem);
		menuitem.addActionListener(m_menu_listener);
		// If no usable method is found, the item is still added and returned, but it has no
		// handler.
		ConnectPressed(menuitem, pressed_receiver, pressed_slot);
		return menuitem;
	}

	public SwingMyAction AddMenuAction(JMenu menu, String menuitemtext, String description, Object pressed_receiver, String pressed_slot) {
		return AddMenuAction(menu, menuitemtext, description, null, pressed_receiver, pressed_slot);
	}

	public SwingMyAction AddMenuAction(JMenu menu, String menuitemtext, Object pressed_receiver, String pressed_slot) {
		return AddMenuAction(menu, menuitemtext, "", null, pressed_receiver, pressed_slot);
	}

	public SwingMyAction AddMenuAction(JMenu menu, String menuitemtext, Icon icon, Object pressed_receiver, String pressed_slot) {
		return AddMenuAction(menu, menuitemtext, "", icon, pressed_receiver, pressed_slot);
	}

	public SwingMyAction AddMenuAction(JMenu menu, String menuitemtext, String description, Icon icon, Object pressed_receiver, String pressed_slot) {
		// The action carries text, icon, description and its own handler; the item also gets
		// m_menu_listener, but OnEmitThreadSafePressed finds no map entry for it, so clicks reach
		// only the action.
		SwingMyAction action = new SwingMyAction();
		action.SetText(menuitemtext);
		action.SetIcon(icon);
		action.SetDescription(description);
		action.ConnectAction(pressed_receiver, pressed_slot);

		JMenuItem menuitem = new JMenuItem(menuitemtext);
		action.AddMenuItem(menuitem);
		menu.add(menuitem);
		menuitem.addActionListener(m_menu_listener);
		SetMenuAction(menuitem, action);
		return action;
	}

	public SwingMyAction AddMenuAction(JMenu menu, SwingMyAction action, String menuitemtext) {
		// The text must not be null; an empty text falls back to the action's own text.
		if (menuitemtext.isEmpty()) {
			menuitemtext = action.GetText();
		}

		JMenuItem menuitem = new JMenuItem(menuitemtext);
		action.AddMenuItem(menuitem);
		menu.add(menuitem);
		menuitem.addActionListener(m_menu_listener);
		SetMenuAction(menuitem, action);
		return action;
	}

	public SwingMyAction AddCheckMenuAction(JMenu menu, SwingMyAction action, String menuitemtext) {
		if (menuitemtext.isEmpty()) {
			menuitemtext = action.GetText();
		}

		JMenuItem menuitem = new JCheckBoxMenuItem(menuitemtext);
		action.AddMenuItem(menuitem);
		menu.add(menuitem);
		menuitem.addActionListener(m_menu_listener);
		SetMenuAction(menuitem, action);
		return action;
	}

	private void SetMenuAction(JMenuItem item, SwingMyAction action) {
		// Records the action so GetActionList can return it.
		m_action_list.add(action);
	}

	public List<SwingMyAction> GetActionList() {
		// Returns a new list, so callers cannot change the internal set; its order follows HashSet
		// iteration, not the order in which actions were added.
		List<SwingMyAction> action_list = new LinkedList<>();
		action_list.addAll(m_action_list);
		return action_list;
	}

	public JCheckBoxMenuItem AddCheckItem(JMenu menu, String menuitemtext, Object pressed_receiver, String pressed_slot) {
		JCheckBoxMenuItem menuitem = new JCheckBoxMenuItem(menuitemtext);
		menu.add(menuitem);
		menuitem.addActionListener(m_menu_listener);
		ConnectPressed(menuitem, pressed_receiver, pressed_slot);
		return menuitem;
	}

	public JPopupMenu.Separator AddSeparator(JMenu menu) {
		JPopupMenu.Separator separator = new JPopupMenu.Separator();
		menu.add(separator);
		return separator;
	}

	public JMenu AddSubmenu(JMenu menu, String submenutext) {
		return AddSubmenu(menu, submenutext, null, null, null);
	}

	public JMenu AddSubmenu(JMenu menu, String submenutext, Object hoover_receiver, String hoover_slot) {
		return AddSubmenu(menu, submenutext, null, hoover_receiver, hoover_slot);
	}

	public JMenu AddSubmenu(JMenu menu, String submenutext, Icon icon, Object hoover_receiver, String hoover_slot) {
		JMenu submenu_item = new JMenu(submenutext);
		menu.add(submenu_item);
		if (icon != null) {
			submenu_item.setIcon(icon);
		}
		submenu_item.addMouseListener(m_menu_listener);
		// Every submenu receives the mouse listener, but a hover entry is made only when a
		// receiver is given; without one, OnEmitThreadSafeHoover finds nothing and does nothing.
		if (hoover_receiver != null) {
			ConnectHoover(submenu_item, hoover_receiver, hoover_slot);
		}
		return submenu_item;
	}

	public void ClearSubmenu(JMenu submenu) {
		// menu items live in the popup menu, not among the JMenu's own children
		Component[] component_array = submenu.getMenuComponents();
		// Nested submenus are cleared first, then each child's entries are removed from both maps;
		// for a submenu S holding item I, clearing S's parent removes I's entries and then S's
		// own.
		for (int com_index = 0; com_index < component_array.length; com_index++) {
			if (component_array[com_index] instanceof JMenu) {
				ClearSubmenu((JMenu) component_array[com_index]);
			}
			m_menu_hoover_receiver_map.remove(component_array[com_index]);
			m_menu_pressed_receiver_map.remove(component_array[com_index]);
		}

		// Runs after the map cleanup, which still needed the child components from
		// getMenuComponents.
		submenu.removeAll();
	}

	private void ConnectPressed(JMenuItem menuitem, Object receiver, String slot) {
		// Normalizes the slot: " OnSave ( ) " loses its spaces to give "OnSave()", and the
		// trailing "()" is then removed, leaving "OnSave". slot must not be null.
		slot = slot.replace(" ", "");
		if (slot.endsWith("()")) {
			slot = slot.replace("()", "");
		}
		Method method = null;
		try {
			Class<?>[] leerparam = null;
			// getMethods lists only public methods, inherited ones included; every overload with
			// the slot name is checked and the last accepted one wins. A slot is accepted only
			// with no parameters or with exactly one JMenuItem parameter. Other overloads are
			// reported with a stack trace, but the search goes on.
			Method[] method_array = receiver.getClass().getMethods();
			for (int i = 0; i < method_array.length; i++) {
				if (method_array[i].getName().equals(slot)) {
					Class<?>[] param_array = method_array[i].getParameterTypes();
					if (param_array.length == 0) {
						method = receiver.getClass().getMethod(slot, leerparam);
					} else if (param_array.length == 1 && param_array[0] == JMenuItem.class) {
						method = receiver.getClass().getMethod(slot, param_array);
					} else {
						System.err.println("Unzulässige(r) Parameter der Methode: " + receiver.getClass() + "." + slot + ": \"" + param_array[0].toString() + "\"");
						StackTraceElement[] element = Thread.currentThread().getStackTrace();
						for (int stack_index = 1; stack_index < element.length; stack_index++) {
							System.err.println(element[stack_index]);
						}
					}
				}
			}

			// A missing method is reported on System.err with a stack trace; no exception is
			// thrown and no entry is stored.
			if (method == null) {
				System.err.println("Fehlende Methode: " + receiver.getClass() + "." + slot);
				StackTraceElement[] element = Thread.currentThread().getStackTrace();
				for (int stack_index = 1; stack_index < element.length; stack_index++) {
					System.err.println(element[stack_index]);
				}
			} else {
				m_menu_pressed_receiver_map.put(menuitem, new ReceiverInfo(receiver, method));
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e.getLocalizedMessage());
		}
	}

	private void ConnectHoover(JMenuItem menuitem, Object receiver, String slot) {
		// Same resolution as ConnectPressed, except that the accepted single parameter type is
		// JMenu.
		slot = slot.replace(" ", "");
		if (slot.endsWith("()")) {
			slot = slot.replace("()", "");
		}
		Method method = null;
		try {
			Class<?>[] leerparam = null;
			Method[] method_array = receiver.getClass().getMethods();
			for (int i = 0; i < method_array.length; i++) {
				if (method_array[i].getName().equals(slot)) {
					Class<?>[] param_array = method_array[i].getParameterTypes();
					if (param_array.length == 0) {
						method = receiver.getClass().getMethod(slot, leerparam);
					} else if (param_array.length == 1 && param_array[0] == JMenu.class) {
						method = receiver.getClass().getMethod(slot, param_array);
					} else {
						System.err.println("Unzulässige(r) Parameter der Methode: " + receiver.getClass() + "." + slot + ": \"" + param_array[0].toString() + "\"");
						StackTraceElement[] element = Thread.currentThread().getStackTrace();
						for (int stack_index = 1; stack_index < element.length; stack_index++) {
							System.err.println(element[stack_index]);
						}
					}
				}
			}
			if (method == null) {
				System.err.println("Fehlende Methode: " + receiver.getClass() + "." + slot);
				StackTraceElement[] element = Thread.currentThread().getStackTrace();
				for (int stack_index = 1; stack_index < element.length; stack_index++) {
					System.err.println(element[stack_index]);
				}
			} else {
				m_menu_hoover_receiver_map.put(menuitem, new ReceiverInfo(receiver, method));
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e.getLocalizedMessage());
		}
	}

	public void Disconnect(JMenuItem menuitem) {
		// Removes both handlers for the item; the item itself stays in its menu.
		m_menu_pressed_receiver_map.remove(menuitem);
		m_menu_hoover_receiver_map.remove(menuitem);
	}

	public void DisconnectAll() {
		// Clears every name-based connection; actions and their own handlers in m_action_list are
		// not affected.
		m_menu_hoover_receiver_map.clear();
		m_menu_pressed_receiver_map.clear();
	}

	protected void OnEmitPressed(JMenuItem menuitem) {
		// Calls from other threads are posted to the event queue, while calls already on the
		// dispatch thread run at once, so handlers always run on the event dispatch thread.
		if (!EventQueue.isDispatchThread()) {
			EventQueue.invokeLater(new Runnable() {
				@Override
				public void run() {
					OnEmitThreadSafePressed(menuitem);
				}
			});
		} else {
			OnEmitThreadSafePressed(menuitem);
		}
	}

	protected void OnEmitHoover(JMenu submenu) {
		if (!EventQueue.isDispatchThread()) {
			EventQueue.invokeLater(new Runnable() {
				@Override
				public void run() {
					OnEmitThreadSafeHoover(submenu);
				}
			});
		} else {
			OnEmitThreadSafeHoover(submenu);
		}
	}

	protected void OnEmitThreadSafePressed(JMenuItem menuitem) {
		// Items without an entry, such as action-based or unconnected items, are ignored.
		if (m_menu_pressed_receiver_map.containsKey(menuitem)) {
			ReceiverInfo receiverinfo = m_menu_pressed_receiver_map.get(menuitem);
			Object receiver = receiverinfo.GetReceiver();
			Method method = receiverinfo.GetMethod();

			// A null receiver is logged and nothing is invoked.
			if (receiver != null) {
				try {
					// The signature is checked again at call time: a no-argument slot is called
					// plainly, and a JMenuItem slot receives the clicked item.
					Class<?>[] param_array = method.getParameterTypes();
					if (param_array.length == 0) {
						method.invoke(receiver);
					} else if (param_array.length == 1 && param_array[0] == JMenuItem.class) {
						method.invoke(receiver, menuitem);
					} else {
						System.err.println("Unzulässige(r) Parameter der Methode: " + method);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				LogHelper.LogError("MenuControl.OnEmitThreadSafePressed() - WeakReference ist garbage collected");
			}
		}
	}

	protected void OnEmitThreadSafeHoover(JMenu menuitem) {
		// Hover counterpart of OnEmitThreadSafePressed: the same lookup, null check and
		// invocation, with JMenu as the accepted parameter type.
		if (m_menu_hoover_receiver_map.containsKey(menuitem)) {
			ReceiverInfo receiverinfo = m_menu_hoover_receiver_map.get(menuitem);
			Object receiver = receiverinfo.GetReceiver();
			Method method = receiverinfo.GetMethod();

			if (receiver != null) {
				try {
					Class<?>[] param_array = method.getParameterTypes();
					if (param_array.length == 0) {
						method.invoke(receiver);
					} else if (param_array.length == 1 && param_array[0] == JMenu.class) {
						method.invoke(receiver, menuitem);
					} else {
						System.err.println("Unzulässige(r) Parameter der Methode: " + method);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				LogHelper.LogError("OnEmitThreadSafeHoover() - WeakReference ist garbage collected");
			}
		}
	}
}
