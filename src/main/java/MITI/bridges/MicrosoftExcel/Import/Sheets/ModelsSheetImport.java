/*
 * Builds store models from a sheet in which each row describes a model, a schema, an optional
 * package path, an entity and one attribute, along with its keys, indexes, subject areas and data
 * type. importSheet reads the rows one by one. readRow fills blank leading cells of repeating
 * columns from the previous row. createModel, createSchema, createPackages, createEntity and
 * createFeature then find or create each level, reusing objects made by earlier rows, so many rows
 * can add attributes to one entity. The fields currentModel, dataTypeConverter,
 * isElementBelongToSchema, schemaName, systemType and isFileModel carry state from row to row. The
 * first three change only when a row yields a different model object. After 10000 consecutive
 * blank rows, postProcessDomains links the derived types of every model to parent domains or base
 * types.
 */
package MITI.bridges.MicrosoftExcel.Import.Sheets;

import MITI.bridges.MicrosoftExcel.common.Common;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.datatypelib.MIRDataTypeLib;
import MITI.messages.MIRMicrosoftExcel.MBI_EXCL;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRBaseTypeList;
import MITI.sdk.MIRCandidateKey;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassCategoryType;
import MITI.sdk.MIRClassDiagram;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRDatabaseSchema;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDesignLevelType;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRDimensionalRoleType;
import MITI.sdk.MIRDimensionalType;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFileDirectory;
import MITI.sdk.MIRIndex;
import MITI.sdk.MIRIndexMember;
import MITI.sdk.MIRKey;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRModelObject;
import MITI.sdk.MIRNamespace;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRSQLViewAttribute;
import MITI.sdk.MIRSQLViewEntity;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRStoreType;
import MITI.sdk.MIRStructuralFeature;
import MITI.sdk.MIRType;
import MITI.sdk.MIRViewType;
import MITI.sdk.MIRXmlSchema;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

public class ModelsSheetImport extends GeneralSheetImport {
	/**
	 * Counts consecutive rows that isImportableRow rejects. Every importable row resets it to 0,
	 * and reaching 10000 ends the import.
	 */
	private int	emptyRowsCount   = 0;

	/**
	 * The model rows are currently added to. It is replaced in createModel when a row yields
	 * another model object, and that replacement also re-derives the converter, the data store and
	 * the schema membership flag.
	 */
	private MIRStoreModel   currentModel = null;

	
	/**
	 * When true, entities are owned directly by the schema and get no design package. createModel
	 * sets it for non-file models whose first package level cell is blank and whose schema name is
	 * not empty.
	 */
	private boolean isElementBelongToSchema = false;  
	
	public ModelsSheetImport(Workbook workbook, Sheet sheet) throws Exception{
		super(workbook, sheet, 2);
	}

	public void importSheet() throws Exception{
		// Without a Model_Name column no row could produce a model, so the whole sheet is skipped.
		if(headline.get("Model_Name") == null) return;

		while(true){
			setNextCurrentRow();
			if(!isImportableRow()){
				emptyRowsCount += 1;
				// The loop has no other exit. The sheet's end is detected only as 10000 blank rows
				// in a row, and derived types are post-processed just before leaving.
				if(emptyRowsCount == 10000){		
					postProcessDomains();						
					break;
				}
				continue;
			}
			// One importable row restarts the blank count, so scattered blank lines inside the
			// data do not end the import.
			emptyRowsCount = 0;
			// readRow must run before createModel. It moves the old row into previousRowOfValues,
			// which createEntity compares against, and builds the new currentRowOfValues.
			readRow();
			createModel(currentRowOfValues);
		}

	}

	/**
	 * Chosen from the system type each time currentModel changes. preProcessDomains and
	 * createDataType use it to translate data type names.
	 */
	private MIRDataTypeConverter dataTypeConverter;

	/**
	 * Holds the model types already warned about, so each deprecated or unsupported file type is
	 * logged once per sheet import.
	 */
	private ArrayList<String> deprecatedFileModelTypes = new ArrayList<String>();
	private ArrayList<String> unsupportedFileModelTypes =new ArrayList<String>();

    /**
     * Rows whose model name is null or empty are ignored entirely.
     */
    protected void createModel(LinkedHashMap<String, String> rowValues) throws Exception{
    	String modelName = rowValues.get("Model_Name");
    	if(modelName == null) return;
    	if(modelName.isEmpty()) return;


    	schemaName = checkSchemaName(getRowValue(rowValues, "Schema_Name"));

    	MIRStoreModel model = null;

    	systemType = getRowValue(rowValues, "Model_Type");
    	// The legacy FILE spellings are handled as Csv. For example, Model_Type "FILE delimited"
    	// logs the deprecation warning the first time it appears, then goes on exactly like "Csv".
    	if(systemType.equalsIgnoreCase(MIRStoreType.toString(MIRStoreType.FILE)) || systemType.equalsIgnoreCase("FILE delimited") || systemType.equalsIgnoreCase("FILE positional")){
    		if(!deprecatedFileModelTypes.contains(systemType)){
				MBI_EXCL.WRN_DEPRECATED_MODEL_TYPE.log(systemType, "Csv");
				deprecatedFileModelTypes.add(systemType);
    		}
			systemType = "Csv";
    	}

    	// Must follow the Csv rewrite, because isFileType compares systemType against "Csv" and
    	// "Hierarchical".
    	isFileModel = isFileType();

		if(isFileModel){
	    	final String entityName = getRowValue(rowValues, "Entity_Name");
	    	
			// When getModelType() returns 1, only Csv file models are accepted. Rows naming any
			// other file type are dropped after a one-time warning.
			if(getModelType() == 1){
				if(!systemType.equals("Csv")){
					if(!unsupportedFileModelTypes.contains(systemType)){
						MBI_EXCL.WRN_UNSUPPORTED_FILE_MODEL.log(systemType);
						unsupportedFileModelTypes.add(systemType);
					}
					return;
				}
				if((currentModel != null) && !MIRBridgeLib.getPhysicalName(currentModel).equals(modelName)) return; // Only one design model is created
				model = (MIRStoreModel)createModel(modelName, (short)1, schemaName, entityName);
			} else {
				// Otherwise the file model's physical name is derived from the model, schema and
				// entity names before the model is looked up or created.
				modelName = buildFileModelPhysicalName(modelName, schemaName, entityName);
				model = (MIRStoreModel)createModel(modelName, (short)1, schemaName, entityName);
			}
		} else {
			model = (MIRStoreModel)createModel(modelName, (short)1);
		}
		// A null from the superclass's createModel ends processing of this row.
		if(model == null) return;
		// Model-level setup runs only when the row switches to another model object. Further rows
		// for the same model go straight to createSchema.
		if(currentModel != model){
			currentModel = model;

			String theSystemType = null;
			if(isFileModel){
				// File models use the "FILE" converter whatever their native type. Other models
				// pass the Model_Type cell unchanged, for example "_logical_".
				theSystemType = "FILE";
				if(systemType.equals("Hierarchical")){
					currentModel.setNativeType("Hierarchical");
					
				} else if(systemType.equals("Csv")){
					currentModel.setNativeType("Csv");
				}
    			// File models get the FILE store type, so createSchema later gives them a
    			// MIRXmlSchema or MIRFileDirectory rather than a MIRDatabaseSchema.
    			currentModel.setStoreType(MIRStoreType.FILE);


			}else if(systemType.equals("_logical_")){
				theSystemType = systemType;
				// Logical models take the DATA_INTEGRATION store type, not DATABASE, so they also
				// never get a MIRDatabaseSchema.
				currentModel.setNativeType("LogicalModel");
    			currentModel.setStoreType(MIRStoreType.DATA_INTEGRATION);
    			currentModel.setDesignLevel(MIRDesignLevelType.LOGICAL_ONLY);
    			
			} else {
				theSystemType = systemType;
				currentModel.setNativeType("PhysicalModel");
    			currentModel.setStoreType(MIRStoreType.DATABASE);
			}
			dataTypeConverter = getDataTypeConverter(theSystemType);
			
			final MIRDataStoreVersion dataStore = dataTypeConverter.getTargetDataStore();
			// An unknown system type leaves no valid data store. The error cites the 1-based row
			// number (getCurrentRow() + 1), and the rest of this row is not processed.
			if(dataStore == null || !dataStore.isValid()){
				MBI_EXCL.ERR_UNK_SYSTEMTYPE.log(getCurrentRow() + 1, modelName, systemType);
				return;
			}
			MIRDataTypeLib.setDataStore(currentModel, dataStore);

			// preProcessDomains reads dataTypeConverter, so it must run after the converter has
			// been chosen.
			preProcessDomains(currentModel);
			
			final String packageLevel = getRowValue(rowValues, getFirstCaption("Package_Level_"));
			// Example: a database model row with Schema_Name "dbo" and a blank first package level
			// sets the flag, so its entities are owned by schema "dbo". Any package level value,
			// or a file model, clears the flag.
			if(!isFileModel && packageLevel.trim().isEmpty() && !schemaName.isEmpty()){ 
				isElementBelongToSchema =true;
			} else{ 
				isElementBelongToSchema =false;
			}
			setMappingTabOnly(false);        			

		}
		createSchema(rowValues);
	}

