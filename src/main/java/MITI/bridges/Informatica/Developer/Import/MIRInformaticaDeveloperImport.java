/*
 * Reads one XML repository export and turns it into a directory structure model of project
 * folders, logical data models, workflows, reusable transformations and mappings, then saves it or
 * hands it to a design processor. run records the static singleton, manager and roots, and parses
 * the file. It then calls processRepository, which indexes ids with mapIds, walks the contents
 * through processContents and processObject, and resolves cross-content embeddings with
 * connectReferences. Much of the state is static and shared: idsMap, directoryStructure, the DOM
 * roots, bridgeInstance and xmiManager. So run, and mapIds for each project, must fill them before
 * any object is processed. Mappings and workflows point at other contents only through native ids
 * kept on embeddings, and these are matched after every content has been built.
 */
package MITI.bridges.Informatica.Developer.Import;

import MITI.EtlBridgeLib.DesignTreeProcessor;
import MITI.EtlBridgeLib.TreeProcessor;
import MITI.MIRException;
import MITI.bridges.Informatica.PowerCenter.Import.InformaticaDesignProcessor;
import MITI.bridges.bridgelib.SAXErrorHandler;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.javabridge.MultiModelImport;
import MITI.bridges.profiles.ProfileIds;
import MITI.messages.MIRInformaticaDesigner.MBI_IDES;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRActivityStep;
import MITI.sdk.MIRAssociation;
import MITI.sdk.MIRAssociationRole;
import MITI.sdk.MIRAssociationRoleNameMap;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRCallTransformation;
import MITI.sdk.MIRCandidateKey;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassCategoryType;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRConnectedTransformation;
import MITI.sdk.MIRConnectionDataAttribute;
import MITI.sdk.MIRConnectionDataSet;
import MITI.sdk.MIRContainerStep;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDesignLevelType;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRDiDesignContent;
import MITI.sdk.MIRDiEmbedding;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIREmbeddedCallStep;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.MIRForeignKey;
import MITI.sdk.MIRGenericStep;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRStartStep;
import MITI.sdk.MIRStepReference;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRStoreType;
import MITI.sdk.MIRTransformation;
import MITI.sdk.MIRTransformationDataSet;
import MITI.sdk.mix.MIRMixManager;
import MITI.sdk.util.ObjectCollector;
import MITI.util.Exec;
import MITI.util.XmlUtil;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilder;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * This is the main class of the Informatica Developer import bridge. 
 */
public class MIRInformaticaDeveloperImport extends JavaBridge implements MultiModelImport, ModelTest {

	/**
	 * Holds the store model built by the latest processDataModel call; each call replaces it.
	 */
	private MIRStoreModel model = null;

	/**
	 * Maps imx:id values to their DOM elements. mapIds fills it with parameters, tables, mappings,
	 * workflows, parsers and Tx elements. processDataModel adds candidate key elements under the
	 * key's native id. processMapping and importReference read it. It is static, so every instance
	 * shares it.
	 */
	public static HashMap<String, Element> idsMap = new HashMap<>();

	/**
	 * Maps native ids to the classes and candidate keys created in the first pass of
	 * processDataModel, so the reference pass can find them again.
	 */
	private HashMap<String, MIRObject> infaObjectMap = new HashMap<>();
	/**
	 * Set by run to the manager passed in. It saves the directory structure when the design
	 * processor is skipped.
	 */
	public static MIRMixManager xmiManager;

	/**
	 * Set to the running instance at the start of run.
	 */
	public static MIRInformaticaDeveloperImport bridgeInstance = null;

	public TreeMap<MIRElement, Object> mappetObject = new TreeMap<>();

	/**
	 * Root of the output, replaced by createRepository. Every project or top-level object is
	 * attached here, and findByNativeId searches only below it.
	 */
	public static MIRDirectoryStructureModel directoryStructure = null;

	/**
	 * run sets this root and pmRepositoryRoot both to the parsed document element. Elements
	 * referenced by imx:idref are looked up under pmRepositoryRoot.
	 */
	public static Element pmImportRoot = null;
	public static Element pmRepositoryRoot = null;	
	public static Element pmFolderRoot = null;

	/**
	 * Last-modified time of the input file, stamped on each created content and on the directory
	 * structure.
	 */
	private MIRDate lastModificationTime;

	/* Miscellaneous option */
	String miscellaneous = "";
	/**
	 * Option name to value pairs parsed from the miscellaneous option. It stays empty until run
	 * calls processMiscellaneous.
	 */
	private Map<String, String> miscelleniousMap = new HashMap<>();

	/**
	 * Incremented once per processed workflow; when it is still zero after processing, every
	 * Mapping content is marked executable.
	 */
	private int pmWorkflowCount = 0;
	/**
	 * Incremented once per processed mapping; when zero, run saves the directory structure
	 * directly instead of running the design processor.
	 */
	private int pmMappingCount = 0;

	/**
	 * Main constructor. 
	 */
	public MIRInformaticaDeveloperImport() {
		super();
	}

	/**
	 * It adds MIRElement content to its parent, either project or folder. 
	 * @param parent Parent object
	 * @param content Content object
	 */
	private static void addContent(MIRElement parent, MIRFolderContent content) {
		// Only a directory structure model or a folder can take content; for any other parent type
		// the content is left unattached without an error.
		if (parent.isInstanceOf(MIRElementType.DIRECTORY_STRUCTURE_MODEL) ) {
			((MIRDirectoryStructureModel) parent).addFolderContent(content);
		} else if (parent.isInstanceOf(MIRElementType.FOLDER) ) {
			((MIRFolder) parent).addFolderContent(content);		    	
		}
	}

	/**
	 * It creates ordered list of attributes retrieved from MIRClassifier 
	 * @param element Element
	 * @param classifier Classifier
	 * @return List of attributes
	 */
	private ArrayList<MIRAttribute> getOrderedAttributeList(Element element, MIRClassifier classifier) {
		ArrayList<MIRAttribute> list = new ArrayList<>();
		// The order follows the featurePath children of the element. Each features attribute is a
		// native id looked up among the classifier's features, and unmatched ids are dropped, so
		// the list can be shorter than the number of paths.
		for (Element featurePath : Util.getChildElements(element, "featurePath", "FeaturePath")) {
			String featureName = featurePath.getAttribute("features");
			MIRAttribute attr = (MIRAttribute) Util.findByNativeId(classifier.getFeatures(), featureName);
			if (attr != null) {
				list.add(attr);
			}
		}
		return  list;
	}

