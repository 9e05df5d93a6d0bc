/*
 * Describes one attribute of a metamodel class and lets generic code read, write and print that
 * attribute on any MIR_Object without knowing its concrete class. Each instance registers itself
 * by its short id in a static array of 525 slots, and getByAttributeType reads instances back from
 * that array. get and set first check that the object is an instance of the owning meta class,
 * then switch on the id to the matching typed getter or setter; set first coerces the supplied
 * Object to the type that setter needs. getString and setString sit on top of get and set.
 * Enumeration-backed attributes are converted to and from text through a freshly built
 * MIREnumeration, and all other attributes through toString or the parse helper chosen by the
 * physical type name.
 */
package MITI.sdk;

/**
 * Details about an attribute present in a class.
 * @see MIRMetaClass.Member
 */
public class MIRMetaAttribute extends MIRMetaClass.Member {

    /**
     * Fully qualified Java class name of the value type. getType and getValueFromString compare it
     * by equals against the names of Boolean, Byte, Short, Integer, MIRDate and String. Any other
     * name gives type -1 and a null parsed value. A non-enumerated attribute needs a non-null name
     * here, because equals is called on it.
     */
    private String physicalType;
    /**
     * When this is non-null the attribute is enumerated, and getType, getPossibleValues,
     * getPossibleStringValues, getValueToString and getValueFromString all take their enumeration
     * branch. Each of those calls builds a new instance of this class through getEnumeration, so
     * no enumeration state is kept between calls.
     */
    private Class<? extends MIREnumeration> enumClass;
    /**
     * Stored exactly as given, with no coercion to physicalType. getDefaultValue returns it
     * unchanged, and getDefaultStringValue renders it with the same rules used for a live value.
     */
    private Object defaultValue;

    /**
     * Registry indexed by attribute id, filled by the constructor. The initializer calls
     * getMetaAttributes rather than allocating directly. That way, whichever of this initializer
     * and a constructor runs first creates the array, and the other reuses it instead of replacing
     * it and losing registrations already made.
     */
    private static MIRMetaAttribute[] metaAttributes = getMetaAttributes();

    /**
     * Allocates the registry on first use and returns the same array on every later call. The
     * constructor and the static initializer both depend on this being idempotent.
     */
    private static MIRMetaAttribute[] getMetaAttributes() {
        if (metaAttributes == null) {

            // The length fixes the id range at 0 to 524. A constructor given id 525, or a negative
            // id, throws ArrayIndexOutOfBoundsException at the registration step.
            // getByAttributeType uses the same bounds and returns null outside them.
            metaAttributes = new MIRMetaAttribute[525];

        }
        return metaAttributes;
    }

    /**
     * Package-private, so attribute descriptors can only be built from inside MITI.sdk. The three
     * type fields are assigned before registration, so any code that looks the attribute up by id
     * sees a fully populated object.
     */
    MIRMetaAttribute(MIRMetaClass owner, short id, String name, String physicalType, Class<? extends MIREnumeration> enumClass, Object defaultValue) {

        // get and set read owner and id, which are not declared in this class, so they come from
        // Member and must be set here before anything else runs.
        super(owner, id, name);

        this.physicalType = physicalType;
        this.enumClass = enumClass;
        this.defaultValue = defaultValue;

        // A second attribute built with the same id overwrites the slot. getByAttributeType then
        // returns whichever was registered last. The object becomes reachable through the static
        // array before the constructor returns.
        getMetaAttributes()[id] = this; // registers this attribute under its identifier
    }

    /**
     * Get the type associated to this attribute.
     * 
     * @return the class name as <b>String</b>
     */
    public String getPhysicalType() {
        return physicalType;
    }

    /**
     * Get the "categorized" type association to this attribute
     * 
     * @return the categorized type
     */
    public byte getType() {

        // Codes returned: 0 Boolean, 1 Byte, 2 Short, 3 Integer, 4 MIRDate, 5 String or
        // enumeration. -1 survives only when physicalType names none of these, for example
        // java.lang.Long.
        byte type = -1;

        // The enumeration test comes first, so physicalType is never consulted for an enumerated
        // attribute. Such an attribute reports 5 even if its physicalType is java.lang.Byte.
        if (enumClass != null) {

            type = 5;

        } else if (physicalType.equals(Boolean.class.getName())) {

            type = 0;
        } else if (physicalType.equals(Byte.class.getName())) {

            type = 1;
        } else if (physicalType.equals(Short.class.getName())) {

            type = 2;
        } else if (physicalType.equals(Integer.class.getName())) {

            type = 3;
        } else if (physicalType.equals(MIRDate.class.getName())) {

            type = 4;
        } else if (physicalType.equals(String.class.getName())) {

            type = 5;
        }

        return type;
    }

    /**
     * Get the default value as a java {@link Object} of an instance of this attribute
     * 
     * @return the java {@link Object} representing the default value of this attribute
     */
    public Object getDefaultValue() {
        return defaultValue;
    }

    /**
     * Get the default value of an instance of this attribute
     * 
     * @param cpp
     *            should the returned String be in C++ format
     * @return the default value, if any, in <b>String</b> format
     */
    public String getDefaultStringValue(boolean cpp) {

        // Shares getValueToString with getString, so a default and a live value of the same
        // attribute print the same way. A null default yields null. An enumerated default is shown
        // through the enumeration's label or C++ string rather than as its raw stored value.
        return getValueToString(this.defaultValue, cpp);
    }

    /**
     * Get the possible values of an instance of this attribute
     * 
     * @return an array of integers with discrete possible values, if any, of an instance of this attribute
     */
    public int[] getPossibleValues() {

        // Returns null, not an empty array, for non-enumerated attributes, so callers must test
        // for null before iterating.
        if (enumClass != null) {

            // The items come from a new enumeration instance built for this call. If enumClass
            // cannot be instantiated, getEnumeration turns the failure into
            // IllegalArgumentException.
            return this.getEnumeration().items;
        }

        return null;
    }

    /**
     * Get the possible values of an instance of this attribute
     * 
     * @param cpp
     *            should the returned String array be in C++ format
     * @return an array of <b>String</b>s with discrete possible values, if any, of an instance of this attribute
     */
    public String[] getPossibleStringValues(boolean cpp) {

        // Same null contract as getPossibleValues: only enumerated attributes have a list of
        // discrete string values.
        if (enumClass != null) {

            MIREnumeration enumeration = this.getEnumeration();

            // cpp chooses between the two string arrays of the same fresh instance: cppStrings for
            // C++ output, labels otherwise. This is the same choice getValueToString makes for a
            // single value.
            if (cpp) {

                return enumeration.cppStrings;

            } else {

                return enumeration.labels;
            }
        }

        return null;
    }

