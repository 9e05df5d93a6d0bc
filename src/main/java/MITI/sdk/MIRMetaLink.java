package MITI.sdk;

import MITI.sdk.collections.MIRSdkCollection;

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
	/*
	 * Meta class id that the destination must be an instance of. It is passed to isInstanceOf in
	 * the argument check, just as the owner's id is for the source.
	 */
	/*
	 * Type id the destination object must satisfy through isInstanceOf before any cast in contains
	 * runs. It is read only here. The source end is checked against owner.getID() instead, so each
	 * end is validated by a different value.
	 */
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


    /*
     * This table is built once when the class initializes and is shared by every lookup.
     * getByAssociationType indexes it directly by association type, so entry positions must match
     * association type values.
     */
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
        MIRMetaLink reverse = getByAssociationType(reverseID);
        if (reverse == null) {
            // The reverse link is registered when its owner, the destination class, is loaded.
            getDestinationMetaClass();
            reverse = getByAssociationType(reverseID);
        }
        return reverse;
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

	/*
	 * A link member of a meta class that removes one link between two model objects, chosen by its
	 * link id. Many ids come in pairs naming the two ends of one relationship. For example, 6 removes
	 * a role from an association and 8 removes the association from a role.
	 */
	/**
	 * Remove the "destinationObject" object from the "sourceObject" object link.
	 *
	 * @param sourceObject The source of the link.
	 * @param destinationObject The destination object to be unlinked from the source object.
	 * @return <code>true</code> if the destination object was successfully removed. <code>false</code> otherwise.
	 *
	 * @throws IllegalArgumentException - if an invalid object is used.
	 */
	public final boolean remove(MIR_Object sourceObject, MIR_Object destinationObject)
	{
		// Both objects are checked before any cast. The source is checked against the id of the
		// owning meta class and the destination against destinationElementType. A null or mistyped
		// object throws IllegalArgumentException with an empty message. This throw also happens
		// for an id that has no case below, because the check runs before the switch. Each cast in
		// the switch relies on this check agreeing with the Java class that case casts to.
		if ((sourceObject == null) || (!sourceObject.isInstanceOf(this.owner.getID())) || (destinationObject == null) || (!destinationObject.isInstanceOf(this.destinationElementType)))
			throw new IllegalArgumentException("");
		
		// Dispatches on this member's link id. The ids are sparse: 19 is followed by 22, and 24 by
		// 31. Every case returns directly, so no case falls through into the next. A case added
		// without a return would run the call of the case below it.
		switch (this.id)
		{
			case 0:
				// A call with no argument, like this one, clears the end outright. The destination
				// only has to pass the type check. It is never compared with the object actually
				// linked, so whatever measure is attached is dropped even when it is not
				// destinationObject.
				return ((MIRAggregationRule) sourceObject).removeMeasure();
			case 1:
				return ((MIRAggregationRule) sourceObject).removeCubeDimensionAssociation();
			case 2:
				return ((MIRAliasType) sourceObject).removeAliasOfType();
			case 3:
				return ((MIRArgument) sourceObject).removeOperation();
			case 4:
				return ((MIRArgument) sourceObject).removeType();
			case 5:
				return ((MIRArgument) sourceObject).removeParameterizedClass();
			case 6:
				// A call that takes the destination, like this one, removes just that object from
				// the end and leaves any other linked objects in place. The result then reports on
				// that particular object.
				return ((MIRAssociation) sourceObject).removeAssociationRole((MIRAssociationRole) destinationObject);
			case 7:
				return ((MIRAssociation) sourceObject).removeAssociatedClass();
			case 8:
				// Opposite end of case 6. Here the role drops its association with no argument,
				// while case 6 removes one given role from the association. Whether one call also
				// updates the other end depends on the two remove methods, not on this switch.
				return ((MIRAssociationRole) sourceObject).removeAssociation();
			case 9:
				return ((MIRAssociationRole) sourceObject).removeForeignKey();
			case 10:
				return ((MIRAssociationRole) sourceObject).removeAssociatedClass();
			case 11:
				// Opposite end of this is case 19, which clears the role from the attribute with
				// no argument. A role can therefore lose one qualifier attribute at a time, while
				// an attribute loses its only qualifying role.
				return ((MIRAssociationRole) sourceObject).removeQualifierAttribute((MIRAttribute) destinationObject);
			case 12:
				// The same remove method name appears for attributes in case 22, also with the
				// destination. A class in case 49 clears its grouping without one.
				return ((MIRAssociationRole) sourceObject).removeGrouping((MIRGrouping) destinationObject);
			case 13:
				return ((MIRAssociationRoleNameMap) sourceObject).removeForeignKey();
			case 14:
				return ((MIRAssociationRoleNameMap) sourceObject).removeDestinationAttribute();
			case 15:
				return ((MIRAssociationRoleNameMap) sourceObject).removeSourceAttribute();
			case 16:
				// Cases 16 and 17 both remove a name map from an attribute with the same
				// destination type. Only the id decides whether the destination list or the source
				// list is changed.
				return ((MIRAttribute) sourceObject).removeDestinationOfAssociationRoleNameMap((MIRAssociationRoleNameMap) destinationObject);
			case 17:
				return ((MIRAttribute) sourceObject).removeSourceOfAssociationRoleNameMap((MIRAssociationRoleNameMap) destinationObject);
			case 18:
				return ((MIRAttribute) sourceObject).removeIndexMember((MIRIndexMember) destinationObject);
			case 19:
				return ((MIRAttribute) sourceObject).removeQualifierOfAssociationRole();
			case 22:
				// Like case 12 for roles, an attribute removes one given grouping. Passing the id
				// of case 49 instead would clear a class's grouping regardless of the destination.
				return ((MIRAttribute) sourceObject).removeGrouping((MIRGrouping) destinationObject);
			case 23:
				return ((MIRAttribute) sourceObject).removeDiscriminatorOfGeneralization((MIRGeneralization) destinationObject);
			case 24:
				return ((MIRAttribute) sourceObject).removeKey((MIRKey) destinationObject);
			case 31:
				return ((MIRBusinessRule) sourceObject).removeTypeValue((MIRTypeValue) destinationObject);
			case 32:
				return ((MIRBusinessRule) sourceObject).removeModelObject((MIRModelObject) destinationObject);
			case 33:
				return ((MIRBusinessRule) sourceObject).removeStoreModel();
			case 34:
				return ((MIRCandidateKey) sourceObject).removeForeignKey((MIRForeignKey) destinationObject);
			case 35:
				return ((MIRCandidateKey) sourceObject).removePrimaryOfClass();
			case 38:
				return ((MIRClass) sourceObject).removeOperation((MIROperation) destinationObject);
			case 39:
				return ((MIRClass) sourceObject).removeArgument((MIRArgument) destinationObject);
			case 42:
				return ((MIRClass) sourceObject).removeAssociationRole((MIRAssociationRole) destinationObject);
			case 43:
				return ((MIRClass) sourceObject).removePrimaryCandidateKey();
			case 44:
				return ((MIRClass) sourceObject).removeRealization((MIRRealization) destinationObject);
			case 45:
				return ((MIRClass) sourceObject).removeDependency((MIRDependency) destinationObject);
			case 46:
				return ((MIRClass) sourceObject).removeSupplierOfDependency((MIRDependency) destinationObject);
			case 47:
				return ((MIRClass) sourceObject).removeSpecificationOfRealization((MIRRealization) destinationObject);
			case 48:
				return ((MIRClass) sourceObject).removeIndex((MIRIndex) destinationObject);
			case 49:
				// Unlike the attribute (22) and role (12) cases, a class clears its grouping
				// without an argument. The destination passed in is only type checked.
				return ((MIRClass) sourceObject).removeGrouping();
			case 50:
				return ((MIRClass) sourceObject).removeAssociation();
			case 51:
				return ((MIRClass) sourceObject).removeClassType();
			case 54:
				return ((MIRClass) sourceObject).removeKey((MIRKey) destinationObject);
			case 62:
				return ((MIRClassType) sourceObject).removeAssociatedClass();
			case 63:
				// Cases 63 and 64 differ only in which side of the classifier map the classifier
				// is on. The destination type is the same, so a wrong id is not caught by the
				// check and silently changes the other side.
				return ((MIRClassifier) sourceObject).removeSourceOfClassifierMap((MIRClassifierMap) destinationObject);
			case 64:
				return ((MIRClassifier) sourceObject).removeDestinationOfClassifierMap((MIRClassifierMap) destinationObject);
			case 65:
				return ((MIRClassifier) sourceObject).removeFeature((MIRFeature) destinationObject);
			case 66:
				return ((MIRClassifier) sourceObject).removeSourceOfSQLViewAssociation((MIRSQLViewAssociation) destinationObject);
			case 67:
				return ((MIRClassifier) sourceObject).removeAssociatedJoinRole((MIRJoinRole) destinationObject);
			case 68:
				return ((MIRClassifierMap) sourceObject).removeFeatureMap((MIRFeatureMap) destinationObject);
			case 69:
				return ((MIRClassifierMap) sourceObject).removeTransformation();
			case 70:
				// The source side of a classifier map takes the destination, while the destination
				// side (71) is cleared with no argument. A map can therefore drop one of several
				// source classifiers but only its whole destination classifier.
				return ((MIRClassifierMap) sourceObject).removeSourceClassifier((MIRClassifier) destinationObject);
			case 71:
				// Opposite end of case 70, cleared without an argument.
				return ((MIRClassifierMap) sourceObject).removeDestinationClassifier();
			case 74:
				return ((MIRConcreteType) sourceObject).removeDerivedType((MIRDerivedType) destinationObject);
			case 75:
				return ((MIRCube) sourceObject).removeFilter((MIRFilter) destinationObject);
			case 76:
				return ((MIRCube) sourceObject).removeJoin((MIRJoin) destinationObject);
			case 77:
				return ((MIRCube) sourceObject).removeCubeDimensionAssociation((MIRCubeDimensionAssociation) destinationObject);
			case 78:
				return ((MIRCubeDimensionAssociation) sourceObject).removeCube();
			case 79:
				return ((MIRCubeDimensionAssociation) sourceObject).removeDimension();
			case 80:
				return ((MIRCubeDimensionAssociation) sourceObject).removeHierarchy();
			case 81:
				return ((MIRCubeDimensionAssociation) sourceObject).removeAggregationRule((MIRAggregationRule) destinationObject);
			case 82:
				return ((MIRDependency) sourceObject).removeClientClass();
			case 83:
				return ((MIRDependency) sourceObject).removeSupplierClass();
			case 84:
				return ((MIRDerivedType) sourceObject).removeDerivedFromConcreteType();
			case 85:
				return ((MIRDerivedType) sourceObject).removeTypeValue((MIRTypeValue) destinationObject);
			case 88:
				return ((MIRDiagram) sourceObject).removeDesignPackage();
			case 89:
				return ((MIRDiagram) sourceObject).removeModelElement((MIRModelElement) destinationObject);
			case 90:
				return ((MIRDiagram) sourceObject).removePresentationElement((MIRPresentationElement) destinationObject);
			case 91:
				return ((MIRDimension) sourceObject).removeHierarchy((MIRHierarchy) destinationObject);
			case 92:
				return ((MIRDimension) sourceObject).removeDefaultHierarchy();
			case 93:
				return ((MIRDimension) sourceObject).removeLevel((MIRLevel) destinationObject);
			case 94:
				return ((MIRDimension) sourceObject).removeCubeDimensionAssociation((MIRCubeDimensionAssociation) destinationObject);
			case 95:
				return ((MIRDimension) sourceObject).removeJoin((MIRJoin) destinationObject);
			case 96:
				return ((MIRDimensionAttribute) sourceObject).removeLevelAttribute((MIRLevelAttribute) destinationObject);
			case 97:
				return ((MIRDimensionAttribute) sourceObject).removeDescriptiveOfDimensionAttribute();
			case 98:
				return ((MIRDimensionAttribute) sourceObject).removeDescriptiveDimensionAttribute((MIRDimensionAttribute) destinationObject);
			case 102:
				return ((MIRElement) sourceObject).removeNote((MIRNote) destinationObject);
			case 103:
				return ((MIRElement) sourceObject).removePropertyValue((MIRPropertyValue) destinationObject);
			case 112:
				return ((MIRFeature) sourceObject).removeSourceOfFeatureMap((MIRFeatureMap) destinationObject);
			case 113:
				return ((MIRFeature) sourceObject).removeDestinationOfFeatureMap((MIRFeatureMap) destinationObject);
			case 114:
				return ((MIRFeature) sourceObject).removeType();
			case 115:
				return ((MIRFeature) sourceObject).removeClassifier();
			case 116:
				return ((MIRFeature) sourceObject).removeSourceOfSQLViewAttribute((MIRSQLViewAttribute) destinationObject);
			case 117:
				return ((MIRFeatureMap) sourceObject).removeClassifierMap();
			case 118:
				// Same shape as cases 70 and 71: one given source feature is removed, while the
				// destination feature (119) is cleared outright.
				return ((MIRFeatureMap) sourceObject).removeSourceFeature((MIRFeature) destinationObject);
			case 119:
				return ((MIRFeatureMap) sourceObject).removeDestinationFeature();
			case 120:
				return ((MIRFilter) sourceObject).removeCube((MIRCube) destinationObject);
			case 121:
				return ((MIRForeignKey) sourceObject).removeAssociationRole();
			case 122:
				return ((MIRForeignKey) sourceObject).removeCandidateKey();
			case 124:
				return ((MIRForeignKey) sourceObject).removeAssociationRoleNameMap((MIRAssociationRoleNameMap) destinationObject);
			case 131:
				return ((MIRGeneralization) sourceObject).removeDiscriminatorAttribute((MIRAttribute) destinationObject);
			case 132:
				return ((MIRGrouping) sourceObject).removeAssociatedClass();
			case 133:
				// Source and destination are both groupings here. The type check cannot tell
				// parent from child, and nothing here rejects a grouping passed as its own child.
				return ((MIRGrouping) sourceObject).removeChildGrouping((MIRGrouping) destinationObject);
			case 134:
				// Opposite end of case 133. The child clears its parent with no argument, so the
				// destination grouping is not compared with the actual parent.
				return ((MIRGrouping) sourceObject).removeParentGrouping();
			case 135:
				return ((MIRGrouping) sourceObject).removeLeafAssociationRole();
			case 136:
				return ((MIRGrouping) sourceObject).removeLeafAttribute();
			case 137:
				return ((MIRHierarchy) sourceObject).removeDimension();
			case 138:
				// Removes this hierarchy from being its dimension's default, the opposite end of
				// case 92.
				return ((MIRHierarchy) sourceObject).removeDefaultOfDimension();
			case 139:
				return ((MIRHierarchy) sourceObject).removeHierarchyLevelAssociation((MIRHierarchyLevelAssociation) destinationObject);
			case 140:
				return ((MIRHierarchy) sourceObject).removeCubeDimensionAssociation((MIRCubeDimensionAssociation) destinationObject);
			case 141:
				return ((MIRHierarchyLevelAssociation) sourceObject).removeHierarchy();
			case 142:
				return ((MIRHierarchyLevelAssociation) sourceObject).removeLevel();
			case 143:
				return ((MIRIndex) sourceObject).removeAssociatedClass();
			case 144:
				return ((MIRIndex) sourceObject).removeIndexMember((MIRIndexMember) destinationObject);
			case 145:
				return ((MIRIndex) sourceObject).removeKey();
			case 146:
				return ((MIRIndexMember) sourceObject).removeAttribute();
			case 147:
				return ((MIRIndexMember) sourceObject).removeIndex();
			case 148:
				return ((MIRJoin) sourceObject).removeJoinRole((MIRJoinRole) destinationObject);
			case 149:
				return ((MIRJoin) sourceObject).removeCube((MIRCube) destinationObject);
			case 150:
				return ((MIRJoin) sourceObject).removeDimension((MIRDimension) destinationObject);
			case 151:
				return ((MIRJoinRole) sourceObject).removeJoin();
			case 152:
				return ((MIRJoinRole) sourceObject).removeClassifier();
			case 153:
				return ((MIRKey) sourceObject).removeIndex();
			case 155:
				return ((MIRKey) sourceObject).removeAssociatedClass();
			case 156:
				return ((MIRKey) sourceObject).removeAttribute((MIRAttribute) destinationObject);
			case 161:
				return ((MIRLevel) sourceObject).removeDimension();
			case 162:
				return ((MIRLevel) sourceObject).removeLevelKey();
			case 163:
				return ((MIRLevel) sourceObject).removeHierarchyLevelAssociation((MIRHierarchyLevelAssociation) destinationObject);
			case 164:
				return ((MIRLevelAttribute) sourceObject).removeLevelKey();
			case 165:
				return ((MIRLevelAttribute) sourceObject).removeDimensionAttribute();
			case 166:
				return ((MIRLevelKey) sourceObject).removeLevel();
			case 167:
				return ((MIRLevelKey) sourceObject).removeLevelAttribute((MIRLevelAttribute) destinationObject);
			case 168:
				return ((MIRMeasure) sourceObject).removeAggregationRule((MIRAggregationRule) destinationObject);
			case 169:
				return ((MIRMetadataOrigin) sourceObject).removeModel();
			case 171:
				return ((MIRModel) sourceObject).removeType((MIRType) destinationObject);
			case 174:
				return ((MIRStoreModel) sourceObject).removePhysicalTarget((MIRPhysicalTarget) destinationObject);
			case 175:
				return ((MIRModel) sourceObject).removePropertyElementTypeScope((MIRPropertyElementTypeScope) destinationObject);
			case 177:
				return ((MIRModel) sourceObject).removeMetadataOrigin();
			case 178:
				return ((MIRStoreModel) sourceObject).removeBusinessRule((MIRBusinessRule) destinationObject);
			case 181:
				return ((MIRModelElement) sourceObject).removeDiagram((MIRDiagram) destinationObject);
			case 186:
				return ((MIRModelObject) sourceObject).removePresentationPresentationElement((MIRPresentationElement) destinationObject);
			case 187:
				return ((MIRModelObject) sourceObject).removeAssociatedPhysicalObject((MIRPhysicalObject) destinationObject);
			case 189:
				return ((MIRModelObject) sourceObject).removeAssociatedBusinessRule((MIRBusinessRule) destinationObject);
			case 190:
				return ((MIRModelObject) sourceObject).removeSynonym((MIRSynonym) destinationObject);
			case 191:
				return ((MIRNote) sourceObject).removeElement();
			case 192:
				return ((MIROperation) sourceObject).removeArgument((MIRArgument) destinationObject);
			case 193:
				return ((MIROperation) sourceObject).removeReturnType();
			case 194:
				return ((MIROperation) sourceObject).removeAssociatedClass();
			case 195:
				return ((MIROperation) sourceObject).removeAssociatedSQLViewEntity();
			case 196:
				return ((MIRDesignPackage) sourceObject).removeDiagram((MIRDiagram) destinationObject);
			case 202:
				return ((MIRPhysicalObject) sourceObject).removePhysicalTarget();
			case 203:
				return ((MIRPhysicalObject) sourceObject).removeSourceOfPhysicalRelationship((MIRPhysicalRelationship) destinationObject);
			case 204:
				return ((MIRPhysicalObject) sourceObject).removeDestinationOfPhysicalRelationship((MIRPhysicalRelationship) destinationObject);
			case 205:
				return ((MIRPhysicalObject) sourceObject).removeModelObject((MIRModelObject) destinationObject);
			case 206:
				return ((MIRPhysicalRelationship) sourceObject).removeSourcePhysicalObject();
			case 207:
				return ((MIRPhysicalRelationship) sourceObject).removeDestinationPhysicalObject();
			case 208:
				return ((MIRPhysicalTarget) sourceObject).removePhysicalObject((MIRPhysicalObject) destinationObject);
			case 209:
				return ((MIRPhysicalTarget) sourceObject).removeStoreModel();
			case 210:
				return ((MIRPresentationElement) sourceObject).removeDiagram();
			case 211:
				return ((MIRPresentationElement) sourceObject).removeSubjectModelObject();
			case 217:
				return ((MIRPropertyElementTypeScope) sourceObject).removeModel();
			case 218:
				return ((MIRPropertyElementTypeScope) sourceObject).removePropertyType((MIRPropertyType) destinationObject);
			case 220:
				return ((MIRPropertyType) sourceObject).removePropertyElementTypeScope();
			case 221:
				return ((MIRPropertyType) sourceObject).removeInstanciatedPropertyValue((MIRPropertyValue) destinationObject);
			case 222:
				return ((MIRPropertyValue) sourceObject).removePropertyType();
			case 223:
				return ((MIRPropertyValue) sourceObject).removeElement();
			case 224:
				return ((MIRRealization) sourceObject).removeRealizationClass();
			case 225:
				return ((MIRRealization) sourceObject).removeSpecificationClass();
			case 226:
				return ((MIRSQLViewAssociation) sourceObject).removeDestinationSQLViewEntity();
			case 227:
				return ((MIRSQLViewAssociation) sourceObject).removeSourceClassifier();
			case 228:
				return ((MIRSQLViewAttribute) sourceObject).removeSourceFeature();
			case 229:
				return ((MIRSQLViewEntity) sourceObject).removeDestinationOfSQLViewAssociation((MIRSQLViewAssociation) destinationObject);
			case 230:
				return ((MIRSQLViewEntity) sourceObject).removeOperation((MIROperation) destinationObject);
			case 234:
				return ((MIRSynonym) sourceObject).removeModelObject();
			case 236:
				return ((MIRTransformation) sourceObject).removeClassifierMap((MIRClassifierMap) destinationObject);
			case 248:
				return ((MIRType) sourceObject).removeArgument((MIRArgument) destinationObject);
			case 249:
				return ((MIRType) sourceObject).removeOperation((MIROperation) destinationObject);
			case 250:
				return ((MIRType) sourceObject).removeAliasType((MIRAliasType) destinationObject);
			case 251:
				return ((MIRType) sourceObject).removeModel();
			case 252:
				return ((MIRType) sourceObject).removeFeature((MIRFeature) destinationObject);
			case 256:
				return ((MIRTypeValue) sourceObject).removeDerivedType();
			case 257:
				return ((MIRTypeValue) sourceObject).removeBusinessRule();
			case 268:
				return ((MIRParserNode) sourceObject).removeConditionExpressionNode();
			case 269:
				return ((MIRBranchingNode) sourceObject).removeExpressionNode((MIRExpressionNode) destinationObject);
			case 270:
				return ((MIRClassifierMap) sourceObject).removeExpression();
			case 272:
				return ((MIRDelimiterNode) sourceObject).removeExpressionNode((MIRExpressionNode) destinationObject);
			case 273:
				return ((MIRDiagram) sourceObject).removeDefaultOfDesignPackage();
			case 274:
				return ((MIRDrillPath) sourceObject).removeDrillPathLevelAssociation((MIRDrillPathLevelAssociation) destinationObject);
			case 278:
				return ((MIRDrillPathLevelAssociation) sourceObject).removeDrillPath();
			case 279:
				return ((MIRDiModel) sourceObject).removeTransformation((MIRTransformation) destinationObject);
			case 280:
				return ((MIRType) sourceObject).removeExpressionNode((MIRExpressionNode) destinationObject);
			case 281:
				return ((MIRElement) sourceObject).removeReferencedByElementNamePart((MIRElementNamePart) destinationObject);
			case 282:
				return ((MIRElementNamePart) sourceObject).removeElementNode();
			case 283:
				return ((MIRElementNamePart) sourceObject).removeReferencedElement((MIRElement) destinationObject);
			case 284:
				return ((MIRElementNode) sourceObject).removeElement();
			case 285:
				return ((MIRElementNode) sourceObject).removeElementNamePart((MIRElementNamePart) destinationObject);
			case 286:
				return ((MIRExpression) sourceObject).removeStatementNode((MIRStatementNode) destinationObject);
			case 287:
				return ((MIRExpression) sourceObject).removeClassifierMap();
			case 288:
				return ((MIRExpression) sourceObject).removeFeatureMap();
			case 289:
				return ((MIRExpressionNode) sourceObject).removeType();
			case 290:
				return ((MIRExpressionNode) sourceObject).removeOperationNode();
			case 291:
				return ((MIRExpressionNode) sourceObject).removePredicateNode();
			case 292:
				return ((MIRExpressionNode) sourceObject).removeLeftOfOperatorNode();
			case 293:
				return ((MIRExpressionNode) sourceObject).removeRightOfOperatorNode();
			case 294:
				return ((MIRExpressionNode) sourceObject).removeConditionOfParserNode();
			case 295:
				return ((MIRExpressionNode) sourceObject).removeBranchingNode();
			case 296:
				return ((MIRExpressionNode) sourceObject).removeDelimiterNode();
			case 297:
				return ((MIRExpressionNode) sourceObject).removeStatementNode();
			case 298:
				return ((MIRExpressionNode) sourceObject).removePreviousExpressionNode();
			case 299:
				return ((MIRExpressionNode) sourceObject).removeNextExpressionNode();
			case 300:
				return ((MIRFeatureMap) sourceObject).removeExpression();
			case 301:
				return ((MIRLevel) sourceObject).removeDrillPathLevelAssociation((MIRDrillPathLevelAssociation) destinationObject);
			case 303:
				return ((MIRElement) sourceObject).removeElementNode((MIRElementNode) destinationObject);
			case 304:
				return ((MIROperation) sourceObject).removeOperationNode((MIROperationNode) destinationObject);
			case 305:
				return ((MIROperationNode) sourceObject).removeOperation();
			case 306:
				return ((MIROperationNode) sourceObject).removeExpressionNode((MIRExpressionNode) destinationObject);
			case 307:
				return ((MIROperatorNode) sourceObject).removeLeftExpressionNode();
			case 308:
				return ((MIROperatorNode) sourceObject).removeRightExpressionNode();
			case 309:
				return ((MIRDesignPackage) sourceObject).removeDefaultDiagram();
			case 312:
				return ((MIRPredicate) sourceObject).removePredicateNode();
			case 313:
				return ((MIRPredicateNode) sourceObject).removeExpressionNode();
			case 314:
				return ((MIRPredicateNode) sourceObject).removePredicate((MIRPredicate) destinationObject);
			case 315:
				return ((MIRReport) sourceObject).removeReportItem((MIRReportItem) destinationObject);
			case 317:
				return ((MIRFeature) sourceObject).removeReportField((MIRReportField) destinationObject);
			case 319:
				return ((MIRReportField) sourceObject).removeFeature();
			case 320:
				return ((MIRReportItem) sourceObject).removeReport();
			case 321:
				return ((MIRReportItem) sourceObject).removeParentReportItem();
			case 322:
				return ((MIRReportItem) sourceObject).removeChildReportItem((MIRReportItem) destinationObject);
			case 323:
				return ((MIRStatementNode) sourceObject).removeExpressionNode((MIRExpressionNode) destinationObject);
			case 324:
				return ((MIRStatementNode) sourceObject).removeExpression();
			case 325:
				return ((MIRTransformation) sourceObject).removeDiModel();
			case 332:
				return ((MIRDrillPathLevelAssociation) sourceObject).removeLevelAssociation((MIRLevelAssociation) destinationObject);
			case 333:
				return ((MIRDrillPathLevelAssociation) sourceObject).removeLevel();
			case 334:
				return ((MIRHierarchyLevelAssociation) sourceObject).removeLevelAssociation((MIRLevelAssociation) destinationObject);
			case 335:
				return ((MIRLevel) sourceObject).removeParentOfLevelAssociation((MIRLevelAssociation) destinationObject);
			case 336:
				return ((MIRLevel) sourceObject).removeChildOfLevelAssociation((MIRLevelAssociation) destinationObject);
			case 337:
				return ((MIRLevelAssociation) sourceObject).removeParentLevel();
			case 338:
				return ((MIRLevelAssociation) sourceObject).removeChildLevel();
			case 339:
				return ((MIRLevelAssociation) sourceObject).removeHierarchyLevelAssociation((MIRHierarchyLevelAssociation) destinationObject);
			case 340:
				return ((MIRLevelAssociation) sourceObject).removeDrillPathLevelAssociation((MIRDrillPathLevelAssociation) destinationObject);
			case 353:
				return ((MIRStatementNode) sourceObject).removeReferencedExpressionNode((MIRExpressionNode) destinationObject);
			case 354:
				return ((MIRExpressionNode) sourceObject).removeReferencedByStatementNode();
			case 355:
				// The top end of a hierarchy is cleared without an argument, while the bottom end
				// in case 357 takes the destination. A hierarchy can lose one of several bottom
				// associations but only its single top association.
				return ((MIRHierarchy) sourceObject).removeTopHierarchyLevelAssociation();
			case 356:
				return ((MIRHierarchyLevelAssociation) sourceObject).removeTopOfHierarchy();
			case 357:
				// Opposite end of this is case 358, which clears the bottom link from the
				// association side without an argument.
				return ((MIRHierarchy) sourceObject).removeBottomHierarchyLevelAssociation((MIRHierarchyLevelAssociation) destinationObject);
			case 358:
				return ((MIRHierarchyLevelAssociation) sourceObject).removeBottomOfHierarchy();
			case 359:
				// For drill paths both the top (359) and bottom (361) ends take the destination,
				// unlike hierarchies where the top (355) is cleared without one.
				return ((MIRDrillPath) sourceObject).removeTopDrillPathLevelAssociation((MIRDrillPathLevelAssociation) destinationObject);
			case 360:
				return ((MIRDrillPathLevelAssociation) sourceObject).removeTopOfDrillPath();
			case 361:
				return ((MIRDrillPath) sourceObject).removeBottomDrillPathLevelAssociation((MIRDrillPathLevelAssociation) destinationObject);
			case 362:
				// Opposite end of cases 359 and 361 from the association side. Each is cleared
				// with no argument.
				return ((MIRDrillPathLevelAssociation) sourceObject).removeBottomOfDrillPath();
			case 365:
				return ((MIRLevel) sourceObject).removeDefaultLevelAttribute();
			case 366:
				return ((MIRLevelAttribute) sourceObject).removeDefaultOfLevel();
			case 367:
				return ((MIRReportItem) sourceObject).removeReferencedReportItem((MIRReportItem) destinationObject);
			case 368:
				return ((MIRReportItem) sourceObject).removeReferencedByReportItem((MIRReportItem) destinationObject);
			case 371:
				return ((MIRReport) sourceObject).removeClassifier((MIRClassifier) destinationObject);
			case 372:
				return ((MIRClassifier) sourceObject).removeReport();
			case 373:
				return ((MIRReportItem) sourceObject).removeCondition((MIRCondition) destinationObject);
			case 374:
				return ((MIRCondition) sourceObject).removeReportItem((MIRReportItem) destinationObject);
			case 375:
				return ((MIRNote) sourceObject).removePresentationShape();
			case 376:
				return ((MIRShape) sourceObject).removeSubjectNote();
			case 377:
				return ((MIRJoinGroup) sourceObject).removeJoin((MIRJoin) destinationObject);
			case 378:
				return ((MIRJoin) sourceObject).removeJoinGroup((MIRJoinGroup) destinationObject);
			case 379:
				return ((MIRPropertyType) sourceObject).removeTypeValue((MIRTypeValue) destinationObject);
			case 380:
				return ((MIRTypeValue) sourceObject).removePropertyType();
			case 381:
				return ((MIRSequence) sourceObject).removeIdentity();
			case 382:
				return ((MIRDerivedType) sourceObject).removeIdentity();
			case 383:
				return ((MIRIdentity) sourceObject).removeSequence();
			case 384:
				return ((MIRIdentity) sourceObject).removeDerivedType();
			case 385:
				return ((MIRGeneralization) sourceObject).removeSupertypeGeneralizationRole((MIRGeneralizationRole) destinationObject);
			case 386:
				return ((MIRGeneralization) sourceObject).removeSubtypeGeneralizationRole((MIRGeneralizationRole) destinationObject);
			case 387:
				return ((MIRGeneralizationRole) sourceObject).removeSupertypeOfGeneralization();
			case 388:
				return ((MIRGeneralizationRole) sourceObject).removeSubtypeOfGeneralization();
			case 389:
				return ((MIRGeneralizationRole) sourceObject).removeAssociatedClass();
			case 390:
				return ((MIRGeneralizationRole) sourceObject).removeForeignKey();
			case 391:
				return ((MIRClass) sourceObject).removeGeneralizationRole((MIRGeneralizationRole) destinationObject);
			case 392:
				return ((MIRForeignKey) sourceObject).removeGeneralizationRole();
			case 395:
				return ((MIRContent) sourceObject).removeVersion((MIRVersion) destinationObject);
			case 396:
				return ((MIRVersion) sourceObject).removeContent();
			case 399:
				return ((MIRFileAttachment) sourceObject).removeVersion();
			case 400:
				return ((MIRVersion) sourceObject).removeFileAttachment((MIRFileAttachment) destinationObject);
			case 429:
				return ((MIRRepository) sourceObject).removeUserGroup((MIRUserGroup) destinationObject);
			case 430:
				return ((MIRUserGroup) sourceObject).removeRepository();
			case 431:
				return ((MIRRepository) sourceObject).removeScheduledEvent((MIRScheduledEvent) destinationObject);
			case 432:
				return ((MIRScheduledEvent) sourceObject).removeRepository();
			case 451:
				return ((MIRRepository) sourceObject).removeUser((MIRUser) destinationObject);
			case 452:
				return ((MIRUser) sourceObject).removeRepository();
			case 453:
				return ((MIRUserGroup) sourceObject).removeUser((MIRUser) destinationObject);
			case 454:
				return ((MIRUser) sourceObject).removeUserGroup((MIRUserGroup) destinationObject);
			case 455:
				return ((MIRUserGroup) sourceObject).removeDefaultConfigurationContent();
			case 456:
				// Removes one given user group from the configuration content's default-of list.
				// From the group side, case 455 clears the default content with no argument.
				return ((MIRConfigurationContent) sourceObject).removeDefaultOfUserGroup((MIRUserGroup) destinationObject);
			case 471:
				return ((MIRScheduledEvent) sourceObject).removeMainObjectFolderContent();
			case 472:
				return ((MIRFolderContent) sourceObject).removeScheduledEventForScheduledEvent((MIRScheduledEvent) destinationObject);
			case 483:
				return ((MIRRepository) sourceObject).removeExternalServer((MIRExternalServer) destinationObject);
			case 484:
				return ((MIRExternalServer) sourceObject).removeRepository();
			case 539:
				return ((MIRElement) sourceObject).removeReferencedByOperationNode((MIROperationNode) destinationObject);
			case 540:
				return ((MIROperationNode) sourceObject).removeReferencedElement((MIRElement) destinationObject);
			case 541:
				return ((MIRDiModel) sourceObject).removeClassifierMap((MIRClassifierMap) destinationObject);
			case 542:
				return ((MIRClassifierMap) sourceObject).removeDiModel();
			case 543:
				return ((MIRClassifier) sourceObject).removeClassifierMap();
			case 544:
				return ((MIRClassifierMap) sourceObject).removeClassifier();
			case 545:
				return ((MIRClassifierMap) sourceObject).removeControlClassifier((MIRClassifier) destinationObject);
			case 546:
				return ((MIRClassifier) sourceObject).removeControlOfClassifierMap((MIRClassifierMap) destinationObject);
			case 547:
				return ((MIRFeatureMap) sourceObject).removeControlFeature((MIRFeature) destinationObject);
			case 548:
				return ((MIRFeature) sourceObject).removeControlOfFeatureMap((MIRFeatureMap) destinationObject);
			case 549:
				return ((MIRStoredProcedure) sourceObject).removeResultDataSet();
			case 550:
				return ((MIRDataSet) sourceObject).removeResultOfStoredProcedure();
			case 551:
				return ((MIRConceptualDomain) sourceObject).removeDerivedType((MIRDerivedType) destinationObject);
			case 552:
				return ((MIRDerivedType) sourceObject).removeConceptualDomain();
			case 553:
				return ((MIRConceptualDomain) sourceObject).removeRepresentedTerm((MIRTerm) destinationObject);
			case 554:
				return ((MIRTerm) sourceObject).removeRepresentedByConceptualDomain();
			case 555:
				// Member and composite (556) are both ends between two conceptual domains and both
				// take the destination. The type check passes for either order, so the id alone
				// decides which list is changed.
				return ((MIRConceptualDomain) sourceObject).removeMemberConceptualDomain((MIRConceptualDomain) destinationObject);
			case 556:
				return ((MIRConceptualDomain) sourceObject).removeCompositeConceptualDomain((MIRConceptualDomain) destinationObject);
			case 557:
				// The supertype is cleared with no argument, while the subtype end (558) removes
				// one given domain. A domain has one supertype but may lose subtypes one at a
				// time.
				return ((MIRConceptualDomain) sourceObject).removeSupertypeConceptualDomain();
			case 558:
				return ((MIRConceptualDomain) sourceObject).removeSubtypeConceptualDomain((MIRConceptualDomain) destinationObject);
			case 559:
				return ((MIRGlossaryModel) sourceObject).removeSynonymGroup((MIRSynonymGroup) destinationObject);
			case 560:
				return ((MIRSynonymGroup) sourceObject).removeGlossaryModel();
			case 561:
				return ((MIRGlossaryModel) sourceObject).removeTermRelationship((MIRTermRelationship) destinationObject);
			case 562:
				return ((MIRTermRelationship) sourceObject).removeGlossaryModel();
			case 563:
				return ((MIRSynonymGroup) sourceObject).removeTerm((MIRTerm) destinationObject);
			case 564:
				return ((MIRTerm) sourceObject).removeSynonymGroup();
			case 565:
				return ((MIRSynonymGroup) sourceObject).removePreferredTerm();
			case 566:
				return ((MIRTerm) sourceObject).removePreferredBySynonymGroup();
			case 567:
				// Replaced and replaced-by are both ends between terms. Here one given replaced
				// term is removed, while case 568 clears the replacing term with no argument.
				return ((MIRTerm) sourceObject).removeReplacedTerm((MIRTerm) destinationObject);
			case 568:
				return ((MIRTerm) sourceObject).removeReplacedByTerm();
			case 569:
				return ((MIRTermRelationship) sourceObject).removeSourceTerm();
			case 570:
				return ((MIRTerm) sourceObject).removeSourceOfTermRelationship((MIRTermRelationship) destinationObject);
			case 571:
				return ((MIRTermRelationship) sourceObject).removeDestinationTerm();
			case 572:
				return ((MIRTerm) sourceObject).removeDestinationOfTermRelationship((MIRTermRelationship) destinationObject);
			case 573:
				return ((MIRSummaryMap) sourceObject).removeControlFeature((MIRFeature) destinationObject);
			case 574:
				return ((MIRFeature) sourceObject).removeControlOfSummaryMap((MIRSummaryMap) destinationObject);
			case 575:
				return ((MIRElementMap) sourceObject).removeSupplierElement((MIRElement) destinationObject);
			case 576:
				return ((MIRElement) sourceObject).removeSupplierOfElementMap((MIRElementMap) destinationObject);
			case 577:
				return ((MIRElementMap) sourceObject).removeClientElement();
			case 578:
				return ((MIRElement) sourceObject).removeClientOfElementMap((MIRElementMap) destinationObject);
			case 579:
				return ((MIRTerm) sourceObject).removeTypeValue((MIRTypeValue) destinationObject);
			case 580:
				return ((MIRTypeValue) sourceObject).removeTerm();
			case 581:
				return ((MIRGlossaryModel) sourceObject).removeModelUser((MIRModelUser) destinationObject);
			case 582:
				return ((MIRModelUser) sourceObject).removeGlossaryModel();
			case 583:
				return ((MIRCategory) sourceObject).removeStewardModelUser();
			case 584:
				return ((MIRModelUser) sourceObject).removeStewardOfCategory((MIRCategory) destinationObject);
			case 585:
				return ((MIRConceptualDomain) sourceObject).removeStewardModelUser();
			case 586:
				return ((MIRModelUser) sourceObject).removeStewardOfConceptualDomain((MIRConceptualDomain) destinationObject);
			case 587:
				return ((MIRTerm) sourceObject).removeStewardModelUser();
			case 588:
				return ((MIRModelUser) sourceObject).removeStewardOfTerm((MIRTerm) destinationObject);
			case 589:
				return ((MIRNote) sourceObject).removeCreatedByModelUser();
			case 590:
				return ((MIRModelUser) sourceObject).removeCreatedNote((MIRNote) destinationObject);
			case 591:
				return ((MIRUser) sourceObject).removeModelUser((MIRModelUser) destinationObject);
			case 592:
				return ((MIRModelUser) sourceObject).removeUser();
			case 595:
				return ((MIRNamespace) sourceObject).removeNamespaceElement((MIRNamespaceElement) destinationObject);
			case 596:
				return ((MIRNamespaceElement) sourceObject).removeNamespace();
			case 597:
				return ((MIRPackage) sourceObject).removeImportedNamespaceElement((MIRNamespaceElement) destinationObject);
			case 598:
				return ((MIRNamespaceElement) sourceObject).removeImportedByPackage((MIRPackage) destinationObject);
			case 633:
				return ((MIRConnectionDataPackage) sourceObject).removeClassifier((MIRClassifier) destinationObject);
			case 634:
				return ((MIRClassifier) sourceObject).removeConnectionDataPackage();
			case 639:
				// Every TransformationDataSet case in this switch calls with no argument. From the
				// data set side a link to a transformation is always cleared, never chosen by the
				// destination.
				return ((MIRAggregationTransformation) sourceObject).removeInputTransformationDataSet();
			case 640:
				// Opposite end of case 639. Aggregation, expression, joiner, lookup, sorting and
				// similar transformations each have their own id pair per role, so the same data
				// set method family is spread over many ids.
				return ((MIRTransformationDataSet) sourceObject).removeInputOfAggregationTransformation();
			case 641:
				return ((MIRAggregationTransformation) sourceObject).removeOutputTransformationDataSet();
			case 642:
				return ((MIRTransformationDataSet) sourceObject).removeOutputOfAggregationTransformation();
			case 643:
				return ((MIRAggregationTransformation) sourceObject).removeVariableTransformationDataSet();
			case 644:
				return ((MIRTransformationDataSet) sourceObject).removeVariableOfAggregationTransformation();
			case 645:
				return ((MIRConnectedTransformation) sourceObject).removeConnectionDataSet((MIRConnectionDataSet) destinationObject);
			case 646:
				return ((MIRConnectionDataSet) sourceObject).removeConnectedTransformation();
			case 647:
				// Custom transformations take the destination for both input (647) and output
				// (669). A custom transformation can drop one of several data sets per side.
				return ((MIRCustomTransformation) sourceObject).removeInputTransformationDataSet((MIRTransformationDataSet) destinationObject);
			case 648:
				return ((MIRTransformationDataSet) sourceObject).removeInputOfCustomTransformation();
			case 655:
				return ((MIRWriterTransformation) sourceObject).removeInputTransformationDataSet();
			case 656:
				return ((MIRTransformationDataSet) sourceObject).removeInputOfWriterTransformation();
			case 669:
				return ((MIRCustomTransformation) sourceObject).removeOutputTransformationDataSet((MIRTransformationDataSet) destinationObject);
			case 670:
				return ((MIRTransformationDataSet) sourceObject).removeOutputOfCustomTransformation();
			case 675:
				// Union transformations clear their output with no argument but remove one given
				// input (763). The two sides of the same transformation behave differently.
				return ((MIRUnionTransformation) sourceObject).removeOutputTransformationDataSet();
			case 676:
				return ((MIRTransformationDataSet) sourceObject).removeOutputOfUnionTransformation();
			case 679:
				return ((MIRFeature) sourceObject).removeSourceOfSummaryMap((MIRSummaryMap) destinationObject);
			case 680:
				return ((MIRSummaryMap) sourceObject).removeSourceFeature((MIRFeature) destinationObject);
			case 683:
				return ((MIRFeature) sourceObject).removeDestinationOfSummaryMap((MIRSummaryMap) destinationObject);
			case 684:
				return ((MIRSummaryMap) sourceObject).removeDestinationFeature();
			case 687:
				return ((MIRExpressionTransformation) sourceObject).removeInputTransformationDataSet();
			case 688:
				return ((MIRTransformationDataSet) sourceObject).removeInputOfExpressionTransformation();
			case 689:
				return ((MIRExpressionTransformation) sourceObject).removeOutputTransformationDataSet();
			case 690:
				return ((MIRTransformationDataSet) sourceObject).removeOutputOfExpressionTransformation();
			case 691:
				return ((MIRExpressionTransformation) sourceObject).removeVariableTransformationDataSet();
			case 692:
				return ((MIRTransformationDataSet) sourceObject).removeVariableOfExpressionTransformation();
			case 693:
				return ((MIRFilteringTransformation) sourceObject).removeInputTransformationDataSet();
			case 694:
				return ((MIRTransformationDataSet) sourceObject).removeInputOfFilteringTransformation();
			case 695:
				// Filtering transformations remove one given output data set, while the default
				// output (932) is cleared with no argument.
				return ((MIRFilteringTransformation) sourceObject).removeOutputTransformationDataSet((MIRTransformationDataSet) destinationObject);
			case 696:
				return ((MIRTransformationDataSet) sourceObject).removeOutputOfFilteringTransformation();
			case 697:
				return ((MIRGenericConnectedTransformation) sourceObject).removeInputTransformationDataSet((MIRTransformationDataSet) destinationObject);
			case 698:
				return ((MIRTransformationDataSet) sourceObject).removeInputOfGenericConnectedTransformation();
			case 699:
				return ((MIRGenericTransformation) sourceObject).removeInputTransformationDataSet((MIRTransformationDataSet) destinationObject);
			case 700:
				return ((MIRTransformationDataSet) sourceObject).removeInputOfGenericTransformation();
			case 701:
				return ((MIRJoinTransformation) sourceObject).removeLeftTransformationDataSet();
			case 702:
				return ((MIRTransformationDataSet) sourceObject).removeLeftOfJoinTransformation();
			case 703:
				return ((MIRJoinTransformation) sourceObject).removeOutputTransformationDataSet();
			case 704:
				return ((MIRTransformationDataSet) sourceObject).removeOutputOfJoinTransformation();
			case 705:
				return ((MIRJoinTransformation) sourceObject).removeRightTransformationDataSet();
			case 706:
				return ((MIRTransformationDataSet) sourceObject).removeRightOfJoinTransformation();
			case 707:
				return ((MIRLookupTransformation) sourceObject).removeControlTransformationDataSet();
			case 708:
				return ((MIRTransformationDataSet) sourceObject).removeControlOfLookupTransformation();
			case 709:
				return ((MIRLookupTransformation) sourceObject).removeDataTransformationDataSet();
			case 710:
				return ((MIRTransformationDataSet) sourceObject).removeDataOfLookupTransformation();
			case 711:
				return ((MIRLookupTransformation) sourceObject).removeOutputTransformationDataSet();
			case 712:
				return ((MIRTransformationDataSet) sourceObject).removeOutputOfLookupTransformation();
			case 733:
				return ((MIRMappingModel) sourceObject).removeDestinationStoreConnection((MIRStoreConnection) destinationObject);
			case 734:
				return ((MIRStoreConnection) sourceObject).removeDestinationOfMappingModel();
			case 735:
				return ((MIRMappingModel) sourceObject).removeSourceStoreConnection((MIRStoreConnection) destinationObject);
			case 736:
				return ((MIRStoreConnection) sourceObject).removeSourceOfMappingModel();
			case 741:
				return ((MIRReaderTransformation) sourceObject).removeOutputTransformationDataSet();
			case 742:
				return ((MIRTransformationDataSet) sourceObject).removeOutputOfReaderTransformation();
			case 743:
				return ((MIRSequenceGeneratorTransformation) sourceObject).removeOutputTransformationDataSet();
			case 744:
				return ((MIRTransformationDataSet) sourceObject).removeOutputOfSequenceGeneratorTransformation();
			case 745:
				return ((MIRSortingTransformation) sourceObject).removeInputTransformationDataSet();
			case 746:
				return ((MIRTransformationDataSet) sourceObject).removeInputOfSortingTransformation();
			case 747:
				return ((MIRSortingTransformation) sourceObject).removeOutputTransformationDataSet();
			case 748:
				return ((MIRTransformationDataSet) sourceObject).removeOutputOfSortingTransformation();
			case 749:
				return ((MIRTransformation) sourceObject).removeErrorTransformationDataSet();
			case 750:
				return ((MIRTransformationDataSet) sourceObject).removeErrorOfTransformation();
			case 751:
				return ((MIRCallTransformation) sourceObject).removeInputConnectionDataSet((MIRConnectionDataSet) destinationObject);
			case 752:
				return ((MIRConnectionDataSet) sourceObject).removeInputOfCallTransformation();
			case 753:
				// The opposite end of 753 is 1113, not 754. The ids of one relationship need not
				// be adjacent.
				return ((MIRCallTransformation) sourceObject).removeOutputConnectionDataSet((MIRConnectionDataSet) destinationObject);
			case 755:
				return ((MIRCallTransformation) sourceObject).removeVariableConnectionDataSet();
			case 757:
				return ((MIRDiModel) sourceObject).removeInputConnectionDataSet((MIRConnectionDataSet) destinationObject);
			case 758:
				return ((MIRConnectionDataSet) sourceObject).removeInputOfDiModel();
			case 759:
				return ((MIRDiModel) sourceObject).removeOutputConnectionDataSet((MIRConnectionDataSet) destinationObject);
			case 760:
				return ((MIRConnectionDataSet) sourceObject).removeOutputOfDiModel();
			case 761:
				return ((MIRDiModel) sourceObject).removeVariableConnectionDataSet();
			case 762:
				return ((MIRConnectionDataSet) sourceObject).removeVariableOfDiModel();
			case 763:
				return ((MIRUnionTransformation) sourceObject).removeInputTransformationDataSet((MIRTransformationDataSet) destinationObject);
			case 764:
				return ((MIRTransformationDataSet) sourceObject).removeInputOfUnionTransformation();
			case 765:
				return ((MIRGenericConnectedTransformation) sourceObject).removeOutputTransformationDataSet((MIRTransformationDataSet) destinationObject);
			case 766:
				return ((MIRTransformationDataSet) sourceObject).removeOutputOfGenericConnectedTransformation();
			case 767:
				return ((MIRGenericTransformation) sourceObject).removeOutputTransformationDataSet((MIRTransformationDataSet) destinationObject);
			case 768:
				return ((MIRTransformationDataSet) sourceObject).removeOutputOfGenericTransformation();
			case 783:
				return ((MIRModel) sourceObject).removeStoreConnection((MIRStoreConnection) destinationObject);
			case 784:
				return ((MIRStoreConnection) sourceObject).removeModel();
			case 785:
				return ((MIRStoreModel) sourceObject).removeDesignPackage((MIRDesignPackage) destinationObject);
			case 786:
				return ((MIRDesignPackage) sourceObject).removeStoreModel();
			case 787:
				return ((MIRStoreModel) sourceObject).removeDataPackage((MIRDataPackage) destinationObject);
			case 788:
				return ((MIRDataPackage) sourceObject).removeStoreModel();
			case 789:
				return ((MIRGlossaryModel) sourceObject).removeCategory((MIRCategory) destinationObject);
			case 790:
				return ((MIRCategory) sourceObject).removeGlossaryModel();
			case 791:
				return ((MIRStoreConnection) sourceObject).removeConnectionPackage((MIRConnectionPackage) destinationObject);
			case 792:
				return ((MIRConnectionPackage) sourceObject).removeStoreConnection();
			case 793:
				return ((MIRUsedParameter) sourceObject).removeFeatureMap();
			case 794:
				return ((MIRFeatureMap) sourceObject).removeUsedParameter((MIRUsedParameter) destinationObject);
			case 795:
				return ((MIRUsedParameter) sourceObject).removeClassifierMap();
			case 796:
				return ((MIRClassifierMap) sourceObject).removeUsedParameter((MIRUsedParameter) destinationObject);
			case 797:
				return ((MIRUsedParameter) sourceObject).removeConnectedTransformation();
			case 798:
				return ((MIRConnectedTransformation) sourceObject).removeUsedParameter((MIRUsedParameter) destinationObject);
			case 807:
				return ((MIRConnection) sourceObject).removeClientContent();
			case 809:
				return ((MIRContent) sourceObject).removeModel();
			case 811:
				return ((MIRContent) sourceObject).removeRepresentedVersion();
			case 813:
				return ((MIRContent) sourceObject).removeClientOfConnection((MIRConnection) destinationObject);
			case 820:
				return ((MIRDiDesignContent) sourceObject).removeDiRuntimeContent((MIRDiRuntimeContent) destinationObject);
			case 823:
				return ((MIRDiRuntimeContent) sourceObject).removeDiDesignContent();
			case 838:
				return ((MIRModel) sourceObject).removeContent();
			case 839:
				return ((MIRModel) sourceObject).removeVersion();
			case 853:
				return ((MIRVersion) sourceObject).removeRepresentedByContent((MIRContent) destinationObject);
			case 854:
				return ((MIRVersion) sourceObject).removeModel();
			case 857:
				return ((MIRDiModel) sourceObject).removeActivityStep((MIRActivityStep) destinationObject);
			case 858:
				return ((MIRActivityStep) sourceObject).removeDiModel();
			case 860:
				return ((MIRStepElement) sourceObject).removePredecessorOfStepReference((MIRStepReference) destinationObject);
			case 861:
				return ((MIRStepElement) sourceObject).removeSuccessorOfStepReference((MIRStepReference) destinationObject);
			case 864:
				return ((MIRDiDesignContent) sourceObject).removeExecutedDiRuntimeContent((MIRDiRuntimeContent) destinationObject);
			case 866:
				return ((MIRDiRuntimeContent) sourceObject).removeExecutedByDiDesignContent((MIRDiDesignContent) destinationObject);
			case 869:
				return ((MIRDiModel) sourceObject).removeUsedParameter((MIRUsedParameter) destinationObject);
			case 872:
				return ((MIRParameterContext) sourceObject).removeParameterDefinition((MIRParameterDefinition) destinationObject);
			case 873:
				return ((MIRParameterContext) sourceObject).removeParentParameterContext();
			case 874:
				return ((MIRParameterContext) sourceObject).removeChildParameterContext((MIRParameterContext) destinationObject);
			case 875:
				return ((MIRParameterDefinition) sourceObject).removeParameterContext();
			case 877:
				return ((MIRParameterDefinition) sourceObject).removeCallTransformation();
			case 879:
				return ((MIRStepReference) sourceObject).removePredecessorStepElement();
			case 880:
				return ((MIRStepReference) sourceObject).removeSuccessorStepElement();
			case 881:
				return ((MIRCallTransformation) sourceObject).removeParameterDefinition((MIRParameterDefinition) destinationObject);
			case 882:
				return ((MIRUsedParameter) sourceObject).removeDiModel();
			case 888:
				return ((MIRDirectoryStructureModel) sourceObject).removeConnectionStoreContent((MIRStoreContent) destinationObject);
			case 889:
				return ((MIRFolderContent) sourceObject).removeFolderContentModel();
			case 890:
				return ((MIRFolderContentModel) sourceObject).removeFolderContent((MIRFolderContent) destinationObject);
			case 892:
				return ((MIRStoreContent) sourceObject).removeConnectionOfDirectoryStructureModel();
			case 893:
				return ((MIRFolder) sourceObject).removeFolderContent((MIRFolderContent) destinationObject);
			case 894:
				return ((MIRFolder) sourceObject).removeReferencedFolderContent((MIRFolderContent) destinationObject);
			case 895:
				return ((MIRFolderContent) sourceObject).removeFolder();
			case 896:
				return ((MIRFolderContent) sourceObject).removeReferencedByFolder((MIRFolder) destinationObject);
			case 897:
				return ((MIRBridgeParameterValue) sourceObject).removeHarvestableContent();
			case 899:
				return ((MIRHarvestableContent) sourceObject).removeExternalServer();
			case 900:
				return ((MIRHarvestableContent) sourceObject).removeBridgeParameterValue((MIRBridgeParameterValue) destinationObject);
			case 901:
				return ((MIRExternalServer) sourceObject).removeHarvestableContent((MIRHarvestableContent) destinationObject);
			case 903:
				return ((MIRFolderContent) sourceObject).removeRepositoryContentParameters();
			case 904:
				return ((MIRRepositoryContentParameters) sourceObject).removeFolderContent();
			case 905:
				return ((MIRExternalContent) sourceObject).removeExternalContentComponent((MIRExternalContentComponent) destinationObject);
			case 906:
				return ((MIRExternalContentComponent) sourceObject).removeExternalContent();
			case 909:
				return ((MIRElement) sourceObject).removeUsesUsedParameter((MIRUsedParameter) destinationObject);
			case 910:
				return ((MIRUsedParameter) sourceObject).removeUsedByElement((MIRElement) destinationObject);
			case 912:
				return ((MIRConnection) sourceObject).removeSupplierStoreContent();
			case 914:
				return ((MIRStoreContent) sourceObject).removeSupplierOfConnection((MIRConnection) destinationObject);
			case 915:
				return ((MIRDiDesignContent) sourceObject).removeClientOfDiEmbedding((MIRDiEmbedding) destinationObject);
			case 916:
				return ((MIRDiDesignContent) sourceObject).removeSupplierOfDiEmbedding((MIRDiEmbedding) destinationObject);
			case 917:
				return ((MIRDiEmbedding) sourceObject).removeClientDiDesignContent();
			case 918:
				return ((MIRDiEmbedding) sourceObject).removeSupplierDiDesignContent();
			case 919:
				return ((MIRDiModel) sourceObject).removeParameterDefinition((MIRParameterDefinition) destinationObject);
			case 921:
				return ((MIRParameterDefinition) sourceObject).removeDiModel();
			case 923:
				return ((MIREmbeddedCallStep) sourceObject).removeParameterDefinition((MIRParameterDefinition) destinationObject);
			case 924:
				return ((MIRParameterDefinition) sourceObject).removeEmbeddedCallStep();
			case 925:
				return ((MIRParameterContext) sourceObject).removeDiModel();
			case 926:
				return ((MIRDiModel) sourceObject).removeParameterContext((MIRParameterContext) destinationObject);
			case 932:
				return ((MIRFilteringTransformation) sourceObject).removeDefaultOutputTransformationDataSet();
			case 933:
				return ((MIRTransformationDataSet) sourceObject).removeDefaultOutputOfFilteringTransformation();
			case 934:
				return ((MIRActivityStep) sourceObject).removeContainerStep();
			case 935:
				return ((MIRContainerStep) sourceObject).removeActivityStep((MIRActivityStep) destinationObject);
			case 938:
				return ((MIRConnectionElement) sourceObject).removeStoreConnection();
			case 939:
				return ((MIRStoreConnection) sourceObject).removeConnectionElement((MIRConnectionElement) destinationObject);
			case 946:
				return ((MIREmbeddedTransformation) sourceObject).removeInputTransformationDataSet((MIRTransformationDataSet) destinationObject);
			case 947:
				return ((MIREmbeddedTransformation) sourceObject).removeOutputTransformationDataSet((MIRTransformationDataSet) destinationObject);
			case 950:
				// Opposite end of this is case 955, where a transformation clears its embedded
				// call transformation with no argument.
				return ((MIREmbeddedCallTransformation) sourceObject).removeTransformation((MIRTransformation) destinationObject);
			case 955:
				return ((MIRTransformation) sourceObject).removeEmbeddedCallTransformation();
			case 956:
				return ((MIRTransformationDataSet) sourceObject).removeInputOfEmbeddedTransformation();
			case 957:
				return ((MIRTransformationDataSet) sourceObject).removeOutputOfEmbeddedTransformation();
			case 958:
				return ((MIREmbeddedTransformation) sourceObject).removeVariableTransformationDataSet();
			case 959:
				return ((MIRTransformationDataSet) sourceObject).removeVariableOfEmbeddedTransformation();
			case 960:
				// Opposite end of case 755 on the call transformation. It is cleared with no
				// argument from the data set side as well.
				return ((MIRConnectionDataSet) sourceObject).removeValiableOfCallTransformation();
			case 965:
				return ((MIRConnectionNamespace) sourceObject).removeStoreConnection();
			case 966:
				return ((MIRStoreConnection) sourceObject).removeConnectionNamespace((MIRConnectionNamespace) destinationObject);
			case 971:
				return ((MIRConnection) sourceObject).removeStitchingImpl();
			case 972:
				return ((MIRStitchingImpl) sourceObject).removeClientVersion();
			case 973:
				return ((MIRStitchingImpl) sourceObject).removeConnection((MIRConnection) destinationObject);
			case 974:
				return ((MIRStitchingImpl) sourceObject).removeSupplierVersion();
			case 975:
				return ((MIRVersion) sourceObject).removeClientOfStitchingImpl((MIRStitchingImpl) destinationObject);
			case 976:
				return ((MIRVersion) sourceObject).removeSupplierOfStitchingImpl((MIRStitchingImpl) destinationObject);
			case 989:
				return ((MIRConfigurationModel) sourceObject).removeIgnoredConnection((MIRConnection) destinationObject);
			case 990:
				return ((MIRConnection) sourceObject).removeConfigurationModel();
			case 1002:
				return ((MIRConnectedTransformation) sourceObject).removeFlatFileDescriptor();
			case 1003:
				return ((MIRFlatFileDescriptor) sourceObject).removeConnectedTransformation();
			case 1004:
				return ((MIRFlatFileDescriptor) sourceObject).removeFlatTextFile();
			case 1005:
				return ((MIRFlatTextFile) sourceObject).removeFlatFileDescriptor();
			case 1006:
				return ((MIRConnectionClassifier) sourceObject).removeStoreConnection();
			case 1007:
				return ((MIRStoreConnection) sourceObject).removeConnectionClassifier((MIRConnectionClassifier) destinationObject);
			case 1012:
				return ((MIRBookmark) sourceObject).removeUser();
			case 1013:
				return ((MIRUser) sourceObject).removeBookmark((MIRBookmark) destinationObject);
			case 1014:
				return ((MIRContent) sourceObject).removeFileAttachment((MIRFileAttachment) destinationObject);
			case 1015:
				return ((MIRFileAttachment) sourceObject).removeContent();
			case 1016:
				return ((MIRFeature) sourceObject).removeDataControlOfSummaryMap((MIRSummaryMap) destinationObject);
			case 1017:
				return ((MIRSummaryMap) sourceObject).removeDataControlFeature((MIRFeature) destinationObject);
			case 1022:
				return ((MIRFlatFileDescriptor) sourceObject).removeQueryTable();
			case 1023:
				return ((MIRQueryTable) sourceObject).removeFlatFileDescriptor();
			case 1024:
				return ((MIRSqlQuery) sourceObject).removeCallQueryTable((MIRQueryTable) destinationObject);
			case 1025:
				return ((MIRQueryTable) sourceObject).removeCalledBySqlQuery();
			case 1028:
				return ((MIRPresentationElement) sourceObject).removeEndOfShape((MIRShape) destinationObject);
			case 1029:
				return ((MIRPresentationElement) sourceObject).removeStartOfShape((MIRShape) destinationObject);
			case 1030:
				return ((MIRShape) sourceObject).removeEndPresentationElement();
			case 1031:
				return ((MIRShape) sourceObject).removeStartPresentationElement();
			case 1032:
				return ((MIRContent) sourceObject).removePartOfMultiModelVersion();
			case 1033:
				return ((MIRVersion) sourceObject).removeMultiModelPartContent((MIRContent) destinationObject);
			case 1034:
				return ((MIRConnectionElement) sourceObject).removeDefinedElement((MIRElement) destinationObject);
			case 1035:
				return ((MIRElement) sourceObject).removeDefinedByConnectionElement();
			case 1036:
				return ((MIRDocumentedContent) sourceObject).removeGlossaryContent();
			case 1037:
				return ((MIRGlossaryContent) sourceObject).removeDocumentedContent((MIRDocumentedContent) destinationObject);
			case 1038:
				return ((MIRVersion) sourceObject).removeDocumentedByVersion();
			case 1039:
				// Both ends are versions. Case 1038 clears the single documenting version, while
				// this case removes one given documented version. Nothing here rejects a version
				// passed as its own documented version.
				return ((MIRVersion) sourceObject).removeDocumentedVersion((MIRVersion) destinationObject);
			case 1040:
				return ((MIRConnectionElement) sourceObject).removeDomainOfFeature((MIRFeature) destinationObject);
			case 1041:
				return ((MIRFeature) sourceObject).removeDomainConnectionElement();
			case 1042:
				// Both objects are SQL queries. This case removes one given sub query, while case
				// 1043 clears the parent with no argument.
				return ((MIRSqlQuery) sourceObject).removeSubSqlQuery((MIRSqlQuery) destinationObject);
			case 1043:
				return ((MIRSqlQuery) sourceObject).removeSubOfSqlQuery();
			case 1044:
				return ((MIRQueryColumn) sourceObject).removeQuerySortItem((MIRQuerySortItem) destinationObject);
			case 1046:
				// All seven query join ends in cases 1046 to 1052 are cleared without an argument.
				// Only the id picks the left or right side and the join, table or query, since the
				// destination object is never used.
				return ((MIRQueryJoin) sourceObject).removeLeftOfQueryJoin();
			case 1047:
				return ((MIRQueryJoin) sourceObject).removeLeftQueryJoin();
			case 1048:
				return ((MIRQueryJoin) sourceObject).removeLeftQueryTable();
			case 1049:
				return ((MIRQueryJoin) sourceObject).removeTopOfSqlQuery();
			case 1050:
				return ((MIRQueryJoin) sourceObject).removeRightOfQueryJoin();
			case 1051:
				return ((MIRQueryJoin) sourceObject).removeRightQueryJoin();
			case 1052:
				return ((MIRQueryJoin) sourceObject).removeRightQueryTable();
			case 1054:
				return ((MIRQuerySortItem) sourceObject).removeQueryColumn();
			case 1055:
				return ((MIRQueryTable) sourceObject).removeLeftOfQueryJoin();
			case 1056:
				return ((MIRQueryTable) sourceObject).removeSourceOfQueryLookup();
			case 1057:
				return ((MIRQueryTable) sourceObject).removeRightOfQueryJoin();
			case 1058:
				// Left and right of a union (1058 and 1061) are both cleared with no argument.
				// Swapping the two ids changes which side is dropped without any check failing.
				return ((MIRSqlQuery) sourceObject).removeLeftOfQueryUnion();
			case 1060:
				return ((MIRSqlQuery) sourceObject).removeTopQueryJoin();
			case 1061:
				return ((MIRSqlQuery) sourceObject).removeRightOfQueryUnion();
			case 1063:
				return ((MIRQueryUnion) sourceObject).removeLeftOfQueryUnion();
			case 1064:
				return ((MIRQueryUnion) sourceObject).removeLeftSqlQuery();
			case 1065:
				return ((MIRQueryUnion) sourceObject).removeLeftQueryUnion();
			case 1067:
				return ((MIRQueryUnion) sourceObject).removeRightOfQueryUnion();
			case 1068:
				return ((MIRQueryUnion) sourceObject).removeRightSqlQuery();
			case 1069:
				return ((MIRQueryUnion) sourceObject).removeRightQueryUnion();
			case 1071:
				return ((MIRQueryLookup) sourceObject).removeSourceQueryTable();
			case 1075:
				return ((MIRQueryFilter) sourceObject).removeSourceQueryTable();
			case 1076:
				return ((MIRQueryTable) sourceObject).removeSourceOfQueryFilter();
			case 1078:
				return ((MIRLogicalDataMappingContent) sourceObject).removePhysicalDataMappingContent((MIRPhysicalDataMappingContent) destinationObject);
			case 1079:
				return ((MIRPhysicalDataMappingContent) sourceObject).removeLogicalDataMappingContent();
			case 1081:
				return ((MIRDelimiterNode) sourceObject).removeQueryNode();
			case 1082:
				return ((MIRElementNode) sourceObject).removeQueryNode();
			case 1083:
				return ((MIRQueryNode) sourceObject).removeClassifierElementNode();
			case 1084:
				return ((MIRQueryNode) sourceObject).removeFeatureDelimiterNode();
			case 1085:
				return ((MIRQueryNode) sourceObject).removeQueryStatementNode();
			case 1086:
				return ((MIRStatementNode) sourceObject).removeQueryNode();
			case 1087:
				return ((MIRSqlQuery) sourceObject).removeTopQueryUnion();
			case 1089:
				return ((MIRQueryUnion) sourceObject).removeTopOfSqlQuery();
			case 1091:
				return ((MIRQueryColumn) sourceObject).removeQueryGroupBy();
			case 1092:
				return ((MIRQueryGroupBy) sourceObject).removeQueryColumn((MIRQueryColumn) destinationObject);
			case 1093:
				return ((MIRQueryGroupBy) sourceObject).removeQueryTable();
			case 1094:
				return ((MIRQuerySort) sourceObject).removeQuerySortItem((MIRQuerySortItem) destinationObject);
			case 1095:
				return ((MIRQuerySort) sourceObject).removeQueryTable();
			case 1096:
				return ((MIRQuerySortItem) sourceObject).removeQuerySort();
			case 1097:
				return ((MIRQueryTable) sourceObject).removeQueryGroupBy();
			case 1098:
				return ((MIRQueryTable) sourceObject).removeQuerySort();
			case 1099:
				return ((MIRTransformationSortItem) sourceObject).removeTransformationDataAttribute();
			case 1100:
				return ((MIRTransformationDataAttribute) sourceObject).removeTransformationSortItem();
			case 1103:
				return ((MIRClassifierMap) sourceObject).removeDatabaseOperation();
			case 1104:
				return ((MIRClassifier) sourceObject).removeLeftOfJoinRelationship((MIRJoinRelationship) destinationObject);
			case 1105:
				return ((MIRClassifier) sourceObject).removeRightOfJoinRelationship((MIRJoinRelationship) destinationObject);
			case 1106:
				return ((MIRDataSet) sourceObject).removeParametersOfStoredProcedure();
			case 1107:
				return ((MIRJoinRelationship) sourceObject).removeLeftClassifier();
			case 1108:
				return ((MIRJoinRelationship) sourceObject).removeRightClassifier();
			case 1109:
				return ((MIROperation) sourceObject).removeClassifierMap((MIRClassifierMap) destinationObject);
			case 1110:
				return ((MIRStoredProcedure) sourceObject).removeParametersDataSet();
			case 1111:
				return ((MIRDiDesignContent) sourceObject).removeParameterDiDesignContent();
			case 1112:
				return ((MIRDiDesignContent) sourceObject).removeParameterOfDiDesignContent((MIRDiDesignContent) destinationObject);
			case 1113:
				return ((MIRConnectionDataSet) sourceObject).removeOutputOfCallTransformation();
			case 1114:
				return ((MIRElementNamePart) sourceObject).removeOperationNode();
			case 1115:
				return ((MIROperationNode) sourceObject).removeElementNamePart((MIRElementNamePart) destinationObject);
			case 1118:
				return ((MIRDerivedType) sourceObject).removeArrayOfType();
			case 1119:
				return ((MIRType) sourceObject).removeArrayTypeOfDerivedType((MIRDerivedType) destinationObject);
			case 1120:
				// Uses and used-by (1121) are both ends between contents and both take the
				// destination. Which list changes depends only on the id.
				return ((MIRContent) sourceObject).removeUsesContent((MIRContent) destinationObject);
			case 1121:
				return ((MIRContent) sourceObject).removeUsedByContent((MIRContent) destinationObject);
			case 1122:
				return ((MIRFeature) sourceObject).removeLeftOfJoinCondition((MIRJoinCondition) destinationObject);
			case 1123:
				return ((MIRFeature) sourceObject).removeRightOfJoinCondition((MIRJoinCondition) destinationObject);
			case 1124:
				// Opposite end of case 1127. A join condition drops its relationship with no
				// argument, while the relationship removes one given condition.
				return ((MIRJoinCondition) sourceObject).removeJoinRelationship();
			case 1125:
				return ((MIRJoinCondition) sourceObject).removeLeftFeature();
			case 1126:
				return ((MIRJoinCondition) sourceObject).removeRightFeature();
			case 1127:
				return ((MIRJoinRelationship) sourceObject).removeJoinCondition((MIRJoinCondition) destinationObject);
			case 1128:
				// A glossary content removes one given naming standards object. From the other
				// side, case 1130 clears the glossary content and case 1129 clears the naming
				// standards of a harvestable content, both without an argument.
				return ((MIRGlossaryContent) sourceObject).removeNamingStandards((MIRNamingStandards) destinationObject);
			case 1129:
				return ((MIRHarvestableContent) sourceObject).removeNamingStandards();
			case 1130:
				return ((MIRNamingStandards) sourceObject).removeGlossaryContent();
			case 1131:
				// Last id handled. Any higher id reaches the final return and yields false.
				return ((MIRNamingStandards) sourceObject).removeHarvestableContent();
		}
		
		// Reached only for an id that has no case above. The result is false rather than an
		// exception, so a caller cannot tell an unknown id from a remove method that itself
		// returned false.
		return false;
	}

	/*
	 * Class for managing meta-links of MITI models.
	 *
	 */
	/* ***************************************************************************************************
	 *  Method for checking if two objects are linked with this meta-link
	 * ***************************************************************************************************
	 */
	
	/**
	 * Checks if two objects are connected with this meta-link.
	 * 
	 * @param sourceObject The object at the source end of the meta-link.
	 * 
	 * @param destinationObject The object at the destination end of the meta-link.
	 * 
	 * @return Returns the result of the check.
	 * 
	 * @throws IllegalArgumentException If an object is null or not of the type expected at its end of the meta-link.
	 */
	
	public final boolean contains(MIR_Object sourceObject, MIR_Object destinationObject)
	{
		// Each null test comes before the isInstanceOf call for the same object, so short-circuit
		// evaluation never calls a method on a null reference. This guard is what lets every case
		// below cast without its own check. The cast in each case must name the class that the
		// owner's id and destinationElementType stand for. If it does not, a ClassCastException
		// escapes instead of the documented IllegalArgumentException. The exception message is
		// empty, so it does not say which end was rejected.
		if (sourceObject==null || !sourceObject.isInstanceOf(owner.getID()) || destinationObject==null || !destinationObject.isInstanceOf(destinationElementType)) throw new IllegalArgumentException("");
		
		// The case labels are sparse. Values such as 20, 21 or 25 to 30 have no case here and
		// reach the final return false. There are two kinds of case. A single-valued end is
		// compared by reference with ==, and a multi-valued end is delegated to a contains...
		// method on the source object. Each direction of a relationship has its own case. For
		// example, 0 reads MIRAggregationRule.getMeasure while 168 reads
		// MIRMeasure.containsAggregationRule, and each is answered only from the source object's
		// side.
		switch (id)
		{
			// This is reference equality, not equals(), so a distinct object with the same content
			// gives false. If the getter returns null the result is false, because
			// destinationObject has already been checked to be non-null.
			case 0 : return ((MIRAggregationRule)sourceObject).getMeasure()==(MIRMeasure)destinationObject;
			case 1 : return ((MIRAggregationRule)sourceObject).getCubeDimensionAssociation()==(MIRCubeDimensionAssociation)destinationObject;
			case 2 : return ((MIRAliasType)sourceObject).getAliasOfType()==(MIRType)destinationObject;
			case 3 : return ((MIRArgument)sourceObject).getOperation()==(MIROperation)destinationObject;
			case 4 : return ((MIRArgument)sourceObject).getType()==(MIRType)destinationObject;
			case 5 : return ((MIRArgument)sourceObject).getParameterizedClass()==(MIRClass)destinationObject;
			// The contains... cases hand membership to the source object. Whatever that class
			// keeps in its collection decides the answer, and nothing here looks at order or
			// duplicates.
			case 6 : return ((MIRAssociation)sourceObject).containsAssociationRole((MIRAssociationRole)destinationObject);
			case 7 : return ((MIRAssociation)sourceObject).getAssociatedClass()==(MIRClass)destinationObject;
			case 8 : return ((MIRAssociationRole)sourceObject).getAssociation()==(MIRAssociation)destinationObject;
			case 9 : return ((MIRAssociationRole)sourceObject).getForeignKey()==(MIRForeignKey)destinationObject;
			case 10 : return ((MIRAssociationRole)sourceObject).getAssociatedClass()==(MIRClass)destinationObject;
			case 11 : return ((MIRAssociationRole)sourceObject).containsQualifierAttribute((MIRAttribute)destinationObject);
			case 12 : return ((MIRAssociationRole)sourceObject).containsGrouping((MIRGrouping)destinationObject);
			case 13 : return ((MIRAssociationRoleNameMap)sourceObject).getForeignKey()==(MIRForeignKey)destinationObject;
			// Cases 14 and 15 both accept a MIRAttribute destination. Only the case value decides
			// whether the map's destination attribute or its source attribute is compared. The
			// same attribute can therefore count as linked under one value and not under the
			// other.
			case 14 : return ((MIRAssociationRoleNameMap)sourceObject).getDestinationAttribute()==(MIRAttribute)destinationObject;
			case 15 : return ((MIRAssociationRoleNameMap)sourceObject).getSourceAttribute()==(MIRAttribute)destinationObject;
			case 16 : return ((MIRAttribute)sourceObject).containsDestinationOfAssociationRoleNameMap((MIRAssociationRoleNameMap)destinationObject);
			case 17 : return ((MIRAttribute)sourceObject).containsSourceOfAssociationRoleNameMap((MIRAssociationRoleNameMap)destinationObject);
			case 18 : return ((MIRAttribute)sourceObject).containsIndexMember((MIRIndexMember)destinationObject);
			case 19 : return ((MIRAttribute)sourceObject).getQualifierOfAssociationRole()==(MIRAssociationRole)destinationObject;
			case 22 : return ((MIRAttribute)sourceObject).containsGrouping((MIRGrouping)destinationObject);
			case 23 : return ((MIRAttribute)sourceObject).containsDiscriminatorOfGeneralization((MIRGeneralization)destinationObject);
			case 24 : return ((MIRAttribute)sourceObject).containsKey((MIRKey)destinationObject);
			case 31 : return ((MIRBusinessRule)sourceObject).containsTypeValue((MIRTypeValue)destinationObject);
			case 32 : return ((MIRBusinessRule)sourceObject).containsModelObject((MIRModelObject)destinationObject);
			case 33 : return ((MIRBusinessRule)sourceObject).getStoreModel()==(MIRStoreModel)destinationObject;
			case 34 : return ((MIRCandidateKey)sourceObject).containsForeignKey((MIRForeignKey)destinationObject);
			case 35 : return ((MIRCandidateKey)sourceObject).getPrimaryOfClass()==(MIRClass)destinationObject;
			case 38 : return ((MIRClass)sourceObject).containsOperation((MIROperation)destinationObject);
			case 39 : return ((MIRClass)sourceObject).containsArgument((MIRArgument)destinationObject);
			case 42 : return ((MIRClass)sourceObject).containsAssociationRole((MIRAssociationRole)destinationObject);
			case 43 : return ((MIRClass)sourceObject).getPrimaryCandidateKey()==(MIRCandidateKey)destinationObject;
			case 44 : return ((MIRClass)sourceObject).containsRealization((MIRRealization)destinationObject);
			case 45 : return ((MIRClass)sourceObject).containsDependency((MIRDependency)destinationObject);
			case 46 : return ((MIRClass)sourceObject).containsSupplierOfDependency((MIRDependency)destinationObject);
			case 47 : return ((MIRClass)sourceObject).containsSpecificationOfRealization((MIRRealization)destinationObject);
			case 48 : return ((MIRClass)sourceObject).containsIndex((MIRIndex)destinationObject);
			case 49 : return ((MIRClass)sourceObject).getGrouping()==(MIRGrouping)destinationObject;
			case 50 : return ((MIRClass)sourceObject).getAssociation()==(MIRAssociation)destinationObject;
			case 51 : return ((MIRClass)sourceObject).getClassType()==(MIRClassType)destinationObject;
			case 54 : return ((MIRClass)sourceObject).containsKey((MIRKey)destinationObject);
			case 62 : return ((MIRClassType)sourceObject).getAssociatedClass()==(MIRClass)destinationObject;
			case 63 : return ((MIRClassifier)sourceObject).containsSourceOfClassifierMap((MIRClassifierMap)destinationObject);
			case 64 : return ((MIRClassifier)sourceObject).containsDestinationOfClassifierMap((MIRClassifierMap)destinationObject);
			case 65 : return ((MIRClassifier)sourceObject).containsFeature((MIRFeature)destinationObject);
			case 66 : return ((MIRClassifier)sourceObject).containsSourceOfSQLViewAssociation((MIRSQLViewAssociation)destinationObject);
			case 67 : return ((MIRClassifier)sourceObject).containsAssociatedJoinRole((MIRJoinRole)destinationObject);
			case 68 : return ((MIRClassifierMap)sourceObject).containsFeatureMap((MIRFeatureMap)destinationObject);
			case 69 : return ((MIRClassifierMap)sourceObject).getTransformation()==(MIRTransformation)destinationObject;
			case 70 : return ((MIRClassifierMap)sourceObject).containsSourceClassifier((MIRClassifier)destinationObject);
			case 71 : return ((MIRClassifierMap)sourceObject).getDestinationClassifier()==(MIRClassifier)destinationObject;
			case 74 : return ((MIRConcreteType)sourceObject).containsDerivedType((MIRDerivedType)destinationObject);
			case 75 : return ((MIRCube)sourceObject).containsFilter((MIRFilter)destinationObject);
			case 76 : return ((MIRCube)sourceObject).containsJoin((MIRJoin)destinationObject);
			case 77 : return ((MIRCube)sourceObject).containsCubeDimensionAssociation((MIRCubeDimensionAssociation)destinationObject);
			case 78 : return ((MIRCubeDimensionAssociation)sourceObject).getCube()==(MIRCube)destinationObject;
			case 79 : return ((MIRCubeDimensionAssociation)sourceObject).getDimension()==(MIRDimension)destinationObject;
			case 80 : return ((MIRCubeDimensionAssociation)sourceObject).getHierarchy()==(MIRHierarchy)destinationObject;
			case 81 : return ((MIRCubeDimensionAssociation)sourceObject).containsAggregationRule((MIRAggregationRule)destinationObject);
			case 82 : return ((MIRDependency)sourceObject).getClientClass()==(MIRClass)destinationObject;
			case 83 : return ((MIRDependency)sourceObject).getSupplierClass()==(MIRClass)destinationObject;
			case 84 : return ((MIRDerivedType)sourceObject).getDerivedFromConcreteType()==(MIRConcreteType)destinationObject;
			case 85 : return ((MIRDerivedType)sourceObject).containsTypeValue((MIRTypeValue)destinationObject);
			case 88 : return ((MIRDiagram)sourceObject).getDesignPackage()==(MIRDesignPackage)destinationObject;
			case 89 : return ((MIRDiagram)sourceObject).containsModelElement((MIRModelElement)destinationObject);
			case 90 : return ((MIRDiagram)sourceObject).containsPresentationElement((MIRPresentationElement)destinationObject);
			case 91 : return ((MIRDimension)sourceObject).containsHierarchy((MIRHierarchy)destinationObject);
			case 92 : return ((MIRDimension)sourceObject).getDefaultHierarchy()==(MIRHierarchy)destinationObject;
			case 93 : return ((MIRDimension)sourceObject).containsLevel((MIRLevel)destinationObject);
			case 94 : return ((MIRDimension)sourceObject).containsCubeDimensionAssociation((MIRCubeDimensionAssociation)destinationObject);
			case 95 : return ((MIRDimension)sourceObject).containsJoin((MIRJoin)destinationObject);
			case 96 : return ((MIRDimensionAttribute)sourceObject).containsLevelAttribute((MIRLevelAttribute)destinationObject);
			// Cases 97 and 98 have MIRDimensionAttribute at both ends. Passing the same object as
			// source and destination clears the guard, and the getter or contains call alone
			// decides the result.
			case 97 : return ((MIRDimensionAttribute)sourceObject).getDescriptiveOfDimensionAttribute()==(MIRDimensionAttribute)destinationObject;
			case 98 : return ((MIRDimensionAttribute)sourceObject).containsDescriptiveDimensionAttribute((MIRDimensionAttribute)destinationObject);
			case 102 : return ((MIRElement)sourceObject).containsNote((MIRNote)destinationObject);
			case 103 : return ((MIRElement)sourceObject).containsPropertyValue((MIRPropertyValue)destinationObject);
			case 112 : return ((MIRFeature)sourceObject).containsSourceOfFeatureMap((MIRFeatureMap)destinationObject);
			case 113 : return ((MIRFeature)sourceObject).containsDestinationOfFeatureMap((MIRFeatureMap)destinationObject);
			case 114 : return ((MIRFeature)sourceObject).getType()==(MIRType)destinationObject;
			case 115 : return ((MIRFeature)sourceObject).getClassifier()==(MIRClassifier)destinationObject;
			case 116 : return ((MIRFeature)sourceObject).containsSourceOfSQLViewAttribute((MIRSQLViewAttribute)destinationObject);
			case 117 : return ((MIRFeatureMap)sourceObject).getClassifierMap()==(MIRClassifierMap)destinationObject;
			case 118 : return ((MIRFeatureMap)sourceObject).containsSourceFeature((MIRFeature)destinationObject);
			case 119 : return ((MIRFeatureMap)sourceObject).getDestinationFeature()==(MIRFeature)destinationObject;
			case 120 : return ((MIRFilter)sourceObject).containsCube((MIRCube)destinationObject);
			case 121 : return ((MIRForeignKey)sourceObject).getAssociationRole()==(MIRAssociationRole)destinationObject;
			case 122 : return ((MIRForeignKey)sourceObject).getCandidateKey()==(MIRCandidateKey)destinationObject;
			case 124 : return ((MIRForeignKey)sourceObject).containsAssociationRoleNameMap((MIRAssociationRoleNameMap)destinationObject);
			case 131 : return ((MIRGeneralization)sourceObject).containsDiscriminatorAttribute((MIRAttribute)destinationObject);
			case 132 : return ((MIRGrouping)sourceObject).getAssociatedClass()==(MIRClass)destinationObject;
			case 133 : return ((MIRGrouping)sourceObject).containsChildGrouping((MIRGrouping)destinationObject);
			case 134 : return ((MIRGrouping)sourceObject).getParentGrouping()==(MIRGrouping)destinationObject;
			case 135 : return ((MIRGrouping)sourceObject).getLeafAssociationRole()==(MIRAssociationRole)destinationObject;
			case 136 : return ((MIRGrouping)sourceObject).getLeafAttribute()==(MIRAttribute)destinationObject;
			case 137 : return ((MIRHierarchy)sourceObject).getDimension()==(MIRDimension)destinationObject;
			case 138 : return ((MIRHierarchy)sourceObject).getDefaultOfDimension()==(MIRDimension)destinationObject;
			case 139 : return ((MIRHierarchy)sourceObject).containsHierarchyLevelAssociation((MIRHierarchyLevelAssociation)destinationObject);
			case 140 : return ((MIRHierarchy)sourceObject).containsCubeDimensionAssociation((MIRCubeDimensionAssociation)destinationObject);
			case 141 : return ((MIRHierarchyLevelAssociation)sourceObject).getHierarchy()==(MIRHierarchy)destinationObject;
			case 142 : return ((MIRHierarchyLevelAssociation)sourceObject).getLevel()==(MIRLevel)destinationObject;
			case 143 : return ((MIRIndex)sourceObject).getAssociatedClass()==(MIRClass)destinationObject;
			case 144 : return ((MIRIndex)sourceObject).containsIndexMember((MIRIndexMember)destinationObject);
			case 145 : return ((MIRIndex)sourceObject).getKey()==(MIRKey)destinationObject;
			case 146 : return ((MIRIndexMember)sourceObject).getAttribute()==(MIRAttribute)destinationObject;
			case 147 : return ((MIRIndexMember)sourceObject).getIndex()==(MIRIndex)destinationObject;
			case 148 : return ((MIRJoin)sourceObject).containsJoinRole((MIRJoinRole)destinationObject);
			case 149 : return ((MIRJoin)sourceObject).containsCube((MIRCube)destinationObject);
			case 150 : return ((MIRJoin)sourceObject).containsDimension((MIRDimension)destinationObject);
			case 151 : return ((MIRJoinRole)sourceObject).getJoin()==(MIRJoin)destinationObject;
			case 152 : return ((MIRJoinRole)sourceObject).getClassifier()==(MIRClassifier)destinationObject;
			case 153 : return ((MIRKey)sourceObject).getIndex()==(MIRIndex)destinationObject;
			case 155 : return ((MIRKey)sourceObject).getAssociatedClass()==(MIRClass)destinationObject;
			case 156 : return ((MIRKey)sourceObject).containsAttribute((MIRAttribute)destinationObject);
			case 161 : return ((MIRLevel)sourceObject).getDimension()==(MIRDimension)destinationObject;
			case 162 : return ((MIRLevel)sourceObject).getLevelKey()==(MIRLevelKey)destinationObject;
			case 163 : return ((MIRLevel)sourceObject).containsHierarchyLevelAssociation((MIRHierarchyLevelAssociation)destinationObject);
			case 164 : return ((MIRLevelAttribute)sourceObject).getLevelKey()==(MIRLevelKey)destinationObject;
			case 165 : return ((MIRLevelAttribute)sourceObject).getDimensionAttribute()==(MIRDimensionAttribute)destinationObject;
			case 166 : return ((MIRLevelKey)sourceObject).getLevel()==(MIRLevel)destinationObject;
			case 167 : return ((MIRLevelKey)sourceObject).containsLevelAttribute((MIRLevelAttribute)destinationObject);
			case 168 : return ((MIRMeasure)sourceObject).containsAggregationRule((MIRAggregationRule)destinationObject);
			case 169 : return ((MIRMetadataOrigin)sourceObject).getModel()==(MIRModel)destinationObject;
			case 171 : return ((MIRModel)sourceObject).containsType((MIRType)destinationObject);
			// This case casts to MIRStoreModel while its neighbours cast to MIRModel; cases 178,
			// 785 and 787 do the same. For these values the owner's id must correspond to
			// MIRStoreModel for the guard to rule out a ClassCastException.
			case 174 : return ((MIRStoreModel)sourceObject).containsPhysicalTarget((MIRPhysicalTarget)destinationObject);
			case 175 : return ((MIRModel)sourceObject).containsPropertyElementTypeScope((MIRPropertyElementTypeScope)destinationObject);
			case 177 : return ((MIRModel)sourceObject).getMetadataOrigin()==(MIRMetadataOrigin)destinationObject;
			case 178 : return ((MIRStoreModel)sourceObject).containsBusinessRule((MIRBusinessRule)destinationObject);
			case 181 : return ((MIRModelElement)sourceObject).containsDiagram((MIRDiagram)destinationObject);
			case 186 : return ((MIRModelObject)sourceObject).containsPresentationPresentationElement((MIRPresentationElement)destinationObject);
			case 187 : return ((MIRModelObject)sourceObject).containsAssociatedPhysicalObject((MIRPhysicalObject)destinationObject);
			case 189 : return ((MIRModelObject)sourceObject).containsAssociatedBusinessRule((MIRBusinessRule)destinationObject);
			case 190 : return ((MIRModelObject)sourceObject).containsSynonym((MIRSynonym)destinationObject);
			case 191 : return ((MIRNote)sourceObject).getElement()==(MIRElement)destinationObject;
			case 192 : return ((MIROperation)sourceObject).containsArgument((MIRArgument)destinationObject);
			case 193 : return ((MIROperation)sourceObject).getReturnType()==(MIRType)destinationObject;
			case 194 : return ((MIROperation)sourceObject).getAssociatedClass()==(MIRClass)destinationObject;
			case 195 : return ((MIROperation)sourceObject).getAssociatedSQLViewEntity()==(MIRSQLViewEntity)destinationObject;
			case 196 : return ((MIRDesignPackage)sourceObject).containsDiagram((MIRDiagram)destinationObject);
			case 202 : return ((MIRPhysicalObject)sourceObject).getPhysicalTarget()==(MIRPhysicalTarget)destinationObject;
			case 203 : return ((MIRPhysicalObject)sourceObject).containsSourceOfPhysicalRelationship((MIRPhysicalRelationship)destinationObject);
			case 204 : return ((MIRPhysicalObject)sourceObject).containsDestinationOfPhysicalRelationship((MIRPhysicalRelationship)destinationObject);
			case 205 : return ((MIRPhysicalObject)sourceObject).containsModelObject((MIRModelObject)destinationObject);
			case 206 : return ((MIRPhysicalRelationship)sourceObject).getSourcePhysicalObject()==(MIRPhysicalObject)destinationObject;
			case 207 : return ((MIRPhysicalRelationship)sourceObject).getDestinationPhysicalObject()==(MIRPhysicalObject)destinationObject;
			case 208 : return ((MIRPhysicalTarget)sourceObject).containsPhysicalObject((MIRPhysicalObject)destinationObject);
			case 209 : return ((MIRPhysicalTarget)sourceObject).getStoreModel()==(MIRStoreModel)destinationObject;
			case 210 : return ((MIRPresentationElement)sourceObject).getDiagram()==(MIRDiagram)destinationObject;
			case 211 : return ((MIRPresentationElement)sourceObject).getSubjectModelObject()==(MIRModelObject)destinationObject;
			case 217 : return ((MIRPropertyElementTypeScope)sourceObject).getModel()==(MIRModel)destinationObject;
			case 218 : return ((MIRPropertyElementTypeScope)sourceObject).containsPropertyType((MIRPropertyType)destinationObject);
			case 220 : return ((MIRPropertyType)sourceObject).getPropertyElementTypeScope()==(MIRPropertyElementTypeScope)destinationObject;
			case 221 : return ((MIRPropertyType)sourceObject).containsInstanciatedPropertyValue((MIRPropertyValue)destinationObject);
			case 222 : return ((MIRPropertyValue)sourceObject).getPropertyType()==(MIRPropertyType)destinationObject;
			case 223 : return ((MIRPropertyValue)sourceObject).getElement()==(MIRElement)destinationObject;
			case 224 : return ((MIRRealization)sourceObject).getRealizationClass()==(MIRClass)destinationObject;
			case 225 : return ((MIRRealization)sourceObject).getSpecificationClass()==(MIRClass)destinationObject;
			case 226 : return ((MIRSQLViewAssociation)sourceObject).getDestinationSQLViewEntity()==(MIRSQLViewEntity)destinationObject;
			case 227 : return ((MIRSQLViewAssociation)sourceObject).getSourceClassifier()==(MIRClassifier)destinationObject;
			case 228 : return ((MIRSQLViewAttribute)sourceObject).getSourceFeature()==(MIRFeature)destinationObject;
			case 229 : return ((MIRSQLViewEntity)sourceObject).containsDestinationOfSQLViewAssociation((MIRSQLViewAssociation)destinationObject);
			case 230 : return ((MIRSQLViewEntity)sourceObject).containsOperation((MIROperation)destinationObject);
			case 234 : return ((MIRSynonym)sourceObject).getModelObject()==(MIRModelObject)destinationObject;
			case 236 : return ((MIRTransformation)sourceObject).containsClassifierMap((MIRClassifierMap)destinationObject);
			case 248 : return ((MIRType)sourceObject).containsArgument((MIRArgument)destinationObject);
			case 249 : return ((MIRType)sourceObject).containsOperation((MIROperation)destinationObject);
			case 250 : return ((MIRType)sourceObject).containsAliasType((MIRAliasType)destinationObject);
			case 251 : return ((MIRType)sourceObject).getModel()==(MIRModel)destinationObject;
			case 252 : return ((MIRType)sourceObject).containsFeature((MIRFeature)destinationObject);
			case 256 : return ((MIRTypeValue)sourceObject).getDerivedType()==(MIRDerivedType)destinationObject;
			case 257 : return ((MIRTypeValue)sourceObject).getBusinessRule()==(MIRBusinessRule)destinationObject;
			case 268 : return ((MIRParserNode)sourceObject).getConditionExpressionNode()==(MIRExpressionNode)destinationObject;
			case 269 : return ((MIRBranchingNode)sourceObject).containsExpressionNode((MIRExpressionNode)destinationObject);
			case 270 : return ((MIRClassifierMap)sourceObject).getExpression()==(MIRExpression)destinationObject;
			case 272 : return ((MIRDelimiterNode)sourceObject).containsExpressionNode((MIRExpressionNode)destinationObject);
			case 273 : return ((MIRDiagram)sourceObject).getDefaultOfDesignPackage()==(MIRDesignPackage)destinationObject;
			case 274 : return ((MIRDrillPath)sourceObject).containsDrillPathLevelAssociation((MIRDrillPathLevelAssociation)destinationObject);
			case 278 : return ((MIRDrillPathLevelAssociation)sourceObject).getDrillPath()==(MIRDrillPath)destinationObject;
			case 279 : return ((MIRDiModel)sourceObject).containsTransformation((MIRTransformation)destinationObject);
			case 280 : return ((MIRType)sourceObject).containsExpressionNode((MIRExpressionNode)destinationObject);
			case 281 : return ((MIRElement)sourceObject).containsReferencedByElementNamePart((MIRElementNamePart)destinationObject);
			case 282 : return ((MIRElementNamePart)sourceObject).getElementNode()==(MIRElementNode)destinationObject;
			case 283 : return ((MIRElementNamePart)sourceObject).containsReferencedElement((MIRElement)destinationObject);
			case 284 : return ((MIRElementNode)sourceObject).getElement()==(MIRElement)destinationObject;
			case 285 : return ((MIRElementNode)sourceObject).containsElementNamePart((MIRElementNamePart)destinationObject);
			case 286 : return ((MIRExpression)sourceObject).containsStatementNode((MIRStatementNode)destinationObject);
			case 287 : return ((MIRExpression)sourceObject).getClassifierMap()==(MIRClassifierMap)destinationObject;
			case 288 : return ((MIRExpression)sourceObject).getFeatureMap()==(MIRFeatureMap)destinationObject;
			case 289 : return ((MIRExpressionNode)sourceObject).getType()==(MIRType)destinationObject;
			case 290 : return ((MIRExpressionNode)sourceObject).getOperationNode()==(MIROperationNode)destinationObject;
			case 291 : return ((MIRExpressionNode)sourceObject).getPredicateNode()==(MIRPredicateNode)destinationObject;
			// Left and right operands use separate case values on both sides. Cases 292 and 293
			// read from the expression node, and 307 and 308 read from the operator node. Swapping
			// the values tests the other operand.
			case 292 : return ((MIRExpressionNode)sourceObject).getLeftOfOperatorNode()==(MIROperatorNode)destinationObject;
			case 293 : return ((MIRExpressionNode)sourceObject).getRightOfOperatorNode()==(MIROperatorNode)destinationObject;
			case 294 : return ((MIRExpressionNode)sourceObject).getConditionOfParserNode()==(MIRParserNode)destinationObject;
			case 295 : return ((MIRExpressionNode)sourceObject).getBranchingNode()==(MIRBranchingNode)destinationObject;
			case 296 : return ((MIRExpressionNode)sourceObject).getDelimiterNode()==(MIRDelimiterNode)destinationObject;
			case 297 : return ((MIRExpressionNode)sourceObject).getStatementNode()==(MIRStatementNode)destinationObject;
			case 298 : return ((MIRExpressionNode)sourceObject).getPreviousExpressionNode()==(MIRExpressionNode)destinationObject;
			case 299 : return ((MIRExpressionNode)sourceObject).getNextExpressionNode()==(MIRExpressionNode)destinationObject;
			case 300 : return ((MIRFeatureMap)sourceObject).getExpression()==(MIRExpression)destinationObject;
			case 301 : return ((MIRLevel)sourceObject).containsDrillPathLevelAssociation((MIRDrillPathLevelAssociation)destinationObject);
			case 303 : return ((MIRElement)sourceObject).containsElementNode((MIRElementNode)destinationObject);
			case 304 : return ((MIROperation)sourceObject).containsOperationNode((MIROperationNode)destinationObject);
			case 305 : return ((MIROperationNode)sourceObject).getOperation()==(MIROperation)destinationObject;
			case 306 : return ((MIROperationNode)sourceObject).containsExpressionNode((MIRExpressionNode)destinationObject);
			case 307 : return ((MIROperatorNode)sourceObject).getLeftExpressionNode()==(MIRExpressionNode)destinationObject;
			case 308 : return ((MIROperatorNode)sourceObject).getRightExpressionNode()==(MIRExpressionNode)destinationObject;
			case 309 : return ((MIRDesignPackage)sourceObject).getDefaultDiagram()==(MIRDiagram)destinationObject;
			case 312 : return ((MIRPredicate)sourceObject).getPredicateNode()==(MIRPredicateNode)destinationObject;
			case 313 : return ((MIRPredicateNode)sourceObject).getExpressionNode()==(MIRExpressionNode)destinationObject;
			case 314 : return ((MIRPredicateNode)sourceObject).containsPredicate((MIRPredicate)destinationObject);
			case 315 : return ((MIRReport)sourceObject).containsReportItem((MIRReportItem)destinationObject);
			case 317 : return ((MIRFeature)sourceObject).containsReportField((MIRReportField)destinationObject);
			case 319 : return ((MIRReportField)sourceObject).getFeature()==(MIRFeature)destinationObject;
			case 320 : return ((MIRReportItem)sourceObject).getReport()==(MIRReport)destinationObject;
			case 321 : return ((MIRReportItem)sourceObject).getParentReportItem()==(MIRReportItem)destinationObject;
			case 322 : return ((MIRReportItem)sourceObject).containsChildReportItem((MIRReportItem)destinationObject);
			case 323 : return ((MIRStatementNode)sourceObject).containsExpressionNode((MIRExpressionNode)destinationObject);
			case 324 : return ((MIRStatementNode)sourceObject).getExpression()==(MIRExpression)destinationObject;
			case 325 : return ((MIRTransformation)sourceObject).getDiModel()==(MIRDiModel)destinationObject;
			case 332 : return ((MIRDrillPathLevelAssociation)sourceObject).containsLevelAssociation((MIRLevelAssociation)destinationObject);
			case 333 : return ((MIRDrillPathLevelAssociation)sourceObject).getLevel()==(MIRLevel)destinationObject;
			case 334 : return ((MIRHierarchyLevelAssociation)sourceObject).containsLevelAssociation((MIRLevelAssociation)destinationObject);
			case 335 : return ((MIRLevel)sourceObject).containsParentOfLevelAssociation((MIRLevelAssociation)destinationObject);
			case 336 : return ((MIRLevel)sourceObject).containsChildOfLevelAssociation((MIRLevelAssociation)destinationObject);
			case 337 : return ((MIRLevelAssociation)sourceObject).getParentLevel()==(MIRLevel)destinationObject;
			case 338 : return ((MIRLevelAssociation)sourceObject).getChildLevel()==(MIRLevel)destinationObject;
			case 339 : return ((MIRLevelAssociation)sourceObject).containsHierarchyLevelAssociation((MIRHierarchyLevelAssociation)destinationObject);
			case 340 : return ((MIRLevelAssociation)sourceObject).containsDrillPathLevelAssociation((MIRDrillPathLevelAssociation)destinationObject);
			case 353 : return ((MIRStatementNode)sourceObject).containsReferencedExpressionNode((MIRExpressionNode)destinationObject);
			case 354 : return ((MIRExpressionNode)sourceObject).getReferencedByStatementNode()==(MIRStatementNode)destinationObject;
			case 355 : return ((MIRHierarchy)sourceObject).getTopHierarchyLevelAssociation()==(MIRHierarchyLevelAssociation)destinationObject;
			case 356 : return ((MIRHierarchyLevelAssociation)sourceObject).getTopOfHierarchy()==(MIRHierarchy)destinationObject;
			case 357 : return ((MIRHierarchy)sourceObject).containsBottomHierarchyLevelAssociation((MIRHierarchyLevelAssociation)destinationObject);
			case 358 : return ((MIRHierarchyLevelAssociation)sourceObject).getBottomOfHierarchy()==(MIRHierarchy)destinationObject;
			case 359 : return ((MIRDrillPath)sourceObject).containsTopDrillPathLevelAssociation((MIRDrillPathLevelAssociation)destinationObject);
			case 360 : return ((MIRDrillPathLevelAssociation)sourceObject).getTopOfDrillPath()==(MIRDrillPath)destinationObject;
			case 361 : return ((MIRDrillPath)sourceObject).containsBottomDrillPathLevelAssociation((MIRDrillPathLevelAssociation)destinationObject);
			case 362 : return ((MIRDrillPathLevelAssociation)sourceObject).getBottomOfDrillPath()==(MIRDrillPath)destinationObject;
			case 365 : return ((MIRLevel)sourceObject).getDefaultLevelAttribute()==(MIRLevelAttribute)destinationObject;
			case 366 : return ((MIRLevelAttribute)sourceObject).getDefaultOfLevel()==(MIRLevel)destinationObject;
			case 367 : return ((MIRReportItem)sourceObject).containsReferencedReportItem((MIRReportItem)destinationObject);
			case 368 : return ((MIRReportItem)sourceObject).containsReferencedByReportItem((MIRReportItem)destinationObject);
			case 371 : return ((MIRReport)sourceObject).containsClassifier((MIRClassifier)destinationObject);
			case 372 : return ((MIRClassifier)sourceObject).getReport()==(MIRReport)destinationObject;
			case 373 : return ((MIRReportItem)sourceObject).containsCondition((MIRCondition)destinationObject);
			case 374 : return ((MIRCondition)sourceObject).containsReportItem((MIRReportItem)destinationObject);
			case 375 : return ((MIRNote)sourceObject).getPresentationShape()==(MIRShape)destinationObject;
			case 376 : return ((MIRShape)sourceObject).getSubjectNote()==(MIRNote)destinationObject;
			case 377 : return ((MIRJoinGroup)sourceObject).containsJoin((MIRJoin)destinationObject);
			case 378 : return ((MIRJoin)sourceObject).containsJoinGroup((MIRJoinGroup)destinationObject);
			case 379 : return ((MIRPropertyType)sourceObject).containsTypeValue((MIRTypeValue)destinationObject);
			case 380 : return ((MIRTypeValue)sourceObject).getPropertyType()==(MIRPropertyType)destinationObject;
			case 381 : return ((MIRSequence)sourceObject).getIdentity()==(MIRIdentity)destinationObject;
			case 382 : return ((MIRDerivedType)sourceObject).getIdentity()==(MIRIdentity)destinationObject;
			case 383 : return ((MIRIdentity)sourceObject).getSequence()==(MIRSequence)destinationObject;
			case 384 : return ((MIRIdentity)sourceObject).getDerivedType()==(MIRDerivedType)destinationObject;
			case 385 : return ((MIRGeneralization)sourceObject).containsSupertypeGeneralizationRole((MIRGeneralizationRole)destinationObject);
			case 386 : return ((MIRGeneralization)sourceObject).containsSubtypeGeneralizationRole((MIRGeneralizationRole)destinationObject);
			case 387 : return ((MIRGeneralizationRole)sourceObject).getSupertypeOfGeneralization()==(MIRGeneralization)destinationObject;
			case 388 : return ((MIRGeneralizationRole)sourceObject).getSubtypeOfGeneralization()==(MIRGeneralization)destinationObject;
			case 389 : return ((MIRGeneralizationRole)sourceObject).getAssociatedClass()==(MIRClass)destinationObject;
			case 390 : return ((MIRGeneralizationRole)sourceObject).getForeignKey()==(MIRForeignKey)destinationObject;
			case 391 : return ((MIRClass)sourceObject).containsGeneralizationRole((MIRGeneralizationRole)destinationObject);
			case 392 : return ((MIRForeignKey)sourceObject).getGeneralizationRole()==(MIRGeneralizationRole)destinationObject;
			case 395 : return ((MIRContent)sourceObject).containsVersion((MIRVersion)destinationObject);
			case 396 : return ((MIRVersion)sourceObject).getContent()==(MIRContent)destinationObject;
			case 399 : return ((MIRFileAttachment)sourceObject).getVersion()==(MIRVersion)destinationObject;
			case 400 : return ((MIRVersion)sourceObject).containsFileAttachment((MIRFileAttachment)destinationObject);
			case 429 : return ((MIRRepository)sourceObject).containsUserGroup((MIRUserGroup)destinationObject);
			case 430 : return ((MIRUserGroup)sourceObject).getRepository()==(MIRRepository)destinationObject;
			case 431 : return ((MIRRepository)sourceObject).containsScheduledEvent((MIRScheduledEvent)destinationObject);
			case 432 : return ((MIRScheduledEvent)sourceObject).getRepository()==(MIRRepository)destinationObject;
			case 451 : return ((MIRRepository)sourceObject).containsUser((MIRUser)destinationObject);
			case 452 : return ((MIRUser)sourceObject).getRepository()==(MIRRepository)destinationObject;
			case 453 : return ((MIRUserGroup)sourceObject).containsUser((MIRUser)destinationObject);
			case 454 : return ((MIRUser)sourceObject).containsUserGroup((MIRUserGroup)destinationObject);
			case 455 : return ((MIRUserGroup)sourceObject).getDefaultConfigurationContent()==(MIRConfigurationContent)destinationObject;
			case 456 : return ((MIRConfigurationContent)sourceObject).containsDefaultOfUserGroup((MIRUserGroup)destinationObject);
			case 471 : return ((MIRScheduledEvent)sourceObject).getMainObjectFolderContent()==(MIRFolderContent)destinationObject;
			case 472 : return ((MIRFolderContent)sourceObject).containsScheduledEventForScheduledEvent((MIRScheduledEvent)destinationObject);
			case 483 : return ((MIRRepository)sourceObject).containsExternalServer((MIRExternalServer)destinationObject);
			case 484 : return ((MIRExternalServer)sourceObject).getRepository()==(MIRRepository)destinationObject;
			case 539 : return ((MIRElement)sourceObject).containsReferencedByOperationNode((MIROperationNode)destinationObject);
			case 540 : return ((MIROperationNode)sourceObject).containsReferencedElement((MIRElement)destinationObject);
			case 541 : return ((MIRDiModel)sourceObject).containsClassifierMap((MIRClassifierMap)destinationObject);
			case 542 : return ((MIRClassifierMap)sourceObject).getDiModel()==(MIRDiModel)destinationObject;
			case 543 : return ((MIRClassifier)sourceObject).getClassifierMap()==(MIRClassifierMap)destinationObject;
			case 544 : return ((MIRClassifierMap)sourceObject).getClassifier()==(MIRClassifier)destinationObject;
			case 545 : return ((MIRClassifierMap)sourceObject).containsControlClassifier((MIRClassifier)destinationObject);
			case 546 : return ((MIRClassifier)sourceObject).containsControlOfClassifierMap((MIRClassifierMap)destinationObject);
			case 547 : return ((MIRFeatureMap)sourceObject).containsControlFeature((MIRFeature)destinationObject);
			case 548 : return ((MIRFeature)sourceObject).containsControlOfFeatureMap((MIRFeatureMap)destinationObject);
			case 549 : return ((MIRStoredProcedure)sourceObject).getResultDataSet()==(MIRDataSet)destinationObject;
			case 550 : return ((MIRDataSet)sourceObject).getResultOfStoredProcedure()==(MIRStoredProcedure)destinationObject;
			case 551 : return ((MIRConceptualDomain)sourceObject).containsDerivedType((MIRDerivedType)destinationObject);
			case 552 : return ((MIRDerivedType)sourceObject).getConceptualDomain()==(MIRConceptualDomain)destinationObject;
			case 553 : return ((MIRConceptualDomain)sourceObject).containsRepresentedTerm((MIRTerm)destinationObject);
			case 554 : return ((MIRTerm)sourceObject).getRepresentedByConceptualDomain()==(MIRConceptualDomain)destinationObject;
			// Cases 555 to 558 have MIRConceptualDomain at both ends. Case 557 is single-valued
			// and asks for the one supertype. Case 558 is a collection and asks for membership
			// among the subtypes.
			case 555 : return ((MIRConceptualDomain)sourceObject).containsMemberConceptualDomain((MIRConceptualDomain)destinationObject);
			case 556 : return ((MIRConceptualDomain)sourceObject).containsCompositeConceptualDomain((MIRConceptualDomain)destinationObject);
			case 557 : return ((MIRConceptualDomain)sourceObject).getSupertypeConceptualDomain()==(MIRConceptualDomain)destinationObject;
			case 558 : return ((MIRConceptualDomain)sourceObject).containsSubtypeConceptualDomain((MIRConceptualDomain)destinationObject);
			case 559 : return ((MIRGlossaryModel)sourceObject).containsSynonymGroup((MIRSynonymGroup)destinationObject);
			case 560 : return ((MIRSynonymGroup)sourceObject).getGlossaryModel()==(MIRGlossaryModel)destinationObject;
			case 561 : return ((MIRGlossaryModel)sourceObject).containsTermRelationship((MIRTermRelationship)destinationObject);
			case 562 : return ((MIRTermRelationship)sourceObject).getGlossaryModel()==(MIRGlossaryModel)destinationObject;
			case 563 : return ((MIRSynonymGroup)sourceObject).containsTerm((MIRTerm)destinationObject);
			case 564 : return ((MIRTerm)sourceObject).getSynonymGroup()==(MIRSynonymGroup)destinationObject;
			case 565 : return ((MIRSynonymGroup)sourceObject).getPreferredTerm()==(MIRTerm)destinationObject;
			case 566 : return ((MIRTerm)sourceObject).getPreferredBySynonymGroup()==(MIRSynonymGroup)destinationObject;
			case 567 : return ((MIRTerm)sourceObject).containsReplacedTerm((MIRTerm)destinationObject);
			case 568 : return ((MIRTerm)sourceObject).getReplacedByTerm()==(MIRTerm)destinationObject;
			case 569 : return ((MIRTermRelationship)sourceObject).getSourceTerm()==(MIRTerm)destinationObject;
			case 570 : return ((MIRTerm)sourceObject).containsSourceOfTermRelationship((MIRTermRelationship)destinationObject);
			case 571 : return ((MIRTermRelationship)sourceObject).getDestinationTerm()==(MIRTerm)destinationObject;
			case 572 : return ((MIRTerm)sourceObject).containsDestinationOfTermRelationship((MIRTermRelationship)destinationObject);
			case 573 : return ((MIRSummaryMap)sourceObject).containsControlFeature((MIRFeature)destinationObject);
			case 574 : return ((MIRFeature)sourceObject).containsControlOfSummaryMap((MIRSummaryMap)destinationObject);
			case 575 : return ((MIRElementMap)sourceObject).containsSupplierElement((MIRElement)destinationObject);
			case 576 : return ((MIRElement)sourceObject).containsSupplierOfElementMap((MIRElementMap)destinationObject);
			case 577 : return ((MIRElementMap)sourceObject).getClientElement()==(MIRElement)destinationObject;
			case 578 : return ((MIRElement)sourceObject).containsClientOfElementMap((MIRElementMap)destinationObject);
			case 579 : return ((MIRTerm)sourceObject).containsTypeValue((MIRTypeValue)destinationObject);
			case 580 : return ((MIRTypeValue)sourceObject).getTerm()==(MIRTerm)destinationObject;
			case 581 : return ((MIRGlossaryModel)sourceObject).containsModelUser((MIRModelUser)destinationObject);
			case 582 : return ((MIRModelUser)sourceObject).getGlossaryModel()==(MIRGlossaryModel)destinationObject;
			case 583 : return ((MIRCategory)sourceObject).getStewardModelUser()==(MIRModelUser)destinationObject;
			case 584 : return ((MIRModelUser)sourceObject).containsStewardOfCategory((MIRCategory)destinationObject);
			case 585 : return ((MIRConceptualDomain)sourceObject).getStewardModelUser()==(MIRModelUser)destinationObject;
			case 586 : return ((MIRModelUser)sourceObject).containsStewardOfConceptualDomain((MIRConceptualDomain)destinationObject);
			case 587 : return ((MIRTerm)sourceObject).getStewardModelUser()==(MIRModelUser)destinationObject;
			case 588 : return ((MIRModelUser)sourceObject).containsStewardOfTerm((MIRTerm)destinationObject);
			case 589 : return ((MIRNote)sourceObject).getCreatedByModelUser()==(MIRModelUser)destinationObject;
			case 590 : return ((MIRModelUser)sourceObject).containsCreatedNote((MIRNote)destinationObject);
			case 591 : return ((MIRUser)sourceObject).containsModelUser((MIRModelUser)destinationObject);
			case 592 : return ((MIRModelUser)sourceObject).getUser()==(MIRUser)destinationObject;
			case 595 : return ((MIRNamespace)sourceObject).containsNamespaceElement((MIRNamespaceElement)destinationObject);
			case 596 : return ((MIRNamespaceElement)sourceObject).getNamespace()==(MIRNamespace)destinationObject;
			case 597 : return ((MIRPackage)sourceObject).containsImportedNamespaceElement((MIRNamespaceElement)destinationObject);
			case 598 : return ((MIRNamespaceElement)sourceObject).containsImportedByPackage((MIRPackage)destinationObject);
			case 633 : return ((MIRConnectionDataPackage)sourceObject).containsClassifier((MIRClassifier)destinationObject);
			case 634 : return ((MIRClassifier)sourceObject).getConnectionDataPackage()==(MIRConnectionDataPackage)destinationObject;
			case 639 : return ((MIRAggregationTransformation)sourceObject).getInputTransformationDataSet()==(MIRTransformationDataSet)destinationObject;
			case 640 : return ((MIRTransformationDataSet)sourceObject).getInputOfAggregationTransformation()==(MIRAggregationTransformation)destinationObject;
			case 641 : return ((MIRAggregationTransformation)sourceObject).getOutputTransformationDataSet()==(MIRTransformationDataSet)destinationObject;
			case 642 : return ((MIRTransformationDataSet)sourceObject).getOutputOfAggregationTransformation()==(MIRAggregationTransformation)destinationObject;
			case 643 : return ((MIRAggregationTransformation)sourceObject).getVariableTransformationDataSet()==(MIRTransformationDataSet)destinationObject;
			case 644 : return ((MIRTransformationDataSet)sourceObject).getVariableOfAggregationTransformation()==(MIRAggregationTransformation)destinationObject;
			case 645 : return ((MIRConnectedTransformation)sourceObject).containsConnectionDataSet((MIRConnectionDataSet)destinationObject);
			case 646 : return ((MIRConnectionDataSet)sourceObject).getConnectedTransformation()==(MIRConnectedTransformation)destinationObject;
			case 647 : return ((MIRCustomTransformation)sourceObject).containsInputTransformationDataSet((MIRTransformationDataSet)destinationObject);
			case 648 : return ((MIRTransformationDataSet)sourceObject).getInputOfCustomTransformation()==(MIRCustomTransformation)destinationObject;
			case 655 : return ((MIRWriterTransformation)sourceObject).getInputTransformationDataSet()==(MIRTransformationDataSet)destinationObject;
			case 656 : return ((MIRTransformationDataSet)sourceObject).getInputOfWriterTransformation()==(MIRWriterTransformation)destinationObject;
			case 669 : return ((MIRCustomTransformation)sourceObject).containsOutputTransformationDataSet((MIRTransformationDataSet)destinationObject);
			case 670 : return ((MIRTransformationDataSet)sourceObject).getOutputOfCustomTransformation()==(MIRCustomTransformation)destinationObject;
			case 675 : return ((MIRUnionTransformation)sourceObject).getOutputTransformationDataSet()==(MIRTransformationDataSet)destinationObject;
			case 676 : return ((MIRTransformationDataSet)sourceObject).getOutputOfUnionTransformation()==(MIRUnionTransformation)destinationObject;
			case 679 : return ((MIRFeature)sourceObject).containsSourceOfSummaryMap((MIRSummaryMap)destinationObject);
			case 680 : return ((MIRSummaryMap)sourceObject).containsSourceFeature((MIRFeature)destinationObject);
			case 683 : return ((MIRFeature)sourceObject).containsDestinationOfSummaryMap((MIRSummaryMap)destinationObject);
			case 684 : return ((MIRSummaryMap)sourceObject).getDestinationFeature()==(MIRFeature)destinationObject;
			case 687 : return ((MIRExpressionTransformation)sourceObject).getInputTransformationDataSet()==(MIRTransformationDataSet)destinationObject;
			case 688 : return ((MIRTransformationDataSet)sourceObject).getInputOfExpressionTransformation()==(MIRExpressionTransformation)destinationObject;
			case 689 : return ((MIRExpressionTransformation)sourceObject).getOutputTransformationDataSet()==(MIRTransformationDataSet)destinationObject;
			case 690 : return ((MIRTransformationDataSet)sourceObject).getOutputOfExpressionTransformation()==(MIRExpressionTransformation)destinationObject;
			case 691 : return ((MIRExpressionTransformation)sourceObject).getVariableTransformationDataSet()==(MIRTransformationDataSet)destinationObject;
			case 692 : return ((MIRTransformationDataSet)sourceObject).getVariableOfExpressionTransformation()==(MIRExpressionTransformation)destinationObject;
			case 693 : return ((MIRFilteringTransformation)sourceObject).getInputTransformationDataSet()==(MIRTransformationDataSet)destinationObject;
			case 694 : return ((MIRTransformationDataSet)sourceObject).getInputOfFilteringTransformation()==(MIRFilteringTransformation)destinationObject;
			case 695 : return ((MIRFilteringTransformation)sourceObject).containsOutputTransformationDataSet((MIRTransformationDataSet)destinationObject);
			case 696 : return ((MIRTransformationDataSet)sourceObject).getOutputOfFilteringTransformation()==(MIRFilteringTransformation)destinationObject;
			case 697 : return ((MIRGenericConnectedTransformation)sourceObject).containsInputTransformationDataSet((MIRTransformationDataSet)destinationObject);
			case 698 : return ((MIRTransformationDataSet)sourceObject).getInputOfGenericConnectedTransformation()==(MIRGenericConnectedTransformation)destinationObject;
			case 699 : return ((MIRGenericTransformation)sourceObject).containsInputTransformationDataSet((MIRTransformationDataSet)destinationObject);
			case 700 : return ((MIRTransformationDataSet)sourceObject).getInputOfGenericTransformation()==(MIRGenericTransformation)destinationObject;
			case 701 : return ((MIRJoinTransformation)sourceObject).getLeftTransformationDataSet()==(MIRTransformationDataSet)destinationObject;
			case 702 : return ((MIRTransformationDataSet)sourceObject).getLeftOfJoinTransformation()==(MIRJoinTransformation)destinationObject;
			case 703 : return ((MIRJoinTransformation)sourceObject).getOutputTransformationDataSet()==(MIRTransformationDataSet)destinationObject;
			case 704 : return ((MIRTransformationDataSet)sourceObject).getOutputOfJoinTransformation()==(MIRJoinTransformation)destinationObject;
			case 705 : return ((MIRJoinTransformation)sourceObject).getRightTransformationDataSet()==(MIRTransformationDataSet)destinationObject;
			case 706 : return ((MIRTransformationDataSet)sourceObject).getRightOfJoinTransformation()==(MIRJoinTransformation)destinationObject;
			case 707 : return ((MIRLookupTransformation)sourceObject).getControlTransformationDataSet()==(MIRTransformationDataSet)destinationObject;
			case 708 : return ((MIRTransformationDataSet)sourceObject).getControlOfLookupTransformation()==(MIRLookupTransformation)destinationObject;
			case 709 : return ((MIRLookupTransformation)sourceObject).getDataTransformationDataSet()==(MIRTransformationDataSet)destinationObject;
			case 710 : return ((MIRTransformationDataSet)sourceObject).getDataOfLookupTransformation()==(MIRLookupTransformation)destinationObject;
			case 711 : return ((MIRLookupTransformation)sourceObject).getOutputTransformationDataSet()==(MIRTransformationDataSet)destinationObject;
			case 712 : return ((MIRTransformationDataSet)sourceObject).getOutputOfLookupTransformation()==(MIRLookupTransformation)destinationObject;
			case 733 : return ((MIRMappingModel)sourceObject).containsDestinationStoreConnection((MIRStoreConnection)destinationObject);
			case 734 : return ((MIRStoreConnection)sourceObject).getDestinationOfMappingModel()==(MIRMappingModel)destinationObject;
			case 735 : return ((MIRMappingModel)sourceObject).containsSourceStoreConnection((MIRStoreConnection)destinationObject);
			case 736 : return ((MIRStoreConnection)sourceObject).getSourceOfMappingModel()==(MIRMappingModel)destinationObject;
			case 741 : return ((MIRReaderTransformation)sourceObject).getOutputTransformationDataSet()==(MIRTransformationDataSet)destinationObject;
			case 742 : return ((MIRTransformationDataSet)sourceObject).getOutputOfReaderTransformation()==(MIRReaderTransformation)destinationObject;
			case 743 : return ((MIRSequenceGeneratorTransformation)sourceObject).getOutputTransformationDataSet()==(MIRTransformationDataSet)destinationObject;
			case 744 : return ((MIRTransformationDataSet)sourceObject).getOutputOfSequenceGeneratorTransformation()==(MIRSequenceGeneratorTransformation)destinationObject;
			case 745 : return ((MIRSortingTransformation)sourceObject).getInputTransformationDataSet()==(MIRTransformationDataSet)destinationObject;
			case 746 : return ((MIRTransformationDataSet)sourceObject).getInputOfSortingTransformation()==(MIRSortingTransformation)destinationObject;
			case 747 : return ((MIRSortingTransformation)sourceObject).getOutputTransformationDataSet()==(MIRTransformationDataSet)destinationObject;
			case 748 : return ((MIRTransformationDataSet)sourceObject).getOutputOfSortingTransformation()==(MIRSortingTransformation)destinationObject;
			case 749 : return ((MIRTransformation)sourceObject).getErrorTransformationDataSet()==(MIRTransformationDataSet)destinationObject;
			case 750 : return ((MIRTransformationDataSet)sourceObject).getErrorOfTransformation()==(MIRTransformation)destinationObject;
			case 751 : return ((MIRCallTransformation)sourceObject).containsInputConnectionDataSet((MIRConnectionDataSet)destinationObject);
			case 752 : return ((MIRConnectionDataSet)sourceObject).getInputOfCallTransformation()==(MIRCallTransformation)destinationObject;
			case 753 : return ((MIRCallTransformation)sourceObject).containsOutputConnectionDataSet((MIRConnectionDataSet)destinationObject);
			case 755 : return ((MIRCallTransformation)sourceObject).getVariableConnectionDataSet()==(MIRConnectionDataSet)destinationObject;
			case 757 : return ((MIRDiModel)sourceObject).containsInputConnectionDataSet((MIRConnectionDataSet)destinationObject);
			case 758 : return ((MIRConnectionDataSet)sourceObject).getInputOfDiModel()==(MIRDiModel)destinationObject;
			case 759 : return ((MIRDiModel)sourceObject).containsOutputConnectionDataSet((MIRConnectionDataSet)destinationObject);
			case 760 : return ((MIRConnectionDataSet)sourceObject).getOutputOfDiModel()==(MIRDiModel)destinationObject;
			case 761 : return ((MIRDiModel)sourceObject).getVariableConnectionDataSet()==(MIRConnectionDataSet)destinationObject;
			case 762 : return ((MIRConnectionDataSet)sourceObject).getVariableOfDiModel()==(MIRDiModel)destinationObject;
			case 763 : return ((MIRUnionTransformation)sourceObject).containsInputTransformationDataSet((MIRTransformationDataSet)destinationObject);
			case 764 : return ((MIRTransformationDataSet)sourceObject).getInputOfUnionTransformation()==(MIRUnionTransformation)destinationObject;
			case 765 : return ((MIRGenericConnectedTransformation)sourceObject).containsOutputTransformationDataSet((MIRTransformationDataSet)destinationObject);
			case 766 : return ((MIRTransformationDataSet)sourceObject).getOutputOfGenericConnectedTransformation()==(MIRGenericConnectedTransformation)destinationObject;
			case 767 : return ((MIRGenericTransformation)sourceObject).containsOutputTransformationDataSet((MIRTransformationDataSet)destinationObject);
			case 768 : return ((MIRTransformationDataSet)sourceObject).getOutputOfGenericTransformation()==(MIRGenericTransformation)destinationObject;
			case 783 : return ((MIRModel)sourceObject).containsStoreConnection((MIRStoreConnection)destinationObject);
			case 784 : return ((MIRStoreConnection)sourceObject).getModel()==(MIRModel)destinationObject;
			case 785 : return ((MIRStoreModel)sourceObject).containsDesignPackage((MIRDesignPackage)destinationObject);
			case 786 : return ((MIRDesignPackage)sourceObject).getStoreModel()==(MIRStoreModel)destinationObject;
			case 787 : return ((MIRStoreModel)sourceObject).containsDataPackage((MIRDataPackage)destinationObject);
			case 788 : return ((MIRDataPackage)sourceObject).getStoreModel()==(MIRStoreModel)destinationObject;
			case 789 : return ((MIRGlossaryModel)sourceObject).containsCategory((MIRCategory)destinationObject);
			case 790 : return ((MIRCategory)sourceObject).getGlossaryModel()==(MIRGlossaryModel)destinationObject;
			case 791 : return ((MIRStoreConnection)sourceObject).containsConnectionPackage((MIRConnectionPackage)destinationObject);
			case 792 : return ((MIRConnectionPackage)sourceObject).getStoreConnection()==(MIRStoreConnection)destinationObject;
			case 793 : return ((MIRUsedParameter)sourceObject).getFeatureMap()==(MIRFeatureMap)destinationObject;
			case 794 : return ((MIRFeatureMap)sourceObject).containsUsedParameter((MIRUsedParameter)destinationObject);
			case 795 : return ((MIRUsedParameter)sourceObject).getClassifierMap()==(MIRClassifierMap)destinationObject;
			case 796 : return ((MIRClassifierMap)sourceObject).containsUsedParameter((MIRUsedParameter)destinationObject);
			case 797 : return ((MIRUsedParameter)sourceObject).getConnectedTransformation()==(MIRConnectedTransformation)destinationObject;
			case 798 : return ((MIRConnectedTransformation)sourceObject).containsUsedParameter((MIRUsedParameter)destinationObject);
			case 807 : return ((MIRConnection)sourceObject).getClientContent()==(MIRContent)destinationObject;
			case 809 : return ((MIRContent)sourceObject).getModel()==(MIRModel)destinationObject;
			case 811 : return ((MIRContent)sourceObject).getRepresentedVersion()==(MIRVersion)destinationObject;
			case 813 : return ((MIRContent)sourceObject).containsClientOfConnection((MIRConnection)destinationObject);
			case 820 : return ((MIRDiDesignContent)sourceObject).containsDiRuntimeContent((MIRDiRuntimeContent)destinationObject);
			case 823 : return ((MIRDiRuntimeContent)sourceObject).getDiDesignContent()==(MIRDiDesignContent)destinationObject;
			case 838 : return ((MIRModel)sourceObject).getContent()==(MIRContent)destinationObject;
			case 839 : return ((MIRModel)sourceObject).getVersion()==(MIRVersion)destinationObject;
			case 853 : return ((MIRVersion)sourceObject).containsRepresentedByContent((MIRContent)destinationObject);
			case 854 : return ((MIRVersion)sourceObject).getModel()==(MIRModel)destinationObject;
			case 857 : return ((MIRDiModel)sourceObject).containsActivityStep((MIRActivityStep)destinationObject);
			case 858 : return ((MIRActivityStep)sourceObject).getDiModel()==(MIRDiModel)destinationObject;
			case 860 : return ((MIRStepElement)sourceObject).containsPredecessorOfStepReference((MIRStepReference)destinationObject);
			case 861 : return ((MIRStepElement)sourceObject).containsSuccessorOfStepReference((MIRStepReference)destinationObject);
			case 864 : return ((MIRDiDesignContent)sourceObject).containsExecutedDiRuntimeContent((MIRDiRuntimeContent)destinationObject);
			case 866 : return ((MIRDiRuntimeContent)sourceObject).containsExecutedByDiDesignContent((MIRDiDesignContent)destinationObject);
			case 869 : return ((MIRDiModel)sourceObject).containsUsedParameter((MIRUsedParameter)destinationObject);
			case 872 : return ((MIRParameterContext)sourceObject).containsParameterDefinition((MIRParameterDefinition)destinationObject);
			case 873 : return ((MIRParameterContext)sourceObject).getParentParameterContext()==(MIRParameterContext)destinationObject;
			case 874 : return ((MIRParameterContext)sourceObject).containsChildParameterContext((MIRParameterContext)destinationObject);
			case 875 : return ((MIRParameterDefinition)sourceObject).getParameterContext()==(MIRParameterContext)destinationObject;
			case 877 : return ((MIRParameterDefinition)sourceObject).getCallTransformation()==(MIRCallTransformation)destinationObject;
			case 879 : return ((MIRStepReference)sourceObject).getPredecessorStepElement()==(MIRStepElement)destinationObject;
			case 880 : return ((MIRStepReference)sourceObject).getSuccessorStepElement()==(MIRStepElement)destinationObject;
			case 881 : return ((MIRCallTransformation)sourceObject).containsParameterDefinition((MIRParameterDefinition)destinationObject);
			case 882 : return ((MIRUsedParameter)sourceObject).getDiModel()==(MIRDiModel)destinationObject;
			case 888 : return ((MIRDirectoryStructureModel)sourceObject).containsConnectionStoreContent((MIRStoreContent)destinationObject);
			case 889 : return ((MIRFolderContent)sourceObject).getFolderContentModel()==(MIRFolderContentModel)destinationObject;
			case 890 : return ((MIRFolderContentModel)sourceObject).containsFolderContent((MIRFolderContent)destinationObject);
			case 892 : return ((MIRStoreContent)sourceObject).getConnectionOfDirectoryStructureModel()==(MIRDirectoryStructureModel)destinationObject;
			case 893 : return ((MIRFolder)sourceObject).containsFolderContent((MIRFolderContent)destinationObject);
			case 894 : return ((MIRFolder)sourceObject).containsReferencedFolderContent((MIRFolderContent)destinationObject);
			case 895 : return ((MIRFolderContent)sourceObject).getFolder()==(MIRFolder)destinationObject;
			case 896 : return ((MIRFolderContent)sourceObject).containsReferencedByFolder((MIRFolder)destinationObject);
			case 897 : return ((MIRBridgeParameterValue)sourceObject).getHarvestableContent()==(MIRHarvestableContent)destinationObject;
			case 899 : return ((MIRHarvestableContent)sourceObject).getExternalServer()==(MIRExternalServer)destinationObject;
			case 900 : return ((MIRHarvestableContent)sourceObject).containsBridgeParameterValue((MIRBridgeParameterValue)destinationObject);
			case 901 : return ((MIRExternalServer)sourceObject).containsHarvestableContent((MIRHarvestableContent)destinationObject);
			case 903 : return ((MIRFolderContent)sourceObject).getRepositoryContentParameters()==(MIRRepositoryContentParameters)destinationObject;
			case 904 : return ((MIRRepositoryContentParameters)sourceObject).getFolderContent()==(MIRFolderContent)destinationObject;
			case 905 : return ((MIRExternalContent)sourceObject).containsExternalContentComponent((MIRExternalContentComponent)destinationObject);
			case 906 : return ((MIRExternalContentComponent)sourceObject).getExternalContent()==(MIRExternalContent)destinationObject;
			case 909 : return ((MIRElement)sourceObject).containsUsesUsedParameter((MIRUsedParameter)destinationObject);
			case 910 : return ((MIRUsedParameter)sourceObject).containsUsedByElement((MIRElement)destinationObject);
			case 912 : return ((MIRConnection)sourceObject).getSupplierStoreContent()==(MIRStoreContent)destinationObject;
			case 914 : return ((MIRStoreContent)sourceObject).containsSupplierOfConnection((MIRConnection)destinationObject);
			case 915 : return ((MIRDiDesignContent)sourceObject).containsClientOfDiEmbedding((MIRDiEmbedding)destinationObject);
			case 916 : return ((MIRDiDesignContent)sourceObject).containsSupplierOfDiEmbedding((MIRDiEmbedding)destinationObject);
			case 917 : return ((MIRDiEmbedding)sourceObject).getClientDiDesignContent()==(MIRDiDesignContent)destinationObject;
			case 918 : return ((MIRDiEmbedding)sourceObject).getSupplierDiDesignContent()==(MIRDiDesignContent)destinationObject;
			case 919 : return ((MIRDiModel)sourceObject).containsParameterDefinition((MIRParameterDefinition)destinationObject);
			case 921 : return ((MIRParameterDefinition)sourceObject).getDiModel()==(MIRDiModel)destinationObject;
			case 923 : return ((MIREmbeddedCallStep)sourceObject).containsParameterDefinition((MIRParameterDefinition)destinationObject);
			case 924 : return ((MIRParameterDefinition)sourceObject).getEmbeddedCallStep()==(MIREmbeddedCallStep)destinationObject;
			case 925 : return ((MIRParameterContext)sourceObject).getDiModel()==(MIRDiModel)destinationObject;
			case 926 : return ((MIRDiModel)sourceObject).containsParameterContext((MIRParameterContext)destinationObject);
			case 932 : return ((MIRFilteringTransformation)sourceObject).getDefaultOutputTransformationDataSet()==(MIRTransformationDataSet)destinationObject;
			case 933 : return ((MIRTransformationDataSet)sourceObject).getDefaultOutputOfFilteringTransformation()==(MIRFilteringTransformation)destinationObject;
			case 934 : return ((MIRActivityStep)sourceObject).getContainerStep()==(MIRContainerStep)destinationObject;
			case 935 : return ((MIRContainerStep)sourceObject).containsActivityStep((MIRActivityStep)destinationObject);
			case 938 : return ((MIRConnectionElement)sourceObject).getStoreConnection()==(MIRStoreConnection)destinationObject;
			case 939 : return ((MIRStoreConnection)sourceObject).containsConnectionElement((MIRConnectionElement)destinationObject);
			case 946 : return ((MIREmbeddedTransformation)sourceObject).containsInputTransformationDataSet((MIRTransformationDataSet)destinationObject);
			case 947 : return ((MIREmbeddedTransformation)sourceObject).containsOutputTransformationDataSet((MIRTransformationDataSet)destinationObject);
			case 950 : return ((MIREmbeddedCallTransformation)sourceObject).containsTransformation((MIRTransformation)destinationObject);
			case 955 : return ((MIRTransformation)sourceObject).getEmbeddedCallTransformation()==(MIREmbeddedCallTransformation)destinationObject;
			case 956 : return ((MIRTransformationDataSet)sourceObject).getInputOfEmbeddedTransformation()==(MIREmbeddedTransformation)destinationObject;
			case 957 : return ((MIRTransformationDataSet)sourceObject).getOutputOfEmbeddedTransformation()==(MIREmbeddedTransformation)destinationObject;
			case 958 : return ((MIREmbeddedTransformation)sourceObject).getVariableTransformationDataSet()==(MIRTransformationDataSet)destinationObject;
			case 959 : return ((MIRTransformationDataSet)sourceObject).getVariableOfEmbeddedTransformation()==(MIREmbeddedTransformation)destinationObject;
			case 960 : return ((MIRConnectionDataSet)sourceObject).getValiableOfCallTransformation()==(MIRCallTransformation)destinationObject;
			case 965 : return ((MIRConnectionNamespace)sourceObject).getStoreConnection()==(MIRStoreConnection)destinationObject;
			case 966 : return ((MIRStoreConnection)sourceObject).containsConnectionNamespace((MIRConnectionNamespace)destinationObject);
			case 971 : return ((MIRConnection)sourceObject).getStitchingImpl()==(MIRStitchingImpl)destinationObject;
			case 972 : return ((MIRStitchingImpl)sourceObject).getClientVersion()==(MIRVersion)destinationObject;
			case 973 : return ((MIRStitchingImpl)sourceObject).containsConnection((MIRConnection)destinationObject);
			case 974 : return ((MIRStitchingImpl)sourceObject).getSupplierVersion()==(MIRVersion)destinationObject;
			case 975 : return ((MIRVersion)sourceObject).containsClientOfStitchingImpl((MIRStitchingImpl)destinationObject);
			case 976 : return ((MIRVersion)sourceObject).containsSupplierOfStitchingImpl((MIRStitchingImpl)destinationObject);
			case 989 : return ((MIRConfigurationModel)sourceObject).containsIgnoredConnection((MIRConnection)destinationObject);
			case 990 : return ((MIRConnection)sourceObject).getConfigurationModel()==(MIRConfigurationModel)destinationObject;
			case 1002 : return ((MIRConnectedTransformation)sourceObject).getFlatFileDescriptor()==(MIRFlatFileDescriptor)destinationObject;
			case 1003 : return ((MIRFlatFileDescriptor)sourceObject).getConnectedTransformation()==(MIRConnectedTransformation)destinationObject;
			case 1004 : return ((MIRFlatFileDescriptor)sourceObject).getFlatTextFile()==(MIRFlatTextFile)destinationObject;
			case 1005 : return ((MIRFlatTextFile)sourceObject).getFlatFileDescriptor()==(MIRFlatFileDescriptor)destinationObject;
			case 1006 : return ((MIRConnectionClassifier)sourceObject).getStoreConnection()==(MIRStoreConnection)destinationObject;
			case 1007 : return ((MIRStoreConnection)sourceObject).containsConnectionClassifier((MIRConnectionClassifier)destinationObject);
			case 1012 : return ((MIRBookmark)sourceObject).getUser()==(MIRUser)destinationObject;
			case 1013 : return ((MIRUser)sourceObject).containsBookmark((MIRBookmark)destinationObject);
			case 1014 : return ((MIRContent)sourceObject).containsFileAttachment((MIRFileAttachment)destinationObject);
			case 1015 : return ((MIRFileAttachment)sourceObject).getContent()==(MIRContent)destinationObject;
			case 1016 : return ((MIRFeature)sourceObject).containsDataControlOfSummaryMap((MIRSummaryMap)destinationObject);
			case 1017 : return ((MIRSummaryMap)sourceObject).containsDataControlFeature((MIRFeature)destinationObject);
			case 1022 : return ((MIRFlatFileDescriptor)sourceObject).getQueryTable()==(MIRQueryTable)destinationObject;
			case 1023 : return ((MIRQueryTable)sourceObject).getFlatFileDescriptor()==(MIRFlatFileDescriptor)destinationObject;
			case 1024 : return ((MIRSqlQuery)sourceObject).containsCallQueryTable((MIRQueryTable)destinationObject);
			case 1025 : return ((MIRQueryTable)sourceObject).getCalledBySqlQuery()==(MIRSqlQuery)destinationObject;
			case 1028 : return ((MIRPresentationElement)sourceObject).containsEndOfShape((MIRShape)destinationObject);
			case 1029 : return ((MIRPresentationElement)sourceObject).containsStartOfShape((MIRShape)destinationObject);
			case 1030 : return ((MIRShape)sourceObject).getEndPresentationElement()==(MIRPresentationElement)destinationObject;
			case 1031 : return ((MIRShape)sourceObject).getStartPresentationElement()==(MIRPresentationElement)destinationObject;
			case 1032 : return ((MIRContent)sourceObject).getPartOfMultiModelVersion()==(MIRVersion)destinationObject;
			case 1033 : return ((MIRVersion)sourceObject).containsMultiModelPartContent((MIRContent)destinationObject);
			case 1034 : return ((MIRConnectionElement)sourceObject).containsDefinedElement((MIRElement)destinationObject);
			case 1035 : return ((MIRElement)sourceObject).getDefinedByConnectionElement()==(MIRConnectionElement)destinationObject;
			case 1036 : return ((MIRDocumentedContent)sourceObject).getGlossaryContent()==(MIRGlossaryContent)destinationObject;
			case 1037 : return ((MIRGlossaryContent)sourceObject).containsDocumentedContent((MIRDocumentedContent)destinationObject);
			case 1038 : return ((MIRVersion)sourceObject).getDocumentedByVersion()==(MIRVersion)destinationObject;
			case 1039 : return ((MIRVersion)sourceObject).containsDocumentedVersion((MIRVersion)destinationObject);
			case 1040 : return ((MIRConnectionElement)sourceObject).containsDomainOfFeature((MIRFeature)destinationObject);
			case 1041 : return ((MIRFeature)sourceObject).getDomainConnectionElement()==(MIRConnectionElement)destinationObject;
			case 1042 : return ((MIRSqlQuery)sourceObject).containsSubSqlQuery((MIRSqlQuery)destinationObject);
			case 1043 : return ((MIRSqlQuery)sourceObject).getSubOfSqlQuery()==(MIRSqlQuery)destinationObject;
			case 1044 : return ((MIRQueryColumn)sourceObject).containsQuerySortItem((MIRQuerySortItem)destinationObject);
			// Cases 1046 to 1052 point from a query join to a join or table on its left or right.
			// Cases 1046 and 1047 both target MIRQueryJoin, one through getLeftOfQueryJoin and one
			// through getLeftQueryJoin. The case value decides which of the two references is
			// compared, and 1050 and 1051 do the same on the right.
			case 1046 : return ((MIRQueryJoin)sourceObject).getLeftOfQueryJoin()==(MIRQueryJoin)destinationObject;
			case 1047 : return ((MIRQueryJoin)sourceObject).getLeftQueryJoin()==(MIRQueryJoin)destinationObject;
			case 1048 : return ((MIRQueryJoin)sourceObject).getLeftQueryTable()==(MIRQueryTable)destinationObject;
			case 1049 : return ((MIRQueryJoin)sourceObject).getTopOfSqlQuery()==(MIRSqlQuery)destinationObject;
			case 1050 : return ((MIRQueryJoin)sourceObject).getRightOfQueryJoin()==(MIRQueryJoin)destinationObject;
			case 1051 : return ((MIRQueryJoin)sourceObject).getRightQueryJoin()==(MIRQueryJoin)destinationObject;
			case 1052 : return ((MIRQueryJoin)sourceObject).getRightQueryTable()==(MIRQueryTable)destinationObject;
			case 1054 : return ((MIRQuerySortItem)sourceObject).getQueryColumn()==(MIRQueryColumn)destinationObject;
			case 1055 : return ((MIRQueryTable)sourceObject).getLeftOfQueryJoin()==(MIRQueryJoin)destinationObject;
			case 1056 : return ((MIRQueryTable)sourceObject).getSourceOfQueryLookup()==(MIRQueryLookup)destinationObject;
			case 1057 : return ((MIRQueryTable)sourceObject).getRightOfQueryJoin()==(MIRQueryJoin)destinationObject;
			case 1058 : return ((MIRSqlQuery)sourceObject).getLeftOfQueryUnion()==(MIRQueryUnion)destinationObject;
			case 1060 : return ((MIRSqlQuery)sourceObject).getTopQueryJoin()==(MIRQueryJoin)destinationObject;
			case 1061 : return ((MIRSqlQuery)sourceObject).getRightOfQueryUnion()==(MIRQueryUnion)destinationObject;
			// The union cases 1063 to 1069 follow the same left and right split as the joins
			// above. A MIRQueryUnion can be compared against an enclosing union, a nested union or
			// a MIRSqlQuery, depending on the case value.
			case 1063 : return ((MIRQueryUnion)sourceObject).getLeftOfQueryUnion()==(MIRQueryUnion)destinationObject;
			case 1064 : return ((MIRQueryUnion)sourceObject).getLeftSqlQuery()==(MIRSqlQuery)destinationObject;
			case 1065 : return ((MIRQueryUnion)sourceObject).getLeftQueryUnion()==(MIRQueryUnion)destinationObject;
			case 1067 : return ((MIRQueryUnion)sourceObject).getRightOfQueryUnion()==(MIRQueryUnion)destinationObject;
			case 1068 : return ((MIRQueryUnion)sourceObject).getRightSqlQuery()==(MIRSqlQuery)destinationObject;
			case 1069 : return ((MIRQueryUnion)sourceObject).getRightQueryUnion()==(MIRQueryUnion)destinationObject;
			case 1071 : return ((MIRQueryLookup)sourceObject).getSourceQueryTable()==(MIRQueryTable)destinationObject;
			case 1075 : return ((MIRQueryFilter)sourceObject).getSourceQueryTable()==(MIRQueryTable)destinationObject;
			case 1076 : return ((MIRQueryTable)sourceObject).getSourceOfQueryFilter()==(MIRQueryFilter)destinationObject;
			case 1078 : return ((MIRLogicalDataMappingContent)sourceObject).containsPhysicalDataMappingContent((MIRPhysicalDataMappingContent)destinationObject);
			case 1079 : return ((MIRPhysicalDataMappingContent)sourceObject).getLogicalDataMappingContent()==(MIRLogicalDataMappingContent)destinationObject;
			case 1081 : return ((MIRDelimiterNode)sourceObject).getQueryNode()==(MIRQueryNode)destinationObject;
			case 1082 : return ((MIRElementNode)sourceObject).getQueryNode()==(MIRQueryNode)destinationObject;
			case 1083 : return ((MIRQueryNode)sourceObject).getClassifierElementNode()==(MIRElementNode)destinationObject;
			case 1084 : return ((MIRQueryNode)sourceObject).getFeatureDelimiterNode()==(MIRDelimiterNode)destinationObject;
			case 1085 : return ((MIRQueryNode)sourceObject).getQueryStatementNode()==(MIRStatementNode)destinationObject;
			case 1086 : return ((MIRStatementNode)sourceObject).getQueryNode()==(MIRQueryNode)destinationObject;
			case 1087 : return ((MIRSqlQuery)sourceObject).getTopQueryUnion()==(MIRQueryUnion)destinationObject;
			case 1089 : return ((MIRQueryUnion)sourceObject).getTopOfSqlQuery()==(MIRSqlQuery)destinationObject;
			case 1091 : return ((MIRQueryColumn)sourceObject).getQueryGroupBy()==(MIRQueryGroupBy)destinationObject;
			case 1092 : return ((MIRQueryGroupBy)sourceObject).containsQueryColumn((MIRQueryColumn)destinationObject);
			case 1093 : return ((MIRQueryGroupBy)sourceObject).getQueryTable()==(MIRQueryTable)destinationObject;
			case 1094 : return ((MIRQuerySort)sourceObject).containsQuerySortItem((MIRQuerySortItem)destinationObject);
			case 1095 : return ((MIRQuerySort)sourceObject).getQueryTable()==(MIRQueryTable)destinationObject;
			case 1096 : return ((MIRQuerySortItem)sourceObject).getQuerySort()==(MIRQuerySort)destinationObject;
			case 1097 : return ((MIRQueryTable)sourceObject).getQueryGroupBy()==(MIRQueryGroupBy)destinationObject;
			case 1098 : return ((MIRQueryTable)sourceObject).getQuerySort()==(MIRQuerySort)destinationObject;
			case 1099 : return ((MIRTransformationSortItem)sourceObject).getTransformationDataAttribute()==(MIRTransformationDataAttribute)destinationObject;
			case 1100 : return ((MIRTransformationDataAttribute)sourceObject).getTransformationSortItem()==(MIRTransformationSortItem)destinationObject;
			case 1103 : return ((MIRClassifierMap)sourceObject).getDatabaseOperation()==(MIROperation)destinationObject;
			case 1104 : return ((MIRClassifier)sourceObject).containsLeftOfJoinRelationship((MIRJoinRelationship)destinationObject);
			case 1105 : return ((MIRClassifier)sourceObject).containsRightOfJoinRelationship((MIRJoinRelationship)destinationObject);
			case 1106 : return ((MIRDataSet)sourceObject).getParametersOfStoredProcedure()==(MIRStoredProcedure)destinationObject;
			case 1107 : return ((MIRJoinRelationship)sourceObject).getLeftClassifier()==(MIRClassifier)destinationObject;
			case 1108 : return ((MIRJoinRelationship)sourceObject).getRightClassifier()==(MIRClassifier)destinationObject;
			case 1109 : return ((MIROperation)sourceObject).containsClassifierMap((MIRClassifierMap)destinationObject);
			case 1110 : return ((MIRStoredProcedure)sourceObject).getParametersDataSet()==(MIRDataSet)destinationObject;
			case 1111 : return ((MIRDiDesignContent)sourceObject).getParameterDiDesignContent()==(MIRDiDesignContent)destinationObject;
			case 1112 : return ((MIRDiDesignContent)sourceObject).containsParameterOfDiDesignContent((MIRDiDesignContent)destinationObject);
			case 1113 : return ((MIRConnectionDataSet)sourceObject).getOutputOfCallTransformation()==(MIRCallTransformation)destinationObject;
			case 1114 : return ((MIRElementNamePart)sourceObject).getOperationNode()==(MIROperationNode)destinationObject;
			case 1115 : return ((MIROperationNode)sourceObject).containsElementNamePart((MIRElementNamePart)destinationObject);
			case 1118 : return ((MIRDerivedType)sourceObject).getArrayOfType()==(MIRType)destinationObject;
			case 1119 : return ((MIRType)sourceObject).containsArrayTypeOfDerivedType((MIRDerivedType)destinationObject);
			case 1120 : return ((MIRContent)sourceObject).containsUsesContent((MIRContent)destinationObject);
			case 1121 : return ((MIRContent)sourceObject).containsUsedByContent((MIRContent)destinationObject);
			case 1122 : return ((MIRFeature)sourceObject).containsLeftOfJoinCondition((MIRJoinCondition)destinationObject);
			case 1123 : return ((MIRFeature)sourceObject).containsRightOfJoinCondition((MIRJoinCondition)destinationObject);
			case 1124 : return ((MIRJoinCondition)sourceObject).getJoinRelationship()==(MIRJoinRelationship)destinationObject;
			case 1125 : return ((MIRJoinCondition)sourceObject).getLeftFeature()==(MIRFeature)destinationObject;
			case 1126 : return ((MIRJoinCondition)sourceObject).getRightFeature()==(MIRFeature)destinationObject;
			case 1127 : return ((MIRJoinRelationship)sourceObject).containsJoinCondition((MIRJoinCondition)destinationObject);
			case 1128 : return ((MIRGlossaryContent)sourceObject).containsNamingStandards((MIRNamingStandards)destinationObject);
			case 1129 : return ((MIRHarvestableContent)sourceObject).getNamingStandards()==(MIRNamingStandards)destinationObject;
			case 1130 : return ((MIRNamingStandards)sourceObject).getGlossaryContent()==(MIRGlossaryContent)destinationObject;
			case 1131 : return ((MIRNamingStandards)sourceObject).getHarvestableContent()==(MIRHarvestableContent)destinationObject;
		}
		// This line is reached for any value without a case. Both objects have already passed the
		// type guard, so the method answers false rather than throwing. A link with no case here
		// therefore always reports no connection.
		return false;
	}

	/* Count lookup for a link: it checks that the object is an instance of the
	 *  owner's type, then returns the number of related items or 1 or 0 for a
	 *  single related item, chosen by the link's id, and 0 for any other id. */
	/**
	 * Answers how many objects a link reaches from O. For a to-many link the matching count
	 * getter's result is returned unchanged. For a to-one link the answer is always 0 or 1,
	 * depending on whether the getter returns null. Each id maps to exactly one getter on one
	 * class, so the same getter name on two classes gets two separate ids.
	 */
	public final int getCount(final MIR_Object O) {
	  // This check runs before the switch, so a null or mismatched object is rejected even for an
	  // id that would fall to default. The casts in the cases depend on it: each id must belong to
	  // an owner whose type is the cast class or a subtype of it. If an id is paired with the
	  // wrong owner, the check can pass and the cast still throws ClassCastException. The thrown
	  // exception carries an empty message.
	  if (O == null || !O.isInstanceOf(this.owner.getID())) throw new IllegalArgumentException("");
	  // The case values are not contiguous. Missing numbers such as 20, 21, 25 to 30 and 36 to 37
	  // fall through to default and return 0. Java rejects a duplicate case label at compile time,
	  // so a new link needs an id not already listed here. Cases are ordered by id, not grouped by
	  // class.
	  switch (id) {
        // This is the to-one pattern used throughout. A non-null target counts as 1 and a null one
        // as 0. For example, an aggregation rule with a measure set gives 1, and one without gives
        // 0.
        case 0: return ((MIRAggregationRule) O).getMeasure() == null ? 0 : 1;
        case 1: return ((MIRAggregationRule) O).getCubeDimensionAssociation() == null ? 0 : 1;
        case 2: return ((MIRAliasType) O).getAliasOfType() == null ? 0 : 1;
        case 3: return ((MIRArgument) O).getOperation() == null ? 0 : 1;
        case 4: return ((MIRArgument) O).getType() == null ? 0 : 1;
        case 5: return ((MIRArgument) O).getParameterizedClass() == null ? 0 : 1;
        // This is the to-many pattern: the count getter's value is passed through with no
        // clamping. For example, an association holding two roles gives 2, and one with none gives
        // 0, the same as an empty to-one link.
        case 6: return ((MIRAssociation) O).getAssociationRoleCount();
        // This reads the associated class from an association, while id 10 reads a getter with the
        // same name from an association role. The id, not the getter name, decides which class O
        // is cast to.
        case 7: return ((MIRAssociation) O).getAssociatedClass() == null ? 0 : 1;
        case 8: return ((MIRAssociationRole) O).getAssociation() == null ? 0 : 1;
        case 9: return ((MIRAssociationRole) O).getForeignKey() == null ? 0 : 1;
        case 10: return ((MIRAssociationRole) O).getAssociatedClass() == null ? 0 : 1;
        case 11: return ((MIRAssociationRole) O).getQualifierAttributeCount();
        case 12: return ((MIRAssociationRole) O).getGroupingCount();
        case 13: return ((MIRAssociationRoleNameMap) O).getForeignKey() == null ? 0 : 1;
        case 14: return ((MIRAssociationRoleNameMap) O).getDestinationAttribute() == null ? 0 : 1;
        case 15: return ((MIRAssociationRoleNameMap) O).getSourceAttribute() == null ? 0 : 1;
        case 16: return ((MIRAttribute) O).getDestinationOfAssociationRoleNameMapCount();
        case 17: return ((MIRAttribute) O).getSourceOfAssociationRoleNameMapCount();
        case 18: return ((MIRAttribute) O).getIndexMemberCount();
        case 19: return ((MIRAttribute) O).getQualifierOfAssociationRole() == null ? 0 : 1;
        // Ids 25 to 30 are absent, so they return 0 for any attribute that passes the type check.
        case 22: return ((MIRAttribute) O).getGroupingCount();
        case 23: return ((MIRAttribute) O).getDiscriminatorOfGeneralizationCount();
        case 24: return ((MIRAttribute) O).getKeyCount();
        case 31: return ((MIRBusinessRule) O).getTypeValueCount();
        case 32: return ((MIRBusinessRule) O).getModelObjectCount();
        case 33: return ((MIRBusinessRule) O).getStoreModel() == null ? 0 : 1;
        case 34: return ((MIRCandidateKey) O).getForeignKeyCount();
        case 35: return ((MIRCandidateKey) O).getPrimaryOfClass() == null ? 0 : 1;
        // The links of the class type are spread over ids 38 to 54 and again at 391, so a search
        // by class must cover the whole switch.
        case 38: return ((MIRClass) O).getOperationCount();
        case 39: return ((MIRClass) O).getArgumentCount();
        case 42: return ((MIRClass) O).getAssociationRoleCount();
        case 43: return ((MIRClass) O).getPrimaryCandidateKey() == null ? 0 : 1;
        case 44: return ((MIRClass) O).getRealizationCount();
        case 45: return ((MIRClass) O).getDependencyCount();
        case 46: return ((MIRClass) O).getSupplierOfDependencyCount();
        case 47: return ((MIRClass) O).getSpecificationOfRealizationCount();
        case 48: return ((MIRClass) O).getIndexCount();
        case 49: return ((MIRClass) O).getGrouping() == null ? 0 : 1;
        case 50: return ((MIRClass) O).getAssociation() == null ? 0 : 1;
        case 51: return ((MIRClass) O).getClassType() == null ? 0 : 1;
        case 54: return ((MIRClass) O).getKeyCount();
        // Ids 55 to 61 are absent. This case casts to the class-type class, while the next ones
        // cast to the classifier class, so the owners of these ids must differ.
        case 62: return ((MIRClassType) O).getAssociatedClass() == null ? 0 : 1;
        case 63: return ((MIRClassifier) O).getSourceOfClassifierMapCount();
        case 64: return ((MIRClassifier) O).getDestinationOfClassifierMapCount();
        case 65: return ((MIRClassifier) O).getFeatureCount();
        case 66: return ((MIRClassifier) O).getSourceOfSQLViewAssociationCount();
        case 67: return ((MIRClassifier) O).getAssociatedJoinRoleCount();
        case 68: return ((MIRClassifierMap) O).getFeatureMapCount();
        case 69: return ((MIRClassifierMap) O).getTransformation() == null ? 0 : 1;
        case 70: return ((MIRClassifierMap) O).getSourceClassifierCount();
        case 71: return ((MIRClassifierMap) O).getDestinationClassifier() == null ? 0 : 1;
        case 74: return ((MIRConcreteType) O).getDerivedTypeCount();
        case 75: return ((MIRCube) O).getFilterCount();
        case 76: return ((MIRCube) O).getJoinCount();
        case 77: return ((MIRCube) O).getCubeDimensionAssociationCount();
        case 78: return ((MIRCubeDimensionAssociation) O).getCube() == null ? 0 : 1;
        case 79: return ((MIRCubeDimensionAssociation) O).getDimension() == null ? 0 : 1;
        case 80: return ((MIRCubeDimensionAssociation) O).getHierarchy() == null ? 0 : 1;
        case 81: return ((MIRCubeDimensionAssociation) O).getAggregationRuleCount();
        case 82: return ((MIRDependency) O).getClientClass() == null ? 0 : 1;
        case 83: return ((MIRDependency) O).getSupplierClass() == null ? 0 : 1;
        case 84: return ((MIRDerivedType) O).getDerivedFromConcreteType() == null ? 0 : 1;
        case 85: return ((MIRDerivedType) O).getTypeValueCount();
        case 88: return ((MIRDiagram) O).getDesignPackage() == null ? 0 : 1;
        case 89: return ((MIRDiagram) O).getModelElementCount();
        case 90: return ((MIRDiagram) O).getPresentationElementCount();
        case 91: return ((MIRDimension) O).getHierarchyCount();
        case 92: return ((MIRDimension) O).getDefaultHierarchy() == null ? 0 : 1;
        case 93: return ((MIRDimension) O).getLevelCount();
        case 94: return ((MIRDimension) O).getCubeDimensionAssociationCount();
        case 95: return ((MIRDimension) O).getJoinCount();
        case 96: return ((MIRDimensionAttribute) O).getLevelAttributeCount();
        case 97: return ((MIRDimensionAttribute) O).getDescriptiveOfDimensionAttribute() == null ? 0 : 1;
        case 98: return ((MIRDimensionAttribute) O).getDescriptiveDimensionAttributeCount();
        // Links cast to the element class apply to any object whose type passes the owner check
        // and can be cast to it. The same cast recurs at 281, 303, 539, 576, 578, 909 and 1035.
        case 102: return ((MIRElement) O).getNoteCount();
        case 103: return ((MIRElement) O).getPropertyValueCount();
        case 112: return ((MIRFeature) O).getSourceOfFeatureMapCount();
        case 113: return ((MIRFeature) O).getDestinationOfFeatureMapCount();
        case 114: return ((MIRFeature) O).getType() == null ? 0 : 1;
        case 115: return ((MIRFeature) O).getClassifier() == null ? 0 : 1;
        case 116: return ((MIRFeature) O).getSourceOfSQLViewAttributeCount();
        case 117: return ((MIRFeatureMap) O).getClassifierMap() == null ? 0 : 1;
        case 118: return ((MIRFeatureMap) O).getSourceFeatureCount();
        case 119: return ((MIRFeatureMap) O).getDestinationFeature() == null ? 0 : 1;
        case 120: return ((MIRFilter) O).getCubeCount();
        case 121: return ((MIRForeignKey) O).getAssociationRole() == null ? 0 : 1;
        case 122: return ((MIRForeignKey) O).getCandidateKey() == null ? 0 : 1;
        case 124: return ((MIRForeignKey) O).getAssociationRoleNameMapCount();
        case 131: return ((MIRGeneralization) O).getDiscriminatorAttributeCount();
        case 132: return ((MIRGrouping) O).getAssociatedClass() == null ? 0 : 1;
        // Ids 133 and 134 read the grouping tree from both sides: a child count here and a parent
        // link next. A grouping with no parent reports 0 for id 134.
        case 133: return ((MIRGrouping) O).getChildGroupingCount();
        case 134: return ((MIRGrouping) O).getParentGrouping() == null ? 0 : 1;
        case 135: return ((MIRGrouping) O).getLeafAssociationRole() == null ? 0 : 1;
        case 136: return ((MIRGrouping) O).getLeafAttribute() == null ? 0 : 1;
        case 137: return ((MIRHierarchy) O).getDimension() == null ? 0 : 1;
        case 138: return ((MIRHierarchy) O).getDefaultOfDimension() == null ? 0 : 1;
        case 139: return ((MIRHierarchy) O).getHierarchyLevelAssociationCount();
        case 140: return ((MIRHierarchy) O).getCubeDimensionAssociationCount();
        case 141: return ((MIRHierarchyLevelAssociation) O).getHierarchy() == null ? 0 : 1;
        case 142: return ((MIRHierarchyLevelAssociation) O).getLevel() == null ? 0 : 1;
        case 143: return ((MIRIndex) O).getAssociatedClass() == null ? 0 : 1;
        case 144: return ((MIRIndex) O).getIndexMemberCount();
        case 145: return ((MIRIndex) O).getKey() == null ? 0 : 1;
        case 146: return ((MIRIndexMember) O).getAttribute() == null ? 0 : 1;
        case 147: return ((MIRIndexMember) O).getIndex() == null ? 0 : 1;
        case 148: return ((MIRJoin) O).getJoinRoleCount();
        case 149: return ((MIRJoin) O).getCubeCount();
        case 150: return ((MIRJoin) O).getDimensionCount();
        case 151: return ((MIRJoinRole) O).getJoin() == null ? 0 : 1;
        case 152: return ((MIRJoinRole) O).getClassifier() == null ? 0 : 1;
        case 153: return ((MIRKey) O).getIndex() == null ? 0 : 1;
        case 155: return ((MIRKey) O).getAssociatedClass() == null ? 0 : 1;
        case 156: return ((MIRKey) O).getAttributeCount();
        case 161: return ((MIRLevel) O).getDimension() == null ? 0 : 1;
        case 162: return ((MIRLevel) O).getLevelKey() == null ? 0 : 1;
        case 163: return ((MIRLevel) O).getHierarchyLevelAssociationCount();
        case 164: return ((MIRLevelAttribute) O).getLevelKey() == null ? 0 : 1;
        case 165: return ((MIRLevelAttribute) O).getDimensionAttribute() == null ? 0 : 1;
        case 166: return ((MIRLevelKey) O).getLevel() == null ? 0 : 1;
        case 167: return ((MIRLevelKey) O).getLevelAttributeCount();
        case 168: return ((MIRMeasure) O).getAggregationRuleCount();
        case 169: return ((MIRMetadataOrigin) O).getModel() == null ? 0 : 1;
        case 171: return ((MIRModel) O).getTypeCount();
        // This and id 178 cast to the store-model class, while the neighbouring ids 171, 175 and
        // 177 cast to the model class. The owner of these two ids must be the store-model type or
        // a subtype of it, or the cast fails after the check has passed.
        case 174: return ((MIRStoreModel) O).getPhysicalTargetCount();
        case 175: return ((MIRModel) O).getPropertyElementTypeScopeCount();
        case 177: return ((MIRModel) O).getMetadataOrigin() == null ? 0 : 1;
        case 178: return ((MIRStoreModel) O).getBusinessRuleCount();
        case 181: return ((MIRModelElement) O).getDiagramCount();
        case 186: return ((MIRModelObject) O).getPresentationPresentationElementCount();
        case 187: return ((MIRModelObject) O).getAssociatedPhysicalObjectCount();
        case 189: return ((MIRModelObject) O).getAssociatedBusinessRuleCount();
        case 190: return ((MIRModelObject) O).getSynonymCount();
        // Both links of the note class, here and at 375 and 589, are to-one and report 0 when
        // nothing is attached.
        case 191: return ((MIRNote) O).getElement() == null ? 0 : 1;
        case 192: return ((MIROperation) O).getArgumentCount();
        case 193: return ((MIROperation) O).getReturnType() == null ? 0 : 1;
        case 194: return ((MIROperation) O).getAssociatedClass() == null ? 0 : 1;
        case 195: return ((MIROperation) O).getAssociatedSQLViewEntity() == null ? 0 : 1;
        case 196: return ((MIRDesignPackage) O).getDiagramCount();
        case 202: return ((MIRPhysicalObject) O).getPhysicalTarget() == null ? 0 : 1;
        case 203: return ((MIRPhysicalObject) O).getSourceOfPhysicalRelationshipCount();
        case 204: return ((MIRPhysicalObject) O).getDestinationOfPhysicalRelationshipCount();
        case 205: return ((MIRPhysicalObject) O).getModelObjectCount();
        case 206: return ((MIRPhysicalRelationship) O).getSourcePhysicalObject() == null ? 0 : 1;
        case 207: return ((MIRPhysicalRelationship) O).getDestinationPhysicalObject() == null ? 0 : 1;
        case 208: return ((MIRPhysicalTarget) O).getPhysicalObjectCount();
        case 209: return ((MIRPhysicalTarget) O).getStoreModel() == null ? 0 : 1;
        case 210: return ((MIRPresentationElement) O).getDiagram() == null ? 0 : 1;
        case 211: return ((MIRPresentationElement) O).getSubjectModelObject() == null ? 0 : 1;
        case 217: return ((MIRPropertyElementTypeScope) O).getModel() == null ? 0 : 1;
        case 218: return ((MIRPropertyElementTypeScope) O).getPropertyTypeCount();
        case 220: return ((MIRPropertyType) O).getPropertyElementTypeScope() == null ? 0 : 1;
        case 221: return ((MIRPropertyType) O).getInstanciatedPropertyValueCount();
        case 222: return ((MIRPropertyValue) O).getPropertyType() == null ? 0 : 1;
        case 223: return ((MIRPropertyValue) O).getElement() == null ? 0 : 1;
        case 224: return ((MIRRealization) O).getRealizationClass() == null ? 0 : 1;
        case 225: return ((MIRRealization) O).getSpecificationClass() == null ? 0 : 1;
        case 226: return ((MIRSQLViewAssociation) O).getDestinationSQLViewEntity() == null ? 0 : 1;
        case 227: return ((MIRSQLViewAssociation) O).getSourceClassifier() == null ? 0 : 1;
        case 228: return ((MIRSQLViewAttribute) O).getSourceFeature() == null ? 0 : 1;
        case 229: return ((MIRSQLViewEntity) O).getDestinationOfSQLViewAssociationCount();
        case 230: return ((MIRSQLViewEntity) O).getOperationCount();
        case 234: return ((MIRSynonym) O).getModelObject() == null ? 0 : 1;
        case 236: return ((MIRTransformation) O).getClassifierMapCount();
        case 248: return ((MIRType) O).getArgumentCount();
        case 249: return ((MIRType) O).getOperationCount();
        case 250: return ((MIRType) O).getAliasTypeCount();
        case 251: return ((MIRType) O).getModel() == null ? 0 : 1;
        case 252: return ((MIRType) O).getFeatureCount();
        case 256: return ((MIRTypeValue) O).getDerivedType() == null ? 0 : 1;
        case 257: return ((MIRTypeValue) O).getBusinessRule() == null ? 0 : 1;
        // Ids 182 to 185 are absent and return 0.
        case 268: return ((MIRParserNode) O).getConditionExpressionNode() == null ? 0 : 1;
        case 269: return ((MIRBranchingNode) O).getExpressionNodeCount();
        case 270: return ((MIRClassifierMap) O).getExpression() == null ? 0 : 1;
        case 272: return ((MIRDelimiterNode) O).getExpressionNodeCount();
        case 273: return ((MIRDiagram) O).getDefaultOfDesignPackage() == null ? 0 : 1;
        case 274: return ((MIRDrillPath) O).getDrillPathLevelAssociationCount();
        case 278: return ((MIRDrillPathLevelAssociation) O).getDrillPath() == null ? 0 : 1;
        case 279: return ((MIRDiModel) O).getTransformationCount();
        case 280: return ((MIRType) O).getExpressionNodeCount();
        case 281: return ((MIRElement) O).getReferencedByElementNamePartCount();
        case 282: return ((MIRElementNamePart) O).getElementNode() == null ? 0 : 1;
        case 283: return ((MIRElementNamePart) O).getReferencedElementCount();
        case 284: return ((MIRElementNode) O).getElement() == null ? 0 : 1;
        case 285: return ((MIRElementNode) O).getElementNamePartCount();
        case 286: return ((MIRExpression) O).getStatementNodeCount();
        case 287: return ((MIRExpression) O).getClassifierMap() == null ? 0 : 1;
        case 288: return ((MIRExpression) O).getFeatureMap() == null ? 0 : 1;
        case 289: return ((MIRExpressionNode) O).getType() == null ? 0 : 1;
        case 290: return ((MIRExpressionNode) O).getOperationNode() == null ? 0 : 1;
        case 291: return ((MIRExpressionNode) O).getPredicateNode() == null ? 0 : 1;
        case 292: return ((MIRExpressionNode) O).getLeftOfOperatorNode() == null ? 0 : 1;
        case 293: return ((MIRExpressionNode) O).getRightOfOperatorNode() == null ? 0 : 1;
        case 294: return ((MIRExpressionNode) O).getConditionOfParserNode() == null ? 0 : 1;
        case 295: return ((MIRExpressionNode) O).getBranchingNode() == null ? 0 : 1;
        case 296: return ((MIRExpressionNode) O).getDelimiterNode() == null ? 0 : 1;
        case 297: return ((MIRExpressionNode) O).getStatementNode() == null ? 0 : 1;
        case 298: return ((MIRExpressionNode) O).getPreviousExpressionNode() == null ? 0 : 1;
        case 299: return ((MIRExpressionNode) O).getNextExpressionNode() == null ? 0 : 1;
        case 300: return ((MIRFeatureMap) O).getExpression() == null ? 0 : 1;
        // Ids 206 and 207 read the two ends of a physical relationship. Id 203 and id 204 give the
        // matching counts from the physical object side.
        case 301: return ((MIRLevel) O).getDrillPathLevelAssociationCount();
        case 303: return ((MIRElement) O).getElementNodeCount();
        case 304: return ((MIROperation) O).getOperationNodeCount();
        case 305: return ((MIROperationNode) O).getOperation() == null ? 0 : 1;
        case 306: return ((MIROperationNode) O).getExpressionNodeCount();
        case 307: return ((MIROperatorNode) O).getLeftExpressionNode() == null ? 0 : 1;
        case 308: return ((MIROperatorNode) O).getRightExpressionNode() == null ? 0 : 1;
        case 309: return ((MIRDesignPackage) O).getDefaultDiagram() == null ? 0 : 1;
        case 312: return ((MIRPredicate) O).getPredicateNode() == null ? 0 : 1;
        case 313: return ((MIRPredicateNode) O).getExpressionNode() == null ? 0 : 1;
        case 314: return ((MIRPredicateNode) O).getPredicateCount();
        case 315: return ((MIRReport) O).getReportItemCount();
        case 317: return ((MIRFeature) O).getReportFieldCount();
        case 319: return ((MIRReportField) O).getFeature() == null ? 0 : 1;
        case 320: return ((MIRReportItem) O).getReport() == null ? 0 : 1;
        // The report-item parent link is to-one, and its children are counted at id 322. A report
        // item without a parent reports 0 here.
        case 321: return ((MIRReportItem) O).getParentReportItem() == null ? 0 : 1;
        case 322: return ((MIRReportItem) O).getChildReportItemCount();
        case 323: return ((MIRStatementNode) O).getExpressionNodeCount();
        case 324: return ((MIRStatementNode) O).getExpression() == null ? 0 : 1;
        case 325: return ((MIRTransformation) O).getDiModel() == null ? 0 : 1;
        case 332: return ((MIRDrillPathLevelAssociation) O).getLevelAssociationCount();
        case 333: return ((MIRDrillPathLevelAssociation) O).getLevel() == null ? 0 : 1;
        case 334: return ((MIRHierarchyLevelAssociation) O).getLevelAssociationCount();
        // A level is counted here as the parent side of level associations and at id 336 as the
        // child side. The level association reads each side as to-one at ids 337 and 338.
        case 335: return ((MIRLevel) O).getParentOfLevelAssociationCount();
        case 336: return ((MIRLevel) O).getChildOfLevelAssociationCount();
        case 337: return ((MIRLevelAssociation) O).getParentLevel() == null ? 0 : 1;
        case 338: return ((MIRLevelAssociation) O).getChildLevel() == null ? 0 : 1;
        case 339: return ((MIRLevelAssociation) O).getHierarchyLevelAssociationCount();
        case 340: return ((MIRLevelAssociation) O).getDrillPathLevelAssociationCount();
        case 353: return ((MIRStatementNode) O).getReferencedExpressionNodeCount();
        case 354: return ((MIRExpressionNode) O).getReferencedByStatementNode() == null ? 0 : 1;
        case 355: return ((MIRHierarchy) O).getTopHierarchyLevelAssociation() == null ? 0 : 1;
        case 356: return ((MIRHierarchyLevelAssociation) O).getTopOfHierarchy() == null ? 0 : 1;
        case 357: return ((MIRHierarchy) O).getBottomHierarchyLevelAssociationCount();
        case 358: return ((MIRHierarchyLevelAssociation) O).getBottomOfHierarchy() == null ? 0 : 1;
        case 359: return ((MIRDrillPath) O).getTopDrillPathLevelAssociationCount();
        case 360: return ((MIRDrillPathLevelAssociation) O).getTopOfDrillPath() == null ? 0 : 1;
        case 361: return ((MIRDrillPath) O).getBottomDrillPathLevelAssociationCount();
        case 362: return ((MIRDrillPathLevelAssociation) O).getBottomOfDrillPath() == null ? 0 : 1;
        case 365: return ((MIRLevel) O).getDefaultLevelAttribute() == null ? 0 : 1;
        case 366: return ((MIRLevelAttribute) O).getDefaultOfLevel() == null ? 0 : 1;
        case 367: return ((MIRReportItem) O).getReferencedReportItemCount();
        case 368: return ((MIRReportItem) O).getReferencedByReportItemCount();
        case 371: return ((MIRReport) O).getClassifierCount();
        case 372: return ((MIRClassifier) O).getReport() == null ? 0 : 1;
        case 373: return ((MIRReportItem) O).getConditionCount();
        case 374: return ((MIRCondition) O).getReportItemCount();
        case 375: return ((MIRNote) O).getPresentationShape() == null ? 0 : 1;
        case 376: return ((MIRShape) O).getSubjectNote() == null ? 0 : 1;
        case 377: return ((MIRJoinGroup) O).getJoinCount();
        case 378: return ((MIRJoin) O).getJoinGroupCount();
        case 379: return ((MIRPropertyType) O).getTypeValueCount();
        case 380: return ((MIRTypeValue) O).getPropertyType() == null ? 0 : 1;
        case 381: return ((MIRSequence) O).getIdentity() == null ? 0 : 1;
        case 382: return ((MIRDerivedType) O).getIdentity() == null ? 0 : 1;
        case 383: return ((MIRIdentity) O).getSequence() == null ? 0 : 1;
        case 384: return ((MIRIdentity) O).getDerivedType() == null ? 0 : 1;
        case 385: return ((MIRGeneralization) O).getSupertypeGeneralizationRoleCount();
        case 386: return ((MIRGeneralization) O).getSubtypeGeneralizationRoleCount();
        case 387: return ((MIRGeneralizationRole) O).getSupertypeOfGeneralization() == null ? 0 : 1;
        case 388: return ((MIRGeneralizationRole) O).getSubtypeOfGeneralization() == null ? 0 : 1;
        case 389: return ((MIRGeneralizationRole) O).getAssociatedClass() == null ? 0 : 1;
        case 390: return ((MIRGeneralizationRole) O).getForeignKey() == null ? 0 : 1;
        case 391: return ((MIRClass) O).getGeneralizationRoleCount();
        case 392: return ((MIRForeignKey) O).getGeneralizationRole() == null ? 0 : 1;
        case 395: return ((MIRContent) O).getVersionCount();
        case 396: return ((MIRVersion) O).getContent() == null ? 0 : 1;
        case 399: return ((MIRFileAttachment) O).getVersion() == null ? 0 : 1;
        case 400: return ((MIRVersion) O).getFileAttachmentCount();
        // Ids jump from 400 to 429, then to 451 and 471. Each repository link has its reverse at
        // the next id, so editing one case without its partner makes the two directions disagree.
        case 429: return ((MIRRepository) O).getUserGroupCount();
        case 430: return ((MIRUserGroup) O).getRepository() == null ? 0 : 1;
        case 431: return ((MIRRepository) O).getScheduledEventCount();
        case 432: return ((MIRScheduledEvent) O).getRepository() == null ? 0 : 1;
        case 451: return ((MIRRepository) O).getUserCount();
        case 452: return ((MIRUser) O).getRepository() == null ? 0 : 1;
        case 453: return ((MIRUserGroup) O).getUserCount();
        case 454: return ((MIRUser) O).getUserGroupCount();
        case 455: return ((MIRUserGroup) O).getDefaultConfigurationContent() == null ? 0 : 1;
        case 456: return ((MIRConfigurationContent) O).getDefaultOfUserGroupCount();
        case 471: return ((MIRScheduledEvent) O).getMainObjectFolderContent() == null ? 0 : 1;
        case 472: return ((MIRFolderContent) O).getScheduledEventForScheduledEventCount();
        case 483: return ((MIRRepository) O).getExternalServerCount();
        case 484: return ((MIRExternalServer) O).getRepository() == null ? 0 : 1;
        case 539: return ((MIRElement) O).getReferencedByOperationNodeCount();
        case 540: return ((MIROperationNode) O).getReferencedElementCount();
        case 541: return ((MIRDiModel) O).getClassifierMapCount();
        case 542: return ((MIRClassifierMap) O).getDiModel() == null ? 0 : 1;
        case 543: return ((MIRClassifier) O).getClassifierMap() == null ? 0 : 1;
        case 544: return ((MIRClassifierMap) O).getClassifier() == null ? 0 : 1;
        case 545: return ((MIRClassifierMap) O).getControlClassifierCount();
        case 546: return ((MIRClassifier) O).getControlOfClassifierMapCount();
        case 547: return ((MIRFeatureMap) O).getControlFeatureCount();
        case 548: return ((MIRFeature) O).getControlOfFeatureMapCount();
        // The transformation data set appears in many to-one links, one for each role it plays in
        // a transformation. Each role has its own id, and a data set in none of them reports 0 for
        // every role.
        case 549: return ((MIRStoredProcedure) O).getResultDataSet() == null ? 0 : 1;
        case 550: return ((MIRDataSet) O).getResultOfStoredProcedure() == null ? 0 : 1;
        case 551: return ((MIRConceptualDomain) O).getDerivedTypeCount();
        case 552: return ((MIRDerivedType) O).getConceptualDomain() == null ? 0 : 1;
        case 553: return ((MIRConceptualDomain) O).getRepresentedTermCount();
        case 554: return ((MIRTerm) O).getRepresentedByConceptualDomain() == null ? 0 : 1;
        case 555: return ((MIRConceptualDomain) O).getMemberConceptualDomainCount();
        case 556: return ((MIRConceptualDomain) O).getCompositeConceptualDomainCount();
        case 557: return ((MIRConceptualDomain) O).getSupertypeConceptualDomain() == null ? 0 : 1;
        case 558: return ((MIRConceptualDomain) O).getSubtypeConceptualDomainCount();
        case 559: return ((MIRGlossaryModel) O).getSynonymGroupCount();
        case 560: return ((MIRSynonymGroup) O).getGlossaryModel() == null ? 0 : 1;
        case 561: return ((MIRGlossaryModel) O).getTermRelationshipCount();
        case 562: return ((MIRTermRelationship) O).getGlossaryModel() == null ? 0 : 1;
        case 563: return ((MIRSynonymGroup) O).getTermCount();
        case 564: return ((MIRTerm) O).getSynonymGroup() == null ? 0 : 1;
        case 565: return ((MIRSynonymGroup) O).getPreferredTerm() == null ? 0 : 1;
        case 566: return ((MIRTerm) O).getPreferredBySynonymGroup() == null ? 0 : 1;
        case 567: return ((MIRTerm) O).getReplacedTermCount();
        case 568: return ((MIRTerm) O).getReplacedByTerm() == null ? 0 : 1;
        case 569: return ((MIRTermRelationship) O).getSourceTerm() == null ? 0 : 1;
        case 570: return ((MIRTerm) O).getSourceOfTermRelationshipCount();
        case 571: return ((MIRTermRelationship) O).getDestinationTerm() == null ? 0 : 1;
        case 572: return ((MIRTerm) O).getDestinationOfTermRelationshipCount();
        case 573: return ((MIRSummaryMap) O).getControlFeatureCount();
        case 574: return ((MIRFeature) O).getControlOfSummaryMapCount();
        case 575: return ((MIRElementMap) O).getSupplierElementCount();
        case 576: return ((MIRElement) O).getSupplierOfElementMapCount();
        case 577: return ((MIRElementMap) O).getClientElement() == null ? 0 : 1;
        case 578: return ((MIRElement) O).getClientOfElementMapCount();
        case 579: return ((MIRTerm) O).getTypeValueCount();
        case 580: return ((MIRTypeValue) O).getTerm() == null ? 0 : 1;
        case 581: return ((MIRGlossaryModel) O).getModelUserCount();
        case 582: return ((MIRModelUser) O).getGlossaryModel() == null ? 0 : 1;
        case 583: return ((MIRCategory) O).getStewardModelUser() == null ? 0 : 1;
        case 584: return ((MIRModelUser) O).getStewardOfCategoryCount();
        case 585: return ((MIRConceptualDomain) O).getStewardModelUser() == null ? 0 : 1;
        case 586: return ((MIRModelUser) O).getStewardOfConceptualDomainCount();
        case 587: return ((MIRTerm) O).getStewardModelUser() == null ? 0 : 1;
        case 588: return ((MIRModelUser) O).getStewardOfTermCount();
        case 589: return ((MIRNote) O).getCreatedByModelUser() == null ? 0 : 1;
        case 590: return ((MIRModelUser) O).getCreatedNoteCount();
        case 591: return ((MIRUser) O).getModelUserCount();
        case 592: return ((MIRModelUser) O).getUser() == null ? 0 : 1;
        case 595: return ((MIRNamespace) O).getNamespaceElementCount();
        case 596: return ((MIRNamespaceElement) O).getNamespace() == null ? 0 : 1;
        case 597: return ((MIRPackage) O).getImportedNamespaceElementCount();
        case 598: return ((MIRNamespaceElement) O).getImportedByPackageCount();
        case 633: return ((MIRConnectionDataPackage) O).getClassifierCount();
        case 634: return ((MIRClassifier) O).getConnectionDataPackage() == null ? 0 : 1;
        // These six cases read the input, output and variable data sets of an aggregation
        // transformation. Each one is to-one from both sides.
        case 639: return ((MIRAggregationTransformation) O).getInputTransformationDataSet() == null ? 0 : 1;
        case 640: return ((MIRTransformationDataSet) O).getInputOfAggregationTransformation() == null ? 0 : 1;
        case 641: return ((MIRAggregationTransformation) O).getOutputTransformationDataSet() == null ? 0 : 1;
        case 642: return ((MIRTransformationDataSet) O).getOutputOfAggregationTransformation() == null ? 0 : 1;
        case 643: return ((MIRAggregationTransformation) O).getVariableTransformationDataSet() == null ? 0 : 1;
        case 644: return ((MIRTransformationDataSet) O).getVariableOfAggregationTransformation() == null ? 0 : 1;
        // The connection data set side of this link is to-one at id 646, while the transformation
        // side is a count.
        case 645: return ((MIRConnectedTransformation) O).getConnectionDataSetCount();
        case 646: return ((MIRConnectionDataSet) O).getConnectedTransformation() == null ? 0 : 1;
        case 647: return ((MIRCustomTransformation) O).getInputTransformationDataSetCount();
        case 648: return ((MIRTransformationDataSet) O).getInputOfCustomTransformation() == null ? 0 : 1;
        case 655: return ((MIRWriterTransformation) O).getInputTransformationDataSet() == null ? 0 : 1;
        case 656: return ((MIRTransformationDataSet) O).getInputOfWriterTransformation() == null ? 0 : 1;
        case 669: return ((MIRCustomTransformation) O).getOutputTransformationDataSetCount();
        case 670: return ((MIRTransformationDataSet) O).getOutputOfCustomTransformation() == null ? 0 : 1;
        case 675: return ((MIRUnionTransformation) O).getOutputTransformationDataSet() == null ? 0 : 1;
        case 676: return ((MIRTransformationDataSet) O).getOutputOfUnionTransformation() == null ? 0 : 1;
        case 679: return ((MIRFeature) O).getSourceOfSummaryMapCount();
        case 680: return ((MIRSummaryMap) O).getSourceFeatureCount();
        case 683: return ((MIRFeature) O).getDestinationOfSummaryMapCount();
        case 684: return ((MIRSummaryMap) O).getDestinationFeature() == null ? 0 : 1;
        case 687: return ((MIRExpressionTransformation) O).getInputTransformationDataSet() == null ? 0 : 1;
        case 688: return ((MIRTransformationDataSet) O).getInputOfExpressionTransformation() == null ? 0 : 1;
        case 689: return ((MIRExpressionTransformation) O).getOutputTransformationDataSet() == null ? 0 : 1;
        case 690: return ((MIRTransformationDataSet) O).getOutputOfExpressionTransformation() == null ? 0 : 1;
        case 691: return ((MIRExpressionTransformation) O).getVariableTransformationDataSet() == null ? 0 : 1;
        case 692: return ((MIRTransformationDataSet) O).getVariableOfExpressionTransformation() == null ? 0 : 1;
        case 693: return ((MIRFilteringTransformation) O).getInputTransformationDataSet() == null ? 0 : 1;
        case 694: return ((MIRTransformationDataSet) O).getInputOfFilteringTransformation() == null ? 0 : 1;
        case 695: return ((MIRFilteringTransformation) O).getOutputTransformationDataSetCount();
        case 696: return ((MIRTransformationDataSet) O).getOutputOfFilteringTransformation() == null ? 0 : 1;
        case 697: return ((MIRGenericConnectedTransformation) O).getInputTransformationDataSetCount();
        case 698: return ((MIRTransformationDataSet) O).getInputOfGenericConnectedTransformation() == null ? 0 : 1;
        case 699: return ((MIRGenericTransformation) O).getInputTransformationDataSetCount();
        case 700: return ((MIRTransformationDataSet) O).getInputOfGenericTransformation() == null ? 0 : 1;
        case 701: return ((MIRJoinTransformation) O).getLeftTransformationDataSet() == null ? 0 : 1;
        case 702: return ((MIRTransformationDataSet) O).getLeftOfJoinTransformation() == null ? 0 : 1;
        case 703: return ((MIRJoinTransformation) O).getOutputTransformationDataSet() == null ? 0 : 1;
        case 704: return ((MIRTransformationDataSet) O).getOutputOfJoinTransformation() == null ? 0 : 1;
        case 705: return ((MIRJoinTransformation) O).getRightTransformationDataSet() == null ? 0 : 1;
        case 706: return ((MIRTransformationDataSet) O).getRightOfJoinTransformation() == null ? 0 : 1;
        case 707: return ((MIRLookupTransformation) O).getControlTransformationDataSet() == null ? 0 : 1;
        case 708: return ((MIRTransformationDataSet) O).getControlOfLookupTransformation() == null ? 0 : 1;
        case 709: return ((MIRLookupTransformation) O).getDataTransformationDataSet() == null ? 0 : 1;
        case 710: return ((MIRTransformationDataSet) O).getDataOfLookupTransformation() == null ? 0 : 1;
        case 711: return ((MIRLookupTransformation) O).getOutputTransformationDataSet() == null ? 0 : 1;
        case 712: return ((MIRTransformationDataSet) O).getOutputOfLookupTransformation() == null ? 0 : 1;
        case 733: return ((MIRMappingModel) O).getDestinationStoreConnectionCount();
        case 734: return ((MIRStoreConnection) O).getDestinationOfMappingModel() == null ? 0 : 1;
        case 735: return ((MIRMappingModel) O).getSourceStoreConnectionCount();
        case 736: return ((MIRStoreConnection) O).getSourceOfMappingModel() == null ? 0 : 1;
        case 741: return ((MIRReaderTransformation) O).getOutputTransformationDataSet() == null ? 0 : 1;
        case 742: return ((MIRTransformationDataSet) O).getOutputOfReaderTransformation() == null ? 0 : 1;
        case 743: return ((MIRSequenceGeneratorTransformation) O).getOutputTransformationDataSet() == null ? 0 : 1;
        case 744: return ((MIRTransformationDataSet) O).getOutputOfSequenceGeneratorTransformation() == null ? 0 : 1;
        case 745: return ((MIRSortingTransformation) O).getInputTransformationDataSet() == null ? 0 : 1;
        case 746: return ((MIRTransformationDataSet) O).getInputOfSortingTransformation() == null ? 0 : 1;
        case 747: return ((MIRSortingTransformation) O).getOutputTransformationDataSet() == null ? 0 : 1;
        case 748: return ((MIRTransformationDataSet) O).getOutputOfSortingTransformation() == null ? 0 : 1;
        case 749: return ((MIRTransformation) O).getErrorTransformationDataSet() == null ? 0 : 1;
        case 750: return ((MIRTransformationDataSet) O).getErrorOfTransformation() == null ? 0 : 1;
        case 751: return ((MIRCallTransformation) O).getInputConnectionDataSetCount();
        case 752: return ((MIRConnectionDataSet) O).getInputOfCallTransformation() == null ? 0 : 1;
        case 753: return ((MIRCallTransformation) O).getOutputConnectionDataSetCount();
        case 755: return ((MIRCallTransformation) O).getVariableConnectionDataSet() == null ? 0 : 1;
        case 757: return ((MIRDiModel) O).getInputConnectionDataSetCount();
        case 758: return ((MIRConnectionDataSet) O).getInputOfDiModel() == null ? 0 : 1;
        case 759: return ((MIRDiModel) O).getOutputConnectionDataSetCount();
        case 760: return ((MIRConnectionDataSet) O).getOutputOfDiModel() == null ? 0 : 1;
        case 761: return ((MIRDiModel) O).getVariableConnectionDataSet() == null ? 0 : 1;
        case 762: return ((MIRConnectionDataSet) O).getVariableOfDiModel() == null ? 0 : 1;
        case 763: return ((MIRUnionTransformation) O).getInputTransformationDataSetCount();
        case 764: return ((MIRTransformationDataSet) O).getInputOfUnionTransformation() == null ? 0 : 1;
        case 765: return ((MIRGenericConnectedTransformation) O).getOutputTransformationDataSetCount();
        case 766: return ((MIRTransformationDataSet) O).getOutputOfGenericConnectedTransformation() == null ? 0 : 1;
        case 767: return ((MIRGenericTransformation) O).getOutputTransformationDataSetCount();
        case 768: return ((MIRTransformationDataSet) O).getOutputOfGenericTransformation() == null ? 0 : 1;
        case 783: return ((MIRModel) O).getStoreConnectionCount();
        case 784: return ((MIRStoreConnection) O).getModel() == null ? 0 : 1;
        case 785: return ((MIRStoreModel) O).getDesignPackageCount();
        case 786: return ((MIRDesignPackage) O).getStoreModel() == null ? 0 : 1;
        case 787: return ((MIRStoreModel) O).getDataPackageCount();
        case 788: return ((MIRDataPackage) O).getStoreModel() == null ? 0 : 1;
        case 789: return ((MIRGlossaryModel) O).getCategoryCount();
        case 790: return ((MIRCategory) O).getGlossaryModel() == null ? 0 : 1;
        case 791: return ((MIRStoreConnection) O).getConnectionPackageCount();
        case 792: return ((MIRConnectionPackage) O).getStoreConnection() == null ? 0 : 1;
        case 793: return ((MIRUsedParameter) O).getFeatureMap() == null ? 0 : 1;
        case 794: return ((MIRFeatureMap) O).getUsedParameterCount();
        case 795: return ((MIRUsedParameter) O).getClassifierMap() == null ? 0 : 1;
        case 796: return ((MIRClassifierMap) O).getUsedParameterCount();
        case 797: return ((MIRUsedParameter) O).getConnectedTransformation() == null ? 0 : 1;
        case 798: return ((MIRConnectedTransformation) O).getUsedParameterCount();
        case 807: return ((MIRConnection) O).getClientContent() == null ? 0 : 1;
        case 809: return ((MIRContent) O).getModel() == null ? 0 : 1;
        case 811: return ((MIRContent) O).getRepresentedVersion() == null ? 0 : 1;
        case 813: return ((MIRContent) O).getClientOfConnectionCount();
        case 820: return ((MIRDiDesignContent) O).getDiRuntimeContentCount();
        case 823: return ((MIRDiRuntimeContent) O).getDiDesignContent() == null ? 0 : 1;
        case 838: return ((MIRModel) O).getContent() == null ? 0 : 1;
        case 839: return ((MIRModel) O).getVersion() == null ? 0 : 1;
        case 853: return ((MIRVersion) O).getRepresentedByContentCount();
        case 854: return ((MIRVersion) O).getModel() == null ? 0 : 1;
        case 857: return ((MIRDiModel) O).getActivityStepCount();
        case 858: return ((MIRActivityStep) O).getDiModel() == null ? 0 : 1;
        case 860: return ((MIRStepElement) O).getPredecessorOfStepReferenceCount();
        case 861: return ((MIRStepElement) O).getSuccessorOfStepReferenceCount();
        case 864: return ((MIRDiDesignContent) O).getExecutedDiRuntimeContentCount();
        case 866: return ((MIRDiRuntimeContent) O).getExecutedByDiDesignContentCount();
        case 869: return ((MIRDiModel) O).getUsedParameterCount();
        case 872: return ((MIRParameterContext) O).getParameterDefinitionCount();
        // Ids 873 and 874 read the parameter-context tree: a to-one parent link and a child count.
        // A root context reports 0 for the parent link.
        case 873: return ((MIRParameterContext) O).getParentParameterContext() == null ? 0 : 1;
        case 874: return ((MIRParameterContext) O).getChildParameterContextCount();
        case 875: return ((MIRParameterDefinition) O).getParameterContext() == null ? 0 : 1;
        case 877: return ((MIRParameterDefinition) O).getCallTransformation() == null ? 0 : 1;
        case 879: return ((MIRStepReference) O).getPredecessorStepElement() == null ? 0 : 1;
        case 880: return ((MIRStepReference) O).getSuccessorStepElement() == null ? 0 : 1;
        case 881: return ((MIRCallTransformation) O).getParameterDefinitionCount();
        case 882: return ((MIRUsedParameter) O).getDiModel() == null ? 0 : 1;
        case 888: return ((MIRDirectoryStructureModel) O).getConnectionStoreContentCount();
        case 889: return ((MIRFolderContent) O).getFolderContentModel() == null ? 0 : 1;
        case 890: return ((MIRFolderContentModel) O).getFolderContentCount();
        case 892: return ((MIRStoreContent) O).getConnectionOfDirectoryStructureModel() == null ? 0 : 1;
        case 893: return ((MIRFolder) O).getFolderContentCount();
        case 894: return ((MIRFolder) O).getReferencedFolderContentCount();
        case 895: return ((MIRFolderContent) O).getFolder() == null ? 0 : 1;
        case 896: return ((MIRFolderContent) O).getReferencedByFolderCount();
        case 897: return ((MIRBridgeParameterValue) O).getHarvestableContent() == null ? 0 : 1;
        case 899: return ((MIRHarvestableContent) O).getExternalServer() == null ? 0 : 1;
        case 900: return ((MIRHarvestableContent) O).getBridgeParameterValueCount();
        case 901: return ((MIRExternalServer) O).getHarvestableContentCount();
        case 903: return ((MIRFolderContent) O).getRepositoryContentParameters() == null ? 0 : 1;
        case 904: return ((MIRRepositoryContentParameters) O).getFolderContent() == null ? 0 : 1;
        case 905: return ((MIRExternalContent) O).getExternalContentComponentCount();
        case 906: return ((MIRExternalContentComponent) O).getExternalContent() == null ? 0 : 1;
        case 909: return ((MIRElement) O).getUsesUsedParameterCount();
        case 910: return ((MIRUsedParameter) O).getUsedByElementCount();
        case 912: return ((MIRConnection) O).getSupplierStoreContent() == null ? 0 : 1;
        case 914: return ((MIRStoreContent) O).getSupplierOfConnectionCount();
        case 915: return ((MIRDiDesignContent) O).getClientOfDiEmbeddingCount();
        case 916: return ((MIRDiDesignContent) O).getSupplierOfDiEmbeddingCount();
        case 917: return ((MIRDiEmbedding) O).getClientDiDesignContent() == null ? 0 : 1;
        case 918: return ((MIRDiEmbedding) O).getSupplierDiDesignContent() == null ? 0 : 1;
        case 919: return ((MIRDiModel) O).getParameterDefinitionCount();
        case 921: return ((MIRParameterDefinition) O).getDiModel() == null ? 0 : 1;
        case 923: return ((MIREmbeddedCallStep) O).getParameterDefinitionCount();
        case 924: return ((MIRParameterDefinition) O).getEmbeddedCallStep() == null ? 0 : 1;
        case 925: return ((MIRParameterContext) O).getDiModel() == null ? 0 : 1;
        case 926: return ((MIRDiModel) O).getParameterContextCount();
        case 932: return ((MIRFilteringTransformation) O).getDefaultOutputTransformationDataSet() == null ? 0 : 1;
        case 933: return ((MIRTransformationDataSet) O).getDefaultOutputOfFilteringTransformation() == null ? 0 : 1;
        case 934: return ((MIRActivityStep) O).getContainerStep() == null ? 0 : 1;
        case 935: return ((MIRContainerStep) O).getActivityStepCount();
        case 938: return ((MIRConnectionElement) O).getStoreConnection() == null ? 0 : 1;
        case 939: return ((MIRStoreConnection) O).getConnectionElementCount();
        case 946: return ((MIREmbeddedTransformation) O).getInputTransformationDataSetCount();
        case 947: return ((MIREmbeddedTransformation) O).getOutputTransformationDataSetCount();
        case 950: return ((MIREmbeddedCallTransformation) O).getTransformationCount();
        case 955: return ((MIRTransformation) O).getEmbeddedCallTransformation() == null ? 0 : 1;
        case 956: return ((MIRTransformationDataSet) O).getInputOfEmbeddedTransformation() == null ? 0 : 1;
        case 957: return ((MIRTransformationDataSet) O).getOutputOfEmbeddedTransformation() == null ? 0 : 1;
        case 958: return ((MIREmbeddedTransformation) O).getVariableTransformationDataSet() == null ? 0 : 1;
        case 959: return ((MIRTransformationDataSet) O).getVariableOfEmbeddedTransformation() == null ? 0 : 1;
        // This case follows the to-one pattern and reads the getter exactly as named here.
        case 960: return ((MIRConnectionDataSet) O).getValiableOfCallTransformation() == null ? 0 : 1;
        case 965: return ((MIRConnectionNamespace) O).getStoreConnection() == null ? 0 : 1;
        case 966: return ((MIRStoreConnection) O).getConnectionNamespaceCount();
        case 971: return ((MIRConnection) O).getStitchingImpl() == null ? 0 : 1;
        case 972: return ((MIRStitchingImpl) O).getClientVersion() == null ? 0 : 1;
        case 973: return ((MIRStitchingImpl) O).getConnectionCount();
        case 974: return ((MIRStitchingImpl) O).getSupplierVersion() == null ? 0 : 1;
        case 975: return ((MIRVersion) O).getClientOfStitchingImplCount();
        case 976: return ((MIRVersion) O).getSupplierOfStitchingImplCount();
        case 989: return ((MIRConfigurationModel) O).getIgnoredConnectionCount();
        case 990: return ((MIRConnection) O).getConfigurationModel() == null ? 0 : 1;
        // Ids 1002 to 1005 are to-one from both sides. Each of these objects reports either 0 or
        // 1, never more.
        case 1002: return ((MIRConnectedTransformation) O).getFlatFileDescriptor() == null ? 0 : 1;
        case 1003: return ((MIRFlatFileDescriptor) O).getConnectedTransformation() == null ? 0 : 1;
        case 1004: return ((MIRFlatFileDescriptor) O).getFlatTextFile() == null ? 0 : 1;
        case 1005: return ((MIRFlatTextFile) O).getFlatFileDescriptor() == null ? 0 : 1;
        case 1006: return ((MIRConnectionClassifier) O).getStoreConnection() == null ? 0 : 1;
        case 1007: return ((MIRStoreConnection) O).getConnectionClassifierCount();
        case 1012: return ((MIRBookmark) O).getUser() == null ? 0 : 1;
        case 1013: return ((MIRUser) O).getBookmarkCount();
        case 1014: return ((MIRContent) O).getFileAttachmentCount();
        case 1015: return ((MIRFileAttachment) O).getContent() == null ? 0 : 1;
        case 1016: return ((MIRFeature) O).getDataControlOfSummaryMapCount();
        case 1017: return ((MIRSummaryMap) O).getDataControlFeatureCount();
        case 1022: return ((MIRFlatFileDescriptor) O).getQueryTable() == null ? 0 : 1;
        case 1023: return ((MIRQueryTable) O).getFlatFileDescriptor() == null ? 0 : 1;
        case 1024: return ((MIRSqlQuery) O).getCallQueryTableCount();
        case 1025: return ((MIRQueryTable) O).getCalledBySqlQuery() == null ? 0 : 1;
        case 1028: return ((MIRPresentationElement) O).getEndOfShapeCount();
        case 1029: return ((MIRPresentationElement) O).getStartOfShapeCount();
        case 1030: return ((MIRShape) O).getEndPresentationElement() == null ? 0 : 1;
        case 1031: return ((MIRShape) O).getStartPresentationElement() == null ? 0 : 1;
        case 1032: return ((MIRContent) O).getPartOfMultiModelVersion() == null ? 0 : 1;
        case 1033: return ((MIRVersion) O).getMultiModelPartContentCount();
        case 1034: return ((MIRConnectionElement) O).getDefinedElementCount();
        case 1035: return ((MIRElement) O).getDefinedByConnectionElement() == null ? 0 : 1;
        case 1036: return ((MIRDocumentedContent) O).getGlossaryContent() == null ? 0 : 1;
        case 1037: return ((MIRGlossaryContent) O).getDocumentedContentCount();
        case 1038: return ((MIRVersion) O).getDocumentedByVersion() == null ? 0 : 1;
        case 1039: return ((MIRVersion) O).getDocumentedVersionCount();
        case 1040: return ((MIRConnectionElement) O).getDomainOfFeatureCount();
        case 1041: return ((MIRFeature) O).getDomainConnectionElement() == null ? 0 : 1;
        // The sql query reaches its sub-queries through a count and its enclosing query through a
        // to-one link at id 1043. A top-level query reports 0 there.
        case 1042: return ((MIRSqlQuery) O).getSubSqlQueryCount();
        case 1043: return ((MIRSqlQuery) O).getSubOfSqlQuery() == null ? 0 : 1;
        case 1044: return ((MIRQueryColumn) O).getQuerySortItemCount();
        // The query join has separate left, right and top links. Each one is answered
        // independently, so a join may report 1 for several of them at once.
        case 1046: return ((MIRQueryJoin) O).getLeftOfQueryJoin() == null ? 0 : 1;
        case 1047: return ((MIRQueryJoin) O).getLeftQueryJoin() == null ? 0 : 1;
        case 1048: return ((MIRQueryJoin) O).getLeftQueryTable() == null ? 0 : 1;
        case 1049: return ((MIRQueryJoin) O).getTopOfSqlQuery() == null ? 0 : 1;
        case 1050: return ((MIRQueryJoin) O).getRightOfQueryJoin() == null ? 0 : 1;
        case 1051: return ((MIRQueryJoin) O).getRightQueryJoin() == null ? 0 : 1;
        case 1052: return ((MIRQueryJoin) O).getRightQueryTable() == null ? 0 : 1;
        case 1054: return ((MIRQuerySortItem) O).getQueryColumn() == null ? 0 : 1;
        case 1055: return ((MIRQueryTable) O).getLeftOfQueryJoin() == null ? 0 : 1;
        case 1056: return ((MIRQueryTable) O).getSourceOfQueryLookup() == null ? 0 : 1;
        case 1057: return ((MIRQueryTable) O).getRightOfQueryJoin() == null ? 0 : 1;
        case 1058: return ((MIRSqlQuery) O).getLeftOfQueryUnion() == null ? 0 : 1;
        case 1060: return ((MIRSqlQuery) O).getTopQueryJoin() == null ? 0 : 1;
        case 1061: return ((MIRSqlQuery) O).getRightOfQueryUnion() == null ? 0 : 1;
        // The query union links mirror the query join ones: left, right and top are each to-one
        // and answered separately.
        case 1063: return ((MIRQueryUnion) O).getLeftOfQueryUnion() == null ? 0 : 1;
        case 1064: return ((MIRQueryUnion) O).getLeftSqlQuery() == null ? 0 : 1;
        case 1065: return ((MIRQueryUnion) O).getLeftQueryUnion() == null ? 0 : 1;
        case 1067: return ((MIRQueryUnion) O).getRightOfQueryUnion() == null ? 0 : 1;
        case 1068: return ((MIRQueryUnion) O).getRightSqlQuery() == null ? 0 : 1;
        case 1069: return ((MIRQueryUnion) O).getRightQueryUnion() == null ? 0 : 1;
        case 1071: return ((MIRQueryLookup) O).getSourceQueryTable() == null ? 0 : 1;
        case 1075: return ((MIRQueryFilter) O).getSourceQueryTable() == null ? 0 : 1;
        case 1076: return ((MIRQueryTable) O).getSourceOfQueryFilter() == null ? 0 : 1;
        case 1078: return ((MIRLogicalDataMappingContent) O).getPhysicalDataMappingContentCount();
        case 1079: return ((MIRPhysicalDataMappingContent) O).getLogicalDataMappingContent() == null ? 0 : 1;
        case 1081: return ((MIRDelimiterNode) O).getQueryNode() == null ? 0 : 1;
        case 1082: return ((MIRElementNode) O).getQueryNode() == null ? 0 : 1;
        case 1083: return ((MIRQueryNode) O).getClassifierElementNode() == null ? 0 : 1;
        case 1084: return ((MIRQueryNode) O).getFeatureDelimiterNode() == null ? 0 : 1;
        case 1085: return ((MIRQueryNode) O).getQueryStatementNode() == null ? 0 : 1;
        case 1086: return ((MIRStatementNode) O).getQueryNode() == null ? 0 : 1;
        case 1087: return ((MIRSqlQuery) O).getTopQueryUnion() == null ? 0 : 1;
        case 1089: return ((MIRQueryUnion) O).getTopOfSqlQuery() == null ? 0 : 1;
        case 1091: return ((MIRQueryColumn) O).getQueryGroupBy() == null ? 0 : 1;
        case 1092: return ((MIRQueryGroupBy) O).getQueryColumnCount();
        case 1093: return ((MIRQueryGroupBy) O).getQueryTable() == null ? 0 : 1;
        case 1094: return ((MIRQuerySort) O).getQuerySortItemCount();
        case 1095: return ((MIRQuerySort) O).getQueryTable() == null ? 0 : 1;
        case 1096: return ((MIRQuerySortItem) O).getQuerySort() == null ? 0 : 1;
        case 1097: return ((MIRQueryTable) O).getQueryGroupBy() == null ? 0 : 1;
        case 1098: return ((MIRQueryTable) O).getQuerySort() == null ? 0 : 1;
        case 1099: return ((MIRTransformationSortItem) O).getTransformationDataAttribute() == null ? 0 : 1;
        case 1100: return ((MIRTransformationDataAttribute) O).getTransformationSortItem() == null ? 0 : 1;
        // Ids 1099 and 1100 are to-one in both directions between a sort item and a data
        // attribute.
        case 1103: return ((MIRClassifierMap) O).getDatabaseOperation() == null ? 0 : 1;
        case 1104: return ((MIRClassifier) O).getLeftOfJoinRelationshipCount();
        case 1105: return ((MIRClassifier) O).getRightOfJoinRelationshipCount();
        case 1106: return ((MIRDataSet) O).getParametersOfStoredProcedure() == null ? 0 : 1;
        case 1107: return ((MIRJoinRelationship) O).getLeftClassifier() == null ? 0 : 1;
        case 1108: return ((MIRJoinRelationship) O).getRightClassifier() == null ? 0 : 1;
        case 1109: return ((MIROperation) O).getClassifierMapCount();
        case 1110: return ((MIRStoredProcedure) O).getParametersDataSet() == null ? 0 : 1;
        case 1111: return ((MIRDiDesignContent) O).getParameterDiDesignContent() == null ? 0 : 1;
        case 1112: return ((MIRDiDesignContent) O).getParameterOfDiDesignContentCount();
        case 1113: return ((MIRConnectionDataSet) O).getOutputOfCallTransformation() == null ? 0 : 1;
        case 1114: return ((MIRElementNamePart) O).getOperationNode() == null ? 0 : 1;
        case 1115: return ((MIROperationNode) O).getElementNamePartCount();
        case 1118: return ((MIRDerivedType) O).getArrayOfType() == null ? 0 : 1;
        case 1119: return ((MIRType) O).getArrayTypeOfDerivedTypeCount();
        case 1120: return ((MIRContent) O).getUsesContentCount();
        case 1121: return ((MIRContent) O).getUsedByContentCount();
        case 1122: return ((MIRFeature) O).getLeftOfJoinConditionCount();
        case 1123: return ((MIRFeature) O).getRightOfJoinConditionCount();
        case 1124: return ((MIRJoinCondition) O).getJoinRelationship() == null ? 0 : 1;
        case 1125: return ((MIRJoinCondition) O).getLeftFeature() == null ? 0 : 1;
        case 1126: return ((MIRJoinCondition) O).getRightFeature() == null ? 0 : 1;
        case 1127: return ((MIRJoinRelationship) O).getJoinConditionCount();
        // Both ends of the naming-standards links appear from here on. The glossary content counts
        // them, while the harvestable content and the naming standards themselves hold to-one
        // references.
        case 1128: return ((MIRGlossaryContent) O).getNamingStandardsCount();
        case 1129: return ((MIRHarvestableContent) O).getNamingStandards() == null ? 0 : 1;
        case 1130: return ((MIRNamingStandards) O).getGlossaryContent() == null ? 0 : 1;
        case 1131: return ((MIRNamingStandards) O).getHarvestableContent() == null ? 0 : 1;
        // Any id without a case, including negative ones, returns 0 rather than throwing. A caller
        // therefore cannot tell an unknown id from an empty link, though the type check above has
        // already been applied.
        default:
          return 0;
	  }
  }

	/*
	 * A link reads its targets through `getIterator` below, switching on `id` and checking the
	 * argument against `owner`. Both are inherited, because this class declares no fields of its own.
	 */
	// Returns, according to this link's id, an iterator over the objects linked to the given object.
	public final Iterator<? extends MIRObject> getIterator(MIR_Object object) {
		// The guard tests the object only against `owner`, but each case then casts to a type of
		// its own. If `id` and `owner` name different types, the cast throws ClassCastException
		// instead of IllegalArgumentException. A null object short-circuits the `&&`, so `owner`
		// is not consulted and the else branch throws.
		if( object != null && object.isInstanceOf(owner.getID()) ) {
			// Case labels must be distinct constants, so a repeated id fails to compile. Their
			// order has no effect; the ascending order only makes ids easier to find. Every case
			// ends in return, so none falls through. A new case without a return would run the
			// next case's cast on the same object.
			switch( id ) {
				// Cases take one of two forms. A getter that yields a single object is passed to
				// `getIterator`, and a getter that yields an iterator is returned as it is.
				// Returning a single object directly would not compile against the Iterator return
				// type, so pick the form by what the getter returns.
				case 0:
					return getIterator( ((MIRAggregationRule)object).getMeasure() );
				case 1:
					return getIterator( ((MIRAggregationRule)object).getCubeDimensionAssociation() );
				case 2:
					return getIterator( ((MIRAliasType)object).getAliasOfType() );
				case 3:
					return getIterator( ((MIRArgument)object).getOperation() );
				case 4:
					return getIterator( ((MIRArgument)object).getType() );
				case 5:
					return getIterator( ((MIRArgument)object).getParameterizedClass() );
				case 6:
					return ((MIRAssociation)object).getAssociationRoleIterator();
				case 7:
					return getIterator( ((MIRAssociation)object).getAssociatedClass() );
				case 8:
					return getIterator( ((MIRAssociationRole)object).getAssociation() );
				case 9:
					return getIterator( ((MIRAssociationRole)object).getForeignKey() );
				case 10:
					return getIterator( ((MIRAssociationRole)object).getAssociatedClass() );
				case 11:
					return ((MIRAssociationRole)object).getQualifierAttributeIterator();
				case 12:
					return ((MIRAssociationRole)object).getGroupingIterator();
				case 13:
					return getIterator( ((MIRAssociationRoleNameMap)object).getForeignKey() );
				case 14:
					return getIterator( ((MIRAssociationRoleNameMap)object).getDestinationAttribute() );
				case 15:
					return getIterator( ((MIRAssociationRoleNameMap)object).getSourceAttribute() );
				case 16:
					return ((MIRAttribute)object).getDestinationOfAssociationRoleNameMapIterator();
				case 17:
					return ((MIRAttribute)object).getSourceOfAssociationRoleNameMapIterator();
				case 18:
					return ((MIRAttribute)object).getIndexMemberIterator();
				case 19:
					return getIterator( ((MIRAttribute)object).getQualifierOfAssociationRole() );
				// Ids 20 and 21 have no case and fall to the default empty iterator, as do 25 to
				// 30 and 36 to 37 further on.
				case 22:
					return ((MIRAttribute)object).getGroupingIterator();
				case 23:
					return ((MIRAttribute)object).getDiscriminatorOfGeneralizationIterator();
				case 24:
					return ((MIRAttribute)object).getKeyIterator();
				// MIRBusinessRule is read from here, then MIRCandidateKey. The cast in each case,
				// not its place in the numbering, decides which object kind that id accepts.
				case 31:
					return ((MIRBusinessRule)object).getTypeValueIterator();
				case 32:
					return ((MIRBusinessRule)object).getModelObjectIterator();
				case 33:
					return getIterator( ((MIRBusinessRule)object).getStoreModel() );
				case 34:
					return ((MIRCandidateKey)object).getForeignKeyIterator();
				case 35:
					return getIterator( ((MIRCandidateKey)object).getPrimaryOfClass() );
				// MIRClass cases run from 38 to 54 with gaps, and 391 reads MIRClass again much
				// later. Changes to what a MIRClass links to must check both places.
				case 38:
					return ((MIRClass)object).getOperationIterator();
				case 39:
					return ((MIRClass)object).getArgumentIterator();
				// 40 and 41 have no case and return an empty iterator, as do 52, 53 and 55 to 61.
				case 42:
					return ((MIRClass)object).getAssociationRoleIterator();
				case 43:
					return getIterator( ((MIRClass)object).getPrimaryCandidateKey() );
				case 44:
					return ((MIRClass)object).getRealizationIterator();
				case 45:
					return ((MIRClass)object).getDependencyIterator();
				case 46:
					return ((MIRClass)object).getSupplierOfDependencyIterator();
				case 47:
					return ((MIRClass)object).getSpecificationOfRealizationIterator();
				case 48:
					return ((MIRClass)object).getIndexIterator();
				case 49:
					return getIterator( ((MIRClass)object).getGrouping() );
				case 50:
					return getIterator( ((MIRClass)object).getAssociation() );
				case 51:
					return getIterator( ((MIRClass)object).getClassType() );
				case 54:
					return ((MIRClass)object).getKeyIterator();
				case 62:
					return getIterator( ((MIRClassType)object).getAssociatedClass() );
				// Classifier cases continue at 372, 543, 546, 634, 1104 and 1105, all casting to
				// MIRClassifier.
				case 63:
					return ((MIRClassifier)object).getSourceOfClassifierMapIterator();
				case 64:
					return ((MIRClassifier)object).getDestinationOfClassifierMapIterator();
				case 65:
					return ((MIRClassifier)object).getFeatureIterator();
				case 66:
					return ((MIRClassifier)object).getSourceOfSQLViewAssociationIterator();
				case 67:
					return ((MIRClassifier)object).getAssociatedJoinRoleIterator();
				// MIRClassifierMap is also cast at 270, 542, 544, 545, 796 and 1103. 541 and 543
				// sit between those ids but cast to MIRDiModel and MIRClassifier.
				case 68:
					return ((MIRClassifierMap)object).getFeatureMapIterator();
				case 69:
					return getIterator( ((MIRClassifierMap)object).getTransformation() );
				case 70:
					return ((MIRClassifierMap)object).getSourceClassifierIterator();
				case 71:
					return getIterator( ((MIRClassifierMap)object).getDestinationClassifier() );
				case 74:
					return ((MIRConcreteType)object).getDerivedTypeIterator();
				case 75:
					return ((MIRCube)object).getFilterIterator();
				case 76:
					return ((MIRCube)object).getJoinIterator();
				case 77:
					return ((MIRCube)object).getCubeDimensionAssociationIterator();
				case 78:
					return getIterator( ((MIRCubeDimensionAssociation)object).getCube() );
				case 79:
					return getIterator( ((MIRCubeDimensionAssociation)object).getDimension() );
				case 80:
					return getIterator( ((MIRCubeDimensionAssociation)object).getHierarchy() );
				case 81:
					return ((MIRCubeDimensionAssociation)object).getAggregationRuleIterator();
				case 82:
					return getIterator( ((MIRDependency)object).getClientClass() );
				case 83:
					return getIterator( ((MIRDependency)object).getSupplierClass() );
				case 84:
					return getIterator( ((MIRDerivedType)object).getDerivedFromConcreteType() );
				case 85:
					return ((MIRDerivedType)object).getTypeValueIterator();
				case 88:
					return getIterator( ((MIRDiagram)object).getDesignPackage() );
				case 89:
					return ((MIRDiagram)object).getModelElementIterator();
				case 90:
					return ((MIRDiagram)object).getPresentationElementIterator();
				case 91:
					return ((MIRDimension)object).getHierarchyIterator();
				case 92:
					return getIterator( ((MIRDimension)object).getDefaultHierarchy() );
				case 93:
					return ((MIRDimension)object).getLevelIterator();
				case 94:
					return ((MIRDimension)object).getCubeDimensionAssociationIterator();
				case 95:
					return ((MIRDimension)object).getJoinIterator();
				case 96:
					return ((MIRDimensionAttribute)object).getLevelAttributeIterator();
				case 97:
					return getIterator( ((MIRDimensionAttribute)object).getDescriptiveOfDimensionAttribute() );
				case 98:
					return ((MIRDimensionAttribute)object).getDescriptiveDimensionAttributeIterator();
				// MIRElement is also cast at 281, 303, 539, 576, 578, 909 and 1035. Any of these
				// ids accepts any object whose owner check passes and which casts to MIRElement.
				case 102:
					return ((MIRElement)object).getNoteIterator();
				case 103:
					return ((MIRElement)object).getPropertyValueIterator();
				// MIRFeature is also cast at 317, 548, 574, 679, 683, 1016, 1041, 1122 and 1123.
				case 112:
					return ((MIRFeature)object).getSourceOfFeatureMapIterator();
				case 113:
					return ((MIRFeature)object).getDestinationOfFeatureMapIterator();
				case 114:
					return getIterator( ((MIRFeature)object).getType() );
				case 115:
					return getIterator( ((MIRFeature)object).getClassifier() );
				case 116:
					return ((MIRFeature)object).getSourceOfSQLViewAttributeIterator();
				case 117:
					return getIterator( ((MIRFeatureMap)object).getClassifierMap() );
				case 118:
					return ((MIRFeatureMap)object).getSourceFeatureIterator();
				case 119:
					return getIterator( ((MIRFeatureMap)object).getDestinationFeature() );
				case 120:
					return ((MIRFilter)object).getCubeIterator();
				case 121:
					return getIterator( ((MIRForeignKey)object).getAssociationRole() );
				case 122:
					return getIterator( ((MIRForeignKey)object).getCandidateKey() );
				// 123 has no case, so it gets an empty iterator, as do 125 to 130.
				case 124:
					return ((MIRForeignKey)object).getAssociationRoleNameMapIterator();
				case 131:
					return ((MIRGeneralization)object).getDiscriminatorAttributeIterator();
				case 132:
					return getIterator( ((MIRGrouping)object).getAssociatedClass() );
				case 133:
					return ((MIRGrouping)object).getChildGroupingIterator();
				case 134:
					return getIterator( ((MIRGrouping)object).getParentGrouping() );
				case 135:
					return getIterator( ((MIRGrouping)object).getLeafAssociationRole() );
				case 136:
					return getIterator( ((MIRGrouping)object).getLeafAttribute() );
				case 137:
					return getIterator( ((MIRHierarchy)object).getDimension() );
				case 138:
					return getIterator( ((MIRHierarchy)object).getDefaultOfDimension() );
				case 139:
					return ((MIRHierarchy)object).getHierarchyLevelAssociationIterator();
				case 140:
					return ((MIRHierarchy)object).getCubeDimensionAssociationIterator();
				case 141:
					return getIterator( ((MIRHierarchyLevelAssociation)object).getHierarchy() );
				case 142:
					return getIterator( ((MIRHierarchyLevelAssociation)object).getLevel() );
				case 143:
					return getIterator( ((MIRIndex)object).getAssociatedClass() );
				case 144:
					return ((MIRIndex)object).getIndexMemberIterator();
				case 145:
					return getIterator( ((MIRIndex)object).getKey() );
				case 146:
					return getIterator( ((MIRIndexMember)object).getAttribute() );
				case 147:
					return getIterator( ((MIRIndexMember)object).getIndex() );
				case 148:
					return ((MIRJoin)object).getJoinRoleIterator();
				case 149:
					return ((MIRJoin)object).getCubeIterator();
				case 150:
					return ((MIRJoin)object).getDimensionIterator();
				case 151:
					return getIterator( ((MIRJoinRole)object).getJoin() );
				case 152:
					return getIterator( ((MIRJoinRole)object).getClassifier() );
				case 153:
					return getIterator( ((MIRKey)object).getIndex() );
				// 154 has no case and gets an empty iterator, as do 157 to 160.
				case 155:
					return getIterator( ((MIRKey)object).getAssociatedClass() );
				case 156:
					return ((MIRKey)object).getAttributeIterator();
				case 161:
					return getIterator( ((MIRLevel)object).getDimension() );
				case 162:
					return getIterator( ((MIRLevel)object).getLevelKey() );
				case 163:
					return ((MIRLevel)object).getHierarchyLevelAssociationIterator();
				case 164:
					return getIterator( ((MIRLevelAttribute)object).getLevelKey() );
				case 165:
					return getIterator( ((MIRLevelAttribute)object).getDimensionAttribute() );
				case 166:
					return getIterator( ((MIRLevelKey)object).getLevel() );
				case 167:
					return ((MIRLevelKey)object).getLevelAttributeIterator();
				case 168:
					return ((MIRMeasure)object).getAggregationRuleIterator();
				case 169:
					return getIterator( ((MIRMetadataOrigin)object).getModel() );
				// 174 and 178 cast to MIRStoreModel although they sit among MIRModel cases (171,
				// 175, 177). MIRModel is cast again at 783, 838 and 839, and MIRStoreModel at 785
				// and 787.
				case 171:
					return ((MIRModel)object).getTypeIterator();
				case 174:
					return ((MIRStoreModel)object).getPhysicalTargetIterator();
				case 175:
					return ((MIRModel)object).getPropertyElementTypeScopeIterator();
				case 177:
					return getIterator( ((MIRModel)object).getMetadataOrigin() );
				case 178:
					return ((MIRStoreModel)object).getBusinessRuleIterator();
				case 181:
					return ((MIRModelElement)object).getDiagramIterator();
				case 186:
					return ((MIRModelObject)object).getPresentationPresentationElementIterator();
				case 187:
					return ((MIRModelObject)object).getAssociatedPhysicalObjectIterator();
				case 189:
					return ((MIRModelObject)object).getAssociatedBusinessRuleIterator();
				case 190:
					return ((MIRModelObject)object).getSynonymIterator();
				case 191:
					return getIterator( ((MIRNote)object).getElement() );
				case 192:
					return ((MIROperation)object).getArgumentIterator();
				case 193:
					return getIterator( ((MIROperation)object).getReturnType() );
				case 194:
					return getIterator( ((MIROperation)object).getAssociatedClass() );
				case 195:
					return getIterator( ((MIROperation)object).getAssociatedSQLViewEntity() );
				// 196 casts to MIRDesignPackage between MIROperation and MIRPhysicalObject cases.
				// MIRDesignPackage is cast again at 309 and 786.
				case 196:
					return ((MIRDesignPackage)object).getDiagramIterator();
				case 202:
					return getIterator( ((MIRPhysicalObject)object).getPhysicalTarget() );
				case 203:
					return ((MIRPhysicalObject)object).getSourceOfPhysicalRelationshipIterator();
				case 204:
					return ((MIRPhysicalObject)object).getDestinationOfPhysicalRelationshipIterator();
				case 205:
					return ((MIRPhysicalObject)object).getModelObjectIterator();
				case 206:
					return getIterator( ((MIRPhysicalRelationship)object).getSourcePhysicalObject() );
				case 207:
					return getIterator( ((MIRPhysicalRelationship)object).getDestinationPhysicalObject() );
				case 208:
					return ((MIRPhysicalTarget)object).getPhysicalObjectIterator();
				case 209:
					return getIterator( ((MIRPhysicalTarget)object).getStoreModel() );
				case 210:
					return getIterator( ((MIRPresentationElement)object).getDiagram() );
				case 211:
					return getIterator( ((MIRPresentationElement)object).getSubjectModelObject() );
				case 217:
					return getIterator( ((MIRPropertyElementTypeScope)object).getModel() );
				case 218:
					return ((MIRPropertyElementTypeScope)object).getPropertyTypeIterator();
				case 220:
					return getIterator( ((MIRPropertyType)object).getPropertyElementTypeScope() );
				case 221:
					return ((MIRPropertyType)object).getInstanciatedPropertyValueIterator();
				case 222:
					return getIterator( ((MIRPropertyValue)object).getPropertyType() );
				case 223:
					return getIterator( ((MIRPropertyValue)object).getElement() );
				case 224:
					return getIterator( ((MIRRealization)object).getRealizationClass() );
				case 225:
					return getIterator( ((MIRRealization)object).getSpecificationClass() );
				case 226:
					return getIterator( ((MIRSQLViewAssociation)object).getDestinationSQLViewEntity() );
				case 227:
					return getIterator( ((MIRSQLViewAssociation)object).getSourceClassifier() );
				case 228:
					return getIterator( ((MIRSQLViewAttribute)object).getSourceFeature() );
				case 229:
					return ((MIRSQLViewEntity)object).getDestinationOfSQLViewAssociationIterator();
				case 230:
					return ((MIRSQLViewEntity)object).getOperationIterator();
				case 234:
					return getIterator( ((MIRSynonym)object).getModelObject() );
				case 236:
					return ((MIRTransformation)object).getClassifierMapIterator();
				case 248:
					return ((MIRType)object).getArgumentIterator();
				case 249:
					return ((MIRType)object).getOperationIterator();
				case 250:
					return ((MIRType)object).getAliasTypeIterator();
				case 251:
					return getIterator( ((MIRType)object).getModel() );
				case 252:
					return ((MIRType)object).getFeatureIterator();
				case 256:
					return getIterator( ((MIRTypeValue)object).getDerivedType() );
				case 257:
					return getIterator( ((MIRTypeValue)object).getBusinessRule() );
				// 258 to 267 have no case and return an empty iterator, as do 271, 275 to 277,
				// 302, 310 and 311.
				case 268:
					return getIterator( ((MIRParserNode)object).getConditionExpressionNode() );
				case 269:
					return ((MIRBranchingNode)object).getExpressionNodeIterator();
				case 270:
					return getIterator( ((MIRClassifierMap)object).getExpression() );
				case 272:
					return ((MIRDelimiterNode)object).getExpressionNodeIterator();
				case 273:
					return getIterator( ((MIRDiagram)object).getDefaultOfDesignPackage() );
				case 274:
					return ((MIRDrillPath)object).getDrillPathLevelAssociationIterator();
				case 278:
					return getIterator( ((MIRDrillPathLevelAssociation)object).getDrillPath() );
				case 279:
					return ((MIRDiModel)object).getTransformationIterator();
				case 280:
					return ((MIRType)object).getExpressionNodeIterator();
				case 281:
					return ((MIRElement)object).getReferencedByElementNamePartIterator();
				case 282:
					return getIterator( ((MIRElementNamePart)object).getElementNode() );
				case 283:
					return ((MIRElementNamePart)object).getReferencedElementIterator();
				case 284:
					return getIterator( ((MIRElementNode)object).getElement() );
				case 285:
					return ((MIRElementNode)object).getElementNamePartIterator();
				case 286:
					return ((MIRExpression)object).getStatementNodeIterator();
				case 287:
					return getIterator( ((MIRExpression)object).getClassifierMap() );
				case 288:
					return getIterator( ((MIRExpression)object).getFeatureMap() );
				case 289:
					return getIterator( ((MIRExpressionNode)object).getType() );
				case 290:
					return getIterator( ((MIRExpressionNode)object).getOperationNode() );
				case 291:
					return getIterator( ((MIRExpressionNode)object).getPredicateNode() );
				case 292:
					return getIterator( ((MIRExpressionNode)object).getLeftOfOperatorNode() );
				case 293:
					return getIterator( ((MIRExpressionNode)object).getRightOfOperatorNode() );
				case 294:
					return getIterator( ((MIRExpressionNode)object).getConditionOfParserNode() );
				case 295:
					return getIterator( ((MIRExpressionNode)object).getBranchingNode() );
				case 296:
					return getIterator( ((MIRExpressionNode)object).getDelimiterNode() );
				case 297:
					return getIterator( ((MIRExpressionNode)object).getStatementNode() );
				case 298:
					return getIterator( ((MIRExpressionNode)object).getPreviousExpressionNode() );
				case 299:
					return getIterator( ((MIRExpressionNode)object).getNextExpressionNode() );
				case 300:
					return getIterator( ((MIRFeatureMap)object).getExpression() );
				case 301:
					return ((MIRLevel)object).getDrillPathLevelAssociationIterator();
				case 303:
					return ((MIRElement)object).getElementNodeIterator();
				case 304:
					return ((MIROperation)object).getOperationNodeIterator();
				case 305:
					return getIterator( ((MIROperationNode)object).getOperation() );
				case 306:
					return ((MIROperationNode)object).getExpressionNodeIterator();
				case 307:
					return getIterator( ((MIROperatorNode)object).getLeftExpressionNode() );
				case 308:
					return getIterator( ((MIROperatorNode)object).getRightExpressionNode() );
				case 309:
					return getIterator( ((MIRDesignPackage)object).getDefaultDiagram() );
				case 312:
					return getIterator( ((MIRPredicate)object).getPredicateNode() );
				case 313:
					return getIterator( ((MIRPredicateNode)object).getExpressionNode() );
				case 314:
					return ((MIRPredicateNode)object).getPredicateIterator();
				case 315:
					return ((MIRReport)object).getReportItemIterator();
				case 317:
					return ((MIRFeature)object).getReportFieldIterator();
				case 319:
					return getIterator( ((MIRReportField)object).getFeature() );
				case 320:
					return getIterator( ((MIRReportItem)object).getReport() );
				case 321:
					return getIterator( ((MIRReportItem)object).getParentReportItem() );
				case 322:
					return ((MIRReportItem)object).getChildReportItemIterator();
				case 323:
					return ((MIRStatementNode)object).getExpressionNodeIterator();
				case 324:
					return getIterator( ((MIRStatementNode)object).getExpression() );
				case 325:
					return getIterator( ((MIRTransformation)object).getDiModel() );
				case 332:
					return ((MIRDrillPathLevelAssociation)object).getLevelAssociationIterator();
				case 333:
					return getIterator( ((MIRDrillPathLevelAssociation)object).getLevel() );
				case 334:
					return ((MIRHierarchyLevelAssociation)object).getLevelAssociationIterator();
				case 335:
					return ((MIRLevel)object).getParentOfLevelAssociationIterator();
				case 336:
					return ((MIRLevel)object).getChildOfLevelAssociationIterator();
				case 337:
					return getIterator( ((MIRLevelAssociation)object).getParentLevel() );
				case 338:
					return getIterator( ((MIRLevelAssociation)object).getChildLevel() );
				case 339:
					return ((MIRLevelAssociation)object).getHierarchyLevelAssociationIterator();
				case 340:
					return ((MIRLevelAssociation)object).getDrillPathLevelAssociationIterator();
				case 353:
					return ((MIRStatementNode)object).getReferencedExpressionNodeIterator();
				case 354:
					return getIterator( ((MIRExpressionNode)object).getReferencedByStatementNode() );
				case 355:
					return getIterator( ((MIRHierarchy)object).getTopHierarchyLevelAssociation() );
				case 356:
					return getIterator( ((MIRHierarchyLevelAssociation)object).getTopOfHierarchy() );
				case 357:
					return ((MIRHierarchy)object).getBottomHierarchyLevelAssociationIterator();
				case 358:
					return getIterator( ((MIRHierarchyLevelAssociation)object).getBottomOfHierarchy() );
				case 359:
					return ((MIRDrillPath)object).getTopDrillPathLevelAssociationIterator();
				case 360:
					return getIterator( ((MIRDrillPathLevelAssociation)object).getTopOfDrillPath() );
				case 361:
					return ((MIRDrillPath)object).getBottomDrillPathLevelAssociationIterator();
				case 362:
					return getIterator( ((MIRDrillPathLevelAssociation)object).getBottomOfDrillPath() );
				case 365:
					return getIterator( ((MIRLevel)object).getDefaultLevelAttribute() );
				case 366:
					return getIterator( ((MIRLevelAttribute)object).getDefaultOfLevel() );
				case 367:
					return ((MIRReportItem)object).getReferencedReportItemIterator();
				case 368:
					return ((MIRReportItem)object).getReferencedByReportItemIterator();
				case 371:
					return ((MIRReport)object).getClassifierIterator();
				case 372:
					return getIterator( ((MIRClassifier)object).getReport() );
				case 373:
					return ((MIRReportItem)object).getConditionIterator();
				case 374:
					return ((MIRCondition)object).getReportItemIterator();
				case 375:
					return getIterator( ((MIRNote)object).getPresentationShape() );
				case 376:
					return getIterator( ((MIRShape)object).getSubjectNote() );
				case 377:
					return ((MIRJoinGroup)object).getJoinIterator();
				case 378:
					return ((MIRJoin)object).getJoinGroupIterator();
				case 379:
					return ((MIRPropertyType)object).getTypeValueIterator();
				case 380:
					return getIterator( ((MIRTypeValue)object).getPropertyType() );
				case 381:
					return getIterator( ((MIRSequence)object).getIdentity() );
				case 382:
					return getIterator( ((MIRDerivedType)object).getIdentity() );
				case 383:
					return getIterator( ((MIRIdentity)object).getSequence() );
				case 384:
					return getIterator( ((MIRIdentity)object).getDerivedType() );
				case 385:
					return ((MIRGeneralization)object).getSupertypeGeneralizationRoleIterator();
				case 386:
					return ((MIRGeneralization)object).getSubtypeGeneralizationRoleIterator();
				case 387:
					return getIterator( ((MIRGeneralizationRole)object).getSupertypeOfGeneralization() );
				case 388:
					return getIterator( ((MIRGeneralizationRole)object).getSubtypeOfGeneralization() );
				case 389:
					return getIterator( ((MIRGeneralizationRole)object).getAssociatedClass() );
				case 390:
					return getIterator( ((MIRGeneralizationRole)object).getForeignKey() );
				case 391:
					return ((MIRClass)object).getGeneralizationRoleIterator();
				case 392:
					return getIterator( ((MIRForeignKey)object).getGeneralizationRole() );
				// MIRContent is cast here and again at 809, 811, 813, 1014, 1032, 1120 and 1121.
				// MIRVersion is cast at 396, 400, 853, 854, 975, 976, 1033, 1038 and 1039.
				case 395:
					return ((MIRContent)object).getVersionIterator();
				case 396:
					return getIterator( ((MIRVersion)object).getContent() );
				case 399:
					return getIterator( ((MIRFileAttachment)object).getVersion() );
				case 400:
					return ((MIRVersion)object).getFileAttachmentIterator();
				// 401 to 428 have no case, so each returns an empty iterator. Ids 433 to 450 and
				// 457 to 470 are treated the same way.
				case 429:
					return ((MIRRepository)object).getUserGroupIterator();
				case 430:
					return getIterator( ((MIRUserGroup)object).getRepository() );
				case 431:
					return ((MIRRepository)object).getScheduledEventIterator();
				case 432:
					return getIterator( ((MIRScheduledEvent)object).getRepository() );
				case 451:
					return ((MIRRepository)object).getUserIterator();
				case 452:
					return getIterator( ((MIRUser)object).getRepository() );
				case 453:
					return ((MIRUserGroup)object).getUserIterator();
				case 454:
					return ((MIRUser)object).getUserGroupIterator();
				case 455:
					return getIterator( ((MIRUserGroup)object).getDefaultConfigurationContent() );
				case 456:
					return ((MIRConfigurationContent)object).getDefaultOfUserGroupIterator();
				case 471:
					return getIterator( ((MIRScheduledEvent)object).getMainObjectFolderContent() );
				case 472:
					return ((MIRFolderContent)object).getScheduledEventForScheduledEventIterator();
				case 483:
					return ((MIRRepository)object).getExternalServerIterator();
				case 484:
					return getIterator( ((MIRExternalServer)object).getRepository() );
				case 539:
					return ((MIRElement)object).getReferencedByOperationNodeIterator();
				case 540:
					return ((MIROperationNode)object).getReferencedElementIterator();
				case 541:
					return ((MIRDiModel)object).getClassifierMapIterator();
				case 542:
					return getIterator( ((MIRClassifierMap)object).getDiModel() );
				case 543:
					return getIterator( ((MIRClassifier)object).getClassifierMap() );
				case 544:
					return getIterator( ((MIRClassifierMap)object).getClassifier() );
				case 545:
					return ((MIRClassifierMap)object).getControlClassifierIterator();
				case 546:
					return ((MIRClassifier)object).getControlOfClassifierMapIterator();
				case 547:
					return ((MIRFeatureMap)object).getControlFeatureIterator();
				case 548:
					return ((MIRFeature)object).getControlOfFeatureMapIterator();
				case 549:
					return getIterator( ((MIRStoredProcedure)object).getResultDataSet() );
				case 550:
					return getIterator( ((MIRDataSet)object).getResultOfStoredProcedure() );
				case 551:
					return ((MIRConceptualDomain)object).getDerivedTypeIterator();
				case 552:
					return getIterator( ((MIRDerivedType)object).getConceptualDomain() );
				case 553:
					return ((MIRConceptualDomain)object).getRepresentedTermIterator();
				case 554:
					return getIterator( ((MIRTerm)object).getRepresentedByConceptualDomain() );
				case 555:
					return ((MIRConceptualDomain)object).getMemberConceptualDomainIterator();
				case 556:
					return ((MIRConceptualDomain)object).getCompositeConceptualDomainIterator();
				case 557:
					return getIterator( ((MIRConceptualDomain)object).getSupertypeConceptualDomain() );
				case 558:
					return ((MIRConceptualDomain)object).getSubtypeConceptualDomainIterator();
				case 559:
					return ((MIRGlossaryModel)object).getSynonymGroupIterator();
				case 560:
					return getIterator( ((MIRSynonymGroup)object).getGlossaryModel() );
				case 561:
					return ((MIRGlossaryModel)object).getTermRelationshipIterator();
				case 562:
					return getIterator( ((MIRTermRelationship)object).getGlossaryModel() );
				case 563:
					return ((MIRSynonymGroup)object).getTermIterator();
				case 564:
					return getIterator( ((MIRTerm)object).getSynonymGroup() );
				case 565:
					return getIterator( ((MIRSynonymGroup)object).getPreferredTerm() );
				case 566:
					return getIterator( ((MIRTerm)object).getPreferredBySynonymGroup() );
				case 567:
					return ((MIRTerm)object).getReplacedTermIterator();
				case 568:
					return getIterator( ((MIRTerm)object).getReplacedByTerm() );
				case 569:
					return getIterator( ((MIRTermRelationship)object).getSourceTerm() );
				case 570:
					return ((MIRTerm)object).getSourceOfTermRelationshipIterator();
				case 571:
					return getIterator( ((MIRTermRelationship)object).getDestinationTerm() );
				case 572:
					return ((MIRTerm)object).getDestinationOfTermRelationshipIterator();
				case 573:
					return ((MIRSummaryMap)object).getControlFeatureIterator();
				case 574:
					return ((MIRFeature)object).getControlOfSummaryMapIterator();
				case 575:
					return ((MIRElementMap)object).getSupplierElementIterator();
				case 576:
					return ((MIRElement)object).getSupplierOfElementMapIterator();
				case 577:
					return getIterator( ((MIRElementMap)object).getClientElement() );
				case 578:
					return ((MIRElement)object).getClientOfElementMapIterator();
				case 579:
					return ((MIRTerm)object).getTypeValueIterator();
				case 580:
					return getIterator( ((MIRTypeValue)object).getTerm() );
				case 581:
					return ((MIRGlossaryModel)object).getModelUserIterator();
				case 582:
					return getIterator( ((MIRModelUser)object).getGlossaryModel() );
				case 583:
					return getIterator( ((MIRCategory)object).getStewardModelUser() );
				case 584:
					return ((MIRModelUser)object).getStewardOfCategoryIterator();
				case 585:
					return getIterator( ((MIRConceptualDomain)object).getStewardModelUser() );
				case 586:
					return ((MIRModelUser)object).getStewardOfConceptualDomainIterator();
				case 587:
					return getIterator( ((MIRTerm)object).getStewardModelUser() );
				case 588:
					return ((MIRModelUser)object).getStewardOfTermIterator();
				case 589:
					return getIterator( ((MIRNote)object).getCreatedByModelUser() );
				case 590:
					return ((MIRModelUser)object).getCreatedNoteIterator();
				case 591:
					return ((MIRUser)object).getModelUserIterator();
				case 592:
					return getIterator( ((MIRModelUser)object).getUser() );
				case 595:
					return ((MIRNamespace)object).getNamespaceElementIterator();
				case 596:
					return getIterator( ((MIRNamespaceElement)object).getNamespace() );
				case 597:
					return ((MIRPackage)object).getImportedNamespaceElementIterator();
				case 598:
					return ((MIRNamespaceElement)object).getImportedByPackageIterator();
				case 633:
					return ((MIRConnectionDataPackage)object).getClassifierIterator();
				case 634:
					return getIterator( ((MIRClassifier)object).getConnectionDataPackage() );
				// From here through 676, each odd id reads a data set from a transformation (645
				// reads from MIRConnectedTransformation). The next even id calls the matching
				// getter on the data-set side, which is MIRTransformationDataSet, or
				// MIRConnectionDataSet for 646.
				case 639:
					return getIterator( ((MIRAggregationTransformation)object).getInputTransformationDataSet() );
				case 640:
					return getIterator( ((MIRTransformationDataSet)object).getInputOfAggregationTransformation() );
				case 641:
					return getIterator( ((MIRAggregationTransformation)object).getOutputTransformationDataSet() );
				case 642:
					return getIterator( ((MIRTransformationDataSet)object).getOutputOfAggregationTransformation() );
				case 643:
					return getIterator( ((MIRAggregationTransformation)object).getVariableTransformationDataSet() );
				case 644:
					return getIterator( ((MIRTransformationDataSet)object).getVariableOfAggregationTransformation() );
				case 645:
					return ((MIRConnectedTransformation)object).getConnectionDataSetIterator();
				case 646:
					return getIterator( ((MIRConnectionDataSet)object).getConnectedTransformation() );
				case 647:
					return ((MIRCustomTransformation)object).getInputTransformationDataSetIterator();
				case 648:
					return getIterator( ((MIRTransformationDataSet)object).getInputOfCustomTransformation() );
				case 655:
					return getIterator( ((MIRWriterTransformation)object).getInputTransformationDataSet() );
				case 656:
					return getIterator( ((MIRTransformationDataSet)object).getInputOfWriterTransformation() );
				case 669:
					return ((MIRCustomTransformation)object).getOutputTransformationDataSetIterator();
				case 670:
					return getIterator( ((MIRTransformationDataSet)object).getOutputOfCustomTransformation() );
				case 675:
					return getIterator( ((MIRUnionTransformation)object).getOutputTransformationDataSet() );
				case 676:
					return getIterator( ((MIRTransformationDataSet)object).getOutputOfUnionTransformation() );
				// 679 and 680 reverse the odd and even order used just above: the odd id casts to
				// MIRFeature and the even id to MIRSummaryMap.
				case 679:
					return ((MIRFeature)object).getSourceOfSummaryMapIterator();
				case 680:
					return ((MIRSummaryMap)object).getSourceFeatureIterator();
				case 683:
					return ((MIRFeature)object).getDestinationOfSummaryMapIterator();
				case 684:
					return getIterator( ((MIRSummaryMap)object).getDestinationFeature() );
				case 687:
					return getIterator( ((MIRExpressionTransformation)object).getInputTransformationDataSet() );
				case 688:
					return getIterator( ((MIRTransformationDataSet)object).getInputOfExpressionTransformation() );
				case 689:
					return getIterator( ((MIRExpressionTransformation)object).getOutputTransformationDataSet() );
				case 690:
					return getIterator( ((MIRTransformationDataSet)object).getOutputOfExpressionTransformation() );
				case 691:
					return getIterator( ((MIRExpressionTransformation)object).getVariableTransformationDataSet() );
				case 692:
					return getIterator( ((MIRTransformationDataSet)object).getVariableOfExpressionTransformation() );
				case 693:
					return getIterator( ((MIRFilteringTransformation)object).getInputTransformationDataSet() );
				case 694:
					return getIterator( ((MIRTransformationDataSet)object).getInputOfFilteringTransformation() );
				case 695:
					return ((MIRFilteringTransformation)object).getOutputTransformationDataSetIterator();
				case 696:
					return getIterator( ((MIRTransformationDataSet)object).getOutputOfFilteringTransformation() );
				case 697:
					return ((MIRGenericConnectedTransformation)object).getInputTransformationDataSetIterator();
				case 698:
					return getIterator( ((MIRTransformationDataSet)object).getInputOfGenericConnectedTransformation() );
				case 699:
					return ((MIRGenericTransformation)object).getInputTransformationDataSetIterator();
				case 700:
					return getIterator( ((MIRTransformationDataSet)object).getInputOfGenericTransformation() );
				case 701:
					return getIterator( ((MIRJoinTransformation)object).getLeftTransformationDataSet() );
				case 702:
					return getIterator( ((MIRTransformationDataSet)object).getLeftOfJoinTransformation() );
				case 703:
					return getIterator( ((MIRJoinTransformation)object).getOutputTransformationDataSet() );
				case 704:
					return getIterator( ((MIRTransformationDataSet)object).getOutputOfJoinTransformation() );
				case 705:
					return getIterator( ((MIRJoinTransformation)object).getRightTransformationDataSet() );
				case 706:
					return getIterator( ((MIRTransformationDataSet)object).getRightOfJoinTransformation() );
				case 707:
					return getIterator( ((MIRLookupTransformation)object).getControlTransformationDataSet() );
				case 708:
					return getIterator( ((MIRTransformationDataSet)object).getControlOfLookupTransformation() );
				case 709:
					return getIterator( ((MIRLookupTransformation)object).getDataTransformationDataSet() );
				case 710:
					return getIterator( ((MIRTransformationDataSet)object).getDataOfLookupTransformation() );
				case 711:
					return getIterator( ((MIRLookupTransformation)object).getOutputTransformationDataSet() );
				case 712:
					return getIterator( ((MIRTransformationDataSet)object).getOutputOfLookupTransformation() );
				case 733:
					return ((MIRMappingModel)object).getDestinationStoreConnectionIterator();
				case 734:
					return getIterator( ((MIRStoreConnection)object).getDestinationOfMappingModel() );
				case 735:
					return ((MIRMappingModel)object).getSourceStoreConnectionIterator();
				case 736:
					return getIterator( ((MIRStoreConnection)object).getSourceOfMappingModel() );
				case 741:
					return getIterator( ((MIRReaderTransformation)object).getOutputTransformationDataSet() );
				case 742:
					return getIterator( ((MIRTransformationDataSet)object).getOutputOfReaderTransformation() );
				case 743:
					return getIterator( ((MIRSequenceGeneratorTransformation)object).getOutputTransformationDataSet() );
				case 744:
					return getIterator( ((MIRTransformationDataSet)object).getOutputOfSequenceGeneratorTransformation() );
				case 745:
					return getIterator( ((MIRSortingTransformation)object).getInputTransformationDataSet() );
				case 746:
					return getIterator( ((MIRTransformationDataSet)object).getInputOfSortingTransformation() );
				case 747:
					return getIterator( ((MIRSortingTransformation)object).getOutputTransformationDataSet() );
				case 748:
					return getIterator( ((MIRTransformationDataSet)object).getOutputOfSortingTransformation() );
				case 749:
					return getIterator( ((MIRTransformation)object).getErrorTransformationDataSet() );
				case 750:
					return getIterator( ((MIRTransformationDataSet)object).getErrorOfTransformation() );
				case 751:
					return ((MIRCallTransformation)object).getInputConnectionDataSetIterator();
				case 752:
					return getIterator( ((MIRConnectionDataSet)object).getInputOfCallTransformation() );
				// 754 has no case, so it returns an empty iterator. 755 reads a single value where
				// 751 and 753 return iterators directly.
				case 753:
					return ((MIRCallTransformation)object).getOutputConnectionDataSetIterator();
				case 755:
					return getIterator( ((MIRCallTransformation)object).getVariableConnectionDataSet() );
				case 757:
					return ((MIRDiModel)object).getInputConnectionDataSetIterator();
				case 758:
					return getIterator( ((MIRConnectionDataSet)object).getInputOfDiModel() );
				case 759:
					return ((MIRDiModel)object).getOutputConnectionDataSetIterator();
				case 760:
					return getIterator( ((MIRConnectionDataSet)object).getOutputOfDiModel() );
				case 761:
					return getIterator( ((MIRDiModel)object).getVariableConnectionDataSet() );
				case 762:
					return getIterator( ((MIRConnectionDataSet)object).getVariableOfDiModel() );
				case 763:
					return ((MIRUnionTransformation)object).getInputTransformationDataSetIterator();
				case 764:
					return getIterator( ((MIRTransformationDataSet)object).getInputOfUnionTransformation() );
				case 765:
					return ((MIRGenericConnectedTransformation)object).getOutputTransformationDataSetIterator();
				case 766:
					return getIterator( ((MIRTransformationDataSet)object).getOutputOfGenericConnectedTransformation() );
				case 767:
					return ((MIRGenericTransformation)object).getOutputTransformationDataSetIterator();
				case 768:
					return getIterator( ((MIRTransformationDataSet)object).getOutputOfGenericTransformation() );
				case 783:
					return ((MIRModel)object).getStoreConnectionIterator();
				case 784:
					return getIterator( ((MIRStoreConnection)object).getModel() );
				case 785:
					return ((MIRStoreModel)object).getDesignPackageIterator();
				case 786:
					return getIterator( ((MIRDesignPackage)object).getStoreModel() );
				case 787:
					return ((MIRStoreModel)object).getDataPackageIterator();
				case 788:
					return getIterator( ((MIRDataPackage)object).getStoreModel() );
				case 789:
					return ((MIRGlossaryModel)object).getCategoryIterator();
				case 790:
					return getIterator( ((MIRCategory)object).getGlossaryModel() );
				case 791:
					return ((MIRStoreConnection)object).getConnectionPackageIterator();
				case 792:
					return getIterator( ((MIRConnectionPackage)object).getStoreConnection() );
				case 793:
					return getIterator( ((MIRUsedParameter)object).getFeatureMap() );
				case 794:
					return ((MIRFeatureMap)object).getUsedParameterIterator();
				case 795:
					return getIterator( ((MIRUsedParameter)object).getClassifierMap() );
				case 796:
					return ((MIRClassifierMap)object).getUsedParameterIterator();
				case 797:
					return getIterator( ((MIRUsedParameter)object).getConnectedTransformation() );
				case 798:
					return ((MIRConnectedTransformation)object).getUsedParameterIterator();
				case 807:
					return getIterator( ((MIRConnection)object).getClientContent() );
				case 809:
					return getIterator( ((MIRContent)object).getModel() );
				case 811:
					return getIterator( ((MIRContent)object).getRepresentedVersion() );
				case 813:
					return ((MIRContent)object).getClientOfConnectionIterator();
				case 820:
					return ((MIRDiDesignContent)object).getDiRuntimeContentIterator();
				case 823:
					return getIterator( ((MIRDiRuntimeContent)object).getDiDesignContent() );
				case 838:
					return getIterator( ((MIRModel)object).getContent() );
				case 839:
					return getIterator( ((MIRModel)object).getVersion() );
				case 853:
					return ((MIRVersion)object).getRepresentedByContentIterator();
				case 854:
					return getIterator( ((MIRVersion)object).getModel() );
				case 857:
					return ((MIRDiModel)object).getActivityStepIterator();
				case 858:
					return getIterator( ((MIRActivityStep)object).getDiModel() );
				case 860:
					return ((MIRStepElement)object).getPredecessorOfStepReferenceIterator();
				case 861:
					return ((MIRStepElement)object).getSuccessorOfStepReferenceIterator();
				case 864:
					return ((MIRDiDesignContent)object).getExecutedDiRuntimeContentIterator();
				case 866:
					return ((MIRDiRuntimeContent)object).getExecutedByDiDesignContentIterator();
				case 869:
					return ((MIRDiModel)object).getUsedParameterIterator();
				case 872:
					return ((MIRParameterContext)object).getParameterDefinitionIterator();
				case 873:
					return getIterator( ((MIRParameterContext)object).getParentParameterContext() );
				case 874:
					return ((MIRParameterContext)object).getChildParameterContextIterator();
				case 875:
					return getIterator( ((MIRParameterDefinition)object).getParameterContext() );
				case 877:
					return getIterator( ((MIRParameterDefinition)object).getCallTransformation() );
				case 879:
					return getIterator( ((MIRStepReference)object).getPredecessorStepElement() );
				case 880:
					return getIterator( ((MIRStepReference)object).getSuccessorStepElement() );
				case 881:
					return ((MIRCallTransformation)object).getParameterDefinitionIterator();
				case 882:
					return getIterator( ((MIRUsedParameter)object).getDiModel() );
				case 888:
					return ((MIRDirectoryStructureModel)object).getConnectionStoreContentIterator();
				case 889:
					return getIterator( ((MIRFolderContent)object).getFolderContentModel() );
				case 890:
					return ((MIRFolderContentModel)object).getFolderContentIterator();
				case 892:
					return getIterator( ((MIRStoreContent)object).getConnectionOfDirectoryStructureModel() );
				case 893:
					return ((MIRFolder)object).getFolderContentIterator();
				case 894:
					return ((MIRFolder)object).getReferencedFolderContentIterator();
				case 895:
					return getIterator( ((MIRFolderContent)object).getFolder() );
				case 896:
					return ((MIRFolderContent)object).getReferencedByFolderIterator();
				case 897:
					return getIterator( ((MIRBridgeParameterValue)object).getHarvestableContent() );
				case 899:
					return getIterator( ((MIRHarvestableContent)object).getExternalServer() );
				case 900:
					return ((MIRHarvestableContent)object).getBridgeParameterValueIterator();
				case 901:
					return ((MIRExternalServer)object).getHarvestableContentIterator();
				case 903:
					return getIterator( ((MIRFolderContent)object).getRepositoryContentParameters() );
				case 904:
					return getIterator( ((MIRRepositoryContentParameters)object).getFolderContent() );
				case 905:
					return ((MIRExternalContent)object).getExternalContentComponentIterator();
				case 906:
					return getIterator( ((MIRExternalContentComponent)object).getExternalContent() );
				case 909:
					return ((MIRElement)object).getUsesUsedParameterIterator();
				case 910:
					return ((MIRUsedParameter)object).getUsedByElementIterator();
				case 912:
					return getIterator( ((MIRConnection)object).getSupplierStoreContent() );
				case 914:
					return ((MIRStoreContent)object).getSupplierOfConnectionIterator();
				case 915:
					return ((MIRDiDesignContent)object).getClientOfDiEmbeddingIterator();
				case 916:
					return ((MIRDiDesignContent)object).getSupplierOfDiEmbeddingIterator();
				case 917:
					return getIterator( ((MIRDiEmbedding)object).getClientDiDesignContent() );
				case 918:
					return getIterator( ((MIRDiEmbedding)object).getSupplierDiDesignContent() );
				case 919:
					return ((MIRDiModel)object).getParameterDefinitionIterator();
				case 921:
					return getIterator( ((MIRParameterDefinition)object).getDiModel() );
				case 923:
					return ((MIREmbeddedCallStep)object).getParameterDefinitionIterator();
				case 924:
					return getIterator( ((MIRParameterDefinition)object).getEmbeddedCallStep() );
				case 925:
					return getIterator( ((MIRParameterContext)object).getDiModel() );
				case 926:
					return ((MIRDiModel)object).getParameterContextIterator();
				case 932:
					return getIterator( ((MIRFilteringTransformation)object).getDefaultOutputTransformationDataSet() );
				case 933:
					return getIterator( ((MIRTransformationDataSet)object).getDefaultOutputOfFilteringTransformation() );
				case 934:
					return getIterator( ((MIRActivityStep)object).getContainerStep() );
				case 935:
					return ((MIRContainerStep)object).getActivityStepIterator();
				case 938:
					return getIterator( ((MIRConnectionElement)object).getStoreConnection() );
				case 939:
					return ((MIRStoreConnection)object).getConnectionElementIterator();
				case 946:
					return ((MIREmbeddedTransformation)object).getInputTransformationDataSetIterator();
				case 947:
					return ((MIREmbeddedTransformation)object).getOutputTransformationDataSetIterator();
				case 950:
					return ((MIREmbeddedCallTransformation)object).getTransformationIterator();
				case 955:
					return getIterator( ((MIRTransformation)object).getEmbeddedCallTransformation() );
				case 956:
					return getIterator( ((MIRTransformationDataSet)object).getInputOfEmbeddedTransformation() );
				case 957:
					return getIterator( ((MIRTransformationDataSet)object).getOutputOfEmbeddedTransformation() );
				case 958:
					return getIterator( ((MIREmbeddedTransformation)object).getVariableTransformationDataSet() );
				case 959:
					return getIterator( ((MIRTransformationDataSet)object).getVariableOfEmbeddedTransformation() );
				case 960:
					return getIterator( ((MIRConnectionDataSet)object).getValiableOfCallTransformation() );
				case 965:
					return getIterator( ((MIRConnectionNamespace)object).getStoreConnection() );
				case 966:
					return ((MIRStoreConnection)object).getConnectionNamespaceIterator();
				case 971:
					return getIterator( ((MIRConnection)object).getStitchingImpl() );
				case 972:
					return getIterator( ((MIRStitchingImpl)object).getClientVersion() );
				case 973:
					return ((MIRStitchingImpl)object).getConnectionIterator();
				case 974:
					return getIterator( ((MIRStitchingImpl)object).getSupplierVersion() );
				case 975:
					return ((MIRVersion)object).getClientOfStitchingImplIterator();
				case 976:
					return ((MIRVersion)object).getSupplierOfStitchingImplIterator();
				case 989:
					return ((MIRConfigurationModel)object).getIgnoredConnectionIterator();
				case 990:
					return getIterator( ((MIRConnection)object).getConfigurationModel() );
				case 1002:
					return getIterator( ((MIRConnectedTransformation)object).getFlatFileDescriptor() );
				case 1003:
					return getIterator( ((MIRFlatFileDescriptor)object).getConnectedTransformation() );
				case 1004:
					return getIterator( ((MIRFlatFileDescriptor)object).getFlatTextFile() );
				case 1005:
					return getIterator( ((MIRFlatTextFile)object).getFlatFileDescriptor() );
				case 1006:
					return getIterator( ((MIRConnectionClassifier)object).getStoreConnection() );
				case 1007:
					return ((MIRStoreConnection)object).getConnectionClassifierIterator();
				case 1012:
					return getIterator( ((MIRBookmark)object).getUser() );
				case 1013:
					return ((MIRUser)object).getBookmarkIterator();
				case 1014:
					return ((MIRContent)object).getFileAttachmentIterator();
				case 1015:
					return getIterator( ((MIRFileAttachment)object).getContent() );
				case 1016:
					return ((MIRFeature)object).getDataControlOfSummaryMapIterator();
				case 1017:
					return ((MIRSummaryMap)object).getDataControlFeatureIterator();
				case 1022:
					return getIterator( ((MIRFlatFileDescriptor)object).getQueryTable() );
				case 1023:
					return getIterator( ((MIRQueryTable)object).getFlatFileDescriptor() );
				case 1024:
					return ((MIRSqlQuery)object).getCallQueryTableIterator();
				case 1025:
					return getIterator( ((MIRQueryTable)object).getCalledBySqlQuery() );
				case 1028:
					return ((MIRPresentationElement)object).getEndOfShapeIterator();
				case 1029:
					return ((MIRPresentationElement)object).getStartOfShapeIterator();
				case 1030:
					return getIterator( ((MIRShape)object).getEndPresentationElement() );
				case 1031:
					return getIterator( ((MIRShape)object).getStartPresentationElement() );
				case 1032:
					return getIterator( ((MIRContent)object).getPartOfMultiModelVersion() );
				case 1033:
					return ((MIRVersion)object).getMultiModelPartContentIterator();
				case 1034:
					return ((MIRConnectionElement)object).getDefinedElementIterator();
				case 1035:
					return getIterator( ((MIRElement)object).getDefinedByConnectionElement() );
				case 1036:
					return getIterator( ((MIRDocumentedContent)object).getGlossaryContent() );
				case 1037:
					return ((MIRGlossaryContent)object).getDocumentedContentIterator();
				case 1038:
					return getIterator( ((MIRVersion)object).getDocumentedByVersion() );
				case 1039:
					return ((MIRVersion)object).getDocumentedVersionIterator();
				case 1040:
					return ((MIRConnectionElement)object).getDomainOfFeatureIterator();
				case 1041:
					return getIterator( ((MIRFeature)object).getDomainConnectionElement() );
				case 1042:
					return ((MIRSqlQuery)object).getSubSqlQueryIterator();
				case 1043:
					return getIterator( ((MIRSqlQuery)object).getSubOfSqlQuery() );
				case 1044:
					return ((MIRQueryColumn)object).getQuerySortItemIterator();
				// Within the query cases from 1044 on, ids 1045, 1053, 1059, 1062, 1066, 1070 and
				// 1072 to 1074 have no case and return an empty iterator.
				case 1046:
					return getIterator( ((MIRQueryJoin)object).getLeftOfQueryJoin() );
				case 1047:
					return getIterator( ((MIRQueryJoin)object).getLeftQueryJoin() );
				case 1048:
					return getIterator( ((MIRQueryJoin)object).getLeftQueryTable() );
				case 1049:
					return getIterator( ((MIRQueryJoin)object).getTopOfSqlQuery() );
				case 1050:
					return getIterator( ((MIRQueryJoin)object).getRightOfQueryJoin() );
				case 1051:
					return getIterator( ((MIRQueryJoin)object).getRightQueryJoin() );
				case 1052:
					return getIterator( ((MIRQueryJoin)object).getRightQueryTable() );
				case 1054:
					return getIterator( ((MIRQuerySortItem)object).getQueryColumn() );
				case 1055:
					return getIterator( ((MIRQueryTable)object).getLeftOfQueryJoin() );
				case 1056:
					return getIterator( ((MIRQueryTable)object).getSourceOfQueryLookup() );
				case 1057:
					return getIterator( ((MIRQueryTable)object).getRightOfQueryJoin() );
				case 1058:
					return getIterator( ((MIRSqlQuery)object).getLeftOfQueryUnion() );
				case 1060:
					return getIterator( ((MIRSqlQuery)object).getTopQueryJoin() );
				case 1061:
					return getIterator( ((MIRSqlQuery)object).getRightOfQueryUnion() );
				case 1063:
					return getIterator( ((MIRQueryUnion)object).getLeftOfQueryUnion() );
				case 1064:
					return getIterator( ((MIRQueryUnion)object).getLeftSqlQuery() );
				case 1065:
					return getIterator( ((MIRQueryUnion)object).getLeftQueryUnion() );
				case 1067:
					return getIterator( ((MIRQueryUnion)object).getRightOfQueryUnion() );
				case 1068:
					return getIterator( ((MIRQueryUnion)object).getRightSqlQuery() );
				case 1069:
					return getIterator( ((MIRQueryUnion)object).getRightQueryUnion() );
				case 1071:
					return getIterator( ((MIRQueryLookup)object).getSourceQueryTable() );
				case 1075:
					return getIterator( ((MIRQueryFilter)object).getSourceQueryTable() );
				case 1076:
					return getIterator( ((MIRQueryTable)object).getSourceOfQueryFilter() );
				case 1078:
					return ((MIRLogicalDataMappingContent)object).getPhysicalDataMappingContentIterator();
				case 1079:
					return getIterator( ((MIRPhysicalDataMappingContent)object).getLogicalDataMappingContent() );
				case 1081:
					return getIterator( ((MIRDelimiterNode)object).getQueryNode() );
				case 1082:
					return getIterator( ((MIRElementNode)object).getQueryNode() );
				case 1083:
					return getIterator( ((MIRQueryNode)object).getClassifierElementNode() );
				case 1084:
					return getIterator( ((MIRQueryNode)object).getFeatureDelimiterNode() );
				case 1085:
					return getIterator( ((MIRQueryNode)object).getQueryStatementNode() );
				case 1086:
					return getIterator( ((MIRStatementNode)object).getQueryNode() );
				case 1087:
					return getIterator( ((MIRSqlQuery)object).getTopQueryUnion() );
				case 1089:
					return getIterator( ((MIRQueryUnion)object).getTopOfSqlQuery() );
				case 1091:
					return getIterator( ((MIRQueryColumn)object).getQueryGroupBy() );
				case 1092:
					return ((MIRQueryGroupBy)object).getQueryColumnIterator();
				case 1093:
					return getIterator( ((MIRQueryGroupBy)object).getQueryTable() );
				case 1094:
					return ((MIRQuerySort)object).getQuerySortItemIterator();
				case 1095:
					return getIterator( ((MIRQuerySort)object).getQueryTable() );
				case 1096:
					return getIterator( ((MIRQuerySortItem)object).getQuerySort() );
				case 1097:
					return getIterator( ((MIRQueryTable)object).getQueryGroupBy() );
				case 1098:
					return getIterator( ((MIRQueryTable)object).getQuerySort() );
				case 1099:
					return getIterator( ((MIRTransformationSortItem)object).getTransformationDataAttribute() );
				case 1100:
					return getIterator( ((MIRTransformationDataAttribute)object).getTransformationSortItem() );
				case 1103:
					return getIterator( ((MIRClassifierMap)object).getDatabaseOperation() );
				case 1104:
					return ((MIRClassifier)object).getLeftOfJoinRelationshipIterator();
				case 1105:
					return ((MIRClassifier)object).getRightOfJoinRelationshipIterator();
				case 1106:
					return getIterator( ((MIRDataSet)object).getParametersOfStoredProcedure() );
				case 1107:
					return getIterator( ((MIRJoinRelationship)object).getLeftClassifier() );
				case 1108:
					return getIterator( ((MIRJoinRelationship)object).getRightClassifier() );
				case 1109:
					return ((MIROperation)object).getClassifierMapIterator();
				case 1110:
					return getIterator( ((MIRStoredProcedure)object).getParametersDataSet() );
				case 1111:
					return getIterator( ((MIRDiDesignContent)object).getParameterDiDesignContent() );
				case 1112:
					return ((MIRDiDesignContent)object).getParameterOfDiDesignContentIterator();
				case 1113:
					return getIterator( ((MIRConnectionDataSet)object).getOutputOfCallTransformation() );
				case 1114:
					return getIterator( ((MIRElementNamePart)object).getOperationNode() );
				case 1115:
					return ((MIROperationNode)object).getElementNamePartIterator();
				case 1118:
					return getIterator( ((MIRDerivedType)object).getArrayOfType() );
				case 1119:
					return ((MIRType)object).getArrayTypeOfDerivedTypeIterator();
				case 1120:
					return ((MIRContent)object).getUsesContentIterator();
				case 1121:
					return ((MIRContent)object).getUsedByContentIterator();
				case 1122:
					return ((MIRFeature)object).getLeftOfJoinConditionIterator();
				case 1123:
					return ((MIRFeature)object).getRightOfJoinConditionIterator();
				case 1124:
					return getIterator( ((MIRJoinCondition)object).getJoinRelationship() );
				case 1125:
					return getIterator( ((MIRJoinCondition)object).getLeftFeature() );
				case 1126:
					return getIterator( ((MIRJoinCondition)object).getRightFeature() );
				case 1127:
					return ((MIRJoinRelationship)object).getJoinConditionIterator();
				case 1128:
					return ((MIRGlossaryContent)object).getNamingStandardsIterator();
				case 1129:
					return getIterator( ((MIRHarvestableContent)object).getNamingStandards() );
				case 1130:
					return getIterator( ((MIRNamingStandards)object).getGlossaryContent() );
				case 1131:
					return getIterator( ((MIRNamingStandards)object).getHarvestableContent() );
				// Unlisted ids reach this branch, whether they are gaps in the numbering,
				// negative, or above 1131. Their empty iterator looks the same as a link with no
				// targets. An id left out of the switch therefore shows up as missing data, not as
				// an error.
				default:
					// The explicit type argument is needed because `emptyList()` is the receiver
					// of `iterator()` and so gets no target type. Without it, the element type
					// would be inferred as Object, and Iterator<Object> does not match the
					// declared return type.
					return Collections.<MIRObject>emptyList().iterator();
			}
		}
		else {
			// A null object and a type mismatch both end here with the same empty message, so
			// callers can tell this failure apart only by its exception type.
			throw new IllegalArgumentException("");
		}
	} /* getIterator() */

	/*
	 * A meta link is a member of a meta class whose value is a collection. This class resolves a link
	 * id to that collection on a given object, and a link's association type to the shared link
	 * instance.
	 */
    /**
     * Get the collection this meta link designates on the given object.
     * 
     * @param object Object owning the collection.
     * @return The collection, or null if this link has none.
     * @throws IllegalArgumentException if the object is null or not an instance of the link's owner.
     */
    public final MIRSdkCollection getCollection(MIR_Object object) {
        // This owner check is what makes the casts below sound. Each case casts to a fixed class,
        // so an object that fails the check would otherwise raise a ClassCastException instead of
        // the documented IllegalArgumentException. A null object also fails here and never reaches
        // the switch.
        if (object != null && object.isInstanceOf(owner.getID())) {
            // The switch dispatches on this link's own id, not on anything in the object. The
            // object decides only which instance's field is read. Each case must cast to the owner
            // class of the link with that id, or to one of its supertypes, and return that class's
            // collection field. A new collection link needs a case here, or it falls through to
            // the null default.
            switch (id) {
                // Case labels are sparse because only links that hold a collection appear. Link
                // ids with no collection behind them fall to the default branch.
                case 6:
                    return ((MIRAssociation) object).associationRoles;
                case 11:
                    return ((MIRAssociationRole) object).qualifierAttributes;
                case 12:
                    return ((MIRAssociationRole) object).groupings;
                // Ids 16 and 17 read the destination and source sides of the same relation on
                // MIRAttribute. The same source and destination pairing recurs for other types,
                // for example ids 63 and 64 and ids 112 and 113. Swapping the two ids in such a
                // pair would silently return the opposite side.
                case 16:
                    return ((MIRAttribute) object).destinationOfAssociationRoleNameMaps;
                case 17:
                    return ((MIRAttribute) object).sourceOfAssociationRoleNameMaps;
                case 18:
                    return ((MIRAttribute) object).indexMembers;
                case 22:
                    return ((MIRAttribute) object).groupings;
                case 23:
                    return ((MIRAttribute) object).discriminatorOfGeneralizations;
                case 24:
                    return ((MIRAttribute) object).keys;
                case 31:
                    return ((MIRBusinessRule) object).typeValues;
                case 32:
                    return ((MIRBusinessRule) object).modelObjects;
                case 34:
                    return ((MIRCandidateKey) object).foreignKeys;
                case 38:
                    return ((MIRClass) object).operations;
                case 39:
                    return ((MIRClass) object).arguments;
                case 42:
                    return ((MIRClass) object).associationRoles;
                case 44:
                    return ((MIRClass) object).realizations;
                case 45:
                    return ((MIRClass) object).dependencies;
                case 46:
                    return ((MIRClass) object).supplierOfDependencies;
                case 47:
                    return ((MIRClass) object).specificationOfRealizations;
                case 48:
                    return ((MIRClass) object).indexes;
                case 54:
                    return ((MIRClass) object).keys;
                case 63:
                    return ((MIRClassifier) object).sourceOfClassifierMaps;
                case 64:
                    return ((MIRClassifier) object).destinationOfClassifierMaps;
                case 65:
                    return ((MIRClassifier) object).features;
                case 66:
                    return ((MIRClassifier) object).sourceOfSQLViewAssociations;
                case 67:
                    return ((MIRClassifier) object).associatedJoinRoles;
                case 68:
                    return ((MIRClassifierMap) object).featureMaps;
                case 70:
                    return ((MIRClassifierMap) object).sourceClassifiers;
                case 74:
                    return ((MIRConcreteType) object).derivedTypes;
                case 75:
                    return ((MIRCube) object).filters;
                case 76:
                    return ((MIRCube) object).joins;
                case 77:
                    return ((MIRCube) object).cubeDimensionAssociations;
                case 81:
                    return ((MIRCubeDimensionAssociation) object).aggregationRules;
                case 85:
                    return ((MIRDerivedType) object).typeValues;
                case 89:
                    return ((MIRDiagram) object).modelElements;
                case 90:
                    return ((MIRDiagram) object).presentationElements;
                case 91:
                    return ((MIRDimension) object).hierarchies;
                case 93:
                    return ((MIRDimension) object).levels;
                case 94:
                    return ((MIRDimension) object).cubeDimensionAssociations;
                case 95:
                    return ((MIRDimension) object).joins;
                case 96:
                    return ((MIRDimensionAttribute) object).levelAttributes;
                case 98:
                    return ((MIRDimensionAttribute) object).descriptiveDimensionAttributes;
                // Casts to a general class such as MIRElement work for any object that passed the
                // owner check and descends from that class. The same field is therefore reachable
                // from many concrete object types through one id.
                case 102:
                    return ((MIRElement) object).notes;
                case 103:
                    return ((MIRElement) object).propertyValues;
                case 112:
                    return ((MIRFeature) object).sourceOfFeatureMaps;
                case 113:
                    return ((MIRFeature) object).destinationOfFeatureMaps;
                case 116:
                    return ((MIRFeature) object).sourceOfSQLViewAttributes;
                case 118:
                    return ((MIRFeatureMap) object).sourceFeatures;
                case 120:
                    return ((MIRFilter) object).cubes;
                case 124:
                    return ((MIRForeignKey) object).associationRoleNameMaps;
                case 131:
                    return ((MIRGeneralization) object).discriminatorAttributes;
                case 133:
                    return ((MIRGrouping) object).childGroupings;
                case 139:
                    return ((MIRHierarchy) object).hierarchyLevelAssociations;
                case 140:
                    return ((MIRHierarchy) object).cubeDimensionAssociations;
                case 144:
                    return ((MIRIndex) object).indexMembers;
                case 148:
                    return ((MIRJoin) object).joinRoles;
                case 149:
                    return ((MIRJoin) object).cubes;
                case 150:
                    return ((MIRJoin) object).dimensions;
                case 156:
                    return ((MIRKey) object).attributes;
                case 163:
                    return ((MIRLevel) object).hierarchyLevelAssociations;
                case 167:
                    return ((MIRLevelKey) object).levelAttributes;
                case 168:
                    return ((MIRMeasure) object).aggregationRules;
                case 171:
                    return ((MIRModel) object).types;
                // The cast class here differs between neighbouring ids of one owner. Each case
                // follows its own link's owner, so a cast must not be copied from an adjacent case
                // without checking.
                case 174:
                    return ((MIRStoreModel) object).physicalTargets;
                case 175:
                    return ((MIRModel) object).propertyElementTypeScopes;
                case 178:
                    return ((MIRStoreModel) object).businessRules;
                case 181:
                    return ((MIRModelElement) object).diagrams;
                case 186:
                    return ((MIRModelObject) object).presentationPresentationElements;
                case 187:
                    return ((MIRModelObject) object).associatedPhysicalObjects;
                case 189:
                    return ((MIRModelObject) object).associatedBusinessRules;
                case 190:
                    return ((MIRModelObject) object).synonyms;
                case 192:
                    return ((MIROperation) object).arguments;
                case 196:
                    return ((MIRDesignPackage) object).diagrams;
                case 203:
                    return ((MIRPhysicalObject) object).sourceOfPhysicalRelationships;
                case 204:
                    return ((MIRPhysicalObject) object).destinationOfPhysicalRelationships;
                case 205:
                    return ((MIRPhysicalObject) object).modelObjects;
                case 208:
                    return ((MIRPhysicalTarget) object).physicalObjects;
                case 218:
                    return ((MIRPropertyElementTypeScope) object).propertyTypes;
                case 221:
                    return ((MIRPropertyType) object).instanciatedPropertyValues;
                case 229:
                    return ((MIRSQLViewEntity) object).destinationOfSQLViewAssociations;
                case 230:
                    return ((MIRSQLViewEntity) object).operations;
                case 236:
                    return ((MIRTransformation) object).classifierMaps;
                case 248:
                    return ((MIRType) object).arguments;
                case 249:
                    return ((MIRType) object).operations;
                case 250:
                    return ((MIRType) object).aliasTypes;
                case 252:
                    return ((MIRType) object).features;
                case 269:
                    return ((MIRBranchingNode) object).expressionNodes;
                case 272:
                    return ((MIRDelimiterNode) object).expressionNodes;
                case 274:
                    return ((MIRDrillPath) object).drillPathLevelAssociations;
                case 279:
                    return ((MIRDiModel) object).transformations;
                case 280:
                    return ((MIRType) object).expressionNodes;
                case 281:
                    return ((MIRElement) object).referencedByElementNameParts;
                case 283:
                    return ((MIRElementNamePart) object).referencedElements;
                case 285:
                    return ((MIRElementNode) object).elementNameParts;
                case 286:
                    return ((MIRExpression) object).statementNodes;
                case 301:
                    return ((MIRLevel) object).drillPathLevelAssociations;
                case 303:
                    return ((MIRElement) object).elementNodes;
                case 304:
                    return ((MIROperation) object).operationNodes;
                case 306:
                    return ((MIROperationNode) object).expressionNodes;
                case 314:
                    return ((MIRPredicateNode) object).predicates;
                case 315:
                    return ((MIRReport) object).reportItems;
                case 317:
                    return ((MIRFeature) object).reportFields;
                case 322:
                    return ((MIRReportItem) object).childReportItems;
                case 323:
                    return ((MIRStatementNode) object).expressionNodes;
                case 332:
                    return ((MIRDrillPathLevelAssociation) object).levelAssociations;
                case 334:
                    return ((MIRHierarchyLevelAssociation) object).levelAssociations;
                case 335:
                    return ((MIRLevel) object).parentOfLevelAssociations;
                case 336:
                    return ((MIRLevel) object).childOfLevelAssociations;
                case 339:
                    return ((MIRLevelAssociation) object).hierarchyLevelAssociations;
                case 340:
                    return ((MIRLevelAssociation) object).drillPathLevelAssociations;
                case 353:
                    return ((MIRStatementNode) object).referencedExpressionNodes;
                case 357:
                    return ((MIRHierarchy) object).bottomHierarchyLevelAssociations;
                case 359:
                    return ((MIRDrillPath) object).topDrillPathLevelAssociations;
                case 361:
                    return ((MIRDrillPath) object).bottomDrillPathLevelAssociations;
                case 367:
                    return ((MIRReportItem) object).referencedReportItems;
                // The field behind each case is returned as is, with no copy made in this method.
                // Callers see the object's own collection.
                case 368:
                    return ((MIRReportItem) object).referencedByReportItems;
                case 371:
                    return ((MIRReport) object).classifiers;
                case 373:
                    return ((MIRReportItem) object).conditions;
                case 374:
                    return ((MIRCondition) object).reportItems;
                case 377:
                    return ((MIRJoinGroup) object).joins;
                case 378:
                    return ((MIRJoin) object).joinGroups;
                case 379:
                    return ((MIRPropertyType) object).typeValues;
                case 385:
                    return ((MIRGeneralization) object).supertypeGeneralizationRoles;
                case 386:
                    return ((MIRGeneralization) object).subtypeGeneralizationRoles;
                case 391:
                    return ((MIRClass) object).generalizationRoles;
                case 395:
                    return ((MIRContent) object).versions;
                case 400:
                    return ((MIRVersion) object).fileAttachments;
                case 429:
                    return ((MIRRepository) object).userGroups;
                case 431:
                    return ((MIRRepository) object).scheduledEvents;
                case 451:
                    return ((MIRRepository) object).users;
                case 453:
                    return ((MIRUserGroup) object).users;
                case 454:
                    return ((MIRUser) object).userGroups;
                case 456:
                    return ((MIRConfigurationContent) object).defaultOfUserGroups;
                case 472:
                    return ((MIRFolderContent) object).scheduledEventForScheduledEvents;
                case 483:
                    return ((MIRRepository) object).externalServers;
                case 539:
                    return ((MIRElement) object).referencedByOperationNodes;
                case 540:
                    return ((MIROperationNode) object).referencedElements;
                case 541:
                    return ((MIRDiModel) object).classifierMaps;
                case 545:
                    return ((MIRClassifierMap) object).controlClassifiers;
                case 546:
                    return ((MIRClassifier) object).controlOfClassifierMaps;
                case 547:
                    return ((MIRFeatureMap) object).controlFeatures;
                case 548:
                    return ((MIRFeature) object).controlOfFeatureMaps;
                case 551:
                    return ((MIRConceptualDomain) object).derivedTypes;
                case 553:
                    return ((MIRConceptualDomain) object).representedTerms;
                case 555:
                    return ((MIRConceptualDomain) object).memberConceptualDomains;
                case 556:
                    return ((MIRConceptualDomain) object).compositeConceptualDomains;
                case 558:
                    return ((MIRConceptualDomain) object).subtypeConceptualDomains;
                case 559:
                    return ((MIRGlossaryModel) object).synonymGroups;
                case 561:
                    return ((MIRGlossaryModel) object).termRelationships;
                case 563:
                    return ((MIRSynonymGroup) object).terms;
                case 567:
                    return ((MIRTerm) object).replacedTerms;
                case 570:
                    return ((MIRTerm) object).sourceOfTermRelationships;
                case 572:
                    return ((MIRTerm) object).destinationOfTermRelationships;
                case 573:
                    return ((MIRSummaryMap) object).controlFeatures;
                case 574:
                    return ((MIRFeature) object).controlOfSummaryMaps;
                case 575:
                    return ((MIRElementMap) object).supplierElements;
                case 576:
                    return ((MIRElement) object).supplierOfElementMaps;
                case 578:
                    return ((MIRElement) object).clientOfElementMaps;
                case 579:
                    return ((MIRTerm) object).typeValues;
                case 581:
                    return ((MIRGlossaryModel) object).modelUsers;
                case 584:
                    return ((MIRModelUser) object).stewardOfCategories;
                case 586:
                    return ((MIRModelUser) object).stewardOfConceptualDomains;
                case 588:
                    return ((MIRModelUser) object).stewardOfTerms;
                case 590:
                    return ((MIRModelUser) object).createdNotes;
                case 591:
                    return ((MIRUser) object).modelUsers;
                case 595:
                    return ((MIRNamespace) object).namespaceElements;
                case 597:
                    return ((MIRPackage) object).importedNamespaceElements;
                case 598:
                    return ((MIRNamespaceElement) object).importedByPackages;
                case 633:
                    return ((MIRConnectionDataPackage) object).classifiers;
                case 645:
                    return ((MIRConnectedTransformation) object).connectionDataSets;
                case 647:
                    return ((MIRCustomTransformation) object).inputTransformationDataSets;
                case 669:
                    return ((MIRCustomTransformation) object).outputTransformationDataSets;
                case 679:
                    return ((MIRFeature) object).sourceOfSummaryMaps;
                case 680:
                    return ((MIRSummaryMap) object).sourceFeatures;
                case 683:
                    return ((MIRFeature) object).destinationOfSummaryMaps;
                case 695:
                    return ((MIRFilteringTransformation) object).outputTransformationDataSets;
                case 697:
                    return ((MIRGenericConnectedTransformation) object).inputTransformationDataSets;
                case 699:
                    return ((MIRGenericTransformation) object).inputTransformationDataSets;
                case 733:
                    return ((MIRMappingModel) object).destinationStoreConnections;
                case 735:
                    return ((MIRMappingModel) object).sourceStoreConnections;
                case 751:
                    return ((MIRCallTransformation) object).inputConnectionDataSets;
                case 753:
                    return ((MIRCallTransformation) object).outputConnectionDataSets;
                case 757:
                    return ((MIRDiModel) object).inputConnectionDataSets;
                case 759:
                    return ((MIRDiModel) object).outputConnectionDataSets;
                case 763:
                    return ((MIRUnionTransformation) object).inputTransformationDataSets;
                case 765:
                    return ((MIRGenericConnectedTransformation) object).outputTransformationDataSets;
                case 767:
                    return ((MIRGenericTransformation) object).outputTransformationDataSets;
                case 783:
                    return ((MIRModel) object).storeConnections;
                case 785:
                    return ((MIRStoreModel) object).designPackages;
                case 787:
                    return ((MIRStoreModel) object).dataPackages;
                case 789:
                    return ((MIRGlossaryModel) object).categories;
                case 791:
                    return ((MIRStoreConnection) object).connectionPackages;
                case 794:
                    return ((MIRFeatureMap) object).usedParameters;
                case 796:
                    return ((MIRClassifierMap) object).usedParameters;
                case 798:
                    return ((MIRConnectedTransformation) object).usedParameters;
                case 813:
                    return ((MIRContent) object).clientOfConnections;
                case 820:
                    return ((MIRDiDesignContent) object).diRuntimeContents;
                case 853:
                    return ((MIRVersion) object).representedByContents;
                case 857:
                    return ((MIRDiModel) object).activitySteps;
                case 860:
                    return ((MIRStepElement) object).predecessorOfStepReferences;
                case 861:
                    return ((MIRStepElement) object).successorOfStepReferences;
                case 864:
                    return ((MIRDiDesignContent) object).executedDiRuntimeContents;
                case 866:
                    return ((MIRDiRuntimeContent) object).executedByDiDesignContents;
                case 869:
                    return ((MIRDiModel) object).usedParameters;
                case 872:
                    return ((MIRParameterContext) object).parameterDefinitions;
                case 874:
                    return ((MIRParameterContext) object).childParameterContexts;
                case 881:
                    return ((MIRCallTransformation) object).parameterDefinitions;
                case 888:
                    return ((MIRDirectoryStructureModel) object).connectionStoreContents;
                case 890:
                    return ((MIRFolderContentModel) object).folderContents;
                case 893:
                    return ((MIRFolder) object).folderContents;
                case 894:
                    return ((MIRFolder) object).referencedFolderContents;
                case 896:
                    return ((MIRFolderContent) object).referencedByFolders;
                case 900:
                    return ((MIRHarvestableContent) object).bridgeParameterValues;
                case 901:
                    return ((MIRExternalServer) object).harvestableContents;
                case 905:
                    return ((MIRExternalContent) object).externalContentComponents;
                case 909:
                    return ((MIRElement) object).usesUsedParameters;
                case 910:
                    return ((MIRUsedParameter) object).usedByElements;
                case 914:
                    return ((MIRStoreContent) object).supplierOfConnections;
                case 915:
                    return ((MIRDiDesignContent) object).clientOfDiEmbeddings;
                case 916:
                    return ((MIRDiDesignContent) object).supplierOfDiEmbeddings;
                case 919:
                    return ((MIRDiModel) object).parameterDefinitions;
                case 923:
                    return ((MIREmbeddedCallStep) object).parameterDefinitions;
                case 926:
                    return ((MIRDiModel) object).parameterContexts;
                case 935:
                    return ((MIRContainerStep) object).activitySteps;
                case 939:
                    return ((MIRStoreConnection) object).connectionElements;
                case 946:
                    return ((MIREmbeddedTransformation) object).inputTransformationDataSets;
                case 947:
                    return ((MIREmbeddedTransformation) object).outputTransformationDataSets;
                case 950:
                    return ((MIREmbeddedCallTransformation) object).transformations;
                case 966:
                    return ((MIRStoreConnection) object).connectionNamespaces;
                case 973:
                    return ((MIRStitchingImpl) object).connections;
                case 975:
                    return ((MIRVersion) object).clientOfStitchingImpls;
                case 976:
                    return ((MIRVersion) object).supplierOfStitchingImpls;
                case 989:
                    return ((MIRConfigurationModel) object).ignoredConnections;
                case 1007:
                    return ((MIRStoreConnection) object).connectionClassifiers;
                case 1013:
                    return ((MIRUser) object).bookmarks;
                case 1014:
                    return ((MIRContent) object).fileAttachments;
                case 1016:
                    return ((MIRFeature) object).dataControlOfSummaryMaps;
                case 1017:
                    return ((MIRSummaryMap) object).dataControlFeatures;
                case 1024:
                    return ((MIRSqlQuery) object).callQueryTables;
                case 1028:
                    return ((MIRPresentationElement) object).endOfShapes;
                case 1029:
                    return ((MIRPresentationElement) object).startOfShapes;
                case 1033:
                    return ((MIRVersion) object).multiModelPartContents;
                case 1034:
                    return ((MIRConnectionElement) object).definedElements;
                case 1037:
                    return ((MIRGlossaryContent) object).documentedContents;
                case 1039:
                    return ((MIRVersion) object).documentedVersions;
                case 1040:
                    return ((MIRConnectionElement) object).domainOfFeatures;
                case 1042:
                    return ((MIRSqlQuery) object).subSqlQueries;
                case 1044:
                    return ((MIRQueryColumn) object).querySortItems;
                case 1078:
                    return ((MIRLogicalDataMappingContent) object).physicalDataMappingContents;
                case 1092:
                    return ((MIRQueryGroupBy) object).queryColumns;
                case 1094:
                    return ((MIRQuerySort) object).querySortItems;
                case 1104:
                    return ((MIRClassifier) object).leftOfJoinRelationships;
                case 1105:
                    return ((MIRClassifier) object).rightOfJoinRelationships;
                case 1109:
                    return ((MIROperation) object).classifierMaps;
                case 1112:
                    return ((MIRDiDesignContent) object).parameterOfDiDesignContents;
                case 1115:
                    return ((MIROperationNode) object).elementNameParts;
                case 1119:
                    return ((MIRType) object).arrayTypeOfDerivedTypes;
                case 1120:
                    return ((MIRContent) object).usesContents;
                case 1121:
                    return ((MIRContent) object).usedByContents;
                case 1122:
                    return ((MIRFeature) object).leftOfJoinConditions;
                case 1123:
                    return ((MIRFeature) object).rightOfJoinConditions;
                case 1127:
                    return ((MIRJoinRelationship) object).joinConditions;
                case 1128:
                    return ((MIRGlossaryContent) object).namingStandardss;
                // Null here means "this link has no collection" and is not an error. A caller
                // cannot tell it apart from a case whose field currently holds null.
                default:
                    return null;
            }
        }
        // This is reached only when the owner check fails, meaning a null object or one that is
        // not an instance of the owner. Every path through the switch returns before getting here.
        throw new IllegalArgumentException("");
    }

    /**
     * Get meta link by AssociationType.
     * 
     * @param associationType Association type.
     * @return Found meta link or null.
     */
    public static MIRMetaLink getByAssociationType(short associationType) {
        // Negative values and values of 1132 or more return null before the table is touched, so
        // such input never raises an index exception from this method. For example, passing 1131
        // reads the last slot covered by this bound, while 1132 returns null.
        if (associationType < 0 || associationType >= 1132) {
            return null;
        }
        // A value inside the range may still give null if the table holds no link for that
        // position. Callers must handle null for valid and invalid input alike.
        return metaLinks[associationType];
    }
}
