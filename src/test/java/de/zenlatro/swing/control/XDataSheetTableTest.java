/*
 * Exercises XDataSheetTable, which shows PDataParam objects as rows of a SheetTable, the label in
 * column 0 and an editable value in column 1. Zeige builds a visible frame around a new table and
 * sheet and connects the input signal to OnInput. Bearbeite, Tippe and Fertig then open a row's
 * editor by clicking its label, type into it key by key and commit it, each on the event dispatch
 * thread. The tests check stored values per type, completeness of mandatory input, hidden and
 * disabled rows, and editing that survives a late focus loss.
 */
package de.zenlatro.swing.control;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import de.zenlatro.jpa.param.PDataParam;
import de.zenlatro.swing.components.SheetTable;

@Timeout(60)
public class XDataSheetTableTest
{
    /**
     * ZeilenJeTypBearbeiten expects one signal for each of its five edited rows.
     */
    int m_input = 0;
    SheetTable m_table;
    XDataSheetTable m_sheet;
    /**
     * Set by Zeige or by the test itself; Schliessen disposes m_frame after each test, so every
     * test has to create a frame.
     */
    JFrame m_frame;

    /**
     * Reached through the name "OnInput" passed to ConnectInputChanged, so renaming it breaks the
     * connection.
     */
    public void OnInput()
    {
        m_input++;
    }

    @AfterEach
    void Schliessen() throws Exception
    {
        // Disposing each test's frame keeps windows from piling up across tests.
        SwingUtilities.invokeAndWait(() -> m_frame.dispose());
    }

    private List<PDataParam> Zeige(PDataParam... params) throws Exception
    {
        // List.of gives a list that cannot be changed, so the parameters are copied into an
        // ArrayList before the sheet gets it.
        List<PDataParam> liste = new ArrayList<>(List.of(params));
        SwingUtilities.invokeAndWait(() ->
        {
            m_table = new SheetTable();
            m_frame = new JFrame();
            m_frame.add(new JScrollPane(m_table));
            // Here the table already sits in its scroll pane when the sheet is built, the opposite
            // order to TabelleOhneScrollPane.
            m_sheet = new XDataSheetTable(m_table);
            m_sheet.SetObjectList(liste);
            // Connected after SetObjectList, so m_input counts only changes made after the rows
            // are set.
            m_sheet.ConnectInputChanged(this, "OnInput");
            m_frame.setSize(500, 400);
            m_frame.setVisible(true);
            // validate lays out the frame, so the cell rectangles have real sizes before Bearbeite
            // clicks into them.
            m_frame.validate();
        });
        return liste;
    }

    /** A sheet made before its table sits in a scroll pane takes and shows its rows. */
    @Test
    void TabelleOhneScrollPane() throws Exception
    {
        SwingUtilities.invokeAndWait(() ->
        {
            m_table = new SheetTable();
            m_sheet = new XDataSheetTable(m_table);
            m_sheet.SetObjectList(new ArrayList<>(List.of(new PDataParam("name", "Name", PDataParam.TYP_TEXT))));
            m_frame = new JFrame();
            m_frame.add(new JScrollPane(m_table));
            m_frame.setSize(500, 400);
            m_frame.setVisible(true);
            // The row count is read after the table was put into its scroll pane, so rows set
            // before that must still be there.
            assertEquals(1, m_table.getRowCount());
        });
    }

    /** Clicks the label of a row; the sheet moves to the value cell and opens its editor. */
    private Component Bearbeite(int row) throws Exception
    {
        // The click hits the centre of the label cell in column 0; the sheet then opens the editor
        // in column 1 of that row.
        SwingUtilities.invokeAndWait(() -> TableControlTest.Klick(m_table, TableControlTest.Mitte(m_table.getCellRect(row, 0, false)), false, 1));
        // An empty task waits until the events the click queued have run, such as the editor
        // opening, before the checks below.
        SwingUtilities.invokeAndWait(() -> {});
        assertTrue(m_table.isEditing());
        assertEquals(1, m_table.getEditingColumn());
        return m_table.getEditorComponent();
    }

