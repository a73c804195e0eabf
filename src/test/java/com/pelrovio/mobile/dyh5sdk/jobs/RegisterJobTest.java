/*
 * Drives the SDK's registration screens end to end against the local PlatformServer. It covers a
 * typed account from the login dialog, a quick random account, inputs the view or server refuses,
 * and sign-up by phone with an SMS code. Each test starts the SDK, opens the register view and
 * fills its fields through the SdkTestBase helpers. It then checks what the app kept (session,
 * saved account, finished activities) and what the server recorded (last request parameters,
 * whether a login with the chosen password succeeds).
 */
package com.pelrovio.mobile.dyh5sdk.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.pelrovio.mobile.dyh5sdk.SdkTestBase;
import com.pelrovio.mobile.dyh5sdk.mobile.TfzCallBackListener;
import com.pelrovio.mobile.dyh5sdk.mobile.TfzControlCenter;
import com.pelrovio.mobile.dyh5sdk.mobile.TfzPlatform;
import com.pelrovio.mobile.dyh5sdk.mobile.activity.AgreementActivity;
import com.pelrovio.mobile.dyh5sdk.mobile.dialog.TfzLoginDialog;
import com.pelrovio.mobile.dyh5sdk.mobile.status.TfzBaseInfo;
import com.pelrovio.mobile.dyh5sdk.mobile.utils.ImageUtils;
import com.pelrovio.mobile.dyh5sdk.sdk.net.context.ApplicationContext;
import com.pelrovio.mobile.dyh5sdk.sdk.net.utilss.MD5;
import com.pelrovio.mobile.h5sdk.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Register an account: typed or random (inner view 100, with the agreement) and by phone (inner view 101). */
public class RegisterJobTest extends SdkTestBase {

