/*
 * Common base for the Parse-backed models in this package, adding two families of field readers on
 * top of ParseObject. The getSafe* readers check has(key) first and fall back to false, 0 or null.
 * The require* readers wrap a lookup and throw with the key name when the result is null.
 * Subclasses build their typed getters from these, and a local-datastore fetch pair returns loaded
 * objects directly, with the blocking form waiting on the task form.
 */
package io.wondrous.sns.api.parse.model;

import bolts.Task;

import com.meetme.util.Objects;
import com.parse.Hoist;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;

import io.wondrous.sns.api.parse.ParseClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

public abstract class BaseSnsObject extends ParseObject {

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        sb.append(getClassName());
        sb.append("{id=").append(getObjectId());
        // An object holding only a pointer prints just its class and id, as X{id=...; data
        // unavailable}.
        if (!isDataAvailable()) {
            sb.append("; data unavailable");
        }
        else {
            List<String> keys = new ArrayList<>(keySet());
            // ACL is left out, and the keys are sorted so fields print in a fixed order, e.g.
            // X{id=..., a=1, b=2}.
            keys.remove("ACL");
            Collections.sort(keys);

            for (int i = 0; i < keys.size(); i++) {
                String key = keys.get(i);
                sb.append(", ").append(key).append("=").append(get(key));
            }
        }
        return sb.append("}").toString();
    }

    public <T extends BaseSnsObject> T fetchIfNeededFromLocalDatastore(ParseClient client) throws ParseException {
        return Hoist.wait(fetchIfNeededFromLocalDatastoreInBackground(client));
    }

    public <T extends BaseSnsObject> Task<T> fetchIfNeededFromLocalDatastoreInBackground(ParseClient client) {
        // Loaded data short-circuits to an already-completed task, so no datastore read happens.
        if (isDataAvailable()) {
            return Task.forResult((T) this);
        }
        return Hoist.fetchFromLocalDatastoreAsync(client, this);
    }

    public boolean getSafeBoolean(String key) {
        // A key absent from the object yields false; the int and long readers below return 0 the
        // same way.
        return has(key) ? getBoolean(key) : false;
    }

    public int getSafeInt(String key) {
        return has(key) ? getInt(key) : 0;
    }

    public long getSafeLong(String key) {
        return has(key) ? getLong(key) : 0;
    }

    public <T extends ParseObject> T getSafeParseObject(String key) {
        return has(key) ? (T) this.getParseObject(key) : null;
    }

    public Date getSafeDate(String key) {
        return has(key) ? this.getDate(key) : null;
    }

    public String getSafeString(String key) {
        return has(key) ? this.getString(key) : null;
    }

    public String getAsString(String key) {
        // Any stored value is turned into text by concatenation, so a stored number 5 becomes "5".
        return has(key) ? this.get(key) + "" : null;
    }

    public Map getSafeMap(String key) {
        return has(key) ? this.getMap(key) : null;
    }

    public String requireString(final String key) {
        // Fails when getSafeString returns null for an absent key, with the key name in the
        // message.
        return Objects.requireNonNull(getSafeString(key), "Required string '" + key + "' is not present.");
    }

    public <T extends ParseObject> T requireParseObject(final String key) {
        return Objects.requireNonNull(getSafeParseObject(key), "Required object '" + key + "' is not present.");
    }

    public ParseUser requireParseUser(final String key) {
        // The user, list and date readers go straight to the ParseObject getter without a has(key)
        // check.
        return Objects.requireNonNull(getParseUser(key), "Required ParseUser '" + key + "' is not present.") ;
    }

    public <T> List<T> requireList(final String key) {
        return Objects.requireNonNull(getList(key), "Required list '" + key + "' is not present.");
    }

    public Date requireDate(final String key) {
        return Objects.requireNonNull(getDate(key), "Required date '" + key + "' is not present.");
    }
}
