package com.meetme.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.util.Enumeration;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

@SuppressWarnings("unused")
public class Files extends Streams {

    private static final String TAG = "FileUtils";

    /**
     * Closes a zip file stream.
     *
     * @param zipFile The zip file object to close. If {@code zipFile} is null, this method
     *                is a no-op.
     */
    public static void closeZipQuietly(ZipFile zipFile) {
        try {
            if (zipFile != null) {
                zipFile.close();
            }
        } catch (IOException e) {
            System.err.println("Failed to close ZipFile stream:");
            e.printStackTrace(System.err);
        }
    }

    /**
     * Copy a file to the new location.
     *
     * @param in The file to copy.
     * @param out The location to which the file is copied.
     * @throws IOException If there is an error copying the file.
     */
    public static void copyFile(File in, File out) throws IOException {
        FileInputStream fis = null;
        FileOutputStream fos = null;

        try {
            fis = new FileInputStream(in);
            fos = new FileOutputStream(out);

            copyFileStream(fis, fos);
        } finally {
            closeQuietly(fis);
            closeQuietly(fos);
        }
    }

    /**
     * Closes both channels and both streams in every case, so the caller must not use fis or fos
     * afterwards.
     */
    public static void copyFileStream(FileInputStream fis, FileOutputStream fos) throws IOException {
        FileChannel inChannel = null;
        FileChannel outChannel = null;

        try {
            inChannel = fis.getChannel();
            outChannel = fos.getChannel();

            // A single transferTo call may move fewer than size() bytes, so it is repeated until
            // the whole file has been copied.
            long size = inChannel.size();
            long position = 0;
            while (position < size) {
                long transferred = inChannel.transferTo(position, size - position, outChannel);
                if (transferred <= 0) {
                    break;
                }
                position += transferred;
            }
        } finally {
            closeQuietly(inChannel);
            closeQuietly(outChannel);
            closeQuietly(fis);
            closeQuietly(fos);
        }
    }

