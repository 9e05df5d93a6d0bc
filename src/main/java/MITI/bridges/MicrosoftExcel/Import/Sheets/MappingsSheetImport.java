package MITI.bridges.MicrosoftExcel.Import.Sheets;

import MITI.bridges.MicrosoftExcel.common.Common;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.messages.MIRMicrosoftExcel.MBI_EXCL;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRConnectionNamespace;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRDelimitedFileDescriptor;
import MITI.sdk.MIRDesignLevelType;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRQueryColumn;
import MITI.sdk.MIRQuerySort;
import MITI.sdk.MIRQuerySortItem;
import MITI.sdk.MIRQueryTable;
import MITI.sdk.MIRSqlQuery;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRStructuralFeature;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

public class MappingsSheetImport extends GeneralSheetImport
{
	//Number of consecutive empty rows; import stops after 10000
	private int emptyRowsCount;

	/**
	 * The previous row supplies values for blank cells under repeating captions.
	 */
	private LinkedHashMap<String,String> currentRowOfValues;
	private LinkedHashMap<String,String> previousRowOfValues;

	/**
	 * Maps a mapping model name to the generated target-based names already reported for it.
	 */
	private HashMap<String,HashSet<String>> builtMappingNames;

	private MIRDiModel currentMappingModel;
	private boolean isSrcFileModel;


	public MappingsSheetImport(Workbook workbook, Sheet sheet) throws Exception
	{
		super(workbook, sheet, 2);

		emptyRowsCount = 0;

		currentMappingModel = null;

		currentRowOfValues = null;
		previousRowOfValues = null;

		builtMappingNames = new HashMap<String,HashSet<String>>();

		isSrcFileModel = false;
	}

	//Specify model type according sheet
	public short specifyModelType()
	{
		short modelType = getModelType();

		//Only model type 1 is checked further
		if (modelType != 1)
		{
			return modelType;
		}

		// Looks for the first importable row and gives up after 100 consecutive empty rows. Only
		// that one row decides: a non-empty Map_Name there switches the type to 2.
		do
		{
			setNextCurrentRow();

			//Import row if it's properly completed
			if(isImportableRow())
			{
				emptyRowsCount = 0;

				//Read current row
				readRow();

				//try to find Map_Name
				String MapName = currentRowOfValues.get("Map_Name");
				if (MapName != null && !MapName.isEmpty())
				{
					modelType = 2;
				}
				break;
			}
			else
			{
				emptyRowsCount++;
			}
		}
		while(emptyRowsCount != 100);
		// emptyRowsCount is not reset here, so importSheet continues counting from the value left
		// by this scan.
		setModelType(modelType);

		return modelType;
	}

	//Import sheet
	@Override
	public void importSheet() throws Exception
	{
		do
		{
			setNextCurrentRow();

			//Import row if it's properly completed
			if(isImportableRow())
			{
				emptyRowsCount = 0;

				//Read current row
				readRow();

				//Create model or/and element according model type and values of current row
				createModel(currentRowOfValues);
			}
			else
			{
				emptyRowsCount++;
			}
		}
		while(emptyRowsCount != 10000);
	}

