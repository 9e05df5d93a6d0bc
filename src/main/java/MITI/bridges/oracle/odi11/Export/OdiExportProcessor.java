/*
 * Exports a directory-structure model into an Oracle Data Integrator repository as one transaction
 * callback. doInTransaction first exports store models, then mappings. The constructor finds or
 * creates the export context and picks a free root model-folder name. exportStoreModels fills name
 * caches from the repository and runs a ModelExporter per store model; the exporter calls back
 * into getModel, getNewOdiLogicalSchema and addDataStore. It then persists the root folder, the
 * touched technologies, a new context and every collected model. exportMappings relies on
 * getOdiProject, which creates the single project and folder on first use.
 */
package MITI.bridges.oracle.odi11.Export;

import MITI.MIRException;
import MITI.bridges.oracle.odi.common.utils.BridgeUtils;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIROracleDataIntegrator11.MBE_ODI;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRDiDesignContent;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMixManager;
import MITI.sdk.util.ObjectCollector;

import java.util.Collection;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import oracle.odi.core.OdiInstance;
import oracle.odi.core.persistence.IOdiEntityManager;
import oracle.odi.core.persistence.transaction.ITransactionStatus;
import oracle.odi.core.persistence.transaction.support.ITransactionCallback;
import oracle.odi.domain.model.OdiDataStore;
import oracle.odi.domain.model.OdiModel;
import oracle.odi.domain.model.OdiModelFolder;
import oracle.odi.domain.model.OdiSubModel;
import oracle.odi.domain.model.finder.IOdiModelFinder;
import oracle.odi.domain.model.finder.IOdiModelFolderFinder;
import oracle.odi.domain.project.OdiFolder;
import oracle.odi.domain.project.OdiProject;
import oracle.odi.domain.project.finder.toplink.OdiProjectFinderImpl;
import oracle.odi.domain.topology.OdiContext;
import oracle.odi.domain.topology.OdiContextualSchemaMapping;
import oracle.odi.domain.topology.OdiDataServer;
import oracle.odi.domain.topology.OdiLogicalSchema;
import oracle.odi.domain.topology.OdiPhysicalSchema;
import oracle.odi.domain.topology.OdiTechnology;
import oracle.odi.domain.topology.finder.IOdiContextFinder;
import oracle.odi.domain.topology.finder.IOdiDataServerFinder;
import oracle.odi.domain.topology.finder.IOdiPhysicalSchemaFinder;
import oracle.odi.domain.topology.finder.IOdiTechnologyFinder;
import oracle.odi.domain.topology.finder.toplink.OdiLogicalSchemaFinderImpl;

public class OdiExportProcessor implements ITransactionCallback
{
	/**
	 * Shared with exporters through getStringValidator; code that derives names here uses its
	 * model, project, data-server and logical-schema rules.
	 */
	OdiStringValidator	stringValidator						= new OdiStringValidator();
	/**
	 * This flag is static, so it is shared by every instance. It is set to false when an
	 * exception reaches doInTransaction, and nothing here sets it back to true.
	 */
	public static boolean	IsSuccessfullyCompleted	= true;
	/**
	 * Set only by the constructor, and read at the end of exportStoreModels so that the context is
	 * persisted only when it did not already exist.
	 */
	boolean				isCreatedNewContext				= false;
	public final String	mirExportedModelDefaultName		= "MIR export";
	public final String	CONTEXT_CODE					= "MITI_GLOBAL";

	private final MIRDirectoryStructureModel _directoryStructureModel;
	private final MIRMixManager _xmiManager;
	private final OdiInstance _odiInstance;
	private final IOdiEntityManager _entityManager;
	private final OdiModelFolder _odiExportRoot;

	private OdiContext _context = null;
	private OdiProject project = null;
	private OdiFolder folder = null;

