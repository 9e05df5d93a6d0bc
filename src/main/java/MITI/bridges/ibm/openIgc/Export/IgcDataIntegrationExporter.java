/*
 * Turns data-integration models into lineage flow elements for an IGC export. doExport finds every
 * DI runtime content in a directory model, loads each one as a DI model and passes it to
 * exportModel. processModel walks one model in two passes. The first pass uses summary maps to
 * link source stores to a DI asset and on to a target store. The second uses classifiers to link
 * transformations to each other and to the stores they read, write or query. Every group of flows
 * is created under the flowUnit element taken from hintsMap, and hintsMap also records the
 * transformation links already made.
 */
package MITI.bridges.ibm.openIgc.Export;

import MITI.MIRException;
import MITI.messages.MIRIbmOpenIGC.MBC_IBMOPNIGC;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRDiRuntimeContent;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRSummaryMap;
import MITI.sdk.MIRTransformation;
import MITI.sdk.mix.MIRMixCache;
import MITI.sdk.util.ObjectCollector;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeMap;

import org.w3c.dom.Element;

public class IgcDataIntegrationExporter extends IgcExporter {
	/**
	 * Passes the connection settings and storage level straight to IgcExporter.
	 */
	public IgcDataIntegrationExporter(String URL, String user, String password, String storageLevel) {
		super(URL, user, password, storageLevel);
	}

