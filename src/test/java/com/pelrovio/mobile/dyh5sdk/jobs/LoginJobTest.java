/*
 * Drives the account login flow against the test server held by SdkTestBase. The game calls
 * tfzLogin and the notice is closed; then the login dialog's fields are filled and its login
 * button is clicked. After that the test checks the token, the callback log in results, the stored
 * credentials and the passport requests the server recorded. openLoginDialog has to come before
 * typeAndLogin, because typeAndLogin finds its views on the dialog that openLoginDialog returns.
 * The last test calls TfzDownUtil.down directly to check that two downloads running together each
 * report their own length.
 */
package com.pelrovio.mobile.dyh5sdk.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.pelrovio.mobile.dyh5sdk.SdkTestBase;
import com.pelrovio.mobile.dyh5sdk.mobile.TfzPlatform;
import com.pelrovio.mobile.dyh5sdk.mobile.dialog.TfzLoginDialog;
import com.pelrovio.mobile.dyh5sdk.mobile.netControl.TfzDownUtil;
import com.pelrovio.mobile.dyh5sdk.mobile.status.TfzBaseInfo;
import com.pelrovio.mobile.dyh5sdk.mobile.utils.ImageUtils;
import com.pelrovio.mobile.dyh5sdk.sdk.net.utilss.MD5;
import com.pelrovio.mobile.h5sdk.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

/** Log in with account and password through TfzLoginDialog; the token reaches the game. */
public class LoginJobTest extends SdkTestBase {

	/** tfzLogin, the user closes the notice and gets the login dialog. */
	private Dialog openLoginDialog() throws Exception {
		initSdk();
		TfzPlatform.getInstance().tfzLogin(game);
		closeNotice();
		// Polls until the newest dialog is a TfzLoginDialog that is also showing, so the helper
		// does not return one that was created but not yet shown, or one that was already
		// dismissed.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof TfzLoginDialog && ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * Both fields are set before the click, so the click handler reads the new text; an empty
	 * string is set as it is, which lets the refusal test reach the field checks.
	 */
	private void typeAndLogin(Dialog dialog, String account, String password) {
		((EditText) dialog.findViewById(R.id.tfz_account_login_account)).setText(account);
		((EditText) dialog.findViewById(R.id.tfz_account_login_password)).setText(password);
		dialog.findViewById(R.id.tfz_account_login_log).performClick();
	}

	/** The passwords sent with each passport login (do=login on sdk_passport.php). */
	private List<String> loginPasswords() {
		// Keeps the order of server.requests(), so the first test can compare against an ordered
		// list; a matching request with no pwd parameter would add a null entry.
		return server.requests().stream().filter(r -> r.path.endsWith("sdk_passport.php") && "login".equals(r.params.get("do")))
				.map(r -> r.params.get("pwd")).collect(Collectors.toList());
	}

	@Test
	public void loginThroughDialogGivesTokenAndNextLoginIsAutomatic() throws Exception {
		// a password with form delimiters reaches the server as typed
		server.addAccount("player01", "se&cr=t+1", null);
		Dialog dialog = openLoginDialog();

		typeAndLogin(dialog, "player01", "se&cr=t+1");
		// The click returns before the token is set, so the test polls for it instead of asserting
		// straight away.
		waitFor(() -> token != null);
		// only the password's MD5 is kept on the device
		assertEquals(MD5.getMD5String("se&cr=t+1"), ImageUtils.getStringKeyForValue(game, "tfz_password"));
		// the data key fetched for the login (getprivkey's pri_k2) stays out of the log
		assertTrue(ShadowLog.getLogs().stream().noneMatch(l -> l.msg.contains("pri_k2")));

		assertFalse(dialog.isShowing());
		assertTrue(token.isSuc());
		assertEquals("player01", token.getUsername());
		String uid = String.valueOf(token.getUserID());
		// results logs each callback as a name and a code: init reported 0, login reported the new
		// uid, and nothing else came in between.
		assertEquals(Arrays.asList("init 0", "login " + uid), results);
		assertTrue(TfzPlatform.getInstance().tfzIsLogined(game));
		assertEquals("player01", TfzPlatform.getInstance().tfzGetAccount(game));
		assertEquals(uid, TfzPlatform.getInstance().tfzGetUid());
		assertEquals(TfzBaseInfo.gSessionObj.getSessionid(), TfzPlatform.getInstance().tfzGetSessionId(game));
		waitFor(() -> game.getWindow().getDecorView().findViewById(R.id.img_floatwindows) != null);

		// the next tfzLogin signs in with the saved account, without the dialog
		token = null;
		TfzPlatform.getInstance().tfzLogin(game);
		closeNotice();
		waitFor(() -> token != null);
		assertEquals("login " + uid, results.get(2));
		// Two passport logins are expected in this order: the dialog login sends the password as
		// typed, and the automatic one sends the stored MD5.
		assertEquals(Arrays.asList("se&cr=t+1", MD5.getMD5String("se&cr=t+1")), loginPasswords());
		// Only one TfzLoginDialog was ever shown across both logins, which shows the second login
		// skipped the dialog.
		assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof TfzLoginDialog).count());
	}

	@Test
	public void dialogRefusesEmptyFieldsAndWrongPassword() throws Exception {
		server.addAccount("player01", "secret01", null);
		Dialog dialog = openLoginDialog();

		// An empty account is refused on the device with a toast; the same dialog serves every
		// attempt below.
		typeAndLogin(dialog, "", "secret01");
		assertEquals("账号应为4\u201320个数字，字母或下划线", ShadowToast.getTextOfLatestToast());
		typeAndLogin(dialog, "player01", "");
		assertEquals("密码长度错误", ShadowToast.getTextOfLatestToast());
		assertTrue(loginPasswords().isEmpty());

		typeAndLogin(dialog, "player01", "wrong001");
		// The wrong password does reach the server and comes back as a toast; settle lets the
		// remaining work run before the test checks that the dialog stayed open and no login was
		// reported.
		waitFor(() -> "用户名密码错误！".equals(ShadowToast.getTextOfLatestToast()));
		settle();
		assertTrue(dialog.isShowing());
		assertNull(token);
		assertEquals(Arrays.asList("init 0"), results);
	}

	@Test
	public void noticeDownloadsRunningTogetherReportEachTheirOwnLength() throws Exception {
		initSdk();
		List<String> lengths = new CopyOnWriteArrayList<String>();
		TfzDownUtil.OnDownCompelet done = (url, object, length, context) ->
				lengths.add(url.substring(url.lastIndexOf('/') + 1) + " " + length);
		TfzDownUtil.down(game, null, TfzDownUtil.TYPE_JSON, server.url() + "/download/game201.apk", done);
		TfzDownUtil.down(game, null, TfzDownUtil.TYPE_JSON, server.url() + "/download/game-1.1.apk", done);
		Thread.sleep(1000); // both finish on the pool before their results reach the main thread
		waitFor(() -> lengths.size() == 2);
		assertTrue(lengths.toString(), lengths.containsAll(Arrays.asList("game201.apk 40000", "game-1.1.apk 60000")));
	}
}
