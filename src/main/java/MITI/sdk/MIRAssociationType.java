/*
 * Defines a closed set of association codes as short constants, plus three parallel tables that
 * pair each listed code with a display label and an upper-case identifier string. An instance
 * holds one chosen entry. Both constructors hand the three static tables to MIREnumeration, and
 * get() turns the inherited index back into a code by reading items at that position. The static
 * helpers convert between a code and either text form by passing the same tables to inherited
 * helpers. Once past the first gap in the numbering, a code and its position are different
 * numbers. Only a shared position ties a code to its two strings, so the tables must stay equal in
 * length and in step.
 */
package MITI.sdk;

/**
 * Codes are declared in strictly ascending order from 0 up to 1131, with many values left unused,
 * and MAX_ASSOCIATION_TYPE at 1132 is one above the largest. The fields are static final shorts
 * with constant initializers, so Java treats them as compile-time constants. Classes that use them
 * get the number copied in when they are compiled, so they keep the old number after a change here
 * until they are rebuilt. Adding a code after the last entry of every table leaves each existing
 * position unchanged. Inserting one mid-list moves every later position up by one.
 */
public class MIRAssociationType extends MIREnumeration {

   /**
    * Returns the held code boxed as a Short but typed as Object, so a caller must cast before
    * using it as a number. The inherited index is a position in the tables, not a code, and it is
    * looked up in items. Index 20 reads items[20], which is ATTRIBUTE__GROUPING, so the result is
    * 22 rather than 20. For positions 0 to 19 the two numbers coincide, so a mix-up between them
    * only shows for later entries. The items read here is this class's own private table, because
    * a field declared in the class is found before any inherited one of the same name.
    */
   public Object get() {
      // An index of -1 means no entry is held. Reading it then is treated as a usage error and
      // raises IllegalStateException instead of returning null or a default code. Any other value
      // is used unchecked, so one outside 0 to items.length - 1 fails with
      // ArrayIndexOutOfBoundsException from the array access instead.
      if (index == -1) {
         throw new IllegalStateException();
      } else {
         // Array access binds tighter than the cast, so the int element is narrowed to short first
         // and then boxed. Every listed code lies between 0 and 1131, well inside the short range
         // that ends at 32767, so the narrowing never changes a value. The last position, 617,
         // gives Short 1131, and position 41 gives 62 for CLASS_TYPE__ASSOCIATED__CLASS.
         return new Short((short)items[index]);
      }
   }
   /**
    * Creates an instance without a supplied value. The tables are static, so they are built when
    * the class is initialized, which happens before any constructor or super call runs. That is
    * why they can be handed to the superclass here without ever being null. This constructor
    * assigns nothing itself, so whatever index holds afterwards comes from MIREnumeration.
    */
   public MIRAssociationType() {
      // Static fields may be named in an explicit superclass constructor call, while instance
      // fields may not, which is what lets the tables be passed before the object exists.
      super(items, labels, cppStrings);
   }
   /**
    * Creates an instance from a supplied value, handing that value to MIREnumeration together with
    * the same three tables the no-argument constructor uses. The body does nothing after the super
    * call, so any matching of the value against the tables, and any setting of index, happens in
    * the superclass. get() afterwards reads whatever index that leaves and throws if it is -1.
    */
   public MIRAssociationType(MIRMetaAttribute attribute, Object value) {
      super(items, labels, cppStrings, value);
   }
   /**
    * Gives the display label for a code by passing it, with items and labels, to the inherited
    * static helper. Being static and taking a short, it overloads Object.toString() rather than
    * overriding it, and final keeps subclasses from hiding it. Code and label are linked only by
    * position. Code 22 stands at position 20 of items, and position 20 of labels is Attribute
    * Grouping; code 0 pairs with Aggregation Rule Measure at position 0. Numbers in the gaps, such
    * as 20, 21 or 1132, appear in neither table.
    */
   public static final String toString(short item) {
      return toString(items, labels, item);
   }
   /**
    * Reverses toString: the text is matched against labels, and the code at the same position in
    * items comes back, so Attribute Grouping yields 22 from position 20. The helper's result is
    * wider than short and is narrowed by the cast. That keeps every listed code intact, since the
    * largest is 1131. What comes back for text not found in labels is decided by the superclass
    * helper.
    */
   public static final short parseString(String s) {
      return (short)parseString(items, labels, s);
   }
   /**
    * Gives the identifier text for a code from cppStrings, the table whose entries spell the
    * constant names. Code 22 at position 20 yields ATTRIBUTE__GROUPING, and code 1131 at position
    * 617 yields NAMING_STANDARDS__HARVESTABLE_CONTENT. As in toString, only position links the
    * code to the text, but through the other string table.
    */
   public static final String toCppString(short item) {
      return toCppString(items, cppStrings, item);
   }
   /**
    * Maps identifier text back to a code through cppStrings and items. ALIAS_TYPE__ALIAS_OF__TYPE
    * sits at position 2, where items also holds 2, while CLASS__KEY sits at position 40 and yields
    * 54. The helper result is narrowed to short exactly as in parseString, and the labels table
    * plays no part here.
    */
   public static final short parseCppString(String s) {
      return (short)parseCppString(items, cppStrings, s);
   }

