/*
 * Builds a database-style store model from parsed JSON metadata: each schema becomes a design
 * package plus a database schema, each classifier a class, and each feature an attribute with a
 * derived or class-based type. importMetadata drives this in separate passes over all schemas, so
 * every class exists before attributes refer to it, every attribute exists before keys are built
 * on it, and every primary key exists before foreign keys point at it. The model, bridge and
 * metadata live in fields shared by all helpers, and lookups go by name through the model, so
 * later passes find earlier results without keeping their own maps. Nested-object links collected
 * in nestedLinks are then turned into associations and foreign keys, followed by class-type
 * processing and type factorization.
 */
package MITI.bridges.json.Import;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.bridgelib.MIRRelationalLib;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.bridgelib.MIRUdpLib;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.datatypelib.MIRDataTypeLib;
import MITI.bridges.json.Import.metadata.JsonMetadata;
import MITI.bridges.json.Import.objects.DbClassifier;
import MITI.bridges.json.Import.objects.DbFeature;
import MITI.bridges.json.Import.objects.DbSchema;
import MITI.bridges.json.Import.objects.DbType;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRAssociation;
import MITI.sdk.MIRAssociationRole;
import MITI.sdk.MIRAssociationRoleNameMap;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRBaseTypeList;
import MITI.sdk.MIRCandidateKey;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassCategoryType;
import MITI.sdk.MIRClassType;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRDatabaseSchema;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDesignLevelType;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRForeignKey;
import MITI.sdk.MIRKey;
import MITI.sdk.MIRNamespace;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRObjectCollections;
import MITI.sdk.MIRPropertyType;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRStoreType;
import MITI.sdk.MIRType;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedSet;

public class JsonModelProcessor {

	/**
	 * The options argument is not kept; the instance has no model until importMetadata is called.
	 */
	public JsonModelProcessor(JsonImportOptions options) {

	}

	/**
	 * Set by importMetadata before any helper runs; every create and lookup helper reads or writes
	 * these three fields.
	 */
	private MIRStoreModel model;
	private ImportBridge bridge;
	private JsonMetadata md;

	/**
	 * bridge and md are assigned before createModel because createModel reads the system type from
	 * the bridge and the database name from md.
	 */
	MIRStoreModel importMetadata(ImportBridge bridge, JsonMetadata md) throws MIRException{
		this.bridge = bridge;
		this.md = md;
		model = createModel();
		model.addMetadataOrigin(bridge.generateMetadataOrigin());

		// create packages and classes
		for (DbSchema schema : md.getSchemas()) {
			// Packages and database schemas are looked up by name first, so two schema entries
			// with the same name share one package and one database schema.
			MIRDesignPackage designPackage = createCollectionDesignPackage(schema);
			MIRDatabaseSchema dbSchema = createCollectionDatabaseSchema(schema);
			for (DbClassifier classifier : schema.getClassifiers()) {
				createClass(designPackage, dbSchema, classifier);
			}
		}
		// Attributes are added only after every class of every schema exists, so a feature whose
		// type refers to a class in another schema can find that class in createFeature.
		for (DbSchema schema : md.getSchemas()) {
			MIRDesignPackage designPackage = getSchema(schema);
			for (DbClassifier classifier : schema.getClassifiers()) {
				MIRClassifier mirClassifier = getClassifier(designPackage, classifier);
				for (DbFeature feature : classifier.getFeatures()) {
					createFeature(designPackage, mirClassifier, feature);
				}
			}
		}
		// Primary keys need the attributes from the previous pass; identifier features of one
		// class accumulate into a single key named pk:: plus the class name.
		for (DbSchema schema : md.getSchemas()) {
			MIRDesignPackage designPackage = getSchema(schema);
			for (DbClassifier classifier : schema.getClassifiers()) {
				MIRClassifier mirClassifier = getClassifier(designPackage, classifier);
				for (DbFeature feature : classifier.getFeatures()) {
					createCandidateKey((MIRClass)mirClassifier, feature);
				}
			}
		}

		// Foreign keys come after keys because createForeignKey returns null when the target class
		// has no primary candidate key yet.
		for (DbSchema schema : md.getSchemas()) {
			MIRDesignPackage designPackage = getSchema(schema);
			for (DbClassifier classifier : schema.getClassifiers()) {
				MIRClassifier mirClassifier = getClassifier(designPackage, classifier);
				for (DbFeature feature : classifier.getFeatures()) {
					linkToExternalFeatures(designPackage, (MIRClass)mirClassifier, feature);
				}
			}
		}
		// Each registered nested link gets its association and foreign key only after all declared
		// keys exist, so a nested class with an identifier uses that key instead of a surrogate
		// one.
		for(Map.Entry<MIRAttribute, NestedObjectLinkData> link : nestedLinks.entrySet()){
			finalizeNestedObjectsLink(link.getKey(), link.getValue());
		}

		postProcess();

		// Runs last, after every attribute type and array type has been added to the model.
		MIRTypeLib.factorizeTypes(model, true, true);
		return model;
	}

