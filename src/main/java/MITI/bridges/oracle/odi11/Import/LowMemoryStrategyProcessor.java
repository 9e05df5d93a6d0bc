/*
 * Imports a chosen subset of an ODI repository into a directory structure of MIR models, one
 * category at a time and in a fixed order: topology, contexts, model folders, models, parameters,
 * interfaces, packages, scenarios and load plans, followed by pruning empty folders and a
 * post-processing pass. The RepositorySubset supplies the ids to import and decides which
 * datastores, schemas and contexts count as used, while the DirectoryProcessor creates the folders
 * and contents. When incremental import is enabled, most categories ask a CacheManager first and
 * take existing content instead of importing again. The class also listens to the subset's
 * executable-created events and registers caller-to-callee execution links with the context
 * evaluator. It keeps maps of physical schema names and executable contents, and one static
 * OdiInstance shared with its static lookup helpers.
 */
package MITI.bridges.oracle.odi11.Import;

import MITI.EtlBridgeLib.parameterProcessor.MIRPredefinedParameterFinder;
import MITI.MIRException;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.oracle.odi.Import.AbstractMetadataImporter;
import MITI.bridges.oracle.odi.Import.ExecutableContentProcessor;
import MITI.bridges.oracle.odi.Import.ITransformation;
import MITI.bridges.oracle.odi.Import.ProgressNotifier;
import MITI.bridges.oracle.odi.Import.cache.CacheManager;
import MITI.bridges.oracle.odi.Import.cache.ModelCacheManager;
import MITI.bridges.oracle.odi.common.AbstractDirectoryProcessor;
import MITI.bridges.oracle.odi.common.utils.BridgeUtils;
import MITI.bridges.oracle.odi.subset.ForeignKey;
import MITI.bridges.oracle.odi11.Import.cache.CacheableObject;
import MITI.bridges.oracle.odi11.Import.subset.IExecutableCreatedEvent;
import MITI.bridges.oracle.odi11.Import.subset.RepositorySubset;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIROracleDataIntegrator11.MBI_ODI;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDiDesignContent;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.MIRSqlQuery;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRTransformation;
import MITI.sdk.util.ObjectCollector;
import MITI.util.log.MIRLogger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;

import oracle.odi.core.OdiInstance;
import oracle.odi.core.persistence.IOdiEntityManager;
import oracle.odi.domain.model.OdiDataStore;
import oracle.odi.domain.model.OdiGlobalSubModel;
import oracle.odi.domain.model.OdiModel;
import oracle.odi.domain.model.OdiModelFolder;
import oracle.odi.domain.model.OdiSubModel;
import oracle.odi.domain.project.OdiInterface;
import oracle.odi.domain.project.OdiPackage;
import oracle.odi.domain.project.OdiProject;
import oracle.odi.domain.project.OdiUserFunction;
import oracle.odi.domain.project.OdiUserFunctionImpl;
import oracle.odi.domain.project.OdiUserProcedure;
import oracle.odi.domain.project.Step;
import oracle.odi.domain.project.finder.IOdiUserFunctionFinder;
import oracle.odi.domain.runtime.loadplan.OdiLoadPlan;
import oracle.odi.domain.runtime.loadplan.OdiLoadPlanStep;
import oracle.odi.domain.runtime.scenario.OdiScenario;
import oracle.odi.domain.runtime.scenario.finder.IOdiScenarioFinder;
import oracle.odi.domain.support.AbstractRepositoryEntity;
import oracle.odi.domain.topology.OdiContext;
import oracle.odi.domain.topology.OdiLogicalSchema;
import oracle.odi.domain.topology.OdiPhysicalSchema;

public class LowMemoryStrategyProcessor extends AbstractMetadataImporter implements ProgressNotifier.IProgressNotifier, IExecutableCreatedEvent {
    /**
     * Source of every id list and of the "is used" checks; the constructor subscribes this
     * processor to its executable-created events.
     */
    private RepositorySubset rs;
    /**
     * Builds all folders and contents. It is shared with the ExecutableContentProcessor and
     * exposed to the per-category processors through getDirectoryProcessor.
     */
    private DirectoryProcessor dp;
    /**
     * Static, so every instance and the static isXxxSource helpers reuse one repository
     * connection; getOdiInstance creates it on first use.
     */
    private static OdiInstance odiInstance;
    /**
     * Execution contents keyed by the unique id that AbstractEntityProcessor.buildUniqueId builds
     * for the repository entity. It is filled by registerExecutableId and read by
     * getExecutableDesignContent.
     */
    private HashMap<String, MIRDiDesignContent> executableItems;
    /**
     * Maps both a scenario's content and its source content to the source's object type;
     * registerScenarioSourceInfo writes both keys.
     */
    private HashMap<MIRDiDesignContent, OdiObjectType> scenarioSourceInfo;
    /**
     * True only when the incremental-import option is "true". It is passed to every CacheManager
     * created here, which then decides whether cached content may be reused.
     */
    private boolean useCache;
    /**
     * Creates the load plan, scenario, package and mapping contents used by the execution event
     * handlers below.
     */
    ExecutableContentProcessor cp;

    public LowMemoryStrategyProcessor(RepositorySubset rs, DirectoryProcessor dp, BridgeOptions bo) throws MIRException { 
    	this.executableItems = new HashMap<String, MIRDiDesignContent>();
    	this.scenarioSourceInfo = new HashMap<MIRDiDesignContent, AbstractMetadataImporter.OdiObjectType>();
    	this.useCache = false;
    	this.cp = null;

        this.rs = rs;
        this.dp = dp;
        rs.subscribeToExecutableCreatedEvent(this);
        LowMemoryStrategyProcessor.odiInstance = getOdiInstance();
        // The comparison is case-insensitive and null-tolerant, so "TRUE" enables caching, while a
        // missing option or any other text leaves it off.
        this.useCache = "true".equalsIgnoreCase(bo.getValue(BLIB.BP_INCREMENTAL_IMPORT, false));
        this.cp = new ExecutableContentProcessor(dp, MITI.bridges.oracle.odi.common.AbstractEntityProcessor.idGenerator);
        // Sets the static cache environment before any CacheManager is built in the import
        // methods.
        CacheManager.setMIRCacheEnv(MIROracleDataIntegratorImport.mixManager, MIROracleDataIntegratorImport.cache);
    }
    
