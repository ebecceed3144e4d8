// Cloud function "sns-leaderboards:getLeaders" of the live part (see main.js): the broadcasters ranked
// by the diamonds their broadcasts earned in the period (the gifts that the gateway stand-in records on
// SNSVideo), or by their followers.
const { master, define, detailsOf, follows } = require('./common');

const DAY = 24 * 60 * 60 * 1000;

/** When the period began: "today" since midnight, "week" the last seven days, "total" ever; "now" counts live broadcasts. */
function since(period) {
  const now = new Date();
  if (period === 'today') return new Date(now.getFullYear(), now.getMonth(), now.getDate());
  if (period === 'week') return new Date(now.getTime() - 7 * DAY);
  return null;
}

/** Each broadcaster's score ({details, score}), highest first. */
async function scores(key, period) {
  const totals = new Map();
  const add = (details, score) => {
    if (!details || score <= 0) return;
    const entry = totals.get(details.id) || { details, score: 0 };
    entry.score += score;
    totals.set(details.id, entry);
  };
  if (key === 'followers') {
    const all = await new Parse.Query('SNSFollow').equalTo('type', 'SNSVideo').limit(10000).find(master);
    for (const f of all) add(await detailsOf(f.get('followee')), 1);
  } else {
    const query = new Parse.Query('SNSVideo').greaterThan('totalDiamonds', 0).include('userDetails').limit(10000);
    if (period === 'now') query.equalTo('isActive', true);
    else if (since(period)) query.greaterThanOrEqualTo('createdAt', since(period));
    for (const v of await query.find(master)) add(v.get('userDetails'), v.get('totalDiamonds'));
  }
  return [...totals.values()].sort((a, b) => b.score - a.score);
}

define('sns-leaderboards:getLeaders', async (request, params) => {
  const ranked = await scores(String(params.key), String(params.period));
  const skip = Number(params.skip) > 0 ? Number(params.skip) : 0;
  const size = Number(params.pageSize) > 0 ? Number(params.pageSize) : 20;
  const userList = await Promise.all(ranked.slice(skip, skip + size).map(async (e) => ({
    score: e.score, followed: await follows(request.user, e.details.get('user')), user: e.details,
  })));
  const result = { userList, count: ranked.length };
  const mine = ranked.findIndex((e) => e.details.get('user').id === request.user.id);
  if (mine >= 0) result.user = { score: ranked[mine].score, position: mine + 1, user: ranked[mine].details };
  return result;
});
