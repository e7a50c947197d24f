/*
 * Shows telephone-entry search results in a JTable while keeping only ZenlatroUIDs in the row
 * list, turning each UID into a TelefoneintragDTO through the shared telefon cache from DTOCache.
 * SetLazyObjects first warms that cache with PreLoad, then replaces the row list and refreshes the
 * table through SwingBasic.Run. Rendering, the selection getters and GetLazyObjectList all go
 * through GetDto, which loads a missing DTO via NetworkHelper and stores it in the cache. All rows
 * are drawn by one static XTelefonEintragComponent, which TelefonEintragRenderer refills for each
 * cell.
 */
package de.zenlatro.swing.control;

import com.github.benmanes.caffeine.cache.Cache;

import de.zenlatro.core.helper.ISpalteInfo;
import de.zenlatro.core.helper.ListHelper;
import de.zenlatro.core.network.helper.ZenlatroUID;
import de.zenlatro.jpa.network.NetworkHelper;
import de.zenlatro.jpa.network.helper.DTOHelper;
import de.zenlatro.jpa.network.rmi.DTOCache;
import de.zenlatro.jpa.param.TelefonEintragResult;
import de.zenlatro.swing.components.XTelefonEintragComponent;
import de.zenlatro.swing.helper.SwingBasic;
import de.zenlatro.swing.renderer.RenderHelper;

import java.awt.Component;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JTable;

import persistent.IObjectInfo;
import persistent.dto.TelefoneintragDTO;

/**
 * Table model whose rows hold only ZenlatroUIDs. The DTO for a row is fetched through the shared
 * telefon cache whenever a cell is rendered or an entry is requested.
 */
public class XTelefonEintragTableModel extends AbstractLazyTableModel<ZenlatroUID>
{
	/**
	 * Shared by every TelefonEintragRenderer of every model; each getTableCellRendererComponent
	 * call overwrites its content before Swing paints it.
	 */
	static XTelefonEintragComponent m_result_pane = null;

	static void InitRenderer()
	{
		if (m_result_pane == null)
			m_result_pane = new XTelefonEintragComponent(); 
		m_result_pane = new XTelefonEintragComponent(); 
	}

	public class TelefonEintragRenderer extends ZeileRenderer
	{
		private static final long serialVersionUID = 1L;

		public TelefonEintragRenderer() 
		{
			super();
			InitRenderer();
		}

