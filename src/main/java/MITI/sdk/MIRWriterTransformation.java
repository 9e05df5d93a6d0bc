package MITI.sdk;

import MITI.messages.MIR.MIRSDK;

import java.util.Iterator;
import java.util.SortedSet;

/**
 * The WriterTransformation meta element represents a WriterTransformation node.
 * @see MIRConnectedTransformation
 * @see MIRModel
 */
public class MIRWriterTransformation extends MIRConnectedTransformation {

	/**
	 * Default constructor
	 */
	public MIRWriterTransformation() {
		super();
	}

	/**
	 * Copy def constructor
	 */
	public MIRWriterTransformation(MIRWriterTransformation org) {
		// The copy is built empty by the superclass constructor and then filled by setFrom, so it
		// holds only what setFrom carries over.
		super();
		this.setFrom(org);
	}

	/**
	 * Creates and returns a copy of this object.
	 * 
	 * @return        a clone of this instance.
	 */
	public Object clone()
	{
		// Overrides the base clone, which returns null, so clone gives a real copy through the
		// copy constructor.
		return new MIRWriterTransformation(this);
	}

		/**
	 * Returns the WriterTransformation element type.
	 * 
	 * @return        a short containing the element type.
	 */
	public short getElementType() {
		// Must stay equal to the element type 260 given to the meta class in staticGetMetaClass.
		return MIRElementType.WRITER_TRANSFORMATION;
	}

	/**
	 * Transient pointer to the source MITI.sdk.MIRTransformationDataSet for this association.
	 */
	protected transient MIRTransformationDataSet hasInputTransformationDataSet = null;
	