    private String schemaName;
	private String systemType;

	private boolean isFileModel;

	/**
	 * A subject area token containing this marker names a class diagram instead of a design
	 * package.
	 */
	private static final String STR_DIAGRAM = "(diagram)";
    /**
     * Finds the model's data package named schemaName, or creates it. The row then goes to the
     * entity path or the package path, depending on isElementBelongToSchema.
     */
    private void createSchema(LinkedHashMap<String, String> rowValues) throws Exception{
	    	MIRDataPackage dbSchema = currentModel.getDataPackage(schemaName);
	    	if(dbSchema == null){
	    		// A database store whose target data store is not XML gets a MIRDatabaseSchema.
	    		// Otherwise, a system type containing "XML" gets a MIRXmlSchema, and any other
	    		// system type gets a MIRFileDirectory.
	    		if(currentModel.getStoreType() == MIRStoreType.DATABASE && !isXML(dataTypeConverter.getTargetDataStore())){
	    			dbSchema  = new MIRDatabaseSchema();


	    		} else {
	    			if (currentModel.getSystemType().indexOf("XML") > -1 ){
	    				dbSchema = new MIRXmlSchema();

	    			} else {
	    				dbSchema = new MIRFileDirectory();
	    				
	    				
	    			}
	    		}
	    		dbSchema.setName(schemaName);
	    		dbSchema.setPhysicalName(schemaName);
	    		currentModel.addDataPackage(dbSchema);
	    	}
			
	    	if (isElementBelongToSchema) {
	    		createEntity(rowValues, dbSchema, null);
	    	} else {
	    		createPackages(rowValues, dbSchema);
	    	}
	}
    /**
     * Resolves the row's design package chain, then finds or creates the entity and records it in
     * the deepest package and in its subject areas.
     */
    private void createPackages(LinkedHashMap<String, String> rowValues, MIRDataPackage dataPackage) throws Exception{

    	String firstCaptionOfPackageLevel = getFirstCaption("Package_Level_");
    	String packageLevel = getRowValue(rowValues, firstCaptionOfPackageLevel);
    	MIRDesignPackage designPackage = null;


    	// The first Package_Level_ caption names a top-level design package of the model. Each
    	// further non-empty Package_Level_ column, in the row map's order, nests one level deeper.
    	// Example: "Sales", "", "Orders" gives Sales containing Orders, because the blank middle
    	// column is skipped. File models ignore package levels.
    	if (!packageLevel.trim().isEmpty() && !isFileModel) {
    		designPackage = currentModel.getDesignPackage(packageLevel);
			if(designPackage == null){
				designPackage = createPackage(packageLevel);
				currentModel.addDesignPackage(designPackage);
			}
	    	Map.Entry<String, String>  rowNameValuePair;

			final Iterator<Map.Entry<String,String>> it = rowValues.entrySet().iterator();
			for(;it.hasNext();){
				rowNameValuePair = it.next();
				String caption =  rowNameValuePair.getKey();
				if (caption.startsWith("Package_Level_")) {
					if (caption.equals(firstCaptionOfPackageLevel)) { 
						continue; 
					}
					String commentText = (String)rowNameValuePair.getValue();
					if(commentText.isEmpty()) continue;
					designPackage = getPackage(commentText, designPackage);

				}
			}
    	} else {
    		// With no package level, or for a file model, entities go into a root package named
    		// after the model's physical name, which is created on first use.
    		String rootPackageName = MIRBridgeLib.getPhysicalName(currentModel);
    		designPackage = getRootPackage(rootPackageName, currentModel);
    	}
		
		MIRClassifier clsfr = createEntity(rowValues, dataPackage,designPackage);
		// A null classifier means the row had neither entity name, so no package membership or
		// subject areas are recorded.
		if(clsfr != null){
    		// Later rows for the same entity reach this point again, so this check keeps the
    		// entity from being added twice.
    		if(!designPackage.containsNamespaceElement(clsfr))
    			designPackage.addNamespaceElementUniqueName(clsfr); 
    	
			createSubjAreas(rowValues, designPackage, clsfr);
		}
    }

	/**
	 * Looks up a top-level package of the model by name and creates one through
	 * addDesignPackageUniqueName only when the lookup fails.
	 */
	private MIRDesignPackage getRootPackage(String packageName, MIRStoreModel designModel) {
		MIRDesignPackage designPackage = designModel.getDesignPackage(packageName);
		if(designPackage == null){
			designPackage = createPackage(packageName);
			designModel.addDesignPackageUniqueName(designPackage);
		}
		return designPackage;
	}

	/**
	 * A child package is reused only when the element already under that name is a design package.
	 * A missing name, or one used by another kind of element, leads to a new package added through
	 * addNamespaceElementUniqueName.
	 */
	private MIRDesignPackage getPackage(String packageName, MIRDesignPackage parentDesignPackage) {
		MIRNamespaceElement ns = parentDesignPackage.getNamespaceElement(packageName);
		MIRDesignPackage designPackage = null;
		if(ns == null || ns.getElementType() != MIRElementType.DESIGN_PACKAGE){
			designPackage = createPackage(packageName);
			parentDesignPackage.addNamespaceElementUniqueName(designPackage);
		} else {
			designPackage = (MIRDesignPackage)ns;
		}
		return designPackage;
	}

