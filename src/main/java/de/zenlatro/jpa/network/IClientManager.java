package de.zenlatro.jpa.network;

import java.io.IOException;
import java.util.Collection;
import java.util.List;

import de.zenlatro.core.network.helper.ZenlatroUID;
import de.zenlatro.jpa.helper.DocImportInfo;
import de.zenlatro.jpa.network.helper.DataInfo;
import persistent.IObjectInfo;
import persistent.dto.ObjectDTO;

/**
 * Verbindung des Clients zum Anwendungsserver, gesetzt mit Network.SetClientManager.
 */
public interface IClientManager
{
    /**
     * Info zum Objekt mit dieser UID, null wenn es keins gibt.
     */
    IObjectInfo GetObjectInfoFromZenlatroUID(ZenlatroUID uid);

    /**
     * Lädt die Texte der Flags in einem Aufruf in die Infos der Liste.
     */
    void GetPrefetchText(List<IObjectInfo> info_list, int[] textflags);

    /**
     * Lädt die Icons der Flags in einem Aufruf in die Infos der Liste.
     */
    void GetPrefetchIcon(List<IObjectInfo> info_list, int[] iconflags);

    /**
     * Der angemeldete Bearbeiter.
     */
    IObjectInfo GetAnmeldeBearbeiter();

    /**
     * Daten der eigenen Kanzlei, null wenn keine vorhanden.
     */
    IObjectInfo GetKanzleiDaten();

    /**
     * DTO einer abgelegten Akte aus dem Ablagebestand.
     */
    ObjectDTO GetAADbDTO(ZenlatroUID uid) throws Exception;

    /**
     * DTOs zu den UIDs (unbekannte fehlen), als veränderbare Collection.
     */
    Collection<ObjectDTO> GetDtoList(List<ZenlatroUID> uid_list);

    /**
     * Löst alle Verbindungen, die receiver beim Client Manager hält.
     */
    void Disconnect(Object receiver);

    /**
     * Lädt die Datei als Dokument in das Objekt (die Akte) und liefert die Info des neuen
     * Dokuments.
     */
    IObjectInfo ImportDocument(DocImportInfo import_info) throws IOException;

    /**
     * Nachricht an das Objekt mit dieser UID (z.B. 12628 öffnen, 12600 mit Datum verschieben);
     * true wenn sie bearbeitet wurde.
     */
    boolean SetLocalMessage(ZenlatroUID uid, int message, DataInfo data);
}
