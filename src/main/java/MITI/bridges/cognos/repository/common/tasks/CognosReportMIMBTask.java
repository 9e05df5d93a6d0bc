/*
 * Adds the report bridge's options to the shared task: the connections list file, the model name
 * and the miscellaneous text.
 */
package MITI.bridges.cognos.repository.common.tasks;

import MITI.bridges.cache.MIMBCacheResourceFile;
import MITI.messages.MIRModelBridge.BLIB;

import java.io.File;

/**
 * Imports a report, data set or dashboard: its bridge gets the connections of the content store,
 * the report's name as model name and the miscellaneous options of the repository import.
 */
public class CognosReportMIMBTask extends CognosMIMBTask
{
	private String connectionsFile;
	private String modelName;
	private String misc;

	public CognosReportMIMBTask(String searchPath, String bridgeId, String connectionsFile, File xmlFile,
		MIMBCacheResourceFile xmiResource, String modelName, String misc)
	{
		super(searchPath, bridgeId, xmlFile, xmiResource);
		this.connectionsFile = connectionsFile;
		this.modelName = modelName;
		this.misc = misc;
	}

	@Override
	protected void addImportOptions()
	{
		addImportOption(BLIB.BP_CONNECTIONS_LIST.getParameterId(), connectionsFile);
		addImportOption("Model Name", modelName);
		// A null misc text is sent as "" and other text is trimmed, while the connections file and
		// model name are passed as given, null included.
		addImportOption("Miscellaneous", misc == null ? "" : misc.trim());
	}
}
