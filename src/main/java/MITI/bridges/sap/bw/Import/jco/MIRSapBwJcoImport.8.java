package MITI.bridges.sap.bw.Import.jco;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.cache.MIMBCacheResourceFile;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.datatypelib.MIRDataTypeLib;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.javabridge.MultiModelImport;
import MITI.bridges.profiles.ProfileIds;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWDataSourceApplications;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWDataSources;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWDataSources3x;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWHybridProviders;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWInfoObjects;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWOpenODSs;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWSourceSystems;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWDataSource;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWDataSource3x;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWDataSourceApplication;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWHybridProvider;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWInfoCube;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWInfoObject;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWObject;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWObjectId;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWOpenODS;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWSourceSystem;
import MITI.bridges.sap.bw.Import.jco.BWObjects.IDBCaller;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRSapBw.MBI_SAPBW;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRDimension;
import MITI.sdk.MIRDimensionAttribute;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.MIRMeasure;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIROlapSchema;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMIXExport;
import MITI.sdk.mix.MIRMixManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;

public class MIRSapBwJcoImport extends JavaBridge implements MultiModelImport, ModelTest, IDBCaller {
	
	private MIRMixManager xmiManager = null;

	private final BWInfoObjects infoObjects = new BWInfoObjects(this);
	private final BWDataSources dataSources = new BWDataSources(this, sourceSystems);

	

	private final IndexManager indexes = new IndexManager();

	private MIRDataTypeConverter dataTypeConverter;

	
	/**
	 * Import Hybrid Providers
	 */
	private void importHybridProviders(BWHybridProviders bwHybridProviders) throws MIRException {
		IBWImport hybridProvidersImport = new IBWImport() {
			@Override
			public MIRStoreModel importIntoMir(BWObject bwContainer, MIRFolderContent rootFolder) throws MIRException {
				return importHybridProviderDetails((BWHybridProvider) bwContainer, (MIRStoreContent) rootFolder);
			}
		};
		importBWObjectsWithCache(hybridProvidersImport, bwHybridProviders);
	}
	
