/*
 * Declares what a client can ask of an object: texts and icons by flag and context, typed data
 * fields by flag, writing and downloading data, and messages. The short overloads pass context 0
 * or no data to the full forms. GetScriptedText builds on GetDatenText, so an implementation
 * supplies only the abstract methods.
 */
package persistent;

import java.io.File;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.Icon;

import de.zenlatro.core.helper.MyCalendar;
import de.zenlatro.core.network.helper.ZenlatroUID;
import de.zenlatro.jpa.network.helper.DataInfo;

/**
 * Sicht des Clients auf ein Objekt: Texte und Icons nach Flag, Daten nach Flag, Nachrichten.
 * Gleichheit über die UID (Infos dienen als Schlüssel in Maps und Sets).
 */
public interface IObjectInfo
{
    String GetItemText(int textflag, int kontext);

    default String GetItemText(int textflag)
    {
        return GetItemText(textflag, 0);
    }

    Icon GetItemIcon(int iconflag, int kontext);

    default Icon GetItemIcon(int iconflag)
    {
        return GetItemIcon(iconflag, 0);
    }

    ZenlatroUID GetZenlatroUID();

    /**
     * Ist das Objekt von der Art klasse (z.B. QPtAkte.class) oder eine Instanz davon?
     */
    boolean IsInstanceOf(Class<?> klasse);

    boolean IsValid();

    /**
     * Nachricht an das Objekt (öffnen, löschen, drucken ...). true, wenn sie bearbeitet wurde.
     */
    boolean SetLocalMessage(int message, DataInfo data);

    default boolean SetLocalMessage(int message)
    {
        return SetLocalMessage(message, null);
    }

    /**
     * The default ignores kontext and wraps this object in a new ObjectInfoNode on every call.
     */
    default ObjectInfoNode GetNode(int kontext)
    {
        return new ObjectInfoNode(this);
    }

    /**
     * Datenfelder; fehlende Werte: "", false, MyCalendar.Undefined().
     */
    String GetDatenText(int datenflag);

    boolean GetDatenBool(int datenflag);

    MyCalendar GetDatenDate(int datenflag);

    void SetDaten(int datenflag, String wert);

    void DownloadFile(int datenflag, File file) throws IOException;

    /**
     * Setzt die Daten des Objekts in einen Text ein: jeder Platzhalter ${flag} wird durch
     * GetDatenText(flag) ersetzt, z.B. "${1912}" durch den Namen.
     */
    default String GetScriptedText(String text)
    {
        // null in, null out; a text without placeholders comes back unchanged.
        if (text == null)
        {
            return null;
        }
        // Only digits may stand between the braces, so "${abc}" or "${}" stay in the text as
        // written; the pattern is compiled anew on every call.
        Matcher matcher = Pattern.compile("\\$\\{(\\d+)\\}").matcher(text);
        StringBuilder ergebnis = new StringBuilder();
        while (matcher.find())
        {
            // Example: "Nr. ${5}" asks GetDatenText(5). A run of digits beyond the int range makes
            // parseInt throw NumberFormatException.
            String wert = GetDatenText(Integer.parseInt(matcher.group(1)));
            // quoteReplacement makes "$" and "\" in the value literal, so a value like "A$1" is
            // not read as a group reference.
            matcher.appendReplacement(ergebnis, Matcher.quoteReplacement(wert));
        }
        matcher.appendTail(ergebnis);
        return ergebnis.toString();
    }
}
