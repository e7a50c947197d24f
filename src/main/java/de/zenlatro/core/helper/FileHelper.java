/*
 * Wraps java.io.File and java.nio.file.Files for checks, path splitting, file name cleanup,
 * unique-name creation, directory clearing and listing, and UTF-8 text input and output. The
 * methods are static and share no state apart from the class-path prefix. ReadFileText, DeleteFile
 * and SetAllPermissions log their failures through LogHelper, while the other methods throw
 * IOException. GetUniqueFile asks GetUniqueFilename for a free name and then claims it with
 * createNewFile.
 */
package de.zenlatro.core.helper;

import de.zenlatro.config.local.Config;
import de.zenlatro.config.local.LogHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/**
 * File helpers. Text is read and written as UTF-8.
 */
public class FileHelper
{
    /**
     * Marks a name passed to ReadFileText as a class-path resource rather than a file path; the
     * check is case-sensitive.
     */
    private static final String CLASSPATH_PREFIX = "classpath:";

    public static boolean Exists(File file)
    {
        return file != null && file.exists();
    }

    public static boolean Exists(String path)
    {
        return path != null && new File(path).exists();
    }

    public static boolean CanRead(File file)
    {
        return Files.isReadable(file.toPath());
    }

    public static boolean CanWrite(File file)
    {
        return Files.isWritable(file.toPath());
    }

    /**
     * Directory part of the path, "" when it has none.
     */
    public static String GetPath(String path)
    {
        // For a bare name such as "c.txt", getParent is null, so the result is "" rather than
        // null.
        String parent = new File(path).getParent();
        return parent == null ? "" : parent;
    }

    /**
     * Name part of the path: "/a/b/c.txt" gives "c.txt".
     */
    public static String GetFileName(String path)
    {
        return new File(path).getName();
    }

    /**
     * Extension without the dot, as written: "/a/b.Png" gives "Png", no extension gives "".
     */
    public static String GetSuffix(String path)
    {
        String name = GetFileName(path);
        // lastIndexOf finds the final dot, so "a.tar.gz" gives "gz", and ".bashrc" (dot at
        // position 0) gives "bashrc".
        int pos = name.lastIndexOf('.');
        return pos < 0 ? "" : name.substring(pos + 1);
    }

    /**
     * Replaces characters that are not allowed in file names (\ / : * ? " < > | and control
     * characters) by '_'.
     */
    public static String GetAllowedFilename(String name)
    {
        // Replacement happens before trim, so a control character at either edge becomes '_' and
        // stays; "a:b " gives "a_b".
        return name.replaceAll("[\\\\/:*?\"<>|\\p{Cntrl}]", "_").trim();
    }

    /**
     * The path itself when nothing exists there, otherwise the first free "name_1.ext",
     * "name_2.ext", ... in the same directory.
     */
    public static String GetUniqueFilename(String path)
    {
        if (!Exists(path))
            return path;
        File file = new File(path);
        String name = file.getName();
        int pos = name.lastIndexOf('.');
        // The split uses the last dot, so "report.v2.pdf" has base "report.v2" and suffix ".pdf",
        // and its first candidate is "report.v2_1.pdf"; without a dot the number is simply
        // appended.
        String base = pos < 0 ? name : name.substring(0, pos);
        String suffix = pos < 0 ? "" : name.substring(pos);
        // Counts up with no limit until a name is free; when "a.txt" and "a_1.txt" exist, the
        // result is "a_2.txt".
        for (int i = 1;; i++)
        {
            String candidate = new File(file.getParentFile(), base + "_" + i + suffix).getPath();
            if (!Exists(candidate))
                return candidate;
        }
    }

    /**
     * Creates a new empty file in dir with the given name, or a numbered variant of it when the
     * name is taken, and returns it.
     */
    public static File GetUniqueFile(String dir, String filename) throws IOException
    {
        while (true)
        {
            // Each round starts again from the wanted name, so GetUniqueFilename rechecks the
            // whole sequence rather than continuing from the last candidate.
            File file = new File(GetUniqueFilename(new File(dir, filename).getPath()));
            // createNewFile fails when another caller took the name meanwhile; then try again.
            if (file.createNewFile())
                return file;
        }
    }

    public static File GetUniqueFile(String dir, String name, String suffix) throws IOException
    {
        return GetUniqueFile(dir, name + "." + suffix);
    }

