/*
 * Builds and runs a profile search from a form of labels, checkboxes and slider dialogs. Each
 * row's click handler opens a dialog seeded from the row's current label or from the activity's
 * numeric filter fields, and hands the result to an app.core listener. onSearchClick checks the
 * min/max pairs and turns every non-default filter into a string map. It broadcasts a
 * before-search action, shows the loading view, and subscribes SearchResultCallback handlers to
 * the API's userSearch call. onResetClick puts the fields and labels back to their unset state.
 */
package com.dratatia.miratia.ui;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

import com.dratatia.miratia.R;

import app.core.AgeDialogListener;
import app.core.AgeSeekListener;
import app.core.AgeStepListener;
import app.core.LambdaObserver;
import app.core.ChoiceSelectListener;
import app.core.MeasurementDialogListener;
import app.core.MeasurementSeekListener;
import app.core.MultiChoiceListener;
import app.core.NameDialogListener;
import app.core.SearchResultCallback;
import app.core.SliderStepListener;
import app.core.UserFormatter;
import app.core.InsetsPaddingListener;
import androidx.core.view.ViewCompat;
import com.dratatia.miratia.singleton.SharedCurrentLocation;
import com.miratia.api.data.Location;
import app.core.AppUiUtils;

@SuppressLint("InflateParams")
public class SearchProfileActivity extends BaseActivity {
    /*
     * Constants
     */
    public static final int DEFAULT_INT = 0;

    /**
     * Search settings
     */
    public Boolean useMetric;
    /**
     * The search type sent with a name query; it starts as EQUALS in onCreate and onResetClick,
     * and onSearchClick reads it to decide whether the short-name check applies.
     */
    public NameMatch nameMatch;

    public ArrayList selectedItems;
    /**
     * A null age means no bound: onSearchClick sends the key only when the value is set, and the
     * age dialogs open at 35 when it is null.
     */
    public Integer minAge, maxAge;
    /**
     * Zero means unset for heights and weights: validation compares a pair only when both are
     * non-zero, and a zero value is left out of the query.
     */
    public int minHeight, maxHeight;
    public int minWeight, maxWeight;
    /**
     * When null, onSearchClick sends the current location's coordinates as the search point as
     * well as the user's position.
     */
    public Location location;

    /**
     * Loads the layout, tints both buttons, applies insets padding to the scroll view and reads
     * the unit preference used when formatting height and weight readouts.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.searchprofile);
        // The search and reset buttons get the same multiply color filter on their backgrounds.
        Button btn = (Button) findViewById(R.id.search_button);
        btn.getBackground().setColorFilter(0xffce5c00, PorterDuff.Mode.MULTIPLY);

        btn = (Button) findViewById(R.id.reset_button);
        btn.getBackground().setColorFilter(0xffce5c00, PorterDuff.Mode.MULTIPLY);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.scroll_view), new InsetsPaddingListener(1));

        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(this);
        // Defaults to false when the preference has never been stored.
        useMetric = prefs.getBoolean("UsesMetricSystem", false);
        nameMatch = NameMatch.EQUALS;

        // The race row is only made visible here; when the settings manager asks to hide race, the
        // row keeps the visibility the layout gives it.
        if (!settingsManager.shouldHideRace())
            findViewById(R.id.race).setVisibility(View.VISIBLE);
    }

    /**
     * Maps each name match mode to the integer onSearchClick sends as nameSearchType, so EQUALS
     * goes out as "0", CONTAINS as "1" and STARTWITH as "2".
     */
    public enum NameMatch {
        EQUALS(0), CONTAINS(1), STARTWITH(2);

        /**
         * The wire value, which is independent of ordinal() even though the two happen to match
         * now.
         */
        private final int id;

        NameMatch(int id) {
            this.id = id;
        }

        public int getValue() {
            return id;
        }
    }

