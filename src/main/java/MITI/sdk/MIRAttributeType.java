/*
 * Defines a closed set of short codes for attribute kinds, and keeps a display label and an
 * upper-case identifier string for each code in three static arrays aligned by position. Both
 * constructors hand those arrays to the MIREnumeration base class. The four static conversion
 * methods pass the same arrays to inherited helpers of the same names, so every conversion reads
 * the one shared set of tables. An instance's get() reads the inherited index field and returns
 * the code stored at that position of items, boxed as a Short. Codes skip many numbers, so a code
 * is found through its place in items and is never used directly as an array subscript.
 */
package MITI.sdk;

/**
 * Instances share the three static tables below. The inherited index field picks an entry by
 * position, and get() turns that position back into its short code. Because declared codes skip
 * numbers, position and code differ for most entries, and arithmetic on a code cannot replace a
 * lookup in items.
 */
public class MIRAttributeType extends MIREnumeration {
  /**
   * Codes 0 through 30 hold positions 0 through 30 in items, labels and cppStrings. This is the
   * only run where a code equals its own position. Here items[0] is 0, labels[0] is Aggregation
   * Rule Rule, and cppStrings[0] repeats this constant's name.
   */
  public static final short AGGREGATION_RULE__RULE=0;
  public static final short ARGUMENT__DEFAULT_VALUE=1;
  public static final short ARGUMENT__KIND=2;
  public static final short ARGUMENT__POSITION=3;
  public static final short ASSOCIATION__AGGREGATION=4;
  public static final short ASSOCIATION__EXTRA_CONSTRAINT=5;
  public static final short ASSOCIATION__USER_DEFINED=6;
  public static final short ASSOCIATION_ROLE__CPP_CONTAINMENT=7;
  public static final short ASSOCIATION_ROLE__CPP_FRIEND=8;
  public static final short ASSOCIATION_ROLE__CPP_SCOPE=9;
  public static final short ASSOCIATION_ROLE__CPP_STATIC=10;
  public static final short ASSOCIATION_ROLE__EXTRA_CONSTRAINT=11;
  /**
   * Changing this value alone moves no table entry. Position 12 still holds the label Association
   * Role Multiplicity, and get() at index 12 would return the new value. An edit to a value keeps
   * the pairing intact, while reordering a row in only one array would break it.
   */
  public static final short ASSOCIATION_ROLE__MULTIPLICITY=12;
  public static final short ASSOCIATION_ROLE__NAVIGABLE=13;
  public static final short ASSOCIATION_ROLE__ON_DELETE=14;
  public static final short ASSOCIATION_ROLE__ON_INSERT=15;
  public static final short ASSOCIATION_ROLE__ON_UPDATE=16;
  public static final short ASSOCIATION_ROLE__ORDERED=17;
  public static final short ASSOCIATION_ROLE__POSITION=18;
  public static final short ASSOCIATION_ROLE__SOURCE=19;
  public static final short ATTRIBUTE__CPP_CONTAINMENT=20;
  public static final short ATTRIBUTE__CPP_DERIVED=21;
  public static final short ATTRIBUTE__CPP_SCOPE=22;
  public static final short ATTRIBUTE__CPP_STATIC=23;
  public static final short ATTRIBUTE__EXTRA_CONSTRAINT=24;
  public static final short BUSINESS_RULE__LOWER_BOUND=25;
  public static final short BUSINESS_RULE__TYPE=26;
  public static final short BUSINESS_RULE__UPPER_BOUND=27;
  public static final short BUSINESS_RULE__VALUE=28;
  public static final short CANDIDATE_KEY__UNIQUE_KEY=29;
  /**
   * Code 30 ends the run where code equals position, and its label is System Package System Type
   * Old. SYSTEM_PACKAGE__SYSTEM_TYPE further down is a different code, 297 at position 211, so the
   * two names resolve to separate rows and separate labels.
   */
  public static final short SYSTEM_PACKAGE__SYSTEM_TYPE_OLD=30;
  /**
   * Codes 31 to 33 are not declared, so from here positions trail codes by three. Code 34 is
   * items[31], and get() on an instance whose index is 31 returns 34. Using the code as a
   * subscript lands on the wrong row: labels[34] is Class Cpp Multiplicity, the label of code 37.
   */
  public static final short CLASS__CPP_ABSTRACT=34;
  public static final short CLASS__CPP_CLASS_TYPE=35;
  public static final short CLASS__CPP_CONCURRENCY=36;
  public static final short CLASS__CPP_MULTIPLICITY=37;
  public static final short CLASS__CPP_PERSISTENT=38;
  public static final short CLASS__CPP_SCOPE=39;
  public static final short CLASS__CPP_SPACE=40;
  public static final short CLASS__DIMENSIONAL_ROLE=41;
  /**
   * Code 42 at position 39 closes the CLASS run. Codes 43 to 49 have no entry, so the next row,
   * position 40, already holds code 50, and the offset between code and position grows from three
   * to ten.
   */
  public static final short CLASS__DIMENSIONAL_TYPE=42;
  /**
   * Code 50 sits alone at position 40, between the undeclared ranges 43 to 49 and 51 to 52. After
   * it the offset is twelve, as code 53 lands at position 41.
   */
  public static final short CLASSIFIER_MAP__OPERATION=50;
  public static final short CONDITION__HIDE=53;
  /**
   * The DERIVED_TYPE codes 54, 55, 57 and 58 occupy positions 42, 43, 45 and 46. Further
   * DERIVED_TYPE codes appear much later: 195, 204, 318, 319 and 320, at positions 143, 145, 232,
   * 233 and 234.
   */
  public static final short DERIVED_TYPE__INITIAL_VALUE=54;
  public static final short DERIVED_TYPE__LOWER_BOUND=55;
  /**
   * The declarations follow ascending numeric order rather than name prefix. That places this
   * CONCRETE_TYPE code, 56, between DERIVED_TYPE codes 55 and 57. It is position 44 in all three
   * tables, with the label Concrete Type Native Data Type, while its CONCRETE_TYPE siblings 165 to
   * 167 come much later.
   */
  public static final short CONCRETE_TYPE__NATIVE_DATA_TYPE=56;
  public static final short DERIVED_TYPE__UPPER_BOUND=57;
  public static final short DERIVED_TYPE__USER_DEFINED=58;
  public static final short DIMENSION__HIDE=59;
  public static final short DIMENSION__TYPE=60;
  public static final short DIMENSION__USER_DEFINED=61;
  public static final short DIMENSION_ATTRIBUTE__HIDE=62;
  public static final short DIMENSION_ATTRIBUTE__ORIGINAL_NAME=63;
  public static final short DIMENSION_ATTRIBUTE__SORT=64;
  /**
   * Code 65 is at position 53, twelve below its value. labels[53] reads Element Description, and
   * cppStrings[53] reads ELEMENT__DESCRIPTION, the same text as the constant's name.
   */
  public static final short ELEMENT__DESCRIPTION=65;
  public static final short FEATURE__POSITION=66;
  public static final short FEATURE_MAP__OPERATION=67;
  /**
   * Code 70 at position 56 follows two undeclared codes, 68 and 69, and precedes another, 71.
   * Neither 68, 69 nor 71 appears anywhere in items.
   */
  public static final short FILTER__HIDE=70;
  /**
   * From code 72 at position 57, the values continue unbroken to code 87 at position 72. That is
   * sixteen rows, each value fifteen above its position.
   */
  public static final short GENERALIZATION__CPP_FRIEND=72;
  public static final short GENERALIZATION__CPP_SCOPE=73;
  public static final short GENERALIZATION__CPP_VIRTUAL=74;
  public static final short GROUPING__GROUPING_TYPE=75;
  public static final short GROUPING__MULTIPLICITY=76;
  public static final short GROUPING__POSITION=77;
  public static final short HIERARCHY_LEVEL_ASSOCIATION__POSITION=78;
  public static final short INDEX__CLUSTERED=79;
  public static final short INDEX__GENERATE=80;
  public static final short INDEX__UNIQUE=81;
  public static final short INDEX_MEMBER__POSITION=82;
  public static final short INDEX_MEMBER__SORT_ORDER=83;
  public static final short JOIN__TYPE=84;
  public static final short JOIN__USER_DEFINED=85;
  public static final short JOIN_ROLE__LEFT=86;
  public static final short JOIN_ROLE__MULTIPLICITY=87;
  /**
   * Code 88 is skipped, so this code, 89, takes position 73 and the offset rises to sixteen.
   * labels[73] is Measure Default Aggregation.
   */
  public static final short MEASURE__DEFAULT_AGGREGATION=89;
  public static final short MEASURE__HIDE=90;
  public static final short MEASURE__SORT=91;
  public static final short METADATA_ORIGIN__BRIDGE_NAME=92;
  public static final short METADATA_ORIGIN__BRIDGE_VERSION=93;
  public static final short METADATA_ORIGIN__ENCODING=94;
  public static final short METADATA_ORIGIN__FORMAT_NAME=95;
  public static final short METADATA_ORIGIN__FORMAT_VERSION=96;
  /**
   * Code 97 is skipped, so this code, 98, takes position 81. The METADATA_ORIGIN names here run
   * from position 76 to 84. One more METADATA_ORIGIN code, 443, sits far away at position 293.
   */
  public static final short METADATA_ORIGIN__SOURCE=98;
  public static final short METADATA_ORIGIN__TOOL_NAME=99;
  public static final short METADATA_ORIGIN__TOOL_VERSION=100;
  public static final short METADATA_ORIGIN__VENDOR_NAME=101;
  public static final short MODEL__CREATION_TIME=102;
  public static final short MODEL_OBJECT__COMMENT=103;
  public static final short MODEL_OBJECT__DESIGN_LEVEL=104;
  /**
   * Code 106 at position 88 is flanked by the undeclared codes 105 and 107. So the MODEL_OBJECT
   * codes 103, 104, 106 and 108 occupy consecutive positions 86, 87, 88 and 89, even though their
   * values skip.
   */
  public static final short MODEL_OBJECT__PHYSICAL_NAME=106;
  public static final short MODEL_OBJECT__STEREOTYPE=108;
  public static final short NOTE__POSITION=109;
  public static final short NOTE__VALUE=110;
  public static final short OPERATION__CPP_ABSTRACT=111;
  public static final short OPERATION__CPP_CONCURRENCY=112;
  public static final short OPERATION__CPP_FRIEND=113;
  public static final short OPERATION__CPP_SCOPE=114;
  public static final short OPERATION__CPP_STATIC=115;
  public static final short OPERATION__CPP_VIRTUAL=116;
  public static final short OPERATION__POSITION=117;
  public static final short OPERATION__POSTCONDITION=118;
  public static final short OPERATION__PRECONDITION=119;
  public static final short OPERATION__SEMANTICS=120;
  public static final short DESIGN_PACKAGE__USER_DEFINED=121;
  public static final short PHYSICAL_OBJECT__OBJECT_TYPE=122;
  public static final short PHYSICAL_TARGET__TARGET_TYPE=123;
  /**
   * Codes 124 to 139 are not declared, so this code, 140, follows 123 directly: position 104 holds
   * 123 and position 105 holds 140. The offset between code and position reaches 35 here.
   */
  public static final short PROPERTY_ELEMENT_TYPE_SCOPE__SCOPE=140;
  public static final short PROPERTY_TYPE__GROUP=141;
  public static final short PROPERTY_TYPE__POSITION=142;
  public static final short PROPERTY_TYPE__USAGE=143;
  /**
   * Code 145 is at position 109, with the label Property Value Value. Code 144 is skipped, which
   * raises the offset to 36.
   */
  public static final short PROPERTY_VALUE__VALUE=145;
  public static final short RELATIONSHIP_PROJECTION__LINE_POINTS=146;
  public static final short REPOSITORY_OBJECT__CREATION_TIME=147;
  public static final short SQL_VIEW_ASSOCIATION__SQL_TABLE_SEQUENCE=148;
  public static final short SQL_VIEW_ATTRIBUTE__EXPRESSION=149;
  /**
   * Code 151 is at position 114. Because 150 is undeclared, SQL_VIEW_ATTRIBUTE__EXPRESSION at 149
   * and this code are neighbours in the arrays but not in value.
   */
  public static final short STRUCTURAL_FEATURE__INITIAL_VALUE=151;
  public static final short STRUCTURAL_FEATURE__OPTIONAL=152;
  /**
   * Codes 153 to 157 are not declared. This code, 158, is position 116, and the four TRIGGER codes
   * 158 to 161 fill positions 116 to 119 with labels beginning Trigger. TRIGGER__GENERATE, 478, is
   * a separate TRIGGER row at position 319.
   */
  public static final short TRIGGER__FIRE_ON_DELETE=158;
  public static final short TRIGGER__FIRE_ON_INSERT=159;
  public static final short TRIGGER__FIRE_ON_UPDATE=160;
  public static final short TRIGGER__TRIGGER_TYPE=161;
  public static final short TYPE_VALUE__POSITION=162;
  public static final short TYPE_VALUE__VALUE=163;
  /**
   * Code 165 at position 122 starts the CONCRETE_TYPE trio 165 to 167, with 164 skipped. Its label
   * is Concrete Type Data Type, which is distinct from Concrete Type Native Data Type at position
   * 44.
   */
  public static final short CONCRETE_TYPE__DATA_TYPE=165;
  public static final short CONCRETE_TYPE__LENGTH=166;
  public static final short CONCRETE_TYPE__SCALE=167;
  /**
   * Codes 168 to 171 are undeclared, so code 172 follows 167 at position 125. Code 173 is skipped
   * as well, which puts OBJECT__NAME, 174, at position 126.
   */
  public static final short OBJECT__ELEMENT_TYPE=172;
  public static final short OBJECT__NAME=174;
  public static final short FEATURE_MAP__POSITION=175;
  /**
   * Codes 176 to 178 are skipped. This code, 179, starts an unbroken run to 193 that fills
   * positions 128 to 142, each value 51 above its position.
   */
  public static final short DELIMITER_NODE__DELIMITER=179;
  public static final short ELEMENT_NAME_PART__SOURCE_ELEMENT_TYPE=180;
  public static final short ELEMENT_NAME_PART__POSITION=181;
  public static final short EXPRESSION_NODE__BLOCK=182;
  public static final short EXPRESSION_NODE__POSITION=183;
  public static final short PREDICATE__POSITION=184;
  public static final short PREDICATE__PREFIX=185;
  public static final short REPORT_ITEM__POSITION=186;
  public static final short REPORT_TEXT__VALUE=187;
  public static final short STATEMENT_NODE__STATEMENT_TYPE=188;
  public static final short DRILL_PATH_LEVEL_ASSOCIATION__POSITION=189;
  public static final short SQL_VIEW_ENTITY__DIMENSIONAL_ROLE=190;
  public static final short HIERARCHY__TYPE=191;
  public static final short ELEMENT_NODE__KIND=192;
  public static final short ELEMENT_NODE__DESTINATION_ELEMENT_TYPE=193;
  /**
   * Code 194 is skipped, so code 195 lands at position 143 and EXPRESSION_NODE__ORIGINAL_TEXT,
   * 196, at position 144.
   */
  public static final short DERIVED_TYPE__USER_DATA_TYPE=195;
  public static final short EXPRESSION_NODE__ORIGINAL_TEXT=196;
  /**
   * Codes 197 to 203 have no entry. Code 204 is position 145, and from here an unbroken run
   * reaches 223 at position 164: twenty rows, each 59 above its position.
   */
  public static final short DERIVED_TYPE__NATIVE_LOGICAL_DATA_TYPE=204;
  public static final short REPOSITORY_OBJECT__AUTHOR=205;
  public static final short ELEMENT__NATIVE_ID=206;
  public static final short ELEMENT__NATIVE_TYPE=207;
  public static final short GENERALIZATION__COMPLETE=208;
  public static final short GENERALIZATION__EXCLUSIVE=209;
  public static final short SQL_VIEW_ENTITY__VIEW_TYPE=210;
  public static final short SQL_VIEW_ENTITY__SELECT_TYPE=211;
  public static final short SQL_VIEW_ENTITY__WHERE_CLAUSE=212;
  public static final short SQL_VIEW_ENTITY__GROUP_BY_CLAUSE=213;
  public static final short SQL_VIEW_ENTITY__HAVING_CLAUSE=214;
  public static final short SQL_VIEW_ENTITY__ORDER_BY_CLAUSE=215;
  public static final short SQL_VIEW_ENTITY__VIEW_STATEMENT=216;
  public static final short SQL_VIEW_ENTITY__VIEW_STATEMENT_TYPE=217;
  public static final short SQL_VIEW_ASSOCIATION__ALIAS_NAME=218;
  public static final short DATA_ATTRIBUTE__USAGE=219;
  public static final short REPORT_ATTRIBUTE__USAGE=220;
  public static final short PROMPT__QUESTION=221;
  public static final short PROMPT__MULTIPLE_SELECTION=222;
  public static final short REPORT_AXIS__ROLE=223;
  /**
   * Code 224 is skipped, so this code, 225, is position 165. The run that starts here continues
   * unbroken to 249 at position 189, covering the repository, presentation, shape, property and
   * identity codes.
   */
  public static final short REPOSITORY_OBJECT__LAST_MODIFICATION_TIME=225;
  public static final short REPOSITORY_OBJECT__MODIFIER=226;
  public static final short PRESENTATION_ELEMENT__BACKGROUND_COLOR=227;
  public static final short PRESENTATION_ELEMENT__BOLD=228;
  public static final short PRESENTATION_ELEMENT__FONT_COLOR=229;
  public static final short PRESENTATION_ELEMENT__FONT_NAME=230;
  public static final short PRESENTATION_ELEMENT__FONT_SIZE=231;
  public static final short PRESENTATION_ELEMENT__HEIGHT=232;
  public static final short PRESENTATION_ELEMENT__ITALIC=233;
  public static final short PRESENTATION_ELEMENT__LINE_COLOR=234;
  public static final short PRESENTATION_ELEMENT__STRIKE=235;
  public static final short PRESENTATION_ELEMENT__UNDERLINE=236;
  public static final short PRESENTATION_ELEMENT__WIDTH=237;
  /**
   * The coordinate codes 238, 239 and 240 occupy positions 178, 179 and 180, with labels
   * Presentation Element X, Y and Z. A label for 239 therefore resolves through position 179 to
   * Presentation Element Y.
   */
  public static final short PRESENTATION_ELEMENT__X=238;
  public static final short PRESENTATION_ELEMENT__Y=239;
  public static final short PRESENTATION_ELEMENT__Z=240;
  public static final short PRESENTATION_ELEMENT__SHAPE_TYPE=241;
  public static final short SHAPE__LINE_POINTS=242;
  public static final short PROPERTY_TYPE__DATA_TYPE=243;
  public static final short PROPERTY_TYPE__INITIAL_VALUE=244;
  public static final short IDENTITY__START_VALUE=245;
  public static final short IDENTITY__MINIMUM_VALUE=246;
  public static final short IDENTITY__MAXIMUM_VALUE=247;
  public static final short IDENTITY__CYCLE=248;
  public static final short IDENTITY__INCREMENT_VALUE=249;
  /**
   * Code 250 is skipped, so code 251 takes position 190. The OBJECT codes here, 251 and 252, stand
   * apart from the earlier OBJECT codes 172 and 174 at positions 125 and 126.
   */
  public static final short OBJECT__MODEL_ID=251;
  public static final short OBJECT__OBJECT_ID=252;
  public static final short GENERALIZATION_ROLE__ON_INSERT=253;
  public static final short GENERALIZATION_ROLE__ON_UPDATE=254;
  public static final short GENERALIZATION_ROLE__ON_DELETE=255;
  public static final short FILE_ATTACHMENT__LOCATION=256;
  public static final short MODEL__AUTHOR=257;
  public static final short MODEL__MODIFICATION_TIME=258;
  public static final short MODEL__MODIFIER=259;
  /**
   * Code 260 is skipped, so code 261 is position 199, with the label Scheduled Event Cron. The
   * second SCHEDULED_EVENT code, 269, is five rows later at position 204, because 266 to 268 are
   * also undeclared.
   */
  public static final short SCHEDULED_EVENT__CRON=261;
  public static final short EXPRESSION_NODE__DATA_TYPE=262;
  public static final short USER_GROUP__BUSINESS=263;
  public static final short VERSION__IMPORT_DATE=264;
  public static final short USER__PASSWORD=265;
  public static final short SCHEDULED_EVENT__SCRIPT=269;
  /**
   * Code 273 at position 205 stands between two undeclared ranges, 270 to 272 and 274 to 285. Its
   * neighbours in items are therefore 269 and 286.
   */
  public static final short BRIDGE_PARAMETER_VALUE__VALUE=273;
  public static final short EXTERNAL_SERVER__URL=286;
  public static final short VERSION__CONTENT_NAME=287;
  public static final short VERSION__CONTENT_DESCRIPTION=288;
  /**
   * Codes 289 to 294 are not declared. This code, 295, opens the longest unbroken run in the
   * table, reaching 329 at position 243: thirty-five rows, each 86 above its position.
   */
  public static final short USER__FULL_NAME=295;
  public static final short SECURITY_OBJECT__EMAIL=296;
  /**
   * Code 297 is at position 211 and is separate from code 30. Its label, System Package System
   * Type, differs from the label of code 30 only by the trailing word Old, so any label-based
   * match has to tell the two apart by that word.
   */
  public static final short SYSTEM_PACKAGE__SYSTEM_TYPE=297;
  public static final short SYSTEM_PACKAGE__SYSTEM_MAJOR_VERSION=298;
  public static final short SYSTEM_PACKAGE__SYSTEM_MINOR_VERSION=299;
  public static final short SYSTEM_PACKAGE__SYSTEM_RELEASE_VERSION=300;
  public static final short CONCEPTUAL_DOMAIN__DOCUMENTATION=301;
  public static final short VERSION__ARCHIVE_DATE=302;
  public static final short VERSION__PUBLISH_DATE=303;
  public static final short TERM__ABBREVIATION=304;
  public static final short TERM__ALTERNATE_ABBREVIATION=305;
  public static final short TERM__DOCUMENTATION=306;
  public static final short TERM__EXAMPLE=307;
  public static final short TERM__QUALIFIER=308;
  public static final short TERM__TYPE=309;
  public static final short TERM__USAGE=310;
  public static final short TERM_RELATIONSHIP__TYPE=311;
  public static final short TERM__STATUS=312;
  public static final short TERM_RELATIONSHIP__SOURCE_MULTIPLICITY=313;
  public static final short TERM_RELATIONSHIP__DESTINATION_MULTIPLICITY=314;
  public static final short TERM_RELATIONSHIP__SOURCE_ROLE_NAME=315;
  public static final short TERM_RELATIONSHIP__DESTINATION_ROLE_NAME=316;
  public static final short STORE_CONNECTION__CONNECTION=317;
  public static final short DERIVED_TYPE__LOWER_BOUND_EXCLUSIVE=318;
  public static final short DERIVED_TYPE__UPPER_BOUND_EXCLUSIVE=319;
  public static final short DERIVED_TYPE__PATTERN=320;
  public static final short DELIMITED_FILE_DESCRIPTOR__DELIMITER=321;
  public static final short DELIMITED_FILE_DESCRIPTOR__ESCAPE_CHARACTER=322;
  public static final short DELIMITED_FILE_DESCRIPTOR__PRESERVE_DELIMITERS=323;
  public static final short FIXED_WIDTH_FILE_DESCRIPTOR__PREFIX_LENGTH=324;
  public static final short FIXED_WIDTH_FILE_DESCRIPTOR__SUFFIX_LENGTH=325;
  public static final short FLAT_FILE_DESCRIPTOR__CODE_PAGE=326;
  public static final short FLAT_FILE_DESCRIPTOR__FIRST_ROWS_TO_SKIP=327;
  public static final short FLAT_FILE_DESCRIPTOR__NULL_CHARACTER_STRING=328;
  public static final short FLAT_FILE_DESCRIPTOR__TRIM_SPACES=329;
  /**
   * Codes 330 to 338 are undeclared, so code 339 follows 329 at position 244. Code 340 is skipped
   * as well, which makes CONFIGURATION_VERSION__AUTO_MAINTENANCE, 341, position 245.
   */
  public static final short STORE_CONNECTION__STORE_TYPE=339;
  public static final short CONFIGURATION_VERSION__AUTO_MAINTENANCE=341;
  public static final short CONNECTED_TRANSFORMATION__CONNECTION_NAME=342;
  public static final short CUSTOM_TRANSFORMATION__BODY=343;
  public static final short JOIN_TRANSFORMATION__SORTED_INPUT=344;
  public static final short JOIN_TRANSFORMATION__TYPE=345;
  /**
   * Codes 346 to 351 are skipped, so code 352 is position 250. The run from here reaches 360 at
   * position 258. The three SEQUENCE_GENERATOR_TRANSFORMATION codes appear in numeric order: end
   * value, increment, start value.
   */
  public static final short SEQUENCE_GENERATOR_TRANSFORMATION__END_VALUE=352;
  public static final short SEQUENCE_GENERATOR_TRANSFORMATION__INCREMENT=353;
  public static final short SEQUENCE_GENERATOR_TRANSFORMATION__START_VALUE=354;
  public static final short CALL_TRANSFORMATION__TRANSFORMATION_TASK_NATIVE_ID=355;
  public static final short SORTING_TRANSFORMATION__DISTINCT=356;
  public static final short CONNECTED_TRANSFORMATION__POSITION_BASED_QUERY=357;
  public static final short SUMMARY_MAP__OPERATION=358;
  public static final short STORE_MODEL__STORE_TYPE=359;
  public static final short USED_PARAMETER__VALUE=360;
  /**
   * Code 362 is position 259. Code 361 and the range 363 to 370 are undeclared, so its neighbours
   * in items are 360 and 371.
   */
  public static final short DIRECTORY_STRUCTURE_MODEL__IMPORT_DATE=362;
  public static final short REPOSITORY_CONTENT_PARAMETERS__ON_CREATE_CHILD_SCRIPT=371;
  public static final short REPOSITORY_CONTENT_PARAMETERS__ON_DELETE_SCRIPT=372;
  public static final short REPOSITORY_CONTENT_PARAMETERS__ON_UPDATE_SCRIPT=373;
  public static final short PARAMETER_DEFINITION__VALUE=377;
  public static final short STEP_REFERENCE__CONDITION=378;
  public static final short USED_PARAMETER__DEFAULT_VALUE=379;
  /**
   * From code 382 at position 266 the values thin out. The codes 385, 387, 389 to 392, 394, 396,
   * 397 and 399 onward occupy consecutive positions, while single codes such as 383, 384, 386,
   * 388, 393, 395 and 398 are missing between them.
   */
  public static final short HARVESTABLE_CONTENT__BRIDGE_ID=382;
  public static final short EXTERNAL_CONTENT__SET_VERSION_DEFAULT=385;
  public static final short DIRECTORY_STRUCTURE_MODEL__TYPE=387;
  public static final short NAMED_PARAMETER_CONTEXT__CONTEXT_ELEMENT_TYPE=389;
  public static final short ACTIVITY_STEP__DISABLED=390;
  public static final short USED_PARAMETER__RESOLVED=391;
  public static final short CONNECTION__USAGE=392;
  public static final short CONNECTION_ELEMENT__EXTERNAL_ID=394;
  public static final short FLAT_FILE_DESCRIPTOR__DATE_FORMAT=396;
  public static final short FLAT_FILE_DESCRIPTOR__DECIMAL_SEPARATOR=397;
  public static final short FLAT_FILE_DESCRIPTOR__THOUSANDS_SEPARATOR=399;
  public static final short TRANSFORMATION__TECHNICAL_NAME=400;
  public static final short STITCHING_IMPL__STATUS=402;
  public static final short USED_PARAMETER__DEFINITION_SOURCE=403;
  /**
   * Codes 404 to 414 are undeclared, so this code, 415, sits at position 280. The next code, 420,
   * is at position 281, so two codes five apart in value are adjacent in the arrays.
   */
  public static final short REPOSITORY__AUTHENTICATION_MODE=415;
  public static final short USER__DISTINGUISHED_NAME=420;
  public static final short STITCHING_IMPL__RULES=424;
  public static final short CONNECTION_FEATURE__EXTERNAL_ID=425;
  public static final short VERSION__LINEAGE_READY=428;
  public static final short VERSION__SEARCH_READY=429;
  public static final short CONNECTION__MATCHING_RULE=430;
  /**
   * Codes 431 to 435 are skipped, so code 436 is position 287 and IDENTITY__CACHE, 437, is
   * position 288. These stand apart from the other IDENTITY codes, 245 to 249, at positions 185 to
   * 189.
   */
  public static final short AGGREGATION_TRANSFORMATION__SORTED_INPUT=436;
  public static final short IDENTITY__CACHE=437;
  public static final short CONTENT__MODEL_KEY=438;
  public static final short VERSION__MODEL_KEY=440;
  public static final short BOOKMARK__GROUP=441;
  public static final short BOOKMARK__LINK=442;
  public static final short METADATA_ORIGIN__PROFILE_ID=443;
  public static final short USER__STATUS=445;
  public static final short CONNECTION__RULES=446;
  public static final short STORE_CONNECTION__MATCHING_RULE=447;
  public static final short VERSION__ARCHIVED=448;
  /**
   * Codes 449 to 455 are undeclared. Code 456 is position 298 and starts a run that ends at 462,
   * position 304.
   */
  public static final short CONNECTED_TRANSFORMATION__USER_DEFINED_QUERY=456;
  public static final short SUMMARY_MAP__AGGREGATED=457;
  public static final short DIAGRAM__MAX_DEFINITION_LENGTH=458;
  public static final short DIAGRAM__NOTATION=459;
  public static final short PRESENTATION_ELEMENT__DISPLAY_OPTIONS=460;
  public static final short PRESENTATION_ELEMENT__LINE_SIZE=461;
  public static final short PROJECTION__AUTO_SIZE=462;
  public static final short EXTERNAL_CONTENT__LIGHTWEIGHT=464;
  public static final short NAMING_STANDARDS__CAPITALIZE=465;
  public static final short NAMING_STANDARDS__CATEGORY_ID=466;
  public static final short NAMING_STANDARDS__COMMON_PREFIX=467;
  public static final short NAMING_STANDARDS__PREFIXES=468;
  public static final short NAMING_STANDARDS__SUFFIXES=469;
  public static final short NAMING_STANDARDS__SUPERVISED_LEARNING=470;
  /**
   * The eight GENERATE codes 471 to 478 occupy positions 312 to 319 inside the run 464 to 478.
   * INDEX__GENERATE, code 80 at position 65, carries the same suffix but is not part of this
   * block.
   */
  public static final short ATTRIBUTE__GENERATE=471;
  public static final short CLASS__GENERATE=472;
  public static final short FOREIGN_KEY__GENERATE=473;
  public static final short SQL_VIEW_ENTITY__GENERATE=474;
  public static final short SEQUENCE__GENERATE=475;
  public static final short STORED_PROCEDURE__GENERATE=476;
  public static final short SYNONYM__GENERATE=477;
  public static final short TRIGGER__GENERATE=478;
  /**
   * Code 479 is skipped, so code 480 is position 320. It begins a run that ends at 486, position
   * 326.
   */
  public static final short QUERY_SORT_ITEM__ASCENDING=480;
  public static final short QUERY_SORT_ITEM__POSITION=481;
  public static final short QUERY_UNION__UNION_TYPE=482;
  public static final short QUERY_JOIN__JOIN_TYPE=483;
  public static final short QUERY_FILTER__FILTER_TYPE=484;
  public static final short QUERY_UNION__DISTINCT=485;
  /**
   * This entry's label is Sql Query Type, while every SQL_VIEW label begins SQL View, and
   * SQL_VIEW_ASSOCIATION__SQL_TABLE_SEQUENCE mixes both casings as SQL View Association Sql Table
   * Sequence. The labels are literal strings, so no single casing rule rebuilds them from constant
   * names.
   */
  public static final short SQL_QUERY__TYPE=486;
  /**
   * Code 487 is skipped, so code 488 at position 327 starts a run that reaches 506 at position
   * 345.
   */
  public static final short SUMMARY_MAP__EXTERNAL_CONTENT_ID=488;
  public static final short TRANSFORMATION_SORT_ITEM__ASCENDING=489;
  public static final short TRANSFORMATION_SORT_ITEM__POSITION=490;
  public static final short STITCHING_IMPL__MATCHING_RULE=491;
  public static final short SECURITY_OBJECT__STEWARD=492;
  public static final short NOTE__AUTHOR=493;
  public static final short NOTE__IMPORTANCE=494;
  public static final short NOTE__MODIFICATION_TIME=495;
  public static final short NOTE__NATIVE_ID=496;
  public static final short NOTE__STATUS=497;
  public static final short GLOSSARY_CONTENT__SETTINGS=498;
  public static final short JOIN_RELATIONSHIP__CONDITION=499;
  public static final short JOIN_RELATIONSHIP__CONTEXTS=500;
  public static final short JOIN_RELATIONSHIP__TYPE=501;
  public static final short SUMMARY_MAP__DECORATIONS=502;
  public static final short CLASSIFIER__LINEAGE_OPTIONS=503;
  public static final short FEATURE__LINEAGE_OPTIONS=504;
  public static final short DI_DESIGN_CONTENT__EXECUTABLE=505;
  public static final short DIAGRAM__BACKGROUND_COLOR=506;
  /**
   * Code 507 is undeclared, so code 508 is position 346. It starts the final run, which ends with
   * code 524 at position 362, the last row of all three arrays.
   */
  public static final short ELEMENT_NAME_PART__QUOTED=508;
  public static final short SYSTEM_PACKAGE__SYSTEM_CASE=509;
  public static final short EXTERNAL_SERVER__USERNAME=510;
  public static final short EXTERNAL_SERVER__PASSWORD=511;
  public static final short EXTERNAL_SERVER__TYPE=512;
  public static final short EXTERNAL_SERVER__DEFAULT=513;
  public static final short EXTERNAL_SERVER__CONFIGURATION=514;
  public static final short HARVESTABLE_CONTENT__NOTIFICATION=515;
  public static final short PHYSICAL_DATA_MODEL_CONTENT__AUTO_ARCHIVE=516;
  public static final short FEATURE_MAP__BULK=517;
  public static final short SUMMARY_MAP__BULK=518;
  public static final short HARVESTABLE_CONTENT__DATA_PROFILING=519;
  public static final short EXTERNAL_CONTENT__COMPARE_VERSIONS=520;
  public static final short EXTERNAL_CONTENT__PROPAGATE_DOCUMENTATION=521;
  public static final short FILE_ATTACHMENT__SIZE=522;
  public static final short USER__LOCKED=523;
  /**
   * Code 524 is the largest value in items and sits at position 362. The arrays therefore hold 363
   * rows, and get() can read an index from 0 to 362.
   */
  public static final short EXTERNAL_CONTENT__COPY_DESCRIPTION=524;
  /**
   * 525 is one above the largest listed code and appears in none of the three arrays, so no table
   * row pairs it with a label or identifier. As a bound, it exceeds every code in items, all of
   * which lie from 0 to 524.
   */
  public static final short MAX_ATTRIBUTE_TYPE=525;
  /**
   * Holds every declared code except MAX_ATTRIBUTE_TYPE, in ascending order and in the same order
   * as the constants above. Position i pairs with labels[i] and cppStrings[i]. The elements are
   * int although the constants are short, which is why get() casts back to short. Inserting,
   * removing or reordering a row here without the same change in both string arrays would pair
   * codes with the wrong text.
   */
  private static final int [] items =
  { AGGREGATION_RULE__RULE,
    ARGUMENT__DEFAULT_VALUE,
    ARGUMENT__KIND,
    ARGUMENT__POSITION,
    ASSOCIATION__AGGREGATION,
    ASSOCIATION__EXTRA_CONSTRAINT,
    ASSOCIATION__USER_DEFINED,
    ASSOCIATION_ROLE__CPP_CONTAINMENT,
    ASSOCIATION_ROLE__CPP_FRIEND,
    ASSOCIATION_ROLE__CPP_SCOPE,
    ASSOCIATION_ROLE__CPP_STATIC,
    ASSOCIATION_ROLE__EXTRA_CONSTRAINT,
    ASSOCIATION_ROLE__MULTIPLICITY,
    ASSOCIATION_ROLE__NAVIGABLE,
    ASSOCIATION_ROLE__ON_DELETE,
    ASSOCIATION_ROLE__ON_INSERT,
    ASSOCIATION_ROLE__ON_UPDATE,
    ASSOCIATION_ROLE__ORDERED,
    ASSOCIATION_ROLE__POSITION,
    ASSOCIATION_ROLE__SOURCE,
    ATTRIBUTE__CPP_CONTAINMENT,
    ATTRIBUTE__CPP_DERIVED,
    ATTRIBUTE__CPP_SCOPE,
    ATTRIBUTE__CPP_STATIC,
    ATTRIBUTE__EXTRA_CONSTRAINT,
    BUSINESS_RULE__LOWER_BOUND,
    BUSINESS_RULE__TYPE,
    BUSINESS_RULE__UPPER_BOUND,
    BUSINESS_RULE__VALUE,
    CANDIDATE_KEY__UNIQUE_KEY,
    SYSTEM_PACKAGE__SYSTEM_TYPE_OLD,
    CLASS__CPP_ABSTRACT,
    CLASS__CPP_CLASS_TYPE,
    CLASS__CPP_CONCURRENCY,
    CLASS__CPP_MULTIPLICITY,
    CLASS__CPP_PERSISTENT,
    CLASS__CPP_SCOPE,
    CLASS__CPP_SPACE,
    CLASS__DIMENSIONAL_ROLE,
    CLASS__DIMENSIONAL_TYPE,
    CLASSIFIER_MAP__OPERATION,
    CONDITION__HIDE,
    DERIVED_TYPE__INITIAL_VALUE,
    DERIVED_TYPE__LOWER_BOUND,
    CONCRETE_TYPE__NATIVE_DATA_TYPE,
    DERIVED_TYPE__UPPER_BOUND,
    DERIVED_TYPE__USER_DEFINED,
    DIMENSION__HIDE,
    DIMENSION__TYPE,
    DIMENSION__USER_DEFINED,
    DIMENSION_ATTRIBUTE__HIDE,
    DIMENSION_ATTRIBUTE__ORIGINAL_NAME,
    DIMENSION_ATTRIBUTE__SORT,
    ELEMENT__DESCRIPTION,
    FEATURE__POSITION,
    FEATURE_MAP__OPERATION,
    FILTER__HIDE,
    GENERALIZATION__CPP_FRIEND,
    GENERALIZATION__CPP_SCOPE,
    GENERALIZATION__CPP_VIRTUAL,
    GROUPING__GROUPING_TYPE,
    GROUPING__MULTIPLICITY,
    GROUPING__POSITION,
    HIERARCHY_LEVEL_ASSOCIATION__POSITION,
    INDEX__CLUSTERED,
    INDEX__GENERATE,
    INDEX__UNIQUE,
    INDEX_MEMBER__POSITION,
    INDEX_MEMBER__SORT_ORDER,
    JOIN__TYPE,
    JOIN__USER_DEFINED,
    JOIN_ROLE__LEFT,
    JOIN_ROLE__MULTIPLICITY,
    MEASURE__DEFAULT_AGGREGATION,
    MEASURE__HIDE,
    MEASURE__SORT,
    METADATA_ORIGIN__BRIDGE_NAME,
    METADATA_ORIGIN__BRIDGE_VERSION,
    METADATA_ORIGIN__ENCODING,
    METADATA_ORIGIN__FORMAT_NAME,
    METADATA_ORIGIN__FORMAT_VERSION,
    METADATA_ORIGIN__SOURCE,
    METADATA_ORIGIN__TOOL_NAME,
    METADATA_ORIGIN__TOOL_VERSION,
    METADATA_ORIGIN__VENDOR_NAME,
    MODEL__CREATION_TIME,
    MODEL_OBJECT__COMMENT,
    MODEL_OBJECT__DESIGN_LEVEL,
    MODEL_OBJECT__PHYSICAL_NAME,
    MODEL_OBJECT__STEREOTYPE,
    NOTE__POSITION,
    NOTE__VALUE,
    OPERATION__CPP_ABSTRACT,
    OPERATION__CPP_CONCURRENCY,
    OPERATION__CPP_FRIEND,
    OPERATION__CPP_SCOPE,
    OPERATION__CPP_STATIC,
    OPERATION__CPP_VIRTUAL,
    OPERATION__POSITION,
    OPERATION__POSTCONDITION,
    OPERATION__PRECONDITION,
    OPERATION__SEMANTICS,
    DESIGN_PACKAGE__USER_DEFINED,
    PHYSICAL_OBJECT__OBJECT_TYPE,
    PHYSICAL_TARGET__TARGET_TYPE,
    PROPERTY_ELEMENT_TYPE_SCOPE__SCOPE,
    PROPERTY_TYPE__GROUP,
    PROPERTY_TYPE__POSITION,
    PROPERTY_TYPE__USAGE,
    PROPERTY_VALUE__VALUE,
    RELATIONSHIP_PROJECTION__LINE_POINTS,
    REPOSITORY_OBJECT__CREATION_TIME,
    SQL_VIEW_ASSOCIATION__SQL_TABLE_SEQUENCE,
    SQL_VIEW_ATTRIBUTE__EXPRESSION,
    STRUCTURAL_FEATURE__INITIAL_VALUE,
    STRUCTURAL_FEATURE__OPTIONAL,
    TRIGGER__FIRE_ON_DELETE,
    TRIGGER__FIRE_ON_INSERT,
    TRIGGER__FIRE_ON_UPDATE,
    TRIGGER__TRIGGER_TYPE,
    TYPE_VALUE__POSITION,
    TYPE_VALUE__VALUE,
    CONCRETE_TYPE__DATA_TYPE,
    CONCRETE_TYPE__LENGTH,
    CONCRETE_TYPE__SCALE,
    OBJECT__ELEMENT_TYPE,
    OBJECT__NAME,
    FEATURE_MAP__POSITION,
    DELIMITER_NODE__DELIMITER,
    ELEMENT_NAME_PART__SOURCE_ELEMENT_TYPE,
    ELEMENT_NAME_PART__POSITION,
    EXPRESSION_NODE__BLOCK,
    EXPRESSION_NODE__POSITION,
    PREDICATE__POSITION,
    PREDICATE__PREFIX,
    REPORT_ITEM__POSITION,
    REPORT_TEXT__VALUE,
    STATEMENT_NODE__STATEMENT_TYPE,
    DRILL_PATH_LEVEL_ASSOCIATION__POSITION,
    SQL_VIEW_ENTITY__DIMENSIONAL_ROLE,
    HIERARCHY__TYPE,
    ELEMENT_NODE__KIND,
    ELEMENT_NODE__DESTINATION_ELEMENT_TYPE,
    DERIVED_TYPE__USER_DATA_TYPE,
    EXPRESSION_NODE__ORIGINAL_TEXT,
    DERIVED_TYPE__NATIVE_LOGICAL_DATA_TYPE,
    REPOSITORY_OBJECT__AUTHOR,
    ELEMENT__NATIVE_ID,
    ELEMENT__NATIVE_TYPE,
    GENERALIZATION__COMPLETE,
    GENERALIZATION__EXCLUSIVE,
    SQL_VIEW_ENTITY__VIEW_TYPE,
    SQL_VIEW_ENTITY__SELECT_TYPE,
    SQL_VIEW_ENTITY__WHERE_CLAUSE,
    SQL_VIEW_ENTITY__GROUP_BY_CLAUSE,
    SQL_VIEW_ENTITY__HAVING_CLAUSE,
    SQL_VIEW_ENTITY__ORDER_BY_CLAUSE,
    SQL_VIEW_ENTITY__VIEW_STATEMENT,
    SQL_VIEW_ENTITY__VIEW_STATEMENT_TYPE,
    SQL_VIEW_ASSOCIATION__ALIAS_NAME,
    DATA_ATTRIBUTE__USAGE,
    REPORT_ATTRIBUTE__USAGE,
    PROMPT__QUESTION,
    PROMPT__MULTIPLE_SELECTION,
    REPORT_AXIS__ROLE,
    REPOSITORY_OBJECT__LAST_MODIFICATION_TIME,
    REPOSITORY_OBJECT__MODIFIER,
    PRESENTATION_ELEMENT__BACKGROUND_COLOR,
    PRESENTATION_ELEMENT__BOLD,
    PRESENTATION_ELEMENT__FONT_COLOR,
    PRESENTATION_ELEMENT__FONT_NAME,
    PRESENTATION_ELEMENT__FONT_SIZE,
    PRESENTATION_ELEMENT__HEIGHT,
    PRESENTATION_ELEMENT__ITALIC,
    PRESENTATION_ELEMENT__LINE_COLOR,
    PRESENTATION_ELEMENT__STRIKE,
    PRESENTATION_ELEMENT__UNDERLINE,
    PRESENTATION_ELEMENT__WIDTH,
    PRESENTATION_ELEMENT__X,
    PRESENTATION_ELEMENT__Y,
    PRESENTATION_ELEMENT__Z,
    PRESENTATION_ELEMENT__SHAPE_TYPE,
    SHAPE__LINE_POINTS,
    PROPERTY_TYPE__DATA_TYPE,
    PROPERTY_TYPE__INITIAL_VALUE,
    IDENTITY__START_VALUE,
    IDENTITY__MINIMUM_VALUE,
    IDENTITY__MAXIMUM_VALUE,
    IDENTITY__CYCLE,
    IDENTITY__INCREMENT_VALUE,
    OBJECT__MODEL_ID,
    OBJECT__OBJECT_ID,
    GENERALIZATION_ROLE__ON_INSERT,
    GENERALIZATION_ROLE__ON_UPDATE,
    GENERALIZATION_ROLE__ON_DELETE,
    FILE_ATTACHMENT__LOCATION,
    MODEL__AUTHOR,
    MODEL__MODIFICATION_TIME,
    MODEL__MODIFIER,
    SCHEDULED_EVENT__CRON,
    EXPRESSION_NODE__DATA_TYPE,
    USER_GROUP__BUSINESS,
    VERSION__IMPORT_DATE,
    USER__PASSWORD,
    SCHEDULED_EVENT__SCRIPT,
    BRIDGE_PARAMETER_VALUE__VALUE,
    EXTERNAL_SERVER__URL,
    VERSION__CONTENT_NAME,
    VERSION__CONTENT_DESCRIPTION,
    USER__FULL_NAME,
    SECURITY_OBJECT__EMAIL,
    SYSTEM_PACKAGE__SYSTEM_TYPE,
    SYSTEM_PACKAGE__SYSTEM_MAJOR_VERSION,
    SYSTEM_PACKAGE__SYSTEM_MINOR_VERSION,
    SYSTEM_PACKAGE__SYSTEM_RELEASE_VERSION,
    CONCEPTUAL_DOMAIN__DOCUMENTATION,
    VERSION__ARCHIVE_DATE,
    VERSION__PUBLISH_DATE,
    TERM__ABBREVIATION,
    TERM__ALTERNATE_ABBREVIATION,
    TERM__DOCUMENTATION,
    TERM__EXAMPLE,
    TERM__QUALIFIER,
    TERM__TYPE,
    TERM__USAGE,
    TERM_RELATIONSHIP__TYPE,
    TERM__STATUS,
    TERM_RELATIONSHIP__SOURCE_MULTIPLICITY,
    TERM_RELATIONSHIP__DESTINATION_MULTIPLICITY,
    TERM_RELATIONSHIP__SOURCE_ROLE_NAME,
    TERM_RELATIONSHIP__DESTINATION_ROLE_NAME,
    STORE_CONNECTION__CONNECTION,
    DERIVED_TYPE__LOWER_BOUND_EXCLUSIVE,
    DERIVED_TYPE__UPPER_BOUND_EXCLUSIVE,
    DERIVED_TYPE__PATTERN,
    DELIMITED_FILE_DESCRIPTOR__DELIMITER,
    DELIMITED_FILE_DESCRIPTOR__ESCAPE_CHARACTER,
    DELIMITED_FILE_DESCRIPTOR__PRESERVE_DELIMITERS,
    FIXED_WIDTH_FILE_DESCRIPTOR__PREFIX_LENGTH,
    FIXED_WIDTH_FILE_DESCRIPTOR__SUFFIX_LENGTH,
    FLAT_FILE_DESCRIPTOR__CODE_PAGE,
    FLAT_FILE_DESCRIPTOR__FIRST_ROWS_TO_SKIP,
    FLAT_FILE_DESCRIPTOR__NULL_CHARACTER_STRING,
    FLAT_FILE_DESCRIPTOR__TRIM_SPACES,
    STORE_CONNECTION__STORE_TYPE,
    CONFIGURATION_VERSION__AUTO_MAINTENANCE,
    CONNECTED_TRANSFORMATION__CONNECTION_NAME,
    CUSTOM_TRANSFORMATION__BODY,
    JOIN_TRANSFORMATION__SORTED_INPUT,
    JOIN_TRANSFORMATION__TYPE,
    SEQUENCE_GENERATOR_TRANSFORMATION__END_VALUE,
    SEQUENCE_GENERATOR_TRANSFORMATION__INCREMENT,
    SEQUENCE_GENERATOR_TRANSFORMATION__START_VALUE,
    CALL_TRANSFORMATION__TRANSFORMATION_TASK_NATIVE_ID,
    SORTING_TRANSFORMATION__DISTINCT,
    CONNECTED_TRANSFORMATION__POSITION_BASED_QUERY,
    SUMMARY_MAP__OPERATION,
    STORE_MODEL__STORE_TYPE,
    USED_PARAMETER__VALUE,
    DIRECTORY_STRUCTURE_MODEL__IMPORT_DATE,
    REPOSITORY_CONTENT_PARAMETERS__ON_CREATE_CHILD_SCRIPT,
    REPOSITORY_CONTENT_PARAMETERS__ON_DELETE_SCRIPT,
    REPOSITORY_CONTENT_PARAMETERS__ON_UPDATE_SCRIPT,
    PARAMETER_DEFINITION__VALUE,
    STEP_REFERENCE__CONDITION,
    USED_PARAMETER__DEFAULT_VALUE,
    HARVESTABLE_CONTENT__BRIDGE_ID,
    EXTERNAL_CONTENT__SET_VERSION_DEFAULT,
    DIRECTORY_STRUCTURE_MODEL__TYPE,
    NAMED_PARAMETER_CONTEXT__CONTEXT_ELEMENT_TYPE,
    ACTIVITY_STEP__DISABLED,
    USED_PARAMETER__RESOLVED,
    CONNECTION__USAGE,
    CONNECTION_ELEMENT__EXTERNAL_ID,
    FLAT_FILE_DESCRIPTOR__DATE_FORMAT,
    FLAT_FILE_DESCRIPTOR__DECIMAL_SEPARATOR,
    FLAT_FILE_DESCRIPTOR__THOUSANDS_SEPARATOR,
    TRANSFORMATION__TECHNICAL_NAME,
    STITCHING_IMPL__STATUS,
    USED_PARAMETER__DEFINITION_SOURCE,
    REPOSITORY__AUTHENTICATION_MODE,
    USER__DISTINGUISHED_NAME,
    STITCHING_IMPL__RULES,
    CONNECTION_FEATURE__EXTERNAL_ID,
    VERSION__LINEAGE_READY,
    VERSION__SEARCH_READY,
    CONNECTION__MATCHING_RULE,
    AGGREGATION_TRANSFORMATION__SORTED_INPUT,
    IDENTITY__CACHE,
    CONTENT__MODEL_KEY,
    VERSION__MODEL_KEY,
    BOOKMARK__GROUP,
    BOOKMARK__LINK,
    METADATA_ORIGIN__PROFILE_ID,
    USER__STATUS,
    CONNECTION__RULES,
    STORE_CONNECTION__MATCHING_RULE,
    VERSION__ARCHIVED,
    CONNECTED_TRANSFORMATION__USER_DEFINED_QUERY,
    SUMMARY_MAP__AGGREGATED,
    DIAGRAM__MAX_DEFINITION_LENGTH,
    DIAGRAM__NOTATION,
    PRESENTATION_ELEMENT__DISPLAY_OPTIONS,
    PRESENTATION_ELEMENT__LINE_SIZE,
    PROJECTION__AUTO_SIZE,
    EXTERNAL_CONTENT__LIGHTWEIGHT,
    NAMING_STANDARDS__CAPITALIZE,
    NAMING_STANDARDS__CATEGORY_ID,
    NAMING_STANDARDS__COMMON_PREFIX,
    NAMING_STANDARDS__PREFIXES,
    NAMING_STANDARDS__SUFFIXES,
    NAMING_STANDARDS__SUPERVISED_LEARNING,
    ATTRIBUTE__GENERATE,
    CLASS__GENERATE,
    FOREIGN_KEY__GENERATE,
    SQL_VIEW_ENTITY__GENERATE,
    SEQUENCE__GENERATE,
    STORED_PROCEDURE__GENERATE,
    SYNONYM__GENERATE,
    TRIGGER__GENERATE,
    QUERY_SORT_ITEM__ASCENDING,
    QUERY_SORT_ITEM__POSITION,
    QUERY_UNION__UNION_TYPE,
    QUERY_JOIN__JOIN_TYPE,
    QUERY_FILTER__FILTER_TYPE,
    QUERY_UNION__DISTINCT,
    SQL_QUERY__TYPE,
    SUMMARY_MAP__EXTERNAL_CONTENT_ID,
    TRANSFORMATION_SORT_ITEM__ASCENDING,
    TRANSFORMATION_SORT_ITEM__POSITION,
    STITCHING_IMPL__MATCHING_RULE,
    SECURITY_OBJECT__STEWARD,
    NOTE__AUTHOR,
    NOTE__IMPORTANCE,
    NOTE__MODIFICATION_TIME,
    NOTE__NATIVE_ID,
    NOTE__STATUS,
    GLOSSARY_CONTENT__SETTINGS,
    JOIN_RELATIONSHIP__CONDITION,
    JOIN_RELATIONSHIP__CONTEXTS,
    JOIN_RELATIONSHIP__TYPE,
    SUMMARY_MAP__DECORATIONS,
    CLASSIFIER__LINEAGE_OPTIONS,
    FEATURE__LINEAGE_OPTIONS,
    DI_DESIGN_CONTENT__EXECUTABLE,
    DIAGRAM__BACKGROUND_COLOR,
    ELEMENT_NAME_PART__QUOTED,
    SYSTEM_PACKAGE__SYSTEM_CASE,
    EXTERNAL_SERVER__USERNAME,
    EXTERNAL_SERVER__PASSWORD,
    EXTERNAL_SERVER__TYPE,
    EXTERNAL_SERVER__DEFAULT,
    EXTERNAL_SERVER__CONFIGURATION,
    HARVESTABLE_CONTENT__NOTIFICATION,
    PHYSICAL_DATA_MODEL_CONTENT__AUTO_ARCHIVE,
    FEATURE_MAP__BULK,
    SUMMARY_MAP__BULK,
    HARVESTABLE_CONTENT__DATA_PROFILING,
    EXTERNAL_CONTENT__COMPARE_VERSIONS,
    EXTERNAL_CONTENT__PROPAGATE_DOCUMENTATION,
    FILE_ATTACHMENT__SIZE,
    USER__LOCKED,
    EXTERNAL_CONTENT__COPY_DESCRIPTION
  };
  /**
   * Holds one display string per row of items, at the same position. For example, labels[31] is
   * Class Cpp Abstract because items[31] is 34. The strings are literal, so their casing is set
   * per entry rather than derived from the constant name.
   */
  private static final String [] labels =
  { "Aggregation Rule Rule",
    "Argument Default Value",
    "Argument Kind",
    "Argument Position",
    "Association Aggregation",
    "Association Extra Constraint",
    "Association User Defined",
    "Association Role Cpp Containment",
    "Association Role Cpp Friend",
    "Association Role Cpp Scope",
    "Association Role Cpp Static",
    "Association Role Extra Constraint",
    "Association Role Multiplicity",
    "Association Role Navigable",
    "Association Role On Delete",
    "Association Role On Insert",
    "Association Role On Update",
    "Association Role Ordered",
    "Association Role Position",
    "Association Role Source",
    "Attribute Cpp Containment",
    "Attribute Cpp Derived",
    "Attribute Cpp Scope",
    "Attribute Cpp Static",
    "Attribute Extra Constraint",
    "Business Rule Lower Bound",
    "Business Rule Type",
    "Business Rule Upper Bound",
    "Business Rule Value",
    "Candidate Key Unique Key",
    "System Package System Type Old",
    "Class Cpp Abstract",
    "Class Cpp Class Type",
    "Class Cpp Concurrency",
    "Class Cpp Multiplicity",
    "Class Cpp Persistent",
    "Class Cpp Scope",
    "Class Cpp Space",
    "Class Dimensional Role",
    "Class Dimensional Type",
    "Classifier Map Operation",
    "Condition Hide",
    "Derived Type Initial Value",
    "Derived Type Lower Bound",
    "Concrete Type Native Data Type",
    "Derived Type Upper Bound",
    "Derived Type User Defined",
    "Dimension Hide",
    "Dimension Type",
    "Dimension User Defined",
    "Dimension Attribute Hide",
    "Dimension Attribute Original Name",
    "Dimension Attribute Sort",
    "Element Description",
    "Feature Position",
    "Feature Map Operation",
    "Filter Hide",
    "Generalization Cpp Friend",
    "Generalization Cpp Scope",
    "Generalization Cpp Virtual",
    "Grouping Grouping Type",
    "Grouping Multiplicity",
    "Grouping Position",
    "Hierarchy Level Association Position",
    "Index Clustered",
    "Index Generate",
    "Index Unique",
    "Index Member Position",
    "Index Member Sort Order",
    "Join Type",
    "Join User Defined",
    "Join Role Left",
    "Join Role Multiplicity",
    "Measure Default Aggregation",
    "Measure Hide",
    "Measure Sort",
    "Metadata Origin Bridge Name",
    "Metadata Origin Bridge Version",
    "Metadata Origin Encoding",
    "Metadata Origin Format Name",
    "Metadata Origin Format Version",
    "Metadata Origin Source",
    "Metadata Origin Tool Name",
    "Metadata Origin Tool Version",
    "Metadata Origin Vendor Name",
    "Model Creation Time",
    "Model Object Comment",
    "Model Object Design Level",
    "Model Object Physical Name",
    "Model Object Stereotype",
    "Note Position",
    "Note Value",
    "Operation Cpp Abstract",
    "Operation Cpp Concurrency",
    "Operation Cpp Friend",
    "Operation Cpp Scope",
    "Operation Cpp Static",
    "Operation Cpp Virtual",
    "Operation Position",
    "Operation Postcondition",
    "Operation Precondition",
    "Operation Semantics",
    "Design Package User Defined",
    "Physical Object Object Type",
    "Physical Target Target Type",
    "Property Element Type Scope Scope",
    "Property Type Group",
    "Property Type Position",
    "Property Type Usage",
    "Property Value Value",
    "Relationship Projection Line Points",
    "Repository Object Creation Time",
    "SQL View Association Sql Table Sequence",
    "SQL View Attribute Expression",
    "Structural Feature Initial Value",
    "Structural Feature Optional",
    "Trigger Fire On Delete",
    "Trigger Fire On Insert",
    "Trigger Fire On Update",
    "Trigger Trigger Type",
    "Type Value Position",
    "Type Value Value",
    "Concrete Type Data Type",
    "Concrete Type Length",
    "Concrete Type Scale",
    "Object Element Type",
    "Object Name",
    "Feature Map Position",
    "Delimiter Node Delimiter",
    "Element Name Part Source Element Type",
    "Element Name Part Position",
    "Expression Node Block",
    "Expression Node Position",
    "Predicate Position",
    "Predicate Prefix",
    "Report Item Position",
    "Report Text Value",
    "Statement Node Statement Type",
    "Drill Path Level Association Position",
    "SQL View Entity Dimensional Role",
    "Hierarchy Type",
    "Element Node Kind",
    "Element Node Destination Element Type",
    "Derived Type User Data Type",
    "Expression Node Original Text",
    "Derived Type Native Logical Data Type",
    "Repository Object Author",
    "Element Native Id",
    "Element Native Type",
    "Generalization Complete",
    "Generalization Exclusive",
    "SQL View Entity View Type",
    "SQL View Entity Select Type",
    "SQL View Entity Where Clause",
    "SQL View Entity Group By Clause",
    "SQL View Entity Having Clause",
    "SQL View Entity Order By Clause",
    "SQL View Entity View Statement",
    "SQL View Entity View Statement Type",
    "SQL View Association Alias Name",
    "Data Attribute Usage",
    "Report Attribute Usage",
    "Prompt Question",
    "Prompt Multiple Selection",
    "Report Axis Role",
    "Repository Object Last Modification Time",
    "Repository Object Modifier",
    "Presentation Element Background Color",
    "Presentation Element Bold",
    "Presentation Element Font Color",
    "Presentation Element Font Name",
    "Presentation Element Font Size",
    "Presentation Element Height",
    "Presentation Element Italic",
    "Presentation Element Line Color",
    "Presentation Element Strike",
    "Presentation Element Underline",
    "Presentation Element Width",
    "Presentation Element X",
    "Presentation Element Y",
    "Presentation Element Z",
    "Presentation Element Shape Type",
    "Shape Line Points",
    "Property Type Data Type",
    "Property Type Initial Value",
    "Identity Start Value",
    "Identity Minimum Value",
    "Identity Maximum Value",
    "Identity Cycle",
    "Identity Increment Value",
    "Object Model Id",
    "Object Object Id",
    "Generalization Role On Insert",
    "Generalization Role On Update",
    "Generalization Role On Delete",
    "File Attachment Location",
    "Model Author",
    "Model Modification Time",
    "Model Modifier",
    "Scheduled Event Cron",
    "Expression Node Data Type",
    "User Group Business",
    "Version Import Date",
    "User Password",
    "Scheduled Event Script",
    "Bridge Parameter Value Value",
    "External Server Url",
    "Version Content Name",
    "Version Content Description",
    "User Full Name",
    "Security Object Email",
    "System Package System Type",
    "System Package System Major Version",
    "System Package System Minor Version",
    "System Package System Release Version",
    "Conceptual Domain Documentation",
    "Version Archive Date",
    "Version Publish Date",
    "Term Abbreviation",
    "Term Alternate Abbreviation",
    "Term Documentation",
    "Term Example",
    "Term Qualifier",
    "Term Type",
    "Term Usage",
    "Term Relationship Type",
    "Term Status",
    "Term Relationship Source Multiplicity",
    "Term Relationship Destination Multiplicity",
    "Term Relationship Source Role Name",
    "Term Relationship Destination Role Name",
    "Store Connection Connection",
    "Derived Type Lower Bound Exclusive",
    "Derived Type Upper Bound Exclusive",
    "Derived Type Pattern",
    "Delimited File Descriptor Delimiter",
    "Delimited File Descriptor Escape Character",
    "Delimited File Descriptor Preserve Delimiters",
    "Fixed Width File Descriptor Prefix Length",
    "Fixed Width File Descriptor Suffix Length",
    "Flat File Descriptor Code Page",
    "Flat File Descriptor First Rows To Skip",
    "Flat File Descriptor Null Character String",
    "Flat File Descriptor Trim Spaces",
    "Store Connection Store Type",
    "Configuration Version Auto Maintenance",
    "Connected Transformation Connection Name",
    "Custom Transformation Body",
    "Join Transformation Sorted Input",
    "Join Transformation Type",
    "Sequence Generator Transformation End Value",
    "Sequence Generator Transformation Increment",
    "Sequence Generator Transformation Start Value",
    "Call Transformation Transformation Task Native Id",
    "Sorting Transformation Distinct",
    "Connected Transformation Position Based Query",
    "Summary Map Operation",
    "Store Model Store Type",
    "Used Parameter Value",
    "Directory Structure Model Import Date",
    "Repository Content Parameters On Create Child Script",
    "Repository Content Parameters On Delete Script",
    "Repository Content Parameters On Update Script",
    "Parameter Definition Value",
    "Step Reference Condition",
    "Used Parameter Default Value",
    "Harvestable Content Bridge Id",
    "External Content Set Version Default",
    "Directory Structure Model Type",
    "Named Parameter Context Context Element Type",
    "Activity Step Disabled",
    "Used Parameter Resolved",
    "Connection Usage",
    "Connection Element External Id",
    "Flat File Descriptor Date Format",
    "Flat File Descriptor Decimal Separator",
    "Flat File Descriptor Thousands Separator",
    "Transformation Technical Name",
    "Stitching Impl Status",
    "Used Parameter Definition Source",
    "Repository Authentication Mode",
    "User Distinguished Name",
    "Stitching Impl Rules",
    "Connection Feature External Id",
    "Version Lineage Ready",
    "Version Search Ready",
    "Connection Matching Rule",
    "Aggregation Transformation Sorted Input",
    "Identity Cache",
    "Content Model Key",
    "Version Model Key",
    "Bookmark Group",
    "Bookmark Link",
    "Metadata Origin Profile Id",
    "User Status",
    "Connection Rules",
    "Store Connection Matching Rule",
    "Version Archived",
    "Connected Transformation User Defined Query",
    "Summary Map Aggregated",
    "Diagram Max Definition Length",
    "Diagram Notation",
    "Presentation Element Display Options",
    "Presentation Element Line Size",
    "Projection Auto Size",
    "External Content Lightweight",
    "Naming Standards Capitalize",
    "Naming Standards Category Id",
    "Naming Standards Common Prefix",
    "Naming Standards Prefixes",
    "Naming Standards Suffixes",
    "Naming Standards Supervised Learning",
    "Attribute Generate",
    "Class Generate",
    "Foreign Key Generate",
    "SQL View Entity Generate",
    "Sequence Generate",
    "Stored Procedure Generate",
    "Synonym Generate",
    "Trigger Generate",
    "Query Sort Item Ascending",
    "Query Sort Item Position",
    "Query Union Union Type",
    "Query Join Join Type",
    "Query Filter Filter Type",
    "Query Union Distinct",
    "Sql Query Type",
    "Summary Map External Content Id",
    "Transformation Sort Item Ascending",
    "Transformation Sort Item Position",
    "Stitching Impl Matching Rule",
    "Security Object Steward",
    "Note Author",
    "Note Importance",
    "Note Modification Time",
    "Note Native Id",
    "Note Status",
    "Glossary Content Settings",
    "Join Relationship Condition",
    "Join Relationship Contexts",
    "Join Relationship Type",
    "Summary Map Decorations",
    "Classifier Lineage Options",
    "Feature Lineage Options",
    "Di Design Content Executable",
    "Diagram Background Color",
    "Element Name Part Quoted",
    "System Package System Case",
    "External Server Username",
    "External Server Password",
    "External Server Type",
    "External Server Default",
    "External Server Configuration",
    "Harvestable Content Notification",
    "Physical Data Model Content Auto Archive",
    "Feature Map Bulk",
    "Summary Map Bulk",
    "Harvestable Content Data Profiling",
    "External Content Compare Versions",
    "External Content Propagate Documentation",
    "File Attachment Size",
    "User Locked",
    "External Content Copy Description"
  };
  /**
   * Holds, at each position, the constant's own identifier as text, so cppStrings[i] names the
   * constant whose value is items[i]. For example, cppStrings[362] is
   * EXTERNAL_CONTENT__COPY_DESCRIPTION and items[362] is 524. Renaming a constant leaves this text
   * unchanged unless the string is edited too.
   */
  private static final String [] cppStrings =
  { "AGGREGATION_RULE__RULE",
    "ARGUMENT__DEFAULT_VALUE",
    "ARGUMENT__KIND",
    "ARGUMENT__POSITION",
    "ASSOCIATION__AGGREGATION",
    "ASSOCIATION__EXTRA_CONSTRAINT",
    "ASSOCIATION__USER_DEFINED",
    "ASSOCIATION_ROLE__CPP_CONTAINMENT",
    "ASSOCIATION_ROLE__CPP_FRIEND",
    "ASSOCIATION_ROLE__CPP_SCOPE",
    "ASSOCIATION_ROLE__CPP_STATIC",
    "ASSOCIATION_ROLE__EXTRA_CONSTRAINT",
    "ASSOCIATION_ROLE__MULTIPLICITY",
    "ASSOCIATION_ROLE__NAVIGABLE",
    "ASSOCIATION_ROLE__ON_DELETE",
    "ASSOCIATION_ROLE__ON_INSERT",
    "ASSOCIATION_ROLE__ON_UPDATE",
    "ASSOCIATION_ROLE__ORDERED",
    "ASSOCIATION_ROLE__POSITION",
    "ASSOCIATION_ROLE__SOURCE",
    "ATTRIBUTE__CPP_CONTAINMENT",
    "ATTRIBUTE__CPP_DERIVED",
    "ATTRIBUTE__CPP_SCOPE",
    "ATTRIBUTE__CPP_STATIC",
    "ATTRIBUTE__EXTRA_CONSTRAINT",
    "BUSINESS_RULE__LOWER_BOUND",
    "BUSINESS_RULE__TYPE",
    "BUSINESS_RULE__UPPER_BOUND",
    "BUSINESS_RULE__VALUE",
    "CANDIDATE_KEY__UNIQUE_KEY",
    "SYSTEM_PACKAGE__SYSTEM_TYPE_OLD",
    "CLASS__CPP_ABSTRACT",
    "CLASS__CPP_CLASS_TYPE",
    "CLASS__CPP_CONCURRENCY",
    "CLASS__CPP_MULTIPLICITY",
    "CLASS__CPP_PERSISTENT",
    "CLASS__CPP_SCOPE",
    "CLASS__CPP_SPACE",
    "CLASS__DIMENSIONAL_ROLE",
    "CLASS__DIMENSIONAL_TYPE",
    "CLASSIFIER_MAP__OPERATION",
    "CONDITION__HIDE",
    "DERIVED_TYPE__INITIAL_VALUE",
    "DERIVED_TYPE__LOWER_BOUND",
    "CONCRETE_TYPE__NATIVE_DATA_TYPE",
    "DERIVED_TYPE__UPPER_BOUND",
    "DERIVED_TYPE__USER_DEFINED",
    "DIMENSION__HIDE",
    "DIMENSION__TYPE",
    "DIMENSION__USER_DEFINED",
    "DIMENSION_ATTRIBUTE__HIDE",
    "DIMENSION_ATTRIBUTE__ORIGINAL_NAME",
    "DIMENSION_ATTRIBUTE__SORT",
    "ELEMENT__DESCRIPTION",
    "FEATURE__POSITION",
    "FEATURE_MAP__OPERATION",
    "FILTER__HIDE",
    "GENERALIZATION__CPP_FRIEND",
    "GENERALIZATION__CPP_SCOPE",
    "GENERALIZATION__CPP_VIRTUAL",
    "GROUPING__GROUPING_TYPE",
    "GROUPING__MULTIPLICITY",
    "GROUPING__POSITION",
    "HIERARCHY_LEVEL_ASSOCIATION__POSITION",
    "INDEX__CLUSTERED",
    "INDEX__GENERATE",
    "INDEX__UNIQUE",
    "INDEX_MEMBER__POSITION",
    "INDEX_MEMBER__SORT_ORDER",
    "JOIN__TYPE",
    "JOIN__USER_DEFINED",
    "JOIN_ROLE__LEFT",
    "JOIN_ROLE__MULTIPLICITY",
    "MEASURE__DEFAULT_AGGREGATION",
    "MEASURE__HIDE",
    "MEASURE__SORT",
    "METADATA_ORIGIN__BRIDGE_NAME",
    "METADATA_ORIGIN__BRIDGE_VERSION",
    "METADATA_ORIGIN__ENCODING",
    "METADATA_ORIGIN__FORMAT_NAME",
    "METADATA_ORIGIN__FORMAT_VERSION",
    "METADATA_ORIGIN__SOURCE",
    "METADATA_ORIGIN__TOOL_NAME",
    "METADATA_ORIGIN__TOOL_VERSION",
    "METADATA_ORIGIN__VENDOR_NAME",
    "MODEL__CREATION_TIME",
    "MODEL_OBJECT__COMMENT",
    "MODEL_OBJECT__DESIGN_LEVEL",
    "MODEL_OBJECT__PHYSICAL_NAME",
    "MODEL_OBJECT__STEREOTYPE",
    "NOTE__POSITION",
    "NOTE__VALUE",
    "OPERATION__CPP_ABSTRACT",
    "OPERATION__CPP_CONCURRENCY",
    "OPERATION__CPP_FRIEND",
    "OPERATION__CPP_SCOPE",
    "OPERATION__CPP_STATIC",
    "OPERATION__CPP_VIRTUAL",
    "OPERATION__POSITION",
    "OPERATION__POSTCONDITION",
    "OPERATION__PRECONDITION",
    "OPERATION__SEMANTICS",
    "DESIGN_PACKAGE__USER_DEFINED",
    "PHYSICAL_OBJECT__OBJECT_TYPE",
    "PHYSICAL_TARGET__TARGET_TYPE",
    "PROPERTY_ELEMENT_TYPE_SCOPE__SCOPE",
    "PROPERTY_TYPE__GROUP",
    "PROPERTY_TYPE__POSITION",
    "PROPERTY_TYPE__USAGE",
    "PROPERTY_VALUE__VALUE",
    "RELATIONSHIP_PROJECTION__LINE_POINTS",
    "REPOSITORY_OBJECT__CREATION_TIME",
    "SQL_VIEW_ASSOCIATION__SQL_TABLE_SEQUENCE",
    "SQL_VIEW_ATTRIBUTE__EXPRESSION",
    "STRUCTURAL_FEATURE__INITIAL_VALUE",
    "STRUCTURAL_FEATURE__OPTIONAL",
    "TRIGGER__FIRE_ON_DELETE",
    "TRIGGER__FIRE_ON_INSERT",
    "TRIGGER__FIRE_ON_UPDATE",
    "TRIGGER__TRIGGER_TYPE",
    "TYPE_VALUE__POSITION",
    "TYPE_VALUE__VALUE",
    "CONCRETE_TYPE__DATA_TYPE",
    "CONCRETE_TYPE__LENGTH",
    "CONCRETE_TYPE__SCALE",
    "OBJECT__ELEMENT_TYPE",
    "OBJECT__NAME",
    "FEATURE_MAP__POSITION",
    "DELIMITER_NODE__DELIMITER",
    "ELEMENT_NAME_PART__SOURCE_ELEMENT_TYPE",
    "ELEMENT_NAME_PART__POSITION",
    "EXPRESSION_NODE__BLOCK",
    "EXPRESSION_NODE__POSITION",
    "PREDICATE__POSITION",
    "PREDICATE__PREFIX",
    "REPORT_ITEM__POSITION",
    "REPORT_TEXT__VALUE",
    "STATEMENT_NODE__STATEMENT_TYPE",
    "DRILL_PATH_LEVEL_ASSOCIATION__POSITION",
    "SQL_VIEW_ENTITY__DIMENSIONAL_ROLE",
    "HIERARCHY__TYPE",
    "ELEMENT_NODE__KIND",
    "ELEMENT_NODE__DESTINATION_ELEMENT_TYPE",
    "DERIVED_TYPE__USER_DATA_TYPE",
    "EXPRESSION_NODE__ORIGINAL_TEXT",
    "DERIVED_TYPE__NATIVE_LOGICAL_DATA_TYPE",
    "REPOSITORY_OBJECT__AUTHOR",
    "ELEMENT__NATIVE_ID",
    "ELEMENT__NATIVE_TYPE",
    "GENERALIZATION__COMPLETE",
    "GENERALIZATION__EXCLUSIVE",
    "SQL_VIEW_ENTITY__VIEW_TYPE",
    "SQL_VIEW_ENTITY__SELECT_TYPE",
    "SQL_VIEW_ENTITY__WHERE_CLAUSE",
    "SQL_VIEW_ENTITY__GROUP_BY_CLAUSE",
    "SQL_VIEW_ENTITY__HAVING_CLAUSE",
    "SQL_VIEW_ENTITY__ORDER_BY_CLAUSE",
    "SQL_VIEW_ENTITY__VIEW_STATEMENT",
    "SQL_VIEW_ENTITY__VIEW_STATEMENT_TYPE",
    "SQL_VIEW_ASSOCIATION__ALIAS_NAME",
    "DATA_ATTRIBUTE__USAGE",
    "REPORT_ATTRIBUTE__USAGE",
    "PROMPT__QUESTION",
    "PROMPT__MULTIPLE_SELECTION",
    "REPORT_AXIS__ROLE",
    "REPOSITORY_OBJECT__LAST_MODIFICATION_TIME",
    "REPOSITORY_OBJECT__MODIFIER",
    "PRESENTATION_ELEMENT__BACKGROUND_COLOR",
    "PRESENTATION_ELEMENT__BOLD",
    "PRESENTATION_ELEMENT__FONT_COLOR",
    "PRESENTATION_ELEMENT__FONT_NAME",
    "PRESENTATION_ELEMENT__FONT_SIZE",
    "PRESENTATION_ELEMENT__HEIGHT",
    "PRESENTATION_ELEMENT__ITALIC",
    "PRESENTATION_ELEMENT__LINE_COLOR",
    "PRESENTATION_ELEMENT__STRIKE",
    "PRESENTATION_ELEMENT__UNDERLINE",
    "PRESENTATION_ELEMENT__WIDTH",
    "PRESENTATION_ELEMENT__X",
    "PRESENTATION_ELEMENT__Y",
    "PRESENTATION_ELEMENT__Z",
    "PRESENTATION_ELEMENT__SHAPE_TYPE",
    "SHAPE__LINE_POINTS",
    "PROPERTY_TYPE__DATA_TYPE",
    "PROPERTY_TYPE__INITIAL_VALUE",
    "IDENTITY__START_VALUE",
    "IDENTITY__MINIMUM_VALUE",
    "IDENTITY__MAXIMUM_VALUE",
    "IDENTITY__CYCLE",
    "IDENTITY__INCREMENT_VALUE",
    "OBJECT__MODEL_ID",
    "OBJECT__OBJECT_ID",
    "GENERALIZATION_ROLE__ON_INSERT",
    "GENERALIZATION_ROLE__ON_UPDATE",
    "GENERALIZATION_ROLE__ON_DELETE",
    "FILE_ATTACHMENT__LOCATION",
    "MODEL__AUTHOR",
    "MODEL__MODIFICATION_TIME",
    "MODEL__MODIFIER",
    "SCHEDULED_EVENT__CRON",
    "EXPRESSION_NODE__DATA_TYPE",
    "USER_GROUP__BUSINESS",
    "VERSION__IMPORT_DATE",
    "USER__PASSWORD",
    "SCHEDULED_EVENT__SCRIPT",
    "BRIDGE_PARAMETER_VALUE__VALUE",
    "EXTERNAL_SERVER__URL",
    "VERSION__CONTENT_NAME",
    "VERSION__CONTENT_DESCRIPTION",
    "USER__FULL_NAME",
    "SECURITY_OBJECT__EMAIL",
    "SYSTEM_PACKAGE__SYSTEM_TYPE",
    "SYSTEM_PACKAGE__SYSTEM_MAJOR_VERSION",
    "SYSTEM_PACKAGE__SYSTEM_MINOR_VERSION",
    "SYSTEM_PACKAGE__SYSTEM_RELEASE_VERSION",
    "CONCEPTUAL_DOMAIN__DOCUMENTATION",
    "VERSION__ARCHIVE_DATE",
    "VERSION__PUBLISH_DATE",
    "TERM__ABBREVIATION",
    "TERM__ALTERNATE_ABBREVIATION",
    "TERM__DOCUMENTATION",
    "TERM__EXAMPLE",
    "TERM__QUALIFIER",
    "TERM__TYPE",
    "TERM__USAGE",
    "TERM_RELATIONSHIP__TYPE",
    "TERM__STATUS",
    "TERM_RELATIONSHIP__SOURCE_MULTIPLICITY",
    "TERM_RELATIONSHIP__DESTINATION_MULTIPLICITY",
    "TERM_RELATIONSHIP__SOURCE_ROLE_NAME",
    "TERM_RELATIONSHIP__DESTINATION_ROLE_NAME",
    "STORE_CONNECTION__CONNECTION",
    "DERIVED_TYPE__LOWER_BOUND_EXCLUSIVE",
    "DERIVED_TYPE__UPPER_BOUND_EXCLUSIVE",
    "DERIVED_TYPE__PATTERN",
    "DELIMITED_FILE_DESCRIPTOR__DELIMITER",
    "DELIMITED_FILE_DESCRIPTOR__ESCAPE_CHARACTER",
    "DELIMITED_FILE_DESCRIPTOR__PRESERVE_DELIMITERS",
    "FIXED_WIDTH_FILE_DESCRIPTOR__PREFIX_LENGTH",
    "FIXED_WIDTH_FILE_DESCRIPTOR__SUFFIX_LENGTH",
    "FLAT_FILE_DESCRIPTOR__CODE_PAGE",
    "FLAT_FILE_DESCRIPTOR__FIRST_ROWS_TO_SKIP",
    "FLAT_FILE_DESCRIPTOR__NULL_CHARACTER_STRING",
    "FLAT_FILE_DESCRIPTOR__TRIM_SPACES",
    "STORE_CONNECTION__STORE_TYPE",
    "CONFIGURATION_VERSION__AUTO_MAINTENANCE",
    "CONNECTED_TRANSFORMATION__CONNECTION_NAME",
    "CUSTOM_TRANSFORMATION__BODY",
    "JOIN_TRANSFORMATION__SORTED_INPUT",
    "JOIN_TRANSFORMATION__TYPE",
    "SEQUENCE_GENERATOR_TRANSFORMATION__END_VALUE",
    "SEQUENCE_GENERATOR_TRANSFORMATION__INCREMENT",
    "SEQUENCE_GENERATOR_TRANSFORMATION__START_VALUE",
    "CALL_TRANSFORMATION__TRANSFORMATION_TASK_NATIVE_ID",
    "SORTING_TRANSFORMATION__DISTINCT",
    "CONNECTED_TRANSFORMATION__POSITION_BASED_QUERY",
    "SUMMARY_MAP__OPERATION",
    "STORE_MODEL__STORE_TYPE",
    "USED_PARAMETER__VALUE",
    "DIRECTORY_STRUCTURE_MODEL__IMPORT_DATE",
    "REPOSITORY_CONTENT_PARAMETERS__ON_CREATE_CHILD_SCRIPT",
    "REPOSITORY_CONTENT_PARAMETERS__ON_DELETE_SCRIPT",
    "REPOSITORY_CONTENT_PARAMETERS__ON_UPDATE_SCRIPT",
    "PARAMETER_DEFINITION__VALUE",
    "STEP_REFERENCE__CONDITION",
    "USED_PARAMETER__DEFAULT_VALUE",
    "HARVESTABLE_CONTENT__BRIDGE_ID",
    "EXTERNAL_CONTENT__SET_VERSION_DEFAULT",
    "DIRECTORY_STRUCTURE_MODEL__TYPE",
    "NAMED_PARAMETER_CONTEXT__CONTEXT_ELEMENT_TYPE",
    "ACTIVITY_STEP__DISABLED",
    "USED_PARAMETER__RESOLVED",
    "CONNECTION__USAGE",
    "CONNECTION_ELEMENT__EXTERNAL_ID",
    "FLAT_FILE_DESCRIPTOR__DATE_FORMAT",
    "FLAT_FILE_DESCRIPTOR__DECIMAL_SEPARATOR",
    "FLAT_FILE_DESCRIPTOR__THOUSANDS_SEPARATOR",
    "TRANSFORMATION__TECHNICAL_NAME",
    "STITCHING_IMPL__STATUS",
    "USED_PARAMETER__DEFINITION_SOURCE",
    "REPOSITORY__AUTHENTICATION_MODE",
    "USER__DISTINGUISHED_NAME",
    "STITCHING_IMPL__RULES",
    "CONNECTION_FEATURE__EXTERNAL_ID",
    "VERSION__LINEAGE_READY",
    "VERSION__SEARCH_READY",
    "CONNECTION__MATCHING_RULE",
    "AGGREGATION_TRANSFORMATION__SORTED_INPUT",
    "IDENTITY__CACHE",
    "CONTENT__MODEL_KEY",
    "VERSION__MODEL_KEY",
    "BOOKMARK__GROUP",
    "BOOKMARK__LINK",
    "METADATA_ORIGIN__PROFILE_ID",
    "USER__STATUS",
    "CONNECTION__RULES",
    "STORE_CONNECTION__MATCHING_RULE",
    "VERSION__ARCHIVED",
    "CONNECTED_TRANSFORMATION__USER_DEFINED_QUERY",
    "SUMMARY_MAP__AGGREGATED",
    "DIAGRAM__MAX_DEFINITION_LENGTH",
    "DIAGRAM__NOTATION",
    "PRESENTATION_ELEMENT__DISPLAY_OPTIONS",
    "PRESENTATION_ELEMENT__LINE_SIZE",
    "PROJECTION__AUTO_SIZE",
    "EXTERNAL_CONTENT__LIGHTWEIGHT",
    "NAMING_STANDARDS__CAPITALIZE",
    "NAMING_STANDARDS__CATEGORY_ID",
    "NAMING_STANDARDS__COMMON_PREFIX",
    "NAMING_STANDARDS__PREFIXES",
    "NAMING_STANDARDS__SUFFIXES",
    "NAMING_STANDARDS__SUPERVISED_LEARNING",
    "ATTRIBUTE__GENERATE",
    "CLASS__GENERATE",
    "FOREIGN_KEY__GENERATE",
    "SQL_VIEW_ENTITY__GENERATE",
    "SEQUENCE__GENERATE",
    "STORED_PROCEDURE__GENERATE",
    "SYNONYM__GENERATE",
    "TRIGGER__GENERATE",
    "QUERY_SORT_ITEM__ASCENDING",
    "QUERY_SORT_ITEM__POSITION",
    "QUERY_UNION__UNION_TYPE",
    "QUERY_JOIN__JOIN_TYPE",
    "QUERY_FILTER__FILTER_TYPE",
    "QUERY_UNION__DISTINCT",
    "SQL_QUERY__TYPE",
    "SUMMARY_MAP__EXTERNAL_CONTENT_ID",
    "TRANSFORMATION_SORT_ITEM__ASCENDING",
    "TRANSFORMATION_SORT_ITEM__POSITION",
    "STITCHING_IMPL__MATCHING_RULE",
    "SECURITY_OBJECT__STEWARD",
    "NOTE__AUTHOR",
    "NOTE__IMPORTANCE",
    "NOTE__MODIFICATION_TIME",
    "NOTE__NATIVE_ID",
    "NOTE__STATUS",
    "GLOSSARY_CONTENT__SETTINGS",
    "JOIN_RELATIONSHIP__CONDITION",
    "JOIN_RELATIONSHIP__CONTEXTS",
    "JOIN_RELATIONSHIP__TYPE",
    "SUMMARY_MAP__DECORATIONS",
    "CLASSIFIER__LINEAGE_OPTIONS",
    "FEATURE__LINEAGE_OPTIONS",
    "DI_DESIGN_CONTENT__EXECUTABLE",
    "DIAGRAM__BACKGROUND_COLOR",
    "ELEMENT_NAME_PART__QUOTED",
    "SYSTEM_PACKAGE__SYSTEM_CASE",
    "EXTERNAL_SERVER__USERNAME",
    "EXTERNAL_SERVER__PASSWORD",
    "EXTERNAL_SERVER__TYPE",
    "EXTERNAL_SERVER__DEFAULT",
    "EXTERNAL_SERVER__CONFIGURATION",
    "HARVESTABLE_CONTENT__NOTIFICATION",
    "PHYSICAL_DATA_MODEL_CONTENT__AUTO_ARCHIVE",
    "FEATURE_MAP__BULK",
    "SUMMARY_MAP__BULK",
    "HARVESTABLE_CONTENT__DATA_PROFILING",
    "EXTERNAL_CONTENT__COMPARE_VERSIONS",
    "EXTERNAL_CONTENT__PROPAGATE_DOCUMENTATION",
    "FILE_ATTACHMENT__SIZE",
    "USER__LOCKED",
    "EXTERNAL_CONTENT__COPY_DESCRIPTION"
  };
  /**
   * Overrides the inherited accessor so it returns the current entry as a boxed code rather than
   * as its position in the tables.
   */
  @Override
  public Object get() {
    // An index of -1 is rejected with IllegalStateException before the array access, which would
    // otherwise fail with ArrayIndexOutOfBoundsException. An index from 0 to 362 reads a row. Any
    // other value still reaches the access below and throws there.
    if (index == -1) throw new IllegalStateException();
    // items[index] is an int and is cast to short before boxing; every code lies from 0 to 524, so
    // the cast keeps it unchanged. For example, index 31 gives Short 34, the value of
    // CLASS__CPP_ABSTRACT. Each call builds a new Short, so results compare reliably with equals
    // or shortValue, not with ==.
    return new Short((short)items[index]);
  }
  /**
   * Builds an instance over the shared static tables. This constructor sets no current entry
   * itself, so the starting index is whatever the base constructor leaves.
   */
  public MIRAttributeType() {
    // The arrays are passed in the order codes, labels, identifiers. Every instance receives the
    // same three array objects, so nothing here builds tables per instance.
    super(items,labels,cppStrings);
  }
  /**
   * Builds an instance over the shared tables together with a value object, which is forwarded as
   * the fourth argument of the base constructor.
   */
  public MIRAttributeType(MIRMetaAttribute attribute,Object object) {
    // Passing object after the tables leaves it to the base class to relate that value to a row. A
    // value that matches no row is handled there, not in this constructor.
    super(items,labels,cppStrings,object);
  }
  /**
   * Converts a code to its display text; the short parameter is widened to int for the inherited
   * helper. In the tables, code 34 sits at position 31, whose label is Class Cpp Abstract.
   */
  public static final String toString(short item) {
    // Passes items and labels but not cppStrings, so this method works with display text;
    // toCppString below uses the identifier table instead.
    return toString(items,labels,item);
  }
  /**
   * Converts display text back to a code, the reverse of the pairing toString uses. In the tables,
   * Class Cpp Abstract sits at position 31, whose code is 34.
   */
  public static final short parseString(String string) {
    // The helper returns an int, which is narrowed to short. Codes 0 to 524 pass through
    // unchanged. Whatever int the helper returns for text that matches no label goes through the
    // same cast, which keeps any value from -32768 to 32767 as it is.
    return (short)parseString(items,labels,string);
  }
  /**
   * Converts a code to the constant's identifier text using cppStrings. For example, code 524
   * pairs with position 362 and so with EXTERNAL_CONTENT__COPY_DESCRIPTION.
   */
  public static final String toCppString(short item) {
    // Receives the same code table as toString, items, but takes its text from cppStrings instead
    // of labels.
    return toCppString(items,cppStrings,item);
  }
  /**
   * Converts identifier text back to a code. In the tables, CLASS__CPP_ABSTRACT sits at position
   * 31 and so pairs with code 34, while the display form Class Cpp Abstract belongs to parseString
   * instead.
   */
  public static final short parseCppString(String string) {
    // As in parseString, the int result is narrowed to short, and every declared code fits
    // unchanged.
    return (short)parseCppString(items,cppStrings,string);
  }
}
