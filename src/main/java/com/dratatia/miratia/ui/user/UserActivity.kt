/*
 * Shows a member's profile screen. onCreate reads the user id, name and thumbnail from the intent,
 * wires observers on userViewModel and styles the status bar and toolbar. It then asks the view
 * model to load the profile and separately records the view through the API. Loaded data returns
 * through the profileData observer, which stores userModel, reveals the report item and fills the
 * layout; updateMeetType and the scroll-driven toolbar fade both read that state. A not-exported
 * receiver reloads the profile on meet-type updates until onDestroy unregisters it, and
 * onPause/onResume switch the bars between opaque and scroll-based alpha.
 */
package com.dratatia.miratia.ui.user

import androidx.core.content.ContextCompat
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.dratatia.miratia.R
import com.dratatia.miratia.ui.BaseActivity
import app.core.ProfileCounterKey
import app.core.UserActivityBinding
import app.core.UserProfileHandler
import com.miratia.api.data.user.UserDetails
import app.core.AppUiUtils.createConfirmDialog
import com.squareup.picasso.Picasso
import app.core.LambdaObserver
import app.core.setMargins
import io.wondrous.sns.util.extensions.setVisible
import app.core.trackScreenResume
import androidx.core.view.WindowCompat
import androidx.core.view.ViewCompat
import com.dratatia.miratia.ui.PhotoViewerActivity
import com.dratatia.miratia.ui.VideoPlayerActivity
import com.dratatia.miratia.ui.MeetTypeActivity
import com.miratia.api.data.Status
import io.reactivex.functions.Consumer

class UserActivity : BaseActivity() {

    lateinit var binding: UserActivityBinding
    /**
     * Kept in a field so the detach callback can remove the same instance that was added.
     */
    private var scrollListener: ViewTreeObserver.OnScrollChangedListener? = null
    @JvmField var userId: Int = 0
    /**
     * Set only when the report item is created for another user's profile; the profileData
     * observer makes it visible once data arrives.
     */
    var reportMenuItem: MenuItem? = null
    /**
     * Lets onCreateOptionsMenu create the report item already visible when the menu is built after
     * the profile has loaded.
     */
    var isDataLoaded = false
    /**
     * Null until the first profileData emission; updateMeetType and onResume skip their work until
     * then.
     */
    var userModel: UserDetails? = null
    private var thumbnailUrl: String = ""
    private var userName: String = ""
    var selectedMeetTypes: Array<String> = arrayOf()
    /** The profile's pictures for the photo viewer (UserProfileHandler kind 6). */
    var photoUrls: Array<String> = arrayOf()
    private var meetTypeReceiver: BroadcastReceiver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = UserActivityBinding.inflate(layoutInflater, null)
        setContentView(binding.rootView)

        // Intent extras take precedence over saved state; with neither, userId stays 0 and no
        // profile is requested.
        if (intent.extras != null) {
            userId = intent.getIntExtra("EXTRA_USER_ID", 0)
            thumbnailUrl = intent.getStringExtra("EXTRA_THUMBNAIL") ?: ""
            userName = intent.getStringExtra("EXTRA_NAME") ?: ""
        } else if (savedInstanceState != null) {
            userId = savedInstanceState.getInt("EXTRA_USER_ID", 0)
            thumbnailUrl = savedInstanceState.getString("EXTRA_THUMBNAIL", "")
            userName = savedInstanceState.getString("EXTRA_NAME", "")
        }

        // Meet types pushed by the view model are stored, then the meet-for row is refreshed.
        userViewModel.meetTypesEvent.observe(this) { meetTypes ->
            selectedMeetTypes = meetTypes
            updateMeetType()
        }
        // A completed block closes the screen, and a load error shows a generic error dialog.
        userViewModel.blockUserEvent.observe(this) { finish() }
        userViewModel.loadError.observe(this) { showErrorDialog(getString(R.string.error), getString(R.string.error_unknown)) }
        // Each emission, including reloads triggered by the meet-type receiver, replaces userModel
        // and hides the loading view.
        userViewModel.profileData.observe(this) { userModel ->
            this.userModel = userModel
            isDataLoaded = true
            reportMenuItem?.isVisible = true
            binding.loadingView.setVisible(false)
            updateMeetType()
            // Name, distance, buttons, favourite box, info, about and action rows.
            UserProfileHandler(this, 2).invoke(userModel)
        }
        // The member's private photos, which the view model loads after the details: the private
        // media strip and video (kind 6).
        userViewModel.photosData.observe(this) { photos -> UserProfileHandler(this, 6).invoke(photos) }

        // Stays visible until the first profileData emission hides it.
        binding.loadingView.setVisible(true)

        setupToolbar(userName)

