/*
 * Models an element that carries a boolean Executable flag and six links to other elements, and
 * keeps both ends of each link consistent. Each add method checks its argument, puts it into a
 * collection on this side that is created on first use, and then sets the back reference on the
 * other element. Each remove method clears both ends and sets a collection that has become empty
 * back to null. As a result, null always means "no links", and every reader maps null to zero,
 * false, null or an empty iterator. A metaclass built once describes the attribute and the links
 * by the numeric ids declared at the end, and _rename tells other elements' collections when this
 * element's path changes.
 */
package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.Iterator;
import java.util.SortedSet;

public class MIRDiDesignContent extends MIRContent {

    /**
     * Leaves Executable false and every link field null, so all counts start at zero and the
     * iterators start empty.
     */
    public MIRDiDesignContent() {
    }

    /**
     * Copies through setFrom, which in this class copies only the superclass state and the
     * Executable flag, so the new object starts with none of the link fields set.
     */
    public MIRDiDesignContent(final MIRDiDesignContent diDesignContent) {
        this.setFrom(diDesignContent);
    }

    /**
     * Builds the clone with the copy constructor, so it carries exactly the state that constructor
     * copies and no links of its own.
     */
    public Object clone() {
        return (MIRDiDesignContent) new MIRDiDesignContent(this);
    }

    /**
     * Returns the constant TYPE, which is also the id that setFrom tests with isInstanceOf and
     * that staticGetMetaClass registers.
     */
    public short getElementType() {
        return MIRDiDesignContent.TYPE;
    }

    /**
     * Accepts any element so callers can copy across types: the superclass state is always copied,
     * but Executable is read only when o reports itself as an instance of TYPE, since only then is
     * the cast safe.
     */
    public void setFrom(final MIR_Object o) {
        super.setFrom(o);
        if (o.isInstanceOf(MIRDiDesignContent.TYPE)) {
            this.setExecutable(((MIRDiDesignContent) o).getExecutable());
        }
    }
    //===Attribute Executable
    protected transient boolean aExecutable = false;

    public final void setExecutable(final boolean aExecutable) {
        this.aExecutable = aExecutable;
    }

    public final boolean getExecutable() {
        return this.aExecutable;
    }
    //===Link ClientOfDiEmbedding
    protected transient MIRObjectCollection<MIRDiEmbedding> clientOfDiEmbeddings = null;

    /**
     * Returns a usable collection even when the field is null and stores it back so later adds
     * reuse it. This link alone uses kind NAME rather than OBJECT, which matches the
     * name-collision checks made only in its add methods.
     */
    protected MIRObjectCollection<MIRDiEmbedding> getClientOfDiEmbeddingCollection() {
        this.clientOfDiEmbeddings = MIRObjectCollections.get(this.clientOfDiEmbeddings, MIRSdkCollection.Type.NAME);
        return this.clientOfDiEmbeddings;
    }

    /**
     * Hands the field, which may be null when no embedding is linked, to MIRObjectCollections to
     * get a SortedSet view of the links.
     */
    public SortedSet<MIRDiEmbedding> getClientOfDiEmbeddings() {
        return MIRObjectCollections.sortedSet(this.clientOfDiEmbeddings);
    }

