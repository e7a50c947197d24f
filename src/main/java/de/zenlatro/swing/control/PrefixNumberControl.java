/*
 * Restricts a text field to a positive whole number with an optional one-character prefix, such as
 * "#12". A DocumentFilter on the field's document applies each insert, replace or delete to a copy
 * of the text. It lets the edit through only if the result is empty, just the prefix, or digits
 * with an optional leading prefix and a value above zero, and it remembers the last text that
 * passed that check. On focus loss a listener restores that remembered text for empty or
 * prefix-only input, and adds the missing prefix to bare digits. The static IsValid and
 * GetValidString apply a similar rule outside the field, but there the prefix is required;
 * AllowAll switches all of this off.
 */
package de.zenlatro.swing.control;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

public class PrefixNumberControl extends TextEditControl{
    /**
     * Prefix as a string, set once by InitPrefix and used by IsValid() and GetValidString().
     */
    String m_präfix = "";
    /**
     * Only consulted at focus loss and in IsValid(); the filter accepts empty text regardless of
     * this flag.
     */
    protected boolean m_allow_empty=false;
    /**
     * When true, the filter passes every edit, focus loss changes nothing, and both instance
     * checks accept the raw text; each check reads the flag live, so it can be toggled at any
     * time.
     */
    protected boolean m_allow_all=false;

    public PrefixNumberControl( Character präfix, JTextField textfield )
    {
        super(textfield);
        InitPrefix(präfix.toString());
    }

    public PrefixNumberControl( Character präfix, JTextField textfield,int first_delay,int  repeat_delay)
    {
        super(textfield,first_delay,repeat_delay);
        InitPrefix(präfix.toString());
    }

    public PrefixNumberControl AllowEmpty()
    {
        m_allow_empty=true;
        return this;
    }

    public PrefixNumberControl AllowAll(boolean allowAll){
        this.m_allow_all=allowAll;
        return this;
    }

    /**
     * The focus listener shares this filter instance and reads its prefix and the last valid text
     * it recorded; the cast requires the field's document to be an AbstractDocument.
     */
    private void InitPrefix(String präfix)
    {
        this.m_präfix=präfix;
        CustomNumberFilter filter=new CustomNumberFilter(präfix);
        ((AbstractDocument) m_text_edit.getDocument()).setDocumentFilter(filter);
        m_text_edit.addFocusListener(new CustomFocusListener(m_text_edit,filter));
    }

    abstract class AbstractNumberFilter extends DocumentFilter {
        protected String prefix;
        protected String lastValidText = "";

        public AbstractNumberFilter(String prefix) {
            this.prefix = prefix;
        }

        @Override
        public void insertString(FilterBypass fb, int offset, String string, AttributeSet attr) throws BadLocationException {
            if(m_allow_all)
            {
                super.insertString(fb, offset, string, attr);
                return;
            }

            // The edit is tried on a copy of the whole text first, and a rejected insert is
            // dropped silently. With prefix "#" and text "#1", typing "2" gives "#12" and is
            // applied, while typing "a" gives "#1a" and is ignored.
            StringBuilder sb = new StringBuilder(fb.getDocument().getText(0, fb.getDocument().getLength()));
            sb.insert(offset, string);
            // Empty and prefix-only results are let through so the user can clear the field or
            // start after the prefix; they do not update lastValidText.
            if (isValidInput(sb.toString()) || sb.toString().isEmpty() || sb.toString().equals(this.prefix))
            {
                super.insertString(fb, offset, string, attr);
            }
        }

        @Override
        public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {

            if(m_allow_all)
            {
                super.replace(fb, offset, length, text, attrs);
                return;
            }

            StringBuilder sb = new StringBuilder(fb.getDocument().getText(0, fb.getDocument().getLength()));
            sb.replace(offset, offset + length, text);
            if (isValidInput(sb.toString()) || sb.toString().isEmpty() || sb.toString().equals(this.prefix))
            {
                super.replace(fb, offset, length, text, attrs);
            }
        }

