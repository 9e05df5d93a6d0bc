/*
 * Builds one DI model per Glue job inside the shared directory structure, by one of two routes.
 * The script route fetches the job's Python script through the client and parses it with a
 * PythonParser. That parser has handlers registered for Glue and Spark operation names. The graph
 * route fetches the job graph and walks it level by level from its data sources. It converts each
 * node with a converter chosen by node type and registers the resulting classifier in the
 * JobGraph, so downstream nodes read it back as their input schema. Both routes use createModel to
 * place the model in its own executable folder content.
 */
package MITI.bridges.glue.Import;

import MITI.MIRException;
import MITI.awsglue.dynamicframe.DynamicFrameReader__from_catalog;
import MITI.awsglue.dynamicframe.DynamicFrameReader__from_options;
import MITI.awsglue.dynamicframe.DynamicFrameWriter__from_catalog;
import MITI.awsglue.dynamicframe.DynamicFrameWriter__from_options;
import MITI.awsglue.dynamicframe.DynamicFrame__FromDF;
import MITI.awsglue.dynamicframe.DynamicFrame__resolveChoice;
import MITI.awsglue.transforms.Filter_apply;
import MITI.awsglue.transforms.Map_apply;
import MITI.awsglue.transforms.apply_mapping.ApplyMapping__apply;
import MITI.awsglue.transforms.field_transforms.DropFields__apply;
import MITI.awsglue.transforms.field_transforms.Join__apply;
import MITI.awsglue.transforms.field_transforms.RenameField_apply;
import MITI.awsglue.transforms.field_transforms.SelectFields_apply;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.glue.Import.converter.AbstractTransformImport;
import MITI.bridges.glue.Import.converter.GenericImport;
import MITI.bridges.glue.Import.graph.adapter.CodeGenNodeAdapter;
import MITI.bridges.glue.Import.graph.adapter.JobGraph;
import MITI.bridges.spark.Import.SparkUtil;
import MITI.code.PythonParser;
import MITI.messages.MIRAmazonGlue.MBI_AWSGLUE;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRDiDesignContent;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRDirectoryStructureModel;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Utility import methods
 *
 */
public class AWSGlueImport
{
    /**
     * Instantiate a model and add content.
     * 
     * @param  dirModel  The directory structure receiving the model's content
     * @return  This model.
     */
    private MIRDiModel createModel(MIRDirectoryStructureModel dirModel, String scriptName)
    {
        // The bridge's metadata origin is attached to the model before it is named.
        MIRDiModel result = new MIRDiModel();
        AWSGlueImportBridge.addMetadataOrigin(result);
        result.setName(scriptName);

        // The model is wrapped in an executable design content that carries the job name, so each
        // job shows up as its own folder entry.
        MIRDiDesignContent folderContent = new MIRDiDesignContent();
        folderContent.setExecutable(true);
        folderContent.setName(result.getName());
        folderContent.addModel(result);

        dirModel.addFolderContent(folderContent);

        return result;
    }
    
    public void importJobUsingScript(MIRDirectoryStructureModel dirModel, String jobName, MIRAwsGlueClient callerClient) throws MIRException
    {
		MBI_AWSGLUE.INFO_IMPORTING_SCRIPT.log(jobName);
		
    	// make the model
    	MIRDiModel awsGlueModel = createModel(dirModel, jobName);
    	
    	// Make a temporary directory to contain the code being parsed.
    	File brazilDirectory = MIRBridgeLib.makeTempDir("AWSGlue");
    	// The parser works in a fresh temporary directory that is created for each imported job.
    	PythonParser parser = new PythonParser(brazilDirectory);

    	// Keys are fully qualified Python operation names, and every handler is built with the
    	// same client instance.
    	parser.addOperationHandler("awsglue.dynamicframe.DynamicFrameReader.from_catalog", new DynamicFrameReader__from_catalog(callerClient));
    	parser.addOperationHandler("awsglue.dynamicframe.DynamicFrameReader.from_options", new DynamicFrameReader__from_options(callerClient));
    	parser.addOperationHandler("awsglue.dynamicframe.DynamicFrameWriter.from_catalog", new DynamicFrameWriter__from_catalog(callerClient));
    	parser.addOperationHandler("awsglue.dynamicframe.DynamicFrameWriter.from_options", new DynamicFrameWriter__from_options(callerClient));
    	parser.addOperationHandler("awsglue.dynamicframe.DynamicFrame.resolveChoice", new DynamicFrame__resolveChoice(callerClient));
    	parser.addOperationHandler("awsglue.dynamicframe.DynamicFrame.fromDF", new DynamicFrame__FromDF(callerClient));

    	// Transforms without a dedicated converter use GenericImport with a label naming the
    	// transform.
    	parser.addOperationHandler("awsglue.transforms.unbox.Unbox.apply", new GenericImport(callerClient, "Unbox"));
    	parser.addOperationHandler("awsglue.transforms.dynamicframe_filter.Filter.apply", new Filter_apply(callerClient));
    	parser.addOperationHandler("awsglue.transforms.Map.apply", new Map_apply(callerClient));
    	parser.addOperationHandler("awsglue.transforms.Relationalize.apply", new Map_apply(callerClient));
    	parser.addOperationHandler("awsglue.transforms.field_transforms.RenameField.apply", new RenameField_apply(callerClient));
    	parser.addOperationHandler("awsglue.transforms.drop_nulls.DropNullFields.apply", new GenericImport(callerClient, "DropNullFields"));
    	parser.addOperationHandler("awsglue.transforms.field_transforms.Join.apply", new Join__apply(callerClient));
    	parser.addOperationHandler("awsglue.transforms.field_transforms.DropFields.apply", new DropFields__apply(callerClient));
    	parser.addOperationHandler("awsglue.transforms.field_transforms.SelectFields.apply", new SelectFields_apply(callerClient));
    	parser.addOperationHandler("awsglue.transforms.apply_mapping.ApplyMapping.apply", new ApplyMapping__apply(callerClient));
    	parser.addOperationHandler("awsglue.transforms.resolve_choice.ResolveChoice.apply", new GenericImport(callerClient, "ResolveChoice"));

    	// Spark transformation handlers are added to the same parser alongside the Glue handlers.
    	SparkUtil.registerTransformationHandlers(parser);
    	
    	try
		{
    		// The script text comes from the client and the parse results go into the model
    		// created above.
    		parser.parse(callerClient.getJobScript(jobName), awsGlueModel);
		}
    	catch (MIRException e)
		{
    		// A parse or fetch failure is printed and not rethrown, so the model stays in the
    		// directory with whatever content it had already received.
    		e.printStackTrace();
		}
    }
    
