package com.pelrovio.mobile.dyh5sdk.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.pelrovio.mobile.dyh5sdk.SdkTestBase;
import com.pelrovio.mobile.dyh5sdk.mobile.TfzPlatform;
import com.pelrovio.mobile.dyh5sdk.mobile.activity.ControlCenterActivity;
import com.pelrovio.mobile.dyh5sdk.mobile.status.TfzBaseInfo;
import com.pelrovio.mobile.dyh5sdk.mobile.utils.ImageUtils;
import com.pelrovio.mobile.dyh5sdk.sdk.net.HttpUtility;
import com.pelrovio.mobile.h5sdk.R;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Find a forgotten password (604/605), change the password (602) and bind a phone (603). */
public class PasswordJobTest extends SdkTestBase {

	private ActivityController<ControlCenterActivity> controller;
	private Activity centre;

	/** The user leaves the centre: its activity (and the centre's fragments) go away. */
	@After
	public void closeCentre() {
		if (controller != null) {
			controller.pause().stop().destroy();
		}
	}

	/** Builds the ControlCenterActivity the game was asked to start and lets its inner view appear. */
	private void openCentre() throws Exception {
		waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
		Intent intent = shadowOf(game).getNextStartedActivity();
		controller = Robolectric.buildActivity(ControlCenterActivity.class, intent).setup();
		centre = controller.get();
		settle();
	}

	private void type(int id, String text) {
		((EditText) centre.findViewById(id)).setText(text);
	}

	private String text(int id) {
		return ((TextView) centre.findViewById(id)).getText().toString();
	}

	/** Taps a view and waits for the toast it ends with; inner views are swapped in 10 ms later. */
	private void tap(int id, String toast) throws Exception {
		ShadowToast.reset();
		centre.findViewById(id).performClick();
		if (toast != null) {
			waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
		}
		settle();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
	}

	/** What the stand-in answers to a plain login with this password. */
	private JSONObject serverLogin(String uname, String pwd) throws Exception {
		return new JSONObject(new HttpUtility().callHttpRequestAndResponse(server.url() + "/user/sdk_passport.php", "utf8",
				"do=login&type=1&appid=1001&uname=" + uname + "&pwd=" + pwd, HttpUtility.HttpMethod.POST).result);
	}

	/** Signs in as loginAs does, but with a phone already bound, and opens the personal centre's home page. */
	private void signInAndOpenHome(String uname, String pwd, String phone) throws Exception {
		initSdk();
		server.addAccount(uname, pwd, phone);
		ImageUtils.setSharePreferences(game, "tfz_account", uname);
		ImageUtils.setSharePreferences(game, "tfz_password", pwd);
		ImageUtils.setSharePreferences(game, "tfz_login", true);
		TfzPlatform.getInstance().tfzLogin(game);
		closeNotice();
		waitFor(() -> token != null);
		TfzPlatform.getInstance().tfzEnterPersonalCenter(game, null);
		openCentre();
		tap(R.id.tfz_personcenter_homepage, null);
	}

	/** The forgotten-password screen, with the code for the bound phone already sent. */
	private void askForgetCode() throws Exception {
		server.addAccount("forget01", "oldpass1", "13900000001");
		initSdk();
		TfzPlatform.getInstance().tfzEnterForgetPwdCenter(game);
		openCentre();
		type(R.id.tfz_forgetpwd_account_edit, "forget01");
		type(R.id.tfz_forgetpwd_phone_edit, "13900000001");
		tap(R.id.tfz_forgetpwd_phone_btn, "获取验证码成功");
	}

	@Test
	public void forgottenPasswordIsResetWithPhoneCode() throws Exception {
		askForgetCode();
		type(R.id.tfz_forgetpwd_code_edit, server.lastCode("13900000001"));
		tap(R.id.tfz_forgetpwd_code_btn, "验证成功");
		type(R.id.tfz_set_password_old, "newpass1");
		type(R.id.tfz_set_password_new, "newpass1");
		tap(R.id.tfz_set_password_confirm, "重置成功");

		assertTrue(centre.isFinishing());
		assertEquals("newpass1", ImageUtils.getStringKeyForValue(game, "tfz_password"));
		assertEquals(1, serverLogin("forget01", "newpass1").getInt("ret"));
		assertEquals(-5, serverLogin("forget01", "oldpass1").getInt("error"));
	}

