/*
 * An abstract Swing table model that keeps its rows as a list of objects of type T, binds itself
 * to a JTable in InitView and turns mouse, focus and selection events into Signal emissions that
 * receivers connect to by slot-name strings. InitView must run before the table-dependent methods:
 * it installs the model, swaps the table's scroll-pane viewport for a MessageViewport, and
 * attaches the mouse adapter and a selection listener. Every selection change ends in
 * OnSelectionChanged, which emits deselect and select signals, records the last selected item and
 * re-enables the registered buttons. The flags m_no_message and m_intern_select mark programmatic
 * selection changes. Up/down buttons reorder rows by swapping neighbouring list entries.
 */
package de.zenlatro.swing.control;

import de.zenlatro.config.local.LogHelper;
import de.zenlatro.core.helper.IProgressHandler;
import de.zenlatro.swing.components.MessageViewport;
import de.zenlatro.swing.helper.SwingBasic;
import de.zenlatro.swing.helper.SwingColorHelper;
import de.zenlatro.swing.helper.SwingFontHelper;
import de.zenlatro.swing.helper.SwingSizeHelper;
import de.zenlatro.swing.util.VetoableListSelectionModel;
import de.zenlatro.swing.util.signal.Signal;
import de.zenlatro.swing.util.signal.Signal1;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.CellEditor;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;

import persistent.IObjectInfo;

public abstract class BasicTableModel<T> extends AbstractTableModel implements FocusListener
{
	/**
	 * Click count that mouseClicked treats as a double click.
	 */
	private final static int DOUBLE_CLICK = 2;

	/**
	 * Scaled default row height applied by InitView.
	 */
	private static final int DEFAULT_ROW_HEIGHT = SwingSizeHelper.GetScaleInt(40);

	/**
	 * True between a press and the matching release, and reset when the mouse leaves, so
	 * OnHooverIcon can read the pressed state.
	 */
	public boolean m_mouse_button_pressed;

	private static final long serialVersionUID = 1L;

	/**
	 * InitView attaches one instance to the table, to its viewport and, for wheel events, to the
	 * enclosing scroll pane, so clicks below the last row also arrive here.
	 */
	public class TableMouseAdapter extends MouseAdapter
	{
		@Override
		public void mousePressed(MouseEvent event)
		{
			// The flag is set before the hook runs so OnHooverIcon sees the new state.
			m_mouse_button_pressed = true;
			OnHooverIcon();
		}


		@Override
		public void mouseReleased(MouseEvent event)
		{
			m_mouse_button_pressed = false;
			OnHooverIcon();
		}


		@Override
		public void mouseMoved(MouseEvent e)
		{
		}


		@Override
		public void mouseWheelMoved(MouseWheelEvent e)
		{
		}


		@Override
		public void mouseClicked(MouseEvent event)
		{
			Object source = event.getSource();
			// A disabled table, for example after SetViewEnabled(false), ignores every click.
			if (!m_table.isEnabled())
				return;

			// Clicks on the viewport's own area outside the rows arrive with the viewport as
			// source. In no-select mode they clear the selection and always emit deselect.
			if (source == m_message_viewport && m_no_select)
			{
				m_table.clearSelection();
				m_signal_deselect.Emit();
			}
			else if (SwingUtilities.isRightMouseButton(event))
			{
				Point mouse_pos = new Point(event.getX(), event.getY());
				int row = GetRowAtPoint(mouse_pos);
				// Just the clicked row ends up selected, also after SetMultiSelect.
				m_table.getSelectionModel().setSelectionInterval(row, row);
				OnRightButtonClicked();
			}
			else if (event.getClickCount() == DOUBLE_CLICK && source == m_table)
			{
				// Selection handling is re-run before the double-click signal so listeners are in
				// step. OnDoubleClicked emits only when a row is selected.
				OnSelectionChanged();
				OnDoubleClicked();
			}
			else if (SwingUtilities.isLeftMouseButton(event))
			{
				Point mouse_pos = new Point(event.getX(), event.getY());
				// Order matters: the mouse position is emitted first. Then the row is selected,
				// which runs the selection listener synchronously. Then the left-click signal
				// follows.
				OnClickedMousePos(mouse_pos);
				SelectTable(mouse_pos);
				OnLeftButtonClicked();
			}
		}


		/**
		 * m_no_message is not set here, so the selection listener still runs OnSelectionChanged
		 * for this change.
		 */
		private void SelectTable(Point mouse_pos)
		{
			int row = GetRowAtPoint(mouse_pos);
			m_intern_select = true;
			m_table.getSelectionModel().setSelectionInterval(row, row);
			m_intern_select = false;
		}