   /**
    * Codes 0 to 19 are contiguous, so for these first twenty entries the position in every table
    * equals the code. AGGREGATION_RULE__MEASURE is code 0 and also the first entry of items,
    * labels and cppStrings. Code minus position is zero here, grows at every later gap and reaches
    * 514 by the last entry. Tests that only use these early codes therefore cannot tell a position
    * from a code.
    */
   public static final short AGGREGATION_RULE__MEASURE = 0;
   public static final short AGGREGATION_RULE__CUBE_DIMENSION_ASSOCIATION = 1;
   public static final short ALIAS_TYPE__ALIAS_OF__TYPE = 2;
   /**
    * ARGUMENT__OPERATION, 3, and OPERATION__ARGUMENT, 192, name the same two kinds in opposite
    * order, yet nothing in the numbering links them. The distance between such reverse pairs
    * ranges from one to several hundred, so one code cannot be worked out from the other by
    * arithmetic.
    */
   public static final short ARGUMENT__OPERATION = 3;
   public static final short ARGUMENT__TYPE = 4;
   public static final short ARGUMENT__PARAMETERIZED__CLASS = 5;
   /**
    * Codes 6 to 12 cover ASSOCIATION and ASSOCIATION_ROLE names in both directions, for example 6
    * ASSOCIATION__ASSOCIATION_ROLE and 8 ASSOCIATION_ROLE__ASSOCIATION, two apart. Like every
    * declaration here they are constant variables, so they can serve as case labels in a switch
    * over a short code.
    */
   public static final short ASSOCIATION__ASSOCIATION_ROLE = 6;
   public static final short ASSOCIATION__ASSOCIATED__CLASS = 7;
   public static final short ASSOCIATION_ROLE__ASSOCIATION = 8;
   public static final short ASSOCIATION_ROLE__FOREIGN_KEY = 9;
   public static final short ASSOCIATION_ROLE__ASSOCIATED__CLASS = 10;
   public static final short ASSOCIATION_ROLE__QUALIFIER__ATTRIBUTE = 11;
   public static final short ASSOCIATION_ROLE__GROUPING = 12;
   /**
    * Source and destination ends are named from both sides. Codes 14 and 15 lead from the map to
    * an attribute, and 16 and 17 lead from an attribute back to the map, with destination before
    * source in each pair, all at positions equal to their codes.
    */
   public static final short ASSOCIATION_ROLE_NAME_MAP__FOREIGN_KEY = 13;
   public static final short ASSOCIATION_ROLE_NAME_MAP__DESTINATION__ATTRIBUTE = 14;
   public static final short ASSOCIATION_ROLE_NAME_MAP__SOURCE__ATTRIBUTE = 15;
   public static final short ATTRIBUTE__DESTINATION_OF__ASSOCIATION_ROLE_NAME_MAP = 16;
   public static final short ATTRIBUTE__SOURCE_OF__ASSOCIATION_ROLE_NAME_MAP = 17;
   public static final short ATTRIBUTE__INDEX_MEMBER = 18;
   public static final short ATTRIBUTE__QUALIFIER_OF__ASSOCIATION_ROLE = 19;
   /**
    * Codes 20 and 21 have no constant, so from here each code exceeds its position.
    * ATTRIBUTE__GROUPING is code 22 at position 20, ATTRIBUTE__DISCRIMINATOR_OF__GENERALIZATION is
    * 23 at 21, and ATTRIBUTE__KEY is 24 at 22, a difference of 2. An index taken from a table
    * position must never be used as a code, nor the reverse.
    */
   public static final short ATTRIBUTE__GROUPING = 22;
   public static final short ATTRIBUTE__DISCRIMINATOR_OF__GENERALIZATION = 23;
   public static final short ATTRIBUTE__KEY = 24;
   /**
    * Codes 25 to 30 are skipped, widening the difference to 8. BUSINESS_RULE__TYPE_VALUE is code
    * 31 at position 23, and the three BUSINESS_RULE codes 31, 32 and 33 then follow without holes.
    */
   public static final short BUSINESS_RULE__TYPE_VALUE = 31;
   public static final short BUSINESS_RULE__MODEL_OBJECT = 32;
   public static final short BUSINESS_RULE__STORE_MODEL = 33;
   /**
    * CANDIDATE_KEY__FOREIGN_KEY 34 and CANDIDATE_KEY__PRIMARY_OF__CLASS 35 sit at positions 26 and
    * 27. Codes 36 and 37 are skipped before the CLASS block, so CLASS__OPERATION is 38 at position
    * 28.
    */
   public static final short CANDIDATE_KEY__FOREIGN_KEY = 34;
   public static final short CANDIDATE_KEY__PRIMARY_OF__CLASS = 35;
   /**
    * The CLASS block spans codes 38 to 54 at positions 28 to 40, with holes at 40, 41, 52 and 53,
    * so it holds thirteen codes across a range of seventeen. CLASS__ASSOCIATION_ROLE, for
    * instance, is code 42 at position 30, and toCppString(42) resolves through position 30.
    */
   public static final short CLASS__OPERATION = 38;
   public static final short CLASS__ARGUMENT = 39;
   public static final short CLASS__ASSOCIATION_ROLE = 42;
   /**
    * CLASS__PRIMARY__CANDIDATE_KEY 43 at position 31 names in reverse the link of
    * CANDIDATE_KEY__PRIMARY_OF__CLASS 35 at position 27. The two are eight codes apart, which
    * again shows reverse names have no fixed offset.
    */
   public static final short CLASS__PRIMARY__CANDIDATE_KEY = 43;
   public static final short CLASS__REALIZATION = 44;
   public static final short CLASS__DEPENDENCY = 45;
   public static final short CLASS__SUPPLIER_OF__DEPENDENCY = 46;
   public static final short CLASS__SPECIFICATION_OF__REALIZATION = 47;
   public static final short CLASS__INDEX = 48;
   public static final short CLASS__GROUPING = 49;
   public static final short CLASS__ASSOCIATION = 50;
   public static final short CLASS__CLASS_TYPE = 51;
   /**
    * CLASS__KEY is code 54 at position 40, a difference of 14. Its reverse by name,
    * KEY__ASSOCIATED__CLASS, is 155, much further on.
    */
   public static final short CLASS__KEY = 54;
   /**
    * Codes 55 to 61 are unused. CLASS_TYPE__ASSOCIATED__CLASS takes 62 at position 41, the reverse
    * by name of CLASS__CLASS_TYPE, 51 at position 39. The difference between code and position is
    * now 21.
    */
   public static final short CLASS_TYPE__ASSOCIATED__CLASS = 62;
   /**
    * Five CLASSIFIER codes, 63 to 67, and four CLASSIFIER_MAP codes, 68 to 71, fill positions 42
    * to 50 without holes. Source and destination appear on both sides: 63 and 64 from the
    * classifier, 70 and 71 from the map.
    */
   public static final short CLASSIFIER__SOURCE_OF__CLASSIFIER_MAP = 63;
   public static final short CLASSIFIER__DESTINATION_OF__CLASSIFIER_MAP = 64;
   public static final short CLASSIFIER__FEATURE = 65;
   public static final short CLASSIFIER__SOURCE_OF__SQL_VIEW_ASSOCIATION = 66;
   public static final short CLASSIFIER__ASSOCIATED__JOIN_ROLE = 67;
   public static final short CLASSIFIER_MAP__FEATURE_MAP = 68;
   public static final short CLASSIFIER_MAP__TRANSFORMATION = 69;
   public static final short CLASSIFIER_MAP__SOURCE__CLASSIFIER = 70;
   public static final short CLASSIFIER_MAP__DESTINATION__CLASSIFIER = 71;
   /**
    * After 72 and 73 are skipped, CONCRETE_TYPE__DERIVED_TYPE takes 74 at position 51. Its reverse
    * by name, DERIVED_TYPE__DERIVED_FROM__CONCRETE_TYPE, comes ten codes later at 84, position 61.
    */
   public static final short CONCRETE_TYPE__DERIVED_TYPE = 74;
   /**
    * CUBE codes 75 to 77 and CUBE_DIMENSION_ASSOCIATION codes 78 to 81 are contiguous at positions
    * 52 to 58. The first two name links whose reverses by name are FILTER__CUBE at 120 and
    * JOIN__CUBE at 149.
    */
   public static final short CUBE__FILTER = 75;
   public static final short CUBE__JOIN = 76;
   public static final short CUBE__CUBE_DIMENSION_ASSOCIATION = 77;
   public static final short CUBE_DIMENSION_ASSOCIATION__CUBE = 78;
   public static final short CUBE_DIMENSION_ASSOCIATION__DIMENSION = 79;
   public static final short CUBE_DIMENSION_ASSOCIATION__HIERARCHY = 80;
   public static final short CUBE_DIMENSION_ASSOCIATION__AGGREGATION_RULE = 81;
   /**
    * DEPENDENCY__CLIENT__CLASS 82 and DEPENDENCY__SUPPLIER__CLASS 83 both end at CLASS and sit at
    * positions 59 and 60. The supplier side's reverse by name is CLASS__SUPPLIER_OF__DEPENDENCY at
    * 46.
    */
   public static final short DEPENDENCY__CLIENT__CLASS = 82;
   public static final short DEPENDENCY__SUPPLIER__CLASS = 83;
   public static final short DERIVED_TYPE__DERIVED_FROM__CONCRETE_TYPE = 84;
   public static final short DERIVED_TYPE__TYPE_VALUE = 85;
   /**
    * Codes 86 and 87 are unused, and the three DIAGRAM codes 88 to 90 take positions 63 to 65.
    * DIAGRAM__DEFAULT_OF__DESIGN_PACKAGE also starts with DIAGRAM but is declared much later at
    * 273, because declaration order follows the numeric value, not the name.
    */
   public static final short DIAGRAM__DESIGN_PACKAGE = 88;
   public static final short DIAGRAM__MODEL_ELEMENT = 89;
   public static final short DIAGRAM__PRESENTATION_ELEMENT = 90;
   /**
    * DIMENSION 91 to 95 and DIMENSION_ATTRIBUTE 96 to 98 are contiguous at positions 66 to 73.
    * DIMENSION__DEFAULT__HIERARCHY, 92, is matched by name by HIERARCHY__DEFAULT_OF__DIMENSION at
    * 138.
    */
   public static final short DIMENSION__HIERARCHY = 91;
   public static final short DIMENSION__DEFAULT__HIERARCHY = 92;
   public static final short DIMENSION__LEVEL = 93;
   public static final short DIMENSION__CUBE_DIMENSION_ASSOCIATION = 94;
   public static final short DIMENSION__JOIN = 95;
   public static final short DIMENSION_ATTRIBUTE__LEVEL_ATTRIBUTE = 96;
   public static final short DIMENSION_ATTRIBUTE__DESCRIPTIVE_OF__DIMENSION_ATTRIBUTE = 97;
   public static final short DIMENSION_ATTRIBUTE__DESCRIPTIVE__DIMENSION_ATTRIBUTE = 98;
   /**
    * Codes 99 to 101 are unused. ELEMENT__NOTE 102 and ELEMENT__PROPERTY_VALUE 103 are at
    * positions 74 and 75, and their reverses by name are NOTE__ELEMENT at 191 and
    * PROPERTY_VALUE__ELEMENT at 223.
    */
   public static final short ELEMENT__NOTE = 102;
   public static final short ELEMENT__PROPERTY_VALUE = 103;
   /**
    * A run of eight unused codes, 104 to 111, ends here. FEATURE__SOURCE_OF__FEATURE_MAP is code
    * 112 at position 76, so code and position now differ by 36, and five FEATURE codes run through
    * 116.
    */
   public static final short FEATURE__SOURCE_OF__FEATURE_MAP = 112;
   public static final short FEATURE__DESTINATION_OF__FEATURE_MAP = 113;
   public static final short FEATURE__TYPE = 114;
   public static final short FEATURE__CLASSIFIER = 115;
   public static final short FEATURE__SOURCE_OF__SQL_VIEW_ATTRIBUTE = 116;
   /**
    * FEATURE_MAP 117 to 119 and FILTER__CUBE 120 continue without gaps at positions 81 to 84,
    * keeping the difference at 36. FEATURE_MAP__SOURCE__FEATURE 118 reverses by name
    * FEATURE__SOURCE_OF__FEATURE_MAP 112, six codes earlier.
    */
   public static final short FEATURE_MAP__CLASSIFIER_MAP = 117;
   public static final short FEATURE_MAP__SOURCE__FEATURE = 118;
   public static final short FEATURE_MAP__DESTINATION__FEATURE = 119;
   public static final short FILTER__CUBE = 120;
   /**
    * The FOREIGN_KEY codes skip 123, so the three entries 121, 122 and 124 take positions 85 to
    * 87. Codes 125 to 130 are unused after them.
    */
   public static final short FOREIGN_KEY__ASSOCIATION_ROLE = 121;
   public static final short FOREIGN_KEY__CANDIDATE_KEY = 122;
   public static final short FOREIGN_KEY__ASSOCIATION_ROLE_NAME_MAP = 124;
   /**
    * GENERALIZATION__DISCRIMINATOR__ATTRIBUTE is 131 at position 88, the reverse by name of
    * ATTRIBUTE__DISCRIMINATOR_OF__GENERALIZATION at 23. The other GENERALIZATION names come much
    * later, from 385.
    */
   public static final short GENERALIZATION__DISCRIMINATOR__ATTRIBUTE = 131;
   /**
    * GROUPING codes 132 to 136 form an unbroken run at positions 89 to 93. CHILD and PARENT, 133
    * and 134, both lead from GROUPING to GROUPING, so two codes describe a kind linked to itself.
    */
   public static final short GROUPING__ASSOCIATED__CLASS = 132;
   public static final short GROUPING__CHILD__GROUPING = 133;
   public static final short GROUPING__PARENT__GROUPING = 134;
   public static final short GROUPING__LEAF__ASSOCIATION_ROLE = 135;
   public static final short GROUPING__LEAF__ATTRIBUTE = 136;
   /**
    * HIERARCHY codes 137 to 140 and HIERARCHY_LEVEL_ASSOCIATION codes 141 and 142 run without
    * holes at positions 94 to 99, a difference of 43. HIERARCHY__HIERARCHY_LEVEL_ASSOCIATION 139
    * and HIERARCHY_LEVEL_ASSOCIATION__HIERARCHY 141 are a reverse pair two apart.
    */
   public static final short HIERARCHY__DIMENSION = 137;
   public static final short HIERARCHY__DEFAULT_OF__DIMENSION = 138;
   public static final short HIERARCHY__HIERARCHY_LEVEL_ASSOCIATION = 139;
   public static final short HIERARCHY__CUBE_DIMENSION_ASSOCIATION = 140;
   public static final short HIERARCHY_LEVEL_ASSOCIATION__HIERARCHY = 141;
   public static final short HIERARCHY_LEVEL_ASSOCIATION__LEVEL = 142;
   /**
    * INDEX codes 143 to 145 and INDEX_MEMBER codes 146 and 147 are contiguous at positions 100 to
    * 104. INDEX__INDEX_MEMBER 144 and INDEX_MEMBER__INDEX 147 name the same two kinds in opposite
    * order.
    */
   public static final short INDEX__ASSOCIATED__CLASS = 143;
   public static final short INDEX__INDEX_MEMBER = 144;
   public static final short INDEX__KEY = 145;
   public static final short INDEX_MEMBER__ATTRIBUTE = 146;
   public static final short INDEX_MEMBER__INDEX = 147;
   /**
    * JOIN codes 148 to 150 and JOIN_ROLE codes 151 and 152 fill positions 105 to 109.
    * JOIN__JOIN_ROLE 148 and JOIN_ROLE__JOIN 151 are a reverse pair three codes apart.
    */
   public static final short JOIN__JOIN_ROLE = 148;
   public static final short JOIN__CUBE = 149;
   public static final short JOIN__DIMENSION = 150;
   public static final short JOIN_ROLE__JOIN = 151;
   public static final short JOIN_ROLE__CLASSIFIER = 152;
   /**
    * The KEY codes skip 154, so KEY__INDEX 153, KEY__ASSOCIATED__CLASS 155 and KEY__ATTRIBUTE 156
    * fill positions 110 to 112. Codes 157 to 160 are unused afterwards.
    */
   public static final short KEY__INDEX = 153;
   public static final short KEY__ASSOCIATED__CLASS = 155;
   public static final short KEY__ATTRIBUTE = 156;
   /**
    * LEVEL, LEVEL_ATTRIBUTE and LEVEL_KEY codes 161 to 167 form one run at positions 113 to 119.
    * LEVEL__LEVEL_KEY 162 and LEVEL_KEY__LEVEL 166 are a reverse pair by name.
    */
   public static final short LEVEL__DIMENSION = 161;
   public static final short LEVEL__LEVEL_KEY = 162;
   public static final short LEVEL__HIERARCHY_LEVEL_ASSOCIATION = 163;
   public static final short LEVEL_ATTRIBUTE__LEVEL_KEY = 164;
   public static final short LEVEL_ATTRIBUTE__DIMENSION_ATTRIBUTE = 165;
   public static final short LEVEL_KEY__LEVEL = 166;
   public static final short LEVEL_KEY__LEVEL_ATTRIBUTE = 167;
   /**
    * Codes 168 to 178 mix several prefixes and holes: MEASURE 168, METADATA_ORIGIN 169, then 171,
    * 174, 175, 177 and 178. STORE_MODEL and MODEL names are interleaved because the list follows
    * numeric order. Codes 170, 172, 173 and 176 are unused, and positions run from 120 to 126.
    */
   public static final short MEASURE__AGGREGATION_RULE = 168;
   public static final short METADATA_ORIGIN__MODEL = 169;
   public static final short MODEL__TYPE = 171;
   public static final short STORE_MODEL__PHYSICAL_TARGET = 174;
   public static final short MODEL__PROPERTY_ELEMENT_TYPE_SCOPE = 175;
   public static final short MODEL__METADATA_ORIGIN = 177;
   public static final short STORE_MODEL__BUSINESS_RULE = 178;
   /**
    * After 179 and 180 are skipped, MODEL_ELEMENT__DIAGRAM takes 181 at position 127. The
    * MODEL_OBJECT codes that follow are 186, 187, 189 and 190, leaving 182 to 185 and 188 without
    * entries, and they take positions 128 to 131.
    */
   public static final short MODEL_ELEMENT__DIAGRAM = 181;
   public static final short MODEL_OBJECT__PRESENTATION__PRESENTATION_ELEMENT = 186;
   public static final short MODEL_OBJECT__ASSOCIATED__PHYSICAL_OBJECT = 187;
   public static final short MODEL_OBJECT__ASSOCIATED__BUSINESS_RULE = 189;
   public static final short MODEL_OBJECT__SYNONYM = 190;
   /**
    * NOTE__ELEMENT 191 through DESIGN_PACKAGE__DIAGRAM 196 are contiguous at positions 132 to 137.
    * OPERATION__ARGUMENT 192 is the reverse by name of ARGUMENT__OPERATION 3, and
    * OPERATION__ASSOCIATED__CLASS 194 that of CLASS__OPERATION 38.
    */
   public static final short NOTE__ELEMENT = 191;
   public static final short OPERATION__ARGUMENT = 192;
   public static final short OPERATION__RETURN__TYPE = 193;
   public static final short OPERATION__ASSOCIATED__CLASS = 194;
   public static final short OPERATION__ASSOCIATED__SQL_VIEW_ENTITY = 195;
   public static final short DESIGN_PACKAGE__DIAGRAM = 196;
   /**
    * Codes 197 to 201 are unused. The PHYSICAL_OBJECT, PHYSICAL_RELATIONSHIP, PHYSICAL_TARGET and
    * PRESENTATION_ELEMENT codes then run without holes from 202 to 211 at positions 138 to 147, a
    * difference of 64.
    */
   public static final short PHYSICAL_OBJECT__PHYSICAL_TARGET = 202;
   public static final short PHYSICAL_OBJECT__SOURCE_OF__PHYSICAL_RELATIONSHIP = 203;
   public static final short PHYSICAL_OBJECT__DESTINATION_OF__PHYSICAL_RELATIONSHIP = 204;
   public static final short PHYSICAL_OBJECT__MODEL_OBJECT = 205;
   public static final short PHYSICAL_RELATIONSHIP__SOURCE__PHYSICAL_OBJECT = 206;
   public static final short PHYSICAL_RELATIONSHIP__DESTINATION__PHYSICAL_OBJECT = 207;
   public static final short PHYSICAL_TARGET__PHYSICAL_OBJECT = 208;
   public static final short PHYSICAL_TARGET__STORE_MODEL = 209;
   public static final short PRESENTATION_ELEMENT__DIAGRAM = 210;
   public static final short PRESENTATION_ELEMENT__SUBJECT__MODEL_OBJECT = 211;
   /**
    * Codes 212 to 216 and 219 are unused, so the six PROPERTY codes 217, 218, 220, 221, 222 and
    * 223 take positions 148 to 153.
    */
   public static final short PROPERTY_ELEMENT_TYPE_SCOPE__MODEL = 217;
   public static final short PROPERTY_ELEMENT_TYPE_SCOPE__PROPERTY_TYPE = 218;
   public static final short PROPERTY_TYPE__PROPERTY_ELEMENT_TYPE_SCOPE = 220;
   public static final short PROPERTY_TYPE__INSTANCIATED__PROPERTY_VALUE = 221;
   public static final short PROPERTY_VALUE__PROPERTY_TYPE = 222;
   public static final short PROPERTY_VALUE__ELEMENT = 223;
   /**
    * From 224 to 236 the entries are 224 to 230, 234 and 236, at positions 154 to 162, with 231 to
    * 233 and 235 unused. SQL_VIEW_ASSOCIATION and SQL_VIEW_ENTITY names appear in both directions,
    * as 226 and 229.
    */
   public static final short REALIZATION__REALIZATION__CLASS = 224;
   public static final short REALIZATION__SPECIFICATION__CLASS = 225;
   public static final short SQL_VIEW_ASSOCIATION__DESTINATION__SQL_VIEW_ENTITY = 226;
   public static final short SQL_VIEW_ASSOCIATION__SOURCE__CLASSIFIER = 227;
   public static final short SQL_VIEW_ATTRIBUTE__SOURCE__FEATURE = 228;
   public static final short SQL_VIEW_ENTITY__DESTINATION_OF__SQL_VIEW_ASSOCIATION = 229;
   public static final short SQL_VIEW_ENTITY__OPERATION = 230;
   public static final short SYNONYM__MODEL_OBJECT = 234;
   public static final short TRANSFORMATION__CLASSIFIER_MAP = 236;
   /**
    * Codes 237 to 247 are unused before the TYPE run. TYPE codes 248 to 252 and TYPE_VALUE codes
    * 256 and 257 take positions 163 to 169, with 253 to 255 unused between them.
    */
   public static final short TYPE__ARGUMENT = 248;
   public static final short TYPE__OPERATION = 249;
   public static final short TYPE__ALIAS_TYPE = 250;
   public static final short TYPE__MODEL = 251;
   public static final short TYPE__FEATURE = 252;
   public static final short TYPE_VALUE__DERIVED_TYPE = 256;
   public static final short TYPE_VALUE__BUSINESS_RULE = 257;
   /**
    * The jump from 257 to 268 skips ten codes. From here to 280 the list holds 268, 269, 270, 272,
    * 273, 274, 278, 279 and 280 at positions 170 to 178, so 271 and 275 to 277 have no entry.
    */
   public static final short PARSER_NODE__CONDITION__EXPRESSION_NODE = 268;
   public static final short BRANCHING_NODE__EXPRESSION_NODE = 269;
   public static final short CLASSIFIER_MAP__EXPRESSION = 270;
   public static final short DELIMITER_NODE__EXPRESSION_NODE = 272;
   public static final short DIAGRAM__DEFAULT_OF__DESIGN_PACKAGE = 273;
   public static final short DRILL_PATH__DRILL_PATH_LEVEL_ASSOCIATION = 274;
   public static final short DRILL_PATH_LEVEL_ASSOCIATION__DRILL_PATH = 278;
   public static final short DI_MODEL__TRANSFORMATION = 279;
   public static final short TYPE__EXPRESSION_NODE = 280;
   /**
    * Codes 281 to 299 form an unbroken run of nineteen at positions 179 to 197, covering
    * ELEMENT_NAME_PART, ELEMENT_NODE, EXPRESSION and EXPRESSION_NODE names. Within the run, code
    * minus position stays at 102.
    */
   public static final short ELEMENT__REFERENCED_BY__ELEMENT_NAME_PART = 281;
   public static final short ELEMENT_NAME_PART__ELEMENT_NODE = 282;
   public static final short ELEMENT_NAME_PART__REFERENCED__ELEMENT = 283;
   public static final short ELEMENT_NODE__ELEMENT = 284;
   public static final short ELEMENT_NODE__ELEMENT_NAME_PART = 285;
   public static final short EXPRESSION__STATEMENT_NODE = 286;
   public static final short EXPRESSION__CLASSIFIER_MAP = 287;
   public static final short EXPRESSION__FEATURE_MAP = 288;
   public static final short EXPRESSION_NODE__TYPE = 289;
   public static final short EXPRESSION_NODE__OPERATION_NODE = 290;
   public static final short EXPRESSION_NODE__PREDICATE_NODE = 291;
   /**
    * EXPRESSION_NODE__LEFT_OF__OPERATOR_NODE 292 and EXPRESSION_NODE__RIGHT_OF__OPERATOR_NODE 293,
    * at positions 190 and 191, are reversed by name by OPERATOR_NODE__LEFT__EXPRESSION_NODE 307
    * and OPERATOR_NODE__RIGHT__EXPRESSION_NODE 308.
    */
   public static final short EXPRESSION_NODE__LEFT_OF__OPERATOR_NODE = 292;
   public static final short EXPRESSION_NODE__RIGHT_OF__OPERATOR_NODE = 293;
   public static final short EXPRESSION_NODE__CONDITION_OF__PARSER_NODE = 294;
   public static final short EXPRESSION_NODE__BRANCHING_NODE = 295;
   public static final short EXPRESSION_NODE__DELIMITER_NODE = 296;
   public static final short EXPRESSION_NODE__STATEMENT_NODE = 297;
   /**
    * PREVIOUS and NEXT, 298 and 299 at positions 196 and 197, both lead from EXPRESSION_NODE back
    * to EXPRESSION_NODE, like the GROUPING child and parent codes.
    */
   public static final short EXPRESSION_NODE__PREVIOUS__EXPRESSION_NODE = 298;
   public static final short EXPRESSION_NODE__NEXT__EXPRESSION_NODE = 299;
   /**
    * From 300 to 325 the codes are 300, 301, 303 to 309, 312 to 315, 317 and 319 to 325, skipping
    * 302, 310, 311, 316 and 318. That gives twenty-one entries at positions 198 to 218, ending
    * with TRANSFORMATION__DI_MODEL, 325 at position 218.
    */
   public static final short FEATURE_MAP__EXPRESSION = 300;
   public static final short LEVEL__DRILL_PATH_LEVEL_ASSOCIATION = 301;
   public static final short ELEMENT__ELEMENT_NODE = 303;
   public static final short OPERATION__OPERATION_NODE = 304;
   public static final short OPERATION_NODE__OPERATION = 305;
   public static final short OPERATION_NODE__EXPRESSION_NODE = 306;
   public static final short OPERATOR_NODE__LEFT__EXPRESSION_NODE = 307;
   public static final short OPERATOR_NODE__RIGHT__EXPRESSION_NODE = 308;
   public static final short DESIGN_PACKAGE__DEFAULT__DIAGRAM = 309;
   public static final short PREDICATE__PREDICATE_NODE = 312;
   public static final short PREDICATE_NODE__EXPRESSION_NODE = 313;
   public static final short PREDICATE_NODE__PREDICATE = 314;
   public static final short REPORT__REPORT_ITEM = 315;
   public static final short FEATURE__REPORT_FIELD = 317;
   public static final short REPORT_FIELD__FEATURE = 319;
   public static final short REPORT_ITEM__REPORT = 320;
   public static final short REPORT_ITEM__PARENT__REPORT_ITEM = 321;
   public static final short REPORT_ITEM__CHILD__REPORT_ITEM = 322;
   public static final short STATEMENT_NODE__EXPRESSION_NODE = 323;
   public static final short STATEMENT_NODE__EXPRESSION = 324;
   public static final short TRANSFORMATION__DI_MODEL = 325;
   /**
    * Codes 326 to 331 are unused. The LEVEL_ASSOCIATION group, 332 to 340, is contiguous at
    * positions 219 to 227. It includes the PARENT pair 335 and 337 and the CHILD pair 336 and 338,
    * each two apart.
    */
   public static final short DRILL_PATH_LEVEL_ASSOCIATION__LEVEL_ASSOCIATION = 332;
   public static final short DRILL_PATH_LEVEL_ASSOCIATION__LEVEL = 333;
   public static final short HIERARCHY_LEVEL_ASSOCIATION__LEVEL_ASSOCIATION = 334;
   public static final short LEVEL__PARENT_OF__LEVEL_ASSOCIATION = 335;
   public static final short LEVEL__CHILD_OF__LEVEL_ASSOCIATION = 336;
   public static final short LEVEL_ASSOCIATION__PARENT__LEVEL = 337;
   public static final short LEVEL_ASSOCIATION__CHILD__LEVEL = 338;
   public static final short LEVEL_ASSOCIATION__HIERARCHY_LEVEL_ASSOCIATION = 339;
   public static final short LEVEL_ASSOCIATION__DRILL_PATH_LEVEL_ASSOCIATION = 340;
   /**
    * Twelve codes, 341 to 352, are unused. Codes 353 to 362 then run without holes at positions
    * 228 to 237, as five pairs on adjacent codes where each name is followed by its reverse, such
    * as 355 HIERARCHY__TOP__HIERARCHY_LEVEL_ASSOCIATION and 356
    * HIERARCHY_LEVEL_ASSOCIATION__TOP_OF__HIERARCHY.
    */
   public static final short STATEMENT_NODE__REFERENCED__EXPRESSION_NODE = 353;
   public static final short EXPRESSION_NODE__REFERENCED_BY__STATEMENT_NODE = 354;
   public static final short HIERARCHY__TOP__HIERARCHY_LEVEL_ASSOCIATION = 355;
   public static final short HIERARCHY_LEVEL_ASSOCIATION__TOP_OF__HIERARCHY = 356;
   public static final short HIERARCHY__BOTTOM__HIERARCHY_LEVEL_ASSOCIATION = 357;
   public static final short HIERARCHY_LEVEL_ASSOCIATION__BOTTOM_OF__HIERARCHY = 358;
   public static final short DRILL_PATH__TOP__DRILL_PATH_LEVEL_ASSOCIATION = 359;
   public static final short DRILL_PATH_LEVEL_ASSOCIATION__TOP_OF__DRILL_PATH = 360;
   public static final short DRILL_PATH__BOTTOM__DRILL_PATH_LEVEL_ASSOCIATION = 361;
   public static final short DRILL_PATH_LEVEL_ASSOCIATION__BOTTOM_OF__DRILL_PATH = 362;
   /**
    * Codes 363 and 364 are skipped, and then codes 365 to 368 form two adjacent reverse pairs at
    * positions 238 to 241. After 369 and 370, codes 371 to 392 run unbroken at positions 242 to
    * 263, a difference of 129.
    */
   public static final short LEVEL__DEFAULT__LEVEL_ATTRIBUTE = 365;
   public static final short LEVEL_ATTRIBUTE__DEFAULT_OF__LEVEL = 366;
   public static final short REPORT_ITEM__REFERENCED__REPORT_ITEM = 367;
   public static final short REPORT_ITEM__REFERENCED_BY__REPORT_ITEM = 368;
   public static final short REPORT__CLASSIFIER = 371;
   public static final short CLASSIFIER__REPORT = 372;
   public static final short REPORT_ITEM__CONDITION = 373;
   public static final short CONDITION__REPORT_ITEM = 374;
   public static final short NOTE__PRESENTATION__SHAPE = 375;
   public static final short SHAPE__SUBJECT__NOTE = 376;
   public static final short JOIN_GROUP__JOIN = 377;
   public static final short JOIN__JOIN_GROUP = 378;
   public static final short PROPERTY_TYPE__TYPE_VALUE = 379;
   public static final short TYPE_VALUE__PROPERTY_TYPE = 380;
   /**
    * Here the reverse pairs are not adjacent. SEQUENCE__IDENTITY 381 reverses as
    * IDENTITY__SEQUENCE 383, and DERIVED_TYPE__IDENTITY 382 reverses as IDENTITY__DERIVED_TYPE
    * 384, two apart at positions 252 to 255.
    */
   public static final short SEQUENCE__IDENTITY = 381;
   public static final short DERIVED_TYPE__IDENTITY = 382;
   public static final short IDENTITY__SEQUENCE = 383;
   public static final short IDENTITY__DERIVED_TYPE = 384;
   /**
    * GENERALIZATION and GENERALIZATION_ROLE codes 385 to 392 fill positions 256 to 263. SUPERTYPE
    * 385 pairs by name with 387 and SUBTYPE 386 with 388. CLASS__GENERALIZATION_ROLE 391 and
    * FOREIGN_KEY__GENERALIZATION_ROLE 392 come after their reverses, 389 and 390.
    */
   public static final short GENERALIZATION__SUPERTYPE__GENERALIZATION_ROLE = 385;
   public static final short GENERALIZATION__SUBTYPE__GENERALIZATION_ROLE = 386;
   public static final short GENERALIZATION_ROLE__SUPERTYPE_OF__GENERALIZATION = 387;
   public static final short GENERALIZATION_ROLE__SUBTYPE_OF__GENERALIZATION = 388;
   public static final short GENERALIZATION_ROLE__ASSOCIATED__CLASS = 389;
   public static final short GENERALIZATION_ROLE__FOREIGN_KEY = 390;
   public static final short CLASS__GENERALIZATION_ROLE = 391;
   public static final short FOREIGN_KEY__GENERALIZATION_ROLE = 392;
   /**
    * Codes 393, 394, 397 and 398 are unused. CONTENT__VERSION and VERSION__CONTENT, 395 and 396,
    * and the FILE_ATTACHMENT and VERSION pair, 399 and 400, sit at positions 264 to 267.
    */
   public static final short CONTENT__VERSION = 395;
   public static final short VERSION__CONTENT = 396;
   public static final short FILE_ATTACHMENT__VERSION = 399;
   public static final short VERSION__FILE_ATTACHMENT = 400;
   /**
    * A long unused stretch, 401 to 428, comes before REPOSITORY__USER_GROUP at 429, position 268.
    * From there 429 to 432, 451 to 456, 471, 472, 483 and 484 fill positions 268 to 281, each as
    * an adjacent pair of a name and its reverse.
    */
   public static final short REPOSITORY__USER_GROUP = 429;
   public static final short USER_GROUP__REPOSITORY = 430;
   public static final short REPOSITORY__SCHEDULED_EVENT = 431;
   public static final short SCHEDULED_EVENT__REPOSITORY = 432;
   public static final short REPOSITORY__USER = 451;
   public static final short USER__REPOSITORY = 452;
   public static final short USER_GROUP__USER = 453;
   public static final short USER__USER_GROUP = 454;
   public static final short USER_GROUP__DEFAULT__CONFIGURATION_CONTENT = 455;
   public static final short CONFIGURATION_CONTENT__DEFAULT_OF__USER_GROUP = 456;
   public static final short SCHEDULED_EVENT__MAIN_OBJECT__FOLDER_CONTENT = 471;
   public static final short FOLDER_CONTENT__SCHEDULED_EVENT_FOR__SCHEDULED_EVENT = 472;
   public static final short REPOSITORY__EXTERNAL_SERVER = 483;
   public static final short EXTERNAL_SERVER__REPOSITORY = 484;
   /**
    * Codes 485 to 538 are unused. Codes 539 to 592 then form one unbroken run of fifty-four at
    * positions 282 to 335, mostly as adjacent name-and-reverse pairs. After 593 and 594 are
    * skipped, 595 to 598 follow at positions 336 to 339.
    */
   public static final short ELEMENT__REFERENCED_BY__OPERATION_NODE = 539;
   public static final short OPERATION_NODE__REFERENCED__ELEMENT = 540;
   public static final short DI_MODEL__CLASSIFIER_MAP = 541;
   public static final short CLASSIFIER_MAP__DI_MODEL = 542;
   public static final short CLASSIFIER__CLASSIFIER_MAP = 543;
   public static final short CLASSIFIER_MAP__CLASSIFIER = 544;
   public static final short CLASSIFIER_MAP__CONTROL__CLASSIFIER = 545;
   public static final short CLASSIFIER__CONTROL_OF__CLASSIFIER_MAP = 546;
   public static final short FEATURE_MAP__CONTROL__FEATURE = 547;
   public static final short FEATURE__CONTROL_OF__FEATURE_MAP = 548;
   public static final short STORED_PROCEDURE__RESULT__DATA_SET = 549;
   public static final short DATA_SET__RESULT_OF__STORED_PROCEDURE = 550;
   public static final short CONCEPTUAL_DOMAIN__DERIVED_TYPE = 551;
   public static final short DERIVED_TYPE__CONCEPTUAL_DOMAIN = 552;
   public static final short CONCEPTUAL_DOMAIN__REPRESENTED__TERM = 553;
   public static final short TERM__REPRESENTED_BY__CONCEPTUAL_DOMAIN = 554;
   /**
    * Four codes, 555 to 558, at positions 298 to 301, all lead from CONCEPTUAL_DOMAIN to
    * CONCEPTUAL_DOMAIN. They come in two adjacent couples, MEMBER with COMPOSITE and SUPERTYPE
    * with SUBTYPE.
    */
   public static final short CONCEPTUAL_DOMAIN__MEMBER__CONCEPTUAL_DOMAIN = 555;
   public static final short CONCEPTUAL_DOMAIN__COMPOSITE__CONCEPTUAL_DOMAIN = 556;
   public static final short CONCEPTUAL_DOMAIN__SUPERTYPE__CONCEPTUAL_DOMAIN = 557;
   public static final short CONCEPTUAL_DOMAIN__SUBTYPE__CONCEPTUAL_DOMAIN = 558;
   public static final short GLOSSARY_MODEL__SYNONYM_GROUP = 559;
   public static final short SYNONYM_GROUP__GLOSSARY_MODEL = 560;
   public static final short GLOSSARY_MODEL__TERM_RELATIONSHIP = 561;
   public static final short TERM_RELATIONSHIP__GLOSSARY_MODEL = 562;
   public static final short SYNONYM_GROUP__TERM = 563;
   public static final short TERM__SYNONYM_GROUP = 564;
   public static final short SYNONYM_GROUP__PREFERRED__TERM = 565;
   public static final short TERM__PREFERRED_BY__SYNONYM_GROUP = 566;
   /**
    * TERM__REPLACED__TERM 567 and TERM__REPLACED_BY__TERM 568 link TERM to itself at positions 310
    * and 311. The TERM_RELATIONSHIP source and destination pairs, 569 and 570 and 571 and 572,
    * follow as adjacent reverses.
    */
   public static final short TERM__REPLACED__TERM = 567;
   public static final short TERM__REPLACED_BY__TERM = 568;
   public static final short TERM_RELATIONSHIP__SOURCE__TERM = 569;
   public static final short TERM__SOURCE_OF__TERM_RELATIONSHIP = 570;
   public static final short TERM_RELATIONSHIP__DESTINATION__TERM = 571;
   public static final short TERM__DESTINATION_OF__TERM_RELATIONSHIP = 572;
   public static final short SUMMARY_MAP__CONTROL__FEATURE = 573;
   public static final short FEATURE__CONTROL_OF__SUMMARY_MAP = 574;
   public static final short ELEMENT_MAP__SUPPLIER__ELEMENT = 575;
   public static final short ELEMENT__SUPPLIER_OF__ELEMENT_MAP = 576;
   public static final short ELEMENT_MAP__CLIENT__ELEMENT = 577;
   public static final short ELEMENT__CLIENT_OF__ELEMENT_MAP = 578;
   public static final short TERM__TYPE_VALUE = 579;
   public static final short TYPE_VALUE__TERM = 580;
   /**
    * Codes 581 to 592 are six adjacent pairs tying MODEL_USER to other kinds, among them three
    * steward pairs from 583 to 588 for CATEGORY, CONCEPTUAL_DOMAIN and TERM, at positions 324 to
    * 335.
    */
   public static final short GLOSSARY_MODEL__MODEL_USER = 581;
   public static final short MODEL_USER__GLOSSARY_MODEL = 582;
   public static final short CATEGORY__STEWARD__MODEL_USER = 583;
   public static final short MODEL_USER__STEWARD_OF__CATEGORY = 584;
   public static final short CONCEPTUAL_DOMAIN__STEWARD__MODEL_USER = 585;
   public static final short MODEL_USER__STEWARD_OF__CONCEPTUAL_DOMAIN = 586;
   public static final short TERM__STEWARD__MODEL_USER = 587;
   public static final short MODEL_USER__STEWARD_OF__TERM = 588;
   public static final short NOTE__CREATED_BY__MODEL_USER = 589;
   public static final short MODEL_USER__CREATED__NOTE = 590;
   public static final short USER__MODEL_USER = 591;
   public static final short MODEL_USER__USER = 592;
   public static final short NAMESPACE__NAMESPACE_ELEMENT = 595;
   public static final short NAMESPACE_ELEMENT__NAMESPACE = 596;
   public static final short PACKAGE__IMPORTED__NAMESPACE_ELEMENT = 597;
   public static final short NAMESPACE_ELEMENT__IMPORTED_BY__PACKAGE = 598;
   /**
    * Codes 599 to 632 are unused. CONNECTION_DATA_PACKAGE__CLASSIFIER 633 and its reverse 634 take
    * positions 340 and 341, where code minus position has reached 293.
    */
   public static final short CONNECTION_DATA_PACKAGE__CLASSIFIER = 633;
   public static final short CLASSIFIER__CONNECTION_DATA_PACKAGE = 634;
   /**
    * From 639 the transformation data set codes come as adjacent pairs, each naming a
    * transformation-to-data-set link and then its reverse. They occupy 639 to 648, 655, 656, 669,
    * 670, 675, 676, 679, 680, 683 and 684. Codes 635 to 638, 649 to 654, 657 to 668, 671 to 674,
    * 677, 678, 681, 682, 685 and 686 are unused.
    */
   public static final short AGGREGATION_TRANSFORMATION__INPUT__TRANSFORMATION_DATA_SET = 639;
   public static final short TRANSFORMATION_DATA_SET__INPUT_OF__AGGREGATION_TRANSFORMATION = 640;
   public static final short AGGREGATION_TRANSFORMATION__OUTPUT__TRANSFORMATION_DATA_SET = 641;
   public static final short TRANSFORMATION_DATA_SET__OUTPUT_OF__AGGREGATION_TRANSFORMATION = 642;
   public static final short AGGREGATION_TRANSFORMATION__VARIABLE__TRANSFORMATION_DATA_SET = 643;
   public static final short TRANSFORMATION_DATA_SET__VARIABLE_OF__AGGREGATION_TRANSFORMATION = 644;
   public static final short CONNECTED_TRANSFORMATION__CONNECTION_DATA_SET = 645;
   public static final short CONNECTION_DATA_SET__CONNECTED_TRANSFORMATION = 646;
   public static final short CUSTOM_TRANSFORMATION__INPUT__TRANSFORMATION_DATA_SET = 647;
   public static final short TRANSFORMATION_DATA_SET__INPUT_OF__CUSTOM_TRANSFORMATION = 648;
   public static final short WRITER_TRANSFORMATION__INPUT__TRANSFORMATION_DATA_SET = 655;
   public static final short TRANSFORMATION_DATA_SET__INPUT_OF__WRITER_TRANSFORMATION = 656;
   public static final short CUSTOM_TRANSFORMATION__OUTPUT__TRANSFORMATION_DATA_SET = 669;
   public static final short TRANSFORMATION_DATA_SET__OUTPUT_OF__CUSTOM_TRANSFORMATION = 670;
   public static final short UNION_TRANSFORMATION__OUTPUT__TRANSFORMATION_DATA_SET = 675;
   public static final short TRANSFORMATION_DATA_SET__OUTPUT_OF__UNION_TRANSFORMATION = 676;
   public static final short FEATURE__SOURCE_OF__SUMMARY_MAP = 679;
   public static final short SUMMARY_MAP__SOURCE__FEATURE = 680;
   public static final short FEATURE__DESTINATION_OF__SUMMARY_MAP = 683;
   public static final short SUMMARY_MAP__DESTINATION__FEATURE = 684;
   /**
    * Codes 687 to 712 are unbroken, twenty-six codes at positions 362 to 387, forming thirteen
    * adjacent pairs for the EXPRESSION, FILTERING, GENERIC_CONNECTED, GENERIC, JOIN and LOOKUP
    * transformations. Each even code reverses the odd code just before it.
    */
   public static final short EXPRESSION_TRANSFORMATION__INPUT__TRANSFORMATION_DATA_SET = 687;
   public static final short TRANSFORMATION_DATA_SET__INPUT_OF__EXPRESSION_TRANSFORMATION = 688;
   public static final short EXPRESSION_TRANSFORMATION__OUTPUT__TRANSFORMATION_DATA_SET = 689;
   public static final short TRANSFORMATION_DATA_SET__OUTPUT_OF__EXPRESSION_TRANSFORMATION = 690;
   public static final short EXPRESSION_TRANSFORMATION__VARIABLE__TRANSFORMATION_DATA_SET = 691;
   public static final short TRANSFORMATION_DATA_SET__VARIABLE_OF__EXPRESSION_TRANSFORMATION = 692;
   public static final short FILTERING_TRANSFORMATION__INPUT__TRANSFORMATION_DATA_SET = 693;
   public static final short TRANSFORMATION_DATA_SET__INPUT_OF__FILTERING_TRANSFORMATION = 694;
   public static final short FILTERING_TRANSFORMATION__OUTPUT__TRANSFORMATION_DATA_SET = 695;
   public static final short TRANSFORMATION_DATA_SET__OUTPUT_OF__FILTERING_TRANSFORMATION = 696;
   public static final short GENERIC_CONNECTED_TRANSFORMATION__INPUT__TRANSFORMATION_DATA_SET = 697;
   public static final short TRANSFORMATION_DATA_SET__INPUT_OF__GENERIC_CONNECTED_TRANSFORMATION = 698;
   public static final short GENERIC_TRANSFORMATION__INPUT__TRANSFORMATION_DATA_SET = 699;
   public static final short TRANSFORMATION_DATA_SET__INPUT_OF__GENERIC_TRANSFORMATION = 700;
   public static final short JOIN_TRANSFORMATION__LEFT__TRANSFORMATION_DATA_SET = 701;
   public static final short TRANSFORMATION_DATA_SET__LEFT_OF__JOIN_TRANSFORMATION = 702;
   public static final short JOIN_TRANSFORMATION__OUTPUT__TRANSFORMATION_DATA_SET = 703;
   public static final short TRANSFORMATION_DATA_SET__OUTPUT_OF__JOIN_TRANSFORMATION = 704;
   public static final short JOIN_TRANSFORMATION__RIGHT__TRANSFORMATION_DATA_SET = 705;
   public static final short TRANSFORMATION_DATA_SET__RIGHT_OF__JOIN_TRANSFORMATION = 706;
   public static final short LOOKUP_TRANSFORMATION__CONTROL__TRANSFORMATION_DATA_SET = 707;
   public static final short TRANSFORMATION_DATA_SET__CONTROL_OF__LOOKUP_TRANSFORMATION = 708;
   public static final short LOOKUP_TRANSFORMATION__DATA__TRANSFORMATION_DATA_SET = 709;
   public static final short TRANSFORMATION_DATA_SET__DATA_OF__LOOKUP_TRANSFORMATION = 710;
   public static final short LOOKUP_TRANSFORMATION__OUTPUT__TRANSFORMATION_DATA_SET = 711;
   public static final short TRANSFORMATION_DATA_SET__OUTPUT_OF__LOOKUP_TRANSFORMATION = 712;
   /**
    * Codes 713 to 732 are unused. The MAPPING_MODEL and STORE_CONNECTION destination and source
    * pairs take 733 to 736 at positions 388 to 391, and 737 to 740 are skipped after them.
    */
   public static final short MAPPING_MODEL__DESTINATION__STORE_CONNECTION = 733;
   public static final short STORE_CONNECTION__DESTINATION_OF__MAPPING_MODEL = 734;
   public static final short MAPPING_MODEL__SOURCE__STORE_CONNECTION = 735;
   public static final short STORE_CONNECTION__SOURCE_OF__MAPPING_MODEL = 736;
   /**
    * Codes 741 to 753 run unbroken at positions 392 to 404, and 755 and 757 to 768 follow at 405
    * to 417. CALL_TRANSFORMATION__OUTPUT__CONNECTION_DATA_SET 753 and
    * CALL_TRANSFORMATION__VARIABLE__CONNECTION_DATA_SET 755 have no reverse beside them. The names
    * pairing with them in reverse order are CONNECTION_DATA_SET__OUTPUT_OF__CALL_TRANSFORMATION at
    * 1113 and CONNECTION_DATA_SET__VALIABLE_OF__CALL_TRANSFORMATION at 960.
    */
   public static final short READER_TRANSFORMATION__OUTPUT__TRANSFORMATION_DATA_SET = 741;
   public static final short TRANSFORMATION_DATA_SET__OUTPUT_OF__READER_TRANSFORMATION = 742;
   public static final short SEQUENCE_GENERATOR_TRANSFORMATION__OUTPUT__TRANSFORMATION_DATA_SET = 743;
   public static final short TRANSFORMATION_DATA_SET__OUTPUT_OF__SEQUENCE_GENERATOR_TRANSFORMATION = 744;
   public static final short SORTING_TRANSFORMATION__INPUT__TRANSFORMATION_DATA_SET = 745;
   public static final short TRANSFORMATION_DATA_SET__INPUT_OF__SORTING_TRANSFORMATION = 746;
   public static final short SORTING_TRANSFORMATION__OUTPUT__TRANSFORMATION_DATA_SET = 747;
   public static final short TRANSFORMATION_DATA_SET__OUTPUT_OF__SORTING_TRANSFORMATION = 748;
   public static final short TRANSFORMATION__ERROR__TRANSFORMATION_DATA_SET = 749;
   public static final short TRANSFORMATION_DATA_SET__ERROR_OF__TRANSFORMATION = 750;
   public static final short CALL_TRANSFORMATION__INPUT__CONNECTION_DATA_SET = 751;
   public static final short CONNECTION_DATA_SET__INPUT_OF__CALL_TRANSFORMATION = 752;
   public static final short CALL_TRANSFORMATION__OUTPUT__CONNECTION_DATA_SET = 753;
   public static final short CALL_TRANSFORMATION__VARIABLE__CONNECTION_DATA_SET = 755;
   public static final short DI_MODEL__INPUT__CONNECTION_DATA_SET = 757;
   public static final short CONNECTION_DATA_SET__INPUT_OF__DI_MODEL = 758;
   public static final short DI_MODEL__OUTPUT__CONNECTION_DATA_SET = 759;
   public static final short CONNECTION_DATA_SET__OUTPUT_OF__DI_MODEL = 760;
   public static final short DI_MODEL__VARIABLE__CONNECTION_DATA_SET = 761;
   public static final short CONNECTION_DATA_SET__VARIABLE_OF__DI_MODEL = 762;
   public static final short UNION_TRANSFORMATION__INPUT__TRANSFORMATION_DATA_SET = 763;
   public static final short TRANSFORMATION_DATA_SET__INPUT_OF__UNION_TRANSFORMATION = 764;
   public static final short GENERIC_CONNECTED_TRANSFORMATION__OUTPUT__TRANSFORMATION_DATA_SET = 765;
   public static final short TRANSFORMATION_DATA_SET__OUTPUT_OF__GENERIC_CONNECTED_TRANSFORMATION = 766;
   public static final short GENERIC_TRANSFORMATION__OUTPUT__TRANSFORMATION_DATA_SET = 767;
   public static final short TRANSFORMATION_DATA_SET__OUTPUT_OF__GENERIC_TRANSFORMATION = 768;
   /**
    * Codes 769 to 782 are unused. Codes 783 to 798 then run unbroken at positions 418 to 433 as
    * eight adjacent pairs, each odd code naming a link and the even code after it the reverse.
    */
   public static final short MODEL__STORE_CONNECTION = 783;
   public static final short STORE_CONNECTION__MODEL = 784;
   public static final short STORE_MODEL__DESIGN_PACKAGE = 785;
   public static final short DESIGN_PACKAGE__STORE_MODEL = 786;
   public static final short STORE_MODEL__DATA_PACKAGE = 787;
   public static final short DATA_PACKAGE__STORE_MODEL = 788;
   public static final short GLOSSARY_MODEL__CATEGORY = 789;
   public static final short CATEGORY__GLOSSARY_MODEL = 790;
   public static final short STORE_CONNECTION__CONNECTION_PACKAGE = 791;
   public static final short CONNECTION_PACKAGE__STORE_CONNECTION = 792;
   public static final short USED_PARAMETER__FEATURE_MAP = 793;
   public static final short FEATURE_MAP__USED_PARAMETER = 794;
   public static final short USED_PARAMETER__CLASSIFIER_MAP = 795;
   public static final short CLASSIFIER_MAP__USED_PARAMETER = 796;
   public static final short USED_PARAMETER__CONNECTED_TRANSFORMATION = 797;
   public static final short CONNECTED_TRANSFORMATION__USED_PARAMETER = 798;
   /**
    * From 807 the codes thin out, and 807, 809, 811 and 813 use only odd values.
    * CONNECTION__CLIENT__CONTENT 807 reverses by name as 813. The reverses of CONTENT__MODEL 809
    * and CONTENT__REPRESENTED__VERSION 811 are far away, at MODEL__CONTENT 838 and
    * VERSION__REPRESENTED_BY__CONTENT 853. Positions here start at 434.
    */
   public static final short CONNECTION__CLIENT__CONTENT = 807;
   public static final short CONTENT__MODEL = 809;
   public static final short CONTENT__REPRESENTED__VERSION = 811;
   public static final short CONTENT__CLIENT_OF__CONNECTION = 813;
   /**
    * DI_DESIGN_CONTENT__DI_RUNTIME_CONTENT 820 and its reverse 823, at positions 438 and 439, are
    * three codes apart. The executed pair 864 and 866 is likewise not adjacent.
    */
   public static final short DI_DESIGN_CONTENT__DI_RUNTIME_CONTENT = 820;
   public static final short DI_RUNTIME_CONTENT__DI_DESIGN_CONTENT = 823;
   public static final short MODEL__CONTENT = 838;
   public static final short MODEL__VERSION = 839;
   public static final short VERSION__REPRESENTED_BY__CONTENT = 853;
   public static final short VERSION__MODEL = 854;
   /**
    * DI_MODEL__ACTIVITY_STEP 857 and its reverse 858 sit at positions 444 and 445. The step
    * element codes 860 and 861 pair by name with STEP_REFERENCE codes 879 and 880, nineteen codes
    * later.
    */
   public static final short DI_MODEL__ACTIVITY_STEP = 857;
   public static final short ACTIVITY_STEP__DI_MODEL = 858;
   public static final short STEP_ELEMENT__PREDECESSOR_OF__STEP_REFERENCE = 860;
   public static final short STEP_ELEMENT__SUCCESSOR_OF__STEP_REFERENCE = 861;
   public static final short DI_DESIGN_CONTENT__EXECUTED__DI_RUNTIME_CONTENT = 864;
   public static final short DI_RUNTIME_CONTENT__EXECUTED_BY__DI_DESIGN_CONTENT = 866;
   /**
    * Codes 869 to 882 mix parameter names: 869, 872 to 875, 877 and 879 to 882, at positions 450
    * to 459. PARENT and CHILD at 873 and 874 both link PARAMETER_CONTEXT to itself.
    * DI_MODEL__USED_PARAMETER 869 and USED_PARAMETER__DI_MODEL 882 are a reverse pair thirteen
    * apart.
    */
   public static final short DI_MODEL__USED_PARAMETER = 869;
   public static final short PARAMETER_CONTEXT__PARAMETER_DEFINITION = 872;
   public static final short PARAMETER_CONTEXT__PARENT__PARAMETER_CONTEXT = 873;
   public static final short PARAMETER_CONTEXT__CHILD__PARAMETER_CONTEXT = 874;
   public static final short PARAMETER_DEFINITION__PARAMETER_CONTEXT = 875;
   public static final short PARAMETER_DEFINITION__CALL_TRANSFORMATION = 877;
   public static final short STEP_REFERENCE__PREDECESSOR__STEP_ELEMENT = 879;
   public static final short STEP_REFERENCE__SUCCESSOR__STEP_ELEMENT = 880;
   public static final short CALL_TRANSFORMATION__PARAMETER_DEFINITION = 881;
   public static final short USED_PARAMETER__DI_MODEL = 882;
   /**
    * From 888 to 926 the holes are single or short: 891, 898, 902, 907, 908, 911, 913, 920 and
    * 922. Positions 460 to 489 hold thirty codes here. FOLDER__FOLDER_CONTENT 893 reverses as 895,
    * and the DI_EMBEDDING client and supplier codes 915 and 916 reverse as 917 and 918.
    */
   public static final short DIRECTORY_STRUCTURE_MODEL__CONNECTION__STORE_CONTENT = 888;
   public static final short FOLDER_CONTENT__FOLDER_CONTENT_MODEL = 889;
   public static final short FOLDER_CONTENT_MODEL__FOLDER_CONTENT = 890;
   public static final short STORE_CONTENT__CONNECTION_OF__DIRECTORY_STRUCTURE_MODEL = 892;
   public static final short FOLDER__FOLDER_CONTENT = 893;
   public static final short FOLDER__REFERENCED__FOLDER_CONTENT = 894;
   public static final short FOLDER_CONTENT__FOLDER = 895;
   public static final short FOLDER_CONTENT__REFERENCED_BY__FOLDER = 896;
   public static final short BRIDGE_PARAMETER_VALUE__HARVESTABLE_CONTENT = 897;
   public static final short HARVESTABLE_CONTENT__EXTERNAL_SERVER = 899;
   public static final short HARVESTABLE_CONTENT__BRIDGE_PARAMETER_VALUE = 900;
   public static final short EXTERNAL_SERVER__HARVESTABLE_CONTENT = 901;
   public static final short FOLDER_CONTENT__REPOSITORY_CONTENT_PARAMETERS = 903;
   public static final short REPOSITORY_CONTENT_PARAMETERS__FOLDER_CONTENT = 904;
   public static final short EXTERNAL_CONTENT__EXTERNAL_CONTENT_COMPONENT = 905;
   public static final short EXTERNAL_CONTENT_COMPONENT__EXTERNAL_CONTENT = 906;
   public static final short ELEMENT__USES__USED_PARAMETER = 909;
   public static final short USED_PARAMETER__USED_BY__ELEMENT = 910;
   public static final short CONNECTION__SUPPLIER__STORE_CONTENT = 912;
   public static final short STORE_CONTENT__SUPPLIER_OF__CONNECTION = 914;
   public static final short DI_DESIGN_CONTENT__CLIENT_OF__DI_EMBEDDING = 915;
   public static final short DI_DESIGN_CONTENT__SUPPLIER_OF__DI_EMBEDDING = 916;
   public static final short DI_EMBEDDING__CLIENT__DI_DESIGN_CONTENT = 917;
   public static final short DI_EMBEDDING__SUPPLIER__DI_DESIGN_CONTENT = 918;
   public static final short DI_MODEL__PARAMETER_DEFINITION = 919;
   public static final short PARAMETER_DEFINITION__DI_MODEL = 921;
   public static final short EMBEDDED_CALL_STEP__PARAMETER_DEFINITION = 923;
   public static final short PARAMETER_DEFINITION__EMBEDDED_CALL_STEP = 924;
   public static final short PARAMETER_CONTEXT__DI_MODEL = 925;
   public static final short DI_MODEL__PARAMETER_CONTEXT = 926;
   /**
    * Codes 927 to 931 are unused, and 932 to 935 form two adjacent pairs at positions 490 to 493.
    * Then 938, 939, 946, 947, 950 and 955 to 960 follow at positions 494 to 504.
    */
   public static final short FILTERING_TRANSFORMATION__DEFAULT_OUTPUT__TRANSFORMATION_DATA_SET = 932;
   public static final short TRANSFORMATION_DATA_SET__DEFAULT_OUTPUT_OF__FILTERING_TRANSFORMATION = 933;
   public static final short ACTIVITY_STEP__CONTAINER_STEP = 934;
   public static final short CONTAINER_STEP__ACTIVITY_STEP = 935;
   public static final short CONNECTION_ELEMENT__STORE_CONNECTION = 938;
   public static final short STORE_CONNECTION__CONNECTION_ELEMENT = 939;
   /**
    * EMBEDDED_TRANSFORMATION input and output, 946 and 947, are reversed by name ten codes later
    * at 956 and 957. The variable pair 958 and 959 is adjacent, and
    * EMBEDDED_CALL_TRANSFORMATION__TRANSFORMATION 950 reverses at 955.
    */
   public static final short EMBEDDED_TRANSFORMATION__INPUT__TRANSFORMATION_DATA_SET = 946;
   public static final short EMBEDDED_TRANSFORMATION__OUTPUT__TRANSFORMATION_DATA_SET = 947;
   public static final short EMBEDDED_CALL_TRANSFORMATION__TRANSFORMATION = 950;
   public static final short TRANSFORMATION__EMBEDDED_CALL_TRANSFORMATION = 955;
   public static final short TRANSFORMATION_DATA_SET__INPUT_OF__EMBEDDED_TRANSFORMATION = 956;
   public static final short TRANSFORMATION_DATA_SET__OUTPUT_OF__EMBEDDED_TRANSFORMATION = 957;
   public static final short EMBEDDED_TRANSFORMATION__VARIABLE__TRANSFORMATION_DATA_SET = 958;
   public static final short TRANSFORMATION_DATA_SET__VARIABLE_OF__EMBEDDED_TRANSFORMATION = 959;
   public static final short CONNECTION_DATA_SET__VALIABLE_OF__CALL_TRANSFORMATION = 960;
   /**
    * CONNECTION_NAMESPACE and STORE_CONNECTION, 965 and 966, come before the stitching codes 971
    * to 976 at positions 507 to 512. Here CONNECTION__STITCHING_IMPL 971 reverses at 973, and the
    * STITCHING_IMPL client and supplier codes 972 and 974 reverse at 975 and 976.
    */
   public static final short CONNECTION_NAMESPACE__STORE_CONNECTION = 965;
   public static final short STORE_CONNECTION__CONNECTION_NAMESPACE = 966;
   public static final short CONNECTION__STITCHING_IMPL = 971;
   public static final short STITCHING_IMPL__CLIENT__VERSION = 972;
   public static final short STITCHING_IMPL__CONNECTION = 973;
   public static final short STITCHING_IMPL__SUPPLIER__VERSION = 974;
   public static final short VERSION__CLIENT_OF__STITCHING_IMPL = 975;
   public static final short VERSION__SUPPLIER_OF__STITCHING_IMPL = 976;
   /**
    * CONFIGURATION_MODEL__IGNORED__CONNECTION 989 and CONNECTION__CONFIGURATION_MODEL 990 sit at
    * positions 513 and 514. Codes 1002 to 1007, 1012 to 1017 and 1022 to 1025 follow at positions
    * 515 to 530, each as an adjacent name-and-reverse pair.
    */
   public static final short CONFIGURATION_MODEL__IGNORED__CONNECTION = 989;
   public static final short CONNECTION__CONFIGURATION_MODEL = 990;
   public static final short CONNECTED_TRANSFORMATION__FLAT_FILE_DESCRIPTOR = 1002;
   public static final short FLAT_FILE_DESCRIPTOR__CONNECTED_TRANSFORMATION = 1003;
   public static final short FLAT_FILE_DESCRIPTOR__FLAT_TEXT_FILE = 1004;
   public static final short FLAT_TEXT_FILE__FLAT_FILE_DESCRIPTOR = 1005;
   public static final short CONNECTION_CLASSIFIER__STORE_CONNECTION = 1006;
   public static final short STORE_CONNECTION__CONNECTION_CLASSIFIER = 1007;
   public static final short BOOKMARK__USER = 1012;
   public static final short USER__BOOKMARK = 1013;
   public static final short CONTENT__FILE_ATTACHMENT = 1014;
   public static final short FILE_ATTACHMENT__CONTENT = 1015;
   public static final short FEATURE__DATA_CONTROL_OF__SUMMARY_MAP = 1016;
   public static final short SUMMARY_MAP__DATA_CONTROL__FEATURE = 1017;
   public static final short FLAT_FILE_DESCRIPTOR__QUERY_TABLE = 1022;
   public static final short QUERY_TABLE__FLAT_FILE_DESCRIPTOR = 1023;
   public static final short SQL_QUERY__CALL__QUERY_TABLE = 1024;
   public static final short QUERY_TABLE__CALLED_BY__SQL_QUERY = 1025;
   /**
    * Codes 1028 to 1044 run unbroken at positions 531 to 547. The SHAPE codes pair 1028 with 1030
    * and 1029 with 1031, two apart rather than adjacent, while the later couples in the run are
    * adjacent.
    */
   public static final short PRESENTATION_ELEMENT__END_OF__SHAPE = 1028;
   public static final short PRESENTATION_ELEMENT__START_OF__SHAPE = 1029;
   public static final short SHAPE__END__PRESENTATION_ELEMENT = 1030;
   public static final short SHAPE__START__PRESENTATION_ELEMENT = 1031;
   public static final short CONTENT__PART_OF_MULTI_MODEL__VERSION = 1032;
   public static final short VERSION__MULTI_MODEL_PART__CONTENT = 1033;
   public static final short CONNECTION_ELEMENT__DEFINED__ELEMENT = 1034;
   public static final short ELEMENT__DEFINED_BY__CONNECTION_ELEMENT = 1035;
   public static final short DOCUMENTED_CONTENT__GLOSSARY_CONTENT = 1036;
   public static final short GLOSSARY_CONTENT__DOCUMENTED_CONTENT = 1037;
   public static final short VERSION__DOCUMENTED_BY__VERSION = 1038;
   public static final short VERSION__DOCUMENTED__VERSION = 1039;
   public static final short CONNECTION_ELEMENT__DOMAIN_OF__FEATURE = 1040;
   public static final short FEATURE__DOMAIN__CONNECTION_ELEMENT = 1041;
   /**
    * SQL_QUERY__SUB__SQL_QUERY 1042 and SQL_QUERY__SUB_OF__SQL_QUERY 1043, at positions 545 and
    * 546, both lead from SQL_QUERY back to SQL_QUERY.
    */
   public static final short SQL_QUERY__SUB__SQL_QUERY = 1042;
   public static final short SQL_QUERY__SUB_OF__SQL_QUERY = 1043;
   public static final short QUERY_COLUMN__QUERY_SORT_ITEM = 1044;
   /**
    * The QUERY_JOIN and QUERY_UNION codes from 1046 to 1071 skip 1045, 1053, 1059, 1062, 1066 and
    * 1070, filling positions 548 to 568. QUERY_JOIN__LEFT__QUERY_TABLE 1048 reverses by name at
    * 1055, and QUERY_JOIN__TOP_OF__SQL_QUERY 1049 at 1060.
    */
   public static final short QUERY_JOIN__LEFT_OF__QUERY_JOIN = 1046;
   public static final short QUERY_JOIN__LEFT__QUERY_JOIN = 1047;
   public static final short QUERY_JOIN__LEFT__QUERY_TABLE = 1048;
   public static final short QUERY_JOIN__TOP_OF__SQL_QUERY = 1049;
   public static final short QUERY_JOIN__RIGHT_OF__QUERY_JOIN = 1050;
   public static final short QUERY_JOIN__RIGHT__QUERY_JOIN = 1051;
   public static final short QUERY_JOIN__RIGHT__QUERY_TABLE = 1052;
   public static final short QUERY_SORT_ITEM__QUERY_COLUMN = 1054;
   public static final short QUERY_TABLE__LEFT_OF__QUERY_JOIN = 1055;
   public static final short QUERY_TABLE__SOURCE_OF__QUERY_LOOKUP = 1056;
   public static final short QUERY_TABLE__RIGHT_OF__QUERY_JOIN = 1057;
   public static final short SQL_QUERY__LEFT_OF__QUERY_UNION = 1058;
   public static final short SQL_QUERY__TOP__QUERY_JOIN = 1060;
   public static final short SQL_QUERY__RIGHT_OF__QUERY_UNION = 1061;
   public static final short QUERY_UNION__LEFT_OF__QUERY_UNION = 1063;
   public static final short QUERY_UNION__LEFT__SQL_QUERY = 1064;
   public static final short QUERY_UNION__LEFT__QUERY_UNION = 1065;
   public static final short QUERY_UNION__RIGHT_OF__QUERY_UNION = 1067;
   public static final short QUERY_UNION__RIGHT__SQL_QUERY = 1068;
   public static final short QUERY_UNION__RIGHT__QUERY_UNION = 1069;
   public static final short QUERY_LOOKUP__SOURCE__QUERY_TABLE = 1071;
   /**
    * Codes 1075 to 1100 hold 1075, 1076, 1078, 1079, 1081 to 1087, 1089 and 1091 to 1100 at
    * positions 569 to 590, leaving 1072 to 1074, 1077, 1080, 1088 and 1090 unused.
    * QUERY_LOOKUP__SOURCE__QUERY_TABLE 1071 reverses back at 1056.
    */
   public static final short QUERY_FILTER__SOURCE__QUERY_TABLE = 1075;
   public static final short QUERY_TABLE__SOURCE_OF__QUERY_FILTER = 1076;
   public static final short LOGICAL_DATA_MAPPING_CONTENT__PHYSICAL_DATA_MAPPING_CONTENT = 1078;
   public static final short PHYSICAL_DATA_MAPPING_CONTENT__LOGICAL_DATA_MAPPING_CONTENT = 1079;
   public static final short DELIMITER_NODE__QUERY_NODE = 1081;
   public static final short ELEMENT_NODE__QUERY_NODE = 1082;
   public static final short QUERY_NODE__CLASSIFIER__ELEMENT_NODE = 1083;
   public static final short QUERY_NODE__FEATURE__DELIMITER_NODE = 1084;
   public static final short QUERY_NODE__QUERY__STATEMENT_NODE = 1085;
   public static final short STATEMENT_NODE__QUERY_NODE = 1086;
   public static final short SQL_QUERY__TOP__QUERY_UNION = 1087;
   public static final short QUERY_UNION__TOP_OF__SQL_QUERY = 1089;
   public static final short QUERY_COLUMN__QUERY_GROUP_BY = 1091;
   public static final short QUERY_GROUP_BY__QUERY_COLUMN = 1092;
   public static final short QUERY_GROUP_BY__QUERY_TABLE = 1093;
   public static final short QUERY_SORT__QUERY_SORT_ITEM = 1094;
   public static final short QUERY_SORT__QUERY_TABLE = 1095;
   public static final short QUERY_SORT_ITEM__QUERY_SORT = 1096;
   public static final short QUERY_TABLE__QUERY_GROUP_BY = 1097;
   public static final short QUERY_TABLE__QUERY_SORT = 1098;
   public static final short TRANSFORMATION_SORT_ITEM__TRANSFORMATION_DATA_ATTRIBUTE = 1099;
   public static final short TRANSFORMATION_DATA_ATTRIBUTE__TRANSFORMATION_SORT_ITEM = 1100;
   /**
    * Codes 1103 to 1115 are unbroken at positions 591 to 603, after 1101 and 1102 are skipped. The
    * left and right JOIN_RELATIONSHIP codes 1104 and 1105 reverse at 1107 and 1108, and
    * CLASSIFIER_MAP__DATABASE__OPERATION 1103 pairs by name with OPERATION__CLASSIFIER_MAP 1109.
    */
   public static final short CLASSIFIER_MAP__DATABASE__OPERATION = 1103;
   public static final short CLASSIFIER__LEFT_OF__JOIN_RELATIONSHIP = 1104;
   public static final short CLASSIFIER__RIGHT_OF__JOIN_RELATIONSHIP = 1105;
   public static final short DATA_SET__PARAMETERS_OF__STORED_PROCEDURE = 1106;
   public static final short JOIN_RELATIONSHIP__LEFT__CLASSIFIER = 1107;
   public static final short JOIN_RELATIONSHIP__RIGHT__CLASSIFIER = 1108;
   public static final short OPERATION__CLASSIFIER_MAP = 1109;
   public static final short STORED_PROCEDURE__PARAMETERS__DATA_SET = 1110;
   public static final short DI_DESIGN_CONTENT__PARAMETER__DI_DESIGN_CONTENT = 1111;
   public static final short DI_DESIGN_CONTENT__PARAMETER_OF__DI_DESIGN_CONTENT = 1112;
   public static final short CONNECTION_DATA_SET__OUTPUT_OF__CALL_TRANSFORMATION = 1113;
   public static final short ELEMENT_NAME_PART__OPERATION_NODE = 1114;
   public static final short OPERATION_NODE__ELEMENT_NAME_PART = 1115;
   public static final short DERIVED_TYPE__ARRAY_OF__TYPE = 1118;
   public static final short TYPE__ARRAY_TYPE_OF__DERIVED_TYPE = 1119;
   public static final short CONTENT__USES__CONTENT = 1120;
   public static final short CONTENT__USED_BY__CONTENT = 1121;
   /**
    * After 1116 and 1117, the last run, 1118 to 1131, fills positions 604 to 617, where code minus
    * position is 514. The JOIN_CONDITION codes 1122 to 1127 pair 1122 with 1125, 1123 with 1126
    * and 1124 with 1127, three apart.
    */
   public static final short FEATURE__LEFT_OF__JOIN_CONDITION = 1122;
   public static final short FEATURE__RIGHT_OF__JOIN_CONDITION = 1123;
   public static final short JOIN_CONDITION__JOIN_RELATIONSHIP = 1124;
   public static final short JOIN_CONDITION__LEFT__FEATURE = 1125;
   public static final short JOIN_CONDITION__RIGHT__FEATURE = 1126;
   public static final short JOIN_RELATIONSHIP__JOIN_CONDITION = 1127;
   public static final short GLOSSARY_CONTENT__NAMING_STANDARDS = 1128;
   public static final short HARVESTABLE_CONTENT__NAMING_STANDARDS = 1129;
   public static final short NAMING_STANDARDS__GLOSSARY_CONTENT = 1130;
   public static final short NAMING_STANDARDS__HARVESTABLE_CONTENT = 1131;
   /**
    * MAX_ASSOCIATION_TYPE is listed in none of items, labels or cppStrings, so it has no position
    * and no text. Its value 1132 is one above the highest listed code, 1131 for
    * NAMING_STANDARDS__HARVESTABLE_CONTENT at position 617. Because of the gaps, the 1132 numbers
    * from 0 up to it include only 618 listed codes.
    */
   public static final short MAX_ASSOCIATION_TYPE = 1132;