	/**
	 * Keyed by unique model code; getModel reuses an entry for a repeated code, and
	 * exportStoreModels persists every value at its end.
	 */
	Hashtable<String, OdiModel> exportedModelsHash = new Hashtable<String, OdiModel>();
	/**
	 * Filled by addDataStore and read by getDatastore; keyed by the source classifier instance.
	 */
	Hashtable<MIRClassifier, OdiDataStore> exportedDatastoresHash = new Hashtable<MIRClassifier, OdiDataStore>();

	/**
	 * Repository data servers by name. getNewOdiLogicalSchema adds the servers it creates, so a
	 * second call picks a different name.
	 */
	Hashtable<String, OdiDataServer> repositoryDataServersHash = new Hashtable<String, OdiDataServer>();
	Hashtable<String, OdiPhysicalSchema> repositoryPhysicalSchemasHash = new Hashtable<String, OdiPhysicalSchema>();
	Hashtable<String, OdiLogicalSchema> repositoryLogicalSchemasHash = new Hashtable<String, OdiLogicalSchema>();
	Hashtable<String, OdiProject> repositoryProjectsHash = new Hashtable<String, OdiProject>();
	/**
	 * Holds model codes, not names; only getOdiModelUniqueCodeFromRepository reads it.
	 */
	HashSet<String> repositoryModelsHash = new HashSet<String>();
	/**
	 * Technologies that got a new logical schema; exportStoreModels persists them.
	 */
	HashSet<OdiTechnology> modifiedTechnologiesHash = new HashSet<OdiTechnology>(5);

	public OdiExportProcessor(OdiInstance odiInstance, MIRMixManager xmiManager, MIRDirectoryStructureModel directoryStructureModel)
	{
		this._odiInstance = odiInstance;
		this._entityManager = odiInstance.getTransactionalEntityManager();
		this._xmiManager = xmiManager;
		this._directoryStructureModel = directoryStructureModel;
		// Looks up the context by the fixed code MITI_GLOBAL. When it is missing, a new context is
		// built here but persisted only later, in exportStoreModels.
		this._context = ((IOdiContextFinder) _entityManager.getFinder(OdiContext.class)).findByCode(CONTEXT_CODE);
		if (_context == null) {
			_context = new OdiContext(CONTEXT_CODE);
			isCreatedNewContext = true;
			BridgeUtils.debugMsg("Created a new Context " + CONTEXT_CODE);
		} else {
			BridgeUtils.debugMsg("Used existings Context " + CONTEXT_CODE);
		}

		// Queries the repository, so the instance must already be usable. If "MIR export" is
		// taken, the root becomes "MIR export_1", then "MIR export_2", and so on.
		String odiModelFolderUniqueName = getOdiModelFolderUniqueName(mirExportedModelDefaultName);
		_odiExportRoot = new OdiModelFolder(odiModelFolderUniqueName);
	}

	public OdiContext getExportODIContext()
	{
		return _context;
	}

	public IOdiEntityManager getODIEntityManager()
	{
		return _entityManager;
	}

	public OdiInstance getOdiInstance()
	{
		return _odiInstance;
	}

	public OdiStringValidator getStringValidator()
	{
		return stringValidator;
	}

	boolean isExported(MIRStoreModel model)
	{
		// Only design level 1 is skipped; every other level is exported.
		return model.getDesignLevel() != 1;
	}

	boolean isExported(MIRStoreContent content)
	{
		return true;
	}

	boolean isExportable(MIRDiDesignContent content)
	{
		return true;
	}

	boolean isExportable(MIRDiModel model)
	{
		return true;
	}

