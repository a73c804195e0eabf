/*
 * Tests the float menu that the SDK adds to the game's window after login, and the web pages it
 * opens. The first test opens customer service in a CServiceWebDialog and checks the page URL. It
 * also checks that a download link is handed to another app, that the menu hides while the dialog
 * is up, the personal-centre entry, and that the menu is removed on logout. The second test opens
 * the home-page centre and follows a forum row through the SSO link served by PlatformServer. pass
 * is used wherever inner views are swapped in after a delay.
 */
package com.pelrovio.mobile.dyh5sdk.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelrovio.mobile.dyh5sdk.SdkTestBase;
import com.pelrovio.mobile.dyh5sdk.mobile.TfzPlatform;
import com.pelrovio.mobile.dyh5sdk.mobile.web.CServiceWebDialog;
import com.pelrovio.mobile.dyh5sdk.mobile.widget.TfzCallbackListener;
import com.pelrovio.mobile.dyh5sdk.mobile.widget.TfzChangeCenterView;
import com.pelrovio.mobile.dyh5sdk.mobile.widget.TfzFrameInnerView;
import com.pelrovio.mobile.h5sdk.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

public class FloatMenuWebJobTest extends SdkTestBase {

	/** The float menu's views sit on the game's own window. */
	private View floatView(int id) {
		return game.getWindow().getDecorView().findViewById(id);
	}

	/** Lets background answers arrive and runs the inner views' swaps (posted 10 ms ahead). */
	private void pass() throws Exception {
		settle();
		// Advances the clock well past the 10 ms post delay. A plain idle would leave those
		// delayed posts queued.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	@Test
	public void menuOpensCustomerServiceAndPersonalCentreAndGoesOnLogout() throws Exception {
		initSdk();
		loginAs("float01", "secret01");
		settle();
		View icon = floatView(R.id.img_floatwindows);
		// The icon's parent is the whole menu, and its visibility is checked while the dialog is
		// open.
		View menu = (View) icon.getParent();
		icon.performClick();
		assertEquals(View.VISIBLE, floatView(R.id.tfz_rg_float_radiogroup).getVisibility());
		floatView(R.id.tfz_rbtn_float_suggest).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof CServiceWebDialog);
		Dialog service = ShadowDialog.getLatestDialog();
		settle();
		WebView page = service.findViewById(R.id.playurl_webview);
		assertEquals(server.url() + "/forum.php?fid=feedback", shadowOf(page).getLastLoadedUrl());
		// a download goes to the app that views its URL when the stock browser is not there
		String apk = server.url() + "/download/game.apk";
		ResolveInfo viewer = new ResolveInfo();
		viewer.activityInfo = new ActivityInfo();
		viewer.activityInfo.packageName = "org.viewer";
		viewer.activityInfo.name = "org.viewer.View";
		// Registers an app that resolves ACTION_VIEW for the apk URL. checkActivities(true) makes
		// startActivity fail for intents that nothing resolves, so the started intent must be the
		// one this viewer handles.
		shadowOf(game.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(apk)), viewer);
		shadowOf(game.getApplication()).checkActivities(true);
		shadowOf(page).getDownloadListener().onDownloadStart(apk, "", "", "application/vnd.android.package-archive", 0);
		// Checking is turned off again so that later startActivity calls in this test need no
		// resolver entry.
		shadowOf(game.getApplication()).checkActivities(false);
		assertEquals(apk, shadowOf(game).getNextStartedActivity().getDataString());
		assertEquals(View.GONE, menu.getVisibility());
		service.findViewById(R.id.webview_close).performClick();
		assertFalse(service.isShowing());
		assertEquals(View.VISIBLE, menu.getVisibility());

		icon.performClick();
		floatView(R.id.tfz_floatPersoncenter).performClick();
		// The test expects the personal-centre button to start the centre with INTENT_VIEW set to
		// 600.
		assertEquals(600, shadowOf(game).getNextStartedActivity().getIntExtra(TfzChangeCenterView.INTENT_VIEW, -1));

		TfzPlatform.getInstance().tfzLogout(game);
		waitFor(() -> results.contains("logout -82"));
		assertNull(floatView(R.id.img_floatwindows));
	}

	@Test
	public void forumRowOpensItsPageThroughSingleSignOn() throws Exception {
		initSdk();
		loginAs("float02", "secret02");
		settle();
		floatView(R.id.img_floatwindows).performClick();
		floatView(R.id.tfz_rbtn_float_homepage).performClick();
		// The qualifiers are set before openCentre builds the activity, so the centre's views are
		// inflated at this density.
		RuntimeEnvironment.setQualifiers("xhdpi");
		Activity center = openCentre();
		pass();
		// the frame's title buttons: 16dp is 32px on this screen
		assertEquals(32f, ((TextView) center.findViewById(R.id.tfz_title_left_btn_id)).getTextSize(), 0f);
		center.findViewById(R.id.tfz_home_game_guide).performClick();
		pass();
		// a view takes several listeners under one tag from the first one on
		TfzFrameInnerView view = (TfzFrameInnerView) ((ViewGroup) center.findViewById(R.id.tfz_content)).getChildAt(0);
		TfzCallbackListener<String> listener = new TfzCallbackListener<String>() {
			public void callback(int tag, String obj) {
			}
		};
		view.AddCallBackListener(1, listener, false);
		assertSame(listener, view.getCallBackListenerByTag(1));
		// The forum page's WebView is the first child of tfz_game_main, and its last loaded URL is
		// the SSO link.
		WebView page = (WebView) ((ViewGroup) center.findViewById(R.id.tfz_game_main)).getChildAt(0);
		String url = shadowOf(page).getLastLoadedUrl();
		assertTrue(url, url.startsWith(server.url() + "/api/sso.php?"));
		// the stand-in's SSO entry accepts the token and sends the page on to the forum's guide
		HttpURLConnection sso = (HttpURLConnection) new URL(url).openConnection();
		// Redirects are not followed, so the 302 status and its Location header can be read
		// directly.
		sso.setInstanceFollowRedirects(false);
		assertEquals(302, sso.getResponseCode());
		assertEquals(server.url() + "/forum.php?fid=notice", sso.getHeaderField("Location"));
		// The SSO request logged by the server names the logged-in user.
		assertEquals("float02", server.last("sso.php").get("username"));
	}
}
