package MITI.sdk;

import MITI.messages.MIR.MIRSDK;

import java.util.Iterator;
import java.util.SortedSet;

/**
 * Transformation linked to an input, an output and a variable TransformationDataSet.
 */
public class MIRExpressionTransformation extends MIRTransformation {
	/**
	 * Default constructor used to build an empty instance.
	 */
	public MIRExpressionTransformation() {
		super();
	}

	/**
	 * copy constructor used to build an identical instance.
	 * 
	 * @param other
	 *            MIRExpressionTransformation to copy.
	 */
	public MIRExpressionTransformation(MIRExpressionTransformation other) {
		super();
		setFrom(other);
	}

	/**
	 * Creates an identical copy of this MIRExpressionTransformation element.
	 * 
	 * @return clone of this object.
	 */
	@Override
	public Object clone() {
		return new MIRExpressionTransformation(this);
	}

	/**
	 * Returns the type identifier for this class.
	 * 
	 * @return type identifier.
	 */
	@Override
	public short getElementType() {
		// Must stay equal to the id passed to MIRMetaClass in staticGetMetaClass (236). The two
		// are not tied together in code, so change both or neither.
		return MIRElementType.EXPRESSION_TRANSFORMATION;
	}

	/**
	 * TransformationDataSet playing the role of input of the expression transformation
	 */
	protected transient MIRTransformationDataSet hasInputTransformationDataSet = null;

	/**
	 * Adds a TransformationDataSet to play the role of
	 * InputTransformationDataSet.
	 * 
	 * @param element
	 *            the MIRTransformationDataSet to aggregate.
	 */
	final public void addInputTransformationDataSet(MIRTransformationDataSet element) {
		if (element == null)
			throw new IllegalArgumentException(
					MIRSDK.CANNOT_ADD_NULL.getMessage("ExpressionTransformation", "InputTransformationDataSet"));
		if (element._equals(this))
			throw new IllegalArgumentException(
					MIRSDK.CANNOT_ADD_SELF.getMessage("ExpressionTransformation", "InputTransformationDataSet"));

		// Only one input is held. A second add fails instead of replacing it: re-adding the same
		// set reports CANNOT_ADD_TWICE, and a different set reports ALREADY_LINKED. Call
		// removeInputTransformationDataSet first to swap.
		if (hasInputTransformationDataSet != null) {
			if (hasInputTransformationDataSet._equals(element))
				throw new IllegalArgumentException(
						MIRSDK.CANNOT_ADD_TWICE.getMessage("ExpressionTransformation", "InputTransformationDataSet"));
			throw new IllegalArgumentException(
					MIRSDK.ALREADY_LINKED.getMessage("ExpressionTransformation", "InputTransformationDataSet"));
		}

		// Rejects a data set that is already the input of another expression transformation.
		// Without this check, its back pointer would be overwritten and the other transformation
		// would still point at it.
		if (element.hasInputOfExpressionTransformation != null)
			throw new IllegalArgumentException(
					MIRSDK.ALREADY_LINKED.getMessage("TransformationDataSet", "InputOfExpressionTransformation"));

		// Every check above runs before either field is written, so a thrown exception leaves both
		// objects unchanged. Both sides of the link are always set together here and cleared
		// together in removeInputTransformationDataSet.
		hasInputTransformationDataSet = element;
		element.hasInputOfExpressionTransformation = this;
	}

	/**
	 * Gets the TransformationDataSet playing the role of
	 * InputTransformationDataSet.
	 * 
	 * @return TransformationDataSet in role.
	 */
	final public MIRTransformationDataSet getInputTransformationDataSet() {
		return hasInputTransformationDataSet;
	}

	/**
	 * Gets the collection of TransformationDataSet.
	 * 
	 * @return collection in role.
	 */
	@Override
	public SortedSet<MIRTransformationDataSet> getInputTransformationDataSets() {
		return MIRObjectCollections.singleton(hasInputTransformationDataSet);
	}

	/**
	 * Gets the number of TransformationDataSet.
	 * 
	 * @return number of MIRTransformationDataSet in role.
	 */
	@Override
	public int getInputTransformationDataSetCount() {
		// Always 0 or 1, because the role holds a single data set.
		return ((hasInputTransformationDataSet == null) ? 0 : 1);
	}

	/**
	 * Tests if a TransformationDataSet is in the collection.
	 * 
	 * @param element
	 *            the MIRTransformationDataSet to test.
	 * @return true if in the collection.
	 */
	@Override
	public boolean containsInputTransformationDataSet(MIRTransformationDataSet element) {
		// Compares by identity, not _equals, so an equal but distinct object gives false. A null
		// argument always gives false.
		return (element != null) && hasInputTransformationDataSet == element;
	}

