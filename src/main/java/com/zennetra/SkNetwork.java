/*
 * Controls the device's Ethernet, PPPoE and Wi-Fi links and mirrors their settings into the
 * SkParam store. Each Ethernet mode switch follows the same order: drop an active or pending PPPoE
 * session, reset dual stack when its parameter is "1", then disable Ethernet, set the new mode and
 * re-enable it so the change takes effect. Unless the net mode parameter is "mixed", enabling
 * Wi-Fi turns Ethernet off and the reverse, with the matching enable flags stored. Most public
 * methods catch every exception and only log it.
 */
package com.zennetra;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.EthernetDataTracker;
import android.net.NetworkInfo;
import android.net.NetworkUtils;
import android.net.ethernet.EthernetManager;
import android.net.pppoe.PppoeManager;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.obbetia.sys.param.SkParam;

import java.net.Inet4Address;
import java.net.InetAddress;

public class SkNetwork {
	private static final String TAG = "SkNetwork";

	/**
	 * System services are fetched once in the constructor; the Ethernet and PPPoE managers are
	 * looked up by the names "ethernet" and "pppoe".
	 */
	private Context mContext = null;
	private ConnectivityManager mConnectivityManager = null;
	private EthernetManager mEthernetManager = null;
	private PppoeManager mPppoeManager = null;
	private WifiManager mWifiManager = null;

	/**
	 * Broadcast action: the ethernet network state has changed. Intent has
	 * the following extras: {@link #EXTRA_NETWORK_INFO}.
	 */
	public static final String NETWORK_STATE_CHANGED_ACTION = "android.net.ethernet.STATE_CHANGE";

	/**
	 * The lookup key for a {@link android.net.NetworkInfo} object associated
	 * with the Ethernet network. Retrieve with
	 * {@link android.content.Intent#getParcelableExtra(String)}.
	 */
	public static final String EXTRA_NETWORK_INFO = "networkInfo";

	/** Use DHCP for Ethernet connections. */
	public static final String ETHERNET_CONN_MODE_DHCP = "dhcp";

	/** Use static IP for Ethernet connections. */
	public static final String ETHERNET_CONN_MODE_MANUAL = "manual";

	/** Use PPPoE for Ethernet connections. */
	public static final String ETHERNET_CONN_MODE_PPPOE = "pppoe";

	/** No connection mode for Ethernet. */
	public static final String ETHERNET_CONN_MODE_NONE = "none";

	/**
	 * Error strings that PPPoE failures are reported with; this class does not compare against
	 * them itself.
	 */
	public static final String ETHERNET_PPPOE_AUTH_FAILED = "AUTH_FAILED";
	public static final String ETHERNET_PPPOE_TIMEOUT = "TIMEOUT";

	public SkNetwork(Context context) {
		mContext = context;
		mConnectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		mPppoeManager = (PppoeManager) mContext.getSystemService("pppoe");
		mEthernetManager = (EthernetManager) mContext.getSystemService("ethernet");
		mWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
	}

	/**
	 * True only for the exact, case-sensitive value "mixed"; every other value, including "",
	 * makes Wi-Fi and Ethernet mutually exclusive.
	 */
	private boolean isMixed() {
		String net_mode = SkParam.getParam(SkParam.SK_PARAM_NET_NETMODE);
		if (net_mode.equals("mixed"))
			return true;
		else
			return false;
	}

	/**
	 * The Wi-Fi flag is stored before anything else, so it stays stored even if the WifiManager
	 * call then throws. Enabling Wi-Fi calls setEthernetEnabled(false), which takes no Wi-Fi
	 * branch when disabling, so the two methods do not recurse into each other.
	 */
	public boolean setWifiEnabled(boolean enable) {
		try {
			SkParam.setParam(SkParam.SK_PARAM_NET_WIFI_ENABLE, enable ? "1"
					: "0");
			// disable eth0 first
			if (!isMixed() && enable) {
				setEthernetEnabled(false);
				SkParam.setParam(SkParam.SK_PARAM_NET_ETH_ENABLE, "0");
			}

			return mWifiManager.setWifiEnabled(enable);
		} catch (Exception e) {
			Log.w(TAG, "Set wifi enable to " + enable + " is wrong.");
		}
		return false;
	}

	/**
	 * Reports the physical link from EthernetManager, which may be true while no IP connection
	 * exists yet.
	 */
	public boolean isEthernetLinkOk() {
		return mEthernetManager.getNetLinkStatus();
	}

	/**
	 * Any exception, such as a null NetworkInfo for the Ethernet type, is swallowed and gives
	 * false.
	 */
	public boolean isEthernetConnected() {
		try {
			if (NetworkInfo.State.CONNECTED == mConnectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET)
					.getState()) {
				return true;
			}
		} catch (Exception e) {
		}

