package app.core;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.miratia.api.MiratiaApiService;
import com.miratia.api.data.user.UserDetails;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The app's view model for a user's profile: loadProfile fetches the user's details into
 * profileData, a failure goes to loadError.
 */
public final class ProfileViewModel extends ViewModel {
    public final MiratiaApiService api;
    public final MutableLiveData<UserDetails> profileData = new MutableLiveData<>();
    public final MutableLiveData<Throwable> loadError = new MutableLiveData<>();
    public final CompositeDisposable disposables = new CompositeDisposable();

    public ProfileViewModel(MiratiaApiService api) {
        this.api = api;
    }

    public void loadProfile(int userId) {
        disposables.add(api.getUserDetails(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(profileData::setValue, loadError::setValue));
    }

    @Override
    protected void onCleared() {
        disposables.dispose();
    }
}
