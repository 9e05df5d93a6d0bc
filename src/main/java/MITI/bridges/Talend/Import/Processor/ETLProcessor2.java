/*
 * Converts the Talend jobs and metadata connections the user selected into MIR data-integration
 * models, one model per job, placed in a MIR folder tree that mirrors the project folders.
 * processModels walks the selected jobs, and importJob builds each one through mapProcessEx.
 * There, context parameters are loaded, ELT components go to ELTImport, and every other node
 * becomes an activity step, a nested job call or a transformation made by a component converter.
 * The job's data and control links are then rebuilt as classifier maps, feature maps and step
 * references. Jobs named by tRunJob or joblet nodes are imported recursively through importJob,
 * which first returns any design content already in the target folder. The project structure is
 * stored by processModels and read by the other methods, so processModels must run before
 * processConnection.
 */
package MITI.bridges.Talend.Import.Processor;

import MITI.bridges.Talend.Common.Wrappers.ConnectionTypeWrapper;
import MITI.bridges.Talend.Common.Wrappers.ContextParameterTypeWrapper;
import MITI.bridges.Talend.Common.Wrappers.ContextTypeWrapper;
import MITI.bridges.Talend.Common.Wrappers.IMetadata;
import MITI.bridges.Talend.Common.Wrappers.INodeType;
import MITI.bridges.Talend.Common.Wrappers.JobNoteWrapper;
import MITI.bridges.Talend.Common.Wrappers.JobletNodeWrapper;
import MITI.bridges.Talend.Common.Wrappers.JobletProcessWrapper;
import MITI.bridges.Talend.Common.Wrappers.ProcessTypeWrapper;
import MITI.bridges.Talend.Exceptions.NullStartNodes;
import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter.eTransformationType;
import MITI.bridges.Talend.Import.ComponentConverters.ConverterFactory;
import MITI.bridges.Talend.Import.ComponentConverters.tJoblet;
import MITI.bridges.Talend.Import.ComponentConverters.tRunJob;
import MITI.bridges.Talend.Import.DirectoryProcessor;
import MITI.bridges.Talend.Import.ImportOptions;
import MITI.bridges.Talend.Import.ImportOptions.ImportItems;
import MITI.bridges.Talend.Import.MIRTalendImport;
import MITI.bridges.Talend.Import.ModelProperty;
import MITI.bridges.Talend.Import.Processor.FlowProcessor.JobComponent;
import MITI.bridges.Talend.Import.ProjectStructure;
import MITI.bridges.Talend.Import.ProjectStructure.ProjectFolder;
import MITI.bridges.Talend.Import.ProjectStructure.ProjectItem;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRTalend.MBI_TALEND;
import MITI.sdk.MIRCallTransformation;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRConnectionDataPackage;
import MITI.sdk.MIRConnectionDataSet;
import MITI.sdk.MIRConnectionNamespace;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRDiDesignContent;
import MITI.sdk.MIRDiEmbedding;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIREmbeddedCallStep;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.MIRGenericTransformation;
import MITI.sdk.MIRNamedParameterContext;
import MITI.sdk.MIRNote;
import MITI.sdk.MIRParameterDefinition;
import MITI.sdk.MIRShape;
import MITI.sdk.MIRStepElement;
import MITI.sdk.MIRStepReference;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRTransformation;
import MITI.sdk.MIRTransformationDataSet;
import MITI.sdk.util.ObjectCollector;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.Stack;

public class ETLProcessor2
{
	/**
	 * Talend component names that carry no data flow of their own. mapProcessEx turns a node with
	 * one of these names into a bare MIREmbeddedCallStep instead of a converted transformation.
	 * The set is filled once, in the static block below.
	 */
	private static final Set<String> activityComponent;
    protected HashMap<String, MIRDiDesignContent> taskContentList;
    protected Map<String,String> smvCalling;
    protected Map<String,String> _tmpCallingSchema;
    /**
     * Context name chosen by the user. getContext falls back to a process's default context when
     * this is null, empty or not defined in that process.
     */
    protected String imvContext;
	/**
	 * Names of the jobs to import. A job in this set also has its design content marked executable
	 * and referenced from the run-job activity folder; jobs reached only through tRunJob or
	 * joblets are imported without that.
	 */
	protected Set<String> _jobsToRun;
	/**
	 * Metadata items that processConnection converts, each looked up by id and type.
	 */
	protected Set<ImportOptions.ImportItems> _connectionToRun;
	protected Map<String, ModelProperty> _ignoredJobs;

	/**
	 * Reads the user's job, connection and context selections from the options up front. A failure
	 * while setting up MDM triggers is only printed, so construction still succeeds and the import
	 * goes ahead without them.
	 */
	public ETLProcessor2(ImportOptions options, ProjectStructure project)
	{

		smvCalling = new HashMap<String, String>();
		taskContentList = new HashMap<String, MIRDiDesignContent>();
		_ignoredJobs = new HashMap<>();
		_tmpCallingSchema = new HashMap<String,String>();
		
		try
		{
			MDMTriggerProcessor.create(project);
		}
		catch(Exception ignored)
		{
			ignored.printStackTrace();
		}

		_jobsToRun = options.getUserSelectedJobs(project);
		_connectionToRun = options.getUserSelectedConnections();
		imvContext = options.getUserSelectedContext();
	}
	/**
	 * Set only by processModels. importJob, processConnection, convertNode and the tRunJob
	 * handling all read it, so it must be set before any of them runs.
	 */
	private ProjectStructure _projectStructure = null;

	static
	{
    	activityComponent = new HashSet<String>();
    	activityComponent.add("tLibraryLoad");
    	activityComponent.add("tChronometerStart");
    	activityComponent.add("tChronometerStop");
    	activityComponent.add("tAccessClose");
    	activityComponent.add("tAccessConnection");
    	activityComponent.add("tAS400Close");
    	activityComponent.add("tAS400Connection");
    	activityComponent.add("tCassandraClose");
    	activityComponent.add("tParallelize");
    	activityComponent.add("tCassandraConnection");
    	activityComponent.add("tForeach");
    	activityComponent.add("tFileList");
    	activityComponent.add("tDB2Close");
    	activityComponent.add("tDB2Connection");
    	activityComponent.add("tCollector");
    	activityComponent.add("tRecollector");
    	activityComponent.add("tFlowToIterate");
    	activityComponent.add("tDepartitioner");
    	activityComponent.add("tHiveClose");
    	activityComponent.add("tHBaseConnection");
    	activityComponent.add("tHDFSConnection");
    	activityComponent.add("tHiveConnection");
    	activityComponent.add("tGreenplumClose");
    	activityComponent.add("tGreenplumConnection");
    	activityComponent.add("tHBaseClose");
    	activityComponent.add("tInformixClose");
    	activityComponent.add("tInformixConnection");
    	activityComponent.add("tInterbaseClose");
    	activityComponent.add("tInterbaseConnection");
    	activityComponent.add("tIterateToFlow");
    	activityComponent.add("tInfiniteLoop");
    	activityComponent.add("tJDBCClose");
    	activityComponent.add("tJDBCConnection");
    	activityComponent.add("tLoop");
    	activityComponent.add("tMSSqlClose");
    	activityComponent.add("tMSSqlConnection");
    	activityComponent.add("tMysqlClose");
    	activityComponent.add("tMysqlConnection");
    	activityComponent.add("tNetezzaClose");
    	activityComponent.add("tNetezzaConnection");
    	activityComponent.add("tOracleClose");
    	activityComponent.add("tOracleConnection");
    	activityComponent.add("tPostgresqlClose");
    	activityComponent.add("tPostgresqlConnection");
    	activityComponent.add("tPostjob");
    	activityComponent.add("tPrejob");
    	activityComponent.add("tPartitioner");
    	activityComponent.add("tTeradataClose");
    	activityComponent.add("tSleep");
    	activityComponent.add("tWaitForFile");
    	activityComponent.add("tWaitForSocket");
    	activityComponent.add("tWaitForSQLData");
    	activityComponent.add("tVectorWiseConnection");
    	activityComponent.add("tTeradataConnection");
    	activityComponent.add("tSybaseClose");
    	activityComponent.add("tSybaseConnection");
    	activityComponent.add("tSalesforceConnection");
    	activityComponent.add("tHDFSConfiguration");
    	activityComponent.add("tHiveConfiguration");
    	activityComponent.add("tHBaseConfiguration");
    	activityComponent.add("tSAPConnection");
    	activityComponent.add("tSAPHanaConnection");
	}