	/**
	 * Returns the existing data package of that name, cast to MIRDatabaseSchema, or creates and
	 * registers a new one.
	 */
	private MIRDatabaseSchema createCollectionDatabaseSchema(DbSchema schema) {
		MIRDatabaseSchema dbSchema = (MIRDatabaseSchema) model.getDataPackage(schema.getName());
		if (dbSchema != null) {
			return dbSchema;
		}
		dbSchema = new MIRDatabaseSchema();
		dbSchema.setName(schema.getName());
		model.addDataPackage(dbSchema);
		return dbSchema;
	}

	private void postProcess() {
		MIRRelationalLib.processUMLClassTypes(model, true);
	}

	/**
	 * The nested class's primary key is the foreign key target; when there is none, a surrogate
	 * key is generated first so the link can still be made.
	 */
	private void finalizeNestedObjectsLink(MIRAttribute attribute, NestedObjectLinkData link) {
		MIRClass nestedClass = link.getNestedClass();
		MIRCandidateKey pk = nestedClass.getPrimaryCandidateKey();
		if(pk == null){
			// no primary key in the nested class - generate a surrogate one
			pk = createSurrogatePK(nestedClass);
		}
		processSourceAttributeOfNestedObject(attribute, pk, link.isArray());
	}

	/**
	 * For a nested class named Order this adds a primary-flagged attribute _id_Order, typed by
	 * createType on a LONG DbType, then a key holding it. The key name is read back from the
	 * attribute after it was added, not taken from the built string.
	 */
	private MIRCandidateKey createSurrogatePK(MIRClass nestedClass) {
		MIRAttribute attribute = createFeature(nestedClass, buildSurrogatePKAttributeName(nestedClass.getName()), true);
		attribute.setComment("Autogenerated Identifier");
		attribute.addType(createType(new DbType("LONG", "LONG", DbType.FieldType.ARRAY)));
		return createCandidateKey(attribute.getName(), nestedClass, attribute.getName());
	}

	private String buildSurrogatePKAttributeName(String name){
		return "_id_" + name; //name of the surrogate id
	}