	@Override
	protected void processModel(final MIRMixCache cache, final MIRModel model, //
			final MIRIbmOpenIgcExport.eSrcTool tool, final TreeMap<String, Object> hintsMap, //
			final HashMap<String, MIRIbmOpenIgcExport.ConnectionMapEntry> connectionMap) throws MIRException {
		// The hint key is upper-cased before the lookup, and every sub-flow group built below is
		// attached under this element.
		final Element flowUnit = (Element) hintsMap.get("flowUnit".toUpperCase());

		/***
		 * Stage 1: process summary mappings
		 */
		final ObjectCollector summaryMapCc = new ObjectCollector(new short[] { MIRElementType.SUMMARY_MAP });
		model.depthTraversal(summaryMapCc);

		for (final MIRSummaryMap summaryMap : (Set<MIRSummaryMap>) (Set) summaryMapCc.getObjects()) {
			final MIRFeature targetFeature = summaryMap.getDestinationFeature();

			// A summary map whose target feature has no parent store connection is skipped
			// entirely, and so are its sources.
			final MIRObject parentConnection = getParentStoreConnection(targetFeature);

			if (parentConnection != null) {
				final Element diAsset = mapToDiAsset(tool, hintsMap, targetFeature, cache, summaryMap);
				// connectionMap is keyed by connection name, so a name with no entry passes null
				// into mapToStoreAsset.
				final Element storeAsset = mapToStoreAsset(hintsMap, targetFeature, connectionMap.get(parentConnection.getName()));

				final Element tmpUnit = makeSubFlows(flowUnit, summaryMap.getDescription());

				// Builds a space-separated list of source store IDs, so sources with IDs A and B
				// give "A B"; this list is the source of the single operation flow into the DI
				// asset.
				String tmpSourceStr = "";

				for (final MIRFeature sourceFeature : (SortedSet<MIRFeature>) (SortedSet) summaryMap.getSourceFeatures()) {
					MIRObject parentConnV2 = getParentStoreConnection(sourceFeature);

					if (parentConnV2 != null) {
						final Element srcV2 = mapToStoreAsset(hintsMap, sourceFeature, connectionMap.get(parentConnV2.getName()));
						// Each source store gets a flow whose source and target are both its own
						// ID, named by its unique summary name.
						makeFlow(tmpUnit, getSumUniqName(sourceFeature), //
								srcV2.getAttribute("ID"), srcV2.getAttribute("ID"));
						tmpSourceStr += ((tmpSourceStr.isEmpty()) ? "" : " ") + srcV2.getAttribute("ID");
					}
				}

				// If no source has a store connection, no operation flow is made, but the flow
				// from the DI asset to the target store below is still created.
				if (!tmpSourceStr.isEmpty()) {
					makeFlow(tmpUnit, summaryMap.getOperation(), tmpSourceStr, diAsset.getAttribute("ID"));
				}

				makeFlow(tmpUnit, getSumUniqName(targetFeature), //
						diAsset.getAttribute("ID"), storeAsset.getAttribute("ID"));
			}
		}

		/***
		 * Stage 2: process classifiers and their classifier maps
		 */
		final ObjectCollector classifierMapCc = new ObjectCollector(new short[] { MIRElementType.CLASSIFIER });
		model.depthTraversal(classifierMapCc);

		for (final MIRClassifier tmpClassifier : (Set<MIRClassifier>) (Set) classifierMapCc.getObjects()) {
			// parent transformation of the target classifier, if any
			final MIRTransformation tmpTransformation = (tmpClassifier.getParent().isInstanceOf(MIRElementType.TRANSFORMATION)) ? //
					(MIRTransformation) tmpClassifier.getParent() : null;
			// Transformation-to-transformation links come only from the map that this classifier
			// is the destination of.
			final MIRClassifierMap rightClassifierMap = tmpClassifier.getDestinationOfClassifierMap();

			if (rightClassifierMap != null) {
				for (final MIRClassifier leftClassifier : (SortedSet<MIRClassifier>) (SortedSet) rightClassifierMap.getSourceClassifiers()) {
					// parent transformation of the source classifier, if any
					final MIRTransformation leftTransformation = (leftClassifier.getParent().isInstanceOf(MIRElementType.TRANSFORMATION)) ? //
							(MIRTransformation) leftClassifier.getParent() : null;
					// only link two different transformations
					if (tmpTransformation != null && leftTransformation != null && tmpTransformation != leftTransformation) {
						// A key such as "P1 ->P2" marks a link already emitted, so several
						// classifier pairs between the same two transformations produce one flow.
						final String key = leftTransformation.getPath() + " ->" + tmpTransformation.getPath();

						if (hintsMap.get(key) == null) {
							final Element leftDiAsset = mapToDiAsset(tool, hintsMap, leftTransformation, cache, null);
							final Element rightDiAsset = mapToDiAsset(tool, hintsMap, tmpTransformation, cache, null);

							final Element tmpUnit = makeSubFlows(flowUnit, rightClassifierMap.getDescription());
							// Storing the returned flow element makes the null check above skip
							// this pair on later classifiers; both ends use "Pin_" followed by the
							// DI asset ID.
							hintsMap.put(key
									, makeFlow(tmpUnit,
											//
											rightClassifierMap.getDescription(), //
											"Pin_" + leftDiAsset.getAttribute("ID"), //
											"Pin_" + rightDiAsset.getAttribute("ID")));
						}
					}
				}
			}

			// A connection data set inside a transformation is linked to its store: readers and
			// lookups flow from the store to the pin, writers flow from the pin to the store, and
			// other transformation kinds add nothing here.
			if (tmpClassifier.isInstanceOf(MIRElementType.CONNECTION_DATA_SET) && tmpTransformation != null) {
				if (getParentStoreConnection(tmpClassifier) != null) {
					final Element tmpStoreAsset = mapToStoreAsset(hintsMap, tmpClassifier,
							connectionMap.get(getParentStoreConnection(tmpClassifier).getName()));

					if (tmpTransformation.isInstanceOf(MIRElementType.READER_TRANSFORMATION) || tmpTransformation.isInstanceOf(MIRElementType.LOOKUP_TRANSFORMATION)) {
						// A new sub-flow group is made for each matching classifier, named after
						// its transformation.
						final Element tmpUnit = makeSubFlows(flowUnit, "Reader: " + tmpTransformation.getName());
						final Element diAsset = mapToDiAsset(tool, hintsMap, tmpTransformation, cache, null);
						makeFlow(tmpUnit, //
								"Reader: " + tmpTransformation.getName() + "." + tmpClassifier.getName(), //
								tmpStoreAsset.getAttribute("ID"), "Pin_" + diAsset.getAttribute("ID"));
					} else if (tmpTransformation.isInstanceOf(MIRElementType.WRITER_TRANSFORMATION)) {
						final Element tmpUnit = makeSubFlows(flowUnit, "Writer: " + tmpTransformation.getName());
						final Element diAsset = mapToDiAsset(tool, hintsMap, tmpTransformation, cache, null);
						makeFlow(tmpUnit, //
								"Writer: " + tmpTransformation.getName() + "." + tmpClassifier.getName(), //
								"Pin_" + diAsset.getAttribute("ID"), tmpStoreAsset.getAttribute("ID"));
					}
				}
			}

			// For a query table under an SQL query, every connection data set among the sources of
			// any classifier map targeting the table gets a flow from its store into the query's
			// pin.
			if (tmpClassifier.isInstanceOf(MIRElementType.QUERY_TABLE) && tmpTransformation != null) {
				if (tmpTransformation.isInstanceOf(MIRElementType.SQL_QUERY)) {
					final Element tmpUnit = makeSubFlows(flowUnit, "SQL Query: " + tmpTransformation.getName());
					final Element diAsset = mapToDiAsset(tool, hintsMap, tmpTransformation, cache, null);

					for (Iterator it = tmpClassifier.getDestinationOfClassifierMaps().iterator(); it.hasNext();) {
						final MIRClassifierMap tmpClassifierMap = (MIRClassifierMap) it.next();

						for (final MIRClassifier sourceFeature : (SortedSet<MIRClassifier>) (SortedSet) tmpClassifierMap.getSourceClassifiers()) {
							// Source classifiers that are not connection data sets, or that have
							// no store connection, add no flow.
							if (sourceFeature.isInstanceOf(MIRElementType.CONNECTION_DATA_SET)) {
								if (getParentStoreConnection(sourceFeature) != null) {
									final Element tmpStoreAsset = mapToStoreAsset(hintsMap, sourceFeature,
											connectionMap.get(getParentStoreConnection(sourceFeature).getName()));

									makeFlow(tmpUnit, //
											"SQL Query: " + tmpTransformation.getName() + "." + tmpClassifier.getName(), //
											tmpStoreAsset.getAttribute("ID"), "Pin_" + diAsset.getAttribute("ID"));
								}
							}
						}
					}
				}
			}
		}
	}

