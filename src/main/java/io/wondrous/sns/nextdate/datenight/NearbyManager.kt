/*
 * Exchanges JSON-encoded NearbyMessage objects with nearby devices through the Google Nearby
 * Messages API, driven by a lifecycle owner. Outgoing: send serializes a payload with Gson, wraps
 * the UTF-8 bytes in a Message tagged with the payload type, and publishes it. The published
 * message is kept so it can be unpublished before the next send or on stop. Incoming: onStart
 * registers the status callback and subscribes, and each found message is decoded, parsed by its
 * type tag and passed to the NearbyListener. onStop unpublishes, unsubscribes and unregisters, so
 * nothing is received until the manager observes a started lifecycle.
 */
package io.wondrous.sns.nextdate.datenight

import android.graphics.Rect
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.gms.nearby.messages.Message
import com.google.android.gms.nearby.messages.MessageListener
import com.google.android.gms.nearby.messages.MessagesClient
import com.google.android.gms.nearby.messages.PublishOptions
import com.google.android.gms.nearby.messages.StatusCallback
import com.google.android.gms.nearby.messages.Strategy
import com.google.android.gms.nearby.messages.Strategy.DISTANCE_TYPE_EARSHOT
import com.google.android.gms.nearby.messages.SubscribeOptions
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.levels.view.badge.profile.RectGsonAdapter
import io.wondrous.sns.nextdate.datenight.NearbyMessage.Companion.MESSAGE_TYPE_CANCEL
import io.wondrous.sns.nextdate.datenight.NearbyMessage.Companion.MESSAGE_TYPE_GIFT_CARD
import io.wondrous.sns.nextdate.datenight.NearbyMessage.Companion.MESSAGE_TYPE_START
import io.wondrous.sns.util.extensions.isEmulator
import io.wondrous.sns.util.extensions.safeLet

class NearbyManager(
        private val messagesClient: MessagesClient,
        private val appSpecifics: SnsAppSpecifics,
        private val listener: NearbyListener) : LifecycleObserver {

    companion object {
        private const val TAG = "NearbyManager"
    }

    /**
     * Holds the last published message, or null. Because send and onStop unpublish before
     * replacing or clearing it, at most one message from this manager stays published.
     */
    private var message: Message? = null

    /**
     * Created on first use. The Rect adapter lets payloads that contain Rect values serialize and
     * parse.
     */
    private val gson: Gson by lazy {
        GsonBuilder()
                .registerTypeAdapter(Rect::class.java, RectGsonAdapter())
                .create()
    }

    private val messageListener = object : MessageListener() {
        override fun onFound(message: Message?) {
            val messageText = message?.run { String(content, Charsets.UTF_8) }
            if (appSpecifics.isDebugging()) {
                Log.i(TAG, "Found message: $messageText type: ${message?.type}")
            }
            // The text and the type tag are both read from the same incoming Message. The type tag
            // chooses which concrete class the JSON is parsed into.
            val nearbyMessage = safeLet(messageText, message?.type) { text, type ->
                parseToNearbyMessage(text, type)
            }
            if (appSpecifics.isDebugging()) {
                Log.i(TAG, "Parsed message: $nearbyMessage")
            }
            // A message whose type tag is not recognized parses to null and is dropped without
            // reaching the listener.
            nearbyMessage?.also {
                listener.onNewMessage(it)
            }
        }
    }

    private val statusCallback = object : StatusCallback() {
        override fun onPermissionChanged(permissionEnabled: Boolean) {
            if (appSpecifics.isDebugging()) {
                Log.d(TAG, "onPermissionChanged isPermissionEnabled: $permissionEnabled")
            }
            listener.onPermissionChanged(permissionEnabled)
        }
    }

    private val publishOptions =
        PublishOptions.Builder()
                .setStrategy(
                        Strategy.Builder()
                                .apply {
                                    // Debug builds running in an emulator switch to earshot
                                    // distance. Other builds keep the builder's default distance.
                                    if (appSpecifics.isDebugging() && isEmulator()) {
                                        setDistanceType(DISTANCE_TYPE_EARSHOT)
                                    }
                                }
                                .setTtlSeconds(60 * 60 * 24)
                                .build())
                .build()

    private val subscribeOptions =
        SubscribeOptions.Builder()
                .setStrategy(
                        Strategy.Builder()
                                .apply {
                                    if (appSpecifics.isDebugging() && isEmulator()) {
                                        setDistanceType(DISTANCE_TYPE_EARSHOT)
                                    }
                                }
                                .setTtlSeconds(60 * 60 * 24)
                                .build())
                .build()

    fun send(newMessage: NearbyMessage) {
        // Removes the previous message first, so only the newest payload is visible to peers.
        clearMessageIfNeed()
        val messageText = gson.toJson(newMessage)
        if (appSpecifics.isDebugging()) {
            Log.d(TAG, "Send message: $messageText")
        }
        val messageTextBytes = messageText.toByteArray(Charsets.UTF_8)
        // Receivers use this type tag to pick the class to parse into, so it must match one of the
        // NearbyMessage constants.
        val message = Message(messageTextBytes, newMessage.getType())
        messagesClient.publish(message, publishOptions)
        // Stored after publishing so that clearMessageIfNeed can unpublish it later.
        this.message = message
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        if (appSpecifics.isDebugging()) {
            Log.i(TAG, "onStart")
        }
        // The status callback is registered before subscribing, so permission changes that happen
        // during subscription are reported.
        messagesClient.registerStatusCallback(statusCallback)
        messagesClient.subscribe(messageListener, subscribeOptions)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        if (appSpecifics.isDebugging()) {
            Log.i(TAG, "onStop")
        }
        // Peers stop seeing this device's message when the lifecycle stops, even though the TTL is
        // a full day.
        clearMessageIfNeed()
        messagesClient.unsubscribe(messageListener)
        messagesClient.unregisterStatusCallback(statusCallback)
    }

    private fun clearMessageIfNeed() {
        // Inside run the receiver is the non-null field, so message!! reads the same value.
        // Setting the field to null makes repeated calls do nothing.
        message?.run {
            messagesClient.unpublish(message!!)
            message = null
        }
    }

    /**
     * Maps a wire type tag to its concrete class, and returns null for any other tag.
     */
    private fun parseToNearbyMessage(messageText: String, type: String): NearbyMessage? {
        return when (type) {
            MESSAGE_TYPE_START -> gson.fromJson(messageText, StartNearbyMessage::class.java)
            MESSAGE_TYPE_CANCEL -> gson.fromJson(messageText, CancelNearbyMessage::class.java)
            MESSAGE_TYPE_GIFT_CARD -> gson.fromJson(messageText, GiftCardNearbyMessage::class.java)
            else -> null
        }
    }

    /**
     * Receives parsed payloads and Nearby permission changes from the callbacks above.
     */
    interface NearbyListener {
        fun onNewMessage(message: NearbyMessage)
        fun onPermissionChanged(isPermissionEnabled: Boolean)
    }
}
