/*
 * Follows tfzPay from the game through order creation, the pay centre and the chosen pay route,
 * against the test server. pay builds minimal TfzPayParams with a price, a role name and a server
 * id. openPayCentre opens the centre and installs a package so the matching wallet app looks
 * present. The tests then inspect the server's recorded requests, the activities the SDK starts
 * and the callback log in results. Some tests point the tfz.server property at an address where
 * nothing answers, to act as a lost network. @After removes the stub payPlugin so it cannot leak
 * into other tests.
 */
package com.pelrovio.mobile.dyh5sdk.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelrovio.mobile.dyh5sdk.SdkTestBase;
import com.pelrovio.mobile.dyh5sdk.game.sdk.TfzPay;
import com.pelrovio.mobile.dyh5sdk.game.sdk.TfzPayParams;
import com.pelrovio.mobile.dyh5sdk.game.sdk.TfzSDK;
import com.pelrovio.mobile.dyh5sdk.mobile.TfzPlatform;
import com.pelrovio.mobile.dyh5sdk.mobile.activity.TfzWebReActivity;
import com.pelrovio.mobile.dyh5sdk.mobile.utils.ImageUtils;
import com.pelrovio.mobile.h5sdk.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class PayJobTest extends SdkTestBase {

	/**
	 * Collects every TfzPayParams that the stub plugin in the channel test receives.
	 */
	private final List<TfzPayParams> channelPays = new CopyOnWriteArrayList<TfzPayParams>();

	@After
	public void dropPlugin() {
		TfzSDK.getInstance().payPlugin = null;
	}

	private void pay(int price) {
		TfzPayParams params = new TfzPayParams();
		params.setPrice(price);
		params.setRoleName("勇者");
		params.setServerId("2");
		TfzPlatform.getInstance().tfzPay(game, params);
	}

	/** The game pays; the pay centre (inner view 9001) opens with the user's choice of pay type. */
	private Activity openPayCentre(String app) throws Exception {
		pay(6);
		Activity center = openCentre();
		PackageInfo installed = new PackageInfo();
		installed.packageName = app;
		// The package is installed through the centre's PackageManager, so the given app counts as
		// installed when a pay type is confirmed.
		shadowOf(center.getPackageManager()).installPackage(installed);
		// The role name set in pay appears on the centre, which shows the params reached it.
		assertEquals("勇者", ((TextView) center.findViewById(R.id.tfz_pay_fragment_pay_account)).getText().toString());
		return center;
	}

	@Test
	public void alipayOpensThePayPageAndTheGameHearsUnpaid() throws Exception {
		initSdk();
		loginAs("payer01", "secret01");
		Activity center = openPayCentre("com.eg.android.AlipayGphone");
		center.findViewById(R.id.tfz_alipayButton).performClick();
		center.findViewById(R.id.tfz_sure_button).performClick();
		waitFor(() -> center.isFinishing());
		closeCentre();

		// The server's Alipay order must carry the order id the SDK saved as tfz_orderid, along
		// with the price and the signed-in user.
		Map<String, String> order = server.last("sdk_heepay_alipay");
		assertEquals(ImageUtils.getStringKeyForValue(game, "tfz_orderid"), order.get("orderid"));
		assertEquals("6", order.get("paymoney"));
		assertEquals("payer01", order.get("username"));
		// The started intent is built into a TfzWebReActivity to check that its WebView loads the
		// server's h5 pay page for the order.
		Intent page = shadowOf(center).getNextStartedActivity();
		WebView web = Robolectric.buildActivity(TfzWebReActivity.class, page).setup().get().findViewById(R.id.tfz_web_recharge);
		assertTrue(shadowOf(web).getLastLoadedUrl().contains("/pay/h5.php?orderid="));
		// After init and login, the game hears pay 33, the same result the WeChat test expects.
		assertEquals("[init 0, login " + token.getUserID() + ", pay 33]", results.toString());
	}

	@Test
	public void swiftPassWechatAnswersUnpaidOnce() throws Exception {
		// With the server's WeChat pay way set to "1", confirming shows an AlertDialog instead of
		// starting an activity.
		server.setWxPayWay("1");
		initSdk();
		loginAs("payer02", "secret02");
		Activity center = openPayCentre("com.tencent.mm");
		center.findViewById(R.id.tfz_sure_button).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
		AlertDialog result = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("支付取消", shadowOf(result).getMessage().toString());
		result.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		closeCentre();
		assertEquals("payer02", server.last("wft_wx").get("username"));
		// Dismissing with the negative button still leaves exactly one pay entry in results.
		assertEquals("[init 0, login " + token.getUserID() + ", pay 33]", results.toString());
	}

	@Test
	public void payCentreOutlivesAFailedLookupLeavingAndRecreation() throws Exception {
		initSdk();
		loginAs("payer05", "secret05");
		Activity center = openPayCentre("com.tencent.mm");
		// no answer to the pay-way lookup: the wait ends with a message
		System.setProperty("tfz.server", "http://127.0.0.1:1");
		center.findViewById(R.id.tfz_sure_button).performClick();
		waitFor(() -> "提交数据失败，请重新下单".equals(ShadowToast.getTextOfLatestToast()));
		// The failed lookup must also dismiss its waiting dialog.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// the user leaves while the order is placed
		System.setProperty("tfz.server", server.url());
		// The test picks upmp, confirms and closes the centre at once; it then waits on the server
		// request, so the order completes with no centre showing.
		center.findViewById(R.id.tfz_upmpButton).performClick();
		center.findViewById(R.id.tfz_sure_button).performClick();
		closeCentre();
		waitFor(() -> server.last("heepay_upmp") != null);
		settle();

		// A fresh pay centre is opened and recreated, and the test passes as long as neither step
		// throws.
		openPayCentre("com.tencent.mm");
		centre.recreate();
	}

	@Test
	public void orderRefusals() throws Exception {
		initSdk();
		loginAs("payer03", "secret03");
		pay(6);
		// The second call comes while the first order is still being placed and is refused with a
		// toast; only the first one goes on to start an activity.
		pay(6);
		assertEquals("正在下单，请勿重复操作！", ShadowToast.getTextOfLatestToast());
		waitFor(() -> shadowOf(game).getNextStartedActivity() != null);

		// A zero price gets no order id: the failure toast appears, and settle lets pending work
		// finish before the check that nothing was started.
		pay(0);
		waitFor(() -> "获取订单号失败！".equals(ShadowToast.getTextOfLatestToast()));
		settle();
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void payRouteLookupWithoutNetworkToastsInsteadOfCrashing() throws Exception {
		initSdk();
		loginAs("payer05", "secret05");
		pay(6);
		// Polls up to 400 times at 25 ms, about 10 seconds, until the server has seen
		// getOrderID.php.
		for (int i = 0; i < 400 && server.last("getOrderID.php") == null; i++) {
			Thread.sleep(25);
		}
		// the order arrived; the network is gone before the pay route lookup (state.php do=pay)
		System.setProperty("tfz.server", "http://127.0.0.1:1");
		waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void channelRoutePaysThroughThePluginWithinTheCap() throws Exception {
		// With pay flag "0" the order goes down the channel route, so the payment reaches the stub
		// plugin set below.
		server.setPayFlag("0");
		// The stub records every call and reports support for any method name.
		TfzSDK.getInstance().payPlugin = new TfzPay() {
			public void pay(TfzPayParams data) {
				channelPays.add(data);
			}

			public boolean isSupportMethod(String methodName) {
				return true;
			}
		};
		initSdk();
		loginAs("payer04", "secret04");
		// 10001 is refused with a toast before any plugin call. The payment of 6 leads to exactly
		// one plugin call, with an order id starting with TFZ, and no activity is started.
		pay(10001);
		waitFor(() -> "充值金额过大，请重新选择".equals(ShadowToast.getTextOfLatestToast()));
		pay(6);
		waitFor(() -> !channelPays.isEmpty());
		assertEquals(1, channelPays.size());
		assertTrue(channelPays.get(0).getOrderID().startsWith("TFZ"));
		assertNull(shadowOf(game).getNextStartedActivity());
	}
}
