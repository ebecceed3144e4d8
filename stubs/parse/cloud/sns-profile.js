// Cloud functions "sns-profile:*" of the live part (see main.js).
const { master, define, socialNetwork, detailsOf, require_, follows } = require('./common');

define('sns-profile:getSocialNetworks', async () => {
  await socialNetwork();
  return new Parse.Query('SNSSocialNetwork').find(master);
});

async function miniProfile(request, details, params) {
  const user = details.get('user');
  const bouncer = new Parse.Query('SNSBouncer').equalTo('bouncer', user).equalTo('broadcaster', request.user)
    .equalTo('type', params.followType || 'SNSVideo').doesNotExist('deletedAt');
  return {
    userDetails: details,
    userRelations: {
      isFollowing: await follows(request.user, user, params.followType),
      isFriend: false,
      conversationExists: false,
      isBouncer: (await bouncer.count(master)) > 0,
    },
    userCounts: {
      totalFollowers: await new Parse.Query('SNSFollow').equalTo('followee', user)
        .equalTo('type', params.followType || 'SNSVideo').count(master),
    },
  };
}

define('sns-profile:getMiniProfile', async (request, params) => {
  const details = await detailsOf(params.userId);
  if (!details) throw new Parse.Error(Parse.Error.OBJECT_NOT_FOUND, 'User not found');
  return miniProfile(request, details, params);
});

define('sns-profile:getMiniProfileFromNetworkUserId', async (request, params) => {
  const details = await require_(new Parse.Query('SNSUserDetails').equalTo('networkUserId', String(params.networkUserId))
    .include('socialNetwork'), 'User');
  return miniProfile(request, details, params);
});

define('sns-profile:getLiveAdmin', async (request, params) => {
  const details = await detailsOf(params.userId || request.user);
  const admin = !!(details && details.get('liveAdmin'));
  return { canAdminBan: admin, canAdminDelete: admin };
});

define('sns-profile:getWarnings', async (request) => {
  const warnings = await new Parse.Query('SNSUserWarning').equalTo('user', request.user)
    .doesNotExist('acknowledgedAt').find(master);
  return {
    warnings: warnings.map((w) => ({
      warning_id: w.get('warningId'), type: w.get('type'), title: w.get('title'), body: w.get('body'),
      source: w.get('source'), reference_id: w.get('referenceId'),
    })),
  };
});

// The diamonds that the caller's broadcasts have earned, all of them.
define('sns-profile:getLifetimeDiamonds', async (request) => {
  const details = await detailsOf(request.user);
  const videos = details ? await new Parse.Query('SNSVideo').equalTo('userDetails', details).limit(1000).find(master) : [];
  return videos.reduce((sum, v) => sum + (v.get('totalDiamonds') || 0), 0);
});

// The member accepts a warning (the warning dialog): it is no longer pending. Without its id, the warnings of that source and reference.
define('sns-profile:acknowledgeMessage', async (request, params) => {
  const query = new Parse.Query('SNSUserWarning').equalTo('user', request.user).doesNotExist('acknowledgedAt');
  if (params.userWarningId != null) query.equalTo('warningId', Number(params.userWarningId));
  else query.equalTo('source', params.source).equalTo('referenceId', params.referenceId);
  const warnings = await query.find(master);
  warnings.forEach((w) => w.set('acknowledgedAt', new Date()));
  await Promise.all(warnings.map((w) => w.save(null, master)));
  return warnings.length > 0;
});
