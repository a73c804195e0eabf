/*
 * Calls LoginService, SystemService and PayService directly against a PlatformServer started fresh
 * for each test, then checks the models they parse from its replies. setUp gives
 * ApplicationContext a device id and a private key before any call. tearDown stops the server,
 * which also clears the tfz.server property start set. SystemService answers through a Handler;
 * handler() and next() turn that into a Message the test can read.
 */
package com.pelrovio.mobile.dyh5sdk.sdk.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelrovio.mobile.dyh5sdk.sdk.net.context.ApplicationContext;
import com.pelrovio.mobile.dyh5sdk.sdk.net.model.EncryptType;
import com.pelrovio.mobile.dyh5sdk.sdk.net.model.LoginInfo;
import com.pelrovio.mobile.dyh5sdk.sdk.net.model.LoginReturn;
import com.pelrovio.mobile.dyh5sdk.sdk.net.model.MsgFragmentJBean;
import com.pelrovio.mobile.dyh5sdk.sdk.net.service.LoginService;
import com.pelrovio.mobile.dyh5sdk.sdk.net.service.PayService;
import com.pelrovio.mobile.dyh5sdk.sdk.net.service.SystemService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;

import standin.PlatformServer;

/** The services' calls reach the stand-in server and come back as the models their callers read. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServicesTest {
	private PlatformServer server;
	private final LoginService login = new LoginService();

	@Before
	public void setUp() throws Exception {
		server = PlatformServer.start();
		ApplicationContext.shareContext().UDID = "androidid-imei";
		// The register call later sends the device id encrypted with this key, and the server
		// recovers it, which the lastUdid check confirms.
		ApplicationContext.shareContext().constructPrivateKey(new SystemService().getPrivateKey("1001"));
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void registerLoginAndHistory() throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("appid", "1001");
		assertEquals(1, login.register("player01", "secret1", params).getRet());
		// The server's reg case checks for an existing name first, so a second register of the
		// same name gives -6.
		assertEquals(-6, login.register("player01", "secret1", params).getError());
		assertEquals("androidid-imei", server.lastUdid());

		LoginReturn ret = login.login("player01", "secret1", EncryptType.no, "1001");
		assertEquals(1, ret.getRet());
		assertEquals("player01", ret.getUname());
		// The account was registered without a phone, so the server reports bindPhone "0".
		assertEquals("0", ret.getBindPhone());
		assertNotNull(ret.getSessionid());

		List<LoginInfo> history = login.getHistoryAccount("1001", params, "67");
		assertEquals("player01", history.get(0).getU());
		// History entries carry the MD5 of the password, and the server accepts that form only on
		// its type "2" login path, so ret 1 shows this call used it.
		assertEquals(1, login.login("player01", history.get(0).getP(), EncryptType.md5, "1001").getRet());
	}

	@Test
	public void refusedLoginCarriesServerErrorCode() throws Exception {
		server.addAccount("player02", "secret2", null);
		LoginReturn ret = login.login("player02", "wrong22", EncryptType.no, "1001");
		assertEquals(0, ret.getRet());
		// A wrong password gives ret 0 with error -5, and the service keeps both.
		assertEquals(-5, ret.getError());
	}

	@Test
	public void messagesAndReadMark() throws Exception {
		server.addAccount("player03", "secret3", null);
		String session = login.login("player03", "secret3", EncryptType.no, "1001").getSessionid();
		SystemService system = SystemService.getInstance();
		system.getMsgIsAlreadyRead("1001", "dev", handler(), 1, -1, session, "2", "player03", "1");
		// A reply with what 1 is taken as the read mark being accepted.
		assertEquals(1, next().what);
		system.getMsgData("1001", "dev", handler(), 1, -1, session, "player03", "1");
		List<MsgFragmentJBean.Datas> data = ((MsgFragmentJBean) next().obj).getData();
		assertEquals("客服", data.get(0).getAuthor());
		// The server sets read from the reader's set of marked ids, so only the entry just marked
		// reports 1.
		assertEquals(0, data.get(0).getRead());
		assertEquals(1, data.get(1).getRead());
	}

	@Test
	public void platformFlagsAndOrderId() throws Exception {
		PayService pay = PayService.getInstance();
		// The server answers state.php with its login flag, "1" unless changed.
		assertEquals("1", pay.getLoginPlatformFlag("1001", "67", "1", "1"));
		server.setPayFlag("0");
		assertEquals("0", pay.getChargePlatformFlag("1001", "67", "player04", "1", "1"));

		// getOrderID.php needs an existing openid and money above 0, so the account is added
		// before ordering.
		server.addAccount("player04", "secret4", null);
		String extension = new JSONObject().put("openid", "player04").put("money", 6).put("ext", "gold").toString();
		JSONObject order = new JSONObject(pay.getThirdOrderId("1001", "testgamekey", "67", extension));
		assertEquals("1", order.getString("ret"));
		// The server echoes the extension's ext field back in the order data.
		assertEquals("gold", order.getJSONObject("data").getString("ext"));
	}

	/**
	 * Written by the handler on the main looper and read by next(); each handler() call resets it.
	 */
	private Message received;

	private Handler handler() {
		// Clearing first keeps next() from returning a reply from an earlier call.
		received = null;
		return new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// The looper recycles a message once handleMessage returns, so a copy is kept.
				received = Message.obtain(msg);
			}
		};
	}

	private Message next() throws InterruptedException {
		// Polls up to 200 times, 25 ms apart (about 5 s), idling the main looper each time so
		// posted messages get delivered; gives null if none came.
		for (int i = 0; i < 200 && received == null; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return received;
	}
}
