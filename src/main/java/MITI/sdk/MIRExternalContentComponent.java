package MITI.sdk;

import MITI.messages.MIR.MIRSDK;

/**
 * Component of an ExternalContent.
 */
public class MIRExternalContentComponent extends MIRStoreContent {
	/**
	 * Default constructor used to build an empty instance.
	 */
	public MIRExternalContentComponent() {
		super();
	}

	/**
	 * copy constructor used to build an identical instance.
	 * 
	 * @param other
	 *            MIRExternalContentComponent to copy.
	 */
	public MIRExternalContentComponent(MIRExternalContentComponent other) {
		super();
		setFrom(other);
	}

	/**
	 * Creates an identical copy of this MIRExternalContentComponent element.
	 * 
	 * @return clone of this object.
	 */
	@Override
	public Object clone() {
		return new MIRExternalContentComponent(this);
	}

	/**
	 * Returns the type identifier for this class.
	 * 
	 * @return type identifier.
	 */
	@Override
	public short getElementType() {
		return MIRElementType.EXTERNAL_CONTENT_COMPONENT;
	}

	/**
	 * Gets the parent of this object, giving priority to the ExternalContent
	 * aggregation.
	 * 
	 * @return The parent of this object.
	 */
	@Override
	public MIRObject getParent() {
		// The ExternalContent parent takes priority over any parent known to the superclass.
		if (hasExternalContent != null)
			return hasExternalContent;
		return super.getParent();
	}

	/**
	 * Gets the number of parents of this object, including the
	 * ExternalContent aggregation.
	 * 
	 * @return The number of parent of this object.
	 */
	@Override
	public int getParentCount() {
		return ((hasExternalContent != null) ? 1 : 0) + super.getParentCount();
	}

	/**
	 * indirect aggregation
	 */
	protected transient MIRExternalContent hasExternalContent = null;

	/**
	 * indirectly aggregates a MIRExternalContent.
	 * 
	 * @param element
	 *            the MIRExternalContent to aggregate.
	 */
	final public void addExternalContent(MIRExternalContent element) {
		if (element == null)
			throw new IllegalArgumentException(
					MIRSDK.CANNOT_ADD_NULL.getMessage("ExternalContentComponent", "ExternalContent"));
		if (element._equals(this))
			throw new IllegalArgumentException(
					MIRSDK.CANNOT_ADD_SELF.getMessage("ExternalContentComponent", "ExternalContent"));

		if (hasExternalContent != null) {
			if (hasExternalContent._equals(element))
				throw new IllegalArgumentException(
						MIRSDK.CANNOT_ADD_TWICE.getMessage("ExternalContentComponent", "ExternalContent"));
			throw new IllegalArgumentException(
					MIRSDK.ALREADY_LINKED.getMessage("ExternalContentComponent", "ExternalContent"));
		}

		// Does not check the parent's collection for this object. It relies on the invariant that
		// a component is in a parent's collection only while its hasExternalContent points to that
		// parent.
		hasExternalContent = element;
		(element.getExternalContentComponentCollection()).add(this);
	}

	/**
	 * gets the indirect aggregate MIRExternalContent.
	 * 
	 * @return the MIRExternalContent in aggregation.
	 */
	final public MIRExternalContent getExternalContent() {
		return hasExternalContent;
	}

	/**
	 * removes the indirectly aggregated MIRExternalContent.
	 * 
	 * @return true if something has been removed.
	 */
	final public boolean removeExternalContent() {
		if (hasExternalContent != null) {
			(hasExternalContent.externalContentComponents).remove(this);
			if (hasExternalContent.externalContentComponents.isEmpty())
				hasExternalContent.externalContentComponents = null;
			hasExternalContent = null;
			return true;
		}
		return false;
	}

	private static MIRMetaClass metaClass = staticGetMetaClass();

	/**
	 * Gets the associated MetaClass.
	 * 
	 * @return associated MIRMetaClass.
	 */
	public static MIRMetaClass staticGetMetaClass() {
		if (metaClass == null) {
			metaClass = new MIRMetaClass(MIRStoreContent.staticGetMetaClass(), MIRElementType.EXTERNAL_CONTENT_COMPONENT, "ExternalContentComponent", false);

			// Link 906 is the reverse of link 905 declared in MIRExternalContent, whose element
			// type is 308.
			new MIRMetaLink(metaClass, (short) 906, "ExternalContent", true, (byte) 2,
					MIRElementType.EXTERNAL_CONTENT, (short) 905);
		}
		return metaClass;
	}

	/**
	 * Gets the associated MetaClass.
	 * 
	 * @return associated MIRMetaClass.
	 */
	@Override
	public MIRMetaClass getMetaClass() {
		return staticGetMetaClass();
	}

	/**
	 * rename an object in its collections.
	 * 
	 * @param name
	 *            the new name.
	 */
	@Override
	protected void _rename(String name) {
		// Updates the parent's collection first, while this object still carries its old name, and
		// only then renames the object itself.
		if (hasExternalContent != null)
			hasExternalContent.externalContentComponents.rename(this, name);
		super._rename(name);
	}
}