	//Create model or/and element according model type and values of current row
	@Override
	protected void createModel(LinkedHashMap<String,String> values) throws Exception
	{
		String MapName = values.get("Map_Name");
		String TargetModelName = getRowValue(values,"Tgt_Model");
		String TargetSchemaName = checkSchemaName(getRowValue(values,"Tgt_Schema"));
		String TargetTableName = getRowValue(values,"Tgt_Table");
		String TargetColumnName = getRowValue(values,"Tgt_Column");

		//Target model and table are required
		if (TargetModelName == null || TargetTableName == null || TargetTableName.isEmpty())
		{
			return;
		}

		String SrcModelName = getRowValue(values,"Src_Model");
		String SrcSchemaName = checkSchemaName(getRowValue(values,"Src_Schema"));
		String SrcTableName = getRowValue(values,"Src_Table");
		String SrcTableAliasName = getRowValue(values,"Src_TableAlias");
		String SrcColumnName = getRowValue(values,"Src_Column");

		boolean isBulkMapping = isBulkMapping(SrcColumnName,TargetColumnName);
		boolean isMappingTabOnly = getMappingTabOnly();
		boolean isTgtFileModel = false;

		//Check target model is file model
		String TgtModelPhysicalName = buildFileModelPhysicalName(TargetModelName,TargetSchemaName,TargetTableName);
		MIRModel TgtModel = getModel(TgtModelPhysicalName, (short)1);
		// In mapping-tab-only mode a target table name containing a dot is treated as a file even
		// when no store model is found.
		if ((TgtModel != null && Common.isFileModel((MIRStoreModel)TgtModel)) || (isMappingTabOnly && isFile(TargetTableName)))
		{
			isTgtFileModel = true;
		}

		// A row joins the named mapping only if that mapping is not yet created, or both it and
		// the row are bulk, or it already holds this target table. Otherwise the row goes to a
		// mapping named after its target. Without a Map_Name the target-based name is always used.
		boolean mappingWithNewTarget = true;
		if (MapName != null && !MapName.isEmpty())
		{
			MIRDiModel mappingModel = (MIRDiModel)getModel(MapName, (short)2);
			if (mappingModel == null)
			{
				mappingWithNewTarget = false;
			}
			else if ((getObjectUserData(mappingModel).isBulkMapping) && (getObjectUserData(mappingModel).isBulkMapping == isBulkMapping))
			{
				mappingWithNewTarget = false;
			}
			else if (findQueryTable(mappingModel,TargetModelName,TargetSchemaName,TargetTableName,isTgtFileModel))
			{
				mappingWithNewTarget = false;
			}
		}

		if (mappingWithNewTarget)
		{
			//Build mapping name for the new target
			String mappingName = buildMappingName(TargetModelName,TargetSchemaName,TargetTableName,isTgtFileModel);
			HashSet<String> set = builtMappingNames.get(MapName);
			// The warning fires only for a mapping that has already been current, and once per
			// generated name, because the set records each name it has reported.
			if (set != null && !set.contains(mappingName))
			{
				set.add(mappingName);
				MBI_EXCL.WRN_MAPPING_MODEL_HAVE_ONE_TARGET_TABLE.log(MapName,mappingName);
			}
			MapName = mappingName;
		}

		//Create or/and get Mapping Model
		MIRDiModel mappingModel = (MIRDiModel)createModel(MapName, (short)2);
		if (mappingModel == null)
		{
			return;
		}

		// The flag is overwritten by every row, so it reflects the last row assigned to this
		// mapping.
		getObjectUserData(mappingModel).isBulkMapping = isBulkMapping;

		//New current mapping model
		if (currentMappingModel != mappingModel)
		{
			currentMappingModel = mappingModel;

			//Copy mapping property
			String MapDesc = getRowValue(values,"Map_Desc");
			currentMappingModel.setDescription(MapDesc);
			createUDP(values,currentMappingModel,currentMappingModel,"Map_UDP_");

			//New current mapping
			if (isMappingTabOnly)
			{
				//Check on file model
				isSrcFileModel = isFile(SrcTableName);
			}
			//Clear already processed target table names for the current mapping
			builtMappingNames.put(MapName, new HashSet<String>());
		}

		MIRSqlQuery sqlQuery = getSqlQuery(currentMappingModel,true);
		//Allow only one target table
		if (sqlQuery.getOutputTransformationDataSetCount() > 0 && sqlQuery.getOutputTransformationDataSet(TargetTableName) == null && !isBulkMapping)
		{
			MBI_EXCL.ERR_SEVERAL_TARGET_TABLE.log(getRowAddress(), currentMappingModel.getName());
			return;
		}

		MIRQueryColumn sourceColumn = null;
		String srcModelPhysicalName = buildFileModelPhysicalName(SrcModelName,SrcSchemaName,SrcTableName);

		if (isMappingTabOnly)
		{
			//It is field from file model
			if (isSrcFileModel)
			{
				sourceColumn = getQueryColumnOfMappingFileModelMappingTab (currentMappingModel,SrcSchemaName,SrcTableName,SrcTableAliasName,SrcColumnName,srcModelPhysicalName,true);
			}
			else
			{
				sourceColumn = getQueryColumnOfMappingMappingTab (currentMappingModel,SrcModelName,SrcSchemaName,SrcTableName,SrcTableAliasName,SrcColumnName,true);
			}
		}
		else
		{
			//Check source metamodel type
			MIRModel srcFileModel = getModel(srcModelPhysicalName, (short)1);
			if (srcFileModel != null && Common.isFileModel((MIRStoreModel)srcFileModel))
			{
				sourceColumn = getQueryColumnOfMappingFileModel(currentMappingModel,SrcSchemaName,SrcTableName,SrcTableAliasName,SrcColumnName,srcModelPhysicalName,true,srcFileModel);
			}
			else
			{
				sourceColumn = getQueryColumnOfMapping (currentMappingModel,SrcModelName,SrcSchemaName,SrcTableName,SrcTableAliasName,SrcColumnName,true);
			}
		}
		if (sourceColumn == null)
		{
			return;
		}

		// Query columns are always created inside query tables, so the classifier is cast
		// directly.
		MIRQueryTable sourceTable = (MIRQueryTable)(sourceColumn.getClassifier());

		// A source table is registered with the mapping only on first sight, but is passed to the
		// query on every row.
		if (!sqlQuery.containsInputTransformationDataSet(sourceTable))
		{
			//New source table
			addSourceTable(currentMappingModel,sourceTable);
		}
		//Add source table to Sql Query
		addInputQueryTableToSqlQuery(sqlQuery,sourceTable);


		MIRQueryColumn targetColumn = null;

		if (isMappingTabOnly)
		{
			//Check on file model
			if (isTgtFileModel)
			{
				//Retrieve target column from file model Mapping Model
				targetColumn = getQueryColumnOfMappingFileModelMappingTab(currentMappingModel,TargetSchemaName,TargetTableName,"",TargetColumnName,TgtModelPhysicalName,false);
			}
			else
			{
				//Retrieve target column from ordinary Mapping Model
				targetColumn = getQueryColumnOfMappingMappingTab(currentMappingModel,TargetModelName,TargetSchemaName,TargetTableName,"",TargetColumnName,false);
			}
		}
		else
		{
			//Check on file model
			if (TgtModel != null && Common.isFileModel((MIRStoreModel)TgtModel))
			{
				//Retrieve target column from file model Mapping Model
				targetColumn = getQueryColumnOfMappingFileModel(currentMappingModel,TargetSchemaName,TargetTableName,"",TargetColumnName,TgtModelPhysicalName,false,TgtModel);
			}
			else
			{
				//Retrieve target column from ordinary Mapping Model
				targetColumn = getQueryColumnOfMapping(currentMappingModel,TargetModelName,TargetSchemaName,TargetTableName,"",TargetColumnName,false);
			}
		}
		if (targetColumn == null)
		{
			return;
		}

		MIRQueryTable targetTable = (MIRQueryTable)(targetColumn.getClassifier());

		String Map_Spec_Desc = getRowValue(values, "Map_Spec_Desc");
		String Map_Spec_Expr = getRowValue(values, "Map_Spec_Expr");
		String strQuerySortItemPosition = getRowValue(values, "Tgt_Position");
		String strQuerySortItemSort = getRowValue(values, "Tgt_Sort");

		MIRFeatureMap featureMap = targetColumn.getDestinationOfFeatureMap();

		// Description, native id and UDPs of a feature map come from the first row that reached
		// this target column. Later rows only add source columns.
		if (featureMap == null)
		{
			//New target column
			if (isBulkMapping)
			{
				featureMap = getDestinationOfFeatureMapOfBulkMapping (targetColumn,true);
			}
			else
			{
				featureMap = getDestinationOfFeatureMapOfMapping (targetColumn,currentMappingModel,true);
			}
			//Copy feature mapping property
			featureMap.setDescription(Map_Spec_Desc);
			featureMap.setNativeId(getRowAddress());
			createUDP(values,currentMappingModel,featureMap,"Map_Spec_UDP_");
		}

		//Add source column to Mapping Feature
		addSourceFeature(featureMap,sourceColumn);

		// The operation is set once, by the first row carrying an expression that
		// isExportableExpression accepts. Later expressions are ignored.
		if (featureMap.getOperation().isEmpty())
		{
			//Check operation expression
			if (isExportableExpression(Map_Spec_Expr))
			{
				//Copy feature mapping expression
				featureMap.setOperation(Map_Spec_Expr);
			}
		}

		if (!strQuerySortItemSort.isEmpty())
		{
			//Get or create sort
			MIRQuerySort querySort = targetTable.getQuerySort();

			if (querySort == null)
			{
				//New sort
				querySort = new MIRQuerySort();

				targetTable.addQuerySort(querySort);
			}

			MIRQuerySortItem querySortItem = new MIRQuerySortItem();

			querySortItem.setName(targetColumn.getName());

			targetColumn.addQuerySortItem(querySortItem);

			//Process position of sort item
			short position = (short)querySort.getQuerySortItemCount();
			if (!strQuerySortItemPosition.isEmpty())
			{
				try
				{
					position = Short.parseShort(strQuerySortItemPosition);
				}
				catch(NumberFormatException e)
				{

				}
			}
			querySortItem.setPosition(position);

			//Process sort
			if (strQuerySortItemSort.equals("Asc"))
			{
				querySortItem.setAscending(true);
			}
			else if (strQuerySortItemSort.equals("Desc"))
			{
				querySortItem.setAscending(false);
			}

			querySort.addQuerySortItem(querySortItem);
		}

		//Add target table to Sql Query
		addOutputQueryTableToSqlQuery(sqlQuery,targetTable,isBulkMapping);
	}

