/*
 * Converts a Talend MDM XSD data model into a MIRStoreModel, either as classes in a database
 * schema (Talend DI mode) or as entities in a design package with one class diagram. run checks
 * the options and the input file, loads the file into a MetadataRepository, turns simple types
 * into domains and records non-instantiable complex types by name. It then builds one class per
 * user complex type, recursing into root and anonymous field types. While classes are built,
 * references, embedded types and inherited keys are only collected as pending key data in
 * ObjectUserData records kept in ouds; createForeignKeys turns them into foreign keys,
 * associations and generalizations once every class exists. mappingMDMtoMIR ties each MDM type,
 * field and domain to its MIR object, both to reuse classes and to resolve referenced fields
 * later.
 */
package MITI.bridges.TalendMdm.Import;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.bridgelib.MIRRelationalLib;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.datatypelib.MIRDataTypeLib;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelImport;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.profiles.ProfileIds;
import MITI.messages.MIRTalendMdm.MBI_TMDM;
import MITI.sdk.MIRAssociation;
import MITI.sdk.MIRAssociationRole;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRBaseType;
import MITI.sdk.MIRBaseTypeList;
import MITI.sdk.MIRCandidateKey;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassDiagram;
import MITI.sdk.MIRClassType;
import MITI.sdk.MIRConcreteType;
import MITI.sdk.MIRDatabaseSchema;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRForeignKey;
import MITI.sdk.MIRGeneralization;
import MITI.sdk.MIRGeneralizationRole;
import MITI.sdk.MIRKey;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRModelElement;
import MITI.sdk.MIRModelObject;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRProjection;
import MITI.sdk.MIRRelationshipProjection;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRType;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.talend.mdm.commmon.metadata.ComplexTypeMetadata;
import org.talend.mdm.commmon.metadata.FieldMetadata;
import org.talend.mdm.commmon.metadata.MetadataExtensible;
import org.talend.mdm.commmon.metadata.MetadataRepository;
import org.talend.mdm.commmon.metadata.ReferenceFieldMetadata;
import org.talend.mdm.commmon.metadata.SimpleTypeMetadata;
import org.talend.mdm.commmon.metadata.TypeMetadata;

/**
 * Implements both bridge entry points: test only checks the options and the input file, while run
 * performs the whole import. The instance fields carry state from one step of a run to the next.
 */
public class MIRTalendMdmImport extends JavaBridge implements ModelTest, ModelImport
{
    /**
     * Receives the bridge messages and, through the log4j appender added in run, the Talend
     * library's log output as well.
     */
    private MIRLogger               logger;
    /**
     * Root of the result; run creates it only after the file has been validated.
     */
    private MIRStoreModel           model;
    /**
     * Set only in XSD mode. This is why createAssociation and createGeneralization return early in
     * DI mode, and why createEntity is only called outside DI mode.
     */
    private MIRDesignPackage        rootPackage;
    /**
     * The single class diagram of XSD mode; importDiagramGraphicalInfo treats a null value (DI
     * mode) as nothing to draw.
     */
    private MIRClassDiagram         diagram;
    /**
     * Set only in DI mode, where createClass registers every class in it.
     */
    private MIRDatabaseSchema       schema;
    /**
     * Input path from the options; getFile checks it before any parsing.
     */
    private String                  bo_FilePath;
    /**
     * Language code whose lower-cased form selects localized names and descriptions.
     */
    private String                  bo_language;
    /**
     * Raw import-as option; it is used only in a comparison with the Talend DI enum value that
     * sets bo_TalendDI.
     */
    private String                  bo_model_as;
    /**
     * Chooses DI mode (schema, createClass, no associations or generalizations) over XSD mode
     * (design package, createEntity, diagram).
     */
    private boolean                 bo_TalendDI;
    /**
     * Built in run for the chosen data store. retrieveDataTypeInfo depends on it, so no type
     * lookup may happen before run creates it.
     */
    private MIRDataTypeConverter    dataTypeConverter;
    /**
     * Stays false unless isImportableDescriptions finds getDescription(Locale) on both metadata
     * classes; setDescription does nothing while it is false.
     */
    private boolean                 importDescriptions;
    /**
     * Side data per MIR object, created on first request by getObjectUserData. Classes hold their
     * pending foreign keys here, and domains hold their parent and type names.
     */
    private TreeMap<MIRObject, ObjectUserData>          ouds;
    /**
     * Maps MDM types, fields and domains to the MIR class, attribute or derived type built from
     * them. A type found here is returned as is instead of being rebuilt. createForeignKey
     * resolves referenced fields through this map, so a field that was never imported has no entry
     * and is skipped.
     */
    private HashMap<MetadataExtensible, MIRObject>      mappingMDMtoMIR;
    /**
     * Domains by name, in sorted order; createAttributeType looks native type names up here before
     * it creates a new type.
     */
    private TreeMap<String, MIRDerivedType>             domains;
    /**
     * Non-instantiable complex types by name. A field whose type name matches one becomes a link
     * to a separate class instead of a plain attribute.
     */
    private TreeMap<String, ComplexTypeMetadata>        xsdRootComplexTypes;
    // entitys list needed to correctly process FKs
    private ArrayList<ComplexTypeMetadata>              xsdEntitys;
    /**
     * Sets only empty collections and defaults. The package, diagram or schema and the type
     * converter depend on the options, so run creates them.
     */
    public MIRTalendMdmImport() {
        importDescriptions = false;
        logger = MIRLogger.getLogger();
        rootPackage = null;
        model = null;
        diagram = null;
        schema = null;
        bo_TalendDI = false;
        dataTypeConverter = null;
        ouds = new TreeMap<>();
        mappingMDMtoMIR = new HashMap<>();
        domains = new TreeMap<>();
        xsdEntitys = new ArrayList<>();
        xsdRootComplexTypes = new TreeMap<>();
    }
    /**
     * One pending foreign key: the attributes on the referencing class, each paired with the MDM
     * field it points to. The fields are resolved to MIR attributes only in createForeignKey.
     */
    private class TalendForeignKey {
            /**
             * Null marks a key that links a subtype to its supertype, so createForeignKey builds a
             * generalization instead of an association.
             */
            TalendAssociation talendAssociation;
            /**
             * Keyed by the new attribute, so putting the same attribute twice keeps only one pair.
             */
            HashMap<MIRAttribute, FieldMetadata> fields;
            TalendForeignKey(TalendAssociation ta) {
                    fields = new HashMap<>();
                    talendAssociation = ta;
            }
    }
    /**
     * Association data for a pending key. createAssociation builds nothing unless both
     * cardinalities are set, and it names the association after field when field is not null.
     */
    private class TalendAssociation {
            /**
             * Multiplicity strings such as 0..1 or 1..*, either produced by convertCardinality or
             * set directly.
             */
            String srcCardinality = null;
            String dstCardinality = null;
            FieldMetadata field;
            TalendAssociation(FieldMetadata f) {
                    field = f;
            }
    }
    /**
     * The two names are filled only for derived types made by createDomain, and the three maps
     * only for classes; the unused parts stay empty.
     */
    private class ObjectUserData {
            //The parent domain's name of the type (used for Domains only)
            String parentDomainName;
            //The name of the type (used for Domains only)
            String typeName;
            /**
             * Pending reference keys of this class, grouped by the complex type they point to;
             * createForeignKeys treats that type as the referenced class.
             */
            HashMap<ComplexTypeMetadata, ArrayList<TalendForeignKey>> talendForeignKeysAssociations;
            /**
             * One generalization key per supertype, collecting the inherited key attributes that
             * point to the supertype's key fields.
             */
            HashMap<ComplexTypeMetadata, TalendForeignKey> talendForeignKeyGeneralization;
            /**
             * Set on a class built from an embedded root or anonymous type. Each containing type
             * maps to the field that embeds this class, and a later field of the same containing
             * type replaces the earlier entry.
             */
            HashMap<ComplexTypeMetadata, FieldMetadata> complexTypeTalendForeignKeysAssociations;
            ObjectUserData() {
                    parentDomainName = "";
                    typeName = "";
                    talendForeignKeysAssociations = new HashMap<>();
                    complexTypeTalendForeignKeysAssociations = new HashMap<>();
                    talendForeignKeyGeneralization = new HashMap<>();
            }
    }

