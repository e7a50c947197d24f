/*
 * Walks the whole tree from the given path, skips symbolic links, and checks each entry's ACL
 * until one fails. For one entry, only ACL entries that name Everyone or Jeder and include
 * WRITE_DATA matter. Any such DENY decides false whatever its position, and at least one such
 * ALLOW is needed for true. A failure while walking or reading an ACL is logged and gives false.
 */
package de.zenlatro.core.file;

import de.zenlatro.config.local.LogHelper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.AclEntry;
import java.nio.file.attribute.AclEntryPermission;
import java.nio.file.attribute.AclEntryType;
import java.nio.file.attribute.AclFileAttributeView;
import java.util.Iterator;
import java.util.stream.Stream;

/**
 * Checks Windows ACLs: the group Everyone ("Jeder" on German systems) must have an allow entry
 * with WRITE_DATA and no deny entry for it. Without ACL support, or when a path cannot be read,
 * the answer is false.
 */
public class CheckPermissionWin
{
    /**
     * True when the path and every file and directory below it may be written by everyone.
     */
    public static boolean hasEveryoneWriteAccess(String path)
    {
        try (Stream<Path> stream = Files.walk(Paths.get(path)))
        {
            Iterator<Path> it = stream.iterator();
            while (it.hasNext())
            {
                Path entry = it.next();
                if (!Files.isSymbolicLink(entry) && !IsWritableForAll(entry))
                    return false;
            }
            return true;
        }
        catch (IOException | UncheckedIOException e)
        {
            LogHelper.Error1("CheckPermissionWin", e);
            return false;
        }
    }

    private static boolean IsWritableForAll(Path entry) throws IOException
    {
        AclFileAttributeView view = Files.getFileAttributeView(entry, AclFileAttributeView.class);
        // A null view means the file system keeps no ACLs.
        if (view == null)
            return false;
        boolean allowed = false;
        for (AclEntry acl : view.getAcl())
        {
            if (!IsEveryone(acl.principal().getName()) || !acl.permissions().contains(AclEntryPermission.WRITE_DATA))
                continue;
            if (acl.type() == AclEntryType.DENY)
                return false;
            // Example: [ALLOW Everyone WRITE_DATA, DENY Everyone WRITE_DATA] gives false. Entries
            // without WRITE_DATA are skipped even when they deny, and AUDIT or ALARM entries
            // change nothing.
            if (acl.type() == AclEntryType.ALLOW)
                allowed = true;
        }
        return allowed;
    }

    /**
     * The name may come with a domain part ("\Everyone").
     */
    private static boolean IsEveryone(String name)
    {
        // Without a backslash, lastIndexOf gives -1 and the whole name is kept; "BUILTIN\Jeder"
        // becomes "Jeder".
        String plain = name.substring(name.lastIndexOf('\\') + 1);
        return plain.equalsIgnoreCase("Everyone") || plain.equalsIgnoreCase("Jeder");
    }
}
