/*
 * Both public checks run through CheckTree. It walks the tree with Files.walk, which does not
 * follow links and includes the start path, and stops at the first entry that fails
 * IsWritableForAll. The depth sets the scope: Integer.MAX_VALUE covers the whole tree, and 0
 * covers the start directory alone. Any IOException, including one thrown during the walk while a
 * directory is read, is logged and turns into false.
 */
package de.zenlatro.core.file;

import de.zenlatro.config.local.LogHelper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFilePermission;
import java.util.Iterator;
import java.util.Set;
import java.util.stream.Stream;

/**
 * Checks POSIX rights for "others", i.e. everyone. A directory counts as writable for everyone
 * only with write and execute (without x nobody can create files in it); a file needs write.
 * Symbolic links are skipped, since their own rights mean nothing. A path that cannot be read
 * gives false.
 */
public class CheckPermissionUnix
{
    /**
     * True when the path and every file and directory below it may be written by everyone.
     */
    public static boolean hasEveryoneWriteAccess(String path)
    {
        return CheckTree(Paths.get(path), Integer.MAX_VALUE, false);
    }

    /**
     * True when the directory, and with recursive also every directory below it, may be written
     * by everyone. Files are not looked at.
     */
    public static boolean hasEveryoneDirWriteAccess(String path, boolean recursive)
    {
        Path start = Paths.get(path);
        // A missing path or a plain file gives false before any walk; for a directory,
        // non-recursive means depth 0.
        return Files.isDirectory(start) && CheckTree(start, recursive ? Integer.MAX_VALUE : 0, true);
    }

    private static boolean CheckTree(Path start, int depth, boolean only_dirs)
    {
        try (Stream<Path> stream = Files.walk(start, depth))
        {
            // The try-with-resources closes the walk's open directory handles also on the early
            // return.
            Iterator<Path> it = stream.iterator();
            while (it.hasNext())
            {
                Path entry = it.next();
                if (Files.isSymbolicLink(entry) || (only_dirs && !Files.isDirectory(entry)))
                    continue;
                if (!IsWritableForAll(entry))
                    return false;
            }
            return true;
        }
        catch (IOException | UncheckedIOException e)
        {
            LogHelper.Error1("CheckPermissionUnix", e);
            return false;
        }
    }

    private static boolean IsWritableForAll(Path entry) throws IOException
    {
        Set<PosixFilePermission> rights = Files.getPosixFilePermissions(entry, LinkOption.NOFOLLOW_LINKS);
        if (!rights.contains(PosixFilePermission.OTHERS_WRITE))
            return false;
        // Example: a directory whose others bits are rw- fails for lack of x, while a file whose
        // others bits are -w- passes.
        return !Files.isDirectory(entry) || rights.contains(PosixFilePermission.OTHERS_EXECUTE);
    }
}
