/*
 * Creates and migrates the on-device SQLite database that backs the provider contract. It holds
 * four tables: announcements, notes, chat messages and a key/value cache with expiry. The nested
 * Tables and column interfaces are the single source of table and column names. The contract
 * classes reuse them, so renaming a constant changes both the schema and the provider URIs' column
 * names. onCreate builds the current schema directly, while onUpgrade patches an older database in
 * place to reach the same columns.
 */
package com.dratatia.miratia.provider;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

/**
 * An SQLite database. {@link MiratiaProvider} loads data from this
 * database and exposes it to the system and to connected clients.
 */
public class MiratiaDatabase extends SQLiteOpenHelper {
    /**
     * SQLiteOpenHelper calls onUpgrade when the stored version is lower than this. onUpgrade's
     * announcement migration runs only when this value is 4.
     */
    private static final int DATABASE_VERSION = 4;

    private static final String DATABASE_NAME = "miratia.db";


    /**
     * Table names, shared with the contract's table classes through the column interfaces.
     */
    interface Tables {
        String ANNOUNCEMENT = "announcement";
        String NOTE = "note";
        String CHATMESSAGE = "chatmessage";
        String CACHE = "cache";
    }

    /**
     * Cache entries are looked up by key, and expires is an integer that is indexed so it can be
     * sorted and filtered.
     */
    interface CacheColumns {
        String CACHE_KEY = "key";
        String CACHE_VALUE = "value";
        String CACHE_EXPIRES = "expires";
    }

    interface NoteColumns {
        String NOTE_TEXT = "text";
        String NOTE_TIMESTAMP = "timestamp";
    }

    /**
     * The title through shown columns are also added by the version 4 step in onUpgrade, so their
     * types there must match onCreate.
     */
    interface AnnouncementColumns {
        String ANNOUNCEMENT_NUMBER = "number";
        String ANNOUNCEMENT_TIMESTAMP = "timestamp";
        String ANNOUNCEMENT_TITLE = "title";
        String ANNOUNCEMENT_MESSAGE = "message";
        String ANNOUNCEMENT_URL = "url";
        String ANNOUNCEMENT_BUTTON_LABEL = "buttonlabel";
        String ANNOUNCEMENT_PRIORITY = "priority";
        String ANNOUNCEMENT_IS_SHOWN = "shown";
    }

    interface ChatMessageColumns {
        /**
         * The column names are case-sensitive constants, so "withId", "fromMe" and "FromName" must
         * be written exactly this way in queries.
         */
        String CHATMESSAGE_WITHID = "withId";
        String CHATMESSAGE_FROMME = "fromMe";
        String CHATMESSAGE_ISREAD = "isRead";
        String CHATMESSAGE_MESSAGE = "message";
        String CHATMESSAGE_PICTURE = "picture";
        String CHATMESSAGE_THUMBNAIL = "thumbnail";
        String CHATMESSAGE_VOICE = "voice";
        String CHATMESSAGE_TIMESTAMP = "timestamp";
        String CHATMESSAGE_NAME = "FromName";
    }

    /**
     * Opens the default database file at the current schema version with the default cursor
     * factory.
     */
    MiratiaDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Lets a caller choose the file name, cursor factory and version, for example to open a
     * separate database.
     */
    MiratiaDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // On a fresh install, priority and shown default to 0, so new announcements start out not
        // shown.
        db.execSQL("CREATE TABLE " + Tables.ANNOUNCEMENT + " ("
                + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + AnnouncementColumns.ANNOUNCEMENT_NUMBER + " TEXT NOT NULL,"
                + AnnouncementColumns.ANNOUNCEMENT_TIMESTAMP + " INTEGER NOT NULL,"
                + AnnouncementColumns.ANNOUNCEMENT_TITLE + " TEXT,"
                + AnnouncementColumns.ANNOUNCEMENT_MESSAGE + " TEXT,"
                + AnnouncementColumns.ANNOUNCEMENT_URL + " TEXT,"
                + AnnouncementColumns.ANNOUNCEMENT_BUTTON_LABEL + " TEXT,"
                + AnnouncementColumns.ANNOUNCEMENT_PRIORITY + " INTEGER NOT NULL DEFAULT 0,"
                + AnnouncementColumns.ANNOUNCEMENT_IS_SHOWN + " INTEGER NOT NULL DEFAULT 0"
                +")");

        db.execSQL("CREATE TABLE " + Tables.NOTE + " ("
                + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + NoteColumns.NOTE_TEXT + " TEXT NOT NULL,"
                + NoteColumns.NOTE_TIMESTAMP + " INTEGER NOT NULL"
                +")");

        db.execSQL("CREATE TABLE " + Tables.CHATMESSAGE + " ("
                + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + ChatMessageColumns.CHATMESSAGE_WITHID + " INTEGER NOT NULL,"
                + ChatMessageColumns.CHATMESSAGE_FROMME + " INTEGER NOT NULL,"
                + ChatMessageColumns.CHATMESSAGE_ISREAD + " INTEGER NOT NULL,"
                + ChatMessageColumns.CHATMESSAGE_MESSAGE + " TEXT,"
                + ChatMessageColumns.CHATMESSAGE_PICTURE + " TEXT,"
                + ChatMessageColumns.CHATMESSAGE_THUMBNAIL + " TEXT,"
                + ChatMessageColumns.CHATMESSAGE_VOICE + " TEXT,"
                + ChatMessageColumns.CHATMESSAGE_TIMESTAMP + " INTEGER NOT NULL,"
                + ChatMessageColumns.CHATMESSAGE_NAME + " TEXT"
                +")");

