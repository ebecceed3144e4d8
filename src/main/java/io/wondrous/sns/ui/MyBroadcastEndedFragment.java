/*
 * Builds its whole view in code: a title, a row of three equal stat cells, and a container below
 * them that takes the remaining height for a BroadcastFansFragment child. onViewCreated picks
 * where the numbers come from: the SnsVideo handed to newInstance, or a VideoRepository fetch run
 * on the io scheduler and delivered on the main thread. Both paths end in showReport, which fills
 * viewers, likes and diamonds and keeps the video in mBroadcast.
 */
package io.wondrous.sns.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.selvetor.sns.features.SnsFeatures;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.wondrous.sns.LiveFlags;
import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.fragment.SnsFragment;
import io.wondrous.sns.tracker.SnsTracker;
import io.wondrous.sns.ui.views.SnsStreamEndedStatsView;

import javax.inject.Inject;

/**
 * The broadcaster's summary once their own broadcast has ended: viewers, likes and diamonds of the
 * broadcast above its fans list. With needToLoadReport the final numbers are fetched again from
 * the server, since the ended video object may not hold them yet.
 */
public class MyBroadcastEndedFragment extends SnsFragment {

    private static final String ARG_BROADCAST_ID = "broadcastId";
    private static final String ARG_LOAD_REPORT = "needToLoadReport";
    private static final String TAG_FANS = "fans";

    @Inject
    SnsAppSpecifics mAppSpecifics;
    @Inject
    LiveFlags mLiveFlags;
    @Inject
    SnsFeatures mFeatures;
    @Inject
    SnsImageLoader mImageLoader;
    @Inject
    SnsTracker mTracker;
    @Inject
    VideoRepository mVideoRepository;
    @Inject
    ViewModelProvider.Factory mViewModelFactory;

    /**
     * Lives only in this instance, since the Bundle keeps just the id. After the system recreates
     * the fragment it is null, so the report is fetched even when needToLoadReport was false.
     */
    @Nullable
    private SnsVideo mBroadcast;

    private SnsStreamEndedStatsView mViewers;
    private SnsStreamEndedStatsView mLikes;
    private SnsStreamEndedStatsView mDiamonds;

    public static MyBroadcastEndedFragment newInstance(@Nullable SnsVideo broadcast, boolean needToLoadReport) {
        MyBroadcastEndedFragment fragment = new MyBroadcastEndedFragment();
        Bundle args = new Bundle();
        // A null broadcast stores a null id, which makes onViewCreated return early with no fans
        // list and no numbers.
        args.putString(ARG_BROADCAST_ID, broadcast == null ? null : broadcast.getObjectId());
        args.putBoolean(ARG_LOAD_REPORT, needToLoadReport);
        fragment.setArguments(args);
        fragment.mBroadcast = broadcast;
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Injected in onAttach, before onViewCreated uses mVideoRepository and mTracker.
        snsComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setText(R.string.sns_the_broadcast_has_ended);
        root.addView(title);

        LinearLayout stats = new LinearLayout(context);
        stats.setOrientation(LinearLayout.HORIZONTAL);
        mViewers = addStat(stats, getString(R.string.sns_viewers));
        mLikes = addStat(stats, getString(R.string.likes));
        mDiamonds = addStat(stats, getString(R.string.sns_diamonds));
        root.addView(stats);

        FrameLayout fans = new FrameLayout(context);
        // The child transaction in onViewCreated adds the fans fragment into this id, so the
        // container must carry it.
        fans.setId(R.id.sns_fans_container);
        // Height 0 with weight 1 gives the fans container all the height left after the title and
        // stats row.
        root.addView(fans, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    private SnsStreamEndedStatsView addStat(LinearLayout parent, String label) {
        SnsStreamEndedStatsView view = new SnsStreamEndedStatsView(parent.getContext());
        view.setStatLabel(label);
        // Width 0 and weight 1 on every cell split the row into three equal columns.
        parent.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = requireArguments();
        String broadcastId = args.getString(ARG_BROADCAST_ID);
        if (broadcastId == null) {
            return;
        }
        // After recreation the child fragment manager restores the fans fragment under TAG_FANS,
        // so adding it only when absent keeps a single copy.
        if (getChildFragmentManager().findFragmentByTag(TAG_FANS) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.sns_fans_container,
                            BroadcastFansFragment.newInstance(broadcastId, false, true, false), TAG_FANS)
                    .commit();
        }
        // Example: newInstance(video, false) shows the video's numbers at once, while
        // newInstance(video, true) or a recreated fragment fetches them by id.
        if (mBroadcast != null && !args.getBoolean(ARG_LOAD_REPORT)) {
            showReport(mBroadcast);
        } else {
            // A failed fetch goes to mTracker.trackException and leaves the cells as they were.
            addDisposable(mVideoRepository.getBroadcast(broadcastId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::showReport, mTracker::trackException));
        }
    }

    private void showReport(@NonNull SnsVideo broadcast) {
        // Keeping the fetched video means that if this same instance builds its view again, it is
        // shown without a fetch, unless ARG_LOAD_REPORT is true.
        mBroadcast = broadcast;
        mViewers.setStatCount(broadcast.getTotalViewers());
        mLikes.setStatCount(broadcast.getTotalLikes());
        mDiamonds.setStatCount(broadcast.getTotalDiamonds());
    }
}
