/*
 * Puts HTML into an editor pane. For text longer than 50000 characters it first offers to open the
 * full content in a browser, then shows a shortened version in the pane anyway. The shortening
 * parses with Jsoup and removes elements once their accumulated own text passes the limit.
 */
package de.zenlatro.swing.helper;

import de.zenlatro.core.helper.ZenlatroDesktopHelper;
import de.zenlatro.core.helper.FileHelper;
import de.zenlatro.core.message.Ergebnis;
import de.zenlatro.core.message.MessageInfo;
import de.zenlatro.core.message.Modus;
import de.zenlatro.swing.widget.SwingMessageDialog;

import java.io.File;

import javax.swing.JEditorPane;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class DisplayHtmlHelper 
{
	/**
	 * Compared against the raw string length, markup included, while truncateHtml counts only
	 * element text.
	 */
	private static final int MAX_SIZE_FOR_JEDITORPANE = 50000;
	
	public static void SetHtml(JEditorPane editorPane, String html_text, String titel) 
	{
		// Example: a 60000-character string triggers the question, and whatever the answer, the
		// pane receives the truncated document.
		if(html_text.length() > MAX_SIZE_FOR_JEDITORPANE)
        {
        	OpenInBrowserNachfragen(html_text, titel);
        	String trunc_html_text = truncateHtml(html_text, MAX_SIZE_FOR_JEDITORPANE, "Die Darstellung wurde wegen der Länge gekürzt ...");
            editorPane.setText(trunc_html_text);
            // Moves the caret to the start so the pane shows the beginning of the content.
            editorPane.setCaretPosition(0);
        }
        else
        {
            editorPane.setText(html_text);
            editorPane.setCaretPosition(0);        	
        }
	}
	
	static MessageInfo me_nachfrage(String titel)
	{
		String frage = "Der Inhalt ist zu groß um ihn vollständig in der Applikation darzustellen. "
				+ "Möchten Sie stattdessen einen Browser öffnen?";
		
		return new MessageInfo(titel, frage, "Browser", "Abbruch", Modus.Frage);
	}
	
	private static void OpenInBrowserNachfragen(String htmlText, String titel)
	{
		// Button1 is the "Browser" choice; the full, untruncated HTML goes into a uniquely named
		// temp file derived from the title and is opened through the desktop. Failures are shown
		// in an error dialog, not rethrown.
		if(SwingMessageDialog.Do(me_nachfrage(titel)) == Ergebnis.Button1)
		{
			try
			{
				File temp_file = FileHelper.GetUniqueTempFile(FileHelper.GetAllowedFilename(titel), "html");
				FileHelper.SaveFileText(htmlText, temp_file);
				ZenlatroDesktopHelper.Open(temp_file);
			}
			catch(Exception e)
			{
				SwingMessageDialog.Error(e);
			}			
		}
	}

	/**
	 * select("*") yields the body and every descendant in document order; each element's own text,
	 * not its children's, adds to the running total, and every element with text met after the
	 * total exceeds maxChars is removed. Example with maxChars 10: own texts of 6, 3 and 4
	 * characters give totals 6, 9 and 13, so only the third element goes.
	 */
	public static String truncateHtml(String html, int maxChars, String truncationNotice) 
	{
		Document doc = Jsoup.parse(html);
		Elements elements = doc.body().select("*");
		int totalChars = 0;
		boolean truncated = false;
		
		for (Element element : elements) 
		{
			if (element.hasText()) 
			{
				int textLength = element.ownText().length();
				totalChars += textLength;
				
				if (totalChars > maxChars) 
				{
					element.remove();
					truncated = true;
				}
			}
		}
		
		// The notice is appended after counting, so its length is not charged against maxChars.
		if (truncated) 
		{
			Element notice = doc.createElement("p");
			notice.text(truncationNotice);
			doc.body().appendChild(notice);
		}
		
		return doc.toString();
	}
}
