/*
 * Builds a day-by-day timeline from case DTOs. Appointments, deadlines, resubmissions, tasks,
 * notes and documents each become one object plus dated event lines and hints. These are grouped
 * into rows keyed by a date string. SetDtoList is the main entry: it caps the list, adds each DTO,
 * then adds the objects those DTOs link to that are not in the list themselves, and passes their
 * UIDs to HideObjects. Rows stay in a map until Commit sorts them and hands them to the panel. A
 * static ColorStatus holds the per-type colours shared by every controller, and the popup behind
 * the colour button edits them.
 */
package de.zenlatro.swing.timeline;

import de.zenlatro.core.helper.DTOContentHelper;
import de.zenlatro.core.helper.DTOContentHelper.DTOContent;
import de.zenlatro.core.helper.GsonHelper;
import de.zenlatro.core.helper.ListHelper;
import de.zenlatro.core.helper.MyCalendar;
import de.zenlatro.core.helper.StringHelper;
import de.zenlatro.core.network.helper.ZenlatroUID;
import de.zenlatro.core.persistent.hilfsklassen.ZenlatroIcon;
import de.zenlatro.jpa.helper.KanzleiDaten;
import de.zenlatro.jpa.helper.ZeitenHelper;
import de.zenlatro.jpa.verwaltung.DocumentVerwaltungCore;
import de.zenlatro.swing.components.MessagePopup;
import de.zenlatro.swing.components.MessagePopup.Modus;
import de.zenlatro.swing.control.ButtonControl;
import de.zenlatro.swing.helper.SwingBasic;
import de.zenlatro.swing.helper.SwingSizeHelper;
import de.zenlatro.swing.timeline.JTimeLinePanel.TimeLineZeile;

import java.awt.Color;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.function.Function;

import javax.swing.JButton;
import javax.swing.JComponent;

import persistent.VersandStatus;
import persistent.dto.AufgabeDTO;
import persistent.dto.DocumentDTO;
import persistent.dto.DocumentDTOHelper;
import persistent.dto.FristDTO;
import persistent.dto.FristDTOHelper;
import persistent.dto.ObjectDTO;
import persistent.dto.TerminDTO;
import persistent.dto.VermerkDTO;
import persistent.dto.WvDTO;

public class TimeLineController 
{
	/**
	 * Non-null exactly while the colour popup is open. The close callback resets it, and
	 * OnColorPopup checks it to refuse a second popup.
	 */
	private MessagePopup m_message_popup;
	
	public void Repaint()
	{
		m_time_line.repaint();
	}
	
	/**
	 * Per-type colours for timeline objects. GetString and Get convert them to and from a string
	 * through GsonHelper, and the field initialisers give the defaults.
	 */
	public static class ColorStatus 
	{
		ColorValue termin_color   = new ColorValue(56, 105, 167);
		ColorValue frist_color    = new ColorValue(206, 44, 44);
		ColorValue wv_color       = new ColorValue(68, 158, 241, 255);
		ColorValue aufgabe_color  = new ColorValue(254, 138, 0);
		ColorValue vermerk_color  = new ColorValue(177, 175, 175);
		ColorValue doc_color      = new ColorValue(41, 106, 29);
		
		/**
		 * Copies each of the six colours into this instance's existing ColorValue objects via Set.
		 * The field objects are never replaced, so anyone holding them keeps the same references.
		 */
		public void CopyFrom(ColorStatus status)
		{
			termin_color.Set(status.termin_color.Get());
			frist_color.Set(status.frist_color.Get());
			wv_color.Set(status.wv_color.Get());
			aufgabe_color.Set(status.aufgabe_color.Get());
			vermerk_color.Set(status.vermerk_color.Get());
			doc_color.Set(status.doc_color.Get());
		}

