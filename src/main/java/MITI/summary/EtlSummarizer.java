package MITI.summary;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.bridgelib.MIRUdpLib;
import MITI.bridges.profiles.ProfileIds;
import MITI.lineage.links.ModelLineageAugmenter;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRSummaryUtil.SUMMY;
import MITI.sdk.MIRBaseType;
import MITI.sdk.MIRCallTransformation;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRConcreteType;
import MITI.sdk.MIRCondition;
import MITI.sdk.MIRConnectedTransformation;
import MITI.sdk.MIRConnection;
import MITI.sdk.MIRConnectionDataAttribute;
import MITI.sdk.MIRConnectionDataPackage;
import MITI.sdk.MIRConnectionDataSet;
import MITI.sdk.MIRConnectionNamespace;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDiDesignContent;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRDiRuntimeContent;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRElementNamePart;
import MITI.sdk.MIRElementNode;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIREmbeddedCallStep;
import MITI.sdk.MIREmbeddedCallTransformation;
import MITI.sdk.MIRExpression;
import MITI.sdk.MIRExpressionNode;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.MIRJoinCondition;
import MITI.sdk.MIRJoinRelationship;
import MITI.sdk.MIRJoinTransformation;
import MITI.sdk.MIRLineageSummaryContent;
import MITI.sdk.MIRLookupTransformation;
import MITI.sdk.MIRMappingModel;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRModelObject;
import MITI.sdk.MIRNamespace;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRObject;
import MITI.sdk.MIROperatorNode;
import MITI.sdk.MIRPropertyType;
import MITI.sdk.MIRPropertyValue;
import MITI.sdk.MIRQueryColumn;
import MITI.sdk.MIRQueryJoin;
import MITI.sdk.MIRQueryTable;
import MITI.sdk.MIRReaderTransformation;
import MITI.sdk.MIRSqlQuery;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStructuralFeature;
import MITI.sdk.MIRSummaryMap;
import MITI.sdk.MIRTransformation;
import MITI.sdk.MIRTransformationDataSet;
import MITI.sdk.MIRType;
import MITI.sdk.mix.MIRMixCache;
import MITI.sdk.util.ObjectCollector;
import MITI.util.EscapedStringTokenizer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * This class builds a  map of source to target features represented in a
 * mapping model based on the supplied di-models that represent jobs.  The target is a collection of Lineage Summary Maps residing in
 * a Lineage Summary Model (a Summary Model Content).
 */
public class EtlSummarizer extends Summarizer {

	public static final String  SUMMARY_CONTENT_NAME		 		 = "Summary Content";

	public static final String  SUMMARY_MODEL_NAME					 = "Summary Model";

	private MIRMixCache mixCache;

	/**
	 * Maps each source feature to the summary attribute it was merged into. It is filled by
	 * mergeClassifier and never cleared, so it spans every model this instance summarizes.
	 */
	private TreeMap<MIRFeature,MIRConnectionDataAttribute> featureAttributes				 = new TreeMap<MIRFeature,MIRConnectionDataAttribute>();

	private boolean printFullyQualifiedNames;

	/**
	 * Distinct bits, so traceFeature can record several paths per feature in one Integer.
	 */
	private static final int DATA_PATH = 0x01;
	private static final int COLUMN_CONTROL_PATH = 0x02;
	private static final int ROW_CONTROL_PATH = 0x04;

	/**
	 * Creates a new instance of Summarizer, with provided cache
	 *
	 * @param mixCache a <code>MIRMixCache</code> to provide access to other
	 *        mapping objects, such as folder contents and source or destination
	 *        models
	 * @param allowPartialNamespace flag passed on to the base summarizer
	 */
	public EtlSummarizer ( MIRMixCache mixCache, boolean allowPartialNamespace ) {
		super( mixCache, allowPartialNamespace );
		// Also kept here for loading, saving and identifier lookups.
		this.mixCache = mixCache;
	}

	/**
	 * Always the same profile, whatever the model.
	 */
	public int getModelProfileId(MIRModel model) {
		return ProfileIds.META_INTEGRATION;
	}

	/**
	 * Combines the current usage with a newly discovered usage
	 *
	 * @param currentValue the current value as supplied
	 * @param newValue the newly discovered value to combine with the current value
	 * @return the combined usage, or -1 when both are undefined
	 */
	public static byte addUsage ( byte currentValue, byte newValue ) {
		// Usage codes are 0 source, 1 destination and 2 both, as the case comments name them.
		// Anything else counts as undefined. Combining only ever widens: addUsage(0, 1) = 2,
		// addUsage(1, 1) = 1, addUsage(2, x) = 2 for any x, addUsage(1, 9) = 1 and addUsage(-1, 9)
		// = -1.
		switch( currentValue ){
			case   0 :{ // OBJECT_USAGE_SOURCE
				switch( newValue ){
					case   0 :{ // OBJECT_USAGE_SOURCE
						return(currentValue);
					}
					case   1 :{ // OBJECT_USAGE_DESTINATION
						return((byte)2 ); // source and destination combine to bi-directional usage
					}
					case   2 :{ // OBJECT_USAGE_SOURCE_AND_DESTINATION
						return( (byte)2 );
					}
					default: {
						// unrecognized value
						return( currentValue );
					}
				} // case   0
			}
			case   1 :{ // OBJECT_USAGE_DESTINATION
				switch( newValue ){
					case   0 :{ // OBJECT_USAGE_SOURCE
						// both directions present, set as bi-directional
						return( (byte)2 );
					}
					case   1 :{ // OBJECT_USAGE_DESTINATION
						return( currentValue );
					}
					case   2 :{ // OBJECT_USAGE_SOURCE_AND_DESTINATION
						return( (byte)2 );
					}
					default: {
						// unrecognized value
						return( currentValue );
					}
				} // case   1
			}
			case   2 :{ // OBJECT_USAGE_SOURCE_AND_DESTINATION
				switch( newValue ){
					case   0  :{ // OBJECT_USAGE_SOURCE
						return( (byte)2 );
					}
					case   1 :{ // OBJECT_USAGE_DESTINATION
						return( (byte)2 );
					}
					case   2 :{ // OBJECT_USAGE_SOURCE_AND_DESTINATION
						return( (byte)2 );
					}
					default: {
						// unrecognized values
						return( (byte)2 );
					}
				} // case   2
			}
			// An undefined current value takes a valid new value as it is, so -1 works as the
			// neutral start of a merge.
			default: {
				// current value is undefined, take the new value
				switch( newValue ) {
					case   0 :{ // OBJECT_USAGE_SOURCE
						return( newValue );
					}
					case   1 :{ // OBJECT_USAGE_DESTINATION
						return( newValue );
					}
					case   2 :{ // OBJECT_USAGE_SOURCE_AND_DESTINATION
						return( newValue );
					}
					default: {
						// unrecognized values
						return( (byte)-1 );
					}
				} // case default
			}
		} // end switch
	} // addUsage

	/**
	 * Leverages <code>MIRStoreConnection.getSourceOfMappingModel()</code> and
	 * <code>MIRStoreConnection.getDestinationOfMappingModel()</code> to see
	 * how the store connection is used by mapping models
	 *
	 * @param connection a <code>MIRStoreConnection</code> to check for mapping models
	 *        associated as a source or a destination
	 * @return the resulting usage type which will be one of the usage types
	 */
	public static byte retUsage ( MIRStoreConnection connection ) {
		// if a source is appended
		if( connection.getSourceOfMappingModel() != null ){

			// check to see if a destination mapping model exists at the same time
			if( connection.getDestinationOfMappingModel() != null ){
				// return a double usage flag
				return( (byte)2 );
			}

			// remaining object will be a source
			return( (byte)0 );
		}

		// a source is not present but a destination is, if both were present, we would have already returned
		if( connection.getDestinationOfMappingModel() != null ){

			// remaining object will be a destination
			return( (byte)1 );
		}

		// no source or destination mapping models found, reported as source
		return( (byte)0 );
	} // retUsage

	/**
	 * Applies the given usage to the source and destination mapping model links
	 * of the store connection and to the matching connection of the content.
	 * Existing mapping model links are not replaced.
	 *
	 * @param connection a <code>MIRStoreConnection</code> to update the information
	 *        regarding the discovered usage
	 * @param usage a byte representation of the usage type
	 */
	public static void ensureUsage ( MIRStoreConnection connection, byte usage ) {
		MIRObject parent = connection.getParent();
		MIRMappingModel parentMapping = null;
		// Only store connections whose parent passes the mapping model check are updated. For any
		// other parent nothing changes.
		if( parent.isInstanceOf(MIRElementType.MAPPING_MODEL) ){
			parentMapping = (MIRMappingModel)parent;

			// Existing source or destination links are kept. Usage 2 adds whichever link is
			// missing, and usage -1 adds neither.
			if( (usage == 0 ) ||
					(usage == 2 ) ){
				if( connection.getSourceOfMappingModel() == null ){
					connection.addSourceOfMappingModel( parentMapping );
				}
			}

			if( (usage == 1 ) ||
					(usage == 2 ) ){
				if( connection.getDestinationOfMappingModel() == null ){
					connection.addDestinationOfMappingModel( parentMapping );
				}
			}

			MIRContent content = parentMapping.getContent();
			if(content != null){
				MIRConnection contentConnection = content.getClientOfConnection( connection.getName());
				if( contentConnection != null ) {
					// Undefined usage is written to the content connection as 0, the same value
					// retUsage gives a connection with no links.
					contentConnection.setUsage( (usage == -1 ? (byte)0 : usage));
				}
			}

		} // endif
	} // ensureUsage


	/**
	 * Detects the usage of a connection data set or query table from the
	 * transformations and classifier maps it takes part in.
	 *
	 * @param usage the usage found so far
	 * @param classifier a <code>MIRClassifier</code> representing
	 *        the data set to examine
	 * @return the resulting usage
	 */
	public static byte detectUsage ( byte usage, MIRClassifier classifier ) {

		if( classifier.isInstanceOf( MIRElementType.CONNECTION_DATA_SET ) ){ // MIRConnectionDataSet

			MIRConnectionDataSet table = (MIRConnectionDataSet)classifier;
			MIRConnectedTransformation connectedTransform = table.getConnectedTransformation();

			if( connectedTransform != null ){
				if( ( connectedTransform.isInstanceOf( MIRElementType.READER_TRANSFORMATION ) ) || // MIRReaderTransformation
						( connectedTransform.isInstanceOf( MIRElementType.LOOKUP_TRANSFORMATION ) ) ){// MIRLookupTransformation
					// set as a source
					usage = addUsage( usage, (byte)0 );
				}
				else if ( connectedTransform.isInstanceOf( MIRElementType.WRITER_TRANSFORMATION ) ) { // MIRWriterTransformation
					usage = addUsage( usage, (byte)1 );
				}
				else if ( connectedTransform.isInstanceOf( MIRElementType.GENERIC_CONNECTED_TRANSFORMATION ) ) {
					// check if there's a relationship
					SortedSet<MIRClassifierMap> mcmmaps = connectedTransform.getClassifierMaps();
					// For this transformation kind each classifier map decides: being one of its
					// sources adds source usage, and being its destination adds destination usage.
					// A data set on different sides of different maps ends up as 2.
					for( MIRClassifierMap mcmmap : mcmmaps ) {

						if( mcmmap.containsSourceClassifier( table )){
							usage = addUsage( usage, (byte)0 );
						}
						else if( mcmmap.getDestinationClassifier() == table ){
							usage = addUsage( usage, (byte)1 );
						}
					} // end for
				} // end if else if block
			} // endif
			else {
				// no connected transformation, check any defined mappings
				if( table.getSourceOfClassifierMapCount() > 0 || table.getControlOfClassifierMapCount() > 0 ){
					// Without a connected transformation, being a source or control of any
					// classifier map counts as source usage.
					usage = addUsage( usage, (byte)0 );
				}

				if( table.getDestinationOfClassifierMap() != null ){
					usage = addUsage( usage, (byte)1 );
				}
			}
		} // end if
		else if ( classifier.isInstanceOf( MIRElementType.QUERY_TABLE ) ){ // MIRQueryTable
			MIRQueryTable table = (MIRQueryTable)classifier;
			// A query table is a source when it is input of an embedded transformation and a
			// destination when it is output of one. Both together give 2.
			if( table.getInputOfEmbeddedTransformation() != null ){
				usage = addUsage( usage, (byte)0 );
			}
			if( table.getOutputOfEmbeddedTransformation() != null ){
				usage = addUsage( usage, (byte)1 );
			}
		} // end elseif

		return( usage );
	} // detectUsage

	/**
	 * Leverages MIDSS ObjectCollector to detect the usage of the classifiers
	 * contained in the namespaces and packages of the store connection.
	 *
	 * @param connection a <code>MIRStoreConnection</code> to discover the usage
	 * @return the resulting usage
	 */
	public static byte detectUsage ( MIRStoreConnection connection ) throws MIRException {

		// Starts undefined, so a connection whose classifiers show no usage returns -1.
		byte usage = (byte)-1;
		// The depth traversal collects the connection namespaces below the connection. Packages
		// are walked separately below.
		ObjectCollector collector = new ObjectCollector( new short[] { MIRElementType.CONNECTION_NAMESPACE} );//MIRConnectionNamespace
		connection.depthTraversal( collector );

		// collect the namespaces
		Set<MIRConnectionNamespace> namespaces = collector.getObjects();
		for( MIRConnectionNamespace namespace : namespaces ) {
			// check the elements contained within the namespaces
			SortedSet<MIRNamespaceElement> elements = namespace.getNamespaceElements();
			for( MIRNamespaceElement element : elements ) {
				if( element.isInstanceOf( MIRElementType.CLASSIFIER ) ){ // MIRClassifier
					// detectUsage already folds the current usage into its result, so combining it
					// again with usage changes nothing: usage 0 and a writer table give 2, and
					// addUsage(0, 2) is still 2.
					usage = addUsage( usage, detectUsage( usage, (MIRClassifier)element ));
				} // end if
			} // end for
			// check the imported elements contained within the namespaces
			elements = namespace.getImportedNamespaceElements();
			for( MIRNamespaceElement element : elements ) {
				if( element.isInstanceOf( MIRElementType.CLASSIFIER ) ){ // MIRClassifier
					usage = addUsage( usage, detectUsage( usage, (MIRClassifier)element ));
				} // end if
			} // end for

			// check the classifiers contained within the namespaces
			SortedSet<MIRClassifier> classifiers = namespace.getClassifiers();
			for( MIRClassifier classifier : classifiers ) {
				usage = addUsage( usage, detectUsage( usage, classifier ));
			} // end for
		} // end for
		// check the packages - collect the packages
		SortedSet<MIRConnectionPackage> packages = connection.getConnectionPackages();
		for( MIRConnectionPackage pack : packages ) {

			// check the classifiers contained within the package
			SortedSet<MIRClassifier> classifiers = pack.getClassifiers();
			for( MIRClassifier classifier : classifiers ) {
				usage = addUsage( usage, detectUsage( usage, classifier ));
			} // end for
			// check the elements contained within the package
			SortedSet<MIRNamespaceElement> elements = pack.getNamespaceElements();
			for( MIRNamespaceElement element : elements ) {
				if( element.isInstanceOf( MIRElementType.CLASSIFIER ) ){ // MIRClassifier
					usage = addUsage( usage, detectUsage( usage, (MIRClassifier)element ));
				} // end if
			} // end for
		} // end for

		return( usage );
	} // detectUsage

