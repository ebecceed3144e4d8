// Cloud functions "sns-chat:*" of the live part (see main.js): a broadcast's chat (SNSChat, named
// for the broadcast), its participants (SNSChatParticipant) and messages (SNSChatMessage), which
// reach the watchers through the LiveQuery server.
const { master, publicRead, define, me, detailsOf, page } = require('./common');

async function chatNamed(name) {
  let chat = await new Parse.Query('SNSChat').equalTo('name', name).first(master);
  if (!chat) {
    chat = new Parse.Object('SNSChat', { name, private: false });
    chat.setACL(publicRead());
    await chat.save(null, master);
  }
  return chat;
}

define('sns-chat:getChatByName', async (request, params) => chatNamed(String(params.groupName)));

define('sns-chat:getParticipantsByName', async (request, params) => page(
  new Parse.Query('SNSChatParticipant').equalTo('chatName', String(params.groupName)).ascending('createdAt'),
  params, 'participants'));

/** The caller's participant row of the chat, made from the caller's details on the first message. */
async function participantOf(request, chat) {
  let participant = await new Parse.Query('SNSChatParticipant').equalTo('chat', chat).equalTo('user', request.user).first(master);
  if (!participant) {
    const details = await detailsOf(request.user);
    participant = new Parse.Object('SNSChatParticipant', {
      chat, chatName: chat.get('name'), user: me(request),
      firstName: details ? details.get('firstName') : '', lastName: details ? details.get('lastName') : undefined,
      profilePic: details ? details.get('profilePic') : undefined,
      liveAdmin: !!(details && details.get('liveAdmin')), hasSentGift: false, isBouncer: false,
    });
    participant.setACL(publicRead());
    await participant.save(null, master);
  }
  if (participant.get('banExpirationDate') && participant.get('banExpirationDate') > new Date()) {
    throw new Parse.Error(Parse.Error.OPERATION_FORBIDDEN, 'You are banned from this chat');
  }
  return participant;
}

define('sns-chat:sendText', async (request, params) => {
  const text = String(params.message || '').trim();
  if (!text) throw new Parse.Error(Parse.Error.VALIDATION_ERROR, 'The message is empty');
  const chat = await chatNamed(String(params.groupName));
  const participant = await participantOf(request, chat);
  const details = await detailsOf(request.user);
  const message = new Parse.Object('SNSChatMessage', {
    chat, chatName: chat.get('name'), participant, text, type: 'message',
    senderNetworkUserId: details ? details.get('networkUserId') : undefined,
  });
  message.setACL(publicRead());
  await message.save(null, master);
  return message;
});
