/*
 * Describes the Avro import bridge to the common file-bridge framework. It gives the jar name and
 * the ImportBridge class name, builds the bridge specification, and supplies the third-party
 * dependencies and the model file lookup.
 */
package MITI.bridges.file.avro;

import MITI.MIRException;
import MITI.bridges.file.common.mimb.FileImportBridgeInterfaceCommon;
import MITI.bridges.javabridgeinterface.BridgeSpecification;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.messages.MIRAvro.MBI_AVRO;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.sdk.mix.MIRMixManager;

import java.io.File;

public class ImportBridgeInterface extends FileImportBridgeInterfaceCommon {

	@Override
	protected String getBridgeJarName() {
		return "Avro.jar";
	}

	
	@Override
	protected String getBridgeClassName() {
	     return ImportBridge.class.getName();
	}


	@Override
	public BridgeSpecification getSpecification(String expert) throws MIRException {
	     // MIRModelBridges builds the specification from the given expert argument, the Avro
	     // import specification constant and the Avro message prefix.
	     BridgeSpecification spec =
	            MIRModelBridges.buildSpecification(
	                    expert,
	                    false,
	                    MBLST.BRIDGE_SPEC_AVRO_IMPORT,
	                    MBI_AVRO.prefix(),
	                    getClass());
	     return spec;
	}
	

	/**
	 * Returns the avroThirdPartyDependencies list inherited from the common base class.
	 */
	protected String[] getStandAloneFileTypeBridgeDependencies() {
		return avroThirdPartyDependencies;
	}


	/**
	 * Passes the model file lookup for a folder to MIRMixManager.
	 */
	protected File getMIRMixManagerModelFile(File folder) {
	    return MIRMixManager.getModelFile(folder);
	}
}
