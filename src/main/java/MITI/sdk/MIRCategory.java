package MITI.sdk;

import MITI.messages.MIR.MIRSDK;

/**
 * A category (element type 195) is a package that can sit under one GlossaryModel, which then
 * becomes its parent. It can also have one steward MIRModelUser. Both links are mirrored in the
 * other object's category collection.
 */
public class MIRCategory extends MIRPackage {

    /**
     * Create a new <code>MIRCategory</code> instance.
     * 
     */
    public MIRCategory() {
        super();
    }

    /**
     * Create a new <code>MIRCategory</code> instance that is equal to the
     * specified <code>MIRCategory</code> instance.
     * 
     * @param objectToCopy - The object to copy
     */
    public MIRCategory(MIRCategory objectToCopy) {
        super();
        setFrom(objectToCopy);
    }

    /**
     * Duplicate this <code>MIRCategory</code> instance.
     * 
     * @return The copy of this object.
     */
    @Override
    public Object clone() {
        // Create a new instance of this class
        MIRCategory obj = new MIRCategory(this);
        // Return the new object
        return obj;
    }

    /**
     * Get the most precise element type that this instance represents.
     * 
     * @return The most precise element type.
     */
    @Override
    public short getElementType() {
        // This value must match the type given to the meta class below.
        return MIRElementType.CATEGORY;
    }

    // OUTBOUND NAVIGATION METHODS __________________________________________

    /** Get the parent of this <code>MIRObject</code>.
     * 
     * @return The parent object, or <code>null</code> if this object is orphan.
     */
    @Override
    public MIRObject getParent() {
        // A glossary model takes precedence over any parent inherited from MIRPackage.
        if (hasGlossaryModel != null) {
            return hasGlossaryModel;
        }
        return super.getParent();
    }

    /** Get the number of parents of this <code>MIRObject</code>.
     * 
     * @return The number of links to the parents. Can be <code>0</code>.
     */
    @Override
    public int getParentCount() {
        // Both parents are counted, so the result can be 0, 1 or more when a glossary model and an
        // inherited parent both exist.
        return (hasGlossaryModel != null ? 1 : 0) + super.getParentCount();
    }

    // INBOUND NAVIGATION METHODS __________________________________________

    // LINK: GlossaryModel
    /** Bidirectional link. */
    protected transient MIRGlossaryModel hasGlossaryModel = null;

    /**
     * Link to a GlossaryModel.
     * 
     * @param glossaryModelToAdd - The new linked object to add.
     */
    public final void addGlossaryModel(MIRGlossaryModel glossaryModelToAdd) {
        // Check input parameter
        if (glossaryModelToAdd == null) {
            throw new IllegalArgumentException(
                    MIRSDK.CANNOT_ADD_NULL.getMessage("Category", "GlossaryModel")); // $NON-NLS-1$ $NON-NLS-2$
        }
        // Can't add yourself
        if (glossaryModelToAdd._equals(this)) {
            throw new IllegalArgumentException(
                    MIRSDK.CANNOT_ADD_SELF.getMessage("Category", "GlossaryModel")); // $NON-NLS-1$ $NON-NLS-2$
        }
        // Check if it was already linked to another object
        if (hasGlossaryModel != null) {
            if (hasGlossaryModel._equals(glossaryModelToAdd)) {
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE
                        .getMessage("Category", "GlossaryModel")); // $NON-NLS-1$ $NON-NLS-2$
            }
            // else
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED
                    .getMessage("Category", "GlossaryModel")); // $NON-NLS-1$ $NON-NLS-2$
        }
        // Check if the new linked object has name collision on the MIR key
        if (glossaryModelToAdd.categories != null && ! glossaryModelToAdd._allowName(glossaryModelToAdd.categories, this)) {
            throw new IllegalArgumentException(MIRSDK.NAME_COLLISION
                    .getMessage("GlossaryModel", glossaryModelToAdd.getPath(), "Category", "Object", getName())); // $NON-NLS-1$ $NON-NLS-2$
        }
        
        // Add it and define bidirectional link
        hasGlossaryModel = glossaryModelToAdd;
        // This goes through the accessor rather than the field, because categories can still be
        // null at this point.
        hasGlossaryModel.getCategoryCollection().add(this);
    }

    /**
     * Get the GlossaryModel, if defined. Can be <code>null</code>, which means there is no link to a
     * GlossaryModel.
     * 
     * @return The linked object.
     */
    public final MIRGlossaryModel getGlossaryModel() {
        return hasGlossaryModel;
    }

    /**
     * Remove the <em>existing</em> object GlossaryModel.
     * 
     * @return <code>true</code> if it was successfully removed
     */
    public final boolean removeGlossaryModel() {
        // Check if the element is linked
        if (hasGlossaryModel == null) {
            return false;
        }
        // Update the bidirectional link
        hasGlossaryModel.categories.remove(this);
        // An emptied collection is reset to null, matching the null-when-empty state checked in
        // addGlossaryModel.
        if (hasGlossaryModel.categories.isEmpty()) {
            hasGlossaryModel.categories = null;
        }
        // Then remove the link
        hasGlossaryModel = null;
        return true;
    }

