/*
 * Stand-in for the box's own Ethernet service ("ethernet"), which no registry serves: only the
 * members SkNetwork calls, keeping in fields what those calls set. The link status and the
 * interface name are the device's: the tests and the example set them.
 */
package android.net.ethernet;

import android.net.DhcpInfo;

public class EthernetManager {
	public boolean linkUp;
	public String interfaceName;

	public boolean enabled;
	public String mode = "none";
	public DhcpInfo dhcpInfo;
	public int option60State;
	public String option60Login;
	public String option60Password;

	public boolean getNetLinkStatus() {
		return linkUp;
	}

	public void enableEthernet(boolean enable) {
		enabled = enable;
	}

	public void setEthernetEnabled(boolean enable) {
		enabled = enable;
	}

	/** 1 while Ethernet is enabled, 0 while it is disabled. */
	public int getEthernetState() {
		return enabled ? 1 : 0;
	}

	public String getEthernetMode() {
		return mode;
	}

	public void setEthernetMode(String mode, DhcpInfo info) {
		this.mode = mode;
		dhcpInfo = info;
	}

	public DhcpInfo getDhcpInfo() {
		return dhcpInfo;
	}

	public int getDhcpOption60State() {
		return option60State;
	}

	public String getDhcpOption60Login() {
		return option60Login;
	}

	public void setDhcpOption60(boolean enable, String login, String password) {
		option60State = enable ? 1 : 0;
		option60Login = login;
		option60Password = password;
	}

	public String getInterfaceName() {
		return interfaceName;
	}
}
