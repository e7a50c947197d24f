package de.zenlatro.core.helper;

import java.util.Comparator;

/**
 * Column description without Swing; the sort modes are the same as in ISpalteInfo.
 */
public class CoreSpalteInfo implements ISpalteInfo
{
    /** Icon flag meaning "no icon". */
    public static final int NO_ICON_FLAG = 15700;

    /**
     * Orders columns by their current view position.
     */
    public static class ISpalteColumnSorter implements Comparator<ISpalteInfo>
    {
        @Override
        public int compare(ISpalteInfo first, ISpalteInfo second)
        {
            return Integer.compare(first.GetCurrentIndex(), second.GetCurrentIndex());
        }
    }

    private String  m_name;
    private int     m_text_flag;
    private int     m_icon_flag         = NO_ICON_FLAG;
    private int     m_vorschlag_prozent;
    private boolean m_vorschlag_hide    = false;
    private boolean m_hide              = false;
    private boolean m_check_spalte      = false;
    private int     m_width             = 0;
    private int     m_current_index     = 1000;
    private int     m_sort_mode         = 0;

    public CoreSpalteInfo(String name, int text_flag, int vorschlag_prozent)
    {
        m_name = name;
        m_text_flag = text_flag;
        m_vorschlag_prozent = vorschlag_prozent;
    }

    @Override
    public String GetName()
    {
        return m_name;
    }

    @Override
    public int GetTextFlag()
    {
        return m_text_flag;
    }

    @Override
    public int GetIconFlag()
    {
        return m_icon_flag;
    }

    @Override
    public boolean is_icon_flag()
    {
        return m_icon_flag != NO_ICON_FLAG;
    }

    @Override
    public boolean is_check_spalte()
    {
        return m_check_spalte;
    }

    @Override
    public int GetCurrentIndex()
    {
        return m_current_index;
    }

    @Override
    public void SetCurrentIndex(int index)
    {
        m_current_index = index;
    }

    @Override
    public int GetWidth()
    {
        return m_width;
    }

    @Override
    public ISpalteInfo SetWidth(int width)
    {
        m_width = width;
        return this;
    }

    @Override
    public boolean is_hide()
    {
        return m_hide;
    }

    @Override
    public ISpalteInfo SetHide(boolean hide)
    {
        m_hide = hide;
        return this;
    }

    /**
     * Non-positive proposals are reported as 0.
     */
    @Override
    public int GetVorschlagProzent()
    {
        return Math.max(m_vorschlag_prozent, 0);
    }

    @Override
    public boolean GetVorschlagHide()
    {
        return m_vorschlag_hide;
    }

    @Override
    public int GetSortMode()
    {
        return m_sort_mode;
    }

    @Override
    public ISpalteInfo NoSort()
    {
        m_sort_mode = -1;
        return this;
    }

    @Override
    public ISpalteInfo SortAlpha()
    {
        m_sort_mode = 0;
        return this;
    }

    @Override
    public ISpalteInfo SortDate()
    {
        m_sort_mode = 1;
        return this;
    }

    @Override
    public ISpalteInfo SortBetrag()
    {
        m_sort_mode = 2;
        return this;
    }

    @Override
    public ISpalteInfo SortInt()
    {
        m_sort_mode = 3;
        return this;
    }

    @Override
    public ISpalteInfo SortTime()
    {
        m_sort_mode = 4;
        return this;
    }
}
