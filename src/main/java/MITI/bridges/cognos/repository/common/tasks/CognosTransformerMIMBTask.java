/*
 * Runs a Transformer model through the shared task with the model file itself as the specification
 * file and its absolute path as the search path shown in the start message. The configuration file
 * option is sent only when one is given; an empty string still counts as given.
 */
package MITI.bridges.cognos.repository.common.tasks;

import MITI.messages.MIRCognosRepositoryCommon.MBI_COGNR;

import java.io.File;

/**
 * Imports a Transformer model file with its bridge, which gets the Transformer configuration
 * file, into the model file of its content.
 */
public class CognosTransformerMIMBTask extends CognosMIMBTask
{
	private String configFile;

	public CognosTransformerMIMBTask(File modelFile, String bridgeId, String configFile, File xmiFile)
	{
		super(modelFile.getAbsolutePath(), bridgeId, modelFile, xmiFile);
		this.configFile = configFile;
	}

	@Override
	protected void addImportOptions()
	{
		if (configFile != null)
			addImportOption(MBI_COGNR.BP_TRANSFORMER_CONFIG_FILE.getParameterId(), configFile);
	}
}