   /**
    * Holds every listed code in declaration order, which is also ascending numeric order, 618
    * entries from 0 at position 0 to 1131 at position 617. The short constants widen to int here,
    * and get() and the parse methods narrow them back with casts. The inherited index selects into
    * this array, and every constructor hands this same array object to the superclass. Its length
    * and order must match labels and cppStrings, since only position pairs a code with its texts.
    */
   private static final int[] items = {
AGGREGATION_RULE__MEASURE,
AGGREGATION_RULE__CUBE_DIMENSION_ASSOCIATION,
ALIAS_TYPE__ALIAS_OF__TYPE,
ARGUMENT__OPERATION,
ARGUMENT__TYPE,
ARGUMENT__PARAMETERIZED__CLASS,
ASSOCIATION__ASSOCIATION_ROLE,
ASSOCIATION__ASSOCIATED__CLASS,
ASSOCIATION_ROLE__ASSOCIATION,
ASSOCIATION_ROLE__FOREIGN_KEY,
ASSOCIATION_ROLE__ASSOCIATED__CLASS,
ASSOCIATION_ROLE__QUALIFIER__ATTRIBUTE,
ASSOCIATION_ROLE__GROUPING,
ASSOCIATION_ROLE_NAME_MAP__FOREIGN_KEY,
ASSOCIATION_ROLE_NAME_MAP__DESTINATION__ATTRIBUTE,
ASSOCIATION_ROLE_NAME_MAP__SOURCE__ATTRIBUTE,
ATTRIBUTE__DESTINATION_OF__ASSOCIATION_ROLE_NAME_MAP,
ATTRIBUTE__SOURCE_OF__ASSOCIATION_ROLE_NAME_MAP,
ATTRIBUTE__INDEX_MEMBER,
ATTRIBUTE__QUALIFIER_OF__ASSOCIATION_ROLE,
ATTRIBUTE__GROUPING,
ATTRIBUTE__DISCRIMINATOR_OF__GENERALIZATION,
ATTRIBUTE__KEY,
BUSINESS_RULE__TYPE_VALUE,
BUSINESS_RULE__MODEL_OBJECT,
BUSINESS_RULE__STORE_MODEL,
CANDIDATE_KEY__FOREIGN_KEY,
CANDIDATE_KEY__PRIMARY_OF__CLASS,
CLASS__OPERATION,
CLASS__ARGUMENT,
CLASS__ASSOCIATION_ROLE,
CLASS__PRIMARY__CANDIDATE_KEY,
CLASS__REALIZATION,
CLASS__DEPENDENCY,
CLASS__SUPPLIER_OF__DEPENDENCY,
CLASS__SPECIFICATION_OF__REALIZATION,
CLASS__INDEX,
CLASS__GROUPING,
CLASS__ASSOCIATION,
CLASS__CLASS_TYPE,
CLASS__KEY,
CLASS_TYPE__ASSOCIATED__CLASS,
CLASSIFIER__SOURCE_OF__CLASSIFIER_MAP,
CLASSIFIER__DESTINATION_OF__CLASSIFIER_MAP,
CLASSIFIER__FEATURE,
CLASSIFIER__SOURCE_OF__SQL_VIEW_ASSOCIATION,
CLASSIFIER__ASSOCIATED__JOIN_ROLE,
CLASSIFIER_MAP__FEATURE_MAP,
CLASSIFIER_MAP__TRANSFORMATION,
CLASSIFIER_MAP__SOURCE__CLASSIFIER,
CLASSIFIER_MAP__DESTINATION__CLASSIFIER,
CONCRETE_TYPE__DERIVED_TYPE,
CUBE__FILTER,
CUBE__JOIN,
CUBE__CUBE_DIMENSION_ASSOCIATION,
CUBE_DIMENSION_ASSOCIATION__CUBE,
CUBE_DIMENSION_ASSOCIATION__DIMENSION,
CUBE_DIMENSION_ASSOCIATION__HIERARCHY,
CUBE_DIMENSION_ASSOCIATION__AGGREGATION_RULE,
DEPENDENCY__CLIENT__CLASS,
DEPENDENCY__SUPPLIER__CLASS,
DERIVED_TYPE__DERIVED_FROM__CONCRETE_TYPE,
DERIVED_TYPE__TYPE_VALUE,
DIAGRAM__DESIGN_PACKAGE,
DIAGRAM__MODEL_ELEMENT,
DIAGRAM__PRESENTATION_ELEMENT,
DIMENSION__HIERARCHY,
DIMENSION__DEFAULT__HIERARCHY,
DIMENSION__LEVEL,
DIMENSION__CUBE_DIMENSION_ASSOCIATION,
DIMENSION__JOIN,
DIMENSION_ATTRIBUTE__LEVEL_ATTRIBUTE,
DIMENSION_ATTRIBUTE__DESCRIPTIVE_OF__DIMENSION_ATTRIBUTE,
DIMENSION_ATTRIBUTE__DESCRIPTIVE__DIMENSION_ATTRIBUTE,
ELEMENT__NOTE,
ELEMENT__PROPERTY_VALUE,
FEATURE__SOURCE_OF__FEATURE_MAP,
FEATURE__DESTINATION_OF__FEATURE_MAP,
FEATURE__TYPE,
FEATURE__CLASSIFIER,
FEATURE__SOURCE_OF__SQL_VIEW_ATTRIBUTE,
FEATURE_MAP__CLASSIFIER_MAP,
FEATURE_MAP__SOURCE__FEATURE,
FEATURE_MAP__DESTINATION__FEATURE,
FILTER__CUBE,
FOREIGN_KEY__ASSOCIATION_ROLE,
FOREIGN_KEY__CANDIDATE_KEY,
FOREIGN_KEY__ASSOCIATION_ROLE_NAME_MAP,
GENERALIZATION__DISCRIMINATOR__ATTRIBUTE,
GROUPING__ASSOCIATED__CLASS,
GROUPING__CHILD__GROUPING,
GROUPING__PARENT__GROUPING,
GROUPING__LEAF__ASSOCIATION_ROLE,
GROUPING__LEAF__ATTRIBUTE,
HIERARCHY__DIMENSION,
HIERARCHY__DEFAULT_OF__DIMENSION,
HIERARCHY__HIERARCHY_LEVEL_ASSOCIATION,
HIERARCHY__CUBE_DIMENSION_ASSOCIATION,
HIERARCHY_LEVEL_ASSOCIATION__HIERARCHY,
HIERARCHY_LEVEL_ASSOCIATION__LEVEL,
INDEX__ASSOCIATED__CLASS,
INDEX__INDEX_MEMBER,
INDEX__KEY,
INDEX_MEMBER__ATTRIBUTE,
INDEX_MEMBER__INDEX,
JOIN__JOIN_ROLE,
JOIN__CUBE,
JOIN__DIMENSION,
JOIN_ROLE__JOIN,
JOIN_ROLE__CLASSIFIER,
KEY__INDEX,
KEY__ASSOCIATED__CLASS,
KEY__ATTRIBUTE,
LEVEL__DIMENSION,
LEVEL__LEVEL_KEY,
LEVEL__HIERARCHY_LEVEL_ASSOCIATION,
LEVEL_ATTRIBUTE__LEVEL_KEY,
LEVEL_ATTRIBUTE__DIMENSION_ATTRIBUTE,
LEVEL_KEY__LEVEL,
LEVEL_KEY__LEVEL_ATTRIBUTE,
MEASURE__AGGREGATION_RULE,
METADATA_ORIGIN__MODEL,
MODEL__TYPE,
STORE_MODEL__PHYSICAL_TARGET,
MODEL__PROPERTY_ELEMENT_TYPE_SCOPE,
MODEL__METADATA_ORIGIN,
STORE_MODEL__BUSINESS_RULE,
MODEL_ELEMENT__DIAGRAM,
MODEL_OBJECT__PRESENTATION__PRESENTATION_ELEMENT,
MODEL_OBJECT__ASSOCIATED__PHYSICAL_OBJECT,
MODEL_OBJECT__ASSOCIATED__BUSINESS_RULE,
MODEL_OBJECT__SYNONYM,
NOTE__ELEMENT,
OPERATION__ARGUMENT,
OPERATION__RETURN__TYPE,
OPERATION__ASSOCIATED__CLASS,
OPERATION__ASSOCIATED__SQL_VIEW_ENTITY,
DESIGN_PACKAGE__DIAGRAM,
PHYSICAL_OBJECT__PHYSICAL_TARGET,
PHYSICAL_OBJECT__SOURCE_OF__PHYSICAL_RELATIONSHIP,
PHYSICAL_OBJECT__DESTINATION_OF__PHYSICAL_RELATIONSHIP,
PHYSICAL_OBJECT__MODEL_OBJECT,
PHYSICAL_RELATIONSHIP__SOURCE__PHYSICAL_OBJECT,
PHYSICAL_RELATIONSHIP__DESTINATION__PHYSICAL_OBJECT,
PHYSICAL_TARGET__PHYSICAL_OBJECT,
PHYSICAL_TARGET__STORE_MODEL,
PRESENTATION_ELEMENT__DIAGRAM,
PRESENTATION_ELEMENT__SUBJECT__MODEL_OBJECT,
PROPERTY_ELEMENT_TYPE_SCOPE__MODEL,
PROPERTY_ELEMENT_TYPE_SCOPE__PROPERTY_TYPE,
PROPERTY_TYPE__PROPERTY_ELEMENT_TYPE_SCOPE,
PROPERTY_TYPE__INSTANCIATED__PROPERTY_VALUE,
PROPERTY_VALUE__PROPERTY_TYPE,
PROPERTY_VALUE__ELEMENT,
REALIZATION__REALIZATION__CLASS,
REALIZATION__SPECIFICATION__CLASS,
SQL_VIEW_ASSOCIATION__DESTINATION__SQL_VIEW_ENTITY,
SQL_VIEW_ASSOCIATION__SOURCE__CLASSIFIER,
SQL_VIEW_ATTRIBUTE__SOURCE__FEATURE,
SQL_VIEW_ENTITY__DESTINATION_OF__SQL_VIEW_ASSOCIATION,
SQL_VIEW_ENTITY__OPERATION,
SYNONYM__MODEL_OBJECT,
TRANSFORMATION__CLASSIFIER_MAP,
TYPE__ARGUMENT,
TYPE__OPERATION,
TYPE__ALIAS_TYPE,
TYPE__MODEL,
TYPE__FEATURE,
TYPE_VALUE__DERIVED_TYPE,
TYPE_VALUE__BUSINESS_RULE,
PARSER_NODE__CONDITION__EXPRESSION_NODE,
BRANCHING_NODE__EXPRESSION_NODE,
CLASSIFIER_MAP__EXPRESSION,
DELIMITER_NODE__EXPRESSION_NODE,
DIAGRAM__DEFAULT_OF__DESIGN_PACKAGE,
DRILL_PATH__DRILL_PATH_LEVEL_ASSOCIATION,
DRILL_PATH_LEVEL_ASSOCIATION__DRILL_PATH,
DI_MODEL__TRANSFORMATION,
TYPE__EXPRESSION_NODE,
ELEMENT__REFERENCED_BY__ELEMENT_NAME_PART,
ELEMENT_NAME_PART__ELEMENT_NODE,
ELEMENT_NAME_PART__REFERENCED__ELEMENT,
ELEMENT_NODE__ELEMENT,
ELEMENT_NODE__ELEMENT_NAME_PART,
EXPRESSION__STATEMENT_NODE,
EXPRESSION__CLASSIFIER_MAP,
EXPRESSION__FEATURE_MAP,
EXPRESSION_NODE__TYPE,
EXPRESSION_NODE__OPERATION_NODE,
EXPRESSION_NODE__PREDICATE_NODE,
EXPRESSION_NODE__LEFT_OF__OPERATOR_NODE,
EXPRESSION_NODE__RIGHT_OF__OPERATOR_NODE,
EXPRESSION_NODE__CONDITION_OF__PARSER_NODE,
EXPRESSION_NODE__BRANCHING_NODE,
EXPRESSION_NODE__DELIMITER_NODE,
EXPRESSION_NODE__STATEMENT_NODE,
EXPRESSION_NODE__PREVIOUS__EXPRESSION_NODE,
EXPRESSION_NODE__NEXT__EXPRESSION_NODE,
FEATURE_MAP__EXPRESSION,
LEVEL__DRILL_PATH_LEVEL_ASSOCIATION,
ELEMENT__ELEMENT_NODE,
OPERATION__OPERATION_NODE,
OPERATION_NODE__OPERATION,
OPERATION_NODE__EXPRESSION_NODE,
OPERATOR_NODE__LEFT__EXPRESSION_NODE,
OPERATOR_NODE__RIGHT__EXPRESSION_NODE,
DESIGN_PACKAGE__DEFAULT__DIAGRAM,
PREDICATE__PREDICATE_NODE,
PREDICATE_NODE__EXPRESSION_NODE,
PREDICATE_NODE__PREDICATE,
REPORT__REPORT_ITEM,
FEATURE__REPORT_FIELD,
REPORT_FIELD__FEATURE,
REPORT_ITEM__REPORT,
REPORT_ITEM__PARENT__REPORT_ITEM,
REPORT_ITEM__CHILD__REPORT_ITEM,
STATEMENT_NODE__EXPRESSION_NODE,
STATEMENT_NODE__EXPRESSION,
TRANSFORMATION__DI_MODEL,
DRILL_PATH_LEVEL_ASSOCIATION__LEVEL_ASSOCIATION,
DRILL_PATH_LEVEL_ASSOCIATION__LEVEL,
HIERARCHY_LEVEL_ASSOCIATION__LEVEL_ASSOCIATION,
LEVEL__PARENT_OF__LEVEL_ASSOCIATION,
LEVEL__CHILD_OF__LEVEL_ASSOCIATION,
LEVEL_ASSOCIATION__PARENT__LEVEL,
LEVEL_ASSOCIATION__CHILD__LEVEL,
LEVEL_ASSOCIATION__HIERARCHY_LEVEL_ASSOCIATION,
LEVEL_ASSOCIATION__DRILL_PATH_LEVEL_ASSOCIATION,
STATEMENT_NODE__REFERENCED__EXPRESSION_NODE,
EXPRESSION_NODE__REFERENCED_BY__STATEMENT_NODE,
HIERARCHY__TOP__HIERARCHY_LEVEL_ASSOCIATION,
HIERARCHY_LEVEL_ASSOCIATION__TOP_OF__HIERARCHY,
HIERARCHY__BOTTOM__HIERARCHY_LEVEL_ASSOCIATION,
HIERARCHY_LEVEL_ASSOCIATION__BOTTOM_OF__HIERARCHY,
DRILL_PATH__TOP__DRILL_PATH_LEVEL_ASSOCIATION,
DRILL_PATH_LEVEL_ASSOCIATION__TOP_OF__DRILL_PATH,
DRILL_PATH__BOTTOM__DRILL_PATH_LEVEL_ASSOCIATION,
DRILL_PATH_LEVEL_ASSOCIATION__BOTTOM_OF__DRILL_PATH,
LEVEL__DEFAULT__LEVEL_ATTRIBUTE,
LEVEL_ATTRIBUTE__DEFAULT_OF__LEVEL,
REPORT_ITEM__REFERENCED__REPORT_ITEM,
REPORT_ITEM__REFERENCED_BY__REPORT_ITEM,
REPORT__CLASSIFIER,
CLASSIFIER__REPORT,
REPORT_ITEM__CONDITION,
CONDITION__REPORT_ITEM,
NOTE__PRESENTATION__SHAPE,
SHAPE__SUBJECT__NOTE,
JOIN_GROUP__JOIN,
JOIN__JOIN_GROUP,
PROPERTY_TYPE__TYPE_VALUE,
TYPE_VALUE__PROPERTY_TYPE,
SEQUENCE__IDENTITY,
DERIVED_TYPE__IDENTITY,
IDENTITY__SEQUENCE,
IDENTITY__DERIVED_TYPE,
GENERALIZATION__SUPERTYPE__GENERALIZATION_ROLE,
GENERALIZATION__SUBTYPE__GENERALIZATION_ROLE,
GENERALIZATION_ROLE__SUPERTYPE_OF__GENERALIZATION,
GENERALIZATION_ROLE__SUBTYPE_OF__GENERALIZATION,
GENERALIZATION_ROLE__ASSOCIATED__CLASS,
GENERALIZATION_ROLE__FOREIGN_KEY,
CLASS__GENERALIZATION_ROLE,
FOREIGN_KEY__GENERALIZATION_ROLE,
CONTENT__VERSION,
VERSION__CONTENT,
FILE_ATTACHMENT__VERSION,
VERSION__FILE_ATTACHMENT,
REPOSITORY__USER_GROUP,
USER_GROUP__REPOSITORY,
REPOSITORY__SCHEDULED_EVENT,
SCHEDULED_EVENT__REPOSITORY,
REPOSITORY__USER,
USER__REPOSITORY,
USER_GROUP__USER,
USER__USER_GROUP,
USER_GROUP__DEFAULT__CONFIGURATION_CONTENT,
CONFIGURATION_CONTENT__DEFAULT_OF__USER_GROUP,
SCHEDULED_EVENT__MAIN_OBJECT__FOLDER_CONTENT,
FOLDER_CONTENT__SCHEDULED_EVENT_FOR__SCHEDULED_EVENT,
REPOSITORY__EXTERNAL_SERVER,
EXTERNAL_SERVER__REPOSITORY,
ELEMENT__REFERENCED_BY__OPERATION_NODE,
OPERATION_NODE__REFERENCED__ELEMENT,
DI_MODEL__CLASSIFIER_MAP,
CLASSIFIER_MAP__DI_MODEL,
CLASSIFIER__CLASSIFIER_MAP,
CLASSIFIER_MAP__CLASSIFIER,
CLASSIFIER_MAP__CONTROL__CLASSIFIER,
CLASSIFIER__CONTROL_OF__CLASSIFIER_MAP,
FEATURE_MAP__CONTROL__FEATURE,
FEATURE__CONTROL_OF__FEATURE_MAP,
STORED_PROCEDURE__RESULT__DATA_SET,
DATA_SET__RESULT_OF__STORED_PROCEDURE,
CONCEPTUAL_DOMAIN__DERIVED_TYPE,
DERIVED_TYPE__CONCEPTUAL_DOMAIN,
CONCEPTUAL_DOMAIN__REPRESENTED__TERM,
TERM__REPRESENTED_BY__CONCEPTUAL_DOMAIN,
CONCEPTUAL_DOMAIN__MEMBER__CONCEPTUAL_DOMAIN,
CONCEPTUAL_DOMAIN__COMPOSITE__CONCEPTUAL_DOMAIN,
CONCEPTUAL_DOMAIN__SUPERTYPE__CONCEPTUAL_DOMAIN,
CONCEPTUAL_DOMAIN__SUBTYPE__CONCEPTUAL_DOMAIN,
GLOSSARY_MODEL__SYNONYM_GROUP,
SYNONYM_GROUP__GLOSSARY_MODEL,
GLOSSARY_MODEL__TERM_RELATIONSHIP,
TERM_RELATIONSHIP__GLOSSARY_MODEL,
SYNONYM_GROUP__TERM,
TERM__SYNONYM_GROUP,
SYNONYM_GROUP__PREFERRED__TERM,
TERM__PREFERRED_BY__SYNONYM_GROUP,
TERM__REPLACED__TERM,
TERM__REPLACED_BY__TERM,
TERM_RELATIONSHIP__SOURCE__TERM,
TERM__SOURCE_OF__TERM_RELATIONSHIP,
TERM_RELATIONSHIP__DESTINATION__TERM,
TERM__DESTINATION_OF__TERM_RELATIONSHIP,
SUMMARY_MAP__CONTROL__FEATURE,
FEATURE__CONTROL_OF__SUMMARY_MAP,
ELEMENT_MAP__SUPPLIER__ELEMENT,
ELEMENT__SUPPLIER_OF__ELEMENT_MAP,
ELEMENT_MAP__CLIENT__ELEMENT,
ELEMENT__CLIENT_OF__ELEMENT_MAP,
TERM__TYPE_VALUE,
TYPE_VALUE__TERM,
GLOSSARY_MODEL__MODEL_USER,
MODEL_USER__GLOSSARY_MODEL,
CATEGORY__STEWARD__MODEL_USER,
MODEL_USER__STEWARD_OF__CATEGORY,
CONCEPTUAL_DOMAIN__STEWARD__MODEL_USER,
MODEL_USER__STEWARD_OF__CONCEPTUAL_DOMAIN,
TERM__STEWARD__MODEL_USER,
MODEL_USER__STEWARD_OF__TERM,
NOTE__CREATED_BY__MODEL_USER,
MODEL_USER__CREATED__NOTE,
USER__MODEL_USER,
MODEL_USER__USER,
NAMESPACE__NAMESPACE_ELEMENT,
NAMESPACE_ELEMENT__NAMESPACE,
PACKAGE__IMPORTED__NAMESPACE_ELEMENT,
NAMESPACE_ELEMENT__IMPORTED_BY__PACKAGE,
CONNECTION_DATA_PACKAGE__CLASSIFIER,
CLASSIFIER__CONNECTION_DATA_PACKAGE,
AGGREGATION_TRANSFORMATION__INPUT__TRANSFORMATION_DATA_SET,
TRANSFORMATION_DATA_SET__INPUT_OF__AGGREGATION_TRANSFORMATION,
AGGREGATION_TRANSFORMATION__OUTPUT__TRANSFORMATION_DATA_SET,
TRANSFORMATION_DATA_SET__OUTPUT_OF__AGGREGATION_TRANSFORMATION,
AGGREGATION_TRANSFORMATION__VARIABLE__TRANSFORMATION_DATA_SET,
TRANSFORMATION_DATA_SET__VARIABLE_OF__AGGREGATION_TRANSFORMATION,
CONNECTED_TRANSFORMATION__CONNECTION_DATA_SET,
CONNECTION_DATA_SET__CONNECTED_TRANSFORMATION,
CUSTOM_TRANSFORMATION__INPUT__TRANSFORMATION_DATA_SET,
TRANSFORMATION_DATA_SET__INPUT_OF__CUSTOM_TRANSFORMATION,
WRITER_TRANSFORMATION__INPUT__TRANSFORMATION_DATA_SET,
TRANSFORMATION_DATA_SET__INPUT_OF__WRITER_TRANSFORMATION,
CUSTOM_TRANSFORMATION__OUTPUT__TRANSFORMATION_DATA_SET,
TRANSFORMATION_DATA_SET__OUTPUT_OF__CUSTOM_TRANSFORMATION,
UNION_TRANSFORMATION__OUTPUT__TRANSFORMATION_DATA_SET,
TRANSFORMATION_DATA_SET__OUTPUT_OF__UNION_TRANSFORMATION,
FEATURE__SOURCE_OF__SUMMARY_MAP,
SUMMARY_MAP__SOURCE__FEATURE,
FEATURE__DESTINATION_OF__SUMMARY_MAP,
SUMMARY_MAP__DESTINATION__FEATURE,
EXPRESSION_TRANSFORMATION__INPUT__TRANSFORMATION_DATA_SET,
TRANSFORMATION_DATA_SET__INPUT_OF__EXPRESSION_TRANSFORMATION,
EXPRESSION_TRANSFORMATION__OUTPUT__TRANSFORMATION_DATA_SET,
TRANSFORMATION_DATA_SET__OUTPUT_OF__EXPRESSION_TRANSFORMATION,
EXPRESSION_TRANSFORMATION__VARIABLE__TRANSFORMATION_DATA_SET,
TRANSFORMATION_DATA_SET__VARIABLE_OF__EXPRESSION_TRANSFORMATION,
FILTERING_TRANSFORMATION__INPUT__TRANSFORMATION_DATA_SET,
TRANSFORMATION_DATA_SET__INPUT_OF__FILTERING_TRANSFORMATION,
FILTERING_TRANSFORMATION__OUTPUT__TRANSFORMATION_DATA_SET,
TRANSFORMATION_DATA_SET__OUTPUT_OF__FILTERING_TRANSFORMATION,
GENERIC_CONNECTED_TRANSFORMATION__INPUT__TRANSFORMATION_DATA_SET,
TRANSFORMATION_DATA_SET__INPUT_OF__GENERIC_CONNECTED_TRANSFORMATION,
GENERIC_TRANSFORMATION__INPUT__TRANSFORMATION_DATA_SET,
TRANSFORMATION_DATA_SET__INPUT_OF__GENERIC_TRANSFORMATION,
JOIN_TRANSFORMATION__LEFT__TRANSFORMATION_DATA_SET,
TRANSFORMATION_DATA_SET__LEFT_OF__JOIN_TRANSFORMATION,
JOIN_TRANSFORMATION__OUTPUT__TRANSFORMATION_DATA_SET,
TRANSFORMATION_DATA_SET__OUTPUT_OF__JOIN_TRANSFORMATION,
JOIN_TRANSFORMATION__RIGHT__TRANSFORMATION_DATA_SET,
TRANSFORMATION_DATA_SET__RIGHT_OF__JOIN_TRANSFORMATION,
LOOKUP_TRANSFORMATION__CONTROL__TRANSFORMATION_DATA_SET,
TRANSFORMATION_DATA_SET__CONTROL_OF__LOOKUP_TRANSFORMATION,
LOOKUP_TRANSFORMATION__DATA__TRANSFORMATION_DATA_SET,
TRANSFORMATION_DATA_SET__DATA_OF__LOOKUP_TRANSFORMATION,
LOOKUP_TRANSFORMATION__OUTPUT__TRANSFORMATION_DATA_SET,
TRANSFORMATION_DATA_SET__OUTPUT_OF__LOOKUP_TRANSFORMATION,
MAPPING_MODEL__DESTINATION__STORE_CONNECTION,
STORE_CONNECTION__DESTINATION_OF__MAPPING_MODEL,
MAPPING_MODEL__SOURCE__STORE_CONNECTION,
STORE_CONNECTION__SOURCE_OF__MAPPING_MODEL,
READER_TRANSFORMATION__OUTPUT__TRANSFORMATION_DATA_SET,
TRANSFORMATION_DATA_SET__OUTPUT_OF__READER_TRANSFORMATION,
SEQUENCE_GENERATOR_TRANSFORMATION__OUTPUT__TRANSFORMATION_DATA_SET,
TRANSFORMATION_DATA_SET__OUTPUT_OF__SEQUENCE_GENERATOR_TRANSFORMATION,
SORTING_TRANSFORMATION__INPUT__TRANSFORMATION_DATA_SET,
TRANSFORMATION_DATA_SET__INPUT_OF__SORTING_TRANSFORMATION,
SORTING_TRANSFORMATION__OUTPUT__TRANSFORMATION_DATA_SET,
TRANSFORMATION_DATA_SET__OUTPUT_OF__SORTING_TRANSFORMATION,
TRANSFORMATION__ERROR__TRANSFORMATION_DATA_SET,
TRANSFORMATION_DATA_SET__ERROR_OF__TRANSFORMATION,
CALL_TRANSFORMATION__INPUT__CONNECTION_DATA_SET,
CONNECTION_DATA_SET__INPUT_OF__CALL_TRANSFORMATION,
CALL_TRANSFORMATION__OUTPUT__CONNECTION_DATA_SET,
CALL_TRANSFORMATION__VARIABLE__CONNECTION_DATA_SET,
DI_MODEL__INPUT__CONNECTION_DATA_SET,
CONNECTION_DATA_SET__INPUT_OF__DI_MODEL,
DI_MODEL__OUTPUT__CONNECTION_DATA_SET,
CONNECTION_DATA_SET__OUTPUT_OF__DI_MODEL,
DI_MODEL__VARIABLE__CONNECTION_DATA_SET,
CONNECTION_DATA_SET__VARIABLE_OF__DI_MODEL,
UNION_TRANSFORMATION__INPUT__TRANSFORMATION_DATA_SET,
TRANSFORMATION_DATA_SET__INPUT_OF__UNION_TRANSFORMATION,
GENERIC_CONNECTED_TRANSFORMATION__OUTPUT__TRANSFORMATION_DATA_SET,
TRANSFORMATION_DATA_SET__OUTPUT_OF__GENERIC_CONNECTED_TRANSFORMATION,
GENERIC_TRANSFORMATION__OUTPUT__TRANSFORMATION_DATA_SET,
TRANSFORMATION_DATA_SET__OUTPUT_OF__GENERIC_TRANSFORMATION,
MODEL__STORE_CONNECTION,
STORE_CONNECTION__MODEL,
STORE_MODEL__DESIGN_PACKAGE,
DESIGN_PACKAGE__STORE_MODEL,
STORE_MODEL__DATA_PACKAGE,
DATA_PACKAGE__STORE_MODEL,
GLOSSARY_MODEL__CATEGORY,
CATEGORY__GLOSSARY_MODEL,
STORE_CONNECTION__CONNECTION_PACKAGE,
CONNECTION_PACKAGE__STORE_CONNECTION,
USED_PARAMETER__FEATURE_MAP,
FEATURE_MAP__USED_PARAMETER,
USED_PARAMETER__CLASSIFIER_MAP,
CLASSIFIER_MAP__USED_PARAMETER,
USED_PARAMETER__CONNECTED_TRANSFORMATION,
CONNECTED_TRANSFORMATION__USED_PARAMETER,
CONNECTION__CLIENT__CONTENT,
CONTENT__MODEL,
CONTENT__REPRESENTED__VERSION,
CONTENT__CLIENT_OF__CONNECTION,
DI_DESIGN_CONTENT__DI_RUNTIME_CONTENT,
DI_RUNTIME_CONTENT__DI_DESIGN_CONTENT,
MODEL__CONTENT,
MODEL__VERSION,
VERSION__REPRESENTED_BY__CONTENT,
VERSION__MODEL,
DI_MODEL__ACTIVITY_STEP,
ACTIVITY_STEP__DI_MODEL,
STEP_ELEMENT__PREDECESSOR_OF__STEP_REFERENCE,
STEP_ELEMENT__SUCCESSOR_OF__STEP_REFERENCE,
DI_DESIGN_CONTENT__EXECUTED__DI_RUNTIME_CONTENT,
DI_RUNTIME_CONTENT__EXECUTED_BY__DI_DESIGN_CONTENT,
DI_MODEL__USED_PARAMETER,
PARAMETER_CONTEXT__PARAMETER_DEFINITION,
PARAMETER_CONTEXT__PARENT__PARAMETER_CONTEXT,
PARAMETER_CONTEXT__CHILD__PARAMETER_CONTEXT,
PARAMETER_DEFINITION__PARAMETER_CONTEXT,
PARAMETER_DEFINITION__CALL_TRANSFORMATION,
STEP_REFERENCE__PREDECESSOR__STEP_ELEMENT,
STEP_REFERENCE__SUCCESSOR__STEP_ELEMENT,
CALL_TRANSFORMATION__PARAMETER_DEFINITION,
USED_PARAMETER__DI_MODEL,
DIRECTORY_STRUCTURE_MODEL__CONNECTION__STORE_CONTENT,
FOLDER_CONTENT__FOLDER_CONTENT_MODEL,
FOLDER_CONTENT_MODEL__FOLDER_CONTENT,
STORE_CONTENT__CONNECTION_OF__DIRECTORY_STRUCTURE_MODEL,
FOLDER__FOLDER_CONTENT,
FOLDER__REFERENCED__FOLDER_CONTENT,
FOLDER_CONTENT__FOLDER,
FOLDER_CONTENT__REFERENCED_BY__FOLDER,
BRIDGE_PARAMETER_VALUE__HARVESTABLE_CONTENT,
HARVESTABLE_CONTENT__EXTERNAL_SERVER,
HARVESTABLE_CONTENT__BRIDGE_PARAMETER_VALUE,
EXTERNAL_SERVER__HARVESTABLE_CONTENT,
FOLDER_CONTENT__REPOSITORY_CONTENT_PARAMETERS,
REPOSITORY_CONTENT_PARAMETERS__FOLDER_CONTENT,
EXTERNAL_CONTENT__EXTERNAL_CONTENT_COMPONENT,
EXTERNAL_CONTENT_COMPONENT__EXTERNAL_CONTENT,
ELEMENT__USES__USED_PARAMETER,
USED_PARAMETER__USED_BY__ELEMENT,
CONNECTION__SUPPLIER__STORE_CONTENT,
STORE_CONTENT__SUPPLIER_OF__CONNECTION,
DI_DESIGN_CONTENT__CLIENT_OF__DI_EMBEDDING,
DI_DESIGN_CONTENT__SUPPLIER_OF__DI_EMBEDDING,
DI_EMBEDDING__CLIENT__DI_DESIGN_CONTENT,
DI_EMBEDDING__SUPPLIER__DI_DESIGN_CONTENT,
DI_MODEL__PARAMETER_DEFINITION,
PARAMETER_DEFINITION__DI_MODEL,
EMBEDDED_CALL_STEP__PARAMETER_DEFINITION,
PARAMETER_DEFINITION__EMBEDDED_CALL_STEP,
PARAMETER_CONTEXT__DI_MODEL,
DI_MODEL__PARAMETER_CONTEXT,
FILTERING_TRANSFORMATION__DEFAULT_OUTPUT__TRANSFORMATION_DATA_SET,
TRANSFORMATION_DATA_SET__DEFAULT_OUTPUT_OF__FILTERING_TRANSFORMATION,
ACTIVITY_STEP__CONTAINER_STEP,
CONTAINER_STEP__ACTIVITY_STEP,
CONNECTION_ELEMENT__STORE_CONNECTION,
STORE_CONNECTION__CONNECTION_ELEMENT,
EMBEDDED_TRANSFORMATION__INPUT__TRANSFORMATION_DATA_SET,
EMBEDDED_TRANSFORMATION__OUTPUT__TRANSFORMATION_DATA_SET,
EMBEDDED_CALL_TRANSFORMATION__TRANSFORMATION,
TRANSFORMATION__EMBEDDED_CALL_TRANSFORMATION,
TRANSFORMATION_DATA_SET__INPUT_OF__EMBEDDED_TRANSFORMATION,
TRANSFORMATION_DATA_SET__OUTPUT_OF__EMBEDDED_TRANSFORMATION,
EMBEDDED_TRANSFORMATION__VARIABLE__TRANSFORMATION_DATA_SET,
TRANSFORMATION_DATA_SET__VARIABLE_OF__EMBEDDED_TRANSFORMATION,
CONNECTION_DATA_SET__VALIABLE_OF__CALL_TRANSFORMATION,
CONNECTION_NAMESPACE__STORE_CONNECTION,
STORE_CONNECTION__CONNECTION_NAMESPACE,
CONNECTION__STITCHING_IMPL,
STITCHING_IMPL__CLIENT__VERSION,
STITCHING_IMPL__CONNECTION,
STITCHING_IMPL__SUPPLIER__VERSION,
VERSION__CLIENT_OF__STITCHING_IMPL,
VERSION__SUPPLIER_OF__STITCHING_IMPL,
CONFIGURATION_MODEL__IGNORED__CONNECTION,
CONNECTION__CONFIGURATION_MODEL,
CONNECTED_TRANSFORMATION__FLAT_FILE_DESCRIPTOR,
FLAT_FILE_DESCRIPTOR__CONNECTED_TRANSFORMATION,
FLAT_FILE_DESCRIPTOR__FLAT_TEXT_FILE,
FLAT_TEXT_FILE__FLAT_FILE_DESCRIPTOR,
CONNECTION_CLASSIFIER__STORE_CONNECTION,
STORE_CONNECTION__CONNECTION_CLASSIFIER,
BOOKMARK__USER,
USER__BOOKMARK,
CONTENT__FILE_ATTACHMENT,
FILE_ATTACHMENT__CONTENT,
FEATURE__DATA_CONTROL_OF__SUMMARY_MAP,
SUMMARY_MAP__DATA_CONTROL__FEATURE,
FLAT_FILE_DESCRIPTOR__QUERY_TABLE,
QUERY_TABLE__FLAT_FILE_DESCRIPTOR,
SQL_QUERY__CALL__QUERY_TABLE,
QUERY_TABLE__CALLED_BY__SQL_QUERY,
PRESENTATION_ELEMENT__END_OF__SHAPE,
PRESENTATION_ELEMENT__START_OF__SHAPE,
SHAPE__END__PRESENTATION_ELEMENT,
SHAPE__START__PRESENTATION_ELEMENT,
CONTENT__PART_OF_MULTI_MODEL__VERSION,
VERSION__MULTI_MODEL_PART__CONTENT,
CONNECTION_ELEMENT__DEFINED__ELEMENT,
ELEMENT__DEFINED_BY__CONNECTION_ELEMENT,
DOCUMENTED_CONTENT__GLOSSARY_CONTENT,
GLOSSARY_CONTENT__DOCUMENTED_CONTENT,
VERSION__DOCUMENTED_BY__VERSION,
VERSION__DOCUMENTED__VERSION,
CONNECTION_ELEMENT__DOMAIN_OF__FEATURE,
FEATURE__DOMAIN__CONNECTION_ELEMENT,
SQL_QUERY__SUB__SQL_QUERY,
SQL_QUERY__SUB_OF__SQL_QUERY,
QUERY_COLUMN__QUERY_SORT_ITEM,
QUERY_JOIN__LEFT_OF__QUERY_JOIN,
QUERY_JOIN__LEFT__QUERY_JOIN,
QUERY_JOIN__LEFT__QUERY_TABLE,
QUERY_JOIN__TOP_OF__SQL_QUERY,
QUERY_JOIN__RIGHT_OF__QUERY_JOIN,
QUERY_JOIN__RIGHT__QUERY_JOIN,
QUERY_JOIN__RIGHT__QUERY_TABLE,
QUERY_SORT_ITEM__QUERY_COLUMN,
QUERY_TABLE__LEFT_OF__QUERY_JOIN,
QUERY_TABLE__SOURCE_OF__QUERY_LOOKUP,
QUERY_TABLE__RIGHT_OF__QUERY_JOIN,
SQL_QUERY__LEFT_OF__QUERY_UNION,
SQL_QUERY__TOP__QUERY_JOIN,
SQL_QUERY__RIGHT_OF__QUERY_UNION,
QUERY_UNION__LEFT_OF__QUERY_UNION,
QUERY_UNION__LEFT__SQL_QUERY,
QUERY_UNION__LEFT__QUERY_UNION,
QUERY_UNION__RIGHT_OF__QUERY_UNION,
QUERY_UNION__RIGHT__SQL_QUERY,
QUERY_UNION__RIGHT__QUERY_UNION,
QUERY_LOOKUP__SOURCE__QUERY_TABLE,
QUERY_FILTER__SOURCE__QUERY_TABLE,
QUERY_TABLE__SOURCE_OF__QUERY_FILTER,
LOGICAL_DATA_MAPPING_CONTENT__PHYSICAL_DATA_MAPPING_CONTENT,
PHYSICAL_DATA_MAPPING_CONTENT__LOGICAL_DATA_MAPPING_CONTENT,
DELIMITER_NODE__QUERY_NODE,
ELEMENT_NODE__QUERY_NODE,
QUERY_NODE__CLASSIFIER__ELEMENT_NODE,
QUERY_NODE__FEATURE__DELIMITER_NODE,
QUERY_NODE__QUERY__STATEMENT_NODE,
STATEMENT_NODE__QUERY_NODE,
SQL_QUERY__TOP__QUERY_UNION,
QUERY_UNION__TOP_OF__SQL_QUERY,
QUERY_COLUMN__QUERY_GROUP_BY,
QUERY_GROUP_BY__QUERY_COLUMN,
QUERY_GROUP_BY__QUERY_TABLE,
QUERY_SORT__QUERY_SORT_ITEM,
QUERY_SORT__QUERY_TABLE,
QUERY_SORT_ITEM__QUERY_SORT,
QUERY_TABLE__QUERY_GROUP_BY,
QUERY_TABLE__QUERY_SORT,
TRANSFORMATION_SORT_ITEM__TRANSFORMATION_DATA_ATTRIBUTE,
TRANSFORMATION_DATA_ATTRIBUTE__TRANSFORMATION_SORT_ITEM,
CLASSIFIER_MAP__DATABASE__OPERATION,
CLASSIFIER__LEFT_OF__JOIN_RELATIONSHIP,
CLASSIFIER__RIGHT_OF__JOIN_RELATIONSHIP,
DATA_SET__PARAMETERS_OF__STORED_PROCEDURE,
JOIN_RELATIONSHIP__LEFT__CLASSIFIER,
JOIN_RELATIONSHIP__RIGHT__CLASSIFIER,
OPERATION__CLASSIFIER_MAP,
STORED_PROCEDURE__PARAMETERS__DATA_SET,
DI_DESIGN_CONTENT__PARAMETER__DI_DESIGN_CONTENT,
DI_DESIGN_CONTENT__PARAMETER_OF__DI_DESIGN_CONTENT,
CONNECTION_DATA_SET__OUTPUT_OF__CALL_TRANSFORMATION,
ELEMENT_NAME_PART__OPERATION_NODE,
OPERATION_NODE__ELEMENT_NAME_PART,
DERIVED_TYPE__ARRAY_OF__TYPE,
TYPE__ARRAY_TYPE_OF__DERIVED_TYPE,
CONTENT__USES__CONTENT,
CONTENT__USED_BY__CONTENT,
FEATURE__LEFT_OF__JOIN_CONDITION,
FEATURE__RIGHT_OF__JOIN_CONDITION,
JOIN_CONDITION__JOIN_RELATIONSHIP,
JOIN_CONDITION__LEFT__FEATURE,
JOIN_CONDITION__RIGHT__FEATURE,
JOIN_RELATIONSHIP__JOIN_CONDITION,
GLOSSARY_CONTENT__NAMING_STANDARDS,
HARVESTABLE_CONTENT__NAMING_STANDARDS,
NAMING_STANDARDS__GLOSSARY_CONTENT,
NAMING_STANDARDS__HARVESTABLE_CONTENT
   };