    /**
     * Lazily creates the shared instance on the first call and returns the same object afterwards.
     * The constructor calls it too, so it is set before run() uses the field directly.
     */
    public static OdiInstance getOdiInstance() throws MIRException {
    	if (LowMemoryStrategyProcessor.odiInstance == null) {
    		LowMemoryStrategyProcessor.odiInstance = MIROracleDataIntegratorImport.createOdiInstance();
    	}
    	return LowMemoryStrategyProcessor.odiInstance;
    }
    
    /**
     * Physical schema name keyed by "<contextId>_<logicalSchemaName>", filled while contexts are
     * imported and read through getPhysicalSchema.
     */
    private HashMap<String, String> physicalSchemes = new HashMap<String, String>();
    /**
     * Counts logical schema and context pairs that have no physical schema, one per pair logged by
     * importContexts.
     */
    private int wrongContextMappingsCount = 0;
    /**
     * Folder contents created for each valid context mapping; the whole list is handed to the
     * post-processor.
     */
    List<MIRFolderContent> contexts = new ArrayList<MIRFolderContent>();

    /**
     * Runs the full import. The order matters: contexts register physical schemas, model import
     * fills datastoresPhysicalNames, and both are handed to the post-processor at the end.
     */
    public void run() throws MIRException {
        // The default context id is built from the "CX" prefix and the subset's context id, so the
        // context evaluator has a fallback before any execution is registered.
        this.contextEvaluator.setDefaultContext(MITI.bridges.oracle.odi.common.AbstractEntityProcessor.idGenerator.buildIdWithPrefix("CX", this.rs.getContextId()));
        
        // Topology comes first so that context import, which only walks the same used logical
        // schemas, has its schemas already in the directory.
        this.importPhysicalArchitecture();
        this.importLogicalArchitecture();
        
        MBI_ODI.MSG_IMPORTING_CONTEXTS.log();
        this.importContexts();
        if (this.wrongContextMappingsCount > 0);
        
        MBI_ODI.MSG_IMPORTING_MODELS_FOLDERS.log();
        this.importModelsFolders();
        
        MBI_ODI.MSG_IMPORTING_MODELS.log();
        // Besides creating store models, this fills datastoresPhysicalNames through the
        // ModelProcessor; the debug line below reports its size.
        this.importModelsById();
        BLIB.DBG_DEBUG.log(String.format("Initialized %d datastore identifiers", this.datastoresPhysicalNames.size()));
        
        // Parameters are imported before interfaces, because attachParametersModel later asks the
        // directory processor for each project's parameter content.
        this.importParameters();
        
        MBI_ODI.MSG_IMPORTING_INTERFACES.log();
        this.importInterfacesById();
        
        MBI_ODI.MSG_IMPORTING_PACKAGES.log();
        this.importPackagesById();
        
        MBI_ODI.MSG_IMPORTING_SCENARIOS.log();
        // Scenarios come after interfaces and packages because each scenario's executed design is
        // resolved through the context evaluator, which the earlier imports and event handlers
        // feed.
        this.importScenarios();
        
        MBI_ODI.MSG_IMPORTING_LOADPLANS.log();
        this.importLoadPlans();
        
        // Pruning runs before postProcess, so the saved directory structure and the post-processor
        // see only non-empty folders.
        this.removeEmptyDirectoryItems();
        this.postProcess();
    }
    
    /**
     * Debug helper that logs the path of every collected content with bracketed segments stripped,
     * and with save set also loads and unloads each model. For example, "/A[Folder]/B[Model]" logs
     * as "/A/B". A load failure is logged and the loop goes on.
     */
    void testContents(boolean save) {
        BLIB.DBG_DEBUG.log("********* START:testContents *********");
        ObjectCollector oc = new ObjectCollector(new short[] { 159 });
        oc.collect(this.dp.getDirectoryStructure());
        for (final MIRContent content : (Set<MIRContent>) (Set) oc.getObjects()) {
            BLIB.DBG_DEBUG.log(content.getPath().replaceAll("\\[[^\\[]*\\]", ""));
            if (save) {
                try {
                    AbstractDirectoryProcessor.unloadModel(MIROracleDataIntegratorImport.mixManager.loadModel(content), true);
                }
                catch (MIRException e) {
                    BLIB.DBG_DEBUG.log(e, "Exception");
                }
            }
        }
        BLIB.DBG_DEBUG.log("********* STOP:testContents *********");
    }

