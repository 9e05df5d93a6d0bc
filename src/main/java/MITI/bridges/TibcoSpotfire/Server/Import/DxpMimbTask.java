/*
 * Runs the given import bridge on a downloaded native file and exports the result as
 * MetaIntegrationXml into the task's cached resource file. prepareParameters passes the native
 * file's absolute path and the document name as import options, and the resource file's path as
 * the export "File" option. The name and id are used only in the start and error log messages.
 */
package MITI.bridges.TibcoSpotfire.Server.Import;

import MITI.MIRException;
import MITI.bridges.cache.MIMBCacheResourceFile;
import MITI.bridges.concurrent.MIMBTask;
import MITI.messages.MIRTibcoSpotfire.MBI_TISF;
import MITI.messages.MIRTibcoSpotfire.MBI_TSFS;

import java.io.File;

public class DxpMimbTask extends MIMBTask {

	private String		id;
	private String		name;
	private File		nativeFile;

	public DxpMimbTask(
		String				name,
		String				id,
		String				importBridge,
		File				nativeFile,
		MIMBCacheResourceFile	xmiResourceFile
	) {
		super(xmiResourceFile);
		setImportBridge(importBridge);
		setExportBridge("MetaIntegrationXml");
		this.nativeFile = nativeFile;
		this.name = name;
		this.id = id;
	}

	@Override
	public void displayStartMessage() {
		MBI_TSFS.STS_IMPORTING_DOCUMENT.log(logger, name, id);
	}

	@Override
	public void prepareParameters() throws MIRException {

		addImportOption(MBI_TISF.BP_FILE.getParameterId(), nativeFile.getAbsolutePath());
		addImportOption(MBI_TISF.BP_DOCUMENT_NAME.getParameterId(), name);		
		addExportOption("File", xmiResource.getFile().getAbsolutePath());
	}

	@Override
	public void displayErrorMessage() {
		MBI_TSFS.ERR_IMPORTING_DOCUMENT.log(logger, exception, name, id);
	}

}
