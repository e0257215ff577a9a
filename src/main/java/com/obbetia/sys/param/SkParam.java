/*
 * Exposes a set of dotted string keys and static helpers that read and write named parameters
 * through a system service registered as "SkParam". The service binder is looked up once, when the
 * class initialises, and every helper calls that single shared proxy. Keys are passed unchanged to
 * get and set, and each value travels as a plain string. Failures never throw a RemoteException to
 * callers: it is logged, and the helper returns an empty string, false, or nothing. Separate calls
 * commit pending values (saveSet) or restore defaults (factoryReset).
 */
package com.obbetia.sys.param;

import android.content.ContentResolver;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

public final class SkParam {
	private static String LOG_TAG = "Skparam";
	/**
	 * Resolved once during static initialisation, so a service that registers later is not picked
	 * up until the class is loaded again. Every helper below relies on this shared proxy, and only
	 * RemoteException is caught around its calls, so any other exception from the proxy reaches
	 * the caller.
	 */
	private static ISkParamManager manager = ISkParamManager.Stub.asInterface(
			ServiceManager.getService("SkParam"));
	
	/**
	 * System keys share the "obbetia.params.sys." prefix; the value stored under each key is
	 * whatever string the caller passes to setParam.
	 */
	public static final String SK_PARAM_SYS_MAC = 
			"obbetia.params.sys.mac";
	public static final String SK_PARAM_SYS_SN = 
			"obbetia.params.sys.sn";
	public static final String SK_PARAM_SYS_HARDWARE_VERSION = 
			"obbetia.params.sys.hardware_version";
	public static final String SK_PARAM_SYS_SOFTWARE_VERSION = 
			"obbetia.params.sys.software_version";
	public static final String SK_PARAM_SYS_BOOT_ANIMATION_VERSION = 
			"obbetia.params.sys.boot_animation_version";
	public static final String SK_PARAM_SYS_PRODUCT_TYPE = 
			"obbetia.params.sys.product_type";
	public static final String SK_PARAM_SYS_PRODUCT_NAME = 
			"obbetia.params.sys.product_name";
	public static final String SK_PARAM_SYS_TIMEZONE = 
			"obbetia.params.sys.timezone";
	public static final String SK_PARAM_SYS_NTP_SERVER = 
			"obbetia.params.sys.ntp_server";
	public static final String SK_PARAM_SYS_NTP_SERVER2 = 
			"obbetia.params.sys.ntp_server2";
	public static final String SK_PARAM_SYS_LOCALCFG_PWD = 
			"obbetia.params.sys.localcfg_pwd";
	public static final String SK_PARAM_SYS_STANDBY =
			"obbetia.params.sys.standby";
	
	/**
	 * Network keys share the "obbetia.params.net." prefix and are written by the network code, for
	 * example enable flags as "1" or "0" and PPPoE or DHCP credentials as given.
	 */
	public static final String SK_PARAM_NET_NETMODE =
			"obbetia.params.net.netmode";
	public static final String SK_PARAM_NET_CONNECTMODE = 
			"obbetia.params.net.connectmode";
	public static final String SK_PARAM_DUAL_STACK =
			"obbetia.params.net.dualstack";
	public static final String SK_PARAM_NET_WIFI_CONNECTMODE =
			"obbetia.params.net.wifi_conn_mode";
	public static final String SK_PARAM_NET_ETH_ENABLE = 
			"obbetia.params.net.eth_enable";
	public static final String SK_PARAM_NET_WIFI_ENABLE =
			"obbetia.params.net.wifi_enable";
	public static final String SK_PARAM_NET_USE_V6 = 
			"obbetia.params.net.usev6";
	public static final String SK_PARAM_NET_DHCPUSR =
			"obbetia.params.net.dhcpusr";
	public static final String SK_PARAM_NET_DHCPPWD =
			"obbetia.params.net.dhcppwd";
	public static final String SK_PARAM_NET_DHCP_AUTH_ENABLE =
			"obbetia.params.net.dhcp_auth_enable";
	public static final String SK_PARAM_NET_DHCP_AUTH_CHK125 =
			"obbetia.params.net.dhcp_auth_chk125";
	public static final String SK_PARAM_NET_DHCP_AUTH_VAL125 =
			"obbetia.params.net.dhcp_auth_val125";
	public static final String SK_PARAM_NET_WIFI_DHCPUSR =
			"obbetia.params.net.wifi_dhcpusr";
	public static final String SK_PARAM_NET_WIFI_DHCPPWD =
			"obbetia.params.net.wifi_dhcppwd";
	public static final String SK_PARAM_NET_WIFI_DHCP_AUTH_ENABLE =
			"obbetia.params.net.wifi_dhcp_auth_enable";
	public static final String SK_PARAM_NET_PPPOEUSR =
			"obbetia.params.net.pppoeusr";
	public static final String SK_PARAM_NET_PPPOEPWD =
			"obbetia.params.net.pppoepwd";
	public static final String SK_PARAM_NET_PPPOEDEV = 
			"obbetia.params.net.pppoedev";	
	public static final String SK_PARAM_NET_PPPOEAUTO =
			"obbetia.params.net.pppoeauto";	
	public static final String SK_PARAM_NET_WIFI_PPPOEUSR =
			"obbetia.params.net.wifi_pppoeusr";
	public static final String SK_PARAM_NET_WIFI_PPPOEPWD =
			"obbetia.params.net.wifi_pppoepwd";
	public static final String SK_PARAM_NET_WIFI_PPPOEDEV =
			"obbetia.params.net.wifi_pppoedev";
	public static final String SK_PARAM_NET_VLANID = 
			"obbetia.params.net.vlanid";
	public static final String SK_PARAM_NET_LAN_IP = 
			"obbetia.params.net.lan_ip";
	public static final String SK_PARAM_NET_LAN_MASK =
			"obbetia.params.net.lan_mask";
	public static final String SK_PARAM_NET_LAN_GATEWAY =
			"obbetia.params.net.gateway";
	public static final String SK_PARAM_NET_LAN_DNS1 =
			"obbetia.params.net.dns1";
	public static final String SK_PARAM_NET_LAN_DNS2 =
			"obbetia.params.net.dns2";
	public static final String SK_PARAM_NET_WIFI_IP =
			"obbetia.params.net.wifi_ip";
	public static final String SK_PARAM_NET_WIFI_MASK =
			"obbetia.params.net.wifi_mask";
	public static final String SK_PARAM_NET_WIFI_GATEWAY =
			"obbetia.params.net.wifi_gateway";
	public static final String SK_PARAM_NET_WIFI_DNS1 =
			"obbetia.params.net.wifi_dns1";
	public static final String SK_PARAM_NET_WIFI_DNS2 =
			"obbetia.params.net.wifi_dns2";
	
