/*
 * Lock conflict with the fixed title "Objekt in Bearbeitung", the caller's reason and the
 * LockState stored as given, for the caller to inspect.
 */
package de.zenlatro.core.helper;

/**
 * Ein Objekt ist von einem anderen Benutzer oder Dienst gesperrt; LockState sagt von wem.
 */
public class ZenlatroLockException extends ZenlatroException
{
    private static final long serialVersionUID = 1L;

    private final LockState m_lock_state;

    public ZenlatroLockException(String grund, LockState lock_state)
    {
        super("Objekt in Bearbeitung", grund);
        m_lock_state = lock_state;
    }

    public LockState GetLockState()
    {
        return m_lock_state;
    }
}
