/*
 * Offers, on Linux only, to install a font package when a fixed font family is missing, and
 * remembers a wish not to be asked again. CheckVerdana runs its checks in a fixed order: the
 * platform, then the stored opt-out, then the font lookup, and only then a three-button dialog.
 * Choosing to install builds a root shell command list. The calling thread then blocks on a latch
 * until the console or dialog that runs it has finished.
 */
package de.zenlatro.swing.util;

import de.zenlatro.config.local.Config;
import de.zenlatro.core.config.LocalConfig;
import de.zenlatro.core.helper.ExHelper;
import de.zenlatro.core.helper.ListHelper;
import de.zenlatro.core.message.Ergebnis;
import de.zenlatro.core.message.MessageInfo;
import de.zenlatro.core.message.Modus;
import de.zenlatro.swing.helper.SwingBasic;
import de.zenlatro.swing.widget.SwingMessageDialog;

import java.awt.GraphicsEnvironment;
import java.util.concurrent.CountDownLatch;

public class VerdanaFontChecker {
	
    public static void main(String[] args) {
        // Prüfen, ob Verdana installiert ist
        if (IsFontInstalled("Verdana")) {
            System.out.println("Verdana ist bereits installiert.");
        } else {
            System.out.println("Verdana ist nicht installiert.");
        }
    }

    public static boolean IsVerdanaInstalled() {
    	return IsFontInstalled("Verdana");
    }
    
    /**
     * Compares case-insensitively against the family names of the local graphics environment and
     * stops at the first hit.
     */
    public static boolean IsFontInstalled(String fontName) {
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        String[] fonts = ge.getAvailableFontFamilyNames();
        for (String font : fonts) {
            if (font.equalsIgnoreCase(fontName)) {
                return true;
            }
        }
        return false;
    }
    
    public static boolean IsNoQuestion() {
    	// Only the exact stored value "JA" counts as opted out; any other value lets the question
    	// appear.
    	return LocalConfig.GetText("NO_VERDANA_FONT_CHECK").equals("JA");
    }
    public static void SetNoQuestion(boolean no_question) {
    	LocalConfig.SetText("NO_VERDANA_FONT_CHECK", no_question ? "JA" : "NEIN");
    	// Saving at once makes the choice survive a restart.
    	LocalConfig.SaveConfig();
    }
    
    static MessageInfo me_frage_install() {
        String titel = "Verdana und Arial";
        String ne_html = 
        		"<p style=\"margin-bottom:6px;\">"
        		+ "Auf diesem Rechner sind die Fonts 'Verdana' und 'Arial' nicht installiert."
        		+ "\nZenlatro verwendet diese Fonts als Standard für den MailViewer."
        		+ "</p>\n"
        		+ "<p>Möchte Sie diese Fonts jetzt installieren?</p>\n"
        		;
        MessageInfo me = new MessageInfo(titel, ne_html, "Installieren", "Später", "Nicht mehr fragen", Modus.Frage);
        me.SetExtraSize(30);
        return me;
    }

    public static void CheckVerdana() {
    	if(!Config.IsLinux())
    		return; // keine Prüfung
    	if(IsNoQuestion())
    		return;
    	if(IsVerdanaInstalled())
    		return;
    	Ergebnis ergebnis = SwingMessageDialog.Do(me_frage_install());
    	// Button3 stores the opt-out and Button1 starts the installation. Any other result, such
    	// as postponing, leaves everything for the next call.
    	if(ergebnis == Ergebnis.Button3)
    		SetNoQuestion(true);
    	else if(ergebnis == Ergebnis.Button1) {
        	SudoCommandParam param = GetInstallParam();
        	// The latch turns both launch paths into one blocking wait. The console path releases
        	// it as soon as the console has been started, and the dialog path only when the dialog
        	// closes.
        	CountDownLatch latch = new CountDownLatch(1);
        	if(param.IsBash()) {
        		SudoDialog.StartConsole(param, true);
        		latch.countDown();
        	} else
        		SwingBasic.RunAndWait(()->new SudoDialog(GetInstallParam())
        				.ConnectClose(()-> latch.countDown())
        				.Start());
        	ExHelper.Execute(()-> latch.await());
    	}
    }
    
    /**
     * Refreshes the package lists, installs the font installer package and then rebuilds the font
     * cache with fc-cache, all run through bash under sudo.
     */
    static SudoCommandParam GetInstallParam() {
        return new SudoCommandParam()
           	.AddCommand("apt update")
           	.AddCommand("apt install ttf-mscorefonts-installer")
           	.AddCommand("fc-cache -f -v")
           	.SetBezeichnung("Installiere Microsoft Fonts")
           	.SetBash(true)
           	.SetSudo(true)
           	;
    }

    @SuppressWarnings("unused")
	private static SudoCommandParam GetChmodDir() {
        return new SudoCommandParam()
        	.AddCommandArray(ListHelper.GetList(new String[]{"chmod", "-R", "777", "/home/testuser"}))
        	.AddCommandArray(ListHelper.GetList(new String[]{"chmod", "-R", "777", "/home/testuser/Dokumente"}))
        	.AddCommandArray(ListHelper.GetList(new String[]{"chmod", "-R", "777", "/home/testuser/Musik"}))
            .SetBezeichnung("Testkonsole")
            .SetSudo(true)
            ;
    }
}
