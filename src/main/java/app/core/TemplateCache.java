/*
 * Finds cached alert templates under the app cache directory and checks them, and separately
 * unpacks zip archives into a directory. isTemplateValid asks getIndexFile for the template's
 * index.html, which relies on getTemplateDirectory to turn a name and version into
 * .cache/templates/<name>/<version>/SampleAlert, picking the highest cached version when the
 * version is 0 or absent. A template counts as valid when that file exists and, if the
 * configuration carries an MD5 value, when calculateHexHash of the file matches it. unzip is
 * static and does not use the context.
 */
package app.core;

import android.content.Context;

import com.dratatia.miratia.serveralerts.ServerAlertTemplateConfigDTO;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public final class TemplateCache {
    public final Context context;

    /**
     * Streams the file through MD5 in 8192-byte chunks so it is never held whole, then joins each
     * digest byte through MultiConverter(2) with no separator; any failure, such as a missing
     * file, returns null instead of throwing.
     */
    private static String calculateHexHash(File file) {
        try {
            final MessageDigest md = MessageDigest.getInstance("MD5");

            try (final FileInputStream fis = new FileInputStream(file)) {
                final byte[] buffer = new byte[8192];
                int len;

                while ((len = fis.read(buffer)) != -1) {
                    md.update(buffer, 0, len);
                }
            }

            final byte[] digest = md.digest();
            return ArrayUtils.joinToString(digest, "", new MultiConverter(2), 30);
        } catch (final Exception e) {
            return null;
        }
    }

    public static void unzip(final File zipFile, final File targetDirectory) throws IOException {
        // The trailing separator stops a sibling such as /data/tplX from passing the prefix check
        // meant for /data/tpl.
        final String targetDirectoryCanonicalName =
                CollectionUtils2.concat(targetDirectory.getCanonicalPath(), File.separator);

        try (ZipInputStream zipInputStream =
                new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)))) {
            ZipEntry zipEntry;

            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                final String fileName = zipEntry.getName();

                // Names starting with "." or "__MACOSX" are skipped, so a name such as "../x"
                // never reaches the check below; closeEntry moves the stream past the skipped
                // data.
                if (fileName.startsWith(".") || fileName.startsWith("__MACOSX")) {
                    zipInputStream.closeEntry();
                    continue;
                }

                final File newFile = new File(targetDirectory, fileName);
                final String newFileCanonicalName = newFile.getCanonicalPath();

                // Canonical paths resolve ".." segments, so an entry like "a/../../b" lands
                // outside the target and aborts the whole extraction with an IOException, leaving
                // files already written in place.
                if (!newFileCanonicalName.startsWith(targetDirectoryCanonicalName)) {
                    throw new IOException("Zip entry outside of the target directory: " + fileName);
                }

                if (zipEntry.isDirectory()) {
                    newFile.mkdirs();
                } else {
                    final File parentDirectory = newFile.getParentFile();
                    // Parents are created for file entries because an archive need not contain a
                    // separate entry for each directory.
                    if (parentDirectory != null) {
                        parentDirectory.mkdirs();
                    }

                    try (FileOutputStream fileOutputStream = new FileOutputStream(newFile)) {
                        Util.copy(zipInputStream, fileOutputStream);
                    }
                }

                zipInputStream.closeEntry();
            }
        }
    }

    public final boolean isTemplateValid(final ServerAlertTemplateConfigDTO serverAlertTemplateConfigDTO) {
        final File indexFile = getIndexFile(serverAlertTemplateConfigDTO);
        // A missing configuration, name or index file makes the template invalid; with no MD5 in
        // the configuration, existence alone is enough.
        if (indexFile == null || !indexFile.exists()) return false;

        if (serverAlertTemplateConfigDTO != null) {
            final String templateMd5 = serverAlertTemplateConfigDTO.getTemplateMd5();
            if (templateMd5 != null) {
                final String calculatedTemplateHash = calculateHexHash(indexFile);
                if (!StringReplacer.textEquals(calculatedTemplateHash, templateMd5)) {
                    return false;
                }
            }
        }

        return true;
    }

    public final File getIndexFile(final ServerAlertTemplateConfigDTO serverAlertTemplateConfig) {
        final String templateName =
                serverAlertTemplateConfig != null
                        ? serverAlertTemplateConfig.getTemplateName()
                        : null;

        if (templateName == null) {
            return null;
        }

        final Integer templateVersion = serverAlertTemplateConfig.getTemplateVersion();
        // An absent version becomes 0, which getTemplateDirectory reads as a request for the
        // newest cached version.
        int version = 0;

        if (templateVersion != null) {
            version = templateVersion;
        }

        final File templateDirectory = getTemplateDirectory(version, templateName);

        if (templateDirectory == null) {
            return null;
        }

        return new File(templateDirectory, "index.html");
    }

    public final File getTemplateDirectory(final int version, final String templateName) {
        // Names that are empty or contain "." or the path separator are refused, so a name cannot
        // reach outside .cache/templates.
        if (templateName.isEmpty()
                || StringMatcher.contains(templateName, ".", false)
                || StringMatcher.contains(templateName, File.separator, false)) {
            return null;
        }

        final File cacheDirectory =
                new File(new File(context.getCacheDir(), ".cache/templates"), templateName);
        File targetDirectory;

        if (version == 0) {
            final File[] versionDirectories = cacheDirectory.listFiles(new VersionFilter());
            final Iterator iterator =
                    ((Iterable) (versionDirectories != null
                                    ? ArrayUtils.asList(versionDirectories)
                                    : EmptyItems.INSTANCE))
                            .iterator();

            // highest numeric directory name wins; on ties the first one is kept
            targetDirectory = null;
            if (iterator.hasNext()) {
                targetDirectory = (File) iterator.next();
                if (iterator.hasNext()) {
                    // Directory names compare as numbers, so among "3", "12" and "7" the directory
                    // "12" wins, not "7" as string order would give.
                    int highestVersion = Integer.parseInt(targetDirectory.getName());
                    do {
                        final File candidate = (File) iterator.next();
                        final int candidateVersion = Integer.parseInt(candidate.getName());
                        if (highestVersion < candidateVersion) {
                            targetDirectory = candidate;
                            highestVersion = candidateVersion;
                        }
                    } while (iterator.hasNext());
                }
            }

            if (targetDirectory == null) {
                // With no version directory cached, the path falls back to version 0, which need
                // not exist on disk.
                targetDirectory = new File(cacheDirectory, String.valueOf(version));
            }
        } else {
            targetDirectory = new File(cacheDirectory, String.valueOf(version));
        }

        // Every result ends in a SampleAlert subdirectory, so the index file sits at
        // <version>/SampleAlert/index.html.
        return new File(targetDirectory, "SampleAlert");
    }
}
