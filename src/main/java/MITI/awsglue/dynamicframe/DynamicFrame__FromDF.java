/*
 * Models DynamicFrame.fromDF as an expression transformation that passes a DataFrame's columns
 * through under a new name. handle reads the classifier attached to the dataframe argument and
 * passes it to convert as the only input. convert derives an input and an output transformation
 * data set from that classifier. It maps input to output inside the expression and maps the
 * upstream classifier to the input in the model. It returns the output, renamed after the name
 * argument.
 */
package MITI.awsglue.dynamicframe;

import MITI.bridges.glue.Import.MIRAwsGlueClient;
import MITI.bridges.glue.Import.converter.AbstractTransformImport;
import MITI.bridges.glue.Import.converter.ArgumentAdapter;
import MITI.bridges.glue.Import.converter.Helper;
import MITI.bridges.glue.Import.function.IArgumentProvider;
import MITI.bridges.glue.Import.function.parameter.ArgumentValue;
import MITI.code.analyzer.ExecutionAtom;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRExpressionTransformation;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRTransformationDataSet;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class DynamicFrame__FromDF extends AbstractTransformImport {

	public DynamicFrame__FromDF(MIRAwsGlueClient client) {
		super(client);
	}

	@Override
	public MIRClassifier convert(IArgumentProvider args, Collection<MIRClassifier> objects, MIRDiModel model) {
		BLIB.DBG_DEBUG.log("convert " + getClass().getSimpleName());
		
		ArgumentValue name = args.getArgumentValue("name");

		MIRClassifier input = objects.iterator().next();
		MIRExpressionTransformation expression = new MIRExpressionTransformation();
		expression.setName("FromDF");
		// Every expression built here gets the same base name FromDF and is registered through
		// addTransformationUniqueName instead of a counter.
		model.addTransformationUniqueName(expression);
		MIRTransformationDataSet ds = Helper.convert(model, input, MIRTransformationDataSet.class);
		MIRTransformationDataSet dsOut = Helper.convert(model, input, MIRTransformationDataSet.class);
		// The name argument must be supplied, because its value is read without a null check and
		// is used with no quote stripping.
		dsOut.setName(name.getValue());
		expression.addClassifierMap(Helper.connectClassifiers(ds, dsOut));
		expression.addInputTransformationDataSet(ds);
		expression.addOutputTransformationDataSet(dsOut);
		model.addClassifierMap(Helper.connectClassifiers(input, ds));
		return dsOut;
	}

	protected List<MIRObject> handle(List<? extends ExecutionAtom> atoms, ExecutionAtom atom, final MIRModel model) {
		final List<MIRObject> result = new LinkedList<MIRObject>();

		ArgumentAdapter args = new ArgumentAdapter(atoms);

		MIRClassifier dataframe = (MIRClassifier) args.getArgumentAttachment("dataframe");

		// The single attachment is wrapped in a list, since convert reads only the first element
		// of its inputs.
		MIRClassifier mapper = convert(args, Arrays.<MIRClassifier>asList(dataframe), (MIRDiModel) model);

		result.add(mapper);
		return result;
	}

}