	/**
	 * It creates reference between a key and a class. 
	 * @param element element
	 * @param mirdp MIRDesignPackage
	 * @param mirc MIRClass
	 */
	private void importReference(Element element, MIRDesignPackage mirdp, MIRClass mirc) {
		// The referenced key must be found in infaObjectMap, for the key object, and in idsMap,
		// for its element and column order; if either is missing no association is made. Keys are
		// registered in the first pass of processDataModel, which runs before any reference.
		String referencedKeyId = element.getAttribute("referencedKey");
		MIRCandidateKey key = (MIRCandidateKey) infaObjectMap.get(referencedKeyId);
		if (key == null) {
			return;
		}
		Element referencedElement = idsMap.get(referencedKeyId);
		if (referencedElement == null) {
			return;
		}
		// The association is added to the design package before the column check, so it exists
		// even when no foreign key can be built.
		MIRAssociation association = new MIRAssociation();
		association.setAggregation(false);
		Util.setNamesAndDescriptions(element, association);
		mirdp.addNamespaceElementUniqueName(association);

		// Source end sits on the class that owns the referenced key, with multiplicity 0..1.
		MIRAssociationRole role = new MIRAssociationRole();
		role.setSource(true);
		role.setMultiplicity("0..1");
		role.addAssociation(association);
		role.addAssociatedClass(key.getAssociatedClass());

		// Target end sits on the referencing class, with multiplicity 0..*.
		MIRAssociationRole role1 = new MIRAssociationRole();
		role1.setSource(false);
		role1.setMultiplicity("0..*");
		role1.addAssociation(association);
		role1.addAssociatedClass(mirc);

		ArrayList<MIRAttribute> orderedAttributes = getOrderedAttributeList(element, mirc);
		ArrayList<MIRAttribute> referencedOrderedAttributes = getOrderedAttributeList(referencedElement, key.getAssociatedClass());		
		// A foreign key is built only when both column lists are non-empty and of equal length,
		// and columns are paired by position. For example, two referencing columns against a
		// one-column key give an association without a foreign key.
		if (orderedAttributes.size() > 0  &&  orderedAttributes.size() == referencedOrderedAttributes.size()) {
			MIRForeignKey foreignKey = new MIRForeignKey();
			foreignKey.addAssociatedClass(mirc);
			foreignKey.addAssociationRole(role1);
			foreignKey.addCandidateKey(key);
			for (int i = 0; i < orderedAttributes.size(); i++) {
				MIRAttribute attr = orderedAttributes.get(i);
				MIRAttribute referencedAttr = referencedOrderedAttributes.get(i);
				foreignKey.addAttribute(attr);
				// A role name map is added only for pairs whose names differ; for example, CUST_ID
				// pointing at ID gets a map from ID to CUST_ID, while ID pointing at ID gets none.
				if (!attr.getName().equals(referencedAttr.getName())) {
					MIRAssociationRoleNameMap map = new MIRAssociationRoleNameMap();
					map.addDestinationAttribute(attr);
					map.addSourceAttribute(referencedAttr);
					foreignKey.addAssociationRoleNameMap(map);
				}
			}
		}
	}

	/**
	 * meta-method to create a model from the data stored in Informatica internal format.
	 * It creates: LogicalDataObject model, DataObject(Class), 
	 * 
	 * @param element model data description
	 * @param parent project or MIRFolder - parent object 
	 * @return MIRStoreModel
	 * @throws MIRException
	 */
	private MIRStoreModel processDataModel(Element element, MIRElement parent) throws MIRException {
		// Builds the model in two passes over the CanonicalDataObject entities: first classes,
		// attributes and keys, then references. A reference can therefore target a key of an
		// entity that appears later in the same model.
		MBI_IDES.MSG_IMPORTING_MODEL.log();
		// create a model
		this.model = new MIRStoreModel();
		Util.setNamesAndDescriptions(element, this.model);
		// The model is logical only and of data integration store type.
		this.model.setDesignLevel(MIRDesignLevelType.LOGICAL_ONLY);
		this.model.setStoreType(MIRStoreType.DATA_INTEGRATION);

		// A single non-user-defined design package named after the model receives every class and
		// association.
		MIRDesignPackage designPackage = new MIRDesignPackage();
		designPackage.setName(this.model.getName());
		designPackage.setUserDefined(false);
		this.model.addDesignPackage(designPackage);
		
		// The content wraps the model, carries the native type LogicalDataObject and the file
		// time, and is attached to the parent before any class exists.
		MIRStoreContent content = new MIRStoreContent();
		content.setName(this.model.getName());
		content.setLastModificationTime(lastModificationTime);
		content.addModel(this.model);
		content.setNativeType("LogicalDataObject");

		addContent(parent,  content);
		// create DataObjects (classes) --> parse DataObject
		for (Element entity : Util.getChildElements(element, "entities", "CanonicalDataObject")) {
			// The dataObjectType element supplies the class and the keys element is optional;
			// entities without dataObjectType are skipped.
			Element dataObject = Util.getChildElementsFirst(entity, "dataObject", "dataObjectType");
			Element keys = Util.getChildElementsFirst(entity, "dataObject", "keys");
			if (dataObject == null) {
				continue;
			}
			MIRClass mirc = new MIRClass();
			Util.setNamesAndDescriptions(dataObject, mirc);
			mirc.setCppPersistent(true);
			mirc.setCppClassType(MIRClassCategoryType.UNDEFINED);
			designPackage.addNamespaceElementUniqueName(mirc);
			// Registered by native id; the second pass looks the class up by the dataObjectType
			// imx:id, so it depends on those two values matching.
			infaObjectMap.put(mirc.getNativeId(), mirc);
			// add attributes
			for (Element structuralFeature : Util.getChildElements(dataObject, "features", "StructuralFeature")) {
				// Each StructuralFeature becomes an attribute built by Util.createAttribute
				// against this model, with a fixed tool label.
				mirc.addFeature(Util.createAttribute(this.model, structuralFeature, "INFORMATICA DEVELOPER"));
			}
			// add keys
			if (keys != null) {
				// Every DataObjectKey becomes a unique candidate key whose columns are resolved by
				// featurePath as in getOrderedAttributeList. The key element also goes into idsMap
				// so importReference can read the referenced column order.
				for (Element keyElement : Util.getElements(keys, "DataObjectKey")) {
					MIRCandidateKey key = new MIRCandidateKey();
					Util.setNamesAndDescriptions(keyElement, key);
					key.setUniqueKey(true);
					mirc.addKey(key);
					this.infaObjectMap.put(key.getNativeId(), key);
					idsMap.put(key.getNativeId(), keyElement);
					for (Element keyFeaturePath : Util.getChildElements(keyElement, "featurePath", "FeaturePath")) {
						String featureName = keyFeaturePath.getAttribute("features");
						MIRAttribute attr = (MIRAttribute) Util.findByNativeId(mirc.getFeatures(), featureName);
						if (attr != null) {
							key.addAttribute(attr);
						}
					}
				}
			}
		}
		// create references
		for (Element entity : Util.getChildElements(element, "entities", "CanonicalDataObject")) {
			// Second pass: entities without references or dataObjectType, or whose class was not
			// registered, are skipped.
			Element references = Util.getChildElementsFirst(entity, "dataObject", "references");
			if (references == null) {
				continue;
			}
			Element dataObjectType = Util.getChildElementsFirst(entity, "dataObject", "dataObjectType");
			if (dataObjectType == null) {
				continue;
			}
			MIRClass mirc = (MIRClass) this.infaObjectMap.get(dataObjectType.getAttribute("imx:id"));
			if (mirc == null) {
				continue;
			}
			for (Element reference : Util.getElements(references, "DataObjectReference")) {
				this.importReference(reference, designPackage, mirc);
			}
		}
		// Saved through Util only after both passes, so references are part of the saved model.
		Util.saveAndDeleteModel(this.model);
		return this.model;
	}