	@Override
	protected void doExport(final MIRDirectoryStructureModel model, final MIRMixCache cache, final IgcExporter.IgcHttpClientJava eClient, //
			final HashMap<String, MIRIbmOpenIgcExport.ConnectionMapEntry> connectionMap, final MIRIbmOpenIgcExport.eSrcTool productID, //
			final String sourceName, final boolean isFullScan) throws Exception {
		final ObjectCollector diModelCc = new ObjectCollector(new short[] { MIRElementType.DI_RUNTIME_CONTENT });

		model.depthTraversal(diModelCc);

		// If the directory model holds no DI runtime content, a SUMMARY_MODEL_NOT_FOUND error is
		// thrown instead of an empty export.
		if (diModelCc.getObjects().size() > 0) {
			int i = 0;
			for (final MIRDiRuntimeContent diRuntimeContent : (Set<MIRDiRuntimeContent>) (Set) diModelCc.getObjects()) {
				// Logs progress as counter, total and path, for example "2", "5", path for the
				// second of five contents.
				MBC_IBMOPNIGC.PROGRESS_PROCESSING.log(Integer.toString(++i), Integer.toString(diModelCc.getObjects().size()), diRuntimeContent.getPath(false));
				// Each runtime content is loaded through the cache and cast to MIRDiModel before
				// it is exported with the shared directory model, client and connection map.
				exportModel(model, cache, eClient, connectionMap, (MIRDiModel) cache.loadModel(diRuntimeContent), productID, sourceName, isFullScan);
			}
		} else {
			throw new MIRException(MBC_IBMOPNIGC.SUMMARY_MODEL_NOT_FOUND.getMessage());
		}
	}
}
