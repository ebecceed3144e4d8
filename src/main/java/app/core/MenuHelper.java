package app.core;

import android.os.CancellationSignal;

import com.dratatia.miratia.ui.BaseActivity;

import java.io.Closeable;

/**
 * A screen's billing helper. updateProStatus records whether the user is a supporter and runs
 * listener when that changes. tasks is cancelled with the screen, which stops its pending queries;
 * closing session does the same for a helper the screen does not keep (isRetained false). No
 * purchase is ever reported here, so nothing counts as paid beyond what the server says.
 */
public final class MenuHelper {
    public final BaseActivity activity;
    public final CancellationSignal tasks = new CancellationSignal();
    public final Closeable session = tasks::cancel;
    public Runnable listener;
    public boolean isRetained;
    public Boolean proStatus;

    public MenuHelper(BaseActivity activity) {
        this.activity = activity;
    }

    public void updateProStatus(boolean isPro) {
        boolean changed = proStatus != null && proStatus != isPro;
        proStatus = isPro;
        if (changed && listener != null && !tasks.isCanceled()) {
            listener.run();
        }
    }
}
