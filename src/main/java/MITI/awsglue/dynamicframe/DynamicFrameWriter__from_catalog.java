/*
 * Turns a write_dynamic_frame.from_catalog call into a writer transformation. handle takes the
 * frame argument's attachment as the single input. convert builds the chain from that input frame
 * to a target data set of the writer, and on to a connection data set named after table_name in
 * the store named by database. The store becomes a destination of the model only once, and its
 * store content is found or created. The sink returns null, so no frame flows on.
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
import MITI.sdk.MIRConnectionDataSet;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRTransformationDataSet;
import MITI.sdk.MIRWriterTransformation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

/**
 * write_dynamic_frame.from_catalog(frame, database, table_name): a writer that copies the incoming
 * frame's columns into a table of the Glue catalog.
 */
public class DynamicFrameWriter__from_catalog extends AbstractTransformImport {
	/**
	 * Shared by every instance, it numbers the writers DataSink1, DataSink2 and so on in creation
	 * order.
	 */
	private static int counter = 1;

	public DynamicFrameWriter__from_catalog(MIRAwsGlueClient client) {
		super(client);
	}

	@Override
	public MIRClassifier convert(IArgumentProvider provider, Collection<MIRClassifier> objects, MIRDiModel model) {
		BLIB.DBG_DEBUG.log("convert " + getClass().getSimpleName());
		MIRWriterTransformation writer = new MIRWriterTransformation();
		writer.setName("DataSink" + counter++);
		model.addTransformation(writer);
		// Only the first classifier is used; handle always passes a set of exactly one.
		MIRClassifier input = objects.iterator().next();
		// The target data set is a copy of the input made by Helper; it is mapped from the input
		// at model level and into the sink inside the writer.
		MIRTransformationDataSet targetDs = Helper.convert(model, input, MIRTransformationDataSet.class);
		writer.addInputTransformationDataSet(targetDs);
		model.addClassifierMap(Helper.connectClassifiers(input, targetDs));
		MIRConnectionDataSet sinkDs = Helper.convert(model, input, MIRConnectionDataSet.class);
		writer.addConnectionDataSet(sinkDs);
		writer.addClassifierMap(Helper.connectClassifiers(targetDs, sinkDs));
		// Double quotes of the string literal are removed, so "sales" becomes sales.
		String dbName = provider.getArgumentValue("database").getValue().replaceAll("\\\"", "");
		sinkDs.setName(provider.getArgumentValue("table_name").getValue().replaceAll("\\\"", ""));
		MIRStoreConnection store = Helper.getStoreConnection(model, dbName, "AWSGLUE", (byte) 0);
		// This check keeps a store shared by several writers from being added to the model's
		// destinations twice.
		if (!model.containsDestinationStoreConnection(store)) {
			model.addDestinationStoreConnection(store);
		}
		Helper.getConnectionPackage(store, "").addClassifier(sinkDs);
		Helper.getOrCreateStoreContent(model, store.getName(), "", "AWSGLUE", (byte) 0);
		// A sink has no output data set for later steps.
		return null;
	}

	protected List<MIRObject> handle(List<? extends ExecutionAtom> atoms, ExecutionAtom atom, final MIRModel model) {
		final List<MIRObject> result = new ArrayList<MIRObject>();
		ArgumentAdapter provider = new ArgumentAdapter(atoms);
		// Without an attachment for frame nothing is built, and an empty list is returned.
		MIRObject target = provider.getArgumentAttachment("frame");
		if (target != null) {
			final Collection<MIRClassifier> inputs = new HashSet<MIRClassifier>();
			inputs.add((MIRClassifier) target);
			// The list then holds the null that convert returns.
			result.add(convert(provider, inputs, (MIRDiModel) model));
		}
		return result;
	}
}
