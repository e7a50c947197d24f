/*
 * Holds two groups of code: static text helpers and an instance table builder. GetPlainText parses
 * with jsoup and walks the body once. It writes text nodes with collapsed whitespace and lets br
 * and block elements add line breaks through NeueZeile, which never doubles a break.
 * AddStyleToHtml edits the markup as a string with two case-insensitive patterns instead of
 * parsing it. The table part collects a header and rows in order and renders the same data as an
 * escaped HTML table or as semicolon CSV with CRLF line ends.
 */
package de.zenlatro.jpa.helper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Entities;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;
import org.jsoup.select.NodeVisitor;

/**
 * HTML-Hilfen: HTML in reinen Text wandeln, CSS in eine Seite einfügen. Eine Instanz sammelt
 * Tabellenzeilen und liefert sie als HTML-Tabelle (Druck) und als CSV.
 */
public class HtmlHelper
{
    // Elemente, die im reinen Text in einer eigenen Zeile stehen
    private static final Set<String> BLOCK_TAGS = Set.of("p", "div", "li", "tr", "table", "ul", "ol", "h1", "h2", "h3",
            "h4", "h5", "h6", "pre", "blockquote", "title");

    /**
     * Used to insert the style right before the closing head tag, after whatever the head already
     * holds.
     */
    private static final Pattern HEAD_END = Pattern.compile("</head\\s*>", Pattern.CASE_INSENSITIVE);
    private static final Pattern HTML_START = Pattern.compile("<html[^>]*>", Pattern.CASE_INSENSITIVE);

    /**
     * Liefert den sichtbaren Text: Tags fallen weg, Entities werden aufgelöst, Leerraum wird wie
     * im Browser zusammengefasst, <br> und Blockelemente geben Zeilenumbrüche. Text ohne "<"
     * bleibt unverändert, null gibt "".
     */
    public static String GetPlainText(String html)
    {
        if (html == null)
            return "";
        // The shortcut returns the input untouched, without collapsing whitespace; text with '&'
        // but no '<' is still parsed, so "a &amp; b" becomes "a & b".
        if (html.indexOf('<') < 0 && html.indexOf('&') < 0)
            return html;

        StringBuilder text = new StringBuilder();
        // Only the body is walked, so text that jsoup places in the head is not part of the
        // result.
        Jsoup.parse(html).body().traverse(new NodeVisitor()
        {
            @Override
            public void head(Node node, int depth)
            {
                if (node instanceof TextNode text_node)
                {
                    // Example: "<p>a  <b>b</b></p><p>c</p>" gives the parts "a ", "b" and "c", and
                    // the p elements add breaks, so the result is "a b\nc".
                    String teil = text_node.getWholeText().replaceAll("\\s+", " ");
                    // kein Leerzeichen am Zeilenanfang und keins doppelt
                    if (teil.startsWith(" ") && (text.length() == 0 || text.charAt(text.length() - 1) == '\n'
                            || text.charAt(text.length() - 1) == ' '))
                        teil = teil.substring(1);
                    text.append(teil);
                }
                else if (node instanceof Element element)
                {
                    // br always adds a break, so two br in a row give an empty line; a block
                    // element adds one only when the text does not already end in a break.
                    if (element.normalName().equals("br"))
                        text.append('\n');
                    else if (BLOCK_TAGS.contains(element.normalName()))
                        NeueZeile(text);
                }
            }

            @Override
            public void tail(Node node, int depth)
            {
                // The closing side of a block also ends its line, so text after a block starts on
                // a new line.
                if (node instanceof Element element && BLOCK_TAGS.contains(element.normalName()))
                    NeueZeile(text);
            }
        });

        // Leerzeichen an den Zeilenenden und leere Zeilen am Anfang und Ende entfernen
        return text.toString().replaceAll(" +\n", "\n").replaceAll("\n +", "\n").strip();
    }

