/*
 * Immutable holder of the bridge array a bridge-list request produced.
 */
package MITI.sf.client.axis.gen;

/** The bridges of one direction. */
public class GetBridgeListResponse {

	private final BridgeType[] bridge;

	public GetBridgeListResponse(BridgeType[] bridge) {
		this.bridge = bridge;
	}

	public BridgeType[] getBridge() {
		return bridge;
	}
}