	private void exportStoreModels() throws Exception
	{
		// Every collected object is cast to MIRStoreContent below, so the collector's type filter
		// must yield only such contents.
		Set storeModels = new ObjectCollector(new short[] { 295 }).collect(_directoryStructureModel);

		// Fills the name caches before any model is exported, so the unique-name helpers see
		// existing repository entries; a later server with the same name replaces an earlier one.
		Collection<OdiDataServer> collection = ((IOdiDataServerFinder) _entityManager.getFinder(OdiDataServer.class)).findAll();
		for (Iterator<OdiDataServer> itr = collection.iterator(); itr.hasNext();) {
			OdiDataServer dataServer = itr.next();
			String dataServerName = dataServer.getName();
			repositoryDataServersHash.put(dataServerName, dataServer);
		}

		Collection<OdiPhysicalSchema> physicalSchemas = ((IOdiPhysicalSchemaFinder) _entityManager.getFinder(OdiPhysicalSchema.class)).findAll();
		for (Iterator<OdiPhysicalSchema> itr = physicalSchemas.iterator(); itr.hasNext();) {
			OdiPhysicalSchema odiPhysicalSchema = itr.next();
			String schemaName = odiPhysicalSchema.getName();
			repositoryPhysicalSchemasHash.put(schemaName, odiPhysicalSchema);
		}
		BridgeUtils.debugMsg("Added " + repositoryPhysicalSchemasHash.size() + " of Physical Schemas from Repository");

		Collection<OdiLogicalSchema> logicalSchemas = ((OdiLogicalSchemaFinderImpl) (Object) _entityManager.getFinder(OdiLogicalSchema.class)).findAll();
		for (Iterator<OdiLogicalSchema> itr = logicalSchemas.iterator(); itr.hasNext();) {
			OdiLogicalSchema odiLogicalSchema = itr.next();
			String schemaName = odiLogicalSchema.getName();
			repositoryLogicalSchemasHash.put(schemaName, odiLogicalSchema);
		}
		BridgeUtils.debugMsg("Added " + repositoryLogicalSchemasHash.size() + " of Logical Schemas from Repository");

		Collection<OdiProject> projects = ((OdiProjectFinderImpl) (Object) _entityManager.getFinder(OdiProject.class)).findAll();
		for (Iterator<OdiProject> itr = projects.iterator(); itr.hasNext();) {
			OdiProject odiProject = itr.next();
			// Projects are keyed by code, matching the code lookup in getOdiProject.
			String projectName = odiProject.getCode();
			repositoryProjectsHash.put(projectName, odiProject);
		}
		BridgeUtils.debugMsg("Added " + repositoryProjectsHash.size() + " of Projects from Repository");

		Collection<OdiModel> models = ((IOdiModelFinder) _entityManager.getFinder(OdiModel.class)).findAll();
		for (Iterator<OdiModel> itr = models.iterator(); itr.hasNext();) {
			OdiModel model = itr.next();
			String modelName = model.getCode();
			repositoryModelsHash.add(modelName);
		}
		BridgeUtils.debugMsg("Added " + repositoryModelsHash.size() + " of Models from Repository");

		for (Iterator itr = storeModels.iterator(); itr.hasNext();) {
			MIRStoreContent content = (MIRStoreContent) itr.next();
			if (!isExported(content))
				continue;

			MIRStoreModel model = (MIRStoreModel) content.getModel();
			if (model == null) {
				// Loads the model when the content does not hold it yet; unlike exportMappings,
				// the loaded model is not removed afterwards.
				model = (MIRStoreModel) _xmiManager.loadModel(content);
			}
			if (!isExported(model))
				continue;

			// A fresh exporter per model, given this processor so that it can reach the caches and
			// factory methods.
			ModelExporter exporter = new ModelExporter(this);
			exporter.export(model);
		}

		// save Root of model folder
		_odiExportRoot.setDescription(String.format("MIR Structure Model Name: %s\nDescription: %s\n", _directoryStructureModel.getName(), _directoryStructureModel.getDescription()));
		// The root folder is persisted first; models are attached to it and persisted one by one
		// further down.
		_entityManager.persist(_odiExportRoot);

		// save technologies 
		for (Iterator<OdiTechnology> iterator = modifiedTechnologiesHash.iterator(); iterator.hasNext();) {
			OdiTechnology odiTechnology = iterator.next();
			_entityManager.persist(odiTechnology);
		}

		// save context if new
		if (isCreatedNewContext)
			_entityManager.persist(_context);

		// save models
		Collection<OdiModel> values = exportedModelsHash.values();
		for (Iterator<OdiModel> itr = values.iterator(); itr.hasNext();) {
			OdiModel model = itr.next();
			// Sorting stores into Tables and Views submodels happens before persist so the
			// submodels are saved with the model.
			postProcessModel(model);
			_odiExportRoot.addModel(model);
			_entityManager.persist(model);
		}
	}