    /**
     * Offers "Any Time" followed by every LastActive entry, preselecting the entry that matches
     * the current label, ignoring case.
     */
    public void onLastActiveClick(View view) {
        // show a popup list for the last active
        final TextView tview = (TextView) findViewById(R.id.search_lastActive);
        // Stays 0, which is "Any Time", when the label matches no array entry.
        int defaultItem = 0;

        ArrayList<String> choices = new ArrayList<>();
        choices.add("Any Time");
        for (int i = 0; i < getResources()
                .getStringArray(R.array.LastActive).length; i++) {
            choices.add(getResources().getStringArray(
                                R.array.LastActive)[i]);
            if (getResources()
                    .getStringArray(R.array.LastActive)[i]
                    .equalsIgnoreCase(tview.getText()
                            .toString())) {
                // The list starts with "Any Time", so array index i sits at list position i + 1; a
                // label equal to the array's first entry selects position 1.
                defaultItem = i + 1;
            }
        }

        // This same array goes to the dialog and to ChoiceSelectListener, so the positions the
        // listener receives line up with these strings.
        final String[] laChoices = choices
                .toArray(new String[choices.size()]);

        AlertDialog.Builder builder = new AlertDialog.Builder(
                this);
        builder.setTitle(R.string.last_active_title);
        builder.setSingleChoiceItems(laChoices,
                defaultItem, new ChoiceSelectListener(tview, laChoices, 2));
        AlertDialog laDialog = builder.create();
        laDialog.show();
    }

    /**
     * Starts the location picker through the parent activity with request code 100, so the result
     * is delivered to the parent's onActivityResult and not to this activity.
     */
    public void onLocationClick(View view) {
        Intent intent = new Intent(this, LocationsActivity.class);
        getParent().startActivityForResult(intent, 100);
    }

