/*
 * Returns the fixed Cp850 charset, looked up by name on every call.
 */
package de.zenlatro.swing.util;

import java.nio.charset.Charset;

public class CharsetHelper {
   public static Charset getDefaultPowerShellCharset() {
      return Charset.forName("Cp850");
   }
}
