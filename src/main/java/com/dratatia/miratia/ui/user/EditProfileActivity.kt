/*
 * Lets a signed-in user edit their profile: text fields, a public photo, a grid of private photos
 * and a private video. Profile and photo data arrive through userViewModel observers,
 * populateViews and setupPrivatePhotos copy them into the views, and readFieldsIntoProfile copies
 * edits back into the same UserDetails object before saving or state saving. Photo and video picks
 * go through runtime permission prompts, then onActivityResult, which crops photos, uploads
 * private photos through mApiRepository and sends videos to S3 with TransferUtility. Saving checks
 * the fields in a fixed order and only then calls updateProfile, with showSaveResult closing the
 * screen on success.
 */
package com.dratatia.miratia.ui.user

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.amazonaws.mobileconnectors.s3.transferutility.TransferType
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.dratatia.miratia.R
import com.dratatia.miratia.manager.UploadVideoService
import com.dratatia.miratia.ui.BaseActivity
import com.squareup.picasso.Picasso
import app.core.EditProfileClickListener
import core.ActivityHandler
import core.ActivityKeyListener
import app.core.AnalyticsTracker
import core.CheckedChangeHandler
import app.core.ClearClickListener
import app.core.ClickDispatcher
import app.core.EditProfileBinding
import app.core.EmptyMarker
import app.core.FieldFocusListener
import core.FormWatcher
import app.core.ImagePickerHelper
import core.PermissionUtils
import com.miratia.api.data.Photo
import core.PrivatePhotoAdapter
import app.core.RunnableDispatcher2
import core.SaveResultHandler
import app.core.StringUtils
import core.TransferProgressListener
import com.miratia.api.data.user.UserDetails
import app.core.UserFormatter
import app.core.AppUiUtils.createMessageDialog
import io.wondrous.sns.util.extensions.setVisible
import app.core.showConfirmDialog
import app.core.AppUiUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.regex.Pattern
import kotlin.math.roundToInt

/**
 * Screen host for the profile editor; also passed as listener and context to the adapter and click
 * helpers, which call back into its public members.
 */
class EditProfileActivity : BaseActivity(), EmptyMarker {
    /**
     * Set first thing in onCreate; every view access below depends on it being inflated.
     */
    lateinit var binding: EditProfileBinding

    @JvmField
    var profile: UserDetails? = null
    /**
     * True from the moment a picked video passes the size check until the upload is cancelled;
     * onDestroy reads it to hand an unfinished upload to UploadVideoService.
     */
    var uploadPending = false
    /**
     * Created lazily on the first video upload and reused, so onCancelClick can cancel all
     * transfers it started.
     */
    private var transferUtility: TransferUtility? = null
    @JvmField
    var showDistance = false
    /**
     * Tells onActivityResult whether a saved photo goes to the public picture or a private slot;
     * null is treated as public.
     */
    var picType: PicType? = null
    var privateAdapter: PrivatePhotoAdapter? = null
    private var videoPath = ""
    private var videoFile: File? = null
    /**
     * Private slot index waiting for a photo; copied onto the adapter's listener activity when a
     * private photo permission is granted.
     */
    private var pendingSlot = 0
    lateinit var uploadKey: String
    /**
     * Full image addresses built as root plus image name; private photos are appended in
     * setupPrivatePhotos and a new public photo is inserted at index 0.
     */
    var privatePhotoKeys: ArrayList<String>? = ArrayList()
    private var publicPicRoot: String? = null
    private var privatePicRoot: String? = null
    private var analyticsLogger: AnalyticsTracker? = null

