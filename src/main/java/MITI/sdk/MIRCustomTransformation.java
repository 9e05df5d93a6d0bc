/*
 * Models a transformation that carries a free-text Body and two sets of TransformationDataSet
 * members, one for inputs and one for outputs. Each link is two-sided. Adding sets the data set's
 * hasInputOfCustomTransformation or hasOutputOfCustomTransformation back-pointer, and removing
 * clears it. Because the add refuses any data set whose back-pointer is already set, a data set
 * can be the input of at most one CustomTransformation and the output of at most one. Both
 * collections are keyed by physical name, created on first add and reset to null when emptied, so
 * readers treat null as empty. Each side offers two adds: one rejects a name collision, and the
 * UniqueName form renames the data set and reports whether it did.
 */
package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.Iterator;
import java.util.SortedSet;

/**
    <font face="arial" size="+1">
    This element represents a transformation that is expressed in a proprietary language.<P>
</font>
 */
public class MIRCustomTransformation extends MIRTransformation {
    
    
    /**
    * Default constructor.
    */
    public MIRCustomTransformation() {
        super();
    }
    /**
     * Sets the value of all the object properties to the corresponding values of this object.
     * @param other the object from which values will be set.
     */
    public MIRCustomTransformation(MIRCustomTransformation other) {
        // Calls this class's setFrom, which copies the superclass values and then Body.
        super();
        setFrom(other);
    }
    
    /**
     * Creates a clone of this object.
     * @return the clone of this object.
     */
    public java.lang.Object clone() {
        // The clone is built through the copy constructor, so it goes through setFrom rather than
        // Object.clone.
        return new MIRCustomTransformation(this);
    }
    /**
     * Returns the MITI element type of this object.
     * @return always 221
     */
    public short getElementType() {
        // The same constant registers this type's metadata in staticGetMetaClass.
        return MIRElementType.CUSTOM_TRANSFORMATION;
    }
    /**
     * Sets this object's properties to the ones contained in <CODE>other</CODE>.<BR>
     * All parameters and values will be copied from <CODE>other</CODE>.
     * @param other the object from which to retrieve the parameters and values.
     */
    public void setFrom(MIR_Object other) {
        // Superclass values are copied first. Body is copied only when other is a
        // CustomTransformation. Copying from any other transformation type leaves Body as it was,
        // which is "" for a new object.
        super.setFrom(other);
        if (other.isInstanceOf(MIRElementType.CUSTOM_TRANSFORMATION)) {
            MIRCustomTransformation node = (MIRCustomTransformation)other;
            setBody(node.getBody());
        }
    }
    
    
    
    
    
    
    
    
    
    
    
    
    
    
    
