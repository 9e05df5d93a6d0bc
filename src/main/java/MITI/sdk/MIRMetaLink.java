package MITI.sdk;

import java.util.Collections;
import java.util.Iterator;

/**
 * Describes one kind of link between two metaclasses. The link belongs to an owner MetaClass and
 * points to a destination given as an element-type code. It also records whether it is unary, its
 * kind, and the id of its reverse link. Every instance registers itself by id in one shared static
 * table. add connects two model objects through the add method that matches this link's id.
 */
public class MIRMetaLink extends MIRMetaClass.Member {

    /**
     * Stored and returned by isUnary. add does not read it, so unary and other links go through
     * the same checks and dispatch.
     */
    private boolean unary;
    /**
     * Stored as given and returned by getType. No method in this class branches on it.
     */
    private byte type;
    /**
     * This code has two uses: add checks the second end against it, and getDestinationMetaClass
     * resolves it. Changing it changes both.
     */
    private short destinationElementType;
    /**
     * This is only an id, read by getReverse. It is kept as an id rather than a reference so that
     * the reverse link can be constructed later.
     */
    private short reverseID;


    /**
     * The table is filled through getMetaLinks() rather than a plain "new" so that entries survive
     * static initialization. If a MIRMetaLink is constructed before this initializer runs, for
     * example while another class is being initialized, metaLinks is still null; that
     * constructor's call to getMetaLinks() creates the array and stores itself in it. This
     * initializer then gets that same non-null array back and keeps it. Writing "= new
     * MIRMetaLink[1132]" here would replace the array and lose every link registered before this
     * line ran.
     */
    private static MIRMetaLink[] metaLinks = getMetaLinks();
    /**
     * Returns the shared MetaLink table, creating it on first use.
     * @return static MetaLinks
     */
    private static MIRMetaLink[] getMetaLinks(){
        if(metaLinks==null){
            // The length fixes the id range at 0 to 1131, and the highest case in add is 1131. A
            // constructor given an id of 1132 or more, or a negative id, throws
            // ArrayIndexOutOfBoundsException when it registers itself. If the id range grows, this
            // size must grow with it.
            metaLinks = new MIRMetaLink[1132];
        }
        return metaLinks;
    }

    /**
     * Constructor of MIRMetaLink class.
     * @param mirmc owner MetaClass
     * @param id identifier of the given  MetaLink
     * @param name name of the given MetaLink
     * @param unary whether the it is a unary relationship
     * @param type kind of the MetaLink
     * @param destinationElementType the destination type of the MetaLink
     * @param reverseID id of the reverse MetaLink
     */
    protected MIRMetaLink(MIRMetaClass mirmc, short id, String name, boolean unary, byte type, short destinationElementType, short reverseID) {
        super(mirmc, id, name);
        this.unary = unary;
        this.type = type;
        this.destinationElementType = destinationElementType;
        this.reverseID = reverseID;
        // Registration is the last step, so the fields above are already set when the link becomes
        // reachable through the table. Construction has no other effect on the table. A second
        // link built with the same id overwrites the first without any error. Because this line
        // runs inside the constructor, a subclass's own fields are not yet set when its instance
        // is stored.
        getMetaLinks()[id] = this;
    }

    /**
     * Checks it is a unary relationship
     * @return unary boolean value
     */
    public boolean isUnary() {
        return unary;
    }

    /**
     * Returns the kind of the MetaLink
     * @return type
     */
    public byte getType() {
        return type;
    }

    /**
     * Returns the destination of a MetaClass [MIRMetaClass].
     * @return destination of MetaClass
     */
    public MIRMetaClass getDestinationMetaClass() {
        // The destination is looked up from destinationElementType on every call instead of being
        // kept as a reference. The same code is what add passes to isInstanceOf for the second
        // end, so this class and that check always refer to the same type code.
        return MIRMetaClass.getByElementType(destinationElementType);
    }

    /**
     * Returns the opposite of this MetaLink [MIRMetaLink]
     * @return opposite of the given MetaLink
     */
    public MIRMetaLink getReverse() {
        // Only the reverse link's id is stored, and it is resolved at each call. That lets this
        // link be constructed before its reverse. The result depends on getByAssociationType at
        // call time, not at construction.
        return getByAssociationType(reverseID);
    }

    /**
     * This turns a single, possibly null, end of a link into an iterator. A null object gives an
     * empty iterator and any other object gives a one-element iterator, so callers can loop the
     * same way over single-valued and many-valued ends. Neither iterator supports remove. The
     * singleton iterator throws UnsupportedOperationException, and the empty-list iterator throws
     * IllegalStateException because next has never returned an element.
     */
    private final Iterator<MIRObject> getIterator(MIRObject mirobject) {
        if(mirobject != null) return Collections.singleton(mirobject).iterator();

        return (Collections.<MIRObject>emptyList()).iterator();
    }

