/*
 * Lets the user edit live-stream search filters (gender, wants-to-meet, near my age, location
 * scope and languages) on a SnsSearchFilters object passed in as an argument, then writes the
 * choices back to it and hands it to the host. On attach it starts an asynchronous location
 * lookup. The lookup tries the last fused location and reverse-geocodes it, and falls back to the
 * user's profile country. Results land in the country and region fields and only reach the radio
 * buttons once isWaitingForLocationUpdate is cleared and the view exists. Spinner options come
 * from a LiveFiltersConfig observed on the view model, and the languages screen returns its
 * selection through onActivityResult.
 */
package io.wondrous.sns;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.gms.location.LocationServices;
import com.meetme.util.Objects;
import com.meetme.util.android.PermissionUtils;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.config.LiveFiltersConfig;
import io.wondrous.sns.data.model.SnsMiniProfile;
import io.wondrous.sns.data.model.feed.SnsSearchFilters;
import io.wondrous.sns.data.rx.SingleSubscriber;
import io.wondrous.sns.di.Injector;
import io.wondrous.sns.fragment.SnsFragment;
import io.wondrous.sns.util.Language;
import io.wondrous.sns.util.Region;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.inject.Inject;

/**
 * The host context must implement FiltersListener and the arguments must carry a "filters"
 * parcelable; otherwise onAttach or onCreate throws IllegalStateException.
 */
public class LiveFiltersFragment extends SnsFragment {

    public static final String TAG = LiveFiltersFragment.class.getSimpleName();

    /**
     * Matched in onActivityResult to recognise the result coming back from the languages screen.
     */
    private static final int REQUEST_SHOW_LANGUAGES = 257;

    @Inject
    SnsAppSpecifics mAppSpecifics;

    @Inject
    ProfileRepository mProfileRepository;

    @Inject
    ViewModelProvider.Factory mViewModelFactory;

    private LiveFiltersViewModel mFiltersViewModel;

    /**
     * Taken from the arguments in onCreate and changed in place by saveFilters; the same instance
     * is passed to FiltersListener.onSave.
     */
    private SnsSearchFilters mSearchFilters;
    private FiltersListener mFiltersListener;
    private ProgressBar mLoadingView;
    private Spinner mGenderSpinner;
    private Spinner mWantsToMeetSpinner;
    private TextView mInterestedInTextView;
    private View mNearMyAgeLayout;
    private Switch mNearMyAgeSwitch;
    private RadioGroup mLocationRadioGroup;
    private RadioButton mCountryButton;
    private RadioButton mRegionButton;
    private RadioButton mWorldButton;
    private TextView mLanguagesTextView;

    /**
     * Index i here matches spinner position i, which getSelectedGenderFilter and selectGender
     * depend on.
     */
    private List<GenderFilter> mGenders;
    private List<WantsToMeetFilter> mWantsToMeetList;

    /**
     * A TreeSet ordered by display name, so the joined text and the saved server codes come out
     * alphabetically, and two languages with equal display names count as one entry.
     */
    private SortedSet<Language> mSelectedLanguages;
    private Language[] mLanguagesArray;

    /**
     * Raised at the start of getLastLocation and cleared only when a lookup path finishes; while
     * it is true setupInitialLocation does nothing, so the progress bar stays visible.
     */
    private boolean isWaitingForLocationUpdate;
    private String mCountryCode;
    private String mCountryName;
    /**
     * Replaced only when Region.getRegionForCountryCode returns non-null, so a later lookup with
     * an unknown code keeps the earlier region.
     */
    private Region mRegion;

    /**
     * Puts the filters under the "filters" key, which onCreate requires.
     */
    public static LiveFiltersFragment createInstance(SnsSearchFilters filters) {
        LiveFiltersFragment fragment = new LiveFiltersFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable("filters", filters);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mViewModelFactory is already injected here because onAttach, which performs injection,
        // runs before onCreate.
        mFiltersViewModel = ViewModelProviders.of(this, mViewModelFactory).get(LiveFiltersViewModel.class);

        Bundle args = getArguments();
        // A missing bundle or key throws IllegalStateException, and a present key holding null
        // throws through requireNonNull.
        if (args != null && args.containsKey("filters")) {
            mSearchFilters = Objects.requireNonNull((SnsSearchFilters) args.getParcelable("filters"), "Missing filters extra");
        } else {
            throw new IllegalStateException("No initial filters supplied.");
        }

        setHasOptionsMenu(true);

        // Every Language value is offered to the languages screen; mSelectedLanguages holds the
        // picked subset.
        mLanguagesArray = Language.values();
        mSelectedLanguages = new TreeSet<>((lhs, rhs) -> lhs.getDisplayName().compareTo(rhs.getDisplayName()));
    }

