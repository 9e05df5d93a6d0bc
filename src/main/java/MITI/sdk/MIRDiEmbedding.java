/*
 * Models an embedding element that holds two single-valued links to design content, a client side
 * and a supplier side. Each add checks its argument, stores the link on this object and also
 * registers this object in the matching collection on the other side; each remove undoes both
 * halves. The client link takes part in naming: it becomes this element's parent, its collection
 * must accept this element's name, and renaming rekeys this element in both sides' collections
 * before the base rename. Metadata for the two links is built once into a static meta class.
 */
package MITI.sdk;

import MITI.messages.MIR.MIRSDK;

@SuppressWarnings("all")
public class MIRDiEmbedding extends MIRElement {
	public MIRDiEmbedding() {
		super();
	}

	/**
	 * The link fields are initialised before setFrom runs, so anything setFrom assigns to them is
	 * kept.
	 */
	public MIRDiEmbedding(MIRDiEmbedding copy) {
		super();
		setFrom(copy);
	}

	public Object clone() {
		return new MIRDiEmbedding(this);
	}

	public short getElementType() {
		return MIRElementType.DI_EMBEDDING;
	}

	/**
	 * A linked client always wins as parent; the superclass parent is used only when no client is
	 * set.
	 */
	public MIRObject getParent() {
		if (hasClientDiDesignContent != null)
			return hasClientDiDesignContent;

		return super.getParent();
	}

	/**
	 * A linked client adds one to the superclass count, so the count can exceed one while
	 * getParent returns only the client.
	 */
	public int getParentCount() {
		return (hasClientDiDesignContent != null ? 1 : 0) + super.getParentCount();
	}

	////////////////////////////////////////////////////////////////
	//////////////////////// ClientDiDesignContent
	////////////////////////////////////////////////////////////////

	protected transient MIRDiDesignContent hasClientDiDesignContent = null;

	/**
	 * Checks run in order: null, self, then an existing link (the same object throws "twice", a
	 * different one throws "already linked"), then a name collision. Both sides change only after
	 * every check passes, so a failed add leaves no half-made link.
	 */
	public final void addClientDiDesignContent(MIRDiDesignContent otherSide) {
		if (otherSide == null)
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("DiEmbedding", "ClientDiDesignContent"));
		if (otherSide._equals(this))
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("DiEmbedding", "ClientDiDesignContent"));
		if (this.hasClientDiDesignContent != null)
			if (this.hasClientDiDesignContent._equals(otherSide))
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("DiEmbedding", "ClientDiDesignContent"));
			else
				throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("DiEmbedding", "ClientDiDesignContent"));
		// When the client has no collection yet, there is nothing to collide with, so the name
		// check is skipped.
		if (otherSide.clientOfDiEmbeddings != null)
			if (!otherSide._allowName(otherSide.clientOfDiEmbeddings, this))
				throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("DiDesignContent", otherSide.getPath(), "ClientOfDiEmbedding", "Object", getName()));
		this.hasClientDiDesignContent = otherSide;
		// The other side's field is null while it has no embeddings, because removal resets it, so
		// the collection getter is used instead of the field.
		otherSide.getClientOfDiEmbeddingCollection().add(this);
	}

	public final MIRDiDesignContent getClientDiDesignContent() {
		return hasClientDiDesignContent;
	}

	/**
	 * Returns false when there is no client. An empty collection is set back to null, which keeps
	 * the "null means none" rule that the name check in addClientDiDesignContent relies on.
	 */
	public final boolean removeClientDiDesignContent() {
		if (hasClientDiDesignContent != null) {
			hasClientDiDesignContent.clientOfDiEmbeddings.remove(this);
			if (hasClientDiDesignContent.clientOfDiEmbeddings.isEmpty())
				hasClientDiDesignContent.clientOfDiEmbeddings = null;
			hasClientDiDesignContent = null;
			return true;
		}
		return false;
	}

	////////////////////////////////////////////////////////////////
	//////////////////////// SupplierDiDesignContent
	////////////////////////////////////////////////////////////////

	protected transient MIRDiDesignContent hasSupplierDiDesignContent = null;

	/**
	 * This works like the client add except that there is no name-collision check, because the
	 * supplier side does not constrain names.
	 */
	public final void addSupplierDiDesignContent(MIRDiDesignContent otherSide) {
		if (otherSide == null)
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("DiEmbedding", "SupplierDiDesignContent"));
		if (otherSide._equals(this))
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("DiEmbedding", "SupplierDiDesignContent"));
		if (this.hasSupplierDiDesignContent != null)
			if (this.hasSupplierDiDesignContent._equals(otherSide))
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("DiEmbedding", "SupplierDiDesignContent"));
			else
				throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("DiEmbedding", "SupplierDiDesignContent"));
		this.hasSupplierDiDesignContent = otherSide;
		otherSide.getSupplierOfDiEmbeddingCollection().add(this);
	}

	public final MIRDiDesignContent getSupplierDiDesignContent() {
		return hasSupplierDiDesignContent;
	}

	/**
	 * This mirrors removeClientDiDesignContent for the supplier link, including resetting an
	 * emptied collection to null.
	 */
	public final boolean removeSupplierDiDesignContent() {
		if (hasSupplierDiDesignContent != null) {
			hasSupplierDiDesignContent.supplierOfDiEmbeddings.remove(this);
			if (hasSupplierDiDesignContent.supplierOfDiEmbeddings.isEmpty())
				hasSupplierDiDesignContent.supplierOfDiEmbeddings = null;
			hasSupplierDiDesignContent = null;
			return true;
		}
		return false;
	}

	/**
	 * The static initialiser calls the builder while the field is still null, so the meta class is
	 * built at class load and later calls return that same instance.
	 */
	private static MIRMetaClass metaClass = staticGetMetaClass();

	public static MIRMetaClass staticGetMetaClass() {
		if (metaClass == null) {
			metaClass = new MIRMetaClass(MIRElement.staticGetMetaClass(), MIRElementType.DI_EMBEDDING, "DiEmbedding", false);
			// The MIRMetaLink objects are created only for their constructor's effect on
			// metaClass; no reference to them is kept here.
			new MIRMetaLink(metaClass, (short) 917, "ClientDiDesignContent", true, (byte) 2, MIRElementType.DI_DESIGN_CONTENT, (short) 915);
			new MIRMetaLink(metaClass, (short) 918, "SupplierDiDesignContent", true, (byte) 0, MIRElementType.DI_DESIGN_CONTENT, (short) 916);
		}
		return metaClass;
	}

	public MIRMetaClass getMetaClass() {
		return staticGetMetaClass();
	}

	protected boolean _isValidName() {
		// Name must be unique among the Client's embeddings
		if (this.hasClientDiDesignContent != null)
			if (!this.hasClientDiDesignContent._allowName(this.hasClientDiDesignContent.clientOfDiEmbeddings, this))
				return false;

		// Supplier side is not checked

		return super._isValidName();
	}

	protected void _rename(String value) {
		// Name is taken into account on the Client side
		if (this.hasClientDiDesignContent != null)
			this.hasClientDiDesignContent.clientOfDiEmbeddings.rename(this, value);

		// Name is taken into account on the Supplier side too
		if (this.hasSupplierDiDesignContent != null)
			this.hasSupplierDiDesignContent.supplierOfDiEmbeddings.rename(this, value);

		// Both link collections are rekeyed with the new value before the base rename runs.
		super._rename(value);
	}
}