		@Override
		public void mouseExited(MouseEvent e)
		{
			m_mouse_button_pressed = false;
		}
	}

	/**
	 * The colours are static and shared by every instance. InitControl fills them from
	 * SwingColorHelper only while they are still null, so values assigned earlier are kept.
	 */
	public static Color SELECTION_COLOR = null;

	public static Color FIRSTLINE_COLOR = null;

	public static Color SECONDLINE_COLOR = null;

	boolean m_in_event = false;

	boolean m_mime_drag = false;

	boolean m_mime_drop = false;

	boolean m_move = false;

	/**
	 * When true, AppendObject and InsertObject skip objects that are already in the list according
	 * to equals.
	 */
	boolean m_single_mode = true;

	/**
	 * Set by SetNoSelection. Clicks on the empty viewport area then clear the selection.
	 */
	boolean m_no_select = false;

	/**
	 * Backing rows. A row index equals the list index because InitView removes the row sorter.
	 */
	protected ArrayList<T> m_object_info_list = new ArrayList<>();

	protected JTable m_table = null;

	protected int m_mouse_over_row = -1;

	protected int m_mouse_over_icon_nr = -1;

	/**
	 * Buttons enabled only while a row is selected. CheckSelectButtonState updates both sets.
	 */
	HashSet<JComponent> m_select_on_buttonlist = new HashSet<>();

	/**
	 * Buttons enabled only while no row is selected.
	 */
	HashSet<JComponent> m_select_off_buttonlist = new HashSet<>();

	/**
	 * When false, the double-click and left-click signals are suppressed and the background
	 * switches to the dialog colour.
	 */
	protected boolean m_viewEnabled = true;

	/**
	 * While true, OnSelectionChanged returns at once. It is set around programmatic selection
	 * changes and button updates.
	 */
	boolean m_no_message = false;

	/**
	 * When false, a focused table that ends up with no selection and at least one row reselects
	 * the last object.
	 */
	boolean m_empty_click = true;

	public Signal m_signal_focus_out = new Signal();

	public Signal m_signal_focus_in = new Signal();

	public Signal m_signal_select = new Signal();

	public Signal m_signal_deselect = new Signal();

	public Signal m_signal_doubleclicked = new Signal();

	public Signal m_signal_leftclicked = new Signal();

	public Signal1<Point> m_signal_leftclicked_mousepos = new Signal1<>(Point.class);

	public Signal1<JComponent> m_signal_rightclicked = new Signal1<>(JComponent.class);

	public Signal1<Object> m_signal_check_changed = new Signal1<>(Object.class);

	public Signal1<Object> m_signal_redraw = new Signal1<>(Object.class);

	public Signal1<Object> m_signal_doubleclicked_returntrue = new Signal1<>(Object.class);

	/**
	 * Selection seen at the end of the last OnSelectionChanged. It decides whether the next change
	 * first emits deselect.
	 */
	public T m_last_selectitem = null;

	private boolean m_busy = false;

	MessageViewport m_message_viewport = null;

	VetoableListSelectionModel m_veto_selectionmodel = null;

	ListSelectionModel m_standard_selectionmodel = null;

	boolean m_intern_select = false;

	/**
	 * Stored by RememberSelection or by SelectObject with merken set, and restored by
	 * SelectRememberedSelection.
	 */
	private T m_remember_selection = null;

	/**
	 * Slot names use the same "Method()" form that SetUpDownButton passes to ConnectClicked.
	 */
	public final static String SlotOnInhaltChanged = "OnInhaltChanged()";

	public final static String SlotStopEdit = "StopEditing()";


	/**
	 * m_table stays null until a subclass calls InitView. Only some methods, such as
	 * GetSelectedObject and Redraw, check for that.
	 */
	public BasicTableModel()
	{
		InitControl();
	}


	/**
	 * Hook run on every mouse press and release; empty here.
	 */
	public void OnHooverIcon()
	{
	}


	public BasicTableModel(JTable table)
	{
		InitControl();
		InitView(table);
	}


	/**
	 * A null button is ignored. The set holds each button once.
	 */
	public void AddSelectOffButton(JComponent button)
	{
		if (button == null)
			return;
		m_select_off_buttonlist.add(button);
	}


	public void AddSelectOnButton(JComponent button)
	{
		if (button == null)
			return;
		m_select_on_buttonlist.add(button);
	}


	public void AppendObject(T objectinfo)
	{
		AppendObject(objectinfo, true);
	}


