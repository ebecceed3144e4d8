// Stand-in for the outside places search that the venue picker queries (Foursquare's v2 venues/search, through fi.foyt.foursquare.api): the venues it holds, searched by name and distance.
package com.miratia.stub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;

/**
 * Serves {base}/venues/search?ll=lat,lng&query=&limit=&radius= under /places/v2/ of the REST stand-in's server, answering
 * as that API does: meta.code and response.venues (as JSONP when a callback is given), nearest first, each with its
 * distance in metres. The venues come from the "venues" list of the seed; the app reaches them through the setting
 * PlacesRootOverride.
 */
public class PlacesStubServer {
	final List<JsonObject> venues = new ArrayList<>();

	static void mount(HttpServer http, File seed) throws IOException {
		PlacesStubServer s = new PlacesStubServer();
		if (seed.isFile()) {
			JsonObject j = JsonParser.parseString(Files.readString(seed.toPath())).getAsJsonObject();
			if (j.has("venues")) for (JsonElement e : j.getAsJsonArray("venues")) s.venues.add(e.getAsJsonObject());
		}
		http.createContext("/places/v2/", s::exchange);
	}

	void exchange(HttpExchange ex) throws IOException {
		Map<String, String> p = new HashMap<>();
		String q = ex.getRequestURI().getRawQuery();
		if (q != null) for (String kv : q.split("&")) {
			int eq = kv.indexOf('=');
			if (eq > 0) p.put(kv.substring(0, eq), URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
		}
		JsonObject out = new JsonObject(), meta = new JsonObject();
		out.add("meta", meta);
		// Only ll is accepted as the search centre, so a request that gives near instead, which
		// the Foursquare v2 API takes in place of ll, gets the param_error here; the client_id,
		// client_secret, oauth_token and v parameters that API requires are never checked.
		if (!ex.getRequestURI().getPath().endsWith("/venues/search") || p.get("ll") == null) {
			meta.addProperty("code", 400);
			meta.addProperty("errorType", "param_error");
			meta.addProperty("errorDetail", "Must provide ll");
		} else {
			meta.addProperty("code", 200);
			JsonObject response = new JsonObject();
			response.add("venues", new Gson().toJsonTree(search(p)));
			out.add("response", response);
		}
		// With a callback (the client's default) the answer is JSONP, always HTTP 200, its code in meta.
		String callback = p.get("callback");
		byte[] body = (callback == null ? out.toString() : callback + "(" + out + ");").getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(callback == null ? meta.get("code").getAsInt() : 200, body.length);
		try (OutputStream os = ex.getResponseBody()) { os.write(body); }
	}

	List<Map<String, Object>> search(Map<String, String> p) {
		String[] ll = p.get("ll").split(",");
		double lat = Double.parseDouble(ll[0]), lon = Double.parseDouble(ll[1]);
		String query = p.getOrDefault("query", "").trim().toLowerCase();
		double radius = p.containsKey("radius") ? Double.parseDouble(p.get("radius")) : 100000;
		int limit = p.containsKey("limit") ? Integer.parseInt(p.get("limit")) : 30;
		List<Map<String, Object>> found = new ArrayList<>();
		for (JsonObject v : venues) {
			double vLat = v.get("latitude").getAsDouble(), vLon = v.get("longitude").getAsDouble();
			double metres = MiratiaStubServer.miles(lat, lon, vLat, vLon) * 1609.344;
			if (metres > radius || !v.get("name").getAsString().toLowerCase().contains(query)) continue;
			Map<String, Object> location = MiratiaStubServer.o("address", MiratiaStubServer.str(v, "address"), "city", MiratiaStubServer.str(v, "city"),
					"lat", vLat, "lng", vLon, "distance", (double) Math.round(metres));
			found.add(MiratiaStubServer.o("id", v.get("id").getAsString(), "name", v.get("name").getAsString(), "location", location));
		}
		found.sort(Comparator.comparingDouble(m -> (Double) ((Map<?, ?>) m.get("location")).get("distance")));
		return found.subList(0, Math.min(limit, found.size()));
	}
}
