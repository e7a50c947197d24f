/*
 * Adapts a list of row objects of type T to a JTable: subclasses supply cell text and icons
 * through GetItemData and GetItemIcon, while columns are SpalteInfo objects kept in a
 * SpalteColumnModel that separates all columns from the visible ones and assigns model indices by
 * visible position. On top of that it keeps a check column backed by a set of checked objects, a
 * set of disabled rows, single or multi selection reported through Signal objects, a hover icon
 * painted into a MessageViewport, and an optional row sorter whose comparators come from each
 * column's sort mode. A table passed to the constructor is wired up in InitView, which must run
 * before columns are added because AddSpalte ignores columns while no table is set; InitSorter
 * follows the column setup, and SetIconFlag throws once a sorter exists. Column widths, visibility
 * and order are loaded from and saved to XML files named after caller classes, through one cached
 * SpalteXmlContainer per file name that SaveConfig writes out.
 */
package de.zenlatro.swing.control;

import de.zenlatro.config.local.LogHelper;
import de.zenlatro.core.config.LocalConfig;
import de.zenlatro.core.helper.IProgressHandler;
import de.zenlatro.core.helper.ISpalteInfo;
import de.zenlatro.core.helper.ListHelper;
import de.zenlatro.core.helper.MyCalendar;
import de.zenlatro.core.helper.PixmapCache;
import de.zenlatro.core.helper.StringHelper;
import de.zenlatro.core.lambda.ThrowingFunction;
import de.zenlatro.core.network.helper.ZenlatroUID;
import de.zenlatro.core.persistent.hilfsklassen.ZenlatroIcon;
import de.zenlatro.core.signal.TimerControl;
import de.zenlatro.jpa.helper.ObjectInfoHelper;
import de.zenlatro.swing.border.TableRenderBorder;
import de.zenlatro.swing.components.JRenderLabel;
import de.zenlatro.swing.components.JTriCheckBox;
import de.zenlatro.swing.components.MessageViewport;
import de.zenlatro.swing.helper.SwingBasic;
import de.zenlatro.swing.helper.SwingColorHelper;
import de.zenlatro.swing.helper.SwingFontHelper;
import de.zenlatro.swing.helper.SwingSizeHelper;
import de.zenlatro.swing.helper.WidgetHelper;
import de.zenlatro.swing.renderer.RenderHelper;
import de.zenlatro.swing.util.SwingMyTheme;
import de.zenlatro.swing.util.VetoableListSelectionModel;
import de.zenlatro.swing.util.signal.Signal;
import de.zenlatro.swing.util.signal.Signal1;
import de.zenlatro.swing.widget.ColumnDialog;
import de.zenlatro.swing.widget.base.SwingMyWizard;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.ActionMap;
import javax.swing.CellEditor;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableRowSorter;
import javax.swing.table.TableStringConverter;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlRootElement;

import persistent.IObjectInfo;
import persistent.dto.ObjectDTO;

/**
 * Rows live in m_object_info_list in model order; every view row index is mapped to that list
 * through RowIndexToModelIndex and ModelIndexToRowIndex, which only consult m_rowSorter when one
 * is installed and redraw is not stopped.
 */
public abstract class MyAbstractTableModel<T> extends AbstractTableModel implements FocusListener
{
    /**
     * A cell value equal to this string makes ZeileRenderer draw the checkbox in its tri-state
     * instead of as a plain text label.
     */
    public static final String BOOLEAN_TRISTATE = "Boolean.TRISTATE";

    /**
     * Row heights are scaled once at class load through SwingSizeHelper; SetItemGross and
     * SetItemKlein pair each row height with the matching icon size below.
     */
    public static final int ITEM_GROSS_HEIGHT         = SwingSizeHelper.GetScaleInt(40);
    public static final int ITEM_KLEIN_HEIGHT         = SwingSizeHelper.GetScaleInt(24);
    public static final int CHECKBOX_RANGE            = SwingSizeHelper.GetScaleInt(32);
    private static final int ICON_KLEIN_HEIGHT        = SwingSizeHelper.GetScaleInt(16);
    private static final int ICON_GROSS_HEIGHT        = SwingSizeHelper.GetScaleInt(32);
    /**
     * Client property key checked only inside InitView: a table carrying it gets no Enter binding
     * to the default button, so SetNotDefaultButton must be applied to the table before the model
     * is constructed on it.
     */
    public static final  String NO_DEFAULT_BUTTON     = "NO_DEFAULT_BUTTON";

    private static final long serialVersionUID = 1L;

    /**
     * Static colors shared by every instance; the ZeileRenderer constructor fills each from
     * SwingColorHelper only while it is still null, so a value assigned before the first renderer
     * is built is kept.
     */
    public static Color SELECTION_COLOR = null;

    public static Color FIRSTLINE_COLOR = null;
    public static Color SECONDLINE_COLOR = null;

    /**
     * One shared renderer instance held statically for all models; the models in this class
     * install their own ZeileRenderer in InitView instead.
     */
    public static DefaultTableCellRenderer DEFAULT_RENDERER = new DefaultTableCellRenderer();

    public static final int NO_SORT = -1;
    public static final int REGULAR_SORT = -2;
    public static final int TEXT_SORT = -3;

    public static final int NO_ACTION = -1;
    /**
     * Compared with MouseEvent.getClickCount in mouseClicked, so only the second click of a
     * sequence counts as a double click, not the third.
     */
    private static final int DOUBLE_CLICK         = 2;

    private static final int DEFAULT_ROW_HEIGHT = SwingSizeHelper.GetScaleInt(40);

    static Collator m_german_comparator = Collator.getInstance(Locale.GERMAN);

    /**
     * Icon size handed to ZenlatroIcon when an IconText is built; SetItemGross, SetItemKlein,
     * SetItemHeight and the SetIconHeight variants change it, and already created IconText values
     * keep their old size.
     */
    int m_icon_width = ICON_GROSS_HEIGHT;
    int m_icon_height = ICON_GROSS_HEIGHT;
    boolean m_sorting = true;

    boolean m_in_event = false;

    /**
     * When true, AppendObject and InsertObject reject an object already in the list (by equals);
     * other append paths do not look at this flag.
     */
    boolean m_mime_drag = false;
    boolean m_mime_drop = false;
    boolean m_move = false;
    boolean m_single_mode = true;
    /**
     * Set by SetNoSelection; with it a click on the message viewport outside the table rows clears
     * the selection.
     */
    boolean m_viewport_select = false;

    /**
     * True only after a check column exists; every check method returns early or returns an empty
     * result while it is false.
     */
    protected boolean m_check_view = false;
    /**
     * While true a right click opens the built-in check menu of OnRightMenu; ConnectRightButton
     * switches it off so the right-click signal fires instead.
     */
    protected boolean m_check_popmenu = true;

    private final List<String> m_mime_types = new LinkedList<>();

    /**
     * The row objects in model order; the index of an object here is its model row index and the
     * row index JTable passes to getValueAt.
     */
    protected ArrayList<T> m_object_info_list = new ArrayList<T>();

    /**
     * Checked objects compared by equals and hashCode; it can contain objects that are not rows,
     * because SetCheckObjectList and SetQuickCheckObjectList copy the given collection and
     * RemoveObject leaves the set untouched.
     */
    Set<T> m_check_set = new HashSet<T>();

    /**
     * Objects listed here render with the disabled colors and their check cell is not editable;
     * OnCheckInvert also leaves them unchecked.
     */
    Set<T> m_disabled_set = new HashSet<T>();
    /**
     * Objects that SelectObjectIntern refuses to select: it clears m_selected_item and leaves the
     * table selection as it was.
     */
    Set<T> m_selectneutral_set = new HashSet<T>();


    protected JTable m_table = null;

    /**
     * Row and icon slot currently under the pointer as computed by CheckMouseOver; -1 means no
     * row, and slot 1 is the rightmost 32 pixels of the table.
     */
    protected int m_mouse_over_row = -1;
    protected int m_mouse_over_icon_nr = -1;

    String m_tool_tip_text = "";
    String m_gesperrt_text = "";

    protected SpalteColumnModel m_spalte_column_model = new SpalteColumnModel();

    protected int m_kontext_flag = 0;

    /**
     * Runs on double click with the selected row converted to IObjectInfo; InitControl installs a
     * default, SetDoubleClickAction replaces it and SetNoDoubleClickAction disables it.
     */
    protected ThrowingFunction<Boolean, IObjectInfo> m_doubleclick_action = null;

    /**
     * Stored by SetTooltipFlag; InitControl resets it to the same start value.
     */
    int m_tooltip_flag = 5624;

    /**
     * Components enabled while a row is selected (on list) or while none is selected (off list);
     * CheckSelectButtonState sets them, and being sets each component is held once.
     */
    HashSet<JComponent> m_select_on_buttonlist = new HashSet<JComponent>();
    HashSet<JComponent> m_select_off_buttonlist = new HashSet<JComponent>();

    /**
     * Linked models: when this model gets a selection, every model in the clear set is deselected
     * and every model in the synchronize set selects the same object, both with their messages
     * suppressed.
     */
    HashSet<MyAbstractTableModel> m_select_clear_controllist = new HashSet<MyAbstractTableModel>();
    HashSet<MyAbstractTableModel> m_select_synchronize_controllist = new HashSet<MyAbstractTableModel>();

    /**
     * Components enabled exactly while at least one object is checked, updated in
     * CheckOnButtonChange.
     */
    List<JComponent> m_check_on_buttonlist = new LinkedList<JComponent>();

    boolean m_updown_modus = false;
    boolean m_onright_modus = false;
    ButtonControl m_up_button = null;
    ButtonControl m_down_button = null;
    protected boolean m_viewEnabled = true;
    boolean m_autoRedraw = true;
    /**
     * Set by StopRedraw: while true OnInhaltChanged does not fire, selection calls are ignored,
     * index conversion bypasses the sorter and SortSpalte does nothing, until StartRedraw clears
     * it.
     */
    boolean m_noredraw = false;
    /**
     * While true EmitSelectionChanged returns at once and the selection listener ignores events;
     * methods that set it save and restore it around their changes.
     */
    boolean m_no_message = false;
    /**
     * When false and the focused table loses its selection while rows exist,
     * ValidateSelectionChanged selects the last row again, so an empty click cannot leave the
     * table unselected.
     */
    boolean m_empty_click = true;
    boolean m_maus_context_flag = false;
    /**
     * Each public signal is fired from the model's own handlers: selection ones from
     * EmitSelectionChanged, click ones from the mouse adapter, check ones from the check methods.
     */
    static int m_sort_flag = 15701;

    public Signal m_signal_focus_out = new Signal();
    public Signal m_signal_focus_in = new Signal();
    public Signal m_signal_updown = new Signal();
    public Signal m_signal_select = new Signal();
    public Signal m_signal_deselect = new Signal();
    public Signal m_signal_selection_changed = new Signal();
    public Signal m_signal_doubleclicked = new Signal();
    public Signal m_signal_leftclicked = new Signal();
    public Signal m_signal_hovericon_clicked = new Signal();
    public Signal1<JComponent> m_signal_rightclicked = new Signal1<JComponent>(JComponent.class);
    public Signal1<Object> m_signal_check_changed = new Signal1<Object>(Object.class);
    public Signal1<Object> m_signal_redraw = new Signal1<Object>(Object.class);
    public Signal1<Object> m_signal_doubleclicked_returntrue = new Signal1<Object>(Object.class);

    /**
     * EmitSelectionChanged compares these two by identity to decide which of deselect, select and
     * selection-changed to fire; m_last_selected_item always holds the value of the last report.
     */
    public Object m_selected_item = null;
    public Object m_last_selected_item = null;

    private boolean m_busy = false;

    /**
     * Shown in the message viewport while the list is empty; an empty string turns the message
     * handling off entirely in CheckLeerText.
     */
    protected String m_leer_text = "";
    public Color m_row_disabled_color = new Color(130, 130, 130);
    public Color m_row_enabled_color = Color.black;
    public boolean m_row_disabled_bold = false;

    /**
     * Stays null until InitSorter installs a sorter; null means view and model indices are
     * identical.
     */
    protected RowSorter m_rowSorter = null;
    MessageViewport m_message_viewport = null;

    /**
     * Built with 250 and the slot string "OnHooverIcon()"; CheckMouseOver triggers it when the
     * pointer reaches a new row outside slot 1, and SetIconHoverDelay hands a new value to its
     * SetDelay.
     */
    EndingControl m_hover_icon_signal = new EndingControl(250, this, "OnHooverIcon()");

    boolean m_hover_icon = false;
    boolean m_mouse_button_pressed = false;
    /**
     * Alpha for the hover icon: minimum outside slot 1, maximum while the pointer is in slot 1,
     * and the click value while a mouse button is held there.
     */
    float m_hover_min_alpha = .25f;
    float m_hover_max_alpha = .75f;
    float m_hover_klick_alpha = 1.0f;

    /**
     * When true InitSorter removes any sorter instead of building one; SetNoSort and SetSortable
     * change it but only take effect on the next InitSorter.
     */
    protected boolean m_no_sort = false;

    /**
     * When true a single click does not select and only a double click selects the row under the
     * pointer, enforced by the veto selection model.
     */
    boolean m_select_doubleclick = false;

    /**
     * Created lazily by InstallVetoSelectionModel; the standard model is remembered so the table
     * can be switched back to it.
     */
    VetoableListSelectionModel m_veto_selectionmodel = null;
    ListSelectionModel m_standard_selectionmodel = null;
    ListSelectionListener m_selection_listener = null;
    /**
     * True while the model itself changes the selection; the veto listener lets changes through
     * only then, so every internal selection change must set it around the call.
     */
    boolean m_select_veto = false;

    /**
     * Visible column index of the check column, compared with the column index in getValueAt,
     * setValueAt, isCellEditable and getColumnClass; only meaningful while m_check_view is true.
     */
    private int m_check_spalte = 0;

    /**
     * Set once by SetChangeFocusColor; then the renderer gets the table focus state and focus
     * changes redraw the selected row.
     */
    private boolean m_change_focus_color = false;


    /**
     * Slot names for connecting signals of other controls to methods of this model by name.
     */
    public static final String SlotOnColumnDialog = "SlotOnColumnDialog";

    public static final String SlotOnInhaltChanged = "OnInhaltChanged()";

    static int count = 0;

    public static final String SlotStopEdit = "StopEditing()";

    /**
     * Without a table only InitControl runs, so m_table stays null: AddSpalte ignores columns,
     * getColumnCount returns 0 and GetSelectedObject returns null.
     */
    public MyAbstractTableModel()
    {
        InitControl();
    }

    public void SetChangeFocusColor()
    {
        m_change_focus_color = true;
    }

    public boolean ChangeFocusColor()
    {
        return m_change_focus_color;
    }

    /**
     * Forces the hover state to row -1 and slot 0 and clears the painted icon only when that
     * differs from the stored state; does nothing while hover icons are off.
     */
    public void ClearMouseOver()
    {
        if (!m_hover_icon)
            return;
        int mouse_row = -1;
        int mouse_icon_nr = 0;

        if ((mouse_row != m_mouse_over_row) || (mouse_icon_nr != m_mouse_over_icon_nr))
        {
            m_mouse_over_row = mouse_row;
            m_mouse_over_icon_nr = mouse_icon_nr;
            ClearHooverIcon();
        }
    }

    /**
     * Recomputes row and slot from the current pointer position; a pointer outside the table
     * clears the icon without touching the stored row and slot.
     */
    public void CheckMouseOver()
    {
        if (!m_hover_icon)
            return;
        Point mouse_pos = m_table.getMousePosition();

        if (mouse_pos == null)
        {
            ClearHooverIcon();
            return;
        }

        // Slot example for a 400 pixel wide table: x 390 gives (400+32-390)/32 = 1, x 350 gives 2,
        // x 10 gives 13 which is clamped to 3, and x beyond the width gives 0.
        int mouse_row = m_table.rowAtPoint(mouse_pos);
        // icon slot counted in 32 pixel steps from the right edge of the table
        int mouse_icon_nr = Math.min(3, Math.max(0, (m_table.getWidth() + 32-mouse_pos.x) / 32));

        // On a new row the icon is shown at once only for slot 1; otherwise it is cleared and the
        // ending control is triggered, which later calls OnHooverIcon for the stored row and slot.
        if (mouse_row != m_mouse_over_row)
        {
            m_mouse_over_row = mouse_row;
            m_mouse_over_icon_nr = mouse_icon_nr;
            if (m_mouse_over_icon_nr == 1)
                OnHooverIcon();
            else
            {
                ClearHooverIcon();
                m_hover_icon_signal.OnSignalInMethod();
            }

        }
        else if (mouse_icon_nr != m_mouse_over_icon_nr)
        {
            m_mouse_over_row = mouse_row;
            m_mouse_over_icon_nr = mouse_icon_nr;
            OnHooverIcon();
        }
    }

    public void RepaintHooverIcon()
    {
        if (m_message_viewport != null)
            m_message_viewport.repaint();
    }

    /**
     * Draws the hover icon for the stored row and slot into the message viewport; the point is
     * computed in table coordinates and converted through screen coordinates because the viewport,
     * not the table, paints it.
     */
    public void OnHooverIcon()
    {
        if (!m_hover_icon)
            return;

        if (m_message_viewport != null)
        {
            Icon hoover_icon = GetHooverIcon(m_mouse_over_row, m_mouse_over_icon_nr);

            if (hoover_icon != null)
            {
                Point hoover_icon_point = GetHooverIconPoint(m_mouse_over_row, m_mouse_over_icon_nr);
                SwingUtilities.convertPointToScreen(hoover_icon_point, m_table);
                SwingUtilities.convertPointFromScreen(hoover_icon_point, m_message_viewport);
                // Alpha choice: slots 2 and 3 get the minimum, slot 1 the maximum, and slot 1 with
                // a pressed button the click value; with the defaults that is 0.25, 0.75 and 1.0.
                float alpha = m_hover_min_alpha;

                if (m_mouse_over_icon_nr == 1)
                {
                    alpha = m_hover_max_alpha;

                    if (m_mouse_button_pressed)
                    {
                        alpha = m_hover_klick_alpha;
                    }
                }
                m_message_viewport.SetHooverIcon(hoover_icon, hoover_icon_point, alpha);
            }
            else
                ClearHooverIcon();
        }
    }

