package de.zenlatro.swing.util;

import de.zenlatro.config.local.Config;
import de.zenlatro.config.local.LogHelper;
import de.zenlatro.config.local.ParamHelper;
import de.zenlatro.core.helper.ZenlatroRunnable;
import de.zenlatro.core.helper.ZenlatroThreadPoolHelper;
import de.zenlatro.core.helper.ClipboardHelper;
import de.zenlatro.core.helper.FileHelper;
import de.zenlatro.core.helper.GsonHelper;
import de.zenlatro.core.message.Ergebnis;
import de.zenlatro.core.message.MessageInfo;
import de.zenlatro.core.message.Modus;
import de.zenlatro.dialogbase.LoggingDialog;
import de.zenlatro.swing.control.PopmenuControl;
import de.zenlatro.swing.helper.SwingBasic;
import de.zenlatro.swing.helper.SwingFontHelper;
import de.zenlatro.swing.widget.SwingMessageDialog;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

import javax.swing.SwingUtilities;

public class PowershellDialog extends LoggingDialog {
	public static final String KEY_PARAMFILE = "paramfile";

	public static void main(String[] args) {
		SwingBasic.Init();
		SwingBasic.SetZenlatroStyle();
		SwingFontHelper.RegisterFonts();
		String fehler = "Kein Parameterfile angegeben.";
		// null covers a missing "paramfile" key, an unreadable file and a parse failure, since the
		// exception is dropped.
		PowerShellCommandParam param = ReadPowershellCommandParam(args);
		if (param == null) {
			SwingBasic.Run(() -> new PowershellDialog("").SetError("Kein Parameterfile gefunden.").Start());
			return;
		}
		// Als Konsole
		if (param.isConsole()) {
			StartConsole(param, false);
		} else {
			SwingBasic.Run(() -> new PowershellDialog(param).Start());
		}
	}

	private static PowerShellCommandParam ReadPowershellCommandParam(String[] args) {
		ParamHelper paramHelper = new ParamHelper(args);
		if (paramHelper.IsKey(KEY_PARAMFILE)) {
			String param_path = paramHelper.GetKeyParam(KEY_PARAMFILE);
			try (FileInputStream inputStream = new FileInputStream(param_path);) {
				return GsonHelper.GetGsonObject(inputStream, PowerShellCommandParam.class);
			} catch (Exception e) {
			}
		}
		return null;
	}

	private PowershellDialog SetError(String fehler) {
		m_fehler = fehler;
		return this;
	}

	static MessageInfo me_command_in_clipboard(String bezeichnung) {
		return new MessageInfo(bezeichnung, "Möchten Sie den Befehl in die Zwischenablage kopieren?", "Ja", "Nein",
				Modus.Frage);
	}

	static MessageInfo me_warten_auf_terminal() {
		return new MessageInfo("Befehl im Terminal",
				"Bitte klicken Sie auf OK, wenn die Ausführung im Terminal beendet ist.", "Ok", Modus.Hinweis);
	}

	/**
	 * On failure the user may copy the commands as a bash script instead.
	 */
	public static void StartConsole(SudoCommandParam param, boolean await) {
		try {
			ProcessBuilder pb = param.GetTerminalCommand();
			pb.start();
			if (await) {
				SwingMessageDialog.Do(me_warten_auf_terminal());
			}
		} catch (Exception e) {
			SwingMessageDialog.Error(e, "Fehler beim Ausführen der Konsole: ");
			if (SwingMessageDialog.Do(me_command_in_clipboard(param.bezeichnung)) == Ergebnis.Button1) {
				String command = param.GetCommandListAsBashScript();
				ClipboardHelper.SetText(command);
			}
		}
	}

	/**
	 * 
	 * CommandRunnable extends ZenlatroRunnable
	 * 
	 * Führt den Processbuilder in einem eigenen Thread aus
	 * 
	 */
	class CommandRunnable extends ZenlatroRunnable {
		private List<String> m_command_list = new ArrayList<>();
		private String m_sudo_pw;
		private Process m_process;
		private String m_output;
		private int m_retry_count = 0;
		private File scriptFile;

		public CommandRunnable(List<String> command_list) {
			m_command_list = command_list;
			m_process = null;
			m_output = "";
			m_retry_count = 0;
		}