	/**
	 * Makes the attribute's class the child of an association to the key's class, then a foreign
	 * key named fk:: plus the attribute name on the child class, pointing at the key and tied to
	 * the association's child role.
	 */
	private void processSourceAttributeOfNestedObject(MIRAttribute attribute, MIRCandidateKey key, boolean array) {
		//if key does not contain any attributes - do not create FK.
		if(key.getAttributes().size() == 0){
			return;
		}
		//if the key contains more than one attribute
		if(key.getAttributes().size() > 1){
			BLIB.DBG_DEBUG.log("Primary key " + key.getPath() + " has many attributes - only first will be used.");
		}
		// Only the first attribute of the key's sorted set becomes the referenced column.
		MIRFeature pkAttribute = (MIRFeature) key.getAttributes().first();
		String pkName = key.getName();
		MIRClass pkClass = key.getPrimaryOfClass();

		//find class
		MIRClass fKClass = (MIRClass) attribute.getClassifier();
		// Returns null when the attribute's own class is the key's class, and then no foreign key
		// is made.
		MIRAssociation classAssociation = createClassAssociation(fKClass, pkClass, array);
		if(classAssociation != null) {
			//lets fetch the child role
			MIRAssociationRole role = null;
			// The child role is the one whose associated class is the foreign key class; the other
			// role points at pkClass.
			for (MIRAssociationRole assocRole : (SortedSet<MIRAssociationRole>) (SortedSet) classAssociation.getAssociationRoles()) {
				if (((Object) assocRole.getAssociatedClass()).equals(fKClass)) {
					role = assocRole;
					break;
				}
			}
			//generate FK and connect it with the child role
			MIRForeignKey parentFK =
					createForeignKey(buildFKName(attribute.getName()), fKClass, attribute, pkName, pkClass,
							(MIRAttribute)pkAttribute);
			if(parentFK != null){
				//add role to the generated foreign key
				parentFK.addAssociationRole(role);
			}

		}
	}

	/**
	 * Non-identifier features yield null. The key name comes from the class, not the feature, so
	 * identifiers id and code in class Customer both go into pk::Customer.
	 */
	private MIRCandidateKey createCandidateKey(MIRClass clazz, DbFeature dbFeature) {
		if (!dbFeature.isIdentifier()) {
			return null;
		}
		String name = dbFeature.getName();
		String keyName = buildPKName(clazz.getName()); //accumulate all PK in one key
		return createCandidateKey(keyName, clazz, name);
	}

	/**
	 * Returns null if the class has no attribute of that name. An existing key named keyName is
	 * reused and extended, so the second identifier of a class logs the duplication message but
	 * still joins the first key. Adding an attribute already in the key throws
	 * IllegalArgumentException, which is logged, and the key is returned unchanged.
	 */
	private MIRCandidateKey createCandidateKey(String keyName, MIRClass clazz, String featureName){
		MIRAttribute attribute = (MIRAttribute) clazz.getFeature(featureName);
		if (attribute == null){
			return null;
		}
		if (attribute.getOptional()) {
			BLIB.DBG_DEBUG.log("The attribute " + clazz.getName() +
					"." + attribute.getName() +
					" is part of Primary Key, but can contains NULL values.");
		}
		MIRCandidateKey key = (MIRCandidateKey) (Object) clazz.getKey(keyName);
		//create the key unless it already exists
		if(key == null) {
			key = new MIRCandidateKey();
			key.setName(keyName);
			key.setUniqueKey(true);
			key.addAssociatedClass(clazz);
			// The new key also becomes the class's primary candidate key, which is what
			// createForeignKey and finalizeNestedObjectsLink look up.
			clazz.addPrimaryCandidateKey(key);
		} else {
			BLIB.DBG_DEBUG.log("The candidate key has been not created in " + clazz.getName() +
					"." + attribute.getName() + " due to keys duplication name " + keyName);
		}
		try {
			key.addAttribute(attribute);
		} catch(IllegalArgumentException e) {
			BLIB.DBG_DEBUG.log("The " + attribute.getPath() + " already contains key '"+keyName+"'");
		}
		return key;
	}

	/**
	 * This method suppose that attribute already exist and cannot validate it.
	 * @param fkKeyName The Name of the key in foreign class
	 * @param fkClass The Class that contains FK
	 * @param fkAttribute The attribute containing FK to PK.
	 * @param pkKeyName The name of the key in primary class
	 * @param pkClass The class that contain PK
	 * @param pkAttribute The attribute of the primary class referenced by the FK
	 */
	void createForeignKeyAssociation(String fkKeyName, MIRClass fkClass, MIRAttribute fkAttribute,
									 String pkKeyName, MIRClass pkClass, MIRAttribute pkAttribute) {
		MIRForeignKey key = createForeignKey(fkKeyName, fkClass, fkAttribute, pkKeyName, pkClass,
				pkAttribute);
		if (key == null) {
			return;
		}
		// The association is built from the key, so it exists only when a foreign key was created
		// or found.
		MIRAssociation association = MIRBridgeLib.buildFKeyAssociation(key);
		association.setName(fkKeyName + "_a");
		association.setAggregation(true);
	}

