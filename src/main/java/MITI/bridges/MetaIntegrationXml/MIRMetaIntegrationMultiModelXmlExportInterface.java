/*
 * Hands the base class the multi-model XML export spec and the Directory option; all behaviour is
 * inherited, since only this constructor is declared.
 */
package MITI.bridges.MetaIntegrationXml;

import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.messages.MIRMetaIntegrationXml.MBC_MIX;

/**
 * MetaIntegrationMultiModelXml export: writes the folder of model files named by its Directory option.
 */
public class MIRMetaIntegrationMultiModelXmlExportInterface extends MIRMetaIntegrationXmlInterfaceBase
{
	public MIRMetaIntegrationMultiModelXmlExportInterface()
	{
		super(MBLST.BRIDGE_SPEC_METAINTEGRATIONMULTIMODELXML_EXPORT, MBC_MIX.BP_DIRECTORY);
	}
}