	private MIRDesignPackage createPackage(String packageName) {
		MIRDesignPackage designPackage = new MIRDesignPackage();
		designPackage.setName(packageName);
		designPackage.setPhysicalName(packageName);

		{
			// The user-defined flag is false only for the two Logical View names. For example,
			// "Logical View" gives false and "Sales" gives true.
			boolean isDfltPkg = !(packageName.equals("Logical View") || packageName.equals("<Logical View>"));
			designPackage.setUserDefined(isDfltPkg);
		}
		return designPackage;
	}

	/**
	 * Returns the classifier that this row's attribute belongs to, creating it on the first row
	 * that names it. In both cases the row is passed on to createFeature.
	 */
	private MIRClassifier createEntity(LinkedHashMap<String,String> rowValues, MIRDataPackage dataPackage, MIRDesignPackage parentDesignPackage) throws Exception{
    	final String entityBusinessName = getRowValue(rowValues, "Entity_Business_Name");
    	final String entityPhysicalName = getRowValue(rowValues, "Entity_Name");

		final String description = getRowValue(rowValues, "Entity_Description");
		final String comment = getRowValue(rowValues, "Entity_Comment");

		// With neither name given there is no entity, so the row's attribute and data type columns
		// are ignored too.
		if(entityBusinessName.isEmpty() && entityPhysicalName.isEmpty()) return null;
    		
    	// The search is limited to the given design package when one is passed. On the schema path
    	// the package is null and the whole schema is searched.
    	MIRClassifier clsfr = findClassifier(dataPackage, entityBusinessName, entityPhysicalName, parentDesignPackage);
    	if(clsfr == null) {
        	final String viewSql = getRowValue(rowValues, "Entity_View_SQL");
        	final byte designLevel = computesDesignLevel(getRowValue(rowValues, "Entity_Design_Level"));
    		// A non-empty Entity_View_SQL cell makes the entity a SQL view. The placeholder text
    		// "SQL View statement is not defined." still creates the view but leaves its statement
    		// and view type unset.
    		if(!viewSql.isEmpty()){
    			clsfr = new MIRSQLViewEntity();
    			if(!viewSql.equals("SQL View statement is not defined.")){
    				((MIRSQLViewEntity)clsfr).setViewStatement(viewSql);
    				((MIRSQLViewEntity)clsfr).setViewType(MIRViewType.VIEW);
    			        			
			}
    		} else {
    			MIRClass clss = new MIRClass();
    			clss.setCppClassType(MIRClassCategoryType.UNDEFINED);
    			// A computed design level of 1 makes the class non-persistent; any other value
    			// makes it persistent.
    			if(designLevel == 1){
    				clss.setCppPersistent(false);
				} else {
					clss.setCppPersistent(true);
				}
    			clsfr = clss;
    		}
    		
    		clsfr.setName(entityBusinessName);
    		clsfr.setPhysicalName(entityPhysicalName);

			clsfr.setDescription(description);
			clsfr.setComment(comment);
			
    		// File models keep the default design level on entities. Only other models take it
    		// from Entity_Design_Level.
    		if(!isFileModel){
    			clsfr.setDesignLevel(designLevel);
    		}
    		// The sheet's business name is stored in user data because findClassifier matches on
    		// it before falling back to getName().
    		getObjectUserData((MIRModelObject)clsfr).businessName = entityBusinessName;
    		createUDP(rowValues, currentModel, clsfr, "Entity_UDP_");

    		setDimensionalProperties(rowValues, clsfr);
    		
        	
			
    		addSchema(dataPackage, clsfr);


    	} else { 
			// For an entity already created, a non-empty description or comment is appended after
			// a space, but only when it differs from the previous row's value. Because readRow
			// copies blank repeating cells from the previous row, an inherited value is not
			// appended twice. Example: "Customer" followed by "master data" gives "Customer master
			// data".
			if(!description.isEmpty() && previousRowOfValues != null){
				if(!description.equals(previousRowOfValues.get("Entity_Description")))
					clsfr.setDescription(clsfr.getDescription() + " " + description);
			}
			if(!comment.isEmpty() && previousRowOfValues != null){
				if (!comment.equals(previousRowOfValues.get("Entity_Comment")))
					clsfr.setComment(clsfr.getComment() + " " + comment);
			}
    	}
		createFeature(rowValues, clsfr);
    	return clsfr;
    }
    
    
    /**
     * Both cells are optional. A value that parseString rejects with -1 is logged along with the
     * accepted names and leaves the entity unchanged.
     */
    private void setDimensionalProperties(LinkedHashMap<String,String> rowValues, MIRClassifier clsfr) {
    	final String dimensionalRole = getRowValue(rowValues, "Entity_Dimensional_Role").trim();
    	final String dimensionalType = getRowValue(rowValues, "Entity_Dimensional_Type").trim();
    	
    	if(!dimensionalRole.isEmpty()) {
    		int dimensionalRoleInt = MIRDimensionalRoleType.parseString(dimensionalRole);
    		if (dimensionalRoleInt != -1) {
    			// A valid role is stored on plain classes and SQL view entities only. Other
    			// classifier kinds keep no role.
    			if(clsfr instanceof MIRClass) {
    				((MIRClass)clsfr).setDimensionalRole((byte)dimensionalRoleInt);
    			}else if(clsfr instanceof MIRSQLViewEntity) {
    				((MIRSQLViewEntity)clsfr).setDimensionalRole((byte)dimensionalRoleInt);
    			}
    			
    		} else {
    			String possibleDRTypes = MIRDimensionalRoleType.toString(MIRDimensionalRoleType.UNDEFINED);
    			// The message lists the name of UNDEFINED followed by the names of values 1
    			// through 5, separated by commas.
    			for(int index=1; index <=5; index++){//NOTE: maximum enumeration value is 5
    				possibleDRTypes += ", " + MIRDimensionalRoleType.toString((byte)index);
    			}
    			MBI_EXCL.ERR_BAD_DIMENSIONAL_ROLE_TYPE.log(getCellAddress("Entity_Dimensional_Role"), MIRBridgeLib.getPhysicalName(clsfr), dimensionalRole, possibleDRTypes);
    		}
    	}
    	
    	if(!dimensionalType.isEmpty()) {
    		//NOTE: The setter for dimensionaltype is exposed only in MIRClass by SDK
    		
    		int dimensionalTypeInt = MIRDimensionalType.parseString(dimensionalType);
    		if (dimensionalTypeInt  != -1 ) {
    			// SQL view entities accept a valid dimensional type without an error, but do not
    			// store it.
    			if(clsfr instanceof MIRClass){
    				((MIRClass)clsfr).setDimensionalType((byte)dimensionalTypeInt);
    			}
    			
    		} else {
    			//NOTE: maximum enumeration value is 3
    			String possibleDTypes = MIRDimensionalType.toString(MIRDimensionalType.UNDEFINED);
    			// As for roles, the message lists UNDEFINED followed by the names of values 1
    			// through 3.
    			for(int index=1; index <=3; index++){
    				possibleDTypes += ", " + MIRDimensionalType.toString((byte)index);
    			}
    			MBI_EXCL.ERR_BAD_DIMENSIONAL_TYPE.log(getCellAddress("Entity_Dimensional_Type"), MIRBridgeLib.getPhysicalName(clsfr), dimensionalType, possibleDTypes, MIRDimensionalType.toString(MIRDimensionalType.UNDEFINED));
    		}
    	}
	}