	private void exportMappings(final CustomFunctionsProcessor customFunctionsProcessor) throws Exception
	{
		// Each collected object is cast to MIRDiDesignContent, so the filter must yield only
		// design contents.
		Set designContents = new ObjectCollector(new short[] { 278 }).collect(_directoryStructureModel);

		for (Iterator itr = designContents.iterator(); itr.hasNext();) {
			MIRDiDesignContent content = (MIRDiDesignContent) itr.next();

			if (!isExportable(content))
				continue;

			// The project is created once, named after the first content's root model; later
			// contents reuse it together with its folder.
			project = getOdiProject(content);

			MIRDiModel model = (MIRDiModel) content.getModel();
			if (model == null) {
				model = (MIRDiModel) _xmiManager.loadModel(content);
			}

			try {
				if (!isExportable(model)) {
					content.removeModel();
					continue;
				}

				new MappingExporter(this).export(model, folder);
			} finally {
				// Removes the model on every path, including exceptions, so loaded mapping models
				// are not kept on their contents.
				content.removeModel();
			}
		}
		// if custom functions exist, add them to the root in the same project
		if (customFunctionsProcessor != null && folder != null) {
			customFunctionsProcessor.createProcedure("Business Rules", folder);
		}
	}

	@Override
	public Object doInTransaction(ITransactionStatus status)
	{
		// Store models are exported before mappings. A MIRException is logged as an export failure
		// and clears the flag. Any other exception is debug-logged, clears the flag and marks the
		// transaction for rollback. Null is always returned and nothing is rethrown.
		try {
			// export store models
			BridgeUtils.debugMsg("****************** Exporting StoreModels ******************");
			exportStoreModels();
			BridgeUtils.debugMsg("****************** Exporting Mappings ******************");
			BridgeUtils.debugMsg("Excel Business Rules exporting ...");
			exportMappings(null);
		} catch (MIRException ex) {
			// A MIRException is logged but does not mark the transaction for rollback.
			MBE_ODI.ERR_EXPORT_FAILED.log(ex.getMessage());
			IsSuccessfullyCompleted = false;
		} catch (Exception e) {
			BLIB.DBG_DEBUG.log(e, "Exception");
			IsSuccessfullyCompleted = false;
			// Any other exception marks the transaction rollback-only, so nothing from this run is
			// committed.
			status.setRollbackOnly();
		}
		return null;
	}

	public OdiDataStore getDatastore(MIRClassifier store)
	{
		// Returns null for a classifier that was never registered through addDataStore.
		return exportedDatastoresHash.get(store);
	}

	public void addDataStore(MIRClassifier mirStore, OdiDataStore odiStore)
	{
		exportedDatastoresHash.put(mirStore, odiStore);
	}

