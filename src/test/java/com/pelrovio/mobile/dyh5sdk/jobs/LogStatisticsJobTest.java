/*
 * Tests the SDK's crash handling, FTP log upload, one-time activation report and pay statistics.
 * The crash and upload tests share logRoot, the com.tfz.mobile folder on external storage where
 * crash files are written and from which they are read for upload. requests counts server log
 * entries by exact path. This separates /tongji.php activation reports from pay logs, which are
 * sent to the root path.
 */
package com.pelrovio.mobile.dyh5sdk.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.pelrovio.mobile.dyh5sdk.SdkTestBase;
import com.pelrovio.mobile.dyh5sdk.mobile.TfzPlatform;
import com.pelrovio.mobile.dyh5sdk.mobile.TfzPlatformApplication;
import com.pelrovio.mobile.dyh5sdk.mobile.log.TfzUploadLog;
import com.pelrovio.mobile.dyh5sdk.statistics.TfzManage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.FtpStandIn;
import standin.PlatformServer;

/** Crash log, log upload by FTP, activation and pay statistics. */
public class LogStatisticsJobTest extends SdkTestBase {

	private final File logRoot = new File(Environment.getExternalStorageDirectory(), "com.tfz.mobile");

	private int requests(String path) {
		int n = 0;
		for (PlatformServer.Request r : server.requests()) {
			n += r.path.equals(path) ? 1 : 0;
		}
		return n;
	}

	@Test
	public void crashInGameIsWrittenToCrashFileAndHandedOn() throws Exception {
		initSdk();
		// the application named in the manifest catches the game's crashes
		assertSame(RuntimeEnvironment.getApplication(), Thread.getDefaultUncaughtExceptionHandler());
		List<Throwable> handedOn = new CopyOnWriteArrayList<Throwable>();
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		// A recording handler is installed before TfzPlatformApplication is constructed. The
		// application therefore finds it as the existing handler and must pass crashes on to it.
		// The finally block restores the handler that was there before.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.add(e));
		try {
			new TfzPlatformApplication(); // as at process start, with the system's handler already in place
			Thread gameThread = new Thread(() -> {
				throw new IllegalStateException("boom in game");
			});
			gameThread.start();
			// join waits until the uncaught exception has gone through both handlers, so the crash
			// file exists before it is checked.
			gameThread.join();
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
		assertEquals("boom in game", handedOn.get(0).getMessage());
		File[] crashes = logRoot.listFiles((dir, name) -> name.startsWith("crash_"));
		// Only the crash just thrown is written: one file that contains its message.
		assertEquals(1, crashes.length);
		assertTrue(new String(Files.readAllBytes(crashes[0].toPath()), "UTF-8").contains("boom in game"));
	}

	@Test
	public void logUploadSendsCrashLogsToFtpServer() throws Exception {
		FtpStandIn ftp = FtpStandIn.start();
		try {
			new File(logRoot, "log").mkdirs();
			Files.write(new File(logRoot, "crash_1_x.html").toPath(), "trace".getBytes("UTF-8"));
			TfzUploadLog.uploadLogFile();
			// The upload keeps the file name and sends only this one file.
			assertEquals("trace", new String(Files.readAllBytes(new File(ftp.folder, "crash_1_x.html").toPath()), "UTF-8"));
			assertEquals(1, ftp.folder.list().length);
		} finally {
			ftp.stop();
		}
		// the FTP server cannot be reached: the upload fails quietly, the calling thread goes on
		System.setProperty("tfz.ftp", "127.0.0.1:1");
		try {
			TfzUploadLog.uploadLogFile();
		} finally {
			System.clearProperty("tfz.ftp");
		}
	}

	@Test
	public void activationIsSentOncePerDevice() throws Exception {
		initSdk();
		waitFor(() -> requests("/tongji.php") == 1);
		assertEquals(game.getPackageName(), server.last("tongji.php").get("ref"));
		results.clear();
		TfzPlatform.getInstance().tfzInitSDK(game, null, callback); // the next launch
		waitFor(() -> results.contains("init 0"));
		settle();
		// The second init still reports success but sends no second activation.
		assertEquals(1, requests("/tongji.php"));
	}

	@Test
	public void payStatisticsReachPayLogAndNonNumericMoneyIsRefused() throws Exception {
		initSdk();
		TfzManage.getInstance().statisticsPay(game, "six", "TFZ1", "s1", "2024-05-01");
		settle();
		assertEquals("金额请输入类型有误", ShadowToast.getTextOfLatestToast());
		// Non-numeric money is refused on the device with a toast, and nothing is sent.
		assertEquals(0, requests("/"));
		TfzManage.getInstance().statisticsPay(game, "6", "TFZ1", "s1", "2024-05-01");
		waitFor(() -> requests("/") == 1);
		Map<String, String> log = server.last("/");
		assertEquals("6", log.get("money"));
		assertEquals("TFZ1", log.get("orderid"));
		assertEquals("s1", log.get("server_id"));
		assertEquals("1001", log.get("game_id"));
	}
}