	/**
	 * Keys under the "obbetia.params.itv." prefix cover home pages, account, upgrade and log
	 * servers.
	 */
	public static final String SK_PARAM_ITV_HOMEPAGE =
			"obbetia.params.itv.homepage";
	public static final String SK_PARAM_ITV_HOMEPAGE2 =
			"obbetia.params.itv.homepage2";
	public static final String SK_PARAM_ITV_USERNAME =
			"obbetia.params.itv.username";
	public static final String SK_PARAM_ITV_PASSWORD =
			"obbetia.params.itv.password";
	public static final String SK_PARAM_ITV_UPGRADE_SERVER =
			"obbetia.params.itv.upgrade_server";
	public static final String SK_PARAM_ITV_UPGRADE_SERVER2 =
			"obbetia.params.itv.upgrade_server2";
	public static final String SK_PARAM_ITV_UPGRADE_BACKDOOR =
			"obbetia.params.itv.upgrade_backdoor";
	public static final String SK_PARAM_ITV_UPGRADE_SILENT_DOWNLOAD_ENABLE =
			"obbetia.params.itv.upgrade_silent_download_enable";	
	public static final String SK_PARAM_ITV_LOG_SERVER =
			"obbetia.params.itv.log_server";

	/**
	 * Keys under the "obbetia.params.tr069." prefix; the constant name and its key suffix do not
	 * always match, so callers must use the constant rather than rebuilding the string.
	 */
	public static final String SK_PARAM_TR069_ACS =
			"obbetia.params.tr069.acs";
	public static final String SK_PARAM_TR069_ACS2 =
			"obbetia.params.tr069.acs2";
	public static final String SK_PARAM_TR069_EVENT =
			"obbetia.params.tr069.event";
	public static final String SK_PARAM_TR069_INFORM =
			"obbetia.params.tr069.inform";
	public static final String SK_PARAM_TR069_INFORM_PERIOD =
			"obbetia.params.tr069.inform_period";
	public static final String SK_PARAM_TR069_USER =
			"obbetia.params.tr069.user2";
	public static final String SK_PARAM_TR069_PWD =
			"obbetia.params.tr069.pwd";
	public static final String SK_PARAM_TR069_LOCAL_USER =
			"obbetia.params.tr069.local_user";
	public static final String SK_PARAM_TR069_LOCAL_PWD =
			"obbetia.params.tr069.local_pwd";
	public static final String SK_PARAM_TR069_SYSLOG_START =
			"obbetia.params.tr069.syslog_start";
	public static final String SK_PARAM_TR069_UPGRADE =
			"obbetia.params.tr069.upgrage";
	public static final String SK_PARAM_TR069_FLAG =
			"obbetia.params.tr069.flag";
	public static final String SK_PARAM_TR069_ZTEMCND_PLUS =
			"obbetia.params.tr069.ztemcnd_plus";
	public static final String SK_PARAM_TR069_DHCP_AUTH =
			"obbetia.params.tr069.dhcp_auth";
	public static final String SK_PARAM_TR069_UPGRADE_SERVER =
			"obbetia.params.tr069.upgrade_server";

