// Cloud functions "sns-video:*" of the live part (see main.js): the feeds of active broadcasts
// (SNSVideo), watching one (SNSVideoViewer) and its viewers.
const { master, publicRead, define, me, detailsOf, require_, page, pageOf, follows, followers, publish } = require('./common');

const EARTH_KM = 6371;

function km(a, b) {
  return a && b ? a.kilometersTo(b) : -1;
}

async function broadcast(id) {
  return require_(new Parse.Query('SNSVideo').equalTo('objectId', id)
    .include('userDetails').include('userDetails.socialNetwork').include('socialNetwork'), 'Broadcast');
}

/** The active broadcasts, those of broadcasters the caller's filters (given or stored) let through. */
async function activeBroadcasts(request, params) {
  const me = await detailsOf(request.user);
  const filters = params.useStoredFilters ? (me && me.get('searchFilters')) || {} : params;
  const videos = await new Parse.Query('SNSVideo').equalTo('isActive', true)
    .include('userDetails').include('userDetails.socialNetwork').include('socialNetwork')
    .descending('createdAt').limit(1000).find(master);
  const gender = filters.gender;
  return {
    me,
    // A broadcast whose video has not joined its channel yet stays hidden.
    videos: videos.filter((v) => !v.get('isHidden') && (!gender || gender === 'all' || !v.get('userDetails')
      || v.get('userDetails').get('gender') === gender)),
  };
}

/** A feed page: the broadcasts, the paging score and, per broadcast, whether the caller follows and how far it is. */
async function feed(request, params, list, me, here) {
  const result = pageOf(list, params, 'broadcasts');
  result.metadata = {
    broadcasts: await Promise.all(result.broadcasts.map(async (v) => {
      const details = v.get('userDetails');
      const distance = km(here, details && details.get('geo'));
      return {
        id: v.id,
        isFollowing: details ? await follows(request.user, details.get('user'), 'SNSVideo') : false,
        distanceInKm: distance < 0 ? undefined : distance,
      };
    })),
  };
  return result;
}

define('sns-video:getTrendingBroadcasts', async (request, params) => {
  const { me, videos } = await activeBroadcasts(request, params);
  videos.sort((a, b) => (b.get('totalViewers') || 0) - (a.get('totalViewers') || 0)
    || (b.get('totalLikes') || 0) - (a.get('totalLikes') || 0));
  return feed(request, params, videos, me, me && me.get('geo'));
});

define('sns-video:getBroadcastsByNearbySort', async (request, params) => {
  const { me, videos } = await activeBroadcasts(request, params);
  const here = params.latitude != null ? new Parse.GeoPoint(params.latitude, params.longitude) : me && me.get('geo');
  const far = (v) => {
    const d = km(here, v.get('userDetails') && v.get('userDetails').get('geo'));
    return d < 0 ? Math.PI * EARTH_KM : d;
  };
  videos.sort((a, b) => far(a) - far(b));
  return feed(request, params, videos, me, here);
});

define('sns-video:getNewBroadcasts', async (request, params) => {
  const { me, videos } = await activeBroadcasts(request, params);
  return feed(request, params, videos, me, me && me.get('geo'));
});

define('sns-video:getFollowingBroadcasts', async (request, params) => {
  const { me, videos } = await activeBroadcasts(request, {});
  const followed = (await new Parse.Query('SNSFollow').equalTo('follower', request.user).equalTo('type', 'SNSVideo')
    .limit(1000).find(master)).map((f) => f.get('followee').id);
  const list = videos.filter((v) => v.get('userDetails') && followed.includes(v.get('userDetails').get('user').id));
  return feed(request, params, list, me, me && me.get('geo'));
});

define('sns-video:getEventsRibbon', async () => {
  const events = await new Parse.Query('SNSEvent').ascending('createdAt').find(master);
  return {
    items: events.map((e) => ({ siteURL: e.get('siteURL'), imageURLPattern: e.get('imageURLPattern'), eventType: e.get('eventType') })),
    speedInSecs: 5,
  };
});

define('sns-video:getBroadcast', async (request, params) => broadcast(params.broadcastId));

