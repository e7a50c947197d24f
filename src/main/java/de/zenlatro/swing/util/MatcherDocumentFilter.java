/*
 * Document filter that deletes every match of a regular expression from inserted or replacing text
 * before it reaches the document, so the pattern names the characters to strip. Removals pass
 * through unchanged. GetMatcher is read on each edit, so a subclass can override it to change the
 * pattern while the filter is installed. The main method opens a small demo frame.
 */
package de.zenlatro.swing.util;

import de.zenlatro.swing.components.JUpDownTextField;
import de.zenlatro.swing.control.XIntegerSpinnerControl;
import de.zenlatro.swing.helper.SwingBasic;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

public class MatcherDocumentFilter extends DocumentFilter
{
   public String INTERN_MATCHER = "";

   public MatcherDocumentFilter(String pattern)
   {
      INTERN_MATCHER = pattern;
   }

   public String GetMatcher()
   {
      return INTERN_MATCHER;
   }

   @Override
   public void insertString(FilterBypass fb, int offset, String inserttext, AttributeSet attr) throws BadLocationException
   {
      // An insert made only of stripped characters becomes an empty string, which is still passed
      // to fb.
      fb.insertString(offset, inserttext.replaceAll(GetMatcher(), ""), attr);
   }

   @Override
   public void replace(FilterBypass fb, int offset, int length, String replacetext, AttributeSet attr) throws BadLocationException
   {
      fb.replace(offset, length, replacetext.replaceAll(GetMatcher(), ""), attr);
   }

   @Override
   public void remove(FilterBypass fb, int offset, int length) throws BadLocationException
   {
      fb.remove(offset, length);
   }

   public static void main(String[] args)
   {
      SwingBasic.Init();
      SwingBasic.SetZenlatroStyle();
      // Negated class: matches anything other than digits, commas, colons, 'm' and 'h'.
      final String MATCHER = "[^0-9,\\,\\:mh]";
      new MatcherDocumentFilter(MATCHER);
      JTextArea jta = new JTextArea("Es können nur buchstaben von 'a' bis 'z' (klein) eingegeben werden");

      JUpDownTextField jtf = new JUpDownTextField("");
      XIntegerSpinnerControl control = new XIntegerSpinnerControl( jtf );
      control.SetSuffix(" Sek");
      control.SetCurrentValue(12);

      JFrame frame = new JFrame("Number Filter");
      frame.getContentPane().add(jta, BorderLayout.CENTER);
      frame.getContentPane().add(jtf, BorderLayout.SOUTH);
      frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      frame.setSize(240,120);
      frame.setVisible(true);
   }
}
