/*
 * Wraps a JList as a list control for IObjectInfo entries. An inner renderer asks each entry for
 * its text and icon using the configured flags. Dividers are one shared object that is recognised
 * by identity. They render as blank spacers, and valueChanged moves the selection past them.
 * SetObjectList prefetches texts and icons before showing a list, either blocking or in the
 * background with the list left empty until the prefetch finishes.
 */
package de.zenlatro.test;

import de.zenlatro.core.helper.ObjectHelper;
import de.zenlatro.core.network.helper.ZenlatroUID;
import de.zenlatro.jpa.helper.PrefetchHelper;
import de.zenlatro.jpa.network.Network;
import de.zenlatro.jpa.network.rmi.RMIObjectInfo;
import de.zenlatro.swing.control.ListControl;
import de.zenlatro.swing.helper.SwingBasic;
import de.zenlatro.swing.helper.SwingSizeHelper;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;

import persistent.IObjectInfo;

public class InfoListControl extends ListControl<IObjectInfo>
{
	public static final String SlotOnQueryEnd = "OnQueryEnd()";
	/**
	 * Filled lazily by GetDivider and shared by all instances; until then IsDevider matches only
	 * null.
	 */
	private static IObjectInfo m_divider_info = null;
	private int m_valign = SwingConstants.TOP;
	/**
	 * Sizes are stored already scaled through SwingSizeHelper.GetScaleInt; the setters take
	 * unscaled values and scale them the same way.
	 */
	private int m_divider_height = SwingSizeHelper.GetScaleInt(22);
	private Border m_render_border = GetEmptyBorder(5, 10, 4, 4);
	private int m_icon_text_gap = SwingSizeHelper.GetScaleInt(6);
	
	private Border GetEmptyBorder(int top, int left, int bottom, int right)
	{
		return new EmptyBorder(SwingSizeHelper.GetScaleInt(top), 
				SwingSizeHelper.GetScaleInt(left), 
				SwingSizeHelper.GetScaleInt(bottom), 
				SwingSizeHelper.GetScaleInt(right));
	}
	
	public void SetTextAlign(int align)
	{
		// ObjectHelper.GetValidValue checks the requested value against TOP, BOTTOM and CENTER,
		// the vertical positions the renderer applies.
		m_valign = ObjectHelper.GetValidValue(align, SwingConstants.TOP, SwingConstants.BOTTOM, SwingConstants.CENTER);
	}
	
	public void SetDividerHeight(int height)
	{
		m_divider_height = SwingSizeHelper.GetScaleInt(height);
	}
	
	public void SetBorder(int top, int left, int bottom, int right)
	{
		m_render_border = GetEmptyBorder(top, left, bottom, right);
	}

	
	
	public void SetIconTextGap(int gap)
	{
		m_icon_text_gap = SwingSizeHelper.GetScaleInt(gap);
	}
	
	
	public static IObjectInfo GetDivider()
	{
		if (m_divider_info == null)
			m_divider_info = RMIObjectInfo.GetDividerInfo();
		return m_divider_info;
	}
	
	/**
	 * This compares identity, not equals: an entry counts as a divider only if it is the very
	 * instance GetDivider returned.
	 */
	protected static boolean IsDevider(IObjectInfo info)
	{
		return m_divider_info==info;
	}
	
	class InfoRenderer extends DefaultListCellRenderer
	{
		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
		{
			final JLabel render_label = (JLabel)super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			final IObjectInfo info = (IObjectInfo)value;
			if (IsDevider(info))
			{
				JLabel separator = new JLabel();
				// A new empty label sized to the current cell width and the scaled divider height
				// shows the divider as blank space, with no text, icon or border.
				separator.setPreferredSize(new Dimension(render_label.getWidth(), m_divider_height));
				return separator;
			}
			// Flags are read each time a cell is painted, so SetTextFlag or SetIconFlag takes
			// effect on the next repaint.
			render_label.setText(info.GetItemText(m_text_flag));
			render_label.setIcon(info.GetItemIcon(m_icon_flag));
			render_label.setVerticalAlignment(m_valign);
			render_label.setVerticalTextPosition(m_valign);
			render_label.setIconTextGap(m_icon_text_gap);
			render_label.setBorder(m_render_border);
			return render_label;
		}

	}
	
	int m_text_flag = 5621;
	int m_icon_flag = 15702;
	int m_kontext_flag = 0;
	int m_last_index = 0;
	private boolean m_no_async_prefetch;
	
	public InfoListControl(JList list)
	{
		super(list);
		SetActionRenderer();
		InitMessagePane();
	}
	
