/*
 * Deprecated callback that receives the view of a clicked item.
 */
package io.wondrous.sns.ui.adapters;

import android.view.View;

@Deprecated
public interface IAdapterCallback {
    void onItemClicked(View itemView);
}