    /**
     * Opens a multi-choice list of LookingFor entries, with each entry already named in the
     * current label shown as checked.
     */
    public void onLookingForClick(View view) {
        final String[] profileTypes = getResources().getStringArray(R.array.LookingFor);
        // All entries start unchecked, which is what the dialog shows when the label is empty.
        boolean selectedValues[] = new boolean[profileTypes.length];

        final ArrayList<String> selectedItemList = new ArrayList<>();

        TextView tview = (TextView) findViewById(R.id.search_lookingfor);

        if (tview.getText().toString().length() != 0) {
            // The label is read as a ", "-separated list; a label such as "All" that matches no
            // entry leaves every box unchecked.
            String[] tokens = TextUtils.split(tview.getText()
                    .toString(), ", ");
            Collections.addAll(selectedItemList, tokens);

            // Traverse the entire list
            for (int i = 0; i < profileTypes.length; i++) {
                selectedValues[i] = selectedItemList
                        .contains(profileTypes[i]);
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.select_looking_for);

        // The dialog and MultiChoiceListener are given the same selectedValues array, so both see
        // the checks the user toggles.
        builder.setMultiChoiceItems(profileTypes, selectedValues,
                new MultiChoiceListener(selectedValues, profileTypes, tview, 1));

        AlertDialog lfDialog = builder.create();
        lfDialog.show();
    }

    /**
     * Shows an 18 to 100 slider for the upper age bound, with Set and Clear buttons that share one
     * AgeDialogListener.
     */
    public void onMaxAgeClick(View view) {
        int defaultValue;
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View pickerView = inflater.inflate(R.layout.slider, null);

        // Slider is 18 [0] - 100 [82]
        final SeekBar seekBar = (SeekBar) pickerView
                .findViewById(R.id.seekBar);

        // An unset maximum opens the slider at 35, the same default the minimum dialog uses.
        if (maxAge == null)
            defaultValue = 35;
        else
            defaultValue = maxAge.intValue();

        final TextView textView = (TextView) pickerView
                .findViewById(R.id.slider_readout);
        textView.setText(String.format(Locale.getDefault(), "%d",
                defaultValue));

        // The SeekBar progress is always relative to 0, so we fudge it to
        // match real numbers
        seekBar.setMax(82);
        // Progress is the age minus 18: a maxAge of 40 opens at progress 22, and an unset one
        // opens at 17.
        seekBar.setProgress(defaultValue - 18);

        // Keep the readout in step with the slider
        seekBar.setOnSeekBarChangeListener(new AgeSeekListener(2, textView));

        Button minus = (Button) pickerView.findViewById(R.id.slider_minus);
        minus.setOnClickListener(new AgeStepListener(seekBar, 3));

        Button plus = (Button) pickerView.findViewById(R.id.slider_plus);
        plus.setOnClickListener(new AgeStepListener(seekBar, 0));

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(pickerView);
        builder.setTitle(R.string.maximum_age);
        // The positive and negative buttons both go to this one listener, which receives the
        // button pressed in its onClick call.
        DialogInterface.OnClickListener buttonListener = new AgeDialogListener(this, seekBar, 0);
        builder.setPositiveButton(R.string.set,
                buttonListener);
        builder.setNegativeButton(R.string.clear_btn,
                buttonListener);

        AlertDialog age_dialog = builder.create();
        age_dialog.show();
    }

    /**
     * Delegates to showHeightDialog with isMin false, seeded from the current maxHeight.
     */
    public void onMaxHeightClick(View view) {
        TextView tview = (TextView) findViewById(R.id.search_maxHeight);
        showHeightDialog(getString(R.string.maximum_height), maxHeight, tview, false);
    }

    /**
     * Delegates to showWeightDialog with isMin false, seeded from the current maxWeight.
     */
    public void onMaxWeightClick(View view) {
        TextView tview = (TextView) findViewById(R.id.search_maxWeight);
        showWeightDialog(getString(R.string.maximum_weight), maxWeight, tview, false);
    }

    /**
     * The same 18 to 100 slider as onMaxAgeClick, but seeded from minAge and built with the
     * minimum-side codes for its seek, step and dialog listeners.
     */
    public void onMinAgeClick(View view) {
        int defaultValue;
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View pickerView = inflater.inflate(R.layout.slider, null);

        // Slider is 18 [0] - 100 [82]
        final SeekBar seekBar = (SeekBar) pickerView
                .findViewById(R.id.seekBar);

        if (minAge == null)
            defaultValue = 35;
        else
            defaultValue = minAge.intValue();

        final TextView textView = (TextView) pickerView
                .findViewById(R.id.slider_readout);
        textView.setText(String.format(Locale.getDefault(), "%d",
                defaultValue));

        // The SeekBar progress is always relative to 0, so we fudge it to
        // match real numbers
        seekBar.setMax(82);
        // For example, a minAge of 21 opens at progress 3; an unset one opens at 35, progress 17.
        seekBar.setProgress(defaultValue - 18);

        // Keep the readout in step with the slider
        seekBar.setOnSeekBarChangeListener(new AgeSeekListener(1, textView));

        Button minus = (Button) pickerView.findViewById(R.id.slider_minus);
        minus.setOnClickListener(new AgeStepListener(seekBar, 1));

        Button plus = (Button) pickerView.findViewById(R.id.slider_plus);
        plus.setOnClickListener(new AgeStepListener(seekBar, 2));

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(pickerView);
        builder.setTitle(R.string.minimum_age);
        DialogInterface.OnClickListener buttonListener = new AgeDialogListener(this, seekBar, 1);
        builder
                .setPositiveButton(R.string.set,
                        buttonListener);
        builder.setNegativeButton(R.string.clear_btn,
                buttonListener);

        AlertDialog age_dialog = builder.create();
        age_dialog.show();
    }

    /**
     * Delegates to showHeightDialog with isMin true, seeded from the current minHeight.
     */
    public void onMinHeightClick(View view) {
        TextView tview = (TextView) findViewById(R.id.search_minHeight);
        showHeightDialog(getString(R.string.minimum_height), minHeight, tview, true);
    }

    /**
     * Delegates to showWeightDialog with isMin true, seeded from the current minWeight.
     */
    public void onMinWeightClick(View view) {
        TextView tview = (TextView) findViewById(R.id.search_minWeight);
        showWeightDialog(getString(R.string.minimum_weight), minWeight, tview, true);
    }

    /**
     * Edits the name filter in a free-text dialog prefilled with the current label.
     */
    public void onNameClick(View view) {
        TextView tview = (TextView) findViewById(R.id.search_Name);

        EditText editText = new EditText(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.enter_a_profile_name);
        editText.setText(tview.getText());
        builder.setView(editText);

        // The OK and Clear listeners are built from the same two views passed in opposite order.
        builder.setPositiveButton("OK", new NameDialogListener(this, tview, editText));
        builder.setNegativeButton(R.string.clear_btn, new NameDialogListener(this, editText, tview));

        Dialog dialog = builder.create();
        // Asks for the soft keyboard to be shown as soon as the dialog appears, so the user can
        // type straight away.
        dialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();
    }

    /**
     * Lists the NameSearchTypes strings and preselects the one equal to the current label,
     * ignoring case.
     */
    public void onNameTypeClick(View view) {
        // show a popup list for the name type
        final TextView tview = (TextView) findViewById(R.id.search_NameType);
        // This local shadows the nameMatch field and only holds the preselected position; this
        // method never changes the field.
        int nameMatch = 0;

        final String[] nwChoices = getResources().getStringArray(
                R.array.NameSearchTypes);
        for (int i = 0; i < nwChoices.length; i++)
            if (nwChoices[i].equalsIgnoreCase(tview.getText().toString()))
                nameMatch = i;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.select_your_search_type);
        // SearchTypeListener receives this activity, the label and the choices.
        builder.setSingleChoiceItems(nwChoices, nameMatch, new SearchTypeListener(this, tview, nwChoices));

        AlertDialog leDialog = builder.create();
        leDialog.show();
    }

