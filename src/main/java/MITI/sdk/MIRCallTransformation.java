package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.Iterator;
import java.util.SortedSet;

/**
 * A call transformation owns three name-keyed collections (input and output connection data sets,
 * parameter definitions) and one single-valued link (the variable connection data set). Every link
 * has two sides: the linked object keeps a back-reference to this transformation, and the add and
 * remove methods below always set or clear both sides together.
 */
public  class MIRCallTransformation extends MIRTransformation
{
	public MIRCallTransformation()
	{
		super();
	}
	
	public MIRCallTransformation(MIRCallTransformation object)
	{
		super();
		setFrom(object);
	}
	
	/**
	 * Returns a clone/copy of this object.
	 * <br>Usage notes:
	 * <ul>
	 * 	<li>This method behaves the same as the <code>MIRCallTransformation(MIRCallTransformation)</code> constructor</li>
	 * 
	 * </ul>
	 */
	@Override
	public Object clone()
	{
		// This goes through the copy constructor, so it copies exactly what setFrom copies.
		return new MIRCallTransformation(this);
	
	}
	
	/**
	 * The value 257 must stay equal to the type checked in setFrom and the id passed to the meta
	 * class in staticGetMetaClass.
	 */
	@Override
	public short getElementType() { return MIRElementType.CALL_TRANSFORMATION; };
	
	@Override
	public void setFrom(MIR_Object object) { super.setFrom(object); if (object.isInstanceOf(MIRElementType.CALL_TRANSFORMATION)) setTransformationTaskNativeId(((MIRCallTransformation)object).getTransformationTaskNativeId()); };
	
	
/**
 *  TransformationTaskNativeId, type=java.lang.String
 */
	protected transient String aTransformationTaskNativeId = "";
	
	/**
	 *  TransformationTaskNativeId, type=java.lang.String; null is stored as an empty string
	 * @param aTransformationTaskNativeId String to set
	 */
	public final void setTransformationTaskNativeId(String aTransformationTaskNativeId) { if (aTransformationTaskNativeId==null) { this.aTransformationTaskNativeId=""; } else { this.aTransformationTaskNativeId=aTransformationTaskNativeId; } }
	
	/**
	 * TransformationTaskNativeId, type=java.lang.String
	 * @return the String to get
	 */
	public final String getTransformationTaskNativeId() { return aTransformationTaskNativeId; }

	
/**
* Collection holding the objects for attribute InputConnectionDataSet 
*/
	protected transient MIRObjectCollection<MIRConnectionDataSet> inputConnectionDataSets = null;

	/**
	 * Returns the InputConnectionDataSet collection, create it if necessary
	 */
	protected MIRObjectCollection<MIRConnectionDataSet> getInputConnectionDataSetCollection()
	{
		// The collection is created lazily and is keyed by physical name. Both add methods call
		// this only after all checks pass, so a rejected add never leaves an empty collection
		// behind.
		inputConnectionDataSets = MIRObjectCollections.get(inputConnectionDataSets, MIRSdkCollection.Type.PHYSICAL_NAME);
		return inputConnectionDataSets;
	}


	/**
	 * Returns the InputConnectionDataSet collection data
	 */
	public SortedSet<MIRConnectionDataSet> getInputConnectionDataSets()
	{
		return MIRObjectCollections.sortedSet(inputConnectionDataSets);
	}

	/**
	 * Adds the MIRConnectionDataSet object to the InputConnectionDataSet collection
	 * @param object MIRConnectionDataSet to add
	 */