	protected MIRStoreModel importHybridProviderDetails(BWHybridProvider hybridProvider, MIRStoreContent rootFolder) throws MIRException {
		MIRStoreModel model = initModel(new MIRStoreModel());
		model.getMetadataOrigin().setProfileId(ProfileIds.SAP_BUSINESS_WAREHOUSE__HYBRID_PROVIDER);
		setCommon(model, hybridProvider);
		model.setStoreType((byte) 1);
		MIRDataTypeLib.setDataStore(model, dataTypeConverter.getTargetDataStore());
		setInfoCubeUDPs(hybridProvider, model);

		MIROlapSchema schema = getOlapSchema(model);
		schema.setNativeType(getNativeType(hybridProvider));
		
		MIRDimension hybridProviderCube = new MIRDimension();
		setCommon(hybridProviderCube, hybridProvider);
		hybridProviderCube.setNativeId(hybridProvider.getNativeId());
		hybridProviderCube.setType((byte) 0);
		schema.addNamespaceElement(hybridProviderCube);

		
		// Holds the technical names that loadStitching may pull from the senders. It must be
		// complete before the stitching loop, because the measure and dimension mapping below only
		// finds source features that stitching brought in.
		Collection<String> hybridProviderSourceCubes = new HashSet<String>();

		// Among the provider's own InfoObjects, only key figures are added when resolved by name.
		// An alias is added whatever the InfoObject type.
		for (BWObjectDependencyWithPosition ioDep : hybridProvider.getInfoObjects()) {
			BWInfoObject io = (BWInfoObject) getBWObject(new BWObjectId(ioDep.getName(), BWObjectType2.INFOOBJECT));
			if (io != null) {
				if (io.getInfoObjectType().equals(BWInfoObject.InfoObjectType.KeyFigure.getId())) {
					hybridProviderSourceCubes.add(io.getName());
				}
			} else {
				String ioAlias = getInfoObjAlias(hybridProvider, ioDep.getName());
				if (!ioAlias.isEmpty()) {
					hybridProviderSourceCubes.add(ioAlias);
				}
			}
		}
		for (BWInfoCube.Dimension dimension : hybridProvider.getDetails().getDimensions().values()) {
			for (BWObjectDependencyWithPosition ioDep : dimension.getInfoObjects()) {
				BWInfoObject io = (BWInfoObject) getBWObject(new BWObjectId(ioDep.getName(), BWObjectType2.INFOOBJECT));
				if (io != null) {
					hybridProviderSourceCubes.add(io.getName());
				} else {
					String ioAlias = getInfoObjAlias(hybridProvider, ioDep.getName());
					if (!ioAlias.isEmpty()) {
						hybridProviderSourceCubes.add(ioAlias);
					} else {
						// For dimension members, the raw dependency name is the last fallback, so
						// an unresolvable member can still match a source feature by name.
						hybridProviderSourceCubes.add(ioDep.getName());
					}
				}
			}
		}
		
		for (BWObjectDependency dep : hybridProvider.getReceiveDataFrom()) {
			MIRStoreContent sourceModelContent = (MIRStoreContent) getMIRFolderContent(dep);
			if (sourceModelContent == null) {
				continue;
			}
			loadStitching(rootFolder, model, sourceModelContent, true, hybridProviderSourceCubes, null);
		}		
		
		for (BWObjectDependencyWithPosition ioDep : hybridProvider.getInfoObjects()) {
			BWInfoObject io = (BWInfoObject) getBWObject(new BWObjectId(ioDep.getName(), BWObjectType2.INFOOBJECT));
			if (io == null) {
				io = getInfoObjUsingAlias(hybridProvider, ioDep.getName());
			}
			if (io != null) {
				if (io.getInfoObjectType().equals(BWInfoObject.InfoObjectType.KeyFigure.getId())) {
					MIRMeasure measure = (MIRMeasure) importInfoObjectInClassifier(io, ioDep.getPosition(), model, hybridProviderCube, ioDep.getName());
					
					// Runs after stitching, because the source features only exist in the model
					// once loadStitching has added them.
					List<MIRFeature> srcMeasures = getAllSourceFeaturesByTechnicalName(model, ioDep.getName());
					for (MIRFeature srcMeasure : srcMeasures) {						
						MIRFeatureMap featureMap = getFeatureMap(measure);
						addSourceFeature(featureMap, srcMeasure);
					}
				}
			}
		}
		
		for (BWInfoCube.Dimension d : hybridProvider.getDetails().getDimensions().values()) {
			MIRDimension dimension = fetchDimension(d.getName(), d.getDescription(), hybridProviderCube.getNamespace());
			dimension.setType(convertDimensionType(d.getType()));
			for (BWObjectDependencyWithPosition ioDep : d.getInfoObjects()) {
				BWInfoObject io = (BWInfoObject) getBWObject(new BWObjectId(ioDep.getName(), BWObjectType2.INFOOBJECT));
				boolean isNavAttribute = false;
				if (io == null) {
					io = infoObjects.getInfoObjectByNavigationAttributeName(ioDep.getName());
					if (io == null) {
						io = getInfoObjUsingAlias(hybridProvider, ioDep.getName());
					}
					if (io == null) {
						continue;
					}
					// Any InfoObject not found under its own name is flagged as a navigation
					// attribute, even when it was resolved only through the provider alias.
					isNavAttribute = true;
				}
				MIRFeature feature = importInfoObjectInClassifier(io, ioDep.getPosition(), model, dimension, ioDep.getName());
				
				if (isNavAttribute) {
					BWInfoObject.NavigationAttribute navigationAttribute = null;
					for (BWInfoObject.NavigationAttribute x : io.getNavAttributes().values()) {
						if (x.getTechName().equals(ioDep.getName())) {
							navigationAttribute = x;
							break;
						}
					}
					// The stitched name and description replace the InfoObject's own only when the
					// navigation attribute has a non-empty description.
					if (navigationAttribute != null && !navigationAttribute.getDescription().isEmpty()) {
						String name = getName(navigationAttribute.getTechName(), navigationAttribute.getDescription());
						feature.setName(name);
						feature.setDescription(navigationAttribute.getDescription());
					}
					feature.setNativeType(BWInfoObject.InfoObjectType.NavigationAttribute.getDescription());
				}
				
				List<MIRFeature> srcAttributes = getAllSourceFeaturesByTechnicalName(model, ioDep.getName());
				for (MIRFeature srcAttribute : srcAttributes) {						
					MIRFeatureMap featureMap = getFeatureMap(feature);
					addSourceFeature(featureMap, srcAttribute);
				}
			}
		}
		
		//add factsKeyFigureId
		MIRDimensionAttribute factsKeyFigureId = new MIRDimensionAttribute();
		factsKeyFigureId.setPhysicalName("0INFOPROV");
		factsKeyFigureId.setName(getName("0INFOPROV", "InfoProvider"));
		factsKeyFigureId.setDescription("InfoProvider");
		factsKeyFigureId.setNativeType(BWInfoObject.InfoObjectType.Characteristic.getDescription());
		factsKeyFigureId.addType(importDatatype(model, "CHAR", 30, 0));
		hybridProviderCube.addFeatureUniqueName(factsKeyFigureId);
		
		return model;
	}
	
