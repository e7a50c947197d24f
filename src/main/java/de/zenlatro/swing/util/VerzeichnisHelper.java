/*
 * Checks and widens file system access rights for files and directory trees, choosing Windows or
 * Unix tools at run time. The check methods either walk the tree themselves with java.nio or hand
 * the path to platform-specific permission checkers. The Get...Command methods only build command
 * descriptions. SetPermissionForAll runs them, through PowerShell on Windows and through a sudo
 * dialog elsewhere.
 */
package de.zenlatro.swing.util;

import de.zenlatro.config.local.Config;
import de.zenlatro.config.local.LogHelper;
import de.zenlatro.core.file.CheckPermissionUnix;
import de.zenlatro.core.file.CheckPermissionWin;
import de.zenlatro.core.helper.ExHelper;
import de.zenlatro.core.helper.FileHelper;
import de.zenlatro.core.helper.ListHelper;
import de.zenlatro.core.lambda.ThrowingRunnable;
import de.zenlatro.core.verwaltung.UserInterfaceCore;
import de.zenlatro.swing.helper.SwingBasic;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class VerzeichnisHelper {

	/**
	 * Returns true as soon as the walk finds a path that is neither a symbolic link nor hidden and
	 * that the current process cannot both read and write. Returns false when every path passes,
	 * or when the walk fails, for example because the start path does not exist.
	 */
	public static boolean IsPermissionForMe(File file_or_dir) {
        Path startPath = file_or_dir.toPath();
        // Files.walk does not follow symbolic links by default, and try-with-resources closes the
        // directory stream; the whole tree is collected before any check.
        try (Stream<Path> stream = Files.walk(startPath)) {
            List<Path> filesAndDirs = stream.collect(Collectors.toList());
            for (Path path : filesAndDirs) {
                if (Files.isSymbolicLink(path) || isHidden(path) || canReadWrite(path)) {
                    continue; // Überspringen Sie symbolische Links, versteckte Dateien oder Dateien mit Lese-/Schreibrechten
                }
                return true;
            }
        } catch (IOException e) {
        	LogHelper.Error1("IsFilesWithoutPermission", e);
        }
        return false;
    }

    public static boolean IsPermissionForAll(File file_or_dir) {
    	if(Config.IsWindows())
    		return CheckPermissionWin.hasEveryoneWriteAccess(file_or_dir.getAbsolutePath());
    	else
    		return CheckPermissionUnix.hasEveryoneWriteAccess(file_or_dir.getAbsolutePath());
    }

    /**
     * Differs from IsPermissionForAll only off Windows, where the directory variant of the Unix
     * checker is called with true.
     */
    public static boolean IsPermissionDirForAll(File file_or_dir) {
    	if(Config.IsWindows())
    		return CheckPermissionWin.hasEveryoneWriteAccess(file_or_dir.getAbsolutePath());
    	else
    		return CheckPermissionUnix.hasEveryoneDirWriteAccess(file_or_dir.getAbsolutePath(), true);
    }
    
    private static boolean canReadWrite(Path path) {
        File file = path.toFile();
        if(file == null)
        	return true;
        return file.canRead() && file.canWrite();
    }
    
    private static boolean isHidden(Path path) {
        try {
            return Files.isHidden(path);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static String psQuote(String s) {
        // Each single quote, straight or typographic, is doubled ($0$0 repeats the match), because
        // PowerShell treats all of them as quotes inside a single-quoted string. For example, it's
        // becomes 'it''s'.
        return "'" + s.replaceAll("['\u2018\u2019\u201A\u201B]", "$0$0") + "'";
    }

    public static PowerShellCommandParam GetWinPermissionCommand(File file) {
        String path = psQuote(file.getAbsolutePath());

        PowerShellCommandParam param = new PowerShellCommandParam()
            .setBezeichnung("Zugriffsrechte setzen")
            .addCommand("Write-Host " + psQuote("Setze Zugriffsrechte für: " + file.getAbsolutePath()));

        // Unterschiedliche Berechtigungen, je nachdem ob es ein Verzeichnis oder eine Datei ist
        if (file.isDirectory()) {
            // S-1-1-0 is the well-known SID of the Everyone group, and F grants full control.
            // (OI)(CI) make the grant inherit to files and subfolders, /T applies it to the
            // existing tree, /C goes on past errors and /Q suppresses success messages.
            param.addCommand("icacls " + path + " /grant \"*S-1-1-0:(OI)(CI)F\" /T /C /Q");
        } else {
            param.addCommand("icacls " + path + " /grant \"*S-1-1-0:F\" /C /Q");
        }

        return param.setAdminWin(true);
    }

    public static SudoCommandParam GetUnixPermissionCommand(File file) {
        String path = file.getAbsolutePath();

        SudoCommandParam param = new SudoCommandParam()
            .SetBezeichnung("Zugriffsrechte setzen")
            .AddCommandArray(ListHelper.GetList(new String[]{"echo", "Setze Zugriffsrechte für: " + path}));

        // Unterschiedliche Berechtigungen, je nachdem ob es ein Verzeichnis oder eine Datei ist
        if (file.isDirectory()) {
        	// sudo
        	param.AddCommandArray(ListHelper.GetList(new String[]{"chmod", "-R", "777", path}));
        } else {
        	// 777 gives read, write and execute to owner, group and others; only directories get
        	// -R.
        	param.AddCommandArray(ListHelper.GetList(new String[]{"chmod", "777", path}));
        }
        return param.SetSudo(true);
    }

    public static void SetPermissionForAll(File checkDir) {
    	if (Config.IsWindows()) {
            PowerShellCommandParam param = GetWinPermissionCommand(checkDir);
            // The cast picks the ThrowingRunnable overload, and any failure goes to the user
            // interface's error display.
            ExHelper.Execute((ThrowingRunnable) () -> PowerShellHelper.StartPowershellCommand(param), (error) -> UserInterfaceCore.DoError(error));
    	}
    	else {
    		SudoCommandParam param = GetUnixPermissionCommand(checkDir);
    		SwingBasic.Run(()-> new SudoDialog(param).Start());
    	}
    }
    
    public static void main(String[] args) {
		LogHelper.LOG_DEBUG = true;
		File luxserver = new File("/Users/Shared/advoluxworkdir");
		System.out.println("all access to files and subdir: " + IsPermissionForAll(luxserver));
		System.out.println("all access to dir and subdir: " + IsPermissionDirForAll(luxserver));
	}
    
    public static void CreateDirAndSetAllPermissions(File dir) {
    	// Does nothing for null or for an existing directory, so rights are set only on a
    	// directory this call has just created. Nothing happens either when mkdirs fails.
    	if(dir == null)
    		return;
    	if(dir.exists())
    		return;
    	if(dir.mkdirs()) {
        	if(!Config.IsWindows())
        		FileHelper.SetAllPermissions(dir);
        }
    }
    
}