    /**
     * Get the current value of this attribute for an instance of the relevant <b>MIRMetaClass</b>
     * 
     * @param object
     *            an instance <b>MIR_Object</b> to get this attribute from
     * @return the java {@link Object} representing the current value of this attribute for the supplied instance
     */
    public final Object get(MIR_Object object) {

        // Guard shared with set. A null object, or one that is not an instance of the owner's meta
        // class id, raises IllegalArgumentException with an empty message before any cast in the
        // switch runs.
        if (object == null || !object.isInstanceOf(owner.getID())) {
            throw new IllegalArgumentException("");
        }

        // Stays null for ids that have no case below, such as 31 to 33 or 43 to 49. An unmapped id
        // therefore reads as null rather than failing.
        Object value = null;

        // Dispatch uses the numeric id alone. The comment in each case names the metamodel class
        // and attribute. The cast names the Java class that holds the getter, and the two can
        // differ: the Catalog entries, for example, are read from MIRSystemPackage.
        switch (id) {
        // Whatever the getter returns is boxed if it is primitive and returned as Object. The set
        // case for id 0 coerces its input with getByteValue, so a value written through set has
        // already been narrowed to a byte.
        case 0:
            // AggregationRule::Rule
            value = 
((MIRAggregationRule) object).getRule();
            break;
        // The set counterpart uses getStringValue, which rejects null. A null read here therefore
        // cannot be written back through set unchanged.
        case 1:
            // Argument::DefaultValue
            value =  ((MIRArgument) object).getDefaultValue();
            break;
        case 2:
            // Argument::Kind
            value =  ((MIRArgument) object).getKind();
            break;
        case 3:
            // Argument::Position
            value =  ((MIRArgument) object).getPosition();
            break;
        // The matching set case accepts a Boolean, or a String parsed with Boolean.parseBoolean.
        // Any other type, including null, throws.
        case 4:
            // Association::Aggregation
            value =  ((MIRAssociation) object).getAggregation();
            break;
        case 5:
            // Association::ExtraConstraint
            value =  ((MIRAssociation) object).getExtraConstraint();
            break;
        case 6:
            // Association::UserDefined
            value =  ((MIRAssociation) object).getUserDefined();
            break;
        case 7:
            // AssociationRole::CppContainment
            value =  ((MIRAssociationRole) object).getCppContainment();
            break;
        case 8:
            // AssociationRole::CppFriend
            value =  ((MIRAssociationRole) object).getCppFriend();
            break;
        case 9:
            // AssociationRole::CppScope
            value =  ((MIRAssociationRole) object).getCppScope();
            break;
        case 10:
            // AssociationRole::CppStatic
            value =  ((MIRAssociationRole) object).getCppStatic();
            break;
        case 11:
            // AssociationRole::ExtraConstraint
            value =  ((MIRAssociationRole) object).getExtraConstraint();
            break;
        // Multiplicity is handled as text on both sides: set case 12 passes the String through
        // untouched, with no check on its format.
        case 12:
            // AssociationRole::Multiplicity
            value =  ((MIRAssociationRole) object).getMultiplicity();
            break;
        case 13:
            // AssociationRole::Navigable
            value =  ((MIRAssociationRole) object).getNavigable();
            break;
        case 14:
            // AssociationRole::OnDelete
            value =  ((MIRAssociationRole) object).getOnDelete();
            break;
        case 15:
            // AssociationRole::OnInsert
            value =  ((MIRAssociationRole) object).getOnInsert();
            break;
        case 16:
            // AssociationRole::OnUpdate
            value =  ((MIRAssociationRole) object).getOnUpdate();
            break;
        case 17:
            // AssociationRole::Ordered
            value =  ((MIRAssociationRole) object).getOrdered();
            break;
        // Role positions are coerced with getShortValue when written through set, so values
        // outside the short range wrap around before being stored.
        case 18:
            // AssociationRole::Position
            value =  ((MIRAssociationRole) object).getPosition();
            break;
        case 19:
            // AssociationRole::Source
            value =  ((MIRAssociationRole) object).getSource();
            break;
        case 20:
            // Attribute::CppContainment
            value =  ((MIRAttribute) object).getCppContainment();
            break;
        case 21:
            // Attribute::CppDerived
            value =  ((MIRAttribute) object).getCppDerived();
            break;
        case 22:
            // Attribute::CppScope
            value =  ((MIRAttribute) object).getCppScope();
            break;
        case 23:
            // Attribute::CppStatic
            value =  ((MIRAttribute) object).getCppStatic();
            break;
        case 24:
            // Attribute::ExtraConstraint
            value =  ((MIRAttribute) object).getExtraConstraint();
            break;
        case 25:
            // BusinessRule::LowerBound
            value =  ((MIRBusinessRule) object).getLowerBound();
            break;
        case 26:
            // BusinessRule::Type
            value =  ((MIRBusinessRule) object).getType();
            break;
        case 27:
            // BusinessRule::UpperBound
            value =  ((MIRBusinessRule) object).getUpperBound();
            break;
        case 28:
            // BusinessRule::Value
            value =  ((MIRBusinessRule) object).getValue();
            break;
        case 29:
            // CandidateKey::UniqueKey
            value =  ((MIRCandidateKey) object).getUniqueKey();
            break;
        // Ids 30 and 297 both read from a MIRSystemPackage. They are distinct attributes with
        // separate getters, even though both are labelled Catalog.
        case 30:
            // Catalog::SystemTypeOld
            value =  ((MIRSystemPackage) object).getSystemTypeOld();
            break;
        // The case list jumps from 30 to 34. Ids 31 to 33 have no case in either get or set, so
        // they read as null and writes to them do nothing.
        case 34:
            // Class::CppAbstract
            value =  ((MIRClass) object).getCppAbstract();
            break;
        case 35:
            // Class::CppClassType
            value =  ((MIRClass) object).getCppClassType();
            break;
        case 36:
            // Class::CppConcurrency
            value =  ((MIRClass) object).getCppConcurrency();
            break;
        case 37:
            // Class::CppMultiplicity
            value =  ((MIRClass) object).getCppMultiplicity();
            break;
        case 38:
            // Class::CppPersistent
            value =  ((MIRClass) object).getCppPersistent();
            break;
        case 39:
            // Class::CppScope
            value =  ((MIRClass) object).getCppScope();
            break;
        // CppSpace is the only Class attribute written through getIntValue. Its neighbours use
        // byte, boolean or String coercion.
        case 40:
            // Class::CppSpace
            value =  ((MIRClass) object).getCppSpace(); 
            break;
        case 41:
            // Class::DimensionalRole
            value =  ((MIRClass) object).getDimensionalRole();
            break;
        case 42:
            // Class::DimensionalType
            value =  ((MIRClass) object).getDimensionalType();
            break;
        // Ids 43 to 49 have no case. Reading them gives null, and set leaves the object untouched.
        case 50:
            // ClassifierMap::Operation
            value =  ((MIRClassifierMap) object).getOperation();
            break;
        case 53:
            // Condition::Hide
            value =  ((MIRCondition) object).getHide();
            break;
        // The DataType entries are split across two classes: InitialValue, LowerBound, UpperBound
        // and UserDefined cast to MIRDerivedType, while NativeDataType (56) and the DataType,
        // Length and Scale attributes (165 to 167) cast to MIRConcreteType.
        case 54:
            // DataType::InitialValue
            value =  ((MIRDerivedType) object).getInitialValue();
            break;
        case 55:
            // DataType::LowerBound
            value =  ((MIRDerivedType) object).getLowerBound();
            break;
        // The cast differs from the neighbouring DataType cases. An object that passes the owner
        // check but is not a MIRConcreteType would fail here with ClassCastException.
        case 56:
            // DataType::NativeDataType
            value =  ((MIRConcreteType) object).getNativeDataType();
            break;
        case 57:
            // DataType::UpperBound
            value =  ((MIRDerivedType) object).getUpperBound();
            break;
        case 58:
            // DataType::UserDefined
            value =  ((MIRDerivedType) object).getUserDefined();
            break;
        case 59:
            // Dimension::Hide
            value =  ((MIRDimension) object).getHide();
            break;
        case 60:
            // Dimension::Type
            value =  ((MIRDimension) object).getType();
            break;
        case 61:
            // Dimension::UserDefined
            value =  ((MIRDimension) object).getUserDefined();
            break;
        case 62:
            // DimensionAttribute::Hide
            value =  ((MIRDimensionAttribute) object).getHide();
            break;
        case 63:
            // DimensionAttribute::OriginalName
            value =  ((MIRDimensionAttribute) object).getOriginalName();
            break;
        case 64:
            // DimensionAttribute::Sort
            value =  ((MIRDimensionAttribute) object).getSort();
            break;
        // Description is defined on MIRElement, so any object that passes the owner check for this
        // attribute reaches the same getter.
        case 65:
            // Element::Description
            value =  ((MIRElement) object).getDescription();
            break;
        case 66:
            // Feature::Position
            value =  ((MIRFeature) object).getPosition();
            break;
        // Ids 67 and 175 both belong to MIRFeatureMap but are different attributes: the operation
        // text and the position.
        case 67:
            // FeatureMap::Operation
            value =  ((MIRFeatureMap) object).getOperation();
            break;
        case 70:
            // Filter::Hide
            value =  ((MIRFilter) object).getHide();
            break;
        case 72:
            // Generalization::CppFriend
            value =  ((MIRGeneralization) object).getCppFriend();
            break;
        case 73:
            // Generalization::CppScope
            value =  ((MIRGeneralization) object).getCppScope();
            break;
        case 74:
            // Generalization::CppVirtual
            value =  ((MIRGeneralization) object).getCppVirtual();
            break;
        case 75:
            // Grouping::GroupingType
            value =  ((MIRGrouping) object).getGroupingType();
            break;
        case 76:
            // Grouping::Multiplicity
            value =  ((MIRGrouping) object).getMultiplicity();
            break;
        case 77:
            // Grouping::Position
            value =  ((MIRGrouping) object).getPosition();
            break;
        case 78:
            // HierarchyLevelAssociation::Position
            value =  ((MIRHierarchyLevelAssociation) object).getPosition();
            break;
        case 79:
            // Index::Clustered
            value =  ((MIRIndex) object).getClustered();
            break;
        case 80:
            // Index::Generate
            value =  ((MIRIndex) object).getGenerate();
            break;
        case 81:
            // Index::Unique
            value =  ((MIRIndex) object).getUnique();
            break;
        case 82:
            // IndexMember::Position
            value =  ((MIRIndexMember) object).getPosition();
            break;
        case 83:
            // IndexMember::SortOrder
            value =  ((MIRIndexMember) object).getSortOrder();
            break;
        case 84:
            // Join::Type
            value =  ((MIRJoin) object).getType();
            break;
        case 85:
            // Join::UserDefined
            value =  ((MIRJoin) object).getUserDefined();
            break;
        case 86:
            // JoinRole::Left
            value =  ((MIRJoinRole) object).getLeft();
            break;
        case 87:
            // JoinRole::Multiplicity
            value =  ((MIRJoinRole) object).getMultiplicity();
            break;
        case 89:
            // Measure::DefaultAggregation
            value =  ((MIRMeasure) object).getDefaultAggregation();
            break;
        case 90:
            // Measure::Hide
            value =  ((MIRMeasure) object).getHide();
            break;
        case 91:
            // Measure::Sort
            value =  ((MIRMeasure) object).getSort();
            break;
        // The MetadataOrigin block skips 97. That id has no case in either switch, so it reads as
        // null and writes to it are ignored.
        case 92:
            // MetadataOrigin::BridgeName
            value =  ((MIRMetadataOrigin) object).getBridgeName();
            break;
        case 93:
            // MetadataOrigin::BridgeVersion
            value =  ((MIRMetadataOrigin) object).getBridgeVersion();
            break;
        case 94:
            // MetadataOrigin::Encoding
            value =  ((MIRMetadataOrigin) object).getEncoding();
            break;
        case 95:
            // MetadataOrigin::FormatName
            value =  ((MIRMetadataOrigin) object).getFormatName();
            break;
        case 96:
            // MetadataOrigin::FormatVersion
            value =  ((MIRMetadataOrigin) object).getFormatVersion();
            break;
        case 98:
            // MetadataOrigin::Source
            value =  ((MIRMetadataOrigin) object).getSource();
            break;
        case 99:
            // MetadataOrigin::ToolName
            value =  ((MIRMetadataOrigin) object).getToolName();
            break;
        case 100:
            // MetadataOrigin::ToolVersion
            value =  ((MIRMetadataOrigin) object).getToolVersion();
            break;
        case 101:
            // MetadataOrigin::VendorName
            value =  ((MIRMetadataOrigin) object).getVendorName();
            break;
        // A time value. In set, getDateValue accepts either a MIRDate, stored by the same
        // reference, or a String that is parsed by the MIRDate constructor.
        case 102:
            // Model::CreationTime
            value =  ((MIRModel) object).getCreationTime();
            break;
        case 103:
            // ModelObject::Comment
            value =  ((MIRModelObject) object).getComment();
            break;
        case 104:
            // ModelObject::DesignLevel
            value =  ((MIRModelObject) object).getDesignLevel();
            break;
        // Ids 105 and 107 between the ModelObject cases are unmapped in both directions.
        case 106:
            // ModelObject::PhysicalName
            value =  ((MIRModelObject) object).getPhysicalName();
            break;
        case 108:
            // ModelObject::Stereotype
            value =  ((MIRModelObject) object).getStereotype();
            break;
        case 109:
            // Note::Position
            value =  ((MIRNote) object).getPosition();
            break;
        case 110:
            // Note::Value
            value =  ((MIRNote) object).getValue();
            break;
        case 111:
            // Operation::CppAbstract
            value =  ((MIROperation) object).getCppAbstract();
            break;
        case 112:
            // Operation::CppConcurrency
            value =  ((MIROperation) object).getCppConcurrency();
            break;
        case 113:
            // Operation::CppFriend
            value =  ((MIROperation) object).getCppFriend();
            break;
        case 114:
            // Operation::CppScope
            value =  ((MIROperation) object).getCppScope();
            break;
        case 115:
            // Operation::CppStatic
            value =  ((MIROperation) object).getCppStatic();
            break;
        case 116:
            // Operation::CppVirtual
            value =  ((MIROperation) object).getCppVirtual();
            break;
        case 117:
            // Operation::Position
            value =  ((MIROperation) object).getPosition();
            break;
        case 118:
            // Operation::Postcondition
            value =  ((MIROperation) object).getPostcondition();
            break;
        case 119:
            // Operation::Precondition
            value =  ((MIROperation) object).getPrecondition();
            break;
        case 120:
            // Operation::Semantics
            value =  ((MIROperation) object).getSemantics();
            break;
        case 121:
            // Package::UserDefined
            value =  ((MIRDesignPackage) object).getUserDefined();
            break;
        case 122:
            // PhysicalObject::ObjectType
            value =  ((MIRPhysicalObject) object).getObjectType();
            break;
        case 123:
            // PhysicalTarget::TargetType
            value =  ((MIRPhysicalTarget) object).getTargetType();
            break;
        // The Operation and Package cases end at 123 and resume at 140. Ids 124 to 139 return null
        // here and are ignored by set.
        case 140:
            // PropertyElementTypeScope::Scope
            value =  ((MIRPropertyElementTypeScope) object).getScope();
            break;
        case 141:
            // PropertyType::Group
            value =  ((MIRPropertyType) object).getGroup();
            break;
        case 142:
            // PropertyType::Position
            value =  ((MIRPropertyType) object).getPosition();
            break;
        case 143:
            // PropertyType::Usage
            value =  ((MIRPropertyType) object).getUsage();
            break;
        case 145:
            // PropertyValue::Value
            value =  ((MIRPropertyValue) object).getValue();
            break;
        case 146:
            // RelationshipProjection::LinePoints
            value =  ((MIRRelationshipProjection) object).getLinePoints();
            break;
        case 147:
            // RepositoryObject::CreationTime
            value =  ((MIRRepositoryObject) object).getCreationTime();
            break;
        case 148:
            // SQLViewAssociation::SQLTableSequence
            value =  ((MIRSQLViewAssociation) object).getSQLTableSequence();
            break;
        case 149:
            // SQLViewAttribute::Expression
            value =  ((MIRSQLViewAttribute) object).getExpression();
            break;
        case 151:
            // StructuralFeature::InitialValue
            value =  ((MIRStructuralFeature) object).getInitialValue();
            break;
        case 152:
            // StructuralFeature::Optional
            value =  ((MIRStructuralFeature) object).getOptional();
            break;
        case 158:
            // Trigger::FireOnDelete
            value =  ((MIRTrigger) object).getFireOnDelete();
            break;
        case 159:
            // Trigger::FireOnInsert
            value =  ((MIRTrigger) object).getFireOnInsert();
            break;
        case 160:
            // Trigger::FireOnUpdate
            value =  ((MIRTrigger) object).getFireOnUpdate();
            break;
        case 161:
            // Trigger::TriggerType
            value =  ((MIRTrigger) object).getTriggerType();
            break;
        case 162:
            //  TypeValue::Position
            value =  ((MIRTypeValue) object).getPosition();
            break;
        case 163:
            //  TypeValue::Value
            value =  ((MIRTypeValue) object).getValue();
            break;
        case 165:
            //  DataType::DataType
            value =  ((MIRConcreteType) object).getDataType();
            break;
        case 166:
            // DataType::Length
            value =  ((MIRConcreteType) object).getLength();
            break;
        case 167:
            // DataType::Scale
            value =  ((MIRConcreteType) object).getScale();
            break;
        // ElementType is readable through get, but set has no case 172. Writing this id through
        // set or setString silently leaves the object unchanged.
        case 172:
            // Object::ElementType
            value =  ((MIRObject) object).getElementType();
            break;
        // Name is declared on MIRObject, the most general cast used in this switch, so it applies
        // to any owner class that passes the instance check.
        case 174:
            // Object::Name
            value =  ((MIRObject) object).getName();
            break;
        case 175:
            // FeatureMap::Position
            value =  ((MIRFeatureMap) object).getPosition();
            break;
        case 179:
            // DelimiterNode::Delimiter
            value =  ((MIRDelimiterNode) object).getDelimiter();
            break;
        case 180:
            // ElementNamePart::SourceElementType
            value =  ((MIRElementNamePart) object).getSourceElementType();
            break;
        case 181:
            // ElementNamePart::Position
            value =  ((MIRElementNamePart) object).getPosition();
            break;
        case 182:
            // ExpressionNode::Block
            value =  ((MIRExpressionNode) object).getBlock();
            break;
        case 183:
            // ExpressionNode::Position
            value =  ((MIRExpressionNode) object).getPosition();
            break;
        case 184:
            // Predicate::Position
            value =  ((MIRPredicate) object).getPosition();
            break;
        case 185:
            // Predicate::Prefix
            value =  ((MIRPredicate) object).getPrefix();
            break;
        case 186:
            // ReportItem::Position
            value =  ((MIRReportItem) object).getPosition();
            break;
        case 187:
            // ReportText::Value
            value =  ((MIRReportText) object).getValue();
            break;
        case 188:
            // StatementNode::StatementType
            value =  ((MIRStatementNode) object).getStatementType();
            break;
        case 189:
            // DrillPathLevelAssociation::Position
            value =  ((MIRDrillPathLevelAssociation) object).getPosition();
            break;
        case 190:
            // SQLViewEntity::DimensionalRole
            value =  ((MIRSQLViewEntity) object).getDimensionalRole();
            break;
        case 191:
            // Hierarchy::Type
            value =  ((MIRHierarchy) object).getType();
            break;
        case 192:
            // ElementNode::Kind
            value =  ((MIRElementNode) object).getKind();
            break;
        case 193:
            // ElementNode::DestinationElementType
            value =  ((MIRElementNode) object).getDestinationElementType();
            break;
        case 195:
            // DerivedType::UserDataType
            value =  ((MIRDerivedType) object).getUserDataType();
            break;
        case 196:
            // ExpressionNode::OriginalText
            value =  ((MIRExpressionNode) object).getOriginalText();
            break;
        case 204:
            // DerivedType::NativeLogicalDataType
            value =  ((MIRDerivedType) object).getNativeLogicalDataType();
            break;
        case 205:
            // RepositoryObject::Author
            value =  ((MIRRepositoryObject) object).getAuthor();
            break;
        case 206:
            // Element::NativeId
            value =  ((MIRElement) object).getNativeId();
            break;
        case 207:
            // Element::NativeType
            value =  ((MIRElement) object).getNativeType();
            break;
        case 208:
            // Generalization::Complete
            value =  ((MIRGeneralization) object).getComplete();
            break;
        case 209:
            // Generalization::Exclusive
            value =  ((MIRGeneralization) object).getExclusive();
            break;
        case 210:
            // SQLViewEntity::ViewType
            value =  ((MIRSQLViewEntity) object).getViewType();
            break;
        case 211:
            // SQLViewEntity::SelectType
            value =  ((MIRSQLViewEntity) object).getSelectType();
            break;
        case 212:
            // SQLViewEntity::WhereClause
            value =  ((MIRSQLViewEntity) object).getWhereClause();
            break;
        case 213:
            // SQLViewEntity::GroupByClause
            value =  ((MIRSQLViewEntity) object).getGroupByClause();
            break;
        case 214:
            // SQLViewEntity::HavingClause
            value =  ((MIRSQLViewEntity) object).getHavingClause();
            break;
        case 215:
            // SQLViewEntity::OrderByClause
            value =  ((MIRSQLViewEntity) object).getOrderByClause();
            break;
        case 216:
            // SQLViewEntity::ViewStatement
            value =  ((MIRSQLViewEntity) object).getViewStatement();
            break;
        case 217:
            // SQLViewEntity::ViewStatementType
            value =  ((MIRSQLViewEntity) object).getViewStatementType();
            break;
        case 218:
            // SQLViewAssociation::AliasName
            value =  ((MIRSQLViewAssociation) object).getAliasName();
            break;
        case 219:
            // DataAttribute::Usage
            value =  ((MIRDataAttribute) object).getUsage();
            break;
        case 220:
            // ReportAttribute::Usage
            value =  ((MIRReportAttribute) object).getUsage();
            break;
        case 221:
            // Prompt::Question
            value =  ((MIRPrompt) object).getQuestion();
            break;
        case 222:
            // Prompt::MultipleSelection
            value =  ((MIRPrompt) object).getMultipleSelection();
            break;
        case 223:
            // ReportAxis::Role
            value =  ((MIRReportAxis) object).getRole();
            break;
        // RepositoryObject has three time-like attributes, 147, 225 and its creation time. All of
        // them go through getDateValue on the write side.
        case 225:
            // RepositoryObject::LastModificationTime
            value =  ((MIRRepositoryObject) object).getLastModificationTime();
            break;
        case 226:
            // RepositoryObject::Modifier
            value =  ((MIRRepositoryObject) object).getModifier();
            break;
        // Colour values are handled as int in set, through getIntValue. A Long colour is narrowed
        // with intValue, keeping only its low 32 bits.
        case 227:
            // PresentationElement::BackgroundColor
            value =  ((MIRPresentationElement) object).getBackgroundColor(); 
            break;
        case 228:
            // PresentationElement::Bold
            value =  ((MIRPresentationElement) object).getBold();
            break;
        case 229:
            // PresentationElement::FontColor
            value =  ((MIRPresentationElement) object).getFontColor(); 
            break;
        case 230:
            // PresentationElement::FontName
            value =  ((MIRPresentationElement) object).getFontName();
            break;
        case 231:
            // PresentationElement::FontSize
            value =  ((MIRPresentationElement) object).getFontSize(); 
            break;
        case 232:
            // PresentationElement::Height
            value =  ((MIRPresentationElement) object).getHeight(); 
            break;
        case 233:
            // PresentationElement::Italic
            value =  ((MIRPresentationElement) object).getItalic();
            break;
        case 234:
            // PresentationElement::LineColor
            value =  ((MIRPresentationElement) object).getLineColor(); 
            break;
        case 235:
            // PresentationElement::Strike
            value =  ((MIRPresentationElement) object).getStrike();
            break;
        case 236:
            // PresentationElement::Underline
            value =  ((MIRPresentationElement) object).getUnderline();
            break;
        case 237:
            // PresentationElement::Width
            value =  ((MIRPresentationElement) object).getWidth(); 
            break;
        case 238:
            // PresentationElement::X
            value =  ((MIRPresentationElement) object).getX(); 
            break;
        case 239:
            // PresentationElement::Y
            value =  ((MIRPresentationElement) object).getY(); 
            break;
        case 240:
            // PresentationElement::Z
            value =  ((MIRPresentationElement) object).getZ(); 
            break;
        case 241:
            // PresentationElement::ShapeType
            value =  ((MIRPresentationElement) object).getShapeType();
            break;
        case 242:
            // Shape::LinePoints
            value =  ((MIRShape) object).getLinePoints();
            break;
        case 243:
            // PropertyType::DataType
            value =  ((MIRPropertyType) object).getDataType();
            break;
        case 244:
            // PropertyType::InitialValue
            value =  ((MIRPropertyType) object).getInitialValue();
            break;
        case 245:
            // Identity::StartValue
            value =  ((MIRIdentity) object).getStartValue();
            break;
        case 246:
            // Identity::MinimumValue
            value =  ((MIRIdentity) object).getMinimumValue();
            break;
        case 247:
            // Identity::MaximumValue
            value =  ((MIRIdentity) object).getMaximumValue();
            break;
        case 248:
            // Identity::Cycle
            value =  ((MIRIdentity) object).getCycle();
            break;
        case 249:
            // Identity::IncrementValue
            value =  ((MIRIdentity) object).getIncrementValue();
            break;
        // ModelId and ObjectId are writable through set as int. Narrowing a Long 4294967297 with
        // intValue gives 1.
        case 251:
            // Object::ModelId
            value =  ((MIRObject) object).getModelId();
            break;
        case 252:
            // Object::ObjectId
            value =  ((MIRObject) object).getObjectId();
            break;
        case 253:
            // GeneralizationRole::OnInsert
            value =  ((MIRGeneralizationRole) object).getOnInsert();
            break;
        case 254:
            // GeneralizationRole::OnUpdate
            value =  ((MIRGeneralizationRole) object).getOnUpdate();
            break;
        case 255:
            // GeneralizationRole::OnDelete
            value =  ((MIRGeneralizationRole) object).getOnDelete();
            break;
        case 256:
            // FileAttachment::Location
            value =  ((MIRFileAttachment) object).getLocation();
            break;
        case 257:
            // Model::Author
            value =  ((MIRModel) object).getAuthor();
            break;
        case 258:
            // Model::ModificationTime
            value =  ((MIRModel) object).getModificationTime();
            break;
        case 259:
            // Model::Modifier
            value =  ((MIRModel) object).getModifier();
            break;
        case 261:
            // MIRScheduledEvent::Cron
            value =  ((MIRScheduledEvent) object).getCron();
            break;
        case 262:
            // ExpressionNode::DataType
            value =  ((MIRExpressionNode) object).getDataType();
            break;
        case 263:
            // MIRUserGroup::Business
            value =  ((MIRUserGroup) object).getBusiness();
            break;
        case 264:
            // MIRVersion::ImportDate
            value =  ((MIRVersion) object).getImportDate();
            break;
        // Read as whatever the getter returns. The write side of id 265 only requires a String and
        // applies no other transformation.
        case 265:
            // MIRUser::Password
            value =  ((MIRUser) object).getPassword();
            break;
        case 269:
            // MIRScheduledEvent::Script
            value =  ((MIRScheduledEvent) object).getScript();
            break;
        case 273:
            // MIRBridgeParameterValue::Value
            value =  ((MIRBridgeParameterValue) object).getValue();
            break;
        // The Java getter is named getUrl while the metamodel label says URL. The dispatch depends
        // only on id 286, not on either name.
        case 286:
            // MIRExternalServer::URL
            value =  ((MIRExternalServer) object).getUrl();
            break;
        case 287:
            // MIRVersion::ContentName
            value =  ((MIRVersion) object).getContentName();
            break;
        case 288:
            // MIRVersion::ContentDescription
            value =  ((MIRVersion) object).getContentDescription();
            break;
        case 295:
            // User::FullName
            value =  ((MIRUser) object).getFullName();
            break;
        case 296:
            // SecurityObject::eMail
            value =  ((MIRSecurityObject) object).getEmail();
            break;
        // Together with ids 298 to 300 this describes the system package. The three version
        // numbers are written as int, and the type is written as a String.
        case 297:
            // Catalog::SystemType
            value =  ((MIRSystemPackage) object).getSystemType();
            break;
        case 298:
            // Catalog::SystemMajorVersion
            value =  ((MIRSystemPackage) object).getSystemMajorVersion();
            break;
        case 299:
            // Catalog::SystemMinorVersion
            value =  ((MIRSystemPackage) object).getSystemMinorVersion();
            break;
        case 300:
            // Catalog::SystemReleaseVersion
            value =  ((MIRSystemPackage) object).getSystemReleaseVersion();
            break;
        case 301:
            // MIRConceptualDomain::Documentation
            value =  ((MIRConceptualDomain) object).getDocumentation();
            break;
        case 302:
            // MIRVersion::ArchiveDate
            value =  ((MIRVersion) object).getArchiveDate();
            break;
        case 303:
            // MIRVersion::PublishDate
            value =  ((MIRVersion) object).getPublishDate();
            break;
        case 304:
            // MIRTerm::Abbreviation
            value =  ((MIRTerm) object).getAbbreviation();
            break;
        case 305:
            // MIRTerm::AlternateAbbreviation
            value =  ((MIRTerm) object).getAlternateAbbreviation();
            break;
        case 306:
            // MIRTerm::Documentation
            value =  ((MIRTerm) object).getDocumentation();
            break;
        case 307:
            // MIRTerm::Example
            value =  ((MIRTerm) object).getExample();
            break;
        case 308:
            // MIRTerm::Qualifier
            value =  ((MIRTerm) object).getQualifier();
            break;
        case 309:
            // MIRTerm::Type
            value =  ((MIRTerm) object).getType();
            break;
        case 310:
            // MIRTerm::Usage
            value =  ((MIRTerm) object).getUsage();
            break;
        case 311:
            // MIRTermRelationship::Type
            value =  ((MIRTermRelationship) object).getType();
            break;
        case 312:
            // MIRTerm::Status
            value =  ((MIRTerm) object).getStatus();
            break;
        case 313:
            // MIRTermRelationship::SourceMultiplicity
            value =  ((MIRTermRelationship) object).getSourceMultiplicity();
            break;
        case 314:
            // MIRTermRelationship::DestinationMultiplicity
            value =  ((MIRTermRelationship) object).getDestinationMultiplicity();
            break;
        case 315:
            // MIRTermRelationship::SourceRoleName
            value =  ((MIRTermRelationship) object).getSourceRoleName();
            break;
        case 316:
            // MIRTermRelationship::DestinationRoleName
            value =  ((MIRTermRelationship) object).getDestinationRoleName();
            break;
        case 317:
            // MIRStoreConnection::Connection
            value =  ((MIRStoreConnection) object).getConnection();
            break;
        case 318:
            // DataType::LowerBoundExclusive
            value =  ((MIRDerivedType) object).getLowerBoundExclusive();
            break;
        case 319:
            // DataType::UpperBoundExclusive
            value =  ((MIRDerivedType) object).getUpperBoundExclusive();
            break;
        case 320:
            // DataType::Pattern
            value =  ((MIRDerivedType) object).getPattern();
            break;
        case 321:
            // MIRDelimitedFileDescriptor::Delimiter
            value =  ((MIRDelimitedFileDescriptor) object).getDelimiter(); 
            break;
        case 322:
            // MIRDelimitedFileDescriptor::EscapeCharacter
            value =  ((MIRDelimitedFileDescriptor) object).getEscapeCharacter();
            break;
        case 323:
            // MIRDelimitedFileDescriptor::PreserveDelimiters
            value =  ((MIRDelimitedFileDescriptor) object).getPreserveDelimiters();
            break;
        case 324:
            // MIRFixedWidthFileDescriptor::PrefixLength
            value =  ((MIRFixedWidthFileDescriptor) object).getPrefixLength(); 
            break;
        case 325:
            // MIRFixedWidthFileDescriptor::SuffixLength
            value =  ((MIRFixedWidthFileDescriptor) object).getSuffixLength(); 
            break;
        case 326:
            // MIRFlatFileDescriptor::CodePage
            value =  ((MIRFlatFileDescriptor) object).getCodePage();
            break;
        case 327:
            // MIRFlatFileDescriptor::FirstRowsToSkip
            value =  ((MIRFlatFileDescriptor) object).getFirstRowsToSkip(); 
            break;
        case 328:
            // MIRFlatFileDescriptor::NullCharacterString
            value =  ((MIRFlatFileDescriptor) object).getNullCharacterString();
            break;
        case 329:
            // MIRFlatFileDescriptor::TrimSpaces
            value =  ((MIRFlatFileDescriptor) object).getTrimSpaces();
            break; 
        case 339:
            // MIRStoreConnection::StoreType
            value =  ((MIRStoreConnection) object).getStoreType();
            break;
        case 341:
            // MIRConfigurationVersion::AutoMaintenance
            value =  ((MIRConfigurationVersion) object).getAutoMaintenance();
            break;
        case 342:
            // MIRConnectedTransformation::ConnectionName
            value =  ((MIRConnectedTransformation) object).getConnectionName();
            break;
        case 343:
            // MIRCustomTransformation::Body
            value =  ((MIRCustomTransformation) object).getBody();
            break;
        case 344:
            // MIRJoinTransformation::SortedInput
            value =  ((MIRJoinTransformation) object).getSortedInput();
            break;
        case 345:
            // MIRJoinTransformation::Type
            value =  ((MIRJoinTransformation) object).getType();
            break;
        // The labels End and Start map to getEndValue and getStartValue, while Increment (353)
        // maps to getIncrement. The Java names here do not follow the labels exactly.
        case 352:
            // MIRSequenceGeneratorTransformation::End
            value =  ((MIRSequenceGeneratorTransformation) object).getEndValue();
            break;
        case 353:
            // MIRSequenceGeneratorTransformation::Increment
            value =  ((MIRSequenceGeneratorTransformation) object).getIncrement();
            break;
        case 354:
            // MIRSequenceGeneratorTransformation::Start
            value =  ((MIRSequenceGeneratorTransformation) object).getStartValue();
            break;
        case 355:
            // MIRCallTransformation::TransformationTaskNativeId
            value =  ((MIRCallTransformation) object).getTransformationTaskNativeId();
            break;
        case 356:
            // MIRSortingTransformation::Distinct
            value =  ((MIRSortingTransformation) object).getDistinct();
            break;
        case 357:
            // MIRConnectedTransformation::PositionBasedQuery
            value =  ((MIRConnectedTransformation) object).getPositionBasedQuery();
            break;
        case 358:
            // MIRSummaryMap::Operation
            value =  ((MIRSummaryMap) object).getOperation();
            break;
        case 359:
            // MIRStoreModel::StoreType
            value =  ((MIRStoreModel) object).getStoreType();
            break;
        case 360:
            // MIRUsedParameter::Value
            value =  ((MIRUsedParameter) object).getValue();
            break;
        case 362:
            // MIRDirectoryStructureModel::ImportDate
            value =  ((MIRDirectoryStructureModel) object).getImportDate();
            break;
        case 371:
            // RepositoryContentParameters::OnCreateChildScript
            value =  ((MIRRepositoryContentParameters) object).getOnCreateChildScript();
            break;
        case 372:
            // RepositoryContentParameters::OnDeleteScript
            value =  ((MIRRepositoryContentParameters) object).getOnDeleteScript();
            break;
        case 373:
            // RepositoryContentParameters::OnUpdateScript
            value =  ((MIRRepositoryContentParameters) object).getOnUpdateScript();
            break;
        case 377:
            // MIRParameterDefinition::Value
            value =  ((MIRParameterDefinition) object).getValue();
            break;
        case 378:
            // MIRStepReference::Condition
            value =  ((MIRStepReference) object).getCondition();
            break;
        case 379:
            // MIRUsedParameter::DefaultValue
            value =  ((MIRUsedParameter) object).getDefaultValue();
            break;
        case 382:
            // MIRHarvestableContent::BridgeId
            value =  ((MIRHarvestableContent) object).getBridgeId();
            break;
        case 385:
            // MIRExternalContent::SetVersionDefault
            value =  ((MIRExternalContent) object).getSetVersionDefault();
            break;
        case 387:
            // MIRDirectoryStructureModel::Type
            value =  ((MIRDirectoryStructureModel) object).getType();
            break;
        case 389:
            // MIRNamedParameterContext::ContextElementType
            value =  ((MIRNamedParameterContext) object).getContextElementType();
            break;
        case 390:
            // ActivityStep::Disabled
            value =  ((MIRActivityStep) object).getDisabled();
            break;
        case 391:
            // MIRUsedParameter::Resolved
            value =  ((MIRUsedParameter) object).getResolved();
            break;
        case 392:
            // MIRConnection::Usage
            value =  ((MIRConnection) object).getUsage();
            break;
        case 394:
            // MIRConnectionElement::ExternalId
            value =  ((MIRConnectionElement) object).getExternalId();
            break;
        case 396:
            // MIRFlatFileDescriptor::DateFormat
            value =  ((MIRFlatFileDescriptor) object).getDateFormat();
            break;
        case 397:
            // MIRFlatFileDescriptor::DecimalSeparator
            value =  ((MIRFlatFileDescriptor) object).getDecimalSeparator();
            break;
        case 399:
            // MIRFlatFileDescriptor::ThousandsSeparator
            value =  ((MIRFlatFileDescriptor) object).getThousandsSeparator();
            break;
        case 400:
            // MIRTransformation::TechnicalName
            value =  ((MIRTransformation) object).getTechnicalName();
            break;
        case 402:
            // MIRStitchingImpl::Status
            value =  ((MIRStitchingImpl) object).getStatus();
            break;
        case 403:
            // MIRUsedParameter::DefinitionSource
            value =  ((MIRUsedParameter) object).getDefinitionSource();
            break;
        case 415:
            // MIRRepository::AuthenticationMode
            value =  ((MIRRepository) object).getAuthenticationMode();
            break;
        case 420:
            // MIRUser::DistinguishedName
            value =  ((MIRUser) object).getDistinguishedName();
            break;
        case 424:
            // MIRStitchingImpl::Rules
            value =  ((MIRStitchingImpl) object).getRules();
            break;
        case 425:
            // MIRConnectionFeature::ExternalId
            value =  ((MIRConnectionFeature) object).getExternalId();
            break;
        case 428:
            // MIRVersion::LineageReady
            value =  ((MIRVersion) object).getLineageReady();
            break;
        case 429:
            // MIRVersion::SearchReady
            value =  ((MIRVersion) object).getSearchReady();
            break;
        case 430:
            // MIRConnection::MatchingRule
            value =  ((MIRConnection) object).getMatchingRule();
            break;
        case 436:
            // MIRAggregationTransformation::SortedInput
            value =  ((MIRAggregationTransformation) object).getSortedInput();
            break;
        case 437:
            // MIRIdentity::Cache
            value =  ((MIRIdentity) object).getCache();
            break;
        // Ids 438 and 440 both map to a getModelKey method, on MIRContent and MIRVersion
        // respectively, despite the label Key.
        case 438:
            // MIRContent::Key
            value =  ((MIRContent) object).getModelKey();
            break;
        case 440:
            // MIRVersion::Key
            value =  ((MIRVersion) object).getModelKey();
            break;
        case 441:
            // MIRBookmark::Group
            value =  ((MIRBookmark) object).getGroup();
            break;
        case 442:
            // MIRBookmark::Link
            value =  ((MIRBookmark) object).getLink();
            break;
        case 443:
            // MIRMetadataOrigin::ProfileId
            value =  ((MIRMetadataOrigin) object).getProfileId();
            break;
        // User Status is written with getIntValue. Ids 497 and 312, also labelled Status, are
        // written as String and byte respectively, so identical labels do not imply the same type.
        case 445:
            // MIRUser::Status
            value =  ((MIRUser) object).getStatus();
            break;
        case 446:
            // MIRConnection::Rules
            value =  ((MIRConnection) object).getRules();
            break;
        case 447:
            // MIRStoreConnection::MatchingRule
            value =  ((MIRStoreConnection) object).getMatchingRule();
            break;
        case 448:
            // MIRVersion::Archived
            value =  ((MIRVersion) object).getArchived();
            break;
        case 456:
            // MIRConnectedTransformation::UserDefinedQuery
            value =  ((MIRConnectedTransformation) object).getUserDefinedQuery();
            break;
        case 457:
            // MIRSummaryMap::Aggregated
            value =  ((MIRSummaryMap) object).getAggregated();
            break;
        case 458:
            // MIRDiagram::MaxDefinitionLength
            value =  ((MIRDiagram) object).getMaxDefinitionLength();
            break;
        case 459:
            // MIRDiagram::Notation
            value =  ((MIRDiagram) object).getNotation();
            break;
        case 460:
            // MIRPresentationElement::DisplayOptions
            value =  ((MIRPresentationElement) object).getDisplayOptions();
            break;
        case 461:
            // MIRPresentationElement::LineSize
            value =  ((MIRPresentationElement) object).getLineSize();
            break;
        case 462:
            // MIRProjection::AutoSize
            value =  ((MIRProjection) object).getAutoSize();
            break;
        case 464:
            // MIRExternalContent::Lightweight
            value =  ((MIRExternalContent) object).getLightweight();
            break;
        case 465: 
            // NamingStandards::Capitalize
            value =  ((MIRNamingStandards) object).getCapitalize();
            break;
        case 466:
            // NamingStandards::CategoryId
            value =  ((MIRNamingStandards) object).getCategoryId();
            break;
        case 467:
            // NamingStandards::CommonPrefix
            value =  ((MIRNamingStandards) object).getCommonPrefix();
            break;
        case 468:
            // NamingStandards::Prefixes
            value =  ((MIRNamingStandards) object).getPrefixes();
            break;
        case 469:
            // NamingStandards::Suffixes
            value =  ((MIRNamingStandards) object).getSuffixes();
            break;
        case 470:
            // NamingStandards::SupervisedLearning
            value =  ((MIRNamingStandards) object).getSupervisedLearning();
            break;
        case 471:
            // Attribute::Generate
            value =  ((MIRAttribute) object).getGenerate();
            break;
        case 472:
            // Class::Generate
            value =  ((MIRClass) object).getGenerate();
            break;
        case 473:
            // ForeignKey::Generate
            value =  ((MIRForeignKey) object).getGenerate();
            break;
        case 474:
            // SQLViewEntity::Generate
            value =  ((MIRSQLViewEntity) object).getGenerate();
            break;
        case 475:
            // Sequence::Generate
            value =  ((MIRSequence) object).getGenerate();
            break;
        case 476:
            // StoredProcedure::Generate
            value =  ((MIRStoredProcedure) object).getGenerate();
            break;
        case 477:
            // Synonym::Generate
            value =  ((MIRSynonym) object).getGenerate();
            break;
        case 478:
            // Trigger::Generate
            value =  ((MIRTrigger) object).getGenerate();
            break;
        case 480:
            // QuerySortItem::Ascending
            value =  ((MIRQuerySortItem) object).getAscending();
            break;
        // This position is written with getIntValue, unlike most other Position attributes, which
        // use getShortValue. QuerySortItem and TransformationSortItem (490) therefore accept
        // values above 32767 unchanged.
        case 481:
            // QuerySortItem::Position
            value =  ((MIRQuerySortItem) object).getPosition();
            break;
        case 482:
            // QueryUnion::UnionType
            value =  ((MIRQueryUnion) object).getUnionType();
            break;
        case 483:
            // QueryJoin::JoinType
            value =  ((MIRQueryJoin) object).getJoinType();
            break;
        case 484:
            // MIRQueryFilter::FilterType
            value =  ((MIRQueryFilter) object).getFilterType();
            break;
        case 485:
            // QueryUnion::Distinct
            value =  ((MIRQueryUnion) object).getDistinct();
            break;
        case 486:
            // MIRSqlQuery::Type
            value =  ((MIRSqlQuery) object).getType();
            break;
        case 488:
            // MIRSummaryMap::ExternalContentId
            value =  ((MIRSummaryMap) object).getExternalContentId();
            break;
        case 489:
            // MIRTransformationSortItem::Ascending
            value =  ((MIRTransformationSortItem) object).getAscending();
            break;
        case 490:
            // MIRTransformationSortItem::Position
            value =  ((MIRTransformationSortItem) object).getPosition();
            break;
        case 491:
            // MIRStitchingImpl::MatchingRule
            value =  ((MIRStitchingImpl) object).getMatchingRule();
            break;
        case 492:
            // MIRSecurityObject::Steward
            value =  ((MIRSecurityObject) object).getSteward();
            break;
        case 493:
            // MIRNote::Author
            value =  ((MIRNote) object).getAuthor();
            break;
        case 494:
            // MIRNote::Importance
            value =  ((MIRNote) object).getImportance();
            break;
        case 495:
            // MIRNote::ModificationTime
            value =  ((MIRNote) object).getModificationTime();
            break;
        case 496:
            // MIRNote::NativeId
            value =  ((MIRNote) object).getNativeId();
            break;
        case 497:
            // MIRNote::Status
            value =  ((MIRNote) object).getStatus();
            break;
        case 498:
            // MIRGlossaryContent::Settings
            value =  ((MIRGlossaryContent) object).getSettings();
            break;
        case 499:
            // JoinRelationship::Condition
            value =  ((MIRJoinRelationship) object).getCondition();
            break;
        case 500:
            // JoinRelationship::Contexts
            value =  ((MIRJoinRelationship) object).getContexts();
            break;
        case 501:
            // JoinRelationship::Type
            value =  ((MIRJoinRelationship) object).getType();
            break;
        case 502:
            // MIRSummaryMap::Decorations
            value =  ((MIRSummaryMap) object).getDecorations();
            break;
        // LineageOptions exists on both MIRClassifier (503) and MIRFeature (504), and both are
        // written as int.
        case 503:
            // Classifier::LineageOptions
            value =  ((MIRClassifier) object).getLineageOptions();
            break;
        case 504:
            // Feature::LineageOptions
            value =  ((MIRFeature) object).getLineageOptions();
            break;
        case 505:
            // MIRDiDesignContent::Executable
            value = ((MIRDiDesignContent) object).getExecutable();
            break;
        case 506:
            // MIRDiagram::BackgroundColor
            value =  ((MIRDiagram) object).getBackgroundColor();
            break;
        case 508:
            // MIRElementNamePart::Quoted
            value =  ((MIRElementNamePart) object).getQuoted();
            break;
        case 509:
            // MIRSystemPackage::SystemCase
            value =  ((MIRSystemPackage) object).getSystemCase();
            break;
        case 510:
            // MIRExternalServer::Username
            value =  ((MIRExternalServer) object).getUsername();
            break;
        case 511:
            // MIRExternalServer::Password
            value =  ((MIRExternalServer) object).getPassword();
            break;
        // ExternalServer attributes 510 to 514 mix types: Username, Password and Configuration are
        // String, Type is a byte, and Default is a boolean.
        case 512:
            // MIRExternalServer::Type
            value =  ((MIRExternalServer) object).getType();
            break;
        case 513:
            // MIRExternalServer::Default
            value =  ((MIRExternalServer) object).getDefault();
            break;
        case 514:
            // MIRExternalServer::Configuration
            value =  ((MIRExternalServer) object).getConfiguration();
            break;
        case 515:
            // MIRHarvestableContent::Notification
            value =  ((MIRHarvestableContent) object).getNotification();
            break;
        case 516:
            // MIRPhysicalDataModelContent::AutoArchive
            value =  ((MIRPhysicalDataModelContent) object).getAutoArchive();
            break;
        case 517:
            // MIRFeatureMap::Bulk
            value =  ((MIRFeatureMap) object).getBulk();
            break;
        case 518:
            // MIRSummaryMap::Bulk
            value =  ((MIRSummaryMap) object).getBulk();
            break;
        case 519:
            // MIRHarvestableContent::DataProfiling
            value =  ((MIRHarvestableContent) object).getDataProfiling();
            break;
        case 520:
            // MIRExternalContent::CompareVersions
            value =  ((MIRExternalContent) object).getCompareVersions();
            break;
        case 521:
            // MIRExternalContent::PropagateDocumentation
            value =  ((MIRExternalContent) object).getPropagateDocumentation();
            break;
        case 522:
            // MIRFileAttachment::Size
            value =  ((MIRFileAttachment) object).getSize();
            break;
        case 523:
            // MIRUser::Locked
            value =  ((MIRUser) object).getLocked();
            break;
        // 524 is the highest id the registry can hold, matching the array length of 525.
        case 524:
            // MIRExternalContent::CopyDescription
            value =  ((MIRExternalContent) object).getCopyDescription();
            break;
        }

        // An id with no case falls through the switch, so null is returned for it.
        return value;
    }

