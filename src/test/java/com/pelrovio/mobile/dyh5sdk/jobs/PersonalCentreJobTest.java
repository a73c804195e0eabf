/*
 * Signs a player in, opens the personal centre through TfzPlatform and exercises its tabs. These
 * are home with logout and account switch, messages with read marks, gifts with code retrieval and
 * a restore after the process dies, game downloads through TfzDownLoadGameService, and the
 * real-name form. openPersonalCentre signs in and opens the centre, and openTab adds a click on
 * one tab button followed by settle. Assertions read views through the static text helper, the
 * server's recorded requests, toasts, popups and the intents or services that were started.
 * Several steps pair a user action with leaving or closing the screen, to check that a later
 * server answer does not crash it.
 */
package com.pelrovio.mobile.dyh5sdk.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelrovio.mobile.dyh5sdk.SdkTestBase;
import com.pelrovio.mobile.dyh5sdk.mobile.TfzPlatform;
import com.pelrovio.mobile.dyh5sdk.mobile.activity.ControlCenterActivity;
import com.pelrovio.mobile.dyh5sdk.mobile.dialog.TfzLoginDialog;
import com.pelrovio.mobile.dyh5sdk.mobile.personcenter.fragment.TfzGiftFragmentDetail;
import com.pelrovio.mobile.dyh5sdk.mobile.service.TfzDownLoadGameService;
import com.pelrovio.mobile.dyh5sdk.mobile.status.TfzBaseInfo;
import com.pelrovio.mobile.dyh5sdk.sdk.net.model.MsgFragmentJBean;
import com.pelrovio.mobile.h5sdk.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

/** The personal centre (inner view 600) and its tabs, used by a signed-in player. */
public class PersonalCentreJobTest extends SdkTestBase {

	/** Signs in, opens the personal centre through the facade and waits for its first data. */
	private Activity openPersonalCentre() throws Exception {
		initSdk();
		loginAs("player01", "secret01");
		TfzPlatform.getInstance().tfzEnterPersonalCenter(game, null);
		return openCentre();
	}

	private Activity openTab(int tab) throws Exception {
		Activity centre = openPersonalCentre();
		centre.findViewById(tab).performClick();
		settle();
		return centre;
	}

	private static String text(Object owner, int id) {
		// Takes either an Activity or a View, so one helper serves the centre, list rows and popup
		// content; any other owner fails the cast to View.
		View view = owner instanceof Activity ? ((Activity) owner).findViewById(id) : ((View) owner).findViewById(id);
		return ((TextView) view).getText().toString();
	}