	@Test
	public void wrongCodeAndMismatchedPasswordsResetNothing() throws Exception {
		askForgetCode();
		type(R.id.tfz_forgetpwd_code_edit, "x" + server.lastCode("13900000001"));
		tap(R.id.tfz_forgetpwd_code_btn, "手机验证码输入错误");
		type(R.id.tfz_forgetpwd_code_edit, server.lastCode("13900000001"));
		tap(R.id.tfz_forgetpwd_code_btn, "验证成功");
		type(R.id.tfz_set_password_old, "newpass1");
		type(R.id.tfz_set_password_new, "newpass2");
		tap(R.id.tfz_set_password_confirm, "密码不一致");

		assertEquals(null, server.last("getpwd_mobile_reset"));
		assertEquals(1, serverLogin("forget01", "oldpass1").getInt("ret"));
	}

	@Test
	public void changePasswordFromPersonalCentre() throws Exception {
		signInAndOpenHome("changer1", "oldpass1", "13700000001");
		tap(R.id.tfz_personal_center_changepwd_layout, null);
		type(R.id.tfz_changepwd_old_pwd, "oldpass1");
		type(R.id.tfz_changepwd_new_pwd, "newpass1");
		type(R.id.tfz_changepwd_confirm_pwd, "newpass1");
		tap(R.id.tfz_changepwd_confirm_btn, "修改密码成功");

		assertEquals("newpass1", ImageUtils.getStringKeyForValue(game, "tfz_password"));
		assertEquals(1, serverLogin("changer1", "newpass1").getInt("ret"));
		assertEquals(-5, serverLogin("changer1", "oldpass1").getInt("error"));
	}

	@Test
	public void wrongOldPasswordAndMismatchedNewOnesChangeNothing() throws Exception {
		signInAndOpenHome("changer2", "oldpass1", "13700000002");
		tap(R.id.tfz_personal_center_changepwd_layout, null);
		type(R.id.tfz_changepwd_old_pwd, "guessed1");
		type(R.id.tfz_changepwd_new_pwd, "newpass1");
		type(R.id.tfz_changepwd_confirm_pwd, "newpass1");
		tap(R.id.tfz_changepwd_confirm_btn, "旧密码输入错误");
		type(R.id.tfz_changepwd_old_pwd, "oldpass1");
		type(R.id.tfz_changepwd_confirm_pwd, "newpass2");
		tap(R.id.tfz_changepwd_confirm_btn, "密码不一致");

		assertEquals("oldpass1", ImageUtils.getStringKeyForValue(game, "tfz_password"));
		assertEquals(1, serverLogin("changer2", "oldpass1").getInt("ret"));
	}

	@Test
	public void bindPhoneFromPersonalCentre() throws Exception {
		signInAndOpenHome("binder01", "secret01", "");
		tap(R.id.tfz_personal_center_changebindphone_layout, null);
		type(R.id.tfz_bindingphone_phone_edit, "13600000001");
		tap(R.id.tfz_bindingphone_phone_Btn, "验证码已发送");
		type(R.id.tfz_bindingphone_code_edit, "x" + server.lastCode("13600000001"));
		tap(R.id.tfz_bindingphone_code_btn, "请求失败");
		assertEquals("0", TfzBaseInfo.gSessionObj.getBindPhone());

		type(R.id.tfz_bindingphone_code_edit, server.lastCode("13600000001"));
		tap(R.id.tfz_bindingphone_code_btn, "绑定成功");

		assertEquals("13600000001", text(R.id.tfz_personal_center_changebindphone_status));
		assertEquals("1", TfzBaseInfo.gSessionObj.getBindPhone());
		assertEquals("13600000001", serverLogin("binder01", "secret01").getString("phone"));
	}
}