        @Override
        public void remove(FilterBypass fb, int offset, int length) throws BadLocationException {

            if(m_allow_all)
            {
                super.remove(fb, offset, length);
                return;
            }
            StringBuilder sb = new StringBuilder(fb.getDocument().getText(0, fb.getDocument().getLength()));
            // Deletions follow the same rule: removing the "#" from "#12" is allowed, because "12"
            // passes with the prefix being optional here.
            sb.delete(offset, offset + length);
            if (isValidInput(sb.toString()) || sb.toString().isEmpty() || sb.toString().equals(this.prefix))
            {
                super.remove(fb, offset, length);
            }
        }

        /**
         * The prefix is optional in this pattern and is inserted unescaped, so it is read as regex
         * syntax. The digits must parse into an int above zero, so "#0" and "2147483648" are
         * rejected. Each text that passes is stored, without whitespace, as lastValidText.
         */
        protected boolean isValidInput(String text) {
            if(m_allow_all)
            {
                return true;
            }
            text = text.replaceAll("\\s+", ""); // Whitespaces entfernen
            if (text.matches(this.prefix + "?\\d+")) {
                String numberPart = text.replaceAll("[^\\d]", "");
                try {
                    int number = Integer.parseInt(numberPart);
                    if (number <= 0) {
                        return false;
                    }
                    lastValidText = text;
                    return true;
                } catch (NumberFormatException e) {
                    return false;
                }
            }
            return false;
        }
    }

    class CustomNumberFilter extends AbstractNumberFilter {
        public CustomNumberFilter(String prefix) {
            super(prefix);
        }
    }

    class CustomFocusListener extends FocusAdapter {
        private final JTextField textField;
        private final CustomNumberFilter filter;

        public CustomFocusListener(JTextField textField, CustomNumberFilter filter) {
            this.textField = textField;
            this.filter = filter;
        }

        @Override
        public void focusLost(FocusEvent evt) {
            if(m_allow_all) {
                return;
            }

            String text = textField.getText().replaceAll("\\s+", "");
            // lastValidText starts as "", so before any valid entry the field is simply emptied;
            // the restored text goes back through the filter, which accepts it. Bare digits get
            // the prefix added: "42" becomes "#42".
            if ((text.isEmpty() && !m_allow_empty) || text.equals(this.filter.prefix)) {
                textField.setText(this.filter.lastValidText);
            } else if (text.matches("\\d+")) {
                textField.setText(this.filter.prefix+text);
            }
        }
    }

    public boolean IsValid() {
        // Empty input passes only after AllowEmpty was called; otherwise the stricter static check
        // applies to the current text.
        if(IsEmpty() && m_allow_empty)
        {
            return true;
        }
        if(m_allow_all)
        {
            return true;
        }
        return IsValid(GetText(), this.m_präfix);
    }

    public String GetValidString() {
        if(m_allow_all)
        {
            return GetText();
        }
        return GetValidString(GetText(), this.m_präfix);

    }

    /**
     * Unlike the filter, this check requires the prefix: "# 12" is valid after whitespace removal,
     * but "12" is not. Integer.parseInt also accepts a sign, so "#+5" counts as valid, while "#0",
     * "#-3" and values above Integer.MAX_VALUE do not.
     */
    public static boolean IsValid(String eingabetext, String praefix) {
        if (eingabetext == null || praefix == null) {
            return false;
        }

        eingabetext = eingabetext.replaceAll("\\s+", ""); // Whitespaces entfernen
        if (eingabetext.startsWith(praefix)) {
            String numberPart = eingabetext.substring(praefix.length());
            try {
                int number = Integer.parseInt(numberPart);
                return number > 0;
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Normalises input: valid text comes back without whitespace, and bare positive digits get the
     * prefix, so "1 2" becomes "#12". Everything else, including null, yields "".
     */
    public static String GetValidString(String eingabetext, String praefix)
    {
        if (eingabetext == null || praefix == null) {
            return "";
        }

        eingabetext = eingabetext.replaceAll("\\s+", ""); // Whitespaces entfernen
        if (IsValid(eingabetext,praefix)) {
            return eingabetext;
        } else if (eingabetext.matches("\\d+")) {
            try {
                int number = Integer.parseInt(eingabetext);
                if (number <= 0) {
                    return "";
                }
                return praefix + eingabetext;
            } catch (NumberFormatException e) {
                return "";
            }
        }
        return "";
    }

}