	/**
	 * Each comma-separated token of Subject_Area_All_no_filter places the entity either on a
	 * diagram (a token containing "(diagram)") or in a subject area package under the entity's
	 * design package. Example: "Sales, Overview(diagram)" makes package Sales import the entity
	 * and adds the entity to diagram "Overview".
	 */
	private void createSubjAreas(LinkedHashMap<String,String> rowValues, MIRDesignPackage designPackage, MIRClassifier clsfr) {
    	final String subAreasStr = getRowValue(rowValues, "Subject_Area_All_no_filter");
    	StringTokenizer subjAreaList = new StringTokenizer(subAreasStr,",");

		while (subjAreaList.hasMoreTokens()) {
        	MIRNamespaceElement ns;
        	MIRDesignPackage dp = null;
   			String sjName = subjAreaList.nextToken();
   			sjName = sjName.trim();
   			if (isDiagram(sjName)) { 
   				MIRClassDiagram cd = getDiagram(designPackage, sjName);

				if(!cd.containsModelElement(clsfr)) 
					cd.addModelElement(clsfr);
   			}else {
	            ns = designPackage.getNamespaceElement(sjName);
        		// A missing name creates a new package. A name already used by another kind of
        		// element leaves dp null, so that token is skipped.
        		if(ns == null){
        			dp = createPackage(sjName);
        			designPackage.addNamespaceElement(dp);
        		} else if(ns.getElementType() == MIRElementType.DESIGN_PACKAGE){
        			dp = (MIRDesignPackage)ns;
        		}
        		if(dp != null){
            		// The entity is imported rather than owned, so it stays in its own design
            		// package. The contains check prevents duplicates across rows.
            		if(!dp.containsImportedNamespaceElement(clsfr))
            			dp.addImportedNamespaceElement(clsfr);
        		}
   			}
 		}
    }
    
	private boolean isDiagram(String sjName) {
		if(sjName.indexOf(STR_DIAGRAM) > -1) {
			return true;
		}
		return false;
	}
    
	/**
	 * Strips the "(diagram)" marker to get the diagram name. A newly created diagram named "<Main
	 * Subject Area>" also becomes the package's default diagram.
	 */
	private MIRClassDiagram getDiagram(MIRDesignPackage designPackage, String diagramName) {
		diagramName = diagramName.replace(STR_DIAGRAM, "");

		MIRClassDiagram theDiag = (MIRClassDiagram)designPackage.getDiagram(diagramName);
		if(theDiag == null) {
			theDiag = new MIRClassDiagram();
			theDiag.setName(diagramName);
			designPackage.addDiagram(theDiag);
			if(theDiag.getName().equals("<Main Subject Area>"))
				theDiag.addDefaultOfDesignPackage(designPackage);
		}
		return theDiag;
	}
	    