	/**
	 * Discovers the store content of the store connection within the directory
	 * structure model and merges the usage of its connections. The resulting
	 * usage is then applied to the store connection.
	 *
	 * @param mirdsm a <code>MIRDirectoryStructureModel</code> to locate the
	 *        store content in
	 * @param parentConnection a <code>MIRStoreConnection</code> to apply the
	 *        discovered usage to
	 * @return the resulting usage
	 */
	private static byte ensureSummaryUsage( MIRDirectoryStructureModel mirdsm, MIRStoreConnection parentConnection ){

		// discovered usage starts at undefined
		byte usage = (byte)-1;
		// collecting the store content
		MIRStoreContent content = mirdsm.getConnectionStoreContent(parentConnection.getName());
		// Client and supplier connections of the store content both count. Without store content
		// the usage stays -1, and ensureUsage writes it to the content connection as 0.
		if( content != null ){
			// collecting the content's client connections
			SortedSet<MIRConnection> connections = content.getClientOfConnections();
			for( MIRConnection connection : connections ) {
				// merge the usage
				usage = addUsage( usage, connection.getUsage() );
			}

			// collecting the content's supplier connections
			connections = content.getSupplierOfConnections();
			for( MIRConnection connection : connections ) {
				// merge the usage
				usage = addUsage( usage, connection.getUsage() );
			}
		} // end if

		// update object with usage
		ensureUsage( parentConnection, usage );

		// return the resulting usage
		return( usage  );
	} // ensureSummaryUsage

	/**
	 * Appends the feature map description once, separated by a period: "" then "A" gives "A", then
	 * "B" gives "A.B". An empty description, or one already contained in the summary text, is
	 * skipped.
	 */
	private static void summarizeDescriptions( MIRFeatureMap fromFeatureMap, MIRSummaryMap summaryMap ){

		// prepare the descriptions
		if( !fromFeatureMap.getDescription().isEmpty() &&
				!summaryMap.getDescription().contains( fromFeatureMap.getDescription() )
				){
			summaryMap.setDescription( summaryMap.getDescription()+
					(summaryMap.getDescription().isEmpty()?"":".")+
					fromFeatureMap.getDescription());
		}
	} // summarizeDescriptions



	/**
	 * Every Feature can be traced
	 *
	 * @param feature the feature to trace
	 * @param summaryMap the summary map collecting the traced source, control and data control features
	 * @param tracePath the trace path being followed (data, column control or row control)
	 * @param recursiveTracker the trace paths already visited per feature, used to break loops
	 */
	protected void traceFeature ( MIRFeature feature, MIRSummaryMap summaryMap, int tracePath,
			TreeMap<MIRFeature, Integer> recursiveTracker ) {

		// prepare to check for a possible loop
		Integer visit = (Integer)recursiveTracker.get(feature);

		// Each visit records its trace paths as bits. A feature reached on the data path (1) and
		// then on the column control path (2) holds 3, so a later data or column control visit
		// stops here, while a row control visit (4) still goes on and leaves 7.
		int usage = (visit==null?0:visit.intValue());
		// check the visit information and the direction of trace
		if( ( usage & tracePath ) == tracePath ){
			// no need to re-process a second time, it is a loop -> exit
			return;
		}

		// mark the trace path as visited
		recursiveTracker.put( feature, Integer.valueOf(usage | tracePath) );

		// intercept attributes if any
		MIRPropertyType pType =MIRUdpLib.fetchPropertyType(feature.getRootModel(),
				feature.getElementType(),"Masking", (byte) 0 , "INFA", "", "SQL_VARCHAR", false);
		// The masking property type is looked up on the feature's root model for its element type.
		// When there is none, no decoration is added.
		if (pType != null) {
			MIRPropertyValue maskingValue = MIRUdpLib.getPropertyValue(pType, feature);
			if (maskingValue != null) {
				// Each masking value is appended once as M(value), comma separated: values x then
				// y give "M(x), M(y)".
				String maskingExpression = "M(" + maskingValue.getValue() + ")";
				if ((!maskingExpression.isEmpty())
					&& (summaryMap.getDecorations().indexOf(maskingExpression) == -1)) {
					summaryMap.setDecorations(summaryMap.getDecorations()
					+ (summaryMap.getDecorations().isEmpty() ? "" : ", ") + maskingExpression);;
				}

			}
		}

		// check for a destination
		if( feature.getDestinationOfFeatureMapCount() == 0 ){

			// check that the feature is a mapping
			if( feature.isInstanceOf( MIRElementType.CONNECTION_DATA_ATTRIBUTE ) ) { // MIRParameter
				// make sure the target isn't the same as the feature
				if(summaryMap.getDestinationFeature() != feature){
					// keep tracking to the source
					if( tracePath == ROW_CONTROL_PATH ){
						if( summaryMap.containsControlFeature( feature ) == false ){
							summaryMap.addControlFeature( feature );
						}
					}
					else if( tracePath == COLUMN_CONTROL_PATH ){
						if( summaryMap.containsDataControlFeature( feature ) == false ){
							summaryMap.addDataControlFeature( feature );
						}
					}
					else {
						if( summaryMap.containsSourceFeature( feature ) == false ){
							summaryMap.addSourceFeature( feature );
						}
					}
				} // endif
			} // end if
			else {
				// a feature without a source mapping is summarized by its initial value
				if( featureSummaries.get( feature ) == null  ) {
					// Only the first summary recorded for a feature is kept. A structural feature
					// contributes its initial value, and any other feature an empty expression.
					String arguments = "";
					if ( feature.isInstanceOf( MIRElementType.STRUCTURAL_FEATURE) ){ // MIRStructuralFeature
						arguments = ((MIRStructuralFeature)feature).getInitialValue();
					}
					featureSummaries.put( feature
							, new SummaryExpression( arguments, false, false ) );
				} // if
			} // end else
		} // end if
		else {
			// not a source - iterate to destinations
			SortedSet<MIRFeatureMap> featureMaps = feature.getDestinationOfFeatureMaps();

			for( MIRFeatureMap featureMap : featureMaps ) {

				// keep the bulk mapping set to true on the target iff this is the terminal feature and continue
				if( recursiveTracker.size() == 1 ){
					summaryMap.setBulk( true );
				}

				// prepare the descriptions
				summarizeDescriptions( featureMap, summaryMap );

				// change only on the data path
				if( tracePath == DATA_PATH ){
					// Bulk survives only if every feature map on the data path is bulk: true,
					// true, then false gives false. Control paths never change it.
					summaryMap.setBulk( summaryMap.getBulk() && featureMap.getBulk() );
				}

				// check for expressions
				if( featureMap.getSourceFeatureCount() == 0 &&
						featureMap.getControlFeatureCount() == 0 ){
					// A feature map with neither source nor control features contributes its
					// operation text as the feature's expression. If several such maps exist, the
					// first one seen wins.
					if( featureSummaries.get( feature ) == null  ) {
						String arguments = featureMap.getOperation();
						featureSummaries.put( feature
								, new SummaryExpression( arguments, false, false ) );
					} // if
				} // endif
				else {
					// iterate the mapping sources and follow source feature maps
					SortedSet<MIRFeature> mapSourceFeatures = featureMap.getSourceFeatures();
					for( MIRFeature sourceFeature : mapSourceFeatures ) {
						// this happens to be a source feature
						traceFeature( sourceFeature, summaryMap, tracePath, recursiveTracker );
					} // end for
					// iterate the mapping control and follow control maps, keeping row path traces on the row path
					SortedSet<MIRFeature> mapControlFeatures = featureMap.getControlFeatures();
					for( MIRFeature controlFeature : mapControlFeatures ) {
						// this happens to be a control feature
						traceFeature( controlFeature, summaryMap, ( tracePath == ROW_CONTROL_PATH ? ROW_CONTROL_PATH : COLUMN_CONTROL_PATH ), recursiveTracker );
					} // end for
				} // end else
			} // end for
		} // end else
	} // traceFeature


	/**
	 * Traces a feature back to the connection data attributes it was merged
	 * into and adds them to the summary map as source or control features.
	 *
	 * @param sourceFeature the feature to trace
	 * @param summaryMapDest the summary map collecting the traced features
	 * @param followDataPath true when tracing the data path, false for control paths
	 * @param liveFeatures the features already visited on this trace
	 */
	void traceForSourceConnectionDataAttribute ( MIRFeature sourceFeature,
			MIRSummaryMap summaryMapDest,
			boolean followDataPath,
			TreeSet<MIRFeature> liveFeatures) {

		// make sure the feature wasn't previously visited
		if ( ( sourceFeature == null ) || ( liveFeatures.contains( sourceFeature ) ) ) {
			return;
		}

		liveFeatures.add(sourceFeature);

		// featureAttributes is filled by mergeClassifier. A feature merged into a summary
		// attribute ends the trace there, and its feature map is not followed.
		MIRConnectionDataAttribute attribute = featureAttributes.get( sourceFeature );
		if ( attribute != null ) {
			// the feature was merged into an attribute - link the attribute
			if( followDataPath ){
				if( summaryMapDest.containsSourceFeature( attribute ) == false ) {
					summaryMapDest.addSourceFeature( attribute );
				}
			}
			else if( summaryMapDest.containsControlFeature( attribute ) == false ) {
				summaryMapDest.addControlFeature( attribute );
			}
		}
		else {
			// Only the single destination feature map is followed here, while
			// traceForSourceFeature follows all of them.
			MIRFeatureMap fmmap = sourceFeature.getDestinationOfFeatureMap();
			if ( fmmap != null ) {
				// determine if this is the originating feature
				if( liveFeatures.size() == 1 ){
					// Only the starting feature is in the set until the recursion below adds more,
					// so the bulk flag is reset to true only at the top level.
					summaryMapDest.setBulk( true );
				}

				// change only on the data path
				if( followDataPath ){
					summaryMapDest.setBulk( summaryMapDest.getBulk() && fmmap.getBulk() );
				}

				SortedSet<MIRFeature> sfmmaps = fmmap.getSourceFeatures();
				for ( MIRFeature sfmmap : sfmmaps ) {
					traceForSourceConnectionDataAttribute( sfmmap, summaryMapDest, followDataPath, liveFeatures );
				} // end for

				// On a control trace the same set is shared, so loops are still caught. On a data
				// trace the control branch gets a copy, so features it visits are not added to the
				// data path set and a data source reached later through another branch is still
				// traced.
				TreeSet<MIRFeature> liveControlFeatures = liveFeatures;

				// the control trace of a data path uses a separate set
				if( followDataPath ) {
					liveControlFeatures = new TreeSet<MIRFeature>();
					liveControlFeatures.addAll( liveFeatures );
				} // endif

				SortedSet<MIRFeature> mapControlFeatures = fmmap.getControlFeatures();
				for( MIRFeature controlFeature : mapControlFeatures ) {
					traceForSourceConnectionDataAttribute( controlFeature, summaryMapDest, false, liveControlFeatures );
				} // end for
			} // endif
		} // end else
	} // traceForSourceConnectionDataAttribute


	/**
	 * <p>Trace a feature until no more source features can be found and add
	 * the terminal features to the summary map as source features (data path)
	 * or control features (control path).</p>
	 * <p>This call is RECURSIVE and uses each feature's destination relationship
	 * to refer to its source.</p>
	 *
	 * @param sourceFeature the feature to trace
	 * @param summaryMapDest the summary map collecting the traced features
	 * @param followDataPath true when tracing the data path, false for control paths
	 * @param liveFeatures the features already visited on this trace
	 */
	void traceForSourceFeature ( MIRFeature sourceFeature,
			MIRSummaryMap summaryMapDest,
			boolean followDataPath,
			TreeSet<MIRFeature> liveFeatures) {

		// make sure the feature wasn't previously visited
		if ( ( sourceFeature == null ) || ( liveFeatures.contains( sourceFeature ) ) ) {
			// nothing to process or already traced
			return;
		}

		// add the sourceFeature to liveFeatures to break loops
		liveFeatures.add(sourceFeature);

		// summarize S->D (processing chain)
		if ( sourceFeature.getDestinationOfFeatureMaps().size() > 0 ) {

			// there are mappings to process
			SortedSet<MIRFeatureMap> fmmaps = sourceFeature.getDestinationOfFeatureMaps();
			// Features are never removed from liveFeatures, so a feature reached through two
			// different maps is traced only once. Its terminal sources are recorded on that first
			// visit.
			for ( MIRFeatureMap fmmap : fmmaps ) {
				// determine if this is the originating feature
				if( liveFeatures.size() == 1 ){
					summaryMapDest.setBulk( true );
				}

				// prepare the descriptions
				summarizeDescriptions( fmmap, summaryMapDest );

				// change only on the data path
				if( followDataPath ){
					summaryMapDest.setBulk( summaryMapDest.getBulk() && fmmap.getBulk() );
				}

				// grab the source of this feature map
				SortedSet<MIRFeature> sfmmaps = fmmap.getSourceFeatures();
				for ( MIRFeature sfmmap : sfmmaps ) {

					// this happens to be a source feature and it should add itself as a map to this current feature
					traceForSourceFeature( sfmmap, summaryMapDest, followDataPath, liveFeatures );
				} // end for

				// As in traceForSourceConnectionDataAttribute, a data trace hands its control
				// branch a copy so that control visits do not block data features reached later. A
				// control trace keeps sharing the set.
				TreeSet<MIRFeature> liveControlFeatures = liveFeatures;

				// the control trace of a data path uses a separate set
				if( followDataPath == true ) {
					// trace memory point will become a separate set
					liveControlFeatures = new TreeSet<MIRFeature>();
					liveControlFeatures.addAll( liveFeatures );
				} // endif

				// iterate the mapping control and follow control maps
				SortedSet<MIRFeature> mapControlFeatures = fmmap.getControlFeatures();
				for( MIRFeature controlFeature : mapControlFeatures ) {
					// this happens to be a control feature
					traceForSourceFeature( controlFeature, summaryMapDest, false, liveControlFeatures );
				} // end for
			} // end for
		} // endif
		// terminal feature
		else {

			// there are no mappings to process
			if( followDataPath ){
				// A feature with no incoming feature map is terminal. On the data path it becomes
				// a source feature, on a control path a control feature, each added at most once.
				if( summaryMapDest.containsSourceFeature( sourceFeature ) == false  ) {
					summaryMapDest.addSourceFeature( sourceFeature );
				} // if
			} // endif
			else {
				if( summaryMapDest.containsControlFeature( sourceFeature ) == false  ) {
					summaryMapDest.addControlFeature( sourceFeature );
				} // if
			} // end else
		} // end else
	} // traceForSourceFeature