    //
    //-------------------------------------------------------------------------
    // Body Property
    //-------------------------------------------------------------------------
    //
    
    
protected transient String aBody = "";

/**
 * Null is stored as "", so getBody never returns null. The metadata also declares "" as the Body
 * default.
 */
public final void setBody(String body) {
	if (body == null) {
	    this.aBody = "";
	} else {
		this.aBody = body;
	}
}

public final String getBody() {
	return aBody;
}



    
    //-------------------------------------------------------------------------
    // hasInputTransformationDataSet Relationship
    // A TransformationDataSet that is one of the inputs of the CustomTransformation (denotes that the transformation depends on
    // another TransformationDataSet).
    // Children of that relationship are named using the PhysicalName property.
    // addInputTransformationDataSet rejects a name collision; the -UniqueName version renames the element instead.
    //-------------------------------------------------------------------------
protected transient MIRObjectCollection<MIRTransformationDataSet> inputTransformationDataSets = null;

/**
 * Stores what MIRObjectCollections.get returns for a PHYSICAL_NAME collection, so members are
 * handled by physical name. Add goes through here, while the readers use the field directly.
 */
protected MIRObjectCollection<MIRTransformationDataSet> getInputTransformationDataSetCollection() {
    inputTransformationDataSets = MIRObjectCollections.get(inputTransformationDataSets, MIRSdkCollection.Type.PHYSICAL_NAME);
    return inputTransformationDataSets;
}
    /**
     * {@inheritDoc}
     */
    public SortedSet<MITI.sdk.MIRTransformationDataSet> getInputTransformationDataSets()
    {
        // Reads the field directly, so with no inputs a null collection is handed to sortedSet.
        return MIRObjectCollections.sortedSet(inputTransformationDataSets);
    }


/**
 * Checks run in order: null, self, already an input of some CustomTransformation, duplicate, then
 * name collision. The last two run only when the collection exists, so the first input added can
 * never collide.
 */
public final void addInputTransformationDataSet(MIRTransformationDataSet theElement) {
    if (theElement == null) {
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("CustomTransformation","InputTransformationDataSet"));
    }
    if (theElement._equals(this))
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("CustomTransformation","InputTransformationDataSet"));
    if (theElement.hasInputOfCustomTransformation != null) {
        throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("TransformationDataSet","InputOfCustomTransformation"));
    }
    if (inputTransformationDataSets != null) {
        if (inputTransformationDataSets.contains(theElement)) {
        	throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("CustomTransformation","InputTransformationDataSet"));
        }
        if (!_allowName(inputTransformationDataSets, theElement)) {
            throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("CustomTransformation", this.getPath(), "InputTransformationDataSet", "PhysicalName", theElement.getPath()));
        }
    }   
    // The collection entry and the back-pointer are set together. Both remove methods clear the
    // back-pointer.
    getInputTransformationDataSetCollection().add(theElement);        
    theElement.hasInputOfCustomTransformation = this;
}

 public final boolean addInputTransformationDataSetUniqueName(MIRTransformationDataSet theElement) {
   // Uses '/' as the default separator for the generated unique name.
   return addInputTransformationDataSetUniqueName(theElement, '/');
 }

 /**
  * Same checks as addInputTransformationDataSet, except that a name collision is resolved instead
  * of thrown. _setUniqueName derives a name that does not clash with the current members, using
  * the separator, and _rename applies it.
  */
 public final boolean addInputTransformationDataSetUniqueName(MIRTransformationDataSet theElement, char separator) {
    if (theElement == null) {
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("CustomTransformation","InputTransformationDataSet"));
    }
    if (theElement._equals(this))
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("CustomTransformation","InputTransformationDataSet"));
    if (theElement.hasInputOfCustomTransformation != null) {
        throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("TransformationDataSet","InputOfCustomTransformation"));
    }
    boolean Renamed = false;
    if (inputTransformationDataSets != null) {
        if (inputTransformationDataSets.contains(theElement)) {
    	    throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("CustomTransformation","InputTransformationDataSet"));
        }
        if (!_allowName(inputTransformationDataSets, theElement)) {
            // The rename happens before the add, so the element enters the collection under its
            // new name.
            theElement._rename(theElement._setUniqueName(inputTransformationDataSets, separator));
            Renamed = true;
        }
    }
    getInputTransformationDataSetCollection().add(theElement);        
    theElement.hasInputOfCustomTransformation = this;
    // True only when a rename was needed. The first member, or any member whose name is free,
    // gives false.
    return Renamed;
}

public final int getInputTransformationDataSetCount() {
    // A null collection means no inputs, so the count is 0.
    if (inputTransformationDataSets != null) { 
        return inputTransformationDataSets.size();
    }
    return 0;
}

public final boolean containsInputTransformationDataSet(MIRTransformationDataSet theElement) {
    // A null element or a missing collection gives false without creating the collection.
    if ((theElement != null) && (inputTransformationDataSets != null)) { 
        return inputTransformationDataSets.contains(theElement);
    }
    return false;
}

public final MIRTransformationDataSet getInputTransformationDataSet(String withName) {
    if (inputTransformationDataSets != null) { 
        // Lookup is by name within the PHYSICAL_NAME collection. It returns null when no input has
        // been added.
        return inputTransformationDataSets.get(withName);
    }
    return null;
}

public final java.util.Iterator<MIRTransformationDataSet> getInputTransformationDataSetIterator() {
    if (inputTransformationDataSets != null) { 
        return inputTransformationDataSets.iterator();
    }
    // An empty iterator is returned instead of creating a collection.
    return MIRObjectCollections.emptySet().iterator();
}

/**
 * Returns false for a null element, for a missing collection or when the element is not a member.
 * On success it clears the back-pointer and sets an emptied collection to null.
 */
