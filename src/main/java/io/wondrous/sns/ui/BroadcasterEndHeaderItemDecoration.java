/*
 * Draws a sticky list header that can carry select-fans controls, and handles taps on them. The
 * header is painted on the canvas rather than laid out as a child, so drawHeader finds its
 * buttons, sets their visibility and turns click capture on or off. A touch listener on the
 * RecyclerView then hit-tests ACTION_DOWN events against those buttons and calls the callback.
 * mIsSelectingFans, set from outside, decides which buttons show and which taps count.
 */
package io.wondrous.sns.ui;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meetme.util.android.HeaderItemDecoration;

import io.wondrous.sns.core.R;

public class BroadcasterEndHeaderItemDecoration extends HeaderItemDecoration {
    public interface BroadcasterEndHeaderCallback extends HeaderCallback {
        boolean isSelectableFansHeader(int position);

        void onClickedSelectFans();

        void onClickedSelectAll();

        void onClickedCancel();
    }

    /**
     * Null until a selectable header is first drawn; the touch listener checks mBtnSelectFans to
     * know whether the lookup has happened.
     */
    TextView mLblSelectAll;
    View mViewCancel;
    View mBtnSelectFans;
    /**
     * Asked which adapter positions carry the selectable header, and told about each recognised
     * tap.
     */
    final BroadcasterEndHeaderCallback mBroadcasterEndCallback;
    /**
     * Turned on by drawHeader while a selectable header shows. While false, the touch listener
     * lets every event through.
     */
    boolean mCaptureClicks = false;
    /**
     * Switches the header between the select-fans button and the cancel and select-all pair.
     */
    boolean mIsSelectingFans = false;

    public BroadcasterEndHeaderItemDecoration(int headerPosition, boolean fixed, @NonNull BroadcasterEndHeaderCallback callback, @NonNull RecyclerView recyclerView) {
        super(headerPosition, fixed, callback, R.layout.sns_viewers_header_broadcaster_end, R.id.sns_header_title);
        mBroadcasterEndCallback = callback;
        setupClicks(recyclerView);
    }

    void setupClicks(@NonNull RecyclerView recyclerView) {
        //the header is only drawn, so taps on its buttons are intercepted here
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                if (!mCaptureClicks) {
                    return false;
                }

                if (mBtnSelectFans != null && e.getAction() == MotionEvent.ACTION_DOWN) {
                    final Rect viewBounds = new Rect();
                    // Only the buttons for the current mode are hit-tested, so a tap over a hidden
                    // button's area is not caught.
                    if (mIsSelectingFans) {
                        mViewCancel.getGlobalVisibleRect(viewBounds);
                        if (viewBounds.contains((int)e.getX(), (int)e.getY())) {
                            mBroadcasterEndCallback.onClickedCancel();
                            return true;
                        }

                        mLblSelectAll.getHitRect(viewBounds);
                        if (viewBounds.contains((int)e.getX(), (int)e.getY())) {
                            mBroadcasterEndCallback.onClickedSelectAll();
                            return true;
                        }
                    }
                    else {
                        mBtnSelectFans.getHitRect(viewBounds);
                        if (viewBounds.contains((int)e.getX(), (int)e.getY())) {
                            mBroadcasterEndCallback.onClickedSelectFans();
                            return true;
                        }
                    }
                }
                // Returning false leaves the event to the list items; the true returns above keep
                // the whole gesture from them.
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });
    }

    /**
     * Needs mLblSelectAll, which is set only after a selectable header has been drawn. Shows
     * select none when all fans are selected and select all otherwise.
     */
    public void setAllFansSelected(boolean selected) {
        mLblSelectAll.setText(selected ? R.string.sns_select_none : R.string.sns_select_all);
    }

    @Override
    protected void drawHeader(@NonNull Canvas c, @NonNull View headerView, @NonNull View nextHeaderView) {
        final RecyclerView rv = (RecyclerView)headerView.getParent();
        final int adapterPos = rv.getChildAdapterPosition(headerView);
        final boolean isSelectableFansHeader = mBroadcasterEndCallback.isSelectableFansHeader(adapterPos);

        // Views are looked up once, the first time a selectable header is drawn. On that pass only
        // the select-fans button is made visible; later passes set all three from the current
        // state.
        if (mBtnSelectFans == null) {
            if (isSelectableFansHeader) {
                mLblSelectAll = mHeaderView.findViewById(R.id.sns_lbl_select_all);
                mViewCancel = mHeaderView.findViewById(R.id.sns_lbl_cancel);
                mBtnSelectFans = mHeaderView.findViewById(R.id.sns_btn_select_viewers);
                mBtnSelectFans.setVisibility(View.VISIBLE);
            }
        }
        else {
            mLblSelectAll.setVisibility(isSelectableFansHeader && mIsSelectingFans ? View.VISIBLE : View.GONE);
            mViewCancel.setVisibility(isSelectableFansHeader && mIsSelectingFans ? View.VISIBLE : View.GONE);
            mBtnSelectFans.setVisibility(isSelectableFansHeader && !mIsSelectingFans ? View.VISIBLE : View.GONE);
        }

        // Capture turns off only when a non-selectable header's top is no greater than the next
        // header's height, e.g. top 40 against height 48. With top 60, the earlier setting stays.
        if (isSelectableFansHeader) {
            mCaptureClicks = true;
        }
        else if (headerView.getTop() <= nextHeaderView.getHeight()){
            mCaptureClicks = false;
        }

        super.drawHeader(c, headerView, nextHeaderView);
    }

    /**
     * Only stores the flag. Taps are routed by it at once, but the visible buttons change only on
     * the next drawHeader.
     */
    public void setIsSelectingFans(boolean isSelectingFans) {
        mIsSelectingFans = isSelectingFans;
    }

    public boolean isSelectingFans() {
        return mIsSelectingFans;
    }
}
