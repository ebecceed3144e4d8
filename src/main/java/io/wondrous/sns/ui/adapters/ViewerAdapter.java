/*
 * Lists the viewers of a broadcast, with the collection's fans placed at the front, so positions 0
 * to getNumFans()-1 are fans and the rest are other viewers. Fans are prepended in the
 * constructor, and again in updateCollectionResponse only while the adapter is empty. Selection
 * state for fans lives in mSelectedFans. It is changed by setFanSelected, selectFans,
 * selectAllFans and setSelectionMode, and read during binding through isSelected, which matches
 * users by object id. An optional modbot row can be added after the last item. Viewers whose
 * details are not loaded are fetched in the background and then rebound.
 */
package io.wondrous.sns.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.model.PaginatedCollection;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsVideoViewer;
import io.wondrous.sns.data.model.SnsVideoViewerPaginatedCollection;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Adapter which keeps track of Client side state for {@link SnsUserDetails} which are represented by sub-types
 * of {@link SnsVideoViewer}.
 */
public class ViewerAdapter extends CollectionAdapter<SnsVideoViewer, VideoViewerHolder> {

    /**
     * Fans at positions 0, 1 and 2 count as top fans because bind compares with <=.
     */
    private static final int TOP_FANS_POSITION = 2;
    /**
     * View type returned only for the extra last row when the modbot row is on.
     */
    private static final int ITEM_TYPE_MODBOT = 1;

    private final ViewersAdapterHelper mHelper;
    private final String mSelfBroadcasterId;
    private final String mAppName;

    private ViewerLayout mLayoutSpec;

    public interface IBroadcastViewersCallback extends IAdapterCallback {

        void onViewChecked(View viewVg, boolean checked);
    }

    /**
     * Resource ids for the row layout and its child views. The -1 defaults are always replaced by
     * the constructor.
     */
    public static class ViewerLayout {

        public int layoutRes = -1;
        int userNameId = -1;
        int userInfoId = -1;
        int diamondCountId = -1;
        int userImgId = -1;
        int userTrophyIconId = -1;
        int joinBroadcastButton = -1;
        int topStreamerId = -1;
        int checkboxId = -1;
        int topGifterId = -1;
        int openChatButton = -1;
        int rankIcon = -1;

        public ViewerLayout(int layoutRes,
                            int userNameId,
                            int userInfoId,
                            int userImgId,
                            int userTrophyIconId,
                            int diamondCountId,
                            int joinBroadcastButton,
                            int topStreamerId,
                            int checkboxId,
                            int topGifterId,
                            int openChatButton,
                            int rankIcon) {
            this.layoutRes = layoutRes;
            this.userNameId = userNameId;
            this.userInfoId = userInfoId;
            this.userImgId = userImgId;
            this.userTrophyIconId = userTrophyIconId;
            this.diamondCountId = diamondCountId;
            this.joinBroadcastButton = joinBroadcastButton;
            this.topStreamerId = topStreamerId;
            this.checkboxId = checkboxId;
            this.topGifterId = topGifterId;
            this.openChatButton = openChatButton;
            this.rankIcon = rankIcon;
        }

        public static ViewerLayout getDefault() {
            return new ViewerLayout(R.layout.sns_video_viewer_item,
                    R.id.sns_viewer_name,
                    R.id.sns_viewer_info,
                    R.id.sns_viewer_profilePhoto,
                    R.id.sns_viewer_trophyIcon,
                    R.id.sns_viewer_diamondCount,
                    R.id.sns_viewer_join_broadcast_btn,
                    R.id.sns_viewer_top_streamer_badge,
                    R.id.sns_viewer_checkbox,
                    R.id.sns_viewer_top_gifter_badge,
                    R.id.sns_viewer_open_chat_btn,
                    R.id.sns_viewer_rankIcon);
        }
    }

    /**
     * drawableId is handed to the bind helper. NONE and SELECTION pass 0, and FOLLOWING passes the
     * follow-toggle drawable.
     */
    public enum SelectionMode {
        NONE(0),
        SELECTION(0),
        FOLLOWING(R.drawable.sns_list_follow_toggle);

        final int drawableId;

        SelectionMode(int drawId) {
            drawableId = drawId;
        }
    }

    SelectionMode mSelectionMode = SelectionMode.NONE;
    /**
     * isSelected matches entries here by user object id, but remove in setFanSelected relies on
     * SnsUserDetails equality.
     */
    public Set<SnsUserDetails> mSelectedFans = new HashSet<>();

    private boolean mModBotViewerEnabled = false;