/** The caller's viewer row of the broadcast (created on the first view). */
async function viewerOf(request, video, create) {
  let viewer = await new Parse.Query('SNSVideoViewer').equalTo('broadcast', video).equalTo('user', request.user).first(master);
  if (!viewer && create) {
    viewer = new Parse.Object('SNSVideoViewer', {
      broadcast: video, user: me(request), userDetails: await detailsOf(request.user), totalLikes: 0, totalDiamonds: 0,
    });
    viewer.setACL(publicRead(request.user));
  }
  return viewer;
}

define('sns-video:viewBroadcast', async (request, params) => {
  const video = await broadcast(params.broadcastId);
  if (!video.get('isActive')) throw new Parse.Error(Parse.Error.OBJECT_NOT_FOUND, 'The broadcast has ended');
  const viewer = await viewerOf(request, video, true);
  // A viewer the broadcaster blocked (or a bouncer kicked) does not come back (removeUserFromBroadcast).
  if (viewer.get('isBlocked')) throw new Parse.Error(Parse.Error.OPERATION_FORBIDDEN, 'You were removed from this broadcast');
  if (!viewer.get('isActive')) {
    video.increment('totalViewers');
    await video.save(null, master);
  }
  viewer.set('isActive', true);
  if (params.source) viewer.set('source', params.source);
  await viewer.save(null, master);
  return viewer.id;
});

define('sns-video:endViewBroadcast', async (request, params) => {
  const video = await broadcast(params.broadcastId);
  const viewer = await viewerOf(request, video, false);
  if (!viewer || !viewer.get('isActive')) return false;
  viewer.set('isActive', false);
  await viewer.save(null, master);
  video.set('totalViewers', Math.max(0, (video.get('totalViewers') || 1) - 1));
  await video.save(null, master);
  return true;
});

define('sns-video:likeBroadcast', async (request, params) => {
  const video = await broadcast(params.broadcastId);
  const likes = Math.max(1, Number(params.numLikes) || 1);
  const viewer = await require_(new Parse.Query('SNSVideoViewer').equalTo('objectId', params.viewerId)
    .equalTo('broadcast', video).equalTo('user', request.user), 'Viewer');
  viewer.increment('totalLikes', likes);
  video.increment('totalLikes', likes);
  for (const o of [viewer, video]) await o.save(null, master);
  // The broadcast's screens hear the likes on the SNSLike that shares the broadcast's id.
  await publish('SNSLike', video.id, { totalLikes: video.get('totalLikes') });
  return true;
});

define('sns-video:getAllViewersByDiamondSort', async (request, params) => {
  const video = await broadcast(params.broadcastId);
  const viewers = await new Parse.Query('SNSVideoViewer').equalTo('broadcast', video).equalTo('isActive', true)
    .include('userDetails').include('userDetails.socialNetwork').descending('totalDiamonds').addAscending('createdAt')
    .limit(1000).find(master);
  const result = pageOf(viewers, params, 'broadcastViewers');
  result.broadcastFans = result.broadcastViewers.filter((v) => (v.get('totalDiamonds') || 0) > 0);
  // Each viewer as the caller sees it: whether the caller follows that viewer.
  const seen = async (v) => ({ ...v._toFullJSON(), isFollowing: await follows(request.user, v.get('user'), 'SNSVideo') });
  result.broadcastViewers = await Promise.all(result.broadcastViewers.map(seen));
  result.broadcastFans = await Promise.all(result.broadcastFans.map(seen));
  return result;
});

/** A request to join a broadcast as its guest (SNSVideoGuestBroadcast), with its broadcast and viewer row. */
async function guestBroadcast(id) {
  return require_(new Parse.Query('SNSVideoGuestBroadcast').equalTo('objectId', id)
    .include('broadcast').include('broadcast.userDetails').include('videoViewer').include('videoViewer.userDetails'), 'Guest broadcast');
}

function isBroadcaster(request, video) {
  return video.get('userDetails') && video.get('userDetails').get('user').id === request.user.id;
}

