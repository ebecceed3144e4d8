/*
 * Gives the notes table's content URI, parsed once, plus the standard _ID and _COUNT column names
 * from BaseColumns.
 */
package app.core;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * The notes table of MiratiaProvider (authority com.dratatia.miratia, path notes).
 */
public abstract class NotesContract implements BaseColumns {
    public static final Uri CONTENT_URI = Uri.parse("content://com.dratatia.miratia/notes");
}
