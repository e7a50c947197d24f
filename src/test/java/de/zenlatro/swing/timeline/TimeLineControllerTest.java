/*
 * Tests show a ZenlatroTimeLine with a TimeLineController for a fixed set of DTOs dated relative
 * to today, then check which objects get painted after a click, a filter, an entry limit, a zoom
 * or a colour choice. The constructor dates and links the DTOs. Zeigen puts them into the
 * DTOContent and shows the frame. The reading helpers then run on the event thread through Edt, so
 * any relayout the timeline queued has already run. After each test the colour status is reset
 * through a static call and every window is closed, so neither carries into the next test.
 */
package de.zenlatro.swing.timeline;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import de.zenlatro.core.helper.DTOContentHelper;
import de.zenlatro.core.helper.DTOContentHelper.DTOContent;
import de.zenlatro.core.helper.MyCalendar;
import de.zenlatro.core.network.helper.ZenlatroUID;
import de.zenlatro.swing.timeline.JTimeLinePanel.TimeLineObject;
import de.zenlatro.swing.timeline.JTimeLinePanel.TimeLineZeile;
import de.zenlatro.swing.widget.DialogDriver;
import persistent.dto.AkteDTO;
import persistent.dto.DocumentDTO;
import persistent.dto.FristDTO;
import persistent.dto.ObjectDTO;
import persistent.dto.TerminDTO;
import persistent.dto.VermerkDTO;
import persistent.dto.WvDTO;

/**
 * Each test gets at most 30 s, so a modal dialog that nobody answers fails the test instead of
 * hanging the run.
 */
@Timeout(value = 30, unit = TimeUnit.SECONDS)
class TimeLineControllerTest
{
    private JFrame m_frame;
    private ZenlatroTimeLine m_time_line;
    private TimeLineController m_controller;
    /**
     * The case-file content was created 30 days ago. The DTOs below join it in Zeigen, or in the
     * test itself.
     */
    private final DTOContent m_content = new DTOContent(Dto(new AkteDTO(), "akte", -30));

    /**
     * The last argument is the creation date as days from today. For the note it is also the date
     * its row takes, because it has no other date.
     */
    private final TerminDTO m_termin = Dto(new TerminDTO(), "termin", -5);
    private final DocumentDTO m_doc = Dto(new DocumentDTO(), "doc", -8);
    private final FristDTO m_frist = Dto(new FristDTO(), "frist", -10);
    private final WvDTO m_wv = Dto(new WvDTO(), "wv", -2);
    private final VermerkDTO m_vermerk = Dto(new VermerkDTO(), "vermerk", -3);

    TimeLineControllerTest()
    {
        // The dates are chosen so that every object falls on its own day, which fixes the row
        // order the first test expects.
        m_termin.m_datum = Tag(3);
        m_termin.m_terminVorlage = "Besprechung";
        m_doc.m_doc_datum = Tag(-8);
        m_doc.m_doc_name = "Klageschrift.pdf";
        m_frist.m_datum = Tag(10);
        m_frist.m_vorfrist1 = Tag(5);
        m_frist.m_vorfrist2 = Tag(8);
        m_frist.m_fristBeginn = Tag(-10);
        m_frist.m_fristVorlage = "Berufung § 520";
        m_wv.m_datum = Tag(6);
        m_wv.m_wvVorlage = "Allgemein";
        m_vermerk.m_kurzBemerkung = "Telefonat";
        // The link from the appointment to the document is what brings the document back into view
        // when the appointment is selected.
        m_content.AddLink(m_termin.m_zenlatro_uid, m_doc.m_zenlatro_uid);
    }

    @AfterEach
    void Schliessen() throws Exception
    {
        TimeLineController.ResetColorStatus();
        DialogDriver.CloseAll();
    }

    /**
     * Returns the date that many days from today at 10:00. Tag(3) is three days ahead at 10:00,
     * and Zeile finds its row by the short date alone.
     */
    private static Date Tag(int tage)
    {
        return MyCalendar.currentDate().AddDays(tage).SetHour(10).GetDate();
    }

    /**
     * Sets the UID and the creation date and returns the same object, so the fields above can be
     * set up in one expression.
     */
    private static <T extends ObjectDTO> T Dto(T dto, String uid, int anlage)
    {
        dto.m_zenlatro_uid = new ZenlatroUID(uid);
        dto.m_anlage_datum = Tag(anlage);
        return dto;
    }

    /**
     * The empty invokeAndWait runs after everything the call queued on the event thread, so a
     * reading taken afterwards sees the finished layout.
     */
    private static <T> T Edt(Callable<T> call) throws Exception
    {
        T result = DialogDriver.OnEdt(call);
        // Relayouts queued by the timeline run after the call.
        SwingUtilities.invokeAndWait(() -> {});
        return result;
    }

