/*
 * Runs one of four actions picked by the kind code given at construction, casting the stored
 * target to the type that action needs. Codes 6 and 12 act on activity views: 6 moves a pager to
 * its first page, and 12 hides a play button and resets a video view. Codes 16 and 22 release a
 * WebRTC EGL connection or an I420 frame buffer, and any other code does nothing.
 */
package app.core;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.dratatia.miratia.ui.bears.BearsActivity;
import com.dratatia.miratia.ui.user.EditProfileActivity;

import kotlin.jvm.internal.Intrinsics;

import org.webrtc.EglBase;
import org.webrtc.VideoFrame;

public final class RunnableDispatcher implements Runnable {
    /**
     * The target must have the type that kind selects, or run throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    public RunnableDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 6: {
                ViewPager2 viewPager = ((BearsActivity) target).viewPager;
                if (viewPager != null) {
                    viewPager.setCurrentItem(0);
                    return;
                } else {
                    // This call throws when viewPager is unset, so the throw null after it is
                    // never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("viewPager");
                    throw null;
                }
            }
            case 12: {
                EditProfileActivity editProfileActivity = (EditProfileActivity) target;
                EditProfileBinding binding = editProfileActivity.binding;
                if (binding != null) {
                    View videoPlayButton = binding.videoPlayButton;
                    Intrinsics.checkNotNullExpressionValue(videoPlayButton, "videoPlayButton");
                    videoPlayButton.setVisibility(View.GONE);
                    // The field is read and null-checked again before the video view is reset.
                    EditProfileBinding currentBinding = editProfileActivity.binding;
                    if (currentBinding != null) {
                        currentBinding.privateVideoView.resetImage();
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
            case 16:
                ((EglBase.EglConnection) target).release();
                return;
            case 22:
                ((VideoFrame.I420Buffer) target).release();
                return;
        }
    }
}