    /**
     * Saves the directory structure, runs the ETL post-processor with the parameter finders, then
     * stamps any content that lacks times or a model key. Each step's failure is only logged or
     * printed, so the later steps still run.
     */
    private void postProcess() {
        try {
            MIROracleDataIntegratorImport.mixManager.saveDirectoryStructure(this.dp.getDirectoryStructure());
        }
        catch (MIRException e1) {
            e1.printStackTrace();
        }
        List finderList = new ArrayList();
        // The first finder recognises only the predefined SESSSTARTTIME parameter.
        final MIRPredefinedParameterFinder finder = new MIRPredefinedParameterFinder(false);
        finder.addParameter("SESSSTARTTIME");
        finderList.add(finder);
        // Two ODI11ParameterFinder instances, one for '#' and one for ':'. Each gets a character
        // set that starts with its own symbol followed by + - * / | and space.
        finderList.add(new ODI11ParameterFinder(this, "#", "", "#+-*/| "));
        finderList.add(new ODI11ParameterFinder(this, ":", "", ":+-*/| "));
        // Receives the context contents, the context evaluator and the datastore physical-name map
        // collected during run().
        ODI11PostProcessor pp = new ODI11PostProcessor(MIRLogger.getLogger(), MIROracleDataIntegratorImport.mixManager, finderList, 15, this.dp.getDirectoryStructure(), this.contexts, this.contextEvaluator, this.datastoresPhysicalNames);
        try {
            pp.execute();
        }
        catch (MIRException e2) {
            BLIB.DBG_DEBUG.log("ETL post-processor failed.");
            BLIB.DBG_DEBUG.log(e2, "Exception");
        }
        ObjectCollector oc = new ObjectCollector(new short[] { 159 });
        oc.collect(this.getDirectoryProcessor().getDirectoryStructure());
        // One date is taken for the whole loop, so every content stamped in this pass gets the
        // same creation time, modification time and model-key text.
        MIRDate date = MIRDate.getCurrentDate();
        for (MIRContent content : (Set<MIRContent>) (Set) oc.getObjects()) {
            if (content.getLastModificationTime() == null) {
                content.setLastModificationTime(date);
            }
            if (content.getCreationTime() == null) {
                content.setCreationTime(date);
            }
            // A null or empty model key is replaced by the date's string form.
            if (BridgeUtils.isNullOrEmpty(content.getModelKey())) {
                content.setModelKey(date.toString());
            }
        }
    }

    /**
     * For each repository project whose id is in the subset, imports variables and then sequences.
     * A cached project instead takes its existing content from the variables processor. A null
     * entity manager skips the step silently.
     */
    private void importParameters() throws MIRException {
        final IOdiEntityManager em = LowMemoryStrategyProcessor.odiInstance.createEntityManager();
        if (em != null) {
            final Collection<OdiProject> odiprjects = em.findAll(OdiProject.class);
            final Collection allowedProjectIds = this.rs.getProjects();
            for (OdiProject prj : odiprjects) {
                // The id is boxed as a Long for the lookup, so the subset's project collection
                // must hold Long values to match.
                if (allowedProjectIds.contains(prj.getProjectId().longValue())) {
                    final VariablesProcessor p = new VariablesProcessor(this, prj);
                    final SequencesProcessor p2 = new SequencesProcessor(this, prj);
                    final CacheManager cm = new CacheManager("variable", this.useCache);
                    MIRContent c = null;
                    try {
                        if (cm.isObjectInCache(new CacheableObject(prj))) {
                            c = p.getContent(prj);
                        }
                        else {
                            c = p.importParameters(em);
                            c = p2.importParameters(em);
                        }
                    }
                    finally {
                        // Runs even when an import throws, so the cache is refreshed with whatever
                        // content was reached; this may be null.
                        cm.refreshCache(c, true);
                    }
                }
            }
        }
    }

    void removeEmptyDirectoryItems() throws MIRException {
        // Repeats until no folder is removed, or the removed count stays unchanged for more than ten rounds
        int cnt = 0;
        int sizeBefore = 0;
        do {
            int removed = this.removeEmptyFolders(this.dp.getDirectoryStructure());
            // The counter only advances when this round removed as many folders as the last. For
            // example, removals of 3, 1 and 0 end the loop after the third round because
            // sizeBefore becomes 0, while an endless run of 2, 2, 2... returns on the twelfth
            // equal round.
            if (sizeBefore == removed && cnt++ > 10) {
                return;
            }
            sizeBefore = removed;
        } while (sizeBefore > 0);
    }

    /**
     * Returns how many folders were deleted in one pass; the caller repeats while this is
     * positive.
     */
    int removeEmptyFolders(final MIRDirectoryStructureModel dsm) throws MIRException {
        final ObjectCollector oc = new ObjectCollector(new short[] { 157 });
        dsm.depthTraversal(oc);
        final List<MIRFolder> lst = new ArrayList<MIRFolder>();
        for (final MIRFolder f : (Set<MIRFolder>) (Set) oc.getObjects()) {
            // Folders under the topology folder are never deleted, even when empty.
            if (!f.getPath().contains("/Topology[Folder]/")) {
                // A folder counts as empty only when it has no element-map clients, no contents,
                // no referenced contents and is referenced by no folder.
                if (f.getClientOfElementMapCount() + f.getFolderContentCount() + f.getReferencedFolderContentCount() + f.getReferencedByFolderCount() != 0) {
                    continue;
                }
                lst.add(f);
            }
        }
        // Candidates are gathered first and deleted afterwards, so no folder is deleted while the
        // collected set is being walked.
        for (final MIRFolder f : lst) {
            f.delete();
        }
        return lst.size();
    }

    /**
     * Creates one logical schema entry per used logical schema. The technology key is "L" plus the
     * technology id, which keeps it apart from the "P" keys used for physical schemas.
     */
    private void importLogicalArchitecture() throws MIRException {
        final IOdiEntityManager em = LowMemoryStrategyProcessor.odiInstance.createEntityManager();
        if (em != null) {
            final Collection<OdiLogicalSchema> lss = (Collection<OdiLogicalSchema>)this.rs.getUsedLogicalSchemes();
            for (OdiLogicalSchema ls : lss) {
                this.dp.importLogicalSchema(ls.getTechnology().getName(), "L" + ls.getTechnology().getTechnologyId().toString(), ls.getName(), null);
            }
        }
    }

