package com.pelrovio.mobile.dyh5sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.pelrovio.mobile.dyh5sdk.game.sdk.connect.TfzConnectSDK;
import com.pelrovio.mobile.dyh5sdk.game.sdk.verify.TfzToken;
import com.pelrovio.mobile.dyh5sdk.mobile.TfzPlatform;
import com.pelrovio.mobile.dyh5sdk.mobile.activity.ControlCenterActivity;
import com.pelrovio.mobile.dyh5sdk.mobile.activity.TfzGameNotifyActivity;
import com.pelrovio.mobile.dyh5sdk.mobile.utils.ImageUtils;
import com.pelrovio.mobile.dyh5sdk.sdk.net.HttpUtility;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import standin.PlatformServer;

/**
 * What a job test shares: the stand-in platform server, a game activity that drives the facade,
 * and the callbacks the game receives, recorded as text ("init 0", "login 12", "logout -82", ...).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {

	/**
	 * Test callbacks can run on background threads while the test thread reads results, which is
	 * why results is a CopyOnWriteArrayList.
	 */
	protected PlatformServer server;
	protected Activity game;
	protected final List<String> results = new CopyOnWriteArrayList<String>();
	protected TfzToken token;
	/** The ControlCenterActivity opened by openCentre(), closed after the test. */
	protected ActivityController<ControlCenterActivity> centre;
	/** The plain file host started by fileHost(), stopped after the test. */
	private HttpServer files;

	protected final TfzConnectSDK.TfzSDKCallBack callback = new TfzConnectSDK.TfzSDKCallBack() {
		public void onInitResult(int code) {
			results.add("init " + code);
		}

		public void onLoginResult(TfzToken tToken) {
			token = tToken;
			results.add("login " + tToken.getUserID());
		}

		public void onLogoutResult(int code) {
			results.add("logout " + code);
		}

		public void onPayResult(int code) {
			results.add("pay " + code);
		}

		public void onExit() {
			results.add("exit");
		}
	};

	@Before
	public void startServerAndGame() {
		// Each test starts a fresh PlatformServer. stopServer stops it again.
		server = PlatformServer.start();
		Application app = RuntimeEnvironment.getApplication();
		// Granted before any SDK call, so code that checks READ_PHONE_STATE sees it as held.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		game = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void stopServer() {
		// The centre is closed before the server stops, so its teardown still has a server to
		// reach.
		closeCentre();
		server.stop();
		if (files != null) {
			files.stop(0);
		}
	}

	/**
	 * From here on the SDK downloads from a plain file host (tfz.server): it ignores Range and sends the
	 * whole file (200), after answering its first requests with the given redirect statuses, one each.
	 */
	protected void fileHost(byte[] file, int... redirects) throws IOException {
		// Port 0 lets the system pick a free port. The URL is built from the port actually bound.
		HttpServer host = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		String url = "http://127.0.0.1:" + host.getAddress().getPort();
		AtomicInteger hop = new AtomicInteger();
		host.createContext("/", ex -> {
			// One counter serves every request. Once redirects.length requests have been answered,
			// every later request gets the file.
			int n = hop.getAndIncrement();
			if (n < redirects.length) {
				// Each hop prefixes the path it came in on. Example: with redirects {301, 302},
				// /a.apk is sent to /hop1/a.apk, then to /hop2/hop1/a.apk, then answered with 200.
				ex.getResponseHeaders().set("Location", url + "/hop" + (n + 1) + ex.getRequestURI().getPath());
				ex.sendResponseHeaders(redirects[n], -1);
			} else {
				// An empty file gives length 0, which HttpServer sends as chunked rather than with
				// no body.
				ex.sendResponseHeaders(200, file.length);
				ex.getResponseBody().write(file);
			}
			ex.close();
		});
		host.start();
		files = host;
		// The property stays set after the test. Only the host itself is stopped.
		System.setProperty("tfz.server", url);
	}

	/** The user leaves the centre: its activity (and the centre's shared fragments) go away. */
	protected void closeCentre() {
		if (centre != null) {
			centre.pause().stop().destroy();
			centre = null;
		}
	}

	/** Runs the main looper until the condition holds (background threads answer meanwhile). */
	protected void waitFor(Callable<Boolean> condition) throws Exception {
		// At most 400 rounds of 25 ms sleep, so roughly 10 s plus idling time.
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(25);
		}
		// The condition is checked once more so the failure message can list the callbacks
		// received.
		assertTrue("timed out; game callbacks: " + results, condition.call());
	}

	/** Lets pending background work finish and its results reach the main thread. */
	protected void settle() throws Exception {
		// A fixed wait of about 500 ms (20 × 25 ms), with no condition.
		for (int i = 0; i < 20; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	protected void initSdk() throws Exception {
		TfzPlatform.getInstance().tfzInitSDK(game, null, callback);
		waitFor(() -> results.contains("init 0"));
	}

	protected void loginAs(String uname, String pwd) throws Exception {
		loginAs(uname, pwd, null);
	}

	/** Signs in as a saved account (the SDK's auto-login) and waits for the token to reach the game. */
	protected void loginAs(String uname, String pwd, String phone) throws Exception {
		server.addAccount(uname, pwd, phone);
		// The saved account and the login flag must be in place before tfzLogin, or the SDK has
		// nothing to log in with automatically.
		ImageUtils.setSharePreferences(game, "tfz_account", uname);
		ImageUtils.setSharePreferences(game, "tfz_password", pwd);
		ImageUtils.setSharePreferences(game, "tfz_login", true);
		TfzPlatform.getInstance().tfzLogin(game);
		// The notice must be closed before the token can arrive.
		closeNotice();
		waitFor(() -> token != null);
	}

	/** The login notice (TfzGameNotifyActivity) opens before each login: the user closes it. */
	protected void closeNotice() throws Exception {
		waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
		// The notice intent is consumed here, so a later peek sees only activities started after
		// it.
		Intent notice = shadowOf(game).getNextStartedActivity();
		Robolectric.buildActivity(TfzGameNotifyActivity.class, notice).setup().get().onBackPressed();
	}

	/** Builds the ControlCenterActivity the game was asked to start and lets its inner view appear (10 ms later). */
	protected Activity openCentre() throws Exception {
		waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
		centre = Robolectric.buildActivity(ControlCenterActivity.class, shadowOf(game).getNextStartedActivity()).setup();
		settle();
		// 20 ms covers the view swap posted 10 ms ahead.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		return centre.get();
	}

	protected void type(int id, String text) {
		((EditText) centre.get().findViewById(id)).setText(text);
	}

	/** Taps a centre view and waits for the toast it ends with (if any); inner views are swapped in 10 ms later. */
	protected void tap(int id, String toast) throws Exception {
		// Clears earlier toasts, so a toast with the same text from a previous step cannot end the
		// wait.
		ShadowToast.reset();
		centre.get().findViewById(id).performClick();
		if (toast != null) {
			waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
		}
		settle();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
	}

	/** What the stand-in answers to a plain login with this password. */
	protected JSONObject serverLogin(String uname, String pwd) throws Exception {
		// uname and pwd go into the body as given, without URL encoding. They must not contain &
		// or =.
		return new JSONObject(new HttpUtility().callHttpRequestAndResponse(server.url() + "/user/sdk_passport.php", "utf8",
				"do=login&type=1&appid=1001&uname=" + uname + "&pwd=" + pwd, HttpUtility.HttpMethod.POST).result);
	}
}