	/**
	 * Leverages the mix cache to discover the object identifier of the
	 * model content
	 *
	 * @param mir a <code>MIRMappingModel</code> to discover and process
	 * @return the content object identifier as a string, empty if not available
	 */
	private String getContentId( MIRMappingModel mir ) {

		// building the external information
		String externalContentId = new String();
		MIRContent mirc = mir.getContent();
		// Empty when the model has no content or the cache has no identifier for it. Summary maps
		// and join contexts then carry an empty id.
		if (mirc != null && mixCache.getObjectIdentifier(mirc) != null) {
			externalContentId = Integer.toString(mixCache.getObjectIdentifier(mirc).getObjectId());
		}
		return(externalContentId);
	} // getContentId

	/**
	 * <p>Trace a feature until no more source features can be found and then
	 * return the associated expression.</p>
	 * <p>If a collection is provided, the traced source features are added
	 * to the collection.</p>
	 *
	 * @param currentFeature the feature to trace
	 * @param collectedFeatures a <code>TreeSet</code> receiving the source features, may be null
	 * @return the summarized expression
	 */
	protected String traceFeature( MIRFeature currentFeature
			, TreeSet<MIRFeature> collectedFeatures
	) throws MIRException {

		// A temporary summary map collects the traced features. It is deleted in the finally
		// block, so nothing of it stays in the model, even when tracing throws.
		MIRSummaryMap currentSummaryLink = new MIRSummaryMap();
		String expressionVal;
		try {
			// cache the current feature as a summary
			TreeMap<MIRFeature,Integer> liveFeatures = new TreeMap<MIRFeature,Integer>();

			// Query joins are traced through all incoming feature maps with plain source and
			// control handling. Other features go through the bitmask trace, which also records
			// data control features and masking decorations.
			if ( currentFeature.isInstanceOf( MIRElementType.QUERY_JOIN ) ) { // MIRQueryJoin
				traceForSourceFeature( currentFeature, currentSummaryLink, true, new TreeSet<MIRFeature>() );
			}
			else {
				// trace and collect the feature expressions
				traceFeature( currentFeature, currentSummaryLink, DATA_PATH, liveFeatures );
			}

			// flags to identify if the source features need to be converted to qualified names
			boolean hasOtherNamespace = false;
			boolean hasOtherPackage = false;
			boolean hasOtherClass = false;

			// initialize the names so the first set is considered for repeat use
			String currentNamespace = "";
			String currentPackage = "";
			String currentClass = "";
			boolean firstPass = true;

			SortedSet<MIRFeature> sourceFeatures = currentSummaryLink.getSourceFeatures();
			// Source features are compared, ignoring case, with the first one. A different class
			// makes names class.column, a different package package.class.column, and a different
			// namespace namespace.package.class.column. For example, sources S.P.T.a and S.P.U.b
			// become T.a and U.b.
			for ( MIRFeature feature : sourceFeatures ) {
				String catalogName = "";
				String packageName = "";

				MIRClassifier clazz = feature.getClassifier();
				String className = MIRBridgeLib.getPhysicalName(clazz);

				MIRConnectionDataPackage connPackage = clazz.getConnectionDataPackage();
				if ( connPackage != null ) {
					packageName = MIRBridgeLib.getPhysicalName(connPackage);

					MIRNamespace namespace = connPackage.getNamespace();

					if ( namespace != null ) {
						catalogName = MIRBridgeLib.getPhysicalName(namespace);
					}
				} // end if

				if ( firstPass ) {
					currentNamespace = catalogName;
					currentPackage = packageName;
					currentClass = className;
				}
				else {
					if ( currentNamespace.compareToIgnoreCase(catalogName) != 0 ) {
						hasOtherNamespace = true;
						hasOtherPackage = true;
						hasOtherClass = true;
						// A namespace difference already sets every flag, so the remaining
						// features need not be compared.
						break; // exit
					}

					if ( currentPackage.compareToIgnoreCase(packageName) != 0 ) {
						hasOtherPackage = true;
						hasOtherClass = true;
					}

					if ( currentClass.compareToIgnoreCase(className) != 0 ) {
						hasOtherClass = true;
					}
				}
				firstPass = false;
			}

			// cycle each known feature and link the feature name into the currentSummaryLink
			for ( MIRFeature fileFeature : currentSummaryLink.getSourceFeatures() ){
				String itemExpression = makeNameSafe(MIRBridgeLib.getPhysicalName(fileFeature));

				// Prefixes are added innermost first and skipped where the package or namespace is
				// missing, so a column of a class without a package is qualified by its class
				// only.
				if ( hasOtherClass )  {

					MIRClassifier clazz = fileFeature.getClassifier();
					itemExpression = makeNameSafe(MIRBridgeLib.getPhysicalName(clazz))
					+ "." + itemExpression;

					if ( hasOtherPackage ){
						MIRConnectionDataPackage connPackage = clazz.getConnectionDataPackage();
						if ( connPackage != null ) {

							itemExpression = makeNameSafe(MIRBridgeLib.getPhysicalName(connPackage))
							+ "." + itemExpression;

							if ( hasOtherNamespace )  {
								MIRNamespace nspace = connPackage.getNamespace();
								if ( nspace != null ) {
									itemExpression =  makeNameSafe(MIRBridgeLib.getPhysicalName(nspace))
									+ "." + itemExpression;
								}
							}
						} // end if
					}
				} // endif

				// Each source feature gets its name entry in featureSummaries before the
				// expression of currentFeature is built.
				featureSummaries.put( fileFeature
						, new SummaryExpression( itemExpression, true, false ) );
			} // end for

			// building out the expression as a source for the feature
			buildSummaryExpression( currentFeature, printFullyQualifiedNames );
			// buildSummaryExpression is expected to leave an entry for currentFeature; the entry
			// is read here without a null check.
			SummaryExpression summaryExpression = featureSummaries.get( currentFeature );
			// The operation is set only for expressions that are not pass-through. One enclosing
			// pair of parentheses is dropped first, so "(a + b)" becomes "a + b". The length check
			// keeps charAt off an empty string.
			if( summaryExpression.isPassThrough() == false ) {

				// check that the description doesn't start and end with parens
				if (  summaryExpression.getExpression().length() > 1 &&
						summaryExpression.getExpression().charAt(0) == '(' &&
						summaryExpression.getExpression().charAt( (summaryExpression.getExpression().length() - 1) ) == ')' ) {
					summaryExpression.setExpression(	summaryExpression.getExpression().substring( 1, (summaryExpression.getExpression().length() - 1) ));
				}

				currentSummaryLink.setOperation( summaryExpression.getExpression() );
			} // endif

			currentSummaryLink.setAggregated( summaryExpression.isAggregated() );
			// featureSummaries is shared instance state. Clearing it here keeps this trace's
			// entries out of the next one.
			featureSummaries.clear();
		}
		finally {
			// The operation is read before the temporary map is deleted. If tracing failed, it
			// holds whatever was set up to that point.
			expressionVal = currentSummaryLink.getOperation();

			// if a collection is provided, produce the source features into the collection
			if( collectedFeatures != null ){
				for ( MIRFeature foundSourceFeature : currentSummaryLink.getSourceFeatures() ) {
					collectedFeatures.add( foundSourceFeature );
				} // end for
			}

			currentSummaryLink.delete();
		}
		return( expressionVal );
	} // traceFeature


	/**
	 * Recursively traces each feature of the destination data set to discover the
	 * source relationships and expressions and builds the summary maps accordingly.
	 * This method only saves and processes TARGET features.
	 *
	 * @param mir a <code>MIRMappingModel</code> to examine and apply the trace to
	 * @param dataSetObject a <code>MIRClassifier</code> mapping object to discover
	 *        the features and prepare the trace investigation and summary map setup
	 */
	protected void processDataSet(  MIRMappingModel mir,
			MIRClassifier dataSetObject ) throws MIRException {

		String externalContentId = getContentId( mir );

		SortedSet<MIRFeature> attributes = dataSetObject.getFeatures();
		for (MIRFeature currentFeature : attributes) {

			// find the feature maps of the parameters
			if( ( currentFeature.getDestinationOfFeatureMap() != null ) &&
					( currentFeature.isInstanceOf( MIRElementType.CONNECTION_DATA_ATTRIBUTE ) ) ){

				// Only parameter features that are the destination of a feature map get a summary
				// map, carrying the model's content id or an empty string.
				MIRSummaryMap currentSummaryLink = new MIRSummaryMap();
				currentSummaryLink.setExternalContentId( externalContentId );
				currentSummaryLink.addDestinationFeature( currentFeature );
				// requiring proper bulk population
				currentSummaryLink.setBulk( false );
				// cache the current feature as a summary
				TreeMap<MIRFeature,Integer> liveFeatures = new TreeMap<MIRFeature,Integer>();

				// trace and collect the feature expressions
				traceFeature( currentFeature, currentSummaryLink, DATA_PATH, liveFeatures );

				// flags to identify if the source features need to be converted to qualified names
				boolean hasOtherNamespace = false;
				boolean hasOtherPackage = false;
				boolean hasOtherClass = false;

				// initialize the names so the first set is considered for repeat use
				String currentNamespace = "";
				String currentPackage = "";
				String currentClass = "";
				boolean firstPass = true;

				SortedSet<MIRFeature> sourceFeatures = currentSummaryLink.getSourceFeatures();
				for ( MIRFeature feature : sourceFeatures ) {
					String catalogName = "";
					String packageName = "";

					MIRClassifier clazz = feature.getClassifier();
					String className = MIRBridgeLib.getPhysicalName(clazz);

					MIRConnectionDataPackage connPackage = clazz.getConnectionDataPackage();
					if ( connPackage != null ) {
						packageName = MIRBridgeLib.getPhysicalName(connPackage);

						MIRNamespace namespace = connPackage.getNamespace();

						if ( namespace != null ) {
							catalogName = MIRBridgeLib.getPhysicalName(namespace);
						}
					} // end if

					if ( firstPass ) {
						currentNamespace = catalogName;
						currentPackage = packageName;
						currentClass = className;
					}
					else {
						if ( currentNamespace.compareToIgnoreCase(catalogName) != 0 ) {
							hasOtherNamespace = true;
							hasOtherPackage = true;
							hasOtherClass = true;
							break; // exit
						}

						if ( currentPackage.compareToIgnoreCase(packageName) != 0 ) {
							hasOtherPackage = true;
							hasOtherClass = true;
						}

						if ( currentClass.compareToIgnoreCase(className) != 0 ) {
							hasOtherClass = true;
						}
					}
					firstPass = false;
				}

				// cycle each known feature and link the feature name into the currentSummaryLink
				for ( MIRFeature fileFeature : currentSummaryLink.getSourceFeatures() ){
					String itemExpression = makeNameSafe(MIRBridgeLib.getPhysicalName(fileFeature));

					if ( hasOtherClass )  {

						MIRClassifier clazz = fileFeature.getClassifier();
						itemExpression = makeNameSafe(MIRBridgeLib.getPhysicalName(clazz))
						+ "." + itemExpression;

						if ( hasOtherPackage ){
							MIRConnectionDataPackage connPackage = clazz.getConnectionDataPackage();
							if ( connPackage != null ) {

								itemExpression = makeNameSafe(MIRBridgeLib.getPhysicalName(connPackage))
								+ "." + itemExpression;

								if ( hasOtherNamespace )  {
									MIRNamespace nspace = connPackage.getNamespace();
									if ( nspace != null ) {
										itemExpression =  makeNameSafe(MIRBridgeLib.getPhysicalName(nspace))
										+ "." + itemExpression;
									}
								}
							} // end if
						}
					} // endif

					featureSummaries.put( fileFeature
							, new SummaryExpression( itemExpression, true, false ) );
				} // end for

				// building out the expression as a source for the feature
				buildSummaryExpression( currentFeature, printFullyQualifiedNames );
				SummaryExpression summaryExpression = featureSummaries.get( currentFeature );
				if( summaryExpression.isPassThrough() == false ) {

					// check that the description doesn't start and end with parens
					if (  summaryExpression.getExpression().length() > 1 &&
							summaryExpression.getExpression().charAt(0) == '(' &&
							summaryExpression.getExpression().charAt( (summaryExpression.getExpression().length() - 1) ) == ')' ) {
						summaryExpression.setExpression(	summaryExpression.getExpression().substring( 1, (summaryExpression.getExpression().length() - 1) ));
					}

					currentSummaryLink.setOperation( summaryExpression.getExpression() );
				} // endif

				currentSummaryLink.setAggregated( summaryExpression.isAggregated() );
				// Cleared per feature, so one feature's expression entries do not leak into the
				// next.
				featureSummaries.clear();
			} // endif
		} // end for
	} // processDataSet

