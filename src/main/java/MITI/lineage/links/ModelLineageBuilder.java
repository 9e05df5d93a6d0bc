/*
 * Builds a lineage graph of typed links between the objects of one model and stores it in a Links
 * collection. The constructor does all the work: it gathers the lineage objects, lists the
 * updatable SQL views, runs the superclass pass and then walks every gathered object. Node methods
 * place each object under its container with a type 7 link and recurse upward until they reach a
 * model. Map methods add flow links between features, classifiers, contents and steps. Every
 * method writes through the shared links collection and turns objects into link endpoints through
 * the shared cache.
 */
package MITI.lineage.links;

import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.sdk.MIRActivityStep;
import MITI.sdk.MIRAggregationOperatorType;
import MITI.sdk.MIRBusinessRule;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRConceptualDomain;
import MITI.sdk.MIRConcreteType;
import MITI.sdk.MIRCondition;
import MITI.sdk.MIRConnection;
import MITI.sdk.MIRConnectionElement;
import MITI.sdk.MIRConnectionNamespace;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRConnectionUsageType;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRDimensionAttribute;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRDirectoryStructureType;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRElementMap;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRFilter;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRHierarchy;
import MITI.sdk.MIRHierarchyLevelAssociation;
import MITI.sdk.MIRJoin;
import MITI.sdk.MIRJoinCondition;
import MITI.sdk.MIRJoinRelationship;
import MITI.sdk.MIRJoinRole;
import MITI.sdk.MIRLevel;
import MITI.sdk.MIRLevelAttribute;
import MITI.sdk.MIRMeasure;
import MITI.sdk.MIRMetaLink;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRModelObject;
import MITI.sdk.MIRObject;
import MITI.sdk.MIROperation;
import MITI.sdk.MIRPackage;
import MITI.sdk.MIRQueryJoin;
import MITI.sdk.MIRReportField;
import MITI.sdk.MIRReportItem;
import MITI.sdk.MIRSQLViewAttribute;
import MITI.sdk.MIRSQLViewEntity;
import MITI.sdk.MIRSqlQuery;
import MITI.sdk.MIRStepElement;
import MITI.sdk.MIRStepReference;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRStoreType;
import MITI.sdk.MIRSummaryMap;
import MITI.sdk.MIRSynonym;
import MITI.sdk.MIRTerm;
import MITI.sdk.MIRTermRelationship;
import MITI.sdk.MIRTermRelationshipType;
import MITI.sdk.MIRTransformation;
import MITI.sdk.MIRType;
import MITI.sdk.mix.MIRObjectCache;
import MITI.server.services.common.mir.ObjectIdentifier;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

public class ModelLineageBuilder extends AbstractLineageAugmenter {
	/**
	 * Output graph. buildLinks creates it, while addLinks appends to the caller's collection.
	 * isProcessed reads it back, so it is also the record of which nodes already exist.
	 */
	private Links links = null;

	/**
	 * Kept as a TreeSet, so the builder's own set is walked in the natural order of MIRObject.
	 * When a caller passes a set, that set replaces this one.
	 */
	private Set<MIRObject> lineageObjects = new TreeSet<MIRObject>();
	/**
	 * Supplies the ObjectIdentifier used for every link endpoint and link object.
	 */
	private MIRObjectCache cache = null;
	/**
	 * A single detector is reused for every feature map. getLinkType converts one expression into
	 * it and then reads the result before the next map is converted.
	 */
	private PassThroughDetector passThroughDetector = null;
	/**
	 * Classifiers of SQL views found to be updatable. isWritableSqlViewAttribute tests membership
	 * here to decide whether to add reverse links.
	 */
	private Set<MIRSQLViewEntity> updatableViews = null;

	/**
	 * Lets LineageObjectCollector choose which objects of the model get nodes and links.
	 */
	public static Links buildLinks(MIRModel model, MIRObjectCache cache) {
		return buildLinks(model, cache, null);
	}

	/**
	 * The caller's set is used directly as the list of objects to walk, and only those objects
	 * start a node or map step.
	 */
	public static Links buildLinks(MIRModel model, MIRObjectCache cache, Set<MIRObject> lineageObjects) {
		Links links = new Links();
		// The constructor fills the links while it runs. The builder instance itself is not kept.
		new ModelLineageBuilder(model, links, cache, lineageObjects);
		return links;
	}

	/**
	 * Links already in the given collection count for isProcessed, so any node that already has a
	 * type 7 parent link is not placed again.
	 */
	public static void addLinks(MIRModel model, Links links, MIRObjectCache cache) {
		new ModelLineageBuilder(model, links, cache, null);
	}

	private ModelLineageBuilder(
		MIRModel model,
		Links links,
		MIRObjectCache cache,
		Set<MIRObject> lineageObjects
	) {
		super(model);
		this.links = links;
		this.cache = cache;

		passThroughDetector = new PassThroughDetector(0, 0);

		// With no set given, the collector fills this builder's own TreeSet from the model.
		if (lineageObjects == null) {
			new LineageObjectCollector(this.lineageObjects).process(model);
		} else {
			this.lineageObjects = lineageObjects;
		}

		// Must be ready before buildLineageGraphLinks, because createFeatureMap consults it for
		// every feature map.
		updatableViews = UpdatableViewDetector.list(model);

		// links and cache are assigned before this call because the overridden addControlLink and
		// addDataLink write through them. Nodes and maps are built only after the superclass pass
		// has finished.
		super.run();
		buildLineageGraphLinks();
	}

	private final ObjectIdentifier getObjectIdentifier(MIRObject obj) {
		return cache.getObjectIdentifier(obj);
	}

	public Links getLinks() {
		return links;
	}

