// Part of the stand-in for the Parse LiveQuery client (com.parse.livequery), not the real library:
// what it needs of the Parse client's package-private API.
package com.parse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Parse client's application id, client key and session, a query's class and conditions as the
 * LiveQuery protocol sends them, and the objects of its events.
 */
public final class LiveQueryCoding {

    private LiveQueryCoding() {
    }

    public static String applicationId() {
        return ParsePlugins.get().applicationId();
    }

    public static String clientKey() {
        return ParsePlugins.get().clientKey();
    }

    public static String sessionToken() {
        ParseUser user = ParseUser.getCurrentUser();
        return user == null ? null : user.getSessionToken();
    }

    /** {"className": ..., "where": {...}} of the query. */
    public static JSONObject query(ParseQuery<?> query) throws JSONException {
        JSONObject rest = query.getBuilder().build().toJSON(PointerEncoder.get());
        return new JSONObject().put("className", rest.getString("className")).put("where", rest.optJSONObject("where") == null ? new JSONObject() : rest.getJSONObject("where"));
    }

    /** The object of an event, as the registered subclass of its class. */
    public static <T extends ParseObject> T object(JSONObject json) throws JSONException {
        return ParseObject.fromJSON(json, json.getString("className"), ParseDecoder.get());
    }
}