	/**
	 * Returns null when pkClass has no primary candidate key, or when fkKeyName already names a
	 * key in fkClass that is not a foreign key. An existing foreign key of that name is reused, so
	 * several attributes can join one key. A new key references pkClass's primary key and is added
	 * to fkClass.
	 */
	private MIRForeignKey createForeignKey(String fkKeyName, MIRClass fkClass, MIRAttribute fkAttribute,
									 String pkKeyName, MIRClass pkClass, MIRAttribute pkAttribute) {
		//find PK of external class
		MIRCandidateKey candidateKey = pkClass.getPrimaryCandidateKey();
		if(candidateKey == null){
			BLIB.DBG_DEBUG.log("PK for '" + pkClass.getPath() + " was not found");
			return null;
		}

		//Find key in fk class;
		MIRKey existingKey = fkClass.getKey(fkKeyName); //get existing key for this class.
		if(existingKey != null && !(existingKey instanceof MIRForeignKey)){
			BLIB.DBG_DEBUG.log("Found keys collision for '" + existingKey.getPath());
			return null;
		}
		MIRForeignKey fKey = (MIRForeignKey) existingKey;
		if (fKey == null) {
			fKey = new MIRForeignKey();
			fKey.setName(fkKeyName);
			fKey.addCandidateKey(candidateKey);
			fkClass.addKey(fKey);
		}
		try{
			fKey.addAttribute(fkAttribute);
			// The role name map, pairing the primary attribute as source with the foreign
			// attribute as destination, is added only when the foreign attribute's name differs
			// from pkKeyName; Order.custId against Customer.id gives the map name 'Order.custId ::
			// Customer.id'. If addAttribute throws, this step is skipped too.
			if (!fkAttribute.getName().equals(pkKeyName)) {
				MIRAssociationRoleNameMap map = new MIRAssociationRoleNameMap();
				map.addSourceAttribute(pkAttribute);
				map.addDestinationAttribute(fkAttribute);
				map.setName(fkClass.getName() + "." + fkAttribute.getName()
						+ " :: " + pkClass.getName() + "." + pkAttribute.getName());
				fKey.addAssociationRoleNameMap(map);
			}
		}catch(IllegalArgumentException ignored){
			//the attribute is already part of the key
		}
		return fKey;
	}

	/**
	 * Self-referencing classes get no association and null is returned. The association is named
	 * from_to, for example Order_Customer. Aggregation ends up true, and the association is added
	 * to fromClass's parent namespace under a unique name.
	 */
	private MIRAssociation createClassAssociation(MIRClass fromClass, MIRClass toClass, boolean array){
		String toName = toClass.getName();
		String fromName = fromClass.getName();
		if(((Object) fromClass).equals(toClass)){
			BLIB.DBG_DEBUG.log("Self referenced objects is not supported " + fromClass.getPath());
			return null;
		}

		//Create association and role
		MIRAssociation miAssociation = new MIRAssociation();
		miAssociation.setAggregation(false);
		miAssociation.setName(fromName + "_" + toName);
		miAssociation.setAggregation(true);
		miAssociation.setNativeType("ClassAssociation");
		((MIRNamespace) (Object) fromClass.getParent()).addNamespaceElementUniqueName(miAssociation);

		//set parent role
		MIRAssociationRole roleParent = new MIRAssociationRole();
		roleParent.setName("Parent");
		roleParent.setNativeType("Parent");
		roleParent.setSource(true);
		roleParent.setMultiplicity("1");
		roleParent.addAssociation(miAssociation);
		// Parent end: toClass, marked as source, with multiplicity exactly one.
		roleParent.addAssociatedClass(toClass);

		//set dependent role
		MIRAssociationRole roleChild = new MIRAssociationRole();
		roleChild.setName(buildFkAssociationRoleName(fromClass));
		roleChild.setNativeType("Child");
		roleChild.setSource(false);
		// Array links allow any number of children per parent; single nested objects get exactly
		// one.
		roleChild.setMultiplicity(array?"0..*":"1");
		roleChild.addAssociation(miAssociation);
		roleChild.addAssociatedClass(fromClass);
		return miAssociation;
	}

