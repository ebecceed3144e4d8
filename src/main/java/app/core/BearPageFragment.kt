/*
 * Shows another user's profile page. onAttach takes the repository and view-model factory from the
 * application component. onViewCreated then reads the user argument, sets up an edge-to-edge
 * window and the photos, starts the profile load, records the view and registers two broadcast
 * receivers. Results come back through view-model LiveData and Rx callbacks that wrap this
 * fragment. The report menu item stays hidden until a loaded, unblocked profile of someone other
 * than the signed-in user is present. The scroll listener is attached in onResume and detached in
 * onPause, and everything tied to the view is released in onDestroyView.
 */
package app.core

import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.dratatia.miratia.MiratiaApplication
import com.dratatia.miratia.ui.PhotoViewerActivity
import com.miratia.api.data.User
import com.miratia.api.data.user.UserDetails
import com.squareup.picasso.Picasso
import io.wondrous.sns.util.extensions.setVisible
import androidx.constraintlayout.widget.ConstraintLayout
import com.dratatia.miratia.R
import com.dratatia.miratia.ui.BaseActivity
import com.dratatia.miratia.ui.bears.BearsProfileActivity
import com.dratatia.miratia.ui.bears.BearPageFragment.PageType
import com.dratatia.miratia.ui.MeetTypeActivity
import androidx.core.view.ViewCompat

/**
 * The lifecycle overrides are final, so subclasses can add members but cannot change this setup
 * order.
 */
open class BearPageFragment : BaseFragment() {

	/**
	 * Assigned only from the "user" parcelable argument, so that argument is required;
	 * onViewCreated reads user.name and user.userId right after.
	 */
	lateinit var user: User
	/**
	 * Built in onViewCreated, added in onResume, removed in onPause and dropped in onDestroyView.
	 */
	var scrollListener: ScrollTitleListener? = null

	lateinit var mViewModel: ProfileViewModel

	var hasLoadedProfile = false

	/**
	 * While this is null the report item stays hidden, updateMeetTypeRow does nothing and onResume
	 * skips the private-media broadcast.
	 */
	var profile: UserDetails? = null
	var options = arrayOf<String?>()
	var hasPendingUpdate = false
	/**
	 * Holds the viewed-user request; clear() in onDestroyView disposes it but keeps the container
	 * usable when the view is recreated.
	 */
	val disposables = CompositeDisposable()

	/**
	 * Kept from menu creation so that onResume can reveal the item later, once the profile is
	 * known.
	 */
	var menuItem: MenuItem? = null
	var meetTypeReceiver: ProfileUpdateReceiver? = null

	/**
	 * The scroll offset restored from the saved bundle; it is also the fallback value saved when
	 * no view exists.
	 */
	var scrollY = 0

	var countDownTimer: ProfileCountdownTimer? = null
	var privateMediaReceiver: ProfileUpdateReceiver? = null
	/**
	 * Non-null only between onCreateView and onDestroyView; most methods use binding!!, so they
	 * must run while the view exists.
	 */
	var binding: UserActivityBinding? = null

	/**
	 * Has to run before onViewCreated, because mViewModel is lateinit and is read there.
	 */
	final override fun onAttach(context: Context) {
		super.onAttach(context)
		val appComponent = (requireActivity().application as MiratiaApplication).appComponent
		repository = appComponent.storeOwnerProvider.get() as StoreOwner
		viewModelFactory = appComponent.viewModelFactoryProvider.get() as ViewModelProvider.Factory?
		mViewModel = ViewModelProvider(this, viewModelFactory!!)[ProfileViewModel::class.java]
		// The report action lives in this page's options menu.
		setHasOptionsMenu(true)
	}

