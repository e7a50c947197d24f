/*
 * Formats JFormattedTextField input as an IBAN or BIC, shown in fixed-size blocks joined by
 * TRENNZEICHEN and stored as one uppercase string without separators. Each factory builds a new
 * formatter and puts it in IBAN or BIC mode, which selects the block sizes through GetFormatArray.
 * While the user types, the formatter's inner document filter rejects text that does not fit its
 * position and uppercases the rest. When text is added at the end of a complete block, the filter
 * puts the separator in front of it. valueToString and stringToValue convert between the blocked
 * display and the plain value.
 */
package de.zenlatro.swing.util;

import de.zenlatro.core.helper.StringHelper;

import java.text.ParseException;

import javax.swing.JFormattedTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultFormatter;
import javax.swing.text.DocumentFilter;

public class IBANFormatter extends DefaultFormatter
{
   private static final long    serialVersionUID = 1L;

   /**
    * Patterns for multi-character inserts: at offset 0 the text must start with two letters, at
    * offset 1 with one letter, and elsewhere any mix of letters, digits and whitespace is
    * accepted.
    */
   public static String         OFFSET_POS0_MATCHER      = "[\\p{Alpha}]{2}[\\s\\p{Alpha}\\p{Digit}]{0,}";
   public static String         OFFSET_POS1_MATCHER      = "[\\p{Alpha}]{1}[\\s\\p{Alpha}\\p{Digit}]{0,}";
   public static String         OFFSET_DEFAULT_MATCHER   = "[\\s\\p{Alpha}\\p{Digit}]{0,}";
   public static String         ALPHA_MATCHER            = "[\\p{Alpha}]{1,}";
   public static String         ZEICHEN_MATCHER          = "[\\p{Alpha}\\p{Digit}]{1,}";

   public static String         TRENNZEICHEN             = "  ";
   /**
    * Block lengths in characters: IBAN_ARRAY sums to 34 and BIC_ARRAY to 11; IsBlockEnde walks
    * their running totals.
    */
   final static int[]           IBAN_ARRAY               = new int[] { 4, 4, 4, 4, 4, 4, 4, 4, 2 };

   final static int[]           BIC_ARRAY                = new int[] { 4, 2, 2, 3 };

   final static int             FLAG_BIC                 = 1;
   final static int             FLAG_IBAN                = 0;

   public static class IBANFormatterFactory extends JFormattedTextField.AbstractFormatterFactory
   {
      @Override
      public JFormattedTextField.AbstractFormatter getFormatter(JFormattedTextField tf)
      {
         IBANFormatter formatter = new IBANFormatter();
         formatter.SetIBAN();
         return formatter;
      }
   }

   public static class BICFormatterFactory extends JFormattedTextField.AbstractFormatterFactory
   {
      @Override
      public JFormattedTextField.AbstractFormatter getFormatter(JFormattedTextField tf)
      {
         IBANFormatter formatter = new IBANFormatter();
         formatter.SetBIC();
         return formatter;
      }
   }

   public class IBANDocumentFilter extends DocumentFilter
   {
      public IBANDocumentFilter()
      {
         super();
      }

      @Override
      public void replace(FilterBypass fb, int offset, int length, String replacetext, AttributeSet attr) throws BadLocationException
      {
         // Text that fails Matches is dropped without calling fb, so the document stays unchanged.
         if(Matches(offset, replacetext))
         {
            // The separator is only added when text goes at the very end of the document; edits in
            // the middle are stored as typed.
            if(IsCaretEndPos(fb, offset))
            {
               // Leerzeichen am Blockende
               if(IsBlockEnde(fb))
               {
                  replacetext = IBANFormatter.TRENNZEICHEN+replacetext;
               }
            }
            fb.replace(offset, length, replacetext.toUpperCase(), attr);
         }
      }

      @Override
      public void remove(FilterBypass fb, int offset, int length) throws BadLocationException
      {
         fb.remove(offset, length);
      }

