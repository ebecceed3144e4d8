/*
 * Shows a swipeable list of user profiles passed in the intent, one pager page per User, starting
 * at a given offset. onCreate inflates the layout, binds it by hand to CcpaBinding, and throws if
 * the ad layout or the pager is missing. It then lets content draw under the status bar on Android
 * 11 and later and fills BearsProfilePagerAdapter. onPause sets the title and status bar
 * backgrounds back to full opacity.
 */
package com.dratatia.miratia.ui.bears

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.dratatia.miratia.R
import com.dratatia.miratia.ui.BaseActivity
import app.core.BearsPageChangeListener
import app.core.CcpaBinding
import app.core.PageScrollCallback
import com.miratia.api.data.User
import androidx.core.view.WindowCompat

class BearsProfileActivity : BaseActivity() {

    lateinit var binding: CcpaBinding

    var profileList: ArrayList<User> = arrayListOf()
    var initialOffset: Int = 0
    /**
     * These defaults apply when the intent has no extras: an empty list, offset 0 and GLOBAL.
     */
    var pageType: BearPageFragment.PageType = BearPageFragment.PageType.GLOBAL

    lateinit var bearsCollectionAdapter: BearsProfilePagerAdapter

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        val view = layoutInflater.inflate(R.layout.activity_bears_profile, null, false)
        // missingId holds the lookup in progress, so the exception at the end names whichever view
        // was missing first: ad_layout, or profiles once ad_layout was found.
        var missingId = R.id.ad_layout
        val adLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ad_layout)
        if (adLayout != null) {
            missingId = R.id.profiles
            val profiles = ViewBindings.findChildViewById<ViewPager2>(view, R.id.profiles)
            if (profiles != null) {
                val root = view as LinearLayout
                binding = CcpaBinding(root, 4, profiles)
                setContentView(root)

                // Draw behind the status bar
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // From Android 11 on, the window no longer fits system windows. The root
                    // therefore gets top padding equal to the status bar inset, which keeps
                    // content below the bar, and the insets are passed on unconsumed.
                    window.statusBarColor = Color.TRANSPARENT
                    WindowCompat.setDecorFitsSystemWindows(window, false)
                    ViewCompat.setOnApplyWindowInsetsListener(binding.root as LinearLayout) { v, insets ->
                        val statusBarHeight = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
                        v.updatePadding(top = statusBarHeight)
                        insets
                    }
                }

                // Read intent extras
                val extras = intent.extras
                if (extras != null) {
                    // A missing list becomes empty, and a missing offset reads as 0.
                    profileList = extras.getParcelableArrayList<User>("list") ?: arrayListOf()
                    initialOffset = extras.getInt("offset")
                    pageType = extras.getSerializable("pageType") as BearPageFragment.PageType
                }

                // Initialize viewpager
                val pager = binding.container as ViewPager2
                bearsCollectionAdapter = BearsProfilePagerAdapter(this, this)
                pager.adapter = bearsCollectionAdapter
                pager.registerOnPageChangeCallback(PageScrollCallback(0))
                pager.registerOnPageChangeCallback(BearsPageChangeListener(this))

                // Profiles are added in intent order, so page i is the i-th User; for example,
                // offset 2 opens the third profile.
                profileList.forEach {
                    bearsCollectionAdapter.addProfile(it)
                }

                pager.setCurrentItem(initialOffset, false)
                return
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onPause() {
        super.onPause()
        // Restore full opacity of the title and status bar backgrounds.
        val titleContainerBackground = findViewById<View>(R.id.title_container)?.background
        // Each lookup may return null, so a reset is skipped when its view or background is
        // absent; 255 is the maximum Drawable alpha.
        titleContainerBackground?.alpha = 255

        val statusBarDrawable =
            findViewById<View>(R.id.status_bar_drawable)?.background

        statusBarDrawable?.alpha = 255
    }

    companion object {
        @JvmField
        val DEFAULT_PAGE_OFFSET = 0
    }
}
