/*
 * Wraps the private preference file named announcements. Every instance opened with the same
 * context reads and writes that same file.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Which announcements were shown: the announcement id is the key (true once shown), and
 * "<id>-timestamp" holds when it was last shown.
 */
public final class AnnouncementStore {
    public final SharedPreferences preferences;

    public AnnouncementStore(Context context) {
        this.preferences = context.getSharedPreferences("announcements", Context.MODE_PRIVATE);
    }
}
