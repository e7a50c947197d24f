/*
 * Keeps one DTOContent at a time and three listener lists. Every change goes into the content
 * first, and then the matching listeners are scheduled through SwingBasic.Run. DTOContent
 * synchronises its methods on the instance, so other threads may add DTOs and links while the UI
 * reads copies. GetHinweisList checks a single DTO against today's date and its own flags, and
 * does not use the stored content.
 */
package de.zenlatro.core.helper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import de.zenlatro.core.network.helper.ZenlatroUID;
import de.zenlatro.swing.helper.SwingBasic;
import persistent.dto.AufgabeDTO;
import persistent.dto.BrowseDTO;
import persistent.dto.DatumDTO;
import persistent.dto.DocumentDTO;
import persistent.dto.DocumentDTOHelper;
import persistent.dto.FristDTO;
import persistent.dto.ObjectDTO;
import persistent.dto.TerminDTO;
import persistent.dto.VermerkDTO;
import persistent.dto.WvDTO;

/**
 * Hält den Inhalt des geöffneten Objekts (Akte, Person, Ordner) als DTOContent und meldet
 * Änderungen an die verbundenen Anzeigen (Titelleiste, Zeitleiste). Die Meldungen laufen im
 * Swing-Thread:
 * - ConnectUpdateDTO: der ganze Inhalt wurde ersetzt (SetDTOContent),
 * - ConnectCallbackDTO: ein DTO des Inhalts hat sich geändert (UpdateDTO),
 * - ConnectCallbackUIDs: mehrere DTOs haben sich geändert, sie werden mitgegeben (UpdateDTOs).
 */
public class DTOContentHelper
{
    /**
     * Die DTOs eines geöffneten Objekts: das BrowseDTO selbst, die DTOs, die dazu gehören
     * (Termine, Fristen, Wiedervorlagen, Aufgaben, Vermerke, Dokumente ...), und die Verknüpfungen
     * zwischen ihnen. Ein DTO gehört über seine UID dazu; ein neues DTO mit derselben UID ersetzt
     * das alte an seiner Stelle. Verknüpfungen gelten in beide Richtungen.
     */
    public static class DTOContent
    {
        private final BrowseDTO m_browse_dto;
        /**
         * Insertion order is kept, and a put with an existing UID replaces the DTO without moving
         * it, so GetDTOs lists DTOs in order of first arrival.
         */
        private final Map<ZenlatroUID, ObjectDTO> m_dto_map = new LinkedHashMap<>();
        /**
         * Each link is stored under both UIDs, so a lookup from either side finds it.
         */
        private final Map<ZenlatroUID, Set<ZenlatroUID>> m_link_map = new HashMap<>();

        public DTOContent(BrowseDTO browse_dto)
        {
            m_browse_dto = browse_dto;
        }

        public BrowseDTO GetBrowseDTO()
        {
            return m_browse_dto;
        }

        /**
         * Nimmt das DTO auf oder ersetzt das DTO mit derselben UID. DTOs ohne UID werden nicht
         * aufgenommen.
         */
        public synchronized void AddDTO(ObjectDTO dto)
        {
            // A DTO with a null UID, or with one that ZenlatroUID.IsNotNull rejects, is dropped
            // without any sign to the caller.
            if (dto != null && ZenlatroUID.IsNotNull(dto.m_zenlatro_uid))
                m_dto_map.put(dto.m_zenlatro_uid, dto);
        }

        /**
         * Verknüpft zwei Objekte in beide Richtungen; eine Verknüpfung mit sich selbst zählt nicht.
         */
        public synchronized void AddLink(ZenlatroUID uid1, ZenlatroUID uid2)
        {
            if (!ZenlatroUID.IsNotNull(uid1) || !ZenlatroUID.IsNotNull(uid2) || uid1.equals(uid2))
                return;
            // The sets absorb repeats: AddLink(a, b) followed by AddLink(b, a) leaves a -> {b} and
            // b -> {a}.
            m_link_map.computeIfAbsent(uid1, uid -> new LinkedHashSet<>()).add(uid2);
            m_link_map.computeIfAbsent(uid2, uid -> new LinkedHashSet<>()).add(uid1);
        }

        /**
         * Das DTO zur UID (auch das BrowseDTO), null wenn es nicht zum Inhalt gehört.
         */
        public synchronized ObjectDTO GetDTO(ZenlatroUID uid)
        {
            // The BrowseDTO is kept outside the map and checked first, which is why GetDTOs never
            // lists it.
            if (m_browse_dto != null && uid != null && uid.equals(m_browse_dto.m_zenlatro_uid))
                return m_browse_dto;
            return m_dto_map.get(uid);
        }

        /**
         * Alle DTOs des Inhalts, die Instanz von klasse sind (GetDTOs(DatumDTO.class) liefert
         * Termine, Wiedervorlagen und Fristen), in der Reihenfolge der Aufnahme; ohne das BrowseDTO.
         * Eine neue Liste.
         */
        public synchronized <T> List<T> GetDTOs(Class<T> klasse)
        {
            // The list is built under the lock as a fresh list, so the caller may iterate it while
            // other threads keep adding.
            List<T> dto_list = new ArrayList<>();
            for (ObjectDTO dto : m_dto_map.values())
            {
                if (klasse.isInstance(dto))
                    dto_list.add(klasse.cast(dto));
            }
            return dto_list;
        }

        /**
         * Die UIDs aller mit uid verknüpften Objekte, gleich in welcher Richtung verknüpft, ohne
         * Doppelte. Eine neue Liste, leer ohne Verknüpfung.
         */
        public synchronized List<ZenlatroUID> GetAllLinks(ZenlatroUID uid)
        {
            Set<ZenlatroUID> link_set = m_link_map.get(uid);
            // Copied so the caller cannot change the stored set.
            return link_set == null ? new ArrayList<>() : new ArrayList<>(link_set);
        }
    }

