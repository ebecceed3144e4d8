/*
 * Builds measurement consent flags through a FlagFactory bound to the measurement provider
 * authority. Three boolean flags are added with the value true, and only the result of adding the
 * long storage consent support version flag is kept as CONSENT_FLAGS.
 */
package app.core;

import android.net.Uri;

public final class MeasurementConsentFlags implements FlagProvider {
    public static final FlagSet CONSENT_FLAGS;

    static {
        Uri uri = UriFactory.fromAuthority("com.google.android.gms.measurement");
        FlagFactory flagFactory = new FlagFactory(uri, "", "", true, true);
        flagFactory.addFlag("measurement.client.consent_state_v1", true);
        flagFactory.addFlag("measurement.client.3p_consent_state_v1", true);
        flagFactory.addFlag("measurement.service.consent_state_v1_W36", true);
        CONSENT_FLAGS = flagFactory.addLong(203600L, "measurement.service.storage_consent_support_version");
    }
}
