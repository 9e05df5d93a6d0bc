package MITI.bridges.Talend.Import;

import MITI.bridges.Talend.Import.Processor.ETLProcessor2;
import MITI.bridges.Talend.Import.Processor.RepositoryContextImport;
import MITI.sdk.MIRDirectoryStructureModel;

/**
 * 
 * Talend model loader
 * Coordinate Talend import
 *
 */
public class TalendModelLoaderEx 
{
	ImportOptions _options;
	/**
	 * Constructor
	 * 
	 * @param options - the import options
	 */
	public TalendModelLoaderEx(ImportOptions options)
	{
		_options = options;
	}

	public RepositoryContextImport contextImport = null;
	/**
	 * 
	 * Scan the Talend project to build the model directory for browsing.
	 * 
	 * @return the ETL model directory
	 */
	public MIRDirectoryStructureModel browse()
	{
		ProjectStructure projectStruct = getProjectStructure();
		MIRDirectoryStructureModel result = projectStruct.getDirectoryStructureForBrowse();
		return result;
	}

	/**
	 * Import the models and connections of the Talend project.
	 */
	public void importModel()
	{
		// Analyze folder structure
		ProjectStructure projectStruct = getProjectStructure();
		// contextImport stays null until importModel runs; browse never sets it.
		contextImport = new RepositoryContextImport(projectStruct);
		
		// Import model
		ETLProcessor2 etlProcessor = new ETLProcessor2(_options, projectStruct);
		// Models are processed before connections, both over the same freshly loaded project
		// structure.
		etlProcessor.processModels(projectStruct);
		etlProcessor.processConnection(projectStruct);
	}
	/**
	 * Load the structure of the project folder
	 * @return project structure
	 */
	private ProjectStructure getProjectStructure() {
		// Each call reloads the structure from the project folder, so browse and importModel each
		// scan it again.
		ProjectStructure structure = new ProjectStructure();
		
		// Load structure
		structure.LoadStructure(_options.getProjectFolder());
		return structure;
	}
}