	/**
	 * Import Open ODSs Open Operational Data Stores
	 */
	private void importOODSs(BWOpenODSs bwOpenODSs) throws MIRException {
		IBWImport op = new IBWImport() {
			@Override
			public MIRStoreModel importIntoMir(BWObject bwContainer, MIRFolderContent rootFolder) throws MIRException {
				return importOODS((BWOpenODS) bwContainer, (MIRStoreContent) rootFolder);
			}		
		};
		importBWObjectsWithCache(op, bwOpenODSs);
	}
	
	private MIRStoreModel importOODS(BWOpenODS openODS, MIRStoreContent rootFolder) throws MIRException {
		MIRStoreModel model = initModel(new MIRStoreModel());
		setCommon(model, openODS);
		model.getMetadataOrigin().setProfileId(ProfileIds.SAP_BUSINESS_WAREHOUSE__OPEN_ODS);
		model.setStoreType((byte) 1);
		MIRDataTypeLib.setDataStore(model, dataTypeConverter.getTargetDataStore());
		model.addContent(rootFolder);
		
		MIROlapSchema schema = getOlapSchema(model);
		schema.setNativeType(getNativeType(openODS));

		MIRDimension openODSCube = new MIRDimension();
		setCommon(openODSCube, openODS);
		openODSCube.setNativeId(openODS.getNativeId());
		schema.addNamespaceElement(openODSCube);

		MIRStoreContent sourceContent = null;
		BWObject originSystem = null;
		
		List<BWObjectDependency> senders = openODS.getReceiveDataFrom();
		if (senders != null) {
			// Only DataSource senders are used. If several qualify, the last one found wins, and a
			// sender with no imported content is logged and skipped.
			for (BWObjectDependency sender : senders) {
				if (sender.getType().equals(BWObjectType2.DATASOURCE.getStrValue())) {
					sourceContent = (MIRStoreContent) getMIRFolderContent(sender);
					if (sourceContent == null) {
						MBI_SAPBW.WRN_CONNECTION_NO_SOURCE.log(sender.getName(), sender.getType(), openODS.getName(), openODS.getSourceType());
						continue;
					}
					if (!sourceContent.getNativeType().equals(getNativeType(sender))) {
						originSystem = getBWObject(sender);
					}

				}
			}
		}

		Map<String, MIRFeature> allfeatures = new HashMap<String, MIRFeature>();
		for (BWOpenODS.Field field : openODS.getOodsFields()) {

			MIRFeature feature = null;

			// Key fields and sum/min/max key figures become measures, and every other field type
			// becomes a dimension attribute. All fields are optional.
			if (field.getFieldType().equals(BWOpenODS.Field.OODSFieldType.KeyField.getId()) || field.getFieldType().equals(BWOpenODS.Field.OODSFieldType.SumKeyFigure.getId()) || field.getFieldType().equals(BWOpenODS.Field.OODSFieldType.MinKeyFigure.getId()) || field.getFieldType().equals(BWOpenODS.Field.OODSFieldType.MaxKeyFigure.getId())) {
				MIRMeasure measure = new MIRMeasure();
                measure.setOptional(true);
				feature = measure;
			} else {
				MIRDimensionAttribute da = new MIRDimensionAttribute();
                da.setOptional(true);
                feature = da;
			}

			setCommon(feature, openODS);
			feature.setPhysicalName(field.getName());
			feature.setName(getName(field.getName(), field.getDescription()));
			feature.setPosition(field.getPosition());
			feature.setDescription(field.getDescription());
			feature.setNativeType(BWOpenODS.Field.OODSFieldType.getById(field.getFieldType()).getDescription());

			openODSCube.addFeature(feature);
			feature.addType(getBaseType(model, "undefined"));
			// Keyed by source field, so two fields with the same source field leave only the later
			// one. The key set is also the filter passed to stitching.
			allfeatures.put(field.getSourceField(), feature);
		}

		MIRConnectionPackage connectionPackage = null;
		
		// A sender whose native type differs from its folder content goes through the master
		// source model, with that sender's BW object as the origin system.
		if (originSystem == null) {
			connectionPackage = loadStitching(rootFolder, model, sourceContent, true, allfeatures.keySet(), null);
		} else {
			connectionPackage = loadStitchingFromMasterSourceModel(rootFolder, model, sourceContent, true, null, allfeatures.keySet(), originSystem, null);
		}

		if (connectionPackage != null) {
			MIRClassifier connectionClassifier = connectionPackage.getStoreConnection().getConnectionClassifier(openODS.getSourceObject());
			// A connection classifier whose physical name equals the source object overrides the
			// one returned by getConnectionClassifier.
			for (MIRClassifier classifier : (SortedSet<MIRClassifier>) (SortedSet) connectionPackage.getStoreConnection().getConnectionClassifiers()) {
				if (classifier.getPhysicalName().equals(openODS.getSourceObject())) {
					connectionClassifier = classifier;
					break;
				}
			}
			if (connectionClassifier != null) {
				MIRClassifierMap classifierMap = new MIRClassifierMap();
				addSourceClassifier(classifierMap, connectionClassifier);
				classifierMap.addDestinationClassifier(openODSCube);
				openODSCube.addClassifierMap(classifierMap);

				for (MIRFeature srcFeature : (SortedSet<MIRFeature>) (SortedSet) connectionClassifier.getFeatures()) {
					// Source features are matched to OODS fields by name first, then by physical
					// name.
					MIRFeature feature = allfeatures.get(srcFeature.getName());
					if (feature == null) {
						feature = allfeatures.get(srcFeature.getPhysicalName());
					}

					MIRFeatureMap featureMap = new MIRFeatureMap();
					featureMap.addSourceFeature(srcFeature);
					featureMap.addDestinationFeature(feature);
					classifierMap.addFeatureMap(featureMap);
				}
			}
		}
		cleanupModelConnection(model);

		return model;
	}	

