/*
 * Describes the ORC import bridge: a locale-specific specification built from ORC constants, plus
 * the names of the bridge class and jar, the model file location and the dependency list, each
 * given as a plain value.
 */
package MITI.bridges.file.orc;

import MITI.MIRException;
import MITI.bridges.file.common.mimb.FileImportBridgeInterfaceCommon;
import MITI.bridges.javabridgeinterface.BridgeSpecification;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.messages.MIRApacheOrc.MBI_ORC;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.sdk.mix.MIRMixManager;

import java.io.File;

/**
 * MIMB BI to import ORC (Optimized Row Columnar) files.
 */
public class ImportBridgeInterface extends FileImportBridgeInterfaceCommon {
	
	/* (non-Javadoc)
	 * @see MITI.bridges.file.common.mimb.FileImportBridgeInterfaceCommon#getSpecification(java.lang.String)
	 */
	@Override
	public BridgeSpecification getSpecification(String locale) throws MIRException {

	    // Builds the specification for the given locale from the ORC spec constant, the ORC
	    // message prefix and this class.
	    return MIRModelBridges.buildSpecification(locale,
	    		false,
	            MBLST.BRIDGE_SPEC_APACHEORC_IMPORT,
	            MBI_ORC.prefix(),
	            this.getClass());
	    
	}

	/* (non-Javadoc)
	 * @see MITI.bridges.file.common.mimb.FileImportBridgeInterfaceCommon#getBridgeClassName()
	 */
	@Override
	protected String getBridgeClassName() {
		
		// Must match the fully qualified name of ImportBridge, since it is a string and not
		// checked when compiled.
		return "MITI.bridges.file.orc.ImportBridge";
		
	}
	
	/* (non-Javadoc)
	 * @see MITI.bridges.file.common.mimb.FileImportBridgeInterfaceCommon#getBridgeJarName()
	 */
	@Override
	protected String getBridgeJarName() {
		
		// Renaming the jar needs this string updated too.
		return "ApacheOrc.jar";
		
	}

	/* (non-Javadoc)
	 * @see MITI.bridges.file.common.mimb.FileImportBridgeInterfaceCommon#getMIRMixManagerModelFile(java.io.File)
	 */
	@Override
	protected File getMIRMixManagerModelFile(File folder) {

	    // The location is left wholly to the mix manager for the given folder.
	    return MIRMixManager.getModelFile(folder);

	}
	
	/* (non-Javadoc)
	 * @see MITI.bridges.file.common.mimb.FileImportBridgeInterfaceCommon#getStandAloneFileTypeBridgeDependencies()
	 */	
	@Override
	protected String[] getStandAloneFileTypeBridgeDependencies() {
		
		return orcThirdPartyDependencies;
		
	}
}