	final override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
		// Item id 1 is the id onOptionsItemSelected matches; the item is added hidden.
		menu.add(0, 1, 0, R.string.report_user)
			.setIcon(R.drawable.ic_action_report).setVisible(false)
			.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
		menuItem = menu.getItem(0)
		// The item is revealed only for a loaded, unblocked profile that isn't the signed-in user;
		// the return just ends the method early.
		this.profile?.let {
			if (!it.block && user.userId != settings.getUserId()) {
				menuItem?.apply {
					isVisible = true
					return
				}
			}
		}
	}

	final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		return UserActivityBinding.inflate(inflater, container).also { binding = it }.rootView
	}

	final override fun onDestroyView() {
		super.onDestroyView()
		// Unregisters the receivers that onViewCreated registered; nulling them lets the next
		// onViewCreated register fresh ones.
		meetTypeReceiver?.let {
			requireContext().unregisterReceiver(it)
			meetTypeReceiver = null
		}
		privateMediaReceiver?.let {
			requireContext().unregisterReceiver(it)
			privateMediaReceiver = null
		}
		countDownTimer?.cancel()
		disposables.clear()
		scrollListener = null
		binding = null
	}

	final override fun onOptionsItemSelected(item: MenuItem): Boolean {
		when (item.itemId) {
			1 -> {
				// Opens a confirm dialog; the listener bound to this fragment acts on
				// confirmation.
				val listener = ReportDialogClickListener(this, 0)
				AppUiUtils.createConfirmDialog(requireContext(), "MIRATIA", getString(R.string.report_user_msg), listener).show()
				return true
			}
		}
		return false
	}

	final override fun onPause() {
		super.onPause()
		// Undoes the add in onResume so that scroll events don't arrive while the fragment is
		// paused.
		binding!!.nestedScrollView.viewTreeObserver.removeOnScrollChangedListener(scrollListener)
	}

	final override fun onResume() {
		// When a profile is loaded and the unlocked-from-chat flag is set, the flag is cleared
		// before broadcasting so the update goes out once. The host must be BearsProfileActivity.
		// The intent is limited to this app's package, and privateMediaReceiver listens for it.
		if (profile != null && settings.prefs.getBoolean(ProfileCounterKey.IS_PRIVATE_MEDIA_UNLOCKED_FROM_CHAT.key, false)) {
			settings.setPrivateMediaUnlocked(false)
			val context = requireActivity() as BearsProfileActivity
			val intent = Intent("com.dratatia.miratia.ui.bears.BearsProfileActivity.action.PRIVATE_MEDIA_UPDATE")
			intent.`package` = "com.dratatia.miratia"
			context.sendBroadcast(intent)
		}
		super.onResume()
		// onResume always follows onViewCreated, so scrollListener has already been built by this
		// point.
		binding!!.nestedScrollView.viewTreeObserver.addOnScrollChangedListener(scrollListener)
		trackScreenResume(requireActivity() as BaseActivity)
		this.profile?.let {
			if (!it.block && user.userId != settings.getUserId()) {
				menuItem?.apply {
					isVisible = true
					return
				}
			}
		}
	}

	final override fun onSaveInstanceState(bundle: Bundle) {
		super.onSaveInstanceState(bundle)
		// Prefers the live scroll position and falls back to scrollY when the view is gone, for
		// example when saving after onDestroyView.
		bundle.putInt("scroll", binding?.nestedScrollView?.scrollY ?: scrollY)
	}

	final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		binding!!.rootView.removeView(binding!!.adLayout.container as LinearLayout)
		// The loading view shows and the title hides until a result arrives; showLoadError
		// reverses this.
		binding!!.loadingView.visibility = View.VISIBLE
		binding!!.titleContainer.visibility = View.GONE

		val arguments = this.arguments

		arguments?.run {
			val argumentUser = getParcelable<User>("user")
			if (argumentUser != null) {
				user = argumentUser
			}
		}
		savedInstanceState?.run {
			scrollY = getInt("scroll")
		}

		// GLOBAL logs "online_screen", NEARBY logs "nearby_screen" and any other type logs
		// "favorite_screen"; with no pageType key, nothing is logged.
		if (arguments != null && arguments.containsKey("pageType")) {
			val pageType = arguments.getSerializable("pageType") as PageType

			when (pageType) {
				PageType.GLOBAL -> {
					val context = requireContext()
					BaseActivity.analyticsTracker.logProfileView(user.userId, context, "online_screen")
				}
				PageType.NEARBY -> {
					val context = requireContext()
					BaseActivity.analyticsTracker.logProfileView(user.userId, context, "nearby_screen")
				}
				else -> {
					val context = requireContext()
					BaseActivity.analyticsTracker.logProfileView(user.userId, context, "favorite_screen")
				}
			}

		}

		// Bound to viewLifecycleOwner, so the observers are removed automatically when the view is
		// destroyed; each one hands the emitted value to a callback wrapping this fragment.
		mViewModel.profileData.observe(viewLifecycleOwner, Observer { ProfileFragmentCallback(this, 1).invoke(it) })
		mViewModel.loadError.observe(viewLifecycleOwner, Observer { ProfileFragmentCallback(this, 4).invoke(it) })
		mViewModel.photosData.observe(viewLifecycleOwner, Observer { ProfileFragmentCallback(this, 5).invoke(it) })
		val baseActivity = requireActivity() as BaseActivity
		baseActivity.setSupportActionBar(binding!!.titleContainer)
		val actionBar = baseActivity.supportActionBar
		actionBar?.setDisplayHomeAsUpEnabled(true)
		binding!!.titleContainer.setNavigationOnClickListener { baseActivity.onBackPressed() }
		// Both branches let content draw behind a transparent status bar: flags are used below API
		// 30, and WindowCompat from API 30 up, where the insets listener passes insets through
		// unchanged.
		if (Build.VERSION.SDK_INT < 30) {
			val activity = requireActivity()
			activity.window.statusBarColor = Color.TRANSPARENT
			activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
			activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
			activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
		} else if (Build.VERSION.SDK_INT >= 30) {
			val activity = requireActivity()
			activity.window.statusBarColor = Color.TRANSPARENT
			WindowCompat.setDecorFitsSystemWindows(activity.window, false)
			ViewCompat.setOnApplyWindowInsetsListener(binding!!.rootView) { _, insets -> insets }
		}
		val statusBarView = binding!!.statusBarDrawable
		// If the platform dimension is missing the spacer gets height 0.
		val identifier = resources.getIdentifier("status_bar_height", "dimen", "android")
		statusBarView.layoutParams = ConstraintLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT,
			if (identifier > 0) resources.getDimensionPixelSize(identifier) else 0
		)
		scrollListener = ScrollTitleListener(1, this)
		binding!!.titleContainer.setTitle(user.name)
		val photoThumb = user.Thumbnail
		// Only with a non-empty thumbnail; the title bar and status-bar backgrounds become fully
		// transparent so the photo shows behind them.
		if (photoThumb != null && photoThumb.isNotEmpty()) {
			binding!!.titleContainer.background.alpha = 0
			binding!!.statusBarDrawable.background.alpha = 0
			val userImageView = binding!!.userImageView
			// The full-size URL drops every "_th", so a thumbnail "abc_th.jpg" becomes "abc.jpg"
			// after the picture root.
			val imageUrl = settings.getProfilePicRoot() + user.Thumbnail!!.replace(
				"_th",
				"",
				false
			)
			userImageView.isClickable = true
			userImageView.setOnClickListener {
				startActivity(Intent(requireContext(), PhotoViewerActivity::class.java)
					.putExtra("EXTRA_LOCAL", false)
					.putExtra("EXTRA_PHOTOS", arrayOf(imageUrl))
					.putExtra("EXTRA_SELECTEDPHOTO", imageUrl))
			}
			val imageRequest = Picasso.get().load(imageUrl)
			imageRequest.noFade()
			imageRequest.placeholder(R.drawable.default_profile_pic)
			imageRequest.into(userImageView)
			// The small view loads the thumbnail path unchanged.
			val thumbRequest = Picasso.get().load(settings.getProfilePicRoot() + user.Thumbnail)
			thumbRequest.placeholder(R.drawable.default_profile_pic)
			thumbRequest.into(binding!!.userThumbnailView)
		}
		// A userId of 0 means no id, so no profile is requested.
		if (user.userId != 0) {
			mViewModel.loadProfile(user.userId)
		}
		// The view is recorded only for a real user other than the signed-in one, and only when
		// "AnonymousViewing" is off. The request runs on the IO scheduler and delivers on the main
		// thread. Adding the observer to disposables means onDestroyView cancels it.
		if (user.userId != 0 && user.userId != settings.getUserId() && !settings.prefs.getBoolean("AnonymousViewing", false)) {
			val repository = repository
			val viewedUserId = user.userId
			val request = repository.api.viewedUser(viewedUserId)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
			val observer = LambdaObserver(
				ConsumerAdapter(25, ProfileFragmentCallback(this, 7)),
				ConsumerAdapter(26, ProfileFragmentCallback(this, 0)),
				Functions.EMPTY_ACTION
			)
			request.subscribe(observer)
			disposables.add(observer)
		}

		val parentActivity = requireActivity() as BaseActivity
		parentActivity.showTooltip(5, parentActivity.getString(R.string.unlock_private_media_tooltip_message), "User_Tip3")
		parentActivity.showTooltip(10, parentActivity.getString(R.string.growl_tooltip_message), "User_Tip1")
		parentActivity.showTooltip(15, parentActivity.getString(R.string.blocking_user_tooltip_message), "User_Tip2")
		parentActivity.showTooltip(20, parentActivity.getString(R.string.video_call_tooltip_message), "User_Tip5")
		// The null checks stop double registration; RECEIVER_NOT_EXPORTED keeps other apps from
		// delivering these broadcasts.
		if (meetTypeReceiver == null) {
			val meetFilter = IntentFilter("com.dratatia.miratia.MeetTypeActivity.action.MEETFORUPDATE")
			meetTypeReceiver = ProfileUpdateReceiver(this, 0)
			ContextCompat.registerReceiver(requireContext(), meetTypeReceiver!!, meetFilter, null, null, ContextCompat.RECEIVER_NOT_EXPORTED)
		}
		if (privateMediaReceiver == null) {
			val privateMedia = IntentFilter("com.dratatia.miratia.ui.bears.BearsProfileActivity.action.PRIVATE_MEDIA_UPDATE")
			privateMediaReceiver = ProfileUpdateReceiver(this, 1)
			ContextCompat.registerReceiver(requireContext(), privateMediaReceiver!!, privateMedia, null, null, ContextCompat.RECEIVER_NOT_EXPORTED)
		}
	}

	/** A failed load: the loading view gives way to the page and the error is shown, as on the user screen. */
	fun showLoadError(error: Throwable) {
		error.printStackTrace()
		binding?.loadingView?.visibility = View.GONE
		binding?.titleContainer?.visibility = View.VISIBLE
		showErrorDialog(getString(R.string.error), getString(R.string.error_unknown))
	}

	/**
	 * Does nothing until profile is set. The row is hidden on the user's own profile. Otherwise it
	 * shows when the user can meet or already has a meetFor value, and tapping it opens
	 * MeetTypeActivity with the profile id and the current choice.
	 */
	fun updateMeetTypeRow() {
		profile?.let {
			if (it.userId != settings.getUserId()) {
				if (it.canMeet || it.meetFor != null) {
					var meetTypeStr = getString(R.string.select_meet_type)
					// An existing meetFor value replaces the default "select" prompt.
					if (it.meetFor != null) {
						meetTypeStr = it.meetFor!!
					}
					binding!!.meetForView.setText(meetTypeStr)
					val details = it
					binding!!.userMeetsRow.setOnClickListener {
						startActivity(Intent(requireContext(), MeetTypeActivity::class.java)
							.putExtra("EXTRA_WITHID", details.userId)
							.putExtra("EXTRA_CHECKEDVALUE", details.meetFor))
					}
					binding!!.userMeetsSection.setVisible(true)
					return
				}
				binding!!.userMeetsSection.setVisible(false)
				return
			}
			binding!!.userMeetsSection.setVisible(false)
		}
	}
}
