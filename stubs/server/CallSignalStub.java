// Stand-in for the app's call signalling server (app.core.CallApi), served under the REST API stand-in's root:
// in-memory calls, every answer computed from the requests seen. The member called gets the call's push (the caller
// and the call's id, which the app opens the call by) in the REST stand-in's push outbox ("pushes").
package com.miratia.stub;

import com.miratia.stub.MiratiaStubServer.Fail;
import com.miratia.stub.MiratiaStubServer.Req;
import com.miratia.stub.MiratiaStubServer.User;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.miratia.stub.MiratiaStubServer.now;
import static com.miratia.stub.MiratiaStubServer.o;

/**
 * A call rings (state "ringing") until the member called accepts or rejects it, the caller cancels it or its ring
 * times out; an accepted call lasts until either member ends it. While it lasts, each member's signals (offer, answer,
 * candidate) are kept in the call's order and relayed to the other, who polls for those after the last it saw.
 */
class CallSignalStub {
	static final int RING_SECONDS = 45;

	static class Call {
		String id, state = "ringing", endedReason;
		int caller, callee;
		double created;
		final List<Signal> signals = new ArrayList<>();
	}
	static class Signal { int sequence, from; String type, payload; }

	final MiratiaStubServer server;
	final Map<String, Call> calls = new LinkedHashMap<>();

	CallSignalStub(MiratiaStubServer server) {
		this.server = server;
	}

	Object route(Req r, User me) {
		if (r.segs.length == 1 && r.method.equals("POST")) return request(me, r.i("CalleeId"));
		Call c = calls.get(r.segs.length > 1 ? r.segs[1] : "");
		if (c == null || (c.caller != me.id && c.callee != me.id)) throw new Fail(404, "No such call");
		expire(c);
		if (r.segs.length == 2) return update(c, me, r.i("since"));
		if (r.segs[2].equals("events")) return event(c, me, String.valueOf(r.s("event")));
		if (r.segs[2].equals("signals")) return signal(c, me, r.s("type"), r.s("payload"));
		throw new Fail(404, "No such path");
	}

	Object request(User me, int calleeId) {
		User to = server.user(calleeId);
		if (to == me) throw new Fail(400, "You can't call yourself");
		if (server.blocked(me.id, to.id) || !to.acceptCalls) throw new Fail(403, "Member doesn't accept calls");
		for (Call c : calls.values()) {
			expire(c);
			if (live(c) && (c.caller == to.id || c.callee == to.id || c.caller == me.id || c.callee == me.id)) throw new Fail(409, "Already in a call");
		}
		Call c = new Call();
		c.id = server.key(16);
		c.caller = me.id;
		c.callee = to.id;
		c.created = now();
		calls.put(c.id, c);
		server.pushes.computeIfAbsent(to.id, k -> new ArrayList<>()).add(o("type", "videocall", "title", MiratiaStubServer.name(me),
				"message", "Video call", "fromUserId", String.valueOf(me.id), "callId", c.id));
		return resource(c);
	}

	Object event(Call c, User me, String event) {
		boolean callee = c.callee == me.id;
		switch (event) {
			case "accepted": case "rejected":
				if (!callee || !c.state.equals("ringing")) throw new Fail(409, "The call is " + c.state);
				move(c, event, event.equals("rejected") ? "declined" : null);
				break;
			case "canceled":
				if (callee || !c.state.equals("ringing")) throw new Fail(409, "The call is " + c.state);
				move(c, event, "canceled");
				break;
			case "ended":
				if (!live(c)) throw new Fail(409, "The call is " + c.state);
				move(c, event, "hung_up");
				break;
			default:
				throw new Fail(400, "No such event " + event);
		}
		return resource(c);
	}

	Object signal(Call c, User me, String type, String payload) {
		if (!c.state.equals("accepted")) throw new Fail(409, "The call is " + c.state);
		if (type == null || payload == null || !List.of("offer", "answer", "candidate").contains(type)) throw new Fail(400, "A signal needs a type and a payload");
		Signal s = new Signal();
		s.sequence = c.signals.size() + 1;
		s.from = me.id;
		s.type = type;
		s.payload = payload;
		c.signals.add(s);
		return o("Sequence", s.sequence, "Type", s.type, "Payload", s.payload);
	}

	Object update(Call c, User me, int since) {
		List<Object> theirs = new ArrayList<>();
		for (Signal s : c.signals)
			if (s.from != me.id && s.sequence > since) theirs.add(o("Sequence", s.sequence, "Type", s.type, "Payload", s.payload));
		return o("State", c.state, "EndedReason", c.endedReason, "Signals", theirs, "LatestSequence", c.signals.size(), "IceServers", List.of());
	}

	Map<String, Object> resource(Call c) {
		return o("CallId", c.id, "State", c.state, "EndedReason", c.endedReason, "CallerId", c.caller, "CalleeId", c.callee,
				"RingTimeoutSeconds", RING_SECONDS, "IceServers", List.of());
	}

	static boolean live(Call c) { return c.state.equals("ringing") || c.state.equals("accepted"); }

	static void move(Call c, String state, String reason) {
		c.state = state;
		c.endedReason = reason;
	}

	/** A ring nobody answered ends when its time is up. */
	static void expire(Call c) {
		if (c.state.equals("ringing") && now() - c.created > RING_SECONDS) move(c, "timeout", "no_answer");
	}
}
