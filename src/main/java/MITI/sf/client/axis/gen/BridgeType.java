/*
 * Immutable bridge entry of a bridge list: its identifier and a display name wrapped in a nested
 * holder.
 */
package MITI.sf.client.axis.gen;

/** A bridge of a bridge list. */
public class BridgeType {

	/** The display name of a bridge. */
	public static class DisplayName {
		private final String bridgeDisplayName;

		public DisplayName(String bridgeDisplayName) {
			this.bridgeDisplayName = bridgeDisplayName;
		}

		public String getBridgeDisplayName() {
			return bridgeDisplayName;
		}
	}

	private final String bridgeIdentifier;
	private final DisplayName displayName;

	public BridgeType(String bridgeIdentifier, String displayName) {
		this.bridgeIdentifier = bridgeIdentifier;
		// The name is always wrapped, so getDisplayName never answers null, even when the name
		// itself is null.
		this.displayName = new DisplayName(displayName);
	}

	public String getBridgeIdentifier() {
		return bridgeIdentifier;
	}

	public DisplayName getDisplayName() {
		return displayName;
	}
}
