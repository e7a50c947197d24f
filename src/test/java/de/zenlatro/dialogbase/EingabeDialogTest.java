/*
 * Drives TextEingabeDialog and PasswortEingabeDialog through DialogDriver. Each dialog call runs
 * through Start on another thread and yields a future, because the call blocks until the dialog
 * closes. The test waits for the window by its title, types and clicks as a user would, and
 * finally reads the result with Get. CloseAll after each test removes windows left open, so the
 * next title search finds only its own dialog.
 */
package de.zenlatro.dialogbase;

import static de.zenlatro.swing.widget.DialogDriver.Button;
import static de.zenlatro.swing.widget.DialogDriver.Click;
import static de.zenlatro.swing.widget.DialogDriver.Find;
import static de.zenlatro.swing.widget.DialogDriver.Get;
import static de.zenlatro.swing.widget.DialogDriver.OnEdt;
import static de.zenlatro.swing.widget.DialogDriver.Start;
import static de.zenlatro.swing.widget.DialogDriver.Type;
import static de.zenlatro.swing.widget.DialogDriver.WaitForWindow;
import static de.zenlatro.swing.widget.DialogDriver.WaitUntil;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.CompletableFuture;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import de.zenlatro.swing.widget.DialogDriver;
import de.zenlatro.swing.widget.SwingMessageDialog;

/**
 * Text and password input dialogs, typed into and confirmed as a user does.
 */
@Timeout(60)
class EingabeDialogTest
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
     * Waits for the open JDialog whose title equals the given one exactly.
     */
    private static JDialog Dialog(String titel) throws Exception
    {
        return WaitForWindow(JDialog.class, d -> titel.equals(d.getTitle()));
    }

    /**
     * The call of main: OK stays off for the preset and for an empty field; a changed number is
     * returned trimmed.
     */
    @Test
    void KundennummerWirdNurGeaendertUebernommen() throws Exception
    {
        CompletableFuture<String> eingabe = Start(() -> TextEingabeDialog.GetEingabe("Kundennummer bearbeiten",
                TextEingabeDialog.hinweis, "Kundennummer", "KIV-2009-12"));
        JDialog dialog = Dialog("Kundennummer bearbeiten");
        // The text dialog has a single text field, so the first one found is the input.
        JTextField feld = OnEdt(() -> Find(dialog, JTextField.class, f -> true));
        AbstractButton ok = Button(dialog, "Übernehmen");
        assertEquals("KIV-2009-12", OnEdt(feld::getText));
        assertFalse(ok.isEnabled());

        // Two backspaces turn "KIV-2009-12" into "KIV-2009-", which differs from the preset and
        // enables OK. Typing "12" then restores the preset and turns OK off again.
        Type(feld, "\b\b");
        WaitUntil(ok::isEnabled);
        Type(feld, "12");
        WaitUntil(() -> !ok.isEnabled());
        // The field is cleared on the event thread, and the typed backspace that follows gives the
        // dialog a key event on the empty field.
        OnEdt(() -> {
            feld.setText("");
            return null;
        });
        Type(feld, "\b");
        // A fixed pause instead of WaitUntil, because the state to confirm is OK staying off; the
        // 700 ms give any delayed check time to run.
        Thread.sleep(700);
        assertFalse(ok.isEnabled());

        // The blanks around the number must be trimmed from the returned "KIV-2010-01", and the
        // trimmed value differs from the preset, so OK turns on.
        Type(feld, " KIV-2010-01 ");
        WaitUntil(ok::isEnabled);
        Click(ok);
        assertEquals("KIV-2010-01", Get(eingabe));
    }

    @Test
    void ZahlEingabeLiefertIntegerUndAbbruchNull() throws Exception
    {
        CompletableFuture<Integer> zahl = Start(() -> TextEingabeDialog.GetEingabeInt("Anzahl", "", "Anzahl", 7));
        JDialog dialog = Dialog("Anzahl");
        JTextField feld = OnEdt(() -> Find(dialog, JTextField.class, f -> true));
        // The backspace removes the preset 7, so the field holds "42" and the dialog returns it as
        // an Integer.
        Type(feld, "\b42");
        AbstractButton ok = Button(dialog, "Übernehmen");
        WaitUntil(ok::isEnabled);
        Click(ok);
        assertEquals(42, Get(zahl));

        // Abbruch in the number dialog gives null, not the preset 7.
        CompletableFuture<Integer> abbruch = Start(() -> TextEingabeDialog.GetEingabeInt("Anzahl", "", "Anzahl", 7));
        Click(Button(Dialog("Anzahl"), "Abbruch"));
        assertNull(Get(abbruch));
    }

    /**
     * The call of main: the typed password is returned; Abbruch gives "".
     */
    @Test
    void PasswortWirdEingegeben() throws Exception
    {
        CompletableFuture<String> passwort = Start(() -> new PasswortEingabeDialog().SetPasswort("123456")
                .SetHinweis("Bitte geben Sie das neue Passwort für die Connection-API ein").GetPasswort());
        JDialog dialog = Dialog("Passwort eingeben");
        AbstractButton ok = Button(dialog, "Eingeben");
        // With only the preset in the field, Eingeben stays off until the password is changed.
        assertFalse(ok.isEnabled());
        // The page inside the JDialog is itself a PasswortEingabeDialog, so its fields can be
        // reached directly.
        PasswortEingabeDialog seite = OnEdt(() -> Find(dialog, PasswortEingabeDialog.class, p -> true));
        // The typed "7" lands after the preset "123456", which makes the expected "1234567".
        Type(seite.fm_BezeichnungEdit, "7");
        WaitUntil(ok::isEnabled);
        Click(ok);
        assertEquals("1234567", Get(passwort));

        CompletableFuture<String> abbruch = Start(() -> new PasswortEingabeDialog().GetPasswort());
        Click(Button(Dialog("Passwort eingeben"), "Abbruch"));
        // Abbruch in the password dialog gives "", unlike the number dialog's null.
        assertEquals("", Get(abbruch));
    }

    /**
     * With confirmation, a differing repeat keeps the dialog open behind a message; the matching
     * repeat is accepted.
     */
    @Test
    void BestaetigungMussGleichSein() throws Exception
    {
        CompletableFuture<String> passwort = Start(() -> new PasswortEingabeDialog().ShowBestätigung(true).GetPasswort());
        JDialog dialog = Dialog("Passwort eingeben");
        PasswortEingabeDialog seite = OnEdt(() -> Find(dialog, PasswortEingabeDialog.class, p -> true));
        AbstractButton ok = Button(dialog, "Eingeben");
        Type(seite.fm_BezeichnungEdit, "geheim");
        // The repeat differs from the password only by the trailing X.
        Type(seite.fm_BestaetigungEdit, "geheimX");
        WaitUntil(ok::isEnabled);
        Click(ok);
        // With a mismatch, OK brings up a SwingMessageDialog; after it is confirmed, the input
        // dialog must still be showing.
        SwingMessageDialog meldung = WaitForWindow(SwingMessageDialog.class);
        Click(Button(meldung, "OK"));
        assertTrue(dialog.isShowing());

        // The backspace removes the X so that both fields match. OK is already enabled, so there
        // is no state to wait for, and the pause lets the key take effect before the click.
        Type(seite.fm_BestaetigungEdit, "\b");
        Thread.sleep(700);
        Click(ok);
        assertEquals("geheim", Get(passwort));
    }
}