	public final void addInputConnectionDataSet(MIRConnectionDataSet object)
	{
		if(object == null)
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("CallTransformation", "InputConnectionDataSet"));
		if (object._equals(this))
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("CallTransformation", "InputConnectionDataSet"));
		
		// A data set can be the input of only one call transformation, because the back-reference
		// is a single field. This check happens before the duplicate check, so re-adding an object
		// already in this collection fails with ALREADY_LINKED, not CANNOT_ADD_TWICE.
		if(object.hasInputOfCallTransformation != null)
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ConnectionDataSet", "InputOfCallTransformation"));
		
		// A null collection means there are no members, so there is nothing to compare for
		// duplicates or name collisions.
		if (inputConnectionDataSets != null)
		{
			if (inputConnectionDataSets.contains(object))
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("CallTransformation", "InputConnectionDataSet"));
			if (!_allowName(inputConnectionDataSets, object))
				throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("CallTransformation", getPath(), "InputConnectionDataSet", "PhysicalName", object.getPath()));
		}

		// The object is added before the back-reference is set. If add throws, the object is left
		// unlinked rather than pointing at a transformation that does not hold it.
		getInputConnectionDataSetCollection().add(object);
		object.hasInputOfCallTransformation = this;
	}
	
	/**
	 * Adds the MIRConnectionDataSet object to the InputConnectionDataSet collection
	 * and ensures that its name is unique in the collection. Return 'true' if the object has been renamed.
	 * Similar to addInputConnectionDataSet(MIRConnectionDataSet), but it does never throw IllegalArgumentException for name issues :
	 * <ul>
	 * 	<li>if the object name is already in the collection, create a new unique name</li>
	 * </ul>
	 * @param object MIRConnectionDataSet to add
	 * @return true if the object has been renamed
	 */
	public final boolean addInputConnectionDataSetUniqueName(MIRConnectionDataSet object)
	{
		// The single-argument form uses '/' as the separator, so names that already contain '/'
		// should use the overload instead.
		return addInputConnectionDataSetUniqueName(object, '/');
	}
	
	/**
	 * Adds the MIRConnectionDataSet object to the InputConnectionDataSet collection with a user-defined separator
	 * and ensures that its name is unique in the collection. Return 'true' if the object has been renamed.
	 * Similar to addInputConnectionDataSet(MIRConnectionDataSet), but it does never throw IllegalArgumentException for name issues :
	 * <ul>
	 * 	<li>if the object name is already in the collection, create a new unique name</li>
	 * </ul>
	 * @param object MIRConnectionDataSet to add
	 * @param separator			a user defined separator (the separator should not appear in the name)
	 * @return true if the object has been renamed
	 */
	public final boolean addInputConnectionDataSetUniqueName(MIRConnectionDataSet object, char separator)
	{
		if(object == null)
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("CallTransformation", "InputConnectionDataSet"));
		if (object._equals(this))
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("CallTransformation", "InputConnectionDataSet"));
		
		if(object.hasInputOfCallTransformation != null)
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ConnectionDataSet", "InputOfCallTransformation"));
		
		// The first object added is never renamed, because there is no collection yet to collide
		// with.
		boolean renamed = false;
		if (inputConnectionDataSets != null)
		{
			if (inputConnectionDataSets.contains(object))
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("CallTransformation", "InputConnectionDataSet"));
			if (!_allowName(inputConnectionDataSets, object))
			{
				// The object is renamed before it is added, so the collection keys it under its
				// new, non-colliding name.
				object._rename(object._setUniqueName(inputConnectionDataSets, separator));
				renamed = true;
			}
		}

		getInputConnectionDataSetCollection().add(object);
		object.hasInputOfCallTransformation = this;
		return renamed;
	}
	
	/**
	 * Returns the number of MIRConnectionDataSet objects in the InputConnectionDataSet collection
	 */
	public final int getInputConnectionDataSetCount()
	{
		if (inputConnectionDataSets != null)
			return inputConnectionDataSets.size();
		return 0;
	}
	
	/**
	* Returns true if the MIRConnectionDataSet object is contained within the InputConnectionDataSet collection
	* @param object MIRConnectionDataSet to test for
	 */
	public final boolean containsInputConnectionDataSet(MIRConnectionDataSet object)
	{
		// A null argument returns false here, while the add methods throw for null.
		if ((object == null) || (inputConnectionDataSets == null))
			return false; 

		return inputConnectionDataSets.contains(object);	
	}

	/**
	 * Returns the MIRConnectionDataSet object by name from the InputConnectionDataSet collection
	 * @param name MIRConnectionDataSet by name
	 */
	public final MIRConnectionDataSet getInputConnectionDataSet(String name)
	{
		if (inputConnectionDataSets != null)
			return inputConnectionDataSets.get(name);
		return null; 
	}

	/**
	 * Returns the MIRConnectionDataSet iterator over the InputConnectionDataSet collection
	 */
	 public final Iterator<MIRConnectionDataSet> getInputConnectionDataSetIterator()
	 {
		if (inputConnectionDataSets != null)
	 		return inputConnectionDataSets.iterator();
	 	// Callers always get an iterator, even when the collection has not been created.
	 	return MIRObjectCollections.<MIRConnectionDataSet>emptySet().iterator();
	 } 

	/**
	 * Removes the MIRConnectionDataSet object from the InputConnectionDataSet collection
	 * @param object MIRConnectionDataSet to remove
	 * @return true if the MIRConnectionDataSet object has been actually been removed from the InputConnectionDataSet collection
	 */
	 public final boolean removeInputConnectionDataSet(MIRConnectionDataSet object)
	 {
		 // Removing null or an object that is not a member is a no-op that returns false, and no
		 // back-reference is touched.
		 if(object == null)
			 return false;

		if ((inputConnectionDataSets != null) && inputConnectionDataSets.remove(object))
		{
		 	object.hasInputOfCallTransformation = null;
			// Dropping the emptied collection keeps the rule that the field is null whenever there
			// are no members, which is what the count, contains and lookup shortcuts rely on.
			if (inputConnectionDataSets.isEmpty())
				inputConnectionDataSets = null;
			return true;
		}
		return false; 
	}
	
	/**
	 * Removes all the MIRConnectionDataSet objects from the InputConnectionDataSet collection
	 */
	 public final void removeInputConnectionDataSets()
	 {
		if (inputConnectionDataSets != null)
		{
			// Every back-reference is cleared before the collection is dropped. Otherwise the
			// objects could not be added to another call transformation, because they would fail
			// the ALREADY_LINKED check.
			Iterator<MIRConnectionDataSet> iter = inputConnectionDataSets.iterator();
			while (iter.hasNext())
				iter.next().hasInputOfCallTransformation = null;
			inputConnectionDataSets = null;
		}
	}

	
