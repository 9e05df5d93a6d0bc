package MITI.sdk;

import MITI.messages.MIR.MIRSDK;

import java.util.Iterator;
import java.util.SortedSet;

/** Corresponds to the MITI MIRReaderTransformation */
public class MIRReaderTransformation extends MIRConnectedTransformation {
	/**
	 * A reader has at most one output data set and never any input data sets. The input accessors
	 * below are fixed to empty.
	 */
	public MIRReaderTransformation() {
		super();
	}

	/** Used in clone methods */
	public MIRReaderTransformation(MIRReaderTransformation aSource) {
		setFrom(aSource);
	}

	/** @return a clone of this object */
	public Object clone() {
		return new MIRReaderTransformation(this);
	}

	/** @return the MIR element type */
	public short getElementType() {
		// Must equal the id given to the meta class in staticGetMetaClass.
		return MIRElementType.READER_TRANSFORMATION;
	}

	/** Storage for link <code>OutputTransformationDataSet</code> */
	protected transient MIRTransformationDataSet hasOutputTransformationDataSet = null;

	/**
	 * Adds <code>aOutputTransformationDataSet</code> to the OutputTransformationDataSet link
	 *
	 * @throws IllegalArgumentException if <code>aOutputTransformationDataSet</code> already exists in this link
	 */
	public final void addOutputTransformationDataSet(MIRTransformationDataSet aOutputTransformationDataSet) {
		// The checks run in the order null, self, twice, already linked, then the back link. Any
		// failure throws before either end changes.
		if (aOutputTransformationDataSet == null) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ReaderTransformation", "OutputTransformationDataSet"));
		}
		if (aOutputTransformationDataSet._equals(this)) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ReaderTransformation", "OutputTransformationDataSet"));
		}
		if (hasOutputTransformationDataSet != null) {
			if (hasOutputTransformationDataSet._equals(aOutputTransformationDataSet)) {
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ReaderTransformation", "OutputTransformationDataSet"));
			}
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ReaderTransformation", "OutputTransformationDataSet"));
		}
		// A data set can be the output of only one reader, because its
		// hasOutputOfReaderTransformation holds the back reference.
		if (aOutputTransformationDataSet.hasOutputOfReaderTransformation != null) {
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("TransformationDataSet", "OutputOfReaderTransformation"));
		}
		hasOutputTransformationDataSet = aOutputTransformationDataSet;
		aOutputTransformationDataSet.hasOutputOfReaderTransformation = this;
	}

	/** Returns object on end of OutputTransformationDataSet link from class ReaderTransformation */
	public final MIRTransformationDataSet getOutputTransformationDataSet() {
		return (hasOutputTransformationDataSet);
	}

	/** Returns the collection of objects on the link OutputTransformationDataSet */
	public SortedSet<MIRTransformationDataSet> getOutputTransformationDataSets() {
		return MIRObjectCollections.singleton(hasOutputTransformationDataSet);
	}

	/** Returns the number of objects on the link OutputTransformationDataSet */
	public int getOutputTransformationDataSetCount() {
		// The count is 0 or 1, since the link holds a single object.
		return (hasOutputTransformationDataSet == null)?0:1;
	}

	/** Returns true when aOutputTransformationDataSet is on the link OutputTransformationDataSet */
	public boolean containsOutputTransformationDataSet(MIRTransformationDataSet aOutputTransformationDataSet) {
		// Tested by reference, not by _equals, and null never matches.
		return (aOutputTransformationDataSet != null) && (hasOutputTransformationDataSet == aOutputTransformationDataSet);
	}

	/** Returns the object in the link OutputTransformationDataSet with the name aName */
	public MIRTransformationDataSet getOutputTransformationDataSet(String aName) {
		// A null name returns whatever is linked, which may be null. Otherwise the linked set is
		// returned only when its name equals aName: with a set named "A" linked, "A" returns it
		// and "B" returns null.
		return (aName == null || hasOutputTransformationDataSet == null || aName.equals(hasOutputTransformationDataSet.getName()))?hasOutputTransformationDataSet:null;
	}

	/** Returns the link OutputTransformationDataSet iterator */
	public Iterator<MIRTransformationDataSet> getOutputTransformationDataSetIterator() {
		return MIRObjectCollections.singleton(hasOutputTransformationDataSet).iterator();
	}

	/** Removes the object on the OutputTransformationDataSet link */
	public final boolean removeOutputTransformationDataSet() {
		// Clears the data set's back reference, then this end. Returns false when nothing was
		// linked.
		if (hasOutputTransformationDataSet != null) {
			hasOutputTransformationDataSet.hasOutputOfReaderTransformation = null;
			hasOutputTransformationDataSet = null;
			return true;
		}
		return false;
	}


	/** Returns the collection of objects on the link InputTransformationDataSet */
	public SortedSet<MIRTransformationDataSet> getInputTransformationDataSets() {
		// Always empty: a reader has no input data sets.
		return MIRObjectCollections.emptySet();
	}

	/** Returns the number of objects on the link InputTransformationDataSet */
	public int getInputTransformationDataSetCount() {
		return 0;
	}

	/** Returns true when aInputTransformationDataSet is on the link InputTransformationDataSet */
	public boolean containsInputTransformationDataSet(MIRTransformationDataSet aInputTransformationDataSet) {
		return false;
	}

	/** Returns the object in the link InputTransformationDataSet with the name aName */
	public MIRTransformationDataSet getInputTransformationDataSet(String aName) {
		return null;
	}

	/** Returns the link InputTransformationDataSet iterator */
	public Iterator<MIRTransformationDataSet> getInputTransformationDataSetIterator() {
		return MIRObjectCollections.emptySet().iterator();
	}


	/** Static MIR meta class object */
	private static MIRMetaClass metaClass = staticGetMetaClass();

	/** Returns static MIR meta class object, used during MIR library initialization */
	public static MIRMetaClass staticGetMetaClass() {
		if (metaClass == null) {
			// The parent's meta class is built first. Link 741 names 742 as its opposite end.
			metaClass = new MIRMetaClass(MIRConnectedTransformation.staticGetMetaClass(),
											 MIRElementType.READER_TRANSFORMATION,
											 "ReaderTransformation",
											 false);

			// MIRMetaLink for the associatively defined link feature
			new MIRMetaLink(metaClass,                         // parentClass to which this MIRMetaLink belongs
									(short) 741, // unique ID of the MIRMetaLink
									"OutputTransformationDataSet", // name of the associatively defined link
									true,
									(byte) 3,
									MIRElementType.TRANSFORMATION_DATA_SET,
									(short) 742); // the unique ID of the corresponding end of the associative link
		}
		return metaClass;
	}

	/** Returns MIR meta class object */
	public MIRMetaClass getMetaClass() {
		return staticGetMetaClass();
	}
}
