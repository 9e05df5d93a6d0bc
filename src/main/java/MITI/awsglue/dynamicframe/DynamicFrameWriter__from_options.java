/*
 * Builds a writer transformation for a DynamicFrame that is written to a path given in
 * connection_options. handle takes the upstream classifier attached to the frame argument and
 * calls convert only when one is present. convert derives two data sets from that input. One is a
 * transformation data set fed into the writer. The other is a connection data set that is placed
 * in the namespace resolved from the path and registered under a destination store connection. The
 * static counter names writers DataSink1, DataSink2 and so on across all instances.
 */
package MITI.awsglue.dynamicframe;

import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.glue.Import.MIRAwsGlueClient;
import MITI.bridges.glue.Import.converter.AbstractTransformImport;
import MITI.bridges.glue.Import.converter.ArgumentAdapter;
import MITI.bridges.glue.Import.converter.Helper;
import MITI.bridges.glue.Import.function.IArgumentProvider;
import MITI.code.analyzer.ExecutionAtom;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRConnectionDataSet;
import MITI.sdk.MIRConnectionNamespace;
import MITI.sdk.MIRDelimitedFileDescriptor;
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

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class DynamicFrameWriter__from_options extends AbstractTransformImport {
	private static int counter = 1;

	public DynamicFrameWriter__from_options(MIRAwsGlueClient client) {
		super(client);
	}

	@Override
	public MIRClassifier convert(IArgumentProvider provider, Collection<MIRClassifier> objects, MIRDiModel model) {
		BLIB.DBG_DEBUG.log("convert " + getClass().getSimpleName());

		MIRWriterTransformation writer = new MIRWriterTransformation();
		writer.setName("DataSink" + counter++);
		model.addTransformation(writer);

		// Only the first input is used; the collection must be non-empty, or iterator().next()
		// throws NoSuchElementException.
		MIRClassifier input = objects.iterator().next();
		MIRTransformationDataSet targetDs = Helper.convert(model, input, MIRTransformationDataSet.class);
		writer.addInputTransformationDataSet(targetDs);
		// The input-to-target map is added to the model, while the target-to-sink map below
		// belongs to the writer itself.
		model.addClassifierMap(Helper.connectClassifiers(input, targetDs));

		MIRConnectionDataSet sinkDs = Helper.convert(model, input, MIRConnectionDataSet.class);
		writer.addConnectionDataSet(sinkDs);

		writer.addClassifierMap(Helper.connectClassifiers(targetDs, sinkDs));

		String connectionType = provider.getArgumentValue("connection_type").getValue();
		// Reads the single value of the pair named path; the reader, by contrast, indexes into a
		// paths list.
		String connectionOptionsStr = provider.getArgumentValue("connection_options").getNamedValueFromPair("path")
				.getValue();
		StringBuilder location = new StringBuilder();
		// location is filled by the namespace lookup and then names the sink data set.
		MIRConnectionNamespace ns = MIRBridgeLib.getConnectionNamespace(model, connectionOptionsStr, location);
		MIRStoreConnection store = MIRBridgeLib.getStoreConnection(ns);
		// The store connection is added to the model's destination connections only if it is not
		// already there.
		if (!model.containsDestinationStoreConnection(store)) {
			model.addDestinationStoreConnection(store);
		}
		sinkDs.setName(location.toString());
		ns.addClassifier(sinkDs);
		MIRDelimitedFileDescriptor csv = new MIRDelimitedFileDescriptor();
		writer.addFlatFileDescriptor(csv);
		Helper.getOrCreateStoreContent(model, store.getName(), connectionType, "FILE", (byte) 2);
		return null;

	}

	protected List<MIRObject> handle(List<? extends ExecutionAtom> atoms, ExecutionAtom atom, final MIRModel model) {
		final List<MIRObject> result = new ArrayList<MIRObject>();

		ArgumentAdapter provider = new ArgumentAdapter(atoms);

		final Collection<MIRClassifier> inputs = new HashSet<MIRClassifier>();
		// Without a frame attachment, nothing is converted and an empty list is returned.
		MIRObject target = (provider.getArgumentAttachment("frame"));
		if (target != null) {
			inputs.add((MIRClassifier) target);
			MIRObject nodeCreated = convert(provider, inputs, (MIRDiModel) model);
			result.add(nodeCreated);
		}
		return result;
	}

	/**
	 * Parses options as a JSON object and appends /file.obj to its path value; on a parse error
	 * the stack trace is printed and null is returned.
	 */
	private String getPath(String options) {
		JSONParser parser = new JSONParser();
		try {
			JSONObject jsonObject = (JSONObject) parser.parse(options);
			return ((String) jsonObject.get("path") + "/file.obj");
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return null;
	}
}
