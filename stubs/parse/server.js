// The live part's Parse server on this machine: the real parse-server (npm) on PostgreSQL, with its
// LiveQuery server and the live part's cloud code (cloud/main.js). Each start gets a fresh database.
// Usage: node server.js PORT [POSTGRES_URI]   (the URI of a role that may create databases;
// default postgres://miratia:miratia@127.0.0.1:5432/postgres, or $PARSE_DATABASE_URI)
const path = require('path');

// parse-server writes its start-up warnings to ./logs before its options apply: keep them beside this file.
process.chdir(__dirname);
const { Client } = require('pg');
const { ParseServer } = require('parse-server');

const port = Number(process.argv[2] || 1337);
const admin = process.argv[3] || process.env.PARSE_DATABASE_URI || 'postgres://miratia:miratia@127.0.0.1:5432/postgres';
const database = 'miratia_parse_' + port;

async function freshDatabase() {
  const client = new Client({ connectionString: admin });
  await client.connect();
  await client.query(`DROP DATABASE IF EXISTS ${database} WITH (FORCE)`);
  await client.query(`CREATE DATABASE ${database}`);
  await client.end();
  const uri = new URL(admin);
  uri.pathname = '/' + database;
  return uri.toString();
}

(async () => {
  const serverURL = `http://127.0.0.1:${port}/parse`;
  await ParseServer.startApp({
    appId: 'sns-video',
    masterKey: 'miratia-master',
    masterKeyIps: ['127.0.0.1', '::1'],
    databaseURI: await freshDatabase(),
    cloud: path.join(__dirname, 'cloud', 'main.js'),
    serverURL,
    publicServerURL: serverURL,
    port,
    host: '127.0.0.1',
    mountPath: '/parse',
    allowClientClassCreation: false,
    directAccess: false,
    // SNSFavorite, SNSLike and SNSDiamond take their broadcast's id, which the app's live queries match.
    allowCustomObjectId: true,
    startLiveQueryServer: true,
    liveQuery: { classNames: ['SNSChatMessage', 'SNSDiamond', 'SNSFavorite', 'SNSLike', 'SNSChatParticipant', 'SNSGiftMessage', 'SNSVideo', 'SNSVideoViewer', 'SNSVideoGuestBroadcast'] },
    logLevel: 'error',
    logsFolder: null,
  });
  console.log(`Parse server on ${serverURL} (live query ws://127.0.0.1:${port}/)`);
})().catch((e) => {
  console.error(e);
  process.exit(1);
});
