/*
 * Maintains the two-way links between an embedded transformation and its transformation data sets:
 * two name-keyed collections of input and output data sets, plus one optional variable data set.
 * Every add validates its argument, stores the data set on this side and then sets the matching
 * back-reference field on the data set. Every remove clears that back-reference, so both ends
 * agree as long as callers go through these methods. Collection fields stay null until the first
 * add and are reset to null when the last element leaves, so every reader treats null as empty.
 * The static meta class registers one meta link per relationship.
 */
package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.Iterator;
import java.util.SortedSet;

/**
 * Declared abstract, so only subclasses are instantiated, and most link methods here are final, so
 * those subclasses cannot change the linking rules.
 */
public abstract class MIREmbeddedTransformation extends MIRTransformation {
	/**
	 * Returns the same constant that staticGetMetaClass registers, so the element type and the
	 * meta class agree.
	 */
	@Override
	public short getElementType() {
		return MIRElementType.EMBEDDED_TRANSFORMATION;
	}

	//---------------------------------------------------------------------------------------------
	// MIREmbeddedTransformation-[946]-InputTransformationDataSet-[1]-[N]-InputOfEmbeddedTransformation
	//---------------------------------------------------------------------------------------------

	protected transient MIRObjectCollection<MIRTransformationDataSet> inputTransformationDataSets = null;

	/**
	 * The add methods call this getter instead of reading the field, and it stores the result of
	 * MIRObjectCollections.get back into the field, so this is where a still-null field receives
	 * its collection on the first add.
	 */
	protected MIRObjectCollection<MIRTransformationDataSet> getInputTransformationDataSetCollection() {
		inputTransformationDataSets = MIRObjectCollections.get(inputTransformationDataSets, MIRSdkCollection.Type.NAME);
		return inputTransformationDataSets;
	}
	/**
	 * Builds the sorted view from the field directly rather than through the collection getter
	 * above, so reading does not go through the lazy collection path.
	 */
	@Override
	public SortedSet<MIRTransformationDataSet> getInputTransformationDataSets() {
		return MIRObjectCollections.sortedSet(inputTransformationDataSets);
	}