    /**
     * Extract the contents of a ZipFile to the destination directory.
     * Extraction stops at the first entry that fails to extract; this method
     * only returns {@code false} if the zip file itself could not be read.
     *
     * @param zipFile The file to extract.
     * @param destination The directory into which the {@code zipFile} is
     *          extracted.
     * @return {@code true} unless the zip file could not be read. Note that this
     *         method may return {@code true} even if some files within the
     *         ZipFile failed to be extracted - if this happens, information
     *         will be written to standard error by {@link #extractZipEntry}.
     * @throws SecurityException Thrown if a zip entry attempted to be unzipped outside of the
     * target path.
     */
    public static boolean extractZipFile(File zipFile, File destination) throws SecurityException {
        ZipFile zip = null;
        try {
            zip = new ZipFile(zipFile);
            boolean allFilesExtracted = true;
            // The loop ends at the first entry that returns false, so later entries are skipped,
            // yet the method still returns true.
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e
                    .hasMoreElements()
                    && allFilesExtracted;) {
                allFilesExtracted = extractZipEntry(zip, e.nextElement(), destination);
            }
            return true;
        } catch (IOException e) {
            System.err.println("Error unzipping file:");
            e.printStackTrace(System.err);
            return false;
        } finally {
            closeZipQuietly(zip);
        }
    }

    /**
     * Extracts a zip entry to a given destination file.
     *
     * @param zipFile The zip file that contains the entry.
     * @param zipEntry The zip entry to extract.
     * @param destination The location to which the {@code zipEntry} is
     *          extracted.
     * @return {@code true} if the entry was extracted successfully.
     * @throws SecurityException Thrown if a zip entry attempted to be unzipped outside of the target
     * path.
     */
    private static boolean extractZipEntry(
            ZipFile zipFile, ZipEntry zipEntry, File destination)
                    throws SecurityException
    {
        InputStream is = null;
        FileOutputStream fos = null;
        boolean successful = false;

        try {
            File outFile = new File(destination, zipEntry.getName());

            // Prevent zips from escaping the inteded destination
            String destinationPath = destination.getCanonicalPath();
            String outPath = outFile.getCanonicalPath();
            // Appending the separator stops a sibling like "/data/out2" from passing a prefix
            // check against "/data/out".
            String destinationPrefix = destinationPath.endsWith(File.separator)
                    ? destinationPath : destinationPath + File.separator;
            if (!outPath.equals(destinationPath) && !outPath.startsWith(destinationPrefix)) {
                throw new SecurityException("ZipEntry escapes the target path: " + zipEntry);
            }

            File dir = outFile.getParentFile();
            // Parent directories are created for both file and directory entries before the entry
            // itself is written.
            if (dir.isDirectory() || dir.mkdirs()) {
                // Manual create directory entries to ensure the directories exist even if no
                // files are added to them.
                if (zipEntry.isDirectory()) {
                    // mkdirs returns false when the directory already exists, so a directory entry
                    // whose path exists counts as a failure.
                    successful = outFile.mkdirs();
                } else {
                    is = zipFile.getInputStream(zipEntry);
                    fos = new FileOutputStream(outFile);
                    copyStream(is, fos);
                    successful = true;
                }
            }
        } catch (IOException e) {
            System.err.println("Error unzipping entry in zip file:");
            e.printStackTrace(System.err);
        } finally {
            closeQuietly(is);
            closeQuietly(fos);
        }
        return successful;
    }

    /**
     * Touch a temporary file in the given directory.
     *
     * @param dir The directory.
     * @param name The file to create.
     * @return {@code true} if the file was successfully touched or already
     *         existed; {@code false otherwise}.
     */
    public static boolean touch(File dir, String name) {
        if (dir == null || !dir.isDirectory()) {
            System.err.println(TAG + " Cannot touch file " + name + "because of invalid dir: " + dir);
            return false;
        }

        File file = new File(dir, name);
        // An existing path returns true even if it is a directory rather than a file.
        if (file.exists()) {
            return true;
        }

        try {
            return file.createNewFile();
        } catch (IOException e) {
            System.err.println(TAG + " Unable to touch file " + file);
            e.printStackTrace(System.err);
            return false;
        }
    }

    /**
     * Delete a directory and all of it's content.
     *
     * @param directory The directory to delete.
     * @return {@code true} if all files and the directory was successfully
     *         deleted; {@code false} otherwise.
     */
    public static boolean deleteDirectory(File directory) {
        boolean success = true;
        // A missing directory is not recursed into; the final delete then returns false for it.
        if (directory.exists()) {
            File[] children = directory.listFiles();
            if (children != null) {
                for (File child : children) {
                    if (child.isDirectory()) {
                        success &= deleteDirectory(child);
                    } else {
                        success &= child.delete();
                    }
                }
            }
        }
        // The directory itself is only deleted when every child was; a failure leaves it in place.
        return success && directory.delete();
    }

    /**
     * Given a file name in the form filename.extension, return the file name
     * without the extension.
     *
     * @param filename A string representing a file name.
     * @return Just the file name portion, without the extension.
     *
     */
    public static String removeFileExtension(String filename) {
        if (filename == null) {
            return null;
        }
        // A leading dot (".bashrc") or no dot leaves the name unchanged; otherwise the last
        // extension is removed, e.g. "a.tar.gz" gives "a.tar".
        int dot = filename.indexOf(".");
        return (dot <= 0) ? filename : filename.substring(0, filename.lastIndexOf("."));
    }

    /**
     * Read a file to a String.
     *
     * @param file The file to read.
     * @return The contents of the file, or null if unable to read.
     */
    public static String readToString(File file) {
        Scanner scanner = null;
        String result = null;
        try {
            // The "\A" delimiter makes next() return the whole file as one token; an empty file
            // yields null.
            scanner = new Scanner(file, "UTF-8").useDelimiter("\\A");
            if (scanner.hasNext()) {
                result = scanner.next();
            }
        } catch (IOException ex) {
            // Do nothing
        } finally {
            if (scanner != null) {
                scanner.close();
            }
        }
        return result;
    }

    protected Files() {
        // Util class, prevent instantiation.
    }


}
