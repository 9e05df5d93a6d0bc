/*
 * Builds a reader transformation for a DynamicFrame source, read either from a Glue catalog table
 * or from a path in connection_options. convert creates a numbered reader and builds a connection
 * data set that describes the source. It files that data set under a source store connection,
 * derives a transformation data set from it as the reader's output, and links the two with a
 * classifier map. handle wraps the execution atoms in an ArgumentAdapter and returns a one-element
 * list holding the output data set.
 */
package MITI.awsglue.dynamicframe;

import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.glue.Import.MIRAwsGlueClient;
import MITI.bridges.glue.Import.converter.AbstractTransformImport;
import MITI.bridges.glue.Import.converter.ArgumentAdapter;
import MITI.bridges.glue.Import.converter.Helper;
import MITI.bridges.glue.Import.function.IArgumentProvider;
import MITI.bridges.glue.Import.function.parameter.ArgumentValue;
import MITI.code.analyzer.ExecutionAtom;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRConnectionDataAttribute;
import MITI.sdk.MIRConnectionDataSet;
import MITI.sdk.MIRConnectionNamespace;
import MITI.sdk.MIRDelimitedFileDescriptor;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRReaderTransformation;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRTransformationDataSet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public class DynamicFrameReader__from_options extends AbstractTransformImport {

	/**
	 * Shared by every instance; each convert call takes the current value and then increments it,
	 * so readers are named DataSource1, DataSource2 and so on across the model.
	 */
	private static int counter = 1;

	public DynamicFrameReader__from_options(MIRAwsGlueClient client) {
		super(client);
	}

	@Override
	public MIRClassifier convert(IArgumentProvider args, Collection<MIRClassifier> objects, MIRDiModel model) {
		BLIB.DBG_DEBUG.log("convert " + getClass().getSimpleName());
		MIRReaderTransformation reader = new MIRReaderTransformation();
		reader.setName("DataSource" + counter++);
		model.addTransformation(reader);

		MIRConnectionDataSet conDs = null;

		// A present database argument selects the catalog-table branch; otherwise the source comes
		// from the connection_type and connection_options arguments.
		ArgumentValue db = args.getArgumentValue("database");
		if (db != null) {
			// Double quotes are stripped, so an argument written as "sales" becomes sales before
			// the catalog lookup; table_name is stripped the same way and is expected whenever
			// database is given.
			String dbName = db.getValue().replaceAll("\\\"", "");
			String tblName = args.getArgumentValue("table_name").getValue().replaceAll("\\\"", "");
			try {
				// Fetches the table's column list through the Glue client and converts it into a
				// connection data set; any exception here leaves conDs null for the fallback
				// below.
				List cols = client.getTable(dbName, tblName).getStorageDescriptor().getColumns();
				conDs = Helper.convert(model, reader.getName(), cols, MIRConnectionDataSet.class);
			} catch (Exception e) {
				// table lookup failed; a wildcard attribute is used below
			}
			// Fallback when the lookup failed or produced no data set: a single string attribute
			// named * stands in for the columns, with lineage option 256 set on it.
			if (conDs == null) {
				conDs = new MIRConnectionDataSet();
				MIRConnectionDataAttribute attr = new MIRConnectionDataAttribute();
				MIRFeature feature = Helper.convert(model, "*", "string", attr);
				feature.setLineageOption(256);
				conDs.addFeature(feature);
			}
			// Whichever path built the data set, it is renamed to the table name.
			conDs.setName(tblName);
			MIRStoreConnection store = Helper.getStoreConnection(model, dbName, "AWSGLUE", (byte) 0);
			// The store connection is added to the model's source connections only if it is not
			// already there.
			if (!model.containsSourceStoreConnection(store)) {
				model.addSourceStoreConnection(store);
			}
			Helper.getConnectionPackage(store, "").addClassifier(conDs);
			Helper.getOrCreateStoreContent(model, store.getName(), "", "AWSGLUE", (byte) 0);
		} else {
			// Path-based source: the data set gets only the * string attribute, without the
			// lineage option used in the catalog fallback.
			conDs = new MIRConnectionDataSet();
			conDs.addFeature(Helper.convert(model, "*", "string", new MIRConnectionDataAttribute()));
			String connectionType = args.getArgumentValue("connection_type").getValue();
			// Only the first entry of the paths list in connection_options is used; any further
			// paths are ignored.
			String inputPath = args.getArgumentValue("connection_options").getNamedValueFromPair("paths").getValueList()
					.get(0).getValue();
			StringBuilder location = new StringBuilder();
			// getConnectionNamespace fills location, which then becomes the data set's name.
			MIRConnectionNamespace ns = MIRBridgeLib.getConnectionNamespace(model, inputPath, location);
			MIRStoreConnection store = MIRBridgeLib.getStoreConnection(ns);
			if (!model.containsSourceStoreConnection(store)) {
				model.addSourceStoreConnection(store);
			}
			conDs.setName(location.toString());
			ns.addClassifier(conDs);
			MIRDelimitedFileDescriptor csv = new MIRDelimitedFileDescriptor();
			reader.addFlatFileDescriptor(csv);
			Helper.getOrCreateStoreContent(model, store.getName(), connectionType, "FILE", (byte) 2);
		}
		reader.addConnectionDataSet(conDs);

		// The output data set is derived from the connection data set and mapped back to it, so
		// lineage runs from the source columns to the reader output.
		MIRTransformationDataSet trfmDs = Helper.convert(model, conDs, MIRTransformationDataSet.class);
		reader.addOutputTransformationDataSet(trfmDs);

		reader.addClassifierMap(Helper.connectClassifiers(conDs, trfmDs));
		return trfmDs;
	}

	protected List<MIRObject> handle(List<? extends ExecutionAtom> list, ExecutionAtom atom, final MIRModel model) {
		final List<MIRObject> result = new ArrayList<MIRObject>();

		final Collection<MIRClassifier> inputs = new HashSet<MIRClassifier>();
		// A reader has no upstream classifiers, so an empty set is passed.
		MIRObject nodeCreated = convert(new ArgumentAdapter(list), inputs, (MIRDiModel) model);
		result.add(nodeCreated);
		return result;
	}
}
