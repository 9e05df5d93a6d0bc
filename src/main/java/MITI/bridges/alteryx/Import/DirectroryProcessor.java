/*
 * Turns every Alteryx workflow file of one folder into a data integration model and saves it as
 * content of a directory structure. execute checks the folder and takes the matching files in
 * sorted order. For each file it has a WorkflowProcessor build the model, stamps the model with
 * the bridge's metadata origin and the file name, and hangs it under a new design content in the
 * directory structure. That content is then saved as a partial model, and the directory structure
 * itself is saved once, after every content is in it.
 */
package MITI.bridges.alteryx.Import;

import MITI.MIRException;
import MITI.bridges.javabridge.JavaBridge;
import MITI.messages.MIRAlteryxRepository.MBI_ARYXREPO;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDiDesignContent;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.util.Arrays;

/**
 * Imports the Alteryx Designer workflows (.yxmd), macros (.yxmc) and analytic apps (.yxwz) of a
 * folder: each becomes a data integration model, the content of the directory structure that the
 * folder stands for.
 */
public class DirectroryProcessor
{
	private final JavaBridge bridge;
	private final MIRDirectoryStructureModel directoryStructure;
	private final MIRMixManager manager;
	private final File folder;
	private final String miscellaneous;

	public DirectroryProcessor(JavaBridge bridge, MIRDirectoryStructureModel directoryStructure, MIRMixManager manager, File folder, String miscellaneous)
	{
		this.bridge = bridge;
		this.directoryStructure = directoryStructure;
		this.manager = manager;
		this.folder = folder;
		this.miscellaneous = miscellaneous;
	}

	private static boolean isWorkflow(File file)
	{
		String name = file.getName().toLowerCase();
		// The extension is matched case-insensitively, so Sales.YXMD counts; a directory named
		// like a workflow is left out by isFile.
		return file.isFile() && (name.endsWith(".yxmd") || name.endsWith(".yxmc") || name.endsWith(".yxwz"));
	}

	/**
	 * A workflow that cannot be read is logged and left out; the others are imported.
	 */
	public MIRDirectoryStructureModel execute() throws MIRException
	{
		if (!folder.isDirectory())
			throw new MIRException(MBI_ARYXREPO.LOAD_DIR_NOT_FOUND.getMessage(folder.getPath()));
		File[] files = folder.listFiles(DirectroryProcessor::isWorkflow);
		// Sorting by path keeps the import and log order the same from run to run.
		Arrays.sort(files);
		for (File file : files)
		{
			MBI_ARYXREPO.IMPORTING_WORKFLOW.log(file.getName());
			MIRDiModel model;
			try
			{
				model = new WorkflowProcessor(file).run();
			}
			catch (MIRException e)
			{
				MBI_ARYXREPO.WORKFLOW_IMPORT_ERROR.log(MIRLogger.getLogger(), e, file.getName(), e.getMessage());
				// A workflow that failed gets no content in the directory structure.
				continue;
			}
			model.addMetadataOrigin(bridge.generateMetadataOrigin());
			model.getMetadataOrigin().setSource(file.getName());
			MIRDiDesignContent content = new MIRDiDesignContent();
			content.setName(file.getName());
			content.setNativeId(file.getName());
			content.setNativeType("Workflow");
			content.setLastModificationTime(new MIRDate(file.lastModified()));
			directoryStructure.addFolderContentUniqueName(content);
			content.addModel(model);
			manager.savePartialModel(content);
		}
		// Saved after the loop so it holds every content added above.
		manager.saveDirectoryStructure(directoryStructure);
		return directoryStructure;
	}
}
