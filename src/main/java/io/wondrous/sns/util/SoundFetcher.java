/*
 * Fetches a named sound file through RemoteAssetFetcher and stores it under the SOUNDS directory.
 * When the fetch finishes, it reports the absolute path of the first resulting file to an optional
 * listener.
 */
package io.wondrous.sns.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.List;

@Deprecated
public class SoundFetcher extends RemoteAssetFetcher {
    final static String TAG = SoundFetcher.class.getSimpleName();
    private SoundFetcherListener mListener;
    public final static String DIRECTORY_NAME = "SOUNDS";

    public SoundFetcher(Context context, String fileName, SoundFetcherListener listener) {
        super(context, fileName);
        Log.v(TAG, "Getting sound " + fileName);
        mListener = listener;
    }

    @Override
    protected void onPostExecute(List<File> files) {

        // Without a listener the result is dropped; a null or empty file list is reported as a
        // null path.
        if (mListener != null) {
            String result = null;

            if (files != null && !files.isEmpty())
                result = files.get(0).getAbsolutePath();

            mListener.onSoundReceived(result);
        }
    }

    @Override
    String getDirectoryName() {
        return DIRECTORY_NAME;
    }

    public interface SoundFetcherListener {
        void onSoundReceived(String path);
    }

}
