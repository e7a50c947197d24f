/*
 * Search field that filters a set of actions by typed words and shows the matches in a popup list
 * below the field. The master list always stays sorted with ActionComparator: ordinary actions
 * first, then a separator, then help actions. OnTextChanged filters that list and sizes the popup,
 * then either opens the popup or only adjusts its height. Every added action is connected to
 * OnAction, so triggering an action clears the field and closes the popup.
 */
package de.zenlatro.swing.control;

import de.zenlatro.core.signal.TimerControl;
import de.zenlatro.swing.components.ActionScrollView;
import de.zenlatro.swing.util.SimplePopup;

import java.awt.Color;
import java.awt.Dimension;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;

public class ActionSearchControl
{
	/**
	 * Orders ordinary actions first, then the separator, then HelpAction entries, each group by
	 * text. Example: "Akte neu", a separator and a help action "Hilfe Akte" sort to "Akte neu",
	 * separator, "Hilfe Akte".
	 */
	public class ActionComparator implements Comparator<SwingMyAction>
	{
		@Override
		public int compare(SwingMyAction action1, SwingMyAction action2)
		{
			boolean help1 = action1 instanceof HelpAction;
			boolean help2 = action2 instanceof HelpAction;
			boolean line1 = action1.IsSeparator();
			boolean line2 = action2.IsSeparator();

			if (line1 && !help2)
			    return 1; //Linie nur in der Mitte

			if (!help1 && line2)
			    return -1; //Linie nur in der Mitte

			if (help1 && !help2)
			    return 1;

			if (!help1 && help2)
			    return -1;

			return action1.GetText().compareTo(action2.GetText());
		}
	}

	//Interne Liste von Aktionen
	LinkedList<SwingMyAction> m_action_list = new LinkedList<SwingMyAction>();
	JTextField m_search_edit = null;
	TextEditControl m_search_control = null;
	ActionScrollView m_actionViewScroll = new ActionScrollView();
	JList m_actionList = new JList();
	ActionListControl m_action_list_control = new ActionListControl(m_actionList);

	//Wenn true, werden auch deaktivierte Actions angezeigt
	private boolean m_show_disabled_actions;

	/**
	 * Fires OnHidePopup once it elapses, which lets OnDelayHidePopup close the popup after a
	 * delay.
	 */
	private final TimerControl m_close_popup_timer = new TimerControl(300, 1);

	public ActionSearchControl(JTextField searchEdit)
	{
		DragAndDropControl.WORKAROUND_DndFreeze.enable(searchEdit);
		m_search_edit = searchEdit;
		m_search_edit.putClientProperty("JTextField.Search.PlaceholderText", "Aufgabe w\u00e4hlen");
		m_search_edit.putClientProperty("JTextField.variant", "search");

		m_search_control = new TextEditControl(m_search_edit, 300, 600);
		m_search_control.ConnectTextEdited(this, "OnTextChanged()");

		m_actionList.setBackground(new Color(240, 245, 250));
		m_actionList.setOpaque(true);

		m_action_list_control.InitMessagePane();
		m_action_list_control.SetMessageTextColor(new Color(150, 170, 200));
		m_action_list_control.SetLeerText("Keine Treffer");
		m_action_list_control.SetActionWithOneClick();

		m_actionViewScroll.setPreferredSize(new Dimension(250, 400));
		m_actionViewScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		m_actionViewScroll.putClientProperty("Popup.popmenuType", "actionscript");

		m_close_popup_timer.ConnectTimer(this, "OnHidePopup()");

		// Seeds the list with a separator. Sorting moves it between the ordinary actions and the
		// help actions, and ActionFiltern removes it when one side has no matches.
		m_action_list.add(SwingMyAction.GetComponentSeparator());

		InitActionTable();
	}

	private void InitActionTable()
	{
		m_actionViewScroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		m_actionViewScroll.setViewportBorder(null);
		m_actionViewScroll.setViewportView(m_actionList);
	}

	public void OnTextChanged()
	{
		// An empty or all-blank entry closes the popup instead of listing every action.
		String filter = m_search_edit.getText().trim().toLowerCase();
		if (!filter.isEmpty())
		{
			List<SwingMyAction> filter_list = ActionFiltern(m_action_list, filter);
			m_action_list_control.SetObjectListWithoutRepain(filter_list);

			//Size-Neubestimmung erzwingen
			Dimension pref_size = m_action_list_control.ComputeSize();
			// The popup height is capped at 400 pixels. When nothing matches, a fixed 240 x 150
			// area leaves room for the "Keine Treffer" message.
			pref_size.height = Math.min(400, pref_size.height);

			//Keine Treffer: feste Groesse fuer den Meldungstext
			if ( filter_list.isEmpty() )
			{
				pref_size.width = 240;
				pref_size.height = 150;
			}

			// The full preferred size is set only when the popup opens. An open popup just changes
			// height, so its width stays as first shown.
			if (! SimplePopup.IsPopup() )
			{
				m_actionViewScroll.setPreferredSize(pref_size);

				ShowPopup();
			}
			else
			{
				SimplePopup.SetHeight(pref_size.height);
			}

			m_action_list_control.CheckGlassPane();
		}
		else
		{
			OnHidePopup();
		}
	}