    /**
     * volatile, so a content set on one thread is seen by readers on any other thread.
     */
    private volatile DTOContent m_content = null;

    /**
     * Copy-on-write lists let listeners be connected while a notification loop is running; the
     * loop keeps iterating its own snapshot.
     */
    private final List<Runnable> m_update_list = new CopyOnWriteArrayList<>();
    private final List<Runnable> m_callback_dto_list = new CopyOnWriteArrayList<>();
    private final List<Consumer<Collection<ObjectDTO>>> m_callback_uids_list = new CopyOnWriteArrayList<>();

    /**
     * Der aktuelle Inhalt, null solange keiner gesetzt ist.
     */
    public DTOContent GetDTOContent()
    {
        return m_content;
    }

    public void ConnectUpdateDTO(Runnable call)
    {
        m_update_list.add(call);
    }

    public void ConnectCallbackDTO(Runnable call)
    {
        m_callback_dto_list.add(call);
    }

    public void ConnectCallbackUIDs(Consumer<Collection<ObjectDTO>> call)
    {
        m_callback_uids_list.add(call);
    }

    /**
     * Ersetzt den ganzen Inhalt (neu geladen oder anderes Objekt geöffnet).
     */
    public void SetDTOContent(DTOContent content)
    {
        // Set before notifying, so a listener that calls GetDTOContent sees the new content.
        m_content = content;
        for (Runnable call : m_update_list)
            SwingBasic.Run(call);
    }

    /**
     * Ein DTO wurde geändert oder neu angelegt: es kommt in den Inhalt.
     */
    public void UpdateDTO(ObjectDTO dto)
    {
        // Read once into a local, so a concurrent SetDTOContent cannot swap or clear the content
        // between the null check and AddDTO.
        DTOContent content = m_content;
        if (content == null)
            return;
        content.AddDTO(dto);
        // Listeners run even when AddDTO dropped a DTO without UID.
        for (Runnable call : m_callback_dto_list)
            SwingBasic.Run(call);
    }

    /**
     * Mehrere DTOs wurden geändert oder neu angelegt: sie kommen in den Inhalt und werden den
     * Empfängern übergeben.
     */
    public void UpdateDTOs(Collection<ObjectDTO> dto_list)
    {
        DTOContent content = m_content;
        if (content == null)
            return;
        for (ObjectDTO dto : dto_list)
            content.AddDTO(dto);
        // One copy is shared by all consumers, so later changes the caller makes to dto_list do
        // not reach listeners that run afterwards. It also still holds any DTOs that AddDTO
        // rejected.
        List<ObjectDTO> kopie = new ArrayList<>(dto_list);
        for (Consumer<Collection<ObjectDTO>> call : m_callback_uids_list)
            SwingBasic.Run(() -> call.accept(kopie));
    }

    // -----------------------------------------------------------------
    // Hinweise

    /**
     * Hinweise zu einem DTO, wie die Zeitleiste sie am Objekt zeigt:
     * - Termin, Frist, Wiedervorlage: nicht erledigt und das Datum liegt vor heute,
     * - Wiedervorlage: ihre Notiz (die sonst nirgends erscheint),
     * - Aufgabe: weder ausgeführt noch hinfällig und der Ausführungstag liegt vor heute,
     * - Vermerk: weder gelesen noch erledigt,
     * - Dokument: Posteingang ohne Lesedatum.
     * Andere DTOs und null: keine Hinweise. Immer eine neue Liste.
     */
    public static List<String> GetHinweisList(ObjectDTO dto)
    {
        List<String> hinweis_list = new ArrayList<>();

        // Checked first, so an overdue Wiedervorlage yields its note followed by the overdue text.
        if (dto instanceof WvDTO wv && wv.m_notiz != null && !wv.m_notiz.isBlank())
            hinweis_list.add(wv.m_notiz.trim());

        // Example: an unfinished FristDTO dated yesterday gives one entry, while a finished one or
        // one dated today falls through to the else branches.
        if (dto instanceof DatumDTO datum && !datum.m_erledigt && IsVorHeute(datum.m_datum))
        {
            // A DatumDTO of any other type passes the test but adds no text.
            if (dto instanceof TerminDTO)
                hinweis_list.add("Der Termin ist vorbei, aber nicht erledigt");
            else if (dto instanceof FristDTO)
                hinweis_list.add("Die Frist ist abgelaufen, aber nicht erledigt");
            else if (dto instanceof WvDTO)
                hinweis_list.add("Die Wiedervorlage ist überfällig");
        }
        else if (dto instanceof AufgabeDTO aufgabe)
        {
            if (!aufgabe.m_erledigt && !aufgabe.m_ausgeführt && IsVorHeute(aufgabe.m_ausführenAm))
                hinweis_list.add("Die Aufgabe ist überfällig");
        }
        else if (dto instanceof VermerkDTO vermerk)
        {
            if (!vermerk.m_gelesen && !vermerk.m_erledigt)
                hinweis_list.add("Der Vermerk ist noch nicht gelesen");
        }
        else if (dto instanceof DocumentDTO document)
        {
            if (DocumentDTOHelper.IsPosteingang(document) && document.m_gelesen_datum == null)
                hinweis_list.add("Der Posteingang ist noch nicht gelesen");
        }

        return hinweis_list;
    }

    private static boolean IsVorHeute(Date datum)
    {
        // A missing date never counts as past.
        return datum != null && new MyCalendar(datum).IsVergangenheitDate();
    }
}
