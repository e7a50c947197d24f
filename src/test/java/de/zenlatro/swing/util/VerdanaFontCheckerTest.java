/*
 * Runs VerdanaFontChecker.CheckVerdana on its own thread, because it shows three modal message
 * dialogs one after another. The test thread answers each of them with Button1, joins the thread
 * and then reads the clipboard. The test is skipped unless the system is Linux, Verdana is
 * missing, the question is not switched off, and none of the listed terminals exists in /usr/bin.
 */
package de.zenlatro.swing.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.io.File;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import de.zenlatro.config.local.Config;
import de.zenlatro.core.helper.ClipboardHelper;
import de.zenlatro.swing.widget.DialogDriver;

class VerdanaFontCheckerTest
{
    @BeforeAll
    static void Init()
    {
        DialogDriver.Init();
    }

    /**
     * Without a terminal the install commands end in the clipboard; nothing is installed.
     */
    @Test
    @Timeout(60)
    void InstallierenOhneTerminalKopiertDenAptBefehl() throws Exception
    {
        assumeTrue(Config.IsLinux() && !VerdanaFontChecker.IsVerdanaInstalled() && !VerdanaFontChecker.IsNoQuestion());
        for (String terminal : new String[] { "x-terminal-emulator", "gnome-terminal", "konsole" })
            assumeFalse(new File("/usr/bin/" + terminal).exists(), "a terminal would really run apt");
        Thread pruefen = new Thread(VerdanaFontChecker::CheckVerdana);
        pruefen.start();

        // The dialogs come in this order: the question whether to install, the notice that no
        // terminal emulator was found, and the notice about the clipboard.
        String frage = FensterTreiber.Antworte("Button1");
        String fehler = FensterTreiber.Antworte("Button1");
        String kopieren = FensterTreiber.Antworte("Button1");
        assertTrue(frage.contains("nicht installiert"), frage);
        assertTrue(fehler.contains("Terminalemulator"), fehler);
        assertTrue(kopieren.contains("Zwischenablage"), kopieren);
        // Joining first makes sure the clipboard has been written before it is read.
        pruefen.join();

        assertEquals("sudo apt update\nsudo apt install ttf-mscorefonts-installer\nsudo fc-cache -f -v", ClipboardHelper.GetClipboardInfo().m_text);
    }
}
