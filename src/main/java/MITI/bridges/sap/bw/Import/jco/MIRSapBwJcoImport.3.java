package MITI.bridges.sap.bw.Import.jco;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.javabridge.MultiModelImport;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWAggregationLevels;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWAggregationLevel;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWInfoObject;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWObject;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWObjectId;
import MITI.bridges.sap.bw.Import.jco.BWObjects.IDBCaller;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRCondition;
import MITI.sdk.MIRConnectionClassifier;
import MITI.sdk.MIRConnectionFeature;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRDatabaseSchema;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRDimensionAttribute;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.MIRMeasure;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRModelObject;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIROlapSchema;
import MITI.sdk.MIRQueryColumn;
import MITI.sdk.MIRQueryTable;
import MITI.sdk.MIRSqlQuery;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRSummaryMap;
import MITI.sdk.MIRTransformation;
import com.sap.conn.jco.JCoTable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

public class MIRSapBwJcoImport extends JavaBridge implements MultiModelImport, ModelTest, IDBCaller {

	//
	// Fields
	//
	private BWInfoObject oneRowCount = null;
	private BWInfoObject oneCuDim = null;
	private BWInfoObject date = null;

	private BWObjectId oneRowCountId = new BWObjectId("1ROWCOUNT",BWObjectType2.INFOOBJECT);
	private BWObjectId oneCuDimId = new BWObjectId("1CUDIM",BWObjectType2.INFOOBJECT);

	/**
	 * This interface is used to check whether a feature should be copied.
	 */
	private interface IFeaturePredicate {
		boolean checkCondition(MIRFeature feature);
	}

	/**
	 * Returns the named connection package, creating the store connection and the package when
	 * they are missing.
	 */
	private MIRConnectionPackage getConnectionPackage(MIRModel diModel,String storeConnectionName,String packageName,boolean source) {
		MIRStoreConnection mirStoreConnection = diModel.getStoreConnection(storeConnectionName);
		boolean isSource=true;
		if (mirStoreConnection!=null) {
			if (diModel instanceof MIRDiModel) {
				MIRDiModel dimodel = (MIRDiModel)diModel;
				if (source) {
					isSource = dimodel.containsSourceStoreConnection(mirStoreConnection);
				}
				else {
					isSource = dimodel.containsDestinationStoreConnection(mirStoreConnection);		
				}
			}
		}
		// An existing connection is reused only if a DI model already lists it in the requested
		// role (source or destination). Otherwise a new one is added, with '_' making its name
		// unique. In other models an existing connection is always reused.
		if (mirStoreConnection==null || isSource==false) {
			mirStoreConnection = new MIRStoreConnection();
			mirStoreConnection.setName(storeConnectionName);
			diModel.addStoreConnectionUniqueName(mirStoreConnection,'_');
			if (diModel instanceof MIRDiModel) {
				MIRDiModel dimodel = (MIRDiModel)diModel;
				if (source) {
					dimodel.addSourceStoreConnection(mirStoreConnection);
				}
				else {
					dimodel.addDestinationStoreConnection(mirStoreConnection);
				}
			}
		}
		MIRConnectionPackage mirConnectionPackage = mirStoreConnection.getConnectionPackage(packageName);
		if (mirConnectionPackage==null) {
			mirConnectionPackage = new MIRConnectionPackage();
			mirConnectionPackage.setName(packageName);
			mirStoreConnection.addConnectionPackage(mirConnectionPackage);
		}
		return mirConnectionPackage;
	}
	
	/**
	 * Returns null for a null classifier, otherwise its destination classifier map, creating it if
	 * needed.
	 */
	private MIRClassifierMap getClassifierMap(MIRClassifier classifier) {
		
		MIRClassifierMap classifierMap = null;
		if (classifier!=null) {
			classifierMap = MIRBridgeLib.getDestinationOfClassifierMap(classifier,true);
		}
		return classifierMap;
	}

