/*
 * Sets POSIX rights on a temporary tree and checks the two everyone-write queries.
 * setPosixFilePermissions throws UnsupportedOperationException on a file system that is not POSIX,
 * so the test needs a Unix-like system.
 */
package de.zenlatro.core.file;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermissions;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CheckPermissionUnixTest
{
    @TempDir
    Path m_dir;

    @Test
    void OneFileWithoutRightsForOthersFailsOnlyTheFileCheck() throws Exception
    {
        Path sub = Files.createDirectories(m_dir.resolve("sub"));
        Path file = Files.writeString(sub.resolve("a.txt"), "x");
        Files.setPosixFilePermissions(m_dir, PosixFilePermissions.fromString("rwxrwxrwx"));
        Files.setPosixFilePermissions(sub, PosixFilePermissions.fromString("rwxrwxrwx"));
        Files.setPosixFilePermissions(file, PosixFilePermissions.fromString("rw-rw-rw-"));

        assertTrue(CheckPermissionUnix.hasEveryoneWriteAccess(m_dir.toString()));
        assertTrue(CheckPermissionUnix.hasEveryoneDirWriteAccess(m_dir.toString(), true));

        // Others now lack write on the file: the full check fails, but the directory check, which
        // ignores files, still passes.
        Files.setPosixFilePermissions(file, PosixFilePermissions.fromString("rw-r--r--"));
        assertFalse(CheckPermissionUnix.hasEveryoneWriteAccess(m_dir.toString()));
        assertTrue(CheckPermissionUnix.hasEveryoneDirWriteAccess(m_dir.toString(), true));

        // With sub no longer writable by others, the flag decides the result: true looks into
        // subdirectories and fails, while false does not reach sub and passes.
        Files.setPosixFilePermissions(sub, PosixFilePermissions.fromString("rwxr-xr-x"));
        assertFalse(CheckPermissionUnix.hasEveryoneDirWriteAccess(m_dir.toString(), true));
        assertTrue(CheckPermissionUnix.hasEveryoneDirWriteAccess(m_dir.toString(), false));
    }
}
