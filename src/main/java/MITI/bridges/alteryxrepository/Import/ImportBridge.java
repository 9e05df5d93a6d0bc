/*
 * Imports workflows from an Alteryx repository server through a REST wrapper into a directory
 * structure model. Each entry point (run, test, browse) first calls init, which builds
 * ImportOptions from the bridge options and creates the APIWrapper, so the options and restAPI
 * fields only hold values after init. The run method lists the workflows, downloads the selected
 * ones into the load folder, and then hands that folder to DirectroryProcessor, whose result is
 * the returned model. The browse method only lists workflows and returns them as the contents of
 * one folder, while test reports whether listing succeeds.
 */
package MITI.bridges.alteryxrepository.Import;

import MITI.MIRException;
import MITI.bridges.alteryx.Import.DirectroryProcessor;
import MITI.bridges.alteryxrepository.restapi.APIWrapper;
import MITI.bridges.alteryxrepository.restapi.Workflow;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.Browse;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.javabridge.MultiModelImport;
import MITI.bridges.profiles.ProfileIds;
import MITI.messages.MIRAlteryxRepository.MBI_ARYXREPO;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDiDesignContent;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.util.ArrayList;

/**
 * Alteryx repository import bridge.
 */
public class ImportBridge extends JavaBridge implements MultiModelImport, Browse, ModelTest     {
    
    /** The logger. */
    protected MIRLogger logger = null;

    /** The options. */
    protected ImportOptions options=null;    

    /** The in-memory model under build (for the import method) */
    private MIRDirectoryStructureModel directoryStructure = new MIRDirectoryStructureModel();


    /** The the load folder . */
    private File loadFolder = null;

    /**
     * Set by listWorkflows in run or browse and null until then.
     */
    private ArrayList<Workflow> workflows = null;

    /**
     * Created by init from the server URL, key and secret, so it is null until init has run.
     */
    APIWrapper restAPI =null;



    /**
     * Listing the workflows serves as the connection probe. Any exception is caught and turned
     * into false, so the cause is neither logged nor rethrown. It needs init to have set restAPI
     * first.
     */
    protected boolean testConnection() throws MIRException
    {
        boolean connectionOK=true;
        try {
            restAPI.listWorkflows();
        } catch (Exception e)
        {
            connectionOK = false;
        }
        return connectionOK;
    }



    /**
     * {@inheritDoc}
     * @throws MIRException 
     */
    public MIRDirectoryStructureModel run( BridgeOptions options, MIRMixManager manager) throws MIRException
    {
        BLIB.DBG_DEBUG.log("starting import!");
        // This must come first, because it sets this.options and restAPI, which every following
        // line reads. Note that this.options is shadowed here by the parameter of the same name.
        init(options);


        // Downloaded workflows are written into this folder, and the same folder is later read by
        // DirectroryProcessor.
        loadFolder = new File(this.options.getLoadDir());
        // add the import metadata to the directory structure
        MIRMetadataOrigin origin = generateMetadataOrigin();
        origin.setProfileId(ProfileIds.ALTERYX__REPOSITORY);

        // The time is taken before this run's downloads, and File.lastModified returns 0 when the
        // folder does not exist.
        MIRDate date = new MIRDate(loadFolder.lastModified());
        directoryStructure.setModificationTime(date);
        // The model is named after the normalized server URL, which always ends in "/".
        directoryStructure.setName(this.options.getServerUrl());
        directoryStructure.addMetadataOrigin(origin);
        directoryStructure.setNativeType("FileStore");

        //HERE THE REST API CALL
        try {
          // Any failure while listing or downloading is logged and aborts the import, so a failed
          // REST call does not produce an incomplete model.
          workflows = restAPI.listWorkflows();
          for (Workflow workflow : workflows)
          {
              // When no workflow names were given, ImportAllWorkflows is true and every listed
              // workflow is downloaded. Otherwise fileName must equal a listed name exactly, since
              // ArrayList.contains uses equals. For example, with names "a.yxmd;b.yxmd", a
              // workflow "c.yxmd" is skipped.
              if (this.options.ImportAllWorkflows()  || this.options.getWorkflows().contains(workflow.fileName) )
              {
                  restAPI.loadWorkflow(workflow,loadFolder);
              }
          }
        } catch (Exception e)
        {
            // The full exception goes to the log, because the rethrown MIRException keeps only its
            // message.
            BLIB.DBG_DEBUG.log(logger,e,"Workflow import failed!");
            throw new MIRException(e.getMessage());
            
        }

        // This runs only after every selected download has finished without error. It replaces the
        // field with the model the processor returns, and passes the raw miscellaneous string
        // through.
        directoryStructure = new DirectroryProcessor(this, directoryStructure, manager, loadFolder,  this.options.getMiscellaneous()).execute();
        return directoryStructure;
    }