    /**
     * Connector names of links that express execution order rather than row flow.
     * collectComponents skips them when deciding whether a writer needs a reader copy.
     */
    public static final List<String> ACTIVITY_CONNECTIONS =  Arrays.asList(
    		"SUBJOB_OK",
    		"SUBJOB_ERROR",
    		"RUN_IF",
    		"COMPONENT_ERROR",
    		"COMPONENT_OK",
    		"ITERATE",
    		"PARALLELIZE",
    		"STARTS",
    		"SYNCHRONIZE"
    
    );

	/**
	 * Imports routines once, then each selected job in turn. Failures are caught per job, so one
	 * bad job does not stop the rest. A job with no start nodes is logged as an empty-job warning.
	 * Any other exception is logged with its full stack trace under the job's relative path, or
	 * under an empty path when the job item cannot be found.
	 */
	public void processModels(ProjectStructure project)
	{
		_projectStructure = project;

		RoutinesImport.getInstance().importRoutines(project);

		for (String jobName : _jobsToRun)
		{
			try
			{
				importJob(jobName);
			}
			catch (NullStartNodes e)
			{
				MBI_TALEND.WARN_EMPTY_JOB.log(jobName);
			}
			catch (Exception e)
			{
				ProjectItem projectItem = _projectStructure.getJobItem(jobName);
				String relativePath = "";
				if(projectItem != null)
					relativePath = projectItem.getRelativePath();
				
				StringWriter sw = new StringWriter();
				e.printStackTrace(new PrintWriter(sw));

				BLIB.DBG_DEBUG.log( "Job '" + relativePath + "' failed with excetion " + e + "(stackTrace " + sw + ")" );

				MBI_TALEND.ERR_FAILED_TO_IMPORT.log( relativePath, e.toString() + sw );
			}
		}
	}

	/**
	 * Converts each selected metadata connection with one shared ConnectionProcessor. The item is
	 * resolved through the stored project structure, not the parameter, so processModels must have
	 * run first. Items that are missing, or whose folder does not belong to the Metadata group,
	 * are skipped with a warning.
	 */
	public void processConnection(ProjectStructure projectStructure)
	{
		ConnectionProcessor connectionProcessor = new ConnectionProcessor();

		for (ImportItems importItem : _connectionToRun)
		{
			ProjectItem projectItem = _projectStructure.getMetadataItem(importItem.getId(),importItem.getType());

			if(projectItem == null || projectItem.getFolder().getFolderType().getParentGroupType() != DirectoryProcessor.TalendFolderType.Metadata)
			{
				MBI_TALEND.WARN_METADATA_NOT_FOUND.log(importItem.getId()+"("+importItem.getType()+")");
				continue;
			}

			connectionProcessor.processCWModel(projectItem);
		}
	}

	/**
	 * Returns the design content for a job, importing it on first request. A content already
	 * registered under the job name in the target folder is returned at once, so a job called from
	 * several places is imported only once. Otherwise the job is mapped, and the folder is
	 * searched for a design content whose name, cut at the last slash, equals the job name; for
	 * example "Load/0.1" matches job "Load". Returns null when the job item is unknown or nothing
	 * matches.
	 */
	private MIRDiDesignContent importJob(String jobName)
	{
		ProjectItem projectItem = _projectStructure.getJobItem(jobName);

		if (projectItem == null)
		{
			MBI_TALEND.WARN_JOB_NOT_FOUND.log(jobName);
			return null;
		}

		MIRFolder group = getTargetMIRFolder(projectItem);

		MIRFolderContent designContent = group.getFolderContent(jobName);

		if ((designContent != null) && ((designContent instanceof MIRDiDesignContent)))
			return (MIRDiDesignContent)designContent;

		MBI_TALEND.STATUS_IMPORTING_JOB.log( projectItem.getRelativePath() );
		importItem(projectItem, group);

		// search for the content
		for(MIRFolderContent folderContent : (SortedSet<MIRFolderContent>)(SortedSet)group.getFolderContents())
		{
			if(!(folderContent instanceof MIRDiDesignContent))
				continue;

			String contentName = folderContent.getName();

			int slashIndex = contentName.lastIndexOf("/");
			
			// A slash at index 0 is not treated as a separator, so a name like "/x" is compared
			// whole.
			if(slashIndex > 0)
				contentName = contentName.substring(0, slashIndex);

			if(contentName.equals(jobName))
			{
				designContent = folderContent;
				break;
			}
		}

		return (MIRDiDesignContent)designContent;
	}

	/**
	 * Rebuilds an item's project folder path as nested MIR folders, reusing folders that already
	 * exist. The first loop pushes the item's folder and its ancestors but stops before the
	 * project root, whose parent is null. For an item in root/process/A/B the stack holds B, A,
	 * process; popping yields process, then A, then B, so each folder is found or created inside
	 * the one before it. Returns the innermost folder.
	 */
	public static MIRFolder getTargetMIRFolder(ProjectItem projectItem)
	{
		ProjectFolder folder = projectItem.getFolder();
    	MIRFolder targetMIRFolder = null;

		Stack<ProjectFolder> stack = new Stack<ProjectFolder>(); 
		stack.push(folder);

		while(folder.getParentFolder().getParentFolder() != null && (folder = folder.getParentFolder()) != null)
			stack.push(folder);
		
		while(stack.size() > 0)
		{
			ProjectFolder f = stack.pop();
			
			MIRFolder mirFolder = new MIRFolder();
			mirFolder.setName(f.getDisplayName());
			mirFolder.setNativeType(f.getNativeFolderName());
			
			targetMIRFolder = getMirFolder(targetMIRFolder, mirFolder);
		}
		
		return targetMIRFolder;
	}
	
	/**
	 * Looks for a folder with mirFolder's name in the given parent, or in the top-level directory
	 * structure when the parent is null. Content with that name that is not a folder is ignored.
	 * When nothing usable exists, mirFolder itself is added under a unique name and returned, so
	 * the caller's new object is kept only in that case.
	 */
	private static MIRFolder getMirFolder(MIRFolder targetMIRFolder, MIRFolder mirFolder)
	{
		MIRFolderContent folderContent = null;
		
		if(targetMIRFolder == null)
			folderContent = DirectoryProcessor.getDirectoryStructure().getFolderContent(mirFolder.getName());
		else
			folderContent = targetMIRFolder.getFolderContent(mirFolder.getName());
		
		MIRFolder folder = null;

		if((folderContent != null) && (folderContent.getElementType() == MIRElementType.FOLDER))
			folder = (MIRFolder)folderContent;

		if(folder == null)
		{
			MBI_TALEND.DBG.log("Creating folder '" + mirFolder.getName() + "'");

			folder = mirFolder;

			if(targetMIRFolder == null)
				DirectoryProcessor.getDirectoryStructure().addFolderContentUniqueName(mirFolder);
			else
				targetMIRFolder.addFolderContentUniqueName(folder);
		}

		return folder;
	}

	private void importItem(ProjectItem projectItem, MIRFolder parentPackage)
	{
		mapProcessEx(parentPackage, projectItem);
	}
	
	/**
	 * Lists the components to convert for a process. Nodes whose component name contains "ELT" are
	 * left out because ELTImport handles them. A writer node gets one extra copy per outgoing
	 * connection that is active, not a control link and not a reject. Each copy is forced to
	 * convert as a reader, with label "<label>_reader" and native id "<id>:reader"; mapConnection
	 * looks that id up first when a link leaves the node. For a joblet process, the joblet nodes
	 * are added too.
	 */
	private List<JobComponent> collectComponents(ProcessTypeWrapper p)
	{
		List<JobComponent> resultComponents = new ArrayList<JobComponent>();
		
		for(INodeType n : p.getNodes())
		{
			if(n.getComponentName().contains("ELT"))
				continue;

			resultComponents.add(new JobComponent(n));

			// in case of writer component, add the "reader" part to reflect the output links
			if(ConverterFactory.getTransformationType(n) == eTransformationType.Writer)
			{
				// output links can be either from output or from reject
				List<ConnectionTypeWrapper> connections = p.getConnections(null, n.getId(), null);
							
				for(ConnectionTypeWrapper c : connections)
				{
					// ignore non-data connections
					if(ACTIVITY_CONNECTIONS.contains(c.getConnectorName()))
						continue;

					// ignore reject connections
					if(c.getConnectorName().equals("REJECT"))
						continue;

					if(!c.getParameterAsBool("ACTIVATE"))
						continue;

					JobComponent o = new JobComponent(n);
					o.ForceReaderTransformation = true;
					o.setLabel(n.getLabel() + "_reader");
					o.setNativeId(n.getId() + ":reader");
					resultComponents.add(o);
				}
			}
		}

		// crate nodes based on joblets
		if(p instanceof JobletProcessWrapper)
		{
			JobletProcessWrapper jp = (JobletProcessWrapper)p;

			for(JobletNodeWrapper jn : jp.getJobletNodes())
				resultComponents.add(new JobComponent(jn));
		}

		return resultComponents;
	}

