package de.zenlatro.swing.control;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import de.zenlatro.core.network.helper.ZenlatroUID;
import de.zenlatro.jpa.network.Network;
import de.zenlatro.jpa.network.stub.MemoryClientManager;
import persistent.IObjectInfo;
import persistent.QPtAkte;

class InfoListControlTest
{
    private int m_text_anfragen = 0;

    private final MemoryClientManager m_manager = new MemoryClientManager()
    {
        @Override
        public synchronized void GetPrefetchText(List<IObjectInfo> info_list, int[] textflags)
        {
            m_text_anfragen++;
            super.GetPrefetchText(info_list, textflags);
        }
    };

    @AfterEach
    void Abmelden()
    {
        Network.SetClientManager(null);
    }

    private ZenlatroUID Akte(String id, String text)
    {
        ZenlatroUID uid = new ZenlatroUID(id);
        m_manager.AddObject(uid, QPtAkte.class).SetText(5621, text);
        return uid;
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    private static String Text(JList list, int index)
    {
        return ((JLabel) list.getCellRenderer().getListCellRendererComponent(list, list.getModel().getElementAt(index),
                index, false, false)).getText();
    }

    @Test
    @Timeout(10)
    void AddIDListZeigtDieObjekteNachDemVorladen() throws Exception
    {
        ZenlatroUID a = Akte("infolist-a", "Müller ./. Meier");
        ZenlatroUID b = Akte("infolist-b", "Schulz ./. Krause");
        Network.SetClientManager(m_manager);
        JList list = new JList();
        InfoListControl control = new InfoListControl(list);

        control.AddIDList(List.of(a, new ZenlatroUID("infolist-fehlt"), b));
        while (control.GetSize() == 0)
        {
            SwingUtilities.invokeAndWait(() -> { });
        }

        assertEquals(2, control.GetSize());
        assertEquals("Müller ./. Meier", Text(list, 0));
        assertEquals("Schulz ./. Krause", Text(list, 1));
        // die Texte kamen in einer Anfrage für die ganze Liste
        assertEquals(1, m_text_anfragen);
    }

    @Test
    void TrennerWirdInLaufrichtungUebersprungen()
    {
        Network.SetClientManager(m_manager);
        List<IObjectInfo> info_list = new ArrayList<>();
        for (String id : new String[] { "infolist-1", "infolist-2", "infolist-3" })
        {
            info_list.add(m_manager.GetObjectInfoFromZenlatroUID(Akte(id, id)));
        }
        info_list.add(2, InfoListControl.GetDivider());
        JList list = new JList();
        InfoListControl control = new InfoListControl(list).SetNoPrefetch();
        control.SetObjectList(info_list);

        list.setSelectedIndex(1);
        list.setSelectedIndex(2);
        assertEquals(3, list.getSelectedIndex());
        list.setSelectedIndex(2);
        assertEquals(1, list.getSelectedIndex());
        assertEquals("", Text(list, 2));
    }
}
