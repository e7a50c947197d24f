/*
 * Drives a plain dialog, a tab dialog and a wizard, each built from TextXPage pages whose name
 * field and status combo decide validity. Each test starts Exec through DialogDriver, whose future
 * yields the ReturnCode. It then types or selects on the event thread and checks how the OK, Next
 * and Back buttons and the declaration label follow validity. The last test only checks that a
 * frame without an OK button accepts a page button text.
 */
package de.zenlatro.swing.widget.base;

import static de.zenlatro.swing.widget.DialogDriver.Button;
import static de.zenlatro.swing.widget.DialogDriver.Click;
import static de.zenlatro.swing.widget.DialogDriver.Get;
import static de.zenlatro.swing.widget.DialogDriver.OnEdt;
import static de.zenlatro.swing.widget.DialogDriver.Start;
import static de.zenlatro.swing.widget.DialogDriver.Type;
import static de.zenlatro.swing.widget.DialogDriver.WaitForWindow;
import static de.zenlatro.swing.widget.DialogDriver.WaitUntil;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.CompletableFuture;

import javax.swing.AbstractButton;
import javax.swing.JTabbedPane;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import de.zenlatro.swing.widget.DialogDriver;
import de.zenlatro.swing.widget.util.NextInfo;

/**
 * Dialog, tab dialog and wizard built by a caller from validating TextXPages.
 */
