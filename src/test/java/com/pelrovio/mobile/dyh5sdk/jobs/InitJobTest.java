/*
 * Tests tfzInitSDK and how the login flag returned by state.php steers what tfzLogin does. Before
 * and after each test, freshProcess clears two static singletons by reflection and drops the
 * channel plugin, so no flag, plugin or statistics binding leaks between tests. flagRequests
 * counts state.php calls in the server log. The tests use it both to wait and to check how often
 * the flag was asked for. The flag cases covered are "1" (the SDK's own login), "0" (channel
 * plugin) and "-1" (asked again at login).
 */
package com.pelrovio.mobile.dyh5sdk.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;

import com.pelrovio.mobile.dyh5sdk.SdkTestBase;
import com.pelrovio.mobile.dyh5sdk.game.sdk.TfzSDK;
import com.pelrovio.mobile.dyh5sdk.game.sdk.TfzUser;
import com.pelrovio.mobile.dyh5sdk.game.sdk.connect.TfzConnectSDK;
import com.pelrovio.mobile.dyh5sdk.mobile.TfzPlatform;
import com.pelrovio.mobile.dyh5sdk.mobile.activity.TfzGameNotifyActivity;
import com.pelrovio.mobile.dyh5sdk.mobile.status.TfzBaseInfo;
import com.pelrovio.mobile.dyh5sdk.statistics.util.GetDataImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** tfzInitSDK and the login platform flag (state.php do=login) it asks for. */
public class InitJobTest extends SdkTestBase {

	/** A fresh app process: no flag known yet, no channel plugin, statistics bound to this test's app. */
	@Before
	@After
	public void freshProcess() throws Exception {
		clear(TfzConnectSDK.class, "mInstance");
		clear(GetDataImpl.class, "mDataImpl");
		TfzSDK.getInstance().userPlugin = null;
	}

	private static void clear(Class<?> singleton, String field) throws Exception {
		Field instance = singleton.getDeclaredField(field);
		instance.setAccessible(true);
		instance.set(null, null);
	}

	private int flagRequests() {
		int n = 0;
		for (standin.PlatformServer.Request r : server.requests()) {
			n += r.path.endsWith("/state.php") ? 1 : 0;
		}
		return n;
	}

	@Test
	public void initActivatesAndReportsSuccessOnPlatformFlag() throws Exception {
		initSdk();
		// Activation is stored per app id in activate_xml under the key tfzflag1001, with the
		// value "yes".
		waitFor(() -> "yes".equals(game.getSharedPreferences("activate_xml", 0).getString("tfzflag1001", null)));
		assertEquals("1001", server.last("state.php").get("appid"));
		assertEquals("67", server.last("state.php").get("platform"));
		assertEquals("1001", server.last("tongji.php").get("gid"));
		assertEquals("1", TfzPlatform.getInstance().tfzGetAgentId(game));
	}

	@Test
	public void appKeyMissingFromMetaDataIsReadFromTheStoredFile() throws Exception {
		// Removes TFZ_APP_KEY from the manifest metadata, so init must find the key in a file of
		// that name on external storage.
		shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName()).applicationInfo.metaData.remove("TFZ_APP_KEY");
		Files.write(new File(Environment.getExternalStorageDirectory(), "TFZ_APP_KEY").toPath(), "storedkey".getBytes("UTF-8"));
		initSdk();
		assertEquals("storedkey", TfzBaseInfo.gAppKey);
	}

	@Test
	public void thirdPartyFlagRoutesLoginToChannelPlugin() throws Exception {
		final List<String> calls = new CopyOnWriteArrayList<String>();
		TfzSDK.getInstance().userPlugin = (TfzUser) Proxy.newProxyInstance(TfzUser.class.getClassLoader(),
				new Class<?>[] { TfzUser.class }, (proxy, method, args) -> {
					calls.add(method.getName());
					// Boolean methods such as isSupportMethod answer false and all others return
					// null, so the proxy supports nothing and only records method names.
					return method.getReturnType() == boolean.class ? false : null;
				});
		server.setLoginFlag("0");
		TfzPlatform.getInstance().tfzInitSDK(game, null, callback);
		waitFor(() -> flagRequests() == 1);
		settle();
		TfzPlatform.getInstance().tfzLogin(game);
		settle();
		assertTrue(calls.contains("login"));
		assertNull(shadowOf(game).peekNextStartedActivity());
		// In plugin mode, init sends no "init 0" callback to the game.
		assertFalse(results.contains("init 0"));
	}

	@Test
	public void blockedFlagIsAskedAgainAndReplaysLoginOnce() throws Exception {
		server.setLoginFlag("-1");
		TfzPlatform.getInstance().tfzInitSDK(game, null, callback);
		waitFor(() -> flagRequests() == 1);
		settle();
		TfzPlatform.getInstance().tfzLogin(game);
		// With flag -1, login opens no notice and instead asks state.php again, which makes 2
		// requests.
		waitFor(() -> flagRequests() == 2);
		settle();
		assertNull(shadowOf(game).peekNextStartedActivity());

		server.setLoginFlag("1");
		TfzPlatform.getInstance().tfzLogin(game);
		waitFor(() -> results.contains("init 0"));
		waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
		assertEquals(TfzGameNotifyActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		settle();
		assertNull(shadowOf(game).peekNextStartedActivity());
		// Only one notice opens after flag 1. There are three state.php requests in all: init, the
		// blocked login and the successful one.
		assertEquals(3, flagRequests());
	}

	@Test
	public void withoutNetworkInitToastsAndSkipsActivation() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network and tfz.server aimed at port 1, init only shows a toast. Nothing
		// reaches the game or PlatformServer.
		shadowOf(cm).setActiveNetworkInfo(null);
		System.setProperty("tfz.server", "http://127.0.0.1:1");
		TfzPlatform.getInstance().tfzInitSDK(game, null, callback);
		waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
		// Runs whatever is still queued after the toast before checking that no callback followed.
		ShadowLooper.idleMainLooper();
		assertTrue(results.isEmpty());
		assertTrue(server.requests().isEmpty());
	}
}
