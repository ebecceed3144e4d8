/*
 * Completion listener that calls start on the activity's videoView when playback ends, so the
 * video plays again after each completion.
 */
package app.core;

import android.media.MediaPlayer;

import com.dratatia.miratia.ui.VideoPlayerActivity;

public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

    public final VideoPlayerActivity activity;

    public VideoCompletionListener(VideoPlayerActivity videoPlayerActivity){

        this.activity = videoPlayerActivity;
    }

    @Override
    public final void onCompletion(MediaPlayer mp){
            activity.videoView.start();
    }
}