	/**
	 * Checks run in this order: null, self, already linked elsewhere, duplicate, then name
	 * collision. The last two are skipped while the collection is still null, since there is
	 * nothing to collide with. Every failure throws IllegalArgumentException before either end is
	 * changed.
	 */
	public final void addInputTransformationDataSet(MIRTransformationDataSet inputTransformationDataSet) {
		if (inputTransformationDataSet == null) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("EmbeddedTransformation", "InputTransformationDataSet"));
		}
		if (inputTransformationDataSet._equals(this)) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("EmbeddedTransformation", "InputTransformationDataSet"));
		}
		// A data set can be the input of at most one embedded transformation, so it must be
		// removed from its current owner before it can be added here.
		if (inputTransformationDataSet.hasInputOfEmbeddedTransformation != null) {
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("TransformationDataSet", "InputOfEmbeddedTransformation"));
		}
		if (this.inputTransformationDataSets != null) {
			if (this.inputTransformationDataSets.contains(inputTransformationDataSet)) {
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("EmbeddedTransformation", "InputTransformationDataSet"));
			}
			// _allowName decides, against the current members, whether the incoming name may join
			// this name-keyed collection, and a refusal reports both paths in the message.
			if (!_allowName(this.inputTransformationDataSets, inputTransformationDataSet)) {
				throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("EmbeddedTransformation", this.getPath(), "InputTransformationDataSet", "Name", inputTransformationDataSet.getPath()));
			}
		}
		// The collection insert and the back-reference assignment must both happen, or
		// containsInputTransformationDataSet and the data set's own link would disagree.
		this.getInputTransformationDataSetCollection().add(inputTransformationDataSet);
		inputTransformationDataSet.hasInputOfEmbeddedTransformation = this;
	}
	/**
	 * Uses '/' as the separator when a collision forces a rename.
	 */
	public final boolean addInputTransformationDataSetUniqueName(MIRTransformationDataSet inputTransformationDataSet) {
		return this.addInputTransformationDataSetUniqueName(inputTransformationDataSet, '/');
	}

	/**
	 * Applies the same checks as addInputTransformationDataSet, except that a name collision
	 * renames the incoming data set instead of throwing. Example: when the incoming name is
	 * already taken, _allowName fails, _setUniqueName derives a new name from the current members
	 * and _separator, _rename applies it, the add proceeds and the method returns true. It returns
	 * false when no rename was needed.
	 */
	public final boolean addInputTransformationDataSetUniqueName(MIRTransformationDataSet inputTransformationDataSet, char _separator) {
		boolean changed = false;

		if (inputTransformationDataSet == null) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("EmbeddedTransformation", "InputTransformationDataSet"));
		}
		if (inputTransformationDataSet._equals(this)) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("EmbeddedTransformation", "InputTransformationDataSet"));
		}
		if (inputTransformationDataSet.hasInputOfEmbeddedTransformation != null) {
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("TransformationDataSet", "InputOfEmbeddedTransformation"));
		}
		if (this.inputTransformationDataSets != null) {
			if (this.inputTransformationDataSets.contains(inputTransformationDataSet)) {
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("EmbeddedTransformation", "InputTransformationDataSet"));
			}
			if (!_allowName(this.inputTransformationDataSets, inputTransformationDataSet)) {
				// The rename is applied to the caller's data set object itself before insertion,
				// so its name is changed for the caller as well.
				inputTransformationDataSet._rename(inputTransformationDataSet._setUniqueName(this.inputTransformationDataSets, _separator));
				changed = true;
			}
		}
		this.getInputTransformationDataSetCollection().add(inputTransformationDataSet);
		inputTransformationDataSet.hasInputOfEmbeddedTransformation = this;
		return changed;
	}

	/**
	 * A null field means no inputs have been added, or all have been removed, so the count is 0.
	 */
	@Override
	public final int getInputTransformationDataSetCount() {
		if (this.inputTransformationDataSets != null) {
			return this.inputTransformationDataSets.size();
		}
		return 0;
	}

	/**
	 * A null argument and a collection that does not exist yet both answer false.
	 */
	@Override
	public final boolean containsInputTransformationDataSet(MIRTransformationDataSet inputTransformationDataSet) {
		if (inputTransformationDataSet == null || this.inputTransformationDataSets == null) {
			return false;
		}
		return this.inputTransformationDataSets.contains(inputTransformationDataSet);
	}

	/**
	 * Looks the member up by name in the name-keyed collection, and returns null while no
	 * collection exists.
	 */
	@Override
	public final MIRTransformationDataSet getInputTransformationDataSet(String name) {
		if (this.inputTransformationDataSets != null) {
			return this.inputTransformationDataSets.get(name);
		}
		return null;
	}

	/**
	 * Falls back to an iterator over the empty set, so callers can loop without a null check.
	 */
	@Override
	public final Iterator<MIRTransformationDataSet> getInputTransformationDataSetIterator() {
		if (this.inputTransformationDataSets != null) {
			return this.inputTransformationDataSets.iterator();
		}
		return MIRObjectCollections.emptySet().iterator();
	}

	/**
	 * Returns false when the argument is null or not a member. On success it clears the data set's
	 * back-reference, and if that was the last input it resets the field to null, so the
	 * null-means-empty rule holds and the next add obtains a collection through the getter again.
	 */
	public final boolean removeInputTransformationDataSet(MIRTransformationDataSet inputTransformationDataSet) {
		if (inputTransformationDataSet != null && this.inputTransformationDataSets != null) {
			if (this.inputTransformationDataSets.remove(inputTransformationDataSet)) {
				inputTransformationDataSet.hasInputOfEmbeddedTransformation = null;
				if (this.inputTransformationDataSets.isEmpty()) {
					this.inputTransformationDataSets = null;
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Clears each member's back-reference, then drops the whole collection at once. The loop only
	 * reads through the iterator, so no element is removed while the collection is being
	 * traversed.
	 */
	public final void removeInputTransformationDataSets() {
		if (this.inputTransformationDataSets != null) {
			for (Iterator<MIRTransformationDataSet> iterator = this.inputTransformationDataSets.iterator(); iterator.hasNext();) {
				MIRTransformationDataSet inputTransformationDataSet = iterator.next();
				inputTransformationDataSet.hasInputOfEmbeddedTransformation = null;
			}
			this.inputTransformationDataSets = null;
		}
	}

	//---------------------------------------------------------------------------------------------
	// MIREmbeddedTransformation-[947]-OutputTransformationDataSet-[1]-[N]-OutputOfEmbeddedTransformation
	//---------------------------------------------------------------------------------------------

	protected transient MIRObjectCollection<MIRTransformationDataSet> outputTransformationDataSets = null;

	/**
	 * Output counterpart of the input collection getter, with the same assignment into the field
	 * on the first add.
	 */
	protected MIRObjectCollection<MIRTransformationDataSet> getOutputTransformationDataSetCollection() {
		outputTransformationDataSets = MIRObjectCollections.get(outputTransformationDataSets, MIRSdkCollection.Type.NAME);
		return outputTransformationDataSets;
	}
	@Override
	public SortedSet<MIRTransformationDataSet> getOutputTransformationDataSets() {
		return MIRObjectCollections.sortedSet(outputTransformationDataSets);
	}

	/**
	 * Input and output links use separate back-reference fields, so these checks ignore whether
	 * the data set is already an input of this or another embedded transformation.
	 */
	public final void addOutputTransformationDataSet(MIRTransformationDataSet outputTransformationDataSet) {
		if (outputTransformationDataSet == null) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("EmbeddedTransformation", "OutputTransformationDataSet"));
		}
		if (outputTransformationDataSet._equals(this)) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("EmbeddedTransformation", "OutputTransformationDataSet"));
		}
		if (outputTransformationDataSet.hasOutputOfEmbeddedTransformation != null) {
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("TransformationDataSet", "OutputOfEmbeddedTransformation"));
		}
		if (this.outputTransformationDataSets != null) {
			if (this.outputTransformationDataSets.contains(outputTransformationDataSet)) {
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("EmbeddedTransformation", "OutputTransformationDataSet"));
			}
			if (!_allowName(this.outputTransformationDataSets, outputTransformationDataSet)) {
				throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("EmbeddedTransformation", this.getPath(), "OutputTransformationDataSet", "Name", outputTransformationDataSet.getPath()));
			}
		}
		this.getOutputTransformationDataSetCollection().add(outputTransformationDataSet);
		outputTransformationDataSet.hasOutputOfEmbeddedTransformation = this;
	}
	public final boolean addOutputTransformationDataSetUniqueName(MIRTransformationDataSet outputTransformationDataSet) {
		return this.addOutputTransformationDataSetUniqueName(outputTransformationDataSet, '/');
	}

	/**
	 * Output counterpart of the renaming add: it returns true only when a name collision caused
	 * the data set to be renamed with _separator before insertion.
	 */
	public final boolean addOutputTransformationDataSetUniqueName(MIRTransformationDataSet outputTransformationDataSet, char _separator) {
		boolean changed = false;

		if (outputTransformationDataSet == null) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("EmbeddedTransformation", "OutputTransformationDataSet"));
		}
		if (outputTransformationDataSet._equals(this)) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("EmbeddedTransformation", "OutputTransformationDataSet"));
		}
		if (outputTransformationDataSet.hasOutputOfEmbeddedTransformation != null) {
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("TransformationDataSet", "OutputOfEmbeddedTransformation"));
		}
		if (this.outputTransformationDataSets != null) {
			if (this.outputTransformationDataSets.contains(outputTransformationDataSet)) {
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("EmbeddedTransformation", "OutputTransformationDataSet"));
			}
			if (!_allowName(this.outputTransformationDataSets, outputTransformationDataSet)) {
				outputTransformationDataSet._rename(outputTransformationDataSet._setUniqueName(this.outputTransformationDataSets, _separator));
				changed = true;
			}
		}
		this.getOutputTransformationDataSetCollection().add(outputTransformationDataSet);
		outputTransformationDataSet.hasOutputOfEmbeddedTransformation = this;
		return changed;
	}

	/**
	 * Returns 0 while the field is null.
	 */
	@Override
	public final int getOutputTransformationDataSetCount() {
		if (this.outputTransformationDataSets != null) {
			return this.outputTransformationDataSets.size();
		}
		return 0;
	}

	@Override
	public final boolean containsOutputTransformationDataSet(MIRTransformationDataSet outputTransformationDataSet) {
		if (outputTransformationDataSet == null || this.outputTransformationDataSets == null) {
			return false;
		}
		return this.outputTransformationDataSets.contains(outputTransformationDataSet);
	}

	@Override
	public final MIRTransformationDataSet getOutputTransformationDataSet(String name) {
		if (this.outputTransformationDataSets != null) {
			return this.outputTransformationDataSets.get(name);
		}
		return null;
	}

	@Override
	public final Iterator<MIRTransformationDataSet> getOutputTransformationDataSetIterator() {
		if (this.outputTransformationDataSets != null) {
			return this.outputTransformationDataSets.iterator();
		}
		return MIRObjectCollections.emptySet().iterator();
	}

	/**
	 * Clears the output back-reference and nulls the field when the last output is removed, the
	 * same way as removeInputTransformationDataSet.
	 */
	public final boolean removeOutputTransformationDataSet(MIRTransformationDataSet outputTransformationDataSet) {
		if (outputTransformationDataSet != null && this.outputTransformationDataSets != null) {
			if (this.outputTransformationDataSets.remove(outputTransformationDataSet)) {
				outputTransformationDataSet.hasOutputOfEmbeddedTransformation = null;
				if (this.outputTransformationDataSets.isEmpty()) {
					this.outputTransformationDataSets = null;
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Unlinks all outputs at once, after which getOutputTransformationDataSetCount returns 0 and
	 * the iterator getter falls back to the empty set.
	 */
	public final void removeOutputTransformationDataSets() {
		if (this.outputTransformationDataSets != null) {
			for (Iterator<MIRTransformationDataSet> iterator = this.outputTransformationDataSets.iterator(); iterator.hasNext();) {
				MIRTransformationDataSet outputTransformationDataSet = iterator.next();
				outputTransformationDataSet.hasOutputOfEmbeddedTransformation = null;
			}
			this.outputTransformationDataSets = null;
		}
	}

	//---------------------------------------------------------------------------------------------
	// MIREmbeddedTransformation-[958]-VariableTransformationDataSet-[1]-[0..1]-VariableOfEmbeddedTransformation
	//---------------------------------------------------------------------------------------------

	protected transient MIRTransformationDataSet hasVariableTransformationDataSet = null;

	/**
	 * The variable link holds at most one data set. Adding the one already held throws
	 * CANNOT_ADD_TWICE, and adding any other while one is held throws ALREADY_LINKED, so replacing
	 * it takes removeVariableTransformationDataSet first.
	 */
	public final void addVariableTransformationDataSet(MIRTransformationDataSet variableTransformationDataSet) {
		if (variableTransformationDataSet == null) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("EmbeddedTransformation", "VariableTransformationDataSet"));
		}
		if (variableTransformationDataSet._equals(this)) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("EmbeddedTransformation", "VariableTransformationDataSet"));
		}
		if (this.hasVariableTransformationDataSet != null) {
			if (this.hasVariableTransformationDataSet._equals(variableTransformationDataSet)) {
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("EmbeddedTransformation", "VariableTransformationDataSet"));
			}
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("EmbeddedTransformation", "VariableTransformationDataSet"));
		}
		// The data set side is single-valued too, so a data set that is already another embedded
		// transformation's variable is rejected.
		if (variableTransformationDataSet.hasVariableOfEmbeddedTransformation != null) {
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("TransformationDataSet", "VariableOfEmbeddedTransformation"));
		}
		this.hasVariableTransformationDataSet = variableTransformationDataSet;
		// Sets the back-reference through the field just assigned, which completes the two-way
		// link.
		this.hasVariableTransformationDataSet.hasVariableOfEmbeddedTransformation = this;
	}

	public final MIRTransformationDataSet getVariableTransformationDataSet() {
		return this.hasVariableTransformationDataSet;
	}

	/**
	 * Returns false when nothing is linked. Otherwise it clears both ends before returning true.
	 */
	public final boolean removeVariableTransformationDataSet() {
		if (this.hasVariableTransformationDataSet != null) {
			this.hasVariableTransformationDataSet.hasVariableOfEmbeddedTransformation = null;
			this.hasVariableTransformationDataSet = null;
			return true;
		}
		return false;
	}

	//---------------------------------------------------------------------------------------------

	private static MIRMetaClass metaClass = staticGetMetaClass();

	/**
	 * Builds the meta class once, with MIRTransformation's meta class as parent, and caches it in
	 * the static field, whose initializer calls this method. Each MIRMetaLink is constructed with
	 * the new meta class as its first argument and is not stored here. The first ids, 946, 947 and
	 * 958, match the section headers above.
	 */
	public static MIRMetaClass staticGetMetaClass() {
		if (metaClass == null) {
			metaClass = new MIRMetaClass(MIRTransformation.staticGetMetaClass(), MIRElementType.EMBEDDED_TRANSFORMATION, "EmbeddedTransformation", true);
			new MIRMetaLink(metaClass, (short) 946, "InputTransformationDataSet", false, (byte) 3, MIRElementType.TRANSFORMATION_DATA_SET, (short) 956);
			new MIRMetaLink(metaClass, (short) 947, "OutputTransformationDataSet", false, (byte) 3, MIRElementType.TRANSFORMATION_DATA_SET, (short) 957);
			new MIRMetaLink(metaClass, (short) 958, "VariableTransformationDataSet", true, (byte) 3, MIRElementType.TRANSFORMATION_DATA_SET, (short) 959);
		}

		return metaClass;
	}

	/**
	 * Instances do not build their own meta class; they return the shared one.
	 */
	@Override
	public MIRMetaClass getMetaClass() {
		return staticGetMetaClass();
	}
}
