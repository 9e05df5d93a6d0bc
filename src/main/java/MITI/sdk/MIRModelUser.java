/*
 * Models a model user as a node with links to the notes it created, the categories, conceptual
 * domains and terms it stewards, and at most one glossary model and one user. Each to-many link is
 * a collection field that stays null until the first add and is set back to null once emptied, so
 * null means empty and every reader checks for it. Every add or remove updates both ends: the
 * collection here plus the other object's back-reference field, or, for the two single links, the
 * field here plus the other object's collection. A rename goes through _rename so both owning
 * collections hear of the new name before the base class stores it.
 */
package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.Iterator;
import java.util.SortedSet;

public  class MIRModelUser extends MIRObject {

    
    public MIRModelUser() {
        super();
    }

    /**
     * Copy constructor that clone relies on; all copying is delegated to setFrom.
     */
    public MIRModelUser(MIRModelUser src) {
        setFrom(src);
    }
    @Override public Object clone() {return new MIRModelUser(this);}

    @Override
    public short getElementType() {return MIRElementType.MODEL_USER;}
    
    @Override
    public MIRObject getParent() {
        // A linked glossary model takes precedence as parent; only without one does the base class
        // decide.
        if (hasGlossaryModel!=null) return hasGlossaryModel;
        return super.getParent();
    }
    @Override
    public int getParentCount() {
        // Counts a linked glossary model as one extra parent on top of the base count, e.g. a base
        // count of 2 becomes 3 once a glossary model is linked.
        return (hasGlossaryModel!=null?1:0) + super.getParentCount();
    }
    

    /**
     * Notes whose hasCreatedByModelUser points here; null until the first addCreatedNote and reset
     * to null when the last note is removed.
     */
    protected transient MIRObjectCollection<MIRNote> createdNotes = null;
    /**
     * Stores whatever MIRObjectCollections.get returns for the current field; only the add path
     * calls this, while every reader tests the field for null instead, so reads never go through
     * it.
     */
    protected MIRObjectCollection<MIRNote> getCreatedNoteCollection() {
        createdNotes = MIRObjectCollections.get(createdNotes, MIRSdkCollection.Type.OBJECT);
        return createdNotes;
    }
    public SortedSet<MIRNote> getCreatedNotes() {
        // Passes the field as is, which is null when no note is linked.
        return MIRObjectCollections.sortedSet(createdNotes);
    }