        db.execSQL("CREATE TABLE " + Tables.CACHE + " ("
                + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + CacheColumns.CACHE_KEY + " TEXT NOT NULL,"
                + CacheColumns.CACHE_VALUE + " TEXT NOT NULL,"
                + CacheColumns.CACHE_EXPIRES + " INTEGER NOT NULL"
                +")");

        // Indexes cover the columns used for lookup or ordering: announcement number, note time,
        // chat partner, read flag, time and sender name, and cache key and expiry.
        db.execSQL("CREATE INDEX " + Tables.ANNOUNCEMENT + "_" + AnnouncementColumns.ANNOUNCEMENT_NUMBER + "_idx"
                + " ON " + Tables.ANNOUNCEMENT + "(" + AnnouncementColumns.ANNOUNCEMENT_NUMBER + ")");

        db.execSQL("CREATE INDEX " + Tables.NOTE + "_" + NoteColumns.NOTE_TIMESTAMP + "_idx"
                + " ON " + Tables.NOTE + "(" + NoteColumns.NOTE_TIMESTAMP + ")");

        db.execSQL("CREATE INDEX " + Tables.CHATMESSAGE + "_" + ChatMessageColumns.CHATMESSAGE_WITHID + "_idx"
                + " ON " + Tables.CHATMESSAGE + "(" + ChatMessageColumns.CHATMESSAGE_WITHID + ")");

        db.execSQL("CREATE INDEX " + Tables.CHATMESSAGE + "_" + ChatMessageColumns.CHATMESSAGE_ISREAD + "_idx"
                + " ON " + Tables.CHATMESSAGE + "(" + ChatMessageColumns.CHATMESSAGE_ISREAD + ")");

        db.execSQL("CREATE INDEX " + Tables.CHATMESSAGE + "_" + ChatMessageColumns.CHATMESSAGE_TIMESTAMP + "_idx"
                + " ON " + Tables.CHATMESSAGE + "(" + ChatMessageColumns.CHATMESSAGE_TIMESTAMP + ")");

        db.execSQL("CREATE INDEX " + Tables.CHATMESSAGE + "_" + ChatMessageColumns.CHATMESSAGE_NAME + "_idx"
                + " ON " + Tables.CHATMESSAGE + "(" + ChatMessageColumns.CHATMESSAGE_NAME + ")");

        db.execSQL("CREATE INDEX " + Tables.CACHE + "_" + CacheColumns.CACHE_KEY + "_idx"
                + " ON " + Tables.CACHE + "(" + CacheColumns.CACHE_KEY + ")");

        db.execSQL("CREATE INDEX " + Tables.CACHE + "_" + CacheColumns.CACHE_EXPIRES + "_idx"
                + " ON " + Tables.CACHE + "(" + CacheColumns.CACHE_EXPIRES + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every upgrade, whatever the old and new versions, first makes sure the chat table has
        // the FromName column.
        boolean hasField = false;
        // The select reads only the result's column set. getColumnIndex returns -1 when the column
        // is absent.
        Cursor c = db.rawQuery("select * from " + Tables.CHATMESSAGE + " ", null);
        if (c.getColumnIndex(ChatMessageColumns.CHATMESSAGE_NAME) == -1) {
            hasField = false;
        } else {
            hasField = true;
        }

        // The column is added only when missing, so running this step on a table that already has
        // it does not fail with a duplicate-column error.
        if (hasField == false) {
            db.execSQL("ALTER TABLE " + Tables.CHATMESSAGE + " ADD COLUMN " + ChatMessageColumns.CHATMESSAGE_NAME + " TEXT "
            );
        }
        // The probe cursor is closed only after the ALTER, once its column check is no longer
        // needed.
        c.close();

        // The check tests only the target version, so these ALTERs run for any old version
        // whenever the target is 4.
        if (newVersion == 4) {

            // Existing announcements are marked as already shown
            db.beginTransaction();
            db.execSQL("ALTER TABLE " + Tables.ANNOUNCEMENT + " ADD COLUMN "
                    + AnnouncementColumns.ANNOUNCEMENT_TITLE + " TEXT");
            db.execSQL("ALTER TABLE " + Tables.ANNOUNCEMENT + " ADD COLUMN "
                    + AnnouncementColumns.ANNOUNCEMENT_MESSAGE + " TEXT");
            db.execSQL("ALTER TABLE " + Tables.ANNOUNCEMENT + " ADD COLUMN "
                    + AnnouncementColumns.ANNOUNCEMENT_URL + " TEXT");
            db.execSQL("ALTER TABLE " + Tables.ANNOUNCEMENT + " ADD COLUMN "
                    + AnnouncementColumns.ANNOUNCEMENT_BUTTON_LABEL + " TEXT");
            db.execSQL("ALTER TABLE " + Tables.ANNOUNCEMENT + " ADD COLUMN "
                    + AnnouncementColumns.ANNOUNCEMENT_PRIORITY + " INTEGER NOT NULL DEFAULT 0");
            // Unlike onCreate's default of 0, this default is 1, so the new column fills with 1
            // for rows that already exist.
            db.execSQL("ALTER TABLE " + Tables.ANNOUNCEMENT + " ADD COLUMN "
                    + AnnouncementColumns.ANNOUNCEMENT_IS_SHOWN + " INTEGER NOT NULL DEFAULT 1");

            // Marking the transaction successful before endTransaction makes it commit the six
            // ALTERs together.
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }
}
