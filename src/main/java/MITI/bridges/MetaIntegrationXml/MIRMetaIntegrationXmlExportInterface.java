/*
 * Hands the base class the single-model XML export spec and the File option; every behaviour is
 * inherited, since only the constructor is declared.
 */
package MITI.bridges.MetaIntegrationXml;

import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.messages.MIRMetaIntegrationXml.MBC_MIX;

/**
 * MetaIntegrationXml export: writes the model file named by its File option.
 */
public class MIRMetaIntegrationXmlExportInterface extends MIRMetaIntegrationXmlInterfaceBase
{
	public MIRMetaIntegrationXmlExportInterface()
	{
		super(MBLST.BRIDGE_SPEC_METAINTEGRATIONXML_EXPORT, MBC_MIX.BP_FILE);
	}
}