	/**
	 * First pass: each gathered object is dispatched by element type to its node or map method.
	 * Second pass: the collected query joins and filters are handled once every node exists.
	 */
	private void buildLineageGraphLinks() {
		List<MIRQueryJoin> queryJoins = new ArrayList<MIRQueryJoin>();
		List<MIRFilter> filters = new ArrayList<MIRFilter>();

		// The checks run in a fixed order, so an object matching several types takes the first
		// matching branch. Features of type QUERY_UNION match the FEATURE branch and are then
		// skipped entirely.
		for (MIRObject object : lineageObjects) {
			if (object.isInstanceOf(MIRElementType.FEATURE)) {
				if (! object.isInstanceOf(MIRElementType.QUERY_UNION)) {
					getFeatureLineageNode((MIRFeature) object);

					// Only query joins with a top SQL query are kept for the second pass.
					if (object.isInstanceOf(MIRElementType.QUERY_JOIN)
							&& ((MIRQueryJoin) object).getTopOfSqlQuery() != null) {
						queryJoins.add((MIRQueryJoin) object);
					}
				}
			} else if (object.isInstanceOf(MIRElementType.REPORT_FIELD)) {
				createReportFieldLineageNode((MIRReportField) object);
			} else if (object.isInstanceOf(MIRElementType.CLASSIFIER)) {
				// A filter gets its node built here, like any other classifier, and is also kept
				// for the report-field step below.
				if (object.isInstanceOf(MIRElementType.FILTER)) { filters.add((MIRFilter) object); }
				getClassifierLineageNode((MIRClassifier) object);
			} else if (object.isInstanceOf(MIRElementType.HIERARCHY)) {
				getHierarchyLineageNode((MIRHierarchy) object);
			} else if (object.isInstanceOf(MIRElementType.CONNECTION_ELEMENT)) {
				createConnectionElementLineageNode((MIRConnectionElement) object);
			} else if (object.isInstanceOf(MIRElementType.TERM)) {
				getTermLineageNode((MIRTerm) object);
			} else if (object.isInstanceOf(MIRElementType.CONCEPTUAL_DOMAIN)) {
				getConceptualDomainLineageNode((MIRConceptualDomain) object);
			} else if (object.isInstanceOf(MIRElementType.DERIVED_TYPE)) {
				getTypeLineageNode((MIRDerivedType) object);
			} else if (object.isInstanceOf(MIRElementType.CONNECTION_NAMESPACE)) {
				getConnectionNamespaceLineageNode((MIRConnectionNamespace) object);
			} else if (object.isInstanceOf(MIRElementType.CONNECTION_PACKAGE)) {
				getPackageLineageNode((MIRConnectionPackage) object);
			} else if (object.isInstanceOf(MIRElementType.ACTIVITY_STEP)) {
				getStepLineageNode((MIRActivityStep) object);
			} else if (object.isInstanceOf(MIRElementType.TRANSFORMATION)) {
				getTransformationLineageNode((MIRTransformation) object);
			} else if (object.isInstanceOf(MIRElementType.CONTENT)) {
				getContentLineageNode((MIRContent) object);
			} else if (object.isInstanceOf(MIRElementType.FEATURE_MAP)) {
				createFeatureMap((MIRFeatureMap) object);
			} else if (object.isInstanceOf(MIRElementType.CLASSIFIER_MAP)) {
				createClassifierMap((MIRClassifierMap) object);
			} else if (object.isInstanceOf(MIRElementType.ELEMENT_MAP)) {
				createElementMap((MIRElementMap) object);
			} else if (object.isInstanceOf(MIRElementType.SUMMARY_MAP)) {
				createSummaryMap((MIRSummaryMap) object);
			} else if (object.isInstanceOf(MIRElementType.STEP_REFERENCE)) {
				createStepReference((MIRStepReference) object);
			} else if (object.isInstanceOf(MIRElementType.CONNECTION)) {
				createConnection((MIRConnection) object);
			} else if (object.isInstanceOf(MIRElementType.STORE_CONNECTION)) {
				// A store connection is placed by the same parent logic as data and connection
				// packages.
				getPackageLineageNode((MIRStoreConnection) object);
			}
		}

		for (MIRQueryJoin queryJoin : queryJoins) {
			processQueryJoin(queryJoin);
		}

		// A filter whose only feature is a condition gets a type 2 link to every report field
		// under that condition's report items. The field serves as the link object. For example, a
		// condition referring to a report group that holds two fields adds two links.
		for (MIRFilter filter : filters) {
			if (filter.getFeatureCount() == 1) {
				MIRFeature expr = (MIRFeature) filter.getFeatures().first();
				if (expr instanceof MIRCondition) {
					Set<MIRReportField> filterReportFields = new TreeSet<MIRReportField>();
					for (MIRReportItem reportItem : ((MIRCondition) expr).getReportItems()) {
						collectReportFields(reportItem, filterReportFields);
					}

					for (MIRReportField filterReportField : filterReportFields) {
						ObjectIdentifier reportFieldOID = getObjectIdentifier(filterReportField);
						links.addLink(new Link(getObjectIdentifier(filter), reportFieldOID, reportFieldOID, (byte) 2));
					}
				}
			}
		}

	}

	/**
	 * A node counts as built once any type 7 link ends at it. Every get*LineageNode method adds
	 * exactly such a link, so this check both memoises them and stops duplicate parent links. A
	 * model never gets one, which is why model OIDs are returned without this check.
	 */
	private boolean isProcessed(ObjectIdentifier chainStart) {
		return ! links.getLinksToDestinationObject(chainStart, new byte[]{7}).isEmpty();
	}

	/**
	 * Depth-first walk. A report field is a leaf, so recursion stops there without visiting any
	 * children it has. Collecting into a set drops fields that are reached more than once.
	 */
	private void collectReportFields(MIRReportItem reportItem, Set<MIRReportField> reportFields) {
		if (reportItem instanceof MIRReportField) {
			reportFields.add(((MIRReportField) reportItem));
			return;
		}

		for (MIRReportItem child : reportItem.getChildReportItems()) {
			collectReportFields(child, reportFields);
		}
	}

	private void processQueryJoin(MIRQueryJoin queryJoin) {
	}

	/**
	 * Returns the node that represents the feature. A condition owned by a filter is folded into
	 * the filter: the filter's OID is returned instead of the condition's own.
	 */
	private ObjectIdentifier getFeatureLineageNode(MIRFeature feature) {
		ObjectIdentifier nodeOID = getObjectIdentifier(feature);

		if (feature.isInstanceOf(MIRElementType.CONDITION)
				&& feature.getClassifier().isInstanceOf(MIRElementType.FILTER)) {
			ObjectIdentifier parentOID = getClassifierLineageNode(feature.getClassifier());
			// The condition gets a type 7 link from the filter and a type 20 link back to it. Both
			// are added only the first time, because the type 7 link marks the condition as
			// processed.
			if (! isProcessed(nodeOID)) {
				links.addLink(new Link(parentOID, nodeOID, nodeOID, (byte) 7));
				links.addLink(new Link(nodeOID, parentOID, parentOID, (byte) 20));
			}
			return parentOID;
		}

		if (isProcessed(nodeOID)) {
			return nodeOID;
		}

		// A level attribute also gets a type 20 link to its dimension attribute, when it has one.
		if (feature instanceof MIRLevelAttribute) {
			MIRDimensionAttribute dimensionAttribute = ((MIRLevelAttribute) feature).getDimensionAttribute();
			if (dimensionAttribute != null) {
				ObjectIdentifier daOID = getObjectIdentifier(dimensionAttribute);
				links.addLink(new Link(nodeOID, daOID, daOID,
						(byte) 20));
			}
		}

		// parent node
		ObjectIdentifier parentOID = getClassifierLineageNode(feature.getClassifier());
		// The parent's OID is computed first, so the whole chain up to the model already exists
		// before this child link is added.
		links.addLink(new Link(parentOID, nodeOID, nodeOID, (byte) 7));

		processSynonymLineageNodes(feature);

		// Each associated business rule is placed under its model and then linked to the feature
		// with type 8, using the rule itself as the link object.
		for (MIRBusinessRule businessRule : feature.getAssociatedBusinessRules()) {
			ObjectIdentifier businessRuleOID = getBusinessRuleLineageNode(businessRule);
			links.addLink(new Link(businessRuleOID, nodeOID, businessRuleOID, (byte) 8));
		}

		return nodeOID;
	}

