/*
 * Covers three separate SDK features on the Robolectric game activity. TfzCreatePackage copies the
 * WeChat entry source out of the app's assets. TfzLoginHelper reads saved login settings from
 * external storage. tfzSetScreenOrientation decides which orientation the SDK centre activity
 * requests. Because the orientation is set through the TfzPlatform singleton, the @After method
 * puts it back to portrait so later tests do not inherit landscape or sensor.
 */
package com.pelrovio.mobile.dyh5sdk.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrovio.mobile.dyh5sdk.SdkTestBase;
import com.pelrovio.mobile.dyh5sdk.mobile.TfzPlatform;
import com.pelrovio.mobile.dyh5sdk.mobile.createpackage.TfzCreatePackage;
import com.pelrovio.mobile.dyh5sdk.mobile.loginInfo.TfzLoginConfig;
import com.pelrovio.mobile.dyh5sdk.mobile.loginInfo.TfzLoginHelper;
import com.pelrovio.mobile.dyh5sdk.mobile.status.TfzBaseInfo;
import com.pelrovio.mobile.h5sdk.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/** WeChat entry source, login settings from file, screen orientation. */
public class MiscJobTest extends SdkTestBase {

	@After
	public void defaultOrientation() {
		TfzPlatform.getInstance().tfzSetScreenOrientation(TfzPlatform.SCREEN_ORIENTATION_PORTRAIT);
	}

	/** A game that does not bundle the WeChat entry asset. */
	public static class GameWithoutAsset extends Activity {
		@Override
		public AssetManager getAssets() {
			// Returning the system AssetManager hides the app's own assets, so
			// WXPayEntryActivity.txt cannot be opened through this activity.
			return Resources.getSystem().getAssets();
		}
	}

	@Test
	public void createPackageWritesWeChatEntrySourceFromAsset() throws Exception {
		TfzCreatePackage.getInstance().createPackage(Robolectric.buildActivity(GameWithoutAsset.class).get());
		// With no asset to copy, no source file appears in the application's files directory,
		// which both activities share.
		assertFalse(new File(game.getFilesDir(), "WXPayEntryActivity.java").exists());

		TfzCreatePackage.getInstance().createPackage(game);
		// The written file must match the asset exactly once both are decoded as UTF-8.
		InputStream asset = game.getAssets().open("WXPayEntryActivity.txt");
		assertEquals(new String(asset.readAllBytes(), "UTF-8"),
				new String(Files.readAllBytes(new File(game.getFilesDir(), "WXPayEntryActivity.java").toPath()), "UTF-8"));
	}

	@Test
	public void loginSettingsFromFileOnlyForSameSimAndKnownUser() throws Exception {
		// The loader reads from external storage, so the storage is mounted first; gIMSI is
		// cleared so that the subscriber id set on the shadow TelephonyManager is the one compared
		// with simNum.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		TfzBaseInfo.gIMSI = null;
		shadowOf((TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("460001234");
		File saved = new File(Environment.getExternalStorageDirectory(), "wdcommplatform/preference/config.xml.json");
		saved.getParentFile().mkdirs();
		Files.write(saved.toPath(), "{userName:'player01',autoLoginSign:'s1',autoLogin:true,simNum:'460001234'}".getBytes("UTF-8"));
		TfzLoginConfig config = new TfzLoginHelper().getLoginConfigFromFile(game);
		assertEquals("player01", config.getmUserName());
		// The config returns eight asterisks as the password rather than any saved value.
		assertEquals("********", config.getmPassword());

		// A different simNum makes the loader return null, and so does a file with no userName
		// even when the SIM matches.
		Files.write(saved.toPath(), "{userName:'player01',autoLoginSign:'s1',autoLogin:true,simNum:'460009999'}".getBytes("UTF-8"));
		assertNull(new TfzLoginHelper().getLoginConfigFromFile(game));
		Files.write(saved.toPath(), "{autoLoginSign:'s1',autoLogin:true,simNum:'460001234'}".getBytes("UTF-8"));
		assertNull(new TfzLoginHelper().getLoginConfigFromFile(game));
	}

	@Test
	public void sdkScreensOpenInSetOrientationAndGiftDetailOpensInEach() throws Exception {
		initSdk();
		loginAs("player01", "secret01");
		// Each row pairs the SDK's orientation constant with the ActivityInfo value the centre
		// must request, e.g. SCREEN_ORIENTATION_AUTO maps to SCREEN_ORIENTATION_SENSOR.
		int[][] orientations = { { TfzPlatform.SCREEN_ORIENTATION_AUTO, ActivityInfo.SCREEN_ORIENTATION_SENSOR },
				{ TfzPlatform.SCREEN_ORIENTATION_LANDSCAPE, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE },
				{ TfzPlatform.SCREEN_ORIENTATION_PORTRAIT, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT } };
		for (int[] orientation : orientations) {
			TfzPlatform.getInstance().tfzSetScreenOrientation(orientation[0]);
			// The float window's gift button opens the centre; each round closes it at the end, so
			// the next round gets a fresh activity with the new orientation.
			game.getWindow().getDecorView().findViewById(R.id.tfz_rbtn_float_gift).performClick();
			Activity centre = openCentre();
			assertEquals(orientation[1], centre.getRequestedOrientation());
			waitFor(() -> centre.findViewById(R.id.tfz_listview_fragment_gift) != null);
			// Opening the first gift's detail in every orientation checks that the detail screen
			// builds under each layout.
			shadowOf((ListView) centre.findViewById(R.id.tfz_listview_fragment_gift)).performItemClick(0);
			settle();
			assertEquals("新手礼包", ((TextView) centre.findViewById(R.id.tfz_tv_gift_name_detail)).getText().toString());
			closeCentre();
		}
	}
}
