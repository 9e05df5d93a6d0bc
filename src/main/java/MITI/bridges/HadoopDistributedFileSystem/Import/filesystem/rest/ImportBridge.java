/*
 * Turns the bridge's option values into an ImportOptions for the WebHDFS import and supplies the
 * loader that reads the file system using the inherited options.
 */
package MITI.bridges.HadoopDistributedFileSystem.Import.filesystem.rest;

import MITI.MIRException;
import MITI.bridges.HadoopDistributedFileSystem.Import.filesystem.AbstractImportBridge;
import MITI.bridges.HadoopDistributedFileSystem.Import.filesystem.AbstractMetadataLoader;
import MITI.bridges.HadoopDistributedFileSystem.Import.options.ImportOptions;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.messages.MIRApacheHDFS.MBI_HDFSCOM;
import MITI.messages.MIRApacheHDFS.MBI_HDFSWEB;

/*********************************************************************
 **
 **     class: ImportBridge
 **
 **
 **/
public class ImportBridge extends AbstractImportBridge {

	

	//---------------------------------------------------------
	@Override
	protected ImportOptions createOptions(BridgeOptions bridgeOptions) throws MIRException {
		// The WebHDFS URL is read with the flag true and stored in the slot ImportOptions keeps as
		// its config directory; the root-folder list is read with false and split into directories
		// by setDirectories.
		final String configDir = bridgeOptions.getValue(MBI_HDFSWEB.BP_WEBHDFS_URL, true);
		final String directories = bridgeOptions.getValue(MBI_HDFSCOM.BP_HDFS_ROOT_FOLDER, false);
		final ImportOptions importOptions=new ImportOptions(configDir);
		importOptions.setDirectories(directories);
		return importOptions;
	}


	
	//---------------------------------------------------------
	@Override
	protected AbstractMetadataLoader getHdfsImporter() throws MIRException {
		// A new MetadataLoader is built on each call from the inherited options field.
		return new MetadataLoader(options);
	}
	
}
