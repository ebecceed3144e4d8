package app.core;

import android.os.CancellationSignal;

import com.dratatia.miratia.ui.BaseActivity;

/**
 * A screen's billing helper: listener runs when the purchases change; tasks is cancelled with the
 * screen, which stops its pending queries.
 */
public final class MenuHelper {
    public final BaseActivity activity;
    public final CancellationSignal tasks = new CancellationSignal();
    public Runnable listener;

    public MenuHelper(BaseActivity activity) {
        this.activity = activity;
    }
}