	/**
	 * Traverses a given MDIDS Embedded Complex Transform and finalizes each
	 * summary map for the destination data set
	 *
	 * @param transform a <code>MIREmbeddedCallTransformation</code> to cycle and
	 *        process the links on
	 */
	protected void buildSummaryLinks( MIREmbeddedCallTransformation transform )
	throws MIRException {

		SortedSet<MIRTransformation> transformations = transform.getTransformations();
		for ( MIRTransformation trans : transformations ) {

			if ( trans.isInstanceOf( MIRElementType.CONNECTED_TRANSFORMATION ) ) { // MIRConnectedTransformation
				MIRConnectedTransformation connTrans = (MIRConnectedTransformation)trans;

				for ( MIRConnectionDataSet datasetObject : connTrans.getConnectionDataSets() ) {
					// The root model is cast to MIRDiModel, so this overload expects the embedded
					// call to sit in one.
					processDataSet( (MIRDiModel)transform.getRootModel(), datasetObject );
				} // end for
			} // end if
			else if ( trans.isInstanceOf( MIRElementType.CALL_TRANSFORMATION ) ) { // MIRCallTransformation

				MIRCallTransformation callTrans = (MIRCallTransformation)trans;

				// Only the input data sets of a call transformation are summarized.
				for ( MIRConnectionDataSet datasetObject : callTrans.getInputConnectionDataSets()) {
					processDataSet( (MIRDiModel)transform.getRootModel(), datasetObject );
				} // end for
			} // end if
			else if ( trans.isInstanceOf( MIRElementType.EMBEDDED_CALL_TRANSFORMATION ) ) { // MIREmbeddedCallTransformation
				MIREmbeddedCallTransformation compTrans = (MIREmbeddedCallTransformation)trans;
				buildSummaryLinks( compTrans);
			} // end if
		} // end for
	} // buildSummaryLinks

	/**
	 * Leverages <code>traceForSourceFeature(..)</code> to link target columns to
	 * the associated source features and updates each newly built summary map with
	 * the summarized expression. Sub-queries are processed recursively.
	 *
	 * @param query a <code>MIRSqlQuery</code> to examine
	 */
	public void buildSummaryLinks( MIRSqlQuery query ) throws MIRException {

		// cycle the output transformation data sets to discover transformation linkage information
		SortedSet<MIRTransformationDataSet> transDataSets = query.getOutputTransformationDataSets();
		// Only output data sets placed in a connection data package, or imported by a package, are
		// summarized.
		for( MIRTransformationDataSet transDataSet : transDataSets ) {

			// transforms can have multiple data sets
			if( ( transDataSet.getConnectionDataPackage() != null ) ||
					( transDataSet.getImportedByPackageCount() > 0 ) ){
				// cycle the table if available
				SortedSet<MIRFeature> columns = transDataSet.getFeatures();
				for( MIRFeature column : columns ) {

					// we only accept the destination of a column
					if ( column.isInstanceOf( MIRElementType.QUERY_COLUMN ) || // MIRQueryColumn
							column.isInstanceOf( MIRElementType.CONNECTION_FEATURE) ) { // MIRQuerySelectColumn

						MIRSummaryMap currentSummaryLink = new MIRSummaryMap();
						// Query summary maps carry an empty content id.
						currentSummaryLink.setExternalContentId( "" );
						currentSummaryLink.addDestinationFeature( column );
						// on a grouped query, only the columns outside the group by are aggregated
						if( ((MIRQueryTable)column.getClassifier()).getQueryGroupBy() != null ){
							currentSummaryLink.setAggregated( ((MIRQueryColumn)column).getQueryGroupBy() == null );
						}
						// trace and collect the feature expressions
						traceForSourceFeature( column, currentSummaryLink, true, new TreeSet<MIRFeature>() );
						// building out the expression as a source for the feature
						buildSummaryExpression( column, printFullyQualifiedNames );
						SummaryExpression summaryExpression = featureSummaries.get( column );
						if( summaryExpression.isPassThrough() == false ) {

							// check that the description doesn't start and end with parens
							if (  summaryExpression.getExpression().length() > 1 &&
									summaryExpression.getExpression().charAt(0) == '(' &&
									summaryExpression.getExpression().charAt( (summaryExpression.getExpression().length() - 1) ) == ')' ) {
								summaryExpression.setExpression(	summaryExpression.getExpression().substring( 1, (summaryExpression.getExpression().length() - 1) ));
							}

							currentSummaryLink.setOperation( summaryExpression.getExpression() );
						} // endif
						currentSummaryLink.setAggregated( summaryExpression.isAggregated() );
						// Falls back to the raw operation of the column's incoming map. This also
						// covers pass-through expressions, which set no operation.
						if( currentSummaryLink.getOperation().isEmpty() ){
							// grab the destination feature map
							MIRFeatureMap featureMap = column.getDestinationOfFeatureMap();
							if( featureMap != null ){
								currentSummaryLink.setOperation( featureMap.getOperation() );
							}
						} // endif
					} // end if
				} // end for
			} // end if
		} // end for

		// cycle each of the sub-queries
		SortedSet<MIRSqlQuery> subQueries = query.getSubSqlQueries();
		for( MIRSqlQuery subQuery : subQueries ) {
			// Recursion follows the sub-query nesting.
			buildSummaryLinks( subQuery );
		} // end for
	} // buildSummaryLinks

	/**
	 * Traverses the given MIDSS data sets and transformations and builds the
	 * summary maps of the target features, using short names.
	 *
	 * @param mir a <code>MIRDiModel</code> to process
	 */
	public void buildSummaryLinks( MIRDiModel mir ) throws MIRException {
		buildSummaryLinks( mir, false );
	} // buildSummaryLinks

	public void buildSummaryLinks( MIRDiModel mir, boolean printFullyQualifiedNames ) throws MIRException {

		// Stored for the buildSummaryExpression calls made while these links are built. It stays
		// set for later calls of the other overloads.
		this.printFullyQualifiedNames = printFullyQualifiedNames;
		// The instance is not kept; only what the constructor does to mir counts here.
		new ModelLineageAugmenter(mir);
		// cycle the output connection data sets to discover column linkage information
		SortedSet<MIRConnectionDataSet> outDataSets = mir.getOutputConnectionDataSets();
		for( MIRConnectionDataSet dataSet : outDataSets ) {
			// forward to process
			processDataSet( mir, dataSet );
		} // end for

		// The variable data set, when present, is summarized like an output data set.
		if(mir.getVariableConnectionDataSet()!=null){
			processDataSet( mir, mir.getVariableConnectionDataSet() );
		}

		// cycle all the transformations in the root model
		SortedSet<MIRTransformation> transformations = mir.getTransformations();
		for( MIRTransformation transformation : transformations ) {
			if ( transformation.isInstanceOf( MIRElementType.CONNECTED_TRANSFORMATION ) ) { // MIRConnectedTransformation
				MIRConnectedTransformation connTrans = (MIRConnectedTransformation)transformation;

				for ( MIRConnectionDataSet datasetObject : connTrans.getConnectionDataSets() ) {
					processDataSet( mir, datasetObject );
				} // end for
			} // end if
			else if ( transformation.isInstanceOf( MIRElementType.CALL_TRANSFORMATION ) ) { // MIRCallTransformation
				MIRCallTransformation callTrans = (MIRCallTransformation)transformation;
				for ( MIRConnectionDataSet datasetObject : callTrans.getInputConnectionDataSets() ) {
					processDataSet( mir, datasetObject );
				} // end for
			} // end if
			else if ( transformation.isInstanceOf( MIRElementType.EMBEDDED_CALL_TRANSFORMATION ) ) { // MIREmbeddedCallTransformation
				buildSummaryLinks( (MIREmbeddedCallTransformation)transformation);
			} // end if
			else if( transformation.isInstanceOf( MIRElementType.SQL_QUERY ) ){ // MIRSqlQuery
				// chase the user defined query references
				MIRSqlQuery query = (MIRSqlQuery)transformation;

				// since the query can be a child of a query, link the unmapped output columns to the
				// sub-query columns at the same position through temporary feature maps

				// list of objects for cleanup after processing complex symbolic maps as a temporary agent
				ArrayList<MIRFeatureMap> builtMaps = new ArrayList<MIRFeatureMap>();

				SortedSet<MIRTransformationDataSet> outputTransformationDataSets = query.getOutputTransformationDataSets(); // final user format
				for( MIRTransformationDataSet outputTransformationDataSet : outputTransformationDataSets ){

					// An output column without an incoming map gets a temporary map whose sources
					// are the columns at the same position in a sub-query output. Once that map
					// exists, the column counts as mapped, so later sub-queries add nothing to it.
					SortedSet<MIRSqlQuery> outputSubQueries = query.getSubSqlQueries();
					for( MIRSqlQuery subQuery : outputSubQueries ){
						SortedSet<MIRTransformationDataSet> possibleInputTransformationDataSets = subQuery.getOutputTransformationDataSets(); // final user format
						for( MIRTransformationDataSet inputTransformationDataSet : possibleInputTransformationDataSets ){
							SortedSet<MIRFeature> columns = outputTransformationDataSet.getFeatures(); // final user format
							for( MIRFeature column : columns ){

								if( column.getDestinationOfFeatureMap() == null ){

									SortedSet<MIRFeature> inputFeatures = inputTransformationDataSet.getFeatures();
									for( MIRFeature inputFeature : inputFeatures ){
										if( inputFeature.getPosition() == column.getPosition() ){

											// see if the column has an existing destination feature map
											MIRFeatureMap inFeatureMap = column.getDestinationOfFeatureMap();
											// build an artificial map to forward
											if( inFeatureMap == null ) {
												inFeatureMap = new MIRFeatureMap();
												inFeatureMap.addDestinationFeature( column );
												// Every map built here is recorded for deletion
												// after the query is summarized.
												builtMaps.add( inFeatureMap );
											} // endif
											// add the features to the artificial map
											if( inFeatureMap.containsSourceFeature(inputFeature) == false ){
												inFeatureMap.addSourceFeature( inputFeature );
											} // endif
										} // endif
									} // end for
								} // endif
							} // end for
						} // end for
					} // end for
				} // end for

				// pass through query as normal
				buildSummaryLinks( (MIRSqlQuery)transformation);

				// clean up the artificial links
				while( builtMaps.isEmpty() == false ){
					// The temporary maps are deleted only after the query's summary links are
					// built, since the trace follows them. This way they are not left in the
					// model.
					MIRFeatureMap featureMap = (MIRFeatureMap)builtMaps.get(0);
					// remove the built links
					featureMap.delete();
					builtMaps.remove(0);
				} // end while
			} // end else
		} // end for

		// eliminate the conditions used as control features of the feature maps
		ObjectCollector collector = new ObjectCollector( new short[] { MIRElementType.CLASSIFIER_MAP } );
		mir.depthTraversal( collector );
		collector = new ObjectCollector( new short[] { MIRElementType.FEATURE_MAP } );
		mir.depthTraversal( collector );
		// cycle the found maps
		Set<MIRFeatureMap> featureMaps = collector.getObjects();
		// Conditions are removed from control features only after all summary links are built, so
		// they still took part in the traces above.
		for( MIRFeatureMap fmap : featureMaps ) {

			// find the control links that are conditions
			ArrayList<MIRFeature> constantsFound = new ArrayList<MIRFeature>();
			SortedSet<MIRFeature> fcontrolMap = fmap.getControlFeatures();
			for( MIRFeature fcontrol : fcontrolMap ) {
				if( fcontrol.isInstanceOf( MIRElementType.CONDITION ) ){ // MIRCondition
					constantsFound.add( fcontrol );
				} // endif
			} // end for

			// eliminate
			for( MIRFeature constantFound : constantsFound ) {
				fmap.removeControlFeature( constantFound );
			} // end for
		} // end for

		// Types are factorized after every other change this method makes to mir.
		MIRTypeLib.factorizeTypes( mir, true, true );
	} // buildSummaryLinks

	/**
	 * Builds the slash separated path of physical names of the object and its
	 * parents up to, but excluding, the model.
	 */
	static String getReference( MIRObject object ) {
		String reference = new String();
		// A model contributes nothing, so an object directly under a model has just its own name
		// as reference.
		if( object.isInstanceOf( MIRElementType.MODEL ) ){ // MIRModel
			return( reference );
		} // endif

		// prepare the safe first part of the string
		reference = EscapedStringTokenizer.escapeChar( MIRBridgeLib.getPhysicalName(object),'/','\\');
		if( object.getParent()!=null && object.getParent().isInstanceOf(MIRElementType.MODEL) == false ){
			reference = getReference( object.getParent()) + "/"+reference;
		} // endif
		return( reference );
	} // getReference

	public static String getActivityStepReference( MIREmbeddedCallStep activityStep ) {
		return( getReference( activityStep ) );
	} // getActivityStepReference

	String getStoreConnectionReference( MIRStoreConnection storeConnection ) {
		// Unlike the other references, this is the bare physical name. mergeStoreConnections uses
		// it as the name of the content connection.
		return( MIRBridgeLib.getPhysicalName( storeConnection ));
	} // getStoreConnectionReference

	String getTransformationTaskCallReference( MIRCallTransformation task ) {
		return( getReference( task ) );
	} // getTransformationTaskCallReference

	void mergeAttributes( MIRModelObject source, MIRModelObject target ) {
		// The target comment is filled only when empty and is never overwritten.
		if( target.getComment().isEmpty() && (!source.getComment().isEmpty()) ) {
			target.setComment( source.getComment() );
		}

		if( target.getDescription().trim().isEmpty() ) {
			if( (!source.getDescription().trim().isEmpty())) {
				target.setDescription( source.getDescription() );
			}
		}
		else if( (!source.getDescription().trim().isEmpty() )
				&& (target.getDescription().trim().toUpperCase().indexOf(source.getDescription().toUpperCase().trim())==-1)) {
			// A non-blank source description is appended after a space unless the target already
			// contains it, ignoring case. Target "Orders table" with source "orders" stays as it
			// is; with source "Daily load" it becomes "Orders table Daily load".
			target.setDescription( target.getDescription()+" "+source.getDescription());
		}
	} // mergeAttributes