    /**
     * The cast to IBroadcastViewersCallback holds because both public constructors only accept
     * that type. The collection's own objects list is changed in place.
     */
    private ViewerAdapter(SnsVideoViewerPaginatedCollection collection, IAdapterCallback callback,
            ViewerLayout viewerLayout, SnsImageLoader imageLoader, String selfBroadcasterId, String appName) {
        super(collection, callback);
        mLayoutSpec = viewerLayout;
        mHelper = new ViewersAdapterHelper(imageLoader, (IBroadcastViewersCallback) getCallback());
        mSelfBroadcasterId = selfBroadcasterId;
        mAppName = appName;
        // Top fans should always be the "first" page.
        List<SnsVideoViewer> objects = getCollectionResponse().getObjects();
        List<SnsVideoViewer> fans = getFans();
        if (!fans.isEmpty()) {
            // With fans [A, B] and objects [C, D, E], the list becomes [A, B, C, D, E], and
            // getNumFans() returns 2.
            objects.addAll(0, fans);
        }
    }

    public ViewerAdapter(SnsVideoViewerPaginatedCollection collection,
            IBroadcastViewersCallback callback, SnsImageLoader imageLoader, String selfBroadcasterId, String appName) {
        this(collection, callback, ViewerLayout.getDefault(), imageLoader, selfBroadcasterId, appName);
    }

    public ViewerAdapter(SnsVideoViewerPaginatedCollection collection,
            IBroadcastViewersCallback callback, SnsImageLoader imageLoader, String appName) {
        // With no self broadcaster id, isSelfBroadcaster always returns false, so nobody is
        // excluded from selection.
        this(collection, callback, imageLoader, null, appName);
    }

