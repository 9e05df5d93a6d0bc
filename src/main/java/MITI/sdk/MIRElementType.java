/*
 * Gives every model element type a short number and keeps four arrays aligned with those numbers:
 * the numbers themselves, display labels, C++ constant names and meta-class names. The first three
 * go to MIREnumeration for its lookups; getName scans items to reach the fourth, and get returns
 * the chosen number boxed as a Short. The numbers rise in declaration order but leave many gaps,
 * so a value can't index the arrays directly. Element classes such as MIRDrillPath return one of
 * these numbers from getElementType and pass it to their MIRMetaClass.
 */
package MITI.sdk;

/**
 * Element types of the model classes. Each value is the number a class returns from getElementType
 * and registers with its MIRMetaClass.
 */
public class MIRElementType
    extends MIREnumeration
{
    /**
     * Values are shorts rather than bytes, as in the smaller enumerations, because they run past
     * 127. For example, 356 cast to a byte would become 100.
     */
    public static final short ELEMENT = 0;
    public static final short NOTE = 1;
    public static final short STORE_MODEL = 2;
    public static final short TYPE = 3;
    public static final short BASE_TYPE = 4;
    public static final short DERIVED_TYPE = 5;
    public static final short ALIAS_TYPE = 6;
    public static final short TYPE_VALUE = 7;
    /**
     * Number 8 is never assigned: the numbering skips from TYPE_VALUE at 7 to 9, the first of many
     * gaps.
     */
    public static final short DESIGN_PACKAGE = 9;
    public static final short DIAGRAM = 10;
    public static final short CLASS_DIAGRAM = 11;
    public static final short MODEL_ELEMENT = 12;
    public static final short CLASS = 13;
    public static final short ATTRIBUTE = 14;
    public static final short RELATIONSHIP = 15;
    public static final short GENERALIZATION = 16;
    public static final short ASSOCIATION = 17;
    public static final short ASSOCIATION_ROLE = 18;
    public static final short ASSOCIATION_ROLE_NAME_MAP = 19;
    public static final short KEY = 20;
    public static final short CANDIDATE_KEY = 21;
    public static final short FOREIGN_KEY = 22;
    public static final short OPERATION = 23;
    public static final short ARGUMENT = 24;
    public static final short SQL_VIEW_ENTITY = 25;
    public static final short SQL_VIEW_ATTRIBUTE = 26;
    public static final short SQL_VIEW_ASSOCIATION = 27;
    /**
     * Numbers 28 to 30 have no constant, and 32 is skipped before OBJECT.
     */
    public static final short VERSION = 31;
    public static final short OBJECT = 33;
    /**
     * Numbers 34 to 39 are skipped.
     */
    public static final short DEPENDENCY = 40;
    public static final short REALIZATION = 41;
    /**
     * Numbers 42 to 48 have no constant.
     */
    public static final short SYNONYM = 49;
    public static final short CONCRETE_TYPE = 50;
    public static final short INDEX = 51;
    public static final short INDEX_MEMBER = 52;
    public static final short PHYSICAL_TARGET = 53;
    public static final short PHYSICAL_OBJECT = 54;
    /**
     * 55 is skipped here, 57 and 58 before MODEL_OBJECT, and 60 before PRESENTATION_ELEMENT.
     */
    public static final short PHYSICAL_RELATIONSHIP = 56;
    public static final short MODEL_OBJECT = 59;
    public static final short PRESENTATION_ELEMENT = 61;
    public static final short PROJECTION = 62;
    public static final short RELATIONSHIP_PROJECTION = 63;
    /**
     * 64 has no constant.
     */
    public static final short GROUPING = 65;
    public static final short CLASS_TYPE = 66;
    public static final short STORED_PROCEDURE = 67;
    public static final short TRIGGER = 68;
    public static final short PROPERTY_ELEMENT_TYPE_SCOPE = 69;
    public static final short PROPERTY_TYPE = 70;
    public static final short PROPERTY_VALUE = 71;
    /**
     * MIRDatabaseSchema returns this value from getElementType and registers it with its
     * meta-class. 73 and 74 are skipped before CLASSIFIER.
     */
    public static final short DATABASE_SCHEMA = 72;
    public static final short CLASSIFIER = 75;
    public static final short CLASSIFIER_MAP = 76;
    public static final short FEATURE = 77;
    public static final short FEATURE_MAP = 78;
    public static final short TRANSFORMATION = 79;
    public static final short MAPPING_MODEL = 80;
    /**
     * 81 and 82 are skipped. From here to REPORT_BLOCK at 135 the numbers run without a gap, so
     * these entries sit at positions 56 to 108 of items.
     */
    public static final short AGGREGATION_RULE = 83;
    public static final short CONDITION = 84;
    public static final short CUBE = 85;
    public static final short CUBE_DIMENSION_ASSOCIATION = 86;
    public static final short DIMENSION = 87;
    public static final short DIMENSION_ATTRIBUTE = 88;
    public static final short FILTER = 89;
    public static final short HIERARCHY = 90;
    public static final short HIERARCHY_LEVEL_ASSOCIATION = 91;
    public static final short JOIN = 92;
    public static final short JOIN_ROLE = 93;
    public static final short LEVEL = 94;
    public static final short LEVEL_ATTRIBUTE = 95;
    public static final short LEVEL_KEY = 96;
    public static final short MEASURE = 97;
    public static final short METADATA_ORIGIN = 98;
    public static final short STRUCTURAL_FEATURE = 99;
    public static final short BUSINESS_RULE = 100;
    public static final short ALIAS_CLASSIFIER = 101;
    public static final short ALIAS_FEATURE = 102;
    public static final short BRANCHING_NODE = 103;
    public static final short CONSTANT_NODE = 104;
    public static final short DATA_ATTRIBUTE = 105;
    public static final short DATA_SET = 106;
    public static final short DELIMITER_NODE = 107;
    /**
     * MIRDrillPath returns this value and registers it in its meta-class. It sits at position 81
     * of items.
     */
    public static final short DRILL_PATH = 108;
    /**
     * The target type of all three links that MIRDrillPath registers, matching the
     * MIRDrillPathLevelAssociation objects its sets hold.
     */
    public static final short DRILL_PATH_LEVEL_ASSOCIATION = 109;
    public static final short ELEMENT_NAME_PART = 110;
    public static final short ELEMENT_NODE = 111;
    public static final short EXPRESSION = 112;
    public static final short EXPRESSION_NODE = 113;
    public static final short OPERATION_NODE = 114;
    public static final short OPERATOR_NODE = 115;
    public static final short PARSER_NODE = 116;
    public static final short PREDICATE = 117;
    public static final short PREDICATE_NODE = 118;
    public static final short REPORT = 119;
    public static final short REPORT_ATTRIBUTE = 120;
    public static final short REPORT_CHART = 121;
    public static final short REPORT_DATA_SET = 122;
    public static final short REPORT_FIELD = 123;
    public static final short REPORT_ITEM = 124;
    public static final short REPORT_LIST = 125;
    public static final short REPORT_MATRIX = 126;
    public static final short REPORT_PAGE = 127;
    public static final short REPORT_PAGE_BODY = 128;
    public static final short REPORT_PAGE_FOOTER = 129;
    public static final short REPORT_PAGE_HEADER = 130;
    public static final short REPORT_RECTANGLE = 131;
    public static final short REPORT_TABLE = 132;
    public static final short REPORT_TEXT = 133;
    public static final short STATEMENT_NODE = 134;
    public static final short REPORT_BLOCK = 135;
    /**
     * 136 and 137 are skipped, then 139 before OLAP_SCHEMA.
     */
    public static final short LEVEL_ASSOCIATION = 138;
    public static final short OLAP_SCHEMA = 140;
    public static final short DATA_PACKAGE = 141;
    public static final short XML_SCHEMA = 142;
    /**
     * 143 is skipped before PACKAGE, 145 and 146 before REPORT_AXIS, and 150 before SHAPE.
     */
    public static final short PACKAGE = 144;
    public static final short REPORT_AXIS = 147;
    public static final short PROMPT = 148;
    public static final short PROMPT_ANSWER = 149;
    public static final short SHAPE = 151;
    public static final short JOIN_GROUP = 152;
    public static final short SEQUENCE = 153;
    public static final short IDENTITY = 154;
    public static final short GENERALIZATION_ROLE = 155;
    public static final short REPOSITORY = 156;
    public static final short FOLDER = 157;
    public static final short FOLDER_CONTENT = 158;
    public static final short CONTENT = 159;
    public static final short FILE_ATTACHMENT = 160;
    /**
     * 161 to 167 have no constant.
     */
    public static final short CONFIGURATION_CONTENT = 168;
    public static final short CONFIGURATION_VERSION = 169;
    public static final short USER_GROUP = 170;
    /**
     * 171 to 174 are skipped, and 178 is skipped before EXTERNAL_SERVER.
     */
    public static final short BRIDGE_PARAMETER_VALUE = 175;
    public static final short USER = 176;
    public static final short SCHEDULED_EVENT = 177;
    public static final short EXTERNAL_SERVER = 179;
    /**
     * Everything from 180 to 194 is skipped.
     */
    public static final short CATEGORY = 195;
    /**
     * 196 is skipped, and 200 is skipped before MODEL_USER.
     */
    public static final short ELEMENT_MAP = 197;
    public static final short NAMESPACE = 198;
    public static final short GLOSSARY_CONTENT = 199;
    public static final short MODEL_USER = 201;
    public static final short SYNONYM_GROUP = 202;
    public static final short TERM = 203;
    public static final short TERM_RELATIONSHIP = 204;
    public static final short CONCEPTUAL_DOMAIN = 205;
    /**
     * 206 and 208 are skipped on either side of this value.
     */
    public static final short FILE_DIRECTORY = 207;
    public static final short FLAT_TEXT_FILE = 209;
    public static final short SEMANTIC_MAPPING_MODEL = 210;
    public static final short NAMESPACE_ELEMENT = 211;
    public static final short SEMANTIC_MAPPING_CONTENT = 212;
    public static final short CONNECTION = 213;
    /**
     * 214 is skipped, and 217 before MODEL.
     */
    public static final short CONNECTION_PACKAGE = 215;
    public static final short STORE_CONNECTION = 216;
    public static final short MODEL = 218;
    public static final short AGGREGATION_TRANSFORMATION = 219;
    public static final short CONNECTED_TRANSFORMATION = 220;
    public static final short CUSTOM_TRANSFORMATION = 221;
    /**
     * 222 to 235 are skipped, the widest gap in the list.
     */
    public static final short EXPRESSION_TRANSFORMATION = 236;
    public static final short FILTERING_TRANSFORMATION = 237;
    public static final short GENERIC_CONNECTED_TRANSFORMATION = 238;
    public static final short GENERIC_TRANSFORMATION = 239;
    public static final short JOIN_TRANSFORMATION = 240;
    public static final short LOOKUP_TRANSFORMATION = 241;
    public static final short QUERY_COLUMN = 242;
    public static final short QUERY_TABLE = 243;
    /**
     * 244 to 250 have no constant.
     */
    public static final short READER_TRANSFORMATION = 251;
    public static final short SEQUENCE_GENERATOR_TRANSFORMATION = 252;
    public static final short SORTING_TRANSFORMATION = 253;
    public static final short CONNECTION_DATA_SET = 254;
    public static final short TRANSFORMATION_DATA_ATTRIBUTE = 255;
    public static final short TRANSFORMATION_DATA_SET = 256;
    public static final short CALL_TRANSFORMATION = 257;
    public static final short DI_MODEL = 258;
    public static final short UNION_TRANSFORMATION = 259;
    public static final short WRITER_TRANSFORMATION = 260;
    public static final short CONNECTION_DATA_ATTRIBUTE = 261;
    public static final short SUMMARY_MAP = 262;
    /**
     * 263 to 265 are skipped.
     */
    public static final short GLOSSARY_MODEL = 266;
    public static final short SYSTEM_PACKAGE = 267;
    public static final short USED_PARAMETER = 268;
    public static final short FUNCTION_RETURN_ATTRIBUTE = 269;
    /**
     * 270 to 273 are skipped.
     */
    public static final short CONFIGURATION_MODEL = 274;
    /**
     * 275 to 277 are skipped.
     */
    public static final short DI_DESIGN_CONTENT = 278;
    /**
     * 279 to 282 are skipped.
     */
    public static final short DI_RUNTIME_CONTENT = 283;
    /**
     * 284 and 285 are skipped, then 287 before FOLDER_CONTENT_MODEL and 289 to 291 before
     * REPOSITORY_CONTENT_PARAMETERS.
     */
    public static final short DIRECTORY_STRUCTURE_MODEL = 286;
    public static final short FOLDER_CONTENT_MODEL = 288;
    public static final short REPOSITORY_CONTENT_PARAMETERS = 292;
    public static final short STITCHING_IMPL = 293;
    /**
     * 294 is skipped.
     */
    public static final short STORE_CONTENT = 295;
    public static final short REPOSITORY_OBJECT = 296;
    public static final short ACTIVITY_STEP = 297;
    public static final short ANY_PARAMETER_CONTEXT = 298;
    /**
     * 299 and 300 are skipped.
     */
    public static final short GENERIC_STEP = 301;
    public static final short NAMED_PARAMETER_CONTEXT = 302;
    public static final short PARAMETER_CONTEXT = 303;
    public static final short PARAMETER_DEFINITION = 304;
    public static final short START_STEP = 305;
    public static final short STEP_REFERENCE = 306;
    /**
     * 307 is skipped, and 309 before LOGICAL_DATA_MAPPING_CONTENT.
     */
    public static final short EXTERNAL_CONTENT = 308;
    public static final short LOGICAL_DATA_MAPPING_CONTENT = 310;
    public static final short EXTERNAL_CONTENT_COMPONENT = 311;
    public static final short DI_EMBEDDING = 312;
    public static final short EMBEDDED_CALL_STEP = 313;
    /**
     * 314 is skipped, and 316 before CONNECTION_ELEMENT.
     */
    public static final short CONTAINER_STEP = 315;
    public static final short CONNECTION_ELEMENT = 317;
    public static final short SQL_QUERY = 318;
    public static final short EMBEDDED_TRANSFORMATION = 319;
    public static final short EMBEDDED_CALL_TRANSFORMATION = 320;
    public static final short CONNECTION_NAMESPACE = 321;
    /**
     * 322 to 324 are skipped. MIRDelimitedFileDescriptor returns this value, and its setFrom tests
     * a source against it with isInstanceOf before copying the delimiter attributes.
     */
    public static final short DELIMITED_FILE_DESCRIPTOR = 325;
    public static final short FIXED_WIDTH_FILE_DESCRIPTOR = 326;
    public static final short FLAT_FILE_DESCRIPTOR = 327;
    public static final short CONNECTION_CLASSIFIER = 328;
    public static final short CONNECTION_FEATURE = 329;
    public static final short BOOKMARK = 330;
    public static final short NAMING_STANDARDS = 331;
    /**
     * 332 is skipped. From 333 through 353 the numbers then run without a gap.
     */
    public static final short QUERY_FILTER = 333;
    public static final short QUERY_JOIN = 334;
    public static final short QUERY_LOOKUP = 335;
    public static final short QUERY_SORT_ITEM = 336;
    public static final short QUERY_UNION = 337;
    public static final short PHYSICAL_DATA_MAPPING_CONTENT = 338;
    public static final short QUERY_NODE = 339;
    public static final short QUERY_GROUP_BY = 340;
    public static final short QUERY_SORT = 341;
    public static final short MAPPING_CONTENT = 342;
    public static final short LINEAGE_SUMMARY_CONTENT = 343;
    public static final short TRANSFORMATION_SORT_ITEM = 344;
    public static final short SECURITY_OBJECT = 345;
    public static final short JOIN_RELATIONSHIP = 346;
    public static final short LOGICAL_DATA_MODEL_CONTENT = 347;
    public static final short STEP_ELEMENT = 348;
    public static final short DOCUMENTED_CONTENT = 349;
    public static final short PHYSICAL_DATA_MODEL_CONTENT = 350;
    public static final short HARVESTABLE_CONTENT = 351;
    /**
     * MIRDataMappingContent returns this value and registers it with its meta-class.
     */
    public static final short DATA_MAPPING_CONTENT = 352;
    /**
     * MIRDataSetModelContent returns this value and registers it with its meta-class.
     */
    public static final short DATA_SET_MODEL_CONTENT = 353;
    /**
     * 354 is skipped.
     */
    public static final short JOIN_CONDITION = 355;
    /**
     * The highest value. A new type needs a number not yet declared, and an entry at the matching
     * position of all four arrays, because getName returns the first match it finds.
     */
    public static final short CONNECTION_DATA_PACKAGE = 356;

    /**
     * Stored as int to suit MIREnumeration, which takes int arrays. The order follows the
     * declarations above, and position i here pairs with position i of labels, cppStrings and
     * names.
     */
    private static final int[] items = new int[] {
        ELEMENT, NOTE, STORE_MODEL, TYPE, BASE_TYPE, DERIVED_TYPE, ALIAS_TYPE, TYPE_VALUE,
        DESIGN_PACKAGE, DIAGRAM, CLASS_DIAGRAM, MODEL_ELEMENT, CLASS, ATTRIBUTE, RELATIONSHIP,
        GENERALIZATION, ASSOCIATION, ASSOCIATION_ROLE, ASSOCIATION_ROLE_NAME_MAP, KEY,
        CANDIDATE_KEY, FOREIGN_KEY, OPERATION, ARGUMENT, SQL_VIEW_ENTITY, SQL_VIEW_ATTRIBUTE,
        SQL_VIEW_ASSOCIATION, VERSION, OBJECT, DEPENDENCY, REALIZATION, SYNONYM, CONCRETE_TYPE,
        INDEX, INDEX_MEMBER, PHYSICAL_TARGET, PHYSICAL_OBJECT, PHYSICAL_RELATIONSHIP, MODEL_OBJECT,
        PRESENTATION_ELEMENT, PROJECTION, RELATIONSHIP_PROJECTION, GROUPING, CLASS_TYPE,
        STORED_PROCEDURE, TRIGGER, PROPERTY_ELEMENT_TYPE_SCOPE, PROPERTY_TYPE, PROPERTY_VALUE,
        DATABASE_SCHEMA, CLASSIFIER, CLASSIFIER_MAP, FEATURE, FEATURE_MAP, TRANSFORMATION,
        MAPPING_MODEL, AGGREGATION_RULE, CONDITION, CUBE, CUBE_DIMENSION_ASSOCIATION, DIMENSION,
        DIMENSION_ATTRIBUTE, FILTER, HIERARCHY, HIERARCHY_LEVEL_ASSOCIATION, JOIN, JOIN_ROLE,
        LEVEL, LEVEL_ATTRIBUTE, LEVEL_KEY, MEASURE, METADATA_ORIGIN, STRUCTURAL_FEATURE,
        BUSINESS_RULE, ALIAS_CLASSIFIER, ALIAS_FEATURE, BRANCHING_NODE, CONSTANT_NODE,
        DATA_ATTRIBUTE, DATA_SET, DELIMITER_NODE, DRILL_PATH, DRILL_PATH_LEVEL_ASSOCIATION,
        ELEMENT_NAME_PART, ELEMENT_NODE, EXPRESSION, EXPRESSION_NODE, OPERATION_NODE,
        OPERATOR_NODE, PARSER_NODE, PREDICATE, PREDICATE_NODE, REPORT, REPORT_ATTRIBUTE,
        REPORT_CHART, REPORT_DATA_SET, REPORT_FIELD, REPORT_ITEM, REPORT_LIST, REPORT_MATRIX,
        REPORT_PAGE, REPORT_PAGE_BODY, REPORT_PAGE_FOOTER, REPORT_PAGE_HEADER, REPORT_RECTANGLE,
        REPORT_TABLE, REPORT_TEXT, STATEMENT_NODE, REPORT_BLOCK, LEVEL_ASSOCIATION, OLAP_SCHEMA,
        DATA_PACKAGE, XML_SCHEMA, PACKAGE, REPORT_AXIS, PROMPT, PROMPT_ANSWER, SHAPE, JOIN_GROUP,
        SEQUENCE, IDENTITY, GENERALIZATION_ROLE, REPOSITORY, FOLDER, FOLDER_CONTENT, CONTENT,
        FILE_ATTACHMENT, CONFIGURATION_CONTENT, CONFIGURATION_VERSION, USER_GROUP,
        BRIDGE_PARAMETER_VALUE, USER, SCHEDULED_EVENT, EXTERNAL_SERVER, CATEGORY, ELEMENT_MAP,
        NAMESPACE, GLOSSARY_CONTENT, MODEL_USER, SYNONYM_GROUP, TERM, TERM_RELATIONSHIP,
        CONCEPTUAL_DOMAIN, FILE_DIRECTORY, FLAT_TEXT_FILE, SEMANTIC_MAPPING_MODEL,
        NAMESPACE_ELEMENT, SEMANTIC_MAPPING_CONTENT, CONNECTION, CONNECTION_PACKAGE,
        STORE_CONNECTION, MODEL, AGGREGATION_TRANSFORMATION, CONNECTED_TRANSFORMATION,
        CUSTOM_TRANSFORMATION, EXPRESSION_TRANSFORMATION, FILTERING_TRANSFORMATION,
        GENERIC_CONNECTED_TRANSFORMATION, GENERIC_TRANSFORMATION, JOIN_TRANSFORMATION,
        LOOKUP_TRANSFORMATION, QUERY_COLUMN, QUERY_TABLE, READER_TRANSFORMATION,
        SEQUENCE_GENERATOR_TRANSFORMATION, SORTING_TRANSFORMATION, CONNECTION_DATA_SET,
        TRANSFORMATION_DATA_ATTRIBUTE, TRANSFORMATION_DATA_SET, CALL_TRANSFORMATION, DI_MODEL,
        UNION_TRANSFORMATION, WRITER_TRANSFORMATION, CONNECTION_DATA_ATTRIBUTE, SUMMARY_MAP,
        GLOSSARY_MODEL, SYSTEM_PACKAGE, USED_PARAMETER, FUNCTION_RETURN_ATTRIBUTE,
        CONFIGURATION_MODEL, DI_DESIGN_CONTENT, DI_RUNTIME_CONTENT, DIRECTORY_STRUCTURE_MODEL,
        FOLDER_CONTENT_MODEL, REPOSITORY_CONTENT_PARAMETERS, STITCHING_IMPL, STORE_CONTENT,
        REPOSITORY_OBJECT, ACTIVITY_STEP, ANY_PARAMETER_CONTEXT, GENERIC_STEP,
        NAMED_PARAMETER_CONTEXT, PARAMETER_CONTEXT, PARAMETER_DEFINITION, START_STEP,
        STEP_REFERENCE, EXTERNAL_CONTENT, LOGICAL_DATA_MAPPING_CONTENT, EXTERNAL_CONTENT_COMPONENT,
        DI_EMBEDDING, EMBEDDED_CALL_STEP, CONTAINER_STEP, CONNECTION_ELEMENT, SQL_QUERY,
        EMBEDDED_TRANSFORMATION, EMBEDDED_CALL_TRANSFORMATION, CONNECTION_NAMESPACE,
        DELIMITED_FILE_DESCRIPTOR, FIXED_WIDTH_FILE_DESCRIPTOR, FLAT_FILE_DESCRIPTOR,
        CONNECTION_CLASSIFIER, CONNECTION_FEATURE, BOOKMARK, NAMING_STANDARDS, QUERY_FILTER,
        QUERY_JOIN, QUERY_LOOKUP, QUERY_SORT_ITEM, QUERY_UNION, PHYSICAL_DATA_MAPPING_CONTENT,
        QUERY_NODE, QUERY_GROUP_BY, QUERY_SORT, MAPPING_CONTENT, LINEAGE_SUMMARY_CONTENT,
        TRANSFORMATION_SORT_ITEM, SECURITY_OBJECT, JOIN_RELATIONSHIP, LOGICAL_DATA_MODEL_CONTENT,
        STEP_ELEMENT, DOCUMENTED_CONTENT, PHYSICAL_DATA_MODEL_CONTENT, HARVESTABLE_CONTENT,
        DATA_MAPPING_CONTENT, DATA_SET_MODEL_CONTENT, JOIN_CONDITION, CONNECTION_DATA_PACKAGE
    };
    /**
     * Display labels by position. For example, the entry at position 81 is "Drill Path", paired
     * with DRILL_PATH at items[81].
     */
    private static final String[] labels = new String[] {
        "Element", "Note", "Store Model", "Type", "Base Type", "Derived Type", "Alias Type",
        "Type Value", "Design Package", "Diagram", "Class Diagram", "Model Element", "Class",
        "Attribute", "Relationship", "Generalization", "Association", "Association Role",
        "Association Role Name Map", "Key", "Candidate Key", "Foreign Key", "Operation",
        "Argument", "SQL View Entity", "SQL View Attribute", "SQL View Association", "Version",
        "Object", "Dependency", "Realization", "Synonym", "Concrete Type", "Index", "Index Member",
        "Physical Target", "Physical Object", "Physical Relationship", "Model Object",
        "Presentation Element", "Projection", "Relationship Projection", "Grouping", "Class Type",
        "Stored Procedure", "Trigger", "Property Element Type Scope", "Property Type",
        "Property Value", "Database Schema", "Classifier", "Classifier Map", "Feature",
        "Feature Map", "Transformation", "Mapping Model", "Aggregation Rule", "Condition", "Cube",
        "Cube Dimension Association", "Dimension", "Dimension Attribute", "Filter", "Hierarchy",
        "Hierarchy Level Association", "Join", "Join Role", "Level", "Level Attribute",
        "Level Key", "Measure", "Metadata Origin", "Structural Feature", "Business Rule",
        "Alias Classifier", "Alias Feature", "Branching Node", "Constant Node", "Data Attribute",
        "Data Set", "Delimiter Node", "Drill Path", "Drill Path Level Association",
        "Element Name Part", "Element Node", "Expression", "Expression Node", "Operation Node",
        "Operator Node", "Parser Node", "Predicate", "Predicate Node", "Report",
        "Report Attribute", "Report Chart", "Report Data Set", "Report Field", "Report Item",
        "Report List", "Report Matrix", "Report Page", "Report Page Body", "Report Page Footer",
        "Report Page Header", "Report Rectangle", "Report Table", "Report Text", "Statement Node",
        "Report Block", "Level Association", "Olap Schema", "Data Package", "Xml Schema",
        "Package", "Report Axis", "Prompt", "Prompt Answer", "Shape", "Join Group", "Sequence",
        "Identity", "Generalization Role", "Repository", "Folder", "Folder Content", "Content",
        "File Attachment", "Configuration Content", "Configuration Version", "User Group",
        "Bridge Parameter Value", "User", "Scheduled Event", "External Server", "Category",
        "Element Map", "Namespace", "Glossary Content", "Model User", "Synonym Group", "Term",
        "Term Relationship", "Conceptual Domain", "File Directory", "Flat Text File",
        "Semantic Mapping Model", "Namespace Element", "Semantic Mapping Content", "Connection",
        "Connection Package", "Store Connection", "Model", "Aggregation Transformation",
        "Connected Transformation", "Custom Transformation", "Expression Transformation",
        "Filtering Transformation", "Generic Connected Transformation", "Generic Transformation",
        "Join Transformation", "Lookup Transformation", "Query Column", "Query Table",
        "Reader Transformation", "Sequence Generator Transformation", "Sorting Transformation",
        "Connection Data Set", "Transformation Data Attribute", "Transformation Data Set",
        "Call Transformation", "Di Model", "Union Transformation", "Writer Transformation",
        "Connection Data Attribute", "Summary Map", "Glossary Model", "System Package",
        "Used Parameter", "Function Return Attribute", "Configuration Model", "Di Design Content",
        "Di Runtime Content", "Directory Structure Model", "Folder Content Model",
        "Repository Content Parameters", "Stitching Impl", "Store Content", "Repository Object",
        "Activity Step", "Any Parameter Context", "Generic Step", "Named Parameter Context",
        "Parameter Context", "Parameter Definition", "Start Step", "Step Reference",
        "External Content", "Logical Data Mapping Content", "External Content Component",
        "Di Embedding", "Embedded Call Step", "Container Step", "Connection Element", "Sql Query",
        "Embedded Transformation", "Embedded Call Transformation", "Connection Namespace",
        "Delimited File Descriptor", "Fixed Width File Descriptor", "Flat File Descriptor",
        "Connection Classifier", "Connection Feature", "Bookmark", "Naming Standards",
        "Query Filter", "Query Join", "Query Lookup", "Query Sort Item", "Query Union",
        "Physical Data Mapping Content", "Query Node", "Query Group By", "Query Sort",
        "Mapping Content", "Lineage Summary Content", "Transformation Sort Item",
        "Security Object", "Join Relationship", "Logical Data Model Content", "Step Element",
        "Documented Content", "Physical Data Model Content", "Harvestable Content",
        "Data Mapping Content", "Data Set Model Content", "Join Condition",
        "Connection Data Package"
    };
    /**
     * The C++ names match the Java constant names exactly, so toCppString(DRILL_PATH) gives
     * "DRILL_PATH".
     */
    private static final String[] cppStrings = new String[] {
        "ELEMENT", "NOTE", "STORE_MODEL", "TYPE", "BASE_TYPE", "DERIVED_TYPE", "ALIAS_TYPE",
        "TYPE_VALUE", "DESIGN_PACKAGE", "DIAGRAM", "CLASS_DIAGRAM", "MODEL_ELEMENT", "CLASS",
        "ATTRIBUTE", "RELATIONSHIP", "GENERALIZATION", "ASSOCIATION", "ASSOCIATION_ROLE",
        "ASSOCIATION_ROLE_NAME_MAP", "KEY", "CANDIDATE_KEY", "FOREIGN_KEY", "OPERATION",
        "ARGUMENT", "SQL_VIEW_ENTITY", "SQL_VIEW_ATTRIBUTE", "SQL_VIEW_ASSOCIATION", "VERSION",
        "OBJECT", "DEPENDENCY", "REALIZATION", "SYNONYM", "CONCRETE_TYPE", "INDEX", "INDEX_MEMBER",
        "PHYSICAL_TARGET", "PHYSICAL_OBJECT", "PHYSICAL_RELATIONSHIP", "MODEL_OBJECT",
        "PRESENTATION_ELEMENT", "PROJECTION", "RELATIONSHIP_PROJECTION", "GROUPING", "CLASS_TYPE",
        "STORED_PROCEDURE", "TRIGGER", "PROPERTY_ELEMENT_TYPE_SCOPE", "PROPERTY_TYPE",
        "PROPERTY_VALUE", "DATABASE_SCHEMA", "CLASSIFIER", "CLASSIFIER_MAP", "FEATURE",
        "FEATURE_MAP", "TRANSFORMATION", "MAPPING_MODEL", "AGGREGATION_RULE", "CONDITION", "CUBE",
        "CUBE_DIMENSION_ASSOCIATION", "DIMENSION", "DIMENSION_ATTRIBUTE", "FILTER", "HIERARCHY",
        "HIERARCHY_LEVEL_ASSOCIATION", "JOIN", "JOIN_ROLE", "LEVEL", "LEVEL_ATTRIBUTE",
        "LEVEL_KEY", "MEASURE", "METADATA_ORIGIN", "STRUCTURAL_FEATURE", "BUSINESS_RULE",
        "ALIAS_CLASSIFIER", "ALIAS_FEATURE", "BRANCHING_NODE", "CONSTANT_NODE", "DATA_ATTRIBUTE",
        "DATA_SET", "DELIMITER_NODE", "DRILL_PATH", "DRILL_PATH_LEVEL_ASSOCIATION",
        "ELEMENT_NAME_PART", "ELEMENT_NODE", "EXPRESSION", "EXPRESSION_NODE", "OPERATION_NODE",
        "OPERATOR_NODE", "PARSER_NODE", "PREDICATE", "PREDICATE_NODE", "REPORT",
        "REPORT_ATTRIBUTE", "REPORT_CHART", "REPORT_DATA_SET", "REPORT_FIELD", "REPORT_ITEM",
        "REPORT_LIST", "REPORT_MATRIX", "REPORT_PAGE", "REPORT_PAGE_BODY", "REPORT_PAGE_FOOTER",
        "REPORT_PAGE_HEADER", "REPORT_RECTANGLE", "REPORT_TABLE", "REPORT_TEXT", "STATEMENT_NODE",
        "REPORT_BLOCK", "LEVEL_ASSOCIATION", "OLAP_SCHEMA", "DATA_PACKAGE", "XML_SCHEMA",
        "PACKAGE", "REPORT_AXIS", "PROMPT", "PROMPT_ANSWER", "SHAPE", "JOIN_GROUP", "SEQUENCE",
        "IDENTITY", "GENERALIZATION_ROLE", "REPOSITORY", "FOLDER", "FOLDER_CONTENT", "CONTENT",
        "FILE_ATTACHMENT", "CONFIGURATION_CONTENT", "CONFIGURATION_VERSION", "USER_GROUP",
        "BRIDGE_PARAMETER_VALUE", "USER", "SCHEDULED_EVENT", "EXTERNAL_SERVER", "CATEGORY",
        "ELEMENT_MAP", "NAMESPACE", "GLOSSARY_CONTENT", "MODEL_USER", "SYNONYM_GROUP", "TERM",
        "TERM_RELATIONSHIP", "CONCEPTUAL_DOMAIN", "FILE_DIRECTORY", "FLAT_TEXT_FILE",
        "SEMANTIC_MAPPING_MODEL", "NAMESPACE_ELEMENT", "SEMANTIC_MAPPING_CONTENT", "CONNECTION",
        "CONNECTION_PACKAGE", "STORE_CONNECTION", "MODEL", "AGGREGATION_TRANSFORMATION",
        "CONNECTED_TRANSFORMATION", "CUSTOM_TRANSFORMATION", "EXPRESSION_TRANSFORMATION",
        "FILTERING_TRANSFORMATION", "GENERIC_CONNECTED_TRANSFORMATION", "GENERIC_TRANSFORMATION",
        "JOIN_TRANSFORMATION", "LOOKUP_TRANSFORMATION", "QUERY_COLUMN", "QUERY_TABLE",
        "READER_TRANSFORMATION", "SEQUENCE_GENERATOR_TRANSFORMATION", "SORTING_TRANSFORMATION",
        "CONNECTION_DATA_SET", "TRANSFORMATION_DATA_ATTRIBUTE", "TRANSFORMATION_DATA_SET",
        "CALL_TRANSFORMATION", "DI_MODEL", "UNION_TRANSFORMATION", "WRITER_TRANSFORMATION",
        "CONNECTION_DATA_ATTRIBUTE", "SUMMARY_MAP", "GLOSSARY_MODEL", "SYSTEM_PACKAGE",
        "USED_PARAMETER", "FUNCTION_RETURN_ATTRIBUTE", "CONFIGURATION_MODEL", "DI_DESIGN_CONTENT",
        "DI_RUNTIME_CONTENT", "DIRECTORY_STRUCTURE_MODEL", "FOLDER_CONTENT_MODEL",
        "REPOSITORY_CONTENT_PARAMETERS", "STITCHING_IMPL", "STORE_CONTENT", "REPOSITORY_OBJECT",
        "ACTIVITY_STEP", "ANY_PARAMETER_CONTEXT", "GENERIC_STEP", "NAMED_PARAMETER_CONTEXT",
        "PARAMETER_CONTEXT", "PARAMETER_DEFINITION", "START_STEP", "STEP_REFERENCE",
        "EXTERNAL_CONTENT", "LOGICAL_DATA_MAPPING_CONTENT", "EXTERNAL_CONTENT_COMPONENT",
        "DI_EMBEDDING", "EMBEDDED_CALL_STEP", "CONTAINER_STEP", "CONNECTION_ELEMENT", "SQL_QUERY",
        "EMBEDDED_TRANSFORMATION", "EMBEDDED_CALL_TRANSFORMATION", "CONNECTION_NAMESPACE",
        "DELIMITED_FILE_DESCRIPTOR", "FIXED_WIDTH_FILE_DESCRIPTOR", "FLAT_FILE_DESCRIPTOR",
        "CONNECTION_CLASSIFIER", "CONNECTION_FEATURE", "BOOKMARK", "NAMING_STANDARDS",
        "QUERY_FILTER", "QUERY_JOIN", "QUERY_LOOKUP", "QUERY_SORT_ITEM", "QUERY_UNION",
        "PHYSICAL_DATA_MAPPING_CONTENT", "QUERY_NODE", "QUERY_GROUP_BY", "QUERY_SORT",
        "MAPPING_CONTENT", "LINEAGE_SUMMARY_CONTENT", "TRANSFORMATION_SORT_ITEM",
        "SECURITY_OBJECT", "JOIN_RELATIONSHIP", "LOGICAL_DATA_MODEL_CONTENT", "STEP_ELEMENT",
        "DOCUMENTED_CONTENT", "PHYSICAL_DATA_MODEL_CONTENT", "HARVESTABLE_CONTENT",
        "DATA_MAPPING_CONTENT", "DATA_SET_MODEL_CONTENT", "JOIN_CONDITION",
        "CONNECTION_DATA_PACKAGE"
    };

    public MIRElementType()
    {
        // Only three arrays are passed, so names is read by getName alone.
        super(items, labels, cppStrings);
    }

    public MIRElementType(MIRMetaAttribute attribute, Object value)
    {
        // Uses the same three arrays as the no-argument constructor, plus the value to start from.
        super(items, labels, cppStrings, value);
    }

    /**
     * @return the chosen item as a Short
     */
    public Object get() {
        // index, inherited from MIREnumeration, is the chosen item's position in items. Because
        // items[-1] would fail, the value -1 throws IllegalStateException first.
        if (index == -1) {
            throw new IllegalStateException();
        }
        // Narrowed back to short because items is int[]. Callers get a Short, for example 108 when
        // DRILL_PATH is chosen.
        return Short.valueOf((short)items[index]);
    }

    /**
     * @return the label of an item, or null for an unknown item
     */
    public static final String toString(short item)
    {
        // Overloaded on short so a MIRElementType value can be passed without a cast. The value
        // widens to int for the inherited helper.
        return toString(items, labels, item);
    }

    /**
     * @return the item of a label, or -1 for an unknown label
     */
    public static final short parseString(String str)
    {
        // The int result is narrowed to short. The value -1 for an unknown label stays -1, and
        // every declared value fits in a short.
        return (short)parseString(items, labels, str);
    }

    /**
     * @return the C++ name of an item, or null for an unknown item
     */
    public static final String toCppString(short item)
    {
        // Widens the short to int for the inherited helper. A number in one of the gaps, such as
        // 8, has no C++ name.
        return toCppString(items, cppStrings, item);
    }

    /**
     * @return the item of a C++ name, or -1 for an unknown name
     */
    public static final short parseCppString(String str)
    {
        // For example, parseCppString("DATA_MAPPING_CONTENT") gives 352, while an unknown name
        // gives -1.
        return (short)parseCppString(items, cppStrings, str);
    }

    /**
     * Meta-class names, read by getName only. Each entry reads as the label at the same position
     * without its spaces, as with "Drill Path" and "DrillPath" or "SQL View Entity" and
     * "SQLViewEntity".
     */
    private static final String[] names = new String[] {
        "Element", "Note", "StoreModel", "Type", "BaseType", "DerivedType", "AliasType",
        "TypeValue", "DesignPackage", "Diagram", "ClassDiagram", "ModelElement", "Class",
        "Attribute", "Relationship", "Generalization", "Association", "AssociationRole",
        "AssociationRoleNameMap", "Key", "CandidateKey", "ForeignKey", "Operation", "Argument",
        "SQLViewEntity", "SQLViewAttribute", "SQLViewAssociation", "Version", "Object",
        "Dependency", "Realization", "Synonym", "ConcreteType", "Index", "IndexMember",
        "PhysicalTarget", "PhysicalObject", "PhysicalRelationship", "ModelObject",
        "PresentationElement", "Projection", "RelationshipProjection", "Grouping", "ClassType",
        "StoredProcedure", "Trigger", "PropertyElementTypeScope", "PropertyType", "PropertyValue",
        "DatabaseSchema", "Classifier", "ClassifierMap", "Feature", "FeatureMap", "Transformation",
        "MappingModel", "AggregationRule", "Condition", "Cube", "CubeDimensionAssociation",
        "Dimension", "DimensionAttribute", "Filter", "Hierarchy", "HierarchyLevelAssociation",
        "Join", "JoinRole", "Level", "LevelAttribute", "LevelKey", "Measure", "MetadataOrigin",
        "StructuralFeature", "BusinessRule", "AliasClassifier", "AliasFeature", "BranchingNode",
        "ConstantNode", "DataAttribute", "DataSet", "DelimiterNode", "DrillPath",
        "DrillPathLevelAssociation", "ElementNamePart", "ElementNode", "Expression",
        "ExpressionNode", "OperationNode", "OperatorNode", "ParserNode", "Predicate",
        "PredicateNode", "Report", "ReportAttribute", "ReportChart", "ReportDataSet",
        "ReportField", "ReportItem", "ReportList", "ReportMatrix", "ReportPage", "ReportPageBody",
        "ReportPageFooter", "ReportPageHeader", "ReportRectangle", "ReportTable", "ReportText",
        "StatementNode", "ReportBlock", "LevelAssociation", "OlapSchema", "DataPackage",
        "XmlSchema", "Package", "ReportAxis", "Prompt", "PromptAnswer", "Shape", "JoinGroup",
        "Sequence", "Identity", "GeneralizationRole", "Repository", "Folder", "FolderContent",
        "Content", "FileAttachment", "ConfigurationContent", "ConfigurationVersion", "UserGroup",
        "BridgeParameterValue", "User", "ScheduledEvent", "ExternalServer", "Category",
        "ElementMap", "Namespace", "GlossaryContent", "ModelUser", "SynonymGroup", "Term",
        "TermRelationship", "ConceptualDomain", "FileDirectory", "FlatTextFile",
        "SemanticMappingModel", "NamespaceElement", "SemanticMappingContent", "Connection",
        "ConnectionPackage", "StoreConnection", "Model", "AggregationTransformation",
        "ConnectedTransformation", "CustomTransformation", "ExpressionTransformation",
        "FilteringTransformation", "GenericConnectedTransformation", "GenericTransformation",
        "JoinTransformation", "LookupTransformation", "QueryColumn", "QueryTable",
        "ReaderTransformation", "SequenceGeneratorTransformation", "SortingTransformation",
        "ConnectionDataSet", "TransformationDataAttribute", "TransformationDataSet",
        "CallTransformation", "DiModel", "UnionTransformation", "WriterTransformation",
        "ConnectionDataAttribute", "SummaryMap", "GlossaryModel", "SystemPackage", "UsedParameter",
        "FunctionReturnAttribute", "ConfigurationModel", "DiDesignContent", "DiRuntimeContent",
        "DirectoryStructureModel", "FolderContentModel", "RepositoryContentParameters",
        "StitchingImpl", "StoreContent", "RepositoryObject", "ActivityStep", "AnyParameterContext",
        "GenericStep", "NamedParameterContext", "ParameterContext", "ParameterDefinition",
        "StartStep", "StepReference", "ExternalContent", "LogicalDataMappingContent",
        "ExternalContentComponent", "DiEmbedding", "EmbeddedCallStep", "ContainerStep",
        "ConnectionElement", "SqlQuery", "EmbeddedTransformation", "EmbeddedCallTransformation",
        "ConnectionNamespace", "DelimitedFileDescriptor", "FixedWidthFileDescriptor",
        "FlatFileDescriptor", "ConnectionClassifier", "ConnectionFeature", "Bookmark",
        "NamingStandards", "QueryFilter", "QueryJoin", "QueryLookup", "QuerySortItem",
        "QueryUnion", "PhysicalDataMappingContent", "QueryNode", "QueryGroupBy", "QuerySort",
        "MappingContent", "LineageSummaryContent", "TransformationSortItem", "SecurityObject",
        "JoinRelationship", "LogicalDataModelContent", "StepElement", "DocumentedContent",
        "PhysicalDataModelContent", "HarvestableContent", "DataMappingContent",
        "DataSetModelContent", "JoinCondition", "ConnectionDataPackage"
    };

    /**
     * @return the meta-class name of an element type, such as "Class", or null for an unknown type
     */
    public static final String getName(short item)
    {
        // Scans every entry in order because the gaps in the numbers rule out direct indexing.
        // getName(108) matches at position 81 and returns "DrillPath".
        for (int i = 0; i < items.length; i++) {
            if (items[i] == item) {
                return names[i];
            }
        }
        // Returns null for any number without a constant, such as 8 or 354.
        return null;
    }
}