    /**
     * Get the current value of this attribute for an instance of the relevant <b>MIRMetaClass</b>
     * 
     * @param object
     *            an instance <b>MIR_Object</b> to get this attribute from
     * @param cpp
     *            should the returned String be in C++ format
     * @return the <b>String</b> representing the current value of this attribute for the supplied instance
     */
    public final String getString(MIR_Object object, boolean cpp) {

        // Reads through get, including its owner check, then formats through getValueToString. A
        // null attribute value gives null rather than the text "null".
        return getValueToString(this.get(object), cpp);
    }

    /**
     * Turns a value of this attribute into text. Enumerated attributes go through a new
     * enumeration instance that is loaded with the value and then printed. Other attributes use
     * the value's own toString, so an Integer 42 becomes "42" and a Boolean true becomes "true"
     * whatever cpp is.
     */
    @SuppressWarnings("unchecked")
    public final String getValueToString(Object value, boolean cpp) {

        // Null is kept as the result when value is null, so neither the enumeration nor toString
        // is reached in that case.
        String valueAsString = null;

        if (value != null) {

            if (enumClass != null) {

                MIREnumeration enumeration = this.getEnumeration();
                // The enumeration instance is new for each call, so loading a value into it here
                // affects no other caller or attribute.
                enumeration.set(value);

                // The same cpp flag selects between cppStrings and labels in
                // getPossibleStringValues, so single values and value lists use matching forms.
                if (cpp) {

                    valueAsString = enumeration.toCppString();

                } else {

                    valueAsString = enumeration.toString();
                }

            } else {

                // cpp has no effect on non-enumerated values.
                valueAsString = value.toString();
            }
        }

        // Null only when value was null. Non-null values always produce text from one of the two
        // branches above.
        return valueAsString;
    }

