/*
 * Checks that TableControl.AddIDList looks up each ID through the client manager registered with
 * Network and appends one row per object found, keeping the list order and skipping IDs that match
 * nothing.
 */
package de.zenlatro.swing.control;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import de.zenlatro.core.network.helper.ZenlatroUID;
import de.zenlatro.jpa.network.Network;
import de.zenlatro.jpa.network.stub.MemoryClientManager;

class TableControlIDListTest
{
    @AfterEach
    void Abmelden()
    {
        // The client manager is set process-wide, so it is cleared after each test to keep it from
        // reaching other tests.
        Network.SetClientManager(null);
    }

    @Test
    void AddIDListHaengtDieGefundenenObjekteAn()
    {
        MemoryClientManager manager = new MemoryClientManager();
        ZenlatroUID a = ControlTestSupport.Akte(manager, "tableid-a", "Müller ./. Meier");
        ZenlatroUID b = ControlTestSupport.Akte(manager, "tableid-b", "Schulz ./. Krause");
        Network.SetClientManager(manager);
        JTable table = new JTable();
        TableControl control = new TableControl(table);
        control.AddSpalte(new MyAbstractTableModel.SpalteInfo<String>("Akte", 5621, 100));

        control.AddIDList(List.of(a, new ZenlatroUID("tableid-fehlt"), b));

        // Of the three IDs only a and b exist, which gives two rows; b lands in row 1 because the
        // list order is kept.
        assertEquals(2, table.getRowCount());
        assertEquals("Schulz ./. Krause", table.getValueAt(1, 0));
    }
}