	/**
	 * Places a report field under its report-item parent, then adds a type 0 link from the field's
	 * feature to the field. Only the feature's OID is taken here; no node is built for the
	 * feature.
	 */
	private void createReportFieldLineageNode(MIRReportField reportField) {
		ObjectIdentifier nodeOID = getObjectIdentifier(reportField);

		if (isProcessed(nodeOID)) {
			return;
		}

		MIRObject parent = LineageUtil.getReportItemParent(reportField);
		ObjectIdentifier parentOID = getReportItemLineageNode(parent);

		// parent node
		links.addLink(new Link(parentOID, nodeOID, nodeOID, (byte) 7));

		MIRFeature feature = reportField.getFeature();
		links.addLink(new Link(getObjectIdentifier(feature), nodeOID, nodeOID, (byte) 0));
	}

	/**
	 * Climbs the LineageUtil parents recursively. A model returns its own OID with no parent link,
	 * and that ends the recursion.
	 */
	private ObjectIdentifier getReportItemLineageNode(MIRObject reportItem) {
		if (reportItem.isInstanceOf(MIRElementType.MODEL)) {
			return getObjectIdentifier(reportItem);
		}

		ObjectIdentifier nodeOID = getObjectIdentifier(reportItem);

		if (isProcessed(nodeOID)) {
			return nodeOID;
		}

		MIRObject parent = LineageUtil.getReportItemParent(reportItem);
		ObjectIdentifier parentOID = getReportItemLineageNode(parent);

		// parent node
		links.addLink(new Link(parentOID, nodeOID, nodeOID, (byte) 7));

		return nodeOID;
	}

	/**
	 * Chooses a parent, builds that parent's node, links the classifier under it, then adds
	 * synonym and join links. Candidate parents are tried in this order: the single report item of
	 * a filter, the connection data package, the data package, the feature owner of a file-store
	 * class, and finally getParent.
	 */
	private ObjectIdentifier getClassifierLineageNode(MIRClassifier classifier) {
		ObjectIdentifier nodeOID = getObjectIdentifier(classifier);

		if (isProcessed(nodeOID)) {
			return nodeOID;
		}

		MIRObject parent = null;

		// The list keeps duplicates. A filter whose conditions point at one item in total hangs
		// under that item, while two or more items fall through to the package checks.
		if (classifier instanceof MIRFilter) {
			// a filter with a single report item is placed under that report item
			List<MIRReportItem> reportItems = new ArrayList<MIRReportItem>();

			for (MIRFeature expression : classifier.getFeatures()) {
				if (expression instanceof MIRCondition) {
					reportItems.addAll(((MIRCondition) expression).getReportItems());
				}
			}

			if (reportItems.size() == 1) {
				parent = reportItems.get(0);
			}
		} else if (classifier instanceof MIRLevel) {
			// A level gets no parent link here and none of the links below. getLevelLineageNode
			// links its attributes under the hierarchy instead.
			return nodeOID;
		}

		if (parent == null) {
			parent = classifier.getConnectionDataPackage();
		}
		if (parent == null) {
			parent = classifier.getDataPackage();
		}

		// Only a class in a FILE store model with no package reaches this step. An array type with
		// exactly one derived type is unwrapped first. If the resulting type then has exactly one
		// feature, that feature's classifier becomes the parent.
		if (parent == null
				&& classifier instanceof MIRClass
				&& classifier.getRootModel() instanceof MIRStoreModel
				&& ((MIRStoreModel)classifier.getRootModel()).getStoreType() == MIRStoreType.FILE) {
			MIRClass clazz = (MIRClass) classifier;
			if ( clazz.getClassType() != null) {
				MIRType type = (MIRType) clazz.getClassType();
				if (type.getArrayTypeOfDerivedTypeCount() == 1) 
					type = type.getArrayTypeOfDerivedType(null);
				if (type.getFeatureCount() == 1)
					parent = type.getFeature(null).getClassifier();
			}
		}
		
		if (parent == null) {
			parent = classifier.getParent();
		}

		// An element whose name and native type both read "Fake Root" is skipped by one level.
		// Only a single such level is skipped.
		if (parent instanceof MIRElement) {
			if (parent.getName().equals("Fake Root") && ((MIRElement) parent).getNativeType().equals("Fake Root")) {
				parent = parent.getParent();
			}
		}

		ObjectIdentifier parentOID = null;
		// Any parent type not listed here throws IllegalStateException, so a new container kind
		// needs its own branch.
		if (parent.isInstanceOf(MIRElementType.DATA_PACKAGE)) {
			parentOID = getPackageLineageNode((MIRPackage) parent);
		} else if (parent.isInstanceOf(MIRElementType.DESIGN_PACKAGE)) {
			// A design package parent is replaced by the classifier's root model.
			parentOID = getObjectIdentifier(classifier.getRootModel());
		} else if (parent.isInstanceOf(MIRElementType.STORE_CONNECTION)) {
			parentOID = getPackageLineageNode((MIRStoreConnection) parent);
		} else if (parent.isInstanceOf(MIRElementType.TRANSFORMATION)) {
			parentOID = getTransformationLineageNode((MIRTransformation) parent);
		} else if (parent.isInstanceOf(MIRElementType.MODEL)) {
			parentOID = getObjectIdentifier(parent);
		} else if (parent.isInstanceOf(MIRElementType.REPORT)) {
			parentOID = getObjectIdentifier(parent.getRootModel());
		} else if (parent.isInstanceOf(MIRElementType.CLASS) || parent.isInstanceOf(MIRElementType.DIMENSION)) {
			parentOID = getClassifierLineageNode((MIRClassifier) parent);
		} else if (parent.isInstanceOf(MIRElementType.REPORT_ITEM)) {
			parentOID = getReportItemLineageNode(parent);
		} else if (parent.isInstanceOf(MIRElementType.OPERATION)) {
			parentOID = getOperationLineageNode((MIROperation) parent);
		} else {
			throw new IllegalStateException("Unexpected object: " + parent);
		}

		// parent node
		if (! (classifier instanceof MIRLevel)) {
			links.addLink(new Link(parentOID, nodeOID, nodeOID, (byte) 7));
		}

		processSynonymLineageNodes(classifier);

		// For each join relationship where this classifier is on the left, adds a type 11 link to
		// the right classifier. It also adds one type 11 link per join condition between the left
		// and right features, with the relationship as the link object each time.
		for (MIRJoinRelationship joinRelationship : classifier.getLeftOfJoinRelationships()) {
			ObjectIdentifier joinOID = getObjectIdentifier(joinRelationship);
			links.addLink(new Link(nodeOID, getObjectIdentifier(joinRelationship.getRightClassifier()), joinOID, (byte) 11));

			for (MIRJoinCondition joinCondition : joinRelationship.getJoinConditions()) {
				links.addLink(
						new Link(getObjectIdentifier(joinCondition.getLeftFeature()),
								getObjectIdentifier(joinCondition.getRightFeature()), joinOID, (byte) 11));
			}
		}

		// Only roles whose getLeft() is true are used. This classifier is then linked with type 11
		// to the classifier of the role that MIRBridgeLib.getRightJoinRole returns for the join.
		for (MIRJoinRole right : classifier.getAssociatedJoinRoles()) {
			if (right.getLeft()) {
				MIRJoin join = right.getJoin();
				MIRJoinRole left = MIRBridgeLib.getRightJoinRole(join);
				ObjectIdentifier joinOID = getObjectIdentifier(join);
				links.addLink(
						new Link(nodeOID, getObjectIdentifier(left.getClassifier()), joinOID, (byte) 11));
			}
		}

		return nodeOID;
	}