    /**
     * Set a new value on this attribute for an instance of the relevant <b>MIRMetaClass</b>
     * 
     * @param object
     *            an instance <b>MIR_Object</b> whose this attribute will be modified
     * @param value
     *            the java {@link Object} representing the new value of this attribute
     */
    public final void set(MIR_Object object, Object value) {

        // Same instance check as get. It runs before any coercion, so an object of the wrong class
        // is rejected even when value itself is invalid.
        if (object == null || !object.isInstanceOf(owner.getID())) {
            throw new IllegalArgumentException("");
        }

        // Each case coerces value with the helper that matches the setter's parameter. A null
        // value throws IllegalArgumentException in every helper, so null cannot be written through
        // this method for any mapped id.
        switch (id) {
        // getByteValue narrows any Number, so an Integer 200 becomes -56 and a Long 300 becomes
        // 44. A String is parsed with Byte.parseByte, which throws NumberFormatException for
        // "200".
        case 0:
            // AggregationRule::Rule
            ((MIRAggregationRule) object).setRule(getByteValue(value));
            break;
        // getStringValue accepts only String instances. An Integer 5 is rejected with
        // IllegalArgumentException instead of being converted through toString.
        case 1:
            // Argument::DefaultValue
            ((MIRArgument) object).setDefaultValue(getStringValue(value));
            break;
        case 2:
            // Argument::Kind
            ((MIRArgument) object).setKind(getByteValue(value));
            break;
        // getShortValue narrows Numbers, so Integer 40000 becomes -25536. A String goes to
        // Short.parseShort, which throws NumberFormatException for "40000" and for "3.5".
        case 3:
            // Argument::Position
            ((MIRArgument) object).setPosition(getShortValue(value));
            break;
        // getBooleanValue accepts a Boolean, or a String read by Boolean.parseBoolean, where
        // "TRUE" gives true and "yes" or "1" give false. An Integer 1 is rejected with
        // IllegalArgumentException.
        case 4:
            // Association::Aggregation
            ((MIRAssociation) object).setAggregation(getBooleanValue(value));
            break;
        case 5:
            // Association::ExtraConstraint
            ((MIRAssociation) object).setExtraConstraint(getStringValue(value));
            break;
        case 6:
            // Association::UserDefined
            ((MIRAssociation) object).setUserDefined(getBooleanValue(value));
            break;
        // CppContainment, CppScope and the OnDelete, OnInsert and OnUpdate cases all narrow to
        // byte. Enumerated codes written as Integers above 127 wrap to negative values.
        case 7:
            // AssociationRole::CppContainment
            ((MIRAssociationRole) object).setCppContainment(getByteValue(value));
            break;
        case 8:
            // AssociationRole::CppFriend
            ((MIRAssociationRole) object).setCppFriend(getBooleanValue(value));
            break;
        case 9:
            // AssociationRole::CppScope
            ((MIRAssociationRole) object).setCppScope(getByteValue(value));
            break;
        case 10:
            // AssociationRole::CppStatic
            ((MIRAssociationRole) object).setCppStatic(getBooleanValue(value));
            break;
        case 11:
            // AssociationRole::ExtraConstraint
            ((MIRAssociationRole) object).setExtraConstraint(getStringValue(value));
            break;
        // Multiplicity is stored as free text. A Number such as 1 must be passed as the String
        // "1", because getStringValue rejects other types.
        case 12:
            // AssociationRole::Multiplicity
            ((MIRAssociationRole) object).setMultiplicity(getStringValue(value));
            break;
        case 13:
            // AssociationRole::Navigable
            ((MIRAssociationRole) object).setNavigable(getBooleanValue(value));
            break;
        case 14:
            // AssociationRole::OnDelete
            ((MIRAssociationRole) object).setOnDelete(getByteValue(value));
            break;
        case 15:
            // AssociationRole::OnInsert
            ((MIRAssociationRole) object).setOnInsert(getByteValue(value));
            break;
        case 16:
            // AssociationRole::OnUpdate
            ((MIRAssociationRole) object).setOnUpdate(getByteValue(value));
            break;
        case 17:
            // AssociationRole::Ordered
            ((MIRAssociationRole) object).setOrdered(getBooleanValue(value));
            break;
        // A Double 3.9 passed as a position is truncated by shortValue to 3, while the String
        // "3.9" fails in Short.parseShort.
        case 18:
            // AssociationRole::Position
            ((MIRAssociationRole) object).setPosition(getShortValue(value));
            break;
        case 19:
            // AssociationRole::Source
            ((MIRAssociationRole) object).setSource(getBooleanValue(value));
            break;
        case 20:
            // Attribute::CppContainment
            ((MIRAttribute) object).setCppContainment(getByteValue(value));
            break;
        case 21:
            // Attribute::CppDerived
            ((MIRAttribute) object).setCppDerived(getBooleanValue(value));
            break;
        case 22:
            // Attribute::CppScope
            ((MIRAttribute) object).setCppScope(getByteValue(value));
            break;
        case 23:
            // Attribute::CppStatic
            ((MIRAttribute) object).setCppStatic(getBooleanValue(value));
            break;
        case 24:
            // Attribute::ExtraConstraint
            ((MIRAttribute) object).setExtraConstraint(getStringValue(value));
            break;
        case 25:
            // BusinessRule::LowerBound
            ((MIRBusinessRule) object).setLowerBound(getStringValue(value));
            break;
        case 26:
            // BusinessRule::Type
            ((MIRBusinessRule) object).setType(getByteValue(value));
            break;
        case 27:
            // BusinessRule::UpperBound
            ((MIRBusinessRule) object).setUpperBound(getStringValue(value));
            break;
        case 28:
            // BusinessRule::Value
            ((MIRBusinessRule) object).setValue(getStringValue(value));
            break;
        case 29:
            // CandidateKey::UniqueKey
            ((MIRCandidateKey) object).setUniqueKey(getBooleanValue(value));
            break;
        // Writes to the same MIRSystemPackage as ids 297 to 300 and 509, but through its own
        // setter, so setting one Catalog attribute leaves the others as they were.
        case 30:
            // Catalog::SystemTypeOld
            ((MIRSystemPackage) object).setSystemTypeOld(getStringValue(value));
            break;
        // Ids 31 to 33 are skipped here as in get, so a write to them matches no case and returns
        // without effect.
        case 34:
            // Class::CppAbstract
            ((MIRClass) object).setCppAbstract(getBooleanValue(value));
            break;
        case 35:
            // Class::CppClassType
            ((MIRClass) object).setCppClassType(getByteValue(value));
            break;
        case 36:
            // Class::CppConcurrency
            ((MIRClass) object).setCppConcurrency(getByteValue(value));
            break;
        case 37:
            // Class::CppMultiplicity
            ((MIRClass) object).setCppMultiplicity(getStringValue(value));
            break;
        case 38:
            // Class::CppPersistent
            ((MIRClass) object).setCppPersistent(getBooleanValue(value));
            break;
        case 39:
            // Class::CppScope
            ((MIRClass) object).setCppScope(getByteValue(value));
            break;
        // getIntValue narrows with intValue, so a Long 4294967297 becomes 1 and a Double -2.7
        // becomes -2. Integer.parseInt rejects "2.7" with NumberFormatException.
        case 40:
            // Class::CppSpace
            ((MIRClass) object).setCppSpace(getIntValue(value)); 
            break;
        case 41:
            // Class::DimensionalRole
            ((MIRClass) object).setDimensionalRole(getByteValue(value));
            break;
        case 42:
            // Class::DimensionalType
            ((MIRClass) object).setDimensionalType(getByteValue(value));
            break;
        // Ids 43 to 49 have no case, so setString with one of them still runs the String
        // conversion first and then changes nothing.
        case 50:
            // ClassifierMap::Operation
            ((MIRClassifierMap) object).setOperation(getStringValue(value));
            break;
        case 53:
            // Condition::Hide
            ((MIRCondition) object).setHide(getBooleanValue(value));
            break;
        // Written to MIRDerivedType even though the label says DataType. The instance check
        // against the owner does not by itself guarantee that this cast succeeds.
        case 54:
            // DataType::InitialValue
            ((MIRDerivedType) object).setInitialValue(getStringValue(value));
            break;
        case 55:
            // DataType::LowerBound
            ((MIRDerivedType) object).setLowerBound(getStringValue(value));
            break;
        // NativeDataType is the one DataType entry in this block written to MIRConcreteType,
        // matching the cast used in get.
        case 56:
            // DataType::NativeDataType
            ((MIRConcreteType) object).setNativeDataType(getStringValue(value));
            break;
        case 57:
            // DataType::UpperBound
            ((MIRDerivedType) object).setUpperBound(getStringValue(value));
            break;
        case 58:
            // DataType::UserDefined
            ((MIRDerivedType) object).setUserDefined(getBooleanValue(value));
            break;
        case 59:
            // Dimension::Hide
            ((MIRDimension) object).setHide(getBooleanValue(value));
            break;
        case 60:
            // Dimension::Type
            ((MIRDimension) object).setType(getByteValue(value));
            break;
        case 61:
            // Dimension::UserDefined
            ((MIRDimension) object).setUserDefined(getBooleanValue(value));
            break;
        case 62:
            // DimensionAttribute::Hide
            ((MIRDimensionAttribute) object).setHide(getBooleanValue(value));
            break;
        case 63:
            // DimensionAttribute::OriginalName
            ((MIRDimensionAttribute) object).setOriginalName(getStringValue(value));
            break;
        case 64:
            // DimensionAttribute::Sort
            ((MIRDimensionAttribute) object).setSort(getBooleanValue(value));
            break;
        // Accepts only a String. A null description, for example to clear it, is rejected with
        // IllegalArgumentException before setDescription is called.
        case 65:
            // Element::Description
            ((MIRElement) object).setDescription(getStringValue(value));
            break;
        // Position is coerced to short here but to int for ids 481 and 490. Passing 40000 here
        // wraps to -25536, while those other ids keep it.
        case 66:
            // Feature::Position
            ((MIRFeature) object).setPosition(getShortValue(value));
            break;
        case 67:
            // FeatureMap::Operation
            ((MIRFeatureMap) object).setOperation(getStringValue(value));
            break;
        case 70:
            // Filter::Hide
            ((MIRFilter) object).setHide(getBooleanValue(value));
            break;
        case 72:
            // Generalization::CppFriend
            ((MIRGeneralization) object).setCppFriend(getBooleanValue(value));
            break;
        case 73:
            // Generalization::CppScope
            ((MIRGeneralization) object).setCppScope(getByteValue(value));
            break;
        case 74:
            // Generalization::CppVirtual
            ((MIRGeneralization) object).setCppVirtual(getBooleanValue(value));
            break;
        case 75:
            // Grouping::GroupingType
            ((MIRGrouping) object).setGroupingType(getByteValue(value));
            break;
        case 76:
            // Grouping::Multiplicity
            ((MIRGrouping) object).setMultiplicity(getStringValue(value));
            break;
        case 77:
            // Grouping::Position
            ((MIRGrouping) object).setPosition(getShortValue(value));
            break;
        // Positions are coerced the same way for every hierarchy, index, note, operation and
        // property position case in this switch, through getShortValue.
        case 78:
            // HierarchyLevelAssociation::Position
            ((MIRHierarchyLevelAssociation) object).setPosition(getShortValue(value));
            break;
        case 79:
            // Index::Clustered
            ((MIRIndex) object).setClustered(getBooleanValue(value));
            break;
        case 80:
            // Index::Generate
            ((MIRIndex) object).setGenerate(getBooleanValue(value));
            break;
        case 81:
            // Index::Unique
            ((MIRIndex) object).setUnique(getBooleanValue(value));
            break;
        case 82:
            // IndexMember::Position
            ((MIRIndexMember) object).setPosition(getShortValue(value));
            break;
        case 83:
            // IndexMember::SortOrder
            ((MIRIndexMember) object).setSortOrder(getByteValue(value));
            break;
        case 84:
            // Join::Type
            ((MIRJoin) object).setType(getByteValue(value));
            break;
        case 85:
            // Join::UserDefined
            ((MIRJoin) object).setUserDefined(getBooleanValue(value));
            break;
        case 86:
            // JoinRole::Left
            ((MIRJoinRole) object).setLeft(getBooleanValue(value));
            break;
        case 87:
            // JoinRole::Multiplicity
            ((MIRJoinRole) object).setMultiplicity(getStringValue(value));
            break;
        case 89:
            // Measure::DefaultAggregation
            ((MIRMeasure) object).setDefaultAggregation(getByteValue(value));
            break;
        case 90:
            // Measure::Hide
            ((MIRMeasure) object).setHide(getBooleanValue(value));
            break;
        case 91:
            // Measure::Sort
            ((MIRMeasure) object).setSort(getBooleanValue(value));
            break;
        case 92:
            // MetadataOrigin::BridgeName
            ((MIRMetadataOrigin) object).setBridgeName(getStringValue(value));
            break;
        case 93:
            // MetadataOrigin::BridgeVersion
            ((MIRMetadataOrigin) object).setBridgeVersion(getStringValue(value));
            break;
        case 94:
            // MetadataOrigin::Encoding
            ((MIRMetadataOrigin) object).setEncoding(getStringValue(value));
            break;
        case 95:
            // MetadataOrigin::FormatName
            ((MIRMetadataOrigin) object).setFormatName(getStringValue(value));
            break;
        case 96:
            // MetadataOrigin::FormatVersion
            ((MIRMetadataOrigin) object).setFormatVersion(getStringValue(value));
            break;
        case 98:
            // MetadataOrigin::Source
            ((MIRMetadataOrigin) object).setSource(getStringValue(value));
            break;
        case 99:
            // MetadataOrigin::ToolName
            ((MIRMetadataOrigin) object).setToolName(getStringValue(value));
            break;
        case 100:
            // MetadataOrigin::ToolVersion
            ((MIRMetadataOrigin) object).setToolVersion(getStringValue(value));
            break;
        case 101:
            // MetadataOrigin::VendorName
            ((MIRMetadataOrigin) object).setVendorName(getStringValue(value));
            break;
        // getDateValue keeps a MIRDate argument as the same reference and builds a new MIRDate
        // from a String. A java.util.Date, or any other type, raises IllegalArgumentException.
        case 102:
            // Model::CreationTime
            ((MIRModel) object).setCreationTime(getDateValue(value));
            break;
        case 103:
            // ModelObject::Comment
            ((MIRModelObject) object).setComment(getStringValue(value));
            break;
        case 104:
            // ModelObject::DesignLevel
            ((MIRModelObject) object).setDesignLevel(getByteValue(value));
            break;
        case 106:
            // ModelObject::PhysicalName
            ((MIRModelObject) object).setPhysicalName(getStringValue(value));
            break;
        case 108:
            // ModelObject::Stereotype
            ((MIRModelObject) object).setStereotype(getStringValue(value));
            break;
        case 109:
            // Note::Position
            ((MIRNote) object).setPosition(getShortValue(value));
            break;
        case 110:
            // Note::Value
            ((MIRNote) object).setValue(getStringValue(value));
            break;
        case 111:
            // Operation::CppAbstract
            ((MIROperation) object).setCppAbstract(getBooleanValue(value));
            break;
        case 112:
            // Operation::CppConcurrency
            ((MIROperation) object).setCppConcurrency(getByteValue(value));
            break;
        case 113:
            // Operation::CppFriend
            ((MIROperation) object).setCppFriend(getBooleanValue(value));
            break;
        case 114:
            // Operation::CppScope
            ((MIROperation) object).setCppScope(getByteValue(value));
            break;
        case 115:
            // Operation::CppStatic
            ((MIROperation) object).setCppStatic(getBooleanValue(value));
            break;
        case 116:
            // Operation::CppVirtual
            ((MIROperation) object).setCppVirtual(getBooleanValue(value));
            break;
        case 117:
            // Operation::Position
            ((MIROperation) object).setPosition(getShortValue(value));
            break;
        case 118:
            // Operation::Postcondition
            ((MIROperation) object).setPostcondition(getStringValue(value));
            break;
        case 119:
            // Operation::Precondition
            ((MIROperation) object).setPrecondition(getStringValue(value));
            break;
        case 120:
            // Operation::Semantics
            ((MIROperation) object).setSemantics(getStringValue(value));
            break;
        case 121:
            // Package::UserDefined
            ((MIRDesignPackage) object).setUserDefined(getBooleanValue(value));
            break;
        case 122:
            // PhysicalObject::ObjectType
            ((MIRPhysicalObject) object).setObjectType(getByteValue(value));
            break;
        case 123:
            // PhysicalTarget::TargetType
            ((MIRPhysicalTarget) object).setTargetType(getByteValue(value));
            break;
        // Scope is narrowed to short. Callers holding an int scope value larger than 32767 lose
        // its high bits.
        case 140:
            // PropertyElementTypeScope::Scope
            ((MIRPropertyElementTypeScope) object).setScope(getShortValue(value));
            break;
        case 141:
            // PropertyType::Group
            ((MIRPropertyType) object).setGroup(getStringValue(value));
            break;
        case 142:
            // PropertyType::Position
            ((MIRPropertyType) object).setPosition(getShortValue(value));
            break;
        case 143:
            // PropertyType::Usage
            ((MIRPropertyType) object).setUsage(getStringValue(value));
            break;
        case 145:
            // PropertyValue::Value
            ((MIRPropertyValue) object).setValue(getStringValue(value));
            break;
        case 146:
            // RelationshipProjection::LinePoints
            ((MIRRelationshipProjection) object).setLinePoints(getStringValue(value));
            break;
        // Same date coercion as id 102. A String argument is parsed by the MIRDate constructor,
        // and any exception it throws reaches the caller of set.
        case 147:
            // RepositoryObject::CreationTime
            ((MIRRepositoryObject) object).setCreationTime(getDateValue(value));
            break;
        // Table sequence numbers are narrowed to short like positions. Integer 70000 becomes 4464.
        case 148:
            // SQLViewAssociation::SQLTableSequence
            ((MIRSQLViewAssociation) object).setSQLTableSequence(getShortValue(value));
            break;
        case 149:
            // SQLViewAttribute::Expression
            ((MIRSQLViewAttribute) object).setExpression(getStringValue(value));
            break;
        case 151:
            // StructuralFeature::InitialValue
            ((MIRStructuralFeature) object).setInitialValue(getStringValue(value));
            break;
        case 152:
            // StructuralFeature::Optional
            ((MIRStructuralFeature) object).setOptional(getBooleanValue(value));
            break;
        case 158:
            // Trigger::FireOnDelete
            ((MIRTrigger) object).setFireOnDelete(getBooleanValue(value));
            break;
        case 159:
            // Trigger::FireOnInsert
            ((MIRTrigger) object).setFireOnInsert(getBooleanValue(value));
            break;
        case 160:
            // Trigger::FireOnUpdate
            ((MIRTrigger) object).setFireOnUpdate(getBooleanValue(value));
            break;
        case 161:
            // Trigger::TriggerType
            ((MIRTrigger) object).setTriggerType(getByteValue(value));
            break;
        case 162:
            //  TypeValue::Position
            ((MIRTypeValue) object).setPosition(getShortValue(value));
            break;
        case 163:
            //  TypeValue::Value
            ((MIRTypeValue) object).setValue(getStringValue(value));
            break;
        // DataType, Length and Scale of MIRConcreteType use different helpers: the first is a
        // String, the other two are int.
        case 165:
            //  DataType::DataType
            ((MIRConcreteType) object).setDataType(getStringValue(value));
            break;
        // Length goes through getIntValue. Integer.parseInt("255") gives 255, and a String with
        // spaces such as " 255" throws NumberFormatException.
        case 166:
            // DataType::Length
            ((MIRConcreteType) object).setLength(getIntValue(value));
            break;
        case 167:
            // DataType::Scale
            ((MIRConcreteType) object).setScale(getIntValue(value));
            break;
        // There is no case 172, so ElementType can be read through get but not written through
        // set. Name, id 174, is the first MIRObject attribute written here.
        case 174:
            // Object::Name
            ((MIRObject) object).setName(getStringValue(value));
            break;
        case 175:
            // FeatureMap::Position
            ((MIRFeatureMap) object).setPosition(getShortValue(value));
            break;
        case 179:
            // DelimiterNode::Delimiter
            ((MIRDelimiterNode) object).setDelimiter(getStringValue(value)); 
            break;
        // Element-type codes are narrowed to short, both here and for ids 193 and 389.
        case 180:
            // ElementNamePart::SourceElementType
            ((MIRElementNamePart) object).setSourceElementType(getShortValue(value));
            break;
        case 181:
            // ElementNamePart::Position
            ((MIRElementNamePart) object).setPosition(getShortValue(value));
            break;
        case 182:
            // ExpressionNode::Block
            ((MIRExpressionNode) object).setBlock(getBooleanValue(value));
            break;
        case 183:
            // ExpressionNode::Position
            ((MIRExpressionNode) object).setPosition(getShortValue(value));
            break;
        case 184:
            // Predicate::Position
            ((MIRPredicate) object).setPosition(getShortValue(value));
            break;
        case 185:
            // Predicate::Prefix
            ((MIRPredicate) object).setPrefix(getBooleanValue(value));
            break;
        case 186:
            // ReportItem::Position
            ((MIRReportItem) object).setPosition(getShortValue(value));
            break;
        case 187:
            // ReportText::Value
            ((MIRReportText) object).setValue(getStringValue(value));
            break;
        // StatementType is written as int, while most other Type attributes in this switch are
        // narrowed to byte.
        case 188:
            // StatementNode::StatementType
            ((MIRStatementNode) object).setStatementType(getIntValue(value));
            break;
        case 189:
            // DrillPathLevelAssociation::Position
            ((MIRDrillPathLevelAssociation) object).setPosition(getShortValue(value));
            break;
        case 190:
            // SQLViewEntity::DimensionalRole
            ((MIRSQLViewEntity) object).setDimensionalRole(getByteValue(value));
            break;
        case 191:
            // Hierarchy::Type
            ((MIRHierarchy) object).setType(getByteValue(value));
            break;
        case 192:
            // ElementNode::Kind
            ((MIRElementNode) object).setKind(getByteValue(value));
            break;
        case 193:
            // ElementNode::DestinationElementType
            ((MIRElementNode) object).setDestinationElementType(getShortValue(value));
            break;
        case 195:
            // DerivedType::UserDataType
            ((MIRDerivedType) object).setUserDataType(getBooleanValue(value));
            break;
        case 196:
            // ExpressionNode::OriginalText
            ((MIRExpressionNode) object).setOriginalText(getStringValue(value));
            break;
        case 204:
            // DerivedType::NativeLogicalDataType
            ((MIRDerivedType) object).setNativeLogicalDataType(getStringValue(value));
            break;
        case 205:
            // RepositoryObject::Author
            ((MIRRepositoryObject) object).setAuthor(getStringValue(value));
            break;
        case 206:
            // Element::NativeId
            ((MIRElement) object).setNativeId(getStringValue(value));
            break;
        case 207:
            // Element::NativeType
            ((MIRElement) object).setNativeType(getStringValue(value));
            break;
        case 208:
            // Generalization::Complete
            ((MIRGeneralization) object).setComplete(getBooleanValue(value));
            break;
        case 209:
            // Generalization::Exclusive
            ((MIRGeneralization) object).setExclusive(getBooleanValue(value));
            break;
        case 210:
            // SQLViewEntity::ViewType
            ((MIRSQLViewEntity) object).setViewType(getByteValue(value));
            break;
        case 211:
            // SQLViewEntity::SelectType
            ((MIRSQLViewEntity) object).setSelectType(getByteValue(value));
            break;
        case 212:
            // SQLViewEntity::WhereClause
            ((MIRSQLViewEntity) object).setWhereClause(getStringValue(value));
            break;
        case 213:
            // SQLViewEntity::GroupByClause
            ((MIRSQLViewEntity) object).setGroupByClause(getStringValue(value));
            break;
        case 214:
            // SQLViewEntity::HavingClause
            ((MIRSQLViewEntity) object).setHavingClause(getStringValue(value));
            break;
        case 215:
            // SQLViewEntity::OrderByClause
            ((MIRSQLViewEntity) object).setOrderByClause(getStringValue(value));
            break;
        case 216:
            // SQLViewEntity::ViewStatement
            ((MIRSQLViewEntity) object).setViewStatement(getStringValue(value));
            break;
        case 217:
            // SQLViewEntity::ViewStatementType
            ((MIRSQLViewEntity) object).setViewStatementType(getByteValue(value));
            break;
        case 218:
            // SQLViewAssociation::AliasName
            ((MIRSQLViewAssociation) object).setAliasName(getStringValue(value));
            break;
        case 219:
            // DataAttribute::Usage
            ((MIRDataAttribute) object).setUsage(getByteValue(value));
            break;
        case 220:
            // ReportAttribute::Usage
            ((MIRReportAttribute) object).setUsage(getByteValue(value));
            break;
        case 221:
            // Prompt::Question
            ((MIRPrompt) object).setQuestion(getStringValue(value));
            break;
        case 222:
            // Prompt::MultipleSelection
            ((MIRPrompt) object).setMultipleSelection(getBooleanValue(value));
            break;
        case 223:
            // ReportAxis::Role
            ((MIRReportAxis) object).setRole(getByteValue(value));
            break;
        // Like the other time attributes, this accepts a MIRDate or a String and nothing else.
        case 225:
            // RepositoryObject::LastModificationTime
            ((MIRRepositoryObject) object).setLastModificationTime(getDateValue(value));
            break;
        case 226:
            // RepositoryObject::Modifier
            ((MIRRepositoryObject) object).setModifier(getStringValue(value));
            break;
        // BackgroundColor, FontColor and LineColor are ints. A packed colour in a Long such as
        // 0xFFFFFFFFL becomes -1 after intValue.
        case 227:
            // PresentationElement::BackgroundColor
            ((MIRPresentationElement) object).setBackgroundColor(getIntValue(value)); 
            break;
        case 228:
            // PresentationElement::Bold
            ((MIRPresentationElement) object).setBold(getBooleanValue(value));
            break;
        case 229:
            // PresentationElement::FontColor
            ((MIRPresentationElement) object).setFontColor(getIntValue(value)); 
            break;
        case 230:
            // PresentationElement::FontName
            ((MIRPresentationElement) object).setFontName(getStringValue(value));
            break;
        case 231:
            // PresentationElement::FontSize
            ((MIRPresentationElement) object).setFontSize(getIntValue(value)); 
            break;
        case 232:
            // PresentationElement::Height
            ((MIRPresentationElement) object).setHeight(getIntValue(value)); 
            break;
        case 233:
            // PresentationElement::Italic
            ((MIRPresentationElement) object).setItalic(getBooleanValue(value));
            break;
        case 234:
            // PresentationElement::LineColor
            ((MIRPresentationElement) object).setLineColor(getIntValue(value)); 
            break;
        case 235:
            // PresentationElement::Strike
            ((MIRPresentationElement) object).setStrike(getBooleanValue(value));
            break;
        case 236:
            // PresentationElement::Underline
            ((MIRPresentationElement) object).setUnderline(getBooleanValue(value));
            break;
        case 237:
            // PresentationElement::Width
            ((MIRPresentationElement) object).setWidth(getIntValue(value)); 
            break;
        // The X, Y, Z, Width and Height cases all use getIntValue, so Double coordinates are
        // truncated toward zero: 10.9 becomes 10 and -10.9 becomes -10.
        case 238:
            // PresentationElement::X
            ((MIRPresentationElement) object).setX(getIntValue(value)); 
            break;
        case 239:
            // PresentationElement::Y
            ((MIRPresentationElement) object).setY(getIntValue(value)); 
            break;
        case 240:
            // PresentationElement::Z
            ((MIRPresentationElement) object).setZ(getIntValue(value)); 
            break;
        // ShapeType is narrowed to byte, unlike the other geometry values around it, which are
        // int.
        case 241:
            // PresentationElement::ShapeType
            ((MIRPresentationElement) object).setShapeType(getByteValue(value));
            break;
        case 242:
            // Shape::LinePoints
            ((MIRShape) object).setLinePoints(getStringValue(value)); 
            break;
        case 243:
            // PropertyType::DataType
            ((MIRPropertyType) object).setDataType(getStringValue(value));
            break;
        case 244:
            // PropertyType::InitialValue
            ((MIRPropertyType) object).setInitialValue(getStringValue(value));
            break;
        case 245:
            // Identity::StartValue
            ((MIRIdentity) object).setStartValue(getStringValue(value));
            break;
        case 246:
            // Identity::MinimumValue
            ((MIRIdentity) object).setMinimumValue(getStringValue(value));
            break;
        case 247:
            // Identity::MaximumValue
            ((MIRIdentity) object).setMaximumValue(getStringValue(value));
            break;
        case 248:
            // Identity::Cycle
            ((MIRIdentity) object).setCycle(getBooleanValue(value));
            break;
        case 249:
            // Identity::IncrementValue
            ((MIRIdentity) object).setIncrementValue(getStringValue(value));
            break;
        // ModelId and ObjectId are written as int. A Long identifier above Integer.MAX_VALUE is
        // narrowed with intValue, so 2147483648L becomes -2147483648.
        case 251:
            // Object::ModelId
            ((MIRObject) object).setModelId(getIntValue(value));
            break;
        case 252:
            // Object::ObjectId
            ((MIRObject) object).setObjectId(getIntValue(value));
            break;
        case 253:
            // GeneralizationRole::OnInsert
            ((MIRGeneralizationRole) object).setOnInsert(getByteValue(value));
            break;
        case 254:
            // GeneralizationRole::OnUpdate
            ((MIRGeneralizationRole) object).setOnUpdate(getByteValue(value));
            break;
        case 255:
            // GeneralizationRole::OnDelete
            ((MIRGeneralizationRole) object).setOnDelete(getByteValue(value));
            break;
        case 256:
            // FileAttachment::Location
            ((MIRFileAttachment) object).setLocation(getStringValue(value));
            break;
        case 257:
            // Model::Author
            ((MIRModel) object).setAuthor(getStringValue(value));
            break;
        // Same date rule as the other time attributes: a MIRDate argument is stored as the same
        // instance.
        case 258:
            // Model::ModificationTime
            ((MIRModel) object).setModificationTime(getDateValue(value));
            break;
        case 259:
            // Model::Modifier
            ((MIRModel) object).setModifier(getStringValue(value));
            break;
        case 261:
            // MIRScheduledEvent::Cron
            ((MIRScheduledEvent) object).setCron(getStringValue(value));
            break;
        case 262:
            // ExpressionNode::DataType
            ((MIRExpressionNode) object).setDataType(getStringValue(value));
            break;
        case 263:
            // MIRUserGroup::Business
            ((MIRUserGroup) object).setBusiness(getBooleanValue(value));
            break;
        case 264:
            // MIRVersion::ImportDate
            ((MIRVersion) object).setImportDate(getDateValue(value));
            break;
        // Passes the String unchanged to setPassword. Only the value's type is checked here.
        case 265:
            // MIRUser::Password
            ((MIRUser) object).setPassword(getStringValue(value));
            break;
        case 269:
            // MIRScheduledEvent::Script
            ((MIRScheduledEvent) object).setScript(getStringValue(value));
            break;
        case 273:
            // MIRBridgeParameterValue::Value
            ((MIRBridgeParameterValue) object).setValue(getStringValue(value));
            break;
        // Written through setUrl. The setter name differs from the label, and the dispatch uses
        // only id 286.
        case 286:
            // MIRExternalServer::URL
            ((MIRExternalServer) object).setUrl(getStringValue(value));
            break;
        case 287:
            // MIRVersion::ContentName
            ((MIRVersion) object).setContentName(getStringValue(value));
            break;
        case 288:
            // MIRVersion::ContentDescription
            ((MIRVersion) object).setContentDescription(getStringValue(value));
            break;
        case 295:
            // User::FullName
            ((MIRUser) object).setFullName(getStringValue(value));
            break;
        case 296:
            // SecurityObject::eMail
            ((MIRSecurityObject) object).setEmail(getStringValue(value));
            break;
        case 297:
            // Catalog::SystemType
            ((MIRSystemPackage) object).setSystemType(getStringValue(value));
            break;
        // The three version parts are separate int attributes. A version String such as "10.2"
        // cannot be written to any one of them, because Integer.parseInt rejects it.
        case 298:
            // Catalog::SystemMajorVersion
            ((MIRSystemPackage) object).setSystemMajorVersion(getIntValue(value));
            break;
        case 299:
            // Catalog::SystemMinorVersion
            ((MIRSystemPackage) object).setSystemMinorVersion(getIntValue(value));
            break;
        case 300:
            // Catalog::SystemReleaseVersion
            ((MIRSystemPackage) object).setSystemReleaseVersion(getIntValue(value));
            break;
        case 301:
            // MIRConceptualDomain::Documentation
            ((MIRConceptualDomain) object).setDocumentation(getStringValue(value));
            break;
        case 302:
            // MIRVersion::ArchiveDate
            ((MIRVersion) object).setArchiveDate(getDateValue(value));
            break;
        case 303:
            // MIRVersion::PublishDate
            ((MIRVersion) object).setPublishDate(getDateValue(value));
            break;
        case 304:
            // MIRTerm::Abbreviation
            ((MIRTerm) object).setAbbreviation(getStringValue(value));
            break;
        case 305:
            // MIRTerm::AlternateAbbreviation
            ((MIRTerm) object).setAlternateAbbreviation(getStringValue(value));
            break;
        case 306:
            // MIRTerm::Documentation
            ((MIRTerm) object).setDocumentation(getStringValue(value));
            break;
        case 307:
            // MIRTerm::Example
            ((MIRTerm) object).setExample(getStringValue(value));
            break;
        // Qualifier is a boolean, so the String "true" in any letter case sets it and every other
        // String clears it.
        case 308:
            // MIRTerm::Qualifier
            ((MIRTerm) object).setQualifier(getBooleanValue(value));
            break;
        // Term Type and Status (312) are both narrowed to byte, whereas MIRNote Status, id 497, is
        // stored as a String.
        case 309:
            // MIRTerm::Type
            ((MIRTerm) object).setType(getByteValue(value));
            break;
        case 310:
            // MIRTerm::Usage
            ((MIRTerm) object).setUsage(getStringValue(value));
            break;
        case 311:
            // MIRTermRelationship::Type
            ((MIRTermRelationship) object).setType(getByteValue(value));
            break;
        case 312:
            // MIRTerm::Status
            ((MIRTerm) object).setStatus(getByteValue(value));
            break;
        case 313:
            // MIRTermRelationship::SourceMultiplicity
            ((MIRTermRelationship) object).setSourceMultiplicity(getStringValue(value));
            break;
        case 314:
            // MIRTermRelationship::DestinationMultiplicity
            ((MIRTermRelationship) object).setDestinationMultiplicity(getStringValue(value));
            break;
        case 315:
            // MIRTermRelationship::SourceRoleName
            ((MIRTermRelationship) object).setSourceRoleName(getStringValue(value));
            break;
        case 316:
            // MIRTermRelationship::DestinationRoleName
            ((MIRTermRelationship) object).setDestinationRoleName(getStringValue(value));
            break;
        case 317:
            // MIRStoreConnection::Connection
            ((MIRStoreConnection) object).setConnection(getStringValue(value));
            break;
        // The exclusive-bound flags are booleans written to MIRDerivedType, alongside the String
        // bounds of ids 55 and 57.
        case 318:
            // DataType::LowerBoundExclusive
            ((MIRDerivedType) object).setLowerBoundExclusive(getBooleanValue(value));
            break;
        case 319:
            // DataType::UpperBoundExclusive
            ((MIRDerivedType) object).setUpperBoundExclusive(getBooleanValue(value));
            break;
        case 320:
            // DataType::Pattern
            ((MIRDerivedType) object).setPattern(getStringValue(value));
            break;
        case 321:
            // MIRDelimitedFileDescriptor::Delimiter
            ((MIRDelimitedFileDescriptor) object).setDelimiter(getStringValue(value)); 
            break;
        case 322:
            // MIRDelimitedFileDescriptor::EscapeCharacter
            ((MIRDelimitedFileDescriptor) object).setEscapeCharacter(getStringValue(value));
            break;
        case 323:
            // MIRDelimitedFileDescriptor::PreserveDelimiters
            ((MIRDelimitedFileDescriptor) object).setPreserveDelimiters(getBooleanValue(value));
            break;
        // Prefix and suffix lengths are ints. Integer.parseInt("-1") gives -1, and this code
        // applies no range check.
        case 324:
            // MIRFixedWidthFileDescriptor::PrefixLength
            ((MIRFixedWidthFileDescriptor) object).setPrefixLength(getIntValue(value)); 
            break;
        case 325:
            // MIRFixedWidthFileDescriptor::SuffixLength
            ((MIRFixedWidthFileDescriptor) object).setSuffixLength(getIntValue(value)); 
            break;
        case 326:
            // MIRFlatFileDescriptor::CodePage
            ((MIRFlatFileDescriptor) object).setCodePage(getStringValue(value));
            break;
        // FirstRowsToSkip is an int, so a Long count above the int range is narrowed by intValue.
        case 327:
            // MIRFlatFileDescriptor::FirstRowsToSkip
            ((MIRFlatFileDescriptor) object).setFirstRowsToSkip(getIntValue(value)); 
            break;
        case 328:
            // MIRFlatFileDescriptor::NullCharacterString
            ((MIRFlatFileDescriptor) object).setNullCharacterString(getStringValue(value)); 
            break;
        // TrimSpaces is the last flat-file attribute before the jump to 339. Ids 330 to 338 have
        // no case.
        case 329:
            // MIRFlatFileDescriptor::TrimSpaces
            ((MIRFlatFileDescriptor) object).setTrimSpaces(getBooleanValue(value));
           break; 
        case 339:
            // MIRStoreConnection::StoreType
            ((MIRStoreConnection) object).setStoreType(getByteValue(value));
            break;
        case 341:
            // MIRConfigurationVersion::AutoMaintenance
            ((MIRConfigurationVersion) object).setAutoMaintenance(getBooleanValue(value));
            break;
        case 342:
            // MIRConnectedTransformation::ConnectionName
            ((MIRConnectedTransformation) object).setConnectionName(getStringValue(value));
            break;
        case 343:
            // MIRCustomTransformation::Body
            ((MIRCustomTransformation) object).setBody(getStringValue(value));
            break;
        case 344:
            // MIRJoinTransformation::SortedInput
            ((MIRJoinTransformation) object).setSortedInput(getBooleanValue(value));
            break;
        case 345:
            // MIRJoinTransformation::Type
            ((MIRJoinTransformation) object).setType(getByteValue(value));
            break;
        // Sequence End, Start and Increment are all written as Strings, so numeric arguments must
        // be passed as text such as "100".
        case 352:
            // MIRSequenceGeneratorTransformation::End
            ((MIRSequenceGeneratorTransformation) object).setEndValue(getStringValue(value));
            break;
        case 353:
            // MIRSequenceGeneratorTransformation::Increment
            ((MIRSequenceGeneratorTransformation) object).setIncrement(getStringValue(value));
            break;
        case 354:
            // MIRSequenceGeneratorTransformation::Start
            ((MIRSequenceGeneratorTransformation) object).setStartValue(getStringValue(value));
            break;
        case 355:
            // MIRCallTransformation::TransformationTaskNativeId
            ((MIRCallTransformation) object).setTransformationTaskNativeId(getStringValue(value));
            break;
        case 356:
            // MIRSortingTransformation::Distinct
            ((MIRSortingTransformation) object).setDistinct(getBooleanValue(value));
            break;
        case 357:
            // MIRConnectedTransformation::PositionBasedQuery
            ((MIRConnectedTransformation) object).setPositionBasedQuery(getBooleanValue(value));
            break;
        case 358:
            // MIRSummaryMap::Operation
            ((MIRSummaryMap) object).setOperation(getStringValue(value));
            break;
        case 359:
            // MIRStoreModel::StoreType
            ((MIRStoreModel) object).setStoreType(getByteValue(value));
            break;
        case 360:
            // MIRUsedParameter::Value
            ((MIRUsedParameter) object).setValue(getStringValue(value));
            break;
        // Import dates go through getDateValue, the same as MIRVersion ImportDate, id 264.
        case 362:
            // MIRDirectoryStructureModel::ImportDate
            ((MIRDirectoryStructureModel) object).setImportDate(getDateValue(value));
            break;
        case 371:
            // RepositoryContentParameters::OnCreateChildScript
            ((MIRRepositoryContentParameters) object).setOnCreateChildScript(getStringValue(value));
            break;
        case 372:
            // RepositoryContentParameters::OnDeleteScript
            ((MIRRepositoryContentParameters) object).setOnDeleteScript(getStringValue(value));
            break;
        case 373:
            // RepositoryContentParameters::OnUpdateScript
            ((MIRRepositoryContentParameters) object).setOnUpdateScript(getStringValue(value));
            break;
        case 377:
            // MIRParameterDefinition::Value
            ((MIRParameterDefinition) object).setValue(getStringValue(value));
            break;
        case 378:
            // MIRStepReference::Condition
            ((MIRStepReference) object).setCondition(getStringValue(value));
            break;
        case 379:
            // MIRUsedParameter::DefaultValue
            ((MIRUsedParameter) object).setDefaultValue(getStringValue(value));
            break;
        case 382:
            // MIRHarvestableContent::BridgeId
            ((MIRHarvestableContent) object).setBridgeId(getStringValue(value));
            break;
        case 385:
            // MIRExternalContent::SetVersionDefault
            ((MIRExternalContent) object).setSetVersionDefault(getBooleanValue(value));
            break;
        case 387:
            // MIRDirectoryStructureModel::Type
            ((MIRDirectoryStructureModel) object).setType(getByteValue(value));
            break;
        // ContextElementType is narrowed to short, the same as ids 180 and 193.
        case 389:
            // MIRNamedParameterContext::ContextElementType
            ((MIRNamedParameterContext) object).setContextElementType(getShortValue(value));
            break;
        case 390:
            // ActivityStep::Disabled
            ((MIRActivityStep) object).setDisabled(getBooleanValue(value));
            break;
        case 391:
            // MIRUsedParameter::Resolved
            ((MIRUsedParameter) object).setResolved(getBooleanValue(value));
            break;
        // Connection Usage is a byte code, while the MatchingRule cases 430, 447 and 491 are
        // narrowed to short.
        case 392:
            // MIRConnection::Usage
            ((MIRConnection) object).setUsage(getByteValue(value));
            break;
        case 394:
            // MIRConnectionElement::ExternalId
            ((MIRConnectionElement) object).setExternalId(getStringValue(value));
            break;
        case 396:
            // MIRFlatFileDescriptor::DateFormat
            ((MIRFlatFileDescriptor) object).setDateFormat(getStringValue(value));
            break;
        case 397:
            // MIRFlatFileDescriptor::DecimalSeparator
            ((MIRFlatFileDescriptor) object).setDecimalSeparator(getStringValue(value));
            break;
        case 399:
            // MIRFlatFileDescriptor::ThousandsSeparator
            ((MIRFlatFileDescriptor) object).setThousandsSeparator(getStringValue(value));
            break;
        case 400:
            // MIRTransformation::TechnicalName
            ((MIRTransformation) object).setTechnicalName(getStringValue(value));
            break;
        case 402:
            // MIRStitchingImpl::Status
            ((MIRStitchingImpl) object).setStatus(getByteValue(value));
            break;
        case 403:
            // MIRUsedParameter::DefinitionSource
            ((MIRUsedParameter) object).setDefinitionSource(getStringValue(value));
            break;
        case 415:
            // MIRRepository::AuthenticationMode
            ((MIRRepository) object).setAuthenticationMode(getByteValue(value));
            break;
        case 420:
            // MIRUser::DistinguishedName
            ((MIRUser) object).setDistinguishedName(getStringValue(value));
            break;
        case 424:
            // MIRStitchingImpl::Rules
            ((MIRStitchingImpl) object).setRules(getStringValue(value));
            break;
        case 425:
            // MIRConnectionFeature::ExternalId
            ((MIRConnectionFeature) object).setExternalId(getStringValue(value));
            break;
        case 428:
            // MIRVersion::LineageReady
            ((MIRVersion) object).setLineageReady(getBooleanValue(value));
            break;
        case 429:
            // MIRVersion::SearchReady
            ((MIRVersion) object).setSearchReady(getBooleanValue(value));
            break;
        // MatchingRule is narrowed to short. Integer 65536 becomes 0 after shortValue.
        case 430:
            // MIRConnection::MatchingRule
            ((MIRConnection) object).setMatchingRule(getShortValue(value));
            break;
        case 436:
            // MIRAggregationTransformation::SortedInput
            ((MIRAggregationTransformation) object).setSortedInput(getBooleanValue(value));
            break;
        case 437:
            // MIRIdentity::Cache
            ((MIRIdentity) object).setCache(getStringValue(value));
            break;
        // Ids 438 and 440 write through setModelKey on different classes. Each object accepts only
        // its own id because of the owner check.
        case 438:
            // MIRContent::Key
            ((MIRContent) object).setModelKey(getStringValue(value));
            break;
        case 440:
            // MIRVersion::Key
            ((MIRVersion) object).setModelKey(getStringValue(value));
            break;
        case 441:
            // MIRBookmark::Group
            ((MIRBookmark) object).setGroup(getStringValue(value));
            break;
        case 442:
            // MIRBookmark::Link
            ((MIRBookmark) object).setLink(getStringValue(value));
            break;
        case 443:
            // MIRMetadataOrigin::ProfileId
            ((MIRMetadataOrigin) object).setProfileId(getIntValue(value));
            break;
        // User Status is written as an int, so it accepts values that the byte-based Status cases
        // such as 312 would wrap.
        case 445:
            // MIRUser::Status
            ((MIRUser) object).setStatus(getIntValue(value));
            break;
        case 446:
            // MIRConnection::Rules
            ((MIRConnection) object).setRules(getStringValue(value));
            break;
        case 447:
            // MIRStoreConnection::MatchingRule
            ((MIRStoreConnection) object).setMatchingRule(getShortValue(value));
            break;
        case 448:
            // MIRVersion::Archived
            ((MIRVersion) object).setArchived(getBooleanValue(value));
            break;
        case 456:
            // MIRConnectedTransformation::UserDefinedQuery
            ((MIRConnectedTransformation) object).setUserDefinedQuery(getBooleanValue(value));
            break;
        case 457:
            // MIRSummaryMap::Aggregated
            ((MIRSummaryMap) object).setAggregated(getBooleanValue(value));
            break;
        // MaxDefinitionLength is an int, and Notation (459) is narrowed to byte. A Notation of 128
        // would be stored as -128.
        case 458:
            // MIRDiagram::MaxDefinitionLength
            ((MIRDiagram) object).setMaxDefinitionLength(getIntValue(value));
            break;
        case 459:
            // MIRDiagram::Notation
            ((MIRDiagram) object).setNotation(getByteValue(value));
            break;
        // DisplayOptions and LineSize are ints written through getIntValue.
        case 460:
            // MIRPresentationElement::DisplayOptions
            ((MIRPresentationElement) object).setDisplayOptions(getIntValue(value));
            break;
        case 461:
            // MIRPresentationElement::LineSize
            ((MIRPresentationElement) object).setLineSize(getIntValue(value));
            break;
        case 462:
            // MIRProjection::AutoSize
            ((MIRProjection) object).setAutoSize(getBooleanValue(value));
            break;
        case 464:
            // MIRExternalContent::Lightweight
            ((MIRExternalContent) object).setLightweight(getBooleanValue(value));
            break;
        case 465: 
            // NamingStandards::Capitalize
            ((MIRNamingStandards) object).setCapitalize(getBooleanValue(value));
            break;
        case 466:
            // NamingStandards::CategoryId
            ((MIRNamingStandards) object).setCategoryId(getStringValue(value));
            break;
        // CommonPrefix is a boolean while Prefixes and Suffixes are Strings, despite the similar
        // names.
        case 467:
            // NamingStandards::CommonPrefix
            ((MIRNamingStandards) object).setCommonPrefix(getBooleanValue(value));
            break;
        case 468:
            // NamingStandards::Prefixes
            ((MIRNamingStandards) object).setPrefixes(getStringValue(value));
            break;
        case 469:
            // NamingStandards::Suffixes
            ((MIRNamingStandards) object).setSuffixes(getStringValue(value));
            break;
        case 470:
            // NamingStandards::SupervisedLearning
            ((MIRNamingStandards) object).setSupervisedLearning(getBooleanValue(value));
            break;
        case 471:
            // Attribute::Generate
            ((MIRAttribute) object).setGenerate(getBooleanValue(value));
            break;
        case 472:
            // Class::Generate
            ((MIRClass) object).setGenerate(getBooleanValue(value));
            break;
        case 473:
            // ForeignKey::Generate
            ((MIRForeignKey) object).setGenerate(getBooleanValue(value));
            break;
        case 474:
            // SQLViewEntity::Generate
            ((MIRSQLViewEntity) object).setGenerate(getBooleanValue(value));
            break;
        case 475:
            // Sequence::Generate
            ((MIRSequence) object).setGenerate(getBooleanValue(value));
            break;
        case 476:
            // StoredProcedure::Generate
            ((MIRStoredProcedure) object).setGenerate(getBooleanValue(value));
            break;
        case 477:
            // Synonym::Generate
            ((MIRSynonym) object).setGenerate(getBooleanValue(value));
            break;
        case 478:
            // Trigger::Generate
            ((MIRTrigger) object).setGenerate(getBooleanValue(value));
            break;
        case 480:
            // QuerySortItem::Ascending
            ((MIRQuerySortItem) object).setAscending(getBooleanValue(value));
            break;
        // Position here goes through getIntValue, not getShortValue, so 40000 is stored unchanged.
        case 481:
            // QuerySortItem::Position
            ((MIRQuerySortItem) object).setPosition(getIntValue(value));
            break;
        case 482:
            // QueryUnion::UnionType
            ((MIRQueryUnion) object).setUnionType(getByteValue(value));
            break;
        case 483:
            // QueryJoin::JoinType
            ((MIRQueryJoin) object).setJoinType(getByteValue(value));
            break;
        case 484:
            // MIRQueryFilter::FilterType
            ((MIRQueryFilter) object).setFilterType(getByteValue(value));
            break;
        case 485:
            // QueryUnion::Distinct
            ((MIRQueryUnion) object).setDistinct(getBooleanValue(value));
            break;
        case 486:
            // MIRSqlQuery::Type
            ((MIRSqlQuery) object).setType(getByteValue(value));
            break;
        case 488:
            // MIRSummaryMap::ExternalContentId
            ((MIRSummaryMap) object).setExternalContentId(getStringValue(value));
            break;
        case 489:
            // MIRTransformationSortItem::Ascending
            ((MIRTransformationSortItem) object).setAscending(getBooleanValue(value));
            break;
        // Same int position rule as id 481.
        case 490:
            // MIRTransformationSortItem::Position
            ((MIRTransformationSortItem) object).setPosition(getIntValue(value));
            break;
        // A short code, like the other MatchingRule cases.
        case 491:
            // MIRStitchingImpl::MatchingRule
            ((MIRStitchingImpl) object).setMatchingRule(getShortValue(value));
            break;
        case 492:
            // MIRSecurityObject::Steward
            ((MIRSecurityObject) object).setSteward(getBooleanValue(value));
            break;
        case 493:
            // MIRNote::Author
            ((MIRNote) object).setAuthor(getStringValue(value));
            break;
        case 494:
            // MIRNote::Importance
            ((MIRNote) object).setImportance(getStringValue(value));
            break;
        // MIRNote carries its own author, time, native id and status attributes (493 to 497) apart
        // from MIRModelObject and MIRElement. Only ModificationTime among them takes a date.
        case 495:
            // MIRNote::ModificationTime
            ((MIRNote) object).setModificationTime(getDateValue(value));
            break;
        case 496:
            // MIRNote::NativeId
            ((MIRNote) object).setNativeId(getStringValue(value));
            break;
        case 497:
            // MIRNote::Status
            ((MIRNote) object).setStatus(getStringValue(value));
            break;
        case 498:
            // MIRGlossaryContent::Settings
            ((MIRGlossaryContent) object).setSettings(getStringValue(value));
            break;
        case 499:
            // JoinRelationship::Condition
            ((MIRJoinRelationship) object).setCondition(getStringValue(value));
            break;
        case 500:
            // JoinRelationship::Contexts
            ((MIRJoinRelationship) object).setContexts(getStringValue(value));
            break;
        case 501:
            // JoinRelationship::Type
            ((MIRJoinRelationship) object).setType(getByteValue(value));
            break;
        case 502:
            // MIRSummaryMap::Decorations
            ((MIRSummaryMap) object).setDecorations(getStringValue(value));
            break;
        // LineageOptions is an int for both classifier and feature.
        case 503:
            // Classifier::LineageOptions
            ((MIRClassifier) object).setLineageOptions(getIntValue(value));
            break;
        case 504:
            // Feature::LineageOptions
            ((MIRFeature) object).setLineageOptions(getIntValue(value));
            break;
        case 505:
            // MIRDiDesignContent::Executable
            ((MIRDiDesignContent) object).setExecutable(getBooleanValue(value));
            break;
        // Diagram BackgroundColor is an int, the same as the PresentationElement colours.
        case 506:
            // MIRDiagram::BackgroundColor
            ((MIRDiagram) object).setBackgroundColor(getIntValue(value));
            break;
        case 508:
            // MIRElementNamePart::Quoted
            ((MIRElementNamePart) object).setQuoted(getBooleanValue(value));
            break;
        // SystemCase is narrowed to byte, unlike the other MIRSystemPackage attributes: ids 297
        // and 30 are Strings and 298 to 300 are ints.
        case 509:
            // MIRSystemPackage::SystemCase
            ((MIRSystemPackage) object).setSystemCase(getByteValue(value));
            break;
        // Username, Password and Configuration are Strings passed through unchanged. Type (512) is
        // a byte and Default (513) a boolean.
        case 510:
            // MIRExternalServer::Username
            ((MIRExternalServer) object).setUsername(getStringValue(value));
            break;
        case 511:
            // MIRExternalServer::Password
            ((MIRExternalServer) object).setPassword(getStringValue(value));
            break;
        case 512:
            // MIRExternalServer::Type
            ((MIRExternalServer) object).setType(getByteValue(value));
            break;
        case 513:
            // MIRExternalServer::Default
            ((MIRExternalServer) object).setDefault(getBooleanValue(value));
            break;
        case 514:
            // MIRExternalServer::Configuration
            ((MIRExternalServer) object).setConfiguration(getStringValue(value));
            break;
        case 515:
            // MIRHarvestableContent::Notification
            ((MIRHarvestableContent) object).setNotification(getStringValue(value));
            break;
        case 516:
            // MIRPhysicalDataModelContent::AutoArchive
            ((MIRPhysicalDataModelContent) object).setAutoArchive(getBooleanValue(value));
            break;
        case 517:
            // MIRFeatureMap::Bulk
            ((MIRFeatureMap) object).setBulk(getBooleanValue(value));
            break;
        case 518:
            // MIRSummaryMap::Bulk
            ((MIRSummaryMap) object).setBulk(getBooleanValue(value));
            break;
        case 519:
            // MIRHarvestableContent::DataProfiling
            ((MIRHarvestableContent) object).setDataProfiling(getStringValue(value));
            break;
        case 520:
            // MIRExternalContent::CompareVersions
            ((MIRExternalContent) object).setCompareVersions(getBooleanValue(value));
            break;
        case 521:
            // MIRExternalContent::PropagateDocumentation
            ((MIRExternalContent) object).setPropagateDocumentation(getBooleanValue(value));
            break;
        // Size is an int, so a file size held in a Long above 2147483647 is narrowed and loses its
        // high bits.
        case 522:
            // MIRFileAttachment::Size
            ((MIRFileAttachment) object).setSize(getIntValue(value));
            break;
        case 523:
            // MIRUser::Locked
            ((MIRUser) object).setLocked(getBooleanValue(value));
            break;
        // The last id the registry can hold. Ids from 525 up cannot be registered in the first
        // place.
        case 524:
            // MIRExternalContent::CopyDescription
            ((MIRExternalContent) object).setCopyDescription(getBooleanValue(value));
            break;
        }
    }

