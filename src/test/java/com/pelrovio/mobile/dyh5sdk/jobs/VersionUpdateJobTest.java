/*
 * Tests the update flow started by TfzVisionUpdate. The server's do=update answer decides whether
 * a dialog appears, and the dialog's buttons decide which result code reaches the listener.
 * Accepting the update records a start intent for TfzVersionUpdateService, which the tests build
 * and start by hand. Codes land in the shared results list as "update <code>", and each test waits
 * on one before checking further. The download reports through delayed main-looper messages, so
 * waits after it also advance the clock through clock().
 */
package com.pelrovio.mobile.dyh5sdk.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.pelrovio.mobile.dyh5sdk.SdkTestBase;
import com.pelrovio.mobile.dyh5sdk.mobile.TfzCallBackListener;
import com.pelrovio.mobile.dyh5sdk.mobile.TfzVisionUpdate;
import com.pelrovio.mobile.dyh5sdk.mobile.service.TfzVersionUpdateService;
import com.pelrovio.mobile.dyh5sdk.mobile.status.TfzBaseInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

public class VersionUpdateJobTest extends SdkTestBase {

	/**
	 * The "update " prefix keeps these codes apart from anything else the base class adds to
	 * results.
	 */
	private final TfzCallBackListener.OnCallbackListener updates = new TfzCallBackListener.OnCallbackListener() {
		public void callback(int code) {
			results.add("update " + code);
		}
	};

	/** The download reports through handler messages posted 10 ms ahead: lets the main clock move on. */
	private boolean clock() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		// Returning true lets clock() sit at the front of a waitFor condition with &&, so the
		// clock moves on every poll.
		return true;
	}

	private AlertDialog check() throws Exception {
		// Each call builds a new TfzVisionUpdate, so earlier checks leave no dialog state behind.
		new TfzVisionUpdate(game, updates).checkUpdte(game);
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void updateNowDownloadsTheApkAndAsksToInstallWhileStayingLoggedIn() throws Exception {
		initSdk();
		loginAs("update01", "secret01");
		String session = TfzBaseInfo.gSessionObj.getSessionid();
		String channel = TfzBaseInfo.gChannelId;
		// The positive button starts the download; code -205 is what this path reports.
		check().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> results.contains("update -205"));
		Intent start = shadowOf(game).getNextStartedService();
		// Robolectric records started services without running them, so the service is built from
		// the recorded intent, created, then given one start command (flags 0, start id 1).
		Robolectric.buildService(TfzVersionUpdateService.class, start).create().startCommand(0, 1);
		Application app = RuntimeEnvironment.getApplication();
		// peek leaves the install intent queued, so getNextStartedActivity below can still take
		// it.
		waitFor(() -> clock() && shadowOf(app).peekNextStartedActivity() != null);

		File apk = new File(start.getStringExtra("sdCardPath"));
		assertEquals("示例游戏_1.1.apk", apk.getName());
		try (InputStream served = new URL(server.url() + "/download/game-1.1.apk").openStream()) {
			// The file on disk must match byte for byte what the server serves at the same
			// download path.
			assertArrayEquals(served.readAllBytes(), Files.readAllBytes(apk.toPath()));
		}
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(apk), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification is looked up by the id carried in the start intent; -1 is only the
		// default if the extra is missing.
		assertNotNull(shadowOf(notifications).getNotification(start.getIntExtra("notifyId", -1)));
		// Updating must not replace the session or channel set by the earlier login.
		assertEquals(session, TfzBaseInfo.gSessionObj.getSessionid());
		assertEquals(channel, TfzBaseInfo.gChannelId);
	}

	@Test
	public void updateFromAPlainHostFollowsRedirectsAndRewritesAnInterruptedApk() throws Exception {
		initSdk();
		check().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> results.contains("update -205"));
		Intent start = shadowOf(game).getNextStartedService();
		byte[] served;
		// The served bytes are fetched first so the partial file and the final check have a
		// reference.
		try (InputStream in = new URL(server.url() + "/download/game-1.1.apk").openStream()) {
			served = in.readAllBytes();
		}
		// an earlier download stopped part way; the host redirects twice (307, then 308) and ignores Range
		File apk = new File(start.getStringExtra("sdCardPath"));
		apk.getParentFile().mkdirs();
		// The first 1000 bytes stand in a file at the path the service will write to.
		Files.write(apk.toPath(), Arrays.copyOf(served, 1000));
		fileHost(served, 307, 308);
		Robolectric.buildService(TfzVersionUpdateService.class, start).create().startCommand(0, 1);
		Application app = RuntimeEnvironment.getApplication();
		waitFor(() -> clock() && shadowOf(app).peekNextStartedActivity() != null);
		// The whole file equals the served bytes, so the old 1000-byte prefix was rewritten, not
		// appended to.
		assertArrayEquals(served, Files.readAllBytes(apk.toPath()));
	}

	@Test
	public void noNewerVersionOrCancelKeepsTheGameRunning() throws Exception {
		initSdk();
		// With "0" on offer, the server's compare returns a negative number for any real version;
		// for example against "1.0", 0 minus 1 gives -1, so updateflag is 0 and the listener gets
		// -200.
		server.setVersion("0", 1);
		new TfzVisionUpdate(game, updates).checkUpdte(game);
		waitFor(() -> results.contains("update -200"));

		server.setVersion("1.1", 1);
		// The negative button of a prompt update (type 1) cancels with -202, starts no service and
		// leaves the game running.
		check().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitFor(() -> results.contains("update -202"));
		assertNull(shadowOf(game).getNextStartedService());
		assertFalse(game.isFinishing());
	}

	@Test
	public void forcedUpdateHasNoCancelAndExitsTheGameOnceTheDownloadStarts() throws Exception {
		initSdk();
		// Update type 2 makes the dialog forced.
		server.setVersion("1.1", 2);
		AlertDialog force = check();
		assertEquals(View.GONE, force.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
		// A full back key press, down then up, must leave a forced dialog showing.
		force.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		force.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(force.isShowing());
		force.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> results.contains("update -204"));
		assertNotNull(shadowOf(game).getNextStartedService());
		assertTrue(game.isFinishing());
		// ShadowProcess records the kill instead of ending the test JVM.
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}
}
