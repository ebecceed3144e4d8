/*
 * Downloads one or more URLs through RemoteAssetFetcher into files and hands their contents to a
 * listener as strings. onPostExecute reads each returned file in list order. A null file list
 * produces no callback, while an empty list produces a callback with null.
 */
package io.wondrous.sns.util;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meetme.util.Files;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Deprecated
public class JsonFetcher extends RemoteAssetFetcher {

    private JsonFetcherListener mListener;

    public interface JsonFetcherListener {
        void onJsonReceived(@Nullable List<String> json);
    }

    public JsonFetcher(@NonNull Context context, @NonNull String url, @NonNull JsonFetcherListener listener) {
        this(context, Collections.singletonList(url), listener);
    }

    public JsonFetcher(@NonNull Context context, @NonNull List<String> urls, @NonNull JsonFetcherListener listener) {
        super(context, urls);
        mListener = listener;
    }

    @Override
    String getDirectoryName() {
        // This is the directory name the base fetcher receives for this fetcher's downloads.
        return "JSON_FILES";
    }

    @Override
    protected void onPostExecute(@Nullable List<File> files) {
        if (mListener != null && files != null) {
            List<String> json = new ArrayList<>();
            for (File file : files) {
                json.add(Files.readToString(file));
            }
            // An empty result is passed as null, so listeners treat nothing fetched and a null
            // list the same way.
            mListener.onJsonReceived(json.size() == 0 ? null : json);
        }
    }
}
