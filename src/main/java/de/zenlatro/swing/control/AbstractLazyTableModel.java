/*
 * Base model for tables whose rows are loaded lazily and sorted outside the Swing model. SetList
 * runs the subclass's Prefetch, then replaces the row list and fires the selection, control and
 * data-changed steps in a fixed order. The inner sorter maps view rows to model rows one to one
 * and never reorders anything. A header toggle only records a single SortKey and emits a
 * sort-order-changed signal for connected receivers. InitSorter installs that sorter and marks
 * columns as sortable when their sort mode is not -1. The sorter is installed only when m_no_sort
 * is false.
 */
package de.zenlatro.swing.control;

import de.zenlatro.config.local.LogHelper;
import de.zenlatro.core.helper.ISpalteInfo;
import de.zenlatro.swing.util.signal.Signal;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.table.TableColumnModel;

public abstract class AbstractLazyTableModel<T> extends MyAbstractTableModel<T>
{
	private static final long serialVersionUID = 1L;

	public AbstractLazyTableModel(JTable view)
	{
		super(view);
		//Wir nutzen kein Model Sorting sondern machen es uns hier selbst
		m_no_sort = true;
	}

	/**
	 * Applies the drag-and-drop freeze workaround before the base class sets up the view.
	 */
	@Override
	protected void InitView(JTable view)
	{
		DragAndDropControl.WORKAROUND_DndFreeze.enable(view);
		super.InitView(view);
	}

	/**
	 * Prefetch runs before the list is swapped, so a subclass can load data for the new rows
	 * before they are drawn.
	 */
	public void SetList(List<T> list)
	{
		Prefetch();
		SetListInAWT(list);
	}

	/**
	 * Clears and refills the existing list instead of replacing it, so code holding
	 * m_object_info_list keeps the same instance. Selection is checked only after the content
	 * change is announced, and listeners are notified last.
	 */
	private void SetListInAWT(List<T> list)
	{
		m_object_info_list.clear();
		m_object_info_list.addAll(list);
		OnInhaltChanged();
		CheckFirstSelect();
		CheckControl();
		m_data_changed_signal.Emit();
	}

	protected abstract void Prefetch();

	/**
	 * Row sorter that never reorders rows. View and model indices are identical, and all
	 * model-change callbacks do nothing. It only tracks which columns may be sorted and the
	 * current single sort key, and it emits m_sorting_changed_signal when that key changes.
	 */
	class AbstractLazyRowSorter extends RowSorter<AbstractLazyTableModel<T>>
	{
		AbstractLazyTableModel<T> m_model = null;
		List<SortKey> m_sortlist = new LinkedList<SortKey>();
		HashSet<Integer> m_sortable_column_set = new HashSet<Integer>();
		Signal	m_sorting_changed_signal = new Signal();
		boolean m_nomessage = false;

		AbstractLazyRowSorter(AbstractLazyTableModel<T> model)
		{
			m_model = model;
		}

		public void ConnectSortOrderChanged(Object receiver, String slot)
		{
			m_sorting_changed_signal.Connect(receiver, slot);
		}

		public void SetSortable(int column)
        {
			if ( ! CheckColumn(column) )
				return;

			m_sortable_column_set.add(column);
        }

		/**
		 * Only columns inside the model's range that were registered through SetSortable are
		 * toggled. m_nomessage is set for the duration of the toggle and reset in finally, even if
		 * a receiver throws.
		 */
		public void Sort(int column)
		{
			if ( ! CheckColumn(column) )
				return;

			if ( ! m_sortable_column_set.contains(column) )
				return;

			try
			{
				m_nomessage = true;
				toggleSortOrder(column);
			}
			finally
			{
				m_nomessage = false;
			}
		}

		private boolean CheckColumn(int column)
		{
			if (column < 0 || column >= m_model.getColumnCount())
			    return false;
			return true;
		}

		@Override
		public void allRowsChanged()
		{
		}

		@Override
		public int convertRowIndexToModel(int index)
		{
			return index;
		}

		@Override
		public int convertRowIndexToView(int index)
		{
			return index;
		}

		@Override
		public AbstractLazyTableModel<T> getModel()
		{
			return m_model;
		}

		@Override
		public int getModelRowCount()
		{
			return m_model.GetSize();
		}

		@Override
		public List<? extends SortKey> getSortKeys()
		{
			return m_sortlist;
		}

		@Override
		public int getViewRowCount()
		{
			return m_model.GetSize();
		}

		@Override
		public void modelStructureChanged()
		{

		}

		@Override
		public void rowsDeleted(int firstRow, int endRow)
		{

		}

		@Override
		public void rowsInserted(int firstRow, int endRow)
		{
		}

		@Override
		public void rowsUpdated(int firstRow, int endRow)
		{
		}

		@Override
		public void rowsUpdated(int firstRow, int endRow, int column)
		{
		}

		/**
		 * Stores the given keys without validation or signal. toggleSortOrder, by contrast, keeps
		 * at most one key.
		 */
		@Override
		public void setSortKeys(List<? extends SortKey> keys)
		{
			m_sortlist.clear();
			m_sortlist.addAll(keys);
		}