	public static boolean isFile(String name)
	{
		// Any name containing a dot counts as a file, including "a." or ".a". The name must be
		// non-null.
		if (name.isEmpty())
		{
			return false;
		}
		if (name.lastIndexOf(".") == -1)
		{
			return false;
		}
		return true;
	}

	private String buildMappingName(String modelName, String schemaName, String tableName, boolean isFile)
	{
		//Check Mapping Model exists
		MIRDiModel mappingModel = (MIRDiModel)getModel(tableName,(short)2);
		String mappingName = null;

		if (mappingModel != null && !findQueryTable(mappingModel,modelName,schemaName,tableName,isFile))
		{
			// The plain table name is used unless a mapping of that name exists and lacks this
			// target. Table ORDERS, schema dbo and model Sales then give "ORDERS.dbo.Sales".
			mappingName = tableName + "." + schemaName + "." + modelName;
		}
		else
		{
			mappingName = tableName;
		}
		return mappingName;
	}

	private boolean findQueryTable(MIRDiModel mappingModel, String modelName, String schemaName, String tableName, boolean isFile)
	{
		if (isFile)
		{
			//Get file model internal physical name
			StringBuilder fileModelInternalName = new StringBuilder();
			String physicalName = buildFileModelPhysicalName(modelName,schemaName,tableName);
			MIRConnectionNamespace connectionNamespace = (MIRConnectionNamespace)MIRBridgeLib.getConnectionNamespace (mappingModel,physicalName,fileModelInternalName);
			MIRNamespaceElement namespaceElement = connectionNamespace.getClassifier(tableName);

			if (namespaceElement != null && namespaceElement.getElementType() == MIRElementType.QUERY_TABLE)
			{
				return true;
			}
		}
		else
		{
			// A non-file mapping with no store connections yet counts as holding the target, so an
			// empty mapping model is reused under its name.
			if (mappingModel.getStoreConnectionCount() == 0)
			{
				return true;
			}
			MIRStoreConnection storeConnection = mappingModel.getStoreConnection(modelName);
			if (storeConnection != null)
			{
				MIRConnectionPackage connectionPackage = storeConnection.getConnectionPackage(schemaName);
				if (connectionPackage != null)
				{
					MIRClassifier classifier = connectionPackage.getClassifier(tableName);
					if (classifier != null && classifier.getElementType() == MIRElementType.QUERY_TABLE)
					{
						return true;
					}
				}
			}
		}
		return false;
	}

	private boolean isBulkMapping(String SrcColumnName, String TargetColumnName)
	{
		boolean isBulkMapping = false;

		// A row is bulk only when both source and target columns are exactly "*".
		if (SrcColumnName.equals("*") && TargetColumnName.equals("*"))
		{
			isBulkMapping = true;
		}
		return isBulkMapping;
	}


	private MIRQueryColumn getQueryColumnOfMapping(MIRDiModel mappingModel,String storeModelName,String connectionPackageName,String tableName,String tableAliasName,String columnName, boolean isSource) throws Exception
	{
		//Retrieve table from Mapping Model
		MIRQueryTable queryTable = getQueryTableOfMapping(mappingModel,storeModelName,connectionPackageName,tableName,tableAliasName,isSource);

		if (queryTable == null)
		{
			return null;
		}

		//Get source MIR Model Classifier
		MIRClassifier mirClassifier = getObjectUserData(queryTable).mirClassifier;

		if (mirClassifier == null)
		{
			return null;
		}

		// On the first miss, every eligible column of the source classifier is copied at once, so
		// later rows find theirs directly. The result stays null if the requested name is not
		// among them.
		MIRQueryColumn queryColumn = (MIRQueryColumn)queryTable.getFeature(columnName);
		if (queryColumn == null)
		{
			//Copy all MIR Model Features (columns) to Mapping Model.
			//Populate Query Table
			Iterator itFeatures = mirClassifier.getFeatureIterator();
			while(itFeatures.hasNext())
			{
				MIRFeature mirFeature = (MIRFeature)itFeatures.next();

				//Exclude keys
				if (mirFeature.getElementType() == MIRElementType.CONDITION)
				{
					continue;
				}
				//Exclude virtual features
				if (mirFeature.getDesignLevel() == MIRDesignLevelType.LOGICAL_ONLY)
				{
					continue;
				}
				String featurePhysicalName = MIRBridgeLib.getPhysicalName(mirFeature);
				//Check column already exists
				if (queryTable.getFeature(featurePhysicalName) != null)
				{
					continue;
				}
				queryColumn = new MIRQueryColumn();
				queryColumn.setName(featurePhysicalName);
				//Copy position
				queryColumn.setPosition(mirFeature.getPosition());
				//Copy lineage options
				queryColumn.setLineageOptions(mirFeature.getLineageOptions());
				//Copy optional flag
				if (mirFeature.isInstanceOf(MIRElementType.STRUCTURAL_FEATURE))
				{
					queryColumn.setOptional(((MIRStructuralFeature)mirFeature).getOptional());
				}

				if (isSource)
				{
					queryColumn.setNativeType("SourceColumn");
				}
				else
				{
					queryColumn.setNativeType("TargetColumn");
				}

				queryColumn.addType(copyDatatypeInModel(mappingModel,mirFeature.getType()));
				queryTable.addFeature(queryColumn);
			}
			queryColumn = (MIRQueryColumn)queryTable.getFeature(columnName);
		}
		return queryColumn;
	}