    /**
     * Places a 32 pixel icon 36 pixels left of the table's right edge and centered vertically in
     * the row; for a row at y 80 with height 40 the point is (width - 36, 84), and y is never
     * negative.
     */
    private Point GetHooverIconPoint(int mouse_over_row, int mouse_over_icon_nr)
    {
        Rectangle cell_rect = m_table.getCellRect(mouse_over_row, 0, true);
        return new Point(cell_rect.x + m_table.getWidth() - 36,
        Math.max(0, cell_rect.y + (cell_rect.height - 32)/2));
    }

    /**
     * An icon exists only for a valid row (checked against column 0) and slots 1 to 3, all of
     * which get the same cached icon; slot 0 or a row outside the list yields null, which clears
     * the icon.
     */
    private Icon GetHooverIcon(int mouse_over_row, int mouse_over_icon_nr)
    {

        if (!CheckCell(mouse_over_row, 0))
            return null;

        if (mouse_over_icon_nr > 0)
            return PixmapCache.GetIcon("phone.png");
        else
            return null;
    }


    /**
     * Package-visible because the mouse adapter and CheckMouseOver call it; without a message
     * viewport there is nothing to clear.
     */
    void ClearHooverIcon()
    {
        if (m_message_viewport != null)
            m_message_viewport.ClearHooverIcon();
    }

    /**
     * Only switches the flag; the mouse handlers check it on every event, so turning it off stops
     * updates but leaves an already painted icon until the next clear.
     */
    public void SetIconHover(boolean icon_hover)
    {
        m_hover_icon = icon_hover;

    }

    public void SetIconHoverDelay(int msek)
    {
        m_hover_icon_signal.SetDelay(msek);
    }

    public void SetHoverAlpha(float min_alpha, float max_alpha, float klick_alpha)
    {
        m_hover_min_alpha = min_alpha;
        m_hover_max_alpha = max_alpha;
        m_hover_klick_alpha = klick_alpha;
    }


    /**
     * The table is wired up immediately, so columns can be added right after construction.
     */
    public MyAbstractTableModel(JTable table)
    {
        InitControl();
        InitView(table);
    }

    /**
     * With check true the check column is added first and its index set to 0, which holds because
     * no other column exists yet; its text flag is 0 while AddCheckSpalte uses 5634.
     */
    public MyAbstractTableModel(JTable table, boolean check)
    {
        InitControl();
        InitView(table);

        if (check)
        {
            SpalteInfo check_spalte = new SpalteInfo("", 0, 0, CHECKBOX_RANGE, CHECKBOX_RANGE);
            check_spalte.SetCheckSpalte();
            AddSpalte(check_spalte);
            m_check_view = true;
            m_check_spalte = 0;
        }
    }

    /**
     * Null components are ignored; the list keeps duplicates, and each entry is enabled or
     * disabled by CheckOnButtonChange.
     */
    public void AddCheckOnButton(JComponent button)
    {
        if (button == null)
            return;
        m_check_on_buttonlist.add(button);
    }

    public void AddCheckOnButton(ButtonControl button)
    {
        AddCheckOnButton(button.GetComponent());
    }

    /**
     * Appends the check column after the existing ones, so its index is the new visible count
     * minus one: with two columns already present it becomes column 2.
     */
    public void AddCheckSpalte()
    {
        SpalteInfo check_spalte = new SpalteInfo("", 5634, 0, CHECKBOX_RANGE, CHECKBOX_RANGE);
        check_spalte.SetCheckSpalte();
        AddSpalte(check_spalte);
        m_check_view = true;
        m_check_spalte = m_spalte_column_model.GetSpalteCount()-1;
    }

    public void AddCheckSpalte(String spaltetitel)
    {
        SpalteInfo check_spalte = new SpalteInfo(spaltetitel, 5634, 0, CHECKBOX_RANGE, CHECKBOX_RANGE);
        check_spalte.SetCheckSpalte();
        AddSpalte(check_spalte);
        m_check_view = true;
        m_check_spalte = m_spalte_column_model.GetSpalteCount()-1;
    }

    /**
     * The given width goes through GetScaleInt and is used as both minimum and maximum width, so
     * the column cannot be resized.
     */
    public void AddCheckSpalte(int width)
    {
        width = SwingSizeHelper.GetScaleInt(width);
        SpalteInfo check_spalte = new SpalteInfo("", 5634, 0, width, width);
        check_spalte.SetCheckSpalte();
        AddSpalte(check_spalte);
        m_check_view = true;
        m_check_spalte = m_spalte_column_model.GetSpalteCount()-1;
    }

    /**
     * Removes every column flagged as check column from the all-columns list and the column model,
     * then ReloadSpalten rebuilds the visible list so model indices stay contiguous.
     */
    public void RemoveCheckSpalte()
    {
        m_check_view = false;
        m_check_spalte = 0;

        Iterator<SpalteInfo> spalte_it = m_spalte_column_model.m_all_spalteinfo_list.iterator();

        while(spalte_it.hasNext())
        {
            SpalteInfo spalte = spalte_it.next();
            if (spalte.is_check_spalte())
            {
                spalte_it.remove();
                m_spalte_column_model.removeColumn(spalte);
            }
        }
        m_spalte_column_model.ReloadSpalten();

    }

    public boolean IsCheckView()
    {
        return m_check_view;
    }

    /**
     * Collected into m_mime_types; nothing in this class reads the list back.
     */
    public void AddMimeType(String mimetype)
    {
        m_mime_types.add(mimetype);
    }

    /**
     * Adds each given model through the single-argument method, so the same self and null
     * filtering applies to every element.
     */
    public void AddSelectClearControl(MyAbstractTableModel... controls)
    {
        for (MyAbstractTableModel control : controls)
        {
            AddSelectClearControl(control);
        }
    }

    /**
     * Self and null are ignored because deselecting this model from its own selection handling
     * would undo the selection it just made.
     */
    public void AddSelectClearControl(MyAbstractTableModel control)
    {
        if (control == this)
            return;

        if (control == null)
            return;

        m_select_clear_controllist.add(control);
    }

    /**
     * A null array is ignored; the components go into a set, so adding one twice has no effect.
     */
    public void AddSelectOffButton(JComponent... button)
    {
        if (button == null)
            return;
        m_select_off_buttonlist.addAll(ListHelper.GetList(button));
    }

    /**
     * Each ButtonControl contributes its component, so the enable state is set on the Swing
     * component directly.
     */
    public void AddSelectOffButton(ButtonControl... buttons)
    {
        for (ButtonControl buttonControl: buttons)
        {
            AddSelectOffButton(buttonControl.GetComponent());
        }
    }

    public void AddSelectOnButton(JComponent... button)
    {
        if (button == null)
            return;
        m_select_on_buttonlist.addAll(ListHelper.GetList(button));
    }

    public void AddSelectOnButton(ButtonControl... buttons)
    {
        for (ButtonControl buttonControl: buttons)
        {
            AddSelectOnButton(buttonControl.GetComponent());
        }
    }

    /**
     * Only SpalteInfo columns can be added; any other ISpalteInfo is logged and returned unchanged
     * without becoming a column.
     */
    public ISpalteInfo AddSpalte(ISpalteInfo spalteInfo)
    {
        if (spalteInfo instanceof SpalteInfo)
            AddSpalteIntern((SpalteInfo) spalteInfo);
        else
            LogHelper.LogError("MyAbstractCalendar.AddSpalte: Typ ist CoreSpalteInfo und nich SpalteInfo");
        return spalteInfo;
    }

   /**
    * Without a table the column is silently dropped, so columns must be added after InitView has
    * run.
    */
   private ISpalteInfo AddSpalteIntern(SpalteInfo spalteInfo)
   {
        if (m_table == null)
            return spalteInfo;
        m_spalte_column_model.addColumn(spalteInfo);
        return spalteInfo;
    }

   /**
    * Self and null are ignored; a synchronized model selects the same object as this one whenever
    * this one gets a selection.
    */
   public void AddSynchronizeControl(MyAbstractTableModel<?> control)
   {
        if (control == this)
            return;

        if (control == null)
            return;

        m_select_synchronize_controllist.add(control);
    }

    public void AppendObject(T objectinfo)
    {
        AppendObject(objectinfo, true);
    }

    /**
     * Null objects are ignored and, in single mode, objects already present by equals; with redraw
     * false the table is not notified until a later OnInhaltChanged or Redraw.
     */
    public void AppendObject(T object, boolean redraw)
    {
        if (object == null)
            return;

        if (m_single_mode && ContainsObject(object))
            return;

        m_object_info_list.add(object);
        if (redraw)
            OnInhaltChanged();
    }

    /**
     * Only allows or forbids dragging column headers; the dragged order is read back into the
     * columns by ReadSpalteIndex when the column layout is saved or listed.
     */
    public void SetColumnMovable(boolean movable)
    {
        m_table.getTableHeader().setReorderingAllowed(movable);
    }

    public void AppendObjectList(List<T> objectinfo_list)
    {
        AppendObjectList(objectinfo_list, true);
    }

    /**
     * Nulls are stripped with ListHelper.RemoveNull before adding; there is no duplicate check
     * here, even in single mode, and OnInhaltChanged is called regardless of the redraw argument.
     */
    public void AppendObjectList(Collection<T> object_list, boolean redraw)
    {
        if (object_list != null)
        {
            ListHelper.RemoveNull(object_list);
            m_object_info_list.addAll(object_list);
            OnInhaltChanged();
        }
    }

    public void AppendXObjectInfoList(List<T> objectSet)
    {
        AppendXObjectInfoList(objectSet, true);
    }

    /**
     * Adds only non-null objects not already in the list, independent of single mode; duplicates
     * inside the given list are also caught because each accepted object is checked against the
     * growing list.
     */
    public void AppendXObjectInfoList(List<T> object_list, boolean redraw)
    {
        Iterator<T> object_it = object_list.iterator();

        while (object_it.hasNext())
        {
            T object = object_it.next();

            if (object != null && m_object_info_list.contains(object) == false)
            {
                m_object_info_list.add(object);
            }
        }
        OnInhaltChanged();
    }

    /**
     * Copies all rows and hands them to SetQuickCheckObjectList with check true, which replaces
     * the check set, so objects checked but no longer in the list are dropped.
     */
    public void CheckAll()
    {
        if (!m_check_view)
            return;

        List<T> object_set = new LinkedList<T>();
        FillObjectList(object_set);
        SetQuickCheckObjectList(object_set, true);
    }

    /**
     * The column bound is the number of visible columns, not of all columns including hidden ones.
     */
    public boolean CheckCell(int row, int column)
    {
        return (row >= 0) && (row < m_object_info_list.size())
            && (column >= 0) && (column < m_spalte_column_model.GetSpalteCount());
    }

    public boolean CheckRow(int row)
    {
        return (row >= 0) && (row < m_object_info_list.size());
    }

    /**
     * Refreshes the selection-dependent buttons and linked models, the up/down buttons, then the
     * check-dependent buttons; called after nearly every change of selection, checks or content.
     */
    protected void CheckControl()
   {
       CheckSelectButtonState();
       CheckUpDownButtonState();
       CheckOnButtonChange();

   }

    public void CheckGlasPane()
    {
    }

    /**
     * With an empty text nothing is touched; otherwise the message viewport shows the text only
     * while the list is empty. The viewport exists only when InitView found the table inside a
     * scroll pane.
     */
    private void CheckLeerText()
    {
        if (!m_leer_text.isEmpty())
        {
            if (m_object_info_list.isEmpty())
                m_message_viewport.SetSimpleMessage(m_leer_text);
            else
                m_message_viewport.SetSimpleMessage("");
        }
    }

    private void CheckMauskontextCursor()
    {
        if (m_maus_context_flag)
        {

        }
    }

    /**
     * Every registered component is enabled if at least one object is checked and disabled
     * otherwise.
     */
    protected void CheckOnButtonChange()
    {
        boolean checked = IsChecked();
        Iterator<JComponent> on_it = m_check_on_buttonlist.iterator();
        while(on_it.hasNext())
        {
            JComponent on_button = on_it.next();
            on_button.setEnabled(checked);
        }
    }

    /**
     * Suppresses this model's own selection messages while it works; linked models are selected or
     * cleared with their messages suppressed and then reset to false, but their buttons still
     * update through ValidateSelectionChanged. Exceptions are logged and the flag is restored
     * afterwards.
     */
    protected void CheckSelectButtonState()
    {
        boolean message_state = m_no_message;
        m_no_message = true;

        try
        {
            boolean selected = IsSelectedObject();

            Iterator<JComponent> on_it = m_select_on_buttonlist.iterator();

            while(on_it.hasNext())
            {
                JComponent on_button = on_it.next();
                on_button.setEnabled(selected);
            }

            Iterator<JComponent> off_it = m_select_off_buttonlist.iterator();
            while(off_it.hasNext())
            {
                JComponent off_button = off_it.next();
                off_button.setEnabled(!selected);
            }

            if (selected)
            {
                Iterator<MyAbstractTableModel> view_it = m_select_clear_controllist.iterator();
                while(view_it.hasNext())
                {
                    MyAbstractTableModel control = view_it.next();
                    control.m_no_message = true;
                    control.SelectObject(null);
                    control.m_no_message = false;
                }
            }

            if (selected)
            {
                Iterator<MyAbstractTableModel> view_it = m_select_synchronize_controllist.iterator();
                while(view_it.hasNext())
                {
                    MyAbstractTableModel control = view_it.next();
                    control.m_no_message = true;
                    control.SelectObject(GetSelectedObject());
                    control.m_no_message = false;
                }
            }
        }
        catch(Exception e)
        {
            LogHelper.Error(e);
        }

        m_no_message = message_state;
    }

    @Deprecated
    protected void CheckSelectControl()
    {
        CheckControl();
    }

    @Deprecated
    public void CheckUpDownButton()
    {
        CheckUpDownButtonState();
    }

    /**
     * Works in model order and compares objects by identity: with three rows and the first
     * selected, up is disabled and down enabled; with the last selected, the reverse; with fewer
     * than two rows or no selection both are disabled.
     */
    public void CheckUpDownButtonState()
    {
        if ((m_up_button == null) || (m_down_button == null))
            return;
        T select_object = GetSelectedObject();
        if ((select_object == null) || (GetSize() < 2))
        {
            m_up_button.SetEnabled(false);
            m_down_button.SetEnabled(false);
            return;
        }
        T first_object = GetFirstObject();
        T last_object = GetLastObject();
        m_up_button.SetEnabled(true);
        m_down_button.SetEnabled(true);
        if (first_object == select_object)
        {
           m_up_button.SetEnabled(false);
        }
        else if (last_object == select_object)
        {
           m_down_button.SetEnabled(false);
        }
    }

    /**
     * Empties column caches, check set, rows and disabled set without intermediate redraws, then
     * notifies the table once.
     */
    public void ClearAll()
    {
        ClearSpalteCache();
        ClearCheckSet(false);
        ClearObjectSet(false);
        ClearNeutralSet(false);
        OnInhaltChanged();
    }

    public void ClearCheckSet()
    {
        ClearCheckSet(true);
    }

    /**
     * The check set is always emptied and the dependent buttons updated; redraw only controls
     * whether the table repaints now.
     */
    public void ClearCheckSet(boolean redraw)
    {
        m_check_set.clear();
        if (redraw)
        {
            Redraw();
        }
        CheckControl();
    }

    /**
     * Removes only the listed objects from the check set, then repaints and updates the buttons.
     */
    public void ClearCheckSet(List<IObjectInfo> list)
    {
        m_check_set.removeAll(list);
        Redraw();
        CheckControl();
    }

    /**
     * Without a table nothing happens; otherwise both column lists and the column model are
     * emptied.
     */
    public void ClearColumns()
    {
        if (m_table == null)
            return;
        m_spalte_column_model.ClearSpalten();
    }

    @Deprecated
    public void ClearFlagList()
    {
        ClearSpalten();
    }

    /**
     * Empties the disabled set and the disabled text; the select-neutral set is left as it is.
     */
    public void ClearNeutralSet(boolean redraw)
    {
        m_gesperrt_text = null;
        m_disabled_set.clear();
        CheckControl();
        if (redraw)
            Redraw();
    }

    public void ClearObjectSet()
    {
        ClearObjectSet(true);
    }

    /**
     * Clears the supplier cache of every column, hidden ones included, so supplier values are
     * computed again on the next paint.
     */
    public void ClearSpalteCache()
    {
        List<SpalteInfo> spalte_list = GetAllSpalteInfoList();
        for(SpalteInfo spalteInfo: spalte_list)
        {
            spalteInfo.clear_cache();
        }
        m_table.repaint();
    }


    /**
     * Clears the list and the remembered selection, then reports the change: if an object was
     * selected before, deselect and selection-changed fire.
     */
    public void ClearObjectSet(boolean redraw)
    {
        ClearObjectSetIntern();
        m_selected_item = null;
        EmitSelectionChanged();
        if (redraw)
            OnInhaltChanged();
    }

    /**
     * Caches go first so no cached value for a removed object survives; the dependent buttons are
     * updated after the list is empty.
     */
    private void ClearObjectSetIntern()
    {
        ClearSpalteCache();
        m_object_info_list.clear();
        CheckControl();
    }

    public void ClearSelection()
    {
        ClearSelectionIntern();
        EmitSelectionChanged();
    }

    /**
     * Clears the table selection with the veto flag set, so the veto selection model lets it pass,
     * and with messages suppressed; m_last_selected_item is left, so the next EmitSelectionChanged
     * reports the deselection.
     */
    public void ClearSelectionIntern()
    {
        boolean old_message = m_no_message;
        m_no_message = true;
        m_select_veto = true;
        m_table.clearSelection();
        m_selected_item = null;
        m_select_veto = false;
        m_no_message = old_message;
    }

    /**
     * Unlike ClearColumns this does not check for a table first.
     */
    public void ClearSpalten()
    {
        m_spalte_column_model.ClearSpalten();
    }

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

    public void ConnectHoverIconClicked(Object receiver, String slot)
    {
        m_signal_hovericon_clicked.Connect(receiver, slot);
    }

    public void ConnectDoubleClicked(Object receiver, String slot)
    {
        m_signal_doubleclicked.Connect(receiver, slot);
    }

