/*
 * Checks that IptvHintManager reaches the hint dialog only through broadcasts from the
 * application. Showing sends one broadcast with the show action and the error code in a String
 * extra named "errno". Hiding sends one with the hide action and no extra.
 */
package com.obbetia.sys.iptvhint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IptvHintManagerTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void showDialogBroadcastsTheErrno() {
		new IptvHintManager(app).showDialog(IptvHintManager.IPTV_HINT_ERRNO_DNS_NO_RESPONSE);

		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		// Exactly one broadcast is expected, because Robolectric gives each test a fresh
		// application whose broadcast record starts empty.
		assertEquals(1, sent.size());
		assertEquals(IptvHintManager.IPTV_HINT_MSG_SHOWDIALOG, sent.get(0).getAction());
		// The code is read as a String extra, so it is expected as text with its leading zeros,
		// "0009", not as a number.
		assertEquals("0009", sent.get(0).getStringExtra("errno"));
	}

	@Test
	public void hideDialogBroadcastsWithoutErrno() {
		new IptvHintManager(app).hideDialog();

		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		assertEquals(1, sent.size());
		assertEquals(IptvHintManager.IPTV_HINT_MSG_HIDEDIALOG, sent.get(0).getAction());
		assertFalse(sent.get(0).hasExtra("errno"));
	}
}