	/**
	 * In single mode a duplicate is dropped silently, without any table notification. With redraw
	 * false the view is not told about the new row.
	 */
	public void AppendObject(T object, boolean redraw)
	{
		if (m_single_mode && ContainsObject(object))
			return;

		m_object_info_list.add(object);

		if (redraw)
			OnInhaltChanged();
	}


	public void AppendObjectList(List<T> objectinfo_list)
	{
		AppendObjectList(objectinfo_list, true);
	}


	/**
	 * Duplicates are added even in single mode, and the table is notified whatever redraw says.
	 */
	public void AppendObjectList(List<T> object_list, boolean redraw)
	{
		m_object_info_list.addAll(object_list);
		OnInhaltChanged();
	}


	public void AppendXObjectInfoList(List<T> objectSet)
	{
		AppendXObjectInfoList(objectSet, true);
	}


	/**
	 * Each object is checked against the growing list, so duplicates inside the argument are
	 * dropped too. For example, [A] plus [A,B,B] gives [A,B].
	 */
	public void AppendXObjectInfoList(List<T> object_list, boolean redraw)
	{
		Iterator<T> object_it = object_list.iterator();
		while (object_it.hasNext())
		{
			T object = object_it.next();
			if (!m_object_info_list.contains(object))
				m_object_info_list.add(object);
		}

		OnInhaltChanged();
	}


	@Override
	public abstract int getColumnCount();


	@Override
	public String getColumnName(int column)
	{
		return super.getColumnName(column);
	}


	public boolean CheckCell(int row, int column)
	{
		// Only the row is range-checked; the column is ignored.
		return row >= 0 && row < m_object_info_list.size();
	}


	protected void CheckControl()
	{
		CheckSelectButtonState();
	}


	protected void CheckSelectButtonState()
	{
		// Selection handling is suppressed while buttons change. An exception is logged so
		// CheckUpDownButton still runs and the flag is reset.
		m_no_message = true;
		try
		{
			boolean selected = IsSelectedObject();
			Iterator<JComponent> on_it = m_select_on_buttonlist.iterator();
			while (on_it.hasNext())
			{
				JComponent on_button = on_it.next();
				on_button.setEnabled(selected);
			}

			Iterator<JComponent> off_it = m_select_off_buttonlist.iterator();
			while (off_it.hasNext())
			{
				JComponent off_button = off_it.next();
				off_button.setEnabled(selected == false);
			}
		}
		catch (Exception e)
		{
			LogHelper.Error(e);
		}

		CheckUpDownButton();

		m_no_message = false;
	}


	/**
	 * Löscht den kompletten Objektbestand
	 */
	public void ClearAll()
	{
		// Clearing without a redraw and then notifying once avoids a second data-change event.
		ClearObjectSet(false);

		OnInhaltChanged();
	}


	public void ClearObjectSet()
	{
		ClearObjectSet(true);
	}


	public void ClearObjectSet(boolean redraw)
	{
		// Buttons are updated and the select signal is emitted even though no row is selected
		// afterwards.
		m_object_info_list.clear();
		CheckControl();

		m_signal_select.Emit();

		if (redraw)
			OnInhaltChanged();
	}


	public void ClearSelection()
	{
		m_table.clearSelection();
	}


	/**
	 * Receivers are connected by slot-name strings, as in the other Connect methods.
	 */
	public void ConnectCheckState(Object receiver, String slot)
	{
		m_signal_check_changed.Connect(receiver, slot);
	}


	public void ConnectCheckState(Object receiver, String slot, Class<?> klasse)
	{
		m_signal_check_changed.Connect(receiver, slot, klasse);
	}


	public void ConnectClicked(Object receiver, String slot)
	{
		m_signal_leftclicked.Connect(receiver, slot);
	}


	public void ConnectClickedMousepos(Object receiver, String slot, Class<? extends Point> klasse)
	{
		m_signal_leftclicked_mousepos.Connect(receiver, slot, klasse);
	}


	public void ConnectDoubleClicked(Object receiver, String slot)
	{
		m_signal_doubleclicked.Connect(receiver, slot);
	}


	public void ConnectDoubleClickedTrue(Object receiver, String slot, Class<?> klasse)
	{
		m_signal_doubleclicked_returntrue.Connect(receiver, slot, klasse);
	}


	public void ConnectFocusOutEvent(Object receiver, String slot)
	{
		m_signal_focus_out.Connect(receiver, slot);
	}


