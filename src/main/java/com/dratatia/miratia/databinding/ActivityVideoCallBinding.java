/*
 * Binds R.layout.activity_video_call, whose root is a FrameLayout rather than the LinearLayout of
 * the other bindings. inflate builds the tree, and bind looks up two WebRTC SurfaceViewRenderers,
 * an avatar, two status texts, the accept and decline buttons, and a controls panel with its
 * buttons, then passes all twelve to the constructor.
 */
package com.dratatia.miratia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dratatia.miratia.R;
import com.dratatia.miratia.widget.ThumbnailView;
import org.webrtc.SurfaceViewRenderer;

/**
 * View binding over R.layout.activity_video_call: the root and the views the screen reads, by id.
 */
public final class ActivityVideoCallBinding {

    private final FrameLayout rootView;
    /**
     * The two renderers share a type, so only their ids tell them apart.
     */
    public final SurfaceViewRenderer remoteRenderer;
    public final SurfaceViewRenderer localRenderer;
    public final ThumbnailView avatarImage;
    public final TextView statusText;
    public final TextView durationText;
    /**
     * The buttons are ImageButton; the layout must use that type at each id or the assignment
     * throws.
     */
    public final ImageButton declineButton;
    public final ImageButton acceptButton;
    public final LinearLayout controlsPanel;
    public final ImageButton micButton;
    public final ImageButton switchCameraButton;
    public final ImageButton endCallButton;
    public final ImageButton moreButton;

    /**
     * Takes twelve views in field order; runs of the same type, such as the renderers and the
     * buttons, must be passed in exactly this order, since the compiler cannot catch a swap.
     */
    private ActivityVideoCallBinding(FrameLayout rootView, SurfaceViewRenderer remoteRenderer,
            SurfaceViewRenderer localRenderer, ThumbnailView avatarImage, TextView statusText,
            TextView durationText, ImageButton declineButton, ImageButton acceptButton,
            LinearLayout controlsPanel, ImageButton micButton, ImageButton switchCameraButton,
            ImageButton endCallButton, ImageButton moreButton) {
        this.rootView = rootView;
        this.remoteRenderer = remoteRenderer;
        this.localRenderer = localRenderer;
        this.avatarImage = avatarImage;
        this.statusText = statusText;
        this.durationText = durationText;
        this.declineButton = declineButton;
        this.acceptButton = acceptButton;
        this.controlsPanel = controlsPanel;
        this.micButton = micButton;
        this.switchCameraButton = switchCameraButton;
        this.endCallButton = endCallButton;
        this.moreButton = moreButton;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * A null parent means the root's layout_ attributes are not applied.
     */
    public static ActivityVideoCallBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityVideoCallBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so bind gets the layout root, not parent; attachToParent true needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.activity_video_call, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityVideoCallBinding bind(View rootView) {
        SurfaceViewRenderer remoteRenderer = rootView.findViewById(R.id.remoteRenderer);
        SurfaceViewRenderer localRenderer = rootView.findViewById(R.id.localRenderer);
        ThumbnailView avatarImage = rootView.findViewById(R.id.avatarImage);
        TextView statusText = rootView.findViewById(R.id.statusText);
        TextView durationText = rootView.findViewById(R.id.durationText);
        ImageButton declineButton = rootView.findViewById(R.id.declineButton);
        ImageButton acceptButton = rootView.findViewById(R.id.acceptButton);
        // Each id maps to the field with the same name; an id the layout lacks leaves that field
        // null.
        LinearLayout controlsPanel = rootView.findViewById(R.id.controlsPanel);
        ImageButton micButton = rootView.findViewById(R.id.micButton);
        ImageButton switchCameraButton = rootView.findViewById(R.id.switchCameraButton);
        ImageButton endCallButton = rootView.findViewById(R.id.endCallButton);
        ImageButton moreButton = rootView.findViewById(R.id.moreButton);
        // The cast throws unless the root is a FrameLayout.
        return new ActivityVideoCallBinding((FrameLayout) rootView, remoteRenderer, localRenderer, avatarImage,
                statusText, durationText, declineButton, acceptButton, controlsPanel, micButton,
                switchCameraButton, endCallButton, moreButton);
    }
}