	/**
	 * Keys under the "obbetia.params.qos." prefix for intervals and statistics counters.
	 */
	public static final String SK_PARAM_QOS_RECORD_INTERVAL =
			"obbetia.params.qos.record_interval";
	public static final String SK_PARAM_QOS_UPLOAD_INTERVAL =
			"obbetia.params.qos.upload_interval";
	public static final String SK_PARAM_QOS_ResetStatistics =
			"obbetia.params.qos.ResetStatistics";
	public static final String SK_PARAM_QOS_PacketsReceived =
			"obbetia.params.qos.PacketsReceived";
	public static final String SK_PARAM_QOS_BytesReceived =
			"obbetia.params.qos.BytesReceived";
	public static final String SK_PARAM_QOS_PacketsLost =
			"obbetia.params.qos.PacketsLost";
	public static final String SK_PARAM_QOS_FractionLost =
			"obbetia.params.qos.FractionLost";
	public static final String SK_PARAM_QOS_BitRate =
			"obbetia.params.qos.BitRate";

	/**
	 * 自动待机
	 */
	public static final String AUTO_POWER_OFF =
			"obbetia.params.qos.auto_power_off";

	/**
	 * Keys for picture URLs, their enable flags and result values, all under the tr069 prefix.
	 */
	public static final String SK_PARAM_TR069_STARTPICURL =
			"obbetia.params.tr069.startpicurl";
	public static final String SK_PARAM_TR069_STARTPIC_ENABLE =
			"obbetia.params.tr069.startpic_enalbe";
	public static final String SK_PARAM_TR069_STARTPIC_RESULT =
			"obbetia.params.tr069.startpic_result";
	public static final String SK_PARAM_TR069_BOOTPICURL =
			"obbetia.params.tr069.bootpicurl";
	public static final String SK_PARAM_TR069_BOOTPIC_ENABLE =
			"obbetia.params.tr069.bootpic_enable";
	public static final String SK_PARAM_TR069_BOOTPIC_RESULT =
			"obbetia.params.tr069.bootpic_result";
	public static final String SK_PARAM_TR069_AUTHPICURL =
			"obbetia.params.tr069.authpicurl";
	public static final String SK_PARAM_TR069_AUTHPIC_ENALBE =
			"obbetia.params.tr069.authpic_enable";
	public static final String SK_PARAM_TR069_AUTHPIC_RESULT =
			"obbetia.params.tr069.authpic_result";
	

	/**
	 * Forwards the flag straight to the service; a RemoteException is logged and the call returns
	 * with no indication of failure.
	 */
	public static void useReadOnly(boolean val) {
		try {
			manager.use_read_only(val);
		} catch (RemoteException e) {
			Log.e(LOG_TAG, String.valueOf(e.getMessage()));
		}
	}
	
	/**
	 * Delegates to the two-argument form with a null resolver, so both forms reach the service the
	 * same way.
	 */
	public static String getParam(String name) {
		return getParam(null, name);
	}
	
	public static String getParam(ContentResolver resolver, String name) {
		// Starts as an empty string so a failed remote call yields "" rather than null; a caller
		// cannot tell that case apart from a key whose stored value is empty.
		String ret = "";

		try {
			ret = manager.get(name);
		} catch (RemoteException e) {
			Log.e(LOG_TAG, String.valueOf(e.getMessage()));
		}
		
		return ret;
	}

	/**
	 * Delegates to the three-argument form with a null resolver.
	 */
	public static boolean setParam(String name, String value) {
		return setParam(null, name, value);
	}
	
	public static boolean setParam(ContentResolver resolver, 
			String name, String value) {
		boolean ret = false;

		try {
			// Only a return of -1 counts as failure; any other value, for example 0 or 2, makes
			// the result true, and a RemoteException leaves it false.
			if(-1 != manager.set(name, value))
				ret = true;
		} catch (RemoteException e) {
			Log.e(LOG_TAG, String.valueOf(e.getMessage()));
		}
		
		return ret;
	}
	
	/**
	 * Success requires the service's sync to return exactly 0; a return of 1 or -1, or a
	 * RemoteException, gives false. setParam does not call this itself, so committing is a
	 * separate step left to the caller.
	 */
	public static boolean saveSet() {
		try {
			if (0 != manager.sync()) {
				return false;
			}
		} catch (RemoteException e) {
			Log.e(LOG_TAG, String.valueOf(e.getMessage()));
			return false;
		}
		
		return true;
	}

	/**
	 * Same result rule as saveSet: only a 0 from the service's reset yields true, and a
	 * RemoteException is logged and yields false.
	 */
	public static boolean factoryReset() {
		try {
			if (0 != manager.reset()) {
				return false;
			}
		} catch (RemoteException e) {
			Log.e(LOG_TAG, String.valueOf(e.getMessage()));
			return false;
		}

		return true;
	}
	
}
