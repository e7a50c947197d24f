/*
 * Mutable holder that one caller fills and the import reads back. Both names start as empty
 * strings, the document type as 0 and the target object as null. Each setter stores its value as
 * given, null included.
 */
package de.zenlatro.jpa.helper;

import persistent.IObjectInfo;

/**
 * Angaben für den Import einer Datei als Dokument in eine Akte
 * (siehe DocumentVerwaltungCore.ImportDocumentCore).
 */
public class DocImportInfo
{
    private String m_import_file = "";
    private String m_import_name = "";
    /**
     * Stays 0 when SetDoctyp is never called.
     */
    private int m_doctyp = 0;
    /**
     * Null until SetBrowse is called, so a reader has to allow for no target.
     */
    private IObjectInfo m_browse = null;

    public void SetImportFile(String import_file)
    {
        m_import_file = import_file;
    }

    public String GetImportFile()
    {
        return m_import_file;
    }

    public void SetImportName(String import_name)
    {
        m_import_name = import_name;
    }

    public String GetImportName()
    {
        return m_import_name;
    }

    public void SetDoctyp(int doctyp)
    {
        m_doctyp = doctyp;
    }

    public int GetDoctyp()
    {
        return m_doctyp;
    }

    /**
     * Das Objekt (die Akte), das das Dokument aufnimmt.
     */
    public void SetBrowse(IObjectInfo browse)
    {
        m_browse = browse;
    }

    public IObjectInfo GetBrowse()
    {
        return m_browse;
    }
}