	/**
	 * Builds the MIR model for one job, and the order of steps matters. The model and its
	 * parameters exist before any node is converted. Every node is converted before links are
	 * mapped, since link mapping searches the model for the converted transformations and data
	 * sets. Hash and buffer components are wired after conversion and before links.
	 * Post-processing and the source and target store connections come last, once every classifier
	 * map is in place. Does nothing when the item has no process.
	 */
	private void mapProcessEx(MIRFolder parentFolder, ProjectItem projectItem)
	{
		ProcessTypeWrapper p = projectItem.getProcess();
		
		if(p == null)
			return;

		ContextTypeWrapper contextWrapper = getContext(p, projectItem.getName());

		ContextProcessor ctxProcessor = new ContextProcessor(contextWrapper, projectItem.getName());

		MIRDiModel diModel = DirectoryProcessor.createTransformationTaskModelForJob(parentFolder, projectItem);

		// The chosen context's parameters go onto the model first; loadParameters keeps any name
		// already defined there.
		loadParameters(contextWrapper, diModel);

		// set jobs to be executable that are part of activity
		MIRDiDesignContent content = (MIRDiDesignContent) diModel.getContent();

		// Only directly selected jobs are marked executable and registered in the run-job activity
		// folder.
		if(_jobsToRun.contains(projectItem.getName()))
		{
			content.setExecutable(true);
			
			DirectoryProcessor.getRunJobActivityFolder().addReferencedFolderContent(content);
		}
		
		for(MIRParameterDefinition pd : getJobPredefinedParameters(projectItem))
			diModel.addParameterDefinition(pd);

		// Each job note becomes a model note carrying its text.
		for(JobNoteWrapper noteWrapper : p.getNotes())
		{
			MIRNote note = new MIRNote();
			note.setValue(noteWrapper.getText());

			MIRShape shape = new MIRShape();
			shape.setHeight(noteWrapper.getHeight());
			shape.setWidth(noteWrapper.getWidth());
			shape.setX(noteWrapper.getPosX());
			shape.setY(noteWrapper.getPosY());
			diModel.addNote(note);
		}

		Set<ConnectionTypeWrapper> dataConnections = new HashSet<ConnectionTypeWrapper>();
		Set<ConnectionTypeWrapper> activityConnections = new HashSet<ConnectionTypeWrapper>();

		ELTImport elti = new ELTImport();
		// ELT components are imported before the other nodes. The control links ELTImport returns
		// are mapped later with the rest, with endpoints resolved through elti's SQL queries when
		// no transformation or step matches.
		List<ConnectionTypeWrapper> eltActivityConnection = elti.importELT(p, diModel, _projectStructure, ctxProcessor);
		activityConnections.addAll(eltActivityConnection);

		List<JobComponent> components = collectComponents(p);

		// Each component's outgoing data and control links are collected here and mapped only
		// after every node has been converted.
		for (JobComponent c : components)
		{
			INodeType n = c.getNode();

			dataConnections.addAll(n.getOutputDataConnections());
			activityConnections.addAll(n.getOutputActivityConnections());

			// Joblet INPUT and OUTPUT nodes become the model's input or output connection data
			// sets, with native id set to the node id and native type INPUT or OUTPUT. The output
			// data set's comment carries the data set id of its input metadata, when present.
			// Other joblet node names produce nothing here.
			if(n instanceof JobletNodeWrapper)
			{
				if(n.getComponentName().compareToIgnoreCase("INPUT") == 0)
				{
					IMetadata metadata = n.getOutputMetadataType("FLOW");

					MIRConnectionDataSet dataSet = (MIRConnectionDataSet)AbstractComponentConverter.convertToDataSetStatic(diModel, false, new MIRConnectionDataSet(), metadata, n);
					diModel.addInputConnectionDataSetUniqueName(dataSet);
					dataSet.setNativeId(n.getId());
					dataSet.setNativeType("INPUT");
				}
				else if(n.getComponentName().compareToIgnoreCase("OUTPUT") == 0)
				{
					IMetadata metadata = n.getOutputMetadataType("FLOW");

					MIRConnectionDataSet dataSet = (MIRConnectionDataSet)
							AbstractComponentConverter.convertToDataSetStatic(diModel, false, new MIRConnectionDataSet(), metadata, n);
					
					dataSet.setNativeId(n.getId());
					dataSet.setNativeType("OUTPUT");
					
					IMetadata om = n.getInputMetadata();
					
					if(om != null)
						dataSet.setComment(AbstractComponentConverter.getDataSetId(n, om));
					
					diModel.addOutputConnectionDataSetUniqueName(dataSet);
				}

				continue;
			}

			// Activity components only record a step, named by the node label and identified by
			// node id and component name, that control links can attach to.
			if (activityComponent.contains(c.getNode().getComponentName()))
			{
				MIREmbeddedCallStep step = new MIREmbeddedCallStep();
				step.setName(c.getNode().getLabel());
				step.setNativeId(c.getNode().getId());
				step.setNativeType(c.getNode().getComponentName());
				diModel.addActivityStepUniqueName(step);
				continue;
			}

			// tRunJob nodes go to importTRunJob, which creates a call step, imports the called job
			// and builds its parameter context.
			if (c.getNode().getComponentName().equals("tRunJob"))
			{
				importTRunJob(c, diModel, p);
				continue;
			}

			// Every other node goes through its converter. Only tRunJob and tJoblet converters
			// return an Embedding; its job is then imported and linked with that job's content as
			// supplier and this model's content as client.
			Embedding e = convertNode(projectItem, c, diModel, ctxProcessor);
			
			if(e == null)
				continue;
			
			String modelName = e.modelName;
			MIRDiDesignContent embeddedContent = importJob(modelName);
			
			if(embeddedContent == null)
				continue;

			String id = e.embeddingName;

			MIRDiEmbedding diEmbedding = new MIRDiEmbedding();
			diEmbedding.setName(id);
			diEmbedding.addSupplierDiDesignContent(embeddedContent);
			diEmbedding.addClientDiDesignContent((MIRDiDesignContent)diModel.getContent());
		}

		connectHashOutputComponents(diModel);
		connectHashInputComponents(diModel);
		connectBufferOutputComponents(diModel);
		connectBufferInputComponents(diModel);

		Set<ConnectionTypeWrapper> linksWithActiveSources = new HashSet<ConnectionTypeWrapper>();
		Set<ConnectionTypeWrapper> deactivatedLinksWithActiveSources = new HashSet<ConnectionTypeWrapper>();
		Set<ConnectionTypeWrapper> deactivatedLinksWithInactiveSources = new HashSet<ConnectionTypeWrapper>();

		// Enabled links are split three ways: links with both ends enabled are mapped directly,
		// links to a disabled target are resolved downstream, and disabled links are dropped
		// outright.
		for(ConnectionTypeWrapper link : dataConnections)
		{
			if(!link.isEnabled())
				continue;

			if(!link.getSourceNode().isEnabled())
			{
				// links from a disabled source are not mapped
				deactivatedLinksWithActiveSources.add(link);
				continue;
			}

			if(!link.getTargetNode().isEnabled())
			{
				// links to a disabled target are resolved further downstream below
				deactivatedLinksWithInactiveSources.add(link);
				continue;
			}

			linksWithActiveSources.add(link);
		}

		// map the connections between data sets, features and data set mappings
		for(ConnectionTypeWrapper link : linksWithActiveSources)
		{
			mapConnection(diModel, link);
		}

		// map the connections between activities
		for(ConnectionTypeWrapper link : activityConnections)
		{
			mapActivityConnection(diModel, link, elti);
		}

		// handle deactivated componets, that is map the sources which are active to some target up the line that is also active if such exist 
		for(ConnectionTypeWrapper link : deactivatedLinksWithInactiveSources)
		{
			// For a link A→B with B disabled and B→C with C enabled, the walk steps from B to C
			// and calls mapConnection(A→B, B→C), which takes the source side from A→B and the
			// target side from B→C. When every branch out of a disabled node leads to a disabled
			// node, the walk continues from the last such branch. It stops when a disabled node
			// has no data outputs.
			INodeType targetNode = link.getTargetNode();
			
			while(!targetNode.isEnabled())
			{
				ConnectionTypeWrapper resolvingLink = null;

				// find outgoing connectins
				List<ConnectionTypeWrapper> targetOutputConnections = targetNode.getOutputDataConnections();
				
				// in case of a branch
				for(ConnectionTypeWrapper outputLink : targetOutputConnections)
				{
					// check if we found a resolving link
					INodeType outputTarget = outputLink.getTargetNode();
					// In a branch the first enabled target wins; if none is enabled, the last
					// target is kept for the next round.
					targetNode = outputTarget;
					resolvingLink = outputLink;
					
					// if it is enabled, we may stop
					if(outputTarget.isEnabled())
						break;
				}
				
				if(targetNode.isEnabled())
				{
					mapConnection(diModel, link, resolvingLink);
					break;
				}

				// no outgoing links, so no enabled target can be reached
				if(resolvingLink == null)
					break;
			}
		}

		// delete empty folders
		if (parentFolder.getFolderContentCount() == 0)
			parentFolder.delete();

		// Post-processing runs only here, once all classifier maps of the job exist.
		JSONPostProcessor.getInstance().processPackages(diModel);

		MDMPostProcessor.processMDMOutput(diModel);

		setSourceTargetConnections(diModel);
	}

