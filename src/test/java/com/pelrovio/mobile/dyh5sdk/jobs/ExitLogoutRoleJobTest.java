/*
 * Exercises exit, logout and role-data submission through TfzPlatform, after init and in most
 * tests after an account login. Before each test, the token held in TfzSDK's private tokenData is
 * cleared by reflection. TfzSDK is a shared singleton, and a token left from an earlier test would
 * make the game look logged in. The float menu icon on the game's window marks a live session: it
 * appears after login and is gone after exit or logout. Role uploads are read back from
 * PlatformServer's request log.
 */
package com.pelrovio.mobile.dyh5sdk.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.pelrovio.mobile.dyh5sdk.SdkTestBase;
import com.pelrovio.mobile.dyh5sdk.game.sdk.TfzSDK;
import com.pelrovio.mobile.dyh5sdk.game.sdk.TfzUserExtraData;
import com.pelrovio.mobile.dyh5sdk.mobile.TfzPlatform;
import com.pelrovio.mobile.h5sdk.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.PlatformServer;

/** tfzExit (exit dialog), tfzLogout and tfzSubmitExtendData (role data). */
public class ExitLogoutRoleJobTest extends SdkTestBase {

	/** No token left over from another test: the game starts logged out. */
	@Before
	public void loggedOut() throws Exception {
		Field token = TfzSDK.class.getDeclaredField("tokenData");
		token.setAccessible(true);
		token.set(TfzSDK.getInstance(), null);
	}

	private View floatMenu() {
		return game.getWindow().getDecorView().findViewById(R.id.img_floatwindows);
	}

	/** Opens the exit dialog and clicks one of its buttons. */
	private void exitAndClick(int button) throws Exception {
		TfzPlatform.getInstance().tfzExit(game);
		settle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Each click must go to a freshly shown dialog. Both buttons close it, but only the
		// confirm button ends the session.
		assertTrue(dialog.isShowing());
		dialog.findViewById(button).performClick();
		settle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void exitDialogCancelKeepsSessionConfirmEndsIt() throws Exception {
		initSdk();
		loginAs("player01", "secret01");
		waitFor(() -> floatMenu() != null);

		exitAndClick(R.id.tfz_exit_cencal);
		assertFalse(results.contains("exit"));
		assertNotNull(floatMenu());
		assertTrue(TfzPlatform.getInstance().tfzIsLogined(game));

		exitAndClick(R.id.tfz_exit_sure);
		assertTrue(results.contains("exit"));
		assertNull(floatMenu());
		assertNull(TfzSDK.getInstance().getUToken().getToken());
		assertFalse(TfzPlatform.getInstance().tfzIsLogined(game));
	}

	@Test
	public void logoutEndsPlatformSession() throws Exception {
		initSdk();
		loginAs("player01", "secret01");
		waitFor(() -> floatMenu() != null);
		TfzPlatform.getInstance().tfzLogout(game);
		waitFor(() -> results.contains("logout -82"));
		assertEquals("1001", server.last("unlogin").get("appid"));
		assertNull(floatMenu());
		assertFalse(TfzPlatform.getInstance().tfzIsLogined(game));
	}

	@Test
	public void logoutWithoutLoginGivesNoCallback() throws Exception {
		initSdk();
		TfzPlatform.getInstance().tfzLogout(game);
		waitFor(() -> server.last("unlogin") != null);
		settle();
		// A logout with no session still sends unlogin to the server but gives the game no logout
		// callback, so only the init result is recorded.
		assertEquals("[init 0]", results.toString());
	}

	private void submit(int type, String level) {
		TfzUserExtraData data = new TfzUserExtraData();
		data.setDataType(type);
		data.setServerID("s1");
		data.setServerName("一区");
		data.setRoleID("r7");
		data.setRoleName("剑客");
		data.setRoleLevel(level);
		data.setMoneyNum("300");
		TfzPlatform.getInstance().tfzSubmitExtendData(game, data);
	}

	private List<Map<String, String>> roleUploads() {
		List<Map<String, String>> uploads = new ArrayList<Map<String, String>>();
		for (PlatformServer.Request r : server.requests()) {
			if (r.path.endsWith("/getUserInfo.php")) {
				uploads.add(r.params);
			}
		}
		return uploads;
	}

	@Test
	public void roleDataReachesServerForUserOrNologin() throws Exception {
		initSdk();
		submit(2, "1");
		// Before login, the role is filed under "nologin" instead of a user id.
		waitFor(() -> server.role("nologin") != null);

		loginAs("player01", "secret01");
		submit(3, "1");
		// These counts include the earlier nologin upload: 2 after the type 3 submit and 3 after
		// the type 4 submit.
		waitFor(() -> roleUploads().size() == 2);
		submit(4, "2");
		waitFor(() -> roleUploads().size() == 3);
		// The role filed under the user id shows the later type 4 submit with level 2. The request
		// list still holds the type 3 upload at index 1.
		Map<String, String> role = server.role(token.getUserID() + "");
		assertEquals("4", role.get("dataType"));
		assertEquals("s1", role.get("serverID"));
		assertEquals("一区", role.get("serverName"));
		assertEquals("剑客", role.get("roleName"));
		assertEquals("2", role.get("roleLevel"));
		assertEquals("300", role.get("moneyNum"));
		assertEquals("3", roleUploads().get(1).get("dataType"));
	}
}
