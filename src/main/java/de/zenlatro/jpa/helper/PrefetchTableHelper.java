/*
 * Runs in a worker thread and walks a private copy of the info list in fixed slices. Each slice's
 * texts are loaded with a blocking PrefetchHelper call before the slice is posted to the Swing
 * event queue, so on_chunk always receives infos whose texts are already loaded.
 */
package de.zenlatro.jpa.helper;

import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import de.zenlatro.core.helper.ZenlatroRunnable;
import persistent.IObjectInfo;

/**
 * Füllt eine Tabelle stückweise: lädt die Texte der Infos in Blöcken zu CHUNK_SIZE vor und gibt
 * jeden fertigen Block im Swing-Thread an on_chunk, so erscheinen die ersten Zeilen, bevor alles
 * geladen ist. Wird ungestartet geliefert: Start() lädt im Hintergrund, Cancel() bricht nach dem
 * laufenden Block ab.
 */
public class PrefetchTableHelper extends ZenlatroRunnable
{
    public static final int CHUNK_SIZE = 50;

    private final Consumer<List<IObjectInfo>> m_on_chunk;
    private final List<IObjectInfo> m_info_list;
    private final int[] m_textflags;

    public PrefetchTableHelper(Consumer<List<IObjectInfo>> on_chunk, List<IObjectInfo> info_list, int[] textflags)
    {
        m_on_chunk = on_chunk;
        // Kopie: der Aufrufer darf seine Liste danach weiter ändern
        m_info_list = new ArrayList<>(info_list);
        m_textflags = textflags;
    }

    @Override
    public void run()
    {
        // Cancel is checked before each slice. For example, 120 infos give the slices 0–49, 50–99
        // and 100–119.
        for (int start = 0; start < m_info_list.size() && !IsCanceled(); start += CHUNK_SIZE)
        {
            // The subList view is copied, so the list posted to the event queue is its own and
            // does not depend on m_info_list.
            List<IObjectInfo> chunk = new ArrayList<>(m_info_list.subList(start, Math.min(start + CHUNK_SIZE, m_info_list.size())));
            new PrefetchHelper().AddTextPrefetch(chunk, m_textflags).RunPrefetchSync();
            // Checked again after the blocking load, so a cancel that arrives during the load
            // posts nothing for that slice.
            if (!IsCanceled())
                EventQueue.invokeLater(() -> m_on_chunk.accept(chunk));
        }
        // Reached both after a complete run and after a cancel.
        EmitAllways(null);
    }
}
