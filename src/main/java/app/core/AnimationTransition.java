/*
 * Base for a container animation: prepare and commit are optional hooks that by default only
 * reject a null container, while subclasses must define start and cancel.
 */
package app.core;

import android.view.ViewGroup;
import kotlin.jvm.internal.Intrinsics;

public abstract class AnimationTransition {
    public boolean cancelled;
    public boolean started;

    public void prepare(TransitionFragment transitionFragment, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "container");
    }

    public void commit(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "container");
    }

    public abstract void start(ViewGroup viewGroup);

    public abstract void cancel(ViewGroup viewGroup);
}
