/*
 * Tests that DTOListControl renders DTOs fetched through the global client manager and shows a DTO
 * without read right as "- - -". A separator is marked by the SetDeviderMethod predicate, and
 * selection moves past it. The test runs on the test thread and never uses the event thread.
 */
package de.zenlatro.swing.control;

import static de.zenlatro.swing.control.ControlTestSupport.ListText;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import javax.swing.JList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import de.zenlatro.core.network.helper.ZenlatroUID;
import de.zenlatro.jpa.network.Network;
import de.zenlatro.jpa.network.helper.DTOHelper;
import de.zenlatro.jpa.network.stub.MemoryClientManager;
import persistent.dto.ObjectDTO;
import persistent.dto.TerminDTO;
import persistent.dto.WvDTO;

class DTOListControlTest
{
    @AfterEach
    void Abmelden()
    {
        // The client manager is set globally through Network, so it is reset here to keep it out
        // of later tests.
        Network.SetClientManager(null);
    }

    @Test
    void DTOsMitTrennerUndOhneLeserecht()
    {
        MemoryClientManager manager = new MemoryClientManager();
        TerminDTO termin = new TerminDTO();
        termin.m_zenlatro_uid = new ZenlatroUID("dtolist-termin");
        WvDTO wv = new WvDTO();
        wv.m_zenlatro_uid = new ZenlatroUID("dtolist-wv");
        wv.m_display_rule_lesen = false;
        manager.AddDTO(termin);
        manager.AddDTO(wv);
        Network.SetClientManager(manager);

        List<ObjectDTO> dto_list = DTOHelper.GetDTOList(List.of(termin.m_zenlatro_uid, wv.m_zenlatro_uid), ObjectDTO.class);
        ObjectDTO trenner = new ObjectDTO();
        // The list is now termin, separator, wv.
        dto_list.add(1, trenner);
        JList list = new JList();
        DTOListControl<ObjectDTO> control = new DTOListControl<>(list);
        control.SetDeviderMethod(dto -> dto == trenner);
        control.SetObjectList(dto_list);

        // A readable DTO shows its class name followed by its UID.
        assertEquals("TerminDTO dtolist-termin", ListText(list, 0));
        // Index 2 is wv, whose read right is off, so its text is withheld.
        assertEquals("- - -", ListText(list, 2));
        list.setSelectedIndex(0);
        list.setSelectedIndex(1);
        // Moving from 0 to the separator at 1 ends the selection on wv at 2, since the separator
        // can't be selected.
        assertEquals(wv, control.GetSelectedObject());
    }
}