    /**
     * Every call replaces the logger, options and REST wrapper, so settings from an earlier run,
     * test or browse on the same instance are not reused.
     */
    protected void init(BridgeOptions options) throws MIRException
    {
        logger = MIRLogger.getLogger();
        this.options=createOptions(options);
        restAPI =new APIWrapper(this.options.getServerUrl(),this.options.getApiKey(),this.options.getApiSecret());

    }

    protected ImportOptions createOptions(BridgeOptions options) throws MIRException 
    {
        
        // get required parameters
        final String ALTERYX_REPOSITORY_URL        = options.getValue(MBI_ARYXREPO.BP_SERVER_URL, true);
        final String ALTERYX_API_KEY               = options.getValue(MBI_ARYXREPO.BP_API_KEY, true);
        final String ALTERYX_API_SECRET            = options.getValue(MBI_ARYXREPO.BP_API_SECRET, true);
        final String ALTERYX_MISCELANIOUS          = options.getValue(MBI_ARYXREPO.BP_MISCELLANEOUS, false);
        final String ALTERYX_LOAD_DIR              = options.getValue(MBI_ARYXREPO.BP_LOAD_DIR, false);
        final String ALTERYX_WORKFLOW_NAMES        = options.getValue(MBI_ARYXREPO.BP_WORKFLOW_NAMES, false);

        
        // Guarantees a trailing slash, so "srv" becomes "srv/" and "srv/" stays unchanged.
        String serverUrl = ALTERYX_REPOSITORY_URL.endsWith("/") ? ALTERYX_REPOSITORY_URL : ALTERYX_REPOSITORY_URL + "/";

        ImportOptions importOptions = createOptionsInstance();
        importOptions.setServerUrl(serverUrl);
        importOptions.setApiKey(ALTERYX_API_KEY);
        importOptions.setApiSecret(ALTERYX_API_SECRET);
        importOptions.setLoadDir(ALTERYX_LOAD_DIR);   
        importOptions.setWorkflowNames(ALTERYX_WORKFLOW_NAMES);     
        importOptions.setMiscellaneous(ALTERYX_MISCELANIOUS);
        return importOptions;
    }

    /**
     * Subclasses can override this to supply an ImportOptions subtype, which createOptions then
     * fills.
     */
    protected ImportOptions createOptionsInstance() 
    {
        return new ImportOptions();
    }


    /**
     * A failed connection is logged and returns false rather than throwing. Errors raised inside
     * init still propagate as MIRException.
     */
    @Override
    public boolean test(BridgeOptions options) throws MIRException {
        MBI_ARYXREPO.MSG_TEST_EXECUTED.log();       

        init(options);
        if(testConnection())
        {
            MBI_ARYXREPO.MSG_CONNECTION_TEST_SUCCESSED.log();
            return true;
        }   


        MBI_ARYXREPO.MSG_CONNECTION_TEST_FAILED.log();
        return false;
    }

    /**
     * Nothing is downloaded here. Each listed workflow becomes design content whose name and
     * native ID are both its fileName. The model uses the current date and native type "Workflow",
     * unlike the folder-based model from run.
     */
    @Override
    public MIRDirectoryStructureModel browse(String specName, BridgeOptions options) throws MIRException {
        init(options);
        try {
            workflows = restAPI.listWorkflows();
          } catch (Exception e)
          {
              MBI_ARYXREPO.MSG_CONNECTION_TEST_FAILED.log();
              // Like run, browse fails hard when listing fails. Only the message is carried into
              // the MIRException; the original exception is not attached.
              throw new MIRException(e.getMessage());
          }

        MIRDirectoryStructureModel structuremodel = new MIRDirectoryStructureModel();
        structuremodel.setName(this.options.getServerUrl());
        structuremodel.setNativeType("Workflow");
        structuremodel.setImportDate(MIRDate.getCurrentDate());
        MIRMetadataOrigin origin = generateMetadataOrigin();
        origin.setProfileId(ProfileIds.ALTERYX__REPOSITORY);
        structuremodel.addMetadataOrigin(origin);

        // Every listed workflow is placed in this single folder, and no other folder is created.
        MIRFolder privatefolder = new MIRFolder();
        privatefolder.setName("Private studio");
        for (Workflow workflow : workflows)
        {
            MIRDiDesignContent content=new MIRDiDesignContent();
            content.setName(workflow.fileName);
            content.setNativeId(workflow.fileName);
            privatefolder.addFolderContent(content);
        }

        structuremodel.addFolderContent(privatefolder);


        return structuremodel;  
    }
}
