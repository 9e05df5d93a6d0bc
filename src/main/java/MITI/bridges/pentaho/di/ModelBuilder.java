package MITI.bridges.pentaho.di;

import static MITI.bridges.pentaho.di.PDIConstants.EDGE__EXECUTES;
import static MITI.bridges.pentaho.di.PDIConstants.JOB_ENTRY_TYPE__JOB;
import static MITI.bridges.pentaho.di.PDIConstants.JOB_ENTRY_TYPE__SPECIAL_ENTRIES;
import static MITI.bridges.pentaho.di.PDIConstants.JOB_ENTRY_TYPE__TRANSFORMATION;
import static MITI.bridges.pentaho.di.PDIConstants.TYPE__JOB;
import static MITI.bridges.pentaho.di.PDIConstants.TYPE__TRANSFORMATION;

import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.pentaho.di.converters.AbstractConverter;
import MITI.bridges.pentaho.di.converters.GenericFileInput;
import MITI.bridges.pentaho.di.converters.GenericFileOutput;
import MITI.bridges.pentaho.di.converters.MIREmbeddedConverter;
import MITI.bridges.pentaho.di.converters.MIRGenericConnectedConverter;
import MITI.bridges.pentaho.di.converters.TableInputConverter;
import MITI.bridges.pentaho.di.converters.TableOutputConverter;
import MITI.bridges.pentaho.di.graphml.parser.GraphmlRepository;
import MITI.bridges.pentaho.di.graphml.parser.objects.BaseNodeItem;
import MITI.bridges.pentaho.di.objects.wrappers.AbstractNodeWrapper;
import MITI.bridges.pentaho.di.objects.wrappers.JobEntryWrapper;
import MITI.bridges.pentaho.di.objects.wrappers.JobWrapper;
import MITI.bridges.pentaho.di.objects.wrappers.TransformationStepWrapper;
import MITI.bridges.pentaho.di.objects.wrappers.TransformationStreamFieldWrapper;
import MITI.bridges.pentaho.di.objects.wrappers.TransformationWrapper;
import MITI.bridges.pentaho.di.objects.wrappers.WrapperFactory;
import MITI.bridges.profiles.ProfileIds;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRActivityStep;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRDiDesignContent;
import MITI.sdk.MIRDiEmbedding;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRDiRuntimeContent;
import MITI.sdk.MIRElement;
import MITI.sdk.MIREmbeddedCallStep;
import MITI.sdk.MIREmbeddedCallTransformation;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRGenericStep;
import MITI.sdk.MIRStartStep;
import MITI.sdk.MIRStepReference;
import MITI.sdk.MIRTransformation;
import MITI.sdk.MIRTransformationDataAttribute;
import MITI.sdk.MIRTransformationDataSet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.SortedSet;

/**
 * The PDI model and transformation builder
 * 
 *
 */
public class ModelBuilder
{
	/**
	 * The graphml repository
	 */
	GraphmlRepository repository;
	
	/**
	 * The main folder where the models will be located
	 */
	MIRFolder targetFolder;
	
	
	/**
	 * Wraps the element (model or embedded call transformation) that receives
	 * the converted transformations and classifier maps
	 */
	class TransformationContainer
	{
		/**
		 * Holds either a model or an embedded call transformation. The constructors accept only
		 * these two types, so each add method always reaches exactly one branch.
		 */
		MIRElement obj = null;
		public TransformationContainer(MIRDiModel o)
		{
			obj = o;
		}
		public TransformationContainer(MIREmbeddedCallTransformation o)
		{
			obj = o;
		}
		
		public void addTransformationUniqueName(MIRTransformation t)
		{
			if (obj instanceof MIRDiModel)
			{
				((MIRDiModel)obj).addTransformationUniqueName(t);
			}
			if (obj instanceof MIREmbeddedCallTransformation)
			{
				((MIREmbeddedCallTransformation)obj).addTransformationUniqueName(t);
			}
		}
		
