/*
 * Downloads a list of URLs on a background thread into a folder under the app's cache directory,
 * then hands the files to onPostExecute, which each subclass implements to use them on the main
 * thread. A file that already exists with nonzero length is not fetched again, so the folder works
 * as a cache across runs. URLs that fail are dropped, so the returned list can be shorter than the
 * input, and its positions need not match the URLs.
 */
package io.wondrous.sns.util;

import android.content.Context;
import android.os.AsyncTask;

import androidx.annotation.NonNull;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.meetme.util.Files;
import com.meetme.util.Streams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetcher/carrier for remote assets, cached in the app's cache directory.
 *
 * @deprecated
 */
@Deprecated
public abstract class RemoteAssetFetcher extends AsyncTask<Void, Void, List<File>> {

    private static final String TAG = RemoteAssetFetcher.class.getSimpleName();

    public static final String DEFAULT_DIR_NAME = "DOWNLOADED_ASSETS";

    private List<String> mUrls;

    private File mParentDir;

    public RemoteAssetFetcher(@NonNull Context context, @NonNull String url) {
        this(context, Collections.singletonList(url));
    }

    public RemoteAssetFetcher(@NonNull Context context, @NonNull List<String> urls) {
        mUrls = urls;
        // getDirectoryName is called from this constructor, so an override runs before the
        // subclass's own fields are initialized. mkdir creates only this one level, under the
        // existing cache directory.
        mParentDir = new File(context.getCacheDir(), getDirectoryName());
        if (!mParentDir.exists()) {
            mParentDir.mkdir();
        }
    }

    String getDirectoryName() {
        return DEFAULT_DIR_NAME;
    }

    @Override
    protected List<File> doInBackground(Void... params) {
        File tempFile;
        List<File> fileArray = new ArrayList<>();
        for (String url : mUrls) {
            File f = null;
            // Always delete files that were borked from our pre-fetch.
            try {
                // The file name is everything after the last separator: a URL ending in
                // /assets/logo.png is stored as logo.png. Two URLs with the same last segment
                // share one file, so the second one finds it already present.
                String fileName = url.substring(url.lastIndexOf(File.separator) + 1);
                f = new File(mParentDir, fileName);
                boolean needsDownload = !f.exists();
                if (f.exists() && f.length() == 0) { //Download borked file. 0 length will fail further down the road
                    needsDownload = true;

                }
                if (needsDownload) {
                    // The body goes to a temp file first and is copied to the cached name only
                    // after the download has succeeded.
                    tempFile = File.createTempFile("tmp", ".tmp");
                    downloadFileSync(url, tempFile);
                    Files.copyFile(tempFile, f);
                    tempFile.delete();
                }
            } catch (Exception e) {
                // Any failure removes the target, so a partial copy is not taken as a valid cached
                // asset on the next run.
                if (f != null && f.exists()) {
                    f.delete();
                }
                f = null;
            }

            if (f != null) {
                fileArray.add(f);
            }
        }

        return fileArray;
    }

    private void downloadFileSync(String url, File targetFile) throws IOException {
        Request req = new Request.Builder()
                .url(url)
                .build();
        FileOutputStream fos = null;
        try {
            // The whole body is read into memory before writing; a non-success HTTP status
            // fails the download so an error page body is never cached as the asset.
            Response response = FirebasePerfOkHttpClient.execute(new OkHttpClient().newCall(req));
            if (!response.isSuccessful()) {
                response.close();
                throw new IOException("Unexpected HTTP status " + response.code() + " for " + url);
            }
            fos = new FileOutputStream(targetFile);
            fos.write(response.body().bytes());
        } finally {
            Streams.closeQuietly(fos);
        }
    }

    @Override
    protected abstract void onPostExecute(List<File> fileArray);
}