	private MIRQueryTable getQueryTableOfMapping(MIRDiModel mappingModel,String storeModelName,String connectionPackageName, String tableName,String tableAliasName,boolean isSource) throws Exception
	{
		//Get or create Connection Package in Mapping Model
		MIRConnectionPackage connectionPackage = getConnectionPackageOfMapping(mappingModel,storeModelName,connectionPackageName,isSource);

		if (connectionPackage == null)
		{
			return null;
		}

		//Get source MIR Model Data Package
		MIRDataPackage mirDataPackage = getObjectUserData(connectionPackage).mirDataPackage;

		if (mirDataPackage == null)
		{
			return null;
		}

		//Retrieve MIR Model element from MIR Model Data Package
		MIRNamespaceElement namespaceElement = mirDataPackage.getImportedNamespaceElement(tableName);
		if (namespaceElement == null)
		{
			//Process virtual classifiers
			namespaceElement = mirDataPackage.getNamespaceElement(tableName);
			if (namespaceElement == null)
			{
				return null;
			}
		}

		//Check Source MIR Model element is Table or virtual
		if (!namespaceElement.isInstanceOf(MIRElementType.CLASSIFIER) && namespaceElement.getDesignLevel() != MIRDesignLevelType.LOGICAL_ONLY)
		{
			return null;
		}

		MIRClassifier mirClassifier = (MIRClassifier)namespaceElement;

		//Get Query Table in Mapping Model
		MIRQueryTable queryTable = null;

		// An alias becomes the query table's name, with the real table kept as its physical name,
		// so one table can appear several times under different aliases.
		if (!tableAliasName.isEmpty())
		{
			queryTable = (MIRQueryTable)connectionPackage.getClassifier(tableAliasName);
		}
		else
		{
			queryTable = (MIRQueryTable)connectionPackage.getClassifier(tableName);
		}

		// A classifier of that name with an element type other than 243 is not reused. A new query
		// table is created beside it.
		if(queryTable == null || queryTable.getElementType() != MIRElementType.QUERY_TABLE)
		{
			//Create Query Table in Mapping Model
			queryTable = new MIRQueryTable();
			if (!tableAliasName.isEmpty())
			{
				queryTable.setName(tableAliasName);
				queryTable.setPhysicalName(tableName);
			}
			else
			{
				queryTable.setName(tableName);
			}
			if (isSource)
			{
				queryTable.setNativeType("SourceTable");
			}
			else
			{
				queryTable.setNativeType("TargetTable");
			}
			queryTable.setDescription(mirClassifier.getDescription());
			queryTable.setComment(mirClassifier.getComment());
			//Add to Package of Mapping Model
			connectionPackage.addClassifier(queryTable);
		}

		//Store MIR Model Classifier of Query Table (as value of foreign key)
		getObjectUserData(queryTable).mirClassifier = mirClassifier;

		return queryTable;
	}

	private MIRConnectionPackage getConnectionPackageOfMapping (MIRDiModel mappingModel, String storeModelName,String connectionPackageName,boolean isSource) throws Exception
	{
		//Get or create Store Connection in Mapping Model
		MIRStoreConnection storeConnection = getStoreConnectionOfMapping(mappingModel,storeModelName,isSource);

		if (storeConnection == null)
		{
			return null;
		}

		//Get source MIR Model Store Model
		MIRStoreModel mirStoreModel = getObjectUserData(storeConnection).mirStoreModel;

		if (mirStoreModel == null)
		{
			return null;
		}

		//Get source MIR Model Data Package
		MIRDataPackage dataPackage = mirStoreModel.getDataPackage(connectionPackageName);
		if (dataPackage == null)
		{
			return null;
		}

		//Get Connection Package in Store Connection
		MIRConnectionPackage connectionPackage = storeConnection.getConnectionPackage(checkSchemaName(connectionPackageName));

		if (connectionPackage == null)
		{
			//Create Connection Package in Store Connection
			connectionPackage = new MIRConnectionPackage();
			connectionPackage.setName(dataPackage.getName());
			connectionPackage.setPhysicalName(dataPackage.getPhysicalName());
			connectionPackage.setNativeType(dataPackage.getNativeType());
			connectionPackage.setDescription(dataPackage.getDescription());
			connectionPackage.setComment(dataPackage.getComment());
			//Add to Store Connection of Mapping Model
			storeConnection.addConnectionPackage(connectionPackage);
		}

		//Store MIR Model Data Package (as value of foreign key)
		getObjectUserData(connectionPackage).mirDataPackage = dataPackage;

		return connectionPackage;
	}

	private MIRStoreConnection getStoreConnectionOfMapping (MIRDiModel mappingModel, String storeModelName,boolean isSource) throws Exception
	{
		//Get source MIR Store Model
		MIRStoreModel mirStoreModel = (MIRStoreModel)getModel(storeModelName,(short)1);

		// A store connection is made only for a name that resolves to an existing type-1 model.
		// Otherwise the row is skipped.
		if (mirStoreModel == null)
		{
			return null;
		}
		//Check Store Connection exist
		MIRStoreConnection storeConnection = findStoreConnectionOfMapping(mappingModel,storeModelName,isSource);

		if (storeConnection == null)
		{
			//Create Store Connection
			storeConnection = new MIRStoreConnection();
			storeConnection.setName(storeModelName);
			storeConnection.setPhysicalName(storeModelName);
			storeConnection.setNativeType(mirStoreModel.getNativeType());
			storeConnection.setComment(mirStoreModel.getComment());
			storeConnection.setStoreType(mirStoreModel.getStoreType());
			storeConnection.setSystemType(mirStoreModel.getSystemType());
			storeConnection.setSystemMajorVersion(mirStoreModel.getSystemMajorVersion());
			storeConnection.setSystemMinorVersion(mirStoreModel.getSystemMinorVersion());
			storeConnection.setSystemReleaseVersion(mirStoreModel.getSystemReleaseVersion());
			//Add to source or destination Store List of Mapping Model
			if (isSource)
			{
				mappingModel.addSourceStoreConnection(storeConnection);
			}
			else
			{
				mappingModel.addDestinationStoreConnection(storeConnection);
			}

			//Set unique name for Store Connection at Mapping Model
			mappingModel.addStoreConnectionUniqueName(storeConnection,'_');
		}
		else
		{
			if (isSource)
			{
				if (mappingModel.getSourceStoreConnection(storeModelName) == null)
				{
					mappingModel.addSourceStoreConnection(storeConnection);
				}
			}
			else
			{
				if (mappingModel.getDestinationStoreConnection(storeModelName) == null)
				{
					mappingModel.addDestinationStoreConnection(storeConnection);
				}
			}
		}

		//Store MIR Store Model (as value of foreign key)
		getObjectUserData(storeConnection).mirStoreModel = mirStoreModel;

		return storeConnection;
	}

