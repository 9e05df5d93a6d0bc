/*
 * Base class for sort-like DataFrame handlers. Each one builds a single transformation that copies
 * an input dataset to an output dataset and records which columns set the order. Subclasses supply
 * the transformation object and attach the input and output datasets to it. They must set
 * transformationName before handle runs, because it names the transformation and both datasets.
 * handle converts the attached dataset twice, into an input copy and an output copy. It links the
 * source to the input and the input to the output, then maps the col and *cols names onto a SQL
 * CONDITION feature of the output.
 */
package MITI.pyspark.sql.dataframe;

import MITI.bridges.spark.Import.SparkUtil;
import MITI.code.analyzer.ExecutionAtom;
import MITI.code.analyzer.Sequence;
import MITI.code.analyzer.TransformationHandlerBase;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRCondition;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRTransformation;
import MITI.sdk.MIRTransformationDataAttribute;
import MITI.sdk.MIRTransformationDataSet;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public abstract class DataFrameSort extends TransformationHandlerBase {
	/**
	 * Set by subclasses and used as the transformation name and as the prefix of the _Input and
	 * _Out dataset names.
	 */
	protected String transformationName;
	
	protected abstract MIRTransformation createTransformation();
	protected abstract void addInputTransformationDataSet(MIRTransformation transformation, MIRTransformationDataSet inDataSet);
	protected abstract void addOutputTransformationDataSet(MIRTransformation transformation, MIRTransformationDataSet outDataSet);
	
	@Override
	protected List<MIRObject> handle(List<? extends ExecutionAtom> outputs, ExecutionAtom e, MIRModel model) {
		MIRClassifier inClassifier = null;
		// If several MIRTransformationDataSet attachments are present, the last one wins; if there
		// are none, inClassifier stays null when it reaches convert.
		for (MIRObject obj : e.getAttachments()) {
			if (obj instanceof MIRTransformationDataSet) {
				inClassifier = (MIRClassifier) obj;
			}
		}
		
		MIRTransformationDataSet in = SparkUtil.convert(model, inClassifier, MIRTransformationDataSet.class);
		in.setName(transformationName + "_Input");
		
		
		MIRTransformationDataSet out = SparkUtil.convert(model, inClassifier, MIRTransformationDataSet.class);
		out.setName(transformationName + "_Out");
		
		MIRTransformation transformation = createTransformation();
		transformation.setName(transformationName);
		((MIRDiModel) model).addTransformationUniqueName(transformation);
		
		addInputTransformationDataSet(transformation, in);
		addOutputTransformationDataSet(transformation, out);
		
		
		// The in-to-out classifier map belongs to the transformation, while the source-to-input
		// map is added straight to the model.
		MIRClassifierMap classifierMap = SparkUtil.connectClassifiers(in, out);
		transformation.addClassifierMap(classifierMap);
		
		((MIRDiModel) model).addClassifierMap(SparkUtil.connectClassifiers(inClassifier, in));
		
		List<String> attributes = new LinkedList<String>();
		// col may be a single atom or a Sequence whose items can themselves be Sequences. For a
		// nested item, its inner values are added first and then the item's own value is added as
		// well.
		ExecutionAtom col = SparkUtil.getArgument(outputs, "col");
		if (col != null) {
			if (col instanceof Sequence) {
				
				for (ExecutionAtom atom : ((Sequence) col).getValues()) {
					if (atom instanceof Sequence) {
						for (ExecutionAtom atom1 : ((Sequence) atom).getValues()) {
							attributes.add(atom1.getValue());
						}
					}
					attributes.add(atom.getValue());
				}
			}
			else attributes.add(col.getValue());
		}
		
		// *cols is cast to Sequence, so this argument must be present. Column objects give their
		// name instead of their value, so a Column atom named age adds age.
		for (ExecutionAtom atom : ((Sequence) SparkUtil.getArgument(outputs, "*cols")).getValues()) {
			if (atom instanceof Sequence) {
				for (ExecutionAtom atom1 : ((Sequence) atom).getValues()) {
					attributes.add(atom1.getValue());
				}
			} else {
				if (atom.getOriginalType().equalsIgnoreCase("pyspark.sql.column.Column")) {
					attributes.add(atom.getName());
				} else {
					attributes.add(atom.getValue());
				}
			}
		}
		
		
		// One feature map collects every sort column as a source and has the SQL CONDITION feature
		// as its only destination.
		MIRFeatureMap featureMap  = new MIRFeatureMap();

		classifierMap.addFeatureMap(featureMap);
		
		// An existing SQL CONDITION feature on the output is reused. A new one gets a unique name
		// on the output and is given the largest short position.
		MIRCondition cond = (MIRCondition) out.getFeature("SQL CONDITION");
		if (cond == null) {
			cond =  new MIRCondition();
		
			cond.setName("SQL CONDITION");
			out.addFeatureUniqueName(cond, '_');
			cond.setPosition((short) Short.MAX_VALUE);
		}
		
		featureMap.addDestinationFeature(cond);
		
		for (String attr  : attributes) {
			
			// Sort columns missing from the output are created there and made source features
			// before the input's feature of that name is added as a map source.
			if (out.getFeature(attr) == null) {
				MIRFeature newFeature = SparkUtil.convert(model, new MIRTransformationDataAttribute(), attr, null);
				out.addFeature(newFeature);
				SparkUtil.makeSourceFeature((MIRDiModel) model, newFeature);
			}
			
			featureMap.addSourceFeature(in.getFeature(attr));
		}
		
		return Arrays.asList((MIRObject) out);
	}

}