    @Override
    public void onAttach(Context context) {
        // Injects the repository, app specifics and view-model factory before anything below or in
        // onCreate uses them.
        Injector.get(context)
                .filtersComponent()
                .inject(this);
        super.onAttach(context);

        if (context instanceof FiltersListener) {
            mFiltersListener = (FiltersListener) context;
        } else {
            throw new IllegalStateException(context.toString() + " must implement FiltersListener!");
        }

        // Starts the location lookup before any view exists; its callbacks store results in
        // fields, and onViewCreated applies them if they are already there.
        getLastLocation();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Home cancels without calling saveFilters, so edits made on screen are not written to
        // mSearchFilters.
        if (id == android.R.id.home) {
            mFiltersListener.onCancel();
            return true;
        } else if (id == R.id.menu_save) {
            // saveFilters must run first so the listener receives the values currently shown on
            // screen.
            saveFilters();
            mFiltersListener.onSave(mSearchFilters);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sns_fragment_live_filters, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mLoadingView = (ProgressBar) view.findViewById(R.id.sns_live_filters_progressbar);
        // Tints the indeterminate spinner with the section header colour using SRC_IN.
        mLoadingView.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.sns_live_filters_section_header_text_color), PorterDuff.Mode.SRC_IN);
        mNearMyAgeLayout = view.findViewById(R.id.sns_live_filters_near_my_age_layout);
        mNearMyAgeSwitch = (Switch) view.findViewById(R.id.sns_live_filters_near_my_age_switch);
        mLocationRadioGroup = (RadioGroup) view.findViewById(R.id.sns_live_filters_location_group);
        mCountryButton = (RadioButton) view.findViewById(R.id.sns_live_filters_location_country_button);
        mRegionButton = (RadioButton) view.findViewById(R.id.sns_live_filters_location_region_button);
        mWorldButton = (RadioButton) view.findViewById(R.id.sns_live_filters_location_anywhere_button);
        mLanguagesTextView = (TextView) view.findViewById(R.id.sns_live_filters_languages_text_view);

        view.findViewById(R.id.sns_live_filters_select_more_button)
            .setOnClickListener(v -> showAddLanguagesScreen());

        // Config can arrive or change after the view is created; each emission runs setupConfig
        // against the current view.
        mFiltersViewModel.getFilterConfig().observe(getViewLifecycleOwner(), filterConfig -> {
            setupConfig(filterConfig);
        });