    /**
     * Set a new value on this attribute for an instance of the relevant <b>MIRMetaClass</b>
     * 
     * @param object
     *            an instance <b>MIR_Object</b> whose this attribute will be modified
     * @param value 
     *            the <b>String</b> representing the new value of this attribute
     * @param cpp
     *            should the input <b>String</b> be in C++ format
     */
    public final void setString(MIR_Object object, String value, boolean cpp) {

        // Parses the text with the rules for this attribute, then writes through set. A null value
        // reaches set as null and raises IllegalArgumentException for every mapped id. For an
        // unmapped id such as 172 the call returns without effect.
        this.set(object, getValueFromString(value, cpp));
    }

    /**
     * Parses text into the Object that set expects. Enumerated attributes resolve through a fresh
     * enumeration instance. Other attributes are parsed by the helper chosen from physicalType:
     * "42" becomes Integer 42 for an Integer attribute and "TRUE" becomes Boolean true for a
     * Boolean one.
     */
    @SuppressWarnings("unchecked")
    public final Object getValueFromString(String value, boolean cpp) {

        // Null is returned both for null input and for a non-enumerated physicalType outside the
        // six names tested below.
        Object object = null;

        if (value != null) {

            if (enumClass != null) {

                MIREnumeration enumeration = this.getEnumeration();

                // With cpp the text is taken only as a C++ string, with no fallback to labels or
                // numbers.
                if (cpp) {

                    // The result of setCppString is not checked. Whatever value the enumeration
                    // then holds is returned at the end.
                    enumeration.setCppString(value);

                } else if (!enumeration.set(value)) {

                    // Without cpp the text is first tried as a label. Only if set returns false is
                    // it tried as a decimal number, so "2" is taken as a label before it is taken
                    // as the code 2.
                    try {

                        // Integer.valueOf parses decimal only: "7" is accepted, while "0x7" and "
                        // 7" raise NumberFormatException, which the catch below absorbs.
                        enumeration.set(Integer.valueOf(value));

                    } catch (NumberFormatException nfe) {
                        // Ignored: the enumeration's current value is returned
                    }
                }

                // Returns what the enumeration holds after the attempts above. If the text matched
                // nothing, that is the value a new instance holds from construction.
                object = enumeration.get();

            } else {

                // The same six names and order as getType, so the parser chosen here agrees with
                // the type code that getType reports.
                if (physicalType.equals(Boolean.class.getName())) {

                    object = getBooleanValue(value);

                } else if (physicalType.equals(Byte.class.getName())) {

                    // Byte.parseByte rejects "128" and "1.0" with NumberFormatException, which
                    // reaches the caller.
                    object = getByteValue(value);

                } else if (physicalType.equals(Short.class.getName())) {

                    object = getShortValue(value);

                } else if (physicalType.equals(Integer.class.getName())) {

                    // Integer.parseInt accepts "-42", giving -42, and rejects "" with
                    // NumberFormatException.
                    object = getIntValue(value);

                } else if (physicalType.equals(MIRDate.class.getName())) {

                    // Builds a new MIRDate from the text, so any parsing failure comes from the
                    // MIRDate constructor.
                    object = getDateValue(value);

                } else if (physicalType.equals(String.class.getName())) {

                    // The text is kept as is, with no trimming or C++ unescaping, even when cpp is
                    // true.
                    object = getStringValue(value);
                }
            }
        }

        return object;
    }

