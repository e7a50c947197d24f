/*
 * Lists SwingMyAction entries in a JList and runs the chosen one. The custom renderer turns
 * separator actions into separator components and gives each action label its icon, top alignment,
 * padding and background. Double-click and Enter, plus optionally a single click, all go to
 * OnAction. OnAction closes the shared popup and then runs the action if it is enabled.
 * ComputeSize measures the content through the same renderer, so the measured size matches what is
 * drawn.
 */
package de.zenlatro.swing.control;

import de.zenlatro.swing.helper.SwingColorHelper;
import de.zenlatro.swing.helper.SwingSizeHelper;
import de.zenlatro.swing.util.SimplePopup;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class ActionListControl extends ListControl<SwingMyAction>
{
	private ActionRenderer m_action_renderer;

	/**
	 * Separator actions are returned as new separator components instead of the label. A
	 * popup-menu separator is checked first.
	 */
	class ActionRenderer extends DefaultListCellRenderer
	{
		@Override
		public Component getListCellRendererComponent(JList list,
				Object value, int index, boolean isSelected,
				boolean cellHasFocus)
		{
			JLabel render_label = (JLabel)super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			SwingMyAction myAction = (SwingMyAction)value;

			//Menu-Separator
			if ( myAction.IsMenuSeparator() )
			{
				JPopupMenu.Separator separator = new JPopupMenu.Separator();
				return separator;
			}

			//Component-Separator
			if ( myAction.IsComponentSeparator() )
			{
				JSeparator separator = new JSeparator();
				return separator;
			}

			//Disabled Action
			if (! myAction.IsEnabled() )
			{
				// A disabled action that is selected gets the table selection colour in place of
				// the list's default selection background.
				if ( isSelected )
				{
					render_label.setBackground(SwingColorHelper.TABLE_SELECTION_COLOR);
				}
			}

			// Unselected rows become white, except HelpAction rows, which keep the list's default
			// background.
			if ( ! isSelected && ! ( myAction instanceof HelpAction ) )
			{
				render_label.setBackground(Color.white);
			}

			render_label.setIcon(myAction.GetIcon());
			render_label.setVerticalAlignment(SwingConstants.TOP);
			render_label.setVerticalTextPosition(SwingConstants.TOP);

			render_label.setBorder(new EmptyBorder(SwingSizeHelper.PI_5,SwingSizeHelper.PI_10,SwingSizeHelper.PI_4,SwingSizeHelper.PI_4));
			return render_label;
		}
	}

	public ActionListControl(JList list)
	{
		super(list);
		DragAndDropControl.WORKAROUND_DndFreeze.enable(list);
		SetActionRenderer();

		// Enter and double-click go to OnAction with the clicked object, so they behave the same.
		ConnectDoubleClicked(this, "OnAction()", Object.class);
		ConnectEnter(this, "OnAction()", Object.class);
	}

	private void SetActionRenderer()
	{
		m_action_renderer = new ActionRenderer();
		m_list.setCellRenderer(m_action_renderer);
	}

	public void SetActionWithOneClick()
	{
		ConnectClicked(this, "OnAction", Object.class);
	}

	/**
	 * Sums the renderer's preferred heights on top of 10 pixels of padding and takes the widest
	 * row. Example: three rows of 24 and widths 120, 180, 150 give 180 x 82. An empty list gives 0
	 * x 10.
	 */
	public Dimension ComputeSize()
	{
		int height = 10;
		int width = 0;
		int index = 0;

		int size = m_list_model.size();

		for ( int i = 0; i < size; i++ )
		{
			SwingMyAction action = GetObjectAtIndex(index);
			Dimension pref_size = m_action_renderer.getListCellRendererComponent(m_list, action, index, false, false).getPreferredSize();
			width = Math.max(width, pref_size.width);
			height += pref_size.height;
			index++;
		}

		return new Dimension(width, height);
	}

	public void OnAction(Object sender)
	{
		if ( sender != null && sender instanceof SwingMyAction )
		{
			SwingMyAction action = (SwingMyAction)sender;
			// Disabled actions and menu separators are ignored. The popup is hidden before the
			// action runs, so the action does not run while the popup is still open.
			if ( action.IsEnabled() && ! action.IsMenuSeparator() )
			{
				SimplePopup.HidePopup();
				action.OnAction();
		 	}
		}
	}
}
