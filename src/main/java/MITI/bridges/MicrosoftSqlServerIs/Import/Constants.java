/*
 * Holds the fixed values shared across this package: display names of SSIS data-flow sources,
 * destinations and transformations, control-flow task type names, XML element and attribute names
 * used in package and pipeline documents, component class identifier strings, key-type and boolean
 * spellings, and a few numeric codes and limits. There are no methods and no mutable state, so
 * nothing depends on call order. Every member is a static final field with package access, so only
 * classes in this package can read them. Each value is a plain string or number, and any
 * String.equals comparison against these values is case- and space-sensitive.
 */
package MITI.bridges.MicrosoftSqlServerIs.Import;

/**
 * The class is public but declares no public members. Each field is a constant expression, so
 * under Java's rules a class that reads one keeps the value itself rather than a reference to it.
 * After changing a value here, every class that uses it must be recompiled, or it will go on
 * seeing the old text.
 */
public class Constants {

	/**
	 * Flat File has a space, while the usage label on the next line writes FlatFile as one word,
	 * so the two strings are not interchangeable.
	 */
	static final String DB_TYPE_FLAT_FILE    		 = "Flat File";
    static final String UDP_BRIDGE_FLAT_FILE_USAGE   = "FlatFile Metadata";

    static final String INTERNAL_STORE               		= "Internal SSIS Variables Store";
	static final String VARIABLE_STORECONNECTION     		= "Task Variables Store";
	static final String VARIABLE_DATASET			 		= "Variables DataSet";
	static final String VARIABLE_PACKAGE			 		= "Task Variables";

	/**
	 * SSIS.OPTIONAL begins with the full SSIS value followed by a dot. A startsWith test on SSIS
	 * therefore matches both values, while equals tells them apart.
	 */
	static final String PROPERTY_USAGE_SSIS					= "SSIS";
	static final String PROPERTY_USAGE_SSIS_OPTIONAL		= "SSIS.OPTIONAL";


    /**
     * A bare file name with no directory part.
     */
    static final String DEFAULT_PARAMETERS_FILE = "parameters.prm";
    static final String FILEDIRECTORY_PARAMETERS = "FILEDIRECTORY PARAMETERS";

    // Group types
    static final String GROUP_TYPE_OUTPUT = "OUTPUT";
    /**
     * GROUP_TYPE_OUTPUT, declared just above, holds OUTPUT, the same text as PORT_TYPE_OUTPUT, and
     * the two INPUT values match as well. A string alone therefore cannot tell a group type from a
     * port type.
     */
    static final String GROUP_TYPE_INPUT = "INPUT";
    static final String GROUP_TYPE_DEFAULT = "DEFAULT";

    // Port types
    static final String PORT_TYPE_OUTPUT = "OUTPUT";
    static final String PORT_TYPE_INPUT = "INPUT";
    /**
     * Unlike the other port types, this value contains a space, so it is not a single token.
     */
    static final String PORT_TYPE_LOCAL_VARIABLE = "LOCAL VARIABLE";
    static final String PORT_TYPE_LOOKUP = "LOOKUP";
    static final String PORT_TYPE_RETURN = "RETURN";
    static final String PORT_TYPE_MASTER = "MASTER";
    /**
     * Named as a source field type although it sits among the port types. Its value GRPITEM equals
     * none of the port type values.
     */
    static final String SOURCE_FIELD_TYPE_GRPITEM = "GRPITEM";
    /**
     * CURRVAL and NEXTVAL are port names rather than port types, and both are written in upper
     * case.
     */
    static final String PORT_NAME_SEQUENCE_CURRVAL = "CURRVAL";
    static final String PORT_NAME_SEQUENCE_NEXTVAL = "NEXTVAL";

