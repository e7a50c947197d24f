/*
 * Tests the message dialog through its static calls, Do and Error. Each call runs through
 * DialogDriver.Start, whose future yields the call's result once the dialog closes. The test
 * meanwhile finds the window, reads its labels on the event thread and clicks its buttons. Error
 * is checked by mapping each exception type to the title and text it shows. The lock test installs
 * a MemoryClientManager so object and user names can be resolved.
 */
package de.zenlatro.swing.widget;

import static de.zenlatro.swing.widget.DialogDriver.Click;
import static de.zenlatro.swing.widget.DialogDriver.Get;
import static de.zenlatro.swing.widget.DialogDriver.OnEdt;
import static de.zenlatro.swing.widget.DialogDriver.Start;
import static de.zenlatro.swing.widget.DialogDriver.WaitForWindow;
import static de.zenlatro.swing.widget.DialogDriver.WaitUntil;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.WindowEvent;
import java.io.IOException;
import java.util.concurrent.CompletableFuture;

import javax.swing.AbstractButton;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import de.zenlatro.core.helper.LockState;
import de.zenlatro.core.helper.SilentCancelException;
import de.zenlatro.core.helper.ZenlatroException;
import de.zenlatro.core.helper.ZenlatroLockException;
import de.zenlatro.core.helper.ZenlatroSilentException;
import de.zenlatro.core.helper.ZenlatroXmlMemberException;
import de.zenlatro.core.message.Ergebnis;
import de.zenlatro.core.message.MessageInfo;
import de.zenlatro.core.message.Modus;
import de.zenlatro.core.network.helper.ZenlatroUID;
import de.zenlatro.jpa.network.Network;
import de.zenlatro.jpa.network.stub.MemoryClientManager;
import io.grpc.Status;
import persistent.QPtAkte;

/**
 * A dialog that never appears fails the test after 60 seconds instead of blocking.
 */
@Timeout(60)
class SwingMessageDialogTest
{
    @BeforeAll
    static void Init()
    {
        DialogDriver.Init();
    }

    @AfterEach
    void Aufraeumen() throws Exception
    {
        // Clearing the manager keeps the lock test's names from reaching other tests.
        Network.SetClientManager(null);
        DialogDriver.CloseAll();
    }

    /**
     * The "Ordner löschen" warning of main: button 1 counts down before it can be pressed, and the
     * pressed button is returned; closing the window returns Escape.
     */
    @Test
    void OrdnerLoeschenZaehltHerunterUndLiefertDenButton() throws Exception
    {
        // SetTimer(3) starts a countdown. While it runs, button 1 is disabled and shows the
        // seconds left. Only at the end does it read "Löschen" and become enabled.
        CompletableFuture<Ergebnis> ergebnis = Start(() -> SwingMessageDialog.Do(SwingMessageDialog.me_ordner_löschen("Testordner").SetTimer(3)));
        SwingMessageDialog dialog = WaitForWindow(SwingMessageDialog.class);
        assertEquals("Warnung", dialog.getTitle());
        assertEquals("Ordner löschen", OnEdt(() -> dialog.fm_TitelLabel.getText()));
        assertTrue(OnEdt(() -> dialog.fm_ContentLabel.getText()).contains("Testordner"));
        AbstractButton loeschen = dialog.fm_Button1;
        // The pattern allows leading blanks and exactly one digit before "Sekunden".
        assertTrue(OnEdt(() -> !loeschen.isEnabled() && loeschen.getText().matches("\\s*\\d Sekunden")));
        WaitUntil(() -> loeschen.isEnabled() && loeschen.getText().equals("Löschen"));
        Click(loeschen);
        assertEquals(Ergebnis.Button1, Get(ergebnis));

        // This second dialog has no timer. A WINDOW_CLOSING event acts like the user closing the
        // window, and Do must then return Escape.
        CompletableFuture<Ergebnis> geschlossen = Start(() -> SwingMessageDialog.Do(SwingMessageDialog.me_ordner_löschen("Testordner")));
        SwingMessageDialog zweiter = WaitForWindow(SwingMessageDialog.class);
        OnEdt(() -> {
            zweiter.dispatchEvent(new WindowEvent(zweiter, WindowEvent.WINDOW_CLOSING));
            return null;
        });
        assertEquals(Ergebnis.Escape, Get(geschlossen));
    }

    @Test
    void SonstButtonZeigtSichUndFuehrtAus() throws Exception
    {
        CompletableFuture<Boolean> gelaufen = new CompletableFuture<>();
        // SetSonstRun adds an extra button labelled "Später". Clicking it must run the given
        // action, which completes the future with true.
        Start(() -> SwingMessageDialog.Do(new MessageInfo("Akte", "Akte ablegen?", "Ja", Modus.Frage)
                .SetSonstRun("Später", () -> gelaufen.complete(true))));
        SwingMessageDialog dialog = WaitForWindow(SwingMessageDialog.class);
        Click(DialogDriver.Button(dialog, "Später"));
        assertTrue(Get(gelaufen));
    }

