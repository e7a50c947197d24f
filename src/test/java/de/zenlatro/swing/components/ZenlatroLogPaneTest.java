/*
 * Redirects System.out into the log pane's output stream and prints one complete line and one
 * unfinished line. It then checks that both arrive at the end of the pane's text.
 */
package de.zenlatro.swing.components;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.PrintStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

class ZenlatroLogPaneTest
{
    @Test
    @Timeout(20)
    void SystemOutErscheintImLogPane() throws Exception
    {
        ZenlatroLogPane pane = new ZenlatroLogPane();
        // The original stream is kept and restored in finally, so later output reaches the console
        // again even after a failure.
        PrintStream out = System.out;
        System.setOut(new PrintStream(pane.GetRedirectedOutputStream()));
        try
        {
            System.out.println("Zeile eins");
            System.out.print("ohne Zeilenende");
        }
        finally
        {
            System.setOut(out);
        }
        String text = pane.GetText();
        // The unterminated second print must already be in the text, so the pane shows output
        // without waiting for a line end.
        assertTrue(text.endsWith("Zeile eins" + System.lineSeparator() + "ohne Zeilenende"), text);
    }
}
