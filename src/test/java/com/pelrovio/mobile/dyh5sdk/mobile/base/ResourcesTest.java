/*
 * Checks the SDK's resources two ways. After Rfile.init, every static int in Rfile's nested
 * classes must be non-zero, since getIdentifier gives 0 for a name it cannot find. Every layout in
 * R.layout must also inflate. Both tests gather every failure before asserting, so one run lists
 * all missing names or broken layouts.
 */
package com.pelrovio.mobile.dyh5sdk.mobile.base;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;

import com.pelrovio.mobile.h5sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {

	/** Every name that Rfile looks up by getIdentifier must exist in res/. */
	@Test
	public void rfileInitFindsEveryResource() throws Exception {
		Rfile.init(RuntimeEnvironment.getApplication());
		List<String> missing = new ArrayList<String>();
		for (Class<?> kind : Rfile.class.getDeclaredClasses()) {
			for (Field field : kind.getDeclaredFields()) {
				if (field.getType() == int.class && field.getInt(null) == 0) {
					missing.add(kind.getSimpleName() + "." + field.getName());
				}
			}
		}
		assertEquals(new ArrayList<String>(), missing);
	}

	/** Every layout inflates (views, styles and drawables it refers to resolve). */
	@Test
	public void everyLayoutInflates() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Inflating needs a theme so attributes the layouts refer to can resolve.
		context.setTheme(android.R.style.Theme_DeviceDefault_Light);
		LayoutInflater inflater = LayoutInflater.from(context);
		List<String> failed = new ArrayList<String>();
		for (Field field : R.layout.class.getFields()) {
			try {
				inflater.inflate(field.getInt(null), null);
			} catch (RuntimeException e) {
				failed.add(field.getName() + ": " + e);
			}
		}
		assertEquals(new ArrayList<String>(), failed);
	}
}