/**
* Collection holding the objects for attribute OutputConnectionDataSet 
*/
	protected transient MIRObjectCollection<MIRConnectionDataSet> outputConnectionDataSets = null;

	/**
	 * Returns the OutputConnectionDataSet collection, create it if necessary
	 */
	protected MIRObjectCollection<MIRConnectionDataSet> getOutputConnectionDataSetCollection()
	{
		outputConnectionDataSets = MIRObjectCollections.get(outputConnectionDataSets, MIRSdkCollection.Type.PHYSICAL_NAME);
		return outputConnectionDataSets;
	}


	/**
	 * Returns the OutputConnectionDataSet collection data
	 */
	public SortedSet<MIRConnectionDataSet> getOutputConnectionDataSets()
	{
		return MIRObjectCollections.sortedSet(outputConnectionDataSets);
	}

	/**
	 * Adds the MIRConnectionDataSet object to the OutputConnectionDataSet collection
	 * @param object MIRConnectionDataSet to add
	 */

	public final void addOutputConnectionDataSet(MIRConnectionDataSet object)
	{
		if(object == null)
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("CallTransformation", "OutputConnectionDataSet"));
		if (object._equals(this))
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("CallTransformation", "OutputConnectionDataSet"));
		
		// Input, output and variable links each use a separate back-reference field on the data
		// set. So one data set can be the input, output and variable data set of the same
		// transformation at the same time.
		if(object.hasOutputOfCallTransformation != null)
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ConnectionDataSet", "OutputOfCallTransformation"));
		
		if (outputConnectionDataSets != null)
		{
			if (outputConnectionDataSets.contains(object))
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("CallTransformation", "OutputConnectionDataSet"));
			if (!_allowName(outputConnectionDataSets, object))
				throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("CallTransformation", getPath(), "OutputConnectionDataSet", "PhysicalName", object.getPath()));
		}

		getOutputConnectionDataSetCollection().add(object);
		object.hasOutputOfCallTransformation = this;
	}
	
	/**
	 * Adds the MIRConnectionDataSet object to the OutputConnectionDataSet collection
	 * and ensures that its name is unique in the collection. Return 'true' if the object has been renamed.
	 * Similar to addOutputConnectionDataSet(MIRConnectionDataSet), but it does never throw IllegalArgumentException for name issues :
	 * <ul>
	 * 	<li>if the object name is already in the collection, create a new unique name</li>
	 * </ul>
	 * @param object MIRConnectionDataSet to add
	 * @return true if the object has been renamed
	 */
	public final boolean addOutputConnectionDataSetUniqueName(MIRConnectionDataSet object)
	{
		return addOutputConnectionDataSetUniqueName(object, '/');
	}
	
	/**
	 * Adds the MIRConnectionDataSet object to the OutputConnectionDataSet collection with a user-defined separator
	 * and ensures that its name is unique in the collection. Return 'true' if the object has been renamed.
	 * Similar to addOutputConnectionDataSet(MIRConnectionDataSet), but it does never throw IllegalArgumentException for name issues :
	 * <ul>
	 * 	<li>if the object name is already in the collection, create a new unique name</li>
	 * </ul>
	 * @param object MIRConnectionDataSet to add
	 * @param separator			a user defined separator (the separator should not appear in the name)
	 * @return true if the object has been renamed
	 */
	public final boolean addOutputConnectionDataSetUniqueName(MIRConnectionDataSet object, char separator)
	{
		if(object == null)
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("CallTransformation", "OutputConnectionDataSet"));
		if (object._equals(this))
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("CallTransformation", "OutputConnectionDataSet"));
		
		if(object.hasOutputOfCallTransformation != null)
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ConnectionDataSet", "OutputOfCallTransformation"));
		
		boolean renamed = false;
		if (outputConnectionDataSets != null)
		{
			if (outputConnectionDataSets.contains(object))
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("CallTransformation", "OutputConnectionDataSet"));
			if (!_allowName(outputConnectionDataSets, object))
			{
				object._rename(object._setUniqueName(outputConnectionDataSets, separator));
				renamed = true;
			}
		}

		getOutputConnectionDataSetCollection().add(object);
		object.hasOutputOfCallTransformation = this;
		return renamed;
	}
	
	/**
	 * Returns the number of MIRConnectionDataSet objects in the OutputConnectionDataSet collection
	 */
	public final int getOutputConnectionDataSetCount()
	{
		if (outputConnectionDataSets != null)
			return outputConnectionDataSets.size();
		return 0;
	}
	
	/**
	* Returns true if the MIRConnectionDataSet object is contained within the OutputConnectionDataSet collection
	* @param object MIRConnectionDataSet to test for
	 */
	public final boolean containsOutputConnectionDataSet(MIRConnectionDataSet object)
	{
		if ((object == null) || (outputConnectionDataSets == null))
			return false; 

		return outputConnectionDataSets.contains(object);	
	}

	/**
	 * Returns the MIRConnectionDataSet object by name from the OutputConnectionDataSet collection
	 * @param name MIRConnectionDataSet by name
	 */
	public final MIRConnectionDataSet getOutputConnectionDataSet(String name)
	{
		if (outputConnectionDataSets != null)
			return outputConnectionDataSets.get(name);
		return null; 
	}

	/**
	 * Returns the MIRConnectionDataSet iterator over the OutputConnectionDataSet collection
	 */
	 public final Iterator<MIRConnectionDataSet> getOutputConnectionDataSetIterator()
	 {
		if (outputConnectionDataSets != null)
	 		return outputConnectionDataSets.iterator();
	 	return MIRObjectCollections.<MIRConnectionDataSet>emptySet().iterator();
	 } 

	/**
	 * Removes the MIRConnectionDataSet object from the OutputConnectionDataSet collection
	 * @param object MIRConnectionDataSet to remove
	 * @return true if the MIRConnectionDataSet object has been actually been removed from the OutputConnectionDataSet collection
	 */
	 public final boolean removeOutputConnectionDataSet(MIRConnectionDataSet object)
	 {
		 if(object == null)
			 return false;

		if ((outputConnectionDataSets != null) && outputConnectionDataSets.remove(object))
		{
		 	object.hasOutputOfCallTransformation = null;
			if (outputConnectionDataSets.isEmpty())
				outputConnectionDataSets = null;
			return true;
		}
		return false; 
	}
	
	/**
	 * Removes all the MIRConnectionDataSet objects from the OutputConnectionDataSet collection
	 */
	 public final void removeOutputConnectionDataSets()
	 {
		if (outputConnectionDataSets != null)
		{
			Iterator<MIRConnectionDataSet> iter = outputConnectionDataSets.iterator();
			while (iter.hasNext())
				iter.next().hasOutputOfCallTransformation = null;
			outputConnectionDataSets = null;
		}
	}

	
