/*
 * Stateless singleton that reverses an AnimatorSet or moves it to a given play time in
 * milliseconds, failing fast through Kotlin's null check when the set is null.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import android.animation.AnimatorSet;

public final class AnimatorSetHelper {

    public static final AnimatorSetHelper INSTANCE = new AnimatorSetHelper();

    public final void reverseAnimation(AnimatorSet animatorSet) {

        Intrinsics.checkNotNullParameter(animatorSet, "animatorSet");
        animatorSet.reverse();
    }

    public final void seekTo(AnimatorSet animatorSet, long playTime) {

        Intrinsics.checkNotNullParameter(animatorSet, "animatorSet");
        animatorSet.setCurrentPlayTime(playTime);
    }
}
