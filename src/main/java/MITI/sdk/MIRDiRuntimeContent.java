/*
 * Models runtime content linked to design content in two ways: one owning design content that also
 * serves as parent, and a many-to-many "executed by" set. Every add and remove updates both this
 * object and the matching collection on the design content, and any collection that becomes empty
 * is reset to null, so null always means "no links". The query methods read the field directly and
 * return 0, false, null or an empty iterator when it is null. Renaming rekeys this object in every
 * design-content collection that holds it, then applies the base rename.
 */
package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.Iterator;
import java.util.SortedSet;

@SuppressWarnings("all")
public class MIRDiRuntimeContent extends MIRContent {
	public MIRDiRuntimeContent() {
		super();
	}

	public MIRDiRuntimeContent(MIRDiRuntimeContent copy) {
		super();
		setFrom(copy);
	}

	public Object clone() {
		return new MIRDiRuntimeContent(this);
	}

	public short getElementType() {
		return MIRElementType.DI_RUNTIME_CONTENT;
	}

	/**
	 * A linked design content is returned first; otherwise the superclass parent is used.
	 */
	public MIRObject getParent() {
		if (hasDiDesignContent != null)
			return hasDiDesignContent;

		return super.getParent();
	}

	/**
	 * A linked design content adds one to the superclass count.
	 */
	public int getParentCount() {
		return (hasDiDesignContent != null ? 1 : 0) + super.getParentCount();
	}

	////////////////////////////////////////////////////////////////
	//////////////////////// DiDesignContent
	////////////////////////////////////////////////////////////////

	protected transient MIRDiDesignContent hasDiDesignContent = null;

