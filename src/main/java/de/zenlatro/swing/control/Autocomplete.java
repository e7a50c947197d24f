/*
 * Each one-character insertion at the end of a text of at least two characters triggers a search.
 * It looks in the sorted keyword list for the first longer keyword that starts with the text. If
 * one is found, Complete is scheduled on the event queue to insert the rest and select it. Two
 * flags coordinate the listeners: m_inserting keeps Complete's own insertion from starting another
 * search, and m_completing marks a pending selected completion for the Enter handler.
 */
package de.zenlatro.swing.control;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

/**
 * Inline completion for a text field. The caller adds it as document listener of the field.
 * When a character is typed at the end of the text, the first keyword (sorted, ignoring case)
 * that starts with the whole text is looked up and its rest is appended selected, so typing on
 * replaces it. Enter takes the completion and puts the caret at the end; the key still reaches the
 * field's other listeners.
 */
public class Autocomplete implements DocumentListener
{
    // Completion starts from this many typed characters on
    private static final int MIN_PREFIX = 2;

    private final JTextComponent m_text_field;
    /**
     * Re-sorted case-insensitively after every change, so the first match in insertUpdate's loop
     * is the alphabetically first one.
     */
    private final List<String> m_keywords = new ArrayList<String>();
    private boolean m_completing = false; // true while a completion is shown selected
    private boolean m_inserting = false;  // true while the completion itself is inserted

    public Autocomplete(JTextComponent text_field, Collection<String> keywords)
    {
        m_text_field = text_field;
        setKeywords(keywords);

        m_text_field.addKeyListener(new KeyAdapter()
        {
            @Override
            public void keyPressed(KeyEvent e)
            {
                if (e.getKeyCode() == KeyEvent.VK_ENTER && m_completing)
                {
                    // Moving the caret to the end drops the selection, so the appended completion
                    // stays as ordinary text.
                    m_text_field.setCaretPosition(m_text_field.getDocument().getLength());
                    m_completing = false;
                }
            }
        });
    }

    public void setKeywords(Collection<String> keywords)
    {
        m_keywords.clear();
        // Duplicates are kept; they do not change which keyword matches first.
        m_keywords.addAll(keywords);
        m_keywords.sort(String.CASE_INSENSITIVE_ORDER);
    }

    public void addKeyword(String keyword)
    {
        m_keywords.add(keyword);
        // The whole list is re-sorted on every add, so adding many keywords one by one costs one
        // sort each.
        m_keywords.sort(String.CASE_INSENSITIVE_ORDER);
    }

    @Override
    public void insertUpdate(DocumentEvent e)
    {
        // Pastes and other multi-character insertions never trigger completion, and neither does
        // the completion's own insert.
        if (m_inserting || e.getLength() != 1)
        {
            return;
        }
        // Any typed character ends a completion that is shown, whether or not a new one follows.
        m_completing = false;

        // Example: typing a third character at offset 2 gives end 3. With a document length of 3,
        // and since 3 is at least MIN_PREFIX, the prefix is the first three characters.
        int end = e.getOffset() + 1;
        // Only when typing at the end of the text
        if (end != e.getDocument().getLength() || end < MIN_PREFIX)
        {
            return;
        }

        String prefix;
        try
        {
            prefix = e.getDocument().getText(0, end);
        }
        catch (BadLocationException ex)
        {
            return;
        }

        for (String keyword : m_keywords)
        {
            // Case is ignored when matching. A keyword no longer than the prefix is skipped, since
            // there is nothing to append. Example: the prefix "mü" matches "München" and appends
            // "nchen", keeping the typed case of the prefix.
            if (keyword.length() > prefix.length() && keyword.regionMatches(true, 0, prefix, 0, prefix.length()))
            {
                String completion = keyword.substring(prefix.length());
                // The document may not be changed inside its own notification
                SwingUtilities.invokeLater(() -> Complete(end, completion));
                return;
            }
        }
    }

    @Override
    public void removeUpdate(DocumentEvent e)
    {
        // Outside Complete, any deletion ends the completion state, including the removal of a
        // selected completion when typing over it.
        if (!m_inserting)
        {
            m_completing = false;
        }
    }

    @Override
    public void changedUpdate(DocumentEvent e)
    {
    }

    private void Complete(int position, String completion)
    {
        // Skipped when the text changed meanwhile
        if (m_text_field.getDocument().getLength() != position)
        {
            return;
        }

        // Set before inserting, so the insertUpdate for this change returns at once. The finally
        // block resets it even if the insert fails.
        m_inserting = true;
        try
        {
            m_text_field.getDocument().insertString(position, completion, null);
            // The caret goes to the end and is then moved back to position. This selects the
            // appended text, so the next typed character replaces it.
            m_text_field.setCaretPosition(position + completion.length());
            m_text_field.moveCaretPosition(position);
            m_completing = true;
        }
        catch (BadLocationException e)
        {
            // Text changed under us: no completion
        }
        finally
        {
            m_inserting = false;
        }
    }
}
