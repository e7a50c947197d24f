/*
 * Strips everything but digits, commas, dots and minus signs; SetSuffix widens the kept set by the
 * suffix's characters.
 */
package de.zenlatro.swing.util;

public class NumberDocumentFilter extends MatcherDocumentFilter
{
   public static final String NUMBER_MATCHER = "[^0-9,\\,\\.\\-]";
   public static final String MATCHER_START  = "[^0-9,\\,\\.\\-,{";
   public static final String MATCHER_END    = "}]";

   private String  m_matcher   = "";

   public NumberDocumentFilter()
   {
      super("");
      m_matcher = NUMBER_MATCHER;
   }

   @Override
   public String GetMatcher()
   {
      return m_matcher;
   }

   public void SetSuffix(String suffix)
   {
      // E.g. the suffix "m" gives "[^0-9,\,\.\-,{m}]", which also keeps '{' and '}'.
      m_matcher = MATCHER_START+suffix+MATCHER_END;
   }
}
