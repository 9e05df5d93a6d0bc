package MITI.sdk;

import MITI.messages.MIR.MIRSDK;

/**
 * A role of a classifier which participates in a Join relationship
 */
public class MIRJoinRole extends MIRModelObject
{
	/**
	 * <code>MIRJoinRole</code> default constructor
	 */
	public MIRJoinRole()
	{
		super();
	}

	/**
	 * <code>MIRJoinRole</code> copy constructor
	 * @param aJoinRole source
	 */
	public MIRJoinRole(final MIRJoinRole aJoinRole)
	{
		super();
		setFrom(aJoinRole);
	}

	/**
	 * copy function
	 * @return the clone (<code>MIRJoinRole</code> type)
	 */
	public Object clone()
	{
		return new MIRJoinRole(this);
	}

	/**
	 * returns the type of this element
	 * @return this element type
	 */
	public short getElementType()
	{
		return MIRElementType.JOIN_ROLE;
	}

	/**
	 * copies each member attribute and collection from another MIRObject
	 * @param anElement the source object
	 */
	public void setFrom(MIR_Object anElement)
	{
		super.setFrom(anElement);
		// Only Left and Multiplicity are copied. Links to the classifier and the join are not, so
		// a copy starts unlinked.
		if (anElement.isInstanceOf(MIRElementType.JOIN_ROLE))
		{
			setLeft(((MIRJoinRole) anElement).getLeft());
			setMultiplicity(((MIRJoinRole) anElement).getMultiplicity());
		}
	}

	/**
	 * returns the parent of this object
	 * @return MIRObject, the parent of this object
	 */
	public MIRObject getParent()
	{
		// The join is the owner when set. The classifier never counts as a parent.
		if (hasJoin != null)
			return hasJoin;
		return super.getParent();
	}

	/**
	 * returns the number of parents of this object
	 * @return model Object's number of parents
	 */
	public int getParentCount()
	{
		return ((hasJoin != null) ? 1 : 0) + super.getParentCount();
	}

	/**
	 * Defaults to true, the same default the metadata declares for Left.
	 */
	protected transient boolean aLeft = true;

	/**
	 * True if classifier is on left side of Join (association)
	 *
	 * @param aLeft the new value for attribute Left
	 */
	public final void setLeft(boolean aLeft)
	{
		this.aLeft = aLeft;
	}

	/**
	 * True if classifier is on left side of Join (association)
	 *
	 * @return the attribute Left
	 */
	public final boolean getLeft() { return aLeft; }

	protected transient String aMultiplicity = "0";

	/**
	 * Multiplicity for this role
	 *
	 * @param aMultiplicity the new value for attribute Multiplicity
	 */
	public final void setMultiplicity(String aMultiplicity)
	{
		// A null multiplicity becomes "0", matching the field initialiser and the metadata
		// default, so getMultiplicity never returns null.
		if (aMultiplicity == null)
			this.aMultiplicity = "0";
		else
			this.aMultiplicity = aMultiplicity;
	}

	/**
	 * Multiplicity for this role
	 *
	 * @return the attribute Multiplicity
	 */
	public final String getMultiplicity() { return aMultiplicity; }

	protected transient MIRClassifier hasClassifier = null;