	/**
	 * Records which store connections the model reads from and writes to. Each connection data set
	 * belonging to a connection package or namespace with a resolvable store connection is
	 * checked. If it is the destination of a classifier map, its store is added as a destination;
	 * otherwise, if it is the source of at least one map, its store is added as a source. Each
	 * store is added once per list, and a data set that is both destination and source counts only
	 * as destination.
	 */
	public static void setSourceTargetConnections(MIRDiModel diModel)
	{
		ObjectCollector cv2 = new ObjectCollector(new short[] { MIRElementType.CONNECTION_DATA_SET });
		Set<MIRConnectionDataSet> connectionDataSets = (Set<MIRConnectionDataSet>)(Set)cv2.collect(diModel);

		for (MIRConnectionDataSet connectionDataSet : connectionDataSets)
		{
			MIRConnectionDataPackage connectionDataPackage = connectionDataSet.getConnectionDataPackage();

			if (connectionDataPackage == null)
				continue;

			MIRStoreConnection storeConnection = null;

			if ((connectionDataPackage instanceof MIRConnectionPackage))
				storeConnection = ((MIRConnectionPackage)connectionDataPackage).getStoreConnection();
								
			// Namespaces resolve their store connection through MIRBridgeLib instead of holding it
			// directly.
			if ((connectionDataPackage instanceof MIRConnectionNamespace))
				storeConnection = MIRBridgeLib.getStoreConnection(connectionDataPackage);

			if (storeConnection == null)
				continue;

			if (connectionDataSet.getDestinationOfClassifierMap() != null)
			{
				if (!diModel.getDestinationStoreConnections().contains(storeConnection))
					diModel.addDestinationStoreConnection(storeConnection);
			}
			else if ((connectionDataSet.getSourceOfClassifierMapCount() > 0) && (!diModel.getSourceStoreConnections().contains(storeConnection)))
			{
				diModel.addSourceStoreConnection(storeConnection);
			}
		}
	}

	/**
	 * Creates a call step for a tRunJob node, named after the job in its PROCESS parameter, and
	 * imports that job. When the import succeeds, the called job is linked to the calling model
	 * through an embedding named by the node id, and the step is renamed to that id too. A node
	 * without a PROCESS parameter yields null and no step. Returns the called job's content or
	 * null.
	 */
	private MIRDiDesignContent importTRunJob(JobComponent component, MIRDiModel diModel, ProcessTypeWrapper parentProcess)
	{
		MIRDiDesignContent content = (MIRDiDesignContent)diModel.getContent();

		if (!component.getNode().isParameterExists("PROCESS"))
			return null;

		String jobRun = component.getNode().getParameter("PROCESS").getValue();
		
		MIREmbeddedCallStep step = new MIREmbeddedCallStep();
		step.setName(jobRun);
		diModel.addActivityStepUniqueName(step);
		step.setNativeId(component.getNode().getId());
		step.setNativeType(component.getNode().getComponentName());

		MIRDiDesignContent embeddedContent = importJob(jobRun);

		if(embeddedContent != null)
		{
			String id = component.getNode().getId();

			MIRDiEmbedding diEmbedding = new MIRDiEmbedding();
			diEmbedding.setName(id);
			diEmbedding.addSupplierDiDesignContent((MIRDiDesignContent)embeddedContent);
			diEmbedding.addClientDiDesignContent(content);

			step.setName(diEmbedding.getName());
		}

		// Next, builds a parameter context named "<nodeId>.<job>", such as "tRunJob_1.Load", for
		// the values the call passes. Precedence rises in this order: the called job's selected or
		// default context, then the whole caller context when TRANSMIT_WHOLE_CONTEXT is true, then
		// the parameters set on the tRunJob node. Each later load replaces same-named entries, and
		// the context is attached only when it ends up non-empty.
		ProjectItem referencedProjectItem = _projectStructure.getJobItem(jobRun);
		
		if(referencedProjectItem != null)
		{
			ContextTypeWrapper usedContext = null;
			
			ProcessTypeWrapper processToRun = referencedProjectItem.getProcess();
			
			if(processToRun != null)
			{
		    	MIRNamedParameterContext namedParameterContext = new MIRNamedParameterContext();
		    	namedParameterContext.setName(component.getNode().getId() + "." + jobRun);

				// load the used context
				String contextName = component.getNode().getParameter("PROCESS:PROCESS_TYPE_CONTEXT").getValue();
		    	usedContext = processToRun.getContext(contextName);

				// Falls back to the called job's default context when the named one is not defined
				// there.
				if(usedContext == null) 
					usedContext = processToRun.getDefaultContext();

		    	namedParameterContext.setDescription(usedContext.getName());
				
		    	loadParameters(usedContext, namedParameterContext);

				// when transmint_whole_context is true, add all context parameters from caller process
		    	if(component.getNode().isParameterExists("TRANSMIT_WHOLE_CONTEXT"))
		    	{
		        	if(component.getNode().getParameter("TRANSMIT_WHOLE_CONTEXT").asBool() == true)
		        	{
		            	// With a null job name, getContext never looks up the user's context, so
		            	// the caller's default context is used and no warning is logged.
		            	usedContext = getContext(parentProcess, null);
		            	loadParameters(usedContext, namedParameterContext);		        		
		        	}
		    	}
		    	
		    	List<MIRParameterDefinition> runtimeParameters = tRunJob.readContextParameters(component.getNode());

				// parameters passed on in tRUnJob will overwrite the ones loaded from context
		    	for(MIRParameterDefinition rp : runtimeParameters)
		    	{
		    		if(namedParameterContext.getParameterDefinition(rp.getName()) != null)
		    			namedParameterContext.removeParameterDefinition(namedParameterContext.getParameterDefinition(rp.getName()));

		    		namedParameterContext.addParameterDefinition(rp);
		    	}
		    	
		    	if(namedParameterContext.getParameterDefinitionCount() > 0)
		    		diModel.addParameterContext(namedParameterContext);
			}
		}
		
		return embeddedContent;
	}

	/**
	 * Pairs an embedding name with the job it embeds, as returned by convertNode for tRunJob and
	 * tJoblet converters.
	 */
	private class Embedding
	{
		public String embeddingName = "";
		public String modelName = "";
		
		public Embedding(String embeddingName, String modelName)
		{
			this.embeddingName = embeddingName;
			this.modelName = modelName;
		}
	}

	/**
	 * Builds the jobName, jobVersion and projectName parameters each job model carries. Every
	 * value is wrapped in double quotes so it reads as a string literal; for a job at version 1.2,
	 * Float.toString gives 1.2 and jobVersion becomes "1.2" with its quotes.
	 */
	public static Set<MIRParameterDefinition> getJobPredefinedParameters(ProjectItem projectItem)
	{
		Set<MIRParameterDefinition> pds = new HashSet<MIRParameterDefinition>();

		String name = projectItem.getName();
		MIRParameterDefinition mirParameterDefinition = new MIRParameterDefinition();
		mirParameterDefinition.setName("jobName");
		mirParameterDefinition.setValue("\""+name+"\"");
		pds.add(mirParameterDefinition);

		String version = Float.toString(projectItem.getVersion());
		mirParameterDefinition = new MIRParameterDefinition();
		mirParameterDefinition.setName("jobVersion");
		mirParameterDefinition.setValue("\""+version+"\"");
		
		pds.add(mirParameterDefinition);

		String projectName = "projectName";
		mirParameterDefinition = new MIRParameterDefinition();
		mirParameterDefinition.setName("projectName");
		mirParameterDefinition.setValue("\""+projectName+"\"");
		pds.add(mirParameterDefinition);
		
		return pds;
	}

