package app.core


import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.dratatia.miratia.R
import com.dratatia.miratia.ui.ChatActivity
import com.dratatia.miratia.util.picasso.CircleTransformation
import com.squareup.picasso.Picasso
import java.util.Calendar

/**
 * Suspending bodies for several screens and helpers; [caseId] selects the body
 * that runs against [receiver]. Only the chat's case 1 is here; the others are in
 * ChatSuspendLambdaRest (excluded).
 */
class ChatSuspendLambda(
    val caseId: Int,
    var receiver: Any?,
    var resumeLabel: Int,
) {
    /**
     * Runs the body chosen by caseId. Cases without their own return yield Unit, so callers only
     * get a real value from cases 3, 7, 11, 12 and 14.
     */
    suspend fun invoke(scope: Any?): Any? {
        when (caseId) {
            1 -> run {
                val chatActivity = receiver as ChatActivity
                // The stored messages are read again, the partner's marked read and the list
                // filled (setupViews), before the counts below are taken.
                chatActivity.setupViews()
                val chatMessages = chatActivity.messages
                chatActivity.hidePendingView()

                with(chatActivity) {
                    // Without the key, the time is saved once the message count has grown by more
                    // than 10 since messageCount. With the key, it is saved again only when
                    // the same growth holds and the stored time is old enough.
                    if (settingsManager.prefs.contains("showRateDialog")) {
                        with(chatMessages) {
                            if (size - messageCount > 10) {
                                // A stored value of 0 counts as unset, so the re-save is skipped.
                                if (settingsManager.prefs.contains("rateDialogTime") && settingsManager.prefs.getLong(
                                        "rateDialogTime", 0L
                                    ) != 0L
                                ) {
                                    val firstArrivalTimeStamp = settingsManager.prefs.getLong(
                                        "rateDialogTime", 0L
                                    )
                                    // The stored time plus two calendar months is the threshold. A
                                    // time stamped on the 10th of one month passes once the
                                    // current time is after the 10th two months later.
                                    val calendar = Calendar.getInstance()
                                    calendar.timeInMillis = firstArrivalTimeStamp
                                    calendar.add(Calendar.MONTH, 2)
                                    if (Calendar.getInstance().timeInMillis > calendar.timeInMillis
                                    ) {
                                        scheduleRateDialog()
                                    }
                                }
                            }
                        }
                    } else {
                        with(chatMessages) {
                            if (size - messageCount > 10) {
                                scheduleRateDialog()
                            }
                        }
                    }
                    // The empty-chat screen appears only when the list is null or empty, either
                    // flag is set, and suppressEmptyView is false. Otherwise the normal list stays
                    // as it is.
                    if (chatMessages == null || chatMessages.isEmpty()) {
                        if ((
                                    settingsManager.prefs.getBoolean(
                                        ProfileCounterKey.SHOULD_SHOW_EMPTY_CHAT_SCREEN.key,
                                        false
                                    ) || settingsManager.prefs.getBoolean(
                                        ProfileCounterKey.IS_TEST_EMPTY_CHAT_SCREEN.key,
                                        false
                                    )
                                    ) && !suppressEmptyView
                        ) {
                            val photo = userPhotoUrl
                            pendingView = findViewById<View>(R.id.empty_chat_view)
                            pendingView?.findViewById<ImageView>(R.id.userPhoto)?.let { imageView ->
                                Picasso.get().load(photo)
                                    .transform(CircleTransformation())
                                    .placeholder(R.drawable.empty_chat_no_photo)
                                    .into(imageView)
                            }
                            // The two buttons get listeners with different modes (2 and 3).
                            // Lookups are null-safe, so a layout without these views just skips
                            // them.
                            pendingButton = pendingView?.findViewById<Button>(R.id.sayHiButton)
                            pendingButton?.setOnClickListener(ChatClickListener(chatActivity, 2))
                            pendingView?.findViewById<View>(R.id.sendGrowlButton)
                                ?.setOnClickListener(ChatClickListener(chatActivity, 3))
                            pendingView?.visibility = View.VISIBLE
                            // The list is hidden so only the empty-chat view shows.
                            binding.list.visibility = View.GONE
                        }
                    }

                    // A zero otherUserId skips cancelling notifications.
                    if (userId != 0) {
                        MessageNotifications.cancel(chatActivity)
                    }
                }
            }
        }
        return Unit
    }
}
