/*
 * Shows the wait window on the event thread, then sets its progress and hides it from the test
 * thread, polling the window's fields until each change has taken effect. DialogDriver is set up
 * once for the class and closes leftover windows after each test.
 */
package de.zenlatro.swing.helper;

import static de.zenlatro.swing.widget.DialogDriver.OnEdt;
import static de.zenlatro.swing.widget.DialogDriver.WaitForWindow;
import static de.zenlatro.swing.widget.DialogDriver.WaitUntil;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import de.zenlatro.swing.widget.DialogDriver;

@Timeout(60)
class BitteWartenWindowTest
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
     * As main drives it: shown with a range of 10 on the event thread, counted up and hidden from
     * another thread.
     */
    @Test
    void BitteWartenZaehltUndVerschwindet() throws Exception
    {
        OnEdt(() -> {
            BitteWartenWindow.Show("Bitte warten sie auf die Vorbereitung der Druckvorlage.", 10);
            return null;
        });
        BitteWartenWindow fenster = WaitForWindow(BitteWartenWindow.class);
        // Called from the test thread, so the value may reach the progress bar later; WaitUntil
        // polls instead of asserting once.
        BitteWartenWindow.SetCurrent(5);
        WaitUntil(() -> fenster.fm_progressbar.getValue() == 5 && fenster.fm_progressbar.getMaximum() == 10
                && fenster.fm_hinweis.getText().contains("Druckvorlage"));
        BitteWartenWindow.Hide();
        // Hiding is likewise checked by polling until the window stops showing.
        WaitUntil(() -> !fenster.isShowing());
    }
}
