/*
 * Shows a chat with one other user: it reads the partner id and display options from the launching
 * intent, loads that user's profile through the user view model, and fills the message list from
 * the local chat message table through setupViews. A content observer on that table is registered
 * in onCreate and removed in onDestroy. Text, picture, follow and unlock requests go to the api on
 * the io scheduler, with results delivered on the main thread and each observer added to
 * disposables. showSending and onSendFinished bracket a send by disabling and re-enabling the send
 * button and swapping the title bar contents. Pictures pass through permission handling and
 * onActivityResult, where they are rotated, scaled and cropped before upload.
 */
package com.dratatia.miratia.ui

import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import android.app.Activity
import android.app.AlertDialog
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.ClipboardManager
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.dratatia.miratia.R
import com.dratatia.miratia.databinding.ActivityChatBinding
import com.dratatia.miratia.ui.user.UserActivity
import com.dratatia.miratia.widget.ThumbnailView
import app.core.ActionHandler
import app.core.ChatActivityCallback
import app.core.ChatAdapter
import shared.ChatEvents
import com.miratia.api.data.ChatMessage
import shared.ChatObserver
import shared.ChatTextWatcher
import shared.ContentViewWatcher
import app.core.DialogClickListener2
import app.core.showConfirmDialog
import com.dratatia.miratia.provider.MiratiaContract
import shared.EventObserver
import io.reactivex.internal.functions.Functions
import shared.IconListAdapter
import app.core.LambdaObserver
import app.core.Mapper
import okhttp3.MediaType
import okhttp3.RequestBody
import shared.PermissionHelper
import app.core.ProfileCounterKey
import shared.TitleClickListener
import app.core.ImagePickerHelper
import shared.VideoCallClickListener
import java.io.File
import java.util.Calendar
import java.util.Locale

/**
 * Also handles long presses on message rows, which copy the message text to the clipboard.
 */
