/*
 * Exercises TableControl on real, visible JTables. ZeigeTabelle builds a frame with a check
 * column, a sortable Name column and a sortable Anschrift column over three TextInfo rows. The
 * tests then drive the table with mouse events built by Klick, header clicks, popup-menu items and
 * buttons. They cover sorting, ticking, double-click handling, selection signals, neighbour steps
 * in view order, disabled checks, moving rows, and saving and restoring the column layout as XML.
 * Handlers are connected by method name, so the public On methods record into the fields, and
 * Schliessen closes any open popup and disposes the frames after each test.
 */
package de.zenlatro.swing.control;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import de.zenlatro.core.config.LocalConfig;
import de.zenlatro.jpa.helper.TextInfo;
import persistent.IObjectInfo;

@Timeout(60)
public class TableControlTest
{
    /**
     * Frames opened by ZeigeTabelle; all of them are disposed after each test.
     */
    private final List<JFrame> m_frames = new ArrayList<>();
    final List<Object> m_checked = new ArrayList<>();
    int m_doubleclicks = 0;
    /**
     * Holds the object passed with the double-click-true signal; null means that signal never
     * fired.
     */
    Object m_doppel_ja = null;
    int m_updown = 0;

    @AfterEach
    void Schliessen() throws Exception
    {
        SwingUtilities.invokeAndWait(() ->
        {
            // A right-click test can leave a popup menu open, so the menu path is cleared before
            // the frames go.
            MenuSelectionManager.defaultManager().clearSelectedPath();
            m_frames.forEach(JFrame::dispose);
        });
    }

    public void OnCheck(Object object)
    {
        m_checked.add(object);
    }

    public void OnDoppel()
    {
        m_doubleclicks++;
    }

    public void OnUpDown()
    {
        m_updown++;
    }

    public void OnDoppelJa(Object object)
    {
        m_doppel_ja = object;
    }

    /**
     * Item 1 holds the name and item 2 the address; the columns built in ZeigeTabelle read these
     * item numbers.
     */
    static TextInfo Info(String name, String anschrift)
    {
        TextInfo info = new TextInfo();
        info.SetItemText(1, name);
        info.SetItemText(2, anschrift);
        return info;
    }

    /** Check column, Name and Anschrift, sortable, shown in a frame with three rows. */
    private TableControl ZeigeTabelle(JTable table)
    {
        JFrame frame = new JFrame();
        m_frames.add(frame);
        frame.add(new JScrollPane(table));
        TableControl control = new TableControl(table);
        // The check column comes first, so view column 0 is the check box, 1 is Name and 2 is
        // Anschrift; the tests' cell coordinates rely on this.
        control.AddCheckSpalte();
        control.AddSpalte(new MyAbstractTableModel.SpalteInfo<>("Name", 1).SortAlpha());
        control.AddSpalte(new MyAbstractTableModel.SpalteInfo<>("Anschrift", 2).SortAlpha());
        control.SetSortable(true);
        control.InitSorter();
        // Model order is Max, Paul, Erika; sorted by name, the view order becomes Erika, Max,
        // Paul.
        control.AppendObject(Info("Max Muster", "Musterstraße 1"));
        control.AppendObject(Info("Paul Muster", "Beispielweg 2"));
        control.AppendObject(Info("Erika Beispiel", "Am Probehang 3"));
        frame.setSize(500, 300);
        // The frame must be shown and laid out so that cell and header rectangles have real bounds
        // for the built clicks to hit.
        frame.setVisible(true);
        frame.validate();
        return control;
    }