	/**
	 * It adds Activity Step in a model or composite task. 
	 * @param parent Parent object - model or composite task
	 * @param step Step to be added
	 */
	static void addAcivityStep(MIRObject parent, MIRActivityStep step) {
		// Only a DI model or a container step accepts the step; any other parent ignores it.
		if (parent.isInstanceOf(MIRElementType.DI_MODEL) ) {
			((MIRDiModel) parent).addActivityStep(step);
		} else if (parent.isInstanceOf(MIRElementType.CONTAINER_STEP)) {
			((MIRContainerStep) parent).addActivityStep(step);
		}
	}

	/**
	 * meta-method- Get Activity Step from a model or composite task
	 * @param parent Parent object - model or composite task
	 * @param name Name
	 * @return MIRActivityStep
	 */
	static MIRActivityStep getActivityStep(MIRObject parent, String name) {

		// Returns null when the parent is neither a DI model nor a container step.
		if (parent.isInstanceOf(MIRElementType.DI_MODEL)) {
			return ((MIRDiModel) parent).getActivityStep(name);
		} else if (parent.isInstanceOf(MIRElementType.CONTAINER_STEP)) {
			return ((MIRContainerStep) parent).getActivityStep(name);
		}
		return null;
	}
	
	/**
	 * Create a Repository. 
	 * @param name Name of the repository
	 * @throws MIRException
	 */
	private void createRepository(String name) throws MIRException {
		// Builds a fresh directory structure with a UTF-8 metadata origin and a repository profile
		// id, and makes it the static root; run calls this before parsing.
		MIRDirectoryStructureModel directoryStructureModel = new MIRDirectoryStructureModel();
		MIRMetadataOrigin origin = generateMetadataOrigin();
		directoryStructureModel.addMetadataOrigin(origin);
		origin.setEncoding(BLIB.BP_ENCODING_ENUM_UTF_8.getId());
		origin.setProfileId(ProfileIds.INFORMATICA_POWERDEVELOPER__REPOSITORY);
		directoryStructureModel.setName(name);
		directoryStructure = directoryStructureModel;
	}

	/**
	 * processWorkflow.
	 * 
	 * @param element Workflow element
	 * @param parent Project or folder
	 * @throws MIRException
	 */
	void processWorkflow(Element element, MIRElement parent) throws MIRException {
		// create a model
		MIRDiDesignContent content = new MIRDiDesignContent();
		// Content names come from the element, and the native type is derived from its tag name;
		// the content is marked executable.
		Util.setNamesAndDescriptions(element, content);

		addContent(parent, content);
		content.setNativeType(Util.getNativeType(element.getTagName()));
		content.setLastModificationTime(lastModificationTime);
		content.setExecutable(true);

		MIRDiModel model = new MIRDiModel();
		model.setName(content.getName());
		model.setNativeType(content.getNativeType());
		content.addModel(model);

		// Any author set from the element is cleared.
		if (!content.getAuthor().isEmpty()) {
			content.setAuthor("");
		}

		/* Parsing Steps */
		MIRDiModel content1 = (MIRDiModel) content.getModel();
		processWorkfrlowSteps(element, content, content1);
		/* User defined Parameters */
		for (Element parameter : Util.getChildElements(element, "parameters", "UserDefinedParameter")) {
		    Util.defineParameter(parameter, content1);
		}
		this.pmWorkflowCount++;
	}

	/**
	 * processWorkflowSteps.
	 * 
	 * @param element the element
	 * @param content the content
	 * @param model the model
	 * @throws MIRException 
	 */
	void processWorkfrlowSteps(Element element, MIRDiDesignContent content, MIRDiModel model) throws MIRException {

		/* Steps */
		for (Element taskInstance : Util.getChildElements(element, "taskInstances", "TaskInstance")) {
		    // First pass creates one step per TaskInstance that has an anonymousTask. MappingTask
		    // gives an embedded call step, StartTask a start step and any other type a generic
		    // step.
		    Element anonymousTask = Util.getElementsFirst(taskInstance, "anonymousTask");
		    if (anonymousTask == null) {
		        continue;
		    }
		    String taskName = anonymousTask.getAttribute("name");
		    String nativeType = Util.getNativeType(anonymousTask.getAttribute("xsi:type"));
	        boolean taskEnable = true;
		    if (nativeType.equals("MappingTask")) {
		        MIREmbeddedCallStep embeddedStep = new MIREmbeddedCallStep();
		        embeddedStep.setName(taskName);
		        Util.setNamesAndDescriptions(taskInstance, embeddedStep);
		        embeddedStep.setNativeType(nativeType);
		        embeddedStep.setDisabled(!taskEnable);
		        addAcivityStep(model, embeddedStep);
		        
		        MIRDiEmbedding embedding = new MIRDiEmbedding();
		        // The embedding is named after the step reference string and added to the workflow
		        // content, so the content records which mapping the step calls.
		        embedding.setName(TreeProcessor.getActivityStepReference(embeddedStep));
		        content.addClientOfDiEmbedding(embedding);
		        embedding.setNativeType("Mapping");
		        // The referenced mapping's id is kept as native id; connectReferences later clears
		        // it and links the mapping content that carries this id.
		        embedding.setNativeId(anonymousTask.getAttribute("mapping"));
		    } else if (nativeType.equals("StartTask")) {
		        MIRStartStep activityStep = new MIRStartStep();
		        activityStep.setName(taskName);
		        Util.setNamesAndDescriptions(taskInstance, activityStep);
		        activityStep.setNativeType(nativeType);
		        activityStep.setDisabled(!taskEnable);
		        addAcivityStep(model, activityStep);

		    } else {
		        MIRGenericStep activityStep = new MIRGenericStep();
		        activityStep.setName(taskName);
		        Util.setNamesAndDescriptions(taskInstance, activityStep);
		        activityStep.setNativeType(nativeType);
		        activityStep.setDisabled(!taskEnable);
		        addAcivityStep(model, activityStep);
		    }
		}
		/* Step references */
		for (Element taskInstance : Util.getChildElements(element, "taskInstances", "TaskInstance")) {
		    // Every outgoing SequenceFlow of each task instance is read.
		    for (Element sequenceFlow : Util.getChildElements(taskInstance, "outgoingSequenceFlows", "SequenceFlow")) {
		    if (sequenceFlow == null) {
		        continue;
		    }
		    String fromInstance = sequenceFlow.getAttribute("fromInstance");
		    String toInstance = sequenceFlow.getAttribute("toInstance");
		    String condition = sequenceFlow.getAttribute("condition");
		    // Flows with an empty end, or whose ends match no step by native id, are skipped; each
		    // end must equal a step's native id.
		    if (fromInstance.isEmpty()  ||  toInstance.isEmpty()) {
		        continue;
		    }
		    MIRActivityStep fromStep = (MIRActivityStep) Util.findByNativeId(model.getActivitySteps(), fromInstance);
		    MIRActivityStep toStep = (MIRActivityStep) Util.findByNativeId(model.getActivitySteps(), toInstance);
		    if (fromStep == null  ||  toStep == null) {
		        continue;
		    }
		    // The reference joins predecessor and successor and carries the flow's condition text.
		    MIRStepReference stepReference = new MIRStepReference();
		    stepReference.addPredecessorStepElement(fromStep);
		    stepReference.addSuccessorStepElement(toStep);
		    stepReference.setCondition(condition);
		    }
		}
	}
	