	/**
	 * Returns null for a null feature, otherwise its destination feature map, creating it if
	 * needed.
	 */
	private MIRFeatureMap getFeatureMap(MIRFeature feature) {
		MIRFeatureMap featureMap = null;
		if (feature!=null) {
			featureMap = MIRBridgeLib.getDestinationOfFeatureMap(feature,true);
		}
		return featureMap;
	}
	
	
	
	private void copyDataPackageInModel(MIRConnectionPackage conPack,MIRDataPackage dataPackage,IFeaturePredicate predicate,boolean source,String transName) throws MIRException {		
		copyDataPackageInModel(conPack,dataPackage,null,predicate,source,transName);
	}	
	
	private void copyDataPackageInModel(MIRConnectionPackage conPack,MIRDataPackage dataPackage,String rename,IFeaturePredicate predicate,boolean source,String transName) throws MIRException {
		if (dataPackage==null) {
			return;
		}
		MIRStoreConnection storeConnection = conPack.getStoreConnection();
		// OLAP schemas set store type 1 and database schemas set 0. Any other package leaves the
		// connection's store type unchanged.
		if (dataPackage instanceof MIROlapSchema) {
			storeConnection.setStoreType((byte) 1);
		}
		else if (dataPackage instanceof MIRDatabaseSchema) {
			storeConnection.setStoreType((byte) 0);
		}
		
		for (Iterator nsIter2 = dataPackage.getNamespaceElementIterator();nsIter2.hasNext();) {
			// Every namespace element of the package is cast to a classifier, so any other kind of
			// element stops the copy with a ClassCastException.
			MIRClassifier classifier = (MIRClassifier)(MIRNamespaceElement)nsIter2.next();
			copyClassifierInModel(conPack,classifier,rename,predicate,source,transName);
		}
		
	}