    /**
     * Shows the timeline of the content with the given DTOs of it, as a case-file view does.
     */
    private void Zeigen(ObjectDTO... dto_array) throws Exception
    {
        // All five DTOs always go into the content, whatever is listed, so a link can reach an
        // object that is not itself in the list shown.
        for (ObjectDTO dto : List.of(m_termin, m_doc, m_frist, m_wv, m_vermerk))
            m_content.AddDTO(dto);
        Edt(() ->
        {
            DTOContentHelper helper = new DTOContentHelper();
            helper.SetDTOContent(m_content);
            m_time_line = new ZenlatroTimeLine();
            m_controller = new TimeLineController(m_time_line, helper);
            m_frame = new JFrame();
            m_frame.add(m_time_line);
            m_frame.setSize(900, 700);
            m_frame.setVisible(true);
            // Passes a mutable copy of the list once the frame is visible and laid out at 900 x
            // 700, so the objects get real bounds for Klick.
            m_controller.SetDtoList(new ArrayList<>(List.of(dto_array)));
            return null;
        });
    }

    /**
     * Collects titles in paint order: rows in the order of the paint list, then the objects within
     * each row. Hidden objects are left out.
     */
    private List<String> GemalteObjekte() throws Exception
    {
        return Edt(() ->
        {
            List<String> titel_list = new ArrayList<>();
            for (TimeLineZeile zeile : m_time_line.fm_TimeLine.GetPaintList())
                for (TimeLineObject objekt : zeile.GetObjectPaintList())
                    titel_list.add(objekt.m_titel);
            return titel_list;
        });
    }

    /**
     * Searches the full model, not the paint list, so it also finds objects that are currently
     * hidden. If no title matches, it fails with that title. Callers run it on the event thread.
     */
    private TimeLineObject Objekt(String titel)
    {
        for (TimeLineZeile zeile : m_time_line.fm_TimeLine.m_timeline_list)
            for (TimeLineObject objekt : zeile.m_objekt_list)
                if (objekt.m_titel.equals(titel))
                    return objekt;
        throw new AssertionError(titel);
    }

    /**
     * Compares rows by the short date text, so the hour of the date does not matter.
     */
    private TimeLineZeile Zeile(Date datum)
    {
        for (TimeLineZeile zeile : m_time_line.fm_TimeLine.m_timeline_list)
            if (zeile.m_date.GetDatumKurz().equals(new MyCalendar(datum).GetDatumKurz()))
                return zeile;
        throw new AssertionError(datum);
    }

