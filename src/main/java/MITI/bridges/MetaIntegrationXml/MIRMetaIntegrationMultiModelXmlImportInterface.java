/*
 * Hands the base class the multi-model XML import spec and the Directory option; all behaviour is
 * inherited, since only this constructor is declared.
 */
package MITI.bridges.MetaIntegrationXml;

import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.messages.MIRMetaIntegrationXml.MBC_MIX;

/**
 * MetaIntegrationMultiModelXml import: reads the folder of model files named by its Directory option.
 */
public class MIRMetaIntegrationMultiModelXmlImportInterface extends MIRMetaIntegrationXmlInterfaceBase
{
	public MIRMetaIntegrationMultiModelXmlImportInterface()
	{
		super(MBLST.BRIDGE_SPEC_METAINTEGRATIONMULTIMODELXML_IMPORT, MBC_MIX.BP_DIRECTORY);
	}
}
