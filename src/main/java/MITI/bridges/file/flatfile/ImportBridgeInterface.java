/*
 * Describes the flat-file import bridge to the bridge framework. It declares the accepted
 * parameters, builds the bridge specification from the flat-file message prefix, and names the
 * class and jar that carry out the import. getParameters returns exactly the parameters that
 * addCommonParameters adds, starting from an empty set.
 */
package MITI.bridges.file.flatfile;

import MITI.MIRException;
import MITI.bridges.file.common.mimb.FileImportBridgeInterfaceCommon;
import MITI.bridges.javabridgeinterface.BridgeSpecification;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.messages.MIRFileMetadataCommon.MBI_FILEMCOM;
import MITI.messages.MIRFlatFile.MBI_FLAT;
import MITI.sdk.mix.MIRMixManager;

import java.io.File;

/**
 * Interface class for the File bridge
 */
public class ImportBridgeInterface extends FileImportBridgeInterfaceCommon
{	
	@Override
	protected void addCommonParameters(Parameters spec)
	{		
		// Only the file path is required (second argument true), matching the required flag that
		// ImportBridge.createOptions passes when it reads each value back.
		spec.addParameter(MBI_FILEMCOM.BP_FILE_PATH, true, null, Parameter.OpenMode.DEFAULT, false);
		spec.addParameter(MBI_FLAT.BP_ENCODING, false, null, Parameter.OpenMode.DEFAULT, false);
		spec.addParameter(MBI_FLAT.BP_TOP_SKIP_ROWS, false, null,	Parameter.OpenMode.DEFAULT, false);
		spec.addParameter(MBI_FLAT.BP_DELIMITER, false, null,	Parameter.OpenMode.DEFAULT, false);
		spec.addParameter(MBI_FILEMCOM.BP_MISCELLANEOUS, false, null, Parameter.OpenMode.DEFAULT, false);
	}

	@Override
	public Parameters getParameters() throws MIRException {
		Parameters spec = new Parameters();
		addCommonParameters(spec);		
		return spec;
	}
	
	@Override
	public BridgeSpecification getSpecification(String userLanguage) throws MIRException
	{
		return MIRModelBridges.buildSpecification(userLanguage, false, MBLST.BRIDGE_SPEC_FLATFILE_IMPORT, MBI_FLAT.prefix(), this.getClass());
	}
	
	@Override
	protected String getBridgeClassName() {
		// Given as a string, so moving or renaming ImportBridge means updating this name by hand.
		return "MITI.bridges.file.flatfile.ImportBridge";
	}
	
	@Override
	protected String getBridgeJarName() {
		return "FlatFile.jar";
	}
	
	@Override
	protected File getMIRMixManagerModelFile(File m) {
		return MIRMixManager.getModelFile(m);
	}

	@Override
	protected String[] getStandAloneFileTypeBridgeDependencies() {
		// Returns null, not an empty array, when there are no stand-alone dependencies.
		return null;
	}

}
