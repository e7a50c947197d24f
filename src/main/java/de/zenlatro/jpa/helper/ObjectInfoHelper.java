/*
 * Resolves UIDs to object infos through the network client manager. Both GetObject variants end in
 * the UID version, and ConvertFromUIDList calls it once per UID.
 */
package de.zenlatro.jpa.helper;

import java.util.ArrayList;
import java.util.List;

import de.zenlatro.core.network.helper.ZenlatroUID;
import de.zenlatro.jpa.network.Network;
import persistent.IObjectInfo;
import persistent.dto.ObjectDTO;

/**
 * Infos zu DTOs und UIDs über den Client Manager.
 */
public class ObjectInfoHelper
{
    /**
     * Info zum Objekt des DTOs; null ohne DTO, ohne UID, ohne Client Manager oder wenn der Server
     * das Objekt nicht kennt.
     */
    public static IObjectInfo GetObject(ObjectDTO dto)
    {
        return dto == null ? null : GetObject(dto.m_zenlatro_uid);
    }

    /**
     * Info zur UID; null bei null oder Null-ID, ohne Client Manager oder wenn der Server das Objekt
     * nicht kennt.
     */
    public static IObjectInfo GetObject(ZenlatroUID uid)
    {
        // Checking the UID and the client manager first means no server request is made without
        // them.
        if (!ZenlatroUID.IsNotNull(uid) || !Network.IsClientManager())
            return null;
        return Network.GetClientManager().GetObjectInfoFromZenlatroUID(uid);
    }

    /**
     * Infos zu den ersten max UIDs der Liste, ohne die, zu denen es keine Info gibt.
     */
    public static List<IObjectInfo> ConvertFromUIDList(List<ZenlatroUID> uid_list, int max)
    {
        List<IObjectInfo> info_list = new ArrayList<>();
        // Example: with five UIDs and max 3, only the first three are looked up, and if one of
        // them is unknown, two infos come back. A max of 0 gives an empty list.
        for (ZenlatroUID uid : uid_list.subList(0, Math.min(max, uid_list.size())))
        {
            IObjectInfo info = GetObject(uid);
            if (info != null)
                info_list.add(info);
        }
        return info_list;
    }
}
