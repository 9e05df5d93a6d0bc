/*
 * Configures the flat-file import bridge for CSV files by overriding the option, bridge-instance
 * and native-type methods of BridgeProxyCommon. It returns a new flatfile ImportBridge and the
 * native type "Csv".
 */
package MITI.bridges.filesystem.proxy.csv;

import MITI.bridges.file.common.bridge.IBridgeExecutable;
import MITI.bridges.file.flatfile.ImportBridge;
import MITI.bridges.filesystem.processor.IFileBridgeCallBack;
import MITI.bridges.filesystem.proxy.BridgeProxyCommon;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.messages.MIRFileMetadataCommon.MBI_FILEMCOM;
import MITI.util.log.MIRLogger;

public class CsvBridgeProxy extends BridgeProxyCommon {
  public CsvBridgeProxy(String filePath, MIRLogger log, IFileBridgeCallBack fileBridgeCallBack) {
    super(filePath, log, fileBridgeCallBack);
  }

  @Override
  protected BridgeOptions initOptions(String filePath) {
    BridgeOptions options = new BridgeOptions();
    options.addOption(MBI_FILEMCOM.BP_FILE_PATH, filePath);
    // misc is not declared in this class, so it is inherited from BridgeProxyCommon. Its value is
    // passed unchanged as the miscellaneous option, next to the file path and simple model naming.
    options.addOption(MBI_FILEMCOM.BP_MISCELLANEOUS, misc);
		options.addOption(MBI_FILEMCOM.BP_SIMPLE_MODEL_NAME, "true");
    return options;
  }

  @Override
  protected IBridgeExecutable getBridgeInstance() {
    return new ImportBridge();
  }

  @Override
  public String getModelNativeType() {
    return "Csv";
  }
}
