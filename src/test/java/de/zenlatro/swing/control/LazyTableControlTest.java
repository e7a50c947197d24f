/*
 * Tests LazyTableControl, which fills table cells from DTOs that it fetches through the client
 * manager registered globally on Network. ZaehlManager holds the test DTOs and counts text
 * requests in m_text_anfragen, so a test can tell prefetched rows from rows loaded later one at a
 * time. Each test treats a non-null selected object as the sign that the list has been loaded.
 */
package de.zenlatro.swing.control;

import static de.zenlatro.swing.control.ControlTestSupport.WaitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import de.zenlatro.core.network.helper.ZenlatroUID;
import de.zenlatro.jpa.network.Network;
import persistent.dto.AkteDTO;

class LazyTableControlTest
{
    /**
     * JUnit makes a new test instance for each method, so every test starts with an empty manager
     * and a request count of zero.
     */
    private final ControlTestSupport.ZaehlManager m_manager = new ControlTestSupport.ZaehlManager();

    @AfterEach
    void Abmelden()
    {
        // The client manager is static on Network. Clearing it keeps the test that runs without a
        // manager from seeing one left by another test.
        Network.SetClientManager(null);
    }

    @Test
    @Timeout(10)
    void ZellenKommenVorgeladenUeberDenClientManager() throws Exception
    {
        List<ZenlatroUID> uid_list = new ArrayList<>();
        for (int i = 0; i < 40; i++)
        {
            uid_list.add(ControlTestSupport.Akte(m_manager, "lazy-" + i, "Akte " + i));
        }
        // The unknown uid goes in at index 1 and pushes every real file down one row. So "Akte 28"
        // sits in row 29 and "Akte 39" in row 40, while row 1 should show the placeholder.
        uid_list.add(1, new ZenlatroUID("lazy-fehlt"));
        Network.SetClientManager(m_manager);
        JTable table = new JTable();
        LazyTableControl control = new LazyTableControl(table);
        control.AddSpalte(new MyAbstractTableModel.SpalteInfo<String>("Akte", 5621, 100));

        control.SetAndPrefetchObjectList(uid_list);
        assertTrue(WaitFor(() -> control.GetSelectedObject() != null));

        assertEquals("Akte 0", table.getValueAt(0, 0));
        assertEquals("- - -", table.getValueAt(1, 0));
        assertEquals("Akte 28", table.getValueAt(29, 0));
        // die ersten Zeilen waren in einer Anfrage vorgeladen, eine spätere lädt einzeln
        assertEquals(1, m_manager.m_text_anfragen);
        // Row 40 lies past the prefetched rows. Reading it sends one more request, so the count
        // goes from 1 to 2.
        assertEquals("Akte 39", table.getValueAt(40, 0));
        assertEquals(2, m_manager.m_text_anfragen);
        // Only the 40 known uids end up in the lazy set. The unknown "lazy-fehlt" does not.
        assertEquals(40, control.GetLazyObjectSet().size());
    }

    @Test
    @Timeout(10)
    void OhneClientManagerBleibenDieZellenLeer() throws Exception
    {
        JTable table = new JTable();
        LazyTableControl control = new LazyTableControl(table);
        control.AddSpalte(new MyAbstractTableModel.SpalteInfo<String>("Akte", 5621, 100));

        control.SetAndPrefetchObjectList(List.of(new ZenlatroUID("lazy-ohne")));
        assertTrue(WaitFor(() -> control.GetSelectedObject() != null));

        // With no manager registered nothing can load, so the cell shows the placeholder and the
        // lazy set stays empty.
        assertEquals("- - -", table.getValueAt(0, 0));
        assertEquals(0, control.GetLazyObjectSet().size());
    }

    @Test
    @Timeout(10)
    void AbgelegteAkteZeigtFehlerFuerNichtAbgelegte() throws Exception
    {
        // Only this DTO gets a filing date and the two text fields. The second DTO has just a uid,
        // and its row is expected to read "Fehler" in column 1.
        AkteDTO abgelegt = new AkteDTO();
        abgelegt.m_zenlatro_uid = new ZenlatroUID("abgelegt-1");
        abgelegt.m_anwender_aktenzeichen = "12/24";
        abgelegt.m_inSachen = "Müller ./. Meier";
        abgelegt.m_ablage_datum = new Date();
        AkteDTO laufend = new AkteDTO();
        laufend.m_zenlatro_uid = new ZenlatroUID("abgelegt-2");
        m_manager.AddDTO(abgelegt);
        m_manager.AddDTO(laufend);
        Network.SetClientManager(m_manager);
        JTable table = new JTable();
        AbgelegteAkteLazyTableControl control = new AbgelegteAkteLazyTableControl(table);

        control.SetAndPrefetchObjectList(List.of(abgelegt.m_zenlatro_uid, laufend.m_zenlatro_uid));
        assertTrue(WaitFor(() -> control.GetSelectedObject() != null));

        assertEquals("12/24", table.getValueAt(0, 1));
        assertEquals("Müller ./. Meier", table.getValueAt(0, 2));
        assertEquals("Fehler", table.getValueAt(1, 1));
        // The test expects the first row, the archived file, to be the selection once loading is
        // done.
        assertEquals(abgelegt, control.GetSelectedAkteDTO());
    }
}