	/**
	 * Copies the classifier and its features into the model of the given connection package.
	 */	
	private MIRClassifier copyClassifierInModel(MIRConnectionPackage conPack,MIRClassifier classifier,String rename,IFeaturePredicate predicate,boolean source,String transName) throws MIRException {
		if (classifier==null) {
			return null;
		}
		// A null or empty rename keeps the source classifier's physical name.
		String uniqueName = ((rename==null||rename.length()<=0)) ? classifier.getPhysicalName() : rename; 
		MIRStoreConnection storeConnection = conPack.getStoreConnection();
		MIRModel model = storeConnection.getModel();
		MIRClassifier newClassifier = null;		
		MIRClassifier newConnectionClassifier = null;				
		MIRTransformation transformation = null;
		if (model instanceof MIRDiModel) {
			transformation = ((MIRDiModel)model).getTransformation(transName);
			if (transformation!=null) {
				if (source) {
					newClassifier = transformation.getInputTransformationDataSet(uniqueName);				
				}
				else {
					newClassifier = transformation.getOutputTransformationDataSet(uniqueName);				
				}	
			}
		}
		else {
			newClassifier = getClassifierByTechnicalName(conPack, uniqueName);
		}
		boolean newClassifierCreated=false;
		if (newClassifier==null) {
			if (model instanceof MIRDiModel) {
				newClassifier = (MIRQueryTable)new MIRQueryTable();
				MIRDiModel dimodel = (MIRDiModel)model;
				newClassifier.setFrom(classifier);	
				newClassifier.setName(newClassifier.getPhysicalName());
				// The SQL query is created only when no transformation of this name exists. Data
				// sets are attached only when the transformation is a SQL query.
				if (transformation==null) {
					transformation = new MIRSqlQuery();
					transformation.setName(transName);
					dimodel.addTransformation(transformation);
				}
				if (transformation instanceof MIRSqlQuery) {
					if (source) {
						((MIRSqlQuery)transformation).addInputTransformationDataSetUniqueName((MIRQueryTable)newClassifier);
					}
					else {
						((MIRSqlQuery)transformation).addOutputTransformationDataSetUniqueName((MIRQueryTable)newClassifier);						
					}
				}
				// Store type 0 (set for database schemas) also keeps a connection classifier,
				// keyed by the source classifier's name and reused if present. Other store types
				// add the query table to the package itself.
				if (storeConnection.getStoreType()==0) {
					newConnectionClassifier = storeConnection.getConnectionClassifier(classifier.getName());
					if (newConnectionClassifier==null) {
						newConnectionClassifier = (MIRConnectionClassifier)new MIRConnectionClassifier();
						newConnectionClassifier.setFrom(classifier);
						storeConnection.addConnectionClassifier((MIRConnectionClassifier)newConnectionClassifier);	
					}
				}
				else {
					conPack.addClassifier((MIRClassifier)newClassifier);
				}				
				newClassifierCreated=true;
			}
			else if (model instanceof MIRStoreModel) {
				if (storeConnection.getStoreType()==0) {
					newConnectionClassifier = storeConnection.getConnectionClassifier(classifier.getName());
					if (newConnectionClassifier==null) {
						newConnectionClassifier = (MIRConnectionClassifier)new MIRConnectionClassifier();
						newConnectionClassifier.setFrom(classifier);
						storeConnection.addConnectionClassifier((MIRConnectionClassifier)newConnectionClassifier);
						newClassifier = newConnectionClassifier;
					}
				}	
				else {
					newClassifier = (MIRClassifier)classifier.clone();
					newClassifier.setPhysicalName(uniqueName);
					newClassifier.setFrom(classifier);
					newClassifier.setNativeId("");
					conPack.addNamespaceElement(newClassifier);
				}
			}
			else {
				// Models that are neither DI nor store models get nothing created, and this
				// returns null because nothing was found.
				return newClassifier;
			}
			if (model instanceof MIRDiModel) {
				newClassifier.setNativeId("");
			}
		}
		
			
		String transferRoutine="";
		boolean transferRoutineFound=false;
		String TRANSFERROUTINE="TransferRoutine";
		for (Iterator feIt = classifier.getFeatureIterator();feIt.hasNext();) {
			MIRFeature feature = (MIRFeature)feIt.next();
			if (newClassifierCreated) {
				// The routine is read from each source feature before conditions are skipped, so a
				// condition's routine can still set the flag. When the target classifier already
				// existed, the routine stays empty and no user-defined property or summary map is
				// added.
				transferRoutine = getStrUdp(classifier.getRootModel(), feature, TRANSFERROUTINE);		
				if (transferRoutine.length()>0) {
					transferRoutineFound=true;
				}				
			}
			if (feature instanceof MIRCondition) {
				continue;
			}
			if (predicate==null) {
				MIRFeature newFeature = copyFeature(newClassifier, feature, model);
				if (newFeature==null) {
					continue;
				}
				if (newClassifierCreated) {
					newFeature.setName(newFeature.getPhysicalName());
					if (transferRoutine.length()>0) {
						setUdp(model, newFeature,TRANSFERROUTINE, transferRoutine);
						// The summary map records the transfer routine code as the operation that
						// produces the new feature.
						MIRSummaryMap summaryMap = new MIRSummaryMap();
						summaryMap.addDestinationFeature(newFeature);
						summaryMap.setOperation(transferRoutine);
					}
				}
				newClassifier.addFeatureUniqueName(newFeature);
				if (model instanceof MIRDiModel && storeConnection.getStoreType()==0 && newConnectionClassifier !=null) {
					createConnectionFeature(source, model, newConnectionClassifier,feature, newFeature);
				}
			}
			else if (predicate.checkCondition(feature)||transferRoutineFound) {	
				MIRFeature newFeature = copyFeature(newClassifier, feature, model);
				if (newFeature==null) {
					continue;
				}
				if (newClassifierCreated) {
					newFeature.setName(newFeature.getPhysicalName());
					if (transferRoutine.length()>0) {
						setUdp(model, newFeature,TRANSFERROUTINE, transferRoutine);
						MIRSummaryMap summaryMap = new MIRSummaryMap();
						summaryMap.addDestinationFeature(newFeature);
						summaryMap.setOperation(transferRoutine);
					}
				}
				newClassifier.addFeatureUniqueName(newFeature);
				if (model instanceof MIRDiModel && storeConnection.getStoreType()==0 && newConnectionClassifier !=null) {
					createConnectionFeature(source, model, newConnectionClassifier,feature, newFeature);
				}				
			}			
		}
		return newClassifier;
	
	}
	
