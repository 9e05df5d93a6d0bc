/*
 * Maps a transform with no specific handling to an expression transformation that passes its input
 * frame through unchanged. handle takes the classifier attached to the frame argument, and convert
 * builds input and output data sets copied from it and linked by feature name.
 */
package MITI.bridges.glue.Import.converter;

import MITI.bridges.glue.Import.MIRAwsGlueClient;
import MITI.bridges.glue.Import.function.IArgumentProvider;
import MITI.code.analyzer.ExecutionAtom;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRExpressionTransformation;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRTransformationDataSet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public class GenericImport extends AbstractTransformImport
{
	/**
	 * Shared by all instances and never reset, so names get a run-wide suffix; e.g. the name
	 * Filter on the third conversion overall gives Filter3.
	 */
	private static int counter = 1;
	
	private String name;

	public GenericImport( MIRAwsGlueClient client, String name )
	{
		super(client);
		this.name = name;
	}	

	
	public MIRClassifier convert(IArgumentProvider arguments, Collection<MIRClassifier> classifiers, MIRDiModel model)
	{
		BLIB.DBG_DEBUG.log( "convert " + this.getClass().getSimpleName() );
			
		MIRExpressionTransformation trans = new MIRExpressionTransformation();
		trans.setName(name+(counter++));
		model.addTransformation(trans);
			
		// Only the first classifier is used; an empty collection throws NoSuchElementException.
		MIRClassifier inputClassifier = classifiers.iterator().next();
		MIRClassifier outputClassifier = null;
		
		MIRTransformationDataSet inputDataSet =  Helper.convert( model, inputClassifier, MIRTransformationDataSet.class  );
		// Both data sets copy the input classifier's features, so the output has the same columns
		// as the input.
		MIRTransformationDataSet outputDataSet =  Helper.convert( model, inputClassifier, MIRTransformationDataSet.class  );
		
		model.addClassifierMap(Helper.connectClassifiers(inputClassifier, inputDataSet));
		// The source-to-input map goes on the model and the input-to-output map on the
		// transformation, each with feature maps by matching name.
		trans.addClassifierMap(Helper.connectClassifiers(inputDataSet, outputDataSet));
		
		trans.addInputTransformationDataSet(inputDataSet);
		trans.addOutputTransformationDataSet(outputDataSet);
				
		outputClassifier = outputDataSet;
		
		return outputClassifier;
	}
	

	
	protected List<MIRObject> handle(List<? extends ExecutionAtom> eaOfJob, ExecutionAtom executionAtom, MIRModel model)
	{
		List<MIRObject> result = new ArrayList<>();
		ArgumentAdapter argumentAdapter = new ArgumentAdapter( eaOfJob );
		Collection<MIRClassifier> classifiers = new HashSet<>();
 	
		classifiers.add( (MIRClassifier) argumentAdapter.getArgumentAttachment( "frame") );
	 	
		result.add(convert(argumentAdapter, classifiers ,(MIRDiModel)model));
	 	
		return result; 	
	}
	
}
