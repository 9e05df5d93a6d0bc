/*
 * Models a lookup transformation that holds up to three single-valued links to transformation data
 * sets: control, data and output. Each add method rejects null, self, a second link on this side
 * and a data set already linked on its side, then sets this field and the data set's
 * back-reference together; each remove method clears both sides. The output and input accessor
 * groups present single links as collections of zero or one element, and the input view is backed
 * by the control link. A static meta class describing the three links is built when the class is
 * initialised and shared by every instance.
 */
package MITI.sdk;

import MITI.messages.MIR.MIRSDK;

import java.util.Iterator;
import java.util.SortedSet;

public class MIRLookupTransformation extends MIRConnectedTransformation {
	public MIRLookupTransformation() {}
	public MIRLookupTransformation(MIRLookupTransformation from) {
		setFrom(from);
	}
	/**
	 * Builds the copy through the copy constructor, so the result goes through setFrom rather than
	 * a field-by-field Object.clone.
	 */
	public Object clone() {
		return new MIRLookupTransformation(this);
	}
	public short getElementType() {return MIRElementType.LOOKUP_TRANSFORMATION;}

	//********************************************************
	//association id=707

	protected transient MIRTransformationDataSet hasControlTransformationDataSet = null;

	/**
	 * <i>Control Transformation Data Set</i>
	 * <p> attribute of <i>Lookup Transformation</i>
	 */
	public final void addControlTransformationDataSet(MIRTransformationDataSet toRole) {
		if (toRole == null) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("LookupTransformation", "ControlTransformationDataSet"));
		if (toRole._equals(this)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("LookupTransformation", "ControlTransformationDataSet"));
		// A second add fails whether or not it names the same data set; the two messages only tell
		// a repeat apart from a conflicting link. To replace the control set, call
		// removeControlTransformationDataSet first.
		if (hasControlTransformationDataSet != null) {
			if( hasControlTransformationDataSet._equals(toRole) ) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("LookupTransformation", "ControlTransformationDataSet"));
			else throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("LookupTransformation", "ControlTransformationDataSet"));
		}
		// A data set can be the control set of only one lookup transformation. Every check runs
		// before any assignment, so a rejected call leaves both objects unchanged.
		if (toRole.hasControlOfLookupTransformation != null) throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("TransformationDataSet", "ControlOfLookupTransformation"));
		// Both ends are written together; setting only one would leave
		// getControlTransformationDataSet and the data set's back-reference disagreeing.
		hasControlTransformationDataSet = toRole;
		toRole.hasControlOfLookupTransformation = this;
	}
	/**
	 * <i>Control Transformation Data Set</i>
	 * <p> attribute of <i>Lookup Transformation</i>
	 * 
	 * @return the Control Transformation Data Set or <code>null</code> if it was not found.
	 */
	public final MIRTransformationDataSet getControlTransformationDataSet() {
		return hasControlTransformationDataSet;
	}

	/**
	 * <i>Control Transformation Data Set</i>
	 * <p> attribute of <i>Lookup Transformation</i>
	 * 
	 * @return boolean <code>true</code> if the Control Transformation Data Set was removed.
	 */
	public final boolean removeControlTransformationDataSet() {
		if (hasControlTransformationDataSet != null) {
			// The back-reference is cleared while the field still points at the data set; nulling
			// the field first would lose the only handle to it.
			hasControlTransformationDataSet.hasControlOfLookupTransformation = null;
			hasControlTransformationDataSet = null;
			return true;
		}
		return false;
	}

	//********************************************************
	//association id=709

	protected transient MIRTransformationDataSet hasDataTransformationDataSet = null;

	/**
	 * <i>Data Transformation Data Set</i>
	 * <p> attribute of <i>Lookup Transformation</i>
	 */
	public final void addDataTransformationDataSet(MIRTransformationDataSet toRole) {
		if (toRole == null) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("LookupTransformation", "DataTransformationDataSet"));
		if (toRole._equals(this)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("LookupTransformation", "DataTransformationDataSet"));
		// Same single-link rule as the control link: an existing data set blocks any new add until
		// removeDataTransformationDataSet is called.
		if (hasDataTransformationDataSet != null) {
			if( hasDataTransformationDataSet._equals(toRole) ) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("LookupTransformation", "DataTransformationDataSet"));
			else throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("LookupTransformation", "DataTransformationDataSet"));
		}
		// The back-reference checked here is separate from the control one, so one data set may be
		// linked as both control and data set of lookups.
		if (toRole.hasDataOfLookupTransformation != null) throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("TransformationDataSet", "DataOfLookupTransformation"));
		hasDataTransformationDataSet = toRole;
		toRole.hasDataOfLookupTransformation = this;
	}
	/**
	 * <i>Data Transformation Data Set</i>
	 * <p> attribute of <i>Lookup Transformation</i>
	 * 
	 * @return the Data Transformation Data Set or <code>null</code> if it was not found.
	 */
	public final MIRTransformationDataSet getDataTransformationDataSet() {
		return hasDataTransformationDataSet;
	}

	/**
	 * <i>Data Transformation Data Set</i>
	 * <p> attribute of <i>Lookup Transformation</i>
	 * 
	 * @return boolean <code>true</code> if the Data Transformation Data Set was removed.
	 */
	public final boolean removeDataTransformationDataSet() {
		if (hasDataTransformationDataSet != null) {
			hasDataTransformationDataSet.hasDataOfLookupTransformation = null;
			hasDataTransformationDataSet = null;
			return true;
		}
		return false;
	}

	//********************************************************
	//association id=711

	protected transient MIRTransformationDataSet hasOutputTransformationDataSet = null;

	/**
	 * <i>Output Transformation Data Set</i>
	 * <p> attribute of <i>Lookup Transformation</i>
	 */
	public final void addOutputTransformationDataSet(MIRTransformationDataSet toRole) {
		if (toRole == null) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("LookupTransformation", "OutputTransformationDataSet"));
		if (toRole._equals(this)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("LookupTransformation", "OutputTransformationDataSet"));
		// Same single-link rule; the output set must be removed before another can be added.
		if (hasOutputTransformationDataSet != null) {
			if( hasOutputTransformationDataSet._equals(toRole) ) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("LookupTransformation", "OutputTransformationDataSet"));
			else throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("LookupTransformation", "OutputTransformationDataSet"));
		}
		if (toRole.hasOutputOfLookupTransformation != null) throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("TransformationDataSet", "OutputOfLookupTransformation"));
		hasOutputTransformationDataSet = toRole;
		toRole.hasOutputOfLookupTransformation = this;
	}
	/**
	 * <i>Output Transformation Data Set</i>
	 * <p> attribute of <i>Lookup Transformation</i>
	 * 
	 * @return the Output Transformation Data Set or <code>null</code> if it was not found.
	 */
	public final MIRTransformationDataSet getOutputTransformationDataSet() {
		return hasOutputTransformationDataSet;
	}
	public SortedSet<MIRTransformationDataSet> getOutputTransformationDataSets() {return MIRObjectCollections.singleton(hasOutputTransformationDataSet);}
	/**
	 * The count is 0 or 1, matching the single output field.
	 */
	public int getOutputTransformationDataSetCount() {return hasOutputTransformationDataSet==null ? 0 : 1;}
	/**
	 * Compares by identity, not _equals, and a null argument returns false.
	 */
	public boolean containsOutputTransformationDataSet(MIRTransformationDataSet toRole) {return toRole != null && hasOutputTransformationDataSet==toRole;}
	public MIRTransformationDataSet getOutputTransformationDataSet(String toRoleName) {
		// Returns the linked set when the name is null or matches getName exactly, and null when
		// nothing is linked. Example: with an output set named "OUT", "OUT" returns it, while
		// "out" returns null because String.equals is case sensitive.
		return (toRoleName == null || hasOutputTransformationDataSet == null || toRoleName.equals(hasOutputTransformationDataSet.getName())) ? hasOutputTransformationDataSet : null;
	}
	public Iterator<MIRTransformationDataSet> getOutputTransformationDataSetIterator() {return MIRObjectCollections.singleton(hasOutputTransformationDataSet).iterator();}

	/**
	 * <i>Output Transformation Data Set</i>
	 * <p> attribute of <i>Lookup Transformation</i>
	 * 
	 * @return boolean <code>true</code> if the Output Transformation Data Set was removed.
	 */
	public final boolean removeOutputTransformationDataSet() {
		if (hasOutputTransformationDataSet != null) {
			hasOutputTransformationDataSet.hasOutputOfLookupTransformation = null;
			hasOutputTransformationDataSet = null;
			return true;
		}
		return false;
	}

	/**
	 * The input view reports only the control data set; the data data set is not included in any
	 * input accessor.
	 */
	public SortedSet<MIRTransformationDataSet> getInputTransformationDataSets() {return MIRObjectCollections.singleton(getControlTransformationDataSet());}
	public int getInputTransformationDataSetCount() {return getControlTransformationDataSet()==null ? 0 : 1;}
	/**
	 * There is no null guard here: with no control set linked, passing null returns true because
	 * both sides are null.
	 */
	public boolean containsInputTransformationDataSet(MIRTransformationDataSet toRole) {return getControlTransformationDataSet()==toRole;}
	public MIRTransformationDataSet getInputTransformationDataSet(String toRoleName) {
		// Reads the control link through its getter up to three times; every read returns the same
		// field.
		return (toRoleName==null || getControlTransformationDataSet()==null || toRoleName.equals(getControlTransformationDataSet().getName()))? getControlTransformationDataSet() : null;
	}
	/**
	 * The iterator comes from the same singleton set as getInputTransformationDataSets, so both
	 * agree on content.
	 */
	public Iterator<MIRTransformationDataSet> getInputTransformationDataSetIterator() {return getInputTransformationDataSets().iterator();}

	//*******************************************************
	private static MIRMetaClass metaClass = staticGetMetaClass();
	/**
	 * The static field initialiser calls this while metaClass is still null, so the meta class and
	 * its three links are created once during class initialisation; later calls return the cached
	 * instance.
	 */
	public static MIRMetaClass staticGetMetaClass() {
		if (metaClass == null) {
			// Chains to the parent meta class so links and attributes declared higher up stay
			// reachable from this type.
			metaClass = new MIRMetaClass( MIRConnectedTransformation.staticGetMetaClass(),
					MIRElementType.LOOKUP_TRANSFORMATION, "LookupTransformation", false );
			// Each link pairs its own id with the id of the opposite end on the data set: 707 with
			// 708, 709 with 710, 711 with 712.
			new MIRMetaLink(metaClass, (short) 707, "ControlTransformationDataSet", true, (byte) 3, MIRElementType.TRANSFORMATION_DATA_SET, (short) 708 );
			new MIRMetaLink(metaClass, (short) 709, "DataTransformationDataSet", true, (byte) 3, MIRElementType.TRANSFORMATION_DATA_SET, (short) 710 );
			new MIRMetaLink(metaClass, (short) 711, "OutputTransformationDataSet", true, (byte) 3, MIRElementType.TRANSFORMATION_DATA_SET, (short) 712 );
		}
		return metaClass;
	}
	/**
	 * Every instance returns the one shared static meta class rather than building its own.
	 */
	public MIRMetaClass getMetaClass() {return staticGetMetaClass();}
}
