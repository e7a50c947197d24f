/*
 * Public fields start empty, so a runner fills them directly and the getters return empty text
 * until it does.
 */
package de.zenlatro.core.param;

/**
 * Result of a print runner: the HTML to print and, if there is a table, the same content as CSV.
 */
public class PrintResult
{
    public String m_print_text = "";
    public String m_csv_text = "";

    public String GetPrintText()
    {
        return m_print_text;
    }

    public String GetCSVText()
    {
        return m_csv_text;
    }
}
