/*
 * Checks under Robolectric, with a plain Application as context, that
 * PreferenceHelper.getOptionalBoolean reads the flag back whatever type it was saved as: the
 * string "Off" reads as FALSE and a boolean true saved later under the same key reads as TRUE.
 */
package com.meetme.util.android;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.meetme.util.OptionalBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PreferenceHelperTest {

    @Test
    public void optionalBooleanReadsWhateverTypeWasStored() {
        Context context = RuntimeEnvironment.getApplication();
        // This check must run before anything is saved, so that the missing key has to map to
        // DEFAULT.
        assertEquals(OptionalBoolean.DEFAULT, PreferenceHelper.getOptionalBoolean(context, "flag"));

        PreferenceHelper.savePreference(context, "flag", "Off", false);
        assertEquals(OptionalBoolean.FALSE, PreferenceHelper.getOptionalBoolean(context, "flag"));

        PreferenceHelper.savePreference(context, "flag", true);
        assertEquals(OptionalBoolean.TRUE, PreferenceHelper.getOptionalBoolean(context, "flag"));
    }
}
