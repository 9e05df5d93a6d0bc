/*
 * Describes one model class: its element type, name, abstract flag, parent and the attributes and
 * links it declares. Each meta-class stores itself in a static table indexed by element type, and
 * each Member adds itself to its owner in its constructor, so creating these objects is all it
 * takes to register them. Inherited and own members are merged into arrays on first request and
 * cached until this class gains a member. A lookup by element type loads the model class when its
 * slot is still empty.
 */
package MITI.sdk;

import java.util.ArrayList;

/**
 * Describes one model class: its element type, name, parent meta-class and members (the meta
 * attributes and meta links). Every meta-class registers itself by element type in one shared
 * table, and each member registers itself with its owner when it is built.
 */
public class MIRMetaClass {

    /**
     * A member of a meta-class, either a {@link MIRMetaAttribute} or a {@link MIRMetaLink}.
     */
    public static class Member {
        /** The meta-class that declares this member. */
        protected MIRMetaClass owner;
        /** The attribute or link identifier. */
        protected short id;
        /** The member name, as used in model files and add/get method names. */
        protected String name;

        /**
         * Registration happens in this constructor, so a member belongs to its owner as soon as it
         * exists; it runs before a subclass constructor sets its own fields, which is why
         * addMember looks only at the member's type.
         */
        protected Member(MIRMetaClass owner, short id, String name) {
            this.owner = owner;
            this.id = id;
            this.name = name;
            owner.addMember(this);
        }

        public MIRMetaClass getOwner() {
            return owner;
        }

        public short getID() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * Gives owner name and member name joined by a dot, for example ModelElement.Diagram for
         * the link declared by MIRModelElement.
         */
        public String toString() {
            return owner.getName() + "." + name;
        }
    }

    /**
     * Same pattern as the link and attribute tables: the null check keeps the entries that
     * meta-classes built before this initializer already registered.
     */
    private static MIRMetaClass[] metaClasses = getMetaClasses();

    private static MIRMetaClass[] getMetaClasses() {
        if (metaClasses == null) {
            metaClasses = new MIRMetaClass[360];
        }
        return metaClasses;
    }

    private final MIRMetaClass parent;
    private final short id;
    private final String name;
    private final boolean isAbstract;
    /**
     * Only the members declared by this class, in the order their constructors ran.
     */
    private final ArrayList<MIRMetaAttribute> ownAttributes = new ArrayList<MIRMetaAttribute>();
    private final ArrayList<MIRMetaLink> ownLinks = new ArrayList<MIRMetaLink>();
    // Inherited members first, then the ones declared here; built on first use.
    private MIRMetaAttribute[] attributes = null;
    private MIRMetaLink[] links = null;

    /**
     * Stores itself at index id of the shared table, replacing any meta-class already there; an id
     * outside 0 to 359 throws ArrayIndexOutOfBoundsException.
     */
    public MIRMetaClass(MIRMetaClass parent, short id, String name, boolean isAbstract) {
        this.parent = parent;
        this.id = id;
        this.name = name;
        this.isAbstract = isAbstract;
        getMetaClasses()[id] = this;
    }

    /**
     * Called from Member's constructor; clearing the cached array makes the next getLinks or
     * getAttributes call rebuild it with the new member.
     */
    void addMember(Member member) {
        if (member instanceof MIRMetaLink) {
            ownLinks.add((MIRMetaLink) member);
            links = null;
        } else if (member instanceof MIRMetaAttribute) {
            ownAttributes.add((MIRMetaAttribute) member);
            attributes = null;
        }
    }

    /**
     * Get the meta-class of an element type. The model class is loaded on demand, so every
     * element type known to {@link MIRAllClasses} answers even before any of its objects exists.
     * @param elementType the element type
     * @return the meta-class, or null for an unknown element type
     */
    public static MIRMetaClass getByElementType(short elementType) {
        // A negative type or one at or past the table length answers null instead of throwing.
        if (elementType < 0 || elementType >= getMetaClasses().length) {
            return null;
        }
        // An empty slot asks MIRAllClasses for the class, which is expected to fill the slot as a
        // side effect; the slot is then read again and is still null if nothing filled it.
        if (metaClasses[elementType] == null) {
            MIRAllClasses.getMetaClass(elementType);
        }
        return metaClasses[elementType];
    }

    public short getID() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isAbstract() {
        return isAbstract;
    }

    public MIRMetaClass getParent() {
        return parent;
    }

    /**
     * @param elementType an element type
     * @return true when this meta-class is that element type or inherits from it
     */
    public boolean isSubClassOf(short elementType) {
        // Walks the parent chain up to the root, whose parent is null; the NamedParameterContext
        // meta-class, for example, answers true for NAMED_PARAMETER_CONTEXT and for the type of
        // its parent ParameterContext meta-class.
        for (MIRMetaClass mc = this; mc != null; mc = mc.parent) {
            if (mc.id == elementType) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return every meta attribute of this class, the inherited ones first
     */
    public MIRMetaAttribute[] getAttributes() {
        // The merge recurses up the parent chain, so the root's attributes come first; the cached
        // array itself is returned, so writing into it changes what later calls see.
        if (attributes == null) {
            ArrayList<MIRMetaAttribute> all = new ArrayList<MIRMetaAttribute>();
            if (parent != null) {
                for (MIRMetaAttribute a : parent.getAttributes()) {
                    all.add(a);
                }
            }
            all.addAll(ownAttributes);
            attributes = all.toArray(new MIRMetaAttribute[all.size()]);
        }
        return attributes;
    }

    /**
     * @return every meta link of this class, the inherited ones first
     */
    public MIRMetaLink[] getLinks() {
        // Same merge as getAttributes; for MappingModel the array ends with
        // DestinationStoreConnection and then SourceStoreConnection, in the order their
        // MIRMetaLink objects were created.
        if (links == null) {
            ArrayList<MIRMetaLink> all = new ArrayList<MIRMetaLink>();
            if (parent != null) {
                for (MIRMetaLink l : parent.getLinks()) {
                    all.add(l);
                }
            }
            all.addAll(ownLinks);
            links = all.toArray(new MIRMetaLink[all.size()]);
        }
        return links;
    }

    public int getAttributeCount() {
        return getAttributes().length;
    }

    /**
     * The index counts over the merged array, so index 0 is the root's first attribute; an index
     * outside the count throws ArrayIndexOutOfBoundsException.
     */
    public MIRMetaAttribute getAttribute(int index) {
        return getAttributes()[index];
    }

    public int getLinkCount() {
        return getLinks().length;
    }

    public MIRMetaLink getLink(int index) {
        return getLinks()[index];
    }

    public String toString() {
        return name;
    }
}
