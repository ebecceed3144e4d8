/*
 * Keeps the Parse session token in memory and in private SharedPreferences, so it survives
 * restarts; a read falls back to the stored value when the in-memory copy is empty.
 */
package io.wondrous.sns.api.parse.auth;

import android.content.Context;
import android.content.SharedPreferences;

public class ParseTokenHolder {

    private static final String PREFS = "parsetokenholder";
    private static final String KEY = "token";

    private final SharedPreferences mPreferences;
    private String mToken;

    public ParseTokenHolder(Context context) {
        mPreferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void setParseToken(String token) {
        mToken = token;
        mPreferences.edit().putString(KEY, mToken).commit();
    }

    public String getParseToken() {
        // A null cache, including after clear, causes a preference read on every call.
        if (null == mToken) {
            mToken = mPreferences.getString(KEY, null);
        }
        return mToken;
    }

    public void clear() {
        setParseToken(null);
    }
}
