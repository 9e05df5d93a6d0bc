/*
 * Fills in a MIMB request: the PowerCenter import reads the exported XML with the variables folder
 * and the miscellaneous options, and the multi-model XML export writes into the folder holding the
 * target file. The short constructor passes the repository import's own miscellaneous string to
 * the file bridge.
 */
package MITI.bridges.Informatica.PowerCenterRepository.Import;

import MITI.MIRException;
import MITI.bridges.concurrent.MIMBTask;
import MITI.messages.MIRInformaticaPowerCenter.MBI_IPC;

import java.io.File;

/**
 * Imports the XML a pmrep export wrote with the Informatica PowerCenter file bridge, and writes
 * the multi-model it gives to the folder of the repository import's model, in a MIMB request of
 * its own.
 */
public class InformaticaFileBridgeMIMBTask extends MIMBTask
{
	private final String imvSourceFile;
	private final String imvTargetFile;
	private final Environment imvEnvironment;
	private final String imvMiscellaneous;

	public InformaticaFileBridgeMIMBTask(String sourceFile, String targetFile, Environment environment)
	{
		this(sourceFile, targetFile, environment, environment.getMiscelleniousString());
	}

	/**
	 * @param sourceFile the exported XML file
	 * @param targetFile the multi-model file of the repository import
	 * @param miscellaneous the miscellaneous options of the file bridge
	 */
	public InformaticaFileBridgeMIMBTask(String sourceFile, String targetFile, Environment environment, String miscellaneous)
	{
		super(null);
		imvSourceFile = sourceFile;
		imvTargetFile = targetFile;
		imvEnvironment = environment;
		imvMiscellaneous = miscellaneous;
	}

	@Override
	public void prepareParameters() throws MIRException
	{
		setImportBridge("InformaticaPowerCenter");
		addImportOption(MBI_IPC.BP_FILE.getParameterId(), imvSourceFile);
		addImportOption(MBI_IPC.BP_VARIABLE_VALUES_DIR.getParameterId(), imvEnvironment.getVariablesFile());
		addImportOption(MBI_IPC.BP_MISCELLANEOUS.getParameterId(), imvMiscellaneous);
		setExportBridge("MetaIntegrationMultiModelXml");
		// Taken from the absolute path so that a bare file name still has a parent: model.xml run
		// in /work gives /work, where getParent of the relative name would give null.
		addExportOption("Directory", new File(imvTargetFile).getAbsoluteFile().getParent());
	}
}
