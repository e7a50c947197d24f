package de.zenlatro.swing.helper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.filechooser.FileFilter;

/**
 * File filter by extension with its own description, like FileNameExtensionFilter. Directories
 * always pass; extensions may be given as "csv" or "*.csv" and also as double extensions such as
 * "xml.zip"; case does not matter.
 */
public class XNameExtensionFilter extends FileFilter
{
    private final String m_description;
    private final List<String> m_suffix_list = new ArrayList<String>();

    public XNameExtensionFilter(String description, String... extensions)
    {
        m_description = description;
        for (String extension : extensions)
        {
            String suffix = extension.trim().toLowerCase();
            if (suffix.startsWith("*."))
            {
                suffix = suffix.substring(2);
            }
            if (!suffix.isEmpty())
            {
                m_suffix_list.add("." + suffix);
            }
        }
    }

    @Override
    public boolean accept(File file)
    {
        if (file == null)
        {
            return false;
        }
        if (file.isDirectory())
        {
            return true;
        }
        String name = file.getName().toLowerCase();
        for (String suffix : m_suffix_list)
        {
            // the name must have something before the suffix: ".csv" alone does not count
            if (name.endsWith(suffix) && name.length() > suffix.length())
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getDescription()
    {
        return m_description;
    }
}
