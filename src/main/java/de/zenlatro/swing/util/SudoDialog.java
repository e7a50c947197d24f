/*
 * Runs a list of shell commands in a logging dialog and streams their merged output into its
 * protocol area, with an optional `sudo -S` prefix. `Start` shows the dialog and echoes the first
 * command. If sudo is required, it asks for the password, then hands the shared command list to a
 * `CommandRunnable` on the thread pool. The runnable runs each command in turn and writes the
 * password to stdin. It splits output into lines byte by byte, answers yes/no prompts through
 * message dialogs, and asks for a new password when sudo rejects it. The run ends through
 * `SetFinished` or `SetCanceled` on the Swing thread; `CloseDialog` then picks the finish or
 * cancel callback from `m_canceled`. `StartConsole` is a separate static path that only launches a
 * terminal.
 */
package de.zenlatro.swing.util;

import de.zenlatro.config.local.Config;
import de.zenlatro.config.local.LogHelper;
import de.zenlatro.core.helper.ZenlatroRunnable;
import de.zenlatro.core.helper.ZenlatroThreadPoolHelper;
import de.zenlatro.core.helper.ClipboardHelper;
import de.zenlatro.core.helper.ExHelper;
import de.zenlatro.core.helper.ListHelper;
import de.zenlatro.core.message.Ergebnis;
import de.zenlatro.core.message.MessageInfo;
import de.zenlatro.core.message.Modus;
import de.zenlatro.dialogbase.LoggingDialog;
import de.zenlatro.dialogbase.PasswortEingabeDialog;
import de.zenlatro.swing.control.PopmenuControl;
import de.zenlatro.swing.helper.SwingBasic;
import de.zenlatro.swing.widget.SwingMessageDialog;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

import javax.swing.SwingUtilities;

public class SudoDialog extends LoggingDialog
{
	/**
	 * Title shown in the header label and in every password dialog, including the retry dialog the
	 * inner runnable opens.
	 */
	private String m_bezeichnung;

	/**
	 * Demo entry point: sets up the Swing style, builds a chmod dialog with three commands and
	 * starts it through `SwingBasic.Run`.
	 */
	public static void main(String[] args)
	{
		SwingBasic.Init();
		SwingBasic.SetZenlatroStyle();
		SudoDialog dialog = GetChmodDir("/Users/exampleuser/luxwork");
		SwingBasic.Run(() -> dialog.Start());
	}

	/**
	 * Each string goes through `SudoCommandParam.parseCommandLine` via the varargs constructor, so
	 * each becomes one argument list.
	 */
	private static SudoDialog GetUninstallFontCommand()
	{
		return new SudoDialog("Deinstalliere Microsoft Fonts", "apt remove --purge ttf-mscorefonts-installer", "rm -rf /usr/share/fonts/truetype/msttcorefonts\n", "fc-cache -f -v").SetSudo(true);
	}

	/**
	 * The `SudoCommandParam` constructor copies the command list, title, sudo flag and trigger
	 * questions from this builder.
	 */
	private static SudoDialog GetInstallFontCommand()
	{
		SudoCommandParam command = new SudoCommandParam().AddCommand("apt update").AddCommand("apt install ttf-mscorefonts-installer").AddCommand("fc-cache -f -v").SetBezeichnung("Installiere Microsoft Fonts").SetSudo(true);
		return new SudoDialog(command);
	}

	/**
	 * Passes ready-split argument lists, so no command-line parsing happens, and each list becomes
	 * one command.
	 */
	private static SudoDialog GetChmodDir(String dir)
	{
		List<String> command = ListHelper.GetList("chmod", "-R", "777", dir);
		List<String> command1 = ListHelper.GetList("chmod", "-R", "777", "/home/exampleuser/Dokumente");
		List<String> command2 = ListHelper.GetList("chmod", "-R", "777", "/home/exampleuser/Musik");
		return new SudoDialog("Rechte in Verzeichnissen", command).AddCommandArray(command1).AddCommandArray(command2).SetSudo(true);
	}

	/**
	 * Ja is Button1, which is the result `StartConsole` tests before copying.
	 */
	static MessageInfo me_command_in_clipboard(String bezeichnung)
	{
		return new MessageInfo(bezeichnung, "Möchten Sie den Befehl in die Zwischenablage kopieren?", "Ja", "Nein", Modus.Frage);
	}

