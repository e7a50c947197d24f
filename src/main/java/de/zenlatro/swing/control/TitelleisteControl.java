/*
 * Draws a browser title bar with a title line and a strip of day slots that starts at today, and
 * lets the user act on the items shown there. UpdateTitelleiste reads the current content from the
 * DTOContentHelper, clears the per-day TitelleisteInfo list and refills it with deadlines,
 * pre-deadlines, appointments, resubmissions and tasks, then repaints. paintComponent fills the
 * background, draws the day grid and lets each slot paint its own icons. The mouse handlers turn a
 * pixel position into a day index with GetTitelTage. Double-clicks, right-click menus and
 * drag-and-drop then send messages to the object in that slot. SetContentHelper has to run before
 * any refresh, because UpdateTitelleiste reads m_content_helper without a null check.
 */
package de.zenlatro.swing.control;

import de.zenlatro.config.local.LogHelper;
import de.zenlatro.core.helper.DTOContentHelper;
import de.zenlatro.core.helper.MyCalendar;
import de.zenlatro.core.helper.StringHelper;
import de.zenlatro.icon.SVGPainter;
import de.zenlatro.jpa.helper.ObjectInfoHelper;
import de.zenlatro.jpa.network.Network;
import de.zenlatro.jpa.network.helper.DataInfo;
import de.zenlatro.jpa.verwaltung.TerminVerwaltungCore;
import de.zenlatro.swing.helper.ZenlatroPaintHelper;
import de.zenlatro.swing.helper.SwingBasic;
import de.zenlatro.swing.helper.SwingColorHelper;
import de.zenlatro.swing.helper.SwingFontHelper;
import de.zenlatro.swing.helper.SwingSizeHelper;
import de.zenlatro.swing.util.PixmapCache;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import persistent.IObjectInfo;
import persistent.QPtAufgabe;
import persistent.QPtTermin;
import persistent.dto.AkteDTO;
import persistent.dto.AkteDTOHelper;
import persistent.dto.AufgabeDTO;
import persistent.dto.AufgabeDTOHelper;
import persistent.dto.BrowseDTO;
import persistent.dto.DatumDTO;
import persistent.dto.FristDTO;
import persistent.dto.ObjectDTO;
import persistent.dto.PersonDTO;
import persistent.dto.PersonDTOHelper;
import persistent.dto.TerminDTO;
import persistent.dto.TerminDTOHelper;
import persistent.dto.WvDTO;

/**
 * Dies ist die Titelleiste des Akten- und Personenbrowsers. Der Wochenbereich wird von hier
 * gezeichnet. Außerdem ist das Verschieben von Terminen hiermit möglich.
 * 
 */
