/*
 * Holds everything needed to run a batch of PowerShell commands: the command lines in insertion
 * order, a titel and bezeichnung, flags for elevated Windows execution and console mode, and a map
 * from trigger strings to yes/no questions. Each setter returns this, so calls can be chained.
 * PowerShellHelper either passes the finished object to a PowershellDialog or serializes it to
 * JSON. A static helper splits a single command string into arguments.
 */
package de.zenlatro.swing.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PowerShellCommandParam {
	
	/**
	 * Kept in insertion order, and getCommandList returns this same list, so changes a caller
	 * makes to it show up here.
	 */
	private List<String> commandList = new LinkedList<String>();

    private String titel = "";
    private String bezeichnung = "";

    /**
     * Keyed by trigger text, so putting an existing key replaces its question.
     */
    public HashMap<String, PowershellDialog.QuestionParam> triggerQuestions = new HashMap<String, PowershellDialog.QuestionParam>();
    
    private boolean win_admin = false;
    private boolean console = false;

    public PowerShellCommandParam addCommand(String commandLine) {
        commandList.add(commandLine);
        return this;
    }

    public PowerShellCommandParam addCommandLines(List<String> commandLines) {
        commandList.addAll(commandLines);
        return this;
    }

    public PowerShellCommandParam setTitel(String titel) {
        this.titel = titel;
        return this;
    }

    public PowerShellCommandParam setBezeichnung(String bezeichnung) {
        this.bezeichnung = bezeichnung;
        return this;
    }

    public PowerShellCommandParam addQuestionTrigger(String trigger, String frage, String ja, String nein) {
        triggerQuestions.put(trigger, new PowershellDialog.QuestionParam(frage, ja, nein));
        return this;
    }

    // === GETTERS ===

    public List<String> getCommandList() {
        return commandList;
    }

    public String getTitel() {
        return titel;
    }

    public String getBezeichnung() {
        return bezeichnung;
    }

    public Map<String, PowershellDialog.QuestionParam> getTriggerQuestions() {
        return triggerQuestions;
    }
    
    /**
     * Splits on spaces outside double quotes and drops the quotes themselves, so a "b c" d yields
     * [a, b c, d]. Runs of spaces add no empty entries, an empty string yields an empty list, and
     * null fails at cmd.length().
     */
    public static List<String> parseCommandLine(String cmd) {
        List<String> result = new ArrayList<>();
        boolean inQuotes = false;
        StringBuilder current = new StringBuilder();
        
        for (int i = 0; i < cmd.length(); i++) {
            char c = cmd.charAt(i);
            
            // A quote only flips the mode, so quoted text joins whatever touches it: x"y z"
            // becomes the single entry xy z.
            if (c == '"') {
                inQuotes = !inQuotes;
            } else if (c == ' ' && !inQuotes) {
                if (current.length() > 0) {
                    result.add(current.toString());
                    current.setLength(0);
                }
            } else {
                current.append(c);
            }
        }
        
        // Flushes the last token, which has no trailing space to end it.
        if (current.length() > 0) {
            result.add(current.toString());
        }
        
        return result;
    }
    
    /**
     * Wraps the value in quotes when it holds a space or a quote, escaping inner quotes with the
     * PowerShell backtick: a b becomes "a b".
     */
    private String quoteIfNeeded(String s) {
        return (s.contains(" ") || s.contains("\"")) ? "\"" + s.replace("\"", "`\"") + "\"" : s;
    }

	public PowerShellCommandParam setAdminWin(boolean admin_win) {
		this.win_admin = admin_win;
		return this;
	}
	
	public boolean IsWinAdmin()
	{
		return win_admin;
	}

	public PowerShellCommandParam setConsole(boolean use_console) {
		this.console=use_console;
		return this;
	}
	
	public boolean isConsole()
	{
		return console;
	}

	/**
	 * Uses the question text itself as the trigger key, so adding the same question twice keeps
	 * only the latest answers.
	 */
	public PowerShellCommandParam QuestionParam(String frage, String ja,String nein) {
		triggerQuestions.put(frage, new PowershellDialog.QuestionParam(frage, ja, nein));
		return this;
	}

	
	
}