	static MessageInfo me_warten_auf_terminal()
	{
		return new MessageInfo("Befehl im Terminal", "Bitte klicken Sie auf OK, wenn die Ausführung im Terminal beendet ist.", "Ok", Modus.Hinweis);
	}

	/**
	 * Starts the terminal command and discards the returned process, so nothing here reads its
	 * output or exit code. With `await`, the caller blocks on an info dialog until the user
	 * confirms. Any exception shows an error and then offers to copy the commands as a bash
	 * script.
	 */
	public static void StartConsole(SudoCommandParam param, boolean await)
	{
		try
		{
			ProcessBuilder pb = param.GetTerminalCommand();
			pb.start();
			if (await)
			{
				SwingMessageDialog.Do(me_warten_auf_terminal());
			}
		} catch (Exception e)
		{
			SwingMessageDialog.Error(e, "Fehler beim Ausführen der Konsole: ");
			if (SwingMessageDialog.Do(me_command_in_clipboard(param.bezeichnung)) == Ergebnis.Button1)
			{
				String command = param.GetCommandListAsBashScript();
				ClipboardHelper.SetText(command);
			}
		}
	}

	/**
	 * A non-static inner class, so it reads the outer title, `m_retry_max`, `AddLine` and
	 * `isInteractivePrompt`.
	 */
	class CommandRunnable extends ZenlatroRunnable
	{
		private List<List<String>> m_command_list = new ArrayList<List<String>>();
		/**
		 * Null or blank means commands run without a sudo prefix; `Start` passes an empty string
		 * when sudo is not required.
		 */
		private String m_sudo_pw = null;
		private Process m_process = null;
		private String m_output = "";
		/**
		 * Counts rejected passwords across the whole run and is never reset between commands.
		 */
		private int m_retry_count = 0;

		public CommandRunnable(List<List<String>> command_list)
		{
			m_command_list = command_list;
			m_sudo_pw = null;
			m_process = null;
			m_output = "";
			m_retry_count = 0;
		}

		public CommandRunnable SetSudoPW(String sudo_pw)
		{
			m_sudo_pw = sudo_pw;
			return this;
		}

		/**
		 * Case-insensitive substring test, so "Sorry, try again." matches on two words.
		 */
		private boolean isSudoRetryPrompt(String line)
		{
			String lower = line.toLowerCase();
			return lower.contains("sorry") || lower.contains("bitte nochmal") || lower.contains("nochmal probieren") || lower.contains("try again");
		}

		// Regex für Muster am Zeilenende wie: [J/n], [y/N], [yes/no], [ja/nein]
		// Erlaubt Leerzeichen innerhalb der Klammern.
		private static final Pattern INTERACTIVE_PATTERN = Pattern.compile("(?i).*\\[\\s*[jy](?:es)?\\s*/\\s*[n](?:ein)?\\s*\\]\\s*$");