	/**
	 *  Source Systems
	 */
	private void importSourceSystemDetails(BWSourceSystems bwSourceSystems, BWDataSources bwDataSources, BWDataSources3x bwDataSources3x, BWDataSourceApplications bwDataSourceApplications) throws MIRException {
		// Details of all four containers are loaded before the per-system loop, because the
		// lookups by source system name below read them.
		bwDataSourceApplications.setDetails(bwDataSourceApplications.getItems());
		bwDataSources.setDetails(bwDataSources.getItems());
		bwDataSources3x.setDetails(bwDataSources3x.getItems());
		bwSourceSystems.setDetails(bwSourceSystems.getItems());
		
		for (BWSourceSystem bwSourceSystem : bwSourceSystems.getItems()) {
			// Null entries in the source system list are skipped.
			if (bwSourceSystem == null) {
				continue;
			}

			final Collection<BWDataSourceApplication> dsApplications = bwDataSourceApplications.getItemsBySourceSystem(bwSourceSystem.getName());
			final Collection<BWDataSource> dataSources = bwDataSources.getDataSources(bwSourceSystem.getName());
			final Collection<BWDataSource3x> dataSource3xs = bwDataSources3x.getDataSources(bwSourceSystem.getName());

			MIRStoreContent rootContent = (MIRStoreContent) getMIRFolderContent(bwSourceSystem.getObjectId());
			MIMBCacheResourceFile cacheResource = null;
			File xmiFile = null;
			try {
				cacheResource = getCacheResource(rootContent);
				MIRModel model = importSourceSystem(bwSourceSystem, rootContent, dsApplications, dataSources, dataSource3xs);
				MIRTypeLib.factorizeTypes(model);
				validate(model);
				MIRMIXExport run = new MIRMIXExport();
				// Each source system is written to its own cache file. The in-memory model is
				// deleted before the next system, so only one is held at a time.
				run.run(cacheResource.getFile(), model);
				xmiFile = cacheResource.setWritten();
				model.delete();
				File file = xmiManager.getFile(rootContent);
				// A failed copy into the file managed by xmiManager ends the whole import as a
				// MIRException.
				if (!MIRBridgeLib.copyFile(xmiFile, file)) {
					throw new IOException(BLIB.DBG_ERROR_COPYING_FILE.getMessage(xmiFile.getAbsolutePath(), file.getAbsolutePath()));
				}
				// The model key is the modification time of the cached file, not of the copy.
				rootContent.setModelKey(MIRBridgeLib.getLastModificationTime(xmiFile));
			} catch (IOException ex) {
				throw new MIRException(ex);
			}
		}
		// Indexes are cleared only once, after every source system has been exported.
		indexes.clearIndexes();
	}