    /**
     * Builds the views, wires observers and listeners, then either restores saved state or asks
     * the view model to load the profile.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EditProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The loading overlay stays up until setupPrivatePhotos hides it, which happens after the
        // profile or photo list arrives.
        binding.loadingView.root.setVisible(true)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // With edge-to-edge drawing turned on above, the root is padded by the system bar insets
        // so content is not drawn under the status or navigation bar.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.root.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        setupToolbar(getString(R.string.profile))
        analyticsLogger = AnalyticsTracker(firebaseAnalytics)
        // A new profile resets the private grid to empty before filling the form; the real photo
        // list comes later through photosData.
        userViewModel.profileData.observe(this) {
            profile = it
            setupPrivatePhotos(ArrayList())
            populateViews()
        }
        userViewModel.photosData.observe(this) { photoList: List<Photo> ->
            setupPrivatePhotos(
                photoList
            )
        }
        userViewModel.settingsData.observe(this) { settingsManager.markProfileSetup() }
        // The slot count from the view model is pushed into the adapter, then the add button is
        // shown or hidden to match.
        userViewModel.slotsData.observe(this) { slotIndex: Int ->
            privateAdapter?.setCurrentSlots(slotIndex)
            updatePrivateSlots()
        }

        binding.settings.setOnClickListener(EditProfileClickListener(this, 0))
        binding.userImageView.setOnClickListener(EditProfileClickListener(this, 1))
        binding.privateVideoView.setOnClickListener(EditProfileClickListener(this, 2))

        // Cached so onResume can tell when the unit setting changed while the screen was in the
        // background.
        showDistance = settingsManager.usesMetricSystem()

        binding.videoPlayButton.visibility = View.GONE
        uploadPending = false

        binding.password.setOnKeyListener(ActivityKeyListener(this))
        binding.editPublicPhotoButton.setOnClickListener(EditProfileClickListener(this, 3))

        publicPicRoot = settingsManager.profilePicRoot
        privatePicRoot = settingsManager.prefs.getString("PrivatePicRoot", null)

        // After recreation the parceled profile is used and no fresh load is requested.
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState)
        } else {
            userViewModel.loadProfile(settingsManager.userId)
        }

        showTooltip(5, getString(R.string.profile_pictures_tooltip_message), "Profile_Tip1")
        showTooltip(15, getString(R.string.turning_off_show_distance_tooltip_message), "Profile_Tip3")
        showTooltip(20, getString(R.string.turning_off_accept_video_calls_tooltip_message), "Profile_Tip4")
    }

    /**
     * Replaces the adapter on every call, so slot state held in the old adapter is dropped and
     * only the given list is shown.
     */
    fun setupPrivatePhotos(photos: List<Photo>) {
        privateAdapter = PrivatePhotoAdapter(this, profile, photos, privatePicRoot, true, this)
        binding.privateMedia.adapter = privateAdapter

        var layoutParams = binding.privateMedia.layoutParams
        // Sizes the horizontal list to hold all MAX_SLOTS items; with a 80.4px thumb and 8.6px
        // margin this gives 2010 + 8 * 25 = 2210px.
        layoutParams.width =
            (resources.getDimension(R.dimen.med_thumb_size_new) * MAX_SLOTS).roundToInt() + (resources.getDimension(
                R.dimen.user_media_item_right_margin
            )
                .toInt() * MAX_SLOTS)
        binding.privateMedia.layoutParams = layoutParams

        // The add button is shown whenever fewer than 25 photos exist; updatePrivateSlots at the
        // end may hide it again based on the adapter's slot count.
        if (photos.size < MAX_SLOTS) {
            binding.addPhoto.visibility = View.VISIBLE
            binding.addPhoto.setOnClickListener(EditProfileClickListener(this, 4))
        }
        if (photos.isNotEmpty()) {
            binding.privatePhotosSlots.visibility = View.VISIBLE
            binding.privatePhotosSlots.text = resources.getQuantityString(
                R.plurals.private_photos_slots,
                photos.size,
                photos.size.toString()
            )

            // The list is nullable, so it is recreated here before appending.
            if (privatePhotoKeys == null) {
                privatePhotoKeys = ArrayList()
            }
            for (photo in photos) {
                // Entries with photoId -1 get no address in privatePhotoKeys.
                if (photo.photoId != -1) {
                    privatePhotoKeys?.add(privatePicRoot + photo.imageUrl)
                }
            }
        } else {
            binding.privatePhotosSlots.text = getString(R.string.zero_photos)
        }
        // Runs after the adapter is swapped so the add button and list reflect the new adapter.
        updatePrivateSlots()
        binding.loadingView.root.setVisible(false)
    }