    /**
     * Get the <b>MIRMetaAttribute</b> from its associated <b>short</b> identifier
     * 
     * @param attributeID
     *            the attribute identifier to get the <b>MIRMetaAttribute</b> for
     * @return the <b>MIRMetaAttribute</b> associated with the supplied identifier
     */
    public static MIRMetaAttribute getByAttributeType(short attributeID) {

        // Stays null for ids outside 0 to 524 and for ids inside that range that were never
        // registered.
        MIRMetaAttribute attribute = null;
        // Rejects negative and too-large ids before indexing. The constructor does no such check
        // and would throw instead.
        if (attributeID >= 0 && attributeID < 525) {
            attribute = metaAttributes[attributeID];
        }

        return attribute;
    }

    /**
     * Builds a new instance of enumClass with its no-argument constructor on each call. Callers
     * must check enumClass for null first, since a null enumClass would throw NullPointerException
     * here.
     */
    private MIREnumeration getEnumeration() {

        MIREnumeration enumeration = null;

        try {

            // Class.newInstance runs the public no-argument constructor. A missing or inaccessible
            // constructor leads to one of the two catch blocks below.
            enumeration = enumClass.newInstance();

        } catch (InstantiationException ie) {

            // InstantiationException is wrapped with its cause kept. The IllegalAccessException
            // branch below rethrows with only a message.
            throw new IllegalArgumentException("Cannot build enumeration", ie);

        } catch (IllegalAccessException iae) {

            throw new IllegalArgumentException("Cannot build enumeration");
        }

        return enumeration;
    }