    /**
     * Same as GetUniqueFile in the program's temp directory.
     */
    public static File GetUniqueTempFile(String name, String suffix) throws IOException
    {
        return GetUniqueFile(Config.GetTempDir(), name, suffix);
    }

    /**
     * Creates the file with length 0, or cuts an existing one to 0.
     */
    public static void CreateEmptyFile(File file) throws IOException
    {
        Files.write(file.toPath(), new byte[0]);
    }

    /**
     * Deletes the file if there is one; null is ignored.
     */
    public static void DeleteFile(File file)
    {
        // A failed delete is only logged, so a caller such as ClearDir goes on with the next
        // entry.
        if (file != null && file.exists() && !file.delete())
            LogHelper.LogError("Datei konnte nicht gelöscht werden: " + file.getAbsolutePath());
    }

    /**
     * Deletes everything inside the directory; the directory itself stays.
     */
    public static void ClearDir(String dir)
    {
        // listFiles gives null when dir is not a directory or cannot be listed, and then nothing
        // is deleted.
        File[] files = new File(dir).listFiles();
        if (files == null)
            return;
        for (File file : files)
        {
            // A subdirectory is emptied first because File.delete cannot remove a directory that
            // still has entries.
            if (file.isDirectory())
                ClearDir(file.getPath());
            DeleteFile(file);
        }
    }

    /**
     * Files directly in dir whose name ends with "." + suffix, case ignored.
     */
    public static List<File> GetFileList(String dir, String suffix)
    {
        List<File> list = new ArrayList<>();
        File[] files = new File(dir).listFiles();
        if (files == null)
            return list;
        // suffix is given without its dot: "PNG" matches "x.png" and "x.Png", but not a file named
        // just "png".
        String ending = "." + suffix.toLowerCase();
        for (File file : files)
        {
            if (file.isFile() && file.getName().toLowerCase().endsWith(ending))
                list.add(file);
        }
        return list;
    }

    /**
     * Whole text of a file, or of a class-path resource given as "classpath:name". A file that
     * cannot be read is logged and gives "".
     */
    public static String ReadFileText(String name)
    {
        try
        {
            if (name.startsWith(CLASSPATH_PREFIX))
            {
                String resource = name.substring(CLASSPATH_PREFIX.length());
                // getResourceAsStream on FileHelper.class resolves a name without a leading slash
                // relative to this class's package, so the slash is added to look it up from the
                // class-path root.
                if (!resource.startsWith("/"))
                    resource = "/" + resource;
                try (InputStream stream = FileHelper.class.getResourceAsStream(resource))
                {
                    // A missing resource takes the same IOException path as an unreadable file, so
                    // the caller gets "" and a log entry.
                    if (stream == null)
                        throw new IOException("Ressource nicht gefunden: " + resource);
                    return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
                }
            }
            // Files.readString throws MalformedInputException, an IOException, on bytes that are
            // not valid UTF-8, so such a file also gives "".
            return Files.readString(new File(name).toPath(), StandardCharsets.UTF_8);
        }
        catch (IOException e)
        {
            LogHelper.Error(e);
            return "";
        }
    }

    public static String ReadText(Reader reader) throws IOException
    {
        StringBuilder builder = new StringBuilder();
        char[] buffer = new char[4096];
        int count;
        while ((count = reader.read(buffer)) != -1)
            builder.append(buffer, 0, count);
        return builder.toString();
    }

    public static void SaveFileText(String text, File file) throws IOException
    {
        Files.writeString(file.toPath(), text, StandardCharsets.UTF_8);
    }

    public static void SaveFileText(String text, String path) throws IOException
    {
        SaveFileText(text, new File(path));
    }

    /**
     * Copies src to dst; an existing dst is replaced.
     */
    public static void copyFile(File src, File dst) throws IOException
    {
        Files.copy(src.toPath(), dst.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    /**
     * Read, write and execute for everyone (like chmod 777) on the file itself.
     */
    public static void SetAllPermissions(File file)
    {
        // Passing false as the second argument applies each permission to all users, not only the
        // owner; &= does not short-circuit, so all three calls are tried even after one fails.
        boolean ok = file.setReadable(true, false);
        ok &= file.setWritable(true, false);
        ok &= file.setExecutable(true, false);
        if (!ok)
            LogHelper.LogError("Rechte konnten nicht gesetzt werden: " + file.getAbsolutePath());
    }
}
