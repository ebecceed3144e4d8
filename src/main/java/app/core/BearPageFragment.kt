package app.core

import io.reactivex.schedulers.Schedulers
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.dratatia.miratia.R
import com.dratatia.miratia.ui.BaseActivity
import com.dratatia.miratia.ui.bears.BearsProfileActivity
import com.dratatia.miratia.ui.bears.BearPageFragment.PageTypes
import androidx.core.view.ViewCompat

open class BearPageFragment : BaseFragment() {

	lateinit var user: BearUser
	var scrollListener: ScrollTitleListener? = null

	lateinit var mViewModel: ProfileViewModel

	var hasLoadedProfile = false

	var profile: UserProfile? = null
	var options = arrayOf<String>()

	var menuItem: MenuItem? = null
	var meetTypeReceiver: ProfileUpdateReceiver? = null

	var scrollY = 0

	var countDownTimer: ProfileCountdownTimer? = null
	var privateMediaReceiver: ProfileUpdateReceiver? = null
	var binding: BearPageBinding? = null

	final override fun onAttach(context: Context) {
		super.onAttach(context)
		val factory = mViewModelFactory
		val provider = ModelProvider(viewModelStore(), factory, creationExtras())
		val modelClass = ProfileViewModel::class
		// Only named classes have a qualified name, which the key needs.
		val className = modelClass.qualifiedName
			?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
		// The key matches the default ViewModelProvider key, so this fragment gets the same
		// instance a plain provider lookup would.
		mViewModel = provider.get(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:$className")

		onModelBound()
	}

	final override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
		menu.add(0, 1, 0, R.string.report_user)
			.setIcon(R.drawable.ic_action_report).setVisible(false)
			.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
		// The report item is added hidden and shown later once a profile is known, here or on
		// resume.
		menuItem = menu.getItem(0)
		this.profile?.let {
			// Reporting is offered only for an unblocked profile that is not the current user's
			// own.
			if (!it.isBlocked() && user.userId() != this.preferences().currentUserId()) {
				menuItem?.apply {
					isVisible = true
					return
				}
			}
		}
	}

