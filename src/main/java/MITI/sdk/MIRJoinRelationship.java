package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.Iterator;
import java.util.SortedSet;

/**
 * Description of the relationship between two MIRClassifiers which participates in one or more
 * MIRJoins
 */
public class MIRJoinRelationship extends MIRObject
{
	/**
	 * <code>MIRJoinRelationship</code> default constructor
	 */
	public MIRJoinRelationship()
	{
		super();
	}

	/**
	 * <code>MIRJoinRelationship</code> copy constructor
	 * @param aJoinRelationship source
	 */
	public MIRJoinRelationship(final MIRJoinRelationship aJoinRelationship)
	{
		super();
		setFrom(aJoinRelationship);
	}

	/**
	 * copy function
	 * @return the clone (<code>MIRJoinRelationship</code> type)
	 */
	public Object clone()
	{
		// The clone gets this object's attributes but none of its links, because setFrom copies
		// attributes only.
		return new MIRJoinRelationship(this);
	}

	/**
	 * returns the type of this element
	 * @return this element type
	 */
	public short getElementType()
	{
		return MIRElementType.JOIN_RELATIONSHIP;
	}

	/**
	 * copies each member attribute and collection from another MIRObject
	 * @param anElement the source object
	 */
	public void setFrom(MIR_Object anElement)
	{
		super.setFrom(anElement);
		// Only attributes are copied (Condition, Contexts, Type). Join conditions and the left and
		// right classifiers are not copied, so a copy starts unlinked. The type check keeps other
		// element kinds from being cast.
		if (anElement.isInstanceOf(MIRElementType.JOIN_RELATIONSHIP))
		{
			setCondition(((MIRJoinRelationship) anElement).getCondition());
			setContexts(((MIRJoinRelationship) anElement).getContexts());
			setType(((MIRJoinRelationship) anElement).getType());
		}
	}

	/**
	 * returns the parent of this object
	 * @return MIRObject, the parent of this object
	 */
	public MIRObject getParent()
	{
		// Only the left classifier counts as the owner. A relationship linked only on the right
		// falls back to the inherited parent.
		if (hasLeftClassifier != null)
			return hasLeftClassifier;
		return super.getParent();
	}

	/**
	 * returns the number of parents of this object
	 * @return model Object's number of parents
	 */
	public int getParentCount()
	{
		// Must agree with getParent: the right classifier never adds to the count.
		return ((hasLeftClassifier != null) ? 1 : 0) + super.getParentCount();
	}

	protected transient String aCondition = "";

	/**
	 * Defines if some conditions such as a cast of type transform
	 * or a sum can be expressed when attributes of this relationship
	 * are joined.
	 *
	 * @param aCondition the new value for attribute Condition
	 */
	public final void setCondition(String aCondition)
	{
		// A null condition is stored as an empty string, so getCondition never returns null. The
		// empty string is also the default declared in the metadata.
		if (aCondition == null)
			this.aCondition = "";
		else
			this.aCondition = aCondition;
	}

	/**
	 * Defines if some conditions such as a cast of type transform
	 * or a sum can be expressed when attributes of this relationship
	 * are joined.
	 *
	 * @return the attribute Condition
	 */
	public final String getCondition() { return aCondition; }

	protected transient String aContexts = "";

	/**
	 * Defines contexts under which this relationship should be
	 * used.
	 *
	 * @param aContexts the new value for attribute Contexts
	 */
	public final void setContexts(String aContexts)
	{
		// A null value is stored as an empty string, so getContexts never returns null.
		if (aContexts == null)
			this.aContexts = "";
		else
			this.aContexts = aContexts;
	}

	/**
	 * Defines contexts under which this relationship should be
	 * used.
	 *
	 * @return the attribute Contexts
	 */
	public final String getContexts() { return aContexts; }

	protected transient byte aType = 0;

	/**
	 * Type of the join (see MIRJoinRelationshipType)
	 *
	 * @param aType the new value for attribute Type
	 */
	public final void setType(byte aType)
	{
		this.aType = aType;
	}

	/**
	 * Type of the join (see MIRJoinRelationshipType)
	 *
	 * @return the attribute Type
	 */
	public final byte getType() { return aType; }

	/**
	 * Created only when needed. Null means no join conditions, and code that removes conditions
	 * sets it back to null when it becomes empty.
	 */
	protected transient MIRObjectCollection<MIRJoinCondition> joinConditions = null;

	protected MIRObjectCollection<MIRJoinCondition> getJoinConditionCollection()
	{
		joinConditions = MIRObjectCollections.<MIRJoinCondition>get (joinConditions, MIRSdkCollection.Type.OBJECT);
		return joinConditions;
	}
	/**
	 * Returns the sorted set of all JoinConditions linked to
	 * this JoinRelationship
	 *
	 * @return All JoinConditions linked to this JoinRelationship
	 */
	public SortedSet<MIRJoinCondition> getJoinConditions()
	{
		return MIRObjectCollections.<MIRJoinCondition> sortedSet(joinConditions);
	}