	/**
	 * Returns the node of the operation's container: the data package when set, otherwise
	 * getParent. No node or link is made for the operation itself. Parent types not listed throw
	 * IllegalStateException.
	 */
	private ObjectIdentifier getOperationLineageNode(MIROperation operation) {
		MIRObject parent = operation.getDataPackage();
		if (parent == null) {
			parent = operation.getParent();
		}

		ObjectIdentifier parentOID = null;
		if (parent.isInstanceOf(MIRElementType.DATA_PACKAGE)) {
			parentOID = getPackageLineageNode((MIRPackage) parent);
		} else if (parent.isInstanceOf(MIRElementType.DESIGN_PACKAGE)) {
			parentOID = getObjectIdentifier(operation.getRootModel());
		} else if (parent.isInstanceOf(MIRElementType.STORE_CONNECTION)) {
			parentOID = getPackageLineageNode((MIRStoreConnection) parent);
		} else if (parent.isInstanceOf(MIRElementType.CLASSIFIER)) {
			parentOID = getClassifierLineageNode((MIRClassifier) parent);
		} else {
			throw new IllegalStateException("Unexpected object: " + parent);
		}

		return parentOID;
	}

	/**
	 * Each level is linked as a type 7 child of the hierarchy first. The hierarchy itself is then
	 * placed under its dimension's classifier node.
	 */
	private ObjectIdentifier getHierarchyLineageNode(MIRHierarchy hierarchy) {
		ObjectIdentifier nodeOID = getObjectIdentifier(hierarchy);

		if (isProcessed(nodeOID)) {
			return nodeOID;
		}

		for (MIRHierarchyLevelAssociation hlas : hierarchy.getHierarchyLevelAssociations()) {
			ObjectIdentifier childOID = getLevelLineageNode(hlas.getLevel(), hierarchy);
			links.addLink(new Link(nodeOID, childOID, childOID, (byte) 7));
		}

		// parent node
		ObjectIdentifier parentOID = getClassifierLineageNode(hierarchy.getDimension());
		links.addLink(new Link(parentOID, nodeOID, nodeOID, (byte) 7));

		processSynonymLineageNodes(hierarchy);

		return nodeOID;
	}

	/**
	 * Every feature of the level is cast to MIRLevelAttribute and gets its node built. Default
	 * attributes also get a type 22 link from the level. existsLink keeps that link single when
	 * the same level is reached through several hierarchies.
	 */
	private ObjectIdentifier getLevelLineageNode(MIRLevel level, MIRHierarchy hierarchy) {
		ObjectIdentifier hierarchyOID = getObjectIdentifier(hierarchy);
		ObjectIdentifier levelOID = getObjectIdentifier(level);

		for (MIRFeature feature : level.getFeatures()) {
			MIRLevelAttribute la = (MIRLevelAttribute) feature;

			ObjectIdentifier childOID = getFeatureLineageNode(la);
			if (la.getDefaultOfLevel() != null && ! links.existsLink(levelOID, childOID, (byte) 22)) {
				links.addLink(new Link(levelOID, childOID, childOID, (byte) 22));
			}
		}

		// Level synonyms are placed under the hierarchy being processed and linked to the level
		// with types 1 and 21.
		for (MIRSynonym synonym : level.getSynonyms()) {
			ObjectIdentifier synonymOID = getObjectIdentifier(synonym);
			links.addLink(new Link(hierarchyOID, synonymOID, synonymOID, (byte) 7));
			links.addLink(new Link(synonymOID, levelOID, synonymOID, (byte) 1));
			links.addLink(new Link(synonymOID, levelOID, synonymOID, (byte) 21));
		}

		return levelOID;
	}

	/**
	 * No isProcessed check is made here. Each defined element that is not a query table gets a
	 * type 1 link from the connection element, and the element is then placed under its store
	 * connection's node.
	 */
	private ObjectIdentifier createConnectionElementLineageNode(MIRConnectionElement connectionElement) {

		boolean createCompositionLink = true;

		// node
		ObjectIdentifier elementOID = getObjectIdentifier(connectionElement);

		// children
		for (MIRElement child : connectionElement.getDefinedElements()) {
			if (! child.isInstanceOf(MIRElementType.QUERY_TABLE)) {
				ObjectIdentifier childOID = getObjectIdentifier(child);
				links.addLink(new Link(elementOID, childOID, elementOID, (byte) 1));
			}
		}

		// parent node
		if (createCompositionLink) {
			ObjectIdentifier parentOID = getPackageLineageNode(connectionElement.getStoreConnection());
			links.addLink(new Link(parentOID, elementOID, elementOID, (byte) 7));
		}

		return elementOID;
	}