        // Before Android 11, edge-to-edge layout uses the deprecated system UI flags; the status
        // bar height falls back to 0 when the platform dimen lookup returns identifier 0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            window.statusBarColor = Color.TRANSPARENT
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            val toolbar: Toolbar = this.toolbar
            val identifier = resources.getIdentifier("status_bar_height", "dimen", "android")
            // Pull the toolbar up by the status bar height so it draws behind the status bar
            toolbar.setMargins(0, -(if (identifier > 0) resources.getDimensionPixelSize(identifier) else 0), 0, 0)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.statusBarColor = Color.TRANSPARENT
            // From Android 11 the content is laid out behind the system bars, and the insets
            // listener returns the insets unchanged without padding the root.
            WindowCompat.setDecorFitsSystemWindows(window, false)
            ViewCompat.setOnApplyWindowInsetsListener(binding.rootView) { _, insets -> insets }
        }

        // The backing view behind the status bar gets the status bar's height (0 if the dimen is
        // not found), and its alpha fades together with the toolbar's.
        val identifier = resources.getIdentifier("status_bar_height", "dimen", "android")
        binding.statusBarDrawable.layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            if (identifier > 0) resources.getDimensionPixelSize(identifier) else 0
        )

        // Negative scroll values are clamped to 0 before the fade, so the bars stay transparent at
        // the top.
        scrollListener = ViewTreeObserver.OnScrollChangedListener {
            var scrollY = binding.nestedScrollView.scrollY
            if (scrollY < 0) {
                scrollY = 0
            }
            val alpha = alphaForScroll(scrollY)
            toolbar.background.alpha = alpha
            binding.statusBarDrawable.background.alpha = alpha
        }
        binding.nestedScrollView.viewTreeObserver.addOnScrollChangedListener(scrollListener)
        // Re-adds the listener on attach and removes it on detach, so it follows whichever
        // ViewTreeObserver the scroll view has while attached.
        binding.nestedScrollView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                binding.nestedScrollView.viewTreeObserver.addOnScrollChangedListener(scrollListener)
            }

            override fun onViewDetachedFromWindow(v: View) {
                binding.nestedScrollView.viewTreeObserver.removeOnScrollChangedListener(scrollListener)
            }
        })

        // Without a thumbnail, no image is loaded and no click handler is set on the header.
        if (thumbnailUrl.isNotEmpty()) {
            val thumbnail: AppCompatImageView = binding.userImageView
            // The full-size URL is the profile pic root plus the thumbnail name with every "_th"
            // removed, e.g. "ab_th.jpg" becomes "ab.jpg". The same URL is loaded into the header
            // and opened alone in the photo viewer.
            val url = settingsManager.getProfilePicRoot() + thumbnailUrl.replace("_th", "")
            thumbnail.isClickable = true
            thumbnail.setOnClickListener {
                startActivity(Intent(this, PhotoViewerActivity::class.java)
                    .putExtra("EXTRA_LOCAL", false)
                    .putExtra("EXTRA_PHOTOS", arrayOf(url))
                    .putExtra("EXTRA_SELECTEDPHOTO", url))
            }

            // Picasso shows the default profile picture both while loading and on failure.
            val request = Picasso.get().load(url)
            request.placeholder(R.drawable.default_profile_pic)
            request.error(R.drawable.default_profile_pic)
            request.into(thumbnail)
        }
        if (userId != 0) {
            userViewModel.loadProfile(userId)
        }
        // A view is recorded only for a nonzero id other than the current user's, and only when
        // anonymous viewing is off. The returned Status updates the tooltip view count, errors are
        // only printed, and the observer is kept in disposables.
        if ((userId != 0) && (userId != settingsManager.getUserId())
            && !settingsManager.prefs.getBoolean("AnonymousViewing", false)) {
            val observer = LambdaObserver(
                Consumer<Status> { response -> userViewModel.updateTooltipViewedCount(response) },
                Consumer<Throwable> { error -> error.printStackTrace() },
                Functions.EMPTY_ACTION
            )
            storeOwner.api.viewedUser(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
            disposables.add(observer)
        }
        showTooltip(
            5,
            getString(R.string.unlock_private_media_tooltip_message),
            "User_Tip3")
        showTooltip(
            10,
            getString(R.string.growl_tooltip_message),
            "User_Tip1")
        showTooltip(
            15,
            getString(R.string.blocking_user_tooltip_message),
            "User_Tip2")
        showTooltip(
            20,
            getString(R.string.video_call_tooltip_message),
            "User_Tip5")
        // Registered once per instance. With RECEIVER_NOT_EXPORTED, other apps cannot deliver to
        // it; each broadcast it gets reloads the profile for the same userId.
        if (meetTypeReceiver == null) {
            val intentFilter = IntentFilter("com.dratatia.miratia.MeetTypeActivity.action.MEETFORUPDATE")
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    userViewModel.loadProfile(userId)
                }
            }
            meetTypeReceiver = receiver
            ContextCompat.registerReceiver(this, receiver, intentFilter, null, null, ContextCompat.RECEIVER_NOT_EXPORTED)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The report item exists only for other users' profiles and starts hidden until
        // isDataLoaded. reportMenuItem takes index 0, the item just added, so the profileData
        // observer can show it later.
        if (userId != settingsManager.getUserId()) {
            // Item id 1 is the report action handled in onOptionsItemSelected
            menu.add(0, 1, 0, R.string.report_user)
                .setIcon(R.drawable.ic_action_report)
                .setVisible(isDataLoaded)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            reportMenuItem = menu.getItem(0)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Item 1 opens a confirmation dialog, and only its positive button calls reportUser; the
        // selection is consumed as soon as the dialog opens.
        if (item.itemId == 1) {
            createConfirmDialog(
                this,
                "MIRATIA",
                getString(R.string.report_user_msg),
                DialogInterface.OnClickListener { _, _ -> userViewModel.reportUser(userId) }).show()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the receiver from onCreate and clears the field, so a second pass does
        // nothing.
        meetTypeReceiver?.let {
            unregisterReceiver(it)
            meetTypeReceiver = null
        }
    }

    /**
     * Called from both the meetTypesEvent and profileData observers, and returns until a profile
     * is loaded. The section is hidden on the user's own profile and when the profile neither
     * allows meeting nor has a meetFor value. The label shows meetFor when set, otherwise the
     * select prompt, and a tap opens MeetTypeActivity with the user's id and current meetFor.
     */
    fun updateMeetType() {
        val user = userModel ?: return
        if (user.userId != settingsManager.getUserId()) {
            if (user.canMeet || user.meetFor != null) {
                var text = getString(R.string.select_meet_type)
                user.meetFor?.let { text = it }
                binding.meetForView.text = text
                binding.userMeetsRow.setOnClickListener {
                    startActivity(Intent(this, MeetTypeActivity::class.java)
                        .putExtra("EXTRA_WITHID", user.userId)
                        .putExtra("EXTRA_CHECKEDVALUE", user.meetFor))
                }
                binding.userMeetsSection.setVisible(true)
            } else binding.userMeetsSection.setVisible(false)
        } else binding.userMeetsSection.setVisible(false)
    }

    /**
     * Opens the private media tapped on the profile (UserProfileHandler kind 6): the video (kind 0,
     * its path under the video root) in the player, a picture (kind 2) in the photo viewer over
     * the profile's pictures.
     */
    fun onPhotoClickListener(path: String?, kind: Int) {
        // Only kind 0 takes the video branch; every other kind opens the photo viewer over
        // photoUrls with path preselected.
        if (kind == 0) {
            startActivity(Intent(this, VideoPlayerActivity::class.java)
                .putExtra("EXTRA_VIDEO", settingsManager.prefs.getString("VideoRoot", null) + path))
        } else {
            startActivity(Intent(this, PhotoViewerActivity::class.java)
                .putExtra("EXTRA_USERNAME", userModel?.name)
                .putExtra("EXTRA_LOCAL", false)
                .putExtra("EXTRA_PHOTOS", photoUrls)
                .putExtra("EXTRA_SELECTEDPHOTO", path))
        }
    }

    // Maps the scroll offset to an alpha value, fully opaque once the header image is scrolled past
    private fun alphaForScroll(i: Int): Int {
        // Linear between 0 and the header image height, truncated. With a 400 px image, a scroll
        // of 100 gives 100*255/400 = 63.75, so 63, and a scroll of 400 gives 255. A zero-height
        // image sends any positive scroll to the 255 branch, so the division never divides by
        // zero.
        return when {
            i <= 0 -> 0
            i > binding.userImageView.height -> 255
            else -> ((i - 0).toDouble() * 255.0 / (binding.userImageView.height - 0).toDouble() + 0.0).toInt()
        }
    }

    override fun onPause() {
        super.onPause()
        // While paused, the toolbar and status bar backing are fully opaque; onResume puts back
        // the scroll-based alpha.
        toolbar.background.alpha = 255
        binding.statusBarDrawable.background.alpha = 255
    }

    override fun onResume() {
        // Only after a profile has loaded: if private media was unlocked from chat, the flag is
        // cleared before recreate so the new instance does not recreate again, and the rebuilt
        // activity loads the profile afresh.
        if (userModel != null && settingsManager.prefs.getBoolean(
                ProfileCounterKey.IS_PRIVATE_MEDIA_UNLOCKED_FROM_CHAT.key, false)) {
            settingsManager.setPrivateMediaUnlocked(false)
            recreate()
        }
        super.onResume()
        trackScreenResume(this)
        // Until a profile is loaded, the bars keep their current alpha.
        if (userModel != null) {
            val alpha = alphaForScroll(binding.nestedScrollView.scrollY)
            toolbar.background.alpha = alpha
            binding.statusBarDrawable.background.alpha = alpha
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
