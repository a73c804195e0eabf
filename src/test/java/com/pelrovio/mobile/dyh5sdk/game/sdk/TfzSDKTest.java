/*
 * Checks that TfzSDK turns a platform login JSON into a token and authenticates it against the
 * test PlatformServer. Each test starts the server with account player01 and sets the static app
 * id, key and channel in TfzBaseInfo. It also installs a listener whose onAuthResult stores the
 * token in authToken. authenticate hands the JSON to TfzSDK.onLoginResult and then polls the main
 * looper until that field is set. One test logs in for real to get a session id, and the other
 * uses an unknown session id.
 */
package com.pelrovio.mobile.dyh5sdk.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pelrovio.mobile.dyh5sdk.game.sdk.order.TfzAccount;
import com.pelrovio.mobile.dyh5sdk.game.sdk.order.TfzLoginUtils;
import com.pelrovio.mobile.dyh5sdk.game.sdk.verify.TfzToken;
import com.pelrovio.mobile.dyh5sdk.mobile.status.TfzBaseInfo;
import com.pelrovio.mobile.dyh5sdk.sdk.net.HttpUtility;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class TfzSDKTest {

	private PlatformServer server;
	private TfzToken authToken;

	@Before
	public void setUp() {
		server = PlatformServer.start();
		server.addAccount("player01", "secret01", null);
		// These statics are process-wide, so each test sets them again before any login. The value
		// 1001 matches the appid that the login requests send.
		TfzBaseInfo.gAppId = "1001";
		TfzBaseInfo.gAppKey = "testgamekey";
		TfzBaseInfo.gChannelId = "67";
		TfzSDK.getInstance().setSDKListener(new TfzSDKListener() {
			public void onResult(int code, String msg) {
			}

			public void onLoginResult(String loginResult) {
			}

			public void onAuthResult(TfzToken tToken) {
				authToken = tToken;
			}

			public void onLogout() {
			}

			public void onPayResult(TfzPayResult payResult) {
			}

			public void onInitResult(TfzInitResult initResult) {
			}
		});
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The platform login JSON that TfzConnectSDK builds, handed to TfzSDK; waits for onAuthResult. */
	private TfzToken authenticate(String sessionid) throws Exception {
		JSONObject login = new JSONObject().put("openid", "player01").put("sessionid", sessionid).put("uuid", "android-id-imei")
				.put("agent_id", "1").put("site_id", "1").put("platflag", "1");
		TfzSDK.getInstance().onLoginResult(login.toString());
		// The loop runs up to 200 rounds of 25 ms, about five seconds. Each round idles the
		// looper, so a result posted to the main thread can reach the listener. If nothing
		// arrives, null is returned.
		for (int i = 0; i < 200 && authToken == null; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return authToken;
	}

	@Test
	public void loginResultReachesListenerWithIssuedToken() throws Exception {
		String reply = new HttpUtility().callHttpRequestAndResponse(server.url() + "/user/sdk_passport.php", "utf8",
				"do=login&uname=player01&pwd=secret01&type=1&appid=1001", HttpUtility.HttpMethod.POST).result;

		TfzToken token = authenticate(new JSONObject(reply).getString("sessionid"));

		assertTrue(token.isSuc());
		assertEquals("player01", token.getUsername());
		assertSame(token, TfzSDK.getInstance().getUToken());
		// the game server accepts the token only if the stand-in issued it
		TfzAccount account = TfzLoginUtils.login(server.url() + "/test/user/loginServer", token);
		assertEquals(token.getUserID(), account.getUserID());
	}

	@Test
	public void refusedLoginGivesNoAuthenticatedToken() throws Exception {
		TfzToken token = authenticate("no-such-session");

		assertFalse(token.isSuc());
		// A refused session still produces a token object, but its user id stays 0.
		assertEquals(0, TfzSDK.getInstance().getUToken().getUserID());
	}
}