	public void createConnectionFeature(boolean source,MIRModel model,MIRClassifier newConnectionClassifier,MIRFeature feature,MIRFeature newFeature) {
		MIRFeature newConnectionFeature = getFeatureByTechnicalName(newConnectionClassifier,MIRBridgeLib.getPhysicalName(feature));
		if (newConnectionFeature==null) { 
			newConnectionFeature = copyFeature(newConnectionClassifier, feature, model);
			((MIRConnectionFeature)newConnectionFeature).setExternalId(newConnectionClassifier.getNativeId()+"."+newConnectionFeature.getName());
			newConnectionClassifier.addFeatureUniqueName(newConnectionFeature);				
		}
		// For a source, the connection feature feeds the new feature's map; for a destination, the
		// direction is reversed and the new feature feeds the connection feature.
		if (source) {
			addSourceFeature(getFeatureMap(newFeature),newConnectionFeature);
		}
		else {
			addSourceFeature(getFeatureMap(newConnectionFeature),newFeature);
		}					
	}	
	
	private MIRFeature copyFeature(MIRClassifier newClassifier,MIRFeature feature, MIRModel model) {				
		MIRFeature newFeature = getFeatureByTechnicalName(newClassifier,MIRBridgeLib.getPhysicalName(feature));
		// Returns null when the target already holds a feature with the same physical name, and
		// callers skip it, so copying twice never duplicates features.
		if (newFeature==null) {
			if (newClassifier instanceof MIRQueryTable) {
				newFeature = new MIRQueryColumn();
			}
			else if (newClassifier instanceof MIRConnectionClassifier) {
				newFeature = new MIRConnectionFeature();
				((MIRConnectionFeature)newFeature).setExternalId(newClassifier.getNativeId()+"."+feature.getName());				
			}
			else {
				newFeature = (MIRFeature)feature.clone();
			}
			newFeature.setFrom(feature);
			newFeature.setNativeId("");
			// The datatype is copied into the target model instead of being shared with the source
			// feature.
			newFeature.addType(copyDatatypeInModel(feature.getType(),model));
			return newFeature;
		}
		return null;
	}

	private MIRFeature importInfoObjectInClassifier(BWInfoObject object,short position,MIRStoreModel model,MIRClassifier classifier,String unique) throws MIRException {
		if (object==null) {
			return null;
		}
		// Without an explicit unique name, the info object's own name is the lookup and physical
		// name.
		if (unique==null) {
			unique = object.getName();
		}
		//
		// Get the type of the info object
		//
		String infoObjectType = object.getInfoObjectType();
		//
		// Check whether we have this Info Object in the classifier
		//
		MIRFeature infoObjectFeature = getFeatureByTechnicalName(classifier,unique);
		//
		// If we don't have this Info Object then register new
		//
		if (infoObjectFeature==null) {
			//
			// If the Info Object is a measure
			//
			if (infoObjectType.equals(BWInfoObject.InfoObjectType.KeyFigure.getId())) {
				//
				// Create measure
				//
				MIRMeasure cdoMeasure = new MIRMeasure();
				cdoMeasure.setOptional(true);
				infoObjectFeature = cdoMeasure;
				//
				// Set the default for aggregation
				//
				byte sdoDefaultAggregation = importAggregation( object.genericAggregation );
				//
				// Set the aggregation for measure
				//
				cdoMeasure.setDefaultAggregation(sdoDefaultAggregation);
				
			} else {
			//
			// if the Info Object has any other type
			//
				//
				// Create MIRAttribute
				//
				MIRDimensionAttribute mirAttribute = new MIRDimensionAttribute();
				mirAttribute.setOptional(true);
				infoObjectFeature = mirAttribute;
			}
			//
			// Set the common attributes
			//
			setCommon(infoObjectFeature, object);
			//
			// Set attribute name
			//
			infoObjectFeature.setPhysicalName(unique);
			infoObjectFeature.setName(getName( unique, object.getDescription() ));
			infoObjectFeature.setPosition(position);
			infoObjectFeature.setNativeType( getInfoObjectType(object).getDescription() );
			//
			// Set transfer routine for attribute
			//
			if(object.getTransferRoutine()!=null){
				setUdp(model, infoObjectFeature, "TransferRoutine", object.getTransferRoutine().getCode());
			}
			//
			// Add the feature to the classifier
			//
			classifier.addFeature( infoObjectFeature );
			//
			// Add type of info object to the feature (attribute or measure)
			//
			infoObjectFeature.addType( importDatatype(model, object) );
		}
		return infoObjectFeature;
	}