    // Sources and destinations
    static final String TRANSFORMATION_TYPE_OLEDBSOURCE = "OLE DB Source";
    static final String TRANSFORMATION_TYPE_OLEDBDESTINATION = "OLE DB Destination";
    static final String TRANSFORMATION_TYPE_ODBCSOURCE = "ODBC Source";
    static final String TRANSFORMATION_TYPE_ODBCESTINATION = "ODBC Destination";
    static final String TRANSFORMATION_TYPE_FLATFILEDESTINATION = "Flat File Destination";
    static final String TRANSFORMATION_TYPE_FLATFILESOURCE = "Flat File Source";
    static final String TRANSFORMATION_TYPE_RAWFILESOURCE = "Raw File Source";
    static final String TRANSFORMATION_TYPE_RAWFILEDESTINATION = "Raw File Destination";
    static final String TRANSFORMATION_TYPE_EXCELSOURCE = "Excel Source";
    static final String TRANSFORMATION_TYPE_EXCELDESTINATION = "Excel Destination";
    static final String TRANSFORMATION_TYPE_ADOSOURCE = "ADO NET Source";
    static final String TRANSFORMATION_TYPE_ADODESTINATION = "ADO NET Destination";
    static final String TRANSFORMATION_TYPE_XMLSOURCE = "XML Source";
    static final String TRANSFORMATION_TYPE_CDCSOURCE = "CDC Source";
    /**
     * UpsertDestination has no space between its words, unlike the other names in this group, so
     * its text must be kept exactly as written.
     */
    static final String TRANSFORMATION_TYPE_UPSERTDESTINATION = "UpsertDestination";

    // Destinations	    
    static final String TRANSFORMATION_TYPE_DATAMININGMODELTRAINING	= "Data Mining Model Training";     
    static final String TRANSFORMATION_TYPE_DIMENSIONPROCESSING	= "Dimension Processing";
    static final String TRANSFORMATION_TYPE_PARTITIONPROCESSING	= "Partition Processing";
    /**
     * Unlike the spaced display names around it, this is a dotted identifier. It is therefore a
     * different string from the Partition Processing value two lines above, even though both names
     * mention partition processing.
     */
    static final String TRANSFORMATION_TYPE_PARTITIONPROCESSING08 = "Microsoft.PXPipelineProcessPartition";
    static final String TRANSFORMATION_TYPE_RECORDSETDESTINATION	= "Recordset Destination";
    static final String TRANSFORMATION_TYPE_SQLSERVERDESTINATION = "SQL Server Destination";
    static final String TRANSFORMATION_TYPE_DATAREADERDESTINATION = "DataReader Destination";
    static final String TRANSFORMATION_TYPE_SQLCEDESTINATION = "SQL Server Compact Destination";     
    static final String TRANSFORMATION_TYPE_DATASTREAMINGDESTINATION = "Data Streaming Destination";
    
    // Transformations
    static final String TRANSFORMATION_TYPE_LOOKUP = "Lookup";
    static final String TRANSFORMATION_TYPE_SORTER = "Sort";
    static final String TRANSFORMATION_TYPE_DERIVEDCOLUMN = "Derived Column";
    static final String TRANSFORMATION_TYPE_JOINER = "Merge Join";
    static final String TRANSFORMATION_TYPE_SPLITER = "Conditional Split";
    static final String TRANSFORMATION_TYPE_AGGREGATOR = "Aggregate";
    static final String TRANSFORMATION_TYPE_FILTER = "Filter";
    static final String TRANSFORMATION_TYPE_CUSTOM = "Custom";
    /**
     * This holds the same text as TRANSFORMATION_TYPE_SPLITER, so either name matches the same
     * value. Because the two constants are equal, a switch that listed both as case labels would
     * not compile.
     */
    static final String TRANSFORMATION_TYPE_SPLIT = "Conditional Split";
    static final String TRANSFORMATION_TYPE_DATACONVERSION = "Data Conversion";
    static final String TRANSFORMATION_TYPE_CHARACTERMAP = "Character Map";
    static final String TRANSFORMATION_TYPE_PIVOT = "Pivot";
    static final String TRANSFORMATION_TYPE_UNPIVOT = "Unpivot";
    static final String TRANSFORMATION_TYPE_TERMLOOKUP = "Term Lookup";
    static final String TRANSFORMATION_TYPE_TERMEXTRACTION = "Term Extraction";
    static final String TRANSFORMATION_TYPE_FUZZYGROUPING = "Fuzzy Grouping";
    static final String TRANSFORMATION_TYPE_FUZZYLOOKUP = "Fuzzy Lookup";
    static final String TRANSFORMATION_TYPE_UNIONALL = "Union All";
    static final String TRANSFORMATION_TYPE_MERGE = "Merge";
    static final String TRANSFORMATION_TYPE_SCRIPT = "Script";
    static final String TRANSFORMATION_TYPE_OLEDBCOMMAND = "OLE DB Command";
    static final String TRANSFORMATION_TYPE_ROWCOUNT = "Row Count";
    static final String TRANSFORMATION_TYPE_SLOWLYCHANGINGDIMENSION = "Slowly Changing Dimension";
    static final String TRANSFORMATION_TYPE_CACHETRANSFORM = "Cache Transform";
    static final String TRANSFORMATION_TYPE_CDCSPLITTER	= "CDC Splitter";
    static final String TRANSFORMATION_TYPE_DATAMININGQUERY	= "Data MIning Query";
    static final String TRANSFORMATION_TYPE_DQSCLEANSING = "DQS Cleansing";
    static final String TRANSFORMATION_TYPE_IMPORTCOLUMN = "Import Column";
    static final String TRANSFORMATION_TYPE_PERCENTAGESAMPLING = "Percentage Sampling";

