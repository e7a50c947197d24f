/*
 * Keeps one global slot for the open MessagePopup and the time the last popup closed, shared
 * through static fields by all callers and subclasses. ClosePopup and OnPopupClosed clear the slot
 * and record that time, and CheckLastPopupMillis tells whether the recorded close lies within a
 * given span.
 */
package de.zenlatro.helper;

import de.zenlatro.swing.components.MessagePopup;

import javax.swing.JComponent;

public class PopHelperBase
{
    protected static MessagePopup m_message_popup = null;   // gibt es noch einen aktiven Popup?
    protected static long         m_last_clicked_millis = 0; // Zeitpunkt (msek-millis) des letzten Aufrufs

    public static void SetPopup(MessagePopup messagePopup)
    {
        m_message_popup = messagePopup;
    }

    protected static void RememberLastPopupMillis()
    {
        m_last_clicked_millis = System.currentTimeMillis();
    }

    protected static boolean CheckLastPopupMillis(int zeitspanne_msek)
    {
        // Example: a close at 10000 checked at 10150 with span 200 returns true. Before any close
        // the stored time is 0, so the check is false for any realistic span.
        return System.currentTimeMillis() - m_last_clicked_millis < zeitspanne_msek;
    }

    /**
     * Hides and clears like ClosePopup, but records no close time, so CheckLastPopupMillis does
     * not see this close.
     */
    public static void CheckPopupClosed()
    {
        if(m_message_popup != null)
        {
            // Aufruf schliesst offenen MessagePopup
            m_message_popup.hide();
            m_message_popup = null;
        }
    }

    public static MessagePopup.MessagePopupParam GetCurrentMessagePopupParams()
    {
        if(m_message_popup != null)
            return m_message_popup.GetParams();
        // With no open popup, the caller gets fresh default parameters instead of null.
        return new MessagePopup.MessagePopupParam();
    }

    // mit den gleichen Parametern wie das aktuelle Popup ein neues MessagePopup anlegen.
    public static MessagePopup CopyCurrentPopup(JComponent popup)
    {
        MessagePopup.MessagePopupParam param = GetCurrentMessagePopupParams();

        // The copy takes the parent, mode and offsets of the current popup, but it is not stored
        // in m_message_popup.
        return new MessagePopup(param.parent, popup, param.mode).SetLocation(param.x_off, param.y_off);
    }

    /**
     * Only clears the slot and stamps the time; it does not call hide, so the popup must already
     * be closed.
     */
    public static void OnPopupClosed()
    {
        m_message_popup = null;
        RememberLastPopupMillis();
    }

    public static void ClosePopup()
    {
        if (m_message_popup != null)
        {
            m_message_popup.hide();
            RememberLastPopupMillis();
            m_message_popup = null;
        }
    }

    public static boolean IsPopup()
    {
        return m_message_popup != null;
    }
}