	public void ConnectFocusInEvent(Object receiver, String slot)
	{
		m_signal_focus_in.Connect(receiver, slot);
	}


	public void ConnectOnDeselect(Object receiver, String slot)
	{
		m_signal_deselect.Connect(receiver, slot);
	}


	public void ConnectOnSelect(Object receiver, String slot)
	{
		m_signal_select.Connect(receiver, slot);
	}


	public void ConnectRedrawEvent(Object receiver, String slot, Class<IObjectInfo> klasse)
	{
		m_signal_redraw.Connect(receiver, slot, klasse);
	}


	public void ConnectRightButton(Object receiver, String slot, Class<JComponent> klasse)
	{
		m_signal_rightclicked.Connect(receiver, slot, klasse);
	}


	/**
	 * The same slot goes to both signals, so a switch from one item to another calls it twice:
	 * first deselect, then select.
	 */
	public void ConnectSelectionChanged(Object receiver, String slot)
	{
		m_signal_select.Connect(receiver, slot);
		m_signal_deselect.Connect(receiver, slot);
	}


	public boolean ContainsObject(T object)
	{
		return m_object_info_list.contains(object);
	}


	@Deprecated
	public int Count()
	{
		return GetSize();
	}


	public void FillObjectList(List<T> objectinfo_list)
	{
		// Appends to the caller's list without clearing it first.
		objectinfo_list.addAll(m_object_info_list);
	}


	public JTable GetComponent()
	{
		return m_table;
	}


	public T GetFirstObject()
	{
		if (GetSize() > 0)
			return GetObjectAt(0);
		else
			return null;
	}


	public int GetIndexOf(T object)
	{
		return m_object_info_list.indexOf(object);
	}


	public int GetItemHeight()
	{
		// With the zero intercell spacing set in InitView, the margin adds nothing.
		return m_table.getRowHeight() + m_table.getRowMargin();
	}


	public T GetLastObject()
	{
		int size = GetSize();
		if (size > 0)
			return GetObjectAt(size - 1);
		else
			return null;
	}


	public T GetLastSelectedObject()
	{
		return m_last_selectitem;
	}


	/**
	 * Returns null when the object is absent or is the last entry.
	 */
	public T GetNextObject(T object)
	{
		int index = m_object_info_list.indexOf(object);
		if (index >= 0 && index < m_object_info_list.size() - 1)
			return m_object_info_list.get(index + 1);

		return null;
	}


	public T GetObjectAt(int index)
	{
		if (index >= 0 && index < m_object_info_list.size())
			return m_object_info_list.get(index);

		return null;
	}


	public int GetRowAtPoint(Point mouse_pos)
	{
		return m_table.rowAtPoint(mouse_pos);
	}


	/**
	 * Returns a new list, so changes to it do not reach the model.
	 */
	public LinkedList<T> GetObjectList()
	{
		LinkedList<T> objectinfo_list = new LinkedList<>();
		FillObjectList(objectinfo_list);

		return objectinfo_list;
	}


	/**
	 * Returns null when the object is absent or is the first entry.
	 */
	public T GetPrevObject(T object)
	{
		int index = m_object_info_list.indexOf(object);
		if (index > 0)
			return m_object_info_list.get(index - 1);

		return null;
	}


	public IProgressHandler GetProgressEmitter()
	{
		// m_message_viewport is set only when the table sat in a JScrollPane viewport at InitView
		// time.
		return m_message_viewport.GetProgressEmitter();
	}


	@Override
	public int getRowCount()
	{
		return m_object_info_list.size();
	}


	public T GetSelectedObject()
	{
		if (m_table == null)
			return null;

		// The view row is used directly as the list index, which holds because no row sorter is
		// installed.
		int selected_row = m_table.getSelectedRow();
		if (selected_row >= 0 && selected_row < m_object_info_list.size())
			return m_object_info_list.get(selected_row);

		return null;
	}


	public int GetSelectedRow()
	{
		if (m_table == null)
			return -1;

		return m_table.getSelectedRow();
	}


	public int GetSize()
	{
		return m_object_info_list.size();
	}


	@Override
	public Object getValueAt(int rowIndex, int columnIndex)
	{
		// The column index is ignored, so every cell of a row returns the same object.
		if (rowIndex >= 0 && rowIndex < m_object_info_list.size())
		{
			T object = m_object_info_list.get(rowIndex);
			return object;
		}

		return null;
	}