// LINK: StewardModelUser
    /** Bidirectional link. */
    protected transient MIRModelUser hasStewardModelUser = null;

    /**
     * Link to a StewardModelUser.
     * 
     * @param modelUserToAdd - The new linked object to add.
     */
    public final void addStewardModelUser(MIRModelUser modelUserToAdd) {
        // Check input parameter
        if (modelUserToAdd == null) {
            throw new IllegalArgumentException(
                    MIRSDK.CANNOT_ADD_NULL.getMessage("Category", "StewardModelUser")); // $NON-NLS-1$ $NON-NLS-2$
        }
        // Can't add yourself
        if (modelUserToAdd._equals(this)) {
            throw new IllegalArgumentException(
                    MIRSDK.CANNOT_ADD_SELF.getMessage("Category", "StewardModelUser")); // $NON-NLS-1$ $NON-NLS-2$
        }
        // Check if it was already linked to another object
        if (hasStewardModelUser != null) {
            if (hasStewardModelUser._equals(modelUserToAdd)) {
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE
                        .getMessage("Category", "StewardModelUser")); // $NON-NLS-1$ $NON-NLS-2$
            }
            // else
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED
                    .getMessage("Category", "StewardModelUser")); // $NON-NLS-1$ $NON-NLS-2$
        }
        // Add it and define bidirectional link
        hasStewardModelUser = modelUserToAdd;
        hasStewardModelUser.getStewardOfCategoryCollection().add(this);
    }

    /**
     * Get the StewardModelUser, if defined. Can be <code>null</code>, which means there is no link to a
     * StewardModelUser.
     * 
     * @return The linked object.
     */
    public final MIRModelUser getStewardModelUser() {
        return hasStewardModelUser;
    }

    /**
     * Remove the <em>existing</em> object StewardModelUser.
     * 
     * @return <code>true</code> if it was successfully removed
     */
    public final boolean removeStewardModelUser() {
        // Check if the element is linked
        if (hasStewardModelUser == null) {
            return false;
        }
        // Update the bidirectional link
        hasStewardModelUser.stewardOfCategories.remove(this);
        // An emptied collection goes back to null, as on the glossary model side.
        if (hasStewardModelUser.stewardOfCategories.isEmpty()) {
            hasStewardModelUser.stewardOfCategories = null;
        }
        // Then remove the link
        hasStewardModelUser = null;
        return true;
    }

    // CLASS DESCRIPTOR METHODS _____________________________________________________

    /** Class Descriptor */
    private static MIRMetaClass metaClass = staticGetMetaClass();

    /**
     * Get the <code>MIRMetaClass</code> for this instance.
     * 
     * @return The corresponding <code>MIRMetaClass</code>.
     */
    public static MIRMetaClass staticGetMetaClass() {
        // The meta class is built once, at class load through the static field initializer, and
        // reused after that.
        if (metaClass == null) {
            metaClass = new MIRMetaClass(MIRPackage.staticGetMetaClass(), MIRElementType.CATEGORY, "Category", false);
            // Link: GlossaryModel
            new MIRMetaLink(metaClass, (short) 790, "GlossaryModel", true, (byte) 2, MIRElementType.GLOSSARY_MODEL, (short) 789);
            // Link: StewardModelUser
            new MIRMetaLink(metaClass, (short) 583, "StewardModelUser", true, (byte) 1, MIRElementType.MODEL_USER, (short) 584);
        }
        return metaClass;
    }

    /**
     * Get the <code>MIRMetaClass</code> for this instance.
     * 
     * @return The corresponding <code>MIRMetaClass</code>.
     */
    @Override
    public MIRMetaClass getMetaClass() {
        return MIRCategory.staticGetMetaClass();
    }

    // PROTECTED OVERRIDE METHODS _________________________________________
    @Override
    protected boolean _isValidName() {
        // A name is valid only if it is also unique among the owning glossary model's categories,
        // besides the inherited rules.
        if (hasGlossaryModel != null && ! hasGlossaryModel._allowName(hasGlossaryModel.categories, this)) {
            return false;
        }
        return super._isValidName();
    }

    @Override
    protected void _rename(String newName) {
        // Both containers keep categories by name, so each must re-key this entry before
        // super._rename applies the new name.
        if (hasGlossaryModel != null) {
            hasGlossaryModel.categories.rename(this, newName);
        }
        if (hasStewardModelUser != null) {
            hasStewardModelUser.stewardOfCategories.rename(this, newName);
        }
        super._rename(newName);
    }
}
