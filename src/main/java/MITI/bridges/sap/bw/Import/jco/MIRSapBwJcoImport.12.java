package MITI.bridges.sap.bw.Import.jco;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.javabridge.MultiModelImport;
import MITI.bridges.profiles.ProfileIds;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWContainerBase;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWInfoObjects;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWQueries;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWTransformations;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWUpdateRules;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWInfoObject;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWObject;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWQuery;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWTransformation;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWTransformationField;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWUpdateRule;
import MITI.bridges.sap.bw.Import.jco.BWObjects.IDBCaller;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRSapBw.MBI_SAPBW;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRConnection;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRDiDesignContent;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRDiRuntimeContent;
import MITI.sdk.MIREmbeddedTransformation;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRQueryColumn;
import MITI.sdk.MIRQueryTable;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRSummaryMap;
import MITI.sdk.MIRTransformationDataSet;
import MITI.sdk.mix.MIRMixManager;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implements the ability to import metadata from SAP BW via JCo
 */
public class MIRSapBwJcoImport extends JavaBridge implements MultiModelImport, ModelTest, IDBCaller
{
	/**
	 * Pairs a store content with a flag saying whether the dependency resolved to a container
	 * rather than to content of its own native type. Equality and hash use only the store content,
	 * so a HashSet keeps one entry per content, and the flag of the first added entry wins.
	 */
	public static class BWStoreContent
	{
		private final MIRStoreContent _storeContent;
		private final boolean _isContainer;
		
		public BWStoreContent(MIRStoreContent storeContent, boolean isContainer)
		{
			_storeContent = storeContent;
			_isContainer = isContainer;
		}
		
		public MIRStoreContent getStoreContent() 
		{
			return _storeContent;
		}

		public boolean isContainer()
		{
			return _isContainer;
		}

		/**
		 * The flag is left out of equality on purpose. It must stay consistent with hashCode
		 * below.
		 */
		@Override
		public boolean equals(Object obj) {
			if (obj instanceof BWStoreContent) {
				BWStoreContent tmp = (BWStoreContent) obj;
				return _storeContent.equals(tmp.getStoreContent());
			}
			return false;
		}

		@Override
		public int hashCode() {
			return _storeContent.hashCode();
		}
		
	}
	
	private MIRMixManager xmiManager = null;
	
	// Map of BW info objects 
	private final BWInfoObjects infoObjects = new BWInfoObjects(this);
	
	/**
	 * Keyed by object type, then by object name. Only the TRANSFORMATION entry is read in this
	 * file.
	 */
	private Map<BWObjectType2, Map<String, Collection<FeatureMappingItem>>> featureMappingRules =
			new HashMap<BWObjectType2, Map<String, Collection<FeatureMappingItem>>>();
	
	/*
	 * Find column of the corresponding content of a specific Query
	 */
	public MIRQueryColumn getQueryColumn(String queryItemName, String srcObjectName, MIRClassifier mirTable) 
	{
		if (mirTable instanceof MIRQueryTable) 
		{
			MIRQueryTable queryTable = (MIRQueryTable) mirTable;
			MIREmbeddedTransformation et = queryTable.getInputOfEmbeddedTransformation();
			if (et == null) 
			{
				et = queryTable.getOutputOfEmbeddedTransformation();
			}
			if (!et.getName().equals(srcObjectName)) 
			{
				return null;
			}
			MIRQueryColumn queryColumn = (MIRQueryColumn) getFeatureByTechnicalName(mirTable, queryItemName);
			if (queryColumn != null) 
			{
				return queryColumn ;
			}
		}
		return null;
	}

	/**
	 * Creates one connection per object in the container.
	 */
	private void importMIRConnections(BWContainerBase<? extends BWObject> objs)
		throws MIRException
	{
		// loop over the objects and create their mappings
		for (BWObject obj : objs.getItems()) 
		{
			importMIRConnection(obj, objs.getContainer());
		}
	}
	