public final boolean removeInputTransformationDataSet(MIRTransformationDataSet theElement) {
    if (theElement == null) { 
        return false;
    }
	if (inputTransformationDataSets == null) {
		return false;
	}
	if (inputTransformationDataSets.remove(theElement)) {
	    theElement.hasInputOfCustomTransformation = null;
	    if (inputTransformationDataSets.isEmpty()) {
	       inputTransformationDataSets = null;
	    }
	    return true;
	}
	return false;
}

/**
 * Clears every member's back-pointer while iterating, then discards the collection, so the
 * iterator is never modified mid-loop.
 */
public final void removeInputTransformationDataSets() {
    if (inputTransformationDataSets != null) { 
            Iterator<MIRTransformationDataSet> it = inputTransformationDataSets.iterator();
	        while (it.hasNext()) {
	            MIRTransformationDataSet element = (MIRTransformationDataSet)it.next();
	            element.hasInputOfCustomTransformation = null;
	        }
	        inputTransformationDataSets = null;
    }
}


    
    //-------------------------------------------------------------------------
    // hasOutputTransformationDataSet Relationship
    // A TransformationDataSet that is one of the outputs of the CustomTransformation (denotes that the transformation generates a TransformationDataSet).
    // Children of that relationship are named using the PhysicalName property.
    // addOutputTransformationDataSet rejects a name collision; the -UniqueName version renames the element instead.
    //-------------------------------------------------------------------------
protected transient MIRObjectCollection<MIRTransformationDataSet> outputTransformationDataSets = null;

/**
 * Output-side counterpart of getInputTransformationDataSetCollection. It is also keyed by physical
 * name and kept separate from the inputs.
 */
protected MIRObjectCollection<MIRTransformationDataSet> getOutputTransformationDataSetCollection() {
    outputTransformationDataSets = MIRObjectCollections.get(outputTransformationDataSets, MIRSdkCollection.Type.PHYSICAL_NAME);
    return outputTransformationDataSets;
}
    /**
     * {@inheritDoc}
     */
    public SortedSet<MITI.sdk.MIRTransformationDataSet> getOutputTransformationDataSets()
    {
        // Reads the field directly, as the input-side getter does.
        return MIRObjectCollections.sortedSet(outputTransformationDataSets);
    }


/**
 * Same check order as the input add, but against hasOutputOfCustomTransformation. A data set may
 * therefore be both an input and an output of the same transformation.
 */
public final void addOutputTransformationDataSet(MIRTransformationDataSet theElement) {
    if (theElement == null) {
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("CustomTransformation","OutputTransformationDataSet"));
    }
    if (theElement._equals(this))
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("CustomTransformation","OutputTransformationDataSet"));
    if (theElement.hasOutputOfCustomTransformation != null) {
        throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("TransformationDataSet","OutputOfCustomTransformation"));
    }
    if (outputTransformationDataSets != null) {
        if (outputTransformationDataSets.contains(theElement)) {
        	throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("CustomTransformation","OutputTransformationDataSet"));
        }
        if (!_allowName(outputTransformationDataSets, theElement)) {
            throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("CustomTransformation", this.getPath(), "OutputTransformationDataSet", "PhysicalName", theElement.getPath()));
        }
    }   
    // The entry and the output back-pointer are set together.
    getOutputTransformationDataSetCollection().add(theElement);        
    theElement.hasOutputOfCustomTransformation = this;
}

 public final boolean addOutputTransformationDataSetUniqueName(MIRTransformationDataSet theElement) {
   // Uses '/' as the default separator.
   return addOutputTransformationDataSetUniqueName(theElement, '/');
 }

 /**
  * A name collision renames the element before it is inserted, and the method returns true.
  * Otherwise it returns false.
  */
 public final boolean addOutputTransformationDataSetUniqueName(MIRTransformationDataSet theElement, char separator) {
    if (theElement == null) {
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("CustomTransformation","OutputTransformationDataSet"));
    }
    if (theElement._equals(this))
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("CustomTransformation","OutputTransformationDataSet"));
    if (theElement.hasOutputOfCustomTransformation != null) {
        throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("TransformationDataSet","OutputOfCustomTransformation"));
    }
    boolean Renamed = false;
    if (outputTransformationDataSets != null) {
        if (outputTransformationDataSets.contains(theElement)) {
    	    throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("CustomTransformation","OutputTransformationDataSet"));
        }
        if (!_allowName(outputTransformationDataSets, theElement)) {
            theElement._rename(theElement._setUniqueName(outputTransformationDataSets, separator));
            Renamed = true;
        }
    }
    getOutputTransformationDataSetCollection().add(theElement);        
    theElement.hasOutputOfCustomTransformation = this;
    return Renamed;
}

