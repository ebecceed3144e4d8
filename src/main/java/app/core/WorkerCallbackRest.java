/*
 * A function object invoked with a received ping; every type takes the same path. For each chat
 * message it copies the picture and thumbnail through the worker and starts a background copy of a
 * voice file that lies inside the app's files directory. It then replaces the unlocked-media
 * marker with a localized string and inserts a row through the chat content provider. A ping with
 * no messages does nothing, and Unit is always returned.
 */
package app.core;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.preference.PreferenceManager;

import com.dratatia.miratia.R;
import com.dratatia.miratia.manager.MiratiaWorker;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * The default kind of WorkerCallback (received chat messages of a ping stored through the chat
 * provider), moved here unchanged; it stays in build/excludes.txt: Ping, ChatProvider and
 * BackgroundTask are not in the build.
 */
public final class WorkerCallbackRest implements Function1 {

    /**
     * invoke switches on this value, but only the default branch exists, so every type behaves the
     * same.
     */
    public final int type;
    public final MiratiaWorker worker;

    public WorkerCallbackRest(MiratiaWorker worker, int type) {
        this.type = type;
        this.worker = worker;
    }

    @Override
    public final Object invoke(Object event) {
        switch (this.type) {
            default: {
                // Received messages are stored through the content resolver
                Ping ping = (Ping) event;
                // A null event fails here with Kotlin's null-check exception before any message is
                // handled.
                Intrinsics.checkNotNull(ping);
                if (!((Collection) ping.getMessages()).isEmpty()) {
                    List messages = ping.getMessages();
                    MiratiaWorker miratiaWorker = this.worker;
                    // The context and resolver are taken from the worker once and reused for every
                    // message.
                    Context context = miratiaWorker.context;
                    ContentResolver contentResolver = context.getContentResolver();
                    for (ChatMessage chatMessage : (List<ChatMessage>) messages) {
                        // Picture and thumbnail copies run for every message, including one
                        // without a voice file.
                        miratiaWorker.copyProfilePicture(chatMessage.getPicture());
                        miratiaWorker.copyProfilePicture(chatMessage.getThumbnail());
                        String voice = chatMessage.getVoice();
                        // The voice path must resolve under the files directory; e.g. "clip.aac"
                        // passes, while "../clip.aac" resolves to the parent and no copy starts.
                        if (voice != null && isInsideDirectory(context.getFilesDir(), voice)) {
                            String format = String.format("", Arrays.copyOf(new Object[]{
                                    PreferenceManager.getDefaultSharedPreferences(context)
                                            .getString("SoundRoot", null), voice}, 2));
                            String format2 = String.format(
                                    "", Arrays.copyOf(new Object[]{context.getFilesDir().getAbsolutePath(), voice}, 2));
                            // The copy runs on the shared FileUtils executor, so the insert below
                            // does not wait for it.
                            FileUtils.EXECUTOR.execute(new BackgroundTask(format, 14, format2));
                        }
                        // Only an exact match of the marker text is replaced; any other message,
                        // including null, is stored as received.
                        String message = Intrinsics.areEqual(chatMessage.getMessage(), "*PRIVATE MEDIA HAS BEEN UNLOCKED*")
                                ? context.getString(R.string.private_media_has_been_unlocked_msg)
                                : chatMessage.getMessage();
                        ContentValues contentValues = new ContentValues();
                        // The keys are the provider's column names; timestamp is stored as a
                        // Double and withId as an Integer.
                        contentValues.put("fromMe", Boolean.valueOf(chatMessage.fromMe));
                        contentValues.put("isRead", Boolean.valueOf(chatMessage.isRead));
                        contentValues.put("message", message);
                        contentValues.put("picture", chatMessage.getPicture());
                        contentValues.put("thumbnail", chatMessage.getThumbnail());
                        contentValues.put("timestamp", Double.valueOf(chatMessage.getTimestamp()));
                        contentValues.put("voice", chatMessage.getVoice());
                        contentValues.put("withId", Integer.valueOf(chatMessage.getWithId()));
                        contentValues.put("FromName", chatMessage.getFromName());
                        // One insert per message, so a ping of n messages makes n separate
                        // provider calls.
                        contentResolver.insert(ChatProvider.CONTENT_URI, contentValues);
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links before the comparison. The added separator
     * stops a sibling directory such as files2 from matching files, and a name that resolves to
     * the base itself also fails.
     */
    private static boolean isInsideDirectory(File base, String name) {
        try {
            String basePath = base.getCanonicalPath();
            String targetPath = new File(base, name).getCanonicalPath();
            return targetPath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