		private static final Pattern INTERACTIVE_PATTERN = Pattern.compile(
				"(?i).*\\[\\s*[jy](?:es)?\\s*/\\s*[n](?:ein)?\\s*\\]\\s*$");

		// Hilfsmethode zum Escapen von PowerShell-Argumenten
		private String escapePowerShellArg(String arg) {
			// Wenn das Argument Leerzeichen oder Sonderzeichen enthält,
			// in doppelte Anführungszeichen setzen und Anführungszeichen escapen
			boolean needsQuotes = arg.contains(" ") || arg.contains("(") || arg.contains(")") || arg.contains("\"")
					|| arg.contains("&") || arg.contains(";") || arg.contains("'");

			if (needsQuotes) {
				return "\"" + arg.replace("\"", "`\"") + "\"";
			}
			return arg;
		}

		// Erstellt PowerShell-kompatible Befehle direkt aus Java-ProcessBuilder-Befehlen
		private List<String> buildPowerShellScriptLines(List<String> commandList) {
			List<String> ps_scripts = new LinkedList<>();
			// Wir bauen eine PS-Zeile mit dem Befehl direkt
			for (String cmd : commandList) {
				String escaped = escapePowerShellArg(cmd);
				ps_scripts.add(escaped);
			}
			return ps_scripts;
		}

		@Override
		public void run() {
			// The script is written in windows-1252. A character that charset cannot encode makes
			// the write throw; this shows up as an "Exception:" line and still ends in
			// SetFinished.
			try {
				// Erstelle tempaere Datei für den Befehl
				scriptFile = Files.createTempFile("zenlatro_", ".ps1").toFile();

				// Füge die Befehle zur Datei hinzu
				Files.write(scriptFile.toPath(), m_command_list, Charset.forName("windows-1252"));
				FileHelper.copyFile(scriptFile, new File(Config.GetWorkDir() + "/test.ps1"));
				// powershell.exe -ExecutionPolicy Bypass -File
				ProcessBuilder pb = new ProcessBuilder("powershell.exe", "-ExecutionPolicy", "Bypass", "-File", scriptFile.getAbsolutePath());
				// Merging stderr into stdout lets one loop read everything in output order. It
				// also means no unread stderr pipe can fill up and stall the script.
				pb.redirectErrorStream(true); // stderr -> stdout

				// -ExecutionPolicy Bypass lets the unsigned temp script run whatever execution
				// policy the machine has.
				m_process = pb.start();
				BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(m_process.getOutputStream()));
				BufferedInputStream buffstream = new BufferedInputStream(m_process.getInputStream());

				ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
				int ch;

				// Bytes are read one at a time so a prompt without a trailing newline can still be
				// noticed. The cancel flag is only checked between bytes; Cancel ends a blocked
				// read by destroying the process.
				while (!IsCanceled() && (ch = buffstream.read()) != -1) {
					byteBuffer.write(ch);
					char c = (char) ch;
					// Each byte is appended before this check, so the line handed on still ends
					// with its '\r' or '\n'. A "\r\n" pair yields a second line holding only "\n".
					if (c == '\n' || c == '\r') {
						// Einfügen der Zeile
						String line = GetLine(byteBuffer);
						PowershellDialog.this.AddLine(line);
						byteBuffer.reset();
						QuestionParam qp = PowershellDialog.this.isInteractivePrompt(line);
						if (qp != null) {
							String answer = qp.GetAnswer();
							// "Abbruch" is what GetAnswer returns for any cancel option. Returning
							// skips waitFor, but the finally block still queues SetFinished after
							// the SetCanceled queued by Cancel, so m_canceled stays true.
							if (answer.equalsIgnoreCase("Abbruch")) {
								Cancel();
								return;
							}
							// The reply goes to the script's stdin with a Windows line ending. An
							// empty answer, from a question with no options, still sends a bare
							// line break.
							writer.write(answer + "\r\n");
							writer.flush();
						}
					} else {
						// When nothing more is buffered, a partial line may be a prompt waiting
						// without a newline, e.g. "Fortfahren? [J/N] ". If it is one, the buffer
						// is cleared after answering so the prompt is not shown again when its
						// newline arrives. Otherwise the line is rechecked after each later byte
						// while the pipe is idle.
						if (buffstream.available() == 0) {
							// Unvollständige Zeile ohne weitere Ausgabe: auf Eingabeaufforderung prüfen
							String line = GetLine(byteBuffer);
							QuestionParam qp = PowershellDialog.this.isInteractivePrompt(line);
							if (qp != null) {
								PowershellDialog.this.AddLine(line.trim());
								String answer = qp.GetAnswer();
								if (answer.equalsIgnoreCase("Abbruch")) {
									Cancel();
									return;
								}
								writer.write(answer + "\r\n");
								writer.flush();
								byteBuffer.reset();
							}
						}
					}
				}

				// Reached when the stream ends or the cancel flag is set. A non-zero exit code or
				// an exception still ends in SetFinished, but marks the run as failed, so closing
				// runs neither the finish callback nor, unless SetCanceled was also called, the
				// cancel callback.
				int exitCode = m_process.waitFor();
				PowershellDialog.this.m_failed = exitCode != 0;
				PowershellDialog.this.AddLine("Beendet mit Code: " + exitCode);
			} catch (Exception e) {
				PowershellDialog.this.m_failed = true;
				LogHelper.Error(e);
				PowershellDialog.this.AddLine("Exception: " + e.getMessage());
			} finally {
				PowershellDialog.this.SetFinished();
			}
		}

