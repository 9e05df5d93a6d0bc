/*
 * Describes the COBOL copybook import bridge to the bridge framework: the parameters it accepts,
 * its specification, and where its implementation is loaded from. The framework takes the class
 * name, jar name and dependency list returned here to run the bridge class, which is named by a
 * string and not referenced directly.
 */
package MITI.bridges.cobolcopybook.Import;

import MITI.MIRException;
import MITI.bridges.file.common.mimb.FileImportBridgeInterfaceCommon;
import MITI.bridges.javabridgeinterface.BridgeSpecification;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.messages.MIRCobolCopybook.MBI_CBCB;
import MITI.sdk.mix.MIRMixManager;

import java.io.File;

public class MIRCobolCopybookImportInterface extends FileImportBridgeInterfaceCommon
{
	private static final String CLASS_NAME = "MITI.bridges.cobolcopybook.Import.MIRCobolCopybookImport";
	
	@Override
	public Parameters getParameters() throws MIRException
	{
		Parameters parameters = new Parameters();

		String[] extensions = new String[] { "txt", "cfd" };
		// Only the file parameter gets an extension filter (txt and cfd) and true as its second
		// argument; the others pass null extensions.
		parameters.addParameter(MBI_CBCB.BP_FILE, true, extensions, Parameter.OpenMode.DEFAULT, true);
		parameters.addParameter(MBI_CBCB.BP_ENCODING, false, null, Parameter.OpenMode.DEFAULT, false);
		parameters.addParameter(MBI_CBCB.BP_IMPORT_MODEL_AS, false, null, Parameter.OpenMode.DEFAULT, false);
		parameters.addParameter(MBI_CBCB.BP_RUN_COBOL_COPYBOOK_PARSER_IN_VERBOSE_MODE, false, null, Parameter.OpenMode.DEFAULT, false);
		parameters.addParameter(MBI_CBCB.BP_EXPAND_MULTIPLY_OCCURING_RECORDS, false, null, Parameter.OpenMode.DEFAULT, false);
		parameters.addParameter(MBI_CBCB.BP_IMPORT_FILLERS, false, null, Parameter.OpenMode.DEFAULT, false);
		// Miscellaneous is the only parameter besides the file that passes true as the last
		// argument.
		parameters.addParameter(MBI_CBCB.BP_MISCELLANEOUS, false, null, Parameter.OpenMode.DEFAULT, true);

		return parameters;
	}

	@Override
	public BridgeSpecification getSpecification(String name) throws MIRException
	{
		// The specification is keyed by the copybook message prefix, so parameter names and texts
		// come from the same message set.
		return MIRModelBridges.buildSpecification(name, false, MBLST.BRIDGE_SPEC_COBOLCOPYBOOK_IMPORT, MBI_CBCB.prefix(), this.getClass());
	}

	@Override
	protected String getBridgeClassName()
	{
		return CLASS_NAME;
	}

	@Override
	protected String getBridgeJarName()
	{
		return "CobolCopybook.jar";
	}

	@Override
	protected File getMIRMixManagerModelFile(File modelFile)
	{
		return MIRMixManager.getModelFile(modelFile);
	}

	@Override
	protected String[] getStandAloneFileTypeBridgeDependencies()
	{
		// Returns the COBOL third-party dependency list inherited from the common base.
		return cobolThirdPartyDependencies;
	}
}
