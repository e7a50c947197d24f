/*
 * Holds only the nested VolltextResult, an immutable value built once per hit and read through its
 * getters. The outer class itself has no members.
 */
package de.zenlatro.jpa.helper;

import javax.swing.Icon;

import de.zenlatro.core.persistent.hilfsklassen.ZenlatroIcon;

/**
 * Volltextsuche. Die Suche selbst läuft auf dem Server; der Client Manager (IClientManager) hat
 * dafür keinen Aufruf. Hier steht nur die Form eines Treffers, wie XVolltextResultComponent ihn
 * zeigt.
 */
public class ZenlatroVolltextQueryRunnable
{
    /**
     * Ein Treffer: Art und Titel des Objekts, der Textausschnitt mit den Suchwörtern, das Datum als
     * Text, die Akte, in der es liegt ("" ohne Akte), und die Icons.
     */
    public static class VolltextResult
    {
        /**
         * The fields are final and set only in the constructor, so a result never changes after it
         * is built.
         */
        private final String m_typ;
        private final String m_titel;
        private final String m_content;
        private final String m_datum;
        private final String m_akte;
        private final Icon m_icon;
        private final ZenlatroIcon m_doc_status_icon;

        public VolltextResult(String typ, String titel, String content, String datum, String akte, Icon icon,
                ZenlatroIcon doc_status_icon)
        {
            m_typ = typ;
            m_titel = titel;
            m_content = content;
            m_datum = datum;
            // A hit without an Akte gets "", so getAkte never returns null. The other fields are
            // stored as passed, null included.
            m_akte = akte != null ? akte : "";
            m_icon = icon;
            m_doc_status_icon = doc_status_icon;
        }

        public String getTyp()
        {
            return m_typ;
        }

        public String getTitel()
        {
            return m_titel;
        }

        public String getContent()
        {
            return m_content;
        }

        public String getDatum()
        {
            return m_datum;
        }

        public String getAkte()
        {
            return m_akte;
        }

        public Icon getIcon()
        {
            return m_icon;
        }

        /**
         * Versand-/Lesestatus eines Dokuments, null bei anderen Objekten.
         */
        public Icon getDocStatusIcon()
        {
            // Returns the icon at its stored presentation size. Use the int overload for a fixed
            // size.
            return m_doc_status_icon;
        }

        /**
         * Das Statusicon in der Größe size x size, null ohne Statusicon.
         */
        public Icon getDocStatusIcon(int size)
        {
            // Resizes the result of Copy() rather than m_doc_status_icon itself and returns what
            // SetPresentationSize returns. With size 16, the icon is presented at 16 x 16.
            return m_doc_status_icon == null ? null : m_doc_status_icon.Copy().SetPresentationSize(size, size);
        }
    }
}