class ChatActivity : BaseActivity(), AdapterView.OnItemLongClickListener {
    @JvmField
    val messages = ArrayList<ChatMessage>()
    /**
     * Kept so that onDestroy can unregister the same instance that onCreate registered.
     */
    var messageObserver: ChatObserver? = null
    var adapter: ChatAdapter? = null
    @JvmField
    var userId = 0
    /**
     * When true, tapping the profile finishes this screen and does not start another UserActivity.
     */
    var parentIsProfile: Boolean = false
    /**
     * Set to the number of stored messages after the first load in onCreate, and reset to 0 in
     * onDestroy.
     */
    var messageCount: Int = 0
    @JvmField
    var mediaUnlocked: Boolean = false
    @JvmField
    var thumbnailUrl: String? = null
    var pendingView: View? = null
    /**
     * When set, onSendClick sends this text unchanged in place of the edit box contents.
     * onSendFinished then clears it, re-enables pendingButton and hides pendingView, so
     * pendingButton has to be non-null whenever this is set.
     */
    @JvmField
    var pendingMessage: String? = null
    @JvmField
    var pendingButton: Button? = null
    @JvmField
    var userPhotoUrl: String? = null
    lateinit var binding: ActivityChatBinding
    var showVideoIcon = false
    var openedFromNotification = false
    var suppressEmptyView = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChatBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Only the top system bar inset is applied as padding, and the other three paddings are
        // kept. This pushes the layout below the status bar. The insets are returned unchanged, so
        // child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.layoutRoot) { v, insets ->
            val paddingTop = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
            v.setPadding(v.paddingLeft, paddingTop, v.paddingRight, v.paddingBottom)
            insets
        }
        // Each extra is read only if it is present. EXTRA_ID_FROM_NOTIFICATION is checked after
        // EXTRA_WITHID, so when both are present the notification id wins, and
        // openedFromNotification is set.
        if (intent.extras != null) {
            if (intent.extras!!.containsKey("EXTRA_WITHID")) {
                userId = intent.extras!!.getInt("EXTRA_WITHID")
            }
            if (intent.extras!!.containsKey("EXTRA_PARENTISPROFILE")) {
                parentIsProfile = intent.extras!!.getBoolean("EXTRA_PARENTISPROFILE")
            }
            if (intent.extras!!.containsKey("EXTRA_NAME")) {
                binding.titleBarUserName.setText(intent.extras!!.getString("EXTRA_NAME"))
            }
            if (intent.extras!!.containsKey("EXTRA_ID_FROM_NOTIFICATION")) {
                userId = intent.extras!!.getInt("EXTRA_ID_FROM_NOTIFICATION")
                openedFromNotification = true
            }
            if (intent.getStringExtra("OPEN_NOTIFICATION_EXTRA") != null) {
                analyticsTracker.trackNotificationOpen(intent.getStringExtra("OPEN_NOTIFICATION_EXTRA"))
            }
        }
        // Both observers are attached before loadProfile is called. With userId still 0, no
        // profile request is made.
        userViewModel.profileData.observe(this, EventObserver(ChatActivityCallback(this, 2), 2))
        userViewModel.loadError.observe(this, EventObserver(ChatActivityCallback(this, 3), 2))
        if (userId != DEFAULT_ID) {
            userViewModel.loadProfile(userId)
        }
        // notifyForDescendants is true, so changes to any URI below the table URI also reach the
        // observer. Handler() takes the looper of the calling thread, which here is the main
        // thread.
        getContentResolver().registerContentObserver(
            MiratiaContract.ChatMessageTable.CONTENT_URI, true, ChatObserver(this, Handler(), 0).also {
                messageObserver = it
            })
        registerForContextMenu(findViewById(R.id.chat_main))
        binding.list.setOnItemLongClickListener(this)
        binding.list.setSelector(android.R.color.transparent)
        val iv = findViewById<ThumbnailView>(R.id.btn_title_profile)
        // The URL is the api base URL followed directly by the path, so the base has to end with a
        // slash. For example, base "B/" and id 42 give "B/users/42/photos/public/thumbnail".
        // Locale.US keeps the id in ASCII digits.
        iv.loadImage(
            String.format(
                Locale.US,
                "%susers/%d/photos/public/thumbnail",
                settingsManager.apiBaseUrl,
                userId
            )
        )
        binding.titleBarArrow.setOnClickListener(TitleClickListener(this, 0))
        // setupViews runs before messageCount is read, so the count reflects the messages loaded
        // from storage.
        setupViews()
        messageCount = messages.size
        showTooltip(5, getString(R.string.menu_button_tooltip_message), "Chat_Tip1")
        showTooltip(10, getString(R.string.press_and_hold_chat_message_tooltip_message), "Chat_Tip2")
        iv.setOnClickListener(TitleClickListener(this, 1))
        // The content view watcher is attached only when the edit box's context is an Activity;
        // this activity becomes its listener.
        val activity = binding.chatEdit.getContext() as? Activity
        if (activity != null) {
            ContentViewWatcher(
                activity.window.decorView.findViewById<View>(android.R.id.content)!!
            ).listener = this
        }

        // The video call button is touched only when either preference flag is set. It is then
        // shown and wired with the partner id only if in-house video calling is enabled, and
        // hidden otherwise.
        if (settingsManager.prefs.getBoolean(ProfileCounterKey.SHOULD_SHOW_VIDEO_ICON_IN_CHAT.key, false)
            || settingsManager.prefs.getBoolean(ProfileCounterKey.IS_TEST_VIDEO_ICON_IN_CHAT.key, false)
        ) {
            val userId = userId
            showVideoIcon = settingsManager.prefs.getBoolean(ProfileCounterKey.SHOULD_SHOW_VIDEO_ICON_IN_CHAT.key, false)
                    || settingsManager.prefs.getBoolean(ProfileCounterKey.IS_TEST_VIDEO_ICON_IN_CHAT.key, false)
            binding.videoCall.apply {
                if (settingsManager.isInHouseVideoCallingEnabled()) {
                    visibility = View.VISIBLE
                    setOnClickListener(VideoCallClickListener(userId, 0, this@ChatActivity))
                } else {
                    visibility = View.GONE
                }
            }
        }

        // Send starts out disabled. onSendFinished is one place that enables it again.
        binding.chatSend.setEnabled(false)
        binding.chatEdit.addTextChangedListener(ChatTextWatcher(2, this))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.chat_menu, menu)
        return true
    }

    /**
     * Unregistering stops the content resolver from calling into a destroyed activity. Clearing
     * the field makes a repeated call do nothing.
     */
    override fun onDestroy() {
        super.onDestroy()
        val observer = messageObserver
        if (observer != null) {
            contentResolver.unregisterContentObserver(observer)
            messageObserver = null
        }
        messageCount = 0
    }

    override fun onItemLongClick(
        parent: AdapterView<*>?,
        view: View,
        position: Int,
        id: Long
    ): Boolean {
        // Returns true in every case, so the long press is always consumed. When a row has null or
        // empty text, such as a message without text, nothing is copied and no toast appears.
        val text = messages[position].message

        if (text == null || text.length == 0) {
            return true
        }

        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.text = text

        Toast.makeText(
            applicationContext,
            getString(R.string.text_copied_to_clipboard),
            Toast.LENGTH_SHORT
        ).show()

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.chat_unlock -> {
                sendGrowl()
                return true
            }

            R.id.chat_growl -> {
                openGrowls()
                return true
            }

            R.id.chat_pic -> {
                ImagePickerHelper.showBasicSourceDialog(this)
                    .show()

                return true
            }

            // followUser runs on the io scheduler and its result is handled on the main thread.
            // The observer is added to disposables so it is tracked with the activity's other
            // subscriptions.
            R.id.chat_follow -> {
                val request = storeOwner.api.followUser(userId, false)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                val observer = LambdaObserver(
                    Mapper(28, ChatActivityCallback(this, 0)),
                    Mapper(0, ChatActivityCallback(this, 5)),
                    Functions.EMPTY_ACTION
                )
                request.subscribe(observer)
                disposables.add(observer)
                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
        // Does nothing while no adapter exists.
        adapter?.releasePlayer()
    }

    override fun onPostResume() {
        super.onPostResume()
        // The permission step runs only when there is a partner id and an adapter has been set up.
        if (userId == DEFAULT_ID || adapter == null) {
            return
        }
        PermissionHelper.onChatResumed(this)
    }

    fun onProfileClick(v: View?) {
        // Finishing returns to the profile screen that opened this chat, instead of stacking a
        // second copy of it.
        if (parentIsProfile) {
            finish()
        } else {
            var name = binding.titleBarUserName.text.toString()
            var thumbUrl = thumbnailUrl
            if (name == null) {
                name = ""
            }
            if (thumbUrl == null) {
                thumbUrl = ""
            }
            val id = userId
            val intent = Intent(this, UserActivity::class.java)
            // Extras are added only when they carry a value. A default id or an empty name or
            // thumbnail leaves the key out, so UserActivity finds no key rather than a blank one.
            if (id != DEFAULT_ID) {
                intent.putExtra("EXTRA_USER_ID", id)
            }
            if (thumbUrl.length > 0) {
                intent.putExtra(
                    "EXTRA_THUMBNAIL",
                    thumbUrl
                )
            }
            if (thumbUrl.length > 0) {
                intent.putExtra(
                    "EXTRA_THUMBNAIL",
                    thumbUrl
                )
            }
            if (name.length > 0) {
                intent.putExtra(
                    "EXTRA_NAME",
                    name
                )
            }
            startActivity(intent)
            // Logged after the profile screen starts, with "chat_screen" as the source.
            analyticsTracker.logProfileView(userId, this, "chat_screen")
        }
    }

    fun onSendClick(v: View?) {
        // A send happens when the edit box holds any characters, or when a pending message is
        // waiting. The pending message takes precedence and is not trimmed.
        if (binding.chatEdit.getText().toString().length > 0 || pendingMessage != null) {
            // showSending disables the send button before the request starts, so another tap
            // cannot begin a second send while this one is running.
            showSending()
            var message = pendingMessage
            if (message == null) {
                val text = binding.chatEdit.getText().toString()
                // strip leading and trailing characters up to and including the space
                var start = 0
                var end = text.length - 1
                var startFound = false
                while (start <= end) {
                    // Trim loop: the first phase advances start past leading chars <= ' ' until a
                    // visible char is found, then the second phase walks end back past trailing
                    // ones. Example: "  hi \n" gives start=2, end=3, so the result is "hi". An
                    // all-blank string ends with start > end and yields "".
                    val isBlank = text[if (startFound) end else start] <= ' '
                    if (!startFound) {
                        if (!isBlank) {
                            startFound = true
                        } else {
                            start++
                        }
                    } else if (!isBlank) {
                        break
                    } else {
                        end--
                    }
                }
                message = text.subSequence(start, end + 1).toString()
            }
            // The text that was actually sent is given to the ChatEvents success handler.
            val request = storeOwner.api.sendMessage(userId, message)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            val observer = LambdaObserver(
                Mapper(
                    1,
                    ChatEvents(this, 4, message)
                ), Mapper(2, ChatActivityCallback(this, 6)), Functions.EMPTY_ACTION
            )
            request.subscribe(observer)
            disposables.add(observer)
        }
    }

    public override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Code 1 is storage and code 2 is camera. If the permission is now granted, the action
        // continues directly. Otherwise a confirm dialog explains why access is needed. Any other
        // code is ignored.
        if (requestCode == 1) {
            if (PermissionHelper.hasStoragePermission(this)) {
                ImagePickerHelper.pickFromGallery(this)
                return
            }
            showConfirmDialog(
                getString(R.string.access_storage_title), getString(R.string.access_storage_message),
                this
            )
        } else if (requestCode == 2) {
            if (PermissionHelper.hasCameraPermission(this)) {
                ImagePickerHelper.launchCamera(this)
                return
            }
            showConfirmDialog(
                getString(R.string.access_camera_title), getString(R.string.access_camera_message),
                this
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK results are handled. Codes 0 and 1 come from the picker.
        if (resultCode == RESULT_OK) {
            if (requestCode == 0 || requestCode == 1) {
                var uri: Uri? = null

                if (data != null) {
                    uri = data.getData()
                }
                // When the result carries no data URI, the helper's temp image URI is used
                // instead.
                if (uri == null) {
                    uri = ImagePickerHelper.getTempImageUri(this, false)
                }
                // If no file path can be resolved, nothing happens. Otherwise a rotated and scaled
                // copy is written to a new temp path, and cropping starts on that copy rather than
                // on the source image.
                val path = ImagePickerHelper.getFilePath(applicationContext, uri)
                if (path != null) {
                    val pic = ImagePickerHelper.createTempFilePath(this)
                    ImagePickerHelper.saveRotatedScaledBitmap(path, pic, this, uri)
                    ImagePickerHelper.startCrop(
                        this,
                        pic
                    )
                }
            }
            if (requestCode == 2) {
                // Code 2 expects "picture" and "thumbnail" extras holding file names relative to
                // filesDir; for example, "p.jpg" becomes "<filesDir>/p.jpg". data and its extras
                // must be non-null here. Only the picture is uploaded, and ActionHandler receives
                // both paths.
                val picFullPath = String.format(
                    "%s/%s",
                    filesDir, data!!.extras!!.getString("picture")
                )
                val thumbFullPath = String.format(
                    "%s/%s", filesDir,
                    data.extras!!.getString("thumbnail")
                )

                showSending()

                val picture = File(picFullPath)
                val request = storeOwner.api.sendPicMessage(
                    userId, hashMapOf(
                        "picture\"; filename=\"" + picture.name to RequestBody.create(
                            MediaType.parse("multipart/form-data"),
                            picture
                        )
                    )
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                val observer = LambdaObserver(
                    Mapper(
                        27,
                        ActionHandler(this, picFullPath, thumbFullPath, 2)
                    ),
                    Mapper(29, ChatActivityCallback(this, 4)),
                    Functions.EMPTY_ACTION
                )
                request.subscribe(observer)
                disposables.add(observer)
            }
        }
    }

    fun sendGrowl() {
        // Reached from the chat_unlock menu item. It follows the same pattern as the other
        // requests: work on io, results on the main thread, and the observer tracked in
        // disposables.
        val request = storeOwner.api.unlockMedia(userId, false)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        val observer = LambdaObserver(
            Mapper(
                25,
                ChatActivityCallback(this, 7)
            ), Mapper(
                26,
                ChatActivityCallback(this, 1)
            ), Functions.EMPTY_ACTION
        )
        request.subscribe(observer)
        disposables.add(observer)
    }

    fun openGrowls() {
        val intent = Intent(this, GrowlsActivity::class.java)
        intent.putExtra("EXTRA_WITHID", userId)
        intent.putExtra("EXTRA_NAME", binding.titleBarUserName.text.toString())
        // The static field is set before the activity starts, so GrowlsActivity can reach this
        // instance. The extras use the same names this activity reads in onCreate.
        GrowlsActivity.chatActivity = this
        startActivity(intent)
    }

    fun onAttachClick(v: View?) {
        val unlockIcon = R.drawable.ic_lock_lock
        val growlIcon = R.drawable.ic_menu_start_conversation
        val photoIcon = R.drawable.ic_menu_camera
        val actions: Array<String>
        val icons: Array<Int>

        // Both variants keep growl at index 0 and picture at index 1. The unlock entry is appended
        // at index 2 only while media is locked. The actions and icons arrays are parallel and
        // must stay the same length.
        if (mediaUnlocked) {
            actions = arrayOf(
                getString(R.string.send_a_growl),
                getString(R.string.send_a_picture)
            )
            icons = arrayOf(
                growlIcon,
                photoIcon
            )
        } else {
            actions = arrayOf(
                getString(R.string.send_a_growl),
                getString(R.string.send_a_picture),
                getString(R.string.unlock_media)
            )
            icons = arrayOf(
                growlIcon,
                photoIcon,
                unlockIcon
            )
        }

        val dialogView = IconListAdapter(this, actions, icons)

        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.choose_action))
        // The clicked position goes to DialogClickListener2.
        builder.setAdapter(dialogView, DialogClickListener2(4, this))
        builder.show()
    }

    override fun onResume() {
        super.onResume()
        if (adapter != null) {
            // Redraws the rows, for example after returning from another screen.
            adapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Stores the flag and the current epoch time in milliseconds through two separate edits, and
     * each apply writes asynchronously.
     */
    fun scheduleRateDialog() {
        settingsManager.prefs.edit().putBoolean("showRateDialog", true)
            .apply()
        val currentTimeStamp = Calendar.getInstance()
            .getTimeInMillis()
        settingsManager.prefs.edit()
            .putLong("rateDialogTime", currentTimeStamp).apply()
    }

    /**
     * Reverses showSending: the title logo, arrow and name come back and send is enabled again. A
     * pending message is then cleared and its button re-enabled.
     */
    fun onSendFinished() {
        showTitleLogo()
        binding.titleBarArrow.visibility = View.VISIBLE
        binding.titleBarUserName.visibility = View.VISIBLE
        binding.chatSend.setEnabled(true)
        if (pendingMessage != null) {
            pendingButton!!.setEnabled(true)
            pendingMessage = null
            hidePendingView()
            pendingView = null
        }
    }

    fun showSending() {
        showTitleMessage(getString(R.string.sending))
        binding.titleBarArrow.visibility = View.GONE
        binding.titleBarUserName.visibility = View.GONE
        binding.chatSend.setEnabled(false)
    }

    fun hidePendingView() {
        // Hides the pending view and shows the list again. Does nothing when no pending view is
        // set.
        if (pendingView != null) {
            pendingView!!.visibility = View.GONE
            binding.list.setVisibility(View.VISIBLE)
        }
    }

    /**
     * Loads the stored messages with this partner, oldest first, into messages and the list (as
     * the chat's background load does), and marks the partner's unread ones read.
     */
    fun setupViews() {
        // The partner id is passed as a string selection argument, and rows come back ordered by
        // ascending timestamp.
        val cursor = contentResolver.query(
            MiratiaContract.ChatMessageTable.CONTENT_URI, null, "withId = ?",
            arrayOf(userId.toString()), "timestamp ASC"
        )
        // When the query returns null, the messages list keeps its previous contents, but the read
        // marking and the adapter update below still run.
        if (cursor != null) {
            messages.clear()
            while (cursor.moveToNext()) {
                val message = ChatMessage()
                // Flags are stored as integers, where 1 means true and any other value means
                // false. getColumnIndexOrThrow throws if a column is missing.
                message.fromMe = cursor.getInt(cursor.getColumnIndexOrThrow("fromMe")) == 1
                message.isRead = cursor.getInt(cursor.getColumnIndexOrThrow("isRead")) == 1
                message.message = cursor.getString(cursor.getColumnIndexOrThrow("message"))
                message.picture = cursor.getString(cursor.getColumnIndexOrThrow("picture"))
                message.thumbnail = cursor.getString(cursor.getColumnIndexOrThrow("thumbnail"))
                message.timeStamp = cursor.getDouble(cursor.getColumnIndexOrThrow("timestamp"))
                message.voice = cursor.getString(cursor.getColumnIndexOrThrow("voice"))
                message.withId = cursor.getInt(cursor.getColumnIndexOrThrow("withId"))
                messages.add(message)
            }
            cursor.close()
        }
        // Only this partner's unread rows are marked read, and only after loading, so the messages
        // just loaded keep the isRead values they were stored with.
        val values = ContentValues()
        values.put("isRead", 1)
        contentResolver.update(
            MiratiaContract.ChatMessageTable.CONTENT_URI, values,
            "withId = ? AND isRead = 0", arrayOf(userId.toString())
        )
        // The first call creates the adapter and attaches it to the list. Later calls copy
        // messages into the adapter's own list and notify it to redraw.
        val current = adapter
        if (current == null) {
            val created = ChatAdapter(this, messages)
            adapter = created
            binding.list.adapter = created
        } else {
            current.messages.clear()
            current.messages.addAll(messages)
            current.notifyDataSetChanged()
        }
    }

    companion object {
        /**
         * Marks an activity started without a partner id.
         */
        const val DEFAULT_ID = 0
    }
}
