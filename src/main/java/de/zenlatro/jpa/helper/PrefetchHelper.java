/*
 * Each Add call queues a lambda that captures the given list and flags; nothing is fetched until
 * RunPrefetch or RunPrefetchSync. A step filters its list through GetServerInfos only when it
 * runs, so the list contents and the client manager are read at that time. Steps are kept after a
 * run, so a second run repeats all of them.
 */
package de.zenlatro.jpa.helper;

import java.util.ArrayList;
import java.util.List;

import de.zenlatro.config.local.LogHelper;
import de.zenlatro.core.helper.ZenlatroThreadPoolHelper;
import de.zenlatro.jpa.network.Network;
import de.zenlatro.jpa.network.local.ToolObjectInfo;
import persistent.IObjectInfo;

/**
 * Lädt Texte, Icons und Daten für eine Liste von Infos gebündelt vor, damit die Anzeige
 * sie danach ohne Serverzugriff lesen kann. Die Schritte werden gesammelt und in der Reihenfolge
 * des Hinzufügens ausgeführt, danach der Finish-Call.
 * Lokale Infos (ToolObjectInfo, TextInfo) und Sitzungen ohne Client Manager brauchen nichts:
 * dann läuft nur der Finish-Call.
 */
public class PrefetchHelper
{
    private final List<Runnable> m_schritt_list = new ArrayList<>();
    /**
     * Null by default, so a run without a finish call only performs the steps.
     */
    private Runnable m_finish_call = null;

    public PrefetchHelper()
    {
    }

    public PrefetchHelper(Runnable finish_call)
    {
        m_finish_call = finish_call;
    }

    public PrefetchHelper AddTextPrefetch(List<IObjectInfo> info_list, int[] textflags)
    {
        m_schritt_list.add(() ->
        {
            List<IObjectInfo> server_list = GetServerInfos(info_list);
            // An empty filtered list or an empty flag array skips the server call.
            if (!server_list.isEmpty() && textflags.length > 0)
                Network.GetClientManager().GetPrefetchText(server_list, textflags);
        });
        return this;
    }

    public PrefetchHelper AddIconPrefetch(List<IObjectInfo> info_list, int[] iconflags)
    {
        m_schritt_list.add(() ->
        {
            List<IObjectInfo> server_list = GetServerInfos(info_list);
            // Same filtering as the text step, with icon flags in place of text flags.
            if (!server_list.isEmpty() && iconflags.length > 0)
                Network.GetClientManager().GetPrefetchIcon(server_list, iconflags);
        });
        return this;
    }

    /**
     * Die Datenfelder liest die Info aus ihrer eigenen Map: hier gibt es nichts vorzuladen.
     */
    public PrefetchHelper AddDataPrefetch(List<IObjectInfo> info_list, int[] datenflags)
    {
        // No step is added; the method only returns this so calls can still be chained.
        return this;
    }

    /**
     * Knoten einer Info (ObjectInfoNode) sind Blätter ohne eigene Daten, ihre Texte und Icons
     * liest der Baum über die Info: hier gibt es nichts vorzuladen.
     */
    public PrefetchHelper AddNodePrefetch(List<IObjectInfo> info_list, int kontext)
    {
        return this;
    }

    /**
     * Ersetzt einen Finish-Call aus dem Konstruktor.
     */
    public PrefetchHelper SetFinishCall(Runnable finish_call)
    {
        m_finish_call = finish_call;
        return this;
    }

    /**
     * Lädt im Hintergrund; der Finish-Call läuft im Hintergrund-Thread.
     */
    public void RunPrefetch()
    {
        // A finish call that touches Swing components has to move that work to the event thread
        // itself.
        ZenlatroThreadPoolHelper.AddTask(this::RunPrefetchSync);
    }

    /**
     * Lädt im aufrufenden Thread. Ein Fehler in einem Schritt wird protokolliert und hält die
     * übrigen Schritte und den Finish-Call nicht auf.
     */
    public void RunPrefetchSync()
    {
        for (Runnable schritt : m_schritt_list)
        {
            try
            {
                schritt.run();
            }
            catch (RuntimeException e)
            {
                LogHelper.Error(e);
            }
        }
        // The finish call is outside the try, so an exception it throws reaches the caller of
        // RunPrefetchSync.
        if (m_finish_call != null)
            m_finish_call.run();
    }

    /**
     * Die Infos, die für ein Serverobjekt stehen; leer ohne Client Manager.
     */
    private static List<IObjectInfo> GetServerInfos(List<IObjectInfo> info_list)
    {
        List<IObjectInfo> server_list = new ArrayList<>();
        if (!Network.IsClientManager() || info_list == null)
            return server_list;
        for (IObjectInfo info : info_list)
        {
            // Null entries, local ToolObjectInfo objects and infos that report themselves invalid
            // are left out.
            if (info != null && !(info instanceof ToolObjectInfo) && info.IsValid())
                server_list.add(info);
        }
        return server_list;
    }
}