		@Override
		public boolean equals(Object o)
		{
			if (this == o)
				return true;
			if (o == null || getClass() != o.getClass())
				return false;

			ColorStatus that = (ColorStatus) o;

			if (!termin_color.equals(that.termin_color))
				return false;
			if (!frist_color.equals(that.frist_color))
				return false;
			if (!wv_color.equals(that.wv_color))
				return false;
			if (!aufgabe_color.equals(that.aufgabe_color))
				return false;
			if (!vermerk_color.equals(that.vermerk_color))
				return false;
			return doc_color.equals(that.doc_color);
		}

		/**
		 * Combines the six colour hashes with the multiplier 31 over the same fields that equals
		 * compares, so equal instances hash equally.
		 */
		@Override
		public int hashCode()
		{
			int result = termin_color.hashCode();
			result = 31 * result + frist_color.hashCode();
			result = 31 * result + wv_color.hashCode();
			result = 31 * result + aufgabe_color.hashCode();
			result = 31 * result + vermerk_color.hashCode();
			result = 31 * result + doc_color.hashCode();
			return result;
		}
		
		public String GetString()
		{
			return GsonHelper.GetGsonString(this);
		}
		
		/**
		 * Parses a string made by GetString. An empty string, or any exception thrown while
		 * parsing, gives a fresh default ColorStatus, so bad stored input never raises from here.
		 */
		public static ColorStatus Get(String str)
		{
			if (StringHelper.IsEmpty(str))
				return new ColorStatus();
			
			try
			{				
				return GsonHelper.GetGsonObject(str, ColorStatus.class);				
			}
			catch (Exception e) 
			{
				return new ColorStatus();
			}
		}
	}
	
	/**
	 * One colour set shared by every controller. SetColorStatus and ResetColorStatus copy into it
	 * rather than replace it, so a reference from GetColorStatus stays the live instance.
	 */
	private static  ColorStatus m_color_status = new ColorStatus();
	
	public static ColorStatus GetColorStatus() 
	{
		return m_color_status;
	}
	
	public static void SetColorStatus(ColorStatus color_status)
	{
		m_color_status.CopyFrom(color_status);
	}
	
	/**
	 * Restores the defaults by copying from a freshly constructed ColorStatus.
	 */
	public static void ResetColorStatus()
	{
		m_color_status.CopyFrom(new ColorStatus());
	}
	
	// ----------------------------------------    
	
	private DTOContentHelper m_content_helper = null;
	private JTimeLinePanel 	 m_time_line_panel = null;
	private ZenlatroTimeLine  m_time_line = null;
	private LinkedHashSet<ZenlatroUID> m_uid_set = new LinkedHashSet<>();
	/**
	 * Holds one row per date string from GetDatumKurz, so entries whose dates give the same string
	 * share a row. Insertion order is kept, but Commit sorts its own copy before display.
	 */
	private final LinkedHashMap<String, TimeLineZeile> m_time_line_map = new LinkedHashMap<>();
	ButtonControl m_color_popup;
	
	// ----------------------------------------    
	
	public TimeLineController(ZenlatroTimeLine time_line, DTOContentHelper contentHelper)
	{
		m_time_line        = time_line;
		m_time_line_panel  = time_line.fm_TimeLine;	
		m_content_helper   = contentHelper;
		m_color_popup = new ButtonControl(m_time_line.fm_ColorButton);
		m_color_popup.ConnectClicked(this, "OnColorPopup()");
	}
	
	/**
	 * Empties only the row map and passes nothing to the panel. The new state reaches the panel
	 * only through Commit.
	 */
	public TimeLineController Clear()
	{
		m_time_line_map.clear();
		return this;
	}
	
	/**
	 * Opens the colour editor as a popup near the bottom-right of the button's parent, inset by
	 * PI_12. The null check keeps at most one popup open. The close callback clears
	 * m_message_popup, and the re-entry from ConnectCall returns at once while this popup is still
	 * registered.
	 */
	public void OnColorPopup()
	{
		if (m_message_popup != null)
			return;
		
		ColorPopup color_popup = new ColorPopup(this);
		JButton button = (JButton)m_color_popup.GetComponent();
		JComponent parent = (JComponent)button.getParent();		
		m_message_popup = new MessagePopup(parent, color_popup, Modus.Regular)
				.SetLocation(parent.getWidth() - color_popup.getPreferredSize().getWidth() - SwingSizeHelper.PI_12, 
							  parent.getHeight() - color_popup.getHeight() -  SwingSizeHelper.PI_12)
				.SetRound(6.0f, 4).ConnectClose(()->{ m_message_popup  = null; });
		
		// Re-packs the popup whenever the colour panel changes size.
		color_popup.ConnectResize(()->{m_message_popup.Pack();});
		color_popup.ConnectCall(()->{OnColorPopup();});
		m_message_popup.Show();
	}
	