	@Override
	public void SetTestComponent(JList list)
	{
		super.SetTestComponent(list);
		// The model and renderer belong to the JList, so a replacement list needs both installed
		// again.
		m_list = list;
		m_list.setModel(m_list_model);
		SetActionRenderer();
	}
	
	private void SetActionRenderer()
	{
		m_list.setCellRenderer(new InfoRenderer());
	}
	
	public void SetIconFlag(int flag)
	{
		m_icon_flag = flag;
	}
	
	public void SetTextFlag(int flag)
	{
		m_text_flag = flag;
	}
	
	public int GetTextFlag()
	{
		return m_text_flag;
	}
	
	public int GetIconFlag()
	{
		return m_icon_flag;
	}
	
	public void setVisibleRowCount(int rowcount)
	{
		m_list.setVisibleRowCount(rowcount);
	}
	@Override
	public void valueChanged(ListSelectionEvent event)
	{
		final IObjectInfo object = (IObjectInfo)m_list.getSelectedValue();
		if (object != null && IsDevider(object))
		{
			// dividers cannot be selected, move on in the direction of the last selection
			int current_index = m_list.getSelectedIndex();
			// Example: moving down from index 3 onto a divider at 4 gives m_last_index 3 < 4, so
			// the selection goes to 5; moving up from 5 onto 4 goes to 3. The clamp keeps the
			// index within 0 and size-1, and the new selection fires valueChanged again, which
			// records it.
			if (m_last_index > current_index)
				current_index--;
			else
				current_index++;
			current_index = Math.max(current_index, 0);
			current_index = Math.min(current_index, m_list_model.size()-1);
			m_list.setSelectedIndex(current_index);
		}
		else
		{
			// Only non-divider selections update m_last_index and reach the base handler.
			m_last_index = m_list_model.indexOf(object);
			super.valueChanged(event);
		}
	}
	
	@Override
	public void ClearSelection()
	{
		m_list.clearSelection();
	}
	
	
	public void AddIDList(long[] uid_array)
	{
	}
	
	public void AddIDList(List<ZenlatroUID> uid_array)
	{
		List<IObjectInfo> object_info_list = new LinkedList<IObjectInfo>();
		// IDs that the client manager cannot resolve (null) are dropped; if none resolve, the
		// current list stays unchanged.
		for(Iterator<ZenlatroUID> uid_it = uid_array.iterator(); uid_it.hasNext();)
		{
			final ZenlatroUID uid = uid_it.next();
			final IObjectInfo object_info = Network.GetClientManager().GetObjectInfoFromZenlatroUID(uid);
			if (object_info != null)
				object_info_list.add(object_info);
		}
		if (! object_info_list.isEmpty())
			SetObjectList(object_info_list);
	}
	
	@Override
	public void SetObjectList(final List<IObjectInfo> object_list)
	{
		if (m_no_async_prefetch)
		{
			// Blocking path: texts and icons are fetched before the list is filled, so the first
			// paint already has them.
			new PrefetchHelper().AddTextPrefetch(object_list, new int[]{m_text_flag, 5626, 5621})
				.AddIconPrefetch(object_list, new int[]{m_icon_flag})
				.RunPrefetchSync();
			super.SetObjectList(object_list);
		}
		else
		{
			// Background path: the list is emptied at once and filled through SwingBasic.Run when
			// the prefetch finishes. InfoListControl.super skips this override, so the finish call
			// starts no second prefetch.
			super.SetObjectList(new LinkedList<IObjectInfo>());
			new PrefetchHelper()
				.AddTextPrefetch(object_list, new int[]{m_text_flag, 5626, 5621})
				.AddIconPrefetch(object_list, new int[]{m_icon_flag})
				.SetFinishCall(()-> SwingBasic.Run(()->InfoListControl.super.SetObjectList(object_list)))
				.RunPrefetch();
		}
	}
	
	@Override
	public void SetObjectListWithoutRepain(List<IObjectInfo> object_list)
	{
		if (! m_no_async_prefetch)
		{
			// Only in background mode are texts and icons requested from the client manager before
			// the list is set.
			final int[] message_array = {m_text_flag, 5626};
			final int[] iconflag_array = {m_icon_flag};
			
			Network.GetClientManager().GetPrefetchText(object_list, message_array);
			Network.GetClientManager().GetPrefetchIcon(object_list, iconflag_array);
		}
		super.SetObjectListWithoutRepain(object_list);
	}
	
	
	public InfoListControl SetNotAsyncPrefetch()
	{
		// One-way switch that returns this for chaining; nothing resets it.
		m_no_async_prefetch = true; 
		return this;
	}


}
