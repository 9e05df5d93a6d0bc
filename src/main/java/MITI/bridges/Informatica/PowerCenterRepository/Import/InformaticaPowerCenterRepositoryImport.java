/*
 * Serves three entry points, each of which starts with a fresh Environment built from the bridge
 * options. run exports the repository and imports it into the multi-model file, test checks the
 * connection by listing the folders, and browse lists folders or objects.
 */
package MITI.bridges.Informatica.PowerCenterRepository.Import;

import MITI.MIRException;
import MITI.bridges.javabridge.Browse;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.javabridge.MultiModelImport;
import MITI.messages.MIRInformaticaPowerCenterRepository.MBI_IPCR;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

/**
 * The Informatica PowerCenter repository import, which the repository bridge interface runs by
 * name. pmrep lists the folders and objects of the repository and exports those of the repository
 * subset as XML, which the PowerCenter import turns into the model: a MIMB request of its own
 * runs the file bridge, or, with -if (folder by folder), the import is made here, -mt running the
 * imports of the folders in parallel with the exports. -s saves the exported XML to the file (or,
 * folder by folder, to the folder) given instead of importing it.
 */
public class InformaticaPowerCenterRepositoryImport extends JavaBridge implements MultiModelImport, ModelTest, Browse
{
	@Override
	public MIRDirectoryStructureModel run(BridgeOptions options, MIRMixManager manager) throws MIRException
	{
		Environment environment = Environment.initialize(options, MIRLogger.getLogger());
		Util.FileHelper targetFile = new Util.FileHelper(manager.getMultiModelFile());
		// Empty when -s is not given, in which case the export is imported rather than saved.
		String exportSource = environment.getMiscellaneous("-s", "");
		// A false result ends the import with an error that names the repository.
		if (!PmRepXmlExport.importInformaticaPowerCenterXml(environment, targetFile, exportSource))
			throw new MIRException(MBI_IPCR.EX_FAILED_TO_IMPORT_REPOSITORY.getMessage(environment.getRepositoryName()));
		// No multi-model file after a successful export means the XML was only saved. An empty
		// directory structure named after the repository is returned so the caller still gets a
		// model.
		if (!targetFile.isFile())
		{
			// the export was only saved
			MIRDirectoryStructureModel model = new MIRDirectoryStructureModel();
			model.setName(environment.getRepositoryName());
			return model;
		}
		return manager.loadDirectoryStructure();
	}

	/** Connects to the repository and lists its folders. */
	@Override
	public boolean test(BridgeOptions options) throws MIRException
	{
		Environment environment = Environment.initialize(options, MIRLogger.getLogger());
		// test returns true whenever getFolderList returns; a failure surfaces only as a thrown
		// exception.
		PmRepImport.getFolderList(environment);
		return true;
	}

	/** The folders of the repository, or with a name given its objects. */
	@Override
	public MIRDirectoryStructureModel browse(String objectName, BridgeOptions options) throws MIRException
	{
		Environment environment = Environment.initialize(options, MIRLogger.getLogger());
		// A null or empty name gives the folder list, and any other name selects the object
		// listing.
		return objectName == null || objectName.isEmpty() ? PmRepImport.importFolderList(environment) : PmRepImport.importObjectList(environment);
	}
}