	// ----------------------------------------    
	
	public TimeLineController AddHeute()
	{
		MyCalendar heute =  MyCalendar.currentDate();
		String date_string = heute.GetDatumKurz();
		if (!m_time_line_map.containsKey(date_string))
		{
			TimeLineZeile neu_zeile = m_time_line_panel.CreateTimeLineZeile(heute); 
			m_time_line_map.put(date_string, neu_zeile);
		}
		TimeLineZeile zeile = m_time_line_map.get(date_string);
		
		return this;
	}
	
	/**
	 * Uses the default grey 170/170/180 for entries that have no type colour.
	 */
	public TimeLineController AddEintrag(MyCalendar datum, String text, ZenlatroUID id)
	{		
		return AddEintrag(datum, text, id, new ColorValue(170, 170, 180));
	}
	
	
	/**
	 * Looks up the row for the date's string, or creates one if none exists, then adds one event
	 * line to it. AddHinweis and the full AddObject repeat the same get-or-create step.
	 */
	public TimeLineController AddEintrag(MyCalendar datum, String text, ZenlatroUID id, ColorValue color)
	{		
		String date_string = datum.GetDatumKurz();
		if (!m_time_line_map.containsKey(date_string))
		{
			TimeLineZeile neu_zeile = m_time_line_panel.CreateTimeLineZeile(datum); 
			m_time_line_map.put(date_string, neu_zeile);
		}
		TimeLineZeile zeile = m_time_line_map.get(date_string);
		zeile.AddEreignis(datum, text, id, color);
		return this;
	}
	
	/**
	 * Adds a titled hint line to the row of the given date, creating the row if needed.
	 */
	public TimeLineController AddHinweis(MyCalendar datum, String titel, String text, ZenlatroUID id)
   {      
            String date_string = datum.GetDatumKurz();
            if (!m_time_line_map.containsKey(date_string))
            {
                    TimeLineZeile neu_zeile = m_time_line_panel.CreateTimeLineZeile(datum); 
                    m_time_line_map.put(date_string, neu_zeile);
            }
            TimeLineZeile zeile = m_time_line_map.get(date_string);
            zeile.AddHinweis(datum, titel, text, id);
            return this;
   }
	
	/**
	 * The AddObject overloads differ only in their defaults and in how links are passed. All of
	 * them end in the full overload below. Where a value is missing they use grey, an empty
	 * subtext and a null icon, and they turn link collections into arrays through
	 * ListHelper.ToArray.
	 */
	public TimeLineController AddObject(MyCalendar datum, String text, ZenlatroUID id, ZenlatroUID ... link)
	{
		return AddObject(datum, text, id, new ColorValue(new Color(170, 170, 180)), link);		
	}
	
	
	public TimeLineController AddObject(MyCalendar datum, String text, ZenlatroUID id, ColorValue color, ZenlatroUID ... link)
	{
		return AddObject(datum, text, "", id, color, null, link);		
	}
	
	public TimeLineController AddObject(MyCalendar datum, String text, String subtext, ZenlatroUID id, ColorValue color, ZenlatroIcon icon, Collection<ZenlatroUID> link)
	{
		
		return AddObject(datum, text, subtext, id, color, icon, ListHelper.ToArray(link, ZenlatroUID.class));		
	}
	
	public TimeLineController AddObject(MyCalendar datum, String text, String subtext, ZenlatroUID id, ColorValue color, Collection<ZenlatroUID> link)
	{
		
		return AddObject(datum, text, subtext, id, color, null, ListHelper.ToArray(link, ZenlatroUID.class));		
	}
	