		@Override
		public void toggleSortOrder(int column)
		{
    		// Headers of unregistered columns are ignored, so clicking them neither changes the
    		// key nor fires the signal.
    		if ( m_sortable_column_set.contains(column) )
    		{
    			SortKey current_key = GetCurrentSortKey();
    			SortKey new_key = ToggleSortKey(column, current_key);
    			if ( new_key != null )
    			{
    				m_sortlist.clear();
    				m_sortlist.add(new_key);

    				m_sorting_changed_signal.Emit();
    			}
    		}
		}

		private SortKey GetCurrentSortKey()
		{
			if (!m_sortlist.isEmpty())
			    return m_sortlist.get(0);

			return null;
		}

		/**
		 * The new direction follows the previous key's direction, whatever its column. Example:
		 * with the key (column 2, ASCENDING), toggling column 3 gives (column 3, DESCENDING). With
		 * no key, the result is always ASCENDING.
		 */
		private SortKey ToggleSortKey(int column, SortKey sortkey)
		{
			if ( sortkey == null )
			{
				return new SortKey(column, SortOrder.ASCENDING);
			}

			if ( sortkey.getSortOrder() == SortOrder.ASCENDING )
			{
				return new SortKey(column, SortOrder.DESCENDING);
			}

			return new SortKey(column, SortOrder.ASCENDING);
		}
	}

	Signal	m_data_changed_signal = new Signal();
	private boolean m_auto_select = true;

	@Override
	public void InitSorter()
	{
		// The constructor sets m_no_sort, and in that state no sorter is installed here.
		if (m_no_sort)
		    return;

		// The sorter is created only once. A second call keeps the existing sorter and its
		// registered columns.
		if ( GetLazyRowSorter() == null )
		{
			AbstractLazyRowSorter lazy_row_sorter = new AbstractLazyRowSorter(this);
			m_rowSorter = lazy_row_sorter;
			m_table.setRowSorter(m_rowSorter);

			//Sortierbare Spalten merken (-1 = nicht sortierbar)
			Iterator<ISpalteInfo> spalteinfo_it = GetSpalteInfoList().iterator();

			// The column index is the position in the SpalteInfo list. Example: sort modes [-1, 0,
			// 2] register columns 1 and 2.
			int spalte = 0;
			while ( spalteinfo_it.hasNext() )
			{
				ISpalteInfo spalteinfo = spalteinfo_it.next();
				if ( spalteinfo.GetSortMode() != -1 )
				{
					lazy_row_sorter.SetSortable(spalte);
				}
				spalte++;
			}
		}
	}

	public void ConnectDataChanged(Object receiver, String slot)
	{
		m_data_changed_signal.Connect(receiver, slot);
	}

    /**
     * Does nothing if no lazy sorter is installed, so calls made before InitSorter are lost.
     */
    public void SetSortable(int column)
    {
    	AbstractLazyRowSorter lazy_row_sorter = GetLazyRowSorter();
    	if (lazy_row_sorter != null)
    	    lazy_row_sorter.SetSortable(column);
    }

	@Override
	public void SelectObject(Object selectInfo, boolean merken)
	{
		super.SelectObject(selectInfo, merken);
	}

	public void SetAutoSelect(boolean auto_select)
	{
		m_auto_select = auto_select;
	}

	/**
	 * Returns null when the table uses any other row sorter or none.
	 */
	private AbstractLazyRowSorter GetLazyRowSorter()
	{
		if ( m_rowSorter instanceof AbstractLazyTableModel.AbstractLazyRowSorter )
			return (AbstractLazyRowSorter)m_rowSorter;

		return null;
	}

	public void ConnectSortOrderChanged(Object receiver, String slot)
	{
		AbstractLazyRowSorter lazy_row_sorter = GetLazyRowSorter();
		if ( lazy_row_sorter != null )
		{
			lazy_row_sorter.ConnectSortOrderChanged(receiver, slot);
		}
		else
		{
			// Without the lazy sorter the receiver is not connected and only an error is logged.
			LogHelper.LogError("Aufruf von ConnecSortOrderChanged ohne AbstractLazyRowSorter");
		}
	}

	/**
	 * Runs after each SetList. When auto-select is on and rows exist, it selects the first row and
	 * scrolls it into view. An empty list leaves the selection unchanged.
	 */
	public void CheckFirstSelect()
	{
		if (m_auto_select)
		{
			if (! m_object_info_list.isEmpty())
			{
				SelectFirstObject();
				ScrollToObject(GetSelectedObject());
			}
		}
	}

	/**
	 * Mouse listener for the table header. It finds the clicked column's model index from the x
	 * position and repaints the header. A negative model index skips the repaint.
	 */
	class ColumnListener extends MouseAdapter
	{
		protected JTable table;

		public ColumnListener(JTable t)
		{
			table = t;
		}

		@Override
		public void mouseClicked(MouseEvent e)
		{
			TableColumnModel colModel = table.getColumnModel();
			int columnModelIndex = colModel.getColumnIndexAtX(e.getX());
			int modelIndex = colModel.getColumn(columnModelIndex).getModelIndex();
			if (modelIndex < 0)
			    return;

			table.getTableHeader().repaint();
	    }
	}
}
