/*
 * Each code carries the caller id by which OEM finds it from MIR_OEM_CODE. isValidBridge and
 * isOemBridge decide which bridges a run under that code may offer and which belong to the
 * partner. NOT_OEM is the case with no limit and no partner bridges.
 */
package MITI.mimb.executable.oem;

import MITI.mimb.executable.actions.Action;
import MITI.util.text.BridgeSpecificationLiteral;

/**
 * The partner a run of MIMB is made for. NOT_OEM is MIMB itself, with every bridge; under any
 * other code only the bridges whose specification is enabled for OEM use are offered, and a run
 * goes from or to one of the partner's own bridges.
 */
public enum OEMCode
{
	NOT_OEM(""),
	/** MIMB run for its web clients, as a valid licence in conf/mimb.lic makes it. */
	MIMB_WEB("MIMB_WEB"),
	/** MIMB run inside the product, reading or writing the MIMB XML bridges. */
	INTERNAL_MIMB("INTERNAL_MIMB"),
	/** A run that logs the Java details and leaves the OEM code out of the log. */
	DEBUG("DEBUG");

	/**
	 * Compared ignoring case by OEM.getOemCode.
	 */
	private String callerId;

	private OEMCode(String callerId)
	{
		this.callerId = callerId;
	}

	/**
	 * @return the name a caller gives for this code, "" for NOT_OEM
	 */
	public String getCallerId()
	{
		return callerId;
	}

	/**
	 * @return whether a bridge of that specification may be offered under this code
	 */
	public boolean isValidBridge(BridgeSpecificationLiteral spec, boolean export)
	{
		if(this == NOT_OEM)
			return true;
		// A missing specification is never offered under a partner code.
		return spec != null && spec.isBridge_IsMimbOemEnabled();
	}

	/**
	 * @return whether the bridge is one of the partner's own bridges
	 */
	public boolean isOemBridge(String bridgeId, boolean export)
	{
		if(this == NOT_OEM)
			return false;
		// For every partner code the answer comes from Action.isMitiBridge and is the same for all
		// of them.
		return Action.isMitiBridge(bridgeId);
	}
}
