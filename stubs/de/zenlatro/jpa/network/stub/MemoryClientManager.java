// Stands in for the application server: an in-memory client manager that answers from the objects and DTOs put into it.
package de.zenlatro.jpa.network.stub;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.swing.Icon;

import de.zenlatro.core.network.helper.ZenlatroUID;
import de.zenlatro.jpa.helper.DocImportInfo;
import de.zenlatro.jpa.network.IClientManager;
import de.zenlatro.jpa.network.helper.DataInfo;
import de.zenlatro.jpa.network.rmi.RMIObjectInfo;
import persistent.IObjectInfo;
import persistent.dto.AkteDTO;
import persistent.dto.AkteDTOHelper;
import persistent.dto.AufgabeDTO;
import persistent.dto.DatumDTO;
import persistent.dto.DocumentDTO;
import persistent.dto.ObjectDTO;

/**
 * Bestand: Serverobjekte (Art, Texte, Icons, Daten nach Flag) und DTOs, beides nach UID.
 * Die Info eines Objekts wird beim ersten Abfragen einmal erzeugt (Daten werden dabei kopiert).
 * Verwendung: Objekte mit AddObject anlegen und füllen, DTOs mit AddDTO, dann
 * Network.SetClientManager(manager).
 */
public class MemoryClientManager implements IClientManager
{
    /** Datenflag, unter dem ein importiertes Dokument seine Datei trägt (IObjectInfo.DownloadFile) */
    public static final int DATEN_DATEI = 1;

    /**
     * Ein Objekt auf dem Server.
     */
    public static class ServerObjekt
    {
        final Class<?> m_typ;
        final Map<Integer, String> m_text_map = new HashMap<>();
        final Map<Integer, Icon> m_icon_map = new HashMap<>();
        final Map<Integer, Object> m_daten_map = new HashMap<>();

        ServerObjekt(Class<?> typ)
        {
            m_typ = typ;
        }

        public ServerObjekt SetText(int textflag, String text)
        {
            m_text_map.put(textflag, text);
            return this;
        }

        public ServerObjekt SetIcon(int iconflag, Icon icon)
        {
            m_icon_map.put(iconflag, icon);
            return this;
        }

        /**
         * Wert: String, Boolean, Date oder byte[] (Datei).
         */
        public ServerObjekt SetDaten(int datenflag, Object wert)
        {
            m_daten_map.put(datenflag, wert);
            return this;
        }
    }

    private final Map<ZenlatroUID, ServerObjekt> m_objekt_map = new HashMap<>();
    private final Map<ZenlatroUID, ObjectDTO> m_dto_map = new HashMap<>();
    // wie der Server: eine Info je UID, so bleibt Vorgeladenes für spätere Aufrufe erhalten
    private final Map<ZenlatroUID, RMIObjectInfo> m_info_map = new HashMap<>();
    private ZenlatroUID m_bearbeiter_uid = null;
    private ZenlatroUID m_kanzlei_uid = null;
    private final List<String> m_nachricht_list = new ArrayList<>();

    /**
     * Legt das Objekt uid von der Art typ (z.B. QPtAkte.class) an.
     */
    public synchronized ServerObjekt AddObject(ZenlatroUID uid, Class<?> typ)
    {
        ServerObjekt objekt = new ServerObjekt(typ);
        m_objekt_map.put(uid, objekt);
        m_info_map.remove(uid);
        return objekt;
    }

    public synchronized void AddDTO(ObjectDTO dto)
    {
        m_dto_map.put(dto.m_zenlatro_uid, dto);
    }

    public synchronized void SetAnmeldeBearbeiter(ZenlatroUID uid)
    {
        m_bearbeiter_uid = uid;
    }

    public synchronized void SetKanzleiDaten(ZenlatroUID uid)
    {
        m_kanzlei_uid = uid;
    }

    @Override
    public synchronized IObjectInfo GetObjectInfoFromZenlatroUID(ZenlatroUID uid)
    {
        ServerObjekt objekt = m_objekt_map.get(uid);
        if (objekt == null)
        {
            return null;
        }
        RMIObjectInfo info = m_info_map.get(uid);
        if (info == null)
        {
            info = new RMIObjectInfo(uid, objekt.m_typ);
            objekt.m_daten_map.forEach(info::SetDatenWert);
            m_info_map.put(uid, info);
        }
        return info;
    }

    /**
     * Jedes Flag bekommt seinen Text, "" wenn das Objekt keinen hat. Infos anderer Art und
     * unbekannter Objekte bleiben unverändert.
     */
    @Override
    public synchronized void GetPrefetchText(List<IObjectInfo> info_list, int[] textflags)
    {
        for (IObjectInfo info : info_list)
        {
            ServerObjekt objekt = GetObjekt(info);
            if (objekt != null)
            {
                for (int flag : textflags)
                {
                    ((RMIObjectInfo) info).SetItemText(flag, objekt.m_text_map.getOrDefault(flag, ""));
                }
            }
        }
    }

