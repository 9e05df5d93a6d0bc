/*
 * Converts a step to an embedded call transformation through the base converter's flow; its only
 * own work is attaching each input and output data set to the matching list of the transformation.
 */
package MITI.bridges.pentaho.di.converters;

import MITI.bridges.pentaho.di.graphml.parser.GraphmlRepository;
import MITI.bridges.pentaho.di.objects.wrappers.TransformationStepWrapper;
import MITI.bridges.pentaho.di.objects.wrappers.WrapperFactory;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIREmbeddedCallTransformation;
import MITI.sdk.MIRTransformationDataSet;

/**
 * Converts a Transformation Executor step into an embedded call transformation, which receives
 * the steps of the transformation it executes.
 */
public class MIREmbeddedConverter extends AbstractConverter<MIREmbeddedCallTransformation>
{
	public MIREmbeddedConverter(TransformationStepWrapper pStep, GraphmlRepository pKtrRepo, WrapperFactory pDictionary, MIRDiModel pModel)
	{
		super(pStep, pKtrRepo, pDictionary, pModel, new MIREmbeddedCallTransformation());
	}

	@Override
	protected void addDataSet(MIRTransformationDataSet set, boolean input)
	{
		// The flag comes from createDataSets: true for sets built from the step's input fields.
		if (input)
			transformation.addInputTransformationDataSet(set);
		else
			transformation.addOutputTransformationDataSet(set);
	}
}