    // Task types
    static final String TASK_TYPE_DATAFLOW = "DataFlowTask";
    static final String TASK_TYPE_EXECUTESQLTASK = "ExecuteSQLTask";
    static final String TASK_TYPE_BULKINSERTTASK = "BulkInsertTask";
    static final String TASK_TYPE_SCRIPTTASK = "ScriptTask";
    /**
     * Unlike the neighbouring task type values, this one has no Task suffix.
     */
    static final String TASK_TYPE_EXECUTEPROCESSTASK = "ExecuteProcess";
    /**
     * Written in upper case, unlike the camel-case task type values around it, so a case-sensitive
     * comparison needs exactly SEQUENCE.
     */
    static final String TASK_TYPE_SEQUENCE = "SEQUENCE";
    static final String TASK_TYPE_PACKAGE = "Package";
    static final String TASK_TYPE_CONTROLFLOW = "ControlFlow";
    
    // Field key types
    static final int KEY_TYPE_NONE = 0;
    /**
     * The numeric key codes are 0, 1 and 2. NONE is 0, which is also the default value of an int
     * field, so an int field that is never assigned reads as no key.
     */
    static final int KEY_TYPE_PRIMARY = 1;
    static final int KEY_TYPE_FOREIGN = 2;

    // Key type string
    static final String KEY_TYPE_PRIMARY_GENERATED_KEY = "PRIMARY/GENERATED KEY";
    /**
     * There are more string key kinds than the three numeric codes, and some are combined forms
     * joined by a slash. No one-to-one mapping between the two sets is defined here.
     */
    static final String KEY_TYPE_NOT_KEY = "NOT A KEY";
    static final String KEY_TYPE_PRIMARY_KEY = "PRIMARY KEY";
    static final String KEY_TYPE_FOREIGN_KEY = "FOREIGN KEY";
    static final String KEY_TYPE_PRIMARY_FOREIGN_KEY = "PRIMARY/FOREIGN KEY";
    static final String KEY_TYPE_PEOPLESOFT_KEY = "PEOPLESOFT KEY";

    // Boolean values
    static final String BOOLEAN_YES = "YES";
    /**
     * There are two upper-case spellings of each truth value. A case-sensitive comparison against
     * YES will not accept yes, and YES is not equal to TRUE.
     */
    static final String BOOLEAN_NO = "NO";
    static final String BOOLEAN_TRUE = "TRUE";
    static final String BOOLEAN_FALSE = "FALSE";

    // Metadata extension types
    static final String METADATAEXTENSION_TYPE_NUMERIC = "NUMERIC";
    static final String METADATAEXTENSION_TYPE_BOOLEAN = "BOOLEAN";
    // Constant for the UDP "Is Valid" name
    static final String UDP_IS_VALID = "Is Valid";
    
    /**
     * 10*1024*1024 evaluates to 10,485,760. That is well below the int maximum of 2,147,483,647,
     * so the product cannot overflow.
     */
    static final int MAX_STRING_LEN = 10*1024*1024;
    

    /**
     * Declared as a short. The value -999 lies within the short range of -32,768 to 32,767 and
     * widens unchanged to -999 when compared with an int.
     */
    static final short NO_ATTR = -999;

