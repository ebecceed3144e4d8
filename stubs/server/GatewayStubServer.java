// Stand-in for the live part's gateway API (io.wondrous.sns.api.tmg), its OAuth token endpoint and its realtime socket:
// in-memory state beside MiratiaStubServer's members, every answer computed from the requests seen.
package com.miratia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.Executors;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import static com.miratia.stub.MiratiaStubServer.GSON;
import static com.miratia.stub.MiratiaStubServer.o;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Serves the gateway's REST paths and the token (POST oauth/token) on one port, and the realtime socket on another.
 * The members are MiratiaStubServer's: a member's gateway id ("sub") is "miratia:user:&lt;id&gt;". The catalog, the
 * level definitions, the config and the members' starting balances come from a seed (stubs/server/gateway.json).
 */
public class GatewayStubServer {
	static final String NETWORK = "miratia";

	final MiratiaStubServer members;
	final JsonObject seed;
	final Map<String, Integer> tokens = new HashMap<>();
	final Map<Integer, Map<String, Long>> balances = new HashMap<>();
	final Map<String, JsonObject> orders = new LinkedHashMap<>();
	/** When each block (MiratiaStubServer.pair(blocker, blocked)) was made through the gateway (ms). */
	final Map<Long, Long> blockedAt = new HashMap<>();
	Socket socket;
	/** The live part's Parse server (URL, app id, master key), where the broadcasts and their chats are; null until linked. */
	String parseUrl, parseAppId, parseMasterKey;