    /**
     * Continues the action the prompt was shown for once permission comes back; a denial shows a
     * dialog explaining which access is needed.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result array, as from a cancelled prompt, ends here without any dialog;
        // otherwise only the first result is checked.
        if (grantResults.isEmpty()) {
            return
        }
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Either camera, storage or video permission is enough to enter here. Capture video
            // checks camera permission again below and asks for it if it is missing.
            if (PermissionUtils.hasCameraPermission(this) || PermissionUtils.hasStoragePermission(this) || PermissionUtils.hasVideoPermission(this)) {
                when (requestCode) {
                    PERMISSION_PICK_VIDEO -> {
                        val intent = Intent(Intent.ACTION_GET_CONTENT)
                        intent.type = "video/*"
                        startActivityForResult(intent, RQ_PICK_VIDEO)
                    }
                    PERMISSION_CAPTURE_VIDEO -> {
                        if (PermissionUtils.hasCameraPermission(this)) {
                            val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                            // EXTRA_DURATION_LIMIT is in seconds, so recordings are capped at 30
                            // seconds.
                            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 30)
                            startActivityForResult(intent, RQ_CAPTURE_VIDEO)
                        } else {
                            ActivityCompat.requestPermissions(
                                this,
                                arrayOf(PermissionUtils.cameraPermission),
                                PERMISSION_CAPTURE_VIDEO
                            )
                        }
                    }
                    PERMISSION_PICK_PHOTO -> ImagePickerHelper.pickFromGallery(this)
                    PERMISSION_TAKE_PHOTO -> ImagePickerHelper.launchCamera(this)
                    // The picType and slot are set on the activity the adapter holds as listener,
                    // so onActivityResult routes the picked photo to a private slot.
                    PERMISSION_PICK_PRIVATE_PHOTO -> {
                        // the chosen photo goes to the pending private slot
                        privateAdapter?.let { adapter ->
                            val slot = pendingSlot
                            (adapter.listener as EditProfileActivity?)?.let { activity ->
                                activity.picType = PicType.PIC_PRIVATE
                                activity.pendingSlot = slot
                            }
                        }
                        ImagePickerHelper.pickFromGallery(this)
                    }
                    PERMISSION_TAKE_PRIVATE_PHOTO -> {
                        // the taken photo goes to the pending private slot
                        privateAdapter?.let { adapter ->
                            val slot = pendingSlot
                            (adapter.listener as EditProfileActivity?)?.let { activity ->
                                activity.picType = PicType.PIC_PRIVATE
                                activity.pendingSlot = slot
                            }
                        }
                        ImagePickerHelper.launchCamera(this)
                    }
                }
            }
        } else {
            // Pick requests need storage access and take or capture requests need the camera, so
            // each group shows the matching explanation.
            when (requestCode) {
                PERMISSION_PICK_VIDEO,
                PERMISSION_PICK_PHOTO,
                PERMISSION_PICK_PRIVATE_PHOTO -> showConfirmDialog(
                    getString(R.string.access_storage_title),
                    getString(R.string.access_storage_message),
                    this
                )
                PERMISSION_CAPTURE_VIDEO,
                PERMISSION_TAKE_PHOTO,
                PERMISSION_TAKE_PRIVATE_PHOTO -> showConfirmDialog(
                    getString(R.string.access_camera_title),
                    getString(R.string.access_camera_message),
                    this
                )
            }
        }
    }

    /**
     * Called by SaveResultHandler when the update call ends; the menu item is re-enabled in both
     * cases, and on success the non-cancelable dialog finishes the activity when OK is tapped.
     */
    fun showSaveResult(wasSuccessful: Boolean, menuItem: MenuItem) {
        menuItem.isEnabled = true
        if (wasSuccessful) {
            settingsManager.markProfileSetup()
            showTitleLogo()
            val builder = AlertDialog.Builder(this)
            builder.setCancelable(false)
            builder.setPositiveButton(getString(R.string.ok)) { _, _ -> finish() }
            builder.setTitle(getString(R.string.save))
            builder.setMessage(getString(R.string.your_profile_has_been_saved))
            val dialog = builder.create()
            dialog.show()
            AppUiUtils.styleDialogButtons(dialog, this)
        } else {
            showTitleLogo()
        }
    }

