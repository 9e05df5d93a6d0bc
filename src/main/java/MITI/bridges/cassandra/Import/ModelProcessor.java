/*
 * Builds a store model from the flat records of a DatabaseImporter in a fixed order: schemas, then
 * classifiers, columns, primary key columns, index members and view queries. Each step finds the
 * objects of earlier steps by name through getClassifier and getAttribute. A record whose
 * keyspace, object or column was not made is therefore skipped, some with a debug log. Once all
 * objects exist, view associations are processed and types factorized. The model and importer
 * fields hold the state of one importMetadata call.
 */
package MITI.bridges.cassandra.Import;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.bridgelib.parsers.SQLViewParser;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.cassandra.Import.objects.Classifier;
import MITI.bridges.cassandra.Import.objects.Feature;
import MITI.bridges.cassandra.Import.objects.IndexMember;
import MITI.bridges.cassandra.Import.objects.KeyColumn;
import MITI.bridges.cassandra.Import.objects.Schema;
import MITI.bridges.cassandra.Import.objects.SqlText;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRBaseTypeList;
import MITI.sdk.MIRCandidateKey;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassCategoryType;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRDatabaseSchema;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRIndex;
import MITI.sdk.MIRIndexMember;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRObjectCollections;
import MITI.sdk.MIRSQLViewAttribute;
import MITI.sdk.MIRSQLViewEntity;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRStructuralFeature;
import MITI.sdk.MIRViewType;
import MITI.util.log.MIRLogger;

/**
 * Transforms the objects loaded by a DatabaseImporter into a MIRStoreModel: a keyspace becomes a
 * database schema, a table a class with its primary key and secondary indexes, a materialized view
 * a SQL view with its query, and a column an attribute of its CQL type.
 */
public class ModelProcessor
{
	/** Model name used when the cluster has no name */
	private static final String DEFAULT_MODEL_NAME = "Database";

	private MIRStoreModel model;

	private DatabaseImporter db;

	MIRStoreModel importMetadata(ImportBridge bridge, DatabaseImporter db) throws MIRException
	{
		this.db = db;
		// set before any model object is made, as the name look-ups below depend on it
		MIRObjectCollections.__setSdkCaseSensitive(db.isCaseSensitive());

		model = new MIRStoreModel();
		// An unnamed cluster gives an empty name, which takes the default.
		model.setName(db.getDbName().isEmpty() ? DEFAULT_MODEL_NAME : db.getDbName());
		model.setSystemType(bridge.getSystemType());
		model.setSystemTypeOld(bridge.getSystemType());
		model.setSystemMajorVersion(db.getMajorVersion());
		model.setSystemMinorVersion(db.getMinorVersion());
		model.setSystemReleaseVersion(db.getSystemReleaseVersion());
		model.setComment(db.getDescription());
		model.setCreationTime(db.getCreationDate());
		model.setModificationTime(db.getModificationDate());
		model.addMetadataOrigin(bridge.generateMetadataOrigin());

		for (Schema schema : db.getSchemas())
		{
			MIRDatabaseSchema databaseSchema = new MIRDatabaseSchema();
			databaseSchema.setName(schema.getName());
			// Each loaded keyspace, system ones included, becomes a database schema that later
			// lookups by keyspace name can find.
			model.addDataPackage(databaseSchema);
		}
		for (Classifier classifier : db.getClassifiers())
			createClassifier(classifier);
		for (Feature feature : db.getFeatures())
			createFeature(feature);
		for (KeyColumn keyColumn : db.getPrimaryKeyColumns())
			createKey(keyColumn);
		for (IndexMember indexMember : db.getIndexMembers())
			createIndex(indexMember);
		for (SqlText sqlText : db.getSqlTexts())
		{
			MIRClassifier view = getClassifier(sqlText.getSchemaName(), sqlText.getObjectName());
			// Only a view entity takes a statement; a text for a missing object or for a table is
			// dropped.
			if (view instanceof MIRSQLViewEntity)
				((MIRSQLViewEntity) view).setViewStatement(sqlText.getSqlText());
		}

		// Placed after every view statement and attribute is set, so it works on the whole model.
		SQLViewParser.processSqlViewAssociations(MIRLogger.getLogger(), model, true, false, false, 0, 0);
		// Runs last, after createType has made every type.
		MIRTypeLib.factorizeTypes(model, true, true);
		return model;
	}

	private MIRClassifier getClassifier(String schemaName, String name)
	{
		// Null when the keyspace is missing or the name is not a classifier.
		MIRDataPackage schema = model.getDataPackage(schemaName);
		MIRNamespaceElement element = schema == null ? null : schema.getNamespaceElement(name);
		return element instanceof MIRClassifier ? (MIRClassifier) element : null;
	}