	protected MIRStoreModel importSourceSystem(BWSourceSystem bwSourceSystem, MIRStoreContent rootFolder, Collection<BWDataSourceApplication> applications, Collection<BWDataSource> dataSources, Collection<BWDataSource3x> dataSources3xs) throws MIRException {
		MIRStoreModel model = initModel(new MIRStoreModel());
		model.getMetadataOrigin().setProfileId(ProfileIds.SAP_BUSINESS_WAREHOUSE__SOURCE_SYSTEM);
		setCommon(model, bwSourceSystem);
		MIRDataTypeLib.setDataStore(model, dataTypeConverter.getTargetDataStore());
		setSourceSystemUDPs(model, bwSourceSystem, model);
		// Source systems use store type 0, while hybrid providers and Open ODSs use 1.
		model.setStoreType((byte) 0);
		
		// The system type is set only when the DBMS name is recognised; otherwise it is left
		// unset.
		BWSourceSystem.DatabaseSystem DBS = BWSourceSystem.DatabaseSystem.getFromSapName(bwSourceSystem.getDbms());
		if (DBS != BWSourceSystem.DatabaseSystem.Unknown) {
			model.setSystemType(DBS.getMirName());
		}		
		
		// Applications are imported first, because data sources are placed into the packages found
		// in appMap.
		Map<BWDataSourceApplication, MIRDesignPackage> appMap = importDataSourceApplications(bwSourceSystem, model, applications);
		importDataSources(dataSources, model, appMap);
		importDataSources3x(dataSources3xs, model, appMap);
		cleanupDataSourceApplications(model);
		return model;
	}
	
	private void importDataSources3x(Collection<BWDataSource3x> dataSources3xs, MIRStoreModel model, Map<BWDataSourceApplication, MIRDesignPackage> appMap) throws MIRException {
		if (dataSources3xs == null) {
			return;
		}
		for (BWDataSource3x dsObject3x : dataSources3xs) {
			importDataSource3x(dsObject3x, model, appMap);
		}
	}

	private void importDataSources(Collection<BWDataSource> dataSources, MIRStoreModel model, Map<BWDataSourceApplication, MIRDesignPackage> appMap) throws MIRException {
		if (dataSources == null) {
			return;
		}
		for (BWDataSource dsObject : dataSources) {
			importDataSource(dsObject, model, appMap);
		}
	}

	private Map<BWDataSourceApplication, MIRDesignPackage> importDataSourceApplications(BWSourceSystem bwSourceSystem, MIRStoreModel model, Collection<BWDataSourceApplication> applications) {
		Map<BWDataSourceApplication, MIRDesignPackage> appMap = new HashMap<BWDataSourceApplication, MIRDesignPackage>();
		// A null collection gives an empty map, so data sources are then imported without
		// packages.
		if (applications == null) {
			return appMap;
		}
		// All packages are created before any parent is linked, so a parent is found whatever
		// order the applications come in.
		for (BWDataSourceApplication application : applications) {
			MIRDesignPackage mirPackage = new MIRDesignPackage();
			setCommon(mirPackage, application);
			appMap.put(application, mirPackage);
		}
		for (BWDataSourceApplication application : applications) {
			MIRDesignPackage mirPackage = appMap.get(application);
			
			boolean hasParent = false;
			for (BWObjectDependency dependent : application.getDependents()) {
				if (dependent.getType().equals(BWObjectType2.DSAPPLICATION.getStrValue())) {
					BWDataSourceApplication parent = (BWDataSourceApplication) getBWObject(dependent);
					if (parent == null) {
						// A parent that cannot be found directly falls back to the
						// NODESNOTCONNECTED application of the same source system. If that is
						// missing too, the link is skipped.
						parent = (BWDataSourceApplication) getBWObject(new BWObjectId(BWDataSourceApplications.getApplicationId("NODESNOTCONNECTED", bwSourceSystem.getName()), dependent.getType()));
					}
					if (parent == null) {
						continue;
					}
					MIRDesignPackage mirParent = appMap.get(parent);
					if (mirParent == null) {
						continue;
					}
					mirParent.addNamespaceElementUniqueName(mirPackage);
					hasParent = true;
				}
			}
			// Applications with no resolved parent are attached at the model root.
			if (!hasParent) {
				model.addDesignPackageUniqueName(mirPackage);
			}
		}
		return appMap;
	}	

