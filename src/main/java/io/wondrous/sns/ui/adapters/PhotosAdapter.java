/*
 * Feeds a ViewPager with one page per profile photo, each page inflated from a layout and filled
 * by the image loader with the photo's large URL. When there are two or more photos, getCount adds
 * two extra pages, and getCurrentImageUrl maps the first page to the last photo and the final page
 * to the first photo. updatePhotoUrls replaces the list and tells the pager to refresh.
 */
package io.wondrous.sns.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.model.ProfilePhoto;

import java.util.ArrayList;
import java.util.List;

public class PhotosAdapter extends PagerAdapter {

    private final SnsImageLoader mImageLoader;
    private List<ProfilePhoto> mPhotoUrls = new ArrayList<>();
    /**
     * Number of extra pages added around the real photos, and also the minimum photo count at
     * which they are added.
     */
    private static final int BUFFER_VIEW_COUNT = 2;

    public PhotosAdapter(@NonNull SnsImageLoader snsImageLoader) {
        mImageLoader = snsImageLoader;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = getPage(LayoutInflater.from(container.getContext()), container, position);
        container.addView(itemView);
        return itemView;
    }

    private View getPage(LayoutInflater inflater, ViewGroup container, int position) {
        FrameLayout frameLayout = (FrameLayout) inflater.inflate(R.layout.sns_user_photo_item, container, false);
        ImageView imageView = frameLayout.findViewById(R.id.sns_user_photo);
        mImageLoader.loadImage(getCurrentImageUrl(position), imageView);
        return frameLayout;
    }

    /**
     * Maps a pager position to a photo index. With buffer pages, position 0 shows the last photo,
     * the final position shows the first, and every other position shifts down by one. For 3
     * photos the count is 5, so positions 0 to 4 map to indices 2, 0, 1, 2, 0.
     */
    private String getCurrentImageUrl(int position) {
        int currentPosition;
        if (hasBufferViews()) {
            if (position == 0) {
                //first
                currentPosition = mPhotoUrls.size() - 1;
            } else if (position > getCount() - BUFFER_VIEW_COUNT) {
                //end
                currentPosition = 0;
            } else {
                currentPosition = position - 1;
            }
        } else {
            // With fewer than two photos, positions map one to one, so a single photo gives one
            // page at index 0.
            currentPosition = position;
        }
        return mPhotoUrls.get(currentPosition).getLarge();
    }

    private boolean hasBufferViews() {
        return mPhotoUrls.size() >= BUFFER_VIEW_COUNT;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object obj) {
        container.removeView((View) obj);
    }

    @Override
    public int getCount() {
        return hasBufferViews() ? (mPhotoUrls.size() + BUFFER_VIEW_COUNT) : mPhotoUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    /**
     * Copies the photos into the adapter's own list instead of keeping the caller's list, then
     * notifies so the pager recalculates getCount.
     */
    public void updatePhotoUrls(List<ProfilePhoto> profilePhotos) {
        mPhotoUrls.clear();
        mPhotoUrls.addAll(profilePhotos);
        notifyDataSetChanged();
    }
}
