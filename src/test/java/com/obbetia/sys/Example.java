/*
 * Drives the library once, printing what it gets back instead of asserting anything. It installs
 * the host services, sets and saves two parameters, sets Ethernet to static addresses and then to
 * PPPoE, and shows and hides a hint dialog. At the end it prints each broadcast the application
 * sent. BoxHost has to come first, because the SkParam and SkNetwork calls reach the services it
 * registers.
 */
package com.obbetia.sys;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.obbetia.sys.iptvhint.IptvHintManager;
import com.obbetia.sys.param.SkParam;
import com.zennetra.SkNetwork;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The library as an app on the box uses it, with Robolectric as the host: mvn -q test -Dtest=Example */
@RunWith(RobolectricTestRunner.class)
public class Example {
	@Test
	public void run() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Built only for its registrations. The instance itself is dropped.
		new BoxHost();

		SkParam.setParam(SkParam.SK_PARAM_SYS_TIMEZONE, "GMT+8");
		SkParam.setParam(SkParam.SK_PARAM_ITV_HOMEPAGE, "http://epg.example/");
		System.out.println("timezone: " + SkParam.getParam(SkParam.SK_PARAM_SYS_TIMEZONE));
		System.out.println("homepage: " + SkParam.getParam(SkParam.SK_PARAM_ITV_HOMEPAGE));
		// True here means the values were written to the host's properties file; SkParamTest
		// checks this by reading the file back.
		System.out.println("saved: " + SkParam.saveSet());

		SkNetwork network = new SkNetwork(app);
		network.setEthernetStaticMode("192.168.1.20", "255.255.255.0", "192.168.1.1",
				"8.8.8.8", "8.8.4.4");
		System.out.println("ethernet mode: " + network.getEthernetMode());
		System.out.println("ethernet info: " + network.getEthernetInfo());
		network.setEthernetPppoeMode("user@iptv", "secret");
		System.out.println("ethernet mode: " + network.getEthernetMode());

		IptvHintManager hint = new IptvHintManager(app);
		hint.showDialog(IptvHintManager.IPTV_HINT_ERRNO_EPG_AUTH_NO_RESPONSE);
		hint.hideDialog();
		// Robolectric records every broadcast sent in this test. The expected output is the show
		// action with its errno, then the hide action with no errno.
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			System.out.println("broadcast: " + intent.getAction() + " errno=" + intent.getStringExtra("errno"));
		}
	}
}