	/**
	 * Removes design packages left empty after data source import, nested ones included.
	 */
	private void cleanupDataSourceApplications(MIRStoreModel model) {
		Iterator<MIRDesignPackage> packages = model.getDesignPackageIterator();
		List<MIRNamespaceElement> masterEmptyPackage = new ArrayList<MIRNamespaceElement>();
		while (packages.hasNext()) {
			MIRDesignPackage parent = packages.next();
			boolean masterEmpty = cleanupDesignPackage(parent);
			if (masterEmpty) {
				masterEmptyPackage.add(parent);
			}
		}
		// Deletion waits until the iterator is exhausted, so the model's package list is not
		// changed while it is being walked.
		for (MIRNamespaceElement e : masterEmptyPackage) {
			e.delete();
		}
	}

	/**
	 * Returns true when the package ends up with no elements. Empty child packages are removed
	 * first, so a chain of packages holding only empty packages collapses from the bottom up. Any
	 * non-package element keeps its package.
	 */
	private boolean cleanupDesignPackage(MIRDesignPackage parent) {
		Iterator<MIRNamespaceElement> namespaceElements = parent.getNamespaceElementIterator();
		List<MIRNamespaceElement> child = new ArrayList<MIRNamespaceElement>();
		while (namespaceElements.hasNext()) {
			MIRNamespaceElement e = namespaceElements.next();
			if (e instanceof MIRDesignPackage) {
				boolean childEmpty = cleanupDesignPackage((MIRDesignPackage) e);
				if (childEmpty) {
					child.add(e);
				}
			} 
		}
		for (MIRNamespaceElement e : child) {
			e.delete();
		}
		if (parent.getNamespaceElementCount() == 0) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Entity type, then entity name, then mapping items read from the manual feature mapping file.
	 */
	private Map<BWObjectType2, Map<String, Collection<FeatureMappingItem>>> featureMappingRules = new HashMap<BWObjectType2, Map<String, Collection<FeatureMappingItem>>>();
	private long lastModifiedMapping = 0;

	/**
	 * A null or empty file name is a no-op. Items are appended to featureMappingRules, which is
	 * never cleared here, so repeated calls accumulate rules.
	 */
	private void processManualFeatureMapping(String filename) throws MIRException {
		if (filename == null || filename.length() == 0) {
			return;
		}
	
		ConfigurationReader_XML config = new ConfigurationReader_XML(filename);
	
		for (FeatureMappingItem item: config.getFeatureMappingItems()) {
			BWObjectType2 entityType = BWObjectType2.getValue(item.getEntityId().getType());
	
			// Entries with an unrecognised entity type are logged at debug level and ignored.
			if (entityType == BWObjectType2.UNDEFINED) {
				BLIB.DBG_DEBUG.log(String.format("cannot read entity type \"%s\" from the configuration file with the custom mapping rule", item.getEntityId().getType()));
				continue;
			}
	
			Map<String, Collection<FeatureMappingItem>> mapping = this.featureMappingRules.get(entityType);
	
			if (mapping == null) {
				mapping = new HashMap<String, Collection<FeatureMappingItem>>();
				this.featureMappingRules.put(entityType, mapping);
			}
	
			Collection<FeatureMappingItem> list = mapping.get(item.getEntityId().getName());
			if (list == null) {
				list = new ArrayList<FeatureMappingItem>();
				mapping.put(item.getEntityId().getName(), list);
			}
			list.add(item);
		}
	}
}
