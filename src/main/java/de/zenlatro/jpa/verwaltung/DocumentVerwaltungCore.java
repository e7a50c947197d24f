package de.zenlatro.jpa.verwaltung;

import java.io.IOException;
import java.util.Map;

import de.zenlatro.jpa.helper.DocImportInfo;
import persistent.IObjectInfo;

/**
 * Dokumente auf dem Client: Texte der Dokumenttypen und der Import einer Datei in eine Akte.
 */
public class DocumentVerwaltungCore
{
    // Dokumenttyp einer aus dem Druckdialog erzeugten PDF-Datei (PrintDialog.OnAkteSave)
    public static final int DOCTYP_PDF_DRUCK = 123;

    private static final Map<Integer, String> s_doctyp_text_map = Map.of(DOCTYP_PDF_DRUCK, "PDF-Dokument");

    /**
     * Anzeigetext des Dokumenttyps; unbekannte Typen heißen "Dokument".
     */
    public static String DoctypeToText(int doctyp)
    {
        return s_doctyp_text_map.getOrDefault(doctyp, "Dokument");
    }

    /**
     * Legt die Datei als Dokument in der Akte an und liefert das neue Dokument.
     * Der Client Manager (IClientManager) hat keinen Aufruf zum Hochladen einer Datei, daher
     * endet der Import hier immer mit einer IOException; der Druckdialog meldet dann den Fehler.
     */
    public static IObjectInfo ImportDocumentCore(DocImportInfo import_info) throws IOException
    {
        throw new IOException("Dokumentimport nicht möglich: keine Upload-Verbindung zum Server ("
                + import_info.GetImportName() + ")");
    }
}
