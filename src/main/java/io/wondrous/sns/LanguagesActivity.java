/*
 * Reads the offered and the preselected languages from intent extras and shows the offered ones as
 * a multiple-choice list. After every click it turns the checked rows back into languages for the
 * result. Row positions equal indexes in mLanguages, which is what lets checked positions map back
 * to languages. The result is set only on a click, so leaving without one keeps the activity's
 * default canceled result, and pressing Up just finishes.
 */
package io.wondrous.sns;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.wondrous.sns.fragment.SnsActivity;
import io.wondrous.sns.util.Language;

/**
 * Lets the user tick the languages of the live feed filters. The ticked ones go back to the
 * caller as "selected_languages" each time the list changes.
 */
public class LanguagesActivity extends SnsActivity {

    private static final String EXTRA_LANGUAGES = "languages";
    private static final String EXTRA_SELECTED_LANGUAGES = "selected_languages";

    private Language[] mLanguages;

    /**
     * Only builds the Intent; the caller must start it for a result to get the selection back.
     */
    public static Intent startForResult(Context context, Language[] languages, Language[] selectedLanguages) {
        return new Intent(context, LanguagesActivity.class)
                .putExtra(EXTRA_LANGUAGES, languages)
                .putExtra(EXTRA_SELECTED_LANGUAGES, selectedLanguages);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object[] languages = (Object[]) getIntent().getSerializableExtra(EXTRA_LANGUAGES);
        Object[] selected = (Object[]) getIntent().getSerializableExtra(EXTRA_SELECTED_LANGUAGES);
        // copyOf turns the Object[] into a Language[] and throws ArrayStoreException on any
        // element that isn't a Language. With no extra, every Language value is offered.
        mLanguages = languages != null
                ? Arrays.copyOf(languages, languages.length, Language[].class) : Language.values();
        List<Object> selectedList = selected != null ? Arrays.asList(selected) : new ArrayList<>();

        List<String> names = new ArrayList<>();
        for (Language language : mLanguages) {
            names.add(language.getDisplayName());
        }
        ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        for (int i = 0; i < mLanguages.length; i++) {
            // contains compares with equals, and a preselected language that isn't offered is
            // ignored.
            list.setItemChecked(i, selectedList.contains(mLanguages[i]));
        }
        // ListView has already toggled the clicked row when this runs, so the checked positions
        // include the click.
        list.setOnItemClickListener((parent, view, position, id) -> setResult(list.getCheckedItemPositions()));
        setContentView(list);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Example: with mLanguages [A, B, C] and positions 0 and 2 checked, the result is [A, C];
     * positions that were never set read as false.
     */
    private void setResult(SparseBooleanArray checked) {
        List<Language> result = new ArrayList<>();
        for (int i = 0; i < mLanguages.length; i++) {
            if (checked.get(i)) {
                result.add(mLanguages[i]);
            }
        }
        setResult(Activity.RESULT_OK, new Intent().putExtra(EXTRA_SELECTED_LANGUAGES, result.toArray(new Language[0])));
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
