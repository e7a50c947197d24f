/*
 * Checks the process-wide client manager held by Network. It covers object info read through the
 * manager, the empty and divider infos that work without one, and how network error messages are
 * reworded. The manager is static state, so AfterEach clears it after every test, and the second
 * test relies on that when it expects none to be set.
 */
package de.zenlatro.jpa.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import de.zenlatro.core.network.helper.ZenlatroUID;
import de.zenlatro.jpa.network.rmi.RMIObjectInfo;
import de.zenlatro.jpa.network.stub.MemoryClientManager;
import persistent.IObjectInfo;
import persistent.QPtAkte;
import persistent.QPtTermin;

class ClientManagerTest
{
    @AfterEach
    void Abmelden()
    {
        Network.SetClientManager(null);
    }

    @Test
    void RMIObjectInfoLiestTexteUeberDenClientManager()
    {
        MemoryClientManager manager = new MemoryClientManager();
        ZenlatroUID uid = new ZenlatroUID("akte-1");
        // AddObject registers the uid with the QPtAkte type, and SetText stores a text under the
        // item key 5621.
        manager.AddObject(uid, QPtAkte.class).SetText(5621, "Müller ./. Meier");
        Network.SetClientManager(manager);

        IObjectInfo info = Network.GetClientManager().GetObjectInfoFromZenlatroUID(uid);
        assertEquals("Müller ./. Meier", info.GetItemText(5621));
        // A key without a stored text gives "" rather than null.
        assertEquals("", info.GetItemText(5626));
        assertTrue(info.IsInstanceOf(QPtAkte.class));
        assertFalse(info.IsInstanceOf(QPtTermin.class));
    }

    @Test
    void LeerUndTrennerBrauchenKeinenServer()
    {
        // No manager is set here, which shows that the empty and divider infos are built without
        // one.
        assertFalse(Network.IsClientManager());
        IObjectInfo leer = RMIObjectInfo.GetLeerInfo();
        assertEquals("", leer.GetItemText(5621));
        assertNull(leer.GetItemIcon(15702));
        // The two shared infos must not count as equal.
        assertFalse(leer.equals(RMIObjectInfo.GetDividerInfo()));
    }

    @Test
    void FehlermeldungOhneTextUndGrpcStatus()
    {
        assertEquals("", Network.CorrectNetworkFehlerMeldung(null));
        // A message starting with "UNAVAILABLE: " loses that prefix and gets a lead saying the
        // server is unreachable; other text passes unchanged, and null becomes "".
        assertEquals("Der Server ist nicht erreichbar. io exception",
                Network.CorrectNetworkFehlerMeldung("UNAVAILABLE: io exception"));
        assertEquals("Datei fehlt", Network.CorrectNetworkFehlerMeldung("Datei fehlt"));
    }
}
