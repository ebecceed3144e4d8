/*
 * Reads and writes app settings, account credentials and session values in the default
 * SharedPreferences, which every method reaches through the prefs field. Getters supply defaults
 * when keys are absent. Setters write through an editor with apply or through
 * PreferenceUtils.putBoolean. getAccountPassword also migrates the stored password: a value
 * without the GCM: prefix that EncryptionHelper can decrypt is re-encrypted and written back, then
 * decrypted for the caller. Login status comes from isLoggedOut, UserId, SetupProfile and
 * LoggingIn, which isLoggedIn and getLoginState combine differently.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;

import com.dratatia.miratia.util.EncryptionHelper;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AppPreferences {
    public final SharedPreferences prefs;
    public AppPreferences(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public final String getAccountPassword() {
        SharedPreferences prefs = this.prefs;

        String pass = prefs.getString("AccountPassword", null);
        // An absent key returns null with no migration or write.
        if (pass == null) {
            return null;
        }

        // values not yet in GCM form are decrypted and encrypted again
        String pw;
        String plain;
        // When the legacy decrypt returns null, the stored text passes through unchanged, so a
        // value neither path can read falls to the final decryptString call and nothing is
        // written.
        if (!pass.startsWith("GCM:") && (plain = EncryptionHelper.decryptString(pass)) != null) {
            pw = EncryptionHelper.encryptString(plain);
        } else {
            pw = pass;
        }
        // Reached when encryptString fails on a decrypted legacy value; nothing is written then.
        if (pw == null) {
            return null;
        }

        // Writes only when migration changed the text, so reading an already migrated value causes
        // no write; apply updates memory at once and saves in the background.
        if (!pw.equals(pass)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("AccountPassword", pw).apply();
        }

        if (pw.startsWith("GCM:")) {
            // Drops the four-character GCM: prefix before Base64 decoding.
            String substring = pw.substring(4);
            try {
                // the first 12 bytes are the IV, the rest is the ciphertext
                byte[] bytes = Base64.decode(substring, Base64.DEFAULT);
                byte[] iv = new byte[12];
                // A decoded payload shorter than 12 bytes makes this length negative; that
                // exception, like bad Base64 or a failed tag check, is caught below and yields
                // null.
                byte[] ciphertext = new byte[bytes.length - iv.length];
                System.arraycopy(bytes, 0, iv, 0, iv.length);
                System.arraycopy(bytes, iv.length, ciphertext, 0, ciphertext.length);
                Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                // 128 is the GCM tag length in bits; the tag sits at the end of the ciphertext and
                // doFinal checks it before returning plaintext.
                GCMParameterSpec spec = new GCMParameterSpec(128, iv);
                byte[] bytes1 = "YOUR_AES_KEY_16B".getBytes();
                SecretKeySpec key = new SecretKeySpec(bytes1, "AES");
                // Mode 2 is Cipher.DECRYPT_MODE.
                cipher.init(2, key, spec);
                byte[] plaintext = cipher.doFinal(ciphertext);
                pw = new String(plaintext, StandardCharsets.UTF_8);
                return pw;
            } catch (Exception e) {
                Log.w("sz6", "Unable to decrypt GCM string", e);
                return null;
            }
        }

        // Non-GCM values, including legacy ones that could not be migrated, go through the
        // helper's own decryption.
        return EncryptionHelper.decryptString(pw);
    }

    public final boolean isCcpaOptedOut() {
        SharedPreferences prefs = this.prefs;
        // A missing key and a stored false both yield false.
        boolean contains = prefs.contains("ccpaOptedOut");
        boolean result = false;
        if (contains) {
            result = prefs.getBoolean("ccpaOptedOut", false);
            return result;
        }
        return result;
    }

    public final Location getUserLocation() {
        SharedPreferences prefs = this.prefs;
        String userLocation = prefs.getString("UserLocation", null);
        Location loc = null;
        if (userLocation == null) {
            return loc;
        }

        String storedLocation = prefs.getString("UserLocation", null);
        if (storedLocation != null) {
            // stored as "latitude:longitude:accuracy"
            String[] parts = storedLocation.split(":");
            Location location = new Location("");
            // Parsed as float and then widened by the double setters, so coordinates keep about
            // seven significant digits. Example: 40.7128:-74.006:12.5 gives latitude 40.7128,
            // longitude -74.006 and accuracy 12.5. Fewer than three parts or a non-numeric part
            // throws out of this method uncaught.
            float lat = Float.parseFloat(parts[0]);
            location.setLatitude(lat);

            float lon = Float.parseFloat(parts[1]);
            location.setLongitude(lon);

            float accuracy = Float.parseFloat(parts[2]);
            location.setAccuracy(accuracy);
            return location;
        }
        return loc;
    }

    public final String getApiBaseUrl() {
        String env = prefs.getString("Environment", "production");
        String url;

        // An unset Environment counts as production and stage has its own host. Any other value is
        // spliced into a test host name, so qa yields a host that starts with service.qa and ends
        // in the test domain.
        if ("production".equals(env)) {
            url = "https://service.production.example/service/api/";
        } else if ("stage".equals(env)) {
            url = "https://service.staging.example/service/api/";
        } else {
            url = CollectionUtils2.concat("https://service.", env,
                    ".test.example/service/api/");
        }

        return url;
    }

    public final String getProfilePicRoot() {
        SharedPreferences prefs = this.prefs;
        String root = prefs.getString("ProfilePicRoot", null);

        return root;
    }

    public final int getUserId() {
        SharedPreferences prefs = this.prefs;
        // 0 means no stored user; isLoggedIn and getLoginState both treat it as not logged in.
        int userId = prefs.getInt("UserId", 0);

        return userId;
    }

    public final String getBaseUrl() {
        String env = prefs.getString("Environment", "production");
        String url;

        // Same Environment selection as getApiBaseUrl, mapped to the site root instead of the API
        // path.
        if ("production".equals(env)) {
            url = "https://www.production.example";
        } else if ("stage".equals(env)) {
            url = "https://www.staging.example";
        } else {
            url = CollectionUtils2.concat("https://site.", env,
                    ".test.example/");
        }

        return url;
    }

    public final boolean isGdprApplied() {
        SharedPreferences prefs = this.prefs;
        boolean b = prefs.getBoolean("isGdprApplied", false);

        return b;
    }

    public final boolean isLoggedIn() {
        SharedPreferences prefs = this.prefs;


        // Checks run in order: an explicit logout wins, then a missing UserId, then SetupProfile.
        // Example: UserId 42, not logged out and SetupProfile unset give false here, while
        // getLoginState returns 1 for the same values because it ignores SetupProfile.
        boolean loggedOut = prefs.getBoolean("isLoggedOut", false);
        if (loggedOut) {
            return false;
        }

        int userId = getUserId();
        if (userId == 0) {
            return false;
        }

        boolean profileSetUp = prefs.getBoolean("SetupProfile", false);
        if (profileSetUp) {
            return true;
        }

        return false;
    }

    /**
     * Whether the race field is left out of profiles and search; unset means shown.
     */
    public final boolean shouldHideRace() {
        return this.prefs.getBoolean("shouldHideRace", false);
    }

    public final boolean isSupporter() {
        SharedPreferences prefs = this.prefs;
        boolean b = prefs.getBoolean("IsSupporter", false);

        return b;
    }

    public final void setCcpaOptedOut(boolean optedOut) {
        String name = "ccpaOptedOut";
        SharedPreferences prefs = this.prefs;

        PreferenceUtils.putBoolean(prefs, name, optedOut);
    }

    public final void setLoggedOut(boolean loggedOut) {
        String name = "isLoggedOut";
        SharedPreferences prefs = this.prefs;

        PreferenceUtils.putBoolean(prefs, name, loggedOut);
    }

    public final void setOAuthAccessToken(String accessToken) {
        SharedPreferences prefs = this.prefs;
        SharedPreferences.Editor editor = prefs.edit();

        // Null removes the key rather than storing null, so later reads see it as absent and get
        // their default.
        if (accessToken == null) {
            editor.remove("OAuthAccessToken");
        } else {
            String name = "OAuthAccessToken";
            editor.putString(name, accessToken);
        }
        editor.apply();
    }

    public final void setAccountPassword(String v) {
        // Stored in whatever form encryptString returns; getAccountPassword picks its decryption
        // path by the GCM: prefix.
        String pass = EncryptionHelper.encryptString(v);
        SharedPreferences prefs = this.prefs;

        String name = "AccountPassword";
        prefs.edit().putString(name, pass).apply();
    }

    public final void setSessionId(String sessionId) {
        SharedPreferences prefs = this.prefs;
        SharedPreferences.Editor editor = prefs.edit();

        // Same null-removes-the-key rule as setOAuthAccessToken.
        if (sessionId == null) {
            editor.remove("SessionId");
        } else {
            String name = "SessionId";
            editor.putString(name, sessionId);
        }
        editor.apply();
    }

    public final void markProfileSetup() {
        {
            String name = "SetupProfile";
            SharedPreferences prefs = this.prefs;
            boolean v = true;

            PreferenceUtils.putBoolean(prefs, name, v);
        }
    }

    public final boolean usesMetricSystem() {
        SharedPreferences prefs = this.prefs;
        // Unset means metric here; NavigationMenuAdapter reads the same key with a default of
        // false.
        boolean b = prefs.getBoolean("UsesMetricSystem", true);

        return b;
    }

    public final boolean shouldShowCcpaWarning() {
        SharedPreferences prefs = this.prefs;
        boolean b = prefs.getBoolean("shouldShowCcpaWarning", false);

        return b;
    }

    /**
     * 0 while no account is stored or it logged out, 2 while a login runs, 1 otherwise.
     */
    public final int getLoginState() {
        // The logout and UserId checks come first, so a LoggingIn flag left set has no effect once
        // the user is logged out or has no id.
        if (prefs.getBoolean("isLoggedOut", false) || getUserId() == 0) {
            return 0;
        }
        return prefs.getBoolean("LoggingIn", false) ? 2 : 1;
    }

    public final void setLoggingIn(boolean loggingIn) {
        // Sets the flag that makes getLoginState return 2, but only while the user is not logged
        // out and has a nonzero UserId.
        PreferenceUtils.putBoolean(prefs, "LoggingIn", loggingIn);
    }
}