	/**
	 * Builds the two info objects "1ROWCOUNT" and "1CUDIM" locally instead of reading them. Both
	 * share one creation timestamp in the format decodeDate parses by default.
	 */
	private void initFakeInfoObjects() {
		oneRowCount = new BWInfoObject(oneRowCountId.getName());
		Date date = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		oneRowCount.setCreationDate(format.format(date));
		oneRowCount.setShortDescription("Number of Records");
		oneRowCount.setInfoObjectType(BWInfoObject.InfoObjectType.KeyFigure.getId());
		oneRowCount.datatypeInDictionary = "INT2";
		
		oneCuDim = new BWInfoObject(oneCuDimId.getName());
		oneCuDim.setCreationDate(format.format(date));
		oneCuDim.setShortDescription("Currency/unit");
		oneCuDim.setInfoObjectType(BWInfoObject.InfoObjectType.UnitOfMeasurement.getId());
		oneCuDim.datatypeInDictionary = "UNIT";

	}

	private BWInfoObject.InfoObjectType getInfoObjectType(BWInfoObject infoObject) {
		BWInfoObject.InfoObjectType type = BWInfoObject.InfoObjectType.getById(infoObject.getInfoObjectType());
		// Unknown type ids fall back to Characteristic and are logged, so callers always get a
		// non-null type.
		if (type == null) {
			BLIB.DBG_DEBUG.log(String.format("Type '%s' of InfoObject '%s' is incorrect and will be replaced with regular Characteristic type!", infoObject.getInfoObjectType(), infoObject.getNativeId()));
			type = BWInfoObject.InfoObjectType.Characteristic;
		}
		return type;
	}

	protected static Calendar decodeDate(String date) {
		return decodeDate(date, "yyyyMMddHHmmss");
	}

	protected static Calendar decodeDate(String date, String format) {
		Calendar res_date = null;
		// Null, empty and "0" all mean "no date" and give null. Parsing uses UTC, so the same
		// string always maps to the same instant.
		if (date != null && date.length() != 0 && !date.equals("0")) {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
			simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
			Date res = null;
			try {
				res = simpleDateFormat.parse(date);
			} catch (ParseException e) { 
			
			}
			res_date = Calendar.getInstance();
			res_date.setTime(res);

		}
		return res_date;
	}

	// UTILITY-FUNCTIONS AND TOOL-FUNCTIONS
	// ****************************************************************
	/**
	 * This function extracts the relations to objects from the given input,
	 * fills the list and returns it.
	 *
	 * @return A list with BW object dependencies.
	 */
	protected List<BWObjectDependency> queryRelatedObjects(JCoTable connTab) {
		String objName = "";
		String objType = "";
		String assocType = "";
		String objSubtype = "";

		List<BWObjectDependency> result = new ArrayList<BWObjectDependency>();

		if (connTab != null) {
			for (int i = 0; i < connTab.getNumRows(); i++) {
				// setRow moves the table cursor, so the table is left positioned on its last row.
				// A null table gives an empty list.
				connTab.setRow(i);
				objName = connTab.getString("OBJNM");
				objType = connTab.getString("TLOGO");
				assocType = connTab.getString("ASC_TYPE");
				objSubtype = connTab.getString("SUBTYPE");
				// One dependency per row is built from the object name, object type, subtype and
				// association type columns.
				BWObjectDependency entry = new BWObjectDependency(objName, objType);
				entry.setSubType(objSubtype);
				entry.setAssocType(assocType);
				result.add(entry);
			}
		}
		return result;
	}