	protected MIRConcreteType copyTypesChain( MIRType type, MIRModel model )
	{
		MIRConcreteType result = null;

		if( type != null )
		{
			// The base of a derived type is copied first, so each copy in the chain points at a
			// copy in the target model rather than at the source type.
			if( type.isInstanceOf( MIRElementType.DERIVED_TYPE ) )  // MIRDerivedType
			{
				MIRDerivedType derivedType = (MIRDerivedType)type;
				MIRConcreteType subResult = copyTypesChain( derivedType.getDerivedFromConcreteType(), model );
				MIRDerivedType newResult = new MIRDerivedType( derivedType );
				newResult.addDerivedFromConcreteType( subResult );
				result = newResult;
			}
			else if( type.isInstanceOf( MIRElementType.BASE_TYPE ) )  // MIRBaseType
			{
				MIRBaseType newResult = new MIRBaseType( (MIRBaseType)type );
				result = newResult;
			}

			// Each copy is added to the model. A null type or any other type kind gives null and
			// adds nothing.
			if( result != null )
				model.addType( result );
		}

		return( result );

	} // copyTypesChain

	void mergeClassifier( MIRElement parent
			, MIRElement sourceObject
			, MIRNamespace namespace
			, TreeSet<MIRFeature> mappedFeatures ) {

		if ( sourceObject.isInstanceOf( MIRElementType.CONNECTION_DATA_SET ) ) { // MIRConnectionDataSet
			// if a user defined query is discovered, add the SQL to the DataSet description
			MIRConnectionDataSet sourceDataSet = (MIRConnectionDataSet)sourceObject;
			MIRConnectedTransformation connTransformation = sourceDataSet.getConnectedTransformation();

			/* We need to add the SQL outpt to the Summy Connection Data Set Description */
			if ( connTransformation == null ){
		        // A data set without its own connected transformation uses its parent when the
		        // parent passes the type check.
		        MIRObject tmpParent = sourceDataSet.getParent();
	        	if ( tmpParent.isInstanceOf(MIRElementType.CONNECTED_TRANSFORMATION) ){ // MIRConnectedTransformation
	        		connTransformation = (MIRConnectedTransformation)tmpParent;
	        	}
			}

		  	if (( connTransformation != null )
		  			&& (connTransformation.getUserDefinedQuery()) 
		  			&& ( connTransformation.getRootModel() != null  )){

	  		String path = connTransformation.getRootModel().getPath();
	  		// The root model path is appended once, checked by substring, and followed by a
	  		// newline.
	  		if (( path.isEmpty() == false  )
		  		&&  (sourceDataSet.getDescription().indexOf(path) == -1)) {
	  			
	  			// The description is written on the source data set; mergeAttributes below carries
	  			// it over to the target.
	  			sourceDataSet.setDescription(sourceDataSet.getDescription()  + path + "\n" );
	  		}
		  		
				// Each non-empty classifier map operation is appended as "SQL (name) : operation"
				// on its own line. Readers and lookups use the maps the data set is a source of,
				// and writers use the one it is the destination of.
				if (connTransformation.isInstanceOf(MIRElementType.READER_TRANSFORMATION)){ // MIRReaderTransformation
					SortedSet classifierMaps = sourceDataSet.getSourceOfClassifierMaps();
					Iterator iterator = classifierMaps.iterator();

					while ( iterator.hasNext() ) {
						MIRClassifierMap classifierMap = (MIRClassifierMap)iterator.next();
						String operation = classifierMap.getOperation();

						if ( operation.isEmpty() == false ) {
							sourceDataSet.setDescription( sourceDataSet.getDescription()  + "SQL (" + connTransformation.getName() + ") : " + operation + "\n" );
						}
					}
				} else if ( connTransformation.isInstanceOf(MIRElementType.WRITER_TRANSFORMATION)){ // MIRWriterTransformation
					MIRClassifierMap classifierMap = sourceDataSet.getDestinationOfClassifierMap();

					if ( classifierMap != null ) {
						String operation = classifierMap.getOperation();
						if ( operation.isEmpty() == false ) {
							sourceDataSet.setDescription( sourceDataSet.getDescription()  + "SQL (" + connTransformation.getName() + ") : " + operation + "\n" );
						}
					}
				} else if ( connTransformation.isInstanceOf(MIRElementType.LOOKUP_TRANSFORMATION)){ // MIRLookupTransformation
					SortedSet classifierMaps = sourceDataSet.getSourceOfClassifierMaps();
					Iterator iterator = classifierMaps.iterator();

					while ( iterator.hasNext() ) {
						MIRClassifierMap classifierMap = (MIRClassifierMap)iterator.next();
						String operation = classifierMap.getOperation();

						if ( operation.isEmpty() == false ) {
							sourceDataSet.setDescription( sourceDataSet.getDescription()  + "SQL (" + connTransformation.getName() + ") : " + operation + "\n" );
						}
					}
				}
			}
		}

		if ( ( sourceObject.isInstanceOf( MIRElementType.CONNECTION_DATA_SET ) == false ) // MIRConnectionDataSet
				&& (sourceObject.isInstanceOf( MIRElementType.QUERY_TABLE ) == false ) ) { // MIRQueryTable
			SUMMY.ERR_MODEL_CONNECTION_REFERS_TO_WRONG_OBJECT_TYPE.log( parent.getPath(), sourceObject.getPath() );
		}
		else {
			MIRClassifier sourceClassifier = (MIRClassifier) sourceObject;
			// retrieve the connection data set
			String classifierTargetName = MIRBridgeLib.getPhysicalName(sourceClassifier);
			// Target data sets are matched by physical name in the namespace, so classifiers of
			// the same name from several models merge into one data set.
			MIRConnectionDataSet targetDataSet = (MIRConnectionDataSet) namespace.	getNamespaceElement( classifierTargetName  );

			if ( ( targetDataSet == null ) ) {
				// create new
				targetDataSet = new MIRConnectionDataSet();
				targetDataSet.setFrom( sourceClassifier );
				// adjust the name to a safe format
				targetDataSet.setName( classifierTargetName );
				// The merged copy gets an empty physical name; its name holds the source physical
				// name.
				targetDataSet.setPhysicalName( "" );
				namespace.addNamespaceElement( targetDataSet );
			} // end if
			mergeAttributes(sourceClassifier,targetDataSet);
			// cycle over and process the features
			SortedSet<MIRFeature> features = sourceClassifier.getFeatures();
			for ( MIRFeature feature : features ) {
				// Query joins and the other listed kinds are skipped without logging. Only
				// parameters and query columns are merged; anything else is logged.
				if((feature.isInstanceOf( MIRElementType.QUERY_JOIN ) == true) // MIRQueryJoin
						|| (feature.isInstanceOf( MIRElementType.QUERY_LOOKUP ) == true)
						|| (feature.isInstanceOf( MIRElementType.QUERY_FILTER ) == true)
						||(feature.isInstanceOf( MIRElementType.QUERY_UNION) == true)
						)
				{
					continue;
				}
				else if (( feature.isInstanceOf( MIRElementType.CONNECTION_DATA_ATTRIBUTE ) == false ) // MIRParameter
								&& ( feature.isInstanceOf( MIRElementType.QUERY_COLUMN ) == false ) // MIRQueryColumn
								&& ( feature.isInstanceOf( MIRElementType.CONNECTION_FEATURE ) == false ) ) { // MIRQuerySelectColumn
					SUMMY.ERR_MODEL_CONNECTION_REFERS_TO_WRONG_OBJECT_TYPE.log( parent.getPath(), feature.getPath() );
				} // end if
				else {
					String featureTargetName = MIRBridgeLib.getPhysicalName(feature);
					// Attributes are matched by physical name within the target data set, so
					// features of the same name share one attribute, and that attribute's datatype
					// comes from the first one merged.
					MIRConnectionDataAttribute targetAttribute = (MIRConnectionDataAttribute)targetDataSet.getFeature( featureTargetName );
					// attribute not mapped if null and not initiated
					if ( targetAttribute == null ) {
						targetAttribute = new MIRConnectionDataAttribute();
						targetAttribute.setFrom( feature );
						targetAttribute.setName( featureTargetName );
						targetAttribute.setPhysicalName( "" );
						targetDataSet.addFeature( targetAttribute );

						// copy the datatype chain into the target model
						MIRConcreteType datatype = copyTypesChain(feature.getType(), namespace.getRootModel());
						if(datatype != null){
							targetAttribute.addType( datatype );
						}
					}  // endif

					mergeAttributes(feature,targetAttribute);

					// mappedFeatures and featureAttributes are filled together, so summarizeModel
					// finds an attribute for every mapped feature.
					mappedFeatures.add(feature);

					featureAttributes.put( feature, targetAttribute );
				}
			} // end for
		} // end else
	} // mergeClassifier

	void mergeStoreConnections( MIRMappingModel sourceMappingModel
			, MIRMappingModel targetMappingModel
			, TreeSet<MIRFeature> mappedFeatures
	) throws MIRException {
		// traverse the store connections
		SortedSet<MIRStoreConnection> sourceConnections = sourceMappingModel.getStoreConnections();
		for ( MIRStoreConnection sourceConnection : sourceConnections ) {

			// The target content is taken from the target model's root model. The native type is
			// read from its store content only when that root is a directory structure model.
			MIRContent targetContent = targetMappingModel.getRootModel().getContent();
			String nativeType = "";

			// the directory structure might carry the nativeType detail
			if( targetContent.getRootModel().isInstanceOf( MIRElementType.DIRECTORY_STRUCTURE_MODEL ) ) {
				MIRDirectoryStructureModel dirModel = (MIRDirectoryStructureModel)targetContent.getRootModel();
				MIRStoreContent storeContent = dirModel.getConnectionStoreContent( sourceConnection.getName() );
				if( storeContent != null ){
					nativeType = storeContent.getNativeType();
				} // endif
			} // endif

			// Connections, packages and namespaces are matched by physical name and cloned on
			// first sight, so a second source model with the same names merges into the existing
			// objects.
			MIRStoreConnection targetConnection = (MIRStoreConnection)targetMappingModel.getStoreConnection( MIRBridgeLib.getPhysicalName(sourceConnection) );

			// if there is no connection to tie to the namespace, add a new connection
			if ( targetConnection == null ) {
				// will clone and set remaining usage on update
				targetConnection = new MIRStoreConnection( sourceConnection );

				// force the nativeType on the target connection
				if( targetConnection.getNativeType().isEmpty() ){
					// A native type already carried by the clone is kept over the directory
					// structure's.
					targetConnection.setNativeType( nativeType );
				}  // endif

				targetMappingModel.addStoreConnection( targetConnection );

				// a store connection does not guarantee a content association
				// setup the content association
				String connReference = getStoreConnectionReference(targetConnection);
				MIRConnection targetContentConnection = targetContent.getClientOfConnection(connReference);
				// A content connection is created only when the source content links the
				// connection to a store content. It starts at -1, which addUsage treats as
				// neutral, until ensureSummaryUsage sets the real usage.
				if( targetContentConnection == null ){

					String remoteName = MIRBridgeLib.getPhysicalName(sourceConnection);
					MIRConnection sourceContentConnection = sourceMappingModel.getRootModel().getContent().getClientOfConnection( remoteName );
					if( sourceContentConnection != null ){
						// link the target content to the store content of the source connection
						MIRConnection targetConnectionContent = new MIRConnection();
						targetConnectionContent.setName(connReference);
						targetConnectionContent.addClientContent( targetContent );
						targetConnectionContent.addSupplierStoreContent(sourceContentConnection.getSupplierStoreContent() );

						targetConnectionContent.setUsage ( (byte)-1 );
					}
				}  // endif - no content association
			} // end if - target connection target content association

			// merge the connection packages
			SortedSet<MIRConnectionPackage> sourcePackages = sourceConnection.getConnectionPackages();
			for ( MIRConnectionPackage sourcePackage : sourcePackages ) {

				MIRConnectionPackage targetPackage = targetConnection.getConnectionPackage(	MIRBridgeLib.getPhysicalName( sourcePackage ));

				// if there is no package, add a new
				if ( targetPackage == null ) {
					// will clone if no object exists
					targetPackage = new MIRConnectionPackage( sourcePackage );
					targetConnection.addConnectionPackage( targetPackage );
				}
				mergeConnectionDataPackageClassifers( sourcePackage, targetPackage, mappedFeatures );
			} // end for

			// merge the connection namespaces
			SortedSet<MIRConnectionNamespace> sourceNamespaces = sourceConnection.getConnectionNamespaces();
			for ( MIRConnectionNamespace sourceNamespace : sourceNamespaces ) {

				MIRConnectionNamespace targetNamespace = targetConnection.getConnectionNamespace(MIRBridgeLib.getPhysicalName(sourceNamespace));

				// if there is no namespace, add a new
				if ( targetNamespace == null ) {
					// will clone if no object exists
					targetNamespace = new MIRConnectionNamespace( sourceNamespace );
					targetConnection.addConnectionNamespace( targetNamespace );
				}
				// Classifiers of the namespace itself are merged before its nested namespaces.
				mergeConnectionDataPackageClassifers( sourceNamespace, targetNamespace, mappedFeatures );
				mergeConnectionNamespaceClassifers( sourceNamespace, targetNamespace, mappedFeatures );
			} // end for
		} // end for

		// cycle the join relationships
		ObjectCollector collector = new ObjectCollector( new short[] { MIRElementType.JOIN_RELATIONSHIP } );
		sourceMappingModel.depthTraversal( collector );

		// collect the join relationships
		Set<MIRJoinRelationship> objects = collector.getObjects();
		for( MIRJoinRelationship objectRelationship : objects ) {
			// forward to process the relationship's dataset associations
            mergeJoinRelationship( targetMappingModel,
                    searchSummyConnectionDataSet(objectRelationship.getLeftClassifier(), targetMappingModel),
                    searchSummyConnectionDataSet(objectRelationship.getRightClassifier(), targetMappingModel),
                    objectRelationship.getType(), objectRelationship.getCondition(), objectRelationship.getContexts());
		} // end for
	} // mergeStoreConnections