	private MIRAttribute getAttribute(String schemaName, String classifierName, String name)
	{
		MIRClassifier classifier = getClassifier(schemaName, classifierName);
		// Null unless the classifier is a MIRClass with an attribute of that name; keys and
		// indexes on anything else are skipped.
		return classifier instanceof MIRClass && classifier.getFeature(name) instanceof MIRAttribute ? (MIRAttribute) classifier.getFeature(name) : null;
	}

	private void createClassifier(Classifier classifier)
	{
		MIRDataPackage schema = model.getDataPackage(classifier.getSchemaName());
		if (schema == null)
		{
			BLIB.DBG_DEBUG.log("No keyspace " + classifier.getSchemaName() + " for " + classifier.getName());
			return;
		}
		MIRClassifier element;
		if (classifier.getType() == Classifier.ClassifierType.MATERIALIZED_VIEW)
		{
			element = new MIRSQLViewEntity();
			((MIRSQLViewEntity) element).setViewType(MIRViewType.MATERIALIZED_VIEW);
		}
		else
		{
			element = new MIRClass();
			((MIRClass) element).setCppClassType(MIRClassCategoryType.UNDEFINED);
			((MIRClass) element).setCppPersistent(true);
		}
		element.setName(classifier.getName());
		element.setComment(classifier.getComment());
		element.setNativeType(classifier.getType().toString());
		schema.addNamespaceElement(element);
	}

	private void createFeature(Feature feature)
	{
		MIRClassifier classifier = getClassifier(feature.getSchemaName(), feature.getClassifierName());
		if (classifier == null)
			return;
		// Columns of a view entity are made as SQL view attributes, those of a table as plain
		// attributes.
		MIRStructuralFeature attribute = classifier instanceof MIRSQLViewEntity ? new MIRSQLViewAttribute() : new MIRAttribute();
		attribute.setName(feature.getName());
		attribute.setPosition(feature.getPosition());
		attribute.setOptional(feature.isNullable());
		// The native type holds the column kind from the importer, such as partition key or
		// static, while the CQL type name goes into the attribute's type.
		attribute.setNativeType(feature.getKind());
		attribute.addType(createType(feature.getTypeName()));
		classifier.addFeatureUniqueName(attribute);
	}

	/**
	 * The type of a CQL type name; a collection, tuple or frozen type takes the base type of its
	 * leading name (map, list, set, tuple, frozen).
	 */
	private MIRDerivedType createType(String typeName)
	{
		// A type of that exact name already in the model is reused, so columns of the same CQL
		// type share one type.
		MIRDerivedType type = (MIRDerivedType) MIRTypeLib.getType(model, typeName, MIRElementType.DERIVED_TYPE);
		if (type != null)
			return type;
		MIRDataTypeConverter converter = db.getTypeConverter();
		type = converter.getImportType(typeName, 0, 0, typeName);
		if (MIRDataTypeConverter.isUndefined(type))
			type.setDataType(converter.getImportTypeName(typeName.replaceFirst("<.*", "")));
		// The type derives from the model's base type for its logical name, so factorizeTypes
		// later sees it tied to a base type.
		type.addDerivedFromConcreteType(MIRTypeLib.getBaseType(model, MIRBaseTypeList.getLogicalName(type.getDataType())));
		model.addType(type);
		return type;
	}

	private void createKey(KeyColumn keyColumn)
	{
		MIRAttribute attribute = getAttribute(keyColumn.getSchemaName(), keyColumn.getClassifierName(), keyColumn.getColumnName());
		if (attribute == null)
			return;
		MIRClass table = (MIRClass) attribute.getClassifier();
		// The first column of a table's "_PK" key creates the key, and later columns with that key
		// name join it in the importer's order, partition key first.
		MIRCandidateKey key = (MIRCandidateKey) table.getKey(keyColumn.getKeyName());
		if (key == null)
		{
			key = new MIRCandidateKey();
			key.setName(keyColumn.getKeyName());
			key.setUniqueKey(true);
			key.addAssociatedClass(table);
			// The key is both associated with the table and made its primary key.
			key.addPrimaryOfClass(table);
		}
		key.addAttribute(attribute);
	}

	private void createIndex(IndexMember indexMember)
	{
		MIRAttribute attribute = getAttribute(indexMember.getSchemaName(), indexMember.getClassifierName(), indexMember.getColumnName());
		if (attribute == null)
		{
			BLIB.DBG_DEBUG.log("No column " + indexMember.getColumnName() + " for the index " + indexMember.getIndexName());
			return;
		}
		MIRClass table = (MIRClass) attribute.getClassifier();
		// The importer emits one member per index, so each member makes its own index with that
		// single member at position 1.
		MIRIndex index = new MIRIndex();
		index.setName(indexMember.getIndexName());
		index.setNativeType(indexMember.getKind());
		table.addIndex(index);
		MIRIndexMember member = new MIRIndexMember();
		member.setName(attribute.getName());
		member.setPosition((short) 1);
		member.addAttribute(attribute);
		member.addIndex(index);
	}
}