@Timeout(60)
class SwingMyDialogsTest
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
     * The status combo is changed on the event thread, and validation reacts to that selection.
     */
    private static void Status(TextXPage seite, String status) throws Exception
    {
        OnEdt(() -> {
            seite.fm_comboBox1.setSelectedItem(status);
            return null;
        });
    }

    /**
     * OK is off with the reason in the title while the name is blank or the status is
     * "Rechtsanwalt", and on once the page is valid.
     */
    @Test
    void DialogPrueftSeiteVorOk() throws Exception
    {
        TextXPage seite = OnEdt(TextXPage::new);
        // InitDialog sets "Kanzlei bearbeiten" as the title and "Speichern" as the OK button text,
        // which is why the button is looked up by that text.
        CompletableFuture<SwingMyWizard.ReturnCode> code = Start(() -> seite.InitDialog("Kanzlei bearbeiten", "Speichern").Exec());
        SwingMyDialog dialog = WaitForWindow(SwingMyDialog.class);
        AbstractButton ok = Button(dialog, "Speichern");
        assertFalse(ok.isEnabled());
        // While the page is invalid, the declaration label shows the reason. Once the page is
        // valid, it shows the page's description again.
        assertEquals("Bitte geben Sie den Namen ein", OnEdt(dialog.fm_DeclarationLabel::getText));

        Type(seite.fm_textField, "Huber");
        // Validation follows typing, so the test waits for OK instead of checking at once.
        WaitUntil(ok::isEnabled);
        assertEquals("Name und Anschrift der Kanzlei", OnEdt(dialog.fm_DeclarationLabel::getText));
        Status(seite, "Rechtsanwalt");
        // Choosing "Rechtsanwalt" invalidates the page even though the name is filled, and turns
        // OK off again.
        assertFalse(ok.isEnabled());
        assertEquals("Bitte geben nicht Rechtsanwalt ein", OnEdt(dialog.fm_DeclarationLabel::getText));
        Status(seite, "Notar");
        Click(ok);
        assertEquals(SwingMyWizard.ReturnCode.ok, Get(code));
        // After OK, GetText yields the selected status, here "Notar".
        assertEquals("Notar", seite.GetText());
    }

    /**
     * OK waits for every tab, not only the shown one.
     */
    @Test
    void TabDialogPrueftAlleSeiten() throws Exception
    {
        TextXPage kanzlei = OnEdt(TextXPage::new);
        TextXPage zweigstelle = OnEdt(TextXPage::new);
        CompletableFuture<SwingMyWizard.ReturnCode> code = Start(() -> {
            SwingMyTabDialog dialog = new SwingMyTabDialog()
            {
            };
            dialog.AddPage(kanzlei, "Kanzlei");
            dialog.AddPage(zweigstelle, "Zweigstelle");
            return dialog.Exec();
        });
        SwingMyTabDialog dialog = WaitForWindow(SwingMyTabDialog.class);
        AbstractButton ok = Button(dialog, "Übernehmen");
        Type(kanzlei.fm_textField, "Huber");
        // After a short wait OK is still off, because the second tab has no name yet.
        Thread.sleep(300);
        assertFalse(ok.isEnabled());
        OnEdt(() -> {
            // Switches to the second tab before typing there, so that tab's field is the one
            // showing.
            DialogDriver.Find(dialog, JTabbedPane.class, t -> true).setSelectedIndex(1);
            return null;
        });
        Type(zweigstelle.fm_textField, "Meier");
        WaitUntil(ok::isEnabled);
        Click(ok);
        assertEquals(SwingMyWizard.ReturnCode.ok, Get(code));

        CompletableFuture<SwingMyWizard.ReturnCode> abbruch = Start(() -> {
            SwingMyTabDialog zweiter = new SwingMyTabDialog()
            {
            };
            zweiter.AddPage(new TextXPage(), "Kanzlei");
            return zweiter.Exec();
        });
        // The predicate skips the first tab dialog in case its window is still found.
        Click(Button(WaitForWindow(SwingMyTabDialog.class, d -> d != dialog), "Abbruch"));
        assertEquals(SwingMyWizard.ReturnCode.cancel, Get(abbruch));
    }

    /**
     * Next only for a valid page, Back not on the first one, Fertigstellen on the last.
     */
    @Test
    void AssistentFuehrtDurchDieSeiten() throws Exception
    {
        TextXPage kanzlei = OnEdt(TextXPage::new);
        TextXPage zweigstelle = OnEdt(TextXPage::new);
        CompletableFuture<SwingMyWizard.ReturnCode> code = Start(() -> {
            SwingMyWizard wizard = new SwingMyWizard()
            {
            };
            wizard.AddPage(kanzlei, "Kanzlei");
            wizard.AddPage(zweigstelle, "Zweigstelle");
            return wizard.Exec();
        });
        SwingMyWizard wizard = WaitForWindow(SwingMyWizard.class);
        AbstractButton weiter = Button(wizard, "Weiter");
        AbstractButton zurueck = Button(wizard, "Zurück");
        // On the empty first page, Next is off because the page is invalid, and Back is off
        // because there is no earlier page.
        assertFalse(weiter.isEnabled());
        assertFalse(zurueck.isEnabled());
        Type(kanzlei.fm_textField, "Huber");
        WaitUntil(weiter::isEnabled);
        Click(weiter);

        // On the last page, Back is on and Next reads "Fertigstellen". It stays off until the page
        // is valid, and "Rechtsanwalt" keeps it off.
        assertTrue(OnEdt(() -> wizard.GetCurrentPage() == zweigstelle && zurueck.isEnabled()));
        assertEquals("Fertigstellen", OnEdt(weiter::getText));
        assertFalse(weiter.isEnabled());
        Status(zweigstelle, "Rechtsanwalt");
        assertFalse(weiter.isEnabled());
        Status(zweigstelle, "Notar");
        assertTrue(weiter.isEnabled());
        Click(weiter);
        assertEquals(SwingMyWizard.ReturnCode.ok, Get(code));
    }

    /**
     * A page's button text in a frame without an OK button changes nothing and throws nothing.
     */
    @Test
    void RahmenOhneOkKnopfPrueftSeiteMitKnopftext() throws Exception
    {
        SwingMyFrame rahmen = OnEdt(() -> new SwingMyFrame(true));
        SwingMyPage seite = OnEdt(() -> new SwingMyPage()
        {
            @Override
            public String GetTitel()
            {
                return "Kanzlei";
            }

            @Override
            public void GetNextInfo(NextInfo next_info)
            {
                next_info.SetButtonText("Speichern");
            }
        });
        // Passes when AddPage and OnPageChanged return without throwing, even though the page sets
        // a button text the frame has no button for.
        OnEdt(() -> {
            rahmen.AddPage(seite);
            rahmen.OnPageChanged(seite);
            return null;
        });
    }
}
