package app.core;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.dratatia.miratia.ui.bears.BearsActivity;
import com.dratatia.miratia.ui.user.EditProfileActivity;

import kotlin.jvm.internal.Intrinsics;

import org.webrtc.EglBase;
import org.webrtc.VideoFrame;

/**
 * One Runnable type for many small deferred tasks; kind picks the branch in run() and target is
 * cast to the type that branch expects, so a mismatched pair fails with ClassCastException.
 */
public final class RunnableDispatcher implements Runnable {
    public final int kind;
    public final Object target;

    /**
     * The caller must pair kind with a target of the matching type; nothing here checks it.
     */
    public RunnableDispatcher(int i, Object obj) {
        kind = i;
        target = obj;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 6: {
                ViewPager2 viewPager2 = ((BearsActivity) target).viewPager;
                if (viewPager2 != null) {
                    viewPager2.setCurrentItem(0);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewPager");
                    throw null;
                }
            }
            case 12: {
                EditProfileActivity editProfileActivity = (EditProfileActivity) target;
                EditProfileBinding editProfileBinding = editProfileActivity.binding;
                if (editProfileBinding != null) {
                    View videoPlayButton = editProfileBinding.videoPlayButton;
                    Intrinsics.checkNotNullExpressionValue(videoPlayButton, "videoPlayButton");
                    videoPlayButton.setVisibility(8);
                    EditProfileBinding editProfileBinding2 = editProfileActivity.binding;
                    if (editProfileBinding2 != null) {
                        editProfileBinding2.privateVideoView.resetImage();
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
