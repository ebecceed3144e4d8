/*
 * Each server call runs on the io scheduler and delivers on the main thread, so its result is set
 * with setValue on the main thread. All subscriptions share one CompositeDisposable that onCleared
 * disposes, so results arriving after the view model is gone are dropped. Photo failures are only
 * logged, account failures keep just their message in accountError, and every other failure goes
 * to loadError.
 */
package app.core;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.miratia.api.MiratiaApiRepository;
import com.miratia.api.data.MeetType;
import com.miratia.api.data.Photo;
import com.miratia.api.data.Status;
import com.miratia.api.data.user.UserDetails;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The app's view model for a user's profile: loadProfile fetches the user's details into
 * profileData and the meet type names into meetTypesEvent; reportUser reports the user and then
 * signals blockUserEvent; tooltipViewedCount counts the profile views the server accepted. A
 * failure goes to loadError.
 */
public final class ProfileViewModel extends ViewModel {
    public final MiratiaApiRepository api;
    public final MutableLiveData<UserDetails> profileData = new MutableLiveData<>();
    public final MutableLiveData<String[]> meetTypesEvent = new MutableLiveData<>();
    public final MutableLiveData<Status> blockUserEvent = new MutableLiveData<>();
    public final MutableLiveData<Integer> tooltipViewedCount = new MutableLiveData<>(0);
    public final MutableLiveData<Throwable> loadError = new MutableLiveData<>();
    public final MutableLiveData<List<Photo>> photosData = new MutableLiveData<>();
    public final MutableLiveData<Integer> slotsData = new MutableLiveData<>();
    /** The loaded profile's settings (showDistance, ...): EditProfileActivity marks the profile set up once they are in. */
    public final MutableLiveData<UserDetails> settingsData = new MutableLiveData<>();
    /**
     * A disposed CompositeDisposable disposes anything added afterwards at once, so a call made
     * after onCleared never delivers.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /** The answer to createAccount; accountError holds the message of a failed call. */
    public final MutableLiveData<AccountResponse> accountResult = new MutableLiveData<>();
    public final MutableLiveData<String> accountError = new MutableLiveData<>();

    public ProfileViewModel(MiratiaApiRepository api) {
        this.api = api;
    }

    /**
     * Sends two independent requests, so profileData and meetTypesEvent may fill in either order,
     * and if both fail the later error overwrites the earlier one in loadError.
     */
    public void loadProfile(int userId) {
        disposables.add(api.getUserDetails(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(profile -> {
                    profileData.setValue(profile);
                    settingsData.setValue(profile);
                    // Photos load only after the profile arrives, so a failed profile load never
                    // requests them. Each successful load, such as one triggered by
                    // ProfileUpdateReceiver kind 0, reloads them too.
                    loadPrivatePhotos(userId);
                }, loadError::setValue));
        disposables.add(api.getMeetTypes()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(meetTypes -> {
                    List<MeetType> types = meetTypes.getMeetTypes();
                    String[] names = new String[types.size()];
                    for (int i = 0; i < names.length; i++) {
                        names[i] = types.get(i).getDescription();
                    }
                    meetTypesEvent.setValue(names);
                }, loadError::setValue));
    }

    /**
     * The user's private photos (photosData) and the number of private slots they fill
     * (slotsData); loadProfile loads them after the profile.
     */
    public void loadPrivatePhotos(int userId) {
        disposables.add(api.getPhotos(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(photos -> {
                    List<Photo> privatePhotos = new ArrayList<>();
                    // Keeps only private photos: for example, five results with two private give
                    // photosData a list of two and slotsData 2. The count is set after the list,
                    // so an observer of the count finds the new list already in place.
                    for (Photo photo : photos.getResults()) {
                        if (photo.isPrivate()) {
                            privatePhotos.add(photo);
                        }
                    }
                    photosData.setValue(privatePhotos);
                    slotsData.setValue(privatePhotos.size());
                }, error -> Log.e("ProfileViewModel", "private photos not loaded", error)));
    }

    public void reportUser(int userId) {
        // The returned Status reaches blockUserEvent as is, whatever it reports; only a failed
        // call goes to loadError.
        disposables.add(api.reportUser(userId, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(blockUserEvent::setValue, loadError::setValue));
    }

    public void updateTooltipViewedCount(Status status) {
        // Counts only a non-null status whose text equals OK ignoring case, so ok in lower case
        // counts too. For example, a count of 2 becomes 3, and a null current value counts as 0
        // and becomes 1.
        if (status != null && "OK".equalsIgnoreCase(status.getStatus())) {
            Integer count = tooltipViewedCount.getValue();
            tooltipViewedCount.setValue(count == null ? 1 : count + 1);
        }
    }

    /**
     * Creates an email account (CreateAccountFragment's form). The birthday is the ISO date of the
     * picker, sent as its timestamp in seconds; the photo has no field in the request.
     */
    public void createAccount(Context context, String name, String email, String password, String birthday,
            String countryCode, Boolean showDistance, Integer height, Integer weight, String iAm, String race,
            String relStatus, String lookingFor, String about, Boolean travelIndicator, Boolean anonymousViewing,
            String photo, String work, ConsentPermission consentPermission, TermsOfService termsOfService,
            String phoneId, String pushToken, GeoLocation geoLocation, Boolean ccpaOptedOut) {
        // LocalDate.parse needs an ISO yyyy-MM-dd date, and anything else throws on this thread
        // before any request is sent. For example, 1990-05-01 becomes midnight UTC, which is
        // 641520000 seconds. A null birthday is sent as null.
        Long birthdayTimestamp = birthday == null ? null
                : java.time.LocalDate.parse(birthday).atStartOfDay(java.time.ZoneOffset.UTC).toEpochSecond();
        // The photo argument is replaced by null here, and the platform name and app version are
        // filled in here rather than by the caller.
        CreateAccountParamsBody body = new CreateAccountParamsBody(name, email, password, birthdayTimestamp,
                countryCode, showDistance, height, weight, race, relStatus, iAm, lookingFor, about, travelIndicator,
                anonymousViewing, null, work, consentPermission, termsOfService, phoneId, pushToken, "android",
                AppUiUtils.getAppVersion(), geoLocation, ccpaOptedOut);
        disposables.add(api.createAccount(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(accountResult::setValue, error -> accountError.setValue(error.getMessage())));
    }

    @Override
    protected void onCleared() {
        disposables.dispose();
    }
}