    /**
     * Sends a single left-button press 10 px inside the object's bounds. No release or click event
     * follows, so the selection is expected to react to the press.
     */
    private void Klick(String titel) throws Exception
    {
        Edt(() ->
        {
            JTimeLinePanel panel = m_time_line.fm_TimeLine;
            Rectangle bounds = Objekt(titel).getBounds();
            panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                    InputEvent.BUTTON1_DOWN_MASK, bounds.x + 10, bounds.y + 10, 1, false, MouseEvent.BUTTON1));
            return null;
        });
    }

    @Test
    void ZeigtDieObjekteNachDatumUndFasstBeiAuswahlZusammen() throws Exception
    {
        Zeigen(m_termin, m_doc, m_frist, m_wv, m_vermerk);

        // One row per date in date order: document -8, note -3 (its creation), appointment +3,
        // follow-up +6, deadline +10.
        assertEquals(List.of("Klageschrift.pdf", "Vermerk: Telefonat", "Besprechung", "WV: Allgemein", "Frist: Berufung"),
                GemalteObjekte());

        // After the click, only the selection and what is linked to it stay painted.
        Klick("Besprechung");

        // The selected appointment and its linked document remain.
        assertEquals(List.of("Klageschrift.pdf", "Besprechung"), GemalteObjekte());
        assertTrue(Edt(() -> Objekt("Klageschrift.pdf").IsLinked()));
    }

    @Test
    void FristOhneVorfristenLegtKeineZeileOhneDatumAn() throws Exception
    {
        // With all three optional dates null, the deadline must not get rows for them.
        m_frist.m_fristBeginn = null;
        m_frist.m_vorfrist1 = null;
        m_frist.m_vorfrist2 = null;
        Zeigen(m_frist);

        // Rows for the creation (-10) and the expiry (+10) only.
        assertEquals(2, Edt(() -> m_time_line.fm_TimeLine.m_timeline_list.size()));
    }

    @Test
    void FilterBehaeltNurPassendeObjekte() throws Exception
    {
        Zeigen(m_termin, m_doc, m_frist, m_wv, m_vermerk);

        Edt(() ->
        {
            // The filter is given in capitals while the title reads "Berufung", so a match here
            // does not depend on case.
            m_controller.SetFilter("BERUFUNG");
            return null;
        });

        assertEquals(List.of("Frist: Berufung"), GemalteObjekte());
    }

    @Test
    void NurVerknuepftesObjektBleibtVerborgenBisZurAuswahl() throws Exception
    {
        // The document is not in the list, only linked to the appointment.
        Zeigen(m_termin, m_wv);

        assertEquals(List.of("Besprechung", "WV: Allgemein"), GemalteObjekte());

        Klick("Besprechung");

        assertEquals(List.of("Klageschrift.pdf", "Besprechung"), GemalteObjekte());
    }

    @Test
    void ZuVieleEintraegeWerdenBeschraenkt() throws Exception
    {
        // Only the appointment is added to the content. The other DTOs are listed but not in the
        // content.
        m_content.AddDTO(m_termin);
        Edt(() ->
        {
            m_time_line = new ZenlatroTimeLine();
            // The limit is set before the controller gets the list. With four DTOs and a limit of
            // 2, the label appears and only 2 objects stay in the model.
            m_time_line.fm_TimeLine.SetMaxSize(2);
            return null;
        });
        DTOContentHelper helper = new DTOContentHelper();
        helper.SetDTOContent(m_content);
        Edt(() ->
        {
            m_controller = new TimeLineController(m_time_line, helper);
            m_controller.SetDtoList(new ArrayList<>(List.of(m_termin, m_doc, m_frist, m_wv)));
            return null;
        });

        assertTrue(m_time_line.fm_MaxLabel.isVisible());
        assertEquals("Beschränkt auf 2 Einträge", m_time_line.fm_MaxLabel.getText());
        assertEquals(2, Edt(() ->
        {
            int anzahl = 0;
            for (TimeLineZeile zeile : m_time_line.fm_TimeLine.m_timeline_list)
                anzahl += zeile.m_objekt_list.size();
            return anzahl;
        }));
    }

    @Test
    void PopupZoomtUndSchaltetDasDatumUm() throws Exception
    {
        Zeigen(m_frist);
        // The popup works on the panel directly, without going through the controller.
        TimeLinePopup popup = Edt(() -> new TimeLinePopup(m_time_line.fm_TimeLine));

        Edt(() ->
        {
            // A slider value of 150 is expected to give a scale of 1.5. The date check switches
            // the row labels to the relative form read below.
            popup.fm_ZoomSlider.setValue(150);
            popup.fm_DatumCheck.doClick();
            return null;
        });

        // The zoom is applied after the slider settles.
        long ende = System.currentTimeMillis() + 5000;
        // GetScale is static and is polled for up to 5 s, at 50 ms intervals.
        while (JTimeLinePanel.GetScale() != 1.5f && System.currentTimeMillis() < ende)
            Thread.sleep(50);
        assertEquals(1.5f, JTimeLinePanel.GetScale());
        // The row of Tag(10) shows its distance from today, " +10 Tage", once the date check is
        // clicked.
        assertEquals(" +10 Tage", Edt(() -> Zeile(Tag(10)).m_datum_label.m_datum_text));
    }

    @Test
    void FarbPopupFaerbtDieTermine() throws Exception
    {
        Zeigen(m_termin);
        ColorPopup popup = Edt(() -> new ColorPopup(m_controller));
        // Remembers the default inlay colour so the reset can be checked against it.
        Color vorher = (Color) Edt(() -> Objekt("Besprechung").m_inlay_color.Get());

        // The modal colour chooser is answered with red and OK.
        Timer timer = new Timer(100, event ->
        {
            for (Window window : Window.getWindows())
            {
                if (window instanceof JDialog dialog && dialog.isShowing())
                {
                    JColorChooser chooser = DialogDriver.Find(dialog, JColorChooser.class, c -> true);
                    chooser.setColor(Color.RED);
                    DialogDriver.Find(dialog, JButton.class, b -> "OK".equals(b.getActionCommand())).doClick();
                    ((Timer) event.getSource()).stop();
                }
            }
        });
        timer.start();
        Edt(() ->
        {
            // This click opens the modal colour chooser. It returns only after the timer has
            // pressed OK.
            popup.fm_TerminButton.doClick();
            return null;
        });

        assertEquals(Color.RED, Edt(() -> Objekt("Besprechung").m_inlay_color.Get()));

        // The popup opened again after the choice offers the reset.
        ColorPopup wieder = Edt(() -> new ColorPopup(m_controller));
        // A fresh popup shows the reset button only because a colour has been chosen. After the
        // reset the same button hides.
        assertTrue(wieder.fm_ResetButton.isVisible());
        Edt(() ->
        {
            wieder.fm_ResetButton.doClick();
            return null;
        });

        assertEquals(vorher, Edt(() -> Objekt("Besprechung").m_inlay_color.Get()));
        assertFalse(wieder.fm_ResetButton.isVisible());
    }
}