		Charset powershellCharset = StandardCharsets.UTF_8;

		private String GetLine(ByteArrayOutputStream byteBuffer) throws IOException {
			// Bytepuffer decodieren
			ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(byteBuffer.toByteArray());
			// cp850 is a single-byte charset, so splitting the raw bytes at '\r' or '\n' never
			// cuts a character in half.
			InputStreamReader reader = new InputStreamReader(byteArrayInputStream, Charset.forName("cp850"));
			char[] buffer = new char[1024];
			int charCount;
			StringBuilder builder = new StringBuilder();
			while ((charCount = reader.read(buffer)) != -1) {
				builder.append(buffer, 0, charCount);
			}
			return builder.toString();
		}

		/**
		 * Macht einen destroy des Parent-Prozesses
		 */
		private void DestroyCancel() {
			// Stops the process gently first, allows 30 seconds, then kills it forcibly. The
			// helper task only ticks the progress bar once per second and stops when isTerminated
			// is set or after 30 ticks. Clearing m_process in finally makes a second call do
			// nothing.
			if (m_process != null) {
				try {
					PowershellDialog.this.AddLine("Prozess wird gestoppt");
					m_process.destroy();
					PowershellDialog.this.GetProgressHandler().SendProgress("Warte auf Termination", 0, 30);
					AtomicBoolean isTerminated = new AtomicBoolean(false);
					ZenlatroThreadPoolHelper.AddTask((()->{
						for (int sekunde = 0; !isTerminated.get() && sekunde < 30; sekunde++) {
							PowershellDialog.this.GetProgressHandler().SendProgress(sekunde);
							Config.Sleep(1000L);
						}
					}));
					m_process.waitFor(30, TimeUnit.SECONDS);
					if (m_process.isAlive()) {
						m_process.destroyForcibly();
					}
					isTerminated.set(true);
					PowershellDialog.this.GetProgressHandler().SendProgress(30, 30);
				} catch (Exception e) {
					PowershellDialog.this.AddLine("Fehler beim Beenden des Prozesses: " + e.getMessage());
				} finally {
					m_process = null;
				}
			}
		}

