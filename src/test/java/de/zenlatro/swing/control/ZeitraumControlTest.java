/*
 * Tests ZeitraumControl, which opens a popup menu of periods from a button and reports the chosen
 * Zeitraum to OnZeitraum. It also tests MonatJahrComboControl, which turns a month combo and a
 * year combo into the first and last day of that month and signals OnDatum. Components are built
 * and driven on the event dispatch thread through WaehrungControlTest.Edt, and menu entries are
 * found by their text with Eintrag.
 */
package de.zenlatro.swing.control;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import de.zenlatro.core.helper.MyCalendar;

/**
 * Zeitraum-Menü (mit scrollender Wochenliste) und Monat/Jahr-Auswahl.
 */
@Timeout(60)
public class ZeitraumControlTest
{
    /**
     * Reported periods in order; the menu test reads index 0 for "Heute" and index 1 for the
     * chosen week.
     */
    final List<ZeitraumControl.Zeitraum> m_zeitraeume = new ArrayList<>();
    int m_datum_geaendert = 0;

    public void OnZeitraum(ZeitraumControl.Zeitraum zeitraum)
    {
        m_zeitraeume.add(zeitraum);
    }

    public void OnDatum()
    {
        m_datum_geaendert++;
    }

    /**
     * Searches depth first and returns the first menu item whose text contains the given text. On
     * meeting a popup child it returns that popup's result, even null, so the remaining siblings
     * are not searched.
     */
    static JMenuItem Eintrag(MenuElement menu, String text)
    {
        for (MenuElement element : menu.getSubElements())
        {
            if (element instanceof JMenuItem item && item.getText().contains(text))
                return item;
            if (element instanceof JPopupMenu popup)
                return Eintrag(popup, text);
        }
        return null;
    }

    @Test
    void MenuSendsChosenPeriodAndWeekListScrolls() throws Exception
    {
        JFrame frame = WaehrungControlTest.Edt(JFrame::new);
        try
        {
            JButton button = WaehrungControlTest.Edt(() ->
            {
                JButton knopf = new JButton("Zeitraum");
                frame.add(knopf);
                frame.pack();
                frame.setVisible(true);
                return knopf;
            });
            ZeitraumControl control = WaehrungControlTest.Edt(() -> new ZeitraumControl(button));
            // The handler is found by the name "OnZeitraum" together with its Zeitraum parameter
            // type.
            control.ConnectZeitraumChanged(this, "OnZeitraum", ZeitraumControl.Zeitraum.class);

            JPopupMenu menu = WaehrungControlTest.Edt(() ->
            {
                button.doClick();
                // After the click, the open popup is the first element of the menu selection path.
                return (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
            });
            WaehrungControlTest.Edt(() -> { Eintrag(menu, "Heute").doClick(); return null; });
            assertEquals("Tag", m_zeitraeume.get(0).get_text());
            // "Heute" yields a period named "Tag" that starts on today's date.
            assertEquals(MyCalendar.currentDate().GetDate(), m_zeitraeume.get(0).get_von());

            // Die Wochenliste zeigt 20 der 52 Wochen mit Pfeilen darüber und darunter, die aktuelle Woche darin
            JMenu woche = null;
            // The Woche submenu is found by its exact text; if there is none, woche stays null and
            // the calls below fail.
            for (java.awt.Component item : menu.getComponents())
                if (item instanceof JMenu untermenu && untermenu.getText().equals("Woche"))
                    woche = untermenu;
            JMenu wochen_menu = woche;
            // The current week's entry is recognised by its number between ">" and " <".
            String diese_kw = ">" + MyCalendar.currentDate().GetWeek() + " <";
            // A one-element array, because the lambda cannot assign to a local variable of the
            // enclosing method.
            boolean[] gezeigt = { false };
            int sichtbar = WaehrungControlTest.Edt(() ->
            {
                // The entries are read while the popup is open, because only then is the week list
                // cut down to its scroll window.
                wochen_menu.setPopupMenuVisible(true);
                for (java.awt.Component item : wochen_menu.getPopupMenu().getComponents())
                    gezeigt[0] |= String.valueOf(((JMenuItem) item).getText()).contains(diese_kw);
                int anzahl = wochen_menu.getPopupMenu().getComponentCount();
                wochen_menu.setPopupMenuVisible(false);
                return anzahl;
            });
            // 22 is 20 week entries plus the two arrows; once closed, the popup holds all 52 weeks
            // again.
            assertEquals(22, sichtbar);
            assertTrue(gezeigt[0]);
            assertEquals(52, wochen_menu.getPopupMenu().getComponentCount());

            // The popup is closed again, so ">10 <" is searched in the full list of weeks.
            WaehrungControlTest.Edt(() -> { Eintrag(wochen_menu.getPopupMenu(), ">10 <").doClick(); return null; });
            // The expected start of week 10 is built independently, from 4 January of the current
            // year with SetKalenderWoche(10, 1).
            MyCalendar kw10 = new MyCalendar(MyCalendar.currentDate().GetYear(), 1, 4);
            kw10.SetKalenderWoche(10, 1);
            assertEquals(kw10.GetDate(), m_zeitraeume.get(1).get_von());
        }
        finally
        {
            WaehrungControlTest.Edt(() ->
            {
                // Clearing the selection path closes any menu still open, so the next test does
                // not start with an old menu selection.
                MenuSelectionManager.defaultManager().clearSelectedPath();
                frame.dispose();
                return null;
            });
        }
    }

    @Test
    void MonthAndYearGiveFirstAndLastDay() throws Exception
    {
        JComboBox<Object> monat = WaehrungControlTest.Edt(JComboBox::new);
        JComboBox<Object> jahr = WaehrungControlTest.Edt(JComboBox::new);
        MonatJahrComboControl control = WaehrungControlTest.Edt(() -> new MonatJahrComboControl(monat, jahr));
        control.ConnectDateChanged(this, "OnDatum()");

        WaehrungControlTest.Edt(() ->
        {
            monat.setSelectedIndex(1); // Feb.
            jahr.setSelectedItem(jahr.getItemAt(24)); // 2000 + 24
            return null;
        });
        // February 2024 has 29 days; the month end is the end of that day as TagEnde gives it.
        assertEquals(new MyCalendar(2024, 2, 1).GetDate(), control.GetMonatAnfang());
        assertEquals(new MyCalendar(2024, 2, 29).TagEnde().GetDate(), control.GetMonatEnde());
        // Two user selections, two date-changed signals.
        assertEquals(2, m_datum_geaendert);
        assertTrue(control.IsModified());

        // setting one combo from code leaves the user's change in the other one flagged
        control.SetMonat(3);
        assertTrue(control.IsJahrModified());
        WaehrungControlTest.Edt(() -> { monat.setSelectedIndex(4); return null; });
        // The same check the other way round: the month comes from the user, the year from code.
        control.SetJahr(2023);
        assertTrue(control.IsMonatModified());
    }
}
