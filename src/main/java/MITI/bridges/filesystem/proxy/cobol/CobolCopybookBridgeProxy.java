/*
 * Configures the COBOL copybook import bridge for one file by overriding the option,
 * bridge-instance and native-type methods of BridgeProxyCommon. It returns a new
 * MIRCobolCopybookImport and the native type "Cobol".
 */
package MITI.bridges.filesystem.proxy.cobol;

import MITI.bridges.cobolcopybook.Import.MIRCobolCopybookImport;
import MITI.bridges.file.common.bridge.IBridgeExecutable;
import MITI.bridges.filesystem.processor.IFileBridgeCallBack;
import MITI.bridges.filesystem.proxy.BridgeProxyCommon;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.messages.MIRCobolCopybook.MBI_CBCB;
import MITI.messages.MIRFileMetadataCommon.MBI_FILEMCOM;
import MITI.util.log.MIRLogger;

public class CobolCopybookBridgeProxy extends BridgeProxyCommon {
	public CobolCopybookBridgeProxy( String filepath, MIRLogger log, IFileBridgeCallBack fileBridgeCallBack ) {
		super(filepath, log, fileBridgeCallBack);
	}
	@Override
	/*
	 * Initialize the options for the cobol copybook bridge
	 */
	protected BridgeOptions initOptions( String param_filePath ) {
		BridgeOptions options = new BridgeOptions();
		// The path goes under the copybook bridge's own BP_FILE key, not the shared BP_FILE_PATH
		// key that the other proxies here use.
		options.addOption( MBI_CBCB.BP_FILE, param_filePath );
		options.addOption(MBI_FILEMCOM.BP_SIMPLE_MODEL_NAME, "true");
		return options;
	}
	@Override
	protected IBridgeExecutable getBridgeInstance() {
		return new MIRCobolCopybookImport();
	}
	@Override
	public String getModelNativeType() {
		return "Cobol";
	}
}