	/**
	 * Finds a TransformationDataSet in the collection.
	 * 
	 * @param name
	 *            name of the MIRTransformationDataSet to find.
	 * @return TransformationDataSet found
	 */
	@Override
	public MIRTransformationDataSet getInputTransformationDataSet(String name) {
		// A null name matches whatever is linked, and with nothing linked the result is null.
		// Example: with a set named "a" linked, "a" or null returns it and "b" returns null.
		if (name != null && hasInputTransformationDataSet != null && !name.equals(hasInputTransformationDataSet.getName()))
			return null;
		return hasInputTransformationDataSet;
	}

	/**
	 * Gets an iterator on the collection of TransformationDataSet.
	 * 
	 * @return iterator in role.
	 */
	@Override
	public Iterator<MIRTransformationDataSet> getInputTransformationDataSetIterator() {
		return MIRObjectCollections.singleton(hasInputTransformationDataSet).iterator();
	}

	/**
	 * Removes TransformationDataSet playing the role of
	 * InputTransformationDataSet.
	 * 
	 * @return true if something has been removed.
	 */
	final public boolean removeInputTransformationDataSet() {
		if (hasInputTransformationDataSet != null) {
			// The data set's back pointer is cleared while the field still references it. After
			// the next line it can no longer be reached from here.
			hasInputTransformationDataSet.hasInputOfExpressionTransformation = null;
			hasInputTransformationDataSet = null;
			return true;
		}
		return false;
	}

	/**
	 * TransformationDataSet playing the role of output of the expression
	 * transformation
	 */
	protected transient MIRTransformationDataSet hasOutputTransformationDataSet = null;

	/**
	 * Adds a TransformationDataSet to play the role of
	 * OutputTransformationDataSet.
	 * 
	 * @param element
	 *            the MIRTransformationDataSet to aggregate.
	 */
	final public void addOutputTransformationDataSet(MIRTransformationDataSet element) {
		if (element == null)
			throw new IllegalArgumentException(
					MIRSDK.CANNOT_ADD_NULL.getMessage("ExpressionTransformation", "OutputTransformationDataSet"));
		if (element._equals(this))
			throw new IllegalArgumentException(
					MIRSDK.CANNOT_ADD_SELF.getMessage("ExpressionTransformation", "OutputTransformationDataSet"));

		if (hasOutputTransformationDataSet != null) {
			if (hasOutputTransformationDataSet._equals(element))
				throw new IllegalArgumentException(
						MIRSDK.CANNOT_ADD_TWICE.getMessage("ExpressionTransformation", "OutputTransformationDataSet"));
			throw new IllegalArgumentException(
					MIRSDK.ALREADY_LINKED.getMessage("ExpressionTransformation", "OutputTransformationDataSet"));
		}

		// Same rule as for the input role: a data set may be the output of only one expression
		// transformation.
		if (element.hasOutputOfExpressionTransformation != null)
			throw new IllegalArgumentException(
					MIRSDK.ALREADY_LINKED.getMessage("TransformationDataSet", "OutputOfExpressionTransformation"));

		// Checks are done before this point, so both sides are written together or not at all.
		hasOutputTransformationDataSet = element;
		element.hasOutputOfExpressionTransformation = this;
	}

	/**
	 * Gets the TransformationDataSet playing the role of
	 * OutputTransformationDataSet.
	 * 
	 * @return TransformationDataSet in role.
	 */
	final public MIRTransformationDataSet getOutputTransformationDataSet() {
		return hasOutputTransformationDataSet;
	}

	/**
	 * Gets the collection of TransformationDataSet.
	 * 
	 * @return collection in role.
	 */
	@Override
	public SortedSet<MIRTransformationDataSet> getOutputTransformationDataSets() {
		return MIRObjectCollections.singleton(hasOutputTransformationDataSet);
	}

	/**
	 * Gets the number of TransformationDataSet.
	 * 
	 * @return number of MIRTransformationDataSet in role.
	 */
	@Override
	public int getOutputTransformationDataSetCount() {
		return ((hasOutputTransformationDataSet == null) ? 0 : 1);
	}

	/**
	 * Tests if a TransformationDataSet is in the collection.
	 * 
	 * @param element
	 *            the MIRTransformationDataSet to test.
	 * @return true if in the collection.
	 */
	@Override
	public boolean containsOutputTransformationDataSet(MIRTransformationDataSet element) {
		return (element != null) && hasOutputTransformationDataSet == element;
	}

	/**
	 * Finds a TransformationDataSet in the collection.
	 * 
	 * @param name
	 *            name of the MIRTransformationDataSet to find.
	 * @return TransformationDataSet found
	 */
	@Override
	public MIRTransformationDataSet getOutputTransformationDataSet(String name) {
		// Same matching as getInputTransformationDataSet: a null name returns the linked set, and
		// a non-matching name returns null.
		if (name != null && hasOutputTransformationDataSet != null && !name.equals(hasOutputTransformationDataSet.getName()))
			return null;
		return hasOutputTransformationDataSet;
	}