	/**
	 * Sets the classifier related to this JoinRole
	 *
	 * @param aClassifier object to be added
	 * @throws IllegalArgumentException if aClassifier is <code>null</code>
	 *         or already linked to this JoinRole
	 */
	public final void addClassifier(MIRClassifier aClassifier)
	{
		if (aClassifier == null)
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("JoinRole", "Classifier"));
		if (aClassifier._equals(this))
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("JoinRole", "Classifier"));
		// A role has at most one classifier. Call removeClassifier before linking a different one.
		if (hasClassifier != null)
		{
			if (hasClassifier._equals(aClassifier))
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("JoinRole", "Classifier"));
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("JoinRole", "Classifier"));
		}
		hasClassifier = aClassifier;
		// The role is also added to the classifier's collection so both ends stay in step.
		aClassifier.getAssociatedJoinRoleCollection().add(this);
	}

	/**
	 * get the classifier related to this JoinRole
	 *
	 * @return the attribute Classifier
	 */
	public final MIRClassifier getClassifier() { return hasClassifier; }

	/**
	 * Removes the classifier related to this JoinRole
	 *
	 * @return
	 *	<li><code>true</code> if the classifier related to this JoinRole is unlinked
	 *	<li><code>false</code> if the classifier related to this JoinRole is not unlinked
	 */
	public final boolean removeClassifier()
	{
		if (hasClassifier != null)
		{
			hasClassifier.associatedJoinRoles.remove(this);
			// The classifier's collection is set to null when it empties, since null there means
			// no roles.
			if (hasClassifier.associatedJoinRoles.isEmpty())
				hasClassifier.associatedJoinRoles = null;
			hasClassifier = null;
			return true;
		}
		return false;
	}

	protected transient MIRJoin hasJoin = null;

	/**
	 * Sets the join related to this JoinRole
	 *
	 * @param aJoin object to be added
	 * @throws IllegalArgumentException if aJoin is <code>null</code>
	 *         or already linked to this JoinRole
	 */
	public final void addJoin(MIRJoin aJoin)
	{
		if (aJoin == null)
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("JoinRole", "Join"));
		if (aJoin._equals(this))
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("JoinRole", "Join"));
		// A role belongs to one join. Call removeJoin before moving it to another.
		if (hasJoin != null)
		{
			if (hasJoin._equals(aJoin))
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("JoinRole", "Join"));
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("JoinRole", "Join"));
		}
		hasJoin = aJoin;
		aJoin.getJoinRoleCollection().add(this);
	}

	/**
	 * get the join related to this JoinRole
	 *
	 * @return the attribute Join
	 */
	public final MIRJoin getJoin() { return hasJoin; }

	/**
	 * Removes the join related to this JoinRole
	 *
	 * @return
	 *	<li><code>true</code> if the join related to this JoinRole is unlinked
	 *	<li><code>false</code> if the join related to this JoinRole is not unlinked
	 */
	public final boolean removeJoin()
	{
		if (hasJoin != null)
		{
			hasJoin.joinRoles.remove(this);
			if (hasJoin.joinRoles.isEmpty())
				hasJoin.joinRoles = null;
			hasJoin = null;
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
			// Element type 93 must match getElementType and the check in setFrom.
			metaClass = new MIRMetaClass(MIRModelObject.staticGetMetaClass(), MIRElementType.JOIN_ROLE, "JoinRole", false);
			new MIRMetaAttribute(metaClass, MIRAttributeType.JOIN_ROLE__MULTIPLICITY, "Multiplicity", "java.lang.String", null, "0");
			new MIRMetaAttribute(metaClass, MIRAttributeType.JOIN_ROLE__LEFT, "Left", "java.lang.Boolean", null, new Boolean(true));
			new MIRMetaLink(metaClass, (short) 152, "Classifier", true, (byte) 1, MIRElementType.CLASSIFIER, (short) 67);
			new MIRMetaLink(metaClass, (short) 151, "Join", true, (byte) 2, MIRElementType.JOIN, (short) 148);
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
	 * full name
	 *
	 * @return full name
	 */
	public String getFullName()
	{
		// Gives "Customer_as_buyer" for classifier Customer and role name buyer. Gives "buyer"
		// with no classifier, "Customer" with an empty role name, and "" with neither.
		StringBuffer fn = new StringBuffer(50);
		MIRClassifier classifier = getClassifier();

		if(classifier != null)
		{
			fn.append(classifier.getName());
		}

		if(classifier != null && getName().length() > 0)
		{
			fn.append("_as_");
		}

		if(getName().length() > 0)
		{
			fn.append(getName()); }

		return fn.toString();
	}

	/**
	 * rename Does not call optimisticLock
	 *
	 * @param _name
	 */
	protected void _rename(String _name)
	{
		// Both owning collections are updated while the role still has its old name. The inherited
		// rename runs last.
		if (hasClassifier != null)
			hasClassifier.associatedJoinRoles.rename(this, _name);
		if (hasJoin != null)
			hasJoin.joinRoles.rename(this, _name);
		super._rename(_name);
	}
}