    /**
     * Creates and stores an empty record on first request, so callers never get null and later
     * calls see the same record.
     */
    private ObjectUserData getObjectUserData(final MIRObject obj) {
            ObjectUserData oud = ouds.get(obj);
            if (oud == null) {
                    oud = new ObjectUserData();
                    ouds.put(obj, oud);
            }
            return oud;
    }

    /**
     * Checks existence, then directory, then readability, each failing with its own reason, so
     * only a readable plain file is returned.
     */
    private File getFile() throws MIRException {
        File file = new File(bo_FilePath);
        if (!file.exists()) {
            throw new MIRException(MBI_TMDM.FATAL_UNABLE_TO_OPEN_INPUT_FILE.getMessage(bo_FilePath, "The file does not exist."));
        }
        if (file.isDirectory()) {
            throw new MIRException(MBI_TMDM.FATAL_UNABLE_TO_OPEN_INPUT_FILE.getMessage(bo_FilePath, "The file is a directory."));
        }
        if (!file.canRead()) {
            throw new MIRException(MBI_TMDM.FATAL_UNABLE_TO_OPEN_INPUT_FILE.getMessage(bo_FilePath, "The file is not readable."));
        }
        return file;
    }

    /**
     * Reads the options into the bo_ fields; getFile and run depend on the path and the mode set
     * here.
     */
    private void decodeOptions(final BridgeOptions options) throws MIRException {
        bo_FilePath = options.getValue(MBI_TMDM.BP_FILE, true);
        bo_language = options.getValue(MBI_TMDM.BP_LANGUAGE);
        bo_model_as = options.getValue(MBI_TMDM.BP_IMPORT_MODEL_AS);
        if( bo_model_as.equals(MBI_TMDM.BP_IMPORT_MODEL_AS_ENUM_TALEND_DI.getId()) ) {
            bo_TalendDI = true;
        }
    }

