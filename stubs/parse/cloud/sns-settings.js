// Cloud functions "sns-settings:*" of the live part (see main.js): the caller's search filters,
// kept on the caller's SNSUserDetails and applied by the feeds that ask for the stored filters.
const { master, define, detailsOf } = require('./common');

define('sns-settings:updateSearchFilters', async (request, params) => {
  const details = await detailsOf(request.user);
  if (!details) throw new Parse.Error(Parse.Error.OBJECT_NOT_FOUND, 'User not found');
  details.set('searchFilters', params);
  await details.save(null, master);
  return true;
});
