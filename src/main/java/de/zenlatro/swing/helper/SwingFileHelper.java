/*
 * Wraps JFileChooser to ask the user for files or folders to open or save, and returns absolute
 * paths, or "" or an empty list when the dialog is cancelled. Every dialog is built by
 * GetFileChooserDialog, which sets the start location and the button style. The overloads without
 * a Window fetch the current parent window from SwingDialogHelper and pass it on to the Window
 * overloads. Extension filtering uses SwingFileFilter, whose "*.ext" description GetSuffix reads
 * back to append the extension on save. GetSaveFileName asks before overwriting an existing file,
 * while GetSaveFileName_DontConfirmOverwrite does not.
 */
package de.zenlatro.swing.helper;

import de.zenlatro.core.helper.FileHelper;
import de.zenlatro.core.helper.SwingCoreHelper;
import de.zenlatro.core.message.Ergebnis;
import de.zenlatro.core.message.MessageInfo;
import de.zenlatro.core.message.Modus;
import de.zenlatro.richclient.XZenlatroFlatFileChooserUI;
import de.zenlatro.swing.widget.SwingMessageDialog;
import de.zenlatro.swing.widget.base.SwingDialogHelper;

import java.awt.Window;
import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

public class SwingFileHelper
{
	/**
	 * Accepts directories and files whose lowercased last extension is in the set; GetSuffix later
	 * turns a description like "*.csv" back into ".csv".
	 */
	public static class SwingFileFilter extends FileFilter
	{
		/**
		 * Lowercased extensions without the leading dot, filled by AddSuffix and looked up by
		 * accept.
		 */
		public Set<String> m_extension_set = new HashSet<String>();
		/**
		 * Holds exactly one entry, the description set by the constructor and returned by
		 * getDescription.
		 */
		public String m_descriptions[] =
		{ "" };

		public SwingFileFilter(String description)
		{
			m_descriptions = new String[1];
			m_descriptions[0] = description;
		}

		/**
		 * Normalises "*.CSV " to "csv": the "*." prefix is cut only when something follows it,
		 * then the rest is trimmed and lowercased.
		 */
		public void AddSuffix(String suffix)
		{
			if (suffix.startsWith("*.") && suffix.length() > 2)
			{
				suffix = suffix.substring(2);
			}
			m_extension_set.add(suffix.trim().toLowerCase());
		}

		@Override
		public boolean accept(File file)
		{
			if (file != null)
			{
				// Directories always pass so the user can still navigate into folders.
				if (file.isDirectory())
				{
					return true;
				}

				String filename = file.getName().toLowerCase();
				int dot_index = filename.lastIndexOf(".");

				// Checked before the single-extension test because the last dot of "daten.xml.zip"
				// gives only "zip"; the compound name is accepted when "xml.zip" was added.
				if (filename.endsWith(".xml.zip") && m_extension_set.contains("xml.zip"))
				{
					return true;
				}

				// A name with no dot (-1) or with its only dot at index 0, such as ".profile", is
				// rejected; for "bericht.csv" the dot is at 7 and "csv" is looked up.
				if ((dot_index > 0) & (dot_index < filename.length() + 1))
				{
					String file_suffix = filename.substring(dot_index + 1);
					return m_extension_set.contains(file_suffix);
				}
			}

			return false;
		}

		@Override
		public String getDescription()
		{
			return m_descriptions[0];
		}

		@Override
		public String toString()
		{
			return this.getDescription();
		}
	}

	/**
	 * Builds the question that GetSaveFileName shows; the file name is wrapped in an HTML font
	 * tag, and GetSaveFileName takes a reply of Ergebnis.Button1 as consent to overwrite.
	 */
	protected static MessageInfo me_file_überschreiben(String name)
	{
		String hinweis = String.format("Die Datei <font color=#305090>%s </font> existiert bereits. Möchten Sie diese Datei überschreiben?",
										name);
		return new MessageInfo("Datei überschreiben", hinweis, "Überschreiben", "Abbruch", Modus.Frage, "Die Datei wird überschrieben", "Der Vorgang wird abgebrochen und die Datei wird nicht überschrieben");
	}

	/**
	 * Manual demo that opens a styled save dialog offering txt and csv filters and prints the
	 * chosen path or "".
	 */
	public static void main(String[] args)
	{
		SwingBasic.Init();
		SwingBasic.SetZenlatroStyle();
		JFrame frame = new JFrame();

		String testfile = GetSaveFileName(frame, "test", "test", "", "txt", "csv");
		System.out.println(testfile);

	}