	public TimeLineController AddObject(MyCalendar datum, String text, String subtext, ZenlatroUID id, ColorValue color, ZenlatroUID ... link)
	{
		return AddObject(datum, text, subtext, id, color, null, link);		
	}
	
	/**
	 * Gets or creates the date row, then puts the object and its link UIDs into it.
	 */
	public TimeLineController AddObject(MyCalendar datum, String text, String subtext, ZenlatroUID id, ColorValue color, ZenlatroIcon icon, ZenlatroUID ... link)
	{
		String date_string = datum.GetDatumKurz();
		if (!m_time_line_map.containsKey(date_string))
		{
			TimeLineZeile neu_zeile = m_time_line_panel.CreateTimeLineZeile(datum); 
			m_time_line_map.put(date_string, neu_zeile);
		}
		TimeLineZeile zeile = m_time_line_map.get(date_string);
		zeile.AddObject(datum, text, subtext, id, color, icon, link);
		return this;
	}

	// ----------------------------------------    
		
	public void HideObjects(Collection<ZenlatroUID> link_set)
	{
		for (TimeLineZeile zeile : m_time_line_map.values())
		{
			zeile.HideObjects(link_set);
		}
	}
	
	// ----------------------------------------    
	
	public void Commit()
	{
		List<TimeLineZeile> time_line_list = new LinkedList<>(m_time_line_map.values());
		Collections.sort(time_line_list, new TimeLineComparator());
		m_time_line_panel.SetTimeLines(time_line_list);
	}
	
	public void SetFilter(String filter)
	{
		m_time_line_panel.SetFilter(filter);
	}
	
	public void SetPopupFunction(Function<ZenlatroUID, JComponent> popupfkt)
	{
		m_time_line_panel.SetPopupFunction(popupfkt);
	}
	
	// ----------------------------------------   
	// ----------------------------------------   
	
	public void SetDtoList(List<ObjectDTO> all_list)
	{
		// When the list is over the panel limit, it goes through ListHelper.ReduceList with that
		// limit and the time line shows the limit notice. Otherwise the notice is hidden. With a
		// limit of 500, a list of 800 takes the first branch and a list of 300 takes the second.
		if (all_list.size() > GetMaxSize())
		{
			all_list = ListHelper.ReduceList(all_list, GetMaxSize());
			m_time_line.SetTimeLineMaxText(GetMaxSize());
		}
		else
			m_time_line.HideTimeLineMaxText();
		
		// added_set holds the UIDs of DTOs that AddContent accepted. link_set collects every UID
		// those DTOs link to.
		LinkedHashSet<ZenlatroUID> added_set = new LinkedHashSet<>();
		LinkedHashSet<ZenlatroUID> link_set = new LinkedHashSet<>();
		
		DTOContent content = m_content_helper.GetDTOContent();		
		
		for (ObjectDTO dto : all_list)
		{	
			// Only accepted DTOs contribute links, so nulls and unsupported types add nothing
			// here.
			if (AddContent(dto))
			{
				link_set.addAll(content.GetAllLinks(dto.m_zenlatro_uid));
				added_set.add(dto.m_zenlatro_uid);
			}
		}
		
		// Keeps only links to objects that are not shown already. Example: A links to D and F, and
		// F is also in the list. link_set {D, F} minus added {A, F} leaves {D}, so only D is added
		// as a linked object.
		link_set.removeAll(added_set);
		
		// AddLink ignores a null returned by GetDTO, but the UID is still passed to HideObjects.
		for (ZenlatroUID uid : link_set)
		{
			ObjectDTO dto = content.GetDTO(uid);
			AddLink(dto);
		}
		
		// Runs after the linked objects were added, so the rows already contain them.
		HideObjects(link_set);
		
		// All row building above runs on the calling thread. Only the panel update goes through
		// SwingBasic.Run.
		SwingBasic.Run(()->{Commit();});
	}
	