	/**
	 * processTransformation.
	 * 
	 * @param element Transformation element
	 * @param parent Parent object
	 * @throws MIRException
	 */
	MIRDiDesignContent processTransformation(Element element, MIRElement parent) throws MIRException {
		// Builds a standalone content for a reusable transformation. Its model exposes the
		// transformation's groups as connection data sets linked to the transformation features.
		String contentName = Util.getName(element);
		MIRDiDesignContent content = new MIRDiDesignContent();
		content.setName(contentName);
		addContent(parent, content);
		content.setLastModificationTime(lastModificationTime);
		
		MIRDiModel model = new MIRDiModel();
		
		Util.setNamesAndDescriptions(element,  model);
		content.addModel(model);
		// The transformation's native type and id are copied to model and content.
		// connectReferences matches embeddings from mappings against this content id.
		MIRTransformation transformation = TransformationProcessor.createTransformation(content, model, element, element);
		model.setNativeType((String) transformation.getNativeType());
		content.setNativeType((String) model.getNativeType());
		content.setNativeId((String) transformation.getNativeId());
		
		// Only a generic transformation with native type LookupTx is handled as a lookup.
		boolean isLookup = transformation.isInstanceOf(MIRElementType.GENERIC_TRANSFORMATION)  &&  transformation.getNativeType().equals("LookupTx");
		
		// Input connection sets mirror the input groups, or the output groups when there are none.
		// A transformation with only output groups therefore gets input and output sets built from
		// the same groups.
		SortedSet<MIRTransformationDataSet> set = transformation.getInputTransformationDataSetCount() == 0 ? transformation.getOutputTransformationDataSets() :
			transformation.getInputTransformationDataSets();
		for (MIRTransformationDataSet transSet : set) {
			// For a lookup, an input group that receives a classifier map from a classifier owned
			// by the transformation itself is skipped and gets no connection set.
			if (isLookup) {
				MIRClassifier mirClassifier = null;
				for (MIRClassifierMap transClassifierMap : transSet.getDestinationOfClassifierMaps()) {
					for (MIRClassifier next : transClassifierMap.getSourceClassifiers()) {
						if (next.getParent() == transformation) {
							mirClassifier = next;
							break;
						}
					}
					if (mirClassifier != null) {
			            break;
			        }
				}
				if (mirClassifier != null) {
				    continue;
				}
			}
			// Input Group or Lookup Group or Filter Group etc.
			MIRConnectionDataSet input = new MIRConnectionDataSet();
			input.setName(transSet.getName());
			input.setPhysicalName(transSet.getPhysicalName());
			input.setNativeId(transSet.getNativeId());
			model.addInputConnectionDataSet(input);
			for (MIRFeature feature : transSet.getFeatures()) {
				// Condition features and StructuralFeature entries are left out on the input side;
				// the output side below leaves out only conditions.
				if (feature.isInstanceOf(MIRElementType.CONDITION) ||  feature.getNativeType().equals("StructuralFeature")) {
					continue;
				}
				MIRConnectionDataAttribute connectionDataAttribute = new MIRConnectionDataAttribute();
				connectionDataAttribute.setName(feature.getName());
				connectionDataAttribute.setPhysicalName(feature.getPhysicalName());
				connectionDataAttribute.setNativeId(feature.getNativeId());
				if (feature.getType() != null) {
					connectionDataAttribute.addType(feature.getType());
				}
				input.addFeature(connectionDataAttribute);
				// Input links flow from the connection attribute into the transformation feature;
				// output links below flow the opposite way.
				DesignTreeProcessor.linkAttributes(connectionDataAttribute, feature, null);
			}
		}
		
		for (MIRTransformationDataSet transSet : transformation.getOutputTransformationDataSets()) {
			// other group set --> add all attributes, but not StaticParameters!
			MIRConnectionDataSet  output = new MIRConnectionDataSet();
			output.setName(transSet.getName());
			output.setPhysicalName(transSet.getPhysicalName());
			output.setNativeId(transSet.getNativeId());
			model.addOutputConnectionDataSet(output);
			for (MIRFeature feature : transSet.getFeatures()) {
				if (feature.isInstanceOf(MIRElementType.CONDITION)) {
					continue;
				}
				MIRConnectionDataAttribute connectionDataAttribute = new MIRConnectionDataAttribute();
				connectionDataAttribute.setName(feature.getName());
				connectionDataAttribute.setPhysicalName(feature.getPhysicalName());
				connectionDataAttribute.setNativeType(feature.getNativeType());
				connectionDataAttribute.setNativeId(feature.getNativeId());
				if (feature.getType() != null) {
					connectionDataAttribute.addType(feature.getType());
				}
				output.addFeature(connectionDataAttribute);
				DesignTreeProcessor.linkAttributes(feature, connectionDataAttribute, null);
			}
		}
		/* User defined Parameters */
		for (Element parameter : Util.getChildElements(element, "userDefinedParameters", "UserDefinedParameter")) {
		    Util.defineParameter(parameter, transformation);
		}
		// The model is saved before the content is returned to the caller.
		Util.saveAndDeleteModel(model);
		return content;
	}
	
