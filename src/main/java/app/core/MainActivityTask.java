/*
 * Supplies a value from a captured MainActivity, picking the call by index: 0 calls c, 1 calls g
 * and any other index calls d.
 */
package app.core;

import kotlin.jvm.internal.Lambda;

import com.chuckerteam.chucker.internal.ui.MainActivity;

public final class MainActivityTask extends Lambda implements ValueProvider {
    public final int index;
    public final MainActivity activity;

    public MainActivityTask(MainActivity activity, int index) {
        // Arity 0 matches provide, which takes no arguments.
        super(0);
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final Object provide() {
        switch (index) {
            case 0: {
                return this.activity.c();
            }
            case 1: {
                return this.activity.g();
            }
            default: {
                return this.activity.d();
            }
        }
    }
}
