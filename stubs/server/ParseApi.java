// The live part's Parse server (stubs/parse) as the stand-ins and the tests call it: one request of its REST API.
package com.miratia.stub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import static com.miratia.stub.MiratiaStubServer.GSON;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class ParseApi {
	private ParseApi() { }

	/**
	 * A request to the Parse server at url (its root, e.g. http://127.0.0.1:1337/parse) for the application id, as the user
	 * of the session token, else with the master key, else as nobody; the answer's JSON. An error's answer throws.
	 */
	public static JsonObject call(String url, String appId, String masterKey, String session, String method, String path, Object body) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(url + path).openConnection();
			c.setRequestMethod(method);
			c.setRequestProperty("X-Parse-Application-Id", appId);
			if (session != null) c.setRequestProperty("X-Parse-Session-Token", session);
			else if (masterKey != null) c.setRequestProperty("X-Parse-Master-Key", masterKey);
			if (body != null) {
				c.setDoOutput(true);
				c.setRequestProperty("Content-Type", "application/json");
				try (OutputStream os = c.getOutputStream()) { os.write(GSON.toJson(body).getBytes(UTF_8)); }
			}
			try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
				JsonObject answer = JsonParser.parseString(new String(in.readAllBytes(), UTF_8)).getAsJsonObject();
				if (c.getResponseCode() >= 400) throw new IllegalStateException("Parse " + method + " " + path + ": " + answer);
				return answer;
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
