/*
 * Tests InfoListControl against ZaehlManager, a counting client manager set through
 * Network.SetClientManager and cleared after each test. The first test loads objects by ID in the
 * background and expects unknown IDs to be dropped, all texts to come in one request and the icon
 * to be shown. The second turns prefetching off and checks that the selection steps over divider
 * rows in the direction it moves.
 */
package de.zenlatro.swing.control;

import static de.zenlatro.swing.control.ControlTestSupport.Akte;
import static de.zenlatro.swing.control.ControlTestSupport.ListText;
import static de.zenlatro.swing.control.ControlTestSupport.WaitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import de.zenlatro.core.network.helper.ZenlatroUID;
import de.zenlatro.jpa.network.Network;
import persistent.IObjectInfo;
import persistent.QPtAkte;

class InfoListControlTest
{
    /**
     * JUnit creates a new test instance for each test method, so every test starts with a fresh
     * manager and zero counts.
     */
    private final ControlTestSupport.ZaehlManager m_manager = new ControlTestSupport.ZaehlManager();

    @AfterEach
    void Abmelden()
    {
        // The client manager is global, so it is cleared to keep one test's objects from the next
        // test.
        Network.SetClientManager(null);
    }

    @Test
    @Timeout(10)
    void AddIDListZeigtDieObjekteNachDemVorladen() throws Exception
    {
        ZenlatroUID a = Akte(m_manager, "infolist-a", "Müller ./. Meier");
        ZenlatroUID b = new ZenlatroUID("infolist-b");
        // das Icon kommt vom Server
        ImageIcon icon = new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
        m_manager.AddObject(b, QPtAkte.class).SetText(5621, "Schulz ./. Krause").SetIcon(15702, icon);
        Network.SetClientManager(m_manager);
        JList list = new JList();
        InfoListControl control = new InfoListControl(list);

        // The middle ID is not known to the manager; only a and b remain, in rows 0 and 1.
        control.AddIDList(List.of(a, new ZenlatroUID("infolist-fehlt"), b));
        // AddIDList returns before the list is filled, so the test polls until entries appear and
        // then expects all of them at once.
        assertTrue(WaitFor(() -> control.GetSize() > 0));

        assertEquals(2, control.GetSize());
        assertEquals("Müller ./. Meier", ListText(list, 0));
        assertEquals("Schulz ./. Krause", ListText(list, 1));
        assertSame(icon, ((JLabel) list.getCellRenderer().getListCellRendererComponent(list,
                list.getModel().getElementAt(1), 1, false, false)).getIcon());
        // die Texte kamen in einer Anfrage für die ganze Liste
        assertEquals(1, m_manager.m_text_anfragen);
    }

    @Test
    void TrennerWirdInLaufrichtungUebersprungen()
    {
        Network.SetClientManager(m_manager);
        List<IObjectInfo> info_list = new ArrayList<>();
        for (String id : new String[] { "infolist-1", "infolist-2", "infolist-3", "infolist-4", "infolist-5" })
        {
            info_list.add(m_manager.GetObjectInfoFromZenlatroUID(Akte(m_manager, id, id)));
        }
        // Inserting at 2 and then at 5 gives the order 1, 2, divider, 3, 4, divider, 5, so the
        // dividers sit at indices 2 and 5 of 7.
        info_list.add(2, InfoListControl.GetDivider());
        info_list.add(5, InfoListControl.GetDivider());
        JList list = new JList();
        InfoListControl control = new InfoListControl(list).SetNoPrefetch();
        control.SetObjectList(info_list);

        list.setSelectedIndex(1);
        // Moving from 1 onto the divider at 2 carries the selection on down to 3; moving from 3
        // back to 2 carries it on up to 1.
        list.setSelectedIndex(2);
        assertEquals(3, list.getSelectedIndex());
        list.setSelectedIndex(2);
        assertEquals(1, list.getSelectedIndex());
        // A divider row is rendered with empty text.
        assertEquals("", ListText(list, 2));
        // a later divider is skipped at its own place, not at the first one's
        list.setSelectedIndex(4);
        // Moving from 4 onto the divider at 5 carries the selection on to 6.
        list.setSelectedIndex(5);
        assertEquals(6, list.getSelectedIndex());
    }
}