	/**
	 * Runs connectBufferOutput over every generic transformation; only those with native type
	 * tBufferOutput are changed.
	 */
	private void connectBufferOutputComponents(MIRDiModel diModel)
	{
		ObjectCollector v = new ObjectCollector(new short[] { MIRElementType.GENERIC_TRANSFORMATION });
		Set<MIRGenericTransformation> transformations = (Set<MIRGenericTransformation>)(Set)v.collect(diModel);

		for (MIRGenericTransformation t : transformations)
		{
			connectBufferOutput(diModel, t);
		}
	}

	/**
	 * Uses the destination of the component's first classifier map as the source, and the first
	 * input data set of the transformation found under tBufferOutput_proxy as the destination,
	 * then maps features by position. Does nothing when the component has no maps or the proxy or
	 * its input is missing.
	 */
	private void connectBufferOutput(MIRDiModel diModel, MIRGenericTransformation t)
	{
		if (!t.getNativeType().equals("tBufferOutput"))
			return;
		if (t.getClassifierMaps().size() <= 0)
			return;
		
		MIRClassifierMap classifierMap = (MIRClassifierMap)t.getClassifierMaps().first();
		MIRClassifier classifier = classifierMap.getDestinationClassifier();

		MIRTransformation target = (MIRTransformation)TalendHelper.searchMirObject(diModel, MIRElementType.TRANSFORMATION, 3, "tBufferOutput_proxy");

		if (target == null)
			return;
		if (target.getInputTransformationDataSets().size() <= 0)
			return;

		MIRClassifier targetDataSet = (MIRClassifier)target.getInputTransformationDataSets().first();
		MIRClassifierMap map = new MIRClassifierMap();
		diModel.addClassifierMap(map);
		map.addSourceClassifier(classifier);
		map.addDestinationClassifier(targetDataSet);

		connectFeatures(classifier, targetDataSet, map);
	}

	/**
	 * Maps features by position: the source feature at 1-based position k maps to the destination
	 * feature at list index k-1, when the destination has at least k features. With 3 source and 2
	 * destination features, positions 1 and 2 are mapped and position 3 stays unmapped.
	 */
	private void connectFeatures(MIRClassifier classifier, MIRClassifier destinationClassifier, MIRClassifierMap map)
	{
		List<MIRFeature> features = (List<MIRFeature>)(List)destinationClassifier.getFeatureByPosition();

		for (MIRFeature sourceFeature : (List<MIRFeature>)(List)classifier.getFeatureByPosition())
		{
			MIRFeatureMap featureMap = new MIRFeatureMap();

			if(features.size() > (sourceFeature.getPosition() - 1))
			{
				map.addFeatureMap(featureMap);
				featureMap.addSourceFeature(sourceFeature);
				featureMap.addDestinationFeature((MIRFeature)destinationClassifier.getFeatureByPosition().get(sourceFeature.getPosition() - 1));
			}
		}
	}

	/**
	 * Mirror of the buffer output wiring: the proxy's first output data set feeds the first source
	 * classifier of each tBufferInput's first classifier map, with features mapped by position.
	 */
	private void connectBufferInputComponents(MIRDiModel diModel)
	{
		ObjectCollector v = new ObjectCollector(new short[] { MIRElementType.GENERIC_TRANSFORMATION });
		Set<MIRGenericTransformation> transformations = (Set<MIRGenericTransformation>)(Set)v.collect(diModel);

		for (MIRGenericTransformation t : transformations)
		{
			connectBufferIntput(diModel, t);
		}
	}

	private void connectBufferIntput(MIRDiModel diModel, MIRGenericTransformation t)
	{
		if (!t.getNativeType().equals("tBufferInput"))
			return;
		if (t.getClassifierMaps().size() <= 0)
			return;

		MIRClassifierMap classifierMap = (MIRClassifierMap)t.getClassifierMaps().first();
		MIRClassifier classifier = (MIRClassifier)classifierMap.getSourceClassifiers().first();

		MIRTransformation target = (MIRTransformation)TalendHelper.searchMirObject(diModel, MIRElementType.TRANSFORMATION, 3, "tBufferOutput_proxy");

		if (target == null)
			return;
		if (target.getOutputTransformationDataSets().size() <= 0)
			return;

		MIRClassifier targetDataSet = (MIRClassifier)target.getOutputTransformationDataSets().first();
		MIRClassifierMap map = new MIRClassifierMap();
		diModel.addClassifierMap(map);
		map.addSourceClassifier(targetDataSet);
		map.addDestinationClassifier(classifier);

		connectFeatures(targetDataSet, classifier, map);
	}

	/**
	 * Runs connectHashOutput over every generic transformation. A transformation already handled
	 * by recursion has its hash name cleared, so it returns early when the loop reaches it.
	 */
	private void connectHashOutputComponents(MIRDiModel diModel)
	{
		ObjectCollector v = new ObjectCollector(new short[] { MIRElementType.GENERIC_TRANSFORMATION });

		Set<MIRGenericTransformation> transformations = (Set<MIRGenericTransformation>)(Set)v.collect(diModel);

		for (MIRGenericTransformation t : transformations)
		{
			connectHashOutput(diModel, t);
		}
	}

	private void connectHashInputComponents(MIRDiModel diModel)
	{
		ObjectCollector v = new ObjectCollector(new short[] { MIRElementType.GENERIC_TRANSFORMATION });

		Set<MIRGenericTransformation> transformations = (Set<MIRGenericTransformation>)(Set)v.collect(diModel);
		for (MIRGenericTransformation t : transformations)
		{
			connectHashIntput(diModel, t);
		}
	}

	/**
	 * Handles a tHashInput whose first classifier map holds a hash name as its operation. Finds
	 * the tHashOutput with that native id, follows its first output data set's first outgoing map
	 * and then that destination's first outgoing map, and connects the classifier reached to the
	 * tHashInput's first source classifier, mapping features by position. Only the first matching
	 * tHashOutput is used; an empty hash name leaves the component untouched.
	 */
	private void connectHashIntput(MIRDiModel diModel, MIRGenericTransformation t)
	{
		if (!t.getNativeType().equals("tHashInput"))
			return;
		if (t.getClassifierMaps().size() <= 0)
			return;

		MIRClassifierMap classifierMap = (MIRClassifierMap)t.getClassifierMaps().first();
		String hashName = classifierMap.getOperation();

		if (hashName.isEmpty())
			return;

		MIRClassifierMap targetMap = (MIRClassifierMap)t.getClassifierMaps().first();
		MIRClassifier classifier = (MIRClassifier)targetMap.getSourceClassifiers().first();

		ObjectCollector v = new ObjectCollector(new short[] { MIRElementType.GENERIC_TRANSFORMATION });
		Set<MIRGenericTransformation> transformations = (Set<MIRGenericTransformation>)(Set)v.collect(diModel);

		for (MIRGenericTransformation target : transformations)
		{
			if (!target.getNativeType().equals("tHashOutput"))
				continue;
			if (!target.getNativeId().equals(hashName))
				continue;
			if (target.getOutputTransformationDataSets().size() <= 0)
				continue;

			// pick the data flow one mapper that is before the output
			MIRClassifier classifierTarget = ((MIRClassifierMap)((MIRTransformationDataSet)target.getOutputTransformationDataSets().first()).getSourceOfClassifierMaps().first()).getDestinationClassifier();
			MIRClassifier sourceClassifier = ((MIRClassifierMap)classifierTarget.getSourceOfClassifierMaps().first()).getDestinationClassifier();

			MIRClassifierMap newMap = new MIRClassifierMap();
			diModel.addClassifierMap(newMap);
			newMap.addSourceClassifier(sourceClassifier);
			newMap.addDestinationClassifier(classifier);

			connectFeatures(sourceClassifier, classifier, newMap);

			break;
		}
	}

