/*
 * Prepares HTML for the XHTML renderer in two separate steps that callers combine as needed:
 * re-serialising through jsoup as XML, and appending an empty paragraph once.
 */
package de.zenlatro.core.helper;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Entities;

/**
 * Bereitet HTML fuer den XHTML-Renderer (Vorschau und PDF) auf.
 */
public class CleanHtml
{
    static final String LEERER_ABSATZ = "<p><nobr></nobr></p></body>";

    /** Beliebiges HTML als wohlgeformtes XHTML (UTF-8). */
    public static String GetCleanHtmlString(String html)
    {
        Document dokument = Jsoup.parse(html);
        dokument.outputSettings()
                .syntax(Document.OutputSettings.Syntax.xml)
                .escapeMode(Entities.EscapeMode.xhtml)
                .charset("UTF-8")
                .prettyPrint(false);
        return dokument.html();
    }

    /** Haengt vor &lt;/body&gt; einen leeren Absatz an (nur einmal), damit die Anzeige das Ende ganz zeigt. */
    public static String XHTMLPanelWorkaround(String html)
    {
        // The marker ends with "</body>", so it also serves as the test for an earlier call.
        // "<body>x</body>" becomes "<body>x<p><nobr></nobr></p></body>", and a second call changes
        // nothing. HTML without "</body>" is returned as it is.
        if (!html.contains(LEERER_ABSATZ))
            html = html.replace("</body>", LEERER_ABSATZ);
        return html;
    }
}