    /**
     * Adds the attribute described by this row, or reuses one with the same display name. UDPs,
     * constraints, keys and indexes are applied only when the attribute is created, but
     * createDataType runs in both cases.
     */
    private void createFeature(LinkedHashMap<String,String> rowValues, MIRClassifier clsfr) throws Exception{
    	final String featureBusinessName = getRowValue(rowValues, "Attribute_Business_Name");
    	final String featurePhysicalName = getRowValue(rowValues, "Attribute_Name");

		String featureShwName = featureBusinessName;
		// The business name is the lookup name, and the physical name is used only when it is
		// blank. A row with neither name has no attribute.
		if(featureShwName.isEmpty()) featureShwName = featurePhysicalName; 
		
		if(featureShwName.isEmpty()) return;
    	MIRFeature feature = clsfr.getFeature(featureShwName);
    	if(feature == null){
        	final String desc = getRowValue(rowValues, "Attribute_Description");
        	final String comment = getRowValue(rowValues, "Attribute_Comment");
        	final String position = getRowValue(rowValues, "Attribute_Position");
        	final String isOptional = getRowValue(rowValues, "Attribute_Is_Optional");
        	final String initialValue = getRowValue(rowValues, "Attribute_Initial_Value");
        	final byte designLevel = computesDesignLevel(getRowValue(rowValues, "Attribute_Design_Level"));
        	
        	final ArrayList<String> constraintCaptions = getCaptionsArray("Constraint_");
        	
    		MIRStructuralFeature attr=null;
    		MIRAttribute featAttr = null;
        	
    		// Plain classes and flat text files get a MIRAttribute and SQL views get a
    		// MIRSQLViewAttribute. Any other classifier kind gets no attribute and no data type.
    		if(clsfr.isInstanceOf(MIRElementType.CLASS) || clsfr.isInstanceOf(MIRElementType.FLAT_TEXT_FILE)){
    			attr =new MIRAttribute();
    			if(featureBusinessName.equals("*") || featurePhysicalName.equals("*")){
    				attr.setLineageOptions(256);
    			}
	    		feature = attr;
    		} else if(clsfr.isInstanceOf(MIRElementType.SQL_VIEW_ENTITY)){
    			feature = attr = new MIRSQLViewAttribute();
    		} else
    			return;
    		
    		attr.setName(featureBusinessName);
    		attr.setPhysicalName(featurePhysicalName);
    		attr.setDescription(desc);
    		attr.setComment(comment);
    		attr.setInitialValue(initialValue);

			if(!isFileModel){
				attr.setDesignLevel(designLevel);
			}
			// Every new attribute of a Csv model is given the native type "Field".
			if(systemType.equals("Csv") ){
				attr.setNativeType("Field");
			}

    		// The default position is one past the feature count taken before addFeature. Example:
    		// a class with 3 features gives 4, unless Attribute_Position holds a valid short.
    		// "abc" or "40000" keeps the default.
    		short pos = (short)(clsfr.getFeatureCount()+1);
        	if(!position.isEmpty()){
            	try{
           			pos = Short.parseShort(position);
           		}
           		catch(NumberFormatException e){
           		}
        	}
	    	attr.setPosition(pos);

			boolean isThisOptional = true; // Default it is optional
        	if(!isOptional.isEmpty()){
    			isThisOptional = convertStringToBoolean(isOptional, true); // Default is true
        	}
	    	attr.setOptional(isThisOptional);
			clsfr.addFeature(feature);
    		createUDP(rowValues, currentModel, attr, "Attribute_UDP_");
    		
    		// Constraints are attached only when the sheet has at least one Constraint_ column.
    		if(constraintCaptions.size() > 0){
    			associateConstraint(currentModel, null, attr, rowValues, constraintCaptions);
    		}
    
	    	// Keys and indexes are handled only for MIRAttribute, so SQL view attributes never
	    	// join a key or an index.
	    	if(attr.isInstanceOf(MIRElementType.ATTRIBUTE)){
		    	assert(clsfr.isInstanceOf(MIRElementType.CLASS) || clsfr.isInstanceOf(MIRElementType.FLAT_TEXT_FILE));
	    		featAttr = (MIRAttribute)attr;
	    		// isCKey becomes false once a key cell is filled for a flat text file. The
	    		// inversion key and index loops then run no iterations.
	    		boolean isCKey = true;
	    		{ // Primary Key

	    			String primKey = getRowValue(rowValues, "Primary_Key");
    	    		// A filled Primary_Key cell gives the key's name. On a flat text file it only
    	    		// logs a warning.
    	    		if(!primKey.isEmpty()){
    	    			if(!clsfr.isInstanceOf(MIRElementType.CLASS)){
                    		MBI_EXCL.WRN_FILE_CANT_KEY.log(getCellAddress("Attribute_Business_Name"));
        	    			isCKey = false;
    	    			} else {
        	    			MIRCandidateKey key = createKey((MIRClass)clsfr, "Primary_Key", primKey);
        	    			if(key != null){
	    	    				key.addAttribute(featAttr);
	        	    		}
    	    			}
    	    		}
    	    	}
	    		{ // Alternate Key
		    		// Alternate_Key_ columns are checked in caption order. The first filled one on
		    		// a non-class logs the warning and stops the loop.
		    		ArrayList<String> keys = getCaptionsArray("Alternate_Key_");
		        	MIRCandidateKey key;
		    		for(int i = 0; i < keys.size(); i++){
		        		String alternateKeyValue = getRowValue(rowValues, keys.get(i));
		        		if(!alternateKeyValue.isEmpty()){
    		    			if(!clsfr.isInstanceOf(MIRElementType.CLASS)){
                        		MBI_EXCL.WRN_FILE_CANT_KEY.log(getCellAddress("Attribute_Business_Name"));
            	    			isCKey = false;
    		    				break;
    		    			}
		        			String captionName = keys.get(i);
		        			key = createKey((MIRClass)clsfr, captionName, alternateKeyValue);
		        			if(key != null){
    		    				key.addAttribute(featAttr);
    		    			}
		        		}
		        	}
	    		}
	    		{ // Inversion Key

                    // createKey makes inversion keys non-unique. On a non-class the loop breaks
                    // without a warning.
                    ArrayList<String> keys = getCaptionsArray("Inversion_Key_");
                    MIRCandidateKey key;
                    for(int i = 0; isCKey && i < keys.size(); i++){
                        String captionName = keys.get(i);
                        String inversionKeyValue = getRowValue(rowValues, captionName);
                        if(!inversionKeyValue.isEmpty()){
                            if(!clsfr.isInstanceOf(MIRElementType.CLASS)) break;
                            key = createKey((MIRClass)clsfr, captionName, inversionKeyValue);
                            if(key != null){
                                key.addAttribute(featAttr);
                            }
                        }
                    }
	    		}
	    		{ // Index
		    		// Each non-empty Index_ cell is split by splitIndexName into a name, a member
		    		// position and a sort order. A false result skips that cell, and the loop goes
		    		// on to the next one.
		    		ArrayList<String> indices = getCaptionsArray("Index_"); // can be Asc/Desc after index name
		    		MIRIndex index;
		    		for(int i = 0; isCKey && i < indices.size(); i++){
		    			String captionName = indices.get(i);
		        		String indexValue = getRowValue(rowValues, captionName).trim();
		        		if (!indexValue.isEmpty()) {
		        			if(!clsfr.isInstanceOf(MIRElementType.CLASS)) break;

		        			IndexProperties result = new IndexProperties();
		        			//captionName is being passed because to access scope info in case any error message has to be posted
		        			if (splitIndexName(captionName, indexValue, result)) {
					        	index = createIndex((MIRClass)clsfr, captionName, result.indexName);
					        	if(index != null){
					        		MIRIndexMember idxMember = new MIRIndexMember();
					        		idxMember.addAttribute(featAttr);
					        		//add position and sort order
						        	idxMember.setPosition(result.indexPosition);
						        	idxMember.setSortOrder(result.indexSortOrder);
						        	//add link from the index to added IndexMember
						        	try{
							        	// If the index rejects the member, the error cites the
							        	// 1-based row, the 1-based Index_ column ordinal i+1, the
							        	// index name, the attribute and the position. The
							        	// unattached member is then deleted.
							        	index.addIndexMember(idxMember);
						        	}catch(Exception e) {
                                        MBI_EXCL.ERR_INDEX_CANT_ADD_MEM.log(getCurrentRow()+1, i+1, result.indexName,
                                                MIRBridgeLib.getPhysicalName(feature), result.indexPosition);
                                        idxMember.delete();
                                    }
					        	}
		        			}
		    			}
		    		}
	    		}
    		}
    	}

    	{ // Data types at Model, Entity and Attribute
        	// Also runs for attributes found by name; createDataType then does nothing when the
        	// attribute already has a type.
        	createDataType(rowValues, feature);
    	}
    }

	/**
	 * Example: ("VARCHAR", "20", "0") returns "VARCHAR__20_0". With empty length and scale it
	 * returns "VARCHAR___".
	 */
	private String setDataTypeName(String nativeType, String length, String scale) {
		return nativeType + "__" + length + "_" + scale;
	}

	/**
	 * Builds or reuses a derived type from the Data_Type_* cells and attaches it to the attribute,
	 * but only when the attribute has no type yet.
	 */
	private void createDataType(LinkedHashMap<String, String> rowValues, MIRFeature feature) {
		final String adapterName = getRowValue(rowValues, "Data_Type_Business_Name");
		final String adapterPhysicalName = getRowValue(rowValues, "Data_Type_Name");
		
		String nativeType = getRowValue(rowValues, "Data_Type").trim();
		String sourceNativeType = getRowValue(rowValues, "Data_Type_Native_Name").trim();
	
		final String logicalType = getRowValue(rowValues, "Data_Type_Native_Business_Name");
		final String length = getRowValue(rowValues, "Data_Type_Length");
		final String scale = getRowValue(rowValues, "Data_Type_Scale");

		if(feature.isInstanceOf(MIRElementType.SQL_VIEW_ATTRIBUTE)) {
			// A SQL view column whose data type cells are all blank gets no type at all. Length
			// and scale count as blank when they are "0".
			if(adapterName.isEmpty() && adapterPhysicalName.isEmpty() && nativeType.isEmpty() 
					&& sourceNativeType.isEmpty() && logicalType.isEmpty() && (length.isEmpty() || length.equals("0")) && (scale.isEmpty() || scale.equals("0"))) {// If column then ignore creating datatype **IF** all import item is empty
				return;
			}
		}
		String businessName = adapterName;
		String physicalName = adapterPhysicalName;

		// Only the business name falls back to other cells. physicalName stays the Data_Type_Name
		// cell as given, even when it is empty.
		if (businessName.isEmpty()) {
			businessName = adapterPhysicalName;
		}
		if(businessName.isEmpty() && !nativeType.isEmpty()) { // if logical and physical data type names are empty then set logical data type from "Data Type" and "Data Length*" columns, Use format [Data_Type]__[Data_Length]_[Data_Scale]
			businessName = setDataTypeName(nativeType, length,scale);

		}
		if(businessName.isEmpty()) {             // if data type is empty and logical name is empty then set physical data type name from "Data Type Native Name" and "Data Length*" columns. Use format [Data_Type_Native_Name]__[Data_Length]_[Data_Scale]
			businessName = setDataTypeName(sourceNativeType, length, scale);


		}

		if(feature.getType() == null){

			
			// Whatever derived type Common.getType returns for these names is reused as it is. The
			// length, scale and native type cells below are read only when no type is found.
			MIRDerivedType newType = (MIRDerivedType)Common.getType(currentModel, businessName, physicalName, MIRElementType.DERIVED_TYPE);
			
			if(newType == null) {
				newType = new MIRDerivedType();
				newType.setName(businessName);
				newType.setPhysicalName(physicalName);
	
				// The model's converter translates Data_Type. The result becomes the data type and
				// the native type, and also the native data type when Data_Type_Native_Name is
				// blank.
				String nativeDataType = convertDataTypeName(dataTypeConverter ,nativeType);
				newType.setDataType(nativeDataType);
				newType.setNativeType(nativeDataType);

				
				if(!sourceNativeType.isEmpty()){
					newType.setNativeDataType(sourceNativeType);
				} else {
					newType.setNativeDataType(nativeDataType);
				}
	
				try {
					// Length "max" is stored as -1 only for SQL_VARCHAR. Any other non-numeric
					// length or scale leaves the type's default value untouched.
					if (length.equals("max") && nativeDataType.equals("SQL_VARCHAR")) {
						newType.setLength(-1);
					} else {
						newType.setLength(Integer.parseInt(length));
					}
				} catch (NumberFormatException e) {
				}
	
				try{
					newType.setScale(Integer.parseInt(scale));
				}catch (NumberFormatException e) {
				}
				newType.setNativeLogicalDataType(logicalType);
				// A new type is based on the base type for the logical name of its data type,
				// unless a derived-from type is already set.
				if(newType.getDerivedFromConcreteType() == null){
					newType.addDerivedFromConcreteType(getBaseType(currentModel, MIRBaseTypeList.getLogicalName(nativeDataType)));
				}
				
				currentModel.addType(newType);
			}
			feature.addType(newType);
		}
	}