	public List<SwingMyAction> ActionFiltern(List<SwingMyAction> action_list, String filter)
	{
		// Filters a copy, so the master list keeps every action. Removal goes through the iterator
		// to avoid concurrent modification.
		List<SwingMyAction>	filter_action_list = new LinkedList<SwingMyAction>();

		filter_action_list.addAll(action_list);

		filter = filter.toLowerCase().trim();

		Iterator<SwingMyAction> action_it = filter_action_list.iterator();
		while ( action_it.hasNext() )
		{
			SwingMyAction action = action_it.next();

			// The separator skips the text check. Its removal is decided by the group counts
			// below.
			if ( action.IsSeparator() )
				continue; //Linie nicht filtern

			String actiontext = action.GetText().toLowerCase();
			if ( ! ActionFitsToFilter(actiontext, filter) )
			{
				action_it.remove();
				continue;
			}

			if ( ! action.IsVisible() )
			{
				action_it.remove();
				continue;
			}

			//Disabled Actions
			if ( ! m_show_disabled_actions && ! action.IsEnabled() )
				action_it.remove();
		}

		//Separator in der Mitte muss in der Mitte bleiben
		int help_action = 0;
		int swing_action = 0;
		SwingMyAction separator = null;

		action_it = filter_action_list.iterator();
		while ( action_it.hasNext() )
		{
			SwingMyAction action = action_it.next();
			if (action instanceof HelpAction)
			{
				help_action++;
			}
			else if ( action.IsSeparator() )
			{
				separator = action;
			}
			else
			{
				swing_action++;
			}
		}

		// The separator stays only if both ordinary and help actions remain. If none existed,
		// remove(null) changes nothing.
		if ( help_action == 0 || swing_action == 0 )
		{
			filter_action_list.remove(separator);
		}

		return filter_action_list;
	}

	private boolean ActionFitsToFilter(String actiontext, String filtertext)
	{
		// A lone "?" matches every action, which lists the help actions along with the others.
		if ("?".equals(filtertext.trim()))
		{
			return true; //Hilfe-Filter
		}

		// Every space-separated word must appear somewhere in the text, in any order. Example:
		// "akte neu" matches "neue akte anlegen". Two spaces in a row produce an empty word, which
		// every text contains.
		String[] filter_array = filtertext.trim().split(" ");
		for ( int i = 0; i < filter_array.length; i++ )
		{
			if ( ! actiontext.contains(filter_array[i]) )
			{
				return false;
			}
		}

		return true;
	}

	private void ShowPopup()
	{
		if (m_search_edit.isVisible())
		{
			JComponent content = GetPopupWidget();
			content.setBorder(BorderFactory.createLineBorder(Color.lightGray));
			// The popup opens without taking focus, and focus is then requested back for the
			// field, so typing can continue while the list is shown.
			SimplePopup.ShowPopupWithoutFocus(m_search_edit, content, 2, m_search_edit.getHeight());
			m_action_list_control.CheckGlassPane();

			m_search_edit.requestFocusInWindow();
		}
	}

	public void SetShowDisabledActions(boolean show)
	{
		m_show_disabled_actions = show;
	}

	/**
	 * The delayed close only starts while a popup is open.
	 */
	public void OnDelayHidePopup()
	{
		if ( SimplePopup.IsPopup() )
		{
			m_close_popup_timer.Start();
		}
	}

	public void OnHidePopup()
	{
		SimplePopup.HidePopup();

		m_action_list_control.ClearObjectSet();
		m_action_list_control.CheckGlassPane();
	}

	private JComponent GetPopupWidget()
	{
		return m_actionViewScroll;
	}

	public void AddActionList(List<SwingMyAction> action_list)
	{
		// Each new action gets OnAction, so running it from anywhere clears the search and closes
		// the popup. The list is then re-sorted to keep the group order.
		m_action_list.addAll(action_list);

		Iterator<SwingMyAction> action_it = action_list.iterator();
		while ( action_it.hasNext() )
		{
			SwingMyAction action = action_it.next();
			action.ConnectActionFirst(this, "OnAction()");
		}

		SortActionList();
	}

	public void AddAction(SwingMyAction action)
	{
		m_action_list.add(action);
		action.ConnectActionFirst(this, "OnAction()");

		SortActionList();
	}

	public void RemoveAction(SwingMyAction action)
	{
		// Removal keeps the existing order, so no re-sort is needed.
		m_action_list.remove(action);
		action.DisconnectAction(this);
	}

	public void ClearActionList()
	{
		// Clears every entry, including the seeded separator, which is not added back.
		Iterator<SwingMyAction> action_it = m_action_list.iterator();
		while ( action_it.hasNext() )
		{
			SwingMyAction action = action_it.next();
			action.DisconnectAction(this);
		}

		m_action_list.clear();
	}

	private void SortActionList()
	{
		Collections.sort(m_action_list, new ActionComparator());
	}

	public void OnAction()
	{
		// Clearing the text goes through the text control, and the popup is then hidden directly.
		m_search_control.SetText("");
		SimplePopup.HidePopup();
	}

	public void SetAufforderung(String text)
	{
		m_search_edit.putClientProperty("JTextField.Search.PlaceholderText", text);
	}

	public void SetVisible(boolean visible)
	{
		m_search_edit.setVisible(visible);
	}

	public void SetHilfeOnly(boolean hilfe_only) {}
}
