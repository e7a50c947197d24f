/*
 * Collects shell commands as token lists through chained setters, together with a title, a
 * description, sudo and bash flags and question triggers. It then renders those commands either as
 * a ProcessBuilder that opens a terminal emulator or as newline-separated script text. Command
 * strings are split by parseCommandLine, while ready token lists are appended unchanged. Both
 * renderings quote tokens that contain spaces and read the current state, so all Add and Set calls
 * must come before GetTerminalCommand or GetCommandListAsBashScript.
 */
package de.zenlatro.swing.util;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.stream.Collectors;

public class SudoCommandParam
{
    /**
     * Each inner list holds one command's tokens, and insertion order is the order in which the
     * commands are rendered.
     */
    List<List<String>> command_list = new LinkedList<List<String>>();
    String             titel        = "";
    String             bezeichnung  = "";
    /**
     * When true, both renderings prefix every command with sudo.
     */
    boolean            sudo_erforderlich = false;
    /**
     * Only IsBash reads this flag; neither rendering method consults it.
     */
    boolean            bash              = false;
    /**
     * Keyed by trigger string, so a second AddQuestionTrigger with the same trigger replaces the
     * earlier question.
     */
    HashMap<String, SudoDialog.QuestionParam> m_trigger_question_list = new HashMap<>();

    public SudoCommandParam()
    {
        
    }
    
    public SudoCommandParam AddCommandLines(String... command)
    {
        for (String cmd : command)
        {
            command_list.add(parseCommandLine(cmd));
        }
            
            return this;
    }
    
    public SudoCommandParam AddCommandLists(List<List<String>> command)
    {
        // The given token lists are appended without re-parsing.
        command_list.addAll(command);
            return this;
    }
    
    public SudoCommandParam AddCommandLines(List<String> command)
    {
        for (String cmd : command)
        {
            command_list.add(parseCommandLine(cmd));
        }
            
            return this;
    }
    
    public SudoCommandParam AddCommandArray(List<String> command)
    {
        // The caller's list object itself is stored, so later changes to it show up when the
        // commands are rendered.
        command_list.add(command);
            return this;
    }
    
    public SudoCommandParam AddCommand(String command)
    {
        command_list.add(parseCommandLine(command));
            return this;
    }
    
    public SudoCommandParam SetSudo(boolean sudo_erforderlich)
    {
        this.sudo_erforderlich = sudo_erforderlich;
            return this;
    }
    
    public SudoCommandParam SetTitel(String titel)
    {
        this.titel = titel;
            return this;
    }
    
    public SudoCommandParam SetBezeichnung(String bezeichnung)
    {
        this.bezeichnung = bezeichnung;
            return this;
    }
                          
    public SudoCommandParam AddQuestionTrigger(String trigger, String frage, String ja, String nein)
    {
        SudoDialog.QuestionParam qp = new SudoDialog.QuestionParam(frage, ja, nein);
        m_trigger_question_list.put(trigger, qp);
        return this;
    }
                          
    public static List<String> parseCommandLine(String cmd)
    {
        List<String> result = new ArrayList<>();
        boolean inQuotes = false;
        StringBuilder current = new StringBuilder();

        for (int i = 0; i < cmd.length(); i++)
        {
            char c = cmd.charAt(i);

            // Quote characters only toggle quoting and are dropped. An unbalanced quote keeps the
            // rest of the string in one token.
            if (c == '"')
            {
                inQuotes = !inQuotes;
            }
            else if (c == ' ' && !inQuotes)
            {
                // Consecutive spaces create no empty tokens, and an empty input yields an empty
                // list. For example, echo "a b"  c gives [echo, a b, c].
                if (current.length() > 0)
                {
                    result.add(current.toString());
                    current.setLength(0);
                }
            }
            else
            {
                current.append(c);
            }
        }

        // Flushes the last token, because no trailing space triggers the flush inside the loop.
        if (current.length() > 0)
        {
            result.add(current.toString());
        }

        return result;
    }

    public SudoCommandParam SetBash(boolean bash)
    {
        this.bash = bash;
            return this;
    }
    
    public boolean IsBash()
    {
        return bash;
    }
    
     public ProcessBuilder GetTerminalCommand() throws Exception
    {
        return BuildTerminalCommand(command_list, sudo_erforderlich);
    }

    /**
     * Baut einen ProcessBuilder für die Ausführung in einem Terminalfenster.
     *
     * @param commandList Liste/n der Kommandos (ohne "sudo")
     * @param sudo        ob jedem Kommando "sudo -S" vorangestellt wird
     * @return ProcessBuilder für die Ausführung im Terminal
     */
    public static ProcessBuilder BuildTerminalCommand(List<List<String>> commandList, boolean sudo) throws Exception
    {
        // Zusammensetzen: <cmd1> && <cmd2> && ...
        List<String> commandStrings = new ArrayList<>();

        for (List<String> cmdParts : commandList)
        {
            // Re-quotes tokens containing spaces, so [echo, a b] becomes echo "a b".
            String joined = cmdParts.stream()
                    .map(s -> s.contains(" ") ? "\"" + s + "\"" : s)
                    .collect(Collectors.joining(" "));

            if (sudo)
            {
                // -S makes sudo read the password from standard input.
                joined = "sudo -S " + joined;
            }

            commandStrings.add(joined);
        }

        // With &&, each command runs only if the previous one succeeded, for example "sudo -S apt
        // update && sudo -S apt upgrade".
        String fullCommand = String.join(" && ", commandStrings);

        List<String> terminalCommand = new ArrayList<>();

        // Checks the fixed paths in order, and the first emulator found is used.
        if (new File("/usr/bin/x-terminal-emulator").exists())
        {
            terminalCommand.add("x-terminal-emulator");
            terminalCommand.add("-e");
            terminalCommand.add("sh");
            terminalCommand.add("-c");
            // The trailing exec bash runs after the chain whether it failed or not, which keeps
            // the terminal window open with a shell.
            terminalCommand.add(fullCommand + "; exec bash");
        }
        else if (new File("/usr/bin/gnome-terminal").exists())
        {
            terminalCommand.add("gnome-terminal");
            terminalCommand.add("--");
            terminalCommand.add("bash");
            terminalCommand.add("-c");
            terminalCommand.add(fullCommand + "; exec bash");
        }
        else if (new File("/usr/bin/konsole").exists())
        {
            terminalCommand.add("konsole");
            terminalCommand.add("-e");
            terminalCommand.add("sh");
            terminalCommand.add("-c");
            terminalCommand.add(fullCommand + "; exec bash");
        }
        else
        {
            // Thrown when none of the three paths exists.
            throw new RuntimeException("Kein unterstützter Terminalemulator gefunden.");
        }

        return new ProcessBuilder(terminalCommand);
    }

    public String GetCommandListAsBashScript()
    {
        return GetCommandListAsSudoScript(command_list, sudo_erforderlich);
    }

    public static String GetCommandListAsSudoScript(List<List<String>> commandList, boolean sudo)
    {
        return commandList.stream()
                .map(cmdParts ->
                {
                    String joined = cmdParts.stream()
                            .map(s -> s.contains(" ") ? "\"" + s + "\"" : s)
                            .collect(Collectors.joining(" "));

                    // Unlike BuildTerminalCommand, this adds sudo without -S and separates
                    // commands with newlines instead of &&.
                    return sudo ? "sudo " + joined : joined;
                })
                .collect(Collectors.joining("\n"));
    }
}