	private MIRStoreConnection findStoreConnectionOfMapping(MIRDiModel mappingModel, String storeModelName, boolean isSource) throws Exception
	{
		if (isSource)
		{
			Iterator graphElements = mappingModel.getSourceStoreConnectionIterator();

			while(graphElements.hasNext())
			{
				MIRStoreConnection sc = (MIRStoreConnection)graphElements.next();
				// A connection matches on either its physical name or its name.
				if(storeModelName.equals(MIRBridgeLib.getPhysicalName(sc)) || storeModelName.equals(sc.getName()))
				{
					return sc;
				}
			}
		}
		else
		{
			Iterator graphElements = mappingModel.getDestinationStoreConnectionIterator();

			while(graphElements.hasNext())
			{
				MIRStoreConnection sc = (MIRStoreConnection)graphElements.next();
				if(storeModelName.equals(MIRBridgeLib.getPhysicalName(sc)) || storeModelName.equals(sc.getName()))
				{
					return sc;
				}
			}
		}
		return null;
	}

	private MIRQueryColumn getQueryColumnOfMappingMappingTab(MIRDiModel mappingModel,String storeModelName,String connectionPackageName,String tableName,String tableAliasName,String columnName,boolean isSource) throws Exception
	{
		//Retrieve table from Mapping Model
		MIRQueryTable queryTable = getQueryTableOfMappingMappingTab(mappingModel,storeModelName,connectionPackageName,tableName,tableAliasName,isSource);

		if (queryTable == null)
		{
			return null;
		}

		MIRQueryColumn queryColumn = (MIRQueryColumn)queryTable.getFeature(columnName);
		if (queryColumn == null)
		{
			//Create new column in Query Table
			queryColumn = new MIRQueryColumn();
			queryColumn.setName(columnName);
			// Columns created here are typed varchar and appended at one past the current column
			// count.
			queryColumn.setPosition((short)(queryTable.getFeatureCount() + 1));

			if (isSource)
			{
				queryColumn.setNativeType("SourceColumn");
			}
			else
			{
				queryColumn.setNativeType("TargetColumn");
			}

			queryColumn.addType(getDataType("varchar",mappingModel));
			queryTable.addFeature(queryColumn);
		}
		return queryColumn;
	}

	private MIRQueryTable getQueryTableOfMappingMappingTab(MIRDiModel mappingModel,String storeModelName,String connectionPackageName, String tableName,String tableAliasName,boolean isSource) throws Exception
	{
		//Get or create Connection Package in Mapping Model
		MIRConnectionPackage connectionPackage = getConnectionPackageOfMappingMappingTab(mappingModel,storeModelName,connectionPackageName,isSource);

		if (connectionPackage == null)
		{
			return null;
		}

		//Get Query Table in Mapping Model
		MIRQueryTable queryTable= null;

		if (!tableAliasName.isEmpty())
		{
			queryTable = (MIRQueryTable)connectionPackage.getClassifier(tableAliasName);
		}
		else
		{
			queryTable = (MIRQueryTable)connectionPackage.getClassifier(tableName);
		}

		if(queryTable == null)
		{
			//Create Query Table in Mapping Model
			queryTable = new MIRQueryTable();
			if (!tableAliasName.isEmpty())
			{
				queryTable.setName(tableAliasName);
				queryTable.setPhysicalName(tableName);
			}
			else
			{
				queryTable.setName(tableName);
			}
			if (isSource)
			{
				queryTable.setNativeType("SourceTable");
			}
			else
			{
				queryTable.setNativeType("TargetTable");
			}
			//Add to Package of Mapping Model
			connectionPackage.addClassifier(queryTable);
		}
		return queryTable;
	}

	private MIRConnectionPackage getConnectionPackageOfMappingMappingTab (MIRDiModel mappingModel, String storeModelName,String connectionPackageName,boolean isSource) throws Exception
	{
		//Get or create Store Connection in Mapping Model
		MIRStoreConnection storeConnection = getStoreConnectionOfMappingMappingTab(mappingModel,storeModelName,isSource);

		if (storeConnection == null)
		{
			return null;
		}

		//Get Connection Package in Store Connection
		String checkName = checkSchemaName(connectionPackageName);

		MIRConnectionPackage connectionPackage = storeConnection.getConnectionPackage(checkName);

		if (connectionPackage == null)
		{
			//Create Connection Package in Store Connection
			connectionPackage = new MIRConnectionPackage();
			connectionPackage.setName(checkName);
			connectionPackage.setPhysicalName(checkName);
			//Add to Store Connection of Mapping Model
			storeConnection.addConnectionPackage(connectionPackage);
		}

		return connectionPackage;
	}

