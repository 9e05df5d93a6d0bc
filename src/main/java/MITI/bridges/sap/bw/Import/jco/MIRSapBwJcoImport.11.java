package MITI.bridges.sap.bw.Import.jco;

import MITI.MIRException;
import MITI.bridges.SapJCo.ConnectionParameters;
import MITI.bridges.SapJCo.JCoClient;
import MITI.bridges.SapJCo.ObjectIteratorFactory;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.javabridge.MultiModelImport;
import MITI.bridges.profiles.ProfileIds;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWTransferRules;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWTransformations;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWUpdateRules;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWObject;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWObjectId;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWTransferRule;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWTransformation;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWUpdateRule;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWUpdateRuleCharacteristicMapping;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWUpdateRuleKeyFigureMapping;
import MITI.bridges.sap.bw.Import.jco.BWObjects.IDBCaller;
import MITI.messages.MIRSapBw.MBI_SAPBW;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRCondition;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRDiRuntimeContent;
import MITI.sdk.MIRDimension;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.MIRModel;
import MITI.sdk.MIROlapSchema;
import MITI.sdk.MIRQueryColumn;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRSummaryMap;
import MITI.sdk.mix.MIRMIXExport;
import MITI.sdk.mix.MIRMixManager;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

public class MIRSapBwJcoImport extends JavaBridge implements
		MultiModelImport, ModelTest, IDBCaller {

	private String functionModuleVersion = "5";
	private String bo_server = "";
	private String bo_router = "";
	private String bo_systemNumber = "";
	private String bo_client = "";
	private String bo_username = "";
	private String bo_password = "";
	private String bo_language = "";
	private String bo_techName = "";
	private String metadata_path = "";
	private boolean isOfflineMode = false;
	private MIRMixManager xmiManager = null;
	/**
	 * Maps BW object ids to the MIR folder content they were imported into.
	 */
	private final IndexManager indexes = new IndexManager();
	public static JCoClient jCoClient;

	/**
	 * Feature mapping items, keyed by object type and then by object name.
	 */
	private Map<BWObjectType2, Map<String, Collection<FeatureMappingItem>>> featureMappingRules = new HashMap<BWObjectType2, Map<String, Collection<FeatureMappingItem>>>();
	private long lastModifiedMapping = 0l;

	private boolean createStoreConnection(BWObject host_object,
			MIRContent parent, MIRStoreModel model, boolean createDimension,
			BWObjectId connected_object_id, boolean inbound,
			String name, Collection<String> featureNames)
			throws MIRException {

		MIRStoreContent host_dataset_content = (MIRStoreContent) this
				.getMIRFolderContent(connected_object_id);
		// An unresolved id is logged and reported as false with no stitching, so callers must
		// treat false as "connection skipped".
		if (host_dataset_content == null) {
			MBI_SAPBW.WRN_CONNECTION_NO_SOURCE.log(connected_object_id
					.getName(), connected_object_id.getType(), host_object
					.getName(), host_object.getType());
			return false;
		}

		// A folder with no cached model also returns false, but without a warning.
		MIRStoreModel connected_store_model = (MIRStoreModel) loadModelFromCache(host_dataset_content);
		if (connected_store_model == null) {
			return false;
		}

		BWObject connected_object = null;
		// A second BW object is fetched only when the cached folder content's native type differs
		// from the id's type. A non-null object switches to master-source stitching below.
		if (!host_dataset_content.getNativeType().equals(
				getNativeType(connected_object_id))) {
			connected_object = getBWObject(connected_object_id);
		}

		// Always null here, so both stitching calls receive a null technical name.
		String connectionTechnicalName = null;

		MIRConnectionPackage connection_package = null;
		if (connected_object == null) {
			connection_package = loadStitching(parent, model,
					host_dataset_content, inbound, name, featureNames,
					connectionTechnicalName);
		} else {
			connection_package = loadStitchingFromMasterSourceModel(parent,
					model, host_dataset_content, inbound, name, featureNames,
					connected_object, connectionTechnicalName);
		}

		// Every dimension in the connection package is merged into one OLAP dimension keyed by the
		// host object's technical name. An existing dimension is reused, so repeated connections
		// add features to it rather than creating duplicates.
		if (createDimension) {
			MIROlapSchema olap_schema = this.getOlapSchema(model);
			for (Iterator it = connection_package.getNamespaceElementIterator(); it
					.hasNext();) {
				MIRClassifier classifier = (MIRClassifier) it.next();
				if (!(classifier instanceof MIRDimension))
					continue;

				MIRClassifier dimension = this
						.getClassifierByTechnicalName(olap_schema, host_object
								.getTechnicalName());
				if (dimension == null) {
					dimension = new MIRDimension();
					setCommon(dimension, host_object);
					dimension.setNativeId(host_object.getNativeId());
					olap_schema.addNamespaceElementUniqueName(dimension);
				}

				for (Iterator itf = classifier.getFeatureIterator(); itf
						.hasNext();) {
					MIRFeature feature = (MIRFeature) itf.next();
					// Conditions are not copied into the dimension.
					if (feature instanceof MIRCondition) {
						continue;
					}

					MIRFeature target_feature = this.copyFeature(dimension,
							feature, olap_schema.getStoreModel());
					if (target_feature == null)
						continue;

					dimension.addFeatureUniqueName(target_feature);

					MIRFeatureMap feature_map = this
							.getFeatureMap(target_feature);
					// Each copied feature maps back to its source feature in the connection
					// package, which keeps lineage from the dimension to the store.
					addSourceFeature(feature_map, feature);
				}
			}
		}
		return true;
	}

	private MIRFolderContent getMIRFolderContent(BWObject object) {
		return indexes.getMIRFolderContent(object);
	}

	private MIRFolderContent getMIRFolderContent(BWObjectId objectId) {
		return indexes.getMIRFolderContent(objectId);
	}

	private BWObject getBWObject(BWObjectId objectId) {
		return indexes.getBWObject(objectId);
	}

	private void setIndex(BWObject object, MIRFolderContent content) {
		// Map the object id to its corresponding MIR object
		indexes.addMirObject(object.getObjectId(), content);
	}

	/**
	 * Builds the display name from the configured tech-name option. With technicalName "T1" and
	 * text "Sales": key-text gives "[T1] Sales", text-key gives "Sales [T1]", text-underscore-key
	 * gives "Sales_T1", and any other option gives "[T1]". Empty text drops the text part. A null
	 * or empty technicalName returns text unchanged, which may be null.
	 */
	private String getName(String technicalName, String text) {
		String tmpName = "";
		if (technicalName == null || technicalName.length() == 0)
			return text;

		if (text == null)
			text = "";

		if (bo_techName.equals(MBI_SAPBW.BP_TECH_NAME_ENUM_KEY_TEXT.getId())) {
			if (text.length() > 0)
				tmpName = String.format("[%s] %s", technicalName, text);
			else
				tmpName = String.format("[%s]", technicalName);
		} else if (bo_techName.equals(MBI_SAPBW.BP_TECH_NAME_ENUM_TEXT_KEY.getId())) {
			if (text.length() > 0)
				tmpName = String.format("%s [%s]", text, technicalName);
			else
				tmpName = String.format("[%s]", technicalName);
		} else if (bo_techName.equals(MBI_SAPBW.BP_TECH_NAME_ENUM_TEXT_UND_KEY.getId())) {
			if (text.length() > 0)
				tmpName = String.format("%s_%s", text, technicalName);
			else
				tmpName = technicalName;
		} else
			tmpName = String.format("[%s]", technicalName);

		return tmpName;
	}

	// Model Test function
	@Override
	public boolean test(BridgeOptions p_options) throws MIRException {
		// Never changes, so this method returns true whenever no exception escapes.
		boolean test_ok = true;
		decodeOptions(p_options);

		// These are static fields, so the offline mode and metadata path set here apply to every
		// user of ObjectIteratorFactory.
		ObjectIteratorFactory.offlineMode = this.isOfflineMode;
		ObjectIteratorFactory.metadataPath = this.metadata_path;

		if (!ObjectIteratorFactory.offlineMode) {
			this.connectToSAP();
			jCoClient.disconnect();
		} else {
			// Offline, only the function module version is checked, with a null client.
			JCoClient.checkMITIFunctionModuleVersion(null, functionModuleVersion);
		}
		return test_ok;
	}

	/**
	 * Replaces the static client and function name, so a later call discards any client created
	 * earlier.
	 */
	public void connectToSAP() throws MIRException {

		ObjectIteratorFactory.functionName = "Z_MITI_BW_DOWNLOAD";
		jCoClient = new JCoClient();
		ConnectionParameters connectionParameters = new ConnectionParameters(
				this.bo_server, this.bo_router, this.bo_systemNumber,
				this.bo_client, this.bo_username, this.bo_password,
				this.bo_language, this.functionModuleVersion);
		jCoClient.connect(connectionParameters);
	}

	private void importTransformations(BWTransformations transformations)
			throws MIRException {

		IBWImport bwImport = new IBWImport() {

			public MIRModel importIntoMir(BWObject object,
					MIRFolderContent rootFolder) throws MIRException {
				return importTransformation((BWTransformation) object,
						(MIRDiRuntimeContent) rootFolder, null);
			}
		};

		transformations
				.setImportLauncher(new BWUpdateRules.ImportLauncher<BWTransformation>() {

					public void Launch(BWTransformation object)
							throws MIRException {

						IBWImport bwImport = new IBWImport() {

							public MIRModel importIntoMir(BWObject object,
									MIRFolderContent rootFolder)
									throws MIRException {
								return importTransformation(
										(BWTransformation) object,
										(MIRDiRuntimeContent) rootFolder, null);
							}
						};

						// Objects launched one at a time are imported with the flag set to true,
						// while the bulk import below passes false.
						importBWObjectWithCache(bwImport, object, true);
					}

				});

		importBWObjectsWithCache(bwImport, transformations, false);

		// A second pass runs only for transformations with an expert routine. It reloads each
		// cached model and rewrites its feature maps.
		Iterator<BWTransformation> it = transformations
				.getTransformationsWithExpertRoutine();

		Map<String, Collection<FeatureMappingItem>> map = featureMappingRules
				.get(BWObjectType2.TRANSFORMATION);
		MIRDate modelKey = null;
		// A zero mapping timestamp means no mapping date is known, so the model key and
		// modification time are left alone.
		if (this.lastModifiedMapping != 0)
			modelKey = new MIRDate(this.lastModifiedMapping);

		while (it.hasNext()) {
			BWTransformation transformation = it.next();
			MIRDiRuntimeContent rootFolder = (MIRDiRuntimeContent) getMIRFolderContent(transformation);
			MIRDiModel model = (MIRDiModel) this.loadModelFromCache(rootFolder);
			if (model == null) {
				continue;
			}

			// Field-to-field mapping items defined for this transformation
			Collection<FeatureMappingItem> mappingItems = (map != null) ? map
					.get(transformation.getName()) : null;
			// Without mapping items for this transformation name, every source is mapped to every
			// target.
			if (mappingItems == null) {
				// No feature mapping: map every source to every target
				transformation_applyCartesianProduct(model, transformation);
			} else {
				// Apply the feature mapping and import the transformation again
				transformation_applyMappingRules(transformation, mappingItems);
				this.importTransformation(transformation, (MIRDiRuntimeContent) rootFolder,
						model);

				// Appending the mapping date changes the model key whenever the mapping rules
				// change. For example, key "K" and the date give "K_<date>".
				if (modelKey != null) {
					// Append the mapping date to the model key
					rootFolder.setModelKey(String.format("%s_%s",
							rootFolder.getModelKey(), modelKey.toString()));
					// The modification time is only raised to the mapping date, never lowered.
					if (modelKey.compareTo(rootFolder
							.getLastModificationTime()) > 0)
						rootFolder.setLastModificationTime(modelKey);
				}
			}

			MIRTypeLib.factorizeTypes(model);
			this.validate(model);

			MIRMIXExport exporter = new MIRMIXExport();
			exporter.run(this.xmiManager.getFile(rootFolder), model);
			// The model has already been written to its MIX file, so it is deleted to free memory.
			model.delete();
		}

		// Cleared last, after every expert-routine model is rewritten. Lookups through the index
		// after this point return no folder content.
		this.indexes.clearIndexes();
	}

	private void importTransferRules(BWTransferRules transferRules)
			throws MIRException {

		IBWImport bwImport = new IBWImport() {

			public MIRModel importIntoMir(BWObject object,
					MIRFolderContent rootFolder) throws MIRException {
				return importTransferRule((BWTransferRule) object,
						(MIRDiRuntimeContent) rootFolder);
			}
		};

		transferRules.setImportLauncher(new BWUpdateRules.ImportLauncher<BWTransferRule>() {

			public void Launch(BWTransferRule object) throws MIRException {

				IBWImport bwImport = new IBWImport() {

					public MIRModel importIntoMir(BWObject object,
							MIRFolderContent rootFolder) throws MIRException {
						return importTransferRule((BWTransferRule) object,
								(MIRDiRuntimeContent) rootFolder);
					}
				};

				importBWObjectWithCache(bwImport, object, true);
			}

		});

		importBWObjectsWithCache(bwImport, transferRules);
	}

	private void importUpdateRules(BWUpdateRules updateRules)
			throws MIRException {

		IBWImport bwImport = new IBWImport() {

			public MIRModel importIntoMir(BWObject object,
					MIRFolderContent rootFolder) throws MIRException {
				return importUpdateRule((BWUpdateRule) object,
						(MIRDiRuntimeContent) rootFolder);
			}
		};

		updateRules.setImportLauncher(new BWUpdateRules.ImportLauncher<BWUpdateRule>() {

			public void Launch(BWUpdateRule object) throws MIRException {

				IBWImport bwImport = new IBWImport() {

					public MIRModel importIntoMir(BWObject object,
							MIRFolderContent rootFolder) throws MIRException {
						return importUpdateRule((BWUpdateRule) object,
								(MIRDiRuntimeContent) rootFolder);
					}
				};

				importBWObjectWithCache(bwImport, object, true);
			}

		});

		importBWObjectsWithCache(bwImport, updateRules);
	}

	private MIRModel importUpdateRule(BWUpdateRule nativeUpdateRule,
			MIRDiRuntimeContent parent) throws MIRException {
		// Create the update rule MIRDiModel in the parent folder
		MIRModel model = this.initModel(new MIRDiModel());
		model.getMetadataOrigin().setProfileId(
				ProfileIds.SAP_BUSINESS_WAREHOUSE__UPDATE_RULE);
		setCommon(model, nativeUpdateRule);
		model.setNativeId(nativeUpdateRule.getNativeId());
		model.addContent(parent);
		model.setDesignLevel((byte) 1);
		// Let's detect the source and target models
		MIRStoreContent src_content = null;
		MIRStoreContent dst_content = null;

		// If several dependencies match, the last matching one becomes the source or the target.
		List<BWObjectDependency> src_description_objects = nativeUpdateRule
				.getReceiveDataFrom();
		List<BWObjectDependency> dst_description_objects = nativeUpdateRule
				.getSendDataTo();

		if (src_description_objects != null) {
			for (BWObjectDependency src_description_object : src_description_objects) {
				String type = src_description_object.getType();
				if (type.equals(BWObjectType2.INFOSOURCE3X.getStrValue())
						|| type.equals(BWObjectType2.INFOCUBE.getStrValue())
						|| type.equals(BWObjectType2.DATASTOREOBJECT
								.getStrValue())) {
					src_content = (MIRStoreContent) getMIRFolderContent((BWObjectDependency)src_description_object);
				}
			}
		}

		if (dst_description_objects != null) {
			for (BWObjectDependency dst_description_object : dst_description_objects) {
				String type = dst_description_object.getType();
				if (type.equals(BWObjectType2.INFOCUBE.getStrValue())
						|| type.equals(BWObjectType2.INFOOBJECT.getStrValue())
						|| type.equals(BWObjectType2.DATASTOREOBJECT
								.getStrValue())) {
					dst_content = (MIRStoreContent) getMIRFolderContent((BWObjectDependency)dst_description_object);
				}

			}
		}
		// The mapping is built only when both a source and a target store were found. Otherwise
		// the model is returned with no mappings.
		if ((src_content != null) && (dst_content != null)) {

			BWUpdateRule.BWUpdateRuleRoutine globalRoutine = nativeUpdateRule
					.getGlobalRoutine();
			Collection<BWUpdateRuleKeyFigureMapping> keyFigureMappings = nativeUpdateRule
					.getDetails().getKeyFigureMappings();

			if (keyFigureMappings != null) {
				// Source names are collected across all rules, so every source stitching exposes
				// every source info object.
				Collection<String> src_classifier_technical_names = new HashSet<String>();

				for (BWUpdateRuleKeyFigureMapping keyFigureMapping : keyFigureMappings) {
					src_classifier_technical_names.add(keyFigureMapping
							.getSourceInfoObject());
				}

				List<BWUpdateRuleCharacteristicMapping> characteristicMappings = nativeUpdateRule
						.getDetails().getCharacteristicMappings();
				if (characteristicMappings == null) {
					// Missing characteristic mappings are treated as empty, so key figures are
					// still mapped.
					characteristicMappings = new ArrayList<BWUpdateRuleCharacteristicMapping>();
				}

				for (BWUpdateRuleCharacteristicMapping characteristicMapping : characteristicMappings) {
					src_classifier_technical_names.add(characteristicMapping
							.getSourceInfoObject());
				}

				// Steps :
				// A. First, travel through each mapping
				// B. Travel through each characteristic mapping that apply to
				// the mapping
				// C. finalize a FeatureMap for each mapping, with all arguments

				for (BWUpdateRuleKeyFigureMapping keyFigureMapping : keyFigureMappings) {

					// A. First, travel through each mapping
					MIRConnectionPackage cp2 = loadStitching(
							parent,
							model,
							src_content,
							true,
							getUpdateRuleSrcConnectionName(parent.getNativeId(),
									dst_content, src_content),
							src_classifier_technical_names,
							"Mapping_" + keyFigureMapping.getRuleNo());

					String mappingRuleNumber = keyFigureMapping.getRuleNo();
					String dstFeatureTechnicalName = keyFigureMapping.getInfoObject();
					// A "NOP" rule gets no target stitching and no feature maps, but its source
					// stitching above is already loaded.
					if (keyFigureMapping.getUpdType().equals("NOP"))
						continue;

					// Target names cover only this rule's key figure and its own characteristics.
					Collection<String> dst_classifier_technical_names = new ArrayList<String>();
					dst_classifier_technical_names.add(keyFigureMapping
							.getInfoObject());

					for (BWUpdateRuleCharacteristicMapping characteristicMapping : characteristicMappings) {
						if (!characteristicMapping.getRuleNo().equals(
								mappingRuleNumber))
							continue;
						dst_classifier_technical_names.add(characteristicMapping
								.getTargetInfoObject());
					}

					MIRConnectionPackage cp1 = loadStitching(
							parent,
							model,
							dst_content,
							false,
							getUpdateRuleDstConnectionName(parent.getNativeId(),
									dst_content, src_content, keyFigureMapping),
							dst_classifier_technical_names,
							"Mapping_" + keyFigureMapping.getRuleNo());

					// Field mapping that have to be created in the bridge :
					String src_classifier_technical_name = keyFigureMapping.getSourceInfoObject();
					String src_uom_technical_name = keyFigureMapping.getSourceUnitInfoObject();

					MIRQueryColumn src_classifier = getMappingDataAttribute(cp2,
							src_classifier_technical_name, "Mapping_" + keyFigureMapping.getRuleNo(), true);

					MIRQueryColumn dst_classifier = getMappingDataAttribute(cp1,
							dstFeatureTechnicalName, "Mapping_" + keyFigureMapping.getRuleNo(), false);

					MIRQueryColumn src_uom_classifier = getMappingDataAttribute(cp2,
							src_uom_technical_name, "Mapping_" + keyFigureMapping.getRuleNo(), true);

					MIRFeatureMap feature_map = getFeatureMap(dst_classifier);
					MIRSummaryMap summary_map = new MIRSummaryMap();
					summary_map.addDestinationFeature(dst_classifier);
					if (feature_map != null) {
						this.addSourceFeature(feature_map, src_classifier);
						// The unit-of-measure info object is added as a second source of the key
						// figure.
						this.addSourceFeature(feature_map, src_uom_classifier);
						if (src_classifier != null)
							addSourceFeature(summary_map, cp2.getStoreConnection()
									.getStoreType(), src_classifier);
						if (src_uom_classifier != null)
							addSourceFeature(summary_map, cp2.getStoreConnection()
									.getStoreType(), src_uom_classifier);

						String calculationType = keyFigureMapping
								.getCalculationType();

						if (calculationType
								.equals(BWUpdateRuleKeyFigureMapping.CALCULATION_TYPE_INFO_OBJECT)) {
							feature_map.setOperation(src_classifier_technical_name);
						} else if (calculationType
								.equals(BWUpdateRuleKeyFigureMapping.CALCULATION_TYPE_FORMULA)) {
							// The source features in the argument list are
							// enough
						} else if (calculationType
								.equals(BWUpdateRuleKeyFigureMapping.CALCULATION_TYPE_ROUTINE)) {
							BWUpdateRule.BWUpdateRuleRoutine routine = nativeUpdateRule
									.getRuleRoutineByNumber(keyFigureMapping
											.getRoutine());
							if (routine != null) {
								// The routine code is the global routine followed by the rule
								// routine.
								StringBuilder buffer = new StringBuilder();
								if (globalRoutine != null)
									buffer.append(globalRoutine.getRoutineCodeT());
								buffer.append(routine.getRoutineCodeT());
								feature_map.setOperation(buffer.toString());

							}
						}
					}

					// B. Characteristic mappings that apply to this mapping
					for (BWUpdateRuleCharacteristicMapping characteristicMapping : characteristicMappings) {
						if (!characteristicMapping.getRuleNo().equals(
								mappingRuleNumber))
							continue;

						String srcTechnicalName = characteristicMapping
								.getSourceInfoObject();
						String dstTechnicalName = characteristicMapping
								.getTargetInfoObject();

						// The rule's mapping name keeps lookups within this rule's columns. The
						// same technical name may appear under several rules.
						src_classifier = getMappingDataAttribute(cp2,
								srcTechnicalName, "Mapping_" + keyFigureMapping.getRuleNo(), true);
						dst_classifier = getMappingDataAttribute(cp1,
								dstTechnicalName, "Mapping_" + keyFigureMapping.getRuleNo(), false);

						MIRFeatureMap featMap = this.getFeatureMap(dst_classifier);
						addSourceFeature(featMap, src_classifier);

						MIRSummaryMap summaryMap = new MIRSummaryMap();
						summaryMap.addDestinationFeature(dst_classifier);
						if (src_classifier != null)
							addSourceFeature(summaryMap, cp2.getStoreConnection()
									.getStoreType(), src_classifier);
					}

				}
			}
		}

		// Runs last because the column lookups and summary-map sources above navigate through the
		// store-type-0 connection packages that this call deletes.
		cleanupModelConnection(model);
		return model;
	}

	/**
	 * For store type 0 the column is replaced by the source features of the feature map it is the
	 * destination of. Other store types add the column itself.
	 */
	public void addSourceFeature(MIRSummaryMap map, byte storeType,
			MIRQueryColumn column) {
		if (storeType == 0) {
			MIRFeatureMap featureMap = column.getDestinationOfFeatureMap();
			SortedSet<MIRFeature> sourceFeatures = (SortedSet<MIRFeature>) (SortedSet) featureMap
					.getSourceFeatures();
			for (MIRFeature feature : sourceFeatures) {
				map.addSourceFeature(feature);
			}
		} else {
			map.addSourceFeature(column);
		}
	}

	/**
	 * Deletes every connection package of store-type-0 connections. Those of other store types are
	 * kept.
	 */
	public void cleanupModelConnection(MIRModel model) {
		for (MIRStoreConnection storeConnection : (SortedSet<MIRStoreConnection>) (SortedSet) model
				.getStoreConnections()) {
			if (storeConnection.getStoreType() == 0) {
				for (MIRConnectionPackage connectionPackage : (SortedSet<MIRConnectionPackage>) (SortedSet) storeConnection
						.getConnectionPackages()) {
					connectionPackage.delete();
					connectionPackage = null;
				}
			}
		}
	}

	/**
	 * Returns the first query column matching the technical name and mapping name, or null if none
	 * matches.
	 */
	private MIRQueryColumn getMappingDataAttribute(
			MIRConnectionPackage connectionPackage, String aTechnicalName, String mappingName,
			boolean isSource) {

		MIRStoreConnection storeConnection = connectionPackage
				.getStoreConnection();
		if (storeConnection.getStoreType() == 0) {

			for (MIRClassifier storeConnectionClassifier : (SortedSet<MIRClassifier>) (SortedSet) storeConnection
					.getConnectionClassifiers()) {

				// For a source, the search follows classifier maps that start at the connection
				// classifier and checks their destination. For a target, it follows maps that end
				// at it and checks their sources.
				SortedSet classifierMaps = isSource == true ? storeConnectionClassifier
						.getSourceOfClassifierMaps()
						: storeConnectionClassifier
								.getDestinationOfClassifierMaps();
				for (MIRClassifierMap classifierMap : (SortedSet<MIRClassifierMap>) classifierMaps) {
					SortedSet classifiers = new TreeSet<MIRClassifier>();
					if (isSource == true) {
						classifiers.add(classifierMap
								.getDestinationClassifier());
					} else {
						classifiers = classifierMap.getSourceClassifiers();
					}
					for (MIRClassifier mirClassifier : (SortedSet<MIRClassifier>) classifiers) {
						MIRQueryColumn queryColumn = this.getQueryColumn(
								aTechnicalName, mappingName, mirClassifier);
						if (queryColumn != null)
							return queryColumn;
					}
				}

			}

		} else {
			// Other store types: browse the package classifiers directly
			for (MIRClassifier classifier : (SortedSet<MIRClassifier>) (SortedSet) connectionPackage
					.getClassifiers()) {
				MIRQueryColumn queryColumn = this.getQueryColumn(aTechnicalName,
						mappingName, classifier);
				if (queryColumn != null)
					return queryColumn;
			}
		}

		return null;
	}

}