		/**
		 * Abbruch
		 */
		@Override
		public void Cancel() {
			// super.Cancel comes first so IsCanceled() is already true when the destroyed process
			// closes the stream and the read loop wakes up.
			super.Cancel();
			PowershellDialog.this.m_canceled = true;
			DestroyCancel();
			PowershellDialog.this.SetCanceled();
		}
	}

	/**
	 * A question shown with up to three buttons. The chosen option string, not the button caption,
	 * is what gets written to the script.
	 */
	protected static class QuestionParam {
		String m_question;
		String m_options[];
		String m_bezeichnung = "Zustimmung erforderlich";

		public QuestionParam(String question, String... options) {
			m_question = question;
			m_options = options;
		}

		public QuestionParam SetBezeichnung(String bezeichnung) {
			m_bezeichnung = bezeichnung;
			return this;
		}

		/**
		 * Buttons map to options in order. Any other result, such as closing the dialog, takes the
		 * last option: "Abbruch" for detected prompts, the "nein" text for SetQuestionTrigger.
		 * Abbruch, esc and cancel in any case all come back as "Abbruch".
		 */
		String GetAnswer() {
			String answer = "";
			if (m_options.length == 0) {
				return answer;
			}
			Ergebnis ergebnis = SwingMessageDialog.Do(me_question_info(m_question, m_options));
			if (ergebnis == Ergebnis.Button1) {
				answer = m_options[0];
			} else if (ergebnis == Ergebnis.Button2) {
				answer = m_options[1];
			} else if (ergebnis == Ergebnis.Button3) {
				answer = m_options[2];
			} else {
				answer = m_options[m_options.length - 1];
			}
			if (IsAbbruch(answer)) {
				return "Abbruch";
			}
			return answer;
		}

		private String GetOptionText(String option) {
			// Only the button caption changes here; the raw option string is still what gets sent.
			switch (option.toLowerCase()) {
			case "ja":
			case "yes":
			case "y":
			case "j":
				return "Ja";
			case "nein":
			case "no":
			case "n":
				return "Nein";
			case "abbruch":
			case "esc":
			case "cancel":
				return "Abbruch";
			default:
				return option;
			}
		}

		private boolean IsAbbruch(String option) {
			return option.toLowerCase().equals("abbruch") || option.toLowerCase().equals("esc")
					|| option.toLowerCase().equals("cancel");
		}

		/**
		 * Only the first three options get buttons. The assert only runs with assertions enabled;
		 * GetAnswer already returns early when there are no options.
		 */
		private MessageInfo me_question_info(String question, String[] options) {
			assert options.length > 0 : "options must contain at least one element";
			question = question.replace("\n", "<br>");
			if (options.length == 1) {
				return new MessageInfo(m_bezeichnung, question, GetOptionText(options[0]), Modus.Frage);
			} else if (options.length == 2) {
				return new MessageInfo(m_bezeichnung, question, GetOptionText(options[0]), GetOptionText(options[1]),
						Modus.Frage);
			} else {
				return new MessageInfo(m_bezeichnung, question, GetOptionText(options[0]), GetOptionText(options[1]),
						GetOptionText(options[2]), Modus.Frage);
			}
		}
	}

	private List<String> m_command_list = new ArrayList<>();
	private CommandRunnable m_console_call;
	private Runnable m_finish_call;
	private Runnable m_cancel_call;
	private Runnable m_close_call;
	private AtomicBoolean m_running = new AtomicBoolean(false);
	
	private boolean m_canceled = false;
	private boolean m_failed = false;
	private boolean m_autoclose = false;
	private int m_retry_max = 3;
	private HashMap<String, QuestionParam> m_trigger_question_list = new HashMap<>();
	private String m_fehler = "";
	private String m_bezeichnung;


	private PowershellDialog(String bezeichnung) {
		m_bezeichnung = bezeichnung;
				// Dialog-Eigenschaften konfigurieren
				fm_cancelButton.setText("Abbrechen");
				fm_cancelButton.setEnabled(true);
				fm_TitelLabel.setText(m_bezeichnung);
				setTitle("Powershell Dialog");

				// Textbereich konfigurieren
				m_protokoll_area.SetToolTip("Copy Command mit\nrechter Maustaste");
				m_protokoll_area.GetComponent().setFont(SwingFontHelper.GetMonoFont(11f));
	}
	/**
	 * Konstruktor mit Bezeichnung und Befehlszeilen
	 * 
	 * @param bezeichnung   Dialogtitel
	 * @param command_lines PowerShell-Skript als Array von Strings
	 */
	public PowershellDialog(String bezeichnung, String... command_lines) {
		this(bezeichnung);
		AddCommandLines(command_lines);
	}
	/**
	 * Konstruktor für Konsolenaufruf
	 * 
	 * @param param Parameter mit Bezeichnung, Befehlsliste und Triggerfragen
	 */
	public PowershellDialog(PowerShellCommandParam param) {
		this(param.getBezeichnung());
		m_command_list.addAll(param.getCommandList());
		m_bezeichnung = param.getBezeichnung();
		// Triggerfragen
		m_trigger_question_list.putAll(param.triggerQuestions);
	}

	/**
	 * Fügt einen Befehl zur Liste hinzu
	 * 
	 * @param command            Befehl
	 * @return
	 */
	public PowershellDialog AddCommand(String command) {
		m_command_list.add(command);
		return this;
	}

	/**
	 * Befehlsliste hinzufügen
	 * 
	 * @param command_lines
	 * @return
	 */
	public PowershellDialog AddCommandLines(String... command_lines) {
		for (String cmd : command_lines) {
			m_command_list.add(cmd);
		}
		return this;
	}

	/**
	 * Fügt eine Liste von Befehlen hinzu
	 * 
	 * @param command_list
	 * @return
	 */
	public PowershellDialog AddCommandList(PowerShellCommandParam command_list) {
		m_command_list.addAll(command_list.getCommandList());
		return this;
	}

	private String GetCommandLine(List<String> command_list) {
		List<String> fullCommand = new ArrayList<>();
		fullCommand.addAll(command_list);
		return String.join(" ", fullCommand);
	}

	/**
	 * Prüft, ob eine interaktive Aufforderung vorliegt
	 * 
	 * @return Frageparameter, oder null wenn keine Aufforderung erkannt wurde
	 */
	public QuestionParam isInteractivePrompt(String line) {
		if (line != null && !line.isBlank()) {
			// Alles suchen, was vom Trigger kommt
			if (m_trigger_question_list.containsKey(line)) {
				return m_trigger_question_list.get(line);
			}
			// Entferne alle Leerzeichen um Schrägstriche für einfachere Erkennung
			line = line.replaceAll("\\s*/\\s*", "/");

			String lo_line = line.toLowerCase().trim();

			// Erkenne verschiedene Varianten von j/n oder y/n mit und ohne Klammern
			String[][] patterns = {
					{ "y/n", "y", "n" },
					{ "yes/no", "yes", "no" },
					{ "j/n", "j", "n" },
					{ "ja/nein", "ja", "nein" }
			};

			// Matching is a plain substring search on the lowercased text, so the marker counts
			// anywhere in the line, including inside other words.
			for (String[] pattern_info : patterns) {
				String pattern = pattern_info[0];
				// Suche nach dem Muster, ignoriere Groß-/Kleinschreibung
				int pos = lo_line.indexOf(pattern);
				if (pos != -1) {
					// Sichere erkannt, dass die Optionen in der ursprünglichen Zeile vorhanden sind
					int origPos = line.toLowerCase().indexOf(pattern);
					if (origPos != -1) {
						String original = line.substring(origPos, origPos + pattern.length());
						String[] parts = original.split("/");
						if (parts.length == 2) {
							// Bereinige von eventuellen Klammern
							String opt1 = parts[0].replaceAll("[\\[\\]()]", "").trim();
							String opt2 = parts[1].replaceAll("[\\[\\]()]", "").trim();
							// The third option makes a closed dialog, or the third button, cancel
							// the run.
							return new QuestionParam(line, opt1, opt2, "Abbruch");
						}
					}
				}
			}

			return null;
		}
		return null;
	}

	/**
	 * This question has no cancel option, so closing its dialog answers with the "nein" text.
	 */
	public PowershellDialog SetQuestionTrigger(String trigger, String frage, String ja, String nein) {
		QuestionParam qp = new QuestionParam(frage, ja, nein);
		m_trigger_question_list.put(trigger, qp);
		return this;
	}

	/**
	 * Registriert einen Callback-Runnable, der aufgerufen wird, wenn der Vorgang
	 * erfolgreich abgeschlossen wurde. Der Runnable wird nur ausgeführt, wenn
	 * kein Fehler und kein Abbruch vorliegt.
	 *
	 * @param call Runnable, der bei erfolgreichem Abschluss ausgeführt wird
	 * @return Aktuelles PowershellDialog-Objekt für Method-Chaining
	 */
	public PowershellDialog ConnectFinish(Runnable call) {
		m_finish_call = call;
		return this;
	}

	/**
	 * Registriert einen Callback-Runnable, der aufgerufen wird, wenn der Vorgang
	 * abgebrochen wurde. Der Runnable wird ausgeführt, wenn der Benutzer den
	 * Vorgang manuell abbricht.
	 *
	 * @param call Runnable, der bei Abbruch ausgeführt wird
	 * @return Aktuelles PowershellDialog-Objekt für Method-Chaining
	 */
	public PowershellDialog ConnectCancel(Runnable call) {
		m_cancel_call = call;
		return this;
	}

	/**
	 * Registriert einen Callback-Runnable, der aufgerufen wird, wenn das Dialog-Fenster
	 * geschlossen wird, unabhängig davon, ob der Vorgang erfolgreich war, abgebrochen
	 * wurde oder fehlgeschlagen ist. Der Runnable wird immer ausgeführt, sobald der
	 * Dialog geschlossen wird.
	 *
	 * @param call Runnable, der beim Schließen des Dialogs ausgeführt wird
	 * @return Aktuelles PowershellDialog-Objekt für Method-Chaining
	 */
	public PowershellDialog ConnectClose(Runnable call) {
		m_close_call = call;
		return this;
	}

	/**
	 * Wenn autoclose auf true gesetzt ist, wird der Dialog geschlossen,
	 * sobald der Vorgang abgeschlossen ist.
	 * 
	 * @param autoclose
	 */
	public PowershellDialog SetAutoClose(boolean autoclose) {
		m_autoclose = autoclose;
		return this;
	}

	/**
	 * Retry-Max
	 * 
	 * @param retry_max
	 * @return
	 */
	public PowershellDialog SetRetryMax(int retry_max) {
		m_retry_max = retry_max;
		return this;
	}

	/**
	 * Startet den Prozess
	 */
	public void Start() {
		// Nur starten, wenn er nicht schon läuft
		if (m_running.compareAndSet(false, true)) {
			setVisible(true);
			// m_fehler is only set by SetError, which main uses when no parameter file could be
			// read.
			if (!m_fehler.isBlank()) {
				AddLine("Es ist folgender Fehler aufgetreten: ");
				AddLine(m_fehler);
				SetCanceled();
			}
			else if (m_command_list.isEmpty()) {
				AddLine("Der Script ist leer");
				SetCanceled();
			}else {
				m_console_call = new CommandRunnable(m_command_list);
				ZenlatroThreadPoolHelper.AddTask(m_console_call);
			}

		}
	}

	/**
	 * Popmenu des Fensters aufrufen
	 */
	@Override
	public void OnMenu() {
		PopmenuControl popmenu = new PopmenuControl();
		popmenu.AddMenuItem("Kopiere Kommando", () -> OnCopyCommand());
		popmenu.AddSeparator();
		popmenu.AddMenuItem("Kopiere Inhalt", () -> OnCopyContent());
		popmenu.AddMenuItem("Kopiere Auswahl", () -> OnCopyAuswahl()).setEnabled(!m_protokoll_area.GetSelectedText().isBlank());
		popmenu.ShowPopup(m_protokoll_area.GetComponent());
	}

	/**
	 * Kopiert das Kommando in die Zwischenablage
	 */
	private void OnCopyCommand() {
		StringBuffer buffer = new StringBuffer();
		for (String command : m_command_list) {
			buffer.append(command);
			buffer.append("\n");
		}
		ClipboardHelper.SetText(buffer.toString());
	}

	/**
	 * Fügt eine Zeile in das Protokollfenster ein
	 * 
	 * @param text Zeile, die eingefügt werden soll
	 */
	protected void AddLine(String text) {
		GetLogTextConsumer().AppendText(text);
	}

	/**
	 * Der Vorgang soll als beendet dargestellt werden
	 */
	protected void SetFinished() {
		// Called from the worker thread, so UI changes are posted to the event thread. Resetting
		// m_running there makes the cancel button close the dialog instead of asking.
		SwingUtilities.invokeLater(() -> {
			m_running.set(false);
			fm_cancelButton.setText("Schließen");
			AddLine("");
			AddLine("Der Vorgang ist beendet, bitte schließen Sie das Fenster.");
			if (m_autoclose && !m_canceled) {
				CloseDialog();
			}
		});
	}

	/**
	 * Cancel-Herunterfahren
	 */
	protected void SetCanceled() {
		SwingUtilities.invokeLater(() -> {
			m_running.set(false);
			fm_cancelButton.setText("Schließen");
			AddLine("Vorgang abgebrochen, bitte schließen Sie das Fenster.");
			m_canceled = true;
			if (m_autoclose) {
				CloseDialog();
			}
		});
	}

	protected MessageInfo me_abbruch() {
		return new MessageInfo("Vorgang abbrechen", "Möchten Sie den Vorgang abbrechen?", "Abbrechen", "Weiter",
				Modus.Frage);
	}

	/**
	 * Aktion bei Abbrechen
	 */
	@Override
	protected void onCancelAction() {
		// Es passiert nur etwas, wenn der Prozess gestartet ist
		if (m_running.get()) {
			// Button1 is "Abbrechen"; "Weiter" leaves the run going.
			if (SwingMessageDialog.Do(me_abbruch()) == Ergebnis.Button1) {
				if (m_console_call != null) {
					m_console_call.Cancel();
				}
			}
		} else {
			CloseDialog();
		}
	}

	/**
	 * Dialogfenster schließen
	 */
	private void CloseDialog() {
		setVisible(false);
		// The close callback always runs first, then the cancel callback if m_canceled is set,
		// else the finish callback unless the run failed.
		if (m_close_call != null) {
			m_close_call.run();
		}
		if (m_canceled) {
			if (m_cancel_call != null) {
				m_cancel_call.run();
			}
		} else {
			// Callback wenn erfolreiche!!
			if (m_finish_call != null && !m_failed) {
				m_finish_call.run();
			}
		}
	}

	/**
	 * Startet ein Konsolenfenster mit dem Powershell-Befehl
	 * 
	 * @param param
	 * @param await
	 */
	public static void StartConsole(PowerShellCommandParam param, boolean await) {
		try {
			ProcessBuilder pb = GetPowerShellConsoleBuilder(param);
			pb.start();
			
			if (await) {
				SwingMessageDialog.Do(me_warten_auf_terminal());
			}
			
		} catch (Exception e) {
			SwingMessageDialog.Error(e, "Fehler beim Starten der PowerShell-Konsole:");
			if (SwingMessageDialog.Do(me_command_in_clipboard(param.getBezeichnung())) == Ergebnis.Button1) {
				String script = String.join("\n", param.getCommandList());
				ClipboardHelper.SetText(script);
			}
		}
	}

	/**
	 * Erstellt einen ProcessBuilder für eine PowerShell-Konsole.
	 * 
	 * @param param PowerShellCommandParam-Objekt mit Befehlen
	 * @return ProcessBuilder für die PowerShell-Konsole
	 * @throws IOException 
	 */
	public static ProcessBuilder GetPowerShellConsoleBuilder(PowerShellCommandParam param) throws IOException {
		// PowerShell-Skript schreiben
		Path scriptFile = Files.createTempFile("zenlatro_cmd_", ".ps1");
		List<String> scriptLines = new ArrayList<>(param.getCommandList());
		// Prepended so the console window shows UTF-8 output, while the script file itself is
		// stored in windows-1252.
		scriptLines.add(0, "[Console]::OutputEncoding = [System.Text.UTF8Encoding]::new()");
		Files.write(scriptFile, scriptLines, Charset.forName("windows-1252"));
		// Ausführung im normalen Window
		// PowerShell muss im sichtbaren Terminal laufen
		java.nio.file.Path wrapperScript = java.nio.file.Files.createTempFile("zenlatro_start_", ".ps1");
		// The wrapper opens a separate visible PowerShell window via Start-Process, and -NoExit
		// keeps it open after the script ends. The returned builder's process only launches that
		// window, so waiting on it does not wait for the script.
		String call =  "Start-Process powershell.exe -ArgumentList '-NoExit','-ExecutionPolicy','Bypass','-File','\""
			+ scriptFile.toAbsolutePath().toString().replace("\\", "\\\\") + "\"'";
		Files.writeString(wrapperScript, 
				call, 
				Charset.forName("windows-1252"));
		// Und der Inhalt zum start des Terminals
		return new ProcessBuilder(
		        "powershell.exe",
		        "-ExecutionPolicy", "Bypass",
		        "-File", wrapperScript.toString()
		);
	}
}
