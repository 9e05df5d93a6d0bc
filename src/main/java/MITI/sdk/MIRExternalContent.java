package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.Iterator;
import java.util.SortedSet;

/**
 * Harvestable content made of ExternalContentComponents.
 */
public class MIRExternalContent extends MIRHarvestableContent {
	/**
	 * Default constructor used to build an empty instance.
	 */
	public MIRExternalContent() {
		super();
	}

	/**
	 * copy constructor used to build an identical instance.
	 * 
	 * @param other
	 *            MIRExternalContent to copy.
	 */
	public MIRExternalContent(MIRExternalContent other) {
		super();
		setFrom(other);
	}

	/**
	 * Creates an identical copy of this MIRExternalContent element.
	 * 
	 * @return clone of this object.
	 */
	@Override
	public Object clone() {
		return new MIRExternalContent(this);
	}

	/**
	 * Returns the type identifier for this class.
	 * 
	 * @return type identifier.
	 */
	@Override
	public short getElementType() {
		return MIRElementType.EXTERNAL_CONTENT;
	}

	/**
	 * Sets all the properties with the data coming from a similar object
	 * 
	 * @param other
	 *            the object to copy.
	 */
	@Override
	public void setFrom(MIR_Object other) {
		super.setFrom(other);
		// The five flags are copied only when the source is an ExternalContent (type 308). Other
		// sources pass through super.setFrom alone. This override does not copy the component
		// links.
		if (other.isInstanceOf(MIRElementType.EXTERNAL_CONTENT)) {
			setCompareVersions(((MIRExternalContent) other).getCompareVersions());
			setCopyDescription(((MIRExternalContent) other).getCopyDescription());
			setLightweight(((MIRExternalContent) other).getLightweight());
			setPropagateDocumentation(((MIRExternalContent) other).getPropagateDocumentation());
			setSetVersionDefault(((MIRExternalContent) other).getSetVersionDefault());
		}
	}

	/**
	 * Defaults to true, like aSetVersionDefault; the other three flags default to false. These
	 * must match the defaults given to MIRMetaAttribute in staticGetMetaClass.
	 */
	protected transient boolean aCompareVersions = true;

	/**
	 * Sets the property.
	 * 
	 * @param value
	 *            the new property value to set.
	 */
	final public void setCompareVersions(boolean value) {
		aCompareVersions = value;
	}

	/**
	 * Gets the property.
	 * 
	 * @return the value of the property.
	 */
	final public boolean getCompareVersions() {
		return aCompareVersions;
	}

	protected transient boolean aCopyDescription = false;

	/**
	 * Sets the property.
	 * 
	 * @param value
	 *            the new property value to set.
	 */
	final public void setCopyDescription(boolean value) {
		aCopyDescription = value;
	}

	/**
	 * Gets the property.
	 * 
	 * @return the value of the property.
	 */
	final public boolean getCopyDescription() {
		return aCopyDescription;
	}

	protected transient boolean aLightweight = false;

	/**
	 * Sets the property.
	 * 
	 * @param value
	 *            the new property value to set.
	 */
	final public void setLightweight(boolean value) {
		aLightweight = value;
	}

	/**
	 * Gets the property.
	 * 
	 * @return the value of the property.
	 */
	final public boolean getLightweight() {
		return aLightweight;
	}

	protected transient boolean aPropagateDocumentation = false;

	/**
	 * Sets the property.
	 * 
	 * @param value
	 *            the new property value to set.
	 */
	final public void setPropagateDocumentation(boolean value) {
		aPropagateDocumentation = value;
	}

	/**
	 * Gets the property.
	 * 
	 * @return the value of the property.
	 */
	final public boolean getPropagateDocumentation() {
		return aPropagateDocumentation;
	}

	protected transient boolean aSetVersionDefault = true;

	/**
	 * Sets the property.
	 * 
	 * @param value
	 *            the new property value to set.
	 */
	final public void setSetVersionDefault(boolean value) {
		aSetVersionDefault = value;
	}

	/**
	 * Gets the property.
	 * 
	 * @return the value of the property.
	 */
	final public boolean getSetVersionDefault() {
		return aSetVersionDefault;
	}

	/**
	 * all components defining this external content
	 */
	protected transient MIRObjectCollection<MIRExternalContentComponent> externalContentComponents = null;

	/**
	 * Gets the collection, creating it if needed.
	 */
	protected MIRObjectCollection<MIRExternalContentComponent> getExternalContentComponentCollection() {
		externalContentComponents = MIRObjectCollections.get(externalContentComponents, MIRSdkCollection.Type.OBJECT);
		return externalContentComponents;
	}

	/**
	 * Gets the collection of ExternalContentComponent.
	 * 
	 * @return collection in role.
	 */
	public SortedSet<MIRExternalContentComponent> getExternalContentComponents() {
		return MIRObjectCollections.sortedSet(externalContentComponents);
	}