    public static void Klick(Component c, Point p, boolean rechts, int count)
    {
        // The press carries the button in its modifiers; the release carries none but is flagged
        // as a popup trigger for a right click, and count gives the click count, 2 for a double
        // click.
        int mask = rechts ? InputEvent.BUTTON3_DOWN_MASK : InputEvent.BUTTON1_DOWN_MASK;
        int button = rechts ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1;
        long t = System.currentTimeMillis();
        // dispatchEvent hands each event straight to the component's listeners, in the press,
        // release, click order a real click produces.
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, t, mask, p.x, p.y, count, false, button));
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, t, 0, p.x, p.y, count, rechts, button));
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, t, 0, p.x, p.y, count, false, button));
    }

    public static Point Mitte(Rectangle r)
    {
        // Uses integer division: a rectangle at x 0 with width 75 gives x 37.
        return new Point(r.x + r.width / 2, r.y + r.height / 2);
    }

    static void MenuePunkt(String text)
    {
        // Requires an open popup, because the first element of the selected menu path is taken as
        // that popup; a missing item fails the test with an AssertionError.
        MenuElement[] path = MenuSelectionManager.defaultManager().getSelectedPath();
        JPopupMenu popup = (JPopupMenu) path[0];
        for (Component item : popup.getComponents())
        {
            if ((item instanceof JMenuItem) && text.equals(((JMenuItem) item).getText()))
            {
                ((JMenuItem) item).doClick();
                return;
            }
        }
        throw new AssertionError("Kein Menüpunkt " + text);
    }

    static List<String> Namen(JTable table)
    {
        List<String> namen = new ArrayList<>();
        for (int row = 0; row < table.getRowCount(); row++)
            namen.add((String) table.getValueAt(row, 1));
        return namen;
    }

    /**
     * The user sorts by a header click, ticks a row, double-clicks it and inverts the checks from
     * the right-click menu.
     */
    @Test
    void SortierenAnkreuzenDoppelklickUndMenue() throws Exception
    {
        SwingUtilities.invokeAndWait(() ->
        {
            JTable table = new JTable();
            TableControl control = ZeigeTabelle(table);
            control.ConnectCheckState(this, "OnCheck", Object.class);
            control.ConnectDoubleClicked(this, "OnDoppel");
            // The predicate is true only for rows whose name starts with "Paul", so the
            // double-click on Paul below also fires the double-click-true signal with him.
            control.SetDoubleClickAction(info -> info.GetItemText(1, 0).startsWith("Paul"));
            control.ConnectDoubleClickedTrue(this, "OnDoppelJa", Object.class);

            // A click on the Name header sorts ascending: Erika, Max, Paul.
            Klick(table.getTableHeader(), Mitte(table.getTableHeader().getHeaderRect(1)), false, 1);
            assertEquals(List.of("Erika Beispiel", "Max Muster", "Paul Muster"), Namen(table));

            // View row 1, column 0 is Max's check box; the click ticks and selects Max and sends
            // him to OnCheck.
            Klick(table, Mitte(table.getCellRect(1, 0, false)), false, 1);
            IObjectInfo max = control.GetSelectedObject();
            assertEquals("Max Muster", max.GetItemText(1, 0));
            assertEquals(List.of(max), control.GetCheckedList());
            assertEquals(List.of(max), m_checked);

            // A double-click on Paul's Name cell counts once on the plain double-click signal.
            Klick(table, Mitte(table.getCellRect(2, 1, false)), false, 2);
            assertEquals(1, m_doubleclicks);
            IObjectInfo paul = control.GetSelectedObject();
            assertEquals("Paul Muster", paul.GetItemText(1, 0));
            assertSame(paul, m_doppel_ja);

            // The right click on Erika selects her and opens the popup menu used below.
            Klick(table, Mitte(table.getCellRect(0, 1, false)), true, 1);
            assertEquals("Erika Beispiel", control.GetSelectedObject().GetItemText(1, 0));
            // Inverting turns Max off and Erika and Paul on, so two are checked; view row 0
            // (Erika) shows TRUE and row 1 (Max) shows FALSE.
            MenuePunkt("Auswahl invertieren");
            List<IObjectInfo> checked = control.GetCheckedList();
            assertEquals(2, checked.size());
            assertFalse(checked.contains(max));
            assertEquals(Boolean.TRUE, table.getValueAt(0, 0));
            assertEquals(Boolean.FALSE, table.getValueAt(1, 0));
        });
    }

    /** In double-click select mode a double-click selects the row and signals the selection. */
    @Test
    void DoppelklickWaehltAusUndMeldetEs() throws Exception
    {
        SwingUtilities.invokeAndWait(() ->
        {
            JTable table = new JTable();
            TableControl control = ZeigeTabelle(table);
            List<IObjectInfo> auswahl = new ArrayList<>();
            control.ConnectSelectionChanged(auswahl::add);
            // In this mode a double-click sends the selection signal; the table is unsorted, so
            // view row 1 is also model row 1.
            control.SetSelectDoubleClicked(true);
            Klick(table, Mitte(table.getCellRect(1, 1, false)), false, 2);
            assertEquals(List.of(control.GetObjectAt(1)), auswahl);
        });
    }

    /** Clearing the selection reports a deselect, not a select. */
    @Test
    void AuswahlLoeschenMeldetAbwahl() throws Exception
    {
        SwingUtilities.invokeAndWait(() ->
        {
            JTable table = new JTable();
            TableControl control = ZeigeTabelle(table);
            control.SelectObject(control.GetObjectAt(0));
            List<String> signale = new ArrayList<>();
            // Connected after SelectObject, so only the signals from ClearSelection are recorded.
            control.m_signal_select.Connect(() -> signale.add("select"));
            control.m_signal_deselect.Connect(() -> signale.add("deselect"));
            control.ClearSelection();
            assertEquals(List.of("deselect"), signale);
        });
    }

    /**
     * Sorted by name, the neighbours follow the view order, and a right click in multi-select mode
     * selects only the clicked row.
     */
    @Test
    void NachbarnUndRechtsklickFolgenDerAnsicht() throws Exception
    {
        SwingUtilities.invokeAndWait(() ->
        {
            JTable table = new JTable();
            TableControl control = ZeigeTabelle(table);
            control.SortSpalte(1);
            // GetObjectAt takes a model index, so view rows are converted; model order Max, Paul,
            // Erika becomes view order Erika, Max, Paul.
            IObjectInfo erika = control.GetObjectAt(table.convertRowIndexToModel(0));
            IObjectInfo max = control.GetObjectAt(table.convertRowIndexToModel(1));
            IObjectInfo paul = control.GetObjectAt(table.convertRowIndexToModel(2));

            // In model order Max has no predecessor, so Erika before Max exists only in view
            // order, which is what these asserts prove.
            assertSame(paul, control.GetNextObject(max));
            assertSame(erika, control.GetPrevObject(max));

            control.SetMultiSelect();
            // In multi-select mode a right click on Paul replaces the selection rather than
            // extending it.
            Klick(table, Mitte(table.getCellRect(2, 1, false)), true, 1);
            assertEquals(1, table.getSelectedRowCount());
            assertSame(paul, control.GetSelectedObject());
            // Closes the popup that the right click opened.
            MenuSelectionManager.defaultManager().clearSelectedPath();
        });
    }

    /** Sorted by Anschrift, a step past the last or the first row of the view stays on it. */
    @Test
    void SchrittAmRandDerAnsichtBleibtStehen() throws Exception
    {
        SwingUtilities.invokeAndWait(() ->
        {
            JTable table = new JTable();
            TableControl control = ZeigeTabelle(table);
            // Sorted by Anschrift, the view order is Am Probehang 3, Beispielweg 2, Musterstraße
            // 1.
            control.SortSpalte(2);
            table.setRowSelectionInterval(2, 2);
            // Row 2 is the last view row, so the step stays there; row 0 behaves the same way for
            // the step back.
            control.SelectNextObject();
            assertEquals(2, table.getSelectedRow());
            table.setRowSelectionInterval(0, 0);
            control.SelectPrevObject();
            assertEquals(0, table.getSelectedRow());
        });
    }

    /** Sorted by name, a disabled row's box cannot be ticked and an enabled row's can. */
    @Test
    void GesperrteZeileSortiertNichtAnkreuzbar() throws Exception
    {
        SwingUtilities.invokeAndWait(() ->
        {
            JTable table = new JTable();
            TableControl control = ZeigeTabelle(table);
            control.SortSpalte(1);
            // Model row 0 is Max, shown in view row 1 after sorting by name.
            control.SetCheckDisabledObject(control.GetObjectAt(0), true);
            // The click on Max's box is ignored, and the click on view row 2 ticks Paul (model row
            // 1), so the checked list is exactly the object at model row 1.
            Klick(table, Mitte(table.getCellRect(1, 0, false)), false, 1);
            Klick(table, Mitte(table.getCellRect(2, 0, false)), false, 1);
            assertEquals(List.of(control.GetObjectAt(1)), control.GetCheckedList());
        });
    }

    /**
     * The check column of the check-flag constructor doesn't sort; RemoveCheckSpalte takes it off
     * the screen there and after AddCheckSpalte alike.
     */
    @Test
    void CheckSpalteSortiertNichtUndLaesstSichEntfernen() throws Exception
    {
        SwingUtilities.invokeAndWait(() ->
        {
            JTable table = new JTable();
            // The true flag makes the control create the check column itself, as column 0.
            TableControl control = new TableControl(table, true);
            control.AddSpalte(new MyAbstractTableModel.SpalteInfo<>("Name", 1).SortAlpha());
            control.SetSortable(true);
            control.InitSorter();
            // Sorter column 0 is the check column, which must not sort.
            assertFalse(((javax.swing.DefaultRowSorter<?, ?>) table.getRowSorter()).isSortable(0));
            control.RemoveCheckSpalte();
            assertEquals("Name", table.getColumnName(0));
            assertEquals(1, table.getColumnCount());

            JTable zweite = new JTable();
            // After AddCheckSpalte, removing the check column leaves Name and Anschrift, with Name
            // first.
            ZeigeTabelle(zweite).RemoveCheckSpalte();
            assertEquals(2, zweite.getColumnCount());
            assertEquals("Name", zweite.getColumnName(0));
        });
    }

    /** A column marked SortTime sorts by time of day, not as text. */
    @Test
    void ZeitspalteSortiertNachUhrzeit() throws Exception
    {
        SwingUtilities.invokeAndWait(() ->
        {
            JTable table = new JTable();
            TableControl control = new TableControl(table);
            control.AddSpalte(new MyAbstractTableModel.SpalteInfo<>("Beginn", 2).SortTime());
            control.SetSortable(true);
            control.InitSorter();
            control.AppendObject(Info("Max Muster", "10:30"));
            control.AppendObject(Info("Paul Muster", "8:15"));
            control.SortSpalte(0);
            // As text, "10:30" would sort before "8:15"; by time of day, 8:15 comes first.
            assertEquals("8:15", table.getValueAt(0, 0));
        });
    }

    /**
     * Unsorted, the up and down buttons move the selected row; the selection moves with it and
     * the buttons follow the row's place.
     */
    @Test
    void ZeilenMitKnoepfenVerschieben() throws Exception
    {
        SwingUtilities.invokeAndWait(() ->
        {
            JTable table = new JTable();
            TableControl control = ZeigeTabelle(table);
            // With sorting off, the view shows model order Max, Paul, Erika, which the buttons
            // rearrange.
            control.SwitchSortable(false);
            JButton up = new JButton("hoch");
            JButton down = new JButton("runter");
            control.SetUpDownButton(up, down);
            control.ConnectUpDownButton(this, "OnUpDown");
            control.SelectObject(control.GetObjectAt(1));

            // Paul moves from row 1 to row 2; since he is now last, the down button is disabled.
            down.doClick();
            assertEquals(List.of("Max Muster", "Erika Beispiel", "Paul Muster"), Namen(table));
            assertEquals("Paul Muster", control.GetSelectedObject().GetItemText(1, 0));
            assertFalse(down.isEnabled());
            up.doClick();
            // Two steps up bring Paul from row 2 to row 0, which disables the up button; each of
            // the three clicks signals once.
            up.doClick();
            assertEquals(List.of("Paul Muster", "Max Muster", "Erika Beispiel"), Namen(table));
            assertFalse(up.isEnabled());
            assertEquals(3, m_updown);
        });
    }

    static <C> C Finde(Component c, Class<C> klasse, String text)
    {
        // Searches depth-first and returns the first match in component order; with a non-null
        // text the class must be a button type, because the text is read through an AbstractButton
        // cast.
        if (klasse.isInstance(c) && ((text == null) || text.equals(((AbstractButton) c).getText())))
            return klasse.cast(c);
        if (c instanceof Container)
        {
            for (Component kind : ((Container) c).getComponents())
            {
                C gefunden = Finde(kind, klasse, text);
                if (gefunden != null)
                    return gefunden;
            }
        }
        return null;
    }

    /**
     * The user hides "Anschrift" in the column dialog and sorts by name descending; the layout is
     * written as XML, and a second table reading that file shows the same columns and order.
     */
    @Test
    void SpaltenDialogUndLayoutUeberXml() throws Exception
    {
        JTable table = new JTable();
        TableControl[] control = new TableControl[2];
        // The array lets the lambdas below set and read the controls.
        SwingUtilities.invokeAndWait(() -> control[0] = ZeigeTabelle(table));

        // The timer fires on the event thread every 100 ms and plays the user's part in the column
        // dialog that SlotOnColumnDialog opens below; it is stopped again once that call returns.
        Timer timer = new Timer(100, null);
        timer.addActionListener(e ->
        {
            for (Window window : Window.getWindows())
            {
                JTable spalten = window.isShowing() ? Finde(window, JTable.class, null) : null;
                // The dialog's table is recognised as a showing table other than the main one,
                // with one row per column, three here.
                if ((spalten == null) || (spalten == table) || (spalten.getRowCount() != 3))
                    continue;
                // The timer is stopped before acting, so the clicks and the confirmation happen
                // once.
                timer.stop();
                for (int row = 0; row < 3; row++)
                {
                    // Dialog column 1 holds the column names; clicking column 0 of the Anschrift
                    // row switches that column off.
                    if ("Anschrift".equals(spalten.getValueAt(row, 1)))
                        Klick(spalten, Mitte(spalten.getCellRect(row, 0, false)), false, 1);
                }
                Finde(window, JButton.class, "Übernehmen").doClick();
            }
        });
        timer.start();
        SwingUtilities.invokeAndWait(() -> control[0].SlotOnColumnDialog());
        timer.stop();

        SwingUtilities.invokeAndWait(() ->
        {
            // The check column and Name remain.
            assertEquals(2, table.getColumnCount());
            // Sorts by view column 1, Name, with -1 giving descending order.
            control[0].SortSpalte(1, -1);
            control[0].SaveSpalteInfoParam(this, "a");
            // The layout reaches disk only through SaveConfig, and the copy below reads that file.
            MyAbstractTableModel.SpalteXmlContainer.SaveConfig();
        });
        // The file name is built from the config dir, the class's simple name and the key, so key
        // "a" gives TableControlTest_a.xml, and the copy to _b lets the second table load the same
        // layout under key "b".
        String dir = LocalConfig.GetConfigDir() + getClass().getSimpleName();
        // REPLACE_EXISTING keeps a rerun from failing on a copy left by an earlier run.
        Files.copy(Path.of(dir + "_a.xml"), Path.of(dir + "_b.xml"), StandardCopyOption.REPLACE_EXISTING);

        SwingUtilities.invokeAndWait(() ->
        {
            JTable table2 = new JTable();
            control[1] = ZeigeTabelle(table2);
            assertEquals(3, table2.getColumnCount());
            control[1].LoadSpalteInfoParam(this, "b");
            assertEquals(2, table2.getColumnCount());
            assertEquals("Name", table2.getColumnName(1));
            // Descending by name gives Paul, Max, Erika.
            assertEquals(List.of("Paul Muster", "Max Muster", "Erika Beispiel"), Namen(table2));
        });
    }

    /** After "Anschrift" was dragged before "Name" and sorted by, the restored layout sorts by it. */
    @Test
    void GezogeneSpalteBleibtSortierspalte() throws Exception
    {
        SwingUtilities.invokeAndWait(() ->
        {
            JTable table = new JTable();
            TableControl control = ZeigeTabelle(table);
            // Moves Anschrift to view column 1, before Name, so the header click below sorts by
            // Anschrift.
            table.getColumnModel().moveColumn(2, 1);
            Klick(table.getTableHeader(), Mitte(table.getTableHeader().getHeaderRect(1)), false, 1);
            control.SaveSpalteInfoParam(this, "gezogen");
            JTable table2 = new JTable();
            ZeigeTabelle(table2).LoadSpalteInfoParam(this, "gezogen");
            // Namen reads view column 1, which is Anschrift again after the restore, and its
            // values come out ascending, so both the column order and the sort column were
            // restored.
            assertEquals(List.of("Am Probehang 3", "Beispielweg 2", "Musterstraße 1"), Namen(table2));
        });
    }
}