	/**
	 * Finds a container for each synonym, links the synonym under it with type 7, and links it to
	 * its owner with types 1 and 21. It then recurses into the synonym's own synonyms.
	 */
	private void processSynonymLineageNodes(MIRModelObject owner) {
		ObjectIdentifier ownerOID = getObjectIdentifier(owner);
		for (MIRSynonym synonym : owner.getSynonyms()) {
			ObjectIdentifier synonymOID = getObjectIdentifier(synonym);

			// An already placed synonym ends the whole loop for this owner, not just this one
			// synonym.
			if (isProcessed(synonymOID)) {
				return;
			}

			ObjectIdentifier packageOID = null;
			MIRDataPackage dataPackage = synonym.getDataPackage();
			if (dataPackage == null) {
				MIRObject parent = synonym.getParent();
				// Climbs until it reaches a classifier or a feature. This relies on such an
				// ancestor existing.
				while (! (parent instanceof MIRClassifier || parent instanceof MIRFeature)) {
					parent = parent.getParent();
				}

				if (parent instanceof MIRClassifier) {
					MIRClassifier classifier = (MIRClassifier) parent;
					// Package fallback order: connection data package, then data package, then the
					// classifier's parent cast to MIRPackage.
					MIRPackage dc = classifier.getConnectionDataPackage() != null
							? classifier.getConnectionDataPackage()
							: classifier.getDataPackage() != null
									? classifier.getDataPackage()
									: (MIRPackage) classifier.getParent();
					packageOID = getPackageLineageNode(dc);
				} else if (parent instanceof MIRFeature) {
					// A synonym found under a feature hangs under that feature's classifier node,
					// not under a package.
					MIRClassifier classifier = (MIRClassifier) parent.getParent();
					packageOID = getClassifierLineageNode(classifier);
				}
			} else {
				packageOID = getPackageLineageNode(dataPackage);
			}

			if (packageOID != null) {
				links.addLink(new Link(packageOID, synonymOID, synonymOID, (byte) 7));
				links.addLink(new Link(synonymOID, ownerOID, synonymOID, (byte) 1));
				links.addLink(new Link(synonymOID, ownerOID, synonymOID, (byte) 21));

				processSynonymLineageNodes(synonym);
			}
		}
	}

	private ObjectIdentifier getTermLineageNode(MIRTerm term) {
		ObjectIdentifier nodeOID = getObjectIdentifier(term);

		if (isProcessed(nodeOID)) {
			return nodeOID;
		}

		// Only SYNONYM relationships where this term is the destination and the source term is not
		// null add a type 1 link from this term to the source term.
		for (MIRTermRelationship relationship : term.getDestinationOfTermRelationships()) {
			MIRTerm right = relationship.getSourceTerm();
			if (right == null) {
				continue;
			}

			if (relationship.getType() == MIRTermRelationshipType.SYNONYM) {
				ObjectIdentifier rightOID = getObjectIdentifier(right);
				links.addLink(new Link(nodeOID, rightOID, nodeOID, (byte) 1));
			}
		}

		// parent node
		ObjectIdentifier parentOID = getObjectIdentifier(term.getRootModel());
		links.addLink(new Link(parentOID, nodeOID, nodeOID, (byte) 7));

		processSynonymLineageNodes(term);

		return nodeOID;
	}

	private ObjectIdentifier getConceptualDomainLineageNode(MIRConceptualDomain cd) {
		ObjectIdentifier nodeOID = getObjectIdentifier(cd);

		if (isProcessed(nodeOID)) {
			return nodeOID;
		}

		// Each represented term gets its node built and a type 1 link from the domain. Subtype
		// domains are built recursively before the domain's own type 7 parent link is added.
		for (MIRTerm term : cd.getRepresentedTerms()) {
			ObjectIdentifier childOID = getTermLineageNode(term);
			links.addLink(new Link(nodeOID, childOID, nodeOID, (byte) 1));
		}

		for (MIRConceptualDomain cdChild : cd.getSubtypeConceptualDomains()) {
			links.addLink(new Link(nodeOID, getConceptualDomainLineageNode(cdChild), nodeOID,
					(byte) 1));
		}

		// parent node
		ObjectIdentifier parentOID = getObjectIdentifier(cd.getRootModel());
		links.addLink(new Link(parentOID, nodeOID, nodeOID, (byte) 7));

		return nodeOID;
	}

	/**
	 * Only user-defined derived types get links. Other types return null, which the caller
	 * ignores. No isProcessed check is made, so each call adds its links again.
	 */
	private ObjectIdentifier getTypeLineageNode(MIRDerivedType type) {
		if (! type.getUserDefined()) {
			return null;
		}

		ObjectIdentifier nodeOID = getObjectIdentifier(type);
		MIRConcreteType parentType = type.getDerivedFromConcreteType();
		// The parent type is linked with type 8 only when it is itself a user-defined derived
		// type.
		if (parentType.isInstanceOf(MIRElementType.DERIVED_TYPE) && parentType.getUserDefined()) {
			links.addLink(new Link(getObjectIdentifier(parentType), nodeOID, nodeOID,
					(byte) 8));
		}

		for (MIRFeature feature : type.getFeatures()) {
			links.addLink(new Link(nodeOID, getObjectIdentifier(feature), nodeOID, (byte) 8));
		}
		// Features of non-user-defined derived types of this type are also linked from this type,
		// just like its own features.
		for (MIRDerivedType prototype : type.getDerivedTypes()) {
			if (! prototype.getUserDefined()) {
				for (MIRFeature feature : prototype.getFeatures()) {
					links.addLink(new Link(nodeOID, getObjectIdentifier(feature), nodeOID, (byte) 8));
				}
			}
		}

		for (MIRBusinessRule businessRule : type.getAssociatedBusinessRules()) {
			ObjectIdentifier businessRuleOID = getBusinessRuleLineageNode(businessRule);
			links.addLink(new Link(businessRuleOID, nodeOID, businessRuleOID, (byte) 8));
		}

		// parent node
		ObjectIdentifier parentOID = getObjectIdentifier(type.getRootModel());
		links.addLink(new Link(parentOID, nodeOID, nodeOID, (byte) 7));

		return nodeOID;
	}

	/**
	 * A business rule always hangs directly under its root model.
	 */
	private ObjectIdentifier getBusinessRuleLineageNode(MIRBusinessRule businessRule) {
		ObjectIdentifier businessRuleOID = getObjectIdentifier(businessRule);
		if (isProcessed(businessRuleOID)) {
			return businessRuleOID;
		}

		// parent node
		ObjectIdentifier parentOID = getObjectIdentifier(businessRule.getRootModel());
		links.addLink(new Link(parentOID, businessRuleOID, businessRuleOID, (byte) 7));

		return businessRuleOID;
	}

