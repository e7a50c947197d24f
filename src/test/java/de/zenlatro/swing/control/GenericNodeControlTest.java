/*
 * Drives GenericNodeControl on a JTree in a shown frame. Zeige builds one category holding one
 * file, whose three documents come from the auto-child call and are sorted. It connects all four
 * signals to handlers that log into m_signale. Each test then checks rows, renderer output, check
 * handling, keys, clicks or collapsing. Setup and checks run in separate invokeAndWait blocks, and
 * AfterEach disposes the frame on the event thread.
 */
package de.zenlatro.swing.control;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

@Timeout(30)
public class GenericNodeControlTest
{
    /**
     * Gives each entry its own foreground colour through IColorProvider, with a white background
     * for all; Zeige turns these colours on with SetAllowCustomNodeColors.
     */
    public record Eintrag(String name, Color farbe) implements IColorProvider
    {
        public Color GetForeground() { return farbe; }
        public Color GetBackground() { return Color.white; }
    }

    /**
     * Records signal names in arrival order; OnSelect also records the object selected at that
     * moment, so selection and check order can be compared.
     */
    final List<String> m_signale = new ArrayList<>();
    JFrame m_frame;
    JTree m_tree;
    GenericNodeControl<Eintrag> m_control;

    public void OnSelect() { m_signale.add("select " + m_control.GetSelectedObject()); }
    public void OnCheck() { m_signale.add("check"); }
    public void OnDoppel() { m_signale.add("doppel"); }
    public void OnRechts() { m_signale.add("rechts"); }

    /**
     * The auto-child call compares by reference with AKTE, so only this instance gets children.
     */
    static final Eintrag AKTE = new Eintrag("Akte 12/24", Color.blue);
    static final Eintrag BRIEF = new Eintrag("Brief", Color.black);
    static final Eintrag ANTRAG = new Eintrag("Antrag", Color.black);
    static final Eintrag NOTIZ = new Eintrag("Notiz", Color.red);

    @AfterEach
    void Schliessen() throws Exception
    {
        SwingUtilities.invokeAndWait(() -> m_frame.dispose());
    }

    /** Category "Akten" with one file whose documents come from the auto-child call, sorted. */
    private void Zeige()
    {
        m_tree = new JTree();
        m_frame = new JFrame();
        m_frame.add(new JScrollPane(m_tree));
        m_control = new GenericNodeControl<>(m_tree);
        m_control.SetValueCall((e, state) -> e.name());
        // Only AKTE yields children, in the order Brief, Notiz, Antrag; every other entry gets
        // null.
        m_control.SetAutoChildCall(e -> e == AKTE ? new ArrayList<>(List.of(BRIEF, NOTIZ, ANTRAG)) : null);
        m_control.SetAllowCustomNodeColors(true);
        GenericNodeControl<Eintrag>.TitelNode akten = m_control.AddKategorie("Akten");
        IGenericNode akte = m_control.AddObject(akten, AKTE);
        // The sort rearranges the children to Antrag, Brief, Notiz, which are rows 2 to 4 in the
        // tests.
        Collections.sort((List<IGenericNode>) akte.GetChildList(), new GenericNodeComparator());
        // The sort changes the children outside the tree's view, so the structure change is fired
        // before everything is expanded.
        m_control.FireTreeStructureChanged();
        m_control.ExpandAll();
        m_control.ConnectSelectionChanged(this, "OnSelect");
        m_control.ConnectCheckChanged(this, "OnCheck");
        m_control.ConnectDoubleClicked(this, "OnDoppel");
        m_control.ConnectRightButtonClicked(this, "OnRechts");
        m_frame.setSize(400, 400);
        m_frame.setVisible(true);
        m_frame.validate();
    }

    /**
     * Asks the tree's renderer for a row's component, unselected, expanded, as a leaf and without
     * focus, so its type and foreground can be inspected directly.
     */
    private Component Zeile(int row)
    {
        return m_tree.getCellRenderer().getTreeCellRendererComponent(m_tree, m_tree.getPathForRow(row).getLastPathComponent(),
            false, true, true, row, false);
    }

    /**
     * Sends KEY_PRESSED straight to the tree with the key code for c, so no keyboard focus is
     * needed; a space gives the space key.
     */
    private void Taste(char c)
    {
        m_tree.dispatchEvent(new KeyEvent(m_tree, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.getExtendedKeyCodeForChar(c), c));
    }

