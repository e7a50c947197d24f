package de.zenlatro.swing.control;

import com.github.benmanes.caffeine.cache.Cache;

import de.zenlatro.core.helper.ISpalteInfo;
import de.zenlatro.core.helper.ListHelper;
import de.zenlatro.core.network.helper.ZenlatroUID;
import de.zenlatro.jpa.helper.ObjectInfoHelper;
import de.zenlatro.jpa.network.Network;
import de.zenlatro.jpa.network.NetworkHelper;
import de.zenlatro.jpa.network.rmi.DTOCache;
import de.zenlatro.swing.helper.SwingBasic;

import java.awt.EventQueue;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import javax.swing.Icon;
import javax.swing.JTable;

import persistent.IObjectInfo;
import persistent.dto.ObjectDTO;

/**
 * Table model whose rows are ZenlatroUID values; the DTO for each row is looked up lazily in the
 * DTOCache chosen by m_cache_param when a cell is read.
 */
public class XLazyTableModel<T extends ObjectDTO> extends AbstractLazyTableModel<ZenlatroUID>  {

	private int m_prefetch_size = 20;
	private DTOCache.CacheParam m_cache_param = DTOCache.DEFAULT_DTO;
	private Object m_null_value = "";
	
	public XLazyTableModel(JTable table) {
		super(table);
		DragAndDropControl.WORKAROUND_DndFreeze.enable(table);
		SetCache(DTOCache.DEFAULT_DTO);
	}

	public XLazyTableModel(JTable table, DTOCache.CacheParam cache_param) {
		this(table);
		SetCache(cache_param);
	}

	public XLazyTableModel SetCache(DTOCache.CacheParam cache_param) {
		this.m_cache_param = cache_param;
		return this;
	}

	public XLazyTableModel SetNullValue(String null_value) {
		m_null_value = null_value;
		return this;
	}

	/**
	 * Left empty: loading happens in PreLoad when rows are set, and per cell in GetDto.
	 */
	@Override
	protected void Prefetch() {
	}

	/**
	 * Ids already in the cache are dropped from load_list, so only the rest are requested from the
	 * client manager. GetDtoList must return a modifiable collection, because the cached DTOs are
	 * added to it before everything is put back into the cache.
	 */
	protected void PreLoad(Collection<ZenlatroUID> uid_list) {
	
		// Eliminate existing cached entries
		Cache<ZenlatroUID, ObjectDTO> cache = DTOCache.Get(m_cache_param);
		List<ZenlatroUID> load_list = ListHelper.CopyList(uid_list, m_prefetch_size);
		List<ObjectDTO> cache_list = new LinkedList<>();
		Map<ZenlatroUID, ObjectDTO> uid_dto_cache = cache.getAllPresent(load_list);
		cache_list.addAll(uid_dto_cache.values());
		load_list.removeAll(uid_dto_cache.keySet());

		Collection<ObjectDTO> dto_list = Network.GetClientManager().GetDtoList(load_list);
		dto_list.addAll(cache_list);
		for (ObjectDTO dto : dto_list) {
			cache.put(dto.m_zenlatro_uid, dto);
		}
	}

	@Override
	public T GetItemData(int rowIndex, int columnIndex) {
		return null;
	}

	@Override
	public Icon GetItemIcon(int rowIndex, int columnIndex) {
		return null;
	}
	@Override
	public MyAbstractTableModel.SpalteInfo<T> AddSpalte(ISpalteInfo spalteInfo) {
		if (spalteInfo instanceof MyAbstractTableModel.SpalteInfo)
			return (MyAbstractTableModel.SpalteInfo<T>) (super.AddSpalte(spalteInfo));
		throw new UnsupportedOperationException("XTableMode should only use SpalteInfo");
	}

	// add default Spalte info
	public ISpalteInfo AddSpalte(String titel, int width, Function<Object, Object> function) {
		return super.AddSpalte(new MyAbstractTableModel.SpalteInfo<>(titel).SetWidth(width).SetValue(function));
	}
	

	/**
	 * Preloading runs before the row list is replaced, so the first repaint finds most rows
	 * already cached. The refresh then runs through SwingBasic.Run.
	 */
	public void SetLazyObjects(Collection<ZenlatroUID> result_list) {
		PreLoad(result_list);
		m_object_info_list.clear();
		m_object_info_list.addAll(result_list);
		SwingBasic.Run(this::ReadLazyObjects);
	}

	public void SetLazyObjects(Collection<ZenlatroUID> result_list, String leer_text) {
		m_leer_text = leer_text;
		SetLazyObjects(result_list);
	}


	private void ReadLazyObjects() {
		OnInhaltChanged();
		CheckFirstSelect();
		CheckControl();
	}
	
	public void SetAutoselect(boolean auto_select) {
		SetAutoSelect(auto_select);
	}

	
	public void SetPrefetchSize(int size) {
		this.m_prefetch_size  = size;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		// Out-of-range rows or columns, unknown columns and columns without a supplier all yield
		// null.
		if (rowIndex < 0 || rowIndex >= m_object_info_list.size())
			return null;
		if (columnIndex < 0 || columnIndex >= m_spalte_column_model.GetSpalteCount())
			return null;
	
		MyAbstractTableModel.SpalteInfo spalte = GetSpalteInfo(columnIndex);
		if (spalte == null)
			return null;

		if ( spalte.is_supplier()) {
			ZenlatroUID uid = GetObjectAt(rowIndex);
			T dto = GetDto(uid);
			// The row is removed later on the event queue, so the list does not change while the
			// table is still reading it. Until then the cell shows m_null_value. It is found again by
			// its uid, because every cell read schedules a removal and earlier ones shift the rows.
			if (dto == null) {
				// remove Data, if it does not exists in database anymore
				EventQueue.invokeLater(() -> {
					int index = m_object_info_list.indexOf(uid);
					if (index >= 0) {
						RemoveDataFromModel(index);
						fireTableRowsDeleted(index, index);
					}
				});
				return m_null_value;
			}
			return spalte.get_value(dto);
		}
		return null;

	}

	private void RemoveDataFromModel(int rowIndex) {
			// Remove data from List
			m_object_info_list.remove(rowIndex);
	}

	private T GetDto(ZenlatroUID uid) {
		Cache<ZenlatroUID, ObjectDTO> cache = DTOCache.Get(m_cache_param);
		// On a cache miss the DTO is loaded through NetworkHelper.GetDTO and stored. If the loader
		// returns null, Caffeine stores nothing and returns null.
		return (T) cache.get(uid, new_uid -> NetworkHelper.GetDTO(new_uid));
	}

	public T GetSelectedLazyObject() {

		ZenlatroUID uid = GetSelectedObject();
		// A uid that fails IsNotNull gives null without touching the cache.
		if (ZenlatroUID.IsNotNull(uid)) 
			return GetDto(uid);
		return null;
	}
	public IObjectInfo GetSelectedObjectInfo() {
		T dto =  GetSelectedLazyObject();
		return ObjectInfoHelper.GetObject(dto);
	}

}
