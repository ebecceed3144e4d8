package app.core;

import app.core.m51;

/**
 * A source that can negotiate fusion; requestFusion takes a mode and returns an int.
 */
public interface FusableSource extends m51, Bufferable {
    int requestFusion(int mode);
}
