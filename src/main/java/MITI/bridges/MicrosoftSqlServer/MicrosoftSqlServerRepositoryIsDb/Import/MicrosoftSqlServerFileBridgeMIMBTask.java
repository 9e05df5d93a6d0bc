/*
 * Runs as a Task: internalCall builds one option set for the file import and runs that import
 * through JavaBridgeExec. It returns true on success. On a MIRException it returns false after
 * storing the exception and logging its message.
 */
package MITI.bridges.MicrosoftSqlServer.MicrosoftSqlServerRepositoryIsDb.Import;

import MITI.MIRException;
import MITI.bridges.MicrosoftSqlServerIs.Import.MicrosoftSqlServerIsImport;
import MITI.bridges.concurrent.Task;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridgeinterface.JavaBridgeExec;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.messages.MIRMicrosoftSqlServerIs.MBC_SSISDX;
import MITI.messages.MIRMicrosoftSqlServerRepositoryIsDb.MBC_SSRISDB;
import MITI.sdk.mix.MIRMixManager;

import java.io.File;

/**
 * Imports the packages the catalog import exported to a file with the Integration Services file
 * import (MicrosoftSqlServerIsImport, which has no bridge id of its own), in this process, into the
 * multi-model folder of the catalog import. The variable values file and the miscellaneous options
 * of the catalog import are handed on.
 */
public class MicrosoftSqlServerFileBridgeMIMBTask extends Task
{
	/**
	 * The fields are set once in the constructor, so the task can be built first and run later.
	 */
	private final String packagesFile;
	private final String outputDirectory;
	private final BridgeOptions options;

	public MicrosoftSqlServerFileBridgeMIMBTask(String packagesFile, String outputDirectory, BridgeOptions options)
	{
		this.packagesFile = packagesFile;
		this.outputDirectory = outputDirectory;
		this.options = options;
	}

	@Override
	protected Boolean internalCall()
	{
		try
		{
			MimbOptions importOptions = new MimbOptions();
			// Each option pairs a parameter id of the file import with a value; the two values
			// below come from the catalog import's own options.
			importOptions.addOption(MBC_SSISDX.BP_FILE_I.getParameterId(), packagesFile, "");
			importOptions.addOption(MBC_SSISDX.BP_VARIABLE_VALUES_FILE.getParameterId(), options.getValue(MBC_SSRISDB.BP_VARIABLE_VALUES_FILE), "");
			importOptions.addOption(MBC_SSISDX.BP_MISCELLANEOUS.getParameterId(), options.getValue(MBC_SSRISDB.BP_MISCELLANEOUS), "");
			new JavaBridgeExec(logger, MicrosoftSqlServerIsImport.class.getName(), null, null)
				.javaImport(MIRMixManager.getMultiModelFile(new File(outputDirectory)), importOptions, null);
			return true;
		}
		catch (MIRException e)
		{
			// Only MIRException is caught; any other exception leaves internalCall unhandled here.
			exception = e;
			MBC_SSISDX.ERROR_MSG.log(logger, e.getMessage());
			return false;
		}
	}
}
