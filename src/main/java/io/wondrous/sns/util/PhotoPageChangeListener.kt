/*
 * Makes a photo pager loop. Selecting the last page queues a jump to page 1, and selecting page 0
 * queues a jump to the second-to-last page. The jump waits until scrolling goes idle, paging is
 * disabled while the pager settles, and the counter shows the target page.
 */
package io.wondrous.sns.util

import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import io.wondrous.sns.ui.adapters.NotScrollableViewPager
import io.wondrous.sns.ui.adapters.PhotosAdapter

class PhotoPageChangeListener(private val photoViewPager: NotScrollableViewPager, private val photosAdapter: PhotosAdapter, private val photoCounter: TextView) : ViewPager.OnPageChangeListener {
    private var moveToPage = -1

    override fun onPageScrollStateChanged(state: Int) {
        when (state) {
            ViewPager.SCROLL_STATE_IDLE -> {
                photoViewPager.setPagingEnabled(true)
                if (moveToPage != -1) {
                    photoViewPager.setCurrentItem(moveToPage, false)
                    moveToPage = -1
                }
            }
            ViewPager.SCROLL_STATE_SETTLING -> photoViewPager.setPagingEnabled(false)
            ViewPager.SCROLL_STATE_DRAGGING -> {}
        }
    }

    override fun onPageSelected(position: Int) {
        moveToPage = position
        // With a count of 5, selecting 4 targets 1 and selecting 0 targets 3; any other page
        // targets itself.
        if (photosAdapter.count == position + 1) {
            moveToPage = 1
        } else if (position == 0) {
            moveToPage = photosAdapter.count - 2
        }

        photoCounter.text = moveToPage.toString()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }
}
