/*
 * Describes one table column: name, text and icon flags, current index, width, visibility,
 * suggested width percentage and hiding, and sort mode. SetWidth, SetHide and the sort methods
 * return an ISpalteInfo, so calls can be chained.
 */
package de.zenlatro.core.helper;

/**
 * Description of a table column. Sort modes: -1 none, 0 text, 1 date, 2 amount, 3 integer,
 * 4 time.
 */
public interface ISpalteInfo
{
    String GetName();

    int GetTextFlag();

    int GetIconFlag();

    boolean is_icon_flag();

    boolean is_check_spalte();

    int GetCurrentIndex();

    void SetCurrentIndex(int index);

    int GetWidth();

    ISpalteInfo SetWidth(int width);

    boolean is_hide();

    ISpalteInfo SetHide(boolean hide);

    int GetVorschlagProzent();

    boolean GetVorschlagHide();

    int GetSortMode();

    ISpalteInfo NoSort();

    ISpalteInfo SortAlpha();

    ISpalteInfo SortDate();

    ISpalteInfo SortBetrag();

    ISpalteInfo SortInt();

    ISpalteInfo SortTime();
}
