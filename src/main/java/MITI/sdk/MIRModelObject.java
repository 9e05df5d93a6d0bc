package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.Iterator;
import java.util.SortedSet;

public abstract class MIRModelObject extends MIRElement
{
	@Override
	public short getElementType() {
		return MIRElementType.MODEL_OBJECT;
	}

	@Override
	public void setFrom(MIR_Object src) {
        super.setFrom(src);
		// 59 is this class's element type and meta class id, so the fields below are copied only
		// when src is itself a ModelObject. setPhysicalName may throw if the copied name is not
		// valid here.
		if (src.isInstanceOf(MIRElementType.MODEL_OBJECT)) {
			setComment(((MIRModelObject)src).getComment());
			setDesignLevel(((MIRModelObject)src).getDesignLevel());
			setPhysicalName(((MIRModelObject)src).getPhysicalName());
			setStereotype(((MIRModelObject)src).getStereotype());
		}
	}
		
	protected transient String aComment="";

	/**
     * Set the value of Comment.
     *   It is a field with a default value of ''.
     */
	public final void setComment(String aComment)
	{
		if (aComment == null)
			this.aComment = "";
		else
			this.aComment = aComment;
	}

	/**
     * Get the value of Comment.
	 *     It is a field with a default value of ''.
     */
	public final String getComment()
	{
		return aComment;
	}

	protected transient byte aDesignLevel=0;

	/**
     * Set the value of DesignLevel.
     *   It is a field with a default value of 0.
     */
	public final void setDesignLevel(byte aDesignLevel)
	{
		this.aDesignLevel = aDesignLevel;
	}

	/**
     * Get the value of DesignLevel.
	 *     It is a field with a default value of 0.
     */
	public final byte getDesignLevel()
	{
		return aDesignLevel;
	}

	protected transient String aPhysicalName="";

	/**
	 * Set the value of PhysicalName. Renames the object in the collections it belongs to,
	 * and throws an IllegalArgumentException if the new name is not valid.
	 */
	public final void setPhysicalName(String aPhysicalName)
	{
		// Null is stored as "", so null and "" count as the same value and never trigger a rename
		// between each other.
		if (aPhysicalName == null)
			aPhysicalName = "";
		// Setting the current value again is a no-op, so it neither rekeys collections nor throws.
		if (! this.aPhysicalName.equals(aPhysicalName))
		{
			// The key this object was filed under before the change falls back to aName while no
			// physical name is set, so rename lookups use the key the collections actually hold.
			String previousName = (this.aPhysicalName.isEmpty()) ? aName : this.aPhysicalName;
			String previousValue = this.aPhysicalName;
			// rename PhysicalName
			this.aPhysicalName = aPhysicalName;
			// The new value must already be in the field, since the validity check reads the
			// object's own state rather than taking the candidate as an argument.
			if (_isValidName()) {
				_rename(previousName);
			} else {
				// the rename did not work. set back attribute to previous value
				this.aPhysicalName = previousValue;
				// Reports the attribute, the object path, the old key and the rejected value; the
				// field has already been reset above.
				throw new IllegalArgumentException(MIRSDK.CANNOT_RENAME.getMessage("PhysicalName",getPath(),previousName,aPhysicalName));
			}
		}
	}

	/**
     * Get the value of PhysicalName.
     *   It is a field with a default value of ''.
     */
	public final String getPhysicalName()
	{
		return aPhysicalName;
	}

	protected transient String aStereotype="";

	/**
     * Set the value of Stereotype.
     *   It is a field with a default value of ''.
     */
	public final void setStereotype(String aStereotype)
	{
		if (aStereotype == null)
			this.aStereotype = "";
		else
			this.aStereotype = aStereotype;
	}

	/**
     * Get the value of Stereotype.
	 *     It is a field with a default value of ''.
     */
	public final String getStereotype()
	{
		return aStereotype;
	}

	/**
	 * Every link collection is created lazily and reset to null once it becomes empty, so null
	 * always means "no links". Every reader below must tolerate null.
	 */
	protected transient MIRObjectCollection<MIRBusinessRule> associatedBusinessRules=null;

	protected MIRObjectCollection<MIRBusinessRule> getAssociatedBusinessRuleCollection()
	{
		// Creates the collection on first use and stores it back, so later adds go to the same
		// instance.
		associatedBusinessRules = MIRObjectCollections.get(associatedBusinessRules,MIRSdkCollection.Type.OBJECT);
		return associatedBusinessRules;
	}