	@Test
	public void homeSwitchAccountLogsOutAndLetsAnotherAccountSignIn() throws Exception {
		Activity centre = openTab(R.id.tfz_personcenter_homepage);
		assertEquals("player01", text(centre, R.id.tfz_current_account));
		assertEquals("未绑定", text(centre, R.id.tfz_personal_center_changebindphone_status));
		// The float window is present while signed in, and logout must remove it.
		assertNotNull(game.getWindow().getDecorView().findViewById(R.id.img_floatwindows));

		centre.findViewById(R.id.tfz_logout_account).performClick();
		// The logout callback reaches results after the click returns, so the test polls for it.
		waitFor(() -> results.contains("logout -82"));
		assertNotNull(server.last("unlogin"));
		assertNull(game.getWindow().getDecorView().findViewById(R.id.img_floatwindows));

		// A second account is added and the first-login steps are repeated: token cleared, notice
		// closed, dialog filled. The new token shows the dialog was offered again after logout.
		server.addAccount("player02", "secret02", null);
		token = null;
		TfzPlatform.getInstance().tfzLogin(game);
		closeNotice();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof TfzLoginDialog && ShadowDialog.getLatestDialog().isShowing());
		Dialog login = ShadowDialog.getLatestDialog();
		((EditText) login.findViewById(R.id.tfz_account_login_account)).setText("player02");
		((EditText) login.findViewById(R.id.tfz_account_login_password)).setText("secret02");
		login.findViewById(R.id.tfz_account_login_log).performClick();
		waitFor(() -> token != null);
		assertEquals("player02", token.getUsername());
	}

	@Test
	public void messageOpenedMarksItReadAndTheListShowsEachMessageOnce() throws Exception {
		Activity centre = openTab(R.id.tfz_personcenter_msg);
		ListView list = centre.findViewById(R.id.tfz_listview_fragment_msg);
		// Two rows before and after the read mark show that marking a message read neither adds
		// nor drops a row.
		assertEquals(2, list.getAdapter().getCount());

		// the player opens the unread first message and goes back before the reload arrives
		shadowOf(list).performItemClick(0);
		// executePendingTransactions applies the fragment change at once, so the detail view can
		// be read right after the click.
		centre.getFragmentManager().executePendingTransactions();
		assertEquals("\t\t\t欢迎来到示例游戏，祝您游戏愉快！", text(centre, R.id.tfz_tv_msg_content_detail));
		centre.findViewById(R.id.tfz_tv_msg_back_detail).performClick();
		centre.getFragmentManager().executePendingTransactions();
		// Waiting for notice_read and then settling lets the list reload finish before the list
		// view is looked up again.
		waitFor(() -> server.last("notice_read") != null);
		settle();

		assertEquals("1", server.last("notice_read").get("notice_id"));
		list = centre.findViewById(R.id.tfz_listview_fragment_msg);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(1, ((MsgFragmentJBean.Datas) list.getAdapter().getItem(0)).getRead());

		// the player opens the second message and closes the centre before its read mark returns
		shadowOf(list).performItemClick(1);
		centre.getFragmentManager().executePendingTransactions();
		closeCentre();
		// The second read mark still reaches the server after the centre is closed, and settle
		// lets its answer arrive with no screen left to update.
		waitFor(() -> "2".equals(server.last("notice_read").get("notice_id")));
		settle();
	}

	@Test
	public void giftGetShowsTheCodeFromTheServerAndCopiesIt() throws Exception {
		Activity centre = openTab(R.id.tfz_personcenter_gift);
		ListView list = centre.findViewById(R.id.tfz_listview_fragment_gift);
		assertEquals(2, list.getAdapter().getCount());
		// getChildAt(0) is the first row shown, which is item 0 because the list has not been
		// scrolled.
		View row = list.getChildAt(0);
		assertEquals("新手礼包", text(row, R.id.tfz_tv_gift_name));

		row.findViewById(R.id.tfz_btn_getgift).performClick();
		waitFor(() -> server.last("get_gamecode") != null);
		settle();
		// The gift code is shown in a popup window, taken from the application shadow rather than
		// from the centre.
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		String code = text(pop.getContentView(), R.id.tfz_tv_giftcode);
		// The code from the server starts with 101-, and the copy button must put exactly that
		// text on the clipboard.
		assertTrue(code, code.startsWith("101-"));

		pop.getContentView().findViewById(R.id.tfz_getgiftcode_copy).performClick();
		ClipboardManager clipboard = (ClipboardManager) centre.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("复制成功！", ShadowToast.getTextOfLatestToast());
		settle();
		// After the copy and settle, the first row's button shows its claimed label.
		assertEquals("已领取", text(list.getChildAt(0), R.id.tfz_btn_getgift));
	}

	@Test
	public void giftDetailShownWhenTheProcessDiesClosesWithoutCrashOnRestore() throws Exception {
		Activity shown = openTab(R.id.tfz_personcenter_gift);
		shadowOf((ListView) shown.findViewById(R.id.tfz_listview_fragment_gift)).performItemClick(0);
		shown.getFragmentManager().executePendingTransactions();
		assertEquals("新手礼包", text(shown, R.id.tfz_tv_gift_name_detail));
		Bundle saved = new Bundle();
		// Saving through centre captures the fragment state that create(saved) restores below.
		centre.saveInstanceState(saved);

		// the process dies: a new one starts with the SDK's static state empty and restores the screen
		TfzBaseInfo.gAppId = "";
		// mGiftDatas is static, so gift.set(null, null) clears it without an instance.
		Field gift = TfzGiftFragmentDetail.class.getDeclaredField("mGiftDatas");
		gift.setAccessible(true);
		gift.set(null, null);
		// The restored activity finishes itself instead of showing a gift detail with no data.
		assertTrue(Robolectric.buildActivity(ControlCenterActivity.class, shown.getIntent()).create(saved).get().isFinishing());
	}

	@Test
	public void downloadListsTheOfferedGamesAndDownloadsTheChosenApk() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The bbs tab button opens the download list, which is fed by the gamelist request.
		Activity centre = openTab(R.id.tfz_personcenter_bbs);
		assertNotNull(server.last("gamelist"));
		ListView list = centre.findViewById(R.id.tfz_listview_fragment_download);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getChildAt(0);
		assertEquals("星海征途", text(row, R.id.tfz_tv_gamename));
		settle();

		row.findViewById(R.id.tfz_btn_download).performClick();
		// Download asks for confirmation in a popup, and confirming starts TfzDownLoadGameService
		// instead of downloading in the centre.
		PopupWindow sure = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		sure.getContentView().findViewById(R.id.tfz_download_sure).performClick();
		Application app = RuntimeEnvironment.getApplication();
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(TfzDownLoadGameService.class.getName(), start.getComponent().getClassName());
		// the notification shows the row's cached icon, <game_id>download
		assertEquals("201download", start.getStringExtra("filename"));

		// Robolectric records a started service without running it, so the service is built and
		// started here with the captured intent. Once the file is saved, it starts an ACTION_VIEW
		// install intent for the APK.
		Robolectric.buildService(TfzDownLoadGameService.class, start).create().startCommand(0, 1);
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		File apk = new File(install.getData().getPath());
		assertEquals("game201.apk", apk.getName());
		// 40000 bytes is the same length the download check in LoginJobTest expects for
		// game201.apk.
		assertEquals(40000, apk.length());

		// a later download of the partly saved APK, from a host that ignores Range, saves the whole file once
		byte[] served;
		// The served bytes are fetched directly to build the expected file.
		try (InputStream in = new URL(server.url() + "/download/game201.apk").openStream()) {
			served = in.readAllBytes();
		}
		// Keeping only the first 1000 bytes leaves a partial file. The final file must equal the
		// served bytes, 40000 long, and not 41000 bytes with the whole file appended after the
		// partial part.
		Files.write(apk.toPath(), Arrays.copyOf(served, 1000));
		fileHost(served);
		Robolectric.buildService(TfzDownLoadGameService.class, start).create().startCommand(0, 1);
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		assertArrayEquals(served, Files.readAllBytes(apk.toPath()));
	}

	@Test
	public void realNameIsSentAndShownVerified() throws Exception {
		Activity centre = openPersonalCentre();
		// The real-name entry is visible on the centre, and the form opens after ok is tapped.
		assertEquals(View.VISIBLE, centre.findViewById(R.id.tfz_personcenter_fcm).getVisibility());
		centre.findViewById(R.id.tfz_personcenter_fcm).performClick();
		settle();
		centre.findViewById(R.id.ok).performClick();
		((EditText) centre.findViewById(R.id.et_name)).setText("张三");
		((EditText) centre.findViewById(R.id.et_number)).setText("11010519491231002X");
		centre.findViewById(R.id.ok_go).performClick();
		// Success appears in the notice text rather than as a toast, and the request carries the
		// typed id card number.
		waitFor(() -> text(centre, R.id.notice).equals("您已完成实名认证"));
		assertEquals("11010519491231002X", server.last("setFcm").get("idcard"));
	}

	@Test
	public void realNameRefusalShowsTheServerMessageAndAFailedRequestDoesNotCrash() throws Exception {
		Activity centre = openTab(R.id.tfz_personcenter_fcm);
		centre.findViewById(R.id.ok).performClick();
		((EditText) centre.findViewById(R.id.et_name)).setText("张三");
		((EditText) centre.findViewById(R.id.et_number)).setText("123456789012345678X");
		centre.findViewById(R.id.ok_go).performClick();
		// The server refuses this number, and its refusal message appears as a toast.
		waitFor(() -> "请输入正确的姓名和身份证号码".equals(ShadowToast.getTextOfLatestToast()));

		// the server cannot be reached: the form stays, nothing crashes
		System.setProperty("tfz.server", "http://127.0.0.1:1");
		((EditText) centre.findViewById(R.id.et_number)).setText("11010519491231002X");
		// A valid number is sent while the server is unreachable; after settle the form layout
		// must still be visible.
		centre.findViewById(R.id.ok_go).performClick();
		settle();
		assertEquals(View.VISIBLE, centre.findViewById(R.id.identify_layout).getVisibility());
	}
}
