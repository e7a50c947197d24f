package de.zenlatro.core.helper;

/**
 * Fehler, der ohne Dialog geschluckt wird (SwingMessageDialog.Error zeigt nichts an).
 */
public class ZenlatroSilentException extends ZenlatroException
{
    private static final long serialVersionUID = 1L;

    public ZenlatroSilentException(String grund)
    {
        super(grund);
    }
}