	// ----------------------------------------   
	
	private boolean AddContent(ObjectDTO dto)
	{
		if (dto == null)
			return false;
		
		DTOContent content = m_content_helper.GetDTOContent();
		
		if (dto instanceof TerminDTO)
		{
			AddTermin((TerminDTO) dto, content.GetAllLinks(dto.m_zenlatro_uid));
			return true;
		}
		else if (dto instanceof WvDTO)
		{			
			AddWV((WvDTO) dto, content.GetAllLinks(dto.m_zenlatro_uid));
			return true;
		}
		else if (dto instanceof FristDTO)
		{
			AddFrist((FristDTO) dto, content.GetAllLinks(dto.m_zenlatro_uid));
			return true;
		}
		else if (dto instanceof DocumentDTO)
		{
			AddDocument((DocumentDTO) dto, content.GetAllLinks(dto.m_zenlatro_uid));
			return true;
		}
		else if (dto instanceof VermerkDTO)
		{
			AddVermerk((VermerkDTO) dto, content.GetAllLinks(dto.m_zenlatro_uid));
			return true;
		}
		else if (dto instanceof AufgabeDTO)
		{
			AddAufgabe((AufgabeDTO) dto, content.GetAllLinks(dto.m_zenlatro_uid));
			return true;
		}		
		
		return false;
	}
	
	/**
	 * Shared empty list passed as the link list, so linked objects are added without links of
	 * their own.
	 */
	static List<ZenlatroUID> EMPTY_LIST = new LinkedList<ZenlatroUID>();
	
	/**
	 * Adds a linked-only object without links. Only Termin, Wv, Frist and Document are handled
	 * here, so a linked Vermerk, Aufgabe or other type is skipped.
	 */
	private void AddLink(ObjectDTO dto)
	{
		if (dto == null)
			return;
		
		
		if (dto instanceof TerminDTO)
		{
			AddTermin((TerminDTO) dto, EMPTY_LIST);
		}
		else if (dto instanceof WvDTO)
		{			
			AddWV((WvDTO) dto, EMPTY_LIST);
		}
		else if (dto instanceof FristDTO)
		{
			AddFrist((FristDTO) dto, EMPTY_LIST );
		}
		else if (dto instanceof DocumentDTO)
		{
			AddDocument((DocumentDTO) dto, EMPTY_LIST);
		}
	}
	
	// ----------------------------------------   
	// ----------------------------------------   

	private void AddTermin(TerminDTO termin_dto, Collection<ZenlatroUID> link_list)
	{

		MyCalendar termin_datum = new MyCalendar(termin_dto.m_datum);
		MyCalendar termin_anlage = new MyCalendar(termin_dto.m_anlage_datum);
		MyCalendar termin_erledigt = new MyCalendar(termin_dto.m_erledigtAm);
		String termin_bezeichnung = termin_dto.m_terminVorlage;
		
		// Builds the time from the appointment date and the duration text from m_minuten via
		// ZeitenHelper.
		String termin_zeit = StringHelper.Format("Termin um %s h (%s)", 
				 				    termin_datum.GetZeit(),
				 				    ZeitenHelper.GetStundenMinutenText(termin_dto.m_minuten));
		
	
		AddObject(termin_datum, termin_bezeichnung, termin_dto.m_terminBemerkung, termin_dto.m_zenlatro_uid, m_color_status.termin_color, termin_dto.m_icon, link_list);	
		AddEintrag(termin_anlage, "Termin eingetragen", termin_dto.m_zenlatro_uid, m_color_status.termin_color);	
		AddEintrag(termin_datum, termin_zeit , termin_dto.m_zenlatro_uid, m_color_status.termin_color);	
		if (termin_dto.m_erledigt)
		{
			AddEintrag(termin_erledigt, "Termin erledigt" , termin_dto.m_zenlatro_uid, m_color_status.termin_color);			
		}
		List<String> list = DTOContentHelper.GetHinweisList(termin_dto);
		for (String hinweis : list)
			AddHinweis(termin_datum, termin_bezeichnung, hinweis, termin_dto.m_zenlatro_uid);
	}
	
	
	