// A viewer of the broadcast asks to join it as guest: a pending request (one per viewer) that the broadcaster's live query sees.
define('sns-video:requestToGuestBroadcast', async (request, params) => {
  const video = await broadcast(params.broadcastId);
  if (!video.get('isActive')) throw new Parse.Error(Parse.Error.OBJECT_NOT_FOUND, 'The broadcast has ended');
  if (isBroadcaster(request, video)) throw new Parse.Error(Parse.Error.OPERATION_FORBIDDEN, 'The broadcaster cannot be a guest');
  const viewer = await viewerOf(request, video, false);
  if (!viewer || !viewer.get('isActive')) throw new Parse.Error(Parse.Error.OPERATION_FORBIDDEN, 'Only a viewer can ask to join');
  let guest = await new Parse.Query('SNSVideoGuestBroadcast').equalTo('videoViewer', viewer).equalTo('status', 'pending').first(master);
  if (!guest) {
    guest = new Parse.Object('SNSVideoGuestBroadcast', { broadcast: video, videoViewer: viewer, user: me(request), status: 'pending' });
    guest.setACL(publicRead());
  }
  guest.set('streamClientId', String(params.streamClientId));
  await guest.save(null, master);
  return guestBroadcast(guest.id);
});

// The broadcaster accepts a pending request: it becomes the broadcast's active guest, in place of any earlier one.
define('sns-video:acceptGuestBroadcastRequest', async (request, params) => {
  const guest = await guestBroadcast(params.guestBroadcastId);
  const video = guest.get('broadcast');
  if (!isBroadcaster(request, video)) throw new Parse.Error(Parse.Error.OPERATION_FORBIDDEN, 'Only the broadcaster accepts guests');
  if (guest.get('status') !== 'pending') throw new Parse.Error(Parse.Error.OBJECT_NOT_FOUND, 'The request is no longer pending');
  const earlier = await new Parse.Query('SNSVideoGuestBroadcast').equalTo('broadcast', video).equalTo('status', 'active').find(master);
  earlier.forEach((g) => g.set('status', 'terminated'));
  guest.set('status', 'active');
  for (const g of [...earlier, guest]) await g.save(null, master);
  return guestBroadcast(guest.id);
});

// The guest or the broadcaster ends a guest broadcast (or withdraws a pending request).
define('sns-video:terminateGuestBroadcast', async (request, params) => {
  const guest = await guestBroadcast(params.guestBroadcastId);
  if (!isBroadcaster(request, guest.get('broadcast')) && guest.get('user').id !== request.user.id) {
    throw new Parse.Error(Parse.Error.OPERATION_FORBIDDEN, 'Not this guest broadcast');
  }
  guest.set('status', guest.get('status') === 'pending' ? 'cancelled' : 'terminated');
  await guest.save(null, master);
  return guestBroadcast(guest.id);
});

define('sns-video:getActiveGuestBroadcast', async (request, params) => {
  const video = await broadcast(params.broadcastId);
  const guest = await new Parse.Query('SNSVideoGuestBroadcast').equalTo('broadcast', video).equalTo('status', 'active')
    .include('videoViewer').include('videoViewer.userDetails').first(master);
  return { result: guest || null };
});

// Going live. A member's SNSUserDetails may hold broadcastBannedUntil (set by the network's moderators):
// until then the member may not broadcast.
const GUIDELINES_URL = 'https://www.miratia.com/live-guidelines';

function bannedUntil(details) {
  const until = details && details.get('broadcastBannedUntil');
  return until && until > new Date() ? until : null;
}

define('sns-video:getUserBroadcastPermissions', async (request) => {
  const until = bannedUntil(await detailsOf(request.user));
  return { canStreamTimestamp: until ? Math.ceil(until.getTime() / 1000) : 0, guidelineUrl: GUIDELINES_URL };
});

define('sns-video:createBroadcast', async (request, params) => {
  const details = await detailsOf(request.user);
  if (!details) throw new Parse.Error(Parse.Error.OBJECT_NOT_FOUND, 'User not found');
  const until = bannedUntil(details);
  // A ban's refusal carries its end (ms) as its message.
  if (until) throw new Parse.Error(Parse.Error.OPERATION_FORBIDDEN, String(until.getTime()));
  // A member broadcasts once at a time: an earlier broadcast left open ends.
  const open = await new Parse.Query('SNSVideo').equalTo('userDetails', details).equalTo('isActive', true).find(master);
  open.forEach((v) => { v.set('isActive', false); v.set('endedAt', new Date()); });
  // The broadcaster's diamonds over all broadcasts, which the fans' all-time tab reads from the broadcast.
  const earlier = await new Parse.Query('SNSVideo').equalTo('userDetails', details).limit(1000).find(master);
  const lifetime = earlier.reduce((sum, v) => sum + (v.get('totalDiamonds') || 0), 0);
  const video = new Parse.Object('SNSVideo', {
    // Hidden from the feeds until the broadcaster's video joins its channel (toggleBroadcastHidden).
    userDetails: details, socialNetwork: details.get('socialNetwork'), isActive: true, isHidden: true,
    streamDescription: String(params.streamDescription || ''), totalViewers: 0, totalLikes: 0, totalDiamonds: 0,
    streamedSeconds: 0, broadcasterLifetimeDiamonds: lifetime, lifetimeFollowers: await followers(request.user),
  });
  video.setACL(publicRead(request.user));
  await Promise.all(open.map((v) => v.save(null, master)));
  await video.save(null, master);
  return broadcast(video.id);
});

