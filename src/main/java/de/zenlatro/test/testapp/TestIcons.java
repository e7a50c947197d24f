/*
 * Launches the icons overview page: after loading the local configuration and setting up Swing, it
 * builds and runs the dialog, then exits.
 */
package de.zenlatro.test.testapp;

import de.zenlatro.config.local.Config;
import de.zenlatro.core.config.LocalConfig;
import de.zenlatro.swing.helper.SwingBasic;

public class TestIcons
    extends Ui_TestIcons
{
  static
  {
    // Runs once when the class loads, so the configuration is present before main starts.
    LocalConfig.LoadConfig();
  }

  public static void main(String[] args)
  {
    SwingBasic.Init();
    SwingBasic.SetZenlatroStyle();

    Config.Sleep(2000);

    SwingBasic.RunAndWait(() -> StartDialog());
    System.out.println("exit");
    SwingBasic.Exit();
  }

  public static void StartDialog()
  {
    TestIcons dialog = new TestIcons();
    dialog.Exec();
  }

  public TestIcons()
  {
    SetFrameTitel("Übersicht der Icons");
  }
}