   /**
    * Holds the display text for the code at the same position in items: position 0 reads
    * Aggregation Rule Measure for code 0, and position 20 reads Attribute Grouping for code 22.
    * Entries mostly repeat the identifier words with underscores removed and words capitalized.
    * The letter case of SQL differs between entries, as in SQL View Entity Operation at position
    * 160 and Sql Query Sub Sql Query at position 545. Only toString and parseString read this
    * table.
    */
   private static final String[] labels = {
"Aggregation Rule Measure",
"Aggregation Rule Cube Dimension Association",
"Alias Type Alias Of Type",
"Argument Operation",
"Argument Type",
"Argument Parameterized Class",
"Association Association Role",
"Association Associated Class",
"Association Role Association",
"Association Role Foreign Key",
"Association Role Associated Class",
"Association Role Qualifier Attribute",
"Association Role Grouping",
"Association Role Name Map Foreign Key",
"Association Role Name Map Destination Attribute",
"Association Role Name Map Source Attribute",
"Attribute Destination Of Association Role Name Map",
"Attribute Source Of Association Role Name Map",
"Attribute Index Member",
"Attribute Qualifier Of Association Role",
"Attribute Grouping",
"Attribute Discriminator Of Generalization",
"Attribute Key",
"Business Rule Type Value",
"Business Rule Model Object",
"Business Rule Store Model",
"Candidate Key Foreign Key",
"Candidate Key Primary Of Class",
"Class Operation",
"Class Argument",
"Class Association Role",
"Class Primary Candidate Key",
"Class Realization",
"Class Dependency",
"Class Supplier Of Dependency",
"Class Specification Of Realization",
"Class Index",
"Class Grouping",
"Class Association",
"Class Class Type",
"Class Key",
"Class Type Associated Class",
"Classifier Source Of Classifier Map",
"Classifier Destination Of Classifier Map",
"Classifier Feature",
"Classifier Source Of SQL View Association",
"Classifier Associated Join Role",
"Classifier Map Feature Map",
"Classifier Map Transformation",
"Classifier Map Source Classifier",
"Classifier Map Destination Classifier",
"Concrete Type Derived Type",
"Cube Filter",
"Cube Join",
"Cube Cube Dimension Association",
"Cube Dimension Association Cube",
"Cube Dimension Association Dimension",
"Cube Dimension Association Hierarchy",
"Cube Dimension Association Aggregation Rule",
"Dependency Client Class",
"Dependency Supplier Class",
"Derived Type Derived From Concrete Type",
"Derived Type Type Value",
"Diagram Design Package",
"Diagram Model Element",
"Diagram Presentation Element",
"Dimension Hierarchy",
"Dimension Default Hierarchy",
"Dimension Level",
"Dimension Cube Dimension Association",
"Dimension Join",
"Dimension Attribute Level Attribute",
"Dimension Attribute Descriptive Of Dimension Attribute",
"Dimension Attribute Descriptive Dimension Attribute",
"Element Note",
"Element Property Value",
"Feature Source Of Feature Map",
"Feature Destination Of Feature Map",
"Feature Type",
"Feature Classifier",
"Feature Source Of SQL View Attribute",
"Feature Map Classifier Map",
"Feature Map Source Feature",
"Feature Map Destination Feature",
"Filter Cube",
"Foreign Key Association Role",
"Foreign Key Candidate Key",
"Foreign Key Association Role Name Map",
"Generalization Discriminator Attribute",
"Grouping Associated Class",
"Grouping Child Grouping",
"Grouping Parent Grouping",
"Grouping Leaf Association Role",
"Grouping Leaf Attribute",
"Hierarchy Dimension",
"Hierarchy Default Of Dimension",
"Hierarchy Hierarchy Level Association",
"Hierarchy Cube Dimension Association",
"Hierarchy Level Association Hierarchy",
"Hierarchy Level Association Level",
"Index Associated Class",
"Index Index Member",
"Index Key",
"Index Member Attribute",
"Index Member Index",
"Join Join Role",
"Join Cube",
"Join Dimension",
"Join Role Join",
"Join Role Classifier",
"Key Index",
"Key Associated Class",
"Key Attribute",
"Level Dimension",
"Level Level Key",
"Level Hierarchy Level Association",
"Level Attribute Level Key",
"Level Attribute Dimension Attribute",
"Level Key Level",
"Level Key Level Attribute",
"Measure Aggregation Rule",
"Metadata Origin Model",
"Model Type",
"Store Model Physical Target",
"Model Property Element Type Scope",
"Model Metadata Origin",
"Store Model Business Rule",
"Model Element Diagram",
"Model Object Presentation Presentation Element",
"Model Object Associated Physical Object",
"Model Object Associated Business Rule",
"Model Object Synonym",
"Note Element",
"Operation Argument",
"Operation Return Type",
"Operation Associated Class",
"Operation Associated SQL View Entity",
"Design Package Diagram",
"Physical Object Physical Target",
"Physical Object Source Of Physical Relationship",
"Physical Object Destination Of Physical Relationship",
"Physical Object Model Object",
"Physical Relationship Source Physical Object",
"Physical Relationship Destination Physical Object",
"Physical Target Physical Object",
"Physical Target Store Model",
"Presentation Element Diagram",
"Presentation Element Subject Model Object",
"Property Element Type Scope Model",
"Property Element Type Scope Property Type",
"Property Type Property Element Type Scope",
"Property Type Instanciated Property Value",
"Property Value Property Type",
"Property Value Element",
"Realization Realization Class",
"Realization Specification Class",
"SQL View Association Destination Sql View Entity",
"SQL View Association Source Classifier",
"SQL View Attribute Source Feature",
"SQL View Entity Destination Of Sql View Association",
"SQL View Entity Operation",
"Synonym Model Object",
"Transformation Classifier Map",
"Type Argument",
"Type Operation",
"Type Alias Type",
"Type Model",
"Type Feature",
"Type Value Derived Type",
"Type Value Business Rule",
"Parser Node Condition Expression Node",
"Branching Node Expression Node",
"Classifier Map Expression",
"Delimiter Node Expression Node",
"Diagram Default Of Design Package",
"Drill Path Drill Path Level Association",
"Drill Path Level Association Drill Path",
"Di Model Transformation",
"Type Expression Node",
"Element Referenced By Element Name Part",
"Element Name Part Element Node",
"Element Name Part Referenced Element",
"Element Node Element",
"Element Node Element Name Part",
"Expression Statement Node",
"Expression Classifier Map",
"Expression Feature Map",
"Expression Node Type",
"Expression Node Operation Node",
"Expression Node Predicate Node",
"Expression Node Left Of Operator Node",
"Expression Node Right Of Operator Node",
"Expression Node Condition Of Parser Node",
"Expression Node Branching Node",
"Expression Node Delimiter Node",
"Expression Node Statement Node",
"Expression Node Previous Expression Node",
"Expression Node Next Expression Node",
"Feature Map Expression",
"Level Drill Path Level Association",
"Element Element Node",
"Operation Operation Node",
"Operation Node Operation",
"Operation Node Expression Node",
"Operator Node Left Expression Node",
"Operator Node Right Expression Node",
"Design Package Default Diagram",
"Predicate Predicate Node",
"Predicate Node Expression Node",
"Predicate Node Predicate",
"Report Report Item",
"Feature Report Field",
"Report Field Feature",
"Report Item Report",
"Report Item Parent Report Item",
"Report Item Child Report Item",
"Statement Node Expression Node",
"Statement Node Expression",
"Transformation Di Model",
"Drill Path Level Association Level Association",
"Drill Path Level Association Level",
"Hierarchy Level Association Level Association",
"Level Parent Of Level Association",
"Level Child Of Level Association",
"Level Association Parent Level",
"Level Association Child Level",
"Level Association Hierarchy Level Association",
"Level Association Drill Path Level Association",
"Statement Node Referenced Expression Node",
"Expression Node Referenced By Statement Node",
"Hierarchy Top Hierarchy Level Association",
"Hierarchy Level Association Top Of Hierarchy",
"Hierarchy Bottom Hierarchy Level Association",
"Hierarchy Level Association Bottom Of Hierarchy",
"Drill Path Top Drill Path Level Association",
"Drill Path Level Association Top Of Drill Path",
"Drill Path Bottom Drill Path Level Association",
"Drill Path Level Association Bottom Of Drill Path",
"Level Default Level Attribute",
"Level Attribute Default Of Level",
"Report Item Referenced Report Item",
"Report Item Referenced By Report Item",
"Report Classifier",
"Classifier Report",
"Report Item Condition",
"Condition Report Item",
"Note Presentation Shape",
"Shape Subject Note",
"Join Group Join",
"Join Join Group",
"Property Type Type Value",
"Type Value Property Type",
"Sequence Identity",
"Derived Type Identity",
"Identity Sequence",
"Identity Derived Type",
"Generalization Supertype Generalization Role",
"Generalization Subtype Generalization Role",
"Generalization Role Supertype Of Generalization",
"Generalization Role Subtype Of Generalization",
"Generalization Role Associated Class",
"Generalization Role Foreign Key",
"Class Generalization Role",
"Foreign Key Generalization Role",
"Content Version",
"Version Content",
"File Attachment Version",
"Version File Attachment",
"Repository User Group",
"User Group Repository",
"Repository Scheduled Event",
"Scheduled Event Repository",
"Repository User",
"User Repository",
"User Group User",
"User User Group",
"User Group Default Configuration Content",
"Configuration Content Default Of User Group",
"Scheduled Event Main Object Folder Content",
"Folder Content Scheduled Event For Scheduled Event",
"Repository External Server",
"External Server Repository",
"Element Referenced By Operation Node",
"Operation Node Referenced Element",
"Di Model Classifier Map",
"Classifier Map Di Model",
"Classifier Classifier Map",
"Classifier Map Classifier",
"Classifier Map Control Classifier",
"Classifier Control Of Classifier Map",
"Feature Map Control Feature",
"Feature Control Of Feature Map",
"Stored Procedure Result Data Set",
"Data Set Result Of Stored Procedure",
"Conceptual Domain Derived Type",
"Derived Type Conceptual Domain",
"Conceptual Domain Represented Term",
"Term Represented By Conceptual Domain",
"Conceptual Domain Member Conceptual Domain",
"Conceptual Domain Composite Conceptual Domain",
"Conceptual Domain Supertype Conceptual Domain",
"Conceptual Domain Subtype Conceptual Domain",
"Glossary Model Synonym Group",
"Synonym Group Glossary Model",
"Glossary Model Term Relationship",
"Term Relationship Glossary Model",
"Synonym Group Term",
"Term Synonym Group",
"Synonym Group Preferred Term",
"Term Preferred By Synonym Group",
"Term Replaced Term",
"Term Replaced By Term",
"Term Relationship Source Term",
"Term Source Of Term Relationship",
"Term Relationship Destination Term",
"Term Destination Of Term Relationship",
"Summary Map Control Feature",
"Feature Control Of Summary Map",
"Element Map Supplier Element",
"Element Supplier Of Element Map",
"Element Map Client Element",
"Element Client Of Element Map",
"Term Type Value",
"Type Value Term",
"Glossary Model Model User",
"Model User Glossary Model",
"Category Steward Model User",
"Model User Steward Of Category",
"Conceptual Domain Steward Model User",
"Model User Steward Of Conceptual Domain",
"Term Steward Model User",
"Model User Steward Of Term",
"Note Created By Model User",
"Model User Created Note",
"User Model User",
"Model User User",
"Namespace Namespace Element",
"Namespace Element Namespace",
"Package Imported Namespace Element",
"Namespace Element Imported By Package",
"Connection Data Package Classifier",
"Classifier Connection Data Package",
"Aggregation Transformation Input Transformation Data Set",
"Transformation Data Set Input Of Aggregation Transformation",
"Aggregation Transformation Output Transformation Data Set",
"Transformation Data Set Output Of Aggregation Transformation",
"Aggregation Transformation Variable Transformation Data Set",
"Transformation Data Set Variable Of Aggregation Transformation",
"Connected Transformation Connection Data Set",
"Connection Data Set Connected Transformation",
"Custom Transformation Input Transformation Data Set",
"Transformation Data Set Input Of Custom Transformation",
"Writer Transformation Input Transformation Data Set",
"Transformation Data Set Input Of Writer Transformation",
"Custom Transformation Output Transformation Data Set",
"Transformation Data Set Output Of Custom Transformation",
"Union Transformation Output Transformation Data Set",
"Transformation Data Set Output Of Union Transformation",
"Feature Source Of Summary Map",
"Summary Map Source Feature",
"Feature Destination Of Summary Map",
"Summary Map Destination Feature",
"Expression Transformation Input Transformation Data Set",
"Transformation Data Set Input Of Expression Transformation",
"Expression Transformation Output Transformation Data Set",
"Transformation Data Set Output Of Expression Transformation",
"Expression Transformation Variable Transformation Data Set",
"Transformation Data Set Variable Of Expression Transformation",
"Filtering Transformation Input Transformation Data Set",
"Transformation Data Set Input Of Filtering Transformation",
"Filtering Transformation Output Transformation Data Set",
"Transformation Data Set Output Of Filtering Transformation",
"Generic Connected Transformation Input Transformation Data Set",
"Transformation Data Set Input Of Generic Connected Transformation",
"Generic Transformation Input Transformation Data Set",
"Transformation Data Set Input Of Generic Transformation",
"Join Transformation Left Transformation Data Set",
"Transformation Data Set Left Of Join Transformation",
"Join Transformation Output Transformation Data Set",
"Transformation Data Set Output Of Join Transformation",
"Join Transformation Right Transformation Data Set",
"Transformation Data Set Right Of Join Transformation",
"Lookup Transformation Control Transformation Data Set",
"Transformation Data Set Control Of Lookup Transformation",
"Lookup Transformation Data Transformation Data Set",
"Transformation Data Set Data Of Lookup Transformation",
"Lookup Transformation Output Transformation Data Set",
"Transformation Data Set Output Of Lookup Transformation",
"Mapping Model Destination Store Connection",
"Store Connection Destination Of Mapping Model",
"Mapping Model Source Store Connection",
"Store Connection Source Of Mapping Model",
"Reader Transformation Output Transformation Data Set",
"Transformation Data Set Output Of Reader Transformation",
"Sequence Generator Transformation Output Transformation Data Set",
"Transformation Data Set Output Of Sequence Generator Transformation",
"Sorting Transformation Input Transformation Data Set",
"Transformation Data Set Input Of Sorting Transformation",
"Sorting Transformation Output Transformation Data Set",
"Transformation Data Set Output Of Sorting Transformation",
"Transformation Error Transformation Data Set",
"Transformation Data Set Error Of Transformation",
"Call Transformation Input Connection Data Set",
"Connection Data Set Input Of Call Transformation",
"Call Transformation Output Connection Data Set",
"Call Transformation Variable Connection Data Set",
"Di Model Input Connection Data Set",
"Connection Data Set Input Of Di Model",
"Di Model Output Connection Data Set",
"Connection Data Set Output Of Di Model",
"Di Model Variable Connection Data Set",
"Connection Data Set Variable Of Di Model",
"Union Transformation Input Transformation Data Set",
"Transformation Data Set Input Of Union Transformation",
"Generic Connected Transformation Output Transformation Data Set",
"Transformation Data Set Output Of Generic Connected Transformation",
"Generic Transformation Output Transformation Data Set",
"Transformation Data Set Output Of Generic Transformation",
"Model Store Connection",
"Store Connection Model",
"Store Model Design Package",
"Design Package Store Model",
"Store Model Data Package",
"Data Package Store Model",
"Glossary Model Category",
"Category Glossary Model",
"Store Connection Connection Package",
"Connection Package Store Connection",
"Used Parameter Feature Map",
"Feature Map Used Parameter",
"Used Parameter Classifier Map",
"Classifier Map Used Parameter",
"Used Parameter Connected Transformation",
"Connected Transformation Used Parameter",
"Connection Client Content",
"Content Model",
"Content Represented Version",
"Content Client Of Connection",
"Di Design Content Di Runtime Content",
"Di Runtime Content Di Design Content",
"Model Content",
"Model Version",
"Version Represented By Content",
"Version Model",
"Di Model Activity Step",
"Activity Step Di Model",
"Step Element Predecessor Of Step Reference",
"Step Element Successor Of Step Reference",
"Di Design Content Executed Di Runtime Content",
"Di Runtime Content Executed By Di Design Content",
"Di Model Used Parameter",
"Parameter Context Parameter Definition",
"Parameter Context Parent Parameter Context",
"Parameter Context Child Parameter Context",
"Parameter Definition Parameter Context",
"Parameter Definition Call Transformation",
"Step Reference Predecessor Step Element",
"Step Reference Successor Step Element",
"Call Transformation Parameter Definition",
"Used Parameter Di Model",
"Directory Structure Model Connection Store Content",
"Folder Content Folder Content Model",
"Folder Content Model Folder Content",
"Store Content Connection Of Directory Structure Model",
"Folder Folder Content",
"Folder Referenced Folder Content",
"Folder Content Folder",
"Folder Content Referenced By Folder",
"Bridge Parameter Value Harvestable Content",
"Harvestable Content External Server",
"Harvestable Content Bridge Parameter Value",
"External Server Harvestable Content",
"Folder Content Repository Content Parameters",
"Repository Content Parameters Folder Content",
"External Content External Content Component",
"External Content Component External Content",
"Element Uses Used Parameter",
"Used Parameter Used By Element",
"Connection Supplier Store Content",
"Store Content Supplier Of Connection",
"Di Design Content Client Of Di Embedding",
"Di Design Content Supplier Of Di Embedding",
"Di Embedding Client Di Design Content",
"Di Embedding Supplier Di Design Content",
"Di Model Parameter Definition",
"Parameter Definition Di Model",
"Embedded Call Step Parameter Definition",
"Parameter Definition Embedded Call Step",
"Parameter Context Di Model",
"Di Model Parameter Context",
"Filtering Transformation Default Output Transformation Data Set",
"Transformation Data Set Default Output Of Filtering Transformation",
"Activity Step Container Step",
"Container Step Activity Step",
"Connection Element Store Connection",
"Store Connection Connection Element",
"Embedded Transformation Input Transformation Data Set",
"Embedded Transformation Output Transformation Data Set",
"Embedded Call Transformation Transformation",
"Transformation Embedded Call Transformation",
"Transformation Data Set Input Of Embedded Transformation",
"Transformation Data Set Output Of Embedded Transformation",
"Embedded Transformation Variable Transformation Data Set",
"Transformation Data Set Variable Of Embedded Transformation",
"Connection Data Set Valiable Of Call Transformation",
"Connection Namespace Store Connection",
"Store Connection Connection Namespace",
"Connection Stitching Impl",
"Stitching Impl Client Version",
"Stitching Impl Connection",
"Stitching Impl Supplier Version",
"Version Client Of Stitching Impl",
"Version Supplier Of Stitching Impl",
"Configuration Model Ignored Connection",
"Connection Configuration Model",
"Connected Transformation Flat File Descriptor",
"Flat File Descriptor Connected Transformation",
"Flat File Descriptor Flat Text File",
"Flat Text File Flat File Descriptor",
"Connection Classifier Store Connection",
"Store Connection Connection Classifier",
"Bookmark User",
"User Bookmark",
"Content File Attachment",
"File Attachment Content",
"Feature Data Control Of Summary Map",
"Summary Map Data Control Feature",
"Flat File Descriptor Query Table",
"Query Table Flat File Descriptor",
"Sql Query Call Query Table",
"Query Table Called By Sql Query",
"Presentation Element End Of Shape",
"Presentation Element Start Of Shape",
"Shape End Presentation Element",
"Shape Start Presentation Element",
"Content Part Of Multi Model Version",
"Version Multi Model Part Content",
"Connection Element Defined Element",
"Element Defined By Connection Element",
"Documented Content Glossary Content",
"Glossary Content Documented Content",
"Version Documented By Version",
"Version Documented Version",
"Connection Element Domain Of Feature",
"Feature Domain Connection Element",
"Sql Query Sub Sql Query",
"Sql Query Sub Of Sql Query",
"Query Column Query Sort Item",
"Query Join Left Of Query Join",
"Query Join Left Query Join",
"Query Join Left Query Table",
"Query Join Top Of Sql Query",
"Query Join Right Of Query Join",
"Query Join Right Query Join",
"Query Join Right Query Table",
"Query Sort Item Query Column",
"Query Table Left Of Query Join",
"Query Table Source Of Query Lookup",
"Query Table Right Of Query Join",
"Sql Query Left Of Query Union",
"Sql Query Top Query Join",
"Sql Query Right Of Query Union",
"Query Union Left Of Query Union",
"Query Union Left Sql Query",
"Query Union Left Query Union",
"Query Union Right Of Query Union",
"Query Union Right Sql Query",
"Query Union Right Query Union",
"Query Lookup Source Query Table",
"Query Filter Source Query Table",
"Query Table Source Of Query Filter",
"Logical Data Mapping Content Physical Data Mapping Content",
"Physical Data Mapping Content Logical Data Mapping Content",
"Delimiter Node Query Node",
"Element Node Query Node",
"Query Node Classifier Element Node",
"Query Node Feature Delimiter Node",
"Query Node Query Statement Node",
"Statement Node Query Node",
"Sql Query Top Query Union",
"Query Union Top Of Sql Query",
"Query Column Query Group By",
"Query Group By Query Column",
"Query Group By Query Table",
"Query Sort Query Sort Item",
"Query Sort Query Table",
"Query Sort Item Query Sort",
"Query Table Query Group By",
"Query Table Query Sort",
"Transformation Sort Item Transformation Data Attribute",
"Transformation Data Attribute Transformation Sort Item",
"Classifier Map Database Operation",
"Classifier Left Of Join Relationship",
"Classifier Right Of Join Relationship",
"Data Set Parameters Of Stored Procedure",
"Join Relationship Left Classifier",
"Join Relationship Right Classifier",
"Operation Classifier Map",
"Stored Procedure Parameters Data Set",
"Di Design Content Parameter Di Design Content",
"Di Design Content Parameter Of Di Design Content",
"Connection Data Set Output Of Call Transformation",
"Element Name Part Operation Node",
"Operation Node Element Name Part",
"Derived Type Array Of Type",
"Type Array Type Of Derived Type",
"Content Uses Content",
"Content Used By Content",
"Feature Left Of Join Condition",
"Feature Right Of Join Condition",
"Join Condition Join Relationship",
"Join Condition Left Feature",
"Join Condition Right Feature",
"Join Relationship Join Condition",
"Glossary Content Naming Standards",
"Harvestable Content Naming Standards",
"Naming Standards Glossary Content",
"Naming Standards Harvestable Content"
   };
   /**
    * Holds the identifier text for the code at the same position in items, spelled like the Java
    * constant name. Position 617 is NAMING_STANDARDS__HARVESTABLE_CONTENT for code 1131, and
    * position 40 is CLASS__KEY for code 54. Only toCppString and parseCppString read this table,
    * so its entries can change independently of labels as long as each stays aligned with items.
    */
   private static final String[] cppStrings = {
"AGGREGATION_RULE__MEASURE",
"AGGREGATION_RULE__CUBE_DIMENSION_ASSOCIATION",
"ALIAS_TYPE__ALIAS_OF__TYPE",
"ARGUMENT__OPERATION",
"ARGUMENT__TYPE",
"ARGUMENT__PARAMETERIZED__CLASS",
"ASSOCIATION__ASSOCIATION_ROLE",
"ASSOCIATION__ASSOCIATED__CLASS",
"ASSOCIATION_ROLE__ASSOCIATION",
"ASSOCIATION_ROLE__FOREIGN_KEY",
"ASSOCIATION_ROLE__ASSOCIATED__CLASS",
"ASSOCIATION_ROLE__QUALIFIER__ATTRIBUTE",
"ASSOCIATION_ROLE__GROUPING",
"ASSOCIATION_ROLE_NAME_MAP__FOREIGN_KEY",
"ASSOCIATION_ROLE_NAME_MAP__DESTINATION__ATTRIBUTE",
"ASSOCIATION_ROLE_NAME_MAP__SOURCE__ATTRIBUTE",
"ATTRIBUTE__DESTINATION_OF__ASSOCIATION_ROLE_NAME_MAP",
"ATTRIBUTE__SOURCE_OF__ASSOCIATION_ROLE_NAME_MAP",
"ATTRIBUTE__INDEX_MEMBER",
"ATTRIBUTE__QUALIFIER_OF__ASSOCIATION_ROLE",
"ATTRIBUTE__GROUPING",
"ATTRIBUTE__DISCRIMINATOR_OF__GENERALIZATION",
"ATTRIBUTE__KEY",
"BUSINESS_RULE__TYPE_VALUE",
"BUSINESS_RULE__MODEL_OBJECT",
"BUSINESS_RULE__STORE_MODEL",
"CANDIDATE_KEY__FOREIGN_KEY",
"CANDIDATE_KEY__PRIMARY_OF__CLASS",
"CLASS__OPERATION",
"CLASS__ARGUMENT",
"CLASS__ASSOCIATION_ROLE",
"CLASS__PRIMARY__CANDIDATE_KEY",
"CLASS__REALIZATION",
"CLASS__DEPENDENCY",
"CLASS__SUPPLIER_OF__DEPENDENCY",
"CLASS__SPECIFICATION_OF__REALIZATION",
"CLASS__INDEX",
"CLASS__GROUPING",
"CLASS__ASSOCIATION",
"CLASS__CLASS_TYPE",
"CLASS__KEY",
"CLASS_TYPE__ASSOCIATED__CLASS",
"CLASSIFIER__SOURCE_OF__CLASSIFIER_MAP",
"CLASSIFIER__DESTINATION_OF__CLASSIFIER_MAP",
"CLASSIFIER__FEATURE",
"CLASSIFIER__SOURCE_OF__SQL_VIEW_ASSOCIATION",
"CLASSIFIER__ASSOCIATED__JOIN_ROLE",
"CLASSIFIER_MAP__FEATURE_MAP",
"CLASSIFIER_MAP__TRANSFORMATION",
"CLASSIFIER_MAP__SOURCE__CLASSIFIER",
"CLASSIFIER_MAP__DESTINATION__CLASSIFIER",
"CONCRETE_TYPE__DERIVED_TYPE",
"CUBE__FILTER",
"CUBE__JOIN",
"CUBE__CUBE_DIMENSION_ASSOCIATION",
"CUBE_DIMENSION_ASSOCIATION__CUBE",
"CUBE_DIMENSION_ASSOCIATION__DIMENSION",
"CUBE_DIMENSION_ASSOCIATION__HIERARCHY",
"CUBE_DIMENSION_ASSOCIATION__AGGREGATION_RULE",
"DEPENDENCY__CLIENT__CLASS",
"DEPENDENCY__SUPPLIER__CLASS",
"DERIVED_TYPE__DERIVED_FROM__CONCRETE_TYPE",
"DERIVED_TYPE__TYPE_VALUE",
"DIAGRAM__DESIGN_PACKAGE",
"DIAGRAM__MODEL_ELEMENT",
"DIAGRAM__PRESENTATION_ELEMENT",
"DIMENSION__HIERARCHY",
"DIMENSION__DEFAULT__HIERARCHY",
"DIMENSION__LEVEL",
"DIMENSION__CUBE_DIMENSION_ASSOCIATION",
"DIMENSION__JOIN",
"DIMENSION_ATTRIBUTE__LEVEL_ATTRIBUTE",
"DIMENSION_ATTRIBUTE__DESCRIPTIVE_OF__DIMENSION_ATTRIBUTE",
"DIMENSION_ATTRIBUTE__DESCRIPTIVE__DIMENSION_ATTRIBUTE",
"ELEMENT__NOTE",
"ELEMENT__PROPERTY_VALUE",
"FEATURE__SOURCE_OF__FEATURE_MAP",
"FEATURE__DESTINATION_OF__FEATURE_MAP",
"FEATURE__TYPE",
"FEATURE__CLASSIFIER",
"FEATURE__SOURCE_OF__SQL_VIEW_ATTRIBUTE",
"FEATURE_MAP__CLASSIFIER_MAP",
"FEATURE_MAP__SOURCE__FEATURE",
"FEATURE_MAP__DESTINATION__FEATURE",
"FILTER__CUBE",
"FOREIGN_KEY__ASSOCIATION_ROLE",
"FOREIGN_KEY__CANDIDATE_KEY",
"FOREIGN_KEY__ASSOCIATION_ROLE_NAME_MAP",
"GENERALIZATION__DISCRIMINATOR__ATTRIBUTE",
"GROUPING__ASSOCIATED__CLASS",
"GROUPING__CHILD__GROUPING",
"GROUPING__PARENT__GROUPING",
"GROUPING__LEAF__ASSOCIATION_ROLE",
"GROUPING__LEAF__ATTRIBUTE",
"HIERARCHY__DIMENSION",
"HIERARCHY__DEFAULT_OF__DIMENSION",
"HIERARCHY__HIERARCHY_LEVEL_ASSOCIATION",
"HIERARCHY__CUBE_DIMENSION_ASSOCIATION",
"HIERARCHY_LEVEL_ASSOCIATION__HIERARCHY",
"HIERARCHY_LEVEL_ASSOCIATION__LEVEL",
"INDEX__ASSOCIATED__CLASS",
"INDEX__INDEX_MEMBER",
"INDEX__KEY",
"INDEX_MEMBER__ATTRIBUTE",
"INDEX_MEMBER__INDEX",
"JOIN__JOIN_ROLE",
"JOIN__CUBE",
"JOIN__DIMENSION",
"JOIN_ROLE__JOIN",
"JOIN_ROLE__CLASSIFIER",
"KEY__INDEX",
"KEY__ASSOCIATED__CLASS",
"KEY__ATTRIBUTE",
"LEVEL__DIMENSION",
"LEVEL__LEVEL_KEY",
"LEVEL__HIERARCHY_LEVEL_ASSOCIATION",
"LEVEL_ATTRIBUTE__LEVEL_KEY",
"LEVEL_ATTRIBUTE__DIMENSION_ATTRIBUTE",
"LEVEL_KEY__LEVEL",
"LEVEL_KEY__LEVEL_ATTRIBUTE",
"MEASURE__AGGREGATION_RULE",
"METADATA_ORIGIN__MODEL",
"MODEL__TYPE",
"STORE_MODEL__PHYSICAL_TARGET",
"MODEL__PROPERTY_ELEMENT_TYPE_SCOPE",
"MODEL__METADATA_ORIGIN",
"STORE_MODEL__BUSINESS_RULE",
"MODEL_ELEMENT__DIAGRAM",
"MODEL_OBJECT__PRESENTATION__PRESENTATION_ELEMENT",
"MODEL_OBJECT__ASSOCIATED__PHYSICAL_OBJECT",
"MODEL_OBJECT__ASSOCIATED__BUSINESS_RULE",
"MODEL_OBJECT__SYNONYM",
"NOTE__ELEMENT",
"OPERATION__ARGUMENT",
"OPERATION__RETURN__TYPE",
"OPERATION__ASSOCIATED__CLASS",
"OPERATION__ASSOCIATED__SQL_VIEW_ENTITY",
"DESIGN_PACKAGE__DIAGRAM",
"PHYSICAL_OBJECT__PHYSICAL_TARGET",
"PHYSICAL_OBJECT__SOURCE_OF__PHYSICAL_RELATIONSHIP",
"PHYSICAL_OBJECT__DESTINATION_OF__PHYSICAL_RELATIONSHIP",
"PHYSICAL_OBJECT__MODEL_OBJECT",
"PHYSICAL_RELATIONSHIP__SOURCE__PHYSICAL_OBJECT",
"PHYSICAL_RELATIONSHIP__DESTINATION__PHYSICAL_OBJECT",
"PHYSICAL_TARGET__PHYSICAL_OBJECT",
"PHYSICAL_TARGET__STORE_MODEL",
"PRESENTATION_ELEMENT__DIAGRAM",
"PRESENTATION_ELEMENT__SUBJECT__MODEL_OBJECT",
"PROPERTY_ELEMENT_TYPE_SCOPE__MODEL",
"PROPERTY_ELEMENT_TYPE_SCOPE__PROPERTY_TYPE",
"PROPERTY_TYPE__PROPERTY_ELEMENT_TYPE_SCOPE",
"PROPERTY_TYPE__INSTANCIATED__PROPERTY_VALUE",
"PROPERTY_VALUE__PROPERTY_TYPE",
"PROPERTY_VALUE__ELEMENT",
"REALIZATION__REALIZATION__CLASS",
"REALIZATION__SPECIFICATION__CLASS",
"SQL_VIEW_ASSOCIATION__DESTINATION__SQL_VIEW_ENTITY",
"SQL_VIEW_ASSOCIATION__SOURCE__CLASSIFIER",
"SQL_VIEW_ATTRIBUTE__SOURCE__FEATURE",
"SQL_VIEW_ENTITY__DESTINATION_OF__SQL_VIEW_ASSOCIATION",
"SQL_VIEW_ENTITY__OPERATION",
"SYNONYM__MODEL_OBJECT",
"TRANSFORMATION__CLASSIFIER_MAP",
"TYPE__ARGUMENT",
"TYPE__OPERATION",
"TYPE__ALIAS_TYPE",
"TYPE__MODEL",
"TYPE__FEATURE",
"TYPE_VALUE__DERIVED_TYPE",
"TYPE_VALUE__BUSINESS_RULE",
"PARSER_NODE__CONDITION__EXPRESSION_NODE",
"BRANCHING_NODE__EXPRESSION_NODE",
"CLASSIFIER_MAP__EXPRESSION",
"DELIMITER_NODE__EXPRESSION_NODE",
"DIAGRAM__DEFAULT_OF__DESIGN_PACKAGE",
"DRILL_PATH__DRILL_PATH_LEVEL_ASSOCIATION",
"DRILL_PATH_LEVEL_ASSOCIATION__DRILL_PATH",
"DI_MODEL__TRANSFORMATION",
"TYPE__EXPRESSION_NODE",
"ELEMENT__REFERENCED_BY__ELEMENT_NAME_PART",
"ELEMENT_NAME_PART__ELEMENT_NODE",
"ELEMENT_NAME_PART__REFERENCED__ELEMENT",
"ELEMENT_NODE__ELEMENT",
"ELEMENT_NODE__ELEMENT_NAME_PART",
"EXPRESSION__STATEMENT_NODE",
"EXPRESSION__CLASSIFIER_MAP",
"EXPRESSION__FEATURE_MAP",
"EXPRESSION_NODE__TYPE",
"EXPRESSION_NODE__OPERATION_NODE",
"EXPRESSION_NODE__PREDICATE_NODE",
"EXPRESSION_NODE__LEFT_OF__OPERATOR_NODE",
"EXPRESSION_NODE__RIGHT_OF__OPERATOR_NODE",
"EXPRESSION_NODE__CONDITION_OF__PARSER_NODE",
"EXPRESSION_NODE__BRANCHING_NODE",
"EXPRESSION_NODE__DELIMITER_NODE",
"EXPRESSION_NODE__STATEMENT_NODE",
"EXPRESSION_NODE__PREVIOUS__EXPRESSION_NODE",
"EXPRESSION_NODE__NEXT__EXPRESSION_NODE",
"FEATURE_MAP__EXPRESSION",
"LEVEL__DRILL_PATH_LEVEL_ASSOCIATION",
"ELEMENT__ELEMENT_NODE",
"OPERATION__OPERATION_NODE",
"OPERATION_NODE__OPERATION",
"OPERATION_NODE__EXPRESSION_NODE",
"OPERATOR_NODE__LEFT__EXPRESSION_NODE",
"OPERATOR_NODE__RIGHT__EXPRESSION_NODE",
"DESIGN_PACKAGE__DEFAULT__DIAGRAM",
"PREDICATE__PREDICATE_NODE",
"PREDICATE_NODE__EXPRESSION_NODE",
"PREDICATE_NODE__PREDICATE",
"REPORT__REPORT_ITEM",
"FEATURE__REPORT_FIELD",
"REPORT_FIELD__FEATURE",
"REPORT_ITEM__REPORT",
"REPORT_ITEM__PARENT__REPORT_ITEM",
"REPORT_ITEM__CHILD__REPORT_ITEM",
"STATEMENT_NODE__EXPRESSION_NODE",
"STATEMENT_NODE__EXPRESSION",
"TRANSFORMATION__DI_MODEL",
"DRILL_PATH_LEVEL_ASSOCIATION__LEVEL_ASSOCIATION",
"DRILL_PATH_LEVEL_ASSOCIATION__LEVEL",
"HIERARCHY_LEVEL_ASSOCIATION__LEVEL_ASSOCIATION",
"LEVEL__PARENT_OF__LEVEL_ASSOCIATION",
"LEVEL__CHILD_OF__LEVEL_ASSOCIATION",
"LEVEL_ASSOCIATION__PARENT__LEVEL",
"LEVEL_ASSOCIATION__CHILD__LEVEL",
"LEVEL_ASSOCIATION__HIERARCHY_LEVEL_ASSOCIATION",
"LEVEL_ASSOCIATION__DRILL_PATH_LEVEL_ASSOCIATION",
"STATEMENT_NODE__REFERENCED__EXPRESSION_NODE",
"EXPRESSION_NODE__REFERENCED_BY__STATEMENT_NODE",
"HIERARCHY__TOP__HIERARCHY_LEVEL_ASSOCIATION",
"HIERARCHY_LEVEL_ASSOCIATION__TOP_OF__HIERARCHY",
"HIERARCHY__BOTTOM__HIERARCHY_LEVEL_ASSOCIATION",
"HIERARCHY_LEVEL_ASSOCIATION__BOTTOM_OF__HIERARCHY",
"DRILL_PATH__TOP__DRILL_PATH_LEVEL_ASSOCIATION",
"DRILL_PATH_LEVEL_ASSOCIATION__TOP_OF__DRILL_PATH",
"DRILL_PATH__BOTTOM__DRILL_PATH_LEVEL_ASSOCIATION",
"DRILL_PATH_LEVEL_ASSOCIATION__BOTTOM_OF__DRILL_PATH",
"LEVEL__DEFAULT__LEVEL_ATTRIBUTE",
"LEVEL_ATTRIBUTE__DEFAULT_OF__LEVEL",
"REPORT_ITEM__REFERENCED__REPORT_ITEM",
"REPORT_ITEM__REFERENCED_BY__REPORT_ITEM",
"REPORT__CLASSIFIER",
"CLASSIFIER__REPORT",
"REPORT_ITEM__CONDITION",
"CONDITION__REPORT_ITEM",
"NOTE__PRESENTATION__SHAPE",
"SHAPE__SUBJECT__NOTE",
"JOIN_GROUP__JOIN",
"JOIN__JOIN_GROUP",
"PROPERTY_TYPE__TYPE_VALUE",
"TYPE_VALUE__PROPERTY_TYPE",
"SEQUENCE__IDENTITY",
"DERIVED_TYPE__IDENTITY",
"IDENTITY__SEQUENCE",
"IDENTITY__DERIVED_TYPE",
"GENERALIZATION__SUPERTYPE__GENERALIZATION_ROLE",
"GENERALIZATION__SUBTYPE__GENERALIZATION_ROLE",
"GENERALIZATION_ROLE__SUPERTYPE_OF__GENERALIZATION",
"GENERALIZATION_ROLE__SUBTYPE_OF__GENERALIZATION",
"GENERALIZATION_ROLE__ASSOCIATED__CLASS",
"GENERALIZATION_ROLE__FOREIGN_KEY",
"CLASS__GENERALIZATION_ROLE",
"FOREIGN_KEY__GENERALIZATION_ROLE",
"CONTENT__VERSION",
"VERSION__CONTENT",
"FILE_ATTACHMENT__VERSION",
"VERSION__FILE_ATTACHMENT",
"REPOSITORY__USER_GROUP",
"USER_GROUP__REPOSITORY",
"REPOSITORY__SCHEDULED_EVENT",
"SCHEDULED_EVENT__REPOSITORY",
"REPOSITORY__USER",
"USER__REPOSITORY",
"USER_GROUP__USER",
"USER__USER_GROUP",
"USER_GROUP__DEFAULT__CONFIGURATION_CONTENT",
"CONFIGURATION_CONTENT__DEFAULT_OF__USER_GROUP",
"SCHEDULED_EVENT__MAIN_OBJECT__FOLDER_CONTENT",
"FOLDER_CONTENT__SCHEDULED_EVENT_FOR__SCHEDULED_EVENT",
"REPOSITORY__EXTERNAL_SERVER",
"EXTERNAL_SERVER__REPOSITORY",
"ELEMENT__REFERENCED_BY__OPERATION_NODE",
"OPERATION_NODE__REFERENCED__ELEMENT",
"DI_MODEL__CLASSIFIER_MAP",
"CLASSIFIER_MAP__DI_MODEL",
"CLASSIFIER__CLASSIFIER_MAP",
"CLASSIFIER_MAP__CLASSIFIER",
"CLASSIFIER_MAP__CONTROL__CLASSIFIER",
"CLASSIFIER__CONTROL_OF__CLASSIFIER_MAP",
"FEATURE_MAP__CONTROL__FEATURE",
"FEATURE__CONTROL_OF__FEATURE_MAP",
"STORED_PROCEDURE__RESULT__DATA_SET",
"DATA_SET__RESULT_OF__STORED_PROCEDURE",
"CONCEPTUAL_DOMAIN__DERIVED_TYPE",
"DERIVED_TYPE__CONCEPTUAL_DOMAIN",
"CONCEPTUAL_DOMAIN__REPRESENTED__TERM",
"TERM__REPRESENTED_BY__CONCEPTUAL_DOMAIN",
"CONCEPTUAL_DOMAIN__MEMBER__CONCEPTUAL_DOMAIN",
"CONCEPTUAL_DOMAIN__COMPOSITE__CONCEPTUAL_DOMAIN",
"CONCEPTUAL_DOMAIN__SUPERTYPE__CONCEPTUAL_DOMAIN",
"CONCEPTUAL_DOMAIN__SUBTYPE__CONCEPTUAL_DOMAIN",
"GLOSSARY_MODEL__SYNONYM_GROUP",
"SYNONYM_GROUP__GLOSSARY_MODEL",
"GLOSSARY_MODEL__TERM_RELATIONSHIP",
"TERM_RELATIONSHIP__GLOSSARY_MODEL",
"SYNONYM_GROUP__TERM",
"TERM__SYNONYM_GROUP",
"SYNONYM_GROUP__PREFERRED__TERM",
"TERM__PREFERRED_BY__SYNONYM_GROUP",
"TERM__REPLACED__TERM",
"TERM__REPLACED_BY__TERM",
"TERM_RELATIONSHIP__SOURCE__TERM",
"TERM__SOURCE_OF__TERM_RELATIONSHIP",
"TERM_RELATIONSHIP__DESTINATION__TERM",
"TERM__DESTINATION_OF__TERM_RELATIONSHIP",
"SUMMARY_MAP__CONTROL__FEATURE",
"FEATURE__CONTROL_OF__SUMMARY_MAP",
"ELEMENT_MAP__SUPPLIER__ELEMENT",
"ELEMENT__SUPPLIER_OF__ELEMENT_MAP",
"ELEMENT_MAP__CLIENT__ELEMENT",
"ELEMENT__CLIENT_OF__ELEMENT_MAP",
"TERM__TYPE_VALUE",
"TYPE_VALUE__TERM",
"GLOSSARY_MODEL__MODEL_USER",
"MODEL_USER__GLOSSARY_MODEL",
"CATEGORY__STEWARD__MODEL_USER",
"MODEL_USER__STEWARD_OF__CATEGORY",
"CONCEPTUAL_DOMAIN__STEWARD__MODEL_USER",
"MODEL_USER__STEWARD_OF__CONCEPTUAL_DOMAIN",
"TERM__STEWARD__MODEL_USER",
"MODEL_USER__STEWARD_OF__TERM",
"NOTE__CREATED_BY__MODEL_USER",
"MODEL_USER__CREATED__NOTE",
"USER__MODEL_USER",
"MODEL_USER__USER",
"NAMESPACE__NAMESPACE_ELEMENT",
"NAMESPACE_ELEMENT__NAMESPACE",
"PACKAGE__IMPORTED__NAMESPACE_ELEMENT",
"NAMESPACE_ELEMENT__IMPORTED_BY__PACKAGE",
"CONNECTION_DATA_PACKAGE__CLASSIFIER",
"CLASSIFIER__CONNECTION_DATA_PACKAGE",
"AGGREGATION_TRANSFORMATION__INPUT__TRANSFORMATION_DATA_SET",
"TRANSFORMATION_DATA_SET__INPUT_OF__AGGREGATION_TRANSFORMATION",
"AGGREGATION_TRANSFORMATION__OUTPUT__TRANSFORMATION_DATA_SET",
"TRANSFORMATION_DATA_SET__OUTPUT_OF__AGGREGATION_TRANSFORMATION",
"AGGREGATION_TRANSFORMATION__VARIABLE__TRANSFORMATION_DATA_SET",
"TRANSFORMATION_DATA_SET__VARIABLE_OF__AGGREGATION_TRANSFORMATION",
"CONNECTED_TRANSFORMATION__CONNECTION_DATA_SET",
"CONNECTION_DATA_SET__CONNECTED_TRANSFORMATION",
"CUSTOM_TRANSFORMATION__INPUT__TRANSFORMATION_DATA_SET",
"TRANSFORMATION_DATA_SET__INPUT_OF__CUSTOM_TRANSFORMATION",
"WRITER_TRANSFORMATION__INPUT__TRANSFORMATION_DATA_SET",
"TRANSFORMATION_DATA_SET__INPUT_OF__WRITER_TRANSFORMATION",
"CUSTOM_TRANSFORMATION__OUTPUT__TRANSFORMATION_DATA_SET",
"TRANSFORMATION_DATA_SET__OUTPUT_OF__CUSTOM_TRANSFORMATION",
"UNION_TRANSFORMATION__OUTPUT__TRANSFORMATION_DATA_SET",
"TRANSFORMATION_DATA_SET__OUTPUT_OF__UNION_TRANSFORMATION",
"FEATURE__SOURCE_OF__SUMMARY_MAP",
"SUMMARY_MAP__SOURCE__FEATURE",
"FEATURE__DESTINATION_OF__SUMMARY_MAP",
"SUMMARY_MAP__DESTINATION__FEATURE",
"EXPRESSION_TRANSFORMATION__INPUT__TRANSFORMATION_DATA_SET",
"TRANSFORMATION_DATA_SET__INPUT_OF__EXPRESSION_TRANSFORMATION",
"EXPRESSION_TRANSFORMATION__OUTPUT__TRANSFORMATION_DATA_SET",
"TRANSFORMATION_DATA_SET__OUTPUT_OF__EXPRESSION_TRANSFORMATION",
"EXPRESSION_TRANSFORMATION__VARIABLE__TRANSFORMATION_DATA_SET",
"TRANSFORMATION_DATA_SET__VARIABLE_OF__EXPRESSION_TRANSFORMATION",
"FILTERING_TRANSFORMATION__INPUT__TRANSFORMATION_DATA_SET",
"TRANSFORMATION_DATA_SET__INPUT_OF__FILTERING_TRANSFORMATION",
"FILTERING_TRANSFORMATION__OUTPUT__TRANSFORMATION_DATA_SET",
"TRANSFORMATION_DATA_SET__OUTPUT_OF__FILTERING_TRANSFORMATION",
"GENERIC_CONNECTED_TRANSFORMATION__INPUT__TRANSFORMATION_DATA_SET",
"TRANSFORMATION_DATA_SET__INPUT_OF__GENERIC_CONNECTED_TRANSFORMATION",
"GENERIC_TRANSFORMATION__INPUT__TRANSFORMATION_DATA_SET",
"TRANSFORMATION_DATA_SET__INPUT_OF__GENERIC_TRANSFORMATION",
"JOIN_TRANSFORMATION__LEFT__TRANSFORMATION_DATA_SET",
"TRANSFORMATION_DATA_SET__LEFT_OF__JOIN_TRANSFORMATION",
"JOIN_TRANSFORMATION__OUTPUT__TRANSFORMATION_DATA_SET",
"TRANSFORMATION_DATA_SET__OUTPUT_OF__JOIN_TRANSFORMATION",
"JOIN_TRANSFORMATION__RIGHT__TRANSFORMATION_DATA_SET",
"TRANSFORMATION_DATA_SET__RIGHT_OF__JOIN_TRANSFORMATION",
"LOOKUP_TRANSFORMATION__CONTROL__TRANSFORMATION_DATA_SET",
"TRANSFORMATION_DATA_SET__CONTROL_OF__LOOKUP_TRANSFORMATION",
"LOOKUP_TRANSFORMATION__DATA__TRANSFORMATION_DATA_SET",
"TRANSFORMATION_DATA_SET__DATA_OF__LOOKUP_TRANSFORMATION",
"LOOKUP_TRANSFORMATION__OUTPUT__TRANSFORMATION_DATA_SET",
"TRANSFORMATION_DATA_SET__OUTPUT_OF__LOOKUP_TRANSFORMATION",
"MAPPING_MODEL__DESTINATION__STORE_CONNECTION",
"STORE_CONNECTION__DESTINATION_OF__MAPPING_MODEL",
"MAPPING_MODEL__SOURCE__STORE_CONNECTION",
"STORE_CONNECTION__SOURCE_OF__MAPPING_MODEL",
"READER_TRANSFORMATION__OUTPUT__TRANSFORMATION_DATA_SET",
"TRANSFORMATION_DATA_SET__OUTPUT_OF__READER_TRANSFORMATION",
"SEQUENCE_GENERATOR_TRANSFORMATION__OUTPUT__TRANSFORMATION_DATA_SET",
"TRANSFORMATION_DATA_SET__OUTPUT_OF__SEQUENCE_GENERATOR_TRANSFORMATION",
"SORTING_TRANSFORMATION__INPUT__TRANSFORMATION_DATA_SET",
"TRANSFORMATION_DATA_SET__INPUT_OF__SORTING_TRANSFORMATION",
"SORTING_TRANSFORMATION__OUTPUT__TRANSFORMATION_DATA_SET",
"TRANSFORMATION_DATA_SET__OUTPUT_OF__SORTING_TRANSFORMATION",
"TRANSFORMATION__ERROR__TRANSFORMATION_DATA_SET",
"TRANSFORMATION_DATA_SET__ERROR_OF__TRANSFORMATION",
"CALL_TRANSFORMATION__INPUT__CONNECTION_DATA_SET",
"CONNECTION_DATA_SET__INPUT_OF__CALL_TRANSFORMATION",
"CALL_TRANSFORMATION__OUTPUT__CONNECTION_DATA_SET",
"CALL_TRANSFORMATION__VARIABLE__CONNECTION_DATA_SET",
"DI_MODEL__INPUT__CONNECTION_DATA_SET",
"CONNECTION_DATA_SET__INPUT_OF__DI_MODEL",
"DI_MODEL__OUTPUT__CONNECTION_DATA_SET",
"CONNECTION_DATA_SET__OUTPUT_OF__DI_MODEL",
"DI_MODEL__VARIABLE__CONNECTION_DATA_SET",
"CONNECTION_DATA_SET__VARIABLE_OF__DI_MODEL",
"UNION_TRANSFORMATION__INPUT__TRANSFORMATION_DATA_SET",
"TRANSFORMATION_DATA_SET__INPUT_OF__UNION_TRANSFORMATION",
"GENERIC_CONNECTED_TRANSFORMATION__OUTPUT__TRANSFORMATION_DATA_SET",
"TRANSFORMATION_DATA_SET__OUTPUT_OF__GENERIC_CONNECTED_TRANSFORMATION",
"GENERIC_TRANSFORMATION__OUTPUT__TRANSFORMATION_DATA_SET",
"TRANSFORMATION_DATA_SET__OUTPUT_OF__GENERIC_TRANSFORMATION",
"MODEL__STORE_CONNECTION",
"STORE_CONNECTION__MODEL",
"STORE_MODEL__DESIGN_PACKAGE",
"DESIGN_PACKAGE__STORE_MODEL",
"STORE_MODEL__DATA_PACKAGE",
"DATA_PACKAGE__STORE_MODEL",
"GLOSSARY_MODEL__CATEGORY",
"CATEGORY__GLOSSARY_MODEL",
"STORE_CONNECTION__CONNECTION_PACKAGE",
"CONNECTION_PACKAGE__STORE_CONNECTION",
"USED_PARAMETER__FEATURE_MAP",
"FEATURE_MAP__USED_PARAMETER",
"USED_PARAMETER__CLASSIFIER_MAP",
"CLASSIFIER_MAP__USED_PARAMETER",
"USED_PARAMETER__CONNECTED_TRANSFORMATION",
"CONNECTED_TRANSFORMATION__USED_PARAMETER",
"CONNECTION__CLIENT__CONTENT",
"CONTENT__MODEL",
"CONTENT__REPRESENTED__VERSION",
"CONTENT__CLIENT_OF__CONNECTION",
"DI_DESIGN_CONTENT__DI_RUNTIME_CONTENT",
"DI_RUNTIME_CONTENT__DI_DESIGN_CONTENT",
"MODEL__CONTENT",
"MODEL__VERSION",
"VERSION__REPRESENTED_BY__CONTENT",
"VERSION__MODEL",
"DI_MODEL__ACTIVITY_STEP",
"ACTIVITY_STEP__DI_MODEL",
"STEP_ELEMENT__PREDECESSOR_OF__STEP_REFERENCE",
"STEP_ELEMENT__SUCCESSOR_OF__STEP_REFERENCE",
"DI_DESIGN_CONTENT__EXECUTED__DI_RUNTIME_CONTENT",
"DI_RUNTIME_CONTENT__EXECUTED_BY__DI_DESIGN_CONTENT",
"DI_MODEL__USED_PARAMETER",
"PARAMETER_CONTEXT__PARAMETER_DEFINITION",
"PARAMETER_CONTEXT__PARENT__PARAMETER_CONTEXT",
"PARAMETER_CONTEXT__CHILD__PARAMETER_CONTEXT",
"PARAMETER_DEFINITION__PARAMETER_CONTEXT",
"PARAMETER_DEFINITION__CALL_TRANSFORMATION",
"STEP_REFERENCE__PREDECESSOR__STEP_ELEMENT",
"STEP_REFERENCE__SUCCESSOR__STEP_ELEMENT",
"CALL_TRANSFORMATION__PARAMETER_DEFINITION",
"USED_PARAMETER__DI_MODEL",
"DIRECTORY_STRUCTURE_MODEL__CONNECTION__STORE_CONTENT",
"FOLDER_CONTENT__FOLDER_CONTENT_MODEL",
"FOLDER_CONTENT_MODEL__FOLDER_CONTENT",
"STORE_CONTENT__CONNECTION_OF__DIRECTORY_STRUCTURE_MODEL",
"FOLDER__FOLDER_CONTENT",
"FOLDER__REFERENCED__FOLDER_CONTENT",
"FOLDER_CONTENT__FOLDER",
"FOLDER_CONTENT__REFERENCED_BY__FOLDER",
"BRIDGE_PARAMETER_VALUE__HARVESTABLE_CONTENT",
"HARVESTABLE_CONTENT__EXTERNAL_SERVER",
"HARVESTABLE_CONTENT__BRIDGE_PARAMETER_VALUE",
"EXTERNAL_SERVER__HARVESTABLE_CONTENT",
"FOLDER_CONTENT__REPOSITORY_CONTENT_PARAMETERS",
"REPOSITORY_CONTENT_PARAMETERS__FOLDER_CONTENT",
"EXTERNAL_CONTENT__EXTERNAL_CONTENT_COMPONENT",
"EXTERNAL_CONTENT_COMPONENT__EXTERNAL_CONTENT",
"ELEMENT__USES__USED_PARAMETER",
"USED_PARAMETER__USED_BY__ELEMENT",
"CONNECTION__SUPPLIER__STORE_CONTENT",
"STORE_CONTENT__SUPPLIER_OF__CONNECTION",
"DI_DESIGN_CONTENT__CLIENT_OF__DI_EMBEDDING",
"DI_DESIGN_CONTENT__SUPPLIER_OF__DI_EMBEDDING",
"DI_EMBEDDING__CLIENT__DI_DESIGN_CONTENT",
"DI_EMBEDDING__SUPPLIER__DI_DESIGN_CONTENT",
"DI_MODEL__PARAMETER_DEFINITION",
"PARAMETER_DEFINITION__DI_MODEL",
"EMBEDDED_CALL_STEP__PARAMETER_DEFINITION",
"PARAMETER_DEFINITION__EMBEDDED_CALL_STEP",
"PARAMETER_CONTEXT__DI_MODEL",
"DI_MODEL__PARAMETER_CONTEXT",
"FILTERING_TRANSFORMATION__DEFAULT_OUTPUT__TRANSFORMATION_DATA_SET",
"TRANSFORMATION_DATA_SET__DEFAULT_OUTPUT_OF__FILTERING_TRANSFORMATION",
"ACTIVITY_STEP__CONTAINER_STEP",
"CONTAINER_STEP__ACTIVITY_STEP",
"CONNECTION_ELEMENT__STORE_CONNECTION",
"STORE_CONNECTION__CONNECTION_ELEMENT",
"EMBEDDED_TRANSFORMATION__INPUT__TRANSFORMATION_DATA_SET",
"EMBEDDED_TRANSFORMATION__OUTPUT__TRANSFORMATION_DATA_SET",
"EMBEDDED_CALL_TRANSFORMATION__TRANSFORMATION",
"TRANSFORMATION__EMBEDDED_CALL_TRANSFORMATION",
"TRANSFORMATION_DATA_SET__INPUT_OF__EMBEDDED_TRANSFORMATION",
"TRANSFORMATION_DATA_SET__OUTPUT_OF__EMBEDDED_TRANSFORMATION",
"EMBEDDED_TRANSFORMATION__VARIABLE__TRANSFORMATION_DATA_SET",
"TRANSFORMATION_DATA_SET__VARIABLE_OF__EMBEDDED_TRANSFORMATION",
"CONNECTION_DATA_SET__VALIABLE_OF__CALL_TRANSFORMATION",
"CONNECTION_NAMESPACE__STORE_CONNECTION",
"STORE_CONNECTION__CONNECTION_NAMESPACE",
"CONNECTION__STITCHING_IMPL",
"STITCHING_IMPL__CLIENT__VERSION",
"STITCHING_IMPL__CONNECTION",
"STITCHING_IMPL__SUPPLIER__VERSION",
"VERSION__CLIENT_OF__STITCHING_IMPL",
"VERSION__SUPPLIER_OF__STITCHING_IMPL",
"CONFIGURATION_MODEL__IGNORED__CONNECTION",
"CONNECTION__CONFIGURATION_MODEL",
"CONNECTED_TRANSFORMATION__FLAT_FILE_DESCRIPTOR",
"FLAT_FILE_DESCRIPTOR__CONNECTED_TRANSFORMATION",
"FLAT_FILE_DESCRIPTOR__FLAT_TEXT_FILE",
"FLAT_TEXT_FILE__FLAT_FILE_DESCRIPTOR",
"CONNECTION_CLASSIFIER__STORE_CONNECTION",
"STORE_CONNECTION__CONNECTION_CLASSIFIER",
"BOOKMARK__USER",
"USER__BOOKMARK",
"CONTENT__FILE_ATTACHMENT",
"FILE_ATTACHMENT__CONTENT",
"FEATURE__DATA_CONTROL_OF__SUMMARY_MAP",
"SUMMARY_MAP__DATA_CONTROL__FEATURE",
"FLAT_FILE_DESCRIPTOR__QUERY_TABLE",
"QUERY_TABLE__FLAT_FILE_DESCRIPTOR",
"SQL_QUERY__CALL__QUERY_TABLE",
"QUERY_TABLE__CALLED_BY__SQL_QUERY",
"PRESENTATION_ELEMENT__END_OF__SHAPE",
"PRESENTATION_ELEMENT__START_OF__SHAPE",
"SHAPE__END__PRESENTATION_ELEMENT",
"SHAPE__START__PRESENTATION_ELEMENT",
"CONTENT__PART_OF_MULTI_MODEL__VERSION",
"VERSION__MULTI_MODEL_PART__CONTENT",
"CONNECTION_ELEMENT__DEFINED__ELEMENT",
"ELEMENT__DEFINED_BY__CONNECTION_ELEMENT",
"DOCUMENTED_CONTENT__GLOSSARY_CONTENT",
"GLOSSARY_CONTENT__DOCUMENTED_CONTENT",
"VERSION__DOCUMENTED_BY__VERSION",
"VERSION__DOCUMENTED__VERSION",
"CONNECTION_ELEMENT__DOMAIN_OF__FEATURE",
"FEATURE__DOMAIN__CONNECTION_ELEMENT",
"SQL_QUERY__SUB__SQL_QUERY",
"SQL_QUERY__SUB_OF__SQL_QUERY",
"QUERY_COLUMN__QUERY_SORT_ITEM",
"QUERY_JOIN__LEFT_OF__QUERY_JOIN",
"QUERY_JOIN__LEFT__QUERY_JOIN",
"QUERY_JOIN__LEFT__QUERY_TABLE",
"QUERY_JOIN__TOP_OF__SQL_QUERY",
"QUERY_JOIN__RIGHT_OF__QUERY_JOIN",
"QUERY_JOIN__RIGHT__QUERY_JOIN",
"QUERY_JOIN__RIGHT__QUERY_TABLE",
"QUERY_SORT_ITEM__QUERY_COLUMN",
"QUERY_TABLE__LEFT_OF__QUERY_JOIN",
"QUERY_TABLE__SOURCE_OF__QUERY_LOOKUP",
"QUERY_TABLE__RIGHT_OF__QUERY_JOIN",
"SQL_QUERY__LEFT_OF__QUERY_UNION",
"SQL_QUERY__TOP__QUERY_JOIN",
"SQL_QUERY__RIGHT_OF__QUERY_UNION",
"QUERY_UNION__LEFT_OF__QUERY_UNION",
"QUERY_UNION__LEFT__SQL_QUERY",
"QUERY_UNION__LEFT__QUERY_UNION",
"QUERY_UNION__RIGHT_OF__QUERY_UNION",
"QUERY_UNION__RIGHT__SQL_QUERY",
"QUERY_UNION__RIGHT__QUERY_UNION",
"QUERY_LOOKUP__SOURCE__QUERY_TABLE",
"QUERY_FILTER__SOURCE__QUERY_TABLE",
"QUERY_TABLE__SOURCE_OF__QUERY_FILTER",
"LOGICAL_DATA_MAPPING_CONTENT__PHYSICAL_DATA_MAPPING_CONTENT",
"PHYSICAL_DATA_MAPPING_CONTENT__LOGICAL_DATA_MAPPING_CONTENT",
"DELIMITER_NODE__QUERY_NODE",
"ELEMENT_NODE__QUERY_NODE",
"QUERY_NODE__CLASSIFIER__ELEMENT_NODE",
"QUERY_NODE__FEATURE__DELIMITER_NODE",
"QUERY_NODE__QUERY__STATEMENT_NODE",
"STATEMENT_NODE__QUERY_NODE",
"SQL_QUERY__TOP__QUERY_UNION",
"QUERY_UNION__TOP_OF__SQL_QUERY",
"QUERY_COLUMN__QUERY_GROUP_BY",
"QUERY_GROUP_BY__QUERY_COLUMN",
"QUERY_GROUP_BY__QUERY_TABLE",
"QUERY_SORT__QUERY_SORT_ITEM",
"QUERY_SORT__QUERY_TABLE",
"QUERY_SORT_ITEM__QUERY_SORT",
"QUERY_TABLE__QUERY_GROUP_BY",
"QUERY_TABLE__QUERY_SORT",
"TRANSFORMATION_SORT_ITEM__TRANSFORMATION_DATA_ATTRIBUTE",
"TRANSFORMATION_DATA_ATTRIBUTE__TRANSFORMATION_SORT_ITEM",
"CLASSIFIER_MAP__DATABASE__OPERATION",
"CLASSIFIER__LEFT_OF__JOIN_RELATIONSHIP",
"CLASSIFIER__RIGHT_OF__JOIN_RELATIONSHIP",
"DATA_SET__PARAMETERS_OF__STORED_PROCEDURE",
"JOIN_RELATIONSHIP__LEFT__CLASSIFIER",
"JOIN_RELATIONSHIP__RIGHT__CLASSIFIER",
"OPERATION__CLASSIFIER_MAP",
"STORED_PROCEDURE__PARAMETERS__DATA_SET",
"DI_DESIGN_CONTENT__PARAMETER__DI_DESIGN_CONTENT",
"DI_DESIGN_CONTENT__PARAMETER_OF__DI_DESIGN_CONTENT",
"CONNECTION_DATA_SET__OUTPUT_OF__CALL_TRANSFORMATION",
"ELEMENT_NAME_PART__OPERATION_NODE",
"OPERATION_NODE__ELEMENT_NAME_PART",
"DERIVED_TYPE__ARRAY_OF__TYPE",
"TYPE__ARRAY_TYPE_OF__DERIVED_TYPE",
"CONTENT__USES__CONTENT",
"CONTENT__USED_BY__CONTENT",
"FEATURE__LEFT_OF__JOIN_CONDITION",
"FEATURE__RIGHT_OF__JOIN_CONDITION",
"JOIN_CONDITION__JOIN_RELATIONSHIP",
"JOIN_CONDITION__LEFT__FEATURE",
"JOIN_CONDITION__RIGHT__FEATURE",
"JOIN_RELATIONSHIP__JOIN_CONDITION",
"GLOSSARY_CONTENT__NAMING_STANDARDS",
"HARVESTABLE_CONTENT__NAMING_STANDARDS",
"NAMING_STANDARDS__GLOSSARY_CONTENT",
"NAMING_STANDARDS__HARVESTABLE_CONTENT"
   };
}