	// ----------------------------------------
	
	private void AddFrist(FristDTO frist_dto, List<ZenlatroUID> link_list)
	{

		MyCalendar frist_ablauf = new MyCalendar(frist_dto.m_datum);
		MyCalendar frist_anlage = new MyCalendar(frist_dto.m_anlage_datum);
		MyCalendar frist_beginn = new MyCalendar(frist_dto.m_fristBeginn);
		MyCalendar vorfrist_eins = new MyCalendar(frist_dto.m_vorfrist1);
		MyCalendar vorfrist_zwei = new MyCalendar(frist_dto.m_vorfrist2);
		// The title keeps the template text as StringHelper.SubStringBis returns it for the '§'
		// character, prefixed with "Frist: ".
		String frist_bezeichnung = "Frist: " + StringHelper.SubStringBis(frist_dto.m_fristVorlage, "§");
		String notfrist = frist_dto.m_notFrist ? "Notfrist" : "Reguläre Frist";
		
		AddObject(frist_ablauf, frist_bezeichnung, notfrist, frist_dto.m_zenlatro_uid, m_color_status.frist_color, frist_dto.m_icon, link_list);	
		AddEintrag(frist_anlage, "Frist eingetragen", frist_dto.m_zenlatro_uid, m_color_status.frist_color);	
		// Start and both pre-deadlines are added only when valid; the done entry needs
		// FristDTOHelper.IsErledigtMitDate.
		if (frist_beginn.IsValid())
			AddEintrag(frist_beginn, "Fristbeginn", frist_dto.m_zenlatro_uid, m_color_status.frist_color);	
		if (vorfrist_eins.IsValid())
			AddEintrag(vorfrist_eins, "1. Vorfrist", frist_dto.m_zenlatro_uid, m_color_status.frist_color);	
		if (vorfrist_zwei.IsValid())
			AddEintrag(vorfrist_zwei, "2. Vorfrist", frist_dto.m_zenlatro_uid, m_color_status.frist_color);	
		AddEintrag(frist_ablauf, "Fristablauf", frist_dto.m_zenlatro_uid, m_color_status.frist_color);	
		if (FristDTOHelper.IsErledigtMitDate(frist_dto))
		{
			// The completion date comes from FristDTOHelper, not from a DTO field.
			MyCalendar frist_erledigt = FristDTOHelper.GetErledigungDate(frist_dto);
			AddEintrag(frist_erledigt, "Frist erledigt", frist_dto.m_zenlatro_uid, m_color_status.frist_color);			
		}
		List<String> list = DTOContentHelper.GetHinweisList(frist_dto);
		for (String hinweis : list)
			AddHinweis(frist_ablauf, frist_bezeichnung, hinweis, frist_dto.m_zenlatro_uid);
	}
	
	
	/**
	 * Places the resubmission object on its due date, with the template as title and the reason as
	 * subtext. Entries mark creation and the due date, plus completion when m_erledigt is set.
	 */
	private void AddWV(WvDTO wv_dto, List<ZenlatroUID> link_list)
	{

		MyCalendar wv_ablauf = new MyCalendar(wv_dto.m_datum);
		MyCalendar wv_anlage = new MyCalendar(wv_dto.m_anlage_datum);
		MyCalendar wv_erledigt = new MyCalendar(wv_dto.m_erledigtAm);
		String wv_grund = wv_dto.m_grund;
		String wv_art = "WV: " + wv_dto.m_wvVorlage;
		String wv_notiz = wv_dto.m_notiz;
		
		AddObject(wv_ablauf, wv_art, wv_grund, wv_dto.m_zenlatro_uid, m_color_status.wv_color, wv_dto.m_icon, link_list);	
		AddEintrag(wv_anlage, "Wv notiert", wv_dto.m_zenlatro_uid, m_color_status.wv_color);		
		AddEintrag(wv_ablauf, "WV vorlegen", wv_dto.m_zenlatro_uid, m_color_status.wv_color);							
		if (wv_dto.m_erledigt)
		{
			AddEintrag(wv_erledigt, "WV erledigt", wv_dto.m_zenlatro_uid, m_color_status.wv_color);
		}
		
		List<String> list = DTOContentHelper.GetHinweisList(wv_dto);
		for (String hinweis : list)
			AddHinweis(wv_ablauf, wv_art, hinweis, wv_dto.m_zenlatro_uid);
	}