		@Override
		public void run()
		{
			try
			{
				// `Start` already echoed the first command, so only commands from the second one
				// on are echoed here.
				int command_nr = 1;
				for (List<String> originalCommand : m_command_list)
				{
					if (IsCanceled())
					{
						break;
					}

					// Repeats the same command after a new password was entered; leaves through
					// the `break` once `retry` stays false.
					while (true)
					{
						boolean retry = false;

						List<String> fullCommand = new ArrayList<>();
						// `sudo -S` reads the password from stdin instead of a terminal.
						if (m_sudo_pw != null && !m_sudo_pw.isBlank())
						{
							fullCommand.add("sudo");
							fullCommand.add("-S");
						}
						fullCommand.addAll(originalCommand);

						if (command_nr > 1)
						{
							AddLine(String.join(" ", fullCommand));
						}

						ProcessBuilder pb = new ProcessBuilder(fullCommand);
						// sudo writes its prompts and rejections to stderr, so merging lets the
						// single read loop see them.
						pb.redirectErrorStream(true);
						pb.environment().remove("DEBIAN_FRONTEND"); // Debian-Frontend-Einstellung entfernen, falls vorhanden
						m_process = pb.start();

						BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(m_process.getOutputStream()));
						BufferedInputStream buffstream = new BufferedInputStream(m_process.getInputStream());

						ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

						// The password is written and flushed before any output is read, so sudo
						// finds it waiting on stdin.
						if (m_sudo_pw != null && !m_sudo_pw.isBlank())
						{
							writer.write(m_sudo_pw);
							writer.newLine();
							writer.flush();
						}

						boolean wrongPasswordDetected = false;

						int ch;
						// Reads single bytes so a prompt without a trailing newline can be spotted
						// when no more data is pending; stops on cancel or end of stream.
						while (!IsCanceled() && (ch = buffstream.read()) != -1)
						{
							byteBuffer.write(ch);
							char c = (char) ch;
							// `\r` and `\b` also end a line, so output that redraws itself, such
							// as progress bars, is logged piece by piece. The byte-to-char cast is
							// only used for this test; multi-byte characters stay intact in the
							// buffer.
							if (c == '\n' || c == '\r' || c == '\b')
							{
								String line = GetLine(byteBuffer);
								AddLine(line);
								byteBuffer.reset();

								// Stops reading at once so the rejected process can be destroyed
								// instead of awaited.
								if (m_sudo_pw != null && !m_sudo_pw.isBlank() && isSudoRetryPrompt(line.toLowerCase()))
								{
									wrongPasswordDetected = true;
									break;
								}

								// Writes the chosen option plus CRLF. "Abbruch" cancels the whole
								// run, which then ends as canceled, not finished.
								QuestionParam qp = isInteractivePrompt(line);
								if (qp != null)
								{
									String answer = qp.GetAnswer();
									if (answer.equalsIgnoreCase("Abbruch"))
									{
										Cancel();
										return;
									}
									writer.write(answer + "\r\n");
									writer.flush();
								}
							} else if (buffstream.available() == 0)
							{
								String current = GetLine(byteBuffer);

								// Suche nach interaktiven Prompts ohne Zeilenende wie [J/n] oder (y/n)
								QuestionParam qp = isInteractivePrompt(current);
								if (qp != null)
								{
									AddLine(current.trim());
									String answer = qp.GetAnswer();
									if (answer.equalsIgnoreCase("Abbruch"))
									{
										Cancel();
										return;
									}
									writer.write(answer + "\r\n");
									writer.flush();
									// Cleared only after an answer, so the prompt text is not
									// shown again when its line later ends.
									byteBuffer.reset();
								}
							}
						}

						// Stays -1 on the wrong-password path, where no wait happens.
						int exitCode = -1;

						if (wrongPasswordDetected)
						{
							DestroySudo();
						} else
						{
							// Waits at most 30 s. The logged value is the process's exit value,
							// or the fallback -1 while it still runs.
							exitCode = ExHelper.Execute(() ->
							{
								m_process.waitFor(30L, TimeUnit.SECONDS);
								return m_process.exitValue();
							}, -1);
							AddLine("Befehl beendet mit Code: " + exitCode);
						}

						// A null or blank new password cancels the whole run, not just this
						// command.
						if (wrongPasswordDetected && m_sudo_pw != null && !IsCanceled())
						{
							String newPw = new PasswortEingabeDialog().SetTitel(m_bezeichnung).SetHinweis("Das hat nicht geklappt, bitte geben Sie das Sudo Passwort erneut ein.").GetPasswort();

							if (newPw == null || newPw.isBlank())
							{
								AddLine("Sudo-Vorgang abgebrochen.");
								Cancel();
								return;
							}

							m_sudo_pw = newPw;
							retry = true;
							m_retry_count += 1;
							AddLine("Neuer Versuch mit erneutem Passwort.");
						}
						// Checked after every pass, but the count rises only on retries. With the
						// default of 3, the third rejected password still opens the dialog, raises
						// the count to 3, and then the run is canceled.
						if (m_retry_count >= m_retry_max)
						{
							retry = false;
							AddLine("Zuviele Fehlerversuche, Sudo-Vorgang abgebrochen");
							Cancel();
						}

						// After a cancel here, the outer loop's `IsCanceled` check ends the list.
						if (!retry)
						{
							command_nr += 1;
							break;
						}
					}
				}
			} catch (Exception e)
			{
				// Any exception ends the remaining list. finally marks the dialog finished unless it was canceled.
				LogHelper.Error(e);
				AddLine("Exception: " + e.getMessage());
			} finally
			{
				// `Cancel` already posts `SetCanceled`, so this keeps a canceled run from also
				// reporting itself finished.
				if (!IsCanceled())
				{
					SetFinished();
				}
			}
		}

