/*
 * Configures the Avro import bridge for one file by overriding three methods of BridgeProxyCommon.
 * The options hold the file path and turn on simple model naming, a new avro ImportBridge is
 * returned as the executable, and the model's native type is "Avro".
 */
package MITI.bridges.filesystem.proxy.avro;

import MITI.bridges.file.avro.ImportBridge;
import MITI.bridges.file.common.bridge.IBridgeExecutable;
import MITI.bridges.filesystem.processor.IFileBridgeCallBack;
import MITI.bridges.filesystem.proxy.BridgeProxyCommon;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.messages.MIRFileMetadataCommon.MBI_FILEMCOM;
import MITI.util.log.MIRLogger;

public class AvroBridgeProxy extends BridgeProxyCommon {

	public AvroBridgeProxy(String filePath, MIRLogger log, IFileBridgeCallBack fileBridgeCallBack) {
		super(filePath, log, fileBridgeCallBack);

	}

	@Override
	protected BridgeOptions initOptions(String filePath) {
		BridgeOptions options = new BridgeOptions();
		options.addOption(MBI_FILEMCOM.BP_FILE_PATH, filePath);
		options.addOption(MBI_FILEMCOM.BP_SIMPLE_MODEL_NAME, "true");
		return options;
	}

	@Override
	protected IBridgeExecutable getBridgeInstance() {
		return new ImportBridge();
	}

	@Override
	public String getModelNativeType() {
		return "Avro";
	}

}