    /**
     * Coerces a value for a boolean setter. Only Boolean and String are accepted, so null, Integer
     * 1 and Character 'T' all throw IllegalArgumentException.
     */
    private boolean getBooleanValue(Object input) {

        boolean output;

        if (input instanceof Boolean) {

            output = ((Boolean) input).booleanValue();

        } else if (input instanceof String) {

            // Boolean.parseBoolean yields true only for "true" in any letter case, so "Yes", "1"
            // and " true" all give false without an error.
            output = Boolean.parseBoolean((String) input);

        } else {

            throw new IllegalArgumentException("Invalid value type");
        }

        return output;
    }

    /**
     * Coerces a value for a byte setter. Any Number is narrowed and any String is parsed.
     * Everything else, including null, is rejected.
     */
    private byte getByteValue(Object input) {

        byte output;

        if (input instanceof Number) {

            // Narrowing keeps the low 8 bits after conversion to an integer, so Integer 200 gives
            // -56, Integer 256 gives 0 and Double 12.9 gives 12.
            output = ((Number) input).byteValue();

        } else if (input instanceof String) {

            // Parsing enforces the byte range, so "127" gives 127, while "128" and "-129" throw
            // NumberFormatException. Numbers and Strings therefore handle out-of-range values
            // differently.
            output = Byte.parseByte((String) input);

        } else {

            throw new IllegalArgumentException("Invalid value type");
        }

        return output;
    }

