/*
 * Configures the Parquet import bridge for one file by overriding the option, bridge-instance and
 * native-type methods of BridgeProxyCommon. It returns a new parquet ImportBridge and the native
 * type "Parquet".
 */
package MITI.bridges.filesystem.proxy.parquet;

import MITI.bridges.file.common.bridge.IBridgeExecutable;
import MITI.bridges.file.parquet.ImportBridge;
import MITI.bridges.filesystem.processor.IFileBridgeCallBack;
import MITI.bridges.filesystem.proxy.BridgeProxyCommon;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.messages.MIRFileMetadataCommon.MBI_FILEMCOM;
import MITI.util.log.MIRLogger;

public class ParquetBridgeProxy extends BridgeProxyCommon {
	public ParquetBridgeProxy(String filePath, MIRLogger log, IFileBridgeCallBack fileBridgeCallBack) {
		super(filePath, log, fileBridgeCallBack);
	}

	@Override
	protected BridgeOptions initOptions(String filePath) {
		BridgeOptions options = new BridgeOptions();
		options.addOption(MBI_FILEMCOM.BP_FILE_PATH, filePath);
		options.addOption(MBI_FILEMCOM.BP_SIMPLE_MODEL_NAME, "true");
    // misc is inherited from BridgeProxyCommon and passed unchanged as the miscellaneous option,
    // as in the CSV proxy.
    options.addOption(MBI_FILEMCOM.BP_MISCELLANEOUS, misc);
		return options;
	}

	@Override
	protected IBridgeExecutable getBridgeInstance() {
		return new ImportBridge();
	}

	@Override
	public String getModelNativeType() {
		return "Parquet";
	}

}