	/**
	 * Returns Child for every class; the fromClass argument does not affect the result.
	 */
	String buildFkAssociationRoleName(MIRClass fromClass) {
		return "Child";
	}

	/**
	 * Only features with an external qualifier produce a link. The target schema, class and
	 * attribute are resolved by name through the model, so the earlier passes must have created
	 * them. The foreign key name is fk:: plus the qualifier name, and the primary key name is pk::
	 * plus the target class, the same name createCandidateKey gives identifier keys.
	 */
	private void linkToExternalFeatures(MIRDesignPackage designPackage, MIRClass fromClass, DbFeature featureFrom) {
		MIRAttribute fromAttribute = (MIRAttribute) fromClass.getFeature(featureFrom.getName());
		DbFeature.Qualifier toFeatureQualifier = featureFrom.getExternalFeature();
		if (toFeatureQualifier != null) {
			MIRDesignPackage designPackageTo = getSchema(toFeatureQualifier.getDbSchema());
			MIRClass toClass = (MIRClass) getClassifier(designPackageTo, toFeatureQualifier.getDbClassifier());
			MIRAttribute toAttribute = (MIRAttribute) toClass.getFeature(toFeatureQualifier.getDbFeature().getName());
			BLIB.DBG_DEBUG.log("Creating relationship from " +
					designPackage.getName() + "." + fromClass.getName() + "." + featureFrom.getName() + " to " +
					designPackageTo.getName() + "." + toClass.getName() + "." + toAttribute.getName());
			// link classes
			createForeignKeyAssociation(buildFKName(toFeatureQualifier.getName()), fromClass, fromAttribute,
					buildPKName(toClass.getName()), toClass, toAttribute);
		}
	}

	/**
	 * createCandidateKey and linkToExternalFeatures both rely on buildPKName giving the same
	 * string for the same class name.
	 */
	String buildFKName(String name) {
		return "fk::" + name;
	}
	String buildPKName(String name) {
		return "pk::" + name;
	}

	/**
	 * Array type whose element is the given class type, for features holding arrays of nested
	 * objects.
	 */
	private MIRDerivedType createType(DbType dbType, MIRClassType classType) {
		MIRDerivedType derivedType = createArrayDataType(dbType);
		MIRRelationalLib.setDerivedTypeCollectionOfType(derivedType, classType);
		return derivedType;
	}

	/**
	 * Array type whose element type is converted from dbType1 by the metadata's type converter;
	 * the element type is connected to its base type and added to the model like the array itself.
	 */
	private MIRDerivedType createType(DbType dbType, DbType dbType1){
		MIRDerivedType derivedArrayType = createArrayDataType(dbType);
		MIRDerivedType dataType = md.getTypeConverter().getImportType(dbType1.getName(), dbType1.getSize(), dbType1.getScale(), dbType1.getDisplayName());
		connectDerivedType(model, dataType);
		MIRRelationalLib.setDerivedTypeCollectionOfType(derivedArrayType, dataType);
		return derivedArrayType;
	}

	/**
	 * Each call adds a new SQL_ARRAY type named array to the model, with length from the DbType
	 * size and scale fixed at 0; no existing array type is reused here.
	 */
	private MIRDerivedType createArrayDataType(DbType dbType) {
		MIRDerivedType derivedArrayType = new MIRDerivedType();
		derivedArrayType.setName("array"); //Type name just an array
		derivedArrayType.setLength(dbType.getSize());
		derivedArrayType.setScale(0);
		derivedArrayType.setDataType("SQL_ARRAY");
		connectDerivedType(model, derivedArrayType);
		return derivedArrayType;
	}