	/**
	 * Places the task object on its execution date, with a subtext naming the assignee through
	 * KanzleiDaten. m_erledigt is shown as "Aufgabe hinfällig" and m_ausgeführt as "Aufgabe
	 * ausgeführt". The two flags are checked separately, so both entries can appear.
	 */
	private void AddAufgabe(AufgabeDTO aufgabe_dto, List<ZenlatroUID> link_list)
	{

		MyCalendar ausführen = new MyCalendar(aufgabe_dto.m_ausführenAm);
		MyCalendar anlage = new MyCalendar(aufgabe_dto.m_anlage_datum);
		MyCalendar erledigt = new MyCalendar(aufgabe_dto.m_erledigtAm);
		MyCalendar ausgeführt = new MyCalendar(aufgabe_dto.m_ausgeführtAm);
		String bemerkung = "Aufgabe: " + aufgabe_dto.m_kurzBemerkung;
		String subtitel = StringHelper.Format("Auszuführen von %s", KanzleiDaten.GetBearbeiterName(aufgabe_dto.m_bestimmtFuer));
		
		AddObject(ausführen, bemerkung, subtitel, aufgabe_dto.m_zenlatro_uid, m_color_status.aufgabe_color, aufgabe_dto.m_icon, link_list);	
		AddEintrag(anlage, "Aufgabe notiert", aufgabe_dto.m_zenlatro_uid, m_color_status.aufgabe_color);		
		AddEintrag(ausführen, "Aufgabe ausführen", aufgabe_dto.m_zenlatro_uid, m_color_status.aufgabe_color);							
		if (aufgabe_dto.m_erledigt)
		{
			AddEintrag(erledigt, "Aufgabe hinfällig", aufgabe_dto.m_zenlatro_uid, m_color_status.aufgabe_color);
		}
		if (aufgabe_dto.m_ausgeführt)
		{
			AddEintrag(ausgeführt, "Aufgabe ausgeführt", aufgabe_dto.m_zenlatro_uid, m_color_status.aufgabe_color);
		}
		
		List<String> list = DTOContentHelper.GetHinweisList(aufgabe_dto);
		for (String hinweis : list)
			AddHinweis(ausführen, bemerkung, hinweis, aufgabe_dto.m_zenlatro_uid);
	}

	
	/**
	 * A note has no due date here, so both its object and its first entry sit on the creation
	 * date. The read and done entries depend on m_gelesen and m_erledigt.
	 */
	private void AddVermerk(VermerkDTO vermerk_dto, List<ZenlatroUID> link_list)
	{

		MyCalendar vermerk_gelesen = new MyCalendar(vermerk_dto.m_gelesenAm);
		MyCalendar vermerk_anlage = new MyCalendar(vermerk_dto.m_anlage_datum);
		MyCalendar vermerk_erledigt = new MyCalendar(vermerk_dto.m_erledigtAm);
		String kurzbemerkung = "Vermerk: " + vermerk_dto.m_kurzBemerkung;
		// Shows "Alle" when m_lesen_von is not valid, otherwise the assignee's name.
		String user = vermerk_dto.m_lesen_von.IsValid() ? KanzleiDaten.GetBearbeiterName(vermerk_dto.m_lesen_von) : "Alle";
		String bestimmt = "bestimmt für " + user;
		
		AddObject(vermerk_anlage, kurzbemerkung, bestimmt, vermerk_dto.m_zenlatro_uid, m_color_status.vermerk_color, vermerk_dto.m_icon, link_list);	
		AddEintrag(vermerk_anlage, "Vermerk notiert", vermerk_dto.m_zenlatro_uid, m_color_status.vermerk_color);		
		if (vermerk_dto.m_gelesen)
		{
			AddEintrag(vermerk_gelesen, "Vermerk gelesen", vermerk_dto.m_zenlatro_uid, m_color_status.vermerk_color);
		}
		if (vermerk_dto.m_erledigt)
		{
			AddEintrag(vermerk_erledigt, "Vermerk erledigt", vermerk_dto.m_zenlatro_uid, m_color_status.vermerk_color);
		}
		
		List<String> list = DTOContentHelper.GetHinweisList(vermerk_dto);
		for (String hinweis : list)
			AddHinweis(vermerk_anlage, kurzbemerkung, hinweis, vermerk_dto.m_zenlatro_uid);
	}

	
	
	
	/**
	 * Places the document object on the document date, with the type text from
	 * DocumentVerwaltungCore as subtext. The creation and document-date entries are always added.
	 * Incoming mail then adds receipt and read dates, and outgoing mail adds sent and delivered
	 * dates, each only when valid. Incoming is checked first, so a document matching both gets
	 * only the incoming entries.
	 */
	private void AddDocument(DocumentDTO doc_dto, List<ZenlatroUID> link_uid)
	{

		MyCalendar doc_datum = new MyCalendar(doc_dto.m_doc_datum);
		MyCalendar doc_anlage = new MyCalendar(doc_dto.m_anlage_datum);
		// Read once and reused by whichever direction branch runs.
		VersandStatus versandStatus = DocumentDTOHelper.GetVersandStatus(doc_dto);		
		String doc_name = doc_dto.m_doc_name;
		String doc_typ = DocumentVerwaltungCore.DoctypeToText(doc_dto.m_doc_typ);
		
		AddObject(doc_datum, doc_name, doc_typ, doc_dto.m_zenlatro_uid, m_color_status.doc_color, doc_dto.m_icon, link_uid);	
		AddEintrag(doc_anlage, "Dokument erstellt", doc_dto.m_zenlatro_uid, m_color_status.doc_color);	
		AddEintrag(doc_datum, "Datum des Dokuments", doc_dto.m_zenlatro_uid, m_color_status.doc_color);	
		
		if (DocumentDTOHelper.IsPosteingang(doc_dto))
		{
			MyCalendar post_eingang = DocumentDTOHelper.GetPosteingangDatum(versandStatus);
			MyCalendar post_gelesen = DocumentDTOHelper.GetPosteingangGelesenDatum(versandStatus);
			
			if (post_eingang.IsValid())
				AddEintrag(post_eingang, "Posteingang", doc_dto.m_zenlatro_uid, m_color_status.doc_color);	
			if (post_gelesen.IsValid())
				AddEintrag(post_gelesen, "Gelesen", doc_dto.m_zenlatro_uid, m_color_status.doc_color);	
		}
	 	else if (DocumentDTOHelper.IsPostausgang(doc_dto))
		{
					MyCalendar versendet = DocumentDTOHelper.GetVersandDatum(versandStatus);
					MyCalendar zugestellt = DocumentDTOHelper.GetZustellDatum(versandStatus);
					
					if (versendet.IsValid())
						AddEintrag(versendet, "Versendet", doc_dto.m_zenlatro_uid, m_color_status.doc_color);	
					if (zugestellt.IsValid())
						AddEintrag(zugestellt, "Zugestellt", doc_dto.m_zenlatro_uid, m_color_status.doc_color);	
		}
		
		List<String> list = DTOContentHelper.GetHinweisList(doc_dto);
		for (String hinweis : list)
			AddHinweis(doc_datum, "Dokument: " + doc_name, hinweis, doc_dto.m_zenlatro_uid);
	}
	
	// ----------------------------------------   
	// ----------------------------------------   
	
	public void SetMaxSize(int max_size)
	{
		m_time_line_panel.SetMaxSize(max_size);
	}
	
	public int GetMaxSize()
	{
		return m_time_line_panel.GetMaxSize();
	}
}
