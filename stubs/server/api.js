// Replacement of the app's own HTTP API (NetworkCenter.PUSH_INTERFACE_URL, AliPay/WxPay charge URLs), which
// cannot be had. Its answers are computed from the requests and from the Parse data, read through Parse Server's
// REST API with the master key.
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
};