	/**
	 * Nested namespaces recurse until they reach a store connection.
	 */
	private ObjectIdentifier getConnectionNamespaceLineageNode(MIRConnectionNamespace namespace) {
		ObjectIdentifier nodeOID = getObjectIdentifier(namespace);

		if (isProcessed(nodeOID)) {
			return nodeOID;
		}

		// parent node
		ObjectIdentifier parentOID = null;
		MIRObject parent = namespace.getParent();
		if (parent.isInstanceOf(MIRElementType.CONNECTION_NAMESPACE)) {
			parentOID = getConnectionNamespaceLineageNode((MIRConnectionNamespace) parent);
		} else if (parent.isInstanceOf(MIRElementType.STORE_CONNECTION)) {
			parentOID = getPackageLineageNode((MIRStoreConnection) parent);
		}
		links.addLink(new Link(parentOID, nodeOID, nodeOID, (byte) 7));

		return nodeOID;
	}

	/**
	 * A step hangs under its model or under a container step. Any other parent throws
	 * IllegalArgumentException.
	 */
	private ObjectIdentifier getStepLineageNode(MIRActivityStep step) {
		ObjectIdentifier nodeOID = getObjectIdentifier(step);

		if (isProcessed(nodeOID)) {
			return nodeOID;
		}

		// parent node
		ObjectIdentifier parentOID = null;
		MIRObject parent = step.getParent();
		if (parent.isInstanceOf(MIRElementType.MODEL)) {
			parentOID = getObjectIdentifier(parent);
		} else if (parent.isInstanceOf(MIRElementType.CONTAINER_STEP)) {
			parentOID = getStepLineageNode((MIRActivityStep) parent);
		} else {
			throw new IllegalArgumentException();
		}
		links.addLink(new Link(parentOID, nodeOID, nodeOID, (byte) 7));

		return nodeOID;
	}

	private ObjectIdentifier getFolderLineageNode(MIRFolder folder) {
		ObjectIdentifier nodeOID = getObjectIdentifier(folder);

		if (isProcessed(nodeOID)) {
			return nodeOID;
		}

		ObjectIdentifier parentOID = null;
		MIRObject parent = folder.getParent();

		if (parent instanceof MIRElement) {
			if (parent.getName().equals("Fake Root") && ((MIRElement) parent).getNativeType().equals("Fake Root")) {
				parent = parent.getParent();
			}
		}

		// getElementType is compared exactly, so only a parent of type FOLDER itself recurses. Any
		// other parent falls back to the root model.
		if (parent.getElementType() == MIRElementType.FOLDER) {
			parentOID = getFolderLineageNode((MIRFolder) parent);
		} else {
			parentOID = getObjectIdentifier(folder.getRootModel());
		}
		links.addLink(new Link(parentOID, nodeOID, nodeOID, (byte) 7));

		return nodeOID;
	}

	/**
	 * Content hangs under its folder only in a directory-structure model of type FILE_SYSTEM whose
	 * direct parent is a folder. Otherwise it hangs under the root model.
	 */
	private ObjectIdentifier getContentLineageNode(MIRContent content) {
		ObjectIdentifier nodeOID = getObjectIdentifier(content);

		if (isProcessed(nodeOID)) {
			return nodeOID;
		}

		MIRModel model = content.getRootModel();

		boolean isHdfs = false;

		if (model.isInstanceOf(MIRElementType.DIRECTORY_STRUCTURE_MODEL)) {
			isHdfs = ((MIRDirectoryStructureModel) model).getType() == MIRDirectoryStructureType.FILE_SYSTEM;
		}

		ObjectIdentifier parentOID = null;
		MIRObject folder = content.getParent();
		if (isHdfs && folder.getElementType() == MIRElementType.FOLDER) {
			parentOID = getFolderLineageNode((MIRFolder) folder);
		} else {
			parentOID = getObjectIdentifier(content.getRootModel());
		}
		links.addLink(new Link(parentOID, nodeOID, nodeOID, (byte) 7));

		return nodeOID;
	}

	/**
	 * Used for data packages, connection packages and store connections alike. Nesting recurses
	 * through store connections and data packages, and the root model is the fallback for any
	 * other parent.
	 */
	private ObjectIdentifier getPackageLineageNode(MIRModelObject dcObject) {
		ObjectIdentifier nodeOID = getObjectIdentifier(dcObject);

		if (isProcessed(nodeOID)) {
			return nodeOID;
		}

		// parent node
		ObjectIdentifier parentOID = null;
		MIRObject parent = dcObject.getParent();

		if (parent instanceof MIRElement) {
			if (parent.getName().equals("Fake Root") && ((MIRElement) parent).getNativeType().equals("Fake Root")) {
				parent = parent.getParent();
			}
		}

		if (parent.isInstanceOf(MIRElementType.STORE_CONNECTION)) {
			parentOID = getPackageLineageNode((MIRStoreConnection) parent);
		} else if (parent.isInstanceOf(MIRElementType.DATA_PACKAGE)) {
			parentOID = getPackageLineageNode((MIRDataPackage) parent);
		}

		if (parentOID == null) {
			parentOID = getObjectIdentifier(dcObject.getRootModel());
		}
		links.addLink(new Link(parentOID, nodeOID, nodeOID, (byte) 7));

		return nodeOID;
	}

	/**
	 * SQL queries follow their own collapsing rules. Any other transformation hangs under its DI
	 * model, or else under its embedded call transformation, recursively.
	 */
	private ObjectIdentifier getTransformationLineageNode(MIRTransformation transformation) {
		ObjectIdentifier nodeOID = getObjectIdentifier(transformation);

		if (isProcessed(nodeOID)) {
			return nodeOID;
		}

		if (transformation instanceof MIRSqlQuery) {
			return getSqlQueryNode((MIRSqlQuery) transformation);
		}

		ObjectIdentifier parentOID = null;
		if (transformation.getDiModel() != null) {
			parentOID = getObjectIdentifier(transformation.getDiModel());
		} else {
			parentOID = getTransformationLineageNode(transformation.getEmbeddedCallTransformation());
		}
		links.addLink(new Link(parentOID, nodeOID, nodeOID, (byte) 7));

		return nodeOID;
	}

