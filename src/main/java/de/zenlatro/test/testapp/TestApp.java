/*
 * Starts one test page chosen by class name. main sets up layout defaults, configuration, logging
 * and the Swing style, then opens the page on the Swing thread and exits after it returns. The
 * first argument names a class in de.zenlatro.test.testapp and defaults to TestLabelCombo.
 */
package de.zenlatro.test.testapp;

import de.zenlatro.config.local.Config;
import de.zenlatro.config.local.LogHelper;
import de.zenlatro.core.config.LocalConfig;
import de.zenlatro.core.message.MessageInfo;
import de.zenlatro.core.message.Modus;
import de.zenlatro.swing.helper.SwingBasic;
import de.zenlatro.swing.helper.SwingSizeHelper;
import de.zenlatro.swing.widget.base.SwingMyFramePage;

import javax.swing.UnsupportedLookAndFeelException;

import net.miginfocom.layout.PlatformDefaults;
import net.miginfocom.swing.SwingComponentWrapper;

public class TestApp
{
    static 
    {
        // Runs when the class loads, before main builds any MigLayout, so visual padding is off
        // for every layout.
        SwingComponentWrapper.setVisualPaddingEnabled(false);
    }
    

	private static String s_page = "TestLabelCombo"; // page class in this package, from the first argument

	public static void main(String[] Args) throws UnsupportedLookAndFeelException
	{
	    if (Args.length > 0)
	        s_page = Args[0];
	    PlatformDefaults.setPlatform(2);
		LocalConfig.LoadConfig();
		SwingBasic.Init();
		LogHelper.Init();
		SwingSizeHelper.GetScaleInt(1);
		SwingBasic.SetZenlatroStyle();
        Config.Sleep(2000);

		// RunAndWait blocks until StartDialog returns; only then is exit printed and
		// SwingBasic.Exit called.
		SwingBasic.RunAndWait(()->StartDialog());
		System.out.println("exit");
		SwingBasic.Exit();
	}
	
	static MessageInfo me_test()
	{
		return new MessageInfo("Bitte beantworten","Der neue <b>Button</b> ist da. Gefällt er Ihnen oder eher nicht","Gefällt","Abbrechen", Modus.Fehler);
	}
	static MessageInfo me_test1()
	{
		return new MessageInfo("Bitte beantworten",
				"Möchten Sie <b>wirklich</b> alle Akten, Personen und Dokumente aus der Datenbank löschen?","Löschen","Ignorieren","Abbrechen", Modus.Frage);
	}

	static MessageInfo me_test2()
	{
		MessageInfo me = new MessageInfo("Bitte beantworten",
				"Das ist nur ein <b>Hinweis</b> mit dem Sie alle Akten, Personen und Dokumente aus der Datenbank lesen können?","OK", Modus.Hinweis);
		me.SetPrintMessage("test");
		me.SetTimer(10);
		return me;
	}
	
	
	
	private static void StartDialog()
	{
	    try
	    {
	    LocalConfig.SaveConfig();
	    // The page needs an accessible no-argument constructor and must extend SwingMyFramePage.
	    // Reflection failures become a RuntimeException, while a class of the wrong type fails at
	    // the cast.
	    SwingMyFramePage dialog = (SwingMyFramePage) Class.forName("de.zenlatro.test.testapp." + s_page).getDeclaredConstructor().newInstance();
        dialog.Exec();
	    } catch (ReflectiveOperationException e)
	    {
	        throw new RuntimeException(e);
	    }
	}
}
