/*
 * Registered on a MediaPlayer as its prepared listener, it keeps the progress bar it must hide. On
 * preparation it hides the bar first and then starts playback, so the spinner is gone as the video
 * begins.
 */
package app.core;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ProgressBar;

/**
 * Hides VideoPlayerActivity's progress bar once the video is ready and starts playback.
 */
public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    public final ProgressBar progress;

    public VideoPreparedListener(ProgressBar progress) {
        this.progress = progress;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        progress.setVisibility(View.GONE);
        mp.start();
    }
}
