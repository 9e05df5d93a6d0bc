/*
 * Holds an element-type code as its scope and groups property types under it, and belongs to at
 * most one model. Each link is kept on both sides: addModel puts this scope into the model's
 * collection after a name check, and addPropertyType sets the property type's back pointer to this
 * scope. Collections are created on first add and set back to null when emptied, so a null field
 * means no members. The metaclass, which lists the scope attribute and the two links, is built
 * once when the static field is set. Renaming and name validation go through the owning model's
 * scope collection.
 */
package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;

/**
* A scope on a property type.
*
*/
public class MIRPropertyElementTypeScope
	extends MIRObject
{


    public MIRPropertyElementTypeScope(){
            super();
    }

    /**
     * Copies through setFrom. super.setFrom runs before setScope, so the empty-name fallback in
     * setScope only applies if the name is still empty after the base copy.
     */
    public MIRPropertyElementTypeScope(MIRPropertyElementTypeScope propertyElementTypeScope){
            setFrom(propertyElementTypeScope);
    }

    /**
     * What the copy carries is decided by setFrom. This class's part copies only the scope, not
     * the model or property-type links.
     */
    public Object clone(){
        return new MIRPropertyElementTypeScope(this);
    }


	public short getElementType(){
		return MIRElementType.PROPERTY_ELEMENT_TYPE_SCOPE;
	}

	public void setFrom(MIR_Object model_element) {
                super.setFrom(model_element);
                // A source of another element type gets only its base part copied, and the scope
                // stays 0.
                if(model_element.isInstanceOf(MIRElementType.PROPERTY_ELEMENT_TYPE_SCOPE)) {
                        setScope(((MIRPropertyElementTypeScope)model_element).getScope());
                }
	}

        /**
         * The owning model, when set, is reported as the parent ahead of whatever the base class
         * returns.
         */
        public MIRObject getParent(){
            if(this.hasModel != null){
                return this.hasModel;
            }
            return super.getParent();
        }

        /**
         * The model counts as one parent on top of the base count, so a linked scope reports at
         * least 1.
         */
        public int getParentCount(){
            int result = ((hasModel != null) ? 1 : 0);
            return result + super.getParentCount();
        }

    // //////////////////////////////////////////////////
    // Attributes
    // //////////////////////////////////////////////////

    protected transient short aScope = 0;

    /**
     * Sets the Scope. An unnamed scope takes the name of its element type.
     *
     * @param pShort the value to set.
     * @see MIRElementType
     */
    public final void setScope(short pShort) {
        // The scope is always stored, but the name is only filled in while it is empty. For
        // example, an unnamed scope given code s is named MIRElementType.toCppString(s), and a
        // second setScope call keeps that name.
        aScope = pShort;
		if(aName.isEmpty()) aName = MIRElementType.toCppString(aScope);
    }

    /**
    * Gets the Scope.
    *
    * @return the scope or <code>0</code> if it is not set.
    * @see MIRElementType
    */
    public final short getScope() {
        return aScope;
    }

    // //////////////////////////////////////////////////
    // Association hasModel
    // //////////////////////////////////////////////////

    protected transient MIRModel hasModel = null;

    /**
     * The checks run in this order: null, self, already linked, then name collision. Linking to
     * the same model twice gives CANNOT_ADD_TWICE, and linking to a different model gives
     * ALREADY_LINKED, so removeModel must be called before moving the scope.
     */
    public final void addModel(MIRModel pMIRModel) {
        if (pMIRModel == null) {
            throw new IllegalArgumentException( MIRSDK.CANNOT_ADD_NULL.getMessage("PropertyElementTypeScope", "Model"));
        }
        if (pMIRModel._equals(this)) {
            throw new IllegalArgumentException( MIRSDK.CANNOT_ADD_SELF.getMessage("PropertyElementTypeScope", "Model"));
        }
        if (hasModel != null) {
            if(hasModel._equals(pMIRModel)) throw new IllegalArgumentException( MIRSDK.CANNOT_ADD_TWICE.getMessage("PropertyElementTypeScope", "Model"));
            throw new IllegalArgumentException( MIRSDK.ALREADY_LINKED.getMessage("PropertyElementTypeScope", "Model"));
        }
        // The collision check is skipped while the model has no scopes yet, since its collection
        // is then null.
        if(pMIRModel.propertyElementTypeScopes != null && !pMIRModel._allowName(pMIRModel.propertyElementTypeScopes, this)) throw new IllegalArgumentException( MIRSDK.NAME_COLLISION.getMessage("Model", pMIRModel.getPath() , "PropertyElementTypeScope", "Object", getName()) );
        hasModel = pMIRModel;
        // The model side is filled through its collection getter, not the field, because the field
        // may still be null.
        hasModel.getPropertyElementTypeScopeCollection().add(this);
    }

    public final MIRModel getModel() {
        return this.hasModel;
    }

    /**
     * If this was the model's last scope, the model's collection is set to null so null keeps
     * meaning empty. Returns false and changes nothing when the scope is not linked.
     */
    public final boolean removeModel() {
        if(hasModel != null) {
            hasModel.propertyElementTypeScopes.remove(this);
            if (hasModel.propertyElementTypeScopes.isEmpty()) {
                hasModel.propertyElementTypeScopes = null;
            }
            hasModel = null;
            return true;
        }
        return false;
    }

    // //////////////////////////////////////////////////
    // Association hasPropertyType
    // //////////////////////////////////////////////////

    protected transient MIRObjectCollection<MIRPropertyType> propertyTypes = null;

    /**
     * The result is assigned back to the field, so after this call propertyTypes is non-null.
     */
    protected MIRObjectCollection<MIRPropertyType> getPropertyTypeCollection() {
        propertyTypes = MIRObjectCollections.get(propertyTypes, MIRSdkCollection.Type.OBJECT);
        return propertyTypes;
    }

    public SortedSet<MIRPropertyType> getPropertyTypes() {
        return MIRObjectCollections.sortedSet(propertyTypes);
    }

    public final void addPropertyType(MIRPropertyType pMIRPropertyType) {
        if (pMIRPropertyType == null) {
            throw new IllegalArgumentException( MIRSDK.CANNOT_ADD_NULL.getMessage("PropertyElementTypeScope", "PropertyType"));
        }
        if (pMIRPropertyType._equals(this)) {
            throw new IllegalArgumentException( MIRSDK.CANNOT_ADD_SELF.getMessage("PropertyElementTypeScope", "PropertyType"));
        }
        // A property type already in this scope also has its back pointer set, so it is rejected
        // here with ALREADY_LINKED. This keeps each property type in at most one scope.
        if(pMIRPropertyType.hasPropertyElementTypeScope != null){
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("PropertyType", "PropertyElementTypeScope"));
        }
        if (propertyTypes != null) {
            if(propertyTypes.contains(pMIRPropertyType)) throw new IllegalArgumentException( MIRSDK.CANNOT_ADD_TWICE.getMessage("PropertyElementTypeScope", "PropertyType"));
        }
        // The type is added to the collection first, then its back pointer is set, so both sides
        // agree once the method returns.
        getPropertyTypeCollection().add(pMIRPropertyType);
        pMIRPropertyType.hasPropertyElementTypeScope = this;
    }

    public final int getPropertyTypeCount() {
        if (propertyTypes != null) return propertyTypes.size();
        return 0;
    }

    public final boolean containsPropertyType(MIRPropertyType pMIRPropertyType) {
        if(pMIRPropertyType == null) return false;
        if(propertyTypes != null){
            return propertyTypes.contains(pMIRPropertyType);
        }
        return false;
    }

    /**
     * Returns null when there are no property types or no entry has this key.
     */
    public final MIRPropertyType getPropertyType(String pKey) {
        if(propertyTypes != null){
            return propertyTypes.get(pKey);
        }
        return null;
    }

    public final Iterator<MIRPropertyType> getPropertyTypeIterator() {
        if (propertyTypes != null){
            return propertyTypes.iterator();
        }
        // With no collection, this returns an empty iterator, so callers need no null check.
        return (Iterator<MIRPropertyType>)MIRObjectCollections.emptySet().iterator();
    }

    /**
     * Returns a new list sorted by MIRPropertyType.ByPosition, so sorting it or changing it does
     * not touch the scope's collection.
     */
    public final List<MIRPropertyType> getPropertyTypeByPosition() {
        if (propertyTypes != null){
            List<MIRPropertyType> list = new ArrayList<MIRPropertyType>();
            list.addAll(propertyTypes.values());
            MIRObjectCollections.sort(list, MIRPropertyType.ByPosition);
            return list;
        }
        return MIRObjectCollections.emptyList();
    }

    public final boolean removePropertyType(MIRPropertyType pMIRPropertyType) {
        if(pMIRPropertyType == null) return false;
        if(propertyTypes != null) {
            // The back pointer is cleared only when the type was really in this scope, so a type
            // from another scope keeps its link.
            if (propertyTypes.remove(pMIRPropertyType)) {
                pMIRPropertyType.hasPropertyElementTypeScope = null;
                if (propertyTypes.isEmpty()) {
                    propertyTypes = null;
                }
                return true;
            }

        }
        return false;
    }

    /**
     * Clears every member's back pointer and then drops the whole collection at once, instead of
     * removing the types one by one.
     */
    public final void removePropertyTypes() {
        if(propertyTypes != null){
            Iterator<MIRPropertyType>  propertyTypesIterator = propertyTypes.iterator();
            while(propertyTypesIterator.hasNext()){
                propertyTypesIterator.next().hasPropertyElementTypeScope = null;
            }
            propertyTypes = null;
        }
    }



	// //////////////////////////////////////////////////
	// Metamodel
	// //////////////////////////////////////////////////

    private static MIRMetaClass metaClass = staticGetMetaClass();

    public static MIRMetaClass staticGetMetaClass() {
        // Built lazily: the parent MIRObject metaclass is fetched first, then the scope attribute,
        // typed as a short from MIRElementType with default 0, and the Model and PropertyType
        // links are registered with their numeric arguments as given.
        if (metaClass == null) {
    		MIRMetaClass parent = MIRObject.staticGetMetaClass();

                metaClass = new MIRMetaClass(parent, MIRElementType.PROPERTY_ELEMENT_TYPE_SCOPE,
                        "PropertyElementTypeScope" , false);

                new MIRMetaAttribute(metaClass, MIRAttributeType.PROPERTY_ELEMENT_TYPE_SCOPE__SCOPE,
                                "Scope" , "java.lang.Short", MIRElementType.class, new Short((short) 0));

                new MIRMetaLink(metaClass, (short) 217,
                                "Model" , true, (byte) 2,
    						MIRElementType.MODEL, (short) 175);

                new MIRMetaLink(metaClass, (short) 218
								, "PropertyType"  , false, (byte) 3,
    						MIRElementType.PROPERTY_TYPE, (short) 220);
    	}

    	return metaClass;
    }

    public MIRMetaClass getMetaClass(){
    	return staticGetMetaClass();
    }

    /**
     * A name is invalid if the owning model rejects it among its other scopes. Otherwise the base
     * check decides.
     */
    protected boolean _isValidName()
    {
        if(hasModel != null){
            if(! hasModel._allowName(hasModel.propertyElementTypeScopes, this)){
                return false;
            }
        }
        return super._isValidName();
    }

    /**
     * The entry in the owning model's scope collection is renamed to the new name before the base
     * rename runs.
     */
    protected void _rename(String pNewName)
    {
        if(hasModel != null)
        {
            hasModel.propertyElementTypeScopes.rename(this, pNewName);
        }
        super._rename(pNewName);
    }
}
