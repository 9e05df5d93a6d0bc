/*
 * Turns one transformation step into a data integration transformation. convert first builds the
 * input and output data sets from the step's field maps and records, in two maps, which attribute
 * stands for which stream field. It then walks each output attribute's derivation list to build
 * feature maps, grouped in one classifier map per output set. Subclasses decide where the data
 * sets attach and may add more work after convert.
 */
package MITI.bridges.pentaho.di.converters;

import MITI.bridges.pentaho.di.graphml.parser.GraphmlRepository;
import MITI.bridges.pentaho.di.objects.wrappers.AbstractNodeWrapper;
import MITI.bridges.pentaho.di.objects.wrappers.TransformationStepWrapper;
import MITI.bridges.pentaho.di.objects.wrappers.TransformationStreamFieldWrapper;
import MITI.bridges.pentaho.di.objects.wrappers.WrapperFactory;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRTransformation;
import MITI.sdk.MIRTransformationDataAttribute;
import MITI.sdk.MIRTransformationDataSet;

import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Converts a transformation step into a transformation: an input data set per step that feeds it,
 * an output data set per step it feeds, an attribute per stream field, and a feature map from the
 * fields each output field derives from.
 *
 * @param <T> the transformation built
 */
public abstract class AbstractConverter<T extends MIRTransformation>
{
	protected TransformationStepWrapper step;
	protected GraphmlRepository repository;
	protected WrapperFactory factory;
	protected MIRDiModel model;
	protected T transformation;

	/** The input data sets, by the name of the step that feeds each. */
	private final Map<String, MIRTransformationDataSet> inputSets = new LinkedHashMap<String, MIRTransformationDataSet>();
	/** The output data sets, by the name of the step each feeds. */
	private final Map<String, MIRTransformationDataSet> outputSets = new LinkedHashMap<String, MIRTransformationDataSet>();
	/**
	 * Identity keys: each attribute is found as the very instance created here, whatever its
	 * equals does.
	 */
	private final Map<MIRFeature, TransformationStreamFieldWrapper> streamFields = new IdentityHashMap<MIRFeature, TransformationStreamFieldWrapper>();
	/**
	 * If one field wrapper appears in several data sets, only the attribute created last stays
	 * here, so output attributes, built after inputs, replace input ones.
	 */
	private final Map<TransformationStreamFieldWrapper, MIRFeature> features = new HashMap<TransformationStreamFieldWrapper, MIRFeature>();

	public AbstractConverter(TransformationStepWrapper pStep, GraphmlRepository pKtrRepo, WrapperFactory pDictionary, MIRDiModel pModel, T pTransformation)
	{
		step = pStep;
		repository = pKtrRepo;
		factory = pDictionary;
		model = pModel;
		transformation = pTransformation;
		// Name and native type are set at construction, before any data set exists.
		transformation.setName(step.getName());
		transformation.setNativeType(step.getStepType());
	}

	public T getTransformation()
	{
		return transformation;
	}

	public TransformationStepWrapper getStep()
	{
		return step;
	}

	/**
	 * Creates the data sets of the step, unless created already, and maps each output field from
	 * the input fields it derives from.
	 */
	public void convert()
	{
		createInputDataSets();
		createOutputDataSets();
		for (MIRTransformationDataSet outputSet : outputSets.values())
		{
			for (MIRFeature output : outputSet.getFeatures())
			{
				MIRFeatureMap featureMap = null;
				for (TransformationStreamFieldWrapper source : streamFields.get(output).getDerivedFrom())
				{
					MIRFeature input = features.get(source);
					// Sources with no attribute, or whose attribute sits outside this step's input
					// sets (such as another output field), are skipped.
					if ((input == null) || !inputSets.containsValue(input.getClassifier()))
						continue;
					// The first usable source makes the feature map and its classifier map; later
					// ones join the same map. Example: output total derived from price and qty of
					// input set A gives one map with sources price and qty.
					if (featureMap == null)
						featureMap = createFeatureMap(input, output);
					else
					{
						// A later source may come from another input set, which createFeatureMap
						// never added as a source of the output set's classifier map.
						getClassifierMap(input.getClassifier(), outputSet);
						featureMap.addSourceFeature(input);
					}
				}
			}
		}
	}

