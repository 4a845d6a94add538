/*
 * Checks FileUtils file helpers against a JUnit temporary folder. It writes a stream to a file
 * whose name is returned in decomposed Unicode form, and reads a zip entry's bytes whole through
 * zip4j. It creates a TypedFile only for a file that exists, and deletes files with an option to
 * remove a folder left empty.
 */
package com.valbemex.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.lingala.zip4j.core.ZipFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import retrofit.mime.TypedFile;

public class FileUtilsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void streamIsWrittenUnderItsDecomposedName() throws Exception {
        // The name uses the precomposed é; the returned path must spell it as e followed by a
        // combining acute accent, and all 3000 bytes must be written.
        String name = folder.getRoot() + "/caf\u00e9.edge";
        File written = FileUtils.writeFileInputStream(new ByteArrayInputStream(new byte[3000]), name);

        assertEquals(folder.getRoot() + "/cafe\u0301.edge", written.getPath());
        assertEquals(3000, Files.size(written.toPath()));
    }

    @Test
    public void zipEntryBytesAreReadWhole() throws Exception {
        File zip = folder.newFile("notes.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("note.json"));
            out.write("{\"id\":1}".getBytes(StandardCharsets.UTF_8));
        }
        // The archive is written with java.util.zip and read back with zip4j, and getBytes must
        // return the entry's bytes exactly.
        ZipFile zipFile = new ZipFile(zip);

        byte[] bytes = FileUtils.getBytes(zipFile.getInputStream(zipFile.getFileHeader("note.json")));

        assertArrayEquals("{\"id\":1}".getBytes(StandardCharsets.UTF_8), bytes);
    }

    @Test
    public void typedFileOnlyForAnExistingFile() throws Exception {
        TypedFile typed = FileUtils.getTypedFile(folder.newFile("a.edge"));
        assertEquals("application/octet-stream", typed.mimeType());
        // A file that does not exist yields null instead of a TypedFile.
        assertNull(FileUtils.getTypedFile(new File(folder.getRoot(), "missing.edge")));
    }

    @Test
    public void deletingTheLastFileRemovesItsFolderWhenAsked() throws Exception {
        File shared = folder.newFolder("shared");
        File first = new File(shared, "a.edge");
        File second = new File(shared, "b.edge");
        first.createNewFile();
        second.createNewFile();

        // Another file remains in the folder, so the folder survives even though removal was
        // requested.
        FileUtils.deleteFile(first, true);
        assertFalse(first.exists());
        assertTrue(shared.exists());
        // With the flag false the folder stays even after its last file; repeating the call with
        // true then removes the folder.
        FileUtils.deleteFile(second, false);
        assertTrue(shared.exists());
        FileUtils.deleteFile(second, true);
        assertFalse(shared.exists());
    }
}
