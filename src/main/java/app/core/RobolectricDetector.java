/*
 * Decides once, at class load, whether the code runs under Robolectric. robolectricChecker holds a
 * marker when the lowercased build fingerprint equals "robolectric" exactly, and is null
 * otherwise, including when the fingerprint is null.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import android.os.Build;

import java.util.Locale;

public abstract class RobolectricDetector {

    public static final RobolectricMarker robolectricChecker;

    static {
        String fingerprint;
        RobolectricMarker checker = null;
        fingerprint = Build.FINGERPRINT;
        if (fingerprint != null) {
            String lowerCase = fingerprint.toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
            if (lowerCase.equals("robolectric")) {
                checker = new RobolectricMarker();
            }
        }
        robolectricChecker = checker;
    }
}
