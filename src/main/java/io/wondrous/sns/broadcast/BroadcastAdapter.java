package io.wondrous.sns.broadcast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.meetme.util.Objects;
import com.meetme.util.android.FragmentUtils;

import io.wondrous.sns.BroadcastFragment;
import io.wondrous.sns.data.model.SnsVideo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The adapter provides the view pager with data. The data are represented as
 * BroadcastFragment. Each fragment represents one broadcast.
 */
public class BroadcastAdapter extends FragmentPagerAdapter {

    /**
     * Order matters: pager positions index straight into this list, and appends only ever go at
     * the end, so existing positions keep their broadcasts.
     */
    private final ArrayList<SnsVideo> mBroadcasts = new ArrayList<>();
    private final FragmentManager mFragmentManager;
    private final long mLoadingDelayMillis;
    public int mCurrentPosition = -1;

    /**
     * Create a BroadcastAdapter with a list of broadcasts
     *
     * @param childFragmentManager the fragment manager of the hosting fragment
     * @param broadcasts           the list of incoming broadcasts
     */
    public BroadcastAdapter(FragmentManager childFragmentManager, Collection<SnsVideo> broadcasts, long loadingDelayMillis) {
        super(childFragmentManager);
        mBroadcasts.addAll(broadcasts);
        mFragmentManager = childFragmentManager;
        mLoadingDelayMillis = loadingDelayMillis;
    }

    @Override
    public Fragment getItem(int position) {
        // The last page is told it is last, so a fragment created before later appends keeps that
        // flag even after it is no longer last.
        return BroadcastFragment.createInstance(getBroadcast(position).getObjectId(), position == getCount() - 1, mLoadingDelayMillis);
    }

    /**
     * Return the stable ID for the item at {@code position}.
     * <p>
     * The id is a hash of both the object id and the reversed object id.
     *
     * @param position index of the item whose id being requested
     * @return a unique id representing the item at the {@code position}.
     */
    @Override
    public long getItemId(int position) {
        String objectId = getBroadcast(position).getObjectId();
        // Mixing the id with its reverse still gives equal ids for equal object ids, so the same
        // broadcast keeps the same item id and fragment tag across pages.
        return Objects.hash(objectId, new StringBuilder(objectId).reverse().toString());
    }

    /**
     * Overridden to alter the default behavior of {@link FragmentPagerAdapter}.
     * Instead of always returning POSITION_NONE, the fragment's broadcast is looked up
     * in the list to determine its current position.
     */
    @Override
    public int getItemPosition(Object object) {
        if (object instanceof BroadcastFragment) {
            SnsVideo broadcast = ((BroadcastFragment) object).getBroadcast();
            if (broadcast != null) {
                // Lookup goes through the broadcast's equals, so a fragment whose broadcast is
                // still listed moves to its new index instead of being rebuilt.
                int position = mBroadcasts.indexOf(broadcast);
                if (position == -1) {
                    return POSITION_NONE;
                } else {
                    return position;
                }
            }
            // A fragment whose broadcast is not yet known is left in place rather than being
            // dropped.
            return POSITION_UNCHANGED;
        }
        return POSITION_NONE;
    }

    /**
     * Get the number of broadcasts in the adapter
     *
     * @return the size of the broadcasts
     */
    @Override
    public int getCount() {
        return mBroadcasts.size();
    }

    public SnsVideo getBroadcast(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0 to getCount() - 1, including
        // any position on an empty adapter.
        return mBroadcasts.get(position);
    }

    public SnsVideo getCurrentBroadcast(ViewPager viewPager) {
        return getBroadcast(viewPager.getCurrentItem());
    }

    public void addBroadcast(SnsVideo broadcast) {
        mBroadcasts.add(broadcast);
        notifyDataSetChanged();
    }

    public void addBroadcasts(List<SnsVideo> broadcasts) {
        mBroadcasts.addAll(broadcasts);
        notifyDataSetChanged();
    }

    /**
     * If the list contains broadcasts that already exist then those broadcasts will be filtered out.
     *
     * @param broadcasts list to add after filtering
     */
    public void addBroadcastsFiltered(List<SnsVideo> broadcasts) {
        // This mutates the caller's list, and it removes only items equal to ones already held, so
        // duplicates inside the incoming list are still all added.
        broadcasts.removeAll(mBroadcasts);
        mBroadcasts.addAll(broadcasts);
        notifyDataSetChanged();
    }

    @Nullable
    private BroadcastFragment getCurrentStreamingFragment() {
        // When several fragments are resumed and visible, only the first one returned is used.
        List<BroadcastFragment> fragments = FragmentUtils.getResumedAndVisibleFragmentsOfClass(mFragmentManager, BroadcastFragment.class);
        return fragments.isEmpty() ? null : fragments.get(0);
    }
}