	/**
	 * Gets an iterator on the collection of TransformationDataSet.
	 * 
	 * @return iterator in role.
	 */
	@Override
	public Iterator<MIRTransformationDataSet> getOutputTransformationDataSetIterator() {
		return MIRObjectCollections.singleton(hasOutputTransformationDataSet).iterator();
	}

	/**
	 * Removes TransformationDataSet playing the role of
	 * OutputTransformationDataSet.
	 * 
	 * @return true if something has been removed.
	 */
	final public boolean removeOutputTransformationDataSet() {
		if (hasOutputTransformationDataSet != null) {
			// Back pointer cleared first so the data set no longer refers to this transformation.
			hasOutputTransformationDataSet.hasOutputOfExpressionTransformation = null;
			hasOutputTransformationDataSet = null;
			return true;
		}
		return false;
	}

	/**
	 * TransformationDataSet playing the role of a variable of the expression
	 * transformation
	 */
	protected transient MIRTransformationDataSet hasVariableTransformationDataSet = null;

	/**
	 * Adds a TransformationDataSet to play the role of
	 * VariableTransformationDataSet.
	 * 
	 * @param element
	 *            the MIRTransformationDataSet to aggregate.
	 */
	final public void addVariableTransformationDataSet(MIRTransformationDataSet element) {
		if (element == null)
			throw new IllegalArgumentException(
					MIRSDK.CANNOT_ADD_NULL.getMessage("ExpressionTransformation", "VariableTransformationDataSet"));
		if (element._equals(this))
			throw new IllegalArgumentException(
					MIRSDK.CANNOT_ADD_SELF.getMessage("ExpressionTransformation", "VariableTransformationDataSet"));

		if (hasVariableTransformationDataSet != null) {
			if (hasVariableTransformationDataSet._equals(element))
				throw new IllegalArgumentException(
						MIRSDK.CANNOT_ADD_TWICE.getMessage("ExpressionTransformation", "VariableTransformationDataSet"));
			throw new IllegalArgumentException(
					MIRSDK.ALREADY_LINKED.getMessage("ExpressionTransformation", "VariableTransformationDataSet"));
		}

		// A data set may be the variable of only one expression transformation. Failing checks
		// leave both sides untouched.
		if (element.hasVariableOfExpressionTransformation != null)
			throw new IllegalArgumentException(
					MIRSDK.ALREADY_LINKED.getMessage("TransformationDataSet", "VariableOfExpressionTransformation"));

		hasVariableTransformationDataSet = element;
		element.hasVariableOfExpressionTransformation = this;
	}

	/**
	 * Gets the TransformationDataSet playing the role of
	 * VariableTransformationDataSet.
	 * 
	 * @return TransformationDataSet in role.
	 */
	final public MIRTransformationDataSet getVariableTransformationDataSet() {
		return hasVariableTransformationDataSet;
	}

	/**
	 * Removes TransformationDataSet playing the role of
	 * VariableTransformationDataSet.
	 * 
	 * @return true if something has been removed.
	 */
	final public boolean removeVariableTransformationDataSet() {
		if (hasVariableTransformationDataSet != null) {
			// Keeps both sides consistent by clearing the data set's back pointer before dropping
			// the field.
			hasVariableTransformationDataSet.hasVariableOfExpressionTransformation = null;
			hasVariableTransformationDataSet = null;
			return true;
		}
		return false;
	}

	/**
	 * Built through the lazy getter. If an earlier call during class initialization already built
	 * it, the getter returns that same instance and it is kept.
	 */
	private static MIRMetaClass metaClass = staticGetMetaClass();

	/**
	 * Gets the associated MetaClass.
	 * 
	 * @return associated MIRMetaClass.
	 */
	public static MIRMetaClass staticGetMetaClass() {
		if (metaClass == null) {
			// The MIRTransformation metaclass is obtained first as the parent, and 236 must match
			// getElementType.
			metaClass = new MIRMetaClass(MIRTransformation.staticGetMetaClass(), MIRElementType.EXPRESSION_TRANSFORMATION,
					"ExpressionTransformation", false);

			// Each link id is paired with the id of its opposite role (687/688, 689/690, 691/692).
			// Keep the pairs in sync with the links declared on the other class.
			new MIRMetaLink(metaClass, (short) 687, "InputTransformationDataSet", true,
					(byte) 3, MIRElementType.TRANSFORMATION_DATA_SET, (short) 688);
			new MIRMetaLink(metaClass, (short) 689, "OutputTransformationDataSet", true,
					(byte) 3, MIRElementType.TRANSFORMATION_DATA_SET, (short) 690);
			new MIRMetaLink(metaClass, (short) 691, "VariableTransformationDataSet", true,
					(byte) 3, MIRElementType.TRANSFORMATION_DATA_SET, (short) 692);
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
