package de.zenlatro.swing.control;

import de.zenlatro.core.helper.ListHelper;
import de.zenlatro.core.network.helper.ZenlatroUID;
import de.zenlatro.jpa.helper.ObjectInfoHelper;
import de.zenlatro.jpa.helper.PrefetchHelper;
import de.zenlatro.jpa.network.Network;
import de.zenlatro.swing.helper.SwingBasic;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JTable;

import persistent.IObjectInfo;

/**
 * Rows hold only ZenlatroUIDs. Text and icons are looked up per cell through the client manager,
 * and only the first MAX_PREFETCH objects are preloaded.
 */
public class LazyTableControl extends AbstractLazyTableModel<ZenlatroUID> {

    /** This version UID. */
    private static final long serialVersionUID = 1L;

    /** Unterdrueckt das Vorabladen der Objekte. */

    private boolean m_no_prefetch = false;

    /** Anzuzeigender Text in Tabelle. */
    private int m_display_text_flag;

    /**
     * Item-Flags, die gesetzt werden muessen
     */
    private List<Integer> m_data_get_prefetch = new LinkedList<>();

    /** Maximale Anzahl der vorab geladenen Elemente. */
    static final int MAX_PREFETCH = 30;

    /**
     * Instantiates a new lazy table control.
     * 
     * @param view
     *            the view
     */
    public LazyTableControl(JTable view) {
        // Sorting is off by default for this table.
        super(view);
        // default: keine Sortierung in dieser Tabelle
        m_no_sort = true;
    }

    /**
     * Inits the view.
     * 
     * @param view
     *            the view
     */
    @Override
    protected void InitView(JTable view) {
        super.InitView(view);
    }

    /**
     * Diese Funktion überladet GetItemData und wird ueberladen für das für
     * ObjectInfoTabelle notwendige Bestimmen des Objektes und des richtigen
     * Feldes.
     * 
     * @param rowIndex
     *            the row index
     * @param columnIndex
     *            the column index
     * @return the object
     */
    @Override
    public String GetItemData(int rowIndex, int columnIndex) {
        // "- - -" is shown when the id is null or no object info is found.
        IObjectInfo objectinfo = GetObjectInfo(m_object_info_list.get(rowIndex));
        if (objectinfo != null) {
            return objectinfo.GetItemText(m_spalte_column_model.GetSpalte(columnIndex).GetTextFlag(), 0);
        }
        return "- - -";
    }

    /**
     * Diese Funktion überlädt GetItemIcon und wird überladen für das für
     * ObjectInfoTabelle notwendige Ermitteln des Objektes und des richtigen
     * Feldes.
     * 
     * @param rowIndex
     *            the row index
     * @param columnIndex
     *            the column index
     * @return the object
     */
    @Override
    public Icon GetItemIcon(int rowIndex, int columnIndex) {
        MyAbstractTableModel.SpalteInfo spalte_info = GetSpalteInfo(columnIndex);
        // Only icon columns get an icon. All other columns return null.
        if (spalte_info.is_icon_flag()) {
            IObjectInfo objectinfo = GetObjectInfo(m_object_info_list.get(rowIndex));
            if (objectinfo != null) {
                return objectinfo.GetItemIcon(spalte_info.GetIconFlag(), m_kontext_flag);
            }
        }
        return null;
    }

    /**
     * Returns idas objektinfo des angegebenen ids
     * 
     * @param id
     *            the id
     * @return the object info
     */
    protected IObjectInfo GetObjectInfo(ZenlatroUID id) {
        if (id == null) {
            return null;
        }
        // Without a client manager every lookup yields null. Cells then show "- - -", and the
        // checked and object lists come back empty.
        if (Network.IsClientManager()) {
            return Network.GetClientManager().GetObjectInfoFromZenlatroUID(id);
        }
        return null;
    }

    /**
     * Returns das GetSelectedLazyObject.
     * 
     * @return the selected lazy object
     */
    public IObjectInfo GetSelectedLazyObject() {
        return GetObjectInfo(GetSelectedObject());
    }

    /**
     * Returns das erste Objekt der Tabelle oder null, falls sie leer ist.
     * 
     * @return the first lazy object
     */
    public IObjectInfo GetFirstLazyObject() {
        // This guard avoids calling GetFirstObject on an empty table.
        if (m_object_info_list.isEmpty()) {
            return null;
        }
        return GetObjectInfo(GetFirstObject());
    }

