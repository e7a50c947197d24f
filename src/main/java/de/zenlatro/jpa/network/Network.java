/*
 * Keeps one process-wide client manager in a static field that login sets and logout clears. It
 * also turns server error messages into user text through GrpcErrorHelper.
 */
package de.zenlatro.jpa.network;

import de.zenlatro.jpa.network.rmi.session.GrpcErrorHelper;

/**
 * Hält den Client Manager der laufenden Sitzung.
 */
public class Network
{
    /**
     * Declared volatile so that background threads see a manager set or cleared by another thread.
     */
    private static volatile IClientManager s_client_manager = null;

    /**
     * Setzt den Client Manager nach dem Anmelden, null beim Abmelden.
     */
    public static void SetClientManager(IClientManager client_manager)
    {
        s_client_manager = client_manager;
    }

    public static IClientManager GetClientManager()
    {
        return s_client_manager;
    }

    public static boolean IsClientManager()
    {
        return s_client_manager != null;
    }

    /**
     * Macht eine Fehlermeldung lesbar: null wird "", eine gRPC-Meldung ("UNAVAILABLE: ...")
     * wird zum deutschen Text ihres Status. Andere Meldungen bleiben unverändert.
     */
    public static String CorrectNetworkFehlerMeldung(String meldung)
    {
        if (meldung == null)
        {
            return "";
        }
        String text = GrpcErrorHelper.GetGrpcText(meldung);
        // For example, "UNAVAILABLE: io exception" becomes "Der Server ist nicht erreichbar. io
        // exception", while "INTERNAL: x" has no text and stays as it is.
        return text != null ? text : meldung;
    }
}