		public void addClassifierMap(MIRClassifierMap m)
		{
			if (obj instanceof MIRDiModel)
			{
				((MIRDiModel)obj).addClassifierMap(m);
			}
			if (obj instanceof MIREmbeddedCallTransformation)
			{
				((MIREmbeddedCallTransformation)obj).addClassifierMap(m);
			}
		}
	}
	
	/**
	 * The wrapper factory used to parse the  graphml
	 */
	WrapperFactory factory = new WrapperFactory();
	
	/**
	 * The constructor
	 * 
	 * @param repository
	 * @param targetFolder
	 */
	public ModelBuilder(GraphmlRepository repository, MIRFolder targetFolder)
	{
		this.repository = repository;
		this.targetFolder = targetFolder;
		// The whole conversion runs inside the constructor. Both fields must be assigned before
		// this call because it reads them.
		processTransformations();
	}
	
	/**
	 * The parser uses the following logic:
	 * <ul>
	 * <li>If there are any jobs exist - process them first</li>
	 * <li>If there is no job - process loose transformations</li>
	 * </ul>
	 */
	private void processTransformations()
	{
		Collection<BaseNodeItem> jobsNodeItems = repository.getNodes(TYPE__JOB);
		// Loose transformations are converted only when there are no jobs at all. When jobs exist,
		// transformations are reached only through the job entries that execute them.
		if (jobsNodeItems.size()>0)
		{
			for(BaseNodeItem item : jobsNodeItems)
			{
				JobWrapper job = (JobWrapper) factory.createNode(item);
				// Only head jobs start a walk. Nested jobs are built when the entry that executes
				// them is converted.
				if (job.isHeadJob(repository))
				{
					processJob(job);
				}
			}
		}
		else
		{
			for(BaseNodeItem item : repository.getNodes(TYPE__TRANSFORMATION))
			{
				processTransformation((TransformationWrapper) factory.createNode(item),targetFolder);
			}
		}
	}
	
	/**
	 * 
	 * @param job
	 * @return
	 */
	private MIRDiModel processJob(JobWrapper job)
	{
		// Create MIRDiDesignContent
		MIRDiModel model = createDiModelForJob(targetFolder, job);
		
		// Fill-in Design Content
		String description = job.getPath();
		model.setComment(description);
		MIRDiDesignContent content = (MIRDiDesignContent) model.getContent();
		content.setDescription(description);
		// The content must be stored on the job before its entries are processed. A nested job's
		// embedding reads its parent's content through getParentJob().getContent().
		job.setContent(content);
		
		// If it's a head job - set it as executable
		if (job.isHeadJob(repository)) 
		{
			content.setExecutable(true);
		}
		// otherwise create an embedding relationship with the job that executes it
		else
		{
			// A non-head job is linked to the executing job's content as client and its own
			// content as supplier. The embedding takes the name of the job entry.
			JobEntryWrapper jw = job.getExecutedBy();
			MIRDiDesignContent parentContent = (MIRDiDesignContent) jw.getParentJob().getContent();
			
			MIRDiEmbedding embedding = new MIRDiEmbedding();
			embedding.setName(jw.getName());
			embedding.addClientDiDesignContent(parentContent);
			embedding.addSupplierDiDesignContent(content);
		}
		
		// create activity steps from the entries
		JobEntryWrapper jobEntryWrapper = job.getStartJobEntry();

		// The start entry has no predecessor, so no step reference is created for it.
		processJobEntry(model, null, jobEntryWrapper);
		
		return model;
	}
	
	/**
	 * The steps that have been processed so far.
	 */
	Map<String,MIRActivityStep> steps = new HashMap<String, MIRActivityStep>();
	
