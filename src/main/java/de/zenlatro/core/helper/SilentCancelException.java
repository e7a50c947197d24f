/*
 * Unchecked exception with the fixed message "Abbruch", used to end an operation without showing
 * an error.
 */
package de.zenlatro.core.helper;

/**
 * Bricht einen Vorgang still ab (ungeprueft, SwingMessageDialog.Error zeigt nichts an).
 */
public class SilentCancelException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    public SilentCancelException()
    {
        super("Abbruch");
    }
}