	protected void InitControl()
	{
		m_viewEnabled = true;
		if (SELECTION_COLOR == null)
			SELECTION_COLOR = SwingColorHelper.TABLE_SELECTION_COLOR;

		if (FIRSTLINE_COLOR == null)
			FIRSTLINE_COLOR = SwingColorHelper.TABLE_FIRSTLINE_COLOR;

		if (SECONDLINE_COLOR == null)
			SECONDLINE_COLOR = SwingColorHelper.TABLE_SECONDLINE_COLOR;
	}


	protected void InitView(JTable view)
	{
		// Steps run in order. The model is installed first. Automatic column creation is turned
		// off, so later structure changes keep the configured columns. The sorter is removed so
		// view rows match list indices. Single selection is the default.
		DragAndDropControl.WORKAROUND_DndFreeze.enable(view);

		m_table = view;
		m_table.setModel(this);

		m_table.setAutoCreateColumnsFromModel(false);
		m_table.setRowHeight(SwingSizeHelper.GetScaleInt(DEFAULT_ROW_HEIGHT));
		m_table.setIntercellSpacing(new Dimension(0, 0));
		m_table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		m_table.setRowSorter(null);
		SetSelectionColor(Color.black, SwingColorHelper.TABLE_SELECTION_COLOR);

		// Message Ansicht initialisieren
		JComponent parent = (JComponent) m_table.getParent();
		// The swap happens only when the table already sits in a JScrollPane's viewport. The old
		// viewport is detached and the table removed from it before it becomes the view of the
		// MessageViewport.
		if (parent instanceof JViewport)
		{
			JViewport old_viewport = (JViewport) parent;
			parent = (JComponent) old_viewport.getParent();
			if (parent instanceof JScrollPane)
			{
				JScrollPane scroll_pane = (JScrollPane) parent;
				scroll_pane.remove(old_viewport);
				old_viewport.remove(m_table);

				m_message_viewport = new MessageViewport();
				m_message_viewport.setView(m_table);

				scroll_pane.setViewport(m_message_viewport);
			}
		}

		// jetzt den Mouse Adapter anhängen
		TableMouseAdapter mouse_adapter = new TableMouseAdapter();
		m_table.addMouseListener(mouse_adapter);
		m_table.addMouseMotionListener(mouse_adapter);

		// getParent is read again here, so after the swap the listeners land on the new
		// MessageViewport.
		if (m_table.getParent() instanceof JViewport)
		{
			m_table.getParent().addMouseListener(mouse_adapter);
			m_table.getParent().addMouseMotionListener(mouse_adapter);

			if (m_table.getParent().getParent() instanceof JScrollPane)
			{
				m_table.getParent().getParent().addMouseWheelListener(mouse_adapter);
			}
		}

		m_table.getSelectionModel().addListSelectionListener(new ListSelectionListener()
		{
			@Override
			public void valueChanged(ListSelectionEvent event)
			{
				// Only the final event of an adjusting drag reaches OnSelectionChanged.
				if (event.getValueIsAdjusting() == false)
					OnSelectionChanged();
			}
		});

		m_table.addFocusListener(this);
		if (m_message_viewport != null)
		{
			m_message_viewport.SetSimpleMessageColor(SwingColorHelper.MESSAGEVIEW_TABLE_FONT_COLOR);
			m_message_viewport.SetMessageFont(SwingFontHelper.GetLabelFont(23.0f));
		}

		SetBackgroundColor(new Color(255, 255, 255));
	}


	public void InsertObject(T object, int index)
	{
		if (m_single_mode && ContainsObject(object))
			return;

		// The index is clamped, so -3 becomes 0 and 99 with 5 entries becomes 5, which appends.
		index = Math.max(0, index);
		index = Math.min(m_object_info_list.size(), index);

		m_object_info_list.add(index, object);

		OnInhaltChanged();
	}