    /**
     * Handles three result flows: videos are size-checked and uploaded to S3, raw photos are
     * scaled and cropped, and cropped photos come back under RQ_PHOTO_SAVED with file names and a
     * slot.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == RESULT_OK) {
            if (requestCode == RQ_PICK_VIDEO || requestCode == RQ_CAPTURE_VIDEO) {
                // A camera capture may return no data Uri, so the helper's temporary Uri is used
                // instead.
                val uri = data?.data ?: ImagePickerHelper.getTempImageUri(this, false)

                val path = ImagePickerHelper.getFilePath(applicationContext, uri)
                if (path != null) {
                    uploadPending = true
                    videoPath = path
                    videoFile = File(videoPath)
                    // Bytes divided by 1024 twice give megabytes: a 52,428,800-byte file is
                    // exactly 50.0 and passes, a 60 MB file shows the too-large dialog.
                    val fileSize: Double = videoFile!!.length().toFloat() / 1024.0 / 1024.0
                    if (fileSize.toFloat() <= 50f) {
                        uploadPending = true
                        binding.progressLayout.visibility = View.VISIBLE
                        val progressBar = findViewById<ProgressBar>(R.id.progress_bar)
                        progressBar?.progress = 0
                        binding.privateVideoView.isEnabled = false

                        // The S3 transfer helper is built once and kept for later uploads and for
                        // cancellation.
                        if (transferUtility == null) {
                            transferUtility = StringUtils.createTransferUtility(baseContext)
                        }

                        // The object key is a random name derived from the local path; it is kept
                        // in uploadKey for use after the transfer finishes.
                        uploadKey = ImagePickerHelper.randomFileName(path)
                        val uploadObserver = transferUtility?.upload(
                            VIDEO_BUCKET,
                            uploadKey,
                            videoFile
                        )
                        uploadObserver?.setTransferListener(TransferProgressListener(this))
                    } else {
                        uploadPending = false
                        showErrorDialog(
                            getString(R.string.app_name),
                            getString(R.string.too_large_file_message)
                        )
                    }
                }
            }

            // Results with request code 0 or 1 are images from ImagePickerHelper; each is
            // rewritten rotated and scaled to a temp path, and cropping starts from that copy.
            if (requestCode == 0 || requestCode == 1) {
                val uri = data?.data ?: ImagePickerHelper.getTempImageUri(this, false)

                val path = ImagePickerHelper.getFilePath(applicationContext, uri)
                if (path != null) {
                    val tempDir = ImagePickerHelper.createTempFilePath(this)
                    ImagePickerHelper.saveRotatedScaledBitmap(path, tempDir, this, uri)
                    ImagePickerHelper.startCrop(this, tempDir)
                }
            }

            // The crop step returns file names inside filesDir plus the target slot; the slot is
            // null when there are no extras.
            if (requestCode == RQ_PHOTO_SAVED) {
                val thumbnail = data?.extras?.getString("thumbnail")
                val picture = data?.extras?.getString("picture")
                val slot = data?.extras?.getInt("slot")

                try {
                    // No picType means the pick did not start from a private slot, so the photo is
                    // treated as the public picture.
                    if (picType == null) {
                        picType = PicType.PIC_PUBLIC
                    }

                    if (picType == PicType.PIC_PUBLIC) {
                        profile?.thumbnail = thumbnail
                        profile?.imageUrl = picture
                        profile?.picModified = true

                        // picModified is set above so populateViews later loads the image from
                        // local storage rather than from publicPicRoot.
                        val imageUri = Uri.fromFile(File(filesDir.absolutePath, picture))
                        Picasso.get().load(imageUri)
                            .placeholder(R.drawable.edit_profile_no_photo_bg)
                            .error(R.drawable.edit_profile_no_photo_bg)
                            .into(binding.userImageView)

                        (binding.userImageView.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = "1:1"
                        // Any exception in this public photo block is caught and dropped, so the
                        // private branch below still runs.
                        privatePhotoKeys?.add(0, publicPicRoot + profile?.imageUrl)
                    }
                } catch (ex: Exception) {
                }

                // The adapter selects and redraws the slot first, then the files are uploaded; the
                // API gets the slot as slotIndex + 1, so slot 0 is sent as 1.
                if (picType == PicType.PIC_PRIVATE) {
                    val filesDirectory = filesDir
                    slot?.let { slotIndex ->
                        privateAdapter?.apply {
                            selectedSlot = slotIndex
                            refreshSlot(slotIndex)
                        }
                    }

                    // Adding more photos is blocked while this upload runs; updatePrivateSlots
                    // makes the button clickable again.
                    binding.addPhoto.isClickable = false

                    slot?.let { slotIndex ->
                        disposables.add(
                            mApiRepository.uploadPhoto(
                                settingsManager.userId,
                                true,
                                slotIndex + 1,
                                String.format("%s/%s", filesDirectory, picture),
                                String.format("%s/%s", filesDirectory, thumbnail)
                            )
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe(
                                    ActivityHandler(this@EditProfileActivity, 5),
                                    ActivityHandler(this@EditProfileActivity, 0)
                                )
                        )
                    }
                }
            }
        }
    }

    /**
     * Clearing uploadPending before cancelling keeps onDestroy from restarting the cancelled video
     * upload.
     */
    fun onCancelClick(view: View) {
        uploadPending = false
        hideUploadProgress()
        transferUtility?.cancelAllWithType(TransferType.ANY)
    }

