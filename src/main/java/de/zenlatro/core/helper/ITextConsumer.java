/*
 * One-method sink that receives text one piece at a time.
 */
package de.zenlatro.core.helper;

/**
 * Receives text pieces, e.g. lines of a log or of a captured output stream.
 */
public interface ITextConsumer
{
    void AppendText(String text);
}
