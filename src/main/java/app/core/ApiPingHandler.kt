/*
 * Turns one ping response into local state. For each message it copies the picture and thumbnail,
 * downloads any voice file into the app's files directory, inserts a chat row through the content
 * resolver and drops the cached profile on an unlock. After all messages, a single NotifyAction
 * call carries the counts. Everything runs synchronously on the caller's thread, so the
 * notification comes only after every insert.
 */
package app.core

import android.content.ContentValues
import android.preference.PreferenceManager
import com.dratatia.miratia.manager.MiratiaWorker
import com.dratatia.miratia.provider.MiratiaContract
import com.dratatia.miratia.util.CacheHelper
import com.dratatia.miratia.util.DownloadHelper
import io.reactivex.functions.Consumer
import java.io.IOException

/**
 * Handles each ping on the worker's background thread, as the old PingService did: the new chat
 * messages go into the chat message table (with their pictures and voice copied), then NotifyAction
 * hands the new follower, like and meet counts to NewNotificationManager and plays the alert sound.
 */
class ApiPingHandler(private val worker: MiratiaWorker) : Consumer<PingResponse> {

    override fun accept(response: PingResponse) {
        val context = worker.applicationContext
        val resolver = context.contentResolver
        // A null message list counts as empty, and then only the counts are handled.
        for (message in response.messages.orEmpty()) {
            worker.copyProfilePicture(message.picture)
            worker.copyProfilePicture(message.thumbnail)
            val voice = message.voice
            if (voice != null) {
                // The sound root is read from the default preferences for each voice message. The
                // download URL is that root joined directly to the voice name, and the local copy
                // keeps the same name under filesDir: root abc/ and voice v1.aac give abc/v1.aac
                // and filesDir/v1.aac.
                val soundRoot = PreferenceManager.getDefaultSharedPreferences(context).getString("SoundRoot", null)
                try {
                    DownloadHelper.DownloadFromUrl(String.format("%s%s", soundRoot, voice),
                        String.format("%s/%s", context.filesDir.absolutePath, voice))
                } catch (e: IOException) {
                    // A failed download is only logged, and the message row is still inserted with
                    // its voice name.
                    e.printStackTrace()
                }
            }
            val values = ContentValues()
            values.put(MiratiaContract.ChatMessageTable.CHATMESSAGE_FROMME, message.fromMe)
            values.put(MiratiaContract.ChatMessageTable.CHATMESSAGE_ISREAD, message.isRead)
            values.put(MiratiaContract.ChatMessageTable.CHATMESSAGE_MESSAGE, message.message)
            values.put(MiratiaContract.ChatMessageTable.CHATMESSAGE_PICTURE, message.picture)
            values.put(MiratiaContract.ChatMessageTable.CHATMESSAGE_THUMBNAIL, message.thumbnail)
            // The server sends seconds; the table keeps milliseconds (as ApiRepository.ping).
            values.put(MiratiaContract.ChatMessageTable.CHATMESSAGE_TIMESTAMP, message.timeStamp * 1000)
            values.put(MiratiaContract.ChatMessageTable.CHATMESSAGE_VOICE, message.voice)
            values.put(MiratiaContract.ChatMessageTable.CHATMESSAGE_WITHID, message.withId)
            values.put(MiratiaContract.ChatMessageTable.CHATMESSAGE_NAME, message.name)
            // Rows are inserted one at a time rather than in a batch. An exception thrown partway
            // leaves the earlier rows in place and skips the notification.
            resolver.insert(MiratiaContract.ChatMessageTable.CONTENT_URI, values)
            // An unlock invalidates the sender's cached profile.
            if (message.unlock) {
                CacheHelper.deleteCacheForKey(context, "Profile_" + message.withId)
            }
        }
        // The counts go to NewNotificationManager, and new messages, followers, likes or meets
        // play the alert sound (NotifyAction's ping kind; sounds on, as the old PingService).
        NotifyAction(worker, true).invoke(Ping(response.messages.orEmpty(), response.newFollowerCount,
            response.newLikerCount, response.newMeetCount))
    }
}
