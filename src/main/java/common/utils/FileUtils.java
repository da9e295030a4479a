package common.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Text files on disk and in the app's assets, as UTF-8.
 */
public class FileUtils {

    /**
     * Reads a file from the app's assets.
     */
    public static String readText(Context context, String assetName) throws IOException {
        // The asset stream is closed in finally, even when reading fails.
        InputStream in = context.getAssets().open(assetName);
        try {
            return readAll(in);
        } finally {
            in.close();
        }
    }

    /**
     * Returns the file's text, or null when it does not exist.
     */
    public static String readFile(String path) throws IOException {
        File file = new File(path);
        // Only a missing path gives null; a directory or an unreadable file throws from
        // FileInputStream.
        if (!file.exists()) {
            return null;
        }
        InputStream in = new FileInputStream(file);
        try {
            return readAll(in);
        } finally {
            in.close();
        }
    }

    /**
     * Writes the text to the file, replacing it and creating missing parent folders.
     */
    public static void writeFile(String content, String path) throws IOException {
        // FileOutputStream truncates an existing file; create has already made any missing parent
        // folders.
        OutputStream out = new FileOutputStream(create(path));
        try {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } finally {
            out.close();
        }
    }

    /**
     * Writes a zip file holding the text as its one entry, named after the zip with ".txt". On a
     * write error no zip file is left behind.
     */
    public static void writeZip(String content, String zipPath) {
        // Example: "/a/log.zip" gives the entry "log.txt", and "/a/log" gives "log.txt" too.
        File file = create(zipPath);
        String name = file.getName();
        if (name.endsWith(".zip")) {
            name = name.substring(0, name.length() - 4);
        }
        // Write errors are not reported to the caller; the partly written zip is deleted instead.
        try {
            ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file));
            try {
                out.putNextEntry(new ZipEntry(name + ".txt"));
                out.write(content.getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            } finally {
                out.close();
            }
        } catch (IOException e) {
            file.delete();
        }
    }

    /**
     * False when nothing was deleted, such as a missing file or a non-empty directory.
     */
    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }

    private static File create(String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        // The mkdirs result is not checked; a failure shows up later, when the stream opens.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return file;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The text is decoded only after all the bytes are read, so a multi-byte character split
        // across 8 KB chunks still decodes whole.
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