    /**
     * Builds the ethnicity list with "All" in place of the Races array's first entry, preselecting
     * the entry that matches the label.
     */
    public void onRaceClick(View view) {
        final TextView tview = (TextView) findViewById(R.id.search_race);
        int defaultItem = 0;

        ArrayList<String> choices = new ArrayList<>();
        choices.add("All");
        // The loop starts at 1, so array entry 0 is replaced by "All" and array index i is also
        // list position i; a label equal to Races[2] selects position 2.
        for (int i = 1; i < getResources()
                .getStringArray(R.array.Races).length; i++) {
            choices.add(getResources().getStringArray(
                                R.array.Races)[i]);
            if (getResources()
                    .getStringArray(R.array.Races)[i]
                    .equalsIgnoreCase(tview.getText()
                            .toString())) {
                defaultItem = i;
            }
        }

        final String[] optionsChoices = choices
                .toArray(new String[choices.size()]);

        AlertDialog.Builder builder = new AlertDialog.Builder(
                this);
        builder.setTitle(R.string.select_ethnicity);
        builder.setSingleChoiceItems(optionsChoices,
                defaultItem, new ChoiceSelectListener(tview, optionsChoices, 0));
        AlertDialog leDialog = builder.create();
        leDialog.show();
    }

    /**
     * Clears every filter field and sets each label back to the text that onSearchClick treats as
     * no filter, such as "All" or "Any Time" or an empty name.
     */
    public void onResetClick(View view) {
        selectedItems = null;

        // Kept in step with the name type label set to R.string.equals below.
        nameMatch = NameMatch.EQUALS;
        location = null;
        // Ages go back to null and heights and weights to 0, the unset markers that validation and
        // query building test for.
        minAge = maxAge = null;
        minHeight = maxHeight = minWeight = maxWeight = 0;

        ((TextView) findViewById(R.id.search_location))
                .setText(R.string.current_location);
        ((TextView) findViewById(R.id.search_NameType))
                .setText(R.string.equals);
        ((TextView) findViewById(R.id.search_Name)).setText(null);
        ((TextView) findViewById(R.id.search_minAge)).setText(null);
        ((TextView) findViewById(R.id.search_maxAge)).setText(null);
        ((TextView) findViewById(R.id.search_minHeight)).setText(null);
        ((TextView) findViewById(R.id.search_maxHeight)).setText(null);
        ((TextView) findViewById(R.id.search_minWeight)).setText(null);
        ((TextView) findViewById(R.id.search_maxWeight)).setText(null);
        ((TextView) findViewById(R.id.search_race))
                .setText(R.string.all);
        ((TextView) findViewById(R.id.search_status))
                .setText(R.string.all);
        ((TextView) findViewById(R.id.search_type))
                .setText(R.string.all);
        ((TextView) findViewById(R.id.search_lookingfor))
                .setText(R.string.all);
        ((TextView) findViewById(R.id.search_lastActive))
                .setText(R.string.any_time);
        ((TextView) findViewById(R.id.search_signup))
                .setText(R.string.any_time);

        ((CheckBox) findViewById(R.id.search_photoOnly)).setChecked(false);
        ((CheckBox) findViewById(R.id.search_onlineOnly)).setChecked(false);
        ((CheckBox) findViewById(R.id.search_traveling)).setChecked(false);
    }

