/*
 * Plays the video whose path comes in the EXTRA_VIDEO extra, in a VideoView with standard media
 * controls. The view is given at least the screen's pixel size. The progress bar is handed to the
 * prepared listener, and the activity to the completion listener.
 */
package com.dratatia.miratia.ui;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.dratatia.miratia.R;

import app.core.VideoCompletionListener;
import app.core.VideoPreparedListener;

public class VideoPlayerActivity extends BaseActivity {

	public VideoView videoView;
	public MediaController mediaController;
	public DisplayMetrics displayMetrics;
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.video_player);

        videoView = (VideoView) this.findViewById(R.id.video_player);
        ProgressBar progress = (ProgressBar) this.findViewById(R.id.video_progress);
        
        mediaController = new MediaController(this);
        
        displayMetrics = new DisplayMetrics();
        // getMetrics fills displayMetrics with the current display size in pixels.
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

    	int height = displayMetrics.heightPixels;
    	int width = displayMetrics.widthPixels;
    	
    	// For example, a 1080x1920 display makes the view at least 1080 by 1920 pixels.
    	videoView.setMinimumWidth(width);
    	videoView.setMinimumHeight(height);
    	
        String videoPath = this.getIntent().getExtras().getString("EXTRA_VIDEO");
        
        // The controller and both listeners are attached around setVideoPath, on the same view
        // that loads the file.
        videoView.setMediaController(mediaController);
        videoView.setVideoPath(videoPath);
        videoView.setOnCompletionListener(new VideoCompletionListener(this));
        videoView.setOnPreparedListener(new VideoPreparedListener(progress));
    }
}
