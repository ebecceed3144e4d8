package com.selvetor.widget.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Implement on types to support various adapters
 */
public interface Identifiable {

    /**
     * Same value as RecyclerView.NO_ID, which the adapters treat as "no id" and skip.
     */
    long NO_ID = RecyclerView.NO_ID;

    /**
     * Typically this would be {@link RecyclerView#NO_ID} if there is no id, but if
     * your ID really is NO_ID then a different number can be used.  However implementations
     * should avoid using negative numbers as some implementation special cases the use of
     * NO_ID for error handling.
     *
     * @return The ID associated with this item, which can be an index or something else.
     */
    long getId();

}
