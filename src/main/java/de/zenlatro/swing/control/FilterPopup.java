/*
 * Wraps the generated filter panel around a TextEditControl, so callers can attach debounced
 * filter-change, delete, escape and enter handlers in chained calls and can read or set the
 * trimmed filter text.
 */
package de.zenlatro.swing.control;

import de.zenlatro.swing.helper.SwingSizeHelper;

import java.awt.Dimension;
import java.util.function.Consumer;

public class FilterPopup extends Ui_FilterPopup
{
    /**
     * Edit control over the panel's filter field, configured with SetDelay(700, 700) when the
     * popup is built.
     */
    public TextEditControl m_filter_edit = new TextEditControl(fm_FilterEdit).SetDelay(700, 700);

    public FilterPopup ConnectFilterChanged(Consumer<String> filterCall, int millis)
    {
        m_filter_edit.ConnectDebounce(filterCall, millis);
        return this;
    }

    public FilterPopup ConnectDeleteFilter(Runnable deleteCall)
    {
        m_filter_edit.ConnectDelete(deleteCall);
        return this;
    }

    public FilterPopup ConnectEscape(Runnable escCall)
    {
        m_filter_edit.ConnectEsc(escCall);
        return this;
    }

    /**
     * Leaving the field runs the same callback as Enter, so a typed filter is applied either way.
     */
    public FilterPopup ConnectEnter(Runnable enterCall)
    {
        m_filter_edit.ConnectEnter(enterCall);
        m_filter_edit.ConnectFocusOut(enterCall);
        return this;
    }

    public void RequestFocus()
    {
        m_filter_edit.SetFocus();
    }

    /**
     * Only the width is scaled through SwingSizeHelper; the current preferred height is kept. For
     * example, SetPrefWidth(200) stores the scaled value of 200 as the width and leaves the height
     * unchanged.
     */
    public void SetPrefWidth(int width)
    {
        int prefHeight = getPreferredSize().height;
        int prefWidth = SwingSizeHelper.GetScaleInt(width);
        setPreferredSize(new Dimension(prefWidth, prefHeight));
    }

    public String GetFilterText()
    {
        return m_filter_edit.GetTrimText();
    }

    public void SetFilterText(String filter)
    {
        // Trims before setting, so a null filter throws NullPointerException.
        m_filter_edit.SetText(filter.trim());
    }
    
}