	void postProcessModel(OdiModel model)
	{
		// Stores are gathered in a first loop and moved in a second, so the global submodel's
		// store collection is not iterated while stores are added to submodels.
		Hashtable<OdiDataStore, OdiSubModel> preservedSubModel = new Hashtable<OdiDataStore, OdiSubModel>();

		OdiSubModel global = model.getGlobalSubModel();

		// collect target submodels for stores
		for (Iterator<OdiDataStore> itr = global.getDataStores().iterator(); itr.hasNext();) {
			OdiDataStore dataStore = itr.next();
			String name = "";
			OdiDataStore.DataStoreType type = dataStore.getDataStoreType();

			// Only TABLE and VIEW stores are moved; any other type leaves name empty and stays in
			// the global submodel.
			switch (type) {
			case TABLE:
				name = "Tables";
				break;
			case VIEW:
				name = "Views";
				break;
			default:
				break;
			}
			if (!BridgeUtils.isNullOrEmpty(name))
				preservedSubModel.put(dataStore, getSubModel(model, name));
		}

		// now add stores into submodels
		for (Iterator<Map.Entry<OdiDataStore, OdiSubModel>> itr = preservedSubModel.entrySet().iterator(); itr.hasNext();) {
			Map.Entry<OdiDataStore, OdiSubModel> entry = itr.next();
			OdiDataStore store = entry.getKey();
			OdiSubModel subModel = entry.getValue();
			subModel.addDataStore(store);
		}

	}

	private String getOdiModelUniqueCodeFromRepository(String name)
	{
		// A null or empty name becomes a random UUID.
		if (BridgeUtils.isNullOrEmpty(name))
			name = UUID.randomUUID().toString();

		int counter = 1;
		while (repositoryModelsHash.contains(name)) {
			String rawName = name;
			// Drops a trailing "_<digits>" suffix before re-indexing. Example: if SALES is taken,
			// it tries SALES_1; if that is taken too, SALES_2, never SALES_1_2. Each candidate
			// also passes through the model-code rule.
			rawName = rawName.replaceAll("_[0-9]+$", "");
			String indexedName = String.format("%s_%d", rawName, counter++);
			name = stringValidator.getValidString(stringValidator.odiModelCode, indexedName);
		}
		return name;
	}

	
	public String getOdiDataServerUniqueNameFromRepository(String name)
	{
		return OdiUniqueNamesManager.getOdiUniqueNameFromRepository(repositoryDataServersHash, name, stringValidator.odiDataServerName);
	}

	private String getOdiLogicalSchemaUniqueNameFromRepository(String name)
	{
		return OdiUniqueNamesManager.getOdiUniqueNameFromRepository(repositoryLogicalSchemasHash, name, stringValidator.odiLogicalSchemaName);
	}

	public String getOdiProjectUniqueCodeFromRepository(String name)
	{
		return OdiUniqueNamesManager.getOdiUniqueNameFromRepository(repositoryProjectsHash, name, stringValidator.odiProjectCode);
	}

	Hashtable<String, OdiModelFolder> repositoryModelsFolders = new Hashtable<String, OdiModelFolder>();

	private String getOdiModelFolderUniqueName(String name)
	{
		if (BridgeUtils.isNullOrEmpty(name))
			name = UUID.randomUUID().toString();

		// Checks the repository on each attempt instead of a cache. The folder name is not passed
		// through the string validator.
		Collection<OdiModelFolder> modelFolders = ((IOdiModelFolderFinder) _entityManager.getFinder(OdiModelFolder.class)).findByName(name);
		int counter = 1;
		while (modelFolders.size() > 0) {
			String rawName = name;
			rawName = rawName.replaceAll("_[0-9]+$", "");
			String indexedName = String.format("%s_%d", rawName, counter++);
			name = indexedName;
			modelFolders = ((IOdiModelFolderFinder) _entityManager.getFinder(OdiModelFolder.class)).findByName(name);
		}
		return name;
	}

	public OdiModel getModel(OdiLogicalSchema logicalSchema, String name, String preferredCode, String description)
	{
		// get unique code
		String code = getOdiModelUniqueCodeFromRepository(preferredCode);

		// A code already handed out returns the same model, and the new name, description and
		// schema are ignored.
		OdiModel model = exportedModelsHash.get(code);
		if (model == null) {
			model = new OdiModel(logicalSchema, name, code);
			model.setDescription(description);
			exportedModelsHash.put(code, model);
		}
		return model;
	}

