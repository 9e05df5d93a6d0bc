/*
 * Immutable description of one bridge parameter: its identifier, whether it is mandatory, and its
 * type.
 */
package MITI.sf.client.axis.gen;

/** A parameter of a bridge. */
public class GetBridgeInformationResponseBridgeParameter {

	private final String bridgeParameterIdentifier;
	private final boolean mandatory;
	/**
	 * Compared by name through TypeType.equals, for instance against REPOSITORY_MODEL.
	 */
	private final TypeType type;

	public GetBridgeInformationResponseBridgeParameter(String bridgeParameterIdentifier, boolean mandatory, TypeType type) {
		this.bridgeParameterIdentifier = bridgeParameterIdentifier;
		this.mandatory = mandatory;
		this.type = type;
	}

	public String getBridgeParameterIdentifier() {
		return bridgeParameterIdentifier;
	}

	public boolean isMandatory() {
		return mandatory;
	}

	public TypeType getType() {
		return type;
	}
}
