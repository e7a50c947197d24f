/*
 * Builds a SwingFileHelper.SwingFileFilter from a description and a list of extensions, passing
 * each usable extension to AddSuffix.
 */
package de.zenlatro.swing.helper;

/**
 * File filter by extension with its own description, like FileNameExtensionFilter. The matching
 * (directories pass, "csv" or "*.csv", "xml.zip", any case) is SwingFileHelper.SwingFileFilter's.
 */
public class XNameExtensionFilter extends SwingFileHelper.SwingFileFilter
{
    public XNameExtensionFilter(String description, String... extensions)
    {
        super(description);
        for (String extension : extensions)
        {
            // Blank entries are skipped and the rest are trimmed, so " csv " is added as "csv"
            // while "" or "  " add nothing.
            if (!extension.trim().isEmpty())
            {
                AddSuffix(extension.trim());
            }
        }
    }
}
