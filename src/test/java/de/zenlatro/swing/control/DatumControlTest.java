/*
 * Tests date entry in XDatumControl on a JPopTextField and in the older DatumControl on a combo
 * box. Fields and controls are created through the WaehrungControlTest helpers, and
 * WaehrungControlTest.Eingabe feeds in the text. An invalid date opens a SwingMessageDialog, which
 * the test answers through DialogDriver; the date is then left unchanged.
 */
package de.zenlatro.swing.control;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Date;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import de.zenlatro.core.helper.MyCalendar;
import de.zenlatro.swing.components.JPopTextField;
import de.zenlatro.swing.widget.DialogDriver;
import de.zenlatro.swing.widget.SwingMessageDialog;

/**
 * Datumsfelder: getippte Kurzformen mit und ohne Wochentag, falsche Daten, Leeren, Kalender-Popup.
 */
@Timeout(60)
public class DatumControlTest
{
    /**
     * In MyCalendar, month 2 is February, which matches the "01.02.2024" text the field shows.
     */
    static final Date ERSTER_FEB_24 = new MyCalendar(2024, 2, 1).GetDate();

    int m_geaendert = 0;

    public void OnGeaendert()
    {
        m_geaendert++;
    }

    @Test
    void TypedShortFormsGiveTheDateAndSignal() throws Exception
    {
        JPopTextField feld = WaehrungControlTest.Edt(JPopTextField::new);
        XDatumControl control = WaehrungControlTest.Edt(() -> new XDatumControl(feld));
        control.ConnectDatumChanged(this, "OnGeaendert()");

        // The leading weekday is accepted, and the two-digit year 24 becomes 2024 in the
        // reformatted text.
        WaehrungControlTest.Edt(() -> { WaehrungControlTest.Eingabe(feld, "Mo 01.02.24"); return null; });
        assertEquals(ERSTER_FEB_24, control.GetDate());
        assertEquals("01.02.2024", feld.getText());

        // The date is set to today first, so the second entry is a real change. The final count of
        // 2 shows that SetDate itself sends no signal.
        control.SetDate(new Date());
        WaehrungControlTest.Edt(() -> { WaehrungControlTest.Eingabe(feld, "010224"); return null; });
        assertEquals(ERSTER_FEB_24, control.GetDate());
        assertEquals(2, m_geaendert);
    }

    @Test
    void WrongDateIsRefusedWithMessage() throws Exception
    {
        JPopTextField feld = WaehrungControlTest.Edt(JPopTextField::new);
        XDatumControl control = WaehrungControlTest.Edt(() -> new XDatumControl(feld));
        control.SetDate(ERSTER_FEB_24);

        // invokeLater is used because the modal message would block the call. The test waits for
        // the dialog, presses "Abbruch", and then runs an empty invokeAndWait so the events queued
        // before it are finished before the checks.
        SwingUtilities.invokeLater(() -> WaehrungControlTest.Eingabe(feld, "31.02.24"));
        SwingMessageDialog dialog = DialogDriver.WaitForWindow(SwingMessageDialog.class);
        SwingUtilities.invokeAndWait(() -> WaehrungControlTest.Finde(dialog, AbstractButton.class, "Abbruch").doClick());
        SwingUtilities.invokeAndWait(() -> { });
        // 31 February doesn't exist, so both the date and the text keep their previous value.
        assertEquals(ERSTER_FEB_24, control.GetDate());
        assertEquals("01.02.2024", feld.getText());
    }

    @Test
    void EmptyInputKeepsDateUnlessDeletable() throws Exception
    {
        JPopTextField feld = WaehrungControlTest.Edt(JPopTextField::new);
        XDatumControl control = WaehrungControlTest.Edt(() -> new XDatumControl(feld));
        control.SetDate(ERSTER_FEB_24);

        // A blank entry doesn't delete the date while the field isn't deletable.
        WaehrungControlTest.Edt(() -> { WaehrungControlTest.Eingabe(feld, " "); return null; });
        assertEquals(ERSTER_FEB_24, control.GetDate());

        control.SetDeletable();
        // Once SetDeletable has been called, an empty entry marks the date as deleted and leaves
        // the field empty.
        WaehrungControlTest.Edt(() -> { WaehrungControlTest.Eingabe(feld, ""); return null; });
        assertTrue(control.IsDeleted());
        assertEquals("", feld.getText());
    }

    @Test
    void PopupCalendarPicksADay() throws Exception
    {
        JPopTextField feld = WaehrungControlTest.Edt(JPopTextField::new);
        XDatumControl control = WaehrungControlTest.Edt(() -> new XDatumControl(feld));
        control.SetDate(ERSTER_FEB_24);
        control.ConnectDatumChanged(this, "OnGeaendert()");

        WaehrungControlTest.Edt(() ->
        {
            // InitPopupWidget creates m_month_view, so it has to run before the view's actions are
            // used.
            control.InitPopupWidget();
            // Pfeil rechts, dann Enter im Monatskalender
            control.m_month_view.getActionMap().get("right").actionPerformed(null);
            control.m_month_view.getActionMap().get("enter").actionPerformed(null);
            return null;
        });
        // From 1 February, one step to the right gives 2 February, and the change signals once.
        assertEquals(new MyCalendar(2024, 2, 2).GetDate(), control.GetDate());
        assertEquals("02.02.2024", feld.getText());
        assertEquals(1, m_geaendert);
    }

    @Test
    void OldComboControlReadsWeekdayForm() throws Exception
    {
        JComboBox<Object> combo = WaehrungControlTest.Edt(JComboBox::new);
        DatumControl control = WaehrungControlTest.Edt(() -> new DatumControl(combo));
        JTextField editor = (JTextField) combo.getEditor().getEditorComponent();

        // GetDate reads the editor's current text right away, including the weekday form with a
        // comma, without the text being committed first.
        Date datum = WaehrungControlTest.Edt(() -> { editor.setText("Mo, 01.02.24"); return control.GetDate(); });
        assertEquals(ERSTER_FEB_24, datum);
    }

    @Test
    void OldComboControlReadsItsDeleteTextWithoutMessage() throws Exception
    {
        JComboBox<Object> combo = WaehrungControlTest.Edt(JComboBox::new);
        DatumControl control = WaehrungControlTest.Edt(() -> new DatumControl(combo));
        control.SetDeleteText("- - -");
        control.SetDeletable();
        WaehrungControlTest.Edt(() -> { control.Delete(); return null; });

        // After Delete, the control reports itself deleted and no SwingMessageDialog is showing,
        // so its own delete text "- - -" is not treated as a wrong date.
        assertTrue(DialogDriver.Get(DialogDriver.Start(control::IsDeleted)));
        assertFalse(DialogDriver.IsShowing(SwingMessageDialog.class));
    }
}
