/*
 * Loads many DTOs with one GetDtoList call and keeps only those of one class.
 */
package de.zenlatro.jpa.network.helper;

import java.util.ArrayList;
import java.util.List;

import de.zenlatro.core.network.helper.ZenlatroUID;
import de.zenlatro.jpa.network.Network;
import persistent.dto.ObjectDTO;

public class DTOHelper
{
    /**
     * Lädt die DTOs in einem Aufruf; nur die von der Klasse klasse kommen in die (veränderbare)
     * Liste.
     */
    public static <T extends ObjectDTO> List<T> GetDTOList(List<ZenlatroUID> uid_list, Class<T> klasse)
    {
        List<T> ergebnis = new ArrayList<>();
        for (ObjectDTO dto : Network.GetClientManager().GetDtoList(uid_list))
        {
            // Unknown UIDs and DTOs of other classes are left out, so the list can be shorter than
            // uid_list. For example, 3 UIDs with one unknown and one of another class give 1
            // element.
            if (klasse.isInstance(dto))
            {
                ergebnis.add(klasse.cast(dto));
            }
        }
        return ergebnis;
    }
}