	private MIRStoreConnection getStoreConnectionOfMappingMappingTab (MIRDiModel mappingModel, String storeModelName,boolean isSource) throws Exception
	{
		//Check Store Connection exist
		MIRStoreConnection storeConnection = findStoreConnectionOfMapping(mappingModel,storeModelName,isSource);

		if (storeConnection == null)
		{
			//Create Store Connection
			storeConnection = new MIRStoreConnection();
			storeConnection.setName(storeModelName);
			storeConnection.setPhysicalName(storeModelName);

			//Add to source or destination Store List of Mapping Model
			if (isSource)
			{
				mappingModel.addSourceStoreConnection(storeConnection);
			}
			else
			{
				mappingModel.addDestinationStoreConnection(storeConnection);
			}
			//Set unique name for Store Connection at Mapping Model
			mappingModel.addStoreConnectionUniqueName(storeConnection,'_');
		}
		else
		{
			if (isSource)
			{
				if (mappingModel.getSourceStoreConnection(storeModelName) == null)
				{
					mappingModel.addSourceStoreConnection(storeConnection);
				}
			}
			else
			{
				if (mappingModel.getDestinationStoreConnection(storeModelName) == null)
				{
					mappingModel.addDestinationStoreConnection(storeConnection);
				}
			}
		}
		return storeConnection;
	}

	private MIRQueryColumn getQueryColumnOfMappingFileModel(MIRDiModel mappingModel,String connectionPackageName,String tableName,String tableAliasName,String columnName,String physicalName, boolean isSource, MIRModel sourceModel) throws Exception
	{
		//Retrieve table from Mapping Model
		MIRQueryTable queryTable = getQueryTableOfMappingFileModel(mappingModel,connectionPackageName,tableName,tableAliasName,physicalName,isSource,sourceModel);

		if (queryTable == null)
		{
			return null;
		}

		//Get source MIR Model Classifier
		MIRClassifier mirClassifier = getObjectUserData(queryTable).mirClassifier;

		if (mirClassifier == null)
		{
			return null;
		}

		MIRQueryColumn queryColumn = (MIRQueryColumn)queryTable.getFeature(columnName);
		if (queryColumn == null)
		{
			//Find the requested MIR Model Feature (column) and copy it to Mapping Model
			Iterator itFeatures = mirClassifier.getFeatureIterator();
			while(itFeatures.hasNext())
			{
				MIRFeature mirFeature = (MIRFeature)itFeatures.next();
				String featurePhysicalName = MIRBridgeLib.getPhysicalName(mirFeature);
				//Only the requested column
				if (!featurePhysicalName.equals(columnName))
				{
					continue;
				}
				//Check column already exists
				if (queryTable.getFeature(featurePhysicalName) != null)
				{
					continue;
				}
				//Exclude keys
				if (mirFeature.getElementType() == MIRElementType.CONDITION)
				{
					continue;
				}
				//Exclude virtual features
				if (mirFeature.getDesignLevel() == MIRDesignLevelType.LOGICAL_ONLY)
				{
					continue;
				}
				queryColumn = new MIRQueryColumn();
				queryColumn.setName(featurePhysicalName);
				//Copy position
				queryColumn.setPosition(mirFeature.getPosition());
				//Hierarchical models get fixed lineage options, others copy them
				if (sourceModel.getNativeType().equals("Hierarchical"))
				{
					// 1 << 13 is 8192. Hierarchical sources always get this value instead of the
					// feature's own options.
					queryColumn.setLineageOptions(1 << 13);
				}
				else
				{
					queryColumn.setLineageOptions(mirFeature.getLineageOptions());
				}
				//Copy optional flag
				if (mirFeature.isInstanceOf(MIRElementType.STRUCTURAL_FEATURE))
				{
					queryColumn.setOptional(((MIRStructuralFeature)mirFeature).getOptional());
				}


				if (isSource)
				{
					queryColumn.setNativeType("SourceColumn");
				}
				else
				{
					queryColumn.setNativeType("TargetColumn");
				}
				queryColumn.addType(copyDatatypeInModel(mappingModel,mirFeature.getType()));
				queryTable.addFeature(queryColumn);
				return queryColumn;
			}
		}
		return queryColumn;
	}

	private MIRQueryTable getQueryTableOfMappingFileModel(MIRDiModel mappingModel,String connectionPackageName,String tableName,String tableAliasName,String physicalName, boolean isSource, MIRModel sourceModel) throws Exception
	{
		//Get or create Connection Namespace in Mapping Model
		MIRConnectionNamespace connectionNamespace = getConnectionNamespaceOfMappingFileModel(mappingModel,physicalName,isSource,sourceModel);

		if (connectionNamespace == null)
		{
			return null;
		}

		//Get source MIR Model Classifier
		MIRClassifier mirClassifier = findStoreModelClassifier((MIRStoreModel)sourceModel,connectionPackageName,tableName);

		if (mirClassifier == null)
		{
			return null;
		}

		//Get Query Table in Mapping Model
		MIRQueryTable queryTable = null;
		if (!tableAliasName.isEmpty())
		{
			queryTable = (MIRQueryTable)connectionNamespace.getClassifier(tableAliasName);
		}
		else
		{
			queryTable = (MIRQueryTable)connectionNamespace.getClassifier(tableName);
		}

		if(queryTable == null || queryTable.getElementType() != MIRElementType.QUERY_TABLE)
		{
			//Create Query Table in Mapping Model
			queryTable = new MIRQueryTable();
			if (!tableAliasName.isEmpty())
			{
				queryTable.setName(tableAliasName);
				queryTable.setPhysicalName(tableName);
			}
			else
			{
				queryTable.setName(tableName);
			}
			if (isSource)
			{
				queryTable.setNativeType("SourceTable");
			}
			else
			{
				queryTable.setNativeType("TargetTable");
			}
			queryTable.setDescription(mirClassifier.getDescription());
			queryTable.setComment(mirClassifier.getComment());

			connectionNamespace.addClassifier(queryTable);
			// Each new file query table gets a delimited file descriptor.
			queryTable.addFlatFileDescriptor(new MIRDelimitedFileDescriptor());
		}

		//Store MIR Model Classifier of Query Table (as value of foreign key)
		getObjectUserData(queryTable).mirClassifier = mirClassifier;

		return queryTable;
	}