		return false;
	}

	/**
	 * Uses enableEthernet rather than the setEthernetEnabled bounce used by the mode setters; the
	 * Ethernet flag is stored only after that call returns, so a failure leaves the stored flag
	 * unchanged.
	 */
	public void setEthernetEnabled(boolean enable) {
		try {
			// disable wifi first
			if (!isMixed() && enable) {
				setWifiEnabled(false);
				SkParam.setParam(SkParam.SK_PARAM_NET_WIFI_ENABLE, "0");
			}
			
			mEthernetManager.enableEthernet(enable);
			SkParam.setParam(SkParam.SK_PARAM_NET_ETH_ENABLE, enable ? "1" : "0");
		} catch (Exception e) {
			Log.w(TAG, "Set ethernet enable to " + enable + " is wrong.");
		}
	}

	public int getEthernetState() {
		return mEthernetManager.getEthernetState();
	}

	public String getEthernetMode() {
		return mEthernetManager.getEthernetMode();
	}

	/**
	 * Bounces the interface into mode "none" without touching PPPoE or dual stack, and without a
	 * try block, so manager exceptions reach the caller.
	 */
	public void setDisconnect() {
		
		mEthernetManager.setEthernetEnabled(false);
		mEthernetManager.setEthernetMode(ETHERNET_CONN_MODE_NONE, null);
		mEthernetManager.setEthernetEnabled(true);
	}

	/**
	 * Plain DHCP: the auth flag is stored as "0" and option 60 is turned off if its state is 1,
	 * both before the restart, so the interface comes back without DHCP authentication.
	 */
	public void setEthernetDhcpMode() {
		try {
			disconnectPppoe();
			if ("1".equals(SkParam
					.getParam(SkParam.SK_PARAM_DUAL_STACK))) {
				EthernetDataTracker.getInstance().resetDualStack();
			}

			// if dhcp auth was set, we should clear it
			SkParam.setParam(SkParam.SK_PARAM_NET_DHCP_AUTH_ENABLE, "0");
			if (mEthernetManager.getDhcpOption60State() == 1) {
				String login = mEthernetManager.getDhcpOption60Login();
				// The stored login is passed as both credentials while disabling, so option 60 is
				// switched off without replacing the login.
				mEthernetManager.setDhcpOption60(false, login, login);
			}

			mEthernetManager.setEthernetEnabled(false);
			mEthernetManager.setEthernetMode(ETHERNET_CONN_MODE_DHCP, null);
			mEthernetManager.setEthernetEnabled(true);
		} catch (Exception e) {
			Log.w(TAG, "Set ethernet mode to DHCP is wrong.");
		}
	}

	/**
	 * Authenticated DHCP: the flag and both credentials are stored, and option 60 is enabled with
	 * them, before the restart that makes the interface request a lease using them.
	 */
	public void setEthernetDhcpMode(String usr, String pwd) {
		try {
			disconnectPppoe();
			if ("1".equals(SkParam.getParam(SkParam.SK_PARAM_DUAL_STACK))) {
				EthernetDataTracker.getInstance().resetDualStack();
			}
			SkParam.setParam(SkParam.SK_PARAM_NET_DHCP_AUTH_ENABLE, "1");
			SkParam.setParam(SkParam.SK_PARAM_NET_DHCPUSR, usr);
			SkParam.setParam(SkParam.SK_PARAM_NET_DHCPPWD, pwd);
			mEthernetManager.setDhcpOption60(true, usr, pwd);

			mEthernetManager.setEthernetEnabled(false);
			mEthernetManager.setEthernetMode(ETHERNET_CONN_MODE_DHCP, null);
			mEthernetManager.setEthernetEnabled(true);
		} catch (Exception e) {
			Log.w(TAG, "Set ethernet mode to DHCP+ is wrong.");
		}
	}

	public void setEthernetStaticMode(String ip, String mask, String gw,
			String dns1, String dns2) {
		try {
			disconnectPppoe();
			if ("1".equals(SkParam.getParam(SkParam.SK_PARAM_DUAL_STACK))) {
				EthernetDataTracker.getInstance().resetDualStack();
			}

			// Ethernet is disabled only after the addresses are parsed. If any address fails to
			// parse, or parses as IPv6 and fails the Inet4Address cast, the exception is caught
			// and Ethernet keeps its old mode.
			InetAddress ipaddr = NetworkUtils.numericToInetAddress(ip);
			InetAddress inetmask = NetworkUtils.numericToInetAddress(mask);
			InetAddress gateway = NetworkUtils.numericToInetAddress(gw);
			InetAddress idns1 = NetworkUtils.numericToInetAddress(dns1);
			InetAddress idns2 = NetworkUtils.numericToInetAddress(dns2);
			DhcpInfo dhcpInfo = new DhcpInfo();

			dhcpInfo.ipAddress = NetworkUtils
					.inetAddressToInt((Inet4Address) ipaddr);
			dhcpInfo.gateway = NetworkUtils
					.inetAddressToInt((Inet4Address) gateway);
			dhcpInfo.netmask = NetworkUtils
					.inetAddressToInt((Inet4Address) inetmask);
			dhcpInfo.dns1 = NetworkUtils
					.inetAddressToInt((Inet4Address) idns1);
			dhcpInfo.dns2 = NetworkUtils
					.inetAddressToInt((Inet4Address) idns2);

			mEthernetManager.setEthernetEnabled(false);
			mEthernetManager.setEthernetMode(ETHERNET_CONN_MODE_MANUAL,
					dhcpInfo);
			mEthernetManager.setEthernetEnabled(true);
		} catch (Exception e) {
			Log.w(TAG, "Set ethernet mode to STATIC is wrong.");
		}
	}

	/**
	 * A null usr throws inside the try block and is only logged. The credentials are stored before
	 * they are handed to PppoeManager, so they stay stored even if a later step throws.
	 */
	public void setEthernetPppoeMode(String usr, String pwd) {
		try {
			// same account and already connected or connecting: nothing to do
			if (usr.equals(SkParam.getParam(SkParam.SK_PARAM_NET_PPPOEUSR))
					&& pwd.equals(SkParam
							.getParam(SkParam.SK_PARAM_NET_PPPOEPWD))
					&& (mPppoeManager.getPppoeState() == 1 || mPppoeManager
							.getPppoeState() == 3)) {
				return;
			}
			
			disconnectPppoe();
			if ("1".equals(SkParam.getParam(SkParam.SK_PARAM_DUAL_STACK))) {
				EthernetDataTracker.getInstance().resetDualStack();
			}

			SkParam.setParam(SkParam.SK_PARAM_NET_PPPOEUSR, usr);
			SkParam.setParam(SkParam.SK_PARAM_NET_PPPOEPWD, pwd);

			mPppoeManager.setPppoeUsername(usr);
			mPppoeManager.setPppoePassword(pwd);
			// The restart with mode "pppoe" is what starts the session with the credentials set
			// above.
			mEthernetManager.setEthernetEnabled(false);
			mEthernetManager.setEthernetMode(ETHERNET_CONN_MODE_PPPOE, null);
			mEthernetManager.setEthernetEnabled(true);
		} catch (Exception e) {
			Log.w(TAG, "Set ethernet mode to PPPOE is wrong.");
		}
	}

	/**
	 * Disconnects only in states 1 and 3, the same states the PPPoE setter treats as already
	 * connected or connecting; any other state is left alone.
	 */
	private void disconnectPppoe() {
		int state = mPppoeManager.getPppoeState();
		if (state == 1 || state == 3)
			mPppoeManager.disconnect();
	}

	/**
	 * Asks PppoeManager for the error message of the interface named "ppp0".
	 */
	public String getPppoeError() {
		String ifname = "ppp0";
		return mPppoeManager.getErrorMessage(ifname);
	}
	
	/**
	 * In PPPoE mode the result is built from the PPPoE interface's own addresses, since the
	 * session's addresses come from PPPoE; every other mode returns EthernetManager's DhcpInfo
	 * unchanged. There is no try block, so a parse failure or an IPv6 address failing the
	 * Inet4Address cast throws to the caller.
	 */
	public DhcpInfo getEthernetInfo(){
		if(getEthernetMode().equals(ETHERNET_CONN_MODE_PPPOE)){
			String ifname = mEthernetManager.getInterfaceName();
			InetAddress ipaddr = NetworkUtils.numericToInetAddress(mPppoeManager.getIpaddr(ifname));
			InetAddress inetmask = NetworkUtils.numericToInetAddress(mPppoeManager.getNetmask(ifname));
			InetAddress gatewayaddr = NetworkUtils.numericToInetAddress(mPppoeManager.getGateway(ifname));
			InetAddress idns1 = NetworkUtils.numericToInetAddress(mPppoeManager.getDns1(ifname));
			InetAddress idns2 = NetworkUtils.numericToInetAddress(mPppoeManager.getDns2(ifname));

			DhcpInfo dhcpInfo = new DhcpInfo(); 
			dhcpInfo.ipAddress = NetworkUtils.inetAddressToInt((Inet4Address)ipaddr);
			dhcpInfo.gateway = NetworkUtils.inetAddressToInt((Inet4Address)gatewayaddr);
			dhcpInfo.netmask = NetworkUtils.inetAddressToInt((Inet4Address)inetmask);
			dhcpInfo.dns1 = NetworkUtils.inetAddressToInt((Inet4Address)idns1);
			dhcpInfo.dns2 = NetworkUtils.inetAddressToInt((Inet4Address)idns2);

			return dhcpInfo;
		}else{
			return mEthernetManager.getDhcpInfo();
		}
	}
}