    /**
     * The steps run in a fixed order. Domains come before classes because attribute types look
     * domains up by name. Root types come before classes because field types are matched against
     * them. All classes come before createForeignKeys because referenced fields must already be
     * mapped. Associations come before the diagram pass, which draws only what was added to the
     * diagram.
     */
    @Override
    public MIRStoreModel run(final BridgeOptions options) throws MIRException {
        // Routes log4j output at INFO and above, including the Talend metadata library's output,
        // into the bridge logger.
        Logger l4jRootLogger = Logger.getRootLogger();
        l4jRootLogger.setLevel(Level.INFO);
        l4jRootLogger.addAppender(new Log4jAppender(logger));
        decodeOptions(options);
        final File file = getFile();
        model = new MIRStoreModel();
        // File.getName drops the directories, so a path ending in models/Product.xsd gives the
        // model name Product.xsd.
        model.setName(file.getName());
        model.setDesignLevel((byte) 0);
        MBI_TMDM.PARSING_FILE.log(logger);
        MetadataRepository metadatas = new MetadataRepository();
        InputStream is = null;
        // =========================================================================
        // Importing XSD file
        try {
            MIRDataStoreVersion dataStoreVersion;
            // DI mode builds a relational schema and converts native types against a relational
            // data store version. XSD mode builds a design package named Data Model with one
            // default diagram and converts against XSD types.
            if( bo_TalendDI ) {
                schema = new MIRDatabaseSchema();
                model.addDataPackage(schema);
                dataStoreVersion = new MIRDataStoreVersion("ORACLE", 10, 0, 0);
                dataTypeConverter = new MIRDataTypeConverter(dataStoreVersion);
            } else {
                rootPackage = new MIRDesignPackage();
                rootPackage.setUserDefined(false);
                rootPackage.setName("Data Model");
                model.addDesignPackage(rootPackage);
                diagram = new MIRClassDiagram();
                diagram.setName("MDM");
                rootPackage.addDiagram(diagram);
                rootPackage.addDefaultDiagram(diagram);
                dataStoreVersion = new MIRDataStoreVersion("W3C XML XSD", 1, 0, 0);
                dataTypeConverter = new MIRDataTypeConverter(dataStoreVersion);
            }
            // Registers the chosen data store version on the model before any type is created.
            MIRDataTypeLib.setDataStore(model, dataStoreVersion);
            // Must run before any class or attribute is built, because setDescription checks the
            // flag it sets.
            isImportableDescriptions();
            is = new FileInputStream(file);
            metadatas.load(is);
            MBI_TMDM.STS_IMPORTING_TYPES.log(logger);
            // Only simple types become domains; createDomain itself skips built-in types and types
            // the converter already knows.
            for(TypeMetadata t : metadatas.getTypes()) {
                if( t instanceof SimpleTypeMetadata ) {
                    createDomain(t);
                }
            }
            // Runs only once all domains exist, since a domain may name a parent that appears
            // later in the type list.
            processDomains();
            // Iterate over all available non instantiable types (possible XML Root Elements) 
            for(ComplexTypeMetadata t : metadatas.getNonInstantiableTypes()) {
                // Keyed by name because createClass and createEntity match field types by their
                // names.
                xsdRootComplexTypes.put(t.getName(), t);
            }
            // Iterate over all available elements (logical)
            MBI_TMDM.STS_IMPORTING_ENTITIES.log(logger);
            // A type already built through a field of an earlier type comes back from
            // mappingMDMtoMIR unchanged, so each type yields one class.
            for(TypeMetadata ct : metadatas.getUserComplexTypes()) {
                if( ct instanceof ComplexTypeMetadata ) {
                    if( bo_TalendDI ) {
                        createClass((ComplexTypeMetadata)ct, null, null, false, false);
                    } else {
                        createEntity((ComplexTypeMetadata)ct);
                    }
                }
            }
            // Needs every class and attribute to be in mappingMDMtoMIR, so it runs only after all
            // types have been processed.
            createForeignKeys();
            // Does nothing in DI mode, where no diagram exists.
            importDiagramGraphicalInfo();
            MBI_TMDM.STS_POST_PROCESSING.log(logger);
            MIRTypeLib.factorizeTypes(model);
            MIRBridgeLib.setModelModificationTime(model, new File[] { file });
            MIRMetadataOrigin metadataOrigin = generateMetadataOrigin();
            metadataOrigin.setFormatName("XSD");
            metadataOrigin.setSource(bo_FilePath);
            metadataOrigin.setProfileId(ProfileIds.XML_SCHEMA__XSD);
            model.addMetadataOrigin(metadataOrigin);
            // =========================================================================
            // Importing finished:
            // =========================================================================
        } catch (final FileNotFoundException exc) {
            throw new MIRException(MBI_TMDM.ERR_EXCEPTION_OPENING_FILE.getMessage(bo_FilePath), exc);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (final IOException exc) {
                }
            }
            metadatas.close();
        }
        return model;
    }
    /**
     * DI-mode builder. The class is put into mappingMDMtoMIR before its fields are read, so a
     * field type that leads back to this type gets the same class instead of recursing again.
     * isSharedClass is set for anonymous field types, whose names come from the embedding field,
     * prefixed with the containing class names. isMdmEntity is set for root element types.
     */
    private MIRClass createClass (
        ComplexTypeMetadata type,
        FieldMetadata fieldDef,
        MIRClass containingClass,
        boolean isMdmEntity,
        boolean isSharedClass
    ) throws MIRException {
        MIRClass newClass = (MIRClass) mappingMDMtoMIR.get(type);
        if( newClass != null ) {
            return newClass;
        }
        newClass = new MIRClass();
        if( isSharedClass ) {
            // Example: the field address of a class named Customer gives Customer.address, and the
            // physical name is prefixed the same way. Without both a field and a containing class,
            // a shared class gets no name.
            if( fieldDef != null && containingClass != null ) {
                setLogicalAndPhysicalNames(fieldDef, (MIRClass)newClass);
                String containingClassName = ((MIRClass)containingClass).getName();
                if( !containingClassName.isEmpty() ) {
                    newClass.setName(containingClassName + "." + newClass.getName());
                }
                String containingClassPhysicalName = MIRBridgeLib.getPhysicalName((MIRClass)containingClass);
                if( !containingClassPhysicalName.isEmpty() ) {
                    newClass.setPhysicalName(containingClassPhysicalName + "." + MIRBridgeLib.getPhysicalName((MIRClass)newClass));
                }
            }
        } else {
            setLogicalAndPhysicalNames(type, (MIRClass)newClass);
        }
        setDescription(type, newClass);
        newClass.setCppPersistent(true);
        // Root element classes get a distinct class type code.
        if( isMdmEntity == true ) {
            newClass.setCppClassType((byte) 10);
        }
        xsdEntitys.add(type);
        mappingMDMtoMIR.put(type, newClass);
        schema.addNamespaceElementUniqueName(newClass, '/');
        Iterator<FieldMetadata> fields = type.getFields().iterator();
        while( fields.hasNext() == true )
        {
            FieldMetadata field = (FieldMetadata)(fields.next());
            MIRClass elem = null;
            TypeMetadata fieldType = field.getType();
            // Complex field types that take part in an inheritance hierarchy are not expanded:
            // elem stays null, so the column gets a native type named after the field type.
            if( (fieldType instanceof ComplexTypeMetadata) == true && (((ComplexTypeMetadata)fieldType).getSuperTypes().size() > 0 || ((ComplexTypeMetadata)fieldType).getSubTypes().size() > 0) ) {
                // TODO: Process superTypes / subTypes
                createColumn(field, newClass, elem);
            } else {
                // Check if this type has a corresponding root element
                ComplexTypeMetadata rootElement = xsdRootComplexTypes.get(fieldType.getName());
                // A root element type becomes its own entity class, and the column is typed by
                // that class.
                if( rootElement != null ) {
                    elem = createClass(rootElement, null, null, true, false);
                } else if( fieldType.getName().startsWith("X_ANONYMOUS") && fieldType instanceof ComplexTypeMetadata ) {
                    elem = createClass((ComplexTypeMetadata)fieldType, field, newClass, false, true);
                }
                createColumn(field, newClass, elem);
            }
        }
        return newClass;
    }
    /**
     * DI-mode column. The position is taken before the attribute is added, so it equals the number
     * of features already on the class. With a parentClass the column is typed by that class,
     * wrapped in a derived type when the field is many-valued; without one it gets a native type.
     */
    private void createColumn(final FieldMetadata column, MIRClass owingClass, MIRClass parentClass) throws MIRException {
        MIRAttribute newAttribute = new MIRAttribute();
        setLogicalAndPhysicalNames(column, newAttribute);
        setDescription(column, newAttribute);
        newAttribute.setPosition((short) owingClass.getFeatureCount());
        newAttribute.setOptional(!column.isMandatory());
        // Registered so that createForeignKey can find this attribute when another field
        // references it.
        mappingMDMtoMIR.put(column, newAttribute);
        MIRType mirType;
        if( parentClass != null ) {
            MIRClassType classType = MIRTypeLib.createClassType(parentClass, model);
            if( column.isMany() ) {
                MIRDerivedType derivedType = createAttributeTypeManyCardinality(classType.getName());
                classType.addArrayTypeOfDerivedType(derivedType);
                mirType = derivedType;
            } else {
                mirType = classType;
            }
        } else {
            // create native type for attribute
            mirType = createAttributeType(column.getType().getName());
        }
        newAttribute.addType(mirType);
        owingClass.addFeatureUniqueName(newAttribute);
        if (column.isKey()) {
            createPrimaryKey((MIRAttribute) newAttribute, owingClass);
        }
        ObjectUserData oud = getObjectUserData(owingClass);
        // Each reference field with FK integrity gets its own pending key with no cardinalities;
        // in DI mode createAssociation returns before it would read them.
        if( (column instanceof ReferenceFieldMetadata) && ((ReferenceFieldMetadata)column).isFKIntegrity() == true ) {
            ReferenceFieldMetadata referenceField = (ReferenceFieldMetadata)column;
            final ComplexTypeMetadata referencedClass = referenceField.getReferencedType();
            final FieldMetadata referencedColumn = referenceField.getReferencedField();
            ArrayList<TalendForeignKey> talendFKs = oud.talendForeignKeysAssociations.get(referencedClass);
            if( talendFKs == null ) {
                talendFKs = new ArrayList<TalendForeignKey>();
                oud.talendForeignKeysAssociations.put(referencedClass, talendFKs);
            }
            TalendForeignKey talendFK = new TalendForeignKey(new TalendAssociation(null));
            talendFK.fields.put(newAttribute, referencedColumn);
            talendFKs.add(talendFK);
        }
    }

    /**
     * XSD-mode builder. Root element and anonymous field types become separate entities instead of
     * attributes. The embedding field is recorded on the embedded entity, so createForeignKeys can
     * later link the two with an association. The class is mapped before its fields are read, so
     * types that embed each other do not recurse forever.
     */
    private MIRClass createEntity(final ComplexTypeMetadata type) throws MIRException {
        MIRClass newClass = (MIRClass) mappingMDMtoMIR.get(type);
        if( newClass != null ) {
            return newClass;
        }
        newClass = new MIRClass();
        setLogicalAndPhysicalNames(type, newClass);
        setDescription(type, newClass);
        newClass.setCppPersistent(true);
        newClass.addDiagram(diagram);
        xsdEntitys.add(type);
        mappingMDMtoMIR.put(type, newClass);
        rootPackage.addNamespaceElementUniqueName(newClass, '/');
        Iterator<FieldMetadata> fields = type.getFields().iterator();
        while( fields.hasNext() == true )
        {
            FieldMetadata field = (FieldMetadata)(fields.next());
            TypeMetadata fieldType = field.getType();
            // Check if this type has a corresponding root element
            ComplexTypeMetadata rootElement = xsdRootComplexTypes.get(fieldType.getName());
            if( rootElement != null ) {
                // The entry goes on the embedded entity, keyed by this containing type.
                ObjectUserData cud = getObjectUserData(createEntity(rootElement));
                cud.complexTypeTalendForeignKeysAssociations.put(type, field);
            } else if( fieldType.getName().startsWith("X_ANONYMOUS") && fieldType instanceof ComplexTypeMetadata ) {
                ObjectUserData cud = getObjectUserData(createEntity((ComplexTypeMetadata) fieldType));
                cud.complexTypeTalendForeignKeysAssociations.put(type, field);
            } else {
                createAttribute(field, newClass);
            }
        }
        // TODO: Process superTypes / subTypes
        return newClass;
    }
    /**
     * XSD-mode attribute. Inherited fields whose supertype version is not a key are skipped. An
     * inherited field that matches a key field of the first supertype joins that supertype's
     * generalization key. Otherwise, a reference field with FK integrity joins the reference keys
     * for its referenced type.
     */
    private void createAttribute(final FieldMetadata column, final MIRClass owingClass) throws MIRException {
        if( isImportableAttribute(column) == false ) {
            return;
        }
        MIRAttribute newAttribute = new MIRAttribute();
        setLogicalAndPhysicalNames(column, newAttribute);
        setDescription(column, newAttribute);
        newAttribute.setPosition((short) owingClass.getFeatureCount());
        newAttribute.setOptional(!column.isMandatory());
        mappingMDMtoMIR.put(column, newAttribute);
        // create native type for attribute
        newAttribute.addType(createAttributeType(column.getType().getName()));
        owingClass.addFeatureUniqueName(newAttribute);
        if (column.isKey()) {
            createPrimaryKey((MIRAttribute) newAttribute, owingClass);
        }
        ObjectUserData oud = getObjectUserData(owingClass);
        // A field counts as inherited when its containing type differs from its declaring type;
        // only the first supertype of the containing type is checked.
        if( column.getContainingType() != column.getDeclaringType() && column.getContainingType().getSuperTypes().size() > 0 ) {
            ComplexTypeMetadata parentTypeMetadata = (ComplexTypeMetadata) column.getContainingType().getSuperTypes().iterator().next();
            FieldMetadata parentField = getFieldMetadata(parentTypeMetadata, column.getName());
            if( parentField != null && parentField.isKey() ) {
                TalendForeignKey talendFK = oud.talendForeignKeyGeneralization.get(parentTypeMetadata);
                if( talendFK == null ) {
                    talendFK = new TalendForeignKey(null);
                    oud.talendForeignKeyGeneralization.put(parentTypeMetadata, talendFK);
                }
                talendFK.fields.put(newAttribute, parentField);
            }
        } else if( (column instanceof ReferenceFieldMetadata) && ((ReferenceFieldMetadata)column).isFKIntegrity() == true ) {
            ReferenceFieldMetadata referenceField = (ReferenceFieldMetadata)column;
            final ComplexTypeMetadata referencedClass = referenceField.getReferencedType();
            final FieldMetadata referencedColumn = referenceField.getReferencedField();
            ArrayList<TalendForeignKey> talendFKs = oud.talendForeignKeysAssociations.get(referencedClass);
            if( talendFKs == null ) {
                talendFKs = new ArrayList<TalendForeignKey>();
                oud.talendForeignKeysAssociations.put(referencedClass, talendFKs);
            }
            // Example: for the first reference to type B the list is empty, so a key holding only
            // this attribute is created with its cardinalities. A second reference to B with the
            // same mandatory and many flags is added to that key, and no new key is made. A
            // reference with different flags is also added to every existing key, and then a new
            // key is created with a copy of the first key's pairs.
            boolean newTalendFK = true;
            Iterator<TalendForeignKey> keys = talendFKs.iterator();
            while( keys.hasNext() == true )
            {
                TalendForeignKey talendFK = keys.next();
                // The == comparison matches because convertCardinality only returns string
                // literals, which Java interns.
                if( talendFK.talendAssociation.srcCardinality == convertCardinality(referencedColumn) && 
                                talendFK.talendAssociation.dstCardinality == convertCardinality(column) ) {
                    newTalendFK = false;
                }
                // This runs for every key in the list, whether or not its cardinalities matched.
                talendFK.fields.put(newAttribute, referencedColumn);
            }
            if( newTalendFK == true ) {
                    TalendForeignKey talendFK = new TalendForeignKey(new TalendAssociation(null));
                    if( talendFKs.size() > 0 ) {
                            talendFK.fields.putAll(talendFKs.get(0).fields);
                    } else {
                            talendFK.fields.put(newAttribute, referencedColumn);
                    }
                    talendFK.talendAssociation.srcCardinality = convertCardinality(referencedColumn);
                    talendFK.talendAssociation.dstCardinality = convertCardinality(column);
                    talendFKs.add(talendFK);
            }
        }
    }
    /**
     * Each class has at most one primary candidate key, made on its first key attribute. Later key
     * attributes are appended in call order, which forms a composite key.
     */
    private MIRCandidateKey createPrimaryKey(
        final MIRAttribute column,
        final MIRClass owingClass
    ) {
        MIRCandidateKey pck = owingClass.getPrimaryCandidateKey();
        if (pck == null) {
            pck = new MIRCandidateKey();
            // The primary key is named after its class.
            pck.setName(owingClass.getName());
            pck.setUniqueKey(true);
            owingClass.addPrimaryCandidateKey(pck);
            owingClass.addKey(pck);
        }
        pck.addAttribute(column);
        return pck;
    }
    /**
     * Pending keys live on the class that holds the referencing attributes (dstEntity); the class
     * they point to is srcEntity. An entry whose type never became a class is skipped. DI mode
     * handles only reference keys. XSD mode then adds, in separate passes, keys for embedded types
     * and keys for generalizations.
     */
    private void createForeignKeys() {
        if( bo_TalendDI ) {
            Iterator<ComplexTypeMetadata> complexTypes = xsdEntitys.iterator();
            while( complexTypes.hasNext() == true )
            {
                ComplexTypeMetadata complexType = (ComplexTypeMetadata)complexTypes.next();
                MIRClass dstEntity = (MIRClass) mappingMDMtoMIR.get(complexType);
                if( dstEntity == null ) {
                    continue;
                }
                ObjectUserData oud = getObjectUserData(dstEntity);
                if( oud.talendForeignKeysAssociations.size() == 0 ) {
                    continue; // The entity has no foreign keys
                }			
                Iterator<Map.Entry<ComplexTypeMetadata, ArrayList<TalendForeignKey>>> talendFkssIterator = oud.talendForeignKeysAssociations.entrySet().iterator();
                while( talendFkssIterator.hasNext() == true )
                {
                    Map.Entry<ComplexTypeMetadata, ArrayList<TalendForeignKey>> talendFkssEntry = (Map.Entry<ComplexTypeMetadata, ArrayList<TalendForeignKey>>)talendFkssIterator.next();
                    ComplexTypeMetadata ct = talendFkssEntry.getKey();
                    ArrayList<TalendForeignKey> talendFkss = (ArrayList<TalendForeignKey>) talendFkssEntry.getValue();
                    MIRClass srcEntity = (MIRClass) mappingMDMtoMIR.get(ct);
                    if( srcEntity == null ) {
                            continue;
                    }
                    Iterator<TalendForeignKey> talendFkssIter = talendFkss.iterator();
                    while( talendFkssIter.hasNext() == true )
                    {
                        TalendForeignKey talendFKs = (TalendForeignKey) talendFkssIter.next();
                        createForeignKey(talendFKs, srcEntity, dstEntity);
                    }
                }
            }			
        } else {
            // First pass: reference keys collected by createAttribute.
            Iterator<ComplexTypeMetadata> complexTypes = xsdEntitys.iterator();
            while( complexTypes.hasNext() == true )
            {
                ComplexTypeMetadata complexType = (ComplexTypeMetadata)complexTypes.next();
                MIRClass dstEntity = (MIRClass) mappingMDMtoMIR.get(complexType);
                if( dstEntity == null ) {
                        continue;
                }
                ObjectUserData cud = getObjectUserData(dstEntity);
                if( cud.talendForeignKeysAssociations.size() == 0 ) {
                    continue; // The entity has no foreign keys
                }			
                Iterator<Map.Entry<ComplexTypeMetadata, ArrayList<TalendForeignKey>>> talendFkssIterator = cud.talendForeignKeysAssociations.entrySet().iterator();
                while( talendFkssIterator.hasNext() == true )
                {
                    Map.Entry<ComplexTypeMetadata, ArrayList<TalendForeignKey>> talendFkssEntry = (Map.Entry<ComplexTypeMetadata, ArrayList<TalendForeignKey>>)talendFkssIterator.next();
                    ComplexTypeMetadata ct = talendFkssEntry.getKey();
                    ArrayList<TalendForeignKey> talendFkss = (ArrayList<TalendForeignKey>) talendFkssEntry.getValue();
                    MIRClass srcEntity = (MIRClass) mappingMDMtoMIR.get(ct);
                    if( srcEntity == null ) {
                            continue;
                    }
                    Iterator<TalendForeignKey> talendFkssIter = talendFkss.iterator();
                    while( talendFkssIter.hasNext() == true )
                    {
                        TalendForeignKey talendFKs = (TalendForeignKey) talendFkssIter.next();
                        createForeignKey(talendFKs, srcEntity, dstEntity);
                    }
                }
            }		
            // Second pass: each embedded entity gets a key to the primary key of its containing
            // class. The container end has multiplicity 0..1 and the embedded end takes the
            // embedding field's cardinality.
            complexTypes = xsdEntitys.iterator();
            while( complexTypes.hasNext() == true )
            {
                ComplexTypeMetadata complexType = (ComplexTypeMetadata)complexTypes.next();
                MIRClass dstEntity = (MIRClass) mappingMDMtoMIR.get(complexType);
                if( dstEntity == null ) {
                        continue;
                }
                ObjectUserData cud = getObjectUserData(dstEntity);
                if( cud.complexTypeTalendForeignKeysAssociations.size() == 0 ) {
                    continue; // The entity has no complex type associations
                }			
                Iterator<Map.Entry<ComplexTypeMetadata, FieldMetadata>> talendComplexTypeFkssIterator = cud.complexTypeTalendForeignKeysAssociations.entrySet().iterator();
                while( talendComplexTypeFkssIterator.hasNext() == true )
                {
                    Map.Entry<ComplexTypeMetadata, FieldMetadata> talendFkssEntry = (Map.Entry<ComplexTypeMetadata, FieldMetadata>)talendComplexTypeFkssIterator.next();
                    ComplexTypeMetadata ct = talendFkssEntry.getKey();
                    FieldMetadata field = (FieldMetadata) talendFkssEntry.getValue();
                    MIRClass srcEntity = (MIRClass) mappingMDMtoMIR.get(ct);
                    if( srcEntity == null ) {
                            continue;
                    }
                    TalendAssociation talendAssociation = new TalendAssociation(field);
                    talendAssociation.srcCardinality = "0..1";
                    talendAssociation.dstCardinality = convertCardinality(field);
                    createForeignKey(srcEntity, dstEntity, talendAssociation);
                }
            }		
            // Third pass: a generalization key is built only when the recorded type is a direct
            // supertype of this class.
            complexTypes = xsdEntitys.iterator();
            while( complexTypes.hasNext() == true )
            {
                ComplexTypeMetadata complexType = (ComplexTypeMetadata)complexTypes.next();
                MIRClass dstEntity = (MIRClass) mappingMDMtoMIR.get(complexType);
                if( dstEntity == null ) {
                        continue;
                }
                ObjectUserData cud = getObjectUserData(dstEntity);
                if( cud.talendForeignKeyGeneralization.size() == 0 ) {
                    continue; // The entity has no generalization foreign keys
                }			
                Iterator<Map.Entry<ComplexTypeMetadata, TalendForeignKey>> talendGeneralizationIterator = cud.talendForeignKeyGeneralization.entrySet().iterator();
                while( talendGeneralizationIterator.hasNext() == true )
                {
                    Map.Entry<ComplexTypeMetadata, TalendForeignKey> talendGeneralizationEntry = (Map.Entry<ComplexTypeMetadata, TalendForeignKey>) talendGeneralizationIterator.next();
                    ComplexTypeMetadata ct = talendGeneralizationEntry.getKey();
                    TalendForeignKey talendGeneralization = (TalendForeignKey) talendGeneralizationEntry.getValue();
                    MIRClass srcEntity = (MIRClass) mappingMDMtoMIR.get(ct);
                    if( srcEntity == null || !complexType.getSuperTypes().contains(ct) ) {
                            continue;
                    }
                    createForeignKey(talendGeneralization, srcEntity, dstEntity);
                }
            }
        }
    }
    /**
     * Builds a key on dstEntity from the pending pairs. The candidate key is the first key of
     * candidate-key type on the first referenced attribute that resolves. Pairs whose field was
     * never mapped, or for which no candidate key has been found yet, are dropped. The pairs come
     * out of a HashMap, so their order does not follow the field order.
     */
    private void createForeignKey(TalendForeignKey talendFk, MIRClass srcEntity, MIRClass dstEntity) {
            MIRForeignKey newFk = new MIRForeignKey(); 
            dstEntity.addKey(newFk);
            Iterator<Map.Entry<MIRAttribute, FieldMetadata>> fields = talendFk.fields.entrySet().iterator();
            while( fields.hasNext() == true )
            {
                Map.Entry<MIRAttribute, FieldMetadata> fieldEntry = (Map.Entry<MIRAttribute, FieldMetadata>) fields.next();
                FieldMetadata referencedColumn = fieldEntry.getValue();
                MIRAttribute referencedAttribute = (MIRAttribute) mappingMDMtoMIR.get(referencedColumn);
                MIRAttribute newAttribute = fieldEntry.getKey();
                if( referencedAttribute != null && newAttribute != null ) {
                        MIRCandidateKey mck = newFk.getCandidateKey();
                        if( mck == null ) {
                                Iterator<MIRKey> mkey = referencedAttribute.getKeyIterator();
                                while ( mkey.hasNext() == true )
                                {
                                        MIRKey m = mkey.next();
                                        if (m.getElementType() == MIRElementType.CANDIDATE_KEY) {
                                                mck = (MIRCandidateKey) m;
                                                break;
                                        }
                                }
                        }
                        if( mck == null ) {
                                continue;
                        }
                        if( newFk.getCandidateKey() == null ) {
                                newFk.addCandidateKey(mck);
                        }
                        newFk.addAttribute(newAttribute);
                        // createARNM is called with both attributes and the key only when the two
                        // names differ.
                        if( referencedAttribute.getName().compareTo(newAttribute.getName()) != 0 ) {
                                MIRRelationalLib.createARNM(referencedAttribute, newAttribute, newFk, false);
                        }
                }
            }
            // A key left with no attributes or no candidate key is deleted and produces no
            // association or generalization.
            if( newFk.getAttributes().isEmpty() == true || newFk.getCandidateKey() == null ) {
                    newFk.delete();
                    newFk = null;
            } else {
                // A pending key that has an association becomes an association; one without
                // becomes a generalization with srcEntity as the supertype.
                if( talendFk.talendAssociation != null ) {
                    createAssociation(talendFk.talendAssociation, newFk, srcEntity, dstEntity);
                } else {
                    createGeneralization(newFk, srcEntity, dstEntity);
                }
            }
    }

    /**
     * Key for an embedded entity. If the containing class has no primary key, it first gets a
     * string attribute named after it plus Id as its key. Each key attribute is then copied onto
     * dstEntity with the same name and type, given a suffix if the name is taken, and added to the
     * key. Example: a container Address with no key gets AddressId, and the embedded class gets
     * AddressId, or AddressId_1 if it already has one.
     */
    private void createForeignKey(MIRClass srcEntity, MIRClass dstEntity, TalendAssociation talendAssociation) {
            final MIRForeignKey newFk = new MIRForeignKey(); 
            dstEntity.addKey(newFk);
            MIRCandidateKey mck = srcEntity.getPrimaryCandidateKey();
            if( mck == null ) {
                MIRAttribute srcAttribute = createSourceAttribute(srcEntity);
                mck = createPrimaryKey(srcAttribute, srcEntity);
                MIRAttribute dstAttribute = createDestinationAttribute(srcAttribute.getName(), srcAttribute.getType(), dstEntity);
                if( srcAttribute.getName().equals(dstAttribute.getName()) == false ) {
                    MIRRelationalLib.createARNM(srcAttribute, dstAttribute, newFk, false);
                }
                newFk.addAttribute(dstAttribute);
            } else {
                Iterator<MIRAttribute> fks = mck.getAttributeIterator();
                while( fks.hasNext() == true )
                {
                    MIRAttribute srcAttribute = fks.next();
                    MIRAttribute dstAttribute = createDestinationAttribute(srcAttribute.getName(), srcAttribute.getType(), dstEntity);
                    if( srcAttribute.getName().equals(dstAttribute.getName()) == false ) {
                            MIRRelationalLib.createARNM(srcAttribute, dstAttribute, newFk, false);
                    }
                    newFk.addAttribute(dstAttribute);
                }
            }
            newFk.addCandidateKey(mck);
            createAssociation(talendAssociation, newFk, srcEntity, dstEntity);
    }

    /**
     * Picks the first free name in the series Name plus Id, then with _1, _2 and so on. For
     * example, an Order class where OrderId and OrderId_1 are taken gets OrderId_2. The type is
     * string, converted like any other native type.
     */
    private MIRAttribute createSourceAttribute(MIRClass srcEntity) {
            MIRAttribute newSrcAttribute = new MIRAttribute();
            String attributeName = srcEntity.getName() + "Id";
            if( srcEntity.getFeature(attributeName) != null ) {
                    int i = 1;
                    while( true )
                    {
                            String attributeNewName = attributeName + "_" + Integer.toString(i);
                            if( srcEntity.getFeature(attributeNewName) == null ) {
                                    attributeName = attributeNewName;
                                    break;
                            }
                            i++;
                    }
            }
            newSrcAttribute.setName(attributeName);
            newSrcAttribute.setPosition((short) srcEntity.getFeatureCount());
            // create native type for attribute
            newSrcAttribute.addType(createAttributeType("string"));
            srcEntity.addFeatureUniqueName(newSrcAttribute);
            return newSrcAttribute;
    }

    /**
     * Uses the same suffix rule as createSourceAttribute, starting from the given name, and gives
     * the new attribute the same MIRType object as the source attribute.
     */
    private MIRAttribute createDestinationAttribute(String attributeName, final MIRType attributeType, final MIRClass dstEntity) {
            MIRAttribute newDstAttribute = new MIRAttribute();
            if( dstEntity.getFeature(attributeName) != null ) {
                    int i = 1;
                    while ( true )
                    {
                            String attributeNewName = attributeName + "_" + Integer.toString(i);
                            if( dstEntity.getFeature(attributeNewName) == null ) {
                                    attributeName = attributeNewName;
                                    break;
                            }
                            i++;
                    }
            }
            newDstAttribute.setName(attributeName);
            newDstAttribute.setPosition((short) dstEntity.getFeatureCount());
            newDstAttribute.addType(attributeType);
            dstEntity.addFeatureUniqueName(newDstAttribute);
            return newDstAttribute;
    }

    /**
     * Does nothing in DI mode, or when a cardinality or an entity is missing. The first role
     * belongs to srcEntity and is marked as source; the second belongs to dstEntity and receives
     * the key. Without a field, the association takes no name from the MDM model.
     */
    private void createAssociation(
        TalendAssociation talendAssociation,
        MIRForeignKey fk,
        MIRClass srcEntity,
        MIRClass dstEntity
    ) {
        if( bo_TalendDI == true ) {
            return;
        }
        if( talendAssociation != null &&
                        talendAssociation.srcCardinality != null &&
                        talendAssociation.dstCardinality != null &&
                        srcEntity != null && dstEntity != null ) {
            MIRAssociation newAssociation = new MIRAssociation();
            if( talendAssociation.field != null ) {
                setLogicalAndPhysicalNames(talendAssociation.field, (MIRAssociation)newAssociation);
                    setDescription(talendAssociation.field, newAssociation);
            }
            newAssociation.addDiagram(diagram);
            rootPackage.addNamespaceElementUniqueName(newAssociation);
            MIRAssociationRole ar1 = new MIRAssociationRole();
            ar1.setMultiplicity(talendAssociation.srcCardinality);
            ar1.addAssociation(newAssociation);
            ar1.addAssociatedClass(srcEntity);
            ar1.setSource(true);
            MIRAssociationRole ar2 = new MIRAssociationRole();
            ar2.setMultiplicity(talendAssociation.dstCardinality);
            ar2.addAssociation(newAssociation);
            ar2.addAssociatedClass(dstEntity);
            ar2.setSource(false);
            if (fk != null) {
                fk.addAssociationRole(ar2);
            }
        }
    }
    /**
     * Makes srcEntity the supertype and dstEntity the subtype, and attaches the key to the subtype
     * role. Does nothing in DI mode.
     */
    private void createGeneralization(MIRForeignKey fk, MIRClass srcEntity, MIRClass dstEntity) {
            if( bo_TalendDI == true ) {
                return;
            }
            MIRGeneralization generalization = new MIRGeneralization();
            generalization.addDiagram(diagram);
            rootPackage.addNamespaceElementUniqueName(generalization);
            MIRGeneralizationRole superTypeGeneralizationRole = MIRBridgeLib.getSupertypeGeneralizationRole(generalization, srcEntity, true);
            MIRGeneralizationRole subTypeGeneralizationRole = MIRBridgeLib.getSubtypeGeneralizationRole(generalization, dstEntity, true);
            if (fk != null) {
                subTypeGeneralizationRole.addForeignKey(fk);
            }
    }
    /**
     * Adds symbols for what is on the diagram: one projection per class and per generalization,
     * and one relationship projection per generalization role. Each association gets one
     * relationship projection for itself, one for its source role and one for that role's reverse.
     */
    private void importDiagramGraphicalInfo() {
        if( diagram == null ) {
            return;
        }
        // Class presentation creation
        Iterator<MIRModelElement> elements = diagram.getModelElements().iterator();
        while (elements.hasNext()) {
            MIRModelElement element = (MIRModelElement) elements.next();
            if (element.getElementType() == MIRElementType.CLASS) {
                MIRProjection classSymbol = new MIRProjection();
                diagram.addPresentationElement(classSymbol);
                element.addPresentationPresentationElement(classSymbol);
            } else if (element.getElementType() == MIRElementType.GENERALIZATION) {
                Iterator<MIRGeneralizationRole> generalizationRoles;
                MIRRelationshipProjection rpSymbol;
                MIRGeneralization generalization = (MIRGeneralization) element;
                MIRProjection genSymbol = new MIRProjection();
                diagram.addPresentationElement(genSymbol);
                generalization.addPresentationPresentationElement(genSymbol);
                generalizationRoles = generalization.getSupertypeGeneralizationRoleIterator();
                while (generalizationRoles.hasNext()) {
                    rpSymbol = new MIRRelationshipProjection();
                    MIRGeneralizationRole generalizationRole = (MIRGeneralizationRole) generalizationRoles
                                    .next();
                    diagram.addPresentationElement(rpSymbol);
                    generalizationRole.addPresentationPresentationElement(rpSymbol);
                }
                generalizationRoles = generalization.getSubtypeGeneralizationRoleIterator();
                while (generalizationRoles.hasNext()) {
                    rpSymbol = new MIRRelationshipProjection();
                    MIRGeneralizationRole generalizationRole = (MIRGeneralizationRole) generalizationRoles
                                    .next();
                    diagram.addPresentationElement(rpSymbol);
                    generalizationRole.addPresentationPresentationElement(rpSymbol);
                }
            } else if (element.getElementType() == MIRElementType.ASSOCIATION) {
                MIRAssociation association = (MIRAssociation) element;
                MIRRelationshipProjection assocSymbol = new MIRRelationshipProjection();
                diagram.addPresentationElement(assocSymbol);
                association.addPresentationPresentationElement(assocSymbol);
                MIRAssociationRole parentRole = MIRBridgeLib.findSourceRole(association);
                MIRAssociationRole relatedRole = MIRBridgeLib.findReverseRole(parentRole);
                MIRRelationshipProjection parentRoleSymbol = new MIRRelationshipProjection();
                diagram.addPresentationElement(parentRoleSymbol);
                parentRole.addPresentationPresentationElement(parentRoleSymbol);
                MIRRelationshipProjection tableRoleSymbol = new MIRRelationshipProjection();
                diagram.addPresentationElement(tableRoleSymbol);
                relatedRole.addPresentationPresentationElement(tableRoleSymbol);
            }
        }
    }
    /**
     * Maps the mandatory and many flags to a multiplicity: optional single gives 0..1, optional
     * many gives 0..*, mandatory single gives 1 and mandatory many gives 1..*. The four branches
     * cover every combination, so the initial value is always replaced.
     */
    private String convertCardinality(final FieldMetadata column) {
        String cardinality = "0..*";
        boolean mandatory = column.isMandatory();
        boolean isMany = column.isMany();
        if( mandatory == false && isMany == false ) {
            cardinality = "0..1";
        } else if( mandatory == false && isMany == true ) {
            cardinality = "0..*";
        } else if( mandatory == true && isMany == false ) {
            cardinality = "1";
        } else if( mandatory == true && isMany == true ) {
            cardinality = "1..*";
        }
        return cardinality;
    }
    /**
     * A non-empty name that matches a domain returns that domain. Otherwise each call makes a new
     * derived type that uses the display name, holds the converted type and the native name, and
     * derives from the matching base type. An empty name gives the undefined type.
     */
    private MIRDerivedType createAttributeType(final String dataType) {
        MIRDerivedType t = null;
        if( dataType.isEmpty() == false ) {
            t = domains.get(dataType);
            if( t != null ) {
                    return t;
            }
        }
        String typeName = retrieveDataTypeInfo(dataType);
        t = new MIRDerivedType();
        t.setName(MIRBaseTypeList.getDataTypeDisplayName(typeName));
        t.setDataType(typeName);
        t.setNativeDataType(dataType);
        t.addDerivedFromConcreteType(getBaseType(t.getDataType()));
        model.addType(t);
        return t;
    }
    //Create the type of an attribute of a class (Many cardinality) 
    private MIRDerivedType createAttributeTypeManyCardinality(final String dataType) {
        MIRDerivedType t = null;
        t = new MIRDerivedType();
        t.setName(dataType);
        t.setLength(-1);
        t.addDerivedFromConcreteType(getBaseType("undefined"));
        model.addType(t);
        return t;
    }
    // Create the corresponding type of an MDM Domain 
    private void createDomain(TypeMetadata domain) {
        // Types from the XML Schema namespace and names the converter already maps are skipped.
        // The first supertype is the parent. A parent that the converter maps is stored as
        // typeName and cleared as parent, so processDomain only follows links from one domain to
        // another.
        if( domain.getNamespace().equals("http://www.w3.org/2001/XMLSchema") == true ) {
            return;
        }
        // Skip types that already map to a known data type
        String oldDataType = retrieveDataTypeInfo(domain.getName());
        if( oldDataType.isEmpty() != true && oldDataType.equals("undefined") != true ) {
            return;
        }
        int length = 0;			
        String parentDomainName = "";
        String typeName = "";
        Collection<TypeMetadata> superTypes = domain.getSuperTypes();
        if( superTypes != null && superTypes.isEmpty() == false ) {
            TypeMetadata parentDomain = superTypes.iterator().next();
            parentDomainName = parentDomain.getName();
        }
        if( parentDomainName.isEmpty() != true ) {
                oldDataType = retrieveDataTypeInfo(parentDomainName);
                if( oldDataType.isEmpty() != true && oldDataType.equals("undefined") != true ) {
                    typeName = parentDomainName;
                    parentDomainName = "";
                }
        }
        // Any failure to read or parse the length leaves it at 0.
        try {
                Object typeLength = domain.getData("metadata.data.length");
                length = Integer.parseInt((String) typeLength);
        } catch (Exception e) {
                // TODO: Manage exception
        }
        MIRDerivedType newDomain = new MIRDerivedType();
        String domainName = domain.getName();
        newDomain.setName(domainName);
        newDomain.setUserDefined(true);
        newDomain.setLength(length);
        model.addType(newDomain);
        mappingMDMtoMIR.put(domain, newDomain);
        ObjectUserData oud = getObjectUserData(newDomain);
        oud.parentDomainName = parentDomainName;
        oud.typeName = typeName;
        domains.put(domainName, newDomain);
    }
    // Process all MDM Domains in the correct order 
    private void processDomains() {
        // Entries are visited in name order. A domain already resolved through recursion from a
        // child is skipped.
        Iterator<Map.Entry<String, MIRDerivedType>> domainsIter = domains.entrySet().iterator();
        while( domainsIter.hasNext() == true )
        {
                Map.Entry<String, MIRDerivedType> domainEntry = (Map.Entry<String, MIRDerivedType>) domainsIter.next();
                MIRDerivedType derivedType = domainEntry.getValue();
                if( derivedType.getDerivedFromConcreteType() != null ) {
                        continue;
                }
                processDomain(derivedType);
        }
    }
    /**
     * A domain counts as resolved once it derives from a concrete type, which stops repeated work.
     * The parent domain is resolved first so that its data type and length can be inherited.
     * Example: Code has parent ShortCode, which holds typeName string and length 10. ShortCode
     * gets the converter's type for string and keeps length 10, and then Code takes that type and
     * length 10. With no source at all, the type is undefined.
     */
    private void processDomain(MIRDerivedType domain) {
            if( domain.getDerivedFromConcreteType() != null ) {
                    return;
            }
            ObjectUserData oud = getObjectUserData(domain);
            String parentDomainName = oud.parentDomainName;
            MIRConcreteType parentDomain = null;
            if( parentDomainName.isEmpty() != true ) {
                    parentDomain = domains.get(parentDomainName);
                    if( parentDomain != null ) {
                            processDomain((MIRDerivedType) parentDomain);
                    }
            }
            String typeName = "undefined";
            int length = 0;
            if( oud.typeName.isEmpty() != true ) {
                typeName = retrieveDataTypeInfo(oud.typeName);
            } else if( parentDomain != null && parentDomain.getDataType().isEmpty() != true ) {
                    typeName = parentDomain.getDataType();
                    length = parentDomain.getLength();
            }
            if( parentDomain == null ) {
                    parentDomain = getBaseType(MIRBaseTypeList.getLogicalName(typeName));
            }
            parentDomain.addDerivedType(domain);
            domain.setDataType(typeName);
            if( length != 0 ) {
                    domain.setLength(length);
            }
    }
    private String retrieveDataTypeInfo(final String nativeDataType) {
        // An empty name gives undefined without asking the converter.
        if (nativeDataType.isEmpty()) {
            return "undefined";
        }
        return dataTypeConverter.getImportTypeName(nativeDataType);
    }

    // get base type
    private MIRBaseType getBaseType(final String typeName) {
        // Reuses a base type already in the model, otherwise creates one and adds it, so later
        // calls for the same name reuse it.
        MIRType type = MIRTypeLib.getType(model, typeName, (short) 4);
        if (type == null) {
            type = MIRTypeLib.createBaseType(typeName);
            model.addType(type);
        }
        return (MIRBaseType) type;
    }
    // Set Logical and Physical Names
    private void setLogicalAndPhysicalNames(final MetadataExtensible xsdObject, final MIRModelObject mirObject) {
        String name = getLogicalName(xsdObject);
        // An empty name leaves the current name in place.
        if( name.isEmpty() == false ) {
                mirObject.setName(name);
        }
        name = getPhysicalName(xsdObject);
        if( name.isEmpty() == false ) {
                mirObject.setPhysicalName(name);
        }
    }
    /**
     * Uses the localized name for the option language and falls back to the plain name when that
     * is empty. Objects other than complex types and fields give an empty name.
     */
    private String getLogicalName(final MetadataExtensible xsdObject) {
        String name = "";
        if( xsdObject instanceof ComplexTypeMetadata ) {
            name = ((ComplexTypeMetadata) xsdObject).getName(new Locale(bo_language.toLowerCase()));
        } else if( xsdObject instanceof FieldMetadata ) {
            name = ((FieldMetadata) xsdObject).getName(new Locale(bo_language.toLowerCase()));
        }
        if( name.isEmpty() == true ) {
            name = getPhysicalName(xsdObject);
        }
        return name;
    }
    /**
     * The plain, unlocalized name; other metadata kinds give an empty string.
     */
    private String getPhysicalName(final MetadataExtensible xsdObject) {
        String name = "";
            if( xsdObject instanceof ComplexTypeMetadata ) {
                name = ((ComplexTypeMetadata) xsdObject).getName();
            } else if( xsdObject instanceof FieldMetadata ) {
                name = ((FieldMetadata) xsdObject).getName();
            }
        return name;
    }
    // Set the description (as a comment when importing as Talend DI)
    private void setDescription(final MetadataExtensible xsdObject, final MIRModelObject mirObject) {
        // Skipped when the library lacks the description methods or the text is empty; in XSD mode
        // the text goes to the description.
        if( importDescriptions == false ) {
            return;
        }
        String description = "";
        if( xsdObject instanceof ComplexTypeMetadata ) {
            description = ((ComplexTypeMetadata) xsdObject).getDescription(new Locale(bo_language.toLowerCase()));
        } else if( xsdObject instanceof FieldMetadata ) {
            description = ((FieldMetadata) xsdObject).getDescription(new Locale(bo_language.toLowerCase()));
        }
        if( description.isEmpty() != true ) {
            if( bo_TalendDI ) {
                mirObject.setComment(description);				
            } else {
                mirObject.setDescription(description);
            }
        }
    }
    // Check if current version of talend mdm core has methods to retrieve
    // descriptions 
    private void isImportableDescriptions() {
        // Both ComplexTypeMetadata and FieldMetadata must have getDescription(Locale); if either
        // one lacks it, descriptions stay off.
        Method descriptionMethod = null;
        try {
                descriptionMethod = ComplexTypeMetadata.class.getMethod("getDescription", new Class[] {Locale.class});
        } catch (NoSuchMethodException exc) {

        }
        Method fieldDescriptionMethod = null;
        try {
                fieldDescriptionMethod = FieldMetadata.class.getMethod("getDescription", new Class[] {Locale.class});
        } catch (NoSuchMethodException exc) {

        }
        if( descriptionMethod != null && fieldDescriptionMethod != null ) {
            importDescriptions = true;
        }
    }
    /**
     * Returns false for an inherited field whose same-named field in the declaring type exists and
     * is not a key, and logs a warning when the inherited copy is a key. Example: if subtype Car
     * inherits name from Vehicle, where name is not a key, Car gets no name attribute. Fields on
     * their own declaring type, and fields of types with no supertypes, are always importable.
     */
    private boolean isImportableAttribute(FieldMetadata attribute) {
        TypeMetadata declaringType = attribute.getDeclaringType();
        ComplexTypeMetadata containingType = attribute.getContainingType();
        if( declaringType != null && containingType != null ) { 
            if( declaringType instanceof ComplexTypeMetadata && declaringType != containingType ) {
                if( containingType.getSuperTypes().size() > 0 ) {
                    ComplexTypeMetadata superContainingType = (ComplexTypeMetadata)declaringType;
                    FieldMetadata superAttribute = getFieldMetadata(superContainingType, attribute.getName());
                    if( superAttribute != null && superAttribute.isKey() == false ) {
                        if( attribute.isKey() == true ) {
                            MBI_TMDM.WRN_ATTRIBUTE_IS_MISSING.log(logger, attribute.getName(), containingType.getName(), superContainingType.getName());
                        }
                        return false;
                    }
                }
            }
        }
        return true;
    }
    /**
     * Treats an IllegalArgumentException from getField as no such field, so callers check for
     * null.
     */
    private FieldMetadata getFieldMetadata(ComplexTypeMetadata containingType, String fieldName) {
        FieldMetadata field;
        try {
            field = containingType.getField( fieldName );
        }
        catch( IllegalArgumentException exc) {
            field = null;
        }
        return field;
    }
    /**
     * Validates the options and the file only, without parsing anything; it returns true or
     * throws.
     */
    @Override
    public boolean test(final BridgeOptions options) throws MIRException {
        decodeOptions(options);
        getFile();
        return true;
    }
}
