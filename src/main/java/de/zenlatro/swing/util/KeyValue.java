/*
 * Pairs a key and a value as public strings; the Long constructors convert numbers through
 * StringHelper.Long. IsEmpty is true only when both trim to empty, so a key of " " and a value of
 * "" count as an empty pair.
 */
package de.zenlatro.swing.util;

import de.zenlatro.core.helper.StringHelper;

public class KeyValue
{
   public String m_key   = "";
   public String m_value = "";

   public KeyValue(String key, String value)
   {
      m_key   = key;
      m_value = value;
   }

   public KeyValue(Long key, String value)
   {
      m_key   = StringHelper.Long(key);
      m_value = value;
   }


   public KeyValue(String key, Long value)
   {
      m_key   = key;
      m_value = StringHelper.Long(value);
   }

   public KeyValue(Long key, Long value)
   {
      m_key   = StringHelper.Long(key);
      m_value = StringHelper.Long(value);
   }


   public boolean IsEmpty()
   {
      return m_key.trim().isEmpty() && m_value.trim().isEmpty();
   }
}