	/**
	 * Converts the DbType into a derived type, reusing a model type only when name, element type
	 * and native type all match.
	 */
	private MIRDerivedType createType(DbType dbType) {
		String nativeType = dbType.getDisplayName();
		String name = dbType.getName();
		int length = dbType.getSize();
		int scale = dbType.getScale();
		MIRDerivedType dataType = null;
		if (md.getTypeConverter() != null) {
			dataType = md.getTypeConverter().getImportType(name, length, scale, nativeType);
			// When the converter cannot map the name, the name is parsed as an SQL type string,
			// and parsed length and scale win only when positive: VARCHAR(20) with size 0 converts
			// as VARCHAR with length 20, while a plain name keeps the DbType size and scale.
			if (MIRDataTypeConverter.isUndefined(dataType)) {
				MIRDataTypeLib.MIRParsedType parsedType = MIRDataTypeLib.MIRParsedType.parseSqlType(name);
				int l = parsedType.getIntLength() > 0 ?  parsedType.getIntLength() : length;
				int s = parsedType.getIntScale() > 0 ?  parsedType.getIntScale() : scale;
				dataType = md.getTypeConverter().getImportType(parsedType.getTypeName(), l, s, nativeType);
			}
		} else {
			// just to continue import
			// we should not get here unless Undefined type is parsed or some UDT
			// but do not want break import in this case
			dataType = new MIRDerivedType();
			dataType.setName(name);
			dataType.setLength(length);
			dataType.setScale(scale);
			dataType.setDataType("undefined");
		}

		// An existing type with the same name and element type is reused only if its native data
		// type equals the display name, ignoring case; otherwise the new type is added even though
		// a same-named type is already present.
		MIRDerivedType type = (MIRDerivedType) MIRTypeLib.getType(model, dataType.getName(), dataType.getElementType());
		if (type == null) {
			connectDerivedType(model, dataType);
		} else if (type.getNativeDataType().equalsIgnoreCase(nativeType)) {
			dataType = type;
		} else {
			connectDerivedType(model, dataType);
		}

		return dataType;
	}

	/**
	 * The base type is looked up by the logical name of the type's data type in the given model,
	 * but the type is added to the field model; every call here passes the field, so both are the
	 * same.
	 */
	private void connectDerivedType(MIRStoreModel model, MIRDerivedType newPkType) {
		newPkType.addDerivedFromConcreteType(MIRTypeLib.getBaseType(model, MIRBaseTypeList.getLogicalName(newPkType.getDataType())));
		this.model.addType(newPkType);
	}

	/**
	 * Typing for features that refer to a classifier: an ARRAY feature gets an array of the class
	 * type, any other feature gets the class type itself.
	 */
	private void importDataType(DbFeature feature, MIRAttribute updatedAttribute, MIRClassType classType) {
		DbType type = feature.getType();
		if (type.getFieldType() == DbType.FieldType.ARRAY) {
			updatedAttribute.addType(createType(type, classType));
		} else {
			updatedAttribute.addType(classType);
		}
	}

	/**
	 * An element-typed array is built only when the feature has an element type, the feature type
	 * is ARRAY and the element field type is set; every other case is converted as a scalar type.
	 */
	void importDataType(DbFeature feature, MIRAttribute updatedAttribute) {
		DbType dbType = feature.getType();
		DbType arrayElementType = feature.getArrayElementType();
		MIRDerivedType derivedType = null;
		if(arrayElementType != null){
			DbType.FieldType collectionType = dbType.getFieldType();
			DbType.FieldType elementType = arrayElementType.getFieldType();
			if(collectionType == DbType.FieldType.ARRAY && elementType != null){
				derivedType = createType(dbType, arrayElementType);
			} else {
				derivedType = createType(dbType);
			}
		} else {
			derivedType = createType(dbType);
		}
		if (derivedType != null) {
			updatedAttribute.addType(derivedType);
		}

	}