	private MIRConnectionNamespace getConnectionNamespaceOfMappingFileModel(MIRDiModel mappingModel,String physicalName,boolean isSource, MIRModel sourceModel) throws Exception
	{
		//Retrieve connection namespace from Mapping Model
		StringBuilder fileModelInternalName = new StringBuilder();
		// Callers always pass currentMappingModel as mappingModel, so both refer to the same
		// model.
		MIRConnectionNamespace connectionNamespace = (MIRConnectionNamespace)(MIRBridgeLib.getConnectionNamespace(currentMappingModel,physicalName,fileModelInternalName));
		//Retrieve its store connection
		MIRStoreConnection storeConnection = (MIRStoreConnection)(MIRBridgeLib.getStoreConnection(connectionNamespace));
		// The store connection's descriptive properties are overwritten from the source model on
		// every call.
		storeConnection.setNativeType(sourceModel.getNativeType());
		storeConnection.setComment(sourceModel.getComment());
		storeConnection.setSystemType(sourceModel.getSystemType());
		storeConnection.setSystemMajorVersion(sourceModel.getSystemMajorVersion());
		storeConnection.setSystemMinorVersion(sourceModel.getSystemMinorVersion());
		storeConnection.setSystemReleaseVersion(sourceModel.getSystemReleaseVersion());
		if (isSource)
		{
			// The contains check keeps a repeated call from adding the same connection to the list
			// twice.
			if (!mappingModel.containsSourceStoreConnection(storeConnection))
			{
				//Add to source store connection
				mappingModel.addSourceStoreConnection(storeConnection);
			}
		}
		else
		{
			if (!mappingModel.containsDestinationStoreConnection(storeConnection))
			{
				//Add to destination store connection
				mappingModel.addDestinationStoreConnection(storeConnection);
			}
		}
		return connectionNamespace;
	}


	private MIRClassifier findStoreModelClassifier(MIRStoreModel storeModel, String connectionPackageName, String tableName)
	{
		//Get source MIR Model Data Package
		MIRDataPackage dataPackage = storeModel.getDataPackage(connectionPackageName);

		if (dataPackage == null)
		{
			return null;
		}

		//Get element in data Package
		MIRNamespaceElement namespaceElement = dataPackage.getImportedNamespaceElement(tableName);
		if (namespaceElement == null)
		{
			//Process virtual classifiers
			namespaceElement = dataPackage.getNamespaceElement(tableName);
			if (namespaceElement == null)
			{
				return null;
			}
		}

		//Check source MIR Model element is Table
		if (!namespaceElement.isInstanceOf(MIRElementType.CLASSIFIER))
		{
			return null;
		}

		return (MIRClassifier)namespaceElement;
	}

	private MIRQueryColumn getQueryColumnOfMappingFileModelMappingTab(MIRDiModel mappingModel,String connectionPackageName,String tableName,String tableAliasName,String columnName,String physicalName, boolean isSource) throws Exception
	{
		//Retrieve table from Mapping Model
		MIRQueryTable queryTable = getQueryTableOfMappingFileModelMappingTab(mappingModel,connectionPackageName,tableName,tableAliasName,physicalName,isSource);

		// Lookup uses the stored name, so numeric names are looked up as "col_" plus the
		// number.
		MIRQueryColumn queryColumn = (MIRQueryColumn)queryTable.getFeature(fileColumnName(columnName));
		if (queryColumn == null)
		{
			queryColumn = new MIRQueryColumn();
			// The default position is one past the current column count. A table holding 3 columns
			// gets position 4.
			int position = queryTable.getFeatureCount() + 1;
			String name = columnName;
			//A numeric column name is taken as its position
			try
			{
				// A purely numeric column name is taken as a column position. "3" becomes name
				// "col_3" at position 3. Values outside the short range throw, and the text is
				// kept as the name.
				position = Short.parseShort(columnName);
				name = "col_" + position;
			}
			catch(NumberFormatException e)
			{
			}
			queryColumn.setName(name);
			//Populate Query Source Column
			queryColumn.setPosition((short)position);
			// File columns created from the mapping tab always get lineage options 1 << 13, which
			// is 8192.
			queryColumn.setLineageOptions(1 << 13);

			if (isSource)
			{
				queryColumn.setNativeType("SourceColumn");
			}
			else
			{
				queryColumn.setNativeType("TargetColumn");
			}
			queryColumn.addType(getDataType("varchar",mappingModel));
			queryTable.addFeature(queryColumn);
		}
		return queryColumn;
	}

	private static String fileColumnName(String columnName)
	{
		try
		{
			return "col_" + Short.parseShort(columnName);
		}
		catch(NumberFormatException e)
		{
			return columnName;
		}
	}

	private MIRQueryTable getQueryTableOfMappingFileModelMappingTab(MIRDiModel mappingModel,String connectionPackageName,String tableName,String tableAliasName, String physicalName, boolean isSource) throws Exception
	{
		//Get or create Connection Namespace in Mapping Model
		MIRConnectionNamespace connectionNamespace = getConnectionNamespaceOfMappingFileModelMappingTab(mappingModel,physicalName,isSource);

		if (connectionNamespace == null)
		{
			return null;
		}

		//Get Query Table in Mapping Model
		MIRQueryTable queryTable = null;
		if (!tableAliasName.isEmpty())
		{
			queryTable = (MIRQueryTable)connectionNamespace.getClassifier(tableAliasName);
		}
		else
		{
			queryTable = (MIRQueryTable)connectionNamespace.getClassifier(tableName);
		}

		if(queryTable == null || queryTable.getElementType() != MIRElementType.QUERY_TABLE)
		{
			//Create Query Table in Mapping Model
			queryTable = new MIRQueryTable();
			if (!tableAliasName.isEmpty())
			{
				queryTable.setName(tableAliasName);
				queryTable.setPhysicalName(tableName);
			}
			else
			{
				queryTable.setName(tableName);
			}
			if (isSource)
			{
				queryTable.setNativeType("SourceTable");
			}
			else
			{
				queryTable.setNativeType("TargetTable");
			}
			connectionNamespace.addClassifier(queryTable);
			queryTable.addFlatFileDescriptor(new MIRDelimitedFileDescriptor());
		}
		return queryTable;
	}