	/**
     * This method returns a collection that represents the zero to many
     * association AssociatedBusinessRule; that links the ModelObject and
     * the BusinessRule.
     * The collection contains the BusinessRule that are linked to the ModelObject.
     */
	public SortedSet<MIRBusinessRule> getAssociatedBusinessRules()
	{
		// Passes the field as it is, possibly null, so reading the set never creates the
		// collection.
		return MIRObjectCollections.<MIRBusinessRule>sortedSet(associatedBusinessRules);
	}

	/**
     * Add a BusinessRule to the collection that represents the zero to many
     * association AssociatedBusinessRule of the ModelObject.
     */
	public final void addAssociatedBusinessRule(MIRBusinessRule obj)
	{
		// Checks run in a fixed order: null, self, then duplicate. Nothing is changed until all of
		// them pass.
		if (obj == null) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ModelObject","AssociatedBusinessRule"));
		}
		if (obj._equals(this)) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ModelObject","AssociatedBusinessRule"));
		}
		// The null guard avoids creating an empty collection just to test membership.
		if (associatedBusinessRules != null && associatedBusinessRules.contains(obj)) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ModelObject","AssociatedBusinessRule"));
		}
		// The link is many-to-many, so both ends are updated; the rule's modelObjects collection
		// gets this object too.
		getAssociatedBusinessRuleCollection().add(obj);
		obj.getModelObjectCollection().add(this);
	}

	/**
     * Get the count of the zero to many
     * association AssociatedBusinessRule collection.
     */
	public final int getAssociatedBusinessRuleCount()
	{
		// A missing collection counts as zero links.
		if (associatedBusinessRules != null) return associatedBusinessRules.size();
		return 0;
	}

	/**
     * Verify if a BusinessRule belongs to the collection that represents
     * the zero to many association AssociatedBusinessRule.
     */
	public final boolean containsAssociatedBusinessRule(MIRBusinessRule obj)
	{
		if (obj == null || associatedBusinessRules == null) return false;
		return associatedBusinessRules.contains(obj);
	}

	/**
     * Find a BusinessRule in the collection that represents the zero to many
     * association AssociatedBusinessRule of the ModelObject by its name.
     */
	public final MIRBusinessRule getAssociatedBusinessRule(String name_Diese)
	{
		// Looks up by name; returns null when there are no links at all.
		if (associatedBusinessRules != null) return associatedBusinessRules.get(name_Diese);
		return null;
	}

	/**
     * Get an iterator of the collection that represents the zero to many
     * association AssociatedBusinessRule.
     */
	public final Iterator<MIRBusinessRule> getAssociatedBusinessRuleIterator()
	{
		if (associatedBusinessRules != null) return associatedBusinessRules.iterator();
		// With no collection, an empty iterator is returned rather than null.
		return MIRObjectCollections.emptySet().iterator();
	}

	/**
     * Remove a BusinessRule from the collection that represents the zero to
     * many association AssociatedBusinessRule of the ModelObject.
     */
	public final boolean removeAssociatedBusinessRule(MIRBusinessRule obj)
	{
		if (obj == null || associatedBusinessRules == null) return false;
		// If obj was not linked, the other side is left untouched and false is returned.
		if (! associatedBusinessRules.remove(obj)) return false;
		obj.modelObjects.remove(this);
		// The rule's collection follows the same lazy rule and is dropped when it empties.
		if (obj.modelObjects.isEmpty()) obj.modelObjects = null;
		if (associatedBusinessRules.isEmpty()) associatedBusinessRules = null;
		return true;
	}

	/**
     * Remove all the BusinessRule from the collection that represents the
     * zero to many association AssociatedBusinessRule of the ModelObject.
     */
	public final void removeAssociatedBusinessRules()
	{
		if (associatedBusinessRules != null)
		{
			// The own collection is not modified inside the loop; it is discarded as a whole
			// afterwards, which avoids changing it while iterating.
			for (MIRBusinessRule obj : associatedBusinessRules)
			{
				obj.modelObjects.remove(this);
				if (obj.modelObjects.isEmpty()) obj.modelObjects = null;
			}
			associatedBusinessRules = null;
		}
	}

	protected transient MIRObjectCollection<MIRPhysicalObject> associatedPhysicalObjects=null;

	protected MIRObjectCollection<MIRPhysicalObject> getAssociatedPhysicalObjectCollection()
	{
		associatedPhysicalObjects = MIRObjectCollections.get(associatedPhysicalObjects,MIRSdkCollection.Type.OBJECT);
		return associatedPhysicalObjects;
	}

	/**
     * This method returns a collection that represents the zero to many
     * association AssociatedPhysicalObject; that links the ModelObject and
     * the PhysicalObject.
     * The collection contains the PhysicalObject that are linked to the ModelObject.
     */
	public SortedSet<MIRPhysicalObject> getAssociatedPhysicalObjects()
	{
		return MIRObjectCollections.<MIRPhysicalObject>sortedSet(associatedPhysicalObjects);
	}

	/**
     * Add a PhysicalObject to the collection that represents the zero to many
     * association AssociatedPhysicalObject of the ModelObject.
     */
	public final void addAssociatedPhysicalObject(MIRPhysicalObject obj)
	{
		if (obj == null) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ModelObject","AssociatedPhysicalObject"));
		}
		if (obj._equals(this)) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ModelObject","AssociatedPhysicalObject"));
		}
		if (associatedPhysicalObjects != null && associatedPhysicalObjects.contains(obj)) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ModelObject","AssociatedPhysicalObject"));
		}
		// The many-to-many link is mirrored into the physical object's modelObjects collection.
		getAssociatedPhysicalObjectCollection().add(obj);
		obj.getModelObjectCollection().add(this);
	}

	/**
     * Get the count of the zero to many
     * association AssociatedPhysicalObject collection.
     */
	public final int getAssociatedPhysicalObjectCount()
	{
		if (associatedPhysicalObjects != null) return associatedPhysicalObjects.size();
		return 0;
	}

	/**
     * Verify if a PhysicalObject belongs to the collection that represents
     * the zero to many association AssociatedPhysicalObject.
     */
	public final boolean containsAssociatedPhysicalObject(MIRPhysicalObject obj)
	{
		if (obj == null || associatedPhysicalObjects == null) return false;
		return associatedPhysicalObjects.contains(obj);
	}

	/**
     * Find a PhysicalObject in the collection that represents the zero to many
     * association AssociatedPhysicalObject of the ModelObject by its name.
     */
	public final MIRPhysicalObject getAssociatedPhysicalObject(String name_Diese)
	{
		if (associatedPhysicalObjects != null) return associatedPhysicalObjects.get(name_Diese);
		return null;
	}

	/**
     * Get an iterator of the collection that represents the zero to many
     * association AssociatedPhysicalObject.
     */
	public final Iterator<MIRPhysicalObject> getAssociatedPhysicalObjectIterator()
	{
		if (associatedPhysicalObjects != null) return associatedPhysicalObjects.iterator();
		return MIRObjectCollections.emptySet().iterator();
	}

	/**
     * Remove a PhysicalObject from the collection that represents the zero to
     * many association AssociatedPhysicalObject of the ModelObject.
     */
	public final boolean removeAssociatedPhysicalObject(MIRPhysicalObject obj)
	{
		if (obj == null || associatedPhysicalObjects == null) return false;
		if (! associatedPhysicalObjects.remove(obj)) return false;
		// Mirrors the unlink on the physical object, releasing its collection when empty.
		obj.modelObjects.remove(this);
		if (obj.modelObjects.isEmpty()) obj.modelObjects = null;
		if (associatedPhysicalObjects.isEmpty()) associatedPhysicalObjects = null;
		return true;
	}

	/**
     * Remove all the PhysicalObject from the collection that represents the
     * zero to many association AssociatedPhysicalObject of the ModelObject.
     */
	public final void removeAssociatedPhysicalObjects()
	{
		if (associatedPhysicalObjects != null)
		{
			// The own collection is discarded after the loop instead of being emptied while it is
			// iterated.
			for (MIRPhysicalObject obj : associatedPhysicalObjects)
			{
				obj.modelObjects.remove(this);
				if (obj.modelObjects.isEmpty()) obj.modelObjects = null;
			}
			associatedPhysicalObjects = null;
		}
	}

	protected transient MIRObjectCollection<MIRPresentationElement> presentationPresentationElements=null;

	protected MIRObjectCollection<MIRPresentationElement> getPresentationPresentationElementCollection()
	{
		presentationPresentationElements = MIRObjectCollections.get(presentationPresentationElements,MIRSdkCollection.Type.OBJECT);
		return presentationPresentationElements;
	}

	/**
     * This method returns a collection that represents the zero to many
     * association PresentationPresentationElement; that links the ModelObject and
     * the PresentationElement.
     * The collection contains the PresentationElement that are linked to the ModelObject.
     */
	public SortedSet<MIRPresentationElement> getPresentationPresentationElements()
	{
		return MIRObjectCollections.<MIRPresentationElement>sortedSet(presentationPresentationElements);
	}

	/**
     * Add a PresentationElement to the collection that represents the zero to many
     * association PresentationPresentationElement of the ModelObject.
     */
	public final void addPresentationPresentationElement(MIRPresentationElement obj)
	{
		if (obj == null) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ModelObject","PresentationPresentationElement"));
		}
		if (obj._equals(this)) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ModelObject","PresentationPresentationElement"));
		}
		// A presentation element has a single subject, so one already linked to any model object,
		// including this one, is rejected before the duplicate check.
		if (obj.hasSubjectModelObject != null) {
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("PresentationElement","SubjectModelObject"));
		}
		if (presentationPresentationElements != null && presentationPresentationElements.contains(obj)) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ModelObject","PresentationPresentationElement"));
		}
		getPresentationPresentationElementCollection().add(obj);
		// The other end is a single reference, not a collection, so the element belongs to exactly
		// one model object.
		obj.hasSubjectModelObject = this;
	}

	/**
     * Get the count of the zero to many
     * association PresentationPresentationElement collection.
     */
	public final int getPresentationPresentationElementCount()
	{
		if (presentationPresentationElements != null) return presentationPresentationElements.size();
		return 0;
	}

	/**
     * Verify if a PresentationElement belongs to the collection that represents
     * the zero to many association PresentationPresentationElement.
     */
	public final boolean containsPresentationPresentationElement(MIRPresentationElement obj)
	{
		if (obj == null || presentationPresentationElements == null) return false;
		return presentationPresentationElements.contains(obj);
	}

	/**
     * Find a PresentationElement in the collection that represents the zero to many
     * association PresentationPresentationElement of the ModelObject by its name.
     */
	public final MIRPresentationElement getPresentationPresentationElement(String name_Diese)
	{
		if (presentationPresentationElements != null) return presentationPresentationElements.get(name_Diese);
		return null;
	}

	/**
     * Get an iterator of the collection that represents the zero to many
     * association PresentationPresentationElement.
     */
	public final Iterator<MIRPresentationElement> getPresentationPresentationElementIterator()
	{
		if (presentationPresentationElements != null) return presentationPresentationElements.iterator();
		return MIRObjectCollections.emptySet().iterator();
	}

	/**
     * Remove a PresentationElement from the collection that represents the zero to
     * many association PresentationPresentationElement of the ModelObject.
     */
	public final boolean removePresentationPresentationElement(MIRPresentationElement obj)
	{
		if (obj == null || presentationPresentationElements == null) return false;
		if (! presentationPresentationElements.remove(obj)) return false;
		// Clears the back reference only when obj was actually in this collection.
		obj.hasSubjectModelObject = null;
		if (presentationPresentationElements.isEmpty()) presentationPresentationElements = null;
		return true;
	}

	/**
     * Remove all the PresentationElement from the collection that represents the
     * zero to many association PresentationPresentationElement of the ModelObject.
     */
	public final void removePresentationPresentationElements()
	{
		if (presentationPresentationElements != null)
		{
			for (MIRPresentationElement obj : presentationPresentationElements)
			{
				// Each element loses its subject; the collection itself is dropped after the loop.
				obj.hasSubjectModelObject = null;
			}
			presentationPresentationElements = null;
		}
	}

	protected transient MIRObjectCollection<MIRSynonym> synonyms=null;

	protected MIRObjectCollection<MIRSynonym> getSynonymCollection()
	{
		synonyms = MIRObjectCollections.get(synonyms,MIRSdkCollection.Type.OBJECT);
		return synonyms;
	}

	/**
     * This method returns a collection that represents the zero to many
     * association Synonym; that links the ModelObject and the Synonym.
     * The collection contains the Synonym that are linked to the ModelObject.
     */
	public SortedSet<MIRSynonym> getSynonyms()
	{
		return MIRObjectCollections.<MIRSynonym>sortedSet(synonyms);
	}

	/**
     * Add a Synonym to the collection that represents the zero to many
     * association Synonym of the ModelObject.
     */
	public final void addSynonym(MIRSynonym obj)
	{
		if (obj == null) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ModelObject","Synonym"));
		}
		if (obj._equals(this)) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ModelObject","Synonym"));
		}
		// A synonym belongs to at most one model object, so a synonym linked anywhere is rejected.
		if (obj.hasModelObject != null) {
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Synonym","ModelObject"));
		}
		if (synonyms != null && synonyms.contains(obj)) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ModelObject","Synonym"));
		}
		getSynonymCollection().add(obj);
		// The back reference is set only after every check has passed.
		obj.hasModelObject = this;
	}

	/**
     * Get the count of the zero to many
     * association Synonym collection.
     */
	public final int getSynonymCount()
	{
		if (synonyms != null) return synonyms.size();
		return 0;
	}

	/**
     * Verify if a Synonym belongs to the collection that represents
     * the zero to many association Synonym.
     */
	public final boolean containsSynonym(MIRSynonym obj)
	{
		if (obj == null || synonyms == null) return false;
		return synonyms.contains(obj);
	}

	/**
     * Find a Synonym in the collection that represents the zero to many
     * association Synonym of the ModelObject by its name.
     */
	public final MIRSynonym getSynonym(String name_Diese)
	{
		if (synonyms != null) return synonyms.get(name_Diese);
		return null;
	}

	/**
     * Get an iterator of the collection that represents the zero to many
     * association Synonym.
     */
	public final Iterator<MIRSynonym> getSynonymIterator()
	{
		if (synonyms != null) return synonyms.iterator();
		return MIRObjectCollections.emptySet().iterator();
	}

	/**
     * Remove a Synonym from the collection that represents the zero to
     * many association Synonym of the ModelObject.
     */
	public final boolean removeSynonym(MIRSynonym obj)
	{
		if (obj == null || synonyms == null) return false;
		if (! synonyms.remove(obj)) return false;
		// The back reference is cleared only for a synonym that was really linked here.
		obj.hasModelObject = null;
		if (synonyms.isEmpty()) synonyms = null;
		return true;
	}

	/**
     * Remove all the Synonym from the collection that represents the
     * zero to many association Synonym of the ModelObject.
     */
	public final void removeSynonyms()
	{
		if (synonyms != null)
		{
			for (MIRSynonym obj : synonyms)
			{
				obj.hasModelObject = null;
			}
			synonyms = null;
		}
	}

    // Meta Model
    // ----------
    // MetaClass
	private static MIRMetaClass metaClass = staticGetMetaClass();
	/**
	 * The static field is initialized by this method, and the null check makes later calls return
	 * the same instance instead of registering the attributes and links again.
	 */
	public static MIRMetaClass staticGetMetaClass()
	{
		if (metaClass == null) {
			// The parent meta class is built first so this one can extend it. Id 59 matches
			// getElementType.
			metaClass = new MIRMetaClass(MIRElement.staticGetMetaClass(),MIRElementType.MODEL_OBJECT,"ModelObject",true);
			// Meta Attributes
			new MIRMetaAttribute(metaClass,MIRAttributeType.MODEL_OBJECT__PHYSICAL_NAME,"PhysicalName","java.lang.String",null,"");
			new MIRMetaAttribute(metaClass,MIRAttributeType.MODEL_OBJECT__COMMENT,"Comment","java.lang.String",null,"");
			// DesignLevel is stored as a byte whose values are typed by MIRDesignLevelType, with a
			// default of 0 like the field.
			new MIRMetaAttribute(metaClass,MIRAttributeType.MODEL_OBJECT__DESIGN_LEVEL,"DesignLevel","java.lang.Byte",MIRDesignLevelType.class,new Byte((byte)0));
			new MIRMetaAttribute(metaClass,MIRAttributeType.MODEL_OBJECT__STEREOTYPE,"Stereotype","java.lang.String",null,"");
			// Meta Links
			new MIRMetaLink(metaClass,(short)189,"AssociatedBusinessRule",false,(byte)1,MIRElementType.BUSINESS_RULE,(short)32);
			new MIRMetaLink(metaClass,(short)187,"AssociatedPhysicalObject",false,(byte)0,MIRElementType.PHYSICAL_OBJECT,(short)205);
			new MIRMetaLink(metaClass,(short)186,"PresentationPresentationElement",false,(byte)0,MIRElementType.PRESENTATION_ELEMENT,(short)211);
			new MIRMetaLink(metaClass,(short)190,"Synonym",false,(byte)3,MIRElementType.SYNONYM,(short)234);
		}
		return metaClass;
	}
	@Override
	public MIRMetaClass getMetaClass() { return staticGetMetaClass(); }

	// Rename override
	@Override
	protected void _rename(String previousName) {
		// Business rules and physical objects keep this object in their own name-keyed
		// modelObjects collections, so each must be rekeyed from previousName. Presentation
		// elements and synonyms hold only a plain back reference and need no rekeying.
		if (associatedBusinessRules != null) {
			for (MIRBusinessRule obj : associatedBusinessRules)	{
				obj.modelObjects.rename(this,previousName);
			}
		}
		if (associatedPhysicalObjects != null) {
			for (MIRPhysicalObject obj : associatedPhysicalObjects)	{
				obj.modelObjects.rename(this,previousName);
			}
		}
		// The link collections are rekeyed first, then the superclass handles the rest of the
		// rename.
		super._rename(previousName);
	}

}