	/**
	 * 
	 * @param model
	 * @param lastCreated
	 * @param entry
	 */
	private void processJobEntry(MIRDiModel model, MIRActivityStep lastCreated, JobEntryWrapper entry)
	{
		// create a step, if doesn't exist yet
		MIRActivityStep step = steps.get(entry.getId());
		boolean alreadyWalked = step != null;
		// Steps are keyed by entry id across every job this builder handles. An entry reached from
		// several predecessors is created once and gets one step reference per incoming hop.
		if (step == null)
		{
			step = convertJobEntryToActivityStep(model, entry);
			model.addActivityStep(step);
			steps.put(entry.getId(), step);
		}
		
		// connect with the last one
		if (lastCreated!=null)
		{
			MIRStepReference sr = new MIRStepReference();
			sr.addPredecessorStepElement(lastCreated);
			step.addSuccessorOfStepReference(sr);
		}
		
		// proceed with the rest
		if (alreadyWalked)
		{
			return;
		}
		for (JobEntryWrapper followingEntry : entry.getFollowingJobEntries())
		{
			// The walk is depth-first. The following entries are walked only the first time this
			// entry is reached.
			processJobEntry(model, step, followingEntry);	
		}
	}
	
	/**
	 * 
	 * @param model
	 * @param entry
	 * @return
	 */
	private MIRActivityStep convertJobEntryToActivityStep(MIRDiModel model, JobEntryWrapper entry)
	{
		MIRActivityStep step = null;
		// A transformation entry becomes an embedded call step plus a separate runtime model. That
		// model's content is marked as executed by this job's design content.
		if (entry.getJobEntryType().equals(JOB_ENTRY_TYPE__TRANSFORMATION))
		{
			step = new MIREmbeddedCallStep();
			MIRDiRuntimeContent content = (MIRDiRuntimeContent) processTransformation( entry.getTransformationToExecute(),
																(MIRFolder) model.getContent().getParent()).getContent();
			content.addExecutedByDiDesignContent((MIRDiDesignContent) model.getContent());
		}
		else
		if (entry.getJobEntryType().equals(JOB_ENTRY_TYPE__JOB))
		{
			step = new MIREmbeddedCallStep();
			// The nested job model is fully built here, before this step's name and type are set.
			processJob(entry.getJobToExecute());
		}
		else		
		if (entry.getJobEntryType().equals(JOB_ENTRY_TYPE__SPECIAL_ENTRIES) && entry.getName().equals("START"))
		{
			step = new MIRStartStep();	
		}
		else
		{
			step = new MIRGenericStep();	
		}
		
		step.setName(entry.getName());
		step.setNativeType(entry.getJobEntryType());
		
		return step;
	}
	
	
	/**
	 * 
	 * @param t
	 * @param parentFolder
	 * @return
	 */
	private MIRDiModel processTransformation(TransformationWrapper t,MIRFolder parentFolder)
	{
		MIRDiModel model = createDiModelForTransformation(targetFolder, t);
		
		// Convert transformation steps (activities)
		convertSteps(new TransformationContainer(model),t, model);
		
		// Type factorization
		MIRTypeLib.factorizeTypes(model, true, true);
		
		return model;
	}
	