	/**
	 * adds the specified MIRTransformationDataSet object as an input of this class.
	 *
	 * @param element model object that will be registered as an input transformation dataset of this class.
	 */
	public final void addInputTransformationDataSet(MIRTransformationDataSet element) {
		// The input link is one-to-one in both directions. It is refused for null, for this object
		// itself, when this writer already has an input (the same element gives CANNOT_ADD_TWICE,
		// any other gives ALREADY_LINKED), and when the dataset already feeds a writer. All checks
		// run before any field is set, so a rejected call leaves no half link.
		if (element == null) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("WriterTransformation", "InputTransformationDataSet"));
		} else if (element._equals(this)) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("WriterTransformation", "InputTransformationDataSet"));
		} else if (hasInputTransformationDataSet != null) {
			if (hasInputTransformationDataSet._equals(element)) {
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("WriterTransformation", "InputTransformationDataSet"));
			} else {
				throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("WriterTransformation", "InputTransformationDataSet"));
			}
		} else if (((MIRTransformationDataSet)element).hasInputOfWriterTransformation != null) {
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("TransformationDataSet", "InputOfWriterTransformation"));
		}
		// Both ends are set together; removeInputTransformationDataSet clears them as a pair.
		hasInputTransformationDataSet = (MIRTransformationDataSet) element;
		hasInputTransformationDataSet.hasInputOfWriterTransformation = this;
	}


	/**
	 * returns the input transformation dataset of this class.
	 *
	 * @return input transformation dataset of this class, 
	 * null if none is specified.
	 */
	public final MIRTransformationDataSet getInputTransformationDataSet() {
		return hasInputTransformationDataSet;
	}

	/**
	 * returns a read-only set of all the input transformation datasets of this class.
	 * If none are specified, returns an empty set.
	 *
	 * @return a read-only set of input transformation dataset of this class.
	 */
	public SortedSet<MIRTransformationDataSet> getInputTransformationDataSets() {
		// Holds at most one element, since the link keeps a single dataset.
		return MIRObjectCollections.singleton(hasInputTransformationDataSet);
	}

	/**
	 * returns the number of input transformationdatasets of this class.
	 *
	 * @return number of input transformationdatasets of this class.
	 */
	public int getInputTransformationDataSetCount() {
		return (hasInputTransformationDataSet == null) ? 0 : 1;
	}

	/**
	 * returns true if the specified input transformationdataset is specified in this class. 
	 *
     * @param element transformationdataset element to be tested.
	 * @return true or false.
	 */
	public boolean containsInputTransformationDataSet(MIRTransformationDataSet element) {
		if (element == null) {
			return false;
		}
		// Matches by identity only, not by name or attribute values.
		return hasInputTransformationDataSet == element;
	}

	/**
	 * returns the input transformation dataset specified in this class  
	 * with the specified name.
	 *
	 * @param name name of the input transformation dataset to be returned.
	 * @return transformation dataset or null if none is specified in this
	 *         class for the given id.
	 */
	public MIRTransformationDataSet getInputTransformationDataSet(String name) {
		// A null name, or having no input, returns the field as it is. A non-null name returns the
		// input only on an exact, case-sensitive match.
		if ((name == null) || (hasInputTransformationDataSet == null) || (name.equals(hasInputTransformationDataSet.getName()))) {
			return hasInputTransformationDataSet;
		}
		return null;
	}

	/**
	 * returns an iterator allowing the traversal of all the input transformation datasets
	 * of this class.
	 *
	 * @return an iterator iterating through all input transformation dataset models of this class.
	 */
	public Iterator<MIRTransformationDataSet> getInputTransformationDataSetIterator() {
		return MIRObjectCollections.singleton(hasInputTransformationDataSet).iterator();
	}

	/**
	 * Lets you delete the only input transformation dataset of this class if any.
	 * It also removes the link from the input transformation dataset side.
	 */
	public final boolean removeInputTransformationDataSet() {
		if (hasInputTransformationDataSet != null) {
			// The back pointer is cleared first, because the dataset can't be reached from here
			// once the field is null.
			hasInputTransformationDataSet.hasInputOfWriterTransformation = null;
			hasInputTransformationDataSet = null;
			return true;
		}
		return false;
	}


	/**
	 * returns a read-only set of all the output transformation datasets of this class.
	 * If none are specified, returns an empty set.
	 *
	 * @return a read-only set of output transformation dataset of this class.
	 */
	public SortedSet<MIRTransformationDataSet> getOutputTransformationDataSets() {
		// A writer has no outputs, so every output accessor below reports none.
		return MIRObjectCollections.emptySet();
	}

	/**
	 * returns the number of output transformationdatasets of this class.
	 *
	 * @return number of output transformationdatasets of this class.
	 */
	public int getOutputTransformationDataSetCount() {
		return 0;
	}

	/**
	 * returns true if the specified output transformationdataset is specified in this class. 
	 *
     * @param element transformationdataset element to be tested.
	 * @return true or false.
	 */
	public boolean containsOutputTransformationDataSet(MIRTransformationDataSet element) {
		return false;
	}

	/**
	 * returns the output transformation dataset specified in this class  
	 * with the specified name.
	 *
	 * @param name name of the output transformation dataset to be returned.
	 * @return transformation dataset or null if none is specified in this
	 *         class for the given id.
	 */
	public MIRTransformationDataSet getOutputTransformationDataSet(String name) {
		return null;
	}

	/**
	 * returns an iterator allowing the traversal of all the output transformation datasets
	 * of this class.
	 *
	 * @return an iterator iterating through all output transformation dataset models of this class.
	 */
	public Iterator<MIRTransformationDataSet> getOutputTransformationDataSetIterator() {
		return MIRObjectCollections.emptySet().iterator();
	}

	/**
	 * returns the metaclass
	 */
	private static MIRMetaClass metaClass = staticGetMetaClass();
	/**
	 * The static field is set by calling this during class initialization. The null check keeps
	 * later calls from building a second meta class and link. The parent meta class is obtained
	 * first so it can be passed in.
	 */
	public static MIRMetaClass staticGetMetaClass() {
		if (metaClass == null) { // Data Model Element WriterTransformation
			metaClass = new MIRMetaClass(MIRConnectedTransformation.staticGetMetaClass(), MIRElementType.WRITER_TRANSFORMATION, "WriterTransformation", false);
			
			// The link is not kept in a variable; metaClass is passed to its constructor.
			new MIRMetaLink(metaClass, (short) 655, "InputTransformationDataSet", true, (byte) 3, MIRElementType.TRANSFORMATION_DATA_SET, (short) 656);
		}
		return metaClass;
	}

	public MIRMetaClass getMetaClass() {
		return staticGetMetaClass();
	}
}
