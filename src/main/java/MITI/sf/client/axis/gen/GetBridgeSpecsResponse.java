/*
 * Immutable holder of one model-bridge entry per bridge specification; the getter returns the
 * array it was given.
 */
package MITI.sf.client.axis.gen;

/** The specifications of the bridges. */
public class GetBridgeSpecsResponse {

	private final GetBridgeSpecsResponseModelBridge[] modelBridge;

	public GetBridgeSpecsResponse(GetBridgeSpecsResponseModelBridge[] modelBridge) {
		this.modelBridge = modelBridge;
	}

	public GetBridgeSpecsResponseModelBridge[] getModelBridge() {
		return modelBridge;
	}
}