	/**
	 * Can return another object's node. If the DI model holds exactly one transformation, the
	 * query is represented by the DI model itself, and no link is added.
	 */
	private ObjectIdentifier getSqlQueryNode(MIRSqlQuery sqlQuery) {
		ObjectIdentifier nodeOID = getObjectIdentifier(sqlQuery);

		if (isProcessed(nodeOID)) {
			return nodeOID;
		}

		ObjectIdentifier parentOID = null;

		if (sqlQuery.getDiModel() != null) {
			MIRDiModel diModel = sqlQuery.getDiModel();
			if (diModel.getTransformationCount() == 1) {
				return getObjectIdentifier(diModel);
			} else {
				parentOID = getObjectIdentifier(diModel);
			}
		} else if (sqlQuery.getSubOfSqlQuery() != null) {
			MIRSqlQuery parentQuery = sqlQuery.getSubOfSqlQuery();
			int c = 0;
			// Adds up the counts of the parent query's meta links whose type is 3, stopping as
			// soon as the total passes 1. Example: a parent with one sub-query gives c = 1, so
			// that sub-query collapses into the parent's node. With two sub-queries c reaches 2,
			// and each sub-query gets its own node under the parent.
			for (MIRMetaLink ml : parentQuery.getMetaClass().getLinks()) {
				if (ml.getType() != 3) {
					continue;
				}

				c += ml.getCount(parentQuery);
				if (c > 1) {
					break;
				}
			}

			if (c == 1) {
				return getSqlQueryNode(sqlQuery.getSubOfSqlQuery());
			} else {
				parentOID = getSqlQueryNode(sqlQuery.getSubOfSqlQuery());
			}
		} else if (sqlQuery.getEmbeddedCallTransformation() != null) {
			parentOID = getTransformationLineageNode(sqlQuery.getEmbeddedCallTransformation());
		}

		// A query with no DI model, no parent query and no embedded call gets no parent link. It
		// therefore never counts as processed.
		if (parentOID != null) {
			links.addLink(new Link(parentOID, nodeOID, nodeOID, (byte) 7));
		}

		return nodeOID;
	}

	/**
	 * True only for an SQL view attribute whose view was found to be updatable.
	 */
	private boolean isWritableSqlViewAttribute(MIRFeature target) {
		if (target instanceof MIRSQLViewAttribute) {
			MIRClassifier targetClassifier = target.getClassifier();
			return updatableViews.contains(targetClassifier);
		}

		return false;
	}

	/**
	 * Skipped when the map has no destination feature or no identifier. Builds nodes for the
	 * target and each source, then links each source to the target, using the map as the link
	 * object.
	 */
	private void createFeatureMap(MIRFeatureMap featureMap) {
		MIRFeature target = featureMap.getDestinationFeature();
		if (target == null) {
			return;
		}

		ObjectIdentifier featureMapOID = getObjectIdentifier(featureMap);
		if (featureMapOID == null) {
			return;
		}
		ObjectIdentifier targetOID = getFeatureLineageNode(target);

		for (MIRFeature source : featureMap.getSourceFeatures()) {
			ObjectIdentifier sourceOID = getFeatureLineageNode(source);

			byte linkType = getLinkType(featureMap, target, targetOID, featureMapOID);
			links.addLink(new Link(sourceOID, targetOID, featureMapOID, linkType));

			// The reverse link uses the same type and the same map as its link object.
			if (isWritableSqlViewAttribute(target)) {
				// writable views also propagate back to the source
				links.addLink(new Link(targetOID, sourceOID, featureMapOID, linkType));
			}
		}

		// Control features get type 16 links. No node is built for them here.
		for (MIRFeature control : featureMap.getControlFeatures()) {
			ObjectIdentifier controlOID = getObjectIdentifier(control);
			links.addLink(new Link(controlOID, targetOID, featureMapOID, (byte) 16));
		}

		// A map with no sources and no controls gets a type 14 self-link on its target, so the
		// target still shows the map.
		if (featureMap.getSourceFeatureCount() + featureMap.getControlFeatureCount() == 0) {
			links.addLink(new Link(targetOID, targetOID, featureMapOID, (byte) 14));
		}
	}

	/**
	 * Starts at 0, or at 2 when the target is a condition. Later rules replace that value. With no
	 * expression, a non-empty operation gives 14, or else bulk gives 24. Example: a condition
	 * target with no expression, an empty operation and no bulk flag keeps 2.
	 */
	private byte getLinkType(MIRFeatureMap featureMap, MIRFeature target, ObjectIdentifier targetOID,
			ObjectIdentifier featureMapOID) {
		int linkType = 0;
		
		if (target instanceof MIRCondition) {
			linkType = 2;
		}
		
		if (featureMap.getExpression() == null) { // no expression
			if (featureMap.getOperation() != null && featureMap.getOperation().length() > 0) {
				linkType = 14;
			} else if (featureMap.getBulk()) {
				linkType = 24;
			}
		} else if (target.isInstanceOf(MIRElementType.MEASURE)) { // Measure
			MIRMeasure measure = (MIRMeasure) target;
			if (measure.getAggregationRuleCount() > 0 || measure.getDefaultAggregation() != MIRAggregationOperatorType.LAST) {
				linkType = 14;
			}
		} else {
			// convertExpression must run before isPassTrhough is read, because the detector holds
			// only the latest map's result. An expression judged pass-through leaves 0 or 2
			// unchanged.
			passThroughDetector.convertExpression(featureMap);
			if (! passThroughDetector.isPassTrhough()) {
				linkType = 14;
			}
		}
		return (byte) linkType;
	}

	/**
	 * Links between transformations are added only when both the source and the target classifier
	 * sit directly in transformations. After that, feature-to-feature links are added only when
	 * the map has no feature maps.
	 */
	private void createClassifierMap(MIRClassifierMap classifierMap) {
		ObjectIdentifier classifierMapOID = getObjectIdentifier(classifierMap);
		MIRClassifier targetClassifier = classifierMap.getDestinationClassifier();

		for (MIRClassifier sourceClassifier : classifierMap.getSourceClassifiers()) {
			MIRObject targetClassifierContext = targetClassifier.getParent();
			MIRObject sourceClassifierContext = sourceClassifier.getParent();

			if (sourceClassifierContext instanceof MIRTransformation
					&& targetClassifierContext instanceof MIRTransformation) {
				// Neither classifier in a package: the two transformations are linked with type
				// 23, unless they are the same. Only the target in a package: the source
				// transformation is linked to each feature map's destination feature.
				if (sourceClassifier.getDataPackage() == null && sourceClassifier.getConnectionDataPackage() == null) {
					if (targetClassifier.getDataPackage() == null
						&& targetClassifier.getConnectionDataPackage() == null) {
						if (sourceClassifierContext != targetClassifierContext) {
							links.addLink(new Link(getObjectIdentifier(sourceClassifierContext),
									getObjectIdentifier(targetClassifierContext), classifierMapOID,
									(byte) 23));
						}
						continue;
					} else {
						for (MIRFeatureMap featureMap : classifierMap.getFeatureMaps()) {
							links.addLink(new Link(getObjectIdentifier(sourceClassifierContext),
									getObjectIdentifier(featureMap.getDestinationFeature()),
									getObjectIdentifier(featureMap), (byte) 23));
						}
						continue;
					}
				} else {
					// Source in a package: each feature-map source feature owned by this source
					// classifier is linked to the target transformation.
					for (MIRFeatureMap featureMap : classifierMap.getFeatureMaps()) {
						for (MIRFeature f : featureMap.getSourceFeatures()) {
							if (f.getParent() == sourceClassifier) {
								links.addLink(new Link(getObjectIdentifier(f),
										getObjectIdentifier(targetClassifierContext),
										getObjectIdentifier(featureMap), (byte) 23));
							}
						}
					}
				}
			}

		}

		if (classifierMap.getFeatureMapCount() > 0) {
			return;
		}
		// Every feature of every source classifier feeds every target feature. Example: sources
		// with 3 and 2 features and a target with 4 features give 4 × 5 = 20 type 14 links.
		// Control classifier features get type 2 links to each target feature.
		for (MIRFeature targetFeature : classifierMap.getDestinationClassifier().getFeatures()) {

			ObjectIdentifier targetFeatureOID = getObjectIdentifier(targetFeature);

			// without feature maps, every source feature feeds every target feature
			byte linkType = 14;

			for (MIRClassifier currentSourceClassifier : classifierMap.getSourceClassifiers()) {
				for (MIRFeature sourceFeature : currentSourceClassifier.getFeatures()) {
					links.addLink(new Link(getObjectIdentifier(sourceFeature), targetFeatureOID, classifierMapOID,
							linkType));
				}
			}

			for (MIRClassifier controlClassifier : classifierMap.getControlClassifiers()) {
				for (MIRFeature controlFeature : controlClassifier.getFeatures()) {
					links.addLink(new Link(getObjectIdentifier(controlFeature), targetFeatureOID, classifierMapOID,
							(byte) 2));
				}
			}

		}

	}

