/*
 * Checks that the please-wait dialog and its helper close reliably. The modal WarteDialog is held
 * open by a task blocked on a latch and must close once the latch is released. The
 * WarteDialogHelper tests close the dialog right after starting it, before it can be built, and
 * then check after a short wait that no WarteDialog is showing.
 */
package de.zenlatro.swing.widget;

import static de.zenlatro.swing.widget.DialogDriver.Get;
import static de.zenlatro.swing.widget.DialogDriver.IsShowing;
import static de.zenlatro.swing.widget.DialogDriver.OnEdt;
import static de.zenlatro.swing.widget.DialogDriver.Start;
import static de.zenlatro.swing.widget.DialogDriver.WaitForWindow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import de.zenlatro.swing.widget.base.SwingMyWizard;

/**
 * Please-wait windows around running work.
 */
@Timeout(60)
class WarteDialogTest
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
     * Set modal, the dialog stays while its task runs and closes itself when the task ends.
     */
    @Test
    void WarteDialogSchliesstSichMitDerAufgabe() throws Exception
    {
        // The latch keeps the task running until the test releases it. This lets the test see that
        // Exec has not returned after 300 ms.
        CountDownLatch arbeit = new CountDownLatch(1);
        CompletableFuture<SwingMyWizard.ReturnCode> code = Start(() -> {
            WarteDialog warte = new WarteDialog().SetText("Bitte warten")
                .SetSessionTask(() -> {
                    try
                    {
                        arbeit.await();
                    }
                    catch (InterruptedException e)
                    {
                    }
                });
            // Exec has to block until the task ends, which the modal setting is expected to
            // provide.
            warte.SetModal(true);
            return warte.Exec();
        });
        WarteDialog dialog = WaitForWindow(WarteDialog.class);
        assertEquals("Bitte warten", OnEdt(dialog.fm_BusyLabel::getText));
        Thread.sleep(300);
        assertFalse(code.isDone());
        arbeit.countDown();
        assertEquals(SwingMyWizard.ReturnCode.ok, Get(code));
        assertFalse(IsShowing(WarteDialog.class));
    }

    /**
     * Work that ends before the dialog got built still closes it.
     */
    @Test
    void WarteDialogHelperSchliesstAuchNachKurzerArbeit() throws Exception
    {
        // Close comes immediately after Start, before the dialog can have been built. After half a
        // second, no wait dialog may be left showing.
        WarteDialogHelper.Start("Import", "Bitte warten");
        WarteDialogHelper.Close();
        Thread.sleep(500);
        assertFalse(IsShowing(WarteDialog.class));
    }

    /**
     * A second start before the dialog got built opens no second one, so one close ends the wait.
     */
    @Test
    void WarteDialogHelperSchliesstNachDoppeltemStart() throws Exception
    {
        // All three calls run inside one event-thread task, so the dialog cannot be built between
        // them.
        OnEdt(() -> {
            WarteDialogHelper.Start("Import", "Bitte warten");
            WarteDialogHelper.Start("Import", "Bitte warten");
            WarteDialogHelper.Close();
            return null;
        });
        Thread.sleep(500);
        assertFalse(IsShowing(WarteDialog.class));
    }
}
