/*
 * Configures the JSON import bridge for one file by overriding the option, bridge-instance and
 * native-type methods of BridgeProxyCommon. It returns a new JsonImport and the native type
 * "Json".
 */
package MITI.bridges.filesystem.proxy.json;

import MITI.bridges.file.common.bridge.IBridgeExecutable;
import MITI.bridges.filesystem.processor.IFileBridgeCallBack;
import MITI.bridges.filesystem.proxy.BridgeProxyCommon;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.json.Import.JsonImport;
import MITI.messages.MIRFileMetadataCommon.MBI_FILEMCOM;
import MITI.util.log.MIRLogger;

public class JsonBridgeProxy extends BridgeProxyCommon {

    public JsonBridgeProxy(String filePath, MIRLogger log, IFileBridgeCallBack fileBridgeCallBack) {
        super(filePath, log, fileBridgeCallBack);
    }

    @Override
    protected BridgeOptions initOptions(String filePath) {
        BridgeOptions options = new BridgeOptions();
        // Only the file path is set; unlike the other file proxies here, no simple model naming
        // option is added.
        options.addOption(MBI_FILEMCOM.BP_FILE_PATH, filePath);
        return options;
    }

    @Override
    protected IBridgeExecutable getBridgeInstance() {
        return new JsonImport();
    }

    @Override
    public String getModelNativeType() {
        return "Json";
    }

}