	/**
	 * Convert a transformation to a reusable transformation call
	 * @param diModel Model
	 * @param transformation Transformation
	 * @param element Element
	 * @return MIRCallTransformation
	 */
	MIRCallTransformation convertToReusableTransformationCall(MIRDiModel diModel, MIRTransformation transformation, Element element) {
		// Replaces an inline copy of a reusable transformation with a call transformation of the
		// same name, id, type and mappet object. Its groups are copied as connection data sets,
		// lookup links are rebuilt on the call, and an embedding records the called content.
		// Finally the original is deleted and the call added to the model.
		MIRCallTransformation result = new MIRCallTransformation();
		result.setName(transformation.getName());
		result.setDescription(transformation.getDescription());
		result.setNativeType(transformation.getNativeType());
		result.setNativeId(transformation.getNativeId());
		Util.putMappetObject(result, Util.getMappetObject(transformation));
		boolean isLookup = transformation.isInstanceOf(MIRElementType.GENERIC_TRANSFORMATION)  &&  transformation.getNativeType().equals("LookupTx");
		SortedSet<MIRTransformationDataSet> set = transformation.getInputTransformationDataSetCount() == 0 ? transformation.getOutputTransformationDataSets() :
			transformation.getInputTransformationDataSets();
		// Unlike processTransformation, no lookup group is skipped here, so every input group gets
		// a connection set.
		for (MIRTransformationDataSet transSet : set) {
			MIRConnectionDataSet input = new MIRConnectionDataSet();
			input.setName(transSet.getName());
			input.setPhysicalName(transSet.getPhysicalName());
			input.setNativeId(transSet.getNativeId());
			result.addInputConnectionDataSet(input);
			for (MIRFeature feature : transSet.getFeatures()) {
				if (feature.isInstanceOf(MIRElementType.CONDITION)  ||  feature.getNativeType().equals("StructuralFeature")) {
					continue;
				}
				MIRConnectionDataAttribute connectionDataAttribute = new MIRConnectionDataAttribute();
				connectionDataAttribute.setName(feature.getName());
				connectionDataAttribute.setPhysicalName(feature.getPhysicalName());
				connectionDataAttribute.setNativeType(feature.getNativeType());
				connectionDataAttribute.setNativeId(feature.getNativeId());
				if (feature.getType() != null) {
					connectionDataAttribute.addType(feature.getType());
				}
				input.addFeature(connectionDataAttribute);
			}
			// For a lookup, classifier maps into this group that have no source classifier are
			// deleted.
			if (isLookup) {
				Object list[] = transSet.getDestinationOfClassifierMaps().toArray();
				for (int i = 0; i < list.length; i++) {
					MIRClassifierMap transClassifierMap = (MIRClassifierMap) list[i];
					if (transClassifierMap.getSourceClassifierCount() == 0) {
						transClassifierMap.delete();
					}
				}
			}
		}
		// Lookup wiring looks at the incoming feature maps of each input feature that was copied
		// into the call. A source owned by the transformation is linked from the call's input set
		// named after its classifier; any other source is linked directly.
		if (isLookup) {
			for (MIRTransformationDataSet transSet : transformation.getInputTransformationDataSets()) {
				for (MIRFeature feature : transSet.getFeatures()) {
					// link with lookup transformation attributes in the condition
					if (result.getInputConnectionDataSet(transSet.getName()).getFeature(feature.getName()) == null) {
						continue;
					}
					for (MIRFeatureMap transFeatureMap : feature.getDestinationOfFeatureMaps()) {
						for (MIRFeature sourceFeature : transFeatureMap.getSourceFeatures()) {
							MIRClassifier transClassifier = sourceFeature.getClassifier();
							if (transClassifier.getParent() == transformation) {
								DesignTreeProcessor.linkAttributes(result.getInputConnectionDataSet(transClassifier.getName()).getFeature(sourceFeature.getName()),
										result.getInputConnectionDataSet(transSet.getName()).getFeature(feature.getName()), null);
							} else {
								DesignTreeProcessor.linkAttributes(sourceFeature, 
										result.getInputConnectionDataSet(transSet.getName()).getFeature(feature.getName()), null);
							}
						}
					}
				}
			}
		}
		for (MIRTransformationDataSet transSet : transformation.getOutputTransformationDataSets()) {
			// other group set --> add all attributes, but not StaticParameters!
			MIRConnectionDataSet output = new MIRConnectionDataSet();
			output.setName(transSet.getName());
			output.setPhysicalName(transSet.getPhysicalName());
			output.setNativeId(transSet.getNativeId());
			result.addOutputConnectionDataSet(output);
			for (MIRFeature feature : transSet.getFeatures()) {
				if (feature.isInstanceOf(MIRElementType.CONDITION)) {
				    continue;
				}
				MIRConnectionDataAttribute connectionDataAttribute = new MIRConnectionDataAttribute();
				connectionDataAttribute.setName(feature.getName());
				connectionDataAttribute.setPhysicalName(feature.getPhysicalName());
				connectionDataAttribute.setNativeType(feature.getNativeType());
				connectionDataAttribute.setNativeId(feature.getNativeId());
				if (feature.getType() != null) {
					connectionDataAttribute.addType(feature.getType());
				}
				output.addFeature(connectionDataAttribute);
				// Lookup outputs are linked from the call's input set named after the source
				// classifier, but only when that set exists and the classifier belongs to the
				// transformation.
				if (isLookup) {
					for (MIRFeatureMap transFeatureMap : feature.getDestinationOfFeatureMaps()) {
						for (MIRFeature sourceFeature : transFeatureMap.getSourceFeatures()) {
							MIRConnectionDataSet input = result.getInputConnectionDataSet(sourceFeature.getClassifier().getName());
							if (input != null  &&  sourceFeature.getClassifier().getParent() == transformation) {
								DesignTreeProcessor.linkAttributes(input.getFeature(sourceFeature.getName()), connectionDataAttribute, null);
							}
						}
					}
				}
			}
		}
		// The embedding carries the transformation's native id, which processTransformation also
		// set on the reusable content, so connectReferences can pair them.
		MIRDiDesignContent content = (MIRDiDesignContent) diModel.getContent();
		MIRDiEmbedding embedding = new MIRDiEmbedding();
		embedding.setName(result.getName());
		content.addClientOfDiEmbedding(embedding);
		embedding.setNativeId(result.getNativeId());
		embedding.setNativeType("Transformations");
		if (transformation.isInstanceOf(MIRElementType.CONNECTED_TRANSFORMATION)) {
		    // A connected transformation's connection name is kept as the embedding description.
		    embedding.setDescription(((MIRConnectedTransformation) transformation).getConnectionName());
		}
		embedding.setNativeType("Transformations");
		// The original is deleted only after all of its groups, features and maps have been read.
		transformation.delete();
		diModel.addTransformation(result);
		return result;
	}

