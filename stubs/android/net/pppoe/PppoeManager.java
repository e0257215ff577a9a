/*
 * Stand-in for the box's own PPPoE service ("pppoe"), which no registry serves: only the members
 * SkNetwork calls, keeping in fields what those calls set. The session state (1 connected,
 * 3 connecting, 0 down) and, per interface, the addresses the server hands out and the error text
 * come from the network: the tests and the example set them.
 */
package android.net.pppoe;

import java.util.HashMap;
import java.util.Map;

public class PppoeManager {
	public String username;
	public String password;
	public int state;

	public final Map<String, String> ipaddr = new HashMap<>();
	public final Map<String, String> netmask = new HashMap<>();
	public final Map<String, String> gateway = new HashMap<>();
	public final Map<String, String> dns1 = new HashMap<>();
	public final Map<String, String> dns2 = new HashMap<>();
	public final Map<String, String> errorMessage = new HashMap<>();

	public void setPppoeUsername(String usr) {
		username = usr;
	}

	public void setPppoePassword(String pwd) {
		password = pwd;
	}

	public int getPppoeState() {
		return state;
	}

	public void disconnect() {
		state = 0;
	}

	public String getIpaddr(String ifname) {
		return ipaddr.get(ifname);
	}

	public String getNetmask(String ifname) {
		return netmask.get(ifname);
	}

	public String getGateway(String ifname) {
		return gateway.get(ifname);
	}

	public String getDns1(String ifname) {
		return dns1.get(ifname);
	}

	public String getDns2(String ifname) {
		return dns2.get(ifname);
	}

	public String getErrorMessage(String ifname) {
		return errorMessage.get(ifname);
	}
}
