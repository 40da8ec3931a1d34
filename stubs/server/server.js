// Local servers of the app, started by stubs/run (README: "stubs/"):
// - the real Parse Server (npm parse-server) on PostgreSQL with PostGIS: the app's backend, port PARSE_PORT (2000),
//   mount /application, keys as BasketballApplication sends them;
// - api.js: a replacement of the app's own HTTP API (api.example:8000 and pay.example:8000 in the code), which
//   cannot be had, on port API_PORT (8000).
const express = require('express');
const { ParseServer } = require('parse-server');
const api = require('./api');

const parsePort = +(process.env.PARSE_PORT || 2000);
const apiPort = +(process.env.API_PORT || 8000);
const serverURL = `http://127.0.0.1:${parsePort}/application`;
const config = {
  appId: 'YOUR_PARSE_APP_ID',
  clientKey: 'YOUR_PARSE_CLIENT_KEY',
  masterKey: process.env.MASTER_KEY || 'basketball-master-key',
  databaseURI: process.env.DATABASE_URI || 'postgres://basketball:basketball@127.0.0.1:5432/basketball',
  serverURL,
  allowClientClassCreation: true,
  enforcePrivateUsers: false, // the app reads other users (staff lists, messages), as Parse Server did before 6
  filesAdapter: { module: '@parse/fs-files-adapter' },
  fileUpload: { enableForPublic: true, enableForAnonymousUser: true, enableForAuthenticatedUser: true },
  // Cloud Code: a team's gameRound (the N场 of the team pages) is the number of its games that game_brief counts,
  // recounted for both teams whenever an OrderCell is saved
  cloud: (Parse) => Parse.Cloud.afterSave('OrderCell', async ({ object }) => {
    for (const team of [object.get('teamInfo'), object.get('teamPeerInfo')].filter(Boolean)) {
      await stats.rest('PUT', `classes/TeamCell/${team.id}`, { gameRound: (await stats.games(team.id)).length });
    }
  }),
};
const apiApp = express();
apiApp.use(express.json({ type: () => true }));
const stats = api(apiApp, { serverURL, appId: config.appId, masterKey: config.masterKey });

(async () => {
  const parse = new ParseServer(config);
  await parse.start();
  const app = express();
  app.use('/application', parse.app);
  app.listen(parsePort, () => console.log(`parse-server running on ${serverURL}`));
  apiApp.listen(apiPort, () => console.log(`api replacement running on port ${apiPort}`));
})();