	/**
	 * Adds a JoinCondition to this JoinRelationship
	 *
	 * @param aJoinCondition object to be added
	 * @throws IllegalArgumentException if aJoinCondition is <code>null</code>
	 */
	public final void addJoinCondition(MIRJoinCondition aJoinCondition)
	{
		if (aJoinCondition == null)
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("JoinRelationship", "JoinCondition"));
		if (aJoinCondition._equals(this))
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("JoinRelationship", "JoinCondition"));
		// A join condition belongs to at most one relationship. Callers must remove it from its
		// current owner before adding it here.
		if (aJoinCondition.hasJoinRelationship != null)
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("JoinCondition", "JoinRelationship"));
		// The null test avoids creating an empty collection just to check for a duplicate.
		if (joinConditions != null && joinConditions.contains(aJoinCondition))
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("JoinRelationship", "JoinCondition"));
		// Both ends of the link are set together, so the condition's back reference always matches
		// its membership here.
		getJoinConditionCollection().add(aJoinCondition);
		aJoinCondition.hasJoinRelationship = this;
	}

	/**
	 * get the number of JoinConditions linked to this JoinRelationship
	 *
	 * @return the number of JoinConditions
	 */
	public final int getJoinConditionCount()
	{
		if (joinConditions != null)
			return joinConditions.size();
		return 0;
	}

	/**
	 * checks if a JoinCondition is linked to this JoinRelationship
	 *
	 * @param aJoinCondition : JoinCondition to check
	 * @return
	 *	<li><code>true</code> if aJoinCondition is linked to this JoinRelationship
	 *	<li><code>false</code> if aJoinCondition is not linked to this JoinRelationship
	 */
	public final boolean containsJoinCondition(MIRJoinCondition aJoinCondition)
	{
		if (aJoinCondition != null && joinConditions != null)
			return joinConditions.contains(aJoinCondition);
		return false;
	}

	/**
	 * returns the JoinCondition linked to this JoinRelationship identified by the name passed
	 *
	 * @param name of the JoinCondition
	 * @return the JoinCondition
	 * 	or <code>null</code> if no JoinCondition found
	 */
	public final MIRJoinCondition getJoinCondition(String name)
	{
		if (joinConditions != null)
			return joinConditions.get(name);
		return null;
	}

	/**
	 * returns an iterator on all JoinConditions linked to this object
	 *
	 * @return all JoinConditions linked to this object
	 */
	public final Iterator<MIRJoinCondition> getJoinConditionIterator()
	{
		if (joinConditions != null)
			return joinConditions.iterator();
		return MIRObjectCollections.<MIRJoinCondition> emptySet().iterator();
	}

	/**
	 * Removes a JoinCondition from this JoinRelationship
	 *
	 * @param aJoinCondition object to be removed
	 * @return
	 *	<li><code>true</code> if aJoinCondition is unlinked from this JoinRelationship
	 *	<li><code>false</code> if aJoinCondition is not unlinked from this JoinRelationship
	 *
	 */
	public final boolean removeJoinCondition(MIRJoinCondition aJoinCondition)
	{
		if (aJoinCondition != null && joinConditions != null)
		{
			if (joinConditions.remove(aJoinCondition))
			{
				// Clearing the back reference lets the condition be added to another relationship
				// later.
				aJoinCondition.hasJoinRelationship = null;
				// An empty collection is dropped so that null again means "none", as the other
				// accessors expect.
				if (joinConditions.isEmpty())
					joinConditions = null;
				return true;
			}
		}
		return false;
	}

	/**
	 * Removes all JoinConditions from this JoinRelationship
	 */
	public final void removeJoinConditions()
	{
		if (joinConditions != null)
		{
			// Back references are cleared before the collection is dropped. Otherwise the
			// conditions would still look linked, and addJoinCondition on another relationship
			// would reject them.
			Iterator<MIRJoinCondition> it = joinConditions.iterator();
			while (it.hasNext())
			{
				(it.next()).hasJoinRelationship = null;
			}
			joinConditions = null;
		}
	}

	protected transient MIRClassifier hasLeftClassifier = null;

	/**
	 * Defines the classifier in left of this JoinRelationship
	 *
	 * @param aClassifier object to be added
	 * @throws IllegalArgumentException if aClassifier is <code>null</code>
	 *         or already linked to this JoinRelationship
	 */
	public final void addLeftClassifier(MIRClassifier aClassifier)
	{
		if (aClassifier == null)
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("JoinRelationship", "LeftClassifier"));
		if (aClassifier._equals(this))
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("JoinRelationship", "LeftClassifier"));
		// Only one left classifier is allowed. Re-adding the same one and adding a different one
		// fail with different messages, and a replacement needs removeLeftClassifier first.
		if (hasLeftClassifier != null)
		{
			if (hasLeftClassifier._equals(aClassifier))
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("JoinRelationship", "LeftClassifier"));
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("JoinRelationship", "LeftClassifier"));
		}
		hasLeftClassifier = aClassifier;
		// This relationship is also registered in the classifier's own collection, keeping both
		// sides consistent.
		aClassifier.getLeftOfJoinRelationshipCollection().add(this);
	}

	/**
	 * get the classifier in left of this JoinRelationship
	 *
	 * @return the attribute LeftClassifier
	 */
	public final MIRClassifier getLeftClassifier() { return hasLeftClassifier; }

	/**
	 * Removes the classifier in left of this JoinRelationship
	 *
	 * @return
	 *	<li><code>true</code> if the classifier in left of this JoinRelationship is unlinked
	 *	<li><code>false</code> if the classifier in left of this JoinRelationship is not unlinked
	 */
	public final boolean removeLeftClassifier()
	{
		if (hasLeftClassifier != null)
		{
			// The classifier's collection is set to null once it is empty, following the same
			// "null means none" rule.
			hasLeftClassifier.leftOfJoinRelationships.remove(this);
			if (hasLeftClassifier.leftOfJoinRelationships.isEmpty())
				hasLeftClassifier.leftOfJoinRelationships = null;
			hasLeftClassifier = null;
			return true;
		}
		return false;
	}

	protected transient MIRClassifier hasRightClassifier = null;

	/**
	 * Defines the classifier in right of this JoinRelationship
	 *
	 * @param aClassifier object to be added
	 * @throws IllegalArgumentException if aClassifier is <code>null</code>
	 *         or already linked to this JoinRelationship
	 */
	public final void addRightClassifier(MIRClassifier aClassifier)
	{
		if (aClassifier == null)
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("JoinRelationship", "RightClassifier"));
		if (aClassifier._equals(this))
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("JoinRelationship", "RightClassifier"));
		if (hasRightClassifier != null)
		{
			if (hasRightClassifier._equals(aClassifier))
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("JoinRelationship", "RightClassifier"));
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("JoinRelationship", "RightClassifier"));
		}
		hasRightClassifier = aClassifier;
		aClassifier.getRightOfJoinRelationshipCollection().add(this);
	}

	/**
	 * get the classifier in right of this JoinRelationship
	 *
	 * @return the attribute RightClassifier
	 */
	public final MIRClassifier getRightClassifier() { return hasRightClassifier; }

	/**
	 * Removes the classifier in right of this JoinRelationship
	 *
	 * @return
	 *	<li><code>true</code> if the classifier in right of this JoinRelationship is unlinked
	 *	<li><code>false</code> if the classifier in right of this JoinRelationship is not unlinked
	 */
	public final boolean removeRightClassifier()
	{
		if (hasRightClassifier != null)
		{
			hasRightClassifier.rightOfJoinRelationships.remove(this);
			if (hasRightClassifier.rightOfJoinRelationships.isEmpty())
				hasRightClassifier.rightOfJoinRelationships = null;
			hasRightClassifier = null;
			return true;
		}
		return false;
	}

	private static MIRMetaClass metaClass = staticGetMetaClass();

	/**
	 * returns the meta data for this class
	 *
	 * @return meta data for this class
	 */
	public static MIRMetaClass staticGetMetaClass()
	{
		if (metaClass == null)
		{
			// Element type 346 must match getElementType and the check in setFrom. The attribute
			// defaults (0, "", "") must match the field initialisers.
			metaClass = new MIRMetaClass(MIRObject.staticGetMetaClass(), MIRElementType.JOIN_RELATIONSHIP, "JoinRelationship", false);
			new MIRMetaAttribute(metaClass, MIRAttributeType.JOIN_RELATIONSHIP__TYPE, "Type", "java.lang.Byte", MIRJoinRelationshipType.class, new Byte((byte) 0));
			new MIRMetaAttribute(metaClass, MIRAttributeType.JOIN_RELATIONSHIP__CONDITION, "Condition", "java.lang.String", null, "");
			new MIRMetaAttribute(metaClass, MIRAttributeType.JOIN_RELATIONSHIP__CONTEXTS, "Contexts", "java.lang.String", null, "");
			new MIRMetaLink(metaClass, (short) 1127, "JoinCondition", false, (byte) 3, MIRElementType.JOIN_CONDITION, (short) 1124);
			new MIRMetaLink(metaClass, (short) 1107, "LeftClassifier", true, (byte) 2, MIRElementType.CLASSIFIER, (short) 1104);
			new MIRMetaLink(metaClass, (short) 1108, "RightClassifier", true, (byte) 1, MIRElementType.CLASSIFIER, (short) 1105);
		}
		return metaClass;
	}

	/**
	 * returns the meta data for this object
	 *
	 * @return meta data for this object
	 */
	public MIRMetaClass getMetaClass()
	{
		return staticGetMetaClass();
	}

	/**
	 * rename Does not call optimisticLock
	 *
	 * @param _name
	 */
	protected void _rename(String _name)
	{
		// The classifiers' collections are updated first, while this object still carries its old
		// name. The inherited rename runs last.
		if (hasLeftClassifier != null)
			hasLeftClassifier.leftOfJoinRelationships.rename(this, _name);
		if (hasRightClassifier != null)
			hasRightClassifier.rightOfJoinRelationships.rename(this, _name);
		super._rename(_name);
	}
}