    /**
     * For each allowed context and each used logical schema, records the physical schema that the
     * pair resolves to, or logs the pair as unmapped.
     */
    private void importContexts() throws MIRException {
        final HashSet allowedCntxts = this.rs.getUsedContexts();
        final IOdiEntityManager em = LowMemoryStrategyProcessor.odiInstance.createEntityManager();
        if (em != null) {
            final List<OdiLogicalSchema> lls = (List<OdiLogicalSchema>)this.rs.getUsedLogicalSchemes();
            final Collection<OdiContext> odicontexts = em.findAll(OdiContext.class);
            BridgeUtils.debugMsg("Loaded " + odicontexts.size() + " Contexts");
            for (OdiContext cntx : odicontexts) {
                // The id is boxed as a Long, so the used-contexts set must hold Long values for
                // any context to pass.
                if (allowedCntxts.contains(cntx.getContextId().longValue())) {
                    for (OdiLogicalSchema ls : lls) {
                        final OdiPhysicalSchema ps = ls.getPhysicalSchema(cntx);
                        if (ps != null) {
                            final MIRFolderContent fc = this.dp.importContext(AbstractEntityProcessor.buildUniqueId(cntx), cntx.getName(), ls.getTechnology().getName(), ls.getName(), ps.getName());
                            // Writes the lookup that getPhysicalSchema answers later, keyed by
                            // context id and logical schema name.
                            this.registerPhysicalSchema(ls.getName(), cntx.getContextId().longValue(), ps.getName());
                            this.contexts.add(fc);
                        }
                        else {
                            MBI_ODI.ERR_BAD_LOGICAL_SCHEMA_MAPPING.log(ls.getName(), cntx.getName());
                            ++this.wrongContextMappingsCount;
                        }
                    }
                }
            }
        }
    }

    /**
     * Imports the physical schemas that the allowed contexts map to the used logical schemas. It
     * uses the transactional entity manager without a null check, unlike the other import methods
     * here.
     */
    private void importPhysicalArchitecture() {
        final IOdiEntityManager em = LowMemoryStrategyProcessor.odiInstance.getTransactionalEntityManager();
        final List<OdiLogicalSchema> allowedLogicalSchemas = (List<OdiLogicalSchema>)this.rs.getUsedLogicalSchemes();
        final HashSet allowedContexts = this.rs.getUsedContexts();
        final Collection<OdiContext> Contexts = (Collection<OdiContext>) (Collection) em.findAll(OdiContext.class);
        for (OdiContext cntx : Contexts) {
            if (allowedContexts.contains(cntx.getContextId().longValue())) {
                for (OdiLogicalSchema logicalSchema : allowedLogicalSchemas) {
                    final OdiPhysicalSchema ps = logicalSchema.getPhysicalSchema(cntx);
                    if (ps != null) {
                        String schemaId = null;
                        // The schema id comes from the schema name when the technology supports
                        // schemas, falling back to "undefined" when that name is null; otherwise
                        // the physical schema's own name is used. For example, a file technology
                        // without schema support and a physical schema "FS1" yields schema id
                        // "FS1".
                        if (ps.getDataServer().getTechnology().isSchemaSupported()) {
                            schemaId = ps.getSchemaName();
                            if (schemaId == null) {
                                schemaId = "undefined";
                            }
                        }
                        else {
                            schemaId = ps.getName();
                        }
                        // The technology key is "P" plus the technology's internal id, and the
                        // physical schema's internal id is passed as its identifier.
                        this.dp.importPhysicalSchema(ps.getDataServer().getTechnology().getName(), "P" + ps.getDataServer().getTechnology().getInternalId().toString(), ps.getName(), ps.getInternalId().toString(), schemaId);
                    }
                }
            }
        }
    }

    /**
     * Only writes debug lines: project functions, then global functions, then procedures. For
     * example, a project function may log as "FUNCTION Proj.Grp.Fn [expr] / functionString". A
     * function with no project shows "Undefined", and one with no default implementation shows
     * "[]".
     */
    private void importUserFunctions() {
        BridgeUtils.debugMsg("Processing User Functions ...");
        final IOdiEntityManager em = LowMemoryStrategyProcessor.odiInstance.createEntityManager();
        if (em != null) {
            final Collection<OdiUserProcedure> procedures = em.findAll(OdiUserProcedure.class);
            final Collection<OdiUserFunction> functions = em.findAll(OdiUserFunction.class);
            final Collection<OdiUserFunction> gfunctions = ((IOdiUserFunctionFinder)em.getFinder(IOdiUserFunctionFinder.class)).findAllGlobals();
            for (final OdiUserFunction function : functions) {
                String projName = "Undefined";
                final OdiProject prj = function.getProject();
                if (prj != null) {
                    projName = prj.getName();
                }
                String functionAsText = "[]";
                final OdiUserFunctionImpl implementation = function.getDefaultImplementation();
                if (implementation != null) {
                    functionAsText = "[" + implementation.getImplementationExpression().getAsString() + "]";
                }
                BridgeUtils.debugMsg("FUNCTION " + projName + "." + function.getGroupName() + "." + function.getName() + " " + functionAsText + " / " + function.getFunctionString());
            }
            for (final OdiUserFunction function : gfunctions) {
                String functionAsText = "[]";
                final OdiUserFunctionImpl implementation = function.getDefaultImplementation();
                if (implementation != null) {
                    functionAsText = "[" + implementation.getImplementationExpression().getAsString() + "]";
                }
                BridgeUtils.debugMsg("Global FUNCTION " + function.getGroupName() + "." + function.getName() + " " + functionAsText + " / " + function.getFunctionString());
            }
            for (final OdiUserProcedure procedure : procedures) {
                String params = "";
                // Option names are joined with a trailing comma, so options A and B print as
                // "A,B,".
                for (final String pname : (Collection<String>) (Collection) procedure.getOptionNames()) {
                    params = params + pname + ",";
                }
                BridgeUtils.debugMsg("PROCEDURE " + procedure.getFolder().getProject().getName() + "." + procedure.getName() + " " + params);
            }
        }
    }

    /**
     * Read by updateLog when load plan progress is reported.
     */
    int loadPlansCount = 0;