    // Attributes of XML elements must start with "a_"
    // XML elements must start with "e_"
    // Alias attributes of XML elements must start with "ae_"
    static final String ae_ExecutableType = "ExecutableType";
    static final String ae_TaskContact =    "TaskContact";
    static final String ae_LocaleID =       "LocaleID";
    static final String ae_ObjectName =     "ObjectName";
    static final String ae_DTSID =          "DTSID";
    /**
     * ae_Description holds Description and a_Description further down holds description. The two
     * differ only in the case of the first letter, so they are not equal under String.equals.
     */
    static final String ae_Description =   "Description";
    static final String ae_CreationName =   "CreationName";



    // refId XML attribute for all pipeline elements
    static final String a_RefID =               "refId";

    // id XML attribute for all pipeline elements
    static final String a_Id =                  "id";

    // contactInfo XML attribute for all pipeline elements
    static final String a_ContactInfo =         "contactInfo";

    // componentClassID XML attribute for all pipeline component elements
    static final String a_ComponentClassID =    "componentClassID";

    // externalMetadataColumnId XML attribute for all inputColumn elements
    static final String a_ExternalMetadataColumnId =    "externalMetadataColumnId";

    /**
     * Most attribute values from here on are camel case and start with a lower-case letter.
     */
    static final String a_DataType =	        "dataType";
    static final String a_LineageId = 	        "lineageId";
    static final String a_Name =      	        "name";
    static final String a_Precision =          "precision";
    static final String a_Scale =	    		"scale";
    static final String a_Description = 		"description";
    static final String a_Length = 			"length";
    /**
     * The cached attributes reuse the words of dataType, length and name with a cached prefix, and
     * the following letter is capitalised.
     */
    static final String a_CachedDataType = 	"cachedDataType";
    static final String a_CachedLength = 		"cachedLength";
    static final String a_CachedName = 		"cachedName";
    static final String a_IsUsed =	   		"isUsed";
    static final String a_StartId =    		"startId";
    static final String a_EndId =	    		"endId";
    static final String a_IsErrorOut =         "isErrorOut";
    static final String a_SortKeyPosition =    "sortKeyPosition";
    /**
     * UserComponentTypeName and Disabled start with a capital letter, unlike the attributes above,
     * so their case must be kept as written.
     */
    static final String a_UserComponentTypeName =    "UserComponentTypeName";
    static final String a_Disabled =    "Disabled";
    /**
     * The DTS: prefix is part of the string itself, unlike the other a_ values, so it only equals
     * a name written with that exact prefix.
     */
    static final String a_DTSDataType =    "DTS:DataType";



    // XML elements and element attributes
    static final String e_PipeLine = 	"pipeline";
    static final String e_Paths = 	   "paths";
    static final String e_Path =   	   "path";
    static final String e_OutputColumns ="outputColumns";

    static final String e_InputColumns =  "inputColumns";
    static final String e_OutputColumn  = "outputColumn";
    static final String e_InputColumn   =  "inputColumn";

    static final String e_Components = 	"components";
    static final String e_Component =   "component";
    /**
     * From here the element values carry a DTS: prefix as part of the text, while the pipeline
     * names above, such as component and inputColumn, have none. A name written without the prefix
     * will not equal these values.
     */
    static final String e_Executables =   "DTS:Executables";
    /**
     * SSIS_ELEMENT_TYPE_PAKCAGE, declared further down, holds this same DTS:Executable string, so
     * the two constants are equal.
     */
    static final String e_Executable =   "DTS:Executable";
    static final String e_PrecedenceConstraints = "DTS:PrecedenceConstraints";
    static final String e_PrecedenceConstraint = "DTS:PrecedenceConstraint";
    static final String e_ConnectionManagers = "DTS:ConnectionManagers";
    static final String e_ConnectionManager = "DTS:ConnectionManager";
    static final String e_PackageParameters = "DTS:PackageParameters";
    static final String e_PackageParameter = "DTS:PackageParameter";
    /**
     * These two values use an SSIS: prefix rather than DTS:, unlike the package parameter names
     * just above.
     */
    static final String e_SSISParameters = "SSIS:Parameters";
    static final String e_SSISParameter = "SSIS:Parameter";
    static final String e_ObjectData =   "DTS:ObjectData";
    static final String e_ExternalMetadataColumns = "externalMetadataColumns";
    static final String e_ExternalMetadataColumn = "externalMetadataColumn";
    static final String e_Outputs = "outputs";
    static final String e_Output = "output";
    static final String e_Inputs = "inputs";
    static final String e_Input = "input";
    static final String e_Properties = "properties";
    static final String e_Property = "property";
    