	/**
	 * Adds a ExternalContentComponent to the aggregation collection.
	 * 
	 * @param element
	 *            the MIRExternalContentComponent to aggregate.
	 */
	final public void addExternalContentComponent(MIRExternalContentComponent element) {
		if (element == null)
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ExternalContent", "ExternalContentComponent"));

		if (element._equals(this))
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ExternalContent", "ExternalContentComponent"));
		if (element.hasExternalContent != null)
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ExternalContentComponent", "ExternalContent"));
		// A component already in this collection normally fails at the back-pointer check above,
		// because adding sets its hasExternalContent to this.
		if ((externalContentComponents != null) && externalContentComponents.contains(element))
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ExternalContent", "ExternalContentComponent"));

		(getExternalContentComponentCollection()).add(element);
		element.hasExternalContent = this;
	}

	/**
	 * Gets the number of ExternalContentComponent.
	 * 
	 * @return number of MIRExternalContentComponent in aggregation.
	 */
	final public int getExternalContentComponentCount() {
		if (externalContentComponents != null)
			return externalContentComponents.size();
		return 0;
	}

	/**
	 * Tests if a ExternalContentComponent is in the collection.
	 * 
	 * @param element
	 *            the MIRExternalContentComponent to test.
	 * @return true if in the collection.
	 */
	final public boolean containsExternalContentComponent(MIRExternalContentComponent element) {
		if (element != null && externalContentComponents != null)
			return externalContentComponents.contains(element);
		return false;
	}

	/**
	 * Finds a ExternalContentComponent in the collection.
	 * 
	 * @param name
	 *            name of the MIRExternalContentComponent to find.
	 * @return ExternalContentComponent found
	 */
	final public MIRExternalContentComponent getExternalContentComponent(String name) {
		if (externalContentComponents != null)
			return externalContentComponents.get(name);
		return null;
	}

	/**
	 * Gets an iterator on the collection of ExternalContentComponent.
	 * 
	 * @return iterator in role.
	 */
	final public Iterator<MIRExternalContentComponent> getExternalContentComponentIterator() {
		if (externalContentComponents != null)
			return externalContentComponents.iterator();
		// Returns an empty iterator rather than null when there are no components.
		return MIRObjectCollections.emptySet().iterator();
	}

	/**
	 * Removes a ExternalContentComponent from the collection.
	 * 
	 * @param element
	 *            the MIRExternalContentComponent to remove.
	 * @return true if something has been removed.
	 */
	final public boolean removeExternalContentComponent(MIRExternalContentComponent element) {
		if ((element != null) && (externalContentComponents != null) && externalContentComponents.remove(element)) {
			element.hasExternalContent = null;
			// The collection is dropped when it becomes empty, so null always means no components.
			// Count, contains, lookup and iterator all treat null as empty.
			if (externalContentComponents.isEmpty())
				externalContentComponents = null;
			return true;
		}
		return false;
	}

	/**
	 * Clears the collection.
	 */
	final public void removeExternalContentComponents() {
		if (externalContentComponents != null) {
			// The loop only clears back pointers and never modifies the collection while
			// iterating. The whole collection is dropped afterwards.
			Iterator<MIRExternalContentComponent> index = externalContentComponents.iterator();
			while (index.hasNext()) {
				(index.next()).hasExternalContent = null;
			}
			externalContentComponents = null;
		}
	}

	private static MIRMetaClass metaClass = staticGetMetaClass();

	/**
	 * Gets the associated MetaClass.
	 * 
	 * @return associated MIRMetaClass.
	 */
	public static MIRMetaClass staticGetMetaClass() {
		if (metaClass == null) {
			metaClass = new MIRMetaClass(MIRHarvestableContent.staticGetMetaClass(), MIRElementType.EXTERNAL_CONTENT, "ExternalContent", false);

			// Default values here mirror the field initializers, so change both together.
			new MIRMetaAttribute(metaClass, MIRAttributeType.EXTERNAL_CONTENT__SET_VERSION_DEFAULT, "SetVersionDefault", "java.lang.Boolean", null, new Boolean(true));
			new MIRMetaAttribute(metaClass, MIRAttributeType.EXTERNAL_CONTENT__COMPARE_VERSIONS, "CompareVersions", "java.lang.Boolean", null, new Boolean(true));
			new MIRMetaAttribute(metaClass, MIRAttributeType.EXTERNAL_CONTENT__LIGHTWEIGHT, "Lightweight", "java.lang.Boolean", null, new Boolean(false));
			new MIRMetaAttribute(metaClass, MIRAttributeType.EXTERNAL_CONTENT__PROPAGATE_DOCUMENTATION, "PropagateDocumentation", "java.lang.Boolean", null, new Boolean(
					false));
			new MIRMetaAttribute(metaClass, MIRAttributeType.EXTERNAL_CONTENT__COPY_DESCRIPTION, "CopyDescription", "java.lang.Boolean", null, new Boolean(false));

			// Link 905 is paired with 906, which MIRExternalContentComponent declares with 308 and
			// 905 pointing back here. 311 is the component's element type.
			new MIRMetaLink(metaClass, (short) 905, "ExternalContentComponent", false, (byte) 3,
					MIRElementType.EXTERNAL_CONTENT_COMPONENT, (short) 906);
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
}
