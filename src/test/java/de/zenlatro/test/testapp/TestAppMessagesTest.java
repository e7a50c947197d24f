/*
 * Drives the two message dialogs built by TestApp through DialogDriver. Each dialog call is
 * started so that its answer arrives later in a future, which leaves the test thread free to find
 * the window, inspect or press its buttons and then read the answer. DialogDriver.Init runs once
 * before any test and DialogDriver.CloseAll runs after each test. The class-wide timeout of 60
 * seconds bounds every wait.
 */
package de.zenlatro.test.testapp;

import static de.zenlatro.swing.widget.DialogDriver.Button;
import static de.zenlatro.swing.widget.DialogDriver.Click;
import static de.zenlatro.swing.widget.DialogDriver.Get;
import static de.zenlatro.swing.widget.DialogDriver.OnEdt;
import static de.zenlatro.swing.widget.DialogDriver.Start;
import static de.zenlatro.swing.widget.DialogDriver.WaitForWindow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.CompletableFuture;

import javax.swing.AbstractButton;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import de.zenlatro.core.message.Ergebnis;
import de.zenlatro.swing.widget.DialogDriver;
import de.zenlatro.swing.widget.SwingMessageDialog;

@Timeout(60)
class TestAppMessagesTest
{
    @BeforeAll
    static void Init()
    {
        DialogDriver.Init();
    }

    @AfterEach
    void Aufraeumen() throws Exception
    {
        DialogDriver.CloseAll();
    }

    /**
     * The caller's messages: three buttons give three answers; a message with one button hides
     * the other two and counts down before OK can be pressed.
     */
    @Test
    void MeldungenDerTestAppLiefernDenGedruecktenButton() throws Exception
    {
        // Start gives a CompletableFuture for the Ergebnis of SwingMessageDialog.Do, so this
        // thread goes on to look for the dialog's window instead of waiting for the answer.
        CompletableFuture<Ergebnis> frage = Start(() -> SwingMessageDialog.Do(TestApp.me_test1()));
        SwingMessageDialog dialog = WaitForWindow(SwingMessageDialog.class);
        assertEquals("Frage", dialog.getTitle());
        // The results of these two calls are discarded; they only look the Löschen and Abbrechen
        // buttons up.
        Button(dialog, "Löschen");
        Button(dialog, "Abbrechen");
        Click(Button(dialog, "Ignorieren"));
        // Pressing Ignorieren must give Ergebnis.Button2; Get takes the answer from the future of
        // the first dialog.
        assertEquals(Ergebnis.Button2, Get(frage));

        CompletableFuture<Ergebnis> hinweis = Start(() -> SwingMessageDialog.Do(TestApp.me_test2()));
        // The title filter picks the Hinweis dialog and not any other SwingMessageDialog window.
        SwingMessageDialog zweiter = WaitForWindow(SwingMessageDialog.class, d -> d.getTitle().equals("Hinweis"));
        // The OK button is matched by its text ending in " Sekunden", which is the countdown it
        // shows; the search runs on the event thread through OnEdt.
        AbstractButton ok = OnEdt(() -> DialogDriver.Find(zweiter, AbstractButton.class, b -> b.getText().endsWith(" Sekunden")));
        // While the countdown runs, the button must still be disabled.
        assertFalse(ok.isEnabled());
        // A null result from Find means the one-button message holds no Ignorieren button.
        assertTrue(OnEdt(() -> DialogDriver.Find(zweiter, AbstractButton.class, b -> b.getText().equals("Ignorieren")) == null));
        // Disposing the window closes it without any button being pressed, and that must come back
        // as Ergebnis.Escape.
        OnEdt(() -> {
            zweiter.dispose();
            return null;
        });
        assertEquals(Ergebnis.Escape, Get(hinweis));
    }
}