    /**
     * Imports each load plan id from the subset through a LoadPlanProcessor, counting only those
     * that produce content.
     */
    private void importLoadPlans() throws MIRException {
        final LoadPlanProcessor lpp = new LoadPlanProcessor(this);
        final IOdiEntityManager txEM = LowMemoryStrategyProcessor.odiInstance.getTransactionalEntityManager();
        // The notifier is started before the loop and stopped after it; with this as context,
        // updateLog receives the load plan type to report the count.
        final ProgressNotifier pn = new ProgressNotifier(OdiObjectType.OdiLoadPlan.getInt(), 60);
        pn.setNotificationContext(this);
        pn.start();
        final CacheManager cm = new CacheManager("LoadPlan", this.useCache);
        for (final Long id : this.rs.getLoadPlans()) {
            final OdiLoadPlan lp = (OdiLoadPlan)txEM.findById(OdiLoadPlan.class, id);
            MIRDiDesignContent c = null;
            if (cm.isObjectInCache(new CacheableObject(lp))) {
                c = lpp.importLoadPlan(txEM, lp);
            }
            else {
                c = lpp.importLoadPlan(txEM, lp);
            }
            if (c != null) {
                cm.refreshCache(c, true);
                ++this.loadPlansCount;
            }
        }
        pn.stop();
    }

    /**
     * Read by updateLog when scenario progress is reported.
     */
    int scenariosCount = 0;

    /**
     * Builds each scenario's content, resolves the design it executes through the context
     * evaluator, and creates the scenario model from both.
     */
    private void importScenarios() throws MIRException {
        final ScenarioProcessor sp = new ScenarioProcessor(this);
        final IOdiEntityManager txEM = LowMemoryStrategyProcessor.odiInstance.getTransactionalEntityManager();
        final ProgressNotifier pn = new ProgressNotifier(OdiObjectType.OdiScenario.getInt(), 60);
        pn.setNotificationContext(this);
        pn.start();
        final CacheManager cm = new CacheManager("Scenario", this.useCache);
        for (final Long id : this.rs.getScenarios()) {
            final OdiScenario sn = (OdiScenario)txEM.findById(OdiScenario.class, id);
            cm.isObjectInCache(new CacheableObject(sn));
            final MIRContent r = sp.getContent(sn);
            if (r != null) {
                final MIRDiDesignContent sourceContent = this.contextEvaluator.getScenarioExecutedDesign((MIRDiDesignContent)r);
                if (sourceContent == null) {
                    // A missing source design is only logged; createScenarioModel below is still
                    // called, with a null source.
                    BLIB.DBG_DEBUG.log("BAD source?  Scenario: " + ((sn.getScenarioFolder() != null) ? sn.getScenarioFolder().getName() : "") + "/" + sn.getName());
                }
                sp.createScenarioModel(sn, (MIRDiDesignContent)r, sourceContent);
                cm.refreshCache(r, true);
                ++this.scenariosCount;
            }
            else {
                // A scenario id that yields no content stops the whole import with an unchecked
                // exception.
                throw new IllegalStateException();
            }
        }
        pn.stop();
    }

    /**
     * Read by updateLog when package progress is reported.
     */
    int packagesCount = 0;

    /**
     * Imports each package id from the subset, taking existing content when the package is cached,
     * and counts every non-null result.
     */
    private void importPackagesById() throws MIRException {
        final PackagesProcessor pp = new PackagesProcessor(this);
        final IOdiEntityManager txEM = LowMemoryStrategyProcessor.odiInstance.getTransactionalEntityManager();
        final ProgressNotifier pn = new ProgressNotifier(OdiObjectType.OdiPackage.getInt(), 60);
        pn.setNotificationContext(this);
        pn.start();
        final CacheManager cm = new CacheManager("Package", this.useCache);
        for (final Long id : this.rs.getPackages()) {
            final OdiPackage op = (OdiPackage)txEM.findById(OdiPackage.class, id);
            MIRContent r = null;
            if (cm.isObjectInCache(new CacheableObject(op))) {
                r = pp.getContent(op);
            }
            else {
                r = pp.importPackage(op);
            }
            if (r != null) {
                cm.refreshCache(r, true);
                ++this.packagesCount;
            }
        }
        pn.stop();
    }

    /**
     * Long counter read by updateLog for interface progress; it is incremented once per interface
     * that yields content.
     */
    long interfacesCnt = 0L;

    private void importInterfacesById() throws MIRException {
        // The interface notifier is given 300 instead of the 60 used by the other categories.
        final ProgressNotifier pn = new ProgressNotifier(OdiObjectType.OdiInterface.getInt(), 300);
        pn.setNotificationContext(this);
        pn.start();
        final Set<Long> allowedInterfaces = this.rs.getRuntimeInterfaces();
        for (final Long id : this.rs.getInterfaces()) {
            this.importInterface(LowMemoryStrategyProcessor.odiInstance, id, allowedInterfaces);
        }
        pn.stop();
    }

    /**
     * Imports a single interface with its own entity manager. A null manager skips it, and an id
     * that finds no interface throws IllegalStateException.
     */
    void importInterface(final OdiInstance odiInstance, final Long id, final Set<Long> allowedInterfaces) throws MIRException {
        final CacheManager cm = new CacheManager("Interface", this.useCache);
        final IOdiEntityManager txEM = odiInstance.createEntityManager();
        if (txEM != null) {
            final OdiInterface oi = (OdiInterface)txEM.findById(OdiInterface.class, id);
            if (oi == null) {
                throw new IllegalStateException("NULL interface");
            }
            final InterfaceProcessor bp = new InterfaceProcessor(this);
            MIRContent c = null;
            if (cm.isObjectInCache(new CacheableObject(oi))) {
                c = bp.getContent(oi);
            }
            else {
                c = bp.importInterface(oi);
            }
            if (c != null) {
                // Parameters are linked before the cache refresh, so the refreshed content already
                // carries its project's parameter link.
                this.attachParametersModel(oi, (MIRDiDesignContent)c);
                cm.refreshCache(c, true);
                ++this.interfacesCnt;
            }
        }
    }

    /**
     * Links the interface content to its project's parameter content when the directory processor
     * has one; otherwise nothing is linked.
     */
    private void attachParametersModel(final OdiInterface oi, final MIRDiDesignContent dc) {
        final MIRDiDesignContent pdc = this.dp.getProjectParameterContent(oi.getFolder().getProject());
        if (pdc != null) {
            dc.addParameterDiDesignContent(pdc);
        }
    }

