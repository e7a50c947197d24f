/*
 * Strips every character outside a small calculator alphabet from text typed or pasted into a
 * Swing document, while letting two fixed status messages through unchanged. Each of the three
 * overrides first reads the whole current text. When that text holds "Fehler", the message is
 * discarded before the edit, so new input starts on an empty document. The filter keeps no state
 * of its own, so one instance can serve several documents, as main shows.
 */
package de.zenlatro.swing.util;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Restricts a document to calculator input: digits, comma, dot, the operators + - * /, parentheses
 * and whitespace. The exact texts "Fehler" and "unbestimmt" are let through as a whole message.
 */
public class TaschenrechnerDocumentFilter
        extends DocumentFilter {
    // Dies wird nicht akzeptiert.
    private static final String MATCHER = "[^0-9,\\,\\./\\*\\+\\-\\(\\)\\s]";

    /**
     * Example: typing "12a+3" into an empty document inserts "12+3", because replaceAll drops each
     * character that the negated class in MATCHER matches.
     */
    @Override
    public void insertString(FilterBypass fb, int offset, String inserttext, AttributeSet attr)
            throws BadLocationException {
        // Fehlermeldung vollständig ersetzen
        String alttext = fb.getDocument().getText(0, fb.getDocument().getLength());
        if (alttext.contains("Fehler")) {
            fb.remove(0, fb.getDocument().getLength());
            // The cleared document has length zero, so the insert has to move to offset 0.
            offset = 0;
        }
        // Only the exact strings "Fehler" and "unbestimmt" skip the character filter, since their
        // letters would otherwise be stripped.
        if (("Fehler").equals(inserttext) || ("unbestimmt").equals(inserttext)) {
            // Clearing first lets the message replace whatever was typed before it.
            fb.remove(0, fb.getDocument().getLength());
            fb.insertString(offset, inserttext, attr);
        }
        else
            fb.insertString(offset, inserttext.replaceAll(MATCHER, ""), attr);
    }

    @Override
    public void replace(FilterBypass fb, int offset, int length, String replacetext, AttributeSet attr)
            throws BadLocationException {
        // Fehlermeldung vollständig ersetzen
        String alttext = fb.getDocument().getText(0, fb.getDocument().getLength());
        if (alttext.contains("Fehler")) {
            fb.remove(0, fb.getDocument().getLength());
            offset = 0;
            // After clearing, the old range no longer exists, so both offset and length drop to
            // zero. With the document "Fehler" and a typed "7", the result is "7".
            length = 0;
        }
        if (("Fehler").equals(replacetext) || ("unbestimmt").equals(replacetext)) {
            fb.remove(0, fb.getDocument().getLength());
            fb.insertString(offset, replacetext, attr);
        }
        else
            fb.replace(offset, length, replacetext.replaceAll(MATCHER, ""), attr);
    }

    @Override
    public void remove(FilterBypass fb, int offset, int length)
            throws BadLocationException {
        // Fehlermeldung vollständig löschen
        String alttext = fb.getDocument().getText(0, fb.getDocument().getLength());
        if (alttext.contains("Fehler"))
            fb.remove(0, fb.getDocument().getLength());
        else {
            // matches needs the whole text to fit the one-character class. This holds only for a
            // document that is exactly one disallowed character, such as "x", which is then wiped
            // entirely.
            if (alttext.matches(MATCHER))
                fb.remove(0, fb.getDocument().getLength());
            else
                fb.remove(offset, length);
        }
    }

    // Test Beispiel
    public static void main(String[] args) {
        DocumentFilter dfilter = new TaschenrechnerDocumentFilter();
        // The text area gets this sentence through its constructor before the filter is installed,
        // so its letters stay.
        JTextArea  jta = new JTextArea("Es können nur Nummern sowie '+', '-', '/', '*', '(' und ')' eingegeben werden. ");
        JTextField jtf = new JTextField("");
        jta.setLineWrap(true);
        jta.setWrapStyleWord(true);

        ((AbstractDocument) jta.getDocument()).setDocumentFilter(dfilter);
        ((AbstractDocument) jtf.getDocument()).setDocumentFilter(dfilter);

        JFrame frame = new JFrame("NonNumericFilter");
        frame.getContentPane().add(jta, BorderLayout.CENTER);
        frame.getContentPane().add(jtf, BorderLayout.SOUTH);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setSize(240, 120);
        frame.setVisible(true);
    }
}
