/*
 * Drives the SDK in the mode where the platform's login flag is "0", which hands login, role data
 * and exit to a channel user plugin set on TfzSDK.userPlugin. ChannelUser records each call in
 * calls. It answers login by passing TfzSDK an openid together with whatever channelSession the
 * test has set, so each test decides whether the session is forged or issued by PlatformServer.
 * supportsExit controls whether the plugin claims the exit method. After each test the plugin and
 * TfzConnectSDK's cached instance are cleared, because both are static and would carry the mode
 * into the next test.
 */
package com.pelrovio.mobile.dyh5sdk.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.pelrovio.mobile.dyh5sdk.SdkTestBase;
import com.pelrovio.mobile.dyh5sdk.game.sdk.TfzSDK;
import com.pelrovio.mobile.dyh5sdk.game.sdk.TfzUser;
import com.pelrovio.mobile.dyh5sdk.game.sdk.TfzUserExtraData;
import com.pelrovio.mobile.dyh5sdk.game.sdk.connect.TfzConnectSDK;
import com.pelrovio.mobile.dyh5sdk.game.sdk.connect.TfzLoginTask;
import com.pelrovio.mobile.dyh5sdk.game.sdk.order.TfzAccount;
import com.pelrovio.mobile.dyh5sdk.mobile.TfzPlatform;
import com.pelrovio.mobile.dyh5sdk.sdk.net.HttpUtility;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Channel-plugin mode (login flag "0"), token verify and game-server login. */
public class ChannelPluginJobTest extends SdkTestBase {

	private final List<String> calls = new CopyOnWriteArrayList<String>();
	private String channelSession;
	private boolean supportsExit;

	/** The channel's user plugin: its login reports the channel account through TfzSDK. */
	private class ChannelUser implements TfzUser {
		public boolean isSupportMethod(String methodName) {
			// The plugin only ever claims "exit", and only while supportsExit is true. The second
			// half of the exit test depends on this.
			return supportsExit && "exit".equals(methodName);
		}

		public void login() {
			calls.add("login");
			// channelSession is read at call time, so changing it between tfzLogin calls changes
			// what the next login reports.
			TfzSDK.getInstance().onLoginResult("{\"openid\":\"chan01\",\"sessionid\":\"" + channelSession + "\"}");
		}

		public void exit() {
			calls.add("exit");
		}

		public void submitExtraData(TfzUserExtraData data) {
			calls.add("role " + data.getRoleName());
		}

		public void loginCustom(String json) {}
		public void logout() {}
		public void postGiftCode(String code) {}
		public void queryAntiAddiction() {}
		public void realNameRegister() {}
		public boolean showAccountCenter() { return false; }
		public void switchLogin() {}
	}

	/** The game hands its channel plugin in, then inits; the stand-in answers login flag "0". */
	private void initWithChannelPlugin() throws Exception {
		server.setLoginFlag("0");
		TfzSDK.getInstance().userPlugin = new ChannelUser();
		TfzPlatform.getInstance().tfzInitSDK(game, null, callback);
		// The login flag is fetched from state.php. Waiting for that request and then settling
		// lets the flag's answer take effect before any login.
		waitFor(() -> server.last("state.php") != null);
		settle();
	}

	/** Leaves no plugin and no third-party login flag to the next test. */
	@After
	public void noPlugin() throws Exception {
		TfzSDK.getInstance().userPlugin = null;
		// mInstance is a private static field, so it is reached by reflection. Setting it to null
		// makes the next init build a fresh TfzConnectSDK that has not seen flag "0".
		Field instance = TfzConnectSDK.class.getDeclaredField("mInstance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	@Test
	public void loginThroughChannelPluginGivesTokenOnlyWhenAccepted() throws Exception {
		initWithChannelPlugin();
		channelSession = "forged";
		TfzPlatform.getInstance().tfzLogin(game);
		waitFor(() -> server.last("getToken/") != null);
		settle();
		// The forged session reached the getToken endpoint, yet the game received no callback at
		// all, not even one for init.
		assertEquals("[login]", calls.toString());
		assertTrue(results.isEmpty());

		server.addAccount("chan01", "chanpw01", null);
		channelSession = new JSONObject(new HttpUtility().callHttpRequestAndResponse(server.url() + "/user/sdk_passport.php", "utf8",
				"do=login&uname=chan01&pwd=chanpw01&type=1&appid=1001", HttpUtility.HttpMethod.POST).result).getString("sessionid");
		TfzPlatform.getInstance().tfzLogin(game);
		waitFor(() -> token != null);
		assertEquals("chan01", token.getUsername());
		// A plugin login starts no notice activity, unlike the saved-account login in SdkTestBase.
		assertNull(shadowOf(game).peekNextStartedActivity());
		TfzAccount account = new TfzLoginTask().execute().get();
		assertEquals(token.getUserID(), account.getUserID());

		TfzUserExtraData role = new TfzUserExtraData();
		role.setDataType(3);
		role.setRoleName("hero");
		TfzPlatform.getInstance().tfzSubmitExtendData(game, role);
		assertTrue(calls.contains("role hero"));
	}

	@Test
	public void exitUsesPluginExitOnlyWhenPluginSupportsIt() throws Exception {
		initWithChannelPlugin();
		TfzPlatform.getInstance().tfzExit(game);
		settle();
		assertFalse(calls.contains("exit"));
		// Without plugin support the SDK shows its own confirm dialog, which is found here by its
		// fragment tag.
		assertNotNull(game.getFragmentManager().findFragmentByTag("退出确认"));

		supportsExit = true;
		TfzPlatform.getInstance().tfzExit(game);
		settle();
		assertTrue(calls.contains("exit"));
	}
}