@SuppressWarnings("serial")
public class TitelleisteControl extends JPanel
		implements MouseListener, MouseMotionListener {
	// hier können wir ein Avatar setzen
	private BufferedImage m_avatar = null;
	/**
	 * Shown as the tooltip by mouseMoved, but only while it is non-blank and the pointer is over
	 * the avatar.
	 */
	private String m_avatar_tooltip = "";
	/**
	 * Run by mouseClicked on a single click over the avatar; while it is set, hovering the avatar
	 * also shows a hand cursor.
	 */
	private Runnable m_avatar_click_call = null;

	/**
	 * These fields are static, so every constructor call overwrites them for all instances. PI_60
	 * is the title text x, and PI_17 is the title baseline y and the vertical offset for
	 * resubmission and deadline icons.
	 */
	private static int PI_60 = 0;
	private static int PI_17 = 0;

	/**
	 * One day slot, where m_index is the offset from today. A slot keeps at most one item of each
	 * kind, and a later append of the same kind replaces the earlier one, except for deadlines,
	 * which are ranked by m_frist_flag.
	 */
	public class TitelleisteInfo {
		/**
		 * Popup menu labels used by OnMouseRightButtonClicked.
		 */
		protected final static String MENU_WV_OEFFNEN = "Wiedervorlage bearbeiten";
		protected final static String MENU_WV_DRUCKEN = "Wiedervorlage drucken";
		protected final static String MENU_WV_VERFRISTEN = "Wiedervorlage verfristen";
		protected final static String MENU_WV_ERLEDIGEN = "Wiedervorlage erledigen";
		protected final static String MENU_WV_LOESCHEN = "Wiedervorlage löschen";
		protected final static String MENU_WV_NEU = "Neue Wiedervorlage";

		protected final static String MENU_TERMIN_OEFFNEN = "Termin bearbeiten";
		protected final static String MENU_TERMIN_DRUCKEN = "Termin drucken";
		protected final static String MENU_TERMIN_ERLEDIGEN = "Termin erledigen";
		protected final static String MENU_TERMIN_LOESCHEN = "Termin löschen";
		protected final static String MENU_TERMIN_NEU = "Neuer Termin";

		protected final static String MENU_AUFGABE_OEFFNEN = "Aufgabe bearbeiten";
		protected final static String MENU_AUFGABE_DRUCKEN = "Aufgabe drucken";
		protected final static String MENU_AUFGABE_ERLEDIGEN = "Aufgabe hinfällig";
		protected final static String MENU_AUFGABE_AUSFUEHREN = "Aufgabe ausführen";
		protected final static String MENU_AUFGABE_LOESCHEN = "Aufgabe löschen";
		protected final static String MENU_AUFGABE_NEU = "Neue Aufgabe";

		protected final static String MENU_FRIST_OEFFNEN = "Frist bearbeiten";
		protected final static String MENU_FRIST_DRUCKEN = "Frist drucken";

		/**
		 * HTML tooltip fragments. Each one begins with a line break, so GetToolTip can join them
		 * one after another inside TEXT_OBJEKT_TIP.
		 */
		protected final static String TEXT_WV = "<br><nobr><b>WVorlage</b>: %s</nobr>";
		protected final static String TEXT_FRISTABLAUF = "<br><nobr><b>Fristablauf</b>: %s</nobr>";
		protected final static String TEXT_VORFRISTEINS = "<br><nobr><b>1. Vorfrist</b>: %s</nobr>";
		protected final static String TEXT_VORFRISTZWEI = "<br><nobr><b>2. Vorfrist</b>: %s</nobr>";
		protected final static String TEXT_TERMIN = "<br><nobr><b>Termin</b>: %sh %s</nobr>";
		protected final static String TEXT_AUFGABE = "<br><nobr><b>Aufgabe</b>: %s</nobr>";

		WvDTO m_wv_dto = null;
		FristDTO m_frist_dto = null;
		TerminDTO m_termin_dto = null;
		AufgabeDTO m_aufgabe_dto = null;
		int m_wochentag = 0;
		/**
		 * 0 means no deadline; otherwise it holds one of the FRIST_ constants, and a higher value
		 * outranks a lower one.
		 */
		int m_frist_flag = 0;
		TitelleisteControl m_control = null;
		/**
		 * Days from today, where 0 is today. It is fixed at construction and used to compute the
		 * date for the right-click menu.
		 */
		int m_index = 0;

		public TitelleisteInfo(TitelleisteControl parent, int index) {
			// Clear leaves m_control and m_index alone, so the later refills in UpdateTitelleiste
			// keep the parent and the day offset.
			Clear();
			this.m_control = parent;
			this.m_index = index;
		}

		void AppendAufgabe(AufgabeDTO aufgabe_dto) {
			this.m_aufgabe_dto = aufgabe_dto;
		}

		/**
		 * Always stores the deadline, because expiry has the highest rank (3). After that, any
		 * AppendVorfristEins or AppendVorfristZwei for this slot returns early.
		 */
		void AppendFrist(FristDTO frist_dto) {
			this.m_frist_dto = frist_dto;
			this.m_frist_flag = FRIST_FRISTABLAUF;
		}

		void AppendTermin(TerminDTO termin_dto) {
			this.m_termin_dto = termin_dto;
		}

		void AppendVorfristEins(FristDTO frist_dto) {
			// A pre-deadline is ignored once the slot holds a higher rank. For example, with flag
			// 2 already set, a first pre-deadline sees 2 > 1 and returns. The same rank is not
			// higher, so it replaces the stored deadline.
			if (this.m_frist_flag > FRIST_VORFRIST_EINS) {
				return;
			}
			this.m_frist_dto = frist_dto;
			this.m_frist_flag = FRIST_VORFRIST_EINS;
		}

		void AppendVorfristZwei(FristDTO frist_dto) {
			if (this.m_frist_flag > FRIST_VORFRIST_ZWEI) {
				return;
			}
			this.m_frist_dto = frist_dto;
			this.m_frist_flag = FRIST_VORFRIST_ZWEI;
		}

		void AppendWochentag(int wochentag) {
			this.m_wochentag = wochentag;
		}

		void AppendWV(WvDTO wv_dto) {
			this.m_wv_dto = wv_dto;
		}

		/**
		 * Uses the same priority as GetMoveInfo (appointment, then resubmission, then task), so
		 * the dragged object is the one that receives message 12600 with the new date. A slot with
		 * none of these does nothing.
		 */
		void ChangeMovableDatum(Date date) {
			if (m_termin_dto != null) {
				SetLocalMessage(m_termin_dto, 12600, new DataInfo(date));
			} else if (m_wv_dto != null) {
				SetLocalMessage(m_wv_dto, 12600, new DataInfo(date));
			} else if (m_aufgabe_dto != null) {
				SetLocalMessage(m_aufgabe_dto, 12600,
						new DataInfo(date));
			}
		}

		public void Clear() {
			this.m_wochentag = 0;
			this.m_wv_dto = null;
			this.m_frist_dto = null;
			this.m_termin_dto = null;
			this.m_aufgabe_dto = null;
			this.m_frist_flag = 0;
		}

		/**
		 * Joins fragments in a fixed order: deadline, appointment, resubmission, task. The result
		 * is an empty string when the slot holds no item.
		 */
		String GetToolTip() {
			String antwort = "";

			if (m_frist_dto != null) {
				if (m_frist_flag == FRIST_FRISTABLAUF) {
					antwort += String.format(TEXT_FRISTABLAUF, m_frist_dto.m_fristVorlage);
				} else if (m_frist_flag == FRIST_VORFRIST_EINS) {
					antwort += String.format(TEXT_VORFRISTEINS, m_frist_dto.m_fristVorlage);
				} else if (m_frist_flag == FRIST_VORFRIST_ZWEI) {
					antwort += String.format(TEXT_VORFRISTZWEI, m_frist_dto.m_fristVorlage);
				}
			}

			if (m_termin_dto != null) {
				antwort += String.format(TEXT_TERMIN, TerminDTOHelper.GetTerminZeitText(m_termin_dto),
						m_termin_dto.m_terminVorlage);
			}

			if (m_wv_dto != null) {
				antwort += String.format(TEXT_WV, m_wv_dto.m_grund);
			}

			if (m_aufgabe_dto != null) {
				antwort += String.format(TEXT_AUFGABE, m_aufgabe_dto.m_kurzBemerkung);
			}

			return antwort;
		}

		/**
		 * Counts deadlines as well, whereas IsMovable leaves them out, so a deadline gets a
		 * tooltip and a hand cursor but cannot be dragged.
		 */
		boolean IsDatumObject() {
			return m_frist_dto != null || m_wv_dto != null || m_termin_dto != null
					|| m_aufgabe_dto != null;
		}

		boolean IsMovable() {
			return m_termin_dto != null || m_wv_dto != null || m_aufgabe_dto != null;
		}

		/**
		 * Falls back to the task without checking it. mousePressed calls this only after IsMovable
		 * has returned true.
		 */
		IObjectInfo GetMoveInfo() {
			if (m_termin_dto != null) {
				return ObjectInfoHelper.GetObject(m_termin_dto);
			} else if (m_wv_dto != null) {
				return ObjectInfoHelper.GetObject(m_wv_dto);
			}
			return ObjectInfoHelper.GetObject(m_aufgabe_dto);
		}

		/**
		 * Also true for a slot that only carries a weekday number.
		 */
		boolean IsContent() {
			return m_wochentag > 0 || m_wv_dto != null || m_frist_dto != null
					|| m_termin_dto != null || m_aufgabe_dto != null;
		}

		/**
		 * Sends message 12628 to exactly one item, the first present in the order deadline,
		 * appointment, resubmission, task.
		 */
		public void OnMouseDoubleClicked() {
			if (m_frist_dto != null) {
				SetLocalMessage(m_frist_dto, 12628);
			} else if (m_termin_dto != null) {
				SetLocalMessage(m_termin_dto, 12628);
			} else if (m_wv_dto != null) {
				SetLocalMessage(m_wv_dto, 12628);
			} else if (m_aufgabe_dto != null) {
				SetLocalMessage(m_aufgabe_dto, 12628);
			}
		}

		/**
		 * Does nothing when the slot has no parent control.
		 */
		public void OnMouseRightButtonClicked() {
			if (m_control == null) {
				return;
			}

			MyCalendar heute = MyCalendar.currentDate();
			heute.AddDays(m_index);
			// Records this slot on the parent before the menu opens, because the menu handlers
			// (OnWVOeffnen and the others) read m_current_index to find their item.
			m_control.SetCurrentInfo(m_index);
			// Sets the current date in TerminVerwaltungCore to today plus this slot's offset. For
			// example, slot 3 becomes today + 3 days.
			TerminVerwaltungCore.SetCurrentDate(heute);

			PopmenuControl popmenu = new PopmenuControl();

			// Each item kind adds either actions for the item it holds or a "new" entry. The "new"
			// entries target the tab widget set in InitTitelLeiste rather than this control.
			// Deadlines get no "new" entry. Each handler is passed as a method name in text
			// together with its target object.
			if (m_wv_dto != null) {
				popmenu.AddMenuItem(MENU_WV_OEFFNEN, m_control, "OnWVOeffnen()");
				popmenu.AddMenuItem(MENU_WV_ERLEDIGEN, m_control, "OnWVErledigen()");
				popmenu.AddMenuItem(MENU_WV_VERFRISTEN, m_control, "OnWVVerfristen()");
				popmenu.AddMenuItem(MENU_WV_DRUCKEN, m_control, "OnWVDrucken()");
				popmenu.AddMenuItem(MENU_WV_LOESCHEN, m_control, "OnWVLoeschen()");
				popmenu.AddSeparator();
			} else {
				popmenu.AddMenuItem(MENU_WV_NEU, m_control.GetTabWidget(), "OnNeueWvClicked()");
				popmenu.AddSeparator();
			}

			if (m_termin_dto != null) {
				popmenu.AddMenuItem(MENU_TERMIN_OEFFNEN, m_control, "OnTerminOeffnen()");
				popmenu.AddMenuItem(MENU_TERMIN_ERLEDIGEN, m_control, "OnTerminErledigen()");
				popmenu.AddMenuItem(MENU_TERMIN_DRUCKEN, m_control, "OnTerminDrucken()");
				popmenu.AddMenuItem(MENU_TERMIN_LOESCHEN, m_control, "OnTerminLoeschen()");
				popmenu.AddSeparator();
			} else {
				popmenu.AddMenuItem(MENU_TERMIN_NEU, m_control.GetTabWidget(),
						"OnNeuerTerminClicked()");
				popmenu.AddSeparator();
			}

			if (m_frist_dto != null) {
				popmenu.AddMenuItem(MENU_FRIST_OEFFNEN, m_control, "OnFristOeffnen()");
				popmenu.AddMenuItem(MENU_FRIST_DRUCKEN, m_control, "OnFristDrucken()");
				popmenu.AddSeparator();
			}

			if (m_aufgabe_dto != null) {
				popmenu.AddMenuItem(MENU_AUFGABE_OEFFNEN, m_control, "OnAufgabeOeffnen()");
				popmenu.AddMenuItem(MENU_AUFGABE_ERLEDIGEN, m_control, "OnAufgabeErledigen()");
				popmenu.AddMenuItem(MENU_AUFGABE_AUSFUEHREN, m_control, "OnAufgabeAusfuehren()");
				popmenu.AddMenuItem(MENU_AUFGABE_DRUCKEN, m_control, "OnAufgabeDrucken()");
				popmenu.AddMenuItem(MENU_AUFGABE_LOESCHEN, m_control, "OnAufgabeLoeschen()");
			} else {
				popmenu.AddMenuItem(MENU_AUFGABE_NEU, m_control.GetTabWidget(),
						"OnNeueAufgabeClicked()");
			}

			popmenu.ShowPopup(m_control);

		}

		public void Paint(Graphics2D g2, int x, int y, int width, int height) {
			// Wochentag
			String wochentag = "";

			// Weekday numbers 1 to 7 map to Mo to So; any other value, such as 0 after Clear,
			// draws no label.
			switch (m_wochentag) {
			case 1:
				wochentag = "Mo";
				break;
			case 2:
				wochentag = "Di";
				break;
			case 3:
				wochentag = "Mi";
				break;
			case 4:
				wochentag = "Do";
				break;
			case 5:
				wochentag = "Fr";
				break;
			case 6:
				wochentag = "Sa";
				break;
			case 7:
				wochentag = "So";
				break;
			default:
				wochentag = "";
				break;
			}

			ZenlatroPaintHelper.DrawCenterText(g2, wochentag, x, y + height / 4 + SwingSizeHelper.PI_3, width, height,
					m_wota_font);

			// Icons are drawn in this order, so later ones cover earlier ones at the same
			// position. Appointment, task and resubmission share GetTerminX.
			PaintTermin(g2, x, y, width, height);
			PaintAufgabe(g2, x, y, width, height);
			PaintWV(g2, x, y, width, height);
			PaintFrist(g2, x, y, width, height);
		}

		private void PaintTermin(Graphics2D g2, int x, int y, int width, int height) {
			if (m_termin_dto != null) {
				int termin_x = x + GetTerminX(width);

				// When a task shares the day, the appointment icon is drawn at PI_20 and the task
				// icon at PI_25. Otherwise both sit at PI_22.
				if (m_aufgabe_dto != null) {
					SVGPainter.PaintSVG(g2, m_control, termin_x, y + SwingSizeHelper.PI_20,
							SwingSizeHelper.PI_20, SwingSizeHelper.PI_20,
							"tool/TerminTitelleiste.svg");
				} else {
					SVGPainter.PaintSVG(g2, m_control, termin_x, y + SwingSizeHelper.PI_22,
							SwingSizeHelper.PI_20, SwingSizeHelper.PI_20,
							"tool/TerminTitelleiste.svg");
				}
			}
		}

		private void PaintWV(Graphics2D g2, int x, int y, int width, int height) {
			if (m_wv_dto != null) {
				int termin_x = x + GetTerminX(width);

				// Priority 0 draws the green icon, 2 the red one, and any other value the orange
				// one.
				switch (m_wv_dto.m_prioritaet) {
				case 0:
					SVGPainter.PaintSVG(g2, m_control, termin_x, y + PI_17, SwingSizeHelper.PI_18,
							SwingSizeHelper.PI_18, "tool/WvGruen.svg");
					break;

				case 2:
					SVGPainter.PaintSVG(g2, m_control, termin_x, y + PI_17, SwingSizeHelper.PI_18,
							SwingSizeHelper.PI_18, "tool/WvRot.svg");
					break;

				default:
					SVGPainter.PaintSVG(g2, m_control, termin_x, y + PI_17, SwingSizeHelper.PI_18,
							SwingSizeHelper.PI_18, "tool/WvOrange.svg");
					break;
				}
			}
		}

		private void PaintAufgabe(Graphics2D g2, int x, int y, int width, int height) {
			if (m_aufgabe_dto != null) {
				int termin_x = x + GetTerminX(width);

				if (m_termin_dto != null) {
					SVGPainter.PaintSVG(g2, m_control, termin_x, y + SwingSizeHelper.PI_25,
							SwingSizeHelper.PI_20, SwingSizeHelper.PI_20,
							"tool/AufgabeTitelleiste.svg");
				} else {
					SVGPainter.PaintSVG(g2, m_control, termin_x, y + SwingSizeHelper.PI_22,
							SwingSizeHelper.PI_20, SwingSizeHelper.PI_20,
							"tool/AufgabeTitelleiste.svg");
				}
			}
		}

		private void PaintFrist(Graphics2D g2, int x, int y, int width, int height) {
			if (m_frist_dto != null) {
				int frist_x = x + GetFristX(width);

				// The second pre-deadline is orange, expiry is red, and the default case (the
				// first pre-deadline) is green.
				switch (m_frist_flag) {
				case FRIST_VORFRIST_ZWEI:
					SVGPainter.PaintSVG(g2, m_control, frist_x, y + PI_17, SwingSizeHelper.PI_20,
							SwingSizeHelper.PI_20, "tool/FristOrange.svg");
					break;

				case FRIST_FRISTABLAUF:
					SVGPainter.PaintSVG(g2, m_control, frist_x, y + PI_17, SwingSizeHelper.PI_20,
							SwingSizeHelper.PI_20, "tool/FristRot.svg");
					break;

				default:
					SVGPainter.PaintSVG(g2, m_control, frist_x, y + PI_17, SwingSizeHelper.PI_20,
							SwingSizeHelper.PI_20, "tool/FristGruen.svg");

					break;
				}
			}
		}

		/**
		 * With other items present, the deadline moves to three quarters of the slot width, and
		 * the other icons move to the left edge via GetTerminX. Example: width 40 gives 30 -
		 * PI_11, against 20 - PI_11 for a deadline on its own.
		 */
		private int GetFristX(int width) {
			if (m_aufgabe_dto != null || m_wv_dto != null || m_termin_dto != null) {
				return width * 3 / 4 - SwingSizeHelper.PI_11;
			}

			return width / 2 - SwingSizeHelper.PI_11;
		}

		/**
		 * Returns a left-edge position when a deadline shares the slot; otherwise the icon is
		 * roughly centred at width / 2 - PI_10.
		 */
		private int GetTerminX(int width) {
			if (m_frist_dto != null) {
				return SwingSizeHelper.PI_2;
			}

			return width / 2 - SwingSizeHelper.PI_10;
		}
	}

	/**
	 * Loaded once when the class is initialised and shared by all instances.
	 */
	static BufferedImage m_leer = PixmapCache.GetImage("leer_16_40.png");

	static int TERMIN_X_OFF = -1;
	static int TERMIN_Y_OFF = 22;
	static int WV_X_OFF = 0;
	static int WV_Y_OFF = 14;
	static int FINGER_X_OFF = 0;
	static int FINGER_Y_OFF = 19;

	/**
	 * Hover tooltips: the date alone, or the date followed by the slot's item fragments.
	 */
	static final String TEXT_DATUM_TIP = "<html><p>%s</p></html>";
	static final String TEXT_OBJEKT_TIP = "<html><p>%s %s</p></html>";
	static final String TEXT_ABGELEGT = "abgelegt";
	static final String TEXT_REAKTIVIERT = "reaktiviert";

	/**
	 * Deadline ranks. TitelleisteInfo keeps the highest one per day.
	 */
	static final int FRIST_VORFRIST_EINS = 1;
	static final int FRIST_VORFRIST_ZWEI = 2;
	static final int FRIST_FRISTABLAUF = 3;

	/**
	 * Left edge of the day strip. It is recomputed on every call, so setting or clearing the
	 * avatar moves both the painting and the hit-testing at once: 24 scaled without an avatar, 56
	 * with one.
	 */
	private int INT_START() {
		if (m_avatar == null) {
			return SwingSizeHelper.GetScaleInt(24);
		}

		return SwingSizeHelper.GetScaleInt(56);
	}

	int INT_ENDE = SwingSizeHelper.GetScaleInt(32);
	/**
	 * INT_OBEN and INT_UNTEN start from scaled constants, but each paint replaces them with values
	 * derived from the current height. GetTitelTage uses INT_UNTEN, so it works with the scaled 35
	 * until the first paint.
	 */
	int INT_OBEN = SwingSizeHelper.GetScaleInt(30);
	int INT_UNTEN = SwingSizeHelper.GetScaleInt(35);
	int INT_HOEHE = SwingSizeHelper.GetScaleInt(19);
	int INT_OBERER_FONTABSTAND = SwingSizeHelper.GetScaleInt(3);
	int INT_UNTERER_FONTABSTAND = SwingSizeHelper.GetScaleInt(3);
	int INT_FONT_HOEHE = SwingSizeHelper.GetScaleInt(9);

	/**
	 * The slot list holds 29 entries (offsets 0 to 28), while PaintTimelineTage draws offsets 0 to
	 * 27.
	 */
	public static final int INT_TITEL_TAGE = 28;

	/**
	 * Chooses the background colour, and for TYP_ORDNER also the shorter title text in
	 * GetAkteTitel.
	 */
	static int TYP_AKTE = 0;
	static int TYP_PERSON = 1;
	static int TYP_ORDNER = 2;

	protected JComponent m_browserTab = null;
	protected BrowseDTO m_browse_dto = new BrowseDTO();

	/**
	 * Built once in InitControl and reused. The list index equals the day offset from today.
	 */
	List<TitelleisteInfo> m_titelInfoListe = new LinkedList<>();
	protected Icon m_titelBild = null;
	protected String m_titelText = "";

	/**
	 * Last day index seen by mouseMoved or mouseDragged; -1 forces the next event to treat the
	 * index as changed.
	 */
	protected int m_lasttage = 0;
	/**
	 * m_lastgrab is the source day of a drag, and m_currentgrab is the target day, or -1 when
	 * there is none.
	 */
	protected int m_lastgrab = 0;
	protected int m_currentgrab = 0;
	/**
	 * The slot the popup menu handlers act on. It is -1 until a right-click sets it, and the
	 * handlers return while it is negative.
	 */
	protected int m_current_index = 0;
	protected boolean m_isgrab = false;
	/**
	 * The object being dragged, used for the header text while dragging. m_grabIndex is its source
	 * day.
	 */
	protected IObjectInfo m_grabInfo = null;
	protected int m_grabIndex = 0;
	protected int m_titeltyp = 0;
	protected Font m_titelfont = SwingFontHelper.GetLabelBoldFont();
	protected Font m_wota_font = SwingFontHelper.GetLabelLightFont(8);

	static float[] dashingPattern = { 2.0f, 2.0f };
	Stroke dotted = new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1.0f,
			dashingPattern, 2.0f);

	/**
	 * m_startgrab is set on a left press and cleared by the first drag event or by release. While
	 * it is set, the drop marker is not drawn and drag movement is not tracked.
	 */
	protected Point m_startpos = new Point(0, 0);
	protected boolean m_startgrab = false;
	/**
	 * Set while the title bar body is painted, so a nested call to TitelleisteZeichnen returns at
	 * once.
	 */
	private boolean m_is_leiste_paintevent = false;
	/**
	 * When true, a red note is drawn after the title. SetChanged sets it; UpdateTitelleiste and
	 * InitTitelLeiste clear it.
	 */
	private boolean m_changed = false;

	public TitelleisteControl() {
		super();
		InitControl();
	}

	public TitelleisteControl(LayoutManager layoutManager) {
		super(layoutManager);
		InitControl();
	}

	/**
	 * Hier wird das Bild des verknüpften Objekts gesetzt.
	 * 
	 * @param image Das Bild.
	 */
	public void SetAvatar(BufferedImage image) {
		this.m_avatar = image;
		repaint();
	}

	/**
	 * Hier wird der Callback für den Click auf das Bild gesetzt.
	 * 
	 * @param call Der Callback.
	 */
	public void SetAvatarClickCall(Runnable call) {
		this.m_avatar_click_call = call;
	}

	/**
	 * Hier wird der Tooltip für das Bild gesetzt.
	 * 
	 * @param tooltip Der Tooltiptext.
	 */
	public void SetTooltip(String tooltip) {
		// Only stores the text; mouseMoved applies it when the pointer is over the avatar.
		this.m_avatar_tooltip = tooltip;
		LogHelper.LogDebug("Titelleiste Tooltip: " + tooltip);
	}

	/**
	 * Hiermit wird ein evtl. mit SetAvatar gesetztes Bild entfernt.
	 */
	public void ClearAvatar() {
		// Also empties the title text and does not repaint, so the change shows on the next paint.
		this.m_avatar = null;
		this.m_titelText = "";
		this.m_avatar_tooltip = "";
		this.m_avatar_click_call = null;
	}

	private void InitControl() {
		// Writes the shared static sizes; see the note on the field declarations.
		PI_60 = SwingSizeHelper.GetScaleInt(60);
		PI_17 = SwingSizeHelper.GetScaleInt(17);

		// Wochentag einlesen
		int heute_wochentag = MyCalendar.currentDate().GetDayOfWeek();

		for (int i = 0; i <= INT_TITEL_TAGE; i++) {
			// alle Tage durchlaufen, 0 steht für HEUTE
			TitelleisteInfo info = new TitelleisteInfo(this, i);
			// Cycles the weekday numbers 1 to 7. Example: a start day of 5 with i = 3 gives ((5 +
			// 3 - 1) % 7) + 1 = 1, which Paint shows as Mo.
			info.AppendWochentag(((heute_wochentag + i - 1) % 7) + 1);
			m_titelInfoListe.add(info);
		}

		// -1 marks that no slot is selected and no day has been hovered or targeted yet.
		m_current_index = -1;
		m_lasttage = -1;
		m_currentgrab = -1;
		m_isgrab = false;

		SetNormalCursor();
		addMouseListener(this);
		addMouseMotionListener(this);
	}

	private void UpdateContent() {
		// Every refresh goes through SwingBasic.Run rather than calling UpdateTitelleiste
		// directly.
		SwingBasic.Run(() -> {
			UpdateTitelleiste();
		});
	}

	private void UpdateContent(Collection<ObjectDTO> dtos) {
		// die uids sind gerade nicht wichtig
		UpdateContent();
	}

	/**
	 * All three notifications lead to the same full refresh.
	 */
	public void SetContentHelper(DTOContentHelper content_helper) {
		m_content_helper = content_helper;
		m_content_helper.ConnectUpdateDTO(() -> UpdateContent());
		m_content_helper.ConnectCallbackDTO(() -> UpdateContent());
		m_content_helper.ConnectCallbackUIDs(dtos -> UpdateContent(dtos));
	}

	private DTOContentHelper m_content_helper = null;

	public void SetAkte() {
		m_titeltyp = TYP_AKTE;
	}

	public void SetPerson() {
		m_titeltyp = TYP_PERSON;
	}

	public void SetOrdner() {
		m_titeltyp = TYP_ORDNER;
	}

	public void ExitAnwender() {
		// Disconnects this control from the client manager and empties every slot without
		// repainting.
		Network.GetClientManager().Disconnect(this);
		ClearAll();
	}

	public void UpdateTitelleiste() {
		DTOContentHelper.DTOContent content = m_content_helper.GetDTOContent();

		// With no content or no browse object, the slots keep their previous items.
		if (content == null) {
			return;
		}

		m_browse_dto = content.GetBrowseDTO();

		if (this.m_browse_dto == null) {
			return;
		}

		// Any refresh removes the pending-save note set by SetChanged.
		m_changed = false;
		m_titelText = GetTitelText();
		m_titelBild = m_browse_dto.m_icon;

		List<ObjectDTO> dto_list = new LinkedList<>();

		MyCalendar heute = MyCalendar.currentDate();
		int wochentag = heute.GetDayOfWeek();
		MyCalendar heute_plus_titel_tage = new MyCalendar(heute);
		heute_plus_titel_tage.AddDays(INT_TITEL_TAGE);

		// For an abgelegt Akte, the day slots are emptied and a repaint happens. The timeline is
		// not painted in that state.
		if (AkteDTOHelper.IsAbgelegt(GetAkteDTO())) {
			ClearAll();
			repaint();
			return;
		}

		// Dates and tasks are gathered into one list and placed in that order.
		dto_list.addAll(content.GetDTOs(DatumDTO.class));
		dto_list.addAll(content.GetDTOs(AufgabeDTO.class));

		// The weekdays are reassigned from the current day, because today may have changed since
		// InitControl or the last refresh.
		for (int i = 0; i <= INT_TITEL_TAGE; i++) {
			// alle Tage durchlaufen, 0 steht für HEUTE
			// Daten wieder initialisieren
			m_titelInfoListe.get(i).Clear();
			m_titelInfoListe.get(i).AppendWochentag(((wochentag + i - 1) % 7) + 1);
		}

		for (Iterator<ObjectDTO> dto_it = dto_list.iterator(); dto_it.hasNext();) {
			ObjectDTO dto = dto_it.next();

			// A deadline that is not done can fill up to three slots: first pre-deadline, second
			// pre-deadline, then expiry. Each date is checked on its own against the window from
			// today to today + 28.
			if (dto instanceof FristDTO) {
				FristDTO frist_dto = (FristDTO) dto;

				if (frist_dto.m_erledigt) {
					continue;
				}

				MyCalendar ablauf = new MyCalendar(frist_dto.m_datum);
				MyCalendar vorfrist1 = new MyCalendar(frist_dto.m_vorfrist1);
				MyCalendar vorfrist2 = new MyCalendar(frist_dto.m_vorfrist2);

				if (vorfrist1.InBetweenEqual(heute, heute_plus_titel_tage)) {
					int vorfrist1_index = vorfrist1.GetDayDiff(heute);
					m_titelInfoListe.get(vorfrist1_index).AppendVorfristEins(frist_dto);
				}

				if (vorfrist2.InBetweenEqual(heute, heute_plus_titel_tage)) {
					int vorfrist2_index = vorfrist2.GetDayDiff(heute);
					m_titelInfoListe.get(vorfrist2_index).AppendVorfristZwei(frist_dto);
				}

				if (ablauf.InBetweenEqual(heute, heute_plus_titel_tage)) {
					int frist_index = ablauf.GetDayDiff(heute);
					m_titelInfoListe.get(frist_index).AppendFrist(frist_dto);
				}

				if (ablauf.IsHeute()) {
				}

				continue;
			}

			// Normales Datum
			MyCalendar tag = GetEreignisDate(dto);
			boolean erledigt = GetErledigtStatus(dto);

			if (!erledigt && tag.InBetweenEqual(heute, heute_plus_titel_tage)) {
				int index = tag.GetDayDiff(heute);

				if (dto instanceof WvDTO) {
					m_titelInfoListe.get(index).AppendWV((WvDTO) dto);
					continue;
				} else if (dto instanceof TerminDTO) {
					m_titelInfoListe.get(index).AppendTermin((TerminDTO) dto);
					continue;
				} else if (dto instanceof AufgabeDTO) {
					AufgabeDTO aufgabeDTO = (AufgabeDTO) dto;

					if (!AufgabeDTOHelper.IsAusgeführt(aufgabeDTO)) {
						// Aufgaben werden nur für nicht ausgeführte eingetragen
						m_titelInfoListe.get(index).AppendAufgabe(aufgabeDTO);
					}
				}
			}
		}

		repaint();
	}

	/**
	 * Files get the full file title, persons get first and last name cut to 100 characters, and
	 * any other type yields an empty string.
	 */
	private String GetTitelText() {
		if (m_browse_dto instanceof AkteDTO) {
			return GetAkteTitel((AkteDTO) m_browse_dto);
		} else if (m_browse_dto instanceof PersonDTO) {
			return StringHelper.TextBegrenzen(PersonDTOHelper.GetVornameName((PersonDTO) m_browse_dto), 100);
		} else if (m_browse_dto instanceof PersonDTO) {
			return AkteDTOHelper.GetInSachen((AkteDTO) m_browse_dto);
		}

		return "";
	}

	private AkteDTO GetAkteDTO() {
		if (m_browse_dto instanceof AkteDTO) {
			return (AkteDTO) m_browse_dto;
		}

		return null;
	}

	private PersonDTO GetPersonDTO() {
		if (m_browse_dto instanceof PersonDTO) {
			return (PersonDTO) m_browse_dto;
		}

		return null;
	}

	/**
	 * Does nothing when no object info is found for the DTO.
	 */
	void SetLocalMessage(ObjectDTO dto, int message) {
		IObjectInfo object = ObjectInfoHelper.GetObject(dto);

		if (object != null) {
			object.SetLocalMessage(message);
		}
	}

	void SetLocalMessage(ObjectDTO dto, int message, DataInfo data) {
		IObjectInfo object = ObjectInfoHelper.GetObject(dto);

		if (object != null) {
			object.SetLocalMessage(message, data);
		}
	}

	/**
	 * Only tasks and date objects carry a done flag; every other type counts as not done.
	 */
	private boolean GetErledigtStatus(ObjectDTO dto) {
		if (dto instanceof AufgabeDTO) {
			return ((AufgabeDTO) dto).m_erledigt;
		} else if (dto instanceof DatumDTO) {
			return ((DatumDTO) dto).m_erledigt;
		}

		return false;
	}

	/**
	 * Tasks are placed by m_ausführenAm and date objects by m_datum; any other type gets an
	 * undefined date.
	 */
	private MyCalendar GetEreignisDate(ObjectDTO dto) {
		if (dto instanceof AufgabeDTO) {
			return new MyCalendar(((AufgabeDTO) dto).m_ausführenAm);
		} else if (dto instanceof DatumDTO) {
			return new MyCalendar(((DatumDTO) dto).m_datum);
		}

		return MyCalendar.Undefined();
	}

	public JComponent GetTabWidget() {
		return m_browserTab;
	}

	/**
	 * Maps a point to a day offset, or returns -1 outside the strip. Example: width 600, no
	 * avatar, scale 1 gives breite 600 - 24 - 32 = 544 and einheit 544 / 28 = 19. So x = 100
	 * yields (100 - 24) / 19 = 4, and the 12 leftover pixels at the right end yield 28.
	 */
	int GetTitelTage(Point pos) {
		int tage = -1;
		int breite = getWidth() - INT_START() - INT_ENDE;
		int einheit = breite / INT_TITEL_TAGE;

		if (pos.y >= 10 && pos.y <= INT_UNTEN && pos.x >= INT_START()
				&& pos.x <= (INT_START() + breite)) {
			tage = (pos.x - INT_START()) / einheit;
		}

		return tage;
	}

	public void InitAnwender() {
	}

	/**
	 * Sends message 12601 to the task of the slot chosen by the last right-click. The sibling
	 * task, deadline, appointment and resubmission handlers below follow the same pattern with
	 * their own message numbers.
	 */
	public void OnAufgabeAusfuehren() {
		if (m_current_index < 0) {
			return;
		}

		SetLocalMessage(m_titelInfoListe.get(m_current_index).m_aufgabe_dto,
				12601);
	}

	public void OnAufgabeDrucken() {
		if (m_current_index < 0) {
			return;
		}

		SetLocalMessage(m_titelInfoListe.get(m_current_index).m_aufgabe_dto,
				12624);
	}

	public void OnAufgabeErledigen() {
		if (m_current_index < 0) {
			return;
		}

		SetLocalMessage(m_titelInfoListe.get(m_current_index).m_aufgabe_dto,
				12602);
	}

	void TitelleisteZeichnen(Graphics g) {
		if (m_browse_dto == null || m_is_leiste_paintevent) {
			return;
		}

		m_is_leiste_paintevent = true;
		Graphics2D g2 = (Graphics2D) g;
		ZenlatroPaintHelper.SetAntialiasing(g2);

		// The first day of next month is found so that PaintTimelineTage can draw a month
		// separator at the slot whose offset equals the day count up to that date.
		MyCalendar heute = MyCalendar.currentDate();
		MyCalendar nextmonth = MyCalendar.currentDate();
		nextmonth.AddMonth(1);
		nextmonth.SetDay(1);

		int start_wochentag = heute.GetDayOfWeek();

		final int h = getHeight();
		// Recomputed from the real height on every paint, and these values also bound the hit area
		// in GetTitelTage.
		INT_UNTEN = (h - SwingSizeHelper.PI_1);
		INT_OBEN = (h - SwingSizeHelper.PI_10);

		PaintTimelineHintergrund(g);

		// Archived files get the background only, with no day strip.
		if (!AkteDTOHelper.IsAbgelegt(GetAkteDTO())) {
			int anzahl_tage = heute.GetDaysTo(nextmonth);
			PaintTimelineTage(g, g2, start_wochentag, anzahl_tage);
		}

		g.setFont((m_titelfont));

		// Once a drag target differs from the source day, the title is replaced by a move
		// description. Appointments also show item text 1615 followed by "Uhr".
		if (m_grabInfo != null && m_grabIndex != m_currentgrab && m_currentgrab >= 0) {
			g.setColor(SwingColorHelper.TITELLEISTE_GRABCOLOR1);

			MyCalendar datum = MyCalendar.currentDate();
			datum.AddDays(m_currentgrab);
			String wochentag_datum = datum.GetWochentag() + ", " + datum.GetDatum();

			String movable = "Wiedervorlage verschieben auf " + wochentag_datum;

			if (m_grabInfo.IsInstanceOf(QPtAufgabe.class)) {
				movable = "Ausführungsdatum verschieben auf " + wochentag_datum;
			} else if (m_grabInfo.IsInstanceOf(QPtTermin.class)) {
				movable = "Termin verschieben auf " + wochentag_datum + " - "
						+ m_grabInfo.GetItemText(1615) + " Uhr";
			}

			g.setColor(SwingColorHelper.TITELLEISTE_GRABCOLOR2);
			g.drawString(movable, PI_60, PI_17);
		} else {
			g.setColor(SwingColorHelper.TITELLEISTE_FONTCOLOR);
			g.drawString(m_titelText, PI_60, PI_17);

			// The note starts right after the title, measured with the current title font.
			if (m_changed) {
				FontMetrics fm = g.getFontMetrics();
				int offset = fm.stringWidth(m_titelText);
				g.setFont(m_titelfont);
				g.setColor(SwingColorHelper.TITELLEISTE_FONTCOLOR_ROT);
				g.drawString(" - Änderung wird gleich gesichert", PI_60 + offset, PI_17);
			}
		}

		g.setColor(SwingColorHelper.TITELLEISTE_TRENNLINIE_COLOR);
		g.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1);
		// The guard is cleared before the avatar is drawn. The avatar is drawn last, on top of the
		// background.
		m_is_leiste_paintevent = false;

		// Avatar zeichnen
		if (m_avatar != null) {
			g2.drawImage(m_avatar, SwingSizeHelper.PI_12, SwingSizeHelper.PI_8, null);
		}
	}

	/**
	 * The hit box starts at PI_8 and PI_4 and extends PI_16 and PI_12 beyond the image size. It
	 * encloses the area where the avatar is drawn at PI_12, PI_8.
	 */
	private boolean IsAvatarHover(Point point) {
		return m_avatar != null && point.x >= SwingSizeHelper.PI_8
				&& point.x <= (SwingSizeHelper.PI_16 + m_avatar.getWidth())
				&& point.y >= SwingSizeHelper.PI_4
				&& point.y <= (SwingSizeHelper.PI_12 + m_avatar.getHeight());
	}

	public void PaintTimelineHintergrund(Graphics g) {
		// TYP_ORDNER and any unknown type share the folder colour.
		if (m_titeltyp == TYP_AKTE) {
			g.setColor(SwingColorHelper.TITELLEISTE_AKTE);
		} else if (m_titeltyp == TYP_PERSON) {
			g.setColor(SwingColorHelper.TITELLEISTE_PERSON);
		} else {
			g.setColor(SwingColorHelper.TITELLEISTE_ORDNER);
		}

		g.fillRect(0, 0, getWidth(), getHeight());
	}

	public void PaintTimelineTage(Graphics g, Graphics2D g2, int wochentag, int anzahl_tage) {
		int gesamt_breite = getWidth() - INT_START() - INT_ENDE;
		// Integer division, so up to 27 pixels at the right end belong to no drawn slot.
		int tagesbreite = gesamt_breite / INT_TITEL_TAGE;

		for (int tagoffset = 0; tagoffset < INT_TITEL_TAGE; tagoffset++) {
			// When today is a Sunday, its Saturday is not in the strip, so the first slot is
			// shaded alone.
			if ((wochentag % 7 == 0) && (tagoffset == 0)) {
				g.setColor(SwingColorHelper.TITELLEISTE_WEEKEND_COLOR);
				g.fillRect(INT_START(), INT_UNTEN - INT_HOEHE, tagesbreite + 1, INT_HOEHE);
			}

			// Marks Saturdays and shades two slot widths to cover Sunday too; the last slot is
			// shaded alone. Example: start day 4 at offset 2 gives 6, so offsets 2 and 3 are
			// shaded.
			if (((wochentag + tagoffset) % 7 == 6)) {
				g.setColor(SwingColorHelper.TITELLEISTE_WEEKEND_COLOR);
				int width_factor = 2;

				if (tagoffset + 1 == INT_TITEL_TAGE) {
					width_factor = 1;
				}

				g.fillRect(INT_START() + (tagesbreite * tagoffset), INT_UNTEN - INT_HOEHE,
						width_factor * tagesbreite + 1, INT_HOEHE);
			}

			// The month boundary gets a short solid line plus a dashed full-height line. The
			// stroke is reset afterwards so that later lines are drawn solid.
			if (tagoffset == anzahl_tage) {
				g.setColor(SwingColorHelper.TITELLEISTE_MONATSSTRICH_COLOR);
				g.drawLine(INT_START() + (tagesbreite * tagoffset) + 1, INT_OBEN - SwingSizeHelper.PI_7,
						INT_START() + (tagesbreite * tagoffset) + SwingSizeHelper.PI_1, INT_UNTEN - SwingSizeHelper.PI_1);

				g.setColor(new Color(80, 80, 90, 100));
				g2.setStroke(new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1f,
						new float[] { 2.0f, 2.5f }, 1.25f));
				g.drawLine(INT_START() + (tagesbreite * tagoffset) + 1, SwingSizeHelper.PI_1,
						INT_START() + (tagesbreite * tagoffset) + SwingSizeHelper.PI_1, INT_UNTEN - SwingSizeHelper.PI_1);
				g2.setStroke(new BasicStroke(1f));
			} else if (tagoffset >= 0) {
				g.setColor(SwingColorHelper.TITELLEISTE_TAGESSTRICH_COLOR);
				g.drawLine(INT_START() + (tagesbreite * tagoffset), INT_OBEN,
						INT_START() + (tagesbreite * tagoffset), INT_UNTEN - 2);
			}

			// The drop marker is a thick dashed vertical line through the middle of the target
			// slot. It is hidden until the first drag event clears m_startgrab, and when no drag
			// is active m_currentgrab is -1 and matches no offset.
			if (!m_startgrab) {
				if (m_currentgrab == tagoffset) {
					g2.setStroke(new BasicStroke(3f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER,
							1f, new float[] { 3f, 3f }, 0f));
					g.setColor(new Color(40, 40, 100, 150));
					g.drawLine(INT_START() + (tagesbreite * tagoffset) + (tagesbreite / 2), 0,
							INT_START() + (tagesbreite * tagoffset) + (tagesbreite / 2), INT_UNTEN);
					g2.setStroke(new BasicStroke(1f));
				}
			}

			g.setColor(SwingColorHelper.TITELLEISTE_WOCHENTEXT_COLOR);
			int x = INT_START() + (tagesbreite * tagoffset) + SwingSizeHelper.PI_1;
			int y = 0;

			m_titelInfoListe.get(tagoffset).Paint(g2, x, y, tagesbreite, getHeight());
		}
	}

	public void OnAufgabeLoeschen() {
		if (m_current_index < 0) {
			return;
		}

		SetLocalMessage(m_titelInfoListe.get(m_current_index).m_aufgabe_dto, 12625);
	}

	public void OnAufgabeOeffnen() {
		if (m_current_index < 0) {
			return;
		}

		SetLocalMessage(m_titelInfoListe.get(m_current_index).m_aufgabe_dto,
				12628);
	}

	public void OnFristDrucken() {
		if (m_current_index < 0) {
			return;
		}

		SetLocalMessage(m_titelInfoListe.get(m_current_index).m_frist_dto,
				12624);
	}

	public void OnFristOeffnen() {
		if (m_current_index < 0) {
			return;
		}

		SetLocalMessage(m_titelInfoListe.get(m_current_index).m_frist_dto,
				12628);
	}

	public void OnTerminDrucken() {
		if (m_current_index < 0) {
			return;
		}

		SetLocalMessage(m_titelInfoListe.get(m_current_index).m_termin_dto,
				12624);
	}

	public void OnTerminErledigen() {
		if (m_current_index < 0) {
			return;
		}

		SetLocalMessage(m_titelInfoListe.get(m_current_index).m_termin_dto,
				12603);
	}

	public void OnTerminLoeschen() {
		if (m_current_index < 0) {
			return;
		}

		SetLocalMessage(m_titelInfoListe.get(m_current_index).m_termin_dto, 12625);
	}

	public void OnTerminOeffnen() {
		if (m_current_index < 0) {
			return;
		}

		SetLocalMessage(m_titelInfoListe.get(m_current_index).m_termin_dto,
				12628);
	}

	public void OnWVDrucken() {
		if (m_current_index < 0) {
			return;
		}

		SetLocalMessage(m_titelInfoListe.get(m_current_index).m_wv_dto,
				12624);
	}

	public void OnWVErledigen() {
		if (m_current_index < 0) {
			return;
		}

		SetLocalMessage(m_titelInfoListe.get(m_current_index).m_wv_dto,
				12603);
	}

	public void OnWVLoeschen() {
		if (m_current_index < 0) {
			return;
		}

		SetLocalMessage(m_titelInfoListe.get(m_current_index).m_wv_dto,
				12625);
	}

	public void OnWVOeffnen() {
		if (m_current_index < 0) {
			return;
		}

		SetLocalMessage(m_titelInfoListe.get(m_current_index).m_wv_dto,
				12628);
	}

	public void OnWVVerfristen() {
		if (m_current_index < 0) {
			return;
		}

		SetLocalMessage(m_titelInfoListe.get(m_current_index).m_wv_dto,
				12629);
	}

	@Override
	protected void paintComponent(Graphics g) {
		// super is not called; every pixel comes from the background fill in TitelleisteZeichnen.
		TitelleisteZeichnen(g);
	}

	/**
	 * Builds the file title. A parent-file note is added when a parent is found, then exactly one
	 * status suffix in the order moved, checked out, locked, archived, reactivated, then a
	 * separate time-overrun note. Folder type shows only the matter text; the result is cut to 100
	 * characters.
	 */
	private String GetAkteTitel(AkteDTO akte_dto) {
		String zusatztext = "";
		String zeit_überschritten = "";

		IObjectInfo oberakte = ObjectInfoHelper.GetObject(akte_dto.m_oberakte_uid);

		if (oberakte != null) {
			zusatztext = String.format(" (Unterakte zu %s)", oberakte.GetItemText(18400));
		}

		if (AkteDTOHelper.IsMoved(akte_dto)) {
			zusatztext += " (verschoben)";
		} else if (AkteDTOHelper.IsCheckOut(akte_dto)) {
			zusatztext += " (ausgecheckt)";
		} else if (AkteDTOHelper.IsKollisionGesperrt(akte_dto)) {
			zusatztext += " (gesperrt)";
		} else if (AkteDTOHelper.IsAbgelegt(akte_dto)) {
			zusatztext += " (abgelegt als " + AkteDTOHelper.GetAblagezeichen(akte_dto) + ")";
		} else if (AkteDTOHelper.IsReaktiviert(akte_dto)) {
			zusatztext += " (reaktiviert)";
		}

		if (AkteDTOHelper.IsZeiteinheitÜberschritten(akte_dto)) {
			zeit_überschritten = " (Zeitvereinbarung überschritten)";
		}

		String titel_text = (m_titeltyp == TYP_ORDNER)
				? StringHelper.TextBegrenzen(AkteDTOHelper.GetInSachen(akte_dto), 100)
				: StringHelper.TextBegrenzen(AkteDTOHelper.GetAktenzeichen(akte_dto) + " "
						+ AkteDTOHelper.GetInSachen(akte_dto) + zusatztext + zeit_überschritten, 100);

		return titel_text;
	}

	private Icon GetTitelBild() {
		return (m_browse_dto != null) ? m_browse_dto.m_icon : null;
	}

	/**
	 * Hier wird der m_browserTab gesetzt.
	 * 
	 * @param akteFenster
	 */
	public void InitTitelLeiste(JComponent akteFenster) {
		// The stored component is the target of the "new" entries in the right-click menu.
		m_browserTab = akteFenster;

		m_changed = false;
	}

	void SetCurrentInfo(int index) {
		m_current_index = index;
	}

	private void SetNormalCursor() {
		// The cursor is set only when it differs, which avoids replacing it on every mouse event.
		if (getCursor().getType() != Cursor.DEFAULT_CURSOR) {
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
	}

	private void SetMoveCursor() {
		if (getCursor().getType() != Cursor.E_RESIZE_CURSOR) {
			setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
		}
	}

	private void SetWindowTitelCursor() {
	}

	@Override
	public void mouseClicked(MouseEvent event) {
		boolean doppelklick = event.getClickCount() > 1;
		int tage = GetTitelTage(event.getPoint());

		// A single click on the avatar takes precedence over day slots.
		if (m_avatar_click_call != null && !doppelklick && IsAvatarHover(event.getPoint())) {
			m_avatar_click_call.run();
			return;
		}

		// A double-click on a day opens that slot's item. Resetting m_lasttage makes the next move
		// rebuild the tooltip.
		if (doppelklick && tage >= 0 && tage <= INT_TITEL_TAGE) {
			SetNormalCursor();
			m_titelInfoListe.get(tage).OnMouseDoubleClicked();
			m_lasttage = -1;
		}
	}

	@Override
	public void mouseEntered(MouseEvent arg0) {
	}

	@Override
	public void mouseExited(MouseEvent arg0) {
	}

	@Override
	public void mousePressed(MouseEvent mouseevent) {
		int tage = GetTitelTage(mouseevent.getPoint());

		if (tage >= 0 && tage <= INT_TITEL_TAGE) {
			SetNormalCursor();

			if (SwingUtilities.isLeftMouseButton(mouseevent)) {
				// A left press on a movable item starts a drag with source and target both at this
				// day. On any other slot the targets are -1 and m_isgrab stays false, so no move
				// can follow.
				if (m_titelInfoListe.get(tage).IsMovable()) {
					m_startpos = mouseevent.getPoint();
					m_currentgrab = tage;
					m_lastgrab = tage;
					m_grabIndex = tage;
					m_grabInfo = m_titelInfoListe.get(tage).GetMoveInfo();
					m_isgrab = true;
					m_startgrab = true;
					SetMoveCursor();
					repaint();
				} else {
					m_startpos = mouseevent.getPoint();
					m_currentgrab = -1;
					m_lastgrab = -1;
					m_startgrab = true;
				}
			} else if (SwingUtilities.isRightMouseButton(mouseevent)) {
				// A right press opens the slot's menu immediately, on press rather than release.
				m_titelInfoListe.get(tage).OnMouseRightButtonClicked();
			}

			m_lasttage = -1;
		}
	}

	@Override
	public void mouseReleased(MouseEvent arg0) {
		m_startgrab = false;

		if (m_isgrab) {
			// Termin verschieben
			if (m_lastgrab != m_currentgrab) {
				if (m_currentgrab >= 0 && m_currentgrab <= INT_TITEL_TAGE) {
					MyCalendar neudate = MyCalendar.currentDate();
					neudate.AddDays(m_currentgrab);
					m_titelInfoListe.get(m_lastgrab).ChangeMovableDatum(neudate.GetDate());
				}
			}

			// All grab state is reset on every release after a drag, whether or not a move
			// happened.
			m_grabInfo = null;
			m_grabIndex = -1;
			m_currentgrab = -1;
			m_lastgrab = -1;
			m_isgrab = false;
			SetNormalCursor();
			repaint();
		}
	}

	@Override
	public void mouseDragged(MouseEvent mouseEvent) {
		int tage = GetTitelTage(mouseEvent.getPoint());

		if (m_isgrab && tage >= 0 && tage <= INT_TITEL_TAGE) {
			SetMoveCursor();
		} else {
			SetNormalCursor();
		}

		// The first drag event after a press only clears m_startgrab; tracking starts with the
		// second event. After that, the target and the marker update only when the hovered day
		// changes.
		if (m_startgrab) {
			m_startgrab = false;
		} else if (m_isgrab) {
			if (m_lasttage != tage) {
				m_currentgrab = tage;
				repaint();
			}

			m_lasttage = tage;
		}
	}

	@Override
	public void mouseMoved(MouseEvent event) {
		// The tooltip and cursor stay frozen while dragging.
		if (m_isgrab) {
			return;
		}

		int tage = GetTitelTage(event.getPoint());
		Cursor current_cursor = getCursor();
		boolean is_avatar_hover = IsAvatarHover(event.getPoint());

		// The avatar tooltip wins. Otherwise the tooltip is rebuilt only when the hovered day
		// changes, which keeps the date text and item fragments from being reformatted on every
		// pixel.
		if (!m_avatar_tooltip.isBlank() && is_avatar_hover) {
			setToolTipText(m_avatar_tooltip);
		} else if (tage != m_lasttage) {
			MyCalendar datum = MyCalendar.currentDate();
			datum.AddDays(tage);

			if (tage >= 0 && tage <= INT_TITEL_TAGE) {
				String wochentag_datum = datum.GetWochentag() + ", " + datum.GetDatum();

				if (m_titelInfoListe.get(tage).IsDatumObject()) {
					setToolTipText(String.format(TEXT_OBJEKT_TIP, wochentag_datum,
							m_titelInfoListe.get(tage).GetToolTip()));
				} else {
					setToolTipText(String.format(TEXT_DATUM_TIP, wochentag_datum));
					SetWindowTitelCursor();
				}
			} else {
				setToolTipText(null);
				SetWindowTitelCursor();
			}

			m_lasttage = tage;
		} else if (tage < 0) {
			setToolTipText(null);
			SetWindowTitelCursor();
		}

		// A hand cursor shows over a clickable avatar or over slots holding items; it replaces
		// only the default cursor.
		if (is_avatar_hover && m_avatar_click_call != null) {
			if (current_cursor.getType() == Cursor.DEFAULT_CURSOR) {
				setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			}

			return;
		}

		if (tage >= 0 && tage <= INT_TITEL_TAGE && m_titelInfoListe.get(tage).IsDatumObject()) {
			if (current_cursor.getType() == Cursor.DEFAULT_CURSOR) {
				setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			}

			return;
		}

		if (current_cursor.getType() != Cursor.DEFAULT_CURSOR) {
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
	}

	public void SetChanged() {
		// The red note stays until the next UpdateTitelleiste or InitTitelLeiste.
		m_changed = true;
		repaint();
	}

	/**
	 * Also clears the weekday numbers and does not repaint.
	 */
	public void ClearAll() {
		for (Iterator<TitelleisteInfo> titelinfo_it = m_titelInfoListe.iterator(); titelinfo_it
				.hasNext();) {
			TitelleisteInfo titelinfo = titelinfo_it.next();
			titelinfo.Clear();
		}
	}

	public void SetEnabled(boolean enabled) {
	}
}
