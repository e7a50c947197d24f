/*
 * Runs SwingFontHelper.main with System.out captured and checks that its output, from the first
 * "label1:" on, reports true for both labels. Line ends are turned into "\n" so the check holds on
 * any platform.
 */
package de.zenlatro.swing.helper;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class SwingFontHelperTest
{
    @Test
    void MainFindetBeideLabelFontsNachDemRundlaufWieder()
    {
        PrintStream out = System.out;
        ByteArrayOutputStream ausgabe = new ByteArrayOutputStream();
        System.setOut(new PrintStream(ausgabe, true));
        try
        {
            SwingFontHelper.main(new String[0]);
        }
        finally
        {
            // Restores the real System.out even when main throws.
            System.setOut(out);
        }
        String text = ausgabe.toString();
        assertEquals("label1: true\nlabel2: true\n", text.substring(text.indexOf("label1:")).replace(System.lineSeparator(), "\n"));
    }
}