	/**
	 * Creates the attribute first, then types it. A referenced classifier is matched to a class
	 * type by classifier name and schema name, which is stored as the type's physical name. With
	 * no match, a new class type is made for the class built in the first pass, and if that class
	 * is missing the feature falls back to plain data-type import.
	 */
	private MIRAttribute createFeature(MIRDesignPackage designPackage, MIRClassifier mirClassifier, DbFeature dbFeature) {
		String name = dbFeature.getName();
		boolean isPrimary = dbFeature.isIdentifier();
		MIRAttribute updatedAttribute = createFeature(mirClassifier, name, isPrimary);

		//linked classifier
		DbClassifier typeClassifier = dbFeature.getReferencedClassifier();
		if (typeClassifier == null) {
			importDataType(dbFeature,updatedAttribute);
		} else {
			String mirTypeName = typeClassifier.getName();
			DbSchema typeDbSchema = typeClassifier.getSchema();
			String dbTypeClassifierName = mirTypeName;
			String dbTypeSchemaName = typeDbSchema.getName();
			MIRClassType classType = getClassType(dbTypeClassifierName, dbTypeSchemaName);
			if(classType != null){
				importDataType(dbFeature, updatedAttribute, classType);
			} else {
				//check if mir class exist.
				MIRDesignPackage linkedDesignPackage = getSchema(typeDbSchema);
				MIRClass targetClass = (MIRClass) getClassifier(linkedDesignPackage, typeClassifier);
				if(targetClass != null) {
					MIRClassType mirClassType = new MIRClassType();
					mirClassType.setName(dbTypeClassifierName);
					mirClassType.setPhysicalName(linkedDesignPackage.getName());
					mirClassType.addAssociatedClass(targetClass);
					model.addType(mirClassType);
					importDataType(dbFeature, updatedAttribute, mirClassType);
				} else {
					//no class found, use simple method.
					importDataType(dbFeature,updatedAttribute);
				}
			}
		}
		return updatedAttribute;
	}

	/**
	 * Identifier attributes are marked PHYSICAL_ONLY; all attributes get native type COLUMN and
	 * are added through addFeatureUniqueName.
	 */
	private MIRAttribute createFeature(MIRClassifier mirClassifier, String name, boolean isPrimary) {
		MIRAttribute updatedAttribute = new MIRAttribute();
		updatedAttribute.setName(name);
		updatedAttribute.setNativeType("COLUMN");
		if (isPrimary) {
			updatedAttribute.setDesignLevel(MIRDesignLevelType.PHYSICAL_ONLY);
		}
		mirClassifier.addFeatureUniqueName(updatedAttribute);
		return updatedAttribute;
	}

	/**
	 * Pairs the nested class with whether the source attribute holds an array, which sets the
	 * child multiplicity to 0..* instead of 1.
	 */
	class NestedObjectLinkData {
		private boolean isArray;
		private MIRClass nestedClass;

		public NestedObjectLinkData(MIRClass clazz, boolean isArray){
			this.nestedClass = clazz;
			this.isArray = isArray;
		}

		public boolean isArray(){
			return isArray;
		}
		public MIRClass getNestedClass(){
			return nestedClass;
		}
	}

	/**
	 * Keyed by source attribute, so a second registration for the same attribute replaces the
	 * first; HashMap iteration gives no fixed order when the links are finalized.
	 */
	HashMap<MIRAttribute, NestedObjectLinkData> nestedLinks = new HashMap<>();

	private void registerNestedObjectLink(MIRAttribute mirAttribute, MIRClass mirClass, boolean isArray) {
		nestedLinks.put(mirAttribute, new NestedObjectLinkData(mirClass, isArray));
	}