    @Override
    public VideoViewerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The modbot row inflates the same layout as normal rows and fills in its fixed content in
        // its own constructor.
        if (viewType == ITEM_TYPE_MODBOT) {
            View modbotView = LayoutInflater.from(parent.getContext())
                    .inflate(mLayoutSpec.layoutRes, parent, false);
            return new ModbotViewerHolder(modbotView, mLayoutSpec, mAppName);
        } else {
            return mHelper.onCreateViewHolder(parent, viewType, mLayoutSpec);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with 5 collection items and the modbot row on, the count is 6 and position
        // 5 is the modbot.
        if (mModBotViewerEnabled && position == getItemCount() - 1) {
            return ITEM_TYPE_MODBOT;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public int getItemCount() {
        int super_count = super.getItemCount();
        return mModBotViewerEnabled ? super_count + 1 : super_count;
    }

    @Override
    public void onBindViewHolder(VideoViewerHolder holder, int position) {
        // A modbot holder has no collection item behind it, so nothing is bound beyond making it
        // visible.
        if (holder instanceof ModbotViewerHolder) {
            holder.itemView.setVisibility(View.VISIBLE);
            return;
        }

        SnsVideoViewer videoViewer = getItem(position);
        SnsUserDetails userDetails = videoViewer.getUserDetails();

        if (userDetails == null) {
            // Viewers without user details are hidden.
            holder.itemView.setVisibility(View.GONE);
        } else if (!userDetails.isDataAvailable()) {
            // Fetch the details first, then rebind the item.
            addDisposable(userDetails.fetchIfNeeded()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableSingleObserver<SnsUserDetails>() {
                        @Override
                        public void onSuccess(SnsUserDetails profile) {
                            notifyItemChanged(holder.getAdapterPosition());
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Ignored
                        }
                    }));
        } else {
            // For example, with 5 fans, position 3 is a fan but not a top fan, and position 6 is a
            // plain viewer with 0 diamonds and no checkbox. The broadcaster's own row is never
            // checkable.
            boolean isFan = position < getNumFans();
            boolean checkable = isFan && mSelectionMode != SelectionMode.NONE && !isSelfBroadcaster(videoViewer.getUserDetails());
            boolean isTopFan = isFan && position <= TOP_FANS_POSITION;
            int diamondCount = 0;
            if (isFan) {
                diamondCount = videoViewer.getTotalDiamonds();
            }
            mHelper.onBindViewHolder(holder, videoViewer.getUserDetails(), false, checkable, isSelected(videoViewer.getUserDetails()),
                    mSelectionMode.drawableId, isTopFan, diamondCount, isFan);
            holder.itemView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public SnsVideoViewerPaginatedCollection getCollectionResponse() {
        return (SnsVideoViewerPaginatedCollection) super.getCollectionResponse();
    }

    private List<SnsVideoViewer> getFans() {
        return getCollectionResponse().getFans();
    }

    @Override
    public void updateCollectionResponse(PaginatedCollection<SnsVideoViewer> collectionResponse) {
        // Fans are added only when the adapter is empty, that is, on the first page, so later
        // pages do not repeat them.
        if (collectionResponse instanceof SnsVideoViewerPaginatedCollection && isEmpty()) {
            List<SnsVideoViewer> tmp = ((SnsVideoViewerPaginatedCollection) collectionResponse).getFans();
            if (!tmp.isEmpty()) {
                collectionResponse.getObjects().addAll(0, tmp);
            }
        }

        super.updateCollectionResponse(collectionResponse);
    }

    /**
     * Counts the fans of the current collection, which is also the number of leading fan rows.
     */
    public int getNumFans() {
        List<SnsVideoViewer> fans = getFans();
        return fans.size();
    }

    /**
     * Selecting null or the broadcaster's own details is ignored. This method does not notify the
     * adapter, so callers have to refresh rows themselves.
     */
    public void setFanSelected(SnsUserDetails details, boolean isSelected) {
        if (isSelected) {
            // We don't allow selection of yourself.
            if (details != null && !isSelfBroadcaster(details)) {
                mSelectedFans.add(details);
            }
        } else {
            mSelectedFans.remove(details);
        }
    }

    /**
     * Replaces the whole selection and then redraws only the fan rows, positions 0 to
     * getNumFans()-1.
     */
    public void selectFans(List<SnsVideoViewer> videos) {
        mSelectedFans.clear();
        if (videos != null) {
            for (SnsVideoViewer video : videos) {
                setFanSelected(video.getUserDetails(), true);
            }
        }

        notifyItemRangeChanged(0, getNumFans());
    }

    public void selectAllFans(boolean select) {
        selectFans(select ? getFans() : null);
    }

    /**
     * The broadcaster's own entry and fans without user details are skipped because they can never
     * be selected.
     */
    public boolean areAllFansSelected() {
        // An empty fan list counts as all selected.
        for (SnsVideoViewer viewer : getFans()) {
            if (!isSelected(viewer.getUserDetails())) {
                if (viewer.getUserDetails() != null && !isSelfBroadcaster(viewer.getUserDetails())) {
                    return false;
                }
            }
        }

        return true;
    }

    public int getSelectedFansCount() {
        return mSelectedFans.size();
    }

    /**
     * Returns the viewer entries' own object ids, in fan order, rather than the user ids that
     * selection matches on.
     */
    public List<String> getSelectedFansIds() {
        List<String> selectedIds = new ArrayList<>();
        for (SnsVideoViewer videoViewer : getFans()) {
            if (isSelected(videoViewer.getUserDetails()) && !isSelfBroadcaster(videoViewer.getUserDetails())) {
                selectedIds.add(videoViewer.getObjectId());
            }
        }

        return selectedIds;
    }

    public void setModBotViewerEnabled(boolean enabled) {
        // A full refresh is needed because turning the modbot row on or off changes the item
        // count.
        mModBotViewerEnabled = enabled;
        notifyDataSetChanged();
    }

    private boolean isSelfBroadcaster(SnsUserDetails user) {
        if (mSelfBroadcasterId == null || user == null) {
            return false;
        }

        // The match is on the user's object id, and user.getUser() is expected to be non-null.
        return user.getUser().getObjectId().equals(mSelfBroadcasterId);
    }

    /**
     * Scans linearly by user object id, so two different detail objects for the same user still
     * match.
     */
    public boolean isSelected(SnsUserDetails user) {
        if (mSelectedFans.isEmpty() || user == null) {
            return false;
        }
        for (SnsUserDetails u : mSelectedFans) {
            if (u.getUser().getObjectId().equals(user.getUser().getObjectId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Switching mode always clears the selection. FOLLOWING then preselects every fan already
     * marked as followed.
     */
    public void setSelectionMode(SelectionMode mode) {
        mSelectedFans.clear();
        mSelectionMode = mode;
        if (SelectionMode.FOLLOWING == mSelectionMode && !getFans().isEmpty()) {
            // goes through all fans and selects the following ones
            for (SnsVideoViewer viewer : getFans()) {
                if (viewer.isFollowed()) {
                    setFanSelected(viewer.getUserDetails(), true);
                }
            }
        }
        notifyItemRangeChanged(0, getNumFans());
    }

    /**
     * This method does a dirty update for
     * the object at hand.
     * Nothing will be updated in the server!!!
     */
    public void dirtyUpdateIsFollowing(
            SnsUserDetails user,
            boolean follow
    ) {
        // Only the first fan with a matching user id is changed. Nothing is redrawn here.
        if (user == null) {
            return;
        }
        // loops through this list of viewers
        for (SnsVideoViewer viewer : getFans()) {
            // and updates the object at hand
            if (viewer.getUserDetails() != null
                    && user.getUser().getObjectId().equals(viewer.getUserDetails().getUser().getObjectId())) {
                viewer.setFollowed(follow);
                break;
            }
        }
    }

    /**
     * The name, app-name subtitle and icon are set once at construction, because onBindViewHolder
     * does no data binding for this holder.
     */
    private static class ModbotViewerHolder extends VideoViewerHolder {
        ModbotViewerHolder(View itemView, ViewerLayout layoutSpec, String appName) {
            super(itemView, layoutSpec);
            name.setText(R.string.sns_modbot);
            userInfo.setText(appName);
            profilePhoto.setImageResource(R.drawable.sns_ic_modbot);
        }
    }
}