	/**
	 * Traverses and processes the namespaces contained within the source connection namespace
	 */
	private void mergeConnectionNamespaceClassifers (
			MIRConnectionNamespace sourceNamespace,
			MIRConnectionNamespace targetNamespace,
			TreeSet<MIRFeature> mappedFeatures ) {

		SortedSet<MIRNamespaceElement> namespaceObjects = sourceNamespace.getNamespaceElements();
		for ( MIRNamespaceElement namespaceObject : namespaceObjects ) {
			// Only nested connection namespaces are handled here. Their classifiers go through
			// mergeConnectionDataPackageClassifers before the recursion goes one level deeper.
			if ( namespaceObject.isInstanceOf( MIRElementType.CONNECTION_NAMESPACE ) ) { // MIRConnectionNamespace
				MIRConnectionNamespace sourceAgentNamespace = (MIRConnectionNamespace)namespaceObject;
				MIRConnectionNamespace targetAgentNamespace = (MIRConnectionNamespace)targetNamespace.getNamespaceElement(
						MIRBridgeLib.getPhysicalName(sourceAgentNamespace));
				if ( targetAgentNamespace == null ) {
					targetAgentNamespace = new MIRConnectionNamespace( sourceAgentNamespace );
					targetNamespace.addNamespaceElement( targetAgentNamespace );
				}

				mergeConnectionDataPackageClassifers( sourceAgentNamespace, targetAgentNamespace, mappedFeatures );
				mergeConnectionNamespaceClassifers( sourceAgentNamespace, targetAgentNamespace, mappedFeatures );
			} // end if
		} // end for
	} // mergeConnectionNamespaceClassifers


	/**
	 * Traverses and processes the classifiers contained within the source connection data package
	 */
	private void mergeConnectionDataPackageClassifers (
			MIRConnectionDataPackage sourcePackage,
			MIRConnectionDataPackage targetPackage,
			TreeSet<MIRFeature> mappedFeatures ) {

		// process the classifiers ordered by name, then by path
		ArrayList<MIRClassifier> classifierObjects = new ArrayList<MIRClassifier>(sourcePackage.getClassifiers());
		// Sorting by name, then by path, fixes the order in which same-named classifiers merge
		// into one target data set. That order decides which classifier creates the data set and
		// gives each attribute its datatype.
		Collections.sort(classifierObjects, new Comparator<MIRClassifier>()
		{
		   public int compare(MIRClassifier o1, MIRClassifier o2)
		   {
		      int result =o1.getName().compareTo(o2.getName()) ;	
		      if(result == 0)
			      result = o1.getPath().compareTo(o2.getPath());
		      return result;
		   }
		});					
		for ( MIRClassifier classifierObject : classifierObjects ) {
			mergeClassifier( sourcePackage, classifierObject, targetPackage, mappedFeatures );
		} // end for
		SortedSet<MIRNamespaceElement> namespaceObjects = sourcePackage.getNamespaceElements();
		for ( MIRNamespaceElement namespaceObject : namespaceObjects ) {
			// Nested namespaces are left to mergeConnectionNamespaceClassifers. Every other
			// element goes to mergeClassifier, which logs the kinds it cannot merge.
			if( namespaceObject.isInstanceOf( MIRElementType.CONNECTION_NAMESPACE ) == false ){ // MIRConnectionNamespace
				mergeClassifier( sourcePackage, namespaceObject, targetPackage, mappedFeatures );
			} // end if
		} // end for

		// The package is read as a MIRDataPackage to reach its imported elements.
		namespaceObjects = ((MIRDataPackage) sourcePackage).getImportedNamespaceElements();
		for ( MIRNamespaceElement namespaceObject : namespaceObjects ) {
			mergeClassifier( sourcePackage, namespaceObject, targetPackage, mappedFeatures );
		} // end for
	} // mergeConnectionDataPackageClassifers

	/**
	 * Merges the join relationship components
	 */
	private MIRJoinRelationship mergeJoinRelationship( MIRMappingModel mir
			, MIRClassifier leftClassifier
			, MIRClassifier rightClassifier
			, byte type
			, String condition
			, String context ) {

		// validating participants
		if( ( leftClassifier != null ) &&
				( rightClassifier != null ) ){ // make sure both sides are resolved
			// Returns null when either side is unresolved. An existing relationship is reused when
			// it has the same right classifier, the same type and exactly the same condition text,
			// so the same join from two runs yields one relationship with both contexts.
			MIRJoinRelationship targetRelationship = null;
			// cycle existing relationships to see if we already have the relationship
			SortedSet<MIRJoinRelationship> relationships = leftClassifier.getLeftOfJoinRelationships();
			for( MIRJoinRelationship relationship : relationships ) {

				// find the matching data set relationship
				if ( ( relationship.getRightClassifier() != null ) &&
						( relationship.getRightClassifier() == rightClassifier ) &&
						( relationship.getCondition().compareTo( condition ) == 0 ) &&
						( relationship.getType() == type ) ) {
					// found - let's tie to the existing relationship
					targetRelationship = relationship;
					break;
				} // end if
			} // end for

			// check for create
			if ( targetRelationship == null ) {
				// no matching relationship was found, let's create a new one
				targetRelationship = new MIRJoinRelationship();

				targetRelationship.addLeftClassifier( leftClassifier );
				targetRelationship.addRightClassifier( rightClassifier );
				targetRelationship.setType( type );
				targetRelationship.setCondition( condition );
				targetRelationship.setContexts( context );
			} // end if - skip existing or save to targetRelationship
			else {
				// append the context only once
				StringBuffer cstring = new StringBuffer(targetRelationship.getContexts()); // rename to context string
				// The context is appended once, comma separated: J1 then J2 gives "J1, J2". The
				// check is a substring match.
				if ( cstring.indexOf( context ) == -1) {
					cstring.append( ((cstring.length() == 0) ? "" : ", ") + context );
					targetRelationship.setContexts( cstring.toString() );
				} // endif
			}
			return( targetRelationship );
		} // end if
		return( null );
	} // mergeJoinRelationship

	/**
	 * Traces a feature back to the connection data sets it originates from
	 */
	TreeSet<MIRConnectionDataSet> traceCondition( TreeSet<MIRConnectionDataSet> connections
			, MIRFeature condition
			, TreeSet<MIRFeature> processedFeatures ) {

		// processedFeatures guards only the current path. The feature is removed again on exit, so
		// a feature reached through two separate branches is traced twice, while a loop still
		// stops.
		if( processedFeatures.contains( condition ) == false ){
			processedFeatures.add( condition );
			// only process if we have a feature and can go further
			MIRClassifier conditionClassifier = condition.getClassifier();
			// The trace ends at the first feature owned by a connection data set. Other features
			// are followed back through their incoming map.
			if ( ( conditionClassifier != null ) && ( conditionClassifier.isInstanceOf( MIRElementType.CONNECTION_DATA_SET ) ) ) { // MIRConnectionDataSet
				// only add if it hasn't been previously added
				if ( connections.contains( conditionClassifier ) == false ) {
					connections.add( (MIRConnectionDataSet)conditionClassifier );
				} // end if
			} // end if
			else {
				// follow the sources of the feature map
				MIRFeatureMap featureMap = condition.getDestinationOfFeatureMap();
				if( featureMap != null ){
					SortedSet<MIRFeature> sourceFeatures = featureMap.getSourceFeatures();
					for ( MIRFeature sourceFeature : sourceFeatures ) {
						traceCondition( connections, sourceFeature, processedFeatures );
					} // end for
				} // endif
			} // end else
			// cleanup on exit to process another link
			processedFeatures.remove( condition );
		} // endif

		return( connections );
	} // traceCondition

	/**
	 * A MIRClassifier should be a table, etc - we need to resolve the data set for the associator method since it deals in MIRConnectionDataSets only
	 */
	private MIRConnectionDataSet searchSummyConnectionDataSet( MIRClassifier baseClassifier, MIRMappingModel targetMappingModel ) {
		// validate the inputs
		if( ( baseClassifier != null ) &&
				( targetMappingModel != null ) ){

			// try package
			MIRConnectionDataPackage cPackage = baseClassifier.getConnectionDataPackage();
			// A classifier outside a connection data package falls back to its namespace when that
			// passes the type check.
			if( cPackage == null ){

				// try name space
				MIRNamespaceElement possibleName = baseClassifier.getNamespace();
				if( ( possibleName != null ) && ( possibleName.isInstanceOf( MIRElementType.CONNECTION_PACKAGE ) ) ){
					cPackage = (MIRConnectionPackage) possibleName;
				} // endif
			} // endif

			// Resolution goes by physical names: store connection, then connection package, then
			// data set in the target model. Any miss returns null.
			if( cPackage != null ) {
				// it appears in this model, it might have a connection able to link to it
				MIRStoreConnection storeConnection = MIRBridgeLib.getStoreConnection( cPackage );
				if( storeConnection != null ){
					String connectionReference = MIRBridgeLib.getPhysicalName( storeConnection );
					storeConnection =
						(MIRStoreConnection) targetMappingModel.getStoreConnection( connectionReference );

					// the connection was not found, don't try to find anything else
					if( storeConnection != null ){

						// the connection was found, now search for the connection package
						String connectionPackageReference = MIRBridgeLib.getPhysicalName(cPackage);
						MIRConnectionPackage targetConnectionPackage = (MIRConnectionPackage)
						storeConnection.getConnectionPackage( connectionPackageReference );

						// the connection package was not found, don't try to find anything else
						if( targetConnectionPackage != null ){

							// the connection package was found now search out the connection data set
							String baseClassifierReference = MIRBridgeLib.getPhysicalName(baseClassifier);
							MIRConnectionDataSet mirConnectionDataSet = (MIRConnectionDataSet)targetConnectionPackage.getNamespaceElement(baseClassifierReference);
							return( mirConnectionDataSet );
						} // endif
					} // endif
				} // endif
			} // endif
		} // endif validate the inputs

		return( null );
	} // searchSummyConnectionDataSet

	/**
	 * Traces both features to their sources and builds a join condition for each pair of source features
	 */
	private TreeSet<MIRJoinCondition> getExpressionJoinConditions( MIRFeature leftFeature
			, MIRFeature rightFeature ) throws MIRException {

		// Both features are traced to their sources, and every left source is paired with every
		// right source: left sources {a1, a2} and right {b1} give two conditions.
		TreeSet<MIRJoinCondition> returnedSet = new TreeSet<MIRJoinCondition>();
		TreeSet<MIRFeature> leftTracker = new TreeSet<MIRFeature>();
		TreeSet<MIRFeature> rightTracker = new TreeSet<MIRFeature>();

		// prepare the condition collection boxes
		traceFeature( leftFeature, leftTracker );
		traceFeature( rightFeature, rightTracker );

		Iterator<MIRFeature> listA = leftTracker.iterator();
		while( listA.hasNext() ){
			MIRFeature itemA = (MIRFeature)listA.next();

			Iterator<MIRFeature> listB = rightTracker.iterator();
			while( listB.hasNext() ){
				MIRFeature itemB = (MIRFeature)listB.next();
				// check if the condition exists and build it otherwise
				MIRJoinCondition targetCondition = null;

				// cycle the entries - just cycle the left side since they should be linked
				SortedSet<MIRJoinCondition> jcSets = itemA.getLeftOfJoinConditions();
				// An existing condition on the left source with the same right feature is reused,
				// so no duplicate is created.
				for( MIRJoinCondition jcSet : jcSets ) {
					// we search through all the available join conditions
					if ( itemB == jcSet.getRightFeature() ) {
						targetCondition = (MIRJoinCondition)jcSet;
						break;
					} // end if
				} // end for
				// check for creation
				if( targetCondition == null ){
					targetCondition = new MIRJoinCondition();
					targetCondition.addLeftFeature( itemA );
					targetCondition.addRightFeature( itemB );
				} // endif
				returnedSet.add( targetCondition );
			} // end while
		} // end while

		return( returnedSet );
	} // getExpressionJoinConditions

	/**
	 * Finds the feature on the other side of the operator the join feature takes part in within
	 * the feature map expression and builds the join conditions between them
	 */
	private TreeSet<MIRJoinCondition> getExpressionJoinConditions( MIRFeature joinFeature, MIRFeatureMap joinOperation ) throws MIRException {

		// The feature map's expression is preferred, with the classifier map's as fallback.
		// Without either, the result is empty.
		MIRExpression expression = joinOperation.getExpression();
		if( expression == null ){
			expression = joinOperation.getClassifierMap().getExpression();
		} // endif

		TreeSet<MIRJoinCondition> conditionSet = new TreeSet<MIRJoinCondition>();
		// cutout for when there is not an available expression object or it isn't set
		if( expression == null ){
			return( conditionSet );
		} // endif

		Iterator<MIRElementNamePart> namedParts =  joinFeature.getReferencedByElementNameParts().iterator();
		while( namedParts.hasNext() ){
			MIRElementNamePart namePart = namedParts.next();
			MIRObject pointer = namePart.getParent();

			// try to resolve the relationship
			MIRExpression ancestorExpression = null;
			MIROperatorNode ancestorOperator = null;

			// trace back to the self - identify the named part ownership
			boolean namePartLeft = false;
			// ancestor lookup provides left and right sides of join
			while( pointer != null ){
				// an element node on the left of an operator node places the name part on the left side
				if( pointer.isInstanceOf( MIRElementType.ELEMENT_NODE ) ){ // MIRElementNode
					// Each element node on the way up overwrites the flag, so the one nearest the
					// enclosing expression decides the side.
					namePartLeft = ((MIRElementNode)pointer).getLeftOfOperatorNode() != null;
				} // endif

				// keep the closest operator
				if( ( ancestorOperator == null) && ( pointer.isInstanceOf( MIRElementType.OPERATOR_NODE ) ) ){ // MIROperatorNode
					// Only the operator nearest the name part is kept.
					ancestorOperator = (MIROperatorNode)pointer;
				} // endif

				// stop at the enclosing expression
				if( pointer.isInstanceOf( MIRElementType.EXPRESSION ) ){ // MIRExpression
					ancestorExpression = (MIRExpression)pointer;
					break;
				} // endif

				// progress to next level into the parents
				pointer = pointer.getParent();
			} // end while

			// we can ensure that the name part is included in the expression
			if( ( ancestorExpression == expression ) &&
					( ancestorOperator != null ) ){
				// Name parts of other expressions, or without an operator, are skipped. The
				// feature on the other side must be a source of this same feature map.
				MIRElementNode namePartElement = null;

				// take the other side of the operator
				MIRExpressionNode namePartExpression = ( namePartLeft ? ( ancestorOperator.getRightExpressionNode() ) :ancestorOperator.getLeftExpressionNode() );
				if( namePartExpression != null ){
					if( namePartExpression.isInstanceOf( MIRElementType.ELEMENT_NODE ) ){ // MIRElementNode
						namePartElement = (MIRElementNode)namePartExpression;
					}
				} // endif

				if( namePartElement != null ){
					// locate the feature associated with the named part
					MIRFeature locatedFeature = null;
					Iterator<MIRElementNamePart> recheckNameParts = namePartElement.getElementNameParts().iterator();
					while( recheckNameParts.hasNext() ){
						SortedSet<MIRElement> targetObjects =
							recheckNameParts.next().getReferencedElements();
						Iterator<MIRElement> recheckTargetObjects = targetObjects.iterator();
						while( recheckTargetObjects.hasNext() ){
							MIRElement targetObject = recheckTargetObjects.next();

							// check it was linked to the feature map
							if( targetObject.isInstanceOf( MIRElementType.FEATURE ) ){ // MIRFeature
								SortedSet<MIRFeatureMap> featureMaps = ((MIRFeature)targetObject).getSourceOfFeatureMaps();
								Iterator<MIRFeatureMap> recheckFeatureMaps = featureMaps.iterator();
								while( recheckFeatureMaps.hasNext() ){
									MIRFeatureMap lMap = (MIRFeatureMap)recheckFeatureMaps.next();
									if( lMap == joinOperation ){
										locatedFeature = (MIRFeature)targetObject;
										break;
									} // endif
								} // end while
							} // endif
						} // end while
					} // end while
					// make sure we have something
					if( locatedFeature != null ){

						// The pair is ordered by side, so the join feature stays left when its
						// name part was on the left of the operator.
						conditionSet = getExpressionJoinConditions( ( namePartLeft ? joinFeature : locatedFeature ), ( namePartLeft ? locatedFeature : joinFeature ));
					} // endif
				} // endif
				// only the first matching operator is handled
				return( conditionSet );
			} // endif
		} // end while

		return( conditionSet );
	} // getExpressionJoinConditions

