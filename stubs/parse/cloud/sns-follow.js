// Cloud functions "sns-follow:*" of the live part (see main.js): who follows whom (SNSFollow).
const { master, publicRead, define, me, follows, followers, detailsOf, pageOf, publish } = require('./common');

function followQuery(request, params) {
  return new Parse.Query('SNSFollow').equalTo('follower', request.user)
    .equalTo('followee', Parse.User.createWithoutData(String(params.followee))).equalTo('type', params.type || 'SNSVideo');
}

/**
 * The followee's live broadcast, if any, takes the followee's followers over all broadcasts and adds more to its new
 * followers; the broadcast's screens hear both on the SNSFavorite that shares the broadcast's id.
 */
async function liveFollowers(followee, more) {
  const details = await detailsOf(followee);
  const video = details && await new Parse.Query('SNSVideo').equalTo('userDetails', details).equalTo('isActive', true).first(master);
  if (!video) return;
  const lifetime = await followers(followee);
  video.increment('totalFollowers', more);
  video.set('lifetimeFollowers', lifetime);
  await video.save(null, master);
  await publish('SNSFavorite', video.id, { followeeUserId: followee, totalFollowers: video.get('totalFollowers'), lifetimeFollowers: lifetime });
}

define('sns-follow:isFollowing', async (request, params) => follows(request.user, String(params.followee), params.type));

define('sns-follow:follow', async (request, params) => {
  if (String(params.followee) === request.user.id) throw new Parse.Error(Parse.Error.VALIDATION_ERROR, 'You cannot follow yourself');
  const existing = await followQuery(request, params).first(master);
  if (existing) return existing;
  const follow = new Parse.Object('SNSFollow', {
    follower: me(request), followee: Parse.User.createWithoutData(String(params.followee)), type: params.type || 'SNSVideo',
  });
  if (params.reference) follow.set('reference', params.reference);
  if (params.sourceItemId) follow.set('sourceItemId', params.sourceItemId);
  follow.setACL(publicRead(request.user));
  await follow.save(null, master);
  // A follow while the followee is live counts among that broadcast's new followers (reference names where the
  // follow came from, e.g. "broadcast_header").
  await liveFollowers(String(params.followee), 1);
  return follow;
});

define('sns-follow:unfollow', async (request, params) => {
  const existing = await followQuery(request, params).find(master);
  for (const f of existing) await f.destroy(master);
  // The broadcast's new followers stay as they were (the app takes that count only as it rises).
  if (existing.length > 0) await liveFollowers(String(params.followee), 0);
  return existing.length > 0;
});

/** The caller's follows of the type, one side of them: those who follow the caller, or those the caller follows. */
function followsOf(request, params, side) {
  return new Parse.Query('SNSFollow').equalTo(side, request.user).equalTo('type', params.type || 'SNSVideo')
    .descending('createdAt').limit(10000);
}

/** A page of the members on the other side of the caller's follows, as their details (the fans screen's tabs). */
async function followPage(request, params, side, other) {
  const rows = await followsOf(request, params, side).find(master);
  const result = pageOf(rows, params, 'users');
  result.users = (await Promise.all(result.users.map((f) => detailsOf(f.get(other))))).filter((d) => d);
  return result;
}

define('sns-follow:getFollowersWithUserDetails', (request, params) => followPage(request, params, 'followee', 'follower'));

define('sns-follow:getFollowingWithUserDetails', (request, params) => followPage(request, params, 'follower', 'followee'));

define('sns-follow:getFollowCounts', async (request, params) => ({
  followers: await followsOf(request, params, 'followee').count(master),
  following: await followsOf(request, params, 'follower').count(master),
}));