	/**
	 * 
	 * @param appendTo
	 * @param t
	 * @param model
	 */
	private Map<TransformationStepWrapper, AbstractConverter<?>> convertSteps(	TransformationContainer appendTo,
																				TransformationWrapper t, 
																				MIRDiModel model)
	{
		BLIB.DBG_DEBUG.log("Converting steps of '"+t.getName()+"' transformation "+t.getPath());
		
		// Create a map of the steps to their converters
		Collection<TransformationStepWrapper>tStepWrappers = t.getTransformationSteps();
		// A HashMap, so converters are not visited in step order. Each step maps to exactly one
		// converter.
		Map<TransformationStepWrapper,AbstractConverter<?>> stepConvertersMap = new HashMap<TransformationStepWrapper, AbstractConverter<?>>();
		
		for (TransformationStepWrapper tstep : tStepWrappers)
		{
			BLIB.DBG_DEBUG.log("Converting '"+tstep.getName()+"'");
			
			// Create a transformation based on a step
			AbstractConverter<?> c = createTranformation(tstep,model);
			stepConvertersMap.put(tstep, c);
			MIRTransformation stepTransformation = c.getTransformation();
			if(stepTransformation!=null)
			{
				appendTo.addTransformationUniqueName(stepTransformation);
				BLIB.DBG_DEBUG.log("Converted '"+tstep.getName()+"'");
			}
		}
		
		// Now we have all of the steps as MIR transformations and can link them between each other
		ArrayList<AbstractConverter<?>> stepConverters = new ArrayList<AbstractConverter<?>>();
		stepConverters.addAll(stepConvertersMap.values());
		
		// This is an index loop because the list grows while it runs. Steps reached only as
		// followers are converted, appended and then linked in turn. An iterator would fail on
		// that modification.
		for (int i=0; i<stepConverters.size(); i++)
		{
			// Retrieve next converter
			AbstractConverter<?> converter = stepConverters.get(i);
			TransformationStepWrapper step = converter.getStep();
			BLIB.DBG_DEBUG.log("Connection of '"+step.getName()+"' step ");
			
			// Find all following nodes
			for (TransformationStepWrapper nextStep : step.getFollowingSteps())
			{
				BLIB.DBG_DEBUG.log("Connecting step '"+step.getName()+"' to '"+nextStep.getName()+"'");
				
				// Connect output of first transformation with the input of the second
				AbstractConverter<?> nextConverter = stepConvertersMap.get(nextStep);
				// The follower is not among this transformation's own steps.
				if (nextConverter ==null)
				{
					BLIB.DBG_DEBUG.log("Step '"+nextStep.getName()+"' needs to be converted additionaly");
					
					nextConverter = createTranformation(nextStep,model);
					stepConvertersMap.put(nextStep, nextConverter);
					MIRTransformation nextStepTransformation = nextConverter.getTransformation();
					if(nextStepTransformation!=null)
					{
						appendTo.addTransformationUniqueName(nextStepTransformation);
						BLIB.DBG_DEBUG.log("Converted "+nextStep.getName());
					}
			
					// Add to the list 
					stepConverters.add(nextConverter);
				}
				
				// Link with all compatible inputs

				MIRTransformationDataSet set1 = converter.getOutputFor(nextStep);
				MIRTransformationDataSet set2 =	nextConverter.getInputFor(step);

				// A pair of steps with no matching output or input data set is left unlinked.
				if (set2!=null && set1!=null)
				{
					MIRClassifierMap cmap = set2.getDestinationOfClassifierMap();
					// There is one classifier map per destination input set. Several upstream
					// steps feeding that input become extra sources on the same map.
					if (cmap==null)
					{
						cmap = new MIRClassifierMap();
						cmap.addDestinationClassifier(set2);
						appendTo.addClassifierMap(cmap);
					}
					
					// This keeps the same output set from being added to one input's map twice,
					// along with its feature maps.
					if (!cmap.containsSourceClassifier(set1))
					{
						cmap.addSourceClassifier(set1);
					
						for (MIRFeature feature1 : set1.getFeatures())
						{
							// Get the corresponding feature of the next step
							TransformationStreamFieldWrapper sf1 = (TransformationStreamFieldWrapper) converter.getStreamField(feature1);
							MIRFeature feature2 = nextConverter.getFeature(sf1);
		
							// Check if set2 will accept this input
							if (set2.containsFeature(feature2))
							{
								MIRFeatureMap fmap = new MIRFeatureMap();
								fmap.addDestinationFeature(feature2);
								fmap.addSourceFeature(feature1);
								cmap.addFeatureMap(fmap);
							}
						}
					}
				}
			}
		}
		
		// Post-processing of the transformation steps
		for (int i=0; i<stepConverters.size(); i++)
		{
			// postProcess runs only after all linking is done, including for converters appended
			// during linking.
			stepConverters.get(i).postProcess();
		}
		return stepConvertersMap;
	}

	
	/**
	 * Creates a di model of the type DI RUNTIME MODEL for a given transformation that is going to be linked to the content
	 * 
	 * @param t
	 * @param parentFolder 
	 * @return
	 */
	private static MIRDiModel createDiModelForTransformation(MIRFolder parentFolder, TransformationWrapper t)
	{
		// Create diContent
		String name = t.getName();
		MIRDiRuntimeContent diContent = new MIRDiRuntimeContent();
		diContent.setName(name);
		diContent.setNativeType(t.getType());
		diContent.setDescription(t.getDescription());
		
		// Create Model
		MIRDiModel model = new MIRDiModel();
		model.setName(name);
		// The metadata origin must exist before the profile is set, because getMetadataOrigin() is
		// used on the next line.
		PentahoDataIntegrationImportBridge.createMetadataOrigin(model);
		model.getMetadataOrigin().setProfileId(ProfileIds.PENTAHODI__TRANSFORMATION);
		model.setComment(t.getPath());
		diContent.setDescription(t.getPath());
		
		// Append model to content
		diContent.addModel(model);
		
		// Append content to folder
		parentFolder.addFolderContentUniqueName(diContent);

		return model;
	}
	
