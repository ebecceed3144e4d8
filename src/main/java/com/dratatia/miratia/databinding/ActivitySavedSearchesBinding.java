/*
 * Binds R.layout.activity_saved_searches into typed fields for a screen with three sections,
 * suggested searches, my searches and popular locations, each a LinearLayout container paired with
 * a RecyclerView, plus an add button, an empty text and a loading include. inflate builds the tree
 * and passes its root to bind, which looks each view up and hands them to the private constructor
 * in a fixed order.
 */
package com.dratatia.miratia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.dratatia.miratia.R;

/**
 * View binding over R.layout.activity_saved_searches: the root and the views the screen reads, by id.
 */
public final class ActivitySavedSearchesBinding {

    private final LinearLayout rootView;
    public final Button addSearchButton;
    public final TextView empty;
    public final LoadingBinding loadingView;
    /**
     * Each section's container is a field of its own, apart from its RecyclerView.
     */
    public final LinearLayout suggestedSearchesSection;
    public final RecyclerView suggestedSearchesRecyclerView;
    public final LinearLayout mySearchesSection;
    public final RecyclerView mySearchesRecyclerView;
    public final LinearLayout popularLocationsSection;
    public final RecyclerView popularLocationsRecyclerView;

    /**
     * The ten parameters come in the same order as the fields, and bind must pass them in that
     * order, since neighbours of the same type would swap without a compile error.
     */
    private ActivitySavedSearchesBinding(LinearLayout rootView, Button addSearchButton, TextView empty, LoadingBinding loadingView, LinearLayout suggestedSearchesSection, RecyclerView suggestedSearchesRecyclerView, LinearLayout mySearchesSection, RecyclerView mySearchesRecyclerView, LinearLayout popularLocationsSection, RecyclerView popularLocationsRecyclerView) {
        this.rootView = rootView;
        this.addSearchButton = addSearchButton;
        this.empty = empty;
        this.loadingView = loadingView;
        this.suggestedSearchesSection = suggestedSearchesSection;
        this.suggestedSearchesRecyclerView = suggestedSearchesRecyclerView;
        this.mySearchesSection = mySearchesSection;
        this.mySearchesRecyclerView = mySearchesRecyclerView;
        this.popularLocationsSection = popularLocationsSection;
        this.popularLocationsRecyclerView = popularLocationsRecyclerView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivitySavedSearchesBinding inflate(LayoutInflater inflater) {
        // A null parent leaves the root's layout_ attributes unresolved.
        return inflate(inflater, null, false);
    }

    public static ActivitySavedSearchesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so bind receives the layout root; attachToParent true then requires
        // a non-null parent.
        View root = inflater.inflate(R.layout.activity_saved_searches, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySavedSearchesBinding bind(View rootView) {
        Button addSearchButton = rootView.findViewById(R.id.addSearchButton);
        TextView empty = rootView.findViewById(R.id.empty);
        // The loadingView view goes straight to LoadingBinding.bind, which builds the nested
        // binding.
        LoadingBinding loadingView = LoadingBinding.bind(rootView.findViewById(R.id.loadingView));
        LinearLayout suggestedSearchesSection = rootView.findViewById(R.id.suggestedSearchesSection);
        RecyclerView suggestedSearchesRecyclerView = rootView.findViewById(R.id.suggestedSearchesRecyclerView);
        LinearLayout mySearchesSection = rootView.findViewById(R.id.mySearchesSection);
        RecyclerView mySearchesRecyclerView = rootView.findViewById(R.id.mySearchesRecyclerView);
        LinearLayout popularLocationsSection = rootView.findViewById(R.id.popularLocationsSection);
        RecyclerView popularLocationsRecyclerView = rootView.findViewById(R.id.popularLocationsRecyclerView);
        // The cast throws unless the root is a LinearLayout; any id not found leaves its field
        // null.
        return new ActivitySavedSearchesBinding((LinearLayout) rootView, addSearchButton, empty, loadingView, suggestedSearchesSection, suggestedSearchesRecyclerView, mySearchesSection, mySearchesRecyclerView, popularLocationsSection, popularLocationsRecyclerView);
    }
}
