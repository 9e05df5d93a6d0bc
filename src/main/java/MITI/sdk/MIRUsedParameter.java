/*
 * Models a used parameter: a model element with three string attributes, a boolean resolved flag,
 * up to four optional single owners (classifier map, connected transformation, DI model, feature
 * map) and a many-to-many link to the elements that use it. Each add method sets the field on this
 * side and then adds this object to the matching collection on the other side, so both ends stay
 * in step. Each remove method clears both ends and sets any emptied collection back to null, which
 * the rest of the code treats as empty. Reflective metadata is built lazily in a single static
 * meta class. Renaming rekeys this object in every collection that holds it before delegating
 * upward.
 */
package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.Iterator;
import java.util.SortedSet;

public class MIRUsedParameter extends MIRElement {
	public MIRUsedParameter() {
	}

	public MIRUsedParameter(MIRUsedParameter aArg) {
		// The copy constructor relies on setFrom, which copies the base state and then the four
		// attributes; this class's setFrom copies no links.
		setFrom(aArg);
	}

	@Override
	public Object clone() {
		// Produces a new object through the copy constructor, so the copy gets the attributes but
		// none of the owner or user links set here.
		return new MIRUsedParameter(this);
	}

	@Override
	public short getElementType() {
		return MIRElementType.USED_PARAMETER;
	}

	@Override
	public void setFrom(MIR_Object aArg) {
		super.setFrom(aArg);
		// The type check lets setFrom take any MIR_Object; for other element types only the
		// inherited state is copied.
		if (aArg.isInstanceOf(MIRElementType.USED_PARAMETER)) {
			setDefaultValue(((MIRUsedParameter) aArg).getDefaultValue());
			setDefinitionSource(((MIRUsedParameter) aArg).getDefinitionSource());
			setResolved(((MIRUsedParameter) aArg).getResolved());
			setValue(((MIRUsedParameter) aArg).getValue());
		}
	}

	@Override
	public MIRObject getParent() {
		// Owners are tried in a fixed order and the first non-null one wins. For example, with
		// both a DI model and a feature map set, the DI model is returned.
		if (hasClassifierMap != null)
			return hasClassifierMap;
		if (hasConnectedTransformation != null)
			return hasConnectedTransformation;
		if (hasDiModel != null)
			return hasDiModel;
		if (hasFeatureMap != null)
			return hasFeatureMap;
		return super.getParent();
	}

	@Override
	public int getParentCount() {
		// Counts every non-null owner field and adds the inherited count. For example, a
		// classifier map and a feature map set, with super returning 0, gives 2.
		int mvarCount = 0;
		if (hasClassifierMap != null)
			mvarCount++;
		if (hasConnectedTransformation != null)
			mvarCount++;
		if (hasDiModel != null)
			mvarCount++;
		if (hasFeatureMap != null)
			mvarCount++;
		return mvarCount + super.getParentCount();
	}

	// *** [Start] Attribute DefaultValue ***

	protected transient String aDefaultValue = "";

	// Set operation for Attribute DefaultValue.
	public final void setDefaultValue(String aArg) {
		// Null is stored as an empty string, so this getter never returns null after a set.
		if (aArg == null)
			this.aDefaultValue = "";
		else
			this.aDefaultValue = aArg;
	}

	// Get operation for Attribute DefaultValue.
	public final String getDefaultValue() {
		return aDefaultValue;
	}

	// *** [End] Attribute DefaultValue ***

	// *** [Start] Attribute DefinitionSource ***

	protected transient String aDefinitionSource = "";

	// Set operation for Attribute DefinitionSource.
	public final void setDefinitionSource(String aArg) {
		if (aArg == null)
			this.aDefinitionSource = "";
		else
			this.aDefinitionSource = aArg;
	}

	// Get operation for Attribute DefinitionSource.
	public final String getDefinitionSource() {
		return aDefinitionSource;
	}

	// *** [End] Attribute DefinitionSource ***

	// *** [Start] Attribute Resolved ***