		/**
		 * Decodes the whole buffer as UTF-8. The buffer still holds the line's terminator, so
		 * logged lines keep their `\n` or `\r`.
		 */
		private String GetLine(ByteArrayOutputStream byteBuffer) throws IOException
		{
			ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(byteBuffer.toByteArray());
			InputStreamReader reader = new InputStreamReader(byteArrayInputStream, StandardCharsets.UTF_8);
			char[] buffer = new char[1024];
			int charCount;
			StringBuilder builder = new StringBuilder();
			while ((charCount = reader.read(buffer)) != -1)
			{
				builder.append(buffer, 0, charCount);
			}
			return builder.toString();
		}

		/**
		 * Ends a process that sudo rejected: it asks politely first, waits up to 5 s, then forces
		 * it. `m_process` is cleared only if that fails.
		 */
		private void DestroySudo()
		{
			if (m_process != null)
			{
				try
				{
					AddLine("Prozess wird gestoppt");
					m_process.destroy();
					m_process.waitFor(5, TimeUnit.SECONDS);
					if (m_process.isAlive())
					{
						m_process.destroyForcibly();
					}
				} catch (Exception e)
				{
					AddLine("Fehler beim Beenden des Prozesses: " + e.getMessage());
					m_process = null;
				}
			}
		}

