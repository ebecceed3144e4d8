// The live part's cloud code for the Parse server stand-in: the functions that the app's
// io.wondrous.sns.api.parse calls, one file per namespace ("sns-video:getBroadcast" is in
// sns-video.js), keeping their state in Parse classes. More functions go beside these in their
// namespace's file.
require('./common');
require('./sns-profile');
require('./sns-video');
require('./sns-chat');
require('./sns-follow');
require('./sns-bouncer');
require('./sns-settings');
require('./sns-leaderboards');
