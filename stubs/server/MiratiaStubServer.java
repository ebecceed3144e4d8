// Stand-in for the app's own REST API (MiratiaApiService / app.core.ApiService): in-memory state, every answer computed from the requests seen.
package com.miratia.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import static java.nio.charset.StandardCharsets.*;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.function.ToDoubleFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Serves the paths of com.miratia.api.MiratiaApiService under any base URL (for example
 * http://127.0.0.1:8080/ or http://127.0.0.1:8080/App/Service.svc/). The caller is the user named
 * by the "UserID" header that MiratiaHeadersInterceptor adds. Distances and radii are in miles,
 * timestamps in seconds (a note's in milliseconds, as the app reads it), and "since" pages newest first (0 = newest page).
 */
public class MiratiaStubServer {
	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	static final int PAGE = 25;
	static final double DAY = 86400;
	static final String[] INT_FIELDS = {"maxAge", "maxHeight", "maxWeight", "minAge", "minHeight", "minWeight"};
	static final String[] BOOL_FIELDS = {"onlineOnly", "photosOnly", "traveling"};
	static final String[] TEXT_FIELDS = {"iAm", "lastActive", "lookingFor", "race", "searchName", "signup", "status"};
	static final Object NO_CONTENT = new Object();

	static class User {
		int id;
		String name, email, password, accessKey, deviceId, regId, about, race, relStatus, location, work, iAm, lookingFor,
				thumbnail, imageUrl, video, checkIn, token, deletionReason, session;
		Integer height, weight, venueId;
		Long birthday;
		double lat, lon, homeLat, homeLon, created, lastActive, lastPing, supporterUntil;
		boolean hasLoc, online, showDistance = true, travelIndicator = true, acceptCalls = true, anonymous, ccpaOptedOut,
				safetyAccepted, deleted, meetNotify = true, notifyFollow = true, notifyLike = true, blockShouts, privacyAccepted;
		int meetDistance, tosAccepted;
		// The live part: whether the member may use it, and the session token of the member's user on its Parse server.
		boolean liveVideo = true;
		String snsToken;
	}
	static class Photo { int id, owner, slot; boolean priv; String thumb, image; }
	static class Msg { int from, to; double ts; String text, picture, thumb; boolean unlock, delivered; }
	static class Blog { int id, user, w, h; double ts; String message, link, image; Map<Integer, Double> likes = new LinkedHashMap<>(); }
	static class Meet { int id, from, to, type; double ts; boolean hidden; }
	static class Note { int id, owner, about; String text; double ts; }
	static class Venue { int id; String name, fsq; double lat, lon; }
	static class Checkin { int user, venue; double ts; }
	static class Event { int id; String name, location, start, end, image, description, url; Set<Integer> attending = new LinkedHashSet<>(); }
	static class Search { int id, owner; Map<String, String> fields = new TreeMap<>(String.CASE_INSENSITIVE_ORDER); }
	static class Growl { int id, from, to; double ts; String message; }
	static class Call { int id, from, to; double ts, answered, ended; String token; }
	static class Alert { Integer to; double expires; JsonObject dto; }
	static class Fail extends RuntimeException { final int code; Fail(int code, String m) { super(m); this.code = code; } }

	final Map<Integer, User> users = new LinkedHashMap<>();
	final Map<Integer, Photo> photos = new LinkedHashMap<>();
	final List<Msg> messages = new ArrayList<>();
	final Map<Integer, Blog> blogs = new LinkedHashMap<>();
	final Map<Integer, Meet> meets = new LinkedHashMap<>();
	final Map<Integer, Note> notes = new LinkedHashMap<>();
	final Map<Integer, Venue> venues = new LinkedHashMap<>();
	final List<Checkin> checkins = new ArrayList<>();
	final Map<Integer, Event> events = new LinkedHashMap<>();
	final Map<Integer, Search> searches = new LinkedHashMap<>();
	final List<Growl> growls = new ArrayList<>();
	final Map<Integer, Call> calls = new LinkedHashMap<>();
	final CallSignalStub callSignal = new CallSignalStub(this);
	final List<Alert> alerts = new ArrayList<>();
	/** The pushes sent to each member (their data), kept until the member's device takes them ("pushes"). */
	final Map<Integer, List<Map<String, Object>>> pushes = new HashMap<>();
	final Map<Long, Double> follows = new LinkedHashMap<>(), views = new LinkedHashMap<>();
	final Set<Long> favorites = new LinkedHashSet<>(), blocks = new HashSet<>(), unlocks = new HashSet<>();
	final List<String> flags = new ArrayList<>();
	final Map<String, byte[]> blobs = new HashMap<>();
	final List<Map<String, Object>> places = new ArrayList<>(), meetTypes = new ArrayList<>();
	/** The growls a member can send (GrowlsActivity), from the seed. */
	final List<Map<String, Object>> growlTypes = new ArrayList<>();
	JsonObject settings = new JsonObject();
	final SecureRandom rnd = new SecureRandom();
	int nextId = 1;
	/** The live part's Parse server (its URL, e.g. http://127.0.0.1:1337/parse), where members get their Parse users; null: none. */
	String parseUrl;
	/** Its application id (the SDK's default; GatewayStubServer.linkParse sets the one it is given). */
	String parseAppId = "sns-video";

	/** One request: its path below the base URL, parameters from query, form and multipart text parts, and files. */
	static class Req {
		String method, path, base;
		String[] segs;
		final Map<String, String> p = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
		final Map<String, byte[]> files = new LinkedHashMap<>();
		final Map<String, String> fileNames = new HashMap<>();
		int headerId;
		User me;
		String s(String k) { String v = p.get(k); return v == null || v.isEmpty() ? null : v; }
		int i(String k) { String v = s(k); return v == null ? 0 : (int) Double.parseDouble(v); }
		double d(String k) { String v = s(k); return v == null ? 0 : Double.parseDouble(v); }
		boolean b(String k) { return "true".equalsIgnoreCase(s(k)) || "1".equals(s(k)); }
		boolean has(String k) { return s(k) != null; }
	}

	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, args.length > 1 ? args[1] : "stubs/server/seed.json", args.length > 2 ? args[2] : null);
	}

	/** Starts the stand-in on the port with the members, events and places of the seed file (and the live part's Parse server, or null). */
	public static MiratiaStubServer start(int port, String seedFile, String parseUrl) throws IOException {
		MiratiaStubServer s = new MiratiaStubServer();
		File seed = new File(seedFile);
		if (seed.isFile()) s.loadSeed(JsonParser.parseString(Files.readString(seed.toPath())).getAsJsonObject());
		s.parseUrl = parseUrl;
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", s::exchange);
		PlacesStubServer.mount(http, seed);
		http.setExecutor(Executors.newCachedThreadPool());
		http.start();
		System.out.println("MiratiaStubServer on http://127.0.0.1:" + port + "/ (" + s.users.size() + " users)");
		return s;
	}

	static double now() { return System.currentTimeMillis() / 1000.0; }
	static long pair(int a, int b) { return ((long) a << 32) | (b & 0xffffffffL); }
	static Map<String, Object> o(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}
	static Map<String, Object> ok(String message) { return o("Status", "OK", "Message", message, "CanUseService", true); }
	static Map<String, Object> error(String message) { return o("Status", "ERROR", "Message", message, "CanUseService", true); }
	static String str(JsonObject j, String k) { JsonElement e = j.get(k); return e == null || e.isJsonNull() ? null : e.getAsString(); }
	static String mdy(long ms) { SimpleDateFormat f = new SimpleDateFormat("MM/dd/yyyy", Locale.US); f.setTimeZone(TimeZone.getTimeZone("UTC")); return f.format(new Date(ms)); }
	static long parseMdy(String s) {
		try { SimpleDateFormat f = new SimpleDateFormat("MM/dd/yyyy", Locale.US); f.setTimeZone(TimeZone.getTimeZone("UTC")); return f.parse(s).getTime(); }
		catch (Exception e) { return 0; }
	}
	static double miles(double lat1, double lon1, double lat2, double lon2) {
		double r = Math.PI / 180, dLat = (lat2 - lat1) * r, dLon = (lon2 - lon1) * r;
		double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1 * r) * Math.cos(lat2 * r) * Math.pow(Math.sin(dLon / 2), 2);
		return 3958.8 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}
	String key(int len) {
		String abc = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < len; i++) b.append(abc.charAt(rnd.nextInt(abc.length())));
		return b.toString();
	}

	// ---- seed ----

	void loadSeed(JsonObject seed) {
		double t = now();
		if (seed.has("settings")) settings = seed.getAsJsonObject("settings");
		for (JsonElement e : list(seed, "users")) {
			JsonObject j = e.getAsJsonObject();
			User u = newUser(0);
			u.name = str(j, "name"); u.email = str(j, "email"); u.password = str(j, "password"); u.about = str(j, "about");
			u.location = str(j, "location"); u.race = str(j, "race"); u.relStatus = str(j, "relStatus");
			u.iAm = str(j, "iAm"); u.lookingFor = str(j, "lookingFor"); u.work = str(j, "work");
			if (j.has("height")) u.height = j.get("height").getAsInt();
			if (j.has("weight")) u.weight = j.get("weight").getAsInt();
			if (j.has("birthday")) u.birthday = parseMdy(str(j, "birthday"));
			if (j.has("latitude")) setLocation(u, j.get("latitude").getAsDouble(), j.get("longitude").getAsDouble());
			u.online = j.has("online") && j.get("online").getAsBoolean();
			u.tosAccepted = tosVersion();
		}
		for (JsonElement e : list(seed, "events")) {
			JsonObject j = e.getAsJsonObject();
			Event ev = new Event();
			ev.id = nextId++;
			ev.name = str(j, "name"); ev.location = str(j, "location"); ev.description = str(j, "description");
			ev.url = str(j, "url"); ev.image = str(j, "image");
			double start = t + j.get("startInDays").getAsDouble() * DAY;
			ev.start = mdy((long) (start * 1000));
			ev.end = mdy((long) ((start + Math.max(0, j.get("days").getAsDouble() - 1) * DAY) * 1000));
			events.put(ev.id, ev);
		}
		for (JsonElement e : list(seed, "places")) {
			JsonObject j = e.getAsJsonObject();
			places.add(o("Name", str(j, "name"), "City", str(j, "city"), "State", str(j, "state"), "Latitude", j.get("latitude").getAsDouble(), "Longitude", j.get("longitude").getAsDouble()));
		}
		for (JsonElement e : list(seed, "meetTypes")) meetTypes.add(o("Description", e.getAsString(), "MeetTypeID", meetTypes.size() + 1));
		// Server alerts (ServerAlertDTO's fields), to one member ("to", a name) or to all; delivered by ping until they expire.
		for (JsonElement e : list(seed, "alerts")) {
			Alert a = new Alert();
			a.dto = e.getAsJsonObject().deepCopy();
			String to = str(a.dto, "to");
			a.to = to == null ? null : users.values().stream().filter(u -> to.equals(u.name)).findFirst().orElseThrow().id;
			a.expires = t + a.dto.remove("expiresInDays").getAsDouble() * DAY;
			a.dto.remove("to");
			a.dto.addProperty("id", nextId++);
			a.dto.addProperty("expires_at", String.valueOf((long) a.expires));
			alerts.add(a);
		}
		for (JsonElement e : list(seed, "growls")) growlTypes.add(o("GrowlID", growlTypes.size() + 1, "Message", e.getAsString(), "IsUserGrowl", false));
	}
	/** A template's page: no alert's copy in it; its script writes in the title and the "text" parameter of the alert the app's bridge hands it, and its close calls the bridge. */
	String templatePage(String name) {
		if (alerts.stream().noneMatch(a -> a.dto.has("react_native") && name.equals(str(a.dto.getAsJsonObject("react_native"), "template_name")))) throw new Fail(404, "No such template");
		return "<!DOCTYPE html><html><body onload=\"Android.loaded()\"><h1 id=\"title\"></h1><p id=\"text\"></p>"
				+ "<button onclick=\"Android.closeAlert()\">Close</button><script>var r = JSON.parse(Android.getTemplateParams());"
				+ " document.getElementById('title').textContent = r.alert.title; document.getElementById('text').textContent = r.params.text;</script></body></html>";
	}
	int tosVersion() { return settings.has("TOSVer") ? settings.get("TOSVer").getAsInt() : 1; }
	static Iterable<JsonElement> list(JsonObject seed, String k) { return seed.has(k) ? seed.getAsJsonArray(k) : List.of(); }

	// ---- HTTP ----

	void exchange(HttpExchange ex) throws IOException {
		int code = 200;
		byte[] out;
		String type = "application/json; charset=utf-8";
		try {
			Req r = parse(ex);
			Object res;
			synchronized (this) {
				if (r.path.startsWith("files/")) {
					out = blobs.get(r.path.substring(6));
					if (out == null) throw new Fail(404, "No such file");
					res = null;
					type = r.path.endsWith(".png") ? "image/png" : "image/jpeg";
				} else if (r.path.matches("alerts/templates/[^/]+\\.html")) {
					out = templatePage(r.segs[2].substring(0, r.segs[2].length() - 5)).getBytes(UTF_8);
					res = null;
					type = "text/html; charset=utf-8";
				} else {
					r.me = users.get(r.headerId);
					if (r.me != null && r.me.deleted) r.me = null;
					res = route(r);
					out = null;
				}
			}
			if (out == null && res == NO_CONTENT) code = 204;
			else if (out == null) out = GSON.toJson(res).getBytes(UTF_8);
		} catch (Fail f) {
			code = f.code;
			out = GSON.toJson(error(f.getMessage())).getBytes(UTF_8);
		} catch (RuntimeException e) {
			code = 400;
			out = GSON.toJson(error(String.valueOf(e))).getBytes(UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, code == 204 ? -1 : out.length);
		try (OutputStream os = ex.getResponseBody()) { if (code != 204) os.write(out); }
	}

	static Req parse(HttpExchange ex) throws IOException {
		Req r = new Req();
		r.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
		String raw = ex.getRequestURI().getRawPath().replaceAll("/+", "/");
		int svc = raw.toLowerCase().indexOf("service.svc/");
		String prefix = svc >= 0 ? raw.substring(0, svc + 12) : "/";
		r.path = raw.substring(prefix.length()).replaceAll("^/|/$", "");
		r.segs = r.path.split("/");
		String host = ex.getRequestHeaders().getFirst("Host");
		r.base = "http://" + (host != null ? host : "127.0.0.1") + prefix;
		try { r.headerId = Integer.parseInt(ex.getRequestHeaders().getFirst("UserID").trim()); } catch (Exception e) { r.headerId = 0; }
		form(ex.getRequestURI().getRawQuery(), r.p);
		byte[] body = ex.getRequestBody().readAllBytes();
		String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		if (ct.startsWith("application/x-www-form-urlencoded")) form(new String(body, UTF_8), r.p);
		else if (ct.startsWith("multipart/")) multipart(body, ct.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), r);
		else if (ct.startsWith("application/json") && body.length > 0) json(JsonParser.parseString(new String(body, UTF_8)).getAsJsonObject(), "", r.p);
		return r;
	}

	/** A JSON body's values as parameters; nested objects as parent.child. */
	static void json(JsonObject j, String prefix, Map<String, String> into) {
		for (Map.Entry<String, JsonElement> e : j.entrySet()) {
			JsonElement v = e.getValue();
			if (v.isJsonObject()) json(v.getAsJsonObject(), prefix + e.getKey() + ".", into);
			else if (v.isJsonPrimitive()) into.put(prefix + e.getKey(), v.getAsString());
		}
	}

	static void form(String s, Map<String, String> into) {
		if (s == null || s.isEmpty()) return;
		for (String kv : s.split("&")) {
			int eq = kv.indexOf('=');
			String k = URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), UTF_8);
			into.put(k, eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), UTF_8));
		}
	}

	static final Pattern NAME = Pattern.compile("(?<!file)name=\"([^\"]*)\""), FILE = Pattern.compile("filename=\"([^\"]*)\"");

	static void multipart(byte[] body, String boundary, Req r) {
		String s = new String(body, ISO_8859_1), delim = "--" + boundary;
		int pos = s.indexOf(delim);
		while (pos >= 0 && !s.startsWith("--", pos + delim.length())) {
			int start = s.indexOf("\r\n", pos) + 2, next = s.indexOf("\r\n" + delim, start);
			if (start < 2 || next < 0) break;
			String part = s.substring(start, next);
			int he = part.indexOf("\r\n\r\n");
			String head = part.substring(0, Math.max(he, 0)), content = he < 0 ? "" : part.substring(he + 4);
			Matcher n = NAME.matcher(head), f = FILE.matcher(head);
			if (n.find()) {
				byte[] bytes = content.getBytes(ISO_8859_1);
				if (f.find()) { r.files.put(n.group(1), bytes); r.fileNames.put(n.group(1), f.group(1)); }
				else {
					String v = new String(bytes, UTF_8);
					// A part sent through a JSON converter arrives quoted.
					if (head.toLowerCase().contains("application/json") && v.startsWith("\"")) v = GSON.fromJson(v, String.class);
					r.p.put(n.group(1), v);
				}
			}
			pos = next + 2;
		}
	}

	String store(Req r, String part) {
		byte[] b = r.files.get(part);
		if (b == null) return null;
		String n = r.fileNames.getOrDefault(part, part).replaceAll("[^A-Za-z0-9._-]", "_");
		String name = (nextId++) + "_" + (n.isEmpty() ? part : n);
		blobs.put(name, b);
		return name;
	}

	// ---- routing ----

	Object route(Req r) {
		String p = r.path.toLowerCase();
		if (p.equals("login")) return login(r);
		if (p.equals("accountlogin")) return accountLogin(r);
		if (p.equals("account")) return createAccount(r);
		User me = r.me;
		if (me == null) throw new Fail(401, "Unknown user; log in first");
		me.lastActive = now();
		if (r.segs.length >= 3 && r.segs[0].equals("users") && r.segs[1].matches("\\d+")) return userPath(r, Integer.parseInt(r.segs[1]));
		if (r.segs[0].equals("calls")) return callSignal.route(r, me);
		switch (p) {
			case "token": if (me.token == null) me.token = key(32); return o("IdentityId", "stub:" + me.id, "Token", me.token);
			case "ping": return ping(r);
			case "app/miratia_legacy/alerts/templates": {
				// Where the template of that name is, if one of the member's alerts uses it: one page for all its alerts.
				Alert a = alerts.stream().filter(x -> (x.to == null || x.to == me.id) && x.dto.has("react_native")
						&& String.valueOf(r.s("name")).equals(str(x.dto.getAsJsonObject("react_native"), "template_name")))
						.findFirst().orElseThrow(() -> new Fail(404, "No such template"));
				return o("url", r.base + "alerts/templates/" + str(a.dto.getAsJsonObject("react_native"), "template_name") + ".html", "version", r.i("version"));
			}
			case "pushes": { List<Map<String, Object>> mine = pushes.getOrDefault(me.id, List.of()); pushes.remove(me.id); return mine; }
			case "location": setLocation(me, r.d("latitude"), r.d("longitude")); me.online = true; return NO_CONTENT;
			case "logout":
				if (r.has("SessionId") && !r.s("SessionId").equals(me.session)) throw new Fail(404, "No such session");
				me.session = null; me.online = false; return ok(null);
			case "deleteuser": close(me, r.s("DeletionReason")); return ok(null);
			case "users/online": return users(me, me.lat, me.lon, u -> online(u));
			case "users/nearby": if (r.has("latitude")) setLocation(me, r.d("latitude"), r.d("longitude")); return users(me, me.lat, me.lon, u -> u.hasLoc);
			case "users/search": {
				double la = r.has("searchLatitude") ? r.d("searchLatitude") : r.d("latitude"), lo = r.has("searchLongitude") ? r.d("searchLongitude") : r.d("longitude");
				return users(me, la, lo, u -> matches(u, r.p));
			}
			case "user": return details(me, user(r.i("id")));
			case "viewed":
				if (!(me.anonymous && supporter(me))) views.put(pair(me.id, user(r.i("id")).id), now());
				return ok(null);
			case "viewers": return viewers(me);
			case "favorite": toggle(favorites, pair(me.id, user(r.i("id")).id), r.b("delete")); return ok(null);
			case "favorites": return users(me, me.lat, me.lon, u -> favorites.contains(pair(me.id, u.id)));
			case "follow":
				if (r.b("delete")) follows.remove(pair(me.id, r.i("id"))); else follows.putIfAbsent(pair(me.id, user(r.i("id")).id), now());
				return ok(null);
			case "followers": return o("Users", page(summaries(follows, e -> e.getKey().intValue() == me.id, e -> (int) (e.getKey() >> 32)), r.d("since")));
			case "following": return o("Users", page(summaries(follows, e -> (int) (e.getKey() >> 32) == me.id, e -> e.getKey().intValue()), r.d("since")));
			case "follow/count": return o("Followers", countFollows(me.id, false), "Following", countFollows(me.id, true));
			case "block": {
				// A member who has left (or never was) can't be blocked: refused with a message, as the app reads a block's answer.
				User u = users.get(r.i("id"));
				if (u == null || u.deleted) return error("This member has left");
				toggle(blocks, pair(me.id, u.id), r.b("delete"));
				return ok(null);
			}
			case "flag": flags.add(me.id + "->" + user(r.i("id")).id + ": " + r.s("reason")); return ok(null);
			case "unlock": return unlock(me, user(r.i("id")), r.b("delete"));
			case "unlock/clear": unlocks.removeIf(k -> (int) (k >> 32) == me.id); return ok(null);
			case "updateprofile": return updateProfile(me, r);
			case "video":
				if (r.method.equals("DELETE")) me.video = null; else me.video = r.s("filename");
				return ok(null);
			case "sendmessage": case "sendpicmessage": return sendMessage(me, r);
			case "growls": return o("Growls", growlTypes);
			case "blogs": return o("Status", ok(null), "Blogs", blogPage(me, b -> visible(me, users.get(b.user)) || b.user == me.id, r.d("since")));
			case "user/blogs": return o("Status", ok(null), "Blogs", blogPage(me, b -> b.user == r.i("id"), r.d("since")));
			case "blog": return blogJson(me, blog(r.i("id")));
			case "bloginsert": return blogInsert(me, r);
			case "blogdelete": {
				Blog b = blog(r.i("id"));
				if (b.user != me.id) return error("Not your post");
				blogs.remove(b.id);
				return ok(null);
			}
			case "like": {
				Blog b = blog(r.i("id"));
				if (r.b("delete")) b.likes.remove(me.id); else b.likes.putIfAbsent(me.id, now());
				return ok(null);
			}
			case "likes": return o("Likes", page(likesOn(me), r.d("since")));
			case "likers": {
				Blog b = blog(r.i("id"));
				return o("Users", page(b.likes.entrySet().stream().map(e -> summary(users.get(e.getKey()), e.getValue())).toList(), r.d("since")));
			}
			case "blogprefs": return o("NotifyFollow", me.notifyFollow, "NotifyLike", me.notifyLike);
			case "updateblogprefs": me.notifyFollow = r.b("notifyFollow"); me.notifyLike = r.b("notifyLike"); return ok(null);
			case "getnotes": return o("UserNotes", notes.values().stream().filter(n -> n.owner == me.id && n.about == r.i("userID"))
					.map(n -> o("NoteID", n.id, "Note", n.text, "Timestamp", n.ts * 1000)).toList()); // the app reads a note's time in milliseconds
			case "addnote": {
				Note n = new Note();
				n.id = nextId++; n.owner = me.id; n.about = user(r.i("userId")).id; n.text = r.s("Note"); n.ts = now();
				notes.put(n.id, n);
				return ok(null);
			}
			case "updatenote": case "deletenote": {
				Note n = notes.get(r.i(p.equals("updatenote") ? "noteId" : "noteID"));
				if (n == null || n.owner != me.id) return error("No such note");
				if (p.equals("deletenote")) notes.remove(n.id); else { n.text = r.s("Note"); n.ts = now(); }
				return ok(null);
			}
			case "meets/received": case "meets/sent": return meets(me, p.equals("meets/sent"), r.d("since"));
			case "meet": return r.has("typeId") ? meet(me, user(r.i("id")), r.i("typeId")) : withdrawMeet(me, user(r.i("id")));
			case "meet/count": return o("Received", meets.values().stream().filter(m -> m.to == me.id && !m.hidden).count(),
					"Sent", meets.values().stream().filter(m -> m.from == me.id).count());
			case "meet/hide": {
				Meet m = meets.get(r.i("id"));
				if (m == null || m.to != me.id) return error("No such meet");
				m.hidden = true;
				return ok(null);
			}
			case "meettypes": return o("MeetTypes", meetTypes);
			case "meetprefs": return o("Notify", me.meetNotify, "Distance", me.meetDistance);
			case "updatemeetprefs": me.meetNotify = r.b("notify"); me.meetDistance = r.i("distance"); return ok(null);
			case "birthdays": return birthdays(me);
			case "search/list": return o("Searches", searches.values().stream().filter(s -> s.owner == me.id).map(this::searchJson).toList());
			case "search/get": return searchDetail(search(me, r.i("id")));
			case "search/delete": searches.remove(search(me, r.i("id")).id); return ok(null);
			case "search/save": {
				Search s = r.i("id") > 0 ? search(me, r.i("id")) : new Search();
				if (s.id == 0) { s.id = nextId++; s.owner = me.id; searches.put(s.id, s); }
				s.fields.clear();
				s.fields.putAll(r.p);
				s.fields.remove("id");
				return o("Status", ok(null), "Search", searchJson(s));
			}
			case "search/results": {
				Search s = search(me, r.i("id"));
				boolean loc = s.fields.containsKey("searchLatitude");
				double la = loc ? Double.parseDouble(s.fields.get("searchLatitude")) : r.d("latitude");
				double lo = loc ? Double.parseDouble(s.fields.get("searchLongitude")) : r.d("longitude");
				return users(me, la, lo, u -> matches(u, s.fields));
			}
			case "geocode/forward": return geocode(r.s("query"));
			case "checkin": return checkin(me, r);
			case "checkin/recent": {
				Venue v = venue(r.i("id"), r.s("fourSquareID"));
				return o("CheckIns", v == null ? List.of() : checkins.stream().filter(c -> c.venue == v.id && visible(me, users.get(c.user)))
						.sorted(Comparator.comparingDouble((Checkin c) -> -c.ts)).map(c -> summary(users.get(c.user), c.ts)).toList());
			}
			case "usercheckins": return o("CheckIns", checkins.stream().filter(c -> c.user == r.i("id")).sorted(Comparator.comparingDouble((Checkin c) -> -c.ts))
					.map(c -> { Venue v = venues.get(c.venue); return o("VenueID", v.id, "Name", v.name, "Latitude", v.lat, "Longitude", v.lon, "Timestamp", c.ts); })
					.toList());
			case "bars": {
				double la = r.has("latitude") ? r.d("latitude") : me.lat, lo = r.has("longitude") ? r.d("longitude") : me.lon;
				return o("Bars", venues.values().stream().sorted(Comparator.comparingDouble((Venue v) -> miles(la, lo, v.lat, v.lon)))
						.skip(Math.max(0, r.i("startindex"))).limit(PAGE).map(v -> barJson(v, la, lo)).toList());
			}
			case "bar": {
				Venue v = venues.get(r.i("id"));
				if (v == null) throw new Fail(404, "No such bar");
				return barJson(v, me.lat, me.lon);
			}
			case "events": return o("Events", events.values().stream().filter(e -> parseMdy(e.end) + DAY * 1000 > System.currentTimeMillis())
					.sorted(Comparator.comparingLong((Event e) -> parseMdy(e.start))).map(e -> eventJson(me, e)).toList());
			case "event": return eventJson(me, event(r.i("id")));
			case "rsvp": toggle(event(r.i("id")).attending, me.id, !r.b("attending")); return ok(null);
			case "rsvps": return o("Users", event(r.i("id")).attending.stream().map(users::get).filter(u -> u == me || visible(me, u)).map(u -> userJson(u, me.lat, me.lon)).toList());
			case "userevents": return o("Events", events.values().stream().filter(e -> e.attending.contains(r.i("id"))).map(e -> eventJson(me, e)).toList());
			case "galleries": {
				List<Object> out = new ArrayList<>();
				for (int g = 1; g <= 3; g++) {
					List<User> members = gallery(me, g);
					if (!members.isEmpty()) out.add(o("GalleryID", g, "Name", GALLERIES[g - 1], "Thumbnail", members.get(0).thumbnail));
				}
				return o("Galleries", out);
			}
			case "gallery": return o("Users", gallery(me, r.i("id")).stream().map(u -> userJson(u, me.lat, me.lon)).toList());
			case "estimatedreach": return o("Reach", reach(me, r.d("latitude"), r.d("longitude"), r.i("radius")).size());
			case "sendshoutmessage": case "sendflashmessage": return shout(me, r, p.equals("sendflashmessage"));
			case "addsupport": {
				if (!r.has("receipt") || !r.has("sku")) return error("A purchase receipt is required");
				me.supporterUntil = Math.max(now(), me.supporterUntil) + (r.i("days") + 30.0 * r.i("months") + 365.0 * r.i("years")) * DAY;
				return ok(null);
			}
			case "livestream/call": return call(me, user(r.i("id")));
			case "livestream/answer": {
				Call c = callFor(me, r.i("id"));
				if (c == null || c.to != me.id || c.ended > 0) return o("Status", error("No call to answer"), "LiveStreamID", 0, "AccessToken", "");
				c.answered = now();
				return o("Status", ok(null), "LiveStreamID", c.id, "AccessToken", c.token);
			}
			case "livestream/hangup": {
				Call c = callFor(me, r.i("id"));
				if (c == null) return error("No such call");
				if (c.ended == 0) c.ended = now();
				return ok(null);
			}
			case "livestream/callhistory": return o("Calls", page(calls.values().stream().filter(c -> c.from == me.id || c.to == me.id).map(c -> {
				User other = users.get(c.from == me.id ? c.to : c.from);
				return o("Status", c.answered > 0 ? "Answered" : c.ended > 0 || now() - c.ts > 60 ? "Missed" : "Ringing", "UserID", other.id, "Name", other.name,
						"Direction", c.from == me.id ? "Outgoing" : "Incoming", "Thumbnail", other.thumbnail,
						"Duration", c.answered > 0 ? (int) ((c.ended > 0 ? c.ended : now()) - c.answered) : 0, "Timestamp", c.ts);
			}).toList(), r.d("since")));
			case "livestream/updateprefs": me.acceptCalls = r.b("acceptcalls"); return ok(null);
		}
		throw new Fail(404, "No endpoint " + r.method + " " + r.path);
	}

	Object userPath(Req r, int id) {
		User me = r.me, u = user(id);
		String rest = r.segs[2];
		if (rest.equals("photos") && r.segs.length == 3 && r.method.equals("GET")) {
			boolean mine = u == me || unlocks.contains(pair(u.id, me.id));
			return o("Results", photos.values().stream().filter(ph -> ph.owner == u.id && (mine || !ph.priv)).map(MiratiaStubServer::photoJson).toList(), "More", false);
		}
		if (u != me) throw new Fail(403, "Only your own profile");
		switch (rest) {
			case "photos":
				if (r.segs.length == 4 && r.method.equals("DELETE")) {
					Photo ph = photos.get(Integer.parseInt(r.segs[3]));
					if (ph == null || ph.owner != me.id) throw new Fail(404, "No such photo");
					photos.remove(ph.id);
					return NO_CONTENT;
				}
				return photoJson(savePhoto(me, r.b("isPrivate"), r.i("slot"), store(r, "photo"), store(r, "thumbnail")));
			case "ccpa":
				if (r.method.equals("GET")) return o("UserID", me.id, "OptedOut", me.ccpaOptedOut);
				me.ccpaOptedOut = r.b("optedOut");
				return NO_CONTENT;
			case "safety-guidelines": me.safetyAccepted = r.b("Accepted"); return NO_CONTENT;
			case "terms": me.tosAccepted = r.b("Accepted") ? r.i("Version") : 0; return ok(null);
			case "privacy": me.privacyAccepted = r.b("Accepted"); return ok(null);
		}
		throw new Fail(404, "No endpoint " + r.method + " " + r.path);
	}

	// ---- accounts ----

	User newUser(int wanted) {
		User u = new User();
		u.id = wanted > 0 && !users.containsKey(wanted) ? wanted : nextId++;
		nextId = Math.max(nextId, u.id + 1);
		u.created = u.lastActive = now();
		users.put(u.id, u);
		return u;
	}

	/** Closes the member's account: he is gone from the others' lists and can't sign in again. */
	static void close(User u, String reason) { u.deleted = true; u.online = false; u.deletionReason = reason; }

	Object login(Req r) {
		User u = r.me;
		// The session data (SessionApi.fetchSettings names the member by userId) is only a live member's.
		if (u == null && r.has("userId")) throw new Fail(401, "Unknown user; log in first");
		String email = r.s("email"), device = r.s("iphoneid");
		if (u == null && email != null) u = users.values().stream().filter(x -> !x.deleted && email.equalsIgnoreCase(x.email)).findFirst().orElse(null);
		if (u == null && device != null) u = users.values().stream().filter(x -> !x.deleted && device.equals(x.deviceId)).findFirst().orElse(null);
		if (u == null) u = newUser(r.headerId);
		if (device != null) u.deviceId = device;
		if (r.has("deviceId")) u.regId = r.s("deviceId");
		if (r.has("latitude")) setLocation(u, r.d("latitude"), r.d("longitude"));
		u.online = true;
		u.lastActive = now();
		if (u.liveVideo && u.snsToken == null && parseUrl != null) u.snsToken = parseSignUp(u, r.base + "files/");
		boolean pro = supporter(u), minor = u.birthday != null && age(u) < 18;
		String files = r.base + "files/";
		Map<String, Object> login = o("UserID", u.id, "CanUseService", !minor, "SuspensionType", minor ? "AGE" : null,
				"ProfilePicRoot", files, "EventPicRoot", files, "BarPicRoot", files, "SoundRoot", files, "BlogPicRoot", files,
				"ServiceRoot", r.base, "PrivatePicRoot", files, "VideoRoot", files, "IsSupporter", pro, "IsInterstitial", !pro,
				"MaxAdViews", 0, "AdViewInterval", 0, "InterstitialInterval", 0, "TOSVer", 1, "LivestreamCallMax", 0,
				"Features", o("EnableFlashSection", true, "EnableGalleries", true, "EnableMyFeed", true, "EnablePopupAnnouncements", false,
						"EnableShoutSection", true, "EnableGlobalBearTab", true, "BearsDefaultTab", null, "BackgroundCheckWarningLocalities", List.of(),
						"CcpaLocalities", List.of(), "EnableLicencesSection", true, "ShowReceiveShouts", true, "EnableVirtualCurrency", false, "EnableFavoritesSectionInMenu", true, "EnableGifting", true), "Announcements", List.of(),
				"TMGVideo", o("Enabled", u.liveVideo, "SnsToken", u.snsToken, "LVGiftsBaseUrl", files));
		for (Map.Entry<String, JsonElement> e : settings.entrySet()) login.put(e.getKey(), e.getValue());
		login.put("IsGdprApplied", u.hasLoc && u.lat > 34 && u.lat < 72 && u.lon > -25 && u.lon < 45);
		login.put("TosUpdateRequired", u.tosAccepted < tosVersion());
		login.put("AnonymousViewing", u.anonymous);
		if (u.hasLoc) login.put("Location", o("Latitude", u.lat, "Longitude", u.lon)); // the position the app last sent
		if (pro) { login.put("MaxAdViews", 0); login.put("IsInterstitial", false); }
		return login;
	}

	/** Signs the member up as a user of the live part's Parse server (which makes its details from the profile); its session token, or null when that fails. */
	String parseSignUp(User u, String files) {
		Map<String, Object> profile = o("firstName", u.name, "birthDate", u.birthday, "city", u.location,
				"picture", u.thumbnail == null ? null : files + u.thumbnail);
		if (u.hasLoc) { profile.put("latitude", u.lat); profile.put("longitude", u.lon); }
		try {
			return str(ParseApi.call(parseUrl, parseAppId, null, null, "POST", "/users",
					o("username", "member-" + u.id, "password", key(16), "networkUserId", String.valueOf(u.id), "profile", profile)), "sessionToken");
		} catch (IllegalStateException e) {
			System.err.println("MiratiaStubServer: no Parse user for member " + u.id + ": " + e);
			return null;
		}
	}

	Object accountLogin(Req r) {
		String email = r.s("email"), pw = r.s("password");
		User u = users.values().stream().filter(x -> !x.deleted && x.email != null && x.email.equalsIgnoreCase(email) && Objects.equals(x.password, pw)).findFirst().orElse(null);
		if (u == null) return o("Status", error("Wrong email or password"), "UserID", 0);
		if (u.accessKey == null) u.accessKey = key(10);
		u.session = key(16);
		return o("Status", ok(null), "UserID", u.id, "Email", u.email, "AccessKey", u.accessKey, "SessionId", u.session);
	}

	Object createAccount(Req r) {
		String email = r.s("email"), name = r.s("name");
		// The app's own rules for the form's fields (StringUtils.isValidName, isValidEmail, isValidPassword).
		if (name == null || name.isBlank() || name.contains("MIRATIA Admin")) return o("Error", "Please enter a valid name");
		if (email == null || !email.matches("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,6}")) return o("Error", "Please enter a valid email address");
		if (r.s("password") == null) return o("Error", "Please enter a password");
		if (r.has("birthdayTimestamp") && age((long) r.d("birthdayTimestamp") * 1000) < 18) return o("Error", "Members must be 18 or older");
		if (users.values().stream().anyMatch(x -> !x.deleted && email.equalsIgnoreCase(x.email))) return o("Error", "That email is already in use");
		User u = newUser(0);
		u.name = r.s("name"); u.email = email; u.password = r.s("password"); u.iAm = r.s("iam"); u.work = r.s("work");
		if (r.has("birthdayTimestamp")) u.birthday = (long) r.d("birthdayTimestamp") * 1000; // the app sends seconds
		if (r.has("GeoLocation.Latitude")) setLocation(u, r.d("GeoLocation.Latitude"), r.d("GeoLocation.Longitude"));
		u.deviceId = r.s("phoneId"); u.regId = r.s("pushToken"); u.ccpaOptedOut = "true".equals(r.s("ccpaOptedOut"));
		u.accessKey = key(10);
		return o("Account", o("Status", ok(null), "UserID", u.id, "Email", u.email, "AccessKey", u.accessKey), "IsNew", true);
	}

	Object ping(Req r) {
		User me = r.me;
		if (r.has("latitude")) setLocation(me, r.d("latitude"), r.d("longitude"));
		me.online = true;
		double last = me.lastPing;
		me.lastPing = now();
		List<Object> msgs = new ArrayList<>();
		for (Msg m : messages) if (m.to == me.id && !m.delivered) { m.delivered = true; msgs.add(msgJson(m)); }
		Call c = calls.values().stream().filter(x -> x.to == me.id && x.answered == 0 && x.ended == 0 && now() - x.ts < 60).findFirst().orElse(null);
		Object live = null;
		if (c != null) {
			User from = users.get(c.from);
			live = o("LivestreamID", c.id, "UserID", from.id, "Name", from.name, "Location", from.location, "Thumbnail", from.thumbnail, "Distance", dist(me, from));
		}
		return o("Messages", msgs, "InboxUnreadCount", msgs.size(), "NewFollowersCount", follows.entrySet().stream().filter(e -> e.getKey().intValue() == me.id && e.getValue() > last).count(),
				"NewLikeCount", likesOn(me).stream().filter(l -> (double) l.get("Timestamp") > last).count(),
				"NewMeetCount", meets.values().stream().filter(m -> m.to == me.id && m.ts > last).count(), "LiveStream", live,
				"Alerts", alerts.stream().filter(a -> (a.to == null || a.to == me.id) && a.expires > now()).map(a -> a.dto).toList());
	}

	void setLocation(User u, double lat, double lon) {
		if (lat == 0 && lon == 0) return; // the app's value for no location (LocationPrefs)
		if (!u.hasLoc) { u.homeLat = lat; u.homeLon = lon; }
		u.lat = lat; u.lon = lon; u.hasLoc = true;
	}

	Object updateProfile(User me, Req r) {
		String email = r.s("email");
		if (email != null && users.values().stream().anyMatch(x -> x != me && !x.deleted && email.equalsIgnoreCase(x.email)))
			return error("That email is already in use");
		Long bday = r.has("birthdayTimestamp") && r.s("birthdayTimestamp").matches("-?[0-9.]+") && r.d("birthdayTimestamp") != 0 ? Long.valueOf((long) r.d("birthdayTimestamp"))
				: r.has("birthday") ? Long.valueOf(parseMdy(r.s("birthday"))) : me.birthday;
		if (bday != null && bday != 0 && age(bday) < 18) { close(me, "AGE"); return o("Status", "ERROR", "Message", "Members must be 18 or older", "CanUseService", false, "SuspensionType", "AGE"); }
		me.birthday = bday;
		if (email != null) me.email = email;
		if (r.has("name")) me.name = r.s("name");
		if (r.has("password")) me.password = r.s("password");
		if (r.p.containsKey("about")) me.about = r.s("about");
		if (r.p.containsKey("relstatus")) me.relStatus = r.s("relstatus");
		if (r.p.containsKey("location")) me.location = r.s("location");
		if (r.p.containsKey("work")) me.work = r.s("work");
		if (r.p.containsKey("race")) me.race = r.s("race");
		if (r.p.containsKey("iam")) me.iAm = r.s("iam");
		if (r.p.containsKey("lookingfor")) me.lookingFor = r.s("lookingfor");
		if (r.has("height")) me.height = r.i("height");
		if (r.has("weight")) me.weight = r.i("weight");
		if (r.has("showDistance")) me.showDistance = r.b("showDistance");
		if (r.has("travelIndicator")) me.travelIndicator = r.b("travelIndicator");
		if (r.has("anonymousViewing")) me.anonymous = r.b("anonymousViewing");
		if (r.has("blockShouts")) me.blockShouts = r.b("blockShouts");
		if (r.files.containsKey("picture")) me.imageUrl = store(r, "picture");
		if (r.files.containsKey("thumbnail")) me.thumbnail = store(r, "thumbnail");
		// A changed photo sent without its picture is a cleared one.
		if (r.b("picModified") && !r.files.containsKey("picture") && !r.files.containsKey("thumbnail")) {
			me.imageUrl = me.thumbnail = null;
			photos.values().removeIf(ph -> ph.owner == me.id && !ph.priv && ph.slot <= 1);
		}
		for (int slot = 1; slot <= 5; slot++)
			if (r.files.containsKey("private" + slot + "Picture")) savePhoto(me, true, slot, store(r, "private" + slot + "Picture"), store(r, "private" + slot + "thumbnail"));
		return ok(null);
	}

	Photo savePhoto(User me, boolean priv, int slot, String image, String thumb) {
		if (image == null && thumb == null) throw new Fail(400, "No photo sent");
		photos.values().removeIf(ph -> ph.owner == me.id && ph.priv == priv && ph.slot == slot);
		Photo ph = new Photo();
		ph.id = nextId++; ph.owner = me.id; ph.priv = priv; ph.slot = slot;
		ph.image = image != null ? image : thumb;
		ph.thumb = thumb != null ? thumb : image;
		photos.put(ph.id, ph);
		if (!priv && slot <= 1) { me.imageUrl = ph.image; me.thumbnail = ph.thumb; }
		return ph;
	}

	static Map<String, Object> photoJson(Photo ph) { return o("PhotoId", ph.id, "Thumbnail", ph.thumb, "ImageUrl", ph.image, "IsPrivate", ph.priv, "Slot", ph.slot); }

	// ---- people ----

	User user(int id) {
		User u = users.get(id);
		if (u == null || u.deleted) throw new Fail(404, "No such user " + id);
		return u;
	}
	boolean blocked(int a, int b) { return blocks.contains(pair(a, b)) || blocks.contains(pair(b, a)); }
	boolean visible(User me, User u) { return u != null && u != me && !u.deleted && !blocked(me.id, u.id); }
	static boolean online(User u) { return u.online && now() - u.lastActive < 30 * 60; }
	boolean supporter(User u) { return u.supporterUntil > now(); }
	static boolean traveling(User u) { return u.travelIndicator && u.hasLoc && miles(u.homeLat, u.homeLon, u.lat, u.lon) > 100; }
	static int age(User u) { return age(u.birthday); }
	static int age(long birthdayMs) {
		return java.time.Period.between(java.time.Instant.ofEpochMilli(birthdayMs).atZone(java.time.ZoneOffset.UTC).toLocalDate(), java.time.LocalDate.now(java.time.ZoneOffset.UTC)).getYears();
	}
	static Float dist(User a, User b) { return a.hasLoc && b.hasLoc && b.showDistance ? (float) miles(a.lat, a.lon, b.lat, b.lon) : null; }
	static String name(User u) { return u.name != null ? u.name : "Member " + u.id; }

	Map<String, Object> userJson(User u, double lat, double lon) {
		return o("UserID", u.id, "Online", online(u), "Name", name(u), "CheckIn", u.checkIn, "Thumbnail", u.thumbnail, "Traveling", traveling(u),
				"Distance", u.hasLoc && u.showDistance ? (float) miles(lat, lon, u.lat, u.lon) : null);
	}

	Object users(User me, double lat, double lon, Predicate<User> filter) {
		return o("Users", users.values().stream().filter(u -> visible(me, u) && filter.test(u))
				.sorted(Comparator.comparingDouble((User u) -> u.hasLoc ? miles(lat, lon, u.lat, u.lon) : Double.MAX_VALUE))
				.limit(100).map(u -> userJson(u, lat, lon)).toList());
	}

	static Map<String, Object> summary(User u, double ts) { return o("UserID", u.id, "Name", name(u), "Thumbnail", u.thumbnail, "Timestamp", ts); }

	List<Map<String, Object>> summaries(Map<Long, Double> rel, Predicate<Map.Entry<Long, Double>> keep, java.util.function.ToIntFunction<Map.Entry<Long, Double>> other) {
		return rel.entrySet().stream().filter(keep).filter(e -> users.containsKey(other.applyAsInt(e)) && !users.get(other.applyAsInt(e)).deleted)
				.map(e -> summary(users.get(other.applyAsInt(e)), e.getValue())).toList();
	}

	long countFollows(int id, boolean following) {
		return follows.keySet().stream().filter(k -> (following ? (int) (k >> 32) : k.intValue()) == id).count();
	}

	/** Newest first; a non-zero since keeps only entries older than it; one page. */
	static List<Map<String, Object>> page(List<Map<String, Object>> items, double since) {
		ToDoubleFunction<Map<String, Object>> ts = m -> ((Number) m.get("Timestamp")).doubleValue();
		return items.stream().filter(m -> since <= 0 || ts.applyAsDouble(m) < since)
				.sorted(Comparator.comparingDouble(ts).reversed()).limit(PAGE).toList();
	}

	static <T> void toggle(Set<T> set, T k, boolean delete) { if (delete) set.remove(k); else set.add(k); }

	Object details(User me, User u) {
		boolean self = u == me, unlockedForMe = self || unlocks.contains(pair(u.id, me.id));
		Map<String, Object> d = o("Name", name(u), "Online", online(u), "UserID", u.id, "CheckIn", u.checkIn,
				"Latitude", self || u.showDistance ? u.lat : null, "Longitude", self || u.showDistance ? u.lon : null,
				"Distance", Optional.ofNullable(dist(me, u)).orElse(0f), "Traveling", traveling(u), "LastActive", u.lastActive,
				"About", u.about, "Race", u.race, "Height", u.height, "Weight", u.weight, "BirthdayTimestamp", u.birthday,
				"Birthday", u.birthday == null ? null : mdy(u.birthday), "RelStatus", u.relStatus, "Location", u.location, "Work", u.work,
				"ShowDistance", u.showDistance, "IAm", u.iAm, "LookingFor", u.lookingFor,
				"Favorite", favorites.contains(pair(me.id, u.id)), "Block", blocks.contains(pair(me.id, u.id)),
				"BlogCount", blogs.values().stream().filter(b -> b.user == u.id).count(), "Thumbnail", u.thumbnail, "ImageUrl", u.imageUrl);
		List<Photo> priv = photos.values().stream().filter(ph -> ph.owner == u.id && ph.priv).sorted(Comparator.comparingInt(ph -> ph.slot)).toList();
		List<Object> privates = new ArrayList<>();
		if (unlockedForMe) for (Photo ph : priv) {
			if (ph.slot >= 1 && ph.slot <= 5) { d.put("Private" + ph.slot + "ImageUrl", ph.image); d.put("Private" + ph.slot + "Thumbnail", ph.thumb); }
			privates.add(o("Thumbnail", ph.thumb, "Image", ph.image));
		}
		Meet pending = meets.values().stream().filter(m -> m.from == me.id && m.to == u.id && now() - m.ts < DAY).findFirst().orElse(null);
		Checkin last = checkins.stream().filter(c -> c.user == u.id).reduce((a, b) -> b).orElse(null);
		Venue v = last == null ? null : venues.get(last.venue);
		d.putAll(o("PrivateCount", priv.size(), "Follow", follows.containsKey(pair(me.id, u.id)), "UnlockedByMe", unlocks.contains(pair(me.id, u.id)),
				"UnlockedForMe", unlockedForMe, "Email", self ? u.email : null, "CanMeet", !self && pending == null,
				"MeetFor", pending == null ? null : meetTypeName(pending.type), "Privates", privates, "TravelIndicator", u.travelIndicator,
				"AcceptVideoCalls", u.acceptCalls, "Private1VideoUrl", unlockedForMe ? u.video : null,
				"PrivateVideoCount", u.video == null ? 0 : 1,
				"Videos", u.video != null && unlockedForMe ? List.of(o("Thumbnail", u.video, "Video", u.video, "Duration", 0)) : List.of(),
				"Events", events.values().stream().filter(e -> e.attending.contains(u.id)).map(e -> o("Description", e.description, "Url", e.url, "Attending", true)).toList(),
				"Venue", v == null ? null : o("VenueId", v.id, "Name", v.name, "Latitude", v.lat, "Longitude", v.lon),
				"AnonymousViewing", self && u.anonymous, "BlockShouts", self ? u.blockShouts : null));
		if (self) d.put("Password", u.password); // the edit-profile screen shows it and sends it back on save
		return d;
	}

	Object viewers(User me) {
		List<Map<String, Object>> out = new ArrayList<>();
		views.forEach((k, ts) -> {
			User v = users.get((int) (k >> 32));
			if (k.intValue() == me.id && visible(me, v))
				out.add(o("UserID", v.id, "Name", name(v), "Thumbnail", v.thumbnail, "Latitude", v.showDistance ? v.lat : null,
						"Longitude", v.showDistance ? v.lon : null, "Birthday", v.birthday == null ? null : mdy(v.birthday), "Timestamp", ts, "Distance", dist(me, v)));
		});
		return o("Viewers", page(out, 0));
	}

	Object unlock(User me, User u, boolean delete) {
		toggle(unlocks, pair(me.id, u.id), delete);
		if (delete) return ok(null);
		Msg m = new Msg();
		m.from = me.id; m.to = u.id; m.ts = now(); m.unlock = true;
		messages.add(m);
		Map<String, Object> s = ok(null);
		s.put("Type", "UNLOCK");
		s.put("UnlockMessage", o("Timestamp", m.ts));
		return s;
	}

	static final String[] GALLERIES = {"Newest members", "Most followed", "Pro members"};

	List<User> gallery(User me, int g) {
		Comparator<User> order = g == 1 ? Comparator.comparingDouble((User u) -> -u.created) : Comparator.comparingLong((User u) -> -countFollows(u.id, false));
		return users.values().stream().filter(u -> visible(me, u) && (g == 1 || (g == 2 && countFollows(u.id, false) > 0) || (g == 3 && supporter(u))))
				.filter(u -> g >= 1 && g <= 3).sorted(order).limit(50).toList();
	}

	boolean matches(User u, Map<String, String> f) {
		String name = f.get("name"), emails = f.get("emails");
		if (name != null && !name.isEmpty()) {
			String n = name(u).toLowerCase(), q = name.toLowerCase();
			String type = f.get("nameSearchType"); // the app's NameMatch values: 0 equals, 1 contains, 2 starts with
			if ("0".equals(type) ? !n.equals(q) : "2".equals(type) ? !n.startsWith(q) : !n.contains(q)) return false;
		}
		if (emails != null && !emails.isEmpty() && (u.email == null || Arrays.stream(emails.split("[,;\\s]+")).noneMatch(u.email::equalsIgnoreCase))) return false;
		if (!range(f, "Age", u.birthday == null ? null : age(u)) || !range(f, "Height", u.height) || !range(f, "Weight", u.weight)) return false;
		if (!anyOf(f.get("race"), u.race) || !anyOf(f.get("status"), u.relStatus) || !anyOf(f.get("iAm"), u.iAm) || !anyOf(f.get("lookingFor"), u.lookingFor)) return false;
		if ("true".equalsIgnoreCase(f.get("photosOnly")) && u.thumbnail == null) return false;
		if ("true".equalsIgnoreCase(f.get("onlineOnly")) && !online(u)) return false;
		if ("true".equalsIgnoreCase(f.get("traveling")) && !traveling(u)) return false;
		if ("Online now".equalsIgnoreCase(f.get("lastActive")) && !online(u)) return false;
		if (period(f.get("lastActive")) > 0 && now() - u.lastActive > period(f.get("lastActive")) * DAY) return false;
		return !(period(f.get("signup")) > 0 && now() - u.created > period(f.get("signup")) * DAY);
	}
	static int days(String v) { try { return v == null ? 0 : Integer.parseInt(v.trim()); } catch (NumberFormatException e) { return 0; } }
	/** A time filter's label as the app sends it (R.array.LastActive, R.array.Signup), or a number, in days. */
	static int period(String v) {
		switch (String.valueOf(v).trim().toLowerCase()) { case "today": return 1; case "this week": return 7; case "this month": return 30; case "this year": return 365; }
		return days(v);
	}
	static boolean range(Map<String, String> f, String what, Integer value) {
		int min = days(f.get("min" + what)), max = days(f.get("max" + what));
		if (min <= 0 && max <= 0) return true;
		return value != null && (min <= 0 || value >= min) && (max <= 0 || value <= max);
	}
	static boolean anyOf(String wanted, String value) {
		if (wanted == null || wanted.isBlank()) return true;
		if (value == null) return false;
		List<String> have = Arrays.asList(value.toLowerCase().split("\\s*,\\s*"));
		return Arrays.stream(wanted.toLowerCase().split("\\s*,\\s*")).anyMatch(have::contains);
	}

	Search search(User me, int id) {
		Search s = searches.get(id);
		if (s == null || s.owner != me.id) throw new Fail(404, "No such search");
		return s;
	}
	Map<String, Object> searchJson(Search s) {
		String title = s.fields.getOrDefault("title", s.fields.get("searchName"));
		return o("SearchID", s.id, "Title", title, "IsUserSearch", true, "IsSuggestedSearch", false, "IsLocationSearch", s.fields.containsKey("searchLatitude"));
	}
	Object searchDetail(Search s) {
		Map<String, Object> d = searchJson(s);
		for (String k : INT_FIELDS) d.put(k, days(s.fields.get(k)));
		for (String k : BOOL_FIELDS) d.put(k, "true".equalsIgnoreCase(s.fields.get(k)));
		for (String k : TEXT_FIELDS) d.put(k, s.fields.get(k));
		d.put("searchLatitude", s.fields.containsKey("searchLatitude") ? Double.parseDouble(s.fields.get("searchLatitude")) : 0.0);
		d.put("searchLongitude", s.fields.containsKey("searchLongitude") ? Double.parseDouble(s.fields.get("searchLongitude")) : 0.0);
		return d;
	}

	Object birthdays(User me) {
		List<Object[]> found = new ArrayList<>();
		for (User u : users.values()) {
			if (!visible(me, u) || u.birthday == null || !(favorites.contains(pair(me.id, u.id)) || follows.containsKey(pair(me.id, u.id)))) continue;
			Calendar next = Calendar.getInstance(TimeZone.getTimeZone("UTC")), b = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
			b.setTimeInMillis(u.birthday);
			next.set(Calendar.MONTH, b.get(Calendar.MONTH));
			next.set(Calendar.DAY_OF_MONTH, b.get(Calendar.DAY_OF_MONTH));
			if (next.getTimeInMillis() < System.currentTimeMillis() - DAY * 1000) next.add(Calendar.YEAR, 1);
			if (next.getTimeInMillis() - System.currentTimeMillis() < 30 * DAY * 1000) found.add(new Object[]{next.getTimeInMillis(), u});
		}
		found.sort(Comparator.comparingLong(x -> (Long) x[0]));
		return o("Birthdays", found.stream().map(x -> o("Birthday", mdy(((User) x[1]).birthday), "UserSummary", userJson((User) x[1], me.lat, me.lon))).toList());
	}

	// ---- messages, growls, calls ----

	Map<String, Object> msgJson(Msg m) {
		User from = users.get(m.from);
		return o("FromId", m.from, "Thumbnail", m.picture != null ? m.thumb : from.thumbnail, "Timestamp", m.ts, "Message", m.text,
				"Picture", m.picture, "Unlock", m.unlock, "FromName", name(from));
	}

	Object sendMessage(User me, Req r) {
		User to = user(r.i("toID"));
		if (to == me || blocked(me.id, to.id)) throw new Fail(403, "You can't message this member");
		Msg m = new Msg();
		m.from = me.id; m.to = to.id; m.ts = now();
		m.text = r.s("message");
		m.picture = store(r, "picture");
		m.thumb = store(r, "thumbnail");
		if (m.text == null && m.picture == null) throw new Fail(400, "Empty message");
		messages.add(m);
		return msgJson(m);
	}

	List<User> reach(User me, double lat, double lon, int radius) {
		return users.values().stream().filter(u -> visible(me, u) && !u.blockShouts && u.hasLoc && miles(lat, lon, u.lat, u.lon) <= radius).collect(Collectors.toCollection(ArrayList::new));
	}

	Object shout(User me, Req r, boolean flash) {
		if (!r.has("receipt") || !r.has("sku")) return error("A purchase receipt is required");
		String text = flash ? "Flash from " + name(me) : r.s("message");
		if (text == null) return error("Empty message");
		List<User> to = reach(me, r.d("latitude"), r.d("longitude"), r.i("radius"));
		to.add(me);
		for (User u : to) {
			Growl g = new Growl();
			g.id = nextId++; g.from = me.id; g.to = u.id; g.ts = now(); g.message = text;
			growls.add(g);
		}
		return ok("Delivered to " + (to.size() - 1) + " members");
	}

	Object call(User me, User to) {
		boolean busy = calls.values().stream().anyMatch(c -> (c.to == to.id || c.from == to.id) && c.ended == 0 && (c.answered > 0 || now() - c.ts < 60));
		if (to == me || blocked(me.id, to.id) || !to.acceptCalls || busy)
			return o("Status", error(busy ? "Member is busy" : "Member doesn't accept calls"), "LiveStreamID", 0, "AccessToken", "");
		Call c = new Call();
		c.id = nextId++; c.from = me.id; c.to = to.id; c.ts = now(); c.token = key(24);
		calls.put(c.id, c);
		return o("Status", ok(null), "LiveStreamID", c.id, "AccessToken", c.token);
	}

	/** A call named by its id, or the newest call between the caller and the user with that id. */
	Call callFor(User me, int id) {
		Call c = calls.get(id);
		if (c != null && (c.from == me.id || c.to == me.id)) return c;
		return calls.values().stream().filter(x -> (x.from == id && x.to == me.id) || (x.to == id && x.from == me.id)).reduce((a, b) -> b).orElse(null);
	}

	// ---- feed ----

	Blog blog(int id) {
		Blog b = blogs.get(id);
		if (b == null) throw new Fail(404, "No such post");
		return b;
	}

	Map<String, Object> blogJson(User me, Blog b) {
		User u = users.get(b.user);
		return o("BlogID", b.id, "UserID", u.id, "Name", name(u), "Thumbnail", u.thumbnail, "Image", b.image, "ImageWidth", b.w, "ImageHeight", b.h,
				"Title", null, "Message", b.message, "LikeCount", b.likes.size(), "Like", b.likes.containsKey(me.id), "Timestamp", b.ts, "Url", b.link);
	}

	List<Map<String, Object>> blogPage(User me, Predicate<Blog> keep, double since) {
		List<Blog> all = new ArrayList<>(blogs.values());
		Collections.reverse(all);
		return all.stream().filter(b -> !users.get(b.user).deleted && keep.test(b) && (since <= 0 || b.id < since)).limit(PAGE).map(b -> blogJson(me, b)).toList();
	}

	Object blogInsert(User me, Req r) {
		Blog b = new Blog();
		b.id = nextId++; b.user = me.id; b.ts = now();
		b.message = r.s("message"); b.link = r.s("link");
		b.image = store(r, "image");
		if (b.image != null) { b.w = r.i("imageWidth"); b.h = r.i("imageHeight"); }
		if (b.message == null && b.link == null && b.image == null) return o("Status", error("Empty post"));
		blogs.put(b.id, b);
		return o("Status", ok(null), "BlogMessage", blogJson(me, b));
	}

	List<Map<String, Object>> likesOn(User me) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Blog b : blogs.values())
			if (b.user == me.id) b.likes.forEach((uid, ts) -> {
				User u = users.get(uid);
				if (uid != me.id && !u.deleted) out.add(o("BlogID", b.id, "UserID", uid, "Name", name(u), "Thumbnail", u.thumbnail, "Text", String.valueOf(b.message), "Timestamp", ts));
			});
		return out;
	}

	// ---- meets ----

	String meetTypeName(int type) { return type >= 1 && type <= meetTypes.size() ? (String) meetTypes.get(type - 1).get("Description") : ""; }

	Object meets(User me, boolean sent, double since) {
		return o("Meets", page(meets.values().stream().filter(m -> sent ? m.from == me.id : m.to == me.id && !m.hidden).map(m -> {
			User other = users.get(sent ? m.to : m.from);
			return o("MeetID", m.id, "UserID", other.id, "Name", name(other), "Thumbnail", other.thumbnail, "Distance", dist(me, other),
					"Description", meetTypeName(m.type), "Timestamp", m.ts);
		}).filter(x -> !users.get((Integer) x.get("UserID")).deleted).toList(), since));
	}

	Object meet(User me, User to, int type) {
		if (to == me || blocked(me.id, to.id)) return error("You can't meet this member");
		Float d = dist(me, to);
		if (to.meetDistance > 0 && d != null && d > to.meetDistance) return error("This member only meets people within " + to.meetDistance + " miles");
		if (meets.values().stream().anyMatch(m -> m.from == me.id && m.to == to.id && now() - m.ts < DAY)) return error("You already sent a meet today");
		Meet m = new Meet();
		m.id = nextId++; m.from = me.id; m.to = to.id; m.type = type; m.ts = now();
		meets.put(m.id, m);
		return ok(null);
	}

	/** A meet sent with no type withdraws the caller's pending meets to that member. */
	Object withdrawMeet(User me, User to) {
		if (!meets.values().removeIf(m -> m.from == me.id && m.to == to.id)) return error("No meet to withdraw");
		return ok(null);
	}

	// ---- venues, events, places ----

	Venue venue(int id, String fsq) {
		if (id > 0 && venues.containsKey(id)) return venues.get(id);
		return fsq == null ? null : venues.values().stream().filter(v -> fsq.equals(v.fsq)).findFirst().orElse(null);
	}

	Object checkin(User me, Req r) {
		Venue v = venue(r.i("id"), r.s("fourSquareID"));
		if (v == null) {
			if (r.s("name") == null) return error("Unknown venue");
			v = new Venue();
			v.id = nextId++; v.name = r.s("name"); v.fsq = r.s("fourSquareID"); v.lat = r.d("latitude"); v.lon = r.d("longitude");
			venues.put(v.id, v);
		}
		Checkin c = new Checkin();
		c.user = me.id; c.venue = v.id; c.ts = now();
		checkins.add(c);
		me.checkIn = v.name;
		me.venueId = v.id;
		return ok(null);
	}

	Map<String, Object> barJson(Venue v, double lat, double lon) {
		return o("BarID", v.id, "Name", v.name, "Latitude", v.lat, "Longitude", v.lon, "Distance", (float) miles(lat, lon, v.lat, v.lon),
				"CheckInCount", checkins.stream().filter(c -> c.venue == v.id).map(c -> c.user).distinct().count());
	}

	Event event(int id) {
		Event e = events.get(id);
		if (e == null) throw new Fail(404, "No such event");
		return e;
	}

	static Map<String, Object> eventJson(User me, Event e) {
		return o("EventID", e.id, "Name", e.name, "Location", e.location, "StartDate", e.start, "EndDate", e.end, "Image", e.image == null ? "" : e.image,
				"Description", e.description, "Url", e.url, "Attending", e.attending.contains(me.id));
	}

	Object geocode(String query) {
		String q = query == null ? "" : query.toLowerCase();
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> pl : places)
			if ((pl.get("Name") + " " + pl.get("City") + " " + pl.get("State")).toLowerCase().contains(q)) out.add(pl);
		for (Venue v : venues.values())
			if (v.name.toLowerCase().contains(q)) out.add(o("Name", v.name, "Latitude", v.lat, "Longitude", v.lon));
		return o("Results", out);
	}
}