	/**
	 * Builds the join relationships and join conditions of a join transformation or query join
	 * into the target mapping model.
	 */
	private void processJoinTransformations(
			MIRMappingModel targetMappingModel,
			MIRElement transformation,
			byte joinType,
			MIRClassifier leftDataSet,
			MIRClassifier rightDataSet) throws MIRException {
		// traverse the condition settings
		ObjectCollector collector2 = new ObjectCollector(new short[] { MIRElementType.CONDITION });
		// Conditions are collected from the whole transformation subtree; a query join also adds
		// its own incoming map.
		transformation.depthTraversal(collector2);
		ArrayList<MIRFeatureMap> conditionFeatureMaps = new ArrayList<MIRFeatureMap>();

		// collect all the condition feature maps
		Set<MIRCondition> objects2 = collector2.getObjects();
		for (MIRCondition objectCondition : objects2) {
			if (objectCondition.getDestinationOfFeatureMap() != null) {
				conditionFeatureMaps
						.add(objectCondition.getDestinationOfFeatureMap());
			}
		} // end for

		// check if the transformation is a query join and an expression is available
		if ( (transformation.isInstanceOf(MIRElementType.QUERY_JOIN)) // MIRQueryJoin
				&& (((MIRQueryJoin) transformation).getDestinationOfFeatureMap() != null) ) {
			conditionFeatureMaps.add(((MIRQueryJoin) transformation)
					.getDestinationOfFeatureMap());
		} // endif

		// Even without a condition map, a relationship with an empty condition is created, with
		// the transformation name as context.
		if ( (conditionFeatureMaps.size() == 0)
				&& (leftDataSet != null)
				&& (rightDataSet != null) ) { // auto-create in the case of no condition
			mergeJoinRelationship(targetMappingModel, leftDataSet,
					rightDataSet, joinType, "", transformation.getName());
			return; // there are no conditions defined
		} // endif

		Iterator<MIRFeatureMap> conditionFeatureMapsIter = conditionFeatureMaps
				.iterator();
		while (conditionFeatureMapsIter.hasNext()) {
			MIRFeatureMap conditionFeatureMap = (MIRFeatureMap) conditionFeatureMapsIter
					.next();
			String operation = conditionFeatureMap.getOperation();
			TreeSet<MIRConnectionDataSet> leftFeatureTracker = new TreeSet<MIRConnectionDataSet>();
			TreeSet<MIRConnectionDataSet> rightFeatureTracker = new TreeSet<MIRConnectionDataSet>();
			TreeSet<MIRJoinCondition> jcSetSet = new TreeSet<MIRJoinCondition>();
			MIRJoinCondition jcExpressionItem = new MIRJoinCondition();
			// summarize the condition expression
			String condExpression = traceFeature(conditionFeatureMap
					.getDestinationFeature(), null);
			// condExpression is traced through a temporary summary map, so the model keeps nothing
			// of it. It becomes the condition text of every relationship built from this map.
			SortedSet<MIRFeature> sourceFeatures = conditionFeatureMap
					.getSourceFeatures();
			for (MIRFeature sourceFeature : sourceFeatures) {
				// collect the conditions found through the expression
				TreeSet<MIRJoinCondition> eSet = getExpressionJoinConditions(
						sourceFeature, conditionFeatureMap);
				Object[] esetArray = eSet.toArray();
				for (Object esetObject : esetArray) {
					if (jcSetSet.contains(esetObject) == false) {
						jcSetSet.add((MIRJoinCondition) esetObject);
					} // endif
				} // end for
				// the expression didn't provide conditions, split the features on the left and right data sets
				if ((eSet.size() == 0)
						&& (leftDataSet != null)
						&& (rightDataSet != null)) {
					// Without expression conditions the sources are split by data set. On a self
					// join, where both sides are the same set, the first feature goes left; once
					// it has traced to a connection data set, the next one goes right. So f1 then
					// f2 give left f1 and right f2.
					if (leftDataSet.containsFeature(sourceFeature)
							&& ((leftDataSet != rightDataSet)
									|| (rightFeatureTracker.size() != 0) || (leftFeatureTracker
									.size() <= 0))) {
						traceCondition(leftFeatureTracker, sourceFeature,
								new TreeSet<MIRFeature>());
						// Only the first left and the first right feature make up the fallback
						// condition.
						if (jcExpressionItem.getLeftFeature() == null) {
							jcExpressionItem.addLeftFeature(sourceFeature);
						}
					} else {
						traceCondition(rightFeatureTracker, sourceFeature,
								new TreeSet<MIRFeature>());
						if (jcExpressionItem.getRightFeature() == null) {
							jcExpressionItem.addRightFeature(sourceFeature);
						}
					}
				} // endif
			} // end for
			// keep the condition only if both sides are represented
			if ((jcExpressionItem.getLeftFeature() == null)
					|| (jcExpressionItem.getRightFeature() == null)) {
				// A fallback condition with only one side is deleted.
				jcExpressionItem.delete();
			} else {
				jcSetSet.add(jcExpressionItem);
			} // endif
			// attach the conditions to their join relationships
			Object[] jcSetArray = jcSetSet.toArray();
			for (int jcIndex = 0; jcIndex < jcSetArray.length; jcIndex++) {
				MIRJoinCondition jcTmpItem1 = (MIRJoinCondition) jcSetArray[jcIndex];
				// only conditions not yet attached to a relationship
				if ((jcTmpItem1.getJoinRelationship() == null)
						&& (jcTmpItem1.getLeftFeature() != null)
						&& (jcTmpItem1.getRightFeature() != null)) {
					// Conditions already attached to a relationship are skipped. A condition whose
					// classifiers do not yield a relationship is deleted, so none is left without
					// one.
					MIRJoinRelationship jcTmpRelationship = mergeJoinRelationship(
							targetMappingModel,
							jcTmpItem1.getLeftFeature().getClassifier(),
							jcTmpItem1.getRightFeature().getClassifier(),
							joinType, condExpression, transformation.getName());
					if (jcTmpRelationship != null) {
						jcTmpRelationship.addJoinCondition(jcTmpItem1);
					} else {
						jcTmpItem1.delete();
					} // endif
				} // endif
			} // end for
		} // end while
	} // processJoinTransformations

	/**
	 * Builds the join relationships between the summary connection data sets of the target model
	 * from the conditions of a transformation of the source model.
	 */
	private void processJoinTransformations(
			MIRMappingModel sourceMappingModel,
			MIRDiModel targetMappingModel,
			MIRTransformation transformation,
			byte joinType, MIRTransformationDataSet leftDataSet,
			MIRTransformationDataSet rightDataSet ) throws MIRException {
		// can't process if there is no data set to link
		if ((leftDataSet == null) || (rightDataSet == null)) {
			return;
		} // endif
		// traverse the condition settings
		ObjectCollector collector2 = new ObjectCollector(new short[] { MIRElementType.CONDITION });
		transformation.depthTraversal(collector2);
		// collect all the condition feature maps
		Set<MIRCondition> objects2 = collector2.getObjects();
		for (MIRCondition objectCondition : objects2) {
			MIRFeatureMap conditionFeatureMap = objectCondition
					.getDestinationOfFeatureMap();
			if (conditionFeatureMap != null) {
				// process the operation that provides the relationship
				String operation = conditionFeatureMap.getOperation();
				// split the source features on the left data set and trace them
				TreeSet<MIRConnectionDataSet> leftConnectionSets = new TreeSet<MIRConnectionDataSet>();
				TreeSet<MIRConnectionDataSet> rightConnectionSets = new TreeSet<MIRConnectionDataSet>();

				SortedSet<MIRFeature> srcFeatures = conditionFeatureMap
						.getSourceFeatures();
				for (MIRFeature sourceFeature : srcFeatures) {
					// Features of the left data set trace to left connection data sets and all
					// others to the right. Every left/right pair gets a relationship with the
					// map's operation as condition and the source content id as context.
					if (leftDataSet.containsFeature(sourceFeature)) {
						traceCondition(leftConnectionSets, sourceFeature,
								new TreeSet<MIRFeature>());
					} else {
						traceCondition(rightConnectionSets, sourceFeature,
								new TreeSet<MIRFeature>());
					} // endif
				} // end for
				// process only if both sides are represented
				if ((leftConnectionSets.size() > 0)
						&& (rightConnectionSets.size() > 0)) {
					Iterator<MIRConnectionDataSet> listA = leftConnectionSets
							.iterator();
					while (listA.hasNext()) {
						MIRConnectionDataSet itemA = (MIRConnectionDataSet) listA
								.next();
						Iterator<MIRConnectionDataSet> listB = rightConnectionSets
								.iterator();
						while (listB.hasNext()) {
							MIRConnectionDataSet itemB = (MIRConnectionDataSet) listB
									.next();
							mergeJoinRelationship(targetMappingModel,
									searchSummyConnectionDataSet(itemA,
											targetMappingModel),
									searchSummyConnectionDataSet(itemB,
											targetMappingModel),
									joinType, operation, getContentId(sourceMappingModel));
						} // end while
					} // end while
				} // end if
			} // endif
		} // end for
	} // processJoinTransformations

	public void processJoinRelationship( MIRMappingModel sourceMappingModel ) throws MIRException {
		// traceFeature builds its expressions in featureSummaries, so earlier entries are cleared
		// first.
		featureSummaries.clear();

		ObjectCollector collector = new ObjectCollector( new short[] { MIRElementType.JOIN_TRANSFORMATION } );
		sourceMappingModel.depthTraversal(collector);
		// collect the join transformations
		Set<MIRJoinTransformation> objects = collector.getObjects();
		for (MIRJoinTransformation objectJoin : objects) {
			MIRTransformationDataSet leftOpSet = objectJoin
			.getLeftTransformationDataSet();
			MIRTransformationDataSet rightOpSet = objectJoin
			.getRightTransformationDataSet();
			processJoinTransformations(sourceMappingModel, objectJoin,
					objectJoin.getType(), leftOpSet, rightOpSet);
		} // end for

		collector = new ObjectCollector( new short[] { MIRElementType.QUERY_JOIN } );
		sourceMappingModel.depthTraversal(collector);
		Set<MIRQueryJoin> objectsJoin = collector.getObjects();
		for (MIRQueryJoin queryJoin : objectsJoin) {
			MIRQueryTable leftOpSet = queryJoin.getLeftQueryTable();
			MIRQueryTable rightOpSet = queryJoin.getRightQueryTable();
			processJoinTransformations(sourceMappingModel, queryJoin,
					queryJoin.getJoinType(), leftOpSet, rightOpSet);
		}

		collector = new ObjectCollector( new short[] { MIRElementType.LOOKUP_TRANSFORMATION } );
		sourceMappingModel.depthTraversal(collector);
		Set<MIRLookupTransformation> objectsLookup = collector.getObjects();
		for (MIRLookupTransformation objectLookup : objectsLookup) {
			MIRTransformationDataSet leftOpSet = objectLookup.getControlTransformationDataSet();
			MIRTransformationDataSet rightOpSet = objectLookup.getDataTransformationDataSet();

			// A lookup missing its control or data side uses its output data set for that side.
			if (leftOpSet == null)
				leftOpSet = objectLookup.getOutputTransformationDataSet();

			if (rightOpSet == null)
				rightOpSet = objectLookup.getOutputTransformationDataSet();

			processJoinTransformations(sourceMappingModel, objectLookup,
					(byte) 5, leftOpSet, rightOpSet);
		} // end for

		collector = new ObjectCollector( new short[] { MIRElementType.READER_TRANSFORMATION } );
		sourceMappingModel.depthTraversal(collector);
		Set<MIRReaderTransformation> objectsExprReader = collector.getObjects();
		for (MIRReaderTransformation objectReader : objectsExprReader) {
			SortedSet<MIRClassifierMap> maps = objectReader.getClassifierMaps();
			for (MIRClassifierMap classifierMap : maps) {
				TreeSet<MIRConnectionDataSet> leftOpSet = new TreeSet<MIRConnectionDataSet>();
				TreeSet<MIRConnectionDataSet> rightOpSet = new TreeSet<MIRConnectionDataSet>();
				SortedSet<MIRClassifier> sourceClassifiers = classifierMap.getSourceClassifiers();
				for (MIRClassifier sourceClassifier : sourceClassifiers) {
					if (sourceClassifier.isInstanceOf(MIRElementType.CONNECTION_DATA_SET)) { // MIRConnectionDataSet
						// The first connection data set source goes left and every further one
						// right, so sources A, B, C give the pairs A-B and A-C.
						if (leftOpSet.size() == 0) {
								leftOpSet.add((MIRConnectionDataSet) sourceClassifier);
						} else if (rightOpSet.contains(sourceClassifier) == false) {
								rightOpSet.add((MIRConnectionDataSet) sourceClassifier);
						} // endif
					} // end if
				}

				if ((leftOpSet.size() > 0) && (rightOpSet.size() > 0)) {
					// cycle over the left and right data sets
					Iterator<MIRConnectionDataSet> listA = leftOpSet.iterator();
					while (listA.hasNext()) {
						MIRConnectionDataSet itemA = (MIRConnectionDataSet) listA.next();

						Iterator<MIRConnectionDataSet> listB = rightOpSet.iterator();
						while (listB.hasNext()) {
							MIRConnectionDataSet itemB = (MIRConnectionDataSet) listB.next();
							processJoinTransformations(sourceMappingModel, objectReader,
									(byte) 0, itemA, itemB);
						} // end while
					} // end while
				}
			}
		}
	} // processJoinRelationship