	/**
	 * Handles a tHashOutput whose first map's operation names another tHashOutput by native id.
	 * Connects this component's destination classifier to the destination of the other's output
	 * data set's first outgoing map. If that data set has no outgoing map yet, the other component
	 * is processed first by this same method. The operation is cleared afterwards, whether or not
	 * a match was found, so a later visit returns at the empty-name check.
	 */
	private void connectHashOutput(MIRDiModel diModel, MIRGenericTransformation t)
	{
		if (!t.getNativeType().equals("tHashOutput"))
			return;
		if (t.getClassifierMaps().size() <= 0)
			return;

		MIRClassifierMap classifierMap = (MIRClassifierMap)t.getClassifierMaps().first();
		String hashName = classifierMap.getOperation();

		if (hashName.isEmpty())
			return;

		MIRClassifierMap targetMap = (MIRClassifierMap)t.getClassifierMaps().first();
		MIRClassifier classifier = targetMap.getDestinationClassifier();

		ObjectCollector v = new ObjectCollector(new short[] { MIRElementType.GENERIC_TRANSFORMATION });
		Set<MIRGenericTransformation> transformations = (Set<MIRGenericTransformation>)(Set)v.collect(diModel);

		for (MIRGenericTransformation otherT : transformations)
		{
			if (!otherT.getNativeType().equals("tHashOutput"))
				continue;

			if (!otherT.getNativeId().equals(hashName))
				continue;
			if (otherT.getOutputTransformationDataSets().size() <= 0)
				continue;

			MIRTransformationDataSet dataSet = (MIRTransformationDataSet)otherT.getOutputTransformationDataSets().first();
			MIRClassifier otherDataSet;
			
			if(dataSet.getSourceOfClassifierMaps().size() == 0)
			{
				connectHashOutput(diModel, otherT);
			}

			otherDataSet = ((MIRClassifierMap)dataSet.getSourceOfClassifierMaps().first()).getDestinationClassifier();

			MIRClassifierMap otherMap = new MIRClassifierMap();
			diModel.addClassifierMap(otherMap);
			otherMap.addSourceClassifier(classifier);
			otherMap.addDestinationClassifier(otherDataSet);

			connectFeatures(classifier, otherDataSet, otherMap);

			break;
		}

		targetMap.setOperation("");
	}

	/**
	 * Builds a standalone design content named "<job>.Context" with one model named Context that
	 * holds the context's parameters. Returns null for a missing context or one with no
	 * parameters.
	 */
	private MIRDiDesignContent createParameterModel(ProcessTypeWrapper p, String jobName, ContextTypeWrapper contextWrapper)
	{
		if (contextWrapper == null)
			return null;
		if (contextWrapper.getContextParameter().size() == 0)
			return null;

		MIRDiDesignContent content = new MIRDiDesignContent();
		content.setName(jobName + ".Context");
		content.setDescription(jobName);

		MIRDiModel diModel = new MIRDiModel();
		MIRTalendImport.createMetadataOrigin(diModel);
		diModel.setName("Context");
		content.addModel(diModel);

		loadParameters(contextWrapper, diModel);

		return content;
	}
	/**
	 * Picks the context for a process. With no user context selected, the default context is used.
	 * With a user context and a non-null job name, that context is looked up, and the default is
	 * used when it is absent, with a warning naming the user context, the fallback and the job.
	 * With a null job name, the lookup is skipped and the default is returned without a warning.
	 * Returns null when the process has no default context.
	 */
	private ContextTypeWrapper getContext(ProcessTypeWrapper p, String jobName)
	{
		ContextTypeWrapper contextWrapper = null;

		if ((imvContext == null) || (imvContext.isEmpty()))
		{
			contextWrapper = p.getDefaultContext();
		}
		else
		{
			if(jobName != null)
				contextWrapper = p.getContext(imvContext);

			if (contextWrapper == null)
			{
				contextWrapper = p.getDefaultContext();
				
				if(contextWrapper != null && jobName!= null)
					MBI_TALEND.WARN_USER_CONTEXT_NOT_FOUND.log(imvContext, (contextWrapper != null) ? contextWrapper.getName() : "-no context-", jobName);
			}
		}
		
		return contextWrapper;
	}

	/**
	 * Converts each context parameter to a MIR parameter definition. For id_String, one leading
	 * and one trailing double quote are stripped from the raw value, which is then passed through
	 * TalendHelper.setDefaultValueIfEmpty; string and password values are wrapped in double
	 * quotes. A raw value "abc", quotes included, is stripped to abc and wrapped again as "abc". A
	 * null result yields just the quote pair for those types and an empty string otherwise. A null
	 * context gives an empty set.
	 */
	private static Set<MIRParameterDefinition> getParameterDefinitions(ContextTypeWrapper contextWrapper)
	{
		Set<MIRParameterDefinition> returnSet = new HashSet<MIRParameterDefinition>();

		if (contextWrapper != null)
		{
			List<ContextParameterTypeWrapper> contextParameters = contextWrapper.getContextParameter();

			for (ContextParameterTypeWrapper contextParameter : contextParameters)
			{
				MIRParameterDefinition item = new MIRParameterDefinition();
				item.setName(contextParameter.getName());
				
				String parameterValue = "";
				String parameterType = contextParameter.getType();
				String rawValue = contextParameter.getRawValue();

				if ((parameterType != null)&& (parameterType.equals("id_String")))
				{
					if (rawValue.startsWith("\""))
						rawValue = rawValue.substring(1);
					
					if (rawValue.endsWith("\""))
						rawValue = rawValue.substring(0, rawValue.length() - 1);
				}

				String t = "";
				if ((parameterType != null) && (parameterType.equals("id_String") || parameterType.equals("id_Password")))
					t = "\"";
				
				parameterValue = TalendHelper.setDefaultValueIfEmpty(contextParameter, rawValue);
				item.setValue(parameterValue != null ? t + parameterValue + t : t + "" + t);

				returnSet.add(item);
			}
		}

		return returnSet;
	}

	/**
	 * Adds the context's parameters to the model and keeps any definition already there under the
	 * same name, so the first value loaded wins. Returns true when the context produced at least
	 * one parameter, even if all were skipped as duplicates.
	 */
	public static boolean loadParameters(ContextTypeWrapper contextWrapper, MIRDiModel diModel)
	{
		boolean success = true;

		Set<MIRParameterDefinition> parameterDefinitions = getParameterDefinitions(contextWrapper);

		success = parameterDefinitions.size() > 0;

		for(MIRParameterDefinition pd : parameterDefinitions)
		{
			if (diModel.getParameterDefinition(pd.getName()) == null)
				diModel.addParameterDefinition(pd);
		}

		return success;
	}

	/**
	 * Same as the model version, except that a same-named definition is removed and replaced, so
	 * the last value loaded wins; importTRunJob relies on this for its precedence order.
	 */
	public static boolean loadParameters(ContextTypeWrapper contextWrapper, MIRNamedParameterContext namedParameterContext)
	{
		boolean success = true;

		Set<MIRParameterDefinition> parameterDefinitions = getParameterDefinitions(contextWrapper);

		success = parameterDefinitions.size() > 0;

		for(MIRParameterDefinition pd : parameterDefinitions)
		{
			if(namedParameterContext.getParameterDefinition(pd.getName()) != null)
				namedParameterContext.removeParameterDefinition(namedParameterContext.getParameterDefinition(pd.getName()));
			
			namedParameterContext.addParameterDefinition(pd);
		}

		return success;
	}
	
	/**
	 * Finds the output data set a link leaves from. Candidates are the transformation's output
	 * data sets, its reject data set and, for a call transformation, its output connection data
	 * sets. Each candidate's comment is parsed as DataSetOriginInfo, and those whose owner id and
	 * metadata connector match are kept. A single match is returned; otherwise the match whose
	 * metadata name equals metadataName is returned, the last one in iteration order if several.
	 * Returns null when nothing matches.
	 */
	private MIRClassifier findOutputClassifier(MIRTransformation transformation, String ownerId, String metadataConnector, String metadataName)
	{
		// find all of the relevant source classifiers from this component
		Set<MIRClassifier> outputs = new HashSet<>();
		outputs.addAll(transformation.getOutputTransformationDataSets());

		MIRTransformationDataSet rejectDataSet = transformation.getErrorTransformationDataSet();
		
		// need to traverse rejects as well
		if(rejectDataSet != null)
			outputs.add(rejectDataSet);

		if(transformation instanceof MIRCallTransformation)
			outputs.addAll(((MIRCallTransformation)transformation).getOutputConnectionDataSets());

		MIRClassifier sourceClassifier = null;

		// filter using underlying metdata name,connector and component id
		Set<MIRClassifier> filtered = new HashSet<>();

		for(MIRClassifier c : outputs)
		{
			String comment = c.getComment();
			DataSetOriginInfo oi = DataSetOriginInfo.fromString(comment);
			
			if(oi.getOwnerId().equals(ownerId) && oi.getMetadataConnector().equals(metadataConnector))
				filtered.add(c);
		}
		
		if(filtered.size() == 1)
			sourceClassifier = filtered.iterator().next();
		else 
		{
			// still more than 1 elements, try finding the one with the right metadata name
			for(MIRClassifier c : filtered)
			{
				String comment = c.getComment();
				DataSetOriginInfo oi = DataSetOriginInfo.fromString(comment);
				
				if(oi.getMetadataName().equals(metadataName))
					sourceClassifier = c;
			}
		}

		return sourceClassifier;
	}
	