	private MIRConnectionNamespace getConnectionNamespaceOfMappingFileModelMappingTab(MIRDiModel mappingModel,String physicalName,boolean isSource) throws Exception
	{
		//Retrieve connection namespace from Mapping Model
		StringBuilder fileModelInternalName = new StringBuilder();
		MIRConnectionNamespace connectionNamespace = (MIRConnectionNamespace)(MIRBridgeLib.getConnectionNamespace(currentMappingModel,physicalName,fileModelInternalName));
		//Retrieve its store connection
		MIRStoreConnection storeConnection = (MIRStoreConnection)(MIRBridgeLib.getStoreConnection(connectionNamespace));
		if (isSource)
		{
			if (!mappingModel.containsSourceStoreConnection(storeConnection))
			{
				//Add to source store connection
				mappingModel.addSourceStoreConnection(storeConnection);
			}
		}
		else
		{
			if (!mappingModel.containsDestinationStoreConnection(storeConnection))
			{
				//Add to destination store connection
				mappingModel.addDestinationStoreConnection(storeConnection);
			}
		}

		return connectionNamespace;
	}

	private boolean isExportableExpression(String expression)
	{
		//Check operation expression
		if (expression.isEmpty())
		{
			return false;
		}
		// A value wrapped in percent signs counts as a default placeholder and is not copied. A
		// lone "%" matches too, since its first and last characters are the same.
		if (expression.charAt(0) == '%' && expression.charAt(expression.length() - 1) == '%') 
		{
			//Expression by default
			return false;
		}
		return true;
	}


	//Properties of Mapping
	static private class PropertyDefinition
	{
		//Caption name
		String captionName;
		//Repeating if needed
		boolean isRepeating;

		//Creates property definition
		PropertyDefinition(String captionName, boolean isRepeating)
		{
			this.captionName = captionName;
			this.isRepeating = isRepeating;
		}
	}

	static private PropertyDefinition[] propertyDefinitions =
	{
		new PropertyDefinition("Map_Name",           true  ),
		new PropertyDefinition("Map_Desc",           false ),
		new PropertyDefinition("Map_UDP_",           false ),
		new PropertyDefinition("Map_Spec_Desc",      false ),
		new PropertyDefinition("Map_Spec_Expr",      false ),
		new PropertyDefinition("Map_Spec_UDP_",      false ),
		new PropertyDefinition("Tgt_Model",          true  ),
		new PropertyDefinition("Tgt_Schema",         true  ),
		new PropertyDefinition("Tgt_Table",          true  ),
		new PropertyDefinition("Tgt_Sort",           false ),
		new PropertyDefinition("Tgt_Column",         true  ),
		new PropertyDefinition("Src_Model",          true  ),
		new PropertyDefinition("Src_Schema",         true  ),
		new PropertyDefinition("Src_Table",          true  ),
		new PropertyDefinition("Src_TableAlias",     true  ),
		new PropertyDefinition("Src_Column",         false ),
		new PropertyDefinition("Tgt_Position",       false )
	};

	//Get property that starts with this name
	private PropertyDefinition getPropertyDefinition(String name)
	{
		for(int i = 0; i < propertyDefinitions.length; ++ i)
		{
			// Matching is by prefix and the first entry in array order wins. "Map_UDP_3" matches
			// "Map_UDP_". "Src_TableAlias" also starts with "Src_Table", which comes first, so the
			// alias column takes Src_Table's repeat flag, not its own.
			if(name.startsWith(propertyDefinitions[i].captionName))
				return propertyDefinitions[i];
		}
		return null;
	}

	//Is repeating value?
	private boolean isRepeatingValue(String name)
	{
		//Find property definition
		PropertyDefinition pd = getPropertyDefinition(name);
		//Check it
		if(pd != null && pd.isRepeating)
		{
			return true;
		}
		return false;
	}

	//Check that the current row is valid
	protected boolean isImportableRow()
	{
		Iterator iterator = headline.entrySet().iterator();

		while(iterator.hasNext())
		{
			Map.Entry pair = (Map.Entry)iterator.next();
			int column = (int)pair.getValue();
			String value = getCellValueAsString(getCurrentRow(),column);

			// A row is importable when any headline cell gives a non-null value.
			if(value != null)
				//The line is valid
				return true;
		}

		//The line is invalid
		return false;
	}

	//Read current row
	@Override
	protected void readRow()
	{
		//Save previous row of values
		previousRowOfValues = currentRowOfValues;
		//New row of values
		currentRowOfValues = new LinkedHashMap<String,String>();
		Map.Entry<String,Integer> prevPair = null;
		Iterator iterator = headline.entrySet().iterator();

		while(iterator.hasNext())
		{
			Map.Entry<String,Integer> pair = (Map.Entry<String,Integer>)iterator.next();
			String caption = (String)pair.getKey();
			int column = (int)pair.getValue();
			String value = getCellValueAsString(getCurrentRow(),column);

			//Reading value of cell
			if (value == null || value.isEmpty())
			{
				// Blank cells are stored as empty strings. Repeating captions inherit the previous
				// row's value, except on the first row, where none exists.
				value = "";
				//Check for repeating value
				if (previousRowOfValues != null && isRepeatingValue(caption))
				{
					// An empty alias inherits the previous alias only when the headline entry read
					// just before it is also blank. readHeadline adds Src_Table right before
					// Src_TableAlias, so a row naming a new source table without an alias does not
					// carry over the old table's alias.
					if (prevPair != null && caption.equals("Src_TableAlias"))
					{
						String prevValue = getCellValueAsString(getCurrentRow(),prevPair.getValue());
						if (prevValue == null || prevValue.isEmpty())
						{
							value = previousRowOfValues.get(caption);
						}
					}
					else
					{
						value = previousRowOfValues.get(caption);
					}
				}
			}
			// Stored values already include inherited ones, so a value keeps repeating across any
			// number of consecutive blank cells.
			currentRowOfValues.put(caption,value);
			prevPair = pair;
		}
	}

	//Load headline
	@Override
	protected void readHeadline()
	{
		for(int i = 0; i < propertyDefinitions.length; ++i)
		{
			String propertyName = propertyDefinitions[i].captionName;

			//Several properies with UserData metadata
			if (propertyName.equals("Map_UDP_") || propertyName.equals("Map_Spec_UDP_"))
			{
				//Add user-defined property of Mapping
				int N = 1;
				// UDP columns are probed as _1, _2 and so on until one is missing. With _1 and _2
				// present and _3 absent, a _4 column is never read.
				while(true)
				{
					String caption = propertyName + N++;

					if(!addColumnToHeadline(caption))
						break;
				}
			}
			else
			{
				// Other captions are requested whether or not the sheet has them.
				addColumnToHeadline(propertyName);
			}
		}
	}
}
