/*
 * Declares the model validation messages as static MessageLiteral fields. Each has a key, a
 * severity of INFO, WARNING or ERROR, and an English text with numbered placeholders. The
 * translations are loaded once, when the class is initialized, after every field is set. The
 * overrides at the end give the base class the prefix, the document id and the literal list.
 * Callers pick the field, and with it the severity, then supply one value per placeholder.
 */
package MITI.messages.MIR;

import java.util.ArrayList;

import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MVLD message catalogue. Translations are read from conf/MIRI18n/MIR_MVLD*.xml.
 */
public final class MVLD extends TextLiteralsCollection
{
	/**
	 * The entries are in ASCII order of field name, where '_' sorts after every capital letter.
	 * VALIDATING_MODEL and VALIDATION_LEVEL_ASSOCIATION therefore come before
	 * VALID_AGGREGATION_RULE, because at the sixth character 'A' precedes '_'.
	 */
	public static final MessageLiteral BASIC_VALIDATION = new MessageLiteral("MVLD_BASIC_VALIDATION", MessageLiteral.INFO, "Basic model validation");
	/**
	 * BASIC_VALIDATION, DETAILED_VALIDATION and NO_VALIDATION have no placeholder, so no argument
	 * is needed for them.
	 */
	public static final MessageLiteral DETAILED_VALIDATION = new MessageLiteral("MVLD_DETAILED_VALIDATION", MessageLiteral.INFO, "Detailed model validation");
	/**
	 * The only ERROR entry in this file with no placeholder. It takes no value at all.
	 */
	public static final MessageLiteral MODEL_NOT_CONSISTENT = new MessageLiteral("MVLD_MODEL_NOT_CONSISTENT", MessageLiteral.ERROR, "The model is not consistent");
	public static final MessageLiteral NO_VALIDATION = new MessageLiteral("MVLD_NO_VALIDATION", MessageLiteral.INFO, "No model validation");
	/**
	 * Every key in this file is MVLD_ followed by the field name. The rule holds only if a field
	 * and its key are renamed together.
	 */
	public static final MessageLiteral UNSUPPORTED_ELEMENT_TYPE = new MessageLiteral("MVLD_UNSUPPORTED_ELEMENT_TYPE", MessageLiteral.WARNING, "Unsupported element type: {0}");
	/**
	 * One of the four INFO entries, and the only one of them that takes an argument.
	 */
	public static final MessageLiteral VALIDATING_MODEL = new MessageLiteral("MVLD_VALIDATING_MODEL", MessageLiteral.INFO, "Validating the model {0}");
	/**
	 * Along with UNSUPPORTED_ELEMENT_TYPE, one of the two WARNING entries before the VALID_ group.
	 * Each takes one value.
	 */
	public static final MessageLiteral VALIDATION_LEVEL_ASSOCIATION = new MessageLiteral("MVLD_VALIDATION_LEVEL_ASSOCIATION", MessageLiteral.WARNING, "Validation level association: {0}");
	/**
	 * Opens the VALID_ group. From here on a text mostly repeats the words of the field name and
	 * then lists its arguments after a colon. CROSS_MODEL_LINK, MISSING_PARENT, TOO_MANY_PARENTS
	 * and the four loop entries are written as sentences instead.
	 */
	public static final MessageLiteral VALID_AGGREGATION_RULE = new MessageLiteral("MVLD_VALID_AGGREGATION_RULE", MessageLiteral.ERROR, "Aggregation rule: {0}");
	/**
	 * Like the entry above, ERROR with one argument.
	 */
	public static final MessageLiteral VALID_AGGREGATION_RULE_DIFFERENT_CUBES = new MessageLiteral("MVLD_VALID_AGGREGATION_RULE_DIFFERENT_CUBES", MessageLiteral.ERROR, "Aggregation rule different cubes: {0}");
	/**
	 * There are seven alias entries, each with one argument. The two DESIGN_LEVEL entries are
	 * WARNING and the other five are ERROR.
	 */
	public static final MessageLiteral VALID_ALIAS_CLASSIFIER_DESIGN_LEVEL = new MessageLiteral("MVLD_VALID_ALIAS_CLASSIFIER_DESIGN_LEVEL", MessageLiteral.WARNING, "Alias classifier design level: {0}");
	public static final MessageLiteral VALID_ALIAS_CLASSIFIER_FEATURE_COUNT = new MessageLiteral("MVLD_VALID_ALIAS_CLASSIFIER_FEATURE_COUNT", MessageLiteral.ERROR, "Alias classifier feature count: {0}");
	public static final MessageLiteral VALID_ALIAS_CLASSIFIER_MISSING_SOURCE_CLASSIFIER = new MessageLiteral("MVLD_VALID_ALIAS_CLASSIFIER_MISSING_SOURCE_CLASSIFIER", MessageLiteral.ERROR, "Alias classifier missing source classifier: {0}");
	public static final MessageLiteral VALID_ALIAS_FEATURE_DESIGN_LEVEL = new MessageLiteral("MVLD_VALID_ALIAS_FEATURE_DESIGN_LEVEL", MessageLiteral.WARNING, "Alias feature design level: {0}");
	public static final MessageLiteral VALID_ALIAS_FEATURE_MISSING_SOURCE_FEATURE = new MessageLiteral("MVLD_VALID_ALIAS_FEATURE_MISSING_SOURCE_FEATURE", MessageLiteral.ERROR, "Alias feature missing source feature: {0}");
	public static final MessageLiteral VALID_ALIAS_INVALID_TYPE = new MessageLiteral("MVLD_VALID_ALIAS_INVALID_TYPE", MessageLiteral.ERROR, "Alias invalid type: {0}");
	public static final MessageLiteral VALID_ALIAS_OF_TYPE = new MessageLiteral("MVLD_VALID_ALIAS_OF_TYPE", MessageLiteral.ERROR, "Alias of type: {0}");
	public static final MessageLiteral VALID_ARGUMENT_TO_TYPE = new MessageLiteral("MVLD_VALID_ARGUMENT_TO_TYPE", MessageLiteral.ERROR, "Argument to type: {0}");
	/**
	 * One of four loop entries, for association, foreign key, generalization and SQL view
	 * association. All share the form 'loop at {0}: {1}' and all are ERROR. {0} is the place named
	 * after 'at' and {1} follows the colon.
	 */
	public static final MessageLiteral VALID_ASSOCIATION_LOOP = new MessageLiteral("MVLD_VALID_ASSOCIATION_LOOP", MessageLiteral.ERROR, "Identifying association loop at {0}: {1}");
	public static final MessageLiteral VALID_ASSOCIATION_TO_ASSOC_ROLES = new MessageLiteral("MVLD_VALID_ASSOCIATION_TO_ASSOC_ROLES", MessageLiteral.ERROR, "Association to assoc roles: {0}");
	/**
	 * The four ASSOC_ROLENAME entries each take two values and are all ERROR. They sort after
	 * ASSOCIATION_ because '_' comes after 'I'.
	 */
	public static final MessageLiteral VALID_ASSOC_ROLENAME_DEST_ATTRIBUTE = new MessageLiteral("MVLD_VALID_ASSOC_ROLENAME_DEST_ATTRIBUTE", MessageLiteral.ERROR, "Assoc rolename dest attribute: {0}, {1}");
	public static final MessageLiteral VALID_ASSOC_ROLENAME_SOURCE_ATTRIBUTE = new MessageLiteral("MVLD_VALID_ASSOC_ROLENAME_SOURCE_ATTRIBUTE", MessageLiteral.ERROR, "Assoc rolename source attribute: {0}, {1}");
	public static final MessageLiteral VALID_ASSOC_ROLENAME_TO_DESTINATION = new MessageLiteral("MVLD_VALID_ASSOC_ROLENAME_TO_DESTINATION", MessageLiteral.ERROR, "Assoc rolename to destination: {0}, {1}");
	public static final MessageLiteral VALID_ASSOC_ROLENAME_TO_SOURCE = new MessageLiteral("MVLD_VALID_ASSOC_ROLENAME_TO_SOURCE", MessageLiteral.ERROR, "Assoc rolename to source: {0}, {1}");
	/**
	 * ASSOC_ROLE_SOURCE and ASSOC_ROLE_TO_CLASS take one value each.
	 */
	public static final MessageLiteral VALID_ASSOC_ROLE_SOURCE = new MessageLiteral("MVLD_VALID_ASSOC_ROLE_SOURCE", MessageLiteral.ERROR, "Assoc role source: {0}");
	public static final MessageLiteral VALID_ASSOC_ROLE_TO_CLASS = new MessageLiteral("MVLD_VALID_ASSOC_ROLE_TO_CLASS", MessageLiteral.ERROR, "Assoc role to class: {0}");
	/**
	 * Of the three attribute entries, only ATTRIBUTE_OPTIONAL is WARNING. AUTOINCREMENT_IN_KEY is
	 * the one that takes two values.
	 */
	public static final MessageLiteral VALID_ATTRIBUTES_IN_KEY = new MessageLiteral("MVLD_VALID_ATTRIBUTES_IN_KEY", MessageLiteral.ERROR, "Attributes in key: {0}");
	public static final MessageLiteral VALID_ATTRIBUTE_OPTIONAL = new MessageLiteral("MVLD_VALID_ATTRIBUTE_OPTIONAL", MessageLiteral.WARNING, "Attribute optional: {0}");
	public static final MessageLiteral VALID_AUTOINCREMENT_IN_KEY = new MessageLiteral("MVLD_VALID_AUTOINCREMENT_IN_KEY", MessageLiteral.ERROR, "Autoincrement in key: {0}, {1}");
	/**
	 * This sorts before the CLASSIFIER_MAP entries because 'M' precedes '_'. It takes two values.
	 */
	public static final MessageLiteral VALID_CLASSIFIERMAP_PARENT = new MessageLiteral("MVLD_VALID_CLASSIFIERMAP_PARENT", MessageLiteral.ERROR, "Classifiermap parent: {0}, {1}");
	/**
	 * In the classifier map entries, a missing source classifier is only a WARNING while a missing
	 * destination is an ERROR. INVALID_CLASSIFIER takes three values and
	 * TOO_MANY_SOURCE_CLASSIFIERS takes two.
	 */
	public static final MessageLiteral VALID_CLASSIFIER_MAP_INVALID_CLASSIFIER = new MessageLiteral("MVLD_VALID_CLASSIFIER_MAP_INVALID_CLASSIFIER", MessageLiteral.ERROR, "Classifier map invalid classifier: {0}, {1}, {2}");
	public static final MessageLiteral VALID_CLASSIFIER_MAP_NO_DESTINATION_CLASSIFIER = new MessageLiteral("MVLD_VALID_CLASSIFIER_MAP_NO_DESTINATION_CLASSIFIER", MessageLiteral.ERROR, "Classifier map no destination classifier: {0}");
	public static final MessageLiteral VALID_CLASSIFIER_MAP_NO_SOURCE_CLASSIFIER = new MessageLiteral("MVLD_VALID_CLASSIFIER_MAP_NO_SOURCE_CLASSIFIER", MessageLiteral.WARNING, "Classifier map no source classifier: {0}");
	public static final MessageLiteral VALID_CLASSIFIER_MAP_TOO_MANY_SOURCE_CLASSIFIERS = new MessageLiteral("MVLD_VALID_CLASSIFIER_MAP_TOO_MANY_SOURCE_CLASSIFIERS", MessageLiteral.ERROR, "Classifier map too many source classifiers: {0}, {1}");
	/**
	 * CLASS_TYPE sorts after every CLASSIFIER entry because 'I' precedes '_'.
	 */
	public static final MessageLiteral VALID_CLASS_TYPE = new MessageLiteral("MVLD_VALID_CLASS_TYPE", MessageLiteral.ERROR, "Class type: {0}");
	/**
	 * The three CM_ entries are all ERROR and each take two values.
	 */
	public static final MessageLiteral VALID_CM_CONNECTING_SAME_TRANSFORMATION = new MessageLiteral("MVLD_VALID_CM_CONNECTING_SAME_TRANSFORMATION", MessageLiteral.ERROR, "Cm connecting same transformation: {0}, {1}");
	public static final MessageLiteral VALID_CM_UNSUPPORTED_DESTINATION = new MessageLiteral("MVLD_VALID_CM_UNSUPPORTED_DESTINATION", MessageLiteral.ERROR, "Cm unsupported destination: {0}, {1}");
	public static final MessageLiteral VALID_CM_UNSUPPORTED_SOURCE = new MessageLiteral("MVLD_VALID_CM_UNSUPPORTED_SOURCE", MessageLiteral.ERROR, "Cm unsupported source: {0}, {1}");
	/**
	 * A WARNING between ERROR neighbours. It takes one value.
	 */
	public static final MessageLiteral VALID_CONDITION_AS_SOURCE = new MessageLiteral("MVLD_VALID_CONDITION_AS_SOURCE", MessageLiteral.WARNING, "Condition as source: {0}");
	public static final MessageLiteral VALID_CONNECTION_PACKAGE_CLASSIFIERS = new MessageLiteral("MVLD_VALID_CONNECTION_PACKAGE_CLASSIFIERS", MessageLiteral.ERROR, "Connection package classifiers: {0}");
	/**
	 * A full sentence with three values: {0} and {1} form the subject and {2} names the other
	 * side.
	 */
	public static final MessageLiteral VALID_CROSS_MODEL_LINK = new MessageLiteral("MVLD_VALID_CROSS_MODEL_LINK", MessageLiteral.ERROR, "The {0} {1} belongs to another model than {2}");
	/**
	 * Both cube dimension entries are ERROR with one value each.
	 */
	public static final MessageLiteral VALID_CUBE_DIMENSION_ASSOCIATION = new MessageLiteral("MVLD_VALID_CUBE_DIMENSION_ASSOCIATION", MessageLiteral.ERROR, "Cube dimension association: {0}");
	public static final MessageLiteral VALID_CUBE_DIMENSION_ASSOCIATION_DIFFERENT_DIMENSIONS = new MessageLiteral("MVLD_VALID_CUBE_DIMENSION_ASSOCIATION_DIFFERENT_DIMENSIONS", MessageLiteral.ERROR, "Cube dimension association different dimensions: {0}");
	/**
	 * DATAPACKAGE_ entries sort before DATA_PACKAGE_OBJECT_TYPE because 'P' precedes '_'. The two
	 * spellings stay distinct because each field keeps its own key. These two take two values, and
	 * the third takes three.
	 */
	public static final MessageLiteral VALID_DATAPACKAGE_CHILDNAME = new MessageLiteral("MVLD_VALID_DATAPACKAGE_CHILDNAME", MessageLiteral.ERROR, "Datapackage childname: {0}, {1}");
	public static final MessageLiteral VALID_DATAPACKAGE_DESIGNLEVEL = new MessageLiteral("MVLD_VALID_DATAPACKAGE_DESIGNLEVEL", MessageLiteral.ERROR, "Datapackage designlevel: {0}, {1}");
	public static final MessageLiteral VALID_DATA_PACKAGE_OBJECT_TYPE = new MessageLiteral("MVLD_VALID_DATA_PACKAGE_OBJECT_TYPE", MessageLiteral.ERROR, "Data package object type: {0}, {1}, {2}");
	/**
	 * WARNING, with two values.
	 */
	public static final MessageLiteral VALID_DATA_TYPE = new MessageLiteral("MVLD_VALID_DATA_TYPE", MessageLiteral.WARNING, "Data type: {0}, {1}");
	/**
	 * ERROR, with three values.
	 */
	public static final MessageLiteral VALID_DEFAULT_LEVEL_ATTRIBUTE_DIFFERENT_LEVEL = new MessageLiteral("MVLD_VALID_DEFAULT_LEVEL_ATTRIBUTE_DIFFERENT_LEVEL", MessageLiteral.ERROR, "Default level attribute different level: {0}, {1}, {2}");
	/**
	 * Both dependency entries are ERROR with one value each.
	 */
	public static final MessageLiteral VALID_DEPENDENCY_TO_CLIENT = new MessageLiteral("MVLD_VALID_DEPENDENCY_TO_CLIENT", MessageLiteral.ERROR, "Dependency to client: {0}");
	public static final MessageLiteral VALID_DEPENDENCY_TO_SUPPLIER = new MessageLiteral("MVLD_VALID_DEPENDENCY_TO_SUPPLIER", MessageLiteral.ERROR, "Dependency to supplier: {0}");
	/**
	 * Both derived entries are ERROR with one value each.
	 */
	public static final MessageLiteral VALID_DERIVED_FROM_TYPE = new MessageLiteral("MVLD_VALID_DERIVED_FROM_TYPE", MessageLiteral.ERROR, "Derived from type: {0}");
	public static final MessageLiteral VALID_DERIVED_INVALID_CONCRETE_TYPE = new MessageLiteral("MVLD_VALID_DERIVED_INVALID_CONCRETE_TYPE", MessageLiteral.ERROR, "Derived invalid concrete type: {0}");
	/**
	 * Both dimension entries are WARNING with one value each.
	 */
	public static final MessageLiteral VALID_DIMENSION_DEFAULT_HIERARCHY = new MessageLiteral("MVLD_VALID_DIMENSION_DEFAULT_HIERARCHY", MessageLiteral.WARNING, "Dimension default hierarchy: {0}");
	public static final MessageLiteral VALID_DIMENSION_FACT = new MessageLiteral("MVLD_VALID_DIMENSION_FACT", MessageLiteral.WARNING, "Dimension fact: {0}");
	/**
	 * WARNING, with two values.
	 */
	public static final MessageLiteral VALID_DISCRIMINATOR_CLASS = new MessageLiteral("MVLD_VALID_DISCRIMINATOR_CLASS", MessageLiteral.WARNING, "Discriminator class: {0}, {1}");
	/**
	 * DRILLPATH_LEVEL sorts before the DRILL_PATH_ entries because 'P' precedes '_'. It and the
	 * eight DRILL_PATH_ entries after it are all ERROR, and only DRILLPATH_LEVEL and the two
	 * INVALID level entries take two values.
	 */
	public static final MessageLiteral VALID_DRILLPATH_LEVEL = new MessageLiteral("MVLD_VALID_DRILLPATH_LEVEL", MessageLiteral.ERROR, "Drillpath level: {0}, {1}");
	public static final MessageLiteral VALID_DRILL_PATH_EMPTY = new MessageLiteral("MVLD_VALID_DRILL_PATH_EMPTY", MessageLiteral.ERROR, "Drill path empty: {0}");
	public static final MessageLiteral VALID_DRILL_PATH_LEVEL_ASSOCIATION_BOTTOM_LEVEL_ASSOCIATION = new MessageLiteral("MVLD_VALID_DRILL_PATH_LEVEL_ASSOCIATION_BOTTOM_LEVEL_ASSOCIATION", MessageLiteral.ERROR, "Drill path level association bottom level association: {0}");
	public static final MessageLiteral VALID_DRILL_PATH_LEVEL_ASSOCIATION_INVALID_CHILD_LEVEL = new MessageLiteral("MVLD_VALID_DRILL_PATH_LEVEL_ASSOCIATION_INVALID_CHILD_LEVEL", MessageLiteral.ERROR, "Drill path level association invalid child level: {0}, {1}");
	public static final MessageLiteral VALID_DRILL_PATH_LEVEL_ASSOCIATION_INVALID_PARENT_LEVEL = new MessageLiteral("MVLD_VALID_DRILL_PATH_LEVEL_ASSOCIATION_INVALID_PARENT_LEVEL", MessageLiteral.ERROR, "Drill path level association invalid parent level: {0}, {1}");
	public static final MessageLiteral VALID_DRILL_PATH_LEVEL_ASSOCIATION_MISSING_LEVEL = new MessageLiteral("MVLD_VALID_DRILL_PATH_LEVEL_ASSOCIATION_MISSING_LEVEL", MessageLiteral.ERROR, "Drill path level association missing level: {0}");
	public static final MessageLiteral VALID_DRILL_PATH_LEVEL_ASSOCIATION_MISSING_LEVEL_ASSOCIATION = new MessageLiteral("MVLD_VALID_DRILL_PATH_LEVEL_ASSOCIATION_MISSING_LEVEL_ASSOCIATION", MessageLiteral.ERROR, "Drill path level association missing level association: {0}");
	public static final MessageLiteral VALID_DRILL_PATH_MISSING_BOTTOM = new MessageLiteral("MVLD_VALID_DRILL_PATH_MISSING_BOTTOM", MessageLiteral.ERROR, "Drill path missing bottom: {0}");
	public static final MessageLiteral VALID_DRILL_PATH_MISSING_TOP = new MessageLiteral("MVLD_VALID_DRILL_PATH_MISSING_TOP", MessageLiteral.ERROR, "Drill path missing top: {0}");
	/**
	 * WARNING, with two values, the second after the comma.
	 */
	public static final MessageLiteral VALID_EMPTY_PACKAGE = new MessageLiteral("MVLD_VALID_EMPTY_PACKAGE", MessageLiteral.WARNING, "Empty package: {0}, {1}");
	/**
	 * The five feature map entries mirror the classifier map ones: a missing source is a WARNING
	 * and the rest are ERROR. INVALID_FEATURE and MISSING_PARENT_CLASSIFIER take three values and
	 * TOO_MANY_SOURCE_FEATURES takes two.
	 */
	public static final MessageLiteral VALID_FEATURE_MAP_INVALID_FEATURE = new MessageLiteral("MVLD_VALID_FEATURE_MAP_INVALID_FEATURE", MessageLiteral.ERROR, "Feature map invalid feature: {0}, {1}, {2}");
	public static final MessageLiteral VALID_FEATURE_MAP_MISSING_PARENT_CLASSIFIER = new MessageLiteral("MVLD_VALID_FEATURE_MAP_MISSING_PARENT_CLASSIFIER", MessageLiteral.ERROR, "Feature map missing parent classifier: {0}, {1}, {2}");
	public static final MessageLiteral VALID_FEATURE_MAP_NO_DESTINATION_FEATURE = new MessageLiteral("MVLD_VALID_FEATURE_MAP_NO_DESTINATION_FEATURE", MessageLiteral.ERROR, "Feature map no destination feature: {0}");
	public static final MessageLiteral VALID_FEATURE_MAP_NO_SOURCE_FEATURE = new MessageLiteral("MVLD_VALID_FEATURE_MAP_NO_SOURCE_FEATURE", MessageLiteral.WARNING, "Feature map no source feature: {0}");
	public static final MessageLiteral VALID_FEATURE_MAP_TOO_MANY_SOURCE_FEATURES = new MessageLiteral("MVLD_VALID_FEATURE_MAP_TOO_MANY_SOURCE_FEATURES", MessageLiteral.ERROR, "Feature map too many source features: {0}, {1}");
	public static final MessageLiteral VALID_FEATURE_TO_TYPE = new MessageLiteral("MVLD_VALID_FEATURE_TO_TYPE", MessageLiteral.ERROR, "Feature to type: {0}");
	/**
	 * Both file entries are WARNING with two values each.
	 */
	public static final MessageLiteral VALID_FILE_FEATURE_POSITION = new MessageLiteral("MVLD_VALID_FILE_FEATURE_POSITION", MessageLiteral.WARNING, "File feature position: {0}, {1}");
	public static final MessageLiteral VALID_FILE_MISSING_DESCRIPTOR = new MessageLiteral("MVLD_VALID_FILE_MISSING_DESCRIPTOR", MessageLiteral.WARNING, "File missing descriptor: {0}, {1}");
	/**
	 * Sorts before the FOREIGN_KEY_ entries because 'K' precedes '_'.
	 */
	public static final MessageLiteral VALID_FOREIGNKEY_LOOP = new MessageLiteral("MVLD_VALID_FOREIGNKEY_LOOP", MessageLiteral.ERROR, "Foreign key loop at {0}: {1}");
	/**
	 * Of the fourteen FOREIGN_KEY_ entries, only ATTRIBUTE_COUNT, ATTRIBUTE_DUPLICATE_MATCH and
	 * ATTRIBUTE_TYPE_MISMATCH are WARNING. Among the attribute entries, all but COUNT take two
	 * values.
	 */
	public static final MessageLiteral VALID_FOREIGN_KEY_ATTRIBUTE_COUNT = new MessageLiteral("MVLD_VALID_FOREIGN_KEY_ATTRIBUTE_COUNT", MessageLiteral.WARNING, "Foreign key attribute count: {0}");
	public static final MessageLiteral VALID_FOREIGN_KEY_ATTRIBUTE_DUPLICATE_MATCH = new MessageLiteral("MVLD_VALID_FOREIGN_KEY_ATTRIBUTE_DUPLICATE_MATCH", MessageLiteral.WARNING, "Foreign key attribute duplicate match: {0}, {1}");
	public static final MessageLiteral VALID_FOREIGN_KEY_ATTRIBUTE_MISSING = new MessageLiteral("MVLD_VALID_FOREIGN_KEY_ATTRIBUTE_MISSING", MessageLiteral.ERROR, "Foreign key attribute missing: {0}, {1}");
	public static final MessageLiteral VALID_FOREIGN_KEY_ATTRIBUTE_NO_MATCH = new MessageLiteral("MVLD_VALID_FOREIGN_KEY_ATTRIBUTE_NO_MATCH", MessageLiteral.ERROR, "Foreign key attribute no match: {0}, {1}");
	public static final MessageLiteral VALID_FOREIGN_KEY_ATTRIBUTE_TYPE_MISMATCH = new MessageLiteral("MVLD_VALID_FOREIGN_KEY_ATTRIBUTE_TYPE_MISMATCH", MessageLiteral.WARNING, "Foreign key attribute type mismatch: {0}, {1}");
	public static final MessageLiteral VALID_FOREIGN_KEY_CLASS = new MessageLiteral("MVLD_VALID_FOREIGN_KEY_CLASS", MessageLiteral.ERROR, "Foreign key class: {0}");
	public static final MessageLiteral VALID_FOREIGN_KEY_NO_REFERENCE = new MessageLiteral("MVLD_VALID_FOREIGN_KEY_NO_REFERENCE", MessageLiteral.ERROR, "Foreign key no reference: {0}");
	public static final MessageLiteral VALID_FOREIGN_KEY_PARENT_CLASS = new MessageLiteral("MVLD_VALID_FOREIGN_KEY_PARENT_CLASS", MessageLiteral.ERROR, "Foreign key parent class: {0}");
	/**
	 * PARENT_GENER takes one value and PARENT_GENERALIZATION_ROLE takes two. The shorter name
	 * sorts first.
	 */
	public static final MessageLiteral VALID_FOREIGN_KEY_PARENT_GENER = new MessageLiteral("MVLD_VALID_FOREIGN_KEY_PARENT_GENER", MessageLiteral.ERROR, "Foreign key parent gener: {0}");
	public static final MessageLiteral VALID_FOREIGN_KEY_PARENT_GENERALIZATION_ROLE = new MessageLiteral("MVLD_VALID_FOREIGN_KEY_PARENT_GENERALIZATION_ROLE", MessageLiteral.ERROR, "Foreign key parent generalization role: {0}, {1}");
	public static final MessageLiteral VALID_FOREIGN_KEY_SOURCE_ASSOCIATION_ROLE = new MessageLiteral("MVLD_VALID_FOREIGN_KEY_SOURCE_ASSOCIATION_ROLE", MessageLiteral.ERROR, "Foreign key source association role: {0}, {1}");
	public static final MessageLiteral VALID_FOREIGN_KEY_TOO_MANY_REFERENCES = new MessageLiteral("MVLD_VALID_FOREIGN_KEY_TOO_MANY_REFERENCES", MessageLiteral.ERROR, "Foreign key too many references: {0}");
	public static final MessageLiteral VALID_FOREIGN_KEY_TO_CANDIDATE = new MessageLiteral("MVLD_VALID_FOREIGN_KEY_TO_CANDIDATE", MessageLiteral.ERROR, "Foreign key to candidate: {0}");
	public static final MessageLiteral VALID_FOREIGN_KEY_TO_PRIMARY = new MessageLiteral("MVLD_VALID_FOREIGN_KEY_TO_PRIMARY", MessageLiteral.ERROR, "Foreign key to primary: {0}");
	/**
	 * Sorts before GENER_CYCLE because 'A' precedes '_'.
	 */
	public static final MessageLiteral VALID_GENERALIZATION_LOOP = new MessageLiteral("MVLD_VALID_GENERALIZATION_LOOP", MessageLiteral.ERROR, "Generalization loop at {0}: {1}");
	/**
	 * The four GENER_ entries are ERROR. CYCLE and DUPLICATE take two values, and TO_SUBTYPE and
	 * TO_SUPERTYPE take one.
	 */
	public static final MessageLiteral VALID_GENER_CYCLE = new MessageLiteral("MVLD_VALID_GENER_CYCLE", MessageLiteral.ERROR, "Gener cycle: {0}, {1}");
	public static final MessageLiteral VALID_GENER_DUPLICATE = new MessageLiteral("MVLD_VALID_GENER_DUPLICATE", MessageLiteral.ERROR, "Gener duplicate: {0}, {1}");
	public static final MessageLiteral VALID_GENER_TO_SUBTYPE = new MessageLiteral("MVLD_VALID_GENER_TO_SUBTYPE", MessageLiteral.ERROR, "Gener to subtype: {0}");
	public static final MessageLiteral VALID_GENER_TO_SUPERTYPE = new MessageLiteral("MVLD_VALID_GENER_TO_SUPERTYPE", MessageLiteral.ERROR, "Gener to supertype: {0}");
	/**
	 * The five grouping entries are all ERROR. HAS_LEAF takes two values, INVALID_CLASS_MEMBER
	 * three and the rest one.
	 */
	public static final MessageLiteral VALID_GROUPING_HAS_LEAF = new MessageLiteral("MVLD_VALID_GROUPING_HAS_LEAF", MessageLiteral.ERROR, "Grouping has leaf: {0}, {1}");
	public static final MessageLiteral VALID_GROUPING_INVALID_CLASS_MEMBER = new MessageLiteral("MVLD_VALID_GROUPING_INVALID_CLASS_MEMBER", MessageLiteral.ERROR, "Grouping invalid class member: {0}, {1}, {2}");
	public static final MessageLiteral VALID_GROUPING_LEAF_HAS_CHILDREN = new MessageLiteral("MVLD_VALID_GROUPING_LEAF_HAS_CHILDREN", MessageLiteral.ERROR, "Grouping leaf has children: {0}");
	public static final MessageLiteral VALID_GROUPING_MISSING_LEAF = new MessageLiteral("MVLD_VALID_GROUPING_MISSING_LEAF", MessageLiteral.ERROR, "Grouping missing leaf: {0}");
	public static final MessageLiteral VALID_GROUPING_TO_CHILDREN = new MessageLiteral("MVLD_VALID_GROUPING_TO_CHILDREN", MessageLiteral.ERROR, "Grouping to children: {0}");
	/**
	 * All fourteen hierarchy entries are ERROR. Only LEVEL and the two INVALID level association
	 * entries take two values. The set parallels the drill path one, with DIFFERENT_DIMENSIONS,
	 * NO_LEVEL_ASSOCIATION, POSITION and TOO_MANY_BOTTOM in addition and without MISSING_LEVEL.
	 */
	public static final MessageLiteral VALID_HIERARCHY_DIFFERENT_DIMENSIONS = new MessageLiteral("MVLD_VALID_HIERARCHY_DIFFERENT_DIMENSIONS", MessageLiteral.ERROR, "Hierarchy different dimensions: {0}");
	public static final MessageLiteral VALID_HIERARCHY_EMPTY = new MessageLiteral("MVLD_VALID_HIERARCHY_EMPTY", MessageLiteral.ERROR, "Hierarchy empty: {0}");
	public static final MessageLiteral VALID_HIERARCHY_LEVEL = new MessageLiteral("MVLD_VALID_HIERARCHY_LEVEL", MessageLiteral.ERROR, "Hierarchy level: {0}, {1}");
	public static final MessageLiteral VALID_HIERARCHY_LEVEL_ASSOCIATION = new MessageLiteral("MVLD_VALID_HIERARCHY_LEVEL_ASSOCIATION", MessageLiteral.ERROR, "Hierarchy level association: {0}");
	public static final MessageLiteral VALID_HIERARCHY_LEVEL_ASSOCIATION_BOTTOM_LEVEL_ASSOCIATION = new MessageLiteral("MVLD_VALID_HIERARCHY_LEVEL_ASSOCIATION_BOTTOM_LEVEL_ASSOCIATION", MessageLiteral.ERROR, "Hierarchy level association bottom level association: {0}");
	public static final MessageLiteral VALID_HIERARCHY_LEVEL_ASSOCIATION_DIFFERENT_DIMENSIONS = new MessageLiteral("MVLD_VALID_HIERARCHY_LEVEL_ASSOCIATION_DIFFERENT_DIMENSIONS", MessageLiteral.ERROR, "Hierarchy level association different dimensions: {0}");
	public static final MessageLiteral VALID_HIERARCHY_LEVEL_ASSOCIATION_INVALID_CHILD_LEVEL = new MessageLiteral("MVLD_VALID_HIERARCHY_LEVEL_ASSOCIATION_INVALID_CHILD_LEVEL", MessageLiteral.ERROR, "Hierarchy level association invalid child level: {0}, {1}");
	public static final MessageLiteral VALID_HIERARCHY_LEVEL_ASSOCIATION_INVALID_PARENT_LEVEL = new MessageLiteral("MVLD_VALID_HIERARCHY_LEVEL_ASSOCIATION_INVALID_PARENT_LEVEL", MessageLiteral.ERROR, "Hierarchy level association invalid parent level: {0}, {1}");
	public static final MessageLiteral VALID_HIERARCHY_LEVEL_ASSOCIATION_MISSING_LEVEL_ASSOCIATION = new MessageLiteral("MVLD_VALID_HIERARCHY_LEVEL_ASSOCIATION_MISSING_LEVEL_ASSOCIATION", MessageLiteral.ERROR, "Hierarchy level association missing level association: {0}");
	public static final MessageLiteral VALID_HIERARCHY_LEVEL_ASSOCIATION_NO_LEVEL_ASSOCIATION = new MessageLiteral("MVLD_VALID_HIERARCHY_LEVEL_ASSOCIATION_NO_LEVEL_ASSOCIATION", MessageLiteral.ERROR, "Hierarchy level association no level association: {0}");
	public static final MessageLiteral VALID_HIERARCHY_LEVEL_ASSOCIATION_POSITION = new MessageLiteral("MVLD_VALID_HIERARCHY_LEVEL_ASSOCIATION_POSITION", MessageLiteral.ERROR, "Hierarchy level association position: {0}");
	public static final MessageLiteral VALID_HIERARCHY_MISSING_BOTTOM = new MessageLiteral("MVLD_VALID_HIERARCHY_MISSING_BOTTOM", MessageLiteral.ERROR, "Hierarchy missing bottom: {0}");
	public static final MessageLiteral VALID_HIERARCHY_MISSING_TOP = new MessageLiteral("MVLD_VALID_HIERARCHY_MISSING_TOP", MessageLiteral.ERROR, "Hierarchy missing top: {0}");
	public static final MessageLiteral VALID_HIERARCHY_TOO_MANY_BOTTOM = new MessageLiteral("MVLD_VALID_HIERARCHY_TOO_MANY_BOTTOM", MessageLiteral.ERROR, "Hierarchy too many bottom: {0}");
	/**
	 * The four index entries are ERROR. The two INVALID_ATTRIBUTE entries take two values and the
	 * other two take one.
	 */
	public static final MessageLiteral VALID_INDEX_INVALID_ATTRIBUTE = new MessageLiteral("MVLD_VALID_INDEX_INVALID_ATTRIBUTE", MessageLiteral.ERROR, "Index invalid attribute: {0}, {1}");
	public static final MessageLiteral VALID_INDEX_INVALID_ATTRIBUTE_COUNT = new MessageLiteral("MVLD_VALID_INDEX_INVALID_ATTRIBUTE_COUNT", MessageLiteral.ERROR, "Index invalid attribute count: {0}, {1}");
	public static final MessageLiteral VALID_INDEX_MEMBER_TO_ATTRIBUTE = new MessageLiteral("MVLD_VALID_INDEX_MEMBER_TO_ATTRIBUTE", MessageLiteral.ERROR, "Index member to attribute: {0}");
	public static final MessageLiteral VALID_INDEX_TO_INDEX_MEMBER = new MessageLiteral("MVLD_VALID_INDEX_TO_INDEX_MEMBER", MessageLiteral.ERROR, "Index to index member: {0}");
	/**
	 * ERROR, with three values.
	 */
	public static final MessageLiteral VALID_INVALID_PARENT_TYPE = new MessageLiteral("MVLD_VALID_INVALID_PARENT_TYPE", MessageLiteral.ERROR, "Invalid parent type: {0}, {1}, {2}");
	public static final MessageLiteral VALID_INVERSION_ENTRY_FOREIGN_KEYS = new MessageLiteral("MVLD_VALID_INVERSION_ENTRY_FOREIGN_KEYS", MessageLiteral.ERROR, "Inversion entry foreign keys: {0}");
	/**
	 * There are nine join entries, and only JOIN_NOT_JOIN_ROLE_CLASSIFIER is WARNING.
	 * JOIN_DIAGRAMS and that entry take two values, and the others one.
	 */
	public static final MessageLiteral VALID_JOIN_DIAGRAMS = new MessageLiteral("MVLD_VALID_JOIN_DIAGRAMS", MessageLiteral.ERROR, "Join diagrams: {0}, {1}");
	public static final MessageLiteral VALID_JOIN_MISSING_JOIN_ROLE_CLASSIFIER = new MessageLiteral("MVLD_VALID_JOIN_MISSING_JOIN_ROLE_CLASSIFIER", MessageLiteral.ERROR, "Join missing join role classifier: {0}");
	public static final MessageLiteral VALID_JOIN_NOT_JOIN_ROLE_CLASSIFIER = new MessageLiteral("MVLD_VALID_JOIN_NOT_JOIN_ROLE_CLASSIFIER", MessageLiteral.WARNING, "Join not join role classifier: {0}, {1}");
	public static final MessageLiteral VALID_JOIN_NO_LEFT_ROLE = new MessageLiteral("MVLD_VALID_JOIN_NO_LEFT_ROLE", MessageLiteral.ERROR, "Join no left role: {0}");
	public static final MessageLiteral VALID_JOIN_NO_RIGHT_ROLE = new MessageLiteral("MVLD_VALID_JOIN_NO_RIGHT_ROLE", MessageLiteral.ERROR, "Join no right role: {0}");
	public static final MessageLiteral VALID_JOIN_RELATIONSHIP_NO_LEFT_CLASSIFIER = new MessageLiteral("MVLD_VALID_JOIN_RELATIONSHIP_NO_LEFT_CLASSIFIER", MessageLiteral.ERROR, "Join relationship no left classifier: {0}");
	public static final MessageLiteral VALID_JOIN_RELATIONSHIP_NO_RIGHT_CLASSIFIER = new MessageLiteral("MVLD_VALID_JOIN_RELATIONSHIP_NO_RIGHT_CLASSIFIER", MessageLiteral.ERROR, "Join relationship no right classifier: {0}");
	public static final MessageLiteral VALID_JOIN_ROLE_COUNT = new MessageLiteral("MVLD_VALID_JOIN_ROLE_COUNT", MessageLiteral.ERROR, "Join role count: {0}");
	public static final MessageLiteral VALID_JOIN_ROLE_NO_CLASSIFIER = new MessageLiteral("MVLD_VALID_JOIN_ROLE_NO_CLASSIFIER", MessageLiteral.ERROR, "Join role no classifier: {0}");
	/**
	 * Both key entries are ERROR with two values each.
	 */
	public static final MessageLiteral VALID_KEY_INVALID_INDEX = new MessageLiteral("MVLD_VALID_KEY_INVALID_INDEX", MessageLiteral.ERROR, "Key invalid index: {0}, {1}");
	public static final MessageLiteral VALID_KEY_TO_ATTRIBUTE = new MessageLiteral("MVLD_VALID_KEY_TO_ATTRIBUTE", MessageLiteral.ERROR, "Key to attribute: {0}, {1}");
	/**
	 * Five level entries, all ERROR. The two DIFFERENT_ variants take two values and the rest one.
	 */
	public static final MessageLiteral VALID_LEVEL_ATTRIBUTE = new MessageLiteral("MVLD_VALID_LEVEL_ATTRIBUTE", MessageLiteral.ERROR, "Level attribute: {0}");
	public static final MessageLiteral VALID_LEVEL_ATTRIBUTE_DIFFERENT_DIMENSIONS = new MessageLiteral("MVLD_VALID_LEVEL_ATTRIBUTE_DIFFERENT_DIMENSIONS", MessageLiteral.ERROR, "Level attribute different dimensions: {0}, {1}");
	public static final MessageLiteral VALID_LEVEL_KEY = new MessageLiteral("MVLD_VALID_LEVEL_KEY", MessageLiteral.ERROR, "Level key: {0}");
	public static final MessageLiteral VALID_LEVEL_KEY_DIFFERENT_LEVELS = new MessageLiteral("MVLD_VALID_LEVEL_KEY_DIFFERENT_LEVELS", MessageLiteral.ERROR, "Level key different levels: {0}, {1}");
	public static final MessageLiteral VALID_LEVEL_NO_DIMENSION = new MessageLiteral("MVLD_VALID_LEVEL_NO_DIMENSION", MessageLiteral.ERROR, "Level no dimension: {0}");
	/**
	 * WARNING, with one value.
	 */
	public static final MessageLiteral VALID_LOGICALMODEL_DATAPACKAGE = new MessageLiteral("MVLD_VALID_LOGICALMODEL_DATAPACKAGE", MessageLiteral.WARNING, "Logicalmodel datapackage: {0}");
	/**
	 * The three mapping entries are ERROR. DATASET_2_JOIN takes two values, and the extra and
	 * missing link entries take three.
	 */
	public static final MessageLiteral VALID_MAPPING_DATASET_2_JOIN = new MessageLiteral("MVLD_VALID_MAPPING_DATASET_2_JOIN", MessageLiteral.ERROR, "Mapping dataset 2 join: {0}, {1}");
	public static final MessageLiteral VALID_MAPPING_JOIN_EXTRA_LINK = new MessageLiteral("MVLD_VALID_MAPPING_JOIN_EXTRA_LINK", MessageLiteral.ERROR, "Mapping join extra link: {0}, {1}, {2}");
	public static final MessageLiteral VALID_MAPPING_JOIN_MISSING_LINK = new MessageLiteral("MVLD_VALID_MAPPING_JOIN_MISSING_LINK", MessageLiteral.ERROR, "Mapping join missing link: {0}, {1}, {2}");
	/**
	 * Among the six MISSING_ entries, GENERALIZATION_ROLE_CLASS and MISSING_PARENT are ERROR and
	 * the rest are WARNING. MISSING_CONNECTION takes three values and METADATA_ORIGIN_ATTRIBUTE
	 * two.
	 */
	public static final MessageLiteral VALID_MISSING_CONNECTION = new MessageLiteral("MVLD_VALID_MISSING_CONNECTION", MessageLiteral.WARNING, "Missing connection: {0}, {1}, {2}");
	public static final MessageLiteral VALID_MISSING_CONTENT_LAST_MODIFICATION_TIME = new MessageLiteral("MVLD_VALID_MISSING_CONTENT_LAST_MODIFICATION_TIME", MessageLiteral.WARNING, "Missing content last modification time: {0}");
	public static final MessageLiteral VALID_MISSING_GENERALIZATION_ROLE_CLASS = new MessageLiteral("MVLD_VALID_MISSING_GENERALIZATION_ROLE_CLASS", MessageLiteral.ERROR, "Missing generalization role class: {0}");
	public static final MessageLiteral VALID_MISSING_METADATA_ORIGIN_ATTRIBUTE = new MessageLiteral("MVLD_VALID_MISSING_METADATA_ORIGIN_ATTRIBUTE", MessageLiteral.WARNING, "Missing metadata origin attribute: {0}, {1}");
	/**
	 * A full sentence with three values: {0} and {1} form the subject and {2} is the model.
	 */
	public static final MessageLiteral VALID_MISSING_PARENT = new MessageLiteral("MVLD_VALID_MISSING_PARENT", MessageLiteral.ERROR, "The {0} {1} is not held by the model {2} (orphan)");
	public static final MessageLiteral VALID_MISSING_SYSTEM_TYPE = new MessageLiteral("MVLD_VALID_MISSING_SYSTEM_TYPE", MessageLiteral.WARNING, "Missing system type: {0}");
	/**
	 * Sorts after the MISSING_ entries because 'O' follows 'I'. WARNING, with one value.
	 */
	public static final MessageLiteral VALID_MODEL_MISSING_METADATA_ORIGIN = new MessageLiteral("MVLD_VALID_MODEL_MISSING_METADATA_ORIGIN", MessageLiteral.WARNING, "Model missing metadata origin: {0}");
	/**
	 * ERROR, with two values.
	 */
	public static final MessageLiteral VALID_MULTIPLE_UDP_VALUE = new MessageLiteral("MVLD_VALID_MULTIPLE_UDP_VALUE", MessageLiteral.ERROR, "Multiple udp value: {0}, {1}");
	/**
	 * NO_EXTERNAL_ID takes one value and NO_NAME takes two, both ERROR.
	 */
	public static final MessageLiteral VALID_NO_EXTERNAL_ID = new MessageLiteral("MVLD_VALID_NO_EXTERNAL_ID", MessageLiteral.ERROR, "No external id: {0}");
	public static final MessageLiteral VALID_NO_NAME = new MessageLiteral("MVLD_VALID_NO_NAME", MessageLiteral.ERROR, "No name: {0}, {1}");
	/**
	 * WARNING, with two values.
	 */
	public static final MessageLiteral VALID_OPERATION_INCOMPATIBLE_CLASS = new MessageLiteral("MVLD_VALID_OPERATION_INCOMPATIBLE_CLASS", MessageLiteral.WARNING, "Operation incompatible class: {0}, {1}");
	/**
	 * ERROR, with three values.
	 */
	public static final MessageLiteral VALID_PACKAGE_INVALID_CHILD_PACKAGE = new MessageLiteral("MVLD_VALID_PACKAGE_INVALID_CHILD_PACKAGE", MessageLiteral.ERROR, "Package invalid child package: {0}, {1}, {2}");
	public static final MessageLiteral VALID_PARENT_CHILD_GENERALIZATION_ROLE = new MessageLiteral("MVLD_VALID_PARENT_CHILD_GENERALIZATION_ROLE", MessageLiteral.ERROR, "Parent child generalization role: {0}");
	/**
	 * This ERROR and the WARNING below share the same three-value pattern. Only the field chosen
	 * decides the severity.
	 */
	public static final MessageLiteral VALID_PHYSICAL_NAME = new MessageLiteral("MVLD_VALID_PHYSICAL_NAME", MessageLiteral.ERROR, "Physical name: {0}, {1}, {2}");
	public static final MessageLiteral VALID_PHYSICAL_NAME_WARNING = new MessageLiteral("MVLD_VALID_PHYSICAL_NAME_WARNING", MessageLiteral.WARNING, "Physical name warning: {0}, {1}, {2}");
	/**
	 * Both physical relationship entries are ERROR with one value each.
	 */
	public static final MessageLiteral VALID_PHYSICAL_RELATIONSHIP_INCOMPATIBLE_SOURCE_AND_DESTINATION = new MessageLiteral("MVLD_VALID_PHYSICAL_RELATIONSHIP_INCOMPATIBLE_SOURCE_AND_DESTINATION", MessageLiteral.ERROR, "Physical relationship incompatible source and destination: {0}");
	public static final MessageLiteral VALID_PHYSICAL_RELATIONSHIP_TO_DESTINATION_PHYSICAL_OBJECT = new MessageLiteral("MVLD_VALID_PHYSICAL_RELATIONSHIP_TO_DESTINATION_PHYSICAL_OBJECT", MessageLiteral.ERROR, "Physical relationship to destination physical object: {0}");
	/**
	 * WARNING, with one value.
	 */
	public static final MessageLiteral VALID_PRESENTATION_ELEMENT_TO_MODEL_OBJECT = new MessageLiteral("MVLD_VALID_PRESENTATION_ELEMENT_TO_MODEL_OBJECT", MessageLiteral.WARNING, "Presentation element to model object: {0}");
	/**
	 * Both primary key entries are ERROR with one value each.
	 */
	public static final MessageLiteral VALID_PRIMARY_KEY_TO_CLASS = new MessageLiteral("MVLD_VALID_PRIMARY_KEY_TO_CLASS", MessageLiteral.ERROR, "Primary key to class: {0}");
	public static final MessageLiteral VALID_PRIMARY_KEY_UNIQUE_KEY = new MessageLiteral("MVLD_VALID_PRIMARY_KEY_UNIQUE_KEY", MessageLiteral.ERROR, "Primary key unique key: {0}");
	/**
	 * Both property value entries are WARNING. SCOPE_MISMATCH takes three values and the other
	 * takes one.
	 */
	public static final MessageLiteral VALID_PROPERTY_VALUE_SCOPE_MISMATCH = new MessageLiteral("MVLD_VALID_PROPERTY_VALUE_SCOPE_MISMATCH", MessageLiteral.WARNING, "Property value scope mismatch: {0}, {1}, {2}");
	public static final MessageLiteral VALID_PROPERTY_VALUE_TO_PROPERTY_TYPE = new MessageLiteral("MVLD_VALID_PROPERTY_VALUE_TO_PROPERTY_TYPE", MessageLiteral.WARNING, "Property value to property type: {0}");
	/**
	 * ERROR, with one value.
	 */
	public static final MessageLiteral VALID_QUERY_LOOKUP_SOURCE = new MessageLiteral("MVLD_VALID_QUERY_LOOKUP_SOURCE", MessageLiteral.ERROR, "Query lookup source: {0}");
	/**
	 * Both realization entries are WARNING with one value each.
	 */
	public static final MessageLiteral VALID_REALIZATION_TO_CLASS = new MessageLiteral("MVLD_VALID_REALIZATION_TO_CLASS", MessageLiteral.WARNING, "Realization to class: {0}");
	public static final MessageLiteral VALID_REALIZATION_TO_SPECIFICATION = new MessageLiteral("MVLD_VALID_REALIZATION_TO_SPECIFICATION", MessageLiteral.WARNING, "Realization to specification: {0}");
	/**
	 * One of five DIAGRAMS entries, each with two values. Only SQL_ASSOC_DIAGRAMS among them is
	 * WARNING.
	 */
	public static final MessageLiteral VALID_REL_DIAGRAMS = new MessageLiteral("MVLD_VALID_REL_DIAGRAMS", MessageLiteral.ERROR, "Rel diagrams: {0}, {1}");
	/**
	 * All three report entries are WARNING. REPORT_CLASSIFIER takes two values and the others one.
	 */
	public static final MessageLiteral VALID_REPORT_CLASSIFIER = new MessageLiteral("MVLD_VALID_REPORT_CLASSIFIER", MessageLiteral.WARNING, "Report classifier: {0}, {1}");
	public static final MessageLiteral VALID_REPORT_FIELD_MISSING_REPORT_ATTRIBUTE = new MessageLiteral("MVLD_VALID_REPORT_FIELD_MISSING_REPORT_ATTRIBUTE", MessageLiteral.WARNING, "Report field missing report attribute: {0}");
	public static final MessageLiteral VALID_REPORT_ITEM_POSITION = new MessageLiteral("MVLD_VALID_REPORT_ITEM_POSITION", MessageLiteral.WARNING, "Report item position: {0}");
	/**
	 * SEQUENCE_IDENTITY, SHAPE_NOTE_DIAGRAM and SORTING_NON_DESTINATION_ATTRIBUTE are all WARNING.
	 * The last two take two values.
	 */
	public static final MessageLiteral VALID_SEQUENCE_IDENTITY = new MessageLiteral("MVLD_VALID_SEQUENCE_IDENTITY", MessageLiteral.WARNING, "Sequence identity: {0}");
	public static final MessageLiteral VALID_SHAPE_NOTE_DIAGRAM = new MessageLiteral("MVLD_VALID_SHAPE_NOTE_DIAGRAM", MessageLiteral.WARNING, "Shape note diagram: {0}, {1}");
	public static final MessageLiteral VALID_SORTING_NON_DESTINATION_ATTRIBUTE = new MessageLiteral("MVLD_VALID_SORTING_NON_DESTINATION_ATTRIBUTE", MessageLiteral.WARNING, "Sorting non destination attribute: {0}, {1}");
	/**
	 * Sorts before the SQL_ entries because 'V' precedes '_'. Its text writes SQL in capitals,
	 * while the SQL_ texts write Sql.
	 */
	public static final MessageLiteral VALID_SQLVIEWASSOCIATION_LOOP = new MessageLiteral("MVLD_VALID_SQLVIEWASSOCIATION_LOOP", MessageLiteral.ERROR, "SQL view association loop at {0}: {1}");
	/**
	 * The five SQL_ entries are all WARNING. ASSOC_DIAGRAMS and ATTRIBUTE_INVALID_FEATURE_TYPE
	 * take two values and the rest one.
	 */
	public static final MessageLiteral VALID_SQL_ASSOC_DIAGRAMS = new MessageLiteral("MVLD_VALID_SQL_ASSOC_DIAGRAMS", MessageLiteral.WARNING, "Sql assoc diagrams: {0}, {1}");
	public static final MessageLiteral VALID_SQL_ASSOC_TO_DESTINATION = new MessageLiteral("MVLD_VALID_SQL_ASSOC_TO_DESTINATION", MessageLiteral.WARNING, "Sql assoc to destination: {0}");
	public static final MessageLiteral VALID_SQL_ASSOC_TO_SOURCE = new MessageLiteral("MVLD_VALID_SQL_ASSOC_TO_SOURCE", MessageLiteral.WARNING, "Sql assoc to source: {0}");
	public static final MessageLiteral VALID_SQL_ATTRIBUTE_INVALID_FEATURE = new MessageLiteral("MVLD_VALID_SQL_ATTRIBUTE_INVALID_FEATURE", MessageLiteral.WARNING, "Sql attribute invalid feature: {0}");
	public static final MessageLiteral VALID_SQL_ATTRIBUTE_INVALID_FEATURE_TYPE = new MessageLiteral("MVLD_VALID_SQL_ATTRIBUTE_INVALID_FEATURE_TYPE", MessageLiteral.WARNING, "Sql attribute invalid feature type: {0}, {1}");
	/**
	 * The three store connection entries are WARNING with one value each.
	 */
	public static final MessageLiteral VALID_STORE_CONNECTION_CHILDREN = new MessageLiteral("MVLD_VALID_STORE_CONNECTION_CHILDREN", MessageLiteral.WARNING, "Store connection children: {0}");
	public static final MessageLiteral VALID_STORE_CONNECTION_EMPTY = new MessageLiteral("MVLD_VALID_STORE_CONNECTION_EMPTY", MessageLiteral.WARNING, "Store connection empty: {0}");
	public static final MessageLiteral VALID_STORE_CONNECTION_USAGE = new MessageLiteral("MVLD_VALID_STORE_CONNECTION_USAGE", MessageLiteral.WARNING, "Store connection usage: {0}");
	/**
	 * Both entries are ERROR with two values each.
	 */
	public static final MessageLiteral VALID_SUBTYPE_DIAGRAMS = new MessageLiteral("MVLD_VALID_SUBTYPE_DIAGRAMS", MessageLiteral.ERROR, "Subtype diagrams: {0}, {1}");
	public static final MessageLiteral VALID_SUPERTYPE_DIAGRAMS = new MessageLiteral("MVLD_VALID_SUPERTYPE_DIAGRAMS", MessageLiteral.ERROR, "Supertype diagrams: {0}, {1}");
	/**
	 * ERROR, with two values. TOO_MANY_PARENTS below is written as a sentence, with {0} and {1} as
	 * its subject.
	 */
	public static final MessageLiteral VALID_TOO_MANY_DATAPACKAGES = new MessageLiteral("MVLD_VALID_TOO_MANY_DATAPACKAGES", MessageLiteral.ERROR, "Too many datapackages: {0}, {1}");
	public static final MessageLiteral VALID_TOO_MANY_PARENTS = new MessageLiteral("MVLD_VALID_TOO_MANY_PARENTS", MessageLiteral.ERROR, "The {0} {1} is held by more than one parent");
	/**
	 * ERROR, with three values.
	 */
	public static final MessageLiteral VALID_TRANSFORMATION_MISSING_DATASET = new MessageLiteral("MVLD_VALID_TRANSFORMATION_MISSING_DATASET", MessageLiteral.ERROR, "Transformation missing dataset: {0}, {1}, {2}");
	/**
	 * WARNING, with one value.
	 */
	public static final MessageLiteral VALID_TYPE_VALUE_NO_VALUE = new MessageLiteral("MVLD_VALID_TYPE_VALUE_NO_VALUE", MessageLiteral.WARNING, "Type value no value: {0}");
	/**
	 * UNIQUE_NAME is WARNING with two values, and UNIQUE_NATIVEID is ERROR with three.
	 */
	public static final MessageLiteral VALID_UNIQUE_NAME = new MessageLiteral("MVLD_VALID_UNIQUE_NAME", MessageLiteral.WARNING, "Unique name: {0}, {1}");
	public static final MessageLiteral VALID_UNIQUE_NATIVEID = new MessageLiteral("MVLD_VALID_UNIQUE_NATIVEID", MessageLiteral.ERROR, "Unique nativeid: {0}, {1}, {2}");
	/**
	 * ERROR, with two values. It is separate from UNSUPPORTED_ELEMENT_TYPE near the top, which is
	 * WARNING.
	 */
	public static final MessageLiteral VALID_UNSUPPORTED_PARENT = new MessageLiteral("MVLD_VALID_UNSUPPORTED_PARENT", MessageLiteral.ERROR, "Unsupported parent: {0}, {1}");
	/**
	 * ERROR, while MISSING_CONNECTION above is only WARNING.
	 */
	public static final MessageLiteral VALID_UNUSED_CONNECTION = new MessageLiteral("MVLD_VALID_UNUSED_CONNECTION", MessageLiteral.ERROR, "Unused connection: {0}");
	// -- end of literals --

	static
	{
		// Placed after every literal, so all fields are set when the translations load. Moving it
		// above them would run the load while the fields are still null.
		new MVLD().loadLocalizations();
	}

	/**
	 * The key prefix. Every key above begins with it and an underscore.
	 */
	public static String prefix() { return "MVLD"; }

	@Override
	public String getPrefix() { return prefix(); }

	/**
	 * Names the translation document for this catalogue.
	 */
	@Override
	protected String getDocumentId() { return "MIR_MVLD"; }

	/**
	 * Passes this class itself to build the list of literals.
	 */
	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MVLD.class); }
}