	/**
	 * A job gets design content with no description here; processJob sets the comment and
	 * description afterwards.
	 */
	private static MIRDiModel createDiModelForJob(MIRFolder parentFolder, JobWrapper job)
	{
		// Create diContent
		String name = job.getName();
		MIRDiDesignContent diContent = new MIRDiDesignContent();
		diContent.setName(name);
		diContent.setNativeType(job.getType());
		
		// Create Model
		MIRDiModel model = new MIRDiModel();
		model.setName(name);
		PentahoDataIntegrationImportBridge.createMetadataOrigin(model);
		model.getMetadataOrigin().setProfileId(ProfileIds.PENTAHODI__JOB);
		
		diContent.addModel(model);
		
		// Append content to folder
		parentFolder.addFolderContentUniqueName(diContent);

		return model;
	}
	
	/**
	 * Creates a transformation corresponding to the given step
	 * 
	 * @param step
	 * @param model
	 * @return
	 */
	private AbstractConverter<?> createTranformation(TransformationStepWrapper step, MIRDiModel model)
	{
		AbstractConverter<?> c = null;
		
		// Case of a file input 
		if (step.getFileToRead()!=null)
		{
			c = new GenericFileInput(step, repository, factory, model);
		}
		// Case of a file output 
		else if (step.getFileToWrite()!=null || step.getStepType().equals("Microsoft Excel Writer"))
		{
			c = new GenericFileOutput(step, repository, factory, model);
		}
		// Other 
		else
		{
			// Executor
			if (step.getStepType().equals("Transformation Executor"))
			{
				c = convertToEmbedded(step,  model);
			}
			else if (step.getStepType().equals("Table input"))
			{
				c = new TableInputConverter(step, repository, factory,  model);
			}
			else if (step.getStepType().equals("Table output"))
			{
				c = new TableOutputConverter(step, repository, factory,  model);
			}
			else
			{
				c = new MIRGenericConnectedConverter(step, repository, factory,  model);
			}
		}
		// For executor steps, convert() runs only after the executed transformation's steps have
		// been converted and linked inside convertToEmbedded.
		c.convert();
		return c;
	}

