/*
 * Checks the phone-list renderer of XTelefonEintragTableModel. Two entries, one for the logged-in
 * clerk with a file and one for a colleague, are loaded lazily and their rendered rows are
 * inspected. The renderer's private fields are read by reflection, so the test depends on their
 * names in XTelefonEintragComponent. Summary mode is then checked to switch rows to the small size
 * and row height.
 */
package de.zenlatro.swing.control;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.lang.reflect.Field;
import java.util.List;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import de.zenlatro.core.network.helper.ZenlatroUID;
import de.zenlatro.jpa.network.Network;
import de.zenlatro.swing.components.XTelefonEintragComponent;
import persistent.QPtAkte;
import persistent.dto.TelefoneintragDTO;

class XTelefonEintragTableModelTest
{
    /**
     * Counts DTO requests, so the test can check that both entries arrived in one request.
     */
    private final ControlTestSupport.ZaehlManager m_manager = new ControlTestSupport.ZaehlManager();

    @AfterEach
    void Abmelden()
    {
        Network.SetClientManager(null);
    }

    /**
     * Builds an entry whose caller text comes from its id and that is addressed to the given uid,
     * and adds it to the manager.
     */
    private TelefoneintragDTO Eintrag(String id, ZenlatroUID für)
    {
        TelefoneintragDTO eintrag = new TelefoneintragDTO();
        eintrag.m_zenlatro_uid = new ZenlatroUID(id);
        eintrag.m_anrufer = "Anrufer " + id;
        eintrag.m_anruf_für = für;
        m_manager.AddDTO(eintrag);
        return eintrag;
    }

    /**
     * Reads a private field by reflection after setAccessible. The rendered row must be an
     * XTelefonEintragComponent, or get throws.
     */
    private static Object Feld(Component zeile, String name) throws Exception
    {
        Field feld = XTelefonEintragComponent.class.getDeclaredField(name);
        feld.setAccessible(true);
        return feld.get(zeile);
    }

    /**
     * Renders column 0 of the row, giving the component the table would paint.
     */
    private static Component Zeile(JTable table, int row)
    {
        return table.prepareRenderer(table.getCellRenderer(row, 0), row, 0);
    }

    @Test
    @Timeout(10)
    void ZeileZeigtEintragUndObErFuerMichIst() throws Exception
    {
        ZenlatroUID ich = new ZenlatroUID("telefon-ich");
        ZenlatroUID kollege = new ZenlatroUID("telefon-kollege");
        ZenlatroUID akte = new ZenlatroUID("telefon-akte");
        // Each uid is registered with the display text its row is expected to show.
        m_manager.AddObject(ich, Object.class).SetText(5650, "Anna Anwältin");
        m_manager.AddObject(kollege, Object.class).SetText(5650, "Bert Bearbeiter");
        m_manager.AddObject(akte, QPtAkte.class).SetText(18441, "12/24 Müller ./. Meier");
        // ich is the logged-in clerk, so only entries addressed to ich count as own entries.
        m_manager.SetAnmeldeBearbeiter(ich);
        TelefoneintragDTO mir = Eintrag("telefon-1", ich);
        mir.m_akte_uid = akte;
        TelefoneintragDTO anderem = Eintrag("telefon-2", kollege);
        Network.SetClientManager(m_manager);
        JTable table = new JTable();
        XTelefonEintragTableModel model = new XTelefonEintragTableModel(table).SetTelefonListeRenderer();

        model.SetLazyObjects(List.of(mir.m_zenlatro_uid, anderem.m_zenlatro_uid));
        SwingUtilities.invokeAndWait(() -> { });

        Component zeile = Zeile(table, 0);
        assertEquals("Anrufer telefon-1", Feld(zeile, "m_anrufer"));
        assertEquals("12/24 Müller ./. Meier", Feld(zeile, "m_akte"));
        assertEquals("Anna Anwältin", Feld(zeile, "m_anruf_für"));
        assertTrue((Boolean) Feld(zeile, "m_is_eigener_eintrag"));
        zeile = Zeile(table, 1);
        assertEquals("Bert Bearbeiter", Feld(zeile, "m_anruf_für"));
        assertFalse((Boolean) Feld(zeile, "m_is_eigener_eintrag"));
        // beide Einträge kamen mit einer Anfrage in den Cache
        assertEquals(1, m_manager.m_dto_anfragen);

        // Summary mode marks the rows small and sets the table's row height to the small preferred
        // height.
        model.SetZusammenfassung(true);
        assertTrue((Boolean) Feld(Zeile(table, 0), "m_small_size"));
        assertEquals(XTelefonEintragComponent.GetPrefSmallHeight(), table.getRowHeight());
    }
}