	public static String GetExistingDirectory(String hinweis, String verzeichnis_vorschlag)
	{
		// A missing suggestion becomes "", whose File has no parent, so the chooser gets null and
		// opens at the user's default directory.
		if (!FileHelper.Exists(verzeichnis_vorschlag))
		{
			verzeichnis_vorschlag = "";
		}
		Window currentdialog = SwingDialogHelper.GetCurrentParentWindow();
		JFileChooser filechooser = GetFileChooserDialog(new File(verzeichnis_vorschlag).getParentFile());
		filechooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		filechooser.setSelectedFile(new File(verzeichnis_vorschlag));
		filechooser.setDialogTitle(hinweis);
		filechooser.setApproveButtonText("Übernehmen");
		// Returns the absolute folder path on approve and "" otherwise.
		int ret = filechooser.showOpenDialog(currentdialog);
		if (ret == JFileChooser.APPROVE_OPTION)
		{
			File file = filechooser.getSelectedFile();
			if (file != null)
			{
				return file.getAbsolutePath();
			}
		}
		return "";
	}

	public static List<File> GetOpenMultiFileNames(String dateiname, String hinweis)
	{
		// With no suffixes only the chooser's own default filter is offered, so any file can be
		// picked.
		String empty_suffix[] = new String[0];
		return GetOpenMultiFileNames(dateiname, hinweis, empty_suffix);
	}

	public static List<File> GetOpenMultiFileNames(String dateiname, String hinweis, String... suffix_list)
	{
		Window currentdialog = SwingDialogHelper.GetCurrentParentWindow();
		return GetOpenMultiFileNames(currentdialog, dateiname, hinweis, suffix_list);
	}

	public static String GetOpenFileName(String dateiname, String hinweis, String suffix)
	{
		Window currentdialog = SwingDialogHelper.GetCurrentParentWindow();
		return GetOpenFileName(currentdialog, dateiname, hinweis, suffix);
	}

	public static String GetOpenFileName(String dateiname, String hinweis, String... suffix_list)
	{
		Window currentdialog = SwingDialogHelper.GetCurrentParentWindow();
		return GetOpenFileName(currentdialog, dateiname, hinweis, suffix_list);
	}

	public static String GetOpenFileNameSuffixFlat(String dateiname, String hinweis, String... suffix_list)
	{
		Window currentdialog = SwingDialogHelper.GetCurrentParentWindow();
		return GetOpenFileNameSuffixFlat(currentdialog, dateiname, hinweis, suffix_list);
	}

	/**
	 * Wraps the single suffix in an array so the varargs overload does the work.
	 */
	public static String GetOpenFileName(Window currentdialog, String dateiname, String hinweis, String suffix)
	{
		return GetOpenFileName(currentdialog, dateiname, hinweis, new String[]
		{ suffix });
	}

	/**
	 * Each non-blank suffix is added as a separate choosable filter next to the chooser's default
	 * filter; the result lists every selected file, or is empty on cancel.
	 */
	public static List<File> GetOpenMultiFileNames(Window currentdialog, String dateiname, String hinweis, String... suffixes)
	{
		List<File> result_list = new LinkedList<File>();

		JFileChooser filechooser = GetFileChooserDialog(new File(dateiname));
		filechooser.setDialogTitle(hinweis);
		filechooser.setMultiSelectionEnabled(true);

		for (String suffix : suffixes)
		{
			if (!suffix.trim().isEmpty())
			{
				// The description keeps the trimmed suffix as typed, while AddSuffix stores it
				// lowercased.
				SwingFileFilter file_filter = new SwingFileFilter("*." + suffix.trim());
				file_filter.AddSuffix(suffix);
				filechooser.addChoosableFileFilter(file_filter);
			}
		}

		int ret = filechooser.showOpenDialog(currentdialog);

		if (ret == JFileChooser.APPROVE_OPTION)
		{
			File files[] = filechooser.getSelectedFiles();
			for (File file : files)
			{
				result_list.add(file);
			}

		}

		return result_list;
	}

	public static List<File> GetXOpenMultiFileNames(String dateiname, String hinweis, String suffixtext, String... suffixes)
	{
		Window currentdialog = SwingDialogHelper.GetCurrentParentWindow();
		return GetXOpenMultiFileNames(currentdialog, dateiname, hinweis, suffixtext, suffixes);
	}

