/*
 * Tests the SkParam calls against the SkParam service BoxHost registers: set and get, the
 * read-only switch, saveSet writing to the backing file, and factoryReset clearing both memory and
 * file. The service is shared by every test, so setUp first turns read-only off and resets the
 * values. That keeps any value or read-only state from another test out of this one.
 */
package com.obbetia.sys.param;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obbetia.sys.BoxHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SkParamTest {
	@Before
	public void setUp() throws Exception {
		new BoxHost();
		// The read-only test switches read-only off only at its end. If an assertion there fails
		// first, read-only would stay on for later tests without this line.
		SkParam.useReadOnly(false);
		SkParam.factoryReset();
	}

	@Test
	public void setParamIsReadBackAndUnsetIsEmpty() {
		assertTrue(SkParam.setParam(SkParam.SK_PARAM_SYS_TIMEZONE, "GMT+8"));

		assertEquals("GMT+8", SkParam.getParam(SkParam.SK_PARAM_SYS_TIMEZONE));
		// A key that was never set reads back as the empty string, not null.
		assertEquals("", SkParam.getParam(SkParam.SK_PARAM_SYS_NTP_SERVER));
	}

	@Test
	public void readOnlyKeepsTheOldValueUntilSwitchedBack() {
		SkParam.setParam(SkParam.SK_PARAM_SYS_STANDBY, "1");

		SkParam.useReadOnly(true);
		// The service refuses the write, setParam reports false, and the old value "1" stays.
		assertFalse(SkParam.setParam(SkParam.SK_PARAM_SYS_STANDBY, "0"));
		assertEquals("1", SkParam.getParam(SkParam.SK_PARAM_SYS_STANDBY));

		SkParam.useReadOnly(false);
		assertTrue(SkParam.setParam(SkParam.SK_PARAM_SYS_STANDBY, "0"));
		assertEquals("0", SkParam.getParam(SkParam.SK_PARAM_SYS_STANDBY));
	}

	@Test
	public void saveSetMakesTheValuesLast() throws Exception {
		SkParam.setParam(SkParam.SK_PARAM_ITV_HOMEPAGE, "http://epg.example/");

		assertTrue(SkParam.saveSet());
		// A second service over the same file sees only what is on disk. So this proves saveSet
		// wrote the value out, not just that the shared service holds it.
		assertEquals("http://epg.example/",
				new SkParamService(BoxHost.paramFile).get(SkParam.SK_PARAM_ITV_HOMEPAGE));
	}

	@Test
	public void factoryResetDropsTheValues() throws Exception {
		SkParam.setParam(SkParam.SK_PARAM_ITV_USERNAME, "user");
		SkParam.saveSet();

		assertTrue(SkParam.factoryReset());
		assertEquals("", SkParam.getParam(SkParam.SK_PARAM_ITV_USERNAME));
		// Reset comes after a save, so it must also clear the saved copy. A new service over the
		// file finds nothing.
		assertEquals("", new SkParamService(BoxHost.paramFile).get(SkParam.SK_PARAM_ITV_USERNAME));
	}
}