	private OdiSubModel getSubModel(OdiModel model, String submodelName)
	{
		OdiSubModel subModel = null;

		// Matching ignores case, and the last match wins. A missing submodel is created with the
		// upper-cased name as its code, e.g. "Tables" gives TABLES.
		for (Iterator<OdiSubModel> itr = model.getSubModels().iterator(); itr.hasNext();) {
			OdiSubModel tmpModel = itr.next();
			if (tmpModel.getName().equalsIgnoreCase(submodelName))
				subModel = tmpModel;
		}
		if (subModel == null) {
			String code = submodelName.toUpperCase();
			subModel = new OdiSubModel(model, submodelName, code);
		}
		return subModel;
	}

	public OdiLogicalSchema getNewOdiLogicalSchema(String technologyCode)
	{
		// An unknown technology code aborts with IllegalStateException, which doInTransaction
		// treats as a rollback case.
		OdiTechnology technology = ((IOdiTechnologyFinder) _odiInstance.getTransactionalEntityManager().getFinder(OdiTechnology.class)).findByCode(technologyCode);
		if (technology == null) {
			throw new IllegalStateException("The technology code '" + technologyCode + "' was not found.");
		}
		// datasource
		String name;
		OdiDataServer dataServer;

		// For code ORACLE, the server is "ORACLE.MIR export", made unique against the cache and
		// then registered so the next call differs.
		name = technologyCode + "." + mirExportedModelDefaultName;
		name = getOdiDataServerUniqueNameFromRepository(name);
		dataServer = new OdiDataServer(technology, name);
		repositoryDataServersHash.put(name, dataServer);
		BridgeUtils.debugMsg("Created new DataServer '" + dataServer.getName() + "'");

		// physicalSchema
		String schemaName = mirExportedModelDefaultName;
		OdiPhysicalSchema physicalSchema = new OdiPhysicalSchema(dataServer);
		physicalSchema.setSchemaName(schemaName);
		BridgeUtils.debugMsg("Created new PhysicalSchema '" + physicalSchema.getName() + "'");

		// logicalSchema
		name = mirExportedModelDefaultName;
		String logicalSchemaName = getOdiLogicalSchemaUniqueNameFromRepository(name);
		OdiLogicalSchema logicalSchema = new OdiLogicalSchema(technology, logicalSchemaName);
		repositoryLogicalSchemasHash.put(logicalSchemaName, logicalSchema);
		BridgeUtils.debugMsg("Created new LogicalSchema '" + logicalSchema.getName() + "'");

		// Constructing the mapping is the effect: it links the new logical and physical schemas
		// under the export context.
		new OdiContextualSchemaMapping(_context, logicalSchema, physicalSchema);
		BridgeUtils.debugMsg("Created new ContextualSchemaMapping for '" + logicalSchema + "' and for '" + physicalSchema + "'");

		// Records the technology so that exportStoreModels persists it after the models are built.
		if (!modifiedTechnologiesHash.contains(technology))
			modifiedTechnologiesHash.add(technology);

		return logicalSchema;

	}

	public OdiProject getOdiProject(MIRObject content)
	{
		// Project and folder are created together on the first call only.
		if (project != null) {
			return project;
		}
		// create new project

		String name = "MITI export - " + BridgeUtils.getObjectPhysicalName(content.getRootModel());
		// One text is validated twice: once under the project-name rule and once under the code
		// rule. The code is only re-indexed when a repository project already uses it.
		String projectName = stringValidator.getValidString(stringValidator.odiProjectName, name);
		String code = stringValidator.getValidString(stringValidator.odiProjectCode, name);
		if (repositoryProjectsHash.get(code) != null) {
			code = getOdiProjectUniqueCodeFromRepository(code);
		}
		project = new OdiProject(projectName, code);
		folder = new OdiFolder(project, "First Folder");
		// The project is persisted at once, unlike models, which wait until the end of
		// exportStoreModels.
		_entityManager.persist(project);
		return project;
	}

}