    /**
     * Returns das GetLazyCheckedList.
     * 
     * @return the lazy checked list
     */
    public List<IObjectInfo> GetLazyCheckedList() {
        // Checked ids that do not resolve are dropped, so the result can be shorter than the
        // checked list.
        List<ZenlatroUID> check_id_list = super.GetCheckedList();
        List<IObjectInfo> check_info_list = new LinkedList<>();
        Iterator<ZenlatroUID> check_id_it = check_id_list.iterator();
        while (check_id_it.hasNext()) {
            ZenlatroUID check_id = check_id_it.next();
            IObjectInfo check_info = GetObjectInfo(check_id);
            if (check_info != null) {
                check_info_list.add(check_info);
            }
        }
        return check_info_list;
    }

    /**
     * Set s das DisplayTextFlag für diese Tabelle.
     * 
     * @param flag
     *            the new display text flag
     */
    public void SetDisplayTextFlag(int flag) {
        m_display_text_flag = flag;
    }

    /**
     * Gibt den Namen des selektierten Tabellenobjekts dieser Tabelle wieder,
     * auf 40 Zeichen gekuerzt.
     * 
     * @param selected_object
     *            the selected object
     * @return the object display name
     */
    @Override
    protected String GetObjectDisplayName(ZenlatroUID selected_object) {
        // Hole das Info des selektierten Objekts
        IObjectInfo info = GetObjectInfo(GetSelectedObject());
        if (info == null) {
            return "- - -";
        }
        // Frage Text dieses Objekts ab
        String object_name = info.GetItemText(m_display_text_flag);
        // Names longer than 40 characters are cut to 40 and get "... " appended. For example, a
        // 50-character name becomes 44 characters. The text comes from the current selection, not
        // from the parameter.
        if (object_name.length() > 40) {
            object_name = object_name.substring(0, 40) + "... ";
        }
        return object_name;
    }

