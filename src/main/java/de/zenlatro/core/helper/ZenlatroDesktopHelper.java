/*
 * Opens a file with the application the system associates with it, via java.awt.Desktop; unlike
 * WebInfo, failures such as a missing association reach the caller.
 */
package de.zenlatro.core.helper;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;

public class ZenlatroDesktopHelper
{
    /**
     * Opens the file with the program the system has registered for it.
     */
    public static void Open(File file) throws IOException
    {
        Desktop.getDesktop().open(file);
    }
}
