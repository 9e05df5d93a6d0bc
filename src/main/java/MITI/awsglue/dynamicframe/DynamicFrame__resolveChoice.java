/*
 * Models DynamicFrame.resolveChoice as a numbered expression transformation whose input and output
 * data sets are both derived from the upstream classifier. convert parses the specs argument into
 * (name, type) pairs. For each name the output data set lacks, it adds a new attribute of that
 * type to the input data set and passes it to Helper.makeSourceFeature. handle uses the atom's
 * first attachment as the input and calls convert only when an attachment exists.
 */
package MITI.awsglue.dynamicframe;

import MITI.bridges.glue.Import.MIRAwsGlueClient;
import MITI.bridges.glue.Import.converter.AbstractTransformImport;
import MITI.bridges.glue.Import.converter.ArgumentAdapter;
import MITI.bridges.glue.Import.converter.Helper;
import MITI.bridges.glue.Import.function.IArgumentProvider;
import MITI.code.analyzer.ExecutionAtom;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRExpressionTransformation;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRTransformationDataAttribute;
import MITI.sdk.MIRTransformationDataSet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

public class DynamicFrame__resolveChoice extends AbstractTransformImport {

	public DynamicFrame__resolveChoice(MIRAwsGlueClient client) {
		super(client);
	}

	/**
	 * Shared by all instances; it names transformations ResolveChoice1, ResolveChoice2 and so on
	 * in call order.
	 */
	private static int counter = 1;

	@Override
	public MIRClassifier convert(IArgumentProvider args, Collection<MIRClassifier> objects, MIRDiModel model) {
		BLIB.DBG_DEBUG.log("convert " + getClass().getSimpleName());

		MIRExpressionTransformation dynFile = new MIRExpressionTransformation();
		dynFile.setName("ResolveChoice" + counter++);
		model.addTransformation(dynFile);

		MIRClassifier input = objects.iterator().next();

		MIRTransformationDataSet ds = Helper.convert(model, input, MIRTransformationDataSet.class);
		MIRTransformationDataSet dsOut = Helper.convert(model, input, MIRTransformationDataSet.class);
		model.addClassifierMap(Helper.connectClassifiers(input, ds));
		dynFile.addClassifierMap(Helper.connectClassifiers(ds, dsOut));

		dynFile.addInputTransformationDataSet(ds);
		dynFile.addOutputTransformationDataSet(dsOut);

		// specs are either a single column name or a sequence of (name, type) tuples
		List<String[]> specs = new LinkedList<String[]>();
		String specsString = args.getArgumentValue("specs").getValue();
		// A value starting with ( is parsed as tuples; any other value is taken whole as one
		// column name of type string.
		if (specsString.startsWith("(")) {
			int start = -1, end = 0;
			// Each pass finds the next ( at or after the previous ) and then the ) after it, and
			// the loop stops when either is missing. For ("a", "cast:int"), ("b", "project"), this
			// yields a with type int, then b with type string.
			while ((start = specsString.indexOf("(", end)) >= 0 && (end = specsString.indexOf(")", start)) > 0) {
				// Each tuple must contain a comma so that arr[1] exists; both kinds of quotes are
				// removed from the name and the type.
				String[] arr = specsString.substring(start + 1, end).split(",");
				String name = arr[0].replaceAll("\"", "").replaceAll("'", "");
				String type = arr[1].replaceAll("\"", "").replaceAll("'", "");
				// Only the text after the first ':' is kept as the type; with no ':' the type is
				// "string".
				if (type.contains(":")) {
					type = type.substring(type.indexOf(':') + 1);
				} else {
					type = "string";
				}
				specs.add(new String[] { name, type });
			}
		} else {
			specs.add(new String[] { specsString, "string" });
		}

		for (String[] attr : specs) {
			String name = attr[0];
			String type = attr[1];
			// Only names missing from dsOut lead to a new attribute, and that attribute is added
			// to the input data set ds, not to dsOut.
			MIRFeature feature = dsOut.getFeature(name);
			if (feature == null) {
				MIRTransformationDataAttribute attribute = new MIRTransformationDataAttribute();
				feature = Helper.convert(model, name, type, attribute);
				ds.addFeature(feature);
				Helper.makeSourceFeature(model, feature);
			}
		}

		return dsOut;
	}

	protected List<MIRObject> handle(List<? extends ExecutionAtom> atoms, ExecutionAtom atom, final MIRModel model) {
		final List<MIRObject> result = new ArrayList<MIRObject>();

		ArgumentAdapter provider = new ArgumentAdapter(atoms);
		final Collection<MIRClassifier> inputs = new HashSet<MIRClassifier>();
		// With no attachments, no transformation is created and an empty list is returned.
		if (!atom.getAttachments().isEmpty()) {
			inputs.add((MIRClassifier) atom.getAttachments().get(0));
			MIRObject nodeCreated = convert(provider, inputs, (MIRDiModel) model);
			result.add(nodeCreated);
		}
		return result;
	}

}