	/**
	 * Holds the output of splitIndexName. A position of 0 and a sort order of 0 mean the cell did
	 * not specify them.
	 */
	private class IndexProperties {
    	protected String indexName;
    	protected short indexPosition;
    	protected byte indexSortOrder;

        protected IndexProperties(){
            this.indexName        = null;
            this.indexPosition    = 0;
            this.indexSortOrder   = 0;
        }
    }
    
    /**
     * Finds or creates the index that one Index_ column contributes to on this class, and stores
     * the column caption as the index's scope. Through this method, each caption has at most one
     * index per class, and each index name belongs to one caption. Example: Index_1 "IX_A" creates
     * IX_A. A later Index_1 "IX_A" returns it, while Index_1 "IX_B" or Index_2 "IX_A" returns
     * null, so no member is added.
     */
    private MIRIndex createIndex(MIRClass clsfr, String captionName, String indexName){
    	MIRIndex idx = null; 
        for (Iterator<MIRIndex> indexes = clsfr.getIndexIterator(); indexes.hasNext();) {
        	idx = indexes.next();
        	String name = MIRBridgeLib.getPhysicalName(idx);
    		if(this.getObjectUserData(idx).scope.equals(captionName)){
    			if(name.equals(indexName)) 
    				return idx;
    			return null;
    		}
            if (name.equals(indexName)){
            	return null;
        	}		
        }
        idx = new MIRIndex();
        getObjectUserData(idx).scope = captionName;
        idx.setName(indexName);
       	clsfr.addIndex(idx);
        return idx;
    }
    
    
    /**
     * Splits an Index_ cell into an index name, a position in parentheses and an Asc/Desc suffix
     * matched case-insensitively. For example, "IX_CUST (2)" gives name "IX_CUST" with position 2,
     * "IX_CUST desc" gives "IX_CUST" with sort order 2, and "(3)" gives an empty name with
     * position 3. It returns false, after logging, only when the parentheses hold no digits, as in
     * "IX ()".
     */
    private boolean splitIndexName(String captionName, String fullIndexName, IndexProperties result) throws Exception{
        int  openParenPos  = 0;
        int  closeParenPos = 0;

        //set index default values. If indexPosition or indexSortOrder are not set then backend filter will either add them or ignore 
        result.indexPosition    = 0;//- represents undefined in the filter of backend
        result.indexSortOrder   = 0;// - represents undefined in the filter of backend

        final String     fullNameTrim  = fullIndexName.trim();
        final int len = fullNameTrim.length();
        int index = len;
        // Walks back over trailing spaces and closing parentheses. A ')' sets closeParenPos to 1
        // as a flag, and index stops on the last other character.
        while (--index >= 0) {
            final char ch = fullNameTrim.charAt(index);
            if (ch == ' ') continue;
            else if (ch == ')') closeParenPos = 1;
            else break;
        }

        String fullName = fullNameTrim.substring(0, index+1);

        //check if index sort order is specified (asc or desc)
        if (fullName.toLowerCase().endsWith("Asc".toLowerCase())) {
        	// index moves back over the suffix. Sort order 1 records Asc and 2 records Desc.
        	index -= "Asc".length();
        	result.indexSortOrder = 1;
        } else if (fullName.toLowerCase().endsWith("Desc".toLowerCase())) {
        	index -= "Desc".length();
        	result.indexSortOrder = 2;
        }
        
        // Skip multiple spaces, if any, after asc or desc
        if (result.indexSortOrder != 0) {
            while (index > -1) {
                final char ch = fullName.charAt(index);
                if(ch == ' ' || ch == ',') --index;
                else break;
            }
        }

        // Is there parentheses in the name?
        openParenPos = fullName.indexOf("(", 0);


        //if Index name contains parenthesis and there is closing parenthesis as per above condition then get index position from the parentheses.
        if(openParenPos > -1 && closeParenPos == 1){
            // At this moment 'index' is pointing to the last digit of the index number. Go backward till open parenthesis and extract index position.
            closeParenPos = index;
            // From the last digit, walks back over the digit run, leaving index on the character
            // before it.
            while (index >= 0) {
                final char ch = fullName.charAt(index);
                if (ch < '0' || ch > '9') break;
                else --index;
            }

            // index did not move, so there were no digits before the closing parenthesis.
            if(index == closeParenPos){
            	MBI_EXCL.ERR_INDEX_NUMASC_BAD.log(getCellAddress("Attribute_Business_Name"), captionName, fullName);
            	return false;
            }
            
            try{
            	// A digit run too long for a short leaves the position at 0. For example, "IX
            	// (99999)" gives name "IX" with position 0.
            	result.indexPosition = Short.parseShort( fullName.substring(index+1, closeParenPos+1) );
        	} catch (NumberFormatException e) {
        	}
            // Skip multiple spaces and comma, if any, before the opening parenthesis
            while (index > -1) {
                // Separators and the opening parenthesis are skipped, so the name ends at its last
                // real character.
                final char ch = fullName.charAt(index);
                if(ch == ' ' || ch == ',' || ch == '(') --index;
                else break;
            }

            // if index name only contains parentheses then set empty index name
            if(index < 0){
            	result.indexName = "";
            }else{
                result.indexName = fullName.substring(0, index+1);
            }
        }
        else{ //if there no parentheses in the index name the set all info as backend is aware of or set defaults to undefined as per above.
        	// Without a "(" or without a trailing ")", everything up to index, minus any suffix,
        	// is the name, and the position stays 0.
        	result.indexName = fullName.substring(0, index+1);
        }
        return true;
    }
	
