/*
 * Starts a PowerShellCommandParam in one of two ways. Without elevation it runs a PowershellDialog
 * in the current process. When elevation is requested, it saves the parameters to a JSON file and
 * starts PowershellDialog through ClassLauncher, pointing it at that file. A main method runs the
 * console path for a fixed directory.
 */
package de.zenlatro.swing.util;

import de.zenlatro.config.local.Config;
import de.zenlatro.core.helper.ClassLaunchParam;
import de.zenlatro.core.helper.ClassLauncher;
import de.zenlatro.core.helper.FileHelper;
import de.zenlatro.core.helper.GsonHelper;
import de.zenlatro.core.helper.ListHelper;
import de.zenlatro.swing.helper.SwingBasic;

import java.io.File;
import java.io.IOException;

public class PowerShellHelper {
	
	public static void StartPowershellCommand(PowerShellCommandParam param) throws IOException
	{
			
		   
            if(param.IsWinAdmin())
            {
                
                // The whole command set goes into JSON because only this file's path is handed to
                // the launched class, as the -paramfile argument.
                File param_file = FileHelper.GetUniqueFile(Config.GetTempDir(), "pcommand.json");
                FileHelper.SaveFileText(GsonHelper.GetGsonString(param), param_file);
                
                ClassLaunchParam launchParam = new ClassLaunchParam();
                launchParam.mainclass = "de.zenlatro.swing.util.PowershellDialog";
                launchParam.win_admin=true;
                // The path is wrapped in double quotes so it stays one argument even when it
                // contains spaces.
                launchParam.args=ListHelper.GetList("-paramfile","\""+param_file.getAbsolutePath()+"\"");
                
                new ClassLauncher(launchParam).Start();
                
            }
            else
            {
            // Without elevation the dialog is built here and started through SwingBasic.Run.
            PowershellDialog dialog = new PowershellDialog(param);
            SwingBasic.Run(() -> dialog.Start());
            }
        
		
	}
	
	
public static void main(String[] args) throws IOException {
	
	File luxserver = new File("C:\\Users\\Testnutzer\\luxwork");
	PowershellDialog.StartConsole(VerzeichnisHelper.GetWinPermissionCommand(luxserver).setConsole(true),false);
	
	// Pauses 3000 ms before main returns.
	Config.Sleep(3000L);
}	
	
}
