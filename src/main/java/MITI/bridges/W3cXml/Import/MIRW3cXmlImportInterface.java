/*
 * Describes the XML import bridge to the bridge framework. It declares the parameters a user
 * supplies, builds the bridge specification from a literal and the XML message prefix, and names
 * the implementing class and its jar by string. getParameters delegates to addCommonParameters, so
 * both paths yield the same file and miscellaneous parameters.
 */
package MITI.bridges.W3cXml.Import;

import MITI.MIRException;
import MITI.bridges.file.common.mimb.FileImportBridgeInterfaceCommon;
import MITI.bridges.javabridgeinterface.BridgeSpecification;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.messages.MIRFileMetadataCommon.MBI_FILEMCOM;
import MITI.messages.MIRW3cXml.MBI_XML;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.text.BridgeSpecificationLiteral;

import java.io.File;

public class MIRW3cXmlImportInterface extends FileImportBridgeInterfaceCommon
{
	/**
	 * Kept as a string, not a class reference, so it has to track the fully qualified name of the
	 * import class.
	 */
	private static final String BRIDGE_CLASS = "MITI.bridges.W3cXml.Import.MIRW3cXmlImport";

	@Override
	public Parameters getParameters() throws MIRException
	{
		Parameters pars = new Parameters();
		addCommonParameters(pars);
		return pars;
	}

	@Override
	protected void addCommonParameters(Parameters pars)
	{
		// Only the "xml" extension is offered for the file parameter; the miscellaneous parameter
		// passes no file types.
		String[] filetypes = new String[1];
		filetypes[0] = "xml";
		pars.addParameter(MBI_XML.BP_FILE, true, filetypes, Parameter.OpenMode.DEFAULT, true);

		pars.addParameter(MBI_FILEMCOM.BP_MISCELLANEOUS, false, null, Parameter.OpenMode.DEFAULT, false);
	}

	@Override
	public BridgeSpecification getSpecification(String name) throws MIRException
	{
		BridgeSpecificationLiteral spec = MBLST.BRIDGE_SPEC_W3CXML_IMPORT;
		BridgeSpecification bridgeSpecification = MIRModelBridges.buildSpecification(name, false, spec, MBI_XML.prefix(),
				getClass());
		return bridgeSpecification;
	}

	@Override
	protected String getBridgeClassName()
	{
		return BRIDGE_CLASS;
	}

	@Override
	protected String getBridgeJarName()
	{
		return "W3cXml.jar";
	}

	@Override
	protected File getMIRMixManagerModelFile(File filePath)
	{
		return MIRMixManager.getModelFile(filePath);
	}

	@Override
	protected String[] getStandAloneFileTypeBridgeDependencies()
	{
		// No other file-type bridges are declared as dependencies.
		return null;
	}
}