    /**
     * Uses the same find-or-create scheme as createIndex, keyed by the key column's caption, but
     * names compare case-insensitively and keys that are not candidate keys are skipped.
     * Primary_Key and Alternate_Key_ keys are unique and Inversion_Key_ keys are not. Example:
     * Primary_Key "pk_cust" on one row and "PK_CUST" on a later row return the same key.
     */
    private MIRCandidateKey createKey(MIRClass clsfr, String captionName, String keyName){
    	MIRCandidateKey key = null; 
        for (Iterator<MIRKey> keys = clsfr.getKeyIterator(); keys.hasNext();) {
        	MIRKey theKey = keys.next();
        	if(!(theKey instanceof MIRCandidateKey)) continue;
        	key = (MIRCandidateKey)theKey;
        	String scope = this.getObjectUserData(key).scope;
        	boolean isKeyEqual = MIRBridgeLib.getPhysicalName(key).equalsIgnoreCase(keyName);
    		if(scope.equals(captionName)){
    			if(isKeyEqual) 
    				return key;
    			return null;
    		}
        	if(isKeyEqual) return null;
        }
        key =  new MIRCandidateKey();
        getObjectUserData(key).scope = captionName;
		boolean isUnique = false;
		if(captionName.equals("Primary_Key") || captionName.startsWith("Alternate_Key_"))
			isUnique = true;
		
   		key.setUniqueKey(isUnique);
        key.setName(keyName);
        if(captionName.equals("Primary_Key"))
        	clsfr.addPrimaryCandidateKey(key);
       	clsfr.addKey(key);
        return key;
    }

    
    /**
     * Adds the element as owned when isElementBelongToSchema is set, and as imported otherwise. If
     * the SDK call throws, the import continues, and one warning is logged per schema and element
     * name pair, tracked in a list kept in the model's user data.
     */
    private void addSchema(MIRDataPackage schema, MIRNamespaceElement element) {
    	if(element == null || schema == null) return;
    	
    	try{
    		if (isElementBelongToSchema) {
        		schema.addNamespaceElement(element);
    		} else {
    			schema.addImportedNamespaceElement(element);
    		}
    	} catch (Exception e){
    		final String elementName = MIRBridgeLib.getPhysicalName(element);
    		final String schemaName = MIRBridgeLib.getPhysicalName(schema);
    		{ // Logs only one warning per pair [Schema][Element]
    			ArrayList<String> names = this.getObjectUserData(currentModel).schemaContainsObjectsWithNames;
    			final String key = schemaName + "_" + elementName;
    			if(!names.contains(key)){
    				names.add(key);
    				MBI_EXCL.WRN_COULD_NOT_ADD_OBJECT_TO_SCHEMA.log(elementName, schemaName);
    			}
    		}
		}
	}
	
	/**
	 * Searches imported elements first and owned ones second, so either kind of membership made by
	 * addSchema is found.
	 */
	private MIRClassifier findClassifier(MIRDataPackage dataPackage, String theBusinessName, String thePhysicalName, MIRDesignPackage parentDesignPackage){
    	MIRClassifier theClassifier = null;
    	theClassifier = findClassifier(dataPackage.getImportedNamespaceElementIterator(), theBusinessName, thePhysicalName, parentDesignPackage);
    	if(theClassifier == null){
        	theClassifier = findClassifier(dataPackage.getNamespaceElementIterator(), theBusinessName, thePhysicalName, parentDesignPackage);
    	}
    	return theClassifier;
	}

    /**
     * Matches on the business name, taken from user data or else from getName(). The physical name
     * must also match unless the name sought is empty. Example: seeking ("Customer", "") finds any
     * Customer, but ("Customer", "CUST") skips a Customer whose physical name is "CUSTOMER".
     */
    private MIRClassifier findClassifier(Iterator<MIRNamespaceElement> it, String businessNameToFind, String physicalNameToFind, MIRDesignPackage parentDesignPackage){
		for(;it.hasNext();){
			MIRNamespaceElement ns = it.next();
    		if(!ns.isInstanceOf(MIRElementType.CLASSIFIER)) continue;
    		MIRClassifier e = (MIRClassifier)ns;
    		
    		MIRNamespace namespace = e.getNamespace();
    		if(parentDesignPackage != null && namespace != parentDesignPackage) {
    			continue; // Search within the provided namespace
    		}
    		
    		String businessName = this.getObjectUserData(e).businessName;
    		if(businessName.isEmpty()){
    			businessName = e.getName();
    		}

    		if(physicalNameToFind.isEmpty()){
    			if(businessName.equals(businessNameToFind))
    				return e;
    			continue;
    		}

    		if(businessName.equals(businessNameToFind) && 
    				MIRBridgeLib.getPhysicalName(e).equals(physicalNameToFind)){
    			return e;
    		}
		}
		return null;
    }

	/**
	 * Re-translates the data types of derived types already in the model using the newly chosen
	 * converter. It also resets a length of -1 to 0 for every type except SQL_VARCHAR, so -1
	 * survives only where createDataType uses it for "max".
	 */
	private void preProcessDomains(MIRModel model) {
		for(Iterator<MIRType> it = ((MIRStoreModel)model).getTypeIterator(); it.hasNext();){
			MIRType type = it.next();
			if(type.getElementType() != MIRElementType.DERIVED_TYPE)
				continue;
			MIRDerivedType derivedType = (MIRDerivedType)type;
			
			String nativeDataType = convertDataTypeName(dataTypeConverter ,derivedType.getDataType());
			derivedType.setDataType(nativeDataType);
			derivedType.setNativeType(nativeDataType);

			if(derivedType.getLength() == -1 && !nativeDataType.equals("SQL_VARCHAR")){
				derivedType.setLength(0);
			}
		}
	}
	

	/**
	 * Runs once, at the end of importSheet, over every store model from getModels((short)1). The
	 * first pass links each derived type to the parent domain that getParentDomainName gives for
	 * "modelName.physicalName", skipping a link to itself. The second pass gives each type that is
	 * still without a derived-from type the base type for its data type's logical name, so base
	 * types go only to types that have no parent domain.
	 */
	private void postProcessDomains() {

	    for (MIRModel model : GeneralSheetImport.getModels((short)1)){
	    	if (model.getElementType() != MIRElementType.STORE_MODEL) continue;

	    	MIRStoreModel dbmodel = (MIRStoreModel)model;

	    	ArrayList<MIRDerivedType> arr = new ArrayList<MIRDerivedType>(10);
	        MIRType type;
			for(Iterator<MIRType> it = dbmodel.getTypeIterator(); it.hasNext();){
				type = it.next();
				if(type.getElementType() != MIRElementType.DERIVED_TYPE)
					continue;
	        	MIRDerivedType domain = (MIRDerivedType)type;
	        	arr.add(domain);
	        
				String fullname = dbmodel.getName() + "." + domain.getPhysicalName();
				String parentName = getParentDomainName(fullname);
				
	    		if(parentName != null && !parentName.isEmpty()){
					MIRDerivedType parentType = (MIRDerivedType)Common.getType(dbmodel, "", parentName, MIRElementType.DERIVED_TYPE);
	    			if(parentType != null && parentType != domain){
	    				domain.addDerivedFromConcreteType(parentType);
	    			}
	    		}
	        }
			for(int i = 0; i < arr.size(); ++i){
				MIRDerivedType domain = arr.get(i);
	    		if(domain.getDerivedFromConcreteType() == null){
	    			domain.addDerivedFromConcreteType(getBaseType(dbmodel, MIRBaseTypeList.getLogicalName(domain.getDataType())));
	    		}
			}
	    }
	}
	
	
    /**
     * True only for "Csv" and "Hierarchical". The legacy FILE spellings also count, because
     * createModel has already rewritten them to "Csv".
     */
    private boolean isFileType() {
		if(systemType.equals("Csv")||
				systemType.equals("Hierarchical")) {
			return true;
		}
		return false;
    }
    
	
	/**
	 * isRepeating marks a column whose blank cell, in readRow, takes the previous row's value.
	 */
	private static class PropertyDefinition {
		String captionName;
		boolean isRepeating;
		
