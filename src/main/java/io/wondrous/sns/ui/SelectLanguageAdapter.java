/*
 * Shows a list of Language entries as checkboxes labelled with each display name, and keeps the
 * checked ones in a set. The set given to the constructor is held by reference and edited in place
 * by each row's checkbox listener. So the caller's set and getSelected see the same changes, and
 * the adapter makes its own set only when it starts out null.
 */
package io.wondrous.sns.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meetme.util.android.recyclerview.BindableRecyclerAdapter;
import com.meetme.util.android.recyclerview.RecyclerViewHolder;

import io.wondrous.sns.core.R;
import io.wondrous.sns.util.Language;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SelectLanguageAdapter extends BindableRecyclerAdapter<Language, View, SelectLanguageAdapter.LanguageViewHolder> {

    /**
     * Stays null until the first checkbox change when the constructor got null; while it is null,
     * bind leaves each checkbox's checked state as it was.
     */
    private Set<Language> mSelectedItems;

    public SelectLanguageAdapter(@NonNull List<Language> list, @Nullable Set<Language> selectedItems) {
        super(list);
        mSelectedItems = selectedItems;
    }

    @NonNull
    @Override
    public LanguageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching to parent, since RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sns_language_item, parent, false);
        return new LanguageViewHolder(itemView);
    }

    @Nullable
    public Set<Language> getSelected() {
        // Returns the live set, not a copy, or null if none was given and no box has changed yet.
        return mSelectedItems;
    }

    class LanguageViewHolder extends RecyclerViewHolder<Language, View> {
        private CheckBox mCheckbox;

        LanguageViewHolder(@NonNull View itemView) {
            super(itemView);
            mCheckbox = itemView.findViewById(R.id.sns_live_filters_language_item_check_box);
            // The listener is attached before bind runs setChecked, so binding a row also adds or
            // removes its item from the set; a null set is created on first change.
            mCheckbox.setOnCheckedChangeListener((view, checked) -> {
                if (mSelectedItems == null) {
                    mSelectedItems = new HashSet<>();
                }
                if (checked) {
                    mSelectedItems.add(getItem());
                } else {
                    mSelectedItems.remove(getItem());
                }
            });
        }

        @Override
        public void bind(@NonNull Language item, int position) {
            super.bind(item, position);
            mCheckbox.setText(item.getDisplayName());
            if (mSelectedItems != null) {
                mCheckbox.setChecked(mSelectedItems.contains(item));
            }
        }
    }
}