    /**
     * Order of checks matters: re-adding an embedding already in this collection fails with
     * ALREADY_LINKED rather than CANNOT_ADD_TWICE, because its back reference already points here.
     * The duplicate and name checks run only when a collection exists, since an empty link cannot
     * collide. The caller must catch IllegalArgumentException.
     */
    public final void addClientOfDiEmbedding(final MIRDiEmbedding clientOfDiEmbedding) {
        if (clientOfDiEmbedding == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("DiDesignContent", "ClientOfDiEmbedding"));
        }
        if (clientOfDiEmbedding._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("DiDesignContent", "ClientOfDiEmbedding"));
        }
        // The embedding side holds a single reference, so an embedding that is client of any
        // design content, this one included, is refused.
        if (clientOfDiEmbedding.hasClientDiDesignContent != null) {
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("DiEmbedding", "ClientDiDesignContent"));
        }
        if (this.clientOfDiEmbeddings != null) {
            if (this.clientOfDiEmbeddings.contains(clientOfDiEmbedding)) {
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("DiDesignContent", "ClientOfDiEmbedding"));
            }
            // _allowName compares the embedding against the names already in the NAME-kind
            // collection; on a clash the message gives this element's path and the embedding's
            // path.
            if (!this._allowName(this.clientOfDiEmbeddings, clientOfDiEmbedding)) {
                throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("DiDesignContent", this.getPath(), "ClientOfDiEmbedding", "Name", clientOfDiEmbedding.getPath()));
            }
        }
        // The collection is filled before the back reference is written, so both ends agree once
        // the method returns. The embedding's field is set directly, without calling back into
        // this class.
        this.getClientOfDiEmbeddingCollection().add(clientOfDiEmbedding);
        clientOfDiEmbedding.hasClientDiDesignContent = this;
    }

    /**
     * Same as the two-argument form with '/' as the separator passed on to the unique-name step.
     */
    public final boolean addClientOfDiEmbeddingUniqueName(final MIRDiEmbedding clientOfDiEmbedding) {
        return this.addClientOfDiEmbeddingUniqueName(clientOfDiEmbedding, '/');
    }

    /**
     * Runs the same checks as addClientOfDiEmbedding except that a name clash renames the
     * embedding instead of throwing. It returns true only when a rename happened, for example when
     * a same-named embedding is already linked; it returns false when the collection was still
     * null or the name was free.
     */
    public final boolean addClientOfDiEmbeddingUniqueName(final MIRDiEmbedding clientOfDiEmbedding, final char separator) {
        if (clientOfDiEmbedding == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("DiDesignContent", "ClientOfDiEmbedding"));
        }
        if (clientOfDiEmbedding._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("DiDesignContent", "ClientOfDiEmbedding"));
        }
        if (clientOfDiEmbedding.hasClientDiDesignContent != null) {
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("DiEmbedding", "ClientDiDesignContent"));
        }
        boolean renamed = false;
        if (this.clientOfDiEmbeddings != null) {
            if (this.clientOfDiEmbeddings.contains(clientOfDiEmbedding)) {
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("DiDesignContent", "ClientOfDiEmbedding"));
            }
            if (!this._allowName(this.clientOfDiEmbeddings, clientOfDiEmbedding)) {
                // The unique name is worked out by _setUniqueName from the existing collection and
                // the separator, and whatever that call returns is handed to the embedding's
                // _rename.
                clientOfDiEmbedding._rename(clientOfDiEmbedding._setUniqueName(this.clientOfDiEmbeddings, separator));
                renamed = true;
            }
        }
        this.getClientOfDiEmbeddingCollection().add(clientOfDiEmbedding);
        clientOfDiEmbedding.hasClientDiDesignContent = this;
        return renamed;
    }

    /**
     * A null collection means no links, so the count is 0 rather than a NullPointerException.
     */
    public final int getClientOfDiEmbeddingCount() {
        if (this.clientOfDiEmbeddings != null) {
            return this.clientOfDiEmbeddings.size();
        }
        return 0;
    }

    /**
     * A null argument yields false instead of throwing, unlike the add methods.
     */
    public final boolean containsClientOfDiEmbedding(final MIRDiEmbedding clientOfDiEmbedding) {
        if ((clientOfDiEmbedding != null) && (this.clientOfDiEmbeddings != null)) {
            return this.clientOfDiEmbeddings.contains(clientOfDiEmbedding);
        }
        return false;
    }

    /**
     * Looks the embedding up by name in the NAME-kind collection; returns null both when nothing
     * matches and when no link exists yet.
     */
    public final MIRDiEmbedding getClientOfDiEmbedding(final String name) {
        if (this.clientOfDiEmbeddings != null) {
            return this.clientOfDiEmbeddings.get(name);
        }
        return null;
    }

    /**
     * Falls back to an empty iterator, so callers can loop without checking for null.
     */
    public final Iterator<MIRDiEmbedding> getClientOfDiEmbeddingIterator() {
        if (this.clientOfDiEmbeddings != null) {
            return this.clientOfDiEmbeddings.iterator();
        }
        return MIRObjectCollections.emptySet().iterator();
    }

    /**
     * The back reference is cleared only when the element was really in the collection, so passing
     * an unrelated embedding leaves that embedding untouched. The empty collection is then set
     * back to null to keep the null-means-empty rule.
     */
    public final boolean removeClientOfDiEmbedding(final MIRDiEmbedding clientOfDiEmbedding) {
        if ((clientOfDiEmbedding != null) && (this.clientOfDiEmbeddings != null) && this.clientOfDiEmbeddings.remove(clientOfDiEmbedding)) {
            clientOfDiEmbedding.hasClientDiDesignContent = null;
            if (this.clientOfDiEmbeddings.isEmpty()) {
                this.clientOfDiEmbeddings = null;
            }
            return true;
        }
        return false;
    }

    /**
     * Clears every back reference first and then drops the whole collection, so nothing is removed
     * from the collection while it is being iterated.
     */
    public final void removeClientOfDiEmbeddings() {
        if (this.clientOfDiEmbeddings != null) {
            for (final MIRDiEmbedding o : this.clientOfDiEmbeddings) {
                o.hasClientDiDesignContent = null;
            }
            this.clientOfDiEmbeddings = null;
        }
    }
    //===Link DiRuntimeContent
    protected transient MIRObjectCollection<MIRDiRuntimeContent> diRuntimeContents = null;

    /**
     * Uses kind OBJECT, so no name check is made when runtime contents are added.
     */
    protected MIRObjectCollection<MIRDiRuntimeContent> getDiRuntimeContentCollection() {
        this.diRuntimeContents = MIRObjectCollections.get(this.diRuntimeContents, MIRSdkCollection.Type.OBJECT);
        return this.diRuntimeContents;
    }

    public SortedSet<MIRDiRuntimeContent> getDiRuntimeContents() {
        return MIRObjectCollections.sortedSet(this.diRuntimeContents);
    }

    /**
     * A runtime content keeps one hasDiDesignContent reference, so one already owned by any design
     * content is refused. Unlike the client embeddings, no name-collision check is done.
     */
    public final void addDiRuntimeContent(final MIRDiRuntimeContent diRuntimeContent) {
        if (diRuntimeContent == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("DiDesignContent", "DiRuntimeContent"));
        }
        if (diRuntimeContent._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("DiDesignContent", "DiRuntimeContent"));
        }
        if (diRuntimeContent.hasDiDesignContent != null) {
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("DiRuntimeContent", "DiDesignContent"));
        }
        if ((this.diRuntimeContents != null) && this.diRuntimeContents.contains(diRuntimeContent)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("DiDesignContent", "DiRuntimeContent"));
        }
        this.getDiRuntimeContentCollection().add(diRuntimeContent);
        diRuntimeContent.hasDiDesignContent = this;
    }

    /**
     * Returns 0 when the collection was never created or was reset to null by a remove.
     */
    public final int getDiRuntimeContentCount() {
        if (this.diRuntimeContents != null) {
            return this.diRuntimeContents.size();
        }
        return 0;
    }

    public final boolean containsDiRuntimeContent(final MIRDiRuntimeContent diRuntimeContent) {
        if ((diRuntimeContent != null) && (this.diRuntimeContents != null)) {
            return this.diRuntimeContents.contains(diRuntimeContent);
        }
        return false;
    }

    /**
     * Looks up by name in an OBJECT-kind collection; returns null when the link is empty.
     */
    public final MIRDiRuntimeContent getDiRuntimeContent(final String name) {
        if (this.diRuntimeContents != null) {
            return this.diRuntimeContents.get(name);
        }
        return null;
    }

    public final Iterator<MIRDiRuntimeContent> getDiRuntimeContentIterator() {
        if (this.diRuntimeContents != null) {
            return this.diRuntimeContents.iterator();
        }
        return MIRObjectCollections.emptySet().iterator();
    }

    /**
     * Clears the runtime content's back reference only after a successful remove, then sets an
     * emptied collection back to null.
     */
    public final boolean removeDiRuntimeContent(final MIRDiRuntimeContent diRuntimeContent) {
        if ((diRuntimeContent != null) && (this.diRuntimeContents != null) && this.diRuntimeContents.remove(diRuntimeContent)) {
            diRuntimeContent.hasDiDesignContent = null;
            if (this.diRuntimeContents.isEmpty()) {
                this.diRuntimeContents = null;
            }
            return true;
        }
        return false;
    }

    /**
     * Detaches every linked runtime content and drops the collection in one step, leaving the
     * count at 0.
     */
    public final void removeDiRuntimeContents() {
        if (this.diRuntimeContents != null) {
            for (final MIRDiRuntimeContent o : this.diRuntimeContents) {
                o.hasDiDesignContent = null;
            }
            this.diRuntimeContents = null;
        }
    }
    //===Link ExecutedDiRuntimeContent
    protected transient MIRObjectCollection<MIRDiRuntimeContent> executedDiRuntimeContents = null;

    /**
     * Created lazily with kind OBJECT, like the other link collections here that are not keyed by
     * name.
     */
    protected MIRObjectCollection<MIRDiRuntimeContent> getExecutedDiRuntimeContentCollection() {
        this.executedDiRuntimeContents = MIRObjectCollections.get(this.executedDiRuntimeContents, MIRSdkCollection.Type.OBJECT);
        return this.executedDiRuntimeContents;
    }

    public SortedSet<MIRDiRuntimeContent> getExecutedDiRuntimeContents() {
        return MIRObjectCollections.sortedSet(this.executedDiRuntimeContents);
    }

    /**
     * This link is many-to-many: the other side keeps a collection, not a single reference, so
     * there is no ALREADY_LINKED check, and one runtime content may be executed by several design
     * contents.
     */
    public final void addExecutedDiRuntimeContent(final MIRDiRuntimeContent executedDiRuntimeContent) {
        if (executedDiRuntimeContent == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("DiDesignContent", "ExecutedDiRuntimeContent"));
        }
        if (executedDiRuntimeContent._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("DiDesignContent", "ExecutedDiRuntimeContent"));
        }
        if ((this.executedDiRuntimeContents != null) && this.executedDiRuntimeContents.contains(executedDiRuntimeContent)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("DiDesignContent", "ExecutedDiRuntimeContent"));
        }
        this.getExecutedDiRuntimeContentCollection().add(executedDiRuntimeContent);
        // Goes through the other side's lazy getter, so the runtime content's executedBy
        // collection is created if this is its first link.
        executedDiRuntimeContent.getExecutedByDiDesignContentCollection().add(this);
    }

    public final int getExecutedDiRuntimeContentCount() {
        if (this.executedDiRuntimeContents != null) {
            return this.executedDiRuntimeContents.size();
        }
        return 0;
    }

    public final boolean containsExecutedDiRuntimeContent(final MIRDiRuntimeContent executedDiRuntimeContent) {
        if ((executedDiRuntimeContent != null) && (this.executedDiRuntimeContents != null)) {
            return this.executedDiRuntimeContents.contains(executedDiRuntimeContent);
        }
        return false;
    }

    public final MIRDiRuntimeContent getExecutedDiRuntimeContent(final String name) {
        if (this.executedDiRuntimeContents != null) {
            return this.executedDiRuntimeContents.get(name);
        }
        return null;
    }

    public final Iterator<MIRDiRuntimeContent> getExecutedDiRuntimeContentIterator() {
        if (this.executedDiRuntimeContents != null) {
            return this.executedDiRuntimeContents.iterator();
        }
        return MIRObjectCollections.emptySet().iterator();
    }

    /**
     * Removes this element from the runtime content's collection as well, and sets either
     * collection to null once it is empty. For example, if A and B both execute R, removing R from
     * A leaves R's collection holding only B.
     */
    public final boolean removeExecutedDiRuntimeContent(final MIRDiRuntimeContent executedDiRuntimeContent) {
        if ((executedDiRuntimeContent != null) && (this.executedDiRuntimeContents != null) && this.executedDiRuntimeContents.remove(executedDiRuntimeContent)) {
            executedDiRuntimeContent.executedByDiDesignContents.remove(this);
            if (executedDiRuntimeContent.executedByDiDesignContents.isEmpty()) {
                executedDiRuntimeContent.executedByDiDesignContents = null;
            }
            if (this.executedDiRuntimeContents.isEmpty()) {
                this.executedDiRuntimeContents = null;
            }
            return true;
        }
        return false;
    }

    /**
     * For each linked runtime content, takes this element out of its executedBy collection and
     * nulls that collection when it empties, then drops this side in one step.
     */
    public final void removeExecutedDiRuntimeContents() {
        if (this.executedDiRuntimeContents != null) {
            for (final MIRDiRuntimeContent o : this.executedDiRuntimeContents) {
                o.executedByDiDesignContents.remove(this);
                if (o.executedByDiDesignContents.isEmpty()) {
                    o.executedByDiDesignContents = null;
                }
            }
            this.executedDiRuntimeContents = null;
        }
    }
    //===Link ParameterDiDesignContent
    protected transient MIRDiDesignContent hasParameterDiDesignContent = null;

    /**
     * This side holds at most one parameter. A second call fails with CANNOT_ADD_TWICE for the
     * same element and ALREADY_LINKED for a different one. For example, after
     * a.addParameterDiDesignContent(b), a's parameter is b and b's ParameterOf collection holds a;
     * linking a to c first needs removeParameterDiDesignContent.
     */
    public final void addParameterDiDesignContent(final MIRDiDesignContent parameterDiDesignContent) {
        if (parameterDiDesignContent == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("DiDesignContent", "ParameterDiDesignContent"));
        }
        if (parameterDiDesignContent._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("DiDesignContent", "ParameterDiDesignContent"));
        }
        if (this.hasParameterDiDesignContent != null) {
            if (this.hasParameterDiDesignContent._equals(parameterDiDesignContent)) {
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("DiDesignContent", "ParameterDiDesignContent"));
            }
            else {
                throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("DiDesignContent", "ParameterDiDesignContent"));
            }
        }
        this.hasParameterDiDesignContent = parameterDiDesignContent;
        // Registers this element in the parameter's lazily created ParameterOf collection so both
        // ends agree.
        parameterDiDesignContent.getParameterOfDiDesignContentCollection().add(this);
    }

    public final MIRDiDesignContent getParameterDiDesignContent() {
        return this.hasParameterDiDesignContent;
    }

    /**
     * Returns false when no parameter is set. Otherwise it removes this element from the
     * parameter's collection, nulls that collection if it is now empty, and clears the reference.
     */
    public final boolean removeParameterDiDesignContent() {
        if (this.hasParameterDiDesignContent != null) {
            this.hasParameterDiDesignContent.parameterOfDiDesignContents.remove(this);
            if (this.hasParameterDiDesignContent.parameterOfDiDesignContents.isEmpty()) {
                this.hasParameterDiDesignContent.parameterOfDiDesignContents = null;
            }
            this.hasParameterDiDesignContent = null;
            return true;
        }
        return false;
    }
    //===Link ParameterOfDiDesignContent
    protected transient MIRObjectCollection<MIRDiDesignContent> parameterOfDiDesignContents = null;

    /**
     * Lazily creates the OBJECT-kind collection of elements that use this one as their parameter.
     */
    protected MIRObjectCollection<MIRDiDesignContent> getParameterOfDiDesignContentCollection() {
        this.parameterOfDiDesignContents = MIRObjectCollections.get(this.parameterOfDiDesignContents, MIRSdkCollection.Type.OBJECT);
        return this.parameterOfDiDesignContents;
    }

    public SortedSet<MIRDiDesignContent> getParameterOfDiDesignContents() {
        return MIRObjectCollections.sortedSet(this.parameterOfDiDesignContents);
    }

    /**
     * Mirror of addParameterDiDesignContent seen from the parameter's side. It refuses any element
     * that already has a parameter, this one included, so the CANNOT_ADD_TWICE check is reached
     * only when the collection holds an element whose back reference is null.
     */
    public final void addParameterOfDiDesignContent(final MIRDiDesignContent parameterOfDiDesignContent) {
        if (parameterOfDiDesignContent == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("DiDesignContent", "ParameterOfDiDesignContent"));
        }
        if (parameterOfDiDesignContent._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("DiDesignContent", "ParameterOfDiDesignContent"));
        }
        if (parameterOfDiDesignContent.hasParameterDiDesignContent != null) {
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("DiDesignContent", "ParameterDiDesignContent"));
        }
        if ((this.parameterOfDiDesignContents != null) && this.parameterOfDiDesignContents.contains(parameterOfDiDesignContent)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("DiDesignContent", "ParameterOfDiDesignContent"));
        }
        this.getParameterOfDiDesignContentCollection().add(parameterOfDiDesignContent);
        // Sets the other element's single parameter reference to this, giving the same result as
        // calling addParameterDiDesignContent on that element.
        parameterOfDiDesignContent.hasParameterDiDesignContent = this;
    }

    public final int getParameterOfDiDesignContentCount() {
        if (this.parameterOfDiDesignContents != null) {
            return this.parameterOfDiDesignContents.size();
        }
        return 0;
    }

    public final boolean containsParameterOfDiDesignContent(final MIRDiDesignContent parameterOfDiDesignContent) {
        if ((parameterOfDiDesignContent != null) && (this.parameterOfDiDesignContents != null)) {
            return this.parameterOfDiDesignContents.contains(parameterOfDiDesignContent);
        }
        return false;
    }

    public final MIRDiDesignContent getParameterOfDiDesignContent(final String name) {
        if (this.parameterOfDiDesignContents != null) {
            return this.parameterOfDiDesignContents.get(name);
        }
        return null;
    }

    public final Iterator<MIRDiDesignContent> getParameterOfDiDesignContentIterator() {
        if (this.parameterOfDiDesignContents != null) {
            return this.parameterOfDiDesignContents.iterator();
        }
        return MIRObjectCollections.emptySet().iterator();
    }

    /**
     * Clears the other element's parameter reference only after a successful remove, then sets an
     * emptied collection back to null.
     */
    public final boolean removeParameterOfDiDesignContent(final MIRDiDesignContent parameterOfDiDesignContent) {
        if ((parameterOfDiDesignContent != null) && (this.parameterOfDiDesignContents != null) && this.parameterOfDiDesignContents.remove(parameterOfDiDesignContent)) {
            parameterOfDiDesignContent.hasParameterDiDesignContent = null;
            if (this.parameterOfDiDesignContents.isEmpty()) {
                this.parameterOfDiDesignContents = null;
            }
            return true;
        }
        return false;
    }

    /**
     * Clears every dependent element's parameter reference before dropping the collection.
     */
    public final void removeParameterOfDiDesignContents() {
        if (this.parameterOfDiDesignContents != null) {
            for (final MIRDiDesignContent o : this.parameterOfDiDesignContents) {
                o.hasParameterDiDesignContent = null;
            }
            this.parameterOfDiDesignContents = null;
        }
    }
    //===Link SupplierOfDiEmbedding
    protected transient MIRObjectCollection<MIRDiEmbedding> supplierOfDiEmbeddings = null;

    /**
     * Created lazily with kind OBJECT; supplier embeddings get no name check, unlike client
     * embeddings.
     */
    protected MIRObjectCollection<MIRDiEmbedding> getSupplierOfDiEmbeddingCollection() {
        this.supplierOfDiEmbeddings = MIRObjectCollections.get(this.supplierOfDiEmbeddings, MIRSdkCollection.Type.OBJECT);
        return this.supplierOfDiEmbeddings;
    }

    public SortedSet<MIRDiEmbedding> getSupplierOfDiEmbeddings() {
        return MIRObjectCollections.sortedSet(this.supplierOfDiEmbeddings);
    }

    /**
     * The embedding keeps a single supplier reference, so an embedding that already has a supplier
     * is refused before the duplicate check.
     */
    public final void addSupplierOfDiEmbedding(final MIRDiEmbedding supplierOfDiEmbedding) {
        if (supplierOfDiEmbedding == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("DiDesignContent", "SupplierOfDiEmbedding"));
        }
        if (supplierOfDiEmbedding._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("DiDesignContent", "SupplierOfDiEmbedding"));
        }
        if (supplierOfDiEmbedding.hasSupplierDiDesignContent != null) {
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("DiEmbedding", "SupplierDiDesignContent"));
        }
        if ((this.supplierOfDiEmbeddings != null) && this.supplierOfDiEmbeddings.contains(supplierOfDiEmbedding)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("DiDesignContent", "SupplierOfDiEmbedding"));
        }
        this.getSupplierOfDiEmbeddingCollection().add(supplierOfDiEmbedding);
        supplierOfDiEmbedding.hasSupplierDiDesignContent = this;
    }

    /**
     * Returns 0 when no supplier link exists.
     */
    public final int getSupplierOfDiEmbeddingCount() {
        if (this.supplierOfDiEmbeddings != null) {
            return this.supplierOfDiEmbeddings.size();
        }
        return 0;
    }

    public final boolean containsSupplierOfDiEmbedding(final MIRDiEmbedding supplierOfDiEmbedding) {
        if ((supplierOfDiEmbedding != null) && (this.supplierOfDiEmbeddings != null)) {
            return this.supplierOfDiEmbeddings.contains(supplierOfDiEmbedding);
        }
        return false;
    }

    public final MIRDiEmbedding getSupplierOfDiEmbedding(final String name) {
        if (this.supplierOfDiEmbeddings != null) {
            return this.supplierOfDiEmbeddings.get(name);
        }
        return null;
    }

    public final Iterator<MIRDiEmbedding> getSupplierOfDiEmbeddingIterator() {
        if (this.supplierOfDiEmbeddings != null) {
            return this.supplierOfDiEmbeddings.iterator();
        }
        return MIRObjectCollections.emptySet().iterator();
    }

    /**
     * Clears the supplier back reference only after a successful remove, and sets an emptied
     * collection back to null.
     */
    public final boolean removeSupplierOfDiEmbedding(final MIRDiEmbedding supplierOfDiEmbedding) {
        if ((supplierOfDiEmbedding != null) && (this.supplierOfDiEmbeddings != null) && this.supplierOfDiEmbeddings.remove(supplierOfDiEmbedding)) {
            supplierOfDiEmbedding.hasSupplierDiDesignContent = null;
            if (this.supplierOfDiEmbeddings.isEmpty()) {
                this.supplierOfDiEmbeddings = null;
            }
            return true;
        }
        return false;
    }

    /**
     * Detaches every supplier embedding and drops the collection.
     */
    public final void removeSupplierOfDiEmbeddings() {
        if (this.supplierOfDiEmbeddings != null) {
            for (final MIRDiEmbedding o : this.supplierOfDiEmbeddings) {
                o.hasSupplierDiDesignContent = null;
            }
            this.supplierOfDiEmbeddings = null;
        }
    }

    /**
     * Built during class initialisation; TYPE and the link ids are compile-time constants, so they
     * are already usable here even though they are declared further down.
     */
    private static MIRMetaClass metaClass = staticGetMetaClass();

    /**
     * Builds the metaclass once, with MIRContent's metaclass as its parent, and then registers the
     * Executable attribute and the six links under the ids declared at the end of the class. Later
     * calls return the stored instance.
     */
    static public MIRMetaClass staticGetMetaClass() {
        if (MIRDiDesignContent.metaClass == null) {
            MIRDiDesignContent.metaClass = new MIRMetaClass(MIRContent.staticGetMetaClass(), MIRDiDesignContent.TYPE, "DiDesignContent", false);

            // Records Boolean false as the attribute default, which matches the field's initial
            // value.
            new MIRMetaAttribute(MIRDiDesignContent.metaClass, MIRDiDesignContent.A_Executable, "Executable", "java.lang.Boolean", null, new Boolean(false));

            new MIRMetaLink(MIRDiDesignContent.metaClass, MIRDiDesignContent.L_ClientOfDiEmbedding, "ClientOfDiEmbedding", false, (byte) 3, MIRElementType.DI_EMBEDDING, (short) 917);

            new MIRMetaLink(MIRDiDesignContent.metaClass, MIRDiDesignContent.L_DiRuntimeContent, "DiRuntimeContent", false, (byte) 3, MIRElementType.DI_RUNTIME_CONTENT, (short) 823);

            new MIRMetaLink(MIRDiDesignContent.metaClass, MIRDiDesignContent.L_ExecutedDiRuntimeContent, "ExecutedDiRuntimeContent", false, (byte) 0, MIRElementType.DI_RUNTIME_CONTENT, (short) 866);

            // The two Parameter links pass each other's id as their last argument, which pairs
            // them in the metadata the same way the methods above pair the two fields.
            new MIRMetaLink(MIRDiDesignContent.metaClass, MIRDiDesignContent.L_ParameterDiDesignContent, "ParameterDiDesignContent", true, (byte) 1, MIRDiDesignContent.TYPE, MIRDiDesignContent.L_ParameterOfDiDesignContent);

            new MIRMetaLink(MIRDiDesignContent.metaClass, MIRDiDesignContent.L_ParameterOfDiDesignContent, "ParameterOfDiDesignContent", false, (byte) 0, MIRDiDesignContent.TYPE, MIRDiDesignContent.L_ParameterDiDesignContent);

            new MIRMetaLink(MIRDiDesignContent.metaClass, MIRDiDesignContent.L_SupplierOfDiEmbedding, "SupplierOfDiEmbedding", false, (byte) 1, MIRElementType.DI_EMBEDDING, (short) 918);
        }
        return MIRDiDesignContent.metaClass;
    }

    /**
     * Every instance shares the one static metaclass.
     */
    public MIRMetaClass getMetaClass() {
        return MIRDiDesignContent.staticGetMetaClass();
    }

    /**
     * Only two links hold this element inside another element's collection: executedBy on runtime
     * contents and ParameterOf on the parameter. Those collections are told the old path before
     * the superclass rename runs. Every other link's far side holds a plain reference to this
     * element, so there is nothing to update there.
     */
    protected void _rename(final String oldPath) {
        if (this.executedDiRuntimeContents != null) {
            for (final MIRDiRuntimeContent
                        o : this.executedDiRuntimeContents) {
                o.executedByDiDesignContents.rename(this, oldPath);
            }
        }
        if (this.hasParameterDiDesignContent != null) {
            this.hasParameterDiDesignContent.parameterOfDiDesignContents.rename(this, oldPath);
        }
        super._rename(oldPath);
    }
    /**
     * TYPE identifies the class in getElementType, setFrom and the metaclass; the A_ and L_ ids
     * label the attribute and links registered in staticGetMetaClass.
     */
    public static final short TYPE = 278;
    public static final short A_Executable = 505;
    public static final short L_ClientOfDiEmbedding = 915;
    public static final short L_DiRuntimeContent = 820;
    public static final short L_ExecutedDiRuntimeContent = 864;
    public static final short L_ParameterDiDesignContent = 1111;
    public static final short L_ParameterOfDiDesignContent = 1112;
    public static final short L_SupplierOfDiEmbedding = 916;
}
