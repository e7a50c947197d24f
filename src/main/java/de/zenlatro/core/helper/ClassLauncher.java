/*
 * Builds one command line and starts it with ProcessBuilder, sharing this process's console
 * streams. On the elevated path, the whole java call is packed into one argument string inside a
 * PowerShell Start-Process script. Otherwise java, the class path, the main class and each
 * argument go as separate process arguments, with no shell in between.
 */
package de.zenlatro.core.helper;

import de.zenlatro.config.local.Config;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * Starts a class of this program in a new JVM with the same Java and class path. With win_admin
 * on Windows the JVM is started elevated through PowerShell (Start-Process -Verb RunAs, the user
 * confirms the UAC prompt). The arguments are passed as given, so quotes the caller put around an
 * argument reach the new program.
 */
public class ClassLauncher
{
    private final ClassLaunchParam m_param;

    public ClassLauncher(ClassLaunchParam param)
    {
        m_param = param;
    }

    /**
     * Returns once the process is started; it does not wait for its end.
     */
    public void Start() throws IOException
    {
        String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
        String classpath = System.getProperty("java.class.path");

        List<String> command = new ArrayList<>();
        // win_admin is ignored off Windows, which takes the plain path below.
        if (m_param.win_admin && Config.IsWindows())
        {
            StringBuilder arguments = new StringBuilder();
            // The class path is wrapped in double quotes because Start-Process receives one
            // string, and a space in a path would split it. The arguments are then appended with
            // single spaces and no quoting.
            arguments.append("-cp \"").append(classpath).append("\" ").append(m_param.mainclass);
            for (String arg : m_param.args)
                arguments.append(' ').append(arg);
            // Example: PsQuote of it's gives 'it''s', so a quote in the path or arguments cannot
            // end the PowerShell string early.
            String script = "Start-Process -FilePath " + PsQuote(java)
                    + " -ArgumentList " + PsQuote(arguments.toString()) + " -Verb RunAs";
            // Encoded as UTF-16LE Base64, so no quoting of the Windows command line can break it.
            String encoded = Base64.getEncoder().encodeToString(script.getBytes(StandardCharsets.UTF_16LE));
            command.add("powershell.exe");
            command.add("-NoProfile");
            command.add("-ExecutionPolicy");
            command.add("Bypass");
            command.add("-EncodedCommand");
            command.add(encoded);
        }
        else
        {
            command.add(java);
            command.add("-cp");
            command.add(classpath);
            command.add(m_param.mainclass);
            command.addAll(m_param.args);
        }
        new ProcessBuilder(command).inheritIO().start();
    }

    /**
     * PowerShell single-quoted string: 'a''b' for a'b.
     */
    private static String PsQuote(String text)
    {
        return "'" + text.replace("'", "''") + "'";
    }
}
