/*
 * Holds one entry of the bridge list as a plain value object, built once by the constructor and
 * read through four getters.
 */
package MITI.bridges.mimb;

/**
 * One entry of the bridge list: a bridge id with its display name, whether it is enabled and
 * whether it runs on Windows only.
 */
public class BridgeLibrary
{
	private String bridgeId;
	private String displayName;
	private boolean enabled;
	private boolean windowsOnly;

	/**
	 * Stores the four values as given; with no setters, an entry never changes after it is built.
	 */
	public BridgeLibrary(String bridgeId, String displayName, boolean enabled, boolean windowsOnly)
	{
		this.bridgeId = bridgeId;
		this.displayName = displayName;
		this.enabled = enabled;
		this.windowsOnly = windowsOnly;
	}

	public String getBridgeId() { return bridgeId; }
	public String getDisplayName() { return displayName; }
	public boolean isEnabled() { return enabled; }
	public boolean isWindowsOnly() { return windowsOnly; }
}