	private void importMIRConnections(BWTransformations transformations)
		throws MIRException
	{
		// import transformations
		Map<String, Collection<FeatureMappingItem>> fms = 
			featureMappingRules.get(BWObjectType2.TRANSFORMATION);
		for (BWTransformation transformation : transformations.getItems()) 
		{

			// Transformations with no rules are logged under their technical name and description,
			// or under their plain name if that is empty, and are skipped without creating any
			// content.
			if (transformation.getTransformationRules().size() == 0)
			{
				String name = getName(transformation.getTechnicalName(), transformation.getDescription());
				if (name == null || name.length() == 0) 
				{
					name = transformation.getName();
				}
				MBI_SAPBW.WRN_TRANSFORMATION_WITHOUT_RULE_GROUP.log(name); 
				continue;
			}

			MIRFolder datasetFolder = transformations.getContainer();
			Collection<BWStoreContent> importSrcs = new HashSet<BWStoreContent>();
			MIRStoreContent destMirTable = null;
			// attach external entity names
			if (fms != null) 
			{
				Collection<FeatureMappingItem> fmis = fms.get(transformation.getName());
				if (fmis != null) 
				{
					for (FeatureMappingItem fmi : fmis) 
					{
						Iterator<FeatureMappingItem.Feature> fmiSrcIter = 
							fmi.getSrcFeatureNames();
						while (fmiSrcIter.hasNext())
						{
							FeatureMappingItem.Feature fmiSrcFeature = fmiSrcIter.next();
							if (fmiSrcFeature.getFeatureType() == 
								FeatureMappingItem.FeatureType.ExternalObject) 
							{
								BWInfoObject entity = infoObjects.getItem(fmiSrcFeature.getEntityDataElement());
								if (entity == null) 
								{
									BLIB.DBG_DEBUG.log(String.format(
										"There are no infoObjects defined for the, data element(%s) " +
										"which is used for the entity %s(%s)!", fmiSrcFeature.getEntityDataElement(), 
										fmi.getEntityId().getName(), fmi.getEntityId().getType()));
									continue;
								} 
								else 
								{
									transformation.getDependents().add(
										new BWObjectDependency(entity.getName(), entity.getType()));
									fmiSrcFeature.setEntityName(entity.getObjectId());
								}
								// Only the first resolvable external-object source feature of each
								// mapping item is used. A feature whose data element has no info
								// object is logged, and the search moves on to the next feature.
								break;
							}
						}
					}
				}
			}
			
			// import source tables
			{
				// Sources are the receive-from dependencies plus the dependents, including any
				// info objects added above. Duplicates collapse in the set.
				List<BWObjectDependency> deps = new ArrayList<BWObjectDependency>();
				deps.addAll(transformation.getReceiveDataFrom());
				deps.addAll(transformation.getDependents());
				for (BWObjectDependency dep : deps) 
				{
					MIRStoreContent mirObj =  
						(MIRStoreContent) getMIRFolderContent(dep);
					if (mirObj == null) 
					{
						MBI_SAPBW.WRN_CONNECTION_NO_SOURCE.log(
							dep.getName(), dep.getType(), transformation.getName(),
							transformation.getType());
					}
					else
					{
						// The native types differ when the dependency resolved to an enclosing
						// container. Such inputs get matching rule 6 below.
						boolean isContainer = 
							!mirObj.getNativeType().equals(getNativeType(dep));
						importSrcs.add(new BWStoreContent(mirObj, isContainer));
					}
				}
			}

			// import target tables
			{
				// Only the last target dependency counts. If its lookup yields null, destMirTable
				// ends up null and the transformation is skipped, even when an earlier target
				// resolved.
				List<BWObjectDependency> deps = transformation.getSendDataTo();
				if (deps != null) 
				{
					for (BWObjectDependency dep : deps) 
					{
						BWObject obj = getBWObject(dep);
						if (obj == null)
						{
							MBI_SAPBW.WRN_CONNECTION_NO_DESTINATION.log(
								dep.getName(), dep.getType(), 
								transformation.getName(), transformation.getType());
						}
						else
						{
							MIRStoreContent mirObj = 
								(MIRStoreContent) getMIRFolderContent(dep);
							if (mirObj == null) 
							{
								MBI_SAPBW.WRN_CONNECTION_NO_DESTINATION.log(
									dep.getName(), dep.getType(),
									transformation.getName(), transformation.getType());
							}
							destMirTable = mirObj;
						}
					}
				}
			}

			// A transformation needs at least one source and a destination. Otherwise no design or
			// runtime content is created.
			if (importSrcs.size() == 0 || destMirTable == null) continue;

			MIRDiDesignContent source = new MIRDiDesignContent();
			// Set common properties
			setCommon(source, transformation);
			
			MIRDiModel sourceModel = new MIRDiModel();
			sourceModel = initModel(sourceModel);
			sourceModel.setName(source.getName());
			source.addModel(sourceModel);
			// The suffix keeps the design content's native id apart from the runtime content,
			// which is built from the same object below.
			source.setNativeId(source.getNativeId() + "_design");
			datasetFolder.addFolderContentUniqueName(source);

			xmiManager.saveModel(source);

			// Create runtime content
			MIRDiRuntimeContent target = new MIRDiRuntimeContent();
			setCommon(target, transformation);
			setIndex(transformation, target);
			
			source.addDiRuntimeContent(target);

			for (BWStoreContent importSrc : importSrcs)
			{
				MIRStoreContent src = importSrc.getStoreContent();
				MIRConnection connection = createStitching(
					src, target, getTransformationSrcConnectionName(
						target.getNativeId(), destMirTable, src));
				connection.setUsage((byte)0 /* Input */);
				if (importSrc.isContainer()) 
				{
					connection.setMatchingRule((short) 6);
				}
			}
			
			MIRConnection connection = 
				createStitching(destMirTable, target, getTransformationDstConnectionName(
					target.getNativeId(), destMirTable, null, null));
			connection.setUsage((byte)1 /* Output */);
		}
	}
	
