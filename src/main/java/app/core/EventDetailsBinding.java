/*
 * Binds the event details screen. inflate builds the layout with no parent and passes its root to
 * bind, which looks each view up by id once and hands the views to the private constructor. The
 * root must be a LinearLayout because bind casts it.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratatia.miratia.R;
import com.dratatia.miratia.databinding.LoadingBinding;

/**
 * View binding over R.layout.event_details: the root and the views the screen reads, by id.
 */
public final class EventDetailsBinding {

    private final LinearLayout rootView;
    public final LoadingBinding loadingBinding;
    public final TextView descriptionLabel;
    public final TextView infoLabel;
    public final CheckBox attendingBox;

    private EventDetailsBinding(LinearLayout rootView, LoadingBinding loadingBinding, TextView descriptionLabel,
                                TextView infoLabel, CheckBox attendingBox) {
        this.rootView = rootView;
        this.loadingBinding = loadingBinding;
        this.descriptionLabel = descriptionLabel;
        this.infoLabel = infoLabel;
        this.attendingBox = attendingBox;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static EventDetailsBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's layout parameters are not applied and nothing is
        // attached, so the caller adds the root itself.
        return bind(inflater.inflate(R.layout.event_details, null, false));
    }

    public static EventDetailsBinding bind(View rootView) {
        // The loading views are reached through their own nested binding rather than held as one
        // view.
        LoadingBinding loadingBinding = LoadingBinding.bind(rootView.findViewById(R.id.loadingView));
        TextView descriptionLabel = rootView.findViewById(R.id.descriptionLabel);
        return new EventDetailsBinding((LinearLayout) rootView, loadingBinding, descriptionLabel,
                rootView.findViewById(R.id.infoLabel), rootView.findViewById(R.id.attendingBox));
    }
}