    /**
     * This method defines the generic method for add any object.
     *
     * @param mirObject is the end point of the link we want to modify.
     * @param mirObject2 that represents the other end point of the link.
     * @throws IllegalArgumentException an end point is null or is not of the expected type
     */
    public final void add(MIR_Object mirObject, MIR_Object mirObject2) {
        // The null tests come before the isInstanceOf calls, and || stops at the first true test,
        // so a null end throws IllegalArgumentException instead of NullPointerException. The first
        // end is checked against the owner's id and the second against destinationElementType.
        // Both checks run before any cast or add call, so a rejected pair leaves both objects
        // untouched. The casts in the switch depend on this check matching the case's types. If a
        // link's owner or destinationElementType disagrees with the classes cast in its case, the
        // call fails with ClassCastException instead.
        if(mirObject==null || !mirObject.isInstanceOf(owner.getID()) || mirObject2==null || !mirObject2.isInstanceOf(destinationElementType)){
            // The exception is thrown before any cast, so a bad pair never reaches the add methods
            // below.
            throw new IllegalArgumentException("");
        }
        // Dispatch depends only on this link's id, and each case calls one add method on mirObject
        // with mirObject2 as its argument. Whether the opposite end's collection is updated as
        // well is left to that add method; this switch never calls mirObject2. Ids with no case,
        // such as 20, 21 and 25 to 30, reach default and return without error after passing the
        // type check. Case order has no effect because the switch matches by value. Cases sit
        // roughly in groups by owner class, but each case's cast alone decides which owner class
        // it needs.
        switch(id){
            // The first case sets the pattern for all the others. The cast on mirObject matches
            // the owner class and the cast on mirObject2 matches the destination class. Both must
            // agree with what the guard above checked.
            case 0: ((MIRAggregationRule)mirObject).addMeasure((MIRMeasure)mirObject2); break;
            // Here both ends are MIRDimensionAttribute, so both checks in the guard use the same
            // type. The case directly below has the same classes and differs only in which add
            // method it calls. The same holds for other links where both ends share a class, such
            // as 133/134, 555 to 558, 1042/1043 and 1120/1121.
            case 1: ((MIRAggregationRule)mirObject).addCubeDimensionAssociation((MIRCubeDimensionAssociation)mirObject2); break;
            case 2: ((MIRAliasType)mirObject).addAliasOfType((MIRType)mirObject2); break;
            case 3: ((MIRArgument)mirObject).addOperation((MIROperation)mirObject2); break;
            case 4: ((MIRArgument)mirObject).addType((MIRType)mirObject2); break;
            case 5: ((MIRArgument)mirObject).addParameterizedClass((MIRClass)mirObject2); break;
            case 6: ((MIRAssociation)mirObject).addAssociationRole((MIRAssociationRole)mirObject2); break;
            case 7: ((MIRAssociation)mirObject).addAssociatedClass((MIRClass)mirObject2); break;
            case 8: ((MIRAssociationRole)mirObject).addAssociation((MIRAssociation)mirObject2); break;
            case 9: ((MIRAssociationRole)mirObject).addForeignKey((MIRForeignKey)mirObject2); break;
            case 10: ((MIRAssociationRole)mirObject).addAssociatedClass((MIRClass)mirObject2); break;
            case 11: ((MIRAssociationRole)mirObject).addQualifierAttribute((MIRAttribute)mirObject2); break;
            case 12: ((MIRAssociationRole)mirObject).addGrouping((MIRGrouping)mirObject2); break;
            case 13: ((MIRAssociationRoleNameMap)mirObject).addForeignKey((MIRForeignKey)mirObject2); break;
            case 14: ((MIRAssociationRoleNameMap)mirObject).addDestinationAttribute((MIRAttribute)mirObject2); break;
            case 15: ((MIRAssociationRoleNameMap)mirObject).addSourceAttribute((MIRAttribute)mirObject2); break;
            case 16: ((MIRAttribute)mirObject).addDestinationOfAssociationRoleNameMap((MIRAssociationRoleNameMap)mirObject2); break;
            case 17: ((MIRAttribute)mirObject).addSourceOfAssociationRoleNameMap((MIRAssociationRoleNameMap)mirObject2); break;
            case 18: ((MIRAttribute)mirObject).addIndexMember((MIRIndexMember)mirObject2); break;
            case 19: ((MIRAttribute)mirObject).addQualifierOfAssociationRole((MIRAssociationRole)mirObject2); break;
            case 22: ((MIRAttribute)mirObject).addGrouping((MIRGrouping)mirObject2); break;
            case 23: ((MIRAttribute)mirObject).addDiscriminatorOfGeneralization((MIRGeneralization)mirObject2); break;
            case 24: ((MIRAttribute)mirObject).addKey((MIRKey)mirObject2); break;
            case 31: ((MIRBusinessRule)mirObject).addTypeValue((MIRTypeValue)mirObject2); break;
            case 32: ((MIRBusinessRule)mirObject).addModelObject((MIRModelObject)mirObject2); break;
            case 33: ((MIRBusinessRule)mirObject).addStoreModel((MIRStoreModel)mirObject2); break;
            case 34: ((MIRCandidateKey)mirObject).addForeignKey((MIRForeignKey)mirObject2); break;
            case 35: ((MIRCandidateKey)mirObject).addPrimaryOfClass((MIRClass)mirObject2); break;
            case 38: ((MIRClass)mirObject).addOperation((MIROperation)mirObject2); break;
            case 39: ((MIRClass)mirObject).addArgument((MIRArgument)mirObject2); break;
            case 42: ((MIRClass)mirObject).addAssociationRole((MIRAssociationRole)mirObject2); break;
            case 43: ((MIRClass)mirObject).addPrimaryCandidateKey((MIRCandidateKey)mirObject2); break;
            case 44: ((MIRClass)mirObject).addRealization((MIRRealization)mirObject2); break;
            case 45: ((MIRClass)mirObject).addDependency((MIRDependency)mirObject2); break;
            case 46: ((MIRClass)mirObject).addSupplierOfDependency((MIRDependency)mirObject2); break;
            case 47: ((MIRClass)mirObject).addSpecificationOfRealization((MIRRealization)mirObject2); break;
            case 48: ((MIRClass)mirObject).addIndex((MIRIndex)mirObject2); break;
            case 49: ((MIRClass)mirObject).addGrouping((MIRGrouping)mirObject2); break;
            case 50: ((MIRClass)mirObject).addAssociation((MIRAssociation)mirObject2); break;
            case 51: ((MIRClass)mirObject).addClassType((MIRClassType)mirObject2); break;
            case 54: ((MIRClass)mirObject).addKey((MIRKey)mirObject2); break;
            case 62: ((MIRClassType)mirObject).addAssociatedClass((MIRClass)mirObject2); break;
            case 63: ((MIRClassifier)mirObject).addSourceOfClassifierMap((MIRClassifierMap)mirObject2); break;
            case 64: ((MIRClassifier)mirObject).addDestinationOfClassifierMap((MIRClassifierMap)mirObject2); break;
            case 65: ((MIRClassifier)mirObject).addFeature((MIRFeature)mirObject2); break;
            case 66: ((MIRClassifier)mirObject).addSourceOfSQLViewAssociation((MIRSQLViewAssociation)mirObject2); break;
            case 67: ((MIRClassifier)mirObject).addAssociatedJoinRole((MIRJoinRole)mirObject2); break;
            case 68: ((MIRClassifierMap)mirObject).addFeatureMap((MIRFeatureMap)mirObject2); break;
            case 69: ((MIRClassifierMap)mirObject).addTransformation((MIRTransformation)mirObject2); break;
            case 70: ((MIRClassifierMap)mirObject).addSourceClassifier((MIRClassifier)mirObject2); break;
            case 71: ((MIRClassifierMap)mirObject).addDestinationClassifier((MIRClassifier)mirObject2); break;
            case 74: ((MIRConcreteType)mirObject).addDerivedType((MIRDerivedType)mirObject2); break;
            case 75: ((MIRCube)mirObject).addFilter((MIRFilter)mirObject2); break;
            case 76: ((MIRCube)mirObject).addJoin((MIRJoin)mirObject2); break;
            case 77: ((MIRCube)mirObject).addCubeDimensionAssociation((MIRCubeDimensionAssociation)mirObject2); break;
            case 78: ((MIRCubeDimensionAssociation)mirObject).addCube((MIRCube)mirObject2); break;
            case 79: ((MIRCubeDimensionAssociation)mirObject).addDimension((MIRDimension)mirObject2); break;
            case 80: ((MIRCubeDimensionAssociation)mirObject).addHierarchy((MIRHierarchy)mirObject2); break;
            case 81: ((MIRCubeDimensionAssociation)mirObject).addAggregationRule((MIRAggregationRule)mirObject2); break;
            case 82: ((MIRDependency)mirObject).addClientClass((MIRClass)mirObject2); break;
            case 83: ((MIRDependency)mirObject).addSupplierClass((MIRClass)mirObject2); break;
            case 84: ((MIRDerivedType)mirObject).addDerivedFromConcreteType((MIRConcreteType)mirObject2); break;
            case 85: ((MIRDerivedType)mirObject).addTypeValue((MIRTypeValue)mirObject2); break;
            case 88: ((MIRDiagram)mirObject).addDesignPackage((MIRDesignPackage)mirObject2); break;
            case 89: ((MIRDiagram)mirObject).addModelElement((MIRModelElement)mirObject2); break;
            case 90: ((MIRDiagram)mirObject).addPresentationElement((MIRPresentationElement)mirObject2); break;
            case 91: ((MIRDimension)mirObject).addHierarchy((MIRHierarchy)mirObject2); break;
            case 92: ((MIRDimension)mirObject).addDefaultHierarchy((MIRHierarchy)mirObject2); break;
            case 93: ((MIRDimension)mirObject).addLevel((MIRLevel)mirObject2); break;
            case 94: ((MIRDimension)mirObject).addCubeDimensionAssociation((MIRCubeDimensionAssociation)mirObject2); break;
            case 95: ((MIRDimension)mirObject).addJoin((MIRJoin)mirObject2); break;
            case 96: ((MIRDimensionAttribute)mirObject).addLevelAttribute((MIRLevelAttribute)mirObject2); break;
            case 97: ((MIRDimensionAttribute)mirObject).addDescriptiveOfDimensionAttribute((MIRDimensionAttribute)mirObject2); break;
            case 98: ((MIRDimensionAttribute)mirObject).addDescriptiveDimensionAttribute((MIRDimensionAttribute)mirObject2); break;
            case 102: ((MIRElement)mirObject).addNote((MIRNote)mirObject2); break;
            case 103: ((MIRElement)mirObject).addPropertyValue((MIRPropertyValue)mirObject2); break;
            case 112: ((MIRFeature)mirObject).addSourceOfFeatureMap((MIRFeatureMap)mirObject2); break;
            case 113: ((MIRFeature)mirObject).addDestinationOfFeatureMap((MIRFeatureMap)mirObject2); break;
            // This id sits among the MIRModel cases but casts the first end to MIRStoreModel. The
            // owner registered for id 174 must therefore be the store-model class, or the owner
            // check must reject anything else. Id 178 follows the same rule.
            case 114: ((MIRFeature)mirObject).addType((MIRType)mirObject2); break;
            case 115: ((MIRFeature)mirObject).addClassifier((MIRClassifier)mirObject2); break;
            case 116: ((MIRFeature)mirObject).addSourceOfSQLViewAttribute((MIRSQLViewAttribute)mirObject2); break;
            case 117: ((MIRFeatureMap)mirObject).addClassifierMap((MIRClassifierMap)mirObject2); break;
            case 118: ((MIRFeatureMap)mirObject).addSourceFeature((MIRFeature)mirObject2); break;
            case 119: ((MIRFeatureMap)mirObject).addDestinationFeature((MIRFeature)mirObject2); break;
            case 120: ((MIRFilter)mirObject).addCube((MIRCube)mirObject2); break;
            case 121: ((MIRForeignKey)mirObject).addAssociationRole((MIRAssociationRole)mirObject2); break;
            case 122: ((MIRForeignKey)mirObject).addCandidateKey((MIRCandidateKey)mirObject2); break;
            case 124: ((MIRForeignKey)mirObject).addAssociationRoleNameMap((MIRAssociationRoleNameMap)mirObject2); break;
            case 131: ((MIRGeneralization)mirObject).addDiscriminatorAttribute((MIRAttribute)mirObject2); break;
            case 132: ((MIRGrouping)mirObject).addAssociatedClass((MIRClass)mirObject2); break;
            case 133: ((MIRGrouping)mirObject).addChildGrouping((MIRGrouping)mirObject2); break;
            case 134: ((MIRGrouping)mirObject).addParentGrouping((MIRGrouping)mirObject2); break;
            case 135: ((MIRGrouping)mirObject).addLeafAssociationRole((MIRAssociationRole)mirObject2); break;
            case 136: ((MIRGrouping)mirObject).addLeafAttribute((MIRAttribute)mirObject2); break;
            case 137: ((MIRHierarchy)mirObject).addDimension((MIRDimension)mirObject2); break;
            case 138: ((MIRHierarchy)mirObject).addDefaultOfDimension((MIRDimension)mirObject2); break;
            case 139: ((MIRHierarchy)mirObject).addHierarchyLevelAssociation((MIRHierarchyLevelAssociation)mirObject2); break;
            case 140: ((MIRHierarchy)mirObject).addCubeDimensionAssociation((MIRCubeDimensionAssociation)mirObject2); break;
            case 141: ((MIRHierarchyLevelAssociation)mirObject).addHierarchy((MIRHierarchy)mirObject2); break;
            case 142: ((MIRHierarchyLevelAssociation)mirObject).addLevel((MIRLevel)mirObject2); break;
            case 143: ((MIRIndex)mirObject).addAssociatedClass((MIRClass)mirObject2); break;
            case 144: ((MIRIndex)mirObject).addIndexMember((MIRIndexMember)mirObject2); break;
            case 145: ((MIRIndex)mirObject).addKey((MIRKey)mirObject2); break;
            case 146: ((MIRIndexMember)mirObject).addAttribute((MIRAttribute)mirObject2); break;
            case 147: ((MIRIndexMember)mirObject).addIndex((MIRIndex)mirObject2); break;
            case 148: ((MIRJoin)mirObject).addJoinRole((MIRJoinRole)mirObject2); break;
            case 149: ((MIRJoin)mirObject).addCube((MIRCube)mirObject2); break;
            case 150: ((MIRJoin)mirObject).addDimension((MIRDimension)mirObject2); break;
            case 151: ((MIRJoinRole)mirObject).addJoin((MIRJoin)mirObject2); break;
            case 152: ((MIRJoinRole)mirObject).addClassifier((MIRClassifier)mirObject2); break;
            case 153: ((MIRKey)mirObject).addIndex((MIRIndex)mirObject2); break;
            case 155: ((MIRKey)mirObject).addAssociatedClass((MIRClass)mirObject2); break;
            case 156: ((MIRKey)mirObject).addAttribute((MIRAttribute)mirObject2); break;
            case 161: ((MIRLevel)mirObject).addDimension((MIRDimension)mirObject2); break;
            case 162: ((MIRLevel)mirObject).addLevelKey((MIRLevelKey)mirObject2); break;
            case 163: ((MIRLevel)mirObject).addHierarchyLevelAssociation((MIRHierarchyLevelAssociation)mirObject2); break;
            case 164: ((MIRLevelAttribute)mirObject).addLevelKey((MIRLevelKey)mirObject2); break;
            case 165: ((MIRLevelAttribute)mirObject).addDimensionAttribute((MIRDimensionAttribute)mirObject2); break;
            case 166: ((MIRLevelKey)mirObject).addLevel((MIRLevel)mirObject2); break;
            case 167: ((MIRLevelKey)mirObject).addLevelAttribute((MIRLevelAttribute)mirObject2); break;
            case 168: ((MIRMeasure)mirObject).addAggregationRule((MIRAggregationRule)mirObject2); break;
            case 169: ((MIRMetadataOrigin)mirObject).addModel((MIRModel)mirObject2); break;
            case 171: ((MIRModel)mirObject).addType((MIRType)mirObject2); break;
            case 174: ((MIRStoreModel)mirObject).addPhysicalTarget((MIRPhysicalTarget)mirObject2); break;
            case 175: ((MIRModel)mirObject).addPropertyElementTypeScope((MIRPropertyElementTypeScope)mirObject2); break;
            case 177: ((MIRModel)mirObject).addMetadataOrigin((MIRMetadataOrigin)mirObject2); break;
            case 178: ((MIRStoreModel)mirObject).addBusinessRule((MIRBusinessRule)mirObject2); break;
            case 181: ((MIRModelElement)mirObject).addDiagram((MIRDiagram)mirObject2); break;
            case 186: ((MIRModelObject)mirObject).addPresentationPresentationElement((MIRPresentationElement)mirObject2); break;
            case 187: ((MIRModelObject)mirObject).addAssociatedPhysicalObject((MIRPhysicalObject)mirObject2); break;
            case 189: ((MIRModelObject)mirObject).addAssociatedBusinessRule((MIRBusinessRule)mirObject2); break;
            case 190: ((MIRModelObject)mirObject).addSynonym((MIRSynonym)mirObject2); break;
            case 191: ((MIRNote)mirObject).addElement((MIRElement)mirObject2); break;
            case 192: ((MIROperation)mirObject).addArgument((MIRArgument)mirObject2); break;
            case 193: ((MIROperation)mirObject).addReturnType((MIRType)mirObject2); break;
            case 194: ((MIROperation)mirObject).addAssociatedClass((MIRClass)mirObject2); break;
            case 195: ((MIROperation)mirObject).addAssociatedSQLViewEntity((MIRSQLViewEntity)mirObject2); break;
            case 196: ((MIRDesignPackage)mirObject).addDiagram((MIRDiagram)mirObject2); break;
            case 202: ((MIRPhysicalObject)mirObject).addPhysicalTarget((MIRPhysicalTarget)mirObject2); break;
            case 203: ((MIRPhysicalObject)mirObject).addSourceOfPhysicalRelationship((MIRPhysicalRelationship)mirObject2); break;
            case 204: ((MIRPhysicalObject)mirObject).addDestinationOfPhysicalRelationship((MIRPhysicalRelationship)mirObject2); break;
            case 205: ((MIRPhysicalObject)mirObject).addModelObject((MIRModelObject)mirObject2); break;
            case 206: ((MIRPhysicalRelationship)mirObject).addSourcePhysicalObject((MIRPhysicalObject)mirObject2); break;
            case 207: ((MIRPhysicalRelationship)mirObject).addDestinationPhysicalObject((MIRPhysicalObject)mirObject2); break;
            case 208: ((MIRPhysicalTarget)mirObject).addPhysicalObject((MIRPhysicalObject)mirObject2); break;
            case 209: ((MIRPhysicalTarget)mirObject).addStoreModel((MIRStoreModel)mirObject2); break;
            case 210: ((MIRPresentationElement)mirObject).addDiagram((MIRDiagram)mirObject2); break;
            case 211: ((MIRPresentationElement)mirObject).addSubjectModelObject((MIRModelObject)mirObject2); break;
            case 217: ((MIRPropertyElementTypeScope)mirObject).addModel((MIRModel)mirObject2); break;
            case 218: ((MIRPropertyElementTypeScope)mirObject).addPropertyType((MIRPropertyType)mirObject2); break;
            case 220: ((MIRPropertyType)mirObject).addPropertyElementTypeScope((MIRPropertyElementTypeScope)mirObject2); break;
            case 221: ((MIRPropertyType)mirObject).addInstanciatedPropertyValue((MIRPropertyValue)mirObject2); break;
            case 222: ((MIRPropertyValue)mirObject).addPropertyType((MIRPropertyType)mirObject2); break;
            case 223: ((MIRPropertyValue)mirObject).addElement((MIRElement)mirObject2); break;
            case 224: ((MIRRealization)mirObject).addRealizationClass((MIRClass)mirObject2); break;
            case 225: ((MIRRealization)mirObject).addSpecificationClass((MIRClass)mirObject2); break;
            case 226: ((MIRSQLViewAssociation)mirObject).addDestinationSQLViewEntity((MIRSQLViewEntity)mirObject2); break;
            case 227: ((MIRSQLViewAssociation)mirObject).addSourceClassifier((MIRClassifier)mirObject2); break;
            case 228: ((MIRSQLViewAttribute)mirObject).addSourceFeature((MIRFeature)mirObject2); break;
            case 229: ((MIRSQLViewEntity)mirObject).addDestinationOfSQLViewAssociation((MIRSQLViewAssociation)mirObject2); break;
            case 230: ((MIRSQLViewEntity)mirObject).addOperation((MIROperation)mirObject2); break;
            case 234: ((MIRSynonym)mirObject).addModelObject((MIRModelObject)mirObject2); break;
            case 236: ((MIRTransformation)mirObject).addClassifierMap((MIRClassifierMap)mirObject2); break;
            case 248: ((MIRType)mirObject).addArgument((MIRArgument)mirObject2); break;
            case 249: ((MIRType)mirObject).addOperation((MIROperation)mirObject2); break;
            case 250: ((MIRType)mirObject).addAliasType((MIRAliasType)mirObject2); break;
            case 251: ((MIRType)mirObject).addModel((MIRModel)mirObject2); break;
            case 252: ((MIRType)mirObject).addFeature((MIRFeature)mirObject2); break;
            case 256: ((MIRTypeValue)mirObject).addDerivedType((MIRDerivedType)mirObject2); break;
            case 257: ((MIRTypeValue)mirObject).addBusinessRule((MIRBusinessRule)mirObject2); break;
            case 268: ((MIRParserNode)mirObject).addConditionExpressionNode((MIRExpressionNode)mirObject2); break;
            case 269: ((MIRBranchingNode)mirObject).addExpressionNode((MIRExpressionNode)mirObject2); break;
            case 270: ((MIRClassifierMap)mirObject).addExpression((MIRExpression)mirObject2); break;
            case 272: ((MIRDelimiterNode)mirObject).addExpressionNode((MIRExpressionNode)mirObject2); break;
            case 273: ((MIRDiagram)mirObject).addDefaultOfDesignPackage((MIRDesignPackage)mirObject2); break;
            case 274: ((MIRDrillPath)mirObject).addDrillPathLevelAssociation((MIRDrillPathLevelAssociation)mirObject2); break;
            case 278: ((MIRDrillPathLevelAssociation)mirObject).addDrillPath((MIRDrillPath)mirObject2); break;
            case 279: ((MIRDiModel)mirObject).addTransformation((MIRTransformation)mirObject2); break;
            case 280: ((MIRType)mirObject).addExpressionNode((MIRExpressionNode)mirObject2); break;
            case 281: ((MIRElement)mirObject).addReferencedByElementNamePart((MIRElementNamePart)mirObject2); break;
            case 282: ((MIRElementNamePart)mirObject).addElementNode((MIRElementNode)mirObject2); break;
            case 283: ((MIRElementNamePart)mirObject).addReferencedElement((MIRElement)mirObject2); break;
            case 284: ((MIRElementNode)mirObject).addElement((MIRElement)mirObject2); break;
            case 285: ((MIRElementNode)mirObject).addElementNamePart((MIRElementNamePart)mirObject2); break;
            case 286: ((MIRExpression)mirObject).addStatementNode((MIRStatementNode)mirObject2); break;
            case 287: ((MIRExpression)mirObject).addClassifierMap((MIRClassifierMap)mirObject2); break;
            case 288: ((MIRExpression)mirObject).addFeatureMap((MIRFeatureMap)mirObject2); break;
            case 289: ((MIRExpressionNode)mirObject).addType((MIRType)mirObject2); break;
            case 290: ((MIRExpressionNode)mirObject).addOperationNode((MIROperationNode)mirObject2); break;
            case 291: ((MIRExpressionNode)mirObject).addPredicateNode((MIRPredicateNode)mirObject2); break;
            case 292: ((MIRExpressionNode)mirObject).addLeftOfOperatorNode((MIROperatorNode)mirObject2); break;
            case 293: ((MIRExpressionNode)mirObject).addRightOfOperatorNode((MIROperatorNode)mirObject2); break;
            case 294: ((MIRExpressionNode)mirObject).addConditionOfParserNode((MIRParserNode)mirObject2); break;
            case 295: ((MIRExpressionNode)mirObject).addBranchingNode((MIRBranchingNode)mirObject2); break;
            case 296: ((MIRExpressionNode)mirObject).addDelimiterNode((MIRDelimiterNode)mirObject2); break;
            case 297: ((MIRExpressionNode)mirObject).addStatementNode((MIRStatementNode)mirObject2); break;
            case 298: ((MIRExpressionNode)mirObject).addPreviousExpressionNode((MIRExpressionNode)mirObject2); break;
            case 299: ((MIRExpressionNode)mirObject).addNextExpressionNode((MIRExpressionNode)mirObject2); break;
            case 300: ((MIRFeatureMap)mirObject).addExpression((MIRExpression)mirObject2); break;
            case 301: ((MIRLevel)mirObject).addDrillPathLevelAssociation((MIRDrillPathLevelAssociation)mirObject2); break;
            case 303: ((MIRElement)mirObject).addElementNode((MIRElementNode)mirObject2); break;
            case 304: ((MIROperation)mirObject).addOperationNode((MIROperationNode)mirObject2); break;
            case 305: ((MIROperationNode)mirObject).addOperation((MIROperation)mirObject2); break;
            case 306: ((MIROperationNode)mirObject).addExpressionNode((MIRExpressionNode)mirObject2); break;
            case 307: ((MIROperatorNode)mirObject).addLeftExpressionNode((MIRExpressionNode)mirObject2); break;
            case 308: ((MIROperatorNode)mirObject).addRightExpressionNode((MIRExpressionNode)mirObject2); break;
            case 309: ((MIRDesignPackage)mirObject).addDefaultDiagram((MIRDiagram)mirObject2); break;
            case 312: ((MIRPredicate)mirObject).addPredicateNode((MIRPredicateNode)mirObject2); break;
            case 313: ((MIRPredicateNode)mirObject).addExpressionNode((MIRExpressionNode)mirObject2); break;
            case 314: ((MIRPredicateNode)mirObject).addPredicate((MIRPredicate)mirObject2); break;
            case 315: ((MIRReport)mirObject).addReportItem((MIRReportItem)mirObject2); break;
            case 317: ((MIRFeature)mirObject).addReportField((MIRReportField)mirObject2); break;
            case 319: ((MIRReportField)mirObject).addFeature((MIRFeature)mirObject2); break;
            case 320: ((MIRReportItem)mirObject).addReport((MIRReport)mirObject2); break;
            case 321: ((MIRReportItem)mirObject).addParentReportItem((MIRReportItem)mirObject2); break;
            case 322: ((MIRReportItem)mirObject).addChildReportItem((MIRReportItem)mirObject2); break;
            case 323: ((MIRStatementNode)mirObject).addExpressionNode((MIRExpressionNode)mirObject2); break;
            case 324: ((MIRStatementNode)mirObject).addExpression((MIRExpression)mirObject2); break;
            case 325: ((MIRTransformation)mirObject).addDiModel((MIRDiModel)mirObject2); break;
            case 332: ((MIRDrillPathLevelAssociation)mirObject).addLevelAssociation((MIRLevelAssociation)mirObject2); break;
            case 333: ((MIRDrillPathLevelAssociation)mirObject).addLevel((MIRLevel)mirObject2); break;
            case 334: ((MIRHierarchyLevelAssociation)mirObject).addLevelAssociation((MIRLevelAssociation)mirObject2); break;
            case 335: ((MIRLevel)mirObject).addParentOfLevelAssociation((MIRLevelAssociation)mirObject2); break;
            case 336: ((MIRLevel)mirObject).addChildOfLevelAssociation((MIRLevelAssociation)mirObject2); break;
            case 337: ((MIRLevelAssociation)mirObject).addParentLevel((MIRLevel)mirObject2); break;
            case 338: ((MIRLevelAssociation)mirObject).addChildLevel((MIRLevel)mirObject2); break;
            case 339: ((MIRLevelAssociation)mirObject).addHierarchyLevelAssociation((MIRHierarchyLevelAssociation)mirObject2); break;
            case 340: ((MIRLevelAssociation)mirObject).addDrillPathLevelAssociation((MIRDrillPathLevelAssociation)mirObject2); break;
            case 353: ((MIRStatementNode)mirObject).addReferencedExpressionNode((MIRExpressionNode)mirObject2); break;
            case 354: ((MIRExpressionNode)mirObject).addReferencedByStatementNode((MIRStatementNode)mirObject2); break;
            case 355: ((MIRHierarchy)mirObject).addTopHierarchyLevelAssociation((MIRHierarchyLevelAssociation)mirObject2); break;
            case 356: ((MIRHierarchyLevelAssociation)mirObject).addTopOfHierarchy((MIRHierarchy)mirObject2); break;
            case 357: ((MIRHierarchy)mirObject).addBottomHierarchyLevelAssociation((MIRHierarchyLevelAssociation)mirObject2); break;
            case 358: ((MIRHierarchyLevelAssociation)mirObject).addBottomOfHierarchy((MIRHierarchy)mirObject2); break;
            case 359: ((MIRDrillPath)mirObject).addTopDrillPathLevelAssociation((MIRDrillPathLevelAssociation)mirObject2); break;
            case 360: ((MIRDrillPathLevelAssociation)mirObject).addTopOfDrillPath((MIRDrillPath)mirObject2); break;
            case 361: ((MIRDrillPath)mirObject).addBottomDrillPathLevelAssociation((MIRDrillPathLevelAssociation)mirObject2); break;
            case 362: ((MIRDrillPathLevelAssociation)mirObject).addBottomOfDrillPath((MIRDrillPath)mirObject2); break;
            case 365: ((MIRLevel)mirObject).addDefaultLevelAttribute((MIRLevelAttribute)mirObject2); break;
            case 366: ((MIRLevelAttribute)mirObject).addDefaultOfLevel((MIRLevel)mirObject2); break;
            case 367: ((MIRReportItem)mirObject).addReferencedReportItem((MIRReportItem)mirObject2); break;
            case 368: ((MIRReportItem)mirObject).addReferencedByReportItem((MIRReportItem)mirObject2); break;
            case 371: ((MIRReport)mirObject).addClassifier((MIRClassifier)mirObject2); break;
            case 372: ((MIRClassifier)mirObject).addReport((MIRReport)mirObject2); break;
            case 373: ((MIRReportItem)mirObject).addCondition((MIRCondition)mirObject2); break;
            case 374: ((MIRCondition)mirObject).addReportItem((MIRReportItem)mirObject2); break;
            case 375: ((MIRNote)mirObject).addPresentationShape((MIRShape)mirObject2); break;
            case 376: ((MIRShape)mirObject).addSubjectNote((MIRNote)mirObject2); break;
            case 377: ((MIRJoinGroup)mirObject).addJoin((MIRJoin)mirObject2); break;
            case 378: ((MIRJoin)mirObject).addJoinGroup((MIRJoinGroup)mirObject2); break;
            case 379: ((MIRPropertyType)mirObject).addTypeValue((MIRTypeValue)mirObject2); break;
            case 380: ((MIRTypeValue)mirObject).addPropertyType((MIRPropertyType)mirObject2); break;
            case 381: ((MIRSequence)mirObject).addIdentity((MIRIdentity)mirObject2); break;
            case 382: ((MIRDerivedType)mirObject).addIdentity((MIRIdentity)mirObject2); break;
            case 383: ((MIRIdentity)mirObject).addSequence((MIRSequence)mirObject2); break;
            case 384: ((MIRIdentity)mirObject).addDerivedType((MIRDerivedType)mirObject2); break;
            case 385: ((MIRGeneralization)mirObject).addSupertypeGeneralizationRole((MIRGeneralizationRole)mirObject2); break;
            case 386: ((MIRGeneralization)mirObject).addSubtypeGeneralizationRole((MIRGeneralizationRole)mirObject2); break;
            case 387: ((MIRGeneralizationRole)mirObject).addSupertypeOfGeneralization((MIRGeneralization)mirObject2); break;
            case 388: ((MIRGeneralizationRole)mirObject).addSubtypeOfGeneralization((MIRGeneralization)mirObject2); break;
            case 389: ((MIRGeneralizationRole)mirObject).addAssociatedClass((MIRClass)mirObject2); break;
            case 390: ((MIRGeneralizationRole)mirObject).addForeignKey((MIRForeignKey)mirObject2); break;
            case 391: ((MIRClass)mirObject).addGeneralizationRole((MIRGeneralizationRole)mirObject2); break;
            case 392: ((MIRForeignKey)mirObject).addGeneralizationRole((MIRGeneralizationRole)mirObject2); break;
            case 395: ((MIRContent)mirObject).addVersion((MIRVersion)mirObject2); break;
            case 396: ((MIRVersion)mirObject).addContent((MIRContent)mirObject2); break;
            case 399: ((MIRFileAttachment)mirObject).addVersion((MIRVersion)mirObject2); break;
            case 400: ((MIRVersion)mirObject).addFileAttachment((MIRFileAttachment)mirObject2); break;
            case 429: ((MIRRepository)mirObject).addUserGroup((MIRUserGroup)mirObject2); break;
            case 430: ((MIRUserGroup)mirObject).addRepository((MIRRepository)mirObject2); break;
            case 431: ((MIRRepository)mirObject).addScheduledEvent((MIRScheduledEvent)mirObject2); break;
            case 432: ((MIRScheduledEvent)mirObject).addRepository((MIRRepository)mirObject2); break;
            case 451: ((MIRRepository)mirObject).addUser((MIRUser)mirObject2); break;
            case 452: ((MIRUser)mirObject).addRepository((MIRRepository)mirObject2); break;
            case 453: ((MIRUserGroup)mirObject).addUser((MIRUser)mirObject2); break;
            case 454: ((MIRUser)mirObject).addUserGroup((MIRUserGroup)mirObject2); break;
            case 455: ((MIRUserGroup)mirObject).addDefaultConfigurationContent((MIRConfigurationContent)mirObject2); break;
            case 456: ((MIRConfigurationContent)mirObject).addDefaultOfUserGroup((MIRUserGroup)mirObject2); break;
            case 471: ((MIRScheduledEvent)mirObject).addMainObjectFolderContent((MIRFolderContent)mirObject2); break;
            case 472: ((MIRFolderContent)mirObject).addScheduledEventForScheduledEvent((MIRScheduledEvent)mirObject2); break;
            case 483: ((MIRRepository)mirObject).addExternalServer((MIRExternalServer)mirObject2); break;
            case 484: ((MIRExternalServer)mirObject).addRepository((MIRRepository)mirObject2); break;
            case 539: ((MIRElement)mirObject).addReferencedByOperationNode((MIROperationNode)mirObject2); break;
            case 540: ((MIROperationNode)mirObject).addReferencedElement((MIRElement)mirObject2); break;
            case 541: ((MIRDiModel)mirObject).addClassifierMap((MIRClassifierMap)mirObject2); break;
            case 542: ((MIRClassifierMap)mirObject).addDiModel((MIRDiModel)mirObject2); break;
            case 543: ((MIRClassifier)mirObject).addClassifierMap((MIRClassifierMap)mirObject2); break;
            case 544: ((MIRClassifierMap)mirObject).addClassifier((MIRClassifier)mirObject2); break;
            case 545: ((MIRClassifierMap)mirObject).addControlClassifier((MIRClassifier)mirObject2); break;
            case 546: ((MIRClassifier)mirObject).addControlOfClassifierMap((MIRClassifierMap)mirObject2); break;
            case 547: ((MIRFeatureMap)mirObject).addControlFeature((MIRFeature)mirObject2); break;
            case 548: ((MIRFeature)mirObject).addControlOfFeatureMap((MIRFeatureMap)mirObject2); break;
            case 549: ((MIRStoredProcedure)mirObject).addResultDataSet((MIRDataSet)mirObject2); break;
            case 550: ((MIRDataSet)mirObject).addResultOfStoredProcedure((MIRStoredProcedure)mirObject2); break;
            case 551: ((MIRConceptualDomain)mirObject).addDerivedType((MIRDerivedType)mirObject2); break;
            case 552: ((MIRDerivedType)mirObject).addConceptualDomain((MIRConceptualDomain)mirObject2); break;
            case 553: ((MIRConceptualDomain)mirObject).addRepresentedTerm((MIRTerm)mirObject2); break;
            case 554: ((MIRTerm)mirObject).addRepresentedByConceptualDomain((MIRConceptualDomain)mirObject2); break;
            case 555: ((MIRConceptualDomain)mirObject).addMemberConceptualDomain((MIRConceptualDomain)mirObject2); break;
            case 556: ((MIRConceptualDomain)mirObject).addCompositeConceptualDomain((MIRConceptualDomain)mirObject2); break;
            case 557: ((MIRConceptualDomain)mirObject).addSupertypeConceptualDomain((MIRConceptualDomain)mirObject2); break;
            case 558: ((MIRConceptualDomain)mirObject).addSubtypeConceptualDomain((MIRConceptualDomain)mirObject2); break;
            case 559: ((MIRGlossaryModel)mirObject).addSynonymGroup((MIRSynonymGroup)mirObject2); break;
            case 560: ((MIRSynonymGroup)mirObject).addGlossaryModel((MIRGlossaryModel)mirObject2); break;
            case 561: ((MIRGlossaryModel)mirObject).addTermRelationship((MIRTermRelationship)mirObject2); break;
            case 562: ((MIRTermRelationship)mirObject).addGlossaryModel((MIRGlossaryModel)mirObject2); break;
            case 563: ((MIRSynonymGroup)mirObject).addTerm((MIRTerm)mirObject2); break;
            case 564: ((MIRTerm)mirObject).addSynonymGroup((MIRSynonymGroup)mirObject2); break;
            case 565: ((MIRSynonymGroup)mirObject).addPreferredTerm((MIRTerm)mirObject2); break;
            case 566: ((MIRTerm)mirObject).addPreferredBySynonymGroup((MIRSynonymGroup)mirObject2); break;
            case 567: ((MIRTerm)mirObject).addReplacedTerm((MIRTerm)mirObject2); break;
            case 568: ((MIRTerm)mirObject).addReplacedByTerm((MIRTerm)mirObject2); break;
            case 569: ((MIRTermRelationship)mirObject).addSourceTerm((MIRTerm)mirObject2); break;
            case 570: ((MIRTerm)mirObject).addSourceOfTermRelationship((MIRTermRelationship)mirObject2); break;
            case 571: ((MIRTermRelationship)mirObject).addDestinationTerm((MIRTerm)mirObject2); break;
            case 572: ((MIRTerm)mirObject).addDestinationOfTermRelationship((MIRTermRelationship)mirObject2); break;
            case 573: ((MIRSummaryMap)mirObject).addControlFeature((MIRFeature)mirObject2); break;
            case 574: ((MIRFeature)mirObject).addControlOfSummaryMap((MIRSummaryMap)mirObject2); break;
            case 575: ((MIRElementMap)mirObject).addSupplierElement((MIRElement)mirObject2); break;
            case 576: ((MIRElement)mirObject).addSupplierOfElementMap((MIRElementMap)mirObject2); break;
            case 577: ((MIRElementMap)mirObject).addClientElement((MIRElement)mirObject2); break;
            case 578: ((MIRElement)mirObject).addClientOfElementMap((MIRElementMap)mirObject2); break;
            case 579: ((MIRTerm)mirObject).addTypeValue((MIRTypeValue)mirObject2); break;
            case 580: ((MIRTypeValue)mirObject).addTerm((MIRTerm)mirObject2); break;
            case 581: ((MIRGlossaryModel)mirObject).addModelUser((MIRModelUser)mirObject2); break;
            case 582: ((MIRModelUser)mirObject).addGlossaryModel((MIRGlossaryModel)mirObject2); break;
            case 583: ((MIRCategory)mirObject).addStewardModelUser((MIRModelUser)mirObject2); break;
            case 584: ((MIRModelUser)mirObject).addStewardOfCategory((MIRCategory)mirObject2); break;
            case 585: ((MIRConceptualDomain)mirObject).addStewardModelUser((MIRModelUser)mirObject2); break;
            case 586: ((MIRModelUser)mirObject).addStewardOfConceptualDomain((MIRConceptualDomain)mirObject2); break;
            case 587: ((MIRTerm)mirObject).addStewardModelUser((MIRModelUser)mirObject2); break;
            case 588: ((MIRModelUser)mirObject).addStewardOfTerm((MIRTerm)mirObject2); break;
            case 589: ((MIRNote)mirObject).addCreatedByModelUser((MIRModelUser)mirObject2); break;
            case 590: ((MIRModelUser)mirObject).addCreatedNote((MIRNote)mirObject2); break;
            case 591: ((MIRUser)mirObject).addModelUser((MIRModelUser)mirObject2); break;
            case 592: ((MIRModelUser)mirObject).addUser((MIRUser)mirObject2); break;
            case 595: ((MIRNamespace)mirObject).addNamespaceElement((MIRNamespaceElement)mirObject2); break;
            case 596: ((MIRNamespaceElement)mirObject).addNamespace((MIRNamespace)mirObject2); break;
            case 597: ((MIRPackage)mirObject).addImportedNamespaceElement((MIRNamespaceElement)mirObject2); break;
            case 598: ((MIRNamespaceElement)mirObject).addImportedByPackage((MIRPackage)mirObject2); break;
            case 633: ((MIRConnectionDataPackage)mirObject).addClassifier((MIRClassifier)mirObject2); break;
            case 634: ((MIRClassifier)mirObject).addConnectionDataPackage((MIRConnectionDataPackage)mirObject2); break;
            case 639: ((MIRAggregationTransformation)mirObject).addInputTransformationDataSet((MIRTransformationDataSet)mirObject2); break;
            case 640: ((MIRTransformationDataSet)mirObject).addInputOfAggregationTransformation((MIRAggregationTransformation)mirObject2); break;
            case 641: ((MIRAggregationTransformation)mirObject).addOutputTransformationDataSet((MIRTransformationDataSet)mirObject2); break;
            case 642: ((MIRTransformationDataSet)mirObject).addOutputOfAggregationTransformation((MIRAggregationTransformation)mirObject2); break;
            case 643: ((MIRAggregationTransformation)mirObject).addVariableTransformationDataSet((MIRTransformationDataSet)mirObject2); break;
            case 644: ((MIRTransformationDataSet)mirObject).addVariableOfAggregationTransformation((MIRAggregationTransformation)mirObject2); break;
            case 645: ((MIRConnectedTransformation)mirObject).addConnectionDataSet((MIRConnectionDataSet)mirObject2); break;
            case 646: ((MIRConnectionDataSet)mirObject).addConnectedTransformation((MIRConnectedTransformation)mirObject2); break;
            case 647: ((MIRCustomTransformation)mirObject).addInputTransformationDataSet((MIRTransformationDataSet)mirObject2); break;
            case 648: ((MIRTransformationDataSet)mirObject).addInputOfCustomTransformation((MIRCustomTransformation)mirObject2); break;
            case 655: ((MIRWriterTransformation)mirObject).addInputTransformationDataSet((MIRTransformationDataSet)mirObject2); break;
            case 656: ((MIRTransformationDataSet)mirObject).addInputOfWriterTransformation((MIRWriterTransformation)mirObject2); break;
            case 669: ((MIRCustomTransformation)mirObject).addOutputTransformationDataSet((MIRTransformationDataSet)mirObject2); break;
            case 670: ((MIRTransformationDataSet)mirObject).addOutputOfCustomTransformation((MIRCustomTransformation)mirObject2); break;
            case 675: ((MIRUnionTransformation)mirObject).addOutputTransformationDataSet((MIRTransformationDataSet)mirObject2); break;
            case 676: ((MIRTransformationDataSet)mirObject).addOutputOfUnionTransformation((MIRUnionTransformation)mirObject2); break;
            case 679: ((MIRFeature)mirObject).addSourceOfSummaryMap((MIRSummaryMap)mirObject2); break;
            case 680: ((MIRSummaryMap)mirObject).addSourceFeature((MIRFeature)mirObject2); break;
            case 683: ((MIRFeature)mirObject).addDestinationOfSummaryMap((MIRSummaryMap)mirObject2); break;
            case 684: ((MIRSummaryMap)mirObject).addDestinationFeature((MIRFeature)mirObject2); break;
            case 687: ((MIRExpressionTransformation)mirObject).addInputTransformationDataSet((MIRTransformationDataSet)mirObject2); break;
            case 688: ((MIRTransformationDataSet)mirObject).addInputOfExpressionTransformation((MIRExpressionTransformation)mirObject2); break;
            case 689: ((MIRExpressionTransformation)mirObject).addOutputTransformationDataSet((MIRTransformationDataSet)mirObject2); break;
            case 690: ((MIRTransformationDataSet)mirObject).addOutputOfExpressionTransformation((MIRExpressionTransformation)mirObject2); break;
            case 691: ((MIRExpressionTransformation)mirObject).addVariableTransformationDataSet((MIRTransformationDataSet)mirObject2); break;
            case 692: ((MIRTransformationDataSet)mirObject).addVariableOfExpressionTransformation((MIRExpressionTransformation)mirObject2); break;
            case 693: ((MIRFilteringTransformation)mirObject).addInputTransformationDataSet((MIRTransformationDataSet)mirObject2); break;
            case 694: ((MIRTransformationDataSet)mirObject).addInputOfFilteringTransformation((MIRFilteringTransformation)mirObject2); break;
            case 695: ((MIRFilteringTransformation)mirObject).addOutputTransformationDataSet((MIRTransformationDataSet)mirObject2); break;
            case 696: ((MIRTransformationDataSet)mirObject).addOutputOfFilteringTransformation((MIRFilteringTransformation)mirObject2); break;
            case 697: ((MIRGenericConnectedTransformation)mirObject).addInputTransformationDataSet((MIRTransformationDataSet)mirObject2); break;
            case 698: ((MIRTransformationDataSet)mirObject).addInputOfGenericConnectedTransformation((MIRGenericConnectedTransformation)mirObject2); break;
            case 699: ((MIRGenericTransformation)mirObject).addInputTransformationDataSet((MIRTransformationDataSet)mirObject2); break;
            case 700: ((MIRTransformationDataSet)mirObject).addInputOfGenericTransformation((MIRGenericTransformation)mirObject2); break;
            case 701: ((MIRJoinTransformation)mirObject).addLeftTransformationDataSet((MIRTransformationDataSet)mirObject2); break;
            case 702: ((MIRTransformationDataSet)mirObject).addLeftOfJoinTransformation((MIRJoinTransformation)mirObject2); break;
            case 703: ((MIRJoinTransformation)mirObject).addOutputTransformationDataSet((MIRTransformationDataSet)mirObject2); break;
            case 704: ((MIRTransformationDataSet)mirObject).addOutputOfJoinTransformation((MIRJoinTransformation)mirObject2); break;
            case 705: ((MIRJoinTransformation)mirObject).addRightTransformationDataSet((MIRTransformationDataSet)mirObject2); break;
            case 706: ((MIRTransformationDataSet)mirObject).addRightOfJoinTransformation((MIRJoinTransformation)mirObject2); break;
            case 707: ((MIRLookupTransformation)mirObject).addControlTransformationDataSet((MIRTransformationDataSet)mirObject2); break;
            case 708: ((MIRTransformationDataSet)mirObject).addControlOfLookupTransformation((MIRLookupTransformation)mirObject2); break;
            case 709: ((MIRLookupTransformation)mirObject).addDataTransformationDataSet((MIRTransformationDataSet)mirObject2); break;
            case 710: ((MIRTransformationDataSet)mirObject).addDataOfLookupTransformation((MIRLookupTransformation)mirObject2); break;
            case 711: ((MIRLookupTransformation)mirObject).addOutputTransformationDataSet((MIRTransformationDataSet)mirObject2); break;
            case 712: ((MIRTransformationDataSet)mirObject).addOutputOfLookupTransformation((MIRLookupTransformation)mirObject2); break;
            case 733: ((MIRMappingModel)mirObject).addDestinationStoreConnection((MIRStoreConnection)mirObject2); break;
            case 734: ((MIRStoreConnection)mirObject).addDestinationOfMappingModel((MIRMappingModel)mirObject2); break;
            case 735: ((MIRMappingModel)mirObject).addSourceStoreConnection((MIRStoreConnection)mirObject2); break;
            case 736: ((MIRStoreConnection)mirObject).addSourceOfMappingModel((MIRMappingModel)mirObject2); break;
            case 741: ((MIRReaderTransformation)mirObject).addOutputTransformationDataSet((MIRTransformationDataSet)mirObject2); break;
            case 742: ((MIRTransformationDataSet)mirObject).addOutputOfReaderTransformation((MIRReaderTransformation)mirObject2); break;
            case 743: ((MIRSequenceGeneratorTransformation)mirObject).addOutputTransformationDataSet((MIRTransformationDataSet)mirObject2); break;
            case 744: ((MIRTransformationDataSet)mirObject).addOutputOfSequenceGeneratorTransformation((MIRSequenceGeneratorTransformation)mirObject2); break;
            case 745: ((MIRSortingTransformation)mirObject).addInputTransformationDataSet((MIRTransformationDataSet)mirObject2); break;
            case 746: ((MIRTransformationDataSet)mirObject).addInputOfSortingTransformation((MIRSortingTransformation)mirObject2); break;
            case 747: ((MIRSortingTransformation)mirObject).addOutputTransformationDataSet((MIRTransformationDataSet)mirObject2); break;
            case 748: ((MIRTransformationDataSet)mirObject).addOutputOfSortingTransformation((MIRSortingTransformation)mirObject2); break;
            case 749: ((MIRTransformation)mirObject).addErrorTransformationDataSet((MIRTransformationDataSet)mirObject2); break;
            case 750: ((MIRTransformationDataSet)mirObject).addErrorOfTransformation((MIRTransformation)mirObject2); break;
            case 751: ((MIRCallTransformation)mirObject).addInputConnectionDataSet((MIRConnectionDataSet)mirObject2); break;
            case 752: ((MIRConnectionDataSet)mirObject).addInputOfCallTransformation((MIRCallTransformation)mirObject2); break;
            case 753: ((MIRCallTransformation)mirObject).addOutputConnectionDataSet((MIRConnectionDataSet)mirObject2); break;
            case 755: ((MIRCallTransformation)mirObject).addVariableConnectionDataSet((MIRConnectionDataSet)mirObject2); break;
            case 757: ((MIRDiModel)mirObject).addInputConnectionDataSet((MIRConnectionDataSet)mirObject2); break;
            case 758: ((MIRConnectionDataSet)mirObject).addInputOfDiModel((MIRDiModel)mirObject2); break;
            case 759: ((MIRDiModel)mirObject).addOutputConnectionDataSet((MIRConnectionDataSet)mirObject2); break;
            case 760: ((MIRConnectionDataSet)mirObject).addOutputOfDiModel((MIRDiModel)mirObject2); break;
            case 761: ((MIRDiModel)mirObject).addVariableConnectionDataSet((MIRConnectionDataSet)mirObject2); break;
            case 762: ((MIRConnectionDataSet)mirObject).addVariableOfDiModel((MIRDiModel)mirObject2); break;
            case 763: ((MIRUnionTransformation)mirObject).addInputTransformationDataSet((MIRTransformationDataSet)mirObject2); break;
            case 764: ((MIRTransformationDataSet)mirObject).addInputOfUnionTransformation((MIRUnionTransformation)mirObject2); break;
            case 765: ((MIRGenericConnectedTransformation)mirObject).addOutputTransformationDataSet((MIRTransformationDataSet)mirObject2); break;
            case 766: ((MIRTransformationDataSet)mirObject).addOutputOfGenericConnectedTransformation((MIRGenericConnectedTransformation)mirObject2); break;
            case 767: ((MIRGenericTransformation)mirObject).addOutputTransformationDataSet((MIRTransformationDataSet)mirObject2); break;
            case 768: ((MIRTransformationDataSet)mirObject).addOutputOfGenericTransformation((MIRGenericTransformation)mirObject2); break;
            case 783: ((MIRModel)mirObject).addStoreConnection((MIRStoreConnection)mirObject2); break;
            case 784: ((MIRStoreConnection)mirObject).addModel((MIRModel)mirObject2); break;
            case 785: ((MIRStoreModel)mirObject).addDesignPackage((MIRDesignPackage)mirObject2); break;
            case 786: ((MIRDesignPackage)mirObject).addStoreModel((MIRStoreModel)mirObject2); break;
            case 787: ((MIRStoreModel)mirObject).addDataPackage((MIRDataPackage)mirObject2); break;
            case 788: ((MIRDataPackage)mirObject).addStoreModel((MIRStoreModel)mirObject2); break;
            case 789: ((MIRGlossaryModel)mirObject).addCategory((MIRCategory)mirObject2); break;
            case 790: ((MIRCategory)mirObject).addGlossaryModel((MIRGlossaryModel)mirObject2); break;
            case 791: ((MIRStoreConnection)mirObject).addConnectionPackage((MIRConnectionPackage)mirObject2); break;
            case 792: ((MIRConnectionPackage)mirObject).addStoreConnection((MIRStoreConnection)mirObject2); break;
            case 793: ((MIRUsedParameter)mirObject).addFeatureMap((MIRFeatureMap)mirObject2); break;
            case 794: ((MIRFeatureMap)mirObject).addUsedParameter((MIRUsedParameter)mirObject2); break;
            case 795: ((MIRUsedParameter)mirObject).addClassifierMap((MIRClassifierMap)mirObject2); break;
            case 796: ((MIRClassifierMap)mirObject).addUsedParameter((MIRUsedParameter)mirObject2); break;
            case 797: ((MIRUsedParameter)mirObject).addConnectedTransformation((MIRConnectedTransformation)mirObject2); break;
            case 798: ((MIRConnectedTransformation)mirObject).addUsedParameter((MIRUsedParameter)mirObject2); break;
            case 807: ((MIRConnection)mirObject).addClientContent((MIRContent)mirObject2); break;
            case 809: ((MIRContent)mirObject).addModel((MIRModel)mirObject2); break;
            case 811: ((MIRContent)mirObject).addRepresentedVersion((MIRVersion)mirObject2); break;
            case 813: ((MIRContent)mirObject).addClientOfConnection((MIRConnection)mirObject2); break;
            case 820: ((MIRDiDesignContent)mirObject).addDiRuntimeContent((MIRDiRuntimeContent)mirObject2); break;
            case 823: ((MIRDiRuntimeContent)mirObject).addDiDesignContent((MIRDiDesignContent)mirObject2); break;
            case 838: ((MIRModel)mirObject).addContent((MIRContent)mirObject2); break;
            case 839: ((MIRModel)mirObject).addVersion((MIRVersion)mirObject2); break;
            case 853: ((MIRVersion)mirObject).addRepresentedByContent((MIRContent)mirObject2); break;
            case 854: ((MIRVersion)mirObject).addModel((MIRModel)mirObject2); break;
            case 857: ((MIRDiModel)mirObject).addActivityStep((MIRActivityStep)mirObject2); break;
            case 858: ((MIRActivityStep)mirObject).addDiModel((MIRDiModel)mirObject2); break;
            case 860: ((MIRStepElement)mirObject).addPredecessorOfStepReference((MIRStepReference)mirObject2); break;
            case 861: ((MIRStepElement)mirObject).addSuccessorOfStepReference((MIRStepReference)mirObject2); break;
            case 864: ((MIRDiDesignContent)mirObject).addExecutedDiRuntimeContent((MIRDiRuntimeContent)mirObject2); break;
            case 866: ((MIRDiRuntimeContent)mirObject).addExecutedByDiDesignContent((MIRDiDesignContent)mirObject2); break;
            case 869: ((MIRDiModel)mirObject).addUsedParameter((MIRUsedParameter)mirObject2); break;
            case 872: ((MIRParameterContext)mirObject).addParameterDefinition((MIRParameterDefinition)mirObject2); break;
            case 873: ((MIRParameterContext)mirObject).addParentParameterContext((MIRParameterContext)mirObject2); break;
            case 874: ((MIRParameterContext)mirObject).addChildParameterContext((MIRParameterContext)mirObject2); break;
            case 875: ((MIRParameterDefinition)mirObject).addParameterContext((MIRParameterContext)mirObject2); break;
            case 877: ((MIRParameterDefinition)mirObject).addCallTransformation((MIRCallTransformation)mirObject2); break;
            case 879: ((MIRStepReference)mirObject).addPredecessorStepElement((MIRStepElement)mirObject2); break;
            case 880: ((MIRStepReference)mirObject).addSuccessorStepElement((MIRStepElement)mirObject2); break;
            case 881: ((MIRCallTransformation)mirObject).addParameterDefinition((MIRParameterDefinition)mirObject2); break;
            case 882: ((MIRUsedParameter)mirObject).addDiModel((MIRDiModel)mirObject2); break;
            case 888: ((MIRDirectoryStructureModel)mirObject).addConnectionStoreContent((MIRStoreContent)mirObject2); break;
            case 889: ((MIRFolderContent)mirObject).addFolderContentModel((MIRFolderContentModel)mirObject2); break;
            case 890: ((MIRFolderContentModel)mirObject).addFolderContent((MIRFolderContent)mirObject2); break;
            case 892: ((MIRStoreContent)mirObject).addConnectionOfDirectoryStructureModel((MIRDirectoryStructureModel)mirObject2); break;
            case 893: ((MIRFolder)mirObject).addFolderContent((MIRFolderContent)mirObject2); break;
            case 894: ((MIRFolder)mirObject).addReferencedFolderContent((MIRFolderContent)mirObject2); break;
            case 895: ((MIRFolderContent)mirObject).addFolder((MIRFolder)mirObject2); break;
            case 896: ((MIRFolderContent)mirObject).addReferencedByFolder((MIRFolder)mirObject2); break;
            case 897: ((MIRBridgeParameterValue)mirObject).addHarvestableContent((MIRHarvestableContent)mirObject2); break;
            case 899: ((MIRHarvestableContent)mirObject).addExternalServer((MIRExternalServer)mirObject2); break;
            case 900: ((MIRHarvestableContent)mirObject).addBridgeParameterValue((MIRBridgeParameterValue)mirObject2); break;
            case 901: ((MIRExternalServer)mirObject).addHarvestableContent((MIRHarvestableContent)mirObject2); break;
            case 903: ((MIRFolderContent)mirObject).addRepositoryContentParameters((MIRRepositoryContentParameters)mirObject2); break;
            case 904: ((MIRRepositoryContentParameters)mirObject).addFolderContent((MIRFolderContent)mirObject2); break;
            case 905: ((MIRExternalContent)mirObject).addExternalContentComponent((MIRExternalContentComponent)mirObject2); break;
            case 906: ((MIRExternalContentComponent)mirObject).addExternalContent((MIRExternalContent)mirObject2); break;
            case 909: ((MIRElement)mirObject).addUsesUsedParameter((MIRUsedParameter)mirObject2); break;
            case 910: ((MIRUsedParameter)mirObject).addUsedByElement((MIRElement)mirObject2); break;
            case 912: ((MIRConnection)mirObject).addSupplierStoreContent((MIRStoreContent)mirObject2); break;
            case 914: ((MIRStoreContent)mirObject).addSupplierOfConnection((MIRConnection)mirObject2); break;
            case 915: ((MIRDiDesignContent)mirObject).addClientOfDiEmbedding((MIRDiEmbedding)mirObject2); break;
            case 916: ((MIRDiDesignContent)mirObject).addSupplierOfDiEmbedding((MIRDiEmbedding)mirObject2); break;
            case 917: ((MIRDiEmbedding)mirObject).addClientDiDesignContent((MIRDiDesignContent)mirObject2); break;
            case 918: ((MIRDiEmbedding)mirObject).addSupplierDiDesignContent((MIRDiDesignContent)mirObject2); break;
            case 919: ((MIRDiModel)mirObject).addParameterDefinition((MIRParameterDefinition)mirObject2); break;
            case 921: ((MIRParameterDefinition)mirObject).addDiModel((MIRDiModel)mirObject2); break;
            case 923: ((MIREmbeddedCallStep)mirObject).addParameterDefinition((MIRParameterDefinition)mirObject2); break;
            case 924: ((MIRParameterDefinition)mirObject).addEmbeddedCallStep((MIREmbeddedCallStep)mirObject2); break;
            case 925: ((MIRParameterContext)mirObject).addDiModel((MIRDiModel)mirObject2); break;
            case 926: ((MIRDiModel)mirObject).addParameterContext((MIRParameterContext)mirObject2); break;
            case 932: ((MIRFilteringTransformation)mirObject).addDefaultOutputTransformationDataSet((MIRTransformationDataSet)mirObject2); break;
            case 933: ((MIRTransformationDataSet)mirObject).addDefaultOutputOfFilteringTransformation((MIRFilteringTransformation)mirObject2); break;
            case 934: ((MIRActivityStep)mirObject).addContainerStep((MIRContainerStep)mirObject2); break;
            case 935: ((MIRContainerStep)mirObject).addActivityStep((MIRActivityStep)mirObject2); break;
            case 938: ((MIRConnectionElement)mirObject).addStoreConnection((MIRStoreConnection)mirObject2); break;
            case 939: ((MIRStoreConnection)mirObject).addConnectionElement((MIRConnectionElement)mirObject2); break;
            case 946: ((MIREmbeddedTransformation)mirObject).addInputTransformationDataSet((MIRTransformationDataSet)mirObject2); break;
            case 947: ((MIREmbeddedTransformation)mirObject).addOutputTransformationDataSet((MIRTransformationDataSet)mirObject2); break;
            case 950: ((MIREmbeddedCallTransformation)mirObject).addTransformation((MIRTransformation)mirObject2); break;
            case 955: ((MIRTransformation)mirObject).addEmbeddedCallTransformation((MIREmbeddedCallTransformation)mirObject2); break;
            case 956: ((MIRTransformationDataSet)mirObject).addInputOfEmbeddedTransformation((MIREmbeddedTransformation)mirObject2); break;
            case 957: ((MIRTransformationDataSet)mirObject).addOutputOfEmbeddedTransformation((MIREmbeddedTransformation)mirObject2); break;
            case 958: ((MIREmbeddedTransformation)mirObject).addVariableTransformationDataSet((MIRTransformationDataSet)mirObject2); break;
            case 959: ((MIRTransformationDataSet)mirObject).addVariableOfEmbeddedTransformation((MIREmbeddedTransformation)mirObject2); break;
            // The method name is used exactly as spelled. The cast to MIRCallTransformation is
            // what needs to match this link's destination type.
            case 960: ((MIRConnectionDataSet)mirObject).addValiableOfCallTransformation((MIRCallTransformation)mirObject2); break;
            case 965: ((MIRConnectionNamespace)mirObject).addStoreConnection((MIRStoreConnection)mirObject2); break;
            case 966: ((MIRStoreConnection)mirObject).addConnectionNamespace((MIRConnectionNamespace)mirObject2); break;
            case 971: ((MIRConnection)mirObject).addStitchingImpl((MIRStitchingImpl)mirObject2); break;
            case 972: ((MIRStitchingImpl)mirObject).addClientVersion((MIRVersion)mirObject2); break;
            case 973: ((MIRStitchingImpl)mirObject).addConnection((MIRConnection)mirObject2); break;
            case 974: ((MIRStitchingImpl)mirObject).addSupplierVersion((MIRVersion)mirObject2); break;
            case 975: ((MIRVersion)mirObject).addClientOfStitchingImpl((MIRStitchingImpl)mirObject2); break;
            case 976: ((MIRVersion)mirObject).addSupplierOfStitchingImpl((MIRStitchingImpl)mirObject2); break;
            case 989: ((MIRConfigurationModel)mirObject).addIgnoredConnection((MIRConnection)mirObject2); break;
            case 990: ((MIRConnection)mirObject).addConfigurationModel((MIRConfigurationModel)mirObject2); break;
            case 1002: ((MIRConnectedTransformation)mirObject).addFlatFileDescriptor((MIRFlatFileDescriptor)mirObject2); break;
            case 1003: ((MIRFlatFileDescriptor)mirObject).addConnectedTransformation((MIRConnectedTransformation)mirObject2); break;
            case 1004: ((MIRFlatFileDescriptor)mirObject).addFlatTextFile((MIRFlatTextFile)mirObject2); break;
            case 1005: ((MIRFlatTextFile)mirObject).addFlatFileDescriptor((MIRFlatFileDescriptor)mirObject2); break;
            case 1006: ((MIRConnectionClassifier)mirObject).addStoreConnection((MIRStoreConnection)mirObject2); break;
            case 1007: ((MIRStoreConnection)mirObject).addConnectionClassifier((MIRConnectionClassifier)mirObject2); break;
            case 1012: ((MIRBookmark)mirObject).addUser((MIRUser)mirObject2); break;
            case 1013: ((MIRUser)mirObject).addBookmark((MIRBookmark)mirObject2); break;
            case 1014: ((MIRContent)mirObject).addFileAttachment((MIRFileAttachment)mirObject2); break;
            case 1015: ((MIRFileAttachment)mirObject).addContent((MIRContent)mirObject2); break;
            case 1016: ((MIRFeature)mirObject).addDataControlOfSummaryMap((MIRSummaryMap)mirObject2); break;
            case 1017: ((MIRSummaryMap)mirObject).addDataControlFeature((MIRFeature)mirObject2); break;
            case 1022: ((MIRFlatFileDescriptor)mirObject).addQueryTable((MIRQueryTable)mirObject2); break;
            case 1023: ((MIRQueryTable)mirObject).addFlatFileDescriptor((MIRFlatFileDescriptor)mirObject2); break;
            case 1024: ((MIRSqlQuery)mirObject).addCallQueryTable((MIRQueryTable)mirObject2); break;
            case 1025: ((MIRQueryTable)mirObject).addCalledBySqlQuery((MIRSqlQuery)mirObject2); break;
            case 1028: ((MIRPresentationElement)mirObject).addEndOfShape((MIRShape)mirObject2); break;
            case 1029: ((MIRPresentationElement)mirObject).addStartOfShape((MIRShape)mirObject2); break;
            case 1030: ((MIRShape)mirObject).addEndPresentationElement((MIRPresentationElement)mirObject2); break;
            case 1031: ((MIRShape)mirObject).addStartPresentationElement((MIRPresentationElement)mirObject2); break;
            case 1032: ((MIRContent)mirObject).addPartOfMultiModelVersion((MIRVersion)mirObject2); break;
            case 1033: ((MIRVersion)mirObject).addMultiModelPartContent((MIRContent)mirObject2); break;
            case 1034: ((MIRConnectionElement)mirObject).addDefinedElement((MIRElement)mirObject2); break;
            case 1035: ((MIRElement)mirObject).addDefinedByConnectionElement((MIRConnectionElement)mirObject2); break;
            case 1036: ((MIRDocumentedContent)mirObject).addGlossaryContent((MIRGlossaryContent)mirObject2); break;
            case 1037: ((MIRGlossaryContent)mirObject).addDocumentedContent((MIRDocumentedContent)mirObject2); break;
            case 1038: ((MIRVersion)mirObject).addDocumentedByVersion((MIRVersion)mirObject2); break;
            case 1039: ((MIRVersion)mirObject).addDocumentedVersion((MIRVersion)mirObject2); break;
            case 1040: ((MIRConnectionElement)mirObject).addDomainOfFeature((MIRFeature)mirObject2); break;
            case 1041: ((MIRFeature)mirObject).addDomainConnectionElement((MIRConnectionElement)mirObject2); break;
            case 1042: ((MIRSqlQuery)mirObject).addSubSqlQuery((MIRSqlQuery)mirObject2); break;
            case 1043: ((MIRSqlQuery)mirObject).addSubOfSqlQuery((MIRSqlQuery)mirObject2); break;
            case 1044: ((MIRQueryColumn)mirObject).addQuerySortItem((MIRQuerySortItem)mirObject2); break;
            case 1046: ((MIRQueryJoin)mirObject).addLeftOfQueryJoin((MIRQueryJoin)mirObject2); break;
            case 1047: ((MIRQueryJoin)mirObject).addLeftQueryJoin((MIRQueryJoin)mirObject2); break;
            case 1048: ((MIRQueryJoin)mirObject).addLeftQueryTable((MIRQueryTable)mirObject2); break;
            case 1049: ((MIRQueryJoin)mirObject).addTopOfSqlQuery((MIRSqlQuery)mirObject2); break;
            case 1050: ((MIRQueryJoin)mirObject).addRightOfQueryJoin((MIRQueryJoin)mirObject2); break;
            case 1051: ((MIRQueryJoin)mirObject).addRightQueryJoin((MIRQueryJoin)mirObject2); break;
            case 1052: ((MIRQueryJoin)mirObject).addRightQueryTable((MIRQueryTable)mirObject2); break;
            case 1054: ((MIRQuerySortItem)mirObject).addQueryColumn((MIRQueryColumn)mirObject2); break;
            case 1055: ((MIRQueryTable)mirObject).addLeftOfQueryJoin((MIRQueryJoin)mirObject2); break;
            case 1056: ((MIRQueryTable)mirObject).addSourceOfQueryLookup((MIRQueryLookup)mirObject2); break;
            case 1057: ((MIRQueryTable)mirObject).addRightOfQueryJoin((MIRQueryJoin)mirObject2); break;
            case 1058: ((MIRSqlQuery)mirObject).addLeftOfQueryUnion((MIRQueryUnion)mirObject2); break;
            case 1060: ((MIRSqlQuery)mirObject).addTopQueryJoin((MIRQueryJoin)mirObject2); break;
            case 1061: ((MIRSqlQuery)mirObject).addRightOfQueryUnion((MIRQueryUnion)mirObject2); break;
            case 1063: ((MIRQueryUnion)mirObject).addLeftOfQueryUnion((MIRQueryUnion)mirObject2); break;
            case 1064: ((MIRQueryUnion)mirObject).addLeftSqlQuery((MIRSqlQuery)mirObject2); break;
            case 1065: ((MIRQueryUnion)mirObject).addLeftQueryUnion((MIRQueryUnion)mirObject2); break;
            case 1067: ((MIRQueryUnion)mirObject).addRightOfQueryUnion((MIRQueryUnion)mirObject2); break;
            case 1068: ((MIRQueryUnion)mirObject).addRightSqlQuery((MIRSqlQuery)mirObject2); break;
            case 1069: ((MIRQueryUnion)mirObject).addRightQueryUnion((MIRQueryUnion)mirObject2); break;
            case 1071: ((MIRQueryLookup)mirObject).addSourceQueryTable((MIRQueryTable)mirObject2); break;
            case 1075: ((MIRQueryFilter)mirObject).addSourceQueryTable((MIRQueryTable)mirObject2); break;
            case 1076: ((MIRQueryTable)mirObject).addSourceOfQueryFilter((MIRQueryFilter)mirObject2); break;
            case 1078: ((MIRLogicalDataMappingContent)mirObject).addPhysicalDataMappingContent((MIRPhysicalDataMappingContent)mirObject2); break;
            case 1079: ((MIRPhysicalDataMappingContent)mirObject).addLogicalDataMappingContent((MIRLogicalDataMappingContent)mirObject2); break;
            case 1081: ((MIRDelimiterNode)mirObject).addQueryNode((MIRQueryNode)mirObject2); break;
            case 1082: ((MIRElementNode)mirObject).addQueryNode((MIRQueryNode)mirObject2); break;
            case 1083: ((MIRQueryNode)mirObject).addClassifierElementNode((MIRElementNode)mirObject2); break;
            case 1084: ((MIRQueryNode)mirObject).addFeatureDelimiterNode((MIRDelimiterNode)mirObject2); break;
            case 1085: ((MIRQueryNode)mirObject).addQueryStatementNode((MIRStatementNode)mirObject2); break;
            case 1086: ((MIRStatementNode)mirObject).addQueryNode((MIRQueryNode)mirObject2); break;
            case 1087: ((MIRSqlQuery)mirObject).addTopQueryUnion((MIRQueryUnion)mirObject2); break;
            case 1089: ((MIRQueryUnion)mirObject).addTopOfSqlQuery((MIRSqlQuery)mirObject2); break;
            case 1091: ((MIRQueryColumn)mirObject).addQueryGroupBy((MIRQueryGroupBy)mirObject2); break;
            case 1092: ((MIRQueryGroupBy)mirObject).addQueryColumn((MIRQueryColumn)mirObject2); break;
            case 1093: ((MIRQueryGroupBy)mirObject).addQueryTable((MIRQueryTable)mirObject2); break;
            case 1094: ((MIRQuerySort)mirObject).addQuerySortItem((MIRQuerySortItem)mirObject2); break;
            case 1095: ((MIRQuerySort)mirObject).addQueryTable((MIRQueryTable)mirObject2); break;
            case 1096: ((MIRQuerySortItem)mirObject).addQuerySort((MIRQuerySort)mirObject2); break;
            case 1097: ((MIRQueryTable)mirObject).addQueryGroupBy((MIRQueryGroupBy)mirObject2); break;
            case 1098: ((MIRQueryTable)mirObject).addQuerySort((MIRQuerySort)mirObject2); break;
            case 1099: ((MIRTransformationSortItem)mirObject).addTransformationDataAttribute((MIRTransformationDataAttribute)mirObject2); break;
            case 1100: ((MIRTransformationDataAttribute)mirObject).addTransformationSortItem((MIRTransformationSortItem)mirObject2); break;
            case 1103: ((MIRClassifierMap)mirObject).addDatabaseOperation((MIROperation)mirObject2); break;
            case 1104: ((MIRClassifier)mirObject).addLeftOfJoinRelationship((MIRJoinRelationship)mirObject2); break;
            case 1105: ((MIRClassifier)mirObject).addRightOfJoinRelationship((MIRJoinRelationship)mirObject2); break;
            case 1106: ((MIRDataSet)mirObject).addParametersOfStoredProcedure((MIRStoredProcedure)mirObject2); break;
            case 1107: ((MIRJoinRelationship)mirObject).addLeftClassifier((MIRClassifier)mirObject2); break;
            case 1108: ((MIRJoinRelationship)mirObject).addRightClassifier((MIRClassifier)mirObject2); break;
            case 1109: ((MIROperation)mirObject).addClassifierMap((MIRClassifierMap)mirObject2); break;
            case 1110: ((MIRStoredProcedure)mirObject).addParametersDataSet((MIRDataSet)mirObject2); break;
            case 1111: ((MIRDiDesignContent)mirObject).addParameterDiDesignContent((MIRDiDesignContent)mirObject2); break;
            case 1112: ((MIRDiDesignContent)mirObject).addParameterOfDiDesignContent((MIRDiDesignContent)mirObject2); break;
            case 1113: ((MIRConnectionDataSet)mirObject).addOutputOfCallTransformation((MIRCallTransformation)mirObject2); break;
            case 1114: ((MIRElementNamePart)mirObject).addOperationNode((MIROperationNode)mirObject2); break;
            case 1115: ((MIROperationNode)mirObject).addElementNamePart((MIRElementNamePart)mirObject2); break;
            case 1118: ((MIRDerivedType)mirObject).addArrayOfType((MIRType)mirObject2); break;
            case 1119: ((MIRType)mirObject).addArrayTypeOfDerivedType((MIRDerivedType)mirObject2); break;
            case 1120: ((MIRContent)mirObject).addUsesContent((MIRContent)mirObject2); break;
            case 1121: ((MIRContent)mirObject).addUsedByContent((MIRContent)mirObject2); break;
            case 1122: ((MIRFeature)mirObject).addLeftOfJoinCondition((MIRJoinCondition)mirObject2); break;
            case 1123: ((MIRFeature)mirObject).addRightOfJoinCondition((MIRJoinCondition)mirObject2); break;
            case 1124: ((MIRJoinCondition)mirObject).addJoinRelationship((MIRJoinRelationship)mirObject2); break;
            case 1125: ((MIRJoinCondition)mirObject).addLeftFeature((MIRFeature)mirObject2); break;
            case 1126: ((MIRJoinCondition)mirObject).addRightFeature((MIRFeature)mirObject2); break;
            case 1127: ((MIRJoinRelationship)mirObject).addJoinCondition((MIRJoinCondition)mirObject2); break;
            case 1128: ((MIRGlossaryContent)mirObject).addNamingStandards((MIRNamingStandards)mirObject2); break;
            case 1129: ((MIRHarvestableContent)mirObject).addNamingStandards((MIRNamingStandards)mirObject2); break;
            case 1130: ((MIRNamingStandards)mirObject).addGlossaryContent((MIRGlossaryContent)mirObject2); break;
            case 1131: ((MIRNamingStandards)mirObject).addHarvestableContent((MIRHarvestableContent)mirObject2); break;
            // Reached by any id without a case. Both objects pass the guard, nothing is added, and
            // no exception is thrown.
            default: break;
        }
    }

}