    /**
     * Hides the keyboard, checks the min/max pairs in order, then builds the option map and starts
     * the search.
     */
    public void onSearchClick(View view) {
        // Ensure keyboard is gone
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Each check runs only while valid is still true, so the user sees at most one error
        // message, the first one that fails.
        boolean valid = true;
        // One message dialog is created up front and reused, with its message replaced by
        // whichever check fails.
        AlertDialog alert = AppUiUtils.createMessageDialog(this,
                getString(R.string.app_name),
                getString(R.string.error_occurred));

        // Name Error
        TextView tview = (TextView) findViewById(R.id.search_Name);
        // The length rule applies only to partial matches; EQUALS accepts a name of any length.
        if (nameMatch == NameMatch.CONTAINS || nameMatch == NameMatch.STARTWITH) {
            String name = tview.getText().toString();
            // An empty name passes, since it means no name filter; "ab" fails and "abc" passes.
            if (!name.isEmpty() && name.length() < 3) {
                alert.setMessage(getString(R.string.search_name_error_msg));
                alert.show();
                valid = false;
            }
        }

        // Age Error
        if (valid && minAge != null && maxAge != null) {
            // Equal bounds pass, and the check is skipped unless both ages are set.
            if (minAge.intValue() > maxAge.intValue()) {
                alert.setMessage(getString(R.string.search_age_error_msg));
                alert.show();
                valid = false;
            }
        }

        // Height Error
        if (valid && (minHeight != 0 && maxHeight != 0)) {
            // Runs only when both heights are non-zero, because 0 means unset.
            if (minHeight > maxHeight) {
                alert.setMessage(getString(R.string.search_height_error_msg));
                alert.show();
                valid = false;
            }
        }

        // Weight Error
        if (valid && (minWeight != 0 && maxWeight != 0)) {
            // Runs only when both weights are non-zero, because 0 means unset.
            if (minWeight > maxWeight) {
                alert.setMessage(getString(R.string.search_weight_error_msg));
                alert.show();
                valid = false;
            }
        }

        if (valid) {
            // Only filters that differ from their default go into the map, so an untouched form
            // sends an empty map.
            HashMap<String, String> opts = new HashMap<>();
            tview = (TextView) findViewById(R.id.search_Name);
            if (tview.getText().length() != 0) {
                opts.put("name", tview.getText().toString());
                // The search type is sent only together with a name, as the enum's integer value.
                opts.put("nameSearchType", String.valueOf(nameMatch.getValue()));
            }
            if (minAge != null)
                opts.put("minAge", String.valueOf(minAge));
            if (maxAge != null)
                opts.put("maxAge", String.valueOf(maxAge));
            // Heights and weights are sent as the stored ints; a zero is left out.
            if (minHeight != 0)
                opts.put("minHeight", String.valueOf(minHeight));
            if (maxHeight != 0)
                opts.put("maxHeight", String.valueOf(maxHeight));
            if (minWeight != 0)
                opts.put("minWeight", String.valueOf(minWeight));
            if (maxWeight != 0)
                opts.put("maxWeight", String.valueOf(maxWeight));

            tview = (TextView) findViewById(R.id.search_race);
            // Labels still showing their default text, compared ignoring case, are left out;
            // otherwise the label text itself is sent as the value.
            if (tview.getText() != null
                    && !tview.getText().toString()
                    .equalsIgnoreCase("All"))
                opts.put("race", tview.getText().toString());

            tview = (TextView) findViewById(R.id.search_status);
            if (tview.getText() != null
                    && !tview.getText().toString()
                    .equalsIgnoreCase("All"))
                opts.put("status", tview.getText().toString());

            tview = (TextView) findViewById(R.id.search_type);
            if (tview.getText() != null
                    && !tview.getText().toString()
                    .equalsIgnoreCase("All"))
                opts.put("iAm", tview.getText().toString());

            tview = (TextView) findViewById(R.id.search_lookingfor);
            if (tview.getText() != null
                    && !tview.getText().toString()
                    .equalsIgnoreCase("All"))
                opts.put("lookingFor", tview.getText().toString());

            // Last-active and signup use "Any Time" rather than "All" as their no-filter text.
            tview = (TextView) findViewById(R.id.search_lastActive);
            if (tview.getText() != null
                    && !tview.getText().toString()
                    .equalsIgnoreCase("Any Time"))
                opts.put("lastActive", tview.getText().toString());

            tview = (TextView) findViewById(R.id.search_signup);
            if (tview.getText() != null
                    && !tview.getText().toString()
                    .equalsIgnoreCase("Any Time"))
                opts.put("signup", tview.getText().toString());

            // Checkboxes add "true" only when checked; unchecked boxes send nothing.
            CheckBox chkBox = (CheckBox) findViewById(R.id.search_photoOnly);
            if (chkBox.isChecked())
                opts.put("photosOnly", String.valueOf(true));
            chkBox = (CheckBox) findViewById(R.id.search_onlineOnly);
            if (chkBox.isChecked())
                opts.put("onlineOnly", String.valueOf(true));
            chkBox = (CheckBox) findViewById(R.id.search_traveling);
            if (chkBox.isChecked())
                opts.put("traveling", String.valueOf(true));

            // Prepare for the Search
            Intent intent = new Intent("com.dratatia.miratia.search.action.BEFORE_SEARCH");
            // Setting the package limits the broadcast to receivers in that application package.
            intent.setPackage("com.dratatia.miratia");
            sendBroadcast(intent);

            // Indicate We're doing something
            showLoadingView();

            // The three callbacks share this activity and differ only by their integer code.
            LambdaObserver observer = new LambdaObserver(new SearchResultCallback(this, 0),
                    new SearchResultCallback(this, 1), new SearchResultCallback(this, 2));
            // The first pair of coordinates is always the current location; the second pair is the
            // picked location, or the current location again when none was picked.
            storeOwner.api.userSearch(SharedCurrentLocation.getInstance().getLatitude(),
                    SharedCurrentLocation.getInstance().getLongitude(),
                    (location != null) ? location.getLatitude() : SharedCurrentLocation.getInstance().getLatitude(),
                    (location != null) ? location.getLongitude() : SharedCurrentLocation.getInstance().getLongitude(), opts)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(observer);
            // The observer is added to disposables so the subscription is kept with the activity's
            // other subscriptions.
            disposables.add(observer);
        }
    }

