/*
 * Maps document-type codes to display strings and hands a file import to the client manager after
 * checking that one is available.
 */
package de.zenlatro.jpa.verwaltung;

import java.io.IOException;
import java.util.Map;

import de.zenlatro.jpa.helper.DocImportInfo;
import de.zenlatro.jpa.network.Network;
import persistent.IObjectInfo;

/**
 * Dokumente auf dem Client: Texte der Dokumenttypen und der Import einer Datei in eine Akte.
 */
public class DocumentVerwaltungCore
{
    // Dokumenttyp einer aus dem Druckdialog erzeugten PDF-Datei (PrintDialog.OnAkteSave)
    public static final int DOCTYP_PDF_DRUCK = 123;

    /**
     * Map.of gives an immutable map, so each new document type needs its entry added here;
     * otherwise it shows the default string.
     */
    private static final Map<Integer, String> s_doctyp_text_map = Map.of(DOCTYP_PDF_DRUCK, "PDF-Dokument");

    /**
     * Anzeigetext des Dokumenttyps; unbekannte Typen heißen "Dokument".
     */
    public static String DoctypeToText(int doctyp)
    {
        return s_doctyp_text_map.getOrDefault(doctyp, "Dokument");
    }

    /**
     * Legt die Datei als Dokument in der Akte an (über den Client Manager) und liefert das neue
     * Dokument. Ohne Verbindung zum Server eine IOException.
     */
    public static IObjectInfo ImportDocumentCore(DocImportInfo import_info) throws IOException
    {
        if (!Network.IsClientManager())
        {
            // The import name goes into the message, so it names the file that could not be
            // imported.
            throw new IOException("Dokumentimport nicht möglich: keine Verbindung zum Server ("
                    + import_info.GetImportName() + ")");
        }
        return Network.GetClientManager().ImportDocument(import_info);
    }
}
