/*
 * Downloads a URL into a directory unless a non-empty copy is already there, extracts zip
 * archives, and deletes files, all through one injected OkHttpClient. On subscription,
 * downloadFileAsSingle checks the disk first and otherwise fetches the body with
 * executeDownloading. It then writes the body through writeResponseBodyToDisk, which calls
 * createFile before copying. downloadFile and unzipLocalFile wrap the same work as Completables,
 * turning a false result into an error. No scheduler is set anywhere here, so the blocking network
 * and disk work runs on whatever thread the subscriber chooses.
 */
package io.wondrous.sns.util.loader;

import androidx.annotation.NonNull;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.meetme.util.Files;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads files from the network and unzip them, etc.
 */

@Singleton
public class SnsFileLoader implements FileLoader {

    private static final String TAG = "SnsFileLoader";
    public static final String FILE_TYPE_ZIP = ".zip";
    /**
     * Used for every download request made by this instance.
     */
    private final OkHttpClient mOkHttpClient;

    @Inject
    public SnsFileLoader(OkHttpClient okHttpClient) {
        mOkHttpClient = okHttpClient;
    }

    @NonNull
    @Override
    public Single<File> downloadFileAsSingle(@NonNull final String url, @NonNull final String directoryPath, @NonNull final String fileName) {
        // The target path is fixed when the Single is built, but the existence check below runs
        // only on each subscription.
        final File file = new File(directoryPath, fileName);
        return Single.fromCallable(() -> {
                    // A non-empty file is returned without touching the network. The length test
                    // matters because createFile leaves an empty file before the copy, so a
                    // zero-length leftover triggers a fresh download.
                    if (file.exists() && file.length() > 0) {
                        return file;
                    }
                    // The callable emits either a File or a ResponseBody, so the map step below
                    // branches on the runtime type.
                    return executeDownloading(url);
                })
                .map(result -> {
                    if (result instanceof File) {
                        log("File already present on disk");
                        return (File) result;
                    }
                    if (result instanceof ResponseBody) {
                        // The body is written in the map step, on the same thread that fetched it.
                        // A false result becomes an IllegalArgumentException in the Single's error
                        // path.
                        final boolean downloaded = writeResponseBodyToDisk((ResponseBody) result, directoryPath, fileName);
                        if (!downloaded) {
                            throw new IllegalArgumentException("Downloading Failed filename: " + fileName);
                        }
                        return file;
                    }

                    throw new IllegalArgumentException("Unexpected result type " + result);
                });
    }

    @NonNull
    @Override
    public Completable downloadFile(@NonNull String fileUrl, @NonNull String pathLocalFile, @NonNull String fileName) {
        // The File is dropped; errors from the checks, the fetch or the write still reach the
        // Completable.
        return downloadFileAsSingle(fileUrl, pathLocalFile, fileName).toCompletable();
    }

    @NonNull
    @Override
    public Completable unzipLocalFile(@NonNull String zipPath, @NonNull String destinationPath) {
        // The returned true is ignored; it only satisfies fromCallable. A missing zip or failed
        // extraction becomes an error instead.
        return Completable.fromCallable(() -> {
                    final boolean unzipped = unzip(zipPath, destinationPath);
                    if (!unzipped) {
                        throw new IllegalArgumentException("Fail to unzip filePath: " + zipPath);
                    }
                    return true;
                }
        );
    }

    @Override
    public boolean deleteFile(@NonNull String path) {
        try {
            // File.delete returns false for a missing path and for a non-empty directory. Any
            // exception thrown here is logged and also reported as false.
            return new File(path).delete();
        } catch (Exception e) {
            loge("Unable to delete file: " + path, e);
        }
        return false;

    }

    /**
     * An unsuccessful response status is reported as an IOException, so no error page body is
     * written to disk as the file.
     */
    private ResponseBody executeDownloading(@NonNull final String fileUrl) throws IOException {

        Request request = new Request.Builder().url(fileUrl).build();
        Call call = mOkHttpClient.newCall(request);
        // The call runs synchronously and blocks the subscribing thread; the Firebase Performance
        // wrapper records the request as it executes it.
        Response res = FirebasePerfOkHttpClient.execute(call);
        if (!res.isSuccessful()) {
            // The response is closed before throwing so its connection is released.
            res.close();
            throw new IOException("Unexpected response code " + res.code() + " for " + fileUrl);
        }
        return res.body();
    }

    private boolean writeResponseBodyToDisk(final ResponseBody body, @NonNull final String directoryPath, @NonNull final String fileName) {
        if (body == null) {
            log("error: body is null");
            return false;
        }

        // Creates the directory and an empty file first; if the copy fails, the file is deleted
        // so a later call downloads it again.
        if (!createFile(directoryPath, fileName)) {
            log("error: cannot create dir: " + directoryPath + " fileName: " + fileName);
            return false;
        }

        InputStream inputStream = null;
        OutputStream outputStream = null;
        File file = new File(directoryPath, fileName);
        try {
            // Each read fills at most 4096 bytes. For example, a 10,000-byte body is typically
            // copied as 4096, 4096 and 1808 bytes, then -1 ends the loop.
            byte[] fileReader = new byte[4096];
            inputStream = body.byteStream();

            // Opening a FileOutputStream truncates the file, so one that already exists is
            // overwritten rather than appended to.
            outputStream = new FileOutputStream(file);

            while (true) {
                int read = inputStream.read(fileReader);
                if (read == -1) {
                    break;
                }

                outputStream.write(fileReader, 0, read);
            }

            outputStream.flush();
            log("download file success ,path:" + file.getAbsolutePath());
            return true;
        } catch (IOException e) {
            loge("Write to disk error", e);
            // The stream is closed before the delete so the file handle is released first.
            close(outputStream);
            file.delete();
        } finally {
            // Both streams are closed on success and on failure alike; close ignores nulls, which
            // covers a failure before either stream was opened.
            close(inputStream);
            close(outputStream);
        }

        return false;
    }

    private boolean unzip(String zipPath, String destinationPath) {
        File zipfile = new File(zipPath);
        File destination = new File(destinationPath);

        if (!zipfile.exists()) {
            return false;
        }

        // The method's result is the extractor's own success flag, passed through unchanged.
        boolean success = Files.extractZipFile(zipfile, destination);
        if (success) {
            log("unzip success from: zipPath = [" + zipfile.getAbsolutePath() + "], to = [" + destination.getAbsolutePath() + "]");
        } else {
            log("unzip error from: zipPath = [" + zipfile.getAbsolutePath() + "], to = [" + destination.getAbsolutePath() + "]");
        }

        return success;
    }

    /**
     * Synchronized on the instance, so concurrent downloads sharing it do not interleave directory
     * and file creation. Returns true if the file already existed or was just created. Returns
     * false if the directory could not be made or an IOException occurred.
     */
    private synchronized boolean createFile(String directoryPath, String fileName) {
        boolean result = false;
        try {
            File directory = new File(directoryPath);
            boolean directoryExist = directory.exists();
            if (!directoryExist) {
                directoryExist = directory.mkdirs();
            }
            if (directoryExist) {
                File file = new File(directory, fileName);
                result = file.exists() || (file.createNewFile());
            }
        } catch (IOException e) {
            loge("Create file", e);
        }
        return result;

    }

    /**
     * Tolerates null and swallows IOException, so cleanup in catch and finally blocks never
     * throws.
     */
    private void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }

        try {
            closeable.close();
        } catch (IOException e) {
            loge("Close", e);
        }
    }

    private void log(String msg) {
    }

    private void loge(String msg, Throwable e) {
    }

}