	/** As in a process where nobody has signed in yet: no device key, no login screen behind the register view. */
	private void noEarlierLogin() throws Exception {
		// Both values are static, so without this reset a test would see the device key and
		// control centre left by an earlier test in the same JVM.
		ApplicationContext.shareContext().UDID = null;
		// The singleton field is private, so it is reached by reflection; a null target in set is
		// allowed because the field is static.
		Field instance = TfzControlCenter.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	@Test
	public void typedAccountFromLoginDialogAfterReadingAgreementSignsIn() throws Exception {
		initSdk();
		TfzPlatform.getInstance().tfzLogin(game);
		closeNotice();
		// The login dialog appears only after the notice is closed and not on this call's stack,
		// so the test polls until it is the latest dialog.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof TfzLoginDialog);
		ShadowDialog.getLatestDialog().findViewById(R.id.tfz_account_login_reg).performClick();
		Activity centre = openCentre();
		type(R.id.tfz_account_register_account, "newbie01");
		type(R.id.tfz_account_register_password, "secret01");
		// Tapping the agreement control only records a start intent; Robolectric does not launch
		// it, so the next line builds AgreementActivity from that intent by hand.
		centre.findViewById(R.id.tfz_account_register_is_agree).performClick();
		Activity agreement = Robolectric.buildActivity(AgreementActivity.class, shadowOf(centre).getNextStartedActivity()).setup().get();
		assertTrue(((TextView) agreement.findViewById(R.id.tv_agreement)).getText().toString().startsWith("用户协议"));
		// Closing the agreement must finish only that activity; the centre has to stay open for
		// the register button below.
		agreement.findViewById(R.id.iv_close).performClick();
		assertTrue(agreement.isFinishing());
		centre.findViewById(R.id.tfz_register_button).performClick();
		// Registration and the sign-in that follows finish off the test thread, so the test waits
		// for the token instead of asserting at once.
		waitFor(() -> token != null);

		assertEquals("newbie01", token.getUsername());
		// server.last matches the last request whose do= or path end is "reg", so this reads the
		// register call's own parameters.
		assertEquals("1", server.last("reg").get("cplaceid"));
		// After a successful sign-in both the login dialog and the register centre are gone.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(centre.isFinishing());
	}

	@Test
	public void quickRegistrationFromFacadeGetsRandomAccountAndSignsIn() throws Exception {
		initSdk();
		noEarlierLogin();
		List<Integer> registerResults = new ArrayList<Integer>();
		// Collects every register callback code so the test can check that exactly one arrived and
		// which one.
		TfzPlatform.getInstance().tfzSetRegisterListener(new TfzCallBackListener.OnCallbackListener() {
			public void callback(int code) {
				registerResults.add(code);
			}
		});
		TfzPlatform.getInstance().tfzRegister(game);
		Activity centre = openCentre();
		centre.findViewById(R.id.tfz_account_register_is_agree).performClick();
		tap(R.id.tfz_account_register_quick, "注册成功");
		// A list equal to [-92] means one callback only; a second call would make the list longer
		// and fail here.
		assertEquals(Arrays.asList(-92), registerResults);
		// The listener lives in a static field, so it is cleared before later tests could trigger
		// it.
		TfzCallBackListener.mRegisterListener = null;
		// The server's fastreg answer holds a generated name ("tfz" plus a counter) and an
		// 8-hex-digit password; the view shows both, and the test reads them back from it.
		String name = ((EditText) centre.findViewById(R.id.tfz_account_register_account)).getText().toString();
		String pwd = ((EditText) centre.findViewById(R.id.tfz_account_register_password)).getText().toString();
		// The SDK stores the password's MD5 under "tfz_password" once its login after registering
		// is done, so the test waits for that value, not for the register message.
		waitFor(() -> MD5.getMD5String(pwd).equals(ImageUtils.getStringKeyForValue(game, "tfz_password")));

		assertEquals(name, TfzBaseInfo.gSessionObj.getUname());
		// A login request carrying the new name shows the SDK signed in after registering rather
		// than only creating the account.
		assertEquals(name, server.last("login").get("uname"));
		// A fresh server login with the pair shown in the view proves it is the pair the server
		// holds.
		assertEquals(1, serverLogin(name, pwd).getInt("ret"));
	}

	@Test
	public void viewChecksAndTakenNameCreateNothing() throws Exception {
		// The name exists on the server before the SDK starts, so the last register attempt must
		// hit the server's duplicate check.
		server.addAccount("taken01", "secret01", null);
		initSdk();
		TfzPlatform.getInstance().tfzRegister(game);
		Activity centre = openCentre();
		type(R.id.tfz_account_register_account, "abc");
		type(R.id.tfz_account_register_password, "other001");
		// With the agreement not ticked, the click is refused before the three-letter name is even
		// checked.
		tap(R.id.tfz_register_button, "请先阅读并同意用户协议");
		centre.findViewById(R.id.tfz_account_register_is_agree).performClick();
		// "abc" has 3 characters, one below the 4 the name rule needs.
		tap(R.id.tfz_register_button, "账号应为4\u201320个数字，字母或下划线");
		type(R.id.tfz_account_register_account, "taken01");
		type(R.id.tfz_account_register_password, "");
		tap(R.id.tfz_register_button, "密码长度错误");
		// None of the refusals above sent a register request, so the view checks run before any
		// network call.
		assertNull(server.last("reg"));

		type(R.id.tfz_account_register_password, "other001");
		// The server's reg case tests for an existing name before the format, so "taken01" gets
		// error -6 with this message.
		tap(R.id.tfz_register_button, "账号已存在");
		assertFalse(centre.isFinishing());
		// Login error -5 means "other001" was not stored, so the existing account still has its
		// first password.
		assertEquals(-5, serverLogin("taken01", "other001").getInt("error"));
	}

	@Test
	public void phoneRegistrationWithSmsCode() throws Exception {
		initSdk();
		noEarlierLogin();
		TfzControlCenter.getInstance().registerbyphone(game);
		openCentre();
		type(R.id.tfz_register_phone_input_number, "13800000001");
		// "13800000001" matches the server's phone rule (1 followed by 10 digits) and is not yet
		// an account, so a code is issued.
		tap(R.id.tfz_register_phone_verification_code, "发送验证码成功");
		// lastCode reads the code the server just issued to this phone, so the test can type the
		// right one.
		type(R.id.tfz_register_phone_input_code, server.lastCode("13800000001"));
		type(R.id.tfz_register_phone_input_password, "phonepw1");
		tap(R.id.tfz_register_phone_submit_regitser, "注册成功");

		assertTrue(centre.get().isFinishing());
		// The server's reg_phone case names the new account after the phone number, and the SDK
		// saves that name as the account.
		assertEquals("13800000001", ImageUtils.getStringKeyForValue(game, "tfz_account"));
		assertEquals(1, serverLogin("13800000001", "phonepw1").getInt("ret"));
	}

	@Test
	public void wrongPhoneCodeIsRefused() throws Exception {
		initSdk();
		TfzControlCenter.getInstance().registerbyphone(game);
		openCentre();
		type(R.id.tfz_register_phone_input_number, "13800000002");
		tap(R.id.tfz_register_phone_verification_code, "发送验证码成功");
		type(R.id.tfz_register_phone_input_password, "phonepw1");
		// This text differs from the server's wrong-code message, so the empty code is refused in
		// the view.
		tap(R.id.tfz_register_phone_submit_regitser, "验证码不能为空");
		// A leading "x" makes the text differ from any six-digit code, so the server answers with
		// error -14.
		type(R.id.tfz_register_phone_input_code, "x" + server.lastCode("13800000002"));
		tap(R.id.tfz_register_phone_submit_regitser, "手机验证码输入错误");

		assertFalse(centre.get().isFinishing());
		// No account was created for the phone, so a login answers -5.
		assertEquals(-5, serverLogin("13800000002", "phonepw1").getInt("error"));

		// the server cannot be reached: asking for a code again crashes nothing
		List<Throwable> crashes = new CopyOnWriteArrayList<Throwable>();
		// Crashes on background threads go to the default handler, so it is swapped for one that
		// records them.
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
		try {
			// Nothing listens on loopback port 1, so the code request fails to connect.
			System.setProperty("tfz.server", "http://127.0.0.1:1");
			// No message is expected here; the step only has to end without a crash.
			tap(R.id.tfz_register_phone_verification_code, null);
		} finally {
			// The earlier handler is put back even if the tap throws, so later tests keep normal
			// crash handling.
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
		// Comparing string forms makes a failure print the exceptions that were caught.
		assertEquals("[]", crashes.toString());
	}
}