    /**
     * Shows SwingMessageDialog.Error(e), returns "title|text" of the dialog and presses its first
     * button. "" when no dialog came.
     */
    private static String Fehler(Throwable e) throws Exception
    {
        // Error runs on the driver's thread. If it has already returned after 300 ms, no dialog is
        // taken to have been shown and "" is returned.
        CompletableFuture<Object> fertig = Start(() -> {
            SwingMessageDialog.Error(e);
            return null;
        });
        Thread.sleep(300);
        if (fertig.isDone())
            return "";
        SwingMessageDialog dialog = WaitForWindow(SwingMessageDialog.class);
        // The text is read on the event thread. "|Drucken" is appended only when the print link is
        // visible, so callers can check for it.
        String text = OnEdt(() -> dialog.fm_TitelLabel.getText() + "|"
                + dialog.fm_ContentLabel.getDocument().getText(0, dialog.fm_ContentLabel.getDocument().getLength())
                + (dialog.fm_PrintLink.isVisible() ? "|Drucken" : ""));
        // Pressing button 1 closes the dialog. Get then waits until Error has returned, so the
        // next call starts clean.
        Click(dialog.fm_Button1);
        Get(fertig);
        return text;
    }

    @Test
    void ErrorOrdnetDieFehlerartenIhrenTextenZu() throws Exception
    {
        // Both silent exception kinds must return without showing any dialog.
        assertEquals("", Fehler(new SilentCancelException()));
        assertEquals("", Fehler(new ZenlatroSilentException("still")));

        // UNAVAILABLE gets the "Server" title, followed by the fixed text and then the status
        // description.
        String server = Fehler(Status.UNAVAILABLE.withDescription("Port 7070").asRuntimeException());
        assertTrue(server.startsWith("Server|"), server);
        assertTrue(server.contains("Der Server ist nicht erreichbar. Port 7070"), server);
        // a code without own text is an ordinary runtime error
        assertTrue(Fehler(Status.INTERNAL.asRuntimeException()).startsWith("Allgemeiner Fehler|"));

        // A read error gets its own title and a visible print link.
        String io = Fehler(new IOException("Permission denied"));
        assertTrue(io.startsWith("Lesefehler der Datei|") && io.endsWith("|Drucken"), io);

        String zenlatro = Fehler(new ZenlatroException("Akte gesperrt", "Die Akte ist abgelegt."));
        assertTrue(zenlatro.startsWith("Akte gesperrt|") && zenlatro.contains("Die Akte ist abgelegt."), zenlatro);
    }

    @Test
    void XmlFehlerNenntDateiUndGrund() throws Exception
    {
        // The file name, including its percent sign, must appear unchanged, together with the
        // reason after "Grund:".
        String xml = Fehler(new ZenlatroXmlMemberException("akte_100%.xml", "Element name fehlt"));
        assertTrue(xml.startsWith("Fehlerhafte XML-Datei|") && xml.contains("akte_100%.xml")
                && xml.contains("Grund: Element name fehlt"), xml);
    }

    /**
     * The lock message names the object and the user holding the lock, as the client manager
     * knows them, and the thread by name when the logged-in user holds it; without a client
     * manager the exception's own reason is shown.
     */
    @Test
    void SperreNenntObjektUndBenutzer() throws Exception
    {
        ZenlatroUID akte = new ZenlatroUID("akte-7");
        ZenlatroUID huber = new ZenlatroUID("person-huber");
        ZenlatroUID ich = new ZenlatroUID("person-ich");
        MemoryClientManager manager = new MemoryClientManager();
        manager.AddObject(akte, QPtAkte.class).SetText(5650, "Müller ./. Meier");
        manager.AddObject(huber, QPtAkte.class).SetText(5650, "RA Huber");
        manager.AddObject(ich, QPtAkte.class).SetText(5650, "Ich");
        manager.SetAnmeldeBearbeiter(ich);
        Network.SetClientManager(manager);

        // LockState is built with object, user, an empty text, session 4711 and thread 12. The
        // message must show the object and user texts from the manager plus Session: 4711 and
        // Thread: 12.
        LockState sperre = new LockState(akte, huber, "", 4711, 12);
        String text = Fehler(new ZenlatroLockException("Gesperrt", sperre));
        assertTrue(text.startsWith("Objekt in Bearbeitung|"), text);
        assertTrue(text.contains("Objekt: Müller ./. Meier") && text.contains("User: RA Huber")
                && text.contains("Session: 4711") && text.contains("Thread: 12"), text);
        // When the logged-in user holds the lock and the id is a live thread's, the thread is
        // shown by name instead of by number.
        text = Fehler(new ZenlatroLockException("Gesperrt", new LockState(akte, ich, "", 4711, Thread.currentThread().getId())));
        assertTrue(text.contains("User: Ich") && text.contains("Thread: " + Thread.currentThread().getName()), text);

        // With no manager to resolve names, the message falls back to the exception's own reason,
        // "Gesperrt".
        Network.SetClientManager(null);
        assertTrue(Fehler(new ZenlatroLockException("Gesperrt", sperre)).contains("Gesperrt"));
    }
}