    /**
     * Coerces a value for a short setter with the same split as getByteValue: Numbers are narrowed
     * silently and Strings are range-checked by parsing.
     */
    private short getShortValue(Object input) {

        short output;

        if (input instanceof Number) {

            // Integer 40000 becomes -25536 and Integer 65535 becomes -1, while
            // Short.parseShort("40000") throws.
            output = ((Number) input).shortValue();

        } else if (input instanceof String) {

            output = Short.parseShort((String) input);

        } else {

            throw new IllegalArgumentException("Invalid value type");
        }

        return output;
    }

    /**
     * Coerces a value for an int setter. Numbers are narrowed with intValue and Strings are parsed
     * in decimal.
     */
    private int getIntValue(Object input) {

        int output;

        if (input instanceof Number) {

            // Long 4294967297 gives 1, and Double 1e10 gives 2147483647 because double-to-int
            // conversion saturates at the int limits.
            output = ((Number) input).intValue();

        } else if (input instanceof String) {

            // Integer.parseInt rejects "2147483648", "1.5" and "", throwing NumberFormatException
            // instead of wrapping.
            output = Integer.parseInt((String) input);

        } else {

            throw new IllegalArgumentException("Invalid value type");
        }

        return output;
    }

    /**
     * Coerces a value for a date setter. An existing MIRDate is kept, a String is parsed, and
     * anything else is rejected.
     */
    private MIRDate getDateValue(Object input) {

        MIRDate output;

        // The same MIRDate instance is stored, so later changes to that object through other
        // references are visible through the target.
        if (input instanceof MIRDate) {

            output = (MIRDate) input;

        } else if (input instanceof String) {

            output = new MIRDate((String) input);

        } else {

            throw new IllegalArgumentException("Invalid value type");
        }

        return output;
    }

    /**
     * Coerces a value for a String setter. It is the strictest helper: only String instances pass,
     * so Numbers, Booleans and null all raise IllegalArgumentException.
     */
    private String getStringValue(Object input) {

        String output;

        if (input instanceof String) {

            output = (String) input;

        } else {

            throw new IllegalArgumentException("Invalid value type");
        }

        return output;
    }
}