	/**
	 * Resolves both ends of a control link by native id, trying a transformation, then an embedded
	 * call step, then an ELT SQL query from eltImport. The ends are joined by a step reference
	 * from source to target. A link with either end unresolved is dropped without a warning.
	 */
	private void mapActivityConnection(MIRDiModel diModel, ConnectionTypeWrapper connection, ELTImport eltImport)
	{
		String source = connection.getSource();
		String target = connection.getTarget();
		MIRStepElement sourceTransformationObject, targetTransformationObject;
		
		{
			sourceTransformationObject = (MIRTransformation)TalendHelper.searchMirObject(diModel, MIRElementType.TRANSFORMATION, 3, source);
			
			if (sourceTransformationObject == null)
				sourceTransformationObject = (MIREmbeddedCallStep)TalendHelper.searchMirObject(diModel, MIRElementType.EMBEDDED_CALL_STEP, 3, source);
			
			if (sourceTransformationObject == null)
				sourceTransformationObject = eltImport.getSqlQuery(source);
		}
		
		
		{
			targetTransformationObject = (MIRTransformation)TalendHelper.searchMirObject(diModel, MIRElementType.TRANSFORMATION, 3, target);
			
			if (targetTransformationObject == null)
				targetTransformationObject = (MIREmbeddedCallStep)TalendHelper.searchMirObject(diModel, MIRElementType.EMBEDDED_CALL_STEP, 3, target);
			
			if (targetTransformationObject == null)
				targetTransformationObject = eltImport.getSqlQuery(target);
		}
		
		if (sourceTransformationObject != null && targetTransformationObject != null)
		{
			MIRStepReference stepReference = new MIRStepReference();
			stepReference.addPredecessorStepElement(sourceTransformationObject);
			stepReference.addSuccessorStepElement(targetTransformationObject);
		}
	}

	/**
	 * Maps a link whose source and target both come from the same connection.
	 */
	private void mapConnection(MIRDiModel diModel, ConnectionTypeWrapper connection)
	{
		mapConnection(diModel, connection, connection);
	}

	/**
	 * Maps one data link. The source node, schema and connector come from sourceWrapper; the
	 * target node, schema and connector, and the metadata owner expected on the target input, come
	 * from targetWrapper. The two differ only when a link is bridged over disabled nodes. The
	 * source is looked up first as the "<id>:reader" copy that collectComponents makes for
	 * writers, then as the node's own transformation, and last as an embedded call step plus a
	 * classifier with that id.
	 */
	private void mapConnection(	MIRDiModel diModel, ConnectionTypeWrapper sourceWrapper, ConnectionTypeWrapper targetWrapper)
	{
		String source = sourceWrapper.getSource();
		String sourceMetadataSpec = targetWrapper.getSource();
		
		String target = targetWrapper.getTarget();
		
		String srcSchemaName = sourceWrapper.getMetaname();
		String targetSchemaName = targetWrapper.getMetaname();
		
		String srcConnectorName = sourceWrapper.getConnectorName();
		String targetConnectorName = targetWrapper.getConnectorName();
		
		String uid = sourceWrapper.getId();
		String label = sourceWrapper.getLabel();
		
		MIRClassifier sourceDataSet = null;
		MIRStepElement sourceTransformation = null;
		
		{
			sourceTransformation = (MIRTransformation)TalendHelper.searchMirObject(diModel, MIRElementType.TRANSFORMATION, 3, source + ":reader");
			
			if(sourceTransformation != null)
				sourceDataSet = findOutputClassifier((MIRTransformation)sourceTransformation, source, srcConnectorName, srcSchemaName);
		}
		
		// The plain transformation is tried when the reader copy is absent or has no matching
		// output.
		if(sourceDataSet == null)
		{
			sourceTransformation = (MIRTransformation)TalendHelper.searchMirObject(diModel, MIRElementType.TRANSFORMATION, 3, source);

			if(sourceTransformation != null)
				sourceDataSet = findOutputClassifier((MIRTransformation)sourceTransformation, source, srcConnectorName, srcSchemaName);
			else
			{
				sourceTransformation = (MIREmbeddedCallStep)TalendHelper.searchMirObject(diModel, MIRElementType.EMBEDDED_CALL_STEP, 3, source);
				sourceDataSet = (MIRClassifier)TalendHelper.searchMirObject(diModel, MIRElementType.CLASSIFIER, 3, source);
			}
		}

		MIRClassifier targetDataSet = null;

		MIRStepElement targetTransformation = (MIRTransformation)TalendHelper.searchMirObject(diModel, MIRElementType.TRANSFORMATION, 3, target);
		
		// Target inputs are matched on the upstream link's metadata owner id and the target
		// connector; for a call transformation, its input connection data sets replace the
		// transformation inputs. With several matches, the one whose metadata name equals the
		// target schema is taken, the last in iteration order if several.
		if(targetTransformation != null)
		{
			// find corresponding classifier
			@SuppressWarnings("unchecked")
			Set<MIRClassifier> inputs = (Set<MIRClassifier>)(Set)((MIRTransformation)targetTransformation).getInputTransformationDataSets();
			
			if(targetTransformation instanceof MIRCallTransformation)
				inputs = (Set<MIRClassifier>)(Set)((MIRCallTransformation)targetTransformation).getInputConnectionDataSets();

			// find all matching classifiers based on component , metadata source and metadata connector 
			Set<MIRClassifier> matchingInputs = new HashSet<>();
			
			for(MIRClassifier in : inputs)
			{
				String comment = in.getComment();
				DataSetOriginInfo oi = DataSetOriginInfo.fromString(comment);
				
				if(oi.getMetadataOwnerId().equals(sourceMetadataSpec) && oi.getMetadataConnector().equals(targetConnectorName))
					matchingInputs.add(in);
			}
			
			// if we have 1 matching classifier than it must be it
			if(matchingInputs.size() == 1)
				targetDataSet = matchingInputs.iterator().next();
			else
			{
				// still more than 1 elements, try finding the one with the right metadata name
				for(MIRClassifier in : matchingInputs)
				{
					String comment = in.getComment();
					DataSetOriginInfo oi = DataSetOriginInfo.fromString(comment);
					
					if(oi.getMetadataName().equals(targetSchemaName))
						targetDataSet = in;
				}
			}
		}
		else
		{
			targetTransformation = (MIREmbeddedCallStep)TalendHelper.searchMirObject(diModel, MIRElementType.EMBEDDED_CALL_STEP, 3, target);
			targetDataSet = (MIRClassifier)TalendHelper.searchMirObject(diModel, MIRElementType.CLASSIFIER, 3, target);
		}


		// Field mappings need features on both sides. Otherwise, when both steps were found, only
		// a step reference records the order; when neither works, a warning is logged for each
		// missing side.
		if (sourceDataSet != null && targetDataSet != null && sourceDataSet.getFeatureCount()>0 && targetDataSet.getFeatureCount()>0){
			connectDatasets(sourceDataSet, targetDataSet, diModel, label);
		
		}else if (sourceTransformation != null && targetTransformation != null){
			MIRStepReference stepReference = new MIRStepReference();
			stepReference.addPredecessorStepElement(sourceTransformation);
			stepReference.addSuccessorStepElement(targetTransformation);		
		}
		else
		{
			if (sourceDataSet == null && sourceTransformation==null)
				MBI_TALEND.WARN_CONNECTION_POINT_NOT_FOUND.log(source, uid + " " + label + " source is null");
			if (targetDataSet == null && targetTransformation==null)
				MBI_TALEND.WARN_CONNECTION_POINT_NOT_FOUND.log(target, uid + " " + label + " target is null");
		}
	}