	/**
	 * processMapping.
	 * 
	 * @param element Mapping element
	 * @param parent Parent object
	 * @throws MIRException
	 */
	private void processMapping(Element element, MIRElement parent) throws MIRException {
		String name = Util.getName(element);
		MBI_IDES.MSG_IMPORTING_MAPPING.log(name);
		MIRDiDesignContent content = new MIRDiDesignContent();
		content.setName(name);
		addContent(parent, content);
		// Counted as soon as processing starts, before any instance is read.
		this.pmMappingCount++;
		Util.setNamesAndDescriptions(element, content);
		
		MIRDiModel model = new MIRDiModel();
		model.setDescription(content.getDescription());
		model.setNativeType(content.getNativeType());
		model.setName(content.getName());
		content.setLastModificationTime(lastModificationTime);
		content.addModel(model);
		HashMap<String, MIRFeature> features = new HashMap<>();
		HashMap<String, String> fieldNames = new HashMap<>();
		// An instance either names a local AbstractTransformation under transformations, built
		// inline, or an id found in idsMap, built and then converted to a call whose InputBindings
		// become parameter bindings. If neither is found, no transformation is made but its ports
		// are still read.
		for (Element instance : Util.getChildElements(element, "instances", "Instance")) {
		    String transformationRef = instance.getAttribute("transformation");
		    Element transformationElement = Util.getElementsFilteredFirst(Util.getElementsFirst(element, "transformations"),
		            "AbstractTransformation", "imx:id", transformationRef);
		    if (transformationElement != null) {
		        TransformationProcessor.createTransformation(content, model, transformationElement, instance);
		    } else {
		        Element linkedxml = idsMap.get(transformationRef);
		        if (linkedxml != null) {
		            MIRTransformation mirTransformation = TransformationProcessor.createTransformation(content, model, linkedxml, instance);
		            MIRTransformation mirCallTransformation = convertToReusableTransformationCall(model, mirTransformation, linkedxml);
		            for (Element inputBinding : Util.getChildElements(instance, "inputBindings", "InputBinding")) {
		                Util.defineParameterBinding(inputBinding, (MIRCallTransformation) mirCallTransformation);
		            }
		            
		        }
		    }
		    // read group and attributes information into a map
		    for (Element childElement : Util.getChildElements(instance, "ports", "TransformationFieldPort")) {
		        String id = childElement.getAttribute("imx:id");
		        String transformationField = childElement.getAttribute("transformationField");
		        if (!id.isEmpty()  &&  !transformationField.isEmpty()) {
		            fieldNames.put(id, transformationField);
		        }
		        
		        for (Element nestedPort : Util.getChildElements(childElement, "children", "NestedPort")) {
		            id = nestedPort.getAttribute("imx:id");
		            transformationField = nestedPort.getAttribute("structuralFeature");
		            if (!id.isEmpty()  &&  !transformationField.isEmpty()) {
		                fieldNames.put(id, transformationField);
		            }
		        }
		    }
		}
		// link attributes according to information in the mapping XML
		for (MIRFeature feature : new ObjectCollector<MIRFeature>(new short[]{MIRElementType.FEATURE}).collect(model)) {
		    if (!feature.getNativeId().isEmpty()) {
		        features.put(feature.getNativeId(), feature);
		    }
		}
		// Ports are linked in a separate pass once both maps are complete, so a port can take data
		// from an instance declared later.
		for (Element instance : Util.getChildElements(element, "instances", "Instance")) {
		    for (Element childElement : Util.getChildElements(instance, "ports", "TransformationFieldPort")) {
		        linkPortAttributes(childElement, features, fieldNames);		        
		        for (Element nestedPort : Util.getChildElements(childElement, "children", "NestedPort")) {
		            linkPortAttributes(nestedPort, features, fieldNames);
		        }
		    }
		}
		/* User defined Parameters */
		for (Element parameter : Util.getChildElements(element, "parameters", "UserDefinedParameter")) {
		    Util.defineParameter(parameter, model);
		}
		Util.saveAndDeleteModel(model);
	}

	/**
	 * Links fields between two groups in the same or different transformation taking into account feature maps
	 * @param element Element to be linked
	 * @param features Features in the model
	 * @param fieldNames feature names
	 */
	private void linkPortAttributes(Element element, HashMap<String, MIRFeature> features, HashMap<String, String> fieldNames) {
		// Resolves this port and its fromPort to fields, then to features; any missing step means
		// no link. For example, P2 with fromPort P1, fields P1 to F1 and P2 to F2, and features F1
		// and F2 give a link from F1 to F2.
		String id = element.getAttribute("imx:id");
		String fromPort = element.getAttribute("fromPort");
		String field1Name = fieldNames.get(id);
		String field2Name = fieldNames.get(fromPort);
		if (field1Name == null  ||  field2Name == null) {
		    return;
		}
		MIRFeature field1Feature = features.get(field1Name);
		MIRFeature field2Feature = features.get(field2Name);
		if (field1Feature == null  ||  field2Feature == null) {
		    return;
		}
		// a transformation call field may have a matching 'hidden' connection field on the opposite side
		if (field1Feature.getParent().getParent().isInstanceOf(MIRElementType.CALL_TRANSFORMATION)) {
			MIRCallTransformation callTransformation = (MIRCallTransformation) field1Feature.getParent().getParent();
			if (callTransformation.containsOutputConnectionDataSet((MIRConnectionDataSet) field1Feature.getParent())) {
				for (MIRConnectionDataSet input : callTransformation.getInputConnectionDataSets()) {
					MIRFeature matchingFeature = Util.findFeatureByNativeId(input, field1Feature.getNativeId());
					if (matchingFeature != null) {
					    field1Feature = matchingFeature;
					    break;
					}
				}
			}
		}
		// Likewise a source found in a call's input set is swapped for the matching output set
		// feature, so the link leaves the call from its output side.
		if (field2Feature.getParent().getParent().isInstanceOf(MIRElementType.CALL_TRANSFORMATION)) {
			MIRCallTransformation callTransformation = (MIRCallTransformation) field2Feature.getParent().getParent();
			if (callTransformation.containsInputConnectionDataSet((MIRConnectionDataSet) field2Feature.getParent())) {
				for (MIRConnectionDataSet output : callTransformation.getOutputConnectionDataSets()) {
					MIRFeature matchingFeature = Util.findFeatureByNativeId(output, field2Feature.getNativeId());
					if (matchingFeature != null) {
					    field2Feature = matchingFeature;
					    break;
					}
				}
			}
		}
		// Links go from the upstream feature to the downstream one.
		DesignTreeProcessor.linkAttributes(field2Feature, field1Feature, null);
	}

