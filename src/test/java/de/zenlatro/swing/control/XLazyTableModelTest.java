/*
 * Checks that XLazyTableModel loads its rows from the DTO cache in one batch and drops a row whose
 * object the manager lacks. The counting manager from ControlTestSupport holds three file DTOs and
 * records how many DTO requests reach it.
 */
package de.zenlatro.swing.control;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import de.zenlatro.core.network.helper.ZenlatroUID;
import de.zenlatro.jpa.network.Network;
import de.zenlatro.jpa.network.rmi.DTOCache;
import persistent.dto.AkteDTO;

class XLazyTableModelTest
{
    private final ControlTestSupport.ZaehlManager m_manager = new ControlTestSupport.ZaehlManager();

    @AfterEach
    void Abmelden()
    {
        Network.SetClientManager(null);
    }

    /**
     * Registers a file DTO with this uid, file number and a matching In Sachen text, and returns
     * its uid.
     */
    private ZenlatroUID Akte(String id, String aktenzeichen)
    {
        AkteDTO akte = new AkteDTO();
        akte.m_zenlatro_uid = new ZenlatroUID(id);
        akte.m_anwender_aktenzeichen = aktenzeichen;
        akte.m_inSachen = "In Sachen " + aktenzeichen;
        m_manager.AddDTO(akte);
        return akte.m_zenlatro_uid;
    }

    @Test
    @Timeout(10)
    void ZeilenAusDemCacheFehlendeWerdenEntfernt() throws Exception
    {
        ZenlatroUID a = Akte("xlazy-a", "1/24");
        ZenlatroUID b = Akte("xlazy-b", "2/24");
        ZenlatroUID c = Akte("xlazy-c", "3/24");
        Network.SetClientManager(m_manager);
        JTable table = new JTable();
        XLazyTableModel<AkteDTO> model = new XLazyTableModel<>(table, new DTOCache.CacheParam(100, 5));
        model.AddSpalte("Az", 30, dto -> ((AkteDTO) dto).m_anwender_aktenzeichen);
        model.AddSpalte("In Sachen", 70, dto -> ((AkteDTO) dto).m_inSachen);
        model.SetAutoselect(false);

        // xlazy-fehlt was never added to the manager. The empty task that follows waits for the
        // loading started here.
        model.SetLazyObjects(List.of(a, new ZenlatroUID("xlazy-fehlt"), b, c));
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals("1/24", table.getValueAt(0, 0));
        // The missing row is still in place at this point. The rows are a, fehlt, b and c, so row
        // 3 is c.
        assertEquals("In Sachen 3/24", table.getValueAt(3, 1));
        // alle Zeilen kamen mit einer Anfrage in den Cache
        assertEquals(1, m_manager.m_dto_anfragen);
        // With autoselect off, nothing is selected after loading.
        assertNull(model.GetSelectedObject());

        // die Tabelle zeichnet jede Zelle, auch mehrmals, auf dem Event-Thread; das fehlende Objekt fällt heraus
        SwingUtilities.invokeAndWait(() ->
        {
            for (int zeichnen = 0; zeichnen < 2; zeichnen++)
            {
                for (int zeile = 0; zeile < table.getRowCount(); zeile++)
                {
                    table.getValueAt(zeile, 0);
                    table.getValueAt(zeile, 1);
                }
            }
        });
        // This second empty task lets the removal queued during the reads run.
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(List.of(a, b, c), model.GetObjectList());
    }
}