	/**
	 * Each update rule uses a single source and a single destination. The last resolved dependency
	 * in each list wins, and a rule missing either one is skipped.
	 */
	private void importMIRConnections(BWUpdateRules updateRules)
		throws MIRException
	{
		for (BWUpdateRule updateRule : updateRules.getItems())
		{
			MIRStoreContent src = null;
			MIRStoreContent dest = null;

			List<BWObjectDependency> deps = updateRule.getReceiveDataFrom();
			if (deps != null) 
			{
				for (BWObjectDependency dep : deps) 
				{
					BWObject obj = getBWObject(dep);
					if (obj == null) 
					{
						MBI_SAPBW.WRN_CONNECTION_NO_SOURCE.log(
							dep.getName(), dep.getType(), updateRule.getName(), 
							updateRule.getType());
					} 
					else 
					{
						MIRStoreContent mirObj = 
							(MIRStoreContent) getMIRFolderContent(dep);
						if (mirObj == null) 
						{
							MBI_SAPBW.WRN_CONNECTION_NO_SOURCE.log(
								dep.getName(), dep.getType(), updateRule.getName(), 
								updateRule.getType());
						}
						src = mirObj;
					}
				}
			}
				
			deps = updateRule.getSendDataTo();
			if (deps != null) 
			{
				for (BWObjectDependency dep : deps) 
				{
					BWObject obj = getBWObject(dep);
					if (obj == null) 
					{
						MBI_SAPBW.WRN_CONNECTION_NO_DESTINATION.log(
							dep.getName(), dep.getType(), updateRule.getName(),
							updateRule.getType());
					} 
					else 
					{
						MIRStoreContent mirObj = 
							(MIRStoreContent) getMIRFolderContent(dep);
						if (mirObj == null) 
						{
							MBI_SAPBW.WRN_CONNECTION_NO_DESTINATION.log(
								dep.getName(), dep.getType(), updateRule.getName(), 
								updateRule.getType());
						}
						dest = mirObj;
					}
				}
			}
			
			if (src == null || dest == null) 
			{
				continue;
			}
				
			MIRDiDesignContent source = new MIRDiDesignContent();
			// Set common properties
			setCommon(source, updateRule);
			
			MIRDiModel sourceModel = new MIRDiModel();
			sourceModel = initModel(sourceModel);
			sourceModel.setName(source.getName());
			source.addModel(sourceModel);
			source.setNativeId(source.getNativeId() + "_design");
			updateRules.getContainer().addFolderContentUniqueName(source);
			
			xmiManager.saveModel(source);

			// Create target
			MIRDiRuntimeContent target = new MIRDiRuntimeContent();
			setCommon(target, updateRule);
			setIndex(updateRule, target);
			source.addDiRuntimeContent(target);

			// Create connections
			MIRConnection connection = createStitching(
				src, target, getUpdateRuleSrcConnectionName(
					target.getNativeId(), dest, src));
			connection.setUsage((byte)0 /* input */);
			
			connection = createStitching(dest, target, getUpdateRuleDstConnectionName(
				target.getNativeId(), dest, src, null));
			connection.setUsage((byte)1 /* output */);
		}
	}