	GatewayStubServer(MiratiaStubServer members, JsonObject seed) {
		this.members = members;
		this.seed = seed;
		for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("balances").entrySet())
			for (MiratiaStubServer.User u : members.users.values())
				if (u.name.equals(e.getKey()))
					for (Map.Entry<String, JsonElement> c : e.getValue().getAsJsonObject().entrySet()) balance(u.id).put(c.getKey(), c.getValue().getAsLong());
	}

	/** Starts the gateway on port and its socket on socketPort, for the members of the REST stand-in given. */
	public static GatewayStubServer start(MiratiaStubServer members, int port, int socketPort, String seedFile) throws IOException {
		GatewayStubServer g = new GatewayStubServer(members, JsonParser.parseString(Files.readString(Path.of(seedFile))).getAsJsonObject());
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", g::exchange);
		http.setExecutor(Executors.newCachedThreadPool());
		http.start();
		g.socket = g.new Socket(socketPort);
		g.socket.setReuseAddr(true);
		g.socket.start();
		return g;
	}

	/** Links the gateway to the live part's Parse server: gifts then show in the broadcast's chat and count on it. */
	public void linkParse(String url, String appId, String masterKey) {
		synchronized (members) { parseUrl = url.replaceAll("/+$", ""); parseAppId = appId; parseMasterKey = masterKey; members.parseAppId = appId; }
	}

	/**
	 * restPort gatewayPort socketPort [parseUrl appId masterKey]: the REST stand-in (stubs/server/seed.json) and this
	 * gateway (stubs/server/gateway.json) in one process, linked to the live part's Parse server when one is given.
	 */
	public static void main(String[] args) throws IOException {
		String parse = args.length > 5 ? args[3] : null;
		MiratiaStubServer rest = MiratiaStubServer.start(Integer.parseInt(args[0]), "stubs/server/seed.json", parse);
		GatewayStubServer g = start(rest, Integer.parseInt(args[1]), Integer.parseInt(args[2]), "stubs/server/gateway.json");
		if (parse != null) g.linkParse(parse, args[4], args[5]);
		System.out.println("GatewayStubServer on http://127.0.0.1:" + args[1] + "/, socket ws://127.0.0.1:" + args[2] + "/");
	}

	static String sub(int id) { return NETWORK + ":user:" + id; }
	/** A member's id from a gateway id ("miratia:user:5"), a network user id ("5") or "me"; 0 for none. */
	static int memberId(Req r, String id) {
		if (id.equals("me")) return r.me;
		try { return Integer.parseInt(id.substring(id.lastIndexOf(':') + 1)); } catch (RuntimeException e) { return 0; }
	}
	Map<String, Long> balance(int id) { return balances.computeIfAbsent(id, k -> new TreeMap<>()); }
	MiratiaStubServer.User member(int id) {
		MiratiaStubServer.User u = members.users.get(id);
		if (u == null || u.deleted) throw new MiratiaStubServer.Fail(404, "No such user");
		return u;
	}

	// ---- HTTP ----

	static class Req {
		String method;
		String[] segs;
		Map<String, String> q = new HashMap<>();
		String body;
		int me;
		String seg(int i) { return i < segs.length ? segs[i] : ""; }
	}

	void exchange(HttpExchange ex) throws IOException {
		int code = 200;
		Object res;
		try {
			Req r = new Req();
			r.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
			r.segs = ex.getRequestURI().getRawPath().replaceAll("^/+|/+$", "").split("/+");
			MiratiaStubServer.form(ex.getRequestURI().getRawQuery(), r.q);
			r.body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
			String auth = String.valueOf(ex.getRequestHeaders().getFirst("Authorization"));
			synchronized (members) {
				if (r.seg(0).equals("oauth") && r.seg(1).equals("token")) res = token(r);
				else {
					Integer me = auth.startsWith("Bearer ") ? tokens.get(auth.substring(7)) : null;
					if (me == null) throw new MiratiaStubServer.Fail(401, "unauthorized");
					r.me = me;
					res = route(r);
				}
			}
		} catch (MiratiaStubServer.Fail f) {
			code = f.code;
			res = o("error", f.getMessage());
		} catch (RuntimeException e) {
			code = 400;
			res = o("error", String.valueOf(e));
		}
		byte[] out = GSON.toJson(res).getBytes(UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(code, out.length);
		try (OutputStream os = ex.getResponseBody()) { os.write(out); }
	}

	/** The token exchange: the session that MiratiaHeadersInterceptor makes (base64 JSON naming the member) for a bearer token. */
	Object token(Req r) {
		Map<String, String> form = new HashMap<>();
		MiratiaStubServer.form(r.body, form);
		int id;
		try {
			JsonObject session = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(form.get("subject_token").trim()), UTF_8)).getAsJsonObject();
			id = session.get("userId").getAsInt();
			member(id);
		} catch (RuntimeException e) {
			throw new MiratiaStubServer.Fail(400, "invalid_grant");
		}
		String token = members.key(32);
		tokens.put(token, id);
		return o("access_token", token, "sub", sub(id), "scope", "user", "expires_in", "3600");
	}

	Object route(Req r) {
		String p = String.join("/", r.segs);
		switch (r.seg(0)) {
			case "config": return seed.get("config");
			case "economy":
				if (r.seg(1).equals("me") && r.seg(2).equals("balance")) return o("balance", balance(r.me).getOrDefault(r.seg(3), 0L), "currency", r.seg(3));
				break;
			case "live":
				if (r.seg(1).equals("gifts") && r.seg(2).equals("catalog")) return r.segs.length > 3 ? gift(r.seg(3)) : catalog(r.q.get("currency"));
				if (p.startsWith("live/orders/live-gifts/") && r.method.equals("PUT")) return sendGift(r);
				// The unlockables (face masks, backgrounds, gestures): the seed sells none.
				if (r.seg(2).equals("catalog")) return o("total", 0, "items", List.of());
				break;
			case "battles":
				// No battle is ever started here: no tags to search battles by.
				if (p.equals("battles/battles/tags")) return o("tags", List.of());
				break;
			case "video-metadata":
				if (r.seg(1).equals("broadcast")) return broadcastMetadata(r.seg(2));
				if (r.seg(1).equals("profile")) return streamerProfile(r.me, memberId(r, r.seg(2)));
				break;
			case "broadcast-history":
				if (p.equals("broadcast-history/history") && on("streamerBroadcastHistory")) return history(r.me, r.q.get("cursor"), r.q.get("limit"));
				if (r.seg(1).equals("history") && r.segs.length == 4 && on("streamerBroadcastHistory"))
					return historyUsers(r.me, r.seg(2), r.seg(3), r.q.get("cursor"), r.q.get("limit"));
				break;
			case "user-bonus":
				if (p.equals("user-bonus/progress") && on("userBonus")) return bonusProgress(r.me);
				if (p.equals("user-bonus/history") && on("userBonus")) return bonusHistory(r.me, r.q.get("cursor"), r.q.get("limit"));
				break;
			case "levels":
				if (r.seg(1).equals("definitions")) return seed.get("levels");
				if (r.seg(1).equals("user")) return levels(memberId(r, r.seg(2)));
				break;
			case "inventory":
				// No job gives a member free products: every member's inventory is empty.
				if (r.seg(2).equals("counts")) {
					member(memberId(r, r.seg(1)));
					return o("items", List.of());
				}
				break;
			case "relations":
				if (p.equals("relations/blocked")) return blocked(r);
				break;
			case "profile":
				if (p.equals("profile/_batch") && r.method.equals("POST")) return batch(r, JsonParser.parseString(r.body).getAsJsonArray());
				if (r.seg(1).equals("users") && r.segs.length == 3) return profile(r.me, memberId(r, r.seg(2)));
				if (r.seg(1).equals("users") && r.seg(3).equals("relations")) return relations(r.me, memberId(r, r.seg(2)), JsonParser.parseString(r.body).getAsJsonObject());
				break;
			case "leaderboards":
				if (r.seg(1).equals("personal")) return topGifters(memberId(r, r.seg(2)), r.q.get("period"), r.q.get("cursor"), r.q.get("size"));
				if (r.seg(1).equals("record")) {
					int id = memberId(r, r.seg(2));
					return o("networkUserId", String.valueOf(member(id).id), "currency", r.seg(3), "period", r.q.get("period"), "score", total(received(id, r.q.get("period")), "value"));
				}
				break;
			case "web-payments":
				// Recharging is billing: the offer is served, and no sale is ever paid.
				if (r.seg(1).equals("purchase") && r.seg(3).equals("catalog")) return o("cursor", "", "nextCursor", null, "items", seed.get("products"));
				if (r.seg(1).equals("sale")) throw new MiratiaStubServer.Fail(402, "unpaid");
				break;
		}
		throw new MiratiaStubServer.Fail(404, "No such path: " + r.method + " " + p);
	}

	/** The gifts on sale for the currency (all of them without one). */
	Object catalog(String currency) {
		JsonArray items = new JsonArray();
		for (JsonElement g : seed.getAsJsonArray("gifts"))
			if (currency == null || currency.equals(g.getAsJsonObject().getAsJsonObject("purchase").get("currency").getAsString())) items.add(g);
		return o("total", items.size(), "items", items);
	}

	JsonObject gift(String productId) {
		for (JsonElement g : seed.getAsJsonArray("gifts"))
			if (g.getAsJsonObject().get("productId").getAsString().equals(productId)) return g.getAsJsonObject();
		throw new MiratiaStubServer.Fail(404, "No such gift");
	}

	/**
	 * A live gift: the sender pays its purchase price, the recipient earns its exchange value; 402 when the sender's
	 * balance is short. The order id (the path's) makes a repeated request the same order.
	 */
	Object sendGift(Req r) {
		String orderId = r.seg(3);
		JsonObject order = orders.get(orderId);
		if (order == null) {
			JsonObject body = JsonParser.parseString(r.body).getAsJsonObject();
			JsonObject gift = gift(body.get("item").getAsString());
			int to = memberId(r, body.get("recipient").getAsString());
			member(to);
			if (to == r.me) throw new MiratiaStubServer.Fail(409, "A gift to oneself");
			JsonObject price = gift.getAsJsonObject("purchase"), value = gift.getAsJsonObject("exchange");
			String currency = price.get("currency").getAsString();
			long cost = price.get("price").getAsLong(), have = balance(r.me).getOrDefault(currency, 0L);
			if (have < cost) throw new MiratiaStubServer.Fail(402, "Insufficient balance");
			JsonObject viewerBefore = levels(r.me).getAsJsonObject("viewer");
			balance(r.me).put(currency, have - cost);
			balance(to).merge(value.get("currency").getAsString(), value.get("price").getAsLong(), Long::sum);
			order = new JsonObject();
			order.addProperty("orderId", orderId);
			order.addProperty("reference", gift.get("productId").getAsString());
			order.addProperty("status", "completed");
			order.addProperty("sender", r.me);
			order.addProperty("recipient", to);
			order.addProperty("cost", cost);
			order.addProperty("currency", currency);
			order.addProperty("value", value.get("price").getAsLong());
			order.addProperty("ts", System.currentTimeMillis());
			orders.put(orderId, order);
			publishLevels(r.me, viewerBefore);
			if (parseUrl != null) giftInBroadcast(r.me, to, gift.get("productId").getAsString(), value.get("price").getAsLong());
		}
		int sender = order.get("sender").getAsInt();
		List<Object> balances = new ArrayList<>();
		for (Map.Entry<String, Long> b : balance(sender).entrySet()) balances.add(o("currency", b.getKey(), "balance", b.getValue()));
		return o("balances", balances, "orderId", orderId, "reference", order.get("reference").getAsString(), "status", order.get("status").getAsString());
	}

	static final long WEEK = 7 * 24 * 3600 * 1000L;

	/** The orders in which the member is the role ("sender" or "recipient"), made from one time to another (ms, the end not included). */
	List<JsonObject> orders(String role, int id, long from, long to) {
		List<JsonObject> found = new ArrayList<>();
		for (JsonObject order : orders.values())
			if (order.get(role).getAsInt() == id && order.get("ts").getAsLong() >= from && order.get("ts").getAsLong() < to) found.add(order);
		return found;
	}

	/** The orders to the streamer in the period: "WEEK" the last seven days, "PREVIOUS_WEEK" the seven before, else ever. */
	List<JsonObject> received(int streamer, String period) {
		long now = System.currentTimeMillis();
		if ("WEEK".equals(period)) return orders("recipient", streamer, now - WEEK, Long.MAX_VALUE);
		if ("PREVIOUS_WEEK".equals(period)) return orders("recipient", streamer, now - 2 * WEEK, now - WEEK);
		return orders("recipient", streamer, 0, Long.MAX_VALUE);
	}

	/** What the orders add up to in that field ("cost" the credits paid, "value" the diamonds earned). */
	static long total(List<JsonObject> orders, String field) {
		return orders.stream().mapToLong(order -> order.get(field).getAsLong()).sum();
	}

	/** The senders of the orders with the diamonds each gave, most first. */
	static List<Map.Entry<Integer, Long>> bySender(List<JsonObject> orders) {
		Map<Integer, Long> given = new HashMap<>();
		for (JsonObject order : orders) given.merge(order.get("sender").getAsInt(), order.get("value").getAsLong(), Long::sum);
		List<Map.Entry<Integer, Long>> ranked = new ArrayList<>(given.entrySet());
		ranked.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
		return ranked;
	}

	/** The members who gave the streamer the most diamonds in the period, a page from the offset that cursor holds. */
	Object topGifters(int streamer, String period, String cursor, String size) {
		member(streamer);
		List<Map.Entry<Integer, Long>> ranked = bySender(received(streamer, period));
		int from = cursor == null ? 0 : Integer.parseInt(cursor), n = size == null ? 20 : Integer.parseInt(size);
		List<Object> items = new ArrayList<>();
		for (Map.Entry<Integer, Long> e : ranked.subList(Math.min(from, ranked.size()), Math.min(from + n, ranked.size()))) {
			items.add(o("score", e.getValue(), "user", user(e.getKey())));
		}
		return o("limit", n, "nextCursor", from + n < ranked.size() ? String.valueOf(from + n) : null, "items", items);
	}

	/** A member as the gateway's lists of users show one (id, name, pictures, location); null for one gone. */
	Map<String, Object> user(int id) {
		MiratiaStubServer.User u = members.users.get(id);
		return u == null || u.deleted ? null : o("id", String.valueOf(id), "firstName", u.name, "images", List.of(), "location", o("city", u.location));
	}

	/** A member's experience: as a viewer the credits spent on gifts, as a streamer the diamonds earned. */
	long points(int id, boolean viewer) {
		return total(orders(viewer ? "sender" : "recipient", id, 0, Long.MAX_VALUE), viewer ? "cost" : "value");
	}

	/** The level that the points reach in the list of definitions, and the one after it. */
	Map<String, Object> level(long points, String list) {
		JsonArray defs = seed.getAsJsonObject("levels").getAsJsonObject(list).getAsJsonArray("levels");
		int at = 0;
		for (int i = 0; i < defs.size(); i++) if (defs.get(i).getAsJsonObject().get("experience").getAsLong() <= points) at = i;
		String now = defs.get(at).getAsJsonObject().get("id").getAsString();
		return o("points", points, "now", now, "next", defs.get(Math.min(at + 1, defs.size() - 1)).getAsJsonObject().get("id").getAsString());
	}

	JsonObject levels(int id) {
		member(id);
		return GSON.toJsonTree(o("viewer", level(points(id, true), "viewer"), "streamer", level(points(id, false), "streamer"))).getAsJsonObject();
	}

	/** After a change of the member's viewer points: the new points and any new level, on the member's levels topic. */
	void publishLevels(int id, JsonObject before) {
		JsonObject after = levels(id).getAsJsonObject("viewer");
		String topic = "/" + sub(id) + "/levels";
		socket.publish(topic, o("type", "viewer.xp-changed", "now", after.get("points").getAsLong(), "previous", before.get("points").getAsLong()));
		if (!after.get("now").equals(before.get("now")))
			socket.publish(topic, o("type", "viewer.level-changed", "now", after.get("now").getAsString(), "previous", before.get("now").getAsString()));
	}

	/**
	 * A member's profile as the viewer sees it, with the viewer's relations to them (the REST stand-in's follows and
	 * blocks); the followers are the live part's follows of the member (SNSFollow on the Parse server), if linked.
	 */
	Object profile(int me, int id) {
		MiratiaStubServer.User u = member(id);
		JsonObject details = details(id);
		long followers = details != null ? count("SNSFollow", o("followee", details.get("user")))
				: members.follows.keySet().stream().filter(k -> k.intValue() == id).count();
		return o("id", String.valueOf(id), "network", NETWORK, "firstName", u.name, "displayName", u.name, "about", u.about,
				"images", List.of(), "location", o("city", u.location), "badges", List.of(), "interests", List.of(),
				"counters", o("lifeTimeDiamonds", points(id, false), "weekDiamonds", total(received(id, "WEEK"), "value"), "totalFollowers", followers),
				"relations", o("following", members.follows.containsKey(MiratiaStubServer.pair(me, id)), "blocked", members.blocks.contains(MiratiaStubServer.pair(me, id))),
				"level", levels(id));
	}

	Object relations(int me, int id, JsonObject change) {
		member(id);
		long key = MiratiaStubServer.pair(me, id);
		if (change.has("following")) {
			if (change.get("following").getAsBoolean()) members.follows.putIfAbsent(key, MiratiaStubServer.now()); else members.follows.remove(key);
		}
		if (change.has("blocked")) block(me, id, change.get("blocked").getAsBoolean());
		return o();
	}

	/** The member blocks (or unblocks) the other, in the REST stand-in's blocks; the gateway keeps when. */
	void block(int me, int id, boolean blocked) {
		long key = MiratiaStubServer.pair(me, id);
		if (blocked && members.blocks.add(key)) blockedAt.put(key, System.currentTimeMillis());
		if (!blocked && members.blocks.remove(key)) blockedAt.remove(key);
	}

	/**
	 * The members the member blocked, latest first (one blocked outside the gateway, whose time no stand-in keeps, as of
	 * 1970), a page of those whose name holds the query; PUT blocks and DELETE unblocks the members of userIds.
	 */
	Object blocked(Req r) {
		if (!r.method.equals("GET")) {
			for (String id : r.q.getOrDefault("userIds", "").split(",")) if (!id.isEmpty()) block(r.me, member(memberId(r, id)).id, r.method.equals("PUT"));
			return o();
		}
		String query = r.q.getOrDefault("query", "").toLowerCase(Locale.ROOT);
		List<Long> keys = new ArrayList<>();
		for (long key : members.blocks) {
			MiratiaStubServer.User u = members.users.get((int) key);
			if ((int) (key >> 32) == r.me && u != null && !u.deleted && String.valueOf(u.name).toLowerCase(Locale.ROOT).contains(query)) keys.add(key);
		}
		keys.sort((a, b) -> Long.compare(blockedAt.getOrDefault(b, 0L), blockedAt.getOrDefault(a, 0L)));
		int from = r.q.get("cursor") == null ? 0 : Integer.parseInt(r.q.get("cursor")), n = r.q.get("limit") == null ? 20 : Integer.parseInt(r.q.get("limit"));
		List<Object> data = new ArrayList<>();
		for (long key : keys.subList(Math.min(from, keys.size()), Math.min(from + n, keys.size())))
			data.add(o("networkUserId", String.valueOf((int) key), "blockedAt", blockedAt.getOrDefault(key, 0L)));
		return o("data", data, "metadata", o("nextCursor", from + n < keys.size() ? String.valueOf(from + n) : null, "limit", n));
	}

	/** The answers to a batch of profile requests (GET /users/{id}): each profile with its status, 404 for a member gone. */
	Object batch(Req r, JsonArray requests) {
		List<Object> answers = new ArrayList<>();
		for (JsonElement e : requests) {
			String url = e.getAsJsonObject().get("url").getAsString();
			try {
				answers.add(o("status", 200, "body", profile(r.me, memberId(r, url.substring(url.lastIndexOf('/') + 1)))));
			} catch (MiratiaStubServer.Fail gone) {
				answers.add(o("status", gone.code, "body", null));
			}
		}
		return answers;
	}

	/** Whether the config turns that part of the live config ("live.&lt;name&gt;.enabled") on. */
	boolean on(String name) {
		JsonObject live = seed.getAsJsonObject("config").getAsJsonObject("live");
		return live.has(name) && live.getAsJsonObject(name).get("enabled").getAsBoolean();
	}

	/** The streamer's profile as the streamer tools read it: the profile, its diamonds balance and its top gifters. */
	Object streamerProfile(int me, int id) {
		Map<String, Object> profile = GSON.fromJson(GSON.toJson(profile(me, id)), Map.class);
		profile.put("balance", o("balance", balance(id).getOrDefault("DMD", 0L), "currency", "DMD"));
		return o("broadcaster", o("result", profile), "leaderboards", o("result", topGifters(id, null, null, "3")));
	}

	/** The streamer's ended broadcasts on the Parse server, newest first, each with its diamonds, viewers, new fans and top gifters. */
	Object history(int me, String cursor, String size) {
		JsonObject details = details(me);
		int from = cursor == null || cursor.isEmpty() ? 0 : Integer.parseInt(cursor), n = size == null ? 20 : Integer.parseInt(size);
		List<Object> items = new ArrayList<>();
		JsonArray videos = details == null ? new JsonArray() : parse("GET", "/classes/SNSVideo?order=-createdAt&skip=" + from + "&limit=" + (n + 1) + "&where="
				+ URLEncoder.encode(GSON.toJson(o("userDetails", pointer("SNSUserDetails", details), "isActive", false)), UTF_8), null).getAsJsonArray("results");
		for (int i = 0; i < Math.min(n, videos.size()); i++) {
			JsonObject v = videos.get(i).getAsJsonObject();
			long[] span = span(v);
			List<Object> gifters = new ArrayList<>();
			for (Map.Entry<Integer, Long> e : bySender(orders("recipient", me, span[0], span[1] + 1))) gifters.add(o("id", String.valueOf(e.getKey()), "images", List.of()));
			items.add(o("broadcastId", v.get("objectId").getAsString(), "startDate", span[0] / 1000, "endDate", span[1] / 1000,
					"diamondsCount", v.has("totalDiamonds") ? v.get("totalDiamonds").getAsLong() : 0, "viewersCount", count("SNSVideoViewer", o("broadcast", pointer("SNSVideo", v))),
					"newFans", count("SNSFollow", o("followee", details.get("user"), "createdAt", during(span))),
					"streamDescription", v.has("streamDescription") ? v.get("streamDescription").getAsString() : null, "topGifters", gifters));
		}
		return o("broadcasts", items, "metadata", o("nextCursor", videos.size() > n ? String.valueOf(from + n) : null));
	}

	/** When the broadcast (an SNSVideo) started and ended, in ms: one still on ends now, one ended before endedAt was kept at its last update. */
	static long[] span(JsonObject v) {
		String end = v.has("endedAt") ? v.getAsJsonObject("endedAt").get("iso").getAsString() : v.get("updatedAt").getAsString();
		return new long[]{java.time.Instant.parse(v.get("createdAt").getAsString()).toEpochMilli(),
				v.get("isActive").getAsBoolean() ? System.currentTimeMillis() : java.time.Instant.parse(end).toEpochMilli()};
	}

	/** A Parse query's condition of a date within the span. */
	static Object during(long[] span) {
		return o("$gte", o("__type", "Date", "iso", java.time.Instant.ofEpochMilli(span[0]).toString()), "$lte", o("__type", "Date", "iso", java.time.Instant.ofEpochMilli(span[1]).toString()));
	}

	/** A page of the people of one of the streamer's ended broadcasts: its new fans, its gifters (most diamonds first, with them) or its viewers. */
	Object historyUsers(int me, String broadcastId, String list, String cursor, String size) {
		JsonObject details = details(me);
		JsonObject v = details == null ? null : first("SNSVideo", o("objectId", broadcastId, "userDetails", pointer("SNSUserDetails", details), "isActive", false), null);
		if (v == null) throw new MiratiaStubServer.Fail(404, "No such broadcast");
		long[] span = span(v);
		List<Map<String, Object>> users = new ArrayList<>();
		if (list.equals("top-gifters")) {
			for (Map.Entry<Integer, Long> e : bySender(orders("recipient", me, span[0], span[1] + 1))) {
				Map<String, Object> u = user(e.getKey());
				if (u != null) u.put("totalDiamonds", e.getValue());
				users.add(u);
			}
		} else {
			boolean fans = list.equals("new-fans");
			if (!fans && !list.equals("viewers")) throw new MiratiaStubServer.Fail(404, "No such list");
			// New fans: the follows of the streamer made during the broadcast; viewers: who watched it.
			Object where = fans ? o("followee", details.get("user"), "createdAt", during(span)) : o("broadcast", pointer("SNSVideo", v));
			String who = fans ? "follower" : "userDetails";
			for (JsonElement e : parse("GET", "/classes/" + (fans ? "SNSFollow" : "SNSVideoViewer") + "?order=createdAt&limit=1000&include=" + who + "&where="
					+ URLEncoder.encode(GSON.toJson(where), UTF_8), null).getAsJsonArray("results")) {
				JsonObject person = e.getAsJsonObject().getAsJsonObject(who);
				if (person != null && person.has("networkUserId")) users.add(user(memberId(null, person.get("networkUserId").getAsString())));
			}
		}
		users.removeIf(Objects::isNull);
		int from = cursor == null || cursor.isEmpty() ? 0 : Integer.parseInt(cursor), n = size == null ? 20 : Integer.parseInt(size);
		return o("users", users.subList(Math.min(from, users.size()), Math.min(from + n, users.size())),
				"metadata", o("nextCursor", from + n < users.size() ? String.valueOf(from + n) : null));
	}

	/** The streamer's monthly bonus so far: the diamonds earned and the minutes broadcast this month (UTC), and the bonus they reach. */
	Object bonusProgress(int me) {
		java.time.ZonedDateTime now = java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC);
		long day = now.toLocalDate().atStartOfDay(java.time.ZoneOffset.UTC).toInstant().toEpochMilli();
		long[] month = bonus(me, now.toLocalDate().withDayOfMonth(1)), today = bonus(me, null, day, System.currentTimeMillis());
		JsonObject program = seed.getAsJsonObject("bonus");
		return o("diamondsReceived", month[0], "totalMinutesStreamed", month[1], "dailyMinutesStreamed", today[1],
				"dailyMinutesStreamLimit", program.get("dailyMinutesStreamLimit"), "bonusPercent", month[2],
				"maxBonusPercent", program.get("maxBonusPercent"), "expectedBonusDiamonds", month[0] * month[2] / 100,
				"currentServerISODate", now.toInstant().toString(), "milestones", program.get("milestones"));
	}

	/** The bonuses of the streamer's earlier months (the twelve before this one with diamonds or minutes), newest first. */
	Object bonusHistory(int me, String cursor, String size) {
		java.time.LocalDate month = java.time.LocalDate.now(java.time.ZoneOffset.UTC).withDayOfMonth(1);
		List<Object> rewards = new ArrayList<>();
		for (int i = 1; i <= 12; i++) {
			java.time.LocalDate m = month.minusMonths(i);
			long[] b = bonus(me, m);
			if (b[0] > 0 || b[1] > 0) rewards.add(o("awardMonth", m.atStartOfDay(java.time.ZoneOffset.UTC).toEpochSecond(), "awardDiamonds", b[0],
					"bonusPercent", b[2], "timeInMinutes", b[1], "awardBonusDiamonds", b[0] * b[2] / 100));
		}
		int from = cursor == null || cursor.isEmpty() ? 0 : Integer.parseInt(cursor), n = size == null ? 20 : Integer.parseInt(size);
		return o("rewards", rewards.subList(Math.min(from, rewards.size()), Math.min(from + n, rewards.size())),
				"metadata", o("nextCursor", from + n < rewards.size() ? String.valueOf(from + n) : null));
	}

	long[] bonus(int me, java.time.LocalDate month) {
		return bonus(me, month, month.atStartOfDay(java.time.ZoneOffset.UTC).toInstant().toEpochMilli(),
				month.plusMonths(1).atStartOfDay(java.time.ZoneOffset.UTC).toInstant().toEpochMilli());
	}

	/** All the broadcasts, on the Parse server, of the member whose details these are. */
	JsonArray broadcasts(JsonObject details) {
		return parse("GET", "/classes/SNSVideo?limit=1000&where="
				+ URLEncoder.encode(GSON.toJson(o("userDetails", pointer("SNSUserDetails", details))), UTF_8), null).getAsJsonArray("results");
	}

	/**
	 * The diamonds the streamer earned and the minutes broadcast from one time to another, and (for a month) the bonus
	 * percent: that of the last diamond milestone reached plus that of the last time milestone reached (the seed's program).
	 */
	long[] bonus(int me, java.time.LocalDate month, long from, long to) {
		long diamonds = total(orders("recipient", me, from, to), "value"), minutes = 0;
		JsonObject details = details(me);
		JsonArray videos = details == null ? new JsonArray() : broadcasts(details);
		for (JsonElement e : videos) {
			long[] span = span(e.getAsJsonObject());
			minutes += Math.max(0, Math.min(span[1], to) - Math.max(span[0], from)) / 60000;
		}
		long timePct = 0, diamondsPct = 0;
		if (month != null) for (JsonElement e : seed.getAsJsonObject("bonus").getAsJsonArray("milestones")) {
			JsonObject m = e.getAsJsonObject();
			if (minutes >= m.get("timeInMinutes").getAsLong()) timePct = m.get("pctTimeInMinutes").getAsLong();
			if (diamonds >= m.get("diamonds").getAsLong()) diamondsPct = m.get("pctDiamonds").getAsLong();
		}
		return new long[]{diamonds, minutes, timePct + diamondsPct};
	}

	int count(String className, Object where) {
		return parse("GET", "/classes/" + className + "?count=1&limit=0&where=" + URLEncoder.encode(GSON.toJson(where), UTF_8), null).get("count").getAsInt();
	}

	// ---- the live part's Parse server ----

	/** A call of Parse's REST API with the master key; the answer's JSON. */
	JsonObject parse(String method, String path, Object body) {
		return ParseApi.call(parseUrl, parseAppId, parseMasterKey, null, method, path, body);
	}

	/** The first object of the class that the query (a where clause) finds, or null. */
	JsonObject first(String className, Object where, String include) {
		String q = "?limit=1&where=" + URLEncoder.encode(GSON.toJson(where), UTF_8) + (include == null ? "" : "&include=" + include);
		JsonArray found = parse("GET", "/classes/" + className + q, null).getAsJsonArray("results");
		return found.size() == 0 ? null : found.get(0).getAsJsonObject();
	}

	/** The member's details (SNSUserDetails) on the Parse server, or null (none, or no Parse server linked). */
	JsonObject details(int member) {
		return parseUrl == null ? null : first("SNSUserDetails", o("networkUserId", String.valueOf(member)), null);
	}

	static Map<String, Object> pointer(String className, JsonObject object) {
		return o("__type", "Pointer", "className", className, "objectId", object.get("objectId").getAsString());
	}

	/** What the broadcast is: its broadcaster's network user id, from the Parse server's SNSVideo. */
	Object broadcastMetadata(String broadcastId) {
		JsonObject video = parseUrl == null ? null : first("SNSVideo", o("objectId", broadcastId), "userDetails");
		if (video == null || !video.has("userDetails")) throw new MiratiaStubServer.Fail(404, "No such broadcast");
		String networkUserId = video.getAsJsonObject("userDetails").get("networkUserId").getAsString();
		return o("broadcast", o("result", o("userDetails", o("networkUserId", networkUserId, "socialNetwork", o("socialNetworkName", NETWORK)))), "features", List.of());
	}

	/**
	 * A gift to a member who is broadcasting: its message in the broadcast's chat (which the watchers' live queries
	 * deliver), from the sender's participant row, and its diamonds on the broadcast, its SNSDiamond and the sender's viewer row.
	 */
	void giftInBroadcast(int from, int to, String productId, long diamonds) {
		JsonObject streamer = details(to);
		JsonObject video = streamer == null ? null : first("SNSVideo", o("userDetails", pointer("SNSUserDetails", streamer), "isActive", true), null);
		if (video == null) return;
		String chatName = video.get("objectId").getAsString();
		Object more = o("__op", "Increment", "amount", diamonds);
		parse("PUT", "/classes/SNSVideo/" + chatName, o("totalDiamonds", more));
		// The broadcaster's diamonds over all broadcasts, which the fans' all-time tab reads from the broadcast.
		long lifetime = 0;
		for (JsonElement e : broadcasts(streamer))
			lifetime += e.getAsJsonObject().has("totalDiamonds") ? e.getAsJsonObject().get("totalDiamonds").getAsLong() : 0;
		parse("PUT", "/classes/SNSVideo/" + chatName, o("broadcasterLifetimeDiamonds", lifetime));
		// The broadcast's screens hear the gift on the SNSDiamond that shares the broadcast's id (made on the first).
		Object acl = o("*", o("read", true));
		Map<String, Object> diamond = o("totalDiamonds", more, "broadcasterLifetimeDiamonds", lifetime, "recipientNetworkUserId", sub(to), "ACL", acl);
		if (first("SNSDiamond", o("objectId", chatName), null) != null) parse("PUT", "/classes/SNSDiamond/" + chatName, diamond);
		else { diamond.put("objectId", chatName); parse("POST", "/classes/SNSDiamond", diamond); }
		JsonObject sender = details(from);
		if (sender == null) return;
		Object user = o("__type", "Pointer", "className", "_User", "objectId", sender.getAsJsonObject("user").get("objectId").getAsString());
		JsonObject chat = first("SNSChat", o("name", chatName), null);
		if (chat == null) chat = parse("POST", "/classes/SNSChat", o("name", chatName, "private", false, "ACL", acl));
		JsonObject participant = first("SNSChatParticipant", o("chat", pointer("SNSChat", chat), "user", user), null);
		if (participant == null) participant = parse("POST", "/classes/SNSChatParticipant", o("chat", pointer("SNSChat", chat), "chatName", chatName,
				"user", user, "firstName", sender.has("firstName") ? sender.get("firstName").getAsString() : "", "hasSentGift", true, "ACL", acl));
		else parse("PUT", "/classes/SNSChatParticipant/" + participant.get("objectId").getAsString(), o("hasSentGift", true));
		parse("POST", "/classes/SNSGiftMessage", o("chat", pointer("SNSChat", chat), "chatName", chatName, "participant", pointer("SNSChatParticipant", participant),
				"text", productId, "type", "gift", "senderNetworkUserId", String.valueOf(from), "destinationUserId", String.valueOf(to), "ACL", acl));
		JsonObject viewer = first("SNSVideoViewer", o("broadcast", pointer("SNSVideo", video), "user", user), null);
		if (viewer != null) parse("PUT", "/classes/SNSVideoViewer/" + viewer.get("objectId").getAsString(), o("totalDiamonds", more));
	}

	// ---- the realtime socket ----

	/** The realtime socket: a connection is the member whose bearer token its upgrade carries. */
	class Socket extends WebSocketServer {
		final Map<WebSocket, Set<String>> topics = new HashMap<>();

		Socket(int port) { super(new InetSocketAddress("127.0.0.1", port)); }

		@Override public void onOpen(WebSocket conn, ClientHandshake handshake) {
			String auth = handshake.getFieldValue("Authorization");
			Integer me;
			synchronized (members) { me = auth.startsWith("Bearer ") ? tokens.get(auth.substring(7)) : null; }
			if (me == null) {
				conn.send(GSON.toJson(o("type", "connection", "result", "unauthorized")));
				conn.close();
				return;
			}
			synchronized (topics) { topics.put(conn, new HashSet<>()); }
			conn.send(GSON.toJson(o("type", "connection", "result", "established")));
		}

		@Override public void onMessage(WebSocket conn, String text) {
			JsonObject m = JsonParser.parseString(text).getAsJsonObject();
			String method = m.get("method").getAsString();
			JsonObject args = m.has("args") && m.get("args").isJsonObject() ? m.getAsJsonObject("args") : new JsonObject();
			if (method.equals("subscribe") || method.equals("unsubscribe")) {
				String topic = args.get("channel").getAsString();
				synchronized (topics) {
					Set<String> mine = topics.get(conn);
					if (mine == null) return;
					if (method.equals("subscribe")) mine.add(topic); else mine.remove(topic);
				}
				conn.send(GSON.toJson(o("type", "suback", "topic", topic)));
			}
			// setActive / setInactive name the services the member is present on: nothing here reads presence.
		}

		/** Sends the message to every connection subscribed to the topic. */
		void publish(String topic, Object message) {
			String frame = GSON.toJson(o("type", "publish", "topic", topic, "message", GSON.toJson(message)));
			synchronized (topics) {
				for (Map.Entry<WebSocket, Set<String>> e : topics.entrySet())
					if (e.getValue().contains(topic) && e.getKey().isOpen()) e.getKey().send(frame);
			}
		}

		@Override public void onClose(WebSocket conn, int code, String reason, boolean remote) { synchronized (topics) { topics.remove(conn); } }
		@Override public void onError(WebSocket conn, Exception ex) { }
		@Override public void onStart() { }
	}
}
