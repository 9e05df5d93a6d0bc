/*
 * Models a synonym: a namespace element that points at one model object and carries a Generate
 * flag that defaults to true. The link is kept on both ends by adding this synonym to the model
 * object's synonyms collection, and that model object also serves as the parent.
 * getAliasClassifier follows chains of synonyms down to a non-synonym model object and, for a
 * classifier, searches the targets of its classifier maps for an alias classifier with the same
 * effective name. getDataPackage falls back on that alias classifier when the inherited lookup
 * finds none.
 */
package MITI.sdk;

import MITI.messages.MIR.MIRSDK;

import java.util.Iterator;

/**
 * A synonym allows one modeled object to be linked to one or more other alternative objects
 * that represent that model object.
 */
public class MIRSynonym
extends MIRNamespaceElement
{
	///////////////////////////////////////////////////////////////////////////
	// Constructors
	///////////////////////////////////////////////////////////////////////////

	public MIRSynonym()
	{
		super();
	}

	/**
	 * Copy constructor: copies the Generate flag through setFrom but, in this class's code, not
	 * the ModelObject link.
	 */
	public MIRSynonym(MIRSynonym aObject)
	{
		super();
		setFrom(aObject);
	}

	public Object clone()
	{
		return new MIRSynonym(this);
	}

	public short getElementType()
	{
		return MIRElementType.SYNONYM;
	}

	/**
	 * Copies Generate only when the source is also a synonym; the ModelObject link is left alone
	 * here.
	 */
	public void setFrom(MIR_Object aObject)
	{
		super.setFrom(aObject);
		if (aObject.isInstanceOf(MIRElementType.SYNONYM))
		{
			setGenerate(((MIRSynonym)aObject).getGenerate());
		}
	}

	/**
	 * The linked model object, when present, is the parent; getParentCount adds one for it.
	 */
	public MIRObject getParent()
	{
		if (hasModelObject != null)
		{
			return hasModelObject;
		}
		else
		{
			return super.getParent();
		}
	}

	public int getParentCount()
	{
		int count = 0;
		if (hasModelObject != null)
		{
			count +=1;
		}
		return count + super.getParentCount();
	}

	///////////////////////////////////////////////////////////////////////////
	// Attributes
	///////////////////////////////////////////////////////////////////////////
	
	//Generate:boolean
	protected transient boolean aGenerate = true;
	public final void setGenerate(boolean aGenerate)
	{
		this.aGenerate = aGenerate;
	}
	public final boolean getGenerate()
	{
		return aGenerate;
	}
	
	///////////////////////////////////////////////////////////////////////////
	// Forward associations
	///////////////////////////////////////////////////////////////////////////
	
	// ModelObject:ModelObject
	protected transient MIRModelObject hasModelObject = null;
	/**
	 * Adds the given modelObject as the ModelObject<br>
	 * of this object. The object cannot be null, cannot<br>
	 * be the current object, and cannot already have a<br>
	 * ModelObject.
	 */
	public final void addModelObject(MIRModelObject aModelObject)
	{
		// Rejects null, this synonym itself and a second model object: a repeat of the same object
		// gives CANNOT_ADD_TWICE and any other gives ALREADY_LINKED, so relinking needs
		// removeModelObject first.
		if (aModelObject == null)
		{
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Synonym", "ModelObject"));
		}

		if (aModelObject._equals(this))
		{
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Synonym", "ModelObject"));
		}
		
		if (hasModelObject != null)
		{
			if (hasModelObject._equals(aModelObject))
			{
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Synonym", "ModelObject"));
			}
			else
			{
				throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Synonym", "ModelObject"));
			}
		}
		
		hasModelObject = aModelObject;
		aModelObject.getSynonymCollection().add(this);
	}
	public final MIRModelObject getModelObject()
	{
		return hasModelObject;
	}
	public final boolean removeModelObject()
	{
		if (hasModelObject != null)
		{
			// Removes the back link and resets an emptied synonyms collection to null, then
			// returns true; false means no model object was linked.
			hasModelObject.synonyms.remove(this);
			if (hasModelObject.synonyms.isEmpty())
			{
				hasModelObject.synonyms = null;
			}
			hasModelObject = null;
			return true;
		}
		else
		{
			return false;
		}
	}
	
	///////////////////////////////////////////////////////////////////////////
	// Meta Data
	///////////////////////////////////////////////////////////////////////////

	private static MIRMetaClass metaClass = staticGetMetaClass();
	/**
	 * Lazily builds the shared meta class under the namespace element's; the Generate default of
	 * true matches the field initializer.
	 */
	public static MIRMetaClass staticGetMetaClass()
	{
		if (metaClass == null)
		{
			metaClass = new MIRMetaClass(MIRNamespaceElement.staticGetMetaClass(), MIRElementType.SYNONYM, "Synonym", false); // NON-NLS-1
			
			new MIRMetaAttribute(metaClass, MIRAttributeType.SYNONYM__GENERATE, "Generate", "java.lang.Boolean", null, new Boolean(true)); // NON-NLS-1
			
			new MIRMetaLink(metaClass, (short)234, "ModelObject", true, (byte)2, MIRElementType.MODEL_OBJECT, (short)190); // NON-NLS-1
		}

		return metaClass;
	}
	public MIRMetaClass getMetaClass()
	{
		return staticGetMetaClass();
	}

	///////////////////////////////////////////////////////////////////////////
	// MIR Specific
	///////////////////////////////////////////////////////////////////////////
	
	/**
	 * Determine the AliasClassifier, if any, for this Synonym.
	 */
	public MIRAliasClassifier getAliasClassifier()
	{
		// Starts from the direct model object; the loop below stops at the first non-synonym, or
		// at null when a synonym in the chain has no model object.
		MIRModelObject modelObject = hasModelObject;
		// follow chained synonyms (element type 49) to the underlying model object
		while (modelObject != null && modelObject.getElementType() == MIRElementType.SYNONYM)
		{
			modelObject = ((MIRSynonym)modelObject).getModelObject();
		}
		if (modelObject != null && modelObject instanceof MIRClassifier)
		{
			// The effective name is the physical name, or the logical name when the physical one
			// is empty; for example, physical "" and name "ORDERS" give "ORDERS". Candidates use
			// the same rule, and the first alias classifier whose effective name is exactly equal
			// (case-sensitive) is returned.
			String name = aPhysicalName.length() == 0 ? aName : aPhysicalName;
			Iterator<MIRClassifierMap> iter = (((MIRClassifier)modelObject).getSourceOfClassifierMapCollection()).iterator();
			while (iter.hasNext())
			{
				MIRClassifier destinationClassifier = (iter.next()).getDestinationClassifier();
				// element type 101 is an alias classifier
				if (destinationClassifier != null && destinationClassifier.getElementType() == MIRElementType.ALIAS_CLASSIFIER)
				{
					String candidateName = destinationClassifier.aPhysicalName.length() == 0 ? destinationClassifier.aName : destinationClassifier.aPhysicalName;
					if (candidateName.equals(name))
					{
						return (MIRAliasClassifier)destinationClassifier;
					}
				}
			}
		}
		// Null when nothing is linked, when the chain ends on a non-classifier, or when no map
		// target matches.
		return null;
	}
	
	/**
	 * Returns the Data Package of this Synonym, or else the one containing its Alias Classifier.
	 */
	public MIRDataPackage getDataPackage()
	{
		// The inherited data package takes precedence; only when it is null is the alias
		// classifier's package used, and null comes back if neither exists.
		MIRDataPackage dataPackage = super.getDataPackage();
		if (dataPackage != null)
		{
			return dataPackage;
		}
		else
		{
			MIRAliasClassifier aliasClassifier = getAliasClassifier();
			if (aliasClassifier != null)
			{
				return aliasClassifier.getDataPackage();
			}
			else
			{
				return null;
			}
		}
	}
	
	protected void _rename(String aNewName)
	{
	    // The model object's synonyms collection is told of the new name before super._rename
	    // changes this element's own name.
	    if (hasModelObject != null)
	    {
	        hasModelObject.synonyms.rename(this, aNewName);
	    }
	    super._rename(aNewName);
	}
}