	public void createInputDataSets()
	{
		// The guard lets a caller build the sets early without convert making duplicates; a step
		// whose fields map is empty builds nothing on either call.
		if (inputSets.isEmpty())
			createDataSets(step.getInputFieldsMap(), inputSets, true);
	}

	public void createOutputDataSets()
	{
		if (outputSets.isEmpty())
			createDataSets(step.getOutputFieldsMap(), outputSets, false);
	}

	private void createDataSets(Map<String, Collection<TransformationStreamFieldWrapper>> fieldsMap, Map<String, MIRTransformationDataSet> sets, boolean input)
	{
		for (Map.Entry<String, Collection<TransformationStreamFieldWrapper>> entry : fieldsMap.entrySet())
		{
			MIRTransformationDataSet set = new MIRTransformationDataSet();
			// An empty key falls back to the step's own name for the set, while the map keeps the
			// empty key.
			set.setName(entry.getKey().isEmpty() ? step.getName() : entry.getKey());
			// Positions restart at 1 for each data set and follow the fields' order.
			short position = 1;
			for (TransformationStreamFieldWrapper field : entry.getValue())
			{
				MIRTransformationDataAttribute attribute = convertField(field, new MIRTransformationDataAttribute());
				attribute.setPosition(position++);
				set.addFeatureUniqueName(attribute);
				streamFields.put(attribute, field);
				features.put(field, attribute);
			}
			addDataSet(set, input);
			// The key is the neighbouring step's name, which getOutputFor and getInputFor look up.
			sets.put(entry.getKey(), set);
		}
	}

	/** Adds an input or output data set to the transformation. */
	protected abstract void addDataSet(MIRTransformationDataSet set, boolean input);

	/** Names a feature after a stream field, with the field's type as native type. */
	protected <F extends MIRFeature> F convertField(AbstractNodeWrapper field, F feature)
	{
		feature.setName(field.getName());
		// Other node wrappers get only a name.
		if (field instanceof TransformationStreamFieldWrapper)
			feature.setNativeType(((TransformationStreamFieldWrapper) field).getKettleType());
		return feature;
	}

	/** @return the output data set towards a following step, or null */
	public MIRTransformationDataSet getOutputFor(TransformationStepWrapper nextStep)
	{
		// Also null when createOutputDataSets has not run yet or no fields map entry carried that
		// step's name.
		return outputSets.get(nextStep.getName());
	}

	/** @return the input data set from a preceding step, or null */
	public MIRTransformationDataSet getInputFor(TransformationStepWrapper previousStep)
	{
		return inputSets.get(previousStep.getName());
	}

	public AbstractNodeWrapper getStreamField(MIRFeature feature)
	{
		return streamFields.get(feature);
	}

	public MIRFeature getFeature(TransformationStreamFieldWrapper field)
	{
		return features.get(field);
	}

	/**
	 * @return the classifier map of the transformation into a destination classifier (one a
	 * destination), with the source added to it
	 */
	protected MIRClassifierMap getClassifierMap(MIRClassifier source, MIRClassifier destination)
	{
		// A destination classifier holds at most one classifier map, so an existing one is reused
		// and not added to this transformation again.
		MIRClassifierMap classifierMap = destination.getDestinationOfClassifierMap();
		if (classifierMap == null)
		{
			classifierMap = new MIRClassifierMap();
			classifierMap.addDestinationClassifier(destination);
			transformation.addClassifierMap(classifierMap);
		}
		// Checked so a source set feeding several output features is listed only once.
		if (!classifierMap.containsSourceClassifier(source))
			classifierMap.addSourceClassifier(source);
		return classifierMap;
	}

	/**
	 * Maps a source feature to a destination feature, in the classifier map of their classifiers.
	 *
	 * @return the feature map, or null when either feature is missing
	 */
	protected MIRFeatureMap createFeatureMap(MIRFeature source, MIRFeature destination)
	{
		// For instance getFeature returns null for a field no data set holds, and such a pair is
		// skipped.
		if ((source == null) || (destination == null))
			return null;
		MIRFeatureMap featureMap = new MIRFeatureMap();
		featureMap.addSourceFeature(source);
		featureMap.addDestinationFeature(destination);
		getClassifierMap(source.getClassifier(), destination.getClassifier()).addFeatureMap(featureMap);
		return featureMap;
	}

	/** Runs once every step of the transformation is converted and linked. */
	public void postProcess()
	{
	}
}
