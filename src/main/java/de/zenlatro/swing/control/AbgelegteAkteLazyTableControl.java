/*
 * Shows filed records in a lazy table where each row holds only a ZenlatroUID. The record's
 * AkteDTO is fetched from the network client manager every time GetItemData needs a cell, and
 * nothing is kept between calls. The constructor sets up a fixed set of columns: an icon-only
 * first column, then four text columns. Each column carries a text flag, and GetItemData and
 * GetItemIcon switch on that flag instead of on the column position.
 */
package de.zenlatro.swing.control;

import de.zenlatro.core.helper.StringHelper;
import de.zenlatro.core.network.helper.ZenlatroUID;
import de.zenlatro.core.persistent.hilfsklassen.ZenlatroIcon;
import de.zenlatro.jpa.network.Network;

import javax.swing.Icon;
import javax.swing.JTable;

import persistent.dto.AkteDTO;

/**
 * Lazy table of filed records: each row is an ZenlatroUID, and its AkteDTO is looked up only when a
 * cell is drawn.
 */
public class AbgelegteAkteLazyTableControl extends LazyTableControl
{
    /**
     * Column text flags passed to SpalteInfo. GetItemData and GetItemIcon switch on these values,
     * so a column's position can change without breaking the mapping.
     */
    private static final int FLAG_BLANK 		= 0;
    private static final int FLAG_AKTENZEICHEN  = 1;
    private static final int FLAG_INSACHEN  	= 2;
    private static final int FLAG_WEGEN  		= 3;
    private static final int FLAG_REFERAT  		= 4;

    public AbgelegteAkteLazyTableControl(JTable view)
    {
        super(view);

        DragAndDropControl.WORKAROUND_DndFreeze.enable(view);
        // Untitled, unsortable first column that carries only the filed-record icon (see
        // GetItemIcon).
        AddSpalte(new MyAbstractTableModel.SpalteInfo<String>("", FLAG_BLANK, 0, 42, 42).NoSort());
        AddSpalte(new MyAbstractTableModel.SpalteInfo<String>("Aktenzeichen", FLAG_AKTENZEICHEN, 20));
        AddSpalte(new MyAbstractTableModel.SpalteInfo<String>("In Sachen", FLAG_INSACHEN, 40));
        AddSpalte(new MyAbstractTableModel.SpalteInfo<String>("Wegen", FLAG_WEGEN, 25));
        AddSpalte(new MyAbstractTableModel.SpalteInfo<String>("Referat", FLAG_REFERAT, 25));

        SetNoPrefetch();
    }

    @Override
    public String GetItemData(int rowIndex, int columnIndex)
    {
        // The DTO is fetched again for every cell, so one row costs one lookup per visible column.
        // A null result shows "Fehler" in every column of that row, including the icon column's
        // text.
        AkteDTO	akte_dto = GetAkteDTO(m_object_info_list.get(rowIndex));
        if ( akte_dto == null )
            return "Fehler";

        SpalteInfo spalte_info = GetSpalteInfo(columnIndex);
        switch (spalte_info.GetTextFlag())
        {
            case FLAG_AKTENZEICHEN:
                return StringHelper.GetText(akte_dto.m_anwender_aktenzeichen);
            case FLAG_INSACHEN:
                return StringHelper.GetText(akte_dto.m_inSachen);
            case FLAG_WEGEN:
                return StringHelper.GetText(akte_dto.m_wegen);
            case FLAG_REFERAT:
                return StringHelper.GetText(akte_dto.m_referat);
            case FLAG_BLANK:
            default:
                break;
        }

        // The blank icon column and any unknown flag get empty text, so only the icon shows.
        return "";
    }

    @Override
    public Icon GetItemIcon(int rowIndex, int columnIndex)
    {
        SpalteInfo spalte_info = GetSpalteInfo(columnIndex);
        // Only the FLAG_BLANK column gets an icon, and a new ZenlatroIcon is built on each call.
        // Every other column returns null and so shows no icon.
        if ( spalte_info.GetTextFlag() == FLAG_BLANK)
            return new ZenlatroIcon("AkteAbgelegt.svg");

        return null;
    }

    /**
     * Any exception from the lookup or the cast yields null. This includes a stored object that is
     * not an AkteDTO. Callers must handle null.
     */
    public AkteDTO GetAkteDTO(ZenlatroUID uid)
    {
        try
        {
            return (AkteDTO)Network.GetClientManager().GetAADbDTO(uid);
        }
        catch (Exception e)
        {
        }

        return null;
    }

    public AkteDTO GetSelectedAkteDTO()
    {
        // Resolves the selected row's UID through the same lookup, so the result can be null.
        ZenlatroUID uid = super.GetSelectedObject();
        return GetAkteDTO(uid);
    }
}
