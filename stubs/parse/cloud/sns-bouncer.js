// Cloud functions "sns-bouncer:*" of the live part (see main.js): the bouncers a broadcaster named (SNSBouncer).
const { define, page } = require('./common');

function bouncersOf(broadcasterId, type) {
  return new Parse.Query('SNSBouncer').equalTo('broadcaster', Parse.User.createWithoutData(String(broadcasterId)))
    .equalTo('type', type || 'SNSVideo').doesNotExist('deletedAt');
}

define('sns-bouncer:isBouncer', async (request, params) => (await bouncersOf(params.broadcasterId, params.type)
  .equalTo('bouncer', Parse.User.createWithoutData(String(params.bouncerId))).count({ useMasterKey: true })) > 0);

define('sns-bouncer:bouncers', async (request, params) => page(
  bouncersOf(params.userId || request.user.id, params.type).ascending('createdAt'), params, 'bouncers'));