	private String formatTime(long millis) {
		// Example: 3723004 ms gives "1:2:3.4". Fields are not zero-padded and hours are not
		// wrapped at 24.
		int ms = (int) millis % 1000;
		int sec = (int) (millis / 1000) % 60;
		int min = (int) (millis / (1000 * 60)) % 60;
		int hour = (int) (millis / (1000 * 60 * 60));

		return hour + ":" + min + ":" + sec + "." + ms;
	}

	/**
	 * Returns the type of the BW object in native representation.
	 *
	 * @param object
	 *            A BW object.
	 * @return String, meaning the technical name of the BW object type.
	 */
	private String getNativeType(BWObject object) {
		return getNativeType(object.getObjectId());
	}

	/**
	 * Returns the type of the BW object in native representation.
	 *
	 * @param object
	 *            A BW object id.
	 * @return String, meaning the technical name of the BW object type.
	 */
	private String getNativeType(BWObjectId object) {
		return BWObjectType2.getValue( object.getType() ).getTechName();
	}

	private void setCommon(MIRModelObject mirObject, BWObject bwObject) {
		String modDate = "";
		// An empty last modification is replaced by the epoch, so a modification time is always
		// set. Creation time is set only when it decodes.
		if (bwObject.isCalculatedLastModificationEmpty()) {
			Date date = new Date(0);
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
			modDate = simpleDateFormat.format(date);
		} else
			modDate = bwObject.getCalculatedLastModification();
		Calendar creationDate = decodeDate(bwObject.getCreationDate());
		MIRDate lastModificationDate = new MIRDate(decodeDate(modDate));
		_setCommonInternal(mirObject, bwObject);
		mirObject.setPhysicalName(bwObject.getTechnicalName());
		mirObject.setComment(bwObject.getShortDescription());

		if (mirObject instanceof MIRModel) {
			MIRModel model = (MIRModel) mirObject;
			model.setAuthor(bwObject.getOwner());
			model.setModificationTime(lastModificationDate);

			if (creationDate != null) {
				model.setCreationTime(new MIRDate(creationDate));
			}
		}
	}

	/**
	 * Sets the common values of a BWObject to a MIRFolderContent.
	 */
	private void setCommon(MIRFolderContent mirObject, BWObject bwObject) {
		String modDate = "";
		if (bwObject.isCalculatedLastModificationEmpty()) {
			Date date = new Date(0);
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
			modDate = simpleDateFormat.format(date);
		} else
			modDate = bwObject.getCalculatedLastModification();
		MIRDate lastModificationDate = new MIRDate(decodeDate(modDate));
		_setCommonInternal(mirObject, bwObject);

		Calendar creationDate = decodeDate(bwObject.getCreationDate());
		if (creationDate != null) {
			mirObject.setCreationTime(new MIRDate(creationDate));
		}
		mirObject.setLastModificationTime(lastModificationDate);
		mirObject.setNativeId(bwObject.getNativeId());
	}

	private void _setCommonInternal(MIRElement mirObject, BWObject bwObject) {
		String description = bwObject.getDescription();
		String technicalName = bwObject.getTechnicalName();
		mirObject.setDescription(description);
		mirObject.setNativeType(getNativeType(bwObject));
		String uniqueName = getName(technicalName, description);
		// When the name built from technical name and description is empty, the plain object name
		// is used.
		if ((uniqueName == null) || (uniqueName.length() == 0))
			uniqueName = bwObject.getName();
		mirObject.setName(uniqueName);
	}

	private void importAggregationLevels(BWAggregationLevels aggregationLevels) throws MIRException {
		// Each aggregation level goes through the shared cached import, which calls this callback
		// per BW object.
		importBWObjectsWithCache(new IBWImport() {
			@Override
			public MIRStoreModel importIntoMir(BWObject bwObject, MIRFolderContent bwModel) throws MIRException {
				return importAggregationLevel((BWAggregationLevel) bwObject, (MIRStoreContent) bwModel);
			}

		}, aggregationLevels);
	}

}