    /**
     * An upload still pending when the screen goes away is announced by a broadcast and handed to
     * UploadVideoService with the same file and path.
     */
    override fun onDestroy() {
        if (uploadPending) {
            // setPackage limits the broadcast to receivers inside the app's own package.
            sendBroadcast(Intent("com.dratatia.miratia.profile.action.UPLOAD_NOTCOMPLETE").apply {
                setPackage("com.dratatia.miratia")
            })
            UploadVideoService().apply {
                upload(
                    baseContext,
                    videoPath,
                    videoFile,
                    mApiRepository
                )
            }
        }
        super.onDestroy()
    }

    /**
     * A touch that starts outside the focused text field clears its focus, which fires the focus
     * listeners set by attachClearOnFocus; the event is still passed on.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (v is EditText) {
                val outRect = Rect()
                v.getGlobalVisibleRect(outRect)
                // Raw coordinates are screen-based, matching the global rectangle from
                // getGlobalVisibleRect.
                if (!outRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                    v.clearFocus()
                }
            }
        }
        return super.dispatchTouchEvent(event)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.save_menu, menu)
        return true
    }

    /**
     * On save the menu item is disabled to block a second tap, then checks run in order: name,
     * email, password present, email format, no spaces in the password, and finally a prompt when
     * no thumbnail is set.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        val itemId = menuItem.itemId
        menuItem.isEnabled = true
        if (itemId == R.id.save) {
            // From here the item is re-enabled only by a retry dialog button, the no-photo dialog
            // buttons or showSaveResult.
            menuItem.isEnabled = false
            if (isNetworkAvailable()) {
                (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager)
                    .hideSoftInputFromWindow(binding.displayName.windowToken, 0)
                readFieldsIntoProfile()
                val errorDialog = createMessageDialog(this, getString(R.string.error), getString(R.string.error_occurred))
                // With no profile loaded nothing is checked or saved, and the item stays disabled.
                profile?.let { userDetail ->
                    if (userDetail.name.isNullOrEmpty()) {
                        errorDialog.setMessage(getString(R.string.name_error))
                        errorDialog.show()
                        AppUiUtils.styleDialogButtons(errorDialog, this)
                        errorDialog.setPositiveRetry(menuItem)
                    } else {
                        if (userDetail.email.isNullOrEmpty()) {
                            errorDialog.setMessage(getString(R.string.email_error))
                            errorDialog.show()
                            AppUiUtils.styleDialogButtons(errorDialog, this)
                            errorDialog.setPositiveRetry(menuItem)
                        } else {
                            if (userDetail.password.isNullOrEmpty()) {
                                errorDialog.setMessage(getString(R.string.password_error))
                                errorDialog.show()
                                AppUiUtils.styleDialogButtons(errorDialog, this)
                                errorDialog.setPositiveRetry(menuItem)
                            } else {
                                val emailPattern =
                                    Pattern.compile("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,6}")
                                val email = userDetail.email
                                if (email == null || !emailPattern.matcher(email).matches()) {
                                    errorDialog.setMessage(getString(R.string.invalid_email_address))
                                    errorDialog.show()
                                    AppUiUtils.styleDialogButtons(errorDialog, this)
                                    errorDialog.setPositiveRetry(menuItem)
                                    return true
                                }
                                // A password holding any space is rejected even when other
                                // characters are present.
                                if (profile?.password?.contains(" ", false) == true) {
                                    errorDialog.setTitle(getString(R.string.invalid_password))
                                    errorDialog.setMessage(getString(R.string.blank_password_error_msg))
                                    errorDialog.show()
                                    AppUiUtils.styleDialogButtons(errorDialog, this)
                                    errorDialog.setPositiveRetry(menuItem)
                                    return true
                                }
                                // Without a thumbnail the user chooses: Continue saves anyway,
                                // Upload photo only re-enables the item and leaves the screen
                                // open.
                                if(userDetail.thumbnail == null) {
                                    val builder = AlertDialog.Builder(this)
                                    builder.setCancelable(false)
                                    builder.setNegativeButton(getString(R.string.btn_continue)) { _, _ ->
                                        menuItem.isEnabled = true
                                        saveProfile(menuItem)
                                    }
                                    builder.setPositiveButton(getString(R.string.upload_photo_btn)) { _, _ -> menuItem.isEnabled = true }
                                    builder.setTitle(getString(R.string.no_photo_dialog_title))
                                    builder.setMessage(getString(R.string.no_photo_dialog_msg))
                                    val noPhotoDialog = builder.create()
                                    noPhotoDialog.show()
                                    noPhotoDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                                        .setTextColor(getColor(R.color.negative_btn_color))
                                    AppUiUtils.styleDialogButtons(noPhotoDialog, this)
                                } else {
                                    saveProfile(menuItem)
                                }

                            }
                        }
                    }
                }
                return true
            } else {
                createMessageDialog(
                    this,
                    getString(R.string.dialog_title),
                    getString(R.string.lost_internet_connection_dialog_msg)
                ).show()
                return true
            }
        }
        return super.onOptionsItemSelected(menuItem)
    }

    /**
     * The title shows a saving message; SaveResultHandler variants 0 and 1 receive the success and
     * error outcomes and pass the menu item along.
     */
    fun saveProfile(menuItem: MenuItem) {
        showTitleMessage(getString(R.string.saving_profile))
        profile?.let {
            disposables.add(
                mApiRepository.updateProfile(
                    it,
                    filesDir
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        SaveResultHandler(this, menuItem, 0),
                        SaveResultHandler(this, menuItem, 1)
                    )
            )
        }
    }