    /** Types the text into the open editor field, key by key. */
    private static void Tippe(Component feld, String text) throws Exception
    {
        SwingUtilities.invokeAndWait(() ->
        {
            for (char c : text.toCharArray())
            {
                // Each character becomes a pressed, typed and released event, as a real key stroke
                // does; the typed event carries the character, the others the key code.
                int code = KeyEvent.getExtendedKeyCodeForChar(c);
                feld.dispatchEvent(new KeyEvent(feld, KeyEvent.KEY_PRESSED, 0, 0, code, c));
                feld.dispatchEvent(new KeyEvent(feld, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
                feld.dispatchEvent(new KeyEvent(feld, KeyEvent.KEY_RELEASED, 0, 0, code, c));
            }
        });
    }

    private void Fertig() throws Exception
    {
        // stopCellEditing commits the open editor, which the following checks read back from the
        // row's parameter.
        SwingUtilities.invokeAndWait(() -> m_table.getCellEditor().stopCellEditing());
    }

    /**
     * Each row is edited in place with the editor of its type; a missing mandatory field is
     * marked and keeps the input incomplete until it is filled.
     */
    @Test
    void ZeilenJeTypBearbeiten() throws Exception
    {
        PDataParam name = new PDataParam("name", "Name", PDataParam.TYP_TEXT);
        name.m_pflichtfeld = true;
        PDataParam datum = new PDataParam("datum", "Datum", PDataParam.TYP_DATUM);
        PDataParam anzahl = new PDataParam("anzahl", "Anzahl", PDataParam.TYP_INT);
        PDataParam art = new PDataParam("art", "Art", PDataParam.TYP_AUSWAHL);
        art.m_auswahl_list.addAll(List.of("Brief", "Fax"));
        PDataParam eilig = new PDataParam("eilig", "Eilig", PDataParam.TYP_CHECK);
        Zeige(name, datum, anzahl, art, eilig);

        SwingUtilities.invokeAndWait(() ->
        {
            assertFalse(m_sheet.IsInputComplete());
            // Rendering cell 0,0 gives the label component, whose m_warnung flag marks the empty
            // mandatory Name row.
            XDataSheetTable.JAnzeigeLabel label = (XDataSheetTable.JAnzeigeLabel) m_table.prepareRenderer(m_table.getCellRenderer(0, 0), 0, 0);
            assertTrue(label.m_warnung);
        });

        Tippe(Bearbeite(0), "Max Muster");
        Fertig();
        assertEquals("Max Muster", name.GetEditText());
        // Filling the only mandatory field makes the input complete.
        assertTrue(m_sheet.IsInputComplete());

        Tippe(Bearbeite(1), "01.02.2024");
        Fertig();
        assertEquals("01.02.2024", datum.GetDataAnzeigeText());

        Tippe(Bearbeite(2), "5");
        Fertig();
        // For a TYP_INT row the typed digits are stored as a number.
        assertEquals(5, anzahl.GetLong());

        JComboBox<?> combo = (JComboBox<?>) Bearbeite(3);
        // Index 1 is "Fax", the second of the two choices added above.
        SwingUtilities.invokeAndWait(() -> combo.setSelectedIndex(1));
        Fertig();
        assertEquals("Fax", art.GetDataAnzeigeText());

        JCheckBox check = (JCheckBox) Bearbeite(4);
        // No Fertig here: the click alone ends editing and stores the checked state.
        SwingUtilities.invokeAndWait(() -> check.doClick());
        assertFalse(m_table.isEditing());
        assertTrue(eilig.IsChecked());
        // Five rows edited, five input signals.
        assertEquals(5, m_input);
    }

    /**
     * A disabled row opens no editor; a hidden mandatory row leaves the sheet and no longer blocks
     * completion, and stays out of the row count after the list is replaced.
     */
    @Test
    void GesperrteUndVerborgeneZeilen() throws Exception
    {
        PDataParam name = new PDataParam("name", "Name", PDataParam.TYP_TEXT);
        name.m_pflichtfeld = true;
        PDataParam ort = new PDataParam("ort", "Ort", PDataParam.TYP_TEXT);
        PDataParam plz = new PDataParam("plz", "PLZ", PDataParam.TYP_TEXT);
        Zeige(name, ort);

        SwingUtilities.invokeAndWait(() ->
        {
            m_sheet.SetObjectDisabled(ort, true);
            // Row 1 is ort; disabling it makes its value cell not editable.
            assertFalse(m_table.isCellEditable(1, 1));

            m_sheet.SetObjectVisible(name, false);
            // Hiding name removes its row, leaving ort only, and its empty mandatory field no
            // longer keeps the input incomplete.
            assertEquals(1, m_table.getRowCount());
            assertTrue(m_sheet.IsInputComplete());

            m_sheet.SetObjectList(new ArrayList<>(List.of(ort, plz)));
            // After the list is replaced, the table shows the two rows of the new list.
            assertEquals(2, m_table.getRowCount());
        });
    }

    /** With a hidden row, the selected row gives the parameter shown in it. */
    @Test
    void AuswahlMitVerborgenerZeile() throws Exception
    {
        PDataParam name = new PDataParam("name", "Name", PDataParam.TYP_TEXT);
        PDataParam ort = new PDataParam("ort", "Ort", PDataParam.TYP_TEXT);
        Zeige(name, ort);
        SwingUtilities.invokeAndWait(() -> m_sheet.SetObjectVisible(name, false));
        // With name hidden, row 0 shows ort, and editing it selects that row.
        Bearbeite(0);
        // The selected table row must map to the parameter shown in it, not to the parameter at
        // that index of the full list.
        assertSame(ort, m_sheet.GetSelectedObject());
    }

    /** The previous row's editor losing the focus late leaves the next row's editor open. */
    @Test
    void SpaeterFokusverlustSchliesstNeuenEditorNicht() throws Exception
    {
        PDataParam name = new PDataParam("name", "Name", PDataParam.TYP_TEXT);
        PDataParam ort = new PDataParam("ort", "Ort", PDataParam.TYP_TEXT);
        Zeige(name, ort);
        // The first editor's component is kept so it can be sent a focus loss after the second
        // row's editor is open.
        Component text = Bearbeite(0);
        Bearbeite(1);
        SwingUtilities.invokeAndWait(() ->
        {
            for (FocusListener listener : text.getFocusListeners())
                listener.focusLost(new FocusEvent(text, FocusEvent.FOCUS_LOST, false, m_table));
        });
        assertEquals(1, m_table.getEditingRow());
    }

    /** A double row with a suffix stores the typed value. */
    @Test
    void KommazahlMitSuffix() throws Exception
    {
        PDataParam gewicht = new PDataParam("gewicht", "Gewicht", PDataParam.TYP_DOUBLE);
        gewicht.m_double_suffix = " kg";
        Zeige(gewicht);
        Component feld = Bearbeite(0);
        // Waits until the editor holds the focus, so the typed keys reach it.
        assertTrue(ControlTestSupport.WaitFor(feld::hasFocus));
        // The comma is the decimal separator; with the " kg" suffix, "12,5" is stored as 12.5.
        Tippe(feld, "12,5");
        Fertig();
        assertEquals(12.5, gewicht.GetDouble());
    }
}
