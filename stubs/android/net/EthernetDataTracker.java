/*
 * Stand-in for the box's own Ethernet data tracker, which no registry serves: one instance, which
 * counts the dual-stack resets asked of it.
 */
package android.net;

public class EthernetDataTracker {
	private static final EthernetDataTracker sInstance = new EthernetDataTracker();

	public int dualStackResets;

	public static EthernetDataTracker getInstance() {
		return sInstance;
	}

	public void resetDualStack() {
		dualStackResets++;
	}
}
