/*
 * Shows text in a styled pane and marks every match of a list of patterns in a highlight style.
 * The pane owns its own style context and document with two styles: Main for ordinary text and
 * Highlight for matches, both adjusted through the setters. Each call to SetHighlightWordList
 * first resets the whole text to Main and then applies Highlight to each match, so highlights from
 * earlier calls do not pile up.
 */
package de.zenlatro.swing.components;

import java.awt.Color;
import java.awt.Font;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JTextPane;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

public class JHighlightPane extends JTextPane
{
	StyleContext m_style_context = null;
	DefaultStyledDocument m_doc = null;
	Style m_style = null;
	Style m_main_style = null;
	
	public JHighlightPane()
	{
		super();
		InitControl();
	}
	
	
	/**
	 * The styles are configured before setDocument, so the document is installed with them already
	 * set; ClearHighlight then formats the current text as Main.
	 */
	private void InitControl()
	{
		m_style_context = new StyleContext();
		m_doc = new DefaultStyledDocument(m_style_context);
		m_style = m_style_context.addStyle("Highlight",null);
		m_main_style = m_style_context.addStyle("Main",null);
		StyleConstants.setBold(m_style, true);
		SetHighlightBold(true);
		setFont(new Font("Arial",Font.PLAIN,13));
		SetFontSize(13,13);
		
		// The fully transparent background leaves the pane's own background showing behind
		// matches.
		SetHighlightColor(new Color(62,100,160),new Color(0,0,0,0));
		setDocument(m_doc);
		ClearHighlight();
	}
	
	public void SetHighlightColor(Color front,Color back)
	{
		StyleConstants.setForeground(m_style,front);
		StyleConstants.setBackground(m_style,back);
	}
	
	public void SetHighlightBold(boolean bold)
	{
		StyleConstants.setBold(m_style, bold);		
		StyleConstants.setBold(m_main_style, false);		
	}

	public void SetFontSize(int main_size,int highlight_size)
	{
		StyleConstants.setFontSize(m_main_style, main_size);
		StyleConstants.setFontSize(m_style, highlight_size);
	}

	
	/**
	 * Replaces, rather than merges, the attributes of the whole text with Main, which wipes
	 * earlier highlights.
	 */
	public void ClearHighlight()
	{
		m_doc.setCharacterAttributes(0,getText().length(), m_main_style, true);
	}

	public void SetHighlightWordList(List<String> word_list)
	{
		// The document stores a "\r\n" line end as "\n", so the match offsets fit it only without the "\r".
		String text = getText().replace("\r\n", "\n");
		ClearHighlight();	
		Iterator<String> it = word_list.iterator();
		while(it.hasNext())
		{
			String regex = it.next();
			// Both spellings pass through a placeholder before becoming (ss|ß), so the ß inside
			// the inserted group is not replaced again. For example, "Strasse" and "Straße" both
			// become Stra(ss|ß)e, which matches either spelling case-insensitively.
			regex = regex.replace("ss", "XEOF").replace("ß", "XEOF");
			regex = regex.replace("XEOF", "(ss|ß)");
			try 
			{
				Matcher m = Pattern.compile(regex,Pattern.UNICODE_CASE|Pattern.CASE_INSENSITIVE).matcher(text);
				while (m.find())
				{
		        	int p1 = m.start();
		        	int p2 = m.end();
		        	int len = p2-p1;
		        	getStyledDocument().setCharacterAttributes(p1,len,m_style,true);
				}
			}
			catch (Exception exception)
			{
				// An invalid pattern is reported and skipped; the remaining words are still
				// highlighted.
				System.err.println("Error while checking syntax! "+exception.getMessage());
			}
		}
	}
	
	/**
	 * Same matching as the List overload, for an array of patterns.
	 */
	public void SetHighlightWordList(String[] word_list)
	{
		String text = getText().replace("\r\n", "\n");
		ClearHighlight();	
		for (int i=0;i<word_list.length;i++)
		{
			String regex = word_list[i];
			regex = regex.replace("ss", "XEOF").replace("ß", "XEOF");
			regex = regex.replace("XEOF", "(ss|ß)");
			try 
			{
				Matcher m = Pattern.compile(regex,Pattern.UNICODE_CASE|Pattern.CASE_INSENSITIVE).matcher(text);
				while (m.find())
				{
		        	int p1 = m.start();
		        	int p2 = m.end();
		        	int len = p2-p1;
		        	getStyledDocument().setCharacterAttributes(p1,len,m_style,true);
				}
			}
			catch (Exception exception)
			{
				System.err.println("Error while checking syntax! "+exception.getMessage());
			}
		}
	}
}