	/**
	 * This is single-valued: a second, different design content throws "already linked". Unlike
	 * the embedding client link, there is no name check.
	 */
	public final void addDiDesignContent(MIRDiDesignContent otherSide) {
		if (otherSide == null)
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("DiRuntimeContent", "DiDesignContent"));
		if (otherSide._equals(this))
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("DiRuntimeContent", "DiDesignContent"));
		if (this.hasDiDesignContent != null)
			if (this.hasDiDesignContent._equals(otherSide))
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("DiRuntimeContent", "DiDesignContent"));
			else
				throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("DiRuntimeContent", "DiDesignContent"));
		// The other side's field may be null after removals, so its collection getter is used.
		this.hasDiDesignContent = otherSide;
		otherSide.getDiRuntimeContentCollection().add(this);
	}

	public final MIRDiDesignContent getDiDesignContent() {
		return hasDiDesignContent;
	}

	public final boolean removeDiDesignContent() {
		if (hasDiDesignContent != null) {
			hasDiDesignContent.diRuntimeContents.remove(this);
			if (hasDiDesignContent.diRuntimeContents.isEmpty())
				hasDiDesignContent.diRuntimeContents = null;
			hasDiDesignContent = null;
			return true;
		}
		return false;
	}

	////////////////////////////////////////////////////////////////
	//////////////////////// ExecutedByDiDesignContent
	////////////////////////////////////////////////////////////////

	protected transient MIRObjectCollection<MIRDiDesignContent> executedByDiDesignContents = null;

	/**
	 * Passes the current field, possibly null, to the helper and stores the result, so later adds
	 * reuse the same collection.
	 */
	protected MIRObjectCollection<MIRDiDesignContent> getExecutedByDiDesignContentCollection() {
		executedByDiDesignContents = MIRObjectCollections.get(executedByDiDesignContents, MIRSdkCollection.Type.OBJECT);
		return executedByDiDesignContents;
	}

	/**
	 * Reads the field without creating it, so a query on an unlinked object allocates no
	 * collection.
	 */
	public SortedSet<MIRDiDesignContent> getExecutedByDiDesignContents() {
		return MIRObjectCollections.sortedSet(executedByDiDesignContents);
	}

	/**
	 * Any number of distinct design contents may be added. For example, adding A and then B gives
	 * a count of 2, while adding A again throws before either side changes. The duplicate test
	 * runs only when a collection exists, since an absent one cannot hold a duplicate.
	 */
	public final void addExecutedByDiDesignContent(MIRDiDesignContent otherSide) {
		if (otherSide == null)
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("DiRuntimeContent", "ExecutedByDiDesignContent"));
		if (otherSide._equals(this))
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("DiRuntimeContent", "ExecutedByDiDesignContent"));
		if (executedByDiDesignContents != null)
			if (executedByDiDesignContents.contains(otherSide))
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("DiRuntimeContent", "ExecutedByDiDesignContent"));
		getExecutedByDiDesignContentCollection().add(otherSide);
		otherSide.getExecutedDiRuntimeContentCollection().add(this);
	}

	public final int getExecutedByDiDesignContentCount() {
		if (executedByDiDesignContents != null)
			return executedByDiDesignContents.size();
		return 0;
	}

	public final boolean containsExecutedByDiDesignContent(MIRDiDesignContent ref) {
		if (ref != null)
			if (executedByDiDesignContents != null)
				return executedByDiDesignContents.contains(ref);
		return false;
	}

	/**
	 * Delegates the lookup by string to the collection, and returns null when there are no links
	 * at all.
	 */
	public final MIRDiDesignContent getExecutedByDiDesignContent(String pathName) {
		if (executedByDiDesignContents != null)
			return executedByDiDesignContents.get(pathName);
		return null;
	}

	public final Iterator<MIRDiDesignContent> getExecutedByDiDesignContentIterator() {
		if (executedByDiDesignContents != null)
			return executedByDiDesignContents.iterator();
		return MIRObjectCollections.emptySet().iterator();
	}

	/**
	 * The reverse removal runs only when ref was really in this set. For example, if the only link
	 * is to A, removing A empties both sets, sets both to null and returns true; removing A again
	 * returns false.
	 */
	public final boolean removeExecutedByDiDesignContent(MIRDiDesignContent ref) {
		if (ref != null) {
			if (executedByDiDesignContents != null) {
				if (executedByDiDesignContents.remove(ref)) {
					ref.executedDiRuntimeContents.remove(this);
					if (ref.executedDiRuntimeContents.isEmpty())
						ref.executedDiRuntimeContents = null;
					if (executedByDiDesignContents.isEmpty())
						executedByDiDesignContents = null;
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * The loop changes only the other sides' sets, never the set it iterates, and this set is
	 * dropped once at the end.
	 */
	public final void removeExecutedByDiDesignContents() {
		if (executedByDiDesignContents != null) {
			for (MIRDiDesignContent otherSide : executedByDiDesignContents) {
				otherSide.executedDiRuntimeContents.remove(this);
				if (otherSide.executedDiRuntimeContents.isEmpty())
					otherSide.executedDiRuntimeContents = null;
			}
			executedByDiDesignContents = null;
		}
	}

	/**
	 * The meta class is built at class load because the field is still null when the initialiser
	 * calls the builder.
	 */
	private static MIRMetaClass metaClass = staticGetMetaClass();

	public static MIRMetaClass staticGetMetaClass() {
		if (metaClass == null) {
			metaClass = new MIRMetaClass(MIRContent.staticGetMetaClass(), MIRElementType.DI_RUNTIME_CONTENT, "DiRuntimeContent", false);
			new MIRMetaLink(metaClass, (short) 823, "DiDesignContent", true, (byte) 2, MIRElementType.DI_DESIGN_CONTENT, (short) 820);
			new MIRMetaLink(metaClass, (short) 866, "ExecutedByDiDesignContent", false, (byte) 1, MIRElementType.DI_DESIGN_CONTENT, (short) 864);
		}
		return metaClass;
	}

	public MIRMetaClass getMetaClass() {
		return staticGetMetaClass();
	}

	/**
	 * Runtime contents are held in two kinds of design-content collections, owned and executed-by,
	 * so both must be rekeyed before the base rename.
	 */
	protected void _rename(String value) {
		if (hasDiDesignContent != null)
			hasDiDesignContent.diRuntimeContents.rename(this, value);
		if (executedByDiDesignContents != null) {
			for (MIRDiDesignContent otherSide : executedByDiDesignContents) {
				otherSide.executedDiRuntimeContents.rename(this, value);
			}
		}
		super._rename(value);
	}
}