        // A no-op if the location lookup is still pending; the lookup callbacks call it again when
        // they finish.
        setupInitialLocation();
        setupInitialLanguages();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.sns_live_filters_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result with data replaces the selection; a cancelled screen leaves the
        // previous languages untouched.
        if (requestCode == REQUEST_SHOW_LANGUAGES && resultCode == Activity.RESULT_OK && data != null) {
            mSelectedLanguages.clear();
            // The extra is read as Object[] and each entry is checked for type, so anything that
            // is not a Language is skipped.
            Object[] languages = (Object[]) data.getSerializableExtra("selected_languages");
            if (languages != null) {
                for (Object language : languages) {
                    if (language instanceof Language) {
                        mSelectedLanguages.add((Language) language);
                    }
                }
            }

            setupAddLanguageButton(mSelectedLanguages);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showAddLanguagesScreen() {
        // Passes the full language list and the current selection so the screen can open with the
        // selection pre-checked.
        startActivityForResult(LanguagesActivity.startForResult(getContext(),
                mLanguagesArray,
                mSelectedLanguages.toArray(new Language[0])), REQUEST_SHOW_LANGUAGES);
    }

    public void getLastLocation() {
        // Set before the permission check so setupInitialLocation stays idle whichever path runs.
        isWaitingForLocationUpdate = true;
        // Without a context or location permission it goes straight to the profile country.
        if ((getContext() != null) && (PermissionUtils.hasLocationPermissions(getContext()))) {
            LocationServices.getFusedLocationProviderClient(getContext())
            .getLastLocation()
            .addOnSuccessListener(location -> {
                // The callback can arrive after the fragment is detached, so it is ignored then; a
                // null location is handled in setupCountryFromLocation.
                if (isAdded()) {
                    setupCountryFromLocation(location);
                }
            }).addOnFailureListener(e -> {
                e.printStackTrace();
                getLocationFromUserProfile();
            });
        } else {
            getLocationFromUserProfile();
        }
    }

    private void getLocationFromUserProfile() {
        // Fetches the current user, then that user's mini profile by object id; work runs on the
        // io scheduler and results are delivered on the main thread.
        mProfileRepository.getCurrentUser()
            .flatMap(user -> mProfileRepository.getMiniProfile(user.getObjectId(), null))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(new SingleSubscriber<SnsMiniProfile>() {
            @Override
            public void onSuccess(SnsMiniProfile user) {
                // On success and on error alike the flag is cleared, so the UI leaves the loading
                // state; on error with no country it shows only the world option.
                if (isAdded()) {
                    setupCountryFromProfile(user);
                    isWaitingForLocationUpdate = false;
                    setupInitialLocation();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (isAdded()) {
                    isWaitingForLocationUpdate = false;
                    setupInitialLocation();
                }
            }
        });
    }

    private void setupCountryFromLocation(Location location) {
        if (location != null) {
            // The Geocoder is created with the default locale, so address names come back
            // localised for it.
            final Geocoder geocoder = new Geocoder(getContext(), Locale.getDefault());
            Single.fromCallable(() -> {
                try {
                    // Geocoder.getFromLocation blocks, so it runs on the io scheduler; an
                    // IOException leaves the country unset, which falls through to the profile
                    // lookup below.
                    List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    // A null result is normalised to an empty list so onSuccess can test isEmpty
                    // without a null check.
                    return addresses != null ? addresses : Collections.<Address>emptyList();
                } catch (IOException e) {
                    e.printStackTrace();
                    return Collections.<Address>emptyList();
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SingleSubscriber<List<Address>>() {
                @Override
                public void onSuccess(List<Address> addresses) {
                    if (!isAdded()) {
                        return;
                    }
                    // Only the first address is used; both code and name are overwritten even if
                    // null.
                    if (!addresses.isEmpty()) {
                        Address address = addresses.get(0);
                        mCountryCode = address.getCountryCode();
                        mCountryName = address.getCountryName();
                        Region region = Region.getRegionForCountryCode(mCountryCode);
                        if (region != null) {
                            mRegion = region;
                        }
                    }

                    // A resolved country name finishes the lookup; otherwise the profile fallback
                    // runs, and that fallback is what clears the waiting flag.
                    if (mCountryName != null) {
                        isWaitingForLocationUpdate = false;
                        setupInitialLocation();
                    } else {
                        getLocationFromUserProfile();
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    // A failed geocoding stream also falls back to the profile, but only while
                    // still attached.
                    if (isAdded()) {
                        getLocationFromUserProfile();
                    }
                }
            });

        } else {
            getLocationFromUserProfile();
        }
    }

    /**
     * The profile stores a country code; the name is derived from it, e.g. "FR" gives "France"
     * under an English default locale.
     */
    private void setupCountryFromProfile(SnsMiniProfile user) {
        if (user.getUserDetails() != null) {
            final String userCountry = user.getUserDetails().getCountry();
            if (userCountry != null) {
                mCountryCode = userCountry;
                mCountryName = new Locale("", mCountryCode).getDisplayName();
                Region region = Region.getRegionForCountryCode(mCountryCode);
                if (region != null) {
                    mRegion = region;
                }
            }
        }
    }

    /**
     * Location callbacks can finish before onViewCreated has looked up the progress bar.
     */
    private void hideLocationLoading() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns false when there are zero or one gender options, and setupConfig then skips
     * wants-to-meet as well because its views live inside the gender stub.
     */
    private boolean initGender(List<String> availableGenderFilters, String defaultGenderFilter) {
        if (availableGenderFilters.size() <= 1) {
            return false;
        }

        // A ViewStub removes itself from the layout once inflated, so on a later config emission
        // the lookup returns null and the already inflated views are reused.
        ViewStub stub = getView().findViewById(R.id.sns_gender_stub);
        if (stub != null) {
            stub.inflate();
        }

        View view = getView().findViewById(R.id.sns_live_filters_looking_for);

        mGenderSpinner = (Spinner) view.findViewById(R.id.sns_filter_gender_spinner);
        mWantsToMeetSpinner = (Spinner) view.findViewById(R.id.sns_filter_wants_to_meet_spinner);
        mInterestedInTextView = (TextView) view.findViewById(R.id.sns_filter_interested_in);

        mGenders = new ArrayList<>(availableGenderFilters.size());
        // Values other than "all", "male" and "female" are dropped, so mGenders can be shorter
        // than the config list.
        for (final String genderFilter : availableGenderFilters) {
            final String filter;
            switch (genderFilter) {
                case "all":
                    filter = genderFilter;
                    mGenders.add(new GenderFilter(filter, getString(R.string.sns_live_filters_gender_anyone)));
                    break;
                case "male":
                    filter = genderFilter;
                    mGenders.add(new GenderFilter(filter, getString(R.string.sns_live_filters_gender_men)));
                    break;
                case "female":
                    filter = genderFilter;
                    mGenders.add(new GenderFilter(filter, getString(R.string.sns_live_filters_gender_women)));
                    break;
            }
        }

        setupSpinnerAdapter(mGenderSpinner, mGenders);
        // The saved gender takes priority over the config default; if neither matches an option,
        // the spinner keeps its default position.
        selectGender(mSearchFilters.getGender() != null ? mSearchFilters.getGender() : defaultGenderFilter);
        // Seeding the listener with the current position stops the spinner's first selection
        // callback from resetting wants-to-meet.
        mGenderSpinner.setOnItemSelectedListener(new GenderChangeListener(mGenderSpinner.getSelectedItemPosition()));

        return true;
    }

    private void initWantsToMeet(List<String> availableOrientationFilters, String defaultOrientationFilter) {
        // With one or no options both views are hidden; the spinner then has no adapter, its
        // position is -1, and getSelectedWantsToMeetFilter returns "any".
        if (availableOrientationFilters.size() <= 1) {
            mInterestedInTextView.setVisibility(View.GONE);
            mWantsToMeetSpinner.setVisibility(View.GONE);
            return;
        }

        mWantsToMeetList = new ArrayList<>(availableOrientationFilters.size());

        // Only "any", "both", "men" and "women" become options; other values are skipped.
        for (final String wantsMeetFilter : availableOrientationFilters) {
            final String title, filter;
            switch (wantsMeetFilter) {
                case "any":
                    filter = wantsMeetFilter;
                    title = getString(R.string.sns_live_filters_wants_to_meet_anyone);
                    mWantsToMeetList.add(new WantsToMeetFilter(filter, title));
                    break;
                case "both":
                    filter = wantsMeetFilter;
                    title = getString(R.string.sns_live_filters_wants_to_meet_both);
                    mWantsToMeetList.add(new WantsToMeetFilter(filter, title));
                    break;
                case "men":
                    filter = wantsMeetFilter;
                    title = getString(R.string.sns_live_filters_wants_to_meet_men);
                    mWantsToMeetList.add(new WantsToMeetFilter(filter, title));
                    break;
                case "women":
                    filter = wantsMeetFilter;
                    title = getString(R.string.sns_live_filters_wants_to_meet_women);
                    mWantsToMeetList.add(new WantsToMeetFilter(filter, title));
                    break;
            }
        }

        setupSpinnerAdapter(mWantsToMeetSpinner, mWantsToMeetList);
        selectWantsToMeetFilter(mSearchFilters.getWantsToMeet() != null ? mSearchFilters.getWantsToMeet() : defaultOrientationFilter);
    }

    private void setupConfig(@NonNull LiveFiltersConfig filterConfig) {
        // The switch is seeded from the saved filters only when the row is shown.
        boolean enabled = filterConfig.getNearMyAgeEnabled();
        mNearMyAgeLayout.setVisibility(enabled ? View.VISIBLE : View.GONE);
        if (enabled) {
            mNearMyAgeSwitch.setChecked(mSearchFilters.isNearMyAge());
        }

        if (initGender(filterConfig.getAvailableGenderFilters(), filterConfig.getDefaultGenderFilter())) {
            initWantsToMeet(filterConfig.getAvailableOrientationFilters(), filterConfig.getDefaultOrientationFilter());
        }
    }

    private void setupInitialLocation() {
        // Two early exits: the lookup is still running, or the view has not been created yet
        // (mCountryButton is set in onViewCreated).
        if (isWaitingForLocationUpdate) {
            return;
        }
        if (mCountryButton == null) {
            return;
        }

        hideLocationLoading();

        // Country and region choices need both a name and a region; without them only the world
        // option is offered and checked.
        if (mCountryName == null || mRegion == null) {
            mCountryButton.setVisibility(View.GONE);
            mRegionButton.setVisibility(View.GONE);
            setupInitialLocationWorld();
            return;
        }

        mCountryButton.setText(mCountryName);
        mRegionButton.setText(mRegion.getStringResId());
        mCountryButton.setVisibility(View.VISIBLE);
        mRegionButton.setVisibility(View.VISIBLE);

        // A button is already checked from an earlier pass, either by the user or by this method,
        // so later calls only refresh labels and visibility.
        if (mLocationRadioGroup.getCheckedRadioButtonId() != -1) {
            return;
        }

        // The saved filters decide the first check in priority order: country, then region, then
        // world, then the country-based default.
        if (mSearchFilters.getCountry() != null) {
            setupInitialLocationCountry();
        } else if (mSearchFilters.getRegion() != null) {
            setupInitialLocationRegion();
        } else if (mSearchFilters.isWorld()) {
            setupInitialLocationWorld();
        } else {
            setupInitialLocationDefault();
        }
    }

    private void setupInitialLocationCountry() {
        mLocationRadioGroup.check(mCountryButton.getId());
    }

    private void setupInitialLocationRegion() {
        mLocationRadioGroup.check(mRegionButton.getId());
    }

    private void setupInitialLocationWorld() {
        mLocationRadioGroup.check(mWorldButton.getId());
    }

    /**
     * The default is the region option for "US" or "CA" (compared case-insensitively) and world
     * for every other code.
     */
    private void setupInitialLocationDefault() {
        if (mCountryCode.equalsIgnoreCase("US") || mCountryCode.equalsIgnoreCase("CA")) {
            setupInitialLocationRegion();
        } else {
            setupInitialLocationWorld();
        }
    }

    private void setupInitialLanguages() {
        // Saved server codes map back to Language values; codes with no match are dropped.
        final List<String> languages = mSearchFilters.getLanguages();
        Language l;
        for (String language : languages) {
            l = Language.getLanguageForServerCode(language);
            if (l != null) {
                mSelectedLanguages.add(l);
            }
        }

        setupAddLanguageButton(mSelectedLanguages);
    }

    private void setupAddLanguageButton(Set<Language> selectedLanguages) {
        // With no selection the summary line is hidden rather than showing empty text.
        if (selectedLanguages == null || selectedLanguages.isEmpty()) {
            mLanguagesTextView.setVisibility(View.GONE);
            return;
        }

        final List<String> l = new ArrayList<>(selectedLanguages.size());
        for (Language language : selectedLanguages) {
            l.add(language.getDisplayName());
        }

        // Entries join in display-name order, e.g. English and Spanish give "English, Spanish".
        mLanguagesTextView.setText(TextUtils.join(", ", l));
        mLanguagesTextView.setVisibility(View.VISIBLE);
    }

    /**
     * ArrayAdapter shows each element's toString, which GenderFilter and WantsToMeetFilter
     * override to return their localised labels.
     */
    private <T> void setupSpinnerAdapter(Spinner spinner, List<T> elements) {
        ArrayAdapter<T> adapter = new ArrayAdapter<T>(requireContext(), R.layout.sns_live_filters_spiner_item, elements);
        adapter.setDropDownViewResource(R.layout.sns_live_filters_spiner_drop_down_item);
        spinner.setAdapter(adapter);
    }

    private void saveFilters() {
        // Spinners that were never set up give the fallback values "all" and "any".
        mSearchFilters.setGender(getSelectedGenderFilter());
        mSearchFilters.setWantsToMeet(getSelectedWantsToMeetFilter());
        mSearchFilters.setNearMyAge(mNearMyAgeSwitch.isChecked());

        // Exactly one location scope is stored: country code, region name, or world; any state
        // other than country or region, including nothing checked, counts as world.
        if (mLocationRadioGroup.getCheckedRadioButtonId() == mCountryButton.getId()) {
            mSearchFilters.setCountry(mCountryCode);
            mSearchFilters.setRegion(null);
            mSearchFilters.setWorld(false);
        } else if (mLocationRadioGroup.getCheckedRadioButtonId() == mRegionButton.getId()) {
            mSearchFilters.setCountry(null);
            // Region scope saves the region's name, or null if no region was resolved.
            mSearchFilters.setRegion(mRegion != null ? mRegion.getName() : null);
            mSearchFilters.setWorld(false);
        } else {
            mSearchFilters.setCountry(null);
            mSearchFilters.setRegion(null);
            mSearchFilters.setWorld(true);
        }

        if (mSelectedLanguages != null) {
            final List<String> languages = new ArrayList<>();
            for (Language language : mSelectedLanguages) {
                // Selections are saved as server language codes, the same form
                // setupInitialLanguages reads back.
                languages.add(language.getServerLanguageCode());
            }
            mSearchFilters.setLanguages(languages);
        } else {
            mSearchFilters.setLanguages(Collections.<String>emptyList());
        }
    }

    private String getSelectedGenderFilter() {
        // -1 covers both a missing spinner and a spinner with nothing selected.
        final int selectedPosition = mGenderSpinner != null ? mGenderSpinner.getSelectedItemPosition() : -1;
        if (selectedPosition == -1) {
            return "all";
        } else {
            return mGenders.get(selectedPosition).getGenderFilter();
        }
    }

    /**
     * Matches on the filter value, not the label; with no match the spinner keeps its current
     * selection.
     */
    private void selectGender(String gender) {
        for (int i = 0; i < mGenders.size(); i++) {
            if (mGenders.get(i).getGenderFilter().equals(gender)) {
                mGenderSpinner.setSelection(i);
                return;
            }
        }
    }

    private String getSelectedWantsToMeetFilter() {
        final int selectedPosition = mWantsToMeetSpinner != null ? mWantsToMeetSpinner.getSelectedItemPosition() : -1;
        if (selectedPosition == -1) {
            return "any";
        } else {
            return mWantsToMeetList.get(selectedPosition).getWantsToMeetFilter();
        }
    }

    private void selectWantsToMeetFilter(String genderFilter) {
        // The list is null until initWantsToMeet builds it, which can happen after the gender
        // listener fires; if "any" is not offered the loop finds nothing and the selection stays.
        if (mWantsToMeetList == null || mWantsToMeetList.isEmpty()) {
            return;
        }

        for (int i = 0; i < mWantsToMeetList.size(); i++) {
            if (mWantsToMeetList.get(i).getWantsToMeetFilter().equals(genderFilter)) {
                mWantsToMeetSpinner.setSelection(i);
                return;
            }
        }
    }

    /**
     * Pairs the value saved to the search filters with the label the spinner shows.
     */
    private static class GenderFilter {

        private final String mGenderFilter;
        private final String mGenderString;

        GenderFilter(String genderFilter, String genderString) {
            mGenderFilter = genderFilter;
            mGenderString = genderString;
        }

        @Override
        public String toString() {
            return mGenderString;
        }

        String getGenderFilter() {
            return mGenderFilter;
        }
    }

    /**
     * Pairs a wants-to-meet value stored in the filters with its localised label shown by the
     * spinner adapter.
     */
    private static class WantsToMeetFilter {

        private final String mWantsToMeetFilter;
        private final String mWantsToMeetString;

        WantsToMeetFilter(String wantsToMeetFilter, String wantsToMeetString) {
            mWantsToMeetFilter = wantsToMeetFilter;
            mWantsToMeetString = wantsToMeetString;
        }

        @Override
        public String toString() {
            return mWantsToMeetString;
        }

        String getWantsToMeetFilter() {
            return mWantsToMeetFilter;
        }
    }

    /**
     * Resets the wants-to-meet selection to "any" whenever the selected gender changes.
     */
    private class GenderChangeListener implements AdapterView.OnItemSelectedListener {

        /**
         * The position seen last, so a repeat callback for the same item does not reset
         * wants-to-meet.
         */
        private int mLastPosition;

        GenderChangeListener(int initialLastPosition) {
            mLastPosition = initialLastPosition;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Resets only when the position actually changes; the first callback at the seeded
            // position leaves the saved choice alone.
            if (mLastPosition != position) {
                selectWantsToMeetFilter("any");
            }
            mLastPosition = position;
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    /**
     * Implemented by the host context checked in onAttach; onSave receives the same filters object
     * that came in through the arguments.
     */
    interface FiltersListener {

        void onCancel();

        void onSave(SnsSearchFilters filters);
    }
}
