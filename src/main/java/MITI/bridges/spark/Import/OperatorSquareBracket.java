package MITI.bridges.spark.Import;

import MITI.code.analyzer.ExecutionAtom;
import MITI.code.analyzer.ExecutionAtomType;
import MITI.code.analyzer.TransformationHandlerBase;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRTransformationDataAttribute;

import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class OperatorSquareBracket extends TransformationHandlerBase
{
	/**
	  *  Handles []
	  * 
	  * @param linkedList A list of execution atoms.
	  * @param confix Execution atom for contents within [ ].
	  * @param model Model.
	  * @return List of source features.
	  **/
	protected List<MIRObject> handle( List<? extends ExecutionAtom> linkedList, ExecutionAtom confix, MIRModel model )
	{
		// The LinkedHashSet keeps classifiers in the order they are reached and drops a feature
		// reached twice, so the returned list has no duplicates.
		Set<MIRFeature> elements = new LinkedHashSet<MIRFeature>();
		String             name      = null;

		// The last string atom is used as the feature name.
		for ( ExecutionAtom symbol : linkedList )
		{
			// A later string atom overwrites an earlier one. With no string atom, name stays null
			// and an empty list is returned.
			if ( symbol.getType() == ExecutionAtomType.STRING )
			{
				name = symbol.getValue();
			}
		}

		// If a name was found, look it up in the attached classifiers, creating the feature when missing.
		if ( name != null )
		{

			for ( MIRObject obj : ( List<MIRObject> ) ( List ) confix.getAttachments() )
			{
				// Ignore any non-classifier, we don't know what to do with those.
				if ( obj instanceof MIRClassifier )
				{
					MIRClassifier classifier = ( MIRClassifier ) obj;
					MIRFeature feature = classifier.getFeature(name);
					
					if (feature == null)
					{
						// A feature that is missing is created, added and registered as a source
						// feature, so the next lookup of the same name finds it.
						feature = SparkUtil.convert(model, new MIRTransformationDataAttribute(), name, null);
						classifier.addFeature(feature);
						SparkUtil.makeSourceFeature((MIRDiModel) model, feature);
					}
					elements.add(feature);
				}
			}
		}
		return new LinkedList<MIRObject>( elements );
	}	
}
