package com.pelrovio.mobile.dyh5sdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import standin.FtpStandIn;
import standin.PlatformServer;

/**
 * Starts the example game the way a device would run it: the stand-in platform and log servers, then the
 * game's activity under Robolectric (the Android host here). Prints each callback the game gets
 * and writes a screenshot of the screen after init. Run through the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExampleGameStart {

	/**
	 * The servers start before the test and stop in finally, so they are stopped even if the run
	 * throws. The exit code is 0 only when every test passed.
	 */
	public static void main(String[] args) {
		PlatformServer server = PlatformServer.start();
		FtpStandIn ftp = FtpStandIn.start();
		System.out.println("stand-in platform server: " + server.url());
		Result result;
		try {
			result = JUnitCore.runClasses(ExampleGameStart.class);
		} finally {
			ftp.stop();
			server.stop();
		}
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		ExampleGameActivity game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
		// Waits at most 100 × 100 ms = 10 s for the first callback. Each pass idles the main
		// looper so posted results run. If none arrives, the screenshot is still taken.
		for (int i = 0; i < 100 && game.results.isEmpty(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		View root = game.getWindow().getDecorView();
		// createBitmap throws if the decor view has zero width or height.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The target directory must already exist, because FileOutputStream does not create it.
		File png = new File("target/example-after-init.png");
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screenshot after init: " + png.getPath());
	}
}