	/**
	 * 
	 * @param tf
	 * @return mir model 
	 */
	private MIRModel importTransformation(
		BWTransformation tf, MIRDiRuntimeContent mirTf, 
		MIRModel transformationModel)
		throws MIRException
	{
		
		String expertRoutineGlobalAttribute = tf.getGlbcode();
		String expertRoutineGlobalsfc = tf.getGlbcode2();

		// The first call builds the model, including its expert, start and end routines. Later
		// calls reuse the passed model and only add mappings.
		if (transformationModel == null) 
		{
			// Create transformation model. We will reuse it for future mappings:
			// end, expert and start routines, global attributes are model specific.
			transformationModel = initModel(new MIRDiModel());

			transformationModel.getMetadataOrigin().setProfileId(ProfileIds.SAP_BUSINESS_WAREHOUSE__TRANSFORMATION);
			setCommon(transformationModel, tf);
			transformationModel.setNativeId(tf.getNativeId());
			transformationModel.setDesignLevel((byte) 1);
			transformationModel.addContent(mirTf);
			importTransformation_setExpertRoutine(tf, transformationModel);
			importTransformation_setStartRoutine(tf, transformationModel);
			importTransformation_setEndRoutine(tf, transformationModel);
		} 

		MIRStoreContent dest = null;

		List<BWObjectDependency> deps = tf.getSendDataTo();
		// The last target dependency wins. If none resolves, the model is returned without
		// mappings.
		for (BWObjectDependency dep : deps) 
		{
			dest = (MIRStoreContent) getMIRFolderContent(dep);
		}

		if (dest == null) 
		{
			return transformationModel;
		}

		MIRStoreContent src = null;
		BWObject masterObj = null;
		deps = tf.getReceiveDataFrom();
		// src and masterObj always reflect the last source dependency. masterObj is set only when
		// that dependency resolved to a container of a different native type, which selects the
		// master source model loader.
		for (BWObjectDependency dep : deps) 
		{
			masterObj = null;
			src = (MIRStoreContent) getMIRFolderContent(dep);
			if (src == null || src.getNativeType().equals(getNativeType(dep))) 
			{
				continue;
			}
			masterObj = getBWObject(dep);
		}

		if (src == null) 
		{
			return transformationModel;
		}
		
		// Transformation fields for source and destination content.
		Map<String, Collection<String>> effectiveSrcFields = new HashMap<String, Collection<String>>();
		Map<String, Collection<String>> effectiveDstFields = new HashMap<String, Collection<String>>();
		for (BWTransformationField field : tf.getTransformationFields()) 
		{
			// Param type "1" marks a destination field, and anything else is a source field. With
			// one src and one dest, each map holds at most one key.
			if (field.getParamType().equals("1")) 
			{
				// destination field
				String dstName = dest.getName();
				Collection<String> dstFields = effectiveDstFields.get(dstName);
				if (dstFields == null) 
				{
					dstFields = new HashSet<String>();
					effectiveDstFields.put(dstName, dstFields); 
				}
				dstFields.add(field.getFieldName());
			} 
			else 
			{
				// source field
				if (src == null) continue;
				
				String srcName = src.getName();
				Collection<String> srcFields = effectiveSrcFields.get(srcName);
				if (srcFields == null) 
				{
					srcFields = new HashSet<String>();
					effectiveSrcFields.put(srcName, srcFields); 
				}
				srcFields.add(field.getFieldName());
			}
		}
		
		MIRConnectionPackage ldConn = null;
		// One load connection and one output connection are created per rule group, named
		// "Mapping_" followed by the group id.
		for (BWTransformation.TransformationRulesGroup trg : tf.getTransformationRulesGroups().values()) 
		{
			// Load data from black box
			if (src != null) 
			{
				if (masterObj == null) 
				{
					ldConn = loadStitching(
						mirTf, transformationModel, src, 
						true, 
						getTransformationSrcConnectionName(mirTf.getNativeId(), dest, src), 
						effectiveSrcFields.get(src.getName()), 
						"Mapping_" + trg.getId());
				}
				else
				{
					ldConn = loadStitchingFromMasterSourceModel(
						mirTf, transformationModel, src, 
						true, 
						getTransformationSrcConnectionName(mirTf.getNativeId(), dest, src), 
						effectiveSrcFields.get(src.getName()),
						masterObj, 
						"Mapping_" + trg.getId());
				}
			}
			
			if (ldConn == null) continue;

			// Load data to black box
			MIRConnectionPackage loConn = loadStitching(
				mirTf, transformationModel, dest, false, getTransformationDstConnectionName(
					mirTf.getNativeId(), dest, null, trg), 
				effectiveDstFields.get(dest.getName()), 
				"Mapping_" + trg.getId());

			loConn.setDescription(trg.getName());
			
			// Handle to outputs of this mapping.
			Collection<BWTransformation.BWTransformationRule> trs = 
				new ArrayList<BWTransformation.BWTransformationRule>();
			for (BWTransformation.BWTransformationRule tr : tf.getTransformationRules().values()) 
			{
				if(tr.getGroupId().equals(trg.getId())) trs.add(tr);
			}

			Map<MIRStoreContent, MIRConnectionPackage> externalSrcConnPkgs = 
				new HashMap<MIRStoreContent, MIRConnectionPackage>();
			for (BWTransformation.BWTransformationRule tr : trs) 
			{
				// An empty or "0" reference means the rule stands alone. Otherwise the referenced
				// rule replaces it, supplying both its fields and its rule type. A missing
				// referenced rule is logged and skipped.
				if (tr.getRefRule() != null && 
					tr.getRefRule().length() > 0 && 
					!tr.getRefRule().equals("0")) 
				{
					BWTransformation.BWTransformationRule refRule = 
						tf.getTransformationRules().get(tr.getRefRule());
					if (refRule == null) 
					{
						BLIB.DBG_DEBUG.log(String.format(
							"Reference rule no %s is not defined for the rule no %s, (%s).", 
							tr.getRefRule(), tr.getRuleId(), tf.getNativeId()));
						continue; 
					}
					tr = refRule;
				}
				
				// Loop over each rule in a group.
				// Handling to fields of this rule
				List<BWTransformationField> fields = new ArrayList<BWTransformationField>();
				for (BWTransformationField field : tf.getTransformationFields()) 
				{
					if(field.getRuleId().equals(tr.getRuleId())) fields.add(field);
				}
				
				// Destination fields drive the mapping. Each one receives a summary map fed by
				// every source field of the same rule.
				for (BWTransformationField trDstFld : fields)
				{
					// Loop over each destination feature.
					if (!trDstFld.getParamType().equals("1"))
					{
						// A source field; source fields are handled per destination field below.
						continue;
					}
					
					// A destination field.
					MIRQueryColumn loAttr = getMappingDataAttribute(
						loConn, trDstFld.getFieldName(), "Mapping_" + trg.getId(), false);
					if (loAttr == null)
					{
						BLIB.DBG_DEBUG.log(String.format(
							"could not find field %s.%s to stitch it in transformation %s",
							dest.getNativeId(), trDstFld.getFieldName(), 
							tf.getNativeId()));
					}
					
					MIRFeatureMap summary = getFeatureMap(loAttr);
					if (summary == null) 
					{
						continue;
					}
					
					MIRSummaryMap ldFmGen = new MIRSummaryMap();
					ldFmGen.addDestinationFeature(loAttr);
					
					// Loop over source fields of this rule.
					for (BWTransformationField trSrcFld : fields) 
					{
						if (trSrcFld.getParamType().equals("1"))
						{
							// Do not use destination fields here. Filter the source fields only.
							continue;
						}
						
						// Source fields of this rule.
						// obtain ld connection
						MIRStoreContent ldObj = src;
						MIRConnectionPackage tmpLdConn = null;
						MIRConnectionPackage ldConnection = ldConn;
						// A source field tied to an external entity loads from that entity's
						// content through its own connection package. The package is cached per
						// content and is reset for each rule group.
						if (trSrcFld.getExternalEntityName() != null) 
						{
							ldObj = (MIRStoreContent) getMIRFolderContent(trSrcFld.getExternalEntityName());
							tmpLdConn = externalSrcConnPkgs.get(ldObj);
							if (tmpLdConn == null) 
							{
								tmpLdConn = loadStitching(
									mirTf, transformationModel, 
									(MIRStoreContent) ldObj, 
									true, 
									getTransformationSrcConnectionName(mirTf.getNativeId(), dest, ldObj), 
									(Collection<String>) null, 
									"Mapping_" + trg.getId());
							}
							externalSrcConnPkgs.put(ldObj, tmpLdConn);
						}
						
						if (tmpLdConn != null) 
						{
							ldConnection = tmpLdConn;
						}
						
						MIRQueryColumn ldAttr = getMappingDataAttribute(
							ldConnection, trSrcFld.getFieldName(), "Mapping_" + trg.getId(), true);
						if (ldAttr == null)
						{
							BLIB.DBG_DEBUG.log(String.format(
								"could not find field %s.%s to stitch it in transformation %s",
								(src == null ? "" : src.getNativeId()), trSrcFld.getFieldName(), 
								tf.getNativeId()));
						}
						
						// stitch it
						addSourceFeature(summary, ldAttr);
	
						if (ldAttr != null) 
						{
							addSourceFeature(ldFmGen, ldConnection.getStoreConnection()
									.getStoreType(), ldAttr);
						}
					} // end for trSrcFld
					
					// Set operation for the feature map
					if(tr.getRuleType().equals("ROUTINE"))
					{
						String glRule = printAbap(expertRoutineGlobalAttribute,
								expertRoutineGlobalsfc, tr.getRoutine(), 
										tr.getInverseRoutine());
						summary.setOperation(String.format("(%s) %s", tr.getRuleType(), glRule));
					}
					else if(tr.getRuleType().equals("CONSTANT"))
					{
						summary.setOperation(String.format("(%s) %s", tr.getRuleType(), tr.getConstant()));
					}
					else if(tr.getRuleType().equals("FORMULA"))
					{
					}
				}  // end for field
				
				// After each rule, output features of the mapping that have no feature-map
				// destination take their TransferRoutine property as the operation, when that
				// property is non-empty.
				Iterator<?> entityModels = ((MIRDiModel)transformationModel).getTransformation("Mapping_" + trg.getId()).getOutputTransformationDataSets().iterator();
				// Loop over output fields of output classifier if source feature not exist.
				while (entityModels.hasNext())
				{
					MIRTransformationDataSet output = (MIRTransformationDataSet) entityModels.next();
					for (MIRFeature field : output.getFeatureByPosition()) 
					{
						if (MIRBridgeLib.getDestinationOfFeatureMap(field, false) == null) 
						{
							String code = getStrUdp(transformationModel, field, "TransferRoutine");
							if (code.length() > 0) 
							{
								MIRFeatureMap fm = getFeatureMap(field);
								fm.setOperation(code);
							}
						}
					}
				}
			} // end for trs
		}

		// Runs once, after all rule groups have been stitched.
		cleanupModelConnection(transformationModel);
		return transformationModel;
	}
	
	private void importQueries(BWQueries queries)
		throws MIRException
	{
		// import cube queries
		importBWObjectsWithCache(
			new IBWImport() {
				public MIRStoreModel importIntoMir(BWObject bwObj, MIRFolderContent mirFolder) 
					throws MIRException
				{
					final MIRStoreModel model = 
						importQuery(
							(BWQuery) bwObj, 
							(MIRStoreContent) mirFolder);
					 return model;
				}					
			}, 
			queries);
	}
	
	/**
	 * For master data, only the text after the last "___" is kept, so "A___B___C" gives "C". A
	 * match at index 0 keeps the whole string. Non-master, null or empty input is returned
	 * unchanged.
	 */
	private String getQueryItemSrcObjectName(String infoProvider, boolean isMasterData) 
	{
		String targetName = infoProvider;
		if (infoProvider != null && infoProvider.length() > 0 && isMasterData) 
		{
			// Keep only the part after the last "___"
			String removeStart = "___";
			int startIndex = infoProvider.lastIndexOf(removeStart);
			if (startIndex > 0) 
			{
				targetName = infoProvider.substring(startIndex + removeStart.length());
			}
		}
		return targetName;
	}
}