		/**
		 * Stops the process for a cancel. It waits up to 30 s while a pool task advances the
		 * progress bar once a second, then forces the process if it is still alive. The `finally`
		 * clears `m_process`, so a second call does nothing.
		 */
		private void DestroyCancel()
		{
			if (m_process != null)
			{
				try
				{
					AddLine("Prozess wird gestoppt");
					m_process.destroy();
					SudoDialog.this.GetProgressHandler().SendProgress("Warte auf Termination", 0, 30);

					// Shared with the ticker task so it stops early once the process is gone.
					AtomicBoolean isTerminated = new AtomicBoolean(false);

					ZenlatroThreadPoolHelper.AddTask(() ->
					{
						for (int sekunde = 0; !isTerminated.get() && sekunde < 30; sekunde++)
						{
							SudoDialog.this.GetProgressHandler().SendProgress(sekunde);
							Config.Sleep(1000L);
						}
					});
					
					m_process.waitFor(30, TimeUnit.SECONDS);
					if (m_process.isAlive())
					{
						m_process.destroyForcibly();
					}
					isTerminated.set(true);
					SudoDialog.this.GetProgressHandler().SendProgress(30, 30);
				} catch (Exception e)
				{
					AddLine("Fehler beim Beenden des Prozesses: " + e.getMessage());
				} finally
				{
					m_process = null;
				}
			}
		}
	
		
		/**
		 * The order matters: `super.Cancel` flags the run so the read loop stops, then the process
		 * is stopped, then the dialog switches to its closing state. It is called from
		 * `onCancelAction` and also from the worker itself on "Abbruch" or a blank retry password.
		 */
		@Override
		public void Cancel()
		{
			super.Cancel();
			DestroyCancel();
			SetCanceled();
		}
		
	}

	/**
	 * One question plus its answer strings; with prompts found in the output, the third option is
	 * "Abbruch".
	 */
	protected static class QuestionParam
	{
		String m_question;
		String[] m_options;
		String m_bezeichnung = "Zustimmung erforderlich";

		public QuestionParam(String question, String... options)
		{
			m_question = question;
			m_options = options;
		}

		public QuestionParam SetBezeichnung(String bezeichnung)
		{
			m_bezeichnung = bezeichnung;
			return this;
		}

		/**
		 * Empty options return "" without a dialog. Buttons 1 to 3 map to options 0 to 2, and any
		 * other result, such as closing the dialog, picks the last option. Cancel-like words
		 * become "Abbruch". For example, options Y, n, Abbruch with Button2 send "n" to the
		 * process.
		 */
		String GetAnswer()
		{
			String answer = "";

			if (m_options.length == 0)
			{
				return answer;
			}

			Ergebnis ergebnis = SwingMessageDialog.Do(me_question_info(m_question, m_options));
			if (ergebnis == Ergebnis.Button1)
			{
				answer = m_options[0];
			} else if (ergebnis == Ergebnis.Button2)
			{
				answer = m_options[1];
			} else if (ergebnis == Ergebnis.Button3)
			{
				answer = m_options[2];
			} else
			{
				answer = m_options[m_options.length - 1];
			}
			if (IsAbbruch(answer))
			{
				return "Abbruch";
			}
			return answer;
		}

		/**
		 * Maps answer tokens to German button labels; unknown tokens are shown unchanged.
		 */
		private String GetOptionText(String option)
		{
			switch (option.toLowerCase())
			{
			case "ja", "yes", "y", "j":
				return "Ja";
			case "nein", "no", "n":
				return "Nein";
			case "abbruch", "esc", "cancel":
				return "Abbruch";
			default:
				return option;
			}
		}

		private boolean IsAbbruch(String option)
		{
			return option.toLowerCase().equals("abbruch") || option.toLowerCase().equals("esc") || option.toLowerCase().equals("cancel");
		}

		/**
		 * Shows at most the first three options; newlines in the question become `<br>`.
		 */
		private MessageInfo me_question_info(String question, String[] options)
		{
			assert options.length > 0 : "options must contain at least one element";
			question = question.replace("\n", "<br>");

			if (options.length == 1)
			{
				return new MessageInfo(m_bezeichnung, question, GetOptionText(options[0]), Modus.Frage);
			}
			if (options.length == 2)
			{
				return new MessageInfo(m_bezeichnung, question, GetOptionText(options[0]), GetOptionText(options[1]), Modus.Frage);
			}
			return new MessageInfo(m_bezeichnung, question, GetOptionText(options[0]), GetOptionText(options[1]), GetOptionText(options[2]), Modus.Frage);
		}
	}

	private List<List<String>> m_command_list = new ArrayList<List<String>>();
	private CommandRunnable m_console_call;
	private Runnable m_finish_call;
	private Runnable m_cancel_call;
	private Runnable m_close_call;
	/**
	 * Keeps `Start` from running twice and tells `onCancelAction` whether to ask for confirmation
	 * or just close.
	 */
	private AtomicBoolean m_running = new AtomicBoolean(false);
	private boolean m_sudo_erforderlich = false;
	/**
	 * Set only in `SetCanceled`; `CloseDialog` uses it to choose between the cancel and finish
	 * callbacks.
	 */
	private boolean m_canceled = false;
	private boolean m_autoclose = false;
	/**
	 * Read by the runnable after each pass; see the count trace there.
	 */
	private int m_retry_max = 3;

	/**
	 * Keys are compared with whole output lines before the generic yes/no patterns are tried.
	 */
	private HashMap<String, QuestionParam> m_trigger_question_list = new HashMap<String, QuestionParam>();

	/**
	 * Base setup shared by the public constructors; it does not add any commands.
	 */
	private SudoDialog(String bezeichnung)
	{
		m_bezeichnung = bezeichnung;
		fm_cancelButton.setText("Abbrechen");
		fm_cancelButton.setEnabled(true);
		fm_TitelLabel.setText(m_bezeichnung);
		setTitle("Konsole Dialog");
		m_protokoll_area.SetToolTip("Copy Command mit\nrechter Maustaste");
	}

	public SudoDialog(String bezeichnung, String... command_lines)
	{
		this(bezeichnung);
		AddCommandLines(command_lines);
	}

	public SudoDialog(String bezeichnung, List<String> command_array)
	{
		this(bezeichnung);
		AddCommandArray(command_array);
	}
	
	public SudoDialog(SudoCommandParam param)
	{
		this(param.bezeichnung);
		m_command_list.addAll(param.command_list);
		m_bezeichnung = param.bezeichnung;
		m_sudo_erforderlich = param.sudo_erforderlich;
		m_trigger_question_list.putAll(param.m_trigger_question_list);
	}

	/**
	 * Parses one command string into an argument list via `SudoCommandParam.parseCommandLine`.
	 */
	public SudoDialog AddCommand(String command)
	{
		m_command_list.add(SudoCommandParam.parseCommandLine(command));
		return this;
	}

	public SudoDialog AddCommandLines(String... command_lines)
	{
		for (String cmd : command_lines)
		{
			m_command_list.add(SudoCommandParam.parseCommandLine(cmd));
		}
		return this;
	}

	public SudoDialog AddCommandArray(List<String> command_array)
	{
		m_command_list.add(command_array);
		return this;
	}
	
	public SudoDialog AddCommandList(SudoCommandParam command_list)
	{
		m_command_list.addAll(command_list.command_list);
		return this;
	}
	

	/**
	 * Builds the display form only: arguments joined with spaces and no quoting. For example,
	 * ["chmod","-R","777","/x"] with sudo gives "sudo -S chmod -R 777 /x".
	 */
	private String GetCommandLine(List<String> command_list)
	{
		List<String> fullCommand = new ArrayList<>();
		if (m_sudo_erforderlich)
		{
			fullCommand.add("sudo");
			fullCommand.add("-S");
		}
		fullCommand.addAll(command_list);
		return String.join(" ", fullCommand);
	}

	// Abstraction for interactive prompt detection and question creation.
	public QuestionParam isInteractivePrompt(String line)
	{
		// empty or whitespace-only lines are never prompts
		if (line == null || line.isBlank())
			return null;

		// quick lookup if line string equals a configured trigger (exact)
		if (m_trigger_question_list.containsKey(line))
		{
			// Lines from the line-end path still carry their terminator, so a trigger matches
			// there only if it includes it; partial lines from the no-data path carry none.
			return m_trigger_question_list.get(line);
		}

		// Replace whitespace around '/' with a single '/' to normalize e.g. "j / n" -> "j/n"
		line = line.replaceAll("\\s*/\\s*", "/");

		String lo_line = line.toLowerCase().trim();
		// The pattern may appear anywhere in the line. For "Continue? [Y / n]", normalizing gives
		// "[Y/n]", "y/n" matches, and the options become Y, n and Abbruch.
		String[][] patterns = { { "y/n", "y", "n" }, { "yes/no", "yes", "no" }, { "j/n", "j", "n" }, { "ja/nein", "ja", "nein" }, };

		for (String[] pattern : patterns)
		{
			int pos = lo_line.indexOf(pattern[0]);
			if (pos != -1)
			{

				// Find corresponding substring in original line (approximation)
				int origPos = line.toLowerCase().indexOf(pattern[0]);
				if (origPos != -1)
				{
					// Cut from the case-preserved line, so the answer written back keeps the
					// prompt's own letter case.
					String original = line.substring(origPos, origPos + pattern[0].length());
					String[] parts = original.split("/");
					if (parts.length == 2)
					{
						String opt1 = parts[0].replaceAll("[\\[\\]()]", "").trim();
						String opt2 = parts[1].replaceAll("[\\[\\]()]", "").trim();
						// The whole normalized line is shown as the question; a third choice is
						// always offered here so the user can cancel the run.
						return new QuestionParam(line, opt1, opt2, "Abbruch");
					}
				}
			}
		}

		return null;
	}

	/**
	 * Offers only two options, so closing the dialog picks the `nein` value.
	 */
	public SudoDialog SetQuestionTrigger(String trigger, String frage, String ja, String nein)
	{
		QuestionParam qp = new QuestionParam(frage, ja, nein);
		m_trigger_question_list.put(trigger, qp);
		return this;
	}

	/**
	 * Must be set before `Start`, which reads it to ask for a password; `GetCommandLine` reads it
	 * for the shown prefix.
	 */
	public SudoDialog SetSudo(boolean sudo)
	{
		m_sudo_erforderlich = sudo;
		return this;
	}

	/**
	 * `CloseDialog` runs the close callback first, then exactly one of the finish or cancel
	 * callbacks.
	 */
	public SudoDialog ConnectFinish(Runnable call)
	{
		m_finish_call = call;
		return this;
	}

	public SudoDialog ConnectCancel(Runnable call)
	{
		m_cancel_call = call;
		return this;
	}

	public SudoDialog ConnectClose(Runnable call)
	{
		m_close_call = call;
		return this;
	}

	/**
	 * When set, the dialog closes right after the finished or canceled message.
	 */
	public SudoDialog SetAutoClose(boolean autoclose)
	{
		m_autoclose = autoclose;
		return this;
	}

	public SudoDialog SetRetryMax(int retry_max)
	{
		m_retry_max = retry_max;
		return this;
	}

	/**
	 * `compareAndSet` lets only one call proceed while `m_running` is true. A blank or refused
	 * password cancels before any process starts. When sudo is not required, the empty password
	 * makes the runnable skip the prefix.
	 */
	public void Start()
	{
		if (m_running.compareAndSet(false, true))
		{
			setVisible(true);
			String sudo_pw = "";
			if (m_command_list.isEmpty()) return;
			AddLine(GetCommandLine(m_command_list.get(0)));

			if (m_sudo_erforderlich)
			{
				sudo_pw = new PasswortEingabeDialog().SetTitel(m_bezeichnung).SetHinweis("Bitte geben Sie das Sudo Passwort für den Installationsprozess ein").GetPasswort();

				if (sudo_pw == null || sudo_pw.isBlank())
				{
					AddLine("Sudo-Vorgang abgebrochen.");
					SetCanceled();
					return;
				}
			}
			m_console_call = new CommandRunnable(m_command_list).SetSudoPW(sudo_pw);
			ZenlatroThreadPoolHelper.AddTask(m_console_call);
		}
	}
	
	/**
	 * Context menu on the protocol area; "Kopiere Auswahl" is enabled only when some non-blank
	 * text is selected.
	 */
	@Override
	public void OnMenu()
	{
		PopmenuControl popmenu = new PopmenuControl();
		popmenu.AddMenuItem("Kopiere Kommando", () -> OnCopyCommand());
		popmenu.AddSeparator();
		popmenu.AddMenuItem("Kopiere Inhalt", () -> OnCopyContent());
		popmenu.AddMenuItem("Kopiere Auswahl", () -> OnCopyAuswahl()).setEnabled(!m_protokoll_area.GetSelectedText().isBlank());
		popmenu.ShowPopup(m_protokoll_area.GetComponent());
	}

	/**
	 * Copies one display line per command, separated by newlines, with the `sudo -S` prefix when
	 * sudo is required.
	 */
	private void OnCopyCommand()
	{
		StringBuffer buffer = new StringBuffer();
		for (List<String> command_list : m_command_list)
		{
			String command = GetCommandLine(command_list);
			buffer.append(command);
			buffer.append("\n");
		}
		ClipboardHelper.SetText(buffer.toString());
	}

	/**
	 * Called from both the worker thread and the Swing thread.
	 */
	protected void AddLine(String text)
	{
		this.GetLogTextConsumer().AppendText(text);
	}

	/**
	 * Runs on the Swing thread. Clearing `m_running` makes the cancel button close the dialog
	 * instead of asking.
	 */
	protected void SetFinished()
	{
		SwingUtilities.invokeLater(() ->
		{
			m_running.set(false);
			fm_cancelButton.setText("Schließen");
			AddLine("");
			AddLine("Der Vorgang ist beendet, bitte schließen Sie das Fenster.");
			if (m_autoclose)
			{
				CloseDialog();
			}
		});
	}

	/**
	 * Sets `m_canceled` before the possible auto-close, so `CloseDialog` runs the cancel callback.
	 */
	protected void SetCanceled()
	{
		SwingUtilities.invokeLater(() ->
		{
			m_running.set(false);
			fm_cancelButton.setText("Schließen");
			AddLine("Vorgang abgebrochen, bitte schließen Sie das Fenster.");
			m_canceled = true;
			if (m_autoclose)
			{
				CloseDialog();
			}
		});
	}

	protected MessageInfo me_abbruch()
	{
		return new MessageInfo("Vorgang abbrechen", "Möchten Sie den Vorgang abbrechen?", "Abbrechen", "Weiter", Modus.Frage);
	}

	/**
	 * While a run is active, it asks first and cancels only on Button1 ("Abbrechen"). Otherwise
	 * the button reads "Schließen" and simply closes the dialog.
	 */
	@Override
	protected void onCancelAction()
	{
		if (m_running.get())
		{
			if (SwingMessageDialog.Do(me_abbruch()) == Ergebnis.Button1)
			{
				if (m_console_call != null)
				{
					m_console_call.Cancel();
				}
			}
		} else
		{
			CloseDialog();
		}
	}

	/**
	 * Hides the dialog, then runs the close callback and the callback chosen by `m_canceled`.
	 */
	private void CloseDialog()
	{
		setVisible(false);
		if (m_close_call != null) m_close_call.run();
		if (m_canceled)
		{
			if (m_cancel_call != null) m_cancel_call.run();
		} else
		{
			if (m_finish_call != null) m_finish_call.run();
		}
	}
}
