/*
 * Holds who has a lock on an object: the UID of the locked object, the owner UID, an optional
 * service name, and the session and thread ids. All fields are final and set once in the
 * constructor. IsService tells a service lock from a user lock by whether the service name is
 * empty.
 */
package de.zenlatro.core.helper;

import de.zenlatro.core.network.helper.ZenlatroUID;

/**
 * Angaben zu einer Sperre: welches Objekt, wer sperrt (Benutzer oder Dienst), in welcher Session
 * und welchem Thread.
 */
public class LockState
{
    private final ZenlatroUID m_lock_object_uid;
    private final ZenlatroUID m_lock_owner_uid;
    private final String m_lock_owner_service_name;
    private final long m_lock_owner_session_id;
    private final long m_lock_owner_thread_id;

    /** service_name leer: der Besitzer ist ein Benutzer (owner_uid). */
    public LockState(ZenlatroUID object_uid, ZenlatroUID owner_uid, String service_name, long session_id,
            long thread_id)
    {
        m_lock_object_uid = object_uid;
        m_lock_owner_uid = owner_uid;
        m_lock_owner_service_name = service_name;
        m_lock_owner_session_id = session_id;
        m_lock_owner_thread_id = thread_id;
    }

    public ZenlatroUID GetLockObjectUID()
    {
        return m_lock_object_uid;
    }

    public ZenlatroUID GetLockOwnerUID()
    {
        return m_lock_owner_uid;
    }

    public String GetLockOwnerServiceName()
    {
        return m_lock_owner_service_name;
    }

    public long GetLockOwnerSessionID()
    {
        return m_lock_owner_session_id;
    }

    public long GetLockOwnerThreadID()
    {
        return m_lock_owner_thread_id;
    }

    /** Die Sperre haelt ein Dienst, kein Benutzer. */
    public boolean IsService()
    {
        // The owner UID is stored in both cases; only the service name decides which kind of owner
        // holds the lock.
        return !StringHelper.IsEmpty(m_lock_owner_service_name);
    }
}
