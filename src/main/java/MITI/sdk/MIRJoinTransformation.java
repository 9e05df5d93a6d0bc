/*
 * Models a join step with a sorted-input flag, a join type byte, and single-valued links to three
 * transformation data sets: left, right and output. Each add method checks null, self and existing
 * links on both ends before setting this side and the data set's back reference, and each remove
 * clears both, so the two ends stay in step. Left and right are also offered together as an input
 * collection, and output as a collection of at most one, both built fresh from the fields on each
 * call. A static meta class, built once, describes the attributes and links.
 */
package MITI.sdk;

import MITI.messages.MIR.MIRSDK;

import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;

public class MIRJoinTransformation extends MIRTransformation{

	public MIRJoinTransformation(){
	}

	/**
	 * This class's part of setFrom copies only the sorted-input flag and join type, so the left,
	 * right and output links are not carried over into the new object by it.
	 */
	public MIRJoinTransformation(MIRJoinTransformation pObject){
		super();
		setFrom(pObject);
	}

	/**
	 * Returns a new object built through the copy constructor.
	 */
	public Object clone(){
		return new MIRJoinTransformation(this);
	}

	public short getElementType(){
		return( MIRElementType.JOIN_TRANSFORMATION );
	}

	public void setFrom(MIR_Object pObject){
		super.setFrom(pObject);

		// The source may be a different element kind; only a join transformation is cast and has
		// its two attributes copied, so any other source contributes just what the superclass
		// copies.
		if(pObject.isInstanceOf( MIRElementType.JOIN_TRANSFORMATION)){

			setSortedInput(((MIRJoinTransformation)pObject).getSortedInput());

			setType(((MIRJoinTransformation)pObject).getType());

		}
	}


	protected transient  boolean aSortedInput = false;
	public final void setSortedInput(boolean pParam){
		aSortedInput =  pParam;
	}
	public final boolean getSortedInput(){
		return aSortedInput;
	}


	/**
	 * The meta class ties this attribute to MIRJoinType with a default of 0.
	 */
	protected transient  byte aType = (byte)0;
	public final void setType(byte pParam){
		aType =  pParam;
	}
	public final byte getType(){
		return aType;
	}


