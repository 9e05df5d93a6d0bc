/*
 * Immutable holder of a bridge's parameter array; the getter returns the same array it was given.
 */
package MITI.sf.client.axis.gen;

/** The parameters of a bridge. */
public class GetBridgeInformationResponse {

	private final GetBridgeInformationResponseBridgeParameter[] bridgeParameter;

	public GetBridgeInformationResponse(GetBridgeInformationResponseBridgeParameter[] bridgeParameter) {
		this.bridgeParameter = bridgeParameter;
	}

	public GetBridgeInformationResponseBridgeParameter[] getBridgeParameter() {
		return bridgeParameter;
	}
}
