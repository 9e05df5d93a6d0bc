/*
 * Describes the Parquet import bridge to the common file-import framework. It offers only the
 * common parameters and builds its specification from the Parquet message prefix. It also names
 * the bridge class, jar and third-party dependencies used to load the bridge.
 */
package MITI.bridges.file.parquet;

import MITI.MIRException;
import MITI.bridges.file.common.mimb.FileImportBridgeInterfaceCommon;
import MITI.bridges.javabridgeinterface.BridgeSpecification;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.messages.MIRParquet.MBI_PARQUET;
import MITI.sdk.mix.MIRMixManager;

import java.io.File;

public class ImportBridgeInterface extends FileImportBridgeInterfaceCommon {

	public ImportBridgeInterface() {
		super();
	}

	public Parameters getParameters() throws MIRException {
		Parameters p = new Parameters();
		addCommonParameters(p);
		return p;
	}

	public BridgeSpecification getSpecification(String name) throws MIRException {
		return MIRModelBridges.buildSpecification(name, false, MBLST.BRIDGE_SPEC_PARQUET_IMPORT, MBI_PARQUET.prefix(), getClass());
	}
	@Override
	protected String getBridgeClassName() {
		// Kept as a plain string, so renaming or moving ImportBridge does not update it; it must
		// keep matching that class's fully qualified name.
		return "MITI.bridges.file.parquet.ImportBridge";
	}
	@Override
	protected File getMIRMixManagerModelFile(File file) {
		return MIRMixManager.getModelFile(file);
	}
	@Override
	protected String getBridgeJarName() {
		return "Parquet.jar";
	}
	@Override
	protected String[] getStandAloneFileTypeBridgeDependencies() {
		return parquetThirdPartyDependencies;
	}
}