    /**
     * Imports every model folder in the repository, not just a subset. Unlike the other steps, a
     * null entity manager here is logged as an error and thrown as a MIRException.
     */
    private void importModelsFolders() throws MIRException {
        final IOdiEntityManager em = LowMemoryStrategyProcessor.odiInstance.createEntityManager();
        if (em != null) {
            final Collection<OdiModelFolder> modelFolders = em.findAll(OdiModelFolder.class);
            this.dp.importModelsFolders(modelFolders);
            BridgeUtils.debugMsg("Imported " + modelFolders.size() + " Model Folders");
            modelFolders.clear();
            return;
        }
        MBI_ODI.ERR_BAD_ODIMANAGER.log();
        throw new MIRException(MBI_ODI.ERR_BAD_ODIMANAGER.getMessage());
    }

    int modelsCount = 0;
    int datastoresCount = 0;

    /**
     * Resets the model and datastore counters, then imports each model id from the subset. A
     * cached model takes its existing content, while a new model is filled with sub-model
     * datastores, global sub-model datastores and foreign keys, in that order.
     */
    private void importModelsById() throws MIRException {
        this.modelsCount = 0;
        this.datastoresCount = 0;
        final ProgressNotifier pn = new ProgressNotifier(OdiObjectType.OdiModel.getInt(), 60);
        pn.setNotificationContext(this);
        pn.start();
        final ModelProcessor mp = new ModelProcessor(this);
        // The processor fills this map as datastores are imported; run() logs its size and
        // postProcess passes it on.
        mp.attachToDatastoresPhysicalNames(this.datastoresPhysicalNames);
        final ModelCacheManager cm = new ModelCacheManager(this.dp.getDirectoryStructure(), this.useCache);
        for (final Long mId : this.rs.getModels()) {
            // Each model is fetched with a newly created entity manager.
            final OdiModel odiModel = (OdiModel)LowMemoryStrategyProcessor.odiInstance.createEntityManager().findById(OdiModel.class, mId);
            MIRContent mirModel = null;
            try {
                if (cm.isObjectInCache(new CacheableObject(odiModel))) {
                    mirModel = mp.getContent(odiModel);
                }
                else {
                    mirModel = mp.createModel(odiModel);
                    if (mirModel != null) {
                        final Collection submodels = odiModel.getSubModels();
                        this.loadModelSubModels(mp, (MIRStoreModel)mirModel.getModel(), odiModel, submodels);
                        final OdiGlobalSubModel gsubmodel = odiModel.getGlobalSubModel();
                        if (gsubmodel != null) {
                            // Global sub-model datastores are imported with a null sub-model name.
                            this.loadSubModelDatastores(mp, (MIRStoreModel)mirModel.getModel(), odiModel, null, gsubmodel.getDataStores());
                        }
                        final MIRStoreModel sm = (MIRStoreModel)mirModel.getModel();
                        this.importForeignKeys(LowMemoryStrategyProcessor.odiInstance, odiModel, sm, mp);
                    }
                }
            }
            finally {
                // Runs even when the import throws; a model is counted only if content was
                // created, but the cache is refreshed either way.
                if (mirModel != null) {
                    ++this.modelsCount;
                }
                cm.refreshCache(mirModel, true);
            }
        }
        pn.stop();
    }

    /**
     * Recurses into nested sub-models before importing the current sub-model's own datastores. For
     * a sub-model A that contains B, B's datastores are therefore imported before A's.
     */
    private void loadModelSubModels(final ModelProcessor mp, final MIRStoreModel sm, final OdiModel omodel, final Collection<OdiSubModel> submodels) throws MIRException {
        for (final OdiSubModel subModel : submodels) {
            final Collection msubModels = subModel.getSubModels();
            if (msubModels != null) {
                this.loadModelSubModels(mp, sm, omodel, msubModels);
            }
            this.loadSubModelDatastores(mp, sm, omodel, subModel.getName(), subModel.getDataStores());
        }
    }

    /**
     * Imports only the datastores that the subset marks as used, adding one to datastoresCount per
     * import.
     */
    private void loadSubModelDatastores(final ModelProcessor mp, final MIRStoreModel sm, final OdiModel omodel, final String subModelName, final Collection<OdiDataStore> datastores) throws MIRException {
        for (final OdiDataStore store : datastores) {
            if (this.rs.isUsedDatastore(store)) {
                mp.importModelDataStore(sm, omodel, subModelName, store);
                ++this.datastoresCount;
            }
        }
    }

    /**
     * Scans every foreign key in the subset and keeps those belonging to this model. A key is
     * imported only when both its foreign-key and primary-key datastores are used ones, and a null
     * entity manager skips that key.
     */
    private void importForeignKeys(final OdiInstance odiInstance, final OdiModel omodel, final MIRStoreModel smodel, final ModelProcessor mp) {
        for (final ForeignKey fk : this.rs.getFkeys()) {
            if (fk.getModelId() == omodel.getModelId().longValue()) {
                final IOdiEntityManager em = odiInstance.createEntityManager();
                if (em == null) {
                    continue;
                }
                final OdiDataStore fds = (OdiDataStore)em.findById(OdiDataStore.class, fk.getFKDataStoreId());
                final OdiDataStore pds = (OdiDataStore)em.findById(OdiDataStore.class, fk.getPKDataStoreId());
                if (!this.rs.isUsedDatastore(fds) || !this.rs.isUsedDatastore(pds)) {
                    continue;
                }
                mp.importForeignKey(fk.getName(), fds, pds, smodel, fk.getRefs());
            }
        }
    }