	/**
	 * Maps a link by data set comments of the form "<node id>.<connector>". The source is found as
	 * a transformation by id or, failing that, as a classifier named "<id>.<connector id>" or
	 * "<id>.<connector name>" whose parent transformation is then used. A writer transformation as
	 * source ends the call with nothing mapped. Output data sets, call output connection data sets
	 * and the error data set are searched in that order, and the target is resolved the same way
	 * over input data sets. A warning is logged for each side not found.
	 */
	private void mapConnection(String connectionName, String id, String target, String srcConnectorId,
			String targetConnectorId, MIRDiModel diModel, String targetConnectorName, String srcConnectorName)
	{
		MIRClassifier sourceDataSet = null;
		MIRClassifier targetDataSet = null;
		MIRTransformation sourceTransformation = (MIRTransformation)TalendHelper.searchMirObject( diModel, MIRElementType.TRANSFORMATION, 3, id );
		if (sourceTransformation == null)
		{
			sourceDataSet = (MIRClassifier)TalendHelper.searchMirObject( diModel, MIRElementType.CLASSIFIER, 4, id + "." + srcConnectorId );
			
			if(sourceDataSet == null)
				sourceDataSet = (MIRClassifier)TalendHelper.searchMirObject( diModel, MIRElementType.CLASSIFIER, 4, id + "." + srcConnectorName );

			if (sourceDataSet != null)
				if ((sourceDataSet.getParent() instanceof MIRTransformation))
					sourceTransformation = (MIRTransformation)sourceDataSet.getParent();
		}

		if (sourceTransformation != null)
		{
			Iterator<?> iter;

			if (sourceTransformation.getElementType() == MIRElementType.WRITER_TRANSFORMATION)
				return;

			for (iter = sourceTransformation.getOutputTransformationDataSets().iterator(); iter.hasNext();)
			{
				MIRTransformationDataSet o = (MIRTransformationDataSet)iter.next();
				if (o.getComment().equals(id + "." + srcConnectorId))
				{
					sourceDataSet = o;
					break;
				}
			}

			if(sourceDataSet == null && sourceTransformation instanceof MIRCallTransformation)
			{
				for (iter = ((MIRCallTransformation)sourceTransformation).getOutputConnectionDataSets().iterator(); iter.hasNext();)
				{
					MIRConnectionDataSet o = (MIRConnectionDataSet)iter.next();
					if(o.getComment().equals(id + "." + srcConnectorName ))
					{
						sourceDataSet = o;
						break;
					}
				}
			}
			
			if (sourceDataSet == null && sourceTransformation.getErrorTransformationDataSet()!=null && sourceTransformation.getErrorTransformationDataSet().getComment().equals(id+"."+srcConnectorId)){
				sourceDataSet=sourceTransformation.getErrorTransformationDataSet();
			}

		}

		MIRTransformation targetTransformation = (MIRTransformation)TalendHelper.searchMirObject(diModel, MIRElementType.TRANSFORMATION, 3, target);
		if (targetTransformation == null)
		{
			targetDataSet = (MIRClassifier)TalendHelper.searchMirObject(diModel, MIRElementType.CLASSIFIER, 4, target + "." + targetConnectorId);
			
			if(targetDataSet == null)
				targetDataSet = (MIRClassifier)TalendHelper.searchMirObject(diModel, MIRElementType.CLASSIFIER, 4, target + "." + targetConnectorName);

			if (targetDataSet != null)
				if ((targetDataSet.getParent() instanceof MIRTransformation))
					targetTransformation = (MIRTransformation)targetDataSet.getParent();
		}

		if (targetTransformation != null)
			for (Iterator<?> iter = targetTransformation.getInputTransformationDataSets().iterator(); iter.hasNext();)
			{
				MIRTransformationDataSet o = (MIRTransformationDataSet)iter.next();
				if (o.getComment().equals(target + "." + targetConnectorId))
				{
					targetDataSet = o;
					break;
				}
			}

		if((targetDataSet == null && targetTransformation instanceof MIRCallTransformation))
		{
			for (Iterator<?> iter = ((MIRCallTransformation)targetTransformation).getInputConnectionDataSets().iterator(); iter.hasNext();)
			{
				MIRConnectionDataSet o = (MIRConnectionDataSet)iter.next();
				if (o.getComment().equals(target + "." + targetConnectorName))
				{
					targetDataSet = o;
					break;
				}
			}
		}
		
		if ((sourceDataSet != null) && (targetDataSet != null))
		{
			connectDatasets(sourceDataSet, targetDataSet, diModel, connectionName);
		}
		else
		{
			if (sourceDataSet == null)
				MBI_TALEND.WARN_CONNECTION_POINT_NOT_FOUND.log(id, "");
			if (targetDataSet == null)
				MBI_TALEND.WARN_CONNECTION_POINT_NOT_FOUND.log(target, "");
		}
	}

	/**
	 * Joins the source into the single classifier map that feeds targetDataSet, creating that map
	 * if needed, so several links into one data set share one map with several sources. A source
	 * already on the map is not added again, and the map's name becomes the latest connection
	 * name. Features are then mapped by equal name, one feature map per match.
	 */
	private void connectDatasets(MIRClassifier sourceDataSet, MIRClassifier targetDataSet, MIRDiModel mirDiModel, String connectionName)
	{
		if ((sourceDataSet == null) || (targetDataSet == null))
			return;

		MIRClassifierMap classifierMap = targetDataSet.getDestinationOfClassifierMap();
		if (classifierMap == null)
		{
			classifierMap = new MIRClassifierMap();
			classifierMap.addDestinationClassifier(targetDataSet);
			mirDiModel.addClassifierMap(classifierMap);
		}

		if (!classifierMap.getSourceClassifiers().contains(sourceDataSet))
			classifierMap.addSourceClassifier(sourceDataSet);

		classifierMap.setName(connectionName);
		{
			// connect all fields with same name
			Iterator<?> iteratorSourceDataSet = sourceDataSet.getFeatureIterator();
			while (iteratorSourceDataSet.hasNext())
			{
				MIRFeature sourceFeature = (MIRFeature)iteratorSourceDataSet.next();
				MIRFeature targetFeature = (MIRFeature)TalendHelper.searchMirObject(targetDataSet, MIRElementType.FEATURE, 1, sourceFeature.getName());

				if (targetFeature != null)
				{
					MIRFeatureMap featureMap = new MIRFeatureMap();
					featureMap.addSourceFeature(sourceFeature);
					featureMap.addDestinationFeature(targetFeature);

					classifierMap.addFeatureMap(featureMap);
				}
			}
		}

		// now connect all the fields that are already mapped
		for(MIRFeature m : (SortedSet<MIRFeature>)(SortedSet)targetDataSet.getFeatures())
		{
			// A target feature whose feature map has an operation but no source gets the source
			// feature named by that operation; for example, a map with operation "id" receives the
			// source's "id" feature.
			MIRFeatureMap fm = m.getDestinationOfFeatureMap();
			
			if(fm != null && !fm.getOperation().isEmpty() && fm.getSourceFeatureCount() == 0)
			{
				MIRFeature sf = sourceDataSet.getFeature(fm.getOperation());
				
				if(sf != null)
					fm.addSourceFeature(sf);
			}
		}
		
	}

	/**
	 * Converts one component with the converter the factory picks; a reader copy of a writer uses
	 * the reader converter and gets the reader native type. When the converter is a tRunJob or
	 * tJoblet, returns an Embedding with the transformation name and the raised job name, which
	 * mapProcessEx then imports and embeds. Returns null otherwise.
	 */
	private Embedding convertNode(ProjectItem projectItem, JobComponent component, MIRDiModel container, ContextProcessor ctxProcessor)
	{
		INodeType wrapper = component.getNode();
		AbstractComponentConverter converter = null;

		if (!component.ForceReaderTransformation)
			converter = ConverterFactory.getConverter(wrapper);
		else
		{
			converter = ConverterFactory.getReaderConverter(wrapper.getComponentName());
			component.setNativeType(ConverterFactory.getReaderNativeType(wrapper.getComponentName()));
		}

		MIRTransformation mirTransformation = converter.Convert(projectItem, component, container, ctxProcessor, _projectStructure);
		if (converter instanceof tRunJob)
		{
			tRunJob trunJob = (tRunJob)converter;
			return new Embedding(mirTransformation.getName(),trunJob.getRaisedJobName());
		}
		else if (converter instanceof tJoblet)
		{
			tJoblet trunJob = (tJoblet)converter;
			return new Embedding(mirTransformation.getName(),trunJob.getRaisedJobName());
		}

		return null;
	}
}