	/**
	 * Each supplier element is linked to the client element with type 1, with the map as the link
	 * object.
	 */
	private void createElementMap(MIRElementMap elementMap) {
		ObjectIdentifier elementMapOID = getObjectIdentifier(elementMap);

		ObjectIdentifier elementOID = getObjectIdentifier(elementMap.getClientElement());

		for (MIRElement element : elementMap.getSupplierElements()) {
			links.addLink(new Link(getObjectIdentifier(element), elementOID, elementMapOID,
					(byte) 1));
		}
	}

	/**
	 * Type 13 control links are always added, whichever branch runs.
	 */
	private void createSummaryMap(MIRSummaryMap summaryMap) {
		ObjectIdentifier summaryMapOID = getObjectIdentifier(summaryMap);
		MIRFeature destination = summaryMap.getDestinationFeature();
		ObjectIdentifier destinationOID = getObjectIdentifier(destination);

		// With no sources and no data controls, the destination gets a type 15 self-link, except a
		// "*" connection data attribute. That case takes the else branch, whose loops then add
		// nothing.
		if (summaryMap.getSourceFeatureCount() == 0
				&& summaryMap.getDataControlFeatureCount() == 0
				&& ! ("*".equals(destination.getName()) && destination.isInstanceOf(MIRElementType.CONNECTION_DATA_ATTRIBUTE))) {
			links.addLink(new Link(destinationOID, destinationOID, summaryMapOID, (byte) 15));
		} else {
			// Default 15. Bulk gives 25, otherwise an empty operation gives 12. Data-control
			// features always use 17.
			int linkType = 15;
			if (summaryMap.getBulk()) {
				linkType = 25;
			} else if (summaryMap.getOperation().isEmpty()) {
				linkType = 12;
			}
			for (MIRFeature source : summaryMap.getSourceFeatures()) {
				ObjectIdentifier sourceOID = getObjectIdentifier(source);
				links.addLink(new Link(sourceOID, destinationOID, summaryMapOID, (byte) linkType));
			}
			for (MIRFeature source : summaryMap.getDataControlFeatures()) {
				ObjectIdentifier sourceOID = getObjectIdentifier(source);
				links.addLink(new Link(sourceOID, destinationOID, summaryMapOID, (byte) 17));
			}
		}

		for (MIRFeature control : summaryMap.getControlFeatures()) {
			ObjectIdentifier controlOID = getObjectIdentifier(control);
			links.addLink(new Link(controlOID, destinationOID, summaryMapOID, (byte) 13));
		}
	}

	/**
	 * Links the predecessor step element to the successor with type 3, with the reference as the
	 * link object.
	 */
	private void createStepReference(MIRStepReference stepReference) {
		ObjectIdentifier stepReferenceOID = getObjectIdentifier(stepReference);

		MIRStepElement left = stepReference.getPredecessorStepElement();
		MIRStepElement right = stepReference.getSuccessorStepElement();

		links.addLink(
				new Link(getObjectIdentifier(left), getObjectIdentifier(right), stepReferenceOID, (byte) 3));
	}

	/**
	 * Nothing is added without a supplier store content. SOURCE links store content to client
	 * content, TARGET links the other way, and SOURCE_AND_TARGET adds both. Any other usage adds
	 * nothing.
	 */
	private void createConnection(MIRConnection connection) {
		ObjectIdentifier connectionOID = getObjectIdentifier(connection);

		MIRStoreContent left = connection.getSupplierStoreContent();
		if (left == null) {
			return;
		}
		MIRContent right = connection.getClientContent();
		if (connection.getUsage() == MIRConnectionUsageType.SOURCE || connection.getUsage() == MIRConnectionUsageType.SOURCE_AND_TARGET) {
			links.addLink(
					new Link(getObjectIdentifier(left), getObjectIdentifier(right), connectionOID, (byte) 4));
		}
		if (connection.getUsage() == MIRConnectionUsageType.TARGET || connection.getUsage() == MIRConnectionUsageType.SOURCE_AND_TARGET) {
			links.addLink(
					new Link(getObjectIdentifier(right), getObjectIdentifier(left), connectionOID, (byte) 4));
		}
	}

	/**
	 * The link runs from the dependent feature to the dependency, with type 2, and the dependency
	 * also serves as the link object.
	 */
	@Override
	protected void addControlLink(MIRFeature dependency, MIRFeature dependent) {
		links.addLink(new Link(getObjectIdentifier(dependent), getObjectIdentifier(dependency), getObjectIdentifier(dependency),
				(byte) 2));
	}

	@Override
	protected void addDataLink(MIRFeature dependency, MIRFeature dependent, boolean isPassThrough) {
		// Pass-through dependencies use type 0 and all others use 14. The link direction and link
		// object match addControlLink.
		int linkType = isPassThrough ? 0 : 14;
		links.addLink(new Link(getObjectIdentifier(dependent), getObjectIdentifier(dependency), getObjectIdentifier(dependency),
				(byte) linkType));
	}
}