	/**
	 * Same flow as GetOpenMultiFileNames, but a single XNameExtensionFilter built from suffixtext
	 * and suffixes is set as the active filter.
	 */
	public static List<File> GetXOpenMultiFileNames(Window currentdialog, String dateiname, String hinweis, String suffixtext, String... suffixes)
	{
		List<File> result_list = new LinkedList<File>();

		JFileChooser filechooser = GetFileChooserDialog(new File(dateiname));
		filechooser.setDialogTitle(hinweis);
		filechooser.setMultiSelectionEnabled(true);

		XNameExtensionFilter filter = new XNameExtensionFilter(suffixtext, suffixes);
		filechooser.setFileFilter(filter);

		int ret = filechooser.showOpenDialog(currentdialog);

		if (ret == JFileChooser.APPROVE_OPTION)
		{
			File files[] = filechooser.getSelectedFiles();
			for (File file : files)
			{
				result_list.add(file);
			}

		}

		return result_list;
	}

	/**
	 * Returns the absolute path of the single chosen file, or "" on cancel.
	 */
	public static String GetOpenFileName(Window currentdialog, String dateiname, String hinweis, String... suffixes)
	{
		JFileChooser filechooser = GetFileChooserDialog(new File(dateiname));
		filechooser.setDialogTitle(hinweis);

		for (String suffix : suffixes)
		{
			if (!suffix.trim().isEmpty())
			{
				SwingFileFilter file_filter = new SwingFileFilter("*." + suffix.trim());
				file_filter.AddSuffix(suffix);
				// Each pass replaces the active filter, so with the suffixes "txt", "csv" the
				// dialog opens on the "*.csv" filter.
				filechooser.setFileFilter(file_filter);
			}
		}

		int ret = filechooser.showOpenDialog(currentdialog);

		if (ret == JFileChooser.APPROVE_OPTION)
		{
			File file = filechooser.getSelectedFile();
			if (file != null)
			{
				return file.getAbsolutePath();
			}
		}

		return "";
	}

	/**
	 * Unlike GetOpenFileName, this puts all suffixes into one filter, so files of every listed
	 * type are shown together.
	 */
	public static String GetOpenFileNameSuffixFlat(Window currentdialog, String dateiname, String hinweis, String... suffixes)
	{
		JFileChooser filechooser = GetFileChooserDialog(new File(dateiname));
		filechooser.setDialogTitle(hinweis);

		// Create a single filter for all extensions
		SwingFileFilter combinedFilter = new SwingFileFilter(getCombinedDescription(suffixes));
		for (String suffix : suffixes)
		{
			if (!suffix.trim().isEmpty())
			{
				combinedFilter.AddSuffix(suffix.trim());
			}
		}
		filechooser.addChoosableFileFilter(combinedFilter); // Add only `combinedFilter`
		filechooser.setFileFilter(combinedFilter); // Ensure combinedFilter is applied as default

		// Display the file dialog and handle the selection
		int ret = filechooser.showOpenDialog(currentdialog);

		if (ret == JFileChooser.APPROVE_OPTION)
		{
			File file = filechooser.getSelectedFile();
			if (file != null)
			{
				return file.getAbsolutePath();
			}
		}

		return "";
	}

	// Helper method to create a combined description
	private static String getCombinedDescription(String[] suffixes)
	{
		// The prefix is 9 characters long, so the length check below passes only after the first
		// pattern is in; {"txt", " ", "csv"} gives "Dateien (*.txt, *.csv)" and an all-blank array
		// gives "Dateien ()".
		StringBuilder description = new StringBuilder("Dateien (");
		for (int i = 0; i < suffixes.length; i++)
		{
			if (!suffixes[i].trim().isEmpty())
			{
				// Add comma and space if this isn't the first extension being added
				if (description.length() > 10)
				{
					description.append(", ");
				}
				description.append("*.").append(suffixes[i].trim());
			}
		}
		description.append(")");
		return description.toString();
	}

	public static String GetXOpenFileName(String dateiname, String hinweis, String suffixtext, String... suffixes)
	{
		Window parent = SwingDialogHelper.GetCurrentParentWindow();
		return GetXOpenFileName(parent, dateiname, hinweis, suffixtext, suffixes);
	}

	/**
	 * Allows a single selection only and uses the same XNameExtensionFilter setup as the
	 * multi-file variant.
	 */
	public static String GetXOpenFileName(Window currentdialog, String dateiname, String hinweis, String suffixtext, String... suffixes)
	{
		JFileChooser filechooser = GetFileChooserDialog(new File(dateiname));
		filechooser.setDialogTitle(hinweis);
		filechooser.setMultiSelectionEnabled(false);

		XNameExtensionFilter filter = new XNameExtensionFilter(suffixtext, suffixes);
		filechooser.setFileFilter(filter);

		int ret = filechooser.showOpenDialog(currentdialog);

		if (ret == JFileChooser.APPROVE_OPTION)
		{
			File file = filechooser.getSelectedFile();
			if (file != null)
			{
				return file.getAbsolutePath();
			}
		}

		return "";
	}