    /**
     * Diese Funktion wird aufgerufen wenn ein Doppelklick ausgefuehrt wurde.
     */
    @Override
    protected void OnDoubleClicked() {
        if (m_table == null) {
            return;
        }
        // uebernimm nur Doppelklicks, falls das modul dieser Tabelle auch
        // enabled ist
        if (!m_viewEnabled) {
            return;
        }

        // Lade das aktuell ausgewählte Objekt
        IObjectInfo selectInfo = GetSelectedLazyObject();
        if (selectInfo == null) {
            // Wenn nichts selektiert ist, Abbruch
            return;
        }

        // Wenn bereits ein DoubleClickAction gesetzt ist, führe diese aus
        if (m_doubleclick_action != null) {
            // The action's result is cast to Boolean, and the returntrue signal is emitted only
            // for true. Any exception is printed and swallowed, including a cast failure or a null
            // result. m_signal_doubleclicked below is still emitted in every case, whether or not
            // an action is set.
            try {
                // Führe den DoubleClickAction aus
                if (m_doubleclick_action.run(selectInfo)) {
                    m_signal_doubleclicked_returntrue.Emit(selectInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Sende ein Signal, ass der Doubleclick ausgefuehrt wurde
        m_signal_doubleclicked.Emit();
    }

    /**
     * Setzt den Inhalt der Tabelle auf die uebergebenen Objekte.
     * 
     * @param info_list
     *            list of {@link IObjectInfo}
     */
    public void SetLazyObjectList(List<IObjectInfo> info_list) {
        // This path does no prefetch, does not call CheckFirstSelect and emits no
        // m_data_changed_signal, unlike SetAndPrefetchObjectList.
        ClearObjectList();
        Iterator<IObjectInfo> info_it = info_list.iterator();
        while (info_it.hasNext()) {
            IObjectInfo info = info_it.next();
            // ZenlatroUID dieses info-objects
            ZenlatroUID id = info.GetZenlatroUID();
            // konvertiere Objekt in ZenlatroUID
            m_object_info_list.add(id);
        }
        // CheckAlle Objekte
        CheckControl();
        OnInhaltChanged();
    }

    /**
     * Sets the prefetch objekt list.
     * 
     * @param id_array
     *            the new prefetch objekt list
     */
    public void SetAndPrefetchObjectList(List<ZenlatroUID> id_array) {
        ClearObjectList();
        // AddLazy
        AddAndPrefetchObjectList(id_array);
    }

    /**
     * Leert die Objectlist.
     */
    protected void ClearObjectList() {
        m_object_info_list.clear();
    }

    /**
     * Add objekt list and prefetch.
     * 
     * @param id_array
     *            the id_array
     */
    public void AddAndPrefetchObjectList(List<ZenlatroUID> id_array) {
        // The ids are appended before prefetching. The check, content refresh, first selection and
        // data-changed signal all run only from the prefetch callback.
        m_object_info_list.addAll(id_array);
        // Lade Inhalt der Tabelle nach
        PrefetchAsync(() -> {
            // CheckAlle Objekte
            CheckControl();
            OnInhaltChanged();
            CheckFirstSelect();
            // Sende Signal, dass sich eine Daten geändert haben
            m_data_changed_signal.Emit();
        });
    }

    /**
     * Selektiert das uebergebene Objekt.
     * 
     * @param object
     *            of {@link IObjectInfo}
     */
    public void SelectObject(IObjectInfo object) {
        if (object != null) {
            super.SelectObject(object.GetZenlatroUID());
        } else {
            super.SelectObject(null);
        }
    }

    /**
     * Laedt Text und Icons der ersten Elemente synchron nach.
     */
    @Override
    protected void Prefetch() {
        // wenn prefetch nicht erlaubt ist, keine ausführung
        if (m_no_prefetch) {
            return;
        }

        // The synchronous path loads only text and icons. The data gets from AddDataPrefetch are
        // used only by PrefetchAsync.
        if (m_object_info_list.isEmpty()) {
            return;
        }

        // hole die ersten MAX_PREFETCH elemente

        List<IObjectInfo> neu_fetch = ObjectInfoHelper.ConvertFromUIDList(m_object_info_list, MAX_PREFETCH);
        // lade Text der ersten MAx prefatch_class_info nach
        new PrefetchHelper().AddTextPrefetch(neu_fetch, GetTextFlagArray()) // lade
                                                                            // 1.
                                                                            // die
                                                                            // Text-
                                                                            // und
                                                                            // iconflags
                .AddIconPrefetch(neu_fetch, GetIconFlagArray()) // lade 2. die
                                                                // icons
                .RunPrefetchSync(); // lade nach
    }

    /**
     * Both early exits still hand awt_runner to SwingBasic.Run, so callers always get their
     * refresh and signal. Otherwise the runner is passed to PrefetchHelper wrapped in
     * SwingBasic.Run. The loads are added in this order: text, icons, then the extra data gets.
     */
    private void PrefetchAsync(Runnable awt_runner) {
        if (m_no_prefetch) {
            SwingBasic.Run(awt_runner);
            return;
        }

        if (m_object_info_list.isEmpty()) {
            SwingBasic.Run(awt_runner);
            return;
        }

        // hole die ersten MAX_PREFETCH elemente

        List<IObjectInfo> neu_fetch = ObjectInfoHelper.ConvertFromUIDList(m_object_info_list, MAX_PREFETCH);
        // lade Text der ersten MAx prefatch_class_info nach
        new PrefetchHelper(() -> SwingBasic.Run(awt_runner)).AddTextPrefetch(neu_fetch, GetTextFlagArray()) // lade
                                                                                                            // 1.
                                                                                                            // die
                                                                                                            // Text-
                                                                                                            // und
                                                                                                            // iconflags
                .AddIconPrefetch(neu_fetch, GetIconFlagArray()) // lade 2. die
                                                                // icons
                .AddDataPrefetch(neu_fetch, ListHelper.ToIntArray(m_data_get_prefetch)) // lade
                                                                                        // 3.
                                                                                        // die
                                                                                        // gewünschte
                                                                                        // Daten
                .RunPrefetch(); // lade asynchron nach
    }

    /**
     * (Optional) Fuegt ein zusaetzliches Data-Get(x)-prefetch hinzu, das nach
     * Text und Icon geladen wird. (x) ist der uebergebene int message.
     *
     * @param message
     *            the message
     * @return LazyTableControl
     */
    public LazyTableControl AddDataPrefetch(int message) {
        // Duplicate messages are kept. They affect only later asynchronous prefetches.
        m_data_get_prefetch.add(message);
        return this;
    }

    /**
     * Get die Liste der Elemente als ObjectInfo-Set.
     * 
     * @return LazyObjectSet set
     */
    public List<IObjectInfo> GetLazyObjectSet() {
        // Unresolved ids are skipped, so list positions need not match table rows.
        List<IObjectInfo> objectinfo_list = new LinkedList<>();
        // Frage für gegebene IDs jweils das Objekt ab
        Iterator<ZenlatroUID> object_id_it = m_object_info_list.iterator();
        while (object_id_it.hasNext()) {
            ZenlatroUID object_id = object_id_it.next();
            IObjectInfo objectinfo = GetObjectInfo(object_id);
            if (objectinfo != null) {
                objectinfo_list.add(objectinfo);
            }
        }
        return objectinfo_list;
    }

    /**
     * This is one-way, with no shown way to turn prefetching back on. Afterwards both prefetch
     * paths skip loading, and the asynchronous path only runs its callback.
     */
    public void SetNoPrefetch() {
        m_no_prefetch = true;
    }

}