    /**
     * The user sees the category, the file and its sorted documents with check boxes and their
     * colours; a click in the box ticks, Space unticks, a double-click and a right-click are
     * signalled and the category row cannot be selected.
     */
    @Test
    void KategorieKinderHakenUndKlicks() throws Exception
    {
        SwingUtilities.invokeAndWait(() -> Zeige());
        SwingUtilities.invokeAndWait(() ->
        {
            m_control.SetLeafCheck();
            // Rows are Akten, Akte 12/24, Antrag, Brief and Notiz, which is 5 rows.
            assertEquals(5, m_tree.getRowCount());
            assertEquals("Antrag", m_tree.getPathForRow(2).getLastPathComponent().toString());
            assertEquals("Notiz", m_tree.getPathForRow(4).getLastPathComponent().toString());
            assertTrue(Zeile(4) instanceof JCheckBox);
            assertEquals(Color.red, Zeile(4).getForeground());
            assertEquals(Color.blue, Zeile(1).getForeground());

            Rectangle notiz = m_tree.getRowBounds(4);
            // Eight pixels into the row lands in the check box; the later clicks at 80 pixels land
            // on the text.
            TableControlTest.Klick(m_tree, new Point(notiz.x + 8, notiz.y + notiz.height / 2), false, 1);
            // The click selects Notiz and ticks it, logging "select" and then "check".
            assertEquals(List.of(NOTIZ), m_control.GetCheckedObjects());
            // Space on the selected ticked row unticks it and logs the second "check".
            Taste(' ');
            assertEquals(List.of(), m_control.GetCheckedObjects());

            // The double-click on the already selected Notiz adds only "doppel"; the right-click
            // on Brief first selects it and then logs "rechts".
            TableControlTest.Klick(m_tree, new Point(notiz.x + 80, notiz.y + notiz.height / 2), false, 2);
            Rectangle brief = m_tree.getRowBounds(3);
            TableControlTest.Klick(m_tree, new Point(brief.x + 80, brief.y + brief.height / 2), true, 1);
            assertEquals(List.of("select " + NOTIZ, "check", "check", "doppel", "select " + BRIEF, "rechts"), m_signale);

            Rectangle titel = m_tree.getRowBounds(0);
            // Title rows are not made selectable here, so a click on the category leaves no node
            // selected.
            TableControlTest.Klick(m_tree, new Point(titel.x + 20, titel.y + titel.height / 2), false, 1);
            assertNull(m_control.GetSelectedNode());
        });
    }

    /**
     * Space on a selectable category row, or on any row without check boxes, changes no check.
     */
    @Test
    void LeertasteOhneHakenAendertNichts() throws Exception
    {
        SwingUtilities.invokeAndWait(() -> Zeige());
        SwingUtilities.invokeAndWait(() ->
        {
            // The category row is made selectable so that the space key reaches a selected title
            // row.
            m_control.SetTitelSelectable(true);
            m_control.SetLeafCheck();
            m_tree.setSelectionRow(0);
            Taste(' ');
            // With check boxes switched off, space on the Notiz row must not tick anything either.
            m_control.SetNoCheck();
            m_tree.setSelectionRow(4);
            Taste(' ');
            assertEquals(List.of(), m_control.GetCheckedObjects());
            assertTrue(m_signale.stream().noneMatch("check"::equals));
        });
    }

    /** CollapseAll closes every level: opening the category again shows the file closed. */
    @Test
    void AllesZuklappen() throws Exception
    {
        SwingUtilities.invokeAndWait(() -> Zeige());
        SwingUtilities.invokeAndWait(() ->
        {
            // CollapseAll also closes the file node, so opening only the category shows 2 rows:
            // the category and the closed file.
            m_control.CollapseAll();
            m_tree.expandRow(0);
            assertEquals(2, m_tree.getRowCount());
        });
    }

    /** In all-check mode the file with documents gets a check box too. */
    @Test
    void AlleKnotenMitHaken() throws Exception
    {
        SwingUtilities.invokeAndWait(() -> Zeige());
        SwingUtilities.invokeAndWait(() ->
        {
            m_control.SetAllCheck();
            assertTrue(Zeile(1) instanceof JCheckBox);
        });
    }
}
