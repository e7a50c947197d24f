/*
 * Buffers written bytes and forwards them as text to a consumer. The three synchronized methods
 * share one byte buffer, and flush is the only place that decodes it, empties it and calls the
 * consumer.
 */
package de.zenlatro.core.helper;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * OutputStream that hands what is written to an ITextConsumer, e.g. to show System.out in a log
 * pane. Bytes are collected and passed on as text at each line end, at each array write and on
 * flush. They are decoded with the default charset, the one a PrintStream uses by default.
 */
public class OutputStreamCapturer extends OutputStream
{
    private final ITextConsumer         m_consumer;
    private final ByteArrayOutputStream m_buffer = new ByteArrayOutputStream();

    public OutputStreamCapturer(ITextConsumer consumer)
    {
        m_consumer = consumer;
    }

    @Override
    public synchronized void write(int b)
    {
        m_buffer.write(b);
        // Single-byte writes wait for a newline, so a partial line stays buffered until the next
        // array write or flush.
        if (b == '\n')
            flush();
    }

    @Override
    public synchronized void write(byte[] bytes, int offset, int length)
    {
        m_buffer.write(bytes, offset, length);
        flush();
    }

    @Override
    public synchronized void flush()
    {
        if (m_buffer.size() == 0)
            return;
        // Decoding the whole buffer at once keeps multibyte characters together when they arrive
        // one byte at a time.
        String text = m_buffer.toString(Charset.defaultCharset());
        // The buffer is reset before the consumer is called, so text is never delivered twice,
        // even if AppendText throws.
        m_buffer.reset();
        m_consumer.AppendText(text);
    }
}