    @Override
    public synchronized void GetPrefetchIcon(List<IObjectInfo> info_list, int[] iconflags)
    {
        for (IObjectInfo info : info_list)
        {
            ServerObjekt objekt = GetObjekt(info);
            if (objekt != null)
            {
                for (int flag : iconflags)
                {
                    ((RMIObjectInfo) info).SetItemIcon(flag, objekt.m_icon_map.get(flag));
                }
            }
        }
    }

    private ServerObjekt GetObjekt(IObjectInfo info)
    {
        return (info instanceof RMIObjectInfo) ? m_objekt_map.get(info.GetZenlatroUID()) : null;
    }

    /**
     * Die bisher erhaltenen Nachrichten, wie ausgegeben ("message 12628 for uid").
     */
    public synchronized List<String> GetNachrichten()
    {
        return new ArrayList<>(m_nachricht_list);
    }

    @Override
    public synchronized IObjectInfo GetAnmeldeBearbeiter()
    {
        return m_bearbeiter_uid == null ? null : GetObjectInfoFromZenlatroUID(m_bearbeiter_uid);
    }

    @Override
    public synchronized IObjectInfo GetKanzleiDaten()
    {
        return m_kanzlei_uid == null ? null : GetObjectInfoFromZenlatroUID(m_kanzlei_uid);
    }

    /**
     * Nur abgelegte Akten; sonst Exception.
     */
    @Override
    public synchronized ObjectDTO GetAADbDTO(ZenlatroUID uid) throws Exception
    {
        ObjectDTO dto = m_dto_map.get(uid);
        if (!(dto instanceof AkteDTO) || !AkteDTOHelper.IsAbgelegt((AkteDTO) dto))
        {
            throw new Exception("Keine abgelegte Akte: " + uid);
        }
        return dto;
    }

    @Override
    public synchronized Collection<ObjectDTO> GetDtoList(List<ZenlatroUID> uid_list)
    {
        List<ObjectDTO> dto_list = new ArrayList<>();
        for (ZenlatroUID uid : uid_list)
        {
            ObjectDTO dto = m_dto_map.get(uid);
            if (dto != null)
            {
                dto_list.add(dto);
            }
        }
        return dto_list;
    }

    /**
     * Dieser Bestand meldet nichts an Empfänger, es gibt keine Verbindung zu lösen.
     */
    @Override
    public void Disconnect(Object receiver)
    {
    }

    /**
     * Legt ein Dokument (DocumentDTO mit Name, Typ und Datum) zur Akte an; seine Datei trägt es
     * unter DATEN_DATEI. Nur für Objekte des Bestands.
     */
    @Override
    public synchronized IObjectInfo ImportDocument(DocImportInfo import_info) throws IOException
    {
        IObjectInfo akte = import_info.GetBrowse();
        if (akte == null || !m_objekt_map.containsKey(akte.GetZenlatroUID()))
        {
            throw new IOException("Unbekanntes Objekt für den Dokumentimport");
        }
        ZenlatroUID uid = new ZenlatroUID(UUID.randomUUID().toString());
        AddObject(uid, DocumentDTO.class).SetDaten(DATEN_DATEI, Files.readAllBytes(Paths.get(import_info.GetImportFile())));

        DocumentDTO dto = new DocumentDTO();
        dto.m_zenlatro_uid = uid;
        dto.m_doc_name = import_info.GetImportName();
        dto.m_doc_typ = import_info.GetDoctyp();
        dto.m_doc_datum = new Date();
        dto.m_anlage_datum = dto.m_doc_datum;
        AddDTO(dto);
        return GetObjectInfoFromZenlatroUID(uid);
    }

    /**
     * 12600 mit Datum verschiebt das Datum im DTO des Objekts (bei Aufgaben das Ausführungsdatum);
     * jede andere Nachricht wird ausgegeben und gemerkt. Nur für Objekte des Bestands true.
     */
    @Override
    public synchronized boolean SetLocalMessage(ZenlatroUID uid, int message, DataInfo data)
    {
        if (!m_objekt_map.containsKey(uid))
        {
            return false;
        }
        ObjectDTO dto = m_dto_map.get(uid);
        if (message == 12600 && data != null && dto instanceof AufgabeDTO)
        {
            ((AufgabeDTO) dto).m_ausführenAm = data.GetDate();
        }
        else if (message == 12600 && data != null && dto instanceof DatumDTO)
        {
            ((DatumDTO) dto).m_datum = data.GetDate();
        }
        else
        {
            String nachricht = "message " + message + " for " + uid;
            System.out.println(nachricht);
            m_nachricht_list.add(nachricht);
        }
        return true;
    }
}