    /**
     * Progress callback: the object type selects which counter is reported, and a zero counter
     * prints nothing. For models, datastores must be above zero; with 5 datastores and 2 models it
     * prints "Imported 5 Data Store[-s] from 2 Model[-s]", and with no model counted yet it prints
     * "Importing 5 Data Store[-s] ".
     */
    public void updateLog(final int odiProcessedObject) {
        if (odiProcessedObject == OdiObjectType.OdiInterface.getInt()) {
            if (this.interfacesCnt > 0L) {
                BridgeUtils.statusMsg("Imported " + this.interfacesCnt + " Interfaces");
            }
        }
        else if (odiProcessedObject == OdiObjectType.OdiPackage.getInt()) {
            if (this.packagesCount > 0) {
                BridgeUtils.statusMsg("Imported " + this.packagesCount + " Packages");
            }
        }
        else if (odiProcessedObject == OdiObjectType.OdiScenario.getInt()) {
            if (this.scenariosCount > 0) {
                BridgeUtils.statusMsg("Imported " + this.scenariosCount + " Scenarios");
            }
        }
        else if (odiProcessedObject == OdiObjectType.OdiLoadPlan.getInt()) {
            if (this.loadPlansCount > 0) {
                BridgeUtils.statusMsg("Imported " + this.loadPlansCount + " LoadPlans");
            }
        }
        else if (odiProcessedObject == OdiObjectType.OdiModel.getInt() && this.datastoresCount > 0) {
            if (this.modelsCount > 0) {
                BridgeUtils.statusMsg("Imported " + this.datastoresCount + " Data Store[-s] from " + this.modelsCount + " Model[-s]");
            }
            else {
                BridgeUtils.statusMsg("Importing " + this.datastoresCount + " Data Store[-s] ");
            }
        }
    }

    /**
     * Returns null when no content was registered for the id.
     */
    public MIRDiDesignContent getExecutableDesignContent(final String executionId) {
        return this.executableItems.get(executionId);
    }

    @Override
    public void registerExecutableId(final AbstractRepositoryEntity o, final MIRDiDesignContent content) {
        // A second registration for the same entity replaces the earlier content.
        this.executableItems.put(AbstractEntityProcessor.buildUniqueId(o), content);
    }

    public void registerScenarioSourceInfo(final MIRDiDesignContent scenarioContent, final MIRDiDesignContent sourceContent, final OdiObjectType sourceEType) {
        // Both keys get the source's type, so a lookup by either the scenario or its source
        // content returns the same type.
        this.scenarioSourceInfo.put(sourceContent, sourceEType);
        this.scenarioSourceInfo.put(scenarioContent, sourceEType);
    }

    public DirectoryProcessor getDirectoryProcessor() {
        return this.dp;
    }

    /**
     * True when a scenario generated from the given variable has the scenario id execId; a null
     * entity manager gives false.
     */
    public static boolean isVariableSource(final Long execId, final Long entityId) throws MIRException {
        final IOdiEntityManager em = getOdiInstance().createEntityManager();
        if (em != null) {
            final IOdiScenarioFinder sf = (IOdiScenarioFinder)em.getFinder(OdiScenario.class);
            final Collection<OdiScenario> scenarios = sf.findBySourceVariable(entityId);
            return isScenarioSource(scenarios, execId, entityId);
        }
        return false;
    }

    /**
     * Same check as isVariableSource, with the candidate scenarios found from the user procedure.
     */
    public static boolean isProcedureSource(final Long execId, final Long entityId) throws MIRException {
        final IOdiEntityManager em = getOdiInstance().createEntityManager();
        if (em != null) {
            final IOdiScenarioFinder sf = (IOdiScenarioFinder)em.getFinder(OdiScenario.class);
            final Collection<OdiScenario> scenarios = sf.findBySourceUserProcedure(entityId);
            return isScenarioSource(scenarios, execId, entityId);
        }
        return false;
    }

    /**
     * Same check as isVariableSource, with the candidate scenarios found from the interface.
     */
    public static boolean isInterfaceSource(final Long execId, final Long entityId) throws MIRException {
        final IOdiEntityManager em = getOdiInstance().createEntityManager();
        if (em != null) {
            final IOdiScenarioFinder sf = (IOdiScenarioFinder)em.getFinder(OdiScenario.class);
            final Collection<OdiScenario> scenarios = sf.findBySourceInterface(entityId);
            return isScenarioSource(scenarios, execId, entityId);
        }
        return false;
    }

    /**
     * Same check as isVariableSource, with the candidate scenarios found from the package.
     */
    public static boolean isPackageSource(final Long execId, final Long entityId) throws MIRException {
        final IOdiEntityManager em = getOdiInstance().createEntityManager();
        if (em != null) {
            final IOdiScenarioFinder sf = (IOdiScenarioFinder)em.getFinder(OdiScenario.class);
            final Collection<OdiScenario> scenarios = sf.findBySourcePackage(entityId);
            return isScenarioSource(scenarios, execId, entityId);
        }
        return false;
    }

