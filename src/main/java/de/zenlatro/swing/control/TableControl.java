/*
 * Table model that shows IObjectInfo rows and fills them in after their text and icon data have
 * been prefetched. It can also override single cell texts per text flag. Loading goes through
 * AppendObjectListPF, which acts on the prefetch mode. With no prefetch it appends at once, with
 * sync it prefetches and then appends on the calling thread, and with async it appends in a finish
 * callback run through SwingBasic.Run. While an async load is pending, SelectObject calls are held
 * back and the last one is applied once the rows are in. GetItemData and SetItemText share the
 * override map, which several reset methods clear.
 */
package de.zenlatro.swing.control;

import de.zenlatro.core.helper.ICompareHelper;
import de.zenlatro.core.helper.ListHelper;
import de.zenlatro.core.network.helper.ZenlatroUID;
import de.zenlatro.jpa.helper.PrefetchHelper;
import de.zenlatro.jpa.helper.PrefetchTableHelper;
import de.zenlatro.jpa.network.Network;
import de.zenlatro.swing.helper.SwingBasic;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JTable;

import persistent.IObjectInfo;

public class TableControl extends MyAbstractTableModel<IObjectInfo> {

	private static final long serialVersionUID = -6075775834927537503L;

	/**
	 * Set before an async prefetch starts and cleared in its finish callback; volatile so the
	 * write is visible to the thread that runs the callback.
	 */
	private volatile boolean m_in_prefetch_background_mode = false;
	private volatile Object m_prefetch_selection = null;

	public static final String SlotOnQueryEnd = "OnQueryEnd()";

	/**
	 * Clears first, then adds the whole list straight into m_object_info_list once text and icons
	 * are prefetched, skipping the single-mode duplicate check of AppendObject.
	 */
	public void SetPrefetchAndPaint(List<IObjectInfo> list) {
		ClearObjectSet();
		PrefetchAndSet(list, () -> {
			m_object_info_list.addAll(list);
			CheckControl();
			OnInhaltChanged();
		});
	}

	private void PrefetchAndSet(List<IObjectInfo> list, Runnable awt_runner) {
		// The given runner becomes the finish call of the prefetch, wrapped in SwingBasic.Run.
		new PrefetchHelper(() -> SwingBasic.Run(awt_runner))
				.AddTextPrefetch(list, GetTextFlagArray())
				.AddIconPrefetch(list, GetIconFlagArray()).RunPrefetch();
	}

	static enum PrefetchMode {
		no, sync, async
	}

	public static class IObjectInfoComparator implements
			Comparator<IObjectInfo>, ICompareHelper {

		@Override
		public int compare(IObjectInfo objectinfo1, IObjectInfo objectinfo2) {
			// Null arguments are ordered by compareNull; otherwise rows are ordered by their text
			// for m_sort_flag in context 0.
			if (isNull(objectinfo1, objectinfo2))
				return compareNull(objectinfo1, objectinfo2);

			int textflag = m_sort_flag;
			String text1 = objectinfo1.GetItemText(textflag, 0);
			String text2 = objectinfo2.GetItemText(textflag, 0);
			return m_german_comparator.compare(text1, text2);
		}

	}

	// ////////////////////////////////////////////////////// Variablen deklarieren
	protected boolean m_tip_on = false;
	/**
	 * Maps text flag to a map from row object to the replacement text that GetItemData shows
	 * instead of the object's own text.
	 */
	HashMap<Integer, HashMap<IObjectInfo, String>> m_ersetzen_map = new HashMap<>();

	// default prefetch mode
	private PrefetchMode m_prefetch = PrefetchMode.async;

	// ////////////////////////////////////////////////////// Konstruktoren
	public TableControl(JTable table) {
		super(table);
	}

	public TableControl(JTable table, boolean check) {
		super(table, check);
	}

	// ////////////////////////////////////////////////////// Spezielle Overrides

	@Override
	protected void InitControl() {
		super.InitControl();
	}
	
	public void SetTipOn(boolean on) {
		m_tip_on = on;
	}

	/**
	 * Fuellt table mit Objektliste.
	 * 
	 * @param objectinfo_list
	 *            darzustellende Objekte.
	 */
	public void SetObjectList(List<IObjectInfo> objectinfo_list) {
		SetObjectList(objectinfo_list, true);
	}