	final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
		return BearPageBinding.inflate(inflater, container).also { binding = it }.rootView
	}

	final override fun onDestroyView() {
		super.onDestroyView()
		// Receivers are registered in onViewCreated, so they are released with the view and nulled
		// so the next view registers again.
		meetTypeReceiver?.let {
			hostContext().unregisterReceiver(it)
			meetTypeReceiver = null
		}
		privateMediaReceiver?.let {
			hostContext().unregisterReceiver(it)
			privateMediaReceiver = null
		}
		countDownTimer?.cancel()
		scrollListener = null
		// The binding is view-scoped; every binding!! elsewhere assumes a live view.
		binding = null
	}

	final override fun onOptionsItemSelected(item: MenuItem): Boolean {
		when (item.itemId) {
			1 -> {
				val listener = ReportConfirmListener(this, 0)
				AppUiUtils.createConfirmDialog(hostContext(), "MIRATIA", resourceString(R.string.report_user_msg), listener).show()
				return true
			}
		}
		return false
	}

	final override fun onPause() {
		this.called = true
		// The same listener instance added in onResume is removed here, so the pair must stay
		// balanced.
		binding!!.nestedScrollView.viewTreeObserver.removeOnScrollChangedListener(scrollListener)
	}

	final override fun onResume() {
		// A flag set from chat is consumed once: cleared here, then a broadcast tells the profile
		// screen to refresh private media.
		if (profile != null && preferences().prefs.getBoolean(ProfileCounterKey.IS_PRIVATE_MEDIA_UNLOCKED_FROM_CHAT.getKey(), false)) {
			preferences().setPrivateMediaUnlocked(false)
			val context = currentActivity() as BearsProfileActivity
			val intent = Intent("com.dratatia.miratia.ui.bears.BearsProfileActivity.action.PRIVATE_MEDIA_UPDATE")
			// Setting the package limits the broadcast to this app.
			intent.`package` = "com.dratatia.miratia"
			context.sendBroadcast(intent)
		}
		this.called = true
		binding!!.nestedScrollView.viewTreeObserver.addOnScrollChangedListener(scrollListener)
		UiUtils.onScreenResumed(hostContext())
		this.profile?.let {
			if (!it.isBlocked() && user.userId() != this.preferences().currentUserId()) {
				menuItem?.apply {
					isVisible = true
					return
				}
			}
		}
	}

	final override fun onSaveInstanceState(bundle: Bundle) {
		// Read back into scrollY in onViewCreated under the same key.
		bundle.putInt("scroll", binding!!.nestedScrollView.scrollY)
	}

	final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// The ad container is taken out of the layout before anything else is shown.
		binding!!.rootView.removeView(binding!!.adLayout.container as LinearLayout)
		binding!!.loadingView.visibility = View.VISIBLE
		binding!!.titleContainer.visibility = View.GONE

		val arguments = this.argumentBundle

		arguments?.run {
			val getParcelable = getParcelable<BearUser>("user")
			if (getParcelable != null) {
				// Later code reads user unconditionally, so the arguments must carry a "user"
				// parcelable or the first access throws.
				user = getParcelable
			}
		}
		savedInstanceState?.run {
			scrollY = getInt("scroll")
		}

		if (arguments != null && arguments.containsKey("pageType")) {
			val pageType = arguments.getSerializable("pageType") as PageTypes

			when (pageType) {
				PageTypes.GLOBAL -> {
					val context = currentContext()
					BaseActivity.analyticsTracker.trackScreen(user.userId(), context, "online_screen")
				}
				PageTypes.NEARBY -> {
					val context = currentContext()
					BaseActivity.analyticsTracker.trackScreen(user.userId(), context, "nearby_screen")
				}
				else -> {
					val context = currentContext()
					BaseActivity.analyticsTracker.trackScreen(user.userId(), context, "favorite_screen")
				}
			}

		}

		mViewModel.userLiveData.observe(viewOwner(), ObserverAdapter(ProfileFragmentCallback(this, 1), 11))
		mViewModel.mediaLiveData.observe(viewOwner(), ObserverAdapter(ProfileFragmentCallback(this, 4), 11))
		mViewModel.userProfile.observe(viewOwner(), ObserverAdapter(ProfileFragmentCallback(this, 5), 11))
		mViewModel.products.observe(viewOwner(), ObserverAdapter(ProfileFragmentCallback(this, 6), 11))
		val baseActivity = hostActivity() as BaseActivity
		baseActivity.setToolbar(binding!!.titleContainer)
		val w = baseActivity.actionBarOrNull()
		w?.showHomeAsUp(true)
		binding!!.titleContainer.setNavigationOnClickListener { baseActivity.onBackPressed() }
		// Below API 30 the status bar is drawn over with legacy flags; from 30 on, window insets
		// are handled by a listener instead.
		if (Build.VERSION.SDK_INT < 30) {
			val activity = hostActivity()
			activity.window.statusBarColor = 0
			activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
			activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
			activity.window.decorView.systemUiVisibility = 1280
		} else if (Build.VERSION.SDK_INT >= 30) {
			val activity = hostActivity()
			activity.window.statusBarColor = 0
			WindowDecor.setFitsSystemWindows(activity.window, false)
			ViewCompat.setOnApplyWindowInsetsListener(binding!!.rootView, InsetsListener(23))
		}
		val statusBarView = binding!!.statusBarDrawable
		// If the platform dimension is missing the spacer gets height 0; width -1 means match
		// parent.
		val identifier = hostResources().getIdentifier("status_bar_height", "dimen", "android")
		statusBarView.layoutParams = ConstraintLayout.LayoutParams(
			-1,
			if (identifier > 0) hostResources().getDimensionPixelSize(identifier) else 0
		)
		scrollListener = ScrollTitleListener(1, this)
		binding!!.titleContainer.setTitle(user.displayName())
		val photoThumb = user.photoThumb()
		if (photoThumb != null && photoThumb.isNotEmpty()) {
			// With a photo, the title and status bar backgrounds start transparent; the scroll
			// listener can fade them in.
			binding!!.titleContainer.background.alpha = 0
			binding!!.statusBarDrawable.background.alpha = 0
			val userImageView = binding!!.userImageView
			// The full-size image URL is the thumbnail path with every "_th" removed; the
			// thumbnail view keeps the original path.
			val s = this.preferences().imageBaseUrl() + user.photoThumb()!!.replace(
				"_th",
				"",
				false
			)
			userImageView.isClickable = true
			userImageView.setOnClickListener(SingleImageFragmentClickListener(userImageView, this, s, 4))
			val imageRequest = ImageLoader.instance().load(s)
			imageRequest.noFade = true
			imageRequest.placeholder(R.drawable.default_profile_pic)
			imageRequest.into(userImageView)
			val thumbRequest = ImageLoader.instance().load(preferences().imageBaseUrl() + user.photoThumb())
			thumbRequest.placeholder(R.drawable.default_profile_pic)
			thumbRequest.into(binding!!.userThumbnailView)
		}
		// A user id of 0 has no products or view record to fetch.
		if (user.userId() != 0) {
			mViewModel.getProductsList(user.userId())
		}
		// A view is recorded only for another user, and not when the viewer has anonymous viewing
		// on.
		if (user.userId() != 0 && user.userId() != this.preferences().currentUserId() && !preferences().prefs.getBoolean("AnonymousViewing", false)) {
			val repository = repository()
			val viewedUserId = user.userId()
			val request = repository.api.recordProfileView(viewedUserId)
				.subscribeOn(Schedulers.io())
				.observeOn(MainScheduler.get())
			val observer = LambdaObserver(
				ConsumerAdapter(25, ProfileFragmentCallback(this, 7)),
				ConsumerAdapter(26, ProfileFragmentCallback(this, 0)),
				RxDefaults.emptyAction
			)
			request.subscribe(observer)
			// Kept in disposables so the request can be cancelled with the fragment.
			disposables.add(observer)
		}

		val parentActivity = currentActivity() as BaseActivity
		parentActivity.showTooltip(5, parentActivity.getString(R.string.unlock_private_media_tooltip_message), "User_Tip3")
		parentActivity.showTooltip(10, parentActivity.getString(R.string.growl_tooltip_message), "User_Tip1")
		parentActivity.showTooltip(15, parentActivity.getString(R.string.blocking_user_tooltip_message), "User_Tip2")
		parentActivity.showTooltip(20, parentActivity.getString(R.string.video_call_tooltip_message), "User_Tip5")
		// Registration is skipped if a receiver already exists, avoiding double registration.
		if (meetTypeReceiver == null) {
			val meetFilter = IntentFilter("com.dratatia.miratia.MeetTypeActivity.action.MEETFORUPDATE")
			meetTypeReceiver = ProfileUpdateReceiver(this, 0)
			ReceiverCompat.register(hostContext(), meetTypeReceiver, meetFilter, null, 4)
		}
		if (privateMediaReceiver == null) {
			val privateMedia = IntentFilter("com.dratatia.miratia.ui.bears.BearsProfileActivity.action.PRIVATE_MEDIA_UPDATE")
			privateMediaReceiver = ProfileUpdateReceiver(this, 1)
			ReceiverCompat.register(hostContext(), privateMediaReceiver, privateMedia, null, 4)
		}
	}

	fun updateMeetTypeRow() {
		profile?.let {
			if (it.userId() != preferences().currentUserId()) {
				// The row shows when a meet type exists or may be chosen; the saved value wins
				// over the prompt text.
				if (it.hasMeetFor() || it.meetFor() != null) {
					var meetTypeStr = resourceString(R.string.select_meet_type)
					if (it.meetFor() != null) {
						meetTypeStr = it.meetFor()!!
					}
					binding!!.meetForView.setText(meetTypeStr)
					binding!!.userMeetsRow.setOnClickListener(ClickDispatcher(this, 16, it))
					ViewExtensions.setVisible(binding!!.userMeetsSection, true)
					return
				}
				ViewExtensions.setVisible(binding!!.userMeetsSection, false)
				return
			}
			// The current user's own profile never shows the row.
			ViewExtensions.setVisible(binding!!.userMeetsSection, false)
		}
	}
}