    /**
     * Same layout as the last-active picker, using the Signup array with "Any Time" at position 0.
     */
    public void onSignupClick(View view) {
        // show a popup list for the signup
        final TextView tview = (TextView) findViewById(R.id.search_signup);
        int defaultItem = 0;

        ArrayList<String> choices = new ArrayList<>();
        choices.add("Any Time");
        for (int i = 0; i < getResources()
                .getStringArray(R.array.Signup).length; i++) {
            choices.add(getResources().getStringArray(
                    R.array.Signup)[i]);
            if (getResources()
                    .getStringArray(R.array.Signup)[i]
                    .equalsIgnoreCase(tview.getText()
                            .toString())) {
                // The array is read from index 0 behind the prepended "Any Time", hence the + 1
                // offset.
                defaultItem = i + 1;
            }
        }

        final String[] laChoices = choices
                .toArray(new String[choices.size()]);

        AlertDialog.Builder builder = new AlertDialog.Builder(
                this);
        builder.setTitle(R.string.signup_title);
        builder.setSingleChoiceItems(laChoices, defaultItem, new ChoiceSelectListener(tview, laChoices, 3));
        AlertDialog laDialog = builder.create();
        laDialog.show();
    }

    /**
     * Same layout as the race picker: "All" replaces Status[0], so array index and list position
     * are equal.
     */
    public void onStatusClick(View view) {
        final TextView tview = (TextView) findViewById(R.id.search_status);
        int defaultItem = 0;

        ArrayList<String> choices = new ArrayList<>();
        choices.add("All");
        for (int i = 1; i < getResources()
                .getStringArray(R.array.Status).length; i++) {
            choices.add(getResources().getStringArray(
                                R.array.Status)[i]);
            if (getResources()
                    .getStringArray(R.array.Status)[i]
                    .equalsIgnoreCase(tview.getText()
                            .toString())) {
                defaultItem = i;
            }
        }

        final String[] optionsChoices = choices
                .toArray(new String[choices.size()]);

        AlertDialog.Builder builder = new AlertDialog.Builder(
                this);
        builder.setTitle(R.string.select_relationship_status);
        builder.setSingleChoiceItems(optionsChoices,
                defaultItem, new ChoiceSelectListener(tview, optionsChoices, 1));
        AlertDialog leDialog = builder.create();
        leDialog.show();
    }

