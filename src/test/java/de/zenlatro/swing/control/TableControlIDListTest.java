package de.zenlatro.swing.control;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import de.zenlatro.core.network.helper.ZenlatroUID;
import de.zenlatro.jpa.network.Network;
import de.zenlatro.jpa.network.stub.MemoryClientManager;
import persistent.QPtAkte;

class TableControlIDListTest
{
    @AfterEach
    void Abmelden()
    {
        Network.SetClientManager(null);
    }

    @Test
    void AddIDListHaengtDieGefundenenObjekteAn()
    {
        MemoryClientManager manager = new MemoryClientManager();
        ZenlatroUID a = new ZenlatroUID("tableid-a");
        ZenlatroUID b = new ZenlatroUID("tableid-b");
        manager.AddObject(a, QPtAkte.class).SetText(5621, "Müller ./. Meier");
        manager.AddObject(b, QPtAkte.class).SetText(5621, "Schulz ./. Krause");
        Network.SetClientManager(manager);
        JTable table = new JTable();
        TableControl control = new TableControl(table);
        control.AddSpalte(new MyAbstractTableModel.SpalteInfo<String>("Akte", 5621, 100));

        control.AddIDList(List.of(a, new ZenlatroUID("tableid-fehlt"), b));

        assertEquals(2, table.getRowCount());
        assertEquals("Schulz ./. Krause", table.getValueAt(1, 0));
    }
}
