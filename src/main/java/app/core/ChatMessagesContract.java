/*
 * Gives the content URI for chat messages by appending the chatmessages path to the provider's
 * base URI.
 */
package app.core;

import android.net.Uri;
import android.provider.BaseColumns;

public abstract class ChatMessagesContract implements BaseColumns {
    public static final Uri CONTENT_URI = ChatProvider.BASE_URI.buildUpon().appendPath("chatmessages").build();


}
