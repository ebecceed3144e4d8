/*
 * Gives a user-events screen typed access to its layout. inflate builds the view tree, and bind
 * finds the loading include, the empty text and the future and past event lists by id once, so the
 * screen reads fields instead of searching the tree again.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dratatia.miratia.R;
import com.dratatia.miratia.databinding.LoadingBinding;

/**
 * View binding over R.layout.user_events: the root and the views the screen reads, by id.
 */
public final class UserEventsBinding {

    private final LinearLayout rootView;
    public final LoadingBinding loadingBinding;
    public final TextView emptyView;
    public final RecyclerView futureEventsView;
    public final RecyclerView pastEventsView;

    private UserEventsBinding(LinearLayout rootView, LoadingBinding loadingBinding, TextView emptyView,
                              RecyclerView futureEventsView, RecyclerView pastEventsView) {
        this.rootView = rootView;
        this.loadingBinding = loadingBinding;
        this.emptyView = emptyView;
        this.futureEventsView = futureEventsView;
        this.pastEventsView = pastEventsView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static UserEventsBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's XML layout_ attributes are not applied until a container adds
        // the view.
        return bind(inflater.inflate(R.layout.user_events, null, false));
    }

    public static UserEventsBinding bind(View rootView) {
        // The loading include is bound through LoadingBinding, so its child views are reached
        // through loadingBinding.
        LoadingBinding loadingBinding = LoadingBinding.bind(rootView.findViewById(R.id.loadingView));
        TextView emptyView = rootView.findViewById(R.id.emptyView);
        RecyclerView futureEventsView = rootView.findViewById(R.id.futureEventsView);
        RecyclerView pastEventsView = rootView.findViewById(R.id.pastEventsView);
        // rootView must be the layout's LinearLayout root, or the cast throws ClassCastException.
        return new UserEventsBinding((LinearLayout) rootView, loadingBinding, emptyView, futureEventsView, pastEventsView);
    }
}
