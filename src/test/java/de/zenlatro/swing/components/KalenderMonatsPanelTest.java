/*
 * Drives the month calendar through synthetic mouse presses and its year menu, and records what it
 * signals. The test instance itself is the receiver: the panel calls OnFertig and OnGezeigt by
 * name with a Date, and these append to two lists that the assertions compare in order. Two more
 * tests check that day cells stay inside a panel placed away from its parent's origin, and that
 * the selected day is painted in the focus colour.
 */
package de.zenlatro.swing.components;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import de.zenlatro.core.helper.MyCalendar;
import de.zenlatro.swing.helper.SwingColorHelper;

/**
 * Monatskalender: Tag anklicken, « », Jahresmenü; die Wahl kommt über die Signale.
 */
@Timeout(60)
public class KalenderMonatsPanelTest
{
    /**
     * Dates from the finished signal, in order of arrival; JUnit creates a new instance for each
     * test, so both lists start empty.
     */
    final List<Date> m_fertig = new ArrayList<>();
    /**
     * Dates from the show-date-changed signal, one for each month shown.
     */
    final List<Date> m_gezeigt = new ArrayList<>();

    public void OnFertig(Date datum)
    {
        m_fertig.add(datum);
    }

    public void OnGezeigt(Date datum)
    {
        m_gezeigt.add(datum);
    }

    /**
     * Only a MOUSE_PRESSED event with button 1 is dispatched, so the panel has to react on press;
     * no release or click follows.
     */
    static void Klick(KalenderMonatsPanel panel, Point punkt)
    {
        panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                InputEvent.BUTTON1_DOWN_MASK, punkt.x, punkt.y, 1, false, MouseEvent.BUTTON1));
    }

    @Test
    void DayArrowsAndYearMenuSignalTheChoice() throws Exception
    {
        SwingUtilities.invokeAndWait(() ->
        {
            KalenderMonatsPanel panel = new KalenderMonatsPanel();
            panel.setSize(panel.getPreferredSize());
            // OnFertig is public and takes exactly one Date, matching the name and type given
            // here.
            panel.ConnectFinished(this, "OnFertig", Date.class);
            panel.ConnectShowDateChanged(this, "OnGezeigt", Date.class);
            // ShowDatum itself adds nothing to m_gezeigt, as the three-entry comparison below
            // requires; month numbers count from 1, so this is 1 February 2024.
            panel.ShowDatum(new MyCalendar(2024, 2, 1).GetDate());

            Rectangle tag = panel.GetTagesRect(14);
            // Clicking the centre of day 14's cell must produce exactly one finished signal with
            // 14 February 2024.
            Klick(panel, new Point((int) tag.getCenterX(), (int) tag.getCenterY()));
            assertEquals(List.of(new MyCalendar(2024, 2, 14).GetDate()), m_fertig);

            Rectangle titel = panel.GetTitelRect();
            // Five pixels inside the right end of the title row hits the forward arrow, and ten
            // pixels from the left the back arrow; both clicks are three pixels below the title's
            // top.
            Klick(panel, new Point(titel.x + titel.width - 5, titel.y + 3)); // »
            Klick(panel, new Point(titel.x + 10, titel.y + 3)); // «
            Klick(panel, new Point(titel.x + 10, titel.y + 3)); // «
            // One step forward and two back give March, then February, then January 2024, each on
            // the first of the month.
            assertEquals(List.of(new MyCalendar(2024, 3, 1).GetDate(), new MyCalendar(2024, 2, 1).GetDate(),
                    new MyCalendar(2024, 1, 1).GetDate()), m_gezeigt);

            // The year is last year as seen from today's date; if no menu item carries it, nothing
            // is clicked and m_gezeigt.get(3) fails.
            int jahr = MyCalendar.currentDate().GetYear() - 1;
            // Every child of the popup component is cast to JMenuItem, so any other kind of child
            // would throw here.
            for (java.awt.Component item : panel.m_popcontrol.GetComponent().getComponents())
                if (((JMenuItem) item).getText().equals(Integer.toString(jahr)))
                    ((JMenuItem) item).doClick();
            // Choosing a year shows 1 January of that year and signals it as the fourth shown
            // date.
            assertEquals(new MyCalendar(jahr, 1, 1).GetDate(), m_gezeigt.get(3));
            assertEquals(new MyCalendar(jahr, 1, 1).GetDate(), panel.GetShowDatum());
        });
    }

    @Test
    void PanelRightOfANeighbourKeepsItsDaysInside() throws Exception
    {
        SwingUtilities.invokeAndWait(() ->
        {
            KalenderMonatsPanel panel = new KalenderMonatsPanel();
            Dimension size = panel.getPreferredSize();
            // The x offset of 100 moves the panel away from its parent's origin, while its own
            // coordinates still start at 0.
            panel.setBounds(100, 0, size.width, size.height);
            panel.ShowDatum(new MyCalendar(2024, 2, 1).GetDate());
            // 25 February 2024 is a Sunday; its cell must lie within the rectangle from 0,0 with
            // the panel's size, that is, in panel coordinates.
            assertTrue(new Rectangle(size).contains(panel.GetTagesRect(25)), panel.GetTagesRect(25).toString()); // Sonntag
        });
    }

    @Test
    void SelectedDayIsHighlighted() throws Exception
    {
        SwingUtilities.invokeAndWait(() ->
        {
            KalenderMonatsPanel panel = new KalenderMonatsPanel();
            JFrame frame = new JFrame();
            frame.add(panel);
            // pack gives the panel its preferred size inside a displayable frame before it is
            // painted.
            frame.pack();
            try
            {
                panel.SelectDatum(new MyCalendar(2024, 2, 14).GetDate());
                BufferedImage image = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_RGB);
                Graphics2D g = image.createGraphics();
                panel.paint(g);
                g.dispose();
                Rectangle tag = panel.GetTagesRect(14);
                // getRGB of a TYPE_INT_RGB image always has alpha 255, matching the opaque focus
                // colour; the selection fill must reach the point three pixels in from the cell's
                // corner.
                assertEquals(SwingColorHelper.ADV_FOCUS_COLOR.getRGB(), image.getRGB(tag.x + 3, tag.y + 3));
            }
            finally
            {
                frame.dispose();
            }
        });
    }
}
