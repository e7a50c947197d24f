/*
 * Callback a task uses to report progress as a current value, optionally with a range and a
 * message.
 */
package de.zenlatro.core.helper;

/**
 * Receiver of progress reports from a running task.
 */
public interface IProgressHandler
{
    void SendProgress(int current);

    void SendProgress(int range, int current);

    void SendProgress(String message, int range, int current);
}
