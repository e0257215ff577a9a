/*
 * Tests SkNetwork against the Ethernet and PPPoE managers from BoxHost, Robolectric's Wi-Fi and
 * connectivity shadows, and the shared SkParam values. Each test sets device state directly on the
 * manager fields, calls SkNetwork, then checks both the manager fields and the parameters
 * SkNetwork is expected to mirror into SkParam. setUp resets the parameters, so settings such as
 * netmode or dual stack left by one test cannot change the outcome of another.
 */
package com.zennetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.EthernetDataTracker;
import android.net.NetworkInfo;
import android.net.NetworkUtils;
import android.net.wifi.WifiManager;

import com.obbetia.sys.BoxHost;
import com.obbetia.sys.param.SkParam;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.Inet4Address;

@RunWith(RobolectricTestRunner.class)
public class SkNetworkTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Kept so tests can reach this BoxHost's ethernet and pppoe managers, which are the ones
	 * registered on the context for this test.
	 */
	private BoxHost box;
	private WifiManager wifi;
	private SkNetwork network;

	@Before
	public void setUp() throws Exception {
		box = new BoxHost();
		SkParam.useReadOnly(false);
		SkParam.factoryReset();
		wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		// Created last, so the services are registered and the parameters cleared before SkNetwork
		// uses them.
		network = new SkNetwork(app);
	}

	/**
	 * Turns dotted IPv4 text into the int form used by DhcpInfo fields, with the same NetworkUtils
	 * conversion on both sides, so byte order cannot cause a mismatch. IPv6 text would fail the
	 * cast.
	 */
	private static int address(String ip) {
		return NetworkUtils.inetAddressToInt((Inet4Address) NetworkUtils.numericToInetAddress(ip));
	}

	private static void assertAddresses(DhcpInfo info, String ip, String mask, String gw,
			String dns1, String dns2) {
		assertEquals(address(ip), info.ipAddress);
		assertEquals(address(mask), info.netmask);
		assertEquals(address(gw), info.gateway);
		assertEquals(address(dns1), info.dns1);
		assertEquals(address(dns2), info.dns2);
	}

	@Test
	public void enablingWifiTurnsEthernetOffUnlessMixed() {
		// Ethernet starts on, so the test can see Wi-Fi force it off.
		box.ethernet.enabled = true;

		assertTrue(network.setWifiEnabled(true));
		assertTrue(wifi.isWifiEnabled());
		assertFalse(box.ethernet.enabled);
		// Both the live states and the two enable parameters are expected to flip: Wi-Fi "1",
		// Ethernet "0".
		assertEquals("1", SkParam.getParam(SkParam.SK_PARAM_NET_WIFI_ENABLE));
		assertEquals("0", SkParam.getParam(SkParam.SK_PARAM_NET_ETH_ENABLE));

		// In netmode "mixed" both links may be up, so enabling Wi-Fi again must leave Ethernet on.
		// The first half ran with netmode unset, because setUp reset the parameters.
		SkParam.setParam(SkParam.SK_PARAM_NET_NETMODE, "mixed");
		box.ethernet.enabled = true;
		network.setWifiEnabled(true);
		assertTrue(box.ethernet.enabled);
	}

	@Test
	public void enablingEthernetTurnsWifiOff() {
		// Wi-Fi is turned on through the Robolectric WifiManager directly, not through SkNetwork.
		wifi.setWifiEnabled(true);

		network.setEthernetEnabled(true);
		assertTrue(box.ethernet.enabled);
		assertFalse(wifi.isWifiEnabled());
		assertEquals("1", SkParam.getParam(SkParam.SK_PARAM_NET_ETH_ENABLE));
		assertEquals("0", SkParam.getParam(SkParam.SK_PARAM_NET_WIFI_ENABLE));
	}

	@Test
	public void statusFollowsTheServices() {
		box.ethernet.linkUp = true;
		box.ethernet.enabled = true;
		box.ethernet.mode = SkNetwork.ETHERNET_CONN_MODE_DHCP;
		assertTrue(network.isEthernetLinkOk());
		// Ethernet state is expected to come from the manager, which gives 1 while Ethernet is
		// enabled.
		assertEquals(1, network.getEthernetState());
		assertEquals(SkNetwork.ETHERNET_CONN_MODE_DHCP, network.getEthernetMode());

		// Connected comes from ConnectivityManager, not from the link or enable flags. It stays
		// false, even with the link up and Ethernet enabled, until an Ethernet NetworkInfo in
		// state CONNECTED is set.
		assertFalse(network.isEthernetConnected());
		ConnectivityManager connectivity =
				(ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Arguments: detailed state, network type, subtype 0, available, then state.
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_ETHERNET,
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
						ConnectivityManager.TYPE_ETHERNET, 0, true, NetworkInfo.State.CONNECTED));
		assertTrue(network.isEthernetConnected());
	}

	@Test
	public void setDisconnectLeavesModeNone() {
		box.ethernet.mode = SkNetwork.ETHERNET_CONN_MODE_DHCP;

		network.setDisconnect();
		// Disconnecting is expected to clear only the connection mode, leaving Ethernet enabled.
		assertEquals(SkNetwork.ETHERNET_CONN_MODE_NONE, network.getEthernetMode());
		assertTrue(box.ethernet.enabled);
	}

	@Test
	public void plainDhcpClearsAuthAndOption60() {
		// Leftover DHCP-with-login state is planted in both places the two-argument setter writes.
		// The plain setter must clear each one: the auth parameter goes to "0" and option 60 to
		// off.
		SkParam.setParam(SkParam.SK_PARAM_NET_DHCP_AUTH_ENABLE, "1");
		box.ethernet.setDhcpOption60(true, "usr", "pwd");

		network.setEthernetDhcpMode();
		assertEquals(SkNetwork.ETHERNET_CONN_MODE_DHCP, network.getEthernetMode());
		assertTrue(box.ethernet.enabled);
		assertEquals("0", SkParam.getParam(SkParam.SK_PARAM_NET_DHCP_AUTH_ENABLE));
		assertEquals(0, box.ethernet.option60State);
	}

	@Test
	public void dhcpPlusLogsInWithOption60() {
		// The two-argument overload is still DHCP mode, but with option 60 turned on carrying the
		// login. The credentials are also expected to be saved as the DHCP user and password
		// parameters.
		network.setEthernetDhcpMode("usr", "pwd");
		assertEquals(SkNetwork.ETHERNET_CONN_MODE_DHCP, network.getEthernetMode());
		assertEquals(1, box.ethernet.option60State);
		assertEquals("usr", box.ethernet.option60Login);
		assertEquals("pwd", box.ethernet.option60Password);
		assertEquals("1", SkParam.getParam(SkParam.SK_PARAM_NET_DHCP_AUTH_ENABLE));
		assertEquals("usr", SkParam.getParam(SkParam.SK_PARAM_NET_DHCPUSR));
		assertEquals("pwd", SkParam.getParam(SkParam.SK_PARAM_NET_DHCPPWD));
	}

	@Test
	public void staticModeUsesTheGivenAddresses() {
		network.setEthernetStaticMode("192.168.1.20", "255.255.255.0", "192.168.1.1",
				"8.8.8.8", "8.8.4.4");
		assertEquals(SkNetwork.ETHERNET_CONN_MODE_MANUAL, network.getEthernetMode());
		assertTrue(box.ethernet.enabled);
		// The info read back must hold exactly the five addresses passed in.
		assertAddresses(network.getEthernetInfo(), "192.168.1.20", "255.255.255.0", "192.168.1.1",
				"8.8.8.8", "8.8.4.4");
	}

	@Test
	public void staticModeWithABadAddressKeepsEthernetOn() {
		network.setEthernetDhcpMode();

		// The octet 300 is above 255, so the address is invalid. The call is expected to change
		// nothing: Ethernet stays on and the earlier DHCP mode remains.
		network.setEthernetStaticMode("192.168.1.300", "255.255.255.0", "192.168.1.1",
				"8.8.8.8", "8.8.4.4");
		assertTrue(box.ethernet.enabled);
		assertEquals(SkNetwork.ETHERNET_CONN_MODE_DHCP, network.getEthernetMode());
	}

	@Test
	public void pppoeStoresTheAccountAndDropsAnotherSession() {
		// A live session while no account is stored. Setting an account is expected to disconnect
		// it, which shows as state 0.
		box.pppoe.state = 1;

		network.setEthernetPppoeMode("usr", "pwd");
		assertEquals(SkNetwork.ETHERNET_CONN_MODE_PPPOE, network.getEthernetMode());
		assertEquals(0, box.pppoe.state);
		assertEquals("usr", box.pppoe.username);
		assertEquals("pwd", box.pppoe.password);
		assertEquals("usr", SkParam.getParam(SkParam.SK_PARAM_NET_PPPOEUSR));
		assertEquals("pwd", SkParam.getParam(SkParam.SK_PARAM_NET_PPPOEPWD));
	}

	@Test
	public void pppoeWithTheSameAccountConnectingChangesNothing() {
		network.setEthernetPppoeMode("usr", "pwd");
		network.setDisconnect();
		// The same account is now stored, and the session is marked as connecting (state 3).
		box.pppoe.state = 3;

		network.setEthernetPppoeMode("usr", "pwd");
		// With the same account and a session connecting, the call is expected to leave everything
		// alone. The mode stays NONE from setDisconnect, and the session is not dropped.
		assertEquals(SkNetwork.ETHERNET_CONN_MODE_NONE, network.getEthernetMode());
		assertEquals(3, box.pppoe.state);
	}

	@Test
	public void pppoeInfoAndErrorComeFromThePppoeService() {
		// Addresses are keyed by the Ethernet interface name the manager reports, here "eth0". The
		// error is keyed by "ppp0". Any other key reads back as null.
		box.ethernet.interfaceName = "eth0";
		box.pppoe.ipaddr.put("eth0", "10.0.0.5");
		box.pppoe.netmask.put("eth0", "255.0.0.0");
		box.pppoe.gateway.put("eth0", "10.0.0.1");
		box.pppoe.dns1.put("eth0", "10.0.0.2");
		box.pppoe.dns2.put("eth0", "10.0.0.3");
		box.pppoe.errorMessage.put("ppp0", SkNetwork.ETHERNET_PPPOE_AUTH_FAILED);
		network.setEthernetPppoeMode("usr", "pwd");

		assertAddresses(network.getEthernetInfo(), "10.0.0.5", "255.0.0.0", "10.0.0.1",
				"10.0.0.2", "10.0.0.3");
		assertEquals(SkNetwork.ETHERNET_PPPOE_AUTH_FAILED, network.getPppoeError());
	}

	@Test
	public void modeSettersResetTheDualStackOnlyWhenItIsOn() {
		// The tracker is one instance per process with a counter that carries over from earlier
		// tests. So the test counts from the value at its start, not from zero.
		EthernetDataTracker tracker = EthernetDataTracker.getInstance();
		int resets = tracker.dualStackResets;
		network.setEthernetDhcpMode();
		// Dual stack is unset after setUp's reset, so a mode setter must not reset it.
		assertEquals(resets, tracker.dualStackResets);

		SkParam.setParam(SkParam.SK_PARAM_DUAL_STACK, "1");
		network.setEthernetDhcpMode();
		network.setEthernetDhcpMode("usr", "pwd");
		network.setEthernetStaticMode("192.168.1.20", "255.255.255.0", "192.168.1.1",
				"8.8.8.8", "8.8.4.4");
		network.setEthernetPppoeMode("usr", "pwd");
		// With dual stack set to "1", each of the four setter calls is expected to reset it
		// exactly once.
		assertEquals(resets + 4, tracker.dualStackResets);
	}
}
