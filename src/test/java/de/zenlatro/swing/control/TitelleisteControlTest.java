/*
 * Drives a TitelleisteControl inside a shown frame against an in-memory client manager. It checks
 * which day columns of the title bar carry entries and what mouse actions on them send. Setup
 * registers four entries with the manager, installs it as the network client manager, dates the
 * entries relative to today and then builds the control on the event thread. Each test opens a
 * browse object with a chosen set of DTOs through the shared content helper. Mouse events are
 * aimed at day columns computed from the control's width, and outgoing messages are read back from
 * the manager.
 */
package de.zenlatro.swing.control;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import de.zenlatro.core.helper.DTOContentHelper;
import de.zenlatro.core.helper.DTOContentHelper.DTOContent;
import de.zenlatro.core.helper.MyCalendar;
import de.zenlatro.core.network.helper.ZenlatroUID;
import de.zenlatro.jpa.network.Network;
import de.zenlatro.jpa.network.stub.MemoryClientManager;
import de.zenlatro.swing.widget.DialogDriver;
import persistent.QPtAufgabe;
import persistent.QPtTermin;
import persistent.dto.AkteDTO;
import persistent.dto.AufgabeDTO;
import persistent.dto.FristDTO;
import persistent.dto.ObjectDTO;
import persistent.dto.PersonDTO;
import persistent.dto.TerminDTO;
import persistent.dto.WvDTO;

@Timeout(value = 30, unit = TimeUnit.SECONDS)
class TitelleisteControlTest
{
    /**
     * Holds the entries' DTOs and takes the messages the title bar sends.
     */
    private final MemoryClientManager m_manager = new MemoryClientManager();

    /**
     * The browser tab that takes the menu's "new" entries.
     */
    public static class AkteTab extends JPanel
    {
        public void OnNeueWvClicked()
        {
        }

        public void OnNeuerTerminClicked()
        {
        }

        public void OnNeueAufgabeClicked()
        {
        }
    }

    /**
     * The fixed uids let the manager and the assertions find the same four objects. Their dates
     * are set in setup rather than here, so each test counts from the day it runs.
     */
    private final TerminDTO m_termin = Dto(new TerminDTO(), "termin");
    private final AufgabeDTO m_aufgabe = Dto(new AufgabeDTO(), "aufgabe");
    private final WvDTO m_wv = Dto(new WvDTO(), "wv");
    private final FristDTO m_frist = Dto(new FristDTO(), "frist");

    private TitelleisteControl m_titel;
    private DTOContentHelper m_helper;
    private JFrame m_frame;

    @BeforeEach
    void Anmelden() throws Exception
    {
        // The appointment and the task are registered under their own query classes, the other two
        // under Object.
        m_manager.AddObject(m_termin.m_zenlatro_uid, QPtTermin.class);
        m_manager.AddObject(m_aufgabe.m_zenlatro_uid, QPtAufgabe.class);
        m_manager.AddObject(m_wv.m_zenlatro_uid, Object.class);
        m_manager.AddObject(m_frist.m_zenlatro_uid, Object.class);
        for (ObjectDTO dto : List.of(m_termin, m_aufgabe, m_wv, m_frist))
            m_manager.AddDTO(dto);
        // The manager is installed before the control is built, so the control's calls during
        // construction already go to it.
        Network.SetClientManager(m_manager);

        // Offsets are in days from today at 10 o'clock. The appointment and the task fall on day 3
        // and the resubmission on day 6. The first pre-deadline is on day 5, and the second
        // pre-deadline and the expiry are both on day 10.
        m_termin.m_datum = Tag(3);
        m_termin.m_terminVorlage = "Besprechung";
        m_aufgabe.m_ausführenAm = Tag(3);
        m_wv.m_datum = Tag(6);
        m_frist.m_vorfrist1 = Tag(5);
        m_frist.m_vorfrist2 = Tag(10);
        m_frist.m_datum = Tag(10);

        // invokeAndWait returns only after the frame is packed and shown, so the control has its
        // size before any test sends mouse events.
        SwingUtilities.invokeAndWait(() ->
        {
            m_helper = new DTOContentHelper();
            m_titel = new TitelleisteControl();
            m_titel.SetContentHelper(m_helper);
            m_titel.InitTitelLeiste(new AkteTab());
            m_titel.SetAkte();
            m_frame = new JFrame();
            // The width is 30 * 28 + 56 = 896 pixels. Maus subtracts the same 56 (24 + 32) and
            // divides by 28, which gives 30-pixel day columns.
            m_titel.setPreferredSize(new Dimension(30 * 28 + 56, 40));
            m_frame.add(m_titel);
            m_frame.pack();
            m_frame.setVisible(true);
        });
    }

