/*
 * Binds the shared model-file bridge to the import specification and the File option, so run reads
 * the chosen file into the model folder.
 */
package MITI.bridges.MetaIntegrationXml;

import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.messages.MIRMetaIntegrationXml.MBC_MIX;

/**
 * MetaIntegrationXml import: reads the model file named by its File option.
 */
public class MIRMetaIntegrationXmlImportInterface extends MIRMetaIntegrationXmlInterfaceBase
{
	public MIRMetaIntegrationXmlImportInterface()
	{
		super(MBLST.BRIDGE_SPEC_METAINTEGRATIONXML_IMPORT, MBC_MIX.BP_FILE);
	}
}