	public void SetObjectInfoList(List<IObjectInfo> list) {
		SetObjectList(list);
	}

	public void SetObjectList(List<IObjectInfo> objectinfo_list,
			boolean redraw) {
		// Drops overrides belonging to the previous list before the new one is loaded.
		m_ersetzen_map.clear();
		SetObjectList(objectinfo_list, redraw, null);
	}

	public void SetObjectList(Collection<IObjectInfo> objectinfo_list,
			boolean redraw, Runnable finish_call) {
		// clear is true, so the old rows are removed only when the new rows are appended, not
		// while the prefetch runs.
		AppendObjectListPF(objectinfo_list, redraw, finish_call, true);
	}

	public PrefetchTableHelper SetPrefetchObjectInfoList(
			List<IObjectInfo> objectinfo_list) {
		m_ersetzen_map.clear();
		// The helper is returned without being run; the caller must start it, and
		// OnPrefetchFinished then appends the fetched rows.
		PrefetchTableHelper prefetch_helper = new PrefetchTableHelper(
				this::OnPrefetchFinished, objectinfo_list, GetTextFlagArray());
		return prefetch_helper;
	}

	public void OnPrefetchFinished(List<IObjectInfo> fetch_list) {
		super.AppendObjectList(fetch_list);
	}

	@Override
	public void ClearObjectSet(boolean redraw) {
		super.ClearObjectSet(redraw);
		m_ersetzen_map.clear();
	}

	public void ClearObjectSetIntern() {
		// Unlike ClearObjectSet(boolean), this keeps m_ersetzen_map, so overrides set while an
		// async prefetch runs survive the later clear.
		super.ClearObjectSet(false);
	}

	@Override
	public void ClearAll() {
		super.ClearAll();
		m_ersetzen_map.clear();
	}

	public void AppendObjectListPF(Collection<IObjectInfo> objectinfo_list) {
		AppendObjectListPF(objectinfo_list, true);
	}

	public void AppendObjectListPF(Collection<IObjectInfo> objectinfo_list,
			boolean redraw) {
		AppendObjectListPF(objectinfo_list, redraw, null, false);
	}

	private void AppendObjectListPF(Collection<IObjectInfo> objectinfo_list,
			boolean redraw, Runnable finish_call, boolean clear) {
		// The list copy feeds the prefetch helper, while the rows appended are those of the
		// original collection.
		List<IObjectInfo> list = ListHelper.ConvertToList(objectinfo_list);
		if (m_prefetch == PrefetchMode.no) {
			if (clear)
				ClearObjectSetIntern();
			super.AppendObjectList(objectinfo_list, redraw);
		} else {
			PrefetchHelper prefetchHelper = new PrefetchHelper()
					.AddTextPrefetch(list, GetTextFlagArray()).AddDataPrefetch(
							list, GetIconFlagArray());
			if (m_prefetch == PrefetchMode.sync) {
				prefetchHelper.RunPrefetchSync();
				if (clear)
					ClearObjectSetIntern();
				super.AppendObjectList(objectinfo_list, redraw);
			} else {
				// Any selection requested earlier is dropped; only selections made after this
				// point are replayed.
				m_in_prefetch_background_mode = true;
				m_prefetch_selection = null;
				prefetchHelper.SetFinishCall(() -> SwingBasic.Run(() -> {
					if (clear)
						ClearObjectSetIntern();
					super.AppendObjectList(objectinfo_list, redraw);
					SelectAfterPrefetchComplete();
					if (finish_call != null)
						finish_call.run();
				})).RunPrefetch();
			}
		}
	}

	@Override
	public void SelectObject(Object select) {
		// During an async load the requested object is only remembered, since its row may not
		// exist yet.
		if (m_in_prefetch_background_mode) {
			m_prefetch_selection = select;
		} else {
			super.SelectObject(select);
		}
	}

	private void SelectAfterPrefetchComplete() {
		m_in_prefetch_background_mode = false;
		// Only the last remembered selection is applied, and a null request leaves nothing
		// selected.
		if (m_prefetch_selection != null) {
			super.SelectObject(m_prefetch_selection);
			m_prefetch_selection = null;
		}
	}