	public boolean IsBusy()
	{
		return m_busy;
	}


	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex)
	{
		// All cells are read-only here, so the editing helpers below act only if a subclass allows
		// editing.
		return false;
	}


	public boolean IsEmpty()
	{
		return GetSize() == 0;
	}


	public boolean IsEnabled()
	{
		return m_table.isEnabled();
	}


	public boolean IsSelectedObject()
	{
		return GetSelectedObject() != null;
	}


	public boolean IsSelectedObject(T object)
	{
		// Compares with equals on the given object; null always gives false.
		if (object != null)
			return object.equals(GetSelectedObject());

		return false;
	}


	public boolean IsVisible()
	{
		return m_table.isVisible();
	}


	protected void OnDoubleClicked()
	{
		if (m_table == null)
			return;

		// No signal is emitted while the view is disabled or nothing is selected.
		if (!m_viewEnabled)
			return;

		T selected = GetSelectedObject();
		if (selected == null)
			return;

		m_signal_doubleclicked.Emit();
	}


	void OnEmptyClicked()
	{
		if (!m_viewEnabled)
			return;

		if (IsSelectedObject())
		{
			SelectObject(null);
			CheckSelectButtonState();
		}
	}


	public void OnInhaltChanged()
	{
		fireTableDataChanged();
	}


	public void OnInhaltChanged(int row)
	{
		// Notifies a single row only.
		fireTableRowsUpdated(row, row);
	}


	protected void OnLeftButtonClicked()
	{
		if (m_table == null)
			return;

		if (!m_viewEnabled)
			return;

		T selected = GetSelectedObject();
		if (selected == null)
			return;

		m_signal_leftclicked.Emit();
	}


	public void OnRightButtonClicked()
	{
		m_signal_rightclicked.Emit(m_table);
	}


	protected String GetObjectDisplayName(T selected_object)
	{
		// Names longer than 40 characters are cut. A 50-character name becomes its first 40
		// characters plus "... ".
		String object_name = selected_object.toString();
		if (object_name.length() > 40)
			object_name = object_name.substring(0, 40) + "... ";

		return object_name;
	}


	protected void OnSelectionChanged()
	{
		if (m_no_message)
			return;

		// Here a selection is forced back: SelectLastObject re-enters this method through
		// SelectObject, and that second pass emits the signals.
		if (m_table.hasFocus() && !IsSelectedObject() && !m_empty_click && GetSize() > 0)
		{
			SelectLastObject();
			return;
		}

		T new_selection = GetSelectedObject();
		// When switching items, deselect for the old one is emitted before select for the new one.
		if (m_last_selectitem != null)
			m_signal_deselect.Emit();

		if (new_selection != null)
			m_signal_select.Emit();

		m_last_selectitem = new_selection;
		CheckControl();
	}


	public void OnSpaltenChanged()
	{
		fireTableStructureChanged();
	}


	public void HideColumn()
	{
		// A 1-pixel preferred height keeps the hidden header from taking space.
		m_table.getTableHeader().setVisible(false);
		m_table.getTableHeader().setPreferredSize(new Dimension(10, 1));
	}


	public void Redraw()
	{
		if (m_table == null)
			return;

		// Because automatic column creation is off, the structure event keeps the existing
		// columns.
		fireTableStructureChanged();
		fireTableDataChanged();
		m_table.repaint();
		CheckControl();
	}


	public void RedrawObject(T object)
	{
		// Objects not in the list are ignored.
		int row = m_object_info_list.indexOf(object);
		if (row >= 0)
		{
			fireTableRowsUpdated(row, row);
			CheckControl();
		}
	}


	public void RemoveObject(T object)
	{
		// Removes the first equal entry only. The selection is not adjusted here.
		m_object_info_list.remove(object);
		OnInhaltChanged();
	}


	public void RemoveObjectFlat(T object)
	{
		RemoveObject(object);
	}


	public void Resize()
	{

	}


	public void ScrollToObject(T object)
	{
		ScrollToObject(object, false);
	}


	public void ScrollToObject(T objectInfo, boolean merken)
	{
		if (objectInfo != null)
		{
			int row = m_object_info_list.indexOf(objectInfo);
			if (row >= 0)
			{
				// Column 0's rectangle, spacing included, is scrolled into view; the merken flag
				// plays no part.
				m_table.scrollRectToVisible(m_table.getCellRect(row, 0, true));
			}
		}
	}


	public void SelectFirstObject()
	{
		T firstinfo = GetFirstObject();
		SelectObject(firstinfo);
	}


	public void SelectLastObject()
	{
		T lastinfo = GetLastObject();
		SelectObject(lastinfo);
	}


	public void SelectNextObject()
	{
		T lastinfo = GetSelectedObject();
		if (lastinfo == null)
		{
			SelectFirstObject();
		}
		else
		{
			// At the end the selection stays put: with the last row selected, GetNextObject
			// returns null and SelectLastObject keeps it.
			T nextinfo = GetNextObject(lastinfo);
			if (nextinfo != null)
				SelectObject(nextinfo);
			else
				SelectLastObject();
		}

		ScrollToObject(GetSelectedObject());
	}


	public void SelectPrevObject()
	{
		T lastinfo = GetSelectedObject();
		if (lastinfo == null)
		{
			SelectLastObject();
		}
		else
		{
			T nextinfo = GetPrevObject(lastinfo);
			if (nextinfo != null)
				SelectObject(nextinfo);
			else
				SelectFirstObject();
		}
		ScrollToObject(GetSelectedObject());
	}


	public void SelectObject(T objectInfo)
	{
		SelectObject(objectInfo, false);
	}


	public void SelectObject(T objectInfo, boolean merken)
	{
		// Both branches call OnSelectionChanged explicitly because SelectObjectIntern suppresses
		// the selection listener. With merken set, the argument is stored even when it is null.
		if (objectInfo != null)
		{
			SelectObjectIntern(objectInfo);
			OnSelectionChanged();
		}
		else
		{
			ClearSelection();
			OnSelectionChanged();
		}

		if (merken)
			m_remember_selection = objectInfo;
	}


	public void SelectObjectIntern(T object)
	{
		if (m_table == null)
			return;

		m_intern_select = true;
		if (object == null)
		{
			m_no_message = true;
			m_table.clearSelection();
			m_no_message = false;
			return;
		}

		// An object not in the list leaves the current selection unchanged.
		int row = m_object_info_list.indexOf(object);
		int size = m_object_info_list.size();
		if (row >= 0 && row < size)
		{
			// m_no_message keeps the listener quiet, so the caller must run OnSelectionChanged.
			m_no_message = true;
			m_table.getSelectionModel().setSelectionInterval(row, row);
			m_no_message = false;
		}
		m_intern_select = false;
	}


	public void CheckUpDownButton()
	{
		// With no selection the row is -1: up is disabled and down is enabled for any non-empty
		// list. With 3 rows and row 2 selected, up is on and down is off.
		int row = m_table.getSelectedRow();
		int size = m_object_info_list.size();

		if (m_up_button != null)
			m_up_button.SetEnabled(row > 0);

		if (m_down_button != null)
			m_down_button.SetEnabled(row < size - 1);
	}


	public void SetBackgroundColor(Color color)
	{
		if (m_table != null)
		{
			m_table.setBackground(color);
			// The viewport gets the colour too, so the area below the rows matches.
			if (m_table.getParent() != null)
				m_table.getParent().setBackground(color);
		}
	}


	public void SetBusy(boolean busy)
	{
		// Only stored here and read back by IsBusy.
		m_busy = busy;
	}


	public void SetDragDrop(boolean drag, boolean drop)
	{
		// Only stored here.
		m_mime_drag = drag;
		m_mime_drop = drop;
	}


	public void SetEmptyClick(boolean empty_click)
	{
		m_empty_click = empty_click;
	}


	public void SetEnabled(boolean enabled)
	{
		m_table.setEnabled(enabled);
	}


	public void SetFocus()
	{
		if (m_table != null)
			m_table.requestFocusInWindow();
	}


	public void SetItemGross()
	{
		// SwingSizeHelper.PI_32 is used as-is, without GetScaleInt.
		m_table.setRowHeight(SwingSizeHelper.PI_32);
	}


	public void SetItemHeight(int margin)
	{
		// The value is scaled by GetScaleInt and becomes the row height.
		m_table.setRowHeight(SwingSizeHelper.GetScaleInt(margin));
	}


	public void SetItemKlein()
	{
		m_table.setRowHeight(SwingSizeHelper.GetScaleInt(24));
	}


	public void SetMessageTextColor(Color color)
	{
		// This and the following message methods need m_message_viewport, which exists only after
		// a scroll-pane swap in InitView.
		m_message_viewport.SetSimpleMessageColor(color);
	}


	public void SetWeiterMessage(String message, String buttontext)
	{
		m_message_viewport.SetWeiterHinweis(message, buttontext);
	}


	public void ClearWeiterMessage()
	{
		m_message_viewport.ClearWeiterMessage();
	}


	public void SetMessageTextFont(Font font)
	{
		m_message_viewport.SetMessageFont(font);
	}


	public void SetNoSelection()
	{
		m_no_select = true;
	}


	public void SetMultiSelect()
	{
		// Right clicks and plain left clicks still reduce the selection to the clicked row.
		m_table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	}


	public void SetObjectList(List<T> objectinfo_list)
	{
		SetObjectList(objectinfo_list, true);
	}


	public void SetObjectList(List<T> objectinfo_list, boolean redraw)
	{
		// Clearing emits the select signal. AppendObjectList then notifies the table.
		ClearObjectSet(false);
		AppendObjectList(objectinfo_list, redraw);
	}


	public void SetSelectionColor(Color foreground, Color background)
	{
		m_table.setSelectionBackground(background);
		m_table.setSelectionForeground(foreground);
	}


	public void SetSingleMode(boolean singlemode)
	{
		m_single_mode = singlemode;
	}


	public void SetTooltip(String tooltip)
	{
		m_table.setToolTipText(tooltip);
	}


	public void SetViewEnabled(boolean enabled)
	{
		// Disabling also makes mouseClicked ignore clicks.
		m_table.setEnabled(enabled);
		m_viewEnabled = enabled;
		if (m_viewEnabled)
			SetBackgroundColor(new Color(255, 255, 255));
		else
			SetBackgroundColor(SwingBasic.GetPropertyColor("Dialog.background.color"));
	}


	public void SetVisible(boolean visible)
	{
		m_table.setVisible(visible);
	}


	public void StopEditing()
	{
		// Commits a running edit through the active editor.
		if (m_table.isEditing())
		{
			TableCellEditor editor = m_table.getCellEditor();
			if (editor != null)
			{
				editor.stopCellEditing();
			}
		}
	}


	public void CloseAllEditors()
	{
		if (m_table.isEditing())
		{
			CellEditor editor = m_table.getCellEditor();
			if (editor != null)
				editor.stopCellEditing();
		}

		// The editor is removed even if stopCellEditing refused, so no editor remains open.
		m_table.removeEditor();
	}


	@Override
	public void focusGained(FocusEvent e)
	{
		m_signal_focus_in.Emit();
	}


	@Override
	public void focusLost(FocusEvent e)
	{
		m_signal_focus_out.Emit();
	}


	public void SelectRememberedSelection()
	{
		// Has no effect when nothing was remembered.
		if (m_remember_selection != null)
			SelectObject(m_remember_selection);
	}


	public void RememberSelection()
	{
		m_remember_selection = GetSelectedObject();
	}

	/**
	 * Wrappers for the reorder buttons, null until SetUpDownButton.
	 */
	ButtonControl m_up_button = null;

	ButtonControl m_down_button = null;


	public void SetUpDownButton(AbstractButton up_button, AbstractButton down_button)
	{
		if (m_table == null)
			return;

		// Old wrappers are disconnected first so earlier buttons stop moving rows.
		if (m_up_button != null)
		{
			m_up_button.DisconnectAll();
			m_up_button = null;
		}

		if (m_down_button != null)
		{
			m_down_button.DisconnectAll();
			m_down_button = null;
		}

		m_up_button = new ButtonControl(up_button);
		m_down_button = new ButtonControl(down_button);

		// The slot names refer to OnSelectionUp and OnSelectionDown on this model.
		m_up_button.ConnectClicked(this, "OnSelectionUp()");
		m_down_button.ConnectClicked(this, "OnSelectionDown()");
	}


	public void SetUpDownButton(ButtonControl up, ButtonControl down)
	{
		SetUpDownButton(up.GetComponent(), down.GetComponent());
	}


	public void OnSelectionDown()
	{
		T selected_object = GetSelectedObject();
		if (selected_object != null)
		{
			int selected_index = m_object_info_list.indexOf(selected_object);
			int down_index = selected_index + 1;
			// The selected object swaps with its lower neighbour and is selected again at its new
			// row. For example, [A,B,C] with A selected becomes [B,A,C] with row 1 selected. At
			// the last row SwapIndex does nothing.
			SwapIndex(selected_index, down_index);
			SelectObject(selected_object);
		}
	}


	public void OnSelectionUp()
	{
		T selected_object = GetSelectedObject();
		if (selected_object != null)
		{
			int selected_index = m_object_info_list.indexOf(selected_object);
			int up_index = selected_index - 1;
			// At row 0 the target index is -1, so SwapIndex leaves the list unchanged.
			SwapIndex(selected_index, up_index);
			SelectObject(selected_object);
		}
	}


	private void SwapIndex(int first_index, int second_index)
	{
		// Both indices must be in range; otherwise nothing changes and no event fires.
		if (first_index >= 0 && first_index < m_object_info_list.size() && second_index >= 0 && second_index < m_object_info_list.size())
		{
			T first_object = m_object_info_list.get(first_index);
			T second_object = m_object_info_list.get(second_index);
			m_object_info_list.set(second_index, first_object);
			m_object_info_list.set(first_index, second_object);
			OnInhaltChanged();
		}
	}


	public void OnClickedMousePos(Point mouse_pos)
	{
		// The point is passed on in the coordinates of the component that received the click.
		m_signal_leftclicked_mousepos.Emit(mouse_pos);
	}
}