    public void importJobUsingGraph(MIRDirectoryStructureModel dirModel, String jobName, MIRAwsGlueClient callerClient)
    {
    	JobGraph jobGraph = callerClient.getGraph(jobName);
    	MIRDiModel awsGlueModel = createModel(dirModel, jobName);
    	
    	// The first frontier holds the graph's data source nodes.
    	Set<CodeGenNodeAdapter> pendingNodes = new HashSet();
    	pendingNodes.addAll(jobGraph.getDataSourceNodes());
    	Set<CodeGenNodeAdapter> nextNodes = new HashSet();

    	// Node types missing from this map get no converter, so such nodes register no schema, but
    	// their targets are still followed.
    	Map<CodeGenNodeAdapter.NodeType, AbstractTransformImport> importList = new HashMap();
		importList.put(CodeGenNodeAdapter.NodeType.GenericTransformation, new GenericImport(callerClient, "Generic"));
		importList.put(CodeGenNodeAdapter.NodeType.DataSource, new DynamicFrameReader__from_options(callerClient));
		importList.put(CodeGenNodeAdapter.NodeType.Join, new Join__apply(callerClient));
		importList.put(CodeGenNodeAdapter.NodeType.DataSink, new DynamicFrameWriter__from_options(callerClient));
		importList.put(CodeGenNodeAdapter.NodeType.DropFields, new DropFields__apply(callerClient));
		importList.put(CodeGenNodeAdapter.NodeType.ApplyMapping, new ApplyMapping__apply(callerClient));
		importList.put(CodeGenNodeAdapter.NodeType.ResolveChoice, new DynamicFrame__resolveChoice(callerClient));

    	// cycle until no more node to process
    	while (pendingNodes.size() > 0)
    	{
    		// Each pass imports the current frontier and collects the targets of those nodes as
    		// the next frontier. For example, for source S, join J and sink K, the frontiers are
    		// {S}, then {J}, then {K}, then {}, and the loop ends.
    		for (CodeGenNodeAdapter node: pendingNodes)
    		{
    	    	Set<CodeGenNodeAdapter> targetNodes = importNode(node, importList, jobGraph, awsGlueModel);
    	    	nextNodes.addAll(targetNodes);
    		}
    		// Targets go into a separate set because adding them to pendingNodes while iterating
    		// over it would throw ConcurrentModificationException.
    		pendingNodes.clear();
    		pendingNodes.addAll(nextNodes);
    		nextNodes.clear();
    	}
     
		// factorize new types with existings ones.
        MIRTypeLib.factorizeTypes(awsGlueModel, true, true);
    }

    /**
     * Converts one node, first converting any of its sources whose schemas are still missing, and
     * returns the node's targets for the next pass.
     */
    private Set<CodeGenNodeAdapter> importNode(CodeGenNodeAdapter node, Map<CodeGenNodeAdapter.NodeType, AbstractTransformImport> importList, JobGraph job, MIRDiModel awsGlueModel)
    {
    	Set<CodeGenNodeAdapter> targetNodes = new HashSet();

    	// Schema is already registered
    	if (job.isSchemaRegistered(node.getId()))
    	{
    		// An already converted node returns no targets, which stops the walk from revisiting
    		// its downstream nodes.
    		return targetNodes;
    	}
    	
		// Select a component to instantiate from the input operation's type.
    	AbstractTransformImport converter = importList.get(node.getType());
		if (converter != null)
		{
			node.dump();
		}
        
        if (converter != null)
        {
            // prepare required source to compute this node.
        	List<CodeGenNodeAdapter> sourceNodes = job.getSourceNodes(node.getId());
        	// The input schema is a map keyed by source node id, and a missing entry means that
        	// source has not been converted yet.
        	Map<?, ?> sourceSchema = job.getInputSchema(node.getId());
        	for (CodeGenNodeAdapter sourceNode : sourceNodes)
        	{
        		// if schema missing
            	if (sourceSchema.get(sourceNode.getId()) == null)
            	{
            		// A missing source is converted first, so that a join reached from one branch
            		// still has both of its inputs. The targets returned here are dropped because
            		// the outer loop reaches them anyway.
            		importNode(sourceNode, importList, job, awsGlueModel);
            	}
        	}

    		// now process the current node
    		MIRClassifier classifier = converter.convert(node, job.getInputSchema(node.getId()).values(), awsGlueModel);
    		// Registering the schema marks the node as done, so later visits return early at the
    		// isSchemaRegistered check.
    		job.registerSchema(node.getId(), classifier);
        }
        
    	// Targets are returned even when the node had no converter, so the walk goes on past
    	// unsupported node types.
    	targetNodes.addAll(job.getTargetNodes(node.getId()));
        return targetNodes;
    }
}
