/*
 * Fetches single DTOs from the server through the current client manager.
 */
package de.zenlatro.jpa.network;

import java.util.Collection;
import java.util.Collections;

import de.zenlatro.core.network.helper.ZenlatroUID;
import persistent.dto.ObjectDTO;

public class NetworkHelper
{
    /**
     * Lädt ein DTO vom Server, null wenn es keins gibt.
     */
    public static ObjectDTO GetDTO(ZenlatroUID uid)
    {
        Collection<ObjectDTO> dto_list = Network.GetClientManager().GetDtoList(Collections.singletonList(uid));
        // Only the first element is used. An unknown UID is left out of the collection and so
        // gives null.
        return dto_list.isEmpty() ? null : dto_list.iterator().next();
    }

    /**
     * Wie GetDTO, null auch wenn das DTO nicht von der Klasse klasse ist.
     */
    public static <T extends ObjectDTO> T GetDTO(ZenlatroUID uid, Class<T> klasse)
    {
        ObjectDTO dto = GetDTO(uid);
        // isInstance(null) is false, so a missing DTO also gives null.
        return klasse.isInstance(dto) ? klasse.cast(dto) : null;
    }
}