/** The caller's own broadcast, still active. */
async function ownBroadcast(request, id) {
  const video = await broadcast(id);
  const details = video.get('userDetails');
  if (!details || details.get('user').id !== request.user.id) {
    throw new Parse.Error(Parse.Error.OPERATION_FORBIDDEN, 'Not your broadcast');
  }
  return video;
}

define('sns-video:broadcastHeartbeat', async (request, params) => {
  const video = await ownBroadcast(request, params.broadcastId);
  if (!video.get('isActive')) return false;
  video.increment('streamedSeconds', Math.max(0, Number(params.incrementSeconds) || 0));
  video.set('lastHeartbeatAt', new Date());
  await video.save(null, master);
  return true;
});

define('sns-video:toggleBroadcastHidden', async (request, params) => {
  const video = await ownBroadcast(request, params.broadcastId);
  video.set('isHidden', !!params.isHidden);
  await video.save(null, master);
  return true;
});

define('sns-video:endBroadcast', async (request, params) => {
  const video = await ownBroadcast(request, params.broadcastId);
  if (!video.get('isActive')) return false;
  video.set('isActive', false);
  video.set('endedAt', new Date());
  const watching = await new Parse.Query('SNSVideoViewer').equalTo('broadcast', video).equalTo('isActive', true)
    .limit(1000).find(master);
  watching.forEach((v) => v.set('isActive', false));
  await Promise.all([video, ...watching].map((o) => o.save(null, master)));
  return true;
});

/** A page of the broadcast's viewers (those watching now, or all who watched), as getAllViewersByDiamondSort pages them. */
async function viewers(request, params, activeOnly) {
  const video = await broadcast(params.broadcastId);
  const query = new Parse.Query('SNSVideoViewer').equalTo('broadcast', video)
    .include('userDetails').include('userDetails.socialNetwork').ascending('createdAt');
  if (activeOnly) query.equalTo('isActive', true);
  if (Array.isArray(params.viewerIds)) query.containedIn('objectId', params.viewerIds);
  const result = await page(query, params, 'broadcastViewers');
  result.broadcastFans = result.broadcastViewers.filter((v) => (v.get('totalDiamonds') || 0) > 0);
  return result;
}

define('sns-video:getCurrentViewers', (request, params) => viewers(request, params, true));

define('sns-video:getAllViewers', (request, params) => viewers(request, params, false));

// Search: the members whose first name holds the text typed, those live first, with their live broadcasts.
define('sns-video:searchBroadcastersByName', async (request, params) => {
  const name = String(params.name || '').trim().toLowerCase();
  if (!name) return { broadcasters: [], broadcasts: [], score: '0', more: false, metadata: { broadcasts: [], broadcasters: [] } };
  const found = (await new Parse.Query('SNSUserDetails').include('socialNetwork').ascending('firstName').limit(1000).find(master))
    .filter((d) => String(d.get('firstName') || '').toLowerCase().includes(name));
  // (isHidden is tested here, as in activeBroadcasts: a class whose broadcasts never set it has no such column to query.)
  const live = (await new Parse.Query('SNSVideo').equalTo('isActive', true).containedIn('userDetails', found)
    .include('userDetails').include('userDetails.socialNetwork').include('socialNetwork').descending('createdAt').find(master))
    .filter((v) => !v.get('isHidden'));
  const liveOf = (d) => live.find((v) => v.get('userDetails').id === d.id);
  found.sort((a, b) => (liveOf(a) ? 0 : 1) - (liveOf(b) ? 0 : 1));
  const result = pageOf(found, { score: params.score, pageSize: params.limit }, 'broadcasters');
  result.broadcasts = result.broadcasters.map(liveOf).filter((v) => v);
  result.metadata = {
    broadcasts: result.broadcasts.map((v) => ({ id: v.id })),
    broadcasters: await Promise.all(result.broadcasters.map(async (d) => ({
      id: d.get('user').id, isFollowing: await follows(request.user, d.get('user'), 'SNSVideo'),
    }))),
  };
  return result;
});

