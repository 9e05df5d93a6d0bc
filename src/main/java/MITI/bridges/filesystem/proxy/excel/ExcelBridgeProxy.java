/*
 * Configures the Excel import bridge for one spreadsheet by overriding the option, bridge-instance
 * and native-type methods of BridgeProxyCommon. It returns a new excelfile ImportBridge and the
 * native type "Xlsx".
 */
package MITI.bridges.filesystem.proxy.excel;

import MITI.bridges.file.common.bridge.IBridgeExecutable;
import MITI.bridges.file.excelfile.ImportBridge;
import MITI.bridges.filesystem.processor.IFileBridgeCallBack;
import MITI.bridges.filesystem.proxy.BridgeProxyCommon;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.messages.MIRFileMetadataCommon.MBI_FILEMCOM;
import MITI.util.log.MIRLogger;

public class ExcelBridgeProxy extends BridgeProxyCommon {
	public ExcelBridgeProxy(String filePath, MIRLogger log, IFileBridgeCallBack fileBridgeCallBack) {
		super(filePath, log, fileBridgeCallBack);
	}

	@Override
	/*
	 * Initialize the options for the excel bridge
	 */
	protected BridgeOptions initOptions(String filePath) {
		BridgeOptions options = new BridgeOptions();
		// Each call builds a fresh BridgeOptions holding only simple model naming and the file
		// path. Unlike the CSV proxy, no miscellaneous option is passed.
		options.addOption(MBI_FILEMCOM.BP_SIMPLE_MODEL_NAME, "true");
		options.addOption( MBI_FILEMCOM.BP_FILE_PATH, filePath);
		return options;
	}
	@Override
	protected IBridgeExecutable getBridgeInstance() {
		return new ImportBridge();
	}
	@Override
	public String getModelNativeType() {
		return "Xlsx";
	}
}