    /**
     * Same flow as onLookingForClick for the Iam array and the type label, built with
     * MultiChoiceListener code 0.
     */
    public void onTypeClick(View view) {
        final String[] profileTypes = getResources().getStringArray(R.array.Iam);
        boolean selectedValues[] = new boolean[profileTypes.length];

        final ArrayList<String> selectedItemList = new ArrayList<>();
        TextView tview = (TextView) findViewById(R.id.search_type);

        // An empty label leaves every box unchecked; otherwise entries named in the ", "-separated
        // label start checked.
        if (tview.getText().toString().length() != 0) {
            String[] tokens = TextUtils.split(tview.getText()
                    .toString(), ", ");
            Collections.addAll(selectedItemList, tokens);

            // Traverse the entire list
            for (int i = 0; i < profileTypes.length; i++) {
                selectedValues[i] = selectedItemList
                        .contains(profileTypes[i]);
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.select_types);

        builder.setMultiChoiceItems(profileTypes, selectedValues,
                new MultiChoiceListener(selectedValues, profileTypes, tview, 0));

        AlertDialog tyDialog = builder.create();
        tyDialog.show();
    }

    /**
     * Shows a height slider for one bound; Set and Clear both go to a MeasurementDialogListener
     * that gets isMin, the readout, the slider and the row label.
     */
    public final void showHeightDialog(String title, int height, TextView tview, boolean isMin) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View pickerView = inflater.inflate(R.layout.slider, null);
        // Progress is the height minus 48: an unset height opens at 21, which is 69, and a stored
        // 72 opens at 24.
        int defaultValue = (height == 0) ? 21 : (height - 48);

        // Slider progress 0 - 36 shows heights 48 - 84
        final TextView textView = (TextView) pickerView.findViewById(R.id.slider_readout);
        // Adds the 48 offset back, so the first readout matches the slider's start position and is
        // formatted in the user's chosen units.
        int textHeight = defaultValue + 48;
        textView.setText(UserFormatter.formatHeight(textHeight, useMetric));

        final SeekBar seekBar = (SeekBar) pickerView.findViewById(R.id.seekBar);

        // A one-element array gives the seek listener a mutable flag; a new one is created, set to
        // false, each time the dialog opens.
        final boolean[] mFormatChanged = { false };

        seekBar.setMax(36);
        seekBar.setProgress(defaultValue);
        // The height dialog passes code 0 to the seek listener and 2 and 3 to the step buttons;
        // the weight dialog uses 1, then 0 and 1.
        seekBar.setOnSeekBarChangeListener(new MeasurementSeekListener(this, mFormatChanged, textView, 0));

        Button minus = (Button) pickerView.findViewById(R.id.slider_minus);
        minus.setOnClickListener(new SliderStepListener(this, seekBar, textView, 2));

        Button plus = (Button) pickerView.findViewById(R.id.slider_plus);
        plus.setOnClickListener(new SliderStepListener(this, seekBar, textView, 3));

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(pickerView);
        builder.setTitle(title);

        DialogInterface.OnClickListener buttonListener = new MeasurementDialogListener(this, isMin, textView,
                seekBar, tview, 1);
        builder.setPositiveButton(R.string.set,
                buttonListener);
        builder.setNegativeButton(R.string.clear_btn,
                buttonListener);

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Weight version of showHeightDialog, built on an offset of 100 instead of 48 and passing code
     * 0 to MeasurementDialogListener.
     */
    public final void showWeightDialog(String title, int weight, TextView tview, boolean isMin) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View pickerView = inflater.inflate(R.layout.slider, null);
        // An unset weight opens at progress 125, which is 225; a stored 180 opens at progress 80.
        int defaultValue = (weight == 0) ? 125 : (weight - 100);

        final TextView textView = (TextView) pickerView.findViewById(R.id.slider_readout);
        int textWeight = defaultValue + 100;
        // The first readout is progress plus 100, formatted in the units read from preferences.
        textView.setText(UserFormatter.formatWeight(textWeight, useMetric));

        final SeekBar seekBar = (SeekBar) pickerView.findViewById(R.id.seekBar);

        seekBar.setMax(500); // slider progress 0 - 500 shows weights 100 - 600
        seekBar.setProgress(defaultValue);

        // Like the height dialog, each weight dialog starts with its own flag set to false.
        final boolean[] mFormatChanged = { false };

        seekBar.setOnSeekBarChangeListener(new MeasurementSeekListener(this, mFormatChanged, textView, 1));

        Button minus = (Button) pickerView.findViewById(R.id.slider_minus);
        minus.setOnClickListener(new SliderStepListener(this, seekBar, textView, 0));

        Button plus = (Button) pickerView.findViewById(R.id.slider_plus);
        plus.setOnClickListener(new SliderStepListener(this, seekBar, textView, 1));

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(pickerView);
        builder.setTitle(title);

        DialogInterface.OnClickListener buttonListener = new MeasurementDialogListener(this, isMin, textView,
                seekBar, tview, 0);
        builder.setPositiveButton(R.string.set,
                buttonListener);
        builder.setNegativeButton(R.string.clear_btn,
                buttonListener);

        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
