/*
 * Checks that a telephone-entry row paints differently once it holds an entry fetched through the
 * client manager. The entry is stored in a MemoryClientManager registered with Network and read
 * back by its UID as a DTO list. The row is painted before and after SetDto, and the manager is
 * unregistered after each test.
 */
package de.zenlatro.swing.components;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import de.zenlatro.core.network.helper.ZenlatroUID;
import de.zenlatro.jpa.network.Network;
import de.zenlatro.jpa.network.helper.DTOHelper;
import de.zenlatro.jpa.network.stub.MemoryClientManager;
import persistent.dto.TelefoneintragDTO;

class XTelefonDTOListComponentTest
{
    @AfterEach
    void Abmelden()
    {
        // The client manager is set statically on Network, so resetting it to null keeps this
        // in-memory manager out of later tests.
        Network.SetClientManager(null);
    }

    private static int[] Bild(XTelefonDTOListComponent zeile)
    {
        // The row is painted 400 pixels wide at its regular preferred height into an opaque image,
        // and its pixels come back as one array for comparison.
        zeile.setSize(400, XTelefonDTOListComponent.GetPrefRegularHeight());
        BufferedImage bild = new BufferedImage(400, zeile.getHeight(), BufferedImage.TYPE_INT_RGB);
        zeile.paint(bild.getGraphics());
        return bild.getRGB(0, 0, bild.getWidth(), bild.getHeight(), null, 0, bild.getWidth());
    }

    @Test
    void ZeichnetDenEintragVomServer()
    {
        TelefoneintragDTO eintrag = new TelefoneintragDTO();
        eintrag.m_zenlatro_uid = new ZenlatroUID("telefondto-1");
        eintrag.m_anrufer = "Herr Meier";
        eintrag.m_anruf_datum = new Date();
        eintrag.m_akte_text = "12/24";
        MemoryClientManager manager = new MemoryClientManager();
        manager.AddDTO(eintrag);
        Network.SetClientManager(manager);
        // The lookup runs only after the manager is registered, because the entry exists only in
        // that manager.
        List<TelefoneintragDTO> dto_list = DTOHelper.GetDTOList(List.of(eintrag.m_zenlatro_uid), TelefoneintragDTO.class);

        XTelefonDTOListComponent zeile = new XTelefonDTOListComponent();
        int[] leer = Bild(zeile);
        zeile.SetDto(dto_list.get(0));

        // Any pixel change counts, so the test shows only that something of the entry is drawn.
        assertFalse(Arrays.equals(leer, Bild(zeile)));
    }
}
