package MITI.bridges.javabridge;

import MITI.bridges.javabridgeinterface.BridgeSpecification;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRMetadataOrigin;
import MITI.util.VersionInfo;
import MITI.util.log.MIRLogger;

/**
 * Base of the bridge classes that JavaBridgeExec runs. It knows the specification of the bridge
 * being run and makes the metadata origin that tells which bridge and tool a model comes from.
 */
public abstract class JavaBridge
{
	private BridgeSpecification specification;

	/**
	 * Set by JavaBridgeExec before the bridge is called.
	 */
	public void setSpecification(BridgeSpecification specification)
	{
		this.specification = specification;
	}

	/**
	 * The origin of a model made by this bridge: the bridge class and version, and the tool of the
	 * bridge's specification.
	 */
	public MIRMetadataOrigin generateMetadataOrigin()
	{
		MIRMetadataOrigin origin = generateMetadataOrigin(getClass());
		if (specification != null)
		{
			origin.setVendorName(specification.getProductCompany());
			origin.setToolName(specification.getProductName());
			origin.setToolVersion(specification.getProductVersion());
		}
		return origin;
	}

	public static MIRMetadataOrigin generateMetadataOrigin(Class<?> bridgeClass)
	{
		MIRMetadataOrigin origin = new MIRMetadataOrigin();
		origin.setBridgeName(bridgeClass.getName());
		VersionInfo versionInfo = VersionInfo.loadMitiJar(bridgeClass);
		if (versionInfo != null)
			origin.setBridgeVersion(versionInfo.getVersionString());
		return origin;
	}

	/**
	 * Logs the version of the jar each class comes from.
	 */
	public static void printVersionInfo(Class<?>[] classes, MIRLogger logger)
	{
		for (Class<?> c : classes)
		{
			VersionInfo versionInfo = VersionInfo.loadMitiJar(c);
			BLIB.DBG_DEBUG.log(logger, c.getName(), versionInfo != null ? versionInfo.toString() : "");
		}
	}
}
