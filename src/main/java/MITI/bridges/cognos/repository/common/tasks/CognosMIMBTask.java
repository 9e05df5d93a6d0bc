/*
 * Builds the parameters of one bridge run. prepareParameters sets the subclass's import bridge,
 * passes it the downloaded specification file and then the options from addImportOptions, and
 * finally sets the XML export into the model file. The model file comes from the cache resource
 * or, with the second constructor, from a file given directly.
 */
package MITI.bridges.cognos.repository.common.tasks;

import MITI.MIRException;
import MITI.bridges.cache.MIMBCacheResourceFile;
import MITI.bridges.concurrent.MIMBTask;
import MITI.messages.MIRModelBridge.BLIB;

import java.io.File;

/**
 * Imports one object of the content store with its bridge, from the specification downloaded
 * into a file, and exports the model into the cache's model file of the object.
 */
public abstract class CognosMIMBTask extends MIMBTask
{
	protected String searchPath;
	protected String bridgeId;
	protected File specificationFile;
	/**
	 * Taken from the cache resource at construction; it is null when there is no resource, until
	 * the second constructor sets it.
	 */
	private File xmiFile;

	protected CognosMIMBTask(String searchPath, String bridgeId, File specificationFile, MIMBCacheResourceFile xmiResource)
	{
		super(xmiResource);
		this.searchPath = searchPath;
		this.bridgeId = bridgeId;
		this.specificationFile = specificationFile;
		this.xmiFile = xmiResource == null ? null : xmiResource.getFile();
	}

	/**
	 * A task that writes the model into a file of its own instead of the cache.
	 */
	protected CognosMIMBTask(String searchPath, String bridgeId, File specificationFile, File xmiFile)
	{
		this(searchPath, bridgeId, specificationFile, (MIMBCacheResourceFile) null);
		// Must follow the this(...) call, which has just set xmiFile to null from the null
		// resource.
		this.xmiFile = xmiFile;
	}

	/**
	 * Adds the import options of the object's bridge.
	 */
	protected abstract void addImportOptions() throws MIRException;

	@Override
	public void prepareParameters() throws MIRException
	{
		setImportBridge(bridgeId);
		addImportOption("File", specificationFile.getAbsolutePath());
		addImportOptions();
		setExportBridge("MetaIntegrationXml");
		addExportOption("File", xmiFile.getAbsolutePath());
	}

	@Override
	public void displayStartMessage()
	{
		BLIB.DBG_DEBUG.log(logger, "Importing " + searchPath + " with " + bridgeId);
	}
}
