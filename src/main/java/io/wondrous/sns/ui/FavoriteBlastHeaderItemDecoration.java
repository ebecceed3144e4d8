/*
 * Draws a pinned header over a RecyclerView and turns a tap on that header into a callback. The
 * base decoration gets the header height from a dimension resource, plus the favorite-blast header
 * layout and its view id. The constructor then adds a touch listener to the same RecyclerView.
 * That listener reads mHeaderView, a field of the base decoration, to find where the header sits.
 */
package io.wondrous.sns.ui;

import android.graphics.Rect;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meetme.util.android.HeaderItemDecoration;

import io.wondrous.sns.core.R;

public class FavoriteBlastHeaderItemDecoration extends HeaderItemDecoration {

    public interface FavoriteBlastListener extends HeaderItemDecoration.HeaderCallback {
        void onFavoriteBlastClicked();
    }

    private FavoriteBlastListener mCallback;

    public FavoriteBlastHeaderItemDecoration(@NonNull FavoriteBlastListener callback, @NonNull RecyclerView recyclerView) {
        super(recyclerView.getResources().getDimensionPixelSize(R.dimen.sns_follower_blast_header_height), false, callback, R.layout.sns_favorite_blast_header, R.id.snsFavoriteBlastHeader);
        mCallback = callback;
        setupClicks(recyclerView);
    }

    /**
     * Must be given the same RecyclerView the decoration draws on, so the touches checked are the
     * ones over its header.
     */
    void setupClicks(RecyclerView recyclerView) {
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }

            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent motionEvent) {
                // Only a down event is checked. If the touch point falls inside the header's
                // visible rectangle, the callback fires and returning true intercepts the gesture
                // so rows beneath never get it. Every other event passes through untouched.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    Rect rect = new Rect();
                    mHeaderView.getGlobalVisibleRect(rect);
                    if (rect.contains((int)motionEvent.getX(), (int)motionEvent.getY())) {
                        mCallback.onFavoriteBlastClicked();
                        return true;
                    }
                }
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent motionEvent) {
            }
        });
    }
}
