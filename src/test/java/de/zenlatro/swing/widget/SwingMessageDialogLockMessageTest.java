package de.zenlatro.swing.widget;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;

import javax.swing.SwingUtilities;
import javax.swing.text.Document;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import de.zenlatro.core.helper.LockState;
import de.zenlatro.core.helper.ZenlatroLockException;
import de.zenlatro.core.network.helper.ZenlatroUID;
import de.zenlatro.jpa.network.Network;
import de.zenlatro.jpa.network.stub.MemoryClientManager;
import persistent.QPtAkte;

class SwingMessageDialogLockMessageTest
{
    @AfterEach
    void Abmelden()
    {
        Network.SetClientManager(null);
    }

    /**
     * Zeigt die Sperrmeldung wie jeder Fehler über Error, liest den Text und schließt den Dialog.
     */
    private static String Meldung(ZenlatroLockException e) throws Exception
    {
        Thread zeigen = new Thread(() -> SwingMessageDialog.Error(e));
        zeigen.start();
        String[] text = { null };
        while (text[0] == null)
        {
            Thread.sleep(20);
            SwingUtilities.invokeAndWait(() ->
            {
                for (Window window : Window.getWindows())
                {
                    if (window instanceof SwingMessageDialog dialog && dialog.isVisible())
                    {
                        try
                        {
                            Document document = dialog.fm_ContentLabel.getDocument();
                            text[0] = document.getText(0, document.getLength());
                        }
                        catch (Exception fehler)
                        {
                            throw new IllegalStateException(fehler);
                        }
                        dialog.fm_Button1.doClick();
                    }
                }
            });
        }
        zeigen.join();
        return text[0];
    }

    @Test
    @Timeout(20)
    void SperrmeldungNenntObjektUndInhaber() throws Exception
    {
        MemoryClientManager manager = new MemoryClientManager();
        ZenlatroUID akte = new ZenlatroUID("sperre-akte");
        ZenlatroUID ich = new ZenlatroUID("sperre-ich");
        manager.AddObject(akte, QPtAkte.class).SetText(5650, "Müller ./. Meier");
        manager.AddObject(ich, Object.class).SetText(5650, "Anna Anwältin");
        manager.SetAnmeldeBearbeiter(ich);
        Network.SetClientManager(manager);

        String text = Meldung(new ZenlatroLockException("gesperrt",
                new LockState(akte, ich, "", 4711, Thread.currentThread().getId())));
        assertTrue(text.contains("Objekt: Müller ./. Meier"), text);
        assertTrue(text.contains("User: Anna Anwältin"), text);
        assertTrue(text.contains("Session: 4711"), text);
        // die Sperre hält der angemeldete Bearbeiter: sein Thread wird mit Namen genannt
        assertTrue(text.contains("Thread: " + Thread.currentThread().getName()), text);

        // ein Objekt, das der Server nicht kennt: nur der Grund der Sperre
        text = Meldung(new ZenlatroLockException("Akte ist gesperrt",
                new LockState(new ZenlatroUID("sperre-fehlt"), ich, "", 1, 1)));
        assertEquals("Akte ist gesperrt", text.trim());
    }
}