	// [Optional] Indicates whether the parameter is resolved.
	protected transient boolean aResolved = false;

	// Set operation for Attribute Resolved.
	public final void setResolved(boolean aArg) {
		this.aResolved = aArg;
	}

	// Get operation for Attribute Resolved.
	public final boolean getResolved() {
		return aResolved;
	}

	// *** [End] Attribute Resolved ***

	// *** [Start] Attribute Value ***

	protected transient String aValue = "";

	// Set operation for Attribute Value.
	public final void setValue(String aArg) {
		if (aArg == null)
			this.aValue = "";
		else
			this.aValue = aArg;
	}

	// Get operation for Attribute Value.
	public final String getValue() {
		return aValue;
	}

	// *** [End] Attribute Value ***

	// *** [Start] Link ClassifierMap ***

	// Link Object hasClassifierMap:ClassifierMap [optional single] opposite to
	// usedParameters
	protected transient MIRClassifierMap hasClassifierMap = null;

	// Add operation for Link hasClassifierMap
	public final void addClassifierMap(MIRClassifierMap aArg) {
		// The checks run in a fixed order: null, self, an owner already set (the same owner means
		// twice, a different one means already linked), a name clash among siblings, and only then
		// the link.
		if (aArg == null) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("UsedParameter", "ClassifierMap"));
		} else if (aArg._equals(this)) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("UsedParameter", "ClassifierMap"));
		} else if (hasClassifierMap != null) {
			if (hasClassifierMap._equals(aArg))
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("UsedParameter", "ClassifierMap"));
			else {
				throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("UsedParameter", "ClassifierMap"));
			}
		} else {
			// The name check only runs when the owner already holds a collection; a null
			// collection means there are no siblings to clash with.
			if ((aArg.usedParameters != null) && !aArg._allowName(aArg.usedParameters, this)) {
				throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("ClassifierMap", aArg.getPath(),
						"UsedParameter", "Object", getName()));
			}
			// The field on this side is set first, then this object is added through the owner's
			// collection getter, which makes both ends agree.
			hasClassifierMap = aArg;
			aArg.getUsedParameterCollection().add(this);
		}
	}

	// Get operation for Link Object hasClassifierMap
	public final MIRClassifierMap getClassifierMap() {
		return hasClassifierMap;
	}

	// Remove operation for Link Object hasClassifierMap
	public final boolean removeClassifierMap() {
		if (hasClassifierMap != null) {
			// Removes this object from the owner's collection, then drops that collection once it
			// is empty, keeping the null-means-empty convention that the add path checks.
			hasClassifierMap.usedParameters.remove(this);
			if (hasClassifierMap.usedParameters.isEmpty())
				hasClassifierMap.usedParameters = null;
			// Clearing the field last keeps the owner reference available for the collection
			// update above.
			hasClassifierMap = null;
			return true;
		} else
			return false;
	}

	// *** [End] Link ClassifierMap ***

	// *** [Start] Link ConnectedTransformation ***

	// Link Object hasConnectedTransformation:ConnectedTransformation [optional
	// single] opposite to usedParameters
	protected transient MIRConnectedTransformation hasConnectedTransformation = null;

	// Add operation for Link hasConnectedTransformation
	public final void addConnectedTransformation(MIRConnectedTransformation aArg) {
		if (aArg == null) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("UsedParameter", "ConnectedTransformation"));
		} else if (aArg._equals(this)) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("UsedParameter", "ConnectedTransformation"));
		} else if (hasConnectedTransformation != null) {
			if (hasConnectedTransformation._equals(aArg))
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("UsedParameter", "ConnectedTransformation"));
			else {
				throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("UsedParameter", "ConnectedTransformation"));
			}
		} else {
			// The same sibling name check as for the classifier map, against the transformation's
			// usedParameters.
			if ((aArg.usedParameters != null) && !aArg._allowName(aArg.usedParameters, this)) {
				throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("ConnectedTransformation", aArg.getPath(),
						"UsedParameter", "Object", getName()));
			}
			hasConnectedTransformation = aArg;
			aArg.getUsedParameterCollection().add(this);
		}
	}

	// Get operation for Link Object hasConnectedTransformation
	public final MIRConnectedTransformation getConnectedTransformation() {
		return hasConnectedTransformation;
	}

	// Remove operation for Link Object hasConnectedTransformation
	public final boolean removeConnectedTransformation() {
		if (hasConnectedTransformation != null) {
			// Mirrors removeClassifierMap: the owner's collection loses this object and is set to
			// null once empty.
			hasConnectedTransformation.usedParameters.remove(this);
			if (hasConnectedTransformation.usedParameters.isEmpty())
				hasConnectedTransformation.usedParameters = null;
			hasConnectedTransformation = null;
			return true;
		} else
			return false;
	}

	// *** [End] Link ConnectedTransformation ***

	// *** [Start] Link DiModel ***

	// Link Object hasDiModel:DiModel [optional single] opposite to usedParameters
	protected transient MIRDiModel hasDiModel = null;

	// Add operation for Link hasDiModel
	public final void addDiModel(MIRDiModel aArg) {
		if (aArg == null) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("UsedParameter", "DiModel"));
		} else if (aArg._equals(this)) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("UsedParameter", "DiModel"));
		} else if (hasDiModel != null) {
			if (hasDiModel._equals(aArg))
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("UsedParameter", "DiModel"));
			else {
				throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("UsedParameter", "DiModel"));
			}
		} else {
			// Unlike the other three owner links, no name check against the DI model's collection
			// is made before linking, and _isValidName also skips the DI model.
			hasDiModel = aArg;
			aArg.getUsedParameterCollection().add(this);
		}
	}

	// Get operation for Link Object hasDiModel
	public final MIRDiModel getDiModel() {
		return hasDiModel;
	}

	// Remove operation for Link Object hasDiModel
	public final boolean removeDiModel() {
		if (hasDiModel != null) {
			// Mirrors the other owner removals; it returns false without changes when no DI model
			// is linked.
			hasDiModel.usedParameters.remove(this);
			if (hasDiModel.usedParameters.isEmpty())
				hasDiModel.usedParameters = null;
			hasDiModel = null;
			return true;
		} else
			return false;
	}

	// *** [End] Link DiModel ***

	// *** [Start] Link FeatureMap ***

	// Link Object hasFeatureMap:FeatureMap [optional single] opposite to
	// usedParameters
	protected transient MIRFeatureMap hasFeatureMap = null;

	// Add operation for Link hasFeatureMap
	public final void addFeatureMap(MIRFeatureMap aArg) {
		if (aArg == null) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("UsedParameter", "FeatureMap"));
		} else if (aArg._equals(this)) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("UsedParameter", "FeatureMap"));
		} else if (hasFeatureMap != null) {
			if (hasFeatureMap._equals(aArg))
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("UsedParameter", "FeatureMap"));
			else {
				throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("UsedParameter", "FeatureMap"));
			}
		} else {
			// The same sibling name check as for the other owners, against the feature map's
			// usedParameters.
			if ((aArg.usedParameters != null) && !aArg._allowName(aArg.usedParameters, this)) {
				throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("FeatureMap", aArg.getPath(),
						"UsedParameter", "Object", getName()));
			}
			hasFeatureMap = aArg;
			aArg.getUsedParameterCollection().add(this);
		}
	}

	// Get operation for Link Object hasFeatureMap
	public final MIRFeatureMap getFeatureMap() {
		return hasFeatureMap;
	}

	// Remove operation for Link Object hasFeatureMap
	public final boolean removeFeatureMap() {
		if (hasFeatureMap != null) {
			// The feature map's collection loses this object and is set to null once empty.
			hasFeatureMap.usedParameters.remove(this);
			if (hasFeatureMap.usedParameters.isEmpty())
				hasFeatureMap.usedParameters = null;
			hasFeatureMap = null;
			return true;
		} else
			return false;
	}

	// *** [End] Link FeatureMap ***

	// *** [Start] Link UsedByElement ***

	// Link Object usedByElements:Element [-] opposite to usesUsedParameters
	protected transient MIRObjectCollection<MIRElement> usedByElements = null;

	// Used internally.
	protected MIRObjectCollection<MIRElement> getUsedByElementCollection() {
		// Reassigns the field from MIRObjectCollections.get so that add paths get a usable
		// collection even when the field was null.
		usedByElements = MIRObjectCollections.get(usedByElements, MIRSdkCollection.Type.OBJECT);
		return usedByElements;
	}

	// Get sorted set for Link Collection usedByElements
	public SortedSet<MIRElement> getUsedByElements() {
		// Passes the field through even when it is null, so the helper must handle the no-users
		// case.
		return MIRObjectCollections.sortedSet(usedByElements);
	}

	// Add operation for Link usedByElements
	public final void addUsedByElement(MIRElement aArg) {
		// Checks null, self, then duplicates, in that order; the duplicate check is skipped while
		// no collection exists, because nothing could be duplicated.
		if (aArg == null) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("UsedParameter", "UsedByElement"));
		} else if (aArg._equals(this)) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("UsedParameter", "UsedByElement"));
		} else if (usedByElements != null && usedByElements.contains(aArg)) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("UsedParameter", "UsedByElement"));
		} else {
			// Both sides are updated: this object records the user, and the user records this
			// object in its usesUsedParameters collection.
			getUsedByElementCollection().add(aArg);
			aArg.getUsesUsedParameterCollection().add(this);
		}
	}

	// Get Count operation for Link Collection usedByElements
	public final int getUsedByElementCount() {
		if (usedByElements != null)
			return usedByElements.size();
		return 0;
	}

	// Contains Search for Link Collection usedByElements
	public final boolean containsUsedByElement(MIRElement aArg) {
		// A null argument or an absent collection both mean not contained.
		if ((aArg == null) || (usedByElements == null))
			return false;
		if (usedByElements.contains(aArg))
			return true;
		return false;
	}

	// Get operation for Link Object usedByElements
	public final MIRElement getUsedByElement(String aArg) {
		// Looks up a user by string key; with no users it returns null instead of building a
		// collection.
		if (usedByElements != null)
			return usedByElements.get(aArg);
		else
			return null;
	}

	// Get Iterator for Link Collection usedByElements
	public final Iterator<MIRElement> getUsedByElementIterator() {
		// Returns an empty iterator instead of null, so callers can loop without a null check.
		if (usedByElements != null)
			return usedByElements.iterator();
		else
			return MIRObjectCollections.emptySet().iterator();
	}

	// Remove operation for Link Collection usedByElements
	public final boolean removeUsedByElement(MIRElement aArg) {
		if (aArg == null)
			return false;
		if (usedByElements != null) {
			// The other side is only touched when this side actually held the element, so removing
			// a stranger returns false and changes nothing.
			if (usedByElements.remove(aArg)) {
				aArg.usesUsedParameters.remove(this);
				// Both collections fall back to null once emptied, keeping the null-means-empty
				// rule on both ends.
				if (aArg.usesUsedParameters.isEmpty())
					aArg.usesUsedParameters = null;
				if (usedByElements.isEmpty())
					usedByElements = null;
				return true;
			}
		}
		return false;
	}

	// Remove All operation for Link Object usedByElements
	public final void removeUsedByElements() {
		if (usedByElements != null) {
			// Removes this object from every user's collection, then drops its own collection
			// wholesale instead of removing through the iterator.
			Iterator<MIRElement> mappedIterator = usedByElements.iterator();
			while (mappedIterator.hasNext()) {
				MIRElement toObj = mappedIterator.next();
				toObj.usesUsedParameters.remove(this);
				if (toObj.usesUsedParameters.isEmpty())
					toObj.usesUsedParameters = null;
			}
			usedByElements = null;
		}
	}

	// *** [End] Link UsedByElement ***

	// Internal variables used by the reflective layer.
	private static MIRMetaClass metaClass = staticGetMetaClass();

	/**
	 * Builds the meta class only once: the static field initializer calls this when the class
	 * loads, and later calls return the cached instance. It registers four attributes and five
	 * links under the parent element meta class.
	 */
	public static MIRMetaClass staticGetMetaClass() {
		if (metaClass == null) {
			metaClass = new MIRMetaClass(MIRElement.staticGetMetaClass(), MIRElementType.USED_PARAMETER, "UsedParameter", false);

			// Attributes
			new MIRMetaAttribute(metaClass, MIRAttributeType.USED_PARAMETER__VALUE, "Value", "java.lang.String", null, "");
			// Each attribute default matches its field initializer: an empty string for the text
			// attributes and false for Resolved.
			new MIRMetaAttribute(metaClass, MIRAttributeType.USED_PARAMETER__DEFAULT_VALUE, "DefaultValue", "java.lang.String", null, "");
			new MIRMetaAttribute(metaClass, MIRAttributeType.USED_PARAMETER__RESOLVED, "Resolved", "java.lang.Boolean", null,
					new Boolean(false));
			new MIRMetaAttribute(metaClass, MIRAttributeType.USED_PARAMETER__DEFINITION_SOURCE, "DefinitionSource", "java.lang.String", null,
					"");

			// Links
			new MIRMetaLink(metaClass, (short) 795, "ClassifierMap", true, (byte) 2,
					MIRElementType.CLASSIFIER_MAP, (short) 796);
			// The four owner links pass true and (byte) 2, and the UsedByElement link passes false
			// and (byte) 1; the short arguments are passed through as given.
			new MIRMetaLink(metaClass, (short) 797, "ConnectedTransformation", true,
					(byte) 2, MIRElementType.CONNECTED_TRANSFORMATION, (short) 798);
			new MIRMetaLink(metaClass, (short) 882, "DiModel", true, (byte) 2, MIRElementType.DI_MODEL,
					(short) 869);
			new MIRMetaLink(metaClass, (short) 793, "FeatureMap", true, (byte) 2,
					MIRElementType.FEATURE_MAP, (short) 794);
			new MIRMetaLink(metaClass, (short) 910, "UsedByElement", false, (byte) 1,
					MIRElementType.ELEMENT, (short) 909);
		}
		return metaClass;
	}

	@Override
	public MIRMetaClass getMetaClass() {
		// Every instance shares the single static meta class.
		return staticGetMetaClass();
	}

	@Override
	protected boolean _isValidName() {
		// A name is invalid if any linked owner, other than a DI model, rejects it among its
		// usedParameters siblings; otherwise the inherited check decides.
		if ((hasClassifierMap != null) && (!hasClassifierMap._allowName(hasClassifierMap.usedParameters, this)))
			return false;
		if ((hasConnectedTransformation != null) && (!hasConnectedTransformation._allowName(hasConnectedTransformation.usedParameters, this)))
			return false;
		if ((hasFeatureMap != null) && (!hasFeatureMap._allowName(hasFeatureMap.usedParameters, this)))
			return false;
		return super._isValidName();
	}

	@Override
	protected void _rename(String aArg) {
		// Rekeys this object under the new name in each owner's collection and in each user's
		// usesUsedParameters before calling super._rename, so keyed lookups such as
		// getUsedByElement keep finding it.
		if (hasClassifierMap != null)
			hasClassifierMap.usedParameters.rename(this, aArg);
		if (hasConnectedTransformation != null)
			hasConnectedTransformation.usedParameters.rename(this, aArg);
		if (hasDiModel != null)
			hasDiModel.usedParameters.rename(this, aArg);
		if (hasFeatureMap != null)
			hasFeatureMap.usedParameters.rename(this, aArg);
		if (usedByElements != null) {
			Iterator<MIRElement> mappedIterator = usedByElements.iterator();
			while (mappedIterator.hasNext()) {
				MIRElement aParent = mappedIterator.next();
				aParent.usesUsedParameters.rename(this, aArg);
			}
		}
		super._rename(aArg);
	}
}
