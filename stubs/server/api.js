// Replacement of the app's own HTTP API (NetworkCenter.PUSH_INTERFACE_URL, AliPay/WxPay charge URLs), which
// cannot be had. Its answers are computed from the requests and from the Parse data, read through Parse Server's
// REST API with the master key. Returns { games, rest } for server.js's Cloud Code.
module.exports = function (app, parse) {
  // Parse REST call with the master key: rest('GET', 'classes/OrderCell?where=...')
  async function rest(method, path, body) {
    const res = await fetch(`${parse.serverURL}/${path}`, {
      method,
      headers: { 'X-Parse-Application-Id': parse.appId, 'X-Parse-Master-Key': parse.masterKey,
                 'Content-Type': 'application/json' },
      body: body === undefined ? undefined : JSON.stringify(body),
    });
    return res.json();
  }

  app.get('/', (req, res) => res.send('ok'));

  // Game record of a team (TeamScoreInfo): its games are the OrderCell rows where it is teamInfo or teamPeerInfo,
  // with both teams set and bookingDateDigital past, newest first. Its score is hostScore or peerScore by side.
  async function games(teamID) {
    const team = { __type: 'Pointer', className: 'TeamCell', objectId: teamID };
    const where = encodeURIComponent(JSON.stringify({
      $or: [{ teamInfo: team }, { teamPeerInfo: team }],
      teamInfo: { $exists: true }, teamPeerInfo: { $exists: true },
      bookingDateDigital: { $lt: { __type: 'Date', iso: new Date().toISOString() } },
    }));
    const orders = (await rest('GET', `classes/OrderCell?where=${where}&include=teamInfo,teamPeerInfo&order=-bookingDateDigital&limit=1000`)).results || [];
    return orders.map((o) => {
      const host = o.teamInfo.objectId === teamID;
      const [own, peer] = host ? [o.teamInfo, o.teamPeerInfo] : [o.teamPeerInfo, o.teamInfo];
      const teamScore = (host ? o.hostScore : o.peerScore) || 0;
      const peerTeamScore = (host ? o.peerScore : o.hostScore) || 0;
      return { teamName: own.teamName, teamScore, peerTeamID: peer.objectId, peerTeamName: peer.teamName, peerTeamScore,
               playTime: `${o.bookingDate} ${o.bookingSegment}`, state: teamScore > peerTeamScore ? 1 : 0 };
    });
  }

  app.get('/cloud/statistic/game_brief', async (req, res) => {
    const list = await games(req.query.teamID);
    res.json({ win: list.filter((g) => g.teamScore > g.peerTeamScore).length,
               equal: list.filter((g) => g.teamScore === g.peerTeamScore).length,
               lose: list.filter((g) => g.teamScore < g.peerTeamScore).length });
  });

  app.get('/cloud/statistic/game_details', async (req, res) => res.json(await games(req.query.teamID)));

  // Password reset (NetworkCenter.isUser): when the user named userName exists, sets its password to passwd.
  // Answers whether it did: {"isUser": true|false}.
  app.post('/7h-user/resetwd', async (req, res) => {
    const where = encodeURIComponent(JSON.stringify({ username: req.body.userName }));
    const user = (await rest('GET', `users?where=${where}`)).results[0];
    if (user) {
      await rest('PUT', `users/${user.objectId}`, { password: req.body.passwd });
    }
    res.json({ isUser: !!user });
  });

  // Push interface (PushServer): stands in for the push service; writes one line per push to the log.
  app.get('/push', (req, res) => {
    console.log(`push ${req.query.pushID} ${req.query.text}`);
    res.json({});
  });

  // Payment (AliPay, WxPay): billing is not rebuilt. ali/precharge answers an order string made from the request's
  // biz_content (URL-encoded, so AliPay can cut it out of the text); the PayTask stand-in then answers unpaid.
  app.post('/ali/precharge', (req, res) => {
    const biz = req.body.biz_content || {};
    res.json({ order: Object.keys(biz).map((k) => `${k}=${encodeURIComponent(biz[k])}`).join('&') });
  });

  app.post('/ali/syncNotify', (req, res) => res.send('ok'));

  // wx/precharge answers a prepay for out_trade_no with the fields WxPay reads; WeChat is not installed here.
  app.get('/wx/precharge', (req, res) => {
    const id = req.query.out_trade_no;
    res.json({ return_code: 'SUCCESS', return_msg: 'OK', result_code: 'SUCCESS', appid: 'YOUR_WX_PAY_APP_ID',
               partnerid: 'YOUR_WX_MCH_ID', prepayid: `prepay${id}`, noncestr: `nonce${id}`,
               timestamp: String(Math.floor(Date.now() / 1000)), sign: `sign${id}-${req.query.total_fee}` });
  });

  return { games, rest };
};
