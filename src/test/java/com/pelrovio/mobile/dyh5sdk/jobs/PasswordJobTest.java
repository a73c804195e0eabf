/*
 * Drives the SDK centre's password and phone screens against the test server, using the type and
 * tap helpers from SdkTestBase. Each test checks both sides. On the device, it reads what was
 * stored with ImageUtils.getStringKeyForValue. On the server, it checks whether serverLogin
 * succeeds with the old or the new password. askForgetCode registers its own account with a bound
 * phone, while signInAndOpenHome passes the phone to loginAs. SMS codes are never hard-coded; they
 * are read from the server with server.lastCode.
 */
package com.pelrovio.mobile.dyh5sdk.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.pelrovio.mobile.dyh5sdk.SdkTestBase;
import com.pelrovio.mobile.dyh5sdk.mobile.TfzPlatform;
import com.pelrovio.mobile.dyh5sdk.mobile.status.TfzBaseInfo;
import com.pelrovio.mobile.dyh5sdk.mobile.utils.ImageUtils;
import com.pelrovio.mobile.dyh5sdk.sdk.net.utilss.MD5;
import com.pelrovio.mobile.h5sdk.R;

import org.junit.Test;

/** Find a forgotten password (604/605), change the password (602) and bind a phone (603). */
public class PasswordJobTest extends SdkTestBase {

	private String text(int id) {
		// Reads from whatever activity centre refers to at the time of the call.
		return ((TextView) centre.get().findViewById(id)).getText().toString();
	}

	/** Signs in with this phone bound ("" for none) and opens the personal centre's home page. */
	private void signInAndOpenHome(String uname, String pwd, String phone) throws Exception {
		initSdk();
		loginAs(uname, pwd, phone);
		TfzPlatform.getInstance().tfzEnterPersonalCenter(game, null);
		openCentre();
		// The home page holds the change-password and bind-phone entries that the tests tap next.
		tap(R.id.tfz_personcenter_homepage, null);
	}

	/** The forgotten-password screen, with the code for the bound phone already sent. */
	private void askForgetCode() throws Exception {
		// The account is registered with this phone, so the code request for that pair can
		// succeed.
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
		// The reset screen reuses the set-password fields, and both must hold the same new
		// password.
		type(R.id.tfz_set_password_old, "newpass1");
		type(R.id.tfz_set_password_new, "newpass1");
		tap(R.id.tfz_set_password_confirm, "重置成功");

		assertTrue(centre.get().isFinishing());
		assertEquals("forget01", ImageUtils.getStringKeyForValue(game, "tfz_account"));
		assertEquals(MD5.getMD5String("newpass1"), ImageUtils.getStringKeyForValue(game, "tfz_password"));
		assertEquals(1, serverLogin("forget01", "newpass1").getInt("ret"));
		assertEquals(-5, serverLogin("forget01", "oldpass1").getInt("error"));
	}

	@Test
	public void wrongCodeAndMismatchedPasswordsResetNothing() throws Exception {
		askForgetCode();
		// A leading x makes the code wrong while the real code stays valid for the retry below.
		type(R.id.tfz_forgetpwd_code_edit, "x" + server.lastCode("13900000001"));
		tap(R.id.tfz_forgetpwd_code_btn, "手机验证码输入错误");
		type(R.id.tfz_forgetpwd_code_edit, server.lastCode("13900000001"));
		tap(R.id.tfz_forgetpwd_code_btn, "验证成功");
		type(R.id.tfz_set_password_old, "newpass1");
		type(R.id.tfz_set_password_new, "newpass2");
		// The mismatch stops the reset on the device: no getpwd_mobile_reset request is recorded,
		// and the old password still signs in.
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

		assertEquals(MD5.getMD5String("newpass1"), ImageUtils.getStringKeyForValue(game, "tfz_password"));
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
		// The second attempt fixes the old password but changes only the confirm field, so the new
		// field still holds newpass1 and the two differ.
		type(R.id.tfz_changepwd_old_pwd, "oldpass1");
		type(R.id.tfz_changepwd_confirm_pwd, "newpass2");
		tap(R.id.tfz_changepwd_confirm_btn, "密码不一致");

		// Neither refusal changed the stored MD5 or the password on the server.
		assertEquals(MD5.getMD5String("oldpass1"), ImageUtils.getStringKeyForValue(game, "tfz_password"));
		assertEquals(1, serverLogin("changer2", "oldpass1").getInt("ret"));
	}

	@Test
	public void bindPhoneFromPersonalCentre() throws Exception {
		signInAndOpenHome("binder01", "secret01", "");
		tap(R.id.tfz_personal_center_changebindphone_layout, null);
		type(R.id.tfz_bindingphone_phone_edit, "13600000001");
		tap(R.id.tfz_bindingphone_phone_Btn, "验证码已发送");
		// A wrong code leaves the bind flag at "0"; only the correct code below turns it to "1".
		type(R.id.tfz_bindingphone_code_edit, "x" + server.lastCode("13600000001"));
		tap(R.id.tfz_bindingphone_code_btn, "请求失败");
		assertEquals("0", TfzBaseInfo.gSessionObj.getBindPhone());

		type(R.id.tfz_bindingphone_code_edit, server.lastCode("13600000001"));
		tap(R.id.tfz_bindingphone_code_btn, "绑定成功");

		// The status shows the bound phone masked, keeping the first three and last four digits,
		// so 13600000001 becomes 136****0001.
		assertEquals("136****0001", text(R.id.tfz_personal_center_changebindphone_status));
		assertEquals("1", TfzBaseInfo.gSessionObj.getBindPhone());
		assertEquals("13600000001", serverLogin("binder01", "secret01").getString("phone"));
	}
}
