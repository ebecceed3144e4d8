// Cloud functions "sns-bouncer:*" of the live part (see main.js): the bouncers a broadcaster named (SNSBouncer;
// a removed one keeps its row with deletedAt, a date string, as ParseSnsBouncer reads it).
const { master, define, detailsOf, page, pageOf } = require('./common');

function bouncersOf(broadcasterId, type) {
  return new Parse.Query('SNSBouncer').equalTo('broadcaster', Parse.User.createWithoutData(String(broadcasterId)))
    .equalTo('type', type || 'SNSVideo').doesNotExist('deletedAt');
}

define('sns-bouncer:isBouncer', async (request, params) => (await bouncersOf(params.broadcasterId, params.type)
  .equalTo('bouncer', Parse.User.createWithoutData(String(params.bouncerId))).count({ useMasterKey: true })) > 0);

define('sns-bouncer:bouncers', async (request, params) => page(
  bouncersOf(params.userId || request.user.id, params.type).ascending('createdAt'), params, 'bouncers'));

// The broadcaster's bouncers list (bouncers screen): their details, by name when a query is given, with when each was named.
define('sns-bouncer:getBouncersWithUserDetails', async (request, params) => {
  const rows = await bouncersOf(params.userId || request.user.id, params.type).ascending('createdAt').limit(1000).find(master);
  const text = String(params.query || '').trim().toLowerCase();
  const named = [];
  for (const row of rows) {
    const details = await detailsOf(row.get('bouncer'));
    if (details && String(details.get('firstName') || '').toLowerCase().includes(text)) named.push({ row, details });
  }
  const result = pageOf(named, params, 'bouncers');
  result.metadata = { bouncerCreatedAts: Object.fromEntries(result.bouncers.map((b) => [b.details.get('user').id, b.row.createdAt])) };
  result.bouncers = result.bouncers.map((b) => b.details);
  return result;
});

/** The caller (a broadcaster) no longer has these users as bouncers: their rows are marked deleted. */
async function removeBouncers(request, ids, type) {
  const rows = await bouncersOf(request.user.id, type)
    .containedIn('bouncer', ids.map((id) => Parse.User.createWithoutData(String(id)))).find(master);
  rows.forEach((row) => row.set('deletedAt', new Date().toISOString()));
  await Promise.all(rows.map((row) => row.save(null, master)));
  return rows.length > 0;
}

define('sns-bouncer:removeBouncer', (request, params) => removeBouncers(request, [params.bouncerId], params.type));

define('sns-bouncer:removeBouncerMulti', (request, params) => removeBouncers(request, params.bouncerIds || [], params.type));
