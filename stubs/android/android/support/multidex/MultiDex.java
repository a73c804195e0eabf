/*
 * Stand-in for the Android support library's android.support.multidex.MultiDex (Google Maven, not
 * served by the registries here). On the JVM there are no secondary dex files, so install does
 * nothing.
 */
package android.support.multidex;

import android.content.Context;

public class MultiDex {
	public static void install(Context context) {
	}
}
