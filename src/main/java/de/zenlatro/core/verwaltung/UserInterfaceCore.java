/*
 * Static forwarding from core code to Swing: a print dialog for HTML text, an error dialog, and an
 * optional action hook.
 */
package de.zenlatro.core.verwaltung;

import java.util.function.IntConsumer;

import de.zenlatro.swing.widget.PrintDialog;
import de.zenlatro.swing.widget.SwingMessageDialog;

/**
 * Bruecke vom Core zur Oberflaeche.
 */
public class UserInterfaceCore
{
    /**
     * Von der Anwendung gesetzt, wenn sie Aktionen per Id ausfuehren kann; sonst gibt es keine Link-Aktionen.
     */
    public static IntConsumer m_action_call = null;

    /**
     * Lets callers offer link actions only when the application has installed the hook.
     */
    public static boolean IsActionCall()
    {
        return m_action_call != null;
    }

    public static void DoAction(int action_id)
    {
        // Without a hook the id is ignored, so DoAction never fails for lack of one.
        if (m_action_call != null)
            m_action_call.accept(action_id);
    }

    /**
     * Zeigt den HTML-Text im Druckdialog.
     */
    public static void PrintText(String html)
    {
        PrintDialog.PrintText(html);
    }

    /**
     * Zeigt den Fehler im Meldungsdialog.
     */
    public static void DoError(Throwable error)
    {
        SwingMessageDialog.Error(error);
    }
}
