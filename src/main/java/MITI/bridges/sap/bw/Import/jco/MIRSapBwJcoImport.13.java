package MITI.bridges.sap.bw.Import.jco;

import MITI.MIRException;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.javabridge.MultiModelImport;
import MITI.bridges.profiles.ProfileIds;
import MITI.bridges.sap.bw.Import.jco.BWObjects.ABAP;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWObject;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWObjectId;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWQuery;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWQueryFormula;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWQueryItem;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWQueryItemRef;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWQueryItemType;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWTransferRule;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWTransformation;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWTransformationField;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWUpdateRuleKeyFigureMapping;
import MITI.bridges.sap.bw.Import.jco.BWObjects.IDBCaller;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRSapBw.MBI_SAPBW;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRDiRuntimeContent;
import MITI.sdk.MIRDimension;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIROlapSchema;
import MITI.sdk.MIRQueryColumn;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRSummaryMap;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * MIRSapBwJcoImport
 */
public class MIRSapBwJcoImport extends JavaBridge
                               implements MultiModelImport, ModelTest, IDBCaller
{
	private enum TransformationUDP
	{
		StartRoutine("StartRoutine"),
		EndRoutine("EndRoutine"),
		Routine("Routine"),
		/**
		 * The constant name differs from the stored name. Use toString(), not name(), when writing
		 * this UDP.
		 */
		IsExpert("IsExpertMode");
		
		private String _id;
		
		TransformationUDP(String id) { _id = id; }
		@Override public String toString() { return _id; }
	}

	private enum TransferRuleUDP
	{
		StartRoutine("StartRoutine"),
		OperationType("OperationType"),
		RoutineFieldsMappingMode("RoutineFieldsMappingMode");
		
		private String _id;
		
		TransferRuleUDP(String id) { _id = id; }
		@Override public String toString() { return _id; }
	}
	/**
	 * importQuery
	 * @param query
	 * @param parentContent
	 * @return
	 * @throws MIRException
	 */
	private MIRStoreModel importQuery(BWQuery query, MIRStoreContent parentContent) throws MIRException
	{
		//Create model and its common attributes.
		MIRStoreModel qryModel = initModel(new MIRStoreModel());
		setCommon(qryModel, query);
		qryModel.getMetadataOrigin().setProfileId(ProfileIds.SAP_BUSINESS_WAREHOUSE__QUERY);

		//Import the Query's infoobjects and field-infoobject mappings.
		boolean hasInfoSet = false;
		// A HashSet, so an info object referenced by several items or selections is passed on only
		// once.
		Collection<String> infoObjectIds = new HashSet<String>();
		Collection<BWQueryItemRef> queryItems = query.get_items().values();
		// Only the presence of an INFOSET among the query's sources matters. It changes how
		// getQueryItemSrcObjectName resolves every item's source object name.
		for (BWObjectId id : query.getReceiveDataFrom())
		{
			if (id != null)
			{
				if (id.getType().equals(BWObjectType2.INFOSET.getStrValue()))
				{
					hasInfoSet = true;
					break;
				}
			}
		}
		
		for (BWQueryItemRef qryItemRef : queryItems)
		{
			if (qryItemRef != null)
			{
				// These four item types are skipped here and in the feature loop below. That way
				// the collected ids and the created features come from the same items.
				if (qryItemRef.getItemType() == BWQueryItemType.SELECTION_OBJECT
					||	qryItemRef.getItemType() == BWQueryItemType.QUERY_SHEET
					||	qryItemRef.getItemType() == BWQueryItemType.VARIABLE_SEQUENCE
					||	qryItemRef.getItemType() == BWQueryItemType.NO_LAYOUT
					)
				{
					continue;
				}
				
				BWQueryItemRef.SelectionSpecification selSpec = qryItemRef.getLastSelectionSpecification(false);
				String lowCharacteristicValue = "";
				if (selSpec != null)
				{
					String infoObjName = selSpec.getInfoObject();
					
					String baseEntityId = getQueryItemSrcObjectName(infoObjName, hasInfoSet);
					lowCharacteristicValue = selSpec.getLowCharacteristicValue();
					// Both the selection's low value and its info object are collected, in
					// addition to the item's own info object below.
					infoObjectIds.add(lowCharacteristicValue);
					infoObjectIds.add(baseEntityId);
				}
				
				String baseEntityId = getQueryItemSrcObjectName(qryItemRef.getInfoObject(), hasInfoSet);
				infoObjectIds.add(baseEntityId);
			}
		}

		// The collected ids are passed in before the query schema is fetched and the dimension is
		// built.
		importBWItem(query, parentContent, qryModel, false, query.getReceiveDataFrom(), infoObjectIds);

		MIROlapSchema qrySchema = getOlapSchema(qryModel);
		
		//Import the query and its items.
		MIRDimension qryDim = new MIRDimension();
		setCommon(qryDim, query);
		qryDim.setNativeId(query.getNativeId());
		
		//Query item formula nodes.
		Map<String, BWQueryFormula>    mirFeatureName2BwFormluas = new HashMap<String, BWQueryFormula>();
		Map<String, BWQueryItemRef>    mirFeatureName2BwCondition = new HashMap<String, BWQueryItemRef>();

		for (BWQueryItemRef qryItemRef : queryItems)
		{
			if (qryItemRef != null)
			{
				if (qryItemRef.getItemType() == BWQueryItemType.SELECTION_OBJECT
					||	qryItemRef.getItemType() == BWQueryItemType.QUERY_SHEET
					||	qryItemRef.getItemType() == BWQueryItemType.VARIABLE_SEQUENCE
					||	qryItemRef.getItemType() == BWQueryItemType.NO_LAYOUT
					)
				{
					continue;
				}
				BWQueryItem qryItem = qryItemRef.getItem();

				MIRFeature mirQryFeature = importQueryItem(qrySchema, query, qryDim, qryItemRef);
				if (mirQryFeature == null)
				{
					//Some components are not supported
					continue;
				}
				
				//Check, if formula has to be integrated.
				if (qryItem != null)
				{
					if (qryItem instanceof BWQueryFormula)
					{
						mirFeatureName2BwFormluas.put(mirQryFeature.getName(), (BWQueryFormula)qryItem);
					}
				}
				
				//Check condition lineage.
				if (qryItem != null)
				{
					if (qryItem.get_requiredType() == BWQueryItem.RequiredType.condition || qryItem.get_requiredType() == BWQueryItem.RequiredType.exception)
					{
						mirFeatureName2BwCondition.put(mirQryFeature.getName(), qryItemRef);
					}
				}
			}
		}
		
		// Formula and condition lineage run only after the loop above. By then every item feature
		// already exists in qryDim when operands are resolved.
		for (String mirFeatureName : mirFeatureName2BwFormluas.keySet())
		{
			MIRFeature mirQryFeature = qryDim.getFeature(mirFeatureName);
			BWQueryFormula currentFormula = mirFeatureName2BwFormluas.get(mirFeatureName);
  		    // Each formula node has two operands, and each is resolved with its own flag.
  		    for (BWQueryFormula.FormulaNode qryFormulaNode : currentFormula.get_nodes().values())
  		    {
  		    	importBwQueryItemFormulaLineage(qrySchema, query, qryDim, mirQryFeature, qryFormulaNode.get_operFlg1(), qryFormulaNode.get_oper1());
  		    	importBwQueryItemFormulaLineage(qrySchema, query, qryDim, mirQryFeature, qryFormulaNode.get_operFlg2(), qryFormulaNode.get_oper2());
  		    }
		}
		
		for (String mirFeatureName : mirFeatureName2BwCondition.keySet())
		{
			MIRFeature mirQryFeature = qryDim.getFeature(mirFeatureName);
			BWQueryItemRef qryItemRef = mirFeatureName2BwCondition.get(mirFeatureName);
			importQueryItemConditionLineage(mirQryFeature, qryItemRef, query, qryDim);
		}

		// The dimension is attached to the schema only after all features and lineage have been
		// added.
		qrySchema.addNamespaceElement(qryDim);
		return qryModel;
	}
	
	/**
	 * importTransferRule
	 * @param rule
	 * @param contentRoot
	 * @return
	 * @throws MIRException
	 */
	private MIRModel importTransferRule(BWTransferRule rule, MIRDiRuntimeContent contentRoot) throws MIRException
	{
		//Create model and its common attributes.
		MIRModel trRuleModel = initModel(new MIRDiModel());
		trRuleModel.getMetadataOrigin().setProfileId(ProfileIds.SAP_BUSINESS_WAREHOUSE__TRANSFER_RULE);
		setCommon(trRuleModel, rule);
		trRuleModel.setNativeId(rule.getNativeId());
		
		trRuleModel.setDesignLevel((byte) 1);

		// The start routine code is stored on the model itself. It is set only when a start
		// routine exists.
		if (rule.getStartRoutine() != null)
			setUdp(trRuleModel, trRuleModel, TransferRuleUDP.StartRoutine.toString(), rule.getStartRoutine().getCode());
		
		BWObjectId dstDataSoruce = null;
		MIRStoreContent srcJcoStorecontent = null;
		MIRStoreContent dstJcoStorecontent = null;
		BWObject secondarySource = null;
		
		List srcDs = rule.getReceiveDataFrom();
		List dstDs = rule.getSendDataTo();
		if (srcDs != null)
		{
			// Only DATASOURCE3X sources count. If several match, the last one decides both
			// srcJcoStorecontent and secondarySource.
			for (BWObjectDependency ds : (List<BWObjectDependency>) srcDs)
			{				
				if (ds.getType().equals(BWObjectType2.DATASOURCE3X.getStrValue()))
				{
					srcJcoStorecontent = (MIRStoreContent) getMIRFolderContent(ds);
				
					if (srcJcoStorecontent == null)
						MBI_SAPBW.WRN_CONNECTION_NO_SOURCE.log(ds.getName(), ds.getType(), rule.getName(), rule.getType());
					else if (!srcJcoStorecontent.getNativeType().equals(getNativeType(ds)))
						secondarySource = getBWObject(ds);
					continue;
				}
			}
		}
			
		if (dstDs != null)
		{
			for (BWObjectDependency ds : (List<BWObjectDependency>) dstDs)
			{
				String dsType = ds.getType();
				
				// Among these destination types, the last one whose folder is found becomes
				// dstDataSoruce. A missing folder is logged and skipped.
				if (dsType.equals(BWObjectType2.AGGREGATE.getStrValue())
					|| dsType.equals(BWObjectType2.INFOOBJECT.getStrValue())
					|| dsType.equals(BWObjectType2.INFOSOURCE3X.getStrValue())
					|| dsType.equals(BWObjectType2.INFOCUBE.getStrValue())
					|| dsType.equals(BWObjectType2.DATASTOREOBJECT.getStrValue())
					)
				{
					dstJcoStorecontent = (MIRStoreContent) getMIRFolderContent(ds);
				
					if (dstJcoStorecontent == null)
					{
						MBI_SAPBW.WRN_CONNECTION_NO_DESTINATION.log(ds.getName(), ds.getType(), rule.getName(), rule.getType());
						continue;
					}
					
					dstDataSoruce = ds;
				}	
			}
		}

		// Mappings are built only when a source folder, a destination and its folder were all
		// found. Otherwise the model is returned without connections.
		if (srcJcoStorecontent != null && dstDataSoruce != null && dstJcoStorecontent != null)
		{
			// **************************************************** //
			// *** CREATE IMPORT MAPPING CONNECTION ************** //
			// **************************************************** //
			if (dstDataSoruce.getType().equals(BWObjectType2.INFOOBJECT.getStrValue())
				 || dstDataSoruce.getType().equals(BWObjectType2.INFOSOURCE3X.getStrValue()))
				{   
					Collection<String> srcObjects = new HashSet<String>();
					Collection<String> dstObjects = new HashSet<String>();
					
					Collection<BWTransferRule.TransferRuleField> fields = rule.getTransferFields().values();
					for (BWTransferRule.TransferRuleField trField : fields)
					{
						srcObjects.add(trField.getSrcFieldName());
						dstObjects.add(trField.getInfoObjectName());
						
						BWTransferRule.TransferRuleRoutine trConversionRuleGlobal = trField.getConversionRuleGlobal();
						if (trConversionRuleGlobal != null)
						{
							if (trConversionRuleGlobal.getSourceFieldsMode() == BWTransferRule.TransferRuleRoutineFieldsMode.SELECTEDFIELDS)
							{
								Iterator iterator = trConversionRuleGlobal.getroutineFields();
								while (iterator.hasNext())
								{
									srcObjects.add((String) iterator.next());
								}
							}
							else if (trConversionRuleGlobal.getSourceFieldsMode() == BWTransferRule.TransferRuleRoutineFieldsMode.ALLFIELDS)
							{
								// From here on srcObjects must stay null, because it is handed to
								// the stitching in place of a field list. The break ends the scan,
								// so this field's local routine and all later fields are not
								// visited, for sources or for destinations.
								srcObjects = null;
								break;
							}
						}
						
						BWTransferRule.TransferRuleRoutine trConversionRuleLocal = trField.getConversionRuleLocal();
						if (trConversionRuleLocal != null)
						{
							if (trConversionRuleLocal.getSourceFieldsMode() == BWTransferRule.TransferRuleRoutineFieldsMode.SELECTEDFIELDS)
							{
								Iterator iterator = trConversionRuleLocal.getroutineFields();
								while (iterator.hasNext())
								{
									srcObjects.add((String) iterator.next());
								}
							}
							else if (trConversionRuleLocal.getSourceFieldsMode() == BWTransferRule.TransferRuleRoutineFieldsMode.ALLFIELDS)
							{
								// Same rule as for the global routine: once any routine reads all
								// fields, srcObjects stays null and the field scan ends.
								srcObjects = null;
								break;
							}
						}
					}

					MIRConnectionPackage srcCp = null;
					
					if (secondarySource == null)
						srcCp = loadStitching(contentRoot, trRuleModel, srcJcoStorecontent, true, srcObjects, "Mapping");
					else
						srcCp = loadStitchingFromMasterSourceModel(contentRoot, trRuleModel, srcJcoStorecontent, true, null, srcObjects, secondarySource, "Mapping");
					MIRConnectionPackage dstCp = loadStitching(contentRoot, trRuleModel, dstJcoStorecontent, false, dstObjects, "Mapping");
					
					//Transfer rule fields.
					Collection<BWTransferRule.TransferRuleField> trFields = rule.getTransferFields().values();
					// Without a source connection package, no field is mapped, though the
					// destination stitching has already been loaded.
					if (trFields != null && srcCp != null)
					{
						for (BWTransferRule.TransferRuleField trField : trFields)
						{
							//Find the destination feature; we assume the targets were pre-created using the info-object descriptors.
							MIRQueryColumn dstAttr = getMappingDataAttribute(dstCp, trField.getInfoObjectName(), "Mapping", false);
							MIRFeatureMap dstFeatureMap = getFeatureMap(dstAttr);
							// A transfer field whose destination has no feature map is skipped
							// entirely, including its operation type.
							if (dstFeatureMap == null)
								continue;

							MIRSummaryMap srcSummaryMap = new MIRSummaryMap();				
							srcSummaryMap.addDestinationFeature(dstAttr);

							//Operation type.
							BWTransferRule.TransferRuleOperationType opType = trField.getOperationType();
							// The operation type is recorded on the destination column unless it
							// is NONE.
							if (opType != BWTransferRule.TransferRuleOperationType.NONE)
								setUdp(trRuleModel, dstAttr, TransferRuleUDP.OperationType.toString(), opType.toString());
							
							//Mapping - source field name (fixed name, constant).
							if (trField.getSrcFieldName() != null && trField.getSrcFieldName().length() > 0)
							{
								MIRQueryColumn srcAttr = getMappingDataAttribute(srcCp, trField.getSrcFieldName(), "Mapping", true);
								if (srcAttr != null)
								{
									addSourceFeature(dstFeatureMap, srcAttr);
									addSourceFeature(srcSummaryMap, srcCp.getStoreConnection().getStoreType(), srcAttr);
								}
							}
							
							//Mapping - fixed value.
							String strFixedValue = trField.getFixed_value();
							if (strFixedValue != null && strFixedValue.length() > 0)
							{
								// Fixed values for SQL_DATE columns are read as yyyyMMdd, eight
								// digits with year, month and day. They are stored in MIRDate's
								// text form instead.
								if (dstAttr.getType().getDataType().equals("SQL_DATE"))
								{
									MIRDate dt = new MIRDate(decodeDate(strFixedValue, "yyyyMMdd"));
									
									strFixedValue = dt.toString();
								}
								dstFeatureMap.setOperation(strFixedValue);
							}
							
							//Mapping - global and local conversion routines.
							importConversionRoutine(trRuleModel, srcCp, dstAttr, dstFeatureMap, trField.getConversionRuleGlobal(), "Mapping");
							// This runs after the fixed value and after the global routine. Each
							// routine that is present calls setOperation with its own code, and
							// the local routine's call comes last.
							importConversionRoutine(trRuleModel, srcCp, dstAttr, dstFeatureMap, trField.getConversionRuleLocal(), "Mapping");
							
							if (trField.getFormula_id() != null && trField.getFormula_id().length() > 0)
							{
							}
						}
					}
				}			
			cleanupModelConnection(trRuleModel);
		}
		
		return trRuleModel;
	}
	
	/**
	 * transformation_applyMappingRules
	 * @param transformation
	 * @param unsetRules
	 */
	private void transformation_applyMappingRules(BWTransformation transformation, Collection<FeatureMappingItem> unsetRules)
	{
		String groupId = null;
		// The loop stops at the first group of type "S" with a non-empty id. When there is no such
		// group, groupId keeps the id of the last group visited, which may be null or empty, and
		// stays null when there are no groups at all.
		for (BWTransformation.TransformationRulesGroup rg : transformation.getTransformationRulesGroups().values())
		{
			groupId = rg.getId();
			if (rg.getGroupType().equals("S") && groupId != null && groupId.length() > 0)
				break;
		}
		
		for (FeatureMappingItem item : unsetRules)
		{
			// A random UUID keeps the new rule's key from replacing an existing entry in
			// getTransformationRules(). The same id ties the rule, its routine and its fields
			// together.
			String trRuleId = UUID.randomUUID().toString();

			//Create the mapping rule.
			BWTransformation.BWTransformationRule trRule = new BWTransformation.BWTransformationRule();
			trRule.setRuleId(trRuleId);
			trRule.setRuleType("ROUTINE");
			
			ABAP abap = new ABAP(trRuleId);
			// The whole operation becomes a single code line under key "0".
			abap.addCodeLine("0", item.getOperation());
			
			trRule.setRoutine(abap);
			trRule.setGroupId(groupId);
			
			transformation.getTransformationRules().put(trRuleId, trRule);
			
			//Create the mappings.
			BWTransformationField dstField = new BWTransformationField();
			dstField.setRuleId(trRuleId);
			// In this method a destination field gets param type "1" and each source field gets
			// "0".
			dstField.setParamType("1");
			dstField.setFieldName(item.getDstFeatureName().getFeatureName());
			transformation.getTransformationFields().add(dstField);
			
			Iterator iterator = item.getSrcFeatureNames();
			while (iterator.hasNext())
			{
				FeatureMappingItem.Feature f = (FeatureMappingItem.Feature) iterator.next();
				
				BWTransformationField srcField = new BWTransformationField();
				srcField.setRuleId(trRuleId);
				srcField.setParamType("0");
				srcField.setFieldName(f.getFeatureName());
				
				// Only sources of type ExternalObject carry an entity name.
				if (f.getFeatureType() == FeatureMappingItem.FeatureType.ExternalObject)
					srcField.setExternalEntityName(f.getEntityName());
				
				transformation.getTransformationFields().add(srcField);
			}
		}
	}
	
	/**
	 * transformation_applyCartesianProduct
	 * @param trModel
	 * @param transformation
	 */
	private void transformation_applyCartesianProduct(MIRDiModel trModel, BWTransformation transformation)
	{
		// Only the first source connection and its first package are used. Every destination
		// connection is visited.
		MIRStoreConnection srcScon = (MIRStoreConnection) getFirstOrNull(trModel.getSourceStoreConnectionIterator());
		if (srcScon == null)
		{	
			BLIB.DBG_DEBUG.log(String.format("Cannot load srcConnection for expert transformation %s.", transformation.getNativeId()));
			return;
		}
		
		MIRConnectionPackage srcCp = (MIRConnectionPackage) getFirstOrNull(srcScon.getConnectionPackageIterator());
		if (srcCp == null)
		{
			BLIB.DBG_DEBUG.log(String.format("Cannot load srcConnectionPackage for expert transformation %s.", transformation.getNativeId()));
			return;
		}
		
		Iterator iterator = srcCp.getNamespaceElementIterator();
		while (iterator.hasNext())
		{
			MIRNamespaceElement elem = (MIRNamespaceElement) iterator.next();
			if (!(elem instanceof MIRClassifier))
				continue;
			MIRClassifier srcClassifier = (MIRClassifier)elem;
			
			Iterator mcIterator = trModel.getDestinationStoreConnectionIterator();
			while (mcIterator.hasNext())
			{
				MIRStoreConnection dstScon = (MIRStoreConnection)mcIterator.next();
				
				MIRConnectionPackage dstCp = (MIRConnectionPackage) getFirstOrNull(dstScon.getConnectionPackageIterator());
				if (dstCp == null)
				{
					BLIB.DBG_DEBUG.log(String.format("Cannot load dstConnectionPackage for expert transformation %s.", transformation.getNativeId()));
					// A destination connection without a package is logged and skipped. The
					// remaining destinations are still mapped.
					continue;
				}
				Iterator ne2Iterator = dstCp.getNamespaceElementIterator();
				while (ne2Iterator.hasNext())
				{
					MIRNamespaceElement ne2 = (MIRNamespaceElement) ne2Iterator.next();
					if (!(ne2 instanceof MIRClassifier))
						continue;
					MIRClassifier dstClassifier = (MIRClassifier)ne2;
					
					// Every feature of every source classifier is added to every destination
					// feature. For example, 3 source features and 4 destination features give 12
					// addSourceFeature calls, and each destination feature ends up with all 3
					// sources.
					Iterator iterator2 = srcClassifier.getFeatureIterator();
					while (iterator2.hasNext())
					{
						MIRFeature srcFeature = (MIRFeature) iterator2.next();
						
						Iterator dstIterator = dstClassifier.getFeatureIterator();
						while (dstIterator.hasNext())
						{
							MIRFeature dstFeature = (MIRFeature) dstIterator.next();
							
							MIRFeatureMap mapping = getFeatureMap(dstFeature);
							addSourceFeature(mapping, srcFeature);
						}
					}
				}
			}
		}
	}
	
	/**
	 * importConversionRoutine
	 * @param trRuleModel
	 * @param srcCp
	 * @param dstAttr
	 * @param dstFeatureMap
	 * @param trConversionRuleGlobal
	 * @param errFolder
	 */
	private void importConversionRoutine(MIRModel trRuleModel, MIRConnectionPackage srcCp, MIRQueryColumn dstAttr, MIRFeatureMap dstFeatureMap, BWTransferRule.TransferRuleRoutine trConversionRuleGlobal, String errFolder)
	{
		// A null routine leaves the map and the UDPs untouched. The same method serves both global
		// and local routines.
		if (trConversionRuleGlobal == null)
			return;

		dstFeatureMap.setOperation(trConversionRuleGlobal.getCode());
		setUdp(trRuleModel, dstAttr, TransferRuleUDP.RoutineFieldsMappingMode.toString(), trConversionRuleGlobal.getSourceFieldsMode().getName());

		// Modes other than SELECTEDFIELDS and ALLFIELDS set only the operation and the mode UDP,
		// with no source features.
		if (trConversionRuleGlobal.getSourceFieldsMode() == BWTransferRule.TransferRuleRoutineFieldsMode.SELECTEDFIELDS)
		{
			//If source fields mode is SELECTEDFIELDS, We do not know if fields come from a master source or  
			//the source model of the particular transfer rule. We can't test if the field is available or not in both. 
			//Just add whatever we find.
			Iterator iterator = trConversionRuleGlobal.getroutineFields();
			while (iterator.hasNext())
			{
				String srcFieldName = (String)iterator.next();
				// A listed field that is not found in srcCp is skipped without stopping the loop.
				MIRQueryColumn trSrcAttr = getMappingDataAttribute(srcCp, srcFieldName, errFolder, true);
				if (trSrcAttr != null)
				{
					addSourceFeature(dstFeatureMap, trSrcAttr);
				}
			}
		}
		else if (trConversionRuleGlobal.getSourceFieldsMode() == BWTransferRule.TransferRuleRoutineFieldsMode.ALLFIELDS)
		{
			// ALLFIELDS adds every feature of every classifier in the source package.
			// Non-classifier elements are ignored.
			Iterator namspaceIter = srcCp.getNamespaceElementIterator();
			while (namspaceIter.hasNext())
			{
				MIRNamespaceElement nsElem = (MIRNamespaceElement) namspaceIter.next();
				
				if (!(nsElem instanceof MIRClassifier))
					continue;
				
				MIRClassifier rootElem = (MIRClassifier) nsElem;
				
				//Find the source feature; we assume the target was pre-created using the info-object descriptors.
				Iterator fIterator = rootElem.getFeatureIterator();
				while (fIterator.hasNext())
				{
					MIRFeature feature = (MIRFeature) fIterator.next();
					addSourceFeature(dstFeatureMap, feature);
				}
			}
		}
	}

	/**
	 * getTransformationSrcConnectionName
	 * @param metadataName
	 * @param srcFolder
	 * @param dstFolder
	 * @return
	 */
	private String getTransformationSrcConnectionName(String metadataName, MIRStoreContent srcFolder, MIRStoreContent dstFolder)
	{
		// The source connection name puts the destination id first, as metadata:dst__src. The
		// destination name uses metadata:src__dst. Both folders must be non-null here.
		return String.format("%s:%s__%s", metadataName, dstFolder.getNativeId(), srcFolder.getNativeId());
	}
	
	/**
	 * getTransformationDstConnectionName
	 * @param metadataName
	 * @param srcFolder
	 * @param dstFolder
	 * @param group
	 * @return
	 */
	private String getTransformationDstConnectionName(String metadataName, MIRStoreContent srcFolder, MIRStoreContent dstFolder, BWTransformation.TransformationRulesGroup group)
	{
		// Only this variant tolerates a null dstFolder. In that case it yields "metadata:src__"
		// with an empty suffix.
		return String.format("%s:%s__%s", metadataName, srcFolder.getNativeId(), dstFolder == null ? "" : dstFolder.getNativeId());
	}
	
	/**
	 * getUpdateRuleSrcConnectionName
	 * @param metadataName
	 * @param srcFolder
	 * @param dstFolder
	 */
	private String getUpdateRuleSrcConnectionName(String metadataName, MIRStoreContent srcFolder, MIRStoreContent dstFolder)
	{
		// As with transformations, the destination id comes before the source id. Both folders
		// must be non-null.
		return String.format("%s:%s__%s", metadataName, dstFolder.getNativeId(), srcFolder.getNativeId());
	}
	
	/**
	 * getUpdateRuleDstConnectionName
	 * @param metadataName
	 * @param srcFolder
	 * @param dstFolder
	 * @param km
	 * @return
	 */
	private String getUpdateRuleDstConnectionName(String metadataName, MIRStoreContent srcFolder, MIRStoreContent dstFolder, BWUpdateRuleKeyFigureMapping km)
	{
		return String.format("%s:%s__%s", metadataName, srcFolder.getNativeId(), dstFolder.getNativeId());
	}
	
	/**
	 * importTransformation_setExpertRoutine
	 * @param transformation
	 * @param trModel
	 */
	private void importTransformation_setExpertRoutine(BWTransformation transformation, MIRModel trModel)
	{
		if (transformation.getExpertRoutine() != null)
		{
			// Both global code parts, the routine and its inverse are printed into one UDP string.
			// The start and end routines follow the same layout.
			String abapString = printAbap(transformation.getGlbcode(), transformation.getGlbcode2(), transformation.getExpertRoutine(), transformation.getInverseExpertRoutine());
			setUdp(trModel, trModel, TransformationUDP.Routine.toString(), abapString);
			// IsExpertMode is written only when an expert routine exists. Otherwise the UDP stays
			// unset rather than being set to false.
			setUdp(trModel, trModel, TransformationUDP.IsExpert.toString(), true);
		}
	}
	
	/**
	 * importTransformation_setStartRoutine
	 * @param transformation
	 * @param trModel
	 */
	private void importTransformation_setStartRoutine(BWTransformation transformation, MIRModel trModel)
	{
		if (transformation.getStartRoutine() != null)
		{
			String abapString = printAbap(transformation.getGlbcode(), transformation.getGlbcode2(), transformation.getStartRoutine(), transformation.getInverseStartRoutine());
			setUdp(trModel, trModel, TransformationUDP.StartRoutine.toString(), abapString);
		}
	}
	
	/**
	 * importTransformation_setEndRoutine
	 * @param transformation
	 * @param trModel
	 */
	private void importTransformation_setEndRoutine(BWTransformation transformation, MIRModel trModel)
	{
		if (transformation.getEndRoutine() != null)
		{
			String abapString = printAbap(transformation.getGlbcode(), transformation.getGlbcode2(), transformation.getEndRoutine(), transformation.getInverseEndRoutine());
			setUdp(trModel, trModel, TransformationUDP.EndRoutine.toString(), abapString);
		}
	}
	
}