    /**
     * Never adds a break at the very start or a second one in a row, which keeps nested blocks
     * such as ul and li from producing empty lines.
     */
    private static void NeueZeile(StringBuilder text)
    {
        if (text.length() > 0 && text.charAt(text.length() - 1) != '\n')
            text.append('\n');
    }

    /**
     * Fügt css als <style> in den Kopf der Seite ein. Ohne <head> wird einer angelegt, ohne <html>
     * wird der Inhalt in eine vollständige Seite gesetzt.
     */
    public static String AddStyleToHtml(String html, String css)
    {
        String style = "<style type=\"text/css\">\n" + css + "\n</style>\n";

        Matcher head_end = HEAD_END.matcher(html);
        // First choice: the style becomes the last element of the existing head.
        if (head_end.find())
            return html.substring(0, head_end.start()) + style + html.substring(head_end.start());

        Matcher html_start = HTML_START.matcher(html);
        // Second choice: a new head goes directly after the opening html tag, which keeps its
        // attributes.
        if (html_start.find())
            return html.substring(0, html_start.end()) + "<head>" + style + "</head>" + html.substring(html_start.end());

        // Without either tag, the input is treated as body content.
        return "<html><head>" + style + "</head><body>" + html + "</body></html>";
    }

    // -----------------------------------------------------------------
    // Tabelle

    private String[] m_kopf = new String[0];
    /**
     * Rows in the order they were added; each array is kept as passed, not copied.
     */
    private final List<String[]> m_zeilen = new ArrayList<>();

    /**
     * The array is stored as passed; an empty header array leaves out the header row in both
     * outputs.
     */
    public HtmlHelper SetKopf(String... spalten)
    {
        m_kopf = spalten;
        return this;
    }

    public HtmlHelper AddZeile(String... werte)
    {
        m_zeilen.add(werte);
        return this;
    }

    /**
     * Kopf und Zeilen als HTML-Seite mit einer Tabelle; die Zellen werden maskiert.
     */
    public String GetTabelle()
    {
        // Rows are written as they are, so a row with fewer cells than the header simply ends
        // earlier.
        StringBuilder html = new StringBuilder("<html><body><table border=\"1\" cellspacing=\"0\" cellpadding=\"3\">\n");
        if (m_kopf.length > 0)
            AppendHtmlZeile(html, m_kopf, "th");
        for (String[] zeile : m_zeilen)
            AppendHtmlZeile(html, zeile, "td");
        html.append("</table></body></html>");
        return html.toString();
    }

    private static void AppendHtmlZeile(StringBuilder html, String[] werte, String tag)
    {
        html.append("<tr>");
        // Escaping keeps cell text such as "a<b" from being read as markup; null cells become
        // empty.
        for (String wert : werte)
            html.append('<').append(tag).append('>').append(Entities.escape(wert == null ? "" : wert))
                    .append("</").append(tag).append('>');
        html.append("</tr>\n");
    }

    /**
     * Kopf und Zeilen als CSV mit ";" als Trenner. Werte mit ";", Anführungszeichen oder
     * Zeilenumbruch stehen in Anführungszeichen, innere Anführungszeichen werden verdoppelt.
     */
    public String GetCSV()
    {
        StringBuilder csv = new StringBuilder();
        if (m_kopf.length > 0)
            AppendCsvZeile(csv, m_kopf);
        for (String[] zeile : m_zeilen)
            AppendCsvZeile(csv, zeile);
        return csv.toString();
    }

    private static void AppendCsvZeile(StringBuilder csv, String[] werte)
    {
        for (int index = 0; index < werte.length; index++)
        {
            if (index > 0)
                csv.append(';');
            String wert = werte[index] == null ? "" : werte[index];
            // Example: the value a;"b" is written as "a;""b"""; a value that holds only a carriage
            // return is not quoted.
            if (wert.contains(";") || wert.contains("\"") || wert.contains("\n"))
                wert = "\"" + wert.replace("\"", "\"\"") + "\"";
            csv.append(wert);
        }
        // Every line ends with CRLF, the last one included.
        csv.append("\r\n");
    }
}
