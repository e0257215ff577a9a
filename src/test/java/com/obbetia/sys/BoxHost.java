/*
 * Makes the box's system services reachable from code under Robolectric: one SkParam binder
 * service over a temporary properties file, plus new Ethernet and PPPoE managers set as the
 * application's "ethernet" and "pppoe" services. Build one before any SkParam or SkNetwork call.
 * The managers are new for each instance and public, so tests set device state on them and read
 * back what the library changed.
 */
package com.obbetia.sys;

import android.net.ethernet.EthernetManager;
import android.net.pppoe.PppoeManager;

import com.obbetia.sys.param.ISkParamManager;
import com.obbetia.sys.param.SkParamService;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowServiceManager;

import java.io.File;
import java.io.IOException;

/**
 * The host's part under Robolectric: registers the box's services where the box would. SkParam
 * binds its service once per sandbox, so one SkParam service, over one file, serves them all.
 */
public final class BoxHost {
	public static File paramFile;
	/**
	 * Null until the first construction. After that every BoxHost reuses it, so values set in one
	 * test remain until a test resets them.
	 */
	private static SkParamService paramService;

	public final EthernetManager ethernet = new EthernetManager();
	public final PppoeManager pppoe = new PppoeManager();

	public BoxHost() throws IOException {
		if (paramService == null) {
			// The file is new and empty, so the first service starts with no values. It is removed
			// when the JVM exits.
			paramFile = File.createTempFile("skparam", ".properties");
			paramFile.deleteOnExit();
			paramService = new SkParamService(paramFile);
		}
		ShadowServiceManager.addBinderService("SkParam", ISkParamManager.class, paramService);

		// The shadow of the application's base context lets getSystemService("ethernet") and
		// getSystemService("pppoe") return these two managers.
		ShadowContextImpl context = Shadow.extract(RuntimeEnvironment.getApplication().getBaseContext());
		context.setSystemService("ethernet", ethernet);
		context.setSystemService("pppoe", pppoe);
	}
}