      @Override
      public void insertString(FilterBypass fb, int offset, String inserttext, AttributeSet attr) throws BadLocationException
      {
         if(Matches(offset, inserttext))
         {
            if(IsCaretEndPos(fb, offset))
            {
               // Leerzeichen am Blockende
               if(IsBlockEnde(fb))
               {
                  inserttext = IBANFormatter.TRENNZEICHEN+inserttext;
               }
            }
            fb.insertString(offset, inserttext.toUpperCase(), attr);
         }
      }

      /**
       * Strips the separators, then walks the cumulative block sizes. For an IBAN with 8 plain
       * characters, the totals 4 and then 8 give true at 8, so the next character starts a new
       * block. With 6 characters the total 8 exceeds 6, so it returns false.
       */
      private boolean IsBlockEnde(FilterBypass fb) throws BadLocationException
      {
         int[] block_array = GetFormatArray();
         String freitext = fb.getDocument().getText(0, fb.getDocument().getLength()).replaceAll(IBANFormatter.TRENNZEICHEN, "");
         int block_pos = 0;
         for(int block = 0; block < block_array.length; block++)
         {
            block_pos += block_array[block];
            if(block_pos > freitext.length())
               return false;
            if(freitext.length() == block_pos)
               return true;
         }
         return false;
      }

      private boolean IsCaretEndPos(FilterBypass fb, int offset)
      {
         // Compares the offset with the document length, which still includes separators.
         return (fb.getDocument().getLength() == offset);
      }

      /**
       * offset is the document position, separators included, so only the first two characters
       * must be letters; an empty string is always accepted.
       */
      private boolean Matches(int offset, String text)
      {
         // Eingabe ist Leerstring
         if(text.length() == 0) return true;
         if(text.length() == 1)
         {
            if(text.equals(IBANFormatter.TRENNZEICHEN)) return false;

            switch(offset)
            {
            case 0:
               return text.matches(IBANFormatter.ALPHA_MATCHER);
            case 1:
               return text.matches(IBANFormatter.ALPHA_MATCHER);
            default:
               return text.matches(IBANFormatter.ZEICHEN_MATCHER);
            }
         }
         else
         {
            switch(offset)
            {
            case 0:
               return text.matches(IBANFormatter.OFFSET_POS0_MATCHER);
            case 1:
               return text.matches(IBANFormatter.OFFSET_POS1_MATCHER);
            default:
               return text.matches(IBANFormatter.OFFSET_DEFAULT_MATCHER);
            }
         }
      }
   }

   /**
    * One filter per formatter; as an inner class it reads this formatter's mode through
    * GetFormatArray.
    */
   private final   IBANDocumentFilter  m_documentFilter = new IBANDocumentFilter();
   /**
    * Starts in IBAN mode until SetBIC is called.
    */
   private         int                 m_sepa_flag   = FLAG_IBAN;

   public IBANFormatter()
   {
      super();
   }

   public void SetIBAN()
   {
      m_sepa_flag   = FLAG_IBAN;
   }

   public void SetBIC()
   {
      m_sepa_flag   = FLAG_BIC;
   }


   @Override
   public Class<?> getValueClass()
   {
      return String.class;
   }

   @Override
   public Object stringToValue(String string) throws ParseException
   {
      return FormatToValue(string);
   }

   @Override
   public String valueToString(Object value) throws ParseException
   {
      return FormatToDisplayString(GetFormatArray(), value);
   }

   protected int[] GetFormatArray()
   {
      if(IsBIC()) return BIC_ARRAY;
      return IBAN_ARRAY;
   }

   private boolean IsBIC()
   {
      return (m_sepa_flag == FLAG_BIC);
   }

   static public String FormatToValue(String string)
   {
      // Removes every separator and uppercases, e.g. "de44  5001" becomes "DE445001".
      return string.replaceAll(TRENNZEICHEN,"").toUpperCase();
   }

   static public String FormatToDisplayString(int[] abstand_array, Object value)
   {
      // A null value displays as an empty field; other values are split into blocks by
      // StringHelper.FormatTextBlock using the given sizes.
      if(value == null) return "";
      return StringHelper.FormatTextBlock(value.toString(), abstand_array, TRENNZEICHEN);
   }

   @Override
   protected DocumentFilter getDocumentFilter()
   {
      return m_documentFilter;
   }
}
