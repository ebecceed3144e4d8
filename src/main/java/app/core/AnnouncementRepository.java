/*
 * Pairs a LiveData of the current announcements with a store of the ones already shown. The
 * LiveData holds no value until something posts a list.
 */
package app.core;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import java.util.List;

/**
 * The announcements of the current session (posted from the login response) and the record of
 * which ones were already shown.
 */
public final class AnnouncementRepository {
    public final MutableLiveData<List<Announcement>> announcements = new MutableLiveData<>();
    public final AnnouncementStore store;

    public AnnouncementRepository(Context context) {
        this.store = new AnnouncementStore(context);
    }
}
