// Cloud functions "sns-follow:*" of the live part (see main.js): who follows whom (SNSFollow).
const { master, publicRead, define, me, follows, detailsOf } = require('./common');

function followQuery(request, params) {
  return new Parse.Query('SNSFollow').equalTo('follower', request.user)
    .equalTo('followee', Parse.User.createWithoutData(String(params.followee))).equalTo('type', params.type || 'SNSVideo');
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
  const details = await detailsOf(String(params.followee));
  if (details) {
    const video = await new Parse.Query('SNSVideo').equalTo('userDetails', details).equalTo('isActive', true).first(master);
    if (video) {
      video.increment('totalFollowers');
      await video.save(null, master);
    }
  }
  return follow;
});

define('sns-follow:unfollow', async (request, params) => {
  const existing = await followQuery(request, params).find(master);
  await Parse.Object.destroyAll(existing, master);
  return existing.length > 0;
});
