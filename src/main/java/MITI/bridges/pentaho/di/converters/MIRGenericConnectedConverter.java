/*
 * Extends the base flow with a hook: convert builds the stream data sets and field maps, then
 * createConnectionDataSets, which subclasses override, adds the store side. The two lookups find
 * connection sets by their role in classifier maps. connectOutputDataset maps input attributes
 * onto same-named columns of a written set.
 */
package MITI.bridges.pentaho.di.converters;

import MITI.bridges.pentaho.di.graphml.parser.GraphmlRepository;
import MITI.bridges.pentaho.di.objects.wrappers.TransformationStepWrapper;
import MITI.bridges.pentaho.di.objects.wrappers.WrapperFactory;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRConnectionDataSet;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRGenericConnectedTransformation;
import MITI.sdk.MIRTransformationDataSet;

/**
 * Converts a step into a generic connected transformation; the steps that read or write a store
 * add their connection data sets.
 */
public class MIRGenericConnectedConverter extends AbstractConnectedConverter<MIRGenericConnectedTransformation>
{
	public MIRGenericConnectedConverter(TransformationStepWrapper pStep, GraphmlRepository pKtrRepo, WrapperFactory pDictionary, MIRDiModel pModel)
	{
		super(pStep, pKtrRepo, pDictionary, pModel, new MIRGenericConnectedTransformation());
	}

	@Override
	public void convert()
	{
		super.convert();
		// Runs last so overriding steps can reach the input and output attributes, for example
		// through getFeature, when mapping store columns.
		createConnectionDataSets();
	}

	/** Creates the connection data sets of the step: none for a step that uses no store. */
	protected void createConnectionDataSets()
	{
	}

	/** @return the connection data set the transformation reads, or null */
	protected MIRConnectionDataSet getInputConnectionDataSet()
	{
		for (MIRConnectionDataSet dataSet : transformation.getConnectionDataSets())
		{
			for (MIRClassifierMap classifierMap : transformation.getClassifierMaps())
			{
				// A set counts as read when any classifier map of this transformation lists it as
				// a source; the first such set in connection order is returned.
				if (classifierMap.containsSourceClassifier(dataSet))
					return dataSet;
			}
		}
		return null;
	}

	/** @return the connection data set the transformation writes, or null */
	protected MIRConnectionDataSet getOutputConnectionDataSet()
	{
		for (MIRConnectionDataSet dataSet : transformation.getConnectionDataSets())
		{
			// Any set that is the destination of a classifier map counts as written, whichever
			// transformation owns that map.
			if (dataSet.getDestinationOfClassifierMap() != null)
				return dataSet;
		}
		return null;
	}

	/** Maps the input fields of the step to the features of the same name of a written data set. */
	protected void connectOutputDataset(MIRConnectionDataSet dataSet)
	{
		for (MIRTransformationDataSet inputSet : transformation.getInputTransformationDataSets())
		{
			for (MIRFeature input : inputSet.getFeatures())
			{
				MIRFeature output = dataSet.getFeature(input.getName());
				// Matching is by name; a column already fed by a feature map is left alone, so
				// each column gets at most one incoming map from this call.
				if ((output != null) && (output.getDestinationOfFeatureMap() == null))
					createFeatureMap(input, output);
			}
		}
	}

	@Override
	protected void addDataSet(MIRTransformationDataSet set, boolean input)
	{
		if (input)
			transformation.addInputTransformationDataSet(set);
		else
			transformation.addOutputTransformationDataSet(set);
	}
}
