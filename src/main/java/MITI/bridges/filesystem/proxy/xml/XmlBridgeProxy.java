/*
 * Plugs XML file import into the common file-bridge proxy by supplying a native type label, a
 * fresh W3C XML import bridge, and the options that bridge reads.
 */
package MITI.bridges.filesystem.proxy.xml;

import MITI.bridges.W3cXml.Import.MIRW3cXmlImport;
import MITI.bridges.file.common.bridge.IBridgeExecutable;
import MITI.bridges.filesystem.processor.IFileBridgeCallBack;
import MITI.bridges.filesystem.proxy.BridgeProxyCommon;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.messages.MIRFileMetadataCommon.MBI_FILEMCOM;
import MITI.messages.MIRW3cXml.MBI_XML;
import MITI.util.log.MIRLogger;

public class XmlBridgeProxy extends BridgeProxyCommon {

	public XmlBridgeProxy(String modelFullPath, MIRLogger reporter, IFileBridgeCallBack callback) {
		super(modelFullPath, reporter, callback);
	}

	@Override
	public String getModelNativeType() {
		return "Xml";
	}

	@Override
	protected IBridgeExecutable getBridgeInstance() {
		// Each call returns a new bridge instance, so no import state is shared between calls.
		return new MIRW3cXmlImport();
	}

	@Override
	protected BridgeOptions initOptions(String modelFullPath) {
		BridgeOptions options = new BridgeOptions();
		
		options.addOption(MBI_XML.BP_FILE, modelFullPath);
		options.addOption(MBI_FILEMCOM.BP_SIMPLE_MODEL_NAME, "true");
		// misc is not declared here, so it comes from BridgeProxyCommon.
		options.addOption(MBI_FILEMCOM.BP_MISCELLANEOUS, misc);
		
		return options;
	}
}