	/**
	 * Every dialog here is created through this method; when the start file is not a directory,
	 * JFileChooser opens in its parent.
	 */
	private static JFileChooser GetFileChooserDialog(File datei)
	{
		JFileChooser filechooser = new JFileChooser(datei);
		XZenlatroFlatFileChooserUI.ChangeButtonStyle(filechooser);

		return filechooser;
	}

	/**
	 * Returns the chosen path, or "" when the dialog is cancelled or the user declines to
	 * overwrite an existing file.
	 */
	public static String GetSaveFileName(Window parent, String dateiname, String hinweis, String... suffix)
	{

		String file_save_name = GetSaveFileName_DontConfirmOverwrite(parent, dateiname, hinweis, suffix);

		// Existence is tested on the final name with the suffix already appended, so "bericht"
		// saved under "*.csv" is checked as "bericht.csv".
		if (!file_save_name.isEmpty() && new File(file_save_name).exists())
		{
			String name = new File(file_save_name).getName();

			if (SwingMessageDialog.Do(me_file_überschreiben(name)) == Ergebnis.Button1)
			{
				return file_save_name;
			}
			else
			{
				return "";
			}
		}
		else
		{
			return file_save_name;
		}
	}

	public static String GetSaveFileName(String dateiname, String hinweis, String... suffix)
	{
		Window parent = SwingDialogHelper.GetCurrentParentWindow();
		return GetSaveFileName(parent, dateiname, hinweis, suffix);
	}

	/**
	 * Opens a save dialog in the folder part of name_pfad with its file-name part filled in, and
	 * returns the chosen absolute path with the active filter's extension appended if missing, or
	 * "" on cancel; it never asks about overwriting.
	 */
	public static String GetSaveFileName_DontConfirmOverwrite(Window parent, String name_pfad, String hinweis, String... suffix_list)
	{
		JFileChooser filechooser = GetFileChooserDialog(new File(FileHelper.GetPath(name_pfad)));

		filechooser.setDialogTitle(hinweis);

		for (String suffix : suffix_list)
		{
			// Unlike the open variants, this does not trim suffixes, so the description and
			// GetSuffix use them exactly as given.
			if (!suffix.isEmpty())
			{
				SwingFileFilter file_filter = new SwingFileFilter("*." + suffix);
				file_filter.AddSuffix(suffix);
				// Each call makes this filter the active one, so the last non-empty suffix decides
				// which extension is appended.
				filechooser.setFileFilter(file_filter);
			}
		}

		final String filename = FileHelper.GetFileName(name_pfad);
		// The name field is filled directly because the chooser is only given a start folder; if
		// no text field is found, the name is not filled in.
		JTextField textfield = GetTextField(filechooser);
		if (!filename.isEmpty() && textfield != null)
		{
			textfield.setText(filename);
		}

		int ret = filechooser.showSaveDialog(parent);
		if (ret == JFileChooser.APPROVE_OPTION)
		{
			File file = filechooser.getSelectedFile();
			FileFilter filefilter = filechooser.getFileFilter();

			if (file != null)
			{
				// With filter "*.csv" the suffix is ".csv", so "/tmp/bericht" becomes
				// "/tmp/bericht.csv". Other filters give "", so nothing is added. The comparison
				// ignores case.
				String suffix = GetSuffix(filefilter);

				String selected_name = file.getAbsolutePath();

				if (!selected_name.toLowerCase().endsWith(suffix.toLowerCase()))
				{
					selected_name += suffix;
				}
				return selected_name;
			}
		}

		return "";
	}

	/**
	 * For "*.csv" this returns ".csv" because every '*' is removed; any filter that is not a
	 * SwingFileFilter, such as the chooser's all-files filter, yields "", so nothing is appended.
	 */
	private static String GetSuffix(FileFilter filefilter)
	{
		if (filefilter instanceof SwingFileFilter)
		{
			return filefilter.getDescription().replace("*", "");
		}
		else
		{
			return "";
		}
	}

	/**
	 * Returns the first JTextField in the list that SwingCoreHelper.GetComponentList fills from
	 * parent, or null if there is none; for a JFileChooser it is used as the file-name field.
	 */
	public static JTextField GetTextField(JComponent parent)
	{
		List<JComponent> child_list = new LinkedList<JComponent>();
		SwingCoreHelper.GetComponentList(parent, child_list);
		Iterator<JComponent> comp_it = child_list.iterator();
		while (comp_it.hasNext())
		{
			JComponent comp = comp_it.next();
			if (comp instanceof JTextField)
			{
				return (JTextField) comp;
			}
		}
		return null;
	}
}