    public void ConnectDoubleClicked(Runnable call)
    {
        m_signal_doubleclicked.Connect(call);
    }

    public void DisconnectAll()
    {
        m_signal_doubleclicked.DisconnectAll();
        m_signal_doubleclicked_returntrue.DisconnectAll();
        m_signal_select.DisconnectAll();
        m_signal_selection_changed.DisconnectAll();
        m_signal_check_changed.DisconnectAll();
        m_signal_leftclicked.DisconnectAll();
        m_signal_rightclicked.DisconnectAll();
        m_signal_deselect.DisconnectAll();
        m_signal_focus_in.DisconnectAll();
        m_signal_focus_out.DisconnectAll();
        m_signal_updown.DisconnectAll();
        m_signal_redraw.DisconnectAll();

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

    /**
     * Connecting a right-click receiver turns off the built-in check menu, so the receiver gets
     * the click even in check view.
     */
    public void ConnectRightButton(Object receiver, String slot, Class<JComponent> klasse)
    {
        m_signal_rightclicked.Connect(receiver, slot, klasse);
        m_maus_context_flag = true;
        m_check_popmenu = false;
    }

    public void ConnectRightButton(Object receiver, String slot)
    {
        m_signal_rightclicked.Connect(receiver, slot);
        m_maus_context_flag = true;
        m_check_popmenu = false;
    }

    public void ConnectSelectionChanged(Object receiver, String slot)
    {
        m_signal_selection_changed.Connect(receiver, slot);
    }

    /**
     * The consumer receives GetSelectedObject at the time of the signal, which is null after a
     * deselection.
     */
    public void ConnectSelectionChanged(Consumer<T> select_cal)
    {
        m_signal_selection_changed.Connect(()->select_cal.accept(GetSelectedObject()));
    }

    public void ConnectUpDownButton(Object receiver, String slot)
    {
        m_signal_updown.Connect(receiver, slot);
    }

    /**
     * Membership uses equals through List.contains, a linear search over all rows.
     */
    public boolean ContainsObject(T object)
    {
        return m_object_info_list.contains(object);
    }

    @Deprecated
    public int Count()
    {
        return (GetSize());
    }

    /**
     * Appends checked rows in model order and returns the final size of the given list, including
     * any elements it held before: two existing entries plus three checked rows returns 5.
     */
    public int FillCheckedList(List<T> checked_list)
    {
        if (!m_check_view)
            return 0;

        if (checked_list == null)
            return 0;

        Iterator<T> checked_it = m_object_info_list.iterator();
        while(checked_it.hasNext())
        {
            T checked = checked_it.next();
            if (m_check_set.contains(checked))
                checked_list.add(checked);
        }

        return checked_list.size();
    }

    public void FillObjectList(List<T> objectinfo_list)
    {
         objectinfo_list.addAll(m_object_info_list);
    }

    /**
     * Falls back to model order when redraw is stopped, no sorter exists or no sort key is set;
     * otherwise walks view rows 0 to size-1 and converts each to a model index, so rows come out
     * in the displayed order.
     */
    public void FillSortedObjectList(List<T> fill_list)
    {
        if ((m_noredraw) || (m_rowSorter == null) || (GetCurrentSortSpalte() == -1))
        {
            FillObjectList(fill_list);
            return;
        }

        try
        {
            List<T> sort_list = new LinkedList<>(fill_list);
            int model_index = 0;
            int sort_index = 0;
            int size = GetSize();
            for (model_index = 0; model_index < size; ++model_index)
            {
                // For three rows sorted descending, view row 0 maps to model row 2 and view row 2
                // to model row 0; indices the sorter reports outside the list are skipped by
                // CheckRow.
                sort_index = m_rowSorter.convertRowIndexToModel(model_index);
                if (CheckRow(sort_index))
                    sort_list.add(m_object_info_list.get(sort_index));
            }
            fill_list.addAll(sort_list);
        }
        catch(Exception e)
        {
            LogHelper.Error(e);
            FillObjectList(fill_list);
        }
    }

    /**
     * Appends rows not in the check set in model order and returns the final size of the given
     * list.
     */
    public int FillUncheckedList(List<T> unchecked_list)
    {
        if (!m_check_view)
            return 0;

        if (unchecked_list == null)
            return 0;

        List<T> alle_list = new LinkedList<T>();

        FillObjectList(alle_list);

        Iterator<T> alle_it = alle_list.iterator();

        while(alle_it.hasNext())
        {
            T object = alle_it.next();
            if (!m_check_set.contains(object))
                unchecked_list.add(object);
        }
        return unchecked_list.size();
   }



    public int GetCheckCount()
    {
        return m_check_set.size();
    }

    /**
     * A snapshot of the check set in hash order, including checked objects that are no longer
     * rows.
     */
    public List<T> GetAsyncCheckSet()
    {
        return new LinkedList<T>(m_check_set);
    }

    /**
     * Only rows that are checked, in model order; without check view the result is empty.
     */
    public List<T> GetCheckedList()
    {
        LinkedList<T> checkinfo_list = new LinkedList<T>();
        if (!m_check_view)
            return checkinfo_list;

        FillObjectList(checkinfo_list);

        Iterator<T> list_it = checkinfo_list.iterator();
        while(list_it.hasNext())
        {
            T objectinfo = list_it.next();
            if (!m_check_set.contains(objectinfo))
                list_it.remove();
        }
        return checkinfo_list;
   }

    /**
     * Takes the rows in display order and drops the unchecked ones, so the checked rows keep the
     * sorted order.
     */
    public List<T> GetSortedCheckedList()
    {
        List<T> sorted_check_list = new LinkedList<T>();
        FillSortedObjectList(sorted_check_list);
        List<T> unsorted_check_list = GetCheckedList();
        Iterator<T> sort_it = sorted_check_list.iterator();
        while(sort_it.hasNext())
        {
            T sort_item = sort_it.next();
            if (!unsorted_check_list.contains(sort_item))
                sort_it.remove();
        }
        return sorted_check_list;
   }


    /**
     * Without check view every row counts as unchecked and the full list is returned.
     */
    public List<T> GetUncheckedList()
    {
        LinkedList<T> checkinfo_list = new LinkedList<T>();
        if (!m_check_view)
            return GetObjectList();

        FillObjectList(checkinfo_list);

        Iterator<T> list_it = checkinfo_list.iterator();
        while(list_it.hasNext())
        {
            T objectinfo = list_it.next();
            if (m_check_set.contains(objectinfo))
                list_it.remove();
        }
        return checkinfo_list;
   }


    @Deprecated
    public List<T> GetCheckObjectSet()
    {
        List<T> checked_list = new LinkedList<T>();
        FillCheckedList(checked_list);
        return checked_list;
    }


    /**
     * Reporting Boolean for the check column makes JTable pick the renderer registered for Boolean
     * and its default checkbox editor for that column.
     */
    @Override
    public Class<?> getColumnClass(int columnIndex)
    {
        if (m_check_view && (columnIndex == m_check_spalte))
            return Boolean.class;
        return super.getColumnClass(columnIndex);
    }


    /**
     * Zero until a table is set, so a model without a view shows no columns.
     */
    @Override
    public int getColumnCount()
    {
        if (m_table != null)
        {
            if (m_check_view)
                return (m_spalte_column_model.GetSpalteCount());
            else
                return (m_spalte_column_model.GetSpalteCount());
        }
        return 0;
    }

    /**
     * The check column's header is blank; a column outside the visible range gets the placeholder
     * "---".
     */
    @Override
    public String getColumnName(int column)
    {
        if (m_check_view && (m_spalte_column_model.GetSpalte(column).is_check_spalte()))
            return "";

        if ((column >= 0) && (column < m_spalte_column_model.GetSpalteCount()))
            return m_spalte_column_model.GetSpalte(column).GetName();
        return "---";
    }

    public JTable GetComponent()
    {
        return m_table;
    }

    public T GetFirstCheckedObject()
    {
        Iterator<T> t_it = m_object_info_list.iterator();
        while(t_it.hasNext())
        {
            T object = t_it.next();
            if (m_check_set.contains(object))
                return object;
        }
        return null;
    }

    /**
     * Uses model order, so with a sorter this is the first inserted row, not the first displayed
     * one.
     */
    public T GetFirstObject()
    {
        if (GetSize()>0)
            return GetObjectAt(0);
        else
            return null;
    }

    /**
     * Returns the view row of the object, or -1 when it is not in the list, because negative
     * indices pass through the conversion unchanged.
     */
    public int GetIndexOf(T object)
    {
        return ModelIndexToRowIndex(m_object_info_list.indexOf(object));
    }

    public  abstract Object GetItemData(int row, int column);

    /**
     * Icon flag of a visible column, or 15700 outside the range, which is also the SpalteInfo
     * default and means is_icon_flag is false.
     */
    protected int GetItemFlag(int spalte)
    {
        int size = m_spalte_column_model.GetSpalteCount();
        if ((spalte >= 0) && (spalte < size))
            return m_spalte_column_model.GetSpalte(spalte).GetIconFlag();
        return 15700;
    }

    /**
     * Row margin is 0 after InitView sets the intercell spacing to zero, so by default this equals
     * the row height.
     */
    public int GetItemHeight()
    {
        return m_table.getRowHeight()+m_table.getRowMargin();
    }

    public abstract Icon GetItemIcon(int row, int column);

    public int GetKontextFlag()
    {
        return m_kontext_flag;
    }

    public T GetLastObject()
    {
        int size = GetSize();
        if (size>0)
            return GetObjectAt(size-1);
        else
            return null;
    }

    /**
     * Steps one row down in display order: with model rows A, B, C sorted descending as C, B, A,
     * the next of B is A. An object not in the list or already last yields null.
     */
    public T GetNextObject(T object)
    {
        int index = ModelIndexToRowIndex(m_object_info_list.indexOf(object));
        if ((index>=0) && (index<m_object_info_list.size()-1))
            return m_object_info_list.get(RowIndexToModelIndex(index+1));
        return null;
    }

    /**
     * Takes a model index; out-of-range indices return null instead of throwing.
     */
    public T GetObjectAt(int index)
    {
        if ((index>=0) && (index< m_object_info_list.size()))
            return m_object_info_list.get(index);
        return null;
    }


    public LinkedList<T> GetObjectList()
    {
        LinkedList<T> objectinfo_list = new LinkedList<T>();
        FillObjectList(objectinfo_list);
        return objectinfo_list;
    }


    /**
     * Steps one row up in display order; the first displayed row and objects not in the list yield
     * null.
     */
    public T GetPrevObject(T object)
    {
        int index = ModelIndexToRowIndex(m_object_info_list.indexOf(object));
        if (index>0)
            return m_object_info_list.get(RowIndexToModelIndex(index-1));
        return null;
    }

    /**
     * Delegates to the message viewport, which exists only when the table sits in a scroll pane.
     */
    public IProgressHandler GetProgressEmitter()
    {
        return m_message_viewport.GetProgressEmitter();
    }


    @Override
    public int getRowCount()
    {
        return m_object_info_list.size();
    }

    /**
     * The table's selected view row is converted to a model index; with no selection
     * getSelectedRow gives -1 and the result is null.
     */
    public T GetSelectedObject()
    {
        if (m_table == null)
            return null;
        int selected_row = RowIndexToModelIndex(m_table.getSelectedRow());
        if ((selected_row>=0) && (selected_row < m_object_info_list.size()))
            return m_object_info_list.get(selected_row);
        return null;
    }

    /**
     * Selected rows in view order, each mapped to its model object; without a table the list is
     * empty.
     */
    public List<T> GetSelectedObjectList()
    {
        List<T> selected_list = new LinkedList<T>();
        if (m_table == null)
            return selected_list;
        int[] selected_indizees = m_table.getSelectionModel().getSelectedIndices();

        for(int index: selected_indizees)
        {
            int selected_row = RowIndexToModelIndex(index);
            if ((selected_row>=0) && (selected_row < m_object_info_list.size()))
                selected_list.add(m_object_info_list.get(selected_row));
        }
        return selected_list;
    }

    public boolean IsMultiSelection()
    {
        int[] selected_indizees = m_table.getSelectionModel().getSelectedIndices();
        return (selected_indizees.length>1);
    }

    public int GetMultiSelectionCount()
    {
        int[] selected_indizees = m_table.getSelectionModel().getSelectedIndices();
        return selected_indizees.length;
    }

    /**
     * Keeps the first anzahl selected view rows and deselects the rest: with rows 1, 3, 4, 7
     * selected and anzahl 2, rows 4 and 7 are removed. Single selection mode and selections
     * already small enough are left unchanged.
     */
    public void ReduceSelection(int anzahl)
    {
        if (anzahl <= 0)
            return;
        // Listener events during the trimming are ignored and no selection signal is sent
        // afterwards; the flag is reset to false, not to its previous value.
        m_no_message = true;

        try
        {
            ListSelectionModel selectionModel = m_table.getSelectionModel();
            if (selectionModel.getSelectionMode() == ListSelectionModel.SINGLE_SELECTION)
            {
                return;
            }

            int[] selectedIndices = m_table.getSelectedRows();
            if (selectedIndices.length == 0)
            {
                return;
            }

            if (selectedIndices.length <= anzahl)
            {
                return;
            }

            for (int i = anzahl; i < selectedIndices.length; i++)
            {
                selectionModel.removeSelectionInterval(selectedIndices[i], selectedIndices[i]);
            }
        }
        finally
        {
            m_no_message = false;
        }

    }


    /**
     * Despite the name this returns the model index of the selected row, or -1.
     */
    public int GetSelectedRow()
    {
        if (m_table == null)
            return -1;
        return RowIndexToModelIndex(m_table.getSelectedRow());
    }

    public int GetSize()
    {
        return m_object_info_list.size();
    }

    /**
     * Unlike most accessors this throws for an index outside the visible columns instead of
     * returning a default.
     */
    public SpalteInfo GetSpalteInfo(int spalte)
    {
        if ((spalte>=0) && (spalte < m_spalte_column_model.GetSpalteCount()))
            return m_spalte_column_model.GetSpalte(spalte);
        throw new RuntimeException(String.format("TableControl.GetSpalteInfo: die Spalte %s exisitiert nicht", spalte));
    }

    /**
     * Searches all columns, hidden ones included, and returns the first whose text flag matches,
     * or null.
     */
    public ISpalteInfo GetSpalteFromFlag(int flag)
    {
        ISpalteInfo spalte = null;
        List<SpalteInfo> spalte_list = m_spalte_column_model.GetAllSpalteInfoList();
        Iterator<SpalteInfo> spalte_it = spalte_list.iterator();
        while(spalte_it.hasNext())
        {
            spalte = spalte_it.next();
            if (spalte.GetTextFlag() == flag)
                return spalte;
        }
        return null;
    }

    /**
     * Position among the visible columns, -1 for a hidden or unknown column; a null argument
     * throws.
     */
    public int GetSpalteNummer(ISpalteInfo spalteinfo)
    {
        if (spalteinfo == null)
            throw new RuntimeException("TableControl.GetSpalte: die Spalte ist null");
        return m_spalte_column_model.GetSpalteNummer(spalteinfo);
    }

    /**
     * Refreshes each visible column's current index from the column model order first, so indices
     * reflect columns the user dragged; the list itself keeps the visible-list order.
     */
    public List<ISpalteInfo> GetSpalteInfoList()
    {
        m_spalte_column_model.ReadSpalteIndex();
        List<ISpalteInfo> spalte_info_list = new LinkedList<ISpalteInfo>();
        Iterator<SpalteInfo> spalte_it = m_spalte_column_model.GetSpalteInfoList().iterator();
        while (spalte_it.hasNext())
        {
            SpalteInfo spalte = spalte_it.next();
            spalte_info_list.add(spalte);
        }
        return spalte_info_list;
    }

    /**
     * A copy of all columns including hidden ones, so callers can iterate while the model changes.
     */
    public List<SpalteInfo> GetAllSpalteInfoList()
    {
        List<SpalteInfo> spalte_info_list = new LinkedList<SpalteInfo>();
        Iterator<SpalteInfo> spalte_it = m_spalte_column_model.GetAllSpalteInfoList().iterator();
        while (spalte_it.hasNext())
        {
            SpalteInfo spalte = spalte_it.next();
            spalte_info_list.add(spalte);
        }
        return spalte_info_list;
    }

    /**
     * Text flag of a visible column, or 5621 outside the range, the same default a SpalteInfo
     * gets.
     */
    public int GetTextFlag(int spalte)
    {
        int size = m_spalte_column_model.GetSpalteCount();

        if ((spalte >= 0) && (spalte < size))
            return m_spalte_column_model.GetSpalte(spalte).GetTextFlag();
        return 5621;
    }

    @Deprecated
    int GetUncheckObjectSet(List<T> unchecked_list)
    {
        return FillUncheckedList(unchecked_list);
    }

    /**
     * Row and column arrive as model indices. The check column returns the check state as Boolean,
     * a column with a value supplier returns its value directly, and any other cell is the
     * subclass data, wrapped in IconText when GetItemIcon returns an icon.
     */
    @Override
    public Object getValueAt(int rowIndex, int columnIndex)
    {
        if ((rowIndex<0) || (rowIndex>=m_object_info_list.size()))
            return null;
        if ((columnIndex<0) || (columnIndex>=m_spalte_column_model.GetSpalteCount()))
            return null;

        T object = GetObjectAt(rowIndex);
        if (object == null)
            return "";

        if (m_check_view && (columnIndex == m_check_spalte))
        {
            return IsCheckedObject(object);
        }

        SpalteInfo spalte = GetSpalteInfo(columnIndex);

        // Supplier columns bypass GetItemIcon and GetItemData entirely, so their cells never show
        // an icon from the subclass.
        if ((spalte != null) && spalte.is_supplier())
            return spalte.get_value(object);


        Icon icon = GetItemIcon(rowIndex, columnIndex);
        if (icon != null)
            return new IconText(icon, GetItemData(rowIndex, columnIndex));
        else
            return GetItemData(rowIndex, columnIndex);


    }


    @Deprecated
    public JTable GetView()
    {
        return m_table;
    }

    /**
     * The index refers to all columns, hidden ones included, not to the visible position; the
     * visible list is rebuilt and the table told its structure changed.
     */
    public void HideColumn(int column)
    {
        int size = m_spalte_column_model.m_all_spalteinfo_list.size();
        if ((column>=0) && (column<size))
            m_spalte_column_model.m_all_spalteinfo_list.get(column).SetHide(true);
        m_spalte_column_model.ReloadSpalten();
        fireTableStructureChanged();
    }


    /**
     * Resets the redraw and up/down state and installs the default double-click action, which
     * passes the converted object to ComputeDoubleClick.
     */
    protected void InitControl()
    {
        m_doubleclick_action   = (IObjectInfo info) ->
        {
            return ComputeDoubleClick(info);
        };
        m_tooltip_flag = 5624;

        m_viewEnabled = true;
        m_autoRedraw = true;
        m_noredraw = false;

        m_updown_modus = false;
        m_onright_modus = false;
        m_up_button = null;
        m_down_button = null;
    }

    /**
     * A null object, as produced for rows that cannot be converted, returns false so no
     * true-signal follows.
     */
    private Boolean ComputeDoubleClick(IObjectInfo e)
    {
        if (e != null)
            return e.SetLocalMessage(12628);
        else
            return false;
    }

    /**
     * Order matters: the model and column model are set with automatic column creation off, so
     * only SpalteInfo columns appear, and the sorter is removed until InitSorter builds one.
     */
    protected void InitView(JTable view)
    {
        DragAndDropControl.WORKAROUND_DndFreeze.enable(view);

        m_table = view;
        m_table.setModel(this);
        m_table.setAutoCreateColumnsFromModel(false);
        m_table.setColumnModel(m_spalte_column_model);
        m_table.setRowHeight(DEFAULT_ROW_HEIGHT);
        m_table.setIntercellSpacing(new Dimension(0, 0));
        m_table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        m_table.setAutoCreateRowSorter(false);
        m_table.setRowSorter(null);
        SetSelectionColor(Color.black, new Color(170, 200, 255));


        // The table must already be inside a scroll pane at this point; otherwise no message
        // viewport is created and message, hover and empty-text features have nothing to draw on.
        JComponent parent = (JComponent) m_table.getParent();

        // replace the plain viewport of the scroll pane by a message viewport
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


            // The adapter also listens on the viewport, so clicks below the last row arrive, and
            // the wheel listener sits on the scroll pane, which receives wheel events for
            // scrolling.
            TableMouseAdapter mouse_adapter = new TableMouseAdapter();
            m_table.addMouseListener(mouse_adapter);
            m_table.addMouseMotionListener(mouse_adapter);
            if (m_table.getParent() instanceof JViewport)
            {
                m_table.getParent().addMouseListener(mouse_adapter);
                m_table.getParent().addMouseMotionListener(mouse_adapter);

                if (m_table.getParent().getParent() instanceof JScrollPane)
                {
                    m_table.getParent().getParent().addMouseWheelListener(mouse_adapter);
                }
            }


            // Adjusting events and events during suppressed messages are ignored; otherwise the
            // selected object is read first, then validated, then reported, since
            // EmitSelectionChanged compares m_selected_item with the last report.
            m_selection_listener = (ListSelectionEvent event) ->
            {
                if ((event.getValueIsAdjusting() == false) && (m_no_message == false))
                {
                    ReadSelectedItem();
                    ValidateSelectionChanged();
                    EmitSelectionChanged();
                }
            };

            // The listener is registered on the current selection model only;
            // InstallVetoSelectionModel adds the same listener to its replacement model.
            m_table.getSelectionModel().addListSelectionListener(m_selection_listener);

            m_table.addFocusListener(this);

            // The window listener is added only if the table already belongs to a window when the
            // model is constructed; it recomputes the hover icon on activation and clears it on
            // deactivation.
            Window window = SwingUtilities.getWindowAncestor(m_table);

            if (window != null)
            {
                window.addWindowListener(new WindowListener()
                {

                    @Override
                    public void windowActivated(WindowEvent event)
                    {
                        CheckMouseOver();

                    }

                    @Override
                    public void windowClosed(WindowEvent event)
                    {

                    }

                    @Override
                    public void windowClosing(WindowEvent event)
                    {

                    }

                    @Override
                    public void windowDeactivated(WindowEvent event)
                    {
                        ClearMouseOver();

                    }

                    @Override
                    public void windowDeiconified(WindowEvent event)
                    {

                    }

                    @Override
                    public void windowIconified(WindowEvent event)
                    {

                    }

                    @Override
                    public void windowOpened(WindowEvent event)
                    {

                    }

                });

            }

        // Both renderers are ZeileRenderer, so the check column, whose class is Boolean, uses the
        // same drawing as text cells.
        m_table.setDefaultRenderer(Object.class, new ZeileRenderer());
        m_table.setDefaultRenderer(Boolean.class, new ZeileRenderer());


        if (m_message_viewport != null)
        {
            m_message_viewport.SetSimpleMessageColor(SwingMyTheme.GetMessageComponentTextColor());
            m_message_viewport.SetMessageFont(SwingFontHelper.GetLabelFont(23.0f));
        }


        SetBackgroundColor(new Color(255, 255, 255));

        // Enter anywhere inside the table's focus area clicks the default button that WidgetHelper
        // finds for the table, unless the table was marked with NO_DEFAULT_BUTTON beforehand.
        if (m_table.getClientProperty(NO_DEFAULT_BUTTON) == null)
        {
            InputMap inputMap = m_table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
            inputMap.put(KeyStroke.getKeyStroke("ENTER"), "doClick");
            ActionMap actionMap = m_table.getActionMap();
            actionMap.put("doClick", new AbstractAction()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    JButton defaultButton = WidgetHelper.GetDefaultButton(m_table);
                    if (defaultButton != null)
                    {
                        defaultButton.doClick();
                    }
                }
            });
        }
    }


    /**
     * Must be called before the model is built on the table, because only InitView reads the
     * property.
     */
    public static void SetNotDefaultButton(JTable table)
    {
        table.putClientProperty(NO_DEFAULT_BUTTON, Boolean.TRUE);
    }

    /**
     * Null objects and single-mode duplicates are ignored; the index is clamped, so with five rows
     * -3 inserts at 0 and 99 appends at 5.
     */
    public void InsertObject(T object, int index)
    {
        if (object == null)
            return;

        if (m_single_mode && ContainsObject(object))
            return;

        index = Math.max(0, index);
        index = Math.min(m_object_info_list.size(), index);
        m_object_info_list.add(index, object);
        OnInhaltChanged();
    }

    /**
     * Checks every row that is not checked now, disabled rows included, and replaces the check set
     * with that list.
     */
    public void InvertCheck()
    {
        if (!m_check_view)
            return;

        List<T> invert_set = new LinkedList<T>();
        FillObjectList(invert_set);
        List<T> check_set = GetCheckedList();
        invert_set.removeAll(check_set);
        SetCheckObjectList(invert_set, true);
    }




   /**
    * Always true in this class; subclasses can override it.
    */
   protected boolean IsAutoSorter()
   {
       return true;
    }

    public boolean IsBusy()
    {
        return m_busy;
    }

    /**
     * JTable passes a model row; it is converted to a view row because IsRowEnabled converts back,
     * so the disabled test lands on the same object. Other columns are editable only when their
     * SpalteInfo says so.
     */
    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex)
    {

        if (m_check_view && (columnIndex == m_check_spalte))
            return IsRowEnabled(ModelIndexToRowIndex(rowIndex));
        else
        {
            SpalteInfo spalte = GetSpalteInfo(columnIndex);
            return (spalte != null) && spalte.is_editable();
        }
    }

    public boolean IsChecked()
    {
        return m_check_set.size() > 0;
    }

    /**
     * Compares counts only: with five rows and three checked this is true.
     */
    public boolean IsUnchecked()
    {
        return m_check_set.size() < m_object_info_list.size();
    }

    public boolean IsCheckedObject(T object)
    {
        return m_check_set.contains(object);
    }

    public boolean IsEmpty()
    {
        return (GetSize() == 0);
    }

    public boolean IsEnabled()
    {
        return m_table.isEnabled();
    }

    /**
     * True only when a right-click receiver is connected and the local configuration enables the
     * mouse context mode.
     */
    protected boolean IsKontextCursor()
    {
        return m_maus_context_flag && LocalConfig.IsMausKontext();
    }

    /**
     * Takes a view row, converts it to a model row and reports whether that object is not
     * disabled; rows outside the list are never enabled.
     */
    public boolean IsRowEnabled(int row)
    {
        if ((row >= 0) && (row < m_object_info_list.size()))
        {
            int model_row = RowIndexToModelIndex(row);
            if ((model_row >= 0) && (model_row < m_object_info_list.size()))
            {
                T object = m_object_info_list.get(model_row);
                return !m_disabled_set.contains(object);
            }
            else
                return false;
        }
        else
            return false;
    }

   public boolean IsDisabled(T object)
   {
        return m_disabled_set.contains(object);
    }


    @Deprecated
    public boolean IsSelected()
    {
        return IsSelectedObject();
    }

    public boolean IsSelectedObject()
    {
        return (GetSelectedObject() != null);
    }

    /**
     * Uses equals against the selected object, so a null argument is never selected.
     */
    public boolean IsSelectedObject(T object)
    {
        if (object != null)
            return object.equals(GetSelectedObject());
        else
            return false;
    }

   public boolean IsVisible()
    {
        return m_table.isVisible();
    }

    public boolean IsVisibleAndShowing()
    {
        return m_table.isVisible() && m_table.isShowing();
    }

    public void ItemHoeheBestimmen()
    {
    }

    /**
     * Model index to view index; without a sorter, while redraw is stopped, or for indices outside
     * the list the index is returned unchanged, so -1 stays -1.
     */
    private int ModelIndexToRowIndex(int index)
    {
        if ((m_noredraw) || (m_rowSorter == null))
            return index;
        if ((index<0) || (index >= m_object_info_list.size()))
            return index;
        return m_rowSorter.convertRowIndexToView(index);
    }

    /**
     * Checks every row including disabled ones and emits null as the changed object because many
     * rows changed at once.
     */
    public  void OnCheckAlle()
    {
        SetCheckObjectList(m_object_info_list, true);
        m_signal_check_changed.Emit(null);
        fireTableDataChanged();
    }

    /**
     * Toggles the check of the selected row and reports that object.
     */
    public void OnCheckChangeSelection()
    {
        T selected_object = GetSelectedObject();
        if (selected_object != null)
        {
            boolean checked = IsCheckedObject(selected_object);
            SetCheckObject(selected_object, !checked);
            m_signal_check_changed.Emit(selected_object);
            fireTableDataChanged();
        }
    }

    /**
     * Checks every row that is neither checked nor disabled and unchecks the rest: rows A, B, C, D
     * with A checked and C disabled end with B and D checked.
     */
    public void OnCheckInvert()
    {
        List<T> invert_list = new LinkedList<T>();
        invert_list.addAll(m_object_info_list);
        invert_list.removeAll(m_check_set);
        invert_list.removeAll(m_disabled_set);
        SetCheckObjectList(invert_list, true);
        m_signal_check_changed.Emit(null);
        fireTableDataChanged();
    }

     /**
      * Passing all rows with check false leaves the check set empty, since only rows outside the
      * given collection are checked.
      */
     public void OnCheckKeine()
   {
         SetCheckObjectList(m_object_info_list, false);
         m_signal_check_changed.Emit(null);
        fireTableDataChanged();
    }


    /**
     * Objects that are neither IObjectInfo, ObjectDTO nor ZenlatroUID reach the action as null.
     * Exceptions from the action are printed, and the plain double-click signal is still emitted.
     */
    protected void OnDoubleClicked()
    {
        if (m_table == null)
            return;

        if (!m_viewEnabled)
            return;

        T selected = GetSelectedObject();

        if (selected == null)
            return;

        // A true result from the action also emits the selected object, unconverted, on the
        // true-signal.
        if (m_doubleclick_action != null)
        {
            IObjectInfo selected_info = ConvertObjectToInfo(selected);
            try
            {
                if (m_doubleclick_action.run(selected_info))
                    m_signal_doubleclicked_returntrue.Emit(selected);
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
        m_signal_doubleclicked.Emit();
    }

    /**
     * Clears the selection when a row is selected and refreshes the selection buttons.
     */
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

    /**
     * While redraw is stopped neither the table nor the empty-text message is updated; StartRedraw
     * with true redraws afterwards.
     */
    public void OnInhaltChanged()
   {
       if (!m_noredraw)
        {
            fireTableDataChanged();
            CheckLeerText();
        }
    }

    /**
     * The row goes straight to fireTableRowsUpdated, which expects a model index.
     */
    public void OnInhaltChanged(int row)
    {
        fireTableRowsUpdated(row, row);
    }

    /**
     * Nothing happens without a selected row; a click while the pointer is in hover slot 1 fires
     * the hover-icon signal instead of the plain click signal.
     */
    protected void OnLeftButtonClicked(int row, int column)
    {
        if (m_table == null)
            return;
        if (!m_viewEnabled)
            return;
        T selected = GetSelectedObject();

        if (selected == null)
            return;

        if (m_hover_icon && (m_mouse_over_row >= 0) && (m_mouse_over_icon_nr == 1))
            m_signal_hovericon_clicked.Emit();
        else
            m_signal_leftclicked.Emit();
    }

    /**
     * Emits null on the redraw signal.
     */
    public void OnQueryEnd()
    {
        m_signal_redraw.Emit(null);
    }

    /**
     * In check view with the built-in menu enabled the menu is shown; otherwise receivers get the
     * table as component.
     */
    public void OnRightButtonClicked()
    {
        if (m_check_view && m_check_popmenu)
            OnRightMenu();
        else
            m_signal_rightclicked.Emit(m_table);
    }

    /**
     * Menu items call this model's methods by name; the first item is offered only when a row is
     * selected and its label depends on that row's check state.
     */
    public void OnRightMenu()
    {
        PopmenuControl popcontrol = new PopmenuControl();

        T selected_object = GetSelectedObject();

        if (selected_object != null)
        {
            String object_name = GetObjectDisplayName(selected_object);

            if (IsCheckedObject(selected_object))
                popcontrol.AddCheckItem(String.format("%s abwählen", object_name), this, "OnCheckChangeSelection()");
            else
                popcontrol.AddCheckItem(String.format("%s auswählen", object_name), this, "OnCheckChangeSelection()");

            popcontrol.AddSeparator();
        }

        popcontrol.AddMenuItem("Alle auswählen", this, "OnCheckAlle");
        popcontrol.AddMenuItem("Alle abwählen", this, "OnCheckKeine");
        popcontrol.AddSeparator();
        popcontrol.AddMenuItem("Auswahl invertieren", this, "OnCheckInvert");
        popcontrol.ShowPopup(m_table.getParent());
    }

    /**
     * Texts longer than 40 characters are cut: a 50 character name becomes its first 40 characters
     * followed by "... ".
     */
    protected String GetObjectDisplayName(T selected_object)
    {
        String object_name = selected_object.toString();

        if (object_name.length() > 40)
            object_name = object_name.substring(0, 40)+"... ";
        return object_name;
    }

    /**
     * Objects that are already IObjectInfo are passed through; ObjectDTO and ZenlatroUID are
     * looked up through ObjectInfoHelper.
     */
    IObjectInfo ConvertObjectToInfo(T selected)
    {
        if (selected instanceof IObjectInfo)
            return (IObjectInfo) selected;

        if (selected instanceof ObjectDTO)
            return ObjectInfoHelper.GetObject((ObjectDTO)selected);

        if (selected instanceof ZenlatroUID)
            return ObjectInfoHelper.GetObject((ZenlatroUID)selected);

        return null;
    }

    protected void ReadSelectedItem()
    {
        m_selected_item = GetSelectedObject();
    }


    /**
     * If the focused table lost its selection while empty clicks are not allowed, the last row is
     * selected again and nothing else runs; that reselection returns here with a selection, so it
     * does not loop.
     */
    protected void ValidateSelectionChanged()
    {
        boolean message_state = m_no_message;
        m_no_message = true;

        if (m_table.hasFocus() && !IsSelectedObject() && !m_empty_click && GetSize()>0)
        {
            SelectLastObject();
            m_no_message = message_state;
            return;
        }

        // In check view the selected row is reselected at column 0, which moves the lead cell off
        // the check column.
        if (m_check_view)
        {
            int selected_row = m_table.getSelectedRow();
            m_table.changeSelection(selected_row, 0, false, false);
        }
        CheckControl();
        m_no_message = message_state;
    }

    /**
     * Prints the selection state once after the timer runs, for tracing selection handling.
     */
    public void DEBUGLog()
    {
        new TimerControl(2000).Start(()->PrintSelectState());
    }

    private void PrintSelectState()
    {
        System.out.println(StringHelper.Format("SELECT: %s - m_selcect_item: %s - m_last_select_item: %s ", GetSelectedObject(), m_selected_item, m_last_selected_item));
    }

    /**
     * With several rows selected only selection-changed fires. Otherwise, when A is selected and
     * the user selects B, deselect, select and selection-changed fire in that order; selecting B
     * again fires nothing because the remembered item did not change.
     */
    protected void EmitSelectionChanged()
    {
        if (m_no_message)
            return;

        if (IsMultiSelection())
        {
            m_last_selected_item = m_selected_item;
            m_signal_selection_changed.Emit();
            return;
        }

        if (m_selected_item != m_last_selected_item)
        {
            if (m_last_selected_item != null)
                m_signal_deselect.Emit();
            if (m_selected_item != null)
                m_signal_select.Emit();
            m_last_selected_item = m_selected_item;
            m_signal_selection_changed.Emit();
        }
    }

    /**
     * Swaps with the next row in model order, not display order, then reselects the moved object;
     * SwapIndex ignores a move past the end.
     */
    public void OnSelectionDown()
    {
        T selected_object = GetSelectedObject();
        if (selected_object != null)
        {
            int selected_index = m_object_info_list.indexOf(selected_object);
            int down_index = selected_index + 1;
            SwapIndex(selected_index, down_index);
            SelectObject(selected_object);
            m_signal_updown.Emit();
        }
    }

    /**
     * Swaps with the previous row in model order; the first row stays in place because index -1 is
     * rejected by SwapIndex.
     */
    public void OnSelectionUp()
    {
        T selected_object = GetSelectedObject();
        if (selected_object != null)
        {
            int selected_index = m_object_info_list.indexOf(selected_object);
            int up_index = selected_index - 1;
            SwapIndex(selected_index, up_index);
            SelectObject(selected_object);
            m_signal_updown.Emit();
        }
    }

    /**
     * Rebuilds the table's view of the columns after names or visibility changed.
     */
    public void OnSpaltenChanged()
   {
        fireTableStructureChanged();
    }


    /**
     * The selected object is captured before fireTableDataChanged, which can reset the table
     * selection, and restored afterwards without signals so listeners do not see a change.
     */
    public void Redraw()
    {
        if (m_table == null)
            return;
        T selected = GetSelectedObject();
        fireTableDataChanged();
        m_table.repaint();
        SelectObjectNoSignal(selected);
        CheckControl();
    }

    /**
     * Unlike Redraw this only drops cached supplier values and repaints, without notifying the
     * table of new data.
     */
    public void Repaint()
    {
        ClearSpalteCache();
        m_table.repaint();
    }

    /**
     * Objects not in the list give -1 and are ignored.
     */
    public void RedrawObject(T object)
    {
        int row = ModelIndexToRowIndex(m_object_info_list.indexOf(object));
        if (row >= 0)
        {
            fireTableRowsUpdated(row, row);
            CheckControl();
        }
    }

    public void RemoveGlassPane() { }

    /**
     * The object stays in the check and disabled sets.
     */
    public void RemoveObject(T object)
    {
        m_object_info_list.remove(object);
        OnInhaltChanged();
    }

    public void RemoveObjectList(List<T> object_list)
    {
        m_object_info_list.removeAll(object_list);
        OnInhaltChanged();
    }

    public void RemoveObjectFlat(T object)
    {
        RemoveObject(object);
    }

    public void Resize()
    {
    }

    /**
     * View index to model index; without a sorter, while redraw is stopped, or for indices outside
     * the list the index is returned unchanged.
     */
    protected int RowIndexToModelIndex(int index)
    {
        if ((m_noredraw) || (m_rowSorter == null))
            return index;
        if ((index<0) || (index >= m_object_info_list.size()))
            return index;
        return m_rowSorter.convertRowIndexToModel(index);
    }

    /**
     * For an object of class Foo the file is the configuration directory plus "Foo.xml". Column
     * layout is loaded first, the sorter rebuilt because visible positions may have changed, and
     * then the stored sort column applied.
     */
    public void LoadSpalteInfoParam(Object objekt)
    {
        String filename = LocalConfig.GetConfigDir()+objekt.getClass().getSimpleName()+".xml";
        SpalteXmlContainer container = m_spalte_column_model.LoadSpalteParam(filename);
        InitSorter();
        if (container != null)
            SortSpalte(container.GetSortSpalte(), container.GetSortDirection());
        m_table.doLayout();
    }

    /**
     * Both objects must be non-null; the file name joins both class names with an underscore.
     */
    public void LoadSpalteInfoParam(Object objekt1, Object objekt2)
    {
        if ((objekt1 == null) || (objekt2 == null))
            return;

        String filename = LocalConfig.GetConfigDir()+objekt1.getClass().getSimpleName()+"_"+objekt2.getClass().getSimpleName()+".xml";
        SpalteXmlContainer container = m_spalte_column_model.LoadSpalteParam(filename);
        InitSorter();
        if (container != null)
            SortSpalte(container.GetSortSpalte(), container.GetSortDirection());
        m_table.doLayout();
    }

    /**
     * The file name joins the parent's class name and the given name with an underscore.
     */
    public void LoadSpalteInfoParam(Object parent, String name)
    {
        if (parent == null)
            return;
        String filename = LocalConfig.GetConfigDir()+parent.getClass().getSimpleName()+"_"+name+".xml";
        SpalteXmlContainer container = m_spalte_column_model.LoadSpalteParam(filename);
        InitSorter();
        if (container != null)
            SortSpalte(container.GetSortSpalte(), container.GetSortDirection());
        m_table.doLayout();
    }

    /**
     * Only stores columns and sort state in the cached container; the file is written when
     * SpalteXmlContainer.SaveConfig runs. With no sort key the column is -1, which
     * convertColumnIndexToView passes through.
     */
    public void SaveSpalteInfoParam(Object objekt)
    {
        String filename = LocalConfig.GetConfigDir()+objekt.getClass().getSimpleName()+".xml";
        m_spalte_column_model.SaveSpalteParam(filename, m_table.convertColumnIndexToView(GetCurrentSortSpalte()), GetCurrentSortDirection());
    }

    public void SaveSpalteInfoParam(Object objekt1, Object objekt2)
    {
        String filename = LocalConfig.GetConfigDir()+objekt1.getClass().getSimpleName()+"_"+objekt2.getClass().getSimpleName()+".xml";
        m_spalte_column_model.SaveSpalteParam(filename, m_table.convertColumnIndexToView(GetCurrentSortSpalte()), GetCurrentSortDirection());
    }

    public void SaveSpalteInfoParam(Object objekt1, String name)
    {
        String filename = LocalConfig.GetConfigDir()+objekt1.getClass().getSimpleName()+"_"+name+".xml";
        m_spalte_column_model.SaveSpalteParam(filename, m_table.convertColumnIndexToView(GetCurrentSortSpalte()), GetCurrentSortDirection());
    }

   public void ScrollToObject(T object)
    {
        ScrollToObject(object, false);
    }

    /**
     * Scrolls the object's row into view; objects not in the list are ignored.
     */
    public void ScrollToObject(T objectInfo, boolean merken)
    {
        if (objectInfo != null)
        {
            int row = ModelIndexToRowIndex(m_object_info_list.indexOf(objectInfo));
            if (row >= 0)
               m_table.scrollRectToVisible(m_table.getCellRect(row, 0, true));
        }
    }


    public void SetViewportPosition(Point pos)
    {
        JViewport viewport = GetViewport();

        if (viewport != null)
        {
            viewport.setViewPosition(pos);
        }
    }

    /**
     * Returns the object of the row at the top of the viewport; without a viewport the first model
     * row, and when no row is at that point null.
     */
    public T GetFirstVisibleObject()
    {
        int rowIndex = 0;
        JViewport viewport = GetViewport();

        if (viewport != null)
        {
            Point p = viewport.getViewPosition();
            rowIndex = RowIndexToModelIndex(m_table.rowAtPoint(p));
        }

        return GetObjectAt(rowIndex);
    }

    public Point GetViewportPosition()
    {
        JViewport viewport = GetViewport();

        if (viewport != null)
        {
            return viewport.getViewPosition();
        }
        else
        {
            return new Point(0, 0);
        }
    }

    /**
     * Null when the table is not directly inside a viewport.
     */
    private JViewport GetViewport()
    {
        Component parent = m_table.getParent();

        if (parent instanceof JViewport)
            return (JViewport) parent;
        else
            return null;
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

    /**
     * With no selection the first row is selected; at the last displayed row the selection stays
     * there.
     */
    public void SelectNextObject()
    {
        T lastinfo = GetSelectedObject();

        if (lastinfo == null)
            SelectFirstObject();
        else
        {
            T nextinfo = GetNextObject(lastinfo);
            if (nextinfo != null)
                SelectObject(nextinfo);
            else
                SelectObject(lastinfo);
        }
        ScrollToObject(GetSelectedObject());
    }

    /**
     * With no selection the last row is selected; at the first displayed row the selection stays
     * there.
     */
    public void SelectPrevObject()
    {
        T lastinfo = GetSelectedObject();

        if (lastinfo == null)
            SelectLastObject();
        else
        {
            T nextinfo = GetPrevObject(lastinfo);
            if (nextinfo != null)
                SelectObject(nextinfo);
            else
                SelectObject(lastinfo);
        }

        ScrollToObject(GetSelectedObject());
    }

    public void SelectObject(Object objectInfo)
    {
        SelectObject(objectInfo, true);
    }

    /**
     * Both branches validate and then report the change, so selecting null sends the deselect
     * signals like a user deselection.
     */
    public void SelectObject(Object objectInfo, boolean merken)
    {
        if (objectInfo != null)
        {
             SelectObjectIntern(objectInfo);
             ValidateSelectionChanged();
             EmitSelectionChanged();
        }
        else
        {
            ClearSelectionIntern();
            ValidateSelectionChanged();
            EmitSelectionChanged();
        }
    }

    /**
     * The remembered last item is set to the new selection so the next EmitSelectionChanged does
     * not report it; the message flag ends as false, not its previous value.
     */
    public void SelectObjectNoSignal(Object object)
    {
        m_no_message = true;
        SelectObjectIntern(object);
        m_last_selected_item = m_selected_item;
        m_no_message = false;
    }

    /**
     * Nothing happens without a table or while redraw is stopped. Select-neutral objects clear
     * m_selected_item but leave the table selection; an object not in the list is remembered but
     * not selected in the table.
     */
    private void SelectObjectIntern(Object object)
    {
        if ((m_table == null) || m_noredraw)
            return;

        // The veto flag lets the change pass the veto selection model and is reset in finally even
        // when the selection model throws.
        m_select_veto = true;

        try
        {
            if (object == null)
            {
                m_table.clearSelection();
                m_selected_item = null;
                return;
            }

            if (m_selectneutral_set.contains(object))
            {
                m_selected_item = null;
                return;
            }

            m_selected_item = object;

            int row = ModelIndexToRowIndex(m_object_info_list.indexOf(object));


            if ((row >= 0) && (row < m_object_info_list.size()))
            {
                m_table.getSelectionModel().setSelectionInterval(row, row);
            }


        }
        finally
        {
            m_select_veto = false;
        }
    }

    /**
     * The index refers to all columns, hidden ones included.
     */
    public  void SetAlignCenter(int spalte)
    {
        if ((spalte>=0) && (spalte < m_spalte_column_model.GetAllSpalteInfoList().size()))
            m_spalte_column_model.GetAllSpalteInfoList().get(spalte).SetAlignCenter();
    }


     public  void SetAlignRight(int spalte)
    {
        if ((spalte>=0) && (spalte < m_spalte_column_model.GetAllSpalteInfoList().size()))
            m_spalte_column_model.GetAllSpalteInfoList().get(spalte).SetAlignRight();
    }

   /**
    * Turning it on also redraws at once, so changes made while it was off become visible.
    */
   public void SetAutoRedraw(boolean autoredraw)
   {
        m_autoRedraw = autoredraw;
        if (autoredraw)
            Redraw();
    }

    /**
     * The parent, usually the viewport, gets the same color so the area below the last row
     * matches.
     */
    public void SetBackgroundColor(Color color)
    {
        if (m_table != null)
        {
            m_table.setBackground(color);
            if (m_table.getParent() != null)
                m_table.getParent().setBackground(color);
        }
    }


    public void SetBusy(boolean busy)
    {
        m_busy = busy;
    }


    /**
     * Changes the disabled set only; no redraw or button update follows.
     */
    public void SetCheckDisabledObject(T neutral_object, boolean disabled)
    {
        if (disabled)
            m_disabled_set.add(neutral_object);
        else
            m_disabled_set.remove(neutral_object);
    }

    /**
     * Disabling copies all current rows into the set; enabling clears the set completely.
     */
    public void SetCheckDisabledAll(boolean disabled)
    {
        if (disabled)
            m_disabled_set.addAll(GetObjectList());
        else
            m_disabled_set.clear();
    }

   public void SetCheckDisabledSet(List<T> gesperrt_list)
    {
        SetCheckDisabledSet(gesperrt_list, null);
    }

    /**
     * Adds to the disabled set rather than replacing it, and stores the text; a null list is
     * ignored.
     */
    public void SetCheckDisabledSet(List<T> gesperrt_list, String gesperrtText)
    {
        if (gesperrt_list == null)
            return;
        m_gesperrt_text = gesperrtText;
        m_disabled_set.addAll(gesperrt_list);
        CheckControl();
        if (m_autoRedraw)
            Redraw();
    }

    /**
     * Removes the listed objects from the disabled set; a null list is ignored.
     */
    public void SetCheckEnabledSet(List<T> gesperrt_list)
    {
        if (gesperrt_list == null)
            return;
        m_disabled_set.removeAll(gesperrt_list);
        CheckControl();

        if (m_autoRedraw)
            Redraw();
    }

    public List<T> GetDisabledList()
    {
        List<T> disabled_list = new LinkedList<T>(m_disabled_set);
        return disabled_list;
    }

    public List<T> GetEnabledList()
    {
        List<T> enabled_list = new LinkedList<T>(m_object_info_list);
        enabled_list.removeAll(m_disabled_set);
        return enabled_list;
    }

   public void SetCheckMenu(boolean enalbed)
   {
       m_check_popmenu = enalbed;
    }

    /**
     * Redraws and updates buttons only when the check state actually changes.
     */
    public void SetCheckObject(T check_object, boolean check)
    {
        if (!m_check_view)
            return;

        boolean in_check_set = m_check_set.contains(check_object);
        boolean redraw = false;

        if (check && !in_check_set)
        {
            m_check_set.add(check_object);
            redraw = true;
        }
        else if (!check && in_check_set)
        {
            m_check_set.remove(check_object);
            redraw = true;
        }

        if (redraw)
        {
            CheckControl();
            RedrawObject(check_object);
        }
    }

    /**
     * With check true the check set becomes exactly the given collection; with check false it
     * becomes every row not in the collection, so rows A, B, C and the collection [B] leave A and
     * C checked.
     */
    public void SetCheckObjectList(Collection<T> checkSet, boolean check)
    {
        if (!m_check_view)
            return;

        if (checkSet == null)
            return;

        if (check)
        {
            m_check_set.clear();
            Iterator<T> check_it = checkSet.iterator();
            while(check_it.hasNext())
            {
                T checkinfo = check_it.next();
                m_check_set.add(checkinfo);
            }
        }
        else
        {
            m_check_set.clear();
            List<T> alle_list = new LinkedList<T>();
            FillObjectList(alle_list);
            Iterator<T> object_it = alle_list.iterator();
            while(object_it.hasNext())
            {
                T object = object_it.next();
                if (!checkSet.contains(object))
                    m_check_set.add(object);
            }
        }
        Redraw();
        CheckControl();
        OnInhaltChanged();
    }

   @Deprecated
    public void SetCheckOnButton(JComponent button)
    {
        AddSelectOnButton(button);
    }

   @Deprecated
    public void SetCheckView(boolean check)
    {
        m_check_view = check;
    }

    /**
     * The action receives the selected row converted to IObjectInfo and its Boolean result decides
     * whether the true-signal fires.
     */
    public void SetDoubleClickAction(ThrowingFunction<Boolean, IObjectInfo> function)
    {
        m_doubleclick_action = function;
    }

    public void SetNoDoubleClickAction()
    {
        m_doubleclick_action = null;
    }

    public void SetDragDrop(boolean drag, boolean drop)
    {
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


    /**
     * Must be called before InitSorter, because the date comparator is chosen from the icon flag;
     * once a sorter exists it throws. The index refers to all columns.
     */
    public void SetIconFlag(int spalte, int iconflag)
    {
        if (m_rowSorter != null)
            throw new RuntimeException("Aufruf von SetIconFlag nach Installation von RowSorter!");

        if ((spalte>=0) && (spalte < m_spalte_column_model.GetAllSpalteInfoList().size()))
        {
            m_spalte_column_model.GetAllSpalteInfoList().get(spalte).SetIconFlag(iconflag);
            ItemHoeheBestimmen();
        }
        else
            System.out.println("TableControl.SetIconFlag - unzulässige Spalte: "+spalte);
    }

    public void SetItemGross()
    {
        m_table.setRowHeight(ITEM_GROSS_HEIGHT);
        m_icon_height = ICON_GROSS_HEIGHT;
        m_icon_width = ICON_GROSS_HEIGHT;
    }


    /**
     * The row height is the scaled value; the icon takes 80 percent of it, so 30 gives an icon of
     * GetScaleInt(24.0).
     */
    public void SetItemHeight(int margin )
    {
        m_table.setRowHeight(SwingSizeHelper.GetScaleInt(Integer.valueOf(margin)));
        m_icon_width = SwingSizeHelper.GetScaleInt(margin*.8f);
        m_icon_height = m_icon_width;
    }

    /**
     * The row height is used as given while the icon size is still scaled.
     */
    public void SetItemHeightNoScale(int margin )
    {
        m_table.setRowHeight(margin);
        m_icon_width = SwingSizeHelper.GetScaleInt(margin*.8f);
        m_icon_height = m_icon_width;
    }

    public void SetIconHeight(int height)
    {
        m_icon_width = m_icon_height = SwingSizeHelper.GetScaleInt(height);
    }

    public void SetIconHeightNoScale(int height)
    {
        m_icon_height = height;
        m_icon_width = height;
    }


    public void SetItemKlein()
    {
        m_table.setRowHeight(ITEM_KLEIN_HEIGHT);
        m_icon_height = ICON_KLEIN_HEIGHT;
        m_icon_width = ICON_KLEIN_HEIGHT;
    }

    public void SetKontextFlag(int kontext_flag)
    {
        m_kontext_flag = kontext_flag;
    }


    /**
     * Applies the text at once, so an already empty list shows it immediately.
     */
    public void SetLeerText(String text)
    {
        m_leer_text = text;
        CheckGlasPane();
        CheckLeerText();
    }

    public String GetLeerText()
    {
        return m_leer_text;
    }

    /**
     * These message setters use the message viewport, which exists only when the table sits in a
     * scroll pane.
     */
    public void SetMessageTextColor(Color color)
    {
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


    public void SetNoIcon()
    {}

    public void SetNoSelection()
    {
        m_viewport_select = true;
    }

    /**
     * Allows several row ranges; EmitSelectionChanged then fires only selection-changed instead of
     * select and deselect.
     */
    public void SetMultiSelect()
    {
        m_table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    }

    public void SetObjectList(Collection<T> objectinfo_list)
    {
        SetObjectList(objectinfo_list, true);
    }

    /**
     * Rows are replaced with messages suppressed, the previous selection is restored if that
     * object is still present, and a single report follows, so a kept selection produces no select
     * or deselect signal.
     */
    public void SetObjectList(Collection<T> objectinfo_list, boolean redraw)
    {
        ClearObjectSetIntern();
        m_no_message = true;
        AppendObjectList(objectinfo_list, redraw);
        RestoreOldSelection();
        m_no_message = false;
        EmitSelectionChanged();
    }

    /**
     * Uses m_selected_item, which clearing the rows does not reset, so the previous selection
     * survives a reload when the same object, by equals, comes back.
     */
    private void RestoreOldSelection()
    {
        if (m_noredraw)
            return;

        if (m_selected_item != null)
        {
            if (m_object_info_list.contains(m_selected_item))
            {
                SelectObjectNoSignal(m_selected_item);
                CheckControl();
            }
        }
    }

    /**
     * With check true the check set becomes the list; with check false only the listed objects are
     * unchecked, unlike SetCheckObjectList which inverts the meaning.
     */
    public void SetQuickCheckObjectList(List<T> checkSet, boolean check)
    {
        if (!m_check_view)
            return;

        if (checkSet == null)
            return;

        if (check)
        {
            m_check_set.clear();
            m_check_set.addAll(checkSet);
        }
        else
        {
            m_check_set.removeAll(checkSet);
        }
        Redraw();
        CheckControl();
        OnInhaltChanged();
    }

    public void SetRightButtonModus(boolean rightButton)
    {
        m_onright_modus = rightButton;
    }

    public void SetRowDisabledColor(Color color, boolean bold)
    {
        m_row_disabled_color = color;
        m_row_disabled_bold = bold;
    }

    public void SetRowEnabledColor(Color color)
    {
        m_row_enabled_color = color;
    }

    @Deprecated
    public void SetSelectClearControl(MyAbstractTableModel<?> control)
    {
        AddSelectClearControl(control);
    }

    public void SetSelectionColor(Color foreground, Color background)
    {
        m_table.setSelectionBackground(background);
        m_table.setSelectionForeground(foreground);

    }

    /**
     * Objects in this set cannot be selected through SelectObject.
     */
    public void SetSelectNeutralObject(T summeinfo)
    {
        if (!m_selectneutral_set.contains(summeinfo))
            m_selectneutral_set.add(summeinfo);
    }

   @Deprecated
    public void SetSelectOffButton(JComponent button)
    {
        AddSelectOffButton(button);
    }

   @Deprecated
    public void SetSelectOnButton(JComponent button)
    {
        AddSelectOnButton(button);
    }

    /**
     * Only affects AppendObject and InsertObject.
     */
    public void SetSingleMode(boolean singlemode)
    {
        m_single_mode = singlemode;
    }

    @Deprecated
    public void SetSorting(boolean sort)
    {
    }

    /**
     * The index refers to visible columns; out-of-range indices are printed and ignored.
     */
    public void SetSpalteColor(int spalte, Color color)
    {
        if ((spalte >= 0) && (spalte < m_spalte_column_model.GetSpalteCount()))
            m_spalte_column_model.GetSpalte(spalte).SetBackcolor(color);
        else
            System.out.println("TableControl.SetSpalteColor - unzulässige Spalte: "+spalte);
    }

    public void SetSpalteEdit(int column, boolean edit)
    {
        if (m_table == null)
            return;

        int size = m_spalte_column_model.GetSpalteCount();
        if ((column >= 0) && (column < size))
            m_spalte_column_model.GetSpalte(column).SetEditable(edit);
    }

    public void SetSpalteSelectablet(int column, boolean selectable)
    {
        if (m_table == null)
            return;

        int size = m_spalte_column_model.GetSpalteCount();
        if ((column >= 0) && (column < size))
            m_spalte_column_model.GetSpalte(column).SetSelectable(selectable);
    }

    public void SetNoSort()
    {
        m_no_sort = true;
    }

    public void SetSortable(boolean sortable)
    {
        m_no_sort = !sortable;
    }

    /**
     * Switches between the veto selection model and the standard one, so clicks no longer select
     * rows directly.
     */
    public void SetSelectDoubleClicked(boolean doubleclick)
    {
        m_select_doubleclick = doubleclick;
        InstallVetoSelectionModel(doubleclick);
    }

    /**
     * The veto model is created once and shares the selection listener; its veto listener throws
     * unless the model itself is changing the selection or double-click mode is off.
     */
    private void InstallVetoSelectionModel(boolean install)
    {
        T selected_object = GetSelectedObject();

        if (m_veto_selectionmodel == null)
        {
            m_standard_selectionmodel = m_table.getSelectionModel();
            m_veto_selectionmodel = new VetoableListSelectionModel();
            m_veto_selectionmodel.addListSelectionListener(m_selection_listener);

            // selection changes are only allowed from inside the model while double click selection is active
            VetoableChangeListener navigation_controller = new VetoableChangeListener()
            {
                @Override
                public void vetoableChange(PropertyChangeEvent event) throws PropertyVetoException
                {
                    if (!m_select_veto && m_select_doubleclick)
                        throw new PropertyVetoException("uncommitted changes", event);
                }
            };
            m_veto_selectionmodel.addVetoableChangeListener(navigation_controller);
        }

        // The previously selected object is selected again in the newly installed model, which
        // does not carry over the old model's selection.
        if (install)
            m_table.setSelectionModel(m_veto_selectionmodel);
        else
            m_table.setSelectionModel(m_standard_selectionmodel);

        if (selected_object != null)
            SelectObject(selected_object);
    }

    /**
     * With sorting disabled the sorter is removed. Otherwise a new sorter gets comparators for
     * each visible column, with sorting on updates turned off during setup and on afterwards, and
     * at most one sort key.
     */
    public void InitSorter()
    {
        if (m_no_sort)
        {
            m_table.setRowSorter(null);
            m_rowSorter = null;
            return;
        }

        m_table.setRowSorter(null);
        ZenlatroTableRowSorter table_row_sorter = new ZenlatroTableRowSorter(this);
        table_row_sorter.setSortsOnUpdates(false);
        m_rowSorter = table_row_sorter;

        // Columns are walked in visible-list order and each column's sorter index comes from its
        // position in that list.
        Iterator<ISpalteInfo> spalteinfo_it = GetSpalteInfoList().iterator();
        int spalte = 0;

        while (spalteinfo_it.hasNext())
        {
            ISpalteInfo spalteinfo = spalteinfo_it.next();
            spalte = GetSpalteNummer(spalteinfo);
            spalteinfo.is_icon_flag();

            // Sort modes as set by SpalteInfo: 2 amount comparator, 4 time comparator, 1 date
            // comparator, 3 integer comparator, -1 not sortable, anything else default.
            if (spalteinfo.is_check_spalte())
                table_row_sorter.setSortable(spalte, false);
            else if (spalteinfo.GetSortMode() == 2)
            {
                table_row_sorter.setComparator(spalte, new BetragStringComparator());
                table_row_sorter.setSortable(spalte, true);
            }
            else if (spalteinfo.GetSortMode() == 4)
            {
                table_row_sorter.setComparator(spalte, new TimeStringComparator());
                table_row_sorter.setSortable(spalte, true);
            }
            else if (spalteinfo.GetSortMode() == 1)
            {
                if (spalteinfo.GetIconFlag() == 15700)
                    table_row_sorter.setComparator(spalte, new DateStringComparator());
                else
                    table_row_sorter.setComparator(spalte, new DateIconTextComparator());
                table_row_sorter.setSortable(spalte, true);
            }
            else if (spalteinfo.GetSortMode() == 3)
            {
                table_row_sorter.setComparator(spalte, new IntStringComparator());
                table_row_sorter.setSortable(spalte, true);
            }
            else
                table_row_sorter.setSortable(spalte, spalteinfo.GetSortMode() != -1);

            spalte++;
        }

        m_table.setRowSorter(m_rowSorter);
        table_row_sorter.setSortsOnUpdates(true);
        table_row_sorter.setMaxSortKeys(1);
    }

    /**
     * Changes the sorting flag and rebuilds the sorter at once.
     */
    public void SwitchSortable(boolean sortable)
    {
        SetSortable(sortable);
        InitSorter();
    }

    /**
     * Called later on the event thread after the sorter failed: the old sort keys are copied, a
     * new sorter built, the keys applied again and the table redrawn.
     */
    private void OnErrorSetNewRowSorter()
    {
        List<RowSorter.SortKey> keylist = new LinkedList<RowSorter.SortKey>();
        if (m_rowSorter != null)
            keylist.addAll(m_rowSorter.getSortKeys());
        InitSorter();
        m_rowSorter.setSortKeys(keylist);
        Redraw();
    }

    /**
     * Null when no sorter or a different RowSorter type is installed.
     */
    protected TableRowSorter GetTableSorter()
    {
        if (m_rowSorter instanceof TableRowSorter)
            return (TableRowSorter) m_rowSorter;
        return null;
    }

    /**
     * The index refers to visible columns; the header name and the column name change together.
     */
    public void SetSpalteText(int column, String text)
    {
        if (m_table == null)
            return;

        int size = m_spalte_column_model.GetSpalteCount();
        if ((column >= 0) && (column < size))
            m_spalte_column_model.GetSpalte(column).SetName(text);
        OnSpaltenChanged();
    }

    public void SetSpalteTextFlag(int spalte, int textflag)
    {
        if ((spalte >= 0) && (spalte < m_spalte_column_model.GetSpalteCount()))
            m_spalte_column_model.GetSpalte(spalte).SetTextFlag(textflag);
        else
            System.out.println("TableControl.SetSpalteTextFlag - unzulässige Spalte: "+spalte);
    }

    public void SetTooltip(String tooltip)
    {
        m_table.setToolTipText(tooltip);
    }

    public void SetTooltipFlag(int tooltip_flag)
    {
        m_tooltip_flag = tooltip_flag;
    }

    @Deprecated
    protected void SetUnselectControl()
    {
        SelectObject(null);
    }

    /**
     * Previous buttons lose all connections before new ButtonControl wrappers are created and
     * connected by slot name to OnSelectionUp and OnSelectionDown. Nothing happens without a
     * table.
     */
    public void SetUpDownButton(AbstractButton up_button, AbstractButton down_button)
    {
        if (m_table == null)
            return;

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
        m_updown_modus = true;
        m_sorting = true;
        m_up_button.ConnectClicked(this, "OnSelectionUp()");
        m_down_button.ConnectClicked(this, "OnSelectionDown()");
    }

    public void SetUpDownButton(ButtonControl up, ButtonControl down)
    {
        SetUpDownButton(up.GetComponent(), down.GetComponent());
    }

    /**
     * JTable passes model indices; only a Boolean written to the check column is handled, any
     * other value goes to AbstractTableModel.setValueAt, which does nothing.
     */
    @Override
    public void setValueAt(Object value, int rowIndex, int columnIndex)
    {
        if (m_check_view && (value instanceof Boolean) && (columnIndex == m_check_spalte)
            && (rowIndex >= 0) && (rowIndex < m_object_info_list.size()))
        {
            T object = GetObjectAt(rowIndex);
            boolean an = (Boolean) value;
            SetCheckObject(object, an);
            m_signal_check_changed.Emit(object);
        }
        else
            super.setValueAt(value, rowIndex, columnIndex);
    }

    /**
     * Besides enabling the table the flag also stops click, double-click and empty-click handling,
     * and the background switches to the dialog color.
     */
    public void SetViewEnabled(boolean enabled)
    {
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

    /**
     * The index refers to all columns; the column model is rebuilt and the table told its
     * structure changed.
     */
    public void ShowColumn(int column)
    {
        int size = m_spalte_column_model.m_all_spalteinfo_list.size();
        if ((column>=0) && (column<size))
            m_spalte_column_model.m_all_spalteinfo_list.get(column).SetHide(false);
        m_spalte_column_model.ReloadSpalten();
        fireTableStructureChanged();
    }

    /**
     * Unlike HideColumn with an index this hides the whole header, leaving a one pixel high strip.
     */
    public void HideColumn()
    {
        m_table.getTableHeader().setVisible(false);
        m_table.getTableHeader().setPreferredSize(new Dimension(10, 1));
    }

    /**
     * Current drag order is read into the columns before the dialog sees them; only after
     * confirmation are the visible columns and the sorter rebuilt.
     */
    public void SlotOnColumnDialog()
    {
        ColumnDialog cdialog = new ColumnDialog();
        m_spalte_column_model.ReadSpalteIndex();
        cdialog.SetSpalteInfoList(GetAllSpalteInfoList());

        if (cdialog.Exec() == SwingMyWizard.ReturnCode.ok)
        {
            cdialog.GetSpalteInfoList();
            m_spalte_column_model.ReloadSpalten();
            InitSorter();
            m_table.doLayout();
        }
    }

    public void Sortieren(int spalte)
    {
        SortSpalte(spalte);
    }

    public void Sortieren(int spalte, int dir)
    {
        SortSpalte(spalte, dir);
    }

    /**
     * Direction -1 sorts descending, any other value ascending. Columns outside the visible range
     * or marked not sortable are ignored, as is any call before InitSorter or while redraw is
     * stopped.
     */
    public void SortSpalte(int spalte, int direction)
    {
        if (m_noredraw)
            return;

        if (m_rowSorter == null)
            return;

        RowSorter.SortKey sortkey = null;

        if ((spalte >= 0) && (spalte < m_spalte_column_model.GetSpalteCount())
            && m_spalte_column_model.GetSpalte(spalte).is_sortable())
        {
            if (direction == -1)
                sortkey = new RowSorter.SortKey(spalte, SortOrder.DESCENDING);
            else
                sortkey = new RowSorter.SortKey(spalte, SortOrder.ASCENDING);

            List<RowSorter.SortKey> keylist = new LinkedList<RowSorter.SortKey>();
            keylist.add(sortkey);
            m_rowSorter.setSortKeys(keylist);
        }
    }

    public void SortSpalte(int spalte)
    {
        SortSpalte(spalte, 1);
    }

    /**
     * Column of the first sort key, or -1 with no sorter or no key.
     */
    public int GetCurrentSortSpalte()
    {
        if (m_rowSorter != null)
        {
            List<RowSorter.SortKey> sortkey_list = m_rowSorter.getSortKeys();
            if ((sortkey_list != null) && !sortkey_list.isEmpty())
                return sortkey_list.get(0).getColumn();
        }
        return -1;
    }

    public int GetCurrentSortDirection()
    {
        if (m_rowSorter != null)
        {
            List<RowSorter.SortKey> sortkey_list = m_rowSorter.getSortKeys();
            if ((sortkey_list != null) && !sortkey_list.isEmpty())
                return GetSortDirectionFromSortKey(sortkey_list.get(0));
        }
        return 0;
    }

    /**
     * Maps the sort order to 1, -1 or 0 for unsorted or null, the values SortSpalte and the XML
     * container use.
     */
    protected int GetSortDirectionFromSortKey(RowSorter.SortKey key)
    {
        if ((key == null) || (key.getSortOrder() == SortOrder.UNSORTED))
            return 0;

        if (key.getSortOrder() == SortOrder.DESCENDING)
            return -1;
        return 1;
    }

    /**
     * Clears the stop flag; with now true, Redraw runs through SwingBasic.Run.
     */
    public void StartRedraw(boolean now)
    {
        m_noredraw = false;
        if (now)
            SwingBasic.Run(()->Redraw());
    }

    /**
     * Ends an active cell edit so its value is stored; the editor component stays installed,
     * unlike CloseAllEditors.
     */
    public void StopEditing()
    {
        if (m_table.isEditing())
        {
            TableCellEditor editor = m_table.getCellEditor();
            if (editor != null)
                editor.stopCellEditing();
        }
    }

    public void StopRedraw()
    {
        m_noredraw = true;
    }

    /**
     * Indices outside the list are ignored, so moving the first row up or the last row down does
     * nothing.
     */
    private void SwapIndex(int first_index, int second_index)
    {
        if ((first_index < 0) || (first_index >= m_object_info_list.size()))
            return;
        if ((second_index < 0) || (second_index >= m_object_info_list.size()))
            return;

        T first_object = m_object_info_list.get(first_index);
        T second_object = m_object_info_list.get(second_index);
        m_object_info_list.set(second_index, first_object);
        m_object_info_list.set(first_index, second_object);
        OnInhaltChanged();
    }

    /**
     * Selects view row 2, column 0.
     */
    public void Test()
    {
        m_table.changeSelection(2, 0, false, false);
    }

    public void UncheckAll()
    {
        ClearCheckSet();
    }

    /**
     * Text flags of the visible columns in visible order.
     */
    public int[] GetTextFlagArray()
    {
        int[] textflag_array = new int[m_spalte_column_model.GetSpalteCount()];
        for (int i = 0; i < textflag_array.length; ++i)
        {
            textflag_array[i] = GetSpalteInfo(i).GetTextFlag();
        }
        return textflag_array;
    }

    /**
     * Icon flags of the visible columns with zeros left out, so flags 15700, 0 and 3 give an array
     * of 15700 and 3.
     */
    public int[] GetIconFlagArray()
    {
        ArrayList<Integer> list = new ArrayList<Integer>();
        int len = m_spalte_column_model.GetSpalteCount();
        for (int i = 0; i < len; ++i)
        {
            int icon_flag = GetSpalteInfo(i).GetIconFlag();
            if (icon_flag != 0)
                list.add(icon_flag);
        }

        int[] flag_array = new int[list.size()];
        for (int i = 0; i < flag_array.length; ++i)
        {
            flag_array[i] = list.get(i);
        }
        return flag_array;
    }

    /**
     * Stops any active edit and then removes the editor component.
     */
    public void CloseAllEditors()
    {
        if (m_table.isEditing())
        {
            CellEditor editor = m_table.getCellEditor();
            if (editor != null)
                editor.stopCellEditing();
        }
        m_table.removeEditor();
    }

    /**
     * The redraw runs later so the row is painted after the focus state has changed; it uses the
     * selected object at that time.
     */
    @Override
    public void focusGained(FocusEvent e)
    {
        m_signal_focus_in.Emit();
        if (m_change_focus_color)
            SwingUtilities.invokeLater(()->RedrawObject(GetSelectedObject()));
    }

    @Override
    public void focusLost(FocusEvent e)
    {
        m_signal_focus_out.Emit();
        if (m_change_focus_color)
            SwingUtilities.invokeLater(()->RedrawObject(GetSelectedObject()));
    }

    /**
     * Replaces the first equal occurrence without notifying the table; the check and disabled sets
     * keep the old object.
     */
    public void UpdateItem(T old_item, T new_item)
    {
        int index = m_object_info_list.indexOf(old_item);
        if (index >= 0)
            m_object_info_list.set(index, new_item);
    }

    /**
     * Compares by identity against the columns currently in the column model, so hidden columns
     * are not present.
     */
    public boolean IsSpaltePresent(TableColumn column)
    {
        TableColumnModel columnModel = m_spalte_column_model;
        for (int i = 0; i < columnModel.getColumnCount(); ++i)
        {
            if (columnModel.getColumn(i) == column)
                return true;
        }
        return false;
    }


    /**
     * Null compares equal and an empty string sorts before a non-empty one. Amounts are parsed by
     * StringHelper.BetragExt and their difference returned, clamped from above: parsed values 1250
     * and 300 give 950.
     */
    public static class BetragStringComparator implements Comparator<String>
    {

        @Override
        public int compare(String strInt1, String strInt2)
        {
            try
            {
                if ((strInt1 == null) || (strInt2 == null))
                    return 0;

                if (strInt1.isEmpty() && !strInt2.isEmpty())
                    return -1;
                if (!strInt1.isEmpty() && strInt2.isEmpty())
                    return 1;

                long betrag1 = StringHelper.BetragExt(strInt1);
                long betrag2 = StringHelper.BetragExt(strInt2);
                return (int) Math.min(betrag1-betrag2, Integer.MAX_VALUE);
            }
            catch(Exception e)
            {
                e.printStackTrace();
                return 0;
            }
        }
    }

    /**
     * Compares the dates parsed from the IconText texts; a null on either side compares equal and
     * parse failures are printed and compare equal.
     */
    public static class DateIconTextComparator implements Comparator<MyAbstractTableModel.IconText>
    {
        @Override
        public int compare(MyAbstractTableModel.IconText icontext1, MyAbstractTableModel.IconText icontext2)
        {
            try
            {
                if ((icontext1 == null) || (icontext2 == null))
                    return 0;
                Date date1 = StringHelper.datumExt(icontext1.GetText());
                Date date2 = StringHelper.datumExt(icontext2.GetText());
                return date1.compareTo(date2);
            }
            catch(Exception e)
            {
                e.printStackTrace();
                return 0;
            }
        }
    }

    /**
     * Any parse failure, including null input, is printed and the pair compares equal.
     */
    public static class DateStringComparator implements Comparator<String>
    {
        @Override
        public int compare(String strDate1, String strDate2)
        {
            try
            {
                Date date1 = StringHelper.datumExt(strDate1);
                Date date2 = StringHelper.datumExt(strDate2);
                return date1.compareTo(date2);
            }
            catch(Exception e)
            {
                e.printStackTrace();
                return 0;
            }
        }
    }

    /**
     * An empty or null first value sorts first even when the second is also empty; otherwise the
     * toString values are compared.
     */
    public static class DefaultStringComparator implements Comparator<Object>
    {
        @Override
        public int compare(Object object1, Object object2)
        {
            try
            {
                if ((object1 == null) || (object1.toString().isEmpty()))
                    return -1;
                if ((object2 == null) || (object2.toString().isEmpty()))
                    return 1;
                return object1.toString().compareTo(object2.toString());
            }
            catch(Exception e)
            {
                e.printStackTrace();
                return 0;
            }
        }
    }

    /**
     * Cell value pairing an icon with its text. Being an inner class it reads the model's icon
     * size when built and sets it on ZenlatroIcon icons; comparison uses the text only and
     * anything that is not an IconText sorts before it.
     */
    public class IconText implements Comparable
    {
        private String m_text = "";
        private Icon m_icon = null;
        private boolean m_icon_rechts = false;

        public IconText(Icon icon, Object data)
        {
            m_icon = icon;

            if (icon instanceof ZenlatroIcon)
                ((ZenlatroIcon)icon).SetPresentationSize(m_icon_width, m_icon_height);

            if (data != null)
                m_text = data.toString();
        }

        public void SetIconRechts()
        {
            m_icon_rechts = true;
        }

        @Override
        public int compareTo(Object object)
        {
            if ((object != null) && (object instanceof MyAbstractTableModel.IconText))
            {
                MyAbstractTableModel.IconText ref_object = (MyAbstractTableModel.IconText)object;
                return m_text.compareTo(ref_object.m_text);
            }
            return 1;
        }

        public Icon GetIcon()
        {
            return m_icon;
        }

        public String GetText()
        {
            return m_text;
        }

        public boolean IsIconRechts()
        {
            return m_icon_rechts;
        }

        @Override
        public int hashCode()
        {
            return m_icon.hashCode()+m_text.hashCode();
        }

        @Override
        public String toString()
        {
            return m_text;
        }
    }

    /**
     * Compares the integers parsed by StringHelper.IntExt by subtraction: 12 and 5 give 7. Null or
     * unparsable input compares equal.
     */
    public static class IntStringComparator implements Comparator<String>
    {
        @Override
        public int compare(String strInt1, String strInt2)
        {
            try
            {
                if ((strInt1 == null) || (strInt2 == null))
                    return 0;

                int integer1 = StringHelper.IntExt(strInt1);
                int integer2 = StringHelper.IntExt(strInt2);
                return integer1-integer2;
            }
            catch(Exception e)
            {
                e.printStackTrace();
                return 0;
            }
        }
    }


    /**
     * Any failure while sorting is logged and a fresh sorter is built later on the event thread
     * through OnErrorSetNewRowSorter, so the failure never reaches the table.
     */
    public class ZenlatroTableRowSorter extends TableRowSorter
    {
        public ZenlatroTableRowSorter(MyAbstractTableModel<T> model)
        {
            super(model);
        }

        @Override
        public void sort()
        {
            try
            {
                super.sort();
            }
            catch(Throwable t)
            {
                LogHelper.LogError("ZenlatroTableRowSorter:NPE in Model");
                LogHelper.Log2("Fehler im Sorter, Error-Thread: "+Thread.currentThread().getName());
                SwingUtilities.invokeLater(()->OnErrorSetNewRowSorter());
            }
        }

        @Override
        public TableStringConverter getStringConverter()
        {
            return super.getStringConverter();
        }

        @Override
        public Comparator getComparator(int column)
        {
            @SuppressWarnings("rawtypes")
            Comparator comparator = super.getComparator(column);
            return comparator;
        }

        @Override
        @SuppressWarnings("rawtypes")
        public List getSortKeys()
        {
            return super.getSortKeys();
        }

        @Override
        @SuppressWarnings("rawtypes")
        public void setSortKeys(List keys)
        {
            super.setSortKeys(keys);
        }
    }

    /**
     * Hidden columns sort after visible ones; visible columns are ordered by current index, so
     * indices 2 and 0 put the column with 0 first.
     */
    public static class SpalteColumnComparator implements Comparator<SpalteInfo>
    {
        @Override
        public int compare(SpalteInfo spalte1, SpalteInfo spalte2)
        {
            if (spalte1.is_hide())
                return +1;
            if (spalte2.is_hide())
                return -1;
            return spalte1.m_current_index-spalte2.m_current_index;
        }
    }

    /**
     * Holds all columns, hidden ones included, and the visible ones; only visible columns are in
     * the table's column model and their position in the visible list is their model index, the
     * column index getValueAt receives.
     */
    public static class SpalteColumnModel extends DefaultTableColumnModel
    {
        private static final long serialVersionUID = 1L;

        private final List<SpalteInfo> m_current_spalteinfo_list = new LinkedList<SpalteInfo>();
        private final List<SpalteInfo> m_all_spalteinfo_list = new LinkedList<SpalteInfo>();

        /**
         * Adding A, hidden B and C gives current indices 0, 1, 2 and model indices 0, -1, 1;
         * columns that are not SpalteInfo are printed and not added.
         */
        @Override
        public void addColumn(TableColumn column)
        {
            if (column instanceof SpalteInfo)
            {
                SpalteInfo spalteinfo = (SpalteInfo) column;
                m_all_spalteinfo_list.add(spalteinfo);
                spalteinfo.SetCurrentIndex(m_all_spalteinfo_list.indexOf(spalteinfo));

                // hidden columns are only kept in the list of all columns
                if (!spalteinfo.is_hide())
                {
                    m_current_spalteinfo_list.add(spalteinfo);
                    spalteinfo.setModelIndex(m_current_spalteinfo_list.indexOf(spalteinfo));
                    super.addColumn(spalteinfo);
                }
                else
                    column.setModelIndex(-1);
            }
            else
                System.out.println("keine SpalteInfo");
        }

        /**
         * Removes every column and marks it with model index -1, then re-adds the visible columns
         * sorted by current index, each getting its position in the new visible list as model
         * index.
         */
        public void ReloadSpalten()
        {
            m_current_spalteinfo_list.clear();
            Iterator<SpalteInfo> spalte_it = m_all_spalteinfo_list.iterator();

            while (spalte_it.hasNext())
            {
                SpalteInfo spalte = spalte_it.next();
                removeColumn(spalte);
                spalte.setModelIndex(-1);
            }

            spalte_it = m_all_spalteinfo_list.iterator();
            List<SpalteInfo> current_spalte_list = new LinkedList<SpalteInfo>();

            while (spalte_it.hasNext())
            {
                SpalteInfo spalte = spalte_it.next();
                if (!spalte.is_hide())
                    current_spalte_list.add(spalte);
            }

            Collections.sort(current_spalte_list, new SpalteColumnComparator());

            spalte_it = current_spalte_list.iterator();

            while(spalte_it.hasNext())
            {
                SpalteInfo spalte = spalte_it.next();
                m_current_spalteinfo_list.add(spalte);
                super.addColumn(spalte);
                spalte.setModelIndex(m_current_spalteinfo_list.indexOf(spalte));
            }
        }


        /**
         * Both lists and the column model are emptied.
         */
        public void ClearSpalten()
        {
            m_current_spalteinfo_list.clear();
            m_all_spalteinfo_list.clear();
            while(getColumnCount() > 0)
            {
                removeColumn(getColumn(0));
            }
        }

        /**
         * Index into the visible columns; outside the range the result is null.
         */
        public SpalteInfo GetSpalte(int spalte)
        {
            if ((spalte >= 0) && (spalte < m_current_spalteinfo_list.size()))
                return m_current_spalteinfo_list.get(spalte);
            return null;
        }

        public int GetSpalteNummer(ISpalteInfo spalteinfo)
        {
            return m_current_spalteinfo_list.indexOf(spalteinfo);
        }

        /**
         * Applies the stored layout only when the file held columns; otherwise nothing changes and
         * null is returned.
         */
        public SpalteXmlContainer LoadSpalteParam(String filename)
        {
            SpalteXmlContainer spalte_container = MyAbstractTableModel.SpalteXmlContainer.GetXmlContainer(filename);

            if (!spalte_container.IsEmpty())
            {
                spalte_container.LoadSpalteInfo(m_all_spalteinfo_list);
                ReloadSpalten();
                return spalte_container;
            }
            else
                return null;
        }

        /**
         * Reads the dragged order first, then replaces the cached container's column list and sort
         * state; writing to disk happens in SaveConfig.
         */
        public void SaveSpalteParam(String filename, int sort_spalte, int sort_direction)
        {
            ReadSpalteIndex();
            SpalteXmlContainer container = MyAbstractTableModel.SpalteXmlContainer.GetXmlContainer(filename);
            container.SetSpalteInfoList(m_all_spalteinfo_list);
            container.SetSortSpalte(sort_spalte, sort_direction);
        }

        public Collection<SpalteInfo> GetAllSpalteList()
        {
            return m_all_spalteinfo_list;
        }

        public Collection<SpalteInfo> GetVisibleSpalteList()
        {
            return m_current_spalteinfo_list;
        }

        /**
         * Sets each column's current index from its position in the column model, which reflects
         * header drags.
         */
        protected void ReadSpalteIndex()
        {
            for(int i=0; i<getColumnCount(); ++i)
            {
                MyAbstractTableModel.SpalteInfo spalte = (MyAbstractTableModel.SpalteInfo) getColumn(i);
                spalte.SetCurrentIndex(i);
            }
        }

        protected List<SpalteInfo> GetSpalteInfoList()
        {
            return m_current_spalteinfo_list;
        }

        protected List<SpalteInfo> GetAllSpalteInfoList()
        {
            List<SpalteInfo> all_spalte_list = new LinkedList<SpalteInfo>();
            all_spalte_list.addAll(m_all_spalteinfo_list);
             return all_spalte_list;
        }

        public int GetSpalteCount()
        {
            return m_current_spalteinfo_list.size();
        }
    }


    /**
     * A table column that also carries name, flags, alignment, sort mode and an optional value
     * supplier with cache; the supplier path is used by getValueAt instead of the subclass data.
     */
    public static class SpalteInfo<T> extends TableColumn implements ISpalteInfo
    {
        public static final String MARKIERUNG = "M";
        public static final String SICHERHEIT_VERSCHLÜSSELUNG = "S/V";
        public static final String STATE = "S";
        public static final String USER = "U";
        private static final long serialVersionUID = 1L;
        public static final int ALIGN_CENTER = -3;

        String m_name = "sdf";
        ImageIcon m_icon = null;

        int m_textFlag = 5621;
        int m_iconFlag = 15700;

        Color m_back_color = null;
        boolean m_ausgleich = true;
        int m_vorschlag_prozent = -1;
        boolean m_vorschlag_hide = false;
        boolean m_hide = false;
        boolean m_editable = false;
        boolean m_selectable = true;

        int m_alignment = 0;

        private boolean m_check_spalte = false;
        private int m_sort_mode = 0;

        /**
         * Overwritten as soon as the column is added or a layout is loaded; until then 1000 sorts
         * it after positioned columns.
         */
        protected int m_current_index = 1000;

        protected Function<T, Object> m_supplier = null;
        protected Function<T, Icon> m_icon_supplier = null;
        protected HashMap<Object, Object> m_supplier_cache = null;
        protected boolean m_use_supplier_cache = false;
        /**
         * Returned by get_value instead of the supplier value when an ObjectDTO row denies
         * reading.
         */
        protected Object m_keine_leseberechtigung = "- - -";

        private static final String TAG_NOBR_ON = "<nobr>";
        private static final String TAG_NOBR_OFF = "</nobr>";

        public SpalteInfo(String name)
        {
            this(name, 5621, -1, 0, 9999, null, -1, 15700);
        }

        @Override
        public void SetCurrentIndex(int index)
        {
            m_current_index = index;
        }

        @Override
        public int GetCurrentIndex()
        {
            return m_current_index;
        }

        public SpalteInfo(String name, int textflag)
        {
            this(name, textflag, -1, 0, 9999, null, -1, 15700);
        }

        public SpalteInfo(String name, int textflag, int percent)
        {
            this(name, textflag, percent, 0, 9999, null, -1, 15700);
        }

        public SpalteInfo(String name, int textflag, int percent, boolean expanding)
        {
            this(name, textflag, percent, 0, 9999, null, -1, 15700);
            SetAusgleich(expanding);
        }

        public SpalteInfo(String name, int textflag, int percent, int align)
        {
            this(name, textflag, percent, 0, 9999, null, -1, 15700);
            m_alignment = align;
        }

        public SpalteInfo(String name, int textflag, int percent, int minrange, int maxrange)
        {
            this(name, textflag, percent, minrange, maxrange, null, -1, 15700);
        }

        /**
         * A negative percent becomes 10. The preferred width is percent times 10 without scaling,
         * so 25 gives 250, while minimum and maximum widths are scaled.
         */
        public SpalteInfo(String name, int textflag, int percent, int minrange, int maxrange, ImageIcon icon, int sortkey, int iconflag)
        {
            if (percent < 0)
                percent = 10;

            setPreferredWidth(percent*10);
            setMinWidth(SwingSizeHelper.GetScaleInt(minrange));
            setMaxWidth(SwingSizeHelper.GetScaleInt(maxrange));
            setHeaderValue(name);
            setResizable(true);
            m_vorschlag_prozent = percent;

            m_textFlag = textflag;
            m_iconFlag = iconflag;
            m_icon = icon;
            m_name = name;
            m_vorschlag_hide = false;
        }

        public int GetAlign()
        {
            return m_alignment;
        }

        /**
         * -2 gives right, ALIGN_CENTER gives center, and 0, -1 and every other value give left.
         */
        public String GetAlignText()
        {
            if (m_alignment == -2)
                return "right";
            if (m_alignment == ALIGN_CENTER)
                return "center";
            return "left";
        }

        public Color GetBackColor()
        {
            return m_back_color;
        }

        @Override
        public int GetIconFlag()
        {
            return m_iconFlag;
        }

        /**
         * Wraps the text in nobr tags only for right-aligned columns.
         */
        public String GetNobr(String text)
        {
            if (m_alignment == -2)
                return TAG_NOBR_ON+text+TAG_NOBR_OFF;
            else
                return text;
        }

        /**
         * Hidden columns report zero maximum and preferred width so they take no space if they are
         * still in the column model.
         */
        @Override
        public int getMaxWidth()
        {
            if (m_hide)
                return 0;
            return super.getMaxWidth();
        }

        @Override
        public int getModelIndex()
        {
            return super.getModelIndex();
        }

        @Override
        public String GetName()
        {
            return m_name;
        }

        @Override
        public int getPreferredWidth()
        {
            int pref_width = super.getPreferredWidth();

            if (m_hide)
                return 0;
            else
                return pref_width;
        }

        @Override
        public int GetSortMode()
        {
            return m_sort_mode;
        }

        @Override
        public int GetTextFlag()
        {
            return m_textFlag;
        }

        @Override
        public boolean GetVorschlagHide()
        {
            return m_vorschlag_hide;
        }

        /**
         * Marks the column hidden and records hidden as the suggested state.
         */
        public SpalteInfo Hide()
        {
            m_hide = true;
            m_vorschlag_hide = true;
            return this;
        }

        /**
         * Values of zero or below, including the -1 default, report 0.
         */
        @Override
        public int GetVorschlagProzent()
        {
             if (m_vorschlag_prozent > 0)
                 return m_vorschlag_prozent;
             return 0;
        }

        @Override
        public int GetWidth()
        {
            return getWidth();
        }

        public boolean is_ausgleich()
        {
            return m_ausgleich;
        }

        public boolean is_backcolor()
        {
            return m_back_color != null;
        }

        @Override
        public boolean is_check_spalte()
        {
            return m_check_spalte;
        }


        public boolean is_editable()
        {
            return m_editable;
        }

        @Override
        public boolean is_hide()
        {
            return m_hide;
        }

        @Override
        public boolean is_icon_flag()
        {
            return m_iconFlag != 15700;
        }

        public boolean is_percent()
        {
            return m_vorschlag_prozent > 0;
        }

        public boolean is_selectable()
        {
            return m_selectable;
        }

        /**
         * Sort mode -1 makes InitSorter mark the column not sortable and SortSpalte ignore it.
         */
        @Override
        public SpalteInfo NoSort()
        {
            m_sort_mode = -1;
            return this;
        }

        public void SetAusgleich(boolean ausgleich)
        {
            m_ausgleich = ausgleich;
        }

        public void SetBackcolor(Color color)
        {
            this.m_back_color = color;
        }

        public void SetCheckSpalte()
        {
            m_check_spalte = true;
        }

        public ISpalteInfo SetEditable(boolean edit)
        {
            m_editable = edit;
            return this;
        }

        public ISpalteInfo SetIconFlag(int flag)
        {
             m_iconFlag = flag;
             return this;
        }

        public  void SetName(String name)
        {
            m_name = name;
            setHeaderValue(name);
        }


        public void SetSelectable(boolean selectable)
        {
            m_selectable = selectable;
        }

        public ISpalteInfo SetAlignCenter()
        {
            m_alignment = ALIGN_CENTER;
            return this;
        }

        public ISpalteInfo SetAlignLeft()
        {
            m_alignment = -1;
            return this;
        }

        public ISpalteInfo SetAlignRight()
        {
            m_alignment = -2;
            return this;
        }

        @Override
        public ISpalteInfo SetHide(boolean hide)
        {
            m_hide = hide;
            return this;
        }

        public void SetTextFlag(int flag)
        {
             m_textFlag = flag;
        }

        public void SetVorschlagProzent(int percent)
        {
            m_vorschlag_prozent = percent;
        }

        @Override
        public SpalteInfo SetWidth(int breite)
        {
            setPreferredWidth(breite);
            return this;
        }

        @Override
        public SpalteInfo SortAlpha()
        {
            m_sort_mode = 0;
            return this;
        }

        @Override
        public SpalteInfo SortBetrag()
        {
            m_sort_mode = 2;
            return this;
        }

        @Override
        public SpalteInfo SortDate()
        {
            m_sort_mode = 1;
            return this;
        }

        @Override
        public SpalteInfo SortInt()
        {
            m_sort_mode = 3;
            return this;
        }

        @Override
        public SpalteInfo SortTime()
        {
            m_sort_mode = 4;
            return this;
        }

        /**
         * Integer share of the total width: width 150 out of 600 gives 25; a total of 0 gives 0.
         */
        public  int GetProzentAnteil(int gesamtbreite)
        {
            if (gesamtbreite == 0)
                return 0;
            int anteil = (GetWidth()*100)/gesamtbreite;
            return anteil;
        }

        public boolean is_sortable()
        {
            return m_sort_mode != -1;
        }

        boolean is_supplier()
        {
            return m_supplier != null;
        }

        /**
         * Rows that are ObjectDTO with reading denied get the placeholder. The cache is consulted
         * even when caching is off, but filled only when SetCache was called; supplier exceptions
         * are logged and the cell shows "Fehler".
         */
        public Object get_value(T object)
        {
            if (!IsLeseberechtigung(object))
                return m_keine_leseberechtigung;

            if (m_supplier != null)
            {
                if (m_supplier_cache.containsKey(object))
                    return m_supplier_cache.get(object);

                try
                {
                    Object result = m_supplier.apply(object);
                    if (m_use_supplier_cache)
                        m_supplier_cache.put(object, result);

                    return result;
                }
                catch(Exception e)
                {
                    LogHelper.Error(e);
                    return "Fehler";
                }
            }
            return "";
        }

        private boolean IsLeseberechtigung(T object)
        {
             return ((object instanceof ObjectDTO) ? ((ObjectDTO) object).m_display_rule_lesen : true);
        }

        /**
         * Every new supplier gets a new empty cache, so values cached for an earlier supplier are
         * dropped.
         */
        public SpalteInfo SetValue(Function<T, Object> supplier)
        {
            m_supplier = supplier;
            m_supplier_cache = new HashMap<Object, Object>();
            return this;
        }

        public Function<T, Object> GetValueSupplier()
        {
            return m_supplier;
        }

        public SpalteInfo SetIcon(Function<T, Icon> supplier)
        {
            m_icon_supplier = supplier;
            return this;
        }

        /**
         * Null when no icon supplier is set.
         */
        public Icon GetIcon(T dto)
        {
            if (m_icon_supplier != null)
                return m_icon_supplier.apply(dto);
             return null;
        }

        /**
         * Turns on storing of supplier results keyed by row object; ClearSpalteCache empties them.
         */
        public SpalteInfo SetCache()
        {
            m_use_supplier_cache = true;
            return this;
        }

        public SpalteInfo SetKeineLeseberechtigung(Object keine_berechtigung)
        {
            m_keine_leseberechtigung = keine_berechtigung;
            return this;
        }


        public void clear_cache()
        {
            if (m_supplier_cache != null)
                m_supplier_cache.clear();

        }
    }



    /**
     * One container per file name is kept for the lifetime of the program; loading returns the
     * cached one, and SaveConfig writes every cached container to its file.
     */
    @XmlRootElement(namespace = "http://www.w3.org/2001/XMLSchema")
    public static class SpalteXmlContainer
    {
        private static final HashMap<String, SpalteXmlContainer> sm_filename_container_map = new HashMap<String, SpalteXmlContainer>();

        /**
         * A missing file yields an empty container, a file that fails to load is logged and also
         * yields an empty one; either way the result is cached under the file name, so the file is
         * read at most once.
         */
        public static SpalteXmlContainer GetXmlContainer(String filename)
        {
            if (sm_filename_container_map.containsKey(filename))
                return sm_filename_container_map.get(filename);

            SpalteXmlContainer container = null;

            if (!new File(filename).exists())
            {
                container = new SpalteXmlContainer();
                sm_filename_container_map.put(filename, container);
                return container;
            }

            try
            {
                // The file is read as UTF-8 through a buffered stream.
                JAXBContext context = JAXBContext.newInstance(SpalteXmlContainer.class);
                Unmarshaller um = context.createUnmarshaller();
                container = (SpalteXmlContainer) um.unmarshal( new InputStreamReader(
                  new BufferedInputStream( new FileInputStream( filename ) ), StandardCharsets.UTF_8 ) );

            }
            catch(Exception e)
            {
                LogHelper.Log1("SpalteXmlContainer.GetXmlContainer: Ladefehler "+e.getLocalizedMessage());
            }

            if (container == null)
                container = new SpalteXmlContainer();

            sm_filename_container_map.put(filename, container);
            return container;
        }

        public void SetSortSpalte(int sort_spalte, int sort_direction)
        {
            m_sort_spalte = sort_spalte;
            m_sort_direction = sort_direction;
        }

        public int GetSortSpalte()
        {
            return m_sort_spalte;
        }

        public int GetSortDirection()
        {
            return m_sort_direction;
        }


        /**
         * Public fields so JAXB maps them to XML elements.
         */
        public List<SpalteXmlParam> m_spalte_list = new LinkedList<SpalteXmlParam>();
        public Integer m_sort_spalte = 0;
        public Integer m_sort_direction = 1;

        private SpalteXmlContainer()
        {
        }

        public boolean IsEmpty()
        {
            return m_spalte_list.isEmpty();
        }

        /**
         * Matches stored entries to columns by position and stops at the first name mismatch or
         * when columns run out: stored A, B, X against columns A, B, C updates A and B only.
         */
        public void LoadSpalteInfo(List<SpalteInfo> spalteinfo_list)
        {
             Iterator<SpalteXmlParam> param_it = m_spalte_list.iterator();
            int size = spalteinfo_list.size();
            int index = 0;
            while(param_it.hasNext())
            {
                SpalteXmlParam spalteparam = param_it.next();
                SpalteInfo spalteinfo = spalteinfo_list.get(index);
                if (!spalteparam.LoadSpalteInfo(spalteinfo))
                    break;
                index += 1;
                if (index >= size)
                    break;
            }
        }

        /**
         * Writes formatted XML; failures are printed and logged and the file is left as it is.
         */
        private void SaveSpalteParam(String filename)
        {
            try
            {
                JAXBContext context = JAXBContext.newInstance(this.getClass());
                Marshaller marshaler = context.createMarshaller();
                marshaler.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT,Boolean.TRUE);
                marshaler.marshal(this, new File(filename));
            }
            catch(Exception e)
            {
                e.printStackTrace();
                LogHelper.Log2( "SpalteColumnModel.SaveSpalteParam: "+e.getLocalizedMessage());
            }
        }

        /**
         * Writes every cached container to its file name.
         */
        public static void SaveConfig()
        {
            Iterator<String> filename_it = sm_filename_container_map.keySet().iterator();

            while(filename_it.hasNext())
            {
                 String filename = filename_it.next();
                SpalteXmlContainer container = sm_filename_container_map.get(filename);
                if (container != null)
                    container.SaveSpalteParam(filename);
            }
        }

        public List<SpalteXmlParam> GetSpalteInfoList()
        {
            return m_spalte_list;
        }

        /**
         * Replaces the stored entries with one entry per given column in list order.
         */
        public void SetSpalteInfoList(List<SpalteInfo> spalte_list)
        {
            m_spalte_list.clear();
            Iterator<SpalteInfo> spalteinfo_it = spalte_list.iterator();

            while(spalteinfo_it.hasNext())
            {
                SpalteInfo spalteinfo = spalteinfo_it.next();
                SpalteXmlParam infoparam = new SpalteXmlParam(spalteinfo);
                m_spalte_list.add(infoparam);
            }
        }
    }

    /**
     * Width, hidden state, name and current index of one column; the public no-argument
     * constructor lets JAXB create it when reading.
     */
    public static class SpalteXmlParam implements Serializable
    {
        private static final long serialVersionUID = 1L;
        public int m_width = 0;
        public boolean m_hide = false;
        public String m_name = "";
        public int m_index = 0;

        public SpalteXmlParam()
        {
        }


        public SpalteXmlParam(ISpalteInfo info)
        {
            m_width = info.GetWidth();
            m_hide = info.is_hide();
            m_name = info.GetName();
            m_index = info.GetCurrentIndex();
        }

        public String GetName()
        {
            return m_name;
        }


        @Override
        public int hashCode()
        {
             return super.hashCode();
        }

        @Override
        public boolean equals(Object obj)
        {
            return super.equals(obj);
        }


        /**
         * Applies the stored values only when the name matches and reports whether it did.
         */
        public boolean LoadSpalteInfo(ISpalteInfo info)
        {
            if (m_name.equals(info.GetName()))
            {
                info.SetWidth(m_width);
                info.SetHide(m_hide);
                info.SetCurrentIndex(m_index);
                return true;
            }
            else
                return false;
        }
    }

    /**
     * One label and one checkbox are reused for every cell; each call sets text, border,
     * background, icon, alignment and colors anew so no state leaks between cells.
     */
    public class ZeileRenderer extends DefaultTableCellRenderer
    {
        protected JRenderLabel m_render_label = new JRenderLabel();
        protected JTriCheckBox m_render_checkbox = new JTriCheckBox();
        protected TableRenderBorder m_border = new TableRenderBorder();

        public ZeileRenderer()
        {
            if (SELECTION_COLOR == null)
                SELECTION_COLOR = SwingColorHelper.TABLE_SELECTION_COLOR;
            if (FIRSTLINE_COLOR == null)
                FIRSTLINE_COLOR = SwingColorHelper.TABLE_FIRSTLINE_COLOR;
            if (SECONDLINE_COLOR == null)
                SECONDLINE_COLOR = SwingColorHelper.TABLE_SECONDLINE_COLOR;

            m_render_checkbox.setHorizontalAlignment(SwingConstants.CENTER);
            m_render_label.setBorder(m_border);
            m_render_checkbox.setBorder(m_border);
            m_render_checkbox.setBorderPainted(true);
            m_render_checkbox.putClientProperty("UI_BACKGROUND_COLOR", Color.white);
            m_render_checkbox.putClientProperty("UI_TABLE_CHECKBOX", true);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean hasFocus, int row, int column)
        {
            JComponent render_component = null;
            boolean table_focus = m_table.hasFocus();

            // A null value shows "...", a Boolean or the tri-state string uses the checkbox,
            // anything else its toString text.
            if (value == null)
            {
                m_render_label.setText("...");
                render_component = m_render_label;
            }
            else if (value instanceof Boolean)
            {
                m_render_checkbox.setSelected((Boolean) value);
                render_component = m_render_checkbox;
            }
            else if (BOOLEAN_TRISTATE.equals(value))
            {
                m_render_checkbox.setTriState();
                render_component = m_render_checkbox;
            }
            else
            {
                m_render_label.setText(value.toString());
                render_component = m_render_label;
            }

            // The row here is a view row, which IsRowEnabled expects.
            boolean enabled = IsRowEnabled(row) && table.isEnabled();

            // The alignment comes from the column at the model index of the view column; a column
            // index outside the visible columns makes GetSpalteInfo throw.
            int align = GetSpalteInfo(table.convertColumnIndexToModel(column)).GetAlign();

           if (ChangeFocusColor())
            {
                RenderHelper.EnsureRenderBorder(render_component, row, selected, table_focus);
                RenderHelper.EnsureRenderBackground(render_component, row, selected, enabled, table_focus);
            }
            else
            {
                RenderHelper.EnsureRenderBorder(render_component, row, selected);
                RenderHelper.EnsureRenderBackground(render_component, row, selected, enabled);
            }

            RenderHelper.EnsureIcon(render_component, value);
            RenderHelper.EnsureRenderAlign(render_component, align);
            RenderHelper.EnsureFontForeground(render_component, enabled, m_row_enabled_color, m_row_disabled_color);

            return render_component;
        }
    }


    /**
     * Tracks the pressed button for the hover alpha and turns clicks into selection and click
     * handling; mouseClicked checks viewport clicks first, then right button, then double click,
     * then left click.
     */
    public class TableMouseAdapter extends MouseAdapter
    {
        @Override
        public void mousePressed(MouseEvent event)
        {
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
        public void mouseClicked(MouseEvent event)
        {

            Object source = event.getSource();

            if (!m_table.isEnabled())
                return;

            RepaintHooverIcon();

            // A click on the message viewport, outside the rows, clears the selection only when
            // SetNoSelection was called.
            if ((source == m_message_viewport) && m_viewport_select)
            {
                m_selected_item = null;
                ClearSelection();
            }
            else if (SwingUtilities.isRightMouseButton(event))
            {
                Point mouse_pos = new Point(event.getX(), event.getY());
                int row = m_table.rowAtPoint(mouse_pos);

                // The row under the pointer is selected first so right-click handlers and the
                // check menu act on it.
                m_table.getSelectionModel().setSelectionInterval(row,row);
                OnRightButtonClicked();
            }
            else if ((event.getClickCount() == DOUBLE_CLICK) && (source == m_table))
            {
                // In double-click mode the row is selected here, past the veto, before the
                // double-click handling reads the selection.
                if (m_select_doubleclick)
                {
                    Point mouse_pos = new Point(event.getX(), event.getY());
                    SelectTable(mouse_pos);
                }
                OnDoubleClicked();
            }
            else if (SwingUtilities.isLeftMouseButton(event))
            {
                // In double-click mode single clicks neither select nor report a click.
                if (!m_select_doubleclick)
                {
                    Point mouse_pos = new Point(event.getX(), event.getY());
                    SelectTable(mouse_pos);
                    int row = m_table.rowAtPoint(mouse_pos);
                    int column = m_table.columnAtPoint(mouse_pos);
                    OnLeftButtonClicked(row, column);
                }
            }

        }


        /**
         * Logs the event id, position and component only at log level 3 or higher.
         */
        private void LogEvent(String message, MouseEvent event)
        {
                if (LogHelper.LOG_LEVEL >= 3)
                {
                    int id = event.getID();
                    double x = event.getX();
                    double y = event.getY();
                    Component comp = event.getComponent();
                    LogHelper.Log3(message + StringHelper.Format(" (id:%s, x:%s, y:%s, comp:%s",
                        id, x, y, comp));
                }

        }

        /**
         * In double-click selection mode the clicked row is selected past the veto; the selection
         * is then read back into m_selected_item.
         */
        private void SelectTable(Point mouse_pos)
        {
            int row = m_table.rowAtPoint(mouse_pos);
            m_select_veto = true;
            if (m_select_doubleclick)
                m_table.getSelectionModel().setSelectionInterval(row, row);
            m_select_veto = false;
            m_selected_item = GetSelectedObject();

        }

        /**
         * Leaving the component clears the hover icon and the pressed state, so the next entry
         * starts with the plain alpha.
         */
        @Override
        public void mouseExited(MouseEvent e)
        {
            ClearMouseOver();
            m_mouse_button_pressed = false;
        }

        @Override
        public void mouseMoved(MouseEvent e)
        {
            CheckMouseOver();
        }

        /**
         * Scrolling moves rows under a still pointer, so the icon is cleared and the row and slot
         * computed again.
         */
        @Override
        public void mouseWheelMoved(MouseWheelEvent e)
        {
            ClearHooverIcon();
            CheckMouseOver();
        }

    }


    /**
     * Compares times parsed by StringHelper.timeExt; a null on either side or a parse failure
     * compares equal.
     */
    public static class TimeStringComparator implements Comparator<String>
    {
        @Override
        public int compare(String strDate1, String strDate2)
        {
            try
            {
                if ((strDate1 == null) || (strDate2 == null))
                    return 0;
                MyCalendar date1 = StringHelper.timeExt(strDate1);
                MyCalendar date2 = StringHelper.timeExt(strDate2);
                return date1.compareTo(date2);
            }
            catch(Exception e)
            {
                e.printStackTrace();
                return 0;
            }
        }
    }

}
