// Shared helpers of the live part's cloud code (cloud/main.js): the caller's user and details, the
// app's social network, paging by a numeric score, and the read access of stored objects.
const SOCIAL_NETWORK = 'miratia';
const master = { useMasterKey: true };

function publicRead(owner) {
  const acl = new Parse.ACL();
  acl.setPublicReadAccess(true);
  if (owner) acl.setWriteAccess(owner, true);
  return acl;
}

function define(name, fn) {
  Parse.Cloud.define(name, (request) => {
    if (!request.user) throw new Parse.Error(Parse.Error.INVALID_SESSION_TOKEN, 'Sign in first');
    return fn(request, request.params || {});
  });
}

/** The caller as a pointer, so no stored object carries its session. */
function me(request) {
  return Parse.User.createWithoutData(request.user.id);
}

async function socialNetwork() {
  const query = new Parse.Query('SNSSocialNetwork').equalTo('name', SOCIAL_NETWORK);
  let network = await query.first(master);
  if (!network) {
    network = new Parse.Object('SNSSocialNetwork', { name: SOCIAL_NETWORK });
    network.setACL(publicRead());
    await network.save(null, master);
  }
  return network;
}

/** The SNSUserDetails of a user (a Parse.User or its id), with its social network. */
async function detailsOf(user) {
  const pointer = typeof user === 'string' ? Parse.User.createWithoutData(user) : user;
  return new Parse.Query('SNSUserDetails').equalTo('user', pointer).include('socialNetwork').first(master);
}

async function require_(query, what) {
  const found = await query.first(master);
  if (!found) throw new Parse.Error(Parse.Error.OBJECT_NOT_FOUND, what + ' not found');
  return found;
}

/** The offset that params' score holds and the page size that they ask for. */
function bounds(params) {
  return {
    offset: /^\d+$/.test(String(params.score)) ? Number(params.score) : 0,
    size: Number(params.pageSize) > 0 ? Number(params.pageSize) : 20,
  };
}

/** A page of a query, from the offset that score holds: the objects, the next score and whether more follow. */
async function page(query, params, key) {
  const { offset, size } = bounds(params);
  const found = await query.skip(offset).limit(size + 1).find(master);
  const objects = found.slice(0, size);
  return { [key]: objects, score: String(offset + objects.length), more: found.length > size };
}

/** The same page of a list already in order. */
function pageOf(list, params, key) {
  const { offset, size } = bounds(params);
  const objects = list.slice(offset, offset + size);
  return { [key]: objects, score: String(offset + objects.length), more: list.length > offset + size };
}

/** Whether follower follows the user followee (both Parse.User or ids) for the type. */
async function follows(follower, followee, type) {
  const query = new Parse.Query('SNSFollow')
    .equalTo('follower', typeof follower === 'string' ? Parse.User.createWithoutData(follower) : follower)
    .equalTo('followee', typeof followee === 'string' ? Parse.User.createWithoutData(followee) : followee)
    .equalTo('type', type || 'SNSVideo');
  return (await query.count(master)) > 0;
}

/** How many members follow the user (a Parse.User or its id) for the type. */
async function followers(user, type) {
  return new Parse.Query('SNSFollow').equalTo('followee', typeof user === 'string' ? Parse.User.createWithoutData(user) : user)
    .equalTo('type', type || 'SNSVideo').count(master);
}

/** Saves the fields on the object of the class that shares the broadcast's id (made on the first, with that given id),
 * which the broadcast's screens hear by live query. */
async function publish(className, broadcastId, fields) {
  const found = await new Parse.Query(className).equalTo('objectId', broadcastId).first(master);
  if (found) await found.save(fields, master);
  else await Parse.CoreManager.getRESTController().request('POST', `classes/${className}`, { ...fields, objectId: broadcastId, ACL: publicRead().toJSON() }, master);
}

// A member of the app's REST API signs up with its profile: its details follow from it.
async function memberDetails(request) {
  if (request.original) return;
  const user = request.object;
  const profile = user.get('profile') || {};
  const details = new Parse.Object('SNSUserDetails', {
    user,
    networkUserId: String(user.get('networkUserId')),
    socialNetwork: await socialNetwork(),
    firstName: profile.firstName || '',
    gender: profile.gender || 'male',
  });
  if (profile.picture) details.set('profilePic', { large: profile.picture, square: profile.picture });
  if (profile.city) details.set('location', { city: profile.city });
  if (profile.birthDate) details.set('birthDate', new Date(profile.birthDate));
  if (profile.latitude != null) details.set('geo', new Parse.GeoPoint(profile.latitude, profile.longitude));
  details.setACL(publicRead(user));
  await details.save(null, master);
}
Parse.Cloud.afterSave(Parse.User, memberDetails);

module.exports = { master, publicRead, define, me, socialNetwork, detailsOf, require_, page, pageOf, follows, followers, publish };