    /**
     * Checks run in the order null, self, already linked, duplicate, and the collection is touched
     * only after all pass. A note already created by this same user fails at the already-linked
     * check, so re-adding it reports ALREADY_LINKED rather than CANNOT_ADD_TWICE.
     */
    public final void addCreatedNote(MIRNote element) {
        if (element==null) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ModelUser", "CreatedNote"));
        if (element._equals(this)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ModelUser", "CreatedNote"));
        if (element.hasCreatedByModelUser!=null) throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Note", "CreatedByModelUser"));
        if (createdNotes!=null && createdNotes.contains(element)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ModelUser", "CreatedNote"));
        getCreatedNoteCollection().add(element);
        // Setting the back-reference right after the add keeps both ends in step;
        // removeCreatedNote and removeCreatedNotes clear it again.
        element.hasCreatedByModelUser = this;
    }
    public final int getCreatedNoteCount() {
        if (createdNotes!=null) return createdNotes.size();
        return 0;
    }
    public final boolean containsCreatedNote(MIRNote element) {
        if (element==null || createdNotes==null) return false;
        return createdNotes.contains(element);
    }
    /**
     * Looks the note up by name; null when no note has been added or the collection was emptied.
     */
    public final MIRNote getCreatedNote(String name) {
        if (createdNotes!=null) return createdNotes.get(name);
        return null;
    }
    public final Iterator<MIRNote> getCreatedNoteIterator() {
        if (createdNotes!=null) return createdNotes.iterator();
        // A shared empty iterator lets callers loop without the collection being created.
        return MIRObjectCollections.emptySet().iterator();
    }
    public final boolean removeCreatedNote(MIRNote element) {
        if (element==null || createdNotes==null) return false;
        // The back-reference is cleared only when the note really was in this collection, so a
        // note created by another user is left alone.
        if (createdNotes.remove(element)) {
            element.hasCreatedByModelUser=null;
            // Dropping the emptied collection keeps the rule that null means no notes.
            if (createdNotes.isEmpty()) createdNotes=null;
            return true;
        }
        return false;
    }
    public final void removeCreatedNotes() {
        if (createdNotes!=null) {
            // Every back-reference is cleared before the field is dropped, since the loop needs
            // the collection.
            for (MIRNote el : createdNotes) {el.hasCreatedByModelUser=null;}
            createdNotes=null;
        }
    }

    
    /**
     * Single owning glossary model; when set, this object is also in its modelUsers collection and
     * the glossary model is what getParent returns.
     */
    protected transient MIRGlossaryModel hasGlossaryModel = null;
    public final void addGlossaryModel(MIRGlossaryModel element) {
        if (element==null) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ModelUser", "GlossaryModel"));
        if (element._equals(this)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ModelUser", "GlossaryModel"));
        if (hasGlossaryModel==null) {
            // The name check runs before either end changes, so a collision leaves both sides
            // untouched; it is skipped when the glossary model holds no model users yet.
            if (element.modelUsers!=null && !element._allowName(element.modelUsers, this)) throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("GlossaryModel", element.getPath(), "ModelUser", "Object", getName()));
            hasGlossaryModel=element;
            element.getModelUserCollection().add(this);
            return;
        }
        // Linking again to the same glossary model is reported as a duplicate, any other one as
        // already linked; removeGlossaryModel must be called before switching.
        if (hasGlossaryModel._equals(element)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ModelUser", "GlossaryModel"));
        throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ModelUser", "GlossaryModel"));
    }
    public final MIRGlossaryModel getGlossaryModel() {return hasGlossaryModel;}
    public final boolean removeGlossaryModel() {
        if (hasGlossaryModel!=null) {
            // Takes this object out of the glossary model's collection and drops that collection
            // when it becomes empty, the same null-means-empty rule kept on this side.
            hasGlossaryModel.modelUsers.remove(this);
            if (hasGlossaryModel.modelUsers.isEmpty()) hasGlossaryModel.modelUsers=null;
            hasGlossaryModel=null;
            return true;
        }
        return false;
    }
    
    
    /**
     * Categories whose hasStewardModelUser points here, kept under the same null-means-empty rule
     * as createdNotes.
     */
    protected transient MIRObjectCollection<MIRCategory> stewardOfCategories = null;
    protected MIRObjectCollection<MIRCategory> getStewardOfCategoryCollection() {
        stewardOfCategories = MIRObjectCollections.get(stewardOfCategories, MIRSdkCollection.Type.OBJECT);
        return stewardOfCategories;
    }
    public SortedSet<MIRCategory> getStewardOfCategories() {
        return MIRObjectCollections.sortedSet(stewardOfCategories);
    }

    /**
     * Same check order as addCreatedNote: a category stewarded by any user, this one included,
     * fails as already linked.
     */
    public final void addStewardOfCategory(MIRCategory element) {
        if (element==null) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ModelUser", "StewardOfCategory"));
        if (element._equals(this)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ModelUser", "StewardOfCategory"));
        if (element.hasStewardModelUser!=null) throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Category", "StewardModelUser"));
        if (stewardOfCategories!=null && stewardOfCategories.contains(element)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ModelUser", "StewardOfCategory"));
        getStewardOfCategoryCollection().add(element);
        element.hasStewardModelUser = this;
    }
    public final int getStewardOfCategoryCount() {
        if (stewardOfCategories!=null) return stewardOfCategories.size();
        return 0;
    }
    public final boolean containsStewardOfCategory(MIRCategory element) {
        if (element==null || stewardOfCategories==null) return false;
        return stewardOfCategories.contains(element);
    }
    public final MIRCategory getStewardOfCategory(String name) {
        if (stewardOfCategories!=null) return stewardOfCategories.get(name);
        return null;
    }
    public final Iterator<MIRCategory> getStewardOfCategoryIterator() {
        if (stewardOfCategories!=null) return stewardOfCategories.iterator();
        return MIRObjectCollections.emptySet().iterator();
    }
    public final boolean removeStewardOfCategory(MIRCategory element) {
        if (element==null || stewardOfCategories==null) return false;
        // Only a category actually found here has its steward back-reference cleared.
        if (stewardOfCategories.remove(element)) {
            element.hasStewardModelUser=null;
            if (stewardOfCategories.isEmpty()) stewardOfCategories=null;
            return true;
        }
        return false;
    }
    /**
     * Clears every category's steward back-reference and then forgets the collection.
     */
    public final void removeStewardOfCategorys() {
        if (stewardOfCategories!=null) {
            for (MIRCategory el : stewardOfCategories) {el.hasStewardModelUser=null;}
            stewardOfCategories=null;
        }
    }
    
    
    /**
     * Conceptual domains stewarded by this user; null when there are none.
     */
    protected transient MIRObjectCollection<MIRConceptualDomain> stewardOfConceptualDomains = null;
    protected MIRObjectCollection<MIRConceptualDomain> getStewardOfConceptualDomainCollection() {
        stewardOfConceptualDomains = MIRObjectCollections.get(stewardOfConceptualDomains, MIRSdkCollection.Type.OBJECT);
        return stewardOfConceptualDomains;
    }
    public SortedSet<MIRConceptualDomain> getStewardOfConceptualDomains() {
        return MIRObjectCollections.sortedSet(stewardOfConceptualDomains);
    }

    /**
     * A conceptual domain can have only one steward: a set hasStewardModelUser rejects the add
     * before this collection is touched.
     */
    public final void addStewardOfConceptualDomain(MIRConceptualDomain element) {
        if (element==null) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ModelUser", "StewardOfConceptualDomain"));
        if (element._equals(this)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ModelUser", "StewardOfConceptualDomain"));
        if (element.hasStewardModelUser!=null) throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ConceptualDomain", "StewardModelUser"));
        if (stewardOfConceptualDomains!=null && stewardOfConceptualDomains.contains(element)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ModelUser", "StewardOfConceptualDomain"));
        getStewardOfConceptualDomainCollection().add(element);
        element.hasStewardModelUser = this;
    }
    public final int getStewardOfConceptualDomainCount() {
        if (stewardOfConceptualDomains!=null) return stewardOfConceptualDomains.size();
        return 0;
    }
    public final boolean containsStewardOfConceptualDomain(MIRConceptualDomain element) {
        if (element==null || stewardOfConceptualDomains==null) return false;
        return stewardOfConceptualDomains.contains(element);
    }
    public final MIRConceptualDomain getStewardOfConceptualDomain(String name) {
        if (stewardOfConceptualDomains!=null) return stewardOfConceptualDomains.get(name);
        return null;
    }
    public final Iterator<MIRConceptualDomain> getStewardOfConceptualDomainIterator() {
        if (stewardOfConceptualDomains!=null) return stewardOfConceptualDomains.iterator();
        return MIRObjectCollections.emptySet().iterator();
    }
    public final boolean removeStewardOfConceptualDomain(MIRConceptualDomain element) {
        if (element==null || stewardOfConceptualDomains==null) return false;
        // The steward back-reference is cleared only on a successful remove, and an emptied
        // collection is dropped.
        if (stewardOfConceptualDomains.remove(element)) {
            element.hasStewardModelUser=null;
            if (stewardOfConceptualDomains.isEmpty()) stewardOfConceptualDomains=null;
            return true;
        }
        return false;
    }
    public final void removeStewardOfConceptualDomains() {
        if (stewardOfConceptualDomains!=null) {
            for (MIRConceptualDomain el : stewardOfConceptualDomains) {el.hasStewardModelUser=null;}
            stewardOfConceptualDomains=null;
        }
    }    
    
    
    /**
     * Terms stewarded by this user, with the same lifecycle as the other steward collections.
     */
    protected transient MIRObjectCollection<MIRTerm> stewardOfTerms = null;
    protected MIRObjectCollection<MIRTerm> getStewardOfTermCollection() {
        stewardOfTerms = MIRObjectCollections.get(stewardOfTerms, MIRSdkCollection.Type.OBJECT);
        return stewardOfTerms;
    }
    public SortedSet<MIRTerm> getStewardOfTerms() {
        return MIRObjectCollections.sortedSet(stewardOfTerms);
    }

    /**
     * Rejects a term that already has a steward; the back-reference is written only after the term
     * is in the collection.
     */
    public final void addStewardOfTerm(MIRTerm element) {
        if (element==null) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ModelUser", "StewardOfTerm"));
        if (element._equals(this)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ModelUser", "StewardOfTerm"));
        if (element.hasStewardModelUser!=null) throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Term", "StewardModelUser"));
        if (stewardOfTerms!=null && stewardOfTerms.contains(element)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ModelUser", "StewardOfTerm"));
        getStewardOfTermCollection().add(element);
        element.hasStewardModelUser = this;
    }
    public final int getStewardOfTermCount() {
        if (stewardOfTerms!=null) return stewardOfTerms.size();
        return 0;
    }
    public final boolean containsStewardOfTerm(MIRTerm element) {
        if (element==null || stewardOfTerms==null) return false;
        return stewardOfTerms.contains(element);
    }
    public final MIRTerm getStewardOfTerm(String name) {
        if (stewardOfTerms!=null) return stewardOfTerms.get(name);
        return null;
    }
    public final Iterator<MIRTerm> getStewardOfTermIterator() {
        if (stewardOfTerms!=null) return stewardOfTerms.iterator();
        return MIRObjectCollections.emptySet().iterator();
    }
    public final boolean removeStewardOfTerm(MIRTerm element) {
        if (element==null || stewardOfTerms==null) return false;
        if (stewardOfTerms.remove(element)) {
            element.hasStewardModelUser=null;
            if (stewardOfTerms.isEmpty()) stewardOfTerms=null;
            return true;
        }
        return false;
    }
    /**
     * Detaches every term from this steward before dropping the collection.
     */
    public final void removeStewardOfTerms() {
        if (stewardOfTerms!=null) {
            for (MIRTerm el : stewardOfTerms) {el.hasStewardModelUser=null;}
            stewardOfTerms=null;
        }
    }    
    
    
    /**
     * Single linked user; when set, this object is also in that user's modelUsers collection.
     */
    protected transient MIRUser hasUser = null;
    public final void addUser(MIRUser element){
        if (element==null) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ModelUser", "User"));
        // Unlike addGlossaryModel, no name check is made against the user's collection before
        // linking.
        if (element._equals(this)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ModelUser", "User"));        if (hasUser==null) {
            hasUser=element;
            element.getModelUserCollection().add(this);
            return;
        }
        if (hasUser._equals(element)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ModelUser", "User"));
        throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ModelUser", "User"));
    }
    public final MIRUser getUser(){return hasUser;}
    public final boolean removeUser(){
        if (hasUser!=null) {
            // Leaves the user's collection null when this was its last model user, as
            // removeGlossaryModel does for the glossary model.
            hasUser.modelUsers.remove(this);
            if (hasUser.modelUsers.isEmpty()) hasUser.modelUsers=null;
            hasUser=null;
            return true;
        }
        return  false;
    }
    
    
    
    
    /**************** META DATA *****************/
    
    
    
    private static MIRMetaClass metaClass = staticGetMetaClass();


    /**
     * Builds the meta class once: the parent meta class is fetched first so it exists before this
     * one refers to it, then one MIRMetaLink is created per association above, six in all.
     */
    public static MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
            MIRMetaClass parent = MIRObject.staticGetMetaClass();
            metaClass = new MIRMetaClass(parent, MIRElementType.MODEL_USER, "ModelUser", false);
            new MIRMetaLink(metaClass, (short) 590, "CreatedNote", false, (byte) 0, MIRElementType.NOTE, (short) 589);
            // The two single-valued links, GlossaryModel and User, are the ones passed true here;
            // every to-many link passes false.
            new MIRMetaLink(metaClass, (short) 582, "GlossaryModel", true, (byte) 2, MIRElementType.GLOSSARY_MODEL, (short) 581);
            new MIRMetaLink(metaClass, (short) 584, "StewardOfCategory", false, (byte) 0, MIRElementType.CATEGORY, (short) 583);
            new MIRMetaLink(metaClass, (short) 586, "StewardOfConceptualDomain", false, (byte) 0, MIRElementType.CONCEPTUAL_DOMAIN, (short) 585);
            new MIRMetaLink(metaClass, (short) 588, "StewardOfTerm", false, (byte) 0, MIRElementType.TERM, (short) 587);
            new MIRMetaLink(metaClass, (short) 592, "User", true, (byte) 1, MIRElementType.USER, (short) 591);
        }
        return metaClass;
    }

    @Override
    public MIRMetaClass getMetaClass() {
        // Every instance shares the one static meta class.
        return staticGetMetaClass();
    }


    
    
    
    /***************  GENERAL METHODS  ****************/
    
    
    
    @Override
    protected boolean _isValidName() {
        // A name is valid only if the glossary model, when present, accepts it among its model
        // users and the base class rules also pass.
        if (hasGlossaryModel!=null && !hasGlossaryModel._allowName(hasGlossaryModel.modelUsers, this)) return false;
        return super._isValidName();
    }
    
    @Override
    protected void _rename(String newName) {
        // Both owning collections are told of the new name before the base class stores it.
        if (hasGlossaryModel!=null) hasGlossaryModel.modelUsers.rename(this, newName);
        if (hasUser!=null) hasUser.modelUsers.rename(this, newName);
        super._rename(newName);
    }  
    
    
    
}
