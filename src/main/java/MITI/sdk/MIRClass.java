/*
 * Represents a class element of a model. It stores ten attribute values (C++ settings, dimensional
 * role and type, a generate flag) and keeps two-way links between this class and related elements.
 * Four links are single-valued and held in one field each: association, class type, grouping and
 * primary candidate key. Ten are collections: arguments, association roles, dependencies,
 * generalization roles, indexes, keys, operations, realizations, specification realizations and
 * supplier dependencies. Every add method validates its input before writing both this class's
 * side and a back-reference field on the other element, and every remove clears both sides.
 * Collections are created lazily on the first successful add and reset to null when emptied, so
 * null always means "no links"; a shared static metaclass describes the same attributes, defaults
 * and links.
 */
package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;

/**
 * Extends MIRClassifier with class-specific attribute fields and link management. Every attribute
 * and link field declared here is transient, so default Java serialization skips them.
 */
public class MIRClass
    extends MIRClassifier
{
    public MIRClass() {
        super();
    }
    
    /**
     * Copy constructor: the field initializers supply the defaults first, then setFrom overwrites
     * the attribute values. The setFrom in this class copies no links, so every link field and
     * collection declared here starts out null in the new object.
     */
    public MIRClass(MIRClass mirc) {
        super();
        setFrom(mirc);
    }

    /**
     * Builds the copy through the copy constructor rather than Object.clone. The copy therefore
     * shares no link collections with this object, and the link fields declared here stay null in
     * it.
     */
    public Object clone() {
        return new MIRClass(this);
    }

    /**
     * Reports the fixed element type CLASS. setFrom tests a source against the same constant
     * through isInstanceOf before casting it to MIRClass.
     */
    public short getElementType() {
        return MIRElementType.CLASS;
    }

    /**
     * Copies state from another model object. The superclass part is copied for any source. The
     * class-specific attributes are copied only when the source passes isInstanceOf(CLASS), which
     * is what makes the casts below valid. A source of another element type leaves these ten
     * attributes unchanged instead of throwing ClassCastException. Links are not copied by this
     * method.
     */
    public void setFrom(MIR_Object object) {
        super.setFrom(object);
        if (object.isInstanceOf(MIRElementType.CLASS)) {
            // Each value goes through its setter, so the null-to-"0" rule of setCppMultiplicity
            // applies to copied values too.
            setCppAbstract(((MIRClass)object).getCppAbstract());
            setCppClassType(((MIRClass)object).getCppClassType());
            setCppConcurrency(((MIRClass)object).getCppConcurrency());
            setCppMultiplicity(((MIRClass)object).getCppMultiplicity());
            setCppPersistent(((MIRClass)object).getCppPersistent());
            setCppScope(((MIRClass)object).getCppScope());
            setCppSpace(((MIRClass)object).getCppSpace());
            setDimensionalRole(((MIRClass)object).getDimensionalRole());
            setDimensionalType(((MIRClass)object).getDimensionalType());
            setGenerate(((MIRClass)object).getGenerate());
        }
    }

    /**
     * C++ abstract flag. It is false by default, matching the default recorded for CppAbstract in
     * the metaclass below.
     */
    protected transient boolean aCppAbstract = false;

    public final void setCppAbstract(boolean aCppAbstract) {

        this.aCppAbstract = aCppAbstract;
    }

    public final boolean getCppAbstract() {
        return aCppAbstract;
    }

    /**
     * C++ class category stored as a byte. The default of 1 matches the metaclass default for
     * CppClassType, whose codes belong to MIRClassCategoryType; a change to one default must be
     * made in both places to keep them in step.
     */
    protected transient byte aCppClassType = (byte)1;

    public final void setCppClassType(byte aCppClassType) {

        this.aCppClassType = aCppClassType;
    }

    public final byte getCppClassType() {
        return aCppClassType;
    }

    /**
     * C++ concurrency code with default 0; the metaclass ties it to MIRConcurrencyType. The setter
     * stores any byte without a range check.
     */
    protected transient byte aCppConcurrency = (byte)0;

    public final void setCppConcurrency(byte aCppConcurrency) {

        this.aCppConcurrency = aCppConcurrency;
    }

    public final byte getCppConcurrency() {
        return aCppConcurrency;
    }

    /**
     * C++ multiplicity kept as text with default "0". Because the setter maps null to "0" as well,
     * values written through the initializer or the setter are never null.
     */
    protected transient String aCppMultiplicity = String.valueOf(0);

    public final void setCppMultiplicity(String aCppMultiplicity) {

// check for null values
        if (aCppMultiplicity==null) {
            // Null becomes the same "0" the initializer uses, so callers of getCppMultiplicity can
            // use the value without a null check. This setter has no way to store null.
            this.aCppMultiplicity = String.valueOf(0);
        } else {
            this.aCppMultiplicity = aCppMultiplicity;
        }
    }

    public final String getCppMultiplicity() {
        return aCppMultiplicity;
    }

    /**
     * C++ persistence flag, false by default, as in the metaclass.
     */
    protected transient boolean aCppPersistent = false;

    public final void setCppPersistent(boolean aCppPersistent) {

        this.aCppPersistent = aCppPersistent;
    }

    public final boolean getCppPersistent() {
        return aCppPersistent;
    }

    /**
     * C++ scope code with default 0; the metaclass associates it with MIRVisibilityType. Any byte
     * is accepted.
     */
    protected transient byte aCppScope = (byte)0;

    public final void setCppScope(byte aCppScope) {

        this.aCppScope = aCppScope;
    }

    public final byte getCppScope() {
        return aCppScope;
    }

    /**
     * C++ space value as an int with default 0. The setter enforces no range, so negative values
     * are stored as given.
     */
    protected transient int aCppSpace = 0;

    public final void setCppSpace(int aCppSpace) {

        this.aCppSpace = aCppSpace;
    }

    public final int getCppSpace() {
        return aCppSpace;
    }

    /**
     * Dimensional role code with default 0, described in the metaclass by MIRDimensionalRoleType.
     */
    protected transient byte aDimensionalRole = (byte)0x00;

    public final void setDimensionalRole(byte aDimensionalRole) {

        this.aDimensionalRole = aDimensionalRole;
    }

    public final byte getDimensionalRole() {
        return aDimensionalRole;
    }

    /**
     * Dimensional type code with default 0, described in the metaclass by MIRDimensionalType.
     */
    protected transient byte aDimensionalType = (byte)0x00;

    public final void setDimensionalType(byte aDimensionalType) {

        this.aDimensionalType = aDimensionalType;
    }

    public final byte getDimensionalType() {
        return aDimensionalType;
    }

    /**
     * Generate flag. Unlike the other boolean attributes it defaults to true, and the metaclass
     * default is also true.
     */
    protected transient boolean aGenerate = true;

    public final void setGenerate(boolean aGenerate) {

        this.aGenerate = aGenerate;
    }

    public final boolean getGenerate() {
        return aGenerate;
    }

    /**
     * Arguments of this class. The collection type is OPTIONAL_NAME, so names are checked on add
     * through _allowName, while every other collection here uses type OBJECT with no name check.
     * The field is null until the first successful add and again after the last removal; the
     * public accessors below all handle null.
     */
    protected transient MIRObjectCollection<MIRArgument> arguments = null;

    /**
     * Lazy accessor: passes the current field and the collection type to MIRObjectCollections.get
     * and stores the result back, so the add methods can call add on it directly. Add methods call
     * it only after every check passes, so a rejected add never leaves an empty collection behind.
     */
    protected MIRObjectCollection<MIRArgument> getArgumentCollection() {
        arguments = MIRObjectCollections.get(arguments,MIRSdkCollection.Type.OPTIONAL_NAME);
        return arguments;
    }

    /**
     * Reads the field directly rather than through the lazy accessor, so asking for the sorted
     * view never creates the collection. A null field is passed on to
     * MIRObjectCollections.sortedSet as it is.
     */
    public SortedSet<MIRArgument> getArguments() {
        return MIRObjectCollections.sortedSet(arguments);
    }

    /**
     * Links an argument to this class as its parameterized class. Checks run in a fixed order:
     * null, self, already owned by any class, duplicate here, name clash. The argument is added
     * only when all of them pass, and its back-reference is written after the add, so a thrown
     * exception leaves both sides unchanged.
     */
    public final void addArgument(final MIRArgument Argument) {
// invariant checking
    	if (Argument == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Class", "Argument"));
        }
        if (Argument._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Class", "Argument"));
        }
        // An argument belongs to at most one parameterized class. Because this check reads the
        // back-reference before the duplicate check, re-adding an argument this class already
        // holds is reported as ALREADY_LINKED (its field already points here) rather than
        // CANNOT_ADD_TWICE.
        if (Argument.hasParameterizedClass != null) {
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Argument", "ParameterizedClass"));
        }
        // With no collection yet, neither a duplicate nor a name clash can exist, so both checks
        // are skipped.
        if (arguments != null) {
            if (arguments.contains(Argument)) {
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Class", "Argument"));
            }
            // _allowName decides whether the argument's name may join the existing ones. On
            // refusal, the message carries this class's path and the argument's path so the clash
            // can be located.
            if (!_allowName(arguments, Argument)) {
                throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("Class",getPath(), "Argument", "OptionalName", Argument.getPath()));
            }
        }
        getArgumentCollection().add(Argument);
        // Sets the back-reference so the argument knows its class. removeArgument and
        // removeArguments set it back to null.
        Argument.hasParameterizedClass = this;
    }

    /**
     * Same as the two-argument form, with '/' as the separator passed on to _setUniqueName.
     */
    public final boolean addArgumentUniqueName(final MIRArgument Argument) {
        return addArgumentUniqueName(Argument,'/');
    }
    /**
     * Variant of addArgument that resolves a name clash instead of throwing. When _allowName
     * refuses, the argument is renamed to the name _setUniqueName produces with the given
     * separator, and the method returns true. Null, self, an existing owner and a duplicate still
     * throw exactly as in addArgument. It returns false when the name was kept, including every
     * first add, when there is no collection to clash with.
     */
    public final boolean addArgumentUniqueName(final MIRArgument Argument, char sep) {
// invariant checking
    	if (Argument == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Class", "Argument"));
        }
        if (Argument._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Class", "Argument"));
        }
        if (Argument.hasParameterizedClass != null) {
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Argument", "ParameterizedClass"));
        }
        boolean renamed = false;
        if (arguments != null) {
            if (arguments.contains(Argument)) {
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Class", "Argument"));
            }
            if (!_allowName(arguments, Argument)) {
                // The rename happens before the add, so the argument enters the collection under
                // its new name.
                Argument._rename(Argument._setUniqueName(arguments,sep));
                renamed = true;
            }
        }
        getArgumentCollection().add(Argument);
        Argument.hasParameterizedClass = this;
        return renamed;
    }

    /**
     * A null collection stands for no arguments, so the count is 0.
     */
    public final int getArgumentCount() {
// safe collection
        if (arguments != null) {
            return arguments.size();
        }
        return 0;
    }

    public final boolean containsArgument(final MIRArgument Argument) {
// safe collection
        if ((Argument != null) && (arguments != null)) {
            return arguments.contains(Argument);
        }
        return false;
    }

    /**
     * Looks the id up in the collection. It returns null when there are no arguments, otherwise
     * whatever the collection's get yields for that id.
     */
    public final MIRArgument getArgument(final String id) {
// safe collection
        if (arguments != null) {
            return arguments.get(id);
        }
        return null;
    }

    /**
     * Returns an iterator over an empty set when there are no arguments, so callers can loop
     * without a null check.
     */
    public final Iterator<MIRArgument> getArgumentIterator() {
        if (arguments != null) {
            return arguments.iterator();
        }
        return MIRObjectCollections.emptySet().iterator();
    }

    /**
     * Copies the arguments into a new ArrayList and sorts that copy with MIRArgument.ByPosition,
     * so the stored collection keeps its own order. When arguments exist, the caller gets a list
     * of its own. With no arguments, the list from MIRObjectCollections.emptyList is returned
     * instead.
     */
    public final List<MIRArgument> getArgumentByPosition() {
        if (arguments != null) {
            List<MIRArgument> s = new ArrayList<MIRArgument>();
            s.addAll(arguments.values());
            MIRObjectCollections.sort(s, MIRArgument.ByPosition);
            return s;
        }
        return MIRObjectCollections.emptyList();
    }

    /**
     * Unlinks one argument. The back-reference is cleared only when the collection actually
     * removed the argument, so passing an argument held by another class returns false and leaves
     * its owner intact.
     */
    public final boolean removeArgument(final MIRArgument Argument) {
// safe collection
        if ((Argument != null) && (arguments != null) && arguments.remove(Argument)) {
            Argument.hasParameterizedClass = null;
            // Dropping the emptied collection restores the no-links state. Counts, iterators and
            // getArgumentByPosition then behave as if nothing had been added, and the next add
            // creates a new collection.
            if (arguments.isEmpty()) {
                arguments = null;
            }
            return true;
        }
        return false;
    }

    /**
     * Clears the back-reference of every argument, then drops the collection. The loop only writes
     * a field on each element, so the collection is not changed while it is being iterated.
     */
    public final void removeArguments() {
        if (arguments != null) {
            Iterator<MIRArgument> iter = arguments.iterator();
            while(iter.hasNext()){
              ((MIRArgument)iter.next()).hasParameterizedClass = null;
            }
            arguments = null;
        }
    }

    /**
     * Single-valued link to an association; null means none. The association points back through
     * its hasAssociatedClass field.
     */
    protected transient MIRAssociation hasAssociation = null;

    /**
     * Sets the one association of this class. Both sides are written only after every check
     * passes.
     */
    public final void addAssociation(final MIRAssociation Association) {
// invariant checking
    	if (Association == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Class", "Association"));
        }
        if (Association._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Class", "Association"));
        }
        if (hasAssociation != null) {
            // Re-adding the association already held gives CANNOT_ADD_TWICE, and any other
            // association gives ALREADY_LINKED. Replacing the association therefore takes a call
            // to removeAssociation first.
            if (hasAssociation._equals(Association)) {
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Class", "Association"));
            }
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Class", "Association"));
        }
        // The association must not already be tied to another class either; its back-reference is
        // the test.
        if (Association.hasAssociatedClass != null) {
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Association", "AssociatedClass"));
        }
        hasAssociation = Association;
        Association.hasAssociatedClass = this;
    }

    public final MIRAssociation getAssociation() {
        return hasAssociation;
    }

    /**
     * Clears both sides of the link and returns true. Returns false when no association was set.
     */
    public final boolean removeAssociation() {
        if (hasAssociation != null) {
            hasAssociation.hasAssociatedClass = null;
            hasAssociation = null;
            return true;
        }
        return false;
    }

    /**
     * Association roles tied to this class through each role's hasAssociatedClass field. It is a
     * plain OBJECT collection, so no name check applies on add.
     */
    protected transient MIRObjectCollection<MIRAssociationRole> associationRoles = null;

    protected MIRObjectCollection<MIRAssociationRole> getAssociationRoleCollection() {
        associationRoles = MIRObjectCollections.get(associationRoles,MIRSdkCollection.Type.OBJECT);
        return associationRoles;
    }

    public SortedSet<MIRAssociationRole> getAssociationRoles() {
        return MIRObjectCollections.sortedSet(associationRoles);
    }

    /**
     * Same pattern as addArgument without the name check: null, self, an existing owner and a
     * duplicate are rejected, then the role is added and its back-reference set.
     */
    public final void addAssociationRole(final MIRAssociationRole AssociationRole) {
// invariant checking
    	if (AssociationRole == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Class", "AssociationRole"));
        }
        if (AssociationRole._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Class", "AssociationRole"));
        }
        if (AssociationRole.hasAssociatedClass != null) {
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("AssociationRole", "AssociatedClass"));
        }
        if (associationRoles != null) {
            if (associationRoles.contains(AssociationRole)) {
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Class", "AssociationRole"));
            }
        }
        getAssociationRoleCollection().add(AssociationRole);
        AssociationRole.hasAssociatedClass = this;
    }

    public final int getAssociationRoleCount() {
// safe collection
        if (associationRoles != null) {
            return associationRoles.size();
        }
        return 0;
    }

    public final boolean containsAssociationRole(final MIRAssociationRole AssociationRole) {
// safe collection
        if ((AssociationRole != null) && (associationRoles != null)) {
            return associationRoles.contains(AssociationRole);
        }
        return false;
    }

    public final MIRAssociationRole getAssociationRole(final String id) {
// safe collection
        if (associationRoles != null) {
            return associationRoles.get(id);
        }
        return null;
    }

    public final Iterator<MIRAssociationRole> getAssociationRoleIterator() {
        if (associationRoles != null) {
            return associationRoles.iterator();
        }
        return MIRObjectCollections.emptySet().iterator();
    }

    /**
     * The back-reference is cleared only after a successful removal, and an emptied collection is
     * reset to null as for arguments.
     */
    public final boolean removeAssociationRole(final MIRAssociationRole AssociationRole) {
// safe collection
        if ((AssociationRole != null) && (associationRoles != null) && associationRoles.remove(AssociationRole)) {
            AssociationRole.hasAssociatedClass = null;
            if (associationRoles.isEmpty()) {
                associationRoles = null;
            }
            return true;
        }
        return false;
    }

    /**
     * Unlinks every role before dropping the collection, so no role keeps pointing at this class.
     */
    public final void removeAssociationRoles() {
        if (associationRoles != null) {
            Iterator<MIRAssociationRole> iter = associationRoles.iterator();
            while(iter.hasNext()){
              ((MIRAssociationRole)iter.next()).hasAssociatedClass = null;
            }
            associationRoles = null;
        }
    }

    /**
     * Single-valued link to a class type, kept in step with the class type's hasAssociatedClass
     * field.
     */
    protected transient MIRClassType hasClassType = null;

    /**
     * Follows the same rules as addAssociation: one class type at a time, and the current one must
     * be removed before another is set.
     */
    public final void addClassType(final MIRClassType ClassType) {
// invariant checking
    	if (ClassType == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Class", "ClassType"));
        }
        if (ClassType._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Class", "ClassType"));
        }
        if (hasClassType != null) {
            if (hasClassType._equals(ClassType)) {
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Class", "ClassType"));
            }
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Class", "ClassType"));
        }
        if (ClassType.hasAssociatedClass != null) {
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ClassType", "AssociatedClass"));
        }
        hasClassType = ClassType;
        ClassType.hasAssociatedClass = this;
    }

    public final MIRClassType getClassType() {
        return hasClassType;
    }

    /**
     * Returns false when no class type is set; otherwise it clears both sides and returns true.
     */
    public final boolean removeClassType() {
        if (hasClassType != null) {
            hasClassType.hasAssociatedClass = null;
            hasClassType = null;
            return true;
        }
        return false;
    }

    /**
     * Dependencies for which this class is the client, linked through each dependency's
     * hasClientClass. supplierOfDependencies uses the separate field hasSupplierClass, so one
     * dependency can be in the client collection of one class and the supplier collection of
     * another, or the same, class at once.
     */
    protected transient MIRObjectCollection<MIRDependency> dependencies = null;

    protected MIRObjectCollection<MIRDependency> getDependencyCollection() {
        dependencies = MIRObjectCollections.get(dependencies,MIRSdkCollection.Type.OBJECT);
        return dependencies;
    }

    public SortedSet<MIRDependency> getDependencies() {
        return MIRObjectCollections.sortedSet(dependencies);
    }

    /**
     * Checks null, self and any existing client class before the duplicate check. As with
     * arguments, a dependency already held here is therefore reported as ALREADY_LINKED, because
     * its hasClientClass already points at this class.
     */
    public final void addDependency(final MIRDependency Dependency) {
// invariant checking
    	if (Dependency == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Class", "Dependency"));
        }
        if (Dependency._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Class", "Dependency"));
        }
        if (Dependency.hasClientClass != null) {
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Dependency", "ClientClass"));
        }
        if (dependencies != null) {
            if (dependencies.contains(Dependency)) {
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Class", "Dependency"));
            }
        }
        getDependencyCollection().add(Dependency);
        Dependency.hasClientClass = this;
    }

    public final int getDependencyCount() {
// safe collection
        if (dependencies != null) {
            return dependencies.size();
        }
        return 0;
    }

    public final boolean containsDependency(final MIRDependency Dependency) {
// safe collection
        if ((Dependency != null) && (dependencies != null)) {
            return dependencies.contains(Dependency);
        }
        return false;
    }

    public final MIRDependency getDependency(final String id) {
// safe collection
        if (dependencies != null) {
            return dependencies.get(id);
        }
        return null;
    }

    public final Iterator<MIRDependency> getDependencyIterator() {
        if (dependencies != null) {
            return dependencies.iterator();
        }
        return MIRObjectCollections.emptySet().iterator();
    }

    /**
     * Only a dependency in this class's client collection is unlinked; its supplier side is left
     * as it was.
     */
    public final boolean removeDependency(final MIRDependency Dependency) {
// safe collection
        if ((Dependency != null) && (dependencies != null) && dependencies.remove(Dependency)) {
            Dependency.hasClientClass = null;
            if (dependencies.isEmpty()) {
                dependencies = null;
            }
            return true;
        }
        return false;
    }

    /**
     * Clears hasClientClass on each dependency and drops the collection; supplier links are not
     * touched.
     */
    public final void removeDependencys() {
        if (dependencies != null) {
            Iterator<MIRDependency> iter = dependencies.iterator();
            while(iter.hasNext()){
              ((MIRDependency)iter.next()).hasClientClass = null;
            }
            dependencies = null;
        }
    }

    /**
     * Generalization roles attached to this class, linked back through each role's
     * hasAssociatedClass field.
     */
    protected transient MIRObjectCollection<MIRGeneralizationRole> generalizationRoles = null;

    protected MIRObjectCollection<MIRGeneralizationRole> getGeneralizationRoleCollection() {
        generalizationRoles = MIRObjectCollections.get(generalizationRoles,MIRSdkCollection.Type.OBJECT);
        return generalizationRoles;
    }

    public SortedSet<MIRGeneralizationRole> getGeneralizationRoles() {
        return MIRObjectCollections.sortedSet(generalizationRoles);
    }

    /**
     * Validation mirrors addAssociationRole. The role is added to the collection first and its
     * back-reference written last.
     */
    public final void addGeneralizationRole(final MIRGeneralizationRole GeneralizationRole) {
// invariant checking
    	if (GeneralizationRole == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Class", "GeneralizationRole"));
        }
        if (GeneralizationRole._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Class", "GeneralizationRole"));
        }
        if (GeneralizationRole.hasAssociatedClass != null) {
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("GeneralizationRole", "AssociatedClass"));
        }
        if (generalizationRoles != null) {
            if (generalizationRoles.contains(GeneralizationRole)) {
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Class", "GeneralizationRole"));
            }
        }
        getGeneralizationRoleCollection().add(GeneralizationRole);
        GeneralizationRole.hasAssociatedClass = this;
    }

    public final int getGeneralizationRoleCount() {
// safe collection
        if (generalizationRoles != null) {
            return generalizationRoles.size();
        }
        return 0;
    }

    public final boolean containsGeneralizationRole(final MIRGeneralizationRole GeneralizationRole) {
// safe collection
        if ((GeneralizationRole != null) && (generalizationRoles != null)) {
            return generalizationRoles.contains(GeneralizationRole);
        }
        return false;
    }

    public final MIRGeneralizationRole getGeneralizationRole(final String id) {
// safe collection
        if (generalizationRoles != null) {
            return generalizationRoles.get(id);
        }
        return null;
    }

    public final Iterator<MIRGeneralizationRole> getGeneralizationRoleIterator() {
        if (generalizationRoles != null) {
            return generalizationRoles.iterator();
        }
        return MIRObjectCollections.emptySet().iterator();
    }

    /**
     * Returns false for null, for no collection, or for a role not held here. In each of those
     * cases the role's back-reference is left as it was.
     */
    public final boolean removeGeneralizationRole(final MIRGeneralizationRole GeneralizationRole) {
// safe collection
        if ((GeneralizationRole != null) && (generalizationRoles != null) && generalizationRoles.remove(GeneralizationRole)) {
            GeneralizationRole.hasAssociatedClass = null;
            if (generalizationRoles.isEmpty()) {
                generalizationRoles = null;
            }
            return true;
        }
        return false;
    }

    /**
     * Clears every role's back-reference before discarding the collection.
     */
    public final void removeGeneralizationRoles() {
        if (generalizationRoles != null) {
            Iterator<MIRGeneralizationRole> iter = generalizationRoles.iterator();
            while(iter.hasNext()){
              ((MIRGeneralizationRole)iter.next()).hasAssociatedClass = null;
            }
            generalizationRoles = null;
        }
    }

    /**
     * Single-valued grouping link; the grouping's hasAssociatedClass is the other side.
     */
    protected transient MIRGrouping hasGrouping = null;

    /**
     * One grouping at a time: a second, different grouping throws ALREADY_LINKED until
     * removeGrouping clears the current one. A grouping owned by another class is refused as well.
     */
    public final void addGrouping(final MIRGrouping Grouping) {
// invariant checking
    	if (Grouping == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Class", "Grouping"));
        }
        if (Grouping._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Class", "Grouping"));
        }
        if (hasGrouping != null) {
            if (hasGrouping._equals(Grouping)) {
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Class", "Grouping"));
            }
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Class", "Grouping"));
        }
        if (Grouping.hasAssociatedClass != null) {
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Grouping", "AssociatedClass"));
        }
        hasGrouping = Grouping;
        Grouping.hasAssociatedClass = this;
    }

    public final MIRGrouping getGrouping() {
        return hasGrouping;
    }

    /**
     * Returns false when no grouping is set; otherwise it unlinks both sides.
     */
    public final boolean removeGrouping() {
        if (hasGrouping != null) {
            hasGrouping.hasAssociatedClass = null;
            hasGrouping = null;
            return true;
        }
        return false;
    }

    /**
     * Indexes of this class, each pointing back through its hasAssociatedClass field while linked.
     */
    protected transient MIRObjectCollection<MIRIndex> indexes = null;

    protected MIRObjectCollection<MIRIndex> getIndexCollection() {
        indexes = MIRObjectCollections.get(indexes,MIRSdkCollection.Type.OBJECT);
        return indexes;
    }

    public SortedSet<MIRIndex> getIndexes() {
        return MIRObjectCollections.sortedSet(indexes);
    }

    /**
     * Same checks as the other collection adds; an index already attached to any class is refused.
     */
    public final void addIndex(final MIRIndex Index) {
// invariant checking
    	if (Index == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Class", "Index"));
        }
        if (Index._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Class", "Index"));
        }
        if (Index.hasAssociatedClass != null) {
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Index", "AssociatedClass"));
        }
        if (indexes != null) {
            if (indexes.contains(Index)) {
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Class", "Index"));
            }
        }
        getIndexCollection().add(Index);
        Index.hasAssociatedClass = this;
    }

    public final int getIndexCount() {
// safe collection
        if (indexes != null) {
            return indexes.size();
        }
        return 0;
    }

    public final boolean containsIndex(final MIRIndex Index) {
// safe collection
        if ((Index != null) && (indexes != null)) {
            return indexes.contains(Index);
        }
        return false;
    }

    public final MIRIndex getIndex(final String id) {
// safe collection
        if (indexes != null) {
            return indexes.get(id);
        }
        return null;
    }

    public final Iterator<MIRIndex> getIndexIterator() {
        if (indexes != null) {
            return indexes.iterator();
        }
        return MIRObjectCollections.emptySet().iterator();
    }

    /**
     * Unlinks one index and resets the collection to null once it is empty.
     */
    public final boolean removeIndex(final MIRIndex Index) {
// safe collection
        if ((Index != null) && (indexes != null) && indexes.remove(Index)) {
            Index.hasAssociatedClass = null;
            if (indexes.isEmpty()) {
                indexes = null;
            }
            return true;
        }
        return false;
    }

    /**
     * Clears each index's back-reference, then resets the collection to null.
     */
    public final void removeIndexs() {
        if (indexes != null) {
            Iterator<MIRIndex> iter = indexes.iterator();
            while(iter.hasNext()){
              ((MIRIndex)iter.next()).hasAssociatedClass = null;
            }
            indexes = null;
        }
    }

    /**
     * Keys of this class; each key's hasAssociatedClass points back here while it is linked.
     */
    protected transient MIRObjectCollection<MIRKey> keys = null;

    protected MIRObjectCollection<MIRKey> getKeyCollection() {
        keys = MIRObjectCollections.get(keys,MIRSdkCollection.Type.OBJECT);
        return keys;
    }

    public SortedSet<MIRKey> getKeys() {
        return MIRObjectCollections.sortedSet(keys);
    }

    /**
     * Rejects null, self, a key owned by any class and a duplicate; only then is the key added and
     * back-linked.
     */
    public final void addKey(final MIRKey Key) {
// invariant checking
    	if (Key == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Class", "Key"));
        }
        if (Key._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Class", "Key"));
        }
        if (Key.hasAssociatedClass != null) {
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Key", "AssociatedClass"));
        }
        if (keys != null) {
            if (keys.contains(Key)) {
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Class", "Key"));
            }
        }
        getKeyCollection().add(Key);
        Key.hasAssociatedClass = this;
    }

    public final int getKeyCount() {
// safe collection
        if (keys != null) {
            return keys.size();
        }
        return 0;
    }

    public final boolean containsKey(final MIRKey Key) {
// safe collection
        if ((Key != null) && (keys != null)) {
            return keys.contains(Key);
        }
        return false;
    }

    public final MIRKey getKey(final String id) {
// safe collection
        if (keys != null) {
            return keys.get(id);
        }
        return null;
    }

    public final Iterator<MIRKey> getKeyIterator() {
        if (keys != null) {
            return keys.iterator();
        }
        return MIRObjectCollections.emptySet().iterator();
    }

    /**
     * The back-reference is cleared only when the key was actually held here.
     */
    public final boolean removeKey(final MIRKey Key) {
// safe collection
        if ((Key != null) && (keys != null) && keys.remove(Key)) {
            Key.hasAssociatedClass = null;
            if (keys.isEmpty()) {
                keys = null;
            }
            return true;
        }
        return false;
    }

    /**
     * Unlinks every key, then drops the collection.
     */
    public final void removeKeys() {
        if (keys != null) {
            Iterator<MIRKey> iter = keys.iterator();
            while(iter.hasNext()){
              ((MIRKey)iter.next()).hasAssociatedClass = null;
            }
            keys = null;
        }
    }

    /**
     * Operations of this class, back-linked through each operation's hasAssociatedClass field.
     */
    protected transient MIRObjectCollection<MIROperation> operations = null;

    protected MIRObjectCollection<MIROperation> getOperationCollection() {
        operations = MIRObjectCollections.get(operations,MIRSdkCollection.Type.OBJECT);
        return operations;
    }

    public SortedSet<MIROperation> getOperations() {
        return MIRObjectCollections.sortedSet(operations);
    }

    /**
     * Same validation order as the other collection adds; nothing is written if any check throws.
     */
    public final void addOperation(final MIROperation Operation) {
// invariant checking
    	if (Operation == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Class", "Operation"));
        }
        if (Operation._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Class", "Operation"));
        }
        if (Operation.hasAssociatedClass != null) {
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Operation", "AssociatedClass"));
        }
        if (operations != null) {
            if (operations.contains(Operation)) {
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Class", "Operation"));
            }
        }
        getOperationCollection().add(Operation);
        Operation.hasAssociatedClass = this;
    }

    public final int getOperationCount() {
// safe collection
        if (operations != null) {
            return operations.size();
        }
        return 0;
    }

    public final boolean containsOperation(final MIROperation Operation) {
// safe collection
        if ((Operation != null) && (operations != null)) {
            return operations.contains(Operation);
        }
        return false;
    }

    public final MIROperation getOperation(final String id) {
// safe collection
        if (operations != null) {
            return operations.get(id);
        }
        return null;
    }

    public final Iterator<MIROperation> getOperationIterator() {
        if (operations != null) {
            return operations.iterator();
        }
        return MIRObjectCollections.emptySet().iterator();
    }

    /**
     * Like getArgumentByPosition: returns a sorted copy ordered by MIROperation.ByPosition and
     * leaves the stored collection untouched. With no operations, MIRObjectCollections.emptyList
     * is returned.
     */
    public final List<MIROperation> getOperationByPosition() {
        if (operations != null) {
            List<MIROperation> s = new ArrayList<MIROperation>();
            s.addAll(operations.values());
            MIRObjectCollections.sort(s, MIROperation.ByPosition);
            return s;
        }
        return MIRObjectCollections.emptyList();
    }

    /**
     * Unlinks one operation; an emptied collection goes back to null.
     */
    public final boolean removeOperation(final MIROperation Operation) {
// safe collection
        if ((Operation != null) && (operations != null) && operations.remove(Operation)) {
            Operation.hasAssociatedClass = null;
            if (operations.isEmpty()) {
                operations = null;
            }
            return true;
        }
        return false;
    }

    /**
     * Clears every operation's back-reference, then drops the collection.
     */
    public final void removeOperations() {
        if (operations != null) {
            Iterator<MIROperation> iter = operations.iterator();
            while(iter.hasNext()){
              ((MIROperation)iter.next()).hasAssociatedClass = null;
            }
            operations = null;
        }
    }

    /**
     * Single-valued primary candidate key. Its other side is the key's hasPrimaryOfClass field,
     * not hasAssociatedClass.
     */
    protected transient MIRCandidateKey hasPrimaryCandidateKey = null;

    /**
     * Error messages name this link PrimaryCandidateKey, while the parameter type is
     * MIRCandidateKey. A key already primary for any class is refused. A key that is already held
     * must be removed with removePrimaryCandidateKey before another is set.
     */
    public final void addPrimaryCandidateKey(final MIRCandidateKey CandidateKey) {
// invariant checking
    	if (CandidateKey == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Class", "PrimaryCandidateKey"));
        }
        if (CandidateKey._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Class", "PrimaryCandidateKey"));
        }
        if (hasPrimaryCandidateKey != null) {
            if (hasPrimaryCandidateKey._equals(CandidateKey)) {
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Class", "PrimaryCandidateKey"));
            }
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Class", "PrimaryCandidateKey"));
        }
        if (CandidateKey.hasPrimaryOfClass != null) {
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("CandidateKey", "PrimaryOfClass"));
        }
        hasPrimaryCandidateKey = CandidateKey;
        CandidateKey.hasPrimaryOfClass = this;
    }

    public final MIRCandidateKey getPrimaryCandidateKey() {
        return hasPrimaryCandidateKey;
    }

    /**
     * Clears hasPrimaryOfClass on the current key and the field here; returns false if none was
     * set.
     */
    public final boolean removePrimaryCandidateKey() {
        if (hasPrimaryCandidateKey != null) {
            hasPrimaryCandidateKey.hasPrimaryOfClass = null;
            hasPrimaryCandidateKey = null;
            return true;
        }
        return false;
    }

    /**
     * Realizations in which this class is the realizing class, linked through hasRealizationClass.
     * specificationOfRealizations uses hasSpecificationClass, so a realization can appear in one
     * collection of each kind.
     */
    protected transient MIRObjectCollection<MIRRealization> realizations = null;

    protected MIRObjectCollection<MIRRealization> getRealizationCollection() {
        realizations = MIRObjectCollections.get(realizations,MIRSdkCollection.Type.OBJECT);
        return realizations;
    }

    public SortedSet<MIRRealization> getRealizations() {
        return MIRObjectCollections.sortedSet(realizations);
    }

    /**
     * Rejects a realization whose hasRealizationClass is already set, then a duplicate, before
     * adding and back-linking it.
     */
    public final void addRealization(final MIRRealization Realization) {
// invariant checking
    	if (Realization == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Class", "Realization"));
        }
        if (Realization._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Class", "Realization"));
        }
        if (Realization.hasRealizationClass != null) {
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Realization", "RealizationClass"));
        }
        if (realizations != null) {
            if (realizations.contains(Realization)) {
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Class", "Realization"));
            }
        }
        getRealizationCollection().add(Realization);
        Realization.hasRealizationClass = this;
    }

    public final int getRealizationCount() {
// safe collection
        if (realizations != null) {
            return realizations.size();
        }
        return 0;
    }

    public final boolean containsRealization(final MIRRealization Realization) {
// safe collection
        if ((Realization != null) && (realizations != null)) {
            return realizations.contains(Realization);
        }
        return false;
    }

    public final MIRRealization getRealization(final String id) {
// safe collection
        if (realizations != null) {
            return realizations.get(id);
        }
        return null;
    }

    public final Iterator<MIRRealization> getRealizationIterator() {
        if (realizations != null) {
            return realizations.iterator();
        }
        return MIRObjectCollections.emptySet().iterator();
    }

    /**
     * Only the realizing side is cleared; the realization's specification class is not touched.
     */
    public final boolean removeRealization(final MIRRealization Realization) {
// safe collection
        if ((Realization != null) && (realizations != null) && realizations.remove(Realization)) {
            Realization.hasRealizationClass = null;
            if (realizations.isEmpty()) {
                realizations = null;
            }
            return true;
        }
        return false;
    }

    /**
     * Clears hasRealizationClass on each realization and drops the collection.
     */
    public final void removeRealizations() {
        if (realizations != null) {
            Iterator<MIRRealization> iter = realizations.iterator();
            while(iter.hasNext()){
              ((MIRRealization)iter.next()).hasRealizationClass = null;
            }
            realizations = null;
        }
    }

    /**
     * Realizations for which this class is the specification side, linked through
     * hasSpecificationClass.
     */
    protected transient MIRObjectCollection<MIRRealization> specificationOfRealizations = null;

    protected MIRObjectCollection<MIRRealization> getSpecificationOfRealizationCollection() {
        specificationOfRealizations = MIRObjectCollections.get(specificationOfRealizations,MIRSdkCollection.Type.OBJECT);
        return specificationOfRealizations;
    }

    public SortedSet<MIRRealization> getSpecificationOfRealizations() {
        return MIRObjectCollections.sortedSet(specificationOfRealizations);
    }

    /**
     * The ALREADY_LINKED message names Realization and SpecificationClass, after the field
     * checked, while the other messages name the link SpecificationOfRealization.
     */
    public final void addSpecificationOfRealization(final MIRRealization SpecificationOfRealization) {
// invariant checking
    	if (SpecificationOfRealization == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Class", "SpecificationOfRealization"));
        }
        if (SpecificationOfRealization._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Class", "SpecificationOfRealization"));
        }
        if (SpecificationOfRealization.hasSpecificationClass != null) {
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Realization", "SpecificationClass"));
        }
        if (specificationOfRealizations != null) {
            if (specificationOfRealizations.contains(SpecificationOfRealization)) {
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Class", "SpecificationOfRealization"));
            }
        }
        getSpecificationOfRealizationCollection().add(SpecificationOfRealization);
        SpecificationOfRealization.hasSpecificationClass = this;
    }

    public final int getSpecificationOfRealizationCount() {
// safe collection
        if (specificationOfRealizations != null) {
            return specificationOfRealizations.size();
        }
        return 0;
    }

    public final boolean containsSpecificationOfRealization(final MIRRealization SpecificationOfRealization) {
// safe collection
        if ((SpecificationOfRealization != null) && (specificationOfRealizations != null)) {
            return specificationOfRealizations.contains(SpecificationOfRealization);
        }
        return false;
    }

    public final MIRRealization getSpecificationOfRealization(final String id) {
// safe collection
        if (specificationOfRealizations != null) {
            return specificationOfRealizations.get(id);
        }
        return null;
    }

    public final Iterator<MIRRealization> getSpecificationOfRealizationIterator() {
        if (specificationOfRealizations != null) {
            return specificationOfRealizations.iterator();
        }
        return MIRObjectCollections.emptySet().iterator();
    }

    /**
     * Unlinks only the specification side, and only when the realization was held in this
     * collection.
     */
    public final boolean removeSpecificationOfRealization(final MIRRealization SpecificationOfRealization) {
// safe collection
        if ((SpecificationOfRealization != null) && (specificationOfRealizations != null) && specificationOfRealizations.remove(SpecificationOfRealization)) {
            SpecificationOfRealization.hasSpecificationClass = null;
            if (specificationOfRealizations.isEmpty()) {
                specificationOfRealizations = null;
            }
            return true;
        }
        return false;
    }

    /**
     * Clears hasSpecificationClass on every held realization, then discards the collection.
     */
    public final void removeSpecificationOfRealizations() {
        if (specificationOfRealizations != null) {
            Iterator<MIRRealization> iter = specificationOfRealizations.iterator();
            while(iter.hasNext()){
              ((MIRRealization)iter.next()).hasSpecificationClass = null;
            }
            specificationOfRealizations = null;
        }
    }

    /**
     * Dependencies for which this class is the supplier, linked through hasSupplierClass. This
     * collection is independent of the client collection dependencies.
     */
    protected transient MIRObjectCollection<MIRDependency> supplierOfDependencies = null;

    protected MIRObjectCollection<MIRDependency> getSupplierOfDependencyCollection() {
        supplierOfDependencies = MIRObjectCollections.get(supplierOfDependencies,MIRSdkCollection.Type.OBJECT);
        return supplierOfDependencies;
    }

    public SortedSet<MIRDependency> getSupplierOfDependencies() {
        return MIRObjectCollections.sortedSet(supplierOfDependencies);
    }

    /**
     * Same checks as addDependency, but they test and set hasSupplierClass instead of
     * hasClientClass.
     */
    public final void addSupplierOfDependency(final MIRDependency SupplierOfDependency) {
// invariant checking
    	if (SupplierOfDependency == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Class", "SupplierOfDependency"));
        }
        if (SupplierOfDependency._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Class", "SupplierOfDependency"));
        }
        if (SupplierOfDependency.hasSupplierClass != null) {
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Dependency", "SupplierClass"));
        }
        if (supplierOfDependencies != null) {
            if (supplierOfDependencies.contains(SupplierOfDependency)) {
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Class", "SupplierOfDependency"));
            }
        }
        getSupplierOfDependencyCollection().add(SupplierOfDependency);
        SupplierOfDependency.hasSupplierClass = this;
    }

    public final int getSupplierOfDependencyCount() {
// safe collection
        if (supplierOfDependencies != null) {
            return supplierOfDependencies.size();
        }
        return 0;
    }

    public final boolean containsSupplierOfDependency(final MIRDependency SupplierOfDependency) {
// safe collection
        if ((SupplierOfDependency != null) && (supplierOfDependencies != null)) {
            return supplierOfDependencies.contains(SupplierOfDependency);
        }
        return false;
    }

    public final MIRDependency getSupplierOfDependency(final String id) {
// safe collection
        if (supplierOfDependencies != null) {
            return supplierOfDependencies.get(id);
        }
        return null;
    }

    public final Iterator<MIRDependency> getSupplierOfDependencyIterator() {
        if (supplierOfDependencies != null) {
            return supplierOfDependencies.iterator();
        }
        return MIRObjectCollections.emptySet().iterator();
    }

    /**
     * Clears hasSupplierClass only after a successful removal; the dependency's client class stays
     * as it was.
     */
    public final boolean removeSupplierOfDependency(final MIRDependency SupplierOfDependency) {
// safe collection
        if ((SupplierOfDependency != null) && (supplierOfDependencies != null) && supplierOfDependencies.remove(SupplierOfDependency)) {
            SupplierOfDependency.hasSupplierClass = null;
            if (supplierOfDependencies.isEmpty()) {
                supplierOfDependencies = null;
            }
            return true;
        }
        return false;
    }

    /**
     * Unlinks the supplier side of each dependency, leaving client links intact, then resets the
     * collection to null.
     */
    public final void removeSupplierOfDependencys() {
        if (supplierOfDependencies != null) {
            Iterator<MIRDependency> iter = supplierOfDependencies.iterator();
            while(iter.hasNext()){
              ((MIRDependency)iter.next()).hasSupplierClass = null;
            }
            supplierOfDependencies = null;
        }
    }

    /**
     * Shared metaclass for all MIRClass objects. The initializer calls staticGetMetaClass while
     * the field is still null, which builds the description; later calls find it set and return
     * that same object.
     */
    private static MIRMetaClass metaClass = staticGetMetaClass();

    /**
     * Builds the metaclass lazily, with the classifier's metaclass passed as its parent. The null
     * check stops later calls from building a second description.
     */
    public static MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {  
            metaClass = new MIRMetaClass(MIRClassifier.staticGetMetaClass(),MIRElementType.CLASS,"Class",false);
            // Attributes
            new MIRMetaAttribute(metaClass,MIRAttributeType.CLASS__CPP_CLASS_TYPE,"CppClassType","java.lang.Byte",MIRClassCategoryType.class,new Byte((byte)1));
            // Each attribute entry passes an attribute constant, the attribute name, the Java
            // value type, the class of coded byte values (null for flags, text and numbers) and a
            // default. Every default equals the matching field initializer above, so the two must
            // change together.
            new MIRMetaAttribute(metaClass,MIRAttributeType.CLASS__CPP_SCOPE,"CppScope","java.lang.Byte",MIRVisibilityType.class,new Byte((byte)0));
            new MIRMetaAttribute(metaClass,MIRAttributeType.CLASS__CPP_CONCURRENCY,"CppConcurrency","java.lang.Byte",MIRConcurrencyType.class,new Byte((byte)0));
            new MIRMetaAttribute(metaClass,MIRAttributeType.CLASS__CPP_ABSTRACT,"CppAbstract","java.lang.Boolean",null,new Boolean(false));
            new MIRMetaAttribute(metaClass,MIRAttributeType.CLASS__CPP_PERSISTENT,"CppPersistent","java.lang.Boolean",null,new Boolean(false));
            new MIRMetaAttribute(metaClass,MIRAttributeType.CLASS__CPP_MULTIPLICITY,"CppMultiplicity","java.lang.String",null,String.valueOf(0));
            new MIRMetaAttribute(metaClass,MIRAttributeType.CLASS__CPP_SPACE,"CppSpace","java.lang.Integer",null,new Integer(0));
            new MIRMetaAttribute(metaClass,MIRAttributeType.CLASS__DIMENSIONAL_TYPE,"DimensionalType","java.lang.Byte",MIRDimensionalType.class,new Byte((byte)0));
            new MIRMetaAttribute(metaClass,MIRAttributeType.CLASS__DIMENSIONAL_ROLE,"DimensionalRole","java.lang.Byte",MIRDimensionalRoleType.class,new Byte((byte)0));
            new MIRMetaAttribute(metaClass,MIRAttributeType.CLASS__GENERATE,"Generate","java.lang.Boolean",null,new Boolean(true));
            // Links
            new MIRMetaLink(metaClass,(short)39,"Argument",false,(byte)3,MIRElementType.ARGUMENT,(short)5);
            // The link entries cover the fourteen links managed above, each with its name and
            // target element type. The boolean is true for exactly the four links held in single
            // fields (Association, ClassType, Grouping, PrimaryCandidateKey) and false for the ten
            // collection links.
            new MIRMetaLink(metaClass,(short)50,"Association",true,(byte)1,MIRElementType.ASSOCIATION,(short)7);
            new MIRMetaLink(metaClass,(short)42,"AssociationRole",false,(byte)0,MIRElementType.ASSOCIATION_ROLE,(short)10);
            new MIRMetaLink(metaClass,(short)51,"ClassType",true,(byte)1,MIRElementType.CLASS_TYPE,(short)62);
            new MIRMetaLink(metaClass,(short)45,"Dependency",false,(byte)0,MIRElementType.DEPENDENCY,(short)82);
            new MIRMetaLink(metaClass,(short)391,"GeneralizationRole",false,(byte)0,MIRElementType.GENERALIZATION_ROLE,(short)389);
            new MIRMetaLink(metaClass,(short)49,"Grouping",true,(byte)3,MIRElementType.GROUPING,(short)132);
            new MIRMetaLink(metaClass,(short)48,"Index",false,(byte)3,MIRElementType.INDEX,(short)143);
            new MIRMetaLink(metaClass,(short)54,"Key",false,(byte)3,MIRElementType.KEY,(short)155);
            new MIRMetaLink(metaClass,(short)38,"Operation",false,(byte)3,MIRElementType.OPERATION,(short)194);
            new MIRMetaLink(metaClass,(short)43,"PrimaryCandidateKey",true,(byte)1,MIRElementType.CANDIDATE_KEY,(short)35);
            new MIRMetaLink(metaClass,(short)44,"Realization",false,(byte)0,MIRElementType.REALIZATION,(short)224);
            new MIRMetaLink(metaClass,(short)47,"SpecificationOfRealization",false,(byte)0,MIRElementType.REALIZATION,(short)225);
            new MIRMetaLink(metaClass,(short)46,"SupplierOfDependency",false,(byte)0,MIRElementType.DEPENDENCY,(short)83);
        }

        return metaClass;
    }

    /**
     * Instance accessor for the shared metaclass; every MIRClass returns the one object built by
     * staticGetMetaClass.
     */
    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }
}