		/**
		 * Any value that is not a TelefonEintragResult returns the pane unchanged, so it still
		 * shows whatever was set last; m_small picks the compact or full layout.
		 */
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			if (value instanceof TelefonEintragResult telefon_eintrag)
			{
				m_result_pane.SetTelefonEintrag(telefon_eintrag, m_small);
				RenderHelper.EnsureRenderBackground(m_result_pane, row, isSelected, true);
				RenderHelper.EnsureRenderBorder(m_result_pane, row, isSelected);
			}
			return m_result_pane;
		}
	}
	
	private boolean m_auto_select = false;
	private int m_prefetch_size = 40;
	private boolean m_small = false;
	
	public XTelefonEintragTableModel(JTable table)
	{
		super(table);
		DragAndDropControl.WORKAROUND_DndFreeze.enable(m_table);
	}
	
	public XTelefonEintragTableModel SetTelefonListeRenderer()
	{
		m_table.setDefaultRenderer(Object.class, new TelefonEintragRenderer());
		// The one column covers the whole result; getValueAt only checks that the column exists,
		// so every cell of a row yields the same entry.
		AddSpalte(new SpalteInfo<>("Ergebnis der Suche:", 5626, 100));
		SetItemHeight(XTelefonEintragComponent.GetPrefRegularHeight());
		return this;
	}

	@Override
	protected void Prefetch()
	{
		// intentionally empty
	}
	
	/**
	 * Fills the telefon cache for the list before rows are shown, so later GetDto calls do not
	 * fetch each entry on its own.
	 */
	protected void PreLoad(Collection<ZenlatroUID> uid_list)
	{
		Cache<ZenlatroUID, TelefoneintragDTO> cache = DTOCache.GetTelefonCache();
		// The candidate list is built from uid_list and m_prefetch_size, so SetPrefetchSize
		// controls this batch.
		List<ZenlatroUID> load_list = ListHelper.CopyList(uid_list, m_prefetch_size);
		List<TelefoneintragDTO> cache_list = new LinkedList<TelefoneintragDTO>();
		// getAllPresent returns only the UIDs already cached; removing them from load_list leaves
		// just the missing ones for GetDTOList.
		Map<ZenlatroUID, TelefoneintragDTO> uid_dto_cache = cache.getAllPresent(load_list);
		cache_list.addAll(uid_dto_cache.values());
		load_list.removeAll(uid_dto_cache.keySet()); 
			
		List<TelefoneintragDTO> dto_list = DTOHelper.GetDTOList(load_list, TelefoneintragDTO.class);
		// Cached and freshly loaded DTOs are put back together, keyed by each DTO's own
		// m_zenlatro_uid.
		dto_list.addAll(cache_list);
		for (TelefoneintragDTO dto : dto_list)
				cache.put(dto.m_zenlatro_uid, dto);
	}
	

	@Override
	public ZenlatroUID GetItemData(int rowIndex, int columnIndex)
	{
		return null;
	}

	@Override
	public Icon GetItemIcon(int rowIndex, int columnIndex)
	{
		return null;
	}

	@Override
	@SuppressWarnings("unchecked")
	public SpalteInfo<ZenlatroUID> AddSpalte(ISpalteInfo spalteInfo) 
	{
		if (spalteInfo instanceof SpalteInfo)
			return (SpalteInfo<ZenlatroUID>) super.AddSpalte(spalteInfo);
		else
			throw new UnsupportedOperationException("XTableMode should only use SpalteInfo");
	}
	
	/**
	 * PreLoad runs on the calling thread before the list swap; the refresh, selection and
	 * CheckControl run through SwingBasic.Run.
	 */
	public void SetLazyObjects(Collection<ZenlatroUID> result_list)
	{
		PreLoad(result_list);
		m_object_info_list.clear();
		m_object_info_list.addAll(result_list);
		SwingBasic.Run(() -> ReadLazyObjects());
	}
	
	/**
	 * First row is selected and scrolled to only when SetAutoselect(true) was called and the new
	 * list is not empty.
	 */
	private void ReadLazyObjects()
	{
		OnInhaltChanged();
		if (m_auto_select && !m_object_info_list.isEmpty())
		{
			SelectFirstObject();
			ScrollToObject(GetSelectedObject());
		}
		CheckControl();
	}
	
	public void SetAutoselect(boolean auto_select)
	{
		m_auto_select = auto_select;
	}
	
	public void SetPrefetchSize(int size)
	{
		m_prefetch_size = size;
	}
	
	@Override
	public Object getValueAt(int rowIndex, int columnIndex)
	{
		// Out-of-range rows or columns yield null instead of an exception, which the renderer
		// treats as a non-entry value.
		if (rowIndex < 0 || rowIndex >= m_object_info_list.size() || columnIndex < 0 || columnIndex >= m_spalte_column_model.GetSpalteCount())
			return null;
	
		SpalteInfo<?> spalte = GetSpalteInfo(columnIndex);
		if (spalte == null)
			return null;
		
		ZenlatroUID uid = GetObjectAt(rowIndex);
	    return GetDto(uid);
	}
	
	/**
	 * Caffeine's get computes and stores the value when the UID is absent, so a cache miss
	 * triggers NetworkHelper.GetDTO once and later calls for that UID are served from the cache.
	 */
	private TelefonEintragResult GetDto(ZenlatroUID uid)
	{
		Cache<ZenlatroUID, TelefoneintragDTO> cache = DTOCache.GetTelefonCache();
		TelefoneintragDTO dto = cache.get(uid,  new_uid ->  NetworkHelper.GetDTO(new_uid, TelefoneintragDTO.class));
		return new TelefonEintragResult(dto); 
	}
		
	public TelefonEintragResult GetSelectedLazyObject()
	{
		ZenlatroUID uid =  GetSelectedObject();
		return (uid != null) ? GetDto(uid) : null;
	}
	
	public Collection<TelefonEintragResult> GetLazyObjectList()
	{
		List<TelefonEintragResult> eintrag_list = new LinkedList<TelefonEintragResult>();
		for (ZenlatroUID uid : GetObjectList())
		{
			TelefonEintragResult eintrag = GetDto(uid);
			if (eintrag!= null)
				eintrag_list.add(eintrag);
		}
		
		return eintrag_list;
	}
	
	public IObjectInfo GetSelectedObjectInfo()
	{
		TelefonEintragResult eintrag = GetSelectedLazyObject();
		return (eintrag != null) ? eintrag.get_telefon_eintrag() : null;
	}

	/**
	 * Switches between the compact and full row height; the renderer reads m_small, so the layout
	 * and the row height change together.
	 */
	public void SetZusammenfassung(boolean zusammenfassung)
	{
		m_small = zusammenfassung;
		if (m_small)
			SetItemHeightNoScale(XTelefonEintragComponent.GetPrefSmallHeight());
		else 
			SetItemHeightNoScale(XTelefonEintragComponent.GetPrefRegularHeight());
	} 
}