		PropertyDefinition(String colName, boolean isRepeating){
			this.captionName = colName;
			this.isRepeating = isRepeating;
		}
	}
	
	/**
	 * Model, package, schema and entity columns repeat, so an attribute row needs to fill only its
	 * own columns. Attribute, key, index, constraint and data type columns never inherit a value.
	 * A caption ending in "_" is the prefix of a family of numbered columns.
	 */
	private static PropertyDefinition[] propertyDefinitions = {
		new PropertyDefinition("Model_Name",true),
		new PropertyDefinition("Model_Type",true),
		
		new PropertyDefinition("Package_Level_",true),
		
		new PropertyDefinition("Schema_Name",true),
		new PropertyDefinition("Entity_Name",true),

		new PropertyDefinition("Subject_Area_All_no_filter",true),

		new PropertyDefinition("Entity_Design_Level",true),
		new PropertyDefinition("Entity_View_SQL",true),
		new PropertyDefinition("Entity_Business_Name",true),

		new PropertyDefinition("Entity_Description",true),
		new PropertyDefinition("Entity_Comment",true),
		
		new PropertyDefinition("Entity_Dimensional_Role",true),
		new PropertyDefinition("Entity_Dimensional_Type",true),
		
		new PropertyDefinition("Entity_UDP_",true),
		new PropertyDefinition("Attribute_Name",false),
		new PropertyDefinition("Attribute_Business_Name",false),

		new PropertyDefinition("Attribute_Description",false),
		new PropertyDefinition("Attribute_Comment",false),

		new PropertyDefinition("Attribute_Position",false),
		new PropertyDefinition("Attribute_UDP_",false),
		new PropertyDefinition("Primary_Key",false),
		new PropertyDefinition("Alternate_Key_",false),
		new PropertyDefinition("Inversion_Key_",false),
		new PropertyDefinition("Index_",false),
		new PropertyDefinition("Attribute_Is_Optional",false),
		new PropertyDefinition("Attribute_Initial_Value",false),
		new PropertyDefinition("Attribute_Design_Level",false),
		new PropertyDefinition("Constraint_",false),
		
		new PropertyDefinition("Data_Type_Name",false),
		new PropertyDefinition("Data_Type_Business_Name",false),
		new PropertyDefinition("Data_Type",false),
		new PropertyDefinition("Data_Type_Native_Name",false),
		new PropertyDefinition("Data_Type_Native_Business_Name",false),
		new PropertyDefinition("Data_Type_Length",false),
		new PropertyDefinition("Data_Type_Scale",false),
	};
	/**
	 * Returns the first definition whose caption is a prefix of the column name; for example,
	 * "Entity_UDP_3" matches "Entity_UDP_". "Data_Type_Native_Name" already matches "Data_Type",
	 * which changes nothing because every Data_Type caption is non-repeating.
	 */
	private PropertyDefinition getPropertyDefinition(String columnName){
		for(int i = 0; i < propertyDefinitions.length; ++i){
			if(columnName.startsWith(propertyDefinitions[i].captionName))
				return propertyDefinitions[i];
		}
		return null;
	}
	/**
	 * Columns with no matching definition are treated as non-repeating.
	 */
	private boolean isRepeatingValue(String columnName){
		PropertyDefinition pd = getPropertyDefinition(columnName);
		if(pd != null && pd.isRepeating) return true;
		return false;
	}


    
	private LinkedHashMap<String, String> currentRowOfValues = null;
	private LinkedHashMap<String, String> previousRowOfValues = null;

	/**
	 * A row is importable when the cell of any headline column gives a non-null string.
	 */
	protected boolean isImportableRow() {
        String cellValue;
        int cellIndex;
        for (Map.Entry<String, Integer> item : headline.entrySet()){
            cellIndex = item.getValue();
            cellValue = getCellValueAsString(getCurrentRow(), cellIndex);
            if(cellValue != null){
                return true;
            }
        }
        return false;
	}
	
	@Override
	protected void readHeadline() {
		// Numbered families are tried as caption1, caption2 and so on, stopping at the first
		// number for which addColumnToHeadline returns false. If it returns false for a missing
		// Index_3, an Index_4 column is never tried.
		for(int i = 0; i < propertyDefinitions.length; ++i){
			String colName = propertyDefinitions[i].captionName;
			if(colName.equals("Package_Level_") || colName.equals("Entity_UDP_") || 
					colName.equals("Attribute_UDP_") || colName.equals("Alternate_Key_") || 
					colName.equals("Inversion_Key_") || colName.equals("Index_") || 
					colName.equals("Constraint_")){
				int index = 1;
				while(addColumnToHeadline(colName + index++));
				continue;
			}
			addColumnToHeadline(colName);
		}
	}
	
	@Override
	protected void readRow() {

		// The row just finished becomes previousRowOfValues. It supplies values for blank
		// repeating cells and is what createEntity compares descriptions against.
		previousRowOfValues = currentRowOfValues;

		Map.Entry<String, Integer>  colNameValuePair;
		String val;
		boolean updatedCellFound = false;
		currentRowOfValues = new LinkedHashMap<String, String>();
		for(Iterator<Map.Entry<String, Integer>> it = headline.entrySet().iterator(); it.hasNext();){
			colNameValuePair = it.next();
			String colName = colNameValuePair.getKey();
			int colIdx = colNameValuePair.getValue(); 

			val = getCellValueAsString(getCurrentRow(), colIdx);

			// Only blank repeating cells that come before the row's first non-blank cell, in
			// headline order, inherit a value; once any cell has a value, later blanks become "".
			// Example: a row that fills only Attribute_Name takes its model, schema and entity
			// from the row above when those columns come first. A row that fills Model_Name starts
			// fresh for every column after it.
			if(val != null && !val.isEmpty()){
				updatedCellFound = true;
			}else if(updatedCellFound == false && previousRowOfValues != null && isRepeatingValue(colName)){
				val = previousRowOfValues.get(colName);
			} else {
				val = "";				
			}
			currentRowOfValues.put(colName, val);
		}
	}	
	
}