/**
 * A null collection means no outputs, so the count is 0.
 */
public final int getOutputTransformationDataSetCount() {
    if (outputTransformationDataSets != null) { 
        return outputTransformationDataSets.size();
    }
    return 0;
}

/**
 * A null element or a missing collection gives false.
 */
public final boolean containsOutputTransformationDataSet(MIRTransformationDataSet theElement) {
    if ((theElement != null) && (outputTransformationDataSets != null)) { 
        return outputTransformationDataSets.contains(theElement);
    }
    return false;
}

/**
 * Lookup is by name. It returns null when there are no outputs.
 */
public final MIRTransformationDataSet getOutputTransformationDataSet(String withName) {
    if (outputTransformationDataSets != null) { 
        return outputTransformationDataSets.get(withName);
    }
    return null;
}

/**
 * An empty iterator is returned when there are no outputs.
 */
public final java.util.Iterator<MIRTransformationDataSet> getOutputTransformationDataSetIterator() {
    if (outputTransformationDataSets != null) { 
        return outputTransformationDataSets.iterator();
    }
    return MIRObjectCollections.emptySet().iterator();
}

/**
 * On success it clears the output back-pointer and sets an emptied collection to null. All other
 * cases return false.
 */
public final boolean removeOutputTransformationDataSet(MIRTransformationDataSet theElement) {
    if (theElement == null) { 
        return false;
    }
	if (outputTransformationDataSets == null) {
		return false;
	}
	if (outputTransformationDataSets.remove(theElement)) {
	    theElement.hasOutputOfCustomTransformation = null;
	    if (outputTransformationDataSets.isEmpty()) {
	       outputTransformationDataSets = null;
	    }
	    return true;
	}
	return false;
}

/**
 * Clears each member's output back-pointer, then discards the collection.
 */
public final void removeOutputTransformationDataSets() {
    if (outputTransformationDataSets != null) { 
            Iterator<MIRTransformationDataSet> it = outputTransformationDataSets.iterator();
	        while (it.hasNext()) {
	            MIRTransformationDataSet element = (MIRTransformationDataSet)it.next();
	            element.hasOutputOfCustomTransformation = null;
	        }
	        outputTransformationDataSets = null;
    }
}


    
    
    
    
    
    
    
    
    
    
    
    
    //-------------------------------------------------------------------------
    // Meta Data
    //-------------------------------------------------------------------------
    private static MIRMetaClass metaClass = staticGetMetaClass();
    /**
     * Returns the MIRMetaClass for this element type.
     * <P>
     * <i>You should always use {@link MIR_Object#getMetaClass} as this method is specific to each class and thus require
     * up-casting the object.</i>
     * @return the MIRMetaClass for <i>CustomTransformation</i>.
     */
    public static MIRMetaClass staticGetMetaClass() {
    	// Built only once, on the first call from the static initializer. It registers the Body
    	// attribute with "" as its default and one link for each of the two relationships.
    	if (metaClass == null) {
            metaClass = new MIRMetaClass(MIRTransformation.staticGetMetaClass(), MIRElementType.CUSTOM_TRANSFORMATION, "CustomTransformation", false);
            new MIRMetaAttribute(metaClass, MIRAttributeType.CUSTOM_TRANSFORMATION__BODY, "Body", "java.lang.String", null, "");
            new MIRMetaLink(metaClass, (short) 647, "InputTransformationDataSet", false, (byte) 3, MIRElementType.TRANSFORMATION_DATA_SET, (short) 648);
            new MIRMetaLink(metaClass, (short) 669, "OutputTransformationDataSet", false, (byte) 3, MIRElementType.TRANSFORMATION_DATA_SET, (short) 670);
        }
        return metaClass;
    }
    
    
    /**
     * Returns the MIRMetaClass for this element.
     * @return the MIRMetaClass for this element.
     */
    public MIRMetaClass getMetaClass() {
        // Instance access to the shared static metadata.
        return staticGetMetaClass();
    }
    
    
    
}
