package MITI.bridges.sap.bw.Import.jco;

import MITI.MIRException;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.datatypelib.MIRDataTypeLib;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.javabridge.MultiModelImport;
import MITI.bridges.profiles.ProfileIds;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWInfoObjects;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWInfoSets;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWOpenHubs;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWInfoObject;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWInfoSet;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWObject;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWObjectId;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWOpenHub;
import MITI.bridges.sap.bw.Import.jco.BWObjects.IDBCaller;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRSapBw.MBI_SAPBW;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRCondition;
import MITI.sdk.MIRConnection;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRDimension;
import MITI.sdk.MIRDimensionAttribute;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.MIRJoin;
import MITI.sdk.MIRJoinRole;
import MITI.sdk.MIRMeasure;
import MITI.sdk.MIRModel;
import MITI.sdk.MIROlapSchema;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MIRSapBwJcoImport extends JavaBridge implements MultiModelImport, ModelTest, IDBCaller {
	// names of the open hub's user defined properties
	private enum OpenHubUDP {
		DestType("DestinationType"),
		FileName("File Name"),
		Directory("Directory"),
		Separator("Separator"),
		Table("Database Table"),
		DeletingData("Deleting Data From Table"),
		TechnicalKey("Technical Key"),
		DestinationTool("RFC Destination");

		private String _name;

		private OpenHubUDP(String name) {
			this._name = name;
		}

		/**
		 * The display name is the user defined property key written on the model, so changing a
		 * string changes the property name.
		 */
		public String toString() {
			return this._name;
		}
	}
	
	private final BWInfoObjects infoObjects = new BWInfoObjects(this);
	private MIRDataTypeConverter dataTypeConverter;
	
	private BWInfoObject oneRowCount = null;

	/**
	 * Connect all created folder content residing in container folder into a single dependencies graph. 
	 * @param cont
	 * @throws MIRException
	 */
	private void connectFolderContentsRecursively(BWInfoObjects cont) throws MIRException {
		long pStart = System.currentTimeMillis();
        Collection<BWInfoObject> rootElems = cont.getItems();
        final MIRFolder container = cont.getContainer();
        for (BWInfoObject rootElem : rootElems) {
            connectFolderContentRecursively(rootElem, container, new HashSet<String>());
        }
        final long pTotal = System.currentTimeMillis() - pStart;
        MBI_SAPBW.DBG_PERFORMANCE_COUNTER.log("connectFolderContentsRecursively", String.valueOf(pTotal));
    }
    
	private boolean connectFolderContentRecursively(final BWInfoObject rootElem, final MIRFolder container,
			final Set<String> ancestors) throws MIRException {

        // Each call works on its own copy of the path, so an object reached along two separate
        // branches is not mistaken for a cycle; only names on the current path count.
        final Set<String> context = new HashSet<>(ancestors);
        final boolean newElem = context.add(rootElem.getName()); // false if the element is already on the current path
        
        if (!newElem) {
        	return false;
        }
        
        final MIRFolderContent folderMirObjCont = getMIRFolderContent(rootElem);
        // already imported
        if (folderMirObjCont != null) { 
        	// Content that already exists is reused, so each object is built once even when
        	// several objects receive data from it.
        	return true;
        }

        final MIRContent folderContent = importBWItemWithModelBase(rootElem);

        Iterator<BWObjectDependency> iterator = rootElem.getReceiveDataFrom().iterator();
        while(iterator.hasNext()) {
            final BWObjectDependency dep = iterator.next();

            // recursive call
            if (dep.getType().equals(rootElem.getType())) { 
                // Same-type sources are built first, so their content exists for the lookup below.
                // A false result means the source is already on the current path; the dependency
                // is then removed from the object's own list, so later passes no longer see that
                // cycle.
                if (!connectFolderContentRecursively((BWInfoObject)getBWObject(dep), container, context)) {
                    MBI_SAPBW.WRN_SELFREFERENCED_ENTITY.log(dep.getName(), dep.getType(), rootElem.getName(), rootElem.getType());
                	// Removal goes through the iterator because the list is still being walked.
                	iterator.remove();
					continue;
                }
            }
            // Sources of other types are never built here and must already have content, or they
            // are skipped with a warning.
            final MIRStoreContent parentContent = (MIRStoreContent)getMIRFolderContent(dep);

            if(parentContent == null) {
            	MBI_SAPBW.WRN_CONNECTION_NO_SOURCE.log(dep.getName(), dep.getType(), rootElem.getName(), rootElem.getType());
               	continue;
            }
            final MIRConnection conn = createStitching(parentContent, folderContent, String.format("%s:%s", folderContent.getNativeId(), parentContent.getNativeId()));
            // Usage 0 is the same value importReferences writes when its usage flag is true.
            conn.setUsage((byte) 0);
        }
        container.addFolderContentUniqueName(folderContent);
        
        // connect referenced entities to be folder's content as well.
        Iterator<BWObjectDependency> iterDep = rootElem.getDependents().iterator();
        while(iterDep.hasNext()) {
            final BWObjectDependency dep = iterDep.next();
        	MIRFolder depContent = (MIRFolder) getMIRFolderContent(dep);
        	// if not exist then look for the fake (yet unknown) dependant with name "NODESNOTCONNECTED"
        	if (depContent == null) {
        		// Falls back to a placeholder with the dependency's type, so dependents that are
        		// not yet known still collect this content. Content found either way must be a
        		// MIRFolder for the cast to hold.
        		BWObjectId fakeDep = new BWObjectId("NODESNOTCONNECTED", dep.getType());
        		depContent = (MIRFolder) getMIRFolderContent(fakeDep);
        	} 
               if (depContent == null) {
            	   continue;  // ignore tech dependencies...
               }
            depContent.addReferencedFolderContent(folderContent);
        }
		
		return true;
	}

	private void importReferences(final MIRContent folderContent, BWObject entity
			, Collection<BWObjectDependency> referencedFrom, boolean usage) {
		// A null list leaves the content without references. Sources that have no content are
		// logged and skipped.
		if (referencedFrom == null) {
			return;
		}
		for (final BWObjectDependency dep : referencedFrom) {
			final MIRStoreContent refContent = (MIRStoreContent)getMIRFolderContent(dep);
			if(refContent == null) {
				MBI_SAPBW.WRN_CONNECTION_NO_SOURCE.log(dep.getName(), dep.getType(), entity.getName(), entity.getType());
				continue;
			}
			final MIRConnection conn = createStitching(refContent, folderContent, String.format("%s:%s", folderContent.getNativeId(), refContent.getNativeId()));
			conn.setUsage(usage ? (byte) 0 : (byte) 1);
			// A source whose native type differs from the dependency's type gets matching rule 6.
			// Matching types keep the default rule.
			if(!refContent.getNativeType().equals(getNativeType(dep))) {
				conn.setMatchingRule((short) 6);
			}
		}		
	}

	private void importOpenHubs(final BWOpenHubs cont) throws MIRException {
		importBWObjectsWithCache(new IBWImport() {
			@Override
			public MIRStoreModel importIntoMir(BWObject item, MIRFolderContent mirFolderContent) throws MIRException  {
				return importOpenHub((BWOpenHub) item, (MIRStoreContent)mirFolderContent);
			}}, cont);
	}

	private MIRStoreModel importOpenHub(final BWOpenHub bwEntity, MIRStoreContent olapCont) throws MIRException {
		final MIRStoreModel olapModel = initModel(new MIRStoreModel());
		setCommon(olapModel, bwEntity);
		olapModel.getMetadataOrigin().setProfileId(ProfileIds.SAP_BUSINESS_WAREHOUSE__OPEN_HUB_DESTINATION);
		
		olapModel.setStoreType((byte) 1);

		MIRDataTypeLib.setDataStore(olapModel, this.dataTypeConverter.getTargetDataStore());
		
		// store all columns from OpenHubs
		Set<String> connectedFields = new HashSet<String>();
		for (BWOpenHub.OpenHubField fld : bwEntity.getFields()) {
			connectedFields.add(fld.getTechName());
		}

		// store stitching
		for(BWObjectDependency dep : bwEntity.getReceiveDataFrom()) {
			if (dep == null) {
				continue;
			}
			// Only sources of these six types are stitched. Other types and null entries add no
			// connection.
			if (dep.getType().equals(BWObjectType2.INFOCUBE.getStrValue()) ||
					dep.getType().equals(BWObjectType2.DATASTOREOBJECT.getStrValue()) ||
					dep.getType().equals(BWObjectType2.DATASOURCE.getStrValue()) ||
					dep.getType().equals(BWObjectType2.INFOSOURCE.getStrValue()) ||
					dep.getType().equals(BWObjectType2.INFOSPOKE.getStrValue()) ||
					dep.getType().equals(BWObjectType2.INFOOBJECT.getStrValue())) {
				createStoreConnection(bwEntity, olapCont, olapModel, false, dep, true, null, connectedFields);
			}	
		}
		MIROlapSchema mirOlapSchema = getOlapSchema(olapModel);
		mirOlapSchema.setNativeType(getNativeType(bwEntity));
		
		final MIRDimension mirOlapTable = new MIRDimension();
		setCommon(mirOlapTable, bwEntity);
		mirOlapTable.setNativeId(bwEntity.getNativeId());
		mirOlapSchema.addNamespaceElementUniqueName(mirOlapTable);

		MIRFeature currDimensionAttr = null;
		for (BWOpenHub.OpenHubField fld : bwEntity.getFields()) {
			BWInfoObject infoObj = null;
			BWInfoObject attr = null;

			currDimensionAttr = new MIRDimensionAttribute();

			currDimensionAttr.setPhysicalName(fld.getName());
			String name = getName(fld.getName(), fld.getDescription());
			currDimensionAttr.setName(name);

			currDimensionAttr.setDescription(fld.getDescription());
			currDimensionAttr.setPosition(fld.getPosition());
			currDimensionAttr.addType(importDatatype(olapModel, fld.getType(), fld.getLeng(), fld.getDecimals()));

			infoObj = (BWInfoObject)getBWObject(new BWObjectId(fld.getTechName(), BWObjectType2.INFOOBJECT));
			// A navigation attribute is tried only when no info object has this technical name.
			// The native type is set only if one of them is found.
			if(infoObj == null) {
				attr = infoObjects.getInfoObjectByNavigationAttributeName(fld.getTechName());
			}
			if(attr != null || infoObj != null) {
				BWInfoObject.InfoObjectType infoTypeSet = getInfoObjectType(attr != null ? attr : infoObj);
				currDimensionAttr.setNativeType(infoTypeSet.getDescription());
			}
			
			mirOlapTable.addFeatureUniqueName(currDimensionAttr);
			MIRFeatureMap featureMap = getFeatureMap(currDimensionAttr);
			
			String entityName = fld.getTechName();
			
			// The connections are created above, before this loop, so the features they add to the
			// model can be found by technical name here.
			List<MIRFeature> sourceAllFields = getAllSourceFeaturesByTechnicalName(olapModel, entityName);
			for (MIRFeature mirColumn : sourceAllFields) {
				addSourceFeature(featureMap, mirColumn);
			}
		} //for fld
		
		final BWOpenHub.OpenHubDestinationTypes type = BWOpenHub.OpenHubDestinationTypes.fromId(bwEntity.getDestType());
		
		setUdp(olapModel, mirOlapTable, OpenHubUDP.DestType.toString(), type.getName());
		// Both file destination ids share the file properties. Each of those properties is written
		// only when its value is non-null.
		if(type == BWOpenHub.OpenHubDestinationTypes.File1
				|| type == BWOpenHub.OpenHubDestinationTypes.File2
				) {
			if(bwEntity.getFile() != null) {
				setUdp(olapModel, mirOlapTable, OpenHubUDP.FileName.toString(), bwEntity.getFile());
			}
			if(bwEntity.getPath() != null) {
				setUdp(olapModel, mirOlapTable, OpenHubUDP.Directory.toString(), bwEntity.getPath());
			}
			if(bwEntity.getSeparator() != null) {
				setUdp(olapModel, mirOlapTable, OpenHubUDP.Separator.toString(), bwEntity.getSeparator());
			}
		} else if(type == BWOpenHub.OpenHubDestinationTypes.Table) {
			if(bwEntity.getDbTable() != null) {
				setUdp(olapModel, mirOlapTable, OpenHubUDP.Table.toString(), bwEntity.getDbTable());
			}
			// For table destinations both flags are always written, even when no table name is
			// present.
			setUdp(olapModel, mirOlapTable, OpenHubUDP.DeletingData.toString(), Boolean.valueOf(bwEntity.getIsWritemode()));
			setUdp(olapModel, mirOlapTable, OpenHubUDP.TechnicalKey.toString(), Boolean.valueOf(bwEntity.getIsTechnicalKey()));
		} else if(type == BWOpenHub.OpenHubDestinationTypes.ThirdPartyApplication) {
			for (BWOpenHub.OpenHubVariable openHubVariable : bwEntity.getVariables()) {
				// Only the first variable named 3RDPARTYSYSTEM is recorded.
				if(openHubVariable.getName().equals("3RDPARTYSYSTEM")) {
					setUdp(olapModel, mirOlapTable, OpenHubUDP.DestinationTool.toString(), openHubVariable.getValue());
					break;
				}
			}
			
		}
		
		return olapModel;
	}

	private void importInfoSets(BWInfoSets cont) throws MIRException {
		importBWObjectsWithCache(new IBWImport() {
			@Override
			public MIRModel importIntoMir(BWObject obj, MIRFolderContent mirFolderContent) throws MIRException {
				return importInfoSet((BWInfoSet) obj, (MIRStoreContent)mirFolderContent);
			}
		}, cont);
	}

	private MIRStoreModel importInfoSet(final BWInfoSet bwEntity, MIRContent olapCont) throws MIRException {
		final MIRStoreModel mirModel = initModel(new MIRStoreModel());
		setCommon(mirModel, bwEntity);
		mirModel.getMetadataOrigin().setProfileId(ProfileIds.SAP_BUSINESS_WAREHOUSE__INFOSET);
		
		mirModel.setStoreType((byte) 1);

		MIRDataTypeLib.setDataStore(mirModel, this.dataTypeConverter.getTargetDataStore());
		
		MIROlapSchema mirOlapSchema = getOlapSchema(mirModel);
		mirOlapSchema.setNativeType(getNativeType(bwEntity));
		MIRDesignPackage mirDesignPackage = null;
		
		// A design package exists only when there is at least one join, and the join loop below
		// skips everything without it.
		if(bwEntity.getTableJoins() != null && bwEntity.getTableJoins().size() > 0) {
			mirDesignPackage = new MIRDesignPackage();
			mirDesignPackage.setName(bwEntity.getName());
			mirDesignPackage.setUserDefined(false);
			mirModel.addDesignPackage(mirDesignPackage);
		}
		
		for (BWInfoSet.TableItem tableItem : bwEntity.getTableItems()) {
			// store all columns of the table item
			for (BWObjectDependency infoSetRefItem : bwEntity.getReceiveDataFrom()) {
				Set<String> infoSetFields = new HashSet<String>();
				for (final BWInfoSet.TableField tableField : tableItem.getFields()) {
					final String fld = tableField.getName();
					infoSetFields.add(fld);
				}
				// Each table item is connected only through the first dependency with the same
				// name. The connection is named after the item's alias, so two aliases of one
				// table get separate connections.
				if(infoSetRefItem.getName().equals(tableItem.getName())) {
					createStoreConnection(bwEntity, olapCont, mirModel, false, infoSetRefItem, true, getInfoSetConnectioName(olapCont, tableItem.getAlias()), infoSetFields);
					break;
				}
			}
		}

		final MIRDimension aCubeTable = new MIRDimension();
		setCommon(aCubeTable, bwEntity);
		aCubeTable.setNativeId(bwEntity.getNativeId());
		mirOlapSchema.addNamespaceElementUniqueName(aCubeTable);
		
		MIRFeature currDimensionAttr = null;

		// key - field alias, value - field technical name
		Map<String, String> aliasTechnicalName = new HashMap<>();
		for (BWInfoSet.TableItem tableItem : bwEntity.getTableItems()) {
			for (BWInfoSet.TableField infset : tableItem.getFields()) {
				final BWInfoObject infOb = (BWInfoObject)getBWObject(new BWObjectId(infset.getName(), BWObjectType2.INFOOBJECT));
				BWInfoObject attr = null;
				if(infOb == null) {
					attr = infoObjects.getInfoObjectByNavigationAttributeName(infset.getName());
				}

				// Whichever of the info object or the navigation attribute was found decides the
				// type. Key figures become measures, all other fields dimension attributes.
				final BWInfoObject.InfoObjectType infoObjectType = getInfoObjectType(infOb != null ? infOb : attr);
				// For example, table alias T1 and field alias F2 give the name candidate "T1_F2".
				final String suffix = String.format("%s_%s", tableItem.getAlias(), infset.getAlias());
				if(infoObjectType == BWInfoObject.InfoObjectType.KeyFigure) {
					currDimensionAttr=new MIRMeasure();
				} else {
					currDimensionAttr=new MIRDimensionAttribute();
				}
				
				currDimensionAttr.setPhysicalName(infset.getAlias());
				currDimensionAttr.setName(getName(suffix, infset.getName()));
				currDimensionAttr.setDescription(infset.getName());

				// Info set fields carry no length or type here, so every field gets the
				// "undefined" base type.
				currDimensionAttr.addType(getBaseType(mirModel, "undefined"));
				aCubeTable.addFeatureUniqueName(currDimensionAttr);
				
				if(infOb != null || attr != null) {
					BWInfoObject.InfoObjectType infoTypeSet = getInfoObjectType(infOb != null ? infOb : attr);
					currDimensionAttr.setNativeType(infoTypeSet.getDescription());
				}
				MIRFeatureMap featureMap = getFeatureMap(currDimensionAttr);

				// Sources are limited to this alias's connection, then to the classifier named
				// after the table.
				List<MIRFeature> sourceAllFields = getAllSourceFeaturesByTechnicalName(mirModel, infset.getName(), getInfoSetConnectioName(olapCont, tableItem.getAlias()));
				for (MIRFeature mirColumn : sourceAllFields) {
					MIRClassifier classifier = mirColumn.getClassifier();
					if(classifier.getPhysicalName().equals(tableItem.getName())) {
						addSourceFeature(featureMap, mirColumn);
					}
				} //for mirColumn
				// Joins resolve field aliases to technical names through this map. A field alias
				// that repeats in another table item overwrites the earlier entry.
				aliasTechnicalName.put(infset.getAlias(), infset.getName());
			} //for infset
			// Appended once per table item, after that item's fields. For example, 3 features
			// already present place it at position 4.
			importInfoObjectInClassifier(oneRowCount, (short) (aCubeTable.getFeatureCount()+1), mirModel, aCubeTable, null);
		} //for tableItem
		
		if(bwEntity.getTableJoins() != null) {
			for (BWInfoSet.TableJoins tableJoins : bwEntity.getTableJoins()) {

				if( mirDesignPackage == null)
					continue;

				// Every join gets type 0 and "1..*" on both sides; nothing from the info set
				// changes these values.
				short condType = 0; 
				String leftMultiplicity = "1..*";
				String rightMultiplicity = "1..*";

				MIRClassifier srcCls1 = null;
				MIRClassifier srcCls2 = null;
				
				srcCls1 = getSourceClassifierByPackageTechnicalName(mirModel, getInfoSetConnectioName(olapCont, tableJoins.getTableAliasLeft()));
				srcCls2 = getSourceClassifierByPackageTechnicalName(mirModel, getInfoSetConnectioName(olapCont, tableJoins.getTableAliasRight()));

				boolean isError = false;

				if(srcCls1 == null) {
					BLIB.DBG_DEBUG.log( String.format("Cannot retreive source classifier '%s' for infoSet '%s'", tableJoins.getTableAliasLeft(), bwEntity.getNativeId()));
					isError = true;
				}
				if(srcCls2 == null) {
					BLIB.DBG_DEBUG.log( String.format("Cannot retreive destination classifier '%s' for infoSet '%s'", tableJoins.getTableAliasRight(), bwEntity.getNativeId()));
					isError = true;
				}
				// Both lookups are logged before the join is skipped, so a join missing both sides
				// gives two messages.
				if(isError) {
					continue;
				}

				MIRJoin join = new MIRJoin();
				join.setName(tableJoins.getTableAliasLeft() + "-" + tableJoins.getTableAliasRight());
				join.setType((byte)condType);
				join.setUserDefined(true);
				mirDesignPackage.addNamespaceElementUniqueName(join);

				final MIRJoinRole role1 = new MIRJoinRole();
				role1.setLeft(true);
				role1.setMultiplicity(leftMultiplicity);
				role1.addJoin(join);
				role1.addClassifier(srcCls1);

				final MIRJoinRole role2 = new MIRJoinRole();
				role2.setLeft(false);
				role2.setMultiplicity(rightMultiplicity);
				role2.addJoin(join);
				role2.addClassifier(srcCls2);

				MIRCondition condition = new MIRCondition(); 
				condition.setName(join.getName());
				condition.addClassifier(join);

				MIRClassifierMap classifierMap = new MIRClassifierMap();
				classifierMap.addDestinationClassifier(join);
				addSourceClassifier(classifierMap, srcCls1);
				addSourceClassifier(classifierMap, srcCls2);
				classifierMap.addClassifier(join);

				MIRFeature column1 = getFeatureByTechnicalName(srcCls1, aliasTechnicalName.get(tableJoins.getFieldAliasLeft()));
				MIRFeature column2 = getFeatureByTechnicalName(srcCls2, aliasTechnicalName.get(tableJoins.getFieldAliasRight()));

				// At this point the join, its roles and its condition are already in the package.
				// A missing column only drops the feature map.
				if( column1 == null || column2 == null)
					continue;

				MIRFeatureMap featureMap = new MIRFeatureMap();
				featureMap.addClassifierMap(classifierMap);
				featureMap.addSourceFeature(column1);
				featureMap.addSourceFeature(column2);
				featureMap.addDestinationFeature(condition);
				featureMap.setPosition((short) classifierMap.getFeatureMapCount());

				String prefixSrcCls1 = srcCls1 != null ? srcCls1.getPhysicalName() : "";
				String prefixSrcCls2 = srcCls2 != null ? srcCls2.getPhysicalName() : "";
				
				// For example, classifiers TAB1 and TAB2 with columns A and B give "TAB1.A =
				// TAB2.B".
				featureMap.setOperation(String.format("%s.%s = %s.%s", prefixSrcCls1,  column1.getPhysicalName(), prefixSrcCls2, column2.getPhysicalName()));
			} // for tableJoins
		}
		return mirModel;
	}
	
	private void addSourceClassifier(MIRClassifierMap classifierMap, MIRClassifier sourceClassifier) {
		// Null arguments are ignored, and a classifier already in the map is not added twice.
		if( classifierMap == null || sourceClassifier == null)
			return;

		if( !classifierMap.containsSourceClassifier(sourceClassifier) )
			classifierMap.addSourceClassifier(sourceClassifier);
	}
	

	/** Removes the content of the info object together with its supplier connections */
	private void cleanupInfoObject(BWInfoObject infoObject) {
		if(infoObject == null)
			return;

		final List<MIRConnection> invalidConnections = new ArrayList<>();
		final MIRStoreContent content = (MIRStoreContent) getMIRFolderContent(infoObject.getObjectId());
		if (content != null) {
            // The supplier connections are copied out before the content is deleted, so the list
            // does not depend on content that is being removed. The connections themselves are
            // deleted afterwards.
            Iterator<MIRConnection> iterator = content.getSupplierOfConnectionIterator();
            while(iterator.hasNext()) {
                invalidConnections.add(iterator.next());
            }
			content.delete();
		}

		for (MIRConnection invalidConnection : invalidConnections) {
			invalidConnection.delete();
		}
	}

	private MIRContent importBWItemWithModelBase(final BWObject bwEntity) throws MIRException {
		MIRContent folderContent = createMirContent(bwEntity);

		return folderContent;
	}

	//create mir object
	private MIRStoreContent createMirContent(BWObject bwObject) {
		MIRStoreContent mirObjectCont = new MIRStoreContent();
		this.setCommon(mirObjectCont, bwObject);

		setIndex(bwObject, mirObjectCont);

		return mirObjectCont;
	}

	/** Add stitching to the source objects. Create a dimension when no connection is created for an olap model */
	private void importBWItem(final BWObject bwEntity, MIRStoreContent folderContent, MIRStoreModel model, boolean isOlapModel, List<BWObjectDependency> lstBWObjectDependencies, Collection<String> lstProcessSrcFields) throws MIRException {
		model.setStoreType((byte) 1);
		MIRDataTypeLib.setDataStore(model, this.dataTypeConverter.getTargetDataStore());
		
		boolean isImportDummy = true;
		for (BWObjectDependency bwObjectDependency : lstBWObjectDependencies) {
			// createStoreConnection runs for every dependency, because it sits left of the &&. The
			// flag stays true only if every call returned false or the list is empty.
			isImportDummy = (createStoreConnection(bwEntity, folderContent, model, isOlapModel, bwObjectDependency, 
					true, null, lstProcessSrcFields) == false && isImportDummy == true);
		}
		// A bare dimension is created only for OLAP models that got no connection at all.
		if( isImportDummy && isOlapModel) {
			final MIRDimension aCubeTable = new MIRDimension();
			setCommon(aCubeTable, bwEntity);
			aCubeTable.setNativeId(bwEntity.getNativeId());
			final MIROlapSchema olapSchema = getOlapSchema(model);
			olapSchema.addNamespaceElementUniqueName(aCubeTable);
		}
	}
	
}