/**
* Collection holding the objects for attribute ParameterDefinition 
*/
	protected transient MIRObjectCollection<MIRParameterDefinition> parameterDefinitions = null;

	/**
	 * Returns the ParameterDefinition collection, create it if necessary
	 */
	protected MIRObjectCollection<MIRParameterDefinition> getParameterDefinitionCollection()
	{
		// Parameter definitions are keyed by Name, not PhysicalName, so name collisions and
		// lookups here compare a different attribute than the connection data set collections do.
		parameterDefinitions = MIRObjectCollections.get(parameterDefinitions, MIRSdkCollection.Type.NAME);
		return parameterDefinitions;
	}


	/**
	 * Returns the ParameterDefinition collection data
	 */
	public SortedSet<MIRParameterDefinition> getParameterDefinitions()
	{
		return MIRObjectCollections.sortedSet(parameterDefinitions);
	}

	/**
	 * Adds the MIRParameterDefinition object to the ParameterDefinition collection
	 * @param object MIRParameterDefinition to add
	 */

	public final void addParameterDefinition(MIRParameterDefinition object)
	{
		if(object == null)
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("CallTransformation", "ParameterDefinition"));
		if (object._equals(this))
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("CallTransformation", "ParameterDefinition"));
		
		// A parameter definition can belong to only one call transformation at a time. Call
		// removeParameterDefinition on its current owner before adding it here.
		if(object.hasCallTransformation != null)
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ParameterDefinition", "CallTransformation"));
		
		if (parameterDefinitions != null)
		{
			if (parameterDefinitions.contains(object))
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("CallTransformation", "ParameterDefinition"));
			if (!_allowName(parameterDefinitions, object))
				throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("CallTransformation", getPath(), "ParameterDefinition", "Name", object.getPath()));
		}

		getParameterDefinitionCollection().add(object);
		object.hasCallTransformation = this;
	}
	
	/**
	 * Adds the MIRParameterDefinition object to the ParameterDefinition collection
	 * and ensures that its name is unique in the collection. Return 'true' if the object has been renamed.
	 * Similar to addParameterDefinition(MIRParameterDefinition), but it does never throw IllegalArgumentException for name issues :
	 * <ul>
	 * 	<li>if the object name is already in the collection, create a new unique name</li>
	 * </ul>
	 * @param object MIRParameterDefinition to add
	 * @return true if the object has been renamed
	 */
	public final boolean addParameterDefinitionUniqueName(MIRParameterDefinition object)
	{
		return addParameterDefinitionUniqueName(object, '/');
	}
	
	/**
	 * Adds the MIRParameterDefinition object to the ParameterDefinition collection with a user-defined separator
	 * and ensures that its name is unique in the collection. Return 'true' if the object has been renamed.
	 * Similar to addParameterDefinition(MIRParameterDefinition), but it does never throw IllegalArgumentException for name issues :
	 * <ul>
	 * 	<li>if the object name is already in the collection, create a new unique name</li>
	 * </ul>
	 * @param object MIRParameterDefinition to add
	 * @param separator			a user defined separator (the separator should not appear in the name)
	 * @return true if the object has been renamed
	 */
	public final boolean addParameterDefinitionUniqueName(MIRParameterDefinition object, char separator)
	{
		if(object == null)
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("CallTransformation", "ParameterDefinition"));
		if (object._equals(this))
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("CallTransformation", "ParameterDefinition"));
		
		if(object.hasCallTransformation != null)
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ParameterDefinition", "CallTransformation"));
		
		boolean renamed = false;
		if (parameterDefinitions != null)
		{
			if (parameterDefinitions.contains(object))
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("CallTransformation", "ParameterDefinition"));
			if (!_allowName(parameterDefinitions, object))
			{
				object._rename(object._setUniqueName(parameterDefinitions, separator));
				renamed = true;
			}
		}

		getParameterDefinitionCollection().add(object);
		object.hasCallTransformation = this;
		return renamed;
	}
	
	/**
	 * Returns the number of MIRParameterDefinition objects in the ParameterDefinition collection
	 */
	public final int getParameterDefinitionCount()
	{
		if (parameterDefinitions != null)
			return parameterDefinitions.size();
		return 0;
	}
	
	/**
	* Returns true if the MIRParameterDefinition object is contained within the ParameterDefinition collection
	* @param object MIRParameterDefinition to test for
	 */
	public final boolean containsParameterDefinition(MIRParameterDefinition object)
	{
		if ((object == null) || (parameterDefinitions == null))
			return false; 

		return parameterDefinitions.contains(object);	
	}

	/**
	 * Returns the MIRParameterDefinition object by name from the ParameterDefinition collection
	 * @param name MIRParameterDefinition by name
	 */
	public final MIRParameterDefinition getParameterDefinition(String name)
	{
		if (parameterDefinitions != null)
			return parameterDefinitions.get(name);
		return null; 
	}

	/**
	 * Returns the MIRParameterDefinition iterator over the ParameterDefinition collection
	 */
	 public final Iterator<MIRParameterDefinition> getParameterDefinitionIterator()
	 {
		if (parameterDefinitions != null)
	 		return parameterDefinitions.iterator();
	 	return MIRObjectCollections.<MIRParameterDefinition>emptySet().iterator();
	 } 

	/**
	 * Removes the MIRParameterDefinition object from the ParameterDefinition collection
	 * @param object MIRParameterDefinition to remove
	 * @return true if the MIRParameterDefinition object has been actually been removed from the ParameterDefinition collection
	 */
	 public final boolean removeParameterDefinition(MIRParameterDefinition object)
	 {
		 if(object == null)
			 return false;

		if ((parameterDefinitions != null) && parameterDefinitions.remove(object))
		{
		 	object.hasCallTransformation = null;
			if (parameterDefinitions.isEmpty())
				parameterDefinitions = null;
			return true;
		}
		return false; 
	}
	
	/**
	 * Removes all the MIRParameterDefinition objects from the ParameterDefinition collection
	 */
	 public final void removeParameterDefinitions()
	 {
		if (parameterDefinitions != null)
		{
			Iterator<MIRParameterDefinition> iter = parameterDefinitions.iterator();
			while (iter.hasNext())
				iter.next().hasCallTransformation = null;
			parameterDefinitions = null;
		}
	}

	
