/*
 * Holds one API service for the screens. saveUserDetails creates a new UserRequestBuilder on every
 * call, passes filesDir and the shout flag through unchanged, and returns the stream that the
 * builder makes.
 */
package app.core;

import com.miratia.api.MiratiaApiService;
import com.miratia.api.data.Status;
import com.miratia.api.data.user.UserDetails;

import java.io.File;

import io.reactivex.Observable;

/**
 * Gives the screens the app's API service, and stores the user's details on it.
 */
public final class StoreOwner {
    public final MiratiaApiService api;

    public StoreOwner(MiratiaApiService api) {
        this.api = api;
    }

    /** Sends the user's details (and whether they block shouts) to the server; see UserRequestBuilder. */
    public Observable<Status> saveUserDetails(UserDetails user, File filesDir, boolean blockShouts) {
        return new UserRequestBuilder(api).buildUserRequest(user, filesDir, blockShouts);
    }
}