	/**
	 * Unlike the public overload, this one skips query joins and leaves missing lookup sides null,
	 * so those lookups are ignored. Reader sources are joined directly in the target model, with
	 * the classifier map operation as condition.
	 */
	private void processJoinRelationship(MIRMappingModel sourceMappingModel, MIRDiModel targetMappingModel) throws MIRException {

		ObjectCollector collector = new ObjectCollector( new short[] { MIRElementType.JOIN_TRANSFORMATION } );
		sourceMappingModel.depthTraversal(collector);
		// collect the join transformations
		Set<MIRJoinTransformation> objects = collector.getObjects();
		for (MIRJoinTransformation objectJoin : objects) {
			MIRTransformationDataSet leftOpSet = objectJoin
			.getLeftTransformationDataSet();
			MIRTransformationDataSet rightOpSet = objectJoin
			.getRightTransformationDataSet();
			processJoinTransformations(sourceMappingModel, targetMappingModel,
					objectJoin, objectJoin.getType(), leftOpSet, rightOpSet);
		} // end for

		collector = new ObjectCollector( new short[] { MIRElementType.LOOKUP_TRANSFORMATION } );
		sourceMappingModel.depthTraversal(collector);
		Set<MIRLookupTransformation> objectsLookup = collector.getObjects();
		for (MIRLookupTransformation objectLookup : objectsLookup) {
			MIRTransformationDataSet leftOpSet = objectLookup.getControlTransformationDataSet();
			MIRTransformationDataSet rightOpSet = objectLookup.getDataTransformationDataSet();

			processJoinTransformations(sourceMappingModel, targetMappingModel,
					objectLookup, (byte) 5, leftOpSet, rightOpSet);
		} // end for

		collector = new ObjectCollector( new short[] { MIRElementType.READER_TRANSFORMATION } );
		sourceMappingModel.depthTraversal(collector);
		Set<MIRReaderTransformation> objectsExprReader = collector.getObjects();
		for (MIRReaderTransformation objectReader : objectsExprReader) {
			SortedSet<MIRClassifierMap> maps = objectReader.getClassifierMaps();
			for (MIRClassifierMap classifierMap : maps) {
				TreeSet<MIRConnectionDataSet> leftOpSet = new TreeSet<MIRConnectionDataSet>();
				TreeSet<MIRConnectionDataSet> rightOpSet = new TreeSet<MIRConnectionDataSet>();
				SortedSet<MIRClassifier> sourceClassifiers = classifierMap.getSourceClassifiers();
				for (MIRClassifier sourceClassifier : sourceClassifiers) {
					if (sourceClassifier.isInstanceOf(MIRElementType.CONNECTION_DATA_SET)) { // MIRConnectionDataSet
						if (leftOpSet.size() == 0) {
								leftOpSet.add((MIRConnectionDataSet) sourceClassifier);
						} else if (rightOpSet.contains(sourceClassifier) == false) {
								rightOpSet.add((MIRConnectionDataSet) sourceClassifier);
						} // endif
					} // end if
				}

				if ((leftOpSet.size() > 0) && (rightOpSet.size() > 0)) {

					String condExpression = classifierMap.getOperation();

					// cycle over the left and right data sets
					Iterator<MIRConnectionDataSet> listA = leftOpSet.iterator();
					while (listA.hasNext()) {
						MIRConnectionDataSet itemA = (MIRConnectionDataSet) listA.next();

						Iterator<MIRConnectionDataSet> listB = rightOpSet.iterator();
						while (listB.hasNext()) {
							MIRConnectionDataSet itemB = (MIRConnectionDataSet) listB.next();
							mergeJoinRelationship(targetMappingModel,
									searchSummyConnectionDataSet(itemA, targetMappingModel),
									searchSummyConnectionDataSet(itemB, targetMappingModel),
									(byte) 0,
									condExpression,
									getContentId(sourceMappingModel));
						} // end while
					} // end while
				}
			}
		} // end for
	} // processJoinRelationship


	/**<p>This will summarize all the Etl-Based transformations including the items
	 * processed within calls and objects imported and imbedded</p>
	 */
	public void summarizeModel( MIRMappingModel mppModel, MIRDiModel topLevelModel ) throws MIRException {

		// Order matters. mergeStoreConnections fills featureAttributes and mappedFeatures, the
		// join relationships need the merged data sets, and the summary maps below translate
		// features through featureAttributes.
		TreeSet<MIRFeature> mappedFeatures = new TreeSet<MIRFeature>();
		// first build all of the store connections
		mergeStoreConnections(mppModel, topLevelModel, mappedFeatures);
		// now that the namespace is written, write all the join maps
		processJoinRelationship(mppModel, topLevelModel);

		//
		// this section clones down all the summary links into remote and local table containers
		//
		for (MIRFeature feature : mappedFeatures) {
			// mergeClassifier stores an attribute for every feature it adds to mappedFeatures, so
			// attr is set here.
			MIRConnectionDataAttribute attr = featureAttributes.get( feature );

			if( ( feature.isInstanceOf(MIRElementType.CONNECTION_DATA_ATTRIBUTE )) || // MIRParameter
					( feature.isInstanceOf(MIRElementType.QUERY_COLUMN)) || // MIRQueryColumn
					( feature.isInstanceOf(MIRElementType.CONNECTION_FEATURE)) // MIRQuerySelectColumn
			) {
				// cycle over the target links
				for( MIRSummaryMap trg : feature.getDestinationOfSummaryMaps() ){

					// find a matching summary map of the attribute
					MIRSummaryMap targetMap = null;
					// An existing attribute map with the same operation and content id, ignoring
					// case, is reused. With several matches the last one wins.
					for( MIRSummaryMap trgMap : attr.getDestinationOfSummaryMaps() ){
						if( ( trgMap.getOperation().compareToIgnoreCase(trg.getOperation()) == 0) &&
								( trgMap.getExternalContentId().compareToIgnoreCase(trg.getExternalContentId()) == 0 )){
							targetMap = trgMap;
						} // endif
					} // end for

					if( targetMap == null ){
						// prepare a new summary from the feature summary
						targetMap = new MIRSummaryMap(trg);
						// the attribute is the destination
						targetMap.addDestinationFeature( attr );
						// A new map gets the content id of the model being summarized.
						targetMap.setExternalContentId( getContentId(mppModel) );
					} // endif

					// tag on the source links
					for( MIRFeature source : trg.getSourceFeatures() ){
						// keep the same feature, get the new attribute definition
						MIRConnectionDataAttribute sAttr = featureAttributes.get( source );
						// make sure we have something to add and that it isn't already in
						if( ( sAttr != null ) &&
								( targetMap.containsSourceFeature( sAttr ) == false ) ){
							targetMap.addSourceFeature( sAttr );
						} // endif
					} // end for

					// tag on the control links
					for( MIRFeature cSource : trg.getControlFeatures() ){
						// Source, control and data control features that were not merged into an
						// attribute are left out of the copied map.
						MIRConnectionDataAttribute sAttr = featureAttributes.get( cSource );
						if( ( sAttr != null ) &&
								( targetMap.containsControlFeature( sAttr ) == false ) ){
							targetMap.addControlFeature( sAttr );
						} // endif
					} // end for

					// tag on the data control links
					for( MIRFeature dSource : trg.getDataControlFeatures() ){
						MIRConnectionDataAttribute sAttr = featureAttributes.get( dSource );
						if( ( sAttr != null ) &&
								( targetMap.containsDataControlFeature( sAttr ) == false ) ){
							targetMap.addDataControlFeature( sAttr );
						} // endif
					} // end for

					// A map left with no features and no operation is detached from the attribute.
					if( ( targetMap.getSourceFeatureCount() == 0 )
							&& ( targetMap.getControlFeatureCount() == 0 )
							&& ( targetMap.getDataControlFeatureCount() == 0 )
							&& ( targetMap.getOperation().isEmpty() ) ){
						targetMap.removeDestinationFeature();
					} // endif
				} // end for
			} // end if
		} // end for
	} // summarizeModel

	/**<p>Loads the model of the runtime content and summarizes it into the summary model</p>
	 */
	protected void summarizeRuntime(  MIRDiRuntimeContent objectRuntime, MIRDiModel metaModel ) throws MIRException{

		// A model that fails to load or summarize is logged and skipped, so one runtime does not
		// stop the rest of the directory.
		try {
			// summarize all the information from the runtime
			MIRDiModel integratedModel = (MIRDiModel) mixCache.loadModel(objectRuntime);
			summarizeModel( integratedModel, metaModel );

			// The loaded model is removed from the cache and deleted once its content has been
			// merged into metaModel.
			mixCache.removeModel( integratedModel );
			integratedModel.delete();
		}
		catch( MIRException e ){

			// log and allow the process to continue
			BLIB.DBG_DEBUG.log(e, "Fail to process summary of runtime");
		}
	} // summarizeRuntime

	protected void summarizeFolder(  MIRFolderContent folderContent, MIRDiModel summaryModel ) throws MIRException {
		// cycle through the folder if possible
		if( folderContent.isInstanceOf( MIRElementType.FOLDER ) ){ // MIRFolder
			// Folders are walked recursively. Design contents count only when executable, and then
			// through their executed runtime contents. Runtime contents are summarized directly.
			MIRFolder folder = (MIRFolder)folderContent;

			SortedSet<MIRFolderContent> fldrCntnts = folder.getFolderContents();
			for( MIRFolderContent nextfldrCntnt : fldrCntnts ) {
				// recall
				summarizeFolder( nextfldrCntnt, summaryModel );
			} // end for
		} // end if
		else if( folderContent.isInstanceOf( MIRElementType.DI_DESIGN_CONTENT ) &&
				(((MIRDiDesignContent)folderContent).getExecutable() == true) ){ // MIRDiDesignContent

			// downcast and process the design content objects
			MIRDiDesignContent designContent = (MIRDiDesignContent)folderContent;
			SortedSet<MIRDiRuntimeContent> mirruntimeCollection = designContent.getExecutedDiRuntimeContents();
			for( MIRDiRuntimeContent objectRuntime : mirruntimeCollection ) {
				summarizeRuntime( objectRuntime, summaryModel );
			} // end for
		} // endelseif
		else if( folderContent.isInstanceOf( MIRElementType.DI_RUNTIME_CONTENT ) ){ // MIRDiRuntimeContent
			summarizeRuntime( (MIRDiRuntimeContent)folderContent, summaryModel);
		} // end
	} // summarizeFolder()


	/**
	 * Summarize the objects found in the supplied Directory Structure Model. A Summary
	 * Content is created and appended with the summary and details
	 *
	 * @param dirModel the <code>MIRDirectoryStructureModel</code> that represents
	 *        the file system as a MIR model
	 * @return the created summary content
	 */
	public MIRLineageSummaryContent summarizeDirectoryStructure ( MIRDirectoryStructureModel dirModel ) throws MIRException {

		MIRLineageSummaryContent lineageContent = new MIRLineageSummaryContent();
		lineageContent.setName( SUMMARY_CONTENT_NAME );
		lineageContent.setLastModificationTime( MIRDate.getCurrentDate() );

		// add this folder to the directory structure
		dirModel.addFolderContent( lineageContent );

		MIRDiModel lineageModel = new MIRDiModel();
		lineageModel.setName( SUMMARY_MODEL_NAME );
		lineageContent.addModel( lineageModel );


		MIRMetadataOrigin metadataOrigin = new MIRMetadataOrigin();
		lineageModel.addMetadataOrigin( metadataOrigin );

		// copy the metadata origin of the directory structure model
		if ( dirModel.getMetadataOrigin() != null ) {
			metadataOrigin.setFrom( dirModel.getMetadataOrigin() );
		} // end if
		// The profile id is set after the directory's origin is copied, so it always replaces the
		// copied one.
		metadataOrigin.setProfileId( ProfileIds.META_INTEGRATION_ETL_SUMMARY__RUNTIME_SUMMARY );

		// cycle all the content and process the system summary files
		SortedSet<MIRFolderContent> fldrContents = dirModel.getFolderContents();
		for ( MIRFolderContent objectContent : fldrContents ) {
			// will recurse folder and process all contained integrated objects
			summarizeFolder( objectContent, lineageModel );
		} // end for

		// process the store connections setting the connection usage
		SortedSet<MIRStoreConnection> storeConnections = lineageModel.getStoreConnections();
		// Usage is set only after every folder is summarized, since each runtime can add store
		// connections and content connections.
		for( MIRStoreConnection connection : storeConnections ) {
			ensureSummaryUsage( dirModel, connection );
		} // end for

		// finalize the mapping content and collapse the types
		MIRTypeLib.factorizeTypes( lineageModel, true, true );

		// save the content and cleanup
		mixCache.saveModel( lineageContent );

		// remove the di model from the cache
		mixCache.removeModel( lineageModel );

		// The model is deleted only after its content has been saved.
		lineageModel.delete();

		return( lineageContent );
	} // summarizeDirectoryStructure
} // EtlSummarizer