	/**
	 * Processes Folder
	 * @param element Folder element
	 * @param parent Parent object
	 * @throws MIRException
	 */
	private void processFolder(Element element, MIRElement parent) throws MIRException {
		// The folder is attached before its names are set, and its contents are then processed
		// into it recursively.
		MIRFolder folder = new MIRFolder();
		addContent(parent, folder);

		folder.setNativeType("Folder");
		Util.setNamesAndDescriptions(element, folder);
		processContents(element, folder);
	}
	
	/**
	 * Processes object
	 * @param element Object to be processed
	 * @param parent Parent object
	 * @throws MIRException
	 */
	private void processObject(Element element, MIRElement parent) throws MIRException {
	    // An imx:idref marks a reference whose real element is searched under pmRepositoryRoot by
	    // imx:id; when none is found the object is skipped. The type comes from xsi:type, or from
	    // the tag name when that is empty.
	    String id = element.getAttribute("imx:idref");
	    String type = element.getAttribute("xsi:type");
	    if (type.isEmpty()) {
	        type = element.getTagName();
	    }
	    Element realChild = element;
	    if (!id.isEmpty()) {
	        realChild = Util.getElementsFilteredFirst(pmRepositoryRoot, "", "imx:id", id);
	    }
	    if (realChild == null) {
	        return;
	    }
	    // Get objects here according to their type
	    if (type.endsWith(":Mapping")) {
	        processMapping(realChild, parent);
	    } else if (type.endsWith(":Folder")) {
	        processFolder(realChild, parent);
	    } else if (type.endsWith(":Workflow")) {
	        processWorkflow(realChild, parent);
	    } else if (type.endsWith("Tx")) {
	        processTransformation(realChild, parent);
	    } else if (type.endsWith(":CanonicalDataModel")) {
	        processDataModel(realChild,  parent);
	    }
	}

	/**
	 * Processes subobjects.
	 * 
	 * @param element Element
	 * @param parent Parent content
	 * @throws MIRException
	 */
	private void processContents(Element element, MIRElement parent) throws MIRException {
		// Each IObject under contents is handled with the same parent.
		for (Element child : Util.getChildElements(element, "contents", "IObject")) {
			processObject(child, parent);
		}
	}

	/**
	 * This recursive method traverses through objects and maps their ids to their elements. 
	 * @param parent Object that needs to be traversed
	 */
	private void mapIds(Element parent) {
		// Unlike processObject, there is no tag name fallback here; the type is the raw xsi:type
		// value.
		for (Element child : Util.getChildElements(parent, "contents", "IObject")) {
			String id = child.getAttribute("imx:idref");
			String type = child.getAttribute("xsi:type");
			Element realChild = child;
			
			if (!id.isEmpty()) {
				realChild = Util.getElementsFilteredFirst(pmRepositoryRoot, "", "imx:id", id);
			}
			if (realChild == null) {
				continue;
			}
			// Parameters are read from parameters, or from userDefinedParameters when the first
			// list is empty, and registered for every resolved child whatever its type.
			List<Element> parameters = Util.getChildElements(realChild, "parameters", "UserDefinedParameter");

			if (parameters.isEmpty()) {
				parameters = Util.getChildElements(realChild, "userDefinedParameters", "UserDefinedParameter");
			}
			for (Element parameter : parameters) {
				idsMap.put(parameter.getAttribute("imx:id"), parameter);
			}

			// Get objects here according to their type
			if (type.endsWith(":Table") || type.endsWith(":Mapping") || type.endsWith(":Workflow")) {
				String xid = realChild.getAttribute("imx:id");
				idsMap.put(xid, realChild);
			} else if (type.endsWith(":FlatByteDataSource")) {
				Element parser = Util.getElementsFirst(realChild, "defaultParser");
				if (parser != null) {
					// add parser to the map of xmls to import
					idsMap.put(parser.getAttribute("imx:id"), parser);
				}
				parser = Util.getElementsFirst(realChild, "defaultGenerator");
				if (parser != null) {
					idsMap.put(parser.getAttribute("imx:id"), parser);
				}
			} else if (type.endsWith(":Folder")) {
				mapIds(realChild);
			} else if (type.endsWith(":ComplexASO")) {
				mapIds(realChild);
				continue;
			} else if (type.endsWith("Tx")) {
				idsMap.put(realChild.getAttribute("imx:id"), realChild);
			}
		}
	}

    /**
     * Connect references 
     * @param content Content to be connected
     * @throws MIRException
     */
    void connectReferences(MIRFolderContent content) throws MIRException {
        // Folders recurse into their children; only DI design contents hold embeddings to resolve.
        if (content.isInstanceOf(MIRElementType.FOLDER)) {
            for (Object childObject : ((MIRFolder) content).getFolderContents().toArray()) {
                MIRFolderContent childContent = (MIRFolderContent) childObject;
                connectReferences(childContent);
            }
        } else if (content.isInstanceOf(MIRElementType.DI_DESIGN_CONTENT)) {
            // Iterates over an array copy so deleting an embedding does not alter the collection
            // being looped.
            Object embeddings[] = ((MIRDiDesignContent) content).getClientOfDiEmbeddings().toArray();
            for (int i = 0; i < embeddings.length; i++) {
                MIRDiEmbedding embedding = (MIRDiEmbedding) embeddings[i];
                // Embeddings already linked to a supplier are left alone.
                if (embedding.getSupplierDiDesignContent() != null) {
                    continue;
                }
                // The stored native id is consumed and cleared, then searched across the whole
                // directory structure. No match deletes the embedding. A DI design content match
                // becomes the supplier and lends its native type. Any other match leaves the
                // embedding unlinked.
                String nativeId = embedding.getNativeId();
                assert(!nativeId.isEmpty());
                embedding.setNativeId("");
                MIRFolderContent folderContent = findByNativeId(nativeId);
                if (folderContent == null) {
                    // reference to a nativetype not supported
                    embedding.delete();
                } else {
                    if (folderContent.isInstanceOf(MIRElementType.DI_DESIGN_CONTENT)) {
                        embedding.addSupplierDiDesignContent((MIRDiDesignContent) folderContent);
                        embedding.setNativeType(folderContent.getNativeType());
                    }
                }
            }
        }
    }

    /**
     * Find a subcontent by native ID.
     * 
     * @param nativeId Native ID
     * @return MIRFolderContent
     * @throws MIRException 
     */
    MIRFolderContent findByNativeId(String nativeId) throws MIRException {
        // Depth-first over the top-level contents, returning the first match or null.
        for (MIRFolderContent folderContent : directoryStructure.getFolderContents()) {
            MIRFolderContent result = findByNativeId(folderContent, nativeId);
            if (result != null) return result;
        }
        return null;
    }