    @AfterEach
    void Abmelden() throws Exception
    {
        // The manager is cleared so a later test cannot reach this test's entries.
        Network.SetClientManager(null);
        DialogDriver.CloseAll();
    }

    /**
     * Returns today plus the given number of days at hour 10: Tag(0) is today at 10 and Tag(3) is
     * three days later at the same hour.
     */
    private static Date Tag(int tage)
    {
        return MyCalendar.currentDate().AddDays(tage).SetHour(10).GetDate();
    }

    /**
     * Sets the uid on the DTO and returns the same instance, so a field can be created and given
     * its uid in one expression.
     */
    private static <T extends ObjectDTO> T Dto(T dto, String uid)
    {
        dto.m_zenlatro_uid = new ZenlatroUID(uid);
        return dto;
    }

    /**
     * The first argument is cast to BrowseDTO, so only browsable objects such as an Akte or a
     * Person may be passed. The content reaches the helper on the event thread, and this method
     * returns once the helper has taken it.
     */
    private void Oeffnen(ObjectDTO browse, ObjectDTO... dto_array) throws Exception
    {
        DTOContent content = new DTOContent((persistent.dto.BrowseDTO) browse);
        for (ObjectDTO dto : dto_array)
            content.AddDTO(dto);
        SwingUtilities.invokeAndWait(() -> m_helper.SetDTOContent(content));
    }

    /**
     * The info list is indexed by day offset, with index 0 being today.
     */
    private TitelleisteControl.TitelleisteInfo Info(int tag)
    {
        return m_titel.m_titelInfoListe.get(tag);
    }

    /**
     * Walks from today up to and including INT_TITEL_TAGE, so the info list must hold
     * INT_TITEL_TAGE + 1 entries. A day is listed when its info holds a dated object.
     */
    private List<Integer> Markiert()
    {
        List<Integer> markiert = new ArrayList<>();
        for (int tag = 0; tag <= TitelleisteControl.INT_TITEL_TAGE; tag++)
            if (Info(tag).IsDatumObject())
                markiert.add(tag);
        return markiert;
    }

    /**
     * Worked example: at 896 pixels the column width is (896 - 56) / 28 = 30, so day 3 is hit at
     * its centre, x = 24 + 90 + 15 = 129. y lies 10 pixels above the bottom edge. Any button other
     * than BUTTON1 gets the right-button mask. The event is dispatched on the event thread, so the
     * control has handled it when Maus returns.
     */
    private void Maus(int id, int tag, int button, int clicks) throws Exception
    {
        SwingUtilities.invokeAndWait(() ->
        {
            int breite = (m_titel.getWidth() - 24 - 32) / 28;
            int x = 24 + breite * tag + breite / 2;
            int maske = button == MouseEvent.BUTTON1 ? InputEvent.BUTTON1_DOWN_MASK : InputEvent.BUTTON3_DOWN_MASK;
            m_titel.dispatchEvent(new MouseEvent(m_titel, id, System.currentTimeMillis(), maske, x, m_titel.getHeight() - 10,
                    clicks, false, button));
        });
    }

