/*
 * Shows a full-screen, swipeable gallery of the photos in EXTRA_PHOTOS, starting at the one named
 * by EXTRA_SELECTEDPHOTO. Remote photos are prefetched before the pager is built, and the
 * EXTRA_LOCAL flag is also passed to PhotoPagerAdapter.
 */
package com.dratatia.miratia.ui;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.viewpager.widget.ViewPager;

import app.core.PhotoPagerAdapter;

import com.dratatia.miratia.R;
import com.dratatia.miratia.widget.ThumbnailView;

public class PhotoViewerActivity extends BaseActivity {
    public String[] photoUrls;
    public ViewPager pager;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.photo_gallery);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // getExtras is dereferenced without a check, so the intent must carry extras.
        boolean local = this.getIntent().getExtras().getBoolean("EXTRA_LOCAL");
        this.photoUrls = this.getIntent().getExtras().getStringArray("EXTRA_PHOTOS");
        this.getIntent().getExtras().getBoolean("EXTRA_IS_PRIVATE_ENABLED");
        int selectedIndex = 0;
        // Local photos skip prefetching.
        if (!local) {
            String[] urls = this.photoUrls;
            if (urls != null) {
                for (String url : urls) {
                    ThumbnailView.prefetch(this, url);
                }
            }
        }

        String selectedPhoto = this.getIntent().getExtras().getString("EXTRA_SELECTEDPHOTO");
        if (this.photoUrls != null) {
            for (int index = 0; index < this.photoUrls.length; ++index) {
                String url = this.photoUrls[index];
                // The match ignores case: a selected "A.JPG" found at index 1 opens page 1. No
                // match, or a null selection, leaves page 0.
                if (url != null && url.equalsIgnoreCase(selectedPhoto)) {
                    selectedIndex = index;
                    break;
                }
            }
        }

        this.pager = (ViewPager) this.findViewById(R.id.photo_pager);
        PhotoPagerAdapter pagerAdapter = new PhotoPagerAdapter(this, this.photoUrls, local);
        this.pager.setAdapter(pagerAdapter);
        this.pager.setCurrentItem(selectedIndex);
        // 50 dp converted to pixels and truncated: a density of 2.0 gives 100 px, and 1.5 gives
        // 75.
        int margin = (int) (this.getResources().getDisplayMetrics().density * 50.0F);
        this.pager.setPageMargin(margin);
        this.showTooltip(5, this.getString(R.string.save_picture_tooltip_message), "Photo_Tip1");
    }
}