    /**
     * Installs FieldFocusListener with the field and its clear button; the button may be null, as
     * for aboutMe.
     */
    fun attachClearOnFocus(field: EditText, clearButton: ImageView?) {
        field.onFocusChangeListener = FieldFocusListener(field, clearButton, this, 1)
    }

    /**
     * Starts the private photo load if no adapter exists yet, and reformats height and weight when
     * the unit setting changed elsewhere.
     */
    override fun onResume() {
        super.onResume()

        // A userId of 0 or less cannot be queried, so an empty grid is shown instead.
        if (privateAdapter == null) {
            profile?.let {
                val userId = it.userId
                if (userId > 0) {
                    userViewModel.loadPrivatePhotos(userId)
                } else {
                    setupPrivatePhotos(ArrayList())
                }
            }
        }

        // Only a change in the setting triggers a refresh, so field text is not rewritten on every
        // resume.
        if (showDistance != settingsManager.usesMetricSystem()) {
            showDistance = settingsManager.usesMetricSystem()
            refreshFieldTexts()
        }
    }

    /**
     * Stores picType as an int and the profile with the user's current edits, so both survive
     * recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        picType?.let {
            outState.putInt(
                PIC_TYPE,
                when (it) {
                    PicType.PIC_PUBLIC -> PUBLIC_PHOTO
                    PicType.PIC_PRIVATE -> PRIVATE_PHOTO
                    PicType.VIDEO_PRIVATE1 -> PRIVATE_VIDEO
                }
            )
        }

        // Edits are copied into the profile before parceling; without this, typed but unsaved text
        // would be lost on rotation.
        profile?.let {
            readFieldsIntoProfile()
            outState.putParcelable(PROFILE, it)
        }

        super.onSaveInstanceState(outState)
    }

    /**
     * Reverses onSaveInstanceState: the int maps back to a PicType, and a saved profile refills
     * the form.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        savedInstanceState.run {
            if (containsKey(PIC_TYPE)) {
                // The value written for VIDEO_PRIVATE1 has no branch here, so picType keeps its
                // current value in that case.
                when (getInt(PIC_TYPE)) {
                    PUBLIC_PHOTO -> this@EditProfileActivity.picType = PicType.PIC_PUBLIC
                    PRIVATE_PHOTO -> this@EditProfileActivity.picType = PicType.PIC_PRIVATE
                }
            }

            if (containsKey(PROFILE)) {
                profile = getParcelable(PROFILE)
                populateViews()
            }
        }
    }

    /**
     * Fills every form field from profile and attaches listeners; with no profile it does nothing.
     */
    fun populateViews() {
        profile?.let {
            val root = settingsManager.prefs.getString("VideoRoot", null)
            val thumb = it.thumbnail
            thumb?.let { thumbName ->
                val cleaned = thumbName.replace("_th", "", false)
                // An unmodified picture comes from the remote root; one changed in this session is
                // read from the local file written by the crop step.
                if (!it.picModified) {
                    Picasso.get().load(publicPicRoot + cleaned)
                        .placeholder(R.drawable.edit_profile_no_photo_bg)
                        .error(R.drawable.edit_profile_no_photo_bg)
                        .into(binding.userImageView)
                } else {
                    val imageUri = Uri.fromFile(File(filesDir.absolutePath, cleaned))
                    Picasso.get().load(imageUri)
                        .placeholder(R.drawable.edit_profile_no_photo_bg)
                        .error(R.drawable.edit_profile_no_photo_bg)
                        .into(binding.userImageView)
                }

                (binding.userImageView.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = "1:1"
            }

            // A video thumbnail shows the play button and starts a background thread; without one
            // the video view is reset.
            val videoThumb = it.private1VideoThumbnail
            if (videoThumb != null) {
                binding.videoPlayButton.visibility = View.VISIBLE
                Thread(RunnableDispatcher2(root, 15, this)).start()
            } else {
                binding.videoPlayButton.visibility = View.GONE
                binding.privateVideoView.resetImage()
            }
            binding.displayName.setText(it.name)
            binding.email.setText(it.email)
            binding.password.setText(it.password)
            if (it.location != null && it.location!!.isNotEmpty()) {
                binding.location.setText(it.location)
            }
            binding.work.setText(it.work)

            binding.showDistanceSwitch.isChecked = it.showDistance

            // One watcher is shared by all five text fields.
            val watcher = FormWatcher(4, this)
            attachClearOnFocus(binding.email, binding.emailClear)
            attachClearOnFocus(binding.displayName, binding.nameClear)
            attachClearOnFocus(binding.password, binding.passwordClear)
            attachClearOnFocus(binding.location, binding.locationClear)
            attachClearOnFocus(binding.work, binding.workClear)
            binding.displayName.addTextChangedListener(watcher)
            binding.email.addTextChangedListener(watcher)
            binding.password.addTextChangedListener(watcher)
            binding.location.addTextChangedListener(watcher)
            binding.work.addTextChangedListener(watcher)
            binding.showDistanceSwitch
                .setOnCheckedChangeListener(CheckedChangeHandler(2, this))
            binding.birthday.setText(it.birthday)

            // Race is hidden by default in the layout and shown only when the setting allows it.
            if (!settingsManager.shouldHideRace()) {
                binding.raceLabel.visibility = View.VISIBLE
                binding.race.visibility = View.VISIBLE
                binding.race.setText(it.race)
            }

            binding.status.setText((it.relStatus))
            binding.iAm.setText((it.iAm))

            binding.lookingFor.setText((it.lookingFor))
            binding.race.setOnClickListener(EditProfileClickListener(this, 8))
            binding.status.setOnClickListener(EditProfileClickListener(this, 9))
            binding.iAm.setOnClickListener(EditProfileClickListener(this, 10))
            binding.lookingFor.setOnClickListener(EditProfileClickListener(this, 11))

            refreshFieldTexts()
            attachClearOnFocus(binding.aboutMe, null)
            binding.aboutMe.setText(it.about)
            settingsManager.setBirthday(it.birthday)
        }
    }

    /**
     * Formats height and weight for the current unit choice; 0 or null means unset, so that
     * field's text is not set.
     */
    fun refreshFieldTexts() {
        val heightDisplay = UserFormatter.formatHeight(profile?.height, showDistance)
        if (profile?.height == null || profile?.height == DEFAULT_VALUE) {
            binding.height.clearComposingText()
        } else {
            binding.height.setText(heightDisplay)
        }

        val weightDisplay = UserFormatter.formatWeight(profile?.weight, showDistance)
        if (profile?.weight == null || profile?.weight == DEFAULT_VALUE) {
            binding.weight.clearComposingText()
        } else {
            binding.weight.setText(weightDisplay)
        }

        binding.height.setOnClickListener(EditProfileClickListener(this, 5))
        binding.weight.setOnClickListener(EditProfileClickListener(this, 7))
    }

    /**
     * Hides the add button once the adapter reports all 25 slots used; otherwise shows it, makes
     * it clickable and rebinds its click listener.
     */
    fun updatePrivateSlots() {
        // A missing adapter counts as not full.
        val slotsFull = privateAdapter != null && privateAdapter!!.getCurrentSlots() == MAX_SLOTS
        if (slotsFull) {
            binding.addPhoto.visibility = View.GONE
        } else {
            binding.addPhoto.isClickable = true
            binding.addPhoto.visibility = View.VISIBLE
            binding.addPhoto.setOnClickListener(EditProfileClickListener(this, 6))
        }
        binding.privateMedia.adapter?.notifyDataSetChanged()
    }

    /**
     * Undoes the upload state set in onActivityResult by hiding the progress row and re-enabling
     * the video view.
     */
    fun hideUploadProgress() {
        binding.progressLayout.visibility = View.GONE
        binding.privateVideoView.isEnabled = true
    }

    /**
     * Empty fields become null, so the isNullOrEmpty checks in onOptionsItemSelected see them as
     * missing.
     */
    fun readFieldsIntoProfile() {
        profile?.run {
            name = binding.displayName.text.toString()
                .ifEmpty { null }
            email = binding.email.text.toString()
                .ifEmpty { null }
            password = binding.password.text.toString()
                .ifEmpty { null }
            location = binding.location.text.toString()
                .ifEmpty { null }
            work = binding.work.text.toString()
                .ifEmpty { null }
            about = binding.aboutMe.text.toString()
                .ifEmpty { null }
        }
    }

    /**
     * Bundle keys, stored picType values, the slot limit, request codes and the video bucket name.
     */
    companion object {
        private const val PROFILE = "PROFILE"
        const val DEFAULT_VALUE = 0
        private const val PIC_TYPE = "PIC_TYPE"
        private const val PUBLIC_PHOTO = 1
        private const val PRIVATE_PHOTO = 2
        private const val PRIVATE_VIDEO = 3
        /**
         * Limit on private photos, used for the list width and the add button checks.
         */
        private const val MAX_SLOTS = 25

        // request codes of the activities started for a result
        private const val RQ_PHOTO_SAVED = 2
        private const val RQ_PICK_VIDEO = 4
        private const val RQ_CAPTURE_VIDEO = 5

        // request codes of the runtime permission prompts
        private const val PERMISSION_PICK_VIDEO = 1
        private const val PERMISSION_CAPTURE_VIDEO = 2
        private const val PERMISSION_PICK_PHOTO = 3
        private const val PERMISSION_TAKE_PHOTO = 4
        private const val PERMISSION_PICK_PRIVATE_PHOTO = 5
        private const val PERMISSION_TAKE_PRIVATE_PHOTO = 6

        private const val VIDEO_BUCKET = "transcoder.example"

        /**
         * Updates the flag at index n, then joins the values of all set flags with ", "; flags
         * [true,false,true] over ["A","B","C"] give "A, C", and no set flags give null.
         */
        fun joinSelectedNames(statusList: BooleanArray, values: Array<String?>, n: Int, checked: Boolean): String? {
            statusList[n] = checked
            var buffer: String? = null
            for (i in statusList.indices) {
                if (statusList[i]) {
                    buffer = if (buffer == null) {
                        values[i]
                    } else {
                        buffer + ", " + values[i]
                    }
                }
            }
            return buffer
        }

        /**
         * Shows the clear icon only while the field has text; its click listener is bound each
         * time the icon is shown.
         */
        @JvmStatic
        fun bindClearButton(activity: EditProfileActivity, field: EditText, clear: ImageView?) {
            if (field.text.isNotEmpty()) {
                clear?.visibility = View.VISIBLE
                clear?.setOnClickListener(ClearClickListener(field, clear, 1))
            } else {
                clear?.visibility = View.GONE
            }
        }

        /**
         * getButton returns the button only after show(), so this is called after each show to
         * replace the positive button's click handler.
         */
        fun AlertDialog.setPositiveRetry(menuItem: MenuItem) {
            getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(ClickDispatcher(this, 6, menuItem))
        }
    }

    /**
     * Target of a picked photo or video; stored in the state bundle as the PUBLIC_PHOTO,
     * PRIVATE_PHOTO or PRIVATE_VIDEO int.
     */
    enum class PicType {
        PIC_PUBLIC,
        PIC_PRIVATE,
        VIDEO_PRIVATE1
    }
}