    /**
     * Project starts with a capital letter and has no prefix, while connections and connection
     * below are lower case.
     */
    static final String e_Project = "Project";
    static final String e_Connections = "connections";
    static final String e_Connection = "connection";
    /**
     * Variables and property expressions carry the DTS: prefix again, like the executable and
     * connection manager names.
     */
    static final String e_Variables = "DTS:Variables";
    static final String e_Variable = "DTS:Variable";
    static final String e_PropertyExpression = "DTS:PropertyExpression";

    

    // SSIS executable element types
    static final String SSIS_ELEMENT_TYPE_PAKCAGE =      "DTS:Executable";

    //SSIS Component Class ID values
    static final String smcClassIdSrcExcelSource   				= "{B551FCA8-23BD-4719-896F-D8F352A5283C}{A4B1E1C8-17F3-46C8-AAD0-34F0C6FE42DE}{8C084929-27D1-479F-9641-ABB7CDADF1AC}";
    /**
     * Most class identifier values are three braced groups written back to back. The raw file,
     * term extraction, term lookup and custom component values add dotted text after the last
     * brace, and the cache value has a single braced group. These strings therefore do not share
     * one length or shape, and each must be kept character for character.
     */
    static final String smcClassIdSrcFlatFileSource 			= "{90C7770B-DE7C-435E-880E-E718C92C0573}{5ACD952A-F16A-41D8-A681-713640837664}{D23FD76B-F51D-420F-BBCB-19CBF6AC1AB4}";
    static final String smcClassIdSrcOleDbSource 				= "{2C0A8BE5-1EDC-4353-A0EF-B778599C65A0}{BCEFE59B-6819-47F7-A125-63753B33ABB7}{165A526D-D5DE-47FF-96A6-F8274C19826B}";
    static final String smcClassIdSrcRawFileSource 				= "{E2568105-9550-4F71-A638-B7FE42E66930}{51DC0B24-7421-45C3-B4AB-9481A683D91D}{480C7D5A-CE63-405C-B338-3C7F26560EE3}Microsoft.RawSource";
    static final String smcClassIdTsnAggregate 					= "{F40CF2A6-384A-4C57-B99C-ADAF31E51EBC}{9ABE8DF3-0052-42DB-8B18-2089E1D1D1B7}{5B201335-B360-485C-BB93-75C34E09B3D3}";
    static final String smcClassIdTsnAudit 						= "{18C6AD8E-96E0-4C94-885B-B5FD43A8A101}{32711D35-7D9D-44E5-B57E-A17D33D5C38C}{4FCE8297-9C65-40A9-9D60-00C5CC6BC283}";
    static final String smcClassIdTsnCharacterMap 				= "{2D9FDEDD-085F-4294-ABBA-818E2CCD0733}{DEC33219-BA68-4FEB-AC98-9C1B1E577A8D}{C86C867A-7D40-486A-8734-F0B6943A9DD4}";
    static final String smcClassIdTsnConditionalSplit 			= "{53A228EE-EBFA-48D6-A1AC-5269E5824A2C}{3AE878C6-0D6C-4F48-8128-40E00E9C1B7D}{7F88F654-4E20-4D14-84F4-AF9C925D3087}";
    static final String smcClassIdTsnCopyColumn 				= "{9A9C066E-59CB-4332-B899-8783F6049B08}{98F16A65-E02F-4B0F-87D4-C217EA074619}{D231ABC4-4754-481B-8F7A-CD4BD8D09832}";
    static final String smcClassIdTsnDataConversion 			= "{C3BF62C8-7C5C-4F85-83C3-E0B6F6BE267C}{BD06A22E-BC69-4AF7-A69B-C44C2EF684BB}{62B1106C-7DB8-4EC8-ADD6-4C664DFFC54A}";
    static final String smcClassIdTsnDataMiningQuery 			= "{4B0A1464-866E-49FD-A80C-A29BF3B5CDCF}{9C58B013-AF30-455F-B809-50F425AFBCAC}{CBDFF0CC-3758-4424-A431-3C2E103069AA}";
    static final String smcClassIdTsnDerivedColumn 				= "{9CF90BF0-5BCC-4C63-B91D-1F322DC12C26}{2932025B-AB99-40F6-B5B8-783A73F80E24}{49928E82-9C4E-49F0-AABE-3812B82707EC}";
    static final String smcClassIdTsnExportColumn 				= "{DE059577-B5F1-4883-A22B-CB0A40E16D7B}{86151302-DCDB-49FB-92FE-772EC02712B6}{A9823821-0085-4483-952F-36277F63FFC5}";
    static final String smcClassIdTsnFuzzyGrouping 				= "{30575856-AD5B-483D-92C5-5A36D11F0F75}{0A1BDBA0-9C6E-4AD7-97B1-E0E79E462629}{836E0D0B-0358-45B4-B888-4ADCE9356D4E}";
    static final String smcClassIdTsnFuzzyLookup				= "{9F4EB4D4-AD71-496D-B70B-31ECE1139884}{5056651F-F227-4978-94DF-53CDF9E8CCB6}{E4A5F949-EC93-45AB-8B36-B52936257EC2}";
    static final String smcClassIdTsnImportColumn 				= "{B0779BAF-39EA-44A1-B7EA-C2FAF97E0AB8}{C8AEEE54-67A0-41A8-821D-D1C8BED62C68}{9053CAE0-140B-48E4-AEEC-4E6A26E9E436}";
    static final String smcClassIdTsnLookup 					= "{0FB4AABB-C027-4440-809A-1198049BF117}{27648839-180F-45E6-838D-AFF53DF682D2}{671046B0-AA63-4C9F-90E4-C06E0B710CE3}";
    static final String smcClassIdTsnMerge 						= "{08AE886A-4124-499C-B332-16E3299D225A}{D3FC84FA-748F-40B4-A967-F1574F917BE5}{36E0E750-2510-4776-AA6E-17EAE84FD63E}";
    static final String smcClassIdTsnMergeJoin 					= "{0D598A60-0A32-4B1B-A72C-5030B64E3A20}{A18A4D58-7C7A-4448-8B98-AE2CEFE81B4C}{14D43A4F-D7BD-489D-829E-6DE35750CFE4}";
    static final String smcClassIdTsnMulticast 					= "{F1CEE4CE-066D-4FBE-9DC4-4C697A617264}{1ACA4459-ACE0-496F-814A-8611F9C27E23}{EC139FBC-694E-490B-8EA7-35690FB0F445}";
    static final String smcClassIdTsnOleDbCommand 				= "{C60ACAD1-9BE8-46B3-87DA-70E59EADEA46}{8E61C8F6-C91D-43B6-97EB-3423C06571CC}{93FFEC66-CBC8-4C7F-9C6A-CB1C17A7567D}";
    static final String smcClassIdTsnPercentageSampling 		= "{481EA6F5-D9F0-4AF4-AA73-466D0390826B}{CEFEB125-5BB5-4F91-A349-94B8961C641B}{05322586-D434-4593-8BE4-8CFC766D9C8B}";
    static final String smcClassIdTsnPivot 						= "{49EB1DDB-8127-47C6-8B28-B97F7685DD59}{DD5A6456-8430-422B-9F50-7EF5A1B63CA8}{AEB2AFAE-2201-48B1-B290-42BB8C9149DD}";
    static final String smcClassIdTsnRowCount 					= "{DE50D3C7-41AF-4804-9247-CF1DEB147971}{150E6007-7C6A-4CC3-8FF3-FC73783A972E}{E2697D8C-70DA-42B2-8208-A19CE3A9FE41}";
    static final String smcClassIdTsnRowSampling 				= "{19FBD9D1-7707-49F8-8EB2-BD7C6DA183C2}{A44C46A3-0A3F-454B-B3BD-0BC23D4BCE94}{284A868A-7C3D-498C-ABBF-028CEF6AB288}";
    static final String smcClassIdTsnSlowlyChangingDimension	= "{7C0CACA3-B152-40B1-8379-E37AE8E1DD5A}{70909A92-ECE9-486D-B17E-30EDE908849E}{25BBB0C5-369B-4303-B3DF-D0DC741DEE58}";
    static final String smcClassIdTsnSort 						= "{F1CEE4CE-066D-4FBE-9DC4-CD97202F3450}{07127A7C-164B-422A-AD1F-24BE39B4DB38}{5B1A3FF5-D366-4D75-AD1F-F19A36FCBEDB}";
    static final String smcClassIdTsnTermExtraction 			= "{23BE9BA6-240C-4525-8E7D-4E5AE16010A6}{119D450D-E2A3-4DB0-A7BC-ACDE2536673E}{056F53D1-8081-4D07-8134-1D4DAC244BB2}Microsoft.TermExtraction";
    static final String smcClassIdTsnTermLookup					= "{926AEDF2-887B-4935-A02C-3F33DC797D2E}{4CC3A325-9885-48B4-B451-147C2D523646}{ACCC729A-823D-49A7-B16D-F1999AEB1D4C}Microsoft.TermLookup";
    static final String smcClassIdTsnUnionAll 					= "{C5E47A29-265C-4F93-82CA-D8462EE23278}{4D9F9B7C-84D9-4335-ADB0-2542A7E35422}{B594E9A8-4351-4939-891C-CFE1AB93E925}";
    static final String smcClassIdTsnUnpivot 					= "{CDEA2A77-9235-47FC-9D9E-B32EC6F8ACE9}{8F25687E-2ACA-4EF3-88A3-53099FDAAF43}{B8B094A9-8809-4E06-8874-5C55606A9FDF}";
    static final String smcClassIdTsnCache 						= "{A236DD44-4409-433E-A1CE-283DA18F4E0F}";
    static final String smcClassIdDstDataMiningModelTraining 	= "{253F1050-C529-4413-84D7-4726B9CF8560}{0183D6BA-8792-4602-A6AB-6DF19E7F9979}{3D9FFAE9-B89B-43D9-80C8-B97D2740C746}";
    static final String smcClassIdDstDimensionProcessing 		= "{21012F54-4A9A-4629-B674-A5C63D417AEF}{7D1B6DD6-C1A9-416E-9E7F-31400E3F7249}{2C2F0891-3AAA-4865-A676-D7476FE4CE90}";
    static final String smcClassIdDstExcelDestination 			= "{4963CAED-CB38-4146-96F0-5910342FF3B9}{C9269E28-EBDE-4DED-91EB-0BF42842F9F4}{1F5D5712-2FBA-4CB9-A95A-86C1F336E1DA}";
    static final String smcClassIdDstFlatFileDestination 		= "{A1DF9F6D-8EE4-4EF0-BB2E-D526130D7A7B}{D658C424-8CF0-441C-B3C4-955E183B7FBA}{8DA75FED-1B7C-407D-B2AD-2B24209CCCA4}";
    static final String smcClassIdDstOleDbDestination			= "{E2568105-9550-4F71-A638-B7FE42E66922}{5A0B62E8-D91D-49F5-94A5-7BE58DE508F0}{4ADA7EAA-136C-4215-8098-D7A7C27FC0D1}";
    static final String smcClassIdDstPartitionProcessing 		= "{B00E0E9A-7622-40A4-A7FE-D1095803614B}{DCDA2491-C4A4-4C84-9253-119AEF1A4CD7}{DA510FB7-E3A8-4D96-9F59-55E15E67FE3D}";
    static final String smcClassIdDstRawFileDestination 		= "{E2568105-9550-4F71-A638-B7FE42E66933}{485E7329-8754-42B4-AA5B-29C5DA09CAD5}{04762BB6-892F-4EE6-AD46-9CEB0A7EC7A2}Microsoft.RawDestination";
    static final String smcClassIdDstRecordsetDestination 		= "{FFF3C376-C5BF-45BC-A3A3-C8C9DEDD2CF5}{167AF7E9-BA81-425F-B73D-E30C2DCC0F09}{C457FD7E-CE98-4C4B-AEFE-F3AE0044F181}";
    static final String smcClassIdDstSqlServerDestination 		= "{5244B484-7C76-4026-9A01-00928EA81550}{E4B61516-847B-4BDF-9CC6-1968A2D43E73}{F452EAF3-5EF0-43F1-8067-09DDF0BC6316}";
    static final String smcClassIdCustomComponent 				= "{BF01D463-7089-41EE-8F05-0A6DC17CE633}{2E42D45B-F83C-400F-8D77-61DDE6A7DF29}{874F7595-FB5F-40FF-96AF-FBFF8250E3EF}Microsoft.ManagedComponentHost";


}
