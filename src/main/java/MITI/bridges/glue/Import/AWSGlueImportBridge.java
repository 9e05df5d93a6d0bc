package MITI.bridges.glue.Import;

import MITI.EtlBridgeLib.DesignTreeProcessor;
import MITI.MIRException;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.Browse;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.javabridge.MultiModelImport;
import MITI.messages.MIRAmazonGlue.MBI_AWSGLUE;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDiDesignContent;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRModel;
import MITI.sdk.mix.MIRMixManager;
import MITI.sdk.util.ObjectCollector;
import MITI.util.log.MIRLogger;

import java.util.ArrayList;
import java.util.Set;

/**
 *  Implement AWS Glue import of MIMB Java bridge API.
 */
public class AWSGlueImportBridge extends JavaBridge
    implements MultiModelImport, ModelTest, Browse
{
    /**
     * Created lazily, at most once per JVM, and shared by every run.
     */
    public static MIRDataTypeConverter mirTypeConverter; 
    
    private static MIRDataTypeConverter initTypeConverter() throws MIRException
    {
    	if (mirTypeConverter == null)
    	{
    		MIRDataStoreVersion mirVersion = new MIRDataStoreVersion("AWSGLUE", 1, 0, 0);
    		mirTypeConverter = new MIRDataTypeConverter(mirVersion, "AWSGLUE");
    	}
    	return mirTypeConverter;
    }

    /**
     * Holds the structure of the latest run. run() replaces it, and saveDirectoryStructure reads
     * it.
     */
    public static MIRDirectoryStructureModel DirectoryStructureModel = null;

    /**
     *  Run Import ETL mode
     *  
     */
    @Override
    public MIRDirectoryStructureModel run(BridgeOptions importOptions, MIRMixManager manager) throws MIRException
    {
    	initTypeConverter();
    	
    	// create document folder (this is the parent object of all models created by this bridge)
    	DirectoryStructureModel = new MIRDirectoryStructureModel();
    	DirectoryStructureModel.setName("AWS Glue");
    	DirectoryStructureModel.addMetadataOrigin(generateMetadataOrigin());

    	try
        {
            // make all required preparation to import schemas.
    		AWSGlueBridgeOptions options = AWSGlueBridgeOptions.create(importOptions);
        	MIRAwsGlueClient client = new MIRAwsGlueClient(options);
        	AWSGlueImport importer = new AWSGlueImport();

        	// If the job list fails to load, no job is imported, but the empty structure is still
        	// saved and returned.
        	if (client.loadJobList())
        	{
        		for (String jobName : client.getJobNames())
        		{
        	    	// The job filter needs an exact, case-sensitive name match.
        	    	if (options.isImportAllJobs() || options.getJobsToImport().contains(jobName))
        	    	{
        	    		if (!options.useGraph())
        	    		{
        	    			importer.importJobUsingScript(DirectoryStructureModel, jobName, client);
        	    		}
        	    		else
        	    		{
        	    			importer.importJobUsingGraph(DirectoryStructureModel, jobName, client);
        	    		}
        	    	}
        		}
        	}
		}
        catch (Exception e)
        {
        	// Any failure while importing aborts the run before anything is saved.
        	MBI_AWSGLUE.FATAL_ERROR_IMPORT.log(e, e.getMessage());
            throw new MIRException(e);
        }

    	// save the extracted models
        saveDirectoryStructure(manager);

        // process the design tree of the directory structure.
        DesignTreeProcessor designProcessor = new DesignTreeProcessor(MIRLogger.getLogger(), manager, new ArrayList<>(), 0, DirectoryStructureModel);
        // The design tree is processed only after every model has been saved.
        designProcessor.execute();

        // return the allocated model that has been processed.
        return DirectoryStructureModel;
    }
    
    /**
     *  Save all objects of the document folder model in the repository
     * @param manager 
     * @throws MIRException 
     */
    private void saveDirectoryStructure(MIRMixManager manager) throws MIRException
    {
    	// save all di models encapsulated by di model contents.
    	ObjectCollector collector = new ObjectCollector(new short[]{MIRElementType.STORE_MODEL, MIRElementType.DI_MODEL});
		// Each collected model's content is saved on its own.
		Set<MIRModel> models = (Set<MIRModel>) (Set) collector.collect(DirectoryStructureModel);

		for (MIRModel model : models)
		{
			MIRContent content = model.getContent();
			manager.savePartialModel(content);
		}

		// Set only when unset. It then serves as the fallback time for every content below.
		if (DirectoryStructureModel.getModificationTime().isNull())
		{
			DirectoryStructureModel.setModificationTime(MIRDate.getCurrentDate());
		}
		
		// Go through all folder contents (this includes model subfolders).
		collector = new ObjectCollector(new short[]{MIRElementType.CONTENT});
		DirectoryStructureModel.depthTraversal(collector);
		Set<MIRContent> contents = (Set<MIRContent>) (Set) collector.getObjects();

		// The model is detached from its content only after it has been saved above.
		for (MIRContent content : contents)
		{
			if (content.getLastModificationTime().isNull())
			{
				// Contents keep their own time when they already have one.
				content.setLastModificationTime(DirectoryStructureModel.getModificationTime());
			}
			// Remove the imported model
			content.removeModel();
		}
    }
    
	/**
	 *  Browse the AWS Glue repository
	 */
	@Override
	public MIRDirectoryStructureModel browse(String bridgeInfo, BridgeOptions bridgeNativeOptions) throws MIRException
	{
		// Browse only lists job names. Each becomes an empty content whose name and native id are
		// both the job name, and no script is parsed.
		MIRDirectoryStructureModel dir = new MIRDirectoryStructureModel();
		dir.setName("Jobs");
		dir.addMetadataOrigin(generateMetadataOrigin());

		// This client is built outside the try, so option or client errors here skip the
		// browse-failed log.
		MIRAwsGlueClient client = new MIRAwsGlueClient(AWSGlueBridgeOptions.create(bridgeNativeOptions));
		try
		{
	    	if (client.loadJobList())
	    	{
	    		for (String jobName : client.getJobNames())
	    		{
					// create a browse content
					MIRDiDesignContent contentEntry = new MIRDiDesignContent();
					contentEntry.setName(jobName);
					contentEntry.setNativeId(jobName);
					dir.addFolderContent(contentEntry);
	    		}
	    	}
			return dir;
		}
     	catch (Exception e)
		{
    		MBI_AWSGLUE.ERROR_BROWSE_FAILED.log(e);
			throw new MIRException(e);
		}
	}

    /**
     *  Test connection to AWS Glue
     */
    public boolean test(BridgeOptions testOptions) throws MIRException
    {
    	try
        {
    		MIRAwsGlueClient client = new MIRAwsGlueClient(AWSGlueBridgeOptions.create(testOptions));
        	
        	// The connection test passes only if the job list loads.
        	return client.loadJobList();
        }
        catch (Exception e)
        {
        	MBI_AWSGLUE.ERROR_TEST_FAILED.log(e);
            throw new MIRException(e);
        }
    }

    /**
     *  Add a metadata origin to a model using this bridge.
     */
    public static MIRMetadataOrigin addMetadataOrigin(MIRModel model)
    {
        MIRMetadataOrigin mdo = generateMetadataOrigin(AWSGlueImportBridge.class);
        model.addMetadataOrigin(mdo);
        return mdo;
    }
}