	/**
	 * Creates a converter for a Transformation Executor step
	 * 
	 * @param step
	 * @param model
	 * @return
	 */
	private AbstractConverter<?> convertToEmbedded(TransformationStepWrapper step, MIRDiModel model)
	{
		// Use embedded converter for the case of Transformation Executor
		MIREmbeddedConverter converter = new MIREmbeddedConverter(step, repository, factory, model);
		// The data sets must exist before the loops below, which iterate over them.
		converter.createInputDataSets();
		converter.createOutputDataSets();
		Collection<AbstractNodeWrapper> executes = step.getFollowingNodesByEdgeName(EDGE__EXECUTES);
		
		// Only a single executed transformation is linked
		if (executes.size()==1)
		{
			AbstractNodeWrapper nw = executes.iterator().next();
			if (nw instanceof TransformationWrapper)
			{
				TransformationWrapper tw = (TransformationWrapper) nw;
				// The inner steps go into the embedded call transformation, not into the model.
				Map<TransformationStepWrapper, AbstractConverter<?>> converters = convertSteps(new TransformationContainer((MIREmbeddedCallTransformation)converter.getTransformation()), tw, model);
				
				// Go through all of the inputs, look for derived fields and link them
				for (MIRTransformationDataSet inputSet : converter.getTransformation().getInputTransformationDataSets())
				{
					for (MIRFeature field : inputSet.getFeatures())
					{
						TransformationStreamFieldWrapper sf = (TransformationStreamFieldWrapper) converter.getStreamField(field);
						TransformationStreamFieldWrapper derivedField = sf.getDerivedField();
						
						if (derivedField!=null)
						{
							// Retrieve attribute from another transformation
							MIRTransformationDataAttribute attribute2 = (MIRTransformationDataAttribute) converters.get(derivedField.getInputsIntoStep()).getFeature(derivedField);
	
							// Retrieve the classifier from the featureMap for derived field
							// If there is no classifier link
							MIRClassifier c = attribute2.getClassifier();
							// The inner classifier's map is reused, so several executor inputs
							// feeding it become extra sources.
							MIRClassifierMap cmap = c.getDestinationOfClassifierMap();
							if (cmap==null)
							{
								cmap = new MIRClassifierMap();
								cmap.addDestinationClassifier(c);
								cmap.addSourceClassifier(inputSet);
								converter.getTransformation().addClassifierMap(cmap);
							}
							else 
							if (!cmap.containsSourceClassifier(inputSet))
							{
								cmap.addSourceClassifier(inputSet);
							}
							
							// A new feature map is created for every derived field, even when one
							// already exists for this attribute.
							MIRFeatureMap fmap = new MIRFeatureMap();
							
							cmap.addFeatureMap(fmap);
							
							fmap.addSourceFeature(field);
							fmap.addDestinationFeature(attribute2);
						}
					}				
				}
				
				// Go through all of the outputs, look for source fields and link them
				for (MIRTransformationDataSet outputSet : converter.getTransformation().getOutputTransformationDataSets())
				{
					for (MIRFeature field : outputSet.getFeatures())
					{
						TransformationStreamFieldWrapper sf = (TransformationStreamFieldWrapper) converter.getStreamField(field);
						for (TransformationStreamFieldWrapper sourceField : sf.getDerivedFrom())
						{
							// Retrieve attribute from another transformation
							MIRTransformationDataAttribute attribute2 = (MIRTransformationDataAttribute) converters.get(sourceField.getOutputsFromStep()).getFeature(sourceField);
	
							// Retrieve the classifier from the featureMap for derived field
							// If there is no classifier link
							MIRClassifier c = attribute2.getClassifier();
							MIRClassifierMap cmap = outputSet.getDestinationOfClassifierMap();
							if (cmap==null)
							{
								cmap = new MIRClassifierMap();
								cmap.addDestinationClassifier(outputSet);
								cmap.addSourceClassifier(c);
								converter.getTransformation().addClassifierMap(cmap);
							}
							else 
							if (!cmap.containsSourceClassifier(c))
							{
								cmap.addSourceClassifier(c);
							}
							
							// Each output field has one feature map that collects all of its inner
							// sources. For example, a field derived from two inner fields gets one
							// map with two sources.
							MIRFeatureMap fmap = field.getDestinationOfFeatureMap();
							if (fmap==null)
							{
								fmap = new MIRFeatureMap();
								cmap.addFeatureMap(fmap);
								fmap.addDestinationFeature(field);
							}
							
							fmap.addSourceFeature(attribute2);
						}
					}
				}
			}
		}

		return converter;
	}
}