    /**
     * Find a subcontent by native ID.
     * 
     * @param content MIRFolderContent
     * @param nativeId Native ID
     * @return MIRContent
     * @throws MIRException 
     */
    MIRFolderContent findByNativeId(MIRFolderContent content, String nativeId) throws MIRException  {
        // A content is checked before its children, so a folder whose own native id matches wins
        // over any descendant with the same id.
        if (content.getNativeId().equals(nativeId)) {
            return content;
        }
        if (content.isInstanceOf(MIRElementType.FOLDER)) {
            for (Object childObject : ((MIRFolder) content).getFolderContents().toArray()) {
                MIRFolderContent childContent = (MIRFolderContent) childObject;
                MIRFolderContent result = findByNativeId(childContent, nativeId);
                if (result != null) return result;
            }
        }
        return null;
    }

	/**
	 * Parses repository element and process projects.
	 * 
	 * @param repositoryElement Repository element
	 * @throws MIRException
	 */
	private void processRepository(Element repositoryElement) throws MIRException {
		// Each project becomes a Project folder. mapIds runs on it before its contents are
		// processed so that reusable transformations and keys referenced there can resolve.
		List<Element> projects = Util.getElements(repositoryElement, "project:Project");
		for (Element project : projects) {
			mapIds(project);
			MIRFolder folder = new MIRFolder();
			Util.setNamesAndDescriptions(project, folder);
			folder.setNativeType("Project");
			directoryStructure.addFolderContent(folder);
			processContents(project, folder);
		}
		// With no projects, each element returned for an empty name filter is processed directly
		// under the directory structure.
		if (projects.size() == 0) {//No projects just some data, except Folders in home
			for (Element dataElement : Util.getElements(repositoryElement, "")) {
				processObject(dataElement, directoryStructure);
			}
		}
		// After everything is built, all contents are collected. DI contents get their references
		// connected, and Mapping contents become executable when no workflow was seen.
		ObjectCollector<MIRContent> collector = new ObjectCollector<>(new short[]{MIRElementType.CONTENT});
		directoryStructure.depthTraversal(collector);
		for (MIRContent content :  collector.getObjects()) {
			if (content.isInstanceOf(MIRElementType.DI_DESIGN_CONTENT)) {
				connectReferences(content);
			}
			if (this.pmWorkflowCount == 0  &&  content.getNativeType().equals("Mapping")) {
				((MIRDiDesignContent) content).setExecutable(true);
			}
			// Each content's model is saved once more through Util.
			MIRModel model = content.getModel();
			if (model != null) {
				if (model.isInstanceOf(MIRElementType.STORE_MODEL)) {
				}
				Util.saveAndDeleteModel(model);
			}
		}
	}

	/**
	 * It processes 'Miscellenious' textbox value.
	 * 
	 * @param extraSettings Extra settings
	 */
	private void processMiscellaneous(String extraSettings) {
		// Replaces the whole option map with the parsed result, dropping earlier entries.
		miscelleniousMap = Exec.getArguments(extraSettings);
	}

	/**
	 * It finds boolean value of miscellaneous property. 
	 * @param name Name of the property
	 * @param defaultValue Default value
	 * @return Value as boolean value
	 */
	public boolean getMiscellaneousBoolean(String name, boolean defaultValue) {
		// A present option whose value is empty, TRUE or YES in any case gives true, any other
		// present value gives false, and an absent one gives the default; for example, -pp set to
		// no yields false.
		String value =  miscelleniousMap.get(name);
		if (value != null) {
			if (value.isEmpty()
					|| value.equalsIgnoreCase("TRUE")
					|| value.equalsIgnoreCase("YES")) {
				return true;
			}
			return false;
		}
		return defaultValue;
	}

	/**
	 * It finds value of miscellaneous property
	 * @param name Name of the property
	 * @param defaultValue Default value
	 * @return Value of the property as string
	 */
	public String getMiscellaneous(String name, String defaultValue) {
		// Returns the stored value, or the default when the option is absent.
		String value = this.miscelleniousMap.get(name);
		if (value == null) {
			value = defaultValue;
		}
		return value;
	}
	
	/**
	 * Main run method.
	 * 
	 * @param options options
	 * @param manager Mix manager
	 * @return directory structure model
	 * @throws MIRException
	 */
	public MIRDirectoryStructureModel run(final BridgeOptions options, MIRMixManager manager) throws MIRException {
		// record singleton
		bridgeInstance = this;
		// Static singleton and manager are recorded first because other code reads them during
		// processing.
		xmiManager = manager;

		// The file option is requested as required, and the miscellaneous options are parsed
		// before any processing.
		String fileName = options.getValue(MBI_IDES.BP_FILE, true);
		this.miscellaneous = options.getValue(MBI_IDES.BP_MISCELLANEOUS);
		this.processMiscellaneous(miscellaneous);

		File file = new File(fileName);
		// The file's last-modified time becomes the timestamp of every created content.
		this.lastModificationTime = new MIRDate(file.lastModified());

		Element documentElement = null;
		// The root directory structure is created before parsing so processing can attach contents
		// to it.
		createRepository ("Models");

		/* Parse Repository */
		try {
			DocumentBuilder builder = XmlUtil.getDocumentBuilder();

			// Every external entity resolves to empty input, so no DTD or external entity is
			// fetched while parsing.
			builder.setEntityResolver(new EntityResolver() {

				public InputSource resolveEntity(String publicId, String systemId) throws SAXException, IOException {
					return new InputSource(new StringReader(""));
				}
			});
			// Parse errors are routed to the bridge logger.
			builder.setErrorHandler(new SAXErrorHandler(MIRLogger.getLogger()));

			Document doc = builder.parse(fileName);
			documentElement = doc.getDocumentElement();
			pmImportRoot = documentElement;

			// The repository root used for imx:idref lookups is the same document element.
			pmRepositoryRoot = pmImportRoot;

			processRepository(documentElement);

		} catch(Exception e) {
			// Errors other than MIRException are wrapped so callers see only MIRException.
			if (e instanceof MIRException) {
				throw (MIRException)e;
			} else {
				throw new MIRException(e);
			}
		}
		directoryStructure.setModificationTime(lastModificationTime);
		InformaticaDesignProcessor designProcessor = new InformaticaDesignProcessor(MIRLogger.getLogger(), xmiManager, directoryStructure, this.miscellaneous);
		// The design processor runs only when -pp is true, the default, and at least one mapping
		// was imported; otherwise the directory structure is saved directly through the manager.
		if (!this.getMiscellaneousBoolean("-pp", true) || this.pmMappingCount <= 0) {
			xmiManager.saveDirectoryStructure(directoryStructure);
		} else {
			designProcessor.execute();
			designProcessor.logParseErrorEntriesInformatica();
		}
		return directoryStructure;		
	}
	
	/**
	 * Main test method.
	 * The basic test returns true. 
	 * 
	 * @param options options
	 * @return true
	 * @throws MIRException
	 */
	public boolean test(BridgeOptions options) throws MIRException {
		// Always reports success without checking the options.
		return true;
	}
	
}