/**
* MIRConnectionDataSet object corresponding to attribute VariableConnectionDataSet 
*/
	protected transient MIRConnectionDataSet hasVariableConnectionDataSet = null;


	/**
	* Add the MIRConnectionDataSet object to be linked as VariableConnectionDataSet
	* @param object MIRConnectionDataSet to add
	*/
	public final void addVariableConnectionDataSet(MIRConnectionDataSet object)
	{
		if(object == null)
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("CallTransformation", "VariableConnectionDataSet"));
		if (object._equals(this))
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("CallTransformation", "VariableConnectionDataSet"));
		
		// This link holds at most one object and is never replaced silently. Adding the same
		// object again reports CANNOT_ADD_TWICE, and adding a different one reports
		// ALREADY_LINKED; call removeVariableConnectionDataSet first to change it.
		if(hasVariableConnectionDataSet != null)
		{
			if(hasVariableConnectionDataSet._equals(object))
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("CallTransformation", "VariableConnectionDataSet"));
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("CallTransformation", "VariableConnectionDataSet"));
		}

		// The back-reference field is hasValiableOfCallTransformation, as spelled here, and this
		// message names the same attribute.
		if(object.hasValiableOfCallTransformation != null)
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ConnectionDataSet", "ValiableOfCallTransformation"));

		// Both checks have already passed at this point, so both sides are set with no exception
		// possible in between.
		hasVariableConnectionDataSet = object;
		object.hasValiableOfCallTransformation = this;
	}

	/**
	* Returns the MIRConnectionDataSet object linked as VariableConnectionDataSet
	*/
	public final MIRConnectionDataSet getVariableConnectionDataSet()
	{
		return hasVariableConnectionDataSet;
	}

	/**
	* Removes the linked MIRConnectionDataSet object from this VariableConnectionDataSet attribute
	* @return true if VariableConnectionDataSet was not null, false if it was null.
	*/
	public final boolean removeVariableConnectionDataSet()
	{
		if(hasVariableConnectionDataSet != null)
		{
			// The data set's back-reference is cleared before the forward field is nulled, while
			// it can still be reached.
			hasVariableConnectionDataSet.hasValiableOfCallTransformation = null;
			hasVariableConnectionDataSet = null;
			return true;
		}
		return false; 
	}


	/**
	 * This type never holds transformation data sets. All the inherited accessors report an empty
	 * collection, a count of zero, false or null, whatever the argument.
	 */
	@Override
	public SortedSet<MIRTransformationDataSet> getInputTransformationDataSets() { return MIRObjectCollections.emptySet(); }
	
	@Override
	public int getInputTransformationDataSetCount() { return 0; }
	
	@Override
	public boolean containsInputTransformationDataSet(MIRTransformationDataSet object) { return false; }
	
	/**
	 * Name lookups always return null here, even for names that exist in the connection data set
	 * collections.
	 */
	@Override
	public MIRTransformationDataSet getInputTransformationDataSet(String name) { return null; }
	
	@Override
	public Iterator<MIRTransformationDataSet> getInputTransformationDataSetIterator() { return MIRObjectCollections.<MIRTransformationDataSet>emptySet().iterator(); }
	
	@Override
	public SortedSet<MIRTransformationDataSet> getOutputTransformationDataSets() { return MIRObjectCollections.emptySet(); }
	
	@Override
	public int getOutputTransformationDataSetCount() { return 0; }
	
	@Override
	public boolean containsOutputTransformationDataSet(MIRTransformationDataSet object) { return false; }
	
	@Override
	public MIRTransformationDataSet getOutputTransformationDataSet(String name) { return null; }
	
	@Override
	public Iterator<MIRTransformationDataSet> getOutputTransformationDataSetIterator() { return MIRObjectCollections.<MIRTransformationDataSet>emptySet().iterator(); }
	
	/**
	 * The meta class is built once, during class initialisation. The null check in
	 * staticGetMetaClass makes later calls return the same instance.
	 */
	private static MIRMetaClass metaClass = staticGetMetaClass();
	
	/** Creates the Meta Class for this object, if needed, and returns it
	 * @return MIRMetaClass object that described MIRCallTransformation
	 */
	public static MIRMetaClass staticGetMetaClass()
	{
		if (metaClass == null)
		{
			// The parent meta class is obtained first so this one can be attached to it. The short
			// ids passed to the attributes and links must match those used elsewhere for the same
			// attributes.
			metaClass = new MIRMetaClass(MIRTransformation.staticGetMetaClass(), MIRElementType.CALL_TRANSFORMATION, "CallTransformation", false);
	
			// The default value "" matches the field initialiser and the setter's handling of
			// null.
			new MIRMetaAttribute(metaClass, MIRAttributeType.CALL_TRANSFORMATION__TRANSFORMATION_TASK_NATIVE_ID, "TransformationTaskNativeId", "java.lang.String", null, "");
			new MIRMetaLink(metaClass, (short) 751, "InputConnectionDataSet", false, (byte) 3, MIRElementType.CONNECTION_DATA_SET, (short) 752);
			new MIRMetaLink(metaClass, (short) 753, "OutputConnectionDataSet", false, (byte) 3, MIRElementType.CONNECTION_DATA_SET, (short) 1113);
			new MIRMetaLink(metaClass, (short) 881, "ParameterDefinition", false, (byte) 3, MIRElementType.PARAMETER_DEFINITION, (short) 877);
			// VariableConnectionDataSet is the only link created with true. That matches the
			// single-valued field above, while the three collection links pass false.
			new MIRMetaLink(metaClass, (short) 755, "VariableConnectionDataSet", true, (byte) 3, MIRElementType.CONNECTION_DATA_SET, (short) 960);

		}
		return metaClass;
	}

	/** Returns the MIRMetaClass object describing this object
	 * @return MIRMetaClass object that described this object
	 */
	@Override
	public MIRMetaClass getMetaClass()
	{
		// Every instance returns the single shared meta class rather than building its own.
		return MIRCallTransformation.staticGetMetaClass();
	}

}// end Class MIRCallTransformation
