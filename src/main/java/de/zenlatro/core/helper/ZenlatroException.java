/*
 * Base checked exception for errors shown in a dialog. The title defaults to "Fehler", and the
 * reason doubles as the exception message, so getMessage and GetGrund return the same text.
 */
package de.zenlatro.core.helper;

/**
 * Fachlicher Fehler mit Titel und Grund fuer den Fehlerdialog; optional mit einer Aktion
 * (Link im Dialog) und einer Zusatzbreite des Dialogs.
 */
public class ZenlatroException extends Exception
{
    private static final long serialVersionUID = 1L;

    protected String m_titel = "Fehler";
    protected String m_grund = "";
    /**
     * These are protected, so only subclasses move them off these defaults; until one does,
     * HasActionLink is false with empty text and id 0.
     */
    protected int m_extra_size = 0;
    protected String m_action_link_text = "";
    protected int m_action_link_id = 0;
    protected boolean m_action_link = false;

    public ZenlatroException(String grund)
    {
        super(grund);
        m_grund = grund;
    }

    public ZenlatroException(String titel, String grund)
    {
        // The one-argument constructor has to run first, so the title is replaced afterwards.
        this(grund);
        m_titel = titel;
    }

    public String getTitel()
    {
        return m_titel;
    }

    public String GetGrund()
    {
        return m_grund;
    }

    public int GetExtraSize()
    {
        return m_extra_size;
    }

    public boolean HasActionLink()
    {
        return m_action_link;
    }

    public String GetActionLinkText()
    {
        return m_action_link_text;
    }

    public int GetActionLinkId()
    {
        return m_action_link_id;
    }
}
