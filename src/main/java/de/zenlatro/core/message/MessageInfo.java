/*
 * Collects what a message dialog needs in builder style: a constructor fixes title, text, buttons
 * and kind, the chained setters add extras, and the dialog reads them through the getters. The
 * constructors delegate in a chain down to the four-argument one, so every button or tooltip not
 * passed keeps its empty default. Nothing validates: texts are stored as given, null included, and
 * the setters may be called in any order or repeatedly, with the last call winning.
 */
package de.zenlatro.core.message;

/**
 * Beschreibung einer Meldung: Titel, Text, bis zu drei Buttons (leerer Text = Button ausgeblendet)
 * mit Tooltips, Art der Meldung und Zusaetze (Countdown, Breite, Drucktext, Link-Aktion).
 */
public class MessageInfo
{
    /**
     * Title, text and kind have no default; every constructor sets them.
     */
    private String   m_titel;
    private String   m_message;
    /**
     * These are the defaults for texts a constructor doesn't take; e.g. the two-button constructor
     * leaves m_button_3 and all tooltips empty.
     */
    private String   m_button_1      = "";
    private String   m_button_2      = "";
    private String   m_button_3      = "";
    private String   m_tooltip_1     = "";
    private String   m_tooltip_2     = "";
    private String   m_tooltip_3     = "";
    private Modus    m_modus;
    private String   m_caption       = "";

    /**
     * A zero timer makes button 1 usable at once; zero extra size adds no width.
     */
    private int      m_timer         = 0;
    private int      m_extra_size    = 0;
    private String   m_print_message = "";
    /**
     * By default button 1 stays the default button and m_bottom_line is true, so a usual dialog
     * needs neither setter.
     */
    private boolean  m_no_default    = false;
    private boolean  m_bottom_line   = true;

    /**
     * Only SetLinkAction sets these, all together; until then IsLinkAction is false, with empty
     * text and id 0.
     */
    private boolean  m_link_action   = false;
    private String   m_link_text     = "";
    private int      m_link_action_id = 0;

    /**
     * IsSonstRun looks at the runnable only, so a text set with a null runnable counts as no Sonst
     * action.
     */
    private Runnable m_sonst_run     = null;
    private String   m_sonst_text    = "";

    /**
     * Base constructor: one button, no tooltips, buttons 2 and 3 empty.
     */
    public MessageInfo(String titel, String message, String button1, Modus modus)
    {
        m_titel = titel;
        m_message = message;
        m_button_1 = button1;
        m_modus = modus;
    }

    /**
     * Adds button 2 on top of the one-button constructor.
     */
    public MessageInfo(String titel, String message, String button1, String button2, Modus modus)
    {
        this(titel, message, button1, modus);
        m_button_2 = button2;
    }

    /**
     * Three buttons, e.g. Ja, Nein, Abbrechen; tooltips stay empty, and only tooltip 3 can be
     * added later, through SetTooltip3.
     */
    public MessageInfo(String titel, String message, String button1, String button2, String button3, Modus modus)
    {
        this(titel, message, button1, button2, modus);
        m_button_3 = button3;
    }

    /**
     * One button with its tooltip; buttons 2 and 3 stay empty.
     */
    public MessageInfo(String titel, String message, String button1, Modus modus, String tooltip1)
    {
        this(titel, message, button1, modus);
        m_tooltip_1 = tooltip1;
    }

    /**
     * Two buttons with their tooltips; button 3 and its tooltip stay empty.
     */
    public MessageInfo(String titel, String message, String button1, String button2, Modus modus, String tooltip1, String tooltip2)
    {
        this(titel, message, button1, button2, modus);
        m_tooltip_1 = tooltip1;
        m_tooltip_2 = tooltip2;
    }

    /*
     * Setter (verkettbar)
     */

    /**
     * Button 1 ist erst nach so vielen Sekunden benutzbar.
     */
    public MessageInfo SetTimer(int sekunden)
    {
        m_timer = sekunden;
        // Returning this allows chains such as new MessageInfo(...).SetTimer(5).SetExtraSize(100).
        return this;
    }

    /**
     * Zusaetzliche Breite des Dialogs.
     */
    public MessageInfo SetExtraSize(int extra_size)
    {
        m_extra_size = extra_size;
        return this;
    }

    /**
     * Text fuer den Drucken-Link; leer = kein Link.
     */
    public MessageInfo SetPrintMessage(String print_message)
    {
        m_print_message = print_message;
        return this;
    }

    /**
     * The flag is set only here, together with text and id, so a true IsLinkAction always comes
     * with the values passed in this call.
     */
    public MessageInfo SetLinkAction(String link_text, int action_id)
    {
        m_link_action = true;
        m_link_text = link_text;
        m_link_action_id = action_id;
        return this;
    }

    /**
     * Zusaetzlicher Button "Sonst" mit diesem Text; ein Klick fuehrt sonst_run aus.
     */
    public MessageInfo SetSonstRun(String sonst_text, Runnable sonst_run)
    {
        // Calling it again replaces both the earlier text and the earlier action.
        m_sonst_text = sonst_text;
        m_sonst_run = sonst_run;
        return this;
    }

    /**
     * Button 1 wird nicht als Default-Button gezeichnet.
     */
    public MessageInfo SetNoDefault(boolean no_default)
    {
        // A later call with false restores button 1 as the default button.
        m_no_default = no_default;
        return this;
    }

    public MessageInfo SetBottomLine(boolean bottom_line)
    {
        m_bottom_line = bottom_line;
        return this;
    }

    /**
     * Fenstertitel statt des Titels der Meldungsart.
     */
    public MessageInfo SetCaption(String caption)
    {
        m_caption = caption;
        return this;
    }

    /**
     * This is the only way to set tooltip 3; no constructor takes it.
     */
    public MessageInfo SetTooltip3(String tooltip3)
    {
        m_tooltip_3 = tooltip3;
        return this;
    }

    /*
     * Getter
     */

    public String get_titel()
    {
        return m_titel;
    }

    public String get_message()
    {
        return m_message;
    }

    public Modus get_modus()
    {
        return m_modus;
    }

    public String get_caption()
    {
        return m_caption;
    }

    /**
     * Texts come back exactly as stored: empty when never set, null only if a caller passed null.
     */
    public String get_button_1()
    {
        return m_button_1;
    }

    public String get_button_2()
    {
        return m_button_2;
    }

    public String get_button_3()
    {
        return m_button_3;
    }

    public String get_tooltip_1()
    {
        return m_tooltip_1;
    }

    public String get_tooltip_2()
    {
        return m_tooltip_2;
    }

    public String get_tooltip_3()
    {
        return m_tooltip_3;
    }

    public String get_link_text()
    {
        return m_link_text;
    }

    public String GetPrintMessage()
    {
        return m_print_message;
    }

    public int GetTimer()
    {
        // Seconds as passed to SetTimer; 0 when never set.
        return m_timer;
    }

    public int GetExtraSize()
    {
        return m_extra_size;
    }

    public boolean IsNoDefault()
    {
        return m_no_default;
    }

    public boolean IsBottomLine()
    {
        return m_bottom_line;
    }

    public boolean IsLinkAction()
    {
        return m_link_action;
    }

    public int GetLinkActionId()
    {
        // Id 0 appears both when no link action was set and when 0 was passed, so check
        // IsLinkAction first.
        return m_link_action_id;
    }

    public boolean IsSonstRun()
    {
        return m_sonst_run != null;
    }

    public Runnable GetSonstRun()
    {
        // null when no Sonst action was set.
        return m_sonst_run;
    }

    public String GetSonstText()
    {
        return m_sonst_text;
    }
}