	/**
	 * Returns null when the name is absent, or when it names something that is not a classifier.
	 */
	private MIRClassifier getClassifier(MIRDesignPackage designPackage, DbClassifier dbClassifier) {
		MIRNamespaceElement el = designPackage.getNamespaceElement(dbClassifier.getName());
		if (el instanceof MIRClassifier) {
			return (MIRClassifier) el;
		}
		return null;
	}

	/**
	 * Linear scan of all model types; only class types whose name and physical name both equal the
	 * arguments match.
	 */
	private MIRClassType getClassType(String nativeType, String physicalName){
		for(MIRType mType : (SortedSet<MIRType>) (SortedSet) model.getTypes()){
			if(mType instanceof MIRClassType){
				if(mType.getName().equals(nativeType) && mType.getPhysicalName().equals(physicalName)){
					// if both name and physical name match
					return (MIRClassType) mType;
				}
			}
		}
		return null;
	}

	/**
	 * Reuses an element of the same name when it is a classifier; any other element of that name
	 * throws IllegalStateException. New classes go into the design package and are also imported
	 * into the database schema.
	 */
	private MIRClassifier createClass(MIRDesignPackage designPackage, MIRDatabaseSchema dbSchema, DbClassifier dbClassifier) {
		String name = dbClassifier.getName();
		MIRClassifier mirClassifier = null;
		//check elements in the design package
		MIRNamespaceElement el = designPackage.getNamespaceElement(name);
		if(el == null){
			//create new element and add it to package
			mirClassifier = new MIRClass();
			((MIRClass)mirClassifier).setCppClassType(MIRClassCategoryType.UNDEFINED);
			((MIRClass)mirClassifier).setCppPersistent(true);
			mirClassifier.setName(name);
			designPackage.addNamespaceElement(mirClassifier);
			dbSchema.addImportedNamespaceElement(mirClassifier);
		} else {
			if(el instanceof MIRClassifier){
				mirClassifier = (MIRClassifier) el;
			} else {
				throw new IllegalStateException("Duplicated classifier " + name + "names");
			}
		}

		return mirClassifier;
	}

	/**
	 * Finds the package created in the first pass by schema name.
	 */
	private MIRDesignPackage getSchema(DbSchema dbSchema) {
		return model.getDesignPackage(dbSchema.getName());
	}

	/**
	 * Schemas with the same name share one package, which is why later passes can find it by name.
	 */
	private MIRDesignPackage createCollectionDesignPackage(DbSchema dbSchema) {
		// find collection using MIR
		MIRDesignPackage collection = model.getDesignPackage(dbSchema.getName());
		if(collection != null){
			return collection;
		}
		//if no collection exist create new one
		collection = new MIRDesignPackage();
		collection.setName(dbSchema.getName());
		collection.setNativeType("Schema");
		model.addDesignPackage(collection);
		return collection;
	}

	/**
	 * Reads the bridge and md fields, so they must be set before this is called.
	 */
	private MIRStoreModel createModel() {
		// A static setting applied before any element is created, so it is not limited to this
		// model.
		MIRObjectCollections.__setSdkCaseSensitive(false);
		MIRStoreModel model = new MIRStoreModel();
		model.setSystemType(bridge.getSystemType());
		model.setSystemTypeOld(bridge.getSystemType());
		model.setComment("");
		model.setCreationTime(new MIRDate());
		model.setModificationTime(new MIRDate());
		String dbName = md.getDbName();
		// The DB_NAME property type is always fetched, but its value is set only for a non-empty
		// name, while the model name is set even when dbName is null or empty.
		MIRPropertyType propertyType =
				MIRUdpLib.fetchPropertyType(model, MIRElementType.STORE_MODEL, "DB_NAME", (byte) 0, "", "", "SQL_VARCHAR", true);
		if(dbName != null && dbName.length() > 0) {
			MIRUdpLib.setPropertyValue(propertyType, dbName, model);
		}
		model.setName(dbName);
		model.setStoreType(MIRStoreType.DATABASE);
		return model;
	}
}
