/*
 * Checks on the event dispatch thread that JHighlightPane makes text matching its highlight word
 * list bold, reading the bold attribute of the styled document's character element at chosen
 * offsets. One test matches "strasse" against both ß and ss spellings and across a CR LF line
 * break. The other gives a list whose first word starts with a parenthesis, once as a List and
 * once as an array.
 */
package de.zenlatro.swing.components;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.text.StyleConstants;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

@Timeout(20)
public class JHighlightPaneTest
{
    @Test
    void SearchWordsAreBoldEvenWithSzOrSs() throws Exception
    {
        SwingUtilities.invokeAndWait(() ->
        {
            JHighlightPane pane = new JHighlightPane();
            pane.setText("Hauptstraße 5, Nebenstrasse 7");
            pane.SetHighlightWordList(List.of("strasse"));
            // Offset 6 lies inside "straße" of "Hauptstraße" and offset 21 inside "strasse" of
            // "Nebenstrasse", so both spellings are bold, while offset 1 inside "Haupt" stays
            // plain.
            assertTrue(StyleConstants.isBold(pane.getStyledDocument().getCharacterElement(6).getAttributes()));
            assertTrue(StyleConstants.isBold(pane.getStyledDocument().getCharacterElement(21).getAttributes()));
            assertFalse(StyleConstants.isBold(pane.getStyledDocument().getCharacterElement(1).getAttributes()));

            pane.setText("Zeile eins\r\nStrasse zwei");
            pane.SetHighlightWordList(List.of("strasse"));
            // The offsets assume the line break takes one character: offset 11 is then the S of
            // "Strasse" and 18 the space after it, so the bold run ends with the word.
            assertTrue(StyleConstants.isBold(pane.getStyledDocument().getCharacterElement(11).getAttributes()));
            assertFalse(StyleConstants.isBold(pane.getStyledDocument().getCharacterElement(18).getAttributes()));
        });
    }

    @Test
    void InvalidWordIsSkippedAndTheOthersAreBold() throws Exception
    {
        SwingUtilities.invokeAndWait(() ->
        {
            JHighlightPane pane = new JHighlightPane();
            pane.setText("Haus (Garten");
            // "Haus" covers offsets 0 to 3, so bold at offset 1 shows that "(Garten" listed first
            // does not stop the later word from being highlighted.
            pane.SetHighlightWordList(List.of("(Garten", "Haus"));
            assertTrue(StyleConstants.isBold(pane.getStyledDocument().getCharacterElement(1).getAttributes()));
            // The array overload gets the same words and must give the same result.
            pane.SetHighlightWordList(new String[] { "(Garten", "Haus" });
            assertTrue(StyleConstants.isBold(pane.getStyledDocument().getCharacterElement(1).getAttributes()));
        });
    }
}
