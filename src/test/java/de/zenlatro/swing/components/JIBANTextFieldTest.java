/*
 * Types an IBAN one character at a time into the formatting field. It then checks that the letters
 * come out in capitals and that the 22 characters are grouped in blocks of four, separated by two
 * spaces.
 */
package de.zenlatro.swing.components;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

@Timeout(20)
public class JIBANTextFieldTest
{
    @Test
    void TypedIbanIsGroupedInCapitals() throws Exception
    {
        SwingUtilities.invokeAndWait(() ->
        {
            JIBANTextField feld = new JIBANTextField();
            feld.SetIBANFormat();
            feld.setText("");
            // Each replaceSelection inserts at the caret as typing would, so the field sees the
            // number grow one character at a time.
            for (char c : "de89370400440532013000".toCharArray())
                feld.replaceSelection(String.valueOf(c));
            assertEquals("DE89  3704  0044  0532  0130  00", feld.getText());
        });
    }
}
