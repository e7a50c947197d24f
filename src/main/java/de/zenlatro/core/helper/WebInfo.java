/*
 * Opens a URL in the default browser via java.awt.Desktop. A URL that is not a valid URI, a
 * missing desktop or a browser failure is logged and never reaches the caller.
 */
package de.zenlatro.core.helper;

import de.zenlatro.config.local.LogHelper;

import java.awt.Desktop;
import java.net.URL;

public class WebInfo
{
    /**
     * Opens the URL in the system browser. Failures are logged, not thrown.
     */
    public static void ShowURI(URL url)
    {
        try
        {
            Desktop.getDesktop().browse(url.toURI());
        }
        catch (Exception e)
        {
            LogHelper.Error(e);
        }
    }
}
