package app.core;

import android.view.ViewGroup;

import app.core.mf2;

public abstract class AnimationTransition {
    public boolean cancelled;
    public boolean started;

    /**
     * The default prepare and commit only check that the container is non-null.
     */
    public void prepare(TransitionFragment transitionFragment, ViewGroup viewGroup) {
        mf2.k(viewGroup, "container");
    }

    public void commit(ViewGroup viewGroup) {
        mf2.k(viewGroup, "container");
    }

    public abstract void start(ViewGroup viewGroup);

    public abstract void cancel(ViewGroup viewGroup);
}