    @Test
    void MarkiertDieTageMitEintraegen() throws Exception
    {
        AkteDTO akte = Dto(new AkteDTO(), "akte");
        akte.m_anwender_aktenzeichen = "12/24";
        akte.m_inSachen = "Müller ./. Schmidt";
        // The finished appointment on day 4 leaves day 4 without an appointment, and the one on
        // day 29 is not marked. Only the days of the four setup entries appear.
        TerminDTO erledigt = Dto(new TerminDTO(), "erledigt");
        erledigt.m_datum = Tag(4);
        erledigt.m_erledigt = true;
        TerminDTO spaeter = Dto(new TerminDTO(), "spaeter");
        spaeter.m_datum = Tag(29);

        Oeffnen(akte, m_termin, m_aufgabe, m_wv, m_frist, erledigt, spaeter);

        // The title joins the file number and the parties with one space.
        assertEquals("12/24 Müller ./. Schmidt", m_titel.m_titelText);
        assertSame(m_termin, Info(3).m_termin_dto);
        assertSame(m_aufgabe, Info(3).m_aufgabe_dto);
        assertSame(m_wv, Info(6).m_wv_dto);
        assertEquals(TitelleisteControl.FRIST_VORFRIST_EINS, Info(5).m_frist_flag);
        // The 2nd pre-deadline on the day of expiry shows as expiry.
        assertEquals(TitelleisteControl.FRIST_FRISTABLAUF, Info(10).m_frist_flag);
        assertNull(Info(4).m_termin_dto);
        assertEquals(List.of(3, 5, 6, 10), Markiert());

        // After the control is switched to person mode, opening a person shows first and last name
        // as the title and clears every day mark.
        PersonDTO person = Dto(new PersonDTO(), "person");
        person.m_vorname = "Hans";
        person.m_name = "Berg";
        m_titel.SetPerson();
        Oeffnen(person);

        assertEquals("Hans Berg", m_titel.m_titelText);
        assertEquals(List.of(), Markiert());
    }

    @Test
    void ZiehenVerschiebtDoppelklickOeffnet() throws Exception
    {
        AkteDTO akte = Dto(new AkteDTO(), "akte");
        Oeffnen(akte, m_termin, m_aufgabe, m_frist);

        // The mouse presses on day 3, drags through day 4 to day 7 and releases there; the double
        // click lands on day 10, the day of expiry.
        Maus(MouseEvent.MOUSE_PRESSED, 3, MouseEvent.BUTTON1, 1);
        Maus(MouseEvent.MOUSE_DRAGGED, 4, MouseEvent.BUTTON1, 0);
        Maus(MouseEvent.MOUSE_DRAGGED, 7, MouseEvent.BUTTON1, 0);
        Maus(MouseEvent.MOUSE_RELEASED, 7, MouseEvent.BUTTON1, 1);
        Maus(MouseEvent.MOUSE_CLICKED, 10, MouseEvent.BUTTON1, 2);

        // The appointment is moved (not the task of the same day); the deadline is opened.
        assertEquals(List.of("message 12628 for frist"), m_manager.GetNachrichten());
        // Opening the same DTOs again rebuilds the day infos. The appointment now shows on day 7,
        // while the task stays on day 3.
        Oeffnen(akte, m_termin, m_aufgabe, m_frist);
        assertSame(m_termin, Info(7).m_termin_dto);
        assertSame(m_aufgabe, Info(3).m_aufgabe_dto);
    }

    @Test
    void RechtsklickMenueErledigtDenTermin() throws Exception
    {
        Oeffnen(Dto(new AkteDTO(), "akte"), m_termin, m_wv);

        // A right-click on day 3, the appointment's day, opens the context menu.
        Maus(MouseEvent.MOUSE_PRESSED, 3, MouseEvent.BUTTON3, 1);

        JMenuItem item = null;
        // The menu may show in a window of its own, so every showing window is searched until the
        // entry turns up.
        for (Window window : Window.getWindows())
            if (window.isShowing() && item == null)
                item = DialogDriver.Find(window, JMenuItem.class, i -> "Termin erledigen".equals(i.getText()));

        JMenuItem erledigen = item;
        SwingUtilities.invokeAndWait(() -> erledigen.doClick());
        // This empty task lets anything the click queued run before the sent messages are read.
        SwingUtilities.invokeAndWait(() -> {});

        assertEquals(List.of("message 12603 for termin"), m_manager.GetNachrichten());
    }
}
