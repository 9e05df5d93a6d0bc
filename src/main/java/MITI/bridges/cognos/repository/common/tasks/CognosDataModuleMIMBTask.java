/*
 * Runs the import of one data module like other Cognos tasks, adding only the connections file as
 * a bridge option.
 */
package MITI.bridges.cognos.repository.common.tasks;

import MITI.bridges.cache.MIMBCacheResourceFile;
import MITI.messages.MIRModelBridge.BLIB;

import java.io.File;

/**
 * Imports a data module, whose bridge gets the connections of the content store.
 */
public class CognosDataModuleMIMBTask extends CognosMIMBTask
{
	private String connectionsFile;

	public CognosDataModuleMIMBTask(String searchPath, String bridgeId, String connectionsFile, File xmlFile,
		MIMBCacheResourceFile xmiResource)
	{
		super(searchPath, bridgeId, xmlFile, xmiResource);
		this.connectionsFile = connectionsFile;
	}

	@Override
	protected void addImportOptions()
	{
		// The connections file is passed as the value of the bridge's connections list parameter.
		addImportOption(BLIB.BP_CONNECTIONS_LIST.getParameterId(), connectionsFile);
	}
}
