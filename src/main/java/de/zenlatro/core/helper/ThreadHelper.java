/*
 * Looks up a thread's name by id among all live threads and falls back to the id as text, e.g. id
 * 42 with no such thread gives "42".
 */
package de.zenlatro.core.helper;

public class ThreadHelper
{
    /**
     * Name of the live thread with this id; the id as text when no such thread runs.
     */
    public static String GetNameForID(long id)
    {
        for (Thread thread : Thread.getAllStackTraces().keySet())
        {
            if (thread.getId() == id)
                return thread.getName();
        }
        return String.valueOf(id);
    }
}
