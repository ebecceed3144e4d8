/*
 * Defines the content URIs, MIME types and default sort orders that clients and the provider use
 * for the four tables of the local database. Each nested table class combines BaseColumns' _ID
 * with the matching column interface from MiratiaDatabase. That way one name reaches both the URI
 * helpers and the column constants. Item URIs are built by appending an id segment to a table's
 * collection URI, and are parsed back by reading that last segment as a long.
 */
package com.dratatia.miratia.provider;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * This class describes the content provider {@link Uri}s in the {@link MiratiaProvider}.
 */
public class MiratiaContract {
    /**
     * The authority is the host part of every URI built below.
     */
    public static final String CONTENT_AUTHORITY = "com.dratatia.miratia";

    /**
     * Every table URI extends this base, so all of them share the content scheme and the
     * authority.
     */
    private static final Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);

    public static final class AnnouncementTable implements BaseColumns, MiratiaDatabase.AnnouncementColumns {
        public static final String CONTENT_TYPE
                = "vnd.android.cursor.dir/vnd.miratia.announcement";

        public static final String CONTENT_ITEM_TYPE
                = "vnd.android.cursor.item/vnd.miratia.announcement";

        public static final Uri CONTENT_URI =
                BASE_CONTENT_URI.buildUpon().appendPath("announcements").build();

        /**
         * Announcements and notes both name their timestamp column "timestamp", so their default
         * orders are the same string.
         */
        public static final String DEFAULT_SORT_ORDER =
                ANNOUNCEMENT_TIMESTAMP + " DESC";

        /**
         * ContentUris.parseId reads the last path segment as a long. For .../announcements/12 it
         * returns 12, and a non-numeric segment throws NumberFormatException.
         */
        public static long getAnnouncementId(Uri uri) {
            return ContentUris.parseId(uri);
        }

        public static Uri buildAnnouncementUri(String announcementId) {
            return CONTENT_URI.buildUpon().appendPath(announcementId).build();
        }
    }

    public static final class NoteTable implements BaseColumns, MiratiaDatabase.NoteColumns {
        public static final String CONTENT_TYPE
                = "vnd.android.cursor.dir/vnd.miratia.note";

        public static final String CONTENT_ITEM_TYPE
                = "vnd.android.cursor.item/vnd.miratia.note";

        public static final Uri CONTENT_URI =
                BASE_CONTENT_URI.buildUpon().appendPath("notes").build();

        public static final String DEFAULT_SORT_ORDER =
                NOTE_TIMESTAMP + " DESC";

        public static long getNoteId(Uri uri) {
            return ContentUris.parseId(uri);
        }

        public static Uri buildNoteUri(String noteId) {
            return CONTENT_URI.buildUpon().appendPath(noteId).build();
        }
    }

    public static final class ChatMessageTable implements BaseColumns, MiratiaDatabase.ChatMessageColumns {
        public static final String CONTENT_TYPE
                = "vnd.android.cursor.dir/vnd.miratia.chatmessage";

        public static final String CONTENT_ITEM_TYPE
                = "vnd.android.cursor.item/vnd.miratia.chatmessage";

        public static final Uri CONTENT_URI =
                BASE_CONTENT_URI.buildUpon().appendPath("chatmessages").build();

        /**
         * Chat messages sort oldest first, unlike the other tables, which sort descending.
         */
        public static final String DEFAULT_SORT_ORDER =
                CHATMESSAGE_TIMESTAMP + " ASC";

        public static long getChatMessageId(Uri uri) {
            return ContentUris.parseId(uri);
        }

        public static Uri buildChatMessageUri(String messageId) {
            return CONTENT_URI.buildUpon().appendPath(messageId).build();
        }

    }


    /**
     * Cache rows sort by expiry time, with the latest expiry first.
     */
    public static final class CacheTable implements BaseColumns, MiratiaDatabase.CacheColumns {
        public static final String CONTENT_TYPE
                = "vnd.android.cursor.dir/vnd.miratia.cache";

        public static final String CONTENT_ITEM_TYPE
                = "vnd.android.cursor.item/vnd.miratia.cache";

        public static final Uri CONTENT_URI=
                BASE_CONTENT_URI.buildUpon().appendPath("cache").build();

        public static final String DEFAULT_SORT_ORDER =
                CACHE_EXPIRES + " DESC";

        public static long getCacheId(Uri uri) {
            return ContentUris.parseId(uri);
        }

        public static Uri buildCacheUri(String cacheId) {
            return CONTENT_URI.buildUpon().appendPath(cacheId).build();
        }
    }
}