	/**
	 * Fuellt table mit Objektliste.
	 * 
	 * @param objectinfo_list
	 *            darzustellende Objekte.
	 */
	public void FillObjectInfoList(List<IObjectInfo> objectinfo_list) {
		super.FillObjectList(objectinfo_list);
	}

	@Override
	public void AppendObject(IObjectInfo objectinfo, boolean redraw) {
		// In single mode an object already in the list is ignored; without redraw, neither Redraw
		// nor OnInhaltChanged fires.
		if (m_single_mode && ContainsObject(objectinfo))
			return;
		m_object_info_list.add(objectinfo);
		if (redraw) {
			Redraw();
			OnInhaltChanged();
		}
	}

	public boolean IsObjectInfoWrapClass(Class<?> klasse) {
		IObjectInfo selected_object = super.GetSelectedObject();
		return selected_object != null && selected_object.IsInstanceOf(klasse);
	}

	@Override
	protected void OnDoubleClicked() {
		// Returns quietly if there is no table, viewing is disabled or no row is selected.
		if (m_table == null)
			return;
		if (!m_viewEnabled)
			return;
		IObjectInfo selectInfo = GetSelectedObject();
		if (selectInfo == null)
			return;

		if (m_doubleclick_action != null) {
			try {
				// Only a true result from the action emits the object-carrying signal; an
				// exception is printed, and the plain double-click signal is still emitted after
				// it.
				if (m_doubleclick_action.run(selectInfo))
					m_signal_doubleclicked_returntrue.Emit(selectInfo);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		m_signal_doubleclicked.Emit();

	}

	@Override
	public void OnQueryEnd() {
		m_signal_redraw.Emit(null);
	}

	public void Sortieren(IObjectInfoComparator comparator) {
		// Sorts in place without a redraw.
		Collections.sort(m_object_info_list, comparator);
	}

	@Override
	public String GetItemData(int rowIndex, int columnIndex) {
		IObjectInfo objectinfo = m_object_info_list.get(rowIndex);
		int flag = m_spalte_column_model.GetSpalte(columnIndex).GetTextFlag();
		// Example: after SetItemText(info, 3, "x"), a column with text flag 3 shows "x" in info's
		// row instead of info.GetItemText(3, m_kontext_flag).
		if (m_ersetzen_map.containsKey(flag)
				&& m_ersetzen_map.get(flag).containsKey(objectinfo))
			return m_ersetzen_map.get(flag).get(objectinfo);
		return objectinfo.GetItemText(flag, m_kontext_flag);
	}

	@Override
	public Icon GetItemIcon(int rowIndex, int columnIndex) {
		MyAbstractTableModel.SpalteInfo spalte_info = GetSpalteInfo(columnIndex);
		// Non-icon columns yield null.
		if (spalte_info.is_icon_flag()) {
			return m_object_info_list.get(rowIndex).GetItemIcon(
					spalte_info.GetIconFlag(), m_kontext_flag);
		}
		return null;
	}

	public void AddIDList(List<ZenlatroUID> uid_array) {
		Iterator<ZenlatroUID> uid_it = uid_array.iterator();
		while (uid_it.hasNext()) {
			ZenlatroUID uid = uid_it.next();
			// Each UID is resolved through the client manager; UIDs with no object are skipped,
			// and rows are added without a redraw or a duplicate check.
			IObjectInfo object_info = Network.GetClientManager()
					.GetObjectInfoFromZenlatroUID(uid);
			if (object_info != null)
				m_object_info_list.add(object_info);
		}
	}

	public void SetItemText(IObjectInfo info, int textflag, String text) {
		// Creates the inner map for a text flag on first use; the change is not redrawn here.
		if (!m_ersetzen_map.containsKey(textflag))
			m_ersetzen_map.put(textflag, new HashMap<IObjectInfo, String>());
		m_ersetzen_map.get(textflag).put(info, text);
	}

	@Override
	public void SetEnabled(boolean enabled) {
		m_table.setEnabled(enabled);
	}

	public void SetNoInternalPrefetch() {
		// The mode setters affect only later AppendObjectListPF calls; a prefetch already running
		// is not changed.
		m_prefetch = PrefetchMode.no;
	}

	public void SetSyncPrefetch() {
		m_prefetch = PrefetchMode.sync;
	}

	public void SetASyncPrefetch() {
		m_prefetch = PrefetchMode.async;
	}
}