// A member's broadcasts, newest first (with activeOnly, those live now): the leaderboards open a ranked member's live one.
define('sns-video:getBroadcastsByUser', async (request, params) => {
  const details = await detailsOf(String(params.userId));
  if (!details) return [];
  const query = new Parse.Query('SNSVideo').equalTo('userDetails', details).include('userDetails')
    .include('userDetails.socialNetwork').include('socialNetwork').descending('createdAt').limit(1000);
  if (params.activeOnly) query.equalTo('isActive', true);
  const videos = (await query.find(master)).filter((v) => !params.activeOnly || !v.get('isHidden'));
  return videos.slice(0, Number(params.limit) > 0 ? Number(params.limit) : 20);
});

/** A report of a member in a broadcast (SNSReport), for the network's moderators. */
async function report(request, params, kind) {
  const video = await broadcast(params.broadcastId);
  const reported = await detailsOf(String(params.reportedUserId));
  if (!reported) throw new Parse.Error(Parse.Error.OBJECT_NOT_FOUND, 'User not found');
  const row = new Parse.Object('SNSReport', {
    kind, broadcast: video, reporter: me(request), reportedUser: reported.get('user'),
    reportingUserSocialNetwork: params.reportingUserSocialNetwork, reportedUserSocialNetwork: params.reportedUserSocialNetwork,
  });
  if (params.reportedUserParticipantId) row.set('reportedUserParticipantId', String(params.reportedUserParticipantId));
  row.setACL(new Parse.ACL());
  await row.save(null, master);
  return true;
}

define('sns-video:reportLiveBroadcast', (request, params) => report(request, params, 'broadcaster'));

define('sns-video:reportLiveBroadcastChatParticipant', (request, params) => report(request, params, 'chatParticipant'));

/** Takes the member (a user id) out of the broadcast for good: the viewer row, blocked, tells the member's screen (live query). */
async function removeViewer(video, userId) {
  const user = Parse.User.createWithoutData(String(userId));
  let viewer = await new Parse.Query('SNSVideoViewer').equalTo('broadcast', video).equalTo('user', user).first(master);
  if (!viewer) {
    viewer = new Parse.Object('SNSVideoViewer', { broadcast: video, user, userDetails: await detailsOf(user), totalLikes: 0, totalDiamonds: 0 });
    viewer.setACL(publicRead(user));
  }
  if (viewer.get('isActive')) {
    video.set('totalViewers', Math.max(0, (video.get('totalViewers') || 1) - 1));
    await video.save(null, master);
  }
  viewer.set('isActive', false);
  viewer.set('isBlocked', true);
  await viewer.save(null, master);
  return true;
}

// The broadcaster blocks a viewer.
define('sns-video:removeUserFromBroadcast', async (request, params) => {
  const video = await ownBroadcast(request, params.broadcastId);
  if (String(params.userId) === request.user.id) throw new Parse.Error(Parse.Error.VALIDATION_ERROR, 'You cannot remove yourself');
  return removeViewer(video, params.userId);
});

// The guest broadcaster's heartbeat: the seconds streamed as guest, while the guest broadcast is active.
define('sns-video:viewerHeartbeat', async (request, params) => {
  const guest = await guestBroadcast(params.guestBroadcastId);
  if (guest.get('user').id !== request.user.id || guest.get('broadcast').id !== params.broadcastId) {
    throw new Parse.Error(Parse.Error.OPERATION_FORBIDDEN, 'Not your guest broadcast');
  }
  if (guest.get('status') !== 'active') return false;
  guest.increment('streamedSeconds', Math.max(0, Number(params.incrementSeconds) || 0));
  guest.set('lastHeartbeatAt', new Date());
  await guest.save(null, master);
  return true;
});

module.exports = { broadcast, removeViewer };
