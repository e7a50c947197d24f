/*
 * Maps the status code at the start of a gRPC error message to a German user text and keeps any
 * server description. GetGrpcException wraps that text for the error dialog, and
 * Network.CorrectNetworkFehlerMeldung uses it for plain messages.
 */
package de.zenlatro.jpa.network.rmi.session;

import de.zenlatro.core.helper.ZenlatroException;
import io.grpc.Status;
import io.grpc.StatusRuntimeException;

/**
 * Übersetzt gRPC-Fehler des Servers in Texte für den Anwender.
 */
public class GrpcErrorHelper
{
    /**
     * Text zum Status code, null für Codes ohne eigenen Text (z.B. INTERNAL, UNKNOWN).
     */
    static String GetCodeText(Status.Code code)
    {
        switch (code)
        {
        case UNAVAILABLE:
            return "Der Server ist nicht erreichbar.";
        case DEADLINE_EXCEEDED:
            return "Der Server hat nicht rechtzeitig geantwortet.";
        case UNAUTHENTICATED:
            return "Die Anmeldung am Server ist abgelaufen oder ungültig.";
        case PERMISSION_DENIED:
            return "Für diese Aktion fehlt die Berechtigung.";
        case NOT_FOUND:
            return "Das Objekt wurde auf dem Server nicht gefunden.";
        case ALREADY_EXISTS:
            return "Das Objekt gibt es auf dem Server schon.";
        case RESOURCE_EXHAUSTED:
            return "Der Server ist ausgelastet.";
        case CANCELLED:
            return "Die Anfrage wurde abgebrochen.";
        default:
            return null;
        }
    }

    /**
     * Text zu einer Fehlermeldung im Format von StatusRuntimeException.getMessage():
     * "CODE: Beschreibung" oder nur "CODE"; eine Beschreibung des Servers wird angehängt. null,
     * wenn die Meldung so nicht beginnt oder der Code keinen eigenen Text hat.
     */
    public static String GetGrpcText(String meldung)
    {
        int ende = meldung.indexOf(':');
        // Without a colon, the whole message is taken as the code name; trim removes the spaces
        // around it.
        String name = (ende < 0 ? meldung : meldung.substring(0, ende)).trim();
        // Matches the name exactly against every Status.Code, so "unavailable" or an unknown word
        // finds nothing and gives null.
        for (Status.Code code : Status.Code.values())
        {
            if (code.name().equals(name))
            {
                String text = GetCodeText(code);
                if (text == null)
                {
                    // A known code without a text gives null even when a description is present,
                    // so callers keep the original message.
                    return null;
                }
                String beschreibung = ende < 0 ? "" : meldung.substring(ende + 1).trim();
                // For example, "DEADLINE_EXCEEDED: timeout" gives "Der Server hat nicht
                // rechtzeitig geantwortet. timeout", while "CANCELLED" alone gives only the text.
                return beschreibung.isEmpty() ? text : text + " " + beschreibung;
            }
        }
        return null;
    }

    /**
     * Fehler als ZenlatroException für den Fehlerdialog, null wenn er sich nicht übersetzen lässt.
     */
    public static ZenlatroException GetGrpcException(StatusRuntimeException e)
    {
        String text = GetGrpcText(e.getMessage());
        // An untranslatable error gives null, not an exception without text.
        return text == null ? null : new ZenlatroException("Server", text);
    }
}