	protected transient MIRTransformationDataSet hasLeftTransformationDataSet = null;
	/**
	 * The checks run in order: null, self, this side already linked, then the data set already
	 * linked. Both ends are set only after all pass, so a throwing call changes nothing. If left
	 * is already X, adding X again throws CANNOT_ADD_TWICE, and adding Y throws ALREADY_LINKED.
	 */
	public final void addLeftTransformationDataSet(MIRTransformationDataSet pObject){
		if (pObject == null)
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("JoinTransformation","LeftTransformationDataSet"));
		if (pObject._equals(this))
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("JoinTransformation","LeftTransformationDataSet"));

		if ((hasLeftTransformationDataSet != null)) {
			if (hasLeftTransformationDataSet._equals(pObject))
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("JoinTransformation","LeftTransformationDataSet"));
			else
				throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("JoinTransformation","LeftTransformationDataSet"));
		}

		// The data set's own back reference must be free, so one data set can be the left input of
		// at most one join.
		if ( pObject.hasLeftOfJoinTransformation != null )
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("TransformationDataSet","LeftOfJoinTransformation"));

		hasLeftTransformationDataSet = pObject;

		pObject.hasLeftOfJoinTransformation = this;

	}

	final public MIRTransformationDataSet getLeftTransformationDataSet(){
		return hasLeftTransformationDataSet;
	}

	/**
	 * Clears the back reference before dropping the field; returns false and does nothing when no
	 * left data set is linked.
	 */
	public final boolean removeLeftTransformationDataSet(){
		if ( hasLeftTransformationDataSet != null) {
			 hasLeftTransformationDataSet.hasLeftOfJoinTransformation = null;
			 hasLeftTransformationDataSet =null;
			return true;
		}
		return false;
	}


	protected transient MIRTransformationDataSet hasOutputTransformationDataSet = null;
	/**
	 * Same protocol as the left link, using the data set's output back reference.
	 */
	public final void addOutputTransformationDataSet(MIRTransformationDataSet pObject){
		if (pObject == null)
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("JoinTransformation","OutputTransformationDataSet"));
		if (pObject._equals(this))
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("JoinTransformation","OutputTransformationDataSet"));

		if ((hasOutputTransformationDataSet != null)) {
			if (hasOutputTransformationDataSet._equals(pObject))
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("JoinTransformation","OutputTransformationDataSet"));
			else
				throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("JoinTransformation","OutputTransformationDataSet"));
		}

		if ( pObject.hasOutputOfJoinTransformation != null )
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("TransformationDataSet","OutputOfJoinTransformation"));

		hasOutputTransformationDataSet = pObject;

		pObject.hasOutputOfJoinTransformation = this;

	}

	final public MIRTransformationDataSet getOutputTransformationDataSet(){
		return hasOutputTransformationDataSet;
	}

	/**
	 * Wraps the single output link as a sorted set so it can be handled like a multi-valued link;
	 * the count below is therefore only 0 or 1.
	 */
	public SortedSet<MIRTransformationDataSet> getOutputTransformationDataSets(){
		return MIRObjectCollections.singleton(hasOutputTransformationDataSet);
	}
	public int getOutputTransformationDataSetCount(){
		return hasOutputTransformationDataSet == null ? 0 : 1;
	}

	public boolean containsOutputTransformationDataSet(MIRTransformationDataSet pObject){
		// Compares by identity, and a null argument is never reported as contained.
		return pObject != null && hasOutputTransformationDataSet == pObject;
	}

	/**
	 * With a null name or no output linked, the field itself is returned, which may be null;
	 * otherwise the output is returned only when its name equals pName, so "A" against an output
	 * named "B" gives null.
	 */
	public MIRTransformationDataSet getOutputTransformationDataSet(String pName){
		return (pName == null || hasOutputTransformationDataSet == null || pName.equals(hasOutputTransformationDataSet.getName())) ? hasOutputTransformationDataSet : null;
	}

	public Iterator<MIRTransformationDataSet> getOutputTransformationDataSetIterator(){
		return MIRObjectCollections.singleton(hasOutputTransformationDataSet).iterator();
	}

	public final boolean removeOutputTransformationDataSet(){
		if ( hasOutputTransformationDataSet != null) {
			 hasOutputTransformationDataSet.hasOutputOfJoinTransformation = null;
			 hasOutputTransformationDataSet =null;
			return true;
		}
		return false;
	}


	protected transient MIRTransformationDataSet hasRightTransformationDataSet = null;
	/**
	 * Same protocol as the left link, using the data set's right back reference.
	 */
	public final void addRightTransformationDataSet(MIRTransformationDataSet pObject){
		if (pObject == null)
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("JoinTransformation","RightTransformationDataSet"));
		if (pObject._equals(this))
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("JoinTransformation","RightTransformationDataSet"));

		if ((hasRightTransformationDataSet != null)) {
			if (hasRightTransformationDataSet._equals(pObject))
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("JoinTransformation","RightTransformationDataSet"));
			else
				throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("JoinTransformation","RightTransformationDataSet"));
		}

		if ( pObject.hasRightOfJoinTransformation != null )
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("TransformationDataSet","RightOfJoinTransformation"));

		hasRightTransformationDataSet = pObject;

		pObject.hasRightOfJoinTransformation = this;

	}

	final public MIRTransformationDataSet getRightTransformationDataSet(){
		return hasRightTransformationDataSet;
	}

	public final boolean removeRightTransformationDataSet(){
		if ( hasRightTransformationDataSet != null) {
			 hasRightTransformationDataSet.hasRightOfJoinTransformation = null;
			 hasRightTransformationDataSet =null;
			return true;
		}
		return false;
	}


	/**
	 * Builds a new TreeSet on each call, ordered by the data sets' natural ordering; changes to it
	 * do not touch the links.
	 */
	public SortedSet<MIRTransformationDataSet> getInputTransformationDataSets(){
		SortedSet<MIRTransformationDataSet> lSet = new TreeSet<MIRTransformationDataSet>();

		if(getLeftTransformationDataSet() != null)
			lSet.add(getLeftTransformationDataSet());
		if(getRightTransformationDataSet() != null)
			lSet.add(getRightTransformationDataSet());
		return lSet;
	}
	public int getInputTransformationDataSetCount(){
		return (getLeftTransformationDataSet() != null ? 1 : 0) + (getRightTransformationDataSet() != null ? 1 : 0);
	}

	public boolean containsInputTransformationDataSet(MIRTransformationDataSet pObject){
		// Uses identity, so passing null returns true whenever either the left or the right side
		// is empty.
		return (getLeftTransformationDataSet() == pObject) || (getRightTransformationDataSet() == pObject);
	}

	/**
	 * A null name returns the left data set if linked, else the right; with both empty it falls
	 * through, and the null checks below skip pName.equals and return null.
	 */
	public MIRTransformationDataSet getInputTransformationDataSet(String pName){
		if(null == pName){
			if(getLeftTransformationDataSet() != null)
				return  getLeftTransformationDataSet();
			if(getRightTransformationDataSet() != null)
				return  getRightTransformationDataSet();
		}
		
		// Left is tested before right, so when both have the same name the left one is returned.
		if(null != getLeftTransformationDataSet() && pName.equals(getLeftTransformationDataSet().getName()) )
			return  getLeftTransformationDataSet();
		if(null != getRightTransformationDataSet() && pName.equals(getRightTransformationDataSet().getName()) )
			return  getRightTransformationDataSet();
		return null;
	}

	/**
	 * Iterates over a fresh set, so removing through this iterator leaves the links unchanged.
	 */
	public Iterator<MIRTransformationDataSet> getInputTransformationDataSetIterator(){
		return getInputTransformationDataSets().iterator(); 
	}

	/**
	 * The null check in staticGetMetaClass means this initializer and later calls build the meta
	 * class only once.
	 */
	private static MIRMetaClass metaClass = staticGetMetaClass();

	public static MIRMetaClass staticGetMetaClass(){
		if ( metaClass == null ){
			// The parent is the transformation meta class; the attribute and link objects below
			// are not kept in locals but are each created with metaClass as their first argument.
			metaClass = new MIRMetaClass( MIRTransformation.staticGetMetaClass(), MIRElementType.JOIN_TRANSFORMATION, "JoinTransformation", false );
					new MIRMetaAttribute(metaClass, MIRAttributeType.JOIN_TRANSFORMATION__TYPE, "Type", "java.lang.Byte", MIRJoinType.class, new Byte((byte)0) );
					new MIRMetaAttribute(metaClass, MIRAttributeType.JOIN_TRANSFORMATION__SORTED_INPUT, "SortedInput", "java.lang.Boolean", null, new Boolean(false) );
					new MIRMetaLink(metaClass, (short)701, "LeftTransformationDataSet", true, (byte)3, MIRElementType.TRANSFORMATION_DATA_SET, (short)702 );
					new MIRMetaLink(metaClass, (short)703, "OutputTransformationDataSet", true, (byte)3, MIRElementType.TRANSFORMATION_DATA_SET, (short)704 );
					new MIRMetaLink(metaClass, (short)705, "RightTransformationDataSet", true, (byte)3, MIRElementType.TRANSFORMATION_DATA_SET, (short)706 );
		}

		return metaClass;
	}


	/**
	 * Every instance shares the one static meta class.
	 */
	public MIRMetaClass getMetaClass(){
		return staticGetMetaClass();
	}

}