    /**
     * Compares each scenario id, boxed as a Long, with execId. A null execId or an empty
     * collection gives false.
     */
    public static boolean isScenarioSource(final Collection<OdiScenario> scenarios, final Long execId, final Long entityId) throws MIRException {
        for (OdiScenario s : scenarios) {
            if (Long.valueOf(s.getScenarioId().longValue()).equals(execId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Joins the context id and the logical name with an underscore; context 5 and schema "SRC"
     * give "5_SRC".
     */
    private String buildLogicaSchemaContextHash(final String logicalSchemeName, final Long contextId) {
        return contextId + "_" + logicalSchemeName;
    }

    @Override
    public void registerPhysicalSchema(final String logicalSchemeName, final Long contextId, final String physicalSchemeName) {
        this.physicalSchemes.put(this.buildLogicaSchemaContextHash(logicalSchemeName, contextId), physicalSchemeName);
    }

    @Override
    public String getPhysicalSchema(final String logicalSchemeName, final Long contextId) {
        final String id = this.buildLogicaSchemaContextHash(logicalSchemeName, contextId);
        return this.physicalSchemes.get(id);
    }

    /**
     * Loads the model behind the content and returns the last MIRSqlQuery met in its sorted
     * transformations. It returns null when the content is null, the model is not loaded or fails
     * to load, or no such query exists; load failures are only logged.
     */
    public MIRSqlQuery getSourceTemporaryInterfaceModel(final MIRDiDesignContent sourceContent) {
        MIRSqlQuery sqlSource = null;
        if (sourceContent != null) {
            MIRDiModel odiModel = null;
            try {
                odiModel = (MIRDiModel)MIROracleDataIntegratorImport.mixManager.loadModel(sourceContent);
                if (odiModel != null) {
                    for (MIRTransformation t : (SortedSet<MIRTransformation>) (SortedSet) odiModel.getTransformations()) {
                        if (t instanceof MIRSqlQuery) {
                            sqlSource = (MIRSqlQuery)t;
                        }
                    }
                }
                else {
                    BridgeUtils.debugMsg("Can't load Model");
                }
            }
            catch (MIRException e) {
                BLIB.DBG_DEBUG.log(e, "Exception");
            }
        }
        else {
            BridgeUtils.debugMsg("Can't find content");
        }
        return sqlSource;
    }

    public MIRDiModel loadModel(final MIRDiDesignContent sourceContent) throws MIRException {
        return (MIRDiModel)MIROracleDataIntegratorImport.mixManager.loadModel(sourceContent);
    }

    public void saveModel(final MIRDiDesignContent content) throws MIRException {
        MIROracleDataIntegratorImport.mixManager.saveModel(content);
    }

    @Override
    public void onLoadPlanExecuteScenarioEvent(final OdiLoadPlan lp, final OdiLoadPlanStep lps, final OdiScenario scr, final String executionId) {
        final MIRDiDesignContent specContent = this.cp.createLoadPlanContent(lp);
        final MIRDiDesignContent refContent = this.cp.createScenarioContent(scr);
        this.contextEvaluator.registerNewExecution(specContent, String.valueOf(lps.getStepId()), refContent, executionId);
    }

    @Override
    public void onScenarioExecutePackageEvent(final OdiScenario scr, final OdiPackage pkg, final String executionId) {
        final MIRDiDesignContent specContent = this.cp.createScenarioContent(scr);
        final MIRDiDesignContent refContent = this.cp.createPackageContent(pkg);
        this.contextEvaluator.registerNewExecution(specContent, refContent, executionId);
    }

    @Override
    public void onScenarioExecuteMappingEvent(final OdiScenario scr, final ITransformation itf, final String executionId) {
        final MIRDiDesignContent specContent = this.cp.createScenarioContent(scr);
        final MIRDiDesignContent refContent = this.cp.createMappingContent(itf);
        this.contextEvaluator.registerNewExecution(specContent, refContent, executionId);
    }

    @Override
    public void onPackageExecuteMappingEvent(final OdiPackage pkg, final Step stp, final ITransformation itf, final String executionId) {
        final MIRDiDesignContent specContent = this.cp.createPackageContent(pkg);
        final MIRDiDesignContent refContent = this.cp.createMappingContent(itf);
        this.contextEvaluator.registerNewExecution(specContent, String.valueOf(stp.getStepId()), refContent, executionId);
    }

    @Override
    public void onPackageExecuteScenarioEvent(final OdiPackage pkg, final Step stp, final OdiScenario scr, final String executionId) {
        final MIRDiDesignContent specContent = this.cp.createPackageContent(pkg);
        final MIRDiDesignContent refContent = this.cp.createScenarioContent(scr);
        this.contextEvaluator.registerNewExecution(specContent, String.valueOf(stp.getStepId()), refContent, executionId);
    }

    @Override
    public void onPackageExecuteLoadPlanEvent(final OdiPackage pkg, final Step stp, final OdiLoadPlan lp, final String executionId) {
        final MIRDiDesignContent specContent = this.cp.createPackageContent(pkg);
        final MIRDiDesignContent refContent = this.cp.createLoadPlanContent(lp);
        this.contextEvaluator.registerNewExecution(specContent, String.valueOf(stp.getStepId()), refContent, executionId);
    }

    @Override
    public void onLoadPlanStartExecutionEvent(final OdiLoadPlan lp, final String executionId) {
        BLIB.DBG_DEBUG.log("Resolved executable load plan " + lp.getName());
        final MIRDiDesignContent specContent = this.cp.createLoadPlanContent(lp);
        specContent.setExecutable(true);
        this.contextEvaluator.registerNewExecution(specContent, executionId);
    }

    @Override
    public void onScenarioStartExecutionEvent(final OdiScenario scr, final String executionId) {
        BLIB.DBG_DEBUG.log("Resolved executable scenario " + scr.getName());
        final MIRDiDesignContent refContent = this.cp.createScenarioContent(scr);
        refContent.setExecutable(true);
        this.contextEvaluator.registerNewExecution(refContent, executionId);
    }

    @Override
    public void onPackageStartExecutionEvent(final OdiPackage pkg, final String executionId) {
        BLIB.DBG_DEBUG.log("Resolved executable package " + pkg.getName());
        final MIRDiDesignContent refContent = this.cp.createPackageContent(pkg);
        refContent.setExecutable(true);
        this.contextEvaluator.registerNewExecution(refContent, executionId);
    }

    @Override
    public void onTransformationStartExecutionEvent(final ITransformation itf, final String executionId) {
        BLIB.DBG_DEBUG.log("Resolved executable Interface " + itf.getName());
        final MIRDiDesignContent refContent = this.cp.createMappingContent(itf);
        refContent.setExecutable(true);
        this.contextEvaluator.registerNewExecution(refContent, executionId);
    }

    @Override
    public void onCreatedTemporaryInterfaceSourceEvent(final OdiInterface oi, final OdiInterface tmp, final Long contextId) {
        final MIRDiDesignContent refContent = this.cp.createMappingContent(new OdiInterfaceWrapper(tmp, MITI.bridges.oracle.odi.common.AbstractEntityProcessor.idGenerator));
        refContent.setNativeType("OdiInterfaceTempTarget");
        this.contextEvaluator.registerNewExecution(refContent, "CX_" + contextId.toString());
    }
}
